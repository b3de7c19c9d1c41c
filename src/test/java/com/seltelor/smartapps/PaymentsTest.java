/*
 * Runs payments end to end through the real screens under Robolectric. The flow picks an amount on
 * PaymentRedesign, enters a card or e-check on PaymentProfile, confirms on PaymentConfirmation and
 * reads the number from PaymentReceipt. The helpers chain in that order: newPaymentMethod reaches
 * the profile screen, fillCard or fillECheck submits it, confirmAndShowReceipt confirms and
 * returns the confirmation number, and done returns to AccountInfo. Each step waits through
 * waitForScreen on the fragment that AppRun.screen reports. The payment history opens in a new
 * activity through run.next and is checked for the receipt's number and today's date.
 */
package com.seltelor.smartapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/** Payments from the account card (card, e-check, quick pay) through the real screens, and the payment history. */
@RunWith(RobolectricTestRunner.class)
public class PaymentsTest {

    /**
     * Today's date in the form the history rows show it, so that a payment made during the test
     * can be matched to its row.
     */
    private static final String TODAY = new SimpleDateFormat("dd MMMM, yy").format(new Date());

    @Rule
    public final AppRun run = new AppRun();

    @Test
    public void payPartByCardSavingItThenQuickPayTheRestWithTheSavedCard() throws Exception {
        Activity main = run.logIn("jsmith", "Passw0rd!");
        AppRun.waitForText(main, "125.40");
        // Pays 25.40 of the 125.40 balance, which leaves 100.00 for the quick pay later in this
        // test.
        Fragment profile = newPaymentMethod(main, "25.40");
        View card = profile.getView();
        // The expiry year is the coming year, so the card is not expired on whatever day the test
        // runs.
        AppRun.fillCard(card, "John Smith", "62701", String.valueOf(Calendar.getInstance().get(Calendar.YEAR) + 1));
        // createprofile saves the card, and quick pay later offers that saved card.
        card.findViewById(R.id.createprofile).performClick();
        card.findViewById(R.id.btn_sticky_submit).performClick();
        String number = confirmAndShowReceipt(main, "CC");
        String shown = AppRun.texts(main.getWindow().getDecorView());
        // payment, convenience fee, confirmation number, ..., total charged
        assertTrue(shown, shown.contains("$25.40\n$2.95\n" + number) && shown.contains("$28.35") && shown.contains("**********1111"));
        done(main);
        // After done, the account card shows 125.40 less 25.40.
        AppRun.waitForText(main, "$ 100.00");

        main.findViewById(R.id.btnQuickPay).performClick();
        // Quick pay is a DialogFragment looked up by tag, so the wait covers both the fragment and
        // its view.
        AppRun.waitUntil(() -> quickPay(main) != null && quickPay(main).getView() != null);
        View dialog = quickPay(main).getView();
        assertEquals("Card ending in 1111", ((TextView) dialog.findViewById(R.id.quickPayCC)).getText().toString());
        assertEquals("Amount due $ 100.00", ((TextView) dialog.findViewById(R.id.quickPayAmountDue)).getText().toString());
        dialog.findViewById(R.id.quickPayPay).performClick();
        // The confirmation total adds the 2.95 fee to the 100.00 that is due.
        AlertDialog confirm = AppRun.messageBox("Total: $ 102.95");
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String approved = AppRun.message(AppRun.messageBox("Confirmation number: "));
        // The number is whatever follows the label, and (?s) lets .* cross the newlines in front
        // of it.
        number = approved.replaceFirst("(?s).*Confirmation number: ", "");
        assertTrue(number, approved.startsWith("Payment of $100.00 approved.") && number.startsWith("CC"));
        // Paying the whole amount due brings the balance to 0.00.
        AppRun.waitUntil(() -> ((TextView) main.findViewById(R.id.balance)).getText().toString().equals("$ 0.00"));
        // The history row lists the amount, the date and the number, one per line.
        shown = AppRun.waitForText(paymentHistory(main, main.getWindow().getDecorView()), number);
        assertTrue(shown, shown.contains("$100.00\n" + TODAY + "\n" + number));
    }

