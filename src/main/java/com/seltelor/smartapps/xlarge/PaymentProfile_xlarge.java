/*
 * Shows the payment profile screen in the extra-large layout by hosting a PaymentProfile fragment,
 * given the intent extras, on the CountTimer base activity, and switches the layout with the
 * device's orientation.
 */
package com.seltelor.smartapps.xlarge;

import android.content.res.Configuration;
import android.os.Bundle;

import com.seltelor.smartapps.Data;
import com.seltelor.smartapps.PaymentProfile;
import com.seltelor.smartapps.R;
import com.seltelor.smartapps.actvtmangngservs.CountTimer;

public class PaymentProfile_xlarge extends CountTimer {

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_layout_xlarge);
        
        curentInstance = this;
        
        
        Data.Account.currentActivity = 15;
        
        // intntValues is not assigned in this class, so init2 gets whatever the inherited field
        // already holds.
        init2("Payment Profile",intntValues);
        
        if (findViewById(R.id.fragmentContainer) != null) {

            // After a restore the fragment manager brings back the existing fragment, so a new one
            // is added only on first creation.
            if (savedInstanceState != null) {
                return;
            }
               
                PaymentProfile vf = new PaymentProfile();
                vf.setArguments(getIntent().getExtras());
                getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainer, vf).commit();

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
