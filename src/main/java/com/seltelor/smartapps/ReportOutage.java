/*
 * Collects an optional three-part phone, comments and two yes/no flags, validates the phone, and
 * posts everything as one complex SOAP property. outageListener stores either an error text or a
 * result text while parsing and shows it when the request completes. Dismissing a result runs
 * AuthenticateService with the inherited intntValues to reload the account data. The shown account
 * and its location come from the inherited mbrsep via UtilMethods.getCurrentAccountMember.
 */
package com.seltelor.smartapps;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.seltelor.smartapps.actvtmangngservs.AppFragmentManager;
import com.seltelor.smartapps.params.OutageInfo;
import com.seltelor.smartapps.pojo.AccountMember;
import com.seltelor.smartapps.services.AuthenticateService;
import com.seltelor.smartapps.services.RequestService;
import com.seltelor.smartapps.util.AlertBoxes;
import com.seltelor.smartapps.util.UtilMethods;

import java.util.ArrayList;

import org.custom.ksoap2.serialization.PropertyInfo;

/** Report an outage for the current account (SOAP ReportOutage with an OutageInfo) **/
public class ReportOutage extends AppFragmentManager {

	private View layout_view;
	private EditText phone1, phone2, phone3, comments;
	private CheckBox confirmedOutage, callBack;
	private TextView submit, cancel;
	private UtilMethods utils;
	/**
	 * Stays empty when the member has no location or the lookup fails, and is then sent empty.
	 */
	private String location = "";
	/**
	 * Written by parseResponse and read by onRequestComplete; both are reset before each request.
	 */
	private String resultMsg, errMsg;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		layout_view = inflater.inflate(R.layout.report_outage, container, false);
		Data.Account.currentActivity = 18;
		utils = new UtilMethods(getActivity());

		enableBottomMenu(layout_view, getActivity());
		MainActivity.setHeaderTitle(getContext(), 18);

		TextView acctNo = (TextView) layout_view.findViewById(R.id.outageAcctNo);
		TextView srvcAddr = (TextView) layout_view.findViewById(R.id.outageSrvcAddr);
		TextView contactMsg = (TextView) layout_view.findViewById(R.id.outageContactMsg);
		phone1 = (EditText) layout_view.findViewById(R.id.outagePhone1);
		phone2 = (EditText) layout_view.findViewById(R.id.outagePhone2);
		phone3 = (EditText) layout_view.findViewById(R.id.outagePhone3);
		comments = (EditText) layout_view.findViewById(R.id.outageComments);
		confirmedOutage = (CheckBox) layout_view.findViewById(R.id.outageConfirmed);
		callBack = (CheckBox) layout_view.findViewById(R.id.outageCallBack);

		// The first two parts are each chained to the part after them through
		// phoneNumberTextWatcher.
		phone1.addTextChangedListener(new UtilMethods.phoneNumberTextWatcher(phone1, phone2));
		phone2.addTextChangedListener(new UtilMethods.phoneNumberTextWatcher(phone2, phone3));

