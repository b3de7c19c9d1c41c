/*
 * Lists the sep, payment label and paid amount for chosen members whose SEDCPPM value is 1.
 * newInstance stores either a per-member check list or a single position in static fields.
 * loadData reads these together with the inherited accountDtls member list and fills three
 * parallel arrays. initDataUI hands those arrays to PPMInfoListAdapter, so loadData must run
 * first.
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
import com.seltelor.smartapps.adapters.PPMInfoListAdapter;

import java.util.ArrayList;

public class PPMInfoDialog extends AppDialogFragmentManager
{

    private ListView ppmInfoList;
    private Button close;
    /**
     * Static, so every instance shares it: each newInstance call overwrites it, and a dialog built
     * later reads whatever the most recent call stored.
     */
    static int position;
    /**
     * When non-null, entry i decides whether member i is shown. It is indexed by member-list
     * position and read for each member that passes the other filters.
     */
    private static ArrayList<Boolean> mbrsepCheckList;
    private View layout_view;
    private String[] ppmActList;
    private String[] ppmPayLblList;
    private String[] ppmAmtList;

    /**
     * A null check list selects single-member mode at pos; with a non-null list, pos is not read.
     */
    public static PPMInfoDialog newInstance(ArrayList<Boolean> mbrsepCheckLi, int pos) {
        PPMInfoDialog ppmInfoDialog = new PPMInfoDialog();
        position = pos;
        mbrsepCheckList = mbrsepCheckLi;
        return ppmInfoDialog;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {

        isDialog = true;
        currentFragment = this;
        currentPage = "PPM INFO";
        dialog = this;

        super.onCreateView(layoutInflater, viewGroup, savedInstanceState);

        layout_view = layoutInflater.inflate(R.layout.ppm_info, viewGroup, false);

        initReferences();

        // Runs before initDataUI because the adapter is built from the arrays this fills.
        loadData();
        arrangeUI();
        initDataUI();
        setListeners();
        setData();

        return layout_view;
    }

    @Override
    public View getView() {
        View view = super.getView();

        if (view == null)
            return layout_view;
        else
            return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (Data.Account.xlargeScreen) {
            int width = getResources().getDimensionPixelSize(R.dimen.ppm_info_dialog_width);
            int height = getResources().getDimensionPixelSize(R.dimen.ppm_info_dialog_height);

            getDialog().getWindow().setLayout(width, height);
        }
    }

    private void initReferences() {
        ppmInfoList = (ListView) getView().findViewById(R.id.ppmInfoList);
        close = (Button) getView().findViewById(R.id.close);
    }

    private void arrangeUI() {

    }

    private void initDataUI() {
        ppmInfoList.setAdapter(new PPMInfoListAdapter(getActivity(), ppmActList, ppmPayLblList,
                ppmAmtList));
    }

    private void loadData() {

        // Makes two passes over the member list: the first counts qualifying members to size the
        // arrays, and the second fills them in order. Both passes must test the same conditions,
        // or j runs past the array end (caught below and skipped) or leaves null slots at the end.
        if (mbrsepCheckList != null) {
            int sizeOfList = 0;

            for (int i = 0; i < accountDtls.getMemberList().size(); i++) {

                // A member qualifies when SEDCPPM parses to 1, the paid amount and label are
                // non-empty, the amount without commas is above zero, and its check entry is true.
                // For example, "1,250.00" parses as 1250.0 and qualifies, while "0.00" does not. A
                // non-numeric SEDCPPM or amount throws out of this method.
                if (accountDtls.getMemberList().get(i).getSEDCPPM() != null && Integer.parseInt(accountDtls
                        .getMemberList().get(i).getSEDCPPM()) == 1) {
                    if (accountDtls.getMemberList().get(i).getPPMAmtPaid() != null && !accountDtls
                            .getMemberList().get(i).getPPMAmtPaid().equals("")) {

                        if (accountDtls.getMemberList().get(i).getPPMPaymentLabel() != null && !accountDtls
                                .getMemberList().get
                                        (i)
                                .getPPMPaymentLabel()
                                .equals("")) {
                            if (Double.parseDouble(accountDtls.getMemberList().get(i).getPPMAmtPaid()
                                    .toString().replace(",", "")) > 0.0) {

                                // This pass has no try, so a check list shorter than the member
                                // list throws IndexOutOfBoundsException at the first qualifying
                                // member it does not cover.
                                if (mbrsepCheckList.get(i)) {
                                    sizeOfList = sizeOfList + 1;
                                }

                            }
                        }
                    }
                }

            }

            ppmActList = new String[sizeOfList];
            ppmPayLblList = new String[sizeOfList];
            ppmAmtList = new String[sizeOfList];

            // Next free slot; it advances only when a member is stored, so the arrays stay packed
            // in member-list order.
            int j = 0;
            for (int i = 0; i < accountDtls.getMemberList().size(); i++) {

                if (accountDtls.getMemberList().get(i).getSEDCPPM() != null && Integer.parseInt(accountDtls
                        .getMemberList().get(i).getSEDCPPM()) == 1) {
                    if (accountDtls.getMemberList().get(i).getPPMAmtPaid() != null && !accountDtls
                            .getMemberList().get(i).getPPMAmtPaid().equals("")) {

                        if (accountDtls.getMemberList().get(i).getPPMPaymentLabel() != null && !accountDtls
                                .getMemberList().get
                                        (i)
                                .getPPMPaymentLabel()
                                .equals("")) {

                            if (Double.parseDouble(accountDtls.getMemberList().get(i).getPPMAmtPaid()
                                    .toString().replace(",", "")) > 0.0) {

                                try {
                                    if (mbrsepCheckList.get(i)) {

                                        ppmActList[j] = accountDtls.getMemberList().get(i).getMemberSep();
                                        ppmPayLblList[j] = accountDtls.getMemberList().get(i)
                                                .getPPMPaymentLabel();
                                        // The amount is trimmed here but the label is stored as
                                        // is; the single-member branch trims both.
                                        ppmAmtList[j] = accountDtls.getMemberList().get(i).getPPMAmtPaid()
                                                .trim();
                                        j++;
                                    }
                                } catch (Exception e) {

                                }
                            }
                        }
                    }
                }

            }

        } else {

            // No check list: show only the member at the given position
            ArrayList<String> ppmActli = new ArrayList<String>();
            ArrayList<String> ppmPayLbli = new ArrayList<String>();
            ArrayList<String> ppmAmtli = new ArrayList<String>();

            // No SEDCPPM, amount or check filtering applies here. A null label or amount throws on
            // trim, and so does a position outside the member list.
            ppmActli.add(accountDtls.getMemberList().get(position).getMemberSep());
            ppmPayLbli.add(accountDtls.getMemberList().get(position).getPPMPaymentLabel().trim());
            ppmAmtli.add(accountDtls.getMemberList().get(position).getPPMAmtPaid().trim());

            // Each toArray fills the presized array, giving one-element arrays in the same
            // parallel shape the adapter receives in the other branch.
            ppmActList = new String[ppmActli.size()];
            ppmActList = ppmActli.toArray(ppmActList);

            ppmPayLblList = new String[ppmPayLbli.size()];
            ppmPayLblList = ppmPayLbli.toArray(ppmPayLblList);

            ppmAmtList = new String[ppmAmtli.size()];
            ppmAmtList = ppmAmtli.toArray(ppmAmtList);
        }
    }

    private void setListeners() {
        close.setOnClickListener(closeListener);

    }

    private void setData() {
    }

    private View.OnClickListener closeListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            dismissDialog();
        }
    };
}
