/*
 * Handles push callbacks from Firebase Cloud Messaging. A new token goes to shared preferences,
 * where Splash reads it back at the next start, and to Data.Account.fcmToken for the running
 * session. Each data message's "message" entry becomes a notification.
 */
package com.seltelor.smartapps;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.seltelor.smartapps.pojo.AppSharedPreferences;
import com.seltelor.smartapps.util.Utils;
import com.seltelor.smartapps.xlarge.NotificationBar_xlarge;

/**
 * Push messages (Firebase Cloud Messaging): keeps this device's token, which the login and the device
 * registration send as NotifyId, and posts each message as a notification that opens NotificationBar.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

	private static final String CHANNEL_ID = "messages";

	@Override
	public void onNewToken(String token) {
		AppSharedPreferences.getSharedPreferences(getApplicationContext()).setFCM_Token(token);
		Data.Account.fcmToken = token;
	}

	@Override
	public void onMessageReceived(RemoteMessage remoteMessage) {
		// Null when the data payload has no "message" entry; it is passed on unchanged as both the
		// extra and the notification text.
		String message = remoteMessage.getData().get("message");
		// the service may run before Splash has classified the device
		Intent intent = new Intent(this, Splash.isXlargeScreen(this) ? NotificationBar_xlarge.class : NotificationBar.class);
		intent.putExtra(Data.Account.fcmMsgKey, message);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent open = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// Re-creating a channel with an existing id adds no second channel, so doing it for
			// every message is allowed.
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
					Utils.getApplicationName(this), NotificationManager.IMPORTANCE_DEFAULT));
		}
		// The current time in milliseconds, cast to int, is the notification id. Messages arriving
		// at different moments normally get separate notifications instead of replacing one
		// another.
		manager.notify((int) System.currentTimeMillis(), new NotificationCompat.Builder(this, CHANNEL_ID)
				.setSmallIcon(R.drawable.ic_alerts_72x72)
				.setContentTitle(Utils.getApplicationName(this))
				.setContentText(message)
				.setAutoCancel(true)
				.setContentIntent(open)
				.build());
	}
}
