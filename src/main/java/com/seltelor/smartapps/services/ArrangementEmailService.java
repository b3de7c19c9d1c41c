/*
 * Sends the current payment arrangement summary by email on a background thread. The request is
 * built from the shared PaymentArrangementsWithRulesInfo installments plus the member sep and
 * email addresses in inputData. onPostExecute then shows either a plain error alert or a result
 * dialog; after a successful send, that dialog's OK button navigates back to account info.
 */
package com.seltelor.smartapps.services;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.seltelor.smartapps.AccountInfo;
import com.seltelor.smartapps.AcctListActvity;
import com.seltelor.smartapps.Data;
import com.seltelor.smartapps.MainActivity;
import com.seltelor.smartapps.network.ServiceConnection;
import com.seltelor.smartapps.params.SendMailInfo;
import com.seltelor.smartapps.pojo.AppSharedPreferences;
import com.seltelor.smartapps.pojo.PaymentArrangementsWithRulesInfo;
import com.seltelor.smartapps.util.AlertBoxes;
import com.seltelor.smartapps.util.UtilMethods;
import com.seltelor.smartapps.util.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.custom.ksoap2.serialization.PropertyInfo;

public class ArrangementEmailService extends AsyncTask<String, String, String>{
	Context cntxt;
	ServiceConnection client;
	public HashMap<String, Object> inputData;
	private PaymentArrangementsWithRulesInfo payArangementsPojo;
	private AppSharedPreferences sharedPreferences;
	public String serviceName=null;
	public String methodName;
	public String strRes;
	public boolean editShn=false;
	ProgressDialog dialog;
	boolean emailStatus, comErr;
	String errMsg ="Communication failure with Server.";
	private AlertDialog.Builder emailAlert;
	private String mbrsep;

