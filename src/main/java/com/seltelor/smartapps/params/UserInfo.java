/*
 * Holds one user account record and exposes it to ksoap2 serialization as eleven indexed
 * properties, numbered 0 through 10. The index constants are the shared keys of three switches:
 * getProperty returns a field's value, getPropertyInfo gives its SOAP element name and type, and
 * setProperty stores an incoming value. getPropertyCount tells the serializer how many indexes to
 * visit. All four methods must agree on the same index-to-field mapping.
 */
package com.seltelor.smartapps.params;

import java.util.Hashtable;

import org.custom.ksoap2.serialization.KvmSerializable;
import org.custom.ksoap2.serialization.PropertyInfo;

public class UserInfo implements KvmSerializable {

    /**
     * Indexes must stay contiguous from zero, because the serializer visits every index below
     * PARAM_COUNT, and each must match the same field in every switch.
     */
    public static final int MBR_NUMBER = 0;
    public static final int TELEPHONE = 1;
    public static final int SSN = 2;
    public static final int USER_ID = 3;
    public static final int FIRST_NAME = 4;
    public static final int LAST_NAME = 5;
    public static final int MIDDLE_NAME = 6;
    public static final int PASSWORD = 7;
    public static final int PASSWORD_HINT = 8;
    public static final int EMAIL1 = 9;
    public static final int EMAIL2 = 10;
    /**
     * One past the last index (EMAIL2 is 10, so the count is 11); a new property needs its own
     * index and a larger count.
     */
    public static final int PARAM_COUNT = 11;

    private int mbrNumber;
    /**
     * Held as long and typed LONG_CLASS because a ten-digit number such as 5551234567 exceeds the
     * int maximum of 2147483647.
     */
    private long telephone;
    private int ssn;
    private String userId;
    private String firstName;
    private String lastname;
    private String middleName;
    private String password;
    private String passwordHint;
    private String email1;
    private String email2;

    @Override
    public Object getProperty(int arg0) {

        // Stays null for any index outside 0 to 10, since the default case assigns nothing.
        Object returnObj = null;

        switch(arg0){

            case MBR_NUMBER:
                // The int and long fields are autoboxed to Integer and Long here.
                returnObj = this.mbrNumber;
                break;

            case TELEPHONE:
                returnObj = this.telephone;
                break;

            case SSN:
                returnObj = this.ssn;
                break;

            case USER_ID:
                returnObj = this.userId;
                break;

            case FIRST_NAME:
                returnObj = this.firstName;
                break;

            case LAST_NAME:
                returnObj = this.lastname;
                break;

            case MIDDLE_NAME:
                returnObj = this.middleName;
                break;

            case PASSWORD:
                returnObj = this.password;
                break;

            case PASSWORD_HINT:
                returnObj = this.passwordHint;
                break;

            case EMAIL1:
                returnObj = this.email1;
                break;

            case EMAIL2:
                returnObj = this.email2;
                break;

            default:
                break;
        }
        return returnObj;
    }

    @Override
    public int getPropertyCount() {

        // A fixed count, so every instance reports all eleven properties whether or not its fields
        // are set.
        return PARAM_COUNT;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
        // An index outside 0 to 10 leaves info untouched. The names set here are the wire element
        // names, such as "MbrNo" for mbrNumber, and need not match the field names.
        switch(index){

            case MBR_NUMBER:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "MbrNo";
                break;

            case TELEPHONE:
                info.type = PropertyInfo.LONG_CLASS;
                info.name = "Telephone";
                break;

            case SSN:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "Ssn";
                break;

            case USER_ID:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "UserId";
                break;

            case FIRST_NAME:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "FirstName";
                break;

            case LAST_NAME:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "LastName";
                break;

            case MIDDLE_NAME:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "MiddleName";
                break;

            case PASSWORD:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Password";
                break;

            case PASSWORD_HINT:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "PasswordHint";
                break;

            case EMAIL1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Email1";
                break;

            case EMAIL2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Email2";
                break;

        }

    }

    @Override
    public void setProperty(int index, Object obj) {
        // Each value goes through toString first, so Integer 42 and the string "42" both set
        // mbrNumber to 42. Non-numeric text for a numeric index throws NumberFormatException, and
        // a null obj throws NullPointerException. Unknown indexes are ignored.
        switch(index){

            case MBR_NUMBER:
                this.mbrNumber = Integer.parseInt(obj.toString());
                break;

            case TELEPHONE:
                // Parsed as long, matching LONG_CLASS, so values beyond the int range are
                // accepted.
                this.telephone = Long.parseLong(obj.toString());
                break;

            case SSN:
                this.ssn = Integer.parseInt(obj.toString());
                break;

            case USER_ID:
                // String properties keep the toString text as it is, with no trimming or
                // validation.
                this.userId = obj.toString();
                break;

            case FIRST_NAME:
                this.firstName = obj.toString();
                break;

            case LAST_NAME:
                this.lastname = obj.toString();
                break;

            case MIDDLE_NAME:
                this.middleName = obj.toString();
                break;

            case PASSWORD:
                this.password = obj.toString();
                break;

            case PASSWORD_HINT:
                this.passwordHint = obj.toString();
                break;

            case EMAIL1:
                this.email1 = obj.toString();
                break;

            case EMAIL2:
                this.email2 = obj.toString();
                break;
        }

    }

}
