/*
 * Runs one of two levelized-billing web service calls off the main thread and sends the outcome to
 * the UI. The caller must set the static serviceName before execute. Any name other than the fetch
 * name is treated as an update. onPreExecute picks the matching SOAP namespace and shows a
 * progress dialog. doInBackground sends either simple parameters (fetch) or a complex
 * LevelizedBillInfo object (update), then scans the reply for error or edit tags. onPostExecute
 * either alerts errMsg, opens the billing screen with the raw reply, or shows the update result.
 * The phases share state through comErr, errMsg and the static strRes.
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
import com.seltelor.smartapps.LevelizedBillingTab;
import com.seltelor.smartapps.MainActivity;
import com.seltelor.smartapps.R;
import com.seltelor.smartapps.network.ServiceConnection;
import com.seltelor.smartapps.params.LevelizedBillInfo;
import com.seltelor.smartapps.pojo.AccountDtls;
import com.seltelor.smartapps.pojo.AccountMember;
import com.seltelor.smartapps.pojo.AppSettingsPOJO;
import com.seltelor.smartapps.pojo.AppSharedPreferences;
import com.seltelor.smartapps.util.AlertBoxes;
import com.seltelor.smartapps.util.UtilMethods;
import com.seltelor.smartapps.util.Utils;
import com.seltelor.smartapps.xlarge.AccountInfo_xlarge;
import com.seltelor.smartapps.xlarge.LevelizedBillingTab_xlarge;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.custom.ksoap2.serialization.PropertyInfo;

/**
 * doInBackground always returns null, so success or failure reaches onPostExecute only through
 * comErr and errMsg.
 */
public class LevelizedBillingServices extends AsyncTask<Integer, Integer, Integer> {

    ServiceConnection client;
    /**
     * Set true on any exception, a transport error flag, or an error or edit tag in the reply;
     * onPostExecute uses it to choose between an alert and navigation.
     */
    boolean comErr;
    /**
     * Kept as-is when the connection only reports an error status; otherwise replaced by
     * server-supplied node text or a retry message.
     */
    String errMsg = "Communication failure with Server.";
    ProgressDialog dialog;
    /**
     * Written in onPreExecute and read in doInBackground, so the value always matches the
     * serviceName of the current run.
     */
    public static String NameSpaceVal;
    /**
     * Must be non-null before execute, because onPreExecute calls equals on it directly.
     */
    public static String serviceName;
    HashMap<String, Object> inputData;
    Context cntxt;
    /**
     * Cleared at the start of every background run and then holds the raw XML reply that
     * onPostExecute forwards to the billing screens.
     */
    public static String strRes;
    String mbrsep;

    private AppSettingsPOJO appSettings;
    private AccountDtls accountDtls;
    private AppSharedPreferences sharedPreferences;

    /**
     * The fetch path reads the keys "mbrsep" and "position". The update path reads location,
     * editType, BillReviewMonth, Billamount, BillDate, BillType, code, MembrSep, strCOOPPARM150
     * and position. A missing key throws on toString.
     */
    public LevelizedBillingServices(Context cntxt, HashMap<String, Object> values) {
        this.inputData = values;
        comErr = false;
        this.cntxt = cntxt;
        dialog = new ProgressDialog(this.cntxt);
        this.inputData = values;
        appSettings = AppSettingsPOJO.getAppSetings();
        accountDtls = AccountDtls.getAccountDtls();
        sharedPreferences = AppSharedPreferences.getSharedPreferences(cntxt);
    }

    @Override
    protected void onPreExecute() {
        if (serviceName.equals("GetLevelizedBillingDetails")) {
            NameSpaceVal = "http://tempuri.org/GetLevelizedBillingDetails";
            dialog.setTitle("Levelized Billing");
        } else {
            NameSpaceVal = "http://tempuri.org/UpdateLevelizedBillingDetails";
            dialog.setTitle("Levelized Billing");

        }
        dialog.setMessage("Please wait...");
        dialog.show();
    }

