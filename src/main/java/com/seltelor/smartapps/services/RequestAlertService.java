/*
 * Fetches the mobile provider list and the member's alert subscription from the server in the
 * background, then parses both XML replies into one AlertDtls and hands it to the listener. A
 * progress dialog is shown in onPreExecute and dismissed in onPostExecute. Both requests run only
 * when isGetAlerts and isGetProviders are both true. doInBackground stores the raw replies in
 * provider and getSubscription, and onPostExecute parses them on the main thread. Failures travel
 * through shared flags: errHandling and errMessage for request errors, and alertsFailed for parse
 * errors. These flags decide between an error dialog, onCompleted(true) and onCompleted(false).
 */
package com.seltelor.smartapps.services;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.seltelor.smartapps.network.ServiceConnection;
import com.seltelor.smartapps.pojo.AlertDevice;
import com.seltelor.smartapps.pojo.AlertDtls;
import com.seltelor.smartapps.pojo.AlertItem;
import com.seltelor.smartapps.pojo.AppSettingsPOJO;
import com.seltelor.smartapps.pojo.AppSharedPreferences;
import com.seltelor.smartapps.pojo.ProviderDtl;
import com.seltelor.smartapps.util.AlertBoxes;
import com.seltelor.smartapps.util.UtilMethods;
import com.seltelor.smartapps.util.Utils;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * The Long parameters are never read, and doInBackground always returns 0, which onPostExecute
 * ignores.
 */
public class RequestAlertService extends AsyncTask<Long, Integer, Integer> {

    private ProgressDialog dialog;
    private Context context;
    /**
     * errMessage holds the text shown by alertmessage; getSubscription holds the raw subscription
     * reply XML and stays null if that request did not succeed.
     */
    private String errMessage, getSubscription;
    /**
     * Reassigned for each request, so after doInBackground it refers to the last connection made,
     * which is the subscription request when both run; onPostExecute checks only that one for
     * network failure.
     */
    ServiceConnection client = null;
    private RequestAlertListener requestAlertListener;
    /**
     * errHandling is set when a request throws, alertsFailed when a parse throws; together they
     * pick the outcome in onPostExecute.
     */
    private boolean isGetAlerts = true, isGetProviders = true, errHandling = false, alertsFailed = false;
    /**
     * provider holds the raw provider-list reply and stays null until that request succeeds.
     */
    private String mbrSep, provider = null;
    /**
     * Collects providers, devices, alerts and contact fields from both parse methods and is the
     * object passed to the listener.
     */
    private AlertDtls alertDtls = new AlertDtls();
    private final AppSettingsPOJO appSettings;
    private final AppSharedPreferences sharedPreferences;
    /**
     * When 1, parseAlertResponse leaves the six usage alert headers out of the list; any other
     * value keeps every enabled alert.
     */
    private int servType = 0;

    /**
     * mbrSep must be non-null when isGetAlerts and isGetProviders are both true, because
     * doInBackground calls replace on it.
     */
    public RequestAlertService(Context cntxt, boolean isGetAlerts, boolean isGetProviders, String mbrSep,int serviceType,
                               RequestAlertListener requestAlertListener) {
        this.context = cntxt;
        this.dialog = new ProgressDialog(context);
        sharedPreferences = AppSharedPreferences.getSharedPreferences(context);
        this.isGetAlerts = isGetAlerts;
        this.isGetProviders = isGetProviders;
        this.mbrSep = mbrSep;
        this.requestAlertListener = requestAlertListener;
        appSettings = AppSettingsPOJO.getAppSetings();
        this.servType=serviceType;
    }


    @Override
    protected void onPreExecute() {
        // The title is set only for the combined fetch; otherwise the dialog shows just the
        // message.
        if (isGetAlerts && isGetProviders) {
            dialog.setTitle("Alerts");
        }

        dialog.setMessage("Please wait...");
        dialog.show();
    }


