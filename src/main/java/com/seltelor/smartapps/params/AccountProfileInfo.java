/*
 * Carries an account holder's profile as 52 indexed string properties for SOAP serialization: a
 * prior set of contact details and a current set. The int constants are the positions. For each
 * position, getPropertyInfo gives a wire name and the string type, getProperty returns the field
 * and setProperty stores the value's text. Every field starts as an empty string, so an unset
 * property is sent as "" rather than null. The serializer relies on PARAM_COUNT to bound the
 * indices, so the constants, the three switches and the count must change together.
 */
package com.seltelor.smartapps.params;

import java.util.Hashtable;

import org.custom.ksoap2.serialization.KvmSerializable;
import org.custom.ksoap2.serialization.PropertyInfo;

public class AccountProfileInfo implements KvmSerializable {

	/**
	 * Indices 0 to 2 identify the account. Each position must reach the same field in getProperty,
	 * setProperty and getPropertyInfo, or a value travels under the wrong wire name.
	 */
	public static final int ACC_PROFILE_SSN = 0;
	public static final int ACC_NAME = 1;
	public static final int ACC_NUMBER= 2;

	/**
	 * Positions 3 to 17 hold the prior contact details, which go out under wire names starting
	 * with "OLD"; for example, OLD_ADDR1 is sent as "OLDAddress1".
	 */
	public static final int OLD_INCARE_OF = 3;
	public static final int OLD_ADDR1 = 4;
	public static final int OLD_ADDR2 = 5;
	public static final int OLD_ADDR3 = 6;
	public static final int OLD_ZIP_CODE = 7;
	public static final int OLD_SMALL_BUSINESS_NO = 8;
	public static final int OLD_DLNO = 9;
	public static final int OLD_SPOUSE_NAME = 10;
	public static final int OLD_EMAIL_ADDR = 11;
	public static final int OLD_HOME_PHONE = 12;
	public static final int OLD_BUSINESS_PHONE = 13;
	public static final int OLD_OTHER_PHONE = 14;
	public static final int OLD_CELL_PHONE = 15;
	public static final int OLD_PAGER_NUMBER = 16;
	public static final int OLD_FAX_NUMBER = 17;
	/**
	 * Positions 18 to 33 are the current counterparts of the OLD group, plus EMAIL_ADDR2 at 27,
	 * which has no OLD partner. The two groups are therefore not a fixed distance apart: OLD_ADDR1
	 * (4) to ADDRESS1 (19) is 15, but OLD_HOME_PHONE (12) to HOME_PHONE (28) is 16.
	 */
	public static final int IN_CARE_OF = 18;
	public static final int ADDRESS1 = 19;
	public static final int ADDRESS2 = 20;
	public static final int ADDRESS3 = 21;
	public static final int ZIP_CODE = 22;
	public static final int SMALL_BUSINESS_NO = 23;
	public static final int DDL_NO = 24;
	public static final int SPOUSE_NAME = 25;
	public static final int EMAIL_ADDR = 26;
	public static final int EMAIL_ADDR2 = 27;
	public static final int HOME_PHONE = 28;
	public static final int BUSINESS_PHONE = 29;
	public static final int OTHER_PHONE_NUMBER = 30;
	public static final int CELL_PHONE_NUMBER = 31;
	public static final int PAGER_NUMBER = 32;
	public static final int FAX_NUMBER = 33;
	/**
	 * Positions 34 to 38 hold the holder's name in separate parts, followed by a parsed flag, each
	 * exchanged as its own string.
	 */
	public static final int LAST_NAME = 34;
	public static final int FIRST_NAME = 35;
	public static final int MIDDLE_NAME = 36;
	public static final int NAME_SUFFIX = 37;
	public static final int PARSED_FLAG = 38;
	/**
	 * Positions 39 to 47 split the billing address into components, numbered from zip at 39 up to
	 * street number at 47.
	 */
	public static final int BILL_ZIP = 39;
	public static final int BILL_STATE = 40;
	public static final int BILL_CITY = 41;
	public static final int BILL_ADDR2 = 42;
	public static final int BILL_DIR_SUFFIX = 43;
	public static final int BILL_DIR_PREFIX = 44;
	public static final int BILL_STREET_SUFFIX = 45;
	public static final int BILL_STREET = 46;
	public static final int BILL_STREET_NO = 47;	
	/**
	 * Positions 48 to 51 split the spouse's name into parts, kept apart from the whole SPOUSE_NAME
	 * at 25.
	 */
	public static final int SPOUSE_SUFFIX = 48;	
	public static final int SPOUSE_MID_NAME = 49;	
	public static final int SPOUSE_LAST_NAME = 50;
	public static final int SPOUSE_FIRST_NAME = 51;
	

