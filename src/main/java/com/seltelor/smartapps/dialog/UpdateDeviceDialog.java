/*
 * Lets the user rename this device's registration: it shows the stored device id and saved name,
 * checks the edited name, and sends a RegisterSmartDevice request built from build data, account
 * data and the member separator passed in the arguments. onCreateView looks up the views, reads
 * the saved name, fills the screen and attaches the listeners, in that order. The update button's
 * listener checks the name and triggers the request. The response listener turns the server reply
 * into an alert, and saves the name locally only for a non-empty reply that matches neither known
 * error text and has no edit element. The name lives in setProfile, which the click handler, the
 * request builder and the response parser all share.
 */
package com.seltelor.smartapps.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.seltelor.smartapps.AutoPay_CreditCard;
import com.seltelor.smartapps.AutoPay_Echeck;
import com.seltelor.smartapps.Data;
import com.seltelor.smartapps.MainActivity;
import com.seltelor.smartapps.R;
import com.seltelor.smartapps.actvtmangngservs.AppDialogFragmentManager;
import com.seltelor.smartapps.params.DeviceInfo;
import com.seltelor.smartapps.services.RequestService;
import com.seltelor.smartapps.util.UtilMethods;
import com.seltelor.smartapps.util.Utils;

import java.util.ArrayList;

import org.custom.ksoap2.serialization.PropertyInfo;

public class UpdateDeviceDialog extends AppDialogFragmentManager {

	private EditText deviceName;
	private TextView deviceId;
	private Button update;
	private View layout_view;
	private String setProfile;
	private AlertDialog.Builder alertbox;
	/**
	 * Member separator from the arguments; it stays empty when no arguments are given. Its dashes
	 * are stripped before it is parsed as an integer, so an empty or non-numeric value makes
	 * parseInt throw, and the request is not sent.
	 */
	String mbrsep = "";
	View topBannerView;

	public static UpdateDeviceDialog newInstance() {
		return new UpdateDeviceDialog();
	}

	@Override
	public View onCreateView(final LayoutInflater layoutInflater,
							 final ViewGroup container, final Bundle savedInstanceState) {
		// Registers this instance as the current fragment and dialog in the base class fields
		// before the base onCreateView runs.
		currentFragment = this;
		currentPage = "DEVICE-SETTINGS";
		dialog = this;
		super.onCreateView(layoutInflater, container, savedInstanceState);
		// view the layout
		layout_view = layoutInflater
				.inflate(R.layout.update_device_id, container, false);
		// On phone layouts, clears the static in-progress flags of the two autopay screens.
		if (!Data.Account.xlargeScreen) {
			AutoPay_CreditCard.isinAutoPayCreditcard = false;
			AutoPay_Echeck.isinAutoPayEcheck = false;
		}
		// The views must be looked up before arrangeUI uses them, and loadData must run before
		// arrangeUI so the saved name can be shown in the field.
		initReferences();
		loadData();
		arrangeUI();
		setListeners();

		enableBottomMenu(layout_view, getActivity());

		return layout_view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Only on large screens is the dialog window resized to the dimension resources; phones
		// keep the default size.
		if (Data.Account.xlargeScreen) {
			int width = getResources().getDimensionPixelSize(
					R.dimen.reg_device_lay_width);
			int height = getResources().getDimensionPixelSize(
					R.dimen.reg_device_lay_height);
			getDialog().getWindow().setLayout(width, height);
		}
	}

	private void initReferences() {
		deviceName = (EditText) layout_view.findViewById(R.id.device_id_val);
		deviceId = (TextView) layout_view.findViewById(R.id.regDeviceId);
		update = (Button) layout_view.findViewById(R.id.update);
		topBannerView = (View) layout_view.findViewById(R.id.topBanner);
		alertbox = new AlertDialog.Builder(getActivity());
		alertbox.setTitle(Utils.getApplicationName(getActivity()));
		alertbox.setCancelable(false);

	}

	private void loadData() {
		setProfile = sharedPreferences.getDeviceName();
	}

	private void arrangeUI() {
		deviceId.setText(Data.Account.hardware);
		// A saved name pre-fills the field; with none saved, the field keeps its layout text.
		if (setProfile != null)
			deviceName.setText(setProfile);
		Bundle b = getArguments();
		if (b != null) {
			mbrsep = b.getString("mbrsep");
		}
		topBannerView.setVisibility(View.GONE);
		MainActivity.setHeaderTitle(getContext(), 45);
	}

