/*
 * Fetches the detailed payment history of one arrangement from the server and shows it. The
 * constructor reads the arrangement number from the input map and prepares a progress dialog.
 * onPreExecute shows that dialog. doInBackground calls the GetArrangementDetailedHistory service
 * and parses each listItem element of the XML reply into an ArrangementDetailsItem, which it
 * stores on the ArrangementDetailsPojo holder. onPostExecute dismisses the dialog and either shows
 * an alert or swaps in the ViewArrangementDetails fragment. The comErr, errMsg and strRes fields
 * carry the outcome from the background step to the UI step.
 */
package com.seltelor.smartapps.services;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.seltelor.smartapps.Data;
import com.seltelor.smartapps.R;
import com.seltelor.smartapps.dialog.ViewArrangementDetails;
import com.seltelor.smartapps.network.ServiceConnection;
import com.seltelor.smartapps.pojo.AppSharedPreferences;
import com.seltelor.smartapps.pojo.ArrangementDetailsItem;
import com.seltelor.smartapps.pojo.ArrangementDetailsPojo;
import com.seltelor.smartapps.util.AlertBoxes;
import com.seltelor.smartapps.util.UtilMethods;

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

public class ArrangementsDetailsServices extends AsyncTask<String, String, String> {

    //---properties-----

    public String serviceName = null;
    public String strRes;
    public boolean editShn = false;
    String errMsg = "Communication failure with Server.";
    ServiceConnection client;
    /**
     * Set by any failure in doInBackground; when true, onPostExecute shows errMsg instead of
     * opening the details screen.
     */
    boolean comErr = false;
    ProgressDialog dialog;
    Context cntxt;
    private HashMap<String, Object> inputData;
    private String arrangeNbr;
    private AppSharedPreferences sharedPreferences;

    //---properties ends-----


