/*
 * Builds the side menu's values from the mbrsep and pos the activity already holds, not from the
 * intent. It then adds EstimateBillDtls with the intent's extras as arguments.
 */
package com.seltelor.smartapps.xlarge;

import android.os.Bundle;

import com.seltelor.smartapps.Data;
import com.seltelor.smartapps.EstimateBillDtls;
import com.seltelor.smartapps.R;

import java.util.HashMap;

/** Tablet host of EstimateBillDtls, started by EstimateBillService with the EstimateABill result **/
public class EstimateBillDtls_xlarge extends FragmentHost_xlarge {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Data.Account.currentActivity = 20;

		// A new map, so no keys from an earlier screen carry over.
		intntValues = new HashMap<String, Object>();
		intntValues.put("mbrsep", mbrsep);
		intntValues.put("position", pos);

		init2(getString(R.string.estmt_bill_title), intntValues);
		show(savedInstanceState, new EstimateBillDtls(), getIntent().getExtras());
	}
}
