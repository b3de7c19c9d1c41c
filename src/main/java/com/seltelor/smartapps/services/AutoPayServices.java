/*
 * Runs one auto-pay web-service call off the UI thread and turns its XML reply into the text of a
 * user alert. The caller's map supplies the method name, pay type and either an encrypted payload
 * or a member number. doInBackground keeps the reply in the static strRes and sets errMsg and
 * comErr. onPostExecute then reads those fields to pick the alert and where its button leads.
 * After an update, the static addedActs and rmvdActs lists shape the confirmation text.
 */
package com.seltelor.smartapps.services;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;

import com.seltelor.smartapps.Data;
import com.seltelor.smartapps.MainActivity;
import com.seltelor.smartapps.cryptingUtil.CryptingUtil;
import com.seltelor.smartapps.network.ServiceConnection;
import com.seltelor.smartapps.pojo.AppSharedPreferences;
import com.seltelor.smartapps.util.AlertBoxes;
import com.seltelor.smartapps.util.MenuUtils;
import com.seltelor.smartapps.util.UtilMethods;
import com.seltelor.smartapps.util.Utils;
import com.seltelor.smartapps.xlarge.AccountInfo_xlarge;

import java.util.ArrayList;
import java.util.HashMap;

public class AutoPayServices extends AsyncTask<Integer, Integer, String> {

	public ProgressDialog dialog;
	HashMap<String, Object> inputData;
	ServiceConnection client;
	/**
	 * Holds whatever text the final alert shows, including success confirmations, not only
	 * failures.
	 */
	String errMsg="Communication failure with Server.";
	Context cntxt;
	/**
	 * True whenever an alert should follow, success included; onPostExecute shows nothing while it
	 * stays false.
	 */
	boolean comErr;
	/**
	 * Static, so every instance reads the same lists; only the UpdateAutoPayByType success path
	 * uses them.
	 */
	public static ArrayList<String> addedActs, rmvdActs;
	UtilMethods util;
	String succesMsg;
	String mbrsep;
	int pos,buttonlength;
	private AppSharedPreferences sharedPreferences;

	public AutoPayServices(Context cntxt, HashMap<String, Object> inputData) {
		this.inputData = inputData;
		comErr = false;
		this.cntxt = cntxt;
		dialog = new ProgressDialog(this.cntxt);
		this.inputData = inputData;
		util=new UtilMethods(cntxt);
		sharedPreferences = AppSharedPreferences.getSharedPreferences(cntxt);
	}

	@Override
	protected void onPreExecute() {
		// The dialog is shown only for methods other than GetAutoPayDataByType, so a data fetch
		// runs without a visible spinner.
		dialog = new ProgressDialog(cntxt);
		dialog.setTitle("Auto Pay");
		dialog.setMessage("Please wait...");
		if (!inputData.get("method").equals("GetAutoPayDataByType"))	
		{
			dialog.show();
		}
	}

