/*
 * Shows the confirmation of a submitted meter reading: the account number, read date and reading
 * value, all taken from the fragment arguments. onCreate sets the pan input mode and hides the
 * action bar. onCreateView then updates shared Data.Account state, clears both auto-pay flags,
 * collects the account values and device id into intntValues, and fills the layout. The return
 * button goes back to the account info screen for the same mbrsep and position.
 */
package com.seltelor.smartapps;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.seltelor.smartapps.actvtmangngservs.AppFragmentManager;
import com.seltelor.smartapps.util.AlertBoxes;

import java.util.HashMap;

public class MeterReadConf extends AppFragmentManager {

	private View layout_view;

	Button returnbtn;

	TextView acctNoVal, readDate, mtrReading;
	String mbrsep, mtrRdDate, mtrReadingVal, mtrNo;
	int pos;
	Button accbutton;
	Button billbutton;
	Button payhisbutton;
	Button alertsbutton;
	Button usagebutton;
	Button optionsbutton;
	float scale;
	int width;
	int height;
	public String setLocations;
	public String setProfile;
	boolean show;
	Button backbackground;
	Button paybutton;
	SharedPreferences app_Preferences;
	TextView srvAddr, metrNo;
	String accountInfo;
	String mtrReadConfDtls, mtrSrvAddr, hrdwrId;
	AlertBoxes alBoxes;
	HashMap<String, Object> intntValues;
	Button levelizedbilling;
	Button meterRead;
	Button estimateBill;
	Button accountProfile;
	Button autoPay;
	Button eNotifications;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		try {
			// Any exception raised while hiding the action bar is ignored, so the screen still
			// opens.
			if (Data.Account.osVersion > 3.0) {
				getActivity().getActionBar().hide();
			}
		} catch (Exception e) {
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Both auto-pay flags are reset to this false value whenever this screen is created.
		Boolean inAutoPay = false;
		layout_view = inflater.inflate(R.layout.meterread_conf, container,
				false);
		Data.Account.fromAcctList = false;
		Data.Account.currentActivity = 19;
		Bundle bundle = getArguments();
		if (bundle != null) {
			mbrsep = bundle.getString("mbrsep");
			pos = bundle.getInt("position");
			accountInfo = bundle.getString("AccountInfo");
			mtrReadConfDtls = bundle.getString("mtrConfDtls");
			mtrRdDate = bundle.getString("readDt");
			mtrNo = bundle.getString("mtrNo");
			mtrReadingVal = bundle.getString("mtrReading");
		}
		intntValues = new HashMap<String, Object>();
		intntValues.put("mbrsep", mbrsep);
		intntValues.put("position", pos);
		intntValues.put("AccountInfo", accountInfo);
		alBoxes = new AlertBoxes();
		Data.Account.fromAcctList = false;
		Data.Account.currentActivity = 19;
		AutoPay_CreditCard.isinAutoPayCreditcard = inAutoPay;
		AutoPay_Echeck.isinAutoPayEcheck = inAutoPay;
		// getView returns layout_view at this point, because the fragment view is attached only
		// after onCreateView returns.
		enableBottomMenu(getView(), getActivity());
		MainActivity.setHeaderTitle(getContext(), 19);
		// This local hrdwrId hides the field of the same name, so the device id ends up only in
		// intntValues.
		String hrdwrId = Settings.System
				.getString(getActivity().getContentResolver(),
						Settings.Secure.ANDROID_ID);
		intntValues.put("hrdwrId", hrdwrId);
		acctNoVal = (TextView) getView().findViewById(R.id.acctNoVal);
		readDate = (TextView) getView().findViewById(R.id.mtrReadDtVal);
		mtrReading = (TextView) getView().findViewById(R.id.mtrRdngVal);
		returnbtn = (Button) getView().findViewById(R.id.returnBtn);
		returnbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// When gotoTabletAccountInfo returns true, it has already handled the navigation,
				// so nothing more is done.
				if (gotoTabletAccountInfo(getActivity(), mbrsep, pos)) {
					return;
				}
				// Otherwise an AccountInfo fragment with the same mbrsep and position replaces the
				// main content area.
				MainActivity.ft = getActivity()
						.getSupportFragmentManager().beginTransaction();
				MainActivity.fragment = new AccountInfo();
				Bundle bundle = new Bundle();
				bundle.putString("mbrsep", mbrsep);
				bundle.putInt("position", pos);
				MainActivity.fragment.setArguments(bundle);
				MainActivity.ft.replace(
						R.id.activity_main_content_fragment, MainActivity.fragment);
				MainActivity.ft.commit();

			}

		});

		// Long.parseLong drops leading zeros, so "004512" is shown as 4512. A null or non-numeric
		// reading throws and is ignored, which leaves the reading field at its layout default
		// while the account number and date are already set.
		try {
			acctNoVal.setText(mbrsep);
			readDate
					.setText(mtrRdDate);
			mtrReading
					.setText(Long.parseLong(mtrReadingVal) + "");

		} catch (Exception e) {
		}

		return layout_view;

	}

	/**
	 * Returns the inflated layout while the framework's view is null, so the lookups in
	 * onCreateView succeed.
	 */
	@Override
	public View getView() {
		View v = super.getView();
		if (v == null) {
			v = layout_view;
		}
		return v;
	}
}
