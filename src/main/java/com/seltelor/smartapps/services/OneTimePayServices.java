/*
 * Runs one-time payment web service calls in the background. The "method" entry of inputData
 * selects fetch, update or delete, and also serves as the SOAP method name and namespace suffix.
 * Update and delete send an encrypted payload plus a CC or EC transaction type; fetch sends only
 * the member number and type. The reply is classified by tags. A result tag marks success but
 * still sets comErr so that onPostExecute shows the message. Error and edit tags become error
 * text. For an update, the message is extended from the static addedActs and rmvdActs lists. A
 * fetched reply is decrypted for inspection, re-encrypted and returned as the task result, which
 * onPostExecute does not use.
 */
package com.seltelor.smartapps.services;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.seltelor.smartapps.AccountInfo;
import com.seltelor.smartapps.Data;
import com.seltelor.smartapps.MainActivity;
import com.seltelor.smartapps.OneTimePay_CreditCard;
import com.seltelor.smartapps.OneTimePay_Echeck;
import com.seltelor.smartapps.R;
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

/**
 * The String result is the encrypted fetch reply, or the plain reply for update and delete.
 */
public class OneTimePayServices extends AsyncTask<Integer, Integer, String> {

    ServiceConnection client;
    /**
     * Also set true for a successful update or delete carrying a result tag, because in this class
     * it means that a dialog must be shown.
     */
    boolean comErr;
    String errMsg = "Communication failure with Server.";
    HashMap<String, Object> inputData;
    Context cntxt;
    public static String strRes;
    UtilMethods util;
    int pos;
    int buttonlength;
    String mbrsep;
    /**
     * Text of the result node, or an empty string when that node cannot be read.
     */
    String succesMsg;
    public ProgressDialog dialog;
    /**
     * Account labels added during an update. Together with rmvdActs, it selects and fills the
     * success message in genrtEditMsgForUpdtAndDel.
     */
    public static ArrayList<String> addedActs;
    public static ArrayList<String> rmvdActs;

    private AppSharedPreferences sharedPreferences;

    public OneTimePayServices(Context cntxt, HashMap<String, Object> values) {
        this.inputData = values;
        comErr = false;
        this.cntxt = cntxt;
        dialog = new ProgressDialog(this.cntxt);
        this.inputData = values;
        util = new UtilMethods(cntxt);
        sharedPreferences = AppSharedPreferences.getSharedPreferences(cntxt);

    }

    @Override
    protected void onPreExecute() {
        // A fresh dialog replaces the one built in the constructor.
        dialog = new ProgressDialog(cntxt);
        dialog.setTitle(cntxt.getString(R.string.oneTimePayment));
        dialog.setMessage("Please wait...");
        // Fetch runs with no visible progress dialog.
        if (!inputData.get("method").equals("GetOneTimePaymentDetails")) {
            dialog.show();
        }
    }

