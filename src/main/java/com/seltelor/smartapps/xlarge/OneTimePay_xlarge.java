/*
 * Tab container for a one-time payment, holding a Credit Card tab and an E-Check tab that each run
 * their own activity. onCreate reads account, amount, member key and position from the intent,
 * copies the member key and position into TabActvtsMngr static fields, and builds both tabs with
 * those extras. appSettings flags then decide which tab is hidden and which starts selected. A
 * tab-change listener recolors the indicators so only the current tab shows #000000. Back presses
 * are ignored.
 */
package com.seltelor.smartapps.xlarge;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;

import com.seltelor.smartapps.Data;
import com.seltelor.smartapps.R;
import com.seltelor.smartapps.actvtmangngservs.TabActvtsMngr;
import com.seltelor.smartapps.util.AlertBoxes;
import com.seltelor.smartapps.util.UtilMethods;

import java.util.ArrayList;
import java.util.HashMap;

public class OneTimePay_xlarge extends TabActvtsMngr
{
	String accountInfo;
	String mbrsep;
	AlertBoxes alBoxes;
	String eBillData;
	String account = null;
	public String setProfile; 
	String amount = null;
	String viewL = null;
	public String setLocations;	
	
	HashMap<String, Object> intntValues;
	SharedPreferences app_Preferences;
	int pos;	
	String ECheckProfile;
	String hrdwrId;
	public static ArrayList<String[]> ebillTypes;
	public static ArrayList<String[]> edilnqTypes;
	

	/**
	 * Inflates tabs_bg with no parent and puts the label into its title view; the result is used
	 * as a custom tab indicator.
	 */
	private static View createTabView(final Context context, final String text) 
	{
	    View view = LayoutInflater.from(context).inflate(R.layout.tabs_bg, null);
        TextView tv = (TextView) view.findViewById(R.id.title);
        tv.setText(text);
        
	    return view;
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
        setContentView(R.layout.autopay);
        curentInstance = OneTimePay_xlarge.this;
        Data.Account.currentActivity = 9;
					
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); 
		
		Bundle extrs = getIntent().getExtras();
		if(extrs!=null)
        {
			viewL = extrs.getString("viewmybill");
			mbrsep = extrs.getString("mbrsep");
			pos = extrs.getInt("position");
			account = extrs.getString("Account");
			amount = extrs.getString("Amount");
        }
		
		// These are static fields, so every TabActvtsMngr screen sees the values set by the most
		// recently created OneTimePay_xlarge.
		TabActvtsMngr.mbrsep = mbrsep;
		TabActvtsMngr.pos = pos;
		
		intntValues = new HashMap<String, Object>();
		intntValues.put("mbrsep", mbrsep);
		intntValues.put("position", pos);
		
		// The device's ANDROID_ID is sent to init2 under the key hrdwrId; the same value is read
		// again later into the hrdwrId field.
		String hwds =  Settings.System.getString(getContentResolver(),Settings.Secure.ANDROID_ID);
		intntValues.put("hrdwrId", hwds);   
        
        init2(getString(R.string.oneTimePayment), intntValues);
        alBoxes = new AlertBoxes();
		UtilMethods utlmthds = new UtilMethods(getApplicationContext());
		Data.Account.fromAcctList = false;
				
		Resources res = getResources(); 	
		TabHost tabHost = getTabHost();
		
		// CREDIT CARD TAB
		Intent credicard = new Intent().setClass(this, OneTimePay_Credicard_xlarge.class);
		credicard.putExtra("Account", account);	
		credicard.putExtra("Amount", amount);	
		credicard.putExtra("position", pos);	
		credicard.putExtra("mbrsep", mbrsep);	
	    // Only the credit card tab receives autoPayData; when there are no extras it gets null
	    // instead of throwing.
	    credicard.putExtra("autoPayData", extrs != null ? extrs.getString("autoPayData") : null);	
	    
	    View tabCredit = createTabView(tabHost.getContext(), "Credit Card");
		TabSpec dateSpec = tabHost.newTabSpec("Credit Card").setIndicator(tabCredit).setContent(credicard);
		tabHost.addTab(dateSpec);
		
		// E-CHECK TAB
		Intent echeck = new Intent().setClass(this, OneTimePay_Echeck_xlarge.class);
		echeck.putExtra("Account", account);	
		echeck.putExtra("Amount", amount);	
		echeck.putExtra("mbrsep", mbrsep);	
		echeck.putExtra("position", pos);	
		echeck.putExtra("echeckprofile", ECheckProfile);
			
