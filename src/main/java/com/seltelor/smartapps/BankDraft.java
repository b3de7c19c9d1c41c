/*
 * Lets the user view, create, update and remove a bank draft for the account member at `pos`.
 * Setup runs from `onCreateView` when the `isSingleTab` argument is set, otherwise each time the
 * fragment becomes visible: it binds views, sends GetBankDraftDetails, hides disabled confirm
 * fields, builds the draft-day choices and attaches keyboard listeners. `bankDraftListener` parses
 * the reply into `bankDraftPojo`, then fills the form, relabels the host-supplied buttons and
 * queries the account profile with the email field. Entering a routing number calls GetBankName,
 * and a non-empty bank name unlocks the remaining fields. Submit and Delete send encrypted XML
 * through AddUpdateDeleteBankDraft, and the result dialog either sends an email notification or
 * returns to account info.
 */
package com.seltelor.smartapps;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import com.seltelor.smartapps.actvtmangngservs.AppFragmentManager;
import com.seltelor.smartapps.cryptingUtil.CryptingUtil;
import com.seltelor.smartapps.pojo.AccountMember;
import com.seltelor.smartapps.pojo.AppSettingsPOJO;
import com.seltelor.smartapps.pojo.BankDraftPojo;
import com.seltelor.smartapps.services.AccountProfileServices;
import com.seltelor.smartapps.services.RequestService;
import com.seltelor.smartapps.util.AlertBoxes;
import com.seltelor.smartapps.util.MenuConfigs_Navigations;
import com.seltelor.smartapps.util.UtilMethods;
import com.seltelor.smartapps.util.Utils;
import com.seltelor.smartapps.xlarge.AccountInfo_xlarge;
import com.google.android.material.textfield.TextInputLayout;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Draft payment fragment.
 */
public class BankDraft extends AppFragmentManager {
	/**
	 * Bound in `initReferences`; `bankAcct` holds the name on the bank account and gets the `name`
	 * filter below.
	 */
	private EditText bankRoute, bankRouteConfirm, acctNum, acctNumConfirm,
			bankAcct, draftDate;
	/**
	 * Wrapper layouts for the confirm fields, collapsed by `arrangeUI` on non-xlarge screens when
	 * confirmation is off.
	 */
	private View acctNumConfirmLayout, bankRouteConfirmLayout;
	/**
	 * Only one of the spinner and the fixed label is visible, chosen in `setData` by
	 * `getInt_coopParm_47()`.
	 */
	private Spinner accountTypeSpinner;
	private TextView accountTypeText;
	private Bundle extras;
	private TextView bankName;
	/**
	 * Null until `bankDraftListener` parses a reply; it then supplies the stored values that
	 * `setData` shows, `validateAccNumber` compares against and `makeBankDraftInput` sends as the
	 * old values.
	 */
	private BankDraftPojo bankDraftPojo;
	UtilMethods utilMethods;
	/**
	 * Trimmed snapshots of the form, written mainly by `readInputFromUI` and partly by
	 * `editorActionListener` and `routeValMethod`. The explicit `= null` applies only to
	 * `draftDate_val`; the rest are null by field default.
	 */
	private String bankRoute_val, bankRouteConfirm_val, bankName_val,
			acctNum_val, acctNumConfirm_val, bankAcct_val, accType_val, draftDate_val = null;
	/**
	 * When true, `validateAccNumber` rejects a masked account number even if it matches the stored
	 * one.
	 */
	private boolean re_enterAccNumber = false;
	/**
	 * Static, so it is shared by all instances and replaced on every `onCreateView`.
	 */
	static AlertBoxes alertUtil;
	private EditText email;
	/**
	 * Supplied by the host through `setButtons`; null until then.
	 */
	private TextView btnSubmit, btnCancel;
	
	/**
	 * `submit` aliases `btnSubmit`; `delete` aliases `btnCancel` once `refreshButtons` finds a
	 * saved draft. `checkEnableViews` and `setButtonListeners` null-check both.
	 */
	TextView delete, submit;
	boolean draftExist = false;
	/**
	 * Both flags are derived in `arrangeUI` and only ever switched on there; when off, the confirm
	 * fields are hidden and their checks in `updateListener` are skipped.
	 */
	boolean routeConfirmEnabled = false;
	boolean acctConfirmEnabled = false;

	/**
	 * A blank choice followed by days 01 to 28, the same values `initDataUI` puts into
	 * `draftDateHash`.
	 */
	String[] draftpaydate = { "", "01", "02", "03", "04", "05", "06", "07",
			"08", "09", "10", "11", "12", "13", "14", "15", "16", "17", "18",
			"19", "20", "21", "22", "23", "24", "25", "26", "27", "28" };

	/**
	 * Filter value to allow the account name with letters ,digits and _.
	 */
	InputFilter name = new InputFilter() {
		// Kept across calls, so a space is accepted only after a letter, digit or underscore has
		// been accepted; it resets when the field is empty at call time, which drops leading
		// whitespace.
		boolean canEnterSpace = false;

		// Returns the replacement for the typed or pasted range `src[start, end)`. Example:
		// pasting " Jo_n-2" into an empty field yields "Jo_n2": the leading space is dropped, and
		// so is the hyphen.
		public CharSequence filter(CharSequence src, int start, int end,
				Spanned dst, int dstart, int dend) {

			// Reads the text as it is before this edit, so the reset applies only when the field
			// is already empty.
			if (bankAcct.getText().toString().equals("")) {
				canEnterSpace = false;
			}

			StringBuilder b = new StringBuilder();
			char cb;
			for (int i = start; i < end; i++) {
				cb = src.charAt(i);

				if (Character.isLetterOrDigit(cb) || cb == '_') {
					b.append(cb);
					canEnterSpace = true;

				}

				// A space later in the same paste is kept, because a character accepted earlier in
				// the loop has already set the flag; " A B" becomes "A B".
				if (Character.isWhitespace(cb)) {
					if (canEnterSpace) {
						b.append(cb);
					}
				}
			}
			// A String is always returned, even when nothing was removed, so the input is always
			// replaced with the filtered copy.
			return b.toString();
		}
	};

	/**
	 * Linear layout to inflate the main view.
	 */
	private View layout_view;

	/**
	 * UtilMethod object to access the utility functions.
	 */
	private UtilMethods utils;

	private MenuConfigs_Navigations menuConfigsNavigations;

	//If the page loaded for the first time
	private boolean _hasLoadedOnce = false; 
	private boolean isDeleteVisible = false;
	
