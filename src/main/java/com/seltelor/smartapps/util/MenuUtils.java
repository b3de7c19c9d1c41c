/*
 * Turns menu labels into action-type names and moves the main screen between fragments for the
 * selected account member. navigateToScreen takes its arguments from getBundleData, which reads
 * and may clamp the shared MainActivity.pos, then swaps the content container. requestAuthenticate
 * runs FetchAccountList for Data.Account.acctNo. When that fetch reports success, it either adds
 * the AccountList fragment or opens AccountInfo through navigateToScreen. Every Context passed in
 * is cast to FragmentActivity.
 */
package com.seltelor.smartapps.util;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.seltelor.smartapps.AccountInfo;
import com.seltelor.smartapps.AccountList;
import com.seltelor.smartapps.Data;
import com.seltelor.smartapps.MainActivity;
import com.seltelor.smartapps.R;
import com.seltelor.smartapps.pojo.AccountDtls;
import com.seltelor.smartapps.pojo.AccountMember;
import com.seltelor.smartapps.pojo.AppSharedPreferences;
import com.seltelor.smartapps.pojo.ChildInfo;
import com.seltelor.smartapps.pojo.GroupInfo;
import com.seltelor.smartapps.services.FetchAccountList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class MenuUtils {

	private static final MenuUtils instance = new MenuUtils();

	public static MenuUtils getInstance() {
		return instance;
	}
	
	private ArrayList<GroupInfo> addProduct(String group, String product, String action) {
		LinkedHashMap<String, GroupInfo> productCollection = new LinkedHashMap<String, GroupInfo>();
		GroupInfo department = productCollection.get(group);
		if (department == null) {
			department = new GroupInfo();
			department.setName(group);
			productCollection.put(group, department);
		}
		ArrayList<ChildInfo> products = department.getProductList();
		int listSize = products.size();
		listSize++;
		if (!TextUtils.isEmpty(product)) {
			ChildInfo productInfo = new ChildInfo();
			productInfo.setSequence(String.valueOf(listSize));
			productInfo.setName(product);
			productInfo.setActionType(action);
			products.add(productInfo);
		}
		department.setProductList(products);
		
		return null;
	}
	
	/**
	 * Maps a menu label to the name() of its MenuActionType constant, so "Estimate a Bill" gives
	 * "EstimateBill". Some actions accept two spellings, such as "Payments" and "MakePayment". A
	 * label with no case comes back unchanged. A null label throws NullPointerException, because a
	 * switch on a String dereferences it.
	 */
	public static String getQuickLinkDisplayName(String parentName){
		String quickLinkName = "";
		switch (parentName){
			case "Account Info":
				quickLinkName = MenuActionType.AccountInfo.name();
				break;
			case "Account Ledger":
					quickLinkName = MenuActionType.AccountLedger.name();
				break;
			case "Payment History":
				quickLinkName = MenuActionType.PaymentHist.name();
				break;
			case "Bill History":
				quickLinkName = MenuActionType.BillHistory.name();
				break;
			case "Usage Graphs":
				quickLinkName = MenuActionType.UsageGraphs.name();
				break;
			case "Estimate a Bill":
				quickLinkName = MenuActionType.EstimateBill.name();
				break;
			case "Meter Reading":
			case "MeterReading":
				quickLinkName = MenuActionType.MeterReading.name();
				break;
			case "Report an Outage":
				quickLinkName = MenuActionType.ReportOutage.name();
				break;
			case "Auto-Pay":
				quickLinkName = MenuActionType.AutoPay.name();
				break;
			case "Arrangements":
			case "View Arrangements":
				quickLinkName = MenuActionType.ViewArrangements.name();
				break;
			case "Pay by Draft":
				quickLinkName = MenuActionType.PayByDraft.name();
				break;
			case "Payments":
			case "MakePayment":
				quickLinkName = MenuActionType.MakePayment.name();
				break;
			case "One-time Scheduled Payment":
				quickLinkName = MenuActionType.OTP.name();
				break;
			case "E-Notifications":
			case "ENotifications":
				quickLinkName = MenuActionType.ENotification.name();
				break;
			case "Create Or Change User Id":
				quickLinkName = MenuActionType.CreateUserId.name();
				break;
			case "UtilityCommunications":
			case "UtilitCommunications":
				quickLinkName = MenuActionType.UtilityCommunications.name();
				break;
			case "Levelized Billing":
				quickLinkName = MenuActionType.LevelizedBilling.name();
				break;
			case "Payment Arrangement":
				quickLinkName = MenuActionType.PaymentArr.name();
				break;
			case "Account Profile":
				quickLinkName = MenuActionType.AccountProfile.name();
				break;
			case "Alerts":
				quickLinkName = MenuActionType.Alerts.name();
				break;
			default:
				quickLinkName = parentName;
		}

		return quickLinkName;
	}

	/**
	 * Builds the arguments from the account details singleton and MainActivity.pos, then replaces
	 * whatever is in the main content container. The previous fragment there is removed rather
	 * than stacked, and nothing is added to the back stack.
	 */
	public void navigateToScreen(Context context, Fragment fragment){
		AccountDtls details = AccountDtls.getAccountDtls();
		FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
		fragment.setArguments(getBundleData(details, MainActivity.pos));
		FragmentTransaction transaction = fm.beginTransaction();
		transaction.replace(R.id.activity_main_content_fragment, fragment);
		transaction.commit();
	}

	/**
	 * Stores itemPosition under "position" and a member separator under "mbrsep". The bounds test
	 * reads MainActivity.pos. When pos is at or past the member count, the last member is used and
	 * pos is clamped: with three members and pos 5, the third member's value is stored and pos
	 * becomes 2. The member list must hold at least one entry, since the clamp indexes size minus
	 * one.
	 */
	public Bundle getBundleData(AccountDtls details, int itemPosition){
		Bundle args = new Bundle();
		args.putInt("position", itemPosition);
		if(MainActivity.pos < details.getMemberList().size()) {
			args.putString("mbrsep", ((AccountMember) details.getMemberList().get(itemPosition)).getMemberSep());
		} else {
			args.putString("mbrsep", ((AccountMember) details.getMemberList().get(details.getMemberList().size()-1)).getMemberSep());
			MainActivity.pos = details.getMemberList().size()-1;
		}
		return args;
	}

	/**
	 * The member index is stored before the fetch starts, because navigateToScreen reads
	 * MainActivity.pos only when the fetch completes.
	 */
	public void navigateToAccountInfo(Context context, int position){
		MainActivity.pos = position;
		requestAuthenticate(context, false);
	}

	public void popupAccountList(Context context){
		requestAuthenticate(context, true);
	}

	public void requestAuthenticate(final Context context, final boolean popAccountList){
		HashMap<String, Object> nameValuePairs = new HashMap<>();
		nameValuePairs.put("mbrsep", Data.Account.acctNo);

		FetchAccountList fetchAccountList = new FetchAccountList(
				context, nameValuePairs, popAccountList,  new FetchAccountList.FetchAccountListListener() {

			@Override
		public void onCompleted(boolean isSuccessfull, String jsonString) {
			// A failed fetch does nothing here, so the current screen stays as it is.
			if(isSuccessfull){
				if(popAccountList) {
					try {
						// add stacks AccountList on top of the current fragment instead of
						// replacing it, and the selected menu is recorded as AccountList first.
						// Any exception here, such as a failed context cast or a commit after the
						// activity has saved its state, is printed and the list is not shown.
						FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
						FragmentTransaction transaction = fm.beginTransaction();
						AccountList accountListfragment = new AccountList();
						AppSharedPreferences sharedPreferences = AppSharedPreferences.getSharedPreferences(context);
						sharedPreferences.setSelectMenu(MenuActionType.AccountList.name());
						transaction.add(R.id.activity_main_content_fragment, accountListfragment);
						transaction.commit();
					} catch (Exception e){
						e.printStackTrace();
					}
				}
				else
					navigateToScreen(context, new AccountInfo());
			}
		}
		});
		fetchAccountList.execute();
	}

}
