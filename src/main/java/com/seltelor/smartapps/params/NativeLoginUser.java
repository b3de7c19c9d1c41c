/*
 * Holds five login values (user id, password, notification id, OS version and push notification
 * type) and exposes them by index through KvmSerializable; every one is reported as a string.
 * getProperty, getPropertyInfo and setProperty switch on the same constants 0 to 4, and
 * PARAM_COUNT is one past the last.
 */
package com.seltelor.smartapps.params;

import java.util.Hashtable;

import org.custom.ksoap2.serialization.KvmSerializable;
import org.custom.ksoap2.serialization.PropertyInfo;

public class NativeLoginUser implements KvmSerializable{

    public static final int USER_ID = 0;
    public static final int PASSWORD = 1;
    public static final int NOTIFY_ID = 2;
    public static final int OS_VERSION = 3;
    public static final int PUSH_NOTIFY_TYPE = 4;
    public static final int PARAM_COUNT = 5;
    private String userID;
    private String password;
    private String notifyId;
    private String osVersion;
    private String pushNotifyType;

    @Override
    public Object getProperty(int index) {

        // An unmatched index returns null, and so does any unset field, since every field is a
        // String.
        Object returnObj = null;

        switch (index) {

            case USER_ID:
                returnObj = this.userID;
                break;

            case PASSWORD:
                returnObj = this.password;
                break;

            case NOTIFY_ID:
                returnObj = this.notifyId;
                break;

            case OS_VERSION:
                returnObj = this.osVersion;
                break;

            case PUSH_NOTIFY_TYPE:
                returnObj = this.pushNotifyType;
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
    public void getPropertyInfo(int index, Hashtable hashtable, PropertyInfo info) {

        // An unmatched index leaves info unchanged.
        switch (index) {

            case USER_ID:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "UserId";
                break;

            case PASSWORD:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Password";
                break;

            case NOTIFY_ID:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "NotifyId";
                break;

            case OS_VERSION:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "OSVersion";
                break;

            case PUSH_NOTIFY_TYPE:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "PushNotifyType";
                break;

            default:
                break;
        }
    }

    @Override
    public void setProperty(int index, Object obj) {

        // Every case except NOTIFY_ID calls toString on obj directly, so obj must be non-null for
        // those; an unmatched index does nothing.
        switch (index) {

            case USER_ID:
                this.userID=obj.toString();
                break;

            case PASSWORD:
                this.password=obj.toString();
                break;

            case NOTIFY_ID:
                // A null notification id is skipped, so the field keeps its previous value (null
                // on a new object) and the call does not throw.
                if(obj!=null)
                    this.notifyId=obj.toString();
                break;

            case OS_VERSION:
                this.osVersion=obj.toString();
                break;

            case PUSH_NOTIFY_TYPE:
                this.pushNotifyType=obj.toString();
                break;
        }

    }
}
