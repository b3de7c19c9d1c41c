/*
 * A dialog fragment that shows accountDtls from its base class in a ListView through
 * AccountListDialogAdapter. A close button dismisses it. The dialog flag, current fragment, page
 * name and dialog reference are all assigned before super.onCreateView runs. The layout is
 * inflated after that call.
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
import com.seltelor.smartapps.adapters.AccountListDialogAdapter;

/**
 * Lists the logged-in member's accounts with their name, service address, balance and status.
 */
public class AccountListDialog extends AppDialogFragmentManager {

    private View layout_view;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // These base-class fields are set before super.onCreateView, so they already hold this
        // dialog's values when that method runs.
        isDialog = true;
        currentFragment = this;
        currentPage = "ACCOUNTLIST-DIALOG";
        dialog = this;

        super.onCreateView(layoutInflater, viewGroup, savedInstanceState);

        layout_view = layoutInflater.inflate(R.layout.account_list_dialog, viewGroup, false);

        ListView accountList = (ListView) layout_view.findViewById(R.id.accountList);
        // The adapter receives accountDtls as it is when the view is created.
        accountList.setAdapter(new AccountListDialogAdapter(getActivity(), accountDtls));

        Button close = (Button) layout_view.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button only dismisses the dialog and changes no account data.
                dismissDialog();
            }
        });
        return layout_view;
    }
}
