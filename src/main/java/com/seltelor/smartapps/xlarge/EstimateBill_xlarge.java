/*
 * Takes the meter reading data from the intent and adds it, the held account and a hardware id to
 * the side-menu values. It then shows EstimateBill with the intent's extras.
 */
package com.seltelor.smartapps.xlarge;

import android.os.Bundle;
import android.provider.Settings;

import com.seltelor.smartapps.Data;
import com.seltelor.smartapps.EstimateBill;
import com.seltelor.smartapps.R;

import java.util.HashMap;

/** Tablet host of EstimateBill (meter reading data in "metrDtsData") **/
public class EstimateBill_xlarge extends FragmentHost_xlarge {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Data.Account.currentActivity = 20;

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// Left unchanged when the intent has no extras.
			mtrReadData = extras.getString("metrDtsData");
		}

		intntValues = new HashMap<String, Object>();
		intntValues.put("mbrsep", mbrsep);
		intntValues.put("position", pos);
		intntValues.put("metrDtsData", mtrReadData);

		// Read under the ANDROID_ID key; the value, possibly null, goes into the map as hrdwrId.
		String hrdwrId = Settings.System.getString(this.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		intntValues.put("hrdwrId", hrdwrId);

		init2(getString(R.string.estmt_bill_title), intntValues);
		show(savedInstanceState, new EstimateBill(), extras);
	}
}
