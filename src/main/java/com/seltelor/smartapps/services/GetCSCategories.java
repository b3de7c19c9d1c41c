/*
 * Fetches the customer-support case categories from the server on a background thread while a
 * non-cancelable progress dialog is shown. It parses every category element into a CSCategory and
 * stores the list on the shared MessagePojo. onPreExecute shows the dialog, doInBackground calls
 * the service and parses the reply, and onPostExecute dismisses the dialog, raises an alert for an
 * error or edit reply or a communication failure, and then notifies the handler. The raw reply is
 * kept in a static field, so every instance shares it and it reflects the latest run.
 */
package com.seltelor.smartapps.services;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.seltelor.smartapps.network.ServiceConnection;
import com.seltelor.smartapps.pojo.AppSharedPreferences;
import com.seltelor.smartapps.pojo.CSCategory;
import com.seltelor.smartapps.pojo.Menus;
import com.seltelor.smartapps.pojo.MessagePojo;
import com.seltelor.smartapps.util.AlertBoxes;
import com.seltelor.smartapps.util.UtilMethods;

import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class GetCSCategories extends AsyncTask<String, String, String> {



    /**
     * Static, so it holds the most recent reply across all instances and is set to null when the
     * call fails. onPostExecute reads this field, not the task's return value, which is always
     * null.
     */
    public static String strRes;
    Context cntxt;
    ProgressDialog dialog;
     boolean comErr;
    ServiceConnection client;
    AppSharedPreferences sharedPreferences;

    boolean editShn = false;
    String errMsg = "Communication failure with Server.";
    private GetCSCategoriesHandler getCSCategoriesHandler;

    public GetCSCategories(Context context,GetCSCategoriesHandler tmpGetCSCategoriesHandler){
        cntxt = context;
        getCSCategoriesHandler = tmpGetCSCategoriesHandler;
        sharedPreferences = AppSharedPreferences.getSharedPreferences(context);
        dialog = new ProgressDialog(cntxt);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        String key;
        try{
            // The dialog title comes from Menus.getMenuString; if that lookup throws, the fixed
            // title below is used instead.
            key = Menus.getMenuString("UtilityCommunications");
        }catch (Exception e){
            e.printStackTrace();
            key = "Member Communications";
        }
        dialog.setTitle(key);
        dialog.setMessage("Please wait...");
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    protected String doInBackground(String... params) {

        try{
            String SERVICENAME = "GetCustomerSupportCaseCategories";
            client = new ServiceConnection(cntxt, sharedPreferences.getHost(), SERVICENAME, "http://tempuri.org/"+SERVICENAME);
            client.Execute();
        }catch(Exception e){
            e.printStackTrace();
            comErr = true;
            errMsg = "Communication failure with Server. Please try later.";
        }

        // comErr is tested first, so client is never dereferenced when its construction threw and
        // left it null.
        if(!comErr && !client.getErrorStatus()){

            strRes = client.getResponse();

            DocumentBuilderFactory dbFactory;
            DocumentBuilder dBuilder;
            Document doc;

            try{
                dbFactory = DocumentBuilderFactory.newInstance();
                dBuilder = dbFactory.newDocumentBuilder();
                InputSource inputSource = new InputSource();
                inputSource.setCharacterStream(new StringReader(strRes));
                doc = dBuilder.parse(inputSource);
                doc.getDocumentElement().normalize();
                NodeList mainList = doc.getElementsByTagName("category");
                mainList.getLength();

                ArrayList<CSCategory> categories = new ArrayList<>();
                CSCategory category;

                UtilMethods methods = new UtilMethods();

                for(int cnt=0;cnt<mainList.getLength();cnt++){

                    Node mainNode = mainList.item(cnt);
                    String id,title,status;

                    if(mainNode.getNodeType()==Node.ELEMENT_NODE){

                        Element mainElement = (Element)mainNode;

                        // A failure while reading or trimming any of the three fields drops only
                        // this category; the remaining elements are still parsed.
                        try{
                            category = new CSCategory();

                            id = methods.getNodeValue(mainElement,"categoryid").trim();
                            title = methods.getNodeValue(mainElement,"description").trim();
                            status = methods.getNodeValue(mainElement,"display").trim();

                            category.setCat_id(id);
                            category.setCat_title(title);
                            category.setCat_status(status);

                            categories.add(category);
                        }catch (Exception e){
                            continue;
                        }
                    }
                }

                // Reached only when the whole document parsed. A parse failure lands in the empty
                // catch below, which leaves the previously stored categories in place and comErr
                // false, so no alert is shown.
                MessagePojo.getMessagePojo(cntxt).setCategories(categories);
            }catch (Exception e){

            }
        }else{
            strRes = null;
            comErr = true;
        }

        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);

        if(dialog.isShowing()){
            dialog.dismiss();
        }

        UtilMethods methods = new UtilMethods(cntxt);
        AlertBoxes alertBoxes = new AlertBoxes();

        // A reply containing an error or edit tag is shown through handleEditMsgs, and this takes
        // precedence over the generic communication-failure alert.
        if(strRes != null && (strRes.contains("<error>") || strRes.contains("<edit>"))){
            alertBoxes.alertUtil(cntxt, methods.handleEditMsgs(strRes));
            editShn = true;
        }else{
            if (comErr){
                alertBoxes.alertUtil(cntxt,"Communication failure with Server.");
            }
        }

        // The handler is notified even after an alert, so reaching onSuccess does not mean the
        // categories were refreshed.
        if(getCSCategoriesHandler!=null){
            getCSCategoriesHandler.onSuccess();
        }
    }

    public interface GetCSCategoriesHandler{
        void onSuccess();
    }
}
