/*
 * Runs one user action, chosen by the static button string, as an AsyncTask behind a progress
 * dialog that cannot be cancelled. onPreExecute picks the dialog title and the target Intent from
 * button and Data.Account.xlargeScreen. doInBackground calls a SOAP service through
 * ServiceConnection where needed, sorts the response into boolean flags by substring tests, and on
 * large screens starts the target activity itself. onPostExecute dismisses the dialog, then shows
 * a network, maintenance or error alert based on those flags, or on small screens installs a
 * fragment in MainActivity or AcctListActvity. Callers must set button before execute, because
 * every phase reads it.
 */
package com.seltelor.smartapps.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.seltelor.smartapps.AccList;
import com.seltelor.smartapps.AccountInfo;
import com.seltelor.smartapps.AcctListActvity;
import com.seltelor.smartapps.Data;
import com.seltelor.smartapps.EstimateBill;
import com.seltelor.smartapps.EstimateBillDtls;
import com.seltelor.smartapps.MainActivity;
import com.seltelor.smartapps.MenuInformation;
import com.seltelor.smartapps.MenuLocations;
import com.seltelor.smartapps.MeterRead;
import com.seltelor.smartapps.MyAlert;
import com.seltelor.smartapps.PaymentHistory;
import com.seltelor.smartapps.PaymentRedesign;
import com.seltelor.smartapps.R;
import com.seltelor.smartapps.ReportOutage;
import com.seltelor.smartapps.Splash;
import com.seltelor.smartapps.UsageGraphs;
import com.seltelor.smartapps.ViewMyBill;
import com.seltelor.smartapps.network.ServiceConnection;
import com.seltelor.smartapps.pojo.AccountDtls;
import com.seltelor.smartapps.pojo.AccountMember;
import com.seltelor.smartapps.pojo.AppSharedPreferences;
import com.seltelor.smartapps.xlarge.AccList_xlarge;
import com.seltelor.smartapps.xlarge.AccountInfo_xlarge;
import com.seltelor.smartapps.xlarge.EstimateBill_xlarge;
import com.seltelor.smartapps.xlarge.MenuInformation_xlarge;
import com.seltelor.smartapps.xlarge.MenuLocations_xlarge;
import com.seltelor.smartapps.xlarge.MeterRead_xlarge;
import com.seltelor.smartapps.xlarge.MyAlert_xlarge;
import com.seltelor.smartapps.xlarge.PaymentHistory_xlarge;
import com.seltelor.smartapps.xlarge.PaymentRedesign_xlarge;
import com.seltelor.smartapps.xlarge.ReportOutage_xlarge;
import com.seltelor.smartapps.xlarge.UsageGraphs_xlarge;
import com.seltelor.smartapps.xlarge.ViewMyBill_xlarge;

import java.io.File;
import java.io.StringReader;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.custom.ksoap2.serialization.SoapObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * The Long parameters are never read; the String result is the raw service response held in
 * strRes, or null when no service was called.
 */
public class OnProgrsBakgrndProcess extends AsyncTask<Long, Integer, String> {
	public String hrdwrId;
	Intent i;
	private ProgressDialog dialog;
	AlertBoxes alBoxes;
	public String amount;
	public int pos;
	public String mbrsep = null;
	/**
	 * Static, so every construction with a non-null map overwrites it for all instances.
	 */
	public static String viewL;
	public String payH = null;
	String mtrReadData;
	/**
	 * Compared case-sensitively for "home", "alerts", "outage" and "usage", and ignoring case for
	 * the other actions.
	 */
	public static String button;
	HashMap<String, Object> intntValues;
	/**
	 * Read only by the payment branch: when false, the intent also gets "Account" set to
	 * "Multiple".
	 */
	public static boolean single;
	/**
	 * Holds the raw GetDeviceStatus response from the getAccountInfo branch; it is static so the
	 * caller can read it after the task ends.
	 */
	public static String accountInfo;
	SoapObject Request;
	public String setProfile;
	public String setLocations;
	public boolean bppMaintnce = false;
	public String bppMsg = null;
	/**
	 * Each of these is set in doInBackground and read in onPostExecute; any one set to true sends
	 * control to alertmessage instead of the success routing.
	 */
	boolean errHandling,flag,flag1,flag2,billerr,comerr,comerrphis,paya,paybb,payb,payaa,version;
	boolean errMsgfrmSrv = false;
	/**
	 * Fallback text, kept whenever a server error node cannot be read.
	 */
	String errMsgFrmServer = "Communication failure with Server";
	String errMessage,strRes = null;
	/**
	 * client1 is used only for the maintenance check in the mtrread and estimatebill branches;
	 * onPostExecute checks both connections for a network failure.
	 */
	ServiceConnection client = null;
	ServiceConnection client1 = null;

