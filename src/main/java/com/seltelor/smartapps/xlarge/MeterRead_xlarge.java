package com.seltelor.smartapps.xlarge;

import android.os.Bundle;

import com.seltelor.smartapps.Data;
import com.seltelor.smartapps.MeterRead;
import com.seltelor.smartapps.R;

/** Meter Reading on an xlarge screen: hosts the MeterRead fragment beside the side menu. */
public class MeterRead_xlarge extends FragmentHost_xlarge {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Data.Account.currentActivity = 19;

		// Must come before init2, which takes the intntValues this fills.
		Bundle extras = readAccount();
		init2(getString(R.string.reading), intntValues);
		show(savedInstanceState, new MeterRead(), extras);
	}
}
