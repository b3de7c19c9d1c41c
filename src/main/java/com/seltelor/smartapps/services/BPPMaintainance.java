/*
 * Runs the server's ISBPPMaintenance check before a payment screen opens, then either alerts the
 * user or navigates to the payment view. onPreExecute shows a progress dialog titled for the
 * current MainActivity.isOneTimePay mode, and doInBackground calls the service and parses the
 * reply. The reply is read into comErr, bppMaintence, errMsg and strRes, and onPostExecute reads
 * those same fields back on the UI thread. A success reply stores or clears the payment token in
 * BPPMaintenancePojo. intntValues must supply "position", and the phone-sized path also needs
 * "mbrsep".
 */
package com.seltelor.smartapps.services;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.seltelor.smartapps.AutoPay;
import com.seltelor.smartapps.Data;
import com.seltelor.smartapps.MainActivity;
import com.seltelor.smartapps.OneTimePay;
import com.seltelor.smartapps.PayByDraft;
import com.seltelor.smartapps.R;
import com.seltelor.smartapps.network.ServiceConnection;
import com.seltelor.smartapps.pojo.AccountDtls;
import com.seltelor.smartapps.pojo.AppSettingsPOJO;
import com.seltelor.smartapps.pojo.AppSharedPreferences;
import com.seltelor.smartapps.pojo.BPPMaintenancePojo;
import com.seltelor.smartapps.util.AlertBoxes;
import com.seltelor.smartapps.util.UtilMethods;
import com.seltelor.smartapps.xlarge.AutoPay_xlarge;
import com.seltelor.smartapps.xlarge.OneTimePay_xlarge;

import java.util.HashMap;

public class BPPMaintainance extends AsyncTask<Integer, Integer, Integer> {
	ProgressDialog dialog;
	ServiceConnection client;
	UtilMethods utils;
	HashMap<String, Object> intntValues;
	private AppSharedPreferences sharedPreferences;

	private AppSettingsPOJO appSettings;
	private AccountDtls accountDtls;
	Context context;

	/**
	 * comErr routes onPostExecute to an alert of errMsg. Both flags start false, so a reply with
	 * no readable payStatusCode still leads to navigation.
	 */
	boolean comErr=false,bppMaintence=false;;
	String errMsg="";

	public BPPMaintainance(Context context, HashMap<String, Object> intntValues) {
		this.context = context;
		dialog = new ProgressDialog(context);
		this.intntValues = intntValues;
		utils = new UtilMethods(context);
		appSettings= AppSettingsPOJO.getAppSetings();
		accountDtls= AccountDtls.getAccountDtls();
		sharedPreferences = AppSharedPreferences.getSharedPreferences(context);

	}

	@Override
	public void onPreExecute() {	
		// If the mode matches none of the three strings, the dialog keeps no title.
		if(MainActivity.isOneTimePay.equals("OneTimePay"))
			{
			dialog.setTitle(context
					.getString(R.string.oneTimePayment));	
			}
		else if(MainActivity.isOneTimePay.equals("AutoPay")){
			dialog.setTitle("Auto Pay");
		}
		else if(MainActivity.isOneTimePay.equals("DraftPay")){
			dialog.setTitle("Draft Pay");
		}
		dialog.setMessage("Please wait...");
		dialog.show();

	}

