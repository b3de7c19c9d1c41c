/*
 * Serves as a list of Accountdetails that serializes as repeated "Accountdetails" elements, with
 * the element count taken from the list's current size.
 */
package com.seltelor.smartapps.params;

import java.util.Hashtable;
import java.util.Vector;

import org.custom.ksoap2.serialization.KvmSerializable;
import org.custom.ksoap2.serialization.PropertyInfo;

public class Accounts extends Vector<Accountdetails> implements KvmSerializable {    
    public Accounts() {        
        super();
    }
    public Object getProperty(int param_pos) {
        // Indices outside 0 to size-1 throw ArrayIndexOutOfBoundsException from Vector.get instead
        // of returning null.
        return this.get(param_pos); 
    }
    public int getPropertyCount() {        
        return this.size();
    }
    /**
     * Ignores param_pos and appends, so entries keep the order in which they arrive. A value that
     * is not an Accountdetails throws ClassCastException.
     */
    public void setProperty(int param_pos, Object val) {
        this.add((Accountdetails) val);               
    }
    public void getPropertyInfo(int param_pos, Hashtable hashtable, PropertyInfo propertyInfo) {
    	propertyInfo.name = "Accountdetails";      
    	propertyInfo.type = new Accountdetails().getClass();        
    }    
}
