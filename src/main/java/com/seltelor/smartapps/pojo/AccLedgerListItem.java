/*
 * One row of an account ledger as a plain bean of eight strings with getters and setters; nothing
 * is parsed or checked, so dates, times, amounts and balances stay in the caller's format.
 */
package com.seltelor.smartapps.pojo;

public class AccLedgerListItem {
    /**
     * Held as text, so ordering rows by it compares strings, where "10" sorts before "9".
     */
    private String sourceSeqNo;
    private String systemTime;
    private String transDate;
    private String transType;
    private String servType;
    private String transDesc;
    /**
     * Text rather than a number; sums or comparisons need parsing by the caller, and null or blank
     * values pass through unchanged.
     */
    private String amount;
    private String balance;

    public String getSourceSeqNo() {
        return sourceSeqNo;
    }

    public void setSourceSeqNo(String sourceSeqNo) {
        this.sourceSeqNo = sourceSeqNo;
    }

    public String getSystemTime() {
        return systemTime;
    }

    public void setSystemTime(String systemTime) {
        this.systemTime = systemTime;
    }

    public String getTransDate() {
        return transDate;
    }

    public void setTransDate(String transDate) {
        this.transDate = transDate;
    }

    public String getTransType() {
        return transType;
    }

    public void setTransType(String transType) {
        this.transType = transType;
    }

    public String getServType() {
        return servType;
    }

    public void setServType(String servType) {
        this.servType = servType;
    }

    public String getTransDesc() {
        return transDesc;
    }

    public void setTransDesc(String transDesc) {
        this.transDesc = transDesc;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }
}
