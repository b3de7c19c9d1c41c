package com.seltelor.smartapps.pojo;

import java.util.ArrayList;
import java.util.List;

/**
 * Alert settings for one member: devices, alert items and providers. The lists start empty, not
 * null, and become null only if a setter passes null.
 */
public class AlertDtls {

	private String mbrsep;
	private String providerId;
	private String emailId;
	private String mobilenumber;
	private String homenumber;
	private String lowBalThreshold;
	private String hUThreshold;
	private String optStatus;
	private String phoneFlg;
	private String param621;

	private boolean voiceHomeEnable;
	private boolean voicePhoneEnable;

	private List<AlertDevice> deviceList;
	private List<AlertItem> alertList;

	private List<ProviderDtl> providerList;

	public String getMbrsep() {
		return mbrsep;
	}

	public void setMbrsep(String mbrsep) {
		this.mbrsep = mbrsep;
	}

	public String getProviderId() {
		return providerId;
	}

	public void setProviderId(String providerId) {
		this.providerId = providerId;
	}

	public String getEmailId() {
		return emailId;
	}

	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}

	public String getMobilenumber() {
		return mobilenumber;
	}

	public void setMobilenumber(String mobilenumber) {
		this.mobilenumber = mobilenumber;
	}

	public String getHomenumber() {
		return homenumber;
	}

	public void setHomenumber(String homenumber) {
		this.homenumber = homenumber;
	}

	public String getLowBalThreshold() {
		return lowBalThreshold;
	}

	public void setLowBalThreshold(String lowBalThreshold) {
		this.lowBalThreshold = lowBalThreshold;
	}

	public String gethUThreshold() {
		return hUThreshold;
	}

	public void sethUThreshold(String hUThreshold) {
		this.hUThreshold = hUThreshold;
	}

	public String getOptStatus() {
		return optStatus;
	}

	public void setOptStatus(String optStatus) {
		this.optStatus = optStatus;
	}

	public String getPhoneFlg() {
		return phoneFlg;
	}

	public void setPhoneFlg(String phoneFlg) {
		this.phoneFlg = phoneFlg;
	}

	public String getParam621() {
		return param621;
	}

	public void setParam621(String param621) {
		this.param621 = param621;
	}

	/**
	 * @return the voiceHomeEnable
	 */
	public boolean isVoiceHomeEnable() {
		return voiceHomeEnable;
	}

	/**
	 * @param voiceHomeEnable
	 *            the voiceHomeEnable to set
	 */
	public void setVoiceHomeEnable(boolean voiceHomeEnable) {
		this.voiceHomeEnable = voiceHomeEnable;
	}

	/**
	 * @return the voicePhoneEnable
	 */
	public boolean isVoicePhoneEnable() {
		return voicePhoneEnable;
	}

	/**
	 * @param voicePhoneEnable
	 *            the voicePhoneEnable to set
	 */
	public void setVoicePhoneEnable(boolean voicePhoneEnable) {
		this.voicePhoneEnable = voicePhoneEnable;
	}

	public AlertDtls() {

		mbrsep = "";
		providerId = "'";
		emailId = "";
		mobilenumber = "";
		homenumber = "";
		lowBalThreshold = "";
		hUThreshold = "";
		optStatus = "";
		phoneFlg = "";
		param621 = "";

		voiceHomeEnable = false;
		voicePhoneEnable = false;

		deviceList = new ArrayList<AlertDevice>();
		alertList = new ArrayList<AlertItem>();
		providerList = new ArrayList<ProviderDtl>();
	}

	/**
	 * @param deviceList
	 *            the deviceList to set
	 */
	public void setDeviceList(List<AlertDevice> deviceList) {
		this.deviceList = deviceList;
	}

	/**
	 * @return the deviceList
	 */
	public List<AlertDevice> getDeviceList() {
		return deviceList;
	}

	/**
	 * @param alertList
	 *            the alertList to set
	 */
	public void setAlertList(List<AlertItem> alertList) {
		this.alertList = alertList;
	}

	/**
	 * @return the alertList
	 */
	public List<AlertItem> getAlertList() {
		return alertList;
	}

	/**
	 * @param ppmProviderList
	 *            the ppmProviderList to set
	 */
	public void setProviderList(List<ProviderDtl> ppmProviderList) {
		this.providerList = ppmProviderList;
	}

	/**
	 * @return the ppmProviderList
	 */
	public List<ProviderDtl> getProviderList() {
		return providerList;
	}

	/**
	 * Return it true , if at least one alert type of selected is checked
	 * 
	 * @param alertType
	 *            selected
	 * @return flag value
	 */
	public boolean isOneAlertTypeChecked(int alertType) {
		// Type codes are 1, 2, 4 and 8, as labelled below. Any other code returns false. A channel
		// counts only if some item has it both enabled and checked.
		boolean flag = false;

		for (AlertItem item : alertList) {
			switch (alertType) {
			case 4: // push
				if (item.isPushEnabled() && item.isPushChecked()) {
					flag = true;
				}
				break;
			case 2: // email
				if (item.isEmailEnabled() && item.isEmailChecked()) {
					flag = true;
				}
				break;
			case 1: // sms
				if (item.isSmsEnabled() && item.isSmsChecked()) {
					flag = true;
				}
				break;
			case 8: // voice
				if (item.isVoiceEnabled() && item.isVoiceChecked()) {
					flag = true;
				}
				break;
			default:
				break;
			}
		}

		return flag;
	}

	/**
	 * if the alert type of specific alert item is checked then return true else
	 * will return false
	 * 
	 * @param alertId
	 *            of alert item
	 * @param alertType
	 *            check of item
	 * @return result
	 */
	public boolean isCheckedByType(int alertId, int alertType) {

		// Alert ids are held as strings, so a non-numeric id throws NumberFormatException here.
		// Returns false when no item has the id.
		boolean flag = false;

		for (AlertItem item : alertList) {
			if (Integer.parseInt(item.getAlertId()) == alertId) {
				switch (alertType) {
				case 4: // push
					if (item.isPushEnabled() && item.isPushChecked()) {
						return true;
					}
					break;
				case 2: // email
					if (item.isEmailEnabled() && item.isEmailChecked()) {
						return true;
					}
					break;
				case 1: // sms
					if (item.isSmsEnabled() && item.isSmsChecked()) {
						return true;
					}
					break;
				case 8: // voice
					if (item.isVoiceEnabled() && item.isVoiceChecked()) {
						return true;
					}
					break;
				default:
					break;
				}
				// only the first item with this id is considered
				return flag;
			}
		}

		return flag;
	}

	/**
	 * Return the alerta item for a given alert id else return null
	 * 
	 * @param alert
	 *            id of item
	 * @return alert item
	 */
	public AlertItem getAlerItem(int alertId) {

		// Returns the first item with the id. A non-numeric id earlier in the list throws
		// NumberFormatException before any later match.
		for (AlertItem item : alertList) {
			if (Integer.parseInt(item.getAlertId()) == alertId) {
				return item;
			}
		}
		return null;
	}

	/**
	 * Marks the first device with the same id as deleted (state "D") instead of taking it out of
	 * the list. It stays in deviceList but drops out of getActiveDevice. Returns false if no id
	 * matches.
	 */
	public boolean removeAlertDevice(AlertDevice alertDevice) {

		boolean flag = false;
		for (AlertDevice device : deviceList) {
			if (alertDevice.getDeviceId().equals(device.getDeviceId())) {
				device.setState("D");
				flag = true;
				break;
			}
		}

		return flag;
	}

	/**
	 * Changes only the first device whose id matches. Returns false when none does.
	 */
	public boolean enableSwitchAlertDevice(AlertDevice alertDevice, boolean enable) {

		boolean flag = false;
		for (AlertDevice device : deviceList) {
			if (alertDevice.getDeviceId().equals(device.getDeviceId())) {
				device.setEnable(enable);
				flag = true;
				break;
			}
		}

		return flag;
	}

	/**
	 * Return list of all Active devices
	 * 
	 * @return all active devices
	 */
	public List<AlertDevice> getActiveDevice() {
		List<AlertDevice> devices = new ArrayList<AlertDevice>();
		for (AlertDevice device : deviceList) {
			// Only state "A" counts. A device whose state was set to null throws
			// NullPointerException here.
			if (device.getState().equals("A")) {
				devices.add(device);
			}
		}

		return devices;
	}

	/**
	 * Return the array of all provider names
	 * 
	 * @return array of name
	 */
	public String[] getProviderNames() {
		// Names keep providerList order, so entry i names the provider at index i, the same index
		// getProviderIndexById returns.
		String[] names = new String[providerList.size()];

		int index = 0;
		for (ProviderDtl provider : providerList) {
			names[index] = provider.getProvidername().trim();
			index++;
		}

		return names;
	}

	/**
	 * Return Provider Item for specific name from provider list
	 * 
	 * @param provider
	 *            name
	 * @return provider detail item
	 */
	public ProviderDtl getProviderByNames(String providerName) {

		for (ProviderDtl provider : providerList) {
			// Both sides are trimmed, so names from getProviderNames match even when the stored
			// name has padding.
			if (provider.getProvidername().trim().equals(providerName.trim())) {
				return provider;
			}
		}

		return null;
	}

	/**
	 * Return provider index from list based on specific provider Id, or 0 if
	 * not found
	 * 
	 * @param providerId
	 * @return provider index
	 */
	public int getProviderIndexById(String providerId) {

		// A missing id returns 0, the same as a match on the first provider, so callers cannot
		// tell the two apart.
		int index = 0;
		int position = 0;
		for (ProviderDtl provider : providerList) {
			if (provider.getProviderid().trim().equals(providerId.trim())) {
				index = position;
				break;
			}
			position++;
		}

		return index;
	}

	/**
	 * To Check weather presepay alert is active or not
	 * 
	 * @return is active
	 */
	public boolean isActivePPM() {

		// Only alerts with ids 7 through 10 count, and the last such item in the list decides:
		// true if it is disabled, false if it is enabled. With no such item the result is true.
		boolean isActive = true;
		for (AlertItem alertItem : alertList) {
			if (Integer.parseInt(alertItem.getAlertId()) > 6 && Integer.parseInt(alertItem.getAlertId()) <= 10) {
				if (alertItem.isEnabled()) {
					isActive = false;
				} else {
					isActive = true;
				}
			}
		}

		return isActive;

	}

}
