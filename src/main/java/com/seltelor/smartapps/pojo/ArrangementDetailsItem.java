/*
 * Holds one detail row for an arrangement: due date, type text, amounts due and paid, balance,
 * paid date and a payment number string. The amounts here are doubles, unlike the String amounts
 * in ArrangementItem.
 */
package com.seltelor.smartapps.pojo;

public class ArrangementDetailsItem   {

    private String  dueDateDetails;
    private String  typeDetails;

    /**
     * Until set, the double fields default to 0.0 and the String fields to null.
     */
    private double amountDue;

    private double amountPaid;

    private double balDetails;

    private String paidDate;

    private String nbrPay;

    public String getDueDateDetails() {
        return dueDateDetails;
    }

    public void setDueDateDetails(String dueDateDetails) {
        this.dueDateDetails = dueDateDetails;
    }

    public String getTypeDetails() {
        return typeDetails;
    }

    public void setTypeDetails(String tyeDetails) {
        this.typeDetails = tyeDetails;
    }

    public double getAmountDue() {
        return amountDue;
    }

    public void setAmountDue(double amountDue) {
        this.amountDue = amountDue;
    }

    public double getAmountPaid() {
        return amountPaid;
    }

    public void setAmountPaid(double amountPaid) {
        this.amountPaid = amountPaid;
    }

    public double getBalDetails() {
        return balDetails;
    }

    public void setBalDetails(double balDetails) {
        this.balDetails = balDetails;
    }

    public String getPaidDate() {
        return paidDate;
    }

    public void setPaidDate(String paidDate) {
        this.paidDate = paidDate;
    }

    public String getNbrPay() {
        return nbrPay;
    }

    public void setNbrPay(String nbrPay) {
        this.nbrPay = nbrPay;
    }
}
