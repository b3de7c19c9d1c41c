/*
 * Screen for a one-time e-check payment. It loads the member's saved payment profile and linked
 * accounts, lets the user edit profile and bank details and choose a pay date and amount for each
 * account, then sends an update or delete request. Loading runs through the setUI task: its
 * onPostExecute decrypts the response, binds the views, parses tags into oneTimePayMap and the row
 * list, and fills the form. Submit and Delete both go through ECValidations, which checks fields
 * in a fixed order. genrtInputForUpdtAndDel then rebuilds the shared input buffer as XML, and
 * getAutoPayListData appends one block per list row. The finished XML and the chosen method name
 * go into intntValues, which OneTimePayServices receives when it starts. One date picker serves
 * both the birth date and each row's pay date, and the endDate and dobDate flags decide which
 * field gets the result.
 */
package com.seltelor.smartapps.comnui;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.seltelor.smartapps.Data;
import com.seltelor.smartapps.R;
import com.seltelor.smartapps.actvtmangngservs.CountTimer;
import com.seltelor.smartapps.cryptingUtil.CryptingUtil;
import com.seltelor.smartapps.services.OneTimePayServices;
import com.seltelor.smartapps.util.AlertBoxes;
import com.seltelor.smartapps.util.DecimalDigitsInputFilter;
import com.seltelor.smartapps.util.OneTimePayValidator;
import com.seltelor.smartapps.util.UtilMethods;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;

/**
 * Activity built on CountTimer. It relies on fields inherited from CountTimer (intntValues,
 * mbrsep, pos, appSettings, sharedPreferences) for its request parameters and settings.
 */
public class OneTimePayEcheckUI extends CountTimer {

	private static final int SHOW_DATE_PICK = 1;
	ListView oneTimePayList;
	public String oneTimePayData;
	StringBuffer input;
	ArrayList<String[]> oneTimePayListItmes;
	/**
	 * Rows parsed from the response's listitems, one map per linked account. The list adapter,
	 * orignlChecks and checkedBals all use the same index order.
	 */
	ArrayList<HashMap<String, String>> oneTimePayListParsedVals;
	/**
	 * Profile values keyed by tag name, filled by setTheDatainArrayListsForEasyAccsng. A tag that
	 * fails to parse is stored as an empty string rather than left out.
	 */
	HashMap<String, String> oneTimePayMap;
	TableLayout headings, headingsForParam36;
	RelativeLayout headingsXlarge, headingsForParam36Xlarge;
	UtilMethods utils;
	AlertBoxes alertUtil;
	EditText firstName, lastName, middleName, dateOfBirth, telPhn1, telPhn2, telPhn3;
	EditText compName, email, DrivLicenc, SSN1, SSN2, SSN3, adress, address2, city, zip1, zip2;
	EditText bankAccNo, bankAccNoConfirm, bankRoutingNo, bankRoutingNoConfirm;
	ArrayList countyCodeList, drivLicStatesList, suffixList;
	/**
	 * Rows accepted during submit validation. They are handed to
	 * OneTimePayValidator.checkAutoPayDraftExist to decide whether to warn before sending.
	 */
	private ArrayList<HashMap<String, String>> otp_autoPayExistListItems;
	TableRow ssn_lay;
	TableRow driverlic_lay;
	LinearLayout dob_val_lay;
	TextView dobLbl;
	/**
	 * The first entry is a blank placeholder, so spinner position 0 means nothing chosen, and the
	 * validators reject position 0. This list is also used to find the spinner position of a saved
	 * state code.
	 */
	String[] stateCodes = new String[] { " ", "AA", "AB", "AE", "AK", "AL", "AP", "AR", "AS", "AZ", "BC", "CA", "CO", "CT",
			"DC", "DE", "FL", "GA", "GU", "HI", "IA", "ID", "IL", "IN", "KS", "KY", "LA", "MA", "MB", "MD", "ME", "MI", "MN",
			"MO", "MS", "MT", "NB", "NC", "ND", "NE", "NF", "NH", "NJ", "NM", "NS", "NT", "NV", "NY", "OH", "OK", "ON", "OR",
			"PA", "PE", "PQ", "PR", "RI", "SC", "SD", "SK", "TN", "TX", "UT", "VA", "VI", "VT", "WA", "WI", "WV", "WY" };

	/**
	 * The spinner shows these names, while the saved profile and the request use the short codes
	 * below. Both arrays share indexes, so position 1 is USA and US.
	 */
	String[] countryCodes = new String[] { " ", "USA", "Canada", "Mexico" };
	String[] shortCountryCodes = new String[] { " ", "US", "CN", "MX" };
	Spinner countryCode, state, suffix, drivLicState;

	private OneTimePayValidator oneTimePayValidator;
	RadioButton checking, savings;
	/**
	 * Name suffix choices, also starting with a blank placeholder.
	 */
	String[] array_spinner = new String[] { " ", "Jr", "Sr", "I", "II", "III", "IV", "V", "VI", "VII", "VIII", "IX" };

	/**
	 * Day-of-month strings 01 to 28 after a leading blank, used to build the spinner adapter
	 * handed to the list adapter.
	 */
	String[] autopaydate = new String[] { "", "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12", "13",
			"14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28" };
	Button process, datePicker, delete;

	private String setProfile;

	boolean onCreateCalledECh = false;
	/**
	 * endDate and dobDate tell the shared date listener whether a picked date is a row's pay date
	 * or the birth date. param42 and parama43 turn on the routing and account confirmation fields
	 * and their checks.
	 */
	boolean endDate = false, dobDate = false, param42 = false, parama43 = false;

	int day, month, year;
	public EditText finalPayDate;

	/**
	 * True for each row that arrived with autochargecd 2. On submit it is compared with
	 * checkedBals to find accounts added or removed.
	 */
	public boolean orignlChecks[];
	boolean[] checkedBals;
	/**
	 * Set when a row fails validation in getAutoPayListData, which keeps the submit from sending.
	 */
	boolean dontUPdate = false;
	/**
	 * Reused by isValidAge to hold the birth date and today's date.
	 */
	Calendar calendar1 = Calendar.getInstance();
	Calendar calendar2 = Calendar.getInstance();
	/**
	 * The stored account number, or only its last four digits when masking is on.
	 * isNeedBankNoReEntr compares the unmasked part of the field against it.
	 */
	String bnkActNo;
	/**
	 * bankRtngNo is the routing number as shown in the form. ssnVal is the full dashed SSN, kept
	 * while the form shows a masked one. actType is C or S, taken from the radio buttons.
	 */
	String bankRtngNo = "", ssnVal = "", actType = "";
	/**
	 * Keeps checkAndShowEdit from showing its alert more than once.
	 */
	boolean singleEditShown = false;

	/** Called when the activity is first created. */

