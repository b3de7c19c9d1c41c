/*
 * Shows the payment notice text from the inherited appSettings, with an image that closes the
 * dialog. initReference must run before prepareUI and setListeners, since both use the views it
 * looks up in v.
 */
package com.seltelor.smartapps.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltelor.smartapps.R;
import com.seltelor.smartapps.actvtmangngservs.AppDialogFragmentManager;

public class PaymentInfoDialog extends AppDialogFragmentManager {

    private View v;
    private TextView tvPaymentInfo;
    private ImageView imgClose;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.dialog_paymentinfo, container, false);
        initReference();
        prepareUI();
        setListeners();

        return v;
    }

    public void initReference() {

        tvPaymentInfo = (TextView) v.findViewById(R.id.tvPaymentInfo);
        imgClose = (ImageView) v.findViewById(R.id.imgClose);

    }

    public void setListeners() {
        imgClose.setOnClickListener(new View.OnClickListener() {

            // Dismisses through getDialog directly rather than the inherited dismissDialog.
            @Override
            public void onClick(View view) {

                (PaymentInfoDialog.this).getDialog().dismiss();

            }
        });
    }

    private void prepareUI() {

        tvPaymentInfo.setText(appSettings.getPaymentNotice());

    }

}
