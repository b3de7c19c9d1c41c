/*
 * Exercises the login screen's bottom menu before anyone logs in: the password hint, new-user
 * enrollment, office information, the social page and the background picker. Each test starts from
 * run.loginScreen, opens an item with AppRun.menu and waits for that item's fragment. type fills
 * an EditText found straight on the activity. Steps that move to another screen pick up the new
 * activity with run.started.
 */
package com.seltelor.smartapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;

import com.seltelor.smartapps.pojo.Menus;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What the login screen's bottom menu offers before anyone logs in. */
@RunWith(RobolectricTestRunner.class)
public class PreLoginTest {

    @Rule
    public final AppRun run = new AppRun();

    @Test
    public void forgotPasswordSendsTheHintOnlyForTheTelephoneOnFile() throws Exception {
        Activity login = run.loginScreen();
        AppRun.menu(login, "ForgotPassword");
        AppRun.waitUntil(() -> AppRun.screen(login) instanceof ForgotPassword);
        // The account number stays 1001 throughout, and only the telephone decides the outcome.
        type(login, R.id.fgtActNoVal, "1001");
        // 5552029999 is not the number on file, so the first submit gets the no-match message.
        type(login, R.id.fgtTelVal, "5552029999");
        AppRun.click(login, R.id.fgtSubmit);
        AppRun.messageBox("This email address and / or telephone number entered does not match any records in our database");
        // Only the telephone changes on the retry, and with the number on file the hint is sent.
        type(login, R.id.fgtTelVal, "5552011001");
        AppRun.click(login, R.id.fgtSubmit);
        AppRun.messageBox("Your Online Password Hint has been emailed to the email address provided at the time of enrollment");
    }

    @Test
    public void newUserSetsUpAnOnlineAccountAndLogsInWithIt() throws Exception {
        Activity login = run.loginScreen();
        AppRun.menu(login, "NewUser");
        AppRun.waitUntil(() -> AppRun.screen(login) instanceof NewUser);
        // Enrollment runs in three steps on one screen (account check, personal info, then login
        // info), each step appearing by visibility after a sticky submit.
        type(login, R.id.accountnumber, "1003-1");
        type(login, R.id.phonenumber, "3003");
        login.findViewById(R.id.residential).performClick();
        type(login, R.id.ssn_taxid, "3333");
        AppRun.click(login, R.id.btn_sticky_submit);
        // settle lets the account check finish before the personal info section is awaited.
        AppRun.settle();
        AppRun.waitUntil(() -> login.findViewById(R.id.personalinfo).getVisibility() == View.VISIBLE);
        type(login, R.id.firstname, "Alex");
        type(login, R.id.lastname, "Brown");
        type(login, R.id.email1, "abrown@example.com");
        AppRun.click(login, R.id.btn_sticky_submit);
        AppRun.waitUntil(() -> login.findViewById(R.id.logininfo).getVisibility() == View.VISIBLE);
        type(login, R.id.userid, "abrown7");
        type(login, R.id.password, "Garden#7");
        type(login, R.id.confirmpassword, "Garden#7");
        AppRun.click(login, R.id.btn_sticky_submit);
        AppRun.settle();
        // The success message names the new user id.
        AppRun.waitForText(login, "abrown7 is setup!");

        // This button leads to a new login screen in a fresh activity, which run.started returns.
        AppRun.click(login, R.id.login_newUser);
        Activity again = run.started();
        AppRun.waitUntil(() -> again.findViewById(R.id.loginSubmit) != null);
        AppRun.submit(again, "abrown7", "Garden#7");
        // After login, the activity started next shows the balance 47.60.
        AppRun.waitForText(run.started(), "47.60");
    }

    @Test
    public void informationAndLocationsShowTheOffices() throws Exception {
        Activity login = run.loginScreen();
        AppRun.menu(login, "Locations");
        AppRun.waitUntil(() -> AppRun.screen(login) instanceof MenuLocations);
        AppRun.settle();
        // rows gives the list's rows as text, which must include both offices and a phone number.
        String offices = AppRun.rows(login, R.id.locationList);
        assertTrue(offices, offices.contains("Main Office") && offices.contains("North Branch") && offices.contains("555-100-0002"));
        AppRun.menu(login, "Information");
        AppRun.waitUntil(() -> AppRun.screen(login) instanceof MenuInformation);
        AppRun.settle();
        String info = AppRun.rows(login, R.id.locations);
        assertTrue(info, info.contains("Main Office") && info.contains("info@example.com"));
    }

    @Test
    public void moreOnAFreshStartOpensTheSocialPageTheSettingsName() throws Exception {
        Menus.clear(); // as in a new process: no menus loaded yet
        Activity login = run.loginScreen();
        // More1 opens the overflow menu, and Facebook1 is the item within it.
        AppRun.menu(login, "More1");
        AppRun.menu(login, "Facebook1");
        AppRun.waitUntil(() -> AppRun.screen(login) instanceof MenuFacebook && AppRun.screen(login).getView() != null);
        WebView page = AppRun.screen(login).getView().findViewById(R.id.webview);
        // The web view must have loaded the back end's base URL with the social path appended.
        assertEquals(run.backEnd.baseUrl() + "/social/facebook", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void backgroundPickedInChangeBackgroundShowsOnTheLoginScreen() throws Exception {
        Activity login = run.loginScreen();
        login.findViewById(R.id.loginChangeBackground).performClick();
        Activity change = run.started();
        GridView pictures = change.findViewById(R.id.gridview);
        // Picks the third picture, at position 2, with 2 also used as the item id.
        pictures.performItemClick(pictures.getAdapter().getView(2, null, pictures), 2, 2);
        change.findViewById(R.id.btn_sticky_submit).performClick();
        // Saving starts a new activity, which is handed to run.loginScreen as the login screen.
        Activity again = run.loginScreen(run.started());
        View screen = AppRun.screen(again).getView();
        // The login fragment's background must be created from the third picture's drawable.
        assertEquals(R.drawable.bg_login_3_small, shadowOf(screen.getBackground()).getCreatedFromResId());
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
