/*
 * Lets the user edit the server host, port and HTTPS flag. onCreate fills the fields from
 * AppSharedPreferences. The Set button validates the input and either shows an error dialog or
 * saves all three values, then starts Splash once OK is pressed. Cancel finishes the activity
 * without saving anything.
 */
package com.seltelor.smartapps.xlarge;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.seltelor.smartapps.MenuHostSettings;
import com.seltelor.smartapps.R;
import com.seltelor.smartapps.Splash;
import com.seltelor.smartapps.actvtmangngservs.CountTimer;
import com.seltelor.smartapps.pojo.AppConfig;
import com.seltelor.smartapps.pojo.AppSharedPreferences;

public class MenuHostSettings_xlarge extends CountTimer {

	EditText hostVal, portVal;
	TextView hostLable;
	CheckBox https;
	String hostText1, port;
	SharedPreferences app_Preferences;
	Button sethosButton, cancel;

	private AppConfig appConfig;
	/**
	 * This private field hides the sharedPreferences field inherited from CountTimer, so calls in
	 * this class use the instance fetched in onCreate.
	 */
	private AppSharedPreferences sharedPreferences;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hostsettings);

		appConfig = AppConfig.getAppConfig();
		sharedPreferences = AppSharedPreferences
				.getSharedPreferences(getApplicationContext());
		app_Preferences = PreferenceManager
				.getDefaultSharedPreferences(MenuHostSettings_xlarge.this);
		hostVal = (EditText) this.findViewById(R.id.hostVal1);
		portVal = (EditText) this.findViewById(R.id.portVal);
		sethosButton = (Button) this.findViewById(R.id.set);
		cancel = (Button) this.findViewById(R.id.cancel);
		https = (CheckBox) this.findViewById(R.id.https);

		hostText1 = sharedPreferences.getHost();
		// Concatenating with "" turns the stored port number into text for the field.
		port = "" + sharedPreferences.getPort();

		hostVal.setText(hostText1);
		portVal.setText(port);
		https.setChecked(sharedPreferences.getHttps());

		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		sethosButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Both values are trimmed, so input made only of spaces counts as empty.
				hostText1 = hostVal.getText().toString().trim();
				port = portVal.getText().toString().trim();

				final AlertDialog.Builder builder = new AlertDialog.Builder(
						MenuHostSettings_xlarge.this);

				// Not cancelable, so the dialog closes only through its OK button.
				builder.setCancelable(false);

				if (hostText1.length() <= 0) {
					builder.setMessage("Host Value cannot be empty.");
					builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface arg0,
										int arg1) {
								}
							});
				} else if (port.length() <= 0 || !MenuHostSettings.isValidPort(port)) {
					// An empty port fails before isValidPort is called; the message states the
					// accepted range of 1 to 65535.
					builder.setMessage("Port Value cannot be empty and must be a number from 1 to 65535.");
					builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface arg0,
										int arg1) {
								}
							});
				} else {

					// Saving happens only when both checks pass; Integer.parseInt throws on
					// non-numeric text, so this branch relies on isValidPort having rejected such
					// input.
					sharedPreferences.setHost(hostText1);
					sharedPreferences.setPort(Integer.parseInt(port));
					sharedPreferences.setHttps(https.isChecked());

					builder.setMessage("Host Configured.");
					builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							// Splash starts only after the user acknowledges the saved settings;
							// this activity is not finished here.
							Intent in = new Intent(MenuHostSettings_xlarge.this,
									Splash.class);
							startActivity(in);
						}
					});
				}

				// Each click shows exactly one dialog, with the message and button set by
				// whichever branch ran.
				builder.show();

			}
		});

		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

	}
}
