/*
 * E-check tab of the one-time payment screen, built on OneTimePayEcheckUI. onCreate picks a layout
 * by device resolution and records activity code 9. It then copies the member key and position
 * from the intent into intntValues, and loads the preference handle and the stored locations into
 * inherited fields.
 */
package com.seltelor.smartapps.xlarge;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.WindowManager;

import com.seltelor.smartapps.Data;
import com.seltelor.smartapps.R;
import com.seltelor.smartapps.comnui.OneTimePayEcheckUI;

import java.util.HashMap;

public class OneTimePay_Echeck_xlarge  extends OneTimePayEcheckUI
{
	boolean errHandling = false;
	String errMessage = null; 
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// When getIsArchosRes is true the archose layout is used; both branches set a layout
		// before any other view work.
		if(deviceConfig.getIsArchosRes())
			setContentView(R.layout.archose_onetimepay_echeck);
		else
			setContentView(R.layout.onetimepay_echeck);
				
		Data.Account.currentActivity = 9;
		// A failure anywhere in this block is discarded; fields assigned before the failing step
		// keep their new values.
		try
		{
			Bundle extrs = getIntent().getExtras();
	        if(extrs!=null)
	        {
	        	pos = extrs.getInt("position");
	        	mbrsep = extrs.getString("mbrsep");
	        }
	        
	        intntValues = new HashMap<String, Object>();
			intntValues.put("mbrsep", mbrsep);
			intntValues.put("position", pos);
	                
			app_Preferences = PreferenceManager.getDefaultSharedPreferences(this);
			setLocations = sharedPreferences.getPrefLocations();
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); 
		}
		catch (Exception ex) { }
	}	
}
