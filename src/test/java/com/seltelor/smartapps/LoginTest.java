package com.seltelor.smartapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Logging in from the launcher, through the real screens, against the stand-in back end. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun();
    }

    @After
    public void tearDown() {
        run.stop();
    }

    private Activity loginScreen() throws Exception {
        final Activity splash = run.launch();
        AppRun.waitUntil(() -> splash.isFinishing());
        Activity login = run.next(splash);
        AppRun.waitUntil(() -> login.findViewById(R.id.loginSubmit) != null);
        return login;
    }

    private void submit(Activity login, String userId, String password) {
        ((EditText) login.findViewById(R.id.loginUserIdVal)).setText(userId);
        ((EditText) login.findViewById(R.id.loginPasswordVal)).setText(password);
        ((Button) login.findViewById(R.id.loginSubmit)).performClick();
    }

    @Test
    public void memberWithOneAccountSeesItsBalance() throws Exception {
        Activity login = loginScreen();
        submit(login, "jsmith", "Passw0rd!");
        AppRun.waitUntil(() -> org.robolectric.Shadows.shadowOf(login).peekNextStartedActivity() != null);
        Activity main = run.next(login);
        assertTrue(main instanceof MainActivity);
        AppRun.waitUntil(() -> AppRun.texts(main.getWindow().getDecorView()).contains("125.40"));
        System.out.println(AppRun.texts(main.getWindow().getDecorView()));
    }

    @Test
    public void memberWithSeveralAccountsSeesTheList() throws Exception {
        Activity login = loginScreen();
        submit(login, "mjones", "Secret#22");
        AppRun.waitUntil(() -> org.robolectric.Shadows.shadowOf(login).peekNextStartedActivity() != null);
        Activity main = run.next(login);
        String shown = AppRun.waitForText(main, "210.15");
        assertTrue(shown.contains("1002-1") && shown.contains("MARY JONES"));
        RecyclerView accounts = (RecyclerView) main.findViewById(R.id.listview);
        assertEquals(3, accounts.getAdapter().getItemCount());
        accounts.scrollToPosition(2);
        shown = AppRun.waitForText(main, "18.35");
        assertTrue(shown.contains("1002-3") && shown.contains("JONES WELL PUMP"));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        Activity login = loginScreen();
        submit(login, "jsmith", "wrong");
        AppRun.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println(((TextView) alert.findViewById(android.R.id.message)).getText());
        assertEquals(null, org.robolectric.Shadows.shadowOf(login).peekNextStartedActivity());
    }
}
