/*
 * Binds payment history rows from a two-dimensional string array, one inner array per payment,
 * showing column 0 as a date, column 1 as an amount and column 6 as a code. Each value has the
 * text "EMPTY" removed and is trimmed, and dates are rewritten from MM/dd/yy to day, full month
 * name and two-digit year.
 */
package com.seltelor.smartapps.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltelor.smartapps.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PaymentHistoryAdapter extends RecyclerView.Adapter<PaymentHistoryAdapter.MyViewHolder> {

    String[][] PaymentData = null;

    @Override
    public PaymentHistoryAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.paymenthis_list_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final PaymentHistoryAdapter.MyViewHolder holder, final int listPosition) {


        try {
            // A short row or a null cell throws and ends binding for that row: fields set before
            // the failure keep their new text, and the rest keep whatever they showed before.
            holder.date.setText(changeDateForamt(PaymentData[listPosition][0].replace("EMPTY", "").trim()));
            // Every '-' is removed, so the amount shows without a sign: "-25.00" becomes "$25.00".
            holder.amount.setText("$" + PaymentData[listPosition][1].replace("EMPTY", "").trim().replace("-", ""));
            holder.code.setText(PaymentData[listPosition][6].replace("EMPTY", "").trim());
        }catch (Exception e){

        }

    }

    @Override
    public int getItemCount() {
        return PaymentData.length;
    }

    public PaymentHistoryAdapter(String[][] PaymentData) {
             this.PaymentData=PaymentData;

    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView amount,date,code;

        public MyViewHolder(View view) {
            super(view);
            amount = view.findViewById(R.id.amount);
            date = view.findViewById(R.id.date);
            code = view.findViewById(R.id.code);

        }
    }

    /**
     * If parsing fails the input is returned unchanged, so an empty or differently formatted date
     * still shows as given.
     */
    private String changeDateForamt(String dt){
        String date = dt;
        try{
            String str = date;
            SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yy");
            Date  DateFor = formatter.parse(str);
            formatter = new SimpleDateFormat("dd MMMM, yy");
            date = formatter.format(DateFor);
        }catch(Exception dateExp){

        }
        return date;
    }
}
