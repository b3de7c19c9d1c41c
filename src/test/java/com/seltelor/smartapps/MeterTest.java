/*
 * Drives the meter reading and bill estimate screens end to end under Robolectric. Each test logs
 * in through the AppRun rule and waits for the account's balance text. It then reaches a screen
 * through open, which taps the usage category and a caption in the bottom menu and returns the new
 * activity that run.next yields. dial fills the screen's row of digit boxes and text reads a
 * TextView from the fragment that AppRun.screen reports, so both rely on open's wait for the
 * fragment's view. Submits are clicks on the sticky submit button, followed by waits on the type
 * of the fragment shown.
 */
package com.seltelor.smartapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Meter reading and bill estimate, from the bottom menu's usage items, against the stand-in back end. */
@RunWith(RobolectricTestRunner.class)
public class MeterTest {

    /**
     * The rule gives each test its logged-in app, and its next method is how open picks up the
     * activity that each menu tap starts.
     */
    @Rule
    public final AppRun run = new AppRun();

    @Test
    public void submittedReadingIsTheLastReadingOnTheNextVisit() throws Exception {
        Activity main = run.logIn("jsmith", "Passw0rd!");
        // Waiting for the balance 125.40 makes sure the account has loaded before the bottom menu
        // is used.
        AppRun.waitForText(main, "125.40");
        Activity screen = open(main, "Meter Reading", MeterRead.class);
        // The last reading is shown as the reading followed by its date, before any reading has
        // been submitted.
        assertEquals("45210   12/01/26", text(screen, R.id.lastReadingVal));
        // The reading has five characters because the dial row has five boxes, which dial asserts.
        dial(screen, "45390");
        AppRun.screen(screen).getView().findViewById(R.id.btn_sticky_submit).performClick();
        // The submit completes later, so the test waits until the confirmation fragment replaces
        // the reading screen.
        AppRun.waitUntil(() -> AppRun.screen(screen) instanceof MeterReadConf);
        assertEquals("45390", text(screen, R.id.mtrRdngVal));

        // Opening the screen again from the confirmation's activity builds a fresh screen. Its
        // last reading must now start with the submitted 45390 instead of 45210, and only the
        // prefix is compared because the date follows it.
        Activity again = open(screen, "Meter Reading", MeterRead.class);
        assertTrue(text(again, R.id.lastReadingVal).startsWith("45390 "));
    }

    @Test
    public void readingBelowTheLastAsksForOverrideAndIsRefused() throws Exception {
        Activity main = run.logIn("jsmith", "Passw0rd!");
        AppRun.waitForText(main, "125.40");
        Activity screen = open(main, "Meter Reading", MeterRead.class);
        // 45100 is below the last reading 45210, so the first submit only fills editMsg with the
        // range warning and stays on the screen.
        dial(screen, "45100");
        View submit = AppRun.screen(screen).getView().findViewById(R.id.btn_sticky_submit);
        submit.performClick();
        assertTrue(text(screen, R.id.editMsg).startsWith("The reading you entered for Account 1001-1 is not within the range"));
        ((CheckBox) AppRun.screen(screen).getView().findViewById(R.id.override)).setChecked(true);
        // With override checked, the second submit reaches the back end, which refuses the lower
        // reading in a message box while the screen stays MeterRead.
        submit.performClick();
        assertEquals("The reading 45100 is lower than the previous reading 45210.", AppRun.message(AppRun.messageBox()));
        assertTrue(AppRun.screen(screen) instanceof MeterRead);
    }

