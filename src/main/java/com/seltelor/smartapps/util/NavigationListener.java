/*
 * Handles clicks on the home and sign-out views by starting an OnProgrsBakgrndProcess with the
 * values passed to the constructor. The constructor reads the "position" entry and loads the
 * shared settings, account details, menu configuration and preferences.
 */
package com.seltelor.smartapps.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;

import com.seltelor.smartapps.R;
import com.seltelor.smartapps.pojo.AccountDtls;
import com.seltelor.smartapps.pojo.AppSettingsPOJO;
import com.seltelor.smartapps.pojo.AppSharedPreferences;

import java.util.HashMap;

public class NavigationListener implements View.OnClickListener {
	public int pos;
	private Context context;
	public String mbrsep = null;
	public String srvRespns = null;
	public boolean comerr = false;
	public boolean bppMaintence = false;
	public ProgressDialog bppPgrs = null;
	public AlertBoxes alerts1 = null;
	AlertBoxes alBoxes;
	private AlertDialog alertDialog;
	public MenuConfigs_Navigations menuConfigsNavigations;
	HashMap<String, Object> intntValues;
	private AppSharedPreferences sharedPreferences;
	PaymentValidator payValidator;

	/**
	 * A null values map leaves pos at 0 and intntValues null. If the "position" entry is missing
	 * or not an Integer, both reads throw and the outer catch prints the error, leaving pos at 0.
	 * The objects after the try are still created in every case.
	 */
	public NavigationListener(Context contxt, HashMap<String, Object> values) {
		try {
			context = contxt;
			if (values != null) {
				intntValues = values;
				try {
					pos = ((Integer) (intntValues.get("position")));
				} catch (NullPointerException | ClassCastException e) {
					pos = ((Integer) values.get("position"));
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		payValidator=new PaymentValidator();
		appSettings = AppSettingsPOJO.getAppSetings();
		accountDtls = AccountDtls.getAccountDtls();
		menuConfigsNavigations = new MenuConfigs_Navigations(context);
		sharedPreferences = AppSharedPreferences
				.getSharedPreferences(context);
	}

	private AppSettingsPOJO appSettings;
	private AccountDtls accountDtls;

	@Override
	public void onClick(View v) { 
		// button is a static field shared by every OnProgrsBakgrndProcess, so it is set before
		// each task is created. Clicks on any other view id do nothing.
		switch (v.getId()) {
		case R.id.home: {
			OnProgrsBakgrndProcess.button = "home";
			new OnProgrsBakgrndProcess(context, intntValues).execute(0L);
			break;
		} 
		case R.id.signout: {
			OnProgrsBakgrndProcess.button = "signout";
			new OnProgrsBakgrndProcess(context, intntValues).execute(0L);
			break;
		}
		}
	}
}
