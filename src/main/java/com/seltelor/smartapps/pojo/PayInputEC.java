/*
 * Holds one ECheckProfile and an int updateProfile value in a lazily created process-wide instance
 * shared by every caller of getPayInputEC.
 */
package com.seltelor.smartapps.pojo;

public class PayInputEC {
    private static PayInputEC payInputEC;
    private ECheckProfile eCheckProfile;
    private int updateProfile;

    private PayInputEC() {
    }
    public static PayInputEC getPayInputEC(){
        if (payInputEC ==null){
            payInputEC = new PayInputEC();
        }
        return payInputEC;
    }
    /**
     * Drops the static reference; the next getPayInputEC starts with a null profile and
     * updateProfile 0.
     */
    public void clear(){
        payInputEC = null;
    }

    public void setECheckProfile(ECheckProfile eCheckProfile) {
        this.eCheckProfile = eCheckProfile;
    }

    public ECheckProfile getECheckProfile() {
        return eCheckProfile;
    }

    public void setUpdateProfile(int updateProfile) {
        this.updateProfile = updateProfile;
    }

    public int getUpdateProfile() {
        return updateProfile;
    }


}
