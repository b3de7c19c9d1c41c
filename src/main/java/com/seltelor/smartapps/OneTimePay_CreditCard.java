/*
 * Lets the user pay one or more accounts once by credit card and save the card used. When the view
 * is created, a setDataForUI task (an OneTimePayServices call with method
 * "GetOneTimePaymentDetails") runs. Its onPostExecute decrypts the reply, builds the month and
 * year tables, parses the account rows, binds the views, installs card-number masking and then
 * loads the saved card profile through PaymentCalls. Both buttons go through CCValidations, which
 * checks the card fields and builds an XML request with genrtInputForUpdtAndDel and
 * getAutoPayListData. On submit the card profile is updated first, and the payment request runs
 * only when onProfileUpdated reports changed data. State is shared through instance fields such as
 * intntValues and input, and through the adapter's static orignlChecks array, so the load task
 * must finish before any button is used.
 */
package com.seltelor.smartapps;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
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
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltelor.smartapps.adapters.ItemClickListener;
import com.seltelor.smartapps.adapters.OneTimePayListRecylerAdapter;
import com.seltelor.smartapps.cryptingUtil.CryptingUtil;
import com.seltelor.smartapps.pamentapicalls.PaymentCalls;
import com.seltelor.smartapps.paymentapi.pojos.CCInputForUpdate;
import com.seltelor.smartapps.pojo.AccountDtls;
import com.seltelor.smartapps.pojo.AccountMember;
import com.seltelor.smartapps.pojo.AppSettingsPOJO;
import com.seltelor.smartapps.pojo.CreditCardProfile;
import com.seltelor.smartapps.services.OneTimePayServices;
import com.seltelor.smartapps.util.AlertBoxes;
import com.seltelor.smartapps.util.CardType;
import com.seltelor.smartapps.util.CreditCardFormatTextWatcher;
import com.seltelor.smartapps.util.CreditCardValidator;
import com.seltelor.smartapps.util.OneTimePayValidator;
import com.seltelor.smartapps.util.PaymentUiUtils;
import com.seltelor.smartapps.util.UtilMethods;
import com.seltelor.smartapps.util.Utils;
import com.google.android.material.textfield.TextInputEditText;

