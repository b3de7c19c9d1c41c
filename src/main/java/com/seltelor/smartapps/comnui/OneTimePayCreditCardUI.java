/*
 * Runs a screen where the member enters credit card details and chooses, for each listed account,
 * a one-time payment date and amount, then saves or deletes those payments. onCreate reads the
 * member key and position from the intent, fills CountTimer's shared fields and starts
 * setDataForUI. When that load finishes, its onPostExecute decrypts the response into
 * oneTimePayData, parses it, binds the views and the row adapter, and requests the saved card
 * profile, which profileRespListner.setData then writes into the form. On submit, CCValidations
 * checks the form and genrtInputForUpdtAndDel builds an XML request in the shared input buffer and
 * intntValues. updateProfile then sends the card data, and onProfileUpdated runs
 * OneTimePayServices with the stored request; delete runs that service directly after the user
 * confirms.
 */
package com.seltelor.smartapps.comnui;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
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
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TableLayout;
import android.widget.TextView;

import com.seltelor.smartapps.Data;
import com.seltelor.smartapps.R;
import com.seltelor.smartapps.actvtmangngservs.CountTimer;
import com.seltelor.smartapps.cryptingUtil.CryptingUtil;
import com.seltelor.smartapps.pamentapicalls.PaymentCalls;
import com.seltelor.smartapps.paymentapi.pojos.CCInputForUpdate;
import com.seltelor.smartapps.pojo.AccountDtls;
import com.seltelor.smartapps.pojo.AccountMember;
import com.seltelor.smartapps.pojo.AppSharedPreferences;
import com.seltelor.smartapps.pojo.CreditCardProfile;
import com.seltelor.smartapps.services.OneTimePayServices;
import com.seltelor.smartapps.util.AlertBoxes;
import com.seltelor.smartapps.util.CreditCardValidator;
import com.seltelor.smartapps.util.DecimalDigitsInputFilter;
import com.seltelor.smartapps.util.OneTimePayValidator;
import com.seltelor.smartapps.util.UtilMethods;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;

public class OneTimePayCreditCardUI extends CountTimer {
	EditText CCNo,securityCode, zip1,zip2,emailVal,nameOnCCrd;
	Spinner expMonth,expYear,cardType;
	Button submit,delete;
	/**
	 * Holds the date field of the row that was last tapped; showPicker reads it to seed the
	 * dialog, and dateListener writes the accepted date back into it.
	 */
	public EditText finalPayDate;
	/**
	 * Decrypted XML response of GetOneTimePaymentDetails; it may first come from the intent extras
	 * and is replaced in setDataForUI.onPostExecute before setTheDatainArrayListsForEasyAccsng
	 * parses it.
	 */
	String oneTimePayData;
	ListView oneTimePayList;
	HashMap<String, String> oneTimePayMap;
	ArrayList<String[]> oneTimePayListItmes;
	/**
	 * One map per listitem of the response, keyed by tag names such as mbrsep, status,
	 * autochargecd, otpaymentdate and otpaymentamt; entry i feeds list row i and index i of
	 * orignlChecks and checkedBals.
	 */
	ArrayList<HashMap<String, String>> oneTimePayListParsedVals;
	/**
	 * Checkbox state of each row as read by getAutoPayListData; genrtInputForUpdtAndDel tests it
	 * for at least one checked row.
	 */
	boolean[] checkedBals;
	private OneTimePayValidator oneTimePayValidator;

