package com.seltelor.smartapps;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: the launcher activity loads the app settings from the back end and shows the login screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Rule
    public final AppRun run = new AppRun();

    @Test
    public void launcherShowsLoginScreen() throws Exception {
        final Activity splash = run.launch();
        assertTrue(splash instanceof Splash);
        // The splash finishes only once the settings are loaded; before that no login screen has
        // been started.
        AppRun.waitUntil(() -> splash.isFinishing());
        Activity login = run.next(splash);
        assertTrue(login instanceof AcctListActvity);
        AppRun.waitUntil(() -> login.findViewById(R.id.loginSubmit) != null);
        // Prints the login texts for inspection only; nothing is asserted on them.
        System.out.println(AppRun.texts(login.getWindow().getDecorView()));
    }
}
