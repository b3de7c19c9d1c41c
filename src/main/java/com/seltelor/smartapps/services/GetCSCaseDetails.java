/*
 * Loads the communications of one support case on a background thread and then opens the case
 * detail screen. Each communication element in the reply becomes a CSCommunication, and the list
 * is stored in MessagePojo. The detail screen reads the list from there, while a bundle built from
 * the constructor's map supplies the other values. onPostExecute shows the server's edit or error
 * message, a generic failure alert, or the detail screen, depending on strRes and comErr.
 */
package com.seltelor.smartapps.services;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.seltelor.smartapps.CSCase_Detail;
import com.seltelor.smartapps.Data;
import com.seltelor.smartapps.MainActivity;
import com.seltelor.smartapps.R;
import com.seltelor.smartapps.network.ServiceConnection;
import com.seltelor.smartapps.pojo.AccountDtls;
import com.seltelor.smartapps.pojo.AppSharedPreferences;
import com.seltelor.smartapps.pojo.CSCommunication;
import com.seltelor.smartapps.pojo.Menus;
import com.seltelor.smartapps.pojo.MessagePojo;
import com.seltelor.smartapps.util.AlertBoxes;
import com.seltelor.smartapps.util.UtilMethods;
import com.seltelor.smartapps.xlarge.CSCase_Detail_xlarge;

