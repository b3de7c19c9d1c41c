/*
 * Keeps one shared set of draft credit-card inputs for the whole process: card type, cycle, name,
 * number, expiry month and year, ZIP, CVV and draft code as strings, plus a draftDateEnable flag
 * that starts false. getCcDraftPojo creates the instance on its first call and returns that same
 * instance afterwards, so values set by one caller are seen by every later caller.
 */
package com.seltelor.smartapps.pojo;

import android.content.Context;

public class CCDraftPojo {
    /**
     * Static holder behind getCcDraftPojo; no method here resets it, so stored values last until
     * overwritten or the process ends.
     */
    private static CCDraftPojo ccDraftPojo;
    private Context context;
    /**
     * Expiry month and year are strings here, so no numeric range is checked when they are set.
     */
    private String creditCardType,cycle,creditCardName,creditCardNumber,expMonth,expYear,zipCode,cvvCode,draftCode;
    private boolean draftDateEnable;

    /**
     * Private, so the static accessor is the only way to get an instance.
     */
    private CCDraftPojo(Context ctx) {
        this.context = ctx;
    }
    /**
     * Only the first call's context is kept; later arguments are ignored because the existing
     * instance is returned unchanged.
     */
    public static CCDraftPojo getCcDraftPojo(Context context){
        if (ccDraftPojo==null){
            ccDraftPojo = new CCDraftPojo(context);
        }
        return ccDraftPojo;
    }

    public boolean isDraftDateEnable() {
        return draftDateEnable;
    }

    public void setDraftDateEnable(boolean draftDateEnable) {
        this.draftDateEnable = draftDateEnable;
    }

    public String getCreditCardType() {
        return creditCardType;
    }

    public void setCreditCardType(String creditCardType) {
        this.creditCardType = creditCardType;
    }

    public String getCycle() {
        return cycle;
    }

    public void setCycle(String cycle) {
        this.cycle = cycle;
    }

    public String getCreditCardName() {
        return creditCardName;
    }

    public void setCreditCardName(String creditCardName) {
        this.creditCardName = creditCardName;
    }

    public String getCreditCardNumber() {
        return creditCardNumber;
    }

    public void setCreditCardNumber(String creditCardNumber) {
        this.creditCardNumber = creditCardNumber;
    }

    public String getExpMonth() {
        return expMonth;
    }

    public void setExpMonth(String expMonth) {
        this.expMonth = expMonth;
    }

    public String getExpYear() {
        return expYear;
    }

    public void setExpYear(String expYear) {
        this.expYear = expYear;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getCvvCode() {
        return cvvCode;
    }

    public void setCvvCode(String cvvCode) {
        this.cvvCode = cvvCode;
    }

    public String getDraftCode() {
        return draftCode;
    }

    public void setDraftCode(String draftCode) {
        this.draftCode = draftCode;
    }
}
