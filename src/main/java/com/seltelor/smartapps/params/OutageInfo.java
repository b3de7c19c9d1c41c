/*
 * Holds six outage report values and exposes them by index through KvmSerializable, with MBR_SEP
 * at index 0 as a long and the rest as strings. getPropertyInfo names and types each index,
 * getProperty reads the field, and setProperty writes it from the text of an incoming object.
 * PARAM_COUNT (6) bounds indices 0 to 5, and the three switches must keep the same mapping from
 * index to field.
 */
package com.seltelor.smartapps.params;

import java.util.Hashtable;

import org.custom.ksoap2.serialization.KvmSerializable;
import org.custom.ksoap2.serialization.PropertyInfo;

public class OutageInfo implements KvmSerializable {

    public static final int MBR_SEP = 0;
    public static final int LOCATIONS = 1;
    public static final int CONTACT_PHONE = 2;
    public static final int COMMENTS = 3;
    public static final int CONFIRMED_OUTAGE = 4;
    public static final int CALL_BACK_REQ = 5;
    public static final int PARAM_COUNT = 6;

    /**
     * As a primitive it reads 0 until set.
     */
    private long mbrSep;
    private String locations;
    private String contactPhone;
    private String comments;
    private String confirmedOutage;
    private String callBackRequired;

    @Override
    public Object getProperty(int arg0) {

        // An index outside 0 to 5 returns null; mbrSep is boxed to a Long.
        Object returnObj = null;

        switch (arg0) {

            case MBR_SEP:
                returnObj = this.mbrSep;
                break;

            case LOCATIONS:
                returnObj = this.locations;
                break;

            case CONTACT_PHONE:
                returnObj = this.contactPhone;
                break;

            case COMMENTS:
                returnObj = this.comments;
                break;

            case CONFIRMED_OUTAGE:
                returnObj = this.confirmedOutage;
                break;

            case CALL_BACK_REQ:
                returnObj = this.callBackRequired;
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
        switch (index) {

            case MBR_SEP:
                info.type = PropertyInfo.LONG_CLASS;
                info.name = "MbrSep";
                break;

            case LOCATIONS:
                info.type = PropertyInfo.STRING_CLASS;
                // The locations field is reported under the singular name Location.
                info.name = "Location";
                break;

            case CONTACT_PHONE:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "ContactPhone";
                break;

            case COMMENTS:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Comments";
                break;

            case CONFIRMED_OUTAGE:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "ConfirmedOutage";
                break;

            case CALL_BACK_REQ:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "CallBackRequired";
                break;

            default:
                break;
        }

    }

    @Override
    public void setProperty(int index, Object obj) {

        // obj must be non-null, since each case calls toString; an unmatched index falls to
        // default and changes nothing.
        switch (index) {

            case MBR_SEP:
                // For example, "1001" stores 1001L; text that is not a whole number within long
                // range throws NumberFormatException before the field is assigned.
                this.mbrSep=Long.parseLong(obj.toString());
                break;

            case LOCATIONS:
                this.locations=obj.toString();
                break;

            case CONTACT_PHONE:
                this.contactPhone=obj.toString();
                break;

            case COMMENTS:
                this.comments=obj.toString();
                break;

            case CONFIRMED_OUTAGE:
                this.confirmedOutage=obj.toString();
                break;

            case CALL_BACK_REQ:
                this.callBackRequired=obj.toString();
                break;

            default:
                break;
        }

    }
}