		// Shown as stored; dashes are removed only when the report is sent.
		acctNo.setText(mbrsep);
		// A failed lookup is only logged, leaving the address blank and location empty.
		try {
			AccountMember member = UtilMethods.getCurrentAccountMember(mbrsep);
			srvcAddr.setText(member.getServiceAddr());
			if (member.getLocation() != null) {
				location = member.getLocation();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The call-back box is offered only when the flag is exactly 1.
		if (appSettings.getOutageCallBackFlag() != 1) {
			callBack.setVisibility(View.GONE);
		}
		if (appSettings.isOutageContactEnabled() && appSettings.getOutageContact() != null
				&& appSettings.getOutageContact().length() > 0) {
			contactMsg.setText(appSettings.getOutageContact());
		} else {
			contactMsg.setVisibility(View.GONE);
		}

		submit = getButtonSubmit(layout_view);
		submit.setText(R.string.outage_submit);
		submit.setOnClickListener(submitListener);
		cancel = getButtonCancel(layout_view);
		cancel.setText(R.string.cancel);
		cancel.setOnClickListener(accountListListener);

		return layout_view;
	}

	@Override
	public View getView() {
		View view = super.getView();
		return view == null ? layout_view : view;
	}

	private View.OnClickListener submitListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			String p1 = phone1.getText().toString().trim();
			String p2 = phone2.getText().toString().trim();
			String p3 = phone3.getText().toString().trim();
			// Any non-blank part counts as an entered phone, and an entered phone must pass
			// validateMobileNo. No phone at all is allowed unless a call-back is requested.
			boolean phoneEntered = (p1 + p2 + p3).length() > 0;

			if (callBack.isChecked() && !phoneEntered) {
				new AlertBoxes().alertUtil(getActivity(), getString(R.string.outage_phone_required));
				phone1.requestFocus();
				return;
			}
			if (phoneEntered && !utils.validateMobileNo(p1, p2, p3)) {
				new AlertBoxes().alertUtil(getActivity(), getString(R.string.outage_phone_invalid));
				phone1.requestFocus();
				return;
			}
			// The trimmed parts are sent joined; with no phone the contact is an empty string.
			reportOutage(p1 + p2 + p3);
		}
	};

	private void reportOutage(String contactPhone) {
		OutageInfo outageInfo = new OutageInfo();
		// Dashes are stripped, so "12-345" is sent as "12345".
		outageInfo.setProperty(OutageInfo.MBR_SEP, mbrsep.replace("-", "").trim());
		outageInfo.setProperty(OutageInfo.LOCATIONS, location);
		outageInfo.setProperty(OutageInfo.CONTACT_PHONE, contactPhone);
		outageInfo.setProperty(OutageInfo.COMMENTS, comments.getText().toString());
		// Both checkboxes are sent as "Y" or "N".
		outageInfo.setProperty(OutageInfo.CONFIRMED_OUTAGE, confirmedOutage.isChecked() ? "Y" : "N");
		outageInfo.setProperty(OutageInfo.CALL_BACK_REQ, callBack.isChecked() ? "Y" : "N");

		ArrayList<PropertyInfo> pi_list = new ArrayList<PropertyInfo>();
		// The whole OutageInfo travels as one complex property named "outageInfo".
		PropertyInfo pi = new PropertyInfo();
		pi.setName("outageInfo");
		pi.setValue(outageInfo);
		pi.setType(outageInfo.getClass());
		pi_list.add(pi);

		// Cleared so an answer from an earlier submit cannot be shown for this one.
		resultMsg = null;
		errMsg = null;
		RequestService requestService = new RequestService(getActivity(), outageListener, "ReportOutage",
				null, getString(R.string.reprtOutage), "Please wait...");
		requestService.executeComplexRequest(pi_list, "OutageInfo", OutageInfo.class);
		requestService.execute();
	}

	private RequestService.ResponseListener outageListener = new RequestService.ResponseListener() {
		@Override
		public void parseResponse(String response) {
			// An <error> node wins over edit messages when both appear. Anything else is read as a
			// success whose "result" node becomes the message, with a stock text if that read
			// throws.
			if (response.contains("<edit>") || response.contains("<error>")) {
				errMsg = response.contains("<error>") ? utils.getTheNodeValue(response, "error")
						: utils.handleEditMsgs(response);
			} else {
				try {
					resultMsg = utils.getTheNodeValue(response, "result");
				} catch (Exception e) {
					resultMsg = getString(R.string.outage_reported);
				}
			}
		}

		@Override
		public void onRequestComplete() {
			// A success text, once dismissed, runs reportedListener; an error text just returns to
			// the form.
			if (errMsg != null) {
				new AlertBoxes().alertUtil(getActivity(), errMsg);
			} else {
				new AlertBoxes().alertUtilWtLisner(getActivity(), resultMsg, reportedListener);
			}
		}

		@Override
		public void onCommunicationFailure() {
			// The form keeps its entries, so the user can submit again.
			new AlertBoxes().alertUtil(getActivity(), "Communication failure with Server. Please try later.");
		}
	};

	/** Refresh the accounts (outage flag) and go to Account Info **/
	private DialogInterface.OnClickListener reportedListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// These keys give AuthenticateService the account, its list position and this screen's
			// name.
			intntValues.put("mbrsep", mbrsep);
			intntValues.put("position", pos);
			intntValues.put("screen", "ReportOutage");
			intntValues.put("navigateAcctInfo", false);
			new AuthenticateService(getActivity(), intntValues, false).execute();
		}
	};
}