	@Override
	public void onCreate(Bundle onsavedInstanceState) {
		super.onCreate(onsavedInstanceState);

		// The title bar is removed only on OS versions below 3.0. It has to be requested before
		// any content view is set.
		if(Data.Account.osVersion < 3.0) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);

		}

		oneTimePayValidator = new OneTimePayValidator();
		// The extras carry the account key, the list position and any response loaded earlier.
		// Without extras, the inherited mbrsep and pos keep their values.
		Bundle intnt = getIntent().getExtras();
		if (intnt != null) {
			mbrsep = intnt.getString("mbrsep");
			pos = intnt.getInt("position");
			oneTimePayData = intnt.getString("oneTimePayData");
		}
		// Class-level copies on CountTimer, so other code that reads CountTimer sees the same
		// account and position.
		CountTimer.mbrsep = mbrsep;
		CountTimer.pos = pos;
		// Request parameters for the load call. payType EC marks the e-check flow.
		intntValues = new HashMap<String, Object>();
		intntValues.put("mbrsep", mbrsep);
		intntValues.put("position", pos);
		intntValues.put("payType", "EC");
		oneTimePayMap = new HashMap<String, String>();
		oneTimePayListItmes = new ArrayList<String[]>();
		oneTimePayListParsedVals = new ArrayList<HashMap<String, String>>();
		otp_autoPayExistListItems = new ArrayList<HashMap<String, String>>();
		utils = new UtilMethods(getApplicationContext());
		alertUtil = new AlertBoxes();

		// The method entry picks the service call. genrtInputForUpdtAndDel later switches it to
		// update or delete.
		intntValues.put("transType", "Echeck");
		intntValues.put("method", "GetOneTimePaymentDetails");
		input = new StringBuffer();

		// Preferences are read before the load task starts, so CountTimer's location fields are
		// set first.
		createPrefObj();
		// The form is built only after this load finishes, when setUI.onPostExecute binds the
		// views and fills them from the response.
		new setUI(this, intntValues).execute();

	}

	/**
	 * Binds every form view and installs the button handlers. It is called from
	 * setUI.onPostExecute after each load, so handlers are attached again whenever data is
	 * reloaded.
	 */
	public void initalizeUIComponants() {
		firstName = (EditText) findViewById(R.id.firstname1);
		lastName = (EditText) findViewById(R.id.lastname1);
		middleName = (EditText) findViewById(R.id.middlename1);
		suffix = (Spinner) findViewById(R.id.suffix1);
		dateOfBirth = (EditText) findViewById(R.id.dob1);
		telPhn1 = (EditText) findViewById(R.id.telephone1);
		telPhn2 = (EditText) findViewById(R.id.telephone2);
		telPhn3 = (EditText) findViewById(R.id.telephone3);
		compName = (EditText) findViewById(R.id.comapanyname1);
		email = (EditText) findViewById(R.id.email1);
		DrivLicenc = (EditText) findViewById(R.id.driverlic1);

		SSN1 = (EditText) findViewById(R.id.ssn1);
		SSN2 = (EditText) findViewById(R.id.ssn2);
		SSN3 = (EditText) findViewById(R.id.ssn3);
		adress = (EditText) findViewById(R.id.address1);
		city = (EditText) findViewById(R.id.city1);
		zip1 = (EditText) findViewById(R.id.zip1);
		zip2 = (EditText) findViewById(R.id.zip2);
		bankAccNo = (EditText) findViewById(R.id.bankaccno1);
		bankAccNoConfirm = (EditText) findViewById(R.id.bankaccnoconfirm1);
		bankRoutingNo = (EditText) findViewById(R.id.bankrno1);
		bankRoutingNoConfirm = (EditText) findViewById(R.id.bankrnoconfirm1);
		address2 = (EditText) findViewById(R.id.address2Val);
		datePicker = (Button) findViewById(R.id.datepicker);
		delete = (Button) findViewById(R.id.delete);
		dobLbl = (TextView) findViewById(R.id.dob);
		ssn_lay = (TableRow) findViewById(R.id.ssn_lay);
		driverlic_lay = (TableRow) findViewById(R.id.driverlic_lay);
		dob_val_lay = (LinearLayout) findViewById(R.id.dob_val_lay);

		drivLicState = (Spinner) findViewById(R.id.driverlicstate1);
		countryCode = (Spinner) findViewById(R.id.countrycode1);
		state = (Spinner) findViewById(R.id.state1);
		checking = (RadioButton) findViewById(R.id.checking);
		savings = (RadioButton) findViewById(R.id.savings);

		try {
			// The phone watchers chain each part to the next box. A failure while attaching them
			// is ignored.
			telPhn1.addTextChangedListener(new UtilMethods.phoneNumberTextWatcher(telPhn1, telPhn2));
			telPhn2.addTextChangedListener(new UtilMethods.phoneNumberTextWatcher(telPhn2, telPhn3));

		} catch (Exception e) {

		}
		oneTimePayList = (ListView) findViewById(R.id.accountinfoview);
		// Heading views depend on the layout: xlarge layouts use RelativeLayout and the others
		// TableLayout, so the casts must follow the screen flag.
		if (Data.Account.xlargeScreen) {
			headingsXlarge = (RelativeLayout) findViewById(R.id.headings);
			headingsForParam36Xlarge = (RelativeLayout) findViewById(R.id.headingsForParam36);
		} else {
			headings = (TableLayout) findViewById(R.id.headings);
			headingsForParam36 = (TableLayout) findViewById(R.id.headingsForParam36);

		}
		// The birth date is set only through the picker. The listener enables the field just long
		// enough to write into it.
		dateOfBirth.setEnabled(false);
		// On xlarge screens the param-36 heading row is hidden and the default heading is shown.
		if (Data.Account.xlargeScreen) {
			headingsXlarge = (RelativeLayout) findViewById(R.id.headings);
			headingsForParam36Xlarge = (RelativeLayout) findViewById(R.id.headingsForParam36);
			headingsXlarge.setVisibility(View.VISIBLE);
			headingsForParam36Xlarge.setVisibility(View.GONE);

		}

		process = (Button) findViewById(R.id.submit);
		process.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Submit runs the full profile and row validation.
				ECValidations(true, false);
			}

		});

		datePicker.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// These flags send the picker result to the birth date field.
				dobDate = true;
				endDate = false;
				showPicker(dateOfBirth.getText().toString());
			}
		});

		delete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Delete checks only the e-mail before asking for confirmation.
				ECValidations(false, true);
			}
		});

		arrangeUI();
	}

	/**
	 * Hides the confirmation rows unless coop parameters 42 (routing) and 43 (account) are 1. The
	 * flags set here also gate the matching checks in ECValidations and isNeedBankNoReEntr.
	 */
	public void arrangeUI() {

		if (appSettings.getINT_COOPPARM_42() == 1) {
			param42 = true;
		}
		if (appSettings.getINT_COOPPARM_43() == 1) {
			parama43 = true;
		}
		if (!param42) {
			TextView bankrnoconfirm = (TextView) findViewById(R.id.bankrnoconfirm);
			EditText bankrnoconfirm1 = (EditText) findViewById(R.id.bankrnoconfirm1);
			bankrnoconfirm.setVisibility(View.GONE);
			bankrnoconfirm1.setVisibility(View.GONE);

		}

		if (!parama43) {
			TextView bankrnoconfirm = (TextView) findViewById(R.id.bankaccnoconfirm);
			EditText bankrnoconfirm1 = (EditText) findViewById(R.id.bankaccnoconfirm1);
			bankrnoconfirm.setVisibility(View.GONE);
			bankrnoconfirm1.setVisibility(View.GONE);

		}
	}

	/**
	 * Warns that a draft exists for a chosen account. OK still sends the request already built in
	 * intntValues; Cancel sends nothing.
	 */
	private void showAutoPayDraftExistAlert(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setCancelable(false);
		builder.setMessage(msg);
		builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				new OneTimePayServices(OneTimePayEcheckUI.this, intntValues).execute();
			}

		});
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}

		});
		final AlertDialog alert = builder.create();
		alert.setCanceledOnTouchOutside(false);
		alert.show();
	}

	/**
	 * Splits the stored phone into area, exchange and line parts. A 12-character value is read as
	 * dashed, so 555-123-4567 gives 555, 123 and 4567; a 10-digit value is cut 3-3-4. An area code
	 * of 000 is left blank, which matches genrtInputForUpdtAndDel sending 000 when the area box is
	 * empty. Values of 7 characters or fewer are ignored.
	 */
	public void setTelePhnNO() {
		String telPhnNo = oneTimePayMap.get("telephone");
		if (telPhnNo != null && !telPhnNo.trim().equals("") && telPhnNo.length() > 7) {
			try {
				if (telPhnNo.trim().length() == 12) {
					if (!telPhnNo.substring(0, 3).equals("000")) {
						telPhn1.setText(telPhnNo.substring(0, 3));
					}
					telPhn2.setText(telPhnNo.substring(4, 7));
					telPhn3.setText(telPhnNo.substring(8, 12));
				} else if (telPhnNo.trim().length() == 10) {
					if (!telPhnNo.substring(0, 3).equals("000")) {
						telPhn1.setText(telPhnNo.substring(0, 3));
					}
					telPhn2.setText(telPhnNo.substring(3, 6));
					telPhn3.setText(telPhnNo.substring(6, 10));
				} else {
					// Other lengths are split on dashes, or on spaces if there are no dashes. Two
					// parts fill only the exchange and line boxes. Any exception leaves the boxes
					// as they were.
					String[] phnArr = null;
					if (telPhnNo.contains("-")) {
						phnArr = telPhnNo.split("-");
					} else if (telPhnNo.contains(" ")) {
						phnArr = telPhnNo.split(" ");
					}
					if (phnArr.length > 2) {
						if (phnArr[0].trim().equals("000")) {
							telPhn1.setText("");
						} else {
							telPhn1.setText(phnArr[0]);
						}
						telPhn2.setText(phnArr[1]);
						telPhn3.setText(phnArr[2]);
					} else if (phnArr.length > 1) {
						telPhn2.setText(phnArr[0]);
						telPhn3.setText(phnArr[1]);
					}
				}
			} catch (Exception e) {

			}
		}
	}

	/**
	 * Spaces and dashes are removed first. Six to nine remaining characters are split after the
	 * fifth, so 12345-6789 becomes 123456789, then 12345 and 6789. Exactly five characters go into
	 * zip1 alone, and values shorter than five are ignored.
	 */
	public void setZipVal() {
		try {
			String zipVal = oneTimePayMap.get("zip");
			if (zipVal != null && !zipVal.trim().equals("") && zipVal.length() >= 5) {
				String finalZipVal = zipVal.replace(" ", "").replace("-", "");
				if (finalZipVal.trim().length() == 10) {
					zip1.setText(finalZipVal.substring(0, 5));
					zip2.setText(finalZipVal.substring(6, 10));
				} else if (finalZipVal.trim().length() <= 9 && finalZipVal.trim().length() > 5) {
					zip1.setText(finalZipVal.substring(0, 5));
					zip2.setText(finalZipVal.substring(5, finalZipVal.trim().length()));

				} else {
					zip1.setText(finalZipVal);
				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * An SSN made only of zeros and dashes counts as none and clears the boxes. A 9-digit or
	 * dashed SSN is split into the three boxes, its full dashed form is kept in ssnVal, and the
	 * first two boxes are then masked with asterisks so only the last four show.
	 * genrtInputForUpdtAndDel sends ssnVal while the mask stays in place.
	 */
	public void setSSN() {
		try {
			String SSNVal = oneTimePayMap.get("ProfileSSN");
			if (SSNVal != null && !SSNVal.replace(" ", "").trim().equals("")
					&& SSNVal.replace("-", "").replace("0", "").trim().equals("")) {

				SSN1.setText("");
				SSN2.setText("");
				SSN3.setText("");
			} else if (SSNVal != null && !SSNVal.replace(" ", "").trim().equals("") && SSNVal.length() == 9) {
				// For example, 123456789 fills the boxes as 123, 45 and 6789 and sets ssnVal to
				// 123-45-6789.
				SSN1.setText(SSNVal.substring(0, 3));
				SSN2.setText(SSNVal.substring(3, 5));
				SSN3.setText(SSNVal.substring(5, 9));
				ssnVal = SSNVal.substring(0, 3);
				ssnVal += "-" + SSNVal.substring(3, 5);
				ssnVal += "-" + SSNVal.substring(5, 9);
				SSN1.setText("***");
				SSN2.setText("**");
			} else if (SSNVal != null && !SSNVal.trim().equals("") && SSNVal.length() >= 10) {
				String[] SSN = SSNVal.split("-");
				SSN1.setText(SSN[0]);
				SSN2.setText(SSN[1]);
				SSN3.setText(SSN[2]);
				ssnVal = SSN[0];
				ssnVal += "-" + SSN[1];
				ssnVal += "-" + SSN[2];
				SSN1.setText("***");
				SSN2.setText("**");
			} else {
				// Any other value is kept unsplit in ssnVal.
				ssnVal = oneTimePayMap.get("ProfileSSN");
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Fills the country, suffix and both state spinners, then selects each saved value by its
	 * index in the matching list. The country is matched by its short code in shortCountryCodes,
	 * whose indexes line up with the names shown. An exception stops the remaining selections.
	 */
	public void setSpinnerVals() {
		try {
			countyCodeList = new ArrayList<String>();
			suffixList = new ArrayList<String>();

			drivLicStatesList = new ArrayList<String>();

			Collections.addAll(drivLicStatesList, stateCodes);

			Collections.addAll(countyCodeList, shortCountryCodes);

			Collections.addAll(suffixList, array_spinner);

			ArrayAdapter<String> adapter_country;

			if (Data.Account.xlargeScreen) {
				adapter_country = utils.creatSpinAdapterXlarge(countryCodes, this);
			} else {
				adapter_country = utils.creatSpinAdapter(countryCodes, this);
			}

			countryCode.setAdapter(adapter_country);

			ArrayAdapter ay = null;
			if (Data.Account.xlargeScreen) {
				ay = utils.creatSpinAdapterXlarge(array_spinner, this);
			} else {
				ay = utils.creatSpinAdapter(array_spinner, this);
			}
			suffix.setAdapter(ay);

			ArrayAdapter adapter = null;
			if (Data.Account.xlargeScreen) {
				adapter = utils.creatSpinAdapterXlarge(stateCodes, this);
			} else {
				adapter = utils.creatSpinAdapter(stateCodes, this);
			}
			drivLicState.setAdapter(adapter);
			// One state adapter serves both the licence state spinner and the address state
			// spinner.
			state.setAdapter(adapter);

			drivLicState.setSelection(drivLicStatesList.indexOf(oneTimePayMap.get("DriverLicenceState").trim()));

			suffix.setSelection(suffixList.indexOf(oneTimePayMap.get("suffix").trim()));

			countryCode.setSelection(countyCodeList.indexOf(oneTimePayMap.get("countryCode").trim()));
			state.setSelection(drivLicStatesList.indexOf(oneTimePayMap.get("state").trim()));
		} catch (Exception e) {

		}
	}

	/**
	 * Reads each profile tag from the response into oneTimePayMap, then parses the listitem rows.
	 * orignlChecks records for each row whether autochargecd is 2, the value the list adapter
	 * shows as checked for EC.
	 */
	public void setTheDatainArrayListsForEasyAccsng() {
		try {
			String[] tags = { "haveAutoPayCC", "haveAutoPayEC", "firstName", "lastName", "middleName", "suffix",
					"companyName", "telephone", "emailAddress", "address1", "address2", "city", "state", "zip",
					"countryCode", "bankRouting", "bankAcctNumber", "bankAcctNumber", "DriverLicenceNumber",
					"DriverLicenceState", "BirthDate", "ProfileSSN", "AccountType" };
			for (int i = 0; i < tags.length; i++) {
				String mapKey = tags[i];
				try {
					String mapValue = utils.getTheNodeValue(oneTimePayData, mapKey).trim();
					oneTimePayMap.put(mapKey, mapValue);

				} catch (Exception e) {
					oneTimePayMap.put(mapKey, "");
				}

			}
			try {
				oneTimePayListParsedVals = utils.parseListofTagsToArryLst("listitem", "listitems", oneTimePayData);
			} catch (Exception e) {
				oneTimePayListParsedVals = null;

			}
			orignlChecks = new boolean[oneTimePayListParsedVals.size()];
			for (int i = 0; i < oneTimePayListParsedVals.size(); i++) {
				// For example, rows with autochargecd 2, 0 and 3 give orignlChecks true, false and
				// false.
				if (Integer.parseInt(oneTimePayListParsedVals.get(i).get("autochargecd")) == 2) {
					orignlChecks[i] = true;
				} else
					orignlChecks[i] = false;

			}

		} catch (Exception e) {

		}
	}

	/**
	 * Copies the parsed profile values into the form and builds the accounts list. Steps that can
	 * fail on a missing value are wrapped on their own, so later fields still get filled.
	 */
	void setDataForUIComps() {
		try {
			firstName.setText(oneTimePayMap.get("firstName"));
			lastName.setText(oneTimePayMap.get("lastName"));
			middleName.setText(oneTimePayMap.get("middleName"));

			try {
				// 00/00/0000 means no stored birth date and leaves the field empty.
				if (oneTimePayMap.get("BirthDate") != null
						&& !oneTimePayMap.get("BirthDate").trim().equals("00/00/0000"))
					dateOfBirth.setText(oneTimePayMap.get("BirthDate"));
			} catch (Exception e) {

			}

			try {
				setTelePhnNO();
				setZipVal();
				setSSN();
				compName.setText(oneTimePayMap.get("companyName"));
				email.setText(oneTimePayMap.get("emailAddress"));
				DrivLicenc.setText(oneTimePayMap.get("DriverLicenceNumber"));
			} catch (Exception e) {

			}

			adress.setText(oneTimePayMap.get("address1"));
			address2.setText(oneTimePayMap.get("address2"));
			city.setText(oneTimePayMap.get("city"));

			// When coop parameter 26 is 1, only the last four digits are shown: 123456789 gives
			// bnkActNo 6789 and the field **********6789. Otherwise the full number is shown and
			// kept.
			if (appSettings.getInt_coopParm_26() == 1) {
				if (oneTimePayMap.get("bankAcctNumber") != null
						&& !oneTimePayMap.get("bankAcctNumber").trim().equals("")) {
					bnkActNo = oneTimePayMap.get("bankAcctNumber").trim()
							.substring(oneTimePayMap.get("bankAcctNumber").trim().length() - 4,
									oneTimePayMap.get("bankAcctNumber").trim().length());
					bankAccNo.setText("**********" + bnkActNo);
				} else {
					bankAccNo.setText("");
					bnkActNo = "";
				}
			} else {
				if (oneTimePayMap.get("bankAcctNumber") != null
						&& !oneTimePayMap.get("bankAcctNumber").trim().equals("")) {
					bankAccNo.setText(oneTimePayMap.get("bankAcctNumber"));
					bnkActNo = oneTimePayMap.get("bankAcctNumber").trim();
				}
			}

			try {
				// A 10-character routing value drops its first character, so 0123456789 shows as
				// 123456789. Other values are shown trimmed. The shown value is kept in bankRtngNo
				// for change detection.
				if (oneTimePayMap.get("bankRouting") != null && !oneTimePayMap.get("bankRouting").trim().equals("")
						&& oneTimePayMap.get("bankRouting").trim().length() == 10) {
					bankRtngNo = oneTimePayMap.get("bankRouting").trim().substring(1, 10);
				} else {
					bankRtngNo = oneTimePayMap.get("bankRouting").trim();
				}
			} catch (Exception e) {

			}
			bankRoutingNo.setText(bankRtngNo);

			// Any account type containing S selects savings; every other value selects checking.
			if (oneTimePayMap.get("AccountType").contains("S")) {
				savings.setChecked(true);
			} else {
				checking.setChecked(true);
			}

			// The adapter gets the day spinner adapter and an inflater. The list is then sized by
			// UtilMethods.setListViewHeightBasedOnChildren.
			ArrayAdapter<String> spinnerAdapter = null;
			if (Data.Account.xlargeScreen) {
				spinnerAdapter = utils.creatSpinAdapterXlarge(autopaydate, this);
			} else {
				spinnerAdapter = utils.creatSpinAdapterAutoPay(autopaydate, this);
			}
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			oneTimePayList.setAdapter(
					new OneTimePayListAdapter_xlarge(oneTimePayListParsedVals, this, "EC", spinnerAdapter, inflater));
			UtilMethods.setListViewHeightBasedOnChildren(oneTimePayList);

			// Delete stays hidden unless at least one row has autochargecd 2.
			delete.setVisibility(View.GONE);
			 for(HashMap<String, String> map:oneTimePayListParsedVals){
				 if(Integer.parseInt(map.get("autochargecd").toString())==2){
					 delete.setVisibility(View.VISIBLE);
				 }
			 }

		} catch (Exception e) {

		}

	}

	/**
	 * When parameter 24 is 0, the SSN, licence and birth date rows are hidden. ECValidations skips
	 * the birth date and licence checks in the same case.
	 */
	void setFieldsOnParam24() {
		if (appSettings.getParam24() == 0) {
			ssn_lay.setVisibility(View.GONE);
			driverlic_lay.setVisibility(View.GONE);
			dobLbl.setVisibility(View.GONE);
			dob_val_lay.setVisibility(View.GONE);
		}
	}

	/**
	 * Runs the form checks in a fixed order, shows an alert for the first failure and focuses that
	 * field. The request is built and sent only when every check passes. On submit, the bank
	 * checks run only inside the zip-present branch, so an empty zip stops at the zip message. On
	 * delete, only the e-mail is checked before a confirmation dialog.
	 */
	void ECValidations(boolean isSubmitProfile, boolean isDelete) {
		try {
			// actType is set first because isNeedBankNoReEntr compares it with the saved account
			// type.
			if (checking.isChecked()) {
				actType = "C";
			} else {
				actType = "S";
			}
			if (isSubmitProfile) {
				if (firstName.getText().toString().trim().equals("")) {
					alertUtil.alertUtil(this, "First Name: The required field is empty.");
					firstName.requestFocus();
				} else if (lastName.getText().toString().trim().equals("")) {
					alertUtil.alertUtil(this, "Last Name: The required field is empty.");
					lastName.requestFocus();
				} else if (appSettings.getParam24() != 0 && dateOfBirth.getText().toString().trim().equals("")) {
					alertUtil.alertUtil(this, "Date of Birth: The required field is empty.");
					dateOfBirth.requestFocus();
				} else if ((appSettings.getParam24() != 0) && (!isValidAge())) {
					alertUtil.alertUtil(this, "Date of Birth: The customer must be at least 16 years of age.");
					dateOfBirth.requestFocus();
				} else if ((telPhn1.getText().toString() + telPhn2.getText().toString() + telPhn3.getText().toString())
						.toString().trim().length() <= 0) {
					alertUtil.alertUtil(this, "Telephone: The required field is empty.");
					telPhn1.requestFocus();
				} else if (!utils.validateNo(telPhn1.getText().toString(), telPhn2.getText().toString(),
						telPhn3.getText().toString())) {
					alertUtil.alertUtil(this, "Telephone: Invalid Telephone Number.");
					telPhn1.requestFocus();
				}

				else if (email.getText().toString().trim().equals("")) {
					alertUtil.alertUtil(this, "E-Mail ID: The required field is empty.");
					email.requestFocus();
				} else if (!utils.isValidEmail(email.getText().toString().trim())) {
					alertUtil.alertUtil(this, "E-Mail ID: Invalid e-mail address format.");
					email.requestFocus();
				} else if ((appSettings.getParam24() != 0) && (DrivLicenc.getText().toString().trim().equals(""))) {
					alertUtil.alertUtil(this, "Driver's License: The required field is empty.");
					DrivLicenc.requestFocus();
				} else if ((appSettings.getParam24() != 0) && (drivLicState.getSelectedItemPosition() <= 0)) {
					alertUtil.alertUtil(this, "Driver's License State: The required field is empty.");
					drivLicState.requestFocus();
				} else if ((SSN1.getText().toString() + SSN2.getText().toString() + SSN3.getText().toString())
						.length() > 0
						&& (SSN1.getText().toString() + SSN2.getText().toString() + SSN3.getText().toString())
								.trim().length() != 9) {
					alertUtil.alertUtil(this, "SSN: Invalid SSN format, a nine digit number is required.");
					SSN1.requestFocus();
				} else if (shouldReEntrSSN()) {
					alertUtil.alertUtil(this, "SSN: Re-enter complete SSN.");
					SSN1.requestFocus();
				}

				else if (adress.getText().toString().trim().equals("")) {
					alertUtil.alertUtil(this, "Address: The required field is empty.");
					adress.requestFocus();

				} else if (city.getText().toString().trim().equals("")) {
					alertUtil.alertUtil(this, "City: The required field is empty.");
					city.requestFocus();

				} else if (state.getSelectedItemPosition() <= 0) {
					alertUtil.alertUtil(this, "State: The required field is empty.");
					state.requestFocus();
				}

				else if ((zip1.getText().toString() != null && !zip1.getText().toString().trim().equals(""))
						|| (zip2.getText().toString() != null && !zip2.getText().toString().trim().equals(""))) {

					// The zip is rejected when zip1 is not five characters, is 00000 or starts
					// with 000, or when zip2 is filled but both parts together are not nine
					// characters. So 12345 with 678 fails and 12345 with 6789 passes.
					if ((zip1.getText().toString() != null && !zip1.getText().equals(""))
							&& (zip1.getText().toString().length() > 0 && zip1.getText().toString().length() != 5
									|| zip1.getText().toString().trim().equals("00000")
									|| (zip1.getText().toString().length() > 0
											&& zip1.getText().toString().trim().charAt(0) == '0'
											&& zip1.getText().toString().trim().charAt(1) == '0'
											&& zip1.getText().toString().trim().charAt(2) == '0')
									|| (zip2.getText().toString().length() > 0
											&& (zip1.getText().toString() + zip2.getText().toString()).length() != 9))) {
						alertUtil.alertUtil(this, "Zip: Invalid zip format.");
						zip1.requestFocus();
					}

					else if (countryCode.getSelectedItemPosition() <= 0) {
						alertUtil.alertUtil(this, "Country Code: The required field is empty.");
						countryCode.requestFocus();

					} else if (bankRoutingNo.getText().toString().trim().equals("")) {
						alertUtil.alertUtil(this, "Routing Number: The required field is empty.");
						bankRoutingNo.requestFocus();
					} else if (bankRoutingNo.getText().toString().trim().length() < 9) {
						alertUtil.alertUtil(this, "Routing Number: You must enter a 9 digit numeric value.");
						bankRoutingNo.requestFocus();

					} else if ((bankRoutingNoConfirm.getText().toString().trim().equals("")) && (param42)) {
						alertUtil.alertUtil(this,
								"Confirm Routing Number: The required field is empty.");
						bankRoutingNoConfirm.requestFocus();
					} else if ((bankRoutingNoConfirm.getText().toString().trim().length() < 9) && (param42)) {
						alertUtil.alertUtil(this,
								"Confirm Routing Number: You must enter a 9 digit numeric value.");
						bankRoutingNoConfirm.requestFocus();

					} else if ((!bankRoutingNoConfirm.getText().toString().trim()
							.equals(bankRoutingNo.getText().toString().trim())) && (param42)) {
						alertUtil.alertUtil(this, "Confirm Routing Number: Bank routing numbers must match.");
						bankRoutingNoConfirm.requestFocus();
					} else if (bankAccNo.getText().toString().trim().equals("")) {
						alertUtil.alertUtil(this, "Account Number: The required field is empty.");
						bankAccNo.requestFocus();
					} else if ((bankAccNo.getText().toString().trim().contains("*")) && (isNeedBankNoReEntr())) {
						alertUtil.alertUtil(this, "Account Number: Please enter full Account Number.");
						bankAccNo.requestFocus();
					} else if (bankAccNoConfirm.getText().toString().trim().equals("") && parama43) {
						alertUtil.alertUtil(this,
								"Confirm Account Number: The required field is empty.");
						bankAccNoConfirm.requestFocus();
					} else if (!bankAccNoConfirm.getText().toString().trim()
							.equals(bankAccNo.getText().toString().trim()) && parama43) {
						alertUtil.alertUtil(this, "Confirm Account Number: Bank account numbers must match.");
						bankAccNoConfirm.requestFocus();

					} else {
						// Cleared before building, so the draft check sees only rows accepted in
						// this pass.
						otp_autoPayExistListItems.clear();
						// genrtInputForUpdtAndDel returns false only when no account is selected.
						// A failing row shows its own alert and sets dontUPdate instead.
						if (genrtInputForUpdtAndDel(isSubmitProfile, isDelete)) {
							if (!dontUPdate) {
								// A non-null message means a draft conflict, which is shown before
								// sending.
								String autoPayDraftExistAlt = oneTimePayValidator
										.checkAutoPayDraftExist(otp_autoPayExistListItems);
								if (autoPayDraftExistAlt != null) {
									showAutoPayDraftExistAlert(autoPayDraftExistAlt);
								} else {
									new OneTimePayServices(OneTimePayEcheckUI.this, intntValues).execute();
								}
							}
						}
					}
				}

				else {
					// Neither zip part was entered.
					alertUtil.alertUtil(this, "Zip: The required field is empty.");
					zip1.requestFocus();
				}

			} else {
				if (email.getText().toString().trim().equals("")) {
					alertUtil.alertUtil(this, "E-Mail ID: The required field is empty.");
					email.requestFocus();
				} else if (!utils.isValidEmail(email.getText().toString().trim())) {
					alertUtil.alertUtil(this, "E-Mail ID: Invalid e-mail address format.");
					email.requestFocus();
				} else if (genrtInputForUpdtAndDel(isSubmitProfile, isDelete)) {
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setCancelable(false);
					builder.setMessage(
							"You are about to delete your One-time Payment by E-check Profile. Do you want to do this?");
					builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							new OneTimePayServices(OneTimePayEcheckUI.this, intntValues).execute();

						}

					});
					builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}

					});

					builder.show();

				}

			}
		}

		catch (Exception e) {

		}
	}

	/**
	 * Parses the MM/dd/yyyy birth date and counts whole years up to today. The parsed 1-based
	 * month goes in unchanged while today's 0-based month gets one added, so both calendars carry
	 * the same shift. Age is the year difference, less one if the birth month, or the day within
	 * that month, has not been reached yet. A future date gives 0. Returns true only when age is
	 * above 16: a year difference of 17 with the birth day one day ahead gives 16, so false.
	 */
	public boolean isValidAge() {
		GregorianCalendar calendar = new GregorianCalendar();
		int curMonth = calendar.get(Calendar.MONTH);
		int curYear = calendar.get(Calendar.YEAR);
		int curDay = calendar.get(Calendar.DAY_OF_MONTH);
		String selDOB = dateOfBirth.getText().toString();
		String[] spltSelDOB = selDOB.split("/");
		int selMonth = Integer.parseInt(spltSelDOB[0]);
		int selDay = Integer.parseInt(spltSelDOB[1]);
		int selYear = Integer.parseInt(spltSelDOB[2]);

		long age = 0;
		calendar1.set(selYear, selMonth, selDay);
		calendar2.set(curYear, curMonth + 1, curDay);

		if (calendar1.after(calendar2)) {
			age = 0;
		} else {
			int year1 = calendar2.get(Calendar.YEAR);
			int year2 = calendar1.get(Calendar.YEAR);
			age = year1 - year2;
			int month1 = calendar2.get(Calendar.MONTH);
			int month2 = calendar1.get(Calendar.MONTH);
			if (month2 > month1) {
				age--;
			} else if (month1 == month2) {
				int day1 = calendar2.get(Calendar.DAY_OF_MONTH);
				int day2 = calendar1.get(Calendar.DAY_OF_MONTH);
				if (day2 > day1) {
					age--;
				}
			}
		}
		return age > 16;
	}

	/**
	 * Decides whether a partly edited masked SSN must be typed again in full. It applies only when
	 * the saved SSN has more than 10 characters, such as the dashed 11-character form. Boxes with
	 * no asterisks always pass. Re-entry is needed when a mask remains but the last four changed,
	 * when only one of the first two boxes is masked, or when a mask is not exactly *** or **. For
	 * example, ***, ** and 6789 against 123-45-6789 falls through to the last branch and returns
	 * false.
	 */
	boolean shouldReEntrSSN() {
		boolean isReEntireSSN = false;
		String SSN1SR = SSN1.getText().toString();
		String SSN2SR = SSN2.getText().toString();
		String SSN3SR = SSN3.getText().toString();
		String profileSSN = oneTimePayMap.get("ProfileSSN");

		if (profileSSN != null && !profileSSN.trim().equals("") && profileSSN.length() > 10) {
			String SSN = profileSSN;
			String[] SSN_values = SSN.split("-");
			String SSN_1 = SSN_values[0];
			String SSN_2 = SSN_values[1];
			String SSN_3 = SSN_values[2];

			if ((!SSN1SR.contains("*") && !SSN2SR.contains("*") && SSN3SR.equals(SSN_3))
					|| ((SSN3SR.equals(SSN_3)) && (!SSN1SR.contains("*") && !SSN2SR.contains("*")))) {

			} else if (!SSN3SR.equals(SSN_3) && SSN1SR.contains("*")) {
				isReEntireSSN = true;

			} else if (!SSN3SR.equals(SSN_3) && SSN2SR.contains("*")) {
				isReEntireSSN = true;

			} else if (!SSN1SR.contains("*") && SSN2SR.contains("*")) {
				isReEntireSSN = true;

			} else if (SSN1SR.contains("*") && !SSN2SR.contains("*")) {
				isReEntireSSN = true;

			} else if (SSN1SR.contains("*") && !SSN1SR.equals("***")) {
				isReEntireSSN = true;

			} else if (SSN2SR.contains("*") && !SSN2SR.equals("**")) {
				isReEntireSSN = true;

			} else if (SSN1SR.contains("*") && !SSN2SR.contains("*")) {
				isReEntireSSN = true;

			} else {
				isReEntireSSN = false;

			}

		}

		return isReEntireSSN;
	}

	/**
	 * Decides whether a masked account number must be typed in full. It is always true when
	 * account confirmation (parameter 43) is on. Otherwise it is true when any non-empty saved
	 * value differs from the form: names, address, city, state, zip, country, routing, account,
	 * phone and account type, plus birth date and licence number and state when parameter 24 is
	 * non-zero. Dates, zips and phones are compared with slashes or dashes removed, so a saved
	 * 555-123-4567 matches boxes 555, 123 and 4567.
	 */
	boolean isNeedBankNoReEntr() {
		if (parama43) {
			return true;
		} else if ((appSettings.getParam24() != 0)
				&& ((!oneTimePayMap.get("firstName").trim().equals("")
						&& !oneTimePayMap.get("firstName").trim().equals(firstName.getText().toString()))
						|| (!oneTimePayMap.get("lastName").trim().equals("")
								&& !oneTimePayMap.get("lastName").trim().equals(lastName.getText().toString()))
						|| (!oneTimePayMap.get("BirthDate").trim().equals("")
								&& !oneTimePayMap.get("BirthDate").replace("/", "").trim()
										.equals(dateOfBirth.getText().toString().replace("/", "")))
						|| (!oneTimePayMap.get("DriverLicenceNumber").trim().equals("")
								&& !oneTimePayMap.get("DriverLicenceNumber").trim()
										.equals(DrivLicenc.getText().toString()))
						|| (!oneTimePayMap.get("DriverLicenceState").trim().equals("")
								&& !oneTimePayMap.get("DriverLicenceState").trim().replace("-", "")
										.equals(drivLicState.getSelectedItem().toString()))
						|| (!oneTimePayMap.get("address1").trim().equals("")
								&& !oneTimePayMap.get("address1").trim().equals(adress.getText().toString()))
						|| (!oneTimePayMap.get("city").trim().equals("")
								&& !oneTimePayMap.get("city").trim().equals(city.getText().toString()))
						|| (!oneTimePayMap.get("state").trim().equals("")
								&& !oneTimePayMap.get("state").trim().equals(state.getSelectedItem().toString()))
						|| (!oneTimePayMap.get("zip").trim().equals("") && !oneTimePayMap.get("zip")
								.replace("-", "").trim().equals(zip1.getText().toString() + zip2.getText().toString()))
						|| (!oneTimePayMap.get("countryCode").trim().equals("")
								&& (countyCodeList.indexOf(countryCode.getSelectedItem().toString()) >= 0)
								&& !oneTimePayMap.get("countryCode").trim()
										.equals(shortCountryCodes[countryCode.getSelectedItemPosition()]))
						|| (!oneTimePayMap.get("bankRouting").trim().equals("")
								&& !bankRtngNo.equals(bankRoutingNo.getText().toString()))
						|| (!oneTimePayMap.get("bankAcctNumber").trim().equals("")
								&& (((bankAccNo.getText().toString().contains("*"))
										&& !bnkActNo.equals(bankAccNo.getText().toString().replace("*", "")))
										|| (!bankAccNo.getText().toString().contains("*")
												&& !oneTimePayMap.get("bankAcctNumber").trim()
														.equals(bankAccNo.getText().toString().replace("*", "")))))
						|| (!oneTimePayMap.get("telephone").trim().equals("") && !oneTimePayMap.get("telephone")
								.replace("-", "").trim().equals(telPhn1.getText().toString()
										+ telPhn2.getText().toString() + telPhn3.getText().toString()))
						|| (!oneTimePayMap.get("AccountType").trim().equals("")
								&& !oneTimePayMap.get("AccountType").replace("-", "").trim().equals(actType)))) {
			return true;
		} else if ((appSettings.getParam24() == 0)
				&& ((!oneTimePayMap.get("firstName").trim().equals("")
						&& !oneTimePayMap.get("firstName").trim().equals(firstName.getText().toString()))
						|| (!oneTimePayMap.get("lastName").trim().equals("")
								&& !oneTimePayMap.get("lastName").trim().equals(lastName.getText().toString()))
						|| (!oneTimePayMap.get("address1").trim().equals("")
								&& !oneTimePayMap.get("address1").trim().equals(adress.getText().toString()))
						|| (!oneTimePayMap.get("city").trim().equals("")
								&& !oneTimePayMap.get("city").trim().equals(city.getText().toString()))
						|| (!oneTimePayMap.get("state").trim().equals("")
								&& !oneTimePayMap.get("state").trim().equals(state.getSelectedItem().toString()))
						|| (!oneTimePayMap.get("zip").trim().equals("") && !oneTimePayMap.get("zip")
								.replace("-", "").trim().equals(zip1.getText().toString() + zip2.getText().toString()))
						|| (!oneTimePayMap.get("countryCode").trim().equals("")
								&& (countyCodeList.indexOf(countryCode.getSelectedItem().toString()) >= 0)
								&& !oneTimePayMap.get("countryCode").trim()
										.equals(shortCountryCodes[countryCode.getSelectedItemPosition()]))
						|| (!oneTimePayMap.get("bankRouting").trim().equals("")
								&& !bankRtngNo.equals(bankRoutingNo.getText().toString()))
						|| (!oneTimePayMap.get("bankAcctNumber").trim().equals("")
								&& (((bankAccNo.getText().toString().contains("*"))
										&& !bnkActNo.equals(bankAccNo.getText().toString().replace("*", "")))
										|| (!bankAccNo.getText().toString().contains("*")
												&& !oneTimePayMap.get("bankAcctNumber").trim()
														.equals(bankAccNo.getText().toString().replace("*", "")))))
						|| (!oneTimePayMap.get("telephone").trim().equals("") && !oneTimePayMap.get("telephone")
								.replace("-", "").trim().equals(telPhn1.getText().toString()
										+ telPhn2.getText().toString() + telPhn3.getText().toString()))
						|| (!oneTimePayMap.get("AccountType").trim().equals("")
								&& !oneTimePayMap.get("AccountType").replace("-", "").trim().equals(actType)))) {

			return true;
		} else {
			return false;
		}
	}

	/**
	 * Walks each list row and appends one mbrseps block per row to input, after the profile part
	 * that genrtInputForUpdtAndDel has already written. done is true on submit: checked rows are
	 * validated, and a failure shows an alert, sets dontUPdate and stops the walk. On delete,
	 * checked rows are sent with an empty amount and date and checkcode 0. Unchecked rows are sent
	 * with checkcode 0 only if they were originally checked. The added and removed account lists
	 * on OneTimePayServices are rebuilt here.
	 */
	public void getAutoPayListData(boolean done) {
		OneTimePayServices.addedActs = new ArrayList<String>();
		OneTimePayServices.rmvdActs = new ArrayList<String>();

		dontUPdate = false;
		checkedBals = new boolean[oneTimePayList.getAdapter().getCount()];
		for (int i = 0; i < oneTimePayList.getAdapter().getCount(); i++) {
			// Row views are read from the list's children at the same index as the parsed row.
			View listview = oneTimePayList.getChildAt(i);
			EditText maxAmtVal = (EditText) listview.findViewById(R.id.maxamounttopay);
			CheckBox checkVal = (CheckBox) listview.findViewById(R.id.bcheck);
			EditText dateVal = (EditText) listview.findViewById(R.id.onetimedateval);
			HashMap<String, String> singleItem = oneTimePayListParsedVals.get(i);
			if (checkVal.isChecked()) {
				checkedBals[i] = true;
				if (done) {
					// A valid pay date is after today and no later than today plus the maximum
					// one-time payment days. Months are made 1-based to match the MM/dd/yyyy text.
					Calendar c = Calendar.getInstance();
					int yearValidations = c.get(Calendar.YEAR);
					int monthValidations = c.get(Calendar.MONTH) + 1;
					int dateValidations = c.get(Calendar.DATE);
					c.add(Calendar.DAY_OF_MONTH, appSettings.getMaxOneTimePaymentDays());
					int monthTill = c.get(Calendar.MONTH) + 1;
					int yearTill = c.get(Calendar.YEAR);
					int dateTill = c.get(Calendar.DATE);
					int payDate = 0;
					int payMonth = 0;
					int payYear = 0;
					try {
						String dates = dateVal.getText().toString().trim();
						// An empty date leaves year, month and day at 0, and the empty-date check
						// below catches it first.
						if (dates.length() > 0) {
							String[] vals = dates.split("/");
							payYear = Integer.parseInt(vals[2]);
							payMonth = Integer.parseInt(vals[0]);
							payDate = Integer.parseInt(vals[1]);
						} else {
							payYear = 0;
							payMonth = 0;
							payDate = 0;
						}
					} catch (Exception e) {
					}

					// Order matters: the account-level blocks (active PPM status, checkcd 1) are
					// checked before the date and amount.
					if (singleItem.get("status").toLowerCase(Locale.US).contains("active ppm")) {
						alertUtil.alertUtil(OneTimePayEcheckUI.this,
								"One-time payment is not allowed on this account. ");
						dontUPdate = true;
						break;
					} else if (Integer.parseInt(singleItem.get("checkcd")) == 1) {
						alertUtil.alertUtil(OneTimePayEcheckUI.this,
								"You cannot make E-Check payment for account " + singleItem.get("mbrsep") + ".");
						dontUPdate = true;
						break;
					}

					else if (checkVal.isChecked() && dateVal.getText().toString().trim().equals("")) {
						alertUtil.alertUtil(OneTimePayEcheckUI.this,
								"Pay Date: The payment date cannot be empty.");
						dontUPdate = true;
						break;
					} else if (checkVal.isChecked() && (payYear <= yearValidations)
							&& (!(payYear == yearValidations && payMonth > monthValidations)
									&& !(payYear == yearValidations && monthValidations == payMonth
											&& payDate > dateValidations))) {

						// Rejects today and past dates. If today is the 15th, the 15th of the same
						// month fails and the 16th passes; any earlier year always fails.
						alertUtil.alertUtil(OneTimePayEcheckUI.this,
								"Pay Date: Please select future payment date.");

						dontUPdate = true;
						break;
					} else if (checkVal.isChecked() && ((payYear > yearTill)
							|| (payYear == yearTill && payMonth > monthTill)
							|| (payYear == yearTill && monthTill == payMonth && payDate > dateTill))) {
						// The upper bound is the date reached by adding the maximum days to today,
						// so a limit of 30 still allows the thirtieth day ahead.
						alertUtil.alertUtil(OneTimePayEcheckUI.this,
								"Pay Date: The payment date cannot be more then "
										+ appSettings.getMaxOneTimePaymentDays() + " days from today.");
						dontUPdate = true;
						break;
					} else if (checkVal.isChecked() && maxAmtVal.getText().toString().trim().equals("")) {

						alertUtil.alertUtil(OneTimePayEcheckUI.this,
								"Amt to Pay: The payment amount cannot be empty. ");
						dontUPdate = true;
						break;
					} else if (checkVal.isChecked() && maxAmtVal.getText().toString().trim().equals("0.00")) {
						alertUtil.alertUtil(OneTimePayEcheckUI.this,
								"Amt to Pay: The payment amount cannot be equal to zero.");
						dontUPdate = true;
						break;
					} else if (checkVal.isChecked() && (Double.parseDouble(maxAmtVal.getText().toString()
							.replaceAll(",", "").trim()) > 999999999.99)) {
						// Grouping commas are removed before the size check.
						alertUtil.alertUtil(OneTimePayEcheckUI.this,
								"Amt to Pay: The payment amount cannot be greater than 999,999,999.99. ");
						dontUPdate = true;
						break;
					} else {
						// Accepted rows are also kept for the draft check.
						otp_autoPayExistListItems.add(singleItem);
						input.append("<mbrseps><mbrsep>" + singleItem.get("mbrsep") + "</mbrsep>");
						input.append("<otpaymentamt>" + maxAmtVal.getText().toString().replace(",", "")
								+ "</otpaymentamt>");
						if (dateVal.getText().toString().trim().equals("")) {
							input.append("<otpaymentdate></otpaymentdate>");
						} else {
							String date = "";
							try {
								String enteredDate = dateVal.getText().toString();
								// The MM/dd/yyyy text is reformatted to MM/dd/yy and its slashes
								// removed, giving six digits in MMddyy form.
								SimpleDateFormat sourceFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
								Date parsed = null;
								try {
									parsed = sourceFormat.parse(enteredDate);
								} catch (ParseException e) {
									e.printStackTrace();
								}
								SimpleDateFormat destFormat = new SimpleDateFormat("MM/dd/yy", Locale.US);
								date = destFormat.format(parsed);
								if (date != "") {
									try {
										date = date.replaceAll("/", "");
									} catch (Exception e) {
									}
								}
							} catch (Exception e) {
							}
							input.append("<otpaymentdate>" + date + "</otpaymentdate>");
							// checkcode 1 marks a row being paid; checkcode 0 below marks a row
							// being cleared.
							input.append("<checkcode>" + 1 + "</checkcode>");

						}
						input.append("</mbrseps>");
					}

				} else {
					// On delete, each checked row is sent cleared.
					input.append("<mbrseps><mbrsep>" + singleItem.get("mbrsep") + "</mbrsep>");
					input.append("<otpaymentamt>" + "" + "</otpaymentamt>");
					input.append("<otpaymentdate>" + "" + "</otpaymentdate>");
					input.append("<checkcode>" + 0 + "</checkcode>");
					input.append("</mbrseps>");
				}
			}

			else
			{
				// An unchecked row is sent only if it was set up before, so that it gets cleared.
				// Unchecked rows that were never set up are left out.
				if (orignlChecks[i]) {
					input.append("<mbrseps>" + "<mbrsep>" + singleItem.get("mbrsep") + "</mbrsep>");
					input.append("<otpaymentamt></otpaymentamt>");
					input.append("<otpaymentdate></otpaymentdate>");
					input.append("<checkcode>" + 0 + "</checkcode>");
					input.append("</mbrseps>");
				}

				checkedBals[i] = false;

			}

			if (done) {
				// Records rows switched from set up to unchecked, and rows switched the other way.
				if (orignlChecks[i] != checkedBals[i] && orignlChecks[i] && !checkedBals[i]) {
					OneTimePayServices.rmvdActs.add(singleItem.get("mbrsep").toString());
				}

				if (orignlChecks[i] != checkedBals[i] && !orignlChecks[i] && checkedBals[i]) {
					OneTimePayServices.addedActs.add(singleItem.get("mbrsep").toString());
				}
			}

		}
	}

	/**
	 * Reloads from the service when the user returns to the screen, but only after the first load
	 * has completed, so the load started in onCreate is not run twice.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (onCreateCalledECh) {
			intntValues.put("transType", "Echeck");
			intntValues.put("method", "GetOneTimePaymentDetails");
			oneTimePayListParsedVals = new ArrayList<HashMap<String, String>>();
			new setUI(OneTimePayEcheckUI.this, intntValues).execute(0);

		}
	}

	/**
	 * Load task: runs the inherited service call behind a progress dialog, then rebuilds the
	 * screen from the decrypted response.
	 */
	class setUI extends OneTimePayServices {
		ProgressDialog dialog;

		public setUI(Context cntxt, HashMap<String, Object> intntValues) {
			super(cntxt, intntValues);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog cannot be cancelled, which blocks input until the result arrives.
			dialog = new ProgressDialog(OneTimePayEcheckUI.this);
			dialog.setTitle(getString(R.string.oneTimePayment));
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
			try {
				super.onPostExecute(result);
				try {
					// If decryption fails, oneTimePayData keeps its earlier value.
					oneTimePayData = CryptingUtil.decrypt(result);
				} catch (Exception e) {
					e.printStackTrace();
				}

				if (oneTimePayData.contains("<edit>")) {
					((LinearLayout) findViewById(R.id.allbuttons)).setVisibility(View.GONE);
				}
				// Order matters: views must be bound before values are parsed and written, and
				// spinner selections and parameter-24 hiding come last.
				initalizeUIComponants();
				setTheDatainArrayListsForEasyAccsng();
				setDataForUIComps();
				setSpinnerVals();
				setFieldsOnParam24();
				// From here on, onResume reloads the data.
				onCreateCalledECh = true;
				if (dialog != null)
					if (dialog.isShowing())
						dialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
				if (dialog != null && dialog.isShowing())
					dialog.dismiss();
			}
		}
	}

	/**
	 * List adapter for the linked accounts. Each row has a checkbox, a pay date that opens the
	 * shared picker and an amount that opens a popup editor. The initial check state depends on
	 * payType and autochargecd.
	 */
	public class OneTimePayListAdapter_xlarge extends BaseAdapter {
		Context cntxt;
		LayoutInflater inflater;
		AlertBoxes alertUtil;
		ArrayList<HashMap<String, String>> oneTimePayListItems;
		DecimalFormat formatter;
		String payType;
		ArrayAdapter<?> dateAdapter;
		ArrayList oneTimePayDtList;
		String[] autopaydate;
		private static final int SHOW_DATE_PICK = 1;
		int day, month, year;
		HashMap<String, String> autoPayValsChng = null;

		public OneTimePayListAdapter_xlarge(ArrayList<HashMap<String, String>> oneTimePayListValues, Context cntxt,
				String pay_Type, ArrayAdapter<String> dateAdapter, LayoutInflater inflater2) {
			super();
			oneTimePayListItems = oneTimePayListValues;
			this.cntxt = cntxt;
			payType = pay_Type;

			autopaydate = new String[] { "", "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12",
					"13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28" };

			oneTimePayDtList = new ArrayList();
			this.dateAdapter = dateAdapter;
			inflater = inflater2;

			formatter = UtilMethods.getFormatter();
			alertUtil = new AlertBoxes();
		}

		@Override
		public int getCount() {
			return oneTimePayListItems.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public class DDes implements InputFilter {

			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				return String.valueOf((source != null && source.equals("") && !((String) source).contains("."))
						? Double.valueOf((Double.parseDouble(source.toString()) / 100)) : null);
			}

		}

		/**
		 * Inflates a new row on every call instead of reusing convertView, so each row's listeners
		 * and popup are built again.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup arg2) {

			try {
				convertView = inflater.inflate(R.layout.onetimepayment_list_item, arg2, false);

				final CheckBox cb = (CheckBox) convertView.findViewById(R.id.bcheck);
				TextView accId = (TextView) convertView.findViewById(R.id.accountno);
				final EditText date = (EditText) convertView.findViewById(R.id.onetimedateval);
				date.setFocusableInTouchMode(false);
				date.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Remembers which row's date field the picker result should fill.
						finalPayDate = date;
						endDate = true;
						dobDate = false;
						showPicker(finalPayDate.getText().toString());

					}

				});
				new UtilMethods(getApplicationContext());

				HashMap<String, String> map = oneTimePayListItems.get(position);

				accId.setText(map.get("mbrsep"));

				Collections.addAll(oneTimePayDtList, autopaydate);

				try {
					// Saved dates use dashes and are shown with slashes.
					date.setText(map.get("otpaymentdate").replaceAll("-", "/"));
				} catch (Exception e) {

				}

				final EditText maxAmounttoPay = (EditText) convertView.findViewById(R.id.maxamounttopay);
				// The amount field takes no typing; tapping it opens the popup instead.
				maxAmounttoPay.setFocusableInTouchMode(false);
				maxAmounttoPay.setInputType(InputType.TYPE_NULL);

				try {
					// A missing or non-numeric amount shows 0.00.
					maxAmounttoPay.setText(formatter.format(Double.parseDouble(map.get("otpaymentamt"))));
				} catch (Exception e) {
					try {
						maxAmounttoPay.setText("0.00");
					} catch (Exception e1) {

					}
				}

				// Each row owns its own popup dialog, whose input is limited to two decimals.
				final Dialog amtPopup = new Dialog(cntxt);
				amtPopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
				amtPopup.setContentView(R.layout.thresholdpopup);
				amtPopup.setCancelable(true);
				final Button btn1 = (Button) amtPopup.findViewById(R.id.Btn1);
				final Button btn2 = (Button) amtPopup.findViewById(R.id.Btn2);
				final EditText amtVal = (EditText) amtPopup.findViewById(R.id.thresholdedit);

				amtVal.setFilters(new InputFilter[] { new DecimalDigitsInputFilter(2) });
				new AlertBoxes();

				btn2.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						amtPopup.dismiss();
					}
				});

				btn1.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						try {
							String amtValues = amtVal.getText().toString().replace(",", "");
							if (amtValues.length() > 0) {
								// A lone decimal point means zero.
								if (amtValues.equals(".") && amtValues.length() == 1) {
									maxAmounttoPay.setText("0.00");
									return;
								} else if (!amtValues.contains(".")) {
									// a value without a decimal point is taken as cents
									double maxAmttopayVal = Double.parseDouble(amtValues) / 100;

									// For example, 1250 gives 12.5 before formatting, while 12.5
									// typed with a point is parsed as it is.
									maxAmounttoPay.setText(formatter.format(maxAmttopayVal));
								} else {
									maxAmounttoPay.setText(formatter.format(Double.parseDouble(amtValues)));
								}
							}

						} catch (Exception e) {

						}
						amtPopup.dismiss();
					}
				});

				maxAmounttoPay.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						amtVal.setText(maxAmounttoPay.getText().toString());
						amtPopup.show();
					}
				});

				// autochargecd 3 or more locks the row unchecked, with no date and a zero amount.
				// For EC, 2 starts checked and 0 or 1 start unchecked and cleared. The CC branches
				// treat 1 as checked and 2 or 0 as cleared.
				if (map.get("autochargecd") != null && Integer.parseInt(map.get("autochargecd")) >= 3) {

					cb.setChecked(false);
					cb.setEnabled(false);
					date.setText("");
					maxAmounttoPay.setText("0.00");
					date.setEnabled(false);
					maxAmounttoPay.setEnabled(false);

				} else if (payType.equals("CC") && (map.get("autochargecd") != null
						&& Integer.parseInt(map.get("autochargecd")) == 1)) {

					cb.setChecked(true);
				} else if (payType.equals("CC") && (map.get("autochargecd") != null
						&& (Integer.parseInt(map.get("autochargecd")) == 2
								|| Integer.parseInt(map.get("autochargecd")) == 0))) {
					date.setText("");
					maxAmounttoPay.setText("0.00");
					cb.setChecked(false);
				} else if (payType.equals("EC") && (map.get("autochargecd") != null
						&& (Integer.parseInt(map.get("autochargecd")) == 1
								|| Integer.parseInt(map.get("autochargecd")) == 0))) {

					date.setText("");
					maxAmounttoPay.setText("0.00");

					cb.setChecked(false);
				} else if (payType.equals("EC") && (map.get("autochargecd") != null
						&& Integer.parseInt(map.get("autochargecd")) == 2)) {
					cb.setChecked(true);
				}

				// Every second row is shaded, with a translucent shade on xlarge screens.
				if (Data.Account.xlargeScreen) {
					if ((position + 1) % 2 == 0) {
						convertView.setBackgroundColor(Color.parseColor("#1A5884"));
						convertView.getBackground().setAlpha(30);
					}
				} else {
					if ((position + 1) % 2 == 0) {
						convertView.setBackgroundColor(Color.parseColor("#DBE5F1"));
					}
				}

			} catch (Exception e) {
			}
			return convertView;
		}
	}

	/**
	 * Only one picker is open at a time, because showPicker dismisses the previous one.
	 */
	private DatePickerDialog pickerDialog = null;
	/**
	 * Applies a picked date to whichever field the flags name. Both month values here are 0-based,
	 * so they compare directly. A pay date must be after today and within the maximum days;
	 * otherwise an alert is shown and the field keeps its old text. The result is written as
	 * zero-padded MM/dd/yyyy, so month 0 and day 5 give 01/05.
	 */
	private DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			Calendar c = new GregorianCalendar();
			int yearValidations = c.get(Calendar.YEAR);
			int monthValidations = c.get(Calendar.MONTH);
			int dateValidations = c.get(Calendar.DATE);

			Calendar calendar = Calendar.getInstance();
			calendar.add(Calendar.DATE, appSettings.getMaxOneTimePaymentDays());
			int monthTill = calendar.get(Calendar.MONTH);
			int yearTill = calendar.get(Calendar.YEAR);
			int dateTill = calendar.get(Calendar.DATE);

			if (endDate) {

				if ((year <= yearValidations)
						&& (!(year == yearValidations && monthOfYear > monthValidations) && !(year == yearValidations
								&& monthValidations == monthOfYear && dayOfMonth > dateValidations))) {
					alertUtil.alertUtil(OneTimePayEcheckUI.this, "Pay Date: Please select future payment date.");
					finalPayDate.requestFocus();

				} else if ((year > yearTill) || (year == yearTill && monthOfYear > monthTill)
						|| (year == yearTill && monthTill == monthOfYear && dayOfMonth > dateTill)) {
					alertUtil.alertUtil(OneTimePayEcheckUI.this,
							"Pay Date: The payment date cannot be more then "
									+ appSettings.getMaxOneTimePaymentDays() + " days from today.");
					finalPayDate.requestFocus();

				} else {
					String sMonth = "";
					if ((monthOfYear + 1) <= 9) {
						sMonth = "0" + String.valueOf((monthOfYear + 1));
					} else {
						sMonth = String.valueOf((monthOfYear + 1));
					}
					String sDate = "";
					if ((dayOfMonth) <= 9) {
						sDate = "0" + String.valueOf((dayOfMonth));
					} else {
						sDate = String.valueOf((dayOfMonth));
					}
					finalPayDate.setText(sMonth + "/" + sDate + "/" + year);
					finalPayDate.setFocusableInTouchMode(false);

				}
				// The flag is reset so the next pick is routed afresh.
				endDate = false;

			} else if (dobDate) {
				// The disabled birth date field is enabled only long enough to set its text.
				dateOfBirth.setEnabled(true);

				String sMonth = "";
				if ((monthOfYear + 1) <= 9) {
					sMonth = "0" + String.valueOf((monthOfYear + 1));
				} else {
					sMonth = String.valueOf((monthOfYear + 1));
				}
				String sDate = "";
				if ((dayOfMonth) <= 9) {
					sDate = "0" + String.valueOf((dayOfMonth));
				} else {
					sDate = String.valueOf((dayOfMonth));
				}
				dateOfBirth.setText(sMonth + "/" + sDate + "/" + year);
				dateOfBirth.setEnabled(false);
				dobDate = false;
			}
		}
	};

	/**
	 * Rebuilds input from scratch as <data> XML. On submit the profile fields come first, with
	 * free text wrapped in CDATA. getAutoPayListData then appends the account rows, and the method
	 * is set to update or delete. Returns false only on submit with no account checked.
	 */
	boolean genrtInputForUpdtAndDel(boolean submitClick, boolean deletClick) {
		// The member number sent is the part of mbrsep before the first dash.
		String empNo[] = mbrsep.split("-");
		input = new StringBuffer();
		input.append("<data>");
		input.append("<mbrno>" + empNo[0] + "</mbrno>");
		if (submitClick) {
			input.append("<fname>" + "<![CDATA[" + firstName.getText().toString() + "]]>" + "</fname>");
			input.append("<lname>" + "<![CDATA[" + lastName.getText().toString() + "]]>" + "</lname>");
			input.append("<mname>" + "<![CDATA[" + middleName.getText().toString() + "]]>" + "</mname>");
			input.append("<suffix>" + suffix.getSelectedItem().toString() + "</suffix>");
			input.append("<companyname>" + "<![CDATA[" + compName.getText().toString() + "]]>" + "</companyname>");

			// An empty area code is sent as 000, which setTelePhnNO blanks again on load.
			if (telPhn1.getText().toString().equals("")) {
				input.append("<profilephone>" + "000" + "-" + telPhn2.getText().toString() + "-"
						+ telPhn3.getText().toString() + "</profilephone>");
			} else {
				input.append("<profilephone>" + telPhn1.getText().toString() + "-" + telPhn2.getText().toString() + "-"
						+ telPhn3.getText().toString() + "</profilephone>");
			}
			input.append("<profileemail>" + email.getText().toString() + "</profileemail>");
			input.append("<profileaddr1>" + "<![CDATA[" + adress.getText().toString() + "]]>" + "</profileaddr1>");
			input.append("<profileaddr2>" + "<![CDATA[" + address2.getText().toString() + "]]>" + "</profileaddr2>");
			input.append("<profilecity>" + "<![CDATA[" + city.getText().toString() + "]]>" + "</profilecity>");
			input.append("<profilestate>" + state.getSelectedItem().toString() + "</profilestate>");

			// A zip without the extension is padded, so 12345 is sent as 123450000.
			if (zip2.getText().toString() != null && !zip2.getText().toString().equals("")) {
				input.append("<profilezip>" + zip1.getText().toString() + zip2.getText().toString()
						+ "</profilezip>");
			} else {
				input.append("<profilezip>" + zip1.getText().toString() + "0000" + "</profilezip>");
			}

			// The names shown in the spinner are mapped back to short codes.
			if (countryCode.getSelectedItem().toString().equals("")) {
				input.append("<countrycode>" + " " + "</countrycode>");
			} else if (countryCode.getSelectedItem().toString().equals("USA")) {
				input.append("<countrycode>" + "US" + "</countrycode>");
			}
			if (countryCode.getSelectedItem().toString().equals("Canada")) {
				input.append("<countrycode>" + "CN" + "</countrycode>");
			}
			if (countryCode.getSelectedItem().toString().equals("Mexico")) {
				input.append("<countrycode>" + "MX" + "</countrycode>");
			}

			input.append("<banktransit>" + bankRoutingNo.getText().toString() + "</banktransit>");

			// While the account field is masked, the full stored number is sent.
			if (bankAccNo.getText().toString().contains("*")) {
				input.append("<bankacctnbr>" + oneTimePayMap.get("bankAcctNumber").toString() + "</bankacctnbr>");
			} else {
				input.append("<bankacctnbr>" + bankAccNo.getText().toString() + "</bankacctnbr>");
			}

			input.append("<idnumber>" + "<![CDATA[" + DrivLicenc.getText().toString() + "]]>" + "</idnumber>");
			// When parameter 24 is 0 the licence state row is hidden, so the saved value is sent
			// instead.
			if (appSettings.getParam24() == 0) {
				input.append("<idstate>" + oneTimePayMap.get("DriverLicenceState") + "</idstate>");
			} else {
				input.append("<idstate>" + drivLicState.getSelectedItem().toString() + "</idstate>");
			}
			String totalDorDate = "";
			// The birth date is reformatted from MM/dd/yyyy to eight digits in yyyyMMdd form. A
			// date that cannot be parsed sends an empty value.
			try {
				String tempDOB = dateOfBirth.getText().toString();
				SimpleDateFormat sourceFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
				Date parsed = sourceFormat.parse(tempDOB);
				sourceFormat.applyPattern("yyyy/MM/dd");
				totalDorDate = sourceFormat.format(parsed);
				totalDorDate = totalDorDate.replaceAll("/", "");
			} catch (Exception e) {

			}
			input.append("<birthdate>" + totalDorDate + "</birthdate>");
			if (deletClick) {
				input.append("<profilessn>" + "" + "</profilessn>");
			} else if (!(SSN1.getText().toString().contains("*") || SSN2.getText().toString().contains("*"))) {
				if (!SSN1.getText().toString().equals("")) {
					input.append("<profilessn>" + SSN1.getText().toString() + SSN2.getText().toString()
							+ SSN3.getText().toString() + "</profilessn>");
				} else {
					input.append("<profilessn>" + "" + "</profilessn>");

				}
			} else {
				input.append("<profilessn>" + ssnVal + "</profilessn>");

			}

			if (checking.isChecked()) {
				input.append("<accttype>" + "C" + "</accttype>");
			} else {
				input.append("<accttype>" + "S" + "</accttype>");
			}
		}

		// Rows are appended after the profile so they sit inside the same <data> element.
		getAutoPayListData(submitClick);
		input.append("</data>");
		if (submitClick) {
			intntValues.put("method", "UpdateOneTimePaymentDetails");
		} else if (deletClick) {
			intntValues.put("method", "DeleteOneTimePayment");
			intntValues.put("isAutoPayCC", oneTimePayMap.get("haveAutoPayCC"));
			intntValues.put("isAutoPayEC", oneTimePayMap.get("haveAutoPayEC"));
		}
		intntValues.put("transType", "Echeck");

		// The finished XML reaches the service through intntValues.
		intntValues.put("inputData", input.toString());

		// true when at least one account is selected
		boolean anyChecked;
		// Works out whether any row is checked. The first step looks at rows 0 and 1 and each
		// later step adds row i+1, so rows false, false, true give true. With no rows the result
		// is false.
		if (checkedBals.length != 1) {
			anyChecked = false;
			for (int i = 0; i < checkedBals.length - 1; i++) {
				if (i == 0 ? !checkedBals[i] && !checkedBals[i + 1] : !anyChecked && !checkedBals[i + 1]) {
					anyChecked = false;
				} else {
					anyChecked = true;
				}
			}
		} else {
			anyChecked = checkedBals[0];
		}
		if (!anyChecked && submitClick) {
			alertUtil.alertUtil(this, "You must select at least one account for One-time Payment.");
			return false;
		}
		return true;
	}

	/**
	 * Opens a date picker set to the field's current MM/dd/yyyy value, or to today when the field
	 * is empty or cannot be parsed. The listener picks the target field from the flags set by the
	 * caller.
	 */
	private void showPicker(String dateOfBirth) {
		try {
			Calendar c = Calendar.getInstance();
			if (dateOfBirth != null && dateOfBirth.length() > 0) {

				try {
					SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
					Date setDate = sdf.parse(dateOfBirth);
					c.setTime(setDate);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			year = c.get(Calendar.YEAR);
			month = c.get(Calendar.MONTH);
			day = c.get(Calendar.DAY_OF_MONTH);

			if (pickerDialog != null) {
				pickerDialog.dismiss();
			}
			// API level 24 gets an explicit light dialog theme.
			if (Build.VERSION.SDK_INT == 24) {
				pickerDialog = new DatePickerDialog(this, android.R.style.Theme_Material_Light_Dialog_Alert,
						dateListener, year, month, day);
			} else {
				pickerDialog = new DatePickerDialog(this, dateListener, year, month, day);
			}
			pickerDialog.show();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads saved locations into Data.Account and copies intntValues and setLocations into
	 * CountTimer's class fields. When no locations are saved, callGetLocation is set to true.
	 */
	void createPrefObj() {
		try {
			app_Preferences = PreferenceManager.getDefaultSharedPreferences(OneTimePayEcheckUI.this);
			setLocations = sharedPreferences.getPrefLocations();
			setProfile = sharedPreferences.getDeviceName();
			if (setLocations != null) {

				Data.Account.locationDetails = setLocations;
				if (Data.Account.callGetLocation) {
					Data.Account.callGetLocation = true;
				} else {
					Data.Account.callGetLocation = false;
				}

			} else {
				Data.Account.callGetLocation = true;
			}
			CountTimer.intntValues = intntValues;
			CountTimer.setLocations = setLocations;
		} catch (Exception e) {
		}
	}

	/**
	 * For a single account with autochargecd 3, shows the paid-by-draft alert once and hides
	 * Submit and Delete.
	 */
	void checkAndShowEdit() {
		try {
			if (oneTimePayListParsedVals.size() == 1) {
				HashMap<String, String> mapV = oneTimePayListParsedVals.get(0);
				if ((Integer.parseInt(mapV.get("autochargecd")) == 3) && !singleEditShown) {
					alertUtil.alertUtil(OneTimePayEcheckUI.this,
							"Account " + mapV.get("account") + " is paid by draft. AutoPay is not allowed.");
					process.setVisibility(View.GONE);
					delete.setVisibility(View.GONE);
					singleEditShown = true;
				}

			}
		} catch (Exception e) {

		}

	}

}