	/**
	 * Insertion order keeps the popup listing blank, then 01 through 28. Keys equal values, and
	 * rerunning `initDataUI` overwrites the same keys instead of adding duplicates.
	 */
	private LinkedHashMap<String, String> draftDateHash = new LinkedHashMap<String, String>();

	/**
	 * Holds "Add", "Update" or "Remove" once a request is sent. `bankDDraftListener` reads it to
	 * pick the dialog outcome, and `callEmail` passes it on.
	 */
	private String draftMode = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Assigns fields inherited from `AppFragmentManager` before the superclass call.
		currentFragment = this;
		currentPage = "Bank Draft";
		Data.Account.currentActivity = 10;
		super.onCreateView(inflater, container, savedInstanceState);
		alertUtil = new AlertBoxes();
		// Inflated without attaching; the overridden `getView` falls back to this view so that
		// `findViewById` works before the method returns.
		layout_view = inflater.inflate(R.layout.draft_payment_ec, container,
				false);
		
		// `getArguments()` must be non-null here. Without `isSingleTab`, setup waits for
		// `setUserVisibleHint`.
		boolean isSingleTab = getArguments().getBoolean("isSingleTab", false);
		if(isSingleTab){
			initReferences();
			loadData();
			arrangeUI();
			initDataUI();
			setListeners();	
		}		

