/*
 * Carries payment request data that Gson writes out under the capitalized JSON keys named in each
 * @SerializedName. Every field has @Expose, so a Gson that skips unexposed fields still writes
 * them all. Callers fill it through setters, and updateProfile is the only value that can be read
 * back in Java.
 */
package com.seltelor.smartapps.paymentapi.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/** What a card sale and an e-check sale send alike. */
public class PaymentInput {

    @Expose
    @SerializedName("UniqueId")
    private String uniqueId;

    @Expose
    @SerializedName("DeviceType")
    private String deviceType;

    /**
     * Boxed, so it can stay null; Gson leaves null fields out of its JSON unless told to serialize
     * nulls, whereas primitive fields such as ConvenienceFee always appear, as 0.0 or false when
     * unset.
     */
    @Expose
    @SerializedName("BillAmount")
    private Double billAmount;

    @Expose
    @SerializedName("CustomerAccountNumber")
    private String customerAccountNumber;

    /**
     * Goes out as a JSON string, unlike BillAmount and ConvenienceFee, which are written as
     * numbers.
     */
    @Expose
    @SerializedName("TaxAmount")
    private String taxAmount;

    @Expose
    @SerializedName("ConvenienceFee")
    private double convenienceFee;

    @Expose
    @SerializedName("IsInvoicePayment")
    private boolean isInvoicePayment;

    /**
     * Written as a JSON array of AccountForPayment objects; a null list leaves the Accounts key
     * out.
     */
    @Expose
    @SerializedName("Accounts")
    private ArrayList<AccountForPayment> accounts;

    @Expose
    @SerializedName("PaymentDate")
    private String paymentDate;

    @Expose
    @SerializedName("UpdateProfile")
    private boolean updateProfile;

    @Expose
    @SerializedName("CallBackHeader")
    private String callBackHeader;

    @Expose
    @SerializedName("ConvenienceFlag")
    private boolean convenienceFlag;

    @Expose
    @SerializedName("SSLEnabled")
    private boolean sslEnabled;

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setBillAmount(Double billAmount) {
        this.billAmount = billAmount;
    }

    public void setCustomerAccountNumber(String customerAccountNumber) {
        this.customerAccountNumber = customerAccountNumber;
    }

    public void setTaxAmount(String taxAmount) {
        this.taxAmount = taxAmount;
    }

    public void setConvenienceFee(double convenienceFee) {
        this.convenienceFee = convenienceFee;
    }

    public void setIsInvoicePayment(boolean isInvoicePayment) {
        this.isInvoicePayment = isInvoicePayment;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up when this object is
     * serialized.
     */
    public void setAccounts(ArrayList<AccountForPayment> accounts) {
        this.accounts = accounts;
    }

    public void setPaymentDate(String paymentDate) {
        this.paymentDate = paymentDate;
    }

    public boolean isUpdateProfile() {
        return updateProfile;
    }

    public void setUpdateProfile(boolean updateProfile) {
        this.updateProfile = updateProfile;
    }

    public void setCallBackHeader(String callBackHeader) {
        this.callBackHeader = callBackHeader;
    }

    public void setConvenienceFlag(boolean convenienceFlag) {
        this.convenienceFlag = convenienceFlag;
    }

    public void setSSLEnabled(boolean sslEnabled) {
        this.sslEnabled = sslEnabled;
    }
}
