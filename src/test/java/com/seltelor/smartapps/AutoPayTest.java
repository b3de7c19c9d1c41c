/*
 * Checks auto-pay, one-time scheduled payments, drafts and payment profiles end to end. Each test
 * fills a page, submits, presses through the confirmation boxes and waits for the account screen;
 * most then reopen the page and assert that it shows what was saved. Pages are tab fragments found
 * by class through page, which searches nested fragment managers. Rows of the account lists are
 * found by account number through row and otpRow. Loading is asynchronous, so reads sit behind
 * AppRun.waitUntil conditions naming what must have arrived, such as a submit label or a filled
 * card number.
 */
package com.seltelor.smartapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.tabs.TabLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Auto-pay, one-time scheduled payments, drafts and payment profiles, reached from the bottom menu. */
@RunWith(RobolectricTestRunner.class)
public class AutoPayTest {

    /**
     * JUnit builds a new test instance for each test, so each test gets its own AppRun, whose back
     * end it may stop.
     */
    @Rule
    public final AppRun run = new AppRun();

    @Test
    public void enrolsInAutoPayByCardAndSeesItOnTheNextVisit() throws Exception {
        // The helper leaves the account screen showing, with account 1001-1 enrolled by card.
        Activity screen = enrolJohnSmithInCardAutoPay();

        Activity again = open(screen, "Auto-Pay");
        // The page counts as loaded only when three things hold: the row exists, the cancel button
        // reads Delete and the card number is filled.
        AppRun.waitUntil(() -> row(page(again, AutoPay_CreditCard.class), "1001-1") != null
                && "Delete".equals(text(again.findViewById(android.R.id.content), R.id.btn_sticky_cancel))
                && !text(page(again, AutoPay_CreditCard.class), R.id.cardno1).isEmpty()); // the saved card comes from the gateway
        View shownCc = page(again, AutoPay_CreditCard.class);
        assertTrue(checked(row(shownCc, "1001-1")));
        // The saved card comes back masked, with only its last four digits visible.
        assertEquals("************1111", text(shownCc, R.id.cardno1));
        assertEquals("John Smith", text(shownCc, R.id.nameoncredit1));

        // with the server out of reach, Auto-Pay says so instead of opening
        run.backEnd.stop();
        AppRun.tapMenu(screen, "Auto-Pay");
        AppRun.messageBox("Communication failure with Server");
        // No screen was started; the failure box stands in place of the Auto-Pay screen.
        assertNull(shadowOf(screen).peekNextStartedActivity());
    }

    @Test
    public void theCardProfileThatAutoPayUsesCannotBeDeleted() throws Exception {
        Activity screen = enrolJohnSmithInCardAutoPay();
        // The Delete label shows that the saved profile exists before the delete is tried.
        profilePage(screen, CCProfile.class, "Delete");
        screen.findViewById(R.id.btn_sticky_submit).performClick();
        // The delete is refused because auto-pay uses this card, and the page still offers Delete
        // afterwards, so the profile was kept.
        press(AppRun.messageBox("The account has a Credit Card Auto pay record."), "OK");
        profilePage(screen, CCProfile.class, "Delete");
    }

