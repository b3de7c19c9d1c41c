/*
 * Keeps one shared, lazily created record of a payment arrangement: confirmation number, balance
 * and past-due amounts, fee and arrangement amount, two email addresses, installment count, date
 * strings and the installment schedule list. Screens obtain it through getPayArrangementsPojo,
 * fill it with setters and read it back later; clearData drops the shared reference so the next
 * request builds an empty instance.
 */
package com.seltelor.smartapps.pojo;

import android.content.Context;

import java.util.ArrayList;

public class PaymentArrangementsWithRulesInfo {
    private static PaymentArrangementsWithRulesInfo payArangementsPojo;
    private Context context;
    private String confirmationNumber;
    private double accountBalance;
    private double pastDueAmount;
    private double arrangementFee;
    private double arrangementAmount;
    private String email1;
    private String email2;
    /**
     * Stored separately from the installments list, and nothing here keeps this count equal to the
     * list's size, so a caller that sets one must also set the other.
     */
    private int totalInstallments;
    /**
     * The three date fields are plain strings with no parsing, so their format is whatever the
     * setter received.
     */
    private String firstInstallmentDueDate;
    private String finalInstallmentDueDate;
    private String arrangementDate;
    private ArrayList<InstallmentSchedulePojo> installments;

    private PaymentArrangementsWithRulesInfo(Context context) {
        this.context = context;
    }

    /**
     * The Context argument is used only when no instance exists yet; later calls return the
     * existing object, which still holds the Context from the first call, whatever is passed.
     */
    public static PaymentArrangementsWithRulesInfo getPayArrangementsPojo(Context context) {
        if (payArangementsPojo == null) {
            payArangementsPojo = new PaymentArrangementsWithRulesInfo(context);
        }
        return payArangementsPojo;
    }

    /**
     * Nulls only the static reference; this object keeps its values, so references already handed
     * out still see the old arrangement.
     */
    public void clearData() {
        payArangementsPojo = null;
    }

    public String getConfirmationNumber() {
        return confirmationNumber;
    }

    public void setConfirmationNumber(String confirmationNumber) {
        this.confirmationNumber = confirmationNumber;
    }

    public double getAccountBalance() {
        return accountBalance;
    }

    public void setAccountBalance(double accountBalance) {
        this.accountBalance = accountBalance;
    }

    public double getPastDueAmount() {
        return pastDueAmount;
    }

    public void setPastDueAmount(double pastDueAmount) {
        this.pastDueAmount = pastDueAmount;
    }

    public double getArrangementFee() {
        return arrangementFee;
    }

    public void setArrangementFee(double arrangementFee) {
        this.arrangementFee = arrangementFee;
    }

    public double getArrangementAmount() {
        return arrangementAmount;
    }

    public void setArrangementAmount(double arrangementAmount) {
        this.arrangementAmount = arrangementAmount;
    }

    public String getEmail1() {
        return email1;
    }

    public void setEmail1(String email1) {
        this.email1 = email1;
    }

    public String getEmail2() {
        return email2;
    }

    public void setEmail2(String email2) {
        this.email2 = email2;
    }

    public int getTotalInstallments() {
        return totalInstallments;
    }

    public void setTotalInstallments(int totalInstallments) {
        this.totalInstallments = totalInstallments;
    }

    public String getFirstInstallmentDueDate() {
        return firstInstallmentDueDate;
    }

    public void setFirstInstallmentDueDate(String firstInstallmentDueDate) {
        this.firstInstallmentDueDate = firstInstallmentDueDate;
    }

    public String getFinalInstallmentDueDate() {
        return finalInstallmentDueDate;
    }

    public void setFinalInstallmentDueDate(String finalInstallmentDueDate) {
        this.finalInstallmentDueDate = finalInstallmentDueDate;
    }

    public String getArrangementDate() {
        return arrangementDate;
    }

    public void setArrangementDate(String arrangementDate) {
        this.arrangementDate = arrangementDate;
    }

    public ArrayList<InstallmentSchedulePojo> getInstallments() {
        return installments;
    }

    public void setInstallments(ArrayList<InstallmentSchedulePojo> installments) {
        this.installments = installments;
    }
}
