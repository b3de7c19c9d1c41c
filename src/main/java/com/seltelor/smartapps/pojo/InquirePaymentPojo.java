/*
 * Gson fills the single PaymentAmount value from a reply; it stays text and has no setter.
 */
package com.seltelor.smartapps.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InquirePaymentPojo {

    @Expose
    @SerializedName("PaymentAmount")
    private String paymentAmount;

    public String getPaymentAmount() {
        return paymentAmount;
    }
}