    @Override
    protected Integer doInBackground(Long... params) {
        // Nothing is requested unless both flags are true, so a task with either flag false only
        // shows and dismisses the dialog and never calls the listener.
        if (isGetAlerts && isGetProviders) {
            if (isGetProviders) {
                // The provider-list call is sent with no parameters.
                client = new ServiceConnection(context, sharedPreferences.getHost(), "GetMobileProvidersList", "http://tempuri.org/GetMobileProvidersList");
                try {
                    client.Execute();
                } catch (Exception e) {
                    // A thrown exception leaves provider unset but does not stop the subscription
                    // request below.
                    errHandling = true;
                    errMessage = e.getMessage();
                }

                // An error status without an exception also leaves provider null, and
                // parseProviderResponse then throws on it and records alertsFailed.
                if ((!errHandling) && (!client.getErrorStatus())) {

                    provider = client.getResponse();
                }
            }
            if (isGetAlerts) {
                client = new ServiceConnection(context, sharedPreferences.getHost(), "GetSubscriptionDetails", "http://tempuri.org/GetSubscriptionDetails");
                try {
                    // Dashes are stripped before sending, so "12-34" is sent as "1234".
                    client.AddParam("memberSep", mbrSep.replace("-", ""));
                    // Both flags are sent as the string "true".
                    client.AddParam("hasVoiceAlert", true + "");
                    client.AddParam("isMeterAlertExists", true + "");
                    client.Execute();
                } catch (Exception e) {
                    errHandling = true;
                    // This fixed message replaces any message left by a failed provider request.
                    errMessage = "Communication failure with Server. Please try later.";
                }

                if ((!errHandling) && (!client.getErrorStatus())) {
                    getSubscription = client.getResponse();
                }
            }
        }

        return 0;
    }


    /**
     * Shows a cancelable dialog titled with the app name. The message is set only while
     * errHandling is true, and the flag is cleared after use.
     */
    private void alertmessage() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(Utils.getApplicationName(context));
        builder.setCancelable(true);