		return layout_view;
	}

	@Override
	public void setUserVisibleHint(boolean isFragmentVisible_) {
		super.setUserVisibleHint(isFragmentVisible_);
	
		// `isVisible()` is false until the fragment is added and shown, so a hint arriving earlier
		// does nothing. Each later visible hint reruns the full setup and sends another
		// GetBankDraftDetails request.
		if (this.isVisible() && isFragmentVisible_)
		{
	        // we check that the fragment is becoming visible
			 initReferences();
			 loadData();
			 arrangeUI();
			 initDataUI(); 
			 setListeners(); 
			  
			_hasLoadedOnce = true;
		}
	}
	
	/**
	 * Initialize the references for all the fields and the buttons on the draft payment screen.
	 */
	private void initReferences() {
		extras = getArguments();
		menuConfigsNavigations = new MenuConfigs_Navigations(getActivity());

		bankRoute = (EditText) getView().findViewById(
				R.id.bankrno1);
		bankRouteConfirm = (EditText) getView().findViewById(
				R.id.bankrnoconfirm1);
		bankRouteConfirmLayout = getView().findViewById(R.id.bankrnoconfirm1Layout);
		bankName = (TextView) getView().findViewById(R.id.bankNameVal1);
		acctNum = (EditText) getView().findViewById(
				R.id.acctNumVal);
		acctNumConfirm = (EditText) getView().findViewById(
				R.id.acctNumValConfirm);

		acctNumConfirmLayout = getView().findViewById(R.id.acctNumValConfirmLayout);
		bankAcct = (EditText) getView().findViewById(
				R.id.bankAcctVal);
		draftDate = (EditText) getView().findViewById(R.id.draftDateVal);
		accountTypeSpinner = (Spinner)getView().findViewById(R.id.account_type_spinner);
		accountTypeText = (TextView)getView().findViewById(R.id.account_type_text);
		
		email = (EditText) getView().findViewById(R.id.email);
		TextInputLayout textInputLayout = (TextInputLayout) getView().findViewById(R.id.email_layout);
		// The asterisk hint follows the same `isEmailRequiredDraft()` setting that makes
		// `updateListener` and `deleteListener` require a valid email.
		if(appSettings.isEmailRequiredDraft()) {
			textInputLayout.setHint("*Email");
		} else {
			textInputLayout.setHint("Email");
		}
		
		
		utils = new UtilMethods(getActivity());
		utilMethods = new UtilMethods(getActivity());

		// `setFilters` replaces any filters declared in the layout with just the `name` filter.
		bankAcct.setFilters(new InputFilter[] { name });
	}

	/**
	 * `Fragment.getView()` returns null until `onCreateView` has returned, so the inflated
	 * `layout_view` is used during first setup.
	 */
	public View getView(){
		View view = super.getView();
		if(view != null){
		  return view;
		}else{
		 return layout_view;
		}
	}
		
	private void arrangeUI() {
		
		if (appSettings.getINT_COOPPARM_42() == 1) {
			routeConfirmEnabled = true;
		}

		if (appSettings.getINT_COOPPARM_43() == 1) {
			acctConfirmEnabled = true;
		}


		//Hiding and showing the views based of their settings
		//Hiding the confirm Routing views
		if (!routeConfirmEnabled ) {
			
			// The xlarge layout keeps the space with INVISIBLE on the label and field; other
			// layouts collapse the whole wrapper with GONE.
			if (Data.Account.xlargeScreen) {
				TextView confirmRNLabel = (TextView) getView().findViewById(R.id.bankrnoconfirm);
				EditText confirmRNEdit = (EditText) getView().findViewById(R.id.bankrnoconfirm1);
				confirmRNLabel.setVisibility(View.INVISIBLE);
				confirmRNEdit.setVisibility(View.INVISIBLE);
			}
			else {
				bankRouteConfirmLayout.setVisibility(View.GONE);
			}
			
		}
		//Hiding the confirm account views
		if (!acctConfirmEnabled) {
			
			// On xlarge, only the confirm account field is hidden; no label is looked up for it.
			if (Data.Account.xlargeScreen) {
				EditText confirmANEdit = (EditText) getView().findViewById(R.id.acctNumValConfirm);
				confirmANEdit.setVisibility(View.INVISIBLE);
			}
			else {
				acctNumConfirmLayout.setVisibility(View.GONE);
			}
			
		}
	}

	/**
	 * Requires a parsed `bankDraftPojo`. Fills the form, picks the account type view, masks the
	 * account number, gates the fields by bank name and attaches the draft-day popup.
	 */
	private void setData() {
		bankRoute.setText(bankDraftPojo.getBankTansitNumber());
		bankName.setText(bankDraftPojo.getBankName());
		acctNum.setText(bankDraftPojo.getBankAccountNumber());
		bankAcct.setText(bankDraftPojo.getNameOfAccount());
		if(appSettings.getInt_coopParm_47() == 1){
			accountTypeSpinner.setVisibility(View.VISIBLE);
			accountTypeText.setVisibility(View.GONE);
			
			List<String> typeList = new ArrayList<String>();
			typeList.add("Checking");
			typeList.add("Savings");
			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getContext(), R.layout.simple_spinner_item_new, typeList);
			accountTypeSpinner.setAdapter(dataAdapter);
			accountTypeSpinner.setSelection(0);
		
			// Type 0 selects Checking; any other value, including the -1 set when parsing fails,
			// selects Savings.
			if(bankDraftPojo.getAccountType() == 0){
				accountTypeSpinner.setSelection(0);
			}else{
				accountTypeSpinner.setSelection(1);
			}
		}else{
			// With the spinner off, `readInputFromUI` always sends account type "0".
			accountTypeSpinner.setVisibility(View.GONE);
			accountTypeText.setVisibility(View.VISIBLE);
			accountTypeText.setText("Checking");
		}

		// Shows ten asterisks plus the last four characters: "123456789" becomes "**********6789",
		// while "123" becomes "**********123".
		String accountNumber = bankDraftPojo.getBankAccountNumber();
		String tmp = "";
		tmp = tmp + accountNumber;
		try {
			// Tests the field text set above rather than `tmp`, because `"" + null` makes `tmp`
			// the text "null"; an empty stored number leaves the field empty.
			if (acctNum.length() > 0) {
				int length = tmp.length();
				if (length > 4) {
					accountNumber = "**********"
							+ tmp.substring(length - 4, length);
				} else {
					accountNumber = "**********" + tmp;
				}
			} else {
				accountNumber = "";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This masked text is what `validateAccNumber` later compares against to detect a number
		// the user left untouched.
		acctNum.setText(accountNumber);

		//Enabling the views based on the bank name returned or not
		checkEnableViews();
		bankRouteConfirm.setEnabled(true);
		// The popup is rebuilt on each click from the current keys of `draftDateHash`.
		draftDate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {

				PopupMenu popup = new PopupMenu(getActivity(), view);
				Iterator<Map.Entry<String, String>> it = draftDateHash
						.entrySet().iterator();
				while (it.hasNext()) {
					Map.Entry pairs = (Map.Entry) it.next();
					popup.getMenu().add(pairs.getKey().toString());

				}

				popup.show();
				popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

					@Override
					public boolean onMenuItemClick(MenuItem item) {
						String key = item.getTitle().toString();
						String value = draftDateHash.get(key);
						// Keys are either blank or two digits, so `date` equals the key; choosing
						// the blank entry clears the field and sets `draftDate_val` to "".
						String date = key.length() >= 2 ? key.substring(0, 2) : key;
						draftDate.setText(date);
						if (date.length() > 0)
							draftDate_val = value;
						else
							draftDate_val = "";

						return true;
					}
				});
			}
		});

	}
	/**
	 * Builds the day choices "" and "01" to "28"; `%02d` pads 7 to "07". Exceptions are swallowed.
	 */
	private void initDataUI() {
		try {
			draftDateHash.put("", "");
			for (int i = 1; i <= 28; i++) {
				String date = String.format("%02d", i);
				draftDateHash.put(date, date);
			}

		} catch (Exception e) {
		}
	}

	/**
	 * Sends the member's separator without dashes, zero-padded to 11 digits by `MemberSep11`, plus
	 * the member's location. `bankDraftListener` receives the reply.
	 */
	private void loadData() {

		Map<String, String> draftRequestParams = new HashMap<String, String>();
		draftRequestParams.put("memberSep", MemberSep11(((AccountMember) accountDtls.getMemberList().get(pos)).getMemberSep().replace("-", "")));
		draftRequestParams.put("location", ((AccountMember) accountDtls.getMemberList().get(pos)).getLocation());

		new RequestService(getActivity(), bankDraftListener, "GetBankDraftDetails",
				draftRequestParams, "Bank Draft", "Please wait...", true).execute();
	}

	/**
	 * ResponseListener to parse the response from "GetBankDraftDetails" from server.
	 */
	private RequestService.ResponseListener bankDraftListener = new RequestService.ResponseListener() {
		String alertMsg;
		public void parseResponse(String response) {	
			try {
				response = CryptingUtil.decrypt(response);
			} catch (Exception e) {
				e.printStackTrace();
			}
			alertMsg = null;
			utilMethods=new UtilMethods(getActivity());
			if (response.contains("<error>")) {
				try {
					alertMsg = utilMethods.getTheNodeValue(response, "error");
				} catch (Exception e) {
					e.printStackTrace();
					alertMsg = "Communication failure with Server. Please try later.";
				}
			} else if (response.contains("<edit>")) {
				try {
					alertMsg = utilMethods.getTheNodeValue(response, "edit");
				} catch (Exception e) {
					e.printStackTrace();
					try {
						alertMsg = utilMethods.getTheNodeValue(response,
								"message");
					} catch (Exception e1) {
						e.printStackTrace();
						alertMsg = "Communication failure with Server. Please try later.";
					}
				}					
				draftExist = true;
			} else {
				
				try {				
					// Parsing the whole reply as DOM makes any malformed reply fall into the outer
					// catch. Most fields are then read from the raw string with `getTheNodeValue`,
					// and only DraftDateEnabled is read from the element.
					DocumentBuilderFactory dbf = DocumentBuilderFactory
							.newInstance();
					DocumentBuilder db = dbf.newDocumentBuilder();
					InputSource is = new InputSource();
					is.setCharacterStream(new StringReader(response));
					Document doc = db.parse(is);
					doc.getDocumentElement().normalize();
					NodeList nodes = doc.getElementsByTagName("bankDraftDetails");					
					// The object from `getBankDraftPojo` is overwritten field by field. Each field
					// has its own try, so one missing value falls back alone: null for strings, -1
					// for the type, "" for the draft code and false for the date flag.
					bankDraftPojo = BankDraftPojo.getBankDraftPojo(getActivity());								
					{	
						// Only the first `bankDraftDetails` element is used. With none, `item(0)`
						// returns null, the next call throws and the outer catch sets the
						// communication failure message.
						Node node = nodes.item(0);
						if (node.getNodeType() == Node.ELEMENT_NODE) {
							Element draft = (Element) node;
						
						try {
							bankDraftPojo.setDraftDateEnable(Boolean.parseBoolean(utilMethods.getNodeValue(draft, "DraftDateEnabled")));
						} catch (Exception e) {
							e.printStackTrace();
							bankDraftPojo.setDraftDateEnable(false);
						}
						
						try {
							bankDraftPojo.setCycle((utilMethods.getTheNodeValue(response,"Cycle")).trim());
						} catch (Exception e) {
							e.printStackTrace();
							bankDraftPojo.setCycle(null);
						}
						
						try {
							bankDraftPojo.setBankTansitNumber((utilMethods.getTheNodeValue(response,"BankTransitNumber")).trim());
						} catch (Exception e) {
							e.printStackTrace();
							bankDraftPojo.setBankTansitNumber(null);
						}
						
						try {
							bankDraftPojo.setBankAccountNumber((utilMethods.getTheNodeValue(response,"BankAcctNumber")).trim());
						} catch (Exception e) {
							e.printStackTrace();
							bankDraftPojo.setBankAccountNumber(null);
						}
						
						try {
							bankDraftPojo.setBankName((utilMethods.getTheNodeValue(response,"BankName")).trim());
						} catch (Exception e) {
							e.printStackTrace();
							bankDraftPojo.setBankName(null);
						}
						
						try {
							// A non-numeric AcctType becomes -1, which `setData` shows as Savings.
							int value = Integer.parseInt((utilMethods.getTheNodeValue(response,"AcctType")).trim());
							bankDraftPojo.setAccountType(value);
						} catch (Exception e) {
							e.printStackTrace();
							bankDraftPojo.setAccountType(-1);
						}
						
						try {
							bankDraftPojo.setNameOfAccount((utilMethods.getTheNodeValue(response,"NameOnAccount")).trim());
						} catch (Exception e) {
							e.printStackTrace();
							bankDraftPojo.setNameOfAccount(null);
						}
						
						try {
							bankDraftPojo.setDraftCode((utilMethods.getTheNodeValue(response,"DraftCode")).trim());
						} catch (Exception e) {
							e.printStackTrace();
							bankDraftPojo.setDraftCode("");
						}

						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					alertMsg = "Communication failure with Server. Please try later.";
				}
			}
			
		}

		@Override
		public void onCommunicationFailure() {
			new AlertBoxes().alertUtil(getActivity() ,alertMsg );
			
		}

		@Override
		public void onRequestComplete() {
			// A set `alertMsg` means no details were loaded. For an existing draft, the routing
			// fields are locked, and the other fields follow whatever the bank name field shows.
			if (alertMsg != null) {
				new AlertBoxes().alertUtil(getActivity(), alertMsg);
				if (draftExist) {
					checkEnableViews();
					bankRoute.setEnabled(false);
					bankRouteConfirm.setEnabled(false);
				}
			} else {

				// `refreshButtons` dereferences `submit` and `btnCancel`, so the host must call
				// `setButtons` before this reply completes.
				setData();	
				refreshButtons();

				// Both branches use the same rule: the date field is shown only when the server
				// enables it and the submit button says Create, that is, only for a new draft.
				if (deviceConfig.getIsXlargeScreen()) {
					if (bankDraftPojo != null && bankDraftPojo
							.isDraftDateEnable() && !(submit.getText().toString().equals("Update"))) {
						draftDate.setVisibility(View.VISIBLE);
					} else {
						draftDate.setVisibility(View.GONE);
					}
				}
				else {
					if (bankDraftPojo != null && bankDraftPojo
							.isDraftDateEnable() && !(submit.getText().toString().equals("Update"))) {
						draftDate.setVisibility(View.VISIBLE);
					} else {
						draftDate.setVisibility(View.GONE);
					}
				}

				// Checking the email id via accountProfile
				AppSettingsPOJO.appSetings.setFromCCDraft(true);
				HashMap<String, Object> inputData = getInputData();
				inputData.put("method", "GetAccountProfile");
				new AccountProfileServices(getActivity(), inputData, email, null, null, null,null).execute();
			}
		}
		
		
	};
	
	/**
	 * ResponseListener to parse the response from "SetContactEmailAddressAndNotify" from the server.
	 */
	RequestService.ResponseListener emailListener = new RequestService.ResponseListener() {
		
		// Handles SetContactEmailAddressAndNotify, which is sent only from the "success" dialog.
		String successMsg =null, alertMsg =null;

		@Override
		public void parseResponse(String response) {
			UtilMethods utilMethods = new UtilMethods(getActivity());
			try {
				// If the message cannot be read, including a null result reaching `trim`,
				// `successMsg` becomes "" and a dialog is still shown.
				String result = utilMethods.getTheNodeValue(response, "message").trim();
				if(result != null && !result.isEmpty()){
					successMsg = result;
				}
			}catch(Exception e) {
				successMsg = "";
			}
		}

		@Override
		public void onCommunicationFailure() {
				new AlertBoxes().ntwrkFlrAlert(getActivity());
		}

		@Override
		public void onRequestComplete() {
			// An empty `from` makes OK return to account info, which ends the create or remove
			// flow.
			showAlert(successMsg,"");
			
		}
		
	};
	
	/**
	 * Handles AddUpdateDeleteBankDraft for create, update and remove.
	 */
	RequestService.ResponseListener bankDDraftListener = new RequestService.ResponseListener() {
		String successMsg =null, alertMsg =null;
		@Override
		public void parseResponse(String response) {
			// Reset on every reply because the same listener instance serves every submit.
			successMsg = null;
			alertMsg = null;
			try {
				// A decryption failure sets `alertMsg` but parsing continues on the raw reply;
				// `alertMsg` still takes precedence in `onRequestComplete`.
				response = CryptingUtil.decrypt(response);
			} catch (Exception e1) {
				e1.printStackTrace();
				alertMsg = "Communication failure with Server. Please try later.";
			}
			try{
				
				// A reply containing neither word leaves both messages null, and
				// `onRequestComplete` shows no dialog.
				if (response != null &&
						((response.contains("result") || response.contains("edit")))) {
					DocumentBuilderFactory dbf = DocumentBuilderFactory
							.newInstance();
					DocumentBuilder db = dbf.newDocumentBuilder();
					InputSource is = new InputSource();
					// Wrapping the reply in a `<data>` root lets several sibling elements parse as
					// one document.
					is.setCharacterStream(new StringReader("<data>" + response+ "</data>"));
					Document doc = db.parse(is);
					doc.getDocumentElement().normalize();

					NodeList nodes = doc.getElementsByTagName("data");
					Element uEle = (Element) nodes.item(0);
					// The substring test runs on the whole reply, so "result" anywhere wins over
					// "edit".
					if(response.contains("result")){
						successMsg = utilMethods.getNodeValue(uEle, "result");
					}else if (response.contains("edit")) {
						alertMsg = utilMethods.getNodeValue(uEle, "edit");
					}else{
						alertMsg = "Communication failure with Server. Please try later.";
					}
			}				
		} catch (Exception e) {
			e.printStackTrace();
			alertMsg = "Communication failure with Server. Please try later.";
		}}

		@Override
		public void onCommunicationFailure() {
				new AlertBoxes().ntwrkFlrAlert(getActivity());
		}

		@Override
		public void onRequestComplete() {
			// Only a successful Add or Remove with a required email tags the dialog "success", so
			// its OK sends the notification. Every other outcome's OK returns to account info.
			if(alertMsg != null){
				showAlert(alertMsg,"");
			}else if(successMsg != null) {
				if(appSettings.isEmailRequiredDraft()) {
					if(draftMode.equals("Add") || draftMode.equals("Remove")){
						showAlert(successMsg,"success");
					}else {
						showAlert(successMsg,"");
					}					
				}else {
					showAlert(successMsg,"");
				}
				 
			}
			
			
		}
	};

	/**
	 * Unlike the request maps, this map carries the raw member separator, with dashes and no
	 * padding.
	 */
	private HashMap<String, Object> getInputData() {
		HashMap<String, Object> data = new HashMap<>();
		data.put("position", pos);
		data.put("mbrsep", ((AccountMember) accountDtls.getMemberList().get(pos)).getMemberSep());
		return data;
	}

	/**
	 *OnClickListener for the update button on the draft payment screen.
	 */
	private View.OnClickListener updateListener = new View.OnClickListener() {

		// Reads the form, computes three validation messages up front, then walks the checks in
		// order. The first failure shows a dialog and focuses its field, and the request is sent
		// only when every check passes.
		public void onClick(View v) {
			readInputFromUI();
			String accValMsg = validateAccNumber();
			String rNAccValMsg = validateRoutingNumberConfirm();
			String aNAccValMsg = validateAccNumberConfirm();
			// Overwrites the popup value with the field text; the two match because keys equal
			// values.
			draftDate_val = draftDate.getText().toString();

			boolean notNeedDate = false;
			// Both branches use the same rule: a date is required only while the date field is
			// visible.
			if (deviceConfig.getIsXlargeScreen()) {
				if (draftDate.getVisibility() != View.VISIBLE) {
					notNeedDate = true;
				}
			}
			else {
				if (draftDate.getVisibility() != View.VISIBLE) {
					notNeedDate = true;
				}
			}
			

			// If the routing number field is empty.
			if (bankRoute_val == null || bankRoute_val.isEmpty()) {
				alertMessage("Routing Number: Please enter a valid 9 digit bank routing number.");
				bankRoute.requestFocus();
			}
			// If the routing number confirm field is empty.
			else if(((bankRouteConfirm_val == null) && routeConfirmEnabled) || 
					(bankRouteConfirm_val.isEmpty() && routeConfirmEnabled)) {
				alertMessage("Confirm Routing Number: Please confirm your bank routing number.");
				bankRouteConfirm.requestFocus();
			} else if ((rNAccValMsg != null)
					&& routeConfirmEnabled){
				alertMessage(rNAccValMsg);
				bankRouteConfirm.requestFocus();
			}
			// If the Account number field is empty or asterisk.
			else if (accValMsg != null) {
				alertMessage(accValMsg);
				acctNum.requestFocus();
			} else if (acctNum_val == null || acctNum_val.isEmpty()) {
				alertMessage("Account Number: Please enter a valid bank account number.");
				acctNum.requestFocus();
			} else if (acctNum_val.length() > 0
					&& acctNum_val.contains("*")) {
				alertMessage("Account Number: For security reasons, please enter the full bank account number.");
				acctNum.requestFocus();
			}
			// Account number confirm
			else if (((acctNumConfirm_val == null) && acctConfirmEnabled) || 
					(acctNumConfirm_val.isEmpty() && acctConfirmEnabled)) {
				alertMessage("Confirm Account Number: Please confirm your bank account number.");
				acctNumConfirm.requestFocus();
			} else if ((aNAccValMsg != null) && acctConfirmEnabled) {
				alertMessage(aNAccValMsg);
				acctNumConfirm.requestFocus();
			} else if (bankAcct_val == null || bankAcct_val.isEmpty()) {
				alertMessage("Name on Bank Account: The required field is empty.");
				bankAcct.requestFocus();
			} else if (bankAcct_val.length() > 0
					&& !utils.checkName(bankAcct_val)) {
				alertMessage("Name on Bank Account: Please enter a valid name.");
				bankAcct.requestFocus();
			} else if ((draftDate_val == null || draftDate_val.isEmpty()) && !notNeedDate) {
				alertMessage("Draft Date: Please select the draft date.");
				draftDate.requestFocus();
			}else if (accType_val == null || accType_val.isEmpty()) {
				alertMessage("Account Type: Select Account Type.");
			}else if((appSettings.isEmailRequiredDraft())&& email.getText().toString().trim().equals("")) {
                alertUtil.alertUtil(getActivity(), "E-Mail ID: The required field is empty.");
                email.requestFocus();
            }else if ((appSettings.isEmailRequiredDraft())&&!(email.getText().toString().trim().equals("")) && !utils.isValidEmail(email.getText().toString().trim())) {
                alertUtil.alertUtil(getActivity(), "E-Mail ID: Invalid e-mail address format.");
                email.requestFocus();
            } else {
				// The label set by `refreshButtons` decides the mode: Create becomes Add, and
				// anything else becomes Update.
				if(submit.getText().toString().trim().equals("Create")){
					draftMode = "Add";
			
				}else {
					draftMode = "Update";
				}

				Map<String, String> bankDraftParams = makeBankDraftInput();
				bankDraftParams.put("draftMode", draftMode);
				new RequestService(getActivity(), bankDDraftListener, "AddUpdateDeleteBankDraft", 
						bankDraftParams, "Bank Draft", "Updating please wait...", true).execute();

			}
		}
	};
	
	private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
		
		// Acts on the IME Done action or an Enter key-down. Returning false after an alert leaves
		// the key unconsumed, while returning true consumes it.
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			
			if ((actionId == EditorInfo.IME_ACTION_DONE) ||
					((event != null) && (event.getAction() == KeyEvent.ACTION_DOWN) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)))
			{
				// The confirm value is refreshed only when confirmation is on; otherwise it keeps
				// its last snapshot.
				bankRoute_val = bankRoute.getText().toString().trim();
				if (routeConfirmEnabled) {
					bankRouteConfirm_val = bankRouteConfirm.getText().toString().trim();
				}
				// With confirmation on, Done on the routing field only moves focus to the confirm
				// field; without it, Done starts the bank name lookup.
				if (v == bankRoute) {
					if (routeConfirmEnabled) {
						if (bankRoute_val == null || bankRoute_val.isEmpty()) {
							alertMessage("Routing Number: Please enter a valid 9 digit bank routing number.");
							return false;
						} else {
							bankRouteConfirm.requestFocus();
						}
					} else {
						if (bankRoute_val == null || bankRoute_val.isEmpty()) {
							alertMessage("Routing Number: Please enter a valid 9 digit bank routing number.");
							return false;
						}
						else {
							routeValMethod();
						}
					}
					
					
				} else if (routeConfirmEnabled && (v == bankRouteConfirm)) {
					if (bankRoute_val == null || bankRoute_val.isEmpty()) {
						alertMessage("Routing Number: Please enter a valid 9 digit bank routing number.");
						return false;
					} else if (bankRouteConfirm_val == null || bankRouteConfirm_val.isEmpty()) {
						alertMessage("Confirm Routing Number: Please confirm your bank routing number.");
						return false;
					}
					routeValMethod();
				}

				return true;
			}
			
			return false;
			
		}
		
		
	};
	
	private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
		
		@Override
		public void onFocusChange(View arg0, boolean arg1) {
			// Only the routing field is handled: losing focus there starts the bank name lookup.
			int viewId = arg0.getId();
			if (!arg1) {
				// Lost focus for the editText
				switch (viewId) {
				case R.id.bankrno1:
					routeValMethod();
				
					break;

				default:
					break;
				}

			}

		}
				
	};
	
	
	/**
	 * Builds the masked stored number the same way `setData` does. A masked entry passes only if
	 * all of these hold: it equals that masked form, confirmation is off, `re_enterAccNumber` is
	 * false, and the routing number, name and account type are all unchanged. Otherwise it gets
	 * the full-number message. An unmasked entry passes.
	 */
	private String validateAccNumber() {
		String errorMsg = null;
		String accnum = null;

		try {
			accnum = "" + bankDraftPojo.getBankAccountNumber();
			if (accnum != null) {
				if (accnum.length() > 0) {
					int length = accnum.length();
					if (length > 4) {
						accnum = "**********"
								+ accnum.substring(length - 4, length);

					} else {
						accnum = "**********" + accnum;
					}
				} else {
					accnum = "";
				}
			}

		} catch (NullPointerException n) {
			n.printStackTrace();
		}

		if (acctNum_val == null || acctNum_val.isEmpty()) {
			errorMsg = "Account Number: The required field is empty.";
		} else if (acctNum_val.contains("*")) {
			if (!(acctConfirmEnabled))
			{
				if (accnum.equals(acctNum_val)) {
					if (re_enterAccNumber
							|| !bankRoute_val.equals(bankDraftPojo.getBankTansitNumber())) {
						errorMsg = "Account Number: For security reasons, please enter the full bank account number.";
					}
					if (!(bankAcct_val.equals(bankDraftPojo.getNameOfAccount()))) {
						errorMsg = "Account Number: For security reasons, please enter the full bank account number.";
					}else {
						// The type is compared as text: `accType_val` "0" against `""+0`.
						if(!(accType_val.equals(""+bankDraftPojo.getAccountType()))){
							errorMsg = "Account Number: For security reasons, please enter the full bank account number.";
						}
					}
				} else {
					errorMsg = "Account Number: For security reasons, please enter the full bank account number.";
				}
			} else {
				errorMsg = "Account Number: For security reasons, please enter the full bank account number.";
			}
		}
		return errorMsg;
	}
	/**
	 * Computed on every submit, but `updateListener` uses the result only when routing
	 * confirmation is on.
	 */
	private String validateRoutingNumberConfirm() {
		String errorMsg = null;
		if (bankRouteConfirm_val != null && !bankRouteConfirm_val.isEmpty()) {

			if (!bankRoute_val.equals(bankRouteConfirm_val))
			{
				errorMsg = "Confirm Routing Number: Bank routing numbers must match.";
			}
		} else {
			errorMsg = "Confirm Routing Number: Please confirm your bank routing number.";
		}
		return errorMsg;
	}
	/**
	 * Computed on every submit, but `updateListener` uses the result only when account
	 * confirmation is on.
	 */
	private String validateAccNumberConfirm() {
		String errorMsg = null;
		if (acctNumConfirm_val != null && !acctNumConfirm_val.isEmpty()) {
			if (!(acctNum_val.equals(acctNumConfirm_val))){
				errorMsg = "Confirm Account Number: Bank account numbers must match.";
			}
		} else {
			errorMsg = "Confirm Account Number: The required field is empty.";
		}
		return errorMsg;
	}
	
	/**
	 * Hides the keyboard, then snapshots every field trimmed, except the draft date. The account
	 * type becomes "1" only when the spinner shows something other than Checking.
	 */
	private void readInputFromUI() {

		hideSoftKeyboard();

		bankRoute_val = bankRoute.getText().toString().trim();
		bankRouteConfirm_val = bankRouteConfirm.getText().toString().trim();
		bankName_val = bankName.getText().toString().trim();
		acctNum_val = acctNum.getText().toString().trim();
		acctNumConfirm_val = acctNumConfirm.getText().toString().trim();
		bankAcct_val = bankAcct.getText().toString().trim();
		draftDate_val = draftDate.getText().toString();
		if(appSettings.getInt_coopParm_47() == 1){
			if(accountTypeSpinner.getSelectedItem().toString().equals("Checking")){
				accType_val = "0";
			}else{
				accType_val = "1";
			}
		}else{
			accType_val = "0";
		}

	}

	/**
	 * Requires `bankDraftPojo`. Only the name is wrapped in CDATA; the other values are
	 * concatenated as they are. The Old* elements carry the stored values from
	 * GetBankDraftDetails, not the masked field text.
	 */
	private Map<String, String> makeBankDraftInput() {

		String accInput = "<bankDraftDetails><DraftDateEnabled>"
				+ bankDraftPojo.isDraftDateEnable() + "</DraftDateEnabled>"
				+ "<Cycle>" + bankDraftPojo.getCycle() + "</Cycle>"
						+ "<BankTransitNumber>" + bankRoute_val
						+ "</BankTransitNumber>" + "<BankAcctNumber>"
						+ acctNum_val + "</BankAcctNumber>" + "<BankName>"
						+ bankName_val + "</BankName>" 
						+ "<AcctType>"+ accType_val + "</AcctType>" 
						+ "<NameOnAccount><![CDATA["+ bankAcct_val + "]]></NameOnAccount>"
						+ "<DraftDate>" + draftDate_val
						+ "</DraftDate>" + "<OldBankAcctNumber>"
						+ bankDraftPojo.getBankAccountNumber()
						+ "</OldBankAcctNumber>" + "<OldBankTransitNumber>"
						+ bankDraftPojo.getBankTansitNumber()
						+ "</OldBankTransitNumber>" + "<DraftCode>"
						+ bankDraftPojo.getDraftCode() + "</DraftCode>"
						+ "</bankDraftDetails>";

		try {
			// If encryption throws, the plain XML is sent.
			accInput = CryptingUtil.encrypt(accInput);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Normalized the same way as in `loadData`: dashes removed, then padded to 11 digits.
		String memberSep = MemberSep11(((AccountMember) accountDtls.getMemberList().get(pos)).getMemberSep()
				.replace("-", ""));

		// Input parameters
		Map<String, String> changePwdParams = new HashMap<String, String>();
		changePwdParams.put("bankDraftDetails", accInput);
		changePwdParams.put("memberSep", memberSep);
		// The member's balance, name and status are sent with the draft details.
		changePwdParams.put("amount", ((AccountMember) accountDtls.getMemberList().get(pos)).getBalance());
		changePwdParams.put("custName", ((AccountMember) accountDtls.getMemberList().get(pos))
				.getName());
		changePwdParams.put("acctStatus", ((AccountMember) accountDtls.getMemberList().get(pos))
				.getAccStatus());

		return changePwdParams;
	}
	
	/**
	 * Left-pads a numeric value shorter than 11 characters with zeros: "12345" becomes
	 * "00000012345". Values of 11 or more characters, and non-numeric short ones, are returned
	 * unchanged.
	 */
	private String MemberSep11(String nMemSep) {
		int count = 11;
		long membrsep;
		try {
			if (nMemSep.length() < count) {


				// At most 10 digits reach `parseLong`, so the value fits in a long. The length
				// check above uses the untrimmed text.
				membrsep = Long.parseLong(nMemSep.trim());
				nMemSep = String.format("%011d", membrsep);
			}

		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return nMemSep;
	}
	
	/**
	 * Sends the inherited `mbrsep` as given, the email text, the current `draftMode` and parameter
	 * 35 as text; `emailListener` handles the reply.
	 */
	private void callEmail() {
		String emailId = email.getText().toString();

		Map<String,String> reqParams  = new HashMap<>() ;
		reqParams.put("memberSep", mbrsep);
		reqParams.put("email", emailId);
		reqParams.put("draftMode", draftMode);
		reqParams.put("internetParam35", ""+appSettings.getInt_coopParm_35());

		new RequestService(getActivity(),
				emailListener, "SetContactEmailAddressAndNotify", reqParams,
				"Bank Draft", "please wait...", true).execute();

	}
	
	/**
	 * Non-cancelable, so OK is the only way on. "success" sends the email notification; anything
	 * else returns to account info using `mbrsep` and the Integer `position` from `intntValues`.
	 */
	private void showAlert(String message, final String from) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setCancelable(false);
		builder.setTitle(Utils.getApplicationName(getActivity()));
		builder.setMessage(message);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				if(from.equals("success")) {
					callEmail();
				}else {
					// Xlarge screens start `AccountInfo_xlarge` as an activity; others set
					// `MainActivity.fragment` and call `arrangeMenu2`.
					if (Data.Account.xlargeScreen) {

						Intent i = new Intent(getActivity(), AccountInfo_xlarge.class);
						i.putExtra("mbrsep", intntValues.get("mbrsep").toString());
						i.putExtra("position",((Integer)intntValues.get("position")).intValue());

						startActivity(i);
					}else{
						MainActivity.fragment  = new AccountInfo();	
						Bundle bundle = new Bundle();
						bundle.putString("mbrsep", intntValues.get("mbrsep").toString());
						bundle.putInt("position",(Integer)intntValues.get("position"));
						MainActivity.fragment.setArguments(bundle);
						MainActivity.arrangeMenu2();
					}
				}
			}
		});
		builder.show();
	}
	
	/**
	 * Each setup run replaces the previous editor listeners on both routing fields.
	 */
	private void setListeners() {
		bankRoute.setOnEditorActionListener(editorActionListener);
		bankRouteConfirm.setOnEditorActionListener(editorActionListener);
	
	}
	
	/**
	 * The window token comes from the focused view, so nothing is hidden when no view has focus.
	 */
	private void hideSoftKeyboard() {
		View view = getActivity().getCurrentFocus();
		if (view != null) { //no view has focus, crashes
			InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(
					Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(view.getWindowToken(),
					0);
		}

		
	}

	/**
	 * The OK button only dismisses; validation failures use this dialog so that the user stays on
	 * the form.
	 */
	private void alertMessage(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setCancelable(false);
		builder.setTitle(Utils.getApplicationName(getActivity()));
		builder.setMessage(message);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
			}
		});
		builder.show();
	}
	
	/**
	 * Handles GetBankName. Unlike the other listeners, it does not decrypt the reply.
	 * `bankNameRes` persists between lookups, so an empty reply shows the previous name again.
	 */
	RequestService.ResponseListener getBankNameListener = new RequestService.ResponseListener() {
		
		String alertMsg =null, bankNameRes ="";

		@Override
		public void parseResponse(String response) {
			alertMsg = null;
			utilMethods = new UtilMethods(getActivity());
			if (response.contains("<error>")) {
				try {
					alertMsg = utilMethods.getTheNodeValue(response, "error");
				} catch (Exception e) {
					e.printStackTrace();
					alertMsg = "Communication failure with Server. Please try later.";
				}
			} else if (response.contains("<edit>")) {
				try {
					alertMsg = utilMethods.getTheNodeValue(response, "edit");
				} catch (Exception e) {
					e.printStackTrace();
					try {
						alertMsg = utilMethods.getTheNodeValue(response,
								"message");
					} catch (Exception ex) {
						e.printStackTrace();
						alertMsg = "Communication failure with Server. Please try later.";
					}
				}
			} else {
				// A reply with neither tag is taken whole, trimmed, as the bank name.
				if (!response.isEmpty()) {
					bankNameRes = response.trim();					
				}
			}
		}

		@Override
		public void onCommunicationFailure() {
			new AlertBoxes().alertUtil(getActivity(), alertMsg);
			
		}

		@Override
		public void onRequestComplete() {
			
			// On success, the returned name drives `checkEnableViews`; an empty name keeps the
			// account fields and buttons disabled.
			if(alertMsg != null) {
				new AlertBoxes().alertUtil(getActivity(), alertMsg);
			}
			else {
				bankName.setText(bankNameRes);
				checkEnableViews();
			}
			
			// The routing fields are re-enabled whatever the outcome.
			bankRoute.setEnabled(true);
			bankRouteConfirm.setEnabled(true);
			
		}
		
	};
	
	/**
	 * Does nothing once a draft exists. Otherwise it checks, in order, for a missing routing
	 * number, a missing confirmation and a mismatch, and only then sends GetBankName with
	 * `transitNumber`.
	 */
	private void routeValMethod() {
		if (!draftExist) {
			bankRoute_val = bankRoute.getText().toString().trim();
			if (routeConfirmEnabled) {
				bankRouteConfirm_val = bankRouteConfirm.getText().toString().trim();
			}
			
			if (bankRoute_val == null || bankRoute_val.isEmpty()) {
				alertMessage("Routing Number: Please enter a valid 9 digit bank routing number.");
			} else if (((bankRouteConfirm_val == null) && routeConfirmEnabled)
					|| (bankRouteConfirm_val.isEmpty() && routeConfirmEnabled)) {
					alertMessage("Confirm Routing Number: Please confirm your bank routing number.");
			} else if (routeConfirmEnabled && !(bankRouteConfirm_val.equals(bankRoute_val))) {
				alertMessage("Routing Number: Bank routing numbers must match.");
			} else {
				Map<String,String> routingParam = new HashMap<String,String>();
				routingParam.put("transitNumber", bankRoute_val);
				
				new RequestService(getActivity(), getBankNameListener, "GetBankName", routingParam, null, "Please wait...", true).execute();
			}
		}
		
	}
	
	//Enabling/Disabling views based on whether bank name has been returned or not.
	private void checkEnableViews() {
		// Fields are enabled exactly when the bank name text is non-empty.
		boolean enableViews = bankName.getText().toString().isEmpty() ? false : true; 
		acctNum.setEnabled(enableViews);
		if (acctConfirmEnabled) {
			acctNumConfirm.setEnabled(enableViews);
		}
		bankAcct.setEnabled(enableViews);
		draftDate.setEnabled(enableViews);
		if (submit != null) {
			submit.setEnabled(enableViews);
		}
		
		if (delete != null) {
			delete.setEnabled(enableViews);
		}
	}

	/**
	 * Entry point for the host to supply its buttons. `refreshButtons` runs at once and shows
	 * Create/Cancel until a draft is loaded.
	 */
	public void setButtons(TextView btnSubmit, TextView btnCancel) {
		this.btnSubmit = btnSubmit;
		this.btnCancel = btnCancel;
		this.submit = btnSubmit;
		refreshButtons();
	}

	/**
	 * Update the states of the buttons based on some predefined rules.
	 * Rules: 
	 * 1. If there is no data of the draft info, the submit button shows
	 * Create and the cancel button shows Cancel.
	 * 2. If there is data of the draft info, the submit button shows
	 * Update and the cancel button becomes the Delete button.
	 */
	public void refreshButtons() {
		// A non-empty stored transit number is what marks an existing draft.
		if(bankDraftPojo!=null && bankDraftPojo.getBankTansitNumber()!=null && !bankDraftPojo.getBankTansitNumber().equals("")){
			this.submit.setText("Update");
			isDeleteVisible = true;

		} else {
			this.submit.setText("Create");
			isDeleteVisible = false;
			
		}

		// With a draft, the cancel button becomes Delete and is wired to `deleteListener` in
		// `setButtonListeners`.
		if (isDeleteVisible) {
			this.delete = this.btnCancel;
			this.delete.setText("Delete");
		} else {
			this.btnCancel.setText("Cancel");
			this.btnCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					gotoAccountList();
				}
			});

		}
		
		setButtonListeners();
	}

	/**
	 * Called from `refreshButtons`; the null checks cover buttons not yet supplied.
	 */
	private void setButtonListeners() {
		if (submit != null) {
			submit.setOnClickListener(updateListener);
		}
		
		if (delete != null) {
			delete.setOnClickListener(deleteListener);
		}
 	}
	
	/**
	 * Only the email is validated before removal; the other fields are sent as they stand.
	 */
	private View.OnClickListener deleteListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			
			if((appSettings.isEmailRequiredDraft())&& email.getText().toString().trim().equals("")) {
				alertUtil.alertUtil(getActivity(), "E-Mail ID: The required field is empty.");
				email.requestFocus();
			}else if ((appSettings.isEmailRequiredDraft())&&!(email.getText().toString().trim().equals("")) && !utils.isValidEmail(email.getText().toString().trim())) {
                alertUtil.alertUtil(getActivity(), "E-Mail ID: Invalid e-mail address format.");
                email.requestFocus();
			}else{
				draftMode = "Remove";
				// Refreshes the snapshots that `makeBankDraftInput` reads.
				readInputFromUI();
				Map<String, String> bankDraftParams = makeBankDraftInput();
				bankDraftParams.put("draftMode", draftMode);
				new RequestService(getActivity(), bankDDraftListener, "AddUpdateDeleteBankDraft", 
						bankDraftParams, "Bank Draft", "Please wait...", true).execute();
			}
			
		}
	};
	
	@Override
	public void gotoAccountList() {
		// When `gotoTabletAccountInfo` returns true, no fragment transaction is made.
		if (gotoTabletAccountInfo(getActivity(), mbrsep, pos)) {
			return;
		}
		// Replaces the main content with `AccountInfo`, passing the member separator and position.
		MainActivity.ft = getActivity().getSupportFragmentManager()
				.beginTransaction();
		MainActivity.fragment  = new AccountInfo();	
			Bundle bundle = new Bundle();
		bundle.putString("mbrsep", mbrsep);
			bundle.putInt("position", pos);
			MainActivity.fragment.setArguments(bundle);
			MainActivity.ft.replace(R.id.activity_main_content_fragment,
					MainActivity.fragment);
			MainActivity.ft.commit();
	}
}
