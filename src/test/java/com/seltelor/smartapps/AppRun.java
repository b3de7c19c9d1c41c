package com.seltelor.smartapps;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.seltelor.smartapps.comnui.MenuModel;
import com.seltelor.smartapps.pojo.AppSharedPreferences;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.BackEnd;

/** Runs the app as it is run here: the stand-in back end on this machine, the app's host settings pointed at it. */
public class AppRun extends ExternalResource {

    public BackEnd backEnd;

    /** Starts the stand-in before each test. */
    @Override
    protected void before() throws Exception {
        // Port 0 is passed rather than a fixed port; the app is given whatever backEnd.port()
        // reports, so several runs need no agreed port.
        backEnd = BackEnd.start(0);
        Context app = RuntimeEnvironment.getApplication();
        // Clearing the static before getSharedPreferences means the instance used below is built
        // for this test, not carried over from an earlier test in the same JVM.
        AppSharedPreferences.sharedPreferences = null;
        Data.Account.usedUniqueId = ""; // as in a new process: no payment id used yet
        AppSharedPreferences prefs = AppSharedPreferences.getSharedPreferences(app);
        // The app's host, port and scheme all point at the back end on loopback over plain HTTP,
        // so no request leaves the machine.
        prefs.setHost("127.0.0.1");
        prefs.setPort(backEnd.port());
        prefs.setHttps(false);
    }

