/*
 * Downloads the PDF of one bill from a SOAP service in the background and opens it in an external
 * viewer app. The constructor keeps the request map and builds a progress dialog, which
 * onPreExecute shows. doInBackground builds the request, sorts the reply into error cases, and
 * writes and launches the file. onPostExecute closes the dialog and reports any problem. The two
 * phases share only the comErr, billflag, sdcard and pdfReader flags and errMsg, and onPostExecute
 * checks the flags in that order, so at most one message is shown.
 */
package com.seltelor.smartapps.services;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import androidx.core.content.FileProvider;

import com.seltelor.smartapps.R;
import com.seltelor.smartapps.network.ServiceConnection;
import com.seltelor.smartapps.pojo.AppSharedPreferences;
import com.seltelor.smartapps.util.AlertBoxes;
import com.seltelor.smartapps.util.UtilMethods;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.custom.ksoap2.serialization.PropertyInfo;
import org.kobjects.base64.Base64;

public class PDFService extends AsyncTask<String, String, String> {

    ServiceConnection client;
    /**
     * doInBackground sets a new text here at each place where it sets comErr, so onPostExecute has
     * a message that matches the failure.
     */
    String errMsg = "Communication failure with Server.";
    /**
     * Static, so the latest raw reply is shared by every instance of this task. doInBackground
     * also returns it, after any line-break stripping.
     */
    public static String strRes;
    /**
     * comErr covers transport failures and error replies from the server. billflag marks a written
     * file that cannot be found afterwards. sdcard marks any exception while writing the file or
     * preparing the viewer intent.
     */
    boolean comErr, billflag, sdcard;
    /**
     * Starts true, so a run that never tries to open a viewer does not trigger the viewer prompt.
     * It turns false only when launching the viewer throws.
     */
    boolean pdfReader = true;
    Intent intent;
    Context cntxt;
    UtilMethods utils;
    ProgressDialog dialog;

    HashMap<String, Object> inputData;

    private AppSharedPreferences sharedPreferences;


    public PDFService(Context cntxt, HashMap<String, Object> inputData) {
        this.inputData = inputData;
        this.comErr = false;
        this.cntxt = cntxt;
        this.dialog = new ProgressDialog(this.cntxt);
        this.inputData = inputData;
        this.utils = new UtilMethods(cntxt);
        sharedPreferences = AppSharedPreferences.getSharedPreferences(cntxt);
    }

