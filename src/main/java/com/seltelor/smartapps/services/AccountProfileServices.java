/*
 * Runs one account-profile request on a background thread. It first asks the server whether a
 * maintenance notice is in effect. If not, it either fetches the profile or submits an update,
 * depending on the "method" entry of inputData. onPreExecute shows a blocking progress dialog.
 * doInBackground records the outcome in comErr, errMsg, updateSuccs and the static strRes.
 * onPostExecute reads those fields and either shows a success alert that navigates to account
 * info, shows an error alert, fills the email or phone fields passed in, or opens the profile
 * screen with the raw response XML.
 */
package com.seltelor.smartapps.services;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.seltelor.smartapps.AccountInfo;
import com.seltelor.smartapps.AccountProfile;
import com.seltelor.smartapps.Data;
import com.seltelor.smartapps.MainActivity;
import com.seltelor.smartapps.R;
import com.seltelor.smartapps.network.ServiceConnection;
import com.seltelor.smartapps.params.AccountProfileInfo;
import com.seltelor.smartapps.pojo.AccProfile;
import com.seltelor.smartapps.pojo.AccountDtls;
import com.seltelor.smartapps.pojo.AppConfig;
import com.seltelor.smartapps.pojo.AppSettingsPOJO;
import com.seltelor.smartapps.pojo.AppSharedPreferences;
import com.seltelor.smartapps.util.AlertBoxes;
import com.seltelor.smartapps.util.OnProgrsBakgrndProcess;
import com.seltelor.smartapps.util.UtilMethods;
import com.seltelor.smartapps.util.Utils;
import com.seltelor.smartapps.xlarge.AccountProfile_xlarge;

import java.util.ArrayList;
import java.util.HashMap;

import org.custom.ksoap2.serialization.PropertyInfo;

public class AccountProfileServices extends AsyncTask<Integer, String, String>{

	
	Context cntxt;
	private AccountDtls accountDtls;
	/**
	 * Static, so it is shared by every instance; it holds the raw XML of the latest main response
	 * and is read again in onPostExecute.
	 */
	public static String strRes;
	/**
	 * Holds either message text taken from the server's XML or a fixed failure text, and is what
	 * the alerts display.
	 */
	String errMsg ="Communication failure with Server.";
	int pos;
	String mbrsep;
	private AppSharedPreferences sharedPreferences;
	private AppConfig appConfig;
	private UtilMethods utils;
	ProgressDialog dialog;
	int buttonlength;
	ServiceConnection client;
	HashMap<String, Object> inputData;
	/**
	 * Set by any network failure or server-reported error or edit; it steers onPostExecute to the
	 * error alert unless updateSuccs is also set.
	 */
	boolean comErr;
	ArrayList<PropertyInfo> pi_list=null;
	/**
	 * Set only when the main response contains a result node; it is checked first in
	 * onPostExecute, so it wins over comErr.
	 */
	boolean updateSuccs=false;
	private EditText email, phone1, phone2, phone3;
	/**
	 * True only when the maintenance check returned an edit node, in which case the main request
	 * is skipped.
	 */
	boolean bppMaintence=false;

	

