/*
 * Hosts the message-list fragment on an extra-large screen in the same way as the other
 * communication screens. mbrsep comes from the intent or from Data.Account.membersep, and the
 * header is built through init2 with the configured communications title. A MessageList fragment
 * is added only on first creation, with the intent extras as its arguments. Orientation changes
 * record the mode and trigger CountTimer's layout switch.
 */
package com.seltelor.smartapps.xlarge;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.seltelor.smartapps.Data;
import com.seltelor.smartapps.MessageList;
import com.seltelor.smartapps.R;
import com.seltelor.smartapps.actvtmangngservs.CountTimer;
import com.seltelor.smartapps.adapters.MessageListAdapter;
import com.seltelor.smartapps.pojo.Menus;

import java.util.HashMap;

public class MessageList_xlarge extends CountTimer {
    private MessageListAdapter myMessageListAdapter;
    private ListView messageListview;
    private String messageType;
    private View layout_view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_layout_xlarge);
        curentInstance = this;
        Data.Account.currentActivity = 35;

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mbrsep = extras.getString("mbrsep");
            pos = extras.getInt("position");
        }
        // An empty string counts as missing, so the global membersep is used.
        if (mbrsep == null || mbrsep.length() == 0) {
            mbrsep = Data.Account.membersep;
        }

        intntValues = new HashMap<String, Object>();
        intntValues.put("mbrsep", mbrsep);
        intntValues.put("position", pos);

        String strSubHeaderValue = "";

        strSubHeaderValue = Menus.getMenuString("UtilityCommunications");
        // Shows the configured "UtilityCommunications" menu text when present, else "Member
        // Communications".
        if (strSubHeaderValue != null && strSubHeaderValue.length() > 0)
            init2(strSubHeaderValue, intntValues);
        else
            init2("Member Communications", intntValues);
        if (findViewById(R.id.fragmentContainer) != null) {
            // A saved state means the fragment was already restored, so the method returns before
            // adding another.
            if (savedInstanceState != null) {
                return;
            }
            MessageList messageList = new MessageList();
            // Passing the intent extras unchanged lets the fragment read any key the caller
            // supplied.
            messageList.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainer, messageList).commit();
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
        // The potrait flag is stored before the layout call, so CountTimer's layout code sees the
        // new mode.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Data.Account.potrait = false;
            changeOrientationLayoutLandscape2();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Data.Account.potrait = true;
            changeOrientationLayoutPortrait2();
        }
    }
}
