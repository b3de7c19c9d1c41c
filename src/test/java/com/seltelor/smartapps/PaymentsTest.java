package com.seltelor.smartapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

/** Making a payment from the account card, by card and by e-check, through the real screens. */
@RunWith(RobolectricTestRunner.class)
public class PaymentsTest {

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
    public void payByCardLowersTheBalanceAndShowsInHistory() throws Exception {
        Activity main = run.logIn("jsmith", "Passw0rd!");
        AppRun.waitForText(main, "125.40");
        main.findViewById(R.id.singlePay).performClick();
        Fragment redesign = waitForScreen(main, PaymentRedesign.class);
        AppRun.waitForText(main, "125.40");
        redesign.getView().findViewById(R.id.btn_sticky_submit).performClick();
        Fragment profile = waitForScreen(main, PaymentProfile.class);
        View card = profile.getView();
        ((EditText) card.findViewById(R.id.cardno1)).setText("4111111111111111");
        ((EditText) card.findViewById(R.id.nameoncredit1)).setText("John Smith");
        ((EditText) card.findViewById(R.id.security1)).setText("123");
        ((EditText) card.findViewById(R.id.zipcode1)).setText("62701");
        pick(card.findViewById(R.id.expiredate1), "12-December");
        pick(card.findViewById(R.id.expiredate2), "2027");
        card.findViewById(R.id.btn_sticky_submit).performClick();
        Fragment confirm = waitForScreen(main, PaymentConfirmation.class);
        AppRun.waitForText(main, "125.40");
        confirm.getView().findViewById(R.id.btn_sticky_submit).performClick();
        Fragment receipt = waitForScreen(main, PaymentReceipt.class);
        String shown = AppRun.waitForText(main, "CC100001");
        assertTrue(shown, shown.contains("$125.40\n$2.95\nCC100001") && shown.contains("$128.35") && shown.contains("**********1111"));
        receipt.getView().findViewById(R.id.submit).performClick();
        waitForScreen(main, AccountInfo.class);
        AppRun.waitForText(main, "$ 0.00");
        Activity history = paymentHistory(main);
        shown = AppRun.waitForText(history, "CC100001");
        assertTrue(shown, shown.contains("$125.40\n10 December, 26\nCC100001"));
    }

    /** Opens the payment history from the account card's quick link. */
    private Activity paymentHistory(Activity main) throws Exception {
        View link = find(main.getWindow().getDecorView(), "Payment History");
        link.performClick();
        AppRun.waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Activity history = run.next(main);
        waitForScreen(history, PaymentHistory.class);
        return history;
    }

    private static View find(View view, String description) {
        if (view.getVisibility() == View.VISIBLE && description.equals(String.valueOf(view.getContentDescription())) && view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), description);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Fragment waitForScreen(Activity main, Class<? extends Fragment> type) throws Exception {
        try {
            AppRun.waitUntil(() -> type.isInstance(current(main)) && current(main).getView() != null);
        } catch (AssertionError e) {
            throw new AssertionError(type.getSimpleName() + " not shown; showing " + current(main) + ":\n"
                    + AppRun.texts(main.getWindow().getDecorView()));
        }
        return current(main);
    }

    private static Fragment current(Activity main) {
        return ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.activity_main_content_fragment);
    }

    /** Opens the field's pop-up list and picks the entry. */
    private static void pick(View field, String entry) {
        field.performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < popup.getMenu().size(); i++) {
            MenuItem item = popup.getMenu().getItem(i);
            if (item.getTitle().toString().equals(entry)) {
                shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(item);
                return;
            }
        }
        throw new AssertionError(entry + " not offered");
    }
}
