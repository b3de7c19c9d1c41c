package com.seltelor.smartapps.xlarge;

import android.os.Bundle;

import com.seltelor.smartapps.MenuRoundup;
import com.seltelor.smartapps.R;

/** Round Up on an xlarge screen: hosts the MenuRoundup fragment beside the side menu. */
public class MenuRoundup_xlarge extends FragmentHost_xlarge {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// No currentActivity is set here, so it keeps the value of the screen before.
		Bundle extras = readAccount();
		init2(getString(R.string.menuRoundup), intntValues);
		show(savedInstanceState, new MenuRoundup(), extras);
	}
}
