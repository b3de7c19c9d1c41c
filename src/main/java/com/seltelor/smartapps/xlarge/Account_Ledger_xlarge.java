/*
 * Large-screen Account Ledger screen that tags itself as activity 15, builds its header and hosts
 * an AccountLedger fragment, reusing the restored fragment after recreation. Rotation updates the
 * shared portrait flag and switches layout.
 */
package com.seltelor.smartapps.xlarge;

import android.content.res.Configuration;
import android.os.Bundle;

import com.seltelor.smartapps.AccountLedger;
import com.seltelor.smartapps.Data;
import com.seltelor.smartapps.R;
import com.seltelor.smartapps.actvtmangngservs.CountTimer;

public class Account_Ledger_xlarge extends CountTimer
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.fragment_layout_xlarge);
		curentInstance = this;
		Data.Account.currentActivity = 15;
		init2("Account Ledger", intntValues);
		if (findViewById(R.id.fragmentContainer) != null)
		{
			// A restored instance already has its fragment, so returning avoids adding a
			// duplicate.
			if (savedInstanceState != null)
			{
				return;
			}
			AccountLedger firstFragment = new AccountLedger();
			firstFragment.setArguments(getIntent().getExtras());
			getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainer, firstFragment).commit();
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Another screen may have replaced curentInstance, so it is set again each time this one
		// comes to the front.
		curentInstance = this;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		// Orientations other than landscape or portrait leave both the flag and the layout
		// unchanged.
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
