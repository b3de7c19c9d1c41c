/*
 * Login screen that signs a member in with a typed id and password, or with the stored fingerprint
 * token. Submit checks for empty fields and then calls the static authenticate. authenticate puts
 * the id and encrypted password into the shared AccountDtls and runs LoginService. LoginService
 * treats the login as accepted only when AuthenticateService has replaced the member list with a
 * new object. On success the session values in Data.Account and MainActivity are set, the menus
 * are loaded, and the next screen opens once they arrive. On failure the login values are reset
 * and the server's message is shown.
 */
package com.seltelor.smartapps;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.seltelor.smartapps.actvtmangngservs.AppFragmentManager;
import com.seltelor.smartapps.cryptingUtil.CryptingUtil;
import com.seltelor.smartapps.dialog.FingerprintDialog;
import com.seltelor.smartapps.pojo.AccountDtls;
import com.seltelor.smartapps.pojo.AccountMember;
import com.seltelor.smartapps.pojo.AppSettingsPOJO;
import com.seltelor.smartapps.services.AuthenticateService;
import com.seltelor.smartapps.services.GetMenus;
import com.seltelor.smartapps.util.AlertBoxes;
import com.seltelor.smartapps.util.UtilMethods;
import com.seltelor.smartapps.util.Utils;
import com.seltelor.smartapps.xlarge.AccList_xlarge;
import com.seltelor.smartapps.xlarge.ChangePassword_xlarge;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Login screen (phone), shown by AcctListActvity while no member is logged in:
 * user id / account number and password, or the registered fingerprint.
 * The login itself (authenticate) is shared with Login_xlarge.
 */
public class Login extends AppFragmentManager {

	/** A password change is forced: AcctListActvity shows ChangePasswordDialog instead of the accounts. */
	public static boolean chgStats = false;
	/** "no" unless a forced password change is pending (the pre-login menu then hides Forgot Password / New User). */
	public static String changePasswordFirst = "no";

	private View layout_view;
	private EditText userIdVal, passwordVal;
	private Button submit, reset;
	/**
	 * A single builder is reused for every validation message, so only the message changes between
	 * shows.
	 */
	private AlertDialog.Builder alert;
	/**
	 * Held in a field so dismissing the fingerprint dialog can stop the sensor.
	 */
	private CancellationSignal cancellationSignal;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		currentFragment = this;
		currentPage = "LOGIN";
		Data.Account.currentActivity = Data.Account.SCREEN_LOGIN;
		super.onCreateView(inflater, container, savedInstanceState);
		layout_view = inflater.inflate(R.layout.login, container, false);

		initReferences();
		setListeners();
		showBackground();
		enableBottomMenu(layout_view, getActivity());
		showFingerprintLogin();