    @Test
    public void enrolsSeveralAccountsInAutoPayByECheck() throws Exception {
        Activity main = run.logIn("mjones", "Secret#22");
        AppRun.waitForText(main, "210.15");
        // Index 1 picks the second account card, whose auto-pay page lists rows 1002-1, 1002-2 and
        // 1002-3.
        AppRun.chooseAccount(main, 1);
        Activity screen = open(main, "Auto-Pay");
        ((TabLayout) screen.findViewById(R.id.tabs)).getTabAt(1).select();
        // Tab 1 is the e-check page; its fragment and rows appear only after the tab is selected,
        // so both are waited for.
        AppRun.waitUntil(() -> page(screen, AutoPay_Echeck.class) != null && row(page(screen, AutoPay_Echeck.class), "1002-3") != null);
        View ec = page(screen, AutoPay_Echeck.class);
        type(ec, R.id.firstname, "Mary");
        type(ec, R.id.lastname, "Jones");
        type(ec, R.id.bankrno1, "071000013");
        type(ec, R.id.bankrnoconfirm1, "071000013");
        type(ec, R.id.bankaccno1, "123456789");
        type(ec, R.id.bankaccnoconfirm1, "123456789");
        // Only 1002-1 and 1002-3 are checked; leaving 1002-2 out lets the reread tell chosen rows
        // from the others.
        check(row(ec, "1002-1"));
        check(row(ec, "1002-3"));
        screen.findViewById(R.id.btn_sticky_submit).performClick();
        press(AppRun.messageBox("Your bank account is drafted on the due date."), "OK");
        // The message lists the checked accounts joined by commas without spaces.
        press(AppRun.messageBox("Your accounts 1002-1,1002-3 have been added to Auto Pay."), "OK");
        AppRun.waitUntil(() -> AppRun.screen(screen) instanceof AccountInfo);

        Activity again = open(screen, "Auto-Pay");
        ((TabLayout) again.findViewById(R.id.tabs)).getTabAt(1).select();
        AppRun.waitUntil(() -> page(again, AutoPay_Echeck.class) != null && row(page(again, AutoPay_Echeck.class), "1002-3") != null);
        View shownEc = page(again, AutoPay_Echeck.class);
        // 1002-2 must stay unchecked, which shows the enrolment kept exactly the rows chosen.
        assertTrue(checked(row(shownEc, "1002-1")) && !checked(row(shownEc, "1002-2")) && checked(row(shownEc, "1002-3")));
        assertEquals("071000013", text(shownEc, R.id.bankrno1));
        // Delete on the cancel button marks an existing enrolment, as in the card test.
        assertEquals("Delete", text(again.findViewById(android.R.id.content), R.id.btn_sticky_cancel));
    }

    @Test
    public void schedulesAOneTimeCardPaymentAndSeesItOnTheNextVisit() throws Exception {
        Activity main = run.logIn("jsmith", "Passw0rd!");
        AppRun.waitForText(main, "125.40");
        AppRun.tapMenu(main, "PaymentsCategory");
        AppRun.tapMenu(main, "One-time Scheduled Payment");
        // The one-time list holds its rows under accountsList, so otpRow is used instead of row.
        AppRun.waitUntil(() -> otpRow(page(main, OneTimePay_CreditCard.class), "1001-1") != null);
        // The gateway answers fill the card fields, so typing only after they finish keeps the
        // typed values from being replaced.
        letGatewayCallsFinish();
        View cc = page(main, OneTimePay_CreditCard.class);
        type(cc, R.id.nameoncredit1, "John Smith");
        type(cc, R.id.cardno1, "5555555555554444");
        AppRun.pick(cc.findViewById(R.id.expiredate1), "12-December");
        AppRun.pick(cc.findViewById(R.id.expiredate2), "2028");
        type(cc, R.id.zipcode1, "62701");
        type(cc, R.id.security1, "123");
        View row = otpRow(cc, "1001-1");
        check(row);
        // The pay date is five days ahead, and its shown text is kept for comparison on the
        // reread.
        String day = payDate(row, 5);
        type(row, R.id.maxamounttopay, "50.00");
        main.findViewById(R.id.btn_sticky_submit).performClick();
        // This flow has a single confirmation box, unlike auto-pay's two.
        press(AppRun.messageBox("Your account 1001-1 has been added to One-time Payment."), "OK");
        AppRun.waitUntil(() -> AppRun.screen(main) instanceof AccountInfo);

        AppRun.tapMenu(main, "PaymentsCategory");
        AppRun.tapMenu(main, "One-time Scheduled Payment");
        AppRun.waitUntil(() -> otpRow(page(main, OneTimePay_CreditCard.class), "1001-1") != null
                && "Delete".equals(text(main.findViewById(android.R.id.content), R.id.btn_sticky_cancel))
                && !text(page(main, OneTimePay_CreditCard.class), R.id.cardno1).isEmpty()); // the saved card comes from the gateway
        View shownRow = otpRow(page(main, OneTimePay_CreditCard.class), "1001-1");
        assertTrue(checked(shownRow));
        assertEquals("50.00", text(shownRow, R.id.maxamounttopay));
        // The reread row must show the same MM/dd/yy text that the picker produced.
        assertEquals(day, text(shownRow, R.id.onetimedateval));
        assertEquals("************4444", text(page(main, OneTimePay_CreditCard.class), R.id.cardno1));
    }

