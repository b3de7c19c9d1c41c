/*
 * Countdown timer whose ticks do nothing. When it runs out while a member number is set and the
 * app is active, it resets MainActivity.pos to 0, starts Splash from the stored context and
 * cancels the shared counter; otherwise finishing does nothing.
 */
package com.seltelor.smartapps.actvtmangngservs;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;

import com.seltelor.smartapps.Data;
import com.seltelor.smartapps.MainActivity;
import com.seltelor.smartapps.Splash;
import com.seltelor.smartapps.pojo.AccountDtls;
import com.seltelor.smartapps.pojo.AppConfig;

public class MyCount extends CountDownTimer {
	
	Context cntxt;

	public MyCount(long millisInFuture, long countDownInterval,Context cntxt) {
		super(millisInFuture, countDownInterval);
		this.cntxt=cntxt;
		
	}

	@Override
	public void onTick(long millisUntilFinished) {
		
		
	}

	@Override
	public void onFinish() {
		if (AccountDtls.getAccountDtls().getMemberNumber() != null
				&& AppConfig.getAppConfig().isAppActiveState()) {
			MainActivity.pos = 0;
			Intent i=new Intent(cntxt,Splash.class);;
			System.gc();
			cntxt.startActivity(i);
			Data.Account.counter.cancel();
			
		}
		
	}

	

}
