/*
 * Large-screen Account Info screen that marks Account Info as the selected menu and 2 as the
 * current activity, builds its header with init2, and hosts an AccountInfo fragment in the
 * fragment container. The fragment is added only on a fresh start, and after recreation the
 * restored one is reused. Rotation records the orientation in Data.Account.potrait and calls the
 * matching layout method.
 */
package com.seltelor.smartapps.xlarge;

import android.content.res.Configuration;
import android.os.Bundle;

import com.seltelor.smartapps.AccountInfo;
import com.seltelor.smartapps.Data;
import com.seltelor.smartapps.R;
import com.seltelor.smartapps.actvtmangngservs.CountTimer;
import com.seltelor.smartapps.pojo.AppSharedPreferences;
import com.seltelor.smartapps.util.MenuActionType;

public class AccountInfo_xlarge extends CountTimer
{

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Clears the account-list flag in the shared account data when this screen opens.
		Data.Account.inAccList = false;
		setContentView(R.layout.fragment_layout_xlarge);

		AppSharedPreferences app = AppSharedPreferences.getSharedPreferences(this.getApplicationContext());
		app.setSelectMenu(MenuActionType.AccountInfo.name());
		curentInstance = this;
		Data.Account.currentActivity = 2;
		init2("Account Info", intntValues);
		if (findViewById(R.id.fragmentContainer) != null)
		{
			// On recreation the fragment manager restores the earlier fragment, so adding another
			// here would stack a second copy.
			if (savedInstanceState != null)
			{
				return;
			}

			AccountInfo firstFragment = new AccountInfo();
			firstFragment.setArguments(getIntent().getExtras());
			getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainer, firstFragment).commit();
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Points the shared instance back at this screen and rebuilds the header on every resume;
		// an exception from init2 is printed and the screen stays open.
		curentInstance = this;
		try
		{
			init2("Account Info", intntValues);
		}
		catch (Exception e)
		{

			e.printStackTrace();
		}
		 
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
