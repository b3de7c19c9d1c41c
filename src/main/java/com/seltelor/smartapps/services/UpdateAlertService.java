/*
 * Sends an alert-subscription update to the server as a complex SOAP request and reports the
 * outcome in a dialog. onPreExecute shows a progress dialog and, on the UI thread, converts the
 * AlertDtls into Device, Alert and SubscriptionDetails objects, storing them in pi_list along with
 * the name-to-class pairs in classnames and classes. doInBackground sends those lists and sets one
 * outcome field from the response text. onPostExecute dismisses the progress dialog and shows
 * either a network-failure alert or the dialog from alertmessage, whose OK button reports flag1 to
 * the listener.
 */
package com.seltelor.smartapps.services;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.seltelor.smartapps.network.ServiceConnection;
import com.seltelor.smartapps.params.Alert;
import com.seltelor.smartapps.params.Alerts;
import com.seltelor.smartapps.params.Device;
import com.seltelor.smartapps.params.DeviceList;
import com.seltelor.smartapps.params.SubscriptionDetails;
import com.seltelor.smartapps.pojo.AlertDevice;
import com.seltelor.smartapps.pojo.AlertDtls;
import com.seltelor.smartapps.pojo.AlertItem;
import com.seltelor.smartapps.pojo.AppSettingsPOJO;
import com.seltelor.smartapps.pojo.AppSharedPreferences;
import com.seltelor.smartapps.util.AlertBoxes;
import com.seltelor.smartapps.util.UtilMethods;
import com.seltelor.smartapps.util.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.custom.ksoap2.serialization.PropertyInfo;

public class UpdateAlertService extends AsyncTask<Long, Integer, Integer> {

    private Context context;
    private AlertDtls alertDtls;
    private String mbrSep;
    private ProgressDialog dialog;
    /**
     * flag marks a failed update, flag1 a successful one and flag2 an exception while handling the
     * response; onPostExecute and alertmessage test them in a fixed order after errHandling and
     * editMsg.
     */
    boolean flag = false;
    boolean flag1 = false;
    boolean flag2 = false;
    String err;
    /**
     * Default text shown for an edit response whose node value cannot be read; it is replaced by
     * the server's edit text when that can be extracted.
     */
    String errMsg = "Communication failure with Server.";
    String errMessage;
    boolean editMsg = false;
    String successMsg;
    ServiceConnection client = null;
    /**
     * These three lists are filled once in onPreExecute and read in doInBackground; classnames and
     * classes are parallel, so the name at index i goes with the class at index i.
     */
    ArrayList<PropertyInfo> pi_list = new ArrayList<PropertyInfo>();
    ArrayList<String> classnames = new ArrayList<String>();
    ArrayList<Class> classes = new ArrayList<Class>();
    boolean errHandling = false;
    private final AppSharedPreferences sharedPreferences;
    private final AppSettingsPOJO appSettings;
    private UpdateAlertServiceListener updateAlertServiceListener;

    public interface UpdateAlertServiceListener{
        void onCompleted(boolean isSuccess, String message);
    }

    public UpdateAlertService(Context context, AlertDtls alertDtls, String mbrSep, UpdateAlertServiceListener listener) {
        this.context = context;
        this.alertDtls = alertDtls;
        this.mbrSep = mbrSep;
        this.updateAlertServiceListener = listener;
        dialog = new ProgressDialog(context);
        editMsg = false;
        appSettings = AppSettingsPOJO.getAppSetings();
        sharedPreferences = AppSharedPreferences.getSharedPreferences(this.context);
    }


