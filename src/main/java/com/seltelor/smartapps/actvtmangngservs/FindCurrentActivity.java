/*
 * Maps integer screen codes to activity classes, with one lookup for normal screens and one for
 * extra-large screens. A code that either switch does not list returns null, so callers must
 * handle null. Code -1 gives Splash in both lookups, since Splash has no extra-large variant. The
 * extra-large lookup covers every code of the normal one and adds 9, 15 and 35.
 */
package com.seltelor.smartapps.actvtmangngservs;

import com.seltelor.smartapps.AccList;
import com.seltelor.smartapps.AccountInfo;
import com.seltelor.smartapps.AccountProfile;
import com.seltelor.smartapps.Arrangements;
import com.seltelor.smartapps.AutoPay;
import com.seltelor.smartapps.ENotificationTab;
import com.seltelor.smartapps.EstimateBill;
import com.seltelor.smartapps.LevelizedBillingTab;
import com.seltelor.smartapps.Login;
import com.seltelor.smartapps.MeterRead;
import com.seltelor.smartapps.MyAlert;
import com.seltelor.smartapps.PayByDraft;
import com.seltelor.smartapps.PaymentHistory;
import com.seltelor.smartapps.PaymentProfile;
import com.seltelor.smartapps.PaymentRedesign;
import com.seltelor.smartapps.ReportOutage;
import com.seltelor.smartapps.Splash;
import com.seltelor.smartapps.UsageGraphs;
import com.seltelor.smartapps.ViewMyBill;
import com.seltelor.smartapps.xlarge.AccList_xlarge;
import com.seltelor.smartapps.xlarge.AccountInfo_xlarge;
import com.seltelor.smartapps.xlarge.AccountProfile_xlarge;
import com.seltelor.smartapps.xlarge.Account_Ledger_xlarge;
import com.seltelor.smartapps.xlarge.Arrangements_xlarge;
import com.seltelor.smartapps.xlarge.AutoPay_xlarge;
import com.seltelor.smartapps.xlarge.ENotificationTab_xlarge;
import com.seltelor.smartapps.xlarge.EstimateBill_xlarge;
import com.seltelor.smartapps.xlarge.LevelizedBillingTab_xlarge;
import com.seltelor.smartapps.xlarge.Login_xlarge;
import com.seltelor.smartapps.xlarge.MeterRead_xlarge;
import com.seltelor.smartapps.xlarge.MyAlert_xlarge;
import com.seltelor.smartapps.xlarge.OneTimePay_xlarge;
import com.seltelor.smartapps.xlarge.PayByDraft_xlarge;
import com.seltelor.smartapps.xlarge.PaymentHistory_xlarge;
import com.seltelor.smartapps.xlarge.PaymentProfile_xlarge;
import com.seltelor.smartapps.xlarge.PaymentRedesign_xlarge;
import com.seltelor.smartapps.xlarge.ReportOutage_xlarge;
import com.seltelor.smartapps.xlarge.UsageGraphs_xlarge;
import com.seltelor.smartapps.xlarge.UtilityCommunications_xlarge;
import com.seltelor.smartapps.xlarge.ViewMyBill_xlarge;

public class FindCurrentActivity {
	
	/** Maps an activity code to the activity class for normal screens **/
	public static Class findcurrentActivity(int currentActivity){
		// Unlisted codes such as 5, 6, 9 or 15 fall through to null; for example, 15 is null here
		// but gives Account_Ledger_xlarge on extra-large screens.
		switch (currentActivity) {
		case 0:
			return Login.class;
		case 1:
			return AccList.class;
		case 2:
			return AccountInfo.class;
		case 3:
			return AccountProfile.class;
		case 4:
			return ENotificationTab.class;
		case 7:
			return PaymentRedesign.class;

		case 10:
			return PayByDraft.class;

		case 8:
			return AutoPay.class;
			
		case 12:
			return ViewMyBill.class;
		case 13:
			return PaymentHistory.class;
		case 14:
			return UsageGraphs.class;

		case 17:
			return MyAlert.class;
		case 18:
			return ReportOutage.class;
		case 19:
			return MeterRead.class;
		case 20:
			return EstimateBill.class;
		case 21:
			return LevelizedBillingTab.class;
		case 25:
			return Arrangements.class;

		case 26:
			return PaymentProfile.class;
		case -1:
			return Splash.class;
		}
		return null;

	}

	/** Maps an activity code to the activity class for extra-large screens **/
	public static Class findcurrentActivity_xlarge(int currentActivity){
		// Cases are listed out of numeric order; only the code value matters for which class is
		// returned.
		switch (currentActivity) {
		case -1:
			return Splash.class;
		case 0:
			return Login_xlarge.class;
		case 1:
			return AccList_xlarge.class;
		case 2:
			return AccountInfo_xlarge.class;
		case 3:
			return AccountProfile_xlarge.class;
		case 4:
			return ENotificationTab_xlarge.class;
		case 35:
			return UtilityCommunications_xlarge.class;
				case 12:
					return ViewMyBill_xlarge.class;
				case 20:
					return EstimateBill_xlarge.class;
				case 17:
					return MyAlert_xlarge.class;
				case 18:
					return ReportOutage_xlarge.class;
				case 19:
					return MeterRead_xlarge.class;
				case 13:
					return PaymentHistory_xlarge.class;
				case 15:
					return Account_Ledger_xlarge.class;
				case 21:
					return LevelizedBillingTab_xlarge.class;
				case 25:
					return Arrangements_xlarge.class;
				case 26:
					return PaymentProfile_xlarge.class;
				case 9:
					return OneTimePay_xlarge.class;
				case 8:
					return AutoPay_xlarge.class;
				case 14:
					return UsageGraphs_xlarge.class;
				case 7:
					return PaymentRedesign_xlarge.class;
				case 10:
					return PayByDraft_xlarge.class;

				}
		return null;

	}

}