        if (errHandling) {
            builder.setMessage(errMessage);
            errHandling = false;
        }
        builder.show();
    }

    @Override
    protected void onPostExecute(Integer result) {

        // A network failure on the last connection takes priority: the dialog closes, a network
        // alert is shown, nothing is parsed and the listener is not called.
        if (client != null && client.getNetworkStatus()) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            (new AlertBoxes()).ntwrkFlrAlert(context);
        } else {
            // A request exception shows errMessage and also skips the listener.
            if (errHandling) {
                alertmessage();
            } else {
                if (isGetAlerts && isGetProviders) {
                    // Both parsers write into alertDtls. A failure in either sets alertsFailed,
                    // which suppresses the success callback here and triggers onCompleted(false)
                    // below.
                    parseProviderResponse();
                    parseAlertResponse();

                    if (requestAlertListener != null && !alertsFailed)
                        requestAlertListener.onCompleted(true, alertDtls);
                    isGetAlerts = false;
                    isGetProviders = false;
                }
            }

            // Reached after the error dialog or after parsing. The success callback above has
            // already run while the progress dialog was still showing.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }

            // A parse failure reports false along with whatever alertDtls gathered before the
            // exception.
            if (alertsFailed && requestAlertListener != null) {
                requestAlertListener.onCompleted(false, alertDtls);
            }
        }
    }


    /**
     * Turns the provider-list XML into ProviderDtl entries, taking an id and a name from each
     * listItem element. Slot 0 is a placeholder with id "0" and name "Select", so item s goes to
     * slot s + 1. For example, two listItems give Select followed by the two providers in document
     * order.
     */
    private void parseProviderResponse() {
        try {
            // An empty reply adds nothing, not even the placeholder. A null reply throws here and
            // is caught below.
            if (provider.length() > 0) {
                String nm;
                String[] nodes = {"ProviderId", "ProviderName"};
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                DocumentBuilder db = dbf.newDocumentBuilder();
                InputSource is = new InputSource();
                is.setCharacterStream(new StringReader(provider));
                Document xmldoc = db.parse(is);
                xmldoc.getDocumentElement().normalize();
                NodeList nodeList = xmldoc.getElementsByTagName("listItem");
                // Each array is one longer than the item count so that it can hold the
                // placeholder.
                String[] id = new String[nodeList.getLength() + 1];
                String[] name = new String[nodeList.getLength() + 1];
                ProviderDtl[] providerDtl = new ProviderDtl[nodeList.getLength() + 1];

                name[0] = "Select";
                id[0] = "0";
                providerDtl[0] = new ProviderDtl("0", "Select");
                alertDtls.getProviderList().add(providerDtl[0]);

                for (int s = 0; s < nodeList.getLength(); s++) {
                    Node fstNode = nodeList.item(s);
                    if (fstNode.getNodeType() == Node.ELEMENT_NODE) {
                        Element parentElement = (Element) fstNode;
                        for (int k = 0; k < 2; k++) {
                            // A listItem missing either child element gives null here, and the
                            // next call throws, failing the whole provider parse.
                            Element elmnt = (Element) parentElement.getElementsByTagName(nodes[k]).item(0);
                            NodeList childNdList = elmnt.getChildNodes();

                            // An element with no text leaves that id or name null in the
                            // ProviderDtl.
                            if (childNdList.getLength() > 0) {

                                if (nodes[k].contains("ProviderName")) {
                                    nm = childNdList.item(0).getNodeValue();
                                    name[s + 1] = nm;
                                } else if (nodes[k].contains("ProviderId")) {
                                    nm = childNdList.item(0).getNodeValue();
                                    id[s + 1] = nm;
                                }
                            }
                        }

                        providerDtl[s + 1] = new ProviderDtl(id[s + 1], name[s + 1]);
                        alertDtls.getProviderList().add(providerDtl[s + 1]);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception marks the whole alert request as failed, although providers added
            // before it stay in the list.
            alertsFailed = true;
            e.printStackTrace();
        }
    }

    /**
     * Reads the subscription reply in three stages: the single contact and setting fields, then
     * the DeviceList devices, then the listitems alerts, and finally sorts the alerts. Each field
     * and each list section has its own try block, so one missing value does not stop the rest.
     * Only exceptions outside those blocks reach the outer catch and set alertsFailed.
     */
    private void parseAlertResponse() {
        try {

            if (getSubscription.length() > 0) {
                // A reply without the text "Output" skips all parsing but still reaches
                // sortAlerts.
                if (getSubscription.contains("Output")) {

                    String[] alerts = {"AlertId", "AlertType", "Enabled", "Header", "Criteria", "DeliveryChannel"};
                    String[] device = {"DeviceId", "ProfileName", "IsEnabled", "State"};

                    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                    DocumentBuilder db = dbf.newDocumentBuilder();
                    InputSource is = new InputSource();
                    is.setCharacterStream(new StringReader(getSubscription));
                    Document xmldoc = db.parse(is);
                    xmldoc.getDocumentElement().normalize();
                    String[][] outputItems = new String[1][5];
                    NodeList nodeList = xmldoc.getElementsByTagName("Output");
                    UtilMethods utilMethods = new UtilMethods(context);

                    // ProviderId, PhoneFlag and Param621 fall back to "0" when reading throws.
                    // Email, Mobile and LowBalThreshold are set only when non-empty and otherwise
                    // keep whatever AlertDtls already held.
                    try {
                        String providerId = utilMethods.getTheNodeValue(getSubscription, "ProviderId");
                        alertDtls.setProviderId(providerId);
                    } catch (Exception e) {
                        e.printStackTrace();
                        alertDtls.setProviderId("0");
                    }

                    try {
                        String emailId = utilMethods.getTheNodeValue(getSubscription, "Email");
                        if (emailId != null && !emailId.isEmpty() && emailId.length() > 0) {
                            alertDtls.setEmailId(emailId);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        String mbrNum = utilMethods.getTheNodeValue(getSubscription, "Mobile");
                        if (mbrNum != null && !mbrNum.isEmpty() && mbrNum.length() > 0) {
                            alertDtls.setMobilenumber(mbrNum);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    try {
                        String lowBalThrs = utilMethods.getTheNodeValue(getSubscription, "LowBalThreshold");
                        if (lowBalThrs != null && !lowBalThrs.isEmpty() && lowBalThrs.length() > 0) {
                            alertDtls.setLowBalThreshold(lowBalThrs);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    try {
                        String phoneFlag = utilMethods.getTheNodeValue(getSubscription, "PhoneFlag");
                        if (phoneFlag != null && !phoneFlag.isEmpty() && phoneFlag.length() > 0) {
                            alertDtls.setPhoneFlg(phoneFlag);
                        }
                    } catch (Exception e) {
                        alertDtls.setPhoneFlg("0");
                    }


                    try {
                        String param621 = utilMethods.getTheNodeValue(getSubscription, "Param621");
                        if (param621 != null && !param621.isEmpty() && param621.length() > 0) {
                            alertDtls.setParam621(param621);
                        }
                    } catch (Exception e) {
                        alertDtls.setParam621("0");
                    }

                    // Home is read only under this settings combination and has no try of its own.
                    // An exception here therefore goes to the outer catch, sets alertsFailed and
                    // skips the device and alert sections.
                    if (appSettings.getParam498() != 0 && appSettings.getThirdParam_128() == 0) {

                        String homeNum = utilMethods.getTheNodeValue(getSubscription, "Home");
                        if (homeNum != null && !homeNum.isEmpty() && homeNum.length() > 0) {
                            alertDtls.setHomenumber(homeNum);
                        }

                    }


                    try {
                        // Only the first DeviceList is read. If it is absent, the exception is
                        // caught below, no devices are added and the request does not fail.
                        Element elmntDeviceList = (Element) xmldoc.getElementsByTagName("DeviceList").item(0);
                        NodeList nodeListItem = elmntDeviceList.getElementsByTagName("Device");
                        String[][] alertItems = new String[nodeListItem.getLength()][4];
                        String nm = "";
                        for (int i = 0; i < nodeListItem.getLength(); i++) {
                            Node fstNodeList = nodeListItem.item(i);
                            if (fstNodeList.getNodeType() == Node.ELEMENT_NODE) {

                                AlertDevice alertDevice = new AlertDevice();
                                Element parentElement = (Element) fstNodeList;
                                // j indexes the device array, so the four tags map in order to id,
                                // profile name, enabled flag and state.
                                for (int j = 0; j < 4; j++) {
                                    // A Device missing one of the four tags throws here and ends
                                    // the device section, keeping the devices already added.
                                    Element elmnt = (Element) parentElement.getElementsByTagName(device[j]).item(0);
                                    NodeList childNdList = elmnt.getChildNodes();
                                    if (childNdList.getLength() > 0) {
                                        nm = childNdList.item(0).getNodeValue();
                                        if (nm != null) {
                                            nm = nm.trim();
                                        }
                                        if (j == 0) {
                                            alertDevice.setDeviceId(nm);
                                        }
                                        if (j == 1) {
                                            alertDevice.setProfilename(nm);
                                        }
                                        if (j == 2) {
                                            // Only the exact trimmed text "1" calls
                                            // setEnable(true); "0", "true" or any other text
                                            // leaves the device unchanged.
                                            if (nm != null && nm.equals("1")) {
                                                alertDevice.setEnable(true);
                                            }
                                        }
                                        if (j == 3) {
                                            alertDevice.setState(nm);
                                        }
                                    }
                                }
                                alertDtls.getDeviceList().add(alertDevice);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        // Only the first listitems element is read, and each of its listitem
                        // children becomes one AlertItem.
                        Element elmnt1 = (Element) xmldoc.getElementsByTagName("listitems").item(0);
                        NodeList nodeList1 = elmnt1.getElementsByTagName("listitem");
                        String[][] alertItems = new String[nodeList1.getLength()][6];

                        String nm = "";
                        String headerTxt = "";

                        for (int s = 0; s < nodeList1.getLength(); s++) {

                            AlertItem alertItem = new AlertItem();
                            Node fstNode = nodeList1.item(s);
                            if (fstNode.getNodeType() == Node.ELEMENT_NODE) {

                                Element parentElement = (Element) fstNode;

                                for (int k = 0; k < 6; k++) {
                                    Element elmnt = (Element) parentElement.getElementsByTagName(alerts[k]).item(0);
                                    NodeList childNdList = elmnt.getChildNodes();

                                    if (childNdList != null && childNdList.getLength() > 0) {

                                        // One child node means plain text. Two child nodes are
                                        // handled only for Criteria, which then holds unit and
                                        // thresh sub-elements.
                                        if (childNdList.getLength() == 1) {
                                            nm = childNdList.item(0).getNodeValue();

                                            if (nm != null) {
                                                nm = nm.trim();
                                            }

                                            // Values that are blank after trimming are skipped, so
                                            // the item keeps its defaults for that field.
                                            if (nm != null && nm.length() > 0) {
                                                if (k == 0) {
                                                    alertItem.setAlertId(nm);
                                                }

                                                if (k == 1) {
                                                    alertItem.setAlertType(nm);
                                                }

                                                if (k == 2) {
                                                    if (nm != null && nm.equals("1")) {
                                                        alertItem.setEnabled(true);
                                                    }
                                                }

                                                if (k == 3) {
                                                    alertItem.setHeader(nm);
                                                    // headerTxt is kept for the service-type filter
                                                    // below.
                                                    headerTxt = nm;
                                                }


                                                if (k == 4) {
                                                    alertItem.setCriteria(nm);
                                                }

                                                if (k == 5) {
                                                    // DeliveryChannel is a flag string read by position:
                                                    // sms, email, voice, push. For "1010", sms and voice
                                                    // are enabled. All four characters are read before
                                                    // any setter runs, so a string shorter than four
                                                    // characters enables no channel.
                                                    try {
                                                        char smsEnabled = nm.charAt(0);
                                                        char emailEnabled = nm.charAt(1);
                                                        char voiceEnabled = nm.charAt(2);
                                                        char pushEnabled = nm.charAt(3);


                                                        if (smsEnabled == '1') {
                                                            alertItem.setSmsEnabled(true);
                                                        }

                                                        if (emailEnabled == '1') {
                                                            alertItem.setEmailEnabled(true);
                                                        }

                                                        if (pushEnabled == '1') {
                                                            alertItem.setPushEnabled(true);
                                                        }

                                                        if (voiceEnabled == '1') {
                                                            alertItem.setVoiceEnabled(true);
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                        } else if (childNdList.getLength() == 2) {

                                            // Any other field with two child nodes is ignored.
                                            if (k == 4) {
                                                // criteria given as unit and threshold
                                                String unit = "";
                                                String thresh = "";
                                                // If either sub-element is missing, the catch keeps
                                                // what was read so far, and the rest stays an empty
                                                // string.
                                                try {
                                                    Element elemntUnit = ((Element) elmnt.getElementsByTagName("unit").item(0));
                                                    unit = elemntUnit.getChildNodes().item(0).getNodeValue();
                                                    Element elemntThrs = ((Element) elmnt.getElementsByTagName("thresh").item(0));
                                                    thresh = elemntThrs.getChildNodes().item(0).getNodeValue();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }


                                                alertItem.setCriteriaunit(unit);
                                                alertItem.setCriteriathresh(thresh);
                                            }
                                        }
                                    }
                                }


                                // Disabled alerts are never added to the list.
                                if (alertItem.isEnabled()) {
                                    // Service type 1 leaves out the daily, hourly and monthly high
                                    // and low usage alerts, matched by header without regard to
                                    // case; every other type keeps all enabled alerts.
                                    if(servType==1) {
                                        if(!(headerTxt.equalsIgnoreCase("High Energy Usage Alert - Daily") ||
                                                headerTxt.equalsIgnoreCase("High Usage Alert - Hourly") ||
                                                headerTxt.equalsIgnoreCase("High Usage Alert - Monthly") ||
                                                headerTxt.equalsIgnoreCase("Low Usage Alert - Daily") ||
                                                headerTxt.equalsIgnoreCase("Low Usage Alert - hourly") ||
                                                headerTxt.equalsIgnoreCase("Low Usage Alert - Monthly")
                                        )){
                                            alertDtls.getAlertList().add(alertItem);
                                        }
                                    }
                                    else{
                                        alertDtls.getAlertList().add(alertItem);
                                    }

                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Runs even when no Output was found, sorting whatever list alertDtls holds.
            sortAlerts();
        } catch (Exception e) {
            alertsFailed = true;
            e.printStackTrace();
        }
    }

    /**
     * Sorts a copy by AlertItem's natural ordering and replaces the list with it. If the items
     * cannot be compared, the exception reaches parseAlertResponse's outer catch and sets
     * alertsFailed.
     */
    private void sortAlerts() {
        ArrayList tempList = new ArrayList<>();
        tempList.addAll(alertDtls.getAlertList());

        Collections.sort(tempList);
        alertDtls.setAlertList(tempList);
    }

    /**
     * Called on the main thread from onPostExecute: with true after both parses succeed, or false
     * after a parse failure. It is not called on network or request errors.
     */
    public interface RequestAlertListener {
        void onCompleted(boolean isSuccessful, AlertDtls alertDtls);
    }
}
