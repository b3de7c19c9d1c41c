/*
 * Shows and edits a member's Auto Pay by e-check profile: the bank account, name and e-mail
 * details, plus one row per account that can be enrolled. The inner task setUI fetches the profile
 * with method GetAutoPayDataByType, decrypts it into autoPayData, and then always runs three steps
 * in this order: parse into autoPayMap and the two row lists, look up the views and headings, then
 * fill the views and choose the buttons. On Submit or Delete, ECValidations checks the fields and
 * genrtInputForUpdtAndDel builds an XML request in input, stores it with the method name in
 * intntValues, and after the user confirms runs AutoPayServices with those values. The static
 * orignlChecks arrays on both list adapters hold each row's enrolled state at load time, and
 * getAutoPayListData compares the current checkboxes with them to fill AutoPayServices.addedActs
 * and rmvdActs.
 */
package com.seltelor.smartapps;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.seltelor.smartapps.adapters.AutoPayListAdapter;
import com.seltelor.smartapps.adapters.AutoPayPPMListAdptr;
import com.seltelor.smartapps.cryptingUtil.CryptingUtil;
import com.seltelor.smartapps.pojo.AppSettingsPOJO;
import com.seltelor.smartapps.services.AutoPayServices;
import com.seltelor.smartapps.util.AlertBoxes;
import com.seltelor.smartapps.util.UtilMethods;
import com.seltelor.smartapps.actvtmangngservs.AppFragmentManager;
import com.seltelor.smartapps.util.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class AutoPay_Echeck extends Fragment {

	/**
	 * XML request body: genrtInputForUpdtAndDel replaces it with a new buffer on each submit, and
	 * getAutoPayListData appends the Account elements into it.
	 */
	StringBuffer input;
	public static Boolean isinAutoPayEcheck = true;
	/**
	 * Flat profile values keyed by tag name, filled by setTheDatainArrayListsForEasyAccsng; a tag
	 * whose lookup throws is stored as "" instead of being left out.
	 */
	HashMap<String,String> autoPayMap;
	private static final int SHOW_DATE_PICK=1;
	static int day, month, year;
	static Activity activity_ref;
	AppSettingsPOJO appSettings;
	ListView autoPayList, autoPayPPMLst;
	/**
	 * checkedBals and checkedBals2 hold the current checkbox state of each active row and each PPM
	 * row; the createdCheckedBalls arrays act only as "any qualifying row checked" flags for the
	 * delete path.
	 */
	boolean[] checkedBals, checkedBals2,createdCheckedBalls,createdCheckedBallsPPM;
	ProgressDialog dialog;
	/**
	 * autoPayListParsedVals holds every listItem from the response; activeAutoPayList and
	 * PPMAtoPayListVals split it when ECPrePayFlag is set.
	 */
	ArrayList<String[]> autoPayListItmes;
	ArrayList<HashMap<String, String>> autoPayListParsedVals;
	ArrayList<HashMap<String, String>> activeAutoPayList;
	ArrayList<HashMap<String, String>> PPMAtoPayListVals;

	String mbrsep;
	int pos;
	/**
	 * Parameters handed to AutoPayServices: mbrsep, position, payType, method and, once a submit
	 * is built, inputData.
	 */
	HashMap<String, Object> intntValues;
	UtilMethods utils;
	/**
	 * minThrsAmount is DiscThreshold with its sign flipped, so a threshold of 50 is stored as
	 * -50.0; minPrePayAmount is MinAutoPayAmt unchanged.
	 */
	Double minThrsAmount, minPrePayAmount;
	public  String autoPayData;
	/**
	 * Stored account number as compared by isNeedBankNoReEntr: only its last four or fewer
	 * characters when parameter 26 masks the field, otherwise the whole trimmed number.
	 */
	String bnkActNo;

	/**
	 * Index 0 is blank and index 1 is "Due Date", then come days 01 to 28; getAutoPayListData
	 * treats a selected position of 0 or below as no date chosen.
	 */
	String [] autopaydate = new String[]{ "", "Due Date", "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12", "13", "14", "15",
			"16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28" } ;
	/**
	 * Same leading entries as autopaydate but runs to day 31; passed to AutoPayListAdapter as its
	 * second spinner adapter.
	 */
	String [] dueDateAsAutopaydate = new String[]{ "", "Due Date", "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12", "13", "14", "15",
			"16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31" } ;

	boolean onCreateCalledECh = false;
	static Boolean ECPrePayFlag = false;
	static AlertBoxes alertUtil;
	/**
	 * Set when an active row has statusFlag 2 or a PPM row has PrepayAmt above zero;
	 * refreshButtons then turns the cancel button into Delete.
	 */
	private boolean isDeleteVisible = false;
	/**
	 * Set by getAutoPayListData when a row fails a check; while true, ECValidations shows no
	 * update confirmation.
	 */
	boolean dontUPdate = false;
	public View layout_view;
	/**
	 * Routing number as first displayed; a 10-character stored value drops its first character,
	 * and isNeedBankNoReEntr compares the field against this value.
	 */
	String bankRtngNo = "";
	String ssnVal = "";
	String actType = "";
	boolean singleEditShown = false;
	String viewL = null;
	String account = null;
	String amount = null;
	static boolean endDate = false, dobDate = false;
	/**
	 * Read from the response; it picks which heading the active list is laid out below and whether
	 * rows have a due-date checkbox that is read.
	 */
	boolean ECDueDateFlag = false;
	/**
	 * True when at least one list item has OneTimeFlag true; sent as OneTimeFlag 1 or 0 in the
	 * request.
	 */
	boolean oneTimeFlag = false;
	public boolean dataSaveMode = false;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		appSettings = AppSettingsPOJO.getAppSetings();

		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		layout_view = null;
		layout_view = inflater.inflate(R.layout.autopay_echeck, container, false);
		super.onStart();
		// With isOs23 false, setDataForUIComps hides the whole accLayout or ppmListLayout for an
		// empty list instead of hiding its headings one by one.
		AutoPayListAdapter.isOs23 = false;

		Bundle arguments = getArguments();
		if (arguments != null) {
			mbrsep=arguments.getString("mbrsep");
			pos=arguments.getInt("position");
			autoPayData=arguments.getString("autoPayData");
			dataSaveMode=arguments.getBoolean("dataSaveMode");
		}

		intntValues=new HashMap<String, Object>();
		intntValues.put("mbrsep", mbrsep);
		intntValues.put("position", pos);
		intntValues.put("payType", "EC");
		autoPayMap=new HashMap<String, String>();
		autoPayListItmes=new ArrayList<String[]>();
		autoPayListParsedVals=new ArrayList<HashMap<String,String>>();
		utils = new UtilMethods(getActivity());
		alertUtil=new AlertBoxes();
		intntValues.put("payType", "EC");
		intntValues.put("method", "GetAutoPayDataByType");

		input = new StringBuffer();

		createPrefObj();

		boolean isSingleTab = getArguments().getBoolean("isSingleTab",false);
		if (isSingleTab ){
			setUI su = 	new setUI(getActivity(), intntValues);
			su.execute();
		}

		// param26 is only ever set to true here, never reset.
		if (appSettings.getInt_coopParm_26() == 1) {
			param26 = true;
		}

		return layout_view;
	}

	@Override
	public void setUserVisibleHint(boolean isFragmentVisible_) {
		super.setUserVisibleHint(isFragmentVisible_);
		if (this.isVisible()) {
			if (isFragmentVisible_) {

				setUI su =new setUI(getActivity(), intntValues);
				su.execute();

			}
		}
	}

	@Override
	public void onAttach(Activity activity) {
		activity_ref=activity;
		super.onAttach(activity);
	}

	//UI controls
	TextView process, delete;

	LinearLayout headingsPPM, headings_DD;
	RelativeLayout ppmListLayout, accLayout;
	EditText bankAccNo,bankAccNoConfirm, bankRoutingNo,bankRoutingNoConfirm, email,
		firstName, lastName, middleName;
	RadioButton checking, savings;
	TableLayout headingsForParam36, headingsForParam36_DD, headings;
	private TextView btnSubmit;
	private TextView btnCancel;


	@Override
	public View getView() {
		View rootView = super.getView() ;
		if(rootView == null) {
			rootView = layout_view;
		}
		return rootView;
	}

	/**
	 * initates UI components
	 */
	public void initalizeUIComponants(){

		ppmListLayout = (RelativeLayout) getView().findViewById(R.id.ppmListLayout);
		accLayout = (RelativeLayout)getView().findViewById(R.id.accLayout);
		autoPayList = (ListView) getView().findViewById(R.id.accountinfoview);
		autoPayPPMLst = (ListView) getView().findViewById(R.id.ppmList);
		headingsPPM=(LinearLayout)getView().findViewById(R.id.headingsPPM);
		headings=(TableLayout) getView().findViewById(R.id.headings);
		headings_DD=(LinearLayout)getView().findViewById(R.id.headingsDD);
		headingsForParam36=(TableLayout)getView().findViewById(R.id.headingsForParam36);
		headingsForParam36_DD=(TableLayout)getView().findViewById(R.id.headingsForParam36DD);

		firstName = (EditText)getView().findViewById(R.id.firstname);
		lastName = (EditText)getView().findViewById(R.id.lastname);
		middleName = (EditText)getView().findViewById(R.id.middlename);
		email = (EditText)getView().findViewById(R.id.email1);
		bankRoutingNo = (EditText)getView().findViewById(R.id.bankrno1);
		bankRoutingNoConfirm = (EditText)getView().findViewById(R.id.bankrnoconfirm1);
		bankAccNo = (EditText)getView().findViewById(R.id.bankaccno1);
		bankAccNoConfirm = (EditText)getView().findViewById(R.id.bankaccnoconfirm1);
		checking = (RadioButton)getView().findViewById(R.id.checking);
		savings = (RadioButton)getView().findViewById(R.id.saving);

		if (appSettings.getInt_coopParm_36() == 1) {
			if (ECDueDateFlag) {

				headings_DD.setVisibility(View.GONE);
				headings.setVisibility(View.GONE);
				headingsForParam36.setVisibility(View.GONE);
				headingsForParam36_DD.setVisibility(View.GONE);
			} else {

				headings.setVisibility(View.GONE);
				headingsForParam36.setVisibility(View.GONE);
				headings_DD.setVisibility(View.GONE);
				headings.setVisibility(View.GONE);
				headingsForParam36_DD.setVisibility(View.GONE);
			}

			if (ECDueDateFlag) {

				RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams)autoPayList.getLayoutParams();
				params.addRule(RelativeLayout.BELOW,R.id.headingsForParam36DD);
				autoPayList.setLayoutParams(params);
			} else {

				RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams)autoPayList.getLayoutParams();
				params.addRule(RelativeLayout.BELOW,R.id.headingsForParam36);
				autoPayList.setLayoutParams(params);
			}

		} else {


			if (ECDueDateFlag) {

				headings_DD.setVisibility(View.GONE);
				headings.setVisibility(View.GONE);
				headingsForParam36.setVisibility(View.GONE);
				headingsForParam36_DD.setVisibility(View.GONE);
			} else {

				headings_DD.setVisibility(View.GONE);
				headings.setVisibility(View.GONE);
				headingsForParam36.setVisibility(View.GONE);
				headingsForParam36_DD.setVisibility(View.GONE);
			}

			if (ECDueDateFlag) {

				RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams)autoPayList.getLayoutParams();
				params.addRule(RelativeLayout.BELOW,R.id.headingsDD);
				autoPayList.setLayoutParams(params);
			} else {

				RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams)autoPayList.getLayoutParams();
				params.addRule(RelativeLayout.BELOW,R.id.headings);
				autoPayList.setLayoutParams(params);
			}
		}

		// Each name field gets its own filter instance, because each filter keeps its own
		// canEnterSpace state.
		firstName.setFilters(new InputFilter[]{filterFirst});
		lastName.setFilters(new InputFilter[]{filterLast});
		middleName.setFilters(new InputFilter[]{filterMiddle});

		setListeners();
		arrangeUI();

	}

	/**
	 * Listeners are attached only to buttons that are present; process submits an update and
	 * delete submits a delete, and each call replaces any earlier listener on the same view.
	 */
	private void setListeners() {
		if (process!= null) {
			process.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ECValidations(true, false);
				}
			});
		}

		if (delete!= null) {
			delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ECValidations(false, true);
				}
			});
		}
	}

	private void refreshButtons() {
		// this takes care of setting click listeners
		try {
			if (isDeleteVisible) {
				delete = btnCancel;
				if (btnCancel != null) {
					btnCancel.setText("Delete");
				}
			} else {
				delete = null;
				btnCancel .setText("Cancel");
				btnCancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						gotoAccountList();
					}
				});
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		setListeners();
	}

	/**
	 * The host supplies the two buttons; the submit button becomes process. refreshButtons runs
	 * here and again at the end of setDataForUIComps, so the order against the data load does not
	 * matter.
	 */
	public void setButtons (TextView btnSubmit, TextView btnCancel) {
		this.btnSubmit = btnSubmit;
		this.btnCancel = btnCancel;

		this.process = btnSubmit;

		refreshButtons();

	}


	private boolean param42 = false, param43 = false, param26 = false;
	/**
	 * Parameters 42 and 43 turn on the confirm-routing and confirm-account rows; when off, the
	 * rows are hidden and ECValidations skips the confirm checks guarded by the same flags.
	 */
	public void arrangeUI() {

		if(appSettings.getINT_COOPPARM_42() == 1){

			param42 = true;
		}

		if(appSettings.getINT_COOPPARM_43() == 1){

			param43 = true;
		}
		if(!param42) {

			((LinearLayout)getView().findViewById(R.id.routingconf_layout)).setVisibility(View.GONE);
		}
		if(!param43) {

			((LinearLayout)getView().findViewById(R.id.accnoconf_layout)).setVisibility(View.GONE);
		}
	}

	/**
	 * Keeps letters, digits and underscores and drops any other symbol. A space is kept only after
	 * a kept character has been entered since the field was last empty, so pasting " Ann B" into
	 * an empty field gives "Ann B".
	 */
	InputFilter filterFirst = new InputFilter() {
		boolean canEnterSpace = false;

		@Override
		public CharSequence filter(CharSequence source, int start,
				int end, Spanned dest, int dstart, int dend) {

			// Resets the state when the field is empty at filter time, so a leading space is
			// rejected again after the field is cleared.
			if(firstName.getText().toString().equals("")){
				canEnterSpace = false;
			}
			StringBuilder sb = new StringBuilder();
			for (int i = start; i < end; i++) {
				char c = source.charAt(i);
				if (Character.isLetterOrDigit(c) || c == '_') {
					sb.append(c);
					canEnterSpace = true;
				}
				if (Character.isWhitespace(c) && canEnterSpace) {
					sb.append(c);
				}
			}
			return sb.toString();
		}
	};

	/**
	 * Same rules as filterFirst, with its own state tied to the last-name field.
	 */
	InputFilter filterLast = new InputFilter() {
		boolean canEnterSpace = false;

		@Override
		public CharSequence filter(CharSequence source, int start,
				int end, Spanned dest, int dstart, int dend) {

			if(lastName.getText().toString().equals("")){
				canEnterSpace = false;
			}
			StringBuilder sb = new StringBuilder();
			for (int i = start; i < end; i++) {
				char c = source.charAt(i);
				if (Character.isLetterOrDigit(c) || c == '_') {
					sb.append(c);
					canEnterSpace = true;
				}
				if (Character.isWhitespace(c) && canEnterSpace) {
					sb.append(c);
				}
			}
			return sb.toString();
		}
	};

	/**
	 * Same rules as filterFirst, with its own state tied to the middle-name field.
	 */
	InputFilter filterMiddle = new InputFilter() {
		boolean canEnterSpace = false;

		@Override
		public CharSequence filter(CharSequence source, int start,
				int end, Spanned dest, int dstart, int dend) {

			if(middleName.getText().toString().equals("")){
				canEnterSpace = false;
			}
			StringBuilder sb = new StringBuilder();
			for (int i = start; i < end; i++) {
				char c = source.charAt(i);
				if (Character.isLetterOrDigit(c) || c == '_') {
					sb.append(c);
					canEnterSpace = true;
				}
				if (Character.isWhitespace(c) && canEnterSpace) {
					sb.append(c);
				}
			}
			return sb.toString();
		}
	};


	/**
	 * Turns the decrypted XML into autoPayMap, the flags, the two amounts and the row lists, then
	 * records each row's enrolled state in the adapters' static orignlChecks. Each step has its
	 * own catch, so a bad value leaves that one field at its default or previous value and the
	 * later steps still run.
	 */
	public void setTheDatainArrayListsForEasyAccsng(){

		PPMAtoPayListVals = new ArrayList<HashMap<String,String>>();
		activeAutoPayList = new ArrayList<HashMap<String,String>>();
		try {

			//paring to a easy accessing data in either arrays or single strings
			String [] arrayList = new String[]{"ECDueDateFlag","ECPrePayFlag","MinAutoPayAmt","DiscThreshold","AutoPayECMessage","CoopParamMD24","SErrorCode","HPErrorCode",
					"mbrSep","firstName","lastName","middleName",	"suffix","companyName","telephone",
					"emailAddress","address1","address2","city","state","zip","countryCode",
					"bankRouting","bankAcctNumber","DriverLicenceNumber","DriverLicenceState",
					"BirthDate","ProfileSSN", "AccountType", "endDateMM", "endDateDD", "endDateYY", "receiptEmail"};

			// One tag lookup per name; a failure stores "" for that tag so later get calls return
			// a string instead of null.
			for (int i=0; i<arrayList.length; i++){
				try {
					autoPayMap.put(arrayList[i], utils.getTheNodeValue(autoPayData,  arrayList[i]).trim());
				}
				catch (Exception e) {
					autoPayMap.put(arrayList[i], "");
					e.printStackTrace();
				}
			}

			try{
				// Boolean.parseBoolean yields true only for "true" in any letter case; anything
				// else, including "", gives false.
				ECDueDateFlag= Boolean.parseBoolean(autoPayMap.get("ECDueDateFlag"));
				ECPrePayFlag = Boolean.parseBoolean(autoPayMap.get("ECPrePayFlag"));
			}
			catch(Exception npe){
				npe.printStackTrace();
			}

			try {

				// Stored negated: a DiscThreshold of "75.00" becomes -75.0, which is the bound
				// used for the Prepay Threshold check.
				minThrsAmount =Double.parseDouble(autoPayMap.get("DiscThreshold"));
				minThrsAmount = -minThrsAmount;
			} catch (Exception npe) {
				npe.printStackTrace();
			}

			try {
				minPrePayAmount =Double.parseDouble(autoPayMap.get("MinAutoPayAmt"));
			} catch (Exception npe) {
				npe.printStackTrace();
			}

			try {
				autoPayListParsedVals = utils.parseListofTagsToArryLst("listItem", "listItems", autoPayData);
			} catch (Exception e) {
				// If the list cannot be parsed, the list is null, the size loop below throws into
				// the outer catch, and oneTimeFlag stays false.
				autoPayListItmes=null;
				autoPayListParsedVals=null;
				e.printStackTrace();
			}

			oneTimeFlag = false;
			// Stops at the first item with OneTimeFlag true; otherwise the value left is that of
			// the last item.
			for (int i = 0; i < autoPayListParsedVals.size(); i++) {
				oneTimeFlag = Boolean.parseBoolean(autoPayListParsedVals.get(i).get("OneTimeFlag"));
				if (oneTimeFlag) {
					break;
				}
			}

		} catch (Exception e) {

			e.printStackTrace();
		}

		try{
			// With prepay on, rows whose status contains "PPM" go to the prepay list and every
			// other row goes to the active list.
			if(ECPrePayFlag){
				for(int i=0; i<autoPayListParsedVals.size();i++){
					HashMap<String, String> singleValMap = autoPayListParsedVals.get(i);
					if(singleValMap.get("status").trim().contains("PPM")){
						try{
							PPMAtoPayListVals.add(singleValMap);
						}catch(Exception exc){
							exc.printStackTrace();
						}
					}else{
						activeAutoPayList.add(singleValMap);
					}
				}
			}
			else{
				// With prepay off, the active list is the parsed list itself, not a copy.
				activeAutoPayList= autoPayListParsedVals;
			}
		}catch(Exception exc){
			exc.printStackTrace();
		}

		try{
			if(activeAutoPayList.size()>0){
				// A row counts as enrolled at load when its statusFlag is 2; a statusFlag that
				// does not parse aborts the rest of this block.
				AutoPayListAdapter.orignlChecks = new boolean[activeAutoPayList.size()];
				for(int j=0; j< activeAutoPayList.size(); j++){
					HashMap<String, String> activePaymap = activeAutoPayList.get(j);
					int statusFlg = Integer.parseInt(activePaymap.get("statusFlag"));
					if(statusFlg == 2){
						AutoPayListAdapter.orignlChecks [j]= true;
					}else{
						AutoPayListAdapter.orignlChecks [j]= false;
					}
				}
			}
		}catch(Exception exc){
			exc.printStackTrace();
		}

		try{
			if(PPMAtoPayListVals.size()>0){
				// A prepay row counts as enrolled when its PrepayAmt is above zero, e.g. "25.00"
				// gives true and "0" gives false.
				AutoPayPPMListAdptr.orignlChecks = new boolean[PPMAtoPayListVals.size()];
				for(int k=0; k< PPMAtoPayListVals.size(); k++){
					HashMap<String, String> PPMAtoPayListValsmap = PPMAtoPayListVals.get(k);
					double prePayAmt = Double.parseDouble(PPMAtoPayListValsmap.get("PrepayAmt"));
					if(prePayAmt> 0){
						AutoPayPPMListAdptr.orignlChecks [k]= true;
					}else{
						AutoPayPPMListAdptr.orignlChecks [k]= false;
					}
				}
			}
		}catch(Exception exc){
			exc.printStackTrace();
		}
	}

	/**
	 * Fills the text fields, radio buttons and both lists from the parsed data, then works out
	 * isDeleteVisible and refreshes the buttons. Any exception ends the method at that point,
	 * leaving later views as they are.
	 */
	void setDataForUIComps(){
		try{
			String fromFirstName = autoPayMap.get("firstName");
			String fromLastName = autoPayMap.get("lastName");
			// The three names are filled only when a routing number is stored; e-mail is always
			// filled.
			if(autoPayMap.get("bankRouting")!=null && autoPayMap.get("bankRouting").length()>0)
				firstName.setText(autoPayMap.get("firstName"));
			if(autoPayMap.get("bankRouting")!=null && autoPayMap.get("bankRouting").length()>0)
				lastName.setText(autoPayMap.get("lastName"));
			if(autoPayMap.get("bankRouting")!=null && autoPayMap.get("bankRouting").length()>0)
				middleName.setText(autoPayMap.get("middleName"));
			email.setText(autoPayMap.get("emailAddress"));

			// Parameter 26 masks the account number. A stored "123456789" sets bnkActNo to "6789"
			// and shows "**********6789"; a stored "****12" has two digits after removing '*', so
			// only "12" is kept.
			if (appSettings.getInt_coopParm_26() == 1){
				if(autoPayMap.get("bankAcctNumber")==null || autoPayMap.get("bankAcctNumber").trim().equals("")){
					bankAccNo.setText("");
					bnkActNo = "";
				} else {
					String temp = autoPayMap.get("bankAcctNumber").trim().replace("*", "");
					int length = 4;
					if (temp.length() < 4) {
						length = temp.length();
					}

					bnkActNo = autoPayMap.get("bankAcctNumber").trim().substring(autoPayMap.get("bankAcctNumber").trim().length() - length, autoPayMap.get("bankAcctNumber").trim().length());
					bankAccNo.setText("**********" + bnkActNo);
				}
			} else {
				// Unmasked mode keeps the field as it is when no number is stored, and bnkActNo
				// keeps its earlier value.
				if(autoPayMap.get("bankAcctNumber")!=null && !autoPayMap.get("bankAcctNumber").trim().equals("")) {
					bankAccNo.setText(autoPayMap.get("bankAcctNumber"));
					bnkActNo = autoPayMap.get("bankAcctNumber").trim();
				}
			}

			try {
				// A 10-character routing value drops its first character, so "0123456789" is shown
				// as "123456789"; any other length is shown trimmed.
				if(autoPayMap.get("bankRouting")!=null && !autoPayMap.get("bankRouting").trim().equals("") && autoPayMap.get("bankRouting").trim().length() == 10){
					bankRtngNo = autoPayMap.get("bankRouting").trim().substring(1, 10);
				}else{
					bankRtngNo = autoPayMap.get("bankRouting").trim();
				}
			} catch (Exception npe) {
				npe.printStackTrace();
			}

			bankRoutingNo.setText(bankRtngNo);

			// Any AccountType containing "S" selects savings; every other value, including "",
			// selects checking.
			if (autoPayMap.get("AccountType").contains("S")) {
				savings.setChecked(true);
			}
			else {
				checking.setChecked(true);
			}



			// setting "autopayData" value array list to the auto pay date spinner.

			appSettings.getInt_coopParm_26();

			// Both spinner adapters are built from the fixed day lists and handed to the
			// active-list adapter.
			ArrayAdapter<String> dueDate_DD = utils.creatSpinAdapterAutoPay_new(autopaydate, getActivity());
			ArrayAdapter<String> ppmDate_DD = utils.creatSpinAdapterAutoPay_new(dueDateAsAutopaydate, getActivity());



			LayoutInflater inflater =  (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// The active-list adapter is set only when rows exist; otherwise its area is hidden as
			// chosen by isOs23.
			if(activeAutoPayList.size()>0){
				autoPayList.setAdapter(new AutoPayListAdapter(activeAutoPayList, getActivity(), "EC", dueDate_DD, inflater, Boolean.parseBoolean(autoPayMap.get("ECDueDateFlag")), ppmDate_DD));
			}else{
				if(AutoPayListAdapter.isOs23){
					headings_DD.setVisibility(View.GONE);
					headings.setVisibility(View.GONE);
					headingsForParam36.setVisibility(View.GONE);
					headingsForParam36_DD.setVisibility(View.GONE);
					autoPayList.setVisibility(View.GONE);
				}else{
					accLayout.setVisibility(View.GONE);
				}
			}

			// The prepay heading is made visible only when prepay rows exist.
			if(PPMAtoPayListVals.size() > 0){
				headingsPPM.setVisibility(View.VISIBLE);
				autoPayPPMLst.setAdapter(new AutoPayPPMListAdptr(PPMAtoPayListVals, getActivity(), "EC", inflater));
			}else{
				if(AutoPayListAdapter.isOs23){
					headingsPPM.setVisibility(View.GONE);
					autoPayPPMLst.setVisibility(View.GONE);
				}else{
					ppmListLayout.setVisibility(View.GONE);
				}
			}
			UtilMethods.setListViewHeightBasedOnChildren(autoPayList);
			UtilMethods.setListViewHeightBasedOnChildren(autoPayPPMLst);

			// Recomputed on each load, so a reload with nothing enrolled turns Delete back into
			// Cancel.
			isDeleteVisible = false;
			if(activeAutoPayList.size()>0)
				for(HashMap<String, String> singleActiveVal : activeAutoPayList){
					int sts = Integer.parseInt(singleActiveVal.get("statusFlag"));
					if(sts == 2){
						isDeleteVisible = true;
					}
				}

			if(PPMAtoPayListVals.size()>0){
				for(int h = 0; h<PPMAtoPayListVals.size(); h++){
					Double ppmAmt = Double.parseDouble(PPMAtoPayListVals.get(h).get("PrepayAmt"));
					if(ppmAmt>0){
						isDeleteVisible = true;
					}

				}
			}
			refreshButtons();

			firstName.requestFocus();
		}catch(Exception exc){
			exc.printStackTrace();
		}
	}

	//validations and Input generation
	void ECValidations(boolean isUpdate, boolean isDelete){
		try {
			// Worked out before the checks because isNeedBankNoReEntr compares it with the stored
			// account type.
			if (checking.isChecked())
				actType = "C";
			else
				actType = "S";

			if (isUpdate) {

				if (firstName.getText().toString().trim().equals("")) {
					alertUtil.alertUtil(getActivity(), "First Name: The required field is empty.");
					firstName.requestFocus();
				}
				else if (firstName.getText().toString().trim().length() > 0 && !utils.checkName(firstName.getText().toString().trim())) {
					alertUtil.alertUtil(getActivity(), "First Name: Please enter a valid first name.");
					firstName.requestFocus();
				}
				else if (lastName.getText().toString().trim().equals("")) {
					alertUtil.alertUtil(getActivity(), "Last Name: The required field is empty.");
					lastName.requestFocus();
				}
				else if (lastName.getText().toString().trim().length() > 0 && !utils.checkName(lastName.getText().toString().trim())) {
					alertUtil.alertUtil(getActivity(), "Last Name: Please enter a valid last name.");
					lastName.requestFocus();
				}
				else if (middleName.getText().toString().trim().length() > 0 && !utils.checkName(middleName.getText().toString().trim())) {
					alertUtil.alertUtil(getActivity(), "Middle Name: Please enter a valid middle name.");
					middleName.requestFocus();
				}
				else if (email.getText().toString().trim().equals("")) {
					alertUtil.alertUtil(getActivity(), "E-Mail ID: The required field is empty.");
					email.requestFocus();
				}

				else if(!utils.isValidEmail(email.getText().toString().trim())) {
					alertUtil.alertUtil(getActivity(), "E-Mail ID: Invalid e-mail address format.");
					email.requestFocus();
				}

				else if (bankRoutingNo.getText().toString().trim().equals("")) {
					alertUtil.alertUtil(getActivity(), "Routing Number : Please enter a valid 9 digit bank routing number.");
					bankRoutingNo.requestFocus();
				}

				else if (bankRoutingNoConfirm.getText().toString().trim().equals("")
						& param42){
					alertUtil.alertUtil(getActivity(), "Confirm Routing Number : Please confirm your bank routing number.");
					bankRoutingNoConfirm.requestFocus();
				}
				else if ((bankRoutingNoConfirm.getText().toString().trim().length() < 9)
						&& param42) {
					alertUtil.alertUtil(getActivity(),
							"Confirm Routing Number: You must enter a 9 digit numeric value.");
					bankRoutingNoConfirm.requestFocus();
				}
				else if ( !(bankRoutingNoConfirm.getText().toString().trim().equals(bankRoutingNo
						.getText().toString().trim()))
						&& param42){
					alertUtil.alertUtil(getActivity(),
						"Confirm Routing Number: Bank routing numbers must match.");
					bankRoutingNoConfirm.requestFocus();
				}

				else if (bankRoutingNo.getText().toString().trim().length() < 9) {
					alertUtil.alertUtil(getActivity(),  "Routing Number: Please enter a valid 9 digit bank routing number.");
					bankRoutingNo.requestFocus();
				}

				else if(bankAccNo.getText().toString().trim().equals("")){
					alertUtil.alertUtil(getActivity(), "Account Number : Please enter a valid bank account number.");
					bankAccNo.requestFocus();
				}
				else if(bankAccNo.getText().toString().trim().contains("*")){
					alertUtil.alertUtil(getActivity(), "Account Number: For security reasons, please enter the full bank account number.");
					bankAccNo.requestFocus();
				}

				else if (bankAccNoConfirm.getText().toString().trim().equals("")
						&& param43) {
					alertUtil.alertUtil(getActivity(),
							"Confirm Account Number: Please confirm your bank account number.");
					bankAccNoConfirm.requestFocus();
				}
				else if (!bankAccNoConfirm.getText().toString().trim().equals(bankAccNo
						.getText().toString().trim()) && param43){
					alertUtil.alertUtil(getActivity(),
							"Confirm Account Number: Bank account numbers must match.");
					bankAccNoConfirm.requestFocus();
				}
				else if(bankAccNo.getText().toString().trim().contains("*") && isNeedBankNoReEntr()){
					alertUtil.alertUtil(getActivity(), "Account Number: For security reasons, please enter the full bank account number.");
					bankAccNo.requestFocus();
				}

				else if (genrtInputForUpdtAndDel(isUpdate, isDelete)) {

					if (!dontUPdate) {
						if (!intntValues.get("method").equals("DeleteAutoPayByType")) {

							AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
							builder.setCancelable(false);
							builder.setTitle(Utils.getApplicationName(getActivity()));
							// The confirmation text comes from AutoPayECMessage in the response,
							// and the request is sent only when the user taps OK.
							builder.setMessage(autoPayMap.get("AutoPayECMessage"));
							builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface arg0, int arg1) {
									new AutoPayServices(getActivity(), intntValues).execute();
								}
							});
							builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface arg0, int arg1) {

								}
							});
							builder.show();
						}
					}
				}
			}
			else {
				// A delete checks only the e-mail; names and bank details are sent as they are.
				if (email.getText().toString().trim().equals("")) {
					alertUtil.alertUtil(getActivity(), "E-Mail ID: The required field is empty.");
					email.requestFocus();
				}

				else if(!utils.isValidEmail(email.getText().toString().trim())) {
					alertUtil.alertUtil(getActivity(), "E-Mail ID: Invalid e-mail address format.");
					email.requestFocus();
				}

				else if (genrtInputForUpdtAndDel(isUpdate, isDelete)) {
					boolean itemSelected = false;
					boolean itemSelectedFrThres = false;

					// These arrays are allocated only when qualifying rows exist and are set
					// all-true once one of those rows is checked, so a single true value means at
					// least one was selected.
					if (createdCheckedBalls != null) {
						for (boolean val : createdCheckedBalls) {
							if (val == true) {
								itemSelected = true;
								break;
							}
						}
					}

					if (createdCheckedBallsPPM != null) {
						for (boolean val : createdCheckedBallsPPM) {
							if (val == true) {
								itemSelectedFrThres = true;
								break;
							}
						}
					}

					if(itemSelected || itemSelectedFrThres)
					{
						AlertDialog.Builder builder = new AlertDialog.Builder(	getActivity());
						builder.setCancelable(false);
						builder.setTitle(Utils.getApplicationName(getActivity()));
						builder.setMessage("You are about to delete your Auto Pay by E-check Profile. Do you want to do this?");
						builder.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface arg0, int arg1) {
										new AutoPayServices(getActivity(), intntValues).execute();
									}
								});

						builder.setNegativeButton("Cancel",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface arg0, int arg1) {
									}
								});
						builder.show();
					}
					else {
						// With no selected active or prepay row, nothing is sent.
						alertUtil.alertUtil(getActivity(),	"You must select at least one account to delete the Auto Pay.");
					}
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Appends one Account element for each qualifying row to input and checks each row during an
	 * update. Row widgets are read by index from the list's child views, in the same order as the
	 * data lists. A failed check sets dontUPdate and stops that list's loop after the row's XML
	 * may already have been appended.
	 */
	public void getAutoPayListData(boolean isUpdate ){
		try {

			// New lists on each call, so the added and removed accounts reflect only this submit.
			AutoPayServices.addedActs = new ArrayList<String>();
			AutoPayServices.rmvdActs = new ArrayList<String>();
			dontUPdate = false;
			int numCBallsChk = 0;
			// Counts active rows with statusFlag 1 or 2; only a positive count allocates a new
			// createdCheckedBalls.
			for (int l = 0; l < activeAutoPayList.size(); l++) {
				HashMap<String, String> activeAuPayMap = activeAutoPayList.get(l);

				if(activeAuPayMap.get("statusFlag").equals("1") || activeAuPayMap.get("statusFlag").equals("2")){
					numCBallsChk += 1;
				}
			}
			if(numCBallsChk > 0){
				createdCheckedBalls=new boolean[numCBallsChk];
			}

			int numCBallsChkPPM = 0;
			// Counts prepay rows already enrolled (PrepayAmt above zero) to size
			// createdCheckedBallsPPM.
			for(int n = 0; n<PPMAtoPayListVals.size(); n++){
				Double ppmAmt = Double.parseDouble(PPMAtoPayListVals.get(n).get("PrepayAmt"));
				if(ppmAmt>0){
					numCBallsChkPPM += 1;
				}
			}
			if(numCBallsChkPPM > 0){
				createdCheckedBallsPPM=new boolean[numCBallsChkPPM];
			}


			try {
				if (activeAutoPayList.size() > 0) {
					checkedBals = new boolean[autoPayList.getAdapter().getCount()];
				} else {
					checkedBals = new boolean[0];
				}

				if (PPMAtoPayListVals.size() > 0) {
					checkedBals2 = new boolean[autoPayPPMLst.getAdapter().getCount()];
				} else {
					checkedBals2 = new boolean[0];
				}

			}catch(Exception exc){
				exc.printStackTrace();

			}

			if(activeAutoPayList.size() > 0){

				for(int i=0; i<autoPayList.getAdapter().getCount();i++){

					View childAt = autoPayList.getChildAt(i);

					EditText        maxToPayEditTxt = null;
					// The amount field is looked up only when parameter 36 is not 1; in that case
					// the stored payAmt is sent instead.
					if (appSettings.getInt_coopParm_36() != 1)
						maxToPayEditTxt = (EditText) childAt.findViewById(R.id.maxamounttopay);

					CheckBox        chk = (CheckBox) childAt.findViewById(R.id.bcheck);
					Spinner         spinMonthClmn = (Spinner) childAt.findViewById(R.id.autopaydate);

					CheckBox dueDatechk = null;
					if (ECDueDateFlag) {
						dueDatechk = (CheckBox) childAt.findViewById(R.id.Datecheck);
					}


					HashMap<String, String> singleValMap = activeAutoPayList.get(i); // To get the Benalls from Active Lists

					// Only rows with statusFlag below 3 are written to the request, but every row
					// still updates checkedBals below.
					if ((singleValMap.get("statusFlag") != null) && (Integer.parseInt(singleValMap.get("statusFlag")) < 3)) {

						input.append("<Account><MbrSep>" + singleValMap.get("account") + "</MbrSep>");
						// Position 0 is the blank entry and is sent as an empty AutoPayDate; any
						// other position sends its text.
						if (spinMonthClmn.getSelectedItemPosition() <= 0) {
							input.append("<AutoPayDate></AutoPayDate>");
						} else {
							input.append("<AutoPayDate>" + spinMonthClmn.getSelectedItem().toString() + "</AutoPayDate>");
						}

						if (appSettings.getInt_coopParm_36() != 1) {
							input.append("<AmountToPay>"+ maxToPayEditTxt.getText().toString() +"</AmountToPay>");
						} else {
							input.append("<AmountToPay>" + singleValMap.get("payAmt") + "</AmountToPay>");
						}

						input.append("<PrepayThresholdAmt></PrepayThresholdAmt>");
						input.append("<StatusFlag>" + singleValMap.get("statusFlag") + "</StatusFlag>");

						if (chk.isChecked()) {
							input.append("<isChecked>1</isChecked>");
						}
						else {
							input.append("<isChecked>0</isChecked>");
						}

						// DueDateFlag is 1 only when the due-date flag is on and the row's
						// due-date box is checked.
						if (ECDueDateFlag && dueDatechk != null && dueDatechk.isChecked()) {
							input.append("<DueDateFlag>1</DueDateFlag>");
						} else {
							input.append("<DueDateFlag>0</DueDateFlag>");
						}

						input.append("</Account>");
					}

					if (chk.isChecked()) {
						checkedBals[i] = true;
					}
					else {
						checkedBals[i] = false;
					}

					try {

						if(isUpdate == true){
							int stat = Integer.parseInt(singleValMap.get("statusFlag"));
							if(stat == 2 && ((singleValMap.get("statusFlag")).toLowerCase(Locale.US).contains("ppm"))){
								alertUtil.alertUtil(getActivity(), "AutoPay not allowed on this account. ");
								dontUPdate = true;
								break;
							}else{
								// A checked row needs a pay date: without the due-date flag the
								// spinner must be set; with it, a checked due-date box is accepted
								// instead.
								if(chk.isChecked() && spinMonthClmn.getSelectedItemPosition() <= 0 && !ECDueDateFlag){
									alertUtil.alertUtil(getActivity(), "You must select a pay date. ");
									dontUPdate = true;
									break;
								} else if(chk.isChecked() && spinMonthClmn.getSelectedItemPosition() <= 0 && ECDueDateFlag){
									if(dueDatechk != null && !dueDatechk.isChecked()){
										alertUtil.alertUtil(getActivity(), "You must select a pay date. ");
										dontUPdate = true;
										break;
									}
								}
								// A CheckCode of 1 blocks e-check for that account whenever its
								// row is checked.
								if(chk.isChecked() && (singleValMap.containsKey("CheckCode") && (Integer.parseInt(singleValMap.get("CheckCode")) == 1))){
									alertUtil.alertUtil(getActivity(), "You cannot make E-Check payment for account " + singleValMap.get("account") + ".");
									dontUPdate = true;
									break;
								}
							}

							// Compares with the state at load: originally enrolled but now
							// unchecked goes to rmvdActs, and newly checked goes to addedActs;
							// unchanged rows go to neither.
							if((AutoPayListAdapter.orignlChecks[i] != checkedBals[i])){
								if (AutoPayListAdapter.orignlChecks[i] && !checkedBals[i]) {
									// checking if first oc checks vs presnt checks to thorwup dilags.
									AutoPayServices.rmvdActs.add(singleValMap.get("account").toString());
								}
								if ( !(AutoPayListAdapter.orignlChecks[i]) && checkedBals[i]) {
									// checking if first oc checks vs presnt checks to thorwup dilags.
									AutoPayServices.addedActs.add(singleValMap.get("account").toString());
								}
							}
						}



						// Any checked row with statusFlag 1 or 2 marks the whole array true, which
						// the delete path reads as "something is selected".
						if(singleValMap.get("statusFlag").equals("1") || singleValMap.get("statusFlag").equals("2")){

							if(chk.isChecked()){
								for (int x=0; x<createdCheckedBalls.length; x++) {
									createdCheckedBalls[x]= true;
								}
							}
						}

					}
					catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			// On prepay rows, the onetimedateval field holds the Prepay Threshold and the
			// maxamounttopay field holds the Prepay Amount, as the messages below show. Commas are
			// removed before parsing, so "1,000" is read as 1000.
			if(PPMAtoPayListVals.size() > 0 ){
				for(int z=0; z<autoPayPPMLst.getAdapter().getCount();z++){

					View childAt = autoPayPPMLst.getChildAt(z);

					CheckBox chk = (CheckBox) childAt.findViewById(R.id.bcheck);
					TextView account = (TextView) childAt.findViewById(R.id.accountno);
					EditText dueDate = (EditText) childAt.findViewById(R.id.onetimedateval);
					EditText prepayThreshold = (EditText) childAt.findViewById(R.id.maxamounttopay);
					DecimalFormat formatter = UtilMethods.getFormatter();
					HashMap<String, String> singleValMap = PPMAtoPayListVals.get(z); // To get the Benalls from Active Lists

					if(chk.isChecked() && dueDate.getText().toString().trim().equals("")){
						alertUtil.alertUtil(getActivity(), "Prepay Threshold: The value cannot be empty.");
						dontUPdate = true;
						break;
					}
					else if(chk.isChecked() && Double.parseDouble(dueDate.getText().toString().replaceAll(",", "").trim()) <= minThrsAmount ){
						alertUtil.alertUtil(getActivity(), "Prepay Threshold: The value should be greater than the Disconnect Threshold Amount($ "+formatter.format(minThrsAmount)+").");
						dontUPdate = true;
						break;
					}
					else if(chk.isChecked() && Double.parseDouble(dueDate.getText().toString().replaceAll(",", "").trim()) > 9999999.99 ){
						alertUtil.alertUtil(getActivity(), "Prepay Threshold: The value cannot be greater than 9,999,999.99.");
						dontUPdate = true;
						break;
					}
					else if(chk.isChecked() && prepayThreshold.getText().toString().trim().equals("")){
						alertUtil.alertUtil(getActivity(), "Prepay Amount: The value cannot be empty.");
						dontUPdate = true;
						break;
					}
					else if(chk.isChecked() && prepayThreshold.getText().toString().trim().equals("0.00")){
						alertUtil.alertUtil(getActivity(), "Prepay Amount: The Prepay amount cannot be zero.");
						dontUPdate = true;
						break;
					}
					else if(chk.isChecked() && Double.parseDouble(prepayThreshold.getText().toString().replaceAll(",", "").trim()) < minPrePayAmount ){
						alertUtil.alertUtil(getActivity(), "Prepay Amount: The value should be greater than or equal to the Minimum Auto pay Amount($ "+formatter.format(minPrePayAmount)+").");
						dontUPdate = true;
						break;
					}
					else if(chk.isChecked() && singleValMap.containsKey("PpmAvgBal") && Double.parseDouble(prepayThreshold.getText().toString().replaceAll(",", "").trim()) < Double.parseDouble(singleValMap.get("PpmAvgBal"))){
						alertUtil.alertUtil(getActivity(), "Prepay Amount: The Prepay amount should be a minimum of $ "+formatter.format(Double.parseDouble(singleValMap.get("PpmAvgBal")))+".");
						dontUPdate = true;
						break;
					}
					else if(chk.isChecked() && Double.parseDouble(prepayThreshold.getText().toString().replaceAll(",", "").trim()) > 9999999.99  ){
						alertUtil.alertUtil(getActivity(), "Prepay Amount: The Prepay amount cannot be greater than 9,999,999.99.");
						dontUPdate = true;
						break;
					}
					else if(chk.isChecked() && (singleValMap.containsKey("CheckCode") && (Integer.parseInt(singleValMap.get("CheckCode")) == 1))){
						alertUtil.alertUtil(getActivity(), "You cannot make E-Check payment for account " + singleValMap.get("account") + ".");
						dontUPdate = true;
						break;
					}

					// A checked row sends its amount and its threshold with the sign flipped. A
					// row enrolled at load but now unchecked is still sent with isChecked 0, and
					// an unchecked row that was never enrolled is left out.
					if(chk.isChecked()){
						input.append("<Account><MbrSep>"+ singleValMap.get("account")+"</MbrSep>");
						input.append("<AutoPayDate></AutoPayDate>");
						input.append("<AmountToPay>"+prepayThreshold.getText().toString().replaceAll(",", "")+"</AmountToPay>");
						input.append("<StatusFlag>"+ singleValMap.get("statusFlag")+"</StatusFlag>");

						input.append("<isChecked>1</isChecked>");
						// An entered threshold of "150" is sent as -150 in the shared formatter's
						// pattern; an empty or non-numeric value is sent as it was typed.
						input.append("<PrepayThresholdAmt>"+getThresholdValue(dueDate.getText().toString().replaceAll(",", ""))+"</PrepayThresholdAmt>");
						input.append("<DueDateFlag>0</DueDateFlag>");
						input.append("</Account>");

					}else if(AutoPayPPMListAdptr.orignlChecks[z] ){
						// This code should be done only if original iChecks were check and if some one unselects them.
						input.append("<Account><MbrSep>"+ singleValMap.get("account")+"</MbrSep>");
						input.append("<AutoPayDate></AutoPayDate>");
						input.append("<AmountToPay>"+prepayThreshold.getText().toString().replaceAll(",", "")+"</AmountToPay>");
						input.append("<StatusFlag>"+ singleValMap.get("statusFlag")+"</StatusFlag>");
						input.append("<isChecked>0</isChecked>");
						input.append("<PrepayThresholdAmt></PrepayThresholdAmt>");
						input.append("<DueDateFlag>0</DueDateFlag>");
						input.append("</Account>");
					}

					if (chk.isChecked()) {
						checkedBals2[z] = true;
					}
					else {
						checkedBals2[z] = false;
					}

					// Same added and removed bookkeeping as the active rows, against
					// AutoPayPPMListAdptr.orignlChecks.
					if(isUpdate == true){
						if((AutoPayPPMListAdptr.orignlChecks[z] != checkedBals2[z])){
							if (AutoPayPPMListAdptr.orignlChecks[z] && !checkedBals2[z]) {
								// checking if first oc checks vs presnt checks to thorwup dilags.
								AutoPayServices.rmvdActs.add(singleValMap.get("account").toString());
							}
							if ( !(AutoPayPPMListAdptr.orignlChecks[z]) && checkedBals2[z]) {
								// checking if first oc checks vs presnt checks to thorwup dilags.
								AutoPayServices.addedActs.add(singleValMap.get("account").toString());
							}
						}
					}


					// Only rows enrolled at load count toward the delete selection, and only when
					// still checked.
					Double ppmAmt = Double.parseDouble(singleValMap.get("PrepayAmt"));
					if(ppmAmt> 0){
						if(chk.isChecked()){
							for (int y=0; y<createdCheckedBallsPPM.length; y++) {
								createdCheckedBallsPPM[y] = true;
							}
						}
					}
				}
			}
		}catch(Exception exc){
			exc.printStackTrace();
		}

	}

	/**
	 * Returns true when the account number must be typed in full. Parameter 43 always requires it;
	 * otherwise it is required when any stored non-blank value differs from the form: names,
	 * routing number against bankRtngNo, account number, or account type.
	 */
	boolean isNeedBankNoReEntr() {

		if(param43) {

			return true;
		}

		// Whichever branch parameter 24 selects, the same comparison is made. With a mask in the
		// field, its digits are compared with bnkActNo; without one, the whole field is compared
		// with the stored number. A stored type "-S" against a current "C" returns true.
		if(appSettings.getParam24() != 0) {


			if( (!autoPayMap.get("firstName").trim().equals("") && !autoPayMap.get("firstName").trim().equals(getFirstname())) || (!autoPayMap.get("lastName").trim().equals("") && !autoPayMap.get("lastName").trim().equals(getLastname()))
					|| (!autoPayMap.get("bankRouting").trim().equals("") && !bankRtngNo.equals(bankRoutingNo.getText().toString()))
					|| (!autoPayMap.get("bankAcctNumber").trim().equals("") && ((bankAccNo.getText().toString().contains("*") &&  !bnkActNo.equals(bankAccNo.getText().toString().replace("*","")))
					|| (!bankAccNo.getText().toString().contains("*") && !autoPayMap.get("bankAcctNumber").trim().equals(bankAccNo.getText().toString().replace("*","")) ))) ||  (!autoPayMap.get("AccountType").trim().equals("") && !autoPayMap.get("AccountType").replace("-", "").trim().equals(actType))) {



				return true;

			}
		}
		else {


			if((!autoPayMap.get("firstName").trim().equals("") && !autoPayMap.get("firstName").trim().equals(getFirstname())) || (!autoPayMap.get("lastName").trim().equals("") && !autoPayMap.get("lastName").trim().equals(getLastname()))
					|| (!autoPayMap.get("bankRouting").trim().equals("") && !bankRtngNo.equals(bankRoutingNo.getText().toString()))
					|| (!autoPayMap.get("bankAcctNumber").trim().equals("") && ((bankAccNo.getText().toString().contains("*") && !bnkActNo.equals(bankAccNo.getText().toString().replace("*","")))
					|| (!bankAccNo.getText().toString().contains("*") && !autoPayMap.get("bankAcctNumber").trim().equals(bankAccNo.getText().toString().replace("*",""))))) || (!autoPayMap.get("AccountType").trim().equals("") && !autoPayMap.get("AccountType").replace("-", "").trim().equals(actType))) {

				return true;

			}
		}

		return false;

	}

	/**
	 * Builds the full request XML: the Accounts block from getAutoPayListData, then the ECDetls
	 * block with the profile. It sets method for an update or delete and returns false only for an
	 * update with no selected row and no earlier row failure; a delete always returns true.
	 */
	boolean genrtInputForUpdtAndDel(boolean isUpdate, boolean isDelete)
	{
		// validations of data are done here.
		String [] fstNMmbrNos = mbrsep.split("-");
		input = new StringBuffer();
		input.append("<data>");

		// Generating account deatails from here.
		input.append("<Accounts>");
		// Must sit between the Accounts tags because it appends straight into input; it also fills
		// checkedBals and checkedBals2, which are read below.
		getAutoPayListData(isUpdate); // getting accounts selelcted.
		input.append("</Accounts>");

		input.append("<ECDetls>");
		input.append("<MemberNumber>" + fstNMmbrNos[0] + "</MemberNumber>");
		// Names and e-mail are wrapped in CDATA so their text does not break the XML; MiddleName
		// is always sent empty and several address and ID fields carry fixed empty or quote
		// values.
		input.append("<FirstName><![CDATA[" + getFirstname() + "]]></FirstName>");
		input.append("<LastName><![CDATA[" + getLastname() + "]]></LastName>");
		input.append("<MiddleName><![CDATA[" + "" + "]]></MiddleName>");
		input.append("<Suffix>" + "'" + "</Suffix>");
		input.append("<CompanyName><![CDATA[" +""+ "]]></CompanyName>");
		input.append("<TelePhone>" + ""+ "</TelePhone>");
		input.append("<Email><![CDATA[" + email.getText().toString() + "]]></Email>");
		input.append("<Addr1><![CDATA[" + "'" + "]]></Addr1>");
		input.append("<Addr2><![CDATA[" + "'" + "]]></Addr2>");
		input.append("<City><![CDATA[" + "" + "]]></City>");
		input.append("<State>" + ""+ "</State>");
		input.append("<zip>" +""+ "</zip>");
		input.append("<CountryCode>" + "" + "</CountryCode>");
		input.append("<BankRouting>" + bankRoutingNo.getText().toString()+ "</BankRouting>");
		// A masked field sends the full stored number instead of the masked text.
		if(bankAccNo.getText().toString().contains("*")){
			input.append("<BankAcctNbr>" + autoPayMap.get("bankAcctNumber").toString() + "</BankAcctNbr>");
		} else {
			input.append("<BankAcctNbr>" + bankAccNo.getText().toString() + "</BankAcctNbr>");
		}
		input.append("<IDNumber><![CDATA[" + "" + "]]></IDNumber>");
		input.append("<IDState>" + "" + "</IDState>");
		input.append("<BirthDate>" +""+ "</BirthDate>");
		input.append("<ProfileSSN>" + ""+ "</ProfileSSN>");

		if(checking.isChecked())
			input.append("<AccountType>" + "C" + "</AccountType>");
		else
			input.append("<AccountType>" + "S" + "</AccountType>");

		input.append("<EndDate>"+""+ "</EndDate>");
		input.append("<Parm36>" + appSettings.getInt_coopParm_36() + "</Parm36>");

		if (oneTimeFlag) {
			input.append("<OneTimeFlag>1</OneTimeFlag>");
		} else {
			input.append("<OneTimeFlag>0</OneTimeFlag>");
		}

		input.append("</ECDetls>");

		input.append("</data>");


		if (isUpdate) {
			intntValues.put("method", "UpdateAutoPayByType" );

		} else if (isDelete){
			intntValues.put("method", "DeleteAutoPayByType");

		}

		intntValues.put("payType", "EC");
		// The finished request travels in intntValues, which the confirm dialog's AutoPayServices
		// call then sends.
		intntValues.put("inputData", input.toString());

		boolean itemSelected = false;
		boolean itemSelectedFrThres = false;

		for (boolean val : checkedBals) {
			if (val == true) {
				itemSelected = true;
				break;
			}
		}

		for (boolean val : checkedBals2) {
			if (val == true) {
				itemSelectedFrThres = true;
				break;
			}
		}

		if(!itemSelected && !itemSelectedFrThres)
		{

			// The "select at least one" alert is skipped when a row check already failed, so only
			// one alert shows.
			if(isUpdate && !dontUPdate){
				alertUtil.alertUtil(getActivity(), "You must select at least one account for Auto Pay.");
				return false;

			}
			else
			{
				return true;
			}
		}
		else
		{
			return true;
		}
	}

	/**
	 * Trimmed text, used both in the request and in the change check.
	 */
	private String getFirstname() {
		return firstName.getText().toString().trim();
	}

	private String getLastname() {
		return lastName.getText().toString().trim();
	}

	/**
	 * When the response has exactly one account and its statusFlag is 3, explains once that
	 * AutoPay is not allowed and hides the submit button. singleEditShown keeps later reloads of
	 * the same fragment from repeating the alert.
	 */
	void checkAndShowEdit(){
		try{
			if(autoPayListParsedVals.size() == 1){
				HashMap<String, String> singleValMap = autoPayListParsedVals.get(0);
				if(Integer.parseInt(singleValMap.get("statusFlag")) == 3 && !singleEditShown){
					alertUtil.alertUtil(getActivity(), "Account " + singleValMap.get("account") + " is paid by draft. AutoPay is not allowed.");
					process.setVisibility(View.GONE);
					singleEditShown = true;
					isDeleteVisible = false;
				}
			}
		}catch(Exception exc){
			exc.printStackTrace();
		}
	}


	/**
	 * Flips the sign of a non-zero value before formatting, and leaves zero alone so it is not
	 * formatted as negative zero. A value that does not parse is returned unchanged; only a
	 * non-Exception throwable gives "".
	 */
	private String getThresholdValue(String thresholdValue) {
		DecimalFormat formatter;
		try {
			Double tempThr = Double.parseDouble(thresholdValue);
			if(tempThr.doubleValue() != 0.0){
				tempThr = -tempThr;
			}
			formatter = UtilMethods.getFormatter();
			thresholdValue = formatter.format(tempThr);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		catch (Throwable e) {
			thresholdValue = "";
		}
		return thresholdValue;
	}

	/**
	 * Leaves navigation to the tablet helper when it handles it; otherwise it replaces the main
	 * content with AccountInfo for the same member and position, using MainActivity's shared
	 * transaction and fragment fields.
	 */
	private void gotoAccountList() {
		if (AppFragmentManager.gotoTabletAccountInfo(getActivity(), mbrsep, pos)) {
			return;
		}
		MainActivity.ft = getActivity().getSupportFragmentManager().beginTransaction();
		MainActivity.fragment = new AccountInfo();

		Bundle acc_bndl = new Bundle();
		acc_bndl.putString("mbrsep",mbrsep);
		acc_bndl.putInt("position",pos);
		MainActivity.fragment.setArguments(acc_bndl);

		MainActivity.ft.replace(R.id.activity_main_content_fragment, MainActivity.fragment);
		MainActivity.ft.commit();
	}




	void createPrefObj(){
	}

	/*Services Logic class */
	class setUI extends  AutoPayServices{
		public setUI(Context cntxt,HashMap<String, Object> inputData) {
			super(cntxt, inputData);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// A new dialog is made on each run and kept in the field so onPostExecute can dismiss
			// it.
			dialog = new ProgressDialog(getActivity());
			dialog.setTitle(getResources().getString(R.string.auto_pay));
			dialog.setMessage("Please wait...");
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		}

		@Override
		protected String doInBackground(Integer... params) {
			return super.doInBackground(params);
		}

		@Override
		protected void onPostExecute(String result) {
			try{
				super.onPostExecute(result);

				try {
					// If decryption fails, autoPayData keeps its earlier value, either from the
					// arguments or from a previous load.
					autoPayData = CryptingUtil.decrypt(result);
				} catch (Exception exc) {
					exc.printStackTrace();
				}

				if(autoPayData.contains("<edit>")){
					((LinearLayout)getView().findViewById(R.id.allbuttons)).setVisibility(View.GONE);


				}

				// The order matters: parsing sets ECDueDateFlag and the lists, the view lookup
				// reads the flag, and filling needs both the views and the lists.
				setTheDatainArrayListsForEasyAccsng();
				initalizeUIComponants();
				setDataForUIComps();
				onCreateCalledECh =true;
				try {
					if (dialog.isShowing())
						dialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Edit should not be there
				checkAndShowEdit();

			}catch(Exception exc){
				exc.printStackTrace();
				// On any failure during setup, the dialog is still dismissed so the screen is not
				// left blocked.
				if (dialog != null && dialog.isShowing())
					dialog.dismiss();
			}
		}
	}

}
