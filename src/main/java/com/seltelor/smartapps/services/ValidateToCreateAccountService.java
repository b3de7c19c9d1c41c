/*
 * Validates account details with the server before an account is created. onPreExecute shows a
 * progress dialog that cannot be cancelled. doInBackground sends the account number, telephone,
 * ssn and account type as simple parameters, passes any readable response to the listener's parse
 * method on the background thread, and flags an error node. onPostExecute dismisses the dialog and
 * either shows an error alert or calls onGetAccountOverviewComplete.
 */
package com.seltelor.smartapps.services;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.seltelor.smartapps.network.ServiceConnection;
import com.seltelor.smartapps.pojo.AppSharedPreferences;
import com.seltelor.smartapps.util.AlertBoxes;
import com.seltelor.smartapps.util.UtilMethods;

public class ValidateToCreateAccountService extends AsyncTask<String, String, String> {

    private String str_accountNum;
    private String str_phoneNum;
    private String str_accountType;
    private String str_ssn_tax;
    private Context cntxt;
    private ValidateToCreateAccountServiceListener listener;
    private AppSharedPreferences sharedPreferences;
    /**
     * Set on a connection exception or when the response carries an error node; it selects the
     * alert branch in onPostExecute.
     */
    private boolean comErr;    //Server Communication Error
    private String errMsg = "Communication failure with Server.";
    private String strRes;
    private ProgressDialog dialog;
    private String serviceName = null;
    ServiceConnection client;


    public interface ValidateToCreateAccountServiceListener {
         void onGetAccountOverviewComplete();

        void parseGetAccountOverviewResponse(String response);
    }

    public ValidateToCreateAccountService(Context cntxt, String accountNum, String phoneNum, String accountType, String ssn, ValidateToCreateAccountServiceListener listener) {
        this.str_accountNum = accountNum;
        this.str_phoneNum = phoneNum;
        this.str_accountType = accountType;
        this.str_ssn_tax = ssn;
        this.comErr = false;
        this.cntxt = cntxt;
        this.dialog = new ProgressDialog(cntxt);
        this.sharedPreferences = AppSharedPreferences.getSharedPreferences(cntxt);
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        dialog.setMessage("Please wait...");
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            serviceName = "ValidateToCreateAccount";
            client = new ServiceConnection(cntxt, sharedPreferences.getHost(), serviceName, "http://tempuri.org/" + serviceName);
            client.AddParam("accountNumber", str_accountNum);
            client.AddParam("telephone", str_phoneNum);
            client.AddParam("ssn", str_ssn_tax);
            client.AddParam("isResidential", str_accountType);
            client.Execute();
            strRes = client.getResponse();
        } catch (Exception e) {
            e.printStackTrace();
            comErr = true;
            errMsg = "Communication failure with Server. Please try later.";
        }

        // comErr is tested first, so the client is never dereferenced after its constructor threw
        // and left it null.
        if (!comErr && !client.getErrorStatus()) {
            strRes = client.getResponse();
             // The listener receives every readable response, including ones with an error node,
             // before the error check, and is called on the worker thread.
             listener.parseGetAccountOverviewResponse(strRes);
            UtilMethods utilities = new UtilMethods(cntxt);
            if (strRes.contains("<error>")) {
                try {
                    errMsg = utilities.getTheNodeValue(strRes, "error");
                    comErr = true;
                } catch (Exception e) {
                    comErr = true;
                    errMsg = "Communication failure with Server. Please try later.";
                }
            }
        }
        // Returns null when the request threw, since strRes was never assigned.
        return strRes;
    }

    @Override
    protected void onPostExecute(String result) {
        AlertBoxes box = new AlertBoxes();
        if (dialog.isShowing())
            dialog.dismiss();

        try {
            // An error node is shown through handleEditMsgs on the raw response, not through the
            // errMsg extracted in doInBackground; comErr alone covers connection failures.
            if (strRes != null && strRes.contains("<error>")) {
                UtilMethods utilities = new UtilMethods(cntxt);
                box.alertUtil(cntxt, utilities.handleEditMsgs(strRes));
            } else if (comErr) {
                box.alertUtil(cntxt, errMsg);
            } else {
                 // Reached when neither an error node nor comErr is present, including when the
                 // client reported an error status without throwing.
                 listener.onGetAccountOverviewComplete();


            }
        } catch (Exception e) {
            // Exceptions from showing the alert or from the listener are only printed, so the
            // dialog is already dismissed and no callback follows.
            e.printStackTrace();
        }
    }
}
