/*
 * Loads or saves a member's e-notification settings through two server calls, then moves the UI to
 * the matching screen. The static serviceName must be set before execute. onPreExecute picks the
 * namespace for it. doInBackground first fetches the bill method types, then makes the chosen call
 * with the member separator; for an update it also sends an ENotifyDetails object built from
 * inputData. onPostExecute shows any error, otherwise opens the e-notification screen after a
 * fetch, or shows the update result and returns to account info, reading and writing the statics
 * of Data.Account and MainActivity.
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
import com.seltelor.smartapps.ENotificationTab;
import com.seltelor.smartapps.MainActivity;
import com.seltelor.smartapps.R;
import com.seltelor.smartapps.network.ServiceConnection;
import com.seltelor.smartapps.params.ENotifyDetails;
import com.seltelor.smartapps.pojo.AccountDtls;
import com.seltelor.smartapps.pojo.AccountMember;
import com.seltelor.smartapps.pojo.AppSharedPreferences;
import com.seltelor.smartapps.util.AlertBoxes;
import com.seltelor.smartapps.util.UtilMethods;
import com.seltelor.smartapps.util.Utils;
import com.seltelor.smartapps.xlarge.AccountInfo_xlarge;
import com.seltelor.smartapps.xlarge.ENotificationTab_xlarge;

import java.util.ArrayList;
import java.util.HashMap;

import org.custom.ksoap2.serialization.PropertyInfo;

public class ENotificationsServices extends AsyncTask<String, String, String> {

    /**
     * These fields are static, so all instances share them. strRes carries the last response into
     * onPostExecute, and NameSpaceVal keeps its previous value when serviceName matches neither
     * known name.
     */
    public static String serviceName, NameSpaceVal, strRes;
    private AccountDtls accountDtls;
    ServiceConnection client;
    String errMsg = "Communication failure with Server.", mbrsep;
    int pos;
    /**
     * Read with the keys "mbrsep" and "position", and for updates also "notificationtype",
     * "billcode", "email1" and "email2". "position" must hold an integer string because it goes
     * through Integer.parseInt.
     */
    HashMap<String, Object> inputData;
    boolean comErr;
    Context cntxt;
    ProgressDialog dialog;
    ArrayList<String[]> ebillTypes, edeliquentTypes;
    private AppSharedPreferences sharedPreferences;

    public ENotificationsServices(Context cntxt, HashMap<String, Object> inputData) {
        this.inputData = inputData;
        this.comErr = false;
        this.cntxt = cntxt;
        this.dialog = new ProgressDialog(this.cntxt);
        this.inputData = inputData;
        this.accountDtls = AccountDtls.getAccountDtls();
        sharedPreferences = AppSharedPreferences.getSharedPreferences(cntxt);
    }

    @Override
    protected void onPreExecute() {
        // A null serviceName throws here on the UI thread, before any background work starts.
        if (serviceName.equals("GetEbilldetails")) {
            NameSpaceVal = "http://tempuri.org/GetEbilldetails";
            dialog.setTitle("E-Notifications");
        } else if (serviceName.equals("UpdateEbilldetails")) {
            NameSpaceVal = "http://tempuri.org/UpdateEbilldetails";
            dialog.setTitle("E-Notifications");
        }
        dialog.setMessage("Please wait...");
        dialog.show();
    }

    @Override
    protected String doInBackground(String... params) {

        try {
            // The bill method types are fetched first on every run, for fetches and updates alike,
            // so the two lists can be handed to the next screen.
            client = new ServiceConnection(cntxt, sharedPreferences.getHost(), "GetBillMethodTypes",
                    "http://tempuri.org/GetBillMethodTypes");
            client.Execute();
            strRes = client.getResponse();
            UtilMethods util = new UtilMethods(cntxt);
            // Both lists come from the same response; they select listitem entries under the EBill
            // and EDelinquent groups.
            this.ebillTypes = util.parseListofTagsAndValues("listitem", "EBill", strRes);
            this.edeliquentTypes = util.parseListofTagsAndValues("listitem", "EDelinquent", strRes);
        } catch (Exception e) {
            e.printStackTrace();
            comErr = true;
            errMsg = "Communication failure with Server. Please try later.";
        }
        // A failure in the first call skips the second call entirely.
        if (!comErr) {
            try {

                client = new ServiceConnection(cntxt, sharedPreferences.getHost(), serviceName, NameSpaceVal);
                String mbrsepNew = inputData.get("mbrsep").toString().trim();

                // Non-numeric member separators are stripped of dashes and spaces
                try {
                    // For example, "12-345 6" fails to parse and becomes "123456", while "0012"
                    // parses and is sent unchanged, keeping its leading zeros.
                    Integer.parseInt(mbrsepNew);
                } catch (Exception e) {
                    mbrsepNew = mbrsepNew.replace("-", "").replace(" ", "");
                }
                // Any serviceName other than GetEbilldetails, compared ignoring case, takes the
                // update branch.
                if (serviceName.equalsIgnoreCase("GetEbilldetails")) {
                    client.AddParam("MemberSep", mbrsepNew);

                    client.Execute();
                } else {
                    ENotifyDetails eNotifyDetails = new ENotifyDetails();
                    eNotifyDetails.setProperty(0, mbrsepNew); // 0->mbr sep
                    // notificationtype goes through String.valueOf, so a missing entry is sent as
                    // the text "null". A missing billcode, email1 or email2 throws instead and
                    // ends as a communication failure.
                    eNotifyDetails.setProperty(1, String.valueOf(inputData.get("notificationtype"))); // 1->notification
                    // type(Billnotification
                    // type/delinquent)
                    eNotifyDetails.setProperty(2, inputData.get("billcode").toString()); // 2->billcode
                    eNotifyDetails.setProperty(3, inputData.get("email1").toString()); // email1
                    eNotifyDetails.setProperty(4, inputData.get("email2").toString()); // email2

                    // The details object travels as one complex parameter named "enotifydetails"
                    // rather than as separate simple fields.
                    PropertyInfo prop1 = new PropertyInfo();
                    prop1.setName("enotifydetails");
                    prop1.setValue(eNotifyDetails);
                    prop1.setType(eNotifyDetails.getClass());

                    ArrayList<PropertyInfo> propName = new ArrayList<PropertyInfo>();
                    propName.add(prop1);
                    client.executeComplexRequest(propName, "ENotifyDetails", new ENotifyDetails().getClass());
                }
            } catch (Exception e) {
                e.printStackTrace();
                comErr = true;
                errMsg = "Communication failure with Server. Please try later.";
            }

            // Error status and communication status check
            if (!comErr && !client.getErrorStatus()) {
                strRes = client.getResponse();
                UtilMethods util = new UtilMethods(cntxt);

                if (strRes.contains("<error>")) {
                    try {
                        errMsg = util.getTheNodeValue(strRes, "error");
                        comErr = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        comErr = true;
                        errMsg = "Communication failure with Server. Please try later.";
                    }
                } else if (strRes.contains("<edit>")) {
                    try {
                        errMsg = util.getTheNodeValue(strRes, "edit");
                        comErr = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        try {
                            errMsg = util.getTheNodeValue(strRes, "message");
                            comErr = true;
                        } catch (Exception exp) {
                            exp.printStackTrace();
                            try {
                                errMsg = util.getTheNodeValue(strRes, "fullMessage");
                                comErr = true;
                            } catch (Exception e1) {
                                e1.printStackTrace();
                                try {
                                    errMsg = util.getTheNodeValue(strRes, "data");
                                    comErr = true;
                                } catch (Exception e3) {
                                    e3.printStackTrace();
                                    try {
                                        if (strRes.contains("data")) {
                                            errMsg = strRes.replace("<data>", "");
                                            errMsg = errMsg.replace("</data>", "");
                                            errMsg = util.getTheNodeValue(errMsg, "message");
                                            comErr = true;
                                        }
                                    } catch (Exception e2) {
                                        e2.printStackTrace();
                                        comErr = true;
                                        errMsg = "Communication failure with Server. Please try later.";
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // Reached when an earlier call failed or the connection reported an error status;
                // both cases end with the same generic message.
                comErr = true;
                errMsg = "Communication failure with Server. Please try later.";
            }
        }

        return strRes;
    }

    @Override
    protected void onPostExecute(String result) {

        if (dialog != null)
            if (dialog.isShowing())
                dialog.dismiss();

        // When comErr is set, only the alert is shown and no navigation happens.
        if (comErr) {
            AlertBoxes alert = new AlertBoxes();
            alert.alertUtil(cntxt, errMsg);
        } else if (serviceName.equalsIgnoreCase("GetEbilldetails")) {
            Intent intent = null;

            if (Data.Account.xlargeScreen) {
                intent = new Intent(cntxt, ENotificationTab_xlarge.class);
            }
            // intent is still null on this branch, so the flag branch creates its own before using
            // it.
            if (!Data.Account.xlargeScreen) {

                if (!MainActivity.eNotificationsFlag) {

                    // The fragment and its arguments are stored in the shared
                    // MainActivity.fragment, then MainActivity.arrangeMenu is called; no
                    // transaction is committed here.
                    MainActivity.fragment = new ENotificationTab();
                    Bundle bldl = new Bundle();
                    bldl.putString("eBillData", strRes);
                    bldl.putSerializable("ebillTypes", ebillTypes);
                    bldl.putSerializable("edeliquentTypes", edeliquentTypes);
                    bldl.putString("mbrsep", inputData.get("mbrsep").toString());
                    bldl.putInt("position", Integer.parseInt(inputData.get("position").toString()));
                    MainActivity.fragment.setArguments(bldl);

                    MainActivity.arrangeMenu();

                } else {
                    intent = new Intent(cntxt, MainActivity.class);
                    intent.putExtra("eBillData", strRes);
                    intent.putExtra("ebillTypes", ebillTypes);
                    intent.putExtra("edeliquentTypes", edeliquentTypes);
                    launchQuickLinkActivity(intent);

                }
            } else {
                // Only the large-screen path reaches here, so intent was created above.
                intent.putExtra("eBillData", strRes);
                intent.putExtra("mbrsep", inputData.get("mbrsep").toString());
                intent.putExtra("position", Integer.parseInt(inputData.get("position").toString()));
                intent.putExtra("ebillTypes", ebillTypes);
                intent.putExtra("edeliquentTypes", edeliquentTypes);
                cntxt.startActivity(intent);
            }
        } else {
            // Any other serviceName is handled as an update: the <result> node text is shown, and
            // pressing OK returns to account info for the same member.
            UtilMethods util = new UtilMethods(cntxt);
            String resp = util.getTheNodeValue(strRes, "result");
            AlertDialog.Builder builder = new AlertDialog.Builder(cntxt);
            builder.setTitle(Utils.getApplicationName(cntxt));
            builder.setMessage(resp);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    Intent intent = null;

                    // Large screens start AccountInfo_xlarge with the separator, the position and
                    // both lists. Other screens swap in the AccountInfo fragment through
                    // gotoAccountList, so the intent built for them goes unused.
                    if (Data.Account.xlargeScreen)
                        intent = new Intent(cntxt, AccountInfo_xlarge.class);
                    else
                        intent = new Intent(cntxt, AccountInfo.class);

                    if (Data.Account.xlargeScreen) {
                        intent.putExtra("mbrsep", inputData.get("mbrsep").toString());
                        intent.putExtra("position", Integer.parseInt(inputData.get("position").toString()));
                        intent.putExtra("ebillTypes", ebillTypes);
                        intent.putExtra("edeliquentTypes", edeliquentTypes);
                        if (Data.Account.xlargeScreen) {
                            cntxt.startActivity(intent);
                        }
                    } else {
                        gotoAccountList();
                    }
                }
            });
            builder.show();
        }
    }

    /**
     * Requires cntxt to be a FragmentActivity, because it is cast to reach the support fragment
     * manager. The AccountInfo fragment replaces the main content area, and the transaction is
     * committed at once.
     */
    public void gotoAccountList() {
        MainActivity.ft = ((FragmentActivity) cntxt).getSupportFragmentManager().beginTransaction();

        MainActivity.fragment = new AccountInfo();
        Bundle bldl = new Bundle();
        bldl.putString("mbrsep", inputData.get("mbrsep").toString());
        bldl.putInt("position", Integer.parseInt(inputData.get("position").toString()));
        MainActivity.fragment.setArguments(bldl);

        MainActivity.ft.replace(R.id.activity_main_content_fragment, MainActivity.fragment);
        MainActivity.ft.commit();
    }

    /**
     * Keeps the selected position in step across Data.Account, AccountDtls and MainActivity before
     * starting the activity. The member separator comes from the stored member list at that
     * position, not from inputData, so the position must be a valid index into that list.
     */
    private void launchQuickLinkActivity(Intent intent) {

        int position = Integer.parseInt(inputData.get("position").toString());
        Data.Account.position = position;
        accountDtls.setPosition(position);
        MainActivity.pos = position;
        MainActivity.mbrsep = ((AccountMember) accountDtls.getMemberList().get(position)).getMemberSep();
        Data.Account.membersep = ((AccountMember) accountDtls.getMemberList().get(position)).getMemberSep();
        intent.putExtra("mbrsep", ((AccountMember) accountDtls.getMemberList().get(position)).getMemberSep());
        intent.putExtra("position", position);
        cntxt.startActivity(intent);
    }

}
