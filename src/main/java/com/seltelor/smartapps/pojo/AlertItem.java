/*
 * Models one configurable alert whose numeric id is held as a string and drives most behaviour.
 * getHeader, the isShow checks and both criteria-message methods parse alertId with
 * Integer.parseInt and switch on the result. From it they pick fixed header text, decide which
 * criteria inputs a screen shows, and read string resources through the supplied Context. Delivery
 * channels come from two sources that this class keeps apart: the plain smsEnabled to voiceEnabled
 * flags set by callers, and the isChecked methods that derive a value from alertType through
 * Utils. Natural ordering through compareTo sorts ids ascending, while AlertIdComparator sorts
 * them descending.
 */
package com.seltelor.smartapps.pojo;

import android.content.Context;

import com.seltelor.smartapps.R;
import com.seltelor.smartapps.util.Utils;

import java.util.Comparator;

public class AlertItem implements Comparable{

    /**
     * Every id-based method calls Integer.parseInt on this value, so the empty default throws
     * NumberFormatException until setAlertId supplies a numeric string.
     */
    private String alertId="";
    /**
     * The four isChecked methods pass this unchanged to Utils.getCheckTypeEnable together with 1,
     * 2, 4 or 8; it is not linked to the boolean channel flags below.
     */
    private String alertType = "";

    private boolean enabled = false;
    private String header = "";
    private String description = "";

    private String criteria = "";
    private String criteriaunit="";
    private String criteriathresh="";

    /**
     * These flags change only through their setters; isSmsChecked and its siblings never read
     * them.
     */
    private boolean smsEnabled = false;
    private boolean emailEnabled = false;
    private boolean pushEnabled = false;
    private boolean voiceEnabled = false;

    public AlertItem(){

    }

    public String getAlertId() {
        return alertId;
    }

    public void setAlertId(String alertId) {
        this.alertId = alertId;
    }

    public String getAlertType() {
        return alertType;
    }

