/*
 * Offers a one-step payment for the first member of the shared PayMembersList, using a saved card
 * or bank profile from PaymentPojo. onCreateView fills in the amount and profile choices. The pay
 * listener writes the amount and the chosen profile into the PayInputCC or PayInputEC singleton
 * and sets the payment type. Three listeners then chain the requests, each starting the next from
 * its onRequestComplete, and makePayment sends the Retrofit call. The pay button stays disabled
 * for the whole chain and is re-enabled on each error or cancel path, so one tap runs one payment.
 */
package com.seltelor.smartapps.dialog;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.seltelor.smartapps.AccountInfoFragment;
import com.seltelor.smartapps.Data;
import com.seltelor.smartapps.R;
import com.seltelor.smartapps.actvtmangngservs.AppDialogFragmentManager;
import com.seltelor.smartapps.library.RetrofitAPI;
import com.seltelor.smartapps.pamentapicalls.PaymentAPI;
import com.seltelor.smartapps.paymentapi.pojos.PaymentResponse;
import com.seltelor.smartapps.pojo.BPPMaintenancePojo;
import com.seltelor.smartapps.pojo.CreditCardProfile;
import com.seltelor.smartapps.pojo.ECheckProfile;
import com.seltelor.smartapps.pojo.PayInputCC;
import com.seltelor.smartapps.pojo.PayInputEC;
import com.seltelor.smartapps.pojo.PayMember;
import com.seltelor.smartapps.pojo.PayMembersList;
import com.seltelor.smartapps.pojo.PaymentPojo;
import com.seltelor.smartapps.services.RequestService;
import com.seltelor.smartapps.util.AlertBoxes;
import com.seltelor.smartapps.util.PaymentUtils;
import com.seltelor.smartapps.util.UtilMethods;

import java.text.DecimalFormat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Pays the current account with a saved card or bank account profile: the user picks the amount and
 * the profile, then GetConvFee, GetTax (and GetUniqueId when the id was used) and the REST payment run
 * through PaymentUtils. The target fragment gets DIALOG_FASTPAY_DONE after a payment.
 */
public class QuickPayDialog extends AppDialogFragmentManager {

    private View layout_view;
    private RadioButton amountDue, otherAmount, payByCC, payByEC;
    private EditText amountText;
    private Button pay, cancel;
    /**
     * Shared payment state: PaymentPojo holds the saved profiles and the unique id, and
     * PayMembersList holds the member, the payment type and the totals that the fee listener fills
     * in.
     */
    private PaymentPojo paymentPojo;
    private PayMembersList payMembersList;
    private PaymentUtils paymentUtils;
    private UtilMethods utilMethods;
    private DecimalFormat formatter;
    /**
     * Raw reply of the tax request as parseResponse stored it; it is passed unchanged into the
     * card or bank payment input.
     */
    private String taxValue;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        isDialog = true;
        currentFragment = this;
        currentPage = "QUICK PAY";
        dialog = this;

        super.onCreateView(layoutInflater, viewGroup, savedInstanceState);

        layout_view = layoutInflater.inflate(R.layout.quick_pay_dialog, viewGroup, false);
        paymentPojo = PaymentPojo.getPaymentPojo(getActivity());
        payMembersList = PayMembersList.getPayMembersList();
        paymentUtils = new PaymentUtils();
        utilMethods = new UtilMethods(getActivity());
        formatter = UtilMethods.getFormatter();

        amountDue = (RadioButton) layout_view.findViewById(R.id.quickPayAmountDue);
        otherAmount = (RadioButton) layout_view.findViewById(R.id.quickPayOtherAmount);
        amountText = (EditText) layout_view.findViewById(R.id.quickPayAmount);
        payByCC = (RadioButton) layout_view.findViewById(R.id.quickPayCC);
        payByEC = (RadioButton) layout_view.findViewById(R.id.quickPayEC);
        pay = (Button) layout_view.findViewById(R.id.quickPayPay);
        cancel = (Button) layout_view.findViewById(R.id.quickPayCancel);

