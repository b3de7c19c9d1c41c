/*
 * Builds a new Retrofit client on each call, rooted at the gateway URL from the app settings plus
 * /payments/, with Gson for JSON bodies.
 */
package com.seltelor.smartapps.library;

import android.os.Handler;
import android.os.Looper;

import com.seltelor.smartapps.pojo.AppSettingsPOJO;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitAPI {

    public static Retrofit getRetrofitInstance() {
        // Handler bound to the main looper; each callback is posted to it.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        // The trailing slash is needed because Retrofit rejects a base URL that lacks one.
        return new Retrofit.Builder()
                .baseUrl(AppSettingsPOJO.getAppSetings().getGateway_Url() + "/payments/")
                .addConverterFactory(GsonConverterFactory.create())
                // the callbacks update the screens: run them on the main thread, as Retrofit does on Android
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        mainHandler.post(command);
                    }
                })
                .build();
    }
}
