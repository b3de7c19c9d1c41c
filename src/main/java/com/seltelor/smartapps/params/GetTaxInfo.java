/*
 * Sends a list of long values as repeated "long" elements: the list size is the property count,
 * and each index returns its element.
 */
package com.seltelor.smartapps.params;

import java.util.Hashtable;
import java.util.Vector;

import org.custom.ksoap2.serialization.KvmSerializable;
import org.custom.ksoap2.serialization.PropertyInfo;

/**
 * This class GetTaxInfo maps a list of long values, each serialized as a
 * "long" element.
 */

public class GetTaxInfo extends Vector<Long> implements KvmSerializable {

	@Override
	public Object getProperty(int param_pos) {
		return this.get(param_pos);
	}

	@Override
	public int getPropertyCount() {
		return this.size();
	}

	/**
	 * Ignores the slot and appends, parsing the value's text; "17" adds 17L.
	 */
	@Override
	public void setProperty(int param_pos, Object prop_value) {
		this.add(Long.parseLong(prop_value.toString()));
	}
	
	/**
	 * Every index reports the same name and Long type.
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int param_pos, Hashtable property_attr,
			PropertyInfo param_infotype) {
		param_infotype.name = "long";
		param_infotype.type = PropertyInfo.LONG_CLASS;

	}
}
