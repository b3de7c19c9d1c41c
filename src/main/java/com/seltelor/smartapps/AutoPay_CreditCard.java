/*
 * Loads, shows and saves automatic credit-card payment settings for a member's accounts.
 * onCreateView starts a setDataForUI load of "GetAutoPayDataByType". Its onPostExecute decrypts
 * the reply into autoPayData and then runs, in order, setTheDatainArrayListsForEasyAccsng (parse
 * header values and split the rows into a regular list and a PPM list), initializeUICompnants
 * (bind views and anchor the list), setDataForUiComps (adapters, profile fetch, end date,
 * buttons), checkAndShowEdit and maskUI. Save and Delete go through CCValidations, which calls
 * genrtInputForUpdtAndDel to build an XML request in the shared intntValues map; a save first
 * updates the card profile through PaymentCalls, while a delete runs AutoPayServices directly. The
 * end-date field, date listener and alert helper are static so the nested date picker can reach
 * them.
 */
package com.seltelor.smartapps;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.seltelor.smartapps.adapters.AutoPayListAdapter;
import com.seltelor.smartapps.adapters.AutoPayPPMListAdptr;
import com.seltelor.smartapps.cryptingUtil.CryptingUtil;
import com.seltelor.smartapps.pamentapicalls.PaymentCalls;
import com.seltelor.smartapps.paymentapi.pojos.CCInputForUpdate;
import com.seltelor.smartapps.pojo.AccountDtls;
import com.seltelor.smartapps.pojo.AppSettingsPOJO;
import com.seltelor.smartapps.pojo.CreditCardProfile;
import com.seltelor.smartapps.services.AutoPayServices;
import com.seltelor.smartapps.util.AlertBoxes;
import com.seltelor.smartapps.util.CreditCardValidator;
import com.seltelor.smartapps.util.PaymentUiUtils;
import com.seltelor.smartapps.util.UtilMethods;
import com.seltelor.smartapps.actvtmangngservs.AppFragmentManager;
import com.seltelor.smartapps.util.Utils;

import io.card.payment.CreditCard;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;

/**
 * Most view fields stay null until initializeUICompnants runs inside setDataForUI.onPostExecute,
 * so code that reads the form can only run after the first load finishes.
 */
public class AutoPay_CreditCard extends Fragment{

	/**
	 * expMonth and expYear hold display keys; paymentUiUtils.getMonthValFromKey and
	 * getYearValFromKey turn them into numbers before validation and before the profile update.
	 */
	EditText nameOnCCrd, CCNo, securityCode, zip1, zip2, emailVal,
			expMonth, expYear;
	/**
	 * submit is the host's save button; delete is either btnCancel relabelled "Delete" or null,
	 * and setListeners attaches a handler only when the field is non-null.
	 */
	TextView  payDatLbl,submit,delete;
	private TextView btnCancel, btnSubmit;
	public View layout_view;

	private static final int SHOW_DATE_PICK = 1;
	/**
	 * Static so that the static dateListener and the static DatePickerFragment can read and write
	 * it; it always refers to the field of the most recently bound instance.
	 */
	static EditText endngDate;

	SpinnerAdapter cardsAdptr;
	private String yeara[];
	private CreditCardValidator ccValidator;

	AppSettingsPOJO appSettings;

	/**
	 * Row position from the "position" argument; it is passed back unchanged when returning to
	 * AccountInfo.
	 */
	int pos;
	/**
	 * Index of the card type in cardsAdptr (set by setCardType) or the value reported by the
	 * card-number mask listener. CCValidations rejects 0 or less, wants a 3-digit code for 1 to 3
	 * and a 4-digit code for 4.
	 */
	int cardType = 0;
	/**
	 * autoPayListParsedVals holds every row of the reply. When CCPrePayFlag is true, rows whose
	 * status contains "PPM" go to PPMAtoPayListVals and the rest go to activeAutoPayList;
	 * otherwise activeAutoPayList is the same list object as autoPayListParsedVals.
	 */
	ArrayList<HashMap<String, String>> autoPayListParsedVals, PPMAtoPayListVals,
			activeAutoPayList;
	ArrayList<String> months, years, cardsList;
	 /**
	  * Header values read from the reply, keyed by tag name; a tag that cannot be read is stored
	  * as "".
	  */
	 HashMap<String, String> autoPayMap;
	ArrayList<String[]> autoPayListItmes;
	/**
	 * mbrsep comes from the fragment arguments; the text before its first '-' is sent as the
	 * MemberNumber.
	 */
	String mbrsep, autoPayData;
	TableLayout headings,headingsForParam36, headingsForParam36_DD;
	LinearLayout headings_DD,headingsPPM;

	/**
	 * Each array has one slot per row that already has auto pay (statusFlag 1 or 2 for regular
	 * rows, PrepayAmt above zero for PPM rows). getAutoPayListData sets every slot to true when
	 * any such row is still checked, and the delete path needs at least one true slot.
	 */
	boolean[] createdCheckedBalls,createdCheckedBallsPPM;
	ProgressDialog dialog;
	 static Activity activity_ref;
	 /**
	  * Index 0 (blank) and index 1 ("Due Date") both send an empty AutoPayDate, and index 1 also
	  * drives DueDateFlag. Later indexes send the day text, so position 5 sends "04". Days stop at
	  * 28.
	  */
	 String[] autopaydate = new String[]{"","Due Date","01","02","03","04","05","06","07","08","09","10","11","12","13","14","15","16","17","18","19","20","21","22","23","24","25","26","27","28"};

	/**
	 * Same layout as autopaydate but runs to day 31; it feeds the second adapter that
	 * AutoPayListAdapter gets for the due-date case.
	 */
	String[] dueDateAsAutopaydate = new String[]{"","Due Date","01","02","03","04","05","06","07","08","09","10","11","12","13","14","15","16","17","18","19","20","21","22","23","24","25","26","27","28","29","30","31"};
	/**
	 * dontUPdate is set when a row check in getAutoPayListData fails, and CCValidations then skips
	 * the save confirmation. singleEditShown makes the paid-by-draft alert appear only once per
	 * instance.
	 */
	boolean onCreateCalled = false, dontUPdate=false, singleEditShown=false;
	RelativeLayout headingsXlarge,headingsForParam36Xlarge,ppmListLayout,accLayout;
	String viewL=null, account=null, amount=null;
	ListView autoPayList, autoPayPPMLst;
	/**
	 * minThrsAmount is the negated DiscThreshold (a threshold of 50 gives -50), and a PPM prepay
	 * threshold must be above it. minPrePayAmount is the lowest PPM amount accepted. Both stay
	 * null when parsing fails.
	 */
	Double PpmAvgBal,minThrsAmount,minPrePayAmount;
	/**
	 * Static, so the value set by the latest load is shared by all instances; it decides whether
	 * PPM rows are split out.
	 */
	static Boolean CCPrePayFlag=false;


	/**
	 * Request map handed to AutoPayServices. It holds mbrsep, position, payType, method
	 * ("GetAutoPayDataByType", "UpdateAutoPayByType" or "DeleteAutoPayByType") and, after a
	 * submit, inputData.
	 */
	HashMap<String, Object> intntValues;

	/**
	 * Checked state of each list row, captured at submit; it is compared with the adapters' static
	 * orignlChecks to find accounts that were added or removed.
	 */
	boolean[] checkedBals, checkedBals2;

	private boolean isDeleteVisible = false;

	/**
	 * Rebuilt by each genrtInputForUpdtAndDel call. getAutoPayListData appends Account elements
	 * into the same buffer, so the buffer must exist before that call.
	 */
	StringBuffer input;

	/**
	 * CCDueFlag mirrors CCDueDateFlag and decides the list anchor, the due-date checkbox lookup
	 * and DueDateFlag. oneTimeFlg is true when any row has OneTimeFlag true and is sent as
	 * OneTimeFlag.
	 */
	boolean CCDueFlag = false,oneTimeFlg=false;

	private UtilMethods utils;

	/**
	 * Static so that the static dateListener can show its alert; it is replaced by every
	 * onCreateView.
	 */
	static AlertBoxes alertUtil;

	/**
	 * Only one date picker is kept. A previous one is dismissed before a new one is shown, so
	 * repeated taps do not stack dialogs.
	 */
	private DatePickerFragment picker = null;

	private PaymentUiUtils paymentUiUtils = new PaymentUiUtils();

	/**
	 * Static switch read by onCreateView; while it is false, the first load is skipped and the
	 * form stays unpopulated.
	 */
	public static Boolean isinAutoPayCreditcard = true;

	/**
	 * Sets up the window and reads app settings before any view exists; everything else waits for
	 * onCreateView and the async load.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {


		super.onCreate(savedInstanceState);


		appSettings = AppSettingsPOJO.getAppSetings();

		// Adjust-pan moves the window up for the soft keyboard instead of resizing it, so focused
		// fields stay visible above the keyboard.
		getActivity().getWindow()
				.setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		// Hides the action bar when osVersion is above 3.0. Any exception, such as a null action
		// bar, is ignored so creation continues.
		try {
			if (Data.Account.osVersion > 3.0) {
				getActivity().getActionBar().hide();
			}
		} catch (Exception e) {}
	}

	/**
	 * Inflates the layout and starts the data load but binds no views here; binding happens in
	 * onPostExecute, which reaches the views through the getView override.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		layout_view = null;
		layout_view = inflater.inflate(R.layout.autopay_creditcard, container,
				false);
		ccValidator = new CreditCardValidator();

		// Reset to false on every creation; while it is false, non-xlarge screens get the
		// creatSpinAdapterAutoPay_new adapters and empty sections hide their whole layout.
		AutoPayListAdapter.isOs23 = false;
		try {

			Bundle bundle = getArguments();

			if (bundle != null) {
				mbrsep = bundle.getString("mbrsep");
				pos = bundle.getInt("position");
				autoPayData = bundle.getString("autoPayData");
			}

			Data.Account.currentActivity = 8;
			try{
				intntValues = new HashMap<String, Object>();
				// The map is seeded with the member and position that every later request needs;
				// payType and method are added just below.
				intntValues.put("mbrsep", mbrsep);
				intntValues.put("position", pos);

				utils = new UtilMethods(getActivity());
				months = new ArrayList<String>();
				years = new ArrayList<String>();
				alertUtil = new AlertBoxes();

				intntValues.put("payType", "CC");
				intntValues.put("method", "GetAutoPayDataByType");
				createPrefObj();

				// With the static flag false, no request is made and the progress dialog never
				// appears.
				if(isinAutoPayCreditcard)
				{
					new setDataForUI(getActivity(), intntValues).execute(0);
				}

			}catch(Exception e){
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return layout_view;
	}

	/**
	 * Reloads whenever the fragment becomes visible again after it has a view. method is reset
	 * because a previous save or delete left it set to the Update or Delete value. isVisible() is
	 * false before the view is attached, so the call made at creation does not start a second
	 * load.
	 */
	@Override
	public void setUserVisibleHint(boolean isFragmentVisible_) {
		super.setUserVisibleHint(isFragmentVisible_);
		if (this.isVisible()) {
			if (isFragmentVisible_) {
				intntValues.put("method", "GetAutoPayDataByType");
				new setDataForUI(getActivity(), intntValues).execute(0);
			}
		}
	}

