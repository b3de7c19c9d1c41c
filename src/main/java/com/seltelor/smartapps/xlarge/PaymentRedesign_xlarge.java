/*
 * Shows the payment screen in the extra-large layout on the CountTimer base activity. onCreate
 * takes the position and member separator from the stored account details and passes them in a map
 * to init2 and the static CountTimer.intntValues. It hosts a PaymentRedesign fragment on first
 * creation and syncs stored locations into Data.Account. Orientation changes record
 * Data.Account.potrait and call the matching base layout method.
 */
package com.seltelor.smartapps.xlarge;

import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.seltelor.smartapps.Data;
import com.seltelor.smartapps.PaymentRedesign;
import com.seltelor.smartapps.R;
import com.seltelor.smartapps.actvtmangngservs.CountTimer;
import com.seltelor.smartapps.pojo.AccountMember;

import java.util.HashMap;

public class PaymentRedesign_xlarge extends CountTimer{

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_layout_xlarge);
		curentInstance = this;
		Data.Account.currentActivity = 7;
		
		// The extras only decide whether to look up the member: pos comes from accountDtls, and
		// mbrsep is the separator of the member at that index, cast to AccountMember.
		if (getIntent().getExtras() != null) {
				pos = accountDtls.getPosition();
				mbrsep = ((AccountMember) accountDtls.getMemberList().get(pos)).getMemberSep();
		}
		
		intntValues = new HashMap<String, Object>();
		intntValues.put("mbrsep", mbrsep);
		intntValues.put("position", pos);
		

		if (findViewById(R.id.fragmentContainer) != null) {

            // This check does not end onCreate, so the title, map and location setup below still
            // run after a restore.
            if (savedInstanceState == null) {
               
            PaymentRedesign vf = new PaymentRedesign();
            vf.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainer, vf).commit();
            }
               

        }
		
		init2(getString(R.string.payment),intntValues);

		CountTimer.intntValues = intntValues;
		Data.Account.fromAcctList = false;
		app_Preferences = PreferenceManager.getDefaultSharedPreferences(this);
		setLocations = sharedPreferences.getPrefLocations();
		if (setLocations != null) {

			Data.Account.locationDetails = setLocations;
			if (Data.Account.callGetLocation)
				Data.Account.callGetLocation = true;
			else
				Data.Account.callGetLocation = false;

		} else {
			Data.Account.callGetLocation = true;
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
			
			changeOrientationLayoutLandscape2();
			
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			Data.Account.potrait = true;
			
			changeOrientationLayoutPortrait2();
		}

	}
	  
}
