/*
 * Shows a stored credit-card payment profile in a fragment and lets the user edit it. It works in
 * three flows. In a plain profile edit, the profile is fetched from the server. As a step inside a
 * payment, it reads and writes the shared PayInputCC singleton. When AppSettingsPOJO flags the
 * payment-profile flow, it updates or deletes the profile through PaymentCalls. onCreateView reads
 * the arguments, then binds views, installs input masks, sets labels, builds the card-type adapter
 * and loads data. The PaymentUiUtils mask listeners keep rbutton, cardTypeInt, exp1 and exp2 in
 * step with the inputs, and submitProfile checks those values before branching. In the payment
 * flow, arrangeUI writes to submit and back, so setButtons must have supplied them before the view
 * is created.
 */
package com.seltelor.smartapps;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltelor.smartapps.actvtmangngservs.AppFragmentManager;
import com.seltelor.smartapps.adapters.AmountInfoDialogAdapter_new;
import com.seltelor.smartapps.cryptingUtil.CryptingUtil;
import com.seltelor.smartapps.dialog.AmountInfoDialog;
import com.seltelor.smartapps.pamentapicalls.PaymentCalls;
import com.seltelor.smartapps.paymentapi.pojos.CCInputForUpdate;
import com.seltelor.smartapps.pojo.AccountDtls;
import com.seltelor.smartapps.pojo.AppSettingsPOJO;
import com.seltelor.smartapps.pojo.CreditCardProfile;
import com.seltelor.smartapps.pojo.PayInputCC;
import com.seltelor.smartapps.pojo.PayMembersList;
import com.seltelor.smartapps.pojo.ProfileCC;
import com.seltelor.smartapps.services.RequestService;
import com.seltelor.smartapps.util.CardType;
import com.seltelor.smartapps.util.CreditCardValidator;
import com.seltelor.smartapps.util.PayControlFlags;
import com.seltelor.smartapps.util.PaymentUiUtils;
import com.seltelor.smartapps.util.UtilMethods;
import com.seltelor.smartapps.util.Utils;
import com.seltelor.smartapps.xlarge.AccountInfo_xlarge;
import com.seltelor.smartapps.xlarge.PaymentConfirmation_xlarge;
import com.seltelor.smartapps.xlarge.PaymentRedesign_xlarge;
import com.google.android.material.textfield.TextInputLayout;

import io.card.payment.CreditCard;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

/**
 * mbrsep, pos, appSettings, accountDtls and deviceConfig are not declared in this class, so they
 * come from AppFragmentManager; the listener fields below are created with each instance and wired
 * up in initReferences, edittextMask and setListeners.
 */
public class CCProfile extends AppFragmentManager {