	/**
	 * Equals the highest index, 51, plus one. Adding a property needs a new constant, a field, a
	 * case in each of the three switches and a higher count. Without all of these, the serializer
	 * either skips the new index or asks for one the switches do not handle.
	 */
	public static final int PARAM_COUNT = 52;

	 /**
	  * An empty-string default means that every known index reads as "" before anything is
	  * assigned, never as null.
	  */
	 private String accProfileSSN="";
	 private String accName="";
	 private String accNumber="";
	 private String oldIncareOf="";
	 private String oldAddress1="";
	 private String oldAddress2="";
	 private String oldAddress3="";
	 private String oldZipCode="";
	 private String oldSmallBusinessNo="";
	 private String oldDLNo="";
	 private String oldSpouseName="";
	 private String oldEmailAddress="";
	 private String oldHomePhone="";
	 private String oldBusinessPhone="";
	 private String oldOtherPhoneNumber="";
	 private String oldCellPhoneNumber="";
	 private String oldPagerNumber="";
	 private String oldFaxNumber="";
	 private String inCareOf="";
	 private String address1="";
	 private String address2="";
	 private String address3="";
	 private String zipCode="";
	 private String smallBusinessNo="";
	 /**
	  * Goes out as "DDLNO" at position 24, while its prior counterpart at 9 goes out as "OLDDLNo",
	  * so the two names differ in more than the prefix.
	  */
	 private String DDLNO="";
	 private String spouseName="";
	 private String emailAddress="";
	 private String emailAddress2="";
	 private String homePhone="";
	 private String businessPhone="";
	 private String otherPhoneNumber="";
	 private String cellPhoneNumber="";
	 private String pagerNumber="";
	 private String faxNumber="";
	 private String lastName="";
	 private String firstName="";
	 private String middleName="";
	 private String nameSuffix="";
	 private String parsedFlag="";
	 private String billingZip="";
	 private String billingState="";
	 private String billingCity="";
	 private String billingAddr2="";
	 private String billingDirSuffix="";
	 private String billingDirPrefix="";
	 private String billingStreetSuffix="";
	 private String billingStreet="";
	 private String billingStreetNo="";
	 /**
	  * Only the strings set in getPropertyInfo name the serialized elements. Renaming these Java
	  * fields changes nothing on the wire, whereas editing those strings changes what is sent and
	  * what is expected.
	  */
	 private String spouceSuffix="";
	 private String spouceMiddleName="";
	 private String spouceLastName="";
	 private String spoueFirstName="";

