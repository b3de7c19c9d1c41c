/*
 * Falls back to the account in Data.Account when the activity holds no member separator. It titles
 * the side menu from the configured menu string and adds UtilityCommunications with a bundle built
 * here, not the intent's extras.
 */
package com.seltelor.smartapps.xlarge;

import android.os.Bundle;

import com.seltelor.smartapps.Data;
import com.seltelor.smartapps.R;
import com.seltelor.smartapps.UtilityCommunications;
import com.seltelor.smartapps.pojo.Menus;

import java.util.HashMap;

/** Tablet host of UtilityCommunications (member communications) **/
public class UtilityCommunications_xlarge extends FragmentHost_xlarge {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Data.Account.currentActivity = 35;

        // Null and empty both count as missing. pos is replaced along with mbrsep, so both
        // describe the same account.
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
        // The fragment receives only these two keys; nothing from the intent is forwarded.
        Bundle bundle = new Bundle();
        bundle.putString("mbrsep", mbrsep);
        bundle.putInt("position", pos);
        show(savedInstanceState, new UtilityCommunications(), bundle);
    }
}
