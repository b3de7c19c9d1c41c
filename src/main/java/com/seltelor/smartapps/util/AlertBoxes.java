/*
 * Shows modal message boxes through one private builder that sets the app name as title, the
 * message and setCancelable(false). The plain methods add a neutral OK. The others add OK and
 * Cancel handlers that start an intent or open a URL, or, for payment confirmations, run
 * OnProgrsBakgrndProcess with the caller's values. Nothing is stored between calls: each call
 * builds and shows a new dialog on the context it is given.
 */
package com.seltelor.smartapps.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.seltelor.smartapps.pojo.AppSettingsPOJO;

import java.util.HashMap;

/**
 * The app's message boxes: each shows an AlertDialog titled with the app name.
 */
public class AlertBoxes {

	/**
	 * Not cancellable, so the back key cannot close the box; every caller adds at least one button
	 * so the user can leave.
	 */
	private AlertDialog.Builder builder(Context context, String message) {
		AlertDialog.Builder alertbox = new AlertDialog.Builder(context);
		alertbox.setTitle(Utils.getApplicationName(context));
		alertbox.setMessage(message);
		alertbox.setCancelable(false);
		return alertbox;
	}

	public void alertUtil(Context context, String message) {
		// A null click listener still closes the box when OK is pressed.
		builder(context, message).setNeutralButton("OK", null).show();
	}

	public void alertUtilWtLisner(Context context, String message, DialogInterface.OnClickListener okListener) {
		builder(context, message).setNeutralButton("OK", okListener).show();
	}

	/** OK starts okIntent (when given); with showCancel a Cancel button starts cancelIntent (when given). */
	public void alertUtilOKCancel(final Context context, String message, final Intent okIntent,
			final Intent cancelIntent, boolean showCancel) {
		AlertDialog.Builder alertbox = builder(context, message);
		alertbox.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// With a null okIntent, OK only closes the box.
				if (okIntent != null)
					context.startActivity(okIntent);
			}
		});
		// Without showCancel the box offers OK alone.
		if (showCancel) {
			alertbox.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (cancelIntent != null)
						context.startActivity(cancelIntent);
				}
			});
		}
		alertbox.show();
	}

	public void ntwrkFlrAlert(Context context) {
		alertUtil(context, "Network failure. Please check your network connection and try again.");
	}

	public void bppMntnsAlert(Context context) {
		alertUtil(context, "System Maintenance is being performed.");
	}

	public void showPastDueMesage(Context context) {
		// The text is read from AppSettingsPOJO at each call.
		alertUtil(context, AppSettingsPOJO.getAppSetings().getPastDueMsg());
	}

	public void showPermissionAlert(Context context) {
		alertUtil(context, "Permission denied. Please allow the permission in the app settings to use this feature.");
	}

	public void showSSLErrorAlert(String url, Context context) {
		// With no dialog to close, OK only opens the URL and Cancel only closes this box.
		showSSLErrorAlert(url, context, null);
	}

	/** Offers to open a page whose certificate failed in the browser; closes the page's dialog. */
	public void showSSLErrorAlert(final String url, final Context context, final Dialog dialog) {
		AlertDialog.Builder alertbox = builder(context,
				"The security certificate of this page could not be verified. Do you want to open it in the browser?");
		alertbox.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface d, int which) {
				// The caller's dialog is dismissed whichever button is chosen, if it is still
				// showing.
				if (dialog != null && dialog.isShowing())
					dialog.dismiss();
				// The URL is handed to Uri.parse and ACTION_VIEW as given, with no checks.
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			}
		});
		alertbox.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface d, int which) {
				if (dialog != null && dialog.isShowing())
					dialog.dismiss();
			}
		});
		alertbox.show();
	}

	/** Prepay account with a payment label, or nothing due: confirms, then goes on to the payment. */
	public void chargealert1(Context context, HashMap<String, Object> intntValues) {
		continueToPayment(context, intntValues, "Do you want to make a payment on this prepay account?");
	}

	/** Amount due: confirms the amount, then goes on to the payment. */
	public void chargealert2(Context context, HashMap<String, Object> intntValues) {
		// intntValues must hold Amount; its value is joined in as text, so 12.5 shows as $12.5 and
		// a missing key as $null.
		continueToPayment(context, intntValues, "Amount due: $" + intntValues.get("Amount")
				+ ". Do you want to make a payment?");
	}

	/** Prepay account with a balance due: the minimum payment is the balance. */
	public void MinPayPPMAlert(Context context, HashMap<String, Object> intntValues) {
		continueToPayment(context, intntValues, "The minimum payment for this prepay account is $"
				+ intntValues.get("Amount") + ". Do you want to make a payment?");
	}

	/** Nothing due: asks whether to pay anyway. */
	public void CheckStatusToContinue(Context context, HashMap<String, Object> intntValues) {
		continueToPayment(context, intntValues, "There is no amount due on this account. Do you want to continue?");
	}

	/**
	 * OK runs OnProgrsBakgrndProcess with the caller's map; Cancel has a null listener, so it only
	 * closes the box and nothing runs.
	 */
	private void continueToPayment(final Context context, final HashMap<String, Object> intntValues, String message) {
		AlertDialog.Builder alertbox = builder(context, message);
		alertbox.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// 0l is a long literal, boxed to Long for execute.
				new OnProgrsBakgrndProcess(context, intntValues).execute(0l);
			}
		});
		alertbox.setNegativeButton("Cancel", null);
		alertbox.show();
	}
}
