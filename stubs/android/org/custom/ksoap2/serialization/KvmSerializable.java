/*
 * Stand-in for the customised ksoap2 library (not served by any registry): only the members the app calls.
 * An object that serialises itself as a SOAP element with indexed properties.
 */
package org.custom.ksoap2.serialization;

import java.util.Hashtable;

public interface KvmSerializable {

    Object getProperty(int index);

    int getPropertyCount();

    void getPropertyInfo(int index, Hashtable properties, PropertyInfo info);

    void setProperty(int index, Object value);
}
