/*
 * onCreate wires the two fields to the submit and reset buttons. Submit trims both inputs and asks
 * Login.validate for an error message. It then either shows that message in a reused dialog or
 * passes the credentials on to Login.authenticate.
 */
package com.seltelor.smartapps.xlarge;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.seltelor.smartapps.Data;
import com.seltelor.smartapps.Login;
import com.seltelor.smartapps.R;
import com.seltelor.smartapps.actvtmangngservs.CountTimer;
import com.seltelor.smartapps.util.Utils;

/**
 * Login screen of an xlarge screen: the phone login (Login.authenticate) on a CountTimer activity,
 * then AccList_xlarge. Its options menu leads to the host settings.
 */
public class Login_xlarge extends CountTimer {

	private EditText userIdVal, passwordVal;
	private Button submit, reset;
	/**
	 * One builder serves every validation error; only its message changes between shows.
	 */
	private AlertDialog.Builder alert;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_xlarge);
		curentInstance = this;
		Data.Account.currentActivity = Data.Account.SCREEN_LOGIN;

		userIdVal = (EditText) findViewById(R.id.loginUserIdVal);
		passwordVal = (EditText) findViewById(R.id.loginPasswordVal);
		submit = (Button) findViewById(R.id.loginSubmit);
		reset = (Button) findViewById(R.id.loginReset);
		alert = new AlertDialog.Builder(this);
		alert.setTitle(Utils.getApplicationName(this));
		// Not cancelable, so the OK button is the only way to close the dialog.
		alert.setCancelable(false);
		alert.setNegativeButton("OK", null);

		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String userId = userIdVal.getText().toString().trim();
				// The password is trimmed too, so leading or trailing spaces never reach
				// validation or authentication.
				String password = passwordVal.getText().toString().trim();
				// A null message means both values passed.
				String msg = Login.validate(userId, password);
				if (msg != null) {
					// Focus goes to the user ID when it was empty, else to the password. For
					// example, an empty ID with any password focuses the ID field.
					alert.setMessage(msg);
					alert.show();
					(userId.length() <= 0 ? userIdVal : passwordVal).requestFocus();
				} else {
					Login.authenticate(Login_xlarge.this, userId, password);
				}
			}
		});
		reset.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				userIdVal.setText("");
				passwordVal.setText("");
				userIdVal.requestFocus();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Set again on resume so it names this activity after another screen was in front.
		curentInstance = this;
	}
}
