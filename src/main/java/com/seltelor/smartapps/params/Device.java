package com.seltelor.smartapps.params;

import java.util.Hashtable;

import org.custom.ksoap2.serialization.KvmSerializable;
import org.custom.ksoap2.serialization.PropertyInfo;

/**
 * This class Device is used as an element of the DeviceList class. 
 * This Class contains property information of Device web service parameters.
 * It is used to map the complex object. It is used to create input parameters 
 * dynamically for Device. User has to pass defined property information that has 
 * DeviceId, ProfileName, isEnabled, State.
 */

public class Device implements KvmSerializable {

	/**
	 * These positions run from 0 to PARAM_COUNT - 1. The three switch blocks must agree on them.
	 */
	public static final int DEVICE_ID = 0;
	public static final int PROFILE_NAME = 1;
	public static final int IS_ENABLED = 2;
	public static final int STATE = 3;
	public static final int PARAM_COUNT = 4;

	private String deviceId;
	private String profileName;
	/**
	 * The enabled flag is an int, not a boolean, and is sent as the integer element IsEnabled.
	 */
	private int isEnabled;
	private String state;

	@Override
	public Object getProperty(int param_pos) {
		Object property = null;

		switch (param_pos) {
		case DEVICE_ID:
			property = deviceId;
			break;

		case PROFILE_NAME:
			property = profileName;
			break;

		case IS_ENABLED:
			property = isEnabled;
			break;

		case STATE:
			property = state;
			break;

		// An unknown position returns null.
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
		case DEVICE_ID:
			// String fields are stored through toString. Null throws NullPointerException.
			deviceId = prop_value.toString();
			break;

		case PROFILE_NAME:
			profileName = prop_value.toString();
			break;

		case IS_ENABLED:
			// The value is parsed as an int, so text like "true" throws NumberFormatException.
			isEnabled = Integer.parseInt(prop_value.toString());
			break;

		case STATE:
			state = prop_value.toString();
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
		case DEVICE_ID:
			param_info.type = PropertyInfo.STRING_CLASS;
			param_info.name = "DeviceId";
			break;

		case PROFILE_NAME:
			param_info.type = PropertyInfo.STRING_CLASS;
			param_info.name = "ProfileName";
			break;

		case IS_ENABLED:
			param_info.type = PropertyInfo.INTEGER_CLASS;
			param_info.name = "IsEnabled";
			break;

		case STATE:
			param_info.type = PropertyInfo.STRING_CLASS;
			param_info.name = "State";
			break;

		default:
			break;
		}
	}

}
