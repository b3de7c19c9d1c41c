/*
 * RecyclerView version of the pay-member amount list. Each row shows a PayMember's name, balance
 * and entered amount with a "$ " prefix and the formatter from UtilMethods. Rows are inflated from
 * the same accountinfolist layout as AmountInfoDialogAdapter and bound by position from
 * payMembersList.getPayMembers(). The item count is capped, so only the first members of the list
 * are ever shown.
 */
package com.seltelor.smartapps.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltelor.smartapps.R;
import com.seltelor.smartapps.pojo.PayMember;
import com.seltelor.smartapps.pojo.PayMembersList;
import com.seltelor.smartapps.util.UtilMethods;

import java.text.DecimalFormat;

public class AmountInfoDialogAdapter_new extends RecyclerView.Adapter<AmountInfoDialogAdapter_new.MyViewHolder> {

    private PayMembersList payMembersList;
    Context context;
    DecimalFormat formatter;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView accountInfo, balanceInfo, amountInfo;

        public MyViewHolder(View view) {
            super(view);
            accountInfo = (TextView) view.findViewById(R.id.accountInfo);
            balanceInfo = (TextView) view.findViewById(R.id.balanceInfo);
            amountInfo = (TextView) view.findViewById(R.id.amountInfo);

        }
    }


    public AmountInfoDialogAdapter_new(Context context, PayMembersList listFormRecent) {

        this.payMembersList = listFormRecent;
        this.context = context;
        formatter = UtilMethods.getFormatter();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed with attachToRoot false, so the row gets layout params from the
        // RecyclerView while the RecyclerView attaches the view itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.accountinfolist, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final PayMember payMember = payMembersList.getPayMembers().get(position);

        holder.accountInfo.setText(payMember.getPayMember());
        holder.balanceInfo.setText("$ " + formatter.format(payMember.getBalance()));
        holder.amountInfo.setText("$ " + formatter.format(payMember.getEnteredAmount()));
    }



    // shows at most two members
    @Override
    public int getItemCount() {
        // For example, five members give a count of 2, so onBindViewHolder is only asked for
        // positions 0 and 1. One member gives 1, and an empty list gives 0 and no rows.
        if (payMembersList.getPayMembers().size() > 2) {
            return 2;
        } else {
            return payMembersList.getPayMembers().size();
        }
    }

}
