/*
 * Carries meter-reading details for a bill estimate as six positional properties for the SOAP
 * serializer. Five are strings and the last is a long read from text, and getPropertyInfo,
 * getProperty and setProperty all switch on the same slot constants. The reading date is held as
 * text but is declared with the generic object type rather than String when its property info is
 * filled.
 */
package com.seltelor.smartapps.params;

import java.util.Hashtable;

import org.custom.ksoap2.serialization.KvmSerializable;
import org.custom.ksoap2.serialization.PropertyInfo;

/**
 * This Class contains property information of EstimateBill web service
 * parameters. It is used to map the complex object.
 */

public class EstimateBillInfo implements KvmSerializable {
	public static final int METER_READSTATUS = 0;
	public static final int READ_TYPE = 1;
	public static final int METER_READINGDT = 2;
	public static final int METER_READING = 3;
	public static final int DEMAND_ACCOUNT = 4;
	public static final int MBR_SEP = 5;
	public static final int PARAM_COUNT = 6;

	private String meterReadStatus;
	private String readType;
	/**
	 * Kept as the text it was set from; no date parsing or formatting happens here.
	 */
	private String meterReadingDate;
	private String meterReading;
	private String demandAccount;
	/**
	 * A long under the wire name "MemberSep", typed as Long; getProperty returns it boxed as a
	 * Long.
	 */
	private long memberSep;

	/**
	 * Unknown slots, such as 6 or -1, match no case and return null.
	 */
	@Override
	public Object getProperty(int param_pos) {
		Object property = null;

		switch (param_pos) {
		case METER_READSTATUS:
			property = meterReadStatus;
			break;

		case READ_TYPE:
			property = readType;
			break;

		case METER_READINGDT:
			property = meterReadingDate;
			break;

		case METER_READING:
			property = meterReading;
			break;

		case DEMAND_ACCOUNT:
			property = demandAccount;
			break;

		case MBR_SEP:
			property = memberSep;
			break;

		default:
			break;
		}
		return property;
	}

	@Override
	public int getPropertyCount() {
		return PARAM_COUNT;
	}

	@Override
	public void setProperty(int param_pos, Object prop_value) {
		switch (param_pos) {
		case METER_READSTATUS:
			meterReadStatus = prop_value.toString();
			break;

		case READ_TYPE:
			readType = prop_value.toString();
			break;

		case METER_READINGDT:
			meterReadingDate = prop_value.toString();
			break;

		case METER_READING:
			meterReading = prop_value.toString();
			break;

		case DEMAND_ACCOUNT:
			demandAccount = prop_value.toString();
			break;

		case MBR_SEP:
			// Parses the value's text, so "123456789012" fits in the long; text that is not a
			// whole number throws NumberFormatException.
			memberSep = Long.parseLong(prop_value.toString());
			break;

		default:
			break;
		}
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int param_pos,
			Hashtable property_attr, PropertyInfo param_info) {

		switch (param_pos) {

		case METER_READSTATUS:
			param_info.type = PropertyInfo.STRING_CLASS;
			param_info.name = "MeterReadStatus";
			break;

		case READ_TYPE:
			param_info.type = PropertyInfo.STRING_CLASS;
			param_info.name = "ReadType";
			break;

		// The only slot here declared as OBJECT_CLASS; changing it alters the type the serializer
		// is told for the date.
		case METER_READINGDT:
			param_info.type = PropertyInfo.OBJECT_CLASS;
			param_info.name = "MeterReadingDate";
			break;

		case METER_READING:
			param_info.type = PropertyInfo.STRING_CLASS;
			param_info.name = "MeterReading";
			break;

		case DEMAND_ACCOUNT:
			param_info.type = PropertyInfo.STRING_CLASS;
			param_info.name = "DemandAccount";
			break;

		case MBR_SEP:
			param_info.type = PropertyInfo.LONG_CLASS;
			param_info.name = "MemberSep";
			break;

		default:
			break;
		}
	}

}