    /** The manifest's launcher activity, started as the launcher starts it. */
    public Activity launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The launcher intent names the manifest's launcher activity explicitly, which start()
        // needs to build it.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(intent);
    }

    /** Launches the app and waits for its login screen. */
    public Activity loginScreen() throws Exception {
        return loginScreen(launch());
    }

    /** Waits for the splash to finish; the login screen it opens, once shown. */
    public Activity loginScreen(Activity splash) throws Exception {
        // The splash counts as done once it is finishing and no progress dialog shows; the login
        // screen is ready once its submit button exists.
        waitUntil(() -> splash.isFinishing());
        Activity login = next(splash);
        waitUntil(() -> login.findViewById(R.id.loginSubmit) != null);
        return login;
    }

    /** What the device itself holds: its id, in both settings tables the app reads it from, and the push token its messaging service was given. */
    public static void device(String androidId, String fcmToken) {
        ContentResolver settings = RuntimeEnvironment.getApplication().getContentResolver();
        // Both tables are written because the app reads the id from either; the System entry uses
        // the same key name as the Secure constant.
        Settings.Secure.putString(settings, Settings.Secure.ANDROID_ID, androidId);
        Settings.System.putString(settings, Settings.Secure.ANDROID_ID, androidId);
        AppSharedPreferences.getSharedPreferences(RuntimeEnvironment.getApplication()).setFCM_Token(fcmToken);
    }

    /** Types the user id and password on the login screen and submits them. */
    public static void submit(Activity login, String userId, String password) {
        ((EditText) login.findViewById(R.id.loginUserIdVal)).setText(userId);
        ((EditText) login.findViewById(R.id.loginPasswordVal)).setText(password);
        // The click runs the app's listener at once; its network call finishes later, inside the
        // waits that follow.
        login.findViewById(R.id.loginSubmit).performClick();
    }

    /** Logs in from the launcher through the login screen; the activity that shows the member's accounts. */
    public Activity logIn(String userId, String password) throws Exception {
        Activity login = loginScreen();
        submit(login, userId, password);
        return next(login);
    }

    /** The activity that the given one started last. */
    public Activity next(Activity from) throws Exception {
        try {
            // peek leaves the intent queued, so a timeout does not consume it;
            // getNextStartedActivity below takes it off the queue.
            waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        } catch (AssertionError e) {
            // The timeout's own message is replaced so the failure names the activity that started
            // nothing.
            throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
        }
        return start(shadowOf(from).getNextStartedActivity());
    }

    /**
     * The intent must name its component, or getComponent() returns null; a class that is not an
     * Activity fails in asSubclass.
     */
    private Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume and makes it visible, as the
        // system would for a launched activity.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Lets the app's background calls and the main looper run until the condition holds and, as for a user, no progress dialog covers the screen. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        // The deadline is 20 s of wall-clock time, not looper time, because background threads
        // answer in real time.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // idle() runs only what is already queued on the main looper; answers from background
            // threads are posted while this loop sleeps, and the next pass runs them.
            shadowOf(Looper.getMainLooper()).idle();
            // The condition alone is not enough; a showing ProgressDialog still counts as not
            // ready, so waitUntil(() -> true) waits only for progress dialogs to close.
            if (condition.call() && ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing())) {
                return;
            }
            // The deadline is checked after the condition, so there is always at least one check,
            // and a condition that holds on the last pass still passes.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // The short sleep gives the app's background threads time to run between passes
            // without making a test noticeably slower.
            Thread.sleep(20);
        }
    }

    /** Waits until the activity shows the text; the failure names what it shows instead. */
    public static String waitForText(Activity activity, String text) throws Exception {
        try {
            // The full text is returned, not just a yes, so callers can assert on the other values
            // the screen shows.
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
        // A view that is not VISIBLE is skipped with its whole subtree, so text under a hidden
        // parent never appears.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // EditText and Button are TextViews too, so typed input and button labels are included;
        // empty texts add no blank line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Stops the stand-in after each test. */
    @Override
    protected void after() {
        backEnd.stop();
    }

    /** The fragment that the activity shows in its content area. */
    public static Fragment screen(Activity main) {
        // Null until a fragment sits in the content container; the cast fails for an activity that
        // is not a FragmentActivity.
        return ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.activity_main_content_fragment);
    }

    /** Waits, as the user does, until no progress dialog covers the screen. */
    public static void settle() throws Exception {
        waitUntil(() -> true);
    }

    /** Taps the card of the account at the position in the account list. */
    public static void chooseAccount(Activity main, int position) throws Exception {
        RecyclerView accounts = (RecyclerView) main.findViewById(R.id.listview);
        // A RecyclerView has no holder for a position it has not laid out, so it is scrolled there
        // first and the holder is awaited.
        accounts.scrollToPosition(position);
        waitUntil(() -> accounts.findViewHolderForAdapterPosition(position) != null);
        // The tap goes to the SwipeLayout's surface view, the part that takes ordinary taps.
        View card = accounts.findViewHolderForAdapterPosition(position).itemView;
        ((SwipeLayout) card.findViewById(R.id.swipe)).getSurfaceView().performClick();
        waitUntil(() -> screen(main) instanceof AccountInfo);
    }

    /** Taps the view of that id on the shown screen. */
    public static void click(Activity main, int id) throws Exception {
        settle();
        // getView() stays null until the fragment has created its view, so both the view and the
        // id are awaited.
        waitUntil(() -> screen(main).getView() != null && screen(main).getView().findViewById(id) != null);
        screen(main).getView().findViewById(id).performClick();
    }

    /** The texts of every row of the shown screen's list, as its adapter gives them. */
    public static String rows(Activity main, int listId) {
        // Each row is built fresh from the adapter, so rows scrolled out of view are read too; no
        // adapter gives "".
        ListView list = screen(main).getView().findViewById(listId);
        StringBuilder out = new StringBuilder();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            out.append(texts(list.getAdapter().getView(i, null, list)));
        }
        return out.toString();
    }

    /** Taps a row of the shown screen's list. */
    public static void item(Activity main, int listId, int position) throws Exception {
        settle();
        ListView list = screen(main).getView().findViewById(listId);
        // The row's position is passed as its id as well.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** Opens the bottom menu of the shown screen and taps the item of that action type. */
    public static void menu(Activity main, String actionType) throws Exception {
        settle();
        waitUntil(() -> screen(main).getView() != null);
        View shown = screen(main).getView();
        // The more-options button is tapped only when the sheet is not already expanded, so an
        // open sheet is left as it is.
        if (BottomSheetBehavior.from(shown.findViewById(R.id.bottom_sheet)).getState() != BottomSheetBehavior.STATE_EXPANDED) {
            shown.findViewById(R.id.btn_more_options).performClick();
            waitUntil(() -> true);
        }
        GridView grid = shown.findViewById(R.id.gridview);
        StringBuilder seen = new StringBuilder();
        // The adapter's items are searched, not the grid's children, so items the grid has not
        // laid out still match.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            MenuModel item = (MenuModel) grid.getAdapter().getItem(i);
            seen.append(item.getmenuActionType()).append(' ');
            // This matches on the action type; tapMenu matches on the shown caption.
            if (item.getmenuActionType().equals(actionType)) {
                grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
                waitUntil(() -> true);
                return;
            }
        }
        // The failure lists every action type seen, in order.
        throw new AssertionError(actionType + " not in the menu: " + seen);
    }

    /** Taps the bottom menu's item with the caption, once the menu offers it; the failure names the captions it offers. */
    public static void tapMenu(Activity activity, String caption) throws Exception {
        try {
            // The captions are read anew on each pass, because the grid's adapter changes as menus
            // open.
            waitUntil(() -> captions(activity).contains(caption));
        } catch (AssertionError e) {
            throw new AssertionError("no menu item '" + caption + "' in " + captions(activity));
        }
        // With duplicate captions the first one is tapped; performItemClick takes null as the view
        // and the position as the id.
        int at = captions(activity).indexOf(caption);
        ((GridView) activity.findViewById(R.id.gridview)).performItemClick(null, at, at);
        // A single idle runs the tap's immediate work; it does not wait for network or dialogs,
        // which callers wait for next.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The captions of the bottom menu's items, in order; none while the screen has no menu. */
    private static List<String> captions(Activity activity) {
        View grid = activity.findViewById(R.id.gridview);
        // Null or a view that is not a GridView gives an empty list rather than a failure.
        ListAdapter items = grid instanceof GridView ? ((GridView) grid).getAdapter() : null;
        List<String> captions = new ArrayList<>();
        for (int i = 0; items != null && i < items.getCount(); i++) {
            captions.add(((MenuModel) items.getItem(i)).getMenuTitle());
        }
        return captions;
    }

    /** Waits for the app's message box (a shown alert, not its progress dialog). */
    public static AlertDialog messageBox() throws Exception {
        // Only the latest alert is looked at, so an older one still showing behind a newer one is
        // not found.
        waitUntil(() -> isMessageBox(ShadowAlertDialog.getLatestAlertDialog()));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Waits for the app's message box whose message holds the text; the failure names the texts of the last alert. */
    public static AlertDialog messageBox(String text) throws Exception {
        try {
            waitUntil(() -> isMessageBox(ShadowAlertDialog.getLatestAlertDialog())
                    && message(ShadowAlertDialog.getLatestAlertDialog()).contains(text));
        } catch (AssertionError e) {
            // last is null when no alert has been shown at all.
            AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
            throw new AssertionError("no message box with '" + text + "'; the last alert: "
                    + (last == null ? null : texts(last.getWindow().getDecorView())));
        }
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static boolean isMessageBox(AlertDialog alert) {
        // ProgressDialog is a subclass of AlertDialog, so it has to be excluded by type.
        return alert != null && alert.isShowing() && !(alert instanceof ProgressDialog);
    }

    /** The dialog's message; "" when it has none. */
    public static String message(Dialog dialog) {
        // android.R.id.message is the framework's id for an alert's message text.
        TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? "" : message.getText().toString();
    }


    /** Fills a card form with the test Visa card, its holder, billing zip and expiry in December of the year. */
    public static void fillCard(View form, String name, String zip, String expiryYear) {
        ((EditText) form.findViewById(R.id.nameoncredit1)).setText(name);
        ((EditText) form.findViewById(R.id.cardno1)).setText("4111111111111111");
        // Month and year are picked from the field's pop-up, so each string must equal an offered
        // entry exactly.
        pick(form.findViewById(R.id.expiredate1), "12-December");
        pick(form.findViewById(R.id.expiredate2), expiryYear);
        ((EditText) form.findViewById(R.id.security1)).setText("123");
        ((EditText) form.findViewById(R.id.zipcode1)).setText(zip);
    }
    /** Opens the field's pop-up list and picks the entry. */
    public static void pick(View field, String entry) {
        field.performClick();
        // The latest pop-up is taken to be the one this click opened.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < popup.getMenu().size(); i++) {
            // The match is on the full title, not a prefix.
            if (entry.equals(popup.getMenu().getItem(i).getTitle().toString())) {
                // The app's own listener is called with the item, as a tap on that item would call
                // it.
                shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(i));
                return;
            }
        }
        throw new AssertionError(entry + " not offered");
    }

    /** Waits until the app starts an activity, from whichever of its activities or contexts, and starts it. */
    public Activity started() throws Exception {
        try {
            // The application's record is checked, so an activity started from any of the app's
            // contexts is found.
            waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        } catch (AssertionError e) {
            throw new AssertionError("the app started no activity");
        }
        return start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
