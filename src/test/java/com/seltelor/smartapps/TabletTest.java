/*
 * Walks the tablet screens under the xlarge-land qualifier, where the asserts expect the app's
 * _xlarge activities. The path runs from login through the account list and account info to each
 * side-menu destination. Most tests log in as mjones through accountList(), open a card with
 * accountInfo(), pick a caption with sideMenu(), and take the next started activity from the
 * AppRun rule. They wait for known text before asserting. Screens that host a fragment in
 * fragmentContainer are read through fragment() and shown(), and dialogs through dialog(). Tests
 * that change data then revisit a screen to check the change was kept.
 */
package com.seltelor.smartapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;
import com.seltelor.smartapps.dialog.UserIdFragment;
import com.seltelor.smartapps.pojo.AccountDtls;
import com.seltelor.smartapps.pojo.ChildInfo;
import com.seltelor.smartapps.xlarge.AccList_xlarge;
import com.seltelor.smartapps.xlarge.AccountInfo_xlarge;
import com.seltelor.smartapps.xlarge.AccountProfile_xlarge;
import com.seltelor.smartapps.xlarge.Account_Ledger_xlarge;
import com.seltelor.smartapps.xlarge.AutoPay_xlarge;
import com.seltelor.smartapps.xlarge.EstimateBillDtls_xlarge;
import com.seltelor.smartapps.xlarge.EstimateBill_xlarge;
import com.seltelor.smartapps.xlarge.Login_xlarge;
import com.seltelor.smartapps.xlarge.MenuRoundup_xlarge;
import com.seltelor.smartapps.xlarge.MeterRead_xlarge;
import com.seltelor.smartapps.xlarge.MyAlert_xlarge;
import com.seltelor.smartapps.xlarge.OneTimePay_xlarge;
import com.seltelor.smartapps.xlarge.PaymentConfirmation_xlarge;
import com.seltelor.smartapps.xlarge.PaymentHistory_xlarge;
import com.seltelor.smartapps.xlarge.PaymentProfile_xlarge;
import com.seltelor.smartapps.xlarge.PaymentRedesign_xlarge;
import com.seltelor.smartapps.xlarge.ReportOutage_xlarge;
import com.seltelor.smartapps.xlarge.UsageGraphs_xlarge;
import com.seltelor.smartapps.xlarge.ViewMyBill_xlarge;

