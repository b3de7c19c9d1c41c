/*
 * Keeps a payment token and an SSL flag in one lazily created shared instance. The flag is false
 * and the token null until set, and only the first caller's Context is kept.
 */
package com.seltelor.smartapps.pojo;

import android.content.Context;

public class BPPMaintenancePojo {

    /**
     * This field shares the class's name. In expressions such as the null check, the name means
     * this field, while after new it means the class.
     */
    private static BPPMaintenancePojo BPPMaintenancePojo;


    private Context context;

    private String paymentToken;
    private boolean isSSLEnabled;


    private BPPMaintenancePojo(Context context){
        this.context = context;
    }

    public static BPPMaintenancePojo getBPPMaintenancePojo(Context context){

        if(BPPMaintenancePojo ==null){

            BPPMaintenancePojo =new BPPMaintenancePojo(context);
        }

        return BPPMaintenancePojo;
    }

    public boolean getisSSLEnabled() {
        return isSSLEnabled;
    }

    public void setisSSLEnabled(boolean SSLEnabled) {
        this.isSSLEnabled = SSLEnabled;
    }

    public String getPaymentToken() {
        return paymentToken;
    }

    public void setPaymentToken(String paymentToken) {


        this.paymentToken = paymentToken;


    }
}