    @Test
    public void schedulesAOneTimeECheckPaymentForAnAccountThatIsNotPastDue() throws Exception {
        Activity main = run.logIn("mjones", "Secret#22");
        AppRun.waitForText(main, "210.15");
        AppRun.chooseAccount(main, 1);
        AppRun.tapMenu(main, "PaymentsCategory");
        AppRun.tapMenu(main, "One-time Scheduled Payment");
        AppRun.waitUntil(() -> main.findViewById(R.id.tabs) != null);
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(1).select();
        AppRun.waitUntil(() -> otpRow(page(main, OneTimePay_Echeck.class), "1002-3") != null);
        View ec = page(main, OneTimePay_Echeck.class);
        // Account 1002-1 has no row on the one-time e-check page, while 1002-2 and 1002-3 do.
        assertEquals(null, otpRow(ec, "1002-1"));
        type(ec, R.id.firstname, "Mary");
        type(ec, R.id.lastname, "Jones");
        type(ec, R.id.routingnumber, "021000021");
        type(ec, R.id.confirmRoutingNumber, "021000021");
        type(ec, R.id.accountnumber, "987654321");
        type(ec, R.id.confirmaccountnumber, "987654321");
        View row = otpRow(ec, "1002-2");
        check(row);
        // The date must be set for the submit, but its text is not checked later here.
        payDate(row, 3);
        type(row, R.id.maxamounttopay, "64.80");
        main.findViewById(R.id.btn_sticky_submit).performClick();
        press(AppRun.messageBox("Your account 1002-2 has been added to One-time Payment."), "OK");
        AppRun.waitUntil(() -> AppRun.screen(main) instanceof AccountInfo);

        AppRun.tapMenu(main, "PaymentsCategory");
        AppRun.tapMenu(main, "One-time Scheduled Payment");
        AppRun.waitUntil(() -> main.findViewById(R.id.tabs) != null);
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(1).select();
        AppRun.waitUntil(() -> otpRow(page(main, OneTimePay_Echeck.class), "1002-3") != null);
        View shownEc = page(main, OneTimePay_Echeck.class);
        // Only the submitted row comes back checked.
        assertTrue(checked(otpRow(shownEc, "1002-2")) && !checked(otpRow(shownEc, "1002-3")));
        assertEquals("64.80", text(otpRow(shownEc, "1002-2"), R.id.maxamounttopay));
        assertEquals("021000021", text(shownEc, R.id.routingnumber));
    }

