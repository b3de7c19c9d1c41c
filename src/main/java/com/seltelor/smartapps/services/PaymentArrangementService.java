/*
 * Calls a payment-arrangement web service method in the background behind a non-cancelable
 * progress dialog, then sends the user to the matching screen. The constructor reads the member
 * separator from the input map. doInBackground sends either the stored arrangement context or that
 * separator, saves the raw reply back as the arrangement context, and fills the shared
 * PaymentArrangementsWithRulesInfo object from a success reply. Failures instead set comErr and
 * errMsg. onPostExecute reads those fields to show an alert, or opens the create or list screen,
 * choosing the layout from Data.Account.xlargeScreen.
 */
package com.seltelor.smartapps.services;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.seltelor.smartapps.CreateArrangements;
import com.seltelor.smartapps.Data;
import com.seltelor.smartapps.MainActivity;
import com.seltelor.smartapps.PaymentArrangements;
import com.seltelor.smartapps.R;
import com.seltelor.smartapps.network.ServiceConnection;
import com.seltelor.smartapps.pojo.AccountDtls;
import com.seltelor.smartapps.pojo.AppSettingsPOJO;
import com.seltelor.smartapps.pojo.AppSharedPreferences;
import com.seltelor.smartapps.pojo.InstallmentSchedulePojo;
import com.seltelor.smartapps.pojo.PaymentArrangementsWithRulesInfo;
import com.seltelor.smartapps.util.AlertBoxes;
import com.seltelor.smartapps.util.UtilMethods;
import com.seltelor.smartapps.xlarge.CreateArrangements_xlarge;
import com.seltelor.smartapps.xlarge.PaymentArrangements_xlarge;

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

/**
 * doInBackground always returns null, so results reach onPostExecute through the strRes, comErr
 * and errMsg fields rather than the result parameter.
 */
public class PaymentArrangementService extends AsyncTask<String, String, String> {
    ServiceConnection client;
    public String strRes;

    /**
     * Default alert text; it is replaced by a more specific message on most failure paths and
     * shown in onPostExecute when comErr is true.
     */
    String errMsg = "Communication failure with Server.";
    boolean comErr = false;
    public String serviceName = null;
    private String mbrsep;
    public String methodName;
    /**
     * Set to true whenever onPostExecute shows an alert instead of navigating.
     */
    public boolean editShn = false;
    Context cntxt;
    private AccountDtls accountDtls;
    private AppSharedPreferences sharedPreferences;
    private HashMap<String, Object> inputData;
    ProgressDialog dialog;

    /**
     * intntValues must hold "mbrsep", or the toString call throws NullPointerException; "position"
     * is not read here but is parsed as an int later on most navigation paths. The progress dialog
     * is built from the context passed in, so that context must be able to host a dialog.
     */
    public PaymentArrangementService(Context cntxt,
                                     HashMap<String, Object> intntValues, String methodName) {
        this.cntxt = cntxt;
        this.dialog = new ProgressDialog(this.cntxt);
        this.editShn = false;

        this.inputData = intntValues;
        this.mbrsep = intntValues.get("mbrsep").toString();
        this.methodName = methodName;

        accountDtls = AccountDtls.getAccountDtls();
        sharedPreferences = AppSharedPreferences.getSharedPreferences(cntxt);
    }