	/**
	 * Numeric card-type codes; the same numbers travel as the strings "1" to "4" in rbutton and
	 * are parsed back for CreditCardProfile.setCardType and the switch in validate.
	 */
	public static final int VISA = 1;
	public static final int MASTER = 2;
	public static final int DISCOVER = 3;
	public static final int AMERICAN = 4;
	/**
	 * One shared builder for every validation message: submitProfile sets the message and
	 * chargealert shows it, so each message replaces the text of the previous one.
	 */
	protected AlertDialog.Builder alertbox = null;
	private ArrayAdapter<?> cardsAdapter = null;
	private int yearfrmServ = 0;
	private int monthfrmServ = 0;
	private int crrntYear;
	private String ss = null;
	private String ss1 = null;
	private CheckBox createProfile;
	private boolean fromPayment;
	private boolean frmExpDate;
	private EditText nameoncard, cardnumber, billzip,billzip1, secode, expmonth, expyear;
	/**
	 * exp1 and exp2 hold the numeric month and year values reported by the masks or loaded by
	 * setData, not the displayed text; an empty string means nothing chosen, which submitProfile
	 * reports as a missing field.
	 */
	private String nameonString, cardno, bzip1 = "", bzip2 = "", exp1 = "",
			exp2 = "", scode,sbill1,sbill2;
	private TextView submit;
	private Button reset, delete;
	private AlertDialog alertDialog;
	/**
	 * Card-type code as a string, filled by the card-number mask or by setData; null means no type
	 * is known yet, and submitProfile refuses to continue in that case.
	 */
	private String rbutton = null;
	/**
	 * Set only after a successful server update, so the OK button of the next alertMessage dialog
	 * moves to the account info screen.
	 */
	private boolean navigateAccInfo;
	private CreditCardProfile creditCardProfile;
	private TextView back, txt_AccountHead ,txt_clickhere;
	private LinearLayout ll_clickhere_layout , ll_listlayout;
	private ProfileCC profileCC;
	private UtilMethods utilMethods;
	private View layout_view;
	private RecyclerView lst_paymemberlist;
	private CreditCardValidator ccValidator;
	/**
	 * Starts at VISA so that validateCreditCard always receives a type, even before the mask has
	 * detected one.
	 */
	private int cardTypeInt=VISA;
	private PaymentUiUtils paymentUiUtils = new PaymentUiUtils();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Panning the window instead of resizing it keeps the form layout fixed while the soft
		// keyboard is open.
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		try {
			// The action bar is hidden only above osVersion 3.0; any exception, such as
			// getActionBar returning null, is ignored so creation still completes.
			if (Data.Account.osVersion > 3.0) {
				getActivity().getActionBar().hide();
			}
		} catch (Exception e) {}
	}

	@Override
	public View getView() {
		View v = super.getView();
		if (v != null) {
			return v;
		}
		return layout_view;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		layout_view = inflater.inflate(R.layout.payment_profile_cc,container, false);

		// Arguments are optional; when they are absent, mbrsep, pos and the two flags keep their
		// previous or default values.
		Bundle args = getArguments();
		if (args != null) {
			mbrsep = args.getString("mbrsep");
			pos = args.getInt("position");
			fromPayment = args.getBoolean("payment");
			frmExpDate = args.getBoolean("frmExpDate");
		}
		// The order matters. initReferences binds the views and creates utilMethods, and the later
		// steps need both. loadData may call setData immediately, which writes into those bound
		// views.
		initReferences();
		edittextMask();
		arrangeUI();
		initData();
		loadData();
		loadPayInfoData();
		return layout_view;
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser)
	{
	    super.setUserVisibleHint(isVisibleToUser);
	    // The whole setup runs again only when the fragment is already visible and becomes
	    // user-visible. Unlike onCreateView it also calls setListeners, which needs submit and
	    // back from setButtons.
	    if (this.isVisible())
	    {
	        // we check that the fragment is becoming visible
	        if (isVisibleToUser)
	        {
	            //fire initialize data ...
	        	initReferences();
				edittextMask();
				arrangeUI();
				initData();
				loadData();
				loadPayInfoData();
				setListeners();
	        }
	    }
	}
	
	
	// To initiate the references
	private void initReferences() {
		
		ccValidator = new CreditCardValidator();

		cardnumber = (EditText) getView().findViewById(R.id.cardno1);
		nameoncard = (EditText) getView().findViewById(R.id.nameoncredit1);
		secode = (EditText) getView().findViewById(R.id.security1);
		billzip = (EditText) getView().findViewById(R.id.zipcode1);
		billzip1 = (EditText) getView().findViewById(R.id.zipcode2);
		expmonth = (EditText) getView().findViewById(R.id.expiredate1);
		expyear = (EditText) getView().findViewById(R.id.expiredate2);
		lst_paymemberlist = (RecyclerView) getView().findViewById(R.id.listviewaccount);
        txt_AccountHead = (TextView) getView().findViewById(R.id.txtAccountHead);
        txt_clickhere = (TextView) getView().findViewById(R.id.clickhere);
		ll_clickhere_layout = (LinearLayout) getView().findViewById(R.id.clickhere_layout);
		ll_listlayout = (LinearLayout) getView().findViewById(R.id.listlayout);

		alertbox = new AlertDialog.Builder(getActivity());
		alertbox.setTitle(Utils.getApplicationName(getActivity()));
		alertbox.setCancelable(false);

		createProfile = (CheckBox) getView().findViewById(R.id.createprofile);
		utilMethods = new UtilMethods(this.getActivity());
		ImageView imgScanCrd = (ImageView) getView().findViewById(R.id.imgScanCard);
		paymentUiUtils.prepareScandCard(this.getActivity(), imgScanCrd, paymentUiUtilsScanCardListener);
		
     	
     	// The name filter below decides character by character what may be typed into the name
     	// field.
     	nameoncard.setFilters(new InputFilter[] { name });
		
		cardnumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {

				// Next on the card number moves focus to the expiry month. TYPE_NULL stops typed
				// text in that field, and the posted runnable repeats the focus request after the
				// current event finishes, then hides the keyboard so only the mask's own picker is
				// used.
				if (actionId == EditorInfo.IME_ACTION_NEXT) {

					expmonth.requestFocus();
					expmonth.setFocusableInTouchMode(true);
					expmonth.setFocusable(true);
					InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.showSoftInput(expmonth, InputMethodManager.SHOW_IMPLICIT);
				
					expmonth.setInputType(InputType.TYPE_NULL);
					expmonth.post(new Runnable() {
						@Override
						public void run() {
							expmonth.requestFocusFromTouch();
							expmonth.requestFocus();
							expmonth.setFocusableInTouchMode(true);
							expmonth.setFocusable(true);
							InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.showSoftInput(expmonth, InputMethodManager.SHOW_IMPLICIT);
						
							expmonth.setInputType(InputType.TYPE_NULL);
							hideKeyboard(expmonth);
						}
					});
					
					return true;
				}

				return false;
			}

		});
		// Next on the security code skips straight to the first ZIP field.
		secode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_NEXT) {
					billzip.requestFocus();
					return true;
				}
				return false;
			}
		});
	}
	// hide keyboard
	
	public void hideKeyboard(View view) {
	    // A missing activity or window token throws here; the exception is swallowed so hiding the
	    // keyboard can never abort the caller.
	    try {
	    InputMethodManager inputMethodManager =(InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
	    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
	    }catch (Exception e) {
		}
	}
	
	
	// To arrange the buttons according to the page flow.
	private void arrangeUI() {
		// The payment-profile flow has no member list, so the list section is hidden.
		if(AppSettingsPOJO.getAppSetings().isFromPaymentProfile()){
			ll_listlayout.setVisibility(View.GONE);
		}
		// In the payment flow the submit label becomes Continue and back is shown; the
		// create-profile checkbox appears only when param403 is not 0, which is the same flag that
		// turns off ZIP handling in setData.
		if (fromPayment) {
			submit.setText(getString(R.string.str_continue));
			back.setVisibility(View.VISIBLE);
			createProfile.setVisibility(View.VISIBLE);
			
			if (appSettings.getParam403() == 0)
				createProfile.setVisibility(View.GONE);

		} else {
			createProfile.setVisibility(View.GONE);
		}
	}

	// To prepare data to used in drop downs
	private void initData() {
		// Starts empty, so if the settings list is empty the adapter gets no entries.
		String[] temp = {};

		try {
			// The array is sized to the settings list so toArray fills it in place and returns it.
			String[] arr = new String[appSettings.getCardTypes().size()];
			if(appSettings != null && appSettings.getCardTypes() != null)
				temp = (String[]) appSettings.getCardTypes().toArray(arr);
			else
				temp = new String[] { "Select", "VISA", "Mastercard",
					"Discover", "AMEX" };
			 
			// Server labels are mapped to the spellings the adapter uses, for example "American
			// Express" becomes "AMEX" and "Master" becomes "Mastercard"; all other entries pass
			// through unchanged.
			for (int i = 0; i < temp.length; i++) {
				if (temp[i].equals("American Express"))
					temp[i] = "AMEX";
				if (temp[i].equals("Visa"))
					temp[i] = "VISA";
				if (temp[i].equals("Master"))
					temp[i] = "Mastercard";
			}

		} catch (Exception e) {
			// Any failure while reading settings falls back to this fixed list.
			temp = new String[] { "Select", "VISA", "Mastercard", "Discover",
					"AMEX" };
		}

		if(deviceConfig.getIsXlargeScreen())
			cardsAdapter = utilMethods.creatSpinAdapterXlarge(temp, this.getActivity());
		else
			cardsAdapter = utilMethods.creatSpinAdapter(temp, this.getActivity());
	}

	// To set Mask for CC fields.
	private void edittextMask() {
		// The card-number mask reports the detected card type through paymentUiUtilsCCListener;
		// the month and year masks report chosen values into exp1 and exp2.
		paymentUiUtils.maskCCNumber(this.getActivity(),cardnumber, paymentUiUtilsCCListener, appSettings);
		paymentUiUtils.maskExpMonth(this.getActivity(),expmonth, paymentUiUtilsExpMonthListener);
		paymentUiUtils.maskExpYear(this.getActivity(),expyear, paymentUiUtilsExpYearListener);
	}

	// To load data to the controls
	private void loadData() {

		// Outside the payment flow the profile is requested from the server, and setData runs
		// later from payProfileListener.onRequestComplete. Inside it, the profile comes from the
		// PayInputCC singleton, or a new empty one, so setData never gets null here.
		if (fromPayment == false) {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("memberNumber", accountDtls.getMemberNumber());
			paramsMap.put("paymentType", "CC");
			new RequestService(this.getActivity(), payProfileListener, "GetPaymentProfile",
					paramsMap, "Payment Profile", "Please wait...", true).execute();
		} else {
			creditCardProfile = PayInputCC.getPayInputCC().getCreditCardProfile();
			if (creditCardProfile == null) {
				creditCardProfile = new CreditCardProfile();
			}
			setData();
		}
	}

	private void loadPayInfoData() {
        // The member list and its header are filled only if the PayMembersList singleton exists;
        // otherwise the list stays empty.
        PayMembersList payMembersList = PayMembersList.getPayMembersList();
        if (payMembersList != null) {

            AmountInfoDialogAdapter_new amountInfoDialogAdapter = new AmountInfoDialogAdapter_new(this.getActivity(), payMembersList);

            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this.getActivity());
            lst_paymemberlist.setLayoutManager(mLayoutManager);
            lst_paymemberlist.setItemAnimator(new DefaultItemAnimator());
            lst_paymemberlist.setAdapter(amountInfoDialogAdapter);
            if (PayControlFlags.getPayControlFlags().isInvoicePayment())
                txt_AccountHead.setText("Invoice");

            /* Enabled and disabled to view "Click" layout */
            if (!AppSettingsPOJO.getAppSetings().isFromPaymentProfile()) {
                // Outside the payment-profile flow, the "click here" row is hidden for small
                // lists: 2 members hides it, 3 keeps it visible.
                if (payMembersList.getPayMembers().size() <= 2)
                    ll_clickhere_layout.setVisibility(View.GONE);
            }

            ll_clickhere_layout.setOnClickListener(amountInfoListener);

        }


	}

	/*
	 * InputFilter to enter only Alphabets and digits
	 */InputFilter name = new InputFilter() {
		// Kept across calls so a leading space is refused until a letter, digit or underscore has
		// been entered. Typing " A" into an empty field keeps only "A"; after that, spaces are
		// accepted.
		boolean canEnterSpace = false;

		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
			
			// The field is checked before the current edit applies, so clearing it resets the rule
			// and a new leading space is refused again.
			if (nameoncard.getText().toString().equals(""))
				canEnterSpace = false;

			StringBuilder builder = new StringBuilder();
			for (int i = start; i < end; i++) {
				char currentChar = source.charAt(i);
				// Any other character is dropped; returning the built string makes Android insert
				// it in place of the source range.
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
	 * Opens the amount details dialog from the "click here" row; failures such as a detached
	 * fragment manager are only printed.
	 */
	View.OnClickListener amountInfoListener = new View.OnClickListener() {

		@Override
		public void onClick(final View view) {

			try {
				AmountInfoDialog amountInfoDialog = new AmountInfoDialog();
				amountInfoDialog.setArguments(new Bundle());
				amountInfoDialog.show(getFragmentManager(), "dialog");

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	
	PaymentUiUtils.PaymentUiUtilsCCListener paymentUiUtilsCCListener = new PaymentUiUtils.PaymentUiUtilsCCListener() {
		
		@Override
		public void onTextChanged(String selectedVal) {
			
			// selectedVal is the detected card-type code; null or empty input leaves the previous
			// type in place, and a non-numeric value would throw from parseInt.
			if (selectedVal != null && selectedVal.length() > 0) {
				rbutton = selectedVal;
				cardTypeInt = Integer.parseInt(selectedVal);
			}
		}
	};
	
	PaymentUiUtils.PaymentUiUtilsExpMonthListener paymentUiUtilsExpMonthListener = new PaymentUiUtils.PaymentUiUtilsExpMonthListener() {
		
		@Override
		public void onSelected(String selectedVal) {

			exp1 = selectedVal;	
		}
	};
	
	PaymentUiUtils.PaymentUiUtilsExpYearListener paymentUiUtilsExpYearListener = new PaymentUiUtils.PaymentUiUtilsExpYearListener() {
		
		@Override
		public void onSelected(String selectedVal) {

			exp2 = selectedVal;
			
		}
	};

	// To set listeners
	private void setListeners() {

		submit.setOnClickListener(submitListener);
		back.setOnClickListener(backListener);
	}

	// To set Buttons from previous page
	public void setButtons(TextView submit, TextView back) {

		// Stores the host's buttons, then sets their labels and click listeners. These must be in
		// place before a submit or back click can reach this fragment.
		this.submit = submit;
		this.back = back;
		resetButton();
		setListeners();
	}

	/**
	 * Cleared by setData when param403 is 0; while false, submitProfile skips ZIP validation and
	 * ignores ZIP when deciding whether the profile changed.
	 */
	private boolean showUPZIP = true;

	// To set values to controls
	private void setData() {

		try {
			if (appSettings.getParam403() == 0) {
				showUPZIP = false;
			}
			
			// When param431 is 1 or more the security-code hint reads "*CVV", matching
			// submitProfile, which only makes the code optional when param431 is 0.
			if (appSettings.getParam431() >= 1){
                TextInputLayout inputLaySecode = (TextInputLayout) getView().findViewById(R.id.security);
                inputLaySecode.setHint("*CVV");
            }

			// A card name that is non-null but empty marks a profile with no stored card: delete
			// is hidden and all other fields are left blank. A null name carries on.
			if (creditCardProfile.getCardName() != null
					&& creditCardProfile.getCardName().isEmpty()) {
				delete.setVisibility(View.GONE);
				return;
			}

			nameoncard.setText(creditCardProfile.getCardName());
			
			// Without a full card number the token is shown. A token with no '*' is masked here.
			// For example, "1234567890123456" keeps "3456", which %16s pads to 16 characters with
			// 12 leading spaces, and those spaces become '*'.
			if (creditCardProfile.getCardNumber() == null) {
				
				String cardNumber = "";
				String token = creditCardProfile.getToken();
				if(!token.contains("*")){
					cardNumber = token;
					
					// Display only the last 4 digits of the card, masking the rest with '*'
					int size = cardNumber.length();
					cardNumber = String.format("%"+size+"s", cardNumber.substring(size-4,size));
					
					cardNumber = cardNumber.replace(' ', '*');
					cardnumber.setText(cardNumber);
					// The unmasked token is kept so the original value is still known after the
					// field shows only stars.
					creditCardProfile.setOld_token(token);
					
				}else{
					cardNumber = token;
					cardnumber.setText(cardNumber);
				}
				
			} else {
				cardnumber.setText(creditCardProfile.getCardNumber());
			}

			// The stored CVV is shown only outside the payment flow; in a payment it must be typed
			// each time.
			if (fromPayment == false && creditCardProfile.getCVV() != null && !creditCardProfile.getCVV().isEmpty()) {
				secode.setText(creditCardProfile.getCVV());
			} else {
				secode.setText("");
			}

			monthfrmServ = creditCardProfile.getCardExpMonth();
			yearfrmServ = creditCardProfile.getCardExpYear();
			
			String monthStr = Integer.toString(monthfrmServ);
			// getMonthKeyFromVal turns the numeric month into the mask's display text; an empty
			// result clears exp1, so submitProfile will ask for the month.
			String txtMonthVal = paymentUiUtils.getMonthKeyFromVal(monthStr);
			if(txtMonthVal.length() > 0){
				expmonth.setText(txtMonthVal);
				exp1 = monthStr;
			}else{
				exp1 = "";
			}

				String yearStr = Integer.toString(yearfrmServ);
				String txtYearVal = paymentUiUtils.getYearKeyFromVal(yearStr);
				if(txtYearVal != null && txtYearVal.length() > 0){
					expyear.setText(txtYearVal);
					exp2 = yearStr;
				}else{
					exp2 = "";
				}

			try {
				// The card icon and type are set only for an existing profile. An image id of -1
				// means no image, in which case rbutton and cardTypeInt keep their earlier values.
				if (creditCardProfile != null
						&& creditCardProfile.isHasProfile()) {
					CardType cardImage = UtilMethods.getCardType(creditCardProfile);
					int cTypeImg = cardImage.imageId(this.getActivity());

					if (cTypeImg != -1) {
						if (cardImage == CardType.VISA) {
							rbutton = "1";
							cardTypeInt = VISA;
						} else if (cardImage == CardType.MASTERCARD) {
							rbutton = "2";
							cardTypeInt = MASTER;
						} else if (cardImage == CardType.DISCOVER) {
							rbutton = "3";
							cardTypeInt = DISCOVER;
						} else if (cardImage == CardType.AMEX) {
							rbutton = "4";
							cardTypeInt = AMERICAN;
						}
						// The icon goes in the right-hand (end) drawable slot of the card number
						// field.
						cardnumber.setCompoundDrawablesWithIntrinsicBounds(0,
								0, cTypeImg, 0);

					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			} 

			try {
				// Concatenating with "" turns a null ZIP into "null", whose length of 4 matches
				// neither case. A 9-digit "123456789" splits into "12345" and "6789", a 5-digit
				// ZIP fills only the first field, and any other length leaves both fields as they
				// were.
				String zpcode = creditCardProfile.getCardZIP()+"";
				if (zpcode.length()==9) {
				billzip.setText(zpcode.substring(0, 5));
				billzip1.setText(zpcode.substring(5, 9));
				sbill1 = zpcode.substring(0, 5);
				sbill2 = zpcode.substring(5, 9);
				}else if(zpcode.length()==5){
					billzip.setText(zpcode.substring(0, 5));
				    sbill1 = zpcode.substring(0, 5);
				    sbill2 = "";
				}
			} catch (Exception e) {}

			if (fromPayment) {
				// Restores the checkbox from the singleton: an update flag of 1 checks it, and any
				// other value unchecks it.
				if (PayInputCC.getPayInputCC().getUpdateProfile() == 1) {
					createProfile.setChecked(true);
				} else {
					createProfile.setChecked(false);
				}
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	// Submit button functionality
	private View.OnClickListener submitListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			// The label written by resetButton chooses the action: "Delete" appears only in the
			// payment-profile flow when a token exists.
			if(submit.getText().toString().equals("Delete")){
				deleteProfile();
			}else{
				submitProfile();
			}
		}
	};

	private void submitProfile() {
		UtilMethods utility = new UtilMethods(getActivity());
		boolean valid = false;

		nameonString = nameoncard.getText().toString().trim();
		cardno = cardnumber.getText().toString().trim();
		ss1 = exp2;
		scode = secode.getText().toString();
		bzip1 = billzip.getText().toString().trim();
		bzip2 = billzip1.getText().toString().trim();
		String errZipMsg = null;
		
		// errZipMsg stays null when ZIP is hidden, so the ZIP step in the validation chain below
		// always passes.
		if (showUPZIP)
			errZipMsg = ccValidator.validateZip(bzip1, bzip2);
		
		
		int res = cardTypeInt;
		
		boolean isCvvReq = true;
		// The security code is required unless param431 is exactly 0.
		if(appSettings.getParam431() == 0){
			isCvvReq = false;
		}

		boolean isInvalidDate = false;
		try {
			// Calendar.MONTH is zero-based, hence month + 1. The date is rejected only when exp2
			// equals the last two digits of the current year and the month is earlier; for
			// example, in April, month 3 of the current year is invalid.
			Calendar cal = new GregorianCalendar();
			int month = cal.get(Calendar.MONTH);
			int cYear = cal.get(Calendar.YEAR);
			// An empty exp1 or exp2 throws here, so the change check is skipped and the validation
			// chain below reports the missing month or year.
			int month1 = Integer.parseInt(exp1);
			int year = Integer.parseInt(exp2);
			if ((month1 < month + 1)
					&& (year == Integer.parseInt(String.valueOf(cYear).substring(2, 4)))) {
				isInvalidDate = true;
			} else {
				isInvalidDate = false;
			}

			String tempToken = "";
			if(creditCardProfile.getToken() != null && creditCardProfile.getToken().length() >0){
				String token = creditCardProfile.getToken();
				// Only the last four characters of the token are kept, to compare against the
				// entered number with its stars removed.
				tempToken = token.substring(token.length() - 4, token.length());
			}
			
			// && binds tighter than ||, so a ZIP difference counts only when showUPZIP is true;
			// any other difference in name, expiry, type, number or token marks the profile as
			// changed.
			if(!nameonString.equals(creditCardProfile.getCardName()) || 
			Integer.parseInt(exp1) != creditCardProfile.getCardExpMonth() ||
			Integer.parseInt(exp2) != creditCardProfile.getCardExpYear() ||
			!(bzip1 + bzip2).trim().equals(creditCardProfile.getCardZIP().trim())
					&& showUPZIP || Integer.parseInt(rbutton) != creditCardProfile.getCardType() ||
			(creditCardProfile.getCardNumber() != null && !cardno.equals(creditCardProfile.getCardNumber())) ||
			(creditCardProfile.getToken() != null && !cardno.replace("*", "").equals(tempToken))){
				creditCardProfile.setProfileChanged(true);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The checks run in order and the first failure shows its message through the shared
		// alertbox, focuses the field where it can and returns, so only one error appears at a
		// time.
		if (nameonString.length() <= 0) {
			alertbox.setMessage("Name on Card: Please enter the name as shown on the card.");
			chargealert();
			nameoncard.requestFocus();
			return;
		} else if (nameonString.length() > 0
				&& (!utility.checkName(nameonString))) {
			alertbox.setMessage("Name on Card: Please enter a valid name.");
			chargealert();
			nameoncard.requestFocus();
			return;
		} else if (UtilMethods.validateNameOnCC(nameonString)) {
			alertbox.setMessage("Name on Card: Invalid credit card name.");
			chargealert();
			nameoncard.requestFocus();
			return;
		} else if (cardno.length() <= 0) {
			alertbox.setMessage("Card Number: Please enter a valid credit card number.");
			chargealert();
			cardnumber.requestFocus();
			return;
		} else if (exp1.length() <= 0) {
			alertbox.setMessage("Expiration Date: Please select the expiration month.");
			chargealert();
			expmonth.requestFocus();
			return;
		} else if (exp2.length() <= 0) {
			alertbox.setMessage("Expiration Date: Please select the expiration year.");
			chargealert();
			expyear.requestFocus();
			return;
		} else if (isInvalidDate) {
			alertbox.setMessage("Expiration Date: Invalid expiration date.");
			chargealert();
			expyear.requestFocus();
			return;
		} else if (errZipMsg != null) {
			alertbox.setMessage(errZipMsg);
			chargealert();
			billzip.requestFocus();
			return;
		} else if (rbutton == null) {
			alertbox.setMessage("Card Type: Select Card Type.");
			chargealert();
			return;
		} else if ( (scode.length() <= 0) && isCvvReq) {
			alertbox.setMessage("Security Code: The required field is empty.");
			chargealert();
			secode.requestFocus();
			return;
		} else if ((rbutton.contains("1") || rbutton.contains("2")
				|| rbutton.contains("3")) && scode.length() > 0
				&& !(scode.length() >= 3 && scode.length() <= 3)) {
			alertbox.setMessage("Security Code: Security Code must contain 3 digits.");
			chargealert();
			secode.requestFocus();
			return;
		} else if (rbutton.contains("4") && scode.length() > 0
				&& scode.length() < 4) {
			alertbox.setMessage("Security Code: Security Code must contain 4 digits.");
			chargealert();
			secode.requestFocus();
			return;
		} else if (cardno.contains("*")) {
			alertbox.setMessage("Card Number: For security reasons, please enter the full credit card number.");
			chargealert();
			cardnumber.requestFocus();
		} else {
			try {
				// Any exception from the validator leaves valid false, which is reported as an
				// invalid card type.
				valid = ccValidator.validateCreditCard(cardno,res);
			} catch (Exception e) {}

			if (!valid && !cardno.contains("*")) {
				alertbox.setMessage("Card Type: Invalid credit card type.");
				chargealert();
			} else {
				if (bzip2==null)
					bzip2="";
				
				// Three outcomes follow: the payment-profile flow updates through PaymentCalls,
				// the payment flow moves to confirmation, and the plain edit sends an encrypted
				// update request.
				if(AppSettingsPOJO.appSetings.isFromPaymentProfile()){					
					new PaymentCalls().updateProfile(getContext(),getCCData(),profileRespListner, "Credit Card");					
				}else{
				
					if (fromPayment) {
						
						// The singleton is cleared and fetched again so values from an earlier
						// attempt do not carry over.
						PayInputCC.getPayInputCC().clear();
						
						PayInputCC payInputCC = PayInputCC.getPayInputCC();
					    CreditCardProfile creditCardProfile = new CreditCardProfile();
					    // The entered text counts as a full card number when the old profile had
					    // one or has changed; otherwise it is stored as the token.
					    if(this.creditCardProfile != null && (this.creditCardProfile.getCardNumber() != null || this.creditCardProfile.isProfileChanged()))
					    	creditCardProfile.setCardNumber(cardno);
					    else{
					    	if(this.creditCardProfile != null)
					    		creditCardProfile.setToken(cardno);
					    	else
					    		creditCardProfile.setCardNumber(cardno);
					    }
					    
						creditCardProfile.setCardName(nameonString);
						creditCardProfile.setCardType(Integer.parseInt(rbutton));
						creditCardProfile.setCardExpMonth(Integer.parseInt(exp1));
						creditCardProfile.setCardExpYear(Integer.parseInt(exp2));
						creditCardProfile.setCardZIP(bzip1 + bzip2);
						try{
							creditCardProfile.setCVV(scode);
						}catch (Exception e) {}
						
						// Set update profile
						if (createProfile.isChecked()) {
							payInputCC.setUpdateProfile(1);
						} else {
							payInputCC.setUpdateProfile(0);
						}
						
						payInputCC.setCreditCardProfile(creditCardProfile);

					    // The payment type and this screen's arguments are passed on so the
					    // confirmation screen knows this is a credit-card payment started from the
					    // profile.
					    PayMembersList.getPayMembersList().setPaymentType("CC");
					    Bundle bundle = new Bundle(); 
						bundle.putInt("position", pos);
						bundle.putString("mbrsep", mbrsep);
						bundle.putBoolean("profile", true);
						bundle.putBoolean("frmExpDate", frmExpDate);
						
						if(deviceConfig.getIsXlargeScreen()){
							Intent intent = new Intent(this.getActivity(), PaymentConfirmation_xlarge.class);
							intent.putExtras(bundle);
							startActivity(intent);
						}else{
							MainActivity.fragment = new PaymentConfirmation();
							MainActivity.fragment.setArguments(bundle);
							MainActivity.arrangeMenu2();
						}
					} else {
						// The member, card and contact details are packed into XML; the name goes
						// in CDATA so characters such as '&' do not break the markup. The expiry
						// is the year value followed by the month value, with no padding added
						// here.
						String ntwrkReq = "<data><mbrno>"+ accountDtls.getMemberNumber()+ "</mbrno>"+
																	"<ccardtype>"+ rbutton+ "</ccardtype>"+
																	"<ccardnum>"+ cardno+ "</ccardnum>"+
																	"<ccholdername><![CDATA["+ nameonString+ "]]></ccholdername>"+
																	"<ccardexpdte>"+ exp2+ exp1+ "</ccardexpdte>"+
																	"<zip>"+ bzip1 + bzip2+ "</zip>"+
																	"<cvv2code>"+ scode+ "</cvv2code>"+
																	"<emailaddr>"+ profileCC.getEMailAddress()+ "</emailaddr>"+
																	"</data>";
						
						try {
							// If encryption fails, the user is told and nothing is sent.
							ntwrkReq = CryptingUtil.encrypt(ntwrkReq);
						} catch (Exception e) {
							alertMessage("Communication failure with Server. Please try later.");
							return;
						}
						
						Map<String, String> paramsMap = new HashMap<String, String>();
				    	 paramsMap.put("inputData", ntwrkReq);
				    	 paramsMap.put("paymentType","CC");
				    	 new RequestService(getActivity(),
				    			 deleteUpdateCCProfileListener,
				    			 "UpdatePaymentProfile",
				    			 paramsMap,
				    			 "Credit Card Profile",
				    			 "Updating please wait...").execute();
					}
				}
			}
		}
	}
	
	
	/**
	 * Builds the PaymentCalls update input from the current fields. The member number is
	 * zero-padded to 8 digits, so "1234" becomes "00001234", and the expiry is read back from the
	 * displayed text through the mask's key-to-value maps. Street, state and city are sent empty.
	 */
	CCInputForUpdate getCCData(){
		CCInputForUpdate ccInputForUpdate = new CCInputForUpdate();
		ccInputForUpdate.setCardAccountNumber(cardno);
		ccInputForUpdate.setNameOnCard(nameonString);
		String cusAccNo = String.format("%08d",Integer.parseInt(AccountDtls.getAccountDtls().getMemberNumber()));
		ccInputForUpdate.setCustomerAccountNumber(cusAccNo);
		ccInputForUpdate.setExpiryMonth(Long.parseLong(paymentUiUtils.getMonthValFromKey(expmonth.getText().toString())));
		ccInputForUpdate.setExpiryYear(Long.parseLong(paymentUiUtils.getYearValFromKey(expyear.getText().toString())));
		ccInputForUpdate.setCardType(PaymentCalls.getCardTypeInString(Integer.parseInt(rbutton)));
		ccInputForUpdate.setStreet("");
		ccInputForUpdate.setState("");
		ccInputForUpdate.setCity("");
		ccInputForUpdate.setZip(billzip.getText().toString()+billzip1.getText().toString());
		return ccInputForUpdate;
	}

	// Delete button functionality
	private void deleteProfile() {
		// The combined case is checked first so the user gets one message naming both links; a
		// profile with no auto pay or one-time payment goes to the confirmation prompt.
		if (profileCC.isHaveAutoPay() && profileCC.isHaveOnetimePay()) {
			alertMessage("The account has Auto pay and One-time payment by Credit Card. Please select Auto pay & One-time payment, Credit Card to delete the profile and remove the Accounts from Auto pay and One-time payment respectively.");
			return;
		}
		if (profileCC.isHaveAutoPay()) {
			alertMessage("The account has a Credit Card Auto pay record. Please select Auto pay, Credit Card to delete the profile and remove the Accounts from Auto pay.");
			return;
		}
		if (profileCC.isHaveOnetimePay()) {
			alertMessage("The account has a One-time payment by Credit Card. Please select One-time payment, Credit Card to delete the profile and remove the Accounts from One-time payment.");
			return;
		}
		showDeleteAlert();
	}

	// Checks the length and prefix of the card number for the given card type
	private boolean validate(String cardNumber, int type) {

		switch (type) {
		case VISA:
			if (cardNumber.length() >= 13
					&& cardNumber.length() <= 16
					&& Integer.parseInt(cardNumber.substring(0, 1)) == 4)
				return true;
			break;
		case MASTER:
			if (cardNumber.length() == 16
					&& Integer.parseInt(cardNumber.substring(0, 2)) >= 51
					&& Integer.parseInt(cardNumber.substring(0, 2)) <= 55)
				return true;
			break;
		case DISCOVER:
			if (cardNumber.length() == 16
					&& Integer.parseInt(cardNumber.substring(0, 4)) == 6011) {
				return true;
			}
			break;
		case AMERICAN:
			if (cardNumber.length() == 15
					&& (Integer.parseInt(cardNumber.substring(0, 2)) == 34 || Integer
							.parseInt(cardNumber.substring(0, 2)) == 37)) {
				return true;
			}
			break;
		}
		return false;
	}

	// To alert
	private void chargealert() {
		// The OK button only closes the dialog; setting it each time keeps the reused builder's
		// button defined before show.
		alertbox.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				return;
			}
		});
		alertbox.show();
	}

	// To delete Credit Card Profile
	public void showDeleteAlert() {
		// The created dialog is kept in alertDialog so both buttons can dismiss it; only OK calls
		// deleteCCProfile, with deleteProfileRespListner handling the result.
		AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());

		builder.setTitle(Utils.getApplicationName(this.getActivity()));

		builder.setMessage("You are about to delete your Credit Card Profile. Do you want to do this?");

		builder.setCancelable(false);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				alertDialog.dismiss();
				new PaymentCalls().deleteCCProfile(CCProfile.this.getActivity(), deleteProfileRespListner);
			}
		});
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				alertDialog.dismiss();
			}
		});

		alertDialog = builder.create();
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.show();

	}

	// To alert
	private void alertMessage(String message) {

		// The OK handler reads navigateAccInfo when it is tapped, not when the dialog is built, so
		// a flag set right after this call still makes OK go to the account info screen.
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this.getActivity());
		alertDialog.setCancelable(false);
		alertDialog.setTitle(Utils.getApplicationName(this.getActivity()));
		alertDialog.setMessage(message);
		alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if(navigateAccInfo){
					if(deviceConfig.getIsXlargeScreen()){
						Intent intent = new Intent(CCProfile.this.getActivity(), AccountInfo_xlarge.class);
						intent.putExtra("mbrsep", mbrsep);
						intent.putExtra("position", pos);
						startActivity(intent);
					}else{
						MainActivity.fragment = new AccountInfo();
						Bundle fragArgs = new Bundle();
						fragArgs.putString("mbrsep",mbrsep);
						fragArgs.putInt("position", pos);
						MainActivity.fragment.setArguments(fragArgs);
						MainActivity.arrangeMenu2();
					}
				}
			}
		});
		alertDialog.show();
	}
	
	/**
	 * To set the buttons Text 
	 */
	private void resetButton(){
		// Labels change only in the payment-profile flow. With a stored token, submit reads
		// "Delete" and back reads "Update"; otherwise they read "Save" and "Cancel". The click
		// listeners branch on these exact strings.
		if(AppSettingsPOJO.appSetings.isFromPaymentProfile()){
		if(creditCardProfile != null){
			if(creditCardProfile.getToken() != null && creditCardProfile.getToken().length() >0)
				submit.setText("Delete");
			else
				submit.setText("Save");

			if(creditCardProfile.getToken() != null && creditCardProfile.getToken().length() >0)
				back.setText("Update");
			else
				back.setText("Cancel");
		}else{
			submit.setText("Save");
			back.setText("Cancel");
		}
		}
	}
	
	 /**
     * Clears the entered card fields.
     */
    private View.OnClickListener resetListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        	nameoncard.setText("");
            cardnumber.setText("");
            secode.setText("");
            billzip.setText("");
            billzip1.setText("");
           
        }
    };
    
    private View.OnClickListener deleteListener = new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            deleteProfile();
        }
    };
    
    /**
     * Back button functionalities
     */
    private View.OnClickListener backListener = new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
        	// In the payment-profile flow the back button reads "Update" to re-submit the form,
        	// and any other label leaves for the account list. Otherwise it returns to the payment
        	// screen, with paymentType "CC" when entry came from the expiry-date path and "Other"
        	// when it did not.
        	if(AppSettingsPOJO.getAppSetings().isFromPaymentProfile()){
        		if(back.getText().toString().equals("Update")){
        			submitProfile();
        		}else{
        			gotoAccountList();
        		}
        		
        	}else{
	        	Bundle args = new Bundle(); 
				args.putInt("position", pos);
				args.putString("mbrsep", mbrsep);
				args.putBoolean("profile", true);
				
				if(frmExpDate){
					PayMembersList.getPayMembersList().setPaymentType("CC");
				}else{
					PayMembersList.getPayMembersList().setPaymentType("Other");
				}
				
				if(deviceConfig.getIsXlargeScreen()){
					Intent intent = new Intent(CCProfile.this.getActivity(), PaymentRedesign_xlarge.class);
					intent.putExtras(args);
					startActivity(intent);
				}else{
					MainActivity.fragment = new PaymentRedesign();
					MainActivity.fragment.setArguments(args); 
					MainActivity.arrangeMenu2();
				}
        	}
        }
    };

    /*
	 * Spinner listeners to get selected values
	 */
    private AdapterView.OnItemSelectedListener monthListener = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
			ss = parent.getItemAtPosition(pos).toString();
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {

		}
	};

	// To get selected year
	private AdapterView.OnItemSelectedListener yearListener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
			// Stores the chosen year text directly as exp2, the same field the year mask writes.
			exp2 = parent.getItemAtPosition(pos).toString();
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}
	};

	private RequestService.ResponseListener deleteUpdateCCProfileListener = new RequestService.ResponseListener() {
		String succesMsg;
		String alertMsg;
		@Override
		public void parseResponse(String data) {
			alertMsg = null;
			
			try {
				if(data.contains("<edit>")) {
					alertMsg = utilMethods.getTheNodeValue(data, "edit");
				}else if(data.contains("<result>")) {
					succesMsg = utilMethods.getTheNodeValue(data, "result");
				}
			} catch (Exception e) {
				
			}
			
		}
		
		@Override
		public void onCommunicationFailure() {
			alertMessage("Communication failure with Server. Please try later.");
		}

		@Override
		public void onRequestComplete() {
			if(alertMsg != null){
				alertMessage(alertMsg);
			}else if( succesMsg != null){
				alertMessage(succesMsg);
				// Set just after the success message is shown; the user has not tapped OK yet, so
				// that tap navigates to account info.
				navigateAccInfo= true;
				
			}
		}
	};
	
	
	private RequestService.ResponseListener payProfileListener = new RequestService.ResponseListener() {
		
		String alertMsg;
		@Override
		public void parseResponse(String response) {
			
			try{
				// If decryption fails, the raw response is parsed as it is.
				response = CryptingUtil.decrypt(response);
			}catch (Exception e) {}
			
			alertMsg = null;
			try {
				if(response.contains("<edit>")) {
					try {
						alertMsg = utilMethods.getTheNodeValue(response, "edit");
					} catch (Exception e) {}
				}else{
					profileCC = ProfileCC.getProfileCC();
					
					// The profile shown by setData comes from the PayInputCC singleton rather than
					// from this response.
					creditCardProfile = PayInputCC.getPayInputCC().getCreditCardProfile();

					// HaveAutoPay
					try {
						profileCC.setHaveAutoPay(Boolean.parseBoolean(utilMethods.getTheNodeValue(response, "HaveAutoPay").trim()));
					} catch (Exception e) {
						profileCC.setHaveAutoPay(false);
					}
					// HaveOnetimePay
					try {
						profileCC.setHaveOnetimePay(Boolean.parseBoolean(utilMethods.getTheNodeValue(response, "HaveOnetimePay").trim()));
					} catch (Exception e) {
						profileCC.setHaveOnetimePay(false);
					}
					// Email Address Nodes
					try {
						profileCC.setEMailAddress(utilMethods.getTheNodeValue(response, "EMailAddress").trim());
					} catch (Exception e) {
						profileCC.setEMailAddress("");
					}

					profileCC.setCreditCardProfile(creditCardProfile);
				}
				
			} catch (Exception e) {
				e.printStackTrace();
				// Any unexpected failure while parsing becomes a communication-failure message
				// instead of showing the form.
				alertMsg = "Communication failure with Server. Please try later.";
			}
		}
		
		@Override
		public void onCommunicationFailure() {
			alertMessage("Communication failure with Server. Please try later.");
		}

		@Override
		public void onRequestComplete() {
			if(alertMsg != null){
				alertMessage(alertMsg);
			}else{
				// Labels must be set before setData so the submit and back text match the loaded
				// token.
				resetButton();
				setData();
			}
		}
	};
	
	
	/**
	 * To scan the card for credit card input
	 */
	PaymentUiUtils.PaymentUiUtilsScanCardListener paymentUiUtilsScanCardListener = new PaymentUiUtils.PaymentUiUtilsScanCardListener() {

		@Override
		public void onClicked(Intent scanIntent, int SCAN_REQUEST_CODE) {
			
			// The scan screen is started for a result so that onActivityResult receives the card
			// data.
			startActivityForResult(scanIntent, SCAN_REQUEST_CODE);
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent dataLib) {

		super.onActivityResult(requestCode, resultCode, dataLib);
		
		// Only a scan result with data is handled; the full scanned number replaces whatever was
		// in the card number field.
		if (requestCode == PaymentUiUtils.REQUEST_SCAN && dataLib != null) {

			if (dataLib.hasExtra("io.card.payment.scanResult")) {
				CreditCard scanResult = (CreditCard) dataLib.getParcelableExtra("io.card.payment.scanResult");
				scanResult.getRedactedCardNumber();
				cardnumber.setText(scanResult.cardNumber);

			}
		}
		
	}
	
	/**
	 * Shared by the payment-profile update call: success shows "Success", and a false flag shows
	 * nothing.
	 */
	PaymentCalls.PaymentResponse profileRespListner = new PaymentCalls.PaymentResponse() {
		
		@Override
		public void setData(CreditCardProfile creditCardProfile) {
			
		}
		
		@Override
		public void onProfileUpdated(boolean flags) {
			
			if(flags)
				showAlert("Success");
		}
	};
	
	/**
	 * Whatever message is shown, OK always replaces the current fragment with AccountInfo for the
	 * same member and position.
	 */
	private void showAlert(String flags){
		
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(
				this.getActivity());
		alertDialog.setCancelable(false);
		alertDialog.setTitle(Utils.getApplicationName(this.getActivity()));
		alertDialog.setMessage(flags);
		alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				
				MainActivity.fragment = new AccountInfo();
				Bundle fragArgs = new Bundle();
				fragArgs.putString("mbrsep",mbrsep);
				fragArgs.putInt("position", pos);
				MainActivity.fragment.setArguments(fragArgs);
				MainActivity.arrangeMenu2();
			}
		});
		alertDialog.show();
		
	}
	
	/**
	 * Handles the delete call started from showDeleteAlert in the same way: success shows
	 * "Success" and then returns to account info.
	 */
	PaymentCalls.PaymentResponse deleteProfileRespListner = new PaymentCalls.PaymentResponse() {
		
		@Override
		public void setData(CreditCardProfile creditCardProfile) {
			
		}
		
		@Override
		public void onProfileUpdated(boolean flags) {
			
			if(flags)
				showAlert("Success");
		}
	};	
	
}
