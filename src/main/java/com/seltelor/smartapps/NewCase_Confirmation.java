/*
 * Shows the details of a newly created support case and, on submit, refreshes communications and
 * case categories before opening the support case message list. onCreateView reads mbrsep,
 * position and messageType, looks up the views, and then fills them from the arguments and from
 * the account member at index pos. Submit chains two services: the success callback of
 * GetCommunicationsService starts GetCSCategories, whose own success callback opens the message
 * list. The list opens as an activity on extra-large screens and as a fragment otherwise.
 */
package com.seltelor.smartapps;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.seltelor.smartapps.actvtmangngservs.AppFragmentManager;
import com.seltelor.smartapps.pojo.AccountMember;
import com.seltelor.smartapps.services.GetCSCategories;
import com.seltelor.smartapps.services.GetCommunicationsService;
import com.seltelor.smartapps.xlarge.MessageList_xlarge;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class NewCase_Confirmation extends AppFragmentManager {
	TextView caseNumber, caseDate, caseStatus, name, meter, servAddrs,
			subject, message, priority, category;
	Button submit, cancel;
	Bundle bundle;
	private String messageType;

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState) {

		// Both values are set before super.onCreateView, so they are already in place when the
		// base class's onCreateView runs.
		currentFragment = this;
		currentPage = getString(R.string.newcase_conf_screen_title);
		super.onCreateView(inflater, container, savedInstanceState);
		View view;
		view = inflater.inflate(R.layout.new_case__confirmation, container,
				false);
		readArguments();
		initRefs(view);
		setData();
		return view;
	};

	/**
	 * Looks up views in the freshly inflated view rather than through getView, because the
	 * fragment view is not attached yet.
	 */
	void initRefs(View view) {
		caseNumber = (TextView) view.findViewById(R.id.caseNoVal);
		caseDate = (TextView) view.findViewById(R.id.dateTimeVal);
		caseStatus = (TextView) view.findViewById(R.id.statusVal);
		name = (TextView) view.findViewById(R.id.nameVal);
		meter = (TextView) view.findViewById(R.id.meterVal);
		servAddrs = (TextView) view.findViewById(R.id.servicVal);
		subject = (TextView) view.findViewById(R.id.subjectVal);
		message = (TextView) view.findViewById(R.id.msgVal);
		priority = (TextView) view.findViewById(R.id.priority);
		category = (TextView) view.findViewById(R.id.categoryVal);
		submit = (Button) view.findViewById(R.id.submit);

		try {
			TextView accountName;

			if (!deviceConfig.getIsXlargeScreen()) {

				accountName = (TextView) view.findViewById(R.id.accountname);

			} else {

				accountName = (TextView) view.findViewById(R.id.accountname_tab);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		enableBottomMenu(view, getActivity());
		MainActivity.setHeaderTitle(getContext(), 35);
	}

	/**
	 * Everything sits inside one try, so a failure such as pos outside the member list or null
	 * arguments stops the rest, including wiring the submit button.
	 */
	void setData() {

		try {
			bundle = getArguments();
			name.setText(((AccountMember) accountDtls.getMemberList().get(pos)).getName());
			meter.setText(((AccountMember) accountDtls.getMemberList().get(pos)).getMeter());
			servAddrs.setText(((AccountMember) accountDtls.getMemberList().get(pos))
					.getServiceAddr());
			subject.setText(bundle.getString("subject"));
			message.setText(bundle.getString("message"));
			caseNumber.setText(bundle.getString("caseno"));

			caseDate.setText(bundle.getString("nowdate"));

			// The status shows the first entry of the statusVals array, or an empty string when
			// the array is empty.
			CharSequence[] statusVals = getResources().getTextArray(
					R.array.statusVals);

			if (statusVals != null && statusVals.length > 0) {
				caseStatus.setText(statusVals[0]);
			} else {
				caseStatus.setText("");
			}

			message.setText(bundle.getString("message"));
			priority.setText(bundle.getString("priority"));
			category.setText(bundle.getString("category"));

			submit.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					getCommunications();
				}
			});

			// Rewrites the date from month-name-day-four-digit-year to two-digit month/day/year,
			// keeping the 12-hour time. Parsing uses the default locale for month names; if
			// parsing fails, the raw argument string stays in place.
			try {
				DateFormat inputFormatter = new SimpleDateFormat(
						"MMM-dd-yyyy hh:mm:ss a");
				Date date = inputFormatter.parse(bundle.getString("nowdate"));
				DateFormat outputFormatter = new SimpleDateFormat(
						"MM/dd/yy hh:mm:ss a");
				String output = outputFormatter.format(date);

				caseDate.setText(output);
			} catch (Exception e) {
				e.printStackTrace();
				caseDate.setText(bundle.getString("nowdate"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void readArguments() {

		Bundle extras;
		// Same source choice as the other screens: Intent extras on extra-large screens, arguments
		// otherwise. An exception here is ignored and leaves the existing values unchanged.
		if (Data.Account.xlargeScreen) {
			extras = getActivity().getIntent().getExtras();
		} else {
			extras = getArguments();
		}

		if (extras != null) {
			try {
				mbrsep = extras.getString("mbrsep");
				pos = extras.getInt("position");
				messageType = extras.getString("messageType");
			} catch (Exception e) {

			}
		}

	}

	/**
	 * Sends the account position and mbrsep to the service. Only the success callback is supplied,
	 * so the next step runs only on success.
	 */
	private void getCommunications() {

		HashMap<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("position", pos);
		paramsMap.put("mbrsep", mbrsep);

		GetCommunicationsService getCommunicationsService;
		getCommunicationsService = new GetCommunicationsService(
				getActivity(), paramsMap,
				new GetCommunicationsService.GetCommunicationsHandler() {

					@Override
					public void onSuccess() {
						getSRTypes();
					}

				});

		getCommunicationsService.execute(new String[0]);
	}

	/**
	 * Loads the case categories and, only on success, opens the case list.
	 */
	private void getSRTypes() {

		GetCSCategories getCSCategories;
		getCSCategories = new GetCSCategories(getActivity(),
				new GetCSCategories.GetCSCategoriesHandler() {

					@Override
					public void onSuccess() {

						viewSupportCases();
					}
				});

		getCSCategories.execute(new String[0]);
	}

	/**
	 * Opens the message list at index 0 with messageType "1" for this account and position.
	 */
	private void viewSupportCases() {

		Bundle bundle = new Bundle();
		bundle.putInt("position", pos);
		bundle.putString("mbrsep", mbrsep);
		bundle.putString("messageType", "1");
		bundle.putInt("messageIndex", 0);

		if (Data.Account.xlargeScreen) {
			Intent intent = new Intent(getActivity(),
					MessageList_xlarge.class);
			intent.putExtras(bundle);
			getActivity().startActivity(intent);
		} else {
			MainActivity.fragment = new MessageList();
			MainActivity.fragment.setArguments(bundle);
			MainActivity.arrangeMenu2();
		}

	}
}
