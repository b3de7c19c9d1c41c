/*
 * Hosts the message-detail fragment on an extra-large screen. It takes mbrsep and position from
 * the intent, builds the intntValues map and sets up the shared header through init2 with a title
 * taken from the menu configuration. It then adds a MessageDetail fragment that gets the same
 * extras. Orientation changes update Data.Account.potrait and let CountTimer rearrange its layout.
 */
package com.seltelor.smartapps.xlarge;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.seltelor.smartapps.Data;
import com.seltelor.smartapps.MessageDetail;
import com.seltelor.smartapps.R;
import com.seltelor.smartapps.actvtmangngservs.CountTimer;
import com.seltelor.smartapps.pojo.GeneralAnnItem;
import com.seltelor.smartapps.pojo.Menus;
import com.seltelor.smartapps.pojo.NotificationItem;

import java.util.HashMap;

public class MessageDetail_xlarge extends CountTimer {
    private NotificationItem notificationItem;
    private GeneralAnnItem generalAnnItem;

    private String messageType;

    private int messageIndex = 0;
    private Button btnBack;

    private TextView txtTitle;
    private TextView txtMessage;
    private TextView txtDate;
    private TextView txtLink;

    private View layout_view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_layout_xlarge);
        curentInstance = this;
        // Activity code 35 is shared with the message-list, message-webview and new-case screens.
        Data.Account.currentActivity = 35;

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mbrsep = extras.getString("mbrsep");
            pos = extras.getInt("position");
        }
        // A missing or empty mbrsep falls back to Data.Account.membersep, so the header map always
        // has an account key when one is set globally.
        if (mbrsep == null || mbrsep.length() == 0) {
            mbrsep = Data.Account.membersep;
        }

        intntValues = new HashMap<String, Object>();
        intntValues.put("mbrsep", mbrsep);
        intntValues.put("position", pos);

        String strSubHeaderValue = "";

        // A null or empty menu string falls back to the title "Member Communications".
        strSubHeaderValue = Menus.getMenuString("UtilityCommunications");
        //Display Message Detail
        if (strSubHeaderValue != null && strSubHeaderValue.length() > 0)
            init2(strSubHeaderValue, intntValues);
        else
            init2("Member Communications", intntValues);
        if (findViewById(R.id.fragmentContainer) != null) {
            // After recreation the fragment manager restores the fragment itself; adding another
            // here would stack a duplicate.
            if (savedInstanceState != null) {
                return;
            }
            MessageDetail messageDetail = new MessageDetail();
            // The fragment receives the full intent extras, not only mbrsep and position.
            messageDetail.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainer, messageDetail).commit();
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
        // Only landscape and portrait are handled; any other orientation value leaves potrait and
        // the layout unchanged.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Data.Account.potrait = false;
            changeOrientationLayoutLandscape2();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Data.Account.potrait = true;
            changeOrientationLayoutPortrait2();
        }
    }

}