	private void setListeners() {
		update.setOnClickListener(updateListener);
		// The OK button only closes the alert. The same builder is reused by showAlert for every
		// message.
		alertbox.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {
			}
		});
	}

	private void showAlert(String alert) {
		alertbox.setMessage(alert);
		alertbox.show();
	}

	private View.OnClickListener updateListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The name is trimmed before it is checked, so spaces around it do not count. For
			// example, "  Phone  " becomes "Phone" (5 characters) and is sent, while a name longer
			// than 20 characters after trimming only raises an alert.
			setProfile = deviceName.getText().toString().trim();
			if (setProfile.length() > 0) {
				if (setProfile.length() > 20) {
					showAlert("The Device Name should not be greater than 20 charecters.");
				} else {
					callRegisterSmartDeviceService();
				}
			} else
				showAlert("The Device Name should not be empty.");
		}
	};

	private View.OnClickListener closeListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (Data.Account.xlargeScreen) {
				dismissDialog();
			}
		}
	};

	@Override
	public View getView() {

		// Falls back to the inflated layout while the base class has no view yet, for example
		// during onCreateView.
		View view = super.getView();

		if (view == null) {
			view = layout_view;
		}
		return view;
	}

	private void callRegisterSmartDeviceService() {

		String os_ver = android.os.Build.VERSION.RELEASE;
		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;
		// For example, "12-34" becomes "1234" and is later sent as the integer 1234 under
		// Membersep.
		String memberSep = mbrsep.replace("-", "");

		DeviceInfo deviceInfo;
		ArrayList<PropertyInfo> list = null;
		try {
			deviceInfo = new DeviceInfo();
			// Fields are set by index in DeviceInfo's own property order. Slot 6 carries the new
			// name and slot 7 the literal "U".
			deviceInfo.setProperty(0, manufacturer);
			deviceInfo.setProperty(1, model);
			deviceInfo.setProperty(2, "ANDROID");
			deviceInfo.setProperty(3, Data.Account.hardware);
			deviceInfo.setProperty(4, Data.Account.fcmToken);
			deviceInfo.setProperty(5, os_ver);
			deviceInfo.setProperty(6, setProfile);
			deviceInfo.setProperty(7, "U");
			deviceInfo.setProperty(8, Data.Account.appVersion);

			try {
				// Slot 9 gets the push type only when an FCM token exists; otherwise it gets an
				// empty string.
				if (Data.Account.fcmToken != null) {
					deviceInfo.setProperty(9,
							Data.Account.PUSH_NOTIFY_TYPE);
				} else {
					deviceInfo.setProperty(9, "");
				}
			} catch (Exception e) {
			}

			list = new ArrayList<PropertyInfo>();
			PropertyInfo pinfo = new PropertyInfo();
			pinfo.setName("Membersep");
			pinfo.setValue(Integer.parseInt(memberSep));
			pinfo.setType(PropertyInfo.INTEGER_CLASS);
			list.add(pinfo);
			PropertyInfo pinfo2 = new PropertyInfo();
			pinfo2.setName("deviceInfo");
			pinfo2.setValue(deviceInfo);
			pinfo2.setType(deviceInfo.getClass());
			list.add(pinfo2);

			RequestService requestService = new RequestService(
					getActivity(), regDeviceListener,
					"RegisterSmartDevice", null, null, "Please wait...", true);
			// The parameters and the DeviceInfo type are handed over before execute() starts the
			// call.
			requestService.executeComplexRequest(list, "DeviceInfo",
					new DeviceInfo().getClass());
			requestService.execute();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private RequestService.ResponseListener regDeviceListener = new RequestService.ResponseListener() {

		private String alertMsg = null;

		@Override
		public void parseResponse(String response) {

			try {
				// Checked in order: the two known error texts map to fixed messages and return
				// early, so the name is not saved for them.
				if (response
						.contains("same device profilename with the membersep already exist")) {
					alertMsg = "Same device profile name with the membersep already exist.";
					return;
				}
				if (response.contains("The Deviceid does not exist")) {
					alertMsg = "The Device Id does not exist.";
					return;
				}
				// A reply without an edit element counts as success. Any non-empty text is shown
				// as-is and the new name is saved; an empty reply leaves alertMsg as it was.
				if (!response.contains("<edit>")) {
					if (response.length() > 0) {
						alertMsg = response;

						sharedPreferences.setDeviceName(setProfile);
					}
					return;
				}
				UtilMethods utilMethods = new UtilMethods(
						getActivity());
				// The edit node is read first and the message node is the fallback. If both reads
				// fail, alertMsg keeps its earlier value.
				try {
					alertMsg = utilMethods.getTheNodeValue(response, "edit");
				} catch (Exception e) {
					try {
						alertMsg = utilMethods.getTheNodeValue(response, "message");
					} catch (Exception e1) {
					}
				}
			} catch (Exception e) {
				alertMsg = "Communication failure with Server.";

				e.printStackTrace();
			}

		}

		@Override
		public void onRequestComplete() {
			// An alert appears only when parsing produced a message.
			if (alertMsg != null) {
				showAlert(alertMsg);
			}

		}

		@Override
		public void onCommunicationFailure() {
			showAlert("Communication failure with Server.");
		}

	};

}
