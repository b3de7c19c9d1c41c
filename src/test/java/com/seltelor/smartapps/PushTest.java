/*
 * Drives the app's push-message service directly. It resolves the service class that the app's
 * package declares for the messaging-event action, builds it with Robolectric, and calls its
 * callbacks the way the platform would. One test feeds a new token, then checks that the login
 * that follows leaves the same token in Data.Account.fcmToken. The other feeds a data message,
 * fires the content intent of the posted notification, and checks the screen that this starts.
 * JUnit makes a new test instance for each test, so each test gets its own AppRun rule.
 */
package com.seltelor.smartapps;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.widget.TextView;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Push messages, handed to the messaging service that the manifest declares, as Google Play services hands them. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Rule
    public final AppRun run = new AppRun();

    @Test
    public void newTokenIsTheOneTheNextLoginSends() throws Exception {
        // The token is handed over before any login, so the login that runs next is the one whose
        // state the assertion reads.
        messagingService().onNewToken("fcm-token-77");
        // Waiting for the balance 125.40 means the login round trip has finished before the token
        // is checked.
        AppRun.waitForText(run.logIn("jsmith", "Passw0rd!"), "125.40");
        assertEquals("fcm-token-77", Data.Account.fcmToken);
    }

    @Test
    public void messageIsPostedAndItsTapShowsTheText() throws Exception {
        Bundle data = new Bundle();
        data.putString("message", "Planned outage on Oak Ave tonight.");
        // The only data key is "message", and its value is what the test expects to see later as
        // the label text.
        messagingService().onMessageReceived(new RemoteMessage(data));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Index 0 takes the first notification the shadow manager recorded during this test.
        Notification posted = shadowOf(manager).getAllNotifications().get(0);
        // Sending the PendingIntent acts as the user's tap on the notification.
        posted.contentIntent.send();
        Activity shown = run.started();
        assertEquals(NotificationBar.class, shown.getClass());
        assertEquals("Planned outage on Oak Ave tonight.", ((TextView) shown.findViewById(R.id.label)).getText().toString());
    }

    private static FirebaseMessagingService messagingService() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The lookup is by action and limited to the app's own package, so no class is named here.
        // If nothing is declared, resolveService returns null and the next line throws
        // NullPointerException.
        ResolveInfo declared = app.getPackageManager().resolveService(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()), 0);
        // asSubclass throws ClassCastException if the declared class does not extend
        // FirebaseMessagingService.
        return Robolectric.setupService(Class.forName(declared.serviceInfo.name).asSubclass(FirebaseMessagingService.class));
    }
}
