/*
 * Shows an E-Check bank profile form (names, routing number, account number, account type) and
 * fills it in one of two ways: from a GetPaymentProfile server request, or from the PayInputEC
 * singleton when the screen is reached from the payment flow. On submit it checks the input and
 * then either sends an encrypted XML update or delete request, or stores the entered profile in
 * PayInputEC and moves on to payment confirmation. onCreateView and setUserVisibleHint run the
 * same chain: initReferences, initDataUI, loadData, loadPayInfoData, arrangeUI. The order matters
 * because each step uses views or flags set by the one before. The response listeners fill
 * eCheckProfile and profileEC, and resetButton sets button labels that the submit and back
 * listeners later read to choose their action.
 */
package com.seltelor.smartapps;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltelor.smartapps.actvtmangngservs.AppFragmentManager;
import com.seltelor.smartapps.adapters.AmountInfoDialogAdapter_new;
import com.seltelor.smartapps.cryptingUtil.CryptingUtil;
import com.seltelor.smartapps.dialog.AmountInfoDialog;
import com.seltelor.smartapps.pojo.AppSettingsPOJO;
import com.seltelor.smartapps.pojo.ECheckProfile;
import com.seltelor.smartapps.pojo.PayInputEC;
import com.seltelor.smartapps.pojo.PayMembersList;
import com.seltelor.smartapps.pojo.ProfileEC;
import com.seltelor.smartapps.services.RequestService;
import com.seltelor.smartapps.util.ECheckValidator;
import com.seltelor.smartapps.util.PayControlFlags;
import com.seltelor.smartapps.util.UtilMethods;
import com.seltelor.smartapps.util.Utils;
import com.seltelor.smartapps.xlarge.AccountInfo_xlarge;
import com.seltelor.smartapps.xlarge.PaymentConfirmation_xlarge;
import com.seltelor.smartapps.xlarge.PaymentRedesign_xlarge;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Fragment for viewing and editing the E-Check payment profile
 */
public class ECProfile extends AppFragmentManager{
	private EditText firstName;
	private EditText lastName;
	private EditText midName;
	private EditText routingNumber;
	private EditText routingNumberConfirm;
	private EditText accNumber;
	private EditText accNumberConfirm;
	AlertDialog alertDialog;
	private RadioButton checking;
	private RadioButton savings;
	private TextView submit;
	private Button reset;
	private Button delete;
	private CheckBox createprofile;
	private TextView back;
	private String firstName_val;
	private String lastName_val;
	private String midName_val;
	private String routingNumber_val;
	private String routingNumberConfirm_val;
	private String accNumber_val;
	private String accNumberConfirm_val;
	private String accType_val;
	/**
	 * Spinner values handed to UtilMethods in initDataUI; the leading blank entry gives an empty
	 * choice at position zero.
	 */
	private String[] suffixList = new String[]{" ","Jr","Sr","I","II","III","IV","V","VI","VII","VIII","IX"};
	private String[] stateCodesList = new String[]{" ","AA","AB","AE","AK","AL","AP","AR","AS","AZ","BC","CA","CO","CT","DC","DE","FL","GA","GU","HI","IA","ID","IL","IN","KS","KY","LA","MA","MB","MD","ME","MI","MN","MO","MS","MT","NB","NC","ND","NE","NF","NH","NJ","NM","NS","NT","NV","NY","OH","OK","ON","OR","PA","PE","PQ","PR","RI","SC","SD","SK","TN","TX","UT","VA","VI","VT","WA","WI","WV","WY"};
	private String[] countryNameList = new String[]{" ","USA","Canada","Mexico"};
	/**
	 * Kept index-aligned with countryNameList, so position 2 here ("CN") pairs with "Canada" at
	 * position 2 there.
	 */
	String[] countryCodesList = new String[]{" ","US","CN","MX"};
	private UtilMethods utilMethods;
	/**
	 * The profile shown in the form: filled by ecProfileListener or read from PayInputEC in
	 * loadData, and used by setData, validateAccNumber and the masked-number branch of
	 * submitProfile.
	 */
	private ECheckProfile eCheckProfile;
	/**
	 * Assigned only in ecProfileListener.parseResponse, so it stays null until a GetPaymentProfile
	 * response has been parsed; deleteProfile treats null as a communication failure.
	 */
	private ProfileEC profileEC;
    private LinearLayout ll_clickhere_layout; 
    private LinearLayout ll_listlayout;
    