	/**
	 * Looks up by position. Any index outside 0 to 51 falls through every case and returns null.
	 */
	public Object getProperty(int param_pos){

		Object result = null;

		// The cases follow the constant order so that each field can be checked against its
		// constant by reading down; the order of cases does not affect the result.
		switch(param_pos){
		case ACC_PROFILE_SSN:
			result = accProfileSSN;
			break;
		case ACC_NAME:
			result = accName;
			break;
		case ACC_NUMBER:
			result = accNumber;
			break;	
		case OLD_INCARE_OF:
			result = oldIncareOf;
			break;
		case OLD_ADDR1:
			result = oldAddress1;
			break;	
		case OLD_ADDR2:
			result = oldAddress2;
			break;
		case OLD_ADDR3:
			result = oldAddress3;
			break;		
		case OLD_ZIP_CODE:
			result = oldZipCode;
			break;
		case OLD_SMALL_BUSINESS_NO:
			result = oldSmallBusinessNo;
			break;	
		case OLD_DLNO:
			result = oldDLNo;
			break;
		case OLD_SPOUSE_NAME: 
			result = oldSpouseName;
			break;		
		case OLD_EMAIL_ADDR: 
			result = oldEmailAddress;
			break;
		case OLD_HOME_PHONE: 
			result = oldHomePhone;
			break;	
		case OLD_BUSINESS_PHONE:
			result = oldBusinessPhone;
			break;	
		case OLD_OTHER_PHONE:
			result = oldOtherPhoneNumber;
			break;
		case OLD_CELL_PHONE:
			result = oldCellPhoneNumber;
			break;	
		case OLD_PAGER_NUMBER:
			result = oldPagerNumber;
			break;
		case OLD_FAX_NUMBER:
			result = oldFaxNumber;
			break;	
		// From here the switch returns the current details; IN_CARE_OF at 18 is the partner of
		// OLD_INCARE_OF at 3.
		case IN_CARE_OF:
			result = inCareOf;
			break;
		case ADDRESS1:
			result = address1;
			break;	
		case ADDRESS2:
			result = address2;
			break;
		case ADDRESS3:
			result = address3;
			break;			
		case ZIP_CODE:
			result = zipCode;
			break;
		case SMALL_BUSINESS_NO:
			result = smallBusinessNo;
			break;	
		case DDL_NO:
			result = DDLNO;
			break;
		case SPOUSE_NAME:
			result = spouseName;
			break;		
		case EMAIL_ADDR:
			result = emailAddress;
			break;
		case EMAIL_ADDR2:
			result = emailAddress2;
			break;	
		case HOME_PHONE:
			result = homePhone;
			break;
		case BUSINESS_PHONE:
			result = businessPhone;
			break;		
		case OTHER_PHONE_NUMBER:
			result = otherPhoneNumber;
			break;
		case CELL_PHONE_NUMBER:
			result = cellPhoneNumber;
			break;	
		case PAGER_NUMBER:
			result = pagerNumber;
			break;
		case FAX_NUMBER:
			result = faxNumber;
			break;	
		// The name parts are returned as stored; nothing here derives them from ACC_NAME or joins
		// them back together.
		case LAST_NAME:
			result = lastName;
			break;
		case FIRST_NAME:
			result = firstName;
			break;	
		case MIDDLE_NAME:
			result = middleName;
			break;
		case NAME_SUFFIX:
			result = nameSuffix;
			break;		
		case PARSED_FLAG:
			result = parsedFlag;
			break;
		case BILL_ZIP:
			result = billingZip;
			break;		
		case BILL_STATE:
			result = billingState;
			break;
		case BILL_CITY:
			result = billingCity;
			break;	
		case BILL_ADDR2:
			result = billingAddr2;
			break;
		case BILL_DIR_SUFFIX:
			result = billingDirSuffix;
			break;	
		case BILL_DIR_PREFIX:
			result = billingDirPrefix;
			break;
		case BILL_STREET_SUFFIX:
			result = billingStreetSuffix;
			break;	
		case BILL_STREET:
			result = billingStreet;
			break;
		case BILL_STREET_NO:
			result = billingStreetNo;
			break;
		// The spouse-part constants read fields spelled "spouce" and "spoue". The case label alone
		// decides which field is returned, so the spelling has no effect on the mapping.
		case SPOUSE_SUFFIX:
			result = spouceSuffix;
			break;	
		case SPOUSE_MID_NAME:
			result = spouceMiddleName;
			break;
		case SPOUSE_LAST_NAME:
			result = spouceLastName;
			break;	
		case SPOUSE_FIRST_NAME:
			result = spoueFirstName;
			break;
		}
		return result;
	}

