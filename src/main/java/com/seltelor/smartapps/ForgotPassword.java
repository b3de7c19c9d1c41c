/*
 * Shows a form that collects an account number or user ID, a telephone value and an e-mail
 * preference, checks them, and sends a "PasswordHint" request through RequestService. onCreateView
 * inflates the layout, sets up or hides the top banner depending on the "bannerVisible" argument,
 * and then finds the views before it attaches the listeners. The submit listener either shows one
 * validation message in the shared alert builder or starts the request. responseListener stores
 * the raw reply in parseResponse and picks the message to show in onRequestComplete. Reset clears
 * the form, and back swaps this screen for a Login fragment.
 */
package com.seltelor.smartapps;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.seltelor.smartapps.actvtmangngservs.AppFragmentManager;
import com.seltelor.smartapps.services.RequestService;
import com.seltelor.smartapps.util.AlertBoxes;
import com.seltelor.smartapps.util.Utils;

import java.util.HashMap;
import java.util.Map;

import org.custom.ksoap2.serialization.SoapObject;

public class ForgotPassword extends AppFragmentManager {
	Intent i;
	EditText actNoVal, telNoVal;
	String actNo, telNo;
	Button submit, reset, back;
	SoapObject Request;
	AlertDialog.Builder alert;
	String fgtStats = "";
	CheckBox email;
	private String emailCheck;

	/**
	 * Starts true and is replaced only when arguments exist; Bundle.getBoolean returns false for a
	 * missing "bannerVisible" key, so arguments without that key hide the banner.
	 */
	public boolean isTopBannerVisible = true;
	private View layout_view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		layout_view = inflater.inflate(R.layout.forgotpassword, container, false);

		View topBannerView = layout_view.findViewById(R.id.topBanner);

		Bundle bundle = getArguments();
		if (bundle != null) {
			isTopBannerVisible = bundle.getBoolean ("bannerVisible");
		}

		enableBottomMenu(layout_view, getActivity ());

		if (isTopBannerVisible) {
			TextView tv1 = (TextView) layout_view
					.findViewById(R.id.tv_action_bar);
			LinearLayout accNoLayout = (LinearLayout) layout_view.findViewById(R.id.accNoLay);
			ImageView imgRightIcon = (ImageView) layout_view.findViewById(R.id.imgRightIcon);

			if (tv1 != null)
				tv1.setText(R.string.forgotPassword);

			if (accNoLayout != null)
				accNoLayout.setVisibility(View.GONE);

			// The inner if is the only statement of this if, so the icon is changed only on API 21
			// and above, where Context.getDrawable(int) exists; on older devices the icon keeps
			// whatever the layout gives it.
			if (imgRightIcon != null)
				if (android.os.Build.VERSION.SDK_INT >= 21) {
					imgRightIcon.setImageDrawable(getActivity().getDrawable(R.drawable.ich_forgotpassword));
					imgRightIcon.setVisibility(View.VISIBLE);
				}
		} else {
			topBannerView.setVisibility(View.GONE);
			MainActivity.setHeaderTitle (getContext(), 40);
		}

		// Clears the static flags of AutoPay_CreditCard and AutoPay_Echeck every time this view is
		// built.
		AutoPay_CreditCard.isinAutoPayCreditcard = false;
		AutoPay_Echeck.isinAutoPayEcheck = false;

		// initReferences has to run before setListeners, because the listeners are attached to the
		// views it looks up and use the alert builder it creates.
		initReferences ();
		loadData();
		arrangeUI();
		setListeners();