    @Test
    public void readingWithAnEmptyDialIsRefusedOnBothScreens() throws Exception {
        Activity main = run.logIn("jsmith", "Passw0rd!");
        AppRun.waitForText(main, "125.40");
        Activity screen = open(main, "Meter Reading", MeterRead.class);
        // The trailing space leaves the fifth box empty, which both screens reject as a bad
        // format.
        dial(screen, "4539 ");
        AppRun.screen(screen).getView().findViewById(R.id.btn_sticky_submit).performClick();
        // The box is dismissed here so that the menu can be tapped next, whereas on the estimate
        // screen it is only checked to be shown.
        AppRun.messageBox("Meter Reading: Invalid meter reading format for account.").dismiss();
        assertTrue(AppRun.screen(screen) instanceof MeterRead);

        // open starts from the reading screen's activity, so the estimate comes up in yet another
        // activity.
        Activity estimate = open(screen, "Estimate a Bill", EstimateBill.class);
        dial(estimate, "4539 ");
        AppRun.screen(estimate).getView().findViewById(R.id.btn_sticky_submit).performClick();
        AppRun.messageBox("Meter Reading: Invalid meter reading format for account.");
        assertTrue(AppRun.screen(estimate) instanceof EstimateBill);
    }

    @Test
    public void estimateOfAReadingPricesItsUsage() throws Exception {
        Activity main = run.logIn("jsmith", "Passw0rd!");
        AppRun.waitForText(main, "125.40");
        Activity screen = open(main, "Estimate a Bill", EstimateBill.class);
        dial(screen, "45390");
        AppRun.screen(screen).getView().findViewById(R.id.btn_sticky_submit).performClick();
        AppRun.waitUntil(() -> AppRun.screen(screen) instanceof EstimateBillDtls);
        // Usage 180 is the dialed 45390 less the last reading 45210, and the total 170.61 is the
        // estimate 45.21 plus the prior balance 125.40.
        assertEquals("180", text(screen, R.id.usageVal));
        assertEquals("$45.21", text(screen, R.id.estBilAmtVal)); // 25.00 + 180 kWh x 0.1123
        assertEquals("$125.40", text(screen, R.id.priorBalVal));
        assertEquals("$170.61", text(screen, R.id.totalAmtVal));

        AppRun.screen(screen).getView().findViewById(R.id.btn_sticky_submit).performClick(); // estimate again
        // The wait also requires the dial row to be rebuilt with its five boxes, because the
        // fragment type can be back before its view exists.
        AppRun.waitUntil(() -> AppRun.screen(screen) instanceof EstimateBill && AppRun.screen(screen).getView() != null
                && ((LinearLayout) AppRun.screen(screen).getView().findViewById(R.id.mtrRdBxs)).getChildCount() == 5);
    }

    /** Opens the usage item of the bottom menu; the screen comes up in a new main activity. */
    private Activity open(Activity from, String caption, Class<? extends Fragment> screen) throws Exception {
        // The category tap opens the usage group, and the caption tap then picks the screen within
        // it.
        AppRun.tapMenu(from, "MyUsageCategory");
        AppRun.tapMenu(from, caption);
        Activity next = run.next(from);
        // Both the fragment type and its view are awaited, because dial and text read through
        // getView and would fail on a null view.
        AppRun.waitUntil(() -> screen.isInstance(AppRun.screen(next)) && AppRun.screen(next).getView() != null);
        return next;
    }

    /** Types the reading into the meter's dials, one digit a box; a space leaves its box empty. */
    private static void dial(Activity activity, String reading) {
        // mtrRdBxs holds one EditText per digit of the meter.
        LinearLayout dials = (LinearLayout) AppRun.screen(activity).getView().findViewById(R.id.mtrRdBxs);
        // A reading of the wrong length fails here instead of leaving some boxes unset.
        assertEquals(reading.length(), dials.getChildCount());
        // Each character goes into the box at the same index, and trim turns a space into an empty
        // string, so "4539 " leaves the last box blank.
        for (int i = 0; i < reading.length(); i++) {
            ((EditText) dials.getChildAt(i)).setText(reading.substring(i, i + 1).trim());
        }
    }

    /**
     * Reads the text of a view in the activity's current fragment, and the cast fails if the id is
     * not a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) AppRun.screen(activity).getView().findViewById(id)).getText().toString();
    }
}
