/*
 * Shows a list of alerts in a RecyclerView, one row per AlertItem, with the alert's header and
 * four round indicators that are green or gray according to the item's alert type. A click on a
 * row stores its position in selected_index, passes the click to the optional listener and redraws
 * every row, so only the clicked row gets the highlight background. getCurrentSelected then
 * returns the item at that stored position.
 */
package com.seltelor.smartapps.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltelor.smartapps.R;
import com.seltelor.smartapps.pojo.AlertItem;
import com.seltelor.smartapps.util.Utils;

import java.util.List;

public class AlertRecyclerViewAdapter extends RecyclerView.Adapter<AlertRecyclerViewAdapter.ViewHolder> {

    /**
     * Position of the highlighted row. It is -1 until a row is clicked, so no row matches it in
     * onBindViewHolder, and getCurrentSelected would throw IndexOutOfBoundsException until then.
     */
    private int selected_index = -1;
    private List<AlertItem> mData;
    private LayoutInflater mInflater;
    private AlertRecyclerViewAdapter.OnItemClickListener mClickListener;

    public AlertRecyclerViewAdapter(Context context, List<AlertItem> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
    }

    // inflates the row layout from xml when needed
    @Override
    public AlertRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.alert_row, parent, false);
        return new AlertRecyclerViewAdapter.ViewHolder(view);
    }

    // binds the data to the text displayed in each view
    @Override
    public void onBindViewHolder(AlertRecyclerViewAdapter.ViewHolder holder, int position) {
        AlertItem alertitem = mData.get(position);
        holder.alertname.setText(alertitem.getHeader());

        // alert type is a bit mask: 1 = message, 2 = email, 4 = push, 8 = voice
        boolean isenable_msg = Utils.getCheckTypeEnable(alertitem.getAlertType(), 1);
        boolean isenable_email = Utils.getCheckTypeEnable(alertitem.getAlertType(), 2);
        boolean isenable_push = Utils.getCheckTypeEnable(alertitem.getAlertType(), 4);
        boolean isenable_voice = Utils.getCheckTypeEnable(alertitem.getAlertType(), 8);

        // All four indicators are set on every bind, green or gray, because holders are recycled
        // and would otherwise keep the images from a previous alert.
        toggleImg(holder.imgemail, isenable_email);
        toggleImg(holder.imgpush, isenable_push);
        toggleImg(holder.imgmessage, isenable_msg);
        toggleImg(holder.imgvoice, isenable_voice);


        // Both branches set a background for the same reason: a recycled row that was once
        // highlighted must be reset. For example, after row 2 is clicked only position 2 gets
        // alertselectcolor.
        if(selected_index == position){
            holder.layrow.setBackgroundResource(R.color.alertselectcolor);
        }else{
            holder.layrow.setBackgroundResource(R.color.bgcontent);
        }

    }

    // convenience method for getting data at click position
    public AlertItem getItem(int id) {
        return mData.get(id);
    }

    /**
     * Returns the item at the last clicked position. selected_index is never reset when mData
     * changes, so it can point past the end of a shorter list.
     */
    public AlertItem getCurrentSelected(){
        return mData.get(selected_index);
    }

    // allows clicks events to be caught
    public void setClickListener(AlertRecyclerViewAdapter.OnItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    private void toggleImg(ImageView imgview, boolean istrue){
        if(istrue) {
            imgview.setImageResource(R.drawable.ic_round_green);
        }else {
            imgview.setImageResource(R.drawable.ic_round_gray);
        }
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView alertname;
        ImageView imgemail, imgpush, imgmessage ,imgvoice;
        LinearLayout layrow;

        ViewHolder(View itemView) {
            super(itemView);
            layrow = itemView.findViewById(R.id.layrow);
            alertname = itemView.findViewById(R.id.lblalertname);
            imgemail = itemView.findViewById(R.id.imgemail);
            imgpush = itemView.findViewById(R.id.imgpush);
            imgmessage = itemView.findViewById(R.id.imgmessage);
            imgvoice = itemView.findViewById(R.id.imgvoicee);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The selection is stored before the listener runs, so the listener can already call
            // getCurrentSelected. notifyDataSetChanged afterwards rebinds all rows, which clears
            // the old highlight and paints the new one.
            selected_index = getAdapterPosition();
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
            notifyDataSetChanged();
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
