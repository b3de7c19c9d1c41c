/*
 * Holds the five fields of a user-login creation request for the SOAP serializer, addressed by
 * slot number. The same constants drive all three switches, so getPropertyInfo's name and type for
 * a slot, getProperty's value and setProperty's target stay aligned. Adding a field needs a new
 * constant, a higher PARAM_COUNT and a case in each switch.
 */
package com.seltelor.smartapps.params;

import java.util.Hashtable;

import org.custom.ksoap2.serialization.KvmSerializable;
import org.custom.ksoap2.serialization.PropertyInfo;

/**
 * This Class contains property information of web service parameters.
 * It is used to map the complex object. 
 * It is used to create input parameters dynamically for CreateUserLogin. 
 * User has to pass defined property information that has MbrNumber, UserId, FirstName,
 * LastName, MiddleName.
 */

public class CreateUserLogin implements KvmSerializable {
	public static final int MBR_NUMBER 		= 0;
	public static final int USER_ID 		= 1;
	public static final int FIRST_NAME 		= 2;
	public static final int LAST_NAME 		= 3;
	public static final int MIDDLE_NAME 	= 4;
	public static final int PARAM_COUNT 	= 5;
	
	/**
	 * Kept as an int but published under the wire name "MemberNumber" with the Integer type.
	 */
	private int    memberNumber;
	private String userId;	
	private String firstName;
	private String lastName;
	private String middleName;

	/**
	 * The member number comes back boxed as an Integer; an unknown slot falls to the default and
	 * returns null.
	 */
	@Override
	public Object getProperty(int param_pos) {
		Object property = null;
		
		switch (param_pos) 
		{
		case MBR_NUMBER:
			property = memberNumber;
			break;

		case USER_ID:
			property = userId;
			break;
			
		case FIRST_NAME:
			property = firstName;
			break;
			
		case LAST_NAME:
			property = lastName;
			break;
			
		case MIDDLE_NAME:
			property = middleName;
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
		case MBR_NUMBER:
			// Text such as "1024" parses to 1024; text that is not a whole number in int range
			// throws NumberFormatException and leaves the field unchanged.
			memberNumber = Integer.parseInt(prop_value.toString());
			break;

		case USER_ID:
			userId = prop_value.toString();
			break;
			
		case FIRST_NAME:
			firstName = prop_value.toString();
			break;
			
		case LAST_NAME:
			lastName = prop_value.toString();
			break;
			
		case MIDDLE_NAME:
			middleName = prop_value.toString();
			break;
			
		default:
			break;
		}
	}

	/**
	 * Fills the caller's PropertyInfo in place; for an unknown slot it is left as passed in.
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int param_pos,
			Hashtable property_attr, PropertyInfo param_info) {
		
		switch (param_pos) 
		{
		case MBR_NUMBER:
			param_info.type = PropertyInfo.INTEGER_CLASS;
			param_info.name = "MemberNumber";
			break;
			
		case USER_ID:
			param_info.type = PropertyInfo.STRING_CLASS;
			param_info.name = "UserId";
			break;
			
		case FIRST_NAME:
			param_info.type = PropertyInfo.STRING_CLASS;
			param_info.name = "FirstName";
			break;
			
		case LAST_NAME:
			param_info.type = PropertyInfo.STRING_CLASS;
			param_info.name = "LastName";
			break;
			
		case MIDDLE_NAME:
			param_info.type = PropertyInfo.STRING_CLASS;
			param_info.name = "MiddleName";
			break;
			
		default:
			break;
		}
	}

}