	/**
	 * inputData must hold "mbrsep" and "Email1"; "position" is needed only by the OK listener
	 * after a successful send. emailAlert is prepared here so its OK button is bound to
	 * okayListener.
	 */
	public ArrangementEmailService(Context cntxt, HashMap<String, Object> inputData) {
		emailAlert = new AlertDialog.Builder(cntxt);
		emailAlert.setTitle(Utils.getApplicationName(cntxt));
		emailAlert.setNegativeButton("Ok", okayListener);
		comErr = false;
		this.cntxt = cntxt;
		dialog = new ProgressDialog(this.cntxt);
		editShn=false;
		this.inputData = inputData;
		payArangementsPojo = PaymentArrangementsWithRulesInfo.getPayArrangementsPojo(cntxt);
		sharedPreferences = AppSharedPreferences.getSharedPreferences(cntxt);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		dialog.setTitle("Arrangements");
		dialog.setMessage("Please wait...");
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	@Override
	protected String doInBackground(String... params) {
		try {
			// An empty installment list makes get(0) below throw; the catch turns that into the
			// communication-failure alert.
			int installments = payArangementsPojo.getInstallments().size();
			client = new ServiceConnection(cntxt, sharedPreferences.getHost(),
					"SendArrangementsEmail","http://tempuri.org/SendArrangementsEmail");
			SimpleDateFormat ft = new SimpleDateFormat ("yyyy-MM-dd'T'hh:mm:ss");
			SendMailInfo emailInfo = new SendMailInfo();
			// Property slots carry the installment count, the first and last installment dates,
			// the member sep as a long, both emails and the arrangement amount as text.
			emailInfo.setProperty(0, installments);
			emailInfo.setProperty(1, payArangementsPojo.getInstallments().get(0).getDate());
			emailInfo.setProperty(2, payArangementsPojo.getInstallments().get(installments-1).getDate());
			// Dashes are stripped before parsing, for example "12-345" becomes 12345; any other
			// non-digit makes parseLong throw, which is caught below.
			emailInfo.setProperty(3,  Long.parseLong(inputData.get("mbrsep").toString().replace("-", "")));
			emailInfo.setProperty(4,  inputData.get("Email1"));
			// String concatenation turns a missing Email2 into the text "null".
			emailInfo.setProperty(5,  inputData.get("Email2")+"");
			emailInfo.setProperty(6, payArangementsPojo.getArrangementAmount()+"");

			ArrayList<PropertyInfo> pi_list = new ArrayList<PropertyInfo>();
			PropertyInfo rule = new PropertyInfo();
			rule.setName("sendMailInfo");
			rule.setValue(emailInfo);
			rule.setType(emailInfo.getClass());
			pi_list.add(rule);

			client.executeComplexRequest(pi_list, "SendMailInfo",
					new SendMailInfo().getClass());
			client.Execute();
			strRes = client.getResponse();
		}catch(Exception ue){
			ue.printStackTrace();
			comErr = true;
			errMsg = "Communication failure with Server. Please try later.";
		}
		// Always returns null; onPostExecute reads the strRes field instead.
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		AlertBoxes alert = new AlertBoxes();	
		if(dialog.isShowing()){
			dialog.dismiss();
		}
		String errData=null;
		UtilMethods utils=new UtilMethods(cntxt);
		try{
			// Failures and any error or edit response use the plain alert. Only a result response
			// uses emailAlert and sets emailStatus, which the OK listener checks.
			if(comErr){
				alert.alertUtil(cntxt, errMsg);
				editShn=true;
			}else if(strRes.contains("<error>")||strRes.contains("<edit>")){
				errData=utils.handleEditMsgs(strRes);
				alert.alertUtil(cntxt, errData);
				editShn=true;
			}else if(strRes.contains("<edit>")){
				errData=utils.getTheNodeValue(strRes, "edit");
				emailAlert.setMessage(errData);
				emailAlert.show();
			}else if(strRes.contains("<result>")){
				errData=utils.getTheNodeValue(strRes, "result");
				emailAlert.setMessage(errData);
				emailAlert.show();
				emailStatus=true;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Reads month/day/year. A two-digit year takes the century of the current year, so "3/7/25" in
	 * 2024 becomes 2025, then Date(125, 2, 7), formatted as "2025-03-07T12:00:00" because hh
	 * prints midnight as 12.
	 */
	private String getKspDate(String date){
		Calendar calendar = Calendar.getInstance();

		String[] temp = date.split("/");
		int year = 0;
		if(temp[2].length() > 2){
			year = Integer.parseInt(temp[2]);
		}
		else{
			String systemYear = ""+calendar.get(Calendar.YEAR);
			systemYear = systemYear.substring(0,2);
			year = Integer.parseInt(systemYear+temp[2]);
		}

		year = year - 1900;

		SimpleDateFormat ft = new SimpleDateFormat ("yyyy-MM-dd'T'hh:mm:ss");

		Date d = new Date(year, Integer.parseInt(temp[0])-1, Integer.parseInt(temp[1]));
		return ft.format(d);
	}

	/**
	 * Navigates only after a successful send. Large screens start AcctListActvity with position as
	 * an int; others set an AccountInfo fragment with position as a string and call arrangeMenu2.
	 */
	private DialogInterface.OnClickListener okayListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int id) {
			if(emailStatus){
				if(Data.Account.xlargeScreen){
					Intent i=new Intent(cntxt, AcctListActvity.class);
					i.putExtra("mbrsep", inputData.get("mbrsep").toString());
					i.putExtra("position", Integer.parseInt(inputData
							.get("position").toString()));
					cntxt.startActivity(i);
				}else{
					MainActivity.fragment=new AccountInfo();
					Bundle b = new Bundle();
					b.putString("mbrsep", inputData.get("mbrsep").toString());
					b.putString("position", inputData.get("position").toString());
					MainActivity.fragment.setArguments(b);
					MainActivity.arrangeMenu2();
				}
			}
		}
	};

}
