package com.seltelor.smartapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;
import com.google.android.material.tabs.TabLayout;
import com.seltelor.smartapps.comnui.MenuModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

/** Auto-pay, one-time scheduled payments, drafts and payment profiles, reached from the bottom menu. */
@RunWith(RobolectricTestRunner.class)
public class AutoPayTest {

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
    public void enrolsInAutoPayByCardAndSeesItOnTheNextVisit() throws Exception {
        Activity main = run.logIn("jsmith", "Passw0rd!");
        AppRun.waitForText(main, "125.40");
        Activity screen = open(main, "Auto-Pay");
        AppRun.waitUntil(() -> row(page(screen, AutoPay_CreditCard.class), "1001-1") != null);
        View cc = page(screen, AutoPay_CreditCard.class);
        type(cc, R.id.nameoncredit1, "John Smith");
        type(cc, R.id.cardno1, "4111111111111111");
        pick(cc, R.id.expiredate1, "12-December");
        pick(cc, R.id.expiredate2, "2028");
        type(cc, R.id.zipcode1, "62701");
        type(cc, R.id.security1, "123");
        check(row(cc, "1001-1"));
        screen.findViewById(R.id.btn_sticky_submit).performClick();
        press(alert("Your card is charged on the due date."), "OK");
        press(alert("Your account 1001-1 has been added to Auto Pay."), "OK");
        AppRun.waitUntil(() -> shown(screen) instanceof AccountInfo);

        Activity again = open(screen, "Auto-Pay");
        AppRun.waitUntil(() -> row(page(again, AutoPay_CreditCard.class), "1001-1") != null
                && "Delete".equals(text(again.findViewById(android.R.id.content), R.id.btn_sticky_cancel)));
        View shownCc = page(again, AutoPay_CreditCard.class);
        assertTrue(checked(row(shownCc, "1001-1")));
        assertEquals("************1111", text(shownCc, R.id.cardno1));
        assertEquals("John Smith", text(shownCc, R.id.nameoncredit1));
    }

    @Test
    public void enrolsSeveralAccountsInAutoPayByECheck() throws Exception {
        Activity main = run.logIn("mjones", "Secret#22");
        AppRun.waitForText(main, "210.15");
        chooseAccount(main, 1);
        Activity screen = open(main, "Auto-Pay");
        ((TabLayout) screen.findViewById(R.id.tabs)).getTabAt(1).select();
        AppRun.waitUntil(() -> page(screen, AutoPay_Echeck.class) != null && row(page(screen, AutoPay_Echeck.class), "1002-3") != null);
        View ec = page(screen, AutoPay_Echeck.class);
        type(ec, R.id.firstname, "Mary");
        type(ec, R.id.lastname, "Jones");
        type(ec, R.id.bankrno1, "071000013");
        type(ec, R.id.bankrnoconfirm1, "071000013");
        type(ec, R.id.bankaccno1, "123456789");
        type(ec, R.id.bankaccnoconfirm1, "123456789");
        check(row(ec, "1002-1"));
        check(row(ec, "1002-3"));
        screen.findViewById(R.id.btn_sticky_submit).performClick();
        press(alert("Your bank account is drafted on the due date."), "OK");
        press(alert("Your accounts 1002-1,1002-3 have been added to Auto Pay."), "OK");
        AppRun.waitUntil(() -> shown(screen) instanceof AccountInfo);

        Activity again = open(screen, "Auto-Pay");
        ((TabLayout) again.findViewById(R.id.tabs)).getTabAt(1).select();
        AppRun.waitUntil(() -> page(again, AutoPay_Echeck.class) != null && row(page(again, AutoPay_Echeck.class), "1002-3") != null);
        View shownEc = page(again, AutoPay_Echeck.class);
        assertTrue(checked(row(shownEc, "1002-1")) && !checked(row(shownEc, "1002-2")) && checked(row(shownEc, "1002-3")));
        assertEquals("071000013", text(shownEc, R.id.bankrno1));
        assertEquals("Delete", text(again.findViewById(android.R.id.content), R.id.btn_sticky_cancel));
    }