		return layout_view;
	}

	private void initReferences() {
		actNoVal = (EditText) layout_view.findViewById(R.id.fgtActNoVal);
		telNoVal = (EditText) layout_view.findViewById(R.id.fgtTelVal);
		submit = (Button) layout_view.findViewById(R.id.fgtSubmit);
		reset = (Button) layout_view.findViewById(R.id.fgtReset);
		email = (CheckBox) layout_view.findViewById(R.id.mailcheckBox);
		back = (Button) layout_view.findViewById(R.id.fgtClose);
		// A single non-cancelable builder serves every validation error; each setMessage call
		// replaces the previous text before show() builds a new dialog.
		alert = new AlertDialog.Builder(getContext ());
		alert.setTitle(Utils.getApplicationName(getActivity()));
		alert.setCancelable(false);
	}

	private void setListeners() {
		reset.setOnClickListener(resetListener);
		submit.setOnClickListener(submitListener);
		back.setOnClickListener(backListener);
		// The OK button has an empty handler, so tapping it only dismisses the dialog.
		alert.setNegativeButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {

					}
				});
	}

	private void arrangeUI() {
	}

	private void loadData() {
	}

	private View.OnClickListener resetListener = new View.OnClickListener() {
		public void onClick(View v) {
			actNoVal.setText("");
			telNoVal.setText("");
			email.setChecked(false);
			actNoVal.requestFocus();
		}
	};

	private View.OnClickListener submitListener = new View.OnClickListener() {
		public void onClick(View v) {

			actNo = actNoVal.getText().toString().trim();
			telNo = telNoVal.getText().toString().trim();
			// emailCheck holds "1" or "0" from the check box and is turned back into a boolean
			// below.
			if (email.isChecked())
				emailCheck = "1";
			else
				emailCheck = "0";
			// Each validator returns null when its input passes and returns an error message
			// otherwise.
			String accNoMsg = validateAccNo(actNo);
			String telNoMsg = validateTelNo(telNo);

			if (accNoMsg == null && telNoMsg == null) {
				// The flag goes out as the text "true" or "false": a ticked box gives "1", then
				// true, then EmailFlag="true".
				boolean emailFlag = emailCheck.equals("1");
				Map<String, String> metaData = new HashMap<String, String>();
				metaData.put("MemberNumber", actNo);
				metaData.put("TelePhone", telNo);
				metaData.put("EmailFlag", "" + emailFlag);
				// The request shows the title "Forgot Password" with a wait message, and its
				// results come back through responseListener.
				new RequestService(getActivity (), responseListener, "PasswordHint", metaData,
						"Forgot Password", "Please wait...").execute();
			} else {
				// The account error wins when both inputs fail, so only one message appears. For
				// example, two empty fields show the account message and put the focus on the
				// account field.
				if (accNoMsg != null) {
					alert.setMessage(accNoMsg);
					actNoVal.requestFocus();
				} else if (telNoMsg != null) {
					alert.setMessage(telNoMsg);
					telNoVal.requestFocus();
				}
				alert.show();
			}
		}
	};

	private View.OnClickListener backListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The Login fragment replaces the content container, and the transaction is not added
			// to the back stack.
			FragmentManager fragmentManager = getActivity ().getSupportFragmentManager();
			Login login = new Login();
			FragmentTransaction changeTransaction = fragmentManager
					.beginTransaction();
			changeTransaction.replace(R.id.activity_main_content_fragment, login);
			changeTransaction.commit();
		}
	};

	private RequestService.ResponseListener responseListener = new RequestService.ResponseListener() {
		@Override
		public void onCommunicationFailure() {

		}

		public Map<String, String> onSendRequest() {
			return null;
		}

		// Holds the raw reply from parseResponse; onRequestComplete reads it, so it expects
		// parseResponse to have run first.
		private String sp;
		@Override
		public void parseResponse(String response) { sp = response; }
		@Override
        public void onRequestComplete() {
	        AlertBoxes alertBoxes = new AlertBoxes();
	        String failmsg = "is not enrolled";
		    String email = "Email";
		    String text = "Txt";
			String msg = "";
		    String validregex = "This email address and / or telephone number entered does not match any records in our database";
			// The order of these checks decides the message: an exact "true", then any text
			// containing "is not enrolled", an exact "false", "Email", "Txt", and then the
			// no-match sentence. A reply such as "Hint sent by Email" gets the e-mailed message. A
			// reply that contains none of these shows no alert. Within this method the local email
			// string hides the CheckBox field of the same name.
			if(sp.toString().contentEquals("true"))
			{
				msg = "Your Online Password Hint has been emailed to the email address provided at the time of enrollment";
				alertBoxes.alertUtil(getActivity (), msg);
			}else if(sp.toString().contains(failmsg))
			{
				msg = "Thank you for using our Hint Service. You are not enrolled for this service";
				alertBoxes.alertUtil(getActivity (), msg);
			}else if(sp.toString().contentEquals("false"))
			{
				msg = "This email address and / or telephone number entered does not match any records in our database";
				alertBoxes.alertUtil(getActivity (), msg);
			}else if(sp.toString().contains(email))
			{
				msg = "Your Online Password Hint has been emailed to the email address provided at the time of enrollment";
				alertBoxes.alertUtil(getActivity (), msg);
			}else if(sp.toString().contains(text))
			{
				msg = "Your Online Password Hint has been texted to the phone number provided at the time of enrollment";
				alertBoxes.alertUtil(getActivity (), msg);
			}else if(sp.toString().contains(validregex))
			{
				msg = "This email address and / or telephone number entered does not match any records in our database";
				alertBoxes.alertUtil(getActivity (), msg);
			}
		}

		public void onRequestFailure(Exception sf) {

		}

		public void onRequestError(Exception exception) {

		}
	};

	/**
	 * Returns the empty-field message for null or blank input and the length message for fewer
	 * than 4 characters after trimming. For example, "123" fails and "12345" passes, since there
	 * is no upper limit and no digit check.
	 */
	private String validateTelNo(String telNo) {
		String telNoMsg = null;

		if (telNo == null || telNo.trim().length() <= 0) {
			telNoMsg = "Telephone No: The required field is empty.";
		} else {
			if (telNo.trim().length() < 4) {
				telNoMsg = "Telephone No: The required field should have 4 digits.";
			}
		}
		return telNoMsg;
	}

	/**
	 * Only emptiness is checked; any non-blank text passes.
	 */
	private String validateAccNo(String accNo) {
		String accNoMsg = null;

		if (accNo == null || accNo.trim().length() <= 0) {
			accNoMsg = "Acct No/User ID: The required field is empty.";
		}
		return accNoMsg;
	}
}
