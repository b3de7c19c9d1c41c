package com.seltelor.smartapps.params;

import java.util.Hashtable;

import org.custom.ksoap2.serialization.KvmSerializable;
import org.custom.ksoap2.serialization.PropertyInfo;

/**
 * This Class contains property information of Alert web service parameters.
 * It is used to map the complex object. It is used to create input parameters 
 * dynamically for Alert. User has to pass defined property information that has 
 * AlertId, Alert-Type, Criteria
 */

public class Alert implements KvmSerializable
{
	/**
	 * These positions run from 0 to PARAM_COUNT - 1. getProperty, setProperty and getPropertyInfo
	 * must all use the same position for each field.
	 */
	public static final int ALERT_ID 		= 0;
	public static final int ALERT_TYPE		= 1;  
	public static final int CRITERIA 		= 2;
	public static final int PARAM_COUNT 	= 3;
	
	private int    alertId;
	private String alertType;
	private String criteria;
	
	@Override
	public Object getProperty(int param_pos) {
		Object property = null;
		
		switch (param_pos) 
		{
		case ALERT_ID:
			property = alertId;
			break;

		case ALERT_TYPE:
			property = alertType;
			break;
			
		case CRITERIA:
			property = criteria;
			break;

		// Any position outside 0..2 leaves property as null, and null is returned.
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
		case ALERT_ID:
			// Integer.parseInt throws NumberFormatException on text that is not an int, and a null
			// value throws NullPointerException at toString.
			alertId = Integer.parseInt(prop_value.toString());
			break;

		case ALERT_TYPE:
			alertType = prop_value.toString();
			break;
			
		case CRITERIA:
			criteria = prop_value.toString();
			break;

		default:
			break;
		}
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int param_pos,
			Hashtable property_attr, PropertyInfo param_info) {
		
		switch (param_pos) 
		{
		case ALERT_ID:
			param_info.type = PropertyInfo.INTEGER_CLASS;
			param_info.name = "AlertId";
			break;
			
		case ALERT_TYPE:
			param_info.type = PropertyInfo.STRING_CLASS;
			param_info.name = "AlertType";
			break;
			
		case CRITERIA:
			param_info.type = PropertyInfo.STRING_CLASS;
			param_info.name = "Criteria";
			break;
			
		default:
			break;
		}
	}

}
