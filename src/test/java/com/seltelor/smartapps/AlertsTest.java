/*
 * Each test logs in and waits for 125.40 to show. It reaches the alerts screens through AppRun's
 * menu helpers, changes settings and saves, then opens the screen again to check that the change
 * came back. Helpers idle the main looper after each tap, since the screens react through posted
 * work. okDialog reads the confirmation and dismisses it.
 */
package com.seltelor.smartapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.seltelor.smartapps.util.SwitchView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Alerts and devices, reached from the bottom menu through the real screens, against the stand-in back end. */
@RunWith(RobolectricTestRunner.class)
public class AlertsTest {

    /**
     * Its logIn gives the activity that every helper here works on.
     */
    @Rule
    public final AppRun run = new AppRun();

    /**
     * Changes the provider, one criterion and one channel in a single save; each must come back on
     * a new visit.
     */
    @Test
    public void savedAlertIsWhatTheNextVisitShows() throws Exception {
        Activity main = run.logIn("jsmith", "Passw0rd!");
        AppRun.waitForText(main, "125.40");
        View screen = openAlerts(main);
        select((Spinner) screen.findViewById(R.id.spinnerProvider), "Verizon");
        tapAlert(main, screen, "Due Date Reminder");
        Spinner days = (Spinner) screen.findViewById(R.id.spinnerCriteriaSingle);
        // 3 is the preset value; the test changes it to 5 and expects 5 on the next visit.
        assertEquals("3", days.getSelectedItem());
        select(days, "5");
        tapAlert(main, screen, "Past Due Alert");
        assertTrue(((SwitchView) screen.findViewById(R.id.emailswitch)).isChecked());
        assertFalse(((SwitchView) screen.findViewById(R.id.pushswitch)).isChecked());
        // Only push is toggled, so after saving, email should still be on and push now on too.
        screen.findViewById(R.id.pushswitch).performClick();
        screen.findViewById(R.id.btn_sticky_submit).performClick();
        assertEquals("Your alert subscriptions have been saved.", okDialog());

        // openAlerts navigates through the menu again, so these values come from what the save
        // stored, not from views already shown.
        screen = openAlerts(main);
        assertEquals("Verizon", ((Spinner) screen.findViewById(R.id.spinnerProvider)).getSelectedItem());
        tapAlert(main, screen, "Past Due Alert");
        assertTrue(((SwitchView) screen.findViewById(R.id.emailswitch)).isChecked());
        assertTrue(((SwitchView) screen.findViewById(R.id.pushswitch)).isChecked());
        tapAlert(main, screen, "Due Date Reminder");
        assertEquals("5", ((Spinner) screen.findViewById(R.id.spinnerCriteriaSingle)).getSelectedItem());
    }

    /**
     * Rows on the Configure screen use checkboxes; only email is ticked, so push must stay off.
     */
    @Test
    public void configuredChannelIsCheckedOnTheNextVisit() throws Exception {
        Activity main = run.logIn("jsmith", "Passw0rd!");
        AppRun.waitForText(main, "125.40");
        View row = configureRow(main, openAlerts(main), "Payment Confirmation");
        assertFalse(((CheckBox) row.findViewById(R.id.cfgEmail)).isChecked());
        row.findViewById(R.id.cfgEmail).performClick();
        // Looked up on the current screen, which is Configure after configureRow.
        AppRun.screen(main).getView().findViewById(R.id.btn_sticky_submit).performClick();
        assertEquals("Your alert subscriptions have been saved.", okDialog());

        row = configureRow(main, openAlerts(main), "Payment Confirmation");
        assertTrue(((CheckBox) row.findViewById(R.id.cfgEmail)).isChecked());
        assertFalse(((CheckBox) row.findViewById(R.id.cfgPush)).isChecked());
    }

    /** Presses Configure on the alerts screen; the row of the alert there. */
    private static View configureRow(Activity main, View alerts, String header) throws Exception {
        // This button opens Configure. The wait covers both the screen change and its view
        // existing before the rows are read.
        alerts.findViewById(R.id.btn_sticky_cancel).performClick();
        AppRun.waitUntil(() -> AppRun.screen(main) instanceof MyAlertConfigure && AppRun.screen(main).getView() != null);
        LinearLayout rows = (LinearLayout) AppRun.screen(main).getView().findViewById(R.id.configList);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (header.equals(((TextView) rows.getChildAt(i).findViewById(R.id.cfgAlertName)).getText().toString())) {
                return rows.getChildAt(i);
            }
        }
        // The message lists the texts found, to show which alerts did appear.
        throw new AssertionError("no alert '" + header + "' in " + AppRun.texts(rows));
    }

    @Test
    public void registeredDeviceIsListedOnTheNextVisit() throws Exception {
        // Registers the phone, then on a new visit expects its name listed and the notify switch
        // turned on.
        Activity main = registerThisPhone("Johns Phone");
        View screen = openAlerts(main);
        AppRun.waitForText(main, "Johns Phone");
        // the switch follows the device's status, which comes in its own call
        AppRun.waitUntil(() -> ((SwitchView) screen.findViewById(R.id.enableNotify)).isChecked());
    }

    /** Logs in, and turns notifications on in the alerts screen, naming this phone. */
    private Activity registerThisPhone(String name) throws Exception {
        AppRun.device("5a1e0c0ffee01001", "fcm-token-1001");
        Activity main = run.logIn("jsmith", "Passw0rd!");
        AppRun.waitForText(main, "125.40");
        View screen = openAlerts(main);
        SwitchView notify = (SwitchView) screen.findViewById(R.id.enableNotify);
        AppRun.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing()); // the device's status is in
        // performClick toggles the SwitchView as a user change, so its listener fires and opens
        // the naming dialog.
        notify.performClick();
        // Runs the posted fragment transaction so the dialog can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment named = (DialogFragment) ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("dialog");
        View dialog = named.getView();
        ((EditText) dialog.findViewById(R.id.device_id_val)).setText(name);
        dialog.findViewById(R.id.devOk).performClick();
        assertEquals("Successfully Registered.", okDialog());
        AppRun.waitForText(main, name);
        assertTrue(notify.isChecked());
        return main;
    }

    private View openAlerts(Activity main) throws Exception {
        AppRun.tapMenu(main, "MyAlertsCategory");
        AppRun.tapMenu(main, "Alerts");
        // Waits for MyAlert and a known alert header, so callers get a view with the list filled.
        AppRun.waitUntil(() -> AppRun.screen(main) instanceof MyAlert);
        AppRun.waitForText(main, "Due Date Reminder");
        return AppRun.screen(main).getView();
    }

    /** Taps the alert's row in the list of alerts. */
    private static void tapAlert(Activity main, View screen, String header) throws Exception {
        // Only rows the RecyclerView has laid out are searched, so the header must be among the
        // rows shown.
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.alertlist);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (header.equals(((TextView) row.findViewById(R.id.lblalertname)).getText().toString())) {
                row.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no alert '" + header + "' in " + AppRun.texts(list));
    }

    /**
     * Items are matched with equals against the text. idle lets the selection listener run before
     * the next step.
     */
    private static void select(Spinner spinner, String item) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (item.equals(spinner.getItemAtPosition(i))) {
                spinner.setSelection(i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no '" + item + "' to select");
    }

    /** The message of the dialog now shown, which is then closed with its OK button. */
    private static String okDialog() throws Exception {
        // The message is read first; the positive button then closes the dialog and idle lets the
        // app act on it.
        AlertDialog dialog = AppRun.messageBox();
        String message = AppRun.message(dialog);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return message;
    }
}
