/*
 * Runs one named SOAP call in the background and hands the reply to a ResponseListener, optionally
 * behind a progress dialog the user cannot cancel. Parameters come from a string map. If
 * executeComplexRequest was called beforehand, a PropertyInfo list with class mappings is sent as
 * well. doInBackground decides how the reply is passed on and records any failure in commErr.
 * onPostExecute then reports either onCommunicationFailure or onRequestComplete.
 */
package com.seltelor.smartapps.services;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.seltelor.smartapps.network.ServiceConnection;
import com.seltelor.smartapps.pojo.AppSharedPreferences;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.custom.ksoap2.serialization.PropertyInfo;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

public class RequestService extends AsyncTask<Void, Void, Void>
{
    private ProgressDialog dialog;
    private Map<String, String> params;
    private String serviceName = null;
    private String loadingText = null;
    private String titleText = null;
    private Context context;
    private boolean commErr = false;
    private ResponseListener responseListener;
    private ArrayList<PropertyInfo> pi_list;
    private ArrayList<String> classNames;
    private ArrayList<Class> classRefs;

    private String className;
    private Class classRef;

    private boolean encrypedResponse=false;

    private AppSharedPreferences sharedPreferences;

    /**
     * parseResponse runs on the background thread inside doInBackground, so it must not touch
     * views. The other two methods run on the main thread after the dialog closes.
     */
    public interface ResponseListener
    {
        void parseResponse(String response);
        void onRequestComplete();
        void onCommunicationFailure();
    }

    /**
     * Only stores the property list and class mappings for doInBackground and sends nothing, so
     * call it before execute(). If both overloads are used, the single-class one below takes
     * precedence.
     */
    public void executeComplexRequest(ArrayList<PropertyInfo> pi_list, ArrayList<String> classNames, ArrayList<Class> classRefs )
    {
        this.pi_list = pi_list;
        this.classNames = classNames;
        this.classRefs = classRefs;
    }

    public void executeComplexRequest(ArrayList<PropertyInfo> pi_list, String className,  Class classRef )
    {
        this.pi_list = pi_list;
        this.className = className;
        this.classRef = classRef;
    }

    public RequestService(Context cntxt, ResponseListener resListener, String service, Map<String, String> parms, String titleTxt, String loadingTxt)
    {
        this(cntxt,resListener,service,parms,titleTxt,loadingTxt,false);
    }

    /**
     * When encrypedResponse is true, the reply goes to parseResponse without an XML check.
     */
    public RequestService(Context cntxt, ResponseListener resListener, String service, Map<String, String> parms, String titleTxt, String loadingTxt, boolean encrypedResponse)
    {
        context = cntxt;
        responseListener = resListener;
        serviceName = service;
        loadingText = loadingTxt;
        titleText = titleTxt;
        params = parms;
        this.encrypedResponse = encrypedResponse;
        sharedPreferences = AppSharedPreferences.getSharedPreferences(cntxt);
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        // No dialog is created when both texts are null, and onPostExecute then has nothing to
        // dismiss.
        if((titleText != null) || (loadingText != null))
        {
            dialog = new ProgressDialog(context);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);

            if(titleText != null)
            {
                dialog.setTitle(titleText);
            }

            if(loadingText != null)
            {
                dialog.setMessage(loadingText);
            }

            dialog.show();
        }

    }

    @Override
    protected Void doInBackground(Void... param)
    {
        try
        {
            ServiceConnection client = new ServiceConnection(context, sharedPreferences.getHost(), serviceName, "http://tempuri.org/"+serviceName);
            if(params != null)
            {
                Set<String> key_set = params.keySet();
                for(String key : key_set)
                {
                    client.AddParam(key, params.get(key));
                }
            }
            // With a property list but neither a class name nor a class list set, neither branch
            // sends a request.
            if(pi_list != null)
            {
                if(className != null)
                {
                    client.executeComplexRequest(pi_list, className, classRef);
                }
                else if(classNames != null)
                {
                    client.executeComplexRequest(pi_list, classNames, classRefs);
                }
            }
            else
            {
                client.Execute();
            }
            String Response = client.getResponse();

            if(!client.getErrorStatus())
            {
                // Encrypted replies and the RegisterTouchID, GetTax and GetUniqueId replies are
                // passed through raw; every other reply must parse as XML first.
                if(!encrypedResponse &&  !serviceName.equalsIgnoreCase("RegisterTouchID")) {
                    if(serviceName.equalsIgnoreCase("GetTax")){
                        responseListener.parseResponse(Response);
                    }
                    else if(serviceName.equalsIgnoreCase("GetUniqueId")){
                        responseListener.parseResponse(Response);
                    }
                    else {
                        DocumentBuilderFactory dbf = null;
                        DocumentBuilder db = null;
                        dbf = DocumentBuilderFactory.newInstance();
                        db = dbf.newDocumentBuilder();
                        InputSource is = new InputSource();
                        is.setCharacterStream(new StringReader(
                                Response));
                        // The parsed document is discarded, and the parse only screens the reply.
                        // A malformed reply throws, sets commErr and never reaches parseResponse.
                        Document xmldoc = db.parse(is);

                        xmldoc.getDocumentElement().normalize();
                        responseListener.parseResponse(Response);
                    }
                }
                else{
                    responseListener.parseResponse(Response);
                }
            }
            else
            {
                // An error status from the connection skips parseResponse entirely.
                commErr = true;
            }
        }catch(Exception e){
            // Exceptions thrown by the listener's parseResponse also land here and count as
            // communication failures.
            commErr = true;
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void param)
    {
        super.onPostExecute(param);
        if(dialog != null)
        {
            if(dialog.isShowing())
            {
                dialog.dismiss();
                dialog = null;
            }
        }
        // Exactly one of the two callbacks runs.
        if(commErr){
            responseListener.onCommunicationFailure();
        }else {
            responseListener.onRequestComplete();
        }
    }


}
