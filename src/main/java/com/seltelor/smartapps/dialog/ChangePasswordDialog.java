/*
 * Lets the user change the account password, checking the entry against the stored decrypted
 * password before sending a "ChangePassword128" request. parseResponse sets the static chgStats
 * flag from the reply; onRequestComplete then shows a result alert and, on success, clears stored
 * fingerprint data. Pressing OK on a success alert saves the encrypted new password and opens the
 * account list: AccList_xlarge on extra-large screens, MainActivity otherwise. One
 * AlertDialog.Builder and the field newPwdVal are shared by the submit handler, the response
 * listener and the alert handler.
 */
package com.seltelor.smartapps.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltelor.smartapps.AutoPay_CreditCard;
import com.seltelor.smartapps.AutoPay_Echeck;
import com.seltelor.smartapps.Data;
import com.seltelor.smartapps.Login;
import com.seltelor.smartapps.MainActivity;
import com.seltelor.smartapps.R;
import com.seltelor.smartapps.actvtmangngservs.AppDialogFragmentManager;
import com.seltelor.smartapps.cryptingUtil.CryptingUtil;
import com.seltelor.smartapps.pojo.AccountMember;
import com.seltelor.smartapps.pojo.AppSharedPreferences;
import com.seltelor.smartapps.services.RequestService;
import com.seltelor.smartapps.util.Utils;
import com.seltelor.smartapps.xlarge.AccList_xlarge;

import java.util.HashMap;
import java.util.Map;

public class ChangePasswordDialog extends AppDialogFragmentManager {

	private View layout_view;
	private TextView textView_acceptable;
	private Button chgSubmit, chgReset;
	private EditText crntPwd, newPwd, cnfmPwd;
	private String password;
	/**
	 * Static, so its value is shared by all instances; the alert handler resets it to false before
	 * leaving the screen.
	 */
	public static boolean chgStats = false;
	private AlertDialog.Builder chgPwdAlert;
	private String crntPwdVal, newPwdVal, cnfmPwdVal;
	private boolean isDialog = false;

	public static ChangePasswordDialog newInstance() {
		ChangePasswordDialog fragment = new ChangePasswordDialog();
		return fragment;
	}

	public ChangePasswordDialog() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		currentFragment = this;
		currentPage = "CHANGE-PASWWORD";
		dialog = this;
		super.onCreateView(inflater, container, savedInstanceState);
		// The value 32 matches the header id passed to MainActivity.setHeaderTitle in
		// initReferences.
		Data.Account.currentActivity = 32;
		layout_view = inflater.inflate(R.layout.change_password, container,
				false);
		if (!Data.Account.xlargeScreen) {
			AutoPay_CreditCard.isinAutoPayCreditcard = false;
			AutoPay_Echeck.isinAutoPayEcheck = false;
		}
		// Order matters: setListeners attaches to the buttons and the alert builder that
		// initReferences creates.
		initReferences();
		loadData();
		arrangeUI();
		setListeners();

