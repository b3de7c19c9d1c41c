/*
 * Runs one maintenance-status request off the main thread and shows an optional blocking progress
 * dialog while it runs. The background step calls a remote service and sorts the response into
 * three outcomes: a communication failure, a maintenance message to display, or a result handed to
 * the listener for parsing. Two flags carry that outcome from doInBackground to onPostExecute.
 * onPostExecute then dismisses the dialog and either shows an alert or tells the listener the
 * check is complete.
 */
package com.seltelor.smartapps.services;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.seltelor.smartapps.network.ServiceConnection;
import com.seltelor.smartapps.pojo.AppSharedPreferences;
import com.seltelor.smartapps.pojo.BPPMaintenancePojo;
import com.seltelor.smartapps.util.AlertBoxes;
import com.seltelor.smartapps.util.UtilMethods;
import com.seltelor.smartapps.util.Utils;

public class BPPMaintenanceService extends AsyncTask<String, String, String> {
    private String message;
    private ProgressDialog dialog;
    private AppSharedPreferences sharedPreferences;
    private Context context;
    private BPPMaintenanceListener maintenanceListener;
    /**
     * Both flags are written in doInBackground and read in onPostExecute, where a communication
     * failure is checked before the maintenance status.
     */
    private boolean bppCommfalur = false, bppStats = false;
    private String bppMaintenanceMsg;

    public BPPMaintenanceService(Context cntxt, String msg, BPPMaintenanceListener listener) {
        context = cntxt;
        message = msg;
        maintenanceListener = listener;
        sharedPreferences = AppSharedPreferences.getSharedPreferences(context);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // A null message skips the progress dialog, and onPostExecute's null check on dialog
        // covers that case.
        if (message != null) {
            dialog = new ProgressDialog(context);
            dialog.setMessage(message);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }

    }

    @Override
    protected String doInBackground(String... params) {
        UtilMethods methods = new UtilMethods(context);
        ServiceConnection connection = new ServiceConnection(context, sharedPreferences.getHost(), "ISBPPMaintenance",
                "http://tempuri.org/ISBPPMaintenance");
        try {
            connection.Execute();
            if (!connection.getErrorStatus()) {
                String bppMaintenanceResponse = connection.getResponse();
                // An edit node signals maintenance, and its text becomes the message shown later.
                if (bppMaintenanceResponse.contains("<edit>")) {
                    bppStats = true;
                    bppMaintenanceMsg = methods.getTheNodeValue(bppMaintenanceResponse, "edit");
                } else {
                    boolean isPaymentToken = false;
                    BPPMaintenancePojo bppMaintenancePojo = BPPMaintenancePojo.getBPPMaintenancePojo(context);
                    String payStatusCode = "";
                    // If getTheNodeValue throws, the response is taken to have no payStatusCode,
                    // and it goes straight to the listener for parsing.
                    try {
                        payStatusCode = methods.getTheNodeValue(bppMaintenanceResponse, "payStatusCode").trim();
                        isPaymentToken = true;
                    } catch (Exception ex) {
                    }
                    if (isPaymentToken) {
                        // Code 01 stores the returned payment token, while 03 and 98 clear it.
                        // Only these three codes count as a successful response.
                        if (payStatusCode.equals("01")) {
                            bppMaintenancePojo.setPaymentToken(methods.getTheNodeValue(bppMaintenanceResponse, "paymentToken").trim());
                        } else if (payStatusCode.equals("03") || payStatusCode.equals("98")) {
                            bppMaintenancePojo.setPaymentToken("");
                        }
                        if (payStatusCode != null && (payStatusCode.equals("01") || payStatusCode.equals("03") || payStatusCode.equals("98"))) {
                            maintenanceListener.parseBPPResponse(bppMaintenanceResponse);
                            bppStats = false;
                        } else {
                            bppStats = true;
                            bppMaintenanceMsg = methods.getTheNodeValue(bppMaintenanceResponse, "paymentToken").trim();
                        }
                    } else {
                        maintenanceListener.parseBPPResponse(bppMaintenanceResponse);
                        bppStats = false;
                    }
                }
            } else {
                bppCommfalur = true;
            }
        } catch (Exception e) {
            bppCommfalur = true;
            e.printStackTrace();
        }
        // The return value is unused, because the outcome reaches onPostExecute through the
        // fields.
        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        // The progress dialog is dismissed before any alert is built, so the alert is not left
        // beneath it.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }

        if (bppCommfalur) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(Utils.getApplicationName(context));
            builder.setCancelable(false);
            builder.setMessage("Communication failure with Server.");
            builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.show();
        } else if (bppStats) {
            AlertBoxes boxes = new AlertBoxes();
            // If no message was captured, a fixed maintenance text is shown instead.
            if (bppMaintenanceMsg != null)
                boxes.alertUtil(context, bppMaintenanceMsg);
            else
                boxes.alertUtil(context, "System Maintenance is being performed.");
        } else if (!bppStats) {
            // The listener hears of completion only on the success path, and this call runs on the
            // UI thread.
            maintenanceListener.onBppMaintenanceComplete();
        }
    }

    /**
     * parseBPPResponse is called from the background thread, before onBppMaintenanceComplete is
     * called on the UI thread.
     */
    public interface BPPMaintenanceListener {
        void parseBPPResponse(String response);

        void onBppMaintenanceComplete();
    }
}
