/*
 * Gson model of card, holder and billing address fields plus a customer account number, keyed by
 * the SerializedName values. Each setter only assigns, with no checks, and under Gson's default
 * settings any field left null is left out of the JSON. Unlike CreditCardInput, it has no Cvv
 * field.
 */
package com.seltelor.smartapps.paymentapi.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CCInputForUpdate {

    @Expose
    @SerializedName("CardAccountNumber")
    private String cardAccountNumber;

    @Expose
    @SerializedName("NameOnCard")
    private String nameOnCard;

    @Expose
    @SerializedName("CustomerAccountNumber")
    private String customerAccountNumber;

    /**
     * Expiry month and year are longs here, so they go out as JSON numbers, while CreditCardInput
     * sends them as strings.
     */
    @Expose
    @SerializedName("ExpiryMonth")
    private long expiryMonth;

    @Expose
    @SerializedName("ExpiryYear")
    private long expiryYear;

    /**
     * Card type is free text; nothing here limits its values.
     */
    @Expose
    @SerializedName("CardType")
    private String cardType;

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

    public void setCardAccountNumber(String cardAccountNumber) {
        this.cardAccountNumber = cardAccountNumber;
    }

    public void setNameOnCard(String nameOnCard) {
        this.nameOnCard = nameOnCard;
    }

    public void setCustomerAccountNumber(String customerAccountNumber) {
        this.customerAccountNumber = customerAccountNumber;
    }

    public void setExpiryMonth(long expiryMonth) {
        this.expiryMonth = expiryMonth;
    }

    public void setExpiryYear(long expiryYear) {
        this.expiryYear = expiryYear;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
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
}
