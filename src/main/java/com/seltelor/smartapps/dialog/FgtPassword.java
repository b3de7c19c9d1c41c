/*
 * Dialog that asks for an account number or user ID and a telephone number, plus an email
 * checkbox, and calls the PasswordHint service with them. onCreateView inflates the layout and
 * binds widgets and listeners; loadData and arrangeUI do nothing. Submit validates both fields,
 * showing the first failing message, then sends MemberNumber, TelePhone and EmailFlag.
 * parseResponse reduces the reply to one of three messages in fgtStats, onRequestComplete shows
 * it, and the OK button closes the dialog or opens AcctListActvity only for the two recognised
 * outcomes.
 */
package com.seltelor.smartapps.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.seltelor.smartapps.AcctListActvity;
import com.seltelor.smartapps.AutoPay_CreditCard;
import com.seltelor.smartapps.AutoPay_Echeck;
import com.seltelor.smartapps.Data;
import com.seltelor.smartapps.R;
import com.seltelor.smartapps.actvtmangngservs.AppDialogFragmentManager;
import com.seltelor.smartapps.services.RequestService;
import com.seltelor.smartapps.util.Utils;

import java.util.HashMap;
import java.util.Map;

public class FgtPassword extends AppDialogFragmentManager{
	private View layout_view;
	private EditText actNoVal,telNoVal;
	private CheckBox email;
	/**
	 * fgtStats is written by parseResponse and read by the OK handler to choose whether to leave
	 * this screen.
	 */
	String actNo, telNo, fgtStats;
	/**
	 * Holds "1" when the email box is checked and "0" otherwise; submit turns it into the boolean
	 * flag.
	 */
	private String emailCheck;
	AlertDialog.Builder alert;
	private Button back,submit,reset;
	
	public static FgtPassword newInstance() {
		final FgtPassword dialog = new FgtPassword();
		return dialog;
	}
	
	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
		currentFragment = this;
		currentPage = "FORGOT-PASWWORD";
		dialog = this;
		super.onCreateView(inflater, container, savedInstanceState);
		