    public void setAlertType(String alertType) {
        this.alertType = alertType;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Ids 27 to 31 ignore the stored header and return fixed text. For example, alertId "30"
     * returns "Pledge Broken" even after setHeader("X"). Any other id returns whatever setHeader
     * stored.
     */
    public String getHeader() {
        String header = this.header;
        int alertidInt = Integer.parseInt(alertId);
        switch(alertidInt){

            case 27:
                header = "Pledge Create";
                break;

            case 28:
                header = "Pledge Change";
                break;

            case 29:
                header = "Pledge Close";
                break;

            case 30:
                header = "Pledge Broken";
                break;

            case 31:
                header = "Pledge Delete";
                break;
        }

        return header;
    }
    public void setHeader(String header) {
        this.header = header;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCriteria() {
        return criteria;
    }

    public void setCriteria(String criteria) {
        this.criteria = criteria;
    }

    public boolean isSmsEnabled() {
        return smsEnabled;
    }

    public void setSmsEnabled(boolean smsEnabled) {
        this.smsEnabled = smsEnabled;
    }

    public boolean isEmailEnabled() {
        return emailEnabled;
    }

    public void setEmailEnabled(boolean emailEnabled) {
        this.emailEnabled = emailEnabled;
    }

    public boolean isPushEnabled() {
        return pushEnabled;
    }

    public void setPushEnabled(boolean pushEnabled) {
        this.pushEnabled = pushEnabled;
    }

    public boolean isVoiceEnabled() {
        return voiceEnabled;
    }

    public void setVoiceEnabled(boolean voiceEnabled) {
        this.voiceEnabled = voiceEnabled;
    }

    public String getCriteriaunit() {
        return criteriaunit;
    }

    public void setCriteriaunit(String criteriaunit) {
        this.criteriaunit = criteriaunit;
    }

    public String getCriteriathresh() {
        return criteriathresh;
    }

    public void setCriteriathresh(String criteriathresh) {
        this.criteriathresh = criteriathresh;
    }

    /**
     * True for ids 12, 14, 32 and 38 to 41, and each of these also has a description in
     * getCriteriaMessage.
     */
    public boolean isShowTwoCriteria(){

        int alertIdInt =Integer.parseInt(alertId);
        switch(alertIdInt){

            case 41:
            case 40:
            case 39:
            case 38:
            case 32:
            case 14:
            case 12:
                return true;

            default:
                return false;
        }
    }

    /**
     * True only for ids 1, 9 and 15. getCriteriaMessage returns an empty string for these ids, and
     * getCriteriaMessageSingle fills them with a pair of texts.
     */
    public boolean isShowOneCriteria(){

        int alertIdInt =Integer.parseInt(alertId);
        switch(alertIdInt){

            case 1:
            case 9:
            case 15:
            return true;

            default:
                return false;
        }
    }

    /**
     * Only id 9 shows a text field, so these ids are a subset of those for which isShowOneCriteria
     * is true.
     */
    public boolean isShowEditText(){

        int alertIdInt =Integer.parseInt(alertId);
        switch(alertIdInt){

            case 9:
                return true;

            default:
                return false;
        }
    }

    /**
     * Orders by numeric id, descending. Comparing ids 5 and 12 returns 12 - 5 = 7, so 12 is placed
     * before 5. This is the reverse of compareTo's order.
     */
    public static Comparator<AlertItem> AlertIdComparator = new Comparator<AlertItem>() {
        @Override
        public int compare(AlertItem fromList1, AlertItem fromList2) {

            Integer alertId1 = Integer.parseInt(fromList1.getAlertId());
            Integer alertId2 = Integer.parseInt(fromList2.getAlertId());

            //descending order
            return (alertId2 - alertId1);

        }
    };

    /**
     * Returns the localized description for ids 2 to 8, 10 to 14 and 19 to 43. Ids without a case,
     * such as 1, 9 and 15, return an empty string, and the Context is touched only when a case
     * matches.
     */
    public String getCriteriaMessage(Context context){


        String message="";
        int alertIdInt =Integer.parseInt(alertId);
        switch(alertIdInt){

            case 34:
                message = context.getString(R.string.beatThePeakDesc);
                break;

            case 33:
                message = context.getString(R.string.dmAlertDesc);
                break;

            case 32:
                message = context.getString(R.string.lowUsgAlertDayDesc);
                break;

            case 31:
                message = context.getString(R.string.pledgeDeleteDes);
                break;

            case 30:
                message = context.getString(R.string.pledgeBrokenDes);
                break;

            case 29:
                message = context.getString(R.string.pledgeCloseDes);
                break;

            case 28:
                message = context.getString(R.string.pledgeChangeDes);
                break;

            case 27:
                message = context.getString(R.string.pledgeCreateDes);
                break;

            case 26:
                message = context.getString(R.string.llDisconnectDes);
                break;

            case 25:
                message = context.getString(R.string.llConnnectDesc);
                break;

            case 24:
                message = context.getString(R.string.pend_dscnt_text);
                break;

            case 23:
                message = context.getString(R.string.alertTxt4);
                break;
            case 22:
                message = context.getString(R.string.alertTxt3);
                break;
            case 21:
                message = context.getString(R.string.alertTxt2);
                break;
            case 20:
                message = context.getString(R.string.alertTxt1);
                break;

            case 19:
                message = context.getString(R.string.energyUsgAlertDesc);
                break;

            case 14:
                message = context.getString(R.string.highEngyUsgAlertDesc);
                break;

            case 13:
                message = context.getString(R.string.preBalAlert);
                break;

            case 12:
                message = context.getString(R.string.highUsgAlertDesc);
                break;

            case 11:
                message = context.getString(R.string.billDueDtAlert);
                break;

            case 10:
                message = context.getString(R.string.ppmUsgAlert);
                break;

            case 8:
                message = context.getString(R.string.servRecnntdAlert);
                break;

            case 7:
                message = context.getString(R.string.servDiscnntAlert);
                break;

            case 6:
                message = context.getString(R.string.servCnntAlert);
                break;

            case 5:
                message = context.getString(R.string.paymtCnfrmtn_me);
                break;

            case 4:
                message = context.getString(R.string.custChckRetndAlert);
                break;

            case 3:
                message = context.getString(R.string.custProfUpdtd);
                break;

            case 2:
                message = context.getString(R.string.dueDtPassd);
                break;

            case 41:
                message = context.getString(R.string.lowUsgAlertHrDesc);
                break;

            case 40:
                message = context.getString(R.string.lowUsgAlertMnthDesc);
                break;

            case 39:
                message = context.getString(R.string.highUsgAlertHrDesc);
                break;

            case 38:
                message = context.getString(R.string.highUsgAlertMnthDesc);
                break;

            case 37:
                message = context.getString(R.string.weeklyUsageDesc);
                break;

            case 36:
                message = context.getString(R.string.dialyUsageDesc);
                break;

            case 35:
                message = context.getString(R.string.hourlyUsageDesc);
                break;

            case 42:
                message = context.getString(R.string.csc_alert_text);
                break;

            case 43:
                message = context.getString(R.string.cbt_alert_title);
                break;

        }

        return message;

    }

    /**
     * Ids 1, 2, 9 and 15 each have a pair of texts, and getfirstMessage picks which of the pair is
     * returned. For example, id 15 gives R.string.remindMe with true and R.string.daysBeforeDueDt
     * with false. Any other id returns an empty string either way.
     */
    public String getCriteriaMessageSingle(Context context,boolean getfirstMessage){

        String firstMessage ="";
        String secondMessage="";
        int alertIdInt =Integer.parseInt(alertId);
        switch(alertIdInt){

            case 1:
                firstMessage = context.getString(R.string.remindMe);
                secondMessage = context.getString(R.string.daysBfre);

                break;

            case 9:
                firstMessage = context.getString(R.string.custLessThan);
                secondMessage = context.getString(R.string.custPreMtrAcct);

                break;

            case 15:
                firstMessage = context.getString(R.string.remindMe);
                secondMessage = context.getString(R.string.daysBeforeDueDt);
                break;

            case 2:
                firstMessage = context.getString(R.string.remindMe);
                secondMessage = context.getString(R.string.daysBfre);
                break;

        }

        return getfirstMessage ? firstMessage : secondMessage;
    }


    /**
     * The four channel checks pass the same alertType string with a distinct value: 1 for SMS, 2
     * for email, 4 for push and 8 for voice.
     */
    public boolean isSmsChecked(){

        return Utils.getCheckTypeEnable(alertType, 1);
    }

    public boolean isEmailChecked(){

        return Utils.getCheckTypeEnable(alertType, 2);
    }

    public boolean isPushChecked(){

        return Utils.getCheckTypeEnable(alertType, 4);
    }

    public boolean isVoiceChecked(){

        return Utils.getCheckTypeEnable(alertType, 8);
    }

    /**
     * Returns this id minus the other id, so sorting AlertItem objects by natural order puts ids
     * in ascending order. For example, comparing 12 to 5 gives 7, so 12 sorts after 5. The
     * argument must be an AlertItem, or the cast throws ClassCastException.
     */
    @Override
    public int compareTo(Object o) {

        Integer alertId1 = Integer.parseInt(((AlertItem)o).getAlertId());
        Integer alertId2 = Integer.parseInt(this.getAlertId());

        return (alertId2 - alertId1);
    }
}