import java.io.Serializable;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class GetCSCaseDetails extends AsyncTask<String, String, String> {
    private String caseNbr;
    ProgressDialog dialog;
    boolean comErr;
    String errMsg = "Communication failure with Server.";
    HashMap<String, Object> inputData;
    Context cntxt;
    ServiceConnection client;
    /**
     * Static: the last reply of any instance, reset to null on connection failure and read by
     * onPostExecute to choose its branch.
     */
    public static String strRes, serviceName;
    /**
     * Filled only by doInBackground and handed to MessagePojo as a whole once every element is
     * read.
     */
    ArrayList<CSCommunication> comDataPojo = new ArrayList<CSCommunication>();
    /**
     * Set once an edit or error message has been shown to the user.
     */
    boolean editShn = false;
    private GetCSCaseDetailsHandler getCommunicationsHandler;
    private AccountDtls accountDtls;
    private AppSharedPreferences sharedPreferences;

    /**
     * caseNbr must be present, or toString throws here; csMsg, mbrsep and position are read later
     * by getBundle.
     */
    public GetCSCaseDetails(Context context, HashMap<String, Object> intntValues) {
        this.getCommunicationsHandler = getCommunicationsHandler;
        this.inputData = intntValues;
        cntxt = context;
        comErr = false;
        dialog = new ProgressDialog(cntxt);
        editShn = false;
        caseNbr = intntValues.get("caseNbr").toString();
        accountDtls = AccountDtls.getAccountDtls();
        sharedPreferences = AppSharedPreferences.getSharedPreferences(cntxt);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        String title = "";
        try {
            // Falls back to a fixed title if the menu lookup throws.
            title = Menus.getMenuString("UtilityCommunications");
        } catch (Exception e) {
            e.printStackTrace();
            title = "Member Communications";
        }
        dialog.setTitle(title);
        dialog.setMessage("Please wait...");
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        UtilMethods mth = new UtilMethods(cntxt);
        AlertBoxes alert = new AlertBoxes();
        // A null reply or one without error and edit tags goes to this branch. Within it, comErr
        // decides between the generic alert and navigation; a null reply always has comErr set.
        if (strRes == null || (!strRes.contains("<error>") && !strRes.contains("<edit>"))) {
            if (comErr) {
                alert.alertUtil(cntxt, "Communication failure with Server.");
            } else {

                if (Data.Account.xlargeScreen) {
                    Intent intnt = new Intent(cntxt, CSCase_Detail_xlarge.class);
                    intnt.putExtras(getBundle());
                    cntxt.startActivity(intnt);
                } else {
                    MainActivity.ft = ((FragmentActivity) cntxt).getSupportFragmentManager().beginTransaction();
                    MainActivity.fragment = new CSCase_Detail();
                    MainActivity.fragment.setArguments(getBundle());
                    MainActivity.ft.replace(R.id.activity_main_content_fragment, MainActivity.fragment);
                    MainActivity.ft.commit();
                }
            }
        } else {
            // Replies with an error or edit tag are turned into a message by handleEditMsgs,
            // regardless of comErr.
            alert.alertUtil(cntxt, mth.handleEditMsgs(strRes));
            editShn = true;
        }
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            serviceName = "GetSupportCaseCommunications";
            client = new ServiceConnection(cntxt, sharedPreferences.getHost(), serviceName,
                    "http://tempuri.org/" + serviceName);
            client.AddParam("caseNbr", caseNbr);
            client.Execute();
        } catch (Exception e) {
            e.printStackTrace();
            comErr = true;
            this.errMsg = "Communication failure with Server. Please try later.";
        }

        // The comErr test comes first because client is null if the constructor call above threw.
        if (!comErr && !client.getErrorStatus()) {
            strRes = client.getResponse();

            UtilMethods util = new UtilMethods(cntxt);
            // errMsg is filled but not displayed; onPostExecute shows the message derived from
            // strRes instead.
            if (strRes.contains("<error>")) {
                try {
                    this.errMsg = util.getTheNodeValue(strRes, "error");
                    comErr = true;
                } catch (Exception ex) {
                    this.errMsg = "Communication failure with Server. Please try later.";
                    comErr = true;
                }
            } else {
                // Edit replies also reach this parse; they usually have no communication elements,
                // so the stored list may be empty.
                try {

                    // Create the builder and parse the response
                    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                    DocumentBuilder builder = factory.newDocumentBuilder();
                    StringReader sr = new StringReader(strRes);
                    InputSource is = new InputSource();
                    is.setCharacterStream(sr);
                    Document dom = builder.parse(is);
                    Element root = dom.getDocumentElement();
                    root.normalize();
                    // Matches communication elements at any depth, in document order.
                    NodeList nl = dom.getElementsByTagName("communication");
                    int i = nl.getLength();

                    UtilMethods mthds = new UtilMethods();
                    for (int j = 0; j < nl.getLength(); j++) {

                        Node n = nl.item(j);

                        if (n.getNodeType() == Node.ELEMENT_NODE) {
                            Element el = (Element) n;

                            CSCommunication com = new CSCommunication();
                            // Each field is read separately, so a missing child tag leaves only
                            // that field unset and the record is still added.
                            try {
                                com.setCasnbr(mthds.getNodeValue(el, "casenbr"));
                            } catch (Exception e) {
                            }
                            try {
                                com.setUserName(mthds.getNodeValue(el, "username"));
                            } catch (Exception e) {
                            }
                            try {
                                com.setType(mthds.getNodeValue(el, "type"));
                            } catch (Exception e) {
                            }
                            try {
                                com.setMsgDate(mthds.getNodeValue(el, "messagedate"));
                            } catch (Exception e) {
                            }
                            try {
                                com.setMsg(mthds.getNodeValue(el, "message"));
                            } catch (Exception e) {
                            }
                            comDataPojo.add(com);
                        }
                    }
                    // This runs only after the whole loop succeeds; a parse failure leaves
                    // MessagePojo unchanged and sets comErr.
                    MessagePojo.getMessagePojo(cntxt).setCommunications(comDataPojo);
                } catch (Exception e) {
                    e.printStackTrace();
                    comErr = true;
                }
            }
        } else {
            // Clearing the static reply here makes onPostExecute treat this run as a plain
            // communication failure.
            strRes = null;
            comErr = true;
        }
        return null;
    }

    /**
     * position must be stored as an Integer, since the cast throws for any other type; a missing
     * mbrsep throws on toString.
     */
    Bundle getBundle() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("csMsg", (Serializable) inputData.get("csMsg"));
        bundle.putString("mbrsep", inputData.get("mbrsep").toString());
        bundle.putInt("position", (Integer) inputData.get("position"));
        return bundle;
    }

    /**
     * Declares a single onSuccess callback.
     */
    public interface GetCSCaseDetailsHandler {
        public void onSuccess();
    }
}
