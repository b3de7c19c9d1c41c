/*
 * Lists the members of a completed multiple payment on a receipt, one row per PayMember with its
 * account label and its entered amount. The amount is formatted with the DecimalFormat passed in
 * by the caller and prefixed with "$ ". The list is used as passed in, so changes the caller makes
 * show only after a notify call.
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

import java.text.DecimalFormat;
import java.util.ArrayList;

public class PaymentReceiptMultiplePaymentAdapter extends RecyclerView.Adapter<PaymentReceiptMultiplePaymentAdapter.MyViewHolder> {

    ArrayList<PayMember> payList;
    Context context;
    DecimalFormat formatter;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView text1, text2;

        public MyViewHolder(View view) {
            super(view);
            // Holds the two text views of a payacclist row, so binding does no further lookups.
            text1 = (TextView) view.findViewById(R.id.accountno);
            text2 = (TextView) view.findViewById(R.id.payamount);
        }
    }


    public PaymentReceiptMultiplePaymentAdapter(Context context, ArrayList<PayMember> payList, DecimalFormat formatter) {
        this.payList = payList;
        this.context = context;
        this.formatter = formatter;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.payacclist, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.text1.setText( payList.get(position).getPayMember() );
        holder.text2.setText("$ " + formatter.format(payList.get(position).getEnteredAmount()));
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows instead of throwing.
        if (payList != null && payList.size() > 0) {
            return payList.size();
        }
        return 0;
    }
}
