/*
 * Marks the touch ID screen as current and sets up the side menu with the intntValues the activity
 * already holds. It then adds the Fingerprint fragment with the intent's extras.
 */
package com.seltelor.smartapps.xlarge;

import android.os.Bundle;

import com.seltelor.smartapps.Data;
import com.seltelor.smartapps.Fingerprint;
import com.seltelor.smartapps.R;

public class Fingerprint_xlarge extends FragmentHost_xlarge
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Data.Account.currentActivity = Data.Account.SCREEN_TOUCH_ID;
		init2(getString(R.string.fingerprint), intntValues);
		show(savedInstanceState, new Fingerprint(), getIntent().getExtras());
	}
}
