package com.seltelor.smartapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.seltelor.smartapps.comnui.MenuModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Reporting an outage from the bottom menu, against the stand-in back end. */
@RunWith(RobolectricTestRunner.class)
public class OutageTest {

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
    public void reportedOutageShowsOnTheAccountAndIsNotTakenTwice() throws Exception {
        Activity main = run.logIn("jsmith", "Passw0rd!");
        AppRun.waitForText(main, "125.40");
        View screen = openReportOutage(main);
        assertTrue(AppRun.texts(screen).contains("101 Main St, Springfield, IL 62701"));
        ((EditText) screen.findViewById(R.id.outagePhone1)).setText("555");
        ((EditText) screen.findViewById(R.id.outagePhone2)).setText("201");
        ((EditText) screen.findViewById(R.id.outagePhone3)).setText("1001");
        ((EditText) screen.findViewById(R.id.outageComments)).setText("Lights out on Main St");
        ((CheckBox) screen.findViewById(R.id.outageConfirmed)).setChecked(true);
        screen.findViewById(R.id.btn_sticky_submit).performClick();
        String reported = okDialog();
        assertTrue(reported, reported.startsWith("Your outage report for account 1001-1 has been received."));
        AppRun.waitUntil(() -> content(main) instanceof AccountInfo
                && content(main).getView().findViewById(R.id.outageLay) != null
                && content(main).getView().findViewById(R.id.outageLay).isShown());

        screen = openReportOutage(main);
        screen.findViewById(R.id.btn_sticky_submit).performClick();
        assertEquals("An outage has already been reported for account 1001-1. Crews have been notified.", okDialog());
    }

    private View openReportOutage(Activity main) throws Exception {
        tapMenu(main, "ServicesCategory");
        tapMenu(main, "Report an Outage");
        AppRun.waitUntil(() -> content(main) instanceof ReportOutage && content(main).getView() != null);
        return content(main).getView();
    }

    /** The message of the dialog now shown, which is then closed with its button. */
    private static String okDialog() throws Exception {
        AppRun.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        View ok = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (ok == null || ok.getVisibility() != View.VISIBLE) {
            ok = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
        }
        ok.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return message;
    }

    private static Fragment content(Activity activity) {
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.activity_main_content_fragment);
    }

    /** Taps the bottom menu item with the caption on the current screen. */
    private static void tapMenu(Activity activity, String caption) throws Exception {
        AppRun.waitUntil(() -> content(activity) != null && content(activity).getView() != null);
        GridView grid = (GridView) content(activity).getView().findViewById(R.id.gridview);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            String title = ((MenuModel) grid.getAdapter().getItem(i)).getMenuTitle();
            if (caption.equals(title)) {
                grid.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
            shown.append(title).append(", ");
        }
        throw new AssertionError("no menu item '" + caption + "' in " + shown);
    }
}
