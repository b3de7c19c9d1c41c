package com.seltelor.smartapps.xlarge;

import android.os.Bundle;

import com.seltelor.smartapps.Data;
import com.seltelor.smartapps.R;
import com.seltelor.smartapps.UsageGraphs;

/** Usage Graphs on an xlarge screen: hosts the UsageGraphs fragment beside the side menu. */
public class UsageGraphs_xlarge extends FragmentHost_xlarge {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Data.Account.currentActivity = 14;

		// Must come before init2, which takes the intntValues this fills.
		Bundle extras = readAccount();
		init2(getString(R.string.usagegraphs), intntValues);
		show(savedInstanceState, new UsageGraphs(), extras);
	}
}
