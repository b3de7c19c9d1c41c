package com.seltelor.smartapps.params;

import java.util.Hashtable;
import java.util.Vector;

import org.custom.ksoap2.serialization.KvmSerializable;
import org.custom.ksoap2.serialization.PropertyInfo;

/**
 * This Class contains property information of Device web service parameters. It
 * is used to map the complex object. User has to create object of Device class
 * and add the object to DeviceList. it contains vector object of Device Class.
 * It List out all Devices.
 */

public class DeviceList extends Vector<Device> implements KvmSerializable {

	/**
	 * The position is the list index. Vector.get throws ArrayIndexOutOfBoundsException outside
	 * 0..size() - 1.
	 */
	@Override
	public Object getProperty(int param_pos) {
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
		// Every element gets the name "Device" and the Device class, whatever param_pos is.
		param_infotype.name = "Device";
		param_infotype.type = (new Device().getClass());
	}

	@Override
	public void setProperty(int param_pos, Object prop_value) {
		// The position is ignored and the value is appended. A value that is not a Device throws
		// ClassCastException.
		this.add((Device) prop_value);
	}
}