    @Override
    protected void onPreExecute() {
        dialog.setTitle("Alerts");
        dialog.setMessage("Updating.. Please wait...");
        dialog.show();
        try {
            Integer providerId = 0;
            String lowBalThreshold = "";
            DecimalFormat df = UtilMethods.getFormatter();
            // Empty, "Select" and "0" all mean no provider, and providerId 0 later sends "-1"; any
            // other non-numeric value throws here and lands in the outer catch, setting
            // errHandling.
            if (alertDtls.getProviderId().isEmpty() || alertDtls.getProviderId().equals("Select") || alertDtls.getProviderId().equals("0")) {
                providerId = 0;
            } else {
                providerId = Integer.parseInt(alertDtls.getProviderId());
            }

            if (alertDtls.getLowBalThreshold() != null && alertDtls.getLowBalThreshold().length() > 0) {
                // Commas are stripped before parsing and the value is reformatted, so "1,250.5" is
                // parsed as 1250.5 and then formatted by the shared formatter; a non-numeric
                // threshold throws and aborts the whole build.
                lowBalThreshold = df.format(Double.parseDouble(alertDtls.getLowBalThreshold().replace(",", "")));
            }

            boolean chgTousageSMS = alertDtls.isCheckedByType(1, 1);
            boolean chgTousageEmail = alertDtls.isCheckedByType(1, 2);
            boolean chgTousagePush = alertDtls.isCheckedByType(1, 4);
            boolean chgTousageVoice = alertDtls.isCheckedByType(1, 8);
            AlertItem alertItemUsage = alertDtls.getAlerItem(1);

            boolean LowBalSMS = alertDtls.isCheckedByType(9, 1);
            boolean LowBalEmail = alertDtls.isCheckedByType(9, 2);
            boolean LowBalPush = alertDtls.isCheckedByType(9, 4);
            boolean LowBalVoice = alertDtls.isCheckedByType(9, 8);
            AlertItem alertItemLB = alertDtls.getAlerItem(9);

            // a non-numeric usage criteria fails here and is reported as an error
            if (appSettings.getParam498() != 0 && appSettings.getThirdParam_128() == 0) {
                if (!(chgTousageSMS || chgTousageEmail || chgTousagePush || chgTousageVoice)) {
                    if (alertItemUsage != null && !alertItemUsage.getCriteria().isEmpty() && !alertItemUsage.getCriteria().equals("0")) {
                        // The parsed value is discarded; the call only validates that the usage
                        // criteria is an integer when no usage channel is checked.
                        Integer.parseInt(alertItemUsage.getCriteria());
                    }
                }
            } else {
                // In this configuration the voice channel is not part of the check, matching the
                // voice number and low-balance branches below.
                if (!(chgTousageSMS || chgTousageEmail || chgTousagePush)) {
                    if (alertItemUsage != null && !alertItemUsage.getCriteria().isEmpty() && !alertItemUsage.getCriteria().equals("0")) {
                        Integer.parseInt(alertItemUsage.getCriteria());
                    }
                }
            }

            String voiceNumberType = "0";
            // Voice number type is "2" for phone only, "1" for home only and "3" for both; with
            // neither enabled it stays "0", and outside this configuration it becomes null.
            if (appSettings.getParam498() != 0 && appSettings.getThirdParam_128() == 0) {
                if (alertDtls.isVoiceHomeEnable() || alertDtls.isVoicePhoneEnable()) {
                    if (alertDtls.isVoicePhoneEnable() && !alertDtls.isVoiceHomeEnable()) {
                        voiceNumberType = "2";
                    } else if (alertDtls.isVoiceHomeEnable() && !alertDtls.isVoicePhoneEnable()) {
                        voiceNumberType = "1";
                    } else if (alertDtls.isVoiceHomeEnable() && alertDtls.isVoicePhoneEnable()) {
                        voiceNumberType = "3";
                    } else {
                        voiceNumberType = null;
                    }
                }
            } else {
                voiceNumberType = null;
            }


            DeviceList deviceList = new DeviceList();
            for (AlertDevice aDevice : alertDtls.getDeviceList()) {
                Device d = new Device();
                d.setProperty(0, aDevice.getDeviceId());

                d.setProperty(1, aDevice.getProfilename());

                d.setProperty(2, aDevice.getEnable());

                d.setProperty(3, aDevice.getState());

                deviceList.add(d);
            }

            Alerts alerts = new Alerts();
            for (AlertItem aItem : alertDtls.getAlertList()) {
                Alert a = new Alert();
                a.setProperty(0, aItem.getAlertId());

                a.setProperty(1, aItem.getAlertType());

                if (aItem.isShowOneCriteria()) {
                    a.setProperty(2, aItem.getCriteria());
                } else if (aItem.isShowTwoCriteria()) {
                    setAlertInputForService(a, aItem);
                } else {
                    a.setProperty(2, "");
                }
                alerts.add(a);
            }

            SubscriptionDetails subscriptionDetails = new SubscriptionDetails();
            // Dashes are removed, so "123-456" is sent as "123456"; the same stripped value goes
            // into the Membersep request parameter.
            subscriptionDetails.setProperty(0, mbrSep.replace("-", ""));

            subscriptionDetails.setProperty(1, alertDtls.getEmailId());

            if (appSettings.getParam498() != 0 && appSettings.getThirdParam_128() == 0) {
                subscriptionDetails.setProperty(2, alertDtls.getHomenumber());
            } else {
                subscriptionDetails.setProperty(2, "");
            }

            subscriptionDetails.setProperty(3, alertDtls.getMobilenumber());

            // In the else branch voiceNumberType was set to null above, so property 4 is left
            // unset in that configuration.
            if (appSettings.getParam498() != 0 && appSettings.getThirdParam_128() == 0) {
                subscriptionDetails.setProperty(4, voiceNumberType);
            } else {
                if (voiceNumberType != null)
                    subscriptionDetails.setProperty(4, voiceNumberType);
            }


            // providerId is 0 either for the placeholder values or for a literal 0, and both send
            // "-1"; otherwise the original string is sent unchanged.
            if (providerId == 0) {
                subscriptionDetails.setProperty(5, "-1");
            } else
                subscriptionDetails.setProperty(5, alertDtls.getProviderId());

            subscriptionDetails.setProperty(6, "1");

            // Property 7 takes the low-balance alert's criteria if any of its channels is checked,
            // otherwise the formatted threshold, otherwise "0.00"; a null criteria throws inside
            // this local try and also falls back to "0.00" without setting errHandling.
            if (appSettings.getParam498() != 0 && appSettings.getThirdParam_128() == 0) {
                try {
                    if (((LowBalSMS) || (LowBalEmail) || (LowBalPush) || (LowBalVoice)) && alertItemLB != null) {
                        subscriptionDetails.setProperty(7, alertItemLB.getCriteria().replace(",", ""));
                    } else if (lowBalThreshold != null && lowBalThreshold.trim().length() > 0) {
                        subscriptionDetails.setProperty(7, lowBalThreshold.toString().replace(",", ""));
                    } else {
                        subscriptionDetails.setProperty(7, "0.00");
                    }
                } catch (Exception localException) {
                    subscriptionDetails.setProperty(7, "0.00");
                }
            } else {
                try {
                    if (((LowBalSMS) || (LowBalEmail) || (LowBalPush)) && alertItemLB != null) {
                        subscriptionDetails.setProperty(7, alertItemLB.getCriteria().replace(",", ""));
                    } else if (lowBalThreshold != null && lowBalThreshold.trim().length() > 0) {
                        subscriptionDetails.setProperty(7, lowBalThreshold.toString().replace(",", ""));
                    } else {
                        subscriptionDetails.setProperty(7, "0.00");
                    }
                } catch (Exception localException) {
                    subscriptionDetails.setProperty(7, "0.00");
                }
            }


            subscriptionDetails.setProperty(8, "0.00");
            subscriptionDetails.setProperty(9, "1");

            subscriptionDetails.setProperty(10, deviceList);
            subscriptionDetails.setProperty(11, alerts);


            // For Request
            PropertyInfo pi = new PropertyInfo();
            pi.setName("Membersep");
            pi.setValue(mbrSep.replace("-", ""));
            pi.setType(PropertyInfo.LONG_CLASS);
            pi_list.add(pi);

            PropertyInfo pi_1 = new PropertyInfo();
            pi_1.setName("subscriptionDetails");
            pi_1.setValue(subscriptionDetails);
            pi_1.setType(subscriptionDetails.getClass());
            pi_list.add(pi_1);
            PropertyInfo pi_2 = new PropertyInfo();
            pi_2.setName("isNewEditFormat");
            pi_2.setValue("1");
            pi_2.setType(PropertyInfo.STRING_CLASS);
            pi_list.add(pi_2);

            PropertyInfo pi_3 = new PropertyInfo();
            pi_3.setName("Param621");
            pi_3.setValue(alertDtls.getParam621());
            pi_3.setType(PropertyInfo.INTEGER_CLASS);
            pi_list.add(pi_3);
            // Each element name is registered with the class at the same position in classes, and
            // both lists go to executeComplexRequest together.
            this.classnames.add("Alerts");
            this.classes.add(new Alerts().getClass());

            this.classnames.add("SubscriptionAlertDetails");
            this.classes.add(new Alert().getClass());

            this.classnames.add("DeviceList");
            this.classes.add(new DeviceList().getClass());

            this.classnames.add("SubscriptionDeviceDetails");
            this.classes.add(new Device().getClass());

            this.classnames.add("SubscriptionDetails");
            this.classes.add(new SubscriptionDetails().getClass());

        } catch (Exception e) {
            e.printStackTrace();
            errHandling = true;
            errMessage = e.getMessage();
        }
    }

