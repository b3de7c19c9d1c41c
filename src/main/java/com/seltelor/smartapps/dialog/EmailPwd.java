/*
 * Dialog that collects a user ID, a required email address, an optional second one, a new password
 * and an SSN value, each address and the password with a confirmation, and sends them as one
 * UserInfo object to the EmailPassword service. onCreateView inflates the layout, binds widgets,
 * reads the account and telephone numbers from the fragment arguments, fills the account field and
 * attaches listeners, in that order. The submit listener shows the first failing check in a shared
 * alert and stops; only when every check passes does it start a RequestService call. The response
 * listener turns the reply into ePwdRes, which onRequestComplete shows and the alert's OK button
 * reads to decide whether to dismiss.
 */
package com.seltelor.smartapps.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.seltelor.smartapps.AutoPay_CreditCard;
import com.seltelor.smartapps.AutoPay_Echeck;
import com.seltelor.smartapps.Data;
import com.seltelor.smartapps.R;
import com.seltelor.smartapps.actvtmangngservs.AppDialogFragmentManager;
import com.seltelor.smartapps.params.UserInfo;
import com.seltelor.smartapps.services.RequestService;
import com.seltelor.smartapps.util.UtilMethods;
import com.seltelor.smartapps.util.Utils;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.custom.ksoap2.serialization.PropertyInfo;

public class EmailPwd extends AppDialogFragmentManager{
	
	/**
	 * Inflated root kept so getView can return it before the fragment's own view exists, which
	 * initReferences relies on during onCreateView.
	 */
	private View layout_view;
	private EditText actNo,userId,email1,cnfmEmail1,email2,cnfmEmail2,pwd,cnfmPwd,pwdHint,ssn;
	private Button back, reset, submit;
	private String telNoVal,accNoVal,email1Val,email2Val,cnfmEmail1Val,cnfmEmail2Val,pwdVal,ssnVal,pwdHintVal,userIdVal,cnfmPwdVal;
	/**
	 * One builder shared by every message; showAlert sets a new message on it each time before
	 * showing.
	 */
	private AlertDialog.Builder alert;
	/**
	 * Compiled once in initReferences; matcher is reassigned for each address checked.
	 */
	private Pattern pattern=null;
	private Matcher matcher=null;
	/**
	 * Set only in parseResponse and read by onRequestComplete and the OK button; it is null until
	 * a response has been parsed.
	 */
	private String ePwdRes=null;
	
	public static EmailPwd newInstance() {
		final EmailPwd dialog = new EmailPwd();
		return dialog;
	}
	
	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
		// These base-class fields are assigned before super.onCreateView runs, so the base sees
		// this dialog and page name.
		currentFragment = this;
		currentPage = "EMAIL-PASWWORD";
		dialog = this;
		super.onCreateView(inflater, container, savedInstanceState);
		
