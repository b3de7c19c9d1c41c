/*
 * Collects a user ID, one or two email addresses with confirmations, a new password with its
 * confirmation, a hint and an SSN value for an account passed in by the caller, checks them, and
 * sends them to a SOAP service. The submit handler checks the fields in a fixed order. The first
 * failure shows the shared alert, focuses that field and ends the pass. Only a full pass starts
 * OnBackgrndProcess, whose worker thread runs emailPwdService to fill EPSresult and srvStats.
 * onPostExecute then shows EPSresult in the same alert, whose OK button opens the account list
 * when the result contains "Successful".
 */
package com.seltelor.smartapps;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.seltelor.smartapps.network.ServiceConnection;
import com.seltelor.smartapps.params.UserInfo;
import com.seltelor.smartapps.pojo.AppSharedPreferences;
import com.seltelor.smartapps.util.UtilMethods;
import com.seltelor.smartapps.util.Utils;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.custom.ksoap2.serialization.PropertyInfo;
import org.custom.ksoap2.serialization.SoapObject;

public class EmailPassword extends Activity {
	EditText actNo, userId, email1, cnfmEmail1, email2, cnfmEmail2, pwd, cnfmPwd, pwdHint, ssn;
	AlertDialog.Builder alert;
	Button submit, reset, back;
	private final String NAMESPACE = Data.Account.NAMESPACE;
	private static String URL_STRING;
	public boolean success = false;
	/**
	 * Copied from the form on each submit and read later by emailPwdService on the worker thread;
	 * EPSresult stays null until a reply has been parsed.
	 */
	String actNmbr = null, email1Val = null, email2Val = null, pwdVal = null, ssnVal = null, userID = null, hint = null, EPSresult = null,telNo=null; 
	String emailExp = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,10}$";
	/**
	 * srvStats is true only when the request returned and its response was read; emailValid
	 * carries the result of one check stage into the next.
	 */
	boolean srvStats = false, emailValid = false;
	SoapObject Request = null;
	Pattern pattern = null;
	Matcher matcher = null;
	
	private AppSharedPreferences sharedPreferences;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title bar is removed only when the stored OS version is below 3.0.
		if (Data.Account.osVersion < 3.0)
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.emailpassword);
		sharedPreferences = AppSharedPreferences.getSharedPreferences(getApplicationContext());
		// Clears the in-progress flags of the two auto-pay screens when this screen opens.
		AutoPay_CreditCard.isinAutoPayCreditcard = false;
		AutoPay_Echeck.isinAutoPayEcheck=false;
		// The starting intent must carry extras, because getExtras returns null otherwise and the
		// getString calls below would throw.
		Bundle extras = getIntent().getExtras();
		actNo = (EditText) findViewById(R.id.ePwdActVal);
		userId = (EditText) findViewById(R.id.ePwdUIDVal);
		email1 = (EditText) findViewById(R.id.ePwdEmail1Val);
		cnfmEmail1 = (EditText) findViewById(R.id.ePwdCnfmEmail1Val);
		email2 = (EditText) findViewById(R.id.ePwdEmail2Val);
		cnfmEmail2 = (EditText) findViewById(R.id.ePwdCnfmEmail2Val);
		pwd = (EditText) findViewById(R.id.ePwdPasswordVal);
		cnfmPwd = (EditText) findViewById(R.id.ePwdCnfmPasswordVal);
		pwdHint = (EditText) findViewById(R.id.ePwdHintVal);
		ssn = (EditText) findViewById(R.id.ePwdSSNVal);
		submit = (Button) findViewById(R.id.ePwdSubmit);
		reset = (Button) findViewById(R.id.ePwdReset);
		back = (Button) findViewById(R.id.ePwdBack);
		alert = new AlertDialog.Builder(this);
		alert.setTitle(Utils.getApplicationName(this));
		alert.setCancelable(false);
		actNo.setText(extras.getString("actNo"));
		telNo=extras.getString("telNo");
		// The account number comes from the caller and is shown read-only, so it is never typed
		// here.
		actNo.setInputType(InputType.TYPE_NULL);
		actNo.setEnabled(false);
		pattern = Pattern.compile(emailExp, Pattern.CASE_INSENSITIVE);

		// Clears every editable field except the account number and returns focus to the user ID.
		reset.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				userId.setText(null);
				email1.setText(null);
				cnfmEmail1.setText(null);
				email2.setText(null);
				cnfmEmail2.setText(null);
				pwd.setText(null);
				cnfmPwd.setText(null);
				ssn.setText(null);
				pwdHint.setText(null);
				emailValid = false;
				userId.requestFocus();
			}
		});

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens a new ForgotPassword screen and leaves this one on the back stack.
				Intent intent = new Intent(EmailPassword.this, ForgotPassword.class);
				startActivity(intent);
			}
		});

		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The builder is reused, so each submit sets this listener again. EPSresult is
				// read when OK is clicked; while it is still null the NullPointerException is
				// swallowed and the dialog just closes.
				alert.setNegativeButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						try {
							if (EPSresult.contains("Successful")) {
								Data.Account.fromLogin1 = true;
								Intent intent = new Intent(EmailPassword.this, AcctListActvity.class);
								startActivity(intent);
							}
						} catch (NullPointerException npe) {
							
						}
					}
				});
				// Cleared at the start of each pass so an earlier success cannot skip the checks.
				emailValid = false;
				actNmbr = actNo.getText().toString();
				email1Val = email1.getText().toString().trim();
				email2Val = email2.getText().toString().trim();
				pwdVal = pwd.getText().toString();
				ssnVal = ssn.getText().toString().trim();
				userID = userId.getText().toString();
				hint = pwdHint.getText().toString();
				// Email 1 is required: empty, bad format, empty confirm, bad confirm format and
				// mismatch each get their own message, in that order.
				if (email1Val != null && email1Val.trim().length() > 0) {
					if (email1Val.trim().length() > 0) {
						matcher = pattern.matcher(email1Val);
						if (!matcher.matches()) {
							alert.setMessage("E-Mail 1:  Please enter valid email address.");
							alert.show();
							email1.requestFocus();
						} else if (cnfmEmail1.getText().toString() != null
								&& cnfmEmail1.getText().toString().trim().length() > 0) {
							if (cnfmEmail1.getText().toString().trim().length() > 0) {
								matcher = pattern.matcher(cnfmEmail1.getText().toString());
								if (!matcher.matches()) {
									alert.setMessage("Confirm E-Mail 1:  Please enter valid email address.");
									alert.show();
									cnfmEmail1.requestFocus();
								} else if ((email1Val == null || email1Val.trim().length() > 0)
										&& (!(cnfmEmail1.getText().toString() == null) || cnfmEmail1.getText()
												.toString().length() > 0)) {
									if (!email1Val.equals(cnfmEmail1.getText().toString())) {
										alert.setMessage("E-Mail 1:  " + "E-Mail 1 and Confirm E-Mail 1 should be the same.");
										alert.show();
										cnfmEmail1.requestFocus();
									} else {
										emailValid = true;
									}
								}
							}
						} else {
							alert.setMessage("Confirm E-Mail 1:  The required field is empty.");
							alert.show();
							cnfmEmail1.requestFocus();
						}
					}

				} else {
					alert.setMessage("E-Mail 1:  The required field is empty.");
					alert.show();
					email1.requestFocus();
				}
				// Email 2 is optional and is checked only when non-blank. emailValid is cleared
				// first, so any failure here blocks the password stage.
				if (emailValid) {
					try {	
						if (email2.getText().toString().trim().length() > 0) {
							emailValid = false;
							matcher = pattern.matcher(email2.getText().toString());
							if (!matcher.matches()) {
								alert.setMessage("E-Mail 2:  Please enter valid email address.");
								alert.show();
								email2.requestFocus();
							} else if (cnfmEmail2.getText().toString() != null
									&& cnfmEmail2.getText().toString().trim().length() > 0) {
								// The untrimmed texts are compared, so a confirm value with extra
								// spaces counts as a mismatch.
								if (!email2.getText().toString().equals(cnfmEmail2.getText().toString())) {
									alert.setMessage("E-Mail 2:  " + "E-Mail 2 and Confirm E-Mail 2 should be the same.");
									alert.show();
									cnfmEmail2.requestFocus();
								} else {
									emailValid = true;
								}
							} else {
								alert.setMessage("Confirm E-Mail 2:  The required field is empty.");
								alert.show();
								cnfmEmail2.requestFocus();
							}
						}
					} catch(NullPointerException npe){
						
					}

					if (emailValid) {
						// The password must be non-blank, but the untrimmed value is compared with
						// the confirmation and sent.
						if (pwdVal != null && pwdVal.trim().length() > 0) {
							if (!(cnfmPwd.getText().toString() == null)
									&& cnfmPwd.getText().toString().trim().length() > 0) {
								if (!pwdVal.equals(cnfmPwd.getText().toString())) {
									alert.setMessage("Confirm Password:  The new and confirmed passwords do not match.");
									alert.show();
									cnfmPwd.requestFocus();
								} else if (ssnVal != null && ssnVal.trim().length() > 0) {
									// Only the length is checked, and any characters count; "1234"
									// and "12345" both pass.
									if (ssnVal.trim().length() >= 4) {
										// doInBackground ignores the Long argument.
										new OnBackgrndProcess()
												.execute(new Long[] { Long.valueOf(0) });
										// Clearing the password boxes here does not affect the
										// request, because pwdVal was captured from the field
										// before the task started.
										pwd.setText(null);
										cnfmPwd.setText(null);
									} else {
										alert.setMessage("Social Security Number:  The required field should have 4 digits.");
										alert.show();
										ssn.requestFocus();
									}
								}

								else {
									alert.setMessage("Social Security Number:  The required field is empty.");
									alert.show();
									ssn.requestFocus();
								}
							}

							else {
								alert.setMessage("Confirm Password:  The required field is empty.");
								alert.show();
								cnfmPwd.requestFocus();
							}
						}

						else {
							alert.setMessage("Password:  The required field is empty.");
							alert.show();
							pwd.requestFocus();
						}						
					}
				}
			}
		});

	}

	/**
	 * Fills a UserInfo with 11 positional values, with positions 4 to 6 sent as empty strings,
	 * wraps it in one property named "userInfo", and calls the EmailPassword operation on the host
	 * from shared preferences. It returns srvStats and sets EPSresult from the response text.
	 */
	private boolean emailPwdService() {
		ServiceConnection connection = null;
		try {
			      UserInfo soapEnvelope = new UserInfo();
					soapEnvelope.setProperty(0,actNmbr);
					soapEnvelope.setProperty(1,telNo);
					soapEnvelope.setProperty(2,ssnVal);
					soapEnvelope.setProperty(3,userID);
					soapEnvelope.setProperty(4,"");
					soapEnvelope.setProperty(5,"");
					soapEnvelope.setProperty(6,"");
					soapEnvelope.setProperty(7,pwdVal);
					soapEnvelope.setProperty(8,hint);
					soapEnvelope.setProperty(9,email1Val);
					soapEnvelope.setProperty(10,email2Val);
					
					
					 PropertyInfo info = new PropertyInfo();
					info.setName("userInfo");
					info.setValue(soapEnvelope);
					info.setType(soapEnvelope.getClass());
					
					ArrayList<PropertyInfo> propsList = new ArrayList<PropertyInfo>();
					propsList.add(info);
					
					connection = new ServiceConnection(getApplicationContext(), sharedPreferences.getHost(), "EmailPassword", "http://tempuri.org/EmailPassword");
					connection.executeComplexRequest(propsList,"UserInfo",new UserInfo().getClass());
					// Reached only when the call returned without throwing.
					srvStats = true;		
		} catch (Exception e) {
			e.printStackTrace();
			srvStats = false;
		}
		// If the request failed, connection may be null or hold no response; the resulting
		// exception is caught below and reported as a communication failure.
		try{
			String temp_res = connection.getResponse().toString();
			
			// The response is matched by substring, and the first match wins. The SSN message is
			// tested before the generic edit branch, which would also match it. If nothing
			// matches, EPSresult keeps its earlier value.
			if(temp_res.contains("<data><edit>The account number or telephone number that you entered is not recognized. Please verify that you have entered correct information in these fields.</edit></data>")){
				EPSresult="The information you entered is invalid.";
			} else if(temp_res.contains("<ErrorMessage>")) {
				EPSresult="Error";
			} else if(temp_res.contains("<data><Success>")){
				success = true;
				EPSresult="Data updated Successfully.";
			} else if(temp_res.contains("<data><edit>Social Security Number:  The value entered is incorrect.</edit></data>")) {
				EPSresult="Social Security Number:  The value entered is incorrect.";
			} else if(temp_res.contains("<data><edit>")) {
				UtilMethods util = new UtilMethods(getApplicationContext());
				try{
					// Takes the text of the edit element; if that fails, the whole raw response
					// becomes the message.
					temp_res = util.getTheNodeValue(temp_res, "edit");
				}catch(Exception e){}
				
				EPSresult=temp_res;
			}
		}catch (Exception e){
			srvStats = false;			
		}
		return srvStats;
	}

	/**
	 * Shows a progress dialog, runs the service call off the UI thread, then reports the outcome
	 * through the shared alert.
	 */
	private class OnBackgrndProcess extends AsyncTask<Long, Integer, Integer> {
		/**
		 * Built when the task is created in the submit handler, using the activity as its context.
		 */
		private ProgressDialog dialog = new ProgressDialog(EmailPassword.this);

		protected void onPreExecute() {
			dialog.setTitle("Email Password");
			dialog.setMessage("Please wait...");
			dialog.show();
		}

		protected Integer doInBackground(Long... params) {
			// The outcome goes through the shared field, not the return value, which is always
			// null.
			srvStats = emailPwdService();
			return null;
		}

		@Override
		protected void onPostExecute(Integer result) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			// Any failure to send or read the reply shows the same generic message instead of
			// EPSresult.
			if (!srvStats) {
				alert.setMessage("Communication failure with Server.");
				alert.show();
			} else {
				alert.setMessage(EPSresult);
				alert.show();				
			}
		}
	}
}
