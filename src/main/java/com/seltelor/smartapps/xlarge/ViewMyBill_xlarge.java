/*
 * Reads the account and the "viewmybill" data from the intent and hands both to the side menu. It
 * then adds ViewMyBill with the intent's extras, keeping the soft keyboard hidden.
 */
package com.seltelor.smartapps.xlarge;

import android.os.Bundle;
import android.view.WindowManager;

import com.seltelor.smartapps.Data;
import com.seltelor.smartapps.R;
import com.seltelor.smartapps.ViewMyBill;

public class ViewMyBill_xlarge extends FragmentHost_xlarge {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Data.Account.currentActivity = 12;
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		Bundle extras = readAccount();
		if (extras != null) {
			viewL = extras.getString("viewmybill");
		}
		// Added after readAccount, which builds a new map.
		intntValues.put("viewmybill", viewL);

		init2(getString(R.string.bill_hist), intntValues);
		show(savedInstanceState, new ViewMyBill(), extras);
	}
}
