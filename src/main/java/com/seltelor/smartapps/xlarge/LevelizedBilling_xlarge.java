/*
 * Extra-large variant of the levelized billing screen: it reuses LevelizedBillingUI and adds only
 * current-instance registration, activity code 21 and a hidden soft keyboard.
 */
package com.seltelor.smartapps.xlarge;

import android.os.Bundle;
import android.view.WindowManager;

import com.seltelor.smartapps.Data;
import com.seltelor.smartapps.comnui.LevelizedBillingUI;

public class LevelizedBilling_xlarge extends LevelizedBillingUI {
	boolean errHandling = false;
	String errMessage = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		curentInstance = this;

		// Any exception from these two steps is caught and ignored, so creation still completes.
		try {
			this.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			Data.Account.currentActivity = 21;
		} catch (Exception e) {
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		curentInstance = this;
	}
}