		layout_view =  inflater.inflate(R.layout.emailpassword, container, false);
		// On smaller screens, entering this dialog clears the static in-progress flags of both
		// auto-pay screens.
		if(!Data.Account.xlargeScreen) {
			AutoPay_CreditCard.isinAutoPayCreditcard = false;
			AutoPay_Echeck.isinAutoPayEcheck = false;
		}
		// Order matters: initReferences needs layout_view through getView, arrangeUI needs
		// accNoVal from loadData and the actNo widget, and setListeners needs the alert builder.
		initReferences();
		loadData();
		arrangeUI();
		setListeners();
		return layout_view;
	}
	
	/**
	 * While onCreateView is still running the fragment's own view is null, so this falls back to
	 * the inflated layout and the findViewById calls can resolve.
	 */
	@Override
	 public View getView ()
	 {
	    View base = super.getView ();
	    return (base != null) ? base : layout_view; 
	 }
	
	@Override
	public void onResume() {
		super.onResume();
		// On extra-large screens the dialog window is sized from dimension resources; on other
		// screens the default window size is kept.
		if( Data.Account.xlargeScreen ) {
			int width =  getResources().getDimensionPixelSize(R.dimen.fgt_pwd_lay_width);
			int height =  getResources().getDimensionPixelSize(R.dimen.fgt_pwd_lay_height);
			getDialog().getWindow().setLayout(width, height);
		}
	}
	
	private void initReferences() {
		actNo=(EditText)getView().findViewById(R.id.ePwdActVal);
		userId=(EditText)getView().findViewById(R.id.ePwdUIDVal);
		email1=(EditText)getView().findViewById(R.id.ePwdEmail1Val);
		cnfmEmail1=(EditText)getView().findViewById(R.id.ePwdCnfmEmail1Val);
		email2=(EditText)getView().findViewById(R.id.ePwdEmail2Val);
		cnfmEmail2=(EditText)getView().findViewById(R.id.ePwdCnfmEmail2Val);
		pwd=(EditText)getView().findViewById(R.id.ePwdPasswordVal);
		cnfmPwd=(EditText)getView().findViewById(R.id.ePwdCnfmPasswordVal);
		pwdHint=(EditText)getView().findViewById(R.id.ePwdHintVal);
		ssn=(EditText)getView().findViewById(R.id.ePwdSSNVal);
		submit=(Button)getView().findViewById(R.id.ePwdSubmit);
		reset=(Button)getView().findViewById(R.id.ePwdReset);
		back=(Button)getView().findViewById(R.id.ePwdBack);
		alert =new AlertDialog.Builder(getActivity());
		alert.setTitle(Utils.getApplicationName(getActivity()));
		alert.setCancelable(false);
		pattern=Pattern.compile("^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,10}$", Pattern.CASE_INSENSITIVE);
	}
	
	private void loadData() {
		// Arguments must be set by the caller with "actNo" and "telNo"; the telephone number has
		// no field here and goes straight into the request.
		Bundle data = getArguments();
		accNoVal = data.getString("actNo");
		telNoVal = data.getString("telNo");
	}
	
	private void arrangeUI() {
		actNo.setText(accNoVal);
	}
	private void setListeners() {
		reset.setOnClickListener(resetListener);
		back.setOnClickListener(backListener);
		submit.setOnClickListener(submitListener);
		
		// The OK button dismisses only when the shown result contains "Successful" and the screen
		// is extra-large; otherwise it just closes the alert. The catch covers ePwdRes still being
		// null, as when OK closes a validation message before any reply.
		alert.setNegativeButton("OK",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton){
				try {
					if(ePwdRes.contains("Successful")) {
	                	if(Data.Account.xlargeScreen) {
	                		dismiss();
	                	} 
	                }
				} catch(NullPointerException e) {
					
				}
			}
		});
	}
	/**
	 * Clears every entry field except the account number, which came from the arguments.
	 */
	private View.OnClickListener resetListener = new View.OnClickListener() {
		public void onClick(View v) {
			userId.setText("");
			email1.setText("");
			cnfmEmail1.setText("");
			email2.setText("");
			cnfmEmail2.setText("");
			pwd.setText("");
			cnfmPwd.setText("");
			pwdHint.setText("");
			ssn.setText("");
			userId.requestFocus();
		}
	};
	/**
	 * Opens the forgot-password dialog first, then dismisses this one.
	 */
	private View.OnClickListener backListener = new View.OnClickListener() {
		public void onClick(View v) {
			FragmentActivity activity = getActivity();
			DialogFragment dialog = FgtPassword.newInstance();
			dialog.setCancelable(false);
			dialog.show(activity.getSupportFragmentManager(), "dialog");
			EmailPwd.this.dismissDialog();
		}
	};
	private View.OnClickListener submitListener = new View.OnClickListener() {
		public void onClick(View v) {
			// Every value is reread and trimmed at submit time, including the account number,
			// which overrides the argument value.
			accNoVal = actNo.getText().toString().trim(); 
			email1Val=email1.getText().toString().trim();
			cnfmEmail1Val=cnfmEmail1.getText().toString().trim();
			email2Val=email2.getText().toString().trim();
			cnfmEmail2Val=cnfmEmail2.getText().toString().trim();
			
			pwdVal=pwd.getText().toString().trim();
			cnfmPwdVal=cnfmPwd.getText().toString().trim();
			ssnVal=ssn.getText().toString().trim();
			userIdVal=userId.getText().toString().trim();
			// The hint field is not read; an empty hint is sent.
			pwdHintVal="";
			// E-Mail 1 is required; E-Mail 2 is only checked when filled in
			boolean cnfme1 = false, cnfme2 = true;
			if(email1Val != null && email1Val.length()>0 && email1Val.trim().length()>0) {
				matcher=pattern.matcher(email1Val);
				if(!matcher.matches()){
					showAlert("E-Mail 1:  Please enter valid email address.");
					email1.requestFocus();
				} else if(cnfmEmail1Val != null && cnfmEmail1Val.length()>0 && cnfmEmail1Val.length()>0) {
					matcher=pattern.matcher(cnfmEmail1Val);
					if(!matcher.matches()) {
						showAlert("Confirm E-Mail 1:  Please enter valid email address.");
						cnfmEmail1.requestFocus();
					}
					else if((email1Val == null && email1Val.trim().length()<=0) ||
							(cnfmEmail1Val == null && cnfmEmail1Val.length()<=0)) {
						cnfme1 = false;
					}
					else if(email1Val.equals(cnfmEmail1Val)) {
						cnfme1 = true;
					}
					else {
						showAlert("E-Mail 1:  E-Mail 1 and Confirm E-Mail 1 should be the same.");
						cnfmEmail1.requestFocus();
						cnfme1 = false;
					}
				}
				else {
					showAlert("Confirm E-Mail 1:  The required field is empty.");
					cnfmEmail1.requestFocus();
					cnfme1 = false;
				}
			}
			else {
					showAlert("E-Mail 1:  The required field is empty.");
					email1.requestFocus();
					cnfme1 = false;
			}
			
			// Later checks run only after email 1 and its confirmation passed, so at most one
			// alert is shown per submit.
			if(cnfme1!=false) {
				try {
					// An empty second address skips this block and leaves cnfme2 true.
					if(email2Val.length()>0){
						try {
							matcher=pattern.matcher(email2Val);
							if(!matcher.matches()){
								showAlert("E-Mail 2:  Please enter valid email address.");
								email2.requestFocus();
								cnfme2 = false;
							} else if(cnfmEmail2Val != null && cnfmEmail2Val.length()>0) {
								if(email2Val.equals(cnfmEmail2Val)) {
									cnfme2 = true;
								}
								else {
									showAlert("E-Mail 2:  E-Mail 2 and Confirm E-Mail 2 should be the same.");
									cnfmEmail2.requestFocus();
									cnfme2 = false;
								}
							}
							else {
								showAlert("Confirm E-Mail 2:  The required field is empty.");
								cnfmEmail2.requestFocus();
								cnfme2 = false;
							}
						}
						catch(NullPointerException e) {
							cnfme2 = false;
						}
					}
				} catch(NullPointerException e) {
					
				}
				
				if(cnfme2 != false) {
					// Password and confirmation must both be non-empty and equal; then the SSN
					// must be non-empty and at least four characters long, so "123" is rejected
					// and "1234" is accepted.
					if(pwdVal!=null && pwdVal.length()>0) {
						if(cnfmPwdVal!=null && cnfmPwdVal.length()>0) {
					if(!pwdVal.equals(cnfmPwdVal)){
									showAlert("Confirm Password:  The new and confirmed passwords do not match.");
									cnfmPwd.requestFocus();
						} else if(ssnVal!=null && ssnVal.length()>0){
							if(ssnVal.length()<4){
										showAlert("Social Security Number:  The required field should have 4 digits.");
										ssn.requestFocus();
									} else {
										 try
								 		 {
								 		
								 			 // Values go in by index: 0 account, 1 telephone, 2
								 			 // SSN, 3 user ID, 4 to 6 empty, 7 password, 8 hint, 9
								 			 // and 10 the two addresses; the indexes must match
								 			 // UserInfo's property order.
								 			 UserInfo pi2 = new UserInfo();
								 			 pi2.setProperty(0, accNoVal);
								 			 pi2.setProperty(1, telNoVal);
								 			 pi2.setProperty(2, ssnVal);
								 			 pi2.setProperty(3, userIdVal);
								 			 pi2.setProperty(4, "");
								 			 pi2.setProperty(5, "");
								 			 pi2.setProperty(6, "");
								 			 pi2.setProperty(7, pwdVal);
								 			 pi2.setProperty(8, pwdHintVal);
								 			 pi2.setProperty(9, email1Val);
								 			 pi2.setProperty(10, email2Val);
								 			 
								 			 // The whole UserInfo travels as one complex parameter
								 			 // named "userInfo", typed by its class.
								 			 PropertyInfo pi3 = new PropertyInfo();
								 			 pi3.setName("userInfo");
								 			 pi3.setValue(pi2);
								 			 pi3.setType(pi2.getClass());
								 			 
								 			 ArrayList<PropertyInfo> al = new ArrayList<PropertyInfo>();
								 			 al.add(pi3);
								 			
								 			 // The service is given the parameter list and the
								 			 // UserInfo class before execute starts the call;
								 			 // responseListener receives the outcome.
								 			 RequestService serv = new RequestService(getActivity(), responseListener, "EmailPassword", null, "Email Password", "Please wait...");
								 			 serv.executeComplexRequest(al, "UserInfo", new UserInfo().getClass());
								 			 serv.execute();
								 			
								 		 }
								 		 catch (Exception e)
								 		 {
								 			 e.printStackTrace();
								 		 }
										// Both password fields are cleared right after the request
										// starts, or after it fails to start.
										pwd.setText("");
										cnfmPwd.setText("");
									}
								}
								else {
									showAlert("Social Security Number:  The required field is empty.");
									ssn.requestFocus();
								}
						} else { 
							showAlert("Confirm Password:  The required field is empty.");
							cnfmPwd.requestFocus(); 
						}
					}
					else {
						showAlert("Password:  The required field is empty.");
						pwd.requestFocus();
					}
				}
			}
		}
	};
	
	private RequestService.ResponseListener responseListener = new RequestService.ResponseListener() {
		public void parseResponse(String response){
			try {
				// Checks run in order and the first match wins: the specific unrecognised-account
				// text comes before the generic error tag, and the exact SSN message before the
				// generic edit fallback. A reply matching none leaves ePwdRes unchanged, and a
				// null reply ends in the catch.
				if(response.contains("<data><edit>The account number or telephone number that you entered is not recognized. Please verify that you have entered correct information in these fields.</edit></data>")){
					ePwdRes="The information you entered is invalid.";
				}
				else if(response.contains("<ErrorMessage>")){
					ePwdRes="Error";
				}
				else if(response.contains("<data><Success>")){
					ePwdRes="Data updated Successfully.";
				}
				else if(response.contains("<data><edit>Social Security Number:  The value entered is incorrect.</edit></data>")){
					ePwdRes="Social Security Number:  The value entered is incorrect.";
				}
				else if(response.contains("<data><edit>")){
					// The text of the edit node is extracted for display; if extraction throws,
					// the raw reply is shown instead.
					UtilMethods methodUtil= new UtilMethods(getActivity());
					try{
						response = methodUtil.getTheNodeValue(response, "edit");
					} catch(Exception e){}
					ePwdRes=response;
				}
			}
			catch (Exception e) {
				ePwdRes="Communication failure with Server.";
				e.printStackTrace();
			}
		}
		// A communication failure is shown directly, without touching ePwdRes.
		public void onCommunicationFailure(){
			showAlert("Communication failure with Server.");
		}
		public void onRequestComplete(){
			showAlert(ePwdRes);
		}
	};
	
	
	/**
	 * Each call builds and shows a new dialog from the shared builder, so the title,
	 * non-cancelable setting and OK handler stay the same.
	 */
	private void showAlert(String message) {
		alert.setMessage(message);
		alert.show();
	}
}
