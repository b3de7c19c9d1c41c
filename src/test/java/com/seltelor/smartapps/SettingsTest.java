/*
 * Runs the settings flows end to end through the app's screens with the AppRun rule. Each test
 * logs in, walks the bottom menu by item key, fills fields, taps buttons and confirms message
 * boxes. It then proves that the change took effect by logging in again and waiting for a known
 * balance. The host test works the other way round: it points the app at a port with no listener
 * and repairs the setting through MenuHostSettings. signOut and ok are the shared steps; ok is
 * static and package-visible.
 */
package com.seltelor.smartapps;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.seltelor.smartapps.dialog.ChangePasswordDialog;
import com.seltelor.smartapps.dialog.UserIdFragment;
import com.seltelor.smartapps.pojo.AppSharedPreferences;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import standin.BackEnd;

/** The member's settings from the bottom menu: password, user id, host; and signing out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Rule
    public final AppRun run = new AppRun();

    @Test
    public void changedPasswordIsTheOneTheNextLoginNeeds() throws Exception {
        // 125.40 is the balance these tests expect for jsmith, so waiting on it means the account
        // data has loaded.
        Activity main = run.logIn("jsmith", "Passw0rd!");
        AppRun.waitForText(main, "125.40");
        // The category is opened first, and then its ChangePwd item is picked.
        AppRun.menu(main, "MyAccountCategory");
        AppRun.menu(main, "ChangePwd");
        // Change Password runs in its own activity, so the started one is taken from the rule
        // instead of reusing main.
        Activity change = run.started();
        AppRun.waitUntil(() -> AppRun.screen(change) instanceof ChangePasswordDialog);
        // Settling after the wait lets the dialog's views attach before they are looked up.
        AppRun.settle();
        ((EditText) change.findViewById(R.id.currentpassword)).setText("Passw0rd!");
        ((EditText) change.findViewById(R.id.newpassword)).setText("N3wSecret!");
        ((EditText) change.findViewById(R.id.confirmpassword)).setText("N3wSecret!");
        // All three fields are filled before submit, with the new and confirm values identical.
        AppRun.click(change, R.id.submit);
        // ok fails with AssertionError if the box carries no visible OK button.
        ok(AppRun.messageBox("Your password has been changed."));
        Activity accounts = run.started();

        // Signing out and back in with N3wSecret! is the real check: reaching 125.40 shows the new
        // password was accepted.
        Activity login = signOut(accounts);
        AppRun.submit(login, "jsmith", "N3wSecret!");
        AppRun.waitForText(run.next(login), "125.40");
    }

    @Test
    public void newUserIdIsTheOneTheNextLoginTakes() throws Exception {
        Activity main = run.logIn("jsmith", "Passw0rd!");
        AppRun.waitForText(main, "125.40");
        AppRun.menu(main, "MyAccountCategory");
        AppRun.menu(main, "CreateUserId");
        // The user id form is a fragment inside main, not a new activity, so its fields are filled
        // through main.
        AppRun.waitUntil(() -> AppRun.screen(main) instanceof UserIdFragment);
        AppRun.settle();
        ((EditText) main.findViewById(R.id.user_id)).setText("johnsmith");
        ((EditText) main.findViewById(R.id.firstname)).setText("John");
        ((EditText) main.findViewById(R.id.lastname)).setText("Smith");
        AppRun.click(main, R.id.submit);
        ok(AppRun.messageBox("Your user id has been changed to johnsmith."));
        // Waiting for AccountInfo means the app has returned from the form before sign-out is
        // picked from main's menu.
        AppRun.waitUntil(() -> AppRun.screen(main) instanceof AccountInfo);

        Activity login = signOut(main);
        // The new id must log in with the unchanged password.
        AppRun.submit(login, "johnsmith", "Passw0rd!");
        AppRun.waitForText(run.next(login), "125.40");
    }

    @Test
    public void timedOutAfterAnEmptyPaymentHistoryTheNextLoginShowsTheAccounts() throws Exception {
        // Account 1003 is the login whose payment history is empty, which is what brings up the
        // no-records box.
        Activity main = run.logIn("1003", "Welcome1!");
        AppRun.waitForText(main, "47.60");
        AppRun.menu(main, "PaymentsCategory");
        AppRun.menu(main, "PaymentHist");
        ok(AppRun.messageBox("No records exist for the account."));
        // idleFor advances the main looper's clock by ten minutes and runs everything posted
        // within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10)); // the session times out
        // The next login is made as jsmith, so reaching 125.40 rather than 1003's 47.60 shows the
        // new login's accounts are the ones shown.
        Activity login = run.loginScreen(run.started());
        AppRun.submit(login, "jsmith", "Passw0rd!");
        AppRun.waitForText(run.next(login), "125.40");
    }

    /**
     * Host settings: every menu entry to the screen is gated by AppConfig.getHostSettingVisible(), which this build keeps
     * false, so the screen is opened here as its menu item opens it. The app starts pointed at a host where nothing answers.
     */
    @Test
    public void savedHostIsTheOneTheAppThenUses() throws Exception {
        // Starting a BackEnd and stopping it at once leaves gone.port() as a port with nothing
        // listening.
        BackEnd gone = BackEnd.start(0);
        gone.stop();
        // The port is saved before launch, so the app's first requests fail and raise the
        // network-failure box.
        AppSharedPreferences.getSharedPreferences(RuntimeEnvironment.getApplication()).setPort(gone.port());
        Activity first = run.launch();
        AppRun.messageBox("Network failure.");
        // setup() runs create, start and resume, so the host and port fields exist before they are
        // filled.
        Activity settings = Robolectric.buildActivity(MenuHostSettings.class,
                new Intent(first, MenuHostSettings.class)).setup().get();
        ((EditText) settings.findViewById(R.id.hostVal1)).setText("127.0.0.1");
        ((EditText) settings.findViewById(R.id.portVal)).setText("80a");
        // "80a" is not a number, so the port check rejects it with a message giving the allowed
        // range of 1 to 65535.
        settings.findViewById(R.id.set).performClick();
        ok(AppRun.messageBox("Port Value cannot be empty and must be a number from 1 to 65535."));
        ((EditText) settings.findViewById(R.id.portVal)).setText("" + run.backEnd.port());
        // The second attempt uses the port of the rule's running BackEnd.
        settings.findViewById(R.id.set).performClick();
        ok(AppRun.messageBox("Host Configured."));

        // Reaching 125.40 after this login shows that requests now go to the saved host and port.
        Activity login = run.loginScreen(run.started());
        AppRun.submit(login, "jsmith", "Passw0rd!");
        AppRun.waitForText(run.started(), "125.40");
    }

    /** Signs out from the bottom menu; the login screen that follows. */
    private Activity signOut(Activity shown) throws Exception {
        AppRun.menu(shown, "SignOut");
        // loginScreen is given the activity that the sign-out started.
        Activity login = run.loginScreen(run.started());
        return login;
    }

    /** Taps the alert's OK button, whichever of its buttons carries it. */
    static void ok(AlertDialog alert) {
        // All three button slots are tried, and the first visible button labelled OK (ignoring
        // case) is clicked.
        for (int which : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL}) {
            Button button = alert.getButton(which);
            if (button != null && button.getVisibility() == View.VISIBLE && button.getText().toString().equalsIgnoreCase("OK")) {
                button.performClick();
                return;
            }
        }
        // A missing OK fails the test at this alert instead of letting it go on with the box still
        // open.
        throw new AssertionError("no OK button");
    }
}
