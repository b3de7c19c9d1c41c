/*
 * Hosts the FgtPassword fragment in the fragment_layout container and passes the launching
 * intent's extras to it as arguments.
 */
package com.seltelor.smartapps;

import android.os.Bundle;

import com.seltelor.smartapps.actvtmangngservs.CountTimer;
import com.seltelor.smartapps.dialog.FgtPassword;

public class FgtPasswordActivity extends CountTimer {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_layout);
        if (findViewById(R.id.fragmentContainer) != null) {
            // After a recreation the fragment manager restores the fragment it already added, so
            // adding it again would create a duplicate.
            if (savedInstanceState != null) {
                return;
            }
            FgtPassword fragment = new FgtPassword();

            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainer, fragment).commit();

        }
    }
}
