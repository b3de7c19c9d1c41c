package com.seltelor.smartapps;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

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
        type(login, R.id.fgtActNoVal, "1001");
        type(login, R.id.fgtTelVal, "5552029999");
        AppRun.click(login, R.id.fgtSubmit);
        AppRun.messageBox("This email address and / or telephone number entered does not match any records in our database");
        type(login, R.id.fgtTelVal, "5552011001");
        AppRun.click(login, R.id.fgtSubmit);
        AppRun.messageBox("Your Online Password Hint has been emailed to the email address provided at the time of enrollment");
    }

    @Test
    public void newUserSetsUpAnOnlineAccountAndLogsInWithIt() throws Exception {
        Activity login = run.loginScreen();
        AppRun.menu(login, "NewUser");
        AppRun.waitUntil(() -> AppRun.screen(login) instanceof NewUser);
        type(login, R.id.accountnumber, "1003-1");
        type(login, R.id.phonenumber, "3003");
        login.findViewById(R.id.residential).performClick();
        type(login, R.id.ssn_taxid, "3333");
        AppRun.click(login, R.id.btn_sticky_submit);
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
        AppRun.waitForText(login, "abrown7 is setup!");

        AppRun.click(login, R.id.login_newUser);
        Activity again = run.started();
        AppRun.waitUntil(() -> again.findViewById(R.id.loginSubmit) != null);
        AppRun.submit(again, "abrown7", "Garden#7");
        AppRun.waitForText(run.started(), "47.60");
    }

    @Test
    public void informationAndLocationsShowTheOffices() throws Exception {
        Activity login = run.loginScreen();
        AppRun.menu(login, "Locations");
        AppRun.waitUntil(() -> AppRun.screen(login) instanceof MenuLocations);
        AppRun.settle();
        String offices = AppRun.rows(login, R.id.locationList);
        assertTrue(offices, offices.contains("Main Office") && offices.contains("North Branch") && offices.contains("555-100-0002"));
        AppRun.menu(login, "Information");
        AppRun.waitUntil(() -> AppRun.screen(login) instanceof MenuInformation);
        AppRun.settle();
        String info = AppRun.rows(login, R.id.locations);
        assertTrue(info, info.contains("Main Office") && info.contains("info@example.com"));
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
