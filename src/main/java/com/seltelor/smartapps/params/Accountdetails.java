/*
 * Holds one account and its amount as two string properties for SOAP serialization, read and
 * written at the indices ACCOUNT and AMOUNT. The amount is passed through a double on the way in,
 * so its stored text is normalized.
 */
package com.seltelor.smartapps.params;

import java.math.BigDecimal;
import java.util.Hashtable;

import org.custom.ksoap2.serialization.KvmSerializable;
import org.custom.ksoap2.serialization.PropertyInfo;

public class Accountdetails implements KvmSerializable {
	   private String account;
	   /**
	    * Both fields are null until set, and getProperty then returns null for them.
	    */
	   private String amount;
	   public static final int ACCOUNT = 0;
	   public static final int AMOUNT = 1;
	   public static final int PARAM_COUNT = 2;

	   public Object getProperty(int param_pos){
	      Object result = null;
	      switch(param_pos){
	      case ACCOUNT:
	         result = account;
	         break;
	      case AMOUNT:
	         result = amount;
	      break;
	      }
	      return result;
	   }

	   public void setProperty(int param_pos,Object val){
	      switch(param_pos){
	      case ACCOUNT:
	         this.account = val.toString();
	         break;
	      case AMOUNT:
	         // Parsing through a double stores its canonical text, so "5" becomes "5.0" and
	         // "10000000" becomes "1.0E+7". Non-numeric text throws NumberFormatException, and a
	         // null val throws NullPointerException.
	         this.amount = ""+ BigDecimal.valueOf(Double.parseDouble(val.toString()));
	         break;
	      }
	   }

	   public void getPropertyInfo(int param_pos,Hashtable hashtable,PropertyInfo propertyInfo){
	      switch(param_pos){
	      case ACCOUNT:
	         propertyInfo.type = PropertyInfo.STRING_CLASS;
	         propertyInfo.name = "account";
	         break;
	      case AMOUNT:
	         propertyInfo.type = PropertyInfo.STRING_CLASS;
	         propertyInfo.name = "amount";
	         break;
	      }
	   }
	   public int getPropertyCount(){
	      return PARAM_COUNT;
	   }
	}
