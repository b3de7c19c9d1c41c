/*
 * Large-screen change-password screen that tags itself as activity 32, builds a "Change Password"
 * header and hosts a ChangePasswordDialog as an ordinary fragment in the container. The fragment
 * is added only on a fresh start, and rotation records the orientation in the shared flag and
 * swaps layout.
 */
package com.seltelor.smartapps.xlarge;

import android.content.res.Configuration;
import android.os.Bundle;

import com.seltelor.smartapps.Data;
import com.seltelor.smartapps.R;
import com.seltelor.smartapps.actvtmangngservs.CountTimer;
import com.seltelor.smartapps.dialog.ChangePasswordDialog;

public class ChangePassword_xlarge extends CountTimer
{

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.fragment_layout_xlarge);
		curentInstance = this;
		Data.Account.currentActivity = 32;
		// intntValues is not rebuilt here, so the header gets whatever map the base class already
		// holds.
		init2("Change Password", intntValues);
		if (findViewById(R.id.fragmentContainer) != null)
		{
			// Recreation restores the earlier fragment, so returning keeps just one copy.
			if (savedInstanceState != null)
			{
				return;
			}
			ChangePasswordDialog firstFragment = new ChangePasswordDialog();
			firstFragment.setArguments(getIntent().getExtras());
			getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainer, firstFragment).commit();
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Reclaims the shared instance from whichever screen last set it.
		curentInstance = this;
		 
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			Data.Account.potrait = false;

			changeOrientationLayoutLandscape2();

		}
		else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			Data.Account.potrait = true;

			changeOrientationLayoutPortrait2();

		}
	}

}
