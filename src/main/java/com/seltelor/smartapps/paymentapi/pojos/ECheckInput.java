package com.seltelor.smartapps.paymentapi.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ECheckInput {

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
    @SerializedName("BankAccountNumber")
    private String bankAccountNumber;

    @Expose
    @SerializedName("BankRoutingNumber")
    private String bankRoutingNumber;

    @Expose
    @SerializedName("UpdateProfile")
    private boolean updateProfile;

    @Expose
    @SerializedName("FirstName")
    private String firstName;

    @Expose
    @SerializedName("LastName")
    private String lastName;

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

    @Expose
    @SerializedName("ZipCode")
    private String zipCode;

    @Expose
    @SerializedName("ZipCodeExt")
    private String zipCodeExt;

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

    @Expose
    @SerializedName("ECheckMerchantId")
    private String eCheckMerchantId;

    @Expose
    @SerializedName("CallBackHeader")
    private String callBackHeader;

    @Expose
    @SerializedName("ConvenienceFlag")
    private boolean convenienceFlag;

    @Expose
    @SerializedName("SSLEnabled")
    private boolean sslEnabled;

    @Expose
    @SerializedName("AccountType")
    private String accountType;

    public boolean isUpdateProfile() {
        return updateProfile;
    }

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

    public void setBankAccountNumber(String bankAccountNumber) {
        this.bankAccountNumber = bankAccountNumber;
    }

    public void setBankRoutingNumber(String bankRoutingNumber) {
        this.bankRoutingNumber = bankRoutingNumber;
    }

    public void setUpdateProfile(boolean updateProfile) {
        this.updateProfile = updateProfile;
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

    public void setECheckMerchantId(String eCheckMerchantId) {
        this.eCheckMerchantId = eCheckMerchantId;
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

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }
}