    @Test
    public void payPartByECheckLowersTheBalanceAndShowsInHistory() throws Exception {
        Activity main = run.logIn("jsmith", "Passw0rd!");
        AppRun.waitForText(main, "125.40");
        fillECheck(newPaymentMethod(main, "50.00"), "123456789");
        String number = confirmAndShowReceipt(main, "EC");
        String shown = AppRun.texts(main.getWindow().getDecorView());
        // An e-check carries no fee, shown as $0.00, and the account number appears masked down to
        // 6789.
        assertTrue(shown, shown.contains("$50.00\n$0.00\n" + number) && shown.contains("**********6789"));
        done(main);
        // 125.40 less the 50.00 paid.
        AppRun.waitForText(main, "$ 75.40");
        shown = AppRun.waitForText(paymentHistory(main, main.getWindow().getDecorView()), number);
        assertTrue(shown, shown.contains("$50.00\n" + TODAY + "\n" + number));
    }

    @Test
    public void declinedECheckShowsTheDeclineAndStaysOnTheConfirmation() throws Exception {
        Activity main = run.logIn("jsmith", "Passw0rd!");
        AppRun.waitForText(main, "125.40");
        // With bank account number 123, the form is accepted and the decline comes only at the
        // confirmation step.
        fillECheck(newPaymentMethod(main, "50.00"), "123");
        Fragment confirm = waitForScreen(main, PaymentConfirmation.class);
        View confirmButton = confirm.getView().findViewById(R.id.btn_sticky_submit);
        confirmButton.performClick();
        AppRun.messageBox("Cannot process your payment. The transaction was declined.");
        assertTrue(AppRun.screen(main) instanceof PaymentConfirmation);
        // The confirm button must be enabled again so that the payment can be retried.
        assertTrue(confirmButton.isEnabled());
    }

    @Test
    public void paysTwoAccountsAtOnceFromAccountInfoThenAQuickPayLowersThePastDue() throws Exception {
        // Pages 0 to 2 of this user's account cards hold 1002-1 to 1002-3, as the loop at the end
        // of this test relies on.
        Activity main = run.logIn("mjones", "Secret#22");
        AppRun.waitForText(main, "210.15");
        AppRun.chooseAccount(main, 0);
        View dialog = accountsAndInvoices(main);
        ListView accounts = dialog.findViewById(R.id.listviewaccount);
        // The first row's checkbox is clicked on a view built from the list adapter, after which
        // the dialog's total reads 83.15.
        accounts.getAdapter().getView(0, null, accounts).findViewById(R.id.checkBoxAccountNo).performClick();
        assertEquals("83.15", ((TextView) dialog.findViewById(R.id.accAmount)).getText().toString());
        dialog.findViewById(R.id.btnAccPay).performClick();
        // On PaymentRedesign the amount carried over from the dialog is kept, so the submit goes
        // straight to the profile screen.
        waitForScreen(main, PaymentRedesign.class).getView().findViewById(R.id.btn_sticky_submit).performClick();
        View card = waitForScreen(main, PaymentProfile.class).getView();
        AppRun.fillCard(card, "Mary Jones", "62702", String.valueOf(Calendar.getInstance().get(Calendar.YEAR) + 1));
        card.findViewById(R.id.createprofile).performClick();
        card.findViewById(R.id.btn_sticky_submit).performClick();
        String number = confirmAndShowReceipt(main, "CC");
        String shown = AppRun.texts(main.getWindow().getDecorView());
        // The 83.15 payment plus the 2.95 fee, with "Multiple" in place of a single account.
        assertTrue(shown, shown.contains("$83.15\n$2.95\n" + number) && shown.contains("Multiple"));
        done(main);

        // Quick pay for the first account, 1002-1, with a typed amount in place of the amount due.
        accountPage(main, 0, "1002-1").findViewById(R.id.btnQuickPay).performClick();
        AppRun.waitUntil(() -> quickPay(main) != null && quickPay(main).getView() != null);
        View quick = quickPay(main).getView();
        quick.findViewById(R.id.quickPayOtherAmount).performClick();
        ((EditText) quick.findViewById(R.id.quickPayAmount)).setText("25.00");
        quick.findViewById(R.id.quickPayPay).performClick();
        // 25.00 plus the 2.95 card fee.
        AppRun.messageBox("Total: $ 27.95").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.messageBox("Payment of $25.00 approved.");
        View page = accountPage(main, 0, "1002-1");
        // 185.15 is the 210.15 shown at login less the 25.00 just paid.
        assertEquals("$ 185.15", ((TextView) page.findViewById(R.id.balance)).getText().toString());
        assertEquals("$ 15.00", ((TextView) page.findViewById(R.id.pastdue)).getText().toString());

        // Accounts 1002-2 and 1002-3 were paid off by the earlier multi-account payment, so each
        // shows 0.00 and lists that payment's number in its history.
        for (int account = 1; account <= 2; account++) {
            page = accountPage(main, account, "1002-" + (account + 1));
            assertEquals("$ 0.00", ((TextView) page.findViewById(R.id.balance)).getText().toString());
            shown = AppRun.waitForText(paymentHistory(main, page), number);
            assertTrue(shown, shown.contains(TODAY + "\n" + number));
        }
    }