        // Only the first member of the list is shown and paid; the list must hold at least one
        // member or get(0) throws.
        PayMember payMember = payMembersList.getPayMembers().get(0);
        ((TextView) layout_view.findViewById(R.id.quickPayMbrsep)).setText(payMember.getPayMember());
        amountDue.setText(getString(R.string.quick_pay_amount_due, formatter.format(payMember.getEnteredAmount())));
        // The edit box starts with the same amount without grouping commas so it parses back as a
        // double, e.g. 1,234.50 becomes 1234.50.
        amountText.setText(formatter.format(payMember.getEnteredAmount()).replace(",", ""));

        CreditCardProfile ccProfile = paymentPojo.getCreditCardProfile();
        if (ccProfile != null && ccProfile.isHasProfile()) {
            // When the profile has no card number, the token is used instead, converted to text by
            // the string concatenation.
            String cardNumber = ccProfile.getCardNumber() != null ? ccProfile.getCardNumber() : "" + ccProfile.getToken();
            payByCC.setText(getString(R.string.quick_pay_card, lastFour(cardNumber)));
            payByCC.setChecked(true);
        } else {
            payByCC.setVisibility(View.GONE);
        }
        ECheckProfile ecProfile = paymentPojo.getECheckProfile();
        if (ecProfile != null && ecProfile.isEcExist()) {
            payByEC.setText(getString(R.string.quick_pay_bank, lastFour(ecProfile.getBankAcctNumber())));
            // The bank option is selected only when the card option was not, so with both profiles
            // the card is the default; with neither, both buttons are hidden.
            payByEC.setChecked(!payByCC.isChecked());
        } else {
            payByEC.setVisibility(View.GONE);
        }

