/*
 * Holds one arrangement summary row: its number, application type, continue date, idle code,
 * original and payment amounts, balance, installment and due date. Every amount is kept as a
 * String exactly as set, so callers must parse it before doing arithmetic. arrangeNbr is an int
 * that defaults to 0.
 */
package com.seltelor.smartapps.pojo;

public class ArrangementItem  {

    private int arrangeNbr;
    private String  applType;

    private String continueDate;
    private String idleCode;

    private String originalAmt;

    private String payAmt;

    private String arrangeBalance;

    private String installment;

    private String dueDate;

    public int getArrangeNbr() {
        return arrangeNbr;
    }

    public void setArrangeNbr(int arrangeNbr) {
        this.arrangeNbr = arrangeNbr;
    }

    public String getContinueDate() {
        return continueDate;
    }

    public void setContinueDate(String continueDate) {
        this.continueDate = continueDate;
    }

    public String getIdleCode() {
        return idleCode;
    }

    public void setIdleCode(String idleCode) {
        this.idleCode = idleCode;
    }

    public String getOriginalAmt() {
        return originalAmt;
    }

    public void setOriginalAmt(String originalAmt) {
        this.originalAmt = originalAmt;
    }

    public String getPayAmt() {
        return payAmt;
    }

    public void setPayAmt(String payAmt) {
        this.payAmt = payAmt;
    }

    public String getArrangeBalance() {
        return arrangeBalance;
    }

    /**
     * The parameter is named remainBal, but it is stored as arrangeBalance and read back by
     * getArrangeBalance.
     */
    public void setArrangeBalance(String remainBal) {
        this.arrangeBalance = remainBal;
    }

    public String getInstallment() {
        return installment;
    }

    public void setInstallment(String installment) {
        this.installment = installment;
    }

    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public String getApplType() {
        return applType;
    }

    public void setApplType(String applType) {
        this.applType = applType;
    }
}
