/*
 * Reads the account and the e-bill data from the intent, passes both to the side menu, then adds
 * ENotificationTab with the intent's extras as its arguments.
 */
package com.seltelor.smartapps.xlarge;

import android.os.Bundle;

import com.seltelor.smartapps.Data;
import com.seltelor.smartapps.ENotificationTab;
import com.seltelor.smartapps.R;

/** Tablet host of ENotificationTab (E-Bill / E-Delinquent), started by ENotificationsServices **/
public class ENotificationTab_xlarge extends FragmentHost_xlarge {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Data.Account.currentActivity = 4;

		Bundle extras = readAccount();
		if (extras != null) {
			eBillData = extras.getString("eBillData");
		}
		// Added after readAccount, which builds a new map.
		intntValues.put("eBillData", eBillData);

		init2(getString(R.string.e_noti), intntValues);
		show(savedInstanceState, new ENotificationTab(), extras);
	}
}