    @Test
    public void viewsAnAccountsInvoiceAndPaysIt() throws Exception {
        Activity main = run.logIn("mjones", "Secret#22");
        AppRun.waitForText(main, "210.15");
        AppRun.chooseAccount(main, 1);
        View dialog = accountsAndInvoices(main);
        // The dialog's texts end with its two tab labels and Close.
        assertTrue(AppRun.texts(dialog), AppRun.texts(dialog).endsWith("Accounts\nInvoices\nClose\n"));
        // radiotab2 switches to the invoices tab, whose list adapter is set only after the switch,
        // hence the wait.
        dialog.findViewById(R.id.radiotab2).performClick();
        ListView invoices = dialog.findViewById(R.id.listviewinv);
        AppRun.waitUntil(() -> invoices.getAdapter() != null);
        View invoice = invoices.getAdapter().getView(0, null, invoices);
        // The invoice row ends with its number, its date and its amount.
        assertTrue(AppRun.texts(invoice), AppRun.texts(invoice).endsWith("100222612\n12/04/2026\n$64.80\n"));
        // Tapping the account number opens the invoice details, which details finds by tag.
        invoice.findViewById(R.id.accountNo).performClick();
        AppRun.waitUntil(() -> details(main) != null && details(main).getDialog() != null);
        assertEquals("1002-2\n$ 64.80\nClose\n", AppRun.texts(details(main).getDialog().getWindow().getDecorView()));
        details(main).getDialog().findViewById(R.id.close).performClick();
        // btnAccPayInv pays the chosen invoice through the same PaymentRedesign and PaymentProfile
        // screens.
        dialog.findViewById(R.id.btnAccPayInv).performClick();
        waitForScreen(main, PaymentRedesign.class).getView().findViewById(R.id.btn_sticky_submit).performClick();
        fillECheck(waitForScreen(main, PaymentProfile.class), "123456789");
        String number = confirmAndShowReceipt(main, "EC");
        String shown = AppRun.texts(main.getWindow().getDecorView());
        // The receipt names the invoice, its amount, a 0.00 e-check fee and the confirmation
        // number.
        assertTrue(shown, shown.contains("Invoice\n100222612\n$64.80\n$0.00\n" + number));
        done(main);
        assertEquals("$ 0.00", ((TextView) accountPage(main, 1, "1002-2").findViewById(R.id.balance)).getText().toString());
    }

    /** Account Info's round button: the dialog to pay several accounts or invoices, its view. */
    private static View accountsAndInvoices(Activity main) throws Exception {
        main.findViewById(R.id.fab).performClick();
        // This dialog is looked up in the framework fragment manager, while details and quickPay
        // use the support manager, even though details uses the same tag.
        AppRun.waitUntil(() -> main.getFragmentManager().findFragmentByTag("dialog") != null
                && main.getFragmentManager().findFragmentByTag("dialog").getView() != null);
        return main.getFragmentManager().findFragmentByTag("dialog").getView();
    }

    private static DialogFragment details(Activity main) {
        return (DialogFragment) ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("dialog");
    }

    /** Swipes Account Info's cards to the account at the position; its card. */
    private static View accountPage(Activity main, int position, String mbrsep) throws Exception {
        ViewPager pager = main.findViewById(R.id.viewpager);
        // Pages are created after the pager moves, so the page is awaited rather than read at
        // once.
        pager.setCurrentItem(position);
        AppRun.waitUntil(() -> page(pager, mbrsep) != null);
        return page(pager, mbrsep);
    }

