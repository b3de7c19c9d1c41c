/*
 * Holds one member's payment figures: balance, DM balance, share amount and past due as doubles,
 * status strings, a paid amount kept as a string, int codes and an enteredAmount. Values are
 * stored exactly as set, with no rounding or validation.
 */
package com.seltelor.smartapps.pojo;

public class PayMember {

    /**
     * ppmAmtPaid is a String, unlike the double amounts below, so it must be parsed before it can
     * be used in arithmetic.
     */
    private String payMember, accStatus, accStatusCode, ppmAmtPaid;

    /**
     * Starts at -1, not 0, so an unset dmStatus can be told apart from a status of 0; the other
     * int codes default to 0.
     */
    private int dmStatus = -1;

    private int checkCode, ccallow;
    private double balance, dm_Balance, shareAmount,pastDue;

    /**
     * Defaults to 0.0, and nothing here checks it against balance or pastDue.
     */
    private double enteredAmount;

    public void setEnteredAmount(double enteredAmount) {
        this.enteredAmount = enteredAmount;
    }

    public double getEnteredAmount() {
        return enteredAmount;
    }

    public void setPayMember(String payMember) {
        this.payMember = payMember;
    }

    public String getPayMember() {
        return this.payMember;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public double getBalance() {
        return this.balance;
    }

    public void setDm_Balance(double dm_bal) {
        this.dm_Balance = dm_bal;
    }

    public double getDm_Balance() {
        return this.dm_Balance;
    }

    public void setDmStatus(int status) {
        this.dmStatus = status;
    }

    public int getDmStatus() {
        return this.dmStatus;
    }

    public void setAccStatus(String status) {
        this.accStatus = status;
    }

    public String getAccStatus() {
        return this.accStatus;
    }

    public void setAccStatusCode(String statusCode) {
        this.accStatusCode = statusCode;
    }

    public String getAccStatusCode() {
        return this.accStatusCode;
    }

    public void setPPMAmtPaid(String amt) {
        this.ppmAmtPaid = amt;
    }

    public String getPPMAmtPaid() {
        return this.ppmAmtPaid;
    }

    public void setCheckCode(int code) {
        this.checkCode = code;
    }

    public int getCheckCode() {
        return this.checkCode;
    }

    public void setShareAmount(double amt) {
        this.shareAmount = amt;
    }

    public double getShareAmount() {
        return this.shareAmount;
    }

    public double getPastDue() {
        return pastDue;
    }

    public void setPastDue(double pastDue) {
        this.pastDue = pastDue;
    }

    public int getCcallow() {
        return ccallow;
    }

    public void setCcallow(int ccallow) {
        this.ccallow = ccallow;
    }
}
