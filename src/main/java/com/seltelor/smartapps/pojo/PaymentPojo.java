/*
 * Shared, lazily created holder that ties together a credit-card profile, an eCheck profile,
 * additional payment settings and a unique id string. Callers get it through getPaymentPojo and
 * set the parts, and clearData releases it so the next call starts with all four values null.
 */
package com.seltelor.smartapps.pojo;

import android.content.Context;

public class PaymentPojo {
    private static PaymentPojo paymentPojo;
    private Context context;
    private CreditCardProfile creditCardProfile;
    private ECheckProfile eCheckProfile;
    private PaymentAdditionalSettings paymentAdditionalSettings;
    /**
     * Separate from the uniqueId inside PaymentAdditionalSettings; setting one does not update the
     * other.
     */
    private String uniqueId;
    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }
    private PaymentPojo(Context context) {
        this.context = context;
    }

    /**
     * The Context is stored only when the instance is first created and is ignored on later calls.
     */
    public static PaymentPojo getPaymentPojo(Context context) {
        if (paymentPojo == null) {
            paymentPojo = new PaymentPojo(context);
        }
        return paymentPojo;
    }

    public void clearData() {
        paymentPojo = null;
    }

    public CreditCardProfile getCreditCardProfile() {
        return creditCardProfile;
    }

    public void setCreditCardProfile(CreditCardProfile creditCardProfile) {
        this.creditCardProfile = creditCardProfile;
    }

    public ECheckProfile getECheckProfile() {
        return eCheckProfile;
    }

    public void setECheckProfile(ECheckProfile eCheckProfile) {
        this.eCheckProfile = eCheckProfile;
    }

    public PaymentAdditionalSettings getPaymentAdditionalSettings() {
        return paymentAdditionalSettings;
    }

    public void setPaymentAdditionalSettings(PaymentAdditionalSettings paymentAdditionalSettings) {
        this.paymentAdditionalSettings = paymentAdditionalSettings;
    }
}
