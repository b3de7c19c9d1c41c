/*
 * Logs in, opens the utility communications screen with two bottom-menu taps, and follows
 * notifications, announcements and support cases from there, waiting after each tap for the
 * expected screen fragment and text. The second user has more than one account card. openCase
 * picks a card by index, opens the support list and its first case, and returns the main activity
 * that hosts the screens. A reply is entered through a dialog fragment found by its tag. A new
 * case goes through a form and a confirmation screen before the case list is checked for both
 * subjects.
 */
package com.seltelor.smartapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.seltelor.smartapps.dialog.CSReply_Dialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Utility communications and support cases, from the bottom menu of the account screen. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    /**
     * A fresh AppRun per test supplies the login; the static AppRun helpers tap, poll and read
     * lists.
     */
    @Rule
    public final AppRun run = new AppRun();

    @Test
    public void notificationsAndAnnouncementsOpenFromTheMenu() throws Exception {
        Activity main = run.logIn("jsmith", "Passw0rd!");
        AppRun.waitForText(main, "125.40");
        AppRun.menu(main, "MyAlertsCategory");
        AppRun.menu(main, "UtilityCommunications");
        AppRun.waitUntil(() -> AppRun.screen(main) instanceof UtilityCommunications);
        // Notifications and, later, announcements both lead to a MessageList; the text waited for
        // tells them apart.
        AppRun.click(main, R.id.custom_notify);
        AppRun.waitUntil(() -> AppRun.screen(main) instanceof MessageList);
        AppRun.waitForText(main, "Bill ready");
        // Opens the list entry at position 0, whose detail then shows its message.
        AppRun.item(main, R.id.messageListView, 0);
        AppRun.waitUntil(() -> AppRun.screen(main) instanceof MessageDetail);
        AppRun.waitForText(main, "Your December bill is ready.");
        // Back from the detail returns to the list, and back again returns to the communications
        // screen, where announcements can be tapped.
        AppRun.click(main, R.id.btnBack);
        AppRun.waitUntil(() -> AppRun.screen(main) instanceof MessageList);
        AppRun.click(main, R.id.btnBack);
        AppRun.waitUntil(() -> AppRun.screen(main) instanceof UtilityCommunications);
        AppRun.click(main, R.id.genrl_anns);
        AppRun.waitUntil(() -> AppRun.screen(main) instanceof MessageList);
        AppRun.waitForText(main, "Holiday office hours");
    }

    @Test
    public void supportCaseShowsItsMessagesTakesAReplyAndANewCaseJoinsTheList() throws Exception {
        // Opens the first case of account card 0 and waits for its first message.
        Activity main = openCase(0, "Question about my November bill", "November was colder; usage rose by 170 kWh.");

        AppRun.click(main, R.id.new_reply);
        // The reply dialog is a fragment added under the tag dialog, and the test waits for it
        // before reading its view.
        AppRun.waitUntil(() -> ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("dialog") != null);
        View reply = ((CSReply_Dialog) ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("dialog")).getView();
        ((EditText) reply.findViewById(R.id.message)).setText("Thanks, that explains it.");
        reply.findViewById(R.id.submit).performClick();
        // The reply has to join the case's message list, read through rows as text.
        AppRun.waitUntil(() -> AppRun.rows(main, R.id.reply_msg_list).contains("Thanks, that explains it."));

        // Back to the list, then to the communications screen, where a new case is started.
        AppRun.click(main, R.id.back_nav);
        AppRun.waitUntil(() -> AppRun.screen(main) instanceof MessageList);
        AppRun.click(main, R.id.btnBack);
        AppRun.waitUntil(() -> AppRun.screen(main) instanceof UtilityCommunications);
        AppRun.click(main, R.id.support_create);
        AppRun.waitUntil(() -> AppRun.screen(main) instanceof NewCustomerSupportCase);
        AppRun.settle();
        View form = AppRun.screen(main).getView();
        ((Spinner) form.findViewById(R.id.categoryVal)).setSelection(2);
        ((Spinner) form.findViewById(R.id.priority)).setSelection(1);
        ((EditText) form.findViewById(R.id.subjectVal)).setText("Street light out");
        ((EditText) form.findViewById(R.id.msgVal)).setText("The light at 22 Oak Ave is out.");
        // Category position 2 and priority position 1 are chosen along with a subject and message;
        // submitting leads to a confirmation screen that shows the subject.
        form.findViewById(R.id.btn_sticky_submit).performClick();
        AppRun.waitUntil(() -> AppRun.screen(main) instanceof NewCase_Confirmation);
        AppRun.waitForText(main, "Street light out");
        // The confirmation's submit returns to the case list, which must hold the new case next to
        // the earlier one.
        AppRun.click(main, R.id.submit);
        AppRun.waitUntil(() -> AppRun.screen(main) instanceof MessageList);
        String cases = AppRun.rows(main, R.id.messageListView);
        assertTrue(cases, cases.contains("Street light out") && cases.contains("Question about my November bill"));
    }

    @Test
    public void supportCaseOfTheSecondAccountShowsItsMeter() throws Exception {
        Activity main = openCase(1, "Barn meter cover is loose", "The cover of the barn meter rattles in the wind.");
        // The second account's case shows a meter number, read from the case screen's own view.
        assertEquals("M10022", ((TextView) AppRun.screen(main).getView().findViewById(R.id.meter_no)).getText().toString());
    }

    /** As mjones, picks the account card at the index, opens its support cases and the first one (subject), which shows the message. */
    private Activity openCase(int account, String subject, String message) throws Exception {
        // Logs in as the second user; the balance text appearing shows the accounts have loaded.
        Activity main = run.logIn("mjones", "Secret#22");
        AppRun.waitForText(main, "210.15");
        // Picking the card at the index means the support cases listed belong to that account.
        AppRun.chooseAccount(main, account);
        AppRun.menu(main, "MyAlertsCategory");
        AppRun.menu(main, "UtilityCommunications");
        AppRun.waitUntil(() -> AppRun.screen(main) instanceof UtilityCommunications);
        // The support entry opens that account's case list, and the subject appearing shows which
        // case sits at position 0.
        AppRun.click(main, R.id.support_next);
        AppRun.waitUntil(() -> AppRun.screen(main) instanceof MessageList);
        AppRun.waitForText(main, subject);
        AppRun.item(main, R.id.messageListView, 0);
        AppRun.waitUntil(() -> AppRun.screen(main) instanceof CSCase_Detail);
        // The case screen is a fragment inside main rather than a new activity, so main is
        // returned.
        AppRun.waitForText(main, message);
        return main;
    }
}
