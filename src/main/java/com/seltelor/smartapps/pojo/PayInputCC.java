/*
 * Holds one CreditCardProfile and an int updateProfile value in a lazily created process-wide
 * instance, so separate callers share the same profile.
 */
package com.seltelor.smartapps.pojo;

public class PayInputCC {
    private static PayInputCC payInputCC;

    private CreditCardProfile creditCardProfile;
    private int updateProfile;

    private PayInputCC() {
    }
    public static PayInputCC getPayInputCC(){
        if (payInputCC==null){
            payInputCC = new PayInputCC();
        }
        return payInputCC;
    }
    /**
     * Drops the static reference; the next getPayInputCC starts with a null profile and
     * updateProfile 0.
     */
    public void clear(){
        payInputCC = null;
    }

    public void setCreditCardProfile(CreditCardProfile creditCardProfile) {
        this.creditCardProfile = creditCardProfile;
    }

    public CreditCardProfile getCreditCardProfile() {
        return creditCardProfile;
    }

    public void setUpdateProfile(int updateProfile) {
        this.updateProfile = updateProfile;
    }

    public int getUpdateProfile() {
        return updateProfile;
    }
}
