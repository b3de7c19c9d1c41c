/*
 * Holds twelve alert subscription values and exposes them by index through KvmSerializable: ids,
 * contact details, integer flags, threshold text, and two nested objects, a DeviceList and an
 * Alerts. getPropertyInfo names and types each index, getProperty returns the field, and
 * setProperty writes it, parsing numeric fields from text and casting the nested ones. Indices 0
 * to 11 mean the same field in all three switches, and PARAM_COUNT is one past the last.
 */
package com.seltelor.smartapps.params;

import java.util.Hashtable;

import org.custom.ksoap2.serialization.KvmSerializable;
import org.custom.ksoap2.serialization.PropertyInfo;

public class SubscriptionDetails implements KvmSerializable {

    public static final int USER_ID = 0;
    public static final int EMAIL = 1;
    public static final int HOME = 2;
    public static final int MOBILE = 3;
    public static final int PHONE_FLAG = 4;
    public static final int PROVIDER_ID = 5;
    public static final int UPDATE_ALERTS = 6;
    public static final int LOW_BAL_THRESHOLD = 7;
    public static final int HU_THRESHOLD = 8;
    public static final int NEW_ALERT_FORMAT = 9;
    public static final int DEVICE_LIST = 10;
    public static final int ALERTS = 11;
    public static final int PARAM_COUNT = 12;

    /**
     * Primitive fields read 0, and object fields read null, until set.
     */
    private long userId;
    private String email;
    private String home;
    private String mobile;
    private int phoneFlag;
    private String providerId;
    private int updateAlerts;
    private String lowBalanceThreshold;
    private String HUThreshold;
    private int newAlertFormat;
    /**
     * Both nested values are stored as the references passed to setProperty, with no conversion.
     */
    private DeviceList deviceList;
    private Alerts alerts;

    @Override
    public Object getProperty(int arg0) {

        // Returns null for an index outside 0 to 11 and for any unset String or nested field; int
        // and long fields are boxed.
        Object returnObj = null;

        switch (arg0) {

            case USER_ID:
                returnObj = this.userId;
                break;

            case EMAIL:
                returnObj = this.email;
                break;

            case HOME:
                returnObj = this.home;
                break;

            case MOBILE:
                returnObj = this.mobile;
                break;

            case PHONE_FLAG:
                returnObj = this.phoneFlag;
                break;

            case PROVIDER_ID:
                returnObj = this.providerId;
                break;

            case UPDATE_ALERTS:
                returnObj = this.updateAlerts;
                break;

            case LOW_BAL_THRESHOLD:
                returnObj = this.lowBalanceThreshold;
                break;

            case HU_THRESHOLD:
                returnObj = this.HUThreshold;
                break;

            case NEW_ALERT_FORMAT:
                returnObj = this.newAlertFormat;
                break;

            case DEVICE_LIST:
                returnObj = this.deviceList;
                break;

            case ALERTS:
                returnObj = this.alerts;
                break;


            default:
                break;
        }
        return returnObj;
    }

    @Override
    public int getPropertyCount() {

        return PARAM_COUNT;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
        // An index with no case leaves info unchanged.
        switch (index) {

            case USER_ID:
                info.type = PropertyInfo.LONG_CLASS;
                info.name = "UserId";
                break;

            case EMAIL:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Email";
                break;

            case HOME:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Home";
                break;

            case MOBILE:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Mobile";
                break;

            case PHONE_FLAG:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "PhoneFlag";
                break;

            case PROVIDER_ID:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "ProviderId";
                break;

            case UPDATE_ALERTS:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "UpdateAlerts";
                break;

            case LOW_BAL_THRESHOLD:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "LowBalanceThreshold";
                break;

            case HU_THRESHOLD:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "HUThreshold";
                break;

            case NEW_ALERT_FORMAT:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "NewAlertFormat";
                break;

            case DEVICE_LIST:
                // The type is the runtime class of a freshly built DeviceList, so the reported
                // type is that class itself rather than one of the PropertyInfo constants; each
                // call builds a new instance for this.
                DeviceList deviceList = new DeviceList();
                info.type = deviceList.getClass();
                info.name = "DeviceList";
                break;

            case ALERTS:
                // Same approach for Alerts: the reported type is the class of a new instance.
                Alerts alerts = new Alerts();
                info.type = alerts.getClass();
                info.name = "Alerts";
                break;
        }

    }

    @Override
    public void setProperty(int index, Object obj) {

        // obj must be non-null for each case that calls toString; the two nested cases use a cast
        // instead, and a cast accepts null.
        switch (index) {

            case USER_ID:
                this.userId = Long.parseLong(obj.toString());
                break;

            case EMAIL:
                this.email = obj.toString();
                break;

            case HOME:
                this.home = obj.toString();
                break;

            case MOBILE:
                this.mobile = obj.toString();
                break;

            case PHONE_FLAG:
                // PhoneFlag, UpdateAlerts and NewAlertFormat each parse the text as an int, so "1"
                // gives 1; non-integer text throws NumberFormatException.
                this.phoneFlag = Integer.parseInt(obj.toString());
                break;

            case PROVIDER_ID:
                this.providerId = obj.toString();
                break;

            case UPDATE_ALERTS:
                this.updateAlerts = Integer.parseInt(obj.toString());
                break;

            case LOW_BAL_THRESHOLD:
                this.lowBalanceThreshold = obj.toString();
                break;

            case HU_THRESHOLD:
                this.HUThreshold = obj.toString();
                break;

            case NEW_ALERT_FORMAT:
                this.newAlertFormat = Integer.parseInt(obj.toString());
                break;

            case DEVICE_LIST:
                // The cast needs obj to be a DeviceList or null, and any other type throws
                // ClassCastException; the same reference is then kept.
                this.deviceList = (DeviceList) obj;
                break;

            case ALERTS:
                this.alerts = (Alerts) obj;
                break;
        }
    }

}
