/*
 * Reports an outage for the logged-in account, then tries a second report and checks that it is
 * refused. openReportOutage navigates the services menu inside the main activity itself and
 * returns the report fragment's view. okDialog reads and closes whichever message box the submit
 * raised. It then runs the main looper so the app reacts to the button before the test goes on.
 */
package com.seltelor.smartapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Reporting an outage from the bottom menu, against the stand-in back end. */
@RunWith(RobolectricTestRunner.class)
public class OutageTest {

    @Rule
    public final AppRun run = new AppRun();

    @Test
    public void reportedOutageShowsOnTheAccountAndIsNotTakenTwice() throws Exception {
        Activity main = run.logIn("jsmith", "Passw0rd!");
        AppRun.waitForText(main, "125.40");
        View screen = openReportOutage(main);
        // AppRun.texts joins the texts of the view tree, which must include the account's service
        // address.
        assertTrue(AppRun.texts(screen).contains("101 Main St, Springfield, IL 62701"));
        ((EditText) screen.findViewById(R.id.outagePhone1)).setText("555");
        ((EditText) screen.findViewById(R.id.outagePhone2)).setText("201");
        ((EditText) screen.findViewById(R.id.outagePhone3)).setText("1001");
        ((EditText) screen.findViewById(R.id.outageComments)).setText("Lights out on Main St");
        ((CheckBox) screen.findViewById(R.id.outageConfirmed)).setChecked(true);
        // The phone number is split across three boxes, and the confirmation box is checked before
        // the report is sent.
        screen.findViewById(R.id.btn_sticky_submit).performClick();
        String reported = okDialog();
        assertTrue(reported, reported.startsWith("Your outage report for account 1001-1 has been received."));
        // After the dialog closes the app returns to AccountInfo, whose outage section must become
        // shown. The null check comes first because the layout can be missing while the view is
        // built.
        AppRun.waitUntil(() -> AppRun.screen(main) instanceof AccountInfo
                && AppRun.screen(main).getView().findViewById(R.id.outageLay) != null
                && AppRun.screen(main).getView().findViewById(R.id.outageLay).isShown());

        // The second report is submitted without filling the form and gets the already-reported
        // message.
        screen = openReportOutage(main);
        screen.findViewById(R.id.btn_sticky_submit).performClick();
        assertEquals("An outage has already been reported for account 1001-1. Crews have been notified.", okDialog());
    }

    private View openReportOutage(Activity main) throws Exception {
        AppRun.tapMenu(main, "ServicesCategory");
        AppRun.tapMenu(main, "Report an Outage");
        AppRun.waitUntil(() -> AppRun.screen(main) instanceof ReportOutage && AppRun.screen(main).getView() != null);
        return AppRun.screen(main).getView();
    }

    /** The message of the dialog now shown, which is then closed with its button. */
    private static String okDialog() throws Exception {
        AlertDialog dialog = AppRun.messageBox();
        String message = AppRun.message(dialog);
        View ok = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // Falls back to the neutral button when there is no visible positive one, so either kind
        // of dialog can be closed.
        if (ok == null || ok.getVisibility() != View.VISIBLE) {
            ok = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
        }
        ok.performClick();
        // Idling the main looper runs the work that the click posted, such as returning to
        // AccountInfo.
        shadowOf(Looper.getMainLooper()).idle();
        return message;
    }
}
