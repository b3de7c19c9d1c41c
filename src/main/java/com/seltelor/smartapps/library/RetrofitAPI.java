package com.seltelor.smartapps.library;

import com.seltelor.smartapps.pojo.AppSettingsPOJO;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitAPI {

    public static Retrofit getRetrofitInstance() {
        return new Retrofit.Builder()
                .baseUrl(AppSettingsPOJO.getAppSetings().getGateway_Url() + "/payments/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
