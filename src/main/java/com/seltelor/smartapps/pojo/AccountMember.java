/*
 * Carries one account member's billing and service data as plain fields with getters and setters,
 * mostly strings plus a few numeric and boolean values. Members compare by account status string
 * in reverse natural order, so sorting a list of them with Collections.sort puts the greatest
 * status first.
 */
package com.seltelor.smartapps.pojo;

/**
 * Raw Comparable, so compareTo takes any Object and casts it; comparing with a non-member throws
 * ClassCastException.
 */
public class AccountMember implements Comparable {


	private String memberSep;
	private String name;
	private String accStatus;
	private String dueDate;
	private String balance;

	/**
	 * Numeric balance held beside the string balance; the two are set separately and nothing here
	 * keeps them in step.
	 */
	private double dm_Balance;
	/**
	 * -1 marks a status never set through setDmStatus, distinct from the 0 default of the other
	 * int fields.
	 */
	private int dmStatus = -1;

	private String serviceAddr;
	private double shareAmount;
	private String meter;
	private boolean outage;
	private String location;
	private String amrID;
	private int checkCode;
	private boolean secondaryAccount;
	private String statusCode;
	private String emailAddr;
	private String ppmAmtPaid;
	private String ppmPaymentLabel;
	private String sedcPPM;
	private String pastDue;
	private int servType;

	private int invoiceExist;
	
	private int ccallow;
	private String cutoffdate;
	private String disconnectdate;
	private String discnonpay;
	
	public void setMemberSep(String memberSep) {
		this.memberSep = memberSep;
	}

	public String getMemberSep() {
		return memberSep;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setAccStatus(String accStatus) {
		this.accStatus = accStatus;
	}

	public String getAccStatus() {
		return accStatus;
	}

	public void setDueDate(String dueDate) {
		this.dueDate = dueDate;
	}

	public String getDueDate() {
		return dueDate;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getBalance() {
		return balance;
	}

	public void setDm_Balance(double dm_Balance) {
		this.dm_Balance = dm_Balance;
	}

	public double getDm_Balance() {
		return dm_Balance;
	}
	public void setDmStatus(int dmStatus){
		this.dmStatus=dmStatus;
	}
	public int getDmStatus(){
		return dmStatus;
	}
	
	public void setServiceAddr(String serviceAddr) {
		this.serviceAddr = serviceAddr;
	}

	public String getServiceAddr() {
		return serviceAddr;
	}

	public void setShareAmount(double shareAmount) {
		this.shareAmount = shareAmount;
	}

	public double getShareAmount() {
		return shareAmount;
	}

	public void setMeter(String meter) {
		this.meter = meter;
	}

	public String getMeter() {
		return meter;
	}

	public void setOutage(boolean outage) {
		this.outage = outage;
	}

	public boolean getOutage() {
		return outage;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getLocation() {
		return location;
	}

	public void setAMRID(String amrID) {
		this.amrID = amrID;
	}

	public String getAMRID() {
		return amrID;
	}

	public void setCheckCode(int checkCode) {
		this.checkCode = checkCode;
	}

	public int getCheckCode() {
		return checkCode;
	}

	public void setSecondaryAccount(boolean secondaryAccount) {
		this.secondaryAccount = secondaryAccount;
	}

	public boolean getSecondaryAccount() {
		return secondaryAccount;
	}

	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}

	public String getStatusCode() {
		return statusCode;
	}

	public void setEmailAddr(String emailAddr) {
		this.emailAddr = emailAddr;
	}

	public String getEmailAddr() {
		return emailAddr;
	}

	public void setPPMAmtPaid(String ppmAmtPaid) {
		this.ppmAmtPaid = ppmAmtPaid;
	}

	public String getPPMAmtPaid() {
		return ppmAmtPaid;
	}

	public void setPPMPaymentLabel(String labelName) {
		this.ppmPaymentLabel = labelName;
	}

	public String getPPMPaymentLabel() {
		return ppmPaymentLabel;
	}

	public void setSEDCPPM(String sedcppm) {
		this.sedcPPM = sedcppm;
	}

	public String getSEDCPPM() {
		return sedcPPM;
	}
	public void setPastDue(String pastDue){
		this.pastDue=pastDue;
	}
	public String getPastDue(){
		return pastDue;
	}
	public void setServType(int serviceType){
		this.servType=serviceType;
	}
	public int getServType(){
		return servType;
	}
	public void setInvoiceExist(int isInvExist){
		this.invoiceExist=isInvExist;
	}
	public int getInvoiceExist(){
		return invoiceExist;
	}

	/**
	 * The no-argument constructor leaves strings null, numbers 0, booleans false, and dmStatus at
	 * -1.
	 */
	public AccountMember() {

	}

	public int getCcallow() {
		return ccallow;
	}

	public void setCcallow(int ccallow) {
		this.ccallow = ccallow;
	}

	public String getCutoffdate() {
		return cutoffdate;
	}

	public void setCutoffdate(String cutoffdate) {
		this.cutoffdate = cutoffdate;
	}

	public String getDisconnectdate() {
		return disconnectdate;
	}

	public void setDisconnectdate(String disconnectdate) {
		this.disconnectdate = disconnectdate;
	}

	public String getDiscnonpay() {
		return discnonpay;
	}

	public void setDiscnonpay(String discnonpay) {
		this.discnonpay = discnonpay;
	}

	/**
	 * Compares the other member's status against this one's, reversing natural String order.
	 * Example: this status "A", other "C": "C".compareTo("A") is 2, which is positive, so this
	 * member sorts after the other and a sort yields C before A.
	 */
	@Override
	public int compareTo(Object another) {

		AccountMember accm = (AccountMember)another;

		// Either status being null throws NullPointerException: the other's through the call made
		// on it, this one's through compareTo receiving null.
		return accm.getAccStatus().compareTo(getAccStatus());

	}

}