    /** Opens a Payments item of the bottom menu; the screen that then shows it. */
    private Activity open(Activity main, String item) throws Exception {
        menu(main, "PaymentsCategory");
        menu(main, item);
        AppRun.waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        return run.next(main);
    }

    /** Taps the bottom menu's item with the given title. */
    private static void menu(Activity activity, String title) throws Exception {
        AppRun.waitUntil(() -> grid(activity) != null);
        GridView grid = grid(activity);
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            String shown = ((MenuModel) grid.getAdapter().getItem(i)).getMenuTitle();
            if (title.equals(shown)) {
                grid.performItemClick(null, i, i);
                return;
            }
            items.append(shown).append(", ");
        }
        throw new AssertionError("no menu item " + title + " in " + items);
    }

    private static GridView grid(Activity activity) {
        View grid = activity.findViewById(R.id.gridview);
        return grid instanceof GridView && ((GridView) grid).getAdapter() != null ? (GridView) grid : null;
    }

    /** Taps the card of the account at the position in the account list. */
    private static void chooseAccount(Activity main, int position) throws Exception {
        RecyclerView accounts = (RecyclerView) main.findViewById(R.id.listview);
        accounts.scrollToPosition(position);
        AppRun.waitUntil(() -> accounts.findViewHolderForAdapterPosition(position) != null);
        View card = accounts.findViewHolderForAdapterPosition(position).itemView;
        ((SwipeLayout) card.findViewById(R.id.swipe)).getSurfaceView().performClick();
        AppRun.waitUntil(() -> shown(main) instanceof AccountInfo);
    }

    /** The fragment shown in the screen's main content. */
    private static Fragment shown(Activity screen) {
        return ((FragmentActivity) screen).getSupportFragmentManager().findFragmentById(R.id.activity_main_content_fragment);
    }

    /** The view of the screen's page (a tab's fragment) of the given class, once it has one. */
    private static View page(Activity screen, Class<? extends Fragment> type) {
        return page(((FragmentActivity) screen).getSupportFragmentManager(), type);
    }

    private static View page(FragmentManager fm, Class<? extends Fragment> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return f.getView();
            }
            View inner = f.isAdded() ? page(f.getChildFragmentManager(), type) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** Taps a field that offers its values in a popup menu, and picks one. */
    private static void pick(View root, int id, String value) {
        root.findViewById(id).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < popup.getMenu().size(); i++) {
            if (value.equals(popup.getMenu().getItem(i).getTitle().toString())) {
                shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(i));
                return;
            }
        }
        throw new AssertionError("no " + value + " offered");
    }

    /** The row of the page's account list that shows the account. */
    private static View row(View page, String account) {
        ListView list = page == null ? null : (ListView) page.findViewById(R.id.accountinfoview);
        if (list == null) {
            return null;
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView no = (TextView) list.getChildAt(i).findViewById(R.id.accountno);
            if (no != null && account.equals(no.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static void check(View row) {
        ((CheckBox) row.findViewById(R.id.bcheck)).setChecked(true);
    }

    private static boolean checked(View row) {
        return ((CheckBox) row.findViewById(R.id.bcheck)).isChecked();
    }

    /** Waits for a shown alert whose message contains the text. */
    private static AlertDialog alert(String text) throws Exception {
        try {
            AppRun.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                    && ShadowDialog.getLatestDialog().isShowing() && message(ShadowDialog.getLatestDialog()).contains(text));
        } catch (AssertionError e) {
            Dialog last = ShadowDialog.getLatestDialog();
            throw new AssertionError("no alert '" + text + "'; last: " + (last == null ? null : message(last)));
        }
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String message(Dialog dialog) {
        TextView message = (TextView) dialog.findViewById(android.R.id.message);
        return message == null ? "" : message.getText().toString();
    }

    private static void press(AlertDialog dialog, String label) {
        for (int which : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_NEGATIVE}) {
            Button button = dialog.getButton(which);
            if (button != null && button.getVisibility() == View.VISIBLE && label.equals(button.getText().toString())) {
                button.performClick();
                return;
            }
        }
        throw new AssertionError("no button " + label);
    }
}
