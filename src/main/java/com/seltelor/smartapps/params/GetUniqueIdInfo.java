/*
 * Reports zero properties, so ServiceConnection.writeElement serializes it as an element with no
 * children; getProperty returns null, and setProperty and getPropertyInfo do nothing.
 */
package com.seltelor.smartapps.params;

import java.util.Hashtable;

import org.custom.ksoap2.serialization.KvmSerializable;
import org.custom.ksoap2.serialization.PropertyInfo;

/**
 * GetUniqueId takes no parameters: this class maps an empty request.
 */
public class GetUniqueIdInfo implements KvmSerializable {

    @Override
    public Object getProperty(int param_pos) {
        return null;
    }

    @Override
    public int getPropertyCount() {
        return 0;
    }

    @Override
    public void setProperty(int param_pos, Object prop_value) {
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void getPropertyInfo(int param_pos, Hashtable property_attr, PropertyInfo param_infotype) {
    }
}
