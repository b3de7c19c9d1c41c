/*
 * Pairs a type string with an Accounts list so that both travel as one SOAP object. The ACCOUNTS
 * property is declared with the Accounts class, so the list and its Accountdetails entries are
 * handled as a nested object rather than text.
 */
package com.seltelor.smartapps.params;

import java.util.Hashtable;

import org.custom.ksoap2.serialization.KvmSerializable;
import org.custom.ksoap2.serialization.PropertyInfo;

public class AccountsInfo implements KvmSerializable {
   private String type;
   private Accounts accounts;
   public static final int TYPE = 0;
   public static final int ACCOUNTS = 1;
   public static final int PARAM_COUNT = 2;

   public Object getProperty(int param_pos){
      Object result = null;
      switch(param_pos){
      case TYPE:
         result = type;
         break;
      case ACCOUNTS:
         result = accounts;
      break;
      }
      return result;
   }

   public void setProperty(int param_pos,Object val){
      switch(param_pos){
      case TYPE:
         this.type = val.toString();
         break;
      case ACCOUNTS:
         // The cast accepts only an Accounts instance and throws ClassCastException otherwise. The
         // reference is stored directly, so later changes made through either reference are
         // shared.
         this.accounts =  (Accounts) val;	
         break;
      }
   }

   /**
    * An index other than 0 or 1 leaves propertyInfo unchanged, and the hashtable argument is not
    * read.
    */
   public void getPropertyInfo(int param_pos,Hashtable hashtable,PropertyInfo propertyInfo){
      switch(param_pos){
      case TYPE:
         propertyInfo.type = PropertyInfo.STRING_CLASS;
         propertyInfo.name = "type";
         break;
      case ACCOUNTS:
         propertyInfo.type = new Accounts().getClass();
         propertyInfo.name = "Accounts";
         break;
      }
   }
   public int getPropertyCount(){
      return PARAM_COUNT;
   }
}
