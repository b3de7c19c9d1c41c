/*
 * Drives the app under Robolectric through the AppRun rule. Each test logs in, moves through the
 * bottom menu and asserts on the text that screens and message boxes show. The arrangement test
 * creates an arrangement, confirms it, then reads it back in the list and the schedule. It then
 * checks that a second arrangement is refused, and that three screens show a failure box once
 * run.backEnd.stop() is called. The two pledge tests share viewPledges, which opens View Pledges
 * for one of the second login's accounts.
 */
package com.seltelor.smartapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Payment arrangements (create one, then see it in the list and its schedule) and pledges. */
@RunWith(RobolectricTestRunner.class)
public class ArrangementsTest {

    /**
     * JUnit builds a new test instance for each test, so each test gets its own AppRun, whose back
     * end that test alone may stop.
     */
    @Rule
    public final AppRun run = new AppRun();

    @Test
    public void createdArrangementShowsInTheList() throws Exception {
        Activity main = run.logIn("jsmith", "Passw0rd!");
        // Waiting for the amount makes sure the account screen has loaded before the menu is
        // tapped.
        AppRun.waitForText(main, "125.40");
        AppRun.tapMenu(main, "PaymentsCategory");
        AppRun.tapMenu(main, "Payment Arrangement");
        AppRun.waitForText(main, "Total Arrangement Amount");
        // The first submit leads to a screen showing the e-mail address; it must also show 300, $
        // 125.40 and 41.80, which is a third of 125.40.
        main.findViewById(R.id.btn_sticky_submit).performClick();
        String shown = AppRun.waitForText(main, "jsmith@example.com");
        assertTrue(shown.contains("300") && shown.contains("$ 125.40") && shown.contains("41.80"));

        main.findViewById(R.id.btn_sticky_submit).performClick();
        AlertDialog sent = AppRun.messageBox();
        assertEquals("The arrangement details have been sent to jsmith@example.com.", AppRun.message(sent));
        // The negative button closes the box, after which the account screen shows the amount
        // again.
        sent.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppRun.waitForText(main, "125.40");

        AppRun.tapMenu(main, "PaymentsCategory");
        AppRun.tapMenu(main, "View Arrangements");
        shown = AppRun.waitForText(main, "300");
        assertTrue(shown.contains("Open") && shown.contains("125.40") && shown.contains("41.80"));
        // Tapping the number opens the schedule, which lists 41.80 and its double, 83.60; its
        // submit leads back to the list, detected when numberVal exists again.
        main.findViewById(R.id.numberVal).performClick();
        shown = AppRun.waitForText(main, "Return");
        assertTrue(shown.contains("300") && shown.contains("41.80") && shown.contains("83.60"));
        main.findViewById(R.id.btn_sticky_submit).performClick();
        AppRun.waitUntil(() -> main.findViewById(R.id.numberVal) != null);

        // a second one for the same account is refused with the server's message
        AppRun.tapMenu(main, "PaymentsCategory");
        AppRun.tapMenu(main, "Payment Arrangement");
        // The arrangement made above is still open, so the server refuses a new one and the app
        // shows the server's message unchanged.
        assertEquals("This account already has an active payment arrangement.", AppRun.message(AppRun.messageBox()));

        // with the server out of reach, the arrangement's details, the list and a new arrangement each say so
        AppRun.messageBox().dismiss();
        AppRun.tapMenu(main, "View Arrangements");
        AppRun.waitForText(main, "300");
        // The list is loaded while the server is up, so the tap on the row is the first call to
        // fail.
        run.backEnd.stop();
        main.findViewById(R.id.numberVal).performClick();
        // Each failure box is dismissed before the next tap, so the box that follows belongs to
        // the next screen.
        AppRun.messageBox("Communication failure with Server.").dismiss();
        AppRun.tapMenu(main, "PaymentsCategory");
        AppRun.tapMenu(main, "View Arrangements");
        AppRun.messageBox("Communication failure with Server.").dismiss();
        AppRun.tapMenu(main, "Payment Arrangement");
        AppRun.messageBox("Communication failure with Server.");
    }

    @Test
    public void pledgeOnAPastDueAccountShows() throws Exception {
        Activity pledges = viewPledges(0, "40.00");
        String shown = AppRun.waitForText(pledges, "501");
        // The past-due account has pledges, so the empty-list text must not appear.
        assertFalse(shown.contains("No pledges exist for this account."));
        assertTrue(shown.contains("1002-1") && shown.contains("Paid") && shown.contains("$ 50.00"));
        pledges.findViewById(R.id.pledgeNbr).performClick();
        // Tapping the pledge number opens a dialog rather than a screen, so the latest shown
        // dialog is read.
        AppRun.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        shown = AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The dialog text is passed as the failure message, so a miss reports what the dialog
        // held.
        assertTrue(shown, shown.contains("Community Action Agency") && shown.contains("CA-2026-77"));

        // with the server out of reach, View Pledges says so
        ShadowDialog.getLatestDialog().dismiss();
        run.backEnd.stop();
        AppRun.tapMenu(pledges, "MyAccountCategory");
        AppRun.tapMenu(pledges, "View Pledges");
        AppRun.messageBox("Communication failure with Server.");
    }

    @Test
    public void accountWithoutPledgesSaysSo() throws Exception {
        // The same login's second account has no pledges, so only the empty-list text is awaited.
        AppRun.waitForText(viewPledges(1, "64.80"), "No pledges exist for this account.");
    }

    /** As mjones, picks the account card at the index (its screen shows the text), then View Pledges from the bottom menu. */
    private Activity viewPledges(int account, String shownOnAccount) throws Exception {
        Activity main = run.logIn("mjones", "Secret#22");
        AppRun.waitForText(main, "210.15");
        AppRun.chooseAccount(main, account);
        AppRun.waitForText(main, shownOnAccount);
        AppRun.tapMenu(main, "MyAccountCategory");
        AppRun.tapMenu(main, "View Pledges");
        // Callers get the screen that View Pledges started, not the main one.
        return run.next(main);
    }

}
