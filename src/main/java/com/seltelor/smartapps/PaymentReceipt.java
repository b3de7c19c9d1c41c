/*
 * Shows the receipt screen after a payment is submitted, built from shared singletons that hold
 * the pay members, the chosen card or bank profile and the payment flags. onCreateView runs five
 * steps in a fixed order: it looks up views and singletons, copies the approval number and paying
 * members into fields, fills in the amounts, confirmation number and masked account, attaches the
 * click handlers, and then hides the rows that do not apply to this payment type or member count.
 * The multiple-accounts button opens a dialog listing the members in payList. Done re-enables the
 * member-separator button that this screen disabled and starts AuthenticateService to navigate
 * onward.
 */
package com.seltelor.smartapps;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltelor.smartapps.actvtmangngservs.AppFragmentManager;
import com.seltelor.smartapps.adapters.PaymentReceiptMultiplePaymentAdapter;
import com.seltelor.smartapps.pojo.CreditCardProfile;
import com.seltelor.smartapps.pojo.ECheckProfile;
import com.seltelor.smartapps.pojo.PayInputCC;
import com.seltelor.smartapps.pojo.PayInputEC;
import com.seltelor.smartapps.pojo.PayMember;
import com.seltelor.smartapps.pojo.PayMembersList;
import com.seltelor.smartapps.pojo.PaymentPojo;
import com.seltelor.smartapps.services.AuthenticateService;
import com.seltelor.smartapps.util.MyLog;
import com.seltelor.smartapps.util.PayControlFlags;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class PaymentReceipt extends AppFragmentManager {
    private String apprno, message, status;
    private TextView accText, payAccMbrsep, payAmtVal, convFee, confimNum, trackCode, payDate, totalPayAmt, ccNumber, ccName, bankAccNum, bankAccName;
    private Button payAccMul;
    private LinearLayout convFeeLay, trackCodeLay, ccAccNum, ccAccName, ecAccNum, ecAccName;
    private TextView done;
    private Dialog myDialog;
    private ArrayList<PayMember> payList;
    private View layout_view;
    private PaymentPojo paymentPojo;
    private PayControlFlags payControlFlags;
    private PayMembersList payMembersList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // These assignments update the fields shared through AppFragmentManager before the
        // superclass runs, so it sees this fragment as the current one.
        currentFragment = this;
        currentPage = "Payment Receipt";
        Data.Account.currentActivity = 37;
        super.onCreateView(inflater, container, savedInstanceState);
        layout_view = inflater.inflate(R.layout.payment_receipt_new, container, false);
        // The order matters: initReferences creates payList and loads the singletons that loadData
        // and the later steps read, and loadData sets apprno before initDataUI reads it. Any
        // exception here skips the remaining steps and leaves the view partly filled.
        try {
            initReferences();
            loadData();
            initDataUI();
            setListeners();
            arrangeUI();
        } catch (Exception e) {
            e.printStackTrace();
        }

        MainActivity.setHeaderTitle(getContext(), 37);
        return layout_view;
    }

    /**
     * Every lookup goes through the overridden getView, which returns layout_view here because the
     * fragment's own view is not set until onCreateView returns.
     */
    private void initReferences() {
        payMembersList = PayMembersList.getPayMembersList();
        paymentPojo = PaymentPojo.getPaymentPojo(getActivity());
        payControlFlags = PayControlFlags.getPayControlFlags();

        TextView val = (TextView) getView().findViewById(R.id.accountname);
        // Any payment type other than "CC" is labelled as an e-check.
        if (payMembersList.getPaymentType().equals("CC")) {
            val.setText("Credit Card Payment");
        } else {
            val.setText("E-Check Payment");
        }

        TextView val2 = (TextView) getView().findViewById(R.id.accountno);
        // Shows the member separator of the entry at the inherited pos in accountDtls, not a value
        // taken from payMembersList.
        val2.setText(accountDtls.getMemberList().get(pos).getMemberSep());

        accText = (TextView) getView().findViewById(R.id.accnotext);
        payAccMbrsep = (TextView) getView().findViewById(R.id.accno);
        payAmtVal = (TextView) getView().findViewById(R.id.accpayamt);
        convFee = (TextView) getView().findViewById(R.id.confee1);
        confimNum = (TextView) getView().findViewById(R.id.confno1);
        trackCode = (TextView) getView().findViewById(R.id.track1);
        payDate = (TextView) getView().findViewById(R.id.paydate1);
        totalPayAmt = (TextView) getView().findViewById(R.id.chargeamt1);
        ccNumber = (TextView) getView().findViewById(R.id.cardno1);
        ccName = (TextView) getView().findViewById(R.id.cardname1);
        bankAccNum = (TextView) getView().findViewById(R.id.baccno1);
        bankAccName = (TextView) getView().findViewById(R.id.baccname1);

        trackCodeLay = (LinearLayout) getView().findViewById(R.id.trackCodeLay);
        convFeeLay = (LinearLayout) getView().findViewById(R.id.convFeeLay);
        ccAccNum = (LinearLayout) getView().findViewById(R.id.ccAccNum);
        ccAccName = (LinearLayout) getView().findViewById(R.id.ccAccName);
        ecAccNum = (LinearLayout) getView().findViewById(R.id.ecAccNum);
        ecAccName = (LinearLayout) getView().findViewById(R.id.ecAccName);

        payAccMul = (Button) getView().findViewById(R.id.multiple);
        done = (TextView) getView().findViewById(R.id.submit);
        // Starts empty and is filled by loadData; the multiple-accounts dialog reads it later.
        payList = new ArrayList<PayMember>();

        enableBottomMenu(getView(), getActivity());
    }

    private void initDataUI() {
        try {
            // The separator text is only set for a single member; with several members arrangeUI
            // hides this field and shows the list button instead.
            if (payMembersList.getPayMembers().size() == 1) {
                payAccMbrsep.setText(payMembersList.getPayMembers().get(0).getPayMember());
            }

            payAmtVal.setText("$" + formatter.format(payMembersList.getTotalAmount()));
            convFee.setText("$" + formatter.format(payMembersList.getTotalConvFee()));
            // A "~"-separated approval number puts field 0 in the confirmation row and field 2 in
            // the tracking row, so "A~B~C" shows "A" and "C" and the middle field is not shown.
            if (apprno.contains("~")) {
                String[] str_vals = apprno.split("~");
                confimNum.setText(str_vals[0]);
                trackCode.setText(str_vals[2]);
            } else {
                confimNum.setText(apprno);
            }
            // The receipt shows the device's current time at the moment the screen is built, in
            // 12-hour form such as 03/05/2024 02:07:09 PM.
            String currentDateTimeString = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a").format(new Date());
            payDate.setText(currentDateTimeString);

            // A total pay amount of exactly 0.0 is treated as unset, and the plain total amount is
            // shown in its place.
            if (payMembersList != null && payMembersList.getTotalPayAmt() == 0.0) {
                totalPayAmt.setText("$" + formatter.format(payMembersList.getTotalAmount()));
            } else {
                totalPayAmt.setText("$" + formatter.format(payMembersList.getTotalPayAmt()));
            }
            if (payMembersList.getPaymentType().equals("CC")) {
                CreditCardProfile profile = PayInputCC.getPayInputCC().getCreditCardProfile();

                String value = profile.getCardNumber();
                // The stored card token is used when no card number is present, as long as the
                // token is longer than one character.
                if ((value == null || value.length() == 0) && (profile.getToken() != null && profile.getToken().length() > 1)) {
                    value = profile.getToken();
                }
                // A value with no asterisk keeps only its last four characters behind ten
                // asterisks, so 4111111111111111 becomes **********1111. A value that already
                // holds "*" is shown as it is.
                if (!value.contains("*") && value.length() > 1) {
                    int len = value.length();
                    String last = value.substring(len - 4, len);
                    value = "**********" + last;
                    ccNumber.setText(value);
                } else {
                    ccNumber.setText(value);
                }
                ccName.setText(profile.getCardName());
            } else {
                ECheckProfile profile = PayInputEC.getPayInputEC().getECheckProfile();

                String value = profile.getBankAcctNumber();
                if (!value.contains("*") && value.length() > 1) {
                    int len = value.length();
                    // Short account numbers are kept whole behind the mask, so 123 becomes
                    // **********123, while 987654321 becomes **********4321.
                    if (len <= 4) {
                        value = "**********" + value;
                        bankAccNum.setText(value);
                    } else {
                        String last = value.substring(len - 4, len);
                        value = "**********" + last;
                        bankAccNum.setText(value);
                    }
                } else {
                    bankAccNum.setText(value);
                }

                // A non-blank company name wins. Otherwise the first name is shown, with the last
                // name added after a space when it is not null.
                if (profile.getCompanyName() != null && !profile.getCompanyName().trim().isEmpty()) {
                    bankAccName.setText(profile.getCompanyName());
                } else {
                    if (profile.getLastName() == null) {
                        bankAccName.setText(profile.getFirstName());
                    } else {
                        bankAccName.setText(profile.getFirstName() + " " + profile.getLastName());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the approval number, message and status passed in by PaymentReceiptActivity. Of these,
     * only the approval number is used in the code here.
     */
    private void loadData() {
        try {
            apprno = getArguments().getString("ApprovalNumber");
            message = getArguments().getString("Message");
            status = getArguments().getString("Status");
            // With several members, only those with an entered amount above zero go into payList.
            // A single member is added whatever its amount.
            if (payMembersList.getPayMembers().size() > 1) {
                for (int i = 0; i < payMembersList.getPayMembers().size(); i++) {
                    if (payMembersList.getPayMembers().get(i).getEnteredAmount() > 0)
                        payList.add(payMembersList.getPayMembers().get(i));
                }
            } else {
                payList.add(payMembersList.getPayMembers().get(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setListeners() {
        payAccMul.setOnClickListener(multipleAccListener);
        done.setOnClickListener(doneListener);
    }

    private void arrangeUI() {
        // A card payment also hides the tracking-code row, so a tracking code taken from the
        // approval number is only visible for e-checks.
        if (payMembersList.getPaymentType().equals("CC")) {
            ecAccNum.setVisibility(View.GONE);
            ecAccName.setVisibility(View.GONE);
            trackCodeLay.setVisibility(View.GONE);
        } else {
            ccAccNum.setVisibility(View.GONE);
            ccAccName.setVisibility(View.GONE);
        }

        // The label reads "Invoice" or "Invoices" for invoice payments. For account payments it is
        // only replaced when there are several members.
        if (payControlFlags.isInvoicePayment()) {
            if (payMembersList.getPayMembers().size() == 1) {
                payAccMbrsep.setVisibility(View.VISIBLE);
                payAccMul.setVisibility(View.GONE);
                accText.setText("Invoice");
            } else {
                accText.setText("Invoices");
                payAccMul.setVisibility(View.VISIBLE);
                payAccMbrsep.setVisibility(View.GONE);
            }
        } else {
            if (payMembersList.getPayMembers().size() == 1) {
                payAccMbrsep.setVisibility(View.VISIBLE);
                payAccMul.setVisibility(View.GONE);
            } else {
                accText.setText("Member Separators");
                payAccMul.setVisibility(View.VISIBLE);
                payAccMbrsep.setVisibility(View.GONE);
            }
        }

        // The fee row is shown only for a positive total convenience fee, so a zero fee hides it.
        if (payMembersList.getTotalConvFee() <= 0) {
            convFeeLay.setVisibility(View.GONE);
        } else {
            convFeeLay.setVisibility(View.VISIBLE);
        }

        try {
            // This stays disabled while the receipt is shown. Only doneListener turns it back on.
            MainActivity.btnMbrSep.setEnabled(false);
        } catch (Exception e) {
            MyLog.print(e);
        }
    }


    /**
     * Falls back to the inflated layout while the fragment's own view is still null. This lets the
     * init methods find their views during onCreateView.
     */
    @Override
    public View getView ()
    {
        View view = super.getView ();
        return (view == null) ? layout_view : view;
    }

    private void setData() {
    }

    /**
     * Builds a fresh dialog on every click. It lists payList, meaning the members that actually
     * paid, with their amounts.
     */
    View.OnClickListener multipleAccListener = new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
            myDialog = new Dialog(getActivity());
            myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            myDialog.setContentView(R.layout.paypopup);
            // A colour value of 0 is fully transparent, so only the popup layout's own background
            // is visible.
            myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));


            if (Data.Account.str_check_device.equals("normal")) {
                myDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                // On "normal" devices the dialog takes 90% of the screen width, so a 1080 px wide
                // display gives 972 px, and the height wraps its content.
                int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.90);
                int height = WindowManager.LayoutParams.WRAP_CONTENT;
                myDialog.getWindow().setLayout(width, height);
            }
            TextView title = (TextView) myDialog.findViewById(R.id.payTypeTitle);
            if (payControlFlags.isInvoicePayment()) {
                title.setText(getString(R.string.invoice));
            } else {
                title.setText(getString(R.string.acct));
            }

            // The heading is only changed on extra-large screens. Other screens keep the layout's
            // text.
            if (deviceConfig.getIsXlargeScreen()) {
                TextView header = (TextView) myDialog.findViewById(R.id.payPopupHeading);
                if (payControlFlags.isInvoicePayment())
                    header.setText(getString(R.string.mul_invoice));
                else
                    header.setText(getString(R.string.mul_acct));

            }

            RecyclerView rv = (RecyclerView) myDialog.findViewById(R.id.accountinfoview);
            PaymentReceiptMultiplePaymentAdapter mpAdapter = new PaymentReceiptMultiplePaymentAdapter(getActivity(), payList, formatter);
            rv.setLayoutManager(new LinearLayoutManager(getActivity()));
            rv.setItemAnimator(new DefaultItemAnimator());
            rv.setAdapter(mpAdapter);

            Button btn = (Button) myDialog.findViewById(R.id.Btn1);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    myDialog.dismiss();
                }
            });

            myDialog.show();
        }
    };

    /**
     * Builds one row per payList entry with the member and its entered amount formatted as
     * dollars. It inflates a new row on every call rather than reusing convertView.
     */
    class MyCustomAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return payList.size();
        }

        @Override
        public String getItem(int arg0) {
            // Returns null, so callers can only rely on the position-based ids from getItemId.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = getActivity().getLayoutInflater();
            convertView = inflater.inflate(R.layout.payacclist, parent, false);
            TextView mbrSep = (TextView) convertView.findViewById(R.id.accountno);
            TextView payAmt = (TextView) convertView.findViewById(R.id.payamount);

            mbrSep.setText(payList.get(position).getPayMember());
            payAmt.setText("$" + formatter.format(payList.get(position).getEnteredAmount()));
            return convertView;
        }
    }

    View.OnClickListener doneListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                MainActivity.btnMbrSep.setEnabled(true);
            } catch (Exception ex) {
                MyLog.print(ex);
            }
            // These values go to AuthenticateService together with whatever the shared intntValues
            // map already holds.
            intntValues.put("screen", "PaymentReceipt");
            intntValues.put("navigateAcctInfo", true);
            new AuthenticateService(getActivity(), intntValues, false).execute();
        }
    };
}
