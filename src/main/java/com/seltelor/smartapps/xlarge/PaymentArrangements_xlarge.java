/*
 * Hosts the PaymentArrangements fragment in a CountTimer activity using the payment_arrangement
 * layout. onCreate reads the member key and a position that may be a String or an int, and passes
 * both to init2 under a fixed title. The fragment is added only on a fresh start and only when the
 * container exists. onResume and onConfigurationChanged keep curentInstance and the orientation
 * flag current.
 */
package com.seltelor.smartapps.xlarge;

import android.content.res.Configuration;
import android.os.Bundle;

import com.seltelor.smartapps.Data;
import com.seltelor.smartapps.PaymentArrangements;
import com.seltelor.smartapps.R;
import com.seltelor.smartapps.actvtmangngservs.CountTimer;

import java.util.HashMap;

public class PaymentArrangements_xlarge extends CountTimer
{
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_arrangement);
        
        curentInstance = PaymentArrangements_xlarge.this;
        Data.Account.currentActivity = 24;
        
		Bundle extrs = getIntent().getExtras();
        if(extrs!=null)
        {            
        	Object[] bundArray = extrs.keySet().toArray();
            mbrsep = extrs.getString("mbrsep");
            
            //The position may arrive either as a String or as an int.
			try
			{
				// A String extra "3" parses to 3. With an int extra, getString returns null and
				// parseInt throws, so the catch reads it with getInt, which gives 0 when the key
				// is missing.
				pos = Integer.parseInt(extrs.getString("position"));
			}catch(Exception ex){
				pos = extrs.getInt("position");
			}
        }
         
        intntValues = new HashMap<String, Object>();
        
        try 
        {        	
			intntValues.put("mbrsep", mbrsep);
			intntValues.put("position", pos);
		} 
        catch (SecurityException e) 
        {			
			e.printStackTrace();
		}
                    
        init2("Payment Arrangement", intntValues);
        
       // Only when the layout includes fragmentContainer is the fragment added; otherwise no
       // fragment is attached.
       if (findViewById(R.id.fragmentContainer) != null) 
        {
            // A restored activity gets its fragment back from the fragment manager, so a second
            // add is skipped.
            if (savedInstanceState != null) 
            {
                return;
            }

            PaymentArrangements fragment = new PaymentArrangements();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainer, fragment).commit();
        }
    }
	
	@Override
	protected void onResume() 
	{
		super.onResume();
		curentInstance = PaymentArrangements_xlarge.this;
	}
	
	/**
	 * Landscape and portrait each set Data.Account.potrait before calling the matching superclass
	 * relayout; any other orientation changes neither.
	 */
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
