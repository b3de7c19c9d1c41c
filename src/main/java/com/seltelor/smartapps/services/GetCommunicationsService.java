/*
 * Fetches a member's communications from the remote service on a background thread and turns the
 * XML reply into announcement, notification and case lists held in the shared MessagePojo. The
 * constructor reads the member separator from the input map, onPreExecute shows a blocking
 * progress dialog, doInBackground calls the service, sorts the reply into error, edit or data, and
 * parses the data, and onPostExecute dismisses the dialog and then either shows an alert or calls
 * the handler's onSuccess. The instance fields comErr and errMsg carry the outcome from the
 * background step to the UI step, while strRes and serviceName are static and so shared by every
 * instance.
 */
package com.seltelor.smartapps.services;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.seltelor.smartapps.network.ServiceConnection;
import com.seltelor.smartapps.pojo.AccountDtls;
import com.seltelor.smartapps.pojo.AppSharedPreferences;
import com.seltelor.smartapps.pojo.CSMsg;
import com.seltelor.smartapps.pojo.GeneralAnnItem;
import com.seltelor.smartapps.pojo.Menus;
import com.seltelor.smartapps.pojo.MessagePojo;
import com.seltelor.smartapps.pojo.NotificationItem;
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

/**
 * The String varargs passed to execute are not read; the result passed to onPostExecute is the raw
 * response text returned by doInBackground.
 */
public class GetCommunicationsService extends AsyncTask<String, String, String> {
    /**
     * Static, so one value is shared by all instances; it is only assigned when the call succeeds,
     * so after a failed call it still holds the previous run's response, and onPostExecute tests
     * this field rather than its own argument.
     */
    public static String strRes;
    public static String serviceName;
    HashMap<String,Object> inputData;
    /**
     * Set by any failed step in doInBackground; onPostExecute uses it to choose between showing
     * errMsg and calling onSuccess.
     */
    boolean comErr;
    ProgressDialog dialog;
    boolean editShn = false;


    Context cntxt;

    private String mbrsep;

    ServiceConnection client;
    private GetCommunicationsHandler getCommunicationsHandler;
    private AppSharedPreferences sharedPreferences;
    private AccountDtls accountDtls;
    /**
     * Default text for a failed client status; replaced by the server's error or edit text, or by
     * the retry message when an exception is caught.
     */
    String errMsg = "Communication failure with Server.";


