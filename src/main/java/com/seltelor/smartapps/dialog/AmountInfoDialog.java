/*
 * Builds a dialog whose list is filled from the shared PayMembersList through
 * AmountInfoDialogAdapter, with a close button that calls the base class's dismissDialog.
 */
package com.seltelor.smartapps.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.seltelor.smartapps.R;
import com.seltelor.smartapps.actvtmangngservs.AppDialogFragmentManager;
import com.seltelor.smartapps.adapters.AmountInfoDialogAdapter;
import com.seltelor.smartapps.pojo.PayMembersList;

/**
 * Shows each account of the current payment with its balance and the amount being paid.
 */
public class AmountInfoDialog extends AppDialogFragmentManager {

    private View layout_view;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // These base-class fields are set before super.onCreateView, so anything that call reads
        // from them already refers to this dialog.
        isDialog = true;
        currentFragment = this;
        currentPage = "AMOUNTINFO-DIALOG";
        dialog = this;

        super.onCreateView(layoutInflater, viewGroup, savedInstanceState);

        // attachToRoot is false because the view is handed back to the fragment machinery as the
        // return value.
        layout_view = layoutInflater.inflate(R.layout.amount_info_dialog, viewGroup, false);

        ListView amountInfoList = (ListView) layout_view.findViewById(R.id.amountInfoList);
        // The adapter gets the shared member list as it stands when the view is built.
        amountInfoList.setAdapter(new AmountInfoDialogAdapter(getActivity(), PayMembersList.getPayMembersList()));

        Button close = (Button) layout_view.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        return layout_view;
    }
}
