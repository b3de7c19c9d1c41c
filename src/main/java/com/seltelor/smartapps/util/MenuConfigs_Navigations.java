/*
 * Works out the menu id for a menu title, decides from app settings and the selected account
 * member whether a menu item is enabled, and sends a menu tap to the matching screen.
 * navigateToScreen stores the caller's context and member position in fields, and the bundle,
 * input-map and relaunch helpers read those fields later. Make Payment is asynchronous. The
 * payment status is validated first, then BPPMaintenanceService runs with the listener below.
 * parseBPPResponse creates utilMethods and records the SSL flag, and onBppMaintenanceComplete
 * calls navigateToPayment, which needs that utilMethods. Screen state is shared through static
 * fields of MainActivity and Data.Account and through singletons such as AccountDtls,
 * AppSettingsPOJO, PayControlFlags and PayMembersList.
 */
package com.seltelor.smartapps.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.seltelor.smartapps.AutoPay_CreditCard;
import com.seltelor.smartapps.AutoPay_Echeck;
import com.seltelor.smartapps.Data;
import com.seltelor.smartapps.MainActivity;
import com.seltelor.smartapps.MenuInformation;
import com.seltelor.smartapps.MenuLocations;
import com.seltelor.smartapps.MenuRoundup;
import com.seltelor.smartapps.PayByDraft;
import com.seltelor.smartapps.PaymentRedesign;
import com.seltelor.smartapps.R;
import com.seltelor.smartapps.UtilityCommunications;
import com.seltelor.smartapps.actvtmangngservs.CountTimer;
import com.seltelor.smartapps.pamentapicalls.PaymentCalls;
import com.seltelor.smartapps.pojo.AccountDtls;
import com.seltelor.smartapps.pojo.AccountMember;
import com.seltelor.smartapps.pojo.AppSettingsPOJO;
import com.seltelor.smartapps.pojo.AppSharedPreferences;
import com.seltelor.smartapps.pojo.BPPMaintenancePojo;
import com.seltelor.smartapps.pojo.PayMember;
import com.seltelor.smartapps.pojo.PayMembersList;
import com.seltelor.smartapps.pojo.PaymentPojo;
import com.seltelor.smartapps.services.AccountProfileServices;
import com.seltelor.smartapps.services.BPPMaintainance;
import com.seltelor.smartapps.services.BPPMaintenanceService;
import com.seltelor.smartapps.xlarge.MenuRoundup_xlarge;
import com.seltelor.smartapps.xlarge.PayByDraft_xlarge;
import com.seltelor.smartapps.xlarge.PaymentRedesign_xlarge;
import com.seltelor.smartapps.xlarge.UtilityCommunications_xlarge;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

