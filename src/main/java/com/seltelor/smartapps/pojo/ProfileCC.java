/*
 * Shared, lazily created holder for a credit-card profile, an email address and flags for whether
 * auto-pay and one-time payment exist. clear drops the shared reference, so the next getProfileCC
 * returns a fresh instance with false flags and null values.
 */
package com.seltelor.smartapps.pojo;

public class ProfileCC {
    private static ProfileCC profileCC;
    private boolean haveAutoPay;
    private boolean haveOnetimePay;
    private String eMailAddress;
    private CreditCardProfile creditCardProfile;

    private ProfileCC() {
    }

    public static ProfileCC getProfileCC() {
        if (profileCC == null) {
            profileCC = new ProfileCC();
        }
        return profileCC;
    }

    /**
     * Objects already obtained keep their state after this call; only later getProfileCC calls see
     * the reset.
     */
    public void clear() {
        profileCC = null;
    }

    public void setHaveAutoPay(boolean haveAutoPay) {
        this.haveAutoPay = haveAutoPay;
    }

    public boolean isHaveAutoPay() {
        return this.haveAutoPay;
    }

    public void setHaveOnetimePay(boolean haveOnetime) {
        this.haveOnetimePay = haveOnetime;
    }

    public boolean isHaveOnetimePay() {
        return this.haveOnetimePay;
    }

    public void setEMailAddress(String email) {
        this.eMailAddress = email;
    }

    public String getEMailAddress() {
        return this.eMailAddress;
    }

    public void setCreditCardProfile(CreditCardProfile creditCardProfile) {
        this.creditCardProfile = creditCardProfile;
    }

    public CreditCardProfile getCreditCardProfile() {
        return this.creditCardProfile;
    }
}