		View tabCheck = createTabView(tabHost.getContext(), "E-Check");
		TabSpec meterReadSpec = tabHost.newTabSpec("E-Check").setIndicator(tabCheck).setContent(echeck);
		tabHost.addTab(meterReadSpec);
		
		// Both indicators get a fixed width of 400 pixels. Child 0 is the credit card tab and
		// child 1 the e-check tab, in the order they were added.
		tabHost.getTabWidget().getChildAt(0).getLayoutParams().width = 400;
		tabHost.getTabWidget().getChildAt(1).getLayoutParams().width = 400;
		
		// E-check is offered only when echeck is non-zero, the one-time pay flag is not 3, and
		// one-time e-check is enabled. Otherwise the e-check tab is hidden and the first tab stays
		// current.
		if( appSettings.getEcheck() != 0  && appSettings.getOneTimePayFlag() != 3
			&& appSettings.getOneTimePayECEnabled() != 0	) 
		{
			// Credit card is dropped if it is disabled, the flag is 2, or one-time card payments
			// are off. Example: flag 2 with e-check enabled leaves E-Check as the only visible and
			// current tab.
			if(  appSettings.getDisableCreditCard() || appSettings.getOneTimePayFlag() == 2
				|| appSettings.getOneTimePayCCEnabled() == 0	)
			{
				tabHost.getTabWidget().getChildAt(0).setVisibility(View.GONE);
				tabHost.getTabWidget().getChildAt(1).setBackgroundColor(Color.parseColor("#000000"));
				tabHost.getTabWidget().getChildAt(0).setBackgroundColor(Color.parseColor("#1A5884"));
				tabHost.setCurrentTab(1);
			}
			else
			{
				tabHost.getTabWidget().getChildAt(0).setBackgroundColor(Color.parseColor("#000000"));
				tabHost.getTabWidget().getChildAt(1).setBackgroundColor(Color.parseColor("#1A5884"));
				tabHost.setCurrentTab(0);
			}
		}
		else
		{
			tabHost.getTabWidget().getChildAt(0).setBackgroundColor(Color.parseColor("#000000"));
			tabHost.getTabWidget().getChildAt(1).setVisibility(View.GONE);
		}

		// On each switch every indicator, hidden ones included, is reset to #1A5884, then the
		// current one is set to #000000.
		tabHost.setOnTabChangedListener(new OnTabChangeListener() 
		{
		    @Override
		    public void onTabChanged(String tabId) 
		    {
		        for(int i=0;i<tabHost.getTabWidget().getChildCount();i++) 
		        {
		        	tabHost.getTabWidget().getChildAt(i).setBackgroundColor(Color.parseColor("#1A5884"));
		        }
		        
		        tabHost.getTabWidget().getChildAt(tabHost.getCurrentTab()).setBackgroundColor(Color.parseColor("#000000")); // selected
		    }
		});
		
		app_Preferences = PreferenceManager.getDefaultSharedPreferences(this);
		setLocations = sharedPreferences.getPrefLocations();
		setProfile	= sharedPreferences.getDeviceName();
		
		// When saved locations exist they go to Data.Account.locationDetails and callGetLocation
		// keeps its prior value; when none exist, callGetLocation is set to true.
		if(setLocations != null)
		{
			Data.Account.locationDetails = setLocations;
			if(Data.Account.callGetLocation == true)
			{
				Data.Account.callGetLocation = true;
			}
			else
			{
				Data.Account.callGetLocation = false;
			}
			
		}
		else
		{
			Data.Account.callGetLocation = true;
		}
		
		hrdwrId =  Settings.System.getString(getContentResolver(),Settings.Secure.ANDROID_ID);	
		
		try
		{
			// This class declares fields with these names that hide the inherited ones, so super
			// is needed to hand the values to TabActvtsMngr.
			super.intntValues = intntValues;
			super.app_Preferences = app_Preferences;
			super.setLocations = setLocations;
		} 
		catch (Exception ex) { }
    }
	
	@Override
	protected void onResume() 
	{
		super.onResume();
		curentInstance = OneTimePay_xlarge.this;
	}
	
	/**
	 * Records the new orientation in Data.Account.potrait and calls the matching superclass
	 * relayout; any other orientation value changes neither.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) 
	{
	    super.onConfigurationChanged(newConfig);
	    // Checks the orientation of the screen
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
	 
	/**
	 * Left empty, so the back key does nothing on this screen.
	 */
	@Override
	public void onBackPressed() 
	{} 
}