    @Override
    protected String doInBackground(Integer... arg0) {
        strRes = null;
        try {
            // The method name is used both as the service name and as the suffix of the namespace.
            client = new ServiceConnection(cntxt, sharedPreferences.getHost(),
                    inputData.get("method").toString(), "http://tempuri.org/"
                    + inputData.get("method").toString());
            if (inputData.get("method").equals("UpdateOneTimePaymentDetails")) {

                // The payload is encrypted before it is added as a parameter.
                String encoded = CryptingUtil.encrypt(inputData.get(
                        "inputData").toString());
                String[] acct = inputData.get("mbrsep")
                        .toString().split("-");
                String trnstype = null;
                // "Creditcard" maps to CC and "Echeck" maps to EC; any other value leaves the type
                // null.
                if (inputData.get("transType").toString()
                        .equals("Creditcard")) {
                    trnstype = "CC";
                }
                else if (inputData.get("transType").toString()
                        .equals("Echeck")) {
                    trnstype = "EC";
                }
                client.AddParam("inputData", encoded);
                client.AddParam("transType", trnstype);

                client.Execute(); // executing service
            } else if (inputData.get("method").equals(
                    "DeleteOneTimePayment")) {

                boolean isCCautopay, isECautopay;
                // Only the exact text "False", after trimming, yields false; anything else, e.g.
                // "false" or "No", counts as true.
                if (inputData.get("isAutoPayCC").toString().trim()
                        .equals("False")) {
                    isCCautopay = false;
                } else {
                    isCCautopay = true;
                }
                if (inputData.get("isAutoPayEC").toString().trim()
                        .equals("False")) {
                    isECautopay = false;
                } else {
                    isECautopay = true;
                }
                String[] acct = inputData.get("mbrsep")
                        .toString().split("-");

                String trnstype = null;
                if (inputData.get("transType").toString()
                        .equals("Creditcard")) {
                    trnstype = "CC";
                }
                else if (inputData.get("transType").toString()
                        .equals("Echeck")) {
                    trnstype = "EC";
                }
                String encoded = CryptingUtil.encrypt(inputData.get(
                        "inputData").toString());
                client.AddParam("inputData", encoded);
                client.AddParam("transType", trnstype);
                // The flags are sent as the text "true" or "false".
                client.AddParam("isAutoPayCC", isCCautopay + "");
                client.AddParam("isAutoPayEC", isECautopay + "");
                client.Execute(); // executing service
            } else {

                String[] acct = inputData.get("mbrsep")
                        .toString().split("-");
                String trnstype = null;
                if (inputData.get("transType").toString()
                        .equals("Creditcard")) {
                    trnstype = "CC";
                }
                else if (inputData.get("transType").toString()
                        .equals("Echeck")) {
                    trnstype = "EC";
                }
                // The member number is the part before the first dash, e.g. "1234-5" gives "1234".
                client.AddParam("MemberNumber", acct[0].replace("-", ""));
                client.AddParam("transType", trnstype);
                client.Execute(); // executing service
            }

        } catch (Exception e) {
            comErr = true;
            errMsg = "Communication failure with Server. Please try later.";
        }

        // Reaching the else branch means the send phase already failed; it restates the same
        // failure message.
        if (!comErr) {
            if (client.getErrorStatus()) {
                comErr = true;
                errMsg = "Communication failure with Server. Please try later.";
            } else {
                strRes = client.getResponse(); // get service response
                if (inputData.get("method").equals(
                        "GetOneTimePaymentDetails")) {
                    try {
                        // Fetch replies arrive encrypted. If decryption fails, strRes keeps the
                        // undecrypted text for the tag checks below.
                        strRes = CryptingUtil.decrypt(strRes);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                // A result tag means the operation succeeded. comErr is set only so that
                // onPostExecute shows the outcome, and the dialog text depends on the method.
                if (strRes.contains("<result>")) {
                    comErr = true;

                    succesMsg = "";
                    try {
                        succesMsg = util.getTheNodeValue(strRes, "result");
                    } catch (Exception e) {
                    }
                    if (inputData.get("method").equals(
                            "UpdateOneTimePaymentDetails")) {
                        genrtEditMsgForUpdtAndDel();

                    } else if (inputData.get("method").equals(
                            "DeleteOneTimePayment")) {
                        // Delete shows the server's result text unchanged.
                        errMsg = succesMsg;
                    }

                } else if (strRes.contains("<error>")) {
                    try {

                        errMsg = util.getTheNodeValue(strRes, "error");
                        comErr = true;
                    } catch (Exception e) {

                        comErr = true;
                        errMsg = "Communication failure with Server. Please try later.";
                    }

                } else if (strRes.contains("<edit>")) {
                    // The edit-tag handling walks its own chain of fallback nodes.
                    handleEditMsgs();

                }
            }
        } else {
            comErr = true;
            errMsg = "Communication failure with Server. Please try later.";

        }
        // The fetch reply is encrypted again, so the value returned from this task is ciphertext.
        if (inputData.get("method").equals("GetOneTimePaymentDetails")) {
            try {
                strRes = CryptingUtil.encrypt(strRes);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return strRes;
    }

    /*** called when 'doInBackground' execution completed */
    @Override
    protected void onPostExecute(String result) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Only flagged runs show anything; a reply with no recognised tag produces no dialog here.
        if (comErr) {
            AlertBoxes al = new AlertBoxes();

            // An update or delete with a result tag shows the message and then leads back to the
            // account info screen.
            if (strRes != null && strRes.contains("<result>") && !inputData.get("method").equals(
                    "GetOneTimePaymentDetails")) {
                if (Data.Account.xlargeScreen) {
                    Intent intent = new Intent(cntxt, AccountInfo_xlarge.class);
                    intent.putExtra("mbrsep", inputData.get("mbrsep").toString());
                    intent.putExtra("position", Integer.parseInt(inputData.get("position").toString()));
                    // On large screens, the alert helper receives the AccountInfo_xlarge intent
                    // for the current member and position.
                    al.alertUtilOKCancel(cntxt, errMsg, intent, null, false);
                } else {
                    AlertDialog.Builder bldlogo = new AlertDialog.Builder(
                            cntxt);
                    bldlogo.setTitle(Utils.getApplicationName(cntxt));

                    bldlogo.setMessage(errMsg);
                    // The dialog cannot be cancelled, so the only way out is OK, which runs
                    // ListOnClickListener.
                    bldlogo.setCancelable(false);
                    bldlogo.setPositiveButton("OK",
                            new ListOnClickListener());
                    bldlogo.show();

                }

            } else if(errMsg.contains("Error while")) {
                AlertDialog.Builder bldlogo = new AlertDialog.Builder(
                        cntxt);
                bldlogo.setTitle(Utils.getApplicationName(cntxt));
                bldlogo.setMessage(errMsg);
                bldlogo.setCancelable(false);
                bldlogo.setPositiveButton("Back To Home", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                            MenuUtils.getInstance().navigateToAccountInfo(cntxt,MainActivity.pos);
                    }
                });
                AlertDialog alertdialog = bldlogo.create();
                // Button text case can only be changed after show, once the button exists; the
                // local alertdialog is effectively final, so the listener may reference it.
                alertdialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        alertdialog.getButton(DialogInterface.BUTTON_POSITIVE).setAllCaps(false);
                    }
                });
                alertdialog.show();
            }
            else {
                al.alertUtil(cntxt, errMsg);
            }

        }
    }

    /***
     * ListOnClickListener is Listener class for OK Button
     *
     */
    private class ListOnClickListener implements AlertDialog.OnClickListener {
        /**
         * Replaces the content fragment with AccountInfo for the paid member and clears both
         * static flags that mark the user as inside the e-check or credit card screen. cntxt must
         * be a FragmentActivity for the cast to work.
         */
        public void onClick(DialogInterface arg0, int arg1) {
            MainActivity.ft = ((FragmentActivity) cntxt)
                    .getSupportFragmentManager().beginTransaction();
            MainActivity.fragment = new AccountInfo();
            Bundle args = new Bundle();
            args.putString("mbrsep", inputData.get("mbrsep").toString());
            args.putInt("position", Integer.parseInt(inputData.get("position").toString()));
            MainActivity.fragment.setArguments(args);
            MainActivity.ft.replace(R.id.activity_main_content_fragment,
                    MainActivity.fragment);
            MainActivity.ft.commit();
            OneTimePay_Echeck.isinOneTimePayEcheck = false;
            OneTimePay_CreditCard.isinOneTimePayCreditcard = false;
        }
    }

    /***
     * to generate additional message for updation & deletion
     *
     */
    void genrtEditMsgForUpdtAndDel() {
        // The branches are checked in order: both lists non-empty, one added, several added, one
        // removed, several removed, then just the result text. For example, added ["A","B"] with
        // nothing removed gives "…Your accounts A,B have been added to One-time Payment."
        if (rmvdActs != null && rmvdActs.size() > 0 && addedActs != null
                && addedActs.size() > 0) {

            genEditWhnAddedAndRemvd();
        } else if (addedActs != null && addedActs.size() == 1) {

            errMsg = succesMsg + "\nYour account "
                    + addedActs.get(0).toString()
                    + " has been added to One-time Payment.";
        } else if (addedActs != null && addedActs.size() > 1) {
            genEdtWhnAdded2OrMore();
        } else if (rmvdActs != null && rmvdActs.size() == 1) {
            errMsg = succesMsg + "\nYour account "
                    + rmvdActs.get(0).toString()
                    + " has been removed from One-time Payment.";
        } else if (rmvdActs != null && rmvdActs.size() > 1) {
            genEdtWhnRmvd2OrMore();
        } else {
            errMsg = succesMsg;
        }
    }

    /***
     * this method will generate meesage when we added and removed the accts
     *
     */
    void genEditWhnAddedAndRemvd() {
        // k equals i on every pass, so only the first label is written without a leading comma,
        // e.g. ["A","B","C"] gives "A,B,C".
        int k = 0;
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < addedActs.size(); i++) {
            if (k == 0) {
                buf.append(addedActs.get(i).toString());
            } else {
                buf.append("," + addedActs.get(i).toString());
            }
            k++;
        }
        k = 0;
        StringBuffer buf1 = new StringBuffer();
        for (int i = 0; i < rmvdActs.size(); i++) {
            if (k == 0) {
                buf1.append(rmvdActs.get(i).toString());
            } else {
                buf1.append("," + rmvdActs.get(i).toString());
            }
            k++;
        }

        // Singular or plural wording is chosen by list size, and the added line is built first so
        // that the removed line is appended after it.
        if (addedActs.size() == 1) {
            errMsg = succesMsg + "\nYour account " + buf.toString()
                    + " has been added to One-time Payment.";
        } else if (addedActs.size() > 1) {
            errMsg = succesMsg + "\nYour accounts " + buf.toString()
                    + " have been added to One-time Payment.";
        }

        if (rmvdActs.size() == 1) {
            errMsg = errMsg + "\nYour account " + buf1.toString()
                    + " has been removed from One-time Payment.";
        } else if (rmvdActs.size() > 1) {
            errMsg = errMsg + "Your accounts " + buf1.toString()
                    + " have been removed from One-time Payment.";
        }
    }

    /***
     * this method will generate meesage when we added 2 or more accts
     *
     */
    void genEdtWhnAdded2OrMore() {
        // The labels are comma-joined without spaces before the plural message is built.
        StringBuffer buf = new StringBuffer();
        int k = 0;
        for (int i = 0; i < addedActs.size(); i++) {
            if (k == 0) {
                buf.append(addedActs.get(i).toString());
            } else {
                buf.append("," + addedActs.get(i).toString());
            }
            k++;
        }
        errMsg = succesMsg + "\nYour accounts " + buf.toString()
                + " have been added to One-time Payment.";
    }

    /***
     * this method will generate meesage when we removed 2 or more accts
     *
     */
    void genEdtWhnRmvd2OrMore() {
        // The removed labels are joined the same way as the added ones.
        StringBuffer buf1 = new StringBuffer();
        int k = 0;
        for (int i = 0; i < rmvdActs.size(); i++) {
            if (k == 0) {
                buf1.append(rmvdActs.get(i).toString());
            } else {
                buf1.append("," + rmvdActs.get(i).toString());
            }
            k++;
        }
        errMsg = succesMsg + "\nYour accounts " + buf1.toString()
                + " have been removed from One-time Payment";
    }

    /***
     * to handle messages for 'edit' tag
     *
     */
    void handleEditMsgs() {
        // Each fallback runs only when the previous node could not be read: first edit, then
        // message, fullMessage and data, and finally message inside the text with its data tags
        // removed. If the reply lacks "data" at that last step, comErr and errMsg stay unchanged.
        try {
            errMsg = util.getTheNodeValue(strRes, "edit");
            comErr = true;
        } catch (Exception e) {

            try {
                errMsg = util.getTheNodeValue(strRes, "message");
                comErr = true;
            } catch (Exception e1) {

                try {
                    errMsg = util.getTheNodeValue(strRes,
                            "fullMessage");
                    comErr = true;
                } catch (Exception ee) {

                    try {
                        errMsg = util.getTheNodeValue(strRes, "data");
                        comErr = true;
                    } catch (Exception eee) {

                        try {
                            if (strRes.contains("data")) {
                                String stripped = strRes.replace("<data>", "");
                                stripped = stripped.replace("</data>", "");

                                errMsg = util.getTheNodeValue(stripped,
                                        "message");
                                comErr = true;
                            }
                        } catch (Exception eeee) {

                            comErr = true;
                            errMsg = "Communication failure with Server. Please try later.";
                        }

                    }
                }
            }

        }
    }
}