	/**
	 * Falls back to the inflated layout when the framework has no view, so findViewById calls from
	 * the async callbacks still find their widgets.
	 */
	@Override
	public View getView() {
		View view = super.getView();
		if (view == null) {
			return layout_view;
		}
		return view;
	}


	/**
	 * Runs after autoPayData is decrypted and before any view binding. Everything sits inside one
	 * try, so a failure part way leaves the later lists empty rather than stopping the load.
	 */
	public void setTheDatainArrayListsForEasyAccsng() {

		try {
			autoPayMap = new HashMap<String, String>();
			autoPayListItmes = new ArrayList<String[]>();
			autoPayListParsedVals = new ArrayList<HashMap<String, String>>();
			PPMAtoPayListVals = new ArrayList<HashMap<String, String>>();
			activeAutoPayList = new ArrayList<HashMap<String, String>>();


			String nodesTogetVals[] = new String[] { "CCDueDateFlag",
					"CCPrePayFlag", "MinAutoPayAmt","DiscThreshold","AutoPayCCMessage", "AutoPayECMessage",
					"SErrorCode", "HPErrorCode", "CheckVal", "CreditCardType",
					"CreditCardNumber", "CreditCardName", "CreditCardExpYear",
					"CreditCardExpMonth", "CreditCardZip", "CreditCardCVV2",
					"EndDateMM", "EndDateDD", "EndDateYY", "EMailAddress",
					"ReceiptEMail"};

			// Each tag value is trimmed; a missing tag or a failing read stores "" so later get()
			// calls never return null for these keys.
			for (String nodeName : nodesTogetVals) {
				try {
					autoPayMap.put(nodeName,
							utils.getTheNodeValue(autoPayData, nodeName).trim());
				} catch (Exception e) {
					autoPayMap.put(nodeName, "");
				}

			}

			// parseBoolean gives false for "" or any text other than "true" (case ignored), so
			// absent flags turn the features off.
			try{
				CCDueFlag = Boolean.parseBoolean( autoPayMap.get("CCDueDateFlag"));
				CCPrePayFlag = Boolean.parseBoolean( autoPayMap.get("CCPrePayFlag"));
			}catch(Exception e){}

			// The sign is flipped: a DiscThreshold of "25.00" becomes -25.0. An empty value
			// throws, and minThrsAmount keeps its previous value.
			try{
				minThrsAmount = Double.parseDouble (autoPayMap.get("DiscThreshold"));
				minThrsAmount = -minThrsAmount;
			}catch(Exception e){};

			try {
				minPrePayAmount = Double.parseDouble(autoPayMap.get("MinAutoPayAmt"));
			} catch (Exception e) {}

			// On a parse failure both lists become null; the later size() calls then throw and are
			// swallowed by the surrounding try blocks.
			try {
				autoPayListParsedVals = utils.parseListofTagsToArryLst("listItem", "listItems", autoPayData);
			} catch (Exception e) {
				autoPayListItmes = null;
				autoPayListParsedVals = null;
			}


			// Stops at the first row whose OneTimeFlag parses as true; if the list is null, the
			// exception leaves the flag false.
			oneTimeFlg = false;
			try {
				for (int i = 0; i < autoPayListParsedVals.size(); i++) {

					oneTimeFlg = Boolean.parseBoolean(autoPayListParsedVals.get(i).get("OneTimeFlag"));

					if(oneTimeFlg)
					{
						break;
					}
				}
			} catch (Exception e) {}


			// Example: with prepay on, a row with status "PPM" goes to the PPM list and a row with
			// status "Active" goes to the active list. With prepay off, no row is split out.
			try{
				if(CCPrePayFlag)
				{
					for (int i = 0; i < autoPayListParsedVals.size(); i++) {
						HashMap<String, String> tempArr = autoPayListParsedVals.get(i);
						if(tempArr.get("status").trim().contains("PPM"))
						{
							try{
								PPMAtoPayListVals.add(tempArr);
							}catch(Exception e){}
						}else{
							activeAutoPayList.add(tempArr);
						}
					}
				}else{
					activeAutoPayList = autoPayListParsedVals;
				}

			}catch(Exception e){}

			// Saves each active row's starting checked state (statusFlag 1 means checked) in the
			// adapter's static array. Its indexes must match activeAutoPayList, because
			// getAutoPayListData compares it by index.
			try {
				if (activeAutoPayList.size() > 0) {
					AutoPayListAdapter.orignlChecks = new boolean[activeAutoPayList.size()];
					for (int i = 0; i < activeAutoPayList.size(); i++) {
						if (getStatusFlag( activeAutoPayList.get(i)) == 1) {
							AutoPayListAdapter.orignlChecks[i] = true;
						} else {
							AutoPayListAdapter.orignlChecks[i] = false;
						}
					}
				}
			} catch (Exception e) {
			}

			// A PPM row counts as enrolled when PrepayAmt is above zero: "15.00" gives true and
			// "0" gives false. A non-numeric amount throws and ends the method through the outer
			// catch.
			if (PPMAtoPayListVals.size() > 0) {
				AutoPayPPMListAdptr.orignlChecks = new boolean[PPMAtoPayListVals.size()];
				for (int i = 0; i < PPMAtoPayListVals.size(); i++) {
					if (Double.parseDouble(PPMAtoPayListVals.get(i)
							.get("PrepayAmt")) > 0) {
						AutoPayPPMListAdptr.orignlChecks[i] = true;
					} else {
						AutoPayPPMListAdptr.orignlChecks[i] = false;
					}
				}
			}

		} catch (Exception e) {

		}
	}

	/**
	 * Reads statusFlag as an int. A null or empty value counts as 0, so "" gives 0 and "2" gives
	 * 2. Non-numeric text throws NumberFormatException to the caller.
	 */
	private int getStatusFlag(HashMap<String, String> temp) {
		String tmpStr = temp.get("statusFlag");
		if (tmpStr != null && tmpStr.isEmpty()) {
			tmpStr = "0";
		}
		return Integer.parseInt(tmpStr != null ? tmpStr : "0");
	}

