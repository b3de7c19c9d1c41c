/*
 * Shows a meter-read form for one account member and, on submit, sends the typed reading and read
 * date to EstimateBillService to get an estimated bill. onCreateView takes the member position and
 * a tagged meter-details string from the fragment arguments. putDataintoMap splits that string
 * into mtrDtsMap, initComps finds the views and wires the submit and cancel buttons, and
 * arrangeData fills the labels and builds one single-digit box per dial. putDataintoMap must run
 * before the other two, since both read mtrDtsMap. The picked read date lives in static fields,
 * together with the static mtrDate field, so that the static DatePickerFragment and updateDate can
 * reach them.
 */
package com.seltelor.smartapps;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.seltelor.smartapps.actvtmangngservs.AppFragmentManager;
import com.seltelor.smartapps.pojo.AccountDtls;
import com.seltelor.smartapps.pojo.AccountMember;
import com.seltelor.smartapps.pojo.AppSharedPreferences;
import com.seltelor.smartapps.services.EstimateBillService;
import com.seltelor.smartapps.util.AlertBoxes;
import com.seltelor.smartapps.util.UtilMethods;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;

public class EstimateBill extends AppFragmentManager {
	
	private View layout_view;
	private static final int SHOW_DATE_PICK = 1;
	/**
	 * Last picked date, with month zero-based as in Calendar. These fields are static, so every
	 * instance and the static picker fragment share one date.
	 */
	private static int year;
	private static int month;
	private static int day;
	
	/**
	 * Set in onAttach; dateListener uses it to show its alerts.
	 */
	static Activity activity_ref;
	
	/**
	 * Index into accountDtls.getMemberList(), used for every member lookup in arrangeData and sent
	 * with the estimate request.
	 */
	int pos;
	String mbrsep,accountInfo;
	/**
	 * Filled by putDataintoMap; a key whose lookup throws maps to "" rather than being absent.
	 */
	HashMap<String,String> mtrDtsMap;
	
	TextView acctNo,SrvAddrs,acctStats,meterNo,lastReadng,submit,cancel,mtrStats,lastReadingTxt,editMsg;
	
	LinearLayout metrboxnbtnLayout;
	Button billbutton,alertsbutton,paybutton,payhisbutton,outagebutton,usagebutton,optionsbutton,
	autoPay,accbutton,eNotifications,meterRead,estimatBill,levelizedbilling,accountProfile;	
	String mtrReadData;
	/**
	 * Static so DatePickerFragment can read its MM/dd/yy text to preselect a date and updateDate
	 * can write it.
	 */
	static EditText mtrDate;
	/**
	 * One box per dial (n of them); their digits, read left to right, form the reading.
	 */
	EditText[] mtrBoxes;
	int n;
	public String setLocations,setProfile;
	private DatePickerFragment picker = null;
	
	SharedPreferences app_Preferences;
	HashMap<String,Object> intntValues;
	
	float scale;
	
	String deviceId,notificationData = null;
	private AccountDtls accountDtls;
	private AppSharedPreferences sharedPreferences;
	/**
	 * Oldest allowed read date, in days before today; stays 30 until arrangeData parses
	 * "noofdays".
	 */
	static int mtrAvlDays = 30;
	
