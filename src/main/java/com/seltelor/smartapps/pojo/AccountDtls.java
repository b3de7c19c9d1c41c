/*
 * Holds the session's account state in one lazily created static instance: credentials, display
 * text, a member list and a second member list, a selected position and a show-all flag.
 * clearAccountDtls nulls the static field, so the next getAccountDtls builds a fresh instance with
 * position -1 and touchIdText empty.
 */
package com.seltelor.smartapps.pojo;

import java.util.ArrayList;

public class AccountDtls {

	private String loginID;
	private String password;
	/**
	 * -1 is the starting value before any setPosition call, distinct from every list index.
	 */
	private int position = -1;
	private boolean showAll;

	private String userName;
	private String loginremainmsg;

	private String memberNumber;

	/**
	 * Defaults to an empty string, so the getter returns non-null until a caller sets null.
	 */
	private String touchIdText = "";

	/**
	 * @param touchIdText
	 *            the touchIdText to set
	 */
	public void setTouchIdText(String touchIdText) {
		this.touchIdText = touchIdText;
	}

	/**
	 * @return the touchIdText
	 */
	public String getTouchIdText() {
		return touchIdText;
	}

	/**
	 * @return the userName
	 */
	public String getUserName() {
		return userName;
	}

	/**
	 * @param userName
	 *            the userName to set
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * @return the memberNumber
	 */
	public String getMemberNumber() {
		return memberNumber;
	}

	/**
	 * @param memberNumber
	 *            the memberNumber to set
	 */
	public void setMemberNumber(String memberNumber) {
		this.memberNumber = memberNumber;
	}

	private ArrayList<AccountMember> memberList;
	private ArrayList<AccountMember> copyOfMemberList;

	/**
	 * Public, so code can read or replace it directly without going through getAccountDtls.
	 */
	public static AccountDtls account;

	private AccountDtls() {
	}

	public static AccountDtls getAccountDtls() {
		if (account == null) {
			account = new AccountDtls();
		}
		return account;
	}

	public void clearAccountDtls() {
		account = null;
	}

	/**
	 * @return the loginremainmsg
	 */
	public String getloginremainmsg() {
		return loginremainmsg;
	}

	/**
	 * @param loginremainmsg
	 *            the loginremainmsg to set
	 */
	public void setloginremainmsg(String loginremainmsg) {
		this.loginremainmsg = loginremainmsg;
	}

	public void setLoginID(String loginID) {
		this.loginID = loginID;
	}

	public String getLoginID() {
		return loginID;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getPassword() {
		return password;
	}

	public void setShowAll(boolean showAll) {
		this.showAll = showAll;
	}

	public boolean getShowAll() {
		return showAll;
	}

	public void setMemberList(ArrayList<AccountMember> memberList) {
		this.memberList = memberList;
	}

	public ArrayList<AccountMember> getMemberList() {
		return memberList;
	}

	/**
	 * Stores the passed list reference itself; no copy is made, so changes to that list show
	 * through getCopyOfMemberList too.
	 */
	public void setCopyOfMemberList(ArrayList<AccountMember> memberList) {
		this.copyOfMemberList = memberList;
	}

	public ArrayList<AccountMember> getCopyOfMemberList() {
		return copyOfMemberList;
	}

	public void setPosition(int pos) {
		this.position = pos;
	}

	public int getPosition() {
		return position;
	}

}
