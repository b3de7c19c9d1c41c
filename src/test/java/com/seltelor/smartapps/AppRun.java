package com.seltelor.smartapps;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.seltelor.smartapps.pojo.AppSharedPreferences;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import standin.BackEnd;

/** Runs the app as it is run here: the stand-in back end on this machine, the app's host settings pointed at it. */
public class AppRun {

    public final BackEnd backEnd;

    public AppRun() throws Exception {
        backEnd = BackEnd.start(0);
        Context app = RuntimeEnvironment.getApplication();
        AppSharedPreferences.sharedPreferences = null;
        AppSharedPreferences prefs = AppSharedPreferences.getSharedPreferences(app);
        prefs.setHost("127.0.0.1");
        prefs.setPort(backEnd.port());
        prefs.setHttps(false);
    }

    /** The manifest's launcher activity, started as the launcher starts it. */
    public Activity launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(intent);
    }

    /** Launches the app and waits for its login screen. */
    public Activity loginScreen() throws Exception {
        final Activity splash = launch();
        waitUntil(() -> splash.isFinishing());
        Activity login = next(splash);
        waitUntil(() -> login.findViewById(R.id.loginSubmit) != null);
        return login;
    }

    /** Types the user id and password on the login screen and submits them. */
    public static void submit(Activity login, String userId, String password) {
        ((EditText) login.findViewById(R.id.loginUserIdVal)).setText(userId);
        ((EditText) login.findViewById(R.id.loginPasswordVal)).setText(password);
        login.findViewById(R.id.loginSubmit).performClick();
    }

    /** Logs in from the launcher through the login screen; the activity that shows the member's accounts. */
    public Activity logIn(String userId, String password) throws Exception {
        Activity login = loginScreen();
        submit(login, userId, password);
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        return next(login);
    }

    /** The activity that the given one started last. */
    public Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
        }
        return start(intent);
    }

    private Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Lets the app's background calls and the main looper run until the condition holds. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /** Waits until the activity shows the text; the failure names what it shows instead. */
    public static String waitForText(Activity activity, String text) throws Exception {
        try {
            waitUntil(() -> texts(activity.getWindow().getDecorView()).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError("'" + text + "' not shown in " + activity.getClass().getSimpleName() + ":\n"
                    + texts(activity.getWindow().getDecorView()));
        }
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts of the shown views, one line each. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    public void stop() {
        backEnd.stop();
    }
}
