/*
 * Stand-in for Firebase Cloud Messaging's service (com.google.firebase:firebase-messaging, not served by the package
 * registry here): only the members the app overrides. On a device, Google Play services starts the app's subclass
 * (declared with the com.google.firebase.MESSAGING_EVENT intent filter) and hands it each new token and message.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    /** A new registration token for this app on this device. */
    public void onNewToken(String token) {
    }

    /** A message sent to this device. */
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