    private static View page(ViewPager pager, String mbrsep) {
        // ViewPager also keeps neighbouring pages as children, so the page is chosen by the
        // account number in its texts, not by child index. Framing the number with newlines
        // matches only a whole line.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (AppRun.texts(pager.getChildAt(i)).contains("\n" + mbrsep + "\n")) {
                return pager.getChildAt(i);
            }
        }
        // A null result makes accountPage keep waiting until the page is laid out.
        return null;
    }

    /** From the account card's Pay button to the payment profile screen with a new card or e-check for the amount. */
    private static Fragment newPaymentMethod(Activity main, String amount) throws Exception {
        main.findViewById(R.id.singlePay).performClick();
        Fragment redesign = waitForScreen(main, PaymentRedesign.class);
        ((EditText) redesign.getView().findViewById(R.id.amountVal)).setText(amount);
        // The typed amount replaces whatever amount the screen had prefilled.
        redesign.getView().findViewById(R.id.btn_sticky_submit).performClick();
        return waitForScreen(main, PaymentProfile.class);
    }

    private static void fillECheck(Fragment profile, String bankAccount) throws Exception {
        ((TabLayout) profile.getView().findViewById(R.id.tabs)).getTabAt(1).select();
        // The always-true wait is there so that the switch to the e-check tab takes effect before
        // its fields are looked up.
        AppRun.waitUntil(() -> true);
        View check = profile.getView();
        ((EditText) check.findViewById(R.id.firstname)).setText("John");
        ((EditText) check.findViewById(R.id.lastname)).setText("Smith");
        ((EditText) check.findViewById(R.id.bankrno1)).setText("071000013");
        ((EditText) check.findViewById(R.id.bankrnoconfirm1)).setText("071000013");
        ((EditText) check.findViewById(R.id.bankaccno1)).setText(bankAccount);
        ((EditText) check.findViewById(R.id.bankaccnoconfirm1)).setText(bankAccount);
        // The checking account type is chosen before the form is submitted.
        check.findViewById(R.id.checking).performClick();
        check.findViewById(R.id.btn_sticky_submit).performClick();
    }

    /** Confirms on the confirmation screen; the receipt's confirmation number (starting with the prefix). */
    private static String confirmAndShowReceipt(Activity main, String prefix) throws Exception {
        Fragment confirm = waitForScreen(main, PaymentConfirmation.class);
        confirm.getView().findViewById(R.id.btn_sticky_submit).performClick();
        Fragment receipt = waitForScreen(main, PaymentReceipt.class);
        // The confirmation number is filled in after the receipt appears, so the wait is on its
        // text becoming non-empty.
        AppRun.waitUntil(() -> ((TextView) receipt.getView().findViewById(R.id.confno1)).getText().length() > 0);
        String number = ((TextView) receipt.getView().findViewById(R.id.confno1)).getText().toString();
        // The prefix is CC for a card and EC for an e-check in the callers here.
        assertTrue(number, number.startsWith(prefix));
        return number;
    }

    /** The receipt's Done: back to the account info, with the accounts read anew. */
    private static void done(Activity main) throws Exception {
        // The receipt's Done button has the id submit, not the sticky submit button.
        AppRun.screen(main).getView().findViewById(R.id.submit).performClick();
        waitForScreen(main, AccountInfo.class);
    }

    /** Opens the payment history from the account card's quick link. */
    private Activity paymentHistory(Activity main, View card) throws Exception {
        // The quick link is found by its content description in the given card's view tree.
        find(card, "Payment History").performClick();
        Activity history = run.next(main);
        waitForScreen(history, PaymentHistory.class);
        return history;
    }

    private static DialogFragment quickPay(Activity main) {
        return (DialogFragment) ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("fragment_alert");
    }

    private static String alertText() {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // Gives the message of the latest alert still showing, or an empty string, for use in
        // waitForScreen's failure text.
        return alert == null || !alert.isShowing() ? "" : String.valueOf(shadowOf(alert).getMessage());
    }

    private static Fragment waitForScreen(Activity main, Class<? extends Fragment> type) throws Exception {
        try {
            AppRun.waitUntil(() -> type.isInstance(AppRun.screen(main)) && AppRun.screen(main).getView() != null);
        } catch (AssertionError e) {
            // A timeout is rethrown naming the expected screen, the screen actually shown, the
            // window's texts and any alert, so a failure shows where the flow stopped.
            throw new AssertionError(type.getSimpleName() + " not shown; showing " + AppRun.screen(main) + ":\n"
                    + AppRun.texts(main.getWindow().getDecorView()) + "alert: " + alertText());
        }
        return AppRun.screen(main);
    }

    /** The shown, clickable view with the content description (the account card's quick links). */
    private static View find(View view, String description) {
        // All three checks must hold, so a hidden view, or a label with the same description but
        // no click listener, is passed over.
        if (view.getVisibility() == View.VISIBLE && description.equals(String.valueOf(view.getContentDescription()))
                && view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            // The search is depth-first, so the first match in child order wins.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), description);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
