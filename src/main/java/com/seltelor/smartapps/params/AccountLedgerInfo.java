/*
 * Holds one ledger entry as seven indexed properties for ksoap2 SOAP serialization. The serializer
 * takes its index range from getPropertyCount, then uses getPropertyInfo to get each index's wire
 * name and type, and getProperty or setProperty to move the value. The index constants tie the
 * three switches together, so a property is exchanged correctly only when all three handle the
 * same number. Six values are kept as text and one as a long.
 */
package com.seltelor.smartapps.params;

import java.util.Hashtable;

import org.custom.ksoap2.serialization.KvmSerializable;
import org.custom.ksoap2.serialization.PropertyInfo;

public class AccountLedgerInfo implements KvmSerializable {

	private String billType;
	private String transactionDate;
	private String accountStatus;
	private String systemDate;
	private String transactionType;
	private String sourceSeqNo;
	/**
	 * Kept as a primitive, so it reads as 0 until set, and getProperty hands it out boxed as a
	 * Long.
	 */
	private long memberSep;

	public static final int BILL_TYPE = 0;
	public static final int TRAN_DATE = 1;
	public static final int ACC_STATUS = 2;
	public static final int SYS_DATE = 3;
	public static final int TRAN_TYPE = 4;
	public static final int SRC_SEQ_NO= 5;
	public static final int MBRSEP = 6;

	/**
	 * Must equal the number of index constants, 0 through 6, because the serializer walks every
	 * index below this count.
	 */
	public static final int PARAM_COUNT = 7;

	public Object getProperty(int param_pos){

		Object result = null;

		// An index outside 0 to 6 matches no case and yields null.
		switch(param_pos){
		case BILL_TYPE:
			result = billType;
			break;
		case TRAN_DATE:
			result = transactionDate;
			break;
		case ACC_STATUS:
			result = accountStatus;
			break;
		case SYS_DATE:
			result = systemDate;
			break;
		case TRAN_TYPE:
			result = transactionType;
			break;
		case SRC_SEQ_NO:
			result = sourceSeqNo;
			break;
		case MBRSEP:
			result = memberSep;
			break;
		}
		return result;	
	}

	/**
	 * A null val throws NullPointerException from toString, and an index outside 0 to 6 is
	 * silently ignored.
	 */
	public void setProperty(int param_pos,Object val){

		switch(param_pos){
		case BILL_TYPE:
			this.billType = val.toString();
			break;
		case TRAN_DATE:
			this.transactionDate = val.toString();
			break;
		case ACC_STATUS:
			this.accountStatus = val.toString();
			break;
		case SYS_DATE:
			this.systemDate = val.toString();
			break;
		case TRAN_TYPE:
			this.transactionType = val.toString();
			break;
		case SRC_SEQ_NO:
			this.sourceSeqNo = val.toString();
			break;		
		case MBRSEP:
			// Parses the value's text, so "42" becomes 42L, while non-numeric text throws
			// NumberFormatException and leaves the old value in place.
			this.memberSep = Long.parseLong(val.toString());
			break;		
		}
	}

	public void getPropertyInfo(int param_pos,Hashtable hashtable,PropertyInfo propertyInfo){

		switch(param_pos){
		case BILL_TYPE:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "BillType";
			break;
		case TRAN_DATE:
			// The two date entries are declared with the generic object type rather than string,
			// yet setProperty still stores only their toString text.
			propertyInfo.type = PropertyInfo.OBJECT_CLASS;
			propertyInfo.name = "TransactionDate";
			break;
		case ACC_STATUS:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "AccountStatus";
			break;
		case SYS_DATE:
			propertyInfo.type = PropertyInfo.OBJECT_CLASS;
			propertyInfo.name = "SystemDate";
			break;
		case TRAN_TYPE:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "TransactionType";
			break;
		case SRC_SEQ_NO:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "SourceSeqNo";
			break;			
		case MBRSEP:
			propertyInfo.type = PropertyInfo.LONG_CLASS;
			propertyInfo.name = "MemberSep";
			break;												
		}
	}
	public int getPropertyCount(){

		return PARAM_COUNT;
	}
}