    @Test
    public void setsUpABankDraftWithTheBankNameFromTheRoutingNumber() throws Exception {
        Activity main = run.logIn("jsmith", "Passw0rd!");
        AppRun.waitForText(main, "125.40");
        View bank = draftPage(main, BankDraft.class, "Create");
        type(bank, R.id.bankrno1, "071000013");
        type(bank, R.id.bankrnoconfirm1, "071000013");
        ((EditText) bank.findViewById(R.id.bankrnoconfirm1)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        AppRun.waitUntil(() -> "First Springfield Bank".equals(text(bank, R.id.bankNameVal1)));
        type(bank, R.id.acctNumVal, "123456789");
        type(bank, R.id.acctNumValConfirm, "123456789");
        type(bank, R.id.bankAcctVal, "John Smith");
        AppRun.pick(bank.findViewById(R.id.draftDateVal), "15");
        main.findViewById(R.id.btn_sticky_submit).performClick();
        press(AppRun.messageBox("Bank draft has been added for account 1001-1."), "OK");
        AppRun.waitUntil(() -> AppRun.screen(main) instanceof AccountInfo);

        View shownBank = draftPage(main, BankDraft.class, "Update");
        assertEquals("071000013", text(shownBank, R.id.bankrno1));
        assertEquals("First Springfield Bank", text(shownBank, R.id.bankNameVal1));
        // The account number comes back masked down to its last four digits.
        assertEquals("**********6789", text(shownBank, R.id.acctNumVal));
        assertEquals("John Smith", text(shownBank, R.id.bankAcctVal));
    }

    @Test
    public void setsUpACardDraftAndSeesItOnTheNextVisit() throws Exception {
        Activity main = run.logIn("jsmith", "Passw0rd!");
        AppRun.waitForText(main, "125.40");
        View card = draftPage(main, CCDraft.class, "Create");
        AppRun.fillCard(card, "John Smith", "62701", "2028");
        // The draft date is picked only when its layout is visible, so the test passes whichever
        // way the page lays it out.
        if (card.findViewById(R.id.draftDateLay).getVisibility() == View.VISIBLE) {
            AppRun.pick(card.findViewById(R.id.draftDateVal), "15");
        }
        main.findViewById(R.id.btn_sticky_submit).performClick();
        press(AppRun.messageBox("Credit card draft has been added for account 1001-1."), "OK");
        AppRun.waitUntil(() -> AppRun.screen(main) instanceof AccountInfo);

        View shownCard = draftPage(main, CCDraft.class, "Update");
        // The masked number is polled rather than read at once: any run of asterisks followed by
        // 1111.
        AppRun.waitUntil(() -> text(shownCard, R.id.cardno1).matches("\\*+1111"));
        assertEquals("John Smith", text(shownCard, R.id.nameoncredit1));
    }

    @Test
    public void savesACardProfileThenDeletesIt() throws Exception {
        Activity main = run.logIn("jsmith", "Passw0rd!");
        AppRun.waitForText(main, "125.40");
        View card = profilePage(main, CCProfile.class, "Save");
        AppRun.fillCard(card, "John Smith", "62701", "2028");
        main.findViewById(R.id.btn_sticky_submit).performClick();
        press(AppRun.messageBox("Success"), "OK");
        AppRun.waitUntil(() -> AppRun.screen(main) instanceof AccountInfo);

        // After saving, the submit button reads Delete and the cancel button reads Update.
        View saved = profilePage(main, CCProfile.class, "Delete");
        assertTrue(text(saved, R.id.cardno1).matches("\\*+1111"));
        assertEquals("John Smith", text(saved, R.id.nameoncredit1));
        assertEquals("Update", text(main.findViewById(android.R.id.content), R.id.btn_sticky_cancel));
        main.findViewById(R.id.btn_sticky_submit).performClick();
        // Deleting shows a warning first and then a success box, and both are pressed with OK.
        press(AppRun.messageBox("You are about to delete your Credit Card Profile."), "OK");
        press(AppRun.messageBox("Success"), "OK");
        AppRun.waitUntil(() -> AppRun.screen(main) instanceof AccountInfo);
        // Save showing again means no card profile remains.
        profilePage(main, CCProfile.class, "Save");
    }

    @Test
    public void savesAnECheckProfile() throws Exception {
        Activity main = run.logIn("jsmith", "Passw0rd!");
        AppRun.waitForText(main, "125.40");
        View ec = profilePage(main, ECProfile.class, "Save");
        type(ec, R.id.firstname, "John");
        type(ec, R.id.lastname, "Smith");
        type(ec, R.id.bankrno1, "021000021");
        type(ec, R.id.bankrnoconfirm1, "021000021");
        type(ec, R.id.bankaccno1, "55501234");
        type(ec, R.id.bankaccnoconfirm1, "55501234");
        ((CompoundButton) ec.findViewById(R.id.saving)).setChecked(true);
        main.findViewById(R.id.btn_sticky_submit).performClick();
        press(AppRun.messageBox("Your e-check profile has been updated."), "OK");
        AppRun.waitUntil(() -> AppRun.screen(main) instanceof AccountInfo);

        View saved = profilePage(main, ECProfile.class, "Delete");
        assertEquals("021000021", text(saved, R.id.bankrno1));
        // Only the last four digits are compared, since the shown number may be masked.
        assertTrue(text(saved, R.id.bankaccno1).endsWith("1234"));
        assertTrue(((CompoundButton) saved.findViewById(R.id.saving)).isChecked());
    }

    /** Logs John Smith in and enrols his account in auto-pay with a new card; the account screen it then shows. */
    private Activity enrolJohnSmithInCardAutoPay() throws Exception {
        Activity main = run.logIn("jsmith", "Passw0rd!");
        AppRun.waitForText(main, "125.40");
        Activity screen = open(main, "Auto-Pay");
        // The row must exist before the gateway wait, because the page has to be built first.
        AppRun.waitUntil(() -> row(page(screen, AutoPay_CreditCard.class), "1001-1") != null);
        letGatewayCallsFinish();
        View cc = page(screen, AutoPay_CreditCard.class);
        AppRun.fillCard(cc, "John Smith", "62701", "2028");
        check(row(cc, "1001-1"));
        screen.findViewById(R.id.btn_sticky_submit).performClick();
        // Auto-pay by card shows two boxes in turn, each closed with OK.
        press(AppRun.messageBox("Your card is charged on the due date."), "OK");
        press(AppRun.messageBox("Your account 1001-1 has been added to Auto Pay."), "OK");
        AppRun.waitUntil(() -> AppRun.screen(screen) instanceof AccountInfo);
        return screen;
    }

    /** Opens a Payments item of the bottom menu; the screen that then shows it. */
    private Activity open(Activity main, String item) throws Exception {
        AppRun.tapMenu(main, "PaymentsCategory");
        AppRun.tapMenu(main, item);
        // run.next gives the screen that the menu item started, and callers search that screen.
        return run.next(main);
    }

    /** Opens Pay by Draft from the bottom menu and the tab of the page; its view once loaded, its submit button reading as given. */
    private static View draftPage(Activity main, Class<? extends Fragment> type, String submit) throws Exception {
        AppRun.tapMenu(main, "PaymentsCategory");
        AppRun.tapMenu(main, "Pay by Draft");
        // Both the screen class and its tabs must be present before a tab can be selected.
        AppRun.waitUntil(() -> AppRun.screen(main) instanceof PayByDraft && main.findViewById(R.id.tabs) != null);
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(type == CCDraft.class ? 0 : 1).select();
        // loaded once the member's e-mail, fetched last, is filled in
        AppRun.waitUntil(() -> page(main, type) != null && submit.equals(text(main.findViewById(android.R.id.content), R.id.btn_sticky_submit))
                && !text(page(main, type), R.id.email).isEmpty());
        // The page is looked up again because page gives null until loaded, and the wait has just
        // proved it exists.
        return page(main, type);
    }

    /** Lets the screen's payment gateway calls finish and their answers show (the card fields are filled from the saved card). */
    private static void letGatewayCallsFinish() throws Exception {
        // OkHttp names its connection threads with this prefix, so when none is left no gateway
        // request is still running.
        AppRun.waitUntil(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().startsWith("OkHttp http")));
        // The second wait's condition is already true; it gives the answers from the finished
        // requests one more pass to show.
        AppRun.waitUntil(() -> true);
    }