	@Override
	protected Integer doInBackground(Integer... params) {
		UtilMethods methodsObject= new UtilMethods(context);
		// The SOAP action is the tempuri namespace with the method name appended. The host is read
		// from shared preferences on each run.
		client = new ServiceConnection(context,sharedPreferences.getHost(),
				"ISBPPMaintenance", "http://tempuri.org/" + "ISBPPMaintenance");

		try {

			client.Execute();
		} catch (Exception e) {
			comErr = true;
			errMsg = "Communication failure with Server. Please try later.";
		}
		// Because of short-circuiting, getErrorStatus is only consulted when Execute did not
		// throw.
		if (!comErr && !client.getErrorStatus()) {
			strRes = client.getResponse();

			// An edit element carries a server message. Its text becomes the alert, and setting
			// comErr stops navigation.
			if (strRes.contains("<edit>")) {
				try {
					bppMaintence = true;
					comErr=true;
					errMsg = utils.getTheNodeValue(strRes, "edit");					
				} catch (Exception ee) {
					errMsg = "Communication failure with Server. Please try later.";
					comErr=true;
				}
			}
			else{
				BPPMaintenancePojo bppPojo = BPPMaintenancePojo.getBPPMaintenancePojo(context);
				String isSuccess="";
				boolean isBpp = false;
				// If payStatusCode cannot be read, isBpp stays false and the reply counts as no
				// maintenance, so navigation proceeds.
				try
				{
					isSuccess=methodsObject.getTheNodeValue(strRes,"payStatusCode").trim();
					isBpp=true;
				}
				catch (Exception e) {


				}
				if(isBpp){

					// Codes 01, 03 and 98 are successes: 01 stores the token, while 03 and 98
					// clear it. Any other code, e.g. "05", sets bppMaintence and comErr, and the
					// paymentToken node's text is shown as the alert.
					if(isSuccess.equals("01"))
					{
						bppPojo.setPaymentToken(methodsObject.getTheNodeValue(strRes,"paymentToken").trim());
					}
					else if(isSuccess.equals("03")||isSuccess.equals("98"))
					{
						bppPojo.setPaymentToken("");
					}
					if(isSuccess!=null && (isSuccess.equals("01")||isSuccess.equals("03")||isSuccess.equals("98"))){
						bppMaintence=false;

					}
					else{
						bppMaintence=true;
						comErr=true;
						errMsg=methodsObject.getTheNodeValue(strRes,"paymentToken").trim(); 
					}
				}
				else{
					bppMaintence=false;

				}

			}
		} else {
			comErr = true;
			errMsg = "Communication failure with Server. Please try later.";
		}

		// The result is ignored; onPostExecute works only from the fields.
		return null;
	}