public class MenuConfigs_Navigations {

/**
 * Created only in parseBPPResponse; navigateToPayment uses it to build its progress dialog.
 */
UtilMethods utilMethods;
PaymentPojo paymentPojo;
boolean stop;
/**
 * Fetched in parseBPPResponse so the SSLEnabled value from the maintenance response can be stored
 * on it.
 */
private BPPMaintenancePojo bppmaintenancePojo;
/**
 * Replaced on each navigateToScreen call, so later activity starts and alerts use the most recent
 * caller's context.
 */
private Context context;
private AppSharedPreferences sharedPreferences;
private AccountDtls accountDtls;
private AppSettingsPOJO appSettings;
private PaymentValidator payValidator;
/**
 * menuId keeps the last id resolved by navigateToScreen because the asynchronous listener reads it
 * later; mbrsepPos is the member-list index that the bundle, input and relaunch helpers read.
 */
private int menuId, mbrsepPos;

/**
 * Takes the shared preference, account and settings instances once, so every method here works on
 * the same objects.
 */
public MenuConfigs_Navigations(Context context) {
	this.context = context;
	sharedPreferences = AppSharedPreferences.getSharedPreferences(context);
	accountDtls = AccountDtls.getAccountDtls();
	appSettings = AppSettingsPOJO.getAppSetings();
	payValidator = new PaymentValidator();
}

/**
 * Compares the title with localized string resources in order, and the first match wins; an
 * unmatched title gives -1. Two titles map to 19 and two map to 35, and "View Pledges" is compared
 * with a literal rather than a resource. Only 3, 7, 8, 10, 18, 35, 38, 39 and 59 have a case in
 * navigateToScreen, so any other id does nothing there.
 */
public int getMenuId(String menuTitle) {
	return menuTitle.equals(context.getString(R.string.acctInfo)) ? 2
			: menuTitle.equals(context.getString(R.string.acctProf)) ? 3
					: menuTitle.equals(context.getString(R.string.acctLedger)) ? 15
							: menuTitle.equals(context.getString(R.string.e_noti)) ? 4
									: menuTitle.equals(context.getString(R.string.bill_hist)) ? 12
											: menuTitle.equals(context.getString(R.string.make_payment)) ? 7
													: menuTitle.equals(context.getString(R.string.auto_pay)) ? 8
															: menuTitle.equals(context.getString(R.string.oneTimePayment)) ? 9
																	: menuTitle.equals(context.getString(R.string.pay_by_draft)) ? 10
																			: menuTitle.equals(context.getString(R.string.paymentArrangements)) ? 24
																					: menuTitle.equals(context.getString(R.string.paymentProfile)) ? 26
																							: menuTitle.equals(context.getString(R.string.payment_hist)) ? 13
																									: menuTitle.equals(context.getString(R.string.arrangemntsList)) ? 25
																											: menuTitle.equals("View Pledges") ? 34
																													: menuTitle.equals(context.getString(R.string.ug_graphs)) ? 14
																															: menuTitle.equals(context.getString(R.string.reprtOutage)) ? 18
																																	: menuTitle.equals(context.getString(R.string.alerts)) ? 17
																																			: menuTitle.equals(context.getString(R.string.reading)) || menuTitle.equals(context.getString(R.string.reading_mobile)) ? 19
																																					: menuTitle.equals(context.getString(R.string.estmt_bill)) ? 20
																																							: menuTitle.equals(context.getString(R.string.lvlzedbillng)) ? 21
																																									: menuTitle.equals(context.getString(R.string.createChangeUserID)) ? 6
																																											: menuTitle.equals(context.getString(R.string.membercommunications_screen_title)) || menuTitle.equals(context.getString(R.string.utilitycommunications_screen_title)) ? 35
																																													: menuTitle.equals(context.getString(R.string.menuLocation)) ? 38
																																															: menuTitle.equals(context.getString(R.string.menuInformation)) ? 39
																																																	: menuTitle.equals(context.getString(R.string.menuRoundup)) ? 59 : -1;
}

/**
 * Returns true when any comma-separated entry of the e-bill options is exactly "1". For example,
 * "0,1" gives true, " 1" gives false because entries are not trimmed, and null or empty gives
 * false. It reads the settings singleton again rather than the cached field.
 */
private boolean checkEnotificationsPortalBusinessruleEbill() {
	AppSettingsPOJO appsettings = AppSettingsPOJO.getAppSetings();
	boolean flag = false;
	String eBillOptions = appsettings.getEBillOptions();
	if (eBillOptions != null && eBillOptions.length() > 0) {
		String[] eBillArray = appsettings.getEBillOptions().split(",");
		for (int i = 0; i < eBillArray.length; i++) {
			if (eBillArray[i].equals("1")) {
				flag = true;
			}
		}
	}
	return flag;
}

/**
 * Same test as the e-bill rule, applied to the e-delinquency options from the cached settings.
 */
private boolean checkEnotificationsPortalBusinessruleEDel() {
	boolean flag = false;
	String eDelqOptions = appSettings.getEDelqOptions();
	if (eDelqOptions != null && eDelqOptions.length() > 0) {
		String[] eDelinquentArray = appSettings.getEDelqOptions().split(",");
		for (int i = 0; i < eDelinquentArray.length; i++) {
			if (eDelinquentArray[i].equals("1")) {
				flag = true;
			}
		}
	}
	return flag;
}

/**
 * Starts from true, so a name with no case below stays enabled. The mbrsepPos parameter only
 * selects the member to inspect; it does not update the field.
 */
public boolean isMenuEnable(String name, int mbrsepPos) {
	MenuActionType menuActionType = MenuActionType.getMenuActionType(name);
	boolean flag = true;
	switch (menuActionType) {
	case MakePayment:
		// ---- set visibility for "Make Payment" menu
		if (appSettings.getPaymentCCEnabled() == 0 && appSettings.getPaymentECEnabled() == 0) {
			flag = false;
		}
		break;
	case PayByDraft:
		// ---- set visibility for "Pay by Draft" menu
		if ((appSettings.getDisableCreditCard() || appSettings.getCcDraftEnabled() == 0) && appSettings.getBankDraftEnabled() == 0) {
			flag = false;
		}
		break;
	case AutoPay:
		// ---- set visibility for "Auto Pay" menu
		if (appSettings.getAutoPayCCEnabled() == 0 && appSettings.getAutoPayECEnabled() == 0) {
			flag = false;
		}
		break;
	case OTP:
		// ---- set visibility for "One Time Pay" menu
		if (appSettings.getOneTimePayCCEnabled() == 0 && appSettings.getOneTimePayECEnabled() == 0) {
			flag = false;
		}
		break;
	case PaymentProfile:
		// ---- set visibility for "Payment Profile" menu
		if ((appSettings.getCCProfileParamConfg() == 0 || appSettings.getCCProfileEnabled() == 0)
				&& (appSettings.getEcheck() == 0 || appSettings.getECProfileEnabled() == 0)) {
			flag = false;
		}
		break;
	case ViewArrangements:
		// ---- set visibility for "Payment Arrangements" menu
		if (appSettings.getInt_COOPPARM_14() != 1) {
			flag = false;
		}
		break;
	case ReportOutage:
		// ---- set visibility for "Report Outage" menu
		flag = appSettings.getOutageRequired() == 0 ? false : true;
		if (accountDtls.getMemberList() == null || (accountDtls.getMemberList().get(mbrsepPos).getServType() == 0 && appSettings.getEleOutageEnable() != 1)
				|| ((accountDtls.getMemberList().get(mbrsepPos).getServType() == 2 || accountDtls.getMemberList().get(mbrsepPos).getServType() == 1) && appSettings.getGWOutageEnable() != 1)
				|| accountDtls.getMemberList().get(mbrsepPos).getAccStatus().contains("INACTIVE")
				|| accountDtls.getMemberList().get(mbrsepPos).getAccStatus().contains("NEW APPLICANT")
				|| accountDtls.getMemberList().get(mbrsepPos).getAccStatus().contains("PREVIOUS ACCOUNT")) {
			flag = false;
		}

		break;
	case MeterReading:
		// ---- set visibility for "Meter Reading" menu
		if (appSettings.getInt_coopParm_19() == 0 || accountDtls.getMemberList() == null || accountDtls.getMemberList().get(mbrsepPos).getStatusCode().toLowerCase().charAt(0) != 'a') {
			flag = false;
		}
		break;
	case EstimateBill:
		// ---- set visibility for "Estimate Bill" menu
		if (appSettings.getInt_coopParm_19() == 0 || accountDtls.getMemberList() == null || accountDtls.getMemberList().get(mbrsepPos).getStatusCode().toLowerCase().charAt(0) != 'a') {
			flag = false;
		}
		break;
	case LevelizedBilling:
		// ---- set visibility for "Levelized Billing" menu
		if (appSettings.getLevelBlngEnabled() == 0 && appSettings.getBudgetBlngEnabled() == 0) {
			flag = false;
		}
		break;
	case ENotification:
		// ---- set visibility for "E-notification" menu
		if((appSettings.getSecondParm_105().trim().equals("E") || appSettings.getSecondParm_108().equals("E")) && (appSettings.getEBillEnabled()==1 || appSettings.getEDelinquentEnabled()==1) &&
			((appSettings.getSecondParm_105().trim().equals("E") || (appSettings.getEDelinquentEnabled()==1)) && (appSettings.getSecondParm_108().trim().equals("E") || appSettings.getEBillEnabled()==1) &&
			((appSettings.getSecondParm_108().trim().equals("E") || checkEnotificationsPortalBusinessruleEbill()) && (appSettings.getSecondParm_105().trim().equals("E") || checkEnotificationsPortalBusinessruleEDel()) &&
			((appSettings.getEBillEnabled()==1 || checkEnotificationsPortalBusinessruleEDel()) && (appSettings.getEDelinquentEnabled()==1 || checkEnotificationsPortalBusinessruleEbill()))))){
        }
		else{
				flag=false;
		}
		break;
	}
	return flag;

}

/**
 * The first member's sep and position 0 go into CountTimer.intntValues whatever mbrsepPos is. Any
 * exception there, such as from a missing or empty member list, is swallowed so that navigation
 * still proceeds.
 */
public void navigateToScreen(Context context, String name, int mbrsepPos) {
	this.context = context;
	this.mbrsepPos = mbrsepPos;
	try {
		String memberSep = ((AccountMember) AccountDtls.getAccountDtls().getMemberList().get(0)).getMemberSep();
		CountTimer.intntValues.put("position", 0);
		CountTimer.intntValues.put("mbrsep", memberSep);
	}
	catch (Exception ex) {}
	// Stored in the field because onBppMaintenanceComplete checks it after the service returns.
	menuId = getMenuId(name);
	switch (menuId) {
	case 3: // -- go to Account Profile report screen
	    // Clears the card-draft origin flag before the account profile service runs.
	    AppSettingsPOJO.appSetings.setFromCCDraft(false);
		HashMap<String, Object> inputData = getInputData();
		inputData.put("method", "GetAccountProfile");
		// The service receives the member's position and mbrsep along with the method name
		// "GetAccountProfile".
		new AccountProfileServices(context, inputData, null,null,null,null,null).execute();
		break;
	case 7: // -- go to Make Payment screen
		AlertBoxes alert = new AlertBoxes();
		// validatePayment returns null when payment is allowed; otherwise its message is shown and
		// no service starts.
		String message = payValidator.validatePayment(accountDtls.getMemberList().get(mbrsepPos).getStatusCode(), accountDtls.getMemberList().get(mbrsepPos).getBalance());
		if (message != null){
			alert.alertUtil(context, message);}
		else{
			// The flow continues in bppMaintenanceListener once the maintenance check completes.
			new BPPMaintenanceService(context, "Please wait...", bppMaintenanceListener).execute();
		}
		break;
	case 8: // -- go to Auto Pay screen
		// Auto pay uses MainActivity.pos, not mbrsepPos, to pick the member, and it sets its mode
		// flags before BPPMaintainance runs.
		MainActivity.autoPay = true;
		MainActivity.isOneTimePay = "AutoPay";
		AutoPay_CreditCard.isinAutoPayCreditcard = true;
		AutoPay_Echeck.isinAutoPayEcheck = true;
		HashMap<String, Object> dataObj = new HashMap<String, Object>();
		dataObj.put("position", MainActivity.pos);
		dataObj.put("mbrsep", accountDtls.getMemberList().get(MainActivity.pos).getMemberSep());
		new BPPMaintainance(context, dataObj).execute();
		break;
	case 10: // -- go to Pay by Draft screen
		// Extra-large screens open a separate activity. On other screens the fragment is swapped
		// in through arrangeMenu, unless the pay-by-draft flag is set, in which case MainActivity
		// is relaunched for the member.
		if (Data.Account.xlargeScreen) {
			Intent intent = new Intent(context, PayByDraft_xlarge.class);
			intent.putExtras(getBundleData());
			context.startActivity(intent);
		}
		else {
			if(MainActivity.paybydraft)
				launchQuickLinkMainActivity();
			else{
			MainActivity.fragment = new PayByDraft();
			MainActivity.fragment.setArguments(getBundleData());
			MainActivity.arrangeMenu();
			}
		}
		break;
	case 18: // -- go to Report Outage screen 
		// setAlltoFalse clears every screen flag and then outage is set, so outage is the only one
		// left true. setIntentData records the member in the statics, and navUsage either starts
		// MainActivity or shows an alert.
		MainActivity.pos = mbrsepPos;
		setAlltoFalse();
		MainActivity.outage = true;
		setIntentData(mbrsepPos);
		navUsage(mbrsepPos);
		break;
	case 35: // -- Member Communications
		if (Data.Account.xlargeScreen) {
			Intent in = new Intent(context, UtilityCommunications_xlarge.class);
			in.putExtras(getBundleData());
			context.startActivity(in);
		}
		else {
			if(MainActivity.memberCommunicationsFlag)
				launchQuickLinkMainActivity();
			else{
			MainActivity.fragment = new UtilityCommunications();
			MainActivity.fragment.setArguments(getBundleData());
			MainActivity.arrangeMenu();
			}
		}
		break;
	case 38:
			MainActivity.fragment = new MenuLocations();
			getBundleData().putBoolean("bannerVisible", false);
			MainActivity.fragment.setArguments(getBundleData());
			MainActivity.arrangeMenu2();
		break;
	case 39:
		MainActivity.fragment = new MenuInformation();
		getBundleData().putBoolean("bannerVisible", false);
		MainActivity.fragment.setArguments(getBundleData());
		MainActivity.arrangeMenu2();
		break;
	// On extra-large screens the break ends the case after the activity starts; otherwise control
	// falls through into default, which only breaks.
	case 59:
		if (Data.Account.xlargeScreen) {
			Intent in = new Intent(context, MenuRoundup_xlarge.class);
			in.putExtras(getBundleData());
			context.startActivity(in);
			break;
		}
		MainActivity.fragment = new MenuRoundup();
		MainActivity.fragment.setArguments(getBundleData());
		MainActivity.arrangeMenu2();
	default:
		break;
	}
}

/**
 * onBppMaintenanceComplete continues into the payment flow only when the last id was 7.
 */
private BPPMaintenanceService.BPPMaintenanceListener bppMaintenanceListener = new BPPMaintenanceService.BPPMaintenanceListener() {

	@Override public void onBppMaintenanceComplete() {
		if (menuId == 7)
			navigateToPayment();
	}

	// The response is parsed as XML first, so malformed XML goes to the outer catch before the SSL
	// flag is touched.
	@Override public void parseBPPResponse(String responseString) {
		try {
			utilMethods = new UtilMethods(context);
			DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
			DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
			InputSource inputSource = new InputSource();
			inputSource.setCharacterStream(new StringReader(responseString));
			Document doc = documentBuilder.parse(inputSource);
			doc.getDocumentElement().normalize();
			bppmaintenancePojo = BPPMaintenancePojo.getBPPMaintenancePojo(context);
			try {
				// Only a true value sets the flag; false leaves the stored value as it was. Any
				// exception while reading the node sets the flag to false.
				boolean isSslEnabled = Boolean.parseBoolean(utilMethods.getTheNodeValue(responseString, "SSLEnabled").trim());
				if (isSslEnabled)
					bppmaintenancePojo.setisSSLEnabled(isSslEnabled);
			}
			catch (Exception e) {
				bppmaintenancePojo.setisSSLEnabled(false);
			}

		}
		catch (Exception e) {
			e.printStackTrace();
		}

	}
};

/**
 * Resets the MainActivity screen flags; MainActivity.paybydraft is not among them.
 */
private void setAlltoFalse() {
	MainActivity.bills = false;
	MainActivity.outage = false;
	MainActivity.usage = false;
	MainActivity.payment = false;
	MainActivity.autoPay = false;
	MainActivity.oneTimePay = false;
	MainActivity.eNotificationsFlag = false;
	MainActivity.levelizedBillFlag = false;
	MainActivity.arrangementsFlag = false;
	MainActivity.payArrangements = false;
	MainActivity.payProfileFlag = false;
	MainActivity.alertsFlag = false;
	MainActivity.accProfileFlag = false;
	MainActivity.accLedgerFlag = false;
	MainActivity.estmtBillFlag = false;
	MainActivity.meterReadFlag = false;
	MainActivity.payHistFlag = false;
	MainActivity.createChangeUserId = false;
	MainActivity.memberCommunicationsFlag = false;
	MainActivity.changePasssword = false;
}

/**
 * Records the member's position and mbrsep in MainActivity and Data.Account.
 */
private void setIntentData(int mbrsepPos) {
	MainActivity.pos = mbrsepPos;
	MainActivity.mbrsep = accountDtls.getMemberList().get(mbrsepPos).getMemberSep();
	Data.Account.membersep = accountDtls.getMemberList().get(mbrsepPos).getMemberSep();
	Intent in = new Intent(context, MainActivity.class);
	in.putExtra("mbrsep", accountDtls.getMemberList().get(mbrsepPos).getMemberSep());
	in.putExtra("position", mbrsepPos);
}

/**
 * The inner && binds tighter, so the else-if means (the meter is non-blank and not "empty") or the
 * AMR id lacks the run of zeros. A new applicant whose AMR id has the run is refused first. In the
 * next branch, an AMR id with the run gets the AMI message from settings or the default text. For
 * example, meter "12345" with that AMR id shows the AMI message.
 */
void navUsage(int index) {
	AlertBoxes alertbox = new AlertBoxes();
	if ((accountDtls.getMemberList().get(index).getAccStatus().toLowerCase(Locale.US).contains("new applicant")) && (accountDtls.getMemberList().get(index).getAMRID().contains("0000000000000000000000"))) {
		alertbox.alertUtil(context, "Meter Usage graph is not allowed on New Applicant accounts.");
	}
	else if((accountDtls.getMemberList().get(index).getMeter() != null && !accountDtls.getMemberList().get(index).getMeter().trim().equals("")) && (!accountDtls.getMemberList().get(index).getMeter().toLowerCase(Locale.US).equals("empty")) 
		|| !accountDtls.getMemberList().get(index).getAMRID().contains("0000000000000000000000")){
		if (accountDtls.getMemberList().get(index).getAMRID().contains("0000000000000000000000")) {
			if (appSettings.getUsageAMIVerfEditMsg() != null) {
				alertbox.alertUtil(context, appSettings.getUsageAMIVerfEditMsg());
			}
			else {
				alertbox.alertUtil(context, "There is no AMI meter associated with this account.");
			}
		}
		else {
			{
				// Copies the index into every position holder before MainActivity starts, so the
				// relaunched screen and the statics agree on the member.
				Data.Account.position = index;
				accountDtls.setPosition(index);
				MainActivity.pos = index;
				MainActivity.mbrsep = accountDtls.getMemberList().get(index).getMemberSep();
				Data.Account.membersep = accountDtls.getMemberList().get(index).getMemberSep();
				Intent in = new Intent(context, MainActivity.class);
				in.putExtra("mbrsep", accountDtls.getMemberList().get(index).getMemberSep());
				in.putExtra("position", index);
				context.startActivity(in);
			}
		}
	}
	else{
		alertbox.alertUtil(context, "Meter number doesn't exists.");
	}
}

/**
 * Syncs the same statics from mbrsepPos, then relaunches MainActivity with position and mbrsep
 * extras.
 */
private void launchQuickLinkMainActivity() {
	Data.Account.position = mbrsepPos;
	accountDtls.setPosition(mbrsepPos);
	MainActivity.pos = mbrsepPos;
	MainActivity.mbrsep = accountDtls.getMemberList().get(mbrsepPos).getMemberSep();
	Data.Account.membersep = accountDtls.getMemberList().get(mbrsepPos).getMemberSep();
	Intent intent = new Intent(context, MainActivity.class);
	intent.putExtra("mbrsep", accountDtls.getMemberList().get(mbrsepPos).getMemberSep());
	intent.putExtra("position", mbrsepPos);
	context.startActivity(intent);
}

/**
 * Builds a new Bundle from the current mbrsepPos on every call.
 */
private Bundle getBundleData() {
	Bundle bundle = new Bundle();
	bundle.putInt("position", mbrsepPos);
	bundle.putString("mbrsep", accountDtls.getMemberList().get(mbrsepPos).getMemberSep());
	return bundle;
}

/**
 * Same keys as getBundleData; position is stored as a boxed Integer.
 */
private HashMap<String, Object> getInputData() {
	HashMap<String, Object> inputData = new HashMap<String, Object>();
	inputData.put("position", mbrsepPos);
	inputData.put("mbrsep", accountDtls.getMemberList().get(mbrsepPos).getMemberSep());
	return inputData;
}

/**
 * Needs utilMethods from parseBPPResponse. The dialog is shown only after validation passes and is
 * dismissed before the profile call.
 */
private void navigateToPayment() {
	ProgressDialog progressDlg = utilMethods.getDialog(context, "Payment", "Please wait...", false);
	AlertBoxes alertBox = new AlertBoxes();

	String message = validatePayProcess();
	if (message != null) { // -- payment process validation
		alertBox.alertUtil(context, message);
	}
	else {
		progressDlg.show();
		// Clears the pay-control and pay-member singletons so this member is the only one paid.
		PayControlFlags.getPayControlFlags().clearPayControlFlags();
		PayControlFlags payTransition = PayControlFlags.getPayControlFlags();
		payTransition.setFromSinglePay(true);
		PayMembersList.getPayMembersList().clearPayMembers();
		PayMembersList payMembersList = PayMembersList.getPayMembersList();
		double amountDue = 0D;
		try {
			// PPM accounts take the amount due from PPMAmtPaid and other accounts from the
			// balance, with commas stripped. For example, "1,234.50" gives 1234.5, while "-20.00"
			// or unparsable text gives 0.
			if (accountDtls.getMemberList().get(mbrsepPos).getAccStatus().contains("PPM")) {
				if (accountDtls.getMemberList().get(mbrsepPos).getPPMAmtPaid() != null && !accountDtls.getMemberList().get(mbrsepPos).getPPMAmtPaid().equals("")) {
					amountDue = Double.parseDouble(accountDtls.getMemberList().get(mbrsepPos).getPPMAmtPaid().replace(",", ""));
				}
				else {
					amountDue = 0D;
				}
			}
			else {
				if (!accountDtls.getMemberList().get(mbrsepPos).getBalance().isEmpty())
					amountDue = Double.parseDouble(accountDtls.getMemberList().get(mbrsepPos).getBalance().replace(",", ""));
				else
					amountDue = 0D;
			}
			if (amountDue <= 0)
				amountDue = 0D;
		}
		catch (Exception e) {
			amountDue = 0D;
		}
		PayMember payMember = new PayMember();
		payMember.setPayMember(accountDtls.getMemberList().get(mbrsepPos).getMemberSep());
		payMember.setAccStatus(accountDtls.getMemberList().get(mbrsepPos).getAccStatus());
		payMember.setAccStatusCode(accountDtls.getMemberList().get(mbrsepPos).getStatusCode());
		// The balance is parsed again here and is not clamped, so "-20.00" is stored as -20.
		payMember.setBalance(accountDtls.getMemberList().get(mbrsepPos).getBalance().isEmpty() ? 0D : Double.parseDouble(accountDtls.getMemberList().get(mbrsepPos).getBalance().replace(",", "")));
		payMember.setDm_Balance(accountDtls.getMemberList().get(mbrsepPos).getDm_Balance());
		payMember.setDmStatus(accountDtls.getMemberList().get(mbrsepPos).getDmStatus());
		payMember.setPPMAmtPaid(accountDtls.getMemberList().get(mbrsepPos).getPPMAmtPaid());
		payMember.setCheckCode(accountDtls.getMemberList().get(mbrsepPos).getCheckCode());
		payMember.setCcallow(accountDtls.getMemberList().get(mbrsepPos).getCcallow());
		double shareAmount = accountDtls.getMemberList().get(mbrsepPos).getShareAmount();
		// A positive share with a positive amount due turns sharing on. The share is added to the
		// entered amount only for non-PPM accounts, for example balance 50 plus share 2 enters 52.
		// PPM accounts always enter 0.
		if (shareAmount > 0 && amountDue > 0) {
			payTransition.setShareEnable(true);
			payMember.setShareAmount(shareAmount);
			if (!accountDtls.getMemberList().get(mbrsepPos).getAccStatus().contains("PPM")) {
				amountDue = amountDue + shareAmount;
			}
		}
		if (!accountDtls.getMemberList().get(mbrsepPos).getAccStatus().contains("PPM")) {
			payMember.setEnteredAmount(amountDue);
		}
		else {
			payMember.setEnteredAmount(0);
		}
		ArrayList<PayMember> payMembers_ = new ArrayList<PayMember>();
		payMembers_.add(payMember);
		payMembersList.setPayMembers(payMembers_);
		accountDtls.setPosition(mbrsepPos);
		progressDlg.dismiss();
		PaymentCalls payCalls = new PaymentCalls();
		// Continues the payment flow by loading the card profile for this member's position and
		// mbrsep.
		payCalls.getCCProfile(context, true, getInputData(), null, false);
	}
}

/**
 * Returns null when payment may proceed, or otherwise the message to show. Secondary accounts are
 * always refused.
 */
private String validatePayProcess() {
	String message = "Payments are currently not accepted. Please try again later.";
	if (accountDtls.getMemberList().get(mbrsepPos).getSecondaryAccount())
		message = accountDtls.getMemberList().get(mbrsepPos).getMemberSep() + ": Transaction not allowed on secondary account.";
	else {
		// True when e-check or card payment is open to this member; the request is then refused
		// only if the payment settings leave no usable method.
		if ((appSettings.getEcheck() != 0 && accountDtls.getMemberList().get(mbrsepPos).getCheckCode() != 1)
			|| (!appSettings.getDisableCreditCard() && accountDtls.getMemberList().get(mbrsepPos).getCcallow() != 1)) {
			if ((appSettings.getPaymentCCEnabled() == 0 && appSettings.getPaymentECEnabled() == 0)
				|| (appSettings.getDisableCreditCard() && appSettings.getPaymentECEnabled() == 0)
				|| ((appSettings.getEcheck() == 0 || accountDtls.getMemberList().get(mbrsepPos).getCheckCode() == 1) && appSettings.getPaymentCCEnabled() == 0))
				return message;
		}
		else {
			// Reached when neither method is open to the member. If e-check is off or cards are
			// disabled the generic message applies. Otherwise both check code and card allow are
			// 1, which gives the account-specific refusal.
			if (appSettings.getEcheck() == 0 || appSettings.getDisableCreditCard())
				return message;
			if (accountDtls.getMemberList().get(mbrsepPos).getCheckCode() == 1 || accountDtls.getMemberList().get(mbrsepPos).getCcallow() == 1)
				return "Payment cannot be accepted from this account.";
		}
		message = null;
	}
	return message;
}

/**
 * Reads the position back by parsing it from a string. On extra-large screens it opens
 * PaymentRedesign_xlarge. Otherwise, when the payment flag is set it relaunches MainActivity, and
 * when it is not it shows the fragment. arrangeMenu2 is used when coming from account info or an
 * invoice payment, and the account-info flag is then reset.
 */
void executeNavigation() {
	HashMap<String, Object> inputData = getInputData();
	if (Data.Account.xlargeScreen) {
		Bundle data = new Bundle();
		data.putString("mbrsep", inputData.get("mbrsep").toString());
		data.putInt("position", Integer.parseInt(inputData.get("position").toString()));
		Intent in = new Intent(context, PaymentRedesign_xlarge.class);
		in.putExtras(data);
		context.startActivity(in);
	}
	else {
		Bundle data = new Bundle();
		data.putString("mbrsep", inputData.get("mbrsep").toString());
		data.putInt("position", Integer.parseInt(inputData.get("position").toString()));
      	if(MainActivity.payment)
      	{
      		Intent in = new Intent(context, MainActivity.class);
      		in.putExtras(data);
      	    launchQuickLinkActivity(in);
      	}
      	else{
      	    MainActivity.fragment = new PaymentRedesign();
       	    MainActivity.fragment.setArguments(data);
       	    if(AppSettingsPOJO.getAppSetings().isFromAccInfo() || PayControlFlags.getPayControlFlags().isInvoicePayment()){
       	    	MainActivity.arrangeMenu2();
       	    	AppSettingsPOJO.getAppSetings().setFromAccInfo(false);
       	    }
       	    else{MainActivity.arrangeMenu();}
      	}
      }
   }

/**
 * Parses the stored position, syncs Data.Account, AccountDtls and MainActivity to it, adds the
 * member extras and starts the given intent.
 */
private void launchQuickLinkActivity(Intent in)
{
	int position = Integer.parseInt(getInputData().get("position").toString());
	Data.Account.position = position;
	accountDtls.setPosition(position);
	MainActivity.pos = position;
	MainActivity.mbrsep = accountDtls.getMemberList().get(position).getMemberSep();
	Data.Account.membersep = accountDtls.getMemberList().get(position).getMemberSep();
	in.putExtra("mbrsep", accountDtls.getMemberList().get(position).getMemberSep());
	in.putExtra("position", position);
	context.startActivity(in);
}
}