    public ArrangementsDetailsServices(Context cntxt, HashMap<String, Object> data) {
        this.cntxt = cntxt;
        dialog = new ProgressDialog(this.cntxt);
        editShn = false;
        inputData = data;
        // The input map must hold an arrangeNbr entry, otherwise toString throws here; mbrsep and
        // position are read later in onPostExecute on the non-xlarge path.
        arrangeNbr = inputData.get("arrangeNbr").toString();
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
    protected String doInBackground(String... arg0) {

        try {
            client = new ServiceConnection(cntxt, sharedPreferences.getHost(), "GetArrangementDetailedHistory", "http://tempuri.org/GetArrangementDetailedHistory");
            client.AddParam("arrangeNbr", arrangeNbr);
            client.Execute();
            strRes = client.getResponse();

        } catch (Exception ex) {
            ex.printStackTrace();
            comErr = true;
            errMsg = "Communication failure with Server. Please try later.";
        }

        ArrangementDetailsPojo arrangementsDtlsPojo = ArrangementDetailsPojo.getArrangementsDtlsPojo(cntxt);
        // comErr is tested first, so the short-circuit skips client.getErrorStatus() when the call
        // above threw, including when client was never created.
        if (!comErr && !client.getErrorStatus()) //if client connected successfully @ no error in execution
        {
            strRes = client.getResponse();
            //--parse the response here---
            UtilMethods methods = new UtilMethods(this.cntxt);
            if (strRes.contains("<error>")) {
                try {
                    errMsg = methods.getTheNodeValue(strRes, "error");
                    comErr = true;
                } catch (Exception ex) {
                    comErr = true;
                    errMsg = "Communication failure with Server. Please try later.";
                }

            } else if (strRes.contains("<edit>")) {
                try {
                    errMsg = methods.getTheNodeValue(strRes, "edit");
                    comErr = true;
                } catch (Exception ex) {
                    // If no edit node value can be read, the message node is tried before falling
                    // back to the generic failure text.
                    try {
                        errMsg = methods.getTheNodeValue(strRes, "message");
                        comErr = true;
                    } catch (Exception exx) {
                        comErr = true;
                        errMsg = "Communication failure with Server. Please try later.";
                    }
                }
            } else {
                try {

                    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();

                    DocumentBuilder db = dbf.newDocumentBuilder();

                    InputSource is = new InputSource();

                    is.setCharacterStream(new StringReader(
                            strRes));
                    Document doc = db.parse(is);

                    // Normalizing merges adjacent text nodes, so getNodeValue, which reads only
                    // the first child of a tag, gets the whole text.
                    doc.getDocumentElement().normalize();

                    NodeList nodeList = doc.getElementsByTagName("listItem");

                    int records = nodeList.getLength();

                    try {
                        // The arrangement number is taken from the first arrangeNbr node anywhere
                        // in the reply, not from a listItem; a missing or non-numeric value is
                        // stored as 0.
                        arrangementsDtlsPojo.setArrangeNbr(Integer.parseInt(methods
                                .getTheNodeValue(strRes, "arrangeNbr")));
                    } catch (Exception ex) {
                        arrangementsDtlsPojo.setArrangeNbr(0);
                    }
                    ArrayList<ArrangementDetailsItem> arrangementDetailsList = new ArrayList<ArrangementDetailsItem>(
                            records);
                    // iterate the list items
                    for (int s = 0; s < nodeList.getLength(); s++) {
                        Node fstNode = nodeList.item(s);
                        if (fstNode.getNodeType() == Node.ELEMENT_NODE) {
                            Element fstNodeElmnt = (Element) fstNode;

                            ArrangementDetailsItem arrangementDetails = new ArrangementDetailsItem();

                            try {
                                // Each field is read on its own; a failure sets that field to an
                                // empty string or 0 and the item is still added.
                                arrangementDetails.setDueDateDetails(getNodeValue(fstNodeElmnt, "artMchDte"));
                            } catch (Exception ex) {
                                arrangementDetails.setDueDateDetails("");
                            }

                            try {
                                arrangementDetails.setTypeDetails(getNodeValue(fstNodeElmnt, "artRecdType"));
                            } catch (Exception ex) {
                                arrangementDetails.setTypeDetails("");
                            }

                            try {
                                // Thousand separators are stripped before parsing, e.g. "1,250.50"
                                // becomes 1250.5; a missing tag gives "" and a tag with no text
                                // gives null, and both end in the catch, storing 0.
                                arrangementDetails.setAmountDue(Double.parseDouble(getNodeValue(fstNodeElmnt, "artInstAmt").replace(",", "")));
                            } catch (Exception ex) {
                                arrangementDetails.setAmountDue(0);
                            }

                            try {
                                arrangementDetails.setAmountPaid(Double.parseDouble(getNodeValue(fstNodeElmnt, "artPayment").replace(",", "")));
                            } catch (Exception ex) {
                                arrangementDetails.setAmountPaid(0);
                            }

                            try {
                                arrangementDetails.setBalDetails(Double.parseDouble(getNodeValue(fstNodeElmnt, "artBalance").replace(",", "")));
                            } catch (Exception ex) {
                                arrangementDetails.setBalDetails(0);
                            }
                            try {
                                arrangementDetails.setPaidDate(getNodeValue(fstNodeElmnt, "artPmtDate"));
                            } catch (Exception ex) {
                                arrangementDetails.setPaidDate("");
                            }
                            try {
                                arrangementDetails.setNbrPay(getNodeValue(fstNodeElmnt, "artNbrPmts"));
                            } catch (Exception ex) {
                                arrangementDetails.setNbrPay("");
                            }
                            arrangementDetailsList.add(arrangementDetails);
                        }
                    }
                    // Only reached when the whole parse succeeded; a parse exception skips this
                    // call, so the holder gets no new list.
                    arrangementsDtlsPojo.setArrangementDtlsItems(arrangementDetailsList);

                } catch (Exception ex1) {
                    comErr = true;
                    errMsg = "Communication failure with Server. Please try later.";
                }
            }
        } else {
            // The client reported an error status; errMsg keeps whatever value it already holds.
            comErr = true;
        }
        // The result is unused; onPostExecute reads the fields instead.
        return null;
    }

    @Override
    protected void onPostExecute(String result) {

        // Runs on the UI thread; the dialog is closed before any alert or fragment change.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        try {
            AlertBoxes alert = new AlertBoxes();
            if (strRes != null && ((strRes.contains("<error>")) || (strRes.contains("<edit>")))) {
                UtilMethods util = new UtilMethods(this.cntxt);
                String errorMsg = util.handleEditMsgs(strRes);
                alert.alertUtil(this.cntxt, errorMsg);
                editShn = true;
            } else {
                if (comErr) {
                    alert.alertUtil(this.cntxt, errMsg);
                    editShn = true;
                } else {
                    if (Data.Account.xlargeScreen) {
                        FragmentActivity activity = (FragmentActivity) this.cntxt;
                    } else {

                        Fragment fragment = null;
                        Bundle bundle = new Bundle();
                        // The mbrsep and position entries from the input map are passed to the
                        // fragment as strings; the context must be a FragmentActivity, or the cast
                        // below throws and the outer catch only prints the trace.
                        bundle.putString("mbrsep", inputData.get("mbrsep").toString());
                        bundle.putString("position", inputData.get("position").toString());
                        FragmentActivity activity = (FragmentActivity) this.cntxt;
                        FragmentManager fragmgr = activity.getSupportFragmentManager();
                        FragmentTransaction transaction = fragmgr.beginTransaction();
                        fragment = new ViewArrangementDetails();
                        fragment.setArguments(bundle);
                        // Replaces whatever fragment fills the main content container with the
                        // details view.
                        transaction.replace(R.id.activity_main_content_fragment, fragment);
                        transaction.commit();
                    }

                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Returns the trimmed text of the first descendant element with this tag. A missing tag makes
     * the cast chain throw, and the catch leaves the result as "". A tag with no child nodes gives
     * null. Callers handle both through their own try blocks.
     */
    private String getNodeValue(Element fstNodeElmnt, String tag) {

        String nodeVal = "";
        try {

            Element fstNmElmntLst = (Element) fstNodeElmnt.getElementsByTagName(tag).item(0);
            NodeList fstNm = fstNmElmntLst.getChildNodes();
            nodeVal = ((fstNm.getLength() > 0) ? fstNm.item(0).getNodeValue().trim() : null);

        } catch (Exception ex) {
        }

        return nodeVal;
    }

}
