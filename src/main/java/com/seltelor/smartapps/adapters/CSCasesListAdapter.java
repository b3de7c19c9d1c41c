/*
 * Lists customer-service cases from CSMsg entries, one row each, showing reference number, status
 * text, subject and timestamp. Each getView inflates a new row, points the adapter's shared
 * TextView fields at it through initRef, then fills them through setData, so the two must run in
 * that order for the same row.
 */
package com.seltelor.smartapps.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seltelor.smartapps.R;
import com.seltelor.smartapps.pojo.CSMsg;
import com.seltelor.smartapps.pojo.MessagePojo;

import java.util.ArrayList;

public class CSCasesListAdapter extends BaseAdapter {

    ArrayList<CSMsg> msgs;
    Context context;
    TextView refNo_val, msg, timestamp, status;

    public CSCasesListAdapter(ArrayList<CSMsg> csMsgs, Context context) {
        this.msgs = csMsgs;
        this.context = context;
    }

    @Override
    public int getCount() {
        return msgs.size();
    }

    @Override
    public Object getItem(int i) {
        return msgs.get(i);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        LayoutInflater mInflater = (LayoutInflater) context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mInflater.inflate(R.layout.cs_list_item, viewGroup, false);
        initRef(view);
        setData(i);
        return view;
    }

    void initRef(View view) {
        refNo_val = view.findViewById(R.id.ref_id_val);
        status = view.findViewById(R.id.status_val);
        timestamp = view.findViewById(R.id.timestamp);
        msg = view.findViewById(R.id.cs_msg);
    }

    /**
     * The trimmed status code is looked up in MessagePojo's status map; a code missing from the
     * map yields null, which the TextView shows as empty. Any failure is printed and leaves the
     * row partly filled.
     */
    void setData(int position) {
        MessagePojo messagePojo;
        try {
            messagePojo = MessagePojo.getMessagePojo(context);
            CSMsg entry = msgs.get(position);
            // Appending "" makes the reference number a String, so it is shown as text.
            refNo_val.setText(entry.getRef_no()+"");
            status.setText((CharSequence) messagePojo.getStatusMap().get(entry.getStatus().trim()));
            msg.setText(entry.getSubject());
            timestamp.setText(entry.getTimeStamp());
        } catch (Exception e) { e.printStackTrace(); }
    }
}
