package com.seltelor.smartapps.pojo;

public class AlertDevice {

	/**
	 * Fields default to empty strings, so the equals calls on deviceId and state in AlertDtls work
	 * before any setter runs.
	 */
	private String deviceId = "";
	private String profilename = "";
	private boolean isEnable = false;
	private String state = "";

	/**
	 * @return the deviceId
	 */
	public String getDeviceId() {
		return deviceId;
	}

	/**
	 * @param deviceId
	 *            the deviceId to set
	 */
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	/**
	 * @return the profilename
	 */
	public String getProfilename() {
		return profilename;
	}

	/**
	 * @param profilename
	 *            the profilename to set
	 */
	public void setProfilename(String profilename) {
		this.profilename = profilename;
	}

	/**
	 * @return the isEnable
	 */
	public boolean isEnable() {
		return isEnable;
	}

	/**
	 * String form of the flag: "1" when enabled, "0" otherwise.
	 */
	public String getEnable() {
		if (isEnable)
			return "1";
		else
			return "0";
	}

	/**
	 * @param isEnable
	 *            the isEnable to set
	 */
	public void setEnable(boolean isEnable) {
		this.isEnable = isEnable;
	}

	/**
	 * @return the state
	 */
	public String getState() {
		return state;
	}

	/**
	 * @param state
	 *            the state to set
	 */
	public void setState(String state) {
		this.state = state;
	}

}
