package com.seltelor.smartapps;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** What the login screen's bottom menu offers before anyone logs in. */
@RunWith(RobolectricTestRunner.class)
public class PreLoginTest {

    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun();
    }

    @After
    public void tearDown() {
        run.stop();
    }

    @Test
    public void forgotPasswordSendsTheHint() throws Exception {
        Activity login = run.loginScreen();
        AppRun.menu(login, "ForgotPassword");
        AppRun.waitUntil(() -> AppRun.screen(login) instanceof ForgotPassword);
        ((EditText) login.findViewById(R.id.fgtActNoVal)).setText("1001");
        ((EditText) login.findViewById(R.id.fgtTelVal)).setText("5552011001");
        AppRun.click(login, R.id.fgtSubmit);
        alert("Your Online Password Hint has been emailed to the email address provided at the time of enrollment");
    }

    /** Waits for the alert that shows the message. */
    static AlertDialog alert(String message) throws Exception {
        try {
            AppRun.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                    && AppRun.texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).contains(message));
        } catch (AssertionError e) {
            AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
            throw new AssertionError("no alert '" + message + "'; latest: " + (shown == null ? null : AppRun.texts(shown.getWindow().getDecorView())));
        }
        return ShadowAlertDialog.getLatestAlertDialog();
    }
}
