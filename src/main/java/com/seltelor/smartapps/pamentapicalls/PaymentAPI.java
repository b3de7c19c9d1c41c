/*
 * Declares the Retrofit service for the payment REST endpoints: e-check sale, credit card sale
 * with new card data or a stored profile, card profile update, fetch and delete, and account
 * inquiry. Retrofit turns the interface into a proxy whose methods return a Call, and nothing is
 * sent until the caller executes or enqueues that Call. Every method takes the Authorization token
 * and the client id for the {clientId} path segment, and the three sale methods add routing
 * headers that the caller supplies.
 */
package com.seltelor.smartapps.pamentapicalls;

import com.seltelor.smartapps.paymentapi.pojos.CCInputForUpdate;
import com.seltelor.smartapps.paymentapi.pojos.CreditCardInput;
import com.seltelor.smartapps.paymentapi.pojos.ECheckInput;
import com.seltelor.smartapps.paymentapi.pojos.ErrorBody;
import com.seltelor.smartapps.paymentapi.pojos.PaymentResponse;
import com.seltelor.smartapps.pojo.AppSettingsPOJO;
import com.seltelor.smartapps.pojo.CreditCardProfile;
import com.seltelor.smartapps.pojo.InquirePaymentPojo;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface PaymentAPI {

    /**
     * Interface fields are implicitly public, static and final, so the settings object is read
     * once, when the interface is initialized, and later changes to the settings never reach these
     * values.
     */
    static AppSettingsPOJO apSettings = AppSettingsPOJO.getAppSetings();

    /**
     * No request method reads these three values; every header comes from a call argument, and the
     * parameter called ca_schema in the sale methods is its own parameter that only shares this
     * name.
     */
    static String ca_schema = apSettings.getCa_schema();
    static String webify_port = apSettings.getWebify_port();
    static String webify_host = apSettings.getWebify_host();


    //PAYMENT (EC) - Payment with EC info
    @POST("ec/{clientId}/sa/sale/")
    Call<PaymentResponse> makeECPayment(@Header("Authorization") String tokenString, @Path(value = "clientId") String clientId, @Body ECheckInput eCheckInput,
                                        @Header("HpUserID") String hpUserId,
                                        @Header("CaSchemaName") String ca_schema,
                                        @Header("HpUserName") String hpUserName,
                                        @Header("IsSSLEnabled") String isSSLEnabled,
                                        @Header("WebifyPort") String webifyPort,
                                        @Header("WebifyHostName") String webifyHostName,
                                        @Header("PaymentMethod") String paymentMethod
    );


    //New CC Payment - New CC info
    @POST("cc/{clientId}/sa/sale/")
    Call<PaymentResponse> makeCCPaymentNewRUpdateProfile(@Header("Authorization") String tokenString, @Path(value = "clientId") String clientId,
                                                         @Body CreditCardInput creditCardInput,
                                                         @Header("HpUserID") String hpUserId,
                                                         @Header("CaSchemaName") String ca_schema,
                                                         @Header("HpUserName") String hpUserName,
                                                         @Header("IsSSLEnabled") String isSSLEnabled,
                                                         @Header("WebifyPort") String webifyPort,
                                                         @Header("WebifyHostName") String webifyHostName,
                                                         @Header("PaymentMethod") String paymentMethod
    );

    //CC Payment - with CC Profile
    @POST("cc/{clientId}/sa/saleWithProfile/")
    Call<PaymentResponse> makeCCPaymentWithProfile(@Header("Authorization") String tokenString, @Path(value = "clientId") String clientId,
                                                   @Body CreditCardInput creditCardInput,
                                                   @Header("HpUserID") String hpUserId,
                                                   @Header("CaSchemaName") String ca_schema,
                                                   @Header("HpUserName") String hpUserName,
                                                   @Header("IsSSLEnabled") String isSSLEnabled,
                                                   @Header("WebifyPort") String webifyPort,
                                                   @Header("WebifyHostName") String webifyHostName,
                                                   @Header("PaymentMethod") String paymentMethod
    );

    /**
     * Unlike the sale methods, the update sends only the token, the user id and an integer
     * ApplicationId header, which Retrofit converts to its decimal text; a successful body is also
     * parsed as ErrorBody.
     */
    @POST("cc/{clientId}/profile")
    Call<ErrorBody> updateProfile(@Header("Authorization") String tokenString, @Path(value = "clientId") String clientId, @Body CCInputForUpdate ccInput, @Header("HpUserID") String hpUserId, @Header("ApplicationId") int applicationId);

    //CC Payment - get CC profile
    @GET("cc/{clientId}/profile/{customerAccountNumber}")
    Call<CreditCardProfile> getCCProfile(@Header("Authorization") String tokenString, @Path(value = "clientId") String clientId, @Path(value = "customerAccountNumber") String customerAccountNumber);


    //CC Payment - delete CC profile
    @DELETE("cc/{clientId}/profile/{customerAccountNumber}")
    Call<ResponseBody> deleteCCProfile(@Header("Authorization") String tokenString, @Path(value = "clientId") String clientId, @Path(value = "customerAccountNumber") String customerAccountNumber);

    //Inquire
    @GET("{clientId}/account/{customerAccountNumber}")
    Call<InquirePaymentPojo> inquirePayment(@Header("Authorization") String tokenString, @Path(value = "clientId") String clientId, @Path(value = "customerAccountNumber") String customerAccountNumber);

}
