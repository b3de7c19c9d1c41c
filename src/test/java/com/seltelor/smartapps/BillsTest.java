/*
 * Logs a user in and walks the bill history, account ledger, usage graph and account profile
 * screens, checking what each shows against known account data. Besides screen text, it checks
 * dialogs found through Robolectric's ShadowDialog and the view intent the activity starts for a
 * bill PDF. assertOpensPdf compares that intent with the file the app wrote under its files dir.
 * The row helper scrolls a RecyclerView and waits for the holder, because rows off screen have no
 * views. setUp clears FileProvider's cache of roots before each test, so URIs are built against
 * the current test's files dir.
 */
package com.seltelor.smartapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Bills, ledger, usage and account profile, reached through the real screens against the stand-in back end. */
@RunWith(RobolectricTestRunner.class)
public class BillsTest {

    /**
     * A fresh AppRun per test provides login and started-activity lookup; the static AppRun
     * helpers poll for screens, text and dialogs.
     */
    @Rule
    public final AppRun run = new AppRun();

    @Before
    public void setUp() throws Exception {
        // each test has its own files dir; FileProvider keeps the roots of the first one it saw
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static field, so it is made accessible and read with a null
        // instance. Clearing it makes getUriForFile in assertOpensPdf build its roots from this
        // test's context instead of an earlier test's files dir.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @Test
    public void billHistoryListsTheBillsAndOpensAPdf() throws Exception {
        Activity main = run.logIn("jsmith", "Passw0rd!");
        AppRun.waitForText(main, "125.40");
        // the account card's quick link
        ArrayList<View> links = new ArrayList<>();
        // FIND_VIEWS_WITH_CONTENT_DESCRIPTION matches the link by its content description, and
        // requiring exactly one match rules out tapping the wrong view.
        main.getWindow().getDecorView().findViewsWithText(links, "Bill History", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertEquals(1, links.size());
        links.get(0).performClick();
        Activity bills = run.next(main);
        // Waits until the new activity's screen fragment is the bill list before any of its views
        // are read.
        AppRun.waitUntil(() -> AppRun.screen(bills) instanceof ViewMyBill);
        RecyclerView list = (RecyclerView) bills.findViewById(R.id.billList);
        // This account has six bills.
        assertEquals(6, list.getAdapter().getItemCount());
        // waitForText returns the text it found, and that text is also checked for the bill's
        // billing and due dates.
        String shown = AppRun.waitForText(bills, "$125.40");
        assertTrue(shown.contains("12/05/26") && shown.contains("28 December, 26"));

        // the PDF of the November bill opens in a viewer through the app's FileProvider
        View row = row(list, 1);
        // Position 1 is the second bill in the list, and its PDF is the one opened.
        assertTrue(AppRun.texts(row).contains("$102.87"));
        row.findViewById(R.id.pdf).performClick();
        // The PDF has to state this bill's date and amount, which ties the written file to the row
        // that was clicked.
        assertOpensPdf(bills, "Billing date: 11/05/2026", "Amount due: $102.87");
    }

    @Test
    public void ledgerShowsTheTransactionsTheirDetailsAndABillsPdf() throws Exception {
        Activity main = run.logIn("jsmith", "Passw0rd!");
        AppRun.waitForText(main, "125.40");
        AppRun.tapMenu(main, "MyAccountCategory");
        AppRun.tapMenu(main, "Account Ledger");
        AppRun.waitUntil(() -> AppRun.screen(main) instanceof AccountLedger);
        // The ledger is shown inside main rather than in a new activity, so its list is read from
        // main.
        RecyclerView list = (RecyclerView) main.findViewById(R.id.accountLedgerList);
        // the last twelve months: six bills and five payments, oldest first
        assertEquals(11, list.getAdapter().getItemCount());
        View payment = row(list, 1);
        // The row text is the assertion message, so a failure shows what the row held.
        assertTrue(AppRun.texts(payment), AppRun.texts(payment).contains("Payment"));
        // Tapping the type opens a detail dialog. dialogWith waits for one holding appval, which
        // sets the payment popup apart from the bill popup with its pdfLink.
        payment.findViewById(R.id.typeval).performClick();
        Dialog popup = dialogWith(R.id.appval);
        String shown = AppRun.texts(popup.getWindow().getDecorView());
        assertTrue(shown, shown.contains("07/20/2026") && shown.contains("$ 95.20") && shown.contains("A70201"));
        // The payment popup is closed with its cancel button before the bill row is tapped, so the
        // next latest dialog is the bill's.
        popup.findViewById(R.id.cancel).performClick();

        View bill = row(list, 0);
        bill.findViewById(R.id.typeval).performClick();
        popup = dialogWith(R.id.pdfLink);
        shown = AppRun.texts(popup.getWindow().getDecorView());
        assertTrue(shown, shown.contains("07/05/26") && shown.contains("07/25/26") && shown.contains("812"));
        // The bill popup's PDF link must start a viewer for the same file path the bill history
        // uses, this time with the older bill's date and amount.
        popup.findViewById(R.id.pdfLink).performClick();
        assertOpensPdf(main, "Billing date: 07/05/2026", "Amount due: $95.20");
        popup.dismiss();

        // a shorter period, picked with the month picker: October to December
        main.findViewById(R.id.startMnthVal).performClick();
        // The picker is taken as the latest dialog once that dialog is a DatePickerDialog.
        AppRun.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.OCTOBER is the zero-based month 9; after confirming, the field shows it
        // one-based as 10/2026.
        picker.updateDate(2026, Calendar.OCTOBER, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the click, so the field holds the new
        // month when it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("10/2026", ((TextView) main.findViewById(R.id.startMnthVal)).getText().toString());
        main.findViewById(R.id.submit).performClick();
        // The list is looked up again on each poll, and five rows remain for the shorter period.
        AppRun.waitUntil(() -> ((RecyclerView) main.findViewById(R.id.accountLedgerList)).getAdapter().getItemCount() == 5);
        shown = AppRun.texts(row((RecyclerView) main.findViewById(R.id.accountLedgerList), 0));
        // Row 0 is the oldest entry in the period, the October bill.
        assertTrue(shown, shown.contains("10/05/2026") && shown.contains("$ 89.35"));
    }

    @Test
    public void usageGraphShowsTheMonthlyUsage() throws Exception {
        Activity main = run.logIn("jsmith", "Passw0rd!");
        AppRun.waitForText(main, "125.40");
        AppRun.tapMenu(main, "MyUsageCategory");
        AppRun.tapMenu(main, "Usage Graphs");
        AppRun.waitUntil(() -> AppRun.screen(main) instanceof UsageGraphs);
        // Waiting for the last month's label makes sure every month is in the list before the rows
        // are counted.
        AppRun.waitForText(main, "2026-12");
        // one bar per billed month, oldest first, the largest month's bar the full width
        ViewGroup months = (ViewGroup) main.findViewById(R.id.usageList);
        assertEquals(6, months.getChildCount());
        // Each row's text is the month, followed by usage and amount on an indented second line.
        assertEquals("2026-07\n  812 kWh  $95.20\n", AppRun.texts(months.getChildAt(0)));
        assertEquals("2026-12\n  1075 kWh  $125.40\n", AppRun.texts(months.getChildAt(5)));
        // The largest month, 1075 kWh, gets weight 1, and the other bars are scaled by it.
        assertEquals(1f, bar(months.getChildAt(5)), 0.001f);
        // The first month's 812 kWh gives 812 / 1075 ≈ 0.755; the 0.001 tolerance absorbs float
        // rounding.
        assertEquals(812f / 1075f, bar(months.getChildAt(0)), 0.001f);
    }

    @Test
    public void accountProfileUpdateIsWhatTheNextViewShows() throws Exception {
        Activity main = run.logIn("jsmith", "Passw0rd!");
        AppRun.waitForText(main, "125.40");
        AppRun.tapMenu(main, "MyAccountCategory");
        AppRun.tapMenu(main, "Account Profile");
        AppRun.waitUntil(() -> AppRun.screen(main) instanceof AccountProfile);
        // The starting values are checked first, so the later readings are known to be changes.
        assertEquals("jsmith@example.com", field(main, R.id.emailVal));
        assertEquals("101 Main St", field(main, R.id.bilngAdrsVal1));
        assertEquals("301", field(main, R.id.cellular2));

        // a new e-mail address has to be confirmed
        type(main, R.id.emailVal, "john.smith@example.org");
        // Submitting with only the e-mail changed must be refused, because the confirmation field
        // does not match.
        main.findViewById(R.id.EPSubmit).performClick();
        // messageBox with a text waits for the dialog showing that message; its neutral button
        // closes it.
        AppRun.messageBox("Confirm Email Address: Email addresses do not match.").getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        type(main, R.id.cnfmEmail1Val, "john.smith@example.org");
        type(main, R.id.cellular1, "555");
        type(main, R.id.cellular2, "777");
        type(main, R.id.cellular3, "1234");
        main.findViewById(R.id.EPSubmit).performClick();
        AlertDialog done = AppRun.messageBox("Your account profile has been updated.");
        done.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // Idling runs the work posted by the neutral click, after which the app is expected to
        // return to the account info screen.
        shadowOf(Looper.getMainLooper()).idle();
        AppRun.waitUntil(() -> AppRun.screen(main) instanceof AccountInfo);

        // Reopening Account Profile builds its fields anew, so the values checked come from what
        // was saved.
        AppRun.tapMenu(main, "MyAccountCategory");
        AppRun.tapMenu(main, "Account Profile");
        AppRun.waitUntil(() -> AppRun.screen(main) instanceof AccountProfile);
        assertEquals("john.smith@example.org", field(main, R.id.emailVal));
        assertEquals("555", field(main, R.id.cellular1));
        assertEquals("777", field(main, R.id.cellular2));
        assertEquals("1234", field(main, R.id.cellular3));
    }

    private static String field(Activity activity, int id) {
        // Reads through the current screen fragment's view, so a view with the same id elsewhere
        // in the activity is not picked up.
        return ((TextView) AppRun.screen(activity).getView().findViewById(id)).getText().toString();
    }

    /**
     * Replaces the field's contents in the current screen fragment, standing in for typing a new
     * value.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) AppRun.screen(activity).getView().findViewById(id)).setText(text);
    }

    /** The share of the row's width its usage bar takes. */
    private static float bar(View month) {
        // The bar is the first child of the row's second child, and its share is the weight in its
        // LinearLayout params.
        ViewGroup barArea = (ViewGroup) ((ViewGroup) month).getChildAt(1);
        return ((LinearLayout.LayoutParams) barArea.getChildAt(0).getLayoutParams()).weight;
    }

    /** The shown dialog that holds the view. */
    private static Dialog dialogWith(int viewId) throws Exception {
        // Waits until the latest dialog is showing and holds the view, so an earlier dialog that
        // lacks it is passed over.
        AppRun.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(viewId) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static View row(RecyclerView list, int position) throws Exception {
        // Scrolling first lets the list bind a holder for the position;
        // findViewHolderForAdapterPosition returns null for rows that are not laid out.
        list.scrollToPosition(position);
        AppRun.waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The activity started a viewer for the PDF the app wrote and shares through its FileProvider. */
    private static void assertOpensPdf(Activity activity, String... lines) throws Exception {
        // peek leaves the intent queued and getNext then takes it, so each call uses up one
        // started activity.
        AppRun.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // The read-URI grant flag lets the viewer open the content URI.
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The expected file sits in the pdf folder of the files dir, named from the app name
        // string plus _Bill.pdf.
        File file = new File(new File(activity.getFilesDir(), "pdf"), activity.getString(R.string.app_name) + "_Bill.pdf");
        // The intent's data must equal the content URI that FileProvider builds for that file
        // under this authority.
        assertEquals(FileProvider.getUriForFile(activity, "com.seltelor.smartapps.fileprovider", file), view.getData());
        // ISO-8859-1 maps each byte to one char, so binary parts of the PDF do not break the text
        // search.
        String pdf = new String(Files.readAllBytes(file.toPath()), "ISO-8859-1");
        // A PDF file begins with the %PDF header.
        assertTrue(pdf, pdf.startsWith("%PDF"));
        for (String line : lines) {
            // Each given line must appear as-is in the file's raw text.
            assertTrue(pdf, pdf.contains(line));
        }
    }
}
