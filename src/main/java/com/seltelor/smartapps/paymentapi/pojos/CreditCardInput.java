package com.seltelor.smartapps.paymentapi.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CreditCardInput {

    @Expose
    @SerializedName("UniqueId")
    private String uniqueId;

    @Expose
    @SerializedName("DeviceType")
    private String deviceType;

    @Expose
    @SerializedName("BillAmount")
    private Double billAmount;

    @Expose
    @SerializedName("CustomerAccountNumber")
    private String customerAccountNumber;

    @Expose
    @SerializedName("TaxAmount")
    private String taxAmount;

    @Expose
    @SerializedName("ConvenienceFee")
    private double convenienceFee;

    @Expose
    @SerializedName("IsInvoicePayment")
    private boolean isInvoicePayment;

    @Expose
    @SerializedName("Accounts")
    private ArrayList<AccountForPayment> accounts;

    @Expose
    @SerializedName("PaymentDate")
    private String paymentDate;

    @Expose
    @SerializedName("NameOnCard")
    private String nameOnCard;

    @Expose
    @SerializedName("CardAccountNumber")
    private String cardAccountNumber;

    @Expose
    @SerializedName("ExpiryMonth")
    private String expiryMonth;

    @Expose
    @SerializedName("ExpiryYear")
    private String expiryYear;

    @Expose
    @SerializedName("Cvv")
    private String cvv;

    @Expose
    @SerializedName("Street")
    private String street;

    @Expose
    @SerializedName("City")
    private String city;

    @Expose
    @SerializedName("State")
    private String state;

    @Expose
    @SerializedName("Zip")
    private String zip;

    @Expose
    @SerializedName("UpdateProfile")
    private boolean updateProfile;

    @Expose
    @SerializedName("CCMerchantID")
    private String ccMerchantID;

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

    public void setAccounts(ArrayList<AccountForPayment> accounts) {
        this.accounts = accounts;
    }

    public void setPaymentDate(String paymentDate) {
        this.paymentDate = paymentDate;
    }

    public void setNameOnCard(String nameOnCard) {
        this.nameOnCard = nameOnCard;
    }

    public void setCardAccountNumber(String cardAccountNumber) {
        this.cardAccountNumber = cardAccountNumber;
    }

    public void setExpiryMonth(String expiryMonth) {
        this.expiryMonth = expiryMonth;
    }

    public void setExpiryYear(String expiryYear) {
        this.expiryYear = expiryYear;
    }

    public void setCvv(String cvv) {
        this.cvv = cvv;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public void setUpdateProfile(boolean updateProfile) {
        this.updateProfile = updateProfile;
    }

    public void setCCMerchantID(String ccMerchantID) {
        this.ccMerchantID = ccMerchantID;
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
