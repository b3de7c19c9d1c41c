package com.seltelor.smartapps;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.seltelor.smartapps.comnui.MenuModel;
import com.seltelor.smartapps.dialog.CSReply_Dialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Utility communications and support cases, from the bottom menu of the account screen. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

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
    public void notificationsAndAnnouncementsOpenFromTheMenu() throws Exception {
        Activity main = run.logIn("jsmith", "Passw0rd!");
        AppRun.waitForText(main, "125.40");
        menu(main, "MyAlertsCategory");
        menu(main, "UtilityCommunications");
        AppRun.waitUntil(() -> screen(main) instanceof UtilityCommunications);
        click(main, R.id.custom_notify);
        AppRun.waitUntil(() -> screen(main) instanceof MessageList);
        AppRun.waitForText(main, "Bill ready");
        item(main, 0);
        AppRun.waitUntil(() -> screen(main) instanceof MessageDetail);
        AppRun.waitForText(main, "Your December bill is ready.");
    }

    @Test
    public void supportCaseShowsItsMessagesTakesAReplyAndANewCaseJoinsTheList() throws Exception {
        Activity main = run.logIn("mjones", "Secret#22");
        AppRun.waitForText(main, "210.15");
        RecyclerView accounts = (RecyclerView) main.findViewById(R.id.listview);
        ((SwipeLayout) accounts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.swipe)).getSurfaceView().performClick();
        AppRun.waitUntil(() -> screen(main) instanceof AccountInfo);
        menu(main, "MyAlertsCategory");
        menu(main, "UtilityCommunications");
        AppRun.waitUntil(() -> screen(main) instanceof UtilityCommunications);
        click(main, R.id.support_next);
        AppRun.waitUntil(() -> screen(main) instanceof MessageList);
        AppRun.waitForText(main, "Question about my November bill");
        item(main, 0);
        AppRun.waitUntil(() -> screen(main) instanceof CSCase_Detail);
        AppRun.waitForText(main, "November was colder; usage rose by 170 kWh.");

        click(main, R.id.new_reply);
        AppRun.waitUntil(() -> ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("dialog") != null);
        View reply = ((CSReply_Dialog) ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("dialog")).getView();
        ((EditText) reply.findViewById(R.id.message)).setText("Thanks, that explains it.");
        reply.findViewById(R.id.submit).performClick();
        AppRun.waitUntil(() -> rows(main, R.id.reply_msg_list).contains("Thanks, that explains it."));

        click(main, R.id.back_nav);
        AppRun.waitUntil(() -> screen(main) instanceof MessageList);
        click(main, R.id.btnBack);
        AppRun.waitUntil(() -> screen(main) instanceof UtilityCommunications);
        click(main, R.id.support_create);
        AppRun.waitUntil(() -> screen(main) instanceof NewCustomerSupportCase);
        settle();
        View form = screen(main).getView();
        ((Spinner) form.findViewById(R.id.categoryVal)).setSelection(2);
        ((Spinner) form.findViewById(R.id.priority)).setSelection(1);
        ((EditText) form.findViewById(R.id.subjectVal)).setText("Street light out");
        ((EditText) form.findViewById(R.id.msgVal)).setText("The light at 22 Oak Ave is out.");
        form.findViewById(R.id.btn_sticky_submit).performClick();
        AppRun.waitUntil(() -> screen(main) instanceof NewCase_Confirmation);
        AppRun.waitForText(main, "Street light out");
        click(main, R.id.submit);
        AppRun.waitUntil(() -> screen(main) instanceof MessageList);
        String cases = rows(main, R.id.messageListView);
        assertTrue(cases, cases.contains("Street light out") && cases.contains("Question about my November bill"));
    }

    static Fragment screen(Activity main) {
        return ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.activity_main_content_fragment);
    }

    /** Waits, as the user does, until no progress dialog covers the screen. */
    static void settle() throws Exception {
        AppRun.waitUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof ProgressDialog && d.isShowing()) {
                    return false;
                }
            }
            return true;
        });
    }

    static void click(Activity main, int id) throws Exception {
        settle();
        AppRun.waitUntil(() -> screen(main).getView() != null && screen(main).getView().findViewById(id) != null);
        screen(main).getView().findViewById(id).performClick();
    }

    /** The texts of every row of the shown screen's list, as its adapter gives them. */
    static String rows(Activity main, int listId) {
        ListView list = screen(main).getView().findViewById(listId);
        StringBuilder out = new StringBuilder();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            out.append(AppRun.texts(list.getAdapter().getView(i, null, list)));
        }
        return out.toString();
    }

    static void item(Activity main, int position) throws Exception {
        settle();
        ListView list = screen(main).getView().findViewById(R.id.messageListView);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** Opens the bottom menu of the shown screen and taps the item of that action type. */
    static void menu(Activity main, String actionType) throws Exception {
        settle();
        AppRun.waitUntil(() -> screen(main).getView() != null);
        View shown = screen(main).getView();
        if (BottomSheetBehavior.from(shown.findViewById(R.id.bottom_sheet)).getState() != BottomSheetBehavior.STATE_EXPANDED) {
            shown.findViewById(R.id.btn_more_options).performClick();
            AppRun.waitUntil(() -> true);
        }
        GridView grid = shown.findViewById(R.id.gridview);
        StringBuilder seen = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            MenuModel item = (MenuModel) grid.getAdapter().getItem(i);
            seen.append(item.getmenuActionType()).append(' ');
            if (item.getmenuActionType().equals(actionType)) {
                grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
                AppRun.waitUntil(() -> true);
                return;
            }
        }
        throw new AssertionError(actionType + " not in the menu: " + seen);
    }
}
