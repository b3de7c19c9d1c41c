/*
 * Hosts the PayByDraft fragment under the pay_by_draft title. When the intent carries extras,
 * onCreate ignores their contents and takes the default member's position and member key from
 * accountDtls. It passes them to init2 and adds the fragment once, on a fresh start. onResume and
 * onConfigurationChanged keep curentInstance and the orientation flag current.
 */
package com.seltelor.smartapps.xlarge;

import android.content.res.Configuration;
import android.os.Bundle;

import com.seltelor.smartapps.Data;
import com.seltelor.smartapps.PayByDraft;
import com.seltelor.smartapps.R;
import com.seltelor.smartapps.actvtmangngservs.CountTimer;
import com.seltelor.smartapps.pojo.AccountMember;

import java.util.HashMap;

public class PayByDraft_xlarge extends CountTimer
{
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_layout_xlarge);

		curentInstance = PayByDraft_xlarge.this;
		Data.Account.currentActivity = 10;	
			
		// Without extras, pos and mbrsep keep their inherited values.
		if (getIntent().getExtras() != null) 
		{
	        //Always bring us the default member.
			pos = accountDtls.getPosition();
			// If the entry at that position is not an AccountMember, the cast fails and mbrsep
			// keeps its earlier value while pos is already updated.
			try
			{
				mbrsep = ((AccountMember) accountDtls.getMemberList().get(pos)).getMemberSep();
			}catch(ClassCastException exe){
				
			}
		}
		
		intntValues = new HashMap<String, Object>();
		intntValues.put("mbrsep", mbrsep);
		intntValues.put("position", pos);
		
		init2(getString(R.string.pay_by_draft), intntValues);
		
		if (findViewById(R.id.fragmentContainer) != null) 
        {
            if (savedInstanceState != null) 
            {
                return;
            }

            PayByDraft fragment = new PayByDraft();
            // The fragment receives the intent extras unchanged, not the pos and mbrsep chosen
            // above.
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainer, fragment).commit();
        }
	}
	
	@Override
	protected void onResume() 
	{
		super.onResume();
		curentInstance = PayByDraft_xlarge.this;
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
