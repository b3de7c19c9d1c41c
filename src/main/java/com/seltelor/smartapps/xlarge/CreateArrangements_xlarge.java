/*
 * Large-screen screen for setting up a payment arrangement. It reads mbrsep and position from the
 * extras into a new intntValues map, titles the header "Payment Arrangement", and on a fresh start
 * adds a CreateArrangements fragment that gets the same extras. Rotation updates the shared
 * portrait flag and layout.
 */
package com.seltelor.smartapps.xlarge;

import android.content.res.Configuration;
import android.os.Bundle;

import com.seltelor.smartapps.CreateArrangements;
import com.seltelor.smartapps.Data;
import com.seltelor.smartapps.R;
import com.seltelor.smartapps.actvtmangngservs.CountTimer;

import java.util.HashMap;

public class CreateArrangements_xlarge extends CountTimer
{

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.create_arrangements);
		curentInstance = this;
		Data.Account.currentActivity = 11;
		Bundle extras = getIntent().getExtras();
		if (extras != null)
		{
			Object check[] = (Object[]) extras.keySet().toArray();
			mbrsep = extras.getString("mbrsep");
			try
			{
				// A string position such as "2" is parsed; otherwise the int extra is used, and it
				// defaults to 0.
				pos = Integer.parseInt(extras.getString("position"));
			}
			catch ( Exception e )
			{
				pos = extras.getInt("position");
			}
		}
		// The map is replaced even without extras and then carries the inherited mbrsep and pos
		// values.
		intntValues = new HashMap<String, Object>();
		try
		{
			intntValues.put("mbrsep", mbrsep);
			intntValues.put("position", pos);
		}
		catch (SecurityException e)
		{
			e.printStackTrace();
		}

		init2("Payment Arrangement", intntValues);
		// When the layout has no fragment container, only the header is built.
		if (findViewById(R.id.fragmentContainer) != null)
		{
			if (savedInstanceState != null)
			{
				// A recreated activity already holds the restored fragment.
				return;
			}
			CreateArrangements firstFragment = new CreateArrangements();
			firstFragment.setArguments(getIntent().getExtras());
			getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainer, firstFragment).commit();
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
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
