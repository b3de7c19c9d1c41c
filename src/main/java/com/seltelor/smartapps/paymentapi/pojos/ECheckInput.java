/*
 * Gson model of a bank payment. It adds to the PaymentInput fields the bank account and routing
 * numbers, the payer's name, company, contact details, address, identity details, merchant id and
 * account type. Every field is a string and every setter only assigns, so no value is checked,
 * trimmed or formatted here. Under Gson's default settings, fields left null are omitted from the
 * JSON, so a caller can fill only some of them.
 */
package com.seltelor.smartapps.paymentapi.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ECheckInput extends PaymentInput {

    @Expose
    @SerializedName("BankAccountNumber")
    private String bankAccountNumber;

    /**
     * The routing number is text, which keeps any leading zeros that a number type would drop.
     */
    @Expose
    @SerializedName("BankRoutingNumber")
    private String bankRoutingNumber;

    @Expose
    @SerializedName("FirstName")
    private String firstName;

    @Expose
    @SerializedName("LastName")
    private String lastName;

    /**
     * Middle name and suffix sit beside first and last name as separate keys; nothing here joins
     * them.
     */
    @Expose
    @SerializedName("MiddleName")
    private String middleName;

    @Expose
    @SerializedName("Suffix")
    private String suffix;

    @Expose
    @SerializedName("CompanyName")
    private String companyName;

    @Expose
    @SerializedName("PhoneNumber")
    private String phoneNumber;

    @Expose
    @SerializedName("Email")
    private String email;

    @Expose
    @SerializedName("Address1")
    private String address1;

    @Expose
    @SerializedName("Address2")
    private String address2;

    @Expose
    @SerializedName("City")
    private String city;

    @Expose
    @SerializedName("State")
    private String state;

    /**
     * The zip code is split into ZipCode and ZipCodeExt, unlike the single Zip key of the card
     * models.
     */
    @Expose
    @SerializedName("ZipCode")
    private String zipCode;

    @Expose
    @SerializedName("ZipCodeExt")
    private String zipCodeExt;

    /**
     * CountryCode, BirthDate and the licence fields are plain strings, so their format is set by
     * the caller.
     */
    @Expose
    @SerializedName("CountryCode")
    private String countryCode;

    @Expose
    @SerializedName("BirthDate")
    private String birthDate;

    @Expose
    @SerializedName("LicIDNum")
    private String licIDNum;

    @Expose
    @SerializedName("LicState")
    private String licState;

    @Expose
    @SerializedName("SSN")
    private String ssn;

    /**
     * The Java field is named eCheckMerchantId, but Gson writes it under ECheckMerchantId, the
     * SerializedName value, so renaming the field does not change the JSON.
     */
    @Expose
    @SerializedName("ECheckMerchantId")
    private String eCheckMerchantId;

    /**
     * Account type is free text; no values are enforced here.
     */
    @Expose
    @SerializedName("AccountType")
    private String accountType;

    public void setBankAccountNumber(String bankAccountNumber) {
        this.bankAccountNumber = bankAccountNumber;
    }

    public void setBankRoutingNumber(String bankRoutingNumber) {
        this.bankRoutingNumber = bankRoutingNumber;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public void setZipCodeExt(String zipCodeExt) {
        this.zipCodeExt = zipCodeExt;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public void setLicIDNum(String licIDNum) {
        this.licIDNum = licIDNum;
    }

    public void setLicState(String licState) {
        this.licState = licState;
    }

    public void setSSN(String ssn) {
        this.ssn = ssn;
    }

    /**
     * The setter name follows the JSON key rather than the field name.
     */
    public void setECheckMerchantId(String eCheckMerchantId) {
        this.eCheckMerchantId = eCheckMerchantId;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }
}