    /**
     * inputData must hold a non-null "mbrsep" entry, or the toString call below throws
     * NullPointerException before the task can run; the dialog is built from the given context, so
     * that context is where it will be shown.
     */
    public GetCommunicationsService(Context context, HashMap<String,Object> inputData,GetCommunicationsHandler tmpGetCommunicationsHandler){
        getCommunicationsHandler = tmpGetCommunicationsHandler;
        this.inputData = inputData;
        cntxt = context;
        comErr = false;
        dialog = new ProgressDialog(cntxt);
        editShn = false;
        mbrsep = inputData.get("mbrsep").toString();
        accountDtls = AccountDtls.getAccountDtls();
        sharedPreferences = AppSharedPreferences.getSharedPreferences(cntxt);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        String key;
        try{
            // The dialog title comes from the menu label lookup; any exception falls back to a
            // fixed title so the dialog is still shown.
            key = Menus.getMenuString("UtilityCommunications");
        }catch (Exception e){
            e.printStackTrace();
            key = "Member Communications";
        }
        dialog.setTitle(key);
        dialog.setMessage("Please wait...");
        // Neither back nor outside taps can close the dialog, so it stays up until onPostExecute
        // dismisses it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    protected String doInBackground(String... params) {
        try {

            serviceName = "GetCommunications";
            client = new ServiceConnection(cntxt, sharedPreferences.getHost(), serviceName, "http://tempuri.org/"
                    + serviceName);
            // Dashes are stripped before sending, so a separator such as "123-45" goes out as
            // "12345".
            client.AddParam("memberSep", inputData.get("mbrsep").toString().replace("-", ""));
            client.Execute();

        } catch (Exception e) {
            // If the connection cannot be built or run, comErr is set here; the check below tests
            // comErr first, so a client left null is never dereferenced.
            e.printStackTrace();
            comErr = true;
            errMsg = "Communication failure with Server. Please try later.";
        }

        // Cleared before any parsing, so data from an earlier run is not kept in the pojo when
        // this call fails.
        MessagePojo.getMessagePojo(cntxt).clearMessagePojo();

        MessagePojo pojo = MessagePojo.getMessagePojo(cntxt);

        // A client error status with no exception keeps the default errMsg and only sets comErr,
        // in the else branch at the end.
        if(!comErr && !client.getErrorStatus()){
            strRes = client.getResponse();

            UtilMethods utilMethods = new UtilMethods(cntxt);

            if (strRes.contains("<error>")) {
                try {
                    errMsg = utilMethods.getTheNodeValue(strRes, "error");
                    comErr = true;
                } catch (Exception e) {
                    comErr = true;
                    errMsg = "Communication failure with Server. Please try later.";
                }
            } else {
                if (strRes.contains("<edit>")) {
                    try {
                        // This exact "no records" edit is not treated as an error: comErr stays
                        // false, no lists are set, and onPostExecute's matching exclusion lets it
                        // reach onSuccess.
                        if(strRes.contains("<data><edit>No records exist for the Member Separator</edit></data>")){

                        }else{
                            errMsg = utilMethods.getTheNodeValue(strRes, "edit");
                            comErr = true;
                        }
                    } catch (Exception e) {
                        // When the edit text cannot be extracted, the <message> node is tried next
                        // before falling back to the generic retry message.
                        try {
                            errMsg = utilMethods.getTheNodeValue(strRes, "message");
                            comErr = true;
                        } catch (Exception e1) {
                            comErr = true;
                            errMsg = "Communication failure with Server. Please try later.";
                        }
                    }
                }
                else {

                    DocumentBuilderFactory dbFactory;
                    DocumentBuilder dBuilder;
                    Document doc;

                    try {
                        dbFactory = DocumentBuilderFactory.newInstance();
                        dBuilder = dbFactory.newDocumentBuilder();
                        InputSource inputSource = new InputSource();
                        inputSource.setCharacterStream(new StringReader(strRes));
                        doc = dBuilder.parse(inputSource);
                        // Normalizing merges adjacent text nodes, so getNodeValue's first child
                        // holds an element's whole text rather than a fragment.
                        doc.getDocumentElement().normalize();

                        GeneralAnnItem generalAnnItem;
                        // getElementsByTagName searches the whole document in document order, so
                        // announcements are found at any nesting depth.
                        NodeList announcementList = doc.getElementsByTagName("GeneralAnnouncement");
                        announcementList.getLength();
                        ArrayList<GeneralAnnItem> generalAnnItems = new ArrayList<>();

                        for (int cnt = 0; cnt < announcementList.getLength(); cnt++) {
                            Node announceNode = announcementList.item(cnt);

                            String messageText = "", subject = "", timestamp = "";

                            if (announceNode.getNodeType() == Node.ELEMENT_NODE) {

                                Element announceElement = (Element) announceNode;
                                generalAnnItem = new GeneralAnnItem();

                                // A missing Subject element makes getNodeValue throw and the
                                // subject becomes ""; a present but empty element returns null, so
                                // the setter receives null rather than "".
                                try {
                                    subject = getNodeValue(announceElement, "Subject");
                                    generalAnnItem.setMessageSubject(subject);
                                } catch (Exception e) {
                                    try {
                                        generalAnnItem.setMessageSubject("");
                                    } catch (Exception e1) {
                                        // A failing setter is rethrown to the outer catch, which
                                        // abandons all remaining parsing and reports the generic
                                        // retry message.
                                        throw e1;
                                    }
                                }

                                try {
                                    messageText = getNodeValue(announceElement, "Text");
                                    generalAnnItem.setMessageText(messageText);
                                } catch (Exception e) {
                                    try {
                                        generalAnnItem.setMessageText("");
                                    } catch (Exception e1) {
                                        throw e1;
                                    }
                                }

                                try {
                                    timestamp = getNodeValue(announceElement, "Timestamp");
                                    generalAnnItem.setMessageDate(timestamp);
                                } catch (Exception e) {
                                    try {
                                        generalAnnItem.setMessageDate("");
                                    } catch (Exception e1) {
                                        throw e1;
                                    }
                                }

                                // Only announcements carry a URL; notifications and cases read no
                                // such field.
                                try{
                                    String url = getNodeValue(announceElement,"URL");
                                    generalAnnItem.setMessageUrl(url);
                                }catch (Exception e){
                                    try{
                                        generalAnnItem.setMessageUrl("");
                                    }catch (Exception e1){
                                        throw e1;
                                    }
                                }

                                try {
                                    generalAnnItems.add(generalAnnItem);
                                } catch (Exception e) {
                                    throw e;
                                }
                            }
                        }

                        // Stored before notifications are parsed, so if a later list fails the
                        // announcements stay in the pojo even though comErr is set.
                        pojo.setGeneralAnnItems(generalAnnItems);

                        NotificationItem notificationItem;
                        // Notifications are read with the same field rules as announcements, minus
                        // the URL: a missing tag gives "", an empty one gives null.
                        NodeList notificationList = doc.getElementsByTagName("Notification");
                        notificationList.getLength();
                        ArrayList<NotificationItem> notificationItems = new ArrayList<NotificationItem>();

                        for (int cnt = 0; cnt < notificationList.getLength(); cnt++) {
                            Node notificationNode = notificationList.item(cnt);

                            String messageText = "", subject = "", timestamp = "";

                            if (notificationNode.getNodeType() == Node.ELEMENT_NODE) {

                                Element notificationElement = (Element) notificationNode;
                                notificationItem = new NotificationItem();

                                try {
                                    subject = getNodeValue(notificationElement, "Subject");
                                    notificationItem.setMessageSubject(subject);
                                } catch (Exception e) {
                                    try {
                                        notificationItem.setMessageSubject("");
                                    } catch (Exception e1) {
                                        throw e1;
                                    }
                                }

                                try {
                                    messageText = getNodeValue(notificationElement, "Text");
                                    notificationItem.setMessageText(messageText);
                                } catch (Exception e) {
                                    try {
                                        notificationItem.setMessageText("");
                                    } catch (Exception e1) {
                                        throw e1;
                                    }
                                }

                                try {
                                    timestamp = getNodeValue(notificationElement, "Timestamp");
                                    notificationItem.setMessageDate(timestamp);
                                } catch (Exception e) {
                                    try {
                                        notificationItem.setMessageDate("");
                                    } catch (Exception e1) {
                                        throw e1;
                                    }
                                }

                                try {
                                    notificationItems.add(notificationItem);
                                } catch (Exception e) {
                                    throw e;
                                }
                            }
                        }

                        pojo.setNotificationItems(notificationItems);

                        CSMsg caseItem;
                        NodeList caseList = doc.getElementsByTagName("Case");
                        // The count is read once and reused as the loop bound.
                        int caseSize = caseList.getLength();
                        ArrayList<CSMsg> caseItems = new ArrayList<CSMsg>();
                        UtilMethods methods = null;


                        for (int cnt = 0; cnt < caseSize; cnt++) {
                            Node mainNode = caseList.item(cnt);

                            String s_refno = "", s_category = "", s_priority = "", s_subject = "", s_status = "", s_timestamp = "";

                            if (mainNode.getNodeType() == Node.ELEMENT_NODE) {

                                Element caseElement = (Element) mainNode;
                                caseItem = new CSMsg();
                                // A new no-argument UtilMethods is made for each case; CaseNbr and
                                // Category are read through its getNodeValue, while the other
                                // fields use this class's private helper.
                                methods = new UtilMethods();

                                try {
                                    s_refno = methods.getNodeValue(caseElement, "CaseNbr");
                                    // CaseNbr must parse as an int; a missing or non-numeric value
                                    // such as "A12" is swallowed and leaves ref_no unset, with no
                                    // empty fallback as the other fields have.
                                    caseItem.setRef_no(Integer.parseInt(s_refno));
                                } catch (Exception e) {

                                }

                                try {
                                    s_category = methods.getNodeValue(caseElement, "Category");
                                    caseItem.setCategory(s_category);
                                } catch (Exception e) {
                                    try {
                                        caseItem.setCategory("");
                                    } catch (Exception e1) {
                                        throw e1;
                                    }
                                }

                                try {
                                    s_priority = getNodeValue(caseElement, "Priority");
                                    caseItem.setPriority(s_priority);
                                } catch (Exception e) {
                                    try {
                                        caseItem.setPriority("");
                                    } catch (Exception e1) {
                                        throw e1;
                                    }
                                }

                                try {
                                    s_subject = getNodeValue(caseElement, "Subject");
                                    caseItem.setSubject(s_subject);
                                } catch (Exception e) {
                                    try {
                                        caseItem.setSubject("");
                                    } catch (Exception e1) {
                                        throw e1;
                                    }
                                }

                                try {
                                    s_status = getNodeValue(caseElement, "Status");
                                    caseItem.setStatus(s_status);
                                } catch (Exception e) {
                                    try {
                                        caseItem.setStatus("");
                                    } catch (Exception e1) {
                                        throw e1;
                                    }
                                }

                                try {
                                    // The case timestamp comes from the ReportDateTime tag, not
                                    // Timestamp as used for announcements and notifications.
                                    s_timestamp = getNodeValue(caseElement, "ReportDateTime");
                                    caseItem.setTimeStamp(s_timestamp);
                                } catch (Exception e) {
                                    try {
                                        caseItem.setTimeStamp("");
                                    } catch (Exception e1) {
                                        throw e1;
                                    }
                                }

                                try {
                                    caseItems.add(caseItem);
                                } catch (Exception e) {
                                    throw e;
                                }
                            }
                        }

                        // The case list is stored last, only after every case has been read
                        // without a rethrown exception.
                        pojo.setCsMsgs(caseItems);


                    } catch (Exception e) {
                        // Any parse or rethrown setter failure lands here, so a malformed reply
                        // shows the generic message rather than a partial success.
                        comErr = true;
                        errMsg = "Communication failure with Server. Please try later.";
                    }
                }
            }
        } else {
            comErr = true;
        }
        // May be null when no response was ever received, or the previous run's response after a
        // failed call, because strRes is static.
        return strRes;
    }

