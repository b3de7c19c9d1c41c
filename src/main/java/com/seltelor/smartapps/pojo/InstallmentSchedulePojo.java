/*
 * One installment: a double amount, 0.0 until set, and a date held as text.
 */
package com.seltelor.smartapps.pojo;

public class InstallmentSchedulePojo {
    private double amount;
    private String date;

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