import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The tablet (xlarge) screens, from the launcher through the real screens, against the stand-in back end. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class TabletTest {

    @Rule
    public final AppRun run = new AppRun();

    @Test
    public void tabletLoginShowsTheAccountList() throws Exception {
        // Called without an argument, loginScreen starts from the launcher; on this configuration
        // the result must be Login_xlarge.
        Activity login = run.loginScreen();
        assertTrue(login instanceof Login_xlarge);
        AppRun.submit(login, "mjones", "Secret#22");
        Activity accList = run.next(login);
        assertTrue(accList instanceof AccList_xlarge);
        // waitForText returns the screen's visible text once 210.15 shows, so the contains checks
        // below run against the loaded cards.
        String shown = AppRun.waitForText(accList, "210.15");
        assertTrue(shown.contains("1002-1") && shown.contains("MARY JONES"));
        RecyclerView accounts = (RecyclerView) accList.findViewById(R.id.myListView);
        // Three cards are expected for mjones; positions 0 and 1 are used elsewhere as 1002-1 and
        // 1002-2.
        assertEquals(3, accounts.getAdapter().getItemCount());
    }

    @Test
    public void accountCardOpensAccountInfo() throws Exception {
        Activity accList = accountList();
        ((SwipeLayout) card(accList, 0).findViewById(R.id.swipe)).getSurfaceView().performClick();
        // The click went to the SwipeLayout's surface view, the card's front face, and the info
        // screen is the activity it starts.
        Activity info = run.next(accList);
        assertTrue(info instanceof AccountInfo_xlarge);
        String shown = AppRun.waitForText(info, "210.15");
        assertTrue(shown.contains("1002-1") && shown.contains("MARY JONES") && shown.contains("22 Oak Ave, Springfield, IL 62702"));
    }

    @Test
    public void billHistoryQuickLinkShowsTheBills() throws Exception {
        Activity accList = accountList();
        quickLink(accList, 0, "BillHistory").performClick();
        Activity bills = run.next(accList);
        assertTrue(bills instanceof ViewMyBill_xlarge);
        // $170.15 shows once the bills are in; 12/04/26 is a bill date expected for 1002-1.
        String shown = AppRun.waitForText(bills, "$170.15");
        assertTrue(shown.contains("1002-1") && shown.contains("12/04/26"));
    }

    @Test
    public void paymentHistoryQuickLinkShowsThePayments() throws Exception {
        Activity accList = accountList();
        quickLink(accList, 0, "PaymentHist").performClick();
        Activity history = run.next(accList);
        assertTrue(history instanceof PaymentHistory_xlarge);
        String shown = AppRun.waitForText(history, "$120.15");
        // Date, amount and reference sit on consecutive lines, so one payment row is checked as a
        // whole. The shown text serves as the failure message.
        assertTrue(shown, shown.contains("1002-1") && shown.contains("11/25/2026\n$120.15\nA11252"));
        // 1002-1 has exactly two payments.
        assertEquals(2, ((ListView) history.findViewById(R.id.mybillView)).getAdapter().getCount());
    }

    @Test
    public void sideMenuUsageGraphsShowsTheMonthlyUsage() throws Exception {
        Activity info = accountInfo();
        sideMenu(info, "Usage Graphs");
        Activity usage = run.next(info);
        assertTrue(usage instanceof UsageGraphs_xlarge);
        // Each month line joins usage and cost with two spaces, for example "1220 kWh  $140.00"
        // for 2026-10.
        String shown = AppRun.waitForText(usage, "1480 kWh  $170.15");
        assertTrue(shown.contains("2026-10") && shown.contains("1220 kWh  $140.00"));
    }

    @Test
    public void sideMenuReportOutageReportsItAndFlagsTheAccount() throws Exception {
        Activity info = accountInfo();
        sideMenu(info, "Report an Outage");
        Activity outage = run.next(info);
        assertTrue(outage instanceof ReportOutage_xlarge);
        // The form is filled only after the service address of 1002-1 has shown, meaning the
        // screen has loaded.
        AppRun.waitForText(outage, "22 Oak Ave, Springfield, IL 62702");
        ((CheckBox) outage.findViewById(R.id.outageConfirmed)).setChecked(true);
        ((EditText) outage.findViewById(R.id.outageComments)).setText("Lines down on Oak Ave");
        outage.findViewById(R.id.btn_sticky_submit).performClick();
        // Only the first sentence is given, and startsWith lets the message carry more text after
        // it.
        AlertDialog alert = AppRun.messageBox("Your outage report for account 1002-1 has been received.");
        assertTrue(AppRun.message(alert), AppRun.message(alert).startsWith("Your outage report for account 1002-1 has been received."));
        // This alert's OK sits on the neutral button.
        alert.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        Activity back = run.next(outage);
        assertTrue(back instanceof AccountInfo_xlarge);
        AppRun.waitForText(back, "210.15");
        // AccountDtls holds the member list as shared state; index 0 is 1002-1, and its outage
        // flag must now be set.
        assertTrue(AccountDtls.getAccountDtls().getMemberList().get(0).getOutage());
        assertEquals(View.VISIBLE, back.findViewById(R.id.outageLay).getVisibility());
    }

    @Test
    public void sideMenuAccountProfileShowsTheProfile() throws Exception {
        Activity info = accountInfo();
        sideMenu(info, "Account Profile");
        Activity profile = run.next(info);
        assertTrue(profile instanceof AccountProfile_xlarge);
        // The email shows once the profile has loaded; name, street and account number are checked
        // in the same text.
        String shown = AppRun.waitForText(profile, "mjones@example.com");
        assertTrue(shown, shown.contains("MARY JONES") && shown.contains("22 Oak Ave") && shown.contains("1002-1"));
    }

    @Test
    public void sideMenuPaymentByCardLowersTheBalance() throws Exception {
        Activity info = accountInfo();
        sideMenu(info, "Payments");
        Activity payment = run.next(info);
        assertTrue(payment instanceof PaymentRedesign_xlarge);
        // Waiting for the caption means the payment fragment is in before its submit is pressed.
        AppRun.waitForText(payment, "Total Payment Amount");
        // Submit goes on with the default amount to the card screen.
        payment.findViewById(R.id.btn_sticky_submit).performClick();
        Activity card = run.next(payment);
        assertTrue(card instanceof PaymentProfile_xlarge);
        AppRun.waitUntil(() -> card.findViewById(R.id.cardno1) != null);
        // fillCard fills the card fields under the content view with the name, ZIP 62702 and
        // expiry year 2027.
        AppRun.fillCard(card.findViewById(android.R.id.content), "Mary Jones", "62702", "2027");
        card.findViewById(R.id.btn_sticky_submit).performClick();
        Activity confirm = run.next(card);
        assertTrue(confirm instanceof PaymentConfirmation_xlarge);
        AppRun.waitForText(confirm, "210.15");
        confirm.findViewById(R.id.btn_sticky_submit).performClick();
        Activity receipt = run.next(confirm);
        assertTrue(receipt instanceof PaymentReceiptActivity);
        // CC100001 is the confirmation shown on the receipt. $210.15 and $213.10 must both appear,
        // and the card number must be masked down to its last digits 1111.
        String shown = AppRun.waitForText(receipt, "CC100001");
        assertTrue(shown, shown.contains("$210.15") && shown.contains("$213.10") && shown.contains("**********1111"));
        receipt.findViewById(R.id.submit).performClick();
        Activity after = run.next(receipt);
        assertTrue(after instanceof AccountInfo_xlarge);
        // After the payment, account info shows "$ 64.80" (with the space) and no longer shows
        // 210.15.
        shown = AppRun.waitForText(after, "$ 64.80");
        assertTrue(shown, shown.contains("1002-1") && !shown.contains("210.15"));
    }

    @Test
    public void sideMenuEstimateABillShowsTheEstimate() throws Exception {
        Activity info = accountInfo();
        sideMenu(info, "Estimate a Bill");
        Activity estimate = run.next(info);
        assertTrue(estimate instanceof EstimateBill_xlarge);
        // M10021 is the meter number the estimate screen shows once loaded.
        AppRun.waitForText(estimate, "M10021");
        // dial puts the last digits of 89000 into the dial boxes.
        dial(estimate, "89000");
        estimate.findViewById(R.id.btn_sticky_submit).performClick();
        Activity details = run.next(estimate);
        assertTrue(details instanceof EstimateBillDtls_xlarge);
        String shown = AppRun.waitForText(details, "$123.82");
        // The details show 89000 above the prior read 88120; 880 is their difference, 89000 -
        // 88120, and the estimate for it is $123.82.
        assertTrue(shown, shown.contains("89000\n88120") && shown.contains("880"));
    }

    @Test
    public void sideMenuAlertsConfiguredChannelIsCheckedOnTheNextVisit() throws Exception {
        // This test logs in as jsmith, whose first card shows 125.40.
        Activity info = accountInfo(accountList("jsmith", "Passw0rd!", "125.40"), 0, "125.40");
        sideMenu(info, "Alerts");
        Activity alerts = run.next(info);
        assertTrue(alerts instanceof MyAlert_xlarge);
        View row = configureRow(alerts, "Payment Confirmation");
        // The email box starts unchecked, so a checked box on the next visit can only come from
        // this save.
        assertFalse(((CheckBox) row.findViewById(R.id.cfgEmail)).isChecked());
        row.findViewById(R.id.cfgEmail).performClick();
        // Submit lives in the shown fragment, not in the activity's own layout.
        shown(alerts).findViewById(R.id.btn_sticky_submit).performClick();
        AlertDialog saved = AppRun.messageBox("Your alert subscriptions have been saved.");
        assertEquals("Your alert subscriptions have been saved.", AppRun.message(saved));
        // This alert's OK is the positive button.
        saved.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Activity back = run.next(alerts);
        assertTrue(back instanceof AccountInfo_xlarge);

        // A fresh visit reloads the subscriptions, so a checked email box there shows the save was
        // kept.
        sideMenu(back, "Alerts");
        Activity again = run.next(back);
        row = configureRow(again, "Payment Confirmation");
        assertTrue(((CheckBox) row.findViewById(R.id.cfgEmail)).isChecked());
    }

    @Test
    public void sideMenuMeterReadingSubmitsAReadingThatIsTheLastOnTheNextVisit() throws Exception {
        Activity info = accountInfo();
        sideMenu(info, "Meter Reading");
        Activity meter = run.next(info);
        assertTrue(meter instanceof MeterRead_xlarge);
        // The last reading shows as the value, three spaces and the date: 88120 on 12/01/26.
        AppRun.waitForText(meter, "88120   12/01/26");
        // 88400 is entered, above the last reading.
        dial(meter, "88400");
        meter.findViewById(R.id.btn_sticky_submit).performClick();
        // The confirmation replaces the meter fragment inside the same activity.
        AppRun.waitUntil(() -> fragment(meter) instanceof MeterReadConf);
        assertEquals("88400", ((TextView) shown(meter).findViewById(R.id.mtrRdngVal)).getText().toString());

        sideMenu(meter, "Meter Reading");
        // On the next visit the last reading must be 88400, and 88120 must no longer show.
        String shown = AppRun.waitForText(run.next(meter), "88400   ");
        assertFalse(shown, shown.contains("88120"));
    }

    @Test
    public void sideMenuAutoPayOpensAutoPayForTheChosenAccount() throws Exception {
        // Position 1 is the second card, 1002-2 with balance 64.80; Auto-Pay must carry that
        // account, not the first.
        Activity autoPay = autoPay(accountInfo(accountList(), 1, "64.80"));
        assertEquals("1002-2", ((TextView) autoPay.findViewById(R.id.accountno)).getText().toString());
    }

    @Test
    public void sideMenuOneTimePaymentStartsItForTheChosenAccount() throws Exception {
        Activity info = accountInfo(accountList(), 1, "64.80");
        sideMenu(info, "One-time Scheduled Payment");
        // the screen is a TabActivity, whose tabs Robolectric's TabHost does not build: the started screen is checked
        AppRun.waitUntil(() -> shadowOf(info).peekNextStartedActivity() != null);
        // getNextStartedActivity takes the intent that the wait above only peeked at.
        Intent started = shadowOf(info).getNextStartedActivity();
        assertEquals(OneTimePay_xlarge.class.getName(), started.getComponent().getClassName());
        // mbrsep is the extra that carries the chosen account.
        assertEquals("1002-2", started.getStringExtra("mbrsep"));
    }

    @Test
    public void sideMenuViewPledgesShowsThePledge() throws Exception {
        Activity info = accountInfo();
        sideMenu(info, "View Pledges");
        Activity pledges = run.next(info);
        // View Pledges comes in as the screen's content, and AppRun.screen reports which one it
        // is.
        AppRun.waitUntil(() -> AppRun.screen(pledges) instanceof ViewPledges);
        String shown = AppRun.waitForText(pledges, "Paid");
        // Pledge 501 of 50.00 must show with the status Paid.
        assertTrue(shown, shown.contains("501") && shown.contains("50.00"));
    }

    @Test
    public void sideMenuOpensPaymentProfileAndRoundUpAndSettingsDeviceNameRenamesTheDevice() throws Exception {
        // The device id and push token are set first, before the alerts screen registers the
        // device.
        AppRun.device("7ab1e70c0ffee002", "fcm-token-1002");
        Activity alerts = alerts(accountInfo());
        shown(alerts).findViewById(R.id.enableNotify).performClick(); // notifications on: this tablet is registered
        // Settling lets the naming dialog come up under the tag "dialog" before it is read.
        AppRun.settle();
        View named = dialog(alerts);
        ((EditText) named.findViewById(R.id.device_id_val)).setText("Marys Tablet");
        named.findViewById(R.id.devOk).performClick();
        // The registration box is confirmed with its positive button.
        AppRun.messageBox("Successfully Registered.").getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        sideMenu(alerts, "Payment Profile");
        Activity profile = run.next(alerts);
        assertTrue(profile instanceof PaymentProfile_xlarge);
        // Both the PaymentProfile fragment and its tabs view must be in before moving on to Round
        // Up.
        AppRun.waitUntil(() -> fragment(profile) instanceof PaymentProfile && profile.findViewById(R.id.tabs) != null);
        sideMenu(profile, "Round Up");
        Activity roundUp = run.next(profile);
        assertTrue(roundUp instanceof MenuRoundup_xlarge);
        AppRun.waitForText(roundUp, "1002-3");
        // 1002-3 must be listed before the check box of the shown account is read.
        assertTrue(((CompoundButton) shown(roundUp).findViewById(R.id.roundupCheck)).isChecked()); // 1002-1 rounds up
        sideMenu(roundUp, "Settings");
        Activity settings = run.next(roundUp);
        ListView items = (ListView) settings.findViewById(R.id.setsList);
        // getView builds row 0 so its text can be read; it must be Device Name.
        assertEquals("Device Name", AppRun.texts(items.getAdapter().getView(0, null, items)).trim());
        // The item click uses a freshly built row 0 view at position 0 with id 0.
        items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);
        AppRun.settle();
        View rename = dialog(settings);
        ((EditText) rename.findViewById(R.id.device_id_val)).setText("Barn Tablet");
        rename.findViewById(R.id.update).performClick();
        // The rename must be confirmed with the text "Successfully Updated".
        assertEquals("Successfully Updated", AppRun.message(AppRun.messageBox()));

        // A fresh visit must list Barn Tablet and not Marys Tablet, so the device was renamed
        // rather than a second name listed.
        String listed = AppRun.waitForText(alerts(accountInfo()), "Barn Tablet");
        assertFalse(listed, listed.contains("Marys Tablet"));
    }

    @Test
    public void cancelOnTheTabletScreensOpensAccountInfoOfTheSameAccount() throws Exception {
        Activity info = accountInfo(accountList(), 1, "64.80");
        sideMenu(info, "Report an Outage"); // its Cancel is the shared AppFragmentManager.gotoAccountList
        Activity outage = run.next(info);
        // Waiting for the Cancel caption means the outage fragment is laid out.
        AppRun.waitForText(outage, "Cancel");
        outage.findViewById(R.id.btn_sticky_cancel).performClick();
        Activity back = run.next(outage);
        assertTrue(back instanceof AccountInfo_xlarge);
        // 64.80 shows that the screen is for 1002-2 again, not the first account.
        AppRun.waitForText(back, "64.80");

        Activity autoPay = autoPay(back); // the card tab's Cancel is its own gotoAccountList
        // The wait is on the button's caption, which reads Cancel once the card tab is in.
        AppRun.waitUntil(() -> "Cancel".equals(((TextView) autoPay.findViewById(R.id.btn_sticky_cancel)).getText().toString()));
        autoPay.findViewById(R.id.btn_sticky_cancel).performClick();
        Activity again = run.next(autoPay);
        assertTrue(again instanceof AccountInfo_xlarge);
        // The account comes back through the mbrsep extra of the started intent.
        assertEquals("1002-2", again.getIntent().getStringExtra("mbrsep"));
        AppRun.waitForText(again, "64.80");
    }

    @Test
    public void sideMenuAutoPayAfterAccountLedgerOpensForTheSameAccount() throws Exception {
        Activity info = accountInfo(accountList(), 1, "64.80");
        sideMenu(info, "Account Ledger");
        Activity ledger = run.next(info);
        assertTrue(ledger instanceof Account_Ledger_xlarge);
        // The ledger fragment must be in before Auto-Pay is picked from this screen's menu.
        AppRun.waitUntil(() -> fragment(ledger) instanceof AccountLedger);
        Activity autoPay = autoPay(ledger);
        assertEquals("1002-2", ((TextView) autoPay.findViewById(R.id.accountno)).getText().toString());
    }

    @Test
    public void createOrChangeUserIdResetLeadsToTheAccountList() throws Exception {
        Activity info = accountInfo(accountList(), 1, "64.80");
        sideMenu(info, "Create Or Change User Id");
        Activity userId = run.next(info);
        // reset is looked up only once the UserIdFragment has made its view.
        AppRun.waitUntil(() -> fragment(userId) instanceof UserIdFragment && userId.findViewById(R.id.reset) != null);
        userId.findViewById(R.id.reset).performClick();
        // Reset leads straight to the account list, not back to account info.
        assertTrue(run.next(userId) instanceof AccList_xlarge);
    }

    @Test
    public void levelizedBillingSubmitOkOpensAccountInfoOfTheSameAccount() throws Exception {
        Activity info = accountInfo(accountList(), 1, "64.80");
        sideMenu(info, "Levelized Billing");
        Activity levelized = run.next(info);
        // The levelized screen hides the bottom bar.
        assertEquals(View.GONE, levelized.findViewById(R.id.bottom_view).getVisibility());
        AppRun.waitUntil(() -> shown(levelized) != null && shown(levelized).findViewById(R.id.submit) != null);
        shown(levelized).findViewById(R.id.submit).performClick();
        // The message names 1002-2, the account that was chosen.
        AlertDialog done = AppRun.messageBox("Account 1002-2 is now enrolled in levelized billing.");
        done.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        // The neutral button closes the box, and the next started activity must be account info.
        Activity back = run.next(levelized);
        assertTrue(back instanceof AccountInfo_xlarge);
        assertEquals("1002-2", back.getIntent().getStringExtra("mbrsep"));
    }

    /** The fragment the tablet screen shows beside its side menu. */
    private static Fragment fragment(Activity screen) {
        // findFragmentById returns null until a fragment is added to fragmentContainer, so the
        // instanceof checks in the waits are false until then.
        return ((FragmentActivity) screen).getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    /** The view of the fragment the tablet screen shows beside its side menu. */
    private static View shown(Activity screen) {
        // getView is null until the fragment has created its view.
        return fragment(screen).getView();
    }

    /** The view of the dialog the screen shows. */
    private static View dialog(Activity screen) {
        // The screen must have added a DialogFragment under the tag "dialog"; the view is that
        // fragment's content.
        return ((DialogFragment) ((FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag("dialog")).getView();
    }

    /** Types the reading into the meter's dials, its last digits a box each. */
    private static void dial(Activity screen, String reading) {
        // mtrRdBxs holds one EditText per dial, left to right.
        ViewGroup dials = (ViewGroup) screen.findViewById(R.id.mtrRdBxs);
        // Fills from the right: box i takes the character at i + length − count. With a
        // hypothetical 4 boxes and "89000", boxes 0–3 get 9, 0, 0, 0. If there are more boxes than
        // digits, the index goes negative and charAt throws.
        for (int i = 0; i < dials.getChildCount(); i++) {
            ((EditText) dials.getChildAt(i)).setText(String.valueOf(reading.charAt(i + reading.length() - dials.getChildCount())));
        }
    }

    /** Opens Auto-Pay from the screen's side menu; the Auto-Pay screen, once its tabs are in. */
    private Activity autoPay(Activity from) throws Exception {
        // The caption must match a side-menu child name exactly.
        sideMenu(from, "Auto-Pay");
        Activity autoPay = run.next(from);
        assertTrue(autoPay instanceof AutoPay_xlarge);
        // Both the AutoPay fragment and its tabs view must be in before the screen is returned.
        AppRun.waitUntil(() -> fragment(autoPay) instanceof AutoPay && autoPay.findViewById(R.id.tabs) != null);
        return autoPay;
    }

    /** Opens Alerts from the screen's side menu; the alerts screen, once its alerts are in. */
    private Activity alerts(Activity from) throws Exception {
        sideMenu(from, "Alerts");
        Activity alerts = run.next(from);
        // Due Date Reminder is an alert name that shows once the list has loaded.
        AppRun.waitForText(alerts, "Due Date Reminder");
        return alerts;
    }

    /** Presses Configure on the tablet alerts screen; the row of the alert there. */
    private static View configureRow(Activity alerts, String header) throws Exception {
        // On this screen the sticky cancel button is the one that opens Configure, so it is
        // pressed below as Configure.
        AppRun.waitUntil(() -> shown(alerts) != null && shown(alerts).findViewById(R.id.btn_sticky_cancel) != null);
        AppRun.waitForText(alerts, "Due Date Reminder"); // the alerts are in
        shown(alerts).findViewById(R.id.btn_sticky_cancel).performClick();
        // Pressing it swaps the fragment's view, so shown() is looked up again until configList
        // appears.
        AppRun.waitUntil(() -> shown(alerts) != null && shown(alerts).findViewById(R.id.configList) != null);
        AppRun.waitForText(alerts, header);
        LinearLayout rows = (LinearLayout) shown(alerts).findViewById(R.id.configList);
        // Returns the first row whose cfgAlertName equals the header exactly.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (header.equals(((TextView) rows.getChildAt(i).findViewById(R.id.cfgAlertName)).getText().toString())) {
                return rows.getChildAt(i);
            }
        }
        // The failure message lists the texts of all rows found.
        throw new AssertionError("no alert '" + header + "' in " + AppRun.texts(rows));
    }

    /** Logs mjones in on the tablet and opens the first account's info from its card. */
    private Activity accountInfo() throws Exception {
        // Position 0 is 1002-1, whose balance is 210.15.
        return accountInfo(accountList(), 0, "210.15");
    }

    /** Opens, from the account list, the info of the account on the card at the position; it shows its balance. */
    private Activity accountInfo(Activity accList, int position, String balance) throws Exception {
        ((SwipeLayout) card(accList, position).findViewById(R.id.swipe)).getSurfaceView().performClick();
        // Waiting for the balance confirms the info has loaded for the chosen account.
        Activity info = run.next(accList);
        AppRun.waitForText(info, balance);
        return info;
    }

    /** Picks the item with the caption in the screen's side menu, as a tap on it does. */
    private static void sideMenu(Activity screen, String caption) {
        // menu2layout is the tablet side menu; each child is a ChildInfo whose name is the caption
        // shown.
        ExpandableListView menu = (ExpandableListView) screen.findViewById(R.id.menu2layout);
        ExpandableListAdapter adapter = menu.getExpandableListAdapter();
        // Groups and then children are searched in order, and the first match wins.
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                if (caption.equals(((ChildInfo) adapter.getChild(g, c)).getName())) {
                    // The group is expanded first so that the child has a flat list position.
                    menu.expandGroup(g);
                    int flat = menu.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c));
                    // performItemClick with the flat position and child id reaches the list's
                    // click handling as a tap would, using a freshly built child view.
                    menu.performItemClick(adapter.getChildView(g, c, false, null, menu), flat, adapter.getChildId(g, c));
                    return;
                }
            }
        }
        // No group holds the caption, so the test fails here.
        throw new AssertionError(caption + " not in the side menu");
    }

    /** Logs mjones in on the tablet and waits for the account list with its cards. */
    private Activity accountList() throws Exception {
        // mjones's first card balance 210.15 marks the list as loaded.
        return accountList("mjones", "Secret#22", "210.15");
    }

    private Activity accountList(String userId, String password, String balance) throws Exception {
        // Every login in this class must land on the tablet account list.
        Activity accList = run.logIn(userId, password);
        assertTrue(accList instanceof AccList_xlarge);
        AppRun.waitForText(accList, balance);
        return accList;
    }

    /** The shown account card at the position. */
    private static View card(Activity accList, int position) throws Exception {
        RecyclerView list = (RecyclerView) accList.findViewById(R.id.myListView);
        // Scrolling binds the card at the position, and the wait polls until the layout has placed
        // its view holder.
        list.scrollToPosition(position);
        AppRun.waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The card's quick link to the action (its content description is the action's name). */
    private static View quickLink(Activity accList, int position, String name) throws Exception {
        ArrayList<View> found = new ArrayList<View>();
        // findViewsWithText with FIND_VIEWS_WITH_CONTENT_DESCRIPTION matches descriptions that
        // contain name, ignoring case.
        card(accList, position).findViewsWithText(found, name, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // Exactly one match is required, and name serves as the failure message.
        assertEquals(name, 1, found.size());
        return found.get(0);
    }
}
