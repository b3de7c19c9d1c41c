/*
 * Credit-card tab of the one-time payment screen. It reuses OneTimePayCreditCardUI, sets the
 * onetimepay_creditcard layout after the superclass onCreate, hides the soft keyboard and stores
 * activity code 9 in Data.Account.currentActivity.
 */
package com.seltelor.smartapps.xlarge;

import android.os.Bundle;
import android.view.WindowManager;

import com.seltelor.smartapps.Data;
import com.seltelor.smartapps.R;
import com.seltelor.smartapps.comnui.OneTimePayCreditCardUI;

public class OneTimePay_Credicard_xlarge extends OneTimePayCreditCardUI
{
	boolean errHandling = false;
	String errMessage = null; 
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
			super.onCreate(savedInstanceState);
			
			setContentView(R.layout.onetimepay_creditcard);
			
			// Any exception from these two steps is discarded, so onCreate still returns with the
			// layout already set.
			try
			{
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); 
				Data.Account.currentActivity = 9;
			}
			catch (Exception ex) { }
	}
	
	
}
