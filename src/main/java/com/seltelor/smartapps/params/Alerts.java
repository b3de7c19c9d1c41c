package com.seltelor.smartapps.params;

import java.util.Hashtable;
import java.util.Vector;

import org.custom.ksoap2.serialization.KvmSerializable;
import org.custom.ksoap2.serialization.PropertyInfo;

/**
 * This Class contains property information of Alert web service parameters.
 * It is used to map the complex object. User has to create object of Alert 
 * class and add the object to Alerts.
 * it contains vector object of Alert Class. It List out all Alerts.
 */

public class Alerts extends Vector<Alert> implements KvmSerializable 
{
	@Override
	public Object getProperty(int param_pos) {
		// The position is the list index. Vector.get throws ArrayIndexOutOfBoundsException outside
		// 0..size() - 1.
		return this.get(param_pos);
	}
	
	@Override
	public int getPropertyCount() {
		return this.size();
	}
	
	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int param_pos, Hashtable property_attr,
			PropertyInfo param_infotype) {
		// Every element gets the name "Alert" and the Alert class, whatever param_pos is.
		param_infotype.name = "Alert"; 
		param_infotype.type = (new Alert ().getClass()); 		
	}
	
	@Override
	public void setProperty(int param_pos, Object prop_value) {
		// The position is ignored and the value is appended. A value that is not an Alert throws
		// ClassCastException.
		this.add((Alert)prop_value);
	}
}