	@Override
	protected String doInBackground(Integer... params) {
		try {
			// The SOAP action is built from the method name, so each value of "method" selects one
			// service operation.
			client = new ServiceConnection(cntxt,
					sharedPreferences.getHost(),
					inputData.get("method").toString(), "http://tempuri.org/"
							+ inputData.get("method").toString());
			if (!inputData.get("method").equals("GetAutoPayDataByType")) {
				// The payload is encrypted before sending, and prePayFlag is always sent as the
				// string "true".
				String data = CryptingUtil.encrypt(inputData.get("inputData").toString());
				client.AddParam("inputData", data);

				client.AddParam("AutoPayType", inputData.get("payType")
						.toString());
				client.AddParam("prePayFlag", true + "");
				client.Execute();
			} else {
				// Only the part before the first dash becomes the member number, e.g. "1234-5"
				// sends "1234".
				String[] strs = inputData.get("mbrsep").toString().split("-");
				client.AddParam("MemberNumber", strs[0].replace("-", ""));
				client.AddParam("AutoPayType", inputData.get("payType")
						.toString());
				client.AddParam("prePayFlag", true + "");
				client.Execute();
			}
		} catch (Exception e) {
			try {
				comErr = true;
				errMsg = "Communication failure with Server. Please try later.";
			} catch (Exception e1) {
				comErr = true;
				errMsg = "Communication failure with Server. Please try later.";
			}
		}
		// On any failure strRes is set to null, so onPostExecute skips the success branch and
		// shows the plain failure text.
		if (comErr || client.getErrorStatus()) {
			comErr = true;
			errMsg = "Communication failure with Server. Please try later.";
			strRes = null;
		} else {
			strRes = client.getResponse();
			// A fetch reply arrives encrypted and is decrypted here so its tags can be tested; it
			// is encrypted again before returning.
			if (inputData.get("method").equals("GetAutoPayDataByType")) {
				try {
					strRes = CryptingUtil.decrypt(strRes);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Tags are tested in a fixed order, so a reply holding both <result> and <error> is
			// handled as a result.
			if (strRes.contains("<result>")) {
				succesMsg = "";
				try {
					// If the result node cannot be read, succesMsg stays empty and the
					// confirmation starts with a bare newline.
					succesMsg = util.getTheNodeValue(strRes, "result");
				} catch (Exception e) {

				}

				// An update builds its text from the account lists, a delete shows the server
				// text, and any other method keeps the current errMsg.
				if (inputData.get("method").equals("UpdateAutoPayByType")) {
					genrtEditMsgForUpdtAndDel();

				} else if (inputData.get("method").equals(
						"DeleteAutoPayByType")) {
					errMsg = succesMsg;
				}
				// Set on success too, so that onPostExecute shows the confirmation.
				comErr = true;
			} else if (strRes.contains("<error>")) {
				try {
					errMsg = util.getTheNodeValue(strRes, "error");
					comErr = true;
				} catch (Exception e) {
					comErr = true;
					errMsg = "Communication failure with Server. Please try later.";
				}
			}

			else if (strRes.contains("<edit>")) {
				handleEditMsgs();
			}
		}
		// The fetch result is returned, and left in strRes, in encrypted form.
		if (inputData.get("method").equals("GetAutoPayDataByType")) {
			try {
				strRes = CryptingUtil.encrypt(strRes);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return strRes;
	}

	@Override
	protected void onPostExecute(String result) {
		if (dialog != null) {
			if (dialog.isShowing())
				dialog.dismiss();
		}
		// A reply with none of the three tags leaves comErr false, so no alert appears.
		if (comErr) {
			AlertBoxes alert = new AlertBoxes();
			// This branch is the success case: a <result> reply for any method except the fetch,
			// whose strRes is encrypted by now anyway.
			if (strRes != null && strRes.contains("<result>")&&!inputData.get("method").equals("GetAutoPayDataByType")) {
				// after a successful change, the alert leads back to the account info
				if(Data.Account.xlargeScreen)
				{
					// Position must parse as an int or a NumberFormatException ends onPostExecute
					// before the alert.
					Intent in=new Intent(cntxt,AccountInfo_xlarge.class);
					in.putExtra("mbrsep",inputData.get("mbrsep").toString());
					in.putExtra("position",Integer.parseInt(inputData.get("position").toString()));				
					alert.alertUtilOKCancel(cntxt, errMsg,in,null,false);
				}
				else
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(cntxt);
					builder.setTitle(Utils		
							.getApplicationName(cntxt))
							.setMessage(errMsg)
							.setCancelable(false)
							.setPositiveButton(
									"OK",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
											
											// Navigates with MainActivity.pos rather than the
											// position from the input map.
											MenuUtils.getInstance().navigateToAccountInfo(cntxt,MainActivity.pos);
										}
									});
							builder.show();
                }
			} else {
				// Server messages containing "Error while" get a button leading back to account
				// info instead of a plain OK.
				if (errMsg.contains("Error while")) {
					AlertDialog.Builder builder = new AlertDialog.Builder(cntxt);
					builder.setTitle(
							Utils.getApplicationName(cntxt)).setMessage(
									errMsg).setCancelable(false).setPositiveButton(
											"Back To Home",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int whichButton) {
													MenuUtils.getInstance().navigateToAccountInfo(cntxt,MainActivity.pos);
												}
											});
					AlertDialog alertdialog = builder.create();
					 alertdialog.setOnShowListener(new DialogInterface.OnShowListener() {
						
						@Override
						public void onShow(DialogInterface arg0) {
							// The button exists only once the dialog is shown, so setAllCaps runs
							// in onShow.
							alertdialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).setAllCaps(false);
						}
					});
					 alertdialog.show();
				} else
					alert.alertUtil(cntxt, errMsg);
			}
		}
	}
	
	/**
	 * Both lists non-empty gives the combined text; otherwise added wins over removed, and with
	 * neither only the server text shows. Example: addedActs ["A"], rmvdActs empty gives succesMsg
	 * + "\nYour account A has been added to Auto Pay."
	 */
	void genrtEditMsgForUpdtAndDel(){

		if ((rmvdActs != null && rmvdActs.size() > 0) && (addedActs != null && addedActs.size() > 0)){
			genEditWhnAddedAndRemvd();
		}else if (addedActs != null && addedActs.size() == 1){
			errMsg=succesMsg+"\n"+ "Your account " + addedActs.get(0).toString() + " has been added to Auto Pay.";
		}else if (addedActs != null && addedActs.size() > 1){
			genEdtWhnAdded2OrMore();
		}else if (rmvdActs != null && rmvdActs.size() == 1){
			errMsg=succesMsg+"\n"+"Your account " + rmvdActs.get(0).toString() + " has been removed from Auto Pay.";
		}else if (rmvdActs != null && rmvdActs.size() > 1){
			genEdtWhnRmvd2OrMore();
		}else{
			errMsg=succesMsg;
		}

	}
	
	/**
	 * Joins each list with bare commas. Example: added ["A","B"] and removed ["C"] give "...Your
	 * accounts A,B have been added to Auto Pay.\nYour account C has been removed from Auto Pay."
	 */
	void genEditWhnAddedAndRemvd(){
		StringBuffer sbAdded = new StringBuffer();
		for (int i = 0; i < addedActs.size(); i++) {
			if (i == 0)
				sbAdded.append(addedActs.get(i).toString());
			else
				sbAdded.append("," + addedActs.get(i).toString());
		}
		StringBuffer sbRmvd = new StringBuffer();
		for (int i = 0; i < rmvdActs.size(); i++) {
			if (i == 0)
				sbRmvd.append(rmvdActs.get(i).toString());
			else
				sbRmvd.append("," + rmvdActs.get(i).toString());
		}

		if (addedActs.size() == 1) {
			errMsg = succesMsg+"\n"+"Your account " + sbAdded.toString()
					+ " has been added to Auto Pay.";
		} else if (addedActs.size() > 1) {
			errMsg = succesMsg+"\n"+"Your accounts " + sbAdded.toString() + " have been added to Auto Pay.";
		}

		if (rmvdActs.size() == 1) {
			errMsg = errMsg + "\n"+"Your account " + sbRmvd.toString()
					+ " has been removed from Auto Pay.";
		} else if (rmvdActs.size() > 1) {
			errMsg = errMsg + "\n"+"Your accounts " + sbRmvd.toString()
					+ " have been removed from Auto Pay.";
		}
	
	}
	/**
	 * Reached only with two or more added accounts, so the plural wording is always used.
	 */
	void genEdtWhnAdded2OrMore(){
		StringBuffer sbAdded = new StringBuffer();
		for (int i = 0; i < addedActs.size(); i++) {
			if (i == 0)
				sbAdded.append(addedActs.get(i).toString());
			else
				sbAdded.append("," + addedActs.get(i).toString());
		}
		errMsg = succesMsg +"\n"+ "Your accounts " + sbAdded.toString() + " have been added to Auto Pay.";
	}
	/**
	 * Reached only when no accounts were added and two or more were removed.
	 */
	void genEdtWhnRmvd2OrMore(){
		StringBuffer sbRmvd = new StringBuffer();
		for (int i = 0; i < rmvdActs.size(); i++) {
			if (i == 0)
				sbRmvd.append(rmvdActs.get(i).toString());
			else
				sbRmvd.append("," + rmvdActs.get(i).toString());
		}
		errMsg = succesMsg +"\n"+ "Your accounts " + sbRmvd.toString() + " have been removed from Auto Pay.";
	}
	// the edit message may come in any of several nodes; try them in turn
	void handleEditMsgs(){
		// Each fallback runs only when getTheNodeValue throws for the node before it, so the first
		// readable node wins.
		try {
			errMsg = util.getTheNodeValue(strRes, "edit");
			comErr = true;
		} catch (Exception ee) {
			try {
				errMsg = util.getTheNodeValue(strRes, "message");
				comErr = true;
			} catch (Exception ee1) {
				try {
					errMsg = util.getTheNodeValue(strRes, "fullMessage");
					comErr = true;
				}catch(Exception ee12){
					try {
						errMsg = util.getTheNodeValue(strRes, "data");
						comErr = true;
					}catch(Exception ee122){
						try{
							// Last resort: strip the data wrapper and read its message node. When
							// the reply lacks "data", errMsg and comErr stay unchanged and no
							// alert follows.
							if(strRes.contains("data")){
								String stripped = errMsg = strRes.replace("<data>",	"")
										.replace("</data>", "");
								errMsg = util.getTheNodeValue(stripped, "message");
								comErr = true;
							}
						}catch(Exception ee1222){
							comErr = true;
							errMsg = "Communication failure with Server. Please try later.";
						}
					}
				}
			}
		}
	
	}
	/**
	 * Static, so it holds the reply from the most recent call of any instance; it is null after a
	 * transport failure.
	 */
	public static String strRes;
	
}
