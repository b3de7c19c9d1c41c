/*
 * Shows the member accounts of the account-info screen as a checkable list, with a running total
 * balance for the checked accounts and an optional past-due total. onCreateView inflates the
 * layout and then runs setup in a fixed order: view lookups, the selection list and past-due flag,
 * visibility rules, the adapter and totals, then listeners. Row checks and the select-all box both
 * write into one shared Boolean list whose indexes match accountDtls.getMemberList(), and totals
 * and button visibility are recomputed from that list. Both payment buttons start
 * BPPMaintenanceService. Its completion callback checks the selection against secondary-account
 * and payment-method settings and either shows an alert, asks for confirmation, or calls
 * makePayment, which fills the PayControlFlags and PayMembersList singletons and starts
 * GetPaymentProfiles.
 */
package com.seltelor.smartapps;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.seltelor.smartapps.actvtmangngservs.AppFragmentManager;
import com.seltelor.smartapps.adapters.InfoAccsListAdapter;
import com.seltelor.smartapps.dialog.PPMInfoDialog;
import com.seltelor.smartapps.pojo.AppSettingsPOJO;
import com.seltelor.smartapps.pojo.Menus;
import com.seltelor.smartapps.pojo.PayMember;
import com.seltelor.smartapps.pojo.PayMembersList;
import com.seltelor.smartapps.services.BPPMaintenanceService;
import com.seltelor.smartapps.services.GetPaymentProfiles;
import com.seltelor.smartapps.util.AlertBoxes;
import com.seltelor.smartapps.util.MenuActionType;
import com.seltelor.smartapps.util.MyLog;
import com.seltelor.smartapps.util.PayControlFlags;
import com.seltelor.smartapps.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public class InfoAccsList extends AppFragmentManager {

	private View layout_view;

	private ListView accountsList;

	private Button mulPayment, ppmInfo, pastDueInfo,btnMulPastDuePayment;

	private TextView totalbal, toatlPastDueBal;

	private RelativeLayout pastDueLay;

	/**
	 * Selection state, one entry per member at the same index as accountDtls.getMemberList(),
	 * where true means checked; it starts all true and is shared by reference with the adapter and
	 * PPMInfoDialog, so it must stay the same length as the member list.
	 */
	private ArrayList<Boolean> mbrsepCheckList;

	private ArrayList<Boolean> mbrsepPastDueList;

	private InfoAccsListAdapter infoAccsListAdapter;

	private CheckBox chkAccount;

	/**
	 * Set by whichever payment button was pressed and read later in the asynchronous completion
	 * callback and in makePayment to choose between a full-balance and a past-due payment.
	 */
	private boolean pastDueFlag = false;

	/**
	 * True only when past due is enabled in settings and the past-due total of all accounts is
	 * nonzero; it is passed to the adapter and decides whether the past-due total is shown.
	 */
	boolean enablePastdue = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		currentFragment = this;
		currentPage = "Account Info";

		Data.Account.currentActivity = 2;

		super.onCreateView(inflater, container, savedInstanceState);

		layout_view = inflater.inflate(R.layout.info_accs_list, container,
				false);

		// getView() returns the freshly inflated layout_view here because the fragment has no
		// attached view yet, so layout_view must be assigned before this call.
		initReferences();

		// Must run before arrangeUI and initDataUI, because getPPMInfoVisibility and
		// calTotalBalanceAmt index mbrsepCheckList and the adapter is built with enablePastdue.
		loadData();

		arrangeUI();

		initDataUI();
		
		setListeners();

		setData();
		


		return layout_view;
	}

	private void initReferences() {

		// getView() falls back to layout_view while super.getView() is still null during
		// onCreateView.
		accountsList = (ListView) getView().findViewById(R.id.accountsList);
		mulPayment = (Button) getView().findViewById(R.id.mulPayment);
		ppmInfo = (Button) getView().findViewById(R.id.ppmInfo);
		pastDueInfo = (Button) getView().findViewById(R.id.pastDueInfo);
		totalbal = (TextView) getView().findViewById(R.id.totalbal);
		toatlPastDueBal = (TextView) getView()
				.findViewById(R.id.toatlPastDueBal);
		pastDueLay = (RelativeLayout) getView().findViewById(R.id.pastDueLay);
		btnMulPastDuePayment = (Button) getView().findViewById(R.id.mulPastDuePayment);
		chkAccount = (CheckBox) getView().findViewById(R.id.chkAccount);

	}

	private void arrangeUI() {
		
		// Hides the past-due pay button but keeps its space, unlike the layout below, which
		// collapses with GONE.
		if(!appSettings.isShowPastDuePayNow())
		{
			btnMulPastDuePayment.setVisibility(View.INVISIBLE);
		}
		
		if(appSettings.getPastDueEnbld() == 0){
			pastDueLay.setVisibility(View.GONE);
		}

		// A secondary account at pos cannot start a multi-account payment from this screen.
		if (accountDtls.getMemberList().get(pos).getSecondaryAccount()) {
			mulPayment.setEnabled(false);
		}

		// Both payment buttons are disabled when the MakePayment menu entry is not active.
		if (!Menus.getActiveMenu(MenuActionType.MakePayment.toString())) {
			mulPayment.setEnabled(false);
			btnMulPastDuePayment.setEnabled(false);
		}
		

		// Shown only if at least one checked account qualifies; see getPPMInfoVisibility.
		ppmInfo.setVisibility(getPPMInfoVisibility());

	}

	private void initDataUI() {

		infoAccsListAdapter = new InfoAccsListAdapter(getActivity(),
				enablePastdue, accListCheckChangeListener, mbrsepCheckList);
		accountsList.setAdapter(infoAccsListAdapter);
		// A cache color hint of 0 (transparent) stops the list from drawing a solid color behind
		// rows while scrolling over a non-solid background.
		accountsList.setCacheColorHint(0);

		// Besides returning the total, calTotalBalanceAmt shows or hides the mulPayment button, so
		// this call also sets that button's visibility.
		totalbal.setText(formatter.format(calTotalBalanceAmt()));
		
		// Even when past due is enabled in settings, the section is hidden once loadData found a
		// past-due total of zero.
		if(enablePastdue){
			toatlPastDueBal.setText(formatter.format(calTotalPastdueAmt()));
		}else{
			pastDueLay.setVisibility(View.GONE);
		}

	}

	private void loadData() {

		int listSize = accountDtls.getMemberList().size();

		// Every account starts checked, so with three members the list is [true, true, true] and
		// the first total covers all of them.
		mbrsepCheckList = new ArrayList<Boolean>(listSize);

		for (int i = 0; i < listSize; i++) {
			mbrsepCheckList.add(true);
		}

		// The past-due total is computed over all accounts, not just checked ones, so selection
		// changes never toggle this flag later.
		if (appSettings.getPastDueEnbld() == 0 || calTotalPastdueAmt() == 0) {
			enablePastdue = false;
		} else {
			enablePastdue = true;
		}

	}

	private void setListeners() {

		mulPayment.setOnClickListener(mulPaymentListener);

		ppmInfo.setOnClickListener(ppmInfoListener);

		pastDueInfo.setOnClickListener(pastDueInfoListener);
		
		btnMulPastDuePayment.setOnClickListener(pastDueMulPaymentListener);
		
		chkAccount.setOnClickListener(checkAccountListener);

	}

	/**
	 * Returns the inflated layout when the fragment's own view is still null, which lets
	 * initReferences look up views from inside onCreateView.
	 */
	@Override
	public View getView() {
		View view = super.getView();

		if (view == null) {
			view = layout_view;
		}

		return view;
	}

	private View.OnClickListener mulPaymentListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {

			// Recorded before the asynchronous service starts, because the completion callback
			// reads it to build the selection.
			pastDueFlag = false;

			AppSettingsPOJO.getAppSetings().setFromAccInfo(true);

			// Call BPPMaintenanceService class
			BPPMaintenanceService bppMaintenanceService = new BPPMaintenanceService(
					getActivity(), "Please wait...",
					bppMaintenanceListener);
			// Runs asynchronously; processing continues in
			// bppMaintenanceListener.onBppMaintenanceComplete.
			bppMaintenanceService.execute();
		}
	};
	
	private View.OnClickListener pastDueMulPaymentListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {

			// Same flow as mulPaymentListener, except that the completion callback and makePayment
			// treat the request as a past-due payment.
			pastDueFlag = true;

			AppSettingsPOJO.getAppSetings().setFromAccInfo(true);

			// Call BPPMaintenanceService class
			BPPMaintenanceService bppMaintenanceService = new BPPMaintenanceService(
					getActivity(), "Please wait...",
					bppMaintenanceListener);
			bppMaintenanceService.execute();
		}
	};

	private View.OnClickListener checkAccountListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			try {

				// Copies the select-all box state into every entry, recomputes the total and the
				// PPM button, and then notifies the adapter so the rows redraw their checkboxes
				// from the shared list; an empty list changes nothing.
				if (mbrsepCheckList != null && mbrsepCheckList.size() > 0) {

					for (int i = 0; i < mbrsepCheckList.size(); i++) {
						mbrsepCheckList.set(i, chkAccount.isChecked());
					}
					
					totalbal.setText(formatter.format(calTotalBalanceAmt()));
					ppmInfo.setVisibility(getPPMInfoVisibility());

					infoAccsListAdapter.notifyDataSetChanged();
				}

			} catch (Exception e) {
				MyLog.print(e);
			}
		}
	};

	private View.OnClickListener ppmInfoListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Hands the dialog the live selection list rather than a copy.
			DialogFragment dialog = PPMInfoDialog.newInstance(mbrsepCheckList,
					-1);
			// The dialog cannot be dismissed with the back button or by touching outside it.
			dialog.setCancelable(false);
			dialog.show(getActivity().getSupportFragmentManager(),
					"dialog");
		}

	};

	private View.OnClickListener pastDueInfoListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			AlertBoxes alertBoxes = new AlertBoxes();
			alertBoxes.showPastDueMesage(getActivity());

		}

	};

	/**
	 * Counts checked accounts whose SEDCPPM parses to 1, whose PPMAmtPaid and PPMPaymentLabel are
	 * non-blank, and whose paid amount is positive after commas are removed (for example,
	 * "1,250.00" becomes 1250.0); the button is shown if the count is at least one.
	 */
	private int getPPMInfoVisibility() {

		int count = 0;

		for (int i = 0; i < accountDtls.getMemberList().size(); i++) {

			if (accountDtls.getMemberList().get(i).getSEDCPPM() != null) {

				if (Integer.parseInt(accountDtls.getMemberList().get(i)
						.getSEDCPPM()) == 1) {

					if (accountDtls.getMemberList().get(i).getPPMAmtPaid() != null
							&& !accountDtls.getMemberList().get(i)
									.getPPMAmtPaid().equals("")) {
						if (accountDtls.getMemberList().get(i)
								.getPPMPaymentLabel() != null
								&& !accountDtls.getMemberList().get(i)
										.getPPMPaymentLabel().equals("")) {

							if (Double.parseDouble(accountDtls.getMemberList()
									.get(i).getPPMAmtPaid().replace(",", "")) > 0) {
								if (mbrsepCheckList.get(i))
									count++;
							}
						}
					}
				}

			}
		}

		if (count == 0) {
			return View.GONE;
		}
		return View.VISIBLE;
	}

	/**
	 * Adds up past due over every account, whether checked or not, skipping values that contain
	 * '-' or parse to zero or less and accounts whose status contains "PPM"; past-due values
	 * "1,200.50", "-30.00" and "0" give 1200.50.
	 */
	private double calTotalPastdueAmt() {

		int listSize = accountDtls.getMemberList().size();
		double totalAmt = 0;

		for (int i = 0; i < listSize; i++) {
			
			if(!accountDtls.getMemberList().get(i).getPastDue().contains("-") && !(Double.parseDouble(accountDtls.getMemberList().get(i).getPastDue().replace(",", "")) <= 0 ))
			{
				if(!accountDtls.getMemberList().get(i).getAccStatus().contains("PPM"))
					totalAmt = totalAmt + Double.parseDouble(accountDtls.getMemberList().get(i).getPastDue().replace(",",""));
			}
		}

		return totalAmt;

	}

	/**
	 * For each checked account, a status containing "PPM" with a non-blank PPMAmtPaid adds the
	 * paid amount, and any other account adds its balance unless the balance is empty; a PPM
	 * account with a blank paid amount falls back to its balance.
	 */
	private double calTotalBalanceAmt() {

		double totalAmt = 0;

		for (int i = 0; i < accountDtls.getMemberList().size(); i++) {
			if (mbrsepCheckList.get(i)) {

				if (accountDtls.getMemberList().get(i).getAccStatus()
						.contains("PPM")
						&& (accountDtls.getMemberList().get(i)
								.getPPMAmtPaid() != null && !accountDtls
								.getMemberList().get(i).getPPMAmtPaid()
								.equals(""))) {
					totalAmt = totalAmt
							+ Double.parseDouble(accountDtls.getMemberList()
									.get(i).getPPMAmtPaid().replace(",", ""));
				} else {

					if (!accountDtls.getMemberList().get(i).getBalance()
							.isEmpty()) {
						totalAmt = totalAmt
								+ Double.parseDouble(accountDtls.getMemberList()
										.get(i).getBalance().replace(",", ""));
					}
				}

			}
		}
		
		// A negative sum is shown as zero, so balances "100.00" and "-150.00" give 0 rather than
		// -50.
		if(totalAmt < 0){
			totalAmt = 0;
		}
		
		// Side effect: the multi-payment button is hidden while no account is checked.
		if(mbrsepCheckList.contains(true))
		{
			mulPayment.setVisibility(View.VISIBLE);
		}
		else
		{
			mulPayment.setVisibility(View.GONE);
		}
		
		return totalAmt;
	}

	private InfoAccsListAdapter.AccListCheckChangeListener accListCheckChangeListener = new InfoAccsListAdapter.AccListCheckChangeListener() {

		@Override
		public void onAccListCheckChange(int p, boolean isChecked) {

			// A row change always passes true, so the select-all box is re-synced after each row
			// check.
			checkChanged(p, isChecked, true);

		}
	};

	/**
	 * Updates one entry and recomputes the total and the PPM button; when b is true, the
	 * select-all box is set to checked only if every entry is now true.
	 */
	private void checkChanged(int p, boolean isChecked, boolean b) {

		mbrsepCheckList.set(p, isChecked);
		
		totalbal.setText(formatter.format(calTotalBalanceAmt()));
		ppmInfo.setVisibility(getPPMInfoVisibility());

		
		if (b)
			chkAccount.setChecked(verifyAllChecked());

	}

	/**
	 * Returns false at the first unchecked entry; a null or empty list returns true.
	 */
	private boolean verifyAllChecked() {
		boolean flag = true;
		try {

			if (mbrsepCheckList != null) {
				for (int i = 0; i < mbrsepCheckList.size(); i++) {
					if (!mbrsepCheckList.get(i)) {
						flag = false;
						break;
					}
				}

			}
		} catch (Exception e) {
			MyLog.print(e);
		} catch (Throwable t) {

		}

		return flag;
	}

	private void setData(){
		
	}
	
	private void makePayment() {

		// Both singletons are cleared before they are refilled, so nothing from an earlier payment
		// attempt remains.
		PayControlFlags.getPayControlFlags().clearPayControlFlags();
		PayControlFlags payControlFlags = PayControlFlags.getPayControlFlags();
		PayMembersList.getPayMembersList().clearPayMembers();
		PayMembersList payMembersList = PayMembersList.getPayMembersList();

		ArrayList<PayMember> arrayList = new ArrayList<PayMember>();

		ArrayList<Boolean> mbchkList = new ArrayList<Boolean>();

		// In past-due mode every entry of the clone is overwritten, so the user's checks are
		// ignored: an account is selected only if its past due is positive and its due date is
		// non-blank and not "-------". The clone keeps the live list unchanged.
		if (pastDueFlag) {
			mbchkList = (ArrayList<Boolean>) mbrsepCheckList.clone();
			for (int i = 0; i < mbchkList.size(); i++) {
				double totalAmt = 0.0;
				if (!accountDtls.getMemberList().get(i).getPastDue()
						.contains("-")
						&& !(Double.parseDouble(accountDtls.getMemberList()
								.get(i).getPastDue().replace(",", "")) <= 0)) {
					totalAmt = totalAmt
							+ Double.parseDouble(accountDtls.getMemberList()
									.get(i).getPastDue().replace(",", ""));
				}

				if (totalAmt > 0
						&& accountDtls.getMemberList().get(i).getDueDate() != null
						&& !accountDtls.getMemberList().get(i).getDueDate()
								.isEmpty()
						&& !accountDtls.getMemberList().get(i).getDueDate()
								.equalsIgnoreCase("-------")) {
					mbchkList.set(i, true);
				} else {
					mbchkList.set(i, false);
				}
			}
		} else {
			// Full-balance mode uses the live selection list directly; it is only read below.
			mbchkList = mbrsepCheckList;
		}

		boolean isShareDue = false;

		for (int i = 0; i < mbchkList.size(); i++) {
			if (mbchkList.get(i)) {

				// Base amount: the PPM paid amount for accounts whose status contains "PPM",
				// otherwise the balance; a negative or unparsable value becomes 0.
				double totalPPMAmt = 0;

				try {
					if (accountDtls.getMemberList().get(i).getAccStatus()
							.contains("PPM")) {
						if (accountDtls.getMemberList().get(i).getPPMAmtPaid() != null
								&& !accountDtls.getMemberList().get(i)
										.getPPMAmtPaid().equals("")) {
							totalPPMAmt = Double.parseDouble(accountDtls
									.getMemberList().get(i).getPPMAmtPaid()
									.replace(",", ""));
						}
					} else {
						if (!accountDtls.getMemberList().get(i).getBalance()
								.isEmpty()) {
							totalPPMAmt = Double.parseDouble(accountDtls
									.getMemberList().get(i).getBalance()
									.replace(",", ""));
						}
					}
					if (totalPPMAmt <= 0) {
						totalPPMAmt = 0;
					}

				} catch (Exception e) {
					totalPPMAmt = 0;
				}

				PayMember payMember = new PayMember();
				payMember.setPayMember(accountDtls.getMemberList().get(i)
						.getMemberSep());
				payMember.setAccStatus(accountDtls.getMemberList().get(i)
						.getAccStatus());
				payMember.setAccStatusCode(accountDtls.getMemberList().get(i)
						.getStatusCode());
				// Balance is set only when the text is non-empty, since parseDouble would throw on
				// an empty string.
				if (!accountDtls.getMemberList().get(i).getBalance()
						.isEmpty()) {
					payMember.setBalance(Double.parseDouble(accountDtls
							.getMemberList().get(i).getBalance().replace(",", "")));
				}
				payMember.setDm_Balance(accountDtls.getMemberList().get(i)
						.getDm_Balance());
				payMember.setDmStatus(accountDtls.getMemberList().get(i)
						.getDmStatus());
				payMember.setPPMAmtPaid(accountDtls.getMemberList().get(i)
						.getPPMAmtPaid());
				payMember.setCheckCode(accountDtls.getMemberList().get(i)
						.getCheckCode());
				payMember.setCcallow(accountDtls.getMemberList().get(i)
						.getCcallow());

				double memDueAmt;

				memDueAmt = accountDtls.getMemberList().get(i).getShareAmount();

				// Share amount is added only for non-PPM accounts with a positive base; for
				// example, a balance of 80 and a share of 5 give an entered amount of 85 and mark
				// isShareDue.
				if (memDueAmt > 0 && totalPPMAmt > 0
						&& !accountDtls.getMemberList().get(i).getAccStatus().contains("PPM")) {

					payMember.setShareAmount(memDueAmt);
					totalPPMAmt = totalPPMAmt + memDueAmt;
					isShareDue = true;

				}

				// PPM accounts always start with an entered amount of 0.
				if(!accountDtls.getMemberList().get(i).getAccStatus().contains("PPM")){
					payMember.setEnteredAmount(totalPPMAmt);
				}	
				else{
					payMember.setEnteredAmount(0);
				}

				// In past-due mode the entered amount is replaced by the past-due value, and
				// members without a positive past due are left out of the payment list.
				if (pastDueFlag) {

					double pastDue = 0.0;

					if (!accountDtls.getMemberList().get(i).getPastDue()
							.contains("-")
							&& !(Double.parseDouble(accountDtls
									.getMemberList().get(i).getPastDue()
									.replace(",", "")) <= 0)) {
						pastDue = pastDue
								+ Double.parseDouble(accountDtls
										.getMemberList().get(i).getPastDue()
										.replace(",", ""));
					}

					if (pastDue > 0) {

						if (accountDtls.getMemberList().get(i).getDueDate() != null
								&& !accountDtls.getMemberList().get(i)
										.getDueDate().isEmpty()
								&& !accountDtls.getMemberList().get(i)
										.getDueDate()
										.equalsIgnoreCase("-------")) {
							payMember.setEnteredAmount(pastDue);
						} else {
							payMember.setEnteredAmount(0);
						}

						payMember.setPastDue(pastDue);

						arrayList.add(payMember);
					}
				} else {

					arrayList.add(payMember);
				}

			}
		}
		
		// Publishes the share and past-due flags and the built members through the shared
		// singletons for later steps.
		payControlFlags.setShareEnable(isShareDue);
		payControlFlags.setPastDueFlg(pastDueFlag);
		payMembersList.setPayMembers(arrayList);

		HashMap<String, Object> parameters = new HashMap<String, Object>();

		// The request parameters always come from the account at pos, whatever accounts were
		// selected.
		parameters.put("position", pos);
		parameters.put("mbrsep", accountDtls.getMemberList().get(pos)
				.getMemberSep());

		// Call GetPaymentProfiles class
		GetPaymentProfiles getPaymentProfiles = new GetPaymentProfiles(
				getActivity(), parameters, null);

		// Started with a null listener, so no result is passed back to this fragment.
		getPaymentProfiles.execute();
	}

	private BPPMaintenanceService.BPPMaintenanceListener bppMaintenanceListener = new BPPMaintenanceService.BPPMaintenanceListener() {

		@Override
		public void parseBPPResponse(String response) {

		}

		// Rebuilds the same selection that makePayment builds, so the checks below validate
		// exactly the accounts that would be paid.
		@Override
		public void onBppMaintenanceComplete() {

			AlertBoxes alertBoxes = new AlertBoxes();
			StringBuffer memsep2nd = new StringBuffer();
			

			int countSFD = 0;
			ArrayList<Boolean> mbchkList = new ArrayList<Boolean>();

			if (pastDueFlag) {

				mbchkList = (ArrayList<Boolean>) mbrsepCheckList.clone();
				for (int i = 0; i < mbchkList.size(); i++) {
					double totalAmt = 0.0;
					if (!accountDtls.getMemberList().get(i).getPastDue()
							.contains("-")
							&& !(Double.parseDouble(accountDtls.getMemberList()
									.get(i).getPastDue().replace(",", "")) <= 0)) {
						totalAmt = totalAmt
								+ Double.parseDouble(accountDtls
										.getMemberList().get(i).getPastDue()
										.replace(",", ""));
					}

					if (totalAmt > 0
							&& accountDtls.getMemberList().get(i).getDueDate() != null
							&& !accountDtls.getMemberList().get(i).getDueDate()
									.isEmpty()
							&& !accountDtls.getMemberList().get(i).getDueDate()
									.equalsIgnoreCase("-------")) {
						mbchkList.set(i, true);
					} else {
						mbchkList.set(i, false);
					}
				}
			} else {
				mbchkList = mbrsepCheckList;
			}

			// Collects checked secondary accounts as a numbered list, for example "1. <mbrsep>\n2.
			// <mbrsep>\n".
			for (int i = 0; i < mbchkList.size(); i++) {
				if (mbchkList.get(i)) {

					if (accountDtls.getMemberList().get(i).getSecondaryAccount()) {
						countSFD += 1;
						memsep2nd.append(countSFD
								+ ". "
								+ accountDtls
										.getMemberList().get(i)
										.getMemberSep().trim() + "\n");
					}
				}
			}
			
			// Checks run in order and the first one that matches shows an alert and stops; payment
			// starts only in the final branch.
			if (accountDtls.getMemberList().get(pos)
					.getSecondaryAccount()) {
				alertBoxes.alertUtil(
						getActivity(),
						accountDtls.getMemberList()
								.get(pos).getMemberSep()
								+ ": Transaction not allowed on secondary account.");
			} else if (!memsep2nd.toString().isEmpty()) {
				alertBoxes
						.alertUtil(
								getActivity(),
								"Transaction not allowed on secondary account(s) :"
										+ "\n"
										+ memsep2nd.toString()
										+ "Please click OK and uncheck the above listed account(s).");
			} else if (appSettings.getEcheck() == 0 && appSettings.getDisableCreditCard()) {
				alertBoxes
						.alertUtil(
								getActivity(),
								"Payments are currently not accepted. Please try again later.");
			} else if (accountDtls.getMemberList()
					.get(pos).getCheckCode() == 1 && appSettings
					.getDisableCreditCard()) {
				alertBoxes
						.alertUtil(
								getActivity(),
								"Payments are currently not accepted from this account.");
				
			} else if ((appSettings.getPaymentCCEnabled() == 0 && appSettings
					.getPaymentECEnabled() == 0)
					|| (appSettings.getDisableCreditCard() && appSettings
							.getPaymentECEnabled() == 0)
					|| ((appSettings.getEcheck() == 0 || accountDtls.getMemberList()
							.get(pos).getCheckCode() == 1) && appSettings
							.getPaymentCCEnabled() == 0)) {
				alertBoxes
						.alertUtil(
								getActivity(),
								"Payments are currently not accepted. Please try again later.");
			} else{
				
				StringBuffer memsepEcheck = new StringBuffer();
				
				// When e-check payments are on, lists checked accounts with check code 1, which
				// the message below reports as accounts where checks are not allowed.
				if (appSettings.getPaymentECEnabled() == 1
						&& appSettings.getEcheck() == 1) {

					int count = 0;

					for (int i = 0; i < mbchkList.size(); i++) {

						if (mbchkList.get(i) &&
								accountDtls.getMemberList()
										.get(i).getCheckCode() == 1) {
							count = count + 1;
							memsepEcheck.append(count
									+ ". "
									+ accountDtls
											.getMemberList().get(i)
											.getMemberSep() + "\n");
						}
					}

				}	
				
				StringBuffer memsepCC = new StringBuffer();

				// When card payments are on and not disabled, lists checked accounts with ccallow
				// equal to 1, which the message below reports as accounts where cards are not
				// allowed.
				if (appSettings.getPaymentCCEnabled() == 1
						&& !appSettings.getDisableCreditCard()) {
					int count = 0;
					for (int i = 0; i < mbchkList.size(); i++) {

						if (mbchkList.get(i) && accountDtls.getMemberList()
										.get(i).getCcallow() == 1) {
							count = count + 1;
							memsepCC.append(count
									+ ". "
									+ accountDtls
											.getMemberList().get(i)
											.getMemberSep() + "\n");
						}
					}
				}				

				// If checked accounts are barred from both methods, payment is refused outright.
				if (!memsepCC.toString().trim().isEmpty()
						&& !memsepEcheck.toString().trim().isEmpty()) {
					alertBoxes
					.alertUtil(
							getActivity(),
							"Payments are currently not accepted from this account(s).");
				} else if (!memsepCC.toString().trim().isEmpty()) {
					// With only card-barred accounts, the payment is refused if e-check is off;
					// otherwise a confirmation dialog lets OK continue with makePayment and Cancel
					// do nothing.
					if (appSettings.getEcheck() == 0) {
						alertBoxes
								.alertUtil(
										getActivity(),
										"Credit-Card: "+
										"Cards are not allowed for account(s) :"
												+ "\n"
												+ memsepCC.toString()
												+ "Please click OK and uncheck the above listed account(s).");
					} else {
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
								getActivity());

						alertDialogBuilder.setTitle(Utils
								.getApplicationName(getActivity()));
						alertDialogBuilder.setCancelable(false);
						alertDialogBuilder
								.setMessage("Credit-Card: "+"Cards are not allowed for account(s):"
										+ "\n"
										+ memsepCC.toString()
										+ "Please click Cancel and uncheck the above listed account(s) or click OK to proceed with E-check payment.");
						alertDialogBuilder.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {

										makePayment();
									}
								});
						alertDialogBuilder.setNeutralButton("Cancel",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {

									}
								});

						alertDialogBuilder.show();
					}
				} else if (!memsepEcheck.toString().trim().isEmpty()) {

					// With only check-barred accounts, the payment is refused if cards are
					// disabled; otherwise a confirmation dialog lets OK continue with makePayment
					// and Cancel do nothing.
					if (appSettings.getDisableCreditCard()) {
						alertBoxes
								.alertUtil(
										getActivity(),
										"E-check: "+
										"Checks are not allowed for account(s) :"
												+ "\n"
												+ memsepEcheck.toString()
												+ "Please click OK and uncheck the above listed account(s).");

						
					} else {

						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
								getActivity());

						alertDialogBuilder.setTitle(Utils
								.getApplicationName(getActivity()));
						alertDialogBuilder.setCancelable(false);
						alertDialogBuilder
								.setMessage("E-Check: "+"Checks are not allowed for account(s):"
										+ "\n"
										+ memsepEcheck.toString()
										+ "Please click Cancel and uncheck the above listed account(s) or click OK to proceed with Credit Card payment.");
						alertDialogBuilder.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {

										makePayment();
									}
								});
						alertDialogBuilder.setNeutralButton("Cancel",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {

									}
								});

						alertDialogBuilder.show();

					}
				} else {
					// No account restrictions were found, so the payment proceeds without a
					// prompt.
					makePayment();
				}
			}
		}
	};
}
