/*
 * Shows a dialog listing invoice details through InvoiceDtlsAdapter, with a close button that
 * calls the inherited dismissDialog. onCreateView fills the inherited page fields and inflates the
 * layout, then runs a fixed setup sequence. Only initReferences, initDataUI and setListeners in
 * that sequence do any work.
 */
package com.seltelor.smartapps.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.seltelor.smartapps.Data;
import com.seltelor.smartapps.R;
import com.seltelor.smartapps.actvtmangngservs.AppDialogFragmentManager;
import com.seltelor.smartapps.adapters.InvoiceDtlsAdapter;

public class InvoiceDtlsDialog extends AppDialogFragmentManager {

    private View layout_view;
    private ListView mbrsepList;
    private Button close;

    /**
     * Takes no arguments, and the adapter is built from the activity alone.
     */
    public static InvoiceDtlsDialog newInstance() {
        InvoiceDtlsDialog invoiceDtlsDialog = new InvoiceDtlsDialog();
        return invoiceDtlsDialog;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {

        isDialog = true;
        currentFragment = this;
        currentPage = "INVOICE DETAILS";
        dialog = this;

        super.onCreateView(layoutInflater, viewGroup, savedInstanceState);

        // Must be inflated before initReferences, which reaches the views through getView.
        layout_view = layoutInflater.inflate(R.layout.invoice_dtls, viewGroup, false);

        initReferences();

        arrangeUI();
        initDataUI();

        loadData();
        setListeners();
        setData();

        return layout_view;
    }

    @Override
    public View getView() {
        // While onCreateView is still running, the fragment has no view yet and super.getView
        // returns null, so the freshly inflated layout_view is returned instead.
        View view = super.getView();

        if (view == null)
            return layout_view;
        else
            return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only extra-large screens get fixed pixel dimensions from resources; other screens keep
        // the default dialog size.
        if (Data.Account.xlargeScreen) {
            int width = getResources().getDimensionPixelSize(R.dimen.invoice_dialog_xlarge_width);
            int height = getResources().getDimensionPixelSize(R.dimen.invoice_dialog_xlarge_height);

            getDialog().getWindow().setLayout(width, height);
        }
    }

    private void initReferences() {
        mbrsepList = (ListView) getView().findViewById(R.id.mbrsepList);
        close = (Button) getView().findViewById(R.id.close);
    }

    private void arrangeUI() {

    }

    private void initDataUI() {
        mbrsepList.setAdapter(new InvoiceDtlsAdapter(getActivity()));
    }

    private void loadData() {

    }

    private void setListeners() {
        close.setOnClickListener(closeListener);
    }

    private void setData() {


    }

    /**
     * Closing goes through the inherited dismissDialog rather than calling dismiss directly.
     */
    private View.OnClickListener closeListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            dismissDialog();
        }
    };
}
