/*
 * Feeds a ListView with one of two message lists held by MessagePojo. A messageType of "0" selects
 * notification items, and any other value selects general announcement items. The constructor
 * takes the current list references once, so rows reflect those lists as they were at
 * construction. getCount and getView branch on the same messageType, so the chosen list decides
 * both the row count and the layout and fields each row uses.
 */
package com.seltelor.smartapps.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seltelor.smartapps.R;
import com.seltelor.smartapps.pojo.GeneralAnnItem;
import com.seltelor.smartapps.pojo.MessagePojo;
import com.seltelor.smartapps.pojo.NotificationItem;

import java.util.ArrayList;

public class MessageListAdapter extends BaseAdapter {

	private ArrayList<NotificationItem> notificationItemList = new ArrayList<NotificationItem>();
	private ArrayList<GeneralAnnItem> generalAnnItemList = new ArrayList<GeneralAnnItem>();
	private Context context;
	private String messageType;

	public MessageListAdapter(Context context, String tmpMessageType) {

		this.context = context;
		messageType = tmpMessageType;
		ArrayList<GeneralAnnItem> generalAnnList = MessagePojo
				.getMessagePojo(context.getApplicationContext())
				.getGeneralAnnItems();
		// A null or empty list from MessagePojo leaves the field at its own empty list, so
		// getCount returns 0 instead of throwing.
		if (generalAnnList != null && generalAnnList.size() > 0) {
			generalAnnItemList = generalAnnList;
		}
		ArrayList<NotificationItem> notificationItems = MessagePojo
				.getMessagePojo(context.getApplicationContext())
				.getNotificationItems();

		if (notificationItems != null && notificationItems.size() > 0) {
			this.notificationItemList = notificationItems;
		}
	}

	@Override
	public int getCount() {

		if (messageType.equals("0")) {
			return notificationItemList.size();
		} else {
			return generalAnnItemList.size();
		}
	}

	@Override
	public String getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyViewHolder holder = null;
		// Views are recycled through the holder. messageType never changes after construction, so
		// a recycled view always has the layout this branch would inflate.
		if (convertView == null) {
			holder = new MyViewHolder();
			LayoutInflater inflater = (LayoutInflater) context
					.getApplicationContext().getSystemService(
							Context.LAYOUT_INFLATER_SERVICE);
			if (messageType.equals("0")) {
				convertView = inflater.inflate(
						R.layout.message_notification_list_item, parent, false);
			} else {
				convertView = inflater.inflate(
						R.layout.message_general_list_item, parent, false);
				// Only the general layout gets txtDate. Notification rows leave it null, which is
				// harmless because only the general branch below writes to it.
				holder.txtDate = (TextView) convertView
						.findViewById(R.id.txtDate);
			}
			holder.txtTitle = (TextView) convertView
					.findViewById(R.id.txtTitle);
			holder.txtMessage = (TextView) convertView
					.findViewById(R.id.txtMessage);
			convertView.setTag(holder);
		} else {
			holder = (MyViewHolder) convertView.getTag();
		}
		// Any exception while binding, such as a position past the end of the list, is swallowed,
		// and the row keeps whatever text the recycled view already showed.
		try {
			if (messageType.equals("0")) {
				NotificationItem notificationItem = notificationItemList
						.get(position);
				holder.txtTitle.setText(notificationItem.getMessageSubject());
				holder.txtMessage.setText(notificationItem.getMessageText());

			} else {
				GeneralAnnItem generalAnnItem = generalAnnItemList
						.get(position);
				holder.txtTitle.setText(generalAnnItem.getMessageSubject());
				holder.txtDate.setText(generalAnnItem.getMessageDate());
			}

		} catch (Exception e) {

		}
		return convertView;
	}

	class MyViewHolder {
		private TextView txtTitle, txtMessage, txtDate;
	}
}
