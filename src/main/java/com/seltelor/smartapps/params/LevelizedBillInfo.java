/*
 * Holds eight bill values and exposes them through the KvmSerializable index protocol. Each
 * constant from LOCATION to MBR_SEP is an index, and getProperty, getPropertyInfo and setProperty
 * all switch on that same index. getPropertyInfo reports the name and type for an index,
 * getProperty returns the stored value, and setProperty stores an incoming value as text or, for
 * the member field, as a long. The three switches and PARAM_COUNT must stay in step when a
 * property is added or moved.
 */
package com.seltelor.smartapps.params;

import java.util.Hashtable;

import org.custom.ksoap2.serialization.KvmSerializable;
import org.custom.ksoap2.serialization.PropertyInfo;

public class LevelizedBillInfo implements KvmSerializable {

    /**
     * Indices run without gaps from 0, and PARAM_COUNT (8) is one past the last index, MBR_SEP
     * (7), so each of indices 0 to 7 has a case in every switch.
     */
    public static final int LOCATION = 0;
    public static final int EDIT_TYPE = 1;
    public static final int BILL_REVIEWMONTH = 2;
    public static final int BILL_AMOUNT = 3;
    public static final int BILL_DATE = 4;
    public static final int BILL_TYPE = 5;
    public static final int CODE = 6;
    public static final int MBR_SEP = 7;
    public static final int PARAM_COUNT = 8;

    private String location;
    private String editType;
    private String billReviewMonth;
    private String billAmount;
    private String billDate;
    private String billType;
    private String code;
    /**
     * As a primitive it reads 0 until set, while the String fields read null.
     */
    private long memberSep;

    @Override
    public Object getProperty(int arg0) {

        // Any index outside 0 to 7 falls to default and returns null; memberSep is autoboxed to a
        // Long.
        Object returnObj = null;

        switch (arg0) {

            case LOCATION:
                returnObj = this.location;
                break;

            case EDIT_TYPE:
                returnObj = this.editType;
                break;

            case BILL_REVIEWMONTH:
                returnObj = this.billReviewMonth;
                break;

            case BILL_AMOUNT:
                returnObj = this.billAmount;
                break;

            case BILL_DATE:
                returnObj = this.billDate;
                break;

            case BILL_TYPE:
                returnObj = this.billType;
                break;

            case CODE:
                returnObj = this.code;
                break;

            case MBR_SEP:
                returnObj = this.memberSep;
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
        // Only the type and name of the passed info are set; an index with no case leaves info as
        // it came in.
        switch (index) {

            case LOCATION:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Location";
                break;

            case EDIT_TYPE:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "EditType";
                break;

            case BILL_REVIEWMONTH:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "BillReviewMonth";
                break;

            case BILL_AMOUNT:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "BillAmount";
                break;

            case BILL_DATE:
                // Reported as a generic object type even though the value is held and returned as
                // a String.
                info.type = PropertyInfo.OBJECT_CLASS;
                info.name = "BillDate";
                break;

            case BILL_TYPE:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "BillType";
                break;

            case CODE:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Code";
                break;

            case MBR_SEP:
                info.type = PropertyInfo.LONG_CLASS;
                info.name = "MemberSep";
                break;

            default:
                break;
        }

    }

    @Override
    public void setProperty(int index, Object obj) {
        // obj must not be null, since every case calls toString on it; a non-String value is
        // stored as its toString text.
        switch (index) {

            case LOCATION:
                this.location = obj.toString();
                break;

            case EDIT_TYPE:
                this.editType = obj.toString();
                break;

            case BILL_REVIEWMONTH:
                this.billReviewMonth = obj.toString();
                break;

            case BILL_AMOUNT:
                this.billAmount = obj.toString();
                break;

            case BILL_DATE:
                this.billDate = obj.toString();
                break;

            case BILL_TYPE:
                this.billType = obj.toString();
                break;

            case CODE:
                this.code = obj.toString();
                break;

            case MBR_SEP:
                // Parses the text form, so "12345" stores 12345L, while text that is not a whole
                // number in long range throws NumberFormatException and leaves the previous value.
                this.memberSep = Long.parseLong(obj.toString());
                break;
            default:
                break;
        }

    }
}
