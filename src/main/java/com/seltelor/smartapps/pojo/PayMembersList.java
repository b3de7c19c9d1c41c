/*
 * Holds one shared, lazily created record of a pending payment: the list of PayMember entries,
 * three totals, a payment type string and a new-profile flag. Callers fetch it through
 * getPayMembersList, fill it with setters and read it back later, and clearPayMembers drops the
 * shared reference so the next fetch starts from defaults.
 */
package com.seltelor.smartapps.pojo;

import java.util.ArrayList;

public class PayMembersList {
    private static PayMembersList payMembersList;
    private ArrayList<PayMember> payMembers;
    /**
     * The three totals are stored independently, and nothing here derives totalPayAmt from
     * totalAmount and totalConvFee, so a caller changing one must set the others itself.
     */
    private double totalAmount;
    private double totalConvFee;
    private double totalPayAmt;
    private String paymentType;
    private boolean newProfile;

    private PayMembersList() {
    }

    public static PayMembersList getPayMembersList() {
        if (payMembersList == null) {
            payMembersList = new PayMembersList();
        }
        return payMembersList;
    }

    /**
     * Only the static reference is cleared, so any caller still holding this object keeps reading
     * its old values; the next getPayMembersList builds a new instance with a null list, 0.0
     * totals, a null type and a false flag.
     */
    public void clearPayMembers() {
        payMembersList = null;
    }

    public void setPayMembers(ArrayList<PayMember> members) {
        this.payMembers = members;
    }

    public ArrayList<PayMember> getPayMembers() {
        return this.payMembers;
    }

    public void setTotalAmount(double amount) {
        this.totalAmount = amount;
    }

    public double getTotalAmount() {
        return this.totalAmount;
    }

    public void setTotalConvFee(double convFee) {
        this.totalConvFee = convFee;
    }

    public double getTotalConvFee() {
        return this.totalConvFee;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public void setTotalPayAmt(double totalPayAmt) {
        this.totalPayAmt = totalPayAmt;
    }

    public double getTotalPayAmt() {
        return this.totalPayAmt;
    }
    public void setNewProfile(boolean newProfile) {
        this.newProfile = newProfile;
    }

    public boolean isNewProfile() {
        return this.newProfile;
    }
}
