/*
 * Holds a member's saved e-check details as strings: name, contact and postal address, bank
 * routing and account numbers, driver's licence, birth date, SSN and account type, plus the
 * ecExist flag. GetPaymentProfiles builds one field by field from the server reply and hands it to
 * PaymentPojo. The bean itself parses and checks nothing.
 */
package com.seltelor.smartapps.pojo;

/**
 * When GetPaymentProfiles builds it, every string field holds trimmed text, or an empty string for
 * a tag that could not be read, so a loaded profile holds no nulls; a profile made elsewhere
 * starts with nulls.
 */
public class ECheckProfile {
    private String firstName;
    private String lastName;
    private String middleName;
    private String suffix;
    private String companyName;
    private String telephone;
    private String emailAddress;
    private String address1;
    private String address2;
    private String city;
    private String state;
    private String zip;
    private String countryCode;
    /**
     * GetPaymentProfiles drops the first character of a 10-character value before storing it, so
     * 0123456789 arrives here as 123456789; other lengths, blank included, pass through unchanged.
     */
    private String bankRouting;
    private String bankAcctNumber;
    private String driverLicNumber;
    private String driverLicState;
    /**
     * GetPaymentProfiles stores an empty string instead of 00/00/0000, so a blank value means no
     * birth date on file.
     */
    private String birthDate;
    private String profileSSN;
    private String accountType;
    /**
     * Set by GetPaymentProfiles to true only when bankAcctNumber is non-empty, so a reply with
     * names but no account number still yields false.
     */
    private boolean ecExist;

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getBankRouting() {
        return bankRouting;
    }

    public void setBankRouting(String bankRouting) {
        this.bankRouting = bankRouting;
    }

    public String getBankAcctNumber() {
        return bankAcctNumber;
    }

    public void setBankAcctNumber(String bankAcctNumber) {
        this.bankAcctNumber = bankAcctNumber;
    }

    public String getDriverLicNumber() {
        return driverLicNumber;
    }

    public void setDriverLicNumber(String driverLicNumber) {
        this.driverLicNumber = driverLicNumber;
    }

    public String getDriverLicState() {
        return driverLicState;
    }

    public void setDriverLicState(String driverLicState) {
        this.driverLicState = driverLicState;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public String getProfileSSN() {
        return profileSSN;
    }

    public void setProfileSSN(String profileSSN) {
        this.profileSSN = profileSSN;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public boolean isEcExist() {
        return ecExist;
    }

    /**
     * Not recomputed when setBankAcctNumber later changes the account number; callers that edit
     * one must keep the other in step.
     */
    public void setEcExist(boolean ecExist) {
        this.ecExist = ecExist;
    }
}