    protected void onPreExecute() {
        super.onPreExecute();
        dialog.setTitle("Arrangements");
        dialog.setMessage("Please wait...");
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    protected String doInBackground(String... arg0) {
        try {

            // The action string is the fixed prefix followed by the method name, so both vary
            // together with methodName.
            client = new ServiceConnection(cntxt, sharedPreferences.getHost(), methodName,
                    "http://tempuri.org/" + methodName);

            // Only the create-by-context call sends the saved arrContext. Every other method sends
            // the member separator with dashes removed, so "12-345-6" is sent as "123456".
            if (methodName.equals("CreatePaymentArrangementByArrangemnetContext")) {
                client.AddParam("arrContext", AppSettingsPOJO.getAppSetings()
                        .getArrContext());
            } else {
                client.AddParam("memberSep", mbrsep.replace("-", ""));
            }

            client.Execute();
            strRes = client.getResponse();
            // The reply is stored as the arrangement context before its content is checked, so an
            // error reply is saved too, and a later create-by-context call sends whatever text was
            // saved here.
            AppSettingsPOJO.getAppSetings().setArrContext(strRes);

        } catch (Exception e) {
            e.printStackTrace();
            comErr = true;
            errMsg = "Communication failure with Server. Please try later.";
        }
        if (!comErr && !client.getErrorStatus()) {
            strRes = client.getResponse();

            UtilMethods util = new UtilMethods(cntxt);
            // The error tag is checked before the edit tag. If its node cannot be read, the
            // generic failure text is used.
            if (strRes.contains("<error>")) {
                try {
                    errMsg = util.getTheNodeValue(strRes, "error");
                    comErr = true;
                } catch (Exception e) {
                    comErr = true;
                    errMsg = "Communication failure with Server. Please try later.";
                }
            } else if (strRes.contains("<edit>")) {
                try {
                    errMsg = util.getTheNodeValue(strRes, "edit");
                    comErr = true;
                } catch (Exception e) {
                    // For an edit reply whose edit node cannot be read, the message node is tried
                    // next, and the generic text is the last fallback.
                    try {
                        errMsg = util.getTheNodeValue(strRes, "message");
                        comErr = true;
                    } catch (Exception e2) {
                        comErr = true;
                        errMsg = "Communication failure with Server. Please try later.";
                    }

                }
            } else {
                // The object is cleared and then fetched again, so the setters below write to
                // whatever getPayArrangementsPojo returns after the clear.
                PaymentArrangementsWithRulesInfo arr = PaymentArrangementsWithRulesInfo
                        .getPayArrangementsPojo(cntxt);

                arr.clearData();
                arr = PaymentArrangementsWithRulesInfo
                        .getPayArrangementsPojo(cntxt);

                UtilMethods utils = new UtilMethods(cntxt);
                try {
                    // The confirmation number becomes null when the node is absent or empty.
                    arr.setConfirmationNumber(utils.getTheNodeValue(strRes, "q1:ConfirmationNumber"));
                } catch (Exception e) {
                    arr.setConfirmationNumber(null);
                }

                try {
                    Element element;
                    Element element1;
                    InstallmentSchedulePojo installment;

                    // Entity-reference expansion is turned off before the reply string is parsed.
                    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                    dbf.setExpandEntityReferences(false);
                    DocumentBuilder db = dbf.newDocumentBuilder();
                    InputSource is = new InputSource();
                    is.setCharacterStream(new StringReader(strRes));
                    Document doc = db.parse(is);
                    doc.getDocumentElement().normalize();

                    // to read the installments
                    NodeList record = doc.getElementsByTagName("q1:InstallmentSchedule");
                    int recordCount = record.getLength();
                    ArrayList<InstallmentSchedulePojo> arrList = new ArrayList<>(recordCount);

                    for (int j = 0; j < record.getLength(); j++) {

                        Node nod = record.item(j);
                        if (nod.getNodeType() == Node.ELEMENT_NODE) {
                            element = (Element) nod;
                            // Each field falls back on its own. An empty or missing amount makes
                            // parseDouble throw, giving 0. A non-numeric amount throws
                            // NumberFormatException, also giving 0. An empty date node yields null
                            // without throwing, while a missing one gives "".
                            installment = new InstallmentSchedulePojo();

                            try {
                                installment.setAmount(Double.parseDouble(getNodeValue(element,
                                        "q1:Amount")));
                            } catch (Exception e) {
                                installment.setAmount(0);
                            }
                            try {

                                installment.setDate(getNodeValue(element, "q1:Date"));
                            } catch (Exception e) {
                                installment.setDate("");
                            }

                            arrList.add(installment);
                        }

                    }
                    // The installment list is stored before the account block is read, so it
                    // survives a failure further down.
                    arr.setInstallments(arrList);

                    // to read the general data

                    record = doc.getElementsByTagName("q1:AccountInformation");
                    recordCount = record.getLength();

                    // Only the first AccountInformation element is read. If there is none, item(0)
                    // is null, and the resulting exception is caught by the empty outer catch,
                    // leaving the account fields unset by this reply.
                    Node node = record.item(0);
                    if (node.getNodeType() == Node.ELEMENT_NODE) {
                        element1 = (Element) node;

                        // Numeric account fields default to 0 when missing or unparsable. Text
                        // fields below default to null only when their node is missing.
                        try {
                            arr.setAccountBalance(Double.parseDouble(getNodeValue(element1, "q1:AccountBalance")));
                        } catch (Exception e) {
                            arr.setAccountBalance(0);
                        }

                        try {
                            arr.setPastDueAmount(Double.parseDouble(getNodeValue(element1, "q1:PastDueAmount")));
                        } catch (Exception e) {
                            arr.setPastDueAmount(0);
                        }
                        try {
                            arr.setArrangementFee(Double.parseDouble(getNodeValue(element1, "q1:ArrangementFee")));
                        } catch (Exception e) {
                            arr.setArrangementFee(0);
                        }
                        try {
                            arr.setArrangementAmount(Double.parseDouble(getNodeValue(element1, "q1:ArrangementAmount")));
                        } catch (Exception e) {
                            arr.setArrangementAmount(0);
                        }
                        try {
                            arr.setEmail1(getNodeValue(element1, "q1:Email1"));
                        } catch (Exception e) {
                            arr.setEmail1(null);
                        }

                        try {
                            arr.setEmail2(getNodeValue(element1, "q1:Email2"));
                        } catch (Exception e) {
                            arr.setEmail2(null);
                        }

                        try {
                            arr.setArrangementDate((getNodeValue(element1, "q1:ArrangementDate")));
                        } catch (Exception e) {
                            arr.setArrangementDate(null);
                        }

                    }

                } catch (Exception e) {

                }

            }
        } else {
            // Reached when the connection reports an error status or an exception occurred; errMsg
            // keeps whatever text it already holds.
            comErr = true;
        }

        return null;
    }

    /**
     * Runs on the UI thread after doInBackground. The dialog is dismissed first, so it closes on
     * every path, including alerts.
     */
    protected void onPostExecute(String res) {
        AlertBoxes send = new AlertBoxes();
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        try {
            // Tagged error or edit replies are shown through handleEditMsgs on the raw reply,
            // taking precedence over errMsg.
            if (strRes != null && (strRes.contains("<error>") || strRes.contains("<edit>"))) {

                UtilMethods util = new UtilMethods(cntxt);
                send.alertUtil(cntxt, util.handleEditMsgs(strRes));
                editShn = true;

            } else {
                if (comErr) {

                    send.alertUtil(cntxt, errMsg);
                    editShn = true;

                } else {
                    // GetPaymentArrangementContext leads to the create-arrangement screen; any
                    // other method leads to the arrangements screen.
                    if (methodName.equals("GetPaymentArrangementContext")) {


                        // Large screens start a separate activity, passing mbrsep and the position
                        // parsed as an int from the input map.
                        if (Data.Account.xlargeScreen) {
                            Intent swipeIntentGPA = new Intent(cntxt, CreateArrangements_xlarge.class);
                            swipeIntentGPA.putExtra("mbrsep", inputData.get("mbrsep").toString());
                            swipeIntentGPA.putExtra("position", Integer.parseInt(inputData.get("position").toString()));
                            cntxt.startActivity(swipeIntentGPA);
                        } else {
                            // On phones the main content fragment is replaced with
                            // CreateArrangements, using MainActivity.pos, not the input map's
                            // position, to pick the member. When MainActivity.payArrangements is
                            // set, MainActivity is started instead through
                            // launchQuickLinkActivity.
                            if (!MainActivity.payArrangements) {
                                FragmentManager fragmentManager = ((FragmentActivity) cntxt).getSupportFragmentManager();
                                Fragment fragment = new CreateArrangements();
                                final Bundle bundle = new Bundle();
                                bundle.putInt("position", MainActivity.pos);
                                bundle.putString("mbrsep", accountDtls.getMemberList().get(MainActivity.pos).getMemberSep());
                                Data.Account.membersep = accountDtls.getMemberList().get(MainActivity.pos).getMemberSep();
                                fragment.setArguments(bundle);
                                FragmentTransaction transaction = fragmentManager.beginTransaction();
                                transaction.replace(R.id.activity_main_content_fragment, fragment);
                                transaction.commit();
                            } else {
                                Intent swipe = new Intent(cntxt, MainActivity.class);
                                launchQuickLinkActivity(swipe);
                            }
                        }
                    } else {
                        if (Data.Account.xlargeScreen) {


                            Intent arrangeIntent = new Intent(cntxt, PaymentArrangements_xlarge.class);
                            arrangeIntent.putExtra("mbrsep", inputData.get("mbrsep").toString());
                            arrangeIntent.putExtra("position", Integer.parseInt(inputData.get("position").toString()));
                            cntxt.startActivity(arrangeIntent);

                        } else {
                            final Bundle bundle = new Bundle();
                            bundle.putString("mbrsep", inputData.get("mbrsep").toString());
                            bundle.putInt("position", Integer.parseInt(inputData.get("position").toString()));
                            // The fragment and its arguments are stored in the static
                            // MainActivity.fragment before arrangeMenu2 is called.
                            MainActivity.fragment = new PaymentArrangements();
                            MainActivity.fragment.setArguments(bundle);

                            MainActivity.arrangeMenu2();
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception during navigation, such as a missing or non-numeric position, is only
            // printed, leaving the user on the current screen.
            e.printStackTrace();
        }
    }

    /**
     * Copies the input map's position into Data.Account, accountDtls and MainActivity, then reads
     * the member separator from the member list at that index. The position must be a valid index
     * into the member list, or get throws before the activity starts.
     */
    private void launchQuickLinkActivity(Intent intent) {

        int position = Integer.parseInt(inputData.get("position").toString());
        Data.Account.position = position;
        accountDtls.setPosition(position);
        MainActivity.pos = position;
        MainActivity.mbrsep = accountDtls.getMemberList().get(position).getMemberSep();
        Data.Account.membersep = accountDtls.getMemberList().get(position).getMemberSep();
        intent.putExtra("mbrsep", accountDtls.getMemberList().get(position).getMemberSep());
        intent.putExtra("position", position);
        cntxt.startActivity(intent);
    }

    /**
     * Returns the trimmed value of the first child of the first descendant with that tag, so
     * "<q1:Amount> 12.50 </q1:Amount>" gives "12.50". It returns null for an empty element and
     * throws NullPointerException when the tag is absent; callers rely on either outcome to
     * trigger their defaults.
     */
    private String getNodeValue(Element element, String nodeName) throws NullPointerException {
        Element element1 = (Element) element.getElementsByTagName(nodeName).item(0);
        String nodeValue = null;
        NodeList node1 = element1.getChildNodes();
        if (node1.getLength() > 0) {
            nodeValue = node1.item(0).getNodeValue().trim();
        }

        return nodeValue;
    }
}
