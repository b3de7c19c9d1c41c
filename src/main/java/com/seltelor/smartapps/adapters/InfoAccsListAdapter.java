/*
 * Shows one row per member of the shared account-details object: a checkbox labelled with the
 * member separator, the due date, the balance and, when enablePastdue is set, a past-due amount.
 * Check states live in the caller's Boolean list, indexed by row position, so that list needs at
 * least one entry per member. Each row runs the member's status code and balance through the
 * payment validator. A failing member is unchecked, disabled and reported to the listener as
 * false. A valid one gets the shared listener, which writes toggles back to the list and forwards
 * them.
 */
package com.seltelor.smartapps.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltelor.smartapps.R;
import com.seltelor.smartapps.pojo.AccountDtls;
import com.seltelor.smartapps.pojo.AccountMember;
import com.seltelor.smartapps.util.PaymentValidator;

import java.util.ArrayList;

public class InfoAccsListAdapter extends BaseAdapter {

    private Context context;
    protected AccountDtls accountDtls;
    private boolean enablePastdue;
    private ArrayList<Boolean> mbrsepCheckList;
    public PaymentValidator payValidator;
    private AccListCheckChangeListener accListListener;

    public InfoAccsListAdapter(Context context,
                               boolean enablePastdue,
                               AccListCheckChangeListener accListListener,
                               ArrayList<Boolean> mbrsepCheckList) {
        this.context = context;
        this.enablePastdue = enablePastdue;
        this.accListListener = accListListener;
        this.mbrsepCheckList = mbrsepCheckList;
        // Taken from the static accessor rather than a parameter, so getCount and getView read
        // that object's current member list on each call.
        accountDtls = AccountDtls.getAccountDtls();
        payValidator = new PaymentValidator();
    }

    @Override
    public int getCount() {
        return accountDtls.getMemberList().size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call and convertView is ignored, so no tag, listener or
        // background from an earlier row carries over.
        View row = inflater.inflate(R.layout.accountandinvoice, parent,false);
        CheckBox rb = (CheckBox) row.findViewById(R.id.checkBoxAccountNo);
        TextView tvAccNum = (TextView) row.findViewById(R.id.accountDueDate);
        TextView tvDueDate = (TextView) row.findViewById(R.id.accountBalance);
        // The saved state is applied before any listener is attached, so restoring it never fires
        // the callback.
        rb.setChecked(mbrsepCheckList.get(position));
        rb.setText("  " + ((AccountMember) accountDtls.getMemberList().get(position)).getMemberSep());
        tvDueDate.setText("$ " + ((AccountMember) accountDtls.getMemberList().get(position)).getBalance());
        tvAccNum.setText(((AccountMember) accountDtls.getMemberList().get(position)).getDueDate());
        if (enablePastdue) {
            LinearLayout pastdue_enable_lay = (LinearLayout) row.findViewById(R.id.pastdue_enable_lay);
            LinearLayout pastdue_lay = (LinearLayout) row.findViewById(R.id.pastdue_lay);
            TextView tv_pastdue_bal = (TextView) row.findViewById(R.id.pastdue_bal);
            pastdue_enable_lay.setVisibility(View.VISIBLE);
            // The past-due block is hidden when the value contains a minus sign, parses to zero or
            // less once commas are removed, or the status contains PPM. For example, "1,250.00"
            // parses to 1250.0 and is shown, while "0.00" is hidden. A value that is not numeric
            // after comma removal makes parseDouble throw.
            if (((AccountMember) accountDtls.getMemberList().get(position)).getPastDue().contains("-") ||
                    Double.parseDouble(((AccountMember) accountDtls.getMemberList().get(position)).getPastDue().replace(",", "")) <= 0 ||
                    ((AccountMember) accountDtls.getMemberList().get(position)).getAccStatus().contains("PPM")) {
                pastdue_lay.setVisibility(View.GONE);
            } else {
                tv_pastdue_bal.setText("$ " + ((AccountMember) accountDtls.getMemberList().get(position)).getPastDue());
            }
        }

        // Positions 1, 3, 5 and so on get the grey background; the others keep the layout's own.
        if ((position + 1) % 2 == 0) {
            row.setBackgroundColor(Color.parseColor("#dfdede"));
        }

        String errorInfo = payValidator.validatePayment(
                ((AccountMember) accountDtls.getMemberList().get(position)).getStatusCode(),
                ((AccountMember) accountDtls.getMemberList().get(position)).getBalance());

        if(errorInfo != null) {
            rb.setChecked(false);
            rb.setEnabled(false);
            // This runs while rendering, so the listener hears false each time an invalid row is
            // drawn, not only after a user action.
            accListListener.onAccListCheckChange(position,false);
        } else {
            rb.setTag(position);
            rb.setOnCheckedChangeListener(mbrsepCheckListener);
        }
        return row;
    }

    private CompoundButton.OnCheckedChangeListener mbrsepCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            int pos = Integer.parseInt(buttonView.getTag().toString());
            mbrsepCheckList.set(pos, isChecked);
            accListListener.onAccListCheckChange(pos, isChecked);
        }
    };

    public interface AccListCheckChangeListener {
        void onAccListCheckChange(int position, boolean checkValue);
    }
}
