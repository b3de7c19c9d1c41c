/*
 * Shows a fixed list of ten sample notifications in a vertical RecyclerView and, when the offline
 * messages card is tapped, replaces the main content area with an OfflineMessages fragment.
 * onCreateView builds the list from getData and records this fragment and its page label in shared
 * navigation state. It also fills the header with that label and the account's membersep value.
 * The tap handler passes membersep and position from Data.Account to the new fragment as
 * arguments.
 */
package com.seltelor.smartapps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltelor.smartapps.actvtmangngservs.AppFragmentManager;
import com.seltelor.smartapps.adapters.NotificationListAdapter;
import com.seltelor.smartapps.pojo.NotificationModel;

import java.util.ArrayList;

public class NotificationsFragment extends AppFragmentManager {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View rootView = inflater.inflate(R.layout.fragment_notifications,
				container, false);

		RecyclerView recyclerView = (RecyclerView) rootView
				.findViewById(R.id.notification_list);
		LinearLayoutManager layoutManager = new LinearLayoutManager(
				getActivity());

		// getData runs once for each view creation, so the list is rebuilt from scratch every time
		// the view is recreated.
		recyclerView.setAdapter(new NotificationListAdapter(getData()));
		recyclerView.setLayoutManager(layoutManager);

		CardView offlineMessages = (CardView) rootView
				.findViewById(R.id.offline_messages);
		// Sets the shared current fragment, page label and screen code that the rest of the app
		// reads to know which screen is showing.
		currentFragment = this;
		currentPage = "Messages";
		Data.Account.currentActivity = 33;
		((TextView) rootView.findViewById(R.id.accountname)).setText("Messages");
		((TextView) rootView.findViewById(R.id.accountno)).setText(Data.Account.membersep);

		offlineMessages.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The transaction and the new fragment are kept in MainActivity's static fields.
				// The arguments are read from Data.Account when the card is tapped, not when the
				// view was built.
				MainActivity.ft = getActivity().getSupportFragmentManager().beginTransaction();
				MainActivity.fragment = new OfflineMessages();
				Bundle args = new Bundle();
				args.putString("mbrsep", Data.Account.membersep);
				args.putInt("position", Data.Account.position);
				MainActivity.fragment.setArguments(args);

				MainActivity.ft.replace(R.id.activity_main_content_fragment, MainActivity.fragment);
				MainActivity.ft.commit();

			}
		});

		return rootView;
	}

	ArrayList<NotificationModel> getData() {

		ArrayList<NotificationModel> lstNotification = new ArrayList<>();
		for (int i = 0; i < 10; i++) {

			NotificationModel notificationModelObj = null;
			// Odd indexes get a payment confirmation and even ones a balance alert. So i=0 gives
			// an alert, i=1 a confirmation, and the ten items alternate, five of each.
			if (i % 2 == 1) {
				notificationModelObj = new NotificationModel();
				notificationModelObj.setTitle("Payment Confirmation");
				notificationModelObj.setNotification("A payment of $3.50 has been received for the account number  10013098003 on 29-JUN-17.");
			} else {
				notificationModelObj = new NotificationModel();
				notificationModelObj.setTitle("Debt Management and Prepaid Balance Alert");
				notificationModelObj.setNotification("Your Debt Management is $ 8.11. Your Prepaid Balance is $-30.05.");

			}
			if (notificationModelObj != null) {
				lstNotification.add(notificationModelObj);
			}
		}

		return lstNotification;
	}
}
