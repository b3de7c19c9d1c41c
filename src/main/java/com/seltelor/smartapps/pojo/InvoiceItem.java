/*
 * Holds one invoice row: a long invoice number, a bill date string, invoice and share amounts as
 * doubles, and two int codes, checkCode and ccAllow.
 */
package com.seltelor.smartapps.pojo;

public class InvoiceItem {

    private long invoiceNumber ;
    private String billDate;
    /**
     * Plain doubles with no rounding or currency applied; both read 0.0 until set.
     */
    private double invoiceAmt,shareAmount;

    /**
     * Both codes default to 0 when never set, so 0 cannot be told apart from an unset value.
     */
    private int checkCode, ccAllow;

    public void setInvoiceNumber(long invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    public long getInvoiceNumber() {
        return invoiceNumber;
    }

    public void setBillDate(String billDate) {
        this.billDate = billDate;
    }

    public String getBillDate() {
        return billDate;
    }

    public void setInvoiceAmt(double invoiceAmt) {
        this.invoiceAmt = invoiceAmt;
    }

    public double getInvoiceAmt() {
        return invoiceAmt;
    }

    public void setCheckCode(int checkCode) {
        this.checkCode = checkCode;
    }

    public int getCheckCode() {
        return checkCode;
    }

    public void setShareAmount(double shareAmount) {
        this.shareAmount = shareAmount;
    }

    public double getShareAmount() {
        return shareAmount;
    }

    public int getCcAllow() {
        return ccAllow;
    }

    public void setCcAllow(int ccAllow) {
        this.ccAllow = ccAllow;
    }
}
