/*
 * Shows a chat-style list of messages, seeded with ten identical sample entries, and lets the user
 * append new ones from a text box. getData rebuilds the notificationList field and hands it to the
 * adapter, and the send handler later appends to that same list. Each send stamps the current time
 * and attaches a fresh adapter over the list. It then clears the input and scrolls to the last
 * item.
 */
package com.seltelor.smartapps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.MultiAutoCompleteTextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltelor.smartapps.actvtmangngservs.AppFragmentManager;
import com.seltelor.smartapps.adapters.OfflineMessagesAdapter;
import com.seltelor.smartapps.pojo.NotificationModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class OfflineMessages extends AppFragmentManager {


	/**
	 * Shared by getData and the send handler. getData replaces it each time the view is created,
	 * so messages sent earlier are not kept in a new view.
	 */
	ArrayList<NotificationModel> notificationList = new ArrayList<>();


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.offline_messages, container, false);
		final RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.list);
		LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

		recyclerView.setAdapter(new OfflineMessagesAdapter(getData()));
		recyclerView.setLayoutManager(layoutManager);
		// getData has already filled the list, so this scrolls to the newest entry, index 9 of the
		// ten seeded items.
		recyclerView.scrollToPosition(notificationList.size() - 1);
		ImageView sendNow = (ImageView) rootView.findViewById(R.id.send_now);
		final MultiAutoCompleteTextView multiAutoCompleteTextView = (MultiAutoCompleteTextView) rootView.findViewById(R.id.textInput);
		sendNow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NotificationModel notificationModel = new NotificationModel();
				notificationModel.setNotification(multiAutoCompleteTextView.getText().toString());
				try {
					// Formats as day/month/year, then a 24-hour hour and minutes, then an AM/PM
					// marker. If formatting throws, the message is still added, just without a
					// date.
					SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm a");
					notificationModel.setDate(sdf.format(Calendar.getInstance().getTime()).toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
				notificationList.add(notificationModel);
				// A new adapter is attached rather than notifying the old one, so the whole list
				// is rebound on every send.
				recyclerView.setAdapter(new OfflineMessagesAdapter(notificationList));
				multiAutoCompleteTextView.setText("");
				// After the add, size minus one is the index of the message just sent.
				recyclerView.scrollToPosition(notificationList.size() - 1);
			}
		});

		return rootView;
	}

	ArrayList<NotificationModel> getData() {

		notificationList = new ArrayList<>();

		for (int i = 0; i < 10; i++) {

			NotificationModel notificationModelObj = null;
			notificationModelObj = new NotificationModel();
			notificationModelObj.setTitle("Payment Confirmation");
			notificationModelObj.setNotification("Attend our free Solar Energy Seminar August 10. \nGuest speakers will answer commonly asked questions about residential solar energy. Estimate your annual energy use and cost to operate specific products with the appliance calculator.");
			notificationModelObj.setDate("10/07/2017 2L03 AM");
			notificationList.add(notificationModelObj);
		}

		return notificationList;
	}

}
