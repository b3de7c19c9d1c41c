/*
 * Gson model of a card payment: card number, holder, expiry, Cvv, billing address and merchant id,
 * added to the fields inherited from PaymentInput, which Gson also writes. Each setter only
 * assigns its value.
 */
package com.seltelor.smartapps.paymentapi.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CreditCardInput extends PaymentInput {

    @Expose
    @SerializedName("NameOnCard")
    private String nameOnCard;

    @Expose
    @SerializedName("CardAccountNumber")
    private String cardAccountNumber;

    /**
     * Expiry is held as strings, so the format and leading zeros are whatever the caller passes,
     * e.g. "07" stays "07".
     */
    @Expose
    @SerializedName("ExpiryMonth")
    private String expiryMonth;

    @Expose
    @SerializedName("ExpiryYear")
    private String expiryYear;

    @Expose
    @SerializedName("Cvv")
    private String cvv;

    /**
     * The address keys here are Street and Zip, whereas ECheckInput uses Address1 and ZipCode.
     */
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

    /**
     * The JSON key is CCMerchantID with a capital ID, while ECheckInput uses ECheckMerchantId;
     * each must match its key exactly.
     */
    @Expose
    @SerializedName("CCMerchantID")
    private String ccMerchantID;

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

    public void setCCMerchantID(String ccMerchantID) {
        this.ccMerchantID = ccMerchantID;
    }

}