	/**
	 * Binds the form through getView() and positions the account list; it needs CCDueFlag and the
	 * Parm36 setting, so it must run after setTheDatainArrayListsForEasyAccsng.
	 */
	public void initializeUICompnants() {

		nameOnCCrd = (EditText) getView().findViewById(R.id.nameoncredit1);
		CCNo = (EditText) getView().findViewById(R.id.cardno1);
		securityCode = (EditText) getView().findViewById(R.id.security1);
		zip1 = (EditText) getView().findViewById(R.id.zipcode1);
		zip2 = (EditText) getView().findViewById(R.id.zipcode2);
		endngDate = (EditText) getView().findViewById(R.id.endingdateval);
		emailVal = (EditText) getView().findViewById(R.id.emailval);
		// The name filter strips disallowed characters as they are typed.
		nameOnCCrd.setFilters(new InputFilter[] { name });

		expMonth = (EditText)getView().findViewById(R.id.expiredate1);
		expYear = (EditText)getView().findViewById(R.id.expiredate2);
		ppmListLayout = (RelativeLayout) getView().findViewById(R.id.ppmListLayout);

		accLayout = (RelativeLayout) getView().findViewById(R.id.accLayout);

		autoPayList = (ListView) getView().findViewById(R.id.accountinfoview);
		autoPayPPMLst = (ListView) getView().findViewById(R.id.ppmList);

		headingsPPM = (LinearLayout) getView().findViewById(R.id.headingsPPM);


		// Only the heading views for the current screen size are looked up; the other set stays
		// null and is never touched below.
		if (Data.Account.xlargeScreen) {
			headingsXlarge = (RelativeLayout) getView().findViewById(R.id.headings);
			headingsForParam36Xlarge = (RelativeLayout)getView().findViewById(R.id.headingsForParam36);

		}else{

			headings = (TableLayout) getView().findViewById(R.id.headings);
			headings_DD = (LinearLayout)getView().findViewById(R.id.headingsDD);
			headingsForParam36 = (TableLayout)getView().findViewById(R.id.headingsForParam36);
			headingsForParam36_DD = (TableLayout)getView().findViewById(R.id.headingsForParam36DD);
		}

		// Every branch hides all heading views. What differs is the rule that places autoPayList
		// below headingsForParam36 or headingsForParam36DD when Parm36 is 1, and below headings or
		// headingsDD otherwise, picked by CCDueFlag.
		if(appSettings.getInt_coopParm_36()==1){

			if (Data.Account.xlargeScreen) {
				headingsXlarge.setVisibility(View.GONE);
				headingsForParam36Xlarge.setVisibility(View.GONE);
			}else{
				if(CCDueFlag)
				{
					headings_DD.setVisibility(View.GONE);
					headings.setVisibility(View.GONE);
					headingsForParam36.setVisibility(View.GONE);
					headingsForParam36_DD.setVisibility(View.GONE);
				}else{
					headings.setVisibility(View.GONE);
					headingsForParam36.setVisibility(View.GONE);
					headings_DD.setVisibility(View.GONE);
					headingsForParam36_DD.setVisibility(View.GONE);
				}
			}
			if(CCDueFlag)
			{
				// The existing RelativeLayout params are changed and then set again so the list is
				// laid out with the new BELOW rule.
				RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) autoPayList.getLayoutParams();
				p.addRule(RelativeLayout.BELOW,R.id.headingsForParam36DD);
				autoPayList.setLayoutParams(p);

			}else{
				RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) autoPayList.getLayoutParams();
				p.addRule(RelativeLayout.BELOW,R.id.headingsForParam36);
				autoPayList.setLayoutParams(p);
			}


		}else{

			if (Data.Account.xlargeScreen) {
				headingsXlarge.setVisibility(View.GONE);
				headingsForParam36Xlarge.setVisibility(View.GONE);
			}else{

				if(CCDueFlag)
				{
					headings_DD.setVisibility(View.GONE);
					headings.setVisibility(View.GONE);
					headingsForParam36.setVisibility(View.GONE);
					headingsForParam36_DD.setVisibility(View.GONE);
				}else{
					headings_DD.setVisibility(View.GONE);
					headings.setVisibility(View.GONE);
					headingsForParam36.setVisibility(View.GONE);
					headingsForParam36_DD.setVisibility(View.GONE);
				}

			}
			if(CCDueFlag)
			{
				RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) autoPayList.getLayoutParams();
				p.addRule(RelativeLayout.BELOW,R.id.headingsDD);
				autoPayList.setLayoutParams(p);
			}else{
				RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) autoPayList.getLayoutParams();
				p.addRule(RelativeLayout.BELOW,R.id.headings);
				autoPayList.setLayoutParams(p);
			}

		}


		// Tapping the end date opens DatePickerFragment. The static endDate flag tells
		// dateListener that the pick belongs to this field, and the listener clears the flag
		// afterwards.
		endngDate.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// call dialog to enter end-date
				endDate = true;
				if(picker != null){
					picker.dismiss();
				}
				picker = new DatePickerFragment();
				picker.show(getFragmentManager(), "datePicker");

			}
		});


		// Attaches handlers to submit and delete if setButtons has already supplied them.
		setListeners();
		ImageView imgView = (ImageView) getView().findViewById(R.id.imgScanCard);
		// The scan icon launches card scanning through the scan-card listener; the result comes
		// back in onActivityResult.
		paymentUiUtils.prepareScandCard(getActivity(), imgView, paymentUiUtilsScanCardListener);
		// On Next, focus moves to the expiry month. TYPE_NULL keeps the soft keyboard from typing
		// into it, and the posted Runnable repeats the focus after the current event is handled,
		// then hides the keyboard.
		CCNo.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_NEXT) {
					expMonth.requestFocus();
					expMonth.setFocusableInTouchMode(true);
					expMonth.setFocusable(true);

					InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

					imm.showSoftInput(expMonth, InputMethodManager.SHOW_IMPLICIT);
					expMonth.setInputType(InputType.TYPE_NULL);
					expMonth.post(new Runnable() {
						@Override
						public void run() {
							expMonth.requestFocusFromTouch();
							expMonth.requestFocus();
							expMonth.setFocusableInTouchMode(true);
							expMonth.setFocusable(true);

							InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

							imm.showSoftInput(expMonth, InputMethodManager.SHOW_IMPLICIT);
							expMonth.setInputType(InputType.TYPE_NULL);
							hideKeyboard(expMonth);

						}
					});
					return true;
				}
				return false;
			}
		});

		// Next from the security code jumps to the first zip field.
		securityCode.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_NEXT) {
					zip1.requestFocus();
					return true;
				}
				return false;
			}
		});
		zip2.setImeOptions(EditorInfo.IME_ACTION_NEXT);
	}

	/**
	 * Any failure, such as a detached fragment with no activity, is ignored so the caller is not
	 * interrupted.
	 */
	public void hideKeyboard(View view) {
		try {
			InputMethodManager inputMethodManager = (InputMethodManager) getActivity()
					.getSystemService(Activity.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		} catch (Exception e) {
		}
	}

	/**
	 * Save calls CCValidations(true, false) and Delete calls CCValidations(false, true). The null
	 * checks are needed because delete is null while no enrolment exists, and submit is null until
	 * setButtons runs.
	 */
	private void setListeners() {
		if (submit != null)
			submit.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					CCValidations(true,false);
				}
			});

		if (delete != null)
			delete.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					CCValidations(false,true);
				}
			});
	}

	/**
	 * btnCancel acts as Delete while isDeleteVisible is true; otherwise it is labelled Cancel and
	 * goes back to the account list. btnCancel must already be set by setButtons, or this throws.
	 */
	public void refreshButtons() {

		if (isDeleteVisible) {
			delete = btnCancel;
			delete.setText("Delete");

		} else {
			delete = null;
			btnCancel.setText("Cancel");
			btnCancel.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					gotoAccountList();

				}
			});
		}

		setListeners();
	}

	/**
	 * The tablet path is tried first and wins when it handles navigation; otherwise the main
	 * content is replaced with AccountInfo for the same member and position.
	 */
	private void gotoAccountList() {
		if (AppFragmentManager.gotoTabletAccountInfo(getActivity(), mbrsep, pos)) {
			return;
		}
		MainActivity.ft = this.getActivity().getSupportFragmentManager().beginTransaction();
		MainActivity.fragment = new AccountInfo();
		Bundle bundle = new Bundle();
		bundle.putString("mbrsep", mbrsep);
		bundle.putInt("position", pos);
		MainActivity.fragment.setArguments(bundle);
		MainActivity.ft.replace(R.id.activity_main_content_fragment, MainActivity.fragment);
		MainActivity.ft.commit();
	}

	/**
	 * Called by the host to supply its buttons. submit takes the save button, and refreshButtons
	 * decides the role of the cancel button.
	 */
	public void setButtons(TextView btnSubmit, TextView btnCancel) {
		this.btnSubmit = btnSubmit;
		this.btnCancel = btnCancel;
		submit = this.btnSubmit;
		refreshButtons();
	}

	/**
	 * Fills the lists and the form from the parsed data, starts the card profile fetch and decides
	 * whether Delete is offered. Any exception ends the method quietly, so later steps such as
	 * refreshButtons may not run.
	 */
	public void setDataForUiComps() {

		try {

			// creat spinner
			ArrayAdapter<String> spinnerAdapter;
			// isOs23 was reset to false in onCreateView, so here only xlargeScreen selects the
			// xlarge adapter.
			if (!Data.Account.xlargeScreen && !AutoPayListAdapter.isOs23) {
				spinnerAdapter = utils.creatSpinAdapterAutoPay_new(autopaydate, getActivity());
			} else {
				spinnerAdapter = utils.creatSpinAdapterXlarge(autopaydate, getActivity());
			}

			ArrayAdapter<String> spinnerAdapterDd;
			if (!Data.Account.xlargeScreen && !AutoPayListAdapter.isOs23) {
				spinnerAdapterDd = utils.creatSpinAdapterAutoPay_new(dueDateAsAutopaydate, getActivity());
			} else {
				spinnerAdapterDd = utils.creatSpinAdapterXlarge(dueDateAsAutopaydate, getActivity());
			}


			LayoutInflater inflater = (LayoutInflater) getActivity()
					.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

			// An empty active list hides its section: only the list and headings when isOs23 is
			// set, otherwise the whole account layout.
			if (activeAutoPayList.size() > 0) {
				AutoPayListAdapter autoPayLstAdptr = new AutoPayListAdapter(activeAutoPayList, getActivity(), "CC",spinnerAdapter,inflater, Boolean.parseBoolean(autoPayMap.get("CCDueDateFlag")), spinnerAdapterDd);

				autoPayList.setAdapter(autoPayLstAdptr);

			} else {
				if (AutoPayListAdapter.isOs23) {
					headings_DD.setVisibility(View.GONE);
					headings.setVisibility(View.GONE);
					headingsForParam36.setVisibility(View.GONE);
					headingsForParam36_DD.setVisibility(View.GONE);
					autoPayList.setVisibility(View.GONE);
				} else {
					accLayout.setVisibility(View.GONE);
				}
			}

			// PPM rows get their own adapter and heading; an empty PPM list hides that section the
			// same way.
			if (PPMAtoPayListVals.size() > 0) {

				AutoPayPPMListAdptr autoPayLstAdptr = new AutoPayPPMListAdptr(
						PPMAtoPayListVals, getActivity(), "CC",inflater);
				autoPayPPMLst.setAdapter(autoPayLstAdptr);
				headingsPPM.setVisibility(View.VISIBLE);
			} else {
				if (AutoPayListAdapter.isOs23) {
					headingsPPM.setVisibility(View.GONE);
					autoPayPPMLst.setVisibility(View.GONE);
				} else {
					ppmListLayout.setVisibility(View.GONE);
				}
			}

			UtilMethods.setListViewHeightBasedOnChildren(autoPayList);
			UtilMethods.setListViewHeightBasedOnChildren(autoPayPPMLst);

			// The profile arrives asynchronously in profileRespListner.setData, which fills name,
			// number, zip, expiry and card type after this method has returned.
			new PaymentCalls().getCCProfile(getContext(), false, intntValues, profileRespListner, false);
			emailVal.setText(autoPayMap.get("EMailAddress"));
			try {

				// The end date is shown only when all three parts are non-blank. For example,
				// "05", "10" and "27" show as "05/10/27".
				if (  autoPayMap.get("EndDateMM") != null
						&& !autoPayMap.get("EndDateMM").trim().equals("")
						&&  autoPayMap.get("EndDateDD") != null
						&& !autoPayMap.get("EndDateDD").trim().equals("")
						&&  autoPayMap.get("EndDateYY") != null
						&& !autoPayMap.get("EndDateYY").trim().equals("")) {
					endngDate.setText( autoPayMap
							.get("EndDateMM")
							+ "/"
							+  autoPayMap
							.get("EndDateDD")
							+ "/" +  autoPayMap
							.get("EndDateYY"));
				}
			} catch (Exception e) {

				endngDate.setText("");
			}

			// Delete is offered when any active row has statusFlag 1 or any PPM row has PrepayAmt
			// above zero, the same rules used for orignlChecks.
			isDeleteVisible = false;
			if (activeAutoPayList.size() > 0) {
				for (HashMap<String, String> temp : activeAutoPayList) {
					if (getStatusFlag(temp) == 1) {
						isDeleteVisible = true;
					}
				}
			}

			if (PPMAtoPayListVals.size() > 0) {
				for (int i = 0; i < PPMAtoPayListVals.size(); i++) {
					if (Double.parseDouble(PPMAtoPayListVals.get(i)
							.get("PrepayAmt")) > 0) {
						isDeleteVisible = true;
					}
				}
			}

			refreshButtons();
		} catch (Exception e) {
		}

	}

	/**
	 * Attaches the input masks. The card-number mask reports the detected type through
	 * paymentUiUtilsCCListener, which keeps cardType in step with the typed number.
	 */
	private void maskUI() {
		paymentUiUtils.maskCCNumber(getActivity(), CCNo, paymentUiUtilsCCListener, appSettings);
		paymentUiUtils.maskExpMonth(getActivity(), expMonth, paymentUiUtilsExpMonthListener);
		paymentUiUtils.maskExpYear(getActivity(), expYear, paymentUiUtilsExpYearListener);
	}

	/**
	 * Static so the static DatePickerFragment can store the date it opens on.
	 */
	static int year, month, day;
	static boolean endDate = false;
	/**
	 * Accepts only days after today. monthOfYear is zero-based, so it is increased by one and
	 * zero-padded: month index 1 and day 3 give "02/03/" followed by the four-digit year. Today or
	 * earlier shows an alert and refocuses the field.
	 */
	private static OnDateSetListener dateListener = new OnDateSetListener() {
		public void onDateSet(DatePicker view, int yr, int monthOfYear,
				int dayOfMonth) {
			Calendar calendar = new GregorianCalendar();
			int curYear = calendar.get(Calendar.YEAR);
			int curMonth = calendar.get(Calendar.MONTH);
			int curDay = calendar.get(Calendar.DAY_OF_MONTH);
			if (endDate) {
				// The date is accepted for a later year, the same year with a later month, or the
				// same year and month with a later day; today itself is rejected.
				if (yr > curYear
						|| (yr == curYear && monthOfYear > curMonth)
						|| (yr == curYear && curMonth == monthOfYear && dayOfMonth > curDay)) {
					monthOfYear += 1;
					String txt_month = monthOfYear <= 9 ? "0" + monthOfYear
							+ "" : monthOfYear + "";
					String txt_dayOfMonth = dayOfMonth <= 9 ? "0" + dayOfMonth
							+ "" : dayOfMonth + "";
					endngDate.setText(txt_month + "/" + txt_dayOfMonth + "/"
							+ (yr));
				} else {
					alertUtil
							.alertUtil(
									activity_ref,
									"Ending Date: The ending date cannot be in the past.");
					endngDate.requestFocus();
				}
				endDate = false;
			}

		}

	};

	/**
	 * Returns 12 entries: a blank first entry, the current year, then the next ten years. For
	 * current year Y the array is "", Y, Y+1 and so on up to Y+10.
	 */
	String[] getTheYrsForCC() {
		yeara = new String[12];
		try{
			Calendar calendar = new GregorianCalendar();
			int curMonth = calendar.get(Calendar.MONTH);
			int curYear = calendar.get(Calendar.YEAR);
			int curday = calendar.get(Calendar.DAY_OF_MONTH);
			for (int i = 0; i < 12; i++) {
				if (i == 0) {
					yeara[i] = "";
				} else if (i == 1) {
					yeara[i] = Integer.toString(curYear);
				} else {
					++curYear;
					yeara[i] = Integer.toString(curYear);
				}
			}
		}catch(Exception e){}

		return yeara;
	}



	/**
	 * Fills expiry and card type from the profile. Month and year are converted to display keys
	 * separately, so a failure in one still lets the other be set.
	 */
	public void setValsForSpinners(CreditCardProfile profile)
	{
		try{
			int month =  profile.getCardExpMonth();
			String key = paymentUiUtils.getMonthKeyFromVal(Integer.toString(month));
			if(key != null && key.length() > 0)
				expMonth.setText(key);

		}catch(Exception e)
		{
			e.printStackTrace();
		}
		try{
			int year = profile.getCardExpYear();
			String key = paymentUiUtils.getYearKeyFromVal(Integer.toString(year));
			if(key != null && key.length() > 0)
				expYear.setText(key);

		}catch(Exception e)
		{
			e.printStackTrace();
		}

		// Card names from app settings are renamed to the spellings setCardType searches for. With
		// the default list, Select sits at index 0, so VISA through AMEX land at 1 to 4.
		String cardTypes[];
		try {
			String[] approvedcard = new String[appSettings.getCardTypes().size()];

			/****************
			 * SET ALLOWED CARD TYPES TO STRINGS ARRAY
			 *************************************/

			if (appSettings.getCardTypes() != null) {
				cardTypes = approvedcard;
				cardTypes = appSettings.getCardTypes().toArray(cardTypes);

				for (int i = 0; i < cardTypes.length; i++) {
					if (cardTypes[i].equals("American Express")) {

						cardTypes[i] = "AMEX";
					}

					if (cardTypes[i].equals("Visa")) {
						cardTypes[i] = "VISA";

					}
					if (cardTypes[i].equals("Master")) {
						cardTypes[i] = "Mastercard";

					}

				}
				cardsList = new ArrayList<String>(Arrays.asList(cardTypes));

			} else {
				cardTypes = new String[] { "Select", "VISA", "Mastercard","Discover","AMEX" };

			}
		} catch (Exception e) {

			// Any exception while reading app settings falls back to the default five-entry list.
			try {

				cardTypes = new String[] { "Select", "VISA", "Mastercard","Discover","AMEX" };

			} catch (Exception e1) {
				e1.printStackTrace();
				return;
			}

		}

		// The adapter is built only to look up indexes; setCardType then sets cardType to the
		// position of the profile's card name.
		try {

			if (Data.Account.xlargeScreen) {
				cardsAdptr = utils
						.creatSpinAdapterXlarge(
								cardTypes,
								getActivity());
			} else {
				cardsAdptr = utils
						.creatSpinAdapter(
								cardTypes,
								getActivity());
			}

			setCardType(profile);

		} catch (Exception e1) {
			e1.printStackTrace();

		}


	}
	/**
	 * On save, fields are checked in order and the first failure shows an alert, focuses the field
	 * and returns. Only then is the request built and the confirmation shown. On delete, only the
	 * e-mail is checked before the row selection check.
	 */
	public void CCValidations(boolean saveButtonClicked,boolean isdeleteClicked) {
		try {
			if (saveButtonClicked) {

				// The order is: name empty, checkName fails, validateNameOnCC reports the name as
				// invalid, card number empty, month, year, expiry date, zip, card type, security
				// code, masked number, card number validity, e-mail.
				if(nameOnCCrd.getText().toString().length() <= 0)
				{
					alertUtil.alertUtil(getActivity(), "Name on Card: Please enter the name as shown on the card.");
					nameOnCCrd.requestFocus();
					return;
				}else if(nameOnCCrd.getText().toString().trim().length() > 0
						&& !utils.checkName(nameOnCCrd.getText().toString().trim()))
				{
					alertUtil.alertUtil(getActivity(), "Name on Card: Please enter a valid name.");
					nameOnCCrd.requestFocus();
					return;
				}else if (UtilMethods.validateNameOnCC(nameOnCCrd.getText().toString())) {

					alertUtil.alertUtil(getActivity(), "Name on Card: Invalid credit card name.");
					nameOnCCrd.requestFocus();
					return;
				} else if (CCNo.getText().toString().length() <= 0) {
					alertUtil.alertUtil(getActivity(), "Card Number: The required field is empty.");
					CCNo.requestFocus();
					return;
				} else if(expMonth.getText().toString().length() <= 0)
				{
					alertUtil.alertUtil(getActivity(), "Expiration Date: Please select the expiration month.");
					expMonth.requestFocus();
					return;
				}
				else if(expYear.getText().toString().length() <= 0)
				{
					alertUtil.alertUtil(getActivity(), "Expiration Date:Please select the expiration year.");
					expYear.requestFocus();
					return;
				}
				else if (!isValidDate(paymentUiUtils.getMonthValFromKey(expMonth.getText()
						.toString()), paymentUiUtils.getYearValFromKey(expYear.getText()
						.toString()))) {
					alertUtil
							.alertUtil(getActivity(), "Expiration Date: Invalid expiration date.");
					expMonth.requestFocus();
					return;
				} else if (zip1.getText().toString().length() <= 0) {
					alertUtil.alertUtil(getActivity(), "Billing Zip: The required field is empty.");
					zip1.requestFocus();
					return;
				} else if (!(zip1.getText().toString() == null || zip1
								.getText().toString().trim().equals(""))
						|| (!(zip2.getText().toString() == null || zip2
								.getText().toString().trim().equals("")))) {
					// The zip is rejected when zip1 is not 5 characters, is "00000", starts with
					// "000", or when zip2 is filled and the two parts together are not 9
					// characters. "12345" with "6789" passes; "12345" with "67" is rejected.
					if (!(zip1.getText().toString() == null || zip1
							.getText().equals(""))
							&& ((zip1.getText().toString().length() > 0 && zip1
								.getText().toString().length() != 5)
								|| zip1.getText().toString().trim()
								.equals("00000")
								|| (zip1.getText().toString().length() > 0
								&& zip1.getText().toString().trim()
								.charAt(0) == '0'
								&& zip1.getText().toString()
								.trim().charAt(1) == '0' && zip1
								.getText().toString().trim()
								.charAt(2) == '0')
								|| (zip2.getText().toString().length() > 0 && ((zip1
								.getText().toString() + zip2
								.getText().toString())
								.length() != 9)))) {
						alertUtil
								.alertUtil(getActivity(), "Billing Zip: Invalid zip format.");
						zip1.requestFocus();
						return;
					}

					 else if (cardType <= 0) {

						alertUtil
								.alertUtil(getActivity(), "Card Type: Card Type is incorrect.");
						return;

					} else if (!securityCode.getText().toString().trim()
							.equals("") && cardType > 0
									&& cardType < 4 && securityCode.getText()
									.toString().trim().length() != 3) {
						alertUtil
								.alertUtil(getActivity(), "Security Code: Security Code must contain 3 digits.");
						securityCode.requestFocus();
						return;

					} else if (!securityCode.getText().toString().trim()
							.equals("") && cardType == 4 && securityCode
									.getText().toString().trim().length() != 4) {
						alertUtil
								.alertUtil(getActivity(), "Security Code: Security Code must contain 4 digits.");
						securityCode.requestFocus();
						return;

					} else if (CCNo.getText().toString().contains("*")) {
						alertUtil.alertUtil(getActivity(), "Card Number: For security reasons, please enter the full credit card number.");
						CCNo.requestFocus();
						return;
					}
					else if (!CCNo.getText().toString().contains("*") && !ccValidator.validateCreditCard(CCNo.getText().toString()
							.trim(), cardType)) {
						alertUtil
								.alertUtil(getActivity(), "Card Type: Invalid credit card type.");
						CCNo.requestFocus();
						return;
					} else if (emailVal.getText().toString().trim()
							.equals("")) {
						alertUtil
								.alertUtil(getActivity(), "E-Mail ID: The required field is empty.");
						emailVal.requestFocus();
						return;
					} else if (!emailVal.getText().toString().trim()
							.equals("")
							&& !utils.isValidEmail(emailVal.getText()
									.toString().trim())) {
						alertUtil
								.alertUtil(getActivity(), "E-Mail ID: Invalid e-mail address format.");
						emailVal.requestFocus();
						return;
					}


					// If the request is built, no row check failed and the method is not Delete,
					// the server's AutoPayCCMessage is shown. OK runs updateProfile, whose success
					// callback sends the auto pay request.
					if(genrtInputForUpdtAndDel(saveButtonClicked,isdeleteClicked)){

						if(dontUPdate || intntValues.get("method").equals("DeleteAutoPayByType")){

						}else{
							AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
							builder.setTitle(Utils.getApplicationName(getActivity()));
							builder.setMessage(autoPayMap.get("AutoPayCCMessage"))
									.setPositiveButton("OK", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int id) {

											updateProfile();

										}
									})
									.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int id) {

											dialog.cancel();

										}
									});
							AlertDialog alertdialog = builder.create();
							alertdialog.show();

						}

					}

				}

				else
				{
					alertUtil.alertUtil(getActivity(), "Zip: The required field is empty.");
					zip1.requestFocus();
					return;
				}

			} else {
				// Delete checks only the e-mail, because the request built for delete leaves all
				// card fields blank.
				if (emailVal.getText().toString().trim().equals("")) {
					alertUtil.alertUtil(getActivity(), "E-Mail ID: The required field is empty.");
					emailVal.requestFocus();
					return;
				} else if (!emailVal.getText().toString().trim().equals("")
						&& !utils.isValidEmail(emailVal.getText()
								.toString().trim())) {
					alertUtil.alertUtil(getActivity(), "E-Mail ID: Invalid e-mail address format.");
					emailVal.requestFocus();
					return;
				}


				if(genrtInputForUpdtAndDel(saveButtonClicked,isdeleteClicked)){

					// At least one row that already had auto pay must still be checked; the arrays
					// are filled by getAutoPayListData during the genrtInputForUpdtAndDel call
					// above.
					boolean isBalSel = false;
					if (createdCheckedBalls != null) {
						for (boolean element : createdCheckedBalls) {
							if (element) {
								isBalSel = true;
							}
						}
					}


					boolean ppmSel = false;
					if (createdCheckedBallsPPM != null) {
						for (boolean element : createdCheckedBallsPPM) {
							if (element) {
								ppmSel = true;
							}
						}
					}
					if (!isBalSel && !ppmSel) {
						alertUtil.alertUtil(getActivity(), "You must select at least one account to delete the Auto Pay.");

					}else{

						AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
						builder.setTitle(Utils.getApplicationName(getActivity()));
						builder.setMessage("You are about to delete your Auto-Pay by Credit Card Profile. Do you want to do this?")
								.setPositiveButton("OK", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										// intntValues now holds "DeleteAutoPayByType" and the
										// built inputData.
										new AutoPayServices(getActivity(), intntValues)
										.execute();

									}
								})
								.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {

										dialog.cancel();

									}
								});
						AlertDialog alertdialog = builder.create();
						alertdialog.show();


					}



				}

			}


		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Calendar.MONTH is zero-based, hence the +1. In the current year a month is accepted only if
	 * it is not earlier than the current month; any other year is accepted. When the current month
	 * index is 4 (May), "03" in the current year fails and "05" passes. Unparsable input returns
	 * false.
	 */
	public boolean isValidDate(String month, String year) {
		try {
			int curmonth, cuyear, mm, yy;
			Calendar calendar = new GregorianCalendar();
			curmonth = calendar.get(Calendar.MONTH);
			cuyear = calendar.get(Calendar.YEAR);
			mm = Integer.parseInt(month);
			yy = Integer.parseInt(year);



			if (mm >= (curmonth + 1) || yy != cuyear) {
				return true;
			}
		}

		catch (Exception e) {
			return false;
		}
		return false;
	}

	/**
	 * Checks length and leading digits for each type: VISA has 13 to 16 digits starting with 4,
	 * MASTER has 16 starting with 51 to 55, DISCOVER has 16 starting with 6011, AMERICAN has 15
	 * starting with 34 or 37. A non-digit prefix throws NumberFormatException.
	 */
	private boolean isValidCCNo(String ccno, int cardtype) {
		switch (cardtype) {
		case VISA:
			if (ccno.length() >= 13 && ccno.length() <= 16
					&& Integer.parseInt(ccno.substring(0, 1)) == 4)
				return true;
			break;
		case MASTER:
			if (ccno.length() == 16
					&& Integer.parseInt(ccno.substring(0, 2)) >= 51
					&& Integer.parseInt(ccno.substring(0, 2)) <= 55)
				return true;
			break;
		case DISCOVER://3
			if (ccno.length() == 16
					&& Integer.parseInt(ccno.substring(0, 4)) == 6011)
				return true;
			break;
		case AMERICAN://4
			if (ccno.length() == 15
					&& (Integer.parseInt(ccno.substring(0, 2)) == 34 || Integer
							.parseInt(ccno.substring(0, 2)) == 37))
				return true;
			break;
		}
		return false;
	}

	/**
	 * These codes match the ranges CCValidations uses: 1 to 3 need a 3-digit security code and 4
	 * needs 4 digits.
	 */
	public static final int VISA = 1;
	public static final int MASTER = 2;
	public static final int DISCOVER = 3;
	public static final int AMERICAN = 4;



	/**
	 * Keeps the activity in a static field so the static dateListener can show its past-date
	 * alert.
	 */
	@Override
	public void onAttach(Activity activity) {
		activity_ref = activity;
		super.onAttach(activity);
	}

	/**
	 * Static nested dialog, so it reaches the form only through the outer static fields. It opens
	 * on the date already in the end-date field, or on today when the field is empty or cannot be
	 * parsed.
	 */
	public static class DatePickerFragment extends DialogFragment implements
			DatePickerDialog.OnDateSetListener {

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			Calendar calendar = Calendar.getInstance();
			String date = endngDate.getText().toString();
			if (date != null && date.length() > 0) {
				SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy");
				try {
					calendar.setTime(df.parse(date));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// The chosen date is stored in the outer static fields and passed to the dialog.
			year = calendar.get(Calendar.YEAR);
			month = calendar.get(Calendar.MONTH);
			day = calendar.get(Calendar.DAY_OF_MONTH);
			// Create a new instance of DatePickerDialog and return it
			if (Build.VERSION.SDK_INT == 24) {
				return new DatePickerDialog(getActivity(), android.R.style.Theme_Material_Light_Dialog_Alert, dateListener, year, month, day);
			} else {
				return new DatePickerDialog(getActivity(), dateListener, year, month,
						day);
			}
		}

		/**
		 * The dialog is built with dateListener, so picks are handled there and not in this
		 * method.
		 */
		public void onDateSet(DatePicker view, int yr, int monthOfYear,
				int dayOfMonth) {

			Calendar c = Calendar.getInstance();
		}
	}


	/**
	 * Walks every row of both lists. It appends an Account element per row to input, records check
	 * states, fills AutoPayServices.addedActs and rmvdActs on save, and validates rows. On the
	 * first failure it shows an alert, sets dontUPdate and stops. Row widgets are read with
	 * getChildAt(i), so child i must be the view for adapter position i.
	 */
	public void getAutoPayListData(boolean saveButtonClicked)
	{

		// The static change lists are replaced on every call, so they describe only the current
		// submit.
		AutoPayServices.addedActs = new ArrayList<String>();
		AutoPayServices.rmvdActs = new ArrayList<String>();
		dontUPdate = false;

		// Counts rows that already had auto pay, to size createdCheckedBalls and
		// createdCheckedBallsPPM; an array is created only when its count is above zero.
		int createdCheckedBallsVal=0,createdCheckedBallsPPMval=0;
		for(int i=0; i<activeAutoPayList.size(); i++)
		{
			HashMap<String, String> temp = activeAutoPayList.get(i);
			if(temp.get("statusFlag").equals("1") || temp.get("statusFlag").equals("2"))
			{
				createdCheckedBallsVal++;

			}

		}

		if(createdCheckedBallsVal>0){
			createdCheckedBalls = new boolean[createdCheckedBallsVal];
		}


		for(int i=0; i<PPMAtoPayListVals.size(); i++)
		{
			if (Double.parseDouble(PPMAtoPayListVals.get(i)
					.get("PrepayAmt")) > 0) {
				createdCheckedBallsPPMval++;
			}
		}
		if(createdCheckedBallsPPMval>0){
			createdCheckedBallsPPM = new boolean[createdCheckedBallsPPMval];
		}




		// The arrays are sized from the adapters so they line up with the row indexes used below.
		try{
			if (activeAutoPayList.size() > 0) {
				checkedBals = new boolean[autoPayList.getAdapter()
						.getCount()];
			} else {
				checkedBals = new boolean[0];
			}

			if (PPMAtoPayListVals.size() > 0) {
				checkedBals2 = new boolean[autoPayPPMLst.getAdapter().getCount()];
			} else {
				checkedBals2 = new boolean[0];
			}
		}catch(Exception e){}

		if (activeAutoPayList != null && activeAutoPayList.size() > 0) {
			for (int i = 0; i < autoPayList.getAdapter().getCount(); i++) {

				View parentView = autoPayList.getChildAt(i);
				EditText amntToPayEdt = null;
				CheckBox checkPayOnDueDate = null;

				// The amount field is looked up only when Parm36 is not 1; in that mode the row's
				// AutoPayMaxAmt is sent instead.
				if (appSettings.getInt_coopParm_36() != 1) {

					amntToPayEdt = (EditText) parentView
							.findViewById(R.id.maxamounttopay);

				}



				CheckBox ckBox = (CheckBox) parentView
						.findViewById(R.id.bcheck);

				Spinner autoPayDate = (Spinner) parentView
						.findViewById(R.id.autopaydate);

				if (CCDueFlag) {
					checkPayOnDueDate = (CheckBox) parentView
							.findViewById(R.id.Datecheck);
				}


				HashMap<String, String> temp = activeAutoPayList.get(i);

				// Only rows with statusFlag below 3 are sent; checkAndShowEdit treats statusFlag 3
				// as paid by draft.
				if (temp.get("statusFlag") != null
						&& getStatusFlag(temp) < 3) {
					input.append("<Account>" + "<MbrSep>" + temp.get("account") + "</MbrSep>");
					// Positions 0 and 1 send an empty date; position 5 sends "04".
					if (autoPayDate.getSelectedItemPosition() <= 1) {
						input.append("<AutoPayDate></AutoPayDate>");
					} else {
						input.append("<AutoPayDate>"
								+ autoPayDate.getSelectedItem().toString()
								+ "</AutoPayDate>");
					}

					if (appSettings.getInt_coopParm_36() != 1) {

						input.append("<AmountToPay>" + amntToPayEdt.getText().toString().replaceAll(",", "")
								+ "</AmountToPay>");
					} else {
						input.append("<AmountToPay>" + temp.get("AutoPayMaxAmt") + "</AmountToPay>");

					}



					input.append("<PrepayThresholdAmt></PrepayThresholdAmt>") ;

					input.append("<StatusFlag>" + temp.get("statusFlag") + "</StatusFlag>");

					if (ckBox.isChecked()) {
						input.append("<isChecked>1</isChecked>");

					} else {
						input.append("<isChecked>0</isChecked>");
					}

					// DueDateFlag is 1 only when due-date paying is enabled and "Due Date"
					// (position 1) is selected.
					if (CCDueFlag&& autoPayDate.getSelectedItemPosition()==1) {
						input.append("<DueDateFlag>1</DueDateFlag>");
					} else {
						input.append("<DueDateFlag>0</DueDateFlag>");
					}



					input.append("</Account>");
				}

				if (ckBox.isChecked()) {
					checkedBals[i] = true;

				} else {
					checkedBals[i] = false;
				}

				// Save-only checks, in order: a PPM row with statusFlag 1 is refused, a checked
				// row needs a pay date unless the due-date checkbox is ticked, and a checked row
				// with CcAllow 1 is refused.
				if(saveButtonClicked){
					String accNum = temp.get("account");
					if (accNum != null && !accNum.toString().trim().isEmpty()) {
						UtilMethods.getAccountMemberOfSep(accNum.toString().trim());
					}
					if (getStatusFlag(temp) == 1 && (temp.get("status").toLowerCase(Locale.US).contains("ppm"))) {
						alertUtil.alertUtil(getActivity(), "AutoPay not allowed on this account. ");
						dontUPdate = true;
						break;
					}else if(ckBox.isChecked() && autoPayDate.getSelectedItemPosition()<=0 && !CCDueFlag){
						alertUtil
								.alertUtil(getActivity(), "You must select a pay date. ");
						dontUPdate = true;
						break;
					}else if(ckBox.isChecked() && autoPayDate.getSelectedItemPosition()<=0 && CCDueFlag && (checkPayOnDueDate != null && !checkPayOnDueDate.isChecked()) ){
						alertUtil
								.alertUtil(getActivity(), "You must select a pay date. ");
						dontUPdate = true;
						break;
					}
					else if (ckBox.isChecked()
							&& (temp.containsKey("CcAllow") && Integer
									.parseInt(temp.get("CcAllow")) == 1)) {
						alertUtil
								.alertUtil(getActivity(), "You cannot make Credit Card payment for account " + temp.get("account") + ".");
						dontUPdate = true;
						break;
					}

					// A row that started checked and is now unchecked is added to rmvdActs; one
					// that started unchecked and is now checked is added to addedActs.
					if (AutoPayListAdapter.orignlChecks[i] != checkedBals[i]
							&& AutoPayListAdapter.orignlChecks[i] == true
							&& checkedBals[i] == false) {

						AutoPayServices.rmvdActs.add(temp.get("account").toString());
					}
					if (AutoPayListAdapter.orignlChecks[i] != checkedBals[i]
							&& AutoPayListAdapter.orignlChecks[i] == false
							&& checkedBals[i] == true) {
						AutoPayServices.addedActs.add(temp.get("account").toString());
					}
				}



				// Any existing enrolment that is still checked marks every slot true; the delete
				// path only asks whether one slot is true.
				if ((temp.get("statusFlag").equals("1") || temp
						.get("statusFlag").equals("2"))
						&& ckBox.isChecked())
				{

					for (int j=0; j<createdCheckedBalls.length; j++) {
						createdCheckedBalls[j] = true;
					}
				}


			}
		}

		// PPM rows are checked in this order: threshold empty, threshold not above minThrsAmount,
		// threshold over 9,999,999.99, amount empty, amount "0.00", amount below MinAutoPayAmt,
		// amount below the row's PpmAvgBal, amount over the cap, and CcAllow 1.
		if (PPMAtoPayListVals.size() > 0) {
			for (int i = 0; i < autoPayPPMLst.getAdapter().getCount(); i++) {
				View parentView = autoPayPPMLst.getChildAt(i);

				CheckBox ckBox = (CheckBox) parentView
						.findViewById(R.id.bcheck);
				TextView accTV = (TextView) parentView
						.findViewById(R.id.accountno);

				EditText editPrePayAmt = (EditText) parentView
						.findViewById(R.id.onetimedateval);
				EditText editperAmtToPay = (EditText) parentView
						.findViewById(R.id.maxamounttopay);
				DecimalFormat formatter = UtilMethods.getFormatter();

				HashMap<String, String> temp = PPMAtoPayListVals.get(i);

				if (ckBox.isChecked()
						&& editPrePayAmt.getText().toString().trim().equals("")) {
					alertUtil.alertUtil(getActivity(), "Prepay Threshold: The value cannot be empty.");
					dontUPdate = true;
					break;

				} else if (ckBox.isChecked()
						&& (Double.parseDouble(editPrePayAmt.getText().toString().replaceAll(",","").trim())) <= minThrsAmount) {
					alertUtil.alertUtil(getActivity(), "Prepay Threshold: The value should be greater than the Disconnect Threshold Amount($ " +formatter.format(minThrsAmount) + ").");

					dontUPdate = true;
					break;

				}
				else if (ckBox.isChecked()
						&& (Double.parseDouble(editPrePayAmt.getText().toString().replaceAll(",","").trim())) > 9999999.99) {
					alertUtil.alertUtil(getActivity(), "Prepay Threshold: The value cannot be greater than 9,999,999.99.");

					dontUPdate = true;
					break;

				}

				else if (ckBox.isChecked()
						&& editperAmtToPay.getText().toString().trim().equals("")) {
					alertUtil.alertUtil(getActivity(), "Prepay Amount: The value cannot be empty.");
					dontUPdate = true;
					break;
				}else if (ckBox.isChecked()
						&& editperAmtToPay.getText().toString().trim().equals("0.00")){
					alertUtil.alertUtil(getActivity(), "Prepay Amount: The Prepay amount cannot be zero.");
					dontUPdate = true;
					break;
				}
				else if(ckBox.isChecked() && Double.parseDouble(editperAmtToPay.getText().toString().replaceAll(",","").trim()) < minPrePayAmount){
					alertUtil.alertUtil(getActivity(), "Prepay Amount: The value should be greater than or equal to the Minimum Auto pay Amount($ " +formatter.format(minPrePayAmount) + ").");

					dontUPdate = true;
					break;


				}
				else if (ckBox.isChecked()
						&& temp.containsKey("PpmAvgBal") && (Double.parseDouble(editperAmtToPay
										.getText().toString().replaceAll(",",
												"").trim())) < (Double.parseDouble(temp
								.get("PpmAvgBal")))) {

					alertUtil.alertUtil(getActivity(), "Prepay Amount: The Prepay amount should be a minimum of $ " +formatter.format(Double.parseDouble(temp.get("PpmAvgBal"))) + ".");

					dontUPdate = true;
					break;

				} else if (ckBox.isChecked()
						&& ((Double.parseDouble(editperAmtToPay.getText().toString().replaceAll(",","").trim())) > 9999999.99)) {
					alertUtil.alertUtil(getActivity(), "Prepay Amount: The Prepay amount cannot be greater than 9,999,999.99.");

					dontUPdate = true;
					break;

				}else if (ckBox.isChecked() && temp.containsKey("CcAllow") && Integer.parseInt(temp.get("CcAllow")) == 1)
				{
					alertUtil
							.alertUtil(getActivity(), "You cannot make Credit Card payment for account " + temp.get("account") + ".");
					dontUPdate = true;
					break;
				}



				// A checked PPM row is sent with isChecked 1 and its threshold negated by
				// getThresholdValue. A row that started enrolled but is now unchecked is sent with
				// isChecked 0 and an empty threshold. Other rows are left out.
				if (ckBox.isChecked()) {

					input.append("<Account>" + "<MbrSep>" + temp.get("account") + "</MbrSep>");

					input.append("<AutoPayDate>" + "</AutoPayDate>");

					input.append("<AmountToPay>"
							+ editperAmtToPay.getText().toString().replaceAll(",","")
							+ "</AmountToPay>");

					input.append("<StatusFlag>" + temp.get("statusFlag")
							+ "</StatusFlag>");
					input.append("<isChecked>1</isChecked>");


					input.append("<PrepayThresholdAmt>"
							+ getThresholdValue(editPrePayAmt.getText().toString().replaceAll(",",""))
							+ "</PrepayThresholdAmt>");

					input.append("<DueDateFlag>0</DueDateFlag>");
					input.append("</Account>");
				}else if (AutoPayPPMListAdptr.orignlChecks[i] == true){
					input.append("<Account>" + "<MbrSep>" + temp.get("account") + "</MbrSep>");

					input.append("<AutoPayDate>" + "</AutoPayDate>");

					input.append("<AmountToPay>"
							+ editperAmtToPay.getText().toString().replaceAll(",","")
							+ "</AmountToPay>");

					input.append("<StatusFlag>" + temp.get("statusFlag")
							+ "</StatusFlag>");
					input.append("<isChecked>0</isChecked>");
					input.append("<PrepayThresholdAmt></PrepayThresholdAmt>");
					input.append("<DueDateFlag>0</DueDateFlag>");
					input.append("</Account>");

				}

				if (ckBox.isChecked()) {
					checkedBals2[i] = true;

				} else {
					checkedBals2[i] = false;
				}

				if(saveButtonClicked){
					if (AutoPayPPMListAdptr.orignlChecks[i] != checkedBals2[i]
							&& AutoPayPPMListAdptr.orignlChecks[i] == true
							&& checkedBals2[i] == false) {

						AutoPayServices.rmvdActs.add(temp.get("account").toString());
					}
					if (AutoPayPPMListAdptr.orignlChecks[i] != checkedBals2[i]
							&& AutoPayPPMListAdptr.orignlChecks[i] == false
							&& checkedBals2[i] == true) {
						AutoPayServices.addedActs.add(temp.get("account").toString());
					}
				}

				if (Double.parseDouble(temp.get("PrepayAmt")) > 0
						&& ckBox.isChecked())
					for (int j=0;j<createdCheckedBallsPPM.length; j++) {
						createdCheckedBallsPPM[j] = true;

					}
			}
		}

	}


	/**
	 * Maps the profile's type code (1 VISA, 2 Mastercard, 3 Discover, 4 AMEX) to the index of that
	 * name in cardsAdptr, ignoring case. If the name appears more than once, the last match wins;
	 * if it is missing, cardType keeps its previous value. With the default list, code 2 gives
	 * index 2.
	 */
	void setCardType(CreditCardProfile profile) {

		try {

			if (profile.getCardType() == 1) {
				for (int i = 0; i < cardsAdptr.getCount(); i++) {

					if ("VISA".equalsIgnoreCase(cardsAdptr.getItem(i).toString())) {

						cardType = i;
					}

				}
			} else if (profile.getCardType() == 2) {
				for (int i = 0; i < cardsAdptr.getCount(); i++) {

					if ("Mastercard".equalsIgnoreCase(cardsAdptr.getItem(i).toString())) {

						cardType = i;
					}

				}
			} else if (profile.getCardType() == 3) {
				for (int i = 0; i < cardsAdptr.getCount(); i++) {

					if ("Discover".equalsIgnoreCase(cardsAdptr.getItem(i).toString())) {

						cardType = i;
					}

				}
			} else if (profile.getCardType() == 4) {
				for (int i = 0; i < cardsAdptr.getCount(); i++) {

					if ("AMEX".equalsIgnoreCase(cardsAdptr.getItem(i).toString())) {

						cardType = i;
					}

				}
			}

		} catch (Exception e) {
			}}


	/**
	 * Builds the XML request in input: a CCDetls header with the member number, blank card fields,
	 * type 99, EndDate, e-mail, Parm36 and OneTimeFlag, then an Accounts element filled by
	 * getAutoPayListData. It stores the method and inputData in intntValues. It returns false only
	 * on save when no row is checked and no row check failed.
	 */
	boolean genrtInputForUpdtAndDel(boolean saveButtonClicked,boolean deletClick){

		// The member number is the text before the first '-' of mbrsep.
		String toGetMbrNo[] = mbrsep.split("-");

		input = new StringBuffer();

		// The save header and the delete header differ only in that the delete header wraps the
		// member number in CDATA.
		if(!deletClick){
			input.append("<data><CCDetls><MemberNumber>" + toGetMbrNo[0].toString() + "</MemberNumber>");
			input.append("<CreditCardNumber></CreditCardNumber>");

			input.append("<CreditCardType>" + 99 + "</CreditCardType>");

			input.append("<CreditCardName><![CDATA[]]></CreditCardName>");

			try {
				input.append("<CreditCardExpDate></CreditCardExpDate>");
			} catch (Exception ep) {

				input.append("<CreditCardExpDate></CreditCardExpDate>");

			}

			input.append("<CreditCardZip></CreditCardZip>");



			input.append("<CreditCardCVV2></CreditCardCVV2>");

			// "05/10/2027" is sent as "051027", and a two-digit year is sent unchanged. Text
			// without '/' is sent as typed. A date with fewer than three parts or another year
			// length produces no EndDate element.
			if (endngDate.getText().toString().contains("/")) {
				try {
					String[] splitStr = endngDate.getText().toString().split("/");
					if (splitStr[2].length() == 2) {
						input.append("<EndDate>" + splitStr[0] + "" + splitStr[1] + "" + (splitStr[2]) + "</EndDate>");

					} else if (splitStr[2].length() == 4) {
						splitStr[2] = (splitStr[2]).substring(2, 4);

						input.append("<EndDate>" + splitStr[0] + "" + splitStr[1] + "" + (splitStr[2]) + "</EndDate>");
					}

				} catch (Exception e) {
				}
			} else {
				input.append("<EndDate>" + (endngDate.getText().toString().replace("/", "")).toString() + "</EndDate>");
			}


		}

		if(deletClick){
			input.append("<data><CCDetls><MemberNumber><![CDATA[" + toGetMbrNo[0].toString() + "]]></MemberNumber>");
			input.append("<CreditCardNumber></CreditCardNumber>");

			input.append("<CreditCardType>" + 99 + "</CreditCardType>");

			input.append("<CreditCardName><![CDATA[]]></CreditCardName>");

			try {
				input.append("<CreditCardExpDate></CreditCardExpDate>");
			} catch (Exception epp) {

				input.append("<CreditCardExpDate></CreditCardExpDate>");

			}
			input.append("<CreditCardZip></CreditCardZip>");



			input.append("<CreditCardCVV2></CreditCardCVV2>");


			if (endngDate.getText().toString().contains("/")) {
				try {
					String[] splitStr = endngDate.getText().toString().split("/");
					if (splitStr[2].length() == 2) {
						input.append("<EndDate>" + splitStr[0] + "" + splitStr[1] + "" + (splitStr[2]) + "</EndDate>");
					}

					else if (splitStr[2].length() == 4) {
						splitStr[2] = (splitStr[2]).substring(2, 4);

						input.append("<EndDate>" + splitStr[0] + "" + splitStr[1] + "" + (splitStr[2]) + "</EndDate>");
					}

				} catch (Exception e) {
				}


			} else {
				input.append("<EndDate>" + (endngDate.getText().toString().replace("/", "")).toString() + "</EndDate>");
			}




		}

		input.append("<EmailAddress><![CDATA["
				+ emailVal.getText().toString() + "]]></EmailAddress>");
		input.append("<Parm36>" + appSettings.getInt_coopParm_36() + "</Parm36>");

		if(oneTimeFlg)
		{
			input.append("<OneTimeFlag>" + 1 + "</OneTimeFlag></CCDetls>");
		}else{
			input.append("<OneTimeFlag>" + 0 + "</OneTimeFlag></CCDetls>");
		}



		// getAutoPayListData must run between these two appends because it writes the Account
		// elements into the same buffer.
		input.append("<Accounts>");
		getAutoPayListData(saveButtonClicked);

		input.append("</Accounts></data>");


		// The method is set after the rows are built; CCValidations reads it to tell an update
		// from a delete.
		if (saveButtonClicked) {
			intntValues.put("method", "UpdateAutoPayByType");
		} else if (deletClick) {
			intntValues.put("method", "DeleteAutoPayByType");
		}

		intntValues.put("payType", "CC");
		intntValues.put("inputData", input.toString());

		// Counts checked rows in both lists; an all-unchecked save is refused here unless a row
		// check has already shown its own alert.
		int count_bals = 0,count_ppm=0;
		for (boolean element : checkedBals) {
			if (element) {
				count_bals++;
			}
		}

		for (boolean element : checkedBals2) {
			if (element) {
				count_ppm++;
			}
		}

		if (count_bals == 0 && count_ppm == 0) {

			if(saveButtonClicked && !dontUPdate)
			{
				alertUtil.alertUtil(getActivity(), "You must select at least one account for Auto Pay.");

				return false;
			}

		}


		return true;
	}

	/**
	 * When the reply has exactly one row and its statusFlag is 3, it alerts once per instance,
	 * hides the save button and clears isDeleteVisible. A non-numeric flag throws and is ignored.
	 */
	void checkAndShowEdit(){
		try {
			// if only one true display
			// single
			if (autoPayListParsedVals.size() == 1) {
				HashMap<String, String> tempMAp = autoPayListParsedVals.get(0);
				if (Integer.parseInt(tempMAp.get("statusFlag")) == 3) {
					if (!singleEditShown) {
						alertUtil
								.alertUtil(
										getActivity(),
										"Account "
												+ tempMAp.get("account")
												+ " is paid by draft. AutoPay is not allowed.");

						submit.setVisibility(View.GONE);
						isDeleteVisible = false;
						singleEditShown = true;
					}
				}
			}

		} catch (Exception e) {

		}
	}


	/**
	 * Adds a progress dialog and UI population to the AutoPayServices request. The request sent is
	 * whatever intntValues holds when the task is created.
	 */
	class setDataForUI extends AutoPayServices {


		public setDataForUI(Context c, HashMap<String, Object> inputData) {
			super(c, inputData);
		}

		@Override
		protected void onPreExecute() {

			dialog = new ProgressDialog(getActivity());
			dialog.setTitle(getResources().getString(R.string.auto_pay));
			dialog.setMessage("Please wait...");
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();

		}

		@Override
		protected String doInBackground(Integer... params) {

			// The superclass does the network work; the Integer arguments passed to execute are
			// not forwarded.
			return super.doInBackground(new Integer[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				super.onPostExecute(result);

				try {
					// If decryption throws, autoPayData keeps its previous value and is parsed
					// again below.
					autoPayData = CryptingUtil.decrypt(result);

				} catch (Exception e) {
					e.printStackTrace();

				}




				if(autoPayData.contains("<edit>"))
				{

					((LinearLayout)getView().findViewById(R.id.allbuttons)).setVisibility(View.GONE);

				}
				// The order matters: parsing sets the lists and flags, binding needs CCDueFlag,
				// and populating needs both the lists and the bound views.
				setTheDatainArrayListsForEasyAccsng();

				initializeUICompnants();

				setDataForUiComps();

				onCreateCalled = true;



				// The dialog is dismissed on success here and in the catch block, so a failure
				// never leaves it on screen.
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}

				checkAndShowEdit();
				maskUI();
			} catch (Exception e) {
				e.printStackTrace();
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			}

		}
	}



	// the threshold is sent as a negative value; unparsable input is returned as it was
	private String getThresholdValue(String thresholdVal){

		try {
			Double tempThresholdVal = Double.parseDouble(thresholdVal);
			// Zero is left as it is instead of being negated, so it never becomes -0.0. An entry
			// of 20 becomes -20, formatted by getFormatter.
			tempThresholdVal = (tempThresholdVal != 0) ? -tempThresholdVal : tempThresholdVal;
			DecimalFormat formatter = UtilMethods.getFormatter();
			return formatter.format(tempThresholdVal);
		} catch (Exception e) {
			e.printStackTrace();
			return thresholdVal;
		}
	}


	void createPrefObj() {
	}


	/**
	 * Sends the form's card data to the payment service; the reply arrives in
	 * profileRespListner.onProfileUpdated, which starts the auto pay request.
	 */
	void updateProfile()
	{
		PaymentCalls paymentCalls = new PaymentCalls();
		paymentCalls.updateProfile(getContext(), getCCData(), profileRespListner, "Auto Pay");

	}


	/**
	 * Receives both the profile fetched in setDataForUiComps and the result of updateProfile.
	 */
	PaymentCalls.PaymentResponse profileRespListner = new PaymentCalls.PaymentResponse() {
		@Override
		public void setData(CreditCardProfile profile) {
			if(profile.getCardName() != null) {
				if (!profile.getCardName().isEmpty()) {
					nameOnCCrd.setText(profile.getCardName());
				} else {
					nameOnCCrd.setText("");
				}
			}
			// With no card number, the token is shown. A token without '*' is padded to its own
			// length with the last four characters right-aligned and the spaces turned into '*',
			// so a 16-character token shows twelve '*' followed by its last four characters.
			if(profile.getCardNumber() == null){
				String accNumMask = profile.getToken();

				if(accNumMask != null && !accNumMask.isEmpty()){

					if(!accNumMask.contains("*"))
					{
						int len = accNumMask.length();
						accNumMask = String.format("%" + len + "s", accNumMask.substring(len - 4, len)).replace(' ', '*');
						CCNo.setText(accNumMask);
					}else{
						CCNo.setText(accNumMask);
					}
				}
				else{
					CCNo.setText("");
				}
			}else if(profile.getCardNumber() != null){
				if(!profile.getCardNumber().isEmpty())
				{
					CCNo.setText(profile.getCardNumber());
				}else{
					CCNo.setText("");
				}
			}
			// The security code is always cleared; it is never filled from the profile.
			securityCode.setText("");
			// "12345-6789" is split on '-'. "123456789" is cut into "12345" and "6789". A
			// 5-character zip fills zip1, then the second substring throws, so zip2 keeps its
			// previous text.
			String zipCode = profile.getCardZIP();
			if (zipCode != null && !zipCode.isEmpty()) {
				if (zipCode.contains("-")) {
					String tempZip[] = zipCode.split("-");
					if (tempZip.length > 0)
						zip1.setText(tempZip[0]);
					if (tempZip.length > 1)
						zip2.setText(tempZip[1]);
				} else {
					try {
						zip1.setText(zipCode.trim().substring(0, 5));
						zip2.setText(zipCode.trim().substring(5, 9));
					} catch (Exception e) {
					}
				}
			}
			// Expiry and card type are filled before the card icon so cardType reflects this
			// profile.
			setValsForSpinners(profile);

			if(profile != null) {
				try {
					if (profile.isHasProfile()) {
						int res_id = UtilMethods.getCardType(profile).imageId(getActivity());
						if (res_id != -1)
							CCNo.setCompoundDrawablesWithIntrinsicBounds(0, 0, res_id, 0);
					}
				}catch(Exception e) {
					e.printStackTrace();
				}
			}
		}

		// Runs the auto pay request only when the profile update succeeded; intntValues still
		// holds the Update method and inputData from genrtInputForUpdtAndDel.
		@Override
		public void onProfileUpdated(boolean success) {
			if(success){
				AutoPayServices autoPayServices = new AutoPayServices(getActivity(), intntValues);
				autoPayServices.execute();
			}
		}
	};


	/**
	 * Builds the profile update from the form. The member number is zero-padded to 8 digits
	 * ("1234" becomes "00001234"), expiry keys are converted to numbers, and the zip is zip1
	 * followed by zip2. Non-numeric values throw to the caller.
	 */
	CCInputForUpdate getCCData() {
		CCInputForUpdate ccInputForUpdate = new CCInputForUpdate();
		ccInputForUpdate.setCardAccountNumber(CCNo.getText().toString());
		ccInputForUpdate.setNameOnCard(nameOnCCrd.getText().toString());
		ccInputForUpdate.setCustomerAccountNumber(String.format("%08d", Integer.parseInt(AccountDtls.getAccountDtls().getMemberNumber())));
		ccInputForUpdate.setExpiryMonth(Long.parseLong( paymentUiUtils.getMonthValFromKey(expMonth.getText().toString())));
		ccInputForUpdate.setExpiryYear(Long.parseLong(paymentUiUtils.getYearValFromKey(expYear.getText().toString())));
		ccInputForUpdate.setCardType(PaymentCalls.getCardTypeInString(cardType));
		ccInputForUpdate.setStreet("");
		ccInputForUpdate.setState("");
		ccInputForUpdate.setCity("");
		ccInputForUpdate.setZip(zip1.getText().toString()+zip2.getText().toString());
		return ccInputForUpdate;
	}


	/**
	 * Keeps letters, digits and '_' and drops every other character. Whitespace is allowed only
	 * after a kept character, and the allowance resets when the field is empty, so typing " A B"
	 * into an empty field gives "A B".
	 */
	InputFilter name = new InputFilter() {
		boolean canEnterSpace = false;

		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
				int dend) {
			if (nameOnCCrd.getText().toString().equals("")){
				canEnterSpace = false;
			}

			StringBuilder builder = new StringBuilder();

			for (int i = start; i < end; i++) {
				char currentChar = source.charAt(i);

				if (Character.isLetterOrDigit(currentChar) || currentChar == '_') {
					builder.append(currentChar);
					canEnterSpace = true;
				}

				if (Character.isWhitespace(currentChar) && canEnterSpace) {
					builder.append(currentChar);
				}
			}

			return builder.toString();
		}
	};

	/**
	 * An empty type from the mask sets cardType to 0, which fails the Card Type check on save.
	 */
	PaymentUiUtils.PaymentUiUtilsCCListener paymentUiUtilsCCListener = new PaymentUiUtils.PaymentUiUtilsCCListener() {
		@Override
		public void onTextChanged(String cardType) {

			if(cardType != null && cardType.length() > 0){
				AutoPay_CreditCard.this.cardType = Integer.parseInt(cardType);
			}else{
				AutoPay_CreditCard.this.cardType = 0;
			}

		}
	};

	PaymentUiUtils.PaymentUiUtilsExpMonthListener paymentUiUtilsExpMonthListener = new PaymentUiUtils.PaymentUiUtilsExpMonthListener() {
		@Override
		public void onSelected(String month) {

		}
	};

	PaymentUiUtils.PaymentUiUtilsExpYearListener paymentUiUtilsExpYearListener = new PaymentUiUtils.PaymentUiUtilsExpYearListener() {
		@Override
		public void onSelected(String year) {

		}
	};


	/**
	 * A card.io scan result replaces the card number field with the full scanned number.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if(requestCode == PaymentUiUtils.REQUEST_SCAN) {
			if (data != null && data.hasExtra(io.card.payment.CardIOActivity.EXTRA_SCAN_RESULT)) {
				CreditCard scanResult = data.getParcelableExtra(io.card.payment.CardIOActivity.EXTRA_SCAN_RESULT);
				String resultDisplayStr = scanResult.getRedactedCardNumber();
				CCNo.setText(scanResult.cardNumber);
			}
		}
	}


	/**
	 * The scan is started from the fragment so its result comes back to this fragment's
	 * onActivityResult.
	 */
	PaymentUiUtils.PaymentUiUtilsScanCardListener paymentUiUtilsScanCardListener = new PaymentUiUtils.PaymentUiUtilsScanCardListener() {
		@Override
		public void onClicked(Intent scanIntent, int requestCode) {
			startActivityForResult(scanIntent, requestCode);
		}
	};

}