	/**
	 * Uses the same range check as DatePickerFragment.onDateSet. The static year, month and day
	 * are stored before the check, so they change even when the date is rejected.
	 */
	private DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int DpdYear, int DpdMonth, int DpdDay) {
			Calendar dlCal1 = new GregorianCalendar();
			Calendar dlCal2 = new GregorianCalendar();
			dlCal2.set(DpdYear, DpdMonth, DpdDay);
			long diff = dlCal1.getTimeInMillis() - dlCal2.getTimeInMillis();
			// Whole days between now and the picked date, which keeps the current time of day.
			// Picked 31 days ago: 31 > 30, so an alert is shown. A future date gives zero or less
			// and falls through to the after() test.
			long dayCount = diff/(24*60*60*1000);
			year = DpdYear;
			month = DpdMonth;
			day = DpdDay;
			
			if(dayCount > mtrAvlDays) {
				new AlertBoxes().alertUtil(activity_ref, "Read Date: Date should not be less than "+mtrAvlDays+" days from current date.");
			}else if(dlCal2.after(dlCal1)){
				new AlertBoxes().alertUtil(activity_ref, "Read Date: Date should not be greater than current date.");
			}else {
				updateDate();
			}
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.accountDtls =AccountDtls.getAccountDtls();
		this.sharedPreferences=AppSharedPreferences.getSharedPreferences(getActivity());
		// Pans the window instead of resizing it when the keyboard opens, so the dial boxes stay
		// in place.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		try{
			// Any exception here, such as no action bar, is swallowed so creation continues.
			if (Data.Account.osVersion > 3.0) {
				getActivity().getActionBar().hide();
			}
		}catch (Exception e){
			
		}
		
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View layout = inflater.inflate(R.layout.estimate_bill, container, false);
		this.layout_view = layout;
		
		try{
			// Clears the static flags of the two auto-pay screens whenever this screen is built.
			AutoPay_CreditCard.isinAutoPayCreditcard = false;
			AutoPay_Echeck.isinAutoPayEcheck = false;
			
			Bundle args = getArguments();
			if(args!=null) {
				mbrsep = args.getString("mbrsep");
				// The position may arrive as a String or an int. A missing String makes parseInt
				// throw, and getInt is used instead.
				try{
					pos = Integer.parseInt(args.getString("position"));
				}catch (Exception e) {
					pos = args.getInt("position");
				}
				accountInfo = args.getString("AccountInfo");
				mtrReadData = args.getString("metrDtsData");
			}
			
			// Uses the overridden getView, which returns layout_view because super.getView() is
			// still null inside onCreateView.
			enableBottomMenu(getView(), getActivity());
			MainActivity.setHeaderTitle(getContext(), 20);
			
			submit = (TextView) layout.findViewById(R.id.btn_sticky_submit);
			submit.setText(R.string.estimate);
			cancel = (TextView) layout.findViewById(R.id.btn_sticky_cancel);
			cancel.setText(R.string.cancel);
			
			intntValues = new HashMap<String,Object>();
			intntValues.put("mbrsep", mbrsep);
			intntValues.put("position", pos);
			intntValues.put("AccountInfo", accountInfo);
			intntValues.put("metrDtsData", mtrReadData);
			Data.Account.fromAcctList=false;
			Data.Account.currentActivity=20;
			// ANDROID_ID is stored under both "hrdwrId" and "hardwareId".
			String imei = Settings.System.getString(getActivity().getContentResolver(),Settings.Secure.ANDROID_ID);
			intntValues.put("hrdwrId", imei);
			app_Preferences=PreferenceManager.getDefaultSharedPreferences(getActivity());
			setLocations = sharedPreferences.getPrefLocations();
			setProfile = sharedPreferences.getDeviceName();
			if(setLocations!=null){
				Data.Account.locationDetails=setLocations;
				if(Data.Account.callGetLocation)
					Data.Account.callGetLocation=true;
				else Data.Account.callGetLocation=false;
				
			}else Data.Account.callGetLocation=true;
			intntValues.put("MemberSep", Data.Account.membersep);
			intntValues.put("hardwareId", imei);
			
			// Must come before initComps and arrangeData, which both parse values from mtrDtsMap.
			putDataintoMap(mtrReadData);
			
			
			initComps(layout);
			
			arrangeData(layout);
		}catch (Exception e) {
			e.printStackTrace();
		}
		return layout;
	}
	
	@Override
	public View getView() {		
		if (super.getView() == null) {
			return layout_view;
		} else {
			return super.getView();
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	void arrangeData(View layout){
		try{
			// This is the first step, so an empty or non-numeric "noofdays" skips the whole rest
			// of arrangeData through the catch.
			mtrAvlDays = Integer.parseInt(mtrDtsMap.get("noofdays"));
			acctNo.setText(((AccountMember)accountDtls.getMemberList().get(pos)).getName());
			SrvAddrs.setText(mtrDtsMap.get("meterreadingsvcaddr").trim());
			acctStats.setText(((AccountMember)accountDtls.getMemberList().get(pos)).getAccStatus());
			// Status colour: "Active" is green, "New Applicant" is blue, anything else is grey.
			// The API 23 split is there because Resources.getColor(int) is deprecated from that
			// level.
			if(((AccountMember)accountDtls.getMemberList().get(pos)).getAccStatus().trim().equalsIgnoreCase("Active")){
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
					acctStats.setTextColor(ContextCompat.getColor(getActivity(), R.color.darkGreen));
				}else{
					acctStats.setTextColor(getResources().getColor(R.color.darkGreen));
				}
			}else if(((AccountMember)accountDtls.getMemberList().get(pos)).getAccStatus().trim().equalsIgnoreCase("New Applicant")){
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
					acctStats.setTextColor(ContextCompat.getColor(getActivity(), R.color.blue));
				}else{
					acctStats.setTextColor(getResources().getColor(R.color.blue));
				}
			}else{
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
					acctStats.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorGreyPaymentHistory));
				}else{
					acctStats.setTextColor(getResources().getColor(R.color.colorGreyPaymentHistory));
				}
			}
			meterNo.setText(mtrDtsMap.get("meterreadingmeter").trim());
			String lstRdtm=mtrDtsMap.get("readdate").toString();
			
			StringBuffer sBufrdng = new StringBuffer();
			try{
				// Printing the parsed long drops leading zeros, so "000123" shows as "123". A
				// non-numeric value leaves only the date part.
				if(Long.parseLong(mtrDtsMap.get("meterread").trim()) == 0) {
					sBufrdng.append("0");
				} else {
					sBufrdng.append(Long.parseLong(mtrDtsMap.get("meterread").trim()));
				}
			}catch (Exception e) {
			}
			// read date arrives as yyMMdd and is shown as MM/dd/yy
			sBufrdng.append("   ").append(lstRdtm.substring(2,4)).append("/").append(lstRdtm.substring(4,6)).append("/").append(lstRdtm.substring(0,2));
			lastReadng.setText(sBufrdng.toString());
			// Status 6 shows the read-type text; other statuses show the display status.
			if(Integer.parseInt(mtrDtsMap.get("meterreadingstatus")) == 6){
				mtrStats.setText(mtrDtsMap.get("readTypeStatus"));
			}else{
				mtrStats.setText(mtrDtsMap.get("displaystatus"));
			}
			
			LinearLayout mtrRdngConatiner = (LinearLayout) layout.findViewById(R.id.mtrRdBxs);
			SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yy", Locale.US);
			// The read date defaults to today.
			mtrDate.setText(sdf.format(new Date()));
			
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			scale = getActivity().getResources().getDisplayMetrics().density;
			// n is also read by the submit handler, so it must match the boxes created below.
			n = Integer.parseInt(mtrDtsMap.get("meterreadingdials"));
			mtrBoxes = new EditText[n];
			// One length-1 filter, shared by every box, limits each box to a single character.
			InputFilter[] fArray = new InputFilter[1];
	        fArray[0] = new InputFilter.LengthFilter(1);
	        
	        // Resets the shared date fields to today, matching the default text just set in
	        // mtrDate.
	        Calendar calendar = Calendar.getInstance();
			year = calendar.get(Calendar.YEAR);
			month = calendar.get(Calendar.MONTH);
			day = calendar.get(Calendar.DAY_OF_MONTH);
			
			mtrDate.setOnClickListener(new View.OnClickListener() {
				@SuppressWarnings("deprecation")
				@Override
				public void onClick(View v) {
					// Dismisses any earlier picker so only one is shown.
					if(picker != null) {
						picker.dismiss();
					}
					picker = new DatePickerFragment();
					picker.show(getFragmentManager(), "datePicker");
				}
			});
			
			// one single-digit box per meter dial
			for(int i = 0;i < n;i++){
				EditText e1 = new EditText(getActivity());
				e1.setImeOptions(EditorInfo.IME_ACTION_DONE);
				mtrBoxes[i] = e1;
				mtrBoxes[i].setId(i);
				mtrBoxes[i].setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
				mtrBoxes[i].setGravity(Gravity.CENTER);
				mtrBoxes[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.check_start_meter));
				// One params object is shared by all boxes. The sizes are in dp scaled by density,
				// so a density of 2.0 gives 60 px high, 80 px wide and a 10 px left margin.
				params.height = (int)(30 * scale);
				params.width = (int)(40 * scale);
				params.leftMargin = (int)(5 * scale);
				mtrBoxes[i].setPadding((int)(1 * scale),(int)(1 * scale),(int)(1 * scale),(int)(1 * scale));
				mtrBoxes[i].setInputType(InputType.TYPE_CLASS_NUMBER );
				mtrBoxes[i].setFilters(fArray);
				mtrBoxes[i].setTextColor(getResources().getColor(R.color.colorBlack));
				mtrBoxes[i].setLayoutParams(params);
				mtrRdngConatiner.addView(mtrBoxes[i]);
			}
			
			// Watchers are added only after every box exists, because a watcher moves focus to box
			// i+1.
			for(int i = 0;i < n;i++){
				mtrBoxes[i].addTextChangedListener(new MetrBoxTextWatcher(mtrBoxes, i));
			}
			
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	
	void initComps(View layout){
		
		metrboxnbtnLayout =(LinearLayout) layout.findViewById(R.id.meterboxesLyout);
		acctNo = (TextView)layout.findViewById(R.id.ActNoVal);
		SrvAddrs = (TextView)layout.findViewById(R.id.SrvAddrVal);
		acctStats = (TextView)layout.findViewById(R.id.acctStatusVal);
		meterNo = (TextView)layout.findViewById(R.id.meterVal);
		lastReadng = (TextView)layout.findViewById(R.id.lastReadingVal);
		mtrStats = (TextView)layout.findViewById(R.id.mtrReadStats);
		mtrDate = (EditText)layout.findViewById(R.id.dateVal);
		lastReadingTxt = (TextView)layout.findViewById(R.id.lastReading);
	
		// Any status other than 6 or 7 hides the input area, the last reading and both buttons,
		// and shows the status in red. An empty status makes parseInt throw here, which the try in
		// onCreateView catches, so arrangeData is not run.
		if ((Integer.parseInt(mtrDtsMap.get("meterreadingstatus")) != 7)&&(Integer.parseInt(mtrDtsMap.get("meterreadingstatus")) != 6)) {
			metrboxnbtnLayout.setVisibility(View.GONE);
			mtrStats.setTextColor(Color.parseColor("#C00000"));
			lastReadingTxt.setVisibility(View.GONE);
			lastReadng.setVisibility(View.GONE);
			submit.setVisibility(View.GONE);
			cancel.setVisibility(View.GONE);
		}
		
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try{
					// sBuf joins the raw digits, while sBuff puts a space for each empty box to
					// find gaps. With four dials of "1", "", "2", "3", sBuf is "123" and sBuff is
					// "1 23", so the format alert is shown.
					StringBuffer sBuf = new StringBuffer();
					StringBuffer sBuff = new StringBuffer();
					long metrRngLong = 0;
					for(int i = 0;i < n;i++){
						sBuf.append(mtrBoxes[i].getText().toString());
						if(mtrBoxes[i].getText().toString()!=null && !mtrBoxes[i].getText().toString().trim().equals(""))
							sBuff.append(mtrBoxes[i].getText().toString());
						else
							sBuff.append(" ");
					}
					// A parse failure leaves 0, which is treated like a missing reading. An
					// all-zero reading such as "0000" is also rejected.
					try{
						metrRngLong = Long.parseLong(sBuf.toString());
					}catch(Exception e){
						
					}
					// Checks run in order: a non-empty date, then a non-zero reading, then no
					// empty boxes. Only when all three pass is the request sent.
					if(!(mtrDate.getText().toString() == null || mtrDate.getText().toString().trim().equals(""))){
						if(!(sBuf.toString().trim() == null || sBuf.toString().trim().equals("") || metrRngLong == 0)){
							if((sBuff.toString().contains(" "))){
								new AlertBoxes().alertUtil(getActivity(), "Meter Reading: Invalid meter reading format for account.");
								mtrBoxes[0].requestFocus();
							}else{
								// Request values come from the form and from mtrDtsMap.
								// "srvcAddrs" is sent as "" when the address is null or empty.
								HashMap<String,Object> values = new HashMap<String,Object>();
								values.put("mbrsep", mbrsep);
								values.put("mtrRdngDt", mtrDate.getText().toString());
								values.put("mtrRdng", sBuf.toString());
								values.put("position", pos);
								values.put("demandacct",mtrDtsMap.get("demandacct"));
								values.put("readType",mtrDtsMap.get("readtype"));
								if(mtrDtsMap.get("meterreadingsvcaddr")!=null && !mtrDtsMap.get("meterreadingsvcaddr").isEmpty())
									values.put("srvcAddrs",mtrDtsMap.get("meterreadingsvcaddr"));
								else
									values.put("srvcAddrs","");
								values.put("meterReadStatus",mtrDtsMap.get("meterreadingstatus"));
								new EstimateBillService(getActivity(),values).execute();
							}
						}else{
							new AlertBoxes().alertUtil(getActivity(), "Meter Reading: You must enter a meter reading for the account to be estimated.");
							mtrBoxes[0].requestFocus();
						}
					}else{
						new AlertBoxes().alertUtil(getActivity(), "Read Date: The date should nt be empty.");
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gotoAccountList();
			}
		});
	}
	
	@Override
	public void onAttach(Activity activity) {
		// Stored before super.onAttach so that dateListener alerts have an activity.
		activity_ref = activity;
		super.onAttach(activity);
	}

	
	// moves focus to the next dial box once a digit is entered
	private class MetrBoxTextWatcher implements TextWatcher{
		int i;
		EditText[] mtrBox;
		MetrBoxTextWatcher(EditText[] mtrBox, int i){
			this.mtrBox = mtrBox;
			this.i = i;
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before,int count) {
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			// Focus moves only forward. The last box keeps focus, and deleting a digit does not
			// move focus back.
			if(mtrBox[i].getText().length()>0){
				if((i)<(mtrBox.length-1)){
					mtrBox[i+1].requestFocus();
				}
			}
		}

	}
	
	/**
	 * Static so the framework can recreate it without an outer instance. It reaches the form only
	 * through the static fields.
	 */
	public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener{
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			final Calendar calendar = Calendar.getInstance();
			String dateStr = mtrDate.getText().toString();
			// Preselects the date shown in mtrDate. If parsing fails, the picker opens on today.
			if(dateStr != null && dateStr.length() > 0) {
				try{
					SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yy", Locale.US);
					Date d= sdf.parse(dateStr);
					calendar.setTime(d);
				}catch(Exception e) {
					e.printStackTrace();
				}
			}
			
			int dtYear = calendar.get(Calendar.YEAR);
			int dtMonth = calendar.get(Calendar.MONTH);
			int dtDay = calendar.get(Calendar.DAY_OF_MONTH);
			
			// API level 24 gets an explicit Material light alert theme; other levels use the
			// default dialog theme.
			if (android.os.Build.VERSION.SDK_INT == 24) {
				return new DatePickerDialog(getActivity(), android.R.style.Theme_Material_Light_Dialog_Alert, this, dtYear, dtMonth, dtDay);
			}else {
				return new DatePickerDialog(getActivity(),this,dtYear, dtMonth, dtDay);
			}
		}

		@Override
		public void onDateSet(DatePicker view, int DpdYear, int DpdMonth, int DpdDay) {
			Calendar currentCal = Calendar.getInstance();
			currentCal.set(year, month, day);
			
			Calendar dlCal1 = new GregorianCalendar();
			Calendar dlCal2 = new GregorianCalendar();
			dlCal2.set(DpdYear, DpdMonth, DpdDay);
			// Same whole-day range check as dateListener: older than mtrAvlDays or later than now
			// raises an alert, otherwise updateDate runs.
			long diff = dlCal1.getTimeInMillis() - dlCal2.getTimeInMillis();
			long dayCount = diff/(24*60*60*1000);
			year = DpdYear;
			month = DpdMonth;
			day = DpdDay;
			
			if(dayCount > mtrAvlDays) {
				new AlertBoxes().alertUtil(getActivity(), "Read Date: Date should not be less than "+mtrAvlDays+" days from current date.");
			}else if(dlCal2.after(dlCal1)){
				new AlertBoxes().alertUtil(getActivity(), "Read Date: Date should not be greater than current date.");
			}else {
				updateDate();	
			}
		}
	}
	
	//Meter Reading data properties.
	void putDataintoMap(String mtrReadStr) {
		
		// Each key is looked up on its own in mtrReadStr, so key order does not matter. A key
		// whose lookup throws is stored as "".
		String[] keyarray = {"meterreadingmbrsep","meterreadingstatus","meterreadingdials","meterreadinghireading",
				"meterreadingloreading","meterreadingmeter","meterreadingsvcaddr","readdate","readtype","demandacct","buffer",
				"displaystatus","noofdays","meterread","readTypeStatus"};
		
		mtrDtsMap = new HashMap<String,String>();
		
		UtilMethods utils = new UtilMethods(getActivity());
		
		for (int i = 0;i < keyarray.length;i++) {
			try{
				mtrDtsMap.put(keyarray[i], utils.getTheNodeValue(mtrReadStr, keyarray[i]));
			}catch(Exception e) {
				mtrDtsMap.put(keyarray[i],"");
			}
		}
	}
	
	/**
	 * Writes the shared year, month and day into mtrDate as MM/dd/yy. Both shown callers reach it
	 * only after the date passes the range checks.
	 */
	static void updateDate(){
        String str = String.valueOf(year);
		if(str.length() == 4) {
			str.substring(2, 4);
		}
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yy",Locale.US);
        mtrDate.setText(sdf.format(new Date(year, month, day)));
	}
	
	/**
	 * Takes the first node that parses, trying "edit", "message", "fullMessage" and then "data".
	 * Failing those, it strips data tags and reads "message". It falls back to "" when no "data"
	 * text is present, or to a server-failure text if that last lookup throws, and shows the
	 * result in an alert.
	 */
	void handleEditMsgs(String errorString){
		String err_msg;
		UtilMethods utils = new UtilMethods(getActivity());
		try{
			err_msg = utils.getTheNodeValue(errorString, "edit");
		}catch(Exception e) {
			try{
				err_msg = utils.getTheNodeValue(errorString, "message");
			}catch(Exception e1) {
				try{
					err_msg = utils.getTheNodeValue(errorString, "fullMessage");
				}catch(Exception e2) {
					try{
						err_msg = utils.getTheNodeValue(errorString, "data");
					}catch(Exception e3) {
						try {
							if(errorString.contains("data")) {
								err_msg = errorString.replace("<data>","");
								err_msg = err_msg.replace("</data>","");
								err_msg = utils.getTheNodeValue(err_msg, "message");
							}else {
								err_msg = "";
							}
						}catch(Exception e4) {
							err_msg = "Communication failure with Server. Please try later.";
						}
					}
				}
			}
		}
		new AlertBoxes().alertUtil(getActivity(), err_msg);
	}
}