	private AppSharedPreferences sharedPreferences;
	private CreditCardValidator ccValidator;
	/**
	 * Card type codes compared with CreditCardProfile.getCardType in setCardType and switched on
	 * in isValidCCNo.
	 */
	public static final int VISA = 1;
	public static final int MASTER = 2;
	public static final int DISCOVER = 3;
	public static final int AMERICAN = 4;
	/**
	 * A blank entry plus the days 01 to 28, used to build the spinner adapter that is handed to
	 * the row adapter.
	 */
	String [] autopaydate = {"","01","02","03","04","05","06","07","08","09","10","11","12","13",
			"14","15","16","17","18","19","20","21","22","23","24","25","26","27","28"};
	/**
	 * Checkbox state as loaded, true where autochargecd is 1; getAutoPayListData compares it with
	 * checkedBals to send unchecking entries and to fill the added and removed account lists.
	 */
	public boolean[] orignlChecks;
	/**
	 * Set at the end of the first completed load, so onResume reloads only on later resumes and
	 * not on the one that follows onCreate.
	 */
	boolean onCreateCalled =false;
	/**
	 * Raised by getAutoPayListData when a checked row fails its checks; CCValidations then skips
	 * the profile update.
	 */
	boolean dontUPdate =false;
	private String[] yeara;
	TableLayout headings,headingsForParam36;
	RelativeLayout  headingsXlarge, headingsForParam36Xlarge;
	/**
	 * Date used to seed the picker dialog, filled by showPicker from finalPayDate or from today.
	 */
	int month, day, year;
	private static final int SHOW_DATE_PICK = 1;
	ArrayList<String> months,years;
	SpinnerAdapter cardsAdptr;
	ArrayList<String> cardsList;
	String expDate ="";
	/**
	 * Keeps checkAndShowEdit from showing its alert more than once.
	 */
	boolean singleEditShown =false;
	AlertBoxes alertUtil;
	/**
	 * Request XML that genrtInputForUpdtAndDel starts and closes and that getAutoPayListData
	 * extends row by row; a new buffer is created on each build.
	 */
	StringBuffer input;
	private UtilMethods utils;
	/**
	 * Maps of the checked rows that reached the request, passed to
	 * OneTimePayValidator.checkAutoPayDraftExist to decide whether a warning comes before the
	 * update.
	 */
	private ArrayList<HashMap<String, String>> otp_autoPayExistListItems;
	/**
	 * Reads the member key, list position and any preloaded data from the intent, copies the key
	 * and position into CountTimer, and starts the GetOneTimePaymentDetails load; the form is
	 * wired only when that load finishes, in setDataForUI.onPostExecute.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Below platform version 3.0 the title bar is removed; requestWindowFeature has to run
		// before any content view is set.
		if(Data.Account.osVersion<3.0){
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		oneTimePayValidator = new OneTimePayValidator();
		sharedPreferences = AppSharedPreferences.getSharedPreferences(getApplicationContext());
		ccValidator = new CreditCardValidator();
		try{
		Bundle extras = getIntent().getExtras();
		if(extras != null){
			mbrsep = extras.getString("mbrsep");
			pos = extras.getInt("position");
			oneTimePayData = extras.getString("oneTimePayData");
		}
		CountTimer.mbrsep = mbrsep;
		CountTimer.pos = pos;
		// intntValues carries request parameters to the service tasks; later steps overwrite
		// method, transType and inputData on this same map, so it holds the last request that was
		// built.
		intntValues = new HashMap<String, Object>();
		intntValues.put("mbrsep", mbrsep);
		intntValues.put("position", pos);
		
		utils = new UtilMethods(getApplicationContext());
		months = new ArrayList<String>();
		years = new ArrayList<String>();
		alertUtil = new AlertBoxes();
			intntValues.put("transType", "Creditcard");
			intntValues.put("method", "GetOneTimePaymentDetails");
			// Fills CountTimer's preference and location fields before the load task starts.
			createPrefObj();
			// The argument 0 goes to doInBackground's Integer parameter, which setDataForUI does
			// not pass on.
			new setDataForUI(this, intntValues).execute(0);
		}catch(Exception e){}
	}
	// Sets the values fetched from the response of the Async call.
	public void setTheDatainArrayListsForEasyAccsng(){
		try{
		oneTimePayMap = new HashMap<String, String>();
		oneTimePayListItmes = new ArrayList<String[]>();
		oneTimePayListParsedVals = new ArrayList<HashMap<String, String>>();
		otp_autoPayExistListItems = new ArrayList<HashMap<String,String>>();
		// Each tag is looked up on its own; a tag whose lookup throws is stored as an empty
		// string, so later reads of these keys get text rather than null.
		String[] toGetVals = {"haveAutoPayCC","haveAutoPayEC","CreditCardType","CreditCardNumber","CreditCardName","CreditCardExpYear",
				"CreditCardExpMonth","CreditCardZip","CreditCardCVV2","EndDateMM","EndDateDD","EndDateYY","EMailAddress"};
		for(int i=0; i<toGetVals.length;i++){
			String key = toGetVals[i];
			try{
				String val = utils.getTheNodeValue(oneTimePayData, key).trim();
				oneTimePayMap.put(key, val);
			}catch(Exception e){
				oneTimePayMap.put(key, "");
			}
		}
		try{
			// If parsing throws, the list is set to null and the next size() call ends the method
			// through the outer catch before orignlChecks is built.
			oneTimePayListParsedVals = utils.parseListofTagsToArryLst("listitem", "listitems", oneTimePayData);
		}catch(Exception e){oneTimePayListParsedVals = null;}
		oneTimePayListItmes = null;
		// orignlChecks gets one slot per parsed row; autochargecd 1 marks the row as checked on
		// load and any other number as unchecked, so codes 1, 2 and 0 give true, false, false.
		orignlChecks = new boolean[oneTimePayListParsedVals.size()];
		for(int i=0; i<oneTimePayListParsedVals.size(); i++){
			if(Integer.parseInt(oneTimePayListParsedVals.get(i).get("autochargecd")) == 1)
				orignlChecks[i] = true;
			else
				orignlChecks[i]= false;
		}
		}catch(Exception e){}
	}


	/**
	 * Looks up the form views by id and attaches the submit and delete handlers; it runs after the
	 * data load. On extra-large screens it also shows the normal heading row and hides the
	 * alternate one.
	 */
	public void initializeUICompnants(){
		try{
		nameOnCCrd = (EditText)findViewById(R.id.nameoncredit1);
		CCNo = (EditText)findViewById(R.id.cardno1);
		securityCode = (EditText)findViewById(R.id.security1);
		zip1 = (EditText)findViewById(R.id.zipcode1);
		zip2 = (EditText)findViewById(R.id.zipcode2);
		emailVal = (EditText)findViewById(R.id.emailval);
		expMonth = (Spinner)findViewById(R.id.expiredate1);
		expYear = (Spinner)findViewById(R.id.expiredate2);
		cardType = (Spinner)findViewById(R.id.cardTypeSpinner);
		submit = (Button)findViewById(R.id.submit);
		delete = (Button)findViewById(R.id.delete);
		oneTimePayList = (ListView)findViewById(R.id.accountinfoview);
		if(Data.Account.xlargeScreen){
			headingsXlarge = (RelativeLayout)findViewById(R.id.headings);
			headingsForParam36Xlarge = (RelativeLayout)findViewById(R.id.headingsForParam36);
			headingsXlarge.setVisibility(View.VISIBLE);
			headingsForParam36Xlarge.setVisibility(View.GONE);	
		}
		
		// Submit runs the full card and row validation; delete checks only the e-mail before
		// asking for confirmation.
		submit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				CCValidations(true, false);				
			}
		});
		
		delete.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				CCValidations(false, true);
			}
		});
		}catch(Exception e){}
	}
	/**
	 * Shows the warning produced by checkAutoPayDraftExist; OK goes on with updateProfile and
	 * Cancel drops the save without sending anything. Back and outside touches do not close it, so
	 * one of the two buttons decides.
	 */
	private void showAutoPayDraftExistAlert(String alertMsg){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(false);
		builder.setMessage(alertMsg);
		builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
	    	public void onClick(DialogInterface dialog, int which) {
	    		updateProfile();
			}
		});
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int which) { }
	    });
		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
	/**
	 * Binds the account rows and requests the stored card profile; the card fields and spinners
	 * are filled later, when profileRespListner.setData receives that profile.
	 */
	public void setDataForUiComps(){
		try{
		ArrayAdapter<String> spinnerAdt;
		if (Data.Account.xlargeScreen){
			spinnerAdt = utils.creatSpinAdapterXlarge(autopaydate, this);	
		}else{
			spinnerAdt = utils.creatSpinAdapterAutoPay(autopaydate, this);			
		}
		LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if(Data.Account.xlargeScreen){
			// Both branches build the same row adapter; only the spinner adapter passed to it
			// differs by screen size.
			oneTimePayList.setAdapter(new OneTimePayListAdapter_xlarge(oneTimePayListParsedVals, this, "CC", spinnerAdt, inflater));	
		}else{
			oneTimePayList.setAdapter(new OneTimePayListAdapter_xlarge(oneTimePayListParsedVals, this, "CC", spinnerAdt, inflater));
		}
		UtilMethods.setListViewHeightBasedOnChildren(oneTimePayList);
		new PaymentCalls().getCCProfile(this, false, intntValues, profileRespListner, false);
		emailVal.setText(oneTimePayMap.get("EMailAddress"));
		// Delete starts hidden and is shown when at least one row arrives with autochargecd 1.
		delete.setVisibility(View.GONE);
		for(HashMap<String, String> date : oneTimePayListParsedVals){
			if(Integer.parseInt(date.get("autochargecd")) ==1){
				delete.setVisibility(View.VISIBLE);
			}
		}
		}catch(Exception e){}
	}
	/**
	 * Returns 12 strings: a blank first entry, then the current year Y and the ten years after it,
	 * so the list reads blank, Y, Y+1 and so on up to Y+10.
	 */
	String[] getTheYrsForCC(){
		yeara = new String[12];
		try{
		Calendar cal = new GregorianCalendar();
		int year = cal.get(Calendar.YEAR);
		// An empty entry, then the current year and the ten following years.
		for(int i=0; i<yeara.length;i++){
			if(i==0)
				yeara[i] = "";
			else if(i==1){
				yeara[i] = Integer.toString(year);
			}else{
				String yOnly = Integer.toString(year+1);
				yeara[i] = yOnly.substring(0);
				year = year+1;
			}
		}
		}catch(Exception e){}
		return yeara;
	}
	/**
	 * Fills the month, year and card type spinners and selects the profile's values; each of the
	 * three blocks has its own try, so a failure in one still lets the others run.
	 */
	public void  setValsForSpinners(CreditCardProfile pofileResponse){
		// set the expiry month,year, Card type  Spinners.
		String[] monthx = {"","01","02","03","04","05","06","07","08","09","10","11","12"};
		try{
		Collections.addAll(months, monthx);
		ArrayAdapter adapter;

		if(Data.Account.xlargeScreen){
			adapter = utils.creatSpinAdapterXlarge(monthx, this);
		}else{
			adapter = utils.creatSpinAdapter(monthx, this);
		}
		expMonth.setAdapter(adapter);
		// The profile month is used directly as a spinner position; position 0 is the blank entry,
		// so month 3 selects 03.
		expMonth.setSelection(pofileResponse.getCardExpMonth());}catch(Exception e){
			try{
			e.printStackTrace();}catch(Exception ex){return;}
		}
		try{
		String[] years = getTheYrsForCC();
		Collections.addAll(this.years, years); 
		ArrayAdapter adapt;

		if(Data.Account.xlargeScreen){
			adapt = utils.creatSpinAdapterXlarge(years, this);
		}else{
			adapt = utils.creatSpinAdapter(years, this);
		}
		expYear.setAdapter(adapt);
		// The profile year has two digits, so 20 is put in front to find it among the four-digit
		// entries: YY is looked up as 20YY.
		int yearVal = this.years.indexOf("20"+pofileResponse.getCardExpYear());
		expYear.setSelection(yearVal);}catch(Exception e){
			e.printStackTrace();
		}
		try{
		String[] acceptedCards;
		String[] toAcceptleCards;
		try{
		// When getCardTypes returns null, the size() call throws and the catch installs the same
		// default list as the else branch.
		toAcceptleCards= new String[appSettings.getCardTypes().size()];
		if(appSettings.getCardTypes() !=null){
		acceptedCards =  appSettings.getCardTypes().toArray(toAcceptleCards);
		// if the cardType i.e., "American Express", "Visa" and "Master" is returned from the server they have to be reset for UI only.
		for(int i=0; i<acceptedCards.length;i++){
			if(acceptedCards[i].equals("American Express")){
				acceptedCards[i] = "AMEX";
			}
			if(acceptedCards[i].equals("Visa")){
				acceptedCards[i] = "VISA";
			}
			if(acceptedCards[i].equals("Master")){
				acceptedCards[i] = "Mastercard";
			}
		}
				
		// cardsList keeps the shown labels in spinner order; getCardType turns a selection back
		// into its index in this list.
		cardsList = new ArrayList(Arrays.asList(acceptedCards));
		}else{
			// Default list with Select at position 0, which the validation treats as no choice.
			acceptedCards = new String[]{"Select","VISA","Mastercard","Discover","AMEX"};
			cardsList = new ArrayList<String>(Arrays.asList(acceptedCards));
		}
		}catch(Exception e){acceptedCards = new String[]{"Select","VISA","Mastercard","Discover","AMEX"};
			cardsList = new ArrayList<String>(Arrays.asList(acceptedCards));}

		if(Data.Account.xlargeScreen){
			cardsAdptr = utils.creatSpinAdapterXlarge(acceptedCards, this);	
		}else{
			cardsAdptr = utils.creatSpinAdapter(acceptedCards, this);	
		}
			
		cardType.setAdapter(cardsAdptr);
		setCardType(pofileResponse);
		}catch(Exception e){e.printStackTrace();}
	}
	/**
	 * On submit, checks the fields in a fixed order and stops at the first failure, showing its
	 * alert and focusing that field; on delete only the e-mail is checked. When everything passes,
	 * it builds the request and, if at least one account is checked and no row failed, either
	 * shows the draft warning or goes straight to updateProfile. Any exception ends the method
	 * without a message.
	 */
	public void CCValidations(boolean isSubmitClckd, boolean isDeleteClckd){
		try{
		if(isSubmitClckd){
		if (nameOnCCrd.getText().toString().length() <=0){
			alertUtil.alertUtil(OneTimePayCreditCardUI.this, "Name on Card: Please enter the name as shown on the card.");
			nameOnCCrd.requestFocus();
		}else if (UtilMethods.validateNameOnCC(nameOnCCrd.getText().toString())){
			alertUtil.alertUtil(OneTimePayCreditCardUI.this, "Name on Card: Invalid credit card name.");
			nameOnCCrd.requestFocus();
		}else if(CCNo.getText().toString().length()<=0){
			alertUtil.alertUtil(OneTimePayCreditCardUI.this, "Card Number: The required field is empty.");
			CCNo.requestFocus();
		}else if((expMonth.getSelectedItemPosition()<=0 ) ){
			alertUtil.alertUtil(OneTimePayCreditCardUI.this, "Expiration Date: Please select the expiration month.");
			expMonth.requestFocus();
		}else if(expYear.getSelectedItemPosition()<=0){
			alertUtil.alertUtil(OneTimePayCreditCardUI.this, "Expiration Date:Please select the expiration year.");
			expYear.requestFocus();
		}else if( !isValidDate(expMonth.getSelectedItem().toString(), expYear.getSelectedItem().toString() ) ){
				
				alertUtil.alertUtil(OneTimePayCreditCardUI.this, "Expiration Date: Invalid expiration date.");
				expMonth.requestFocus();
		}else if(zip1.getText().toString().length()<=0){
			alertUtil.alertUtil(OneTimePayCreditCardUI.this, "Billing Zip: The required field is empty.");
			zip1.requestFocus();
		}else if( (zip1.getText().toString() != null && !zip1.getText().toString().trim().equals(""))
				|| (zip2.getText().toString() != null && !zip2.getText().toString().trim().equals("")) )
		{
			// Rejects the zip when zip1 is not five characters, when it starts with 000, which
			// includes 00000, or when zip2 is filled and zip1 plus zip2 is not nine characters.
			// For example 12345 with 678 gives eight characters and is rejected, while 12345 with
			// 6789 passes.
			if((zip1.getText().toString() != null ) &&  !( zip1.getText().equals(""))
						&& ((zip1.getText().toString().length() > 0 && zip1.getText().toString().length() != 5 )  
						|| zip1.getText().toString().trim().equals("00000") ||  (zip1.getText().toString().length() > 0  
								&& zip1.getText().toString().trim().charAt(0)== '0' && zip1.getText().toString().trim().charAt(1)=='0' 
								&& zip1.getText().toString().trim().charAt(2)=='0') 
							|| (zip2.getText().toString().length() > 0 &&  ((zip1.getText().toString() + zip2.getText().toString()).length()!=9) ) ) 
						){
					alertUtil.alertUtil(OneTimePayCreditCardUI.this, "Billing Zip: Invalid zip format.");
					 zip1.requestFocus();
			}else if(cardType.getSelectedItemPosition()<=0){
				alertUtil.alertUtil(OneTimePayCreditCardUI.this, "Card Type: Select Card Type.");
				cardType.requestFocus();
			}else if(!securityCode.getText().toString().trim().equals("")
					&& cardType.getSelectedItemPosition() >0 &&  (cardType.getSelectedItemPosition() <4 &&
					securityCode.getText().toString().trim().length() !=3 ) ){
				alertUtil.alertUtil(OneTimePayCreditCardUI.this, "Security Code: Security Code must contain 3 digits.");
				securityCode.requestFocus();
			}else if(!securityCode.getText().toString().trim().equals("") && cardType.getSelectedItemPosition() ==4 &&
					securityCode.getText().toString().trim().length() !=4 ){
				alertUtil.alertUtil(OneTimePayCreditCardUI.this, "Security Code: Security Code must contain 4 digits.");
				securityCode.requestFocus();
			}else if(CCNo.getText().toString().contains("*")){
				alertUtil.alertUtil(OneTimePayCreditCardUI.this, "Card Number: Please enter the full credit card Number.");
				CCNo.requestFocus();
			}else if (!CCNo.getText().toString().contains("*") &&
						!ccValidator.validateCreditCard(CCNo.getText().toString().trim(),
								cardType.getSelectedItemPosition())) {
				alertUtil.alertUtil(OneTimePayCreditCardUI.this, "Card Type: Invalid credit card type.");
				CCNo.requestFocus();
			}else if(emailVal.getText().toString().trim().equals("")){
				alertUtil.alertUtil(OneTimePayCreditCardUI.this, "E-Mail ID: The required field is empty.");
				emailVal.requestFocus();
			}else if(!emailVal.getText().toString().trim().equals("") && !utils.isValidEmail(emailVal.getText().toString().trim())){
				alertUtil.alertUtil(OneTimePayCreditCardUI.this, "E-Mail ID: Invalid e-mail address format.");
				emailVal.requestFocus();
			}else{
				// Cleared before the request is rebuilt, so the draft check sees only rows added
				// in this pass.
				otp_autoPayExistListItems.clear();
				boolean autoPayExists = genrtInputForUpdtAndDel(isSubmitClckd, isDeleteClckd);
				// autoPayExists is true when at least one row is checked; dontUPdate is set when a
				// checked row failed its own checks, and that row's alert has already been shown.
				if(autoPayExists && !dontUPdate){
					// A non-null message has to be confirmed first; null goes straight to the card
					// profile update, whose onProfileUpdated callback then sends the one-time
					// payment request.
					String alertMsg = oneTimePayValidator.checkAutoPayDraftExist(otp_autoPayExistListItems);
					if(alertMsg != null)
						showAutoPayDraftExistAlert(alertMsg);
					else
						updateProfile();
				}
			}
		}else{
			alertUtil.alertUtil(OneTimePayCreditCardUI.this, "Zip: The required field is empty.");
			zip1.requestFocus();
		}
		}else{
			// delete is clckd.
			if(emailVal.getText().toString().trim().equals("")){
				alertUtil.alertUtil(OneTimePayCreditCardUI.this, "E-Mail ID: The required field is empty.");
				emailVal.requestFocus();
			}else if(!emailVal.getText().toString().trim().equals("") && !utils.isValidEmail(emailVal.getText().toString().trim())){
				alertUtil.alertUtil(OneTimePayCreditCardUI.this, "E-Mail ID: Invalid e-mail address format.");
				emailVal.requestFocus();
			}else{
				// For delete the result is true whether or not any row is checked, because the
				// no-selection alert applies only to saves.
				boolean autoPayExists = genrtInputForUpdtAndDel(isSubmitClckd, isDeleteClckd);
				if(autoPayExists){
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setCancelable(false);
				builder.setMessage("You are about to delete your One-time Payment" +
				" by Credit Card Profile. Do you want to do this?");
				builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialog, int which) {
	                	
	                	// intntValues already holds the DeleteOneTimePayment method and the input
	                	// built by genrtInputForUpdtAndDel.
	                	new OneTimePayServices(OneTimePayCreditCardUI.this, intntValues).execute();
					}
	            });
	            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialog, int which) { }
	            });
	            builder.show();
				}
			}
		}
		}catch(Exception e){}
	}
	/**
	 * Compares the expiry with today's month and year; Calendar.MONTH counts from zero, hence
	 * cmonth+1. In month 5 of the current year, 04 fails and 05 passes, and any month of a later
	 * year passes. Text that does not parse, such as the blank entry, returns false.
	 */
	public boolean isValidDate(String month, String year){
		try{
		Calendar cal = new GregorianCalendar();
		int cmonth = cal.get(Calendar.MONTH);
		int cyear = cal.get(Calendar.YEAR);
		int nMonth = Integer.parseInt(month);
		int nYear = Integer.parseInt(year);
		// Only a past month of the current year is rejected.
		if(nMonth<cmonth+1 && nYear==cyear){
			return false;
		}
		}catch(Exception e){
			return false;
		}
		return true;
	}
	/**
	 * Checks length and leading digits per type: VISA 13 to 16 digits starting with 4, MASTER 16
	 * digits with a prefix from 51 to 55, DISCOVER 16 digits starting 6011, AMERICAN 15 digits
	 * starting 34 or 37. Any other type code returns false.
	 */
	private boolean isValidCCNo(String cardNo, int checkCardType){
		boolean isValid = false;
		switch (checkCardType) {
		case VISA:
			if(cardNo.length()>=13 && cardNo.length()<=16 && Integer.parseInt(cardNo.substring(0, 1)) == 4){
				isValid = true;
			}
			break;
		case MASTER:
			if(cardNo.length()==16 &&(Integer.parseInt(cardNo.substring(0,2)) >=51 && Integer.parseInt(cardNo.substring(0, 2)) <=55 )){
				isValid = true;
				}
			break;
		case DISCOVER:
			if(cardNo.length()==16 && Integer.parseInt(cardNo.substring(0,4)) == 6011){
				isValid = true;
				}
			break;
		case AMERICAN:
			if(cardNo.length()==15 && (Integer.parseInt(cardNo.substring(0,2)) == 34 ||Integer.parseInt(cardNo.substring(0,2)) == 37  )){
				isValid = true;
				}
			break;
		}
		return isValid;
	}
	// Validates the listed accounts and appends one <mbrseps> entry per account to the request input.
	public void getAutoPayListData(boolean isSubmit){
		// these are collected for the ALERTING the user only when they are changed using the application.
		OneTimePayServices.addedActs = new ArrayList<String>();
		OneTimePayServices.rmvdActs = new ArrayList<String>();
		// Set when a checked account fails validation, so no update is sent.
		dontUPdate = false;
		// Walks each adapter position and reads its row through getChildAt(i), so row i and parsed
		// map i have to stay in step. A failed check returns at once with dontUPdate set and input
		// only partly built; genrtInputForUpdtAndDel still closes and stores it, and CCValidations
		// then skips the update.
		checkedBals = new boolean[oneTimePayList.getAdapter().getCount()];
		for(int i=0; i<oneTimePayList.getAdapter().getCount();i++){
			View view = oneTimePayList.getChildAt(i);
			EditText amtVal = (EditText)view.findViewById(R.id.maxamounttopay);
			CheckBox isChckd = (CheckBox)view.findViewById(R.id.bcheck);
			EditText payDate = (EditText)view.findViewById(R.id.onetimedateval);
			HashMap<String, String> map = oneTimePayListParsedVals.get(i);
			if(isChckd.isChecked()){
				checkedBals[i] = true;
				if(isSubmit){
					// The latest allowed date is today plus getMaxOneTimePaymentDays days, taken
					// from a calendar that rolls over month and year ends; with a limit of 30, the
					// 20th of a 31-day month gives the 19th of the next month.
					Calendar current = Calendar.getInstance();
					int current_year = current.get(Calendar.YEAR);
					int current_month = current.get(Calendar.MONTH) + 1;
					int current_date = current.get(Calendar.DAY_OF_MONTH);

					current.add(Calendar.DATE, appSettings.getMaxOneTimePaymentDays());
					int appSettings_max_year = current.get(Calendar.YEAR);
					int appSettings_max_month = current.get(Calendar.MONTH)+1;
					int appSettings_max_day = current.get( Calendar.DAY_OF_MONTH);

					int year = 0;
					int month = 0;
					int day= 0;
					// The row date is MM/dd/yyyy text, so split gives month, day and year; a blank
					// or malformed date leaves all three at 0.
					try {
						String text = payDate.getText().toString().trim();
						if(text.length() > 0){
							String[] splitDate = text.split("/");
							year = Integer.parseInt(splitDate[2]);
							month = Integer.parseInt(splitDate[0]);
							day = Integer.parseInt(splitDate[1]);
						}
					}
					catch (Exception ex) {  }
					String autoPayAccNum = map.get("mbrsep");
					AccountMember currentAct= null;
					if(autoPayAccNum != null && autoPayAccNum.toString().trim().isEmpty() == false)
						currentAct = UtilMethods.getAccountMemberOfSep(autoPayAccNum.toString().trim());
					String status = map.get("status");
					// A row whose status contains active ppm, in any letter case, stops the whole
					// submission.
					if(status.toLowerCase(Locale.US).contains("active ppm")){
						alertUtil.alertUtil(this, "One-time payment is not allowed on this account. ");
						dontUPdate =true;
						return;
					}
					// getCcallow equal to 1 blocks card payments for this account.
					if(currentAct != null && currentAct.getCcallow() ==1){
						alertUtil.alertUtil(this, "You cannot make Credit Card payment for account "+map.get("mbrsep")+".");
						dontUPdate =true;
						return;
					}
					if(isChckd.isChecked() ){
						if( payDate.getText().toString().trim().equals("")){
							alertUtil.alertUtil(this, "Pay Date: The payment date cannot be empty.");
							dontUPdate =true;
							return;
						}else if(isChckd.isChecked() && (year<=current_year && !(year==current_year && month > current_month) && !(year == current_year && month == current_month && current_date < day))){
								alertUtil.alertUtil(this, "Pay Date: Please select future payment date.");
								dontUPdate =true;
								return;
						}
						// Rejects dates after the computed maximum by comparing year, then month,
						// then day.
						if(isChckd.isChecked() && ( year > appSettings_max_year || (year == appSettings_max_year && month > appSettings_max_month) || (year == appSettings_max_year && appSettings_max_month == month && day > appSettings_max_day))){
							alertUtil.alertUtil(this, "Pay Date: The payment date cannot be more then "+appSettings.getMaxOneTimePaymentDays()+" days from today.");
							dontUPdate =true;
							return;
						}else if(isChckd.isChecked() && amtVal.getText().toString().trim().equals("")){
							alertUtil.alertUtil(this, "Amt to Pay: The payment amount cannot be empty.");
							dontUPdate =true;
							return;
						}else if(isChckd.isChecked() && amtVal.getText().toString().trim().equals("0.00")){
							alertUtil.alertUtil(this, "Amt to Pay: The payment amount cannot be equal to zero.");
							dontUPdate =true;
							return;
						}else if(isChckd.isChecked() && (Double.parseDouble(amtVal.getText().toString().replaceAll(",", "").trim()) >999999999.99)){
							alertUtil.alertUtil(this, "Amt to Pay: The payment amount cannot be greater than 999,999,999.99.");
							dontUPdate =true;
							return;
						}
					}
					// Each checked row that gets this far is kept for the draft check in
					// CCValidations.
					otp_autoPayExistListItems.add(map);
					input.append("<mbrseps>");
					input.append("<mbrsep>"+ map.get("mbrsep") +"</mbrsep>");
					// Commas are stripped from the amount sent to the server, the same way as in
					// the limit check above.
					input.append("<otpaymentamt>"+ amtVal.getText().toString().replace(",", "") +"</otpaymentamt>");
					// A blank date sends an empty otpaymentdate and no checkcode element.
					if(payDate.getText().toString().trim().equals("")){
						input.append("<otpaymentdate></otpaymentdate>");
					}else{ 
						String tempDate = "";
						try{
							String dateText = payDate.getText().toString();
							Date orignDt = null;
							SimpleDateFormat orignFmt = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
							try {
								orignDt = orignFmt.parse(dateText);
							} catch (ParseException e) {
								e.printStackTrace();
							}
							// MM/dd/yyyy becomes MMddyy by formatting as MM/dd/yy and dropping the
							// slashes. If parsing failed, formatting the null date throws and the
							// outer catch leaves tempDate empty, so an empty date goes out with
							// checkcode 1.
							SimpleDateFormat desFmt = new SimpleDateFormat("MM/dd/yy", Locale.US);
							tempDate = desFmt.format(orignDt);
							if(tempDate != ""){
								try {
									tempDate = tempDate.replaceAll("/", "");
								} catch (Exception e) {}
							}
						}catch(Exception e){}
						input.append("<otpaymentdate>"+ tempDate +"</otpaymentdate>");
						input.append("<checkcode>1</checkcode>");
					}
					input.append("</mbrseps>");
				}else{
					// On delete, each checked row is sent with an empty amount and date and
					// checkcode 0.
					input.append("<mbrseps>");
					input.append("<mbrsep>"+ map.get("mbrsep") +"</mbrsep>");
					input.append("<otpaymentamt>"+ "</otpaymentamt>");
					input.append("<otpaymentdate>"  +"</otpaymentdate>");
					input.append("<checkcode>0</checkcode>");
					input.append("</mbrseps>");
				}
		}else{
			// An originally checked account that is now unchecked is sent with checkcode 0.
			if(orignlChecks[i]){
				input.append("<mbrseps>");
				input.append("<mbrsep>"+ map.get("mbrsep") +"</mbrsep>");
				input.append("<otpaymentamt>"+ "</otpaymentamt>");
				input.append("<otpaymentdate>"  +"</otpaymentdate>");
				input.append("<checkcode>0</checkcode>");
				input.append("</mbrseps>");
			}
			checkedBals[i]= false;
		}	if(isSubmit){
			if(orignlChecks[i]!= checkedBals[i] && orignlChecks[i] && !checkedBals[i]){
				OneTimePayServices.rmvdActs.add(map.get("mbrsep").toString());
			}
			if(orignlChecks[i]!= checkedBals[i] && !orignlChecks[i] && checkedBals[i]){
				OneTimePayServices.addedActs.add(map.get("mbrsep").toString());
			}
		}
		}
	}
	/**
	 * Only one picker is kept: showPicker dismisses the previous dialog before it creates another.
	 */
	private DatePickerDialog pickerDialog = null;
		/**
		 * Seeds the picker from the tapped row's MM/dd/yyyy date, or from today when the field is
		 * blank or does not parse, and stores the seed in the year, month and day fields; the
		 * month counts from zero, as DatePickerDialog expects.
		 */
		private void showPicker(int id){
			try{
				Calendar cal = Calendar.getInstance();
				String dateString = finalPayDate.getText().toString();
				if (dateString != null && dateString.length()>0){
					try {
						SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
						Date date = formatter.parse(dateString);
						cal.setTime(date);
					}catch (Exception e){
						e.printStackTrace();
					}
				}
				year = cal.get(Calendar.YEAR);
				month = cal.get(Calendar.MONTH);
				day = cal.get(Calendar.DAY_OF_MONTH);
				switch (id) {
					case SHOW_DATE_PICK:
						if (pickerDialog != null) {
							pickerDialog.dismiss();
						}
						// On API level 24 the dialog is built with the Material light alert theme;
						// other levels use the default theme.
						if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
							pickerDialog = new DatePickerDialog(OneTimePayCreditCardUI.this,
									android.R.style.Theme_Material_Light_Dialog_Alert,
									dateListener, year, month, day);
						} else {
							pickerDialog = new DatePickerDialog(OneTimePayCreditCardUI.this,dateListener, year, month, day);
						}

						pickerDialog.show();
						break;
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		/**
		 * Checks the picked date against today and against today plus the maximum days, with
		 * months counted from zero on both sides, and writes it back as MM/dd/yyyy only when it
		 * passes. A rejected pick shows an alert and leaves the field's text unchanged.
		 */
		private OnDateSetListener dateListener = new OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int selectedYear,
								  int selectedMonth, int selectedDay) {
				Calendar cal = new GregorianCalendar();
				int cyear = cal.get(Calendar.YEAR);
				int cmonth = cal.get(Calendar.MONTH);
				int day = cal.get(Calendar.DAY_OF_MONTH);

				Calendar calendar_max = Calendar.getInstance();
				calendar_max.add(Calendar.DATE, appSettings.getMaxOneTimePaymentDays());
				int appSettings_max_year = calendar_max.get(Calendar.YEAR);
				int appSettings_max_month = calendar_max.get(Calendar.MONTH);
				int appSettings_max_day = calendar_max.get( Calendar.DAY_OF_MONTH);

				// Same rule as in getAutoPayListData: today and earlier dates are rejected.
				if ((selectedYear <= cyear && !( selectedYear == cyear &&  selectedMonth > cmonth)
						&& !(selectedYear == cyear && cmonth == selectedMonth && day < selectedDay ))) {
					alertUtil.alertUtil(OneTimePayCreditCardUI.this, "Pay Date: Please select future payment date.");
					finalPayDate.requestFocus();
				}else if( selectedYear > appSettings_max_year || (selectedYear == appSettings_max_year
						&& selectedMonth > appSettings_max_month) || (selectedYear == appSettings_max_year
						&& appSettings_max_month == selectedMonth && selectedDay > appSettings_max_day)){
					alertUtil.alertUtil(OneTimePayCreditCardUI.this, "Pay Date: The payment date cannot be more then "
							+appSettings.getMaxOneTimePaymentDays()+" days from today.");
					finalPayDate.requestFocus();
				}	else {
					String EventDate = "",EventYear = "", day_String = "";
					// Turns the zero-based month into 1 to 12 and pads month and day to two
					// digits, so month index 2, day 5 of year Y gives 03/05/Y.
					selectedMonth = selectedMonth + 1;
					if (selectedMonth <= 9) {
						EventDate = "0" + String.valueOf(selectedMonth);
					}
					else
						EventDate = String.valueOf(selectedMonth);
					if (selectedDay <= 9) {
						day_String = "0" + String.valueOf(selectedDay);
					}
					else
						day_String = String.valueOf(selectedDay);
					EventDate =	EventDate + "/" + day_String + "/" + selectedYear;

					finalPayDate.setText(EventDate);
				}

			}
		};

	/**
	 * Returns the last two digits when the selected year has four digits and the selection as it
	 * is otherwise; any other type argument returns the selected month.
	 */
	String getExpDate(String type){
		if(type.equals("year")){
			if(expYear.getSelectedItem().toString().length() == 4)
				return expYear.getSelectedItem().toString().substring(2,4);
			return expYear.getSelectedItem().toString();
		}else{
			return expMonth.getSelectedItem().toString();
		}
	}
	/**
	 * Returns the selected label's index in cardsList, or 0 when the first entry is selected. With
	 * the default list Mastercard gives 2, which getCCData turns into a type string through
	 * PaymentCalls.getCardTypeInString.
	 */
	int getCardType(){
		int cardType = 0;
		if(this.cardType.getSelectedItemPosition()>0){
			String cardValue =  this.cardType.getSelectedItem().toString();
			cardType = cardsList.indexOf(cardValue);
		}
		return cardType;
	}
	/**
	 * After the first load, each resume clears the parsed rows and reloads from the server; method
	 * is reset to GetOneTimePaymentDetails because genrtInputForUpdtAndDel overwrites it.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if(onCreateCalled){
		intntValues.put("transType", "Creditcard");
		intntValues.put("method", "GetOneTimePaymentDetails");
		oneTimePayListParsedVals = new ArrayList<HashMap<String,String>>();
		new setDataForUI(this, intntValues).execute(0);
		}
	}

	/**
	 * Selects the spinner entry whose label matches the profile's card type code, ignoring case;
	 * when no label matches, for example a server list without AMEX, the selection is left as it
	 * was.
	 */
	void setCardType(CreditCardProfile pofileResponse){
		try{
			if (pofileResponse.getCardType() == VISA) {
			for( int i= 0; i< cardsAdptr.getCount(); i++){
				String cardType =  cardsAdptr.getItem(i).toString();
				if("VISA".equalsIgnoreCase(cardType)){
					this.cardType.setSelection(i);
				}
			}
		}
		else if (pofileResponse.getCardType() == MASTER){
			for( int i= 0; i< cardsAdptr.getCount(); i++){
				String cardType =  cardsAdptr.getItem(i).toString();
				if("Mastercard".equalsIgnoreCase(cardType)){
					this.cardType.setSelection(i);
				}
			}
		}
		else if (pofileResponse.getCardType() == DISCOVER) {
			for( int i= 0; i< cardsAdptr.getCount(); i++){
				String cardType =  cardsAdptr.getItem(i).toString();
				if("Discover".equalsIgnoreCase(cardType)){
					this.cardType.setSelection(i);
				}
			}
		}
		else if (pofileResponse.getCardType() == AMERICAN) {
			for( int i= 0; i< cardsAdptr.getCount(); i++){
				String cardType =  cardsAdptr.getItem(i).toString();
				if("AMEX".equalsIgnoreCase(cardType)){
					this.cardType.setSelection(i);
				}
			}
		}
		}catch(Exception e){}
	}
	// Builds the request input; returns false and shows an alert when no account is selected on submit.
	boolean genrtInputForUpdtAndDel(boolean isSave, boolean isDlte){
		// The member number is the text before the first '-' of mbrsep; a key without '-' is used
		// whole.
		String[] mbrSepXx = mbrsep.split("-");
		
		input = new StringBuffer();
		input.append("<data>");
			input.append( "<mbrno>" +mbrSepXx[0] +"</mbrno>");
		if(isSave){
			// On save the card type element is sent as 99 and the card details follow; delete
			// sends only the member number and the row entries.
			input.append( "<ccardtype>" +"99" +"</ccardtype>");
			input.append( "<ccardnum>" +CCNo.getText().toString() +"</ccardnum>");
			input.append("<ccholdername><![CDATA[" +nameOnCCrd.getText().toString() +"]]></ccholdername>");
			try {
				// The expiry is YYMM, built from the last two digits of the year and the month, so
				// a year ending in 31 with month 03 gives 3103. With the blank year selected,
				// substring throws and an empty element is sent.
				input.append("<ccardexpdte>" +expYear.getSelectedItem().toString().trim().substring(2,4) +expMonth.getSelectedItem().toString() +"</ccardexpdte>");
			} catch (Exception e) {
				input.append("<ccardexpdte>" + "</ccardexpdte>");

			}
			// A zip without an extension is padded with 0000 to nine digits.
			if( zip2.getText().toString() != null && !zip2.getText().toString().trim().equals("") ){
				input.append("<zip>" +zip1.getText().toString() + zip2.getText().toString() + "</zip>");
			} else {
				input.append("<zip>" +zip1.getText().toString() + "0000" + "</zip>");
			}
			input.append( "<cvv2code>" +securityCode.getText().toString() +"</cvv2code>");
			input.append( "<emailaddr>" +emailVal.getText().toString() +"</emailaddr>");
		}
		// Appends the row entries and fills checkedBals, which the selection check below reads.
		getAutoPayListData(isSave);
		input.append("</data>");
		if(isSave)
			intntValues.put("method", "UpdateOneTimePaymentDetails");
		else if(isDlte){
			intntValues.put("method", "DeleteOneTimePayment");
			intntValues.put("isAutoPayCC", oneTimePayMap.get("haveAutoPayCC"));
			intntValues.put("isAutoPayEC", oneTimePayMap.get("haveAutoPayEC"));
		}
		intntValues.put("transType", "Creditcard");
		intntValues.put("inputData", input.toString());

		// Works out whether any entry of checkedBals is true; with one row it is that row's flag
		// and with no rows it stays false. For flags false, false, true the loop gives false and
		// then true.
		boolean selectOne = false;
		if(checkedBals.length ==1)
			selectOne = checkedBals[0];
		else{
			for(int i=0; i< (checkedBals.length-1);i++){
				if(i==0)
					selectOne = checkedBals[0] || checkedBals[i+1];
				else
					selectOne = selectOne || checkedBals[i+1];
			}
		}
		if(!selectOne && isSave){
			alertUtil.alertUtil(this, "You must select at least one account for One-time Payment." );
			return false;
		}
		return true;
	}
	@Override
	public void onBackPressed(){}
	/**
	 * Runs OneTimePayServices behind a progress dialog that cannot be cancelled and, when it
	 * completes, builds the screen from the decrypted response.
	 */
	public class setDataForUI extends OneTimePayServices{
		ProgressDialog dialog;
		public setDataForUI(Context cntxt, HashMap<String, Object> values) {
			super(cntxt, values);
		}

		@Override
		protected void onPreExecute() {
			dialog = new ProgressDialog(OneTimePayCreditCardUI.this);
			dialog.setTitle(OneTimePayCreditCardUI.this.getString(R.string.oneTimePayment));
			dialog.setMessage("Please wait...");
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		}
		@Override
		protected String doInBackground(Integer... params) {
			return super.doInBackground();
		}
		
		@Override
		protected void onPostExecute(String result) {
			// super.onPostExecute runs first, then the result is decrypted; if decryption throws,
			// oneTimePayData keeps its earlier value.
			try{super.onPostExecute(result);
			try{
				oneTimePayData = CryptingUtil.decrypt(result);
			}catch (Exception e) {
				e.printStackTrace();
			}
			if(oneTimePayData.contains("<edit>")){
				LinearLayout bottomTwoFields = (LinearLayout)findViewById(R.id.allbuttons);
				bottomTwoFields.setVisibility(View.GONE);
			}
			// The parsed lists have to exist before the views and the adapter are built;
			// onCreateCalled is set last, so a load that throws leaves onResume from reloading.
			setTheDatainArrayListsForEasyAccsng();
			try{dialog.dismiss();}catch(Exception e){}
			initializeUICompnants();
			setDataForUiComps();
				onCreateCalled =  true;
			
			
		}catch(Exception e){try{dialog.dismiss();}catch(Exception ex){}}
		}
		
	}
	/**
	 * Row adapter for the account list, one row per parsed map; each row has a checkbox, a date
	 * field that opens the activity's date picker and an amount field edited through a popup.
	 */
	public class OneTimePayListAdapter_xlarge extends BaseAdapter{
		private static final int SHOW_DATE_PICK = 1;
		Context cntxt;
		HashMap<String, String> autoPayValsChng = null;
		ArrayList oneTimePayDtList;
		ArrayList<HashMap<String, String>> oneTimePayListItems;
		boolean endDate = false;
		LayoutInflater inflater;
		ArrayAdapter<?> dateAdapter;
		DecimalFormat formatter;
		String[] autopaydate;
		String payType;
		AlertBoxes alertUtil;
		public OneTimePayListAdapter_xlarge(ArrayList<HashMap<String, String>> inPutVlas, Context context, String type, ArrayAdapter<String> dateAdapt, 
								LayoutInflater li) {
			this.oneTimePayListItems = inPutVlas;
			this.cntxt = context;
			this.payType = type;
			this.autopaydate = new String[]{"","01","02","03","04","05","06","07","08","09","10","11","12","13",
					"14","15","16","17","18","19","20","21","22","23","24","25","26","27","28"};
			this.oneTimePayDtList = new ArrayList<>();
			this.dateAdapter = dateAdapt;
			this.inflater = li;
			this.formatter = UtilMethods.getFormatter(); 
			alertUtil = new AlertBoxes();
		}
		@Override
		public int getCount() {
			return oneTimePayListItems.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on each call and convertView is not used, so the row's
			// listeners and amount popup are created again each time.
			View view = null;
			try{
				view = inflater.inflate(R.layout.onetimepayment_list_item, parent, false);
				CheckBox isChk = (CheckBox)view.findViewById(R.id.bcheck);
				TextView accountNo = (TextView)view.findViewById(R.id.accountno);
				final EditText onetimedateval = (EditText)view.findViewById(R.id.onetimedateval);
				// The date field cannot take focus or typing; a tap stores it in finalPayDate and
				// opens the picker, which writes the chosen date back into it.
				onetimedateval.setFocusableInTouchMode(false);

				onetimedateval.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
							finalPayDate = onetimedateval;
							endDate= true;
							showPicker(SHOW_DATE_PICK);
					}
				});

				new UtilMethods(getApplicationContext());
				HashMap<String, String> data = oneTimePayListItems.get(position);
				accountNo.setText(data.get("mbrsep"));
				Collections.addAll(oneTimePayDtList, autopaydate);
				try{
					String date = data.get("otpaymentdate");
					// Dashes in the server date become slashes, the separator that
					// getAutoPayListData and showPicker expect.
					date = date.replaceAll("-","/");
					onetimedateval.setText(date);
				}catch(Exception e){}
				final EditText maxAmounttoPay = (EditText)view.findViewById(R.id.maxamounttopay);
				maxAmounttoPay.setFocusableInTouchMode(false);
				// The amount field takes no direct input; it is changed only through currPopup.
				maxAmounttoPay.setInputType(InputType.TYPE_NULL);
				try{
					// A missing or non-numeric amount falls back to 0.00.
					maxAmounttoPay.setText(formatter.format((double) Double.parseDouble(data.get("otpaymentamt"))));
				}catch(Exception e){
					maxAmounttoPay.setText("0.00");
				}
				final Dialog currPopup = new Dialog(cntxt);
				currPopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
				currPopup.setContentView(R.layout.thresholdpopup);
				currPopup.setCancelable(true);
				Button cancel = (Button)currPopup.findViewById(R.id.Btn2);
				Button submit = (Button)currPopup.findViewById(R.id.Btn1);
				final EditText amtVal = (EditText)currPopup.findViewById(R.id.thresholdedit);
				amtVal.setFilters(new InputFilter[] {new DecimalDigitsInputFilter(2)});
				new AlertBoxes();
				cancel.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						currPopup.dismiss();
					}
				});
				submit.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						try{
							String value = amtVal.getText().toString();
							value = value.replace(",", "");
							// An empty entry leaves the amount unchanged and just closes the
							// popup.
							if(value.length()>0){
								// For the scenario , when  "." should be entered and then
								// user should be allowed to enter the fractions.
								if(value.equals(".") && (value.length()==1)){
									maxAmounttoPay.setText("0.00");
									return;
								}
								// Digits without a decimal point are taken as cents.
								if(!value.contains(".")){
									double amt = 0.00;
									// For example 1234 becomes 12.34 and 5 becomes 0.05.
									amt = Double.parseDouble(value)/100;
									maxAmounttoPay.setText(formatter.format(amt));
								}else
									maxAmounttoPay.setText(formatter.format((double) Double.parseDouble(value)));
							}
						}catch(Exception e){}
						// A non-numeric entry is dropped by the catch, and the popup still closes.
						currPopup.dismiss();
					}
				});
				maxAmounttoPay.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The popup opens with the current formatted amount, commas included;
						// submit strips them before parsing.
						amtVal.setText(maxAmounttoPay.getText().toString());
						currPopup.show();
					}
				});

				// autochargecd 3 or above locks the row unchecked with a blank date and a zero
				// amount. For CC lists 1 checks the row and 0 or 2 clears it; EC lists reverse
				// this, checking 2 and clearing 0 or 1. A missing code skips every branch, and a
				// non-numeric one throws into the row's catch.
				if(data.get("autochargecd") != null && Integer.parseInt(data.get("autochargecd")) >= 3){
					isChk.setChecked(false);
					isChk.setEnabled(false);
					onetimedateval.setText("");
					maxAmounttoPay.setText("0.00");
					onetimedateval.setEnabled(false);
					maxAmounttoPay.setEnabled(false);
				}
				else if(payType.equals("CC") && (data.get("autochargecd") != null && Integer.parseInt(data.get("autochargecd")) ==1)){
					isChk.setChecked(true);
				}
			else if(payType.equals("CC") && (data.get("autochargecd") != null && (Integer.parseInt(data.get("autochargecd")) == 2|| Integer.parseInt(data.get("autochargecd")) == 0))){
					onetimedateval.setText("");
					maxAmounttoPay.setText("0.00");
					isChk.setChecked(false);
				}else if(payType.equals("EC") && (data.get("autochargecd") != null &&( Integer.parseInt(data.get("autochargecd")) ==1 || Integer.parseInt(data.get("autochargecd")) ==0))){
					onetimedateval.setText("");
					maxAmounttoPay.setText("0.00");
					isChk.setChecked(false);
				}else if(payType.equals("EC") && (data.get("autochargecd") != null && Integer.parseInt(data.get("autochargecd")) ==2)){
					isChk.setChecked(true);
				}
				// Every second row (positions 1, 3 and so on) gets a tinted background; on
				// extra-large screens the tint is drawn with alpha 30 out of 255.
				if(Data.Account.xlargeScreen){
					try{
						if ((position + 1) % 2 == 0) {
							view.setBackgroundColor(Color.parseColor("#1A5884"));
							view.getBackground().setAlpha(30);
						}
					}catch(Exception e){}	
				}else {
					try{
							if ((position + 1) % 2 == 0) {
								view.setBackgroundColor(Color.parseColor("#DBE5F1"));
							}
					}catch(Exception e){}	
				}
			}catch(Exception e){}
			return view;
		}
		public class DDes implements InputFilter{
			@Override
			public CharSequence filter(CharSequence source, int start, int end,
					Spanned dest, int dstart, int dend) {
				CharSequence destt = null;
				if(source != null && source.equals("") && !((String) source).contains(".")){
					double decimal = Double.parseDouble(source.toString());
					double dollars = decimal/100;
					destt = String.valueOf(dollars);
				}
				// Returning null tells the InputFilter framework to keep the typed characters
				// unchanged.
				return destt;
			}
		}
	}
		/**
		 * Receives the card profile from PaymentCalls: setData fills the form and then the
		 * spinners, and onProfileUpdated starts the one-time payment request once a profile update
		 * succeeds.
		 */
		PaymentCalls.PaymentResponse profileRespListner = new PaymentCalls.PaymentResponse() {
			@Override
			public void setData(CreditCardProfile pofileResponse) {
				if(pofileResponse.getCardName()!=null) {
					nameOnCCrd.setText(pofileResponse.getCardName());
				}
				// With no card number the token is shown masked: the last four characters are
				// padded to a width of length minus four and the padding becomes '*'. A
				// 16-character token gives width 12, so eight asterisks then the last four. A
				// token that already contains '*' is shown as it is.
				if(pofileResponse.getCardNumber() == null) {
					String CCNo = pofileResponse.getToken();
					if(!CCNo.contains("*")) {
						CCNo =  String.format("%"+(CCNo.length()-4)+"s", CCNo.substring(CCNo.length()-4, CCNo.length())).replace(' ', '*');
						OneTimePayCreditCardUI.this.CCNo.setText(CCNo);
					}else {
						OneTimePayCreditCardUI.this.CCNo.setText(CCNo);
					}
				}else if(pofileResponse.getCardNumber() != null) {
					OneTimePayCreditCardUI.this.CCNo.setText(pofileResponse.getCardNumber());
				}else {
					OneTimePayCreditCardUI.this.CCNo.setText("");
				}
				OneTimePayCreditCardUI.this.securityCode.setText("");
				// A zip with '-' is split at the dash; otherwise the first five and the next four
				// characters go to zip1 and zip2. A five-character zip sets zip1, then
				// substring(5,9) throws and zip2 keeps its old text.
				String zipCode = pofileResponse.getCardZIP();
				if(zipCode != null && !zipCode.isEmpty()) {
					if(zipCode.contains("-")) {
						String[] zipTemp = zipCode.split("-");
						if(zipTemp.length >0) {
							OneTimePayCreditCardUI.this.zip1.setText(zipTemp[0]);
						}
						if(zipTemp.length > 1) {
							OneTimePayCreditCardUI.this.zip2.setText(zipTemp[1]);
						}
					}else {
						try {
							OneTimePayCreditCardUI.this.zip1.setText(zipCode.trim().substring(0,5));
							OneTimePayCreditCardUI.this.zip2.setText(zipCode.trim().substring(5,9));
						}catch (Exception e) {}
					}
				}
				// The spinners are filled only after the profile arrives, so their selections come
				// from the profile values.
				OneTimePayCreditCardUI.this.setValsForSpinners(pofileResponse);
			}
			@Override
			public void onProfileUpdated(boolean isUpdated) {
				// After a successful profile update, the request already stored in intntValues by
				// genrtInputForUpdtAndDel is sent.
				if(isUpdated) {
					new OneTimePayServices(OneTimePayCreditCardUI.this, intntValues).execute();
				}
			}
		};
		/**
		 * Loads the saved locations into Data.Account.locationDetails and copies intntValues, the
		 * preference object and the locations into CountTimer's static fields. callGetLocation
		 * ends true when no locations are stored and otherwise keeps its value.
		 */
		void createPrefObj(){
			try{
				app_Preferences = PreferenceManager.getDefaultSharedPreferences(this);
				setLocations = sharedPreferences.getPrefLocations();
				if(setLocations != null){
					Data.Account.locationDetails = setLocations;
					if(Data.Account.callGetLocation){
						Data.Account.callGetLocation = true;
					}else{
						Data.Account.callGetLocation = false;
					}
				}else{
					Data.Account.callGetLocation = true;
				}
				CountTimer.intntValues = intntValues;
				app_Preferences = app_Preferences;
				CountTimer.setLocations = setLocations;

			}catch(Exception e){}
		}
		/**
		 * When exactly one row exists and its autochargecd is 3, shows the alert once and hides
		 * both submit and delete.
		 */
		void checkAndShowEdit(){
			try{
				if(oneTimePayListParsedVals.size() == 1){
					HashMap<String, String> map = oneTimePayListParsedVals.get(0);
					if(Integer.parseInt(map.get("autochargecd")) == 3 && !singleEditShown){
						alertUtil.alertUtil(OneTimePayCreditCardUI.this, "Account "+map.get("account")+" is paid" +
								" by draft. AutoPay is not allowed.");
						submit.setVisibility(View.GONE);
						delete.setVisibility(View.GONE);
						singleEditShown = true;
					}
				}
			}catch(Exception e){}
		}
		/**
		 * Sends the card fields to PaymentCalls.updateProfile; the result comes back through
		 * profileRespListner.onProfileUpdated, which then submits the one-time payment.
		 */
		void updateProfile(){
			PaymentCalls utils = new PaymentCalls();
			utils.updateProfile(this, getCCData(), profileRespListner, "One Time Pay");
		}
		CCInputForUpdate getCCData(){
			CCInputForUpdate ccInput = new CCInputForUpdate();
			ccInput.setCardAccountNumber(CCNo.getText().toString());
			ccInput.setNameOnCard(nameOnCCrd.getText().toString());
			// The member number is zero-padded to eight digits, so 1234 becomes 00001234; parseInt
			// throws on a member number that is not numeric.
			ccInput.setCustomerAccountNumber(String.format("%08d", Integer.parseInt(AccountDtls.getAccountDtls().getMemberNumber())));
			if(expMonth != null && expMonth.getSelectedItem() != null) {
				String expMonth = (String) this.expMonth.getSelectedItem();
				if (expMonth != null && !expMonth.isEmpty()) {
					ccInput.setExpiryMonth(Long.parseLong(this.expMonth.getSelectedItem().toString()));
				}
			}
			if(expYear != null && expYear.getSelectedItem() != null    ) {
				String expYear = (String) this.expYear.getSelectedItem();
				if (expYear != null && !expYear.isEmpty()) {
					// Only the last two digits of the year are sent; the blank entry is skipped by
					// the isEmpty check.
					ccInput.setExpiryYear(Long.parseLong((this).expYear.getSelectedItem().toString().trim().substring(2,4)));
				}
			}
			ccInput.setCardType(PaymentCalls.getCardTypeInString(getCardType()));
			ccInput.setStreet("");
			ccInput.setState("");
			ccInput.setCity("");
			// The zip is the two parts joined with no padding, unlike the 0000 padding used in
			// genrtInputForUpdtAndDel.
			ccInput.setZip(zip1.getText().toString()+zip2.getText().toString());
			return ccInput;
		}
	}
