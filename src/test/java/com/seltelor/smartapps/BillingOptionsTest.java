package com.seltelor.smartapps;

import static com.seltelor.smartapps.ArrangementsTest.alert;
import static com.seltelor.smartapps.ArrangementsTest.menu;
import static com.seltelor.smartapps.ArrangementsTest.message;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Round-up, budget/levelized billing and e-notifications: what is saved is what the next visit shows. */
@RunWith(RobolectricTestRunner.class)
public class BillingOptionsTest {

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
    public void roundUpTurnedOnStaysOn() throws Exception {
        Activity main = run.logIn("jsmith", "Passw0rd!");
        AppRun.waitForText(main, "125.40");
        CompoundButton roundUp = roundUpSwitch(main, null);
        assertFalse(roundUp.isChecked());
        roundUp.setChecked(true);
        AlertDialog done = alert();
        assertEquals("Round Up has been added to account 1001-1.", message(done));
        done.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

        assertTrue(roundUpSwitch(main, roundUp).isChecked());
    }

    @Test
    public void budgetBillingEnrolmentIsReadBack() throws Exception {
        Activity main = run.logIn("jsmith", "Passw0rd!");
        AppRun.waitForText(main, "125.40");
        Activity tabs = levelizedBilling(main);
        View budget = page(tabs, R.id.amountval);
        ((EditText) budget.findViewById(R.id.amountval)).setText("110.00");
        ((Spinner) budget.findViewById(R.id.reviewmonthval)).setSelection(3);
        budget.findViewById(R.id.submit).performClick();
        AlertDialog done = alert();
        assertEquals("Account 1001-1 is now enrolled in budget billing.", message(done));
        done.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        AppRun.waitForText(tabs, "125.40");

        tabs = levelizedBilling(tabs);
        budget = page(tabs, R.id.amountval);
        assertEquals("110.00", ((EditText) budget.findViewById(R.id.amountval)).getText().toString());
        assertEquals(3, ((Spinner) budget.findViewById(R.id.reviewmonthval)).getSelectedItemPosition());
        assertEquals(View.VISIBLE, budget.findViewById(R.id.remove).getVisibility());

        // the levelized tab's Submit moves the account to levelized billing; back there it offers Remove
        TextView levelized = (TextView) page(tabs, R.id.signuptext).findViewById(R.id.submit);
        assertEquals("Submit", levelized.getText().toString());
        levelized.performClick();
        done = alert();
        assertEquals("Account 1001-1 is now enrolled in levelized billing.", message(done));
        done.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        AppRun.waitForText(tabs, "125.40");
        tabs = levelizedBilling(tabs);
        assertEquals("Remove", ((TextView) page(tabs, R.id.signuptext).findViewById(R.id.submit)).getText().toString());
    }

    /** Opens Levelized Billing from the bottom menu; the screen it starts. */
    private Activity levelizedBilling(Activity main) throws Exception {
        menu(main, "MyAccountCategory");
        menu(main, "Levelized Billing");
        AppRun.waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Activity tabs = run.next(main);
        AppRun.waitUntil(() -> page(tabs, R.id.amountval) != null);
        return tabs;
    }

    /** The tab page that holds the view. */
    private static View page(Activity activity, int id) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        for (int i = 0; pager != null && i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).findViewById(id) != null) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    /** Opens Round Up from the bottom menu; its switch, once read anew (not the old one). */
    private static CompoundButton roundUpSwitch(Activity main, CompoundButton old) throws Exception {
        menu(main, "PaymentsCategory");
        menu(main, "Round Up");
        AppRun.waitForText(main, "1001-1");
        AppRun.waitUntil(() -> main.findViewById(R.id.roundupCheck) != null && main.findViewById(R.id.roundupCheck) != old);
        return (CompoundButton) main.findViewById(R.id.roundupCheck);
    }
}
