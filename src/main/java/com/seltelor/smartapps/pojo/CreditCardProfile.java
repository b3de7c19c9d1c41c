/*
 * Carries one credit-card payment profile (card number, name, type, expiry, ZIP, billing street,
 * city and state, token, type name and error fields), mapped to JSON keys through Gson
 * annotations. Fields marked @Expose are read and written by Gson under their @SerializedName
 * keys. cvv, hasProfile, profileChanged and old_token have no @Expose, so they stay out of JSON
 * when Gson is set to honor @Expose. Card type and expiry are ints and the rest are strings; every
 * setter stores its value as given, with no validation.
 */
package com.seltelor.smartapps.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CreditCardProfile {

    @Expose
    @SerializedName("ClientID")
    private String clientID;

    @Expose
    @SerializedName("CustomerID")
    private String customerID;

    //credit card values
    @Expose
    @SerializedName("CreditCardNumber")
    private String cardNumber = "";   //credit card number

    @Expose
    @SerializedName("NameOnCard")
    private String cardName;

    /**
     * Card type travels as an int under CardType, separate from the string under CardTypeName;
     * nothing in this class keeps the two in step.
     */
    @Expose
    @SerializedName("CardType")
    private int cardType;

    /**
     * Expiry month and year are ints, unlike the string versions in CCDraftPojo, so a leading zero
     * as in 05 is not kept.
     */
    @Expose
    @SerializedName("ExpMonth")
    private int cardExpMonth;

    @Expose
    @SerializedName("ExpYear")
    private int cardExpYear;

    private String cvv;                  //CVV code

    @Expose
    @SerializedName("BillingAddrZip")
    private String cardZIP;

    //credit card profile
    @Expose
    @SerializedName("BillingAddrStreet")
    private String billingAddrStreet;

    @Expose
    @SerializedName("BillingAddrCity")
    private String billingAddrCity;

    @Expose
    @SerializedName("BillingAddrState")
    private String billingAddrState;

    /**
     * Starts as an empty string rather than null, like cardNumber, so getToken and getCardNumber
     * return an empty string until a setter or parsing assigns another value.
     */
    @Expose
    @SerializedName("Token")
    private String token = "";

    @Expose
    @SerializedName("CardTypeName")
    private String cardTypeName;

    /**
     * ErrorMessage and ErrorCode are filled from JSON when those keys are present; both stay null
     * if the keys are absent.
     */
    @Expose
    @SerializedName("ErrorMessage")
    private String errMsg;

    @Expose
    @SerializedName("ErrorCode")
    private String errCode;

    /**
     * hasProfile and profileChanged are plain flags that change only through their setters;
     * nothing in this class updates them when other fields change.
     */
    private boolean hasProfile;

    private boolean profileChanged;
    /**
     * Package-private and unannotated; setToken does not copy into it, so callers must set it
     * themselves.
     */
    String old_token;

    public String getOld_token() {
        return old_token;
    }

    public void setOld_token(String old_token) {
        this.old_token = old_token;
    }

    public boolean isProfileChanged() {
        return profileChanged;
    }

    public void setProfileChanged(boolean profileChanged) {
        this.profileChanged = profileChanged;
    }

    public boolean isHasProfile() {
        return hasProfile;
    }

    public void setHasProfile(boolean hasProfile) {
        this.hasProfile = hasProfile;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public String getClientID() {
        return clientID;
    }

    public void setClientID(String clientID) {
        this.clientID = clientID;
    }

    public String getCustomerID() {
        return customerID;
    }

    public void setCustomerID(String customerID) {
        this.customerID = customerID;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getCardTypeName() {
        return cardTypeName;
    }

    public void setCardTypeName(String cardTypeName) {
        this.cardTypeName = cardTypeName;
    }

    public String getBillingAddrStreet() {
        return billingAddrStreet;
    }

    public void setBillingAddrStreet(String billingAddrStreet) {
        this.billingAddrStreet = billingAddrStreet;
    }

    public String getBillingAddrCity() {
        return billingAddrCity;
    }

    public void setBillingAddrCity(String billingAddrCity) {
        this.billingAddrCity = billingAddrCity;
    }

    public String getBillingAddrState() {
        return billingAddrState;
    }

    public void setBillingAddrState(String billingAddrState) {
        this.billingAddrState = billingAddrState;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getCardNumber() {
        return this.cardNumber;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getCardName() {
        return this.cardName;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public int getCardType() {
        return this.cardType;
    }

    /**
     * No range check is made, so any int, including 0 or 13, is stored as given.
     */
    public void setCardExpMonth(int expMonth) {
        this.cardExpMonth = expMonth;
    }

    public int getCardExpMonth() {
        return this.cardExpMonth;
    }

    public void setCardExpYear(int expYear) {
        this.cardExpYear = expYear;
    }

    public int getCardExpYear() {
        return this.cardExpYear;
    }

    public void setCVV(String cvv) {
        this.cvv = cvv;
    }

    public String getCVV() {
        return this.cvv;
    }

    public void setCardZIP(String zip) {
        this.cardZIP = zip;
    }

    public String getCardZIP() {
        return this.cardZIP;
    }

}
