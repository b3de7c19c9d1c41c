/*
 * Checks that billing options persist. Each test opens a screen from the bottom menu, changes a
 * switch, field or spinner, and submits. It then closes the confirmation box and reopens the
 * screen to assert the saved state. Tab screens come from eNotifications and levelizedBilling,
 * which wait until the pager's second page has a view; page reads a page's view by its index in
 * the pager's adapter. roundUpSwitch waits for a new switch instance, so a reread does not see the
 * view from before.
 */
package com.seltelor.smartapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Round-up, budget/levelized billing and e-notifications: what is saved is what the next visit shows. */
@RunWith(RobolectricTestRunner.class)
public class BillingOptionsTest {

    /**
     * JUnit builds a new test instance for each test, so each test gets its own AppRun and back
     * end.
     */
    @Rule
    public final AppRun run = new AppRun();

    @Test
    public void roundUpTurnedOnStaysOn() throws Exception {
        Activity main = run.logIn("jsmith", "Passw0rd!");
        AppRun.waitForText(main, "125.40");
        // Passing null as the old switch means any switch found counts.
        CompoundButton roundUp = roundUpSwitch(main, null);
        assertFalse(roundUp.isChecked());
        // Turning the switch on saves the change at once, with no separate submit.
        roundUp.setChecked(true);
        AlertDialog done = AppRun.messageBox();
        assertEquals("Round Up has been added to account 1001-1.", AppRun.message(done));
        done.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

        // Passing the first switch makes the helper wait for the reloaded one before reading it.
        assertTrue(roundUpSwitch(main, roundUp).isChecked());

        // with the server out of reach, Round Up says so instead of showing the account as read
        run.backEnd.stop();
        AppRun.tapMenu(main, "PaymentsCategory");
        AppRun.tapMenu(main, "Round Up");
        AppRun.messageBox("Communication failure with Server.");
    }

    @Test
    public void budgetBillingEnrolmentIsReadBack() throws Exception {
        Activity main = run.logIn("jsmith", "Passw0rd!");
        AppRun.waitForText(main, "125.40");
        Activity tabs = levelizedBilling(main);
        View budget = page(tabs, 1);
        ((EditText) budget.findViewById(R.id.amountval)).setText("110.00");
        ((Spinner) budget.findViewById(R.id.reviewmonthval)).setSelection(3);
        budget.findViewById(R.id.submit).performClick();
        AlertDialog done = AppRun.messageBox();
        assertEquals("Account 1001-1 is now enrolled in budget billing.", AppRun.message(done));
        // This box is closed with its neutral button, after which the account screen shows the
        // amount again.
        done.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        AppRun.waitForText(tabs, "125.40");

        tabs = levelizedBilling(tabs);
        budget = page(tabs, 1);
        assertEquals("110.00", ((EditText) budget.findViewById(R.id.amountval)).getText().toString());
        assertEquals(3, ((Spinner) budget.findViewById(R.id.reviewmonthval)).getSelectedItemPosition());
        // Remove becomes visible once the account is enrolled in budget billing.
        assertEquals(View.VISIBLE, budget.findViewById(R.id.remove).getVisibility());

        // the levelized tab's Submit moves the account to levelized billing; back there it offers Remove
        TextView levelized = (TextView) page(tabs, 0).findViewById(R.id.submit);
        assertEquals("Submit", levelized.getText().toString());
        levelized.performClick();
        done = AppRun.messageBox();
        assertEquals("Account 1001-1 is now enrolled in levelized billing.", AppRun.message(done));
        done.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        AppRun.waitForText(tabs, "125.40");
        tabs = levelizedBilling(tabs);
        assertEquals("Remove", ((TextView) page(tabs, 0).findViewById(R.id.submit)).getText().toString());
    }

