/*
 * Holds an e-notification request of five positional properties for the SOAP serializer: a long
 * value under "MbrSep" followed by four strings. getPropertyInfo, getProperty and setProperty
 * switch on the same slot constants, so they must change together.
 */
package com.seltelor.smartapps.params;

import java.util.Hashtable;

import org.custom.ksoap2.serialization.KvmSerializable;
import org.custom.ksoap2.serialization.PropertyInfo;

/**
 * This Class contains property information of e-notification web service
 * parameters. It is used to map the complex object.
 */

public class ENotifyDetails implements KvmSerializable {
	public static final int MBR_SEP 				= 0;
	public static final int NOTIFICATION_TYPE 		= 1;
	public static final int BILL_CODE 				= 2;
	public static final int EMAIL1 					= 3;
	public static final int EMAIL2 					= 4;
	public static final int PARAM_COUNT 			= 5;

	/**
	 * Held as a long so values beyond int range fit, and declared with the Long type on the wire.
	 */
	private long    mbrSep;
	private String	notificationType;
	private String	billCode;
	private String	email1;
	private String	email2;

	/**
	 * Slot 0 comes back boxed as a Long; unknown slots give null.
	 */
	@Override
	public Object getProperty(int param_pos) {
		Object property = null;

		switch (param_pos) {
		case MBR_SEP:
			property = mbrSep;
			break;

		case NOTIFICATION_TYPE:
			property = notificationType;
			break;

		case BILL_CODE:
			property = billCode;
			break;

		case EMAIL1:
			property = email1;
			break;

		case EMAIL2:
			property = email2;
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
		case MBR_SEP:
			// Long.parseLong reads the value's text, so "3000000000" is accepted where an int
			// parse would overflow; non-numeric text throws NumberFormatException.
			mbrSep = Long.parseLong(prop_value.toString());
			break;

		case NOTIFICATION_TYPE:
			notificationType = prop_value.toString();
			break;

		case BILL_CODE:
			billCode = prop_value.toString();
			break;

		// Email1 and Email2 are separate slots 3 and 4, each stored as the text it was given.
		case EMAIL1:
			email1 = prop_value.toString();
			break;

		case EMAIL2:
			email2 = prop_value.toString();
			break;

		default:
			break;
		}
	}

	/**
	 * Writes name and type into the caller's PropertyInfo; slots outside 0 to 4 leave it as it
	 * was.
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int param_pos,
			Hashtable property_attr, PropertyInfo param_info) {

		switch (param_pos) {
		case MBR_SEP:
			param_info.type = PropertyInfo.LONG_CLASS;
			param_info.name = "MbrSep";
			break;

		case NOTIFICATION_TYPE:
			param_info.type = PropertyInfo.STRING_CLASS;
			param_info.name = "NotificationType";
			break;

		case BILL_CODE:
			param_info.type = PropertyInfo.STRING_CLASS;
			param_info.name = "BillCode";
			break;

		case EMAIL1:
			param_info.type = PropertyInfo.STRING_CLASS;
			param_info.name = "Email1";
			break;

		case EMAIL2:
			param_info.type = PropertyInfo.STRING_CLASS;
			param_info.name = "Email2";
			break;

		default:
			break;
		}
	}

}
