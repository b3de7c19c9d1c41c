/*
 * Runs the credit card profile requests of PaymentAPI (fetch, update, delete) asynchronously,
 * shows progress dialogs and alerts, and reports results through the nested PaymentResponse
 * callback. Each public method builds a proxy, enqueues the call and returns at once, and the
 * callbacks read the responseListener and context fields that the latest call set, so overlapping
 * calls on one instance share that state. A fetched profile is stored in the PaymentPojo
 * singleton, after which the code opens the profile screen, starts GetPaymentProfiles, or passes
 * the profile to the listener. The member number, zero-padded to eight digits, serves as the
 * profile key.
 */
package com.seltelor.smartapps.pamentapicalls;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.seltelor.smartapps.Data;
import com.seltelor.smartapps.MainActivity;
import com.seltelor.smartapps.PaymentProfile;
import com.seltelor.smartapps.library.RetrofitAPI;
import com.seltelor.smartapps.paymentapi.pojos.CCInputForUpdate;
import com.seltelor.smartapps.paymentapi.pojos.ErrorBody;
import com.seltelor.smartapps.pojo.AccountDtls;
import com.seltelor.smartapps.pojo.AccountMember;
import com.seltelor.smartapps.pojo.AppSettingsPOJO;
import com.seltelor.smartapps.pojo.BPPMaintenancePojo;
import com.seltelor.smartapps.pojo.CreditCardProfile;
import com.seltelor.smartapps.pojo.PayInputCC;
import com.seltelor.smartapps.pojo.PayInputEC;
import com.seltelor.smartapps.pojo.PaymentPojo;
import com.seltelor.smartapps.services.GetPaymentProfiles;
import com.seltelor.smartapps.util.AlertBoxes;
import com.seltelor.smartapps.util.UtilMethods;
import com.seltelor.smartapps.xlarge.PaymentProfile_xlarge;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentCalls {

    /**
     * Set when a fetch fails with a server message other than "Profile not found", and blocks the
     * listener and GetPaymentProfiles steps; the body-read and JSON-parse failure branches leave
     * it false, so those steps still run.
     */
    boolean stop;
    /**
     * Holds the fresh empty profile until a successful response replaces it; the method returns
     * before that happens.
     */
    CreditCardProfile creditCardProfile = null;
    PaymentPojo paymentPojo;
    Context context;
    /**
     * Overwritten by each public method, so a callback always notifies the listener from the most
     * recent call.
     */
    PaymentResponse responseListener;

    /**
     * Returns only the empty placeholder profile; the real result reaches callers through the
     * listener, PaymentPojo or the follow-up screen. reg_pay picks GetPaymentProfiles over the
     * listener when no alert stopped the flow.
     */
    public CreditCardProfile getCCProfile(final Context context, final Boolean reg_pay, final HashMap<String, Object> hashMap, PaymentResponse profilelistner, boolean isDraftprofile){
        try {
            final ProgressDialog linkProgress = new UtilMethods().getDialog(context , "Payment", "Please wait...", false);
            responseListener = profilelistner;
            this.context =  context;
            // Reset on every call so an earlier failure does not suppress this fetch's follow-up.
            stop = false;
            creditCardProfile = new CreditCardProfile();
            PaymentAPI paymentAPI = RetrofitAPI.getRetrofitInstance().create(PaymentAPI.class);
            // Example: member number "1234" becomes "00001234". A non-numeric or out-of-int-range
            // value throws NumberFormatException, which the outer catch swallows, so no request is
            // sent.
            String memberNumberInFormat = String.format("%08d", Integer.parseInt(AccountDtls.getAccountDtls().getMemberNumber()));
            // Draft profiles are keyed by member number plus the member separator suffix
            if(isDraftprofile) {
                if(hashMap.containsKey("mbrsep")){
                    String separator = (String) hashMap.get("mbrsep");
                    // Example: "1234-001" splits into ["1234", "001"], giving key "00001234001"; a
                    // value with no hyphen has no second element and throws, which the outer catch
                    // handles.
                    String[] splitValue = separator.split("-");
                    memberNumberInFormat = String.format("%08d", Integer.parseInt(AccountDtls.getAccountDtls().getMemberNumber())) + splitValue[1];
                }
            }
            Call<CreditCardProfile> call = paymentAPI.getCCProfile(BPPMaintenancePojo.getBPPMaintenancePojo(context).getPaymentToken(), AppSettingsPOJO.getAppSetings().getCOOP_NUMBER(), memberNumberInFormat);
            paymentPojo = PaymentPojo.getPaymentPojo(context);
            // Cleared before the request goes out; a failed or not-found fetch does not repopulate
            // it.
            paymentPojo.clearData();
            AlertBoxes alertBoxes = new AlertBoxes();
            call.enqueue(new Callback<CreditCardProfile>() {
                @Override
                public void onResponse(Call<CreditCardProfile> call, Response<CreditCardProfile> response) {
                    // Only status 200 with no error body counts as success.
                    if(response.code() == 200 && response.errorBody() == null) {
                        try {
                            paymentPojo = PaymentPojo.getPaymentPojo(context);
                            creditCardProfile = response.body();

                            // A profile counts as missing only when both token and card number are
                            // null; either one present marks it as existing.
                            if(creditCardProfile.getToken() == null && creditCardProfile.getCardNumber() == null){
                                creditCardProfile.setHasProfile(false);
                            } else {
                                creditCardProfile.setHasProfile(true);
                            }

                            paymentPojo.setCreditCardProfile(creditCardProfile);

                            linkProgress.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        linkProgress.dismiss();
                        try {
                            // The error body is expected to be a JSON array whose first object
                            // carries an ErrorMessage field.
                            JSONArray jsonArray = new JSONArray(response.errorBody().string());
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            String message = jsonObject.getString("ErrorMessage");
                            // A not-found reply is treated as "no profile" rather than an error:
                            // no alert, stop stays false, and the flow goes on with the empty
                            // placeholder profile.
                            if(!message.contains("Profile not found")) {
                                stop = true;
                                alertBoxes.alertUtil(context, message);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            // Falls back to the HTTP reason phrase, or to a generic message when
                            // that is empty.
                            if(response.message() != null && response.message().length() > 0) {
                                alertBoxes.alertUtil(context, response.message());
                            } else {
                                alertBoxes.alertUtil(context, "Communication failure with Server. Please try again later.");
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            if(response.message() != null && response.message().length() > 0) {
                                alertBoxes.alertUtil(context, response.message());
                            } else {
                                alertBoxes.alertUtil(context, "Communication failure with Server. Please try again later.");
                            }
                        }
                    }

                    // The payment-profile flag takes precedence and navigates even when stop is
                    // true; only otherwise do stop and reg_pay choose the next step.
                    if(AppSettingsPOJO.getAppSetings().isFromPaymentProfile()) {
                        navigateProfileScreen();
                    } else if(!stop && reg_pay) {
                        new GetPaymentProfiles(context, hashMap,null).execute();
                    } else if (!stop) {
                        // After a not-found reply this is the empty profile built before the
                        // request, since the body was never assigned.
                        responseListener.setData(creditCardProfile);
                    }
                }

                @Override
                public void onFailure(Call<CreditCardProfile> call, Throwable t) {
                    alertBoxes.alertUtil(context, "Communication failure with Server. Please try again later.");
                    t.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The request is still in flight here, so this is the empty placeholder or null if setup
        // threw before it was created.
        return creditCardProfile;
    }

    public void updateProfile(final Context context, CCInputForUpdate ccInput, PaymentResponse payresponseListener, String title) {

        try {
            final AlertBoxes alertBoxes = new AlertBoxes();
            AppSettingsPOJO appSettingsPOJO = AppSettingsPOJO.getAppSetings();
            responseListener = payresponseListener;
            PaymentAPI paymentAPI = RetrofitAPI.getRetrofitInstance().create(PaymentAPI.class);
            // Sends the user id from app settings and a fixed ApplicationId of 12 alongside the
            // card data.
            Call<ErrorBody> call = paymentAPI.updateProfile(BPPMaintenancePojo.getBPPMaintenancePojo(context).getPaymentToken(), AppSettingsPOJO.getAppSetings().getCOOP_NUMBER(), ccInput, appSettingsPOJO.gethpUserId(), 12);
            final ProgressDialog linkProgress = new UtilMethods().getDialog(context, title, "Please wait...", false);
            // Shown before enqueueing so it stays up for the whole request; every response or
            // failure path dismisses it.
            linkProgress.show();
            call.enqueue(new Callback<ErrorBody>() {
                @Override
                public void onResponse(Call<ErrorBody> call, Response<ErrorBody> response) {
                    linkProgress.dismiss();
                    if(response.code() == 200 && response.errorBody() == null) {
                        // Success is reported only as true; failures are shown as alerts and the
                        // listener is never told.
                        responseListener.onProfileUpdated(true);
                    }  else {
                        try {
                            JSONArray jsonArray = new JSONArray(response.errorBody().string());
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            String message = jsonObject.getString("ErrorMessage");
                            alertBoxes.alertUtil(context, message);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // The reason phrase may be empty, in which case the alert has no text
                            // from the server.
                            alertBoxes.alertUtil(context, response.message());
                        } catch (IOException e) {
                            e.printStackTrace();
                            alertBoxes.alertUtil(context, response.message());
                        }
                    }
                }

                @Override
                public void onFailure(Call<ErrorBody> call, Throwable t) {
                    linkProgress.dismiss();
                    alertBoxes.alertUtil(context, "Communication failure with Server. Please try again later.");
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Deletes the profile keyed by the bare eight-digit member number, without the draft suffix
     * getCCProfile can add.
     */
    public void deleteCCProfile(final Context context, PaymentResponse profilelistner) {
        try {
            final ProgressDialog linkProgress = new UtilMethods().getDialog(context , "Payment", "Please wait...", false);
            responseListener = profilelistner;
            this.context =  context;
            PaymentAPI paymentAPI = RetrofitAPI.getRetrofitInstance().create(PaymentAPI.class);
            String memberNumberInFormat = String.format("%08d", Integer.parseInt(AccountDtls.getAccountDtls().getMemberNumber()));
            Call<ResponseBody> call = paymentAPI.deleteCCProfile(BPPMaintenancePojo.getBPPMaintenancePojo(context).getPaymentToken(), AppSettingsPOJO.getAppSetings().getCOOP_NUMBER(), memberNumberInFormat);
            final AlertBoxes alertBoxes = new AlertBoxes();
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if(response.code() == 200 && response.errorBody() == null) {
                        // The listener runs before the dialog is dismissed; deletion reuses
                        // onProfileUpdated, so listeners cannot tell an update from a delete.
                        responseListener.onProfileUpdated(true);

                        try {
                            linkProgress.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        linkProgress.dismiss();
                        try {
                            JSONArray jsonArray = new JSONArray(response.errorBody().string());
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            String message = jsonObject.getString("ErrorMessage");
                            alertBoxes.alertUtil(context, message);

                        } catch (IOException e) {
                            e.printStackTrace();
                            alertBoxes.alertUtil(context, response.message());
                        } catch (JSONException e) {
                            e.printStackTrace();
                            alertBoxes.alertUtil(context, response.message());
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Unlike the error branch, this path does not dismiss the progress dialog.
                    alertBoxes.alertUtil(context, "Communication failure with Server. Please try again later.");
                    t.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Relies on the context field that getCCProfile set, and on MainActivity.pos selecting the
     * current member in the account's member list.
     */
    private void navigateProfileScreen() {
        // Copies the stored profiles into the pay-input singletons first, so the profile screen
        // finds them on opening.
        makePayInput();
        AccountDtls accountDtls = AccountDtls.getAccountDtls();
        Bundle bundle = new Bundle();
        // The member list entry is cast to AccountMember to read its separator.
        bundle.putString("mbrsep", ((AccountMember) accountDtls.getMemberList().get(MainActivity.pos)).getMemberSep());
        bundle.putInt("position", MainActivity.pos);
        if (Data.Account.xlargeScreen) {
            Intent intent = new Intent(context, PaymentProfile_xlarge.class);
            intent.putExtras(bundle);
            context.startActivity(intent);
            // Returns so the large-screen path does not also replace the phone fragment.
            return;
        }
        MainActivity.fragment = new PaymentProfile();
        MainActivity.fragment.setArguments(bundle);
        MainActivity.arrangeMenu2();
    }

    /**
     * Clears each pay-input singleton before setting its profile, so no earlier values remain on
     * either.
     */
    private void makePayInput() {
        PaymentPojo paymentPojo = PaymentPojo.getPaymentPojo(context);
        PayInputCC.getPayInputCC().clear();
        PayInputCC.getPayInputCC().setCreditCardProfile(paymentPojo.getCreditCardProfile());

        PayInputEC.getPayInputEC().clear();
        PayInputEC.getPayInputEC().setECheckProfile(paymentPojo.getECheckProfile());
    }

    /**
     * Maps the numeric card type to its two-letter code, for example 2 gives "MC"; any value
     * outside 1 to 4, including 0 and negatives, gives "UNKNOWN".
     */
    public static String getCardTypeInString(int card_type) {

        String cardTypeInStr = "UNKNOWN";
        switch (card_type) {
            case 1:
                cardTypeInStr = "VI";
                break;
            case 2:
                cardTypeInStr = "MC";
                break;
            case 3:
                cardTypeInStr = "DI";
                break;
            case 4:
                cardTypeInStr = "AX";
                break;
        }

        return cardTypeInStr;
    }

    /**
     * setData is called only by getCCProfile; onProfileUpdated is called with true by
     * updateProfile and deleteCCProfile, and this class never passes false.
     */
    public interface PaymentResponse {
        void setData(CreditCardProfile creditCardProfile);
        void onProfileUpdated(boolean status);
    }
}