    @Override
    protected Integer doInBackground(Integer... arg0) {
        try {
            strRes = null;

            // One connection object is built from the stored host, the service name and the
            // namespace, and both branches below send through it.
            client = new ServiceConnection(cntxt, sharedPreferences.getHost(), serviceName, NameSpaceVal);

            if (serviceName.equalsIgnoreCase("GetLevelizedBillingDetails")) {

                // Dashes are removed before sending, e.g. "1234-5" becomes "12345".
                client.AddParam("MemberSep", inputData.get("mbrsep").toString().replace("-", ""));
                // The location comes from the member at the globally selected
                // Data.Account.position, not from inputData.
                client.AddParam("location", (((AccountMember) accountDtls.getMemberList().get(Data.Account.position)).getStatusCode()));
                client.AddParam("strCOOPPARM15", appSettings.getCoopParm_15());
                client.AddParam("strCOOPPARM156", appSettings.getCoopParm_156());


                client.Execute();
            } else {

                Calendar cal = Calendar.getInstance();
                // BillDate is expected as month/day/year separated by slashes; the Calendar is
                // only used to read the current year.
                String dateNtime[] = inputData.get("BillDate").toString().split("/");

                int year;
                // A year part longer than two digits is taken as a full year.
                if (dateNtime[2].length() > 2)
                    year = Integer.parseInt(dateNtime[2]);
                else {
                    // a two-digit year takes the century of the current year
                    String yr = cal.get(Calendar.YEAR) + "";
                    // The first two digits of the current year are prefixed to the two-digit part,
                    // e.g. prefix "20" plus "07" gives year 2007.
                    String year1 = yr.substring(0, 2) + dateNtime[2];
                    year = Integer.parseInt(year1);
                }
                // The Date(int,int,int) constructor takes years since 1900 and zero-based months,
                // hence the 1900 offset here and the minus one on the month, so month 3 becomes
                // index 2.
                year -= 1900;
                int month = Integer.parseInt(dateNtime[0]) - 1;
                int day = Integer.parseInt(dateNtime[1]);

                Date date = new Date(year, month, day);
                String pattern = "yyyy-MM-dd'T'hh:mm:ss";
                String str_date = null;

                // SimpleDateFormat renders in the device's default locale and time zone, and the
                // 'T' appears as a literal separator between date and time.
                SimpleDateFormat sdf = new SimpleDateFormat(pattern);
                str_date = sdf.format(date);

                // The slots are filled by index, and the mapping from index to field lives in
                // LevelizedBillInfo, so this order must match it.
                LevelizedBillInfo levelizedBillInfo = new LevelizedBillInfo();
                levelizedBillInfo.setProperty(0, inputData.get("location").toString());
                levelizedBillInfo.setProperty(1, inputData.get("editType").toString());
                levelizedBillInfo.setProperty(2, inputData.get("BillReviewMonth").toString());
                levelizedBillInfo.setProperty(3, inputData.get("Billamount").toString());
                levelizedBillInfo.setProperty(4, str_date);
                levelizedBillInfo.setProperty(5, inputData.get("BillType").toString());
                levelizedBillInfo.setProperty(6, inputData.get("code").toString());
                // The update path reads the key "MembrSep", while the fetch path reads "mbrsep".
                levelizedBillInfo.setProperty(7, inputData.get("MembrSep").toString().replace("-", ""));

                // The complex request carries a list of named properties: the billing object
                // itself plus one plain string parameter.
                ArrayList<PropertyInfo> prop = new ArrayList<PropertyInfo>();
                PropertyInfo pInfo = new PropertyInfo();
                pInfo.setName("levelizedBillInfo");
                pInfo.setValue(levelizedBillInfo);
                pInfo.setType(levelizedBillInfo.getClass());
                prop.add(pInfo);

                PropertyInfo coopParamPI = new PropertyInfo();
                coopParamPI.setName("strCOOPPARM150");
                coopParamPI.setValue(inputData.get("strCOOPPARM150").toString());
                coopParamPI.setType(PropertyInfo.STRING_CLASS);
                prop.add(coopParamPI);

                // The type name and class are passed along with the properties so the SOAP layer
                // can map the complex object.
                client.executeComplexRequest(prop, "LevelizedBillInfo", levelizedBillInfo.getClass());
            }

        } catch (Exception e) {
            // Any failure while building or sending, including a bad BillDate or a missing map
            // key, ends here with the retry message.
            comErr = true;
            errMsg = "Communication failure with Server. Please try later.";
        }
        try {

            // The reply is only inspected when the send phase succeeded.
            if (!comErr) {
                // A transport error keeps the default errMsg.
                if (client.getErrorStatus()) {
                    comErr = true;
                } else {
                    strRes = client.getResponse();

                    UtilMethods util = new UtilMethods(cntxt);
                    // These are plain substring checks. An error tag takes precedence over an edit
                    // tag, and a reply with neither counts as success with comErr still false.
                    if (strRes.contains("<error>")) {
                        try {
                            errMsg = util.getTheNodeValue(strRes,
                                    "error");
                            comErr = true;
                        } catch (Exception e) {
                            comErr = true;
                            errMsg = "Communication failure with Server. Please try later.";
                        }
                    } else {
                        // Each fallback below runs only when the previous getTheNodeValue threw:
                        // first edit, then message, fullMessage and data, and finally message
                        // inside the text with its data tags removed.
                        if (strRes.contains("<edit>")) {
                            try {
                                errMsg = util.getTheNodeValue(strRes,
                                        "edit");
                                comErr = true;
                            } catch (Exception e) {
                                try {
                                    errMsg = util.getTheNodeValue(strRes,
                                            "message");
                                    comErr = true;
                                } catch (Exception e11) {
                                    try {
                                        errMsg = util.getTheNodeValue(strRes,
                                                "fullMessage");
                                        comErr = true;
                                    } catch (Exception ee) {
                                        try {
                                            errMsg = util.getTheNodeValue(strRes,
                                                    "data");
                                            comErr = true;
                                        } catch (Exception eee) {
                                            try {
                                                // If the reply does not contain "data", neither
                                                // comErr nor errMsg changes at this step.
                                                if (strRes.contains("data")) {
                                                    String stripped = strRes.replace("<data>", "");
                                                    stripped = stripped.replace("</data>", "");

                                                    errMsg = util.getTheNodeValue(stripped,
                                                            "message");
                                                    comErr = true;
                                                }
                                            } catch (Exception eeee) {
                                                try {
                                                    comErr = true;
                                                    errMsg = "Communication failure with Server. Please try later.";
                                                } catch (Exception e1) {
                                                    comErr = true;
                                                    errMsg = "Communication failure with Server. Please try later.";
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e1) {
            // Catches failures while reading or scanning the reply, e.g. contains on a null
            // response.
            comErr = true;
            errMsg = "Communication failure with Server. Please try later.";
        }
        return null;
    }

    /*** called when 'doInBackground' execution completed */
    @Override
    protected void onPostExecute(Integer res) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (comErr) {
            // Clearing the flag on failure means the next successful fetch on a normal-size screen
            // takes the fragment path.
            MainActivity.levelizedBillFlag = false;
            new AlertBoxes().alertUtil(cntxt, errMsg);
        } else {
            if (serviceName.equalsIgnoreCase("GetLevelizedBillingDetails")) {
                // Large screens open a dedicated activity and pass the raw reply along with the
                // member and list position.
                if (Data.Account.xlargeScreen) {
                    Intent intent = new Intent(cntxt, LevelizedBillingTab_xlarge.class);
                    intent.putExtra("levelizedBillData", strRes);
                    intent.putExtra("mbrsep", inputData.get("mbrsep").toString());
                    intent.putExtra("position", Integer.parseInt(inputData.get("position").toString()));

                    cntxt.startActivity(intent);
                } else {
                    // When the flag is false, the content fragment is replaced in place. This
                    // requires cntxt to be a FragmentActivity, otherwise the cast throws.
                    if (!MainActivity.levelizedBillFlag) {
                        MainActivity.ft = ((FragmentActivity) cntxt).getSupportFragmentManager().beginTransaction();
                        MainActivity.fragment = new LevelizedBillingTab();
                        Bundle args = new Bundle();
                        args.putString("levelizedBillData", strRes);
                        args.putString("mbrsep", inputData.get("mbrsep").toString());
                        args.putInt("position", Integer.parseInt(inputData.get("position").toString()));
                        MainActivity.fragment.setArguments(args);
                        MainActivity.ft.replace(R.id.activity_main_content_fragment, MainActivity.fragment);
                        MainActivity.ft.commit();
                    } else {
                        // When the flag is set, MainActivity is started again with the reply,
                        // after the selected member has been synced by launchQuickLinkActivity.
                        Intent intent = new Intent(cntxt, MainActivity.class);
                        intent.putExtra("levelizedBillData", strRes);
                        launchQuickLinkActivity(intent);
                    }
                }
            } else {
                // Editing levelized Billing
                UtilMethods util = new UtilMethods(cntxt);
                // After an update, the text of the result node becomes the dialog message.
                String resultString = util.getTheNodeValue(strRes, "result");

                AlertDialog.Builder builder = new AlertDialog.Builder(cntxt);
                builder.setTitle(Utils.getApplicationName(cntxt));
                builder.setMessage(resultString);
                // Pressing OK returns to the account info screen for the edited member, as an
                // activity on large screens and as a fragment otherwise.
                builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        if (Data.Account.xlargeScreen) {
                            Intent intent = new Intent(cntxt, AccountInfo_xlarge.class);
                            intent.putExtra("mbrsep", inputData.get("MembrSep").toString());
                            intent.putExtra("position", Integer.parseInt(inputData.get("position").toString()));
                            cntxt.startActivity(intent);
                        } else {
                            MainActivity.ft = ((FragmentActivity) cntxt).getSupportFragmentManager().beginTransaction();
                            MainActivity.fragment = new AccountInfo();
                            Bundle args = new Bundle();
                            args.putString("mbrsep", inputData.get("MembrSep").toString());
                            args.putInt("position", Integer.parseInt(inputData.get("position").toString()));
                            MainActivity.fragment.setArguments(args);
                            MainActivity.ft.replace(R.id.activity_main_content_fragment, MainActivity.fragment);
                            MainActivity.ft.commit();
                        }
                    }
                });
                builder.show();
            }
        }
    }

    /**
     * Copies the chosen list position into Data.Account, accountDtls and MainActivity before
     * launching, so the started activity sees the same member. The position must be a valid index
     * into the member list.
     */
    private void launchQuickLinkActivity(Intent intent) {
        int pos = Integer.parseInt(inputData.get("position").toString());
        Data.Account.position = pos;
        accountDtls.setPosition(pos);
        MainActivity.pos = pos;


        MainActivity.mbrsep = ((AccountMember) accountDtls
                .getMemberList().get(pos)).getMemberSep();
        Data.Account.membersep = ((AccountMember) accountDtls
                .getMemberList().get(pos)).getMemberSep();

        intent.putExtra("mbrsep", ((AccountMember) accountDtls
                .getMemberList().get(pos)).getMemberSep());
        intent.putExtra("position", pos);
        cntxt.startActivity(intent);
    }
}
