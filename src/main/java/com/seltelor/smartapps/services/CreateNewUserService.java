/*
 * Registers a new user by sending the caller's form values to the "CreateNewUser" service on a
 * background thread, then either shows an error alert or tells the listener it has finished.
 * doInBackground sets comErr, errMsg and strRes. onPostExecute reads them after dismissing the
 * progress dialog that the constructor created.
 */
package com.seltelor.smartapps.services;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.seltelor.smartapps.network.ServiceConnection;
import com.seltelor.smartapps.pojo.AppSharedPreferences;
import com.seltelor.smartapps.util.AlertBoxes;
import com.seltelor.smartapps.util.UtilMethods;

import java.util.HashMap;

public class CreateNewUserService extends AsyncTask<String, String, String> {
    ServiceConnection client;
    /**
     * errMsg holds the text shown when comErr is set. It is replaced by the server's <error> text,
     * or by a longer failure message, as failures are detected.
     */
    private String strRes, serviceName = null, errMsg = "Communication failure with Server.";
    private boolean comErr;
    private HashMap<String, String> values = new HashMap<String, String>();
    private ProgressDialog dialog;
    private Context cntxt;
    private CreateNewUserServiceListener listener;
    private AppSharedPreferences sharedPreferences;

    /**
     * The map must use the exact keys read in doInBackground, including the mixed-case "First". A
     * key that is absent makes HashMap.get return null for that parameter.
     */
    public CreateNewUserService(Context context, HashMap<String, String> values, CreateNewUserServiceListener listener) {
        this.values = values;
        comErr = false;
        this.cntxt = context;
        dialog = new ProgressDialog(cntxt);
        sharedPreferences = AppSharedPreferences.getSharedPreferences(cntxt);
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
            serviceName = "CreateNewUser";
            client = new ServiceConnection(cntxt, sharedPreferences.getHost(), serviceName,
                    "http://tempuri.org/" + serviceName);

            client.AddParam("isResidential", values.get("accountType"));
            client.AddParam("accountNumber", values.get("accountNum"));
            client.AddParam("telephone", values.get("phoneNum"));
            client.AddParam("ssn", values.get("ssn"));
            client.AddParam("userName", values.get("userid"));
            client.AddParam("email1", values.get("email1"));
            client.AddParam("email2", values.get("email2"));
            client.AddParam("firstName", values.get("First"));
            client.AddParam("lastName", values.get("last"));
            client.AddParam("middleName", values.get("middle"));
            client.AddParam("password", values.get("password"));

            client.Execute();
            strRes = client.getResponse();

        } catch (Exception e) {
            e.printStackTrace();
            comErr = true;
            errMsg = "Communication failure with Server. Please try later.";
        }

		/*
         * getting the service response.....
		 * 
		 * if response having with <error> tag then,getting error response from
		 * server....
		 */

        if (!comErr) // Error status check
        {
            // Reached only when no exception was thrown, so client is non-null here. A reported
            // error status sets comErr, and the user then sees the generic failure alert.
            if (!client.getErrorStatus()) // Communication status check
            {
                strRes = client.getResponse();
                // The listener gets the raw response before the <error> check, so it receives
                // error responses as well as successful ones.
                listener.parseCreateNewUserResponse(strRes);
                UtilMethods util = new UtilMethods(cntxt);

                if (strRes.contains("<error>")) {
                    try {
                        errMsg = util.getTheNodeValue(strRes, "error");
                        comErr = true;
                    } catch (Exception e) {
                        comErr = true;
                        errMsg = "Communication failure with Server. Please try later.";
                    }
                }
            } else {
                comErr = true;
            }
        }
        return strRes;
    }

    @Override
    protected void onPostExecute(String result) {
        AlertBoxes alert = new AlertBoxes();

        if (dialog.isShowing())
            dialog.dismiss();

        try {

			/*
             * Handling Error Messages from Web service...
			 */
            if (strRes != null && strRes.contains("<error>")) {
                UtilMethods util = new UtilMethods(cntxt);
                alert.alertUtil(cntxt, util.handleEditMsgs(strRes));
            } else if (comErr) {
                alert.alertUtil(cntxt, errMsg);
            } else {
                listener.onCreateNewUserServiceComplete();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public interface CreateNewUserServiceListener {

        void parseCreateNewUserResponse(String response);

        void onCreateNewUserServiceComplete();
    }
}
