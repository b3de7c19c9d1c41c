/*
 * Edits e-delinquent notification settings for one member: a notice type chosen from a spinner and
 * up to two e-mail addresses. onCreateView reads mbrsep, position and eBillData from the fragment
 * arguments, builds the spinner list from the enabled-options string in AppSettingsPOJO, and
 * prefills the form from eBillData. The submit and cancel controls belong to the host and are
 * passed in through setButtons, which attaches their handlers. Submit validates the fields and,
 * when every check passes, sends them to ENotificationsServices as UpdateEbilldetails; cancel
 * returns to the account info screen.
 */
package com.seltelor.smartapps;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.seltelor.smartapps.pojo.AppSettingsPOJO;
import com.seltelor.smartapps.services.ENotificationsServices;
import com.seltelor.smartapps.util.UtilMethods;
import com.seltelor.smartapps.actvtmangngservs.AppFragmentManager;
import com.seltelor.smartapps.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EDelinquent extends Fragment {
	

	HashMap<String, Object> intntValues;
	String accountInfo;
	EditText Email1; 
	EditText Email2;
	EditText CnfrmEmail1;
	EditText CnfrmEmail2; 
	SharedPreferences app_Preferences;
	float scale;
	private ArrayList<String> selectEnable = new ArrayList<String>();
	/**
	 * Maps each enabled type's display name to its code; selectEnable keeps the same names in
	 * spinner order.
	 */
	private HashMap<String, String> edelinnqTypesMapEnable;
	Spinner spinner;
	AlertDialog.Builder alertbox;
	String mbrsep;
	String eBillData;
	public String setProfile;
	public String setLocations;
	String deviceId;
	/**
	 * Set once prefilling has been attempted, so onResume does not refill the form and overwrite
	 * user edits.
	 */
	Boolean valuesadded = false; 
	String notificationData = null;
	Pattern pattern = null;
	private AppSettingsPOJO appSettings;
	RelativeLayout metrboxnbtnLayout; 
	private TextView btnSubmit;
	private TextView btnCancel;
	int pos;
	private View layout_view;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        try {
            if (Data.Account.osVersion > 3.0)
                getActivity().getActionBar().hide();
        } catch (Exception e) {

        }

        // Settings are loaded here because onCreateView reads the enabled e-delinquent options
        // from them.
        appSettings = AppSettingsPOJO.getAppSetings();
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        layout_view = inflater.inflate(R.layout.ebill, container, false);
        // get bundled data from passed arguments
		try {
			Bundle runBundle= this.getArguments();
			// Without arguments, mbrsep and eBillData stay null and pos stays 0.
			if(runBundle!=null)
			{

				mbrsep = runBundle.getString("mbrsep");
				pos = runBundle.getInt("position");
				eBillData = runBundle.getString("eBillData");

			}

			AutoPay_CreditCard.isinAutoPayCreditcard = false;
			AutoPay_Echeck.isinAutoPayEcheck = false;

			intntValues = new HashMap<String, Object>();
			intntValues.put("mbrsep", mbrsep);
			intntValues.put("position", pos);
			intntValues.put("eBillData", eBillData);
			Data.Account.fromAcctList = false;


			UtilMethods methods = new UtilMethods(getActivity());
			String enableEdelqOption = appSettings.getEDelqOptions();
			edelinnqTypesMapEnable = new HashMap<>();
			// Each comma-separated flag lines up by index with ENotificationTab.edilnqTypes. For
			// example, "1,0,1" enables entries 0 and 2. Element 1 of each entry is the shown name
			// and element 0 is the code.
			if(enableEdelqOption != null && enableEdelqOption.length() > 0) {
				String[] enableOptions = appSettings.getEDelqOptions().split(",");
				for(int i = 0; i < enableOptions.length; i++){
					if(enableOptions[i].equals("1")){
						String[] split = ENotificationTab.edilnqTypes.get(i);
						edelinnqTypesMapEnable.put(split[1],split[0]);
						selectEnable.add(split[1]);

					}
				}
			}

			// reading ANDROID_ID
			final String androidId = Settings.System.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
			intntValues.put("hrdwrId", androidId);
			Email1 = (EditText) layout_view.findViewById(R.id.email1val);
			Email2 = (EditText) layout_view.findViewById(R.id.email2val);
			CnfrmEmail1 = (EditText) layout_view.findViewById(R.id.cnfrmemailval);
			CnfrmEmail2 = (EditText) layout_view.findViewById(R.id.cnfrmemail2val);


			spinner = (Spinner) layout_view.findViewById(R.id.suffix1);
			//Listing items into spinner
			final ArrayAdapter<String> spinerArrayAdapter = methods.creatSpinAdapterArr(selectEnable, getActivity());
			// The adapter lists the names in the order they were enabled, so a spinner index
			// equals an index in selectEnable.
			spinner.setAdapter(spinerArrayAdapter);

			// setting the spinner selection and prefilling Email1, Email2 and Confirm email fields
			addingEDeliquentData();

			spinner.requestFocus();
		}catch(Exception e){
			e.printStackTrace();
		}
        return layout_view;
    }

				@Override
	public void onStart() {
		super.onStart();
}


			// prefilling the form from eBillData
			public void addingEDeliquentData() {
		try {
			// Set first, so even a failed prefill is not repeated from onResume.
			valuesadded = true;
			UtilMethods methods = new UtilMethods(getActivity());
			String email1 = "";

			try {
				// A missing email1 node leaves the value empty instead of stopping the prefill.
				email1 = methods.getTheNodeValue(eBillData, "email1").trim();
			} catch (Exception e){

			}
			String email2 = "";

			try {
				email2 = methods.getTheNodeValue(eBillData, "email2").trim();
			} catch (Exception e){

			}
			// A code2 that is missing or not numeric throws here. The outer catch then skips the
			// rest of the prefill, so the spinner and fields stay as laid out.
			int code2 = Integer.parseInt(methods.getTheNodeValue(eBillData, "code2"));
			boolean flag = false;
			String selName = null;
			// Looks up the display name whose code equals code2; the spinner is moved only when
			// such a name is found.
			for(String s : edelinnqTypesMapEnable.keySet()){
				if(edelinnqTypesMapEnable.get(s).equals(methods.getTheNodeValue(eBillData, "code2"))){
					flag=true;
					selName = s;
					break;
				}
			}
			if(flag && selectEnable.indexOf(selName) >= 0){
				spinner.setSelection(selectEnable.indexOf(selName));
			}
			// Each address is copied into both its field and its confirm field, so an unchanged
			// form passes the match checks.
			if (email1.length() > 0 && email1 != null) {
				Email1.setText(email1);
				CnfrmEmail1.setText(email1);
			}else{
				Email1.setText("");
				CnfrmEmail1.setText("");
			}
			if (email2.length() > 0 && email2 != null) {
				Email2.setText(email2);
				CnfrmEmail2.setText(email2);
			}else{
				Email2.setText("");
				CnfrmEmail2.setText("");
			}
			spinner.requestFocus();
		}catch(Exception e){
		}
	}


	@Override
    public void onResume() {
		super.onResume();
		// After onCreateView has run, valuesadded is already true, so this call is skipped.
		if(!valuesadded){
			addingEDeliquentData();
		}
	}
	
	// go To Account Info fragment
	public void gotoAccountList(){
		// When the tablet helper reports it handled the navigation, nothing more is done here.
		if (AppFragmentManager.gotoTabletAccountInfo(getActivity(), mbrsep, pos)) {
			return;
		}

		// The transaction and fragment are kept in MainActivity's static fields; AccountInfo
		// receives the same mbrsep and position this screen was opened with.
		MainActivity.ft = getActivity().getSupportFragmentManager().beginTransaction();
		MainActivity.fragment = new AccountInfo();
		Bundle bundle = new Bundle();
		bundle.putString("mbrsep", mbrsep);
		bundle.putInt("position", pos);
		MainActivity.fragment.setArguments(bundle);
		MainActivity.ft.replace(R.id.activity_main_content_fragment, MainActivity.fragment);
		MainActivity.ft.commit();
	}

	/**
	 * The host must pass both controls; setListeners dereferences them immediately.
	 */
	public void setButtons(TextView btnSubmit,
						   TextView btnCancel) {
		this.btnSubmit = btnSubmit;
		this.btnCancel = btnCancel;
		setListeners();
	}


	private void setListeners() {

		btnSubmit.setOnClickListener(
					new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
			String email1 = Email1.getText().toString().trim();
			String email2 = Email2.getText().toString().trim();
			String confirmEmail1 = CnfrmEmail1.getText().toString().trim();
			String confirmEmail2 = CnfrmEmail2.getText().toString().trim();

			alertbox = new AlertDialog.Builder(getActivity());
			alertbox.setTitle(Utils.getApplicationName(getActivity()));
			pattern = Pattern.compile("^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,10}$", Pattern.CASE_INSENSITIVE);
			Matcher Email_1 = pattern.matcher(email1);
			Matcher ConfirmEmail_1 = pattern.matcher(confirmEmail1);
			Matcher Email_2 = pattern.matcher(email2);
			Matcher ConfirmEmail_2 = pattern.matcher(confirmEmail2);
			boolean emailBool1 = Email_1.matches();
			boolean cnfemailBool1 = ConfirmEmail_1.matches();
			boolean emailBool2 = Email_2.matches();
			boolean cnfemailBool2 = ConfirmEmail_2.matches();
			// Checks run in order and only the first failure is reported. E-Mail 1 and its
			// confirmation are required, valid and equal. E-Mail 2 is optional, but once either
			// second field is filled, both must be valid and equal.
			if (email1 == null || email1.length() <= 0) {
				alertbox.setMessage("E-Mail 1: The required field is empty.");
				Email1.requestFocus();
				alertShow();
			} else if(email1.length() > 0 && emailBool1==false){
				//checking validation for Eamil by comparing the regular exprresion
				alertbox.setMessage("E-Mail 1: Invalid e-mail address format.");
				Email1.requestFocus();
				alertShow();
			}else if(confirmEmail1 == null || confirmEmail1.length() <= 0){
				//checking for Confirmed Email should not be empty
				alertbox.setMessage("Confirm E-Mail 1: The required field is empty.");
				CnfrmEmail1.requestFocus();
				alertShow();
			}else if(confirmEmail1.length() > 0 && cnfemailBool1==false){
				//checking validation for Confirmed Email by comparing the regular exprresion
				alertbox.setMessage("Confirm E-Mail 1: Invalid e-mail address format.");
				CnfrmEmail1.requestFocus();
				alertShow();
			}else if(!email1.equals(confirmEmail1)){
				//Checking for Email and Confirm Email are same
				alertbox.setMessage("Confirm E-Mail 1: E-Mail 1 and Confirm E-Mail 1 should be same.");
				CnfrmEmail1.requestFocus();
				alertShow();
			}else if(email2.length() > 0 && emailBool2==false){
				//checking validation for Email2 by comparing the regular exprresion
				alertbox.setMessage("E-Mail 2: Invalid e-mail address format.");
				Email2.requestFocus();
				alertShow();
			}else if (email2.length() > 0 && (confirmEmail2 == null || confirmEmail2.length() <= 0)){
				//checking for Confirmed Email should not be empty
				alertbox.setMessage("Confirm E-Mail 2: The required field is empty.");
				CnfrmEmail2.requestFocus();
				alertShow();
			}else if(confirmEmail2.length() > 0 && cnfemailBool2 ==false){
				//checking validation for Confirmed Email by comparing the regular exprresion
				alertbox.setMessage("Confirm E-Mail 2: Invalid e-mail address format.");
				CnfrmEmail2.requestFocus();
				alertShow();
			}else if(confirmEmail2.length() > 0 && (email2 == null || email2.length() <= 0)){
				//checking Email2 is empty while Confirm Email2 is filled
				alertbox.setMessage("E-Mail 2: The required field is empty.");
				Email2.requestFocus();
				alertShow();
			}else if(email2.length() > 0 && confirmEmail2.length() > 0 && !email2.equals(confirmEmail2)){
				//checking Email 2 and Confirm email2 is fail condition
				alertbox.setMessage("Confirm E-Mail 2: E-Mail 2 and Confirm E-Mail 2 should be same.");
				CnfrmEmail2.requestFocus();
				alertShow();
			}else {

				HashMap<String, Object> hashmap = new HashMap<String, Object>();
				hashmap.put("mbrsep", mbrsep);
				hashmap.put("notificationtype","E-DELINQUENT");
				// The selected display name is mapped back to its notice code.
				hashmap.put("billcode", edelinnqTypesMapEnable.get(spinner.getSelectedItem()));
				hashmap.put("position", pos);
				hashmap.put("email1", Email1.getText().toString());
				hashmap.put("email2", Email2.getText().toString());
				// The service name is a static field, so it must be set before the service is
				// constructed and run.
				ENotificationsServices.serviceName="UpdateEbilldetails";
				new ENotificationsServices(EDelinquent.this.getActivity(), hashmap).execute();
			}
			}
			//Alert message
			private void alertShow() {
			alertbox.setPositiveButton("OK",  new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {
			}
			});
			alertbox.show();
			}
		});

		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				gotoAccountList();
			}

		});
	}

	

}