    @Override
    protected void onPostExecute(String s) {
        AlertBoxes alertBoxes = new AlertBoxes();

        // The dialog is dismissed first, so an alert shown below is not hidden behind it.
        if(dialog.isShowing()){
            dialog.dismiss();
        }

        try{
            if(strRes != null && ((strRes.contains("<error>") && !strRes.contains("<data><edit>No records exist for this Member Separator</edit></data>")) || (strRes.contains("<edit>") && !strRes.contains("<data><edit>No records exist for the Member Separator</edit></data>")))){

                UtilMethods methods = new UtilMethods(cntxt);
                alertBoxes.alertUtil(cntxt, methods.handleEditMsgs(strRes));
                editShn = true;

            }else if(comErr){

                // Reached for failures without error or edit markup, such as a client error
                // status, an exception or a parse failure, and shows the errMsg set in
                // doInBackground.
                alertBoxes.alertUtil(cntxt,errMsg);
                editShn = true;

            }else{

                // The handler is optional and is called only when no error was flagged.
                if(getCommunicationsHandler != null)
                    getCommunicationsHandler.onSuccess();
            }
        }catch(Exception e){
            // Any exception while showing the alert or running the callback is only printed, so
            // the task finishes without rethrowing.
            e.printStackTrace();
        }
    }

    /**
     * Takes the first descendant element with the given tag in document order and returns its
     * first child's value, trimmed, so "<Subject>  Hi  </Subject>" gives "Hi". It returns null
     * when the element has no children, and throws NullPointerException when the tag is absent or
     * the first child is an element whose node value is null.
     */
    private String getNodeValue(Element res, String name) throws NullPointerException{
        Element e = (Element)res.getElementsByTagName(name).item(0);

        NodeList child = e.getChildNodes();

        String retVal = null;

        if(child.getLength() > 0)
            retVal = child.item(0).getNodeValue().trim();

        return retVal;
    }

    /**
     * Called on the UI thread from onPostExecute, after the dialog is dismissed, only when the run
     * ended without any error.
     */
    public interface GetCommunicationsHandler{
        void onSuccess();
    }

}