    /** Opens Payment Profile from the bottom menu and the tab of the page; its view once its submit button reads as given. */
    private static View profilePage(Activity main, Class<? extends Fragment> type, String submit) throws Exception {
        AppRun.tapMenu(main, "PaymentsCategory");
        AppRun.tapMenu(main, "Payment Profile");
        AppRun.waitUntil(() -> AppRun.screen(main) instanceof PaymentProfile && main.findViewById(R.id.tabs) != null);
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(type == CCProfile.class ? 0 : 1).select();
        AppRun.waitUntil(() -> page(main, type) != null && submit.equals(text(main.findViewById(android.R.id.content), R.id.btn_sticky_submit)));
        return page(main, type);
    }

    /** The view of the screen's page (a tab's fragment) of the given class, once it has one. */
    private static View page(Activity screen, Class<? extends Fragment> type) {
        // The search starts at the activity's support fragment manager.
        return page(((FragmentActivity) screen).getSupportFragmentManager(), type);
    }

    private static View page(FragmentManager fm, Class<? extends Fragment> type) {
        for (Fragment f : fm.getFragments()) {
            // A matching fragment counts only once its view exists, so callers can poll until the
            // view is created.
            if (type.isInstance(f) && f.getView() != null) {
                return f.getView();
            }
            // Only added fragments are searched for children, because asking an unattached
            // fragment for its child manager throws. The search is depth first, in the manager's
            // list order.
            View inner = f.isAdded() ? page(f.getChildFragmentManager(), type) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    private static String text(View root, int id) {
        TextView view = root == null ? null : (TextView) root.findViewById(id);
        // Returns null when the root or the view is missing; callers therefore compare against a
        // literal first, as in submit.equals(text(...)).
        return view == null ? null : view.getText().toString();
    }

    /**
     * Sets the text directly, with no key events.
     */
    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** The row of the page's account list that shows the account. */
    private static View row(View page, String account) {
        // Auto-pay pages hold their account rows under accountinfoview.
        return row(page, R.id.accountinfoview, account);
    }

    /** The row of the page's one-time payment list that shows the account. */
    private static View otpRow(View page, String account) {
        return row(page, R.id.accountsList, account);
    }

    /** The row of the page's list (a ListView or a RecyclerView) that shows the account. */
    private static View row(View page, int listId, String account) {
        // A null page, which page gives before loading, yields null so that waits keep polling.
        ViewGroup list = page == null ? null : (ViewGroup) page.findViewById(listId);
        if (list == null) {
            return null;
        }
        // Only the list's current children are scanned, so a ListView or RecyclerView row scrolled
        // out of view is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView no = (TextView) list.getChildAt(i).findViewById(R.id.accountno);
            if (no != null && account.equals(no.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Picks the row's pay date, the given number of days from today, in its date picker; the date it then shows. */
    private static String payDate(View row, int days) throws Exception {
        Calendar day = Calendar.getInstance();
        // Adding days rolls over the month and year; for example, day 30 of a 31-day month plus 5
        // gives day 4 of the next month.
        day.add(Calendar.DAY_OF_MONTH, days);
        row.findViewById(R.id.onetimedateval).performClick();
        AppRun.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog && ShadowDialog.getLatestDialog().isShowing());
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MONTH counts from 0, as updateDate also does, so it is passed unchanged.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The expected text uses the US locale in MM/dd/yy form and is polled until the row shows
        // it.
        String shown = new SimpleDateFormat("MM/dd/yy", Locale.US).format(day.getTime());
        AppRun.waitUntil(() -> shown.equals(text(row, R.id.onetimedateval)));
        return shown;
    }

    /**
     * The box's state is set directly, which fires its change listeners without a click.
     */
    private static void check(View row) {
        ((CheckBox) row.findViewById(R.id.bcheck)).setChecked(true);
    }

    private static boolean checked(View row) {
        return ((CheckBox) row.findViewById(R.id.bcheck)).isChecked();
    }

    private static void press(AlertDialog dialog, String label) {
        // The positive, neutral and negative buttons are tried in that order, and the first
        // visible one whose label matches exactly is clicked.
        for (int which : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_NEGATIVE}) {
            Button button = dialog.getButton(which);
            if (button != null && button.getVisibility() == View.VISIBLE && label.equals(button.getText().toString())) {
                button.performClick();
                return;
            }
        }
        // A missing or hidden button fails the test, and the message names the label.
        throw new AssertionError("no button " + label);
    }
}
