package com.seltelor.smartapps.services;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.seltelor.smartapps.Data;
import com.seltelor.smartapps.MainActivity;
import com.seltelor.smartapps.PaymentRedesign;
import com.seltelor.smartapps.cryptingUtil.CryptingUtil;
import com.seltelor.smartapps.network.ServiceConnection;
import com.seltelor.smartapps.pojo.AccountDtls;
import com.seltelor.smartapps.pojo.AppSharedPreferences;
import com.seltelor.smartapps.pojo.ECheckProfile;
import com.seltelor.smartapps.pojo.PaymentAdditionalSettings;
import com.seltelor.smartapps.pojo.PaymentPojo;
import com.seltelor.smartapps.util.AlertBoxes;
import com.seltelor.smartapps.util.UtilMethods;
import com.seltelor.smartapps.xlarge.PaymentRedesign_xlarge;

import java.util.HashMap;

/**
 * Loads the payment settings (GetPaymentProfiles) and the member's saved e-check profile
 * (GetPaymentProfile, paymentType EC) into PaymentPojo, then hands on to the listener,
 * or, without a listener, opens the payment screen.
 */
public class GetPaymentProfiles extends AsyncTask<Void, Void, Void> {
    private Context context;
    /**
     * Read only when there is no listener and the calls succeeded; it must then hold mbrsep and a
     * position whose text parses as an int.
     */
    private HashMap<String, Object> inputData;
    private PaymentProfileListener profileListener;
    private ProgressDialog dialog;
    private AppSharedPreferences sharedPreferences;
    private boolean commErr = false;
    private String errMessage;