    /**
     * The dialog cannot be dismissed with back or an outside touch. onPostExecute is the only
     * place in this class that closes it.
     */
    protected void onPreExecute() {
        super.onPreExecute();
        dialog.setTitle("PDF Bill");
        dialog.setMessage("Please wait...");
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    protected String doInBackground(String... arg0) {
        try {
            client = new ServiceConnection(cntxt, sharedPreferences.getHost(), "GetPdfInByteFormat", "http://tempuri.org/" + "GetPdfInByteFormat");
            long controlNumber;
            // The first parse takes a plain number. If that fails, dashes and spaces are stripped,
            // so "12345-001" becomes 12345001. An empty or non-numeric value still throws, reaches
            // the outer catch and is reported as a communication failure.
            String sepControl = inputData.get("mbrsep").toString().trim();
            try{
                controlNumber = Long.parseLong(sepControl);
            }catch(Exception e){
                controlNumber = Long.parseLong(sepControl.replace("-", "").replace(" ",""));
            }
            Calendar calendar = Calendar.getInstance();
            // BillingDate is read as month/day/year split on slashes. With fewer than three parts
            // the index access throws, which ends in the outer catch.
            String[] date = inputData.get("BillingDate").toString().split("/");
            int year;
            if(date[2].length() > 2) {
                //date[2] already holds the full year
                year = Integer.parseInt(date[2]);
            }else{
                // A short year takes the first two digits of the current year. For example, in
                // 2025 "3/15/24" gives "20" + "24" = 2024.
                year = Integer.parseInt((calendar.get(Calendar.YEAR)+"").substring(0,2) + date[2]);
            }

            // This Date constructor takes years since 1900 and a zero-based month, hence the
            // offsets. 3/15/2024 becomes Date(124, 2, 15), at local midnight.
            Date billingDate = new Date(year - 1900, Integer.parseInt(date[0]) - 1, Integer.parseInt(date[1]));
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'hh:mm:ss");
            ArrayList<PropertyInfo> props = new ArrayList<>();

            // Three properties are sent in this order: the account number as a long, the formatted
            // date as an object, and an empty coop number string.
            PropertyInfo prop = new PropertyInfo();
            prop.setName("mbrsep");
            prop.setValue(controlNumber);
            prop.setType(PropertyInfo.LONG_CLASS);
            props.add(prop);

            prop = new PropertyInfo();
            prop.setName("BillingDate");
            prop.setValue(sdf.format(billingDate));
            prop.setType(PropertyInfo.OBJECT_CLASS);
            props.add(prop);

            prop = new PropertyInfo();
            prop.setName("coopNumber");
            prop.setValue("");
            prop.setType(PropertyInfo.STRING_CLASS);
            props.add(prop);

            client.executeComplexRequest(props, "Date", new Date().getClass());
            strRes = client.getResponse();
            // A transport error reported by the client takes precedence over anything in the
            // reply.
            if (comErr || client.getErrorStatus()) {
                comErr = true;
                errMsg = "Communication failure with Server. Please try later.";
            } else {
                strRes = client.getResponse();
                // Tagged replies are turned into readable text by handleEditMsgs. They are tested
                // before the broader "error" substring check below, so they get that formatting
                // instead of the raw reply.
                if (strRes.contains("<error>") || strRes.contains("<edit>")) {
                    comErr = true;
                    errMsg = utils.handleEditMsgs(strRes);
                } else {
                    // Two known replies, the service-down notice and "No PDF File", get a fixed
                    // message instead of the raw text.
                    if (strRes.contains("SEDC_CS_PDF_Helper_Service is down. Please start the service to view pdf bills.") || strRes.contains("No PDF File")) {
                        comErr = true;
                        errMsg = "Unable to get the PDF bill. Please try later.";
                    } else if (strRes.contains("error")) {
                        comErr = true;
                        errMsg = strRes;
                    } else {
                        // Line breaks are removed so that Base64 text spread over several lines
                        // decodes as one block.
                        strRes = strRes.replaceAll("\n", "");
                        strRes = strRes.replaceAll("\r", "");
                        // A decode failure happens outside the inner try. It therefore reaches the
                        // outer catch and is reported as a communication failure, not through
                        // sdcard.
                        byte[] pdfAsBytes = Base64.decode(strRes);
                        try {

                            // The file sits in the app-private files/pdf folder under a fixed
                            // name. FileOutputStream truncates an existing file, so each download
                            // replaces the previous bill.
                            File filePath = new File(cntxt.getFilesDir(), "pdf");

                            filePath.mkdir();
                            File file = new File(filePath, cntxt.getString(R.string.app_name) + "_Bill.pdf");
                            file.createNewFile();
                            FileOutputStream os = new FileOutputStream(file);
                            os.write(pdfAsBytes);
                            os.close();
                            if (file.exists()) {

                                // An external viewer cannot read app-private files directly. So a
                                // content URI is built from the provider authority in the string
                                // resource and granted with the read-permission flag. If the
                                // authority does not match the app's declared provider,
                                // getUriForFile throws and sdcard is set.
                                Uri output = FileProvider.getUriForFile(cntxt, cntxt.getString(R.string.file_provider_permission), file);
                                intent = new Intent(Intent.ACTION_VIEW);
                                intent.setDataAndType(output, "application/pdf");
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);

                                cntxt.getPackageManager();

                                // A failed launch, for example when no app handles
                                // application/pdf, clears pdfReader so that onPostExecute can
                                // offer to get a reader.
                                try {
                                    pdfReader = true;
                                    cntxt.startActivity(intent);
                                } catch (Exception e) {
                                    pdfReader = false;
                                    e.printStackTrace();

                                }

                            } else {
                                billflag = true;
                            }
                        } catch (Exception e) {
                            sdcard = true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            comErr = true;
            errMsg = "Communication failure with Server. Please try later.";
        }
        // onPostExecute decides only from the flags, not from this returned value.
        return strRes;
    }

    /**
     * The dialog is closed first, then at most one message is shown in priority order. A
     * successful run shows nothing here, because the viewer was already launched.
     */
    protected void onPostExecute(final String res) {
        super.onPostExecute(res);
        AlertBoxes send = new AlertBoxes();
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        if (comErr) {
            send.alertUtil(cntxt, errMsg);
        } else if (billflag) {
            send.alertUtil(cntxt, "PDF Bill is not available for the selected record.");
        } else if (sdcard) {
            send.alertUtil(cntxt, "External Storage not detected");
        } else if (!pdfReader) {


            PdfReaderMsg();
        }
    }

    /**
     * Called only when pdfReader is false, so the message is always set. OK opens the store search
     * URL for PDF reader apps. Cancel does nothing beyond the dismissal that AlertDialog performs
     * after any button click.
     */
    private void PdfReaderMsg() {
        final AlertDialog.Builder alert = new AlertDialog.Builder(cntxt);
        alert.setCancelable(false);

        if (!pdfReader) {
            alert.setMessage("Could not open PDF.\nNo PDF Viewer detected in the device. Click OK to download the PDF Reader app from Android Market.");
        }
        alert.setNegativeButton("OK",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        Uri uri = Uri
                                .parse("https://play.google.com/store/search?q=PDF+Reader&c=apps&hl=en");
                        Intent pdfReaderIntent = new Intent(
                                Intent.ACTION_VIEW, uri);
                        cntxt.startActivity(pdfReaderIntent);
                    }
                });
        alert.setNeutralButton("Cancel",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {

                    }
                });

        alert.show();
    }

}
