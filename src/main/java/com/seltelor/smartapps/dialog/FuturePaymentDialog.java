/*
 * Displays a full-screen list built from two string lists passed in the fragment arguments under
 * the keys "sep" and "type". onCreateView records itself in the inherited currentFragment,
 * currentPage, dialog and isDialog fields and reads both lists. initRefs then wires the close
 * button and hands both lists to FuturePaymentDialogAdapter.
 */
package com.seltelor.smartapps.dialog;

import android.app.Dialog;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.seltelor.smartapps.R;
import com.seltelor.smartapps.actvtmangngservs.AppDialogFragmentManager;
import com.seltelor.smartapps.adapters.FuturePaymentDialogAdapter;
import com.seltelor.smartapps.pojo.PayMembersList;
import com.seltelor.smartapps.util.UtilMethods;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class FuturePaymentDialog extends AppDialogFragmentManager
{
    private TextView txtAccountHead;

    private ListView listView;
    private Button btnClose;
    protected DecimalFormat formatter;
    private TextView totalPayAmtValue;

    /**
     * onCreateView replaces these with the argument lists, so the empty initial lists only last
     * until then.
     */
    private ArrayList<String> arl_sep = new ArrayList();
    private ArrayList<String> arl_type = new ArrayList();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        currentFragment = this;
        currentPage = "AMOUNTINFO-DIALOG";
        dialog = this;
        isDialog = true;

        View view = inflater.inflate(R.layout.dialog_future_payment, container, false);

        // Arguments must be set before the dialog is shown; without them getArguments returns null
        // and the next line throws.
        Bundle b = getArguments();

        arl_sep = b.getStringArrayList("sep");
        arl_type = b.getStringArrayList("type");

        initRefs(view);

        return view;

    }

    @Override
    public void onStart() {

        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // This is done in onStart because the dialog window exists by then, and wrapping
            // content lets the list decide the window size.
            dialog.getWindow().setLayout(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

        }

    }

    void initRefs(View view) {

        formatter = UtilMethods.getFormatter();

        btnClose = (Button) view.findViewById(R.id.btnClose);

        btnClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Checks isShowing first, so dismiss is only requested for a visible dialog.
                if (getDialog().isShowing()) {
                    getDialog().dismiss();
                }

            }
        });

        PayMembersList.getPayMembersList();
        listView = (ListView) view.findViewById(R.id.listviewaccount);
        listView.setDivider(new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT,
                new int[]{0xA9A9A9, 0xA9A9A9}));

        FuturePaymentDialogAdapter futurePaymentDialogAdapter = new
                FuturePaymentDialogAdapter(getContext(), arl_sep, arl_type);


        listView.setAdapter(futurePaymentDialogAdapter);


    }


    /**
     * Supplies the full-screen style used when the dialog is built.
     */
    public int getTheme() {
        return R.style.FullScreenDialog;
    }
}
