/*
 * onCreate reads the account and profile data from the intent and records them in intntValues for
 * the side menu. The shared AccountProfile helpers then fill the layout and, on submit, submit it
 * with the same values.
 */
package com.seltelor.smartapps.xlarge;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.seltelor.smartapps.AccountProfile;
import com.seltelor.smartapps.Data;
import com.seltelor.smartapps.comnui.AccountProfileUIElemnts;

import java.util.HashMap;

/**
 * Account Profile on extra-large screens: the account_profile layout of AccountProfileUIElemnts,
 * filled and submitted with the helpers of the phone screen AccountProfile.
 */
public class AccountProfile_xlarge extends AccountProfileUIElemnts {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set here and again in onResume, so it names this activity whenever it is back in front.
		curentInstance = this;
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		Data.Account.currentActivity = 3;

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			acctPrflData = extras.getString("actPrflData");
			mbrsep = extras.getString("mbrsep");
			// AccountProfileServices hands the position on as a String
			try {
				// The position extra is read as an Object and parsed, so both a String and a
				// number work. On failure, pos keeps its previous value.
				pos = Integer.parseInt(extras.get("position").toString());
			} catch (Exception e) {
			}
		}

		intntValues = new HashMap<String, Object>();
		intntValues.put("mbrsep", mbrsep);
		intntValues.put("position", pos);
		intntValues.put("actPrflData", acctPrflData);

		// The content root is passed so the helpers can find the layout's fields by id.
		final View root = findViewById(android.R.id.content);
		AccountProfile.showProfile(root, acctPrflData, this);
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses the acctPrflData, mbrsep and pos fixed in onCreate.
				AccountProfile.submitProfile(AccountProfile_xlarge.this, root, acctPrflData, mbrsep, pos);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		curentInstance = this;
	}
}