	/**
	 * inputData must hold "method"; GetAccountProfile also needs "mbrsep", and opening the profile
	 * screen needs "mbrsep" and "position". pi_list is sent only for methods other than
	 * GetAccountProfile.
	 */
	public AccountProfileServices(Context cntxt, HashMap<String, Object> inputData, EditText email,  ArrayList<PropertyInfo> pi_list, EditText phone1, EditText phone2, EditText phone3) {
		this.inputData = inputData;
		comErr = false;
		this.cntxt = cntxt;
		dialog = new ProgressDialog(this.cntxt);
		this.inputData = inputData;
		this.pi_list=pi_list;
		updateSuccs=false;
		accountDtls = AccountDtls.getAccountDtls();
		sharedPreferences = AppSharedPreferences.getSharedPreferences(cntxt);
		appConfig= AppConfig.getAppConfig();
		this.utils = new UtilMethods(cntxt);
		this.email = email;
		this.phone1 = phone1;
		this.phone2 = phone2;
		this.phone3 = phone3;

		
	}
	@Override
	protected void onPreExecute() {
		// The title is left blank when the result will only fill form fields (the CC draft email
		// or the phone fields); otherwise it reads "Account Profile".
		if(AppSettingsPOJO.appSetings.isFromCCDraft()){
			dialog.setTitle("");
		} else {
			if(phone1 !=null){
				dialog.setTitle("");
			} else {
				dialog.setTitle("Account Profile");
			}
		}
		dialog.setMessage("Please wait...");
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
	@Override
	protected String doInBackground(Integer... params) {
		bppMaintence = false;
		try {
			// The maintenance check sends no parameters; only an edit node in its response counts
			// as maintenance.
			client = new ServiceConnection(cntxt, sharedPreferences.getHost(),
					"ISBPPMaintenance",
					"http://tempuri.org/ISBPPMaintenance");
			try {
				client.Execute();
			} catch (Exception e) {
				comErr = true;
				errMsg = "Communication failure with Server. Please try later.";
			}
			if (!comErr) {
				if (!client.getErrorStatus()) {
					String response = client.getResponse();
					if (response.contains("<edit>")) {
						try {
							bppMaintence = true;
							comErr = true;
							errMsg = utils.getTheNodeValue(response, "edit");
						} catch (Exception e) {
							errMsg = "Communication failure with Server. Please try later.";
							comErr = true;
						}
					} else {
						bppMaintence = false;
					}

				}
			}
			if (!bppMaintence) {
				try {
					client = new ServiceConnection(cntxt, sharedPreferences
							.getHost(), inputData.get("method").toString(),
							"http://tempuri.org/"
									+ inputData.get("method").toString());
					// GetAccountProfile sends three simple parameters; any other method sends
					// pi_list as one complex AccountProfileInfo argument.
					if (inputData.get("method").toString().equals("GetAccountProfile")) {
						String mbrSepVal = inputData.get("mbrsep").toString().trim();
						try {
							// A value that parses as an int is sent trimmed but otherwise
							// unchanged; for example "12-345" fails to parse and is sent as
							// "12345".
							Integer.parseInt(mbrSepVal);
						} catch (Exception e1) {
							mbrSepVal = mbrSepVal.replace("-", "").replace(" ", "");
						}
						client.AddParam("MemberSep", mbrSepVal);
						client.AddParam("Location", "");
						client.AddParam("AccountProfileSSNFlag", "1");

						client.Execute();
					} else {
						if(pi_list != null){
							client.executeComplexRequest(pi_list, "AccountProfileInfo",new AccountProfileInfo().getClass());

						}


					}

				} catch (Exception e) {
					comErr = true;
					errMsg = "Communication failure with Server. Please try later.";
				}
				// Checks run in the order result, error, edit. A response with none of these
				// leaves comErr and updateSuccs false, so onPostExecute treats it as profile data.
				if (!comErr && !client.getErrorStatus()) {
						strRes = client.getResponse();
						if (strRes.contains("<result>")) {
							errMsg=utils.getTheNodeValue(strRes, "result");
							updateSuccs=true;
						}else if (strRes.contains("<error>")) {
							try {
								errMsg = utils.getTheNodeValue(strRes, "error");
								comErr = true;
							} catch (Exception e) {
								comErr = true;
								errMsg = "Communication failure with Server. Please try later.";
							}
						} else if(strRes.contains("<edit>")){
									// Each fallback runs only if the previous lookup threw: edit,
									// then message, then fullMessage, then data, then message
									// inside the data text with its tags removed.
									try {
										errMsg = utils.getTheNodeValue(strRes,
												"edit");
										comErr = true;
									} catch (Exception e) {
										try {
											errMsg = utils.getTheNodeValue(
													strRes, "message");
											comErr = true;
										} catch (Exception es5) {
											try {
												errMsg = utils.getTheNodeValue(
														strRes, "fullMessage");
												comErr = true;
											} catch (Exception et) {
												try {
													errMsg = utils
															.getTheNodeValue(
																	strRes,
																	"data");
													comErr = true;
												} catch (Exception e2) {
													try {
														// If "data" does not appear, nothing is set here:
														// comErr stays false and onPostExecute parses the
														// response as profile data.
														if (strRes
																.contains("data")) {
															String stripped = strRes
																	.replace(
																			"<data>",
																			"")
																	.replace(
																			"</data>",
																			"");
															errMsg = utils
																	.getTheNodeValue(
																			stripped,
																			"message");
															comErr = true;
														}
													} catch (Exception exml) {
														try {
															comErr = true;
															errMsg = "Communication failure with Server. Please try later.";
														} catch (Exception ignored) {
														}
													}
												}

											}
										}
									}
								}
				} else {
					comErr = true;
					errMsg = "Communication failure with Server. Please try later.";
				}
			}
		} catch (Exception e) {
			// response could not be read; report a communication failure
			comErr = true;
			errMsg = "Communication failure with Server. Please try later.";
		}
		// Returns the static field; onPostExecute reads strRes directly rather than its argument.
		return strRes;
	}
	@Override
	protected void onPostExecute(String result) {
		if (dialog != null) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}



		// The update-success path takes precedence over errors; after it, any comErr shows a plain
		// alert, and only a clean fetch reaches the parsing branch.
		if(updateSuccs){
			AlertDialog.Builder alert=new AlertDialog.Builder(cntxt);
			alert.setTitle(Utils.getApplicationName(cntxt));
			alert.setCancelable(false);
			alert.setMessage(errMsg);
			alert.setNeutralButton("OK", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							// On large screens OK reruns OnProgrsBakgrndProcess for AccountInfo.
							// Otherwise it swaps in an AccountInfo fragment built from
							// Data.Account's stored member sep and position, not from inputData.
							if(Data.Account.xlargeScreen){
								OnProgrsBakgrndProcess.button="AccountInfo";
								OnProgrsBakgrndProcess progress=new OnProgrsBakgrndProcess(cntxt, inputData);
								progress.execute(new Long[]{0L});

							}else {
								MainActivity.ft=((FragmentActivity) cntxt).getSupportFragmentManager().beginTransaction();
						        MainActivity.fragment=new AccountInfo();
						        Bundle bundle = new Bundle();
						        bundle.putString("mbrsep", Data.Account.membersep);
						        bundle.putInt("position", Data.Account.position);
						        MainActivity.fragment.setArguments(bundle);
						        MainActivity.ft.replace(R.id.activity_main_content_fragment, MainActivity.fragment);
						        MainActivity.ft.commit();
							}
						}
			});
			alert.show();
		}else if(comErr){
			AlertBoxes alert = new AlertBoxes();
			alert.alertUtil(cntxt, errMsg);
		}else{
			// Resets and repopulates the AccProfile singleton before any of the three display
			// paths below.
			parseProfileData();

			if(AppSettingsPOJO.appSetings.isFromCCDraft()){
				String flag = "";
				UtilMethods utils = new UtilMethods(cntxt);
				try {
					// A missing EMailAddress node throws, which clears the email field; an empty
					// value leaves the field untouched.
					flag = utils.getTheNodeValue(strRes, "EMailAddress").trim();
					if (flag != null) {
						if (!flag.isEmpty()) {
							email.setText(flag);
						}
					}
				} catch (Exception er) {
					email.setText("");
				}
			} else{
				if(phone1 !=null){
					UtilMethods utils = new UtilMethods(cntxt);
					try {
						String flag = utils.getTheNodeValue(strRes, "cellPhoneNumber").trim();
						if (flag != null) {
							if (!flag.isEmpty()) {
								// Only dashed forms are split. For example "555-123-4567" (12
								// chars) fills all three fields, and "123-4567" (8 chars) fills
								// phone2 and phone3 and leaves phone1 as it was. Other lengths
								// change nothing.
								if(flag.length() == 12){
									String[] phoneNum = flag.split("-");
									phone1.setText(phoneNum[0]);
									phone2.setText(phoneNum[1]);
									phone3.setText(phoneNum[2]);
								} else if(flag.length() == 8){
									String[] phoneNum = flag.split("-");
									phone2.setText(phoneNum[0]);
									phone3.setText(phoneNum[1]);
								}
							}
						}
					} catch (Exception er) {
						er.printStackTrace();
					}
				} else{

			// Large screens start AccountProfile_xlarge with the raw XML. Otherwise an
			// AccountProfile fragment is shown, unless MainActivity.accProfileFlag is set, in
			// which case MainActivity is relaunched via launchQuickLinkActivity.
			if(Data.Account.xlargeScreen){
				Intent i = new Intent(cntxt, AccountProfile_xlarge.class);
				i.putExtra("actPrflData", strRes);
				i.putExtra("mbrsep", inputData.get("mbrsep").toString());
				i.putExtra("position", inputData.get("position").toString());
				cntxt.startActivity(i);
			}
			else {
				if(!MainActivity.accProfileFlag){

					Bundle b = new Bundle();
					b.putString("actPrflData", strRes);
					b.putString("mbrsep", inputData.get("mbrsep").toString());
					b.putString("position", inputData.get("position").toString());
					FragmentTransaction ft = ((FragmentActivity)cntxt).getSupportFragmentManager().beginTransaction();
					MainActivity.fragment = new AccountProfile();
					MainActivity.fragment.setArguments(b);
					ft.replace(R.id.activity_main_content_fragment, MainActivity.fragment);
					ft.commit();
				}
				else{
					Intent i = new Intent(cntxt, MainActivity.class);
					i.putExtra("actPrflData", strRes);
					launchQuickLinkActivity(i);
				}
			}
				}
			}
		}
	}

	/**
	 * Writes the chosen position into Data.Account, accountDtls and MainActivity's static fields
	 * before starting the activity. A non-numeric position throws NumberFormatException, and a
	 * position outside the member list throws IndexOutOfBoundsException.
	 */
	private void launchQuickLinkActivity(Intent i) {
		int pos = Integer.parseInt(inputData.get("position")
				.toString());
		Data.Account.position = pos;
		accountDtls.setPosition(pos);
		MainActivity.pos=pos;
		MainActivity.mbrsep=accountDtls.getMemberList().get(pos)
				.getMemberSep();
		Data.Account.membersep = accountDtls.getMemberList()
				.get(pos).getMemberSep();
		i.putExtra("mbrsep", accountDtls.getMemberList().get(pos)
				.getMemberSep());
		i.putExtra("position", pos);
		cntxt.startActivity(i);
	}

	/**
	 * Clears the singleton, then reads only AcctProfileSSN, storing "0" when the node cannot be
	 * read.
	 */
	private void parseProfileData(){
		AccProfile.getInstance().clearAccProfileData();
				/** Parsing the xml response and populating the  POJO**/
					AccProfile data=AccProfile.getInstance();
					try {
						data.setAcctProfileSSN(utils.getTheNodeValue(strRes, "AcctProfileSSN"));
					} catch (Exception e) {
						data.setAcctProfileSSN("0");
					}

	}
}
