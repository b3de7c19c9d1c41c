/*
 * Shows a conversation as list rows, one per CSCommunication, each with a sent or received icon,
 * the message text and its timestamp. getView inflates a fresh row on every call and then calls
 * initRef and setData in that order. Row views are passed between them through shared fields
 * rather than a holder.
 */
package com.seltelor.smartapps.adapters;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltelor.smartapps.R;
import com.seltelor.smartapps.pojo.CSCommunication;

import java.util.ArrayList;

public class MsgReplyAdapter extends BaseAdapter {

	ArrayList<CSCommunication> msgs;
	Context context;
	TextView timestamp, msg;
	ImageView sentOrReply;
	LinearLayout csdetailview_linear;

	public MsgReplyAdapter(ArrayList<CSCommunication> msgs, Context context) {
		this.msgs = msgs;
		this.context = context;
	}

	@Override
	public int getCount() {
		return msgs.size();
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
				.getApplicationContext().getSystemService(
						Context.LAYOUT_INFLATER_SERVICE);

		// convertView is always replaced, so no row is recycled and the shared fields point at the
		// row being built when setData runs.
		convertView = inflater.inflate(R.layout.msg_reply_list_item, parent,
				false);
		initRef(convertView);
		setData(position);
		return convertView;
	}

	void initRef(View convertView) {
		timestamp = (TextView) convertView.findViewById(R.id.cs_timestamp);
		msg = (TextView) convertView.findViewById(R.id.cs_msg);
		sentOrReply = (ImageView) convertView.findViewById(R.id.send_reply_img);
		csdetailview_linear = (LinearLayout) convertView
				.findViewById(R.id.csdetailview_linear);
	}

	void setData(int position) {
		try {
			CSCommunication cs = msgs.get(position);
			// The type is trimmed and compared case-insensitively, so " user " counts as sent. A
			// null type throws; the exception is printed and the row's text stays unset.
			if (cs.getType().trim().equalsIgnoreCase("User")) {
				sentOrReply.setImageResource(R.drawable.ic_sent);
			} else {
				sentOrReply.setImageResource(R.drawable.ic_received);
				int apiInt = Build.VERSION.SDK_INT;
			}

			msg.setText(cs.getMsg());
			timestamp.setText(cs.getMsgDate());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
