package com.seltelor.smartapps.xlarge;

import android.content.res.Configuration;
import android.os.Bundle;

import com.seltelor.smartapps.Data;
import com.seltelor.smartapps.EstimateBillDtls;
import com.seltelor.smartapps.R;
import com.seltelor.smartapps.actvtmangngservs.CountTimer;

import java.util.HashMap;

/** Tablet host of EstimateBillDtls, started by EstimateBillService with the EstimateABill result **/
public class EstimateBillDtls_xlarge extends CountTimer {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.fragment_layout_xlarge);

		curentInstance = this;
		Data.Account.currentActivity = 20;

		intntValues = new HashMap<String, Object>();
		intntValues.put("mbrsep", mbrsep);
		intntValues.put("position", pos);

		init2(getString(R.string.estmt_bill_title), intntValues);

		if (findViewById(R.id.fragmentContainer) != null) {
			if (savedInstanceState != null) {
				return;
			}
			EstimateBillDtls fragment = new EstimateBillDtls();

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
}