    @Override
    protected Integer doInBackground(Long... params) {
        String result = null;
        try {
            UtilMethods utilities = new UtilMethods(context);
            try {
                // The request is sent even when onPreExecute failed; errHandling is checked only
                // after this call.
                client = new ServiceConnection(context, sharedPreferences.getHost(), "AddModifySubscriptionDetails", "http://tempuri.org/AddModifySubscriptionDetails");
                client.executeComplexRequest(pi_list, classnames, classes);

            } catch (Exception e) {
                errHandling = true;
                errMessage = e.getMessage();
            }

            // errHandling is tested first, so when the ServiceConnection constructor throws and
            // client stays null, getErrorStatus is never called on it.
            if (errHandling || client.getErrorStatus())
                return 0;

            result = client.getResponse();
            // Order matters: an edit node wins over everything, any "Failure" or "error" substring
            // marks failure even if a result node is present, and "Succes" matches both "Success"
            // and "Successfully".
            if (result.contains("<edit>")) {
                editMsg = true;
                try {
                    errMsg = utilities.getTheNodeValue(result, "edit");
                } catch (Exception e) {
                    // errMsg keeps its default text
                }
            } else if (result.contains("Failure") || result.contains("error")) {
                flag = true;
            } else if (result.contains("<result>")) {
                flag1 = true;
                try {
                    successMsg = utilities.getTheNodeValue(result, "result");
                } catch (Exception e) {
                    // successMsg stays unset
                }
            } else if (result.contains("Succes") || result.contains("succes")) {
                flag1 = true;
                successMsg = "Updated Successfully.";
            } else
                flag = true;

        } catch (Exception e) {
            // A null response, for example, throws here and ends up as the generic communication
            // error.
            err = e.getMessage();
            flag2 = true;
            e.printStackTrace();

        }
        // The return value is never read; the outcome reaches onPostExecute only through the
        // fields.
        return 0;
    }

