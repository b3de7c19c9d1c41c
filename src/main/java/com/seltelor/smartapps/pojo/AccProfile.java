/*
 * Keeps a single account profile object in a static field, created on the first getInstance call.
 * clearAccProfileData nulls that field, so the next call returns a new object with every field
 * null, while references already handed out still see the old values.
 */
package com.seltelor.smartapps.pojo;

public class AccProfile {

	private static AccProfile accProfile;

	private AccProfile() {
	}

	public static AccProfile getInstance() {
		if (accProfile == null) {
			accProfile = new AccProfile();
		}
		return accProfile;
	}

	public void clearAccProfileData() {
		accProfile = null;
	}

	private String accountNumber;
	private String accountName;
	private String AcctProfileSSN;
	private String spouseName;
	private String firstname;
	private String lastname;
	private String midname;
	private String namesuf;
	private String spefirstname;
	private String spelastname;
	private String spemidname;
	private String spenamesuf;

	private String street;
	private String streetnbr;
	private String dirpref;
	private String dirsuf;
	private String streetsuf;
	private String addr2;
	private String zipCode;
	private String zip;

	private String coaddr;
	private String city;
	private String state;

	private String homePhone;
	private String businessPhone;
	private String cellPhoneNumber;
	private String pagerNumber;
	private String otherPhoneNumber;
	private String faxNumber;
	private String smallBusinessNo;

	private String address1;
	private String address2;
	private String address3;

	private String inCareOf;

	private String EMailAddress;
	private String EMailAddress2;

	private String parsedflag;
	private String DLNO;

	/**
	 * @param acctProfileSSN
	 *            the acctProfileSSN to set
	 */
	public void setAcctProfileSSN(String acctProfileSSN) {
		// The field name is capitalized and differs from the parameter, so no this qualifier is
		// needed to assign it.
		AcctProfileSSN = acctProfileSSN;
	}

	/**
	 * @return the acctProfileSSN
	 */
	public String getAcctProfileSSN() {
		return AcctProfileSSN;
	}

}