	@Override
	public void onPostExecute(Integer result) {
		// The dialog is dismissed first so that any alert or new screen is not hidden behind it.
		dialog.dismiss();
		if (comErr) {
			AlertBoxes alert = new AlertBoxes();
			alert.alertUtil(context, errMsg);
		} else if(!bppMaintence && !bppMaintence){
			  // Any one of these setting pairs blocks Auto Pay with a fixed message. For example,
			  // getDisableCreditCard() true together with getEcheck() 0 matches the first pair.
			  // DraftPay never enters this check or the next one.
			  if(MainActivity.isOneTimePay.equals("AutoPay")&&(
					  (appSettings.getDisableCreditCard()&&appSettings.getEcheck()==0)
					  ||(appSettings.getDisableCreditCard()&&appSettings.getAutoPayFlag()==3)
					  ||(appSettings.getEcheck()==0&&appSettings.getAutoPayFlag()==2)
					  ||(appSettings.getAutoPayCCEnabled()==0&&appSettings.getAutoPayFlag()==3)
					  ||(appSettings.getAutoPayECEnabled()==0&&appSettings.getAutoPayFlag()==2)
					  ||(appSettings.getAutoPayECEnabled()==0&&appSettings.getDisableCreditCard())
					  ||(appSettings.getAutoPayCCEnabled()==0&&appSettings.getEcheck()==0))){
				  new AlertBoxes().alertUtil(context, "Auto Pay is currently disabled. Please try again later.");
			  }
			  else if(MainActivity.isOneTimePay.equals("OneTimePay")&&(
					  (appSettings.getDisableCreditCard()&&appSettings.getEcheck()==0)
					  ||(appSettings.getDisableCreditCard()&&appSettings.getOneTimePayFlag()==3)
					  ||(appSettings.getEcheck()==0&&appSettings.getOneTimePayFlag()==2)
					  ||(appSettings.getOneTimePayCCEnabled()==0&&appSettings.getOneTimePayFlag()==3)
					  ||(appSettings.getOneTimePayECEnabled()==0&&appSettings.getOneTimePayFlag()==2)
					  ||(appSettings.getOneTimePayECEnabled()==0&&appSettings.getDisableCreditCard())
					  ||(appSettings.getOneTimePayCCEnabled()==0&&appSettings.getEcheck()==0))){
				  new AlertBoxes().alertUtil(context, "One-time Payment is currently disabled. Please try again later.");
			  }
			  else if(MainActivity.isOneTimePay.equals("AutoPay")&&appSettings.getAutoPayFlag()==-1)
			  {
				  new AlertBoxes().alertUtil(context, appSettings.getAutoPayFlagMsg());
			  }
			  else if(MainActivity.isOneTimePay.equals("OneTimePay")&&appSettings.getOneTimePayFlag()==-1)
			  {
				  new AlertBoxes().alertUtil(context, appSettings.getOneTimeFlagMessage());
			  }else if(!bppMaintence){
			  // Large screens open a separate activity. Any mode other than OneTimePay, including
			  // DraftPay, opens AutoPay_xlarge.
			  if(Data.Account.xlargeScreen)
			  {
				  Intent in=null;
				  if(MainActivity.isOneTimePay.equals("OneTimePay"))
				  {
					   in = new Intent(context,
							  OneTimePay_xlarge.class);	
				  }
				  else
				   in = new Intent(context,
						AutoPay_xlarge.class);	
				 // A bad or missing position is only logged, and the activity still starts without
				 // the member extras.
				 try {
						int position = Integer.parseInt(intntValues.get("position")
								.toString());
						in.putExtra("mbrsep", accountDtls.getMemberList().get(position).getMemberSep());
						in.putExtra("position",position); 
					} catch(Exception e) {
						e.printStackTrace();
					}

					context.startActivity(in);
			  }
			  else
			  {
			
				 
				// On smaller screens the shared MainActivity.fragment is replaced according to the
				// mode.
				if(MainActivity.isOneTimePay.equals("OneTimePay"))
				{
					MainActivity.fragment = new OneTimePay();
				}
				else if(MainActivity.isOneTimePay.equals("AutoPay"))
				{
					MainActivity.fragment = new AutoPay();
				}
				else if(MainActivity.isOneTimePay.equals("DraftPay"))
				{
					MainActivity.fragment = new PayByDraft();
				}
				Bundle args = new Bundle();
				// Unlike the large-screen path, both keys are read without a guard here, so a
				// missing value throws.
				args.putString("mbrsep", intntValues.get("mbrsep").toString());
				args.putInt("position",
						Integer.parseInt(intntValues.get("position").toString()));
                   // When any of these MainActivity flags is set, MainActivity is relaunched
                   // through launchQuickLinkActivity. Otherwise the fragment gets args and the
                   // menu is rearranged in place.
                   if(MainActivity.autoPay||MainActivity.oneTimePay||MainActivity.paybydraft){
	
                	   Intent intent = new Intent(context, MainActivity.class);
                	   launchQuickLinkActivity(intent);

				     }
                   else{
					MainActivity.fragment.setArguments(args);
					MainActivity.arrangeMenu2();
				}
			  	}
			   }
		} 

	}
	/**
	 * Stores the chosen position in Data.Account, AccountDtls and MainActivity statics so the
	 * relaunched activity shows the same member. The member sep comes from AccountDtls' member
	 * list at that index, not from intntValues.
	 */
	private void launchQuickLinkActivity(Intent in) {
		int position = Integer.parseInt(intntValues.get("position")
				.toString());
		Data.Account.position = position;
		accountDtls.setPosition(position);
		MainActivity.pos = position;
		MainActivity.mbrsep = accountDtls.getMemberList().get(position).getMemberSep();
		Data.Account.membersep = accountDtls.getMemberList().get(position).getMemberSep();
		in.putExtra("mbrsep", accountDtls.getMemberList().get(position).getMemberSep());
		in.putExtra("position",position);		
		context.startActivity(in);
	}

	/**
	 * Holds the raw reply; it is set only when the call reported no error.
	 */
	String strRes;
}
