package com.seltelor.smartapps.xlarge;

import android.os.Bundle;

import com.seltelor.smartapps.Data;
import com.seltelor.smartapps.R;
import com.seltelor.smartapps.ReportOutage;

/** Report Outage on an xlarge screen: hosts the ReportOutage fragment beside the side menu. */
public class ReportOutage_xlarge extends FragmentHost_xlarge {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Data.Account.currentActivity = 18;

		// Must come before init2, which takes the intntValues this fills.
		Bundle extras = readAccount();
		init2(getString(R.string.reprtOutage), intntValues);
		show(savedInstanceState, new ReportOutage(), extras);
	}
}
