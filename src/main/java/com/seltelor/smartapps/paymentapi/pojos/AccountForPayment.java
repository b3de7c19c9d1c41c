/*
 * Gson model of one account in a payment, with its JSON keys given by SerializedName. It has
 * setters but no getters, so Java code can fill it while Gson reads the fields directly; no setter
 * checks its value.
 */
package com.seltelor.smartapps.paymentapi.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AccountForPayment {

    @Expose
    @SerializedName("AccountNumber")
    private String accountNumber;

    /**
     * Amounts are doubles and go out as JSON numbers, e.g. 12.5 as 12.5.
     */
    @Expose
    @SerializedName("Balance")
    private double balance;

    @Expose
    @SerializedName("BudgetBalance")
    private double budgetBalance;

    @Expose
    @SerializedName("PaymentAmount")
    private double paymentAmount;

    @Expose
    @SerializedName("Status")
    private String status;

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public void setBudgetBalance(double budgetBalance) {
        this.budgetBalance = budgetBalance;
    }

    public void setPaymentAmount(double paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
