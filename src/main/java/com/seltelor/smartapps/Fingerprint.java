/*
 * Lets the user turn fingerprint login on or off with a single checkbox. The box starts checked
 * only when a token is stored and the enabled flag is set. Checking it sends RegisterTouchID with
 * the logged-in user id, the decrypted stored password and the Android ID. A non-empty plain-text
 * reply is stored as the token, together with the user id and both flags. Unchecking it clears
 * these preferences locally, without calling the server; a refusal or a network failure unchecks
 * the box again.
 */
package com.seltelor.smartapps;

import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.seltelor.smartapps.actvtmangngservs.AppFragmentManager;
import com.seltelor.smartapps.cryptingUtil.CryptingUtil;
import com.seltelor.smartapps.services.RequestService;
import com.seltelor.smartapps.util.AlertBoxes;
import com.seltelor.smartapps.util.UtilMethods;

import java.util.HashMap;
import java.util.Map;

/**
 * Fingerprint ("TouchID") setup: registers this device for fingerprint login (SOAP RegisterTouchID)
 * and keeps the token in AppSharedPreferences; Login sends it as AccountDtls.touchIdText.
 */
public class Fingerprint extends AppFragmentManager {

	private View layout_view;
	/**
	 * Kept as a field because register and the response listener uncheck it on failure.
	 */
	private CheckBox touchIdChk;
	/**
	 * User id of the pending registration, stored as the fingerprint account when the token
	 * arrives.
	 */
	private String userId;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		currentFragment = this;
		currentPage = "FINGERPRINT";
		Data.Account.currentActivity = Data.Account.SCREEN_TOUCH_ID;
		super.onCreateView(inflater, container, savedInstanceState);
		layout_view = inflater.inflate(R.layout.fingerprint, container, false);

		if (!Data.Account.xlargeScreen) {
			MainActivity.setHeaderTitle(getContext(), Data.Account.SCREEN_TOUCH_ID);
			enableBottomMenu(layout_view, getActivity());
		}

		touchIdChk = (CheckBox) layout_view.findViewById(R.id.touchIdChk);
		String touchIdText = sharedPreferences.getTouchIDText();
		// Both conditions are needed: an enabled flag with an empty token shows as off.
		touchIdChk.setChecked(sharedPreferences.isTouchIDEnabled() && touchIdText != null && touchIdText.length() > 0);
		touchIdChk.setOnClickListener(touchIdListener);

		return layout_view;
	}

	private View.OnClickListener touchIdListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// By the time onClick runs the click has already toggled the box, so isChecked is the
			// state the user asked for.
			if (touchIdChk.isChecked()) {
				register();
			} else {
				clearTouchId();
				new AlertBoxes().alertUtil(getActivity(), "Fingerprint login has been disabled.");
			}
		}
	};

	private void register() {
		String password = null;
		try {
			// A decryption failure leaves password null, which is handled like a missing login
			// below.
			password = CryptingUtil.decrypt(accountDtls.getPassword());
		} catch (Exception e) {
		}
		userId = accountDtls.getLoginID();
		if (password == null || password.length() == 0 || userId == null) {
			touchIdChk.setChecked(false);
			new AlertBoxes().alertUtil(getActivity(), "Login using your account to register Fingerprint.");
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", userId);
		params.put("password", password);
		// The Android ID ties the registration to this device.
		params.put("deviceId", Settings.Secure.getString(getActivity().getContentResolver(),
				Settings.Secure.ANDROID_ID));
		new RequestService(getActivity(), registerListener, "RegisterTouchID", params,
				"Fingerprint", "Please wait...").execute();
	}

	/**
	 * Empties token and account and clears both flags, so Login no longer offers the fingerprint
	 * prompt.
	 */
	private void clearTouchId() {
		sharedPreferences.setTouchIdText("");
		sharedPreferences.setTouchIdAcc("");
		sharedPreferences.setTouchIdEnable(false);
		sharedPreferences.setTouchIDActive(false);
	}

	private RequestService.ResponseListener registerListener = new RequestService.ResponseListener() {
		private String response;

		@Override
		public void parseResponse(String result) {
			// Only stores the reply; onRequestComplete acts on it.
			response = result;
		}

		@Override
		public void onRequestComplete() {
			// the token comes back as plain text, a refusal as <data><edit>msg</edit></data>
			if (response == null || response.trim().length() == 0 || response.contains("<edit>")
					|| response.contains("<error>")) {
				touchIdChk.setChecked(false);
				new AlertBoxes().alertUtil(getActivity(),
						new UtilMethods(getActivity()).handleEditMsgs(response));
			} else {
				// The token is trimmed so surrounding whitespace is not stored.
				sharedPreferences.setTouchIdText(response.trim());
				sharedPreferences.setTouchIdAcc(userId);
				sharedPreferences.setTouchIdEnable(true);
				sharedPreferences.setTouchIDActive(true);
				new AlertBoxes().alertUtil(getActivity(), "Fingerprint login has been enabled.");
			}
		}

		@Override
		public void onCommunicationFailure() {
			touchIdChk.setChecked(false);
			new AlertBoxes().ntwrkFlrAlert(getActivity());
		}
	};
}