    @Test
    public void eBillChoiceIsReadBack() throws Exception {
        Activity main = run.logIn("jsmith", "Passw0rd!");
        AppRun.waitForText(main, "125.40");
        Activity tabs = eNotifications(main);
        View ebill = page(tabs, 0);
        Spinner delivery = (Spinner) ebill.findViewById(R.id.suffix1);
        // The delivery choice starts as E-bill and paper bill; position 2 is picked and must read
        // back as E-bill only.
        assertEquals("E-bill and paper bill", delivery.getSelectedItem());
        delivery.setSelection(2);
        ((EditText) ebill.findViewById(R.id.email1val)).setText("john.smith@example.com");
        ((EditText) ebill.findViewById(R.id.cnfrmemailval)).setText("john.smith@example.com");
        tabs.findViewById(R.id.btn_sticky_submit).performClick();
        AlertDialog done = AppRun.messageBox();
        assertEquals("E-Bill preferences have been updated for account 1001-1.", AppRun.message(done));
        done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.waitForText(tabs, "125.40");

        tabs = eNotifications(tabs);
        ebill = page(tabs, 0);
        assertEquals("E-bill only", ((Spinner) ebill.findViewById(R.id.suffix1)).getSelectedItem());
        assertEquals("john.smith@example.com", ((EditText) ebill.findViewById(R.id.email1val)).getText().toString());

        // the E-Delinquent tab saves its own choice
        ((TabLayout) tabs.findViewById(R.id.tabs)).getTabAt(1).select();
        // Index 1 is the E-Delinquent page, whose own suffix1 spinner is found under that page's
        // view.
        View eDelinquent = page(tabs, 1);
        delivery = (Spinner) eDelinquent.findViewById(R.id.suffix1);
        assertEquals("Paper notice", delivery.getSelectedItem());
        delivery.setSelection(1);
        // The same sticky submit serves both tabs, and the message names the tab whose choice was
        // saved.
        tabs.findViewById(R.id.btn_sticky_submit).performClick();
        done = AppRun.messageBox();
        assertEquals("E-Delinquent preferences have been updated for account 1001-1.", AppRun.message(done));
        done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.waitForText(tabs, "125.40");
        tabs = eNotifications(tabs);
        assertEquals("E-mail notice", ((Spinner) page(tabs, 1).findViewById(R.id.suffix1)).getSelectedItem());
    }

    /** Opens E-Notifications from the bottom menu; the screen it starts. */
    private Activity eNotifications(Activity main) throws Exception {
        AppRun.tapMenu(main, "MyAccountCategory");
        AppRun.tapMenu(main, "E-Notifications");
        Activity tabs = run.next(main);
        // Waiting for the second page's view ensures the pager has at least two pages before
        // callers index it.
        AppRun.waitUntil(() -> page(tabs, 1) != null);
        return tabs;
    }

    /** Opens Levelized Billing from the bottom menu; the screen it starts. */
    private Activity levelizedBilling(Activity main) throws Exception {
        AppRun.tapMenu(main, "MyAccountCategory");
        AppRun.tapMenu(main, "Levelized Billing");
        Activity tabs = run.next(main);
        // The same wait as in eNotifications, so index 0 and index 1 are both safe to pass to
        // page.
        AppRun.waitUntil(() -> page(tabs, 1) != null);
        return tabs;
    }

    /** The view of the screen's tab page at the index, once shown. */
    private static View page(Activity activity, int index) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        // An index at or past the count gives null; for example, index 1 needs a count of at least
        // 2.
        if (pager == null || pager.getAdapter() == null || pager.getAdapter().getCount() <= index) {
            return null;
        }
        // The fragment comes from the adapter's getItem and may have no view yet, in which case
        // null is returned.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    /** Opens Round Up from the bottom menu; its switch, once read anew (not the old one). */
    private static CompoundButton roundUpSwitch(Activity main, CompoundButton old) throws Exception {
        AppRun.tapMenu(main, "PaymentsCategory");
        AppRun.tapMenu(main, "Round Up");
        // Waiting for the account number shows the Round Up screen has loaded before its switch is
        // looked for.
        AppRun.waitForText(main, "1001-1");
        // The switch must be a different instance from the old one, so a view left from the
        // previous visit is not read as the new state.
        AppRun.waitUntil(() -> main.findViewById(R.id.roundupCheck) != null && main.findViewById(R.id.roundupCheck) != old);
        return (CompoundButton) main.findViewById(R.id.roundupCheck);
    }
}
