/*
 * Hosts the levelized billing screen on extra-large layouts. onCreate copies the launching
 * intent's extras into inherited fields and into an intntValues map, and adds the device's
 * ANDROID_ID to it as "hrdwrId". It passes that map with the screen title to init2, then attaches
 * a LevelizedBillingTab fragment to the container. Rotation updates Data.Account.potrait and calls
 * the matching inherited layout method.
 */
package com.seltelor.smartapps.xlarge;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.seltelor.smartapps.Data;
import com.seltelor.smartapps.LevelizedBillingTab;
import com.seltelor.smartapps.R;
import com.seltelor.smartapps.actvtmangngservs.CountTimer;

import java.util.HashMap;

public class LevelizedBillingTab_xlarge extends CountTimer {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.enotificationstab);
		findViewById(R.id.bottom_view).setVisibility(View.GONE);

		// Set here and again in onResume, so code that reads curentInstance reaches whichever
		// activity is in front.
		curentInstance = this;
		Data.Account.currentActivity = 21;

		// Without extras, mbrsep, pos and levelizedBillData keep the values they already held, and
		// those are what go into the map.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			mbrsep = extras.getString("mbrsep");
			pos = extras.getInt("position");
			levelizedBillData = extras.getString("levelizedBillData");
		}

		intntValues = new HashMap<String, Object>();
		intntValues.put("mbrsep", mbrsep);
		intntValues.put("position", pos);
		intntValues.put("levelizedBillData", levelizedBillData);

		String hrdwrId = Settings.System.getString(this.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		intntValues.put("hrdwrId", hrdwrId);

		init2(getString(R.string.levelizedbilling), intntValues);
		
		if (findViewById(R.id.fragmentContainer) != null) {
			// On recreation the fragment manager restores the earlier fragment itself, so adding
			// another here would put a second copy in the container.
			if (savedInstanceState != null) {
				return;
			}
				LevelizedBillingTab fragment = new LevelizedBillingTab();

				// The fragment receives the same extras bundle that started this activity.
				fragment.setArguments(getIntent().getExtras());

				getSupportFragmentManager().beginTransaction()
						.add(R.id.fragmentContainer, fragment).commit();

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		curentInstance = this;
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			Data.Account.potrait = false;
			this.changeOrientationLayoutLandscape2();
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			Data.Account.potrait = true;
			this.changeOrientationLayoutPortrait2();
		}
	}
	
	/**
	 * Inflates tabs_bg with no parent view and puts the given text into its title view.
	 */
	private static View createTabView(final Context context,
			final String text) {
		View view = LayoutInflater.from(context).inflate(R.layout.tabs_bg,
				null);
		TextView tv = (TextView) view.findViewById(R.id.title);
		tv.setText(text);
		return view;
	}

}
