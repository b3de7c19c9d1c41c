/*
 * Shared, lazily created holder for an eCheck profile plus auto-pay and one-time-payment flags,
 * with the same shape as ProfileCC but no email field. clear releases the shared instance, so the
 * next getProfileEC starts from false flags and a null profile.
 */
package com.seltelor.smartapps.pojo;

public class ProfileEC {
    private static ProfileEC profileEC;
    private boolean haveAutoPay;
    private boolean haveOnetimePay;
    private ECheckProfile eCheckProfile;

    private ProfileEC() {
    }

    public static ProfileEC getProfileEC() {
        if (profileEC == null) {
            profileEC = new ProfileEC();
        }
        return profileEC;
    }

    /**
     * References already handed out keep their old values.
     */
    public void clear() {
        profileEC = null;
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

    public void setECheckProfile(ECheckProfile eCheckProfile) {
        this.eCheckProfile = eCheckProfile;
    }

    public ECheckProfile getECheckProfile() {
        return this.eCheckProfile;
    }
}
