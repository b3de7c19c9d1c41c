/*
 * Plain holder for payment configuration values: merchant ids, terminal count, bank and coop
 * numbers, per-method payment maximums, a unique id and an eCheck transaction-code prefix. Each
 * value is kept as a String behind a getter and setter pair, with no checks or conversion.
 */
package com.seltelor.smartapps.pojo;

public class PaymentAdditionalSettings {
    private String CCMerchantId;
    private String NumberOfTerminals;
    private String ECheckMerchantId;
    private String BankNumber;
    /**
     * The maximum-payment limits and the terminal count are stored as text, so a caller comparing
     * an amount against them has to parse the string itself and handle null or non-numeric values.
     */
    private String MaxECheckPayment;
    private String MaxDebitCardPayment;
    private String CoopNumber;
    private String maxCreditCardPayment;
    private String uniqueId;
    private String ECheckTxCodePrefix;

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getMaxCreditCardPayment() {
        return maxCreditCardPayment;
    }

    public void setMaxCreditCardPayment(String maxCreditCardPayment) {
        this.maxCreditCardPayment = maxCreditCardPayment;
    }

    public String getMaxECheckPayment() {
        return MaxECheckPayment;
    }

    /**
     * Assigning without this. works here because the parameter differs from the capitalised field
     * only by case; a parameter spelled exactly like the field would shadow it, and the assignment
     * would then leave the field unchanged.
     */
    public void setMaxECheckPayment(String maxECheckPayment) {
        MaxECheckPayment = maxECheckPayment;
    }

    public String getMaxDebitCardPayment() {
        return MaxDebitCardPayment;
    }

    public void setMaxDebitCardPayment(String maxDebitCardPayment) {
        MaxDebitCardPayment = maxDebitCardPayment;
    }

    public String getECheckMerchantId() {
        return ECheckMerchantId;
    }

    public void setECheckMerchantId(String ECheckMerchantId) {
        this.ECheckMerchantId = ECheckMerchantId;
    }

    public String getECheckTxCodePrefix() {
        return ECheckTxCodePrefix;
    }

    public void setECheckTxCodePrefix(String ECheckTxCodePrefix) {
        this.ECheckTxCodePrefix = ECheckTxCodePrefix;
    }

    public String getBankNumber() {
        return BankNumber;
    }

    public void setBankNumber(String bankNumber) {
        BankNumber = bankNumber;
    }

    public String getCCMerchantId() {
        return CCMerchantId;
    }

    public void setCCMerchantId(String CCMerchantId) {
        this.CCMerchantId = CCMerchantId;
    }

    public String getNumberOfTerminals() {
        return NumberOfTerminals;
    }

    public void setNumberOfTerminals(String numberOfTerminals) {
        NumberOfTerminals = numberOfTerminals;
    }

    public String getCoopNumber() {
        return CoopNumber;
    }

    public void setCoopNumber(String coopNumber) {
        CoopNumber = coopNumber;
    }
}