	private RecyclerView lst_paymemberlist;
	private TextView txt_AccountHead; 
	/**
	 * Defaults here are changed only by initDataUI, which moves each flag away from its default
	 * and never back, so repeated setup calls give the same result.
	 */
	private boolean param24Enabled = true;
	private boolean re_enterAccNumber = false;
	private boolean navigateAccInfo = false;
	private boolean routingConfirmEnabled = false;
	private boolean accNumberConfirmEnabled = false;
	private boolean maskAccNumber = false;
	/**
	 * Set from the "dataSaveMode" argument; when true, setData shows the stored account number
	 * unmasked even if masking is configured.
	 */
	public boolean dataSaveMode = false;
	/**
	 * Holds the inflated layout so getView can return it before the fragment's own view is
	 * attached.
	 */
	private View layout_view = null;
	private boolean fromPayment;
	private ECheckValidator ecValidator;
	/**
	 * Keeps letters, digits and underscores, and keeps whitespace only after a non-space character
	 * has been accepted; for example, typing " a b" into an empty field leaves "a b".
	 */
	InputFilter filterFirst = new InputFilter() {
		// This state persists between calls and is cleared only when the field is found empty, so
		// a leading space is dropped again once the field has been cleared.
		boolean canEnterSpace = false;
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			// Reads the field's current text, not dest, to decide whether the entry is starting
			// over.
			if(firstName.getText().toString().equals("")){
				canEnterSpace = false;
			}
		    StringBuilder builder = new StringBuilder();
		    for (int i = start; i < end; i++) {
		        char c = source.charAt(i);
		        if (Character.isLetterOrDigit(c) || c == '_'){
		        	builder.append(c);
		        	canEnterSpace = true;
		        }
		        // Checked separately from the letter test, so a space in the same paste as the
		        // first letter is kept once that letter has set the flag.
		        if(Character.isWhitespace(c) && canEnterSpace){
		        	
		        	builder.append(c);
		        }
		    }
		    // Returning the rebuilt string replaces the whole inserted span, so rejected
		    // characters are removed rather than blocking the edit.
		    return builder.toString();
		   }
	};
	/**
	 * Same rules as filterFirst, with its own flag tied to the last-name field.
	 */
	InputFilter filterLast = new InputFilter() {
		boolean canEnterSpace = false;
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			if(lastName.getText().toString().equals("")){
				canEnterSpace = false;
			}
		    StringBuilder builder = new StringBuilder();
		    for (int i = start; i < end; i++) {
		        char c = source.charAt(i);
		        if (Character.isLetterOrDigit(c) || c == '_'){
		        	builder.append(c);
		        	canEnterSpace = true;
		        }
		        if(Character.isWhitespace(c) && canEnterSpace){
		        	
		        	builder.append(c);
		        }
		    }
		    return builder.toString();
		   }
	};
	/**
	 * Same rules as filterFirst, with its own flag tied to the middle-name field.
	 */
	InputFilter filterMiddle = new InputFilter() {
		boolean canEnterSpace = false;
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			if(midName.getText().toString().equals("")){
				canEnterSpace = false;
			}
		    StringBuilder builder = new StringBuilder();
		    for (int i = start; i < end; i++) {
		        char c = source.charAt(i);
		        if (Character.isLetterOrDigit(c) || c == '_'){
		        	builder.append(c);
		        	canEnterSpace = true;
		        }
		        if(Character.isWhitespace(c) && canEnterSpace){
		        	
		        	builder.append(c);
		        }
		    }
		    return builder.toString();
		   }
	};

	/*
	 * Fragment entry point onCreate is called
	 */
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		// ADJUST_PAN keeps the focused field visible above the soft keyboard without resizing the
		// layout.
		super.onCreate(savedInstanceState);
		appSettings = AppSettingsPOJO.getAppSetings();
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		// Any failure while hiding the action bar, such as an activity without one, is ignored so
		// that setup continues.
		try { 
			if (Data.Account.osVersion > 3.0)
				getActivity().getActionBar().hide();
		} catch (Exception e) {
		}
	}

	/*
	 * Creates the view to the fragment
	 */
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// The Archos-specific layout is used only when the device is both Archos-resolution and
		// extra large; every other device gets the standard layout.
		if(deviceConfig.getIsArchosRes() && deviceConfig.getIsXlargeScreen()){
			layout_view = inflater.inflate(R.layout.archose_payment_profile_ec, container, false);  
		} else{
			layout_view = inflater.inflate(R.layout.payment_profile_ec, container, false); 
		}

    	try {
			// pos and mbrsep are passed on to the confirmation, payment and account screens;
			// "payment" switches the form into payment-flow mode.
			Bundle bundle = getArguments();
			if(bundle!=null){
				pos = bundle.getInt("position");
				mbrsep = bundle.getString("mbrsep");
				fromPayment = bundle.getBoolean("payment");
				dataSaveMode = bundle.getBoolean("dataSaveMode");
			}
		} catch (Exception e) {
		}

		// These run before the view is returned, so they depend on getView falling back to
		// layout_view; loadData needs the flags from initDataUI, and arrangeUI needs the views
		// found by initReferences.
		initReferences();
		initDataUI();
        loadData();  
        loadPayInfoData();
        arrangeUI();

		return layout_view;
	}

	@Override
	public void setUserVisibleHint(boolean isFragmentVisible_) {
		super.setUserVisibleHint(isFragmentVisible_);

		// The chain is rerun only when the fragment is already visible; this path also attaches
		// the button listeners through setListeners, which onCreateView does not call.
		if (this.isVisible() && isFragmentVisible_) {
			initReferences();
			initDataUI();
			loadData();
			loadPayInfoData();
			arrangeUI();
			setListeners();
		}
	}

	@Override
	public View getView(){
		// super.getView() is null until onCreateView has returned, so the setup methods called
		// from there get the freshly inflated layout instead.
		View currentView = super.getView();
		if(currentView!=null){
			return currentView;
		}else{
			return layout_view;
		}

	}


	/*
	 * Initializing the references of UI elements
	 */
	private void initReferences(){
		// A new validator and new view references are created on every call, so a rerun from
		// setUserVisibleHint rebinds everything to the current view.
		ecValidator = new ECheckValidator();
		firstName = (EditText)getView().findViewById(R.id.firstname);
		lastName = (EditText)getView().findViewById(R.id.lastname);
		midName = (EditText)getView().findViewById(R.id.middlename);
		routingNumber = (EditText)getView().findViewById(R.id.bankrno1);
		routingNumberConfirm = (EditText)getView().findViewById(R.id.bankrnoconfirm1);
		accNumber = (EditText)getView().findViewById(R.id.bankaccno1);
		accNumberConfirm = (EditText)getView().findViewById(R.id.bankaccnoconfirm1);
		checking = (RadioButton)getView().findViewById(R.id.checking);
		savings = (RadioButton)getView().findViewById(R.id.saving);
		submit = (Button)getView().findViewById(R.id.submit);
		reset = (Button)getView().findViewById(R.id.reset);
		delete = (Button)getView().findViewById(R.id.delete);
		back = (Button)getView().findViewById(R.id.back);
		createprofile = (CheckBox)getView().findViewById(R.id.createprofile);
		lst_paymemberlist = (RecyclerView)getView().findViewById(R.id.listviewaccount);
        txt_AccountHead = (TextView) getView().findViewById(R.id.txtAccountHead); 
        ll_clickhere_layout = (LinearLayout) getView().findViewById(R.id.clickhere_layout);
        ll_listlayout = (LinearLayout) getView().findViewById(R.id.listlayout);
		utilMethods = new UtilMethods(getActivity());
		
		// setFilters replaces any filters already on the field, so each name field ends up with
		// exactly this one filter.
		firstName.setFilters(new InputFilter[] { filterFirst });
        lastName.setFilters(new InputFilter[] { filterLast });
        midName.setFilters(new InputFilter[] { filterMiddle });

	}

	/*
	 * Initializing the data to the UI elements
	 */
	private void initDataUI() {
		 //Check to see if the screen size is XLarge or not 
		if(deviceConfig.getIsXlargeScreen()){
			utilMethods.creatSpinAdapterXlarge(suffixList, getActivity());
			utilMethods.creatSpinAdapterXlarge(stateCodesList,getActivity());
			utilMethods.creatSpinAdapterXlarge(stateCodesList,getActivity());
			utilMethods.creatSpinAdapterXlarge(countryNameList,getActivity());
		} else{
			utilMethods.creatSpinAdapter(suffixList, getActivity());
			utilMethods.creatSpinAdapter(stateCodesList,getActivity());
			utilMethods.creatSpinAdapter(stateCodesList,getActivity());
			utilMethods.creatSpinAdapter(countryNameList,getActivity());
		}
		
		 // Param 24 off disables param24Enabled, which generateInput checks before appending the
		 // ID fields.
		 if(appSettings.getParam24()==0){
			 param24Enabled = false;
		 }
		 
		 //config item 42 and 43
		 if(appSettings.getINT_COOPPARM_42()==1){
			 routingConfirmEnabled = true;
		 }
		 if(appSettings.getINT_COOPPARM_43()==1){
			 accNumberConfirmEnabled = true;
		 }
		 
		 // Item 26 turns on masking of the stored account number in setData.
		 if(appSettings.getInt_coopParm_26()==1){
			 maskAccNumber = true;
		 }
		  
	}
	/*
	 * Loading the data to the views
	 */
	private void loadData(){
		// Outside the payment flow the profile comes from the server asynchronously, and
		// ecProfileListener calls setData when the request completes; in the payment flow it is
		// read at once from PayInputEC.
		if(!fromPayment){
			Map<String, String> map = new HashMap<String, String>();
        	map.put("memberNumber", accountDtls.getMemberNumber());
        	map.put("paymentType", "EC");  
        	 new RequestService(getActivity(), ecProfileListener, "GetPaymentProfile", map, "Payment Profile", "Please wait...", true).execute(); 
        
		} else{
			eCheckProfile = PayInputEC.getPayInputEC().getECheckProfile();
			setData();
		}
	}
	
	//Load the Amount info Dialog on clicking the Info button
    private void loadPayInfoData() {
    	// The amount list is built only when a PayMembersList exists; otherwise the list views
    	// keep their layout defaults.
    	PayMembersList paymentList = PayMembersList.getPayMembersList();
    	if(paymentList != null){
    		//Initiating the Custom Info Dialog adapter 
            AmountInfoDialogAdapter_new amountInfoAdapter = new AmountInfoDialogAdapter_new(getActivity(),paymentList);
            LinearLayoutManager paymentMemberLinearLayoutManager=new LinearLayoutManager(getActivity());
            lst_paymemberlist.setLayoutManager(paymentMemberLinearLayoutManager);
            lst_paymemberlist.setItemAnimator(new DefaultItemAnimator());
            lst_paymemberlist.setAdapter(amountInfoAdapter);
            if(PayControlFlags.getPayControlFlags().isInvoicePayment()){
            	txt_AccountHead.setText("Invoice");
            }
            if(!AppSettingsPOJO.getAppSetings().isFromPaymentProfile()){
            	// Outside payment-profile mode, the "click here" link is hidden when there are two
            	// or fewer members, for example exactly two.
            	if(paymentList.getPayMembers().size()<=2){
            		ll_clickhere_layout.setVisibility(View.GONE);
            	}
            }
            
            //Loading the info list if Info button is clicked
			ll_clickhere_layout.setOnClickListener(amountInfoListener);
		}
	}
	
	/*
	 * setting the listeners
	 */
	private void setListeners(){
		// Null checks are needed because submit and back can be views supplied through setButtons,
		// and this can run before they exist.
		if(submit != null){
			submit.setOnClickListener(submitListener);
		}
		
		if(reset != null){
			reset.setOnClickListener(resetListener);
		}
		if(delete != null){
			delete.setOnClickListener(deleteListener);
		}
		
		if(back != null){
			back.setOnClickListener(backListener);
		}
	}
	
	/**
	 * Lets the host supply its own submit and back controls; their listeners are attached at once,
	 * and later label changes from arrangeUI and resetButton apply to these views.
	 */
	public void setButtons(TextView buttonSubmit, TextView buttonBack){
		this.submit = buttonSubmit;
		this.back = buttonBack;
		setListeners();
	}
	
	/*
	 * Arranging the visibility of UI
	 */
	private void arrangeUI(){
		// In payment-profile mode the amount list area is hidden whatever the payment state.
		if(AppSettingsPOJO.getAppSetings().isFromPaymentProfile()){
			ll_listlayout.setVisibility(View.GONE);
		}
		// The payment flow shows Continue, Back and the create-profile box and hides Reset and
		// Delete; standalone editing does the reverse.
		if(fromPayment){
			submit.setText(getString(R.string.str_continue));
			back.setVisibility(View.VISIBLE);
			createprofile.setVisibility(View.VISIBLE);
			reset.setVisibility(View.GONE);
			delete.setVisibility(View.GONE);
			// Param 403 set to 0 hides the option to save the entered details as a profile.
			if(appSettings.getParam403()==0){
				createprofile.setVisibility(View.GONE);
			}
		} else{
			submit.setText(getString(R.string.submit));
			reset.setVisibility(View.VISIBLE);
			delete.setVisibility(View.VISIBLE);
			back.setVisibility(View.GONE);
			createprofile.setVisibility(View.GONE);
		}
		
		// arranging layout based on config item 42 and 43
		try {
			// Rows are hidden only when confirmation is off, matching submitProfile, which skips
			// those checks in that case; a missing row is logged and layout continues.
			if(!routingConfirmEnabled){
				((LinearLayout)getView().findViewById(R.id.routingconf_layout)).setVisibility(View.GONE);
				
			}
			if(!accNumberConfirmEnabled){
				((LinearLayout)getView().findViewById(R.id.accnoconf_layout)).setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/*
     * Setting Data to the views
     */
    private void setData(){
    	 try {
             String accNumber_series = "";
             String dynamicAccNumber = "";
             String account = "";

             // A missing profile or an empty first name counts as "no saved profile", so Delete is
             // hidden and the form is left blank.
             if (eCheckProfile == null || eCheckProfile.getFirstName() == null || eCheckProfile.getFirstName().isEmpty()) {
                 delete.setVisibility(View.GONE);
                 return;
             }
     		    		
         	account = account + eCheckProfile.getBankAcctNumber();

             try {
                 // Masking replaces all but the last four digits with ten asterisks; for example
                 // "000123456789" shows as "**********6789", and a short number such as "987"
                 // shows as "**********987".
                 if (maskAccNumber && !dataSaveMode) {
                     if (account.length() > 0) {
                    	 int length = account.length();
                         String last4 = "**********";
                         if (length > 4) {
                             accNumber_series = account.substring(length - 4, length);
                             last4 = last4 + accNumber_series;
                         } else {
                             last4 = last4 + account;
                         }
                         dynamicAccNumber = last4;
                     }
                 } else {
                     dynamicAccNumber = account;
                 }
             } catch (Exception e) {
                 e.printStackTrace();
             }
         	
     	
			try {
				// The three name fields are filled only when a routing number exists; routing
				// number, account number and type are set either way.
				if(eCheckProfile.getBankRouting() != null && eCheckProfile.getBankRouting().length()>0)
					firstName.setText(eCheckProfile.getFirstName());
				if(eCheckProfile.getBankRouting() != null && eCheckProfile.getBankRouting().length()>0)
					lastName.setText(eCheckProfile.getLastName());
				if(eCheckProfile.getBankRouting() != null && eCheckProfile.getBankRouting().length()>0)
					midName.setText(eCheckProfile.getMiddleName());
				routingNumber.setText(eCheckProfile.getBankRouting());
				accNumber.setText(dynamicAccNumber);
				// Only "C" or "S" (any case) selects a radio button; any other value leaves both
				// unchecked.
				if(eCheckProfile.getAccountType().equalsIgnoreCase("C")){
					checking.setChecked(true);
				} else if(eCheckProfile.getAccountType().equalsIgnoreCase("S")){
					savings.setChecked(true);
				}
				
				// In the payment flow the checkbox reflects the earlier choice, where 1 means the
				// profile is to be saved.
				if(fromPayment){
					if(PayInputEC.getPayInputEC().getUpdateProfile()==1){
						createprofile.setChecked(true);
					} else{
						createprofile.setChecked(false);
					}
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
    }
    
    /*
	 * Deleting the profile
	 */
    private void deleteProfile(){
    	// A null profileEC means the profile response was never parsed, so the linked-payment
    	// flags are unknown and deletion is refused.
    	if(profileEC == null){
			alertMessage("Communication failure with Server. Please try later.");
		} else if(profileEC.isHaveAutoPay() && profileEC.isHaveOnetimePay()){
			alertMessage("The account has Auto pay and One-time payment by E-Check. Please select Auto pay & One-time payment, E-Check to delete the profile and remove the Accounts from Auto pay and One-time payment respectively.");
		} else if(profileEC.isHaveAutoPay()){
			alertMessage("The Account has an E-Check Auto pay record. Please select Auto pay, E-Check to delete the profile and remove the accounts from Auto pay.");
		} else if(profileEC.isHaveOnetimePay()){
			alertMessage("The account has a One-time payment by E-Check. Please select One-time payment, E-Check to delete the profile and remove the Accounts from One-time payment.");
		} else{
			confimDelete("You are about to delete your E-Check Profile. Do you want to do this?");
		} 
    }
    
    /*
	 * Submitting the profile
	 */
    private void submitProfile(){
    	// Fields are read first so that the validators, which work on the *_val fields, see the
    	// current input.
    	readInputFromUI();
		String invalidMsg;
		String accNumberInfo;
		String accNumberConfirmInfo; 
		
		// All three messages are computed up front, but each is used only if the earlier checks
		// pass and, for the confirmations, only if its flag is on.
		invalidMsg = validateRoutingNumberConfirm();
		accNumberInfo = validateAccNumber(); 
		accNumberConfirmInfo = validateAccNumberConfirm(); 
		
		UtilMethods utilMethods = new UtilMethods(getActivity());

		/*
		 * Validating the user entered fields
		 */
		 if(firstName_val==null || firstName_val.isEmpty()){
			alertMessage("First Name: The required field is empty.");
			firstName.requestFocus();

		} else if(firstName_val.length()>0 && !utilMethods.checkName(firstName_val)){
			alertMessage("First Name: Please enter a valid first name.");
			firstName.requestFocus();
		} else if(lastName_val==null || lastName_val.isEmpty()){
			alertMessage("Last Name: The required field is empty.");
			lastName.requestFocus();
		} else if(lastName_val.length()>0 && !utilMethods.checkName(lastName_val)){
			alertMessage("Last Name: Please enter a valid last name.");
			lastName.requestFocus();
		} else if(midName.getText().toString().trim().length() > 0 && !utilMethods.checkName(midName.getText().toString().trim())){
			alertMessage("Middle Name: Please enter a valid middle name.");
			midName.requestFocus();
		} else if(routingNumber_val==null || routingNumber_val.isEmpty()){
			alertMessage("Routing Number: Please enter a valid 9 digit bank routing number.");
			routingNumber.requestFocus();
		} else if((routingNumberConfirm_val==null && routingConfirmEnabled)||(routingNumberConfirm_val.isEmpty() && routingConfirmEnabled)){
			alertMessage("Confirm Routing Number: Please confirm your bank routing number.");
			routingNumberConfirm.requestFocus();
		} else if(invalidMsg!=null && routingConfirmEnabled){
			alertMessage(invalidMsg);
			routingNumberConfirm.requestFocus();
		} else if(accNumberInfo!=null){
			alertMessage(accNumberInfo);
			accNumber.requestFocus();
		} else if(accNumberConfirmInfo!=null && accNumberConfirmEnabled){
			alertMessage(accNumberConfirmInfo);
			accNumberConfirm.requestFocus();
		} else if(accType_val==null || accType_val.isEmpty()){
			alertMessage("Account Type: Select Account Type.");
		} else if (AppSettingsPOJO.appSetings.isFromPaymentProfile()){
			String inputData = generateInput();

			Map<String, String> map = new HashMap<String, String>();
			map.put("inputData", inputData);
			map.put("paymentType", "EC");

			new RequestService(getActivity(), deleteUpdateECProfileListener, "UpdatePaymentProfile", map, "E-Check Profile", "Updating please wait...").execute();
		} else if(fromPayment){
			// The singleton is cleared before reuse so that no value from an earlier payment
			// carries into this one.
			PayInputEC.getPayInputEC().clear();
			PayInputEC payInputEC = PayInputEC.getPayInputEC();
			// This local profile hides the field; this.eCheckProfile below refers to the loaded
			// profile.
			ECheckProfile eCheckProfile = new ECheckProfile();
			eCheckProfile.setFirstName(firstName_val);
			eCheckProfile.setLastName(lastName_val);
			eCheckProfile.setMiddleName(midName_val);
			eCheckProfile.setBankRouting(routingNumber_val); 
			// Masked input is replaced by the full stored number; if reading it throws, the typed
			// value is kept instead.
			if(accNumber_val.contains("*")){
				try {
					eCheckProfile.setBankAcctNumber(this.eCheckProfile.getBankAcctNumber());
				} catch (Exception e) {
					eCheckProfile.setBankAcctNumber(accNumber_val);
				}
			} else{
				eCheckProfile.setBankAcctNumber(accNumber_val);
			}
			eCheckProfile.setAccountType(accType_val);
			if(createprofile.isChecked()){
				payInputEC.setUpdateProfile(1);
			} else{
				payInputEC.setUpdateProfile(0);
			}
			payInputEC.setECheckProfile(eCheckProfile);
			// Marking the payment type as EC lets the confirmation screen pick up the profile just
			// stored in PayInputEC.
			PayMembersList.getPayMembersList().setPaymentType("EC");
			Bundle bundle = new Bundle();
			bundle.putInt("position", pos);
			bundle.putString("mbrsep", mbrsep);
        	bundle.putBoolean("profile",true);
        	// Extra-large screens open a separate activity with the bundle as extras; other
        	// screens swap MainActivity's fragment and rebuild the menu.
        	if(deviceConfig.getIsXlargeScreen()){
				Intent intent = new Intent(getActivity(), PaymentConfirmation_xlarge.class);
				intent.putExtras(bundle);
				startActivity(intent);
			} else{
				MainActivity.fragment = new PaymentConfirmation();
				MainActivity.fragment.setArguments(bundle);
				MainActivity.arrangeMenu2();
			}
		} else{
			String inputData = generateInput();

			Map<String, String> map = new HashMap<String, String>();
			map.put("inputData", inputData);
			map.put("paymentType", "EC");

			new RequestService(getActivity(), deleteUpdateECProfileListener, "UpdatePaymentProfile", map, "E-Check Profile", "Updating please wait...").execute();
		}
    }
    
    /*
	 * Reading the data from UI
	 */
	private void readInputFromUI(){
		 firstName_val = firstName.getText().toString().trim();
		 lastName_val = lastName.getText().toString().trim();
		 midName_val = midName.getText().toString().trim();
		 routingNumber_val = routingNumber.getText().toString().trim();
		 routingNumberConfirm_val = routingNumberConfirm.getText().toString().trim();
		 accNumber_val = accNumber.getText().toString().trim();
		 accNumberConfirm_val = accNumberConfirm.getText().toString().trim();

		 // With neither radio checked, as after Reset, the type defaults to "C" (checking).
		 if(checking.isChecked()){
			 accType_val = "C";
		 } else if(savings.isChecked()){
			 accType_val = "S";
		 } else{
			 accType_val = "C";
		 }
	}
	
	/*
	 * Generating encrypted input
	 */
	private String generateInput(){
		StringBuffer xmlBuffer=new StringBuffer();
		// Suffix, company, phone, email, address, city, state, zip and country are sent as empty
		// elements; only member number, names, routing, account number and type carry values.
		xmlBuffer.append("<data><mbrno>"+accountDtls.getMemberNumber()+"</mbrno><fname>"+firstName_val+"</fname><lname>"+lastName_val+"</lname><mname>"+midName_val+"</mname><suffix>"+""+"</suffix><companyname>"+""+"</companyname><profilephone>"+""+"</profilephone><profileemail>"+""+"</profileemail><profileaddr1>"+""+"</profileaddr1><profileaddr2>"+""+"</profileaddr2><profilecity>"+""+"</profilecity><profilestate>"+""+"</profilestate><profilezip>"+""+"</profilezip><countrycode>"+""+"</countrycode><banktransit>"+routingNumber_val+"</banktransit><bankacctnbr>"+accNumber_val+"</bankacctnbr>");
		if(param24Enabled){           	
           	xmlBuffer.append("<idnumber>"+""+"</idnumber><idstate>"+""+"</idstate><birthdate>"+""+"</birthdate><profilessn>"+""+"</profilessn>");
           } else{  
           	xmlBuffer.append("<idnumber>"+""+"</idnumber><idstate>"+""+"</idstate><birthdate>"+""+"</birthdate><profilessn>"+""+"</profilessn>");
           }
		xmlBuffer.append("<accttype>"+accType_val+"</accttype></data>");
		String inputString = xmlBuffer.toString();
		// If encryption throws, the exception is swallowed and the unencrypted XML string is
		// returned.
		try {
			inputString = CryptingUtil.encrypt(inputString);
		} catch (Exception e) {
			
		}
		return inputString;
	}
        
    /*
	 * Validating the account number
	 */
	private String validateAccNumber(){
     	String info = null;
        String dynamicaccnumber = "";
         // Builds the masked form of the stored number the same way setData does, so a masked
         // entry can be compared with it; for example "123456789" becomes "**********6789".
         String accNumberSeries = "0";
         String accounts = "";
         try {
        	 accounts = accounts + eCheckProfile.getBankAcctNumber();
             if (accounts.length() > 0) {
                int length = accounts.length();
                String last4 = "**********";
                if (length > 4) {
                    accNumberSeries = accounts.substring(length - 4, length);
                    last4 = last4 + accNumberSeries;
                } else {
                    last4 = last4 + accounts;
                }
                dynamicaccnumber = last4;
            }
        } catch (NullPointerException e) {
            dynamicaccnumber = null;
        } 
        if((accNumber_val==null)||(accNumber_val.isEmpty())){
            info = "Account Number : Please enter a valid bank account number.";
        }else{
            // Any entry containing an asterisk gets one of the two messages below, so an unmasked
            // number is required to pass.
            if (accNumber_val.contains("*")){
            	if ((dynamicaccnumber.equals(accNumber_val) == true || accNumberConfirmEnabled == false) && !re_enterAccNumber) {
            		 if(firstName_val.equals(eCheckProfile.getFirstName()) && lastName_val.equals(eCheckProfile.getLastName()) && routingNumber_val.equals(eCheckProfile.getBankRouting()) && accType_val.equals(eCheckProfile.getAccountType()) &&
                         (!param24Enabled || (firstName_val.equals(eCheckProfile.getFirstName()) && lastName_val.equals(eCheckProfile.getLastName()) && routingNumber_val.equals(eCheckProfile.getBankRouting()) && accType_val.equals(eCheckProfile.getAccountType()))) ){
                     }
                     // a masked number is never accepted as input
                     info = "Account Number : For security reasons, please enter the full bank account number.";
				}else{
					info = "Account Number : Please enter full bank account number";
				}
            }
        }
        return info;
	}
	
	/*
	 * Validating the confirmed account number
	 */
	private String validateAccNumberConfirm(){
		String info = null;
		if((accNumberConfirm_val == null) || (accNumberConfirm_val.isEmpty())){
			info = "Confirm Account Number : Please confirm your bank account number.";
		}else if(!accNumber_val.equals(accNumberConfirm_val)){
			info = "Confirm Account Number: Bank account numbers must match."; 
		}
		return info;
	}
	
	/*
	 * Validating the confirmed routing number
	 */
	private String validateRoutingNumberConfirm(){
		String info = null;      
		// Checks run in order: empty confirmation, mismatch, then length; for example "12345678"
		// in both fields fails on length with the routing-number message.
		if((routingNumberConfirm_val == null) || (routingNumberConfirm_val.isEmpty())){
			info = "Confirm Routing Number: Please confirm your bank routing number.";
		}else if(!routingNumber_val.equals(routingNumberConfirm_val)){
			info = "Confirm Routing Number: Bank routing numbers must match.";
		}else if(routingNumber_val.trim().length() < 9){
			info = "Routing Number: You must enter a 9 digit numeric value.";
		}else if(routingNumberConfirm_val.trim().length() < 9){
			info = "Confirm Routing Number: You must enter a 9 digit numeric value.";
		}
		return info;
	}
	
	/*
	 * Listener for submitting profile
	 */
	private View.OnClickListener submitListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// resetButton sets the "Delete" label when a saved profile exists in payment-profile
			// mode, so the same button either deletes or submits.
			if(submit.getText().toString().equals("Delete")){
				deleteProfile();
			} else{
				submitProfile();
			}
		}
	};  
    
	/*
	 * Listener for back
	 */
    private View.OnClickListener backListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// In payment-profile mode the back button's label from resetButton chooses the action:
			// "Update" resubmits, and anything else returns to the account list.
			if(AppSettingsPOJO.getAppSetings().isFromPaymentProfile()){
				if(back.getText().toString().equals("Update")){
					submitProfile();
				} else{
					gotoAccountList();
				}
			} else{
				// Outside payment-profile mode this returns to the payment screen with the same
				// position and member values, and sets the payment type to "Other" so EC is no
				// longer selected.
				Bundle bundle = new Bundle();
				bundle.putInt("position", pos);
				bundle.putString("mbrsep", mbrsep);
				bundle.putBoolean("profile",true);
				PayMembersList.getPayMembersList().setPaymentType("Other");
				// Check to see if the screen size is XLarge or not
				if (deviceConfig.getIsXlargeScreen()) {
					Intent intent = new Intent(getActivity(), PaymentRedesign_xlarge.class);
					intent.putExtras(bundle);
					startActivity(intent);
				} else {
					MainActivity.fragment = new PaymentRedesign();
					MainActivity.fragment.setArguments(bundle);
					MainActivity.arrangeMenu2();
				}
			}
		}
	};
	
	/*
	 * Listener for reset
	 */
    private View.OnClickListener resetListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Only names, routing and account number are cleared; the confirmation fields and the
			// create-profile box keep their contents.
			firstName.setText("");
			lastName.setText("");
			midName.setText("");
	        routingNumber.setText("");
			accNumber.setText("");
			checking.setChecked(false);
			savings.setChecked(false);
		}
	};
	
	/*
	 * Listener for delete
	 */
    private View.OnClickListener deleteListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			deleteProfile();
		}
	};
	
	/*
     * Request listener for API call
     */
    private RequestService.ResponseListener ecProfileListener = new RequestService.ResponseListener() {

		String alertMsg = null;
		@Override
		public void parseResponse(String response) {
			
			try {
				// If decryption throws, the raw response is parsed as received.
				response = CryptingUtil.decrypt(response);
				
			} catch (Exception e) {
			}
			// Cleared on each response so that an earlier error is not shown again.
			alertMsg = null;
			
			try {
				if(!response.contains("<edit>")){
					profileEC = ProfileEC.getProfileEC();
					// The shared ProfileEC instance is cleared and fetched again so that old flags
					// or profile data do not survive into the new result.
					profileEC.clear();
					profileEC = ProfileEC.getProfileEC();
					eCheckProfile = new ECheckProfile();
					
					try {
						// Each node is read in its own try block, so a missing node becomes false
						// or "" without dropping the other fields.
						profileEC.setHaveAutoPay(Boolean.parseBoolean(utilMethods.getTheNodeValue(response, "HaveAutoPay").trim()));
					} catch (Exception e) {
						profileEC.setHaveAutoPay(false);
					}
					
					try {
						profileEC.setHaveOnetimePay(Boolean.parseBoolean(utilMethods.getTheNodeValue(response, "HaveOnetimePay").trim()));
					} catch (Exception e) {
						profileEC.setHaveOnetimePay(false);
					}
					
					try {
						eCheckProfile.setFirstName(utilMethods.getTheNodeValue(response, "firstName").trim());
					} catch (Exception e) {
						eCheckProfile.setFirstName("");
					}
					try {
						eCheckProfile.setLastName(utilMethods.getTheNodeValue(response, "lastName").trim());
					} catch (Exception e) {
						eCheckProfile.setLastName("");
					}
					try {
						eCheckProfile.setMiddleName(utilMethods.getTheNodeValue(response, "middleName").trim());
					} catch (Exception e) {
						eCheckProfile.setMiddleName("");
					}
					try {
						eCheckProfile.setSuffix(utilMethods.getTheNodeValue(response, "suffix").trim());
					} catch (Exception e) {
						eCheckProfile.setSuffix("");
					}
					try {
						eCheckProfile.setCompanyName(utilMethods.getTheNodeValue(response, "companyName").trim());
					} catch (Exception e) {
						eCheckProfile.setCompanyName("");
					}
					try {
						eCheckProfile.setTelephone(utilMethods.getTheNodeValue(response, "telephone").trim());
					} catch (Exception e) {
						eCheckProfile.setTelephone("");
					}
					try {
						eCheckProfile.setEmailAddress(utilMethods.getTheNodeValue(response, "emailAddress").trim());
					} catch (Exception e) {
						eCheckProfile.setEmailAddress("");
					}
					try {
						eCheckProfile.setAddress1(utilMethods.getTheNodeValue(response, "address1").trim());
					} catch (Exception e) {
						eCheckProfile.setAddress1("");
					}
					try {
						eCheckProfile.setAddress2(utilMethods.getTheNodeValue(response, "address2").trim());
					} catch (Exception e) {
						eCheckProfile.setAddress2("");
					}
					try {
						eCheckProfile.setCity(utilMethods.getTheNodeValue(response, "city").trim());
					} catch (Exception e) {
						eCheckProfile.setCity("");
					}
					try {
						eCheckProfile.setState(utilMethods.getTheNodeValue(response, "state").trim());
					} catch (Exception e) {
						eCheckProfile.setState("");
					}
					try {
						eCheckProfile.setZip(utilMethods.getTheNodeValue(response, "zip").trim());
					} catch (Exception e) {
						eCheckProfile.setZip("");
					}
					try {
						eCheckProfile.setCountryCode(utilMethods.getTheNodeValue(response, "countryCode").trim());
					} catch (Exception e) {
						eCheckProfile.setCountryCode("");
					} try{
						 String sample=utilMethods.getTheNodeValue(response, "bankRouting").trim();
						 // A 10-character routing value loses its first character; for example
						 // "0123456789" becomes "123456789".
						 if (sample.length()==10) {
							sample=sample.substring(1);
						}
						 eCheckProfile.setBankRouting(sample);
						}catch(Exception e){
							eCheckProfile.setBankRouting("");
						}
					try {
						eCheckProfile.setBankAcctNumber(utilMethods.getTheNodeValue(response, "bankAcctNumber").trim());
					} catch (Exception e) {
						eCheckProfile.setBankAcctNumber("");
					}
					try {
						eCheckProfile.setDriverLicNumber(utilMethods.getTheNodeValue(response, "DriverLicenceNumber").trim());
					} catch (Exception e) {
						eCheckProfile.setDriverLicNumber("");
					}
					try {
						eCheckProfile.setDriverLicState(utilMethods.getTheNodeValue(response, "DriverLicenceState").trim());
					} catch (Exception e) {
						eCheckProfile.setDriverLicState("");
					}
					try {
						eCheckProfile.setBirthDate(utilMethods.getTheNodeValue(response, "BirthDate").trim());
						// The placeholder date "00/00/0000" is stored as empty.
						if(eCheckProfile.getBirthDate().equals("00/00/0000")){
							eCheckProfile.setBirthDate("");
						}
					} catch (Exception e) {
						eCheckProfile.setBirthDate("");
					}
					try {
						eCheckProfile.setProfileSSN(utilMethods.getTheNodeValue(response, "ProfileSSN").trim());
					} catch (Exception e) {
						eCheckProfile.setProfileSSN("");
					}
					try {
						eCheckProfile.setAccountType(utilMethods.getTheNodeValue(response, "AccountType").trim());
					} catch (Exception e) {
						eCheckProfile.setAccountType("");
					}
					profileEC.setECheckProfile(eCheckProfile);
					// Returns with alertMsg null, so onRequestComplete fills the form and sets the
					// button labels.
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Any unexpected parsing failure turns into the generic communication message.
				alertMsg = "Communication failure with Server. Please try later.";
				return;
			}
			
			try {
				alertMsg = utilMethods.getTheNodeValue(response, "edit");
			} catch (Exception e) {
			}
		}

		@Override
		public void onRequestComplete() {
			// setData and resetButton run only after a successful parse, once the request has
			// finished.
			if(alertMsg!=null){ 
				alertMessage(alertMsg);
			} else{
				setData();
				resetButton();
			}
		}

		@Override
		public void onCommunicationFailure() {
			alertMessage("Communication failure with Server. Please try later.");
		}
	};
	
	/*
     * Request listener for Deleting and Updating the profile info
     */
    RequestService.ResponseListener deleteUpdateECProfileListener = new RequestService.ResponseListener() {

		String alertMsg = null;
		String succesMsg = null;
		
		@Override
		public void parseResponse(String response) {
			alertMsg = null;
			try {
				if(response.contains("<edit>")){
					alertMsg = utilMethods.getTheNodeValue(response, "edit");
				} else if(response.contains("<result>")){
					succesMsg = utilMethods.getTheNodeValue(response, "result");
				}
			} catch (Exception e) {
			}
		}

		@Override
		public void onRequestComplete() {
			if(alertMsg!=null){
				alertMessage(alertMsg);
			} else if(succesMsg!=null){
				alertMessage(succesMsg);
				// Set after the alert is built but before the user can tap OK, so the OK handler
				// in alertMessage sees it and opens the account info screen.
				navigateAccInfo = true;
			}
		}

		@Override
		public void onCommunicationFailure() {
			alertMessage("Communication failure with Server. Please try later.");
		}
	};

    /*
     * Splitting the phone number into its parts
     */
    private String[] parseTelephone(String telephone) {
    	
    	// Starts as three empty parts, so an empty string returns {"", "", ""}.
    	String[] phoneSeries = {"", "", ""};
    	
    	try {
    		if (telephone.length() > 0){
    			if (telephone.contains("-") && telephone.contains(" ")){
    				// When the space comes before the dash, for example "555 123-4567", the result
    				// is {"555", "123", "4567"}.
    				if (telephone.indexOf("-") > telephone.indexOf(" ")){
    					phoneSeries[0] = telephone.split(" ")[0];
    					phoneSeries[1] = telephone.split(" ")[1].split("-")[0];
    					phoneSeries[2] = telephone.split(" ")[1].split("-")[1];
    				} else{
    					phoneSeries[0] = telephone.split("-")[0];
    					phoneSeries[1] = telephone.split(" ")[1].split(" ")[0];
    					phoneSeries[2] = telephone.split(" ")[1].split(" ")[1];
   				}
    			}else if (telephone.contains("-")) {
    				// A dash-only number such as "555-123-4567" splits into its three groups.
    				phoneSeries = telephone.split("-");
    			} else if (telephone.contains(" ")) {
   				phoneSeries = telephone.split(" ");
   			}
    			// A first group containing "000" is blanked; otherwise a two-character first group
    			// is treated as a two-part number, for example "12-3456" becomes {"", "12",
    			// "3456"}.
    			if (phoneSeries[0].contains("000")) {
   				phoneSeries[0] = "";
   			}
    			else if (phoneSeries[0].length() == 2) {
   				String[] tempSeries = phoneSeries;
   				phoneSeries = new String[] {"", tempSeries[0], tempSeries[1]};
   			} 
    		}
    	} catch (NullPointerException e) {
    		// A null telephone lands here and returns three empty parts.
    		phoneSeries = new String[] {"", "", ""};
    		e.printStackTrace();
    	}
    	return phoneSeries;
    }
    
    /*
     * Click listener of date picker
     */
    private View.OnClickListener datePickerListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			// Any open picker is dismissed first, so only one date dialog is shown at a time.
			if(picker!=null){
				picker.dismiss();
			}
			picker = new DatePickerFragment();
			picker.show(getFragmentManager(), "datePicker");
		}
	};
	
	private DatePickerFragment picker = null;
	
	/*
     * Update display of date picker
     */
    private static void updateDisplay(int monthParam, int dayParam, int yearParam) {
		// The picker's month is zero-based, so 1 is added; both parts are zero-padded to two
		// digits, for example month 0 and day 5 give "01" and "05".
		StringBuilder month = new StringBuilder();
		month.append(monthParam+1);
		if(month.length()<2){
			month.insert(0, 0);
		}
		StringBuilder day = new StringBuilder();
		day.append(dayParam);
		if(day.length()<2){
			day.insert(0, 0);
		}
		 
    }
    
    /*
     * The Listener for Info button
     */
    View.OnClickListener amountInfoListener = new View.OnClickListener() {

		@Override
		public void onClick(final View v) {
			try{
	    		// The dialog gets an empty arguments bundle; a failure while showing it is logged
	    		// and the click is ignored.
	    		AmountInfoDialog dialog = new AmountInfoDialog();
	    		dialog.setArguments(new Bundle());
	    		dialog.show(getFragmentManager(), "dialog");
	    	} catch(Exception e){
	    		e.printStackTrace();
	    	}
		}
	};

	/*
     * Confirmation before deleting
     */
	private void confimDelete(String strAlert) {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				getActivity());
		// The dialog can be closed only with its buttons, not by back or an outside touch.
		alertDialogBuilder.setCancelable(false);

		alertDialogBuilder.setTitle(Utils.getApplicationName(getActivity()));

		alertDialogBuilder.setMessage(strAlert);

		alertDialogBuilder.setPositiveButton("Ok",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						// When OK button is pressed

						alertDialog.dismiss();
		            	
		            	// The delete request goes through deleteUpdateECProfileListener, so a
		            	// <result> reply leads to the account info screen once the user taps OK.
		            	Map<String, String> map = new HashMap<String, String>();
			        	map.put("memberNumber", accountDtls.getMemberNumber());
			        	map.put("paymentType", "EC");
			        	
						new RequestService(getActivity(), deleteUpdateECProfileListener, "DeletePaymentProfile", map, "E-Check Profile", "Deleting please wait...").execute(); 
					}
				});

		alertDialogBuilder.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Do nothing just dismiss the dialog
						alertDialog.dismiss();
					}
				});

		// Stored in the field before it is shown, so both button handlers can dismiss it by that
		// reference.
		alertDialog = alertDialogBuilder.create();
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.show();

	}
    
	/*
	 * Show the pop up with the alert string message
	 */
    private void alertMessage(String strAlert){

		// Not cancelable, so the user must tap OK, which is where navigation after a successful
		// update or delete happens.
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				getActivity());
		alertDialogBuilder.setCancelable(false);

		alertDialogBuilder.setTitle(Utils.getApplicationName(getActivity()));

		alertDialogBuilder.setMessage(strAlert);

		alertDialogBuilder.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						// When OK button is pressed
						if(navigateAccInfo){
							if(deviceConfig.getIsXlargeScreen()){
								Intent intent = new Intent(getActivity(), AccountInfo_xlarge.class);
								intent.putExtra("mbrsep", mbrsep);
								intent.putExtra("position", pos);
								startActivity(intent); 
							} else{
								MainActivity.fragment = new AccountInfo();
								Bundle bundle = new Bundle();
								bundle.putString("mbrsep", mbrsep);
								bundle.putInt("position", pos);
								MainActivity.fragment.setArguments(bundle);
								MainActivity.arrangeMenu2();
							}

						}
					}
				});

		alertDialogBuilder.show();
	}
    
    /**
     * Only in payment-profile mode: a saved routing number gives Delete/Update, and no profile or
     * an empty routing number gives Save/Cancel; the listeners read these labels to choose their
     * actions.
     */
    private void resetButton(){
		if(AppSettingsPOJO.appSetings.isFromPaymentProfile()){
			if(eCheckProfile != null){
				if(eCheckProfile.getBankRouting()!= null && eCheckProfile.getBankRouting().length()>0){
					submit.setText("Delete");
				} else{
					submit.setText("Save");
				}
				if(eCheckProfile.getBankRouting()!= null && eCheckProfile.getBankRouting().length()>0){
					back.setText("Update");
				} else{
					back.setText("Cancel");
				}
			} else{
				submit.setText("Save");
				back.setText("Cancel");
			}
		}
	}
    
    /*
	 * DatePickerFragment Class
	 */
	public static class DatePickerFragment extends DialogFragment implements
			DatePickerDialog.OnDateSetListener {

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// Using the current date as the default date in the picker
			final Calendar calendar = Calendar.getInstance();
			// The picker opens on today's date from the default Calendar.
			int year = calendar.get(Calendar.YEAR);
			int month = calendar.get(Calendar.MONTH);
			int day = calendar.get(Calendar.DATE);

			DatePickerDialog pickerDialog;
			// On API level 24 only, the dialog uses the Material light alert theme; all other
			// levels use the default theme.
			if (Build.VERSION.SDK_INT == 24) {
				pickerDialog = new DatePickerDialog(getActivity(),
						android.R.style.Theme_Material_Light_Dialog_Alert, this,
						year, month, day);
			} else {
				// Instantiating the DatePickerDialog with the current date as
				// the default date
				pickerDialog = new DatePickerDialog(getActivity(),
						this, year, month, day);
			}
			return pickerDialog;
		}

		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			// The month passed on is still zero-based; updateDisplay adds 1.
			updateDisplay(selectedMonth, selectedDay, selectedYear);
		}
	}

}
