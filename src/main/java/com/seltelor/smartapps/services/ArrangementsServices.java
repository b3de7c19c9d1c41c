/*
 * Loads the list of arrangements for one member from the server and then navigates to the screen
 * that shows them. The constructor reads mbrsep from the input map and fetches the shared
 * AccountDtls. onPreExecute shows a progress dialog, and doInBackground calls GetArrangementsList
 * and stores the parsed ArrangementItem list on the ArrangementsPojo holder. onPostExecute then
 * chooses between an error alert, the xlarge activity, the Arrangements fragment or a relaunch of
 * MainActivity. Navigation reads and writes static state on MainActivity and Data.Account, so the
 * member list in AccountDtls must hold an entry at the selected position.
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

import com.seltelor.smartapps.Arrangements;
import com.seltelor.smartapps.Data;
import com.seltelor.smartapps.MainActivity;
import com.seltelor.smartapps.R;
import com.seltelor.smartapps.network.ServiceConnection;
import com.seltelor.smartapps.pojo.AccountDtls;
import com.seltelor.smartapps.pojo.AccountMember;
import com.seltelor.smartapps.pojo.AppSharedPreferences;
import com.seltelor.smartapps.pojo.ArrangementItem;
import com.seltelor.smartapps.pojo.ArrangementsPojo;
import com.seltelor.smartapps.util.AlertBoxes;
import com.seltelor.smartapps.util.UtilMethods;
import com.seltelor.smartapps.xlarge.Arrangements_xlarge;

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

public class ArrangementsServices extends AsyncTask<String, String, String> {


    //---properties-----

    public String serviceName = null;
    public String strRes;
    public boolean editShn = false;
    String errMsg = "Communication failure with Server.";
    ServiceConnection client;
    /**
     * Set by any failure in the call or the parse; true makes onPostExecute show errMsg instead of
     * navigating.
     */
    boolean comErr = false;
    ProgressDialog dialog;
    Context cntxt;
    private HashMap<String, Object> inputData;
    private String mbrsep;
    /**
     * Shared account details whose member list is indexed by position to find the member separator
     * used for navigation.
     */
    private AccountDtls accountDtls;
    private AppSharedPreferences sharedPreferences;

    //---properties ends-----


    public ArrangementsServices(Context cntxt, HashMap<String, Object> data) {
        this.cntxt = cntxt;
        dialog = new ProgressDialog(this.cntxt);
        editShn = false;
        inputData = data;
        // Only mbrsep is read now; position is read from the map in onPostExecute and
        // launchQuickLinkActivity, so both keys must be present.
        mbrsep = inputData.get("mbrsep").toString();
        accountDtls = AccountDtls.getAccountDtls();

        sharedPreferences = AppSharedPreferences.getSharedPreferences(cntxt);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        dialog.setTitle(cntxt.getString(R.string.arrangemntsList));
        dialog.setMessage("Please wait...");
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    protected String doInBackground(String... arg0) {

        try {
            // Runs off the UI thread; the member separator is sent as the memberSep parameter.
            client = new ServiceConnection(cntxt, sharedPreferences.getHost(), "GetArrangementsList", "http://tempuri.org/GetArrangementsList");
            client.AddParam("memberSep", mbrsep);
            client.Execute();
            strRes = client.getResponse();

        } catch (Exception ex) {
            ex.printStackTrace();
            comErr = true;
            errMsg = "Communication failure with Server. Please try later.";
        }
        // The short-circuit skips client.getErrorStatus() when the block above threw, so a failed
        // ServiceConnection constructor does not cause a second exception.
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
                    // When the edit node can't be read, the message node is tried before the
                    // generic failure text.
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

                    // Normalizing joins adjacent text nodes, since getNodeValue reads only the
                    // first child of each tag.
                    doc.getDocumentElement().normalize();

                    NodeList nodeList = doc.getElementsByTagName("listItem");

                    int records = nodeList.getLength();

                    ArrayList<ArrangementItem> arrangementList = new ArrayList<ArrangementItem>(
                            records);
                    // iterate the list items
                    for (int s = 0; s < nodeList.getLength(); s++) {
                        Node fstNode = nodeList.item(s);
                        if (fstNode.getNodeType() == Node.ELEMENT_NODE) {
                            Element fstNodeElmnt = (Element) fstNode;

                            ArrangementItem arrangement = new ArrangementItem();
                            try {
                                // A missing arrangeNbr tag makes getNodeValue throw and a
                                // non-numeric one fails parseInt; either way the item gets 0 and
                                // is still added.
                                arrangement.setArrangeNbr(Integer.parseInt(getNodeValue(fstNodeElmnt, "arrangeNbr")));
                            } catch (Exception ex) {
                                arrangement.setArrangeNbr(0);
                            }

                            try {
                                arrangement.setContinueDate(getNodeValue(fstNodeElmnt, "contDate"));
                            } catch (Exception ex) {
                                arrangement.setContinueDate("");
                            }

                            try {
                                arrangement.setIdleCode(getNodeValue(fstNodeElmnt, "idleCode"));
                            } catch (Exception ex) {
                                arrangement.setIdleCode("");
                            }

                            try {
                                // Amounts are stored as the server's text with no number parsing;
                                // a missing tag stores "".
                                arrangement.setOriginalAmt(getNodeValue(fstNodeElmnt, "originAmt"));
                            } catch (Exception ex) {
                                arrangement.setOriginalAmt("");
                            }

                            try {
                                arrangement.setPayAmt(getNodeValue(fstNodeElmnt, "payAmt"));
                            } catch (Exception ex) {
                                arrangement.setPayAmt("");
                            }

                            try {
                                arrangement.setArrangeBalance(getNodeValue(fstNodeElmnt, "arrangeBal"));
                            } catch (Exception ex) {
                                arrangement.setArrangeBalance("");
                            }

                            try {
                                arrangement.setInstallment(getNodeValue(fstNodeElmnt, "installment"));
                            } catch (Exception ex) {
                                arrangement.setInstallment("");
                            }

                            try {
                                arrangement.setDueDate(getNodeValue(fstNodeElmnt, "dueDate"));
                            } catch (Exception ex) {
                                arrangement.setDueDate("");
                            }

                            // Only NullPointerException is caught here, which is what getNodeValue
                            // throws for a missing tag.
                            try {
                                arrangement.setApplType(getNodeValue(fstNodeElmnt, "applType"));
                            } catch (NullPointerException ex) {
                                arrangement.setApplType("");
                            }

                            arrangementList.add(arrangement);

                        }
                    }

                    // Reached only after every listItem was read; a parse exception skips it,
                    // leaving the holder without the new list.
                    ArrangementsPojo arrangePojo = ArrangementsPojo.getArrangementsPojo(cntxt);
                    arrangePojo.setArrangementItems(arrangementList);


                } catch (Exception ex1) {
                    comErr = true;
                    errMsg = "Communication failure with Server. Please try later.";
                }
            }
        } else {
            comErr = true;
        }
        // onPostExecute ignores this value and reads strRes and comErr from the fields.
        return strRes;
    }

    @Override
    protected void onPostExecute(String result) {
        AlertBoxes alert = new AlertBoxes();
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        try {
            // Runs on the UI thread after the dialog is dismissed; server messages are formatted
            // by handleEditMsgs and shown before comErr is considered.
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
                    // xlarge screens open a separate activity with position parsed to an int; a
                    // non-numeric position throws and is only printed by the outer catch.
                    if (Data.Account.xlargeScreen) {

                        Intent i = new Intent(cntxt, Arrangements_xlarge.class);
                        i.putExtra("mbrsep", inputData.get("mbrsep").toString());
                        i.putExtra("position", Integer.parseInt(inputData.get("position").toString()));
                        cntxt.startActivity(i);

                    } else {

                        // With arrangementsFlag clear, the fragment replaces the main content and
                        // uses MainActivity.pos, not the input map's position, to pick the member.
                        // For example, pos 1 takes the second member's separator for both the
                        // bundle and Data.Account.membersep.
                        if (!MainActivity.arrangementsFlag) {
                            Fragment fragment = null;
                            Bundle bundle = new Bundle();
                            FragmentActivity activity = (FragmentActivity) cntxt;
                            FragmentManager fragmgr = activity.getSupportFragmentManager();
                            fragment = new Arrangements();
                            bundle.putInt("position", MainActivity.pos);
                            bundle.putString("mbrsep", ((AccountMember) accountDtls.getMemberList().get(MainActivity.pos)).getMemberSep());
                            Data.Account.membersep = ((AccountMember) accountDtls.getMemberList().get(MainActivity.pos)).getMemberSep();
                            fragment.setArguments(bundle);
                            FragmentTransaction transaction = fragmgr.beginTransaction();
                            transaction.replace(R.id.activity_main_content_fragment, fragment);
                            transaction.commit();
                        } else {
                            // With arrangementsFlag set, MainActivity is started again with the
                            // position from the input map.
                            Intent intent = new Intent(cntxt, MainActivity.class);
                            launchQuickLinkActivity(intent);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Copies the input map's position into Data.Account, AccountDtls and MainActivity's static
     * fields. It copies the matching member separator into MainActivity and Data.Account, then
     * starts the activity with both as extras. For position "2" every one of these points at the
     * member at index 2. An index outside the member list throws, and the exception reaches the
     * catch in onPostExecute.
     */
    private void launchQuickLinkActivity(Intent intent) {

        int quickLinkPos = Integer.parseInt(inputData.get("position").toString());
        Data.Account.position = quickLinkPos;
        accountDtls.setPosition(quickLinkPos);
        MainActivity.pos = quickLinkPos;
        MainActivity.mbrsep = ((AccountMember) accountDtls.getMemberList().get(quickLinkPos)).getMemberSep();
        Data.Account.membersep = ((AccountMember) accountDtls.getMemberList().get(quickLinkPos)).getMemberSep();
        intent.putExtra("mbrsep", ((AccountMember) accountDtls.getMemberList().get(quickLinkPos)).getMemberSep());
        intent.putExtra("position", quickLinkPos);
        cntxt.startActivity(intent);
    }

    /**
     * Returns the trimmed text of the first descendant element with the tag, or null when that
     * element has no child nodes. A missing tag makes item(0) null, so getChildNodes throws
     * NullPointerException to the caller's try block.
     */
    private String getNodeValue(Element fstNodeElmnt, String tag) throws NullPointerException {

        Element fstNmElmntLst = (Element) fstNodeElmnt.getElementsByTagName(tag).item(0);
        NodeList fstNm = fstNmElmntLst.getChildNodes();
        return ((fstNm.getLength() > 0) ? fstNm.item(0).getNodeValue().trim() : null);

    }

}
