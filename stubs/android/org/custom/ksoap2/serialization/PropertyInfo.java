/*
 * Stand-in for the customised ksoap2 library (not served by any registry): only the members the app calls.
 * Describes one SOAP parameter: its element name, its value and its type.
 */
package org.custom.ksoap2.serialization;

public class PropertyInfo {

    public static final Object STRING_CLASS = String.class;
    public static final Object INTEGER_CLASS = Integer.class;
    public static final Object LONG_CLASS = Long.class;
    public static final Object OBJECT_CLASS = Object.class;

    public String name;
    public Object type = OBJECT_CLASS;
    private Object value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public Object getType() {
        return type;
    }

    public void setType(Object type) {
        this.type = type;
    }
}