		layout_view =  inflater.inflate(R.layout.forgotpassword, container, false);
		if(!Data.Account.xlargeScreen) {
			AutoPay_CreditCard.isinAutoPayCreditcard = false;
			AutoPay_Echeck.isinAutoPayEcheck = false;
		}
		initReferences();
		loadData();
		arrangeUI();
		setListeners();
		return layout_view;
	}
	
	@Override
	 public View getView ()
	 {
	    View base = super.getView ();
	    return (base != null) ? base : layout_view; 
	 }
	
	@Override
	public void onResume() {
		super.onResume();
		if( Data.Account.xlargeScreen ) {
			int width =  getResources().getDimensionPixelSize(R.dimen.fgt_pwd_lay_width);
			int height =  getResources().getDimensionPixelSize(R.dimen.fgt_pwd_lay_height);
			getDialog().getWindow().setLayout(width, height);
		}
	}
	
	private void initReferences() {
		actNoVal=(EditText)getView().findViewById(R.id.fgtActNoVal);
		telNoVal=(EditText)getView().findViewById(R.id.fgtTelVal);
		submit=(Button)getView().findViewById(R.id.fgtSubmit);
		reset=(Button)getView().findViewById(R.id.fgtReset);
		back=(Button)getView().findViewById(R.id.fgtClose);
		email =(CheckBox) getView().findViewById(R.id.mailcheckBox);
		alert =new AlertDialog.Builder(getActivity());
		alert.setTitle(Utils.getApplicationName(getActivity()));
		alert.setCancelable(false);
	}

	private void loadData() {
		
	}
	private void arrangeUI() {
		
	}
	private void setListeners(){
		reset.setOnClickListener(resetListener);
		submit.setOnClickListener(submitListener);
		back.setOnClickListener(backListener);
		// Validation alerts and the communication-failure message leave fgtStats without either
		// recognised phrase, so OK then only closes the alert and the form stays open.
		alert.setNegativeButton("OK",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				if(fgtStats!=null && (fgtStats.contains("There is no email address associated with this account.") || fgtStats.contains("An email will be sent"))){
		        	if(Data.Account.xlargeScreen) {
		        		dismissDialog();
		        	} else {
		        		// On smaller screens, leaving sets fromLogin1 and opens the account list
		        		// activity instead of dismissing.
		        		Data.Account.fromLogin1 = true;
		        		Intent intent=new Intent(getActivity(),AcctListActvity.class);
						startActivity(intent);
		        	}
		        }
			}
		});
	}
	private View.OnClickListener resetListener=new View.OnClickListener() {
		public void onClick(View v) {
			actNoVal.setText("");
			telNoVal.setText("");
			email.setChecked(false);
			actNoVal.requestFocus();
		}
	};

	/**
	 * Same exit as the OK handler, but without needing a reply first.
	 */
	private View.OnClickListener backListener=new View.OnClickListener() {
		public void onClick(View v) {
			if(Data.Account.xlargeScreen) {
				dismissDialog();
			}
			else {
				Data.Account.fromLogin1=true;
				Intent intent=new Intent(getActivity(),AcctListActvity.class);
				startActivity(intent);
			}
		}
	};
	
	private RequestService.ResponseListener responseListener = new RequestService.ResponseListener() {
		
		@SuppressWarnings("deprecation")
		public void parseResponse(String response){
			try{
				// "no email address" is tested before "An email"; a null reply or any other text
				// becomes the communication-failure message.
				if(response!=null && response.contains("no email address")){
					fgtStats="There is no email address associated with this account.";
				} else if(response!=null && response.contains("An email")){
					fgtStats="An email will be sent";
				} else{
					fgtStats="Communication failure with Server.";
				}

			} catch(Exception e){
				fgtStats="Communication failure with Server.";
				e.printStackTrace();
			}
			
		}
		
		// Only sets the builder's message without showing the alert.
		public void onCommunicationFailure(){
			alert.setMessage("Communication failure with Server.");
		}

		@Override
		public void onRequestComplete() {
			alert.setMessage(fgtStats);
			alert.show();
		}	
	};	
	private View.OnClickListener submitListener=new View.OnClickListener() {
		public void onClick(View v) {
			actNo=actNoVal.getText().toString().trim(); 
			telNo=telNoVal.getText().toString().trim();
			String accStatus=null;
			String telStatus=null;
			if(email.isChecked()){
				emailCheck = "1";
			} else {
				emailCheck = "0";
			}
			
				// Both fields are validated, but the account message wins when both fail, so one
				// alert names one field.
				accStatus=validateAccNo(actNo);
				telStatus=validateTelNo(telNo);

				if(accStatus==null && telStatus==null){
					boolean emailSwitch = false;
					if(emailCheck.equals("1")) {
						emailSwitch = true;
					} else {
						emailSwitch = false;
					}
					Map<String, String> params = new HashMap<String, String>();
					params.put("MemberNumber", actNo);
					params.put("TelePhone", telNo);
					// The flag is sent as text: a checked box gives emailCheck "1", emailSwitch
					// true and EmailFlag "true"; unchecked gives "false".
					params.put("EmailFlag", "" + emailSwitch);
					RequestService req = new RequestService(getActivity(),responseListener,"PasswordHint",params,"Forgot Password","Please wait...");
					req.execute();
				}
				else{
					if(accStatus!=null){
						alert.setMessage(accStatus);
						actNoVal.requestFocus();
					}
					else if(telStatus!=null){
						alert.setMessage(telStatus);
						telNoVal.requestFocus();
					}
					alert.show();
				}
		}
	};
	/**
	 * Returns null when the number is valid; empty input gives the empty-field message, and fewer
	 * than four characters after trimming gives the four-digit message, so "123" fails and
	 * "5551234" passes.
	 */
	private String validateTelNo(String tel) {
		if(tel!=null && tel.trim().length()>0){
			if(telNo.trim().length()<4){
				return "Telephone No: The required field should have 4 digits.";
			}
			else{
				return null;
			}
		}
		else{
			return "Telephone No: The required field is empty.";
		}
	}
	/**
	 * Only checks that the account value is non-empty after trimming; null means valid.
	 */
	private String validateAccNo(String acc) {
		if(acc!=null && acc.trim().length()>0){
				return null;
		}
		else{
			return "Acct No/User ID: The required field is empty.";
		}
		
	}
}