    private void alertmessage() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(Utils.getApplicationName(context));
        builder.setCancelable(false);
        // The errHandling message is set first and then replaced if editMsg or another flag is
        // also set; errHandling and editMsg are cleared once used.
        if (errHandling) {
            builder.setMessage(errMessage);
            errHandling = false;
        }
        if (editMsg) {
            builder.setMessage(errMsg);
            editMsg = false;
        } else if (flag) {
            builder.setMessage("Update Failed.");
        } else if (flag1) {
            builder.setMessage(successMsg);
        } else if (flag2) {
            builder.setMessage("Communication error has occurred. Please retry.");
        }

        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                if (updateAlertServiceListener != null) {
                    // The listener sees only flag1, so every non-success outcome is reported as
                    // false with the same fixed message.
                    updateAlertServiceListener.onCompleted(flag1, "N/A");
                }
            }
        });
        builder.show();
    }

    @Override
    protected void onPostExecute(Integer result) {
        if (dialog.isShowing())
            dialog.dismiss();

        // A network failure reported by the client shows its own alert, and because the listener
        // is called only from the OK button, it is not notified in that case or when no flag is
        // set.
        if (client != null && client.getNetworkStatus()) {
            AlertBoxes box = new AlertBoxes();
            box.ntwrkFlrAlert(this.context);
        } else {
            if (errHandling) {
                alertmessage();
            } else if (editMsg) {
                alertmessage();
            } else if (flag) {
                alertmessage();
            } else if (flag1) {
                alertmessage();
            } else if (flag2) {
                alertmessage();
            }
        }
    }

    /**
     * Fills the given Alert in place and returns it; the caller ignores the return value and
     * relies on the mutation.
     */
    private Alert setAlertInputForService(Alert aninput, AlertItem alert) {
        // Replaces the id that the caller already set as a string with its int form; a non-numeric
        // id throws into the onPreExecute catch.
        int alertId = Integer.parseInt(alert.getAlertId());
        boolean isSms = false;
        boolean isEmail = false;
        boolean isPush = false;
        boolean isVoice = false;
        // Voice is counted only when getParam498() equals 1 exactly and getThirdParam_128() is 0.
        int isVoiceNewEnable = (appSettings.getParam498() == 1) && (appSettings.getThirdParam_128() == 0) ? 1 : 0;

        aninput.setProperty(0, alertId);

        aninput.setProperty(1, alert.getAlertType());

        isSms = alert.isSmsChecked();
        isEmail = alert.isEmailChecked();
        isPush = alert.isPushChecked();

        isVoice = (isVoiceNewEnable != 0) && (alert.isVoiceChecked());

        if ((alert.isShowTwoCriteria()) && ((isSms) || (isEmail) || (isPush) || (isVoice))) {
            String val = "";
            String threshold = alert.getCriteriathresh();
            // The unit code is 0 for "$", 1 for "kWh" and -1 for any other unit; for kWh, thresh
            // "0500" parses to 500, giving "<unit>1</unit><thresh>500</thresh>".
            int c = alert.getCriteriaunit().equals("$") ? 0 : -1;
            if (alert.getCriteriaunit().equals("kWh")) {
                c = 1;
                threshold = "" + Long.parseLong(threshold);
            }
            val = "<unit>" + c + "</unit>" + "<thresh>" + threshold.trim() + "</thresh>";
            aninput.setProperty(2, val);
        } else {
            // With no channel checked, the criteria is sent empty even for a two-criteria alert.
            aninput.setProperty(2, "");
        }

        return aninput;
    }

}