	/**
	 * Every case stores val.toString(), so a number passed in is kept as its text; for example,
	 * 12345 becomes "12345". A null val throws NullPointerException, and an index outside 0 to 51
	 * changes nothing.
	 */
	public void setProperty(int param_pos,Object val){

		switch(param_pos){
		case ACC_PROFILE_SSN:
			this.accProfileSSN = val.toString();
			break;
		case ACC_NAME:
			this.accName = val.toString();
			break;
		case ACC_NUMBER:
			this.accNumber = val.toString();
			break;
			
		// The OLD group is written independently of the current group, so setting ADDRESS1 leaves
		// OLD_ADDR1 as it was.
		case OLD_INCARE_OF:
			this.oldIncareOf = val.toString();
			break;
		case OLD_ADDR1:
			this.oldAddress1 = val.toString();
			break;
		case OLD_ADDR2:
			this.oldAddress2 = val.toString();
			break;
		case OLD_ADDR3:
			this.oldAddress3 = val.toString();
			break;
		case OLD_ZIP_CODE:
			this.oldZipCode = val.toString();
			break;
		case OLD_SMALL_BUSINESS_NO:
			this.oldSmallBusinessNo = val.toString();
			break;
		case OLD_DLNO:
			this.oldDLNo = val.toString();
			break;
			
		case OLD_SPOUSE_NAME:
			this.oldSpouseName = val.toString();
			break;
		case OLD_EMAIL_ADDR:
			this.oldEmailAddress = val.toString();
			break;
		case OLD_HOME_PHONE:
			this.oldHomePhone = val.toString();
			break;
		case OLD_BUSINESS_PHONE:
			this.oldBusinessPhone = val.toString();
			break;
		case OLD_OTHER_PHONE:
			this.oldOtherPhoneNumber = val.toString();
			break;
		case OLD_CELL_PHONE:
			this.oldCellPhoneNumber = val.toString();
			break;	
			
		case OLD_PAGER_NUMBER:
			this.oldPagerNumber = val.toString();
			break;
		case OLD_FAX_NUMBER:
			this.oldFaxNumber = val.toString();
			break;
		// The current contact fields are overwritten one by one. A caller that sets only ZIP_CODE
		// keeps the earlier ADDRESS1 to ADDRESS3 values.
		case IN_CARE_OF:
			this.inCareOf = val.toString();
			break;
		case ADDRESS1:
			this.address1 = val.toString();
			break;	
		case ADDRESS2:
			this.address2 = val.toString();
			break;
			
		case ADDRESS3:
			this.address3 = val.toString();
			break;
		case ZIP_CODE:
			this.zipCode = val.toString();
			break;
		case SMALL_BUSINESS_NO:
			this.smallBusinessNo = val.toString();
			break;
		case DDL_NO:
			this.DDLNO = val.toString();
			break;			
			
		case SPOUSE_NAME:
			this.spouseName = val.toString();
			break;
		case EMAIL_ADDR:
			this.emailAddress = val.toString();
			break;
		case EMAIL_ADDR2:
			this.emailAddress2 = val.toString();
			break;
		case HOME_PHONE:
			this.homePhone = val.toString();
			break;
		case BUSINESS_PHONE:
			this.businessPhone = val.toString();
			break;
		case OTHER_PHONE_NUMBER:
			this.otherPhoneNumber = val.toString();
			break;	
			
		case CELL_PHONE_NUMBER:
			this.cellPhoneNumber = val.toString();
			break;
		case PAGER_NUMBER:
			this.pagerNumber = val.toString();
			break;
		case FAX_NUMBER:
			this.faxNumber = val.toString();
			break;
		// Name parts are stored exactly as given. No splitting or joining happens here, so setting
		// LAST_NAME does not touch ACC_NAME or SPOUSE_NAME.
		case LAST_NAME:
			this.lastName = val.toString();
			break;	
		case FIRST_NAME:
			this.firstName = val.toString();
			break;
			
		case MIDDLE_NAME:
			this.middleName = val.toString();
			break;
		case NAME_SUFFIX:
			this.nameSuffix = val.toString();
			break;
		// Stores the text of whatever object is passed, so Boolean.TRUE becomes "true" and the
		// integer 1 becomes "1". The two are different strings on the wire.
		case PARSED_FLAG:
			this.parsedFlag = val.toString();
			break;
		// Each billing component is kept separately, so a caller must set every part it wants
		// sent; the parts not set stay "".
		case BILL_ZIP:
			this.billingZip = val.toString();
			break;
		case BILL_STATE:
			this.billingState = val.toString();
			break;			
		case BILL_CITY:
			this.billingCity = val.toString();
			break;
		case BILL_ADDR2:
			this.billingAddr2 = val.toString();
			break;
		case BILL_DIR_SUFFIX:
			this.billingDirSuffix = val.toString();
			break;
		case BILL_DIR_PREFIX:
			this.billingDirPrefix = val.toString();
			break;	
		case BILL_STREET_SUFFIX:
			this.billingStreetSuffix = val.toString();
			break;
			
		case BILL_STREET:
			this.billingStreet = val.toString();
			break;
		case BILL_STREET_NO:
			this.billingStreetNo = val.toString();
			break;
		// Spouse parts are independent of SPOUSE_NAME at 25, so setting them leaves the whole-name
		// field untouched.
		case SPOUSE_SUFFIX:
			this.spouceSuffix = val.toString();
			break;
		case SPOUSE_MID_NAME:
			this.spouceMiddleName = val.toString();
			break;
		case SPOUSE_LAST_NAME:
			this.spouceLastName = val.toString();
			break;
		case SPOUSE_FIRST_NAME:
			this.spoueFirstName = val.toString();
			break;	
		}
	}

