/*
 * Hosts the payment receipt screen. On a first launch it adds a PaymentReceipt fragment to the
 * layout's container and passes the intent extras on as that fragment's arguments. The back button
 * does nothing here, so the fragment's Done button is the way forward.
 */
package com.seltelor.smartapps;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.PersistableBundle;

import com.seltelor.smartapps.actvtmangngservs.CountTimer;

public class PaymentReceiptActivity extends CountTimer {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.receipt_two);
		if (findViewById(R.id.paymntConfirmFragment) != null) {
			// When the activity is recreated, the fragment manager restores the fragment it
			// already holds, so adding another one would stack a duplicate.
			if (savedInstanceState != null) {
                return;
            }
			
				// Phones are locked to portrait, while extra-large screens keep any orientation.
				if (!Data.Account.xlargeScreen) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}
			PaymentReceipt paymntConfirmFragment = new PaymentReceipt();
		
			Bundle bundle = getIntent().getExtras();
			paymntConfirmFragment.setArguments(bundle);		
			
			getSupportFragmentManager().beginTransaction().add(R.id.paymntConfirmFragment, paymntConfirmFragment).commit();
        }

	}


	@Override
	public void onBackPressed() {
		// Back navigation is disabled on the receipt screen.
	}
	
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState, PersistableBundle outPersistentState) {
	    // State is intentionally not saved.
	}
}