	private Context context;
	private AccountDtls accountDtls;
	private AppSharedPreferences sharedPreferences;
	private boolean regflag;
	AlertBoxes alertboxs;
	/**
	 * Copies the fields the branches need out of the values map; with a null map they keep their
	 * defaults (pos 0, strings null).
	 */
	public OnProgrsBakgrndProcess(Context contxt, HashMap<String, Object> values) {
		try {
			context   = contxt;
			accountDtls = AccountDtls.getAccountDtls();
			sharedPreferences = AppSharedPreferences.getSharedPreferences(context);

			dialog    = new ProgressDialog(contxt);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			if (values != null) {
				intntValues = values;
				mbrsep   = (String) values.get("mbrsep");
				// If "position" is missing, unboxing null throws and the empty catch leaves pos at
				// 0.
				try {
					pos = (Integer) intntValues.get("position");
				} catch (Exception e) {

				}
				viewL       = (String) intntValues.get("viewmybill");
				payH        = (String) intntValues.get("PaymentHistory");
				hrdwrId     = (String) intntValues.get("hrdwrId");
				mtrReadData = (String) intntValues.get("metrDtsData");
			}
			alertboxs = new AlertBoxes();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPreExecute() {
		// Cleared so that branches that call no service return null.
		strRes = null;
		if (button.equals("home")) {
			dialog.setTitle("Accounts");
			if (Data.Account.xlargeScreen) {
				i = new Intent(context, AccList_xlarge.class);
			} else {
				i = new Intent(context, AccList.class);
			}
		} else if (button.equals("alerts")) {
			dialog.setTitle("Alerts");
			if (Data.Account.xlargeScreen) {
				i = new Intent(context, MyAlert_xlarge.class);
			} else {
				i = new Intent(context, MyAlert.class);
			}
		} else if (button.equals("outage")) {
			dialog.setTitle("Outage");
			// The outage, usage, mtrread and estimatebill actions always target the xlarge class,
			// whatever the screen size.
			i = new Intent(context, ReportOutage_xlarge.class);
		} else if (button.equals("usage")) {
			dialog.setTitle("Usage Graphs");
			i = new Intent(context, UsageGraphs_xlarge.class);
		} else if (button.equalsIgnoreCase("payhistory")) {
			dialog.setTitle("Payment History");
			if (Data.Account.xlargeScreen) {
				i = new Intent(context, PaymentHistory_xlarge.class);
			} else {
				i = new Intent(context, PaymentHistory.class);
			}
		} else if (button.equalsIgnoreCase("payment")) {
			dialog.setTitle("Payment");
			if (Data.Account.xlargeScreen) {
				i = new Intent(context, PaymentRedesign_xlarge.class);
			} else {
				i = new Intent(context, PaymentRedesign.class);
			}
		} else if (button.equalsIgnoreCase("bills")) {
			dialog.setTitle("Bills");
			if (Data.Account.xlargeScreen) {
				i = new Intent(context, ViewMyBill_xlarge.class);
			} else {
				i = new Intent(context, ViewMyBill.class);
			}
		} else if (button.equalsIgnoreCase("AccountInfo")) {
			dialog.setTitle("AccountInfo");
			if (Data.Account.xlargeScreen) {
				i = new Intent(context, AccountInfo_xlarge.class);
			}else {
				i = new Intent(context, AccountInfo.class);
			}
		} else if (button.equalsIgnoreCase("getAccountInfo")) {
			// No Intent is built here, since this action only fetches data into the static
			// accountInfo.
			dialog.setTitle("AccountInfo");
		} else if (button.equalsIgnoreCase("loc")) {
			dialog.setTitle("Locations");
			if (Data.Account.xlargeScreen) {
				i = new Intent(context, MenuLocations_xlarge.class);
			} else {
				i = new Intent(context, MenuLocations.class);
			}
		} else if (button.equalsIgnoreCase("info")) {
			dialog.setTitle("Information");
			if (Data.Account.xlargeScreen) {
				i = new Intent(context, MenuInformation_xlarge.class);
			} else {
				i = new Intent(context, MenuInformation.class);
			}
		} else if (button.equalsIgnoreCase("mtrread")) {
			dialog.setTitle("Meter Reading");
			i = new Intent(context, MeterRead_xlarge.class);
		} else if (button.equalsIgnoreCase("signout")) {
			dialog.setTitle("Signing Off");
			i = new Intent(context, Splash.class);

		}else if (button.equalsIgnoreCase("estimatebill")) {
			dialog.setTitle(context.getString(R.string.estmt_bill_title));
			i = new Intent(context, EstimateBill_xlarge.class);
		}
		dialog.setMessage("Please wait...");
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	@Override
	protected String doInBackground(Long... params) {
		try {
			// PDF files are deleted before Splash starts, so nothing cached survives sign-out.
			if (button.equalsIgnoreCase("signout")) {
				deletePDF_Files();
				context.startActivity(i);
				return strRes;
			} else if (button.equals("home")) {
				context.startActivity(i);
			} else if (button.equalsIgnoreCase("payhistory")) {
				try {
					UtilMethods methods = new UtilMethods(context);
					client = new ServiceConnection(context, sharedPreferences.getHost(), "GetPaymentHistory", "http://tempuri.org/GetPaymentHistory");
					try {
						// Example: "123-456" loses its dash and parses to 123456; if the first
						// parse fails, spaces are removed as well, so "12 3-456" becomes 123456.
						// Non-digit text still throws, and the catch below turns that into
						// errHandling.
						long mbr = 0;
						String memSep = mbrsep.replace("-", "");
						String memSep_trim = memSep.trim();
						try {
							mbr = Long.parseLong(memSep);
						} catch (Exception e) {
							 mbr = Long.parseLong(memSep_trim.replace("-", "").replace(" ", ""));
						}
						client.AddParam("mbrsep", mbr+"");
						client.Execute();
					} catch (Exception e) {
						errHandling = true;
						errMessage = e.getMessage();
					}
					// The substring checks run in order and the first match wins, so a version
					// error is reported even if the response also contains "No Data".
					if (!errHandling && !client.getErrorStatus()) {
						strRes = client.getResponse();
						if (strRes.contains("<data><error>Version Incompatibility</error></data>")) {
							version = true;
							return strRes;
						} else if(strRes.contains("No Data")) {
							flag1       = true;
							return strRes;
						} else if(strRes.contains("Communication error has occurred. Please try again later.")) {
							comerr = true;
							return strRes;
						} else if (strRes.contains("Communication Failure with server") || (strRes.contains("communication error"))) {
							comerrphis = true;
							return strRes;
						} else if (strRes.contains("<ErrorMessage>")) {
							errMsgfrmSrv = true;
							try {
								errMsgFrmServer = methods.getTheNodeValue(strRes, "ErrorMessage");
							} catch (Exception e) {
								errMsgFrmServer = "Communication failure with Server";
							}
							return strRes;
						} else if (strRes.contains("<edit>")) {
							errMsgfrmSrv = true;
							try {
								errMsgFrmServer = methods.getTheNodeValue(strRes, "edit");
							} catch (Exception e) {
								errMsgFrmServer = "Communication failure with Server";
							}
							return strRes;
						}
						// Only large screens start the activity here; on small screens
						// onPostExecute builds the fragment from the returned response.
						if (Data.Account.xlargeScreen) {
							i.putExtra("PaymentHistory", strRes);
							i.putExtra("mbrsep", mbrsep);
							i.putExtra("position", pos);
							context.startActivity(i);
						}
					} else {
						comerrphis = true;
					}
				} catch (Exception e) {
					flag1 = true;
				}
			} else if (button.equalsIgnoreCase("bills")) {
				try {
					// The ISBPPMaintenance call runs first and can stop the flow before ViewBills
					// is called.
					UtilMethods methods = new UtilMethods(context);
					// check first whether the billing system is under maintenance
					client = new ServiceConnection(context, sharedPreferences.getHost(), "ISBPPMaintenance", "http://tempuri.org/ISBPPMaintenance");
					try {
						mbrsep.replace("-", "");
						client.Execute();
					} catch (Exception e) {
						errHandling = true;
						errMessage = e.getMessage();
					}
					if(!errHandling && !client.getErrorStatus()) {
						strRes = client.getResponse();
					} else {
						comerr = true;
					}
					// A maintenance response with an edit element is kept raw in bppMsg; its text
					// is extracted in onPostExecute.
					if(!comerr && strRes.contains("<edit>")) {
						bppMaintnce = true;
						bppMsg = strRes;
						return strRes;
					} else if(comerr || strRes.contains("System Maintenance is being performed")) {
						return strRes;
					}
					// Reassigning client means the network check in onPostExecute looks at the
					// ViewBills connection, not the maintenance one.
					client = new ServiceConnection(context, sharedPreferences.getHost(), "ViewBills", "http://tempuri.org/ViewBills");
					try {
						// Removes dashes and spaces, so "12 3-456" is sent as "123456"; unlike
						// payhistory, it is sent as text rather than parsed to a long.
						String memSep = mbrsep.replace("-", "").trim().replace("-", "").replace(" ", "");
						client.AddParam("mbrsep", memSep);
						// A failure to add accStatus is only logged; the call still goes ahead
						// without it.
						try {
							client.AddParam("accStatus", Data.Account.accstatus);
						} catch (Exception e) {
							e.printStackTrace();
						}
						client.Execute();
					} catch (Exception e) {
						errHandling = true;
						errMessage = e.getMessage();
					}
					if(!errHandling && !client.getErrorStatus()) {
						strRes = client.getResponse();
						if (strRes.contains("<data><error>Version Incompatibility</error></data>")) {
							version = true;
							return strRes;
						} else if(strRes.contains("No Data")) {
							flag        = true;
							return strRes;
						} else if(strRes.contains("MBRSEP NOT FOUND")) {
							flag        = true;
							return strRes;
						} else if(strRes.contains("Communication error has occurred. Please try again later.")) {
							comerr      = true;
							return strRes;
						} else if(strRes.contains("This feature is currently unavailable due to system maintenance. Please try again later.") || strRes.contains("Communication")) {
							billerr = true;
							return strRes;
						} else if(strRes.contains("Communication Failure with server")) {
							comerr = true;
							return strRes;
						} else if(strRes.contains("<ErrorMessage>")) {
							errMsgfrmSrv = true;
							try {
								errMsgFrmServer = methods.getTheNodeValue(strRes, "ErrorMessage");
							} catch (Exception e) {
								errMsgFrmServer = "Communication failure with Server";
							}
							return strRes;
						} else if(strRes.contains("<edit>")) {
							errMsgfrmSrv = true;
							try {
								errMsgFrmServer = methods.getTheNodeValue(strRes, "edit");
							} catch (Exception e) {
								errMsgFrmServer = "Communication failure with Server";
							}
							return strRes;
						}
						if (Data.Account.xlargeScreen) {
							i.putExtra("viewmybill", strRes);
							i.putExtra("mbrsep", mbrsep);
							i.putExtra("position", pos);
							context.startActivity(i);
						}
					} else {
						comerr = true;
					}
				} catch(Exception e) {
					// Any exception in the bills flow, including a null response, ends as the "No
					// Billing Inquiry Information" alert.
					flag = true;
					e.printStackTrace();
				}
			} else if (button.equalsIgnoreCase("payment")) {
				// Makes no service call; it only copies the account and amount into the prepared
				// intent.
				amount = (String) intntValues.get("Amount");
				if (single) {
					i.putExtra("mbrsep", mbrsep);
					i.putExtra("position", pos);
					i.putExtra("Amount", amount);
				} else {
					i.putExtra("mbrsep", mbrsep);
					i.putExtra("position", pos);
					i.putExtra("Account", "Multiple");
					i.putExtra("Amount", amount);
				}
				if (Data.Account.xlargeScreen) {
					context.startActivity(i);
				}
			} else if (button.equalsIgnoreCase("getAccountInfo")) {
				// The member sep is sent without dashes together with the device id from the
				// constructor map; any exception in this branch is swallowed without setting a
				// flag.
				String deviceId = (String) intntValues.get("deviceId");
				try {
					client = new ServiceConnection(context, sharedPreferences.getHost(), "GetDeviceStatus", "http://tempuri.org/GetDeviceStatus");
					try {
						client.AddParam("membersep", (mbrsep.replace("-", "")));
						client.AddParam("hardwareid", deviceId);
						client.Execute();
					} catch (Exception e) {
						errHandling = true;
						errMessage = e.getMessage();
					}
					if (!errHandling && !client.getErrorStatus()) {
						accountInfo = client.getResponse();
					} else {
						comerr = true;
					}
				}catch (Exception e) {
				}
			} else if (button.equalsIgnoreCase("AccountInfo")) {
				try {
					// Small screens swap the fragment straight into MainActivity with arrangeMenu2
					// instead of starting an activity.
					if (Data.Account.xlargeScreen) {
						i.putExtra("mbrsep", mbrsep);
						i.putExtra("position", pos);
						context.startActivity(i);
					} else {
						MainActivity.fragment = new AccountInfo();
						Bundle args = new Bundle();
						args.putString("mbrsep", mbrsep);
						args.putInt("position", pos);
						MainActivity.fragment.setArguments(args);
						MainActivity.arrangeMenu2();
					}
				}catch (Exception e) {
				}
			} else if (button.equalsIgnoreCase("loc") || button.equalsIgnoreCase("info")) {
				try {
					// GetLocations takes no parameters and serves both the locations and the
					// information screens.
					client = new ServiceConnection(context, sharedPreferences.getHost(), "GetLocations", "http://tempuri.org/GetLocations");
					try {
						client.Execute();
					} catch (Exception e) {
						errHandling = true;
						errMessage = e.getMessage();
					}
					if (!errHandling && !client.getErrorStatus()) {
						String response = client.getResponse();
						// An empty response caches nothing and sets no flag, so onPostExecute
						// takes the success path.
						if (response.length() > 0) {
							// The response is stored both in Data.Account and in shared
							// preferences; callGetLocation is cleared so that a later fetch can be
							// skipped.
							Data.Account.callGetLocation = false;
							setLocations = response;
							Data.Account.locationDetails = response;
							sharedPreferences.setPrefLocations(setLocations);
							// Passes the data from the constructor map on to the next screen so
							// that it can show it without refetching.
							if (intntValues != null) {
								i.putExtra("mbrsep", mbrsep);
								i.putExtra("position", pos);
								i.putExtra("viewmybill", viewL);
								i.putExtra("PaymentHistory", payH);
								i.putExtra("metrDtsData", mtrReadData);
								// Optional keys: a missing one throws on toString and is skipped
								// by its own catch.
								try {
									i.putExtra("actPrflData", intntValues.get("actPrflData").toString());
								} catch (Exception e) {}
								try {
									i.putExtra("eBillData", intntValues.get("eBillData").toString());
								} catch (Exception e) {}

								try {
									i.putExtra("levelizedBillData", intntValues.get("levelizedBillData").toString());
								} catch (Exception e) {}
							}
							if (Data.Account.xlargeScreen) {
								context.startActivity(i);
							}
						}
					} else {
						comerr = true;
					}
				}catch (Exception e) {
					e.printStackTrace();
				}
			}else if (button.equalsIgnoreCase("mtrread") || button.equalsIgnoreCase("estimatebill")) {
				// Same maintenance check as in bills, but through client1, so client stays null if
				// the check stops the flow.
				try {
					// check first whether the billing system is under maintenance
					client1 = new ServiceConnection(context, sharedPreferences.getHost(), "ISBPPMaintenance", "http://tempuri.org/ISBPPMaintenance");
					try {
						mbrsep.replace("-", "");
						client1.Execute();
					} catch (Exception e) {
						errHandling = true;
						errMessage = e.getMessage();
						e.printStackTrace();
					}
					if(!errHandling && !client1.getErrorStatus()) {
						strRes = client1.getResponse();
					} else {
						comerr = true;
					}
					// A comerr from the check returns null, which onPostExecute reports as a
					// communication failure.
					if(!comerr && strRes.contains("<edit>")) {
						bppMaintnce = true;
						bppMsg = strRes;
						return strRes;
					} else if(comerr || strRes.contains("System Maintenance is being performed")) {
						return strRes;
					} else {
						// Runs only when the maintenance check passed; meter reading and estimate
						// bill both start from this response.
						client = new ServiceConnection(context, sharedPreferences.getHost(), "GetMeterReading", "http://tempuri.org/GetMeterReading");
						UtilMethods methods = new UtilMethods(context);
						try {
							client.AddParam("MemberSep", mbrsep.replace("-", ""));
							client.Execute();
						} catch (Exception e) {
							errHandling = true;
							errMessage = e.getMessage();
							e.printStackTrace();
						}
						if (!errHandling && !client.getErrorStatus()) {
							strRes = client.getResponse();
							// Takes the edit text as the error; if that cannot be read, it tries a
							// message element, and otherwise the default text stays.
							if (strRes.contains("<edit>")) {
								errMsgfrmSrv = true;
								try {
									errMsgFrmServer = methods.getTheNodeValue(strRes, "edit");
								} catch (Exception e) {
									if (strRes.contains("<message>")) {
										errMsgfrmSrv = true;
										try {
											errMsgFrmServer = methods.getTheNodeValue(strRes, "message");
										} catch (Exception e1) {
											errMsgFrmServer = "Communication failure with Server";
										}
									}
								}
								return strRes;
							}
							// On small screens onPostExecute passes this same strRes to the
							// MeterRead or EstimateBill fragment.
							if (Data.Account.xlargeScreen) {
								i.putExtra("mbrsep", mbrsep);
								i.putExtra("position", pos);
								i.putExtra("metrDtsData", strRes);
								context.startActivity(i);
							}
						} else {
							comerr = true;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (button.equalsIgnoreCase("estimatebillenq")) {
				try {
					// There is no maintenance check, and mbrsep is sent as given, dashes included.
					client = new ServiceConnection(context, sharedPreferences.getHost(), "EstimateABill", "http://tempuri.org/EstimateABill");
					UtilMethods methods = new UtilMethods(context);
					try {
						client.AddParam("MemberSep", mbrsep);
						client.AddParam("hardwareId", hrdwrId);
						client.Execute();
					} catch (Exception e) {
						errHandling = true;
						errMessage = e.getMessage();
					}
					if (!errHandling && !client.getErrorStatus()) {
						strRes = client.getResponse();
						if (strRes.contains("<edit>")) {
							errMsgfrmSrv = true;
							try {
								errMsgFrmServer = methods.getTheNodeValue(strRes, "edit");
							} catch (Exception e) {
								if (strRes.contains("<message>")) {
									errMsgfrmSrv = true;
									try {
										errMsgFrmServer = methods.getTheNodeValue(strRes, "message");
									} catch (Exception e1) {
										errMsgFrmServer = "Communication failure with Server";
									}
								}
							}
							return strRes;
						}
						// Unlike the other service branches, the activity is started here whatever
						// the screen size.
						i.putExtra("mbrsep", mbrsep);
						i.putExtra("position", pos);
						i.putExtra("metrDtsData", strRes);
						context.startActivity(i);
					} else {
						comerr = true;
					}
				} catch (Exception e) {
				}
            } else {
				// Actions without a branch of their own, such as alerts, outage and usage, start
				// the prepared intent only on large screens.
				if (Data.Account.xlargeScreen) {
					i.putExtra("mbrsep", mbrsep);
					i.putExtra("position", pos);
					context.startActivity(i);
				}
			}
			return strRes;
		} catch (Exception e) {
			// errHandling makes onPostExecute show errMessage in the alert.
			errHandling = true;
			errMessage  = e.getMessage();
			return strRes;
		}
	}

	/**
	 * Deletes the app-private pdf directory. Its files go first, because File.delete only removes
	 * an empty directory.
	 */
	public void deletePDF_Files(){
		File path = new File(context.getFilesDir(), "pdf");
		if (path.exists() && path.isDirectory()) {
			String[] childs = path.list();
			for(int i=0; i<childs.length; i++){
				File file = new File(path, childs[i]);
				if(file.exists()){
					file.delete();
				}
			}
			path.delete();
		}
	}

	@Override
	protected void onPostExecute(String result) {
		// Runs on the UI thread. The order is network failure, then maintenance, then success
		// routing, then the error alert; only the first matching case runs.
		if(dialog.isShowing()) {
			dialog.dismiss();
		}
		// client1 is checked only when client did not report a network failure.
		if (client != null && client.getNetworkStatus()) {
			alBoxes = new AlertBoxes();
			alBoxes.ntwrkFlrAlert(context);
		} else if(client1 != null && client1.getNetworkStatus()) {
			alBoxes = new AlertBoxes();
			alBoxes.ntwrkFlrAlert(context);
		} else if(bppMaintnce) {
			try {
			// Replaces the raw maintenance response with the text of its edit element; if parsing
			// throws, bppMsg keeps the raw response.
			bppMsg = new UtilMethods(context).getTheNodeValue(bppMsg, "edit");   
			}catch (Exception e) {

			}
			// A null bppMsg falls back to the generic maintenance alert.
			if(bppMsg != null)
				alertboxs.alertUtil(context, bppMsg);
			else
				alertboxs.bppMntnsAlert(context);
			bppMaintnce = false;
		} else if(!errHandling && !flag && !flag1 && !flag2 && !billerr && !comerr && !comerrphis && !errMsgfrmSrv && !version) {
			if (button.equalsIgnoreCase("bills") && !Data.Account.xlargeScreen) {
				// MainActivity.bills chooses between swapping the fragment in place and
				// relaunching MainActivity with the response as an extra; the other quick-link
				// flags below work the same way.
				if(!MainActivity.bills) {
					MainActivity.fragment = new ViewMyBill();
					Bundle args = new Bundle();
					args.putString("viewmybill", result);
					MainActivity.fragment.setArguments(args);
					MainActivity.arrangeMenu();
				} else {
					i = new Intent(context, MainActivity.class);
					i.putExtra("viewmybill", result);
					launchQuickLinkActivity(i);
				}
			} else if (button.equalsIgnoreCase("payhistory") && !Data.Account.xlargeScreen) {
				if(!MainActivity.payHistFlag) {
					MainActivity.fragment = new PaymentHistory();
					Bundle args = new Bundle();
					args.putString("PaymentHistory", result);
					MainActivity.fragment.setArguments(args);
					MainActivity.arrangeMenu();
				} else {
					i = new Intent(context, MainActivity.class);
					i.putExtra("PaymentHistory", result);
					launchQuickLinkActivity(i);
				}
			} else if (button.equalsIgnoreCase("info") && !Data.Account.xlargeScreen) {
				// Data.Account.fromLogin decides whether the fragment goes into AcctListActvity or
				// MainActivity.
				if (Data.Account.fromLogin) {
					AcctListActvity.fragment= new MenuInformation();
					AcctListActvity.arrangeMenu();
				} else {
					MainActivity.fragment= new MenuInformation();
					MainActivity.arrangeMenu();
				}
			} else if (button.equalsIgnoreCase("loc") && !Data.Account.xlargeScreen) {
				if (Data.Account.fromLogin) {
					AcctListActvity.fragment= new MenuLocations();
					AcctListActvity.arrangeMenu();
				} else {
					MainActivity.fragment= new MenuLocations();
					MainActivity.arrangeMenu();
				}
			} else if (button.equalsIgnoreCase("mtrread") && !Data.Account.xlargeScreen) {
				if(!MainActivity.meterReadFlag) {
					MainActivity.fragment = new MeterRead();
					Bundle args = new Bundle();
					args.putString("mbrsep", mbrsep);
					args.putInt("position", pos);
					args.putString("metrDtsData", strRes);
					MainActivity.fragment.setArguments(args);
					MainActivity.arrangeMenu();
				} else {
					i = new Intent(context, MainActivity.class);
					i.putExtra("metrDtsData", strRes);
					launchQuickLinkActivity(i);
				}
			} else if (button.equalsIgnoreCase("estimatebill") && !Data.Account.xlargeScreen) {
				if(!MainActivity.estmtBillFlag) {
					MainActivity.fragment = new EstimateBill();
					Bundle args = new Bundle();
					args.putString("mbrsep", mbrsep);
					args.putInt("position", pos);
					args.putString("metrDtsData", strRes);
					MainActivity.fragment.setArguments(args);
					// A one-shot flag: it is cleared here and selects arrangeMenu2 instead of
					// arrangeMenu.
					if (EstimateBillDtls.estiamateAgain) {
						EstimateBillDtls.estiamateAgain = false;
						MainActivity.arrangeMenu2();
					} else {
						MainActivity.arrangeMenu();
					}
				} else {
					i = new Intent(context, MainActivity.class);
					i.putExtra("metrDtsData", strRes);
					launchQuickLinkActivity(i);
				}
			} else if (button.equalsIgnoreCase("alerts") && !Data.Account.xlargeScreen) {
				MainActivity.fragment = new MyAlert();
				Bundle args = new Bundle();
				args.putString("mbrsep", mbrsep);
				args.putInt("position", pos);
				args.putString("metrDtsData", strRes);
				MainActivity.fragment.setArguments(args);
				MainActivity.arrangeMenu2();
			}
		} else {
			// alertmessage resets some of the flags itself before the dialog shows.
			alertmessage();
			return;
		}
	}
	
	private void launchQuickLinkActivity(Intent i) {
		// The selected account position is written to Data.Account, to the shared AccountDtls and
		// to MainActivity's statics, so that all three agree before MainActivity starts.
		Data.Account.position = pos;
		accountDtls.setPosition(pos);
		MainActivity.pos = pos;
		// pos must be a valid index into the member list; with the default 0, the first member is
		// used.
		MainActivity.mbrsep = ((AccountMember) accountDtls.getMemberList().get(pos)).getMemberSep();
		Data.Account.membersep = ((AccountMember) accountDtls.getMemberList().get(pos)).getMemberSep();
		i.putExtra("mbrsep", ((AccountMember) accountDtls.getMemberList().get(pos)).getMemberSep());
		i.putExtra("position", pos);
		// The PaymentHistory XML extra is replaced under the same key by the parsed String[][]
		// array, because putExtras overwrites matching keys.
		if (i.hasExtra("PaymentHistory")) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("PaymentHistory", parsePaymentHistory(i.getStringExtra("PaymentHistory")));
			i.putExtras(bundle);
		}
		context.startActivity(i);
	}

	private void alertmessage() {
		// Not cancellable; the OK button only dismisses the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setCancelable(false);
		// Each matching flag calls setMessage again, so the last one checked decides the text; for
		// example, flag and comerr both true show the communication failure message.
		if (errHandling) {
			builder.setMessage(errMessage);
			errHandling = false;
		}
		if (flag) {
			builder.setMessage("No Billing Inquiry Information available for this account.");
		}
		if(billerr) {
			builder.setMessage("This feature is currently unavailable due to system maintenance. Please try again later.");
		}
		if(flag1) {
			builder.setMessage("No records exist for the account.");
		}
		if(comerrphis) {
			builder.setMessage("There is an exception in retrieving data from server.");
		}
		if(version) {
			builder.setMessage("Version Incompatibility");
			version = false;
		}
		// errMsgfrmSrv is shown only when regflag is false.
		if(flag2 || comerr) {
			builder.setMessage("Communication failure with Server. Please try later.");
		} if(regflag) {
			builder.setMessage("Successfully Registered");
		} else if(errMsgfrmSrv) {
			builder.setMessage(errMsgFrmServer);
			errMsgfrmSrv = false;
		}
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {}
		});
		// Only errHandling, version, errMsgfrmSrv and comerr are reset here; the other flags keep
		// their values.
		comerr = false;
		builder.show();
	}

	private String[][] parsePaymentHistory(String Xml) {
        // Stays null if parsing fails before the array is allocated.
        String [][] arr = null;
        String [] der = new String [] {"paymentDate", "amount", "mbrFee", "deposit", "otherDeposit",
                                       "checkNumber", "ccAuthCode", "batch", "district"};
        try {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        DocumentBuilder b = factory.newDocumentBuilder();
        InputSource is = new InputSource();
        is.setCharacterStream(new StringReader(Xml));
        Document doc = b.parse(is);
        doc.getDocumentElement().normalize();
        doc.getElementsByTagName("data").item(0);
        NodeList lNodeList = doc.getElementsByTagName("listItem");
        // One row per listItem element and one column per name in der, in that order.
        arr = new String[lNodeList.getLength()][der.length];
        Node passn;
        for(int k = 0; k < lNodeList.getLength(); k++) {
        passn = (Node)lNodeList.item(k);
        if (passn.getNodeType() == Node.ELEMENT_NODE) {
        Element passr = (Element)passn; 
        NodeList list;
        for(int j = 0; j < der.length; j++) {
        list = passr.getElementsByTagName(der[j]);
        NodeList nl = ((Element)list.item(0)).getChildNodes();
        // An element with no child node becomes "EMPTY"; otherwise only its first child's value is
        // kept. For example, an empty amount element gives row {date, "EMPTY", ...}.
        if(nl.getLength() > 0) {
        arr[k][j] = ((Node)nl.item(0)).getNodeValue();
        } else {
        arr[k][j] = "EMPTY";
        }
        }
        }
        }
        }catch(Exception e) {
        // On failure a toast shows the message and the array is returned as filled so far, so rows
        // not yet reached hold nulls.
        Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return arr;
    }
}
