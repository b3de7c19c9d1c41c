/*
 * Flow runs one way. onCreateView joins the phone-number argument parts and builds a row for each
 * item of the shared Data.Account.alertDtls. On Save, each row's ticks go to
 * Utils.setCheckTypeEnable with its AlertItem. The same alertDtls object is then checked for the
 * contact details its ticked channels need and handed to UpdateAlertService. The voice column and
 * any voice tick on save depend on one flag taken from the app settings. Cancel swaps this
 * fragment for MyAlert in the same container.
 */
package com.seltelor.smartapps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.seltelor.smartapps.actvtmangngservs.AppFragmentManager;
import com.seltelor.smartapps.pojo.AlertDtls;
import com.seltelor.smartapps.pojo.AlertItem;
import com.seltelor.smartapps.services.UpdateAlertService;
import com.seltelor.smartapps.util.AlertBoxes;
import com.seltelor.smartapps.util.Utils;

import java.util.ArrayList;

/** Configure all alerts at once: one row per alert with its Text/E-mail/Push/Voice channels (MyAlert "Configure") **/
public class MyAlertConfigure extends AppFragmentManager {

	private View layout_view;
	private AlertDtls alertDtls;
	/**
	 * Filled in onCreateView in the order of getAlertList(). The Save listener walks it to read
	 * the live checkboxes.
	 */
	private ArrayList<AlertRow> rows = new ArrayList<AlertRow>();
	/**
	 * Each is three argument parts joined, so parts of 3, 3 and 4 digits make a 10-character
	 * mobileNo. Both stay empty when no arguments were passed, which the Save checks treat as no
	 * number.
	 */
	private String mobileNo = "", homeNo = "";
	private boolean isVoiceAlertsEnable = false;

	class AlertRow {
		AlertItem item;
		CheckBox textMsg, email, pushNtfy, voice;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		layout_view = inflater.inflate(R.layout.my_alert_configure, container, false);
		Data.Account.currentActivity = 17;

		enableBottomMenu(layout_view, getActivity());
		MainActivity.setHeaderTitle(getContext(), 17);

		Bundle b = getArguments();
		if (b != null) {
			mobileNo = b.getString("mobileno", "") + b.getString("mobileno1", "") + b.getString("mobileno2", "");
			homeNo = b.getString("homeNoVal1", "") + b.getString("homeNoVal2", "") + b.getString("homeNoVal3", "");
		}
		// True only when Param498 is 1 and ThirdParam_128 is 0. It hides the voice header here and
		// each row's voice box below, and turns voice off on save.
		isVoiceAlertsEnable = appSettings.getParam498() == 1 && appSettings.getThirdParam_128() == 0;
		if (!isVoiceAlertsEnable) {
			layout_view.findViewById(R.id.cfgVoiceHeader).setVisibility(View.GONE);
		}

		alertDtls = Data.Account.alertDtls;
		LinearLayout configList = (LinearLayout) layout_view.findViewById(R.id.configList);
		for (AlertItem item : alertDtls.getAlertList()) {
			View rowView = inflater.inflate(R.layout.my_alert_configure_row, configList, false);
			AlertRow row = new AlertRow();
			row.item = item;
			((TextView) rowView.findViewById(R.id.cfgAlertName)).setText(item.getHeader());
			row.textMsg = initCheck(rowView, R.id.cfgText, item.isSmsEnabled(), item.isSmsChecked());
			row.email = initCheck(rowView, R.id.cfgEmail, item.isEmailEnabled(), item.isEmailChecked());
			row.pushNtfy = initCheck(rowView, R.id.cfgPush, item.isPushEnabled(), item.isPushChecked());
			row.voice = initCheck(rowView, R.id.cfgVoice, item.isVoiceEnabled(), item.isVoiceChecked());
			// The voice box is still looked up and stored in the row, only hidden.
			if (!isVoiceAlertsEnable) {
				row.voice.setVisibility(View.GONE);
			}
			rows.add(row);
			configList.addView(rowView);
		}

		TextView btnSave = getButtonSubmit(layout_view);
		btnSave.setText(getString(R.string.save));
		btnSave.setOnClickListener(saveClickListener);
		TextView btnCancel = getButtonCancel(layout_view);
		btnCancel.setText(getString(R.string.cancel));
		btnCancel.setOnClickListener(cancelClickListener);

		return layout_view;
	}

	@Override
	public View getView() {
		View view = super.getView();
		// Until the fragment has stored the view returned by onCreateView, super.getView() is
		// null, so the inflated layout is returned instead.
		return view == null ? layout_view : view;
	}

	/**
	 * A box is ticked only when the channel is offered and stored as ticked. Enabled false with
	 * checked true gives an unticked, disabled box, which Save then reads as not chosen.
	 */
	private CheckBox initCheck(View rowView, int id, boolean enabled, boolean checked) {
		CheckBox check = (CheckBox) rowView.findViewById(id);
		check.setChecked(enabled && checked);
		check.setEnabled(enabled);
		return check;
	}

	private View.OnClickListener saveClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			for (AlertRow row : rows) {
				// Voice is passed as false whenever voice alerts are off, whatever the hidden box
				// holds.
				Utils.setCheckTypeEnable(row.item, row.textMsg.isChecked(), row.email.isChecked(),
						row.pushNtfy.isChecked(), isVoiceAlertsEnable && row.voice.isChecked());
			}

			// Checks run in order and the first failure supplies the message. SMS needs a
			// 10-character mobile number and a providerId other than "0", e-mail a non-blank
			// address, and voice a mobile or home number. Only then is the usage-alert list
			// validated, where a null result means no error. For example, mobile parts of 3, 3 and
			// 0 characters give length 6, so a ticked text channel stops the save.
			String message = null;
			if (alertDtls.isOneAlertTypeChecked(MyAlert.ALERT_TYPE_SMS)
					&& (mobileNo.length() != 10 || alertDtls.getProviderId().equals("0"))) {
				message = getString(R.string.cfg_mobile_required);
			} else if (alertDtls.isOneAlertTypeChecked(MyAlert.ALERT_TYPE_EMAIL)
					&& (alertDtls.getEmailId() == null || alertDtls.getEmailId().trim().length() == 0)) {
				message = getString(R.string.cfg_email_required);
			} else if (isVoiceAlertsEnable && alertDtls.isOneAlertTypeChecked(MyAlert.ALERT_TYPE_VOICE)
					&& mobileNo.length() == 0 && homeNo.length() == 0) {
				message = getString(R.string.cfg_voice_required);
			} else {
				message = Utils.validateUsgAlertList(getContext(), alertDtls);
			}
			if (message != null) {
				new AlertBoxes().alertUtil(getActivity(), message);
				return;
			}

			new UpdateAlertService(getContext(), alertDtls, mbrsep, new UpdateAlertService.UpdateAlertServiceListener() {
				@Override
				public void onCompleted(boolean success, String msg) {
					// A failed update leaves this screen open with the ticks as set.
					if (success) {
						gotoAccountList();
					}
				}
			}).execute();
		}
	};

	/** Back to the alerts screen, in the same container **/
	private View.OnClickListener cancelClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			MyAlert myAlert = new MyAlert();
			Bundle bundle = new Bundle();
			// The account and list position go to MyAlert so it reopens for the same account.
			// getId() is this fragment's container, so MyAlert takes its place.
			bundle.putString("mbrsep", mbrsep);
			bundle.putInt("position", pos);
			myAlert.setArguments(bundle);
			FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
			transaction.replace(getId(), myAlert);
			transaction.commit();
		}
	};
}
