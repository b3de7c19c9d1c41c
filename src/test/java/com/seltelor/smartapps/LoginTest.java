package com.seltelor.smartapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Logging in from the launcher, through the real screens, against the stand-in back end. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Rule
    public final AppRun run = new AppRun();

    @Test
    public void memberWithOneAccountSeesItsBalance() throws Exception {
        Activity main = run.logIn("jsmith", "Passw0rd!");
        assertTrue(main instanceof MainActivity);
        String shown = AppRun.waitForText(main, "125.40");
        assertTrue(shown.contains("1001-1") && shown.contains("JOHN SMITH"));
    }

    @Test
    public void memberWithSeveralAccountsSeesTheActiveOnesAndShowAllAddsTheInactive() throws Exception {
        Activity main = run.logIn("mjones", "Secret#22");
        String shown = AppRun.waitForText(main, "210.15");
        assertTrue(shown.contains("1002-1") && shown.contains("MARY JONES"));
        RecyclerView accounts = (RecyclerView) main.findViewById(R.id.listview);
        // Only the three active accounts are listed at first.
        assertEquals(3, accounts.getAdapter().getItemCount());
        // Scroll so the third row is bound before its text is searched.
        accounts.scrollToPosition(2);
        shown = AppRun.waitForText(main, "18.35");
        assertTrue(shown.contains("1002-3") && shown.contains("JONES WELL PUMP"));

        CheckBox showAll = (CheckBox) main.findViewById(R.id.chkAccount);
        assertTrue(showAll.isShown());
        showAll.performClick();
        // Show All adds the inactive account: 3 + 1 = 4.
        assertEquals(4, accounts.getAdapter().getItemCount());
        accounts.scrollToPosition(3);
        shown = AppRun.waitForText(main, "MARY JONES SHOP");
        assertTrue(shown.contains("1002-4") && shown.contains("INACTIVE"));
    }

    @Test
    public void pastDueAccountShowsItsDisconnectNoticeAndCutoffDate() throws Exception {
        Activity main = run.logIn("mjones", "Secret#22");
        AppRun.waitForText(main, "210.15");
        // The first listed account is the past-due one.
        AppRun.chooseAccount(main, 0);
        String shown = AppRun.waitForText(main, "Your service is scheduled for disconnection for non-payment.");
        // Label and value are shown as separate texts, joined by a newline.
        assertTrue(shown, shown.contains("Cutoff Date\nJanuary 08, 2027"));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        Activity login = run.loginScreen();
        AppRun.submit(login, "jsmith", "wrong");
        assertEquals("Invalid Account Number and/or Password.", AppRun.message(AppRun.messageBox()));
        // A refused login starts no activity; the user stays on the login screen.
        assertEquals(null, org.robolectric.Shadows.shadowOf(login).peekNextStartedActivity());
    }
}