		return layout_view;
	}

	private void initReferences() {
		userIdVal = (EditText) layout_view.findViewById(R.id.loginUserIdVal);
		passwordVal = (EditText) layout_view.findViewById(R.id.loginPasswordVal);
		submit = (Button) layout_view.findViewById(R.id.loginSubmit);
		reset = (Button) layout_view.findViewById(R.id.loginReset);
		alert = new AlertDialog.Builder(getActivity());
		alert.setTitle(Utils.getApplicationName(getActivity()));
		alert.setCancelable(false);
		alert.setNegativeButton("OK", null);
	}

	private void setListeners() {
		submit.setOnClickListener(submitListener);
		reset.setOnClickListener(resetListener);
		layout_view.findViewById(R.id.loginChangeBackground).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), ChangeBackground.class));
			}
		});
	}

	/** The picture chosen in ChangeBackground ("@drawable/…"), if any, as this screen's background. */
	private void showBackground() {
		String background = Utils.getInstance().getPrefBackground(getActivity());
		// A null name or a drawable id of 0 keeps the layout's own background.
		int id = background == null ? 0 : Utils.getDrawableId(getActivity(), background);
		if (id != 0)
			layout_view.setBackgroundResource(id);
	}

	private View.OnClickListener submitListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			String userId = userIdVal.getText().toString().trim();
			String password = passwordVal.getText().toString().trim();
			// Both values are trimmed first, so a field holding only spaces counts as empty.
			String msg = validate(userId, password);
			if (msg != null) {
				alert.setMessage(msg);
				alert.show();
				(userId.length() <= 0 ? userIdVal : passwordVal).requestFocus();
			} else {
				// Validation passed; the typed password is encrypted inside authenticate.
				authenticate(getActivity(), userId, password);
			}
		}
	};

	private View.OnClickListener resetListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			userIdVal.setText("");
			passwordVal.setText("");
			userIdVal.requestFocus();
		}
	};

	/** Fingerprint login, when a token was registered on this device (Fingerprint screen). */
	private void showFingerprintLogin() {
		final String touchIdText = sharedPreferences.getTouchIDText();
		// FingerprintManager needs API 23 (M), and there is nothing to offer without an enabled,
		// non-empty token.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || !sharedPreferences.isTouchIDEnabled()
				|| touchIdText == null || touchIdText.length() == 0)
			return;
		FingerprintManager fingerprintManager = (FingerprintManager) getActivity()
				.getSystemService(Context.FINGERPRINT_SERVICE);
		// Without a sensor or an enrolled finger, the normal login form is the only way in.
		if (fingerprintManager == null || !fingerprintManager.isHardwareDetected()
				|| !fingerprintManager.hasEnrolledFingerprints())
			return;

		// A new signal for each prompt; a cancelled signal cannot be reused.
		cancellationSignal = new CancellationSignal();
		final FingerprintDialog fingerprintDialog = new FingerprintDialog();
		fingerprintDialog.fingerprintDialogInterface = new FingerprintDialog.FingerprintDialogInterface() {
			@Override
			public void onDismiss() {
				cancellationSignal.cancel();
			}
		};
		fingerprintDialog.show(getFragmentManager(), "fingerprint");
		// No crypto object, flags 0 and no handler. Only success is handled, so the dialog stays
		// open until a finger matches or the user dismisses it.
		fingerprintManager.authenticate(null, cancellationSignal, 0, new FingerprintManager.AuthenticationCallback() {
			@Override
			public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
				fingerprintDialog.dismiss();
				// AuthenticateService sends AuthenticateTouchID while touchIdText is set
				accountDtls.setTouchIdText(touchIdText);
				// The password is null here, so authenticate stores a null password. The account
				// is the one saved when the token was registered.
				authenticate(getActivity(), sharedPreferences.getTouchIDAcc(), null);
			}
		}, null);
	}

	/** The empty-field check of the login screens; null when both are filled. */
	public static String validate(String userId, String password) {
		// The id is checked first, so only one message is returned when both fields are empty.
		if (userId == null || userId.length() <= 0)
			return "Acct No/User ID: The required field is empty.";
		if (password == null || password.length() <= 0)
			return "Password: The required field is empty.";
		return null;
	}

	/**
	 * Logs the member in with AuthenticateService (AuthenticateNew, or AuthenticateTouchID when
	 * AccountDtls.touchIdText is set), loads the menus (GetMenus) and opens the accounts:
	 * MainActivity on a phone, AccList_xlarge on an xlarge screen.
	 */
	public static void authenticate(Activity activity, String userId, String password) {
		// The login values go into the shared AccountDtls instance, which AuthenticateService
		// reads.
		AccountDtls accountDtls = AccountDtls.getAccountDtls();
		accountDtls.setLoginID(userId);
		accountDtls.setMemberNumber(userId);
		try {
			// A null password stays null (fingerprint path); an encryption failure also leaves it
			// null.
			accountDtls.setPassword(password == null ? null : CryptingUtil.encrypt(password));
		} catch (Exception e) {
			accountDtls.setPassword(null);
		}
		// AuthenticateService keeps a copy of the member list, the first account screen shows the post-login message
		Data.Account.fromLogin = true;

		// A local map passed to AuthenticateService, not the fragment's inherited intntValues.
		HashMap<String, Object> intntValues = new HashMap<String, Object>();
		intntValues.put("navigateAcctInfo", false);
		intntValues.put("screen", "Login");
		new LoginService(activity, intntValues).execute();
	}

	/**
	 * Wraps AuthenticateService with a progress dialog and decides success or failure after the
	 * request.
	 */
	private static class LoginService extends AuthenticateService {
		private Activity activity;
		private ProgressDialog dialog;
		private ArrayList<AccountMember> oldMemberList;

		LoginService(Activity activity, HashMap<String, Object> intntValues) {
			super(activity, intntValues, false);
			this.activity = activity;
			dialog = new ProgressDialog(activity);
		}

		@Override
		protected void onPreExecute() {
			// The list reference is saved before the request so onPostExecute can tell whether a
			// new list was set.
			oldMemberList = AccountDtls.getAccountDtls().getMemberList();
			// Clearing the shared response keeps a previous attempt's reply from being read as
			// this one's.
			AuthenticateService.strRes = null;
			dialog.setTitle("Login");
			dialog.setMessage("Please wait...");
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(false);
			dialog.show();
		}

		@Override
		protected void onPostExecute(Integer result) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			AccountDtls accountDtls = AccountDtls.getAccountDtls();
			// AuthenticateService sets a new member list only for an accepted login
			if (accountDtls.getMemberList() != null && accountDtls.getMemberList() != oldMemberList) {
				onLoginSuccess(activity);
			} else {
				accountDtls.setMemberNumber(null);
				// Clearing the token makes the next typed login go out as AuthenticateNew instead
				// of AuthenticateTouchID.
				accountDtls.setTouchIdText("");
				Data.Account.fromLogin = false;
				new AlertBoxes().alertUtil(activity, errorMessage(activity, AuthenticateService.strRes));
			}
		}
	}

	/** The server's message for a refused login, as AuthenticateService reads it. */
	private static String errorMessage(Context context, String response) {
		// Returned when the response is null or matches none of the cases below.
		String msg = "Communication failure with Server. Please try later.";
		if (response == null)
			return msg;
		UtilMethods uM = new UtilMethods(context);
		try {
			// The checks run in this order, so an error tag wins over edit or message tags. An
			// exception keeps whatever message was set before it.
			if (response.contains("<error>")) {
				msg = uM.getTheNodeValue(response, "error");
			} else if (response.contains("<edit>") || response.contains("<message>")) {
				msg = uM.handleEditMsgs(response);
			} else if (response.contains("<isAuthenticated>false</isAuthenticated>")) {
				msg = "Authentication Failed";
			} else if (response.contains("<![CDATA[Invalid Account Number and/or Password.]]>")) {
				msg = "Invalid Account Number or/and Password.";
			}
		} catch (Exception e) {
		}
		return msg;
	}

	/** Sets the session values the account screens read, then loads the menus. */
	private static void onLoginSuccess(final Activity activity) {
		AccountDtls accountDtls = AccountDtls.getAccountDtls();
		// The first account becomes the current one. mbrsep is set only when the list holds at
		// least one account.
		Data.Account.actsLength = accountDtls.getMemberList().size();
		Data.Account.acctNo = accountDtls.getMemberNumber();
		Data.Account.first_time = true;
		Data.Account.position = 0;
		MainActivity.pos = 0;
		if (Data.Account.actsLength > 0) {
			MainActivity.mbrsep = accountDtls.getMemberList().get(0).getMemberSep();
			Data.Account.membersep = MainActivity.mbrsep;
		}
		try {
			// parseBoolean is true only for "true" in any case. A missing tag or any other text
			// leaves the flag false.
			Data.Account.forceChangePwd = Boolean.parseBoolean(
					new UtilMethods(activity).getTheNodeValue(AuthenticateService.strRes, "forceChangePwd"));
		} catch (Exception e) {
			Data.Account.forceChangePwd = false;
		}

		// The accounts screen opens only after the menus have been loaded.
		new GetMenus(activity) {
			@Override
			protected void onPostExecute(String s) {
				super.onPostExecute(s);
				// the quick links are kept only when their menu is active (Splash loaded them)
				AppSettingsPOJO.getAppSetings().setQuickLinksList(Splash.quickLinks);
				openAccounts(activity);
			}
		}.execute();
	}

	private static void openAccounts(Activity activity) {
		Intent intent;
		// A forced change sets both static flags that AcctListActvity and the pre-login menu read.
		// The phone opens AcctListActvity, the xlarge layout opens its change-password screen.
		if (Data.Account.forceChangePwd) {
			chgStats = true;
			changePasswordFirst = "yes";
			intent = new Intent(activity, Data.Account.xlargeScreen ? ChangePassword_xlarge.class : AcctListActvity.class);
		} else {
			intent = new Intent(activity, Data.Account.xlargeScreen ? AccList_xlarge.class : MainActivity.class);
		}
		activity.startActivity(intent);
	}
}