	/**
	 * Each known index gets STRING_CLASS and a fixed name. An unknown index leaves propertyInfo
	 * exactly as passed in, and the hashtable argument is not read.
	 */
	public void getPropertyInfo(int param_pos,Hashtable hashtable,PropertyInfo propertyInfo){

		switch(param_pos){
		case ACC_PROFILE_SSN:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "AccountProfileSSN";
			break;
		case ACC_NAME:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "AccountName";
			break;
		case ACC_NUMBER:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "AccountNumber";
			break;			
			
		case OLD_INCARE_OF:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			// Prior-group names put the uppercase "OLD" in front of the field's name, as in
			// "OLDIncareOf". This differs in letter case from the current "InCareOf" sent for
			// position 18.
			propertyInfo.name = "OLDIncareOf";
			break;
		case OLD_ADDR1:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "OLDAddress1";
			break;
		case OLD_ADDR2:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "OLDAddress2";
			break;	
		case OLD_ADDR3:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "OLDAddress3";
			break;
		case OLD_ZIP_CODE:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "OLDZipCode";
			break;
		case OLD_SMALL_BUSINESS_NO:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "OLDSmallBusinessNo";
			break;						
		case OLD_DLNO:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "OLDDLNo";
			break;

		case OLD_SPOUSE_NAME:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "OLDSpouseName";
			break;
		case OLD_EMAIL_ADDR:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "OLDEmailAddress";
			break;
		case OLD_HOME_PHONE:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "OLDHomePhone";
			break;
		case OLD_BUSINESS_PHONE:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "OLDBusinessPhone";
			break;	
		case OLD_OTHER_PHONE:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "OLDOtherPhoneNumber";
			break;
		case OLD_CELL_PHONE:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "OLDCellPhoneNumber";
			break;	
		case OLD_PAGER_NUMBER:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "OLDPagerNumber";
			break;
		case OLD_FAX_NUMBER:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "OLDFaxNumber";
			break;			
		// Current-group names carry no prefix, so each one is the matching OLD name with "OLD"
		// removed, except for the capitalisation of "InCareOf" and the name "DDLNO".
		case IN_CARE_OF:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "InCareOf";
			break;
		case ADDRESS1:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "Address1";
			break;
		case ADDRESS2:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "Address2";
			break;	
		case ADDRESS3:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "Address3";
			break;
		case ZIP_CODE:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "ZipCode";
			break;	
		case SMALL_BUSINESS_NO:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "SmallBusinessNo";
			break;			
		case DDL_NO:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "DDLNO";
			break;		
			
		case SPOUSE_NAME:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "SpouseName";
			break;
		case EMAIL_ADDR:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "EmailAddress";
			break;
		case EMAIL_ADDR2:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "EmailAddress2";
			break;			
		case HOME_PHONE:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "HomePhone";
			break;
		case BUSINESS_PHONE:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "BusinessPhone";
			break;	
		case OTHER_PHONE_NUMBER:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "OtherPhoneNumber";
			break;
		case CELL_PHONE_NUMBER:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "CellPhoneNumber";
			break;	
		case PAGER_NUMBER:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "PagerNumber";
			break;
		case FAX_NUMBER:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "FaxNumber";
			break;
		// Name parts each get their own element, so a receiver sees LastName, FirstName,
		// MiddleName and NameSuffix separately rather than one combined value.
		case LAST_NAME:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "LastName";
			break;	
		case FIRST_NAME:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "FirstName";
			break;	
		case MIDDLE_NAME:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "MiddleName";
			break;
		case NAME_SUFFIX:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "NameSuffix";
			break;	
		case PARSED_FLAG:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "ParsedFlag";
			break;
		// The billing names all start with "Billing", matching the BILL_ constants in order from
		// zip to street number.
		case BILL_ZIP:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "BillingZip";
			break;	
		case BILL_STATE:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "BillingState";
			break;
			
		case BILL_CITY:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "BillingCity";
			break;	
		case BILL_ADDR2:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "BillingAddr2";
			break;	
		case BILL_DIR_SUFFIX:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "BillingDirSuffix";
			break;	
		case BILL_DIR_PREFIX:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "BillingDirPrefix";
			break;	
		case BILL_STREET_SUFFIX:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "BillingStreetSuffix";
			break;	
		case BILL_STREET:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "BillingStreet";
			break;	
		case BILL_STREET_NO:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "BillingStreetNo";
			break;														
			
		case SPOUSE_SUFFIX:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			// The spouse-part names go out exactly as spelled here, and "SpoueFirstName" differs
			// from the other three in the group. Any code matching on these names has to use them
			// letter for letter.
			propertyInfo.name = "SpouceSuffix";
			break;
		case SPOUSE_MID_NAME:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "SpouceMiddleName";
			break;
		case SPOUSE_LAST_NAME:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "SpouceLastName";
			break;
		case SPOUSE_FIRST_NAME:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "SpoueFirstName";
			break;						
		}
	}
	/**
	 * Returns the fixed count 52 whatever values were set, so the serializer is told of every
	 * property, and unset ones go out as "".
	 */
	public int getPropertyCount(){
		return PARAM_COUNT;
	}
}
