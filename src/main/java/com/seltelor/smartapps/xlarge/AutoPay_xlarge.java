package com.seltelor.smartapps.xlarge;

import android.os.Bundle;

import com.seltelor.smartapps.AutoPay;
import com.seltelor.smartapps.Data;
import com.seltelor.smartapps.R;

/** Auto Pay on an xlarge screen: hosts the AutoPay fragment beside the side menu. */
public class AutoPay_xlarge extends FragmentHost_xlarge {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Data.Account.currentActivity = 8;

		// Must come before init2, which takes the intntValues this fills.
		Bundle extras = readAccount();
		init2(getString(R.string.auto_pay), intntValues);
		show(savedInstanceState, new AutoPay(), extras);
	}
}
