/*
 * Shows the stored host, port and HTTPS flag in editable fields and saves them to
 * AppSharedPreferences once both values pass validation. Tapping Set checks the host first and
 * then the port, and shows a single dialog with the result. After a successful save, the dialog's
 * OK button starts the Splash activity. Cancel closes the screen without writing anything.
 * isValidPort holds the port rule and is also used by the save path.
 */
package com.seltelor.smartapps;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltelor.smartapps.actvtmangngservs.CountTimer;
import com.seltelor.smartapps.pojo.AppConfig;
import com.seltelor.smartapps.pojo.AppSharedPreferences;
import com.seltelor.smartapps.util.MyLog;
import com.seltelor.smartapps.util.Utils;

/**
 * This class used to Configure the HostSettings for current application(Domain)
 */

   public class MenuHostSettings extends CountTimer {
    EditText hostVal;
    EditText portVal;
    Button sethosButton;
    TextView hostLable;
    CheckBox https;
    SharedPreferences app_Preferences;
    private AppSharedPreferences sharedPreferences;
    String hostText1;
    String port;
    Button cancel;
    private AppConfig appConfig;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, so this check comes first. An
        // osVersion of exactly 3.0 matches neither this check nor the one below, so that value
        // neither removes the title nor hides the action bar.
        if (Data.Account.osVersion < 3.0) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        setContentView(R.layout.hostsettings);
        try {
            // getActionBar can return null when the theme has no action bar, and the catch keeps
            // that from stopping the rest of setup.
            if (Data.Account.osVersion > 3.0)
                getActionBar().hide();
        }catch (Exception e){}
        // Portrait is locked only when the device check string is exactly "normal". Any other
        // value leaves rotation free.
        if (Data.Account.str_check_device.equals("normal")) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        ((TextView)  findViewById(R.id.tv_action_bar)).setText(R.string.settings);
        ImageView imgRightIcon = (ImageView) findViewById(R.id.imgRightIcon);
        if (imgRightIcon != null) {
            // Context.getDrawable(int) needs API 21, so the settings icon appears only on those
            // versions. On older ones it keeps its layout default.
            if (Build.VERSION.SDK_INT >= 21) {
                imgRightIcon.setImageDrawable(getDrawable(R.drawable.ich_setting));
                imgRightIcon.setVisibility(View.VISIBLE);
            }
        }
        try {
            LinearLayout accNoLay = (LinearLayout) findViewById(R.id.accNoLay);
            if (accNoLay != null) {
                accNoLay.setVisibility(View.GONE);
            }
        }catch (Exception e){
            MyLog.print(e);
        }
        appConfig = AppConfig.getAppConfig();
        sharedPreferences = AppSharedPreferences.getSharedPreferences(getApplicationContext());
        app_Preferences = PreferenceManager.getDefaultSharedPreferences(MenuHostSettings.this);

        hostVal = (EditText) findViewById(R.id.hostVal1);
        portVal = (EditText) findViewById(R.id.portVal);
        sethosButton = (Button) findViewById(R.id.set);
        cancel = (Button) findViewById(R.id.cancel);
        https = (CheckBox) findViewById(R.id.https);
        hostText1 = sharedPreferences.getHost();
        // Concatenating with an empty string turns the stored port into text that the EditText can
        // display.
        port = "" + sharedPreferences.getPort();

        hostVal.setText(hostText1);
        portVal.setText(port);
        https.setChecked(sharedPreferences.getHttps());

        AutoPay_CreditCard.isinAutoPayCreditcard = false;
        AutoPay_Echeck.isinAutoPayEcheck = false;

        sethosButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Both inputs are trimmed, so a host made only of spaces counts as empty.
                hostText1 = hostVal.getText().toString().trim();
                port = portVal.getText().toString().trim();
                AlertDialog.Builder builder = new AlertDialog.Builder(MenuHostSettings.this);
                builder.setTitle(Utils.getApplicationName(MenuHostSettings.this));
                if (hostText1.length() <= 0) {
                    builder.setMessage("Host Value cannot be empty.");
                    builder.setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(
                                        DialogInterface arg0, int arg1) {
                                }
                            });
                } else
                        if (port.length() <= 0 || !isValidPort(port)) {
                            // This message is reached when the port is blank or isValidPort
                            // rejects it, for example "0", "70000" or "80a". The error dialogs' OK
                            // buttons only close the dialog, and nothing is saved.
                            builder.setMessage("Port Value cannot be empty and must be a number from 1 to 65535.");
                            builder.setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(
                                        DialogInterface arg0, int arg1) {
                                }
                            });
                        } else {
                            // Saving happens only after both checks pass. Integer.parseInt cannot
                            // throw here because isValidPort has already parsed the same string.
                            sharedPreferences.setHost(hostText1);
                            sharedPreferences.setPort(Integer.parseInt(port));
                            sharedPreferences.setHttps(https.isChecked());
                            builder.setMessage("Host Configured.");
                            builder.setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(
                                                DialogInterface arg0,
                                                int arg1) {

                                            // Splash starts only from the OK button of the success
                                            // dialog. This activity is not finished, so it stays
                                            // on the back stack.
                                            Intent intent = new Intent(
                                                    MenuHostSettings.this,
                                                    Splash.class);
                                            startActivity(intent);

                                        }
                                    });


                        }
                // Exactly one message was set by whichever branch ran, so one dialog is shown per
                // tap.
                builder.show();

            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Closing discards any edits, because preferences are written only in the Set
                // handler.
                finish();

            }
        });

    }

    /**
     * Accepts a string only if Integer.parseInt succeeds and the result is between 1 and 65535.
     * "8080" gives true, "65536" and "0" give false, and "abc" or null throw
     * NumberFormatException, which returns false. A leading sign also parses, so "+80" passes as
     * 80.
     */
    public static boolean isValidPort(String value) {
        try {
            int p = Integer.parseInt(value);
            return p >= 1 && p <= 65535;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