		// Fragment.getView() is still null here, so the override below supplies the freshly
		// inflated layout.
		enableBottomMenu(getView(), getActivity());
		return layout_view;
	}

	/**
	 * Falls back to the inflated layout while the fragment's own view is not yet set, so lookups
	 * during onCreateView work.
	 */
	@Override
	public View getView() {
		View view = super.getView();
		if (view == null)
			return layout_view;
		else
			return view;
	}

	private void initReferences() {
		textView_acceptable = (TextView) getView().findViewById(
				R.id.acceptableChars);
		crntPwd = (EditText) getView().findViewById(R.id.currentpassword);
		newPwd = (EditText) getView().findViewById(R.id.newpassword);
		cnfmPwd = (EditText) getView().findViewById(R.id.confirmpassword);
		textView_acceptable
				.setText("Acceptable Special Characters (!@#$%&*)");

		chgSubmit = (Button) getView().findViewById(R.id.submit);
		chgReset = (Button) getView().findViewById(R.id.reset);
		crntPwd.requestFocus();
		if (Data.Account.xlargeScreen) {
			try {
				getArguments().getBoolean("isDialog");
			} catch (NullPointerException e) {
			}
		}
		// A single builder is reused; each showAlert replaces its message. Because it is not
		// cancelable, the dialog closes only through its OK button, which runs alertListener.
		chgPwdAlert = new AlertDialog.Builder(getActivity());
		chgPwdAlert.setTitle(Utils.getApplicationName(getActivity()));
		chgPwdAlert.setCancelable(false);
		// In forced-change mode the screen shows its own action bar and hides the account-number
		// row. Context.getDrawable(int) exists only from API 21, so older devices keep the default
		// icon.
		if (Data.Account.forceChangePwd) {
			((LinearLayout) getView().findViewById(R.id.action_bar)).setVisibility(View.VISIBLE);
			TextView pageTitle = (TextView) getView().findViewById(R.id.tv_action_bar);
			ImageView iconRight = (ImageView) getView().findViewById(R.id.imgRightIcon);
			((LinearLayout) getView().findViewById(R.id.accNoLay)).setVisibility(View.INVISIBLE);
			pageTitle.setText(R.string.change_pwd);
			if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				iconRight.setImageDrawable(getActivity().getDrawable(R.drawable.ich_changepassword));
			}
		} else {
			MainActivity.setHeaderTitle(getContext(), 32);
		}
	}

	private void loadData() {
		try {
			// If decryption fails, password stays null and every submit stops at the "Login using
			// your account" alert.
			password = CryptingUtil.decrypt(accountDtls.getPassword());
		} catch (Exception e) {
		}
	}

	private void arrangeUI() {
	}

	private void setListeners() {
		chgReset.setOnClickListener(resetListenr);
		chgSubmit.setOnClickListener(submitListener);
		// The negative button, labelled OK, is the alert's only button.
		chgPwdAlert.setNegativeButton("OK", alertListener);
	}

	private void showAlert(String alert) {
		chgPwdAlert.setMessage(alert);
		chgPwdAlert.show();
	}

	private View.OnClickListener cancelListenr = new View.OnClickListener() {
		public void onClick(View v) {
			dismissDialog();
		}
	};

	private View.OnClickListener resetListenr = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			crntPwd.setText("");
			newPwd.setText("");
			cnfmPwd.setText("");
			crntPwd.requestFocus();
		}
	};

	private DialogInterface.OnClickListener alertListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Acts only after a successful change; after a failure, OK just closes the alert.
			if (chgStats) {
					if (Data.Account.xlargeScreen) {
						try {
							chgStats = false;
							accountDtls.setPassword(CryptingUtil
									.encrypt(newPwdVal));
							Intent intent = new Intent(
									getActivity(),
									AccList_xlarge.class);
							// Needed because the activity is started as a new task from this
							// fragment's host.
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent);
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						Data.Account.fromLogin1 = false;
						try {
							accountDtls.setPassword(CryptingUtil
									.encrypt(newPwdVal));
						} catch (Exception e) {
							e.printStackTrace();
						}
						Login.chgStats = false;
						chgStats = false;
						Intent accountList = new Intent(getContext(),
								MainActivity.class);
						// Set before the activity starts so MainActivity can see it when it
						// launches.
						MainActivity.accountList = true;
						getContext()
								.startActivity(accountList);
					}
			}
		}
	};

	private View.OnClickListener submitListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Checks run in this order: stored password present, all three fields filled, new
			// equals confirm, current equals stored, current differs from new. Example: stored
			// "abc", entries "abc"/"abc"/"abc" pass every earlier check and stop at "cannot be the
			// same".
			crntPwdVal = crntPwd.getText().toString().trim();
			newPwdVal = newPwd.getText().toString().trim();
			cnfmPwdVal = cnfmPwd.getText().toString().trim();
			if (password == null || password.isEmpty()) {
				showAlert("Login using your account to change password.");
				crntPwd.requestFocus();
			}
			else if (crntPwdVal == null || crntPwdVal.trim().length() <= 0) {
				showAlert("Current Password: The required field is empty.");
				crntPwd.requestFocus();
			} else if (newPwdVal == null || newPwdVal.trim().length() <= 0) {
				showAlert("New Password: The required field is empty.");
				newPwd.requestFocus();
			} else if (cnfmPwdVal == null || cnfmPwdVal.trim().length() <= 0) {
				showAlert("Confirm New Password: The required field is empty.");
				cnfmPwd.requestFocus();
			} else if (!newPwdVal.equals(cnfmPwdVal)) {
				showAlert("Confirm New Password:  The new and confirm passwords do not match.");
				cnfmPwd.requestFocus();
			} else if (!crntPwdVal.equals(password)) {
				showAlert("Current Password: Password is incorrect.");
				crntPwd.requestFocus();
			} else if (crntPwdVal.equals(newPwdVal)) {
				showAlert("The current and new passwords cannot be the same");
				newPwd.requestFocus();
			} else {
				Map<String, String> requestParams = new HashMap<String, String>();
				// Uses member 0 when no login mode is set or the mode is "prelogin"; otherwise
				// uses the member at MainActivity.pos. Dashes are removed in every case.
				if (MainActivity.pre_post_login != null) {
					if (MainActivity.pre_post_login
							.equalsIgnoreCase("prelogin"))
						requestParams.put("memberSep", ((AccountMember) accountDtls
								.getMemberList().get(0)).getMemberSep().replace("-", ""));
					else
						requestParams.put("memberSep", ((AccountMember) accountDtls
								.getMemberList().get(MainActivity.pos)).getMemberSep().replace("-", ""));
				} else {
					requestParams.put("memberSep", ((AccountMember) accountDtls.getMemberList()
							.get(0)).getMemberSep().replace("-", ""));
				}
				requestParams.put("OldPassword", crntPwdVal);
				requestParams.put("NewPassword", newPwdVal);
				requestParams.put("Hint", "");

				RequestService changePwdRequest = new RequestService(
						getActivity(), responseListener, "ChangePassword128",
						requestParams, "Change Password", "Please wait...");
				changePwdRequest.execute();
			}
		}
	};
	RequestService.ResponseListener responseListener = new RequestService.ResponseListener() {

		@Override
		public void parseResponse(String result) {
			try {
				// A "Fail" tag or any "<error>" tag means failure. Otherwise success needs the
				// exact "Success" tag; any other reply also counts as failure.
				if (result.contains("<passwordChanged>Fail</passwordChanged>")) {
					chgStats = false;
					return;
				} else if (result.contains("<error>")) {
					chgStats = false;
					return;
				} else {
					chgStats = result.contains("<passwordChanged>Success</passwordChanged>") ? true : false;
					if (!chgStats) {
						return;
					}
				}
			} catch (Exception ex) {
				showAlert("Communication failure with Server.");
				return;
			}

			try {
				// Saves the new password encrypted on success; an encryption failure is ignored
				// silently.
				accountDtls.setPassword(CryptingUtil.encrypt(newPwdVal));
			} catch (Exception e) {
			}
		}

		@Override
		public void onCommunicationFailure() {
			showAlert("Communication failure with Server.");
		}

		@Override
		public void onRequestComplete() {
			// The message comes from chgStats as set in parseResponse.
			String alertMessage = chgStats == true ? "Your password has been changed."
					: "Password change failed.";
			if (chgStats) {
				try {
					String tID1 = AppSharedPreferences.getSharedPreferences(
							getActivity().getApplicationContext())
							.getTouchIDText();
					// Fingerprint data is cleared only when it is enabled and a non-empty token is
					// stored; the message tells the user to register a fingerprint again.
					if (AppSharedPreferences.getSharedPreferences(
							getActivity().getApplicationContext())
							.isTouchIDEnabled()
							&& (tID1 != null && tID1.length() > 0)) {
						alertMessage = "Your password has been changed successfully."
								+ "\n "
								+ "Your Fingerprint token is not relevant anymore, hence register Fingerprint again.";
						AppSharedPreferences.getSharedPreferences(
								getActivity().getApplicationContext())
								.setTouchIdText(""); 
						AppSharedPreferences.getSharedPreferences(
								getActivity().getApplicationContext())
								.setTouchIdAcc("");
						AppSharedPreferences.getSharedPreferences(
								getActivity().getApplicationContext())
								.setTouchIdEnable(false);
						AppSharedPreferences.getSharedPreferences(
								getActivity().getApplicationContext())
								.setTouchIDActive(false);
					}
					showAlert(alertMessage);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				showAlert(alertMessage);
			}
		}
	};
}
