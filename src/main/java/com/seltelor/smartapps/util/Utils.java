package com.seltelor.smartapps.util;

import android.content.Context;
import android.preference.PreferenceManager;

import com.seltelor.smartapps.MainActivity;
import com.seltelor.smartapps.R;
import com.seltelor.smartapps.pojo.AccountDtls;
import com.seltelor.smartapps.pojo.AlertDtls;
import com.seltelor.smartapps.pojo.AlertItem;

/**
 * Application helpers: the app name, the current account, the background choice
 * and the delivery-type bits of an alert (1 text, 2 e-mail, 4 push, 8 voice).
 */
public class Utils {

	private static final Utils instance = new Utils();

	public static Utils getInstance() {
		return instance;
	}

	public static String getApplicationName(Context context) {
		return context.getString(R.string.app_name);
	}

	/** The member separator of the account shown now. */
	public String getCurrentMbrSep() {
		// MainActivity.pos must be a valid index into the loaded member list.
		return AccountDtls.getAccountDtls().getMemberList().get(MainActivity.pos).getMemberSep();
	}

	public void setPrefBackground(Context context, String imagePref) {
		// commit() writes synchronously, so the choice is stored before this returns.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString("prefBackground", imagePref).commit();
	}

	public String getPrefBackground(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString("prefBackground", null);
	}

	/** The id of a drawable named as ChangeBackground names it ("@drawable/…"), 0 when there is none; looked up without the "@", which Robolectric's lookup does not skip. */
	public static int getDrawableId(Context context, String name) {
		// With a null type, getIdentifier needs the type in the name itself, e.g. "drawable/bg1".
		return context.getResources().getIdentifier(name.replace("@", ""), null, context.getPackageName());
	}

	/** Whether the alert type bits hold the given delivery type. */
	public static boolean getCheckTypeEnable(String alertType, int type) {
		try {
			// A bitwise test: "6" holds e-mail (2) and push (4) but not text (1). A null or
			// non-numeric type gives false.
			return (Integer.parseInt(alertType.trim()) & type) != 0;
		} catch (Exception e) {
			return false;
		}
	}

	public static void setCheckTypeEnable(AlertItem alertItem, boolean sms, boolean email, boolean push, boolean voice) {
		if (alertItem == null) {
			return;
		}
		// For example, text and push give 1 | 4 = 5, stored as "5".
		int type = (sms ? 1 : 0) | (email ? 2 : 0) | (push ? 4 : 0) | (voice ? 8 : 0);
		alertItem.setAlertType(String.valueOf(type));
	}

	/**
	 * The message for the first enabled usage alert that has a delivery type but
	 * no threshold, or null when every usage alert is complete.
	 */
	public static String validateUsgAlertList(Context context, AlertDtls alertDtls) {
		if (alertDtls == null || alertDtls.getAlertList() == null) {
			return null;
		}
		for (AlertItem alertItem : alertDtls.getAlertList()) {
			try {
				// Only enabled two-criteria alerts with some delivery type chosen are checked. An
				// alert with no delivery type may leave its threshold empty.
				if (alertItem.isEnabled() && alertItem.isShowTwoCriteria()
						&& (alertItem.isSmsChecked() || alertItem.isEmailChecked() || alertItem.isPushChecked()
								|| alertItem.isVoiceChecked())) {
					String threshold = alertItem.getCriteriathresh();
					// Commas are dropped, so "1,000" reads as 1000. Zero or a negative value is
					// refused.
					if (threshold == null || threshold.trim().length() == 0
							|| Double.parseDouble(threshold.replace(",", "").trim()) <= 0) {
						return alertItem.getHeader() + ": Please enter a threshold value greater than zero.";
					}
				}
			} catch (NumberFormatException e) {
				// A threshold that does not parse ends the check with that alert's message.
				return alertItem.getHeader() + ": Invalid threshold value.";
			}
		}
		return null;
	}
}
