/*
 * Shows the E-Bill enrollment form. It fills a spinner with the enabled bill types and pre-fills
 * the saved e-mail addresses and bill code from the eBillData argument. On Submit it checks the
 * addresses and, if they pass, sends the update through ENotificationsServices. The bill-type
 * spinner depends on ENotificationTab.ebillTypes already being set, and the buttons do nothing
 * until setButtons is called. Cancel returns to the account information screen.
 */
package com.seltelor.smartapps;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.seltelor.smartapps.pojo.AppSettingsPOJO;
import com.seltelor.smartapps.pojo.AppSharedPreferences;
import com.seltelor.smartapps.services.ENotificationsServices;
import com.seltelor.smartapps.util.UtilMethods;
import com.seltelor.smartapps.actvtmangngservs.AppFragmentManager;
import com.seltelor.smartapps.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Ebill extends Fragment {

	EditText Email1, CnfrmEmail1, Email2, CnfrmEmail2;
	String notificationData = null;
	Spinner spinner;
	AlertDialog.Builder alertbox;
	Pattern pattern = null;
	public String setLocations, setProfile;
	int pos;
	String deviceId, accountInfo, mbrsep;
	HashMap<String, Object> intntValues;
	Boolean valuesadded = false;
	float scale;
	SharedPreferences app_Preferences;
	String eBillData;
	private TextView btnSubmit;
	private TextView btnCancel;
	private View layout_view;
	private AppSettingsPOJO appSettings;
	/**
	 * Maps each enabled bill type's display label to its code. selectEnable keeps the same labels
	 * in options order and is the spinner's data, so a spinner position is also an index into
	 * selectEnable.
	 */
	private HashMap<String, String> ebillTypesMapEnable;
	private AppSharedPreferences sharedPreferences;
	private ArrayList<String> selectEnable = new ArrayList<>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		try {
			// Hide the action bar
			if (Data.Account.osVersion > 3.0) {
				getActivity().getActionBar().hide();
			}
		} catch (Exception e) {
		}
		appSettings = AppSettingsPOJO.getAppSetings();
		sharedPreferences = AppSharedPreferences.getSharedPreferences(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
		// Arguments are optional; without them mbrsep and eBillData stay null and pos stays 0.
		Bundle extras = getArguments();
        if (extras != null) {
			mbrsep = extras.getString("mbrsep");
			pos = extras.getInt("position");
            eBillData = extras.getString("eBillData");
        }
		layout_view = layoutInflater.inflate(R.layout.ebill, container, false);

		try {

			AutoPay_CreditCard.isinAutoPayCreditcard = false;
			AutoPay_Echeck.isinAutoPayEcheck = false;
			intntValues = new HashMap<String, Object>();
			intntValues.put("mbrsep", mbrsep);
			intntValues.put("position", pos);
            intntValues.put("eBillData", eBillData);


			Data.Account.fromAcctList = false;
			UtilMethods utilMethods = new UtilMethods(getActivity());

			String ebillOptions = appSettings.getEBillOptions();

			// Map and list hold only the enabled bill types
			ebillTypesMapEnable = new HashMap<>();
			// Option i is paired with ebillTypes entry i: [1] is the label shown and [0] is the
			// code sent. With options "1,0,1", entries 0 and 2 are kept and appear at spinner
			// positions 0 and 1. If the options string has more entries than ebillTypes, get(i)
			// throws and control jumps to the catch at the end, so the adapter and listener are
			// never set.
			if (ebillOptions != null && ebillOptions.length() > 0) {
				String[] eBillOptionsArray = appSettings.getEBillOptions().split(",");
				for (int i = 0; i < eBillOptionsArray.length; i++) {
					if (eBillOptionsArray[i].equals("1")) {
						String[] ebillType = ENotificationTab.ebillTypes.get(i);
						ebillTypesMapEnable.put(ebillType[1], ebillType[0]);
						selectEnable.add(ebillType[1]);
					}
				}
			}

			String androidId = Settings.System.getString(
							getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);

			// The device's Android ID is stored under hrdwrId in the same value map.
			intntValues.put("hrdwrId", androidId);
			app_Preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
			setLocations = sharedPreferences.getPrefLocations();
			setProfile = sharedPreferences.getDeviceName();

			// When saved locations exist, they are copied into Data.Account and callGetLocation
			// keeps its current value. When there are none, callGetLocation is forced to true.
			if(setLocations != null) {
				Data.Account.locationDetails = setLocations;
				if (Data.Account.callGetLocation) {
					Data.Account.callGetLocation = true;
				} else {
					Data.Account.callGetLocation = false;
				}
			}
			else {
				Data.Account.callGetLocation = true;

			}

			Email1 = (EditText) layout_view.findViewById(R.id.email1val);
			Email2 = (EditText) layout_view.findViewById(R.id.email2val);
			CnfrmEmail1 = (EditText) layout_view.findViewById(R.id.cnfrmemailval);
			CnfrmEmail2 = (EditText) layout_view.findViewById(R.id.cnfrmemail2val);
			spinner = (Spinner) layout_view.findViewById(R.id.suffix1);

			ArrayAdapter<String> adapter = utilMethods.creatSpinAdapterArr(selectEnable, getActivity());
			spinner.setAdapter(adapter);
			// Runs after the adapter is attached, because addingEBillData selects a spinner
			// position that must already exist.
			addingEBillData();
			spinner.requestFocus();

			spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
                        int position, long id) {
					String selectedType = parent.getItemAtPosition(position).toString();
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {

				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
		return layout_view;
	}

	/**
	 * Falls back to layout_view while the fragment's own view is still unset, such as during
	 * onCreateView.
	 */
	@Override
	public View getView() {
		View superView = super.getView();
		if (superView == null) {
			return layout_view;
		} else {
			return superView;
		}
	}

	@Override
	public void onStart() {
		super.onStart();

	}

	public void addingEBillData() {

		try {
			valuesadded = true;

			// read the saved e-mails and bill code from eBillData
			UtilMethods utilMethods = new UtilMethods(getActivity());
			// Each address is read in its own try, so a missing node leaves that address as an
			// empty string without stopping the rest.
			String email1 = "", email2 = "";
			try {
				email1 = utilMethods.getTheNodeValue(eBillData, "email1").trim();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				email2 = utilMethods.getTheNodeValue(eBillData, "email2").trim();
			} catch (Exception e) {
				e.printStackTrace();
			}

			// parseInt throws on a missing or non-numeric code1, which skips everything after it,
			// including the e-mail fill. When the code does parse, the value is then replaced by
			// the spinner index of the matching enabled type.
			int ebillCode1 = Integer
					.parseInt(utilMethods.getTheNodeValue(eBillData, "code1"));
			boolean isContains = false;

			// Codes are compared as strings. For example, if code1 is "3" and the second label
			// maps to "3", position 1 is selected. A code1 of "03" would pass parseInt but match
			// nothing, which leaves the spinner on its first item.
			for (int i = 0; i < selectEnable.size(); i++) {
				String code = ebillTypesMapEnable.get(selectEnable.get(i));
				if(code.equals(utilMethods.getTheNodeValue(eBillData, "code1"))){
					isContains = true;
					ebillCode1 = i;
					break;
				}
			}
			if (isContains) {
				spinner.setSelection(ebillCode1);
			}

			// fill in the saved e-mails
			if (email1.length() > 0 && email1 != null) {
				Email1.setText(email1);
				CnfrmEmail1.setText(email1);
			} else {
				Email1.setText("");
				CnfrmEmail1.setText("");
			}
			if (email2.length() > 0 && email2 != null) {
				Email2.setText(email2);
				CnfrmEmail2.setText(email2);
			} else {
				Email2.setText("");
				CnfrmEmail2.setText("");
			}

			spinner.requestFocus();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Must be called before Submit or Cancel respond; ENotificationTab calls it each time this tab
	 * becomes active.
	 */
	public void setButtons(TextView btnSubmit, TextView btnCancel) {
		this.btnSubmit = btnSubmit;
		this.btnCancel = btnCancel;
		setListeners();
	}

	private void setListeners() {
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String regex_email = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,10}$";
				String value1 = Email1.getText().toString().trim();
				String value2 = Email2.getText().toString().trim();
				String cnfrmValue1 = CnfrmEmail1.getText().toString().trim();
				String cnfrmValue2 = CnfrmEmail2.getText().toString().trim();

				alertbox = new AlertDialog
						.Builder(getActivity());
				alertbox.setTitle(Utils.getApplicationName(getActivity()));

				pattern = Pattern.compile(regex_email,
						Pattern.CASE_INSENSITIVE);
				Matcher matcherObj1 = pattern.matcher(value1);
				Matcher matcherObjcnfrm1 = pattern.matcher(cnfrmValue1);
				Matcher matcherObj2 = pattern.matcher(value2);
				Matcher matcherObjcnfrm2 = pattern.matcher(cnfrmValue2);

				boolean check_email1 = matcherObj1.matches();
				boolean check_cnfrm_email1 = matcherObjcnfrm1.matches();
				boolean check_email2 = matcherObj2.matches();
				boolean check_cnfrm_email2 = matcherObjcnfrm2.matches();

				// Validation for email1
				if (value1 == null || value1.length() <= 0) {
					alertbox.setMessage("E-Mail 1: The required field is empty.");
					alertShow();
					Email1.requestFocus();
					return;
				} else if (value1.length() > 0 && !check_email1) {
					alertbox.setMessage("E-Mail 1: Invalid e-mail address format.");
					alertShow();
					Email1.requestFocus();
					return;
				}

				// Validation for cnfrm_email1
				if (cnfrmValue1 == null || cnfrmValue1.length() <= 0) {
					alertbox.setMessage("Confirm E-Mail 1: The required field is empty.");
					alertShow();
					CnfrmEmail1.requestFocus();
					return;
				} else if (cnfrmValue1.length() > 0 && !check_cnfrm_email1) {
					alertbox.setMessage("Confirm E-Mail 1: Invalid e-mail address format.");
					alertShow();
					CnfrmEmail1.requestFocus();
					return;
				} else if (!value1.equals(cnfrmValue1)) {
					alertbox.setMessage("Confirm E-Mail 1: E-Mail 1 and Confirm E-Mail 1 should be same.");
					alertShow();
					CnfrmEmail1.requestFocus();
					return;
				}

				// Validation for email2
				if (value2.length() > 0 && !check_email2) {
					alertbox.setMessage("E-Mail 2: Invalid e-mail address format.");
					alertShow();
					Email2.requestFocus();
					return;
				} else if (value2.length() > 0 && (cnfrmValue2 == null || cnfrmValue2.length() <= 0)) {
					alertbox.setMessage("Confirm E-Mail 2: The required field is empty.");
					alertShow();
					CnfrmEmail2.requestFocus();
					return;
				}

				// Validation for cnfrm_email2
				if (cnfrmValue2.length() > 0 && !check_cnfrm_email2) {
					alertbox.setMessage("Confirm E-Mail 2: Invalid e-mail address format.");
					alertShow();
					CnfrmEmail2.requestFocus();
					return;
				} else if (cnfrmValue2.length() > 0 && (value2 == null || value2.length() <= 0)) {
					alertbox.setMessage("E-Mail 2: The required field is empty.");
					alertShow();
					Email2.requestFocus();
					return;
				} else if (value2.length() > 0 && cnfrmValue2.length() > 0 && !value2.equals(cnfrmValue2)) {
					alertbox.setMessage("Confirm E-Mail 2: E-Mail 2 and Confirm E-Mail 2 should be same.");
					alertShow();
					CnfrmEmail2.requestFocus();
					return;
				} else {
					// Services call here
					HashMap<String, Object> hashMap = new HashMap<String, Object>();
					hashMap.put("mbrsep", mbrsep);
					hashMap.put("notificationtype", "E-BILL");
					// The code is looked up by the selected label; if nothing is selected, the key
					// is null and so is billcode.
					hashMap.put("billcode", ebillTypesMapEnable.get(spinner.getSelectedItem()));
					hashMap.put("position", pos);

					// The raw field text is sent here, not the trimmed values checked above.
					hashMap.put("email1", Email1.getText().toString());
					hashMap.put("email2", Email2.getText().toString());

					// serviceName is a static on ENotificationsServices, so it is set before the
					// task is built and run.
					ENotificationsServices.serviceName = "UpdateEbilldetails";
					new ENotificationsServices(getActivity(), hashMap).execute();
				}
			}

			// Shares one builder per click; the message is set before each call, and the OK button
			// only closes the dialog.
			private void alertShow() {
				alertbox.setNeutralButton("OK",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface arg0, int arg1) {

							}
						});

				alertbox.show();
			}
		});

		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gotoAccountList();
			}
		});
    }



	/**
	 * If the tablet helper handles the navigation it returns true and nothing else happens.
	 * Otherwise the main content is replaced with AccountInfo, passing this account's mbrsep and
	 * position.
	 */
	public void gotoAccountList() {
		if (AppFragmentManager.gotoTabletAccountInfo(getActivity(), mbrsep, pos)) {
			return;
		}
		MainActivity.ft = getActivity().getSupportFragmentManager().beginTransaction();
		MainActivity.fragment = new AccountInfo();
		Bundle args = new Bundle();
		args.putString("mbrsep", mbrsep);
		args.putInt("position", pos);
		MainActivity.fragment.setArguments(args);
		MainActivity.ft.replace(R.id.activity_main_content_fragment, MainActivity.fragment);
		MainActivity.ft.commit();
	}
}
