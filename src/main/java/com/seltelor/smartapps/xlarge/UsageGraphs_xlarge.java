package com.seltelor.smartapps.xlarge;

import android.os.Bundle;

import com.seltelor.smartapps.Data;
import com.seltelor.smartapps.R;
import com.seltelor.smartapps.UsageGraphs;

import java.util.HashMap;

/** Usage Graphs on an xlarge screen: hosts the UsageGraphs fragment beside the side menu. */
public class UsageGraphs_xlarge extends FragmentHost_xlarge {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Data.Account.currentActivity = 14;

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			mbrsep = extras.getString("mbrsep");
			pos = extras.getInt("position");
		}
		intntValues = new HashMap<String, Object>();
		intntValues.put("mbrsep", mbrsep);
		intntValues.put("position", pos);

		init2(getString(R.string.usagegraphs), intntValues);
		show(savedInstanceState, new UsageGraphs(), extras);
	}
}
