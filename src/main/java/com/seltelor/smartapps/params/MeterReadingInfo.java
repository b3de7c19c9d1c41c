/*
 * Carries five meter reading values through the KvmSerializable index protocol. The constants 0 to
 * 4 index the fields: getPropertyInfo gives each index a name and type, getProperty reads the
 * field, and setProperty writes it. The three switches share these constants, and PARAM_COUNT (5)
 * is one past the last index.
 */
package com.seltelor.smartapps.params;

import java.util.Hashtable;

import org.custom.ksoap2.serialization.KvmSerializable;
import org.custom.ksoap2.serialization.PropertyInfo;

public class MeterReadingInfo implements KvmSerializable {

    public static final int SERVICE_ADDRESS = 0;
    public static final int METER_READINGDT = 1;
    public static final int METER_READING = 2;
    public static final int METER_NUMBER = 3;
    public static final int MBR_SEP = 4;
    public static final int PARAM_COUNT = 5;

    private String serviceAddress;
    private String meterReadingDate;
    private String meterReading;
    private String meterNumber;
    /**
     * Reported under the name MemberSep; as a primitive it is 0 until set.
     */
    private long mbrSep;


    @Override
    public Object getProperty(int index) {
        // Returns null for an index outside 0 to 4; mbrSep comes back boxed as a Long.
        Object returnObj = null;

        switch (index) {
            case SERVICE_ADDRESS:
                returnObj = this.serviceAddress;
                break;

            case METER_READINGDT:
                returnObj = this.meterReadingDate;
                break;

            case METER_READING:
                returnObj = this.meterReading;
                break;

            case METER_NUMBER:
                returnObj = this.meterNumber;
                break;

            case MBR_SEP:
                returnObj = this.mbrSep;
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
        switch (index) {

            case SERVICE_ADDRESS:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "ServiceAddress";
                break;

            case METER_READINGDT:
                // The date is reported as a generic object type while the field stays a String.
                info.type = PropertyInfo.OBJECT_CLASS;
                info.name = "MeterReadingDate";
                break;

            case METER_READING:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "MeterReading";
                break;

            case METER_NUMBER:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "MeterNumber";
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

        // An index with no matching case changes nothing; for a matched case obj must be non-null,
        // because each one calls toString.
        switch (index) {

            case SERVICE_ADDRESS:
                this.serviceAddress = obj.toString();
                break;

            case METER_READINGDT:
                this.meterReadingDate = obj.toString();
                break;

            case METER_READING:
                this.meterReading = obj.toString();
                break;

            case METER_NUMBER:
                this.meterNumber = obj.toString();
                break;

            case MBR_SEP:
                // Parses the text of obj, so "42" gives 42L; non-numeric text throws
                // NumberFormatException.
                this.mbrSep = Long.parseLong(obj.toString());
                break;
        }
    }
}