import io.card.payment.CardIOActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class OneTimePay_CreditCard extends Fragment {

	/**
	 * View references bound in initializeUICompnants; they stay null until the load task's
	 * onPostExecute has run.
	 */
	EditText nameOnCCrd, CCNo, securityCode, expmonth, expyear,  zip1, zip2, emailVal, cardType;
	private AppSettingsPOJO appSettings;
	/**
	 * Static so the static dateListener can show alerts; onAttach overwrites it, so the most
	 * recently attached instance wins.
	 */
	static Activity activity_ref;
	/**
	 * Static for the same reason as activity_ref; it is created in onCreateView, so dateListener
	 * cannot alert before a view has been created.
	 */
	static AlertBoxes alertUtil;
	/**
	 * When false, onCreateView skips the initial load; setUserVisibleHint still loads whenever the
	 * fragment is visible and shown to the user.
	 */
	public static Boolean isinOneTimePayCreditcard = true;
	String expDate = "";
	private TextView btnCancel, btnSubmit;
	private RecyclerView oneTimePayList = null;
	ArrayList<String[]> oneTimePayListItmes;
	OneTimePayListRecylerAdapter oneTimepayListRAdapter = null;
	private String[] yeara;
	ArrayList<String> months, years;
	/**
	 * Account key taken from the arguments; genrtInputForUpdtAndDel sends the part before the
	 * first "-" as the member number, and gotoAccountList passes it back to AccountInfo.
	 */
	String mbrsep;
	int pos;
	public View layout_view;
	private static final int SHOW_DATE_PICK = 1;
	/**
	 * Written with today's date by DatePickerFragment.onCreateDialog and used to seed the picker.
	 */
	static int year, month, day;
	/**
	 * An empty first entry followed by the day strings "01" through "28".
	 */
	String[] autopaydate = {"", "01", "02", "03", "04", "05", "06", "07", "08",
			"09", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19",
			"20", "21", "22", "23", "24", "25", "26", "27", "28"};
	ProgressDialog dialog;
	/**
	 * Starts as the argument value and is replaced by the decrypted service reply in
	 * onPostExecute; setTheDatainArrayListsForEasyAccsng reads its tags.
	 */
	String oneTimePayData;
	/**
	 * Tag name to trimmed tag value; a tag that cannot be read is stored as "".
	 */
	HashMap<String, String> oneTimePayMap;
	/**
	 * Account rows from the reply, filtered to those whose pastdue is "0"; row indexes match the
	 * adapter and OneTimePayListRecylerAdapter.orignlChecks.
	 */
	ArrayList<HashMap<String, String>> oneTimePayListParsedVals;
	ItemClickListener listner;
	SpinnerAdapter cardsAdptr;
	ArrayList<String> cardsList;
	/**
	 * Set true once a full load has finished in onPostExecute.
	 */
	boolean onCreateCalled = false;
	/**
	 * One flag per adapter row, rebuilt on every getAutoPayListData call; true means the row's
	 * checkbox was checked.
	 */
	boolean[] checkedBals;
	/**
	 * Set by getAutoPayListData when a checked row fails validation; CCValidations then skips the
	 * update.
	 */
	boolean dontUPdate = false;
	/**
	 * Makes the single-account alert in checkAndShowEdit appear at most once.
	 */
	boolean singleEditShown = false;
	/**
	 * Request XML builder: genrtInputForUpdtAndDel creates it and writes the header, and
	 * getAutoPayListData appends one element per row.
	 */
	StringBuffer input;
	private UtilMethods utils;

	private int crrntYear;
	String viewL = null;
	String account = null;
	String amount = null;
	/**
	 * Popup label to month number; insertion order is the order shown in the popup, with the empty
	 * entry first so the user can clear the field.
	 */
	private LinkedHashMap<String, String> monthHash = new LinkedHashMap<String, String>();
	/**
	 * Four-digit year label to two-digit year; the empty entry comes first for the same reason as
	 * in monthHash.
	 */
	private LinkedHashMap<String, String> yearHash = new LinkedHashMap<String, String>();
	private int yearfrmServ = 0;
	private int monthfrmServ = 0;
	private int a2 = 0;
	/**
	 * Month number chosen in the month popup ("3" for "03-March"), or "" when cleared.
	 */
	private String exp1 = "";
	/**
	 * Two-digit year chosen in the year popup, or "" when cleared.
	 */
	private String exp2 = "";
	/**
	 * Card type code as text ("1" to "4"), set by the card-number watcher; CCValidations and
	 * getCardType parse it.
	 */
	private String rbutton = null;
	/**
	 * Numeric card type code; it defaults to 1 and the watcher updates it with rbutton.
	 */
	private int cardTypeInt = 1;

	/**
	 * Request parameters shared by every service call; "method" is switched between the load,
	 * update and delete operations, and "inputData" holds the built XML.
	 */
	HashMap<String, Object> intntValues;
	private OneTimePayValidator oneTimePayValidator;
	private CreditCardValidator ccValidator;
	private static final int REQUEST_SCAN = 100;
	/**
	 * True when any loaded row already has autochargecd 1; refreshButtons then turns the cancel
	 * button into Delete.
	 */
	private boolean isDeleteVisible = false;
	private PaymentUiUtils paymentUiUtils = new PaymentUiUtils();


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Settings are read once; the card-type permissions and the maximum number of payment days
		// come from here.
		appSettings = AppSettingsPOJO.getAppSetings();
		oneTimePayValidator = new OneTimePayValidator();
		// Pan mode keeps the focused field visible above the keyboard.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		try
		{
			// Hides the action bar when the stored OS version is above 3.0; any failure, such as
			// no action bar, is ignored.
			if(Data.Account.osVersion>3.0)
			{
				getActivity().getActionBar().hide();
			}
		}catch(Exception e)
		{

		}


	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Kept in layout_view so that getView can return it before the framework has attached the
		// view.
		layout_view = inflater.inflate(R.layout.onetimepay_creditcard,
				container, false);
		try
		{
			Bundle _getIntntVals = this.getArguments();

			// Without arguments, mbrsep stays null and genrtInputForUpdtAndDel will fail when it
			// splits it.
			if (_getIntntVals != null) {
				mbrsep = _getIntntVals.getString("mbrsep");
				pos = _getIntntVals.getInt("position");
				oneTimePayData = _getIntntVals.getString("oneTimePayData");
			}

			// Records this screen in the shared Data.Account.currentActivity field.
			Data.Account.currentActivity = 9;
			// The adapter keeps the fragment manager in a static field, so it always refers to the
			// most recently created screen.
			OneTimePayListRecylerAdapter.fragmgr = getFragmentManager();

			ccValidator = new CreditCardValidator();

			// Base parameters for every call; the load, update and delete steps add transType,
			// method and inputData later.
			intntValues = new HashMap<String, Object>();
			intntValues.put("mbrsep", mbrsep);
			intntValues.put("position", pos);
			utils = new UtilMethods(getActivity());

			months = new ArrayList<String>();
			years = new ArrayList<String>();

			alertUtil = new AlertBoxes();
			intntValues.put("transType", "Creditcard");
			intntValues.put("method", "GetOneTimePaymentDetails");
			// Starts the asynchronous load; the rest of the screen is set up in
			// setDataForUI.onPostExecute.
			if(isinOneTimePayCreditcard)
			{
				new setDataForUI(getActivity(), intntValues).execute(0);
			}
		}catch(Exception e)
		{

		}
		return layout_view;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		// isVisible is false until the view exists, so early calls, when intntValues is still
		// null, do nothing; later each return to this page reloads the data.
		if (this.isVisible()) {
			// we check that the fragment is becoming visible
			if (isVisibleToUser) {
				intntValues.put("transType", "Creditcard");
				intntValues.put("method", "GetOneTimePaymentDetails");
				new setDataForUI(getActivity(), intntValues).execute(0);
			}
		}
	}

	@Override
	public void onAttach(Activity activity) {
		// Stores the activity before super so dateListener alerts have a context.
		activity_ref = activity;

		super.onAttach(activity);
	}

	/**
	 * @Description: to show the date picker dialog on a button click
	 */
	public static class DatePickerFragment extends DialogFragment implements
	DatePickerDialog.OnDateSetListener {

		Activity activity_ref;

		/**
		 * Sets the outer static year, month and day to today and opens the picker on that date,
		 * reporting to the static dateListener.
		 */
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			final Calendar c = Calendar.getInstance();
			year = c.get(Calendar.YEAR);
			month = c.get(Calendar.MONTH);
			day = c.get(Calendar.DAY_OF_MONTH);

			DatePickerDialog dialog = null;

			// API 24 gets an explicit Material light alert theme; other versions use the default
			// dialog style.
			if (Build.VERSION.SDK_INT == 24)
				dialog = new DatePickerDialog(getActivity(),android.R.style.Theme_Material_Light_Dialog_Alert, dateListener, year, month, day);
			else
				dialog = new DatePickerDialog(getActivity(), dateListener, year, month, day);

			return dialog;
		}

		@Override
		public void onAttach(Activity activity) {
			activity_ref = activity;

			super.onAttach(activity);
		}

		/**
		 * The dialog built in onCreateDialog reports to dateListener, not to this method.
		 */
		public void onDateSet(DatePicker view, int yearSet, int monthSet, int daySet) {
			final Calendar c = Calendar.getInstance();
			yearSet = c.get(Calendar.YEAR);
			monthSet = c.get(Calendar.MONTH);
			daySet = c.get(Calendar.DAY_OF_MONTH);
		}

	}

	/**
	 * When true, dateListener checks that the chosen date is after today and then resets the flag.
	 */
	static boolean endDate = false;

	private static DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int yearSet,
							  int monthOfYear, int dayOfMonth) {
			Calendar c = new GregorianCalendar();
			int cYear = c.get(Calendar.YEAR);
			int cMonth = c.get(Calendar.MONTH);
			int cDay = c.get(Calendar.DAY_OF_MONTH);

			if (endDate) {
				// Accepts only a date strictly after today: a later year, a later month in the
				// same year, or a later day in the same month. With today as the 15th, the 15th is
				// rejected and the 16th accepted.
				if (yearSet > cYear
						|| (yearSet == cYear && monthOfYear > cMonth)
						|| (yearSet == cYear && cMonth == monthOfYear && dayOfMonth > cDay)) {

					String monthSt = "", daySt = "";
					if (monthOfYear + 1 <= 9) {
						monthSt = String.valueOf(monthOfYear + 1);
					} else {
						monthSt = String.valueOf(monthOfYear + 1);
					}
					if (dayOfMonth <= 9) {
						daySt = String.valueOf(dayOfMonth);
					} else {
						daySt = String.valueOf(dayOfMonth);
					}

				} else {
					// Uses the static activity_ref, so the alert goes to the most recently
					// attached activity.
					alertUtil.alertUtil(activity_ref, "Ending Date: The ending date cannot be in the past.");
				}
				// Reset after every pick, so the next pick is checked only if endDate is set
				// again.
				endDate = false;
			}
		}
	};

	/**************************************
	 * Created Arraylist to set Text for Easy payment check, Amount to Pay
	 ***************************************
	 */

	public void setTheDatainArrayListsForEasyAccsng() {

		try {

			// Fresh containers on every load, so a reload does not mix old rows with new ones.
			oneTimePayMap = new HashMap<String, String>();
			oneTimePayListItmes = new ArrayList<String[]>();
			oneTimePayListParsedVals = new ArrayList<HashMap<String, String>>();
			otp_autoPayExistListItems = new ArrayList<HashMap<String, String>>();

			String[] tagsDetails = new String[]{"haveAutoPayCC",
					"haveAutoPayEC", "CreditCardType", "CreditCardNumber",
					"CreditCardName", "CreditCardExpYear",
					"CreditCardExpMonth", "CreditCardZip",
					"CreditCardCVV2", "EndDateMM", "EndDateDD", "EndDateYY",
					"EMailAddress"};

			// Each tag is read on its own, so a missing tag stores "" without stopping the others.
			for (int i = 0; i < tagsDetails.length; i++) {
				try {
					oneTimePayMap.put(tagsDetails[i], utils.getTheNodeValue(oneTimePayData, tagsDetails[i]).trim());
				} catch (Exception ex) {
					oneTimePayMap.put(tagsDetails[i], "");
				}
			}

			try {
				// A parse failure sets the list to null; the later size call then throws and the
				// outer catch ends the method.
				oneTimePayListParsedVals = utils.parseListofTagsToArryLst("listitem", "listitems", oneTimePayData);

			} catch (Exception ex) {
				oneTimePayListParsedVals = null;
			}
			if (oneTimePayListParsedVals != null) {

				ArrayList<HashMap<String, String>> dummy = new ArrayList<HashMap<String, String>>();
				for (int i = 0; i < oneTimePayListParsedVals.size(); i++) {
					HashMap<String, String> tmpMap = oneTimePayListParsedVals.get(i);
					String pastdue = tmpMap.get("pastdue");
					// Keeps only rows whose pastdue is exactly "0". A row without pastdue throws
					// here, and the outer catch ends the method before orignlChecks is built.
					if(pastdue.equals("0")){
						dummy.add(tmpMap);
					}
				}
				oneTimePayListParsedVals = dummy;
			}
			oneTimePayListItmes = null;

			// Snapshot of which rows were already auto-charged (autochargecd 1) at load time.
			// getAutoPayListData compares the current checkboxes against it to decide which
			// accounts were added or removed and which unchecked rows must still be sent.
			OneTimePayListRecylerAdapter.orignlChecks = new boolean[oneTimePayListParsedVals.size()];

			for (int i = 0; i < oneTimePayListParsedVals.size(); i++) {
				if (Integer.parseInt(oneTimePayListParsedVals.get(i).get("autochargecd")) == 1) {
					OneTimePayListRecylerAdapter.orignlChecks[i] = true;
				} else {
					OneTimePayListRecylerAdapter.orignlChecks[i] = false;
				}
			}

		} catch (Exception ex) {

		}
	}

	/**
	 * Returns the inflated layout while the framework's view is still null, so the findViewById
	 * calls made from the load callback work.
	 */
	public View getView() {
		View vs = super.getView();
		return vs == null ? layout_view : vs;
	}

	/**
	 * @Description: Initialization of UI components
	 */
	public void initializeUICompnants() {

		nameOnCCrd = (EditText) getView().findViewById(R.id.nameoncredit1);
		CCNo = (EditText) getView().findViewById(R.id.cardno1);
		securityCode = (EditText) getView().findViewById(R.id.security1);
		zip1 = (EditText) getView().findViewById(R.id.zipcode1);
		zip2  =(EditText)getView().findViewById(R.id.zipcode2);
		emailVal = (EditText) getView().findViewById(R.id.emailval);
		expmonth = (EditText) getView().findViewById(R.id.expiredate1);
		expyear = (EditText) getView().findViewById(R.id.expiredate2);
		cardType = (EditText) getView().findViewById(R.id.cardTypeSpinner);
		// Applies the name filter defined at the bottom of the class.
		nameOnCCrd.setFilters(new InputFilter[]{name});

		ImageView scan = getView().findViewById(R.id.imgScanCard);
		// The scan icon opens the card.io scanner.
		scan.setOnClickListener(scanCardListener);

		oneTimePayList = (RecyclerView) getView().findViewById(
				R.id.accountsList);
		oneTimePayList.setLayoutManager(new LinearLayoutManager(getContext().getApplicationContext()));

		// Attaches button listeners only if setButtons has already supplied the buttons.
		setListeners();

		// Next on the card number moves focus to the expiry month. That field has input type
		// TYPE_NULL, so the month is picked from a popup rather than typed. The posted runnable
		// repeats the focus after layout and then hides the keyboard.
		CCNo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_NEXT) {
					expmonth.requestFocus();
					expmonth.setFocusableInTouchMode(true);
					expmonth.setFocusable(true);
					InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.showSoftInput((EditText) expmonth, InputMethodManager.SHOW_IMPLICIT);
					expmonth.setInputType(InputType.TYPE_NULL);
					expmonth.post(new Runnable() {
						public void run() {
							expmonth.requestFocusFromTouch();
							expmonth.requestFocus();
							expmonth.setFocusableInTouchMode(true);
							expmonth.setFocusable(true);
							InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.showSoftInput((EditText) expmonth, InputMethodManager.SHOW_IMPLICIT);
							expmonth.setInputType(InputType.TYPE_NULL);
							hideKeyboard(expmonth);
						}
					});
					return true;
				}
				return false;
			}
		});
		// Next on the security code jumps straight to the first zip field.
		securityCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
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

	public void hideKeyboard(View view) {
		// Failures, for example when the fragment is already detached, are ignored.
		try {
			InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		} catch (Exception e) {
		}
	}

	private void initData() {

		try {

			// monthHash is a field and this runs on every load; the puts overwrite the same keys,
			// so no duplicates appear.
			monthHash.put("", "");
			monthHash.put("01-January", "1");
			monthHash.put("02-February", "2");
			monthHash.put("03-March", "3");
			monthHash.put("04-April", "4");
			monthHash.put("05-May", "5");
			monthHash.put("06-June", "6");
			monthHash.put("07-July", "7");
			monthHash.put("08-August", "8");
			monthHash.put("09-September", "9");
			monthHash.put("10-October", "10");
			monthHash.put("11-November", "11");
			monthHash.put("12-December", "12");

		} catch (Exception ex) {

		}

		try {

			Calendar c = new GregorianCalendar();
			int cMonth = c.get(Calendar.MONTH);
			int cYear = c.get(Calendar.YEAR);
			crrntYear = cYear;
			int cDay = c.get(Calendar.DAY_OF_MONTH);

			// Index 0 is the empty entry, index 1 the current year, and indexes 2 to 11 each add
			// one year. If the current year is Y, the keys are "" and Y through Y+10, each mapped
			// to its last two digits.
			for (int i = 0; i < 12; i++) {
				if (i == 0) {
					yearHash.put("", "");
				} else if (i == 1) {
					yearHash.put(Integer.toString(cYear),
							Integer.toString(cYear).substring(2, 4));
				} else {
					// ++cYear is evaluated before the second argument, so key and value both use
					// the new year.
					yearHash.put(Integer.toString(++cYear),
							Integer.toString(cYear).substring(2, 4));
				}
			}
		} catch (Exception e) {
		}

	}

	/**
	 * @Description: formats the card number, detects the card type and sets up the expiry month/year pickers
	 */
	private void edittextMask() {
		// Extends the card-number formatting watcher; super runs first so the formatting is
		// applied before the type is detected.
		CCNo.addTextChangedListener(new CreditCardFormatTextWatcher(CCNo) {
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				super.onTextChanged(s, start, before, count);

				// Looked up on every keystroke; the field must be a TextInputEditText or this cast
				// fails.
				TextInputEditText edt = (TextInputEditText) getView().findViewById(R.id.cardno1);
				// Detection needs more than two characters, and text with "*" is skipped because
				// that is the masked number filled from the saved profile.
				if (s.length()>2 && !s.toString().contains("*")) {
					// Spaces added by the formatting watcher are stripped before detection.
					CardType cardtype = CardType.fromCardNumber(s.toString().replace(" ", ""));
					int imgId = cardtype.imageId(getActivity());

					// An image id of -1 means the type was not recognised, so the generic card
					// icon is shown.
					if (imgId != -1) {
						if (cardtype == CardType.VISA) {
							rbutton = "1";
							cardTypeInt = 1;
						} else if (cardtype == CardType.MASTERCARD) {
							rbutton = "2";
							cardTypeInt = 2;
						} else if (cardtype == CardType.DISCOVER) {
							rbutton = "3";
							cardTypeInt = 3;
						} else if (cardtype == CardType.AMEX) {
							rbutton = "4";
							cardTypeInt = 4;
							// Amex limits the field to 15 characters; this filter stays on the
							// field after later edits.
							InputFilter[] FilterArray = new InputFilter[1];
							FilterArray[0] = new InputFilter.LengthFilter(15);
							edt.setFilters(FilterArray);
						}
						// Each detected type is checked against its own app setting; a value of 0
						// shows an alert whose OK button clears the number, and otherwise the
						// type's icon is shown.
						if (cardTypeInt == 1 && appSettings.getInt_coopParam_1() == 0) {
							alertMessage(edt, "VISA Card not allowed for payment");
						} else if (cardTypeInt == 2 && appSettings.getInt_coopParam_2() == 0) {
							alertMessage(edt, "Master Card not allowed for payment");
						} else if (cardTypeInt == 3 && appSettings.getInt_coopParam_3() == 0) {
							alertMessage(edt, "Discover Card not allowed for payment");
						} else if (cardTypeInt == 4 && appSettings.getInt_coopParam_4() == 0) {
							alertMessage(edt, "Amex Card not allowed for payment");
						} else {
							edt.setCompoundDrawablesWithIntrinsicBounds(0, 0, imgId, 0);
						}

					} else {
						edt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_card, 0);
					}
				} else if (!s.toString().contains("*")) {
					// Short unmasked input resets the icon; masked profile text leaves the icon
					// untouched.
					edt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_card, 0);
				}
			}
		});

		expmonth.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PopupMenu popup = new PopupMenu(getActivity(), v);

				// Popup items follow monthHash insertion order, with the empty entry first.
				for (Map.Entry<String, String> entry : monthHash.entrySet()) {
					popup.getMenu().add(entry.getKey().toString());

				}
				popup.show();

				popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(MenuItem item) {

						String selectedItmf = item.getTitle().toString();
						String selcItm = monthHash.get(selectedItmf);
						// For "03-March" the field shows "03" and exp1 becomes "3"; the empty
						// entry clears both.
						String selItm = selectedItmf.length() >= 2 ? selectedItmf.substring(0, 2) : "";

						expmonth.setText(selItm);
						if (selItm.length() > 0) {
							exp1 = selcItm;
						} else {
							exp1 = "";
						}

						return true;
					}

				});

			}
		});

		expyear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				PopupMenu popup = new PopupMenu(getActivity(), v);
				// Items follow yearHash order: the empty entry, then the current year and the ten
				// after it.
				for (Map.Entry<String, String> entry : yearHash.entrySet()) {
					popup.getMenu().add(entry.getKey().toString());

				}

				popup.show();


				popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(MenuItem item) {
						String selectedItmf = item.getTitle().toString();
						String selcItm = yearHash.get(selectedItmf);
						String selItm = selectedItmf;
						// The field shows the four-digit year, and exp2 holds the two-digit value
						// from yearHash.
						expyear.setText(selItm);
						if (selItm.length() > 0) {
							exp2 = selcItm;
						} else {
							exp2 = "";
						}
						return true;
					}
				});

			}
		});

	}

	/**
	 * Shows the message returned when an auto-pay draft exists for a selected account.
	 * @param checkNo message to show
	 *
	 */
	private void showAutoPayDraftExistAlert(String checkNo) {
		// The dialog cannot be dismissed from outside; OK continues with the profile update and
		// Cancel stops the submit.
		AlertDialog.Builder altDlt = new AlertDialog.Builder(
				getActivity());
		altDlt.setTitle(Utils.getApplicationName(getActivity()));
		altDlt.setCancelable(false);
		altDlt.setMessage(checkNo);
		altDlt.setNeutralButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				updateProfile();
			}
		});
		altDlt.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {
					}
				});
		AlertDialog alert = altDlt.create();
		alert.setCanceledOnTouchOutside(false);
		alert.show();
	}

	/**
	 * @Description: Initialization of Components
	 */
	class setDataForUI extends OneTimePayServices {

		public setDataForUI(Context cntxt, HashMap<String, Object> inputData) {
			super(cntxt, inputData);
		}

		/*
		 * (non-Javadoc)
		 * @see android.os.AsyncTask#onPreExecute()
		 */
		@Override
		protected void onPreExecute() {

			// A blocking progress dialog that cannot be cancelled while the details load.
			dialog = new ProgressDialog(getActivity());
			dialog.setTitle(getResources().getString(R.string.oneTimePayment));
			dialog.setMessage("Please wait...");
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		}

		/*
		 * (non-Javadoc)
		 * @see android.os.AsyncTask#doInBackground(Params[])
		 */
		@Override
		protected String doInBackground(Integer... integers) {
			// The parent service performs the call described by the intntValues given to the
			// constructor.
			return super.doInBackground();
		}

		/*
		 * (non-Javadoc)
		 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
		 */
		@Override
		protected void onPostExecute(String data) {
			try {
				super.onPostExecute(data);
				try {
					// A decrypt failure is only logged and leaves the earlier oneTimePayData in
					// place.
					oneTimePayData = CryptingUtil.decrypt(data);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (oneTimePayData.contains("<edit>")) {

				}
				// The order matters: the tables and rows must exist before the views are bound,
				// and the views must be bound before masking and data filling.
				initData();
				setTheDatainArrayListsForEasyAccsng();
				initializeUICompnants();
				edittextMask();
				setDataForUiComps();
				onCreateCalled = true;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// The progress dialog is dismissed even if any step above threw.
				if (dialog != null && dialog.isShowing())
					dialog.dismiss();
			}

		}
	}

	/**
	 * @Description: Setting Data For UI Elements
	 */
	public void setDataForUiComps() {



		// With no eligible accounts, an alert offers a way back; binding still continues
		// underneath it.
		if (oneTimePayListParsedVals.size() == 0) {

			alertMessageBack();

		}

		oneTimepayListRAdapter = new OneTimePayListRecylerAdapter(getContext(), oneTimePayListParsedVals, "CC", listner, cursorMoveListener);
		oneTimePayList.setAdapter(oneTimepayListRAdapter);

		// Fetches the saved card profile; profileRespListner.setData fills the card fields when it
		// answers.
		new PaymentCalls().getCCProfile(getContext(), false, intntValues, profileRespListner, false);

		emailVal.setText(oneTimePayMap.get("EMailAddress"));
		isDeleteVisible =  false;
		// Delete is offered when any row already has autochargecd 1; Integer.parseInt throws if a
		// row lacks that value.
		for (HashMap<String, String> item:oneTimePayListParsedVals)
		{
			if (Integer.parseInt(item.get("autochargecd")) == 1){
				isDeleteVisible = true;
			}
		}
		refreshButtons();
	}

	/**
	 * @retrun: an empty entry followed by 11 years starting from the current year
	 */
	String[] getTheYrsForCC() {

		// Same sequence as the yearHash keys: an empty entry, then the current year and the ten
		// after it, 12 entries in all.
		yeara = new String[12];
		try {

			Calendar c = new GregorianCalendar();
			int cMonth = c.get(Calendar.MONTH);
			int cYear = c.get(Calendar.YEAR);
			int cDay = c.get(Calendar.DAY_OF_MONTH);

			for (int i = 0; i < 12; i++) {
				if (i == 0) {
					yeara[i] = "";
				} else if (i == 1) {
					yeara[i] = Integer.toString(cYear);
				} else {
					yeara[i] = Integer.toString(++cYear);
				}
			}
		} catch (Exception e) {
		}

		return yeara;
	}

	private void setListeners()
	{
		// submit and delete are null until setButtons runs, so the buttons must be supplied before
		// the load task finishes for these listeners to be attached.
		if (submit !=null)
		{
			submit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					CCValidations(true, false);
				}
			});
		}
		if (delete != null )
		{
			delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					CCValidations(false, true);
				}
			});
		}
	}

	TextView submit, delete;

	/**
	 * Decides the role of the second button from isDeleteVisible and must run after that flag is
	 * set.
	 */
	public void refreshButtons() {
		if (isDeleteVisible)
		{
			// In delete mode the cancel button becomes the delete button; its click handler is the
			// one attached in setListeners.
			TextView button = (TextView) btnCancel;
			delete = button;
			button.setText("Delete");
		}
		else
		{
			TextView button = (TextView) btnCancel;
			button.setText("Cancel");
			// In cancel mode this listener replaces any earlier one and returns to the account
			// list.
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					gotoAccountList();
				}
			});
		}
	}

	/**
	 * Called by the host to supply the two action buttons; both the btn fields and submit/delete
	 * refer to the same views.
	 */
	public void setButtons(TextView btnSubmit, TextView btnCancel) {
		this.btnSubmit = btnSubmit;
		this.btnCancel = btnCancel;
		submit = btnSubmit;
		delete = btnCancel;
		refreshButtons();
	}


	/**
	 * @param submit
	 * @param delete
	 * @Description: CC Account All Validations
	 */
	public void CCValidations(boolean submit, boolean delete) {

		try {
			// Fields are checked in order, and the first failure shows an alert, focuses that
			// field and stops.
			if (submit) {
				if (nameOnCCrd.getText().toString().length() <= 0) {
					alertUtil
							.alertUtil(
									getActivity(),
									"Name on Card: Please enter the name as shown on the card.");
					nameOnCCrd.requestFocus();
				} else if (nameOnCCrd.getText().toString().length() > 0
						&& !utils.checkName(nameOnCCrd.getText().toString())) {
					alertUtil
							.alertUtil(getActivity(),
									"Name on Card: Please enter a valid name.");
					nameOnCCrd.requestFocus();

				} else if (UtilMethods.validateNameOnCC(nameOnCCrd.getText().toString())) {
					alertUtil
							.alertUtil(getActivity(),
									"Name on Card: Invalid credit card name.");
					nameOnCCrd.requestFocus();

				} else if (CCNo.getText().toString().length() <= 0) {
					alertUtil.alertUtil(getActivity(),
							"Card Number: The required field is empty.");
					CCNo.requestFocus();

				} else if (expmonth.getText().toString().length() <= 0) {
					alertUtil
							.alertUtil(getActivity(),
									"Expiration Date: Please select the expiration month.");
					expmonth.requestFocus();

				} else if (expyear.getText().toString().length() <= 0) {
					alertUtil
							.alertUtil(getActivity(),
									"Expiration Date:Please select the expiration year.");
					expyear.requestFocus();

				} else if (!isValidDate(expmonth.getText().toString(), expyear
						.getText().toString())) {
					alertUtil.alertUtil(getActivity(),
							"Expiration Date: Invalid expiration date.");

					expmonth.requestFocus();

				} else if (zip1.getText().toString().length() <= 0) {
					alertUtil.alertUtil(getActivity(),
							"Billing Zip: The required field is empty.");
					zip1.requestFocus();

				} else if((zip1.getText().toString()!=null && !zip1.getText().toString().trim().equals(""))||(zip2.getText().toString()!=null && !zip2.getText().toString().trim().equals("")))
				{
					// Rejects a first zip that is not 5 characters long, is "00000" or starts with
					// "000", and a second zip that makes the combined length differ from 9. For
					// example, "12345" with "678" gives 8 and fails.
					if((zip1.getText().toString()!=null) && !zip1.getText().equals("") &&(zip1.getText().toString().length()>0 &&
							zip1.getText().toString().length()!= 5 )||(zip1.getText().toString().trim().equals("00000"))||zip1.getText().toString().length()>0 &&
							(zip1.getText().toString().trim().charAt(0)=='0') && (zip1.getText().toString().trim().charAt(1)=='0') && (zip1.getText().toString().trim().charAt(2)=='0')
					||(zip2.getText().toString().length()>0 &&(zip1.getText().toString()+zip2.getText().toString()).length()!= 9)) {
						alertUtil.alertUtil(getActivity(),
								"Billing Zip: Invalid zip format.");
						zip1.requestFocus();
					}					else if (cardTypeInt <= 0) {
						alertUtil.alertUtil(getActivity(), "Card Type: Select Card Type.");
						cardType.requestFocus();
					} else if ((!securityCode.getText().toString().trim().equals(""))
							&& (rbutton.contains("1")||
							rbutton.contains("2")||
							rbutton.contains("3"))
							&& securityCode.getText().toString().trim().length() != 3) {
						alertUtil
								.alertUtil(getActivity(),
										"Security Code: Security Code must contain 3 digits.");
						securityCode.requestFocus();
					} else if (((!securityCode.getText().toString().trim().equals("")) && rbutton.contains("4"))
							&& securityCode.getText().toString().trim().length() != 4) {
						alertUtil
								.alertUtil(getActivity(),
										"Security Code: Security Code must contain 4 digits.");
						securityCode.requestFocus();
					} else if (CCNo.getText().toString().contains("*")) {
						alertUtil.alertUtil(getActivity(),
								"Card Number: For security reasons, please enter the full credit card number.");
						CCNo.requestFocus();
					} else if (!CCNo.getText().toString().contains("*")
							&& !ccValidator.validateCreditCard(CCNo.getText()
							.toString().trim(), Integer
							.parseInt(rbutton))) {
						alertUtil.alertUtil(getActivity(),
								"Card Type: Invalid credit card type.");
						CCNo.requestFocus();

					} else if (emailVal.getText().toString().trim().equals("")) {
						alertUtil.alertUtil(getActivity(),
								"E-Mail ID: The required field is empty.");
						emailVal.requestFocus();
					} else if (!emailVal.getText().toString().trim().equals("")
							&& !utils.isValidEmail(emailVal.getText()
							.toString().trim())) {
						alertUtil.alertUtil(getActivity(),
								"E-Mail ID: Invalid e-mail address format.");
						emailVal.requestFocus();
					} else {
						// Cleared so that only rows validated in this pass are checked for
						// existing drafts.
						otp_autoPayExistListItems.clear();
						// Builds the request, which also validates each checked row; a row failure
						// sets dontUPdate and stops the update here.
						if (genrtInputForUpdtAndDel(submit, delete) && !dontUPdate) {
							// A non-null result is the message about an existing auto-pay draft;
							// the user must confirm it before the profile update.
							String chkoneTimePayValidations = oneTimePayValidator
									.checkAutoPayDraftExist(otp_autoPayExistListItems);
							if (chkoneTimePayValidations != null) {
								//Checking if the checkedAccounts have atleast one autopay enabled
								showAutoPayDraftExistAlert(chkoneTimePayValidations);
							} else {
								updateProfile();
							}

						}
					}
				}
				else {
					alertUtil.alertUtil(getActivity(), "Zip: The required field is empty.");
					zip1.requestFocus();
				}
			} else {
				// Deleting needs only a valid e-mail address; the card fields are not checked.
				if (emailVal.getText().toString().trim().equals("")) {
					alertUtil.alertUtil(getActivity(),
							"E-Mail ID: The required field is empty.");
					emailVal.requestFocus();
				} else if (!emailVal.getText().toString().trim().equals("")
						&& !utils.isValidEmail(emailVal.getText().toString()
						.trim())) {
					alertUtil.alertUtil(getActivity(),
							"E-Mail ID: Invalid e-mail address format.");
					emailVal.requestFocus();
				} else if (genrtInputForUpdtAndDel(submit, delete)) {
					AlertDialog.Builder altDlt = new AlertDialog.Builder(
							getActivity());
					altDlt.setTitle(Utils
							.getApplicationName(getActivity()));
					altDlt.setCancelable(false);
					altDlt.setMessage("You are about to delete your One-time Payment by Credit Card Profile. Do you want to do this?");
					altDlt.setNeutralButton("OK",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
													int which) {
									// Runs with method DeleteOneTimePayment and the request that
									// genrtInputForUpdtAndDel just stored in intntValues.
									new OneTimePayServices(
											getActivity(),
											intntValues).execute();
								}
							});
					altDlt.setNegativeButton("Cancel",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
													int which) {
								}
							});
					altDlt.show();
				}
			}

		} catch (Exception localException) {

		}
	}

	/**
	 * @return: the validation of entered date is valid or not
	 */
	public boolean isValidDate(String month, String year) {
		// Accepts any month and year unless the year is the current one and the month is earlier
		// than the current month. If the current month number is 7 in year Y, "06" with Y fails
		// while "07" with Y and "01" with Y+1 pass. Non-numeric input returns false.
		try {
			Calendar c = new GregorianCalendar();
			int cMonth = c.get(Calendar.MONTH);
			int cDate = c.get(Calendar.YEAR);

			int df = Integer.parseInt(month);
			int df1 = Integer.parseInt(year);
			if ((df >= (cMonth + 1)) || (df1 != cDate)) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			return false;
		}

	}

	/**
	 * @param submit
	 * @Description: getting auto pay list data from recycler view
	 */
	public void getAutoPayListData(boolean submit) {

		// The static added and removed lists are reset on every call, so they describe only this
		// submit.
		OneTimePayServices.addedActs = new ArrayList<String>();
		OneTimePayServices.rmvdActs = new ArrayList<String>();
		dontUPdate = false;
		// Sized to the adapter; rows whose view holder is not currently bound are skipped below
		// and keep false.
		checkedBals = new boolean[oneTimePayList.getAdapter().getItemCount()];

		for (int i = 0; i < oneTimePayList.getAdapter().getItemCount(); i++) {
			RecyclerView.ViewHolder viewHolder = oneTimePayList
					.findViewHolderForAdapterPosition(i);
			if (viewHolder != null) {
				View vs = viewHolder.itemView;
				EditText amountVal = (EditText) vs.findViewById(R.id.maxamounttopay);
				CheckBox checkBox = (CheckBox) vs.findViewById(R.id.bcheck);
				EditText PayDate = (EditText) vs.findViewById(R.id.onetimedateval);

				// The row index is used for both the parsed rows and orignlChecks, which relies on
				// the adapter showing oneTimePayListParsedVals in order.
				HashMap<String, String> map = oneTimePayListParsedVals.get(i);

				if (checkBox.isChecked()) {
					checkedBals[i] = true;
					if (submit) {

						Calendar c0 = Calendar.getInstance();
						// Today's month is made 1-based and the day is reduced by one, so a
						// payment date equal to today passes the past-date check below.
						int cMonth0 = c0.get(Calendar.MONTH) + 1;
						int cYear0 = Integer.parseInt(String.valueOf(c0.get(Calendar.YEAR)).substring(1, 4));
						int cDay0 = c0.get(Calendar.DAY_OF_MONTH) - 1;

						// Moves the calendar forward by the configured maximum number of days;
						// cYear, cMonth and cDay then give the latest allowed payment date.
						c0.add(Calendar.DAY_OF_MONTH, appSettings.getMaxOneTimePaymentDays());

						int cYear = Integer.parseInt(String.valueOf(c0.get(Calendar.YEAR)).substring(1, 4));
						int cMonth = c0.get(Calendar.MONTH) + 1;
						int cDay = c0.get(Calendar.DAY_OF_MONTH);


						int enterYear = 0, enterMonth = 0, enterDay = 0;

						try {
							String enteredDate = PayDate.getText().toString().trim();


							if (enteredDate.length() > 0) {
								// The date text is split on "/" as month/day/year, matching the
								// MM/dd/yyyy parse used later; unparsed parts stay 0.
								String tmpDate[] = enteredDate.split("/");

								// month and day are only read when the parts before them parsed
								try{
									enterYear = Integer.parseInt(tmpDate[2]);
									enterMonth = Integer.parseInt(tmpDate[0]);

									try{
										enterDay = Integer.parseInt(tmpDate[1]);
									}catch (Exception ex){}
								}catch (Exception ex){}
							}

						} catch (Exception e1) {

						}

						String accNum = (String) map.get("mbrsep");
						AccountMember accnt = null;

						// The account member is looked up only when the row has a non-blank sep; a
						// null result skips the credit-card permission check.
						if (accNum != null && !accNum.trim().isEmpty()) {
							accnt = (AccountMember) UtilMethods.getAccountMemberOfSep(accNum.trim());
						}

						// Each failing check shows its alert, sets dontUPdate and returns at once,
						// leaving input partly built; genrtInputForUpdtAndDel still closes it, and
						// CCValidations then skips the update.
						if ((((String) map.get("status")).toLowerCase(Locale.US).contains("active ppm"))) {
							alertUtil.alertUtil(getActivity(), "One-time payment is not allowed on this account. ");
							dontUPdate = true;
							return;
						} else if(accnt!=null && accnt.getCcallow() ==1) {
							alertUtil.alertUtil(getActivity(), "You cannot make Credit Card payment for account "+(String) map.get("mbrsep")+".");
							dontUPdate = true;
							return;
						} else if (checkBox.isChecked()
								&& PayDate.getText().toString().trim().equals("")) {

							alertUtil
									.alertUtil(
											getActivity(),
											"Pay Date: The payment date cannot be empty.");
							dontUPdate = true;
							return;
						} else if (checkBox.isChecked()
								&& (enterYear <= cYear0 && (enterYear != cYear0 || enterMonth <= cMonth0)
								&& (enterYear != cYear0 || cMonth0 != enterMonth || enterDay <= cDay0))) {

							alertUtil
									.alertUtil(
											getActivity(),
											"Pay Date: The payment date cannot be in the past.");
							dontUPdate = true;
							return;

						} else if (checkBox.isChecked() && (enterYear > cYear ||
								(enterYear == cYear && enterMonth > cMonth)||
								(enterYear == cYear && cMonth == enterMonth && enterDay > cDay))) {

							alertUtil.alertUtil(getActivity(),
									"Pay Date: The payment date cannot be more then "+ appSettings.getMaxOneTimePaymentDays() +" days from today.");
							dontUPdate = true;
							return;
						} else if (checkBox.isChecked()
								&& amountVal.getText().toString().trim().equals("")) {
							alertUtil
									.alertUtil(
											getActivity(),
											"Amt to Pay: The payment amount cannot be empty. ");
							dontUPdate = true;
							return;
						} else if (checkBox.isChecked()
								&& amountVal.getText().toString().trim().contains("-")) {
							alertUtil
									.alertUtil(
											getActivity(),
											"Amt to Pay: The payment amount cannot be negative. ");
							dontUPdate = true;
							return;
						} else if (checkBox.isChecked()
								&& (amountVal.getText().toString().trim().equals("0.00") || amountVal
								.getText().toString().trim().equals(".")

								|| amountVal.getText().toString().trim()
								.equals(".0")
								|| amountVal.getText().toString().trim()
								.equals(".00")
								|| amountVal.getText().toString().trim()
								.equals("0.")
								|| amountVal.getText().toString().trim()
								.equals("00.")
								|| amountVal.getText().toString().trim()
								.equals("000.")
								|| amountVal.getText().toString().trim()
								.equals("0000.")
								|| amountVal.getText().toString().trim()
								.equals("00000.")
								|| amountVal.getText().toString().trim()
								.equals("000000.")
								|| amountVal.getText().toString().trim()
								.equals("0000000.")
								|| amountVal.getText().toString().trim()
								.equals("00000000.")
								|| amountVal.getText().toString().trim()
								.equals("000000000.")
								|| amountVal.getText().toString().trim()
								.equals("0000000000.")
								|| amountVal.getText().toString().trim()
								.equals("00000000000.")
								|| amountVal.getText().toString().trim()
								.equals("000000000000.")
								|| amountVal.getText().toString().trim()
								.equals("0000000000000.")
								|| amountVal.getText().toString().trim()
								.equals("00000000000000.")
								|| amountVal.getText().toString().trim()
								.equals("0.00")
								|| amountVal.getText().toString().trim()
								.equals("00.00")
								|| amountVal.getText().toString().trim()
								.equals("000.00")
								|| amountVal.getText().toString().trim()
								.equals("0000.00")
								|| amountVal.getText().toString().trim()
								.equals("00000.00")
								|| amountVal.getText().toString().trim()
								.equals("000000.00")
								|| amountVal.getText().toString().trim()
								.equals("0000000.00")
								|| amountVal.getText().toString().trim()
								.equals("00000000.00")
								|| amountVal.getText().toString().trim()
								.equals("000000000.00")
								|| amountVal.getText().toString().trim()
								.equals("0000000000.00")
								|| amountVal.getText().toString().trim()
								.equals("00000000000.00")
								|| amountVal.getText().toString().trim()
								.equals("000000000000.00")
								|| amountVal.getText().toString().trim()
								.equals("0.0")
								|| amountVal.getText().toString().trim()
								.equals("00.0")
								|| amountVal.getText().toString().trim()
								.equals("000.0")
								|| amountVal.getText().toString().trim()
								.equals("0000.0")
								|| amountVal.getText().toString().trim()
								.equals("00000.0")
								|| amountVal.getText().toString().trim()
								.equals("000000.0")
								|| amountVal.getText().toString().trim()
								.equals("0000000.0")
								|| amountVal.getText().toString().trim()
								.equals("00000000.0")
								|| amountVal.getText().toString().trim()
								.equals("000000000.0")
								|| amountVal.getText().toString().trim()
								.equals("0000000000.0")
								|| amountVal.getText().toString().trim()
								.equals("00000000000.0")
								|| amountVal.getText().toString().trim()
								.equals("000000000000.0")
								|| amountVal.getText().toString().trim()
								.equals("0000000000000.0")
								|| amountVal.getText().toString().trim()
								.equals("0") || amountVal.getText().toString().trim()
								.equals("00")
								|| amountVal.getText().toString().trim()
								.equals("000")
								|| amountVal.getText().toString().trim()
								.equals("0000")
								|| amountVal.getText().toString().trim()
								.equals("00000")
								|| amountVal.getText().toString().trim()
								.equals("000000")
								|| amountVal.getText().toString().trim()
								.equals("0000000")
								|| amountVal.getText().toString().trim()
								.equals("00000000")
								|| amountVal.getText().toString().trim()
								.equals("000000000")
								|| amountVal.getText().toString().trim()
								.equals("0000000000")
								|| amountVal.getText().toString().trim()
								.equals("00000000000")
								|| amountVal.getText().toString().trim()
								.equals("000000000000")
								|| amountVal.getText().toString().trim()
								.equals("0000000000000")
								|| amountVal.getText().toString().trim()
								.equals("00000000000000")
								|| amountVal.getText().toString().trim()
								.equals("000000000000000"))) {

							alertUtil
									.alertUtil(
											getActivity(),
											"Amt to Pay: The payment amount cannot be equal to zero.");
							dontUPdate = true;
							return;
						} else if (checkBox.isChecked()
								&& (Double.parseDouble(amountVal
								.getText().toString().replaceAll(",", "")
								.trim()) > 999999999.99)) {
							alertUtil
									.alertUtil(
											getActivity(),
											"Amt to Pay: The payment amount cannot be greater than 999,999,999.99. ");
							dontUPdate = true;
							return;
						} else {
							// A valid row is kept for the draft check and sent as a mbrseps
							// element with its amount, commas removed.
							otp_autoPayExistListItems.add(map);
							input.append("<mbrseps>" + "<mbrsep>"
									+ (String) map.get("mbrsep") + "</mbrsep>");
							input.append("<otpaymentamt>"
									+ amountVal.getText().toString().replace(",", "") + "</otpaymentamt>");
							if (PayDate.getText().toString().trim().equals("")) {
								input.append("<otpaymentdate>" + "</otpaymentdate>");
							} else {
								String autoPaydtFrmApp = "";
								try {
									String date = PayDate.getText().toString();
									Date date2 = null;
									SimpleDateFormat sdf;
									// The MM/dd/yyyy text is parsed and written back as MM/dd/yy
									// with the slashes removed, giving six digits MMddyy. If
									// parsing fails, format throws and an empty date is sent.
									sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
									try {
										date2 = sdf.parse(date);
									} catch (ParseException e) {
										e.printStackTrace();
									}

									sdf = new SimpleDateFormat("MM/dd/yy", Locale.US);
									autoPaydtFrmApp = sdf.format(date2);

								} catch (Exception e) {
								}

								try {
									if (!autoPaydtFrmApp.isEmpty())
										autoPaydtFrmApp = autoPaydtFrmApp.replaceAll("/", "");
								} catch (Exception e) {
								}

								input.append("<otpaymentdate>"
										+
										autoPaydtFrmApp + "</otpaymentdate>");
								// checkcode 1 marks a row being paid; it is added only when a date
								// is present.
								input.append("<checkcode>1</checkcode>");
							}
							input.append("</mbrseps>");
						}
					} else {
						// When deleting, each checked row is sent with an empty amount and date
						// and checkcode 0.
						input.append("<mbrseps>" + "<mbrsep>"
								+ (String) map.get("mbrsep") + "</mbrsep>");
						input.append("<otpaymentamt>" + "</otpaymentamt>");
						input.append("<otpaymentdate>" + "</otpaymentdate>");
						input.append("<checkcode>0</checkcode>");
						input.append("</mbrseps>");
					}
				} else {

					// Unchecked rows are sent only if they were auto-charged at load, with
					// checkcode 0 so the server clears them; unchecked rows that were never
					// charged are left out.
					if (OneTimePayListRecylerAdapter.orignlChecks[i]) {
						input.append("<mbrseps>" + "<mbrsep>"
								+ (String) map.get("mbrsep") + "</mbrsep>");
						input.append("<otpaymentamt>" + "</otpaymentamt>");
						input.append("<otpaymentdate>" + "</otpaymentdate>");
						input.append("<checkcode>0</checkcode>");
						input.append("</mbrseps>");
					}

					checkedBals[i] = false;
				}

				if (submit) {

					// On submit, a row that was checked at load and is now unchecked goes to
					// rmvdActs, and the reverse goes to addedActs; rows that did not change go to
					// neither.
					if ((OneTimePayListRecylerAdapter.orignlChecks[i]) != checkedBals[i]
							&& OneTimePayListRecylerAdapter.orignlChecks[i] && !checkedBals[i]) {
						OneTimePayServices.rmvdActs.add(map.get("mbrsep"));
					}
					if ((OneTimePayListRecylerAdapter.orignlChecks[i]) != checkedBals[i]
							&& !OneTimePayListRecylerAdapter.orignlChecks[i] && checkedBals[i]) {
						OneTimePayServices.addedActs.add(map.get("mbrsep"));
					}
				}
			}
		}
	}

	/**
	 * Rows that passed validation in this submit; checkAutoPayDraftExist reads them for existing
	 * drafts.
	 */
	private ArrayList<HashMap<String, String>> otp_autoPayExistListItems;


	int getCardType()
	{
		int cardType = 0;

		// Converts the detected code to a number, so "3" gives 3; a code that is not positive
		// gives 0.
		if (Integer.parseInt(rbutton) > 0)
		{
			cardType = Integer.parseInt(rbutton);
		}

		return cardType;
	}
	void setCardType(CreditCardProfile payment)
	{
		try
		{
			// For codes 1 to 4, the loop finds the adapter entry whose text matches the type name,
			// ignoring case, and passes its index to setSelection; any exception is swallowed.
			if (payment.getCardType() == 1)// VisA
			{
				for (int i = 0; i < cardsAdptr.getCount(); i++) {
					String str = cardsAdptr.getItem(i).toString();
					String str2 = "VISA";

					if (str2.equalsIgnoreCase(str))
					{
						this.cardType.setSelection(i);
					}
				}
			}else if (payment.getCardType() == 2)// MC
			{
				for (int i = 0; i < cardsAdptr.getCount(); i++) {
					String str = cardsAdptr.getItem(i).toString();
					String str2 = "Mastercard";

					if (str2.equalsIgnoreCase(str))
					{
						cardType.setSelection(i);
					}
				}
			}else if (payment.getCardType() == 3)// DC
			{
				for (int i = 0; i < cardsAdptr.getCount(); i++) {
					String str = cardsAdptr.getItem(i).toString();
					String str2 = "Discover";

					if (str2.equalsIgnoreCase(str))
					{
						cardType.setSelection(i);
					}
				}
			}else if (payment.getCardType() == 4)
			{
				for (int i = 0; i < cardsAdptr.getCount(); i++) {
					String str = cardsAdptr.getItem(i).toString();
					String str2 = "AMEX";

					if (str2.equalsIgnoreCase(str))
					{
						cardType.setSelection(i);
					}
				}
			}

		}
		catch (Exception e)
		{

		}

	}
	boolean genrtInputForUpdtAndDel(boolean submit, boolean delete) {

		// The member number is the part of mbrsep before the first "-".
		String[] keyvals = this.mbrsep.split("-");

		// A new buffer on every call, so an earlier failed attempt leaves nothing behind.
		input = new StringBuffer();

		input.append("<data>" + "<mbrno>" + keyvals[0] + "</mbrno>");
		if (submit) {
			// The submit header carries placeholder card values: an empty number, type 99, an
			// empty holder, an empty expiry, zip "00000" and an empty CVV. The entered card data
			// goes separately to PaymentCalls.updateProfile through getCCData.
			input.append("<ccardnum>" + "</ccardnum>");
			input.append("<ccardtype>99</ccardtype>");
			input.append("<ccholdername>" + "<![CDATA[" + "]]>"+"</ccholdername>");
			try {
				input.append("<ccardexpdte>" + ""
						+ "</ccardexpdte>");


			} catch (Exception e) {
				input.append("<ccardexpdte>" + "" + "</ccardexpdte>");
			}
			input.append("<zip>" + "00000" + "</zip>");
			input.append("<cvv2code>"  + "</cvv2code>");
			input.append("<emailaddr>" + emailVal.getText().toString()
					+ "</emailaddr>");

		}
		// Appends one element per bound row; this may return early after a row failure, and the
		// closing tag is still added below.
		getAutoPayListData(submit);

		input.append("</data>");
		if (submit) {
			intntValues.put("method", "UpdateOneTimePaymentDetails");
		} else if (delete) {
			intntValues.put("method", "DeleteOneTimePayment");
			// The delete call also receives the two auto-pay flags read from the reply.
			intntValues.put("isAutoPayCC", oneTimePayMap.get("haveAutoPayCC"));
			intntValues.put("isAutoPayEC", oneTimePayMap.get("haveAutoPayEC"));
		}
		intntValues.put("transType", "Creditcard");
		intntValues.put("inputData", input.toString());

		boolean temp = false;
		// temp becomes true when any row is checked. For [false, false, true], index 0 sees false,
		// false and index 1 then sees index 2 as true. A single row uses its own flag, and an
		// empty array gives false.
		if (checkedBals.length == 1) {
			temp = checkedBals[0];

		} else {
			for (int i = 0; i < checkedBals.length - 1; i++) {
				if (i == 0) {
					if (checkedBals[i] || checkedBals[i + 1]) {
						temp = true;
					}
				} else {
					if (temp || checkedBals[i + 1]) {
						temp = true;
					}
				}
			}
		}
		// Only submit requires at least one checked account; delete always proceeds.
		if (!temp && submit) {
			alertUtil
					.alertUtil(getActivity(),
							"You must select at least one account for One-time Payment.");
			return false;
		}
		return true;
	}

	void checkAndShowEdit()
	{
		try
		{
			// Applies only when exactly one account is listed. A status of "3" hides both buttons
			// and alerts once; a non-numeric status is ignored by the catch.
			if (oneTimePayListParsedVals.size() == 1) {

				HashMap<String, String> map = oneTimePayListParsedVals.get(0);

				int it = Integer.parseInt(((String) map.get("status")));
				if ( it ==3 && !singleEditShown)
				{
					alertUtil.alertUtil(
							getActivity(),
							"Account "+(String) map.get("account") +" is paid by draft. One-time Pay is not allowed.");
					this.submit.setVisibility(View.GONE);
					delete.setVisibility(View.INVISIBLE);
					singleEditShown = true;
				}
			}
		}catch (Exception e){}
	}

	void updateProfile()
	{
		// Sends the card data from getCCData; the reply comes back to profileRespListner, the same
		// listener that handles the initial profile fetch.
		new PaymentCalls().updateProfile(getContext(), getCCData(), profileRespListner, "One Time Pay");
	}

	PaymentCalls.PaymentResponse profileRespListner = new PaymentCalls.PaymentResponse() {
		@Override
		public void setData(CreditCardProfile payment) {
			// Used both for the initial profile fetch and after an update, so it refills every
			// card field from the returned profile.
			if (payment.getCardName() != null)
			{
				nameOnCCrd.setText(payment.getCardName());
			}
			if (payment.getCardNumber() == null)
			{
				String str1 = payment.getToken();
				// An unmasked token is shown with only its last four characters visible. A
				// 16-character token ending in "1234" is right-aligned to width 16 with spaces,
				// and the spaces are turned into '*', giving 12 stars followed by 1234.
				if (!str1.contains("*"))
				{
					int count = str1.length();
					String str2 = String.format("%" + count + "s", str1.substring(count - 4, count)).replace(' ', '*');
					CCNo.setText(str2);
				}
				else
				{
					CCNo.setText(str1);
				}

			}
			else if (payment.getCardNumber() != null)
			{
				CCNo.setText(payment.getCardNumber());
			}
			else
			{
				CCNo.setText("");
			}

			// The security code is never filled back in, so the user must enter it again.
			securityCode.setText("");

			// A zip with "-" is split into its two parts. Without "-", the first 5 characters go
			// to zip1 and characters 5 to 9 to zip2; a 5-character zip fills zip1 and the second
			// substring throws, which leaves zip2 unchanged.
			String aa = payment.getCardZIP();
			if (aa!= null && !aa.isEmpty())
			{
				String bb = "";
				if (aa.contains("-"))
				{
					String[] hh = aa.split("-");

					if (hh.length > 0)
					{ bb = hh[0]; zip1.setText(bb);}
					if (hh.length > 1)
					{ bb = hh[1]; zip2.setText(bb);}

				}
				else
				{
					try
					{
						bb = aa.trim().substring(0, 5);zip1.setText(bb);
						bb = aa.trim().substring(5, 9);zip2.setText(bb);
					}
					catch (Exception e){}
				}
			}

			// Converts the profile's numeric month and year into the field texts through
			// PaymentUiUtils lookups.
			setValsForSpinnersMonth(payment.getCardExpMonth());
			setValsForSpinnersYear(payment.getCardExpYear());

			if (payment != null) {
				try {
					// The card icon is set only when the profile reports that a saved profile
					// exists.
					if (payment.isHasProfile()) {
						int imgId = UtilMethods.getCardType(payment).imageId(getActivity());

						if (imgId != -1)
							CCNo.setCompoundDrawablesWithIntrinsicBounds(0, 0, imgId, 0);

					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}

		@Override
		public void onProfileUpdated(boolean dataChanged) {
			// The one-time payment request is sent only when the profile update reports changed
			// data, using the method and inputData already stored in intntValues.
			if (dataChanged) {
				new OneTimePayServices(getActivity(), intntValues).execute();
			}
		}
	};

	/**
	 * @return the card data for the profile update call
	 */
	CCInputForUpdate getCCData() {
		CCInputForUpdate ccInputForUpdate = new CCInputForUpdate();
		// The card number is sent as shown in the field, including the spaces added by the
		// formatting watcher.
		ccInputForUpdate.setCardAccountNumber(CCNo.getText().toString());
		ccInputForUpdate.setNameOnCard(nameOnCCrd.getText().toString());
		// The member number is zero-padded to 8 digits, so "1234" becomes "00001234"; a
		// non-numeric member number throws.
		ccInputForUpdate.setCustomerAccountNumber(String.format("%08d", Integer.parseInt(AccountDtls.getAccountDtls().getMemberNumber())));
		// Empty month text leaves the expiry month unset.
		if (expmonth != null && expmonth.length() >= 0) {
			String string = expmonth.getText().toString();
			if (!string.isEmpty())
				ccInputForUpdate.setExpiryMonth(Long.parseLong(string));
		}
		if (expyear != null && expyear.length() >= 0) {
			String string = expyear.getText().toString();
			// two-digit year from the four-digit input
			if (!string.isEmpty())
				ccInputForUpdate.setExpiryYear(Long.parseLong(string.trim().substring(2, 4)));
		}
		// Converts the numeric code from rbutton into the text form PaymentCalls expects.
		ccInputForUpdate.setCardType(PaymentCalls.getCardTypeInString(getCardType()));
		ccInputForUpdate.setStreet("");
		ccInputForUpdate.setState("");
		ccInputForUpdate.setCity("");
		// The two zip parts are joined without a hyphen, so "12345" and "6789" give "123456789".
		ccInputForUpdate.setZip(this.zip1.getText().toString() + this.zip2.getText().toString());

		return ccInputForUpdate;
	}

	/**
	 * @Description: Navigation to Account List UI page
	 */
	private void gotoAccountList() {
		// Replaces the main content with AccountInfo for the same account and position, using
		// MainActivity's shared static transaction and fragment fields.
		MainActivity.ft = getActivity().getSupportFragmentManager()
				.beginTransaction();
		MainActivity.fragment = new AccountInfo();
		Bundle args = new Bundle();
		args.putString("mbrsep", mbrsep);
		args.putInt("position", pos);
		MainActivity.fragment.setArguments(args);
		MainActivity.ft.replace(R.id.activity_main_content_fragment,
				MainActivity.fragment);
		MainActivity.ft.commit();
	}


	/**
	 * Keeps letters, digits and '_'. Whitespace is kept only after at least one such character has
	 * been entered since the field was last empty, so leading spaces are dropped: typing " A B"
	 * into an empty field gives "A B".
	 */
	InputFilter name = new InputFilter() {
		boolean canEnterSpace = false;
		@Override
		public CharSequence filter(CharSequence source, int start, int end,
								   Spanned dest, int dstart, int dend) {
			// Resets the space rule whenever the field is empty again.
			if(nameOnCCrd.getText().toString().equals(""))
				canEnterSpace = false;

			StringBuilder builder = new StringBuilder();
			for (int i = start; i < end; i++) {
				char currentChar = source.charAt(i);
				if (Character.isLetterOrDigit(currentChar) || currentChar=='_') {
					builder.append(currentChar);
					canEnterSpace = true;
				}
				if (Character.isWhitespace(currentChar) && canEnterSpace) {
					builder.append(currentChar);
				}
			}
			// The returned text replaces the inserted characters, so any character that is not
			// allowed is discarded.
			return builder.toString();
		}
	};

	/***
	 * @Description: To set CC Month of Year value
	 */
	public void setValsForSpinnersMonth(int monthVal) {
		try {
			// Looks up the popup label for the numeric month and shows only the part before "-",
			// so "03-March" shows "03".
			String selectCCMnth = paymentUiUtils.getMonthKeyFromVal(Integer
					.toString((monthVal)));

			if (selectCCMnth != null && selectCCMnth.length() > 0) {
				String[] itmMnthVal = selectCCMnth.split("-");

				expmonth.setText(itmMnthVal[0]);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/***
	 * @Description: To set CC Year value
	 */
	public void setValsForSpinnersYear(int yearVal) {
		try {
			// Shows the year label that PaymentUiUtils maps to the profile's year value; an empty
			// or null result leaves the field unchanged.
			String selectCCYr = paymentUiUtils.getYearKeyFromVal(Integer
					.toString(yearVal));

			if (selectCCYr != null && selectCCYr.length() > 0) {
				expyear.setText(selectCCYr);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * Not cancelable; OK clears the given field, so a card of a type that is not allowed must be
	 * entered again.
	 */
	private void alertMessage(EditText editText, String mesg) {
		AlertDialog.Builder altDlt = new AlertDialog.Builder(getActivity());
		altDlt.setCancelable(false);
		altDlt.setTitle(Utils.getApplicationName(getActivity()));
		altDlt.setMessage(mesg);
		altDlt.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				editText.setText("");
			}
		});
		altDlt.show();
	}

	/**
	 * Not cancelable; the only button leads back to the account list.
	 */
	private void alertMessageBack() {
		AlertDialog.Builder altDlt = new AlertDialog.Builder(
				getActivity());
		altDlt.setCancelable(false);
		altDlt.setTitle(Utils.getApplicationName(getActivity()));
		altDlt.setMessage("No valid accounts to create One Time Payment.");
		altDlt.setPositiveButton("Back To Home",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						gotoAccountList();
					}
				});
		altDlt.show();
	}

	View.OnClickListener scanCardListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			// The card.io scanner is set to ask for the number only: no expiry, CVV or postal
			// code, no logo, no confirmation screen and no manual entry. It is started with
			// REQUEST_SCAN as the request code.
			Intent scanIntent = new Intent(getActivity(), CardIOActivity.class);

			scanIntent.putExtra("io.card.payment.requireExpiry", false);
			scanIntent.putExtra("io.card.payment.requireCVV", false);
			scanIntent.putExtra("io.card.payment.requirePostalCode", false);
			scanIntent.putExtra("io.card.payment.hideLogo", true);
			scanIntent.putExtra("io.card.payment.suppressConfirmation", true);
			scanIntent.putExtra("io.card.payment.suppressManual", true);

			startActivityForResult(scanIntent, REQUEST_SCAN);
		}
	};

	/**
	 * The adapter calls move() to send focus from a list row back to the name-on-card field.
	 */
	private OneTimePayListRecylerAdapter.CursorMoveListener cursorMoveListener = new OneTimePayListRecylerAdapter.CursorMoveListener() {
		@Override
		public void move() {
			nameOnCCrd.requestFocus();
		}
	};
}