    public GetPaymentProfiles(Context cntxt, HashMap<String, Object> inputData, PaymentProfileListener listener) {
        context = cntxt;
        this.inputData = inputData;
        profileListener = listener;
        sharedPreferences = AppSharedPreferences.getSharedPreferences(context);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        dialog = new ProgressDialog(context);
        dialog.setTitle("Payment");
        dialog.setMessage("Please wait...");
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    protected Void doInBackground(Void... params) {
        UtilMethods methods = new UtilMethods(context);
        PaymentPojo paymentPojo = PaymentPojo.getPaymentPojo(context);
        try {
            ServiceConnection connection = new ServiceConnection(context, sharedPreferences.getHost(), "GetPaymentProfiles",
                    "http://tempuri.org/GetPaymentProfiles");
            connection.Execute();
            if (connection.getErrorStatus()) {
                commErr = true;
                return null;
            }
            String response = connection.getResponse();
            // This reply is parsed as received, unlike the profile reply below, which is decrypted
            // first.
            if (response.contains("<edit>")) {
                errMessage = methods.getTheNodeValue(response, "edit");
                return null;
            }
            PaymentAdditionalSettings settings = new PaymentAdditionalSettings();
            settings.setCCMerchantId(getValue(methods, response, "CCMerchantId"));
            settings.setNumberOfTerminals(getValue(methods, response, "NumberOfTerminals"));
            settings.setECheckMerchantId(getValue(methods, response, "ECheckMerchantId"));
            settings.setBankNumber(getValue(methods, response, "BankNumber"));
            settings.setMaxECheckPayment(getValue(methods, response, "MaxECheckPayment"));
            settings.setMaxDebitCardPayment(getValue(methods, response, "MaxDebitCardPayment"));
            settings.setCoopNumber(getValue(methods, response, "CoopNumber"));
            settings.setMaxCreditCardPayment(getValue(methods, response, "MaxCreditCardPayment"));
            settings.setUniqueId(getValue(methods, response, "UniqueId"));
            settings.setECheckTxCodePrefix(getValue(methods, response, "ECheckTxCodePrefix"));
            paymentPojo.setPaymentAdditionalSettings(settings);
            paymentPojo.setUniqueId(settings.getUniqueId());
        } catch (Exception e) {
            commErr = true;
            e.printStackTrace();
            return null;
        }
        try {
            // the saved e-check profile; without one the member pays by card only
            ServiceConnection connection = new ServiceConnection(context, sharedPreferences.getHost(), "GetPaymentProfile",
                    "http://tempuri.org/GetPaymentProfile");
            connection.AddParam("memberNumber", AccountDtls.getAccountDtls().getMemberNumber());
            connection.AddParam("paymentType", "EC");
            connection.Execute();
            // A transport error here is silent: commErr is set only by the settings call, so
            // complete can still be true without a profile.
            if (!connection.getErrorStatus()) {
                // A decrypt failure lands in the catch below and is only logged.
                String response = CryptingUtil.decrypt(connection.getResponse());
                if (!response.contains("<edit>")) {
                    ECheckProfile eCheckProfile = new ECheckProfile();
                    eCheckProfile.setFirstName(getValue(methods, response, "firstName"));
                    eCheckProfile.setLastName(getValue(methods, response, "lastName"));
                    eCheckProfile.setMiddleName(getValue(methods, response, "middleName"));
                    eCheckProfile.setSuffix(getValue(methods, response, "suffix"));
                    eCheckProfile.setCompanyName(getValue(methods, response, "companyName"));
                    eCheckProfile.setTelephone(getValue(methods, response, "telephone"));
                    eCheckProfile.setEmailAddress(getValue(methods, response, "emailAddress"));
                    eCheckProfile.setAddress1(getValue(methods, response, "address1"));
                    eCheckProfile.setAddress2(getValue(methods, response, "address2"));
                    eCheckProfile.setCity(getValue(methods, response, "city"));
                    eCheckProfile.setState(getValue(methods, response, "state"));
                    eCheckProfile.setZip(getValue(methods, response, "zip"));
                    eCheckProfile.setCountryCode(getValue(methods, response, "countryCode"));
                    String routing = getValue(methods, response, "bankRouting");
                    // A 10-character routing value loses its first character, so 0123456789
                    // becomes 123456789; any other length, blank included, is kept.
                    if (routing.length() == 10) {
                        routing = routing.substring(1);
                    }
                    eCheckProfile.setBankRouting(routing);
                    eCheckProfile.setBankAcctNumber(getValue(methods, response, "bankAcctNumber"));
                    eCheckProfile.setDriverLicNumber(getValue(methods, response, "DriverLicenceNumber"));
                    eCheckProfile.setDriverLicState(getValue(methods, response, "DriverLicenceState"));
                    String birthDate = getValue(methods, response, "BirthDate");
                    // The 00/00/0000 placeholder becomes an empty string, so readers test for
                    // blank instead.
                    eCheckProfile.setBirthDate(birthDate.equals("00/00/0000") ? "" : birthDate);
                    eCheckProfile.setProfileSSN(getValue(methods, response, "ProfileSSN"));
                    eCheckProfile.setAccountType(getValue(methods, response, "AccountType"));
                    // Only the account number decides ecExist; a profile with names and a blank
                    // account number gives false.
                    eCheckProfile.setEcExist(eCheckProfile.getBankAcctNumber().length() > 0);
                    paymentPojo.setECheckProfile(eCheckProfile);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Trims the node text and maps any exception, including trim on a null value, to an empty
     * string, so callers never receive null.
     */
    private String getValue(UtilMethods methods, String response, String tag) {
        try {
            return methods.getTheNodeValue(response, tag).trim();
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        boolean complete = !commErr && errMessage == null;
        if (commErr) {
            new AlertBoxes().alertUtil(context, "Communication failure with Server. Please try later.");
        } else if (errMessage != null) {
            new AlertBoxes().alertUtil(context, errMessage);
        }
        // The listener hears every outcome, after any alert, and decides itself what to do with
        // false.
        if (profileListener != null) {
            profileListener.onComplete(complete);
        } else if (complete) {
            Bundle data = new Bundle();
            // toString throws if mbrsep or position is missing, and parseInt needs digit text, so
            // position "2" becomes 2 while "2.0" throws.
            data.putString("mbrsep", inputData.get("mbrsep").toString());
            data.putInt("position", Integer.parseInt(inputData.get("position").toString()));
            // Large screens open PaymentRedesign_xlarge as an activity with the bundle; others put
            // a PaymentRedesign fragment with the same arguments in MainActivity.fragment and call
            // arrangeMenu2.
            if (Data.Account.xlargeScreen) {
                Intent in = new Intent(context, PaymentRedesign_xlarge.class);
                in.putExtras(data);
                context.startActivity(in);
            } else {
                MainActivity.fragment = new PaymentRedesign();
                MainActivity.fragment.setArguments(data);
                MainActivity.arrangeMenu2();
            }
        }
    }

    /**
     * complete is true only when the settings call succeeded; the e-check profile call does not
     * affect it.
     */
    public interface PaymentProfileListener {
        void onComplete(boolean complete);
    }
}
