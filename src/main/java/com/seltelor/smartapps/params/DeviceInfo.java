/*
 * Describes a device for registration as ten positional string properties handed to the SOAP
 * serializer. Each slot constant is shared by getPropertyInfo, which gives the wire name and
 * String type, by getProperty, which returns the stored text, and by setProperty, which stores the
 * text of whatever value arrives. Because PARAM_COUNT is 10, the slots run 0 to 9 and must stay in
 * step with the three switches.
 */
package com.seltelor.smartapps.params;

import java.util.Hashtable;

import org.custom.ksoap2.serialization.KvmSerializable;
import org.custom.ksoap2.serialization.PropertyInfo;

/**
 * This Class contains property information of device registration web service
 * parameters. It is used to map the complex object.
 */

public class DeviceInfo implements KvmSerializable {

	/**
	 * Slot numbers are positions within this object only; the wire names in getPropertyInfo, such
	 * as "Manufacture" or "FlagOption", are what the service sees.
	 */
	public static final int MANUFACTURE = 0;
	public static final int MODEL_NAME = 1;
	public static final int OS_NAME = 2;
	public static final int HARDWARE_ID = 3;
	public static final int NOTIFY_ID = 4;
	public static final int OS_VERSION = 5;
	public static final int PROFILE_NAME = 6;
	public static final int FLAG_OPT = 7;
	public static final int APP_VERSION = 8;
	public static final int PUSH_NOTIFY_TYPE = 9;
	public static final int PARAM_COUNT = 10;

	/**
	 * Every field is a String, so numeric-looking values such as an OS version are kept and sent
	 * as text without parsing.
	 */
	private String manufacture;
	private String modelName;
	private String osName;
	private String hardwareId;
	private String notifyId;
	private String osVersion;
	private String profileName;
	private String flagOption;
	private String appVersion;
	private String pushNotifyType;

	/**
	 * Reads a field by slot; slot 10 or any negative number matches no case and returns null.
	 */
	@Override
	public Object getProperty(int param_pos) {
		Object property = null;

		switch (param_pos) {
		case MANUFACTURE:
			property = manufacture;
			break;

		case MODEL_NAME:
			property = modelName;
			break;

		case OS_NAME:
			property = osName;
			break;

		case HARDWARE_ID:
			property = hardwareId;
			break;

		case NOTIFY_ID:
			property = notifyId;
			break;

		case OS_VERSION:
			property = osVersion;
			break;

		case PROFILE_NAME:
			property = profileName;
			break;

		case FLAG_OPT:
			property = flagOption;
			break;

		case APP_VERSION:
			property = appVersion;
			break;

		case PUSH_NOTIFY_TYPE:
			property = pushNotifyType;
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

	/**
	 * Stores value.toString() for the slot, so a non-String argument is converted to its text; an
	 * unknown slot is ignored.
	 */
	@Override
	public void setProperty(int param_pos, Object prop_value) {
		switch (param_pos) {
		case MANUFACTURE:
			manufacture = prop_value.toString();
			break;

		case MODEL_NAME:
			modelName = prop_value.toString();
			break;

		case OS_NAME:
			osName = prop_value.toString();
			break;

		case HARDWARE_ID:
			hardwareId = prop_value.toString();
			break;

		case NOTIFY_ID:
			notifyId = prop_value.toString();
			break;

		case OS_VERSION:
			osVersion = prop_value.toString();
			break;

		case PROFILE_NAME:
			profileName = prop_value.toString();
			break;

		case FLAG_OPT:
			flagOption = prop_value.toString();
			break;

		case APP_VERSION:
			appVersion = prop_value.toString();
			break;

		// This is the last slot; a new field would take slot 10 and raise PARAM_COUNT to 11.
		case PUSH_NOTIFY_TYPE:
			pushNotifyType = prop_value.toString();
			break;

		default:
			break;
		}
	}

	/**
	 * Sets only type and name on the supplied PropertyInfo; all ten slots report String, and an
	 * out-of-range slot leaves it untouched.
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int param_pos,
			Hashtable property_attr, PropertyInfo param_info) {

		switch (param_pos) {
		case MANUFACTURE:
			param_info.type = PropertyInfo.STRING_CLASS;
			param_info.name = "Manufacture";
			break;

		case MODEL_NAME:
			param_info.type = PropertyInfo.STRING_CLASS;
			param_info.name = "ModelName";
			break;

		case OS_NAME:
			param_info.type = PropertyInfo.STRING_CLASS;
			param_info.name = "OsName";
			break;

		case HARDWARE_ID:
			param_info.type = PropertyInfo.STRING_CLASS;
			param_info.name = "HardwareId";
			break;

		case NOTIFY_ID:
			param_info.type = PropertyInfo.STRING_CLASS;
			param_info.name = "NotifyId";
			break;

		case OS_VERSION:
			param_info.type = PropertyInfo.STRING_CLASS;
			param_info.name = "OsVersion";
			break;

		case PROFILE_NAME:
			param_info.type = PropertyInfo.STRING_CLASS;
			param_info.name = "ProfileName";
			break;

		case FLAG_OPT:
			param_info.type = PropertyInfo.STRING_CLASS;
			param_info.name = "FlagOption";
			break;

		case APP_VERSION:
			param_info.type = PropertyInfo.STRING_CLASS;
			param_info.name = "AppVersion";
			break;

		case PUSH_NOTIFY_TYPE:
			param_info.type = PropertyInfo.STRING_CLASS;
			param_info.name = "PushNotifyType";
			break;

		default:
			break;
		}
	}

}