        pay.setOnClickListener(payListener);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        return layout_view;
    }

    /**
     * Returns the inflated layout while the base view is not yet set, such as before onCreateView
     * has returned.
     */
    @Override
    public View getView() {
        View view = super.getView();
        if (view == null)
            return layout_view;
        else
            return view;
    }

    /**
     * Keeps the last four characters for the labels, e.g. 123456789 gives 6789; strings of four or
     * fewer characters come back unchanged, and a null argument throws.
     */
    private String lastFour(String number) {
        return number.length() > 4 ? number.substring(number.length() - 4) : number;
    }

    private View.OnClickListener payListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            double amount = 0;
            try {
                // With other amount checked, the edit box is parsed with commas removed; otherwise
                // the member's current amount is kept. A parse failure leaves amount at 0.
                amount = otherAmount.isChecked() ? Double.parseDouble(amountText.getText().toString().replace(",", ""))
                        : payMembersList.getPayMembers().get(0).getEnteredAmount();
            } catch (Exception e) {
            }
            // Zero, negative and unparsable amounts stop here with an alert before any shared
            // state is changed.
            if (amount <= 0) {
                new AlertBoxes().alertUtil(getActivity(), getString(R.string.quick_pay_invalid_amount));
                return;
            }
            // The chosen amount is written back to the member, so later steps that read the member
            // see it.
            payMembersList.getPayMembers().get(0).setEnteredAmount(amount);
            if (payByCC.isChecked()) {
                // The singleton input is cleared first so nothing from an earlier payment is
                // carried along, then gets the saved profile and an update flag of 0.
                PayInputCC.getPayInputCC().clear();
                PayInputCC.getPayInputCC().setCreditCardProfile(paymentPojo.getCreditCardProfile());
                PayInputCC.getPayInputCC().setUpdateProfile(0);
                payMembersList.setPaymentType("CC");
            } else {
                PayInputEC.getPayInputEC().clear();
                PayInputEC.getPayInputEC().setECheckProfile(paymentPojo.getECheckProfile());
                PayInputEC.getPayInputEC().setUpdateProfile(0);
                payMembersList.setPaymentType("EC");
            }
            // Disabled here and re-enabled by each failure or cancel below, which blocks a second
            // tap while the requests run.
            pay.setEnabled(false);
            paymentUtils.requestConvFee(getActivity(), convFeeListener);
        }
    };

    private RequestService.ResponseListener convFeeListener = new RequestService.ResponseListener() {
        // Error text of the latest reply; null means the three totals were read.
        String errMessage;

        @Override
        public void parseResponse(String response) {
            errMessage = null;
            try {
                // A reply holding an edit element is taken as a message for the user instead of
                // totals.
                if (response.contains("<edit>")) {
                    errMessage = utilMethods.getTheNodeValue(response, "edit");
                } else {
                    // Each total has its commas stripped before parsing, e.g. 1,025.00 is read as
                    // 1025.0; a missing node or a bad number falls to the catch and its generic
                    // message.
                    payMembersList.setTotalAmount(Double.parseDouble(utilMethods.getTheNodeValue(response, "totalAmount").replace(",", "")));
                    payMembersList.setTotalConvFee(Double.parseDouble(utilMethods.getTheNodeValue(response, "ConvFee").replace(",", "")));
                    payMembersList.setTotalPayAmt(Double.parseDouble(utilMethods.getTheNodeValue(response, "PayAmount").replace(",", "")));
                }
            } catch (Exception e) {
                errMessage = "There was a problem running remote transaction to get convenience fee.";
            }
        }

        @Override
        public void onRequestComplete() {
            // An error re-enables pay and shows the message without asking for confirmation.
            if (errMessage != null) {
                pay.setEnabled(true);
                new AlertBoxes().alertUtil(getActivity(), errMessage);
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            // Not cancelable, so the user must press one of the two buttons: Cancel re-enables pay
            // and Make Payment hands on to the tax request.
            builder.setCancelable(false);
            builder.setMessage(getString(R.string.quick_pay_confirm, formatter.format(payMembersList.getTotalAmount()),
                    formatter.format(payMembersList.getTotalConvFee()), formatter.format(payMembersList.getTotalPayAmt())));
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int which) {
                    pay.setEnabled(true);
                }
            });
            builder.setPositiveButton("Make Payment", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int which) {
                    // Confirming starts the tax request; its listener decides whether a new unique
                    // id is needed.
                    paymentUtils.requestTaxDetails(getActivity(), fetchTaxListener);
                }
            });
            builder.show();
        }

        @Override
        public void onCommunicationFailure() {
            pay.setEnabled(true);
            new AlertBoxes().ntwrkFlrAlert(getActivity());
        }
    };

    private RequestService.ResponseListener fetchTaxListener = new RequestService.ResponseListener() {
        @Override
        public void parseResponse(String response) {
            // The whole reply is kept as it is; it is not parsed here.
            taxValue = response;
        }

        @Override
        public void onRequestComplete() {
            // The id in PaymentPojo equals the last one makePayment recorded, so it was already
            // used in an earlier payment call and a fresh one is fetched before paying. Otherwise
            // the current id is used.
            if (Data.Account.usedUniqueId != null && Data.Account.usedUniqueId.equals(paymentPojo.getUniqueId())) {
                paymentUtils.requestUniqueId(getActivity(), uniqueIdListener);
            } else {
                makePayment();
            }
        }

        @Override
        public void onCommunicationFailure() {
            pay.setEnabled(true);
            new AlertBoxes().ntwrkFlrAlert(getActivity());
        }
    };

    private RequestService.ResponseListener uniqueIdListener = new RequestService.ResponseListener() {
        @Override
        public void parseResponse(String result) {
            // Only a reply carrying both tags replaces the id, with the tags removed by text
            // replacement, so <UniqueID>X</UniqueID> yields X; anything else leaves the old id in
            // place.
            if (result != null && result.contains("<UniqueID>") && result.contains("</UniqueID>")) {
                paymentPojo.setUniqueId(result.replace("<UniqueID>", "").replace("</UniqueID>", ""));
            }
        }

        @Override
        public void onRequestComplete() {
            // Both completion and failure go on to makePayment, which sends whatever id
            // PaymentPojo holds at that point.
            makePayment();
        }

        @Override
        public void onCommunicationFailure() {
            makePayment();
        }
    };

    private void makePayment() {
        // A non-empty id is recorded as used, and fetchTaxListener compares against it before the
        // next payment.
        if (paymentPojo.getUniqueId() != null && paymentPojo.getUniqueId().length() > 0) {
            Data.Account.usedUniqueId = paymentPojo.getUniqueId();
        }
        // Relies on the type set by the pay listener, CC or EC.
        final boolean isCC = payMembersList.getPaymentType().equals("CC");
        final AlertBoxes alertBoxes = new AlertBoxes();
        try {
            PaymentAPI service = RetrofitAPI.getRetrofitInstance().create(PaymentAPI.class);
            BPPMaintenancePojo bppMaintenancePojo = BPPMaintenancePojo.getBPPMaintenancePojo(getActivity());
            // The SSL flag is sent in its string form.
            String sslEnabled = String.valueOf(bppMaintenancePojo.getisSSLEnabled());
            Call<PaymentResponse> makePayment;
            if (isCC) {
                // Card and bank payments use different endpoints and input builders but share the
                // gateway token and app settings; both inputs get the stored tax reply.
                makePayment = service.makeCCPaymentWithProfile(bppMaintenancePojo.getPaymentToken(), appSettings.getCOOP_NUMBER(),
                        paymentUtils.getCCPaymentInput(getActivity(), paymentPojo.getCreditCardProfile(), taxValue), appSettings.gethpUserId(),
                        "" + appSettings.getCa_schema(), appSettings.gethpUserName(), sslEnabled, appSettings.getWebify_port(), appSettings.getWebify_host(), "0");
            } else {
                makePayment = service.makeECPayment(bppMaintenancePojo.getPaymentToken(), appSettings.getCOOP_NUMBER(),
                        paymentUtils.getECPaymentInput(getActivity(), paymentPojo.getECheckProfile(), taxValue), appSettings.gethpUserId(),
                        "" + appSettings.getCa_schema(), appSettings.gethpUserName(), sslEnabled, appSettings.getWebify_port(), appSettings.getWebify_host(), "false");
            }
            // The progress dialog is shown only after the call is built, so an exception above
            // skips it and the catch has nothing to dismiss.
            final ProgressDialog progress = utilMethods.getDialog(getActivity(), "Payment", "Please wait...", false);
            progress.show();
            makePayment.enqueue(new Callback<PaymentResponse>() {
                @Override
                public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                    progress.dismiss();
                    PaymentResponse paymentResponse = response.body();
                    String code = null;
                    // Success needs a 2xx code, no error body and a parsed body; bank payments
                    // must also not have status DECLINED, compared ignoring case, while card
                    // payments skip that status check.
                    if (response.code() >= 200 && response.code() < 300 && response.errorBody() == null && paymentResponse != null
                            && (isCC || !"DECLINED".equalsIgnoreCase(paymentResponse.getStatus()))) {
                        // Cards report an authorization code and bank payments an approval code.
                        code = isCC ? paymentResponse.getAuthorizationCode() : paymentResponse.getApprovalCode();
                    }
                    // An empty code or the literal text <null> counts as failure, e.g. a 200 reply
                    // whose code is <null> goes to showPaymentError.
                    if (code != null && code.length() > 0 && !code.equalsIgnoreCase("<null>")) {
                        alertBoxes.alertUtil(getActivity(), getString(R.string.quick_pay_done, paymentResponse.getStatusMessage(), code));
                        // The caller learns of the payment through onActivityResult with
                        // DIALOG_FASTPAY_DONE, and only when a target fragment was set.
                        if (getTargetFragment() != null) {
                            getTargetFragment().onActivityResult(getTargetRequestCode(), AccountInfoFragment.DIALOG_FASTPAY_DONE, null);
                        }
                        dismissDialog();
                    } else {
                        pay.setEnabled(true);
                        utilMethods.showPaymentError(alertBoxes, getActivity(), response);
                    }
                }

                @Override
                public void onFailure(Call<PaymentResponse> call, Throwable t) {
                    // A transport failure only closes the progress and re-enables pay, so the user
                    // can tap again.
                    progress.dismiss();
                    pay.setEnabled(true);
                    alertBoxes.alertUtil(getActivity(), "Communication failure with Server. Please try again later.");
                }
            });
        } catch (Exception e) {
            // An error while building the call re-enables pay without showing a message.
            e.printStackTrace();
            pay.setEnabled(true);
        }
    }
}
