package com.seltelor.smartapps.xlarge;

import android.content.res.Configuration;
import android.os.Bundle;

import com.seltelor.smartapps.Data;
import com.seltelor.smartapps.R;
import com.seltelor.smartapps.UtilityCommunications;
import com.seltelor.smartapps.actvtmangngservs.CountTimer;
import com.seltelor.smartapps.pojo.Menus;

import java.util.HashMap;

/** Tablet host of UtilityCommunications (member communications) **/
public class UtilityCommunications_xlarge extends CountTimer {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_layout_xlarge);
        curentInstance = this;
        Data.Account.currentActivity = 35;

        if (mbrsep == null || mbrsep.length() == 0) {
            mbrsep = Data.Account.membersep;
            pos = Data.Account.position;
        }

        intntValues = new HashMap<String, Object>();
        intntValues.put("mbrsep", mbrsep);
        intntValues.put("position", pos);

        String strSubHeaderValue = Menus.getMenuString("UtilityCommunications");
        if (strSubHeaderValue != null && strSubHeaderValue.length() > 0)
            init2(strSubHeaderValue, intntValues);
        else
            init2("Member Communications", intntValues);
        if (findViewById(R.id.fragmentContainer) != null) {
            if (savedInstanceState != null) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("mbrsep", mbrsep);
            bundle.putInt("position", pos);
            UtilityCommunications utilityCommunications = new UtilityCommunications();
            utilityCommunications.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainer, utilityCommunications).commit();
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
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Data.Account.potrait = false;
            changeOrientationLayoutLandscape2();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Data.Account.potrait = true;
            changeOrientationLayoutPortrait2();
        }
    }
}
