/*
 * Hosts the alerts fragment on an extra-large screen. It reads mbrsep, position, Alerts and
 * metrDtsData from the intent and copies the first three into CountTimer's static fields. The
 * intntValues map also gets a device identifier under hrdwrId, and the header opens with the fixed
 * title "Alerts & Reminders". A MyAlert fragment is added on first creation with the intent
 * extras.
 */
package com.seltelor.smartapps.xlarge;

import android.content.res.Configuration;
import android.os.Bundle;
import android.provider.Settings;
import android.view.WindowManager;

import com.seltelor.smartapps.Data;
import com.seltelor.smartapps.MyAlert;
import com.seltelor.smartapps.R;
import com.seltelor.smartapps.actvtmangngservs.CountTimer;

import java.util.HashMap;

public class MyAlert_xlarge extends CountTimer{
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alert);
        curentInstance = this;
        // Activity code 17 marks this screen, unlike the 35 used by the communication screens.
        Data.Account.currentActivity = 17;
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


        Bundle extras = getIntent().getExtras();

        // Without extras the fields keep whatever values they already hold, and those are still
        // copied to the statics.
        if (extras != null) {
            mbrsep = extras.getString("mbrsep");
            pos = extras.getInt("position");
            getSubscription = extras.getString("Alerts");
            mtrReadData = extras.getString("metrDtsData");
        }

        CountTimer.mbrsep = mbrsep;
        CountTimer.pos = pos;
        CountTimer.getSubscription = getSubscription;

        intntValues = new HashMap<String, Object>();
        intntValues.put("mbrsep", mbrsep);
        intntValues.put("position", pos);
        intntValues.put("Alerts", getSubscription);

        intntValues.put("metrDtsData", mtrReadData);

        // The value read under the Settings.Secure.ANDROID_ID key is stored in the map as hrdwrId.
        String android_id = Settings.System.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);

        intntValues.put("hrdwrId", android_id);

        init2("Alerts & Reminders", intntValues);
        if (findViewById(R.id.fragmentContainer) != null) {
            // A restored instance already has its fragment, so no second one is added.
            if (savedInstanceState != null) {
                return;
            }
            MyAlert myAlert = new MyAlert();
            myAlert.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainer, myAlert).commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        curentInstance = this;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Checks the orientation of the screen
        super.onConfigurationChanged(newConfig);
        // Stores the orientation before CountTimer rebuilds its layout; other orientations change
        // nothing.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Data.Account.potrait = false;
            changeOrientationLayoutLandscape2();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Data.Account.potrait = true;
            changeOrientationLayoutPortrait2();
        }
    }
}
