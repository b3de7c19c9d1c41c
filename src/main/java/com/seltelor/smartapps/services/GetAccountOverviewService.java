/*
 * Fetches a member's account overview from a remote service off the UI thread while a progress
 * dialog blocks the screen, then checks the reply and reports the outcome. The constructor reads
 * the member number and host, and doInBackground sends the request. It passes the raw reply to the
 * listener's parse callback and then checks it for error or edit nodes or malformed XML, recording
 * any failure in comErr and errMsg. onPostExecute closes the dialog and either shows an alert or
 * calls the completion callback. serviceName and strRes are static, so all instances share them.
 */
package com.seltelor.smartapps.services;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.seltelor.smartapps.network.ServiceConnection;
import com.seltelor.smartapps.pojo.AccountDtls;
import com.seltelor.smartapps.pojo.AppSharedPreferences;
import com.seltelor.smartapps.pojo.ViewPledgesItem;
import com.seltelor.smartapps.util.AlertBoxes;
import com.seltelor.smartapps.util.UtilMethods;

import java.io.StringReader;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

public class GetAccountOverviewService extends AsyncTask<String, String, String> {
    ProgressDialog dialog;
    boolean comErr;
    ViewPledgesItem viewPledgesPojo;
    String errMsg = "Communication failure with Server.";
    HashMap<String, Object> inputData;
    Context cntxt;
    private String mbrNum;
    ServiceConnection client;
    String title;
    public static String serviceName, strRes;
    private GetAccountOverviewServiceListener listener;
    private AccountDtls accountDtls;
    private AppSharedPreferences sharedPreferences;

    public GetAccountOverviewService(Context context, String tilte, HashMap<String, Object> intntValues, GetAccountOverviewServiceListener listener) {
        this.inputData = intntValues;
        this.comErr = false;
        this.cntxt = context;
        dialog = new ProgressDialog(cntxt);
        this.inputData = intntValues;
        // The input map must contain "mbrNum"; a missing key throws NullPointerException here.
        mbrNum = intntValues.get("mbrNum").toString();
        accountDtls = AccountDtls.getAccountDtls();
        sharedPreferences = AppSharedPreferences.getSharedPreferences(cntxt);
        this.listener = listener;
        this.title = tilte;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // The dialog cannot be dismissed by the user, so only onPostExecute closes it.
        dialog.setTitle(this.title);
        dialog.setMessage("Please wait...");
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    @Override
    protected String doInBackground(String... params) {

        try {
            serviceName = "GetAccountOverview";
            client = new ServiceConnection(cntxt, sharedPreferences.getHost(), serviceName,
                    "http://tempuri.org/" + serviceName);
            client.AddParam("memberNumber", mbrNum);
            // The request asks for the range 1 to 999.
            client.AddParam("start", "1");
            client.AddParam("end", "999");
            client.Execute();
            strRes = client.getResponse();

        } catch (Exception e) {
            e.printStackTrace();
            // If building or executing the connection throws, client may still be null; the check
            // below reads comErr first, so client is then never dereferenced.
            comErr = true;
            this.errMsg = "Communication failure with Server. Please try later.";
        }

        if (!comErr && !client.getErrorStatus()) {
            strRes = client.getResponse();

            // The listener parses the reply on the background thread before any error checks, so
            // it also receives error and edit replies.
            listener.parseGetAccountOverviewResponse(strRes);

            UtilMethods util = new UtilMethods(cntxt);
            // An error node takes precedence over an edit node when both appear.
            if (strRes.contains("<error>")) {
                try {
                    this.errMsg = util.getTheNodeValue(strRes, "error");
                    comErr = true;
                } catch (Exception ex) {
                    this.errMsg = "Communication failure with Server. Please try later.";
                    comErr = true;
                }
            } else if (strRes.contains("<edit>")) {
                try {
                    // This exact edit text is treated as an empty result rather than a failure, so
                    // the task still completes.
                    if (!strRes.contains("<data><edit>No records exist for the Member Separator</edit></data>")) {
                        this.errMsg = util.getTheNodeValue(strRes, "edit");
                        comErr = true;
                    }
                } catch (Exception e1) {
                    // If the edit node cannot be read, the message node is tried, then the generic
                    // text.
                    try {
                        this.errMsg = util.getTheNodeValue(strRes, "message");
                        comErr = true;
                    } catch (Exception e2) {
                        this.errMsg = "Communication failure with Server. Please try later.";
                        comErr = true;
                    }
                }
            } else {
                try {
                    // Only checks that the response is well-formed XML
                    DocumentBuilderFactory factory = DocumentBuilderFactory
                            .newInstance();
                    DocumentBuilder builder = factory.newDocumentBuilder();
                    StringReader sr = new StringReader(strRes);
                    InputSource is = new InputSource();
                    is.setCharacterStream(sr);
                    Document doc = builder.parse(is);
                    doc.getDocumentElement().normalize();

                } catch (Exception e) {
                    // A reply with no error or edit node that fails to parse as XML counts as a
                    // failure.
                    this.errMsg = "Communication failure with Server. Please try later.";
                    comErr = true;
                }
            }
        } else {
            // A connection that reports an error status keeps the default errMsg unless an
            // exception replaced it.
            comErr = true;
        }

        // If the request threw before a reply arrived, the static strRes still holds whatever an
        // earlier run stored.
        return strRes;
    }

    @Override
    protected void onPostExecute(String result) {
        AlertBoxes alert = new AlertBoxes();
        if (dialog.isShowing()) {
            dialog.dismiss();
        }

        try {
            // This uses the static strRes, not result, and shows server error text through
            // handleEditMsgs instead of errMsg.
            if (strRes != null && strRes.contains("<error>")) {
                UtilMethods mthds = new UtilMethods(cntxt);
                alert.alertUtil(cntxt, mthds.handleEditMsgs(strRes));
            } else if (!comErr) {
                listener.onGetAccountOverviewComplete();
            } else {
                alert.alertUtil(cntxt, errMsg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * parseGetAccountOverviewResponse runs on the background thread; onGetAccountOverviewComplete
     * runs after it, only when comErr stayed false.
     */
    public interface GetAccountOverviewServiceListener {
        void onGetAccountOverviewComplete();

        void parseGetAccountOverviewResponse(String strRes);
    }
}
