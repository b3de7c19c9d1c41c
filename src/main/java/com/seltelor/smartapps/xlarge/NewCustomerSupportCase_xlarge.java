/*
 * Hosts the NewCustomerSupportCase fragment in a full-screen container activity built on
 * CountTimer. onCreate takes the member key and position from the intent, falling back to the
 * account's default member. It passes both to init2 with a title taken from the menu text, and
 * adds the fragment only on a fresh start. onResume and onConfigurationChanged keep the shared
 * curentInstance and Data.Account.potrait values in step with this activity.
 */
package com.seltelor.smartapps.xlarge;

import android.content.res.Configuration;
import android.os.Bundle;

import com.seltelor.smartapps.Data;
import com.seltelor.smartapps.NewCustomerSupportCase;
import com.seltelor.smartapps.R;
import com.seltelor.smartapps.actvtmangngservs.CountTimer;
import com.seltelor.smartapps.pojo.Menus;

import java.util.HashMap;

public class NewCustomerSupportCase_xlarge extends CountTimer
{
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_layout_xlarge);
		// Records this activity as the current one. onResume repeats the assignment, so the value
		// is restored whenever the activity returns to the front.
		curentInstance = NewCustomerSupportCase_xlarge.this;
		Data.Account.currentActivity = 35;
				
		Bundle extrs = getIntent().getExtras();       
        if(extrs!=null)
        {
        	mbrsep = extrs.getString("mbrsep");
        	pos = extrs.getInt("position");
        }
        
        // An empty string is treated like null, so in either case Data.Account.membersep is used.
        // The position keeps whatever the intent or the inherited field gave.
        if( mbrsep == null || (mbrsep != null && mbrsep.length() == 0) )
        	mbrsep = Data.Account.membersep;
        
        intntValues = new HashMap<String, Object>();
		intntValues.put("mbrsep", mbrsep);
		intntValues.put("position", pos);
        
        // The menu text is used as the title when it is non-empty; otherwise the fixed label in
        // the else branch is used.
        String locTltle = Menus.getMenuString("UtilityCommunications");
        
        if( locTltle != null && locTltle.length() > 0 )
        	init2(locTltle, intntValues);
        else
        	init2("Member Communications", intntValues);
                        
        if (findViewById(R.id.fragmentContainer) != null) 
        {
            // On recreation the fragment manager restores the existing fragment, so adding another
            // here would stack a duplicate.
            if (savedInstanceState != null) 
            {
                return;
            }

            NewCustomerSupportCase fragment = new NewCustomerSupportCase();

            // The fragment receives the raw intent extras, not the fallback mbrsep worked out
            // above.
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainer, fragment).commit();
        }		
	}
	
	@Override
	protected void onResume() 
	{
		super.onResume();
		curentInstance = NewCustomerSupportCase_xlarge.this;
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) 
	{
	    super.onConfigurationChanged(newConfig);
	    // Checks the orientation of the screen
	    if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) 
        {
	        Data.Account.potrait = false;
	        changeOrientationLayoutLandscape2();
	    } 
	    else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) 
        {
	    	Data.Account.potrait = true;
		    changeOrientationLayoutPortrait2();
	    }
	}
}
