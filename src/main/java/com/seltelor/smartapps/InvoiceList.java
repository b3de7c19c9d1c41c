/*
 * Fetches the invoices of the selected member, lists them with a checkbox each (all ticked at
 * first) and keeps a running total of the ticked amounts. loadData sends a "GetInvoices" request,
 * and its completion listener builds invoiceCheckList and calls setData. Checkbox changes come
 * back through invoiceCheckListChangeListener. The pay button runs BPPMaintenanceService, whose
 * completion checks the ticked invoices against the e-check and credit-card settings. When the
 * checks pass, it calls makePayment, which refills the shared PayControlFlags and PayMembersList
 * objects and starts GetPaymentProfiles.
 */
package com.seltelor.smartapps;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.seltelor.smartapps.ServiceListeners.InvoiceListServiceListener;
import com.seltelor.smartapps.actvtmangngservs.AppFragmentManager;
import com.seltelor.smartapps.adapters.InvoiceListAdapter;
import com.seltelor.smartapps.pojo.InvoiceListData;
import com.seltelor.smartapps.pojo.PayMember;
import com.seltelor.smartapps.pojo.PayMembersList;
import com.seltelor.smartapps.services.BPPMaintenanceService;
import com.seltelor.smartapps.services.GetPaymentProfiles;
import com.seltelor.smartapps.services.RequestService;
import com.seltelor.smartapps.util.AlertBoxes;
import com.seltelor.smartapps.util.PayControlFlags;
import com.seltelor.smartapps.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class InvoiceList extends AppFragmentManager {
	private ListView invoiceList;
	private TextView totalInvoiceAmt;
	private Button mulInvoicePayment;
	private InvoiceListData invoiceListData;
	/**
	 * Runs parallel to invoiceListData.getInvoiceList(): entry i says whether invoice i is ticked.
	 * It stays null until the GetInvoices request completes, and then gets one true entry per
	 * invoice.
	 */
	private ArrayList<Boolean> invoiceCheckList;
	/**
	 * Holds the inflated layout so getView can return it while onCreateView is still running,
	 * before the fragment's own view is set.
	 */
	private View layout_view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		currentFragment = this;
		currentPage = "Account Info";
		Data.Account.currentActivity = 2;

		super.onCreateView(inflater, container, savedInstanceState);

		layout_view = inflater
				.inflate(R.layout.invoice_list, container, false);

		// Must come after layout_view is assigned, because the findViewById calls go through
		// getView, which falls back to layout_view at this point.
		initReferences();
		arrangeUI();
		initDataUI();
		// The invoice data arrives asynchronously, so the list, total and check state are filled
		// in later by invoiceDataListener, not here.
		loadData();
		setListeners();

		return layout_view;
	}

	private void initReferences() {
		invoiceList = (ListView) getView().findViewById(R.id.invoiceList);

		totalInvoiceAmt = (TextView) getView().findViewById(R.id.totalInvoiceAmt);
		
		mulInvoicePayment = (Button) getView().findViewById(R.id.mulInvoicePayment);
	}

	private void arrangeUI() {
	}

	private void initDataUI() {
	}

	private void loadData() {
		// Dashes are stripped before sending, so "12-345" is sent as "12345". includeInvDetails
		// goes as the string "false".
		String memberSep = accountDtls.getMemberList().get(pos).getMemberSep();

		Map<String, String> metaData = new HashMap<String, String>();
		metaData.put("memberSep", memberSep.replace("-", ""));
		metaData.put("includeInvDetails", "" + false);

		InvoiceListServiceListener invoiceListServiceListener = new InvoiceListServiceListener(getActivity(), invoiceDataListener);

		// The result reaches invoiceDataListener through the wrapping InvoiceListServiceListener,
		// with "Please wait..." shown while the request runs.
		new RequestService(getActivity(), invoiceListServiceListener,
				"GetInvoices", metaData, null, "Please wait...", true).execute();
	}

	private void setListeners() {
		mulInvoicePayment.setOnClickListener(mulInvoicePayListener);
	}

	private void setData() {
		
		// The adapter gets the same invoiceCheckList instance that the listeners and makePayment
		// read, so ticks made in the list are reflected everywhere.
		invoiceListData = InvoiceListData.getInvoiceListData(getActivity());
		invoiceList.setAdapter(new InvoiceListAdapter(getActivity(), invoiceCheckListChangeListener, invoiceCheckList));
	
		totalInvoiceAmt.setText(formatter.format(calTotalInvoiceAmt()));
	}
	
	/**
	 * Returns super.getView() once the fragment has a view, and otherwise the layout inflated in
	 * onCreateView.
	 */
	@Override
	public View getView() {
		View v =  super.getView();
		return v == null ? layout_view : v;
	}

	private View.OnClickListener mulInvoicePayListener = new View.OnClickListener() {

		public void onClick(View v) {

			new BPPMaintenanceService(getActivity(), "Please wait...", bppMaintenanceListener).execute();
		}
	};
	
	private BPPMaintenanceService.BPPMaintenanceListener bppMaintenanceListener = new BPPMaintenanceService.BPPMaintenanceListener() {
		
		@Override
		public void onBppMaintenanceComplete() {
			AlertBoxes alertBoxes = new AlertBoxes();
			
			int totalInvoiceECheckList = 0;
			StringBuffer invoiceListofEChecks = new StringBuffer();
			// Ticked invoices are only collected when both e-check settings are on. If ticked
			// invoices 2 and 5 have checkCode 1, the text becomes "1. <number of 2>\n2. <number of
			// 5>\n".
			if (appSettings.getPaymentECEnabled() == 1
					&& appSettings.getEcheck() == 1) {
				for (int i = 0; i < invoiceCheckList.size(); i++) {

					if (!invoiceCheckList.get(i)) {
						continue;
					}
					if (invoiceListData.getInvoiceList().get(i).getCheckCode() == 1) {
						totalInvoiceECheckList = totalInvoiceECheckList + 1;
						invoiceListofEChecks
								.append(totalInvoiceECheckList
										+ ". "
										+ invoiceListData.getInvoiceList()
												.get(i).getInvoiceNumber()
										+ "\n");

					} else
						continue;
				}
			}

			int totalInvoiceCCList = 0;
			StringBuffer invoiceListofCCList = new StringBuffer();
			// Same collection for cards, done only when card payment is enabled and not disabled.
			if (appSettings.getPaymentCCEnabled() == 1
					&& appSettings.getDisableCreditCard() == false) {
				for (int i = 0; i < invoiceCheckList.size(); i++) {

					if (!invoiceCheckList.get(i)) {
						continue;
					}
					if (invoiceListData.getInvoiceList().get(i).getCcAllow() == 1) {
						totalInvoiceCCList = totalInvoiceCCList + 1;
						invoiceListofCCList
								.append(totalInvoiceCCList
										+ ". "
										+ invoiceListData.getInvoiceList()
												.get(i).getInvoiceNumber()
										+ "\n");

					} else
						continue;
				}

			}

			
			// If neither e-check nor card payment is available, every payment is refused before
			// any per-invoice checks.
			if ((appSettings.getEcheck() == 0 || appSettings
					.getPaymentECEnabled() == 0)
					&& (appSettings.getDisableCreditCard() == true || appSettings
							.getPaymentCCEnabled() == 0)) // DO NOT ALLOW ANY PAYMENTS
			{
				alertBoxes
						.alertUtil(getActivity (),
								"Payments are currently not accepted. Please try again later.");
			} else {

				// The count is compared with the size of the whole invoice list, not the ticked
				// count. So this branch only fires when every listed invoice is ticked, every one
				// is blocked for e-check, and cards are unavailable.
				if (!invoiceListofEChecks.toString().isEmpty()
						&& totalInvoiceECheckList == invoiceListData
								.getInvoiceList().size()
						&& (appSettings.getDisableCreditCard() == true || appSettings
								.getPaymentCCEnabled() == 0)
						&& appSettings.getEcheck() != 0
						&& appSettings.getPaymentECEnabled() != 0) // ALL SELECTED INVOICES BLOCK CHECKS
				{
					alertBoxes
							.alertUtil(getActivity (),
									"Payments are currently not accepted for selected Invoice(s).");
				} else if (!invoiceListofEChecks.toString().trim().isEmpty()
						&& !invoiceListofCCList.toString().trim().isEmpty()) {
					// Some ticked invoices are blocked for e-check and some for cards, so no
					// single method covers the selection.
					alertBoxes
							.alertUtil(getActivity (),
									"Payments are currently not accepted from this invoice(s).");
				} else if (!invoiceListofEChecks.toString().trim().isEmpty()) // E CHECK REDIRECT FLOW
				{
					// Only e-check blocks exist here. If cards are unavailable the user must
					// untick the listed invoices; otherwise card payment is offered.
					if (!invoiceListofEChecks.toString().isEmpty()
							&& (appSettings.getDisableCreditCard() == true || appSettings
									.getPaymentCCEnabled() == 0)
							&& appSettings.getEcheck() != 0
							&& appSettings.getPaymentECEnabled() != 0) // CHECKS NOT ALLOWED, NO CREDIT CARD FALLBACK
					{
						alertBoxes
								.alertUtil(
										getActivity (),
										"E-check: Checks are not allowed for Invoice(s) :\n"
												+ invoiceListofEChecks
														.toString()
												+ "Please click OK and uncheck the above listed Invoice(s).");

					} else if (!invoiceListofEChecks.toString().isEmpty()
							&& appSettings.getDisableCreditCard() == false
							&& appSettings.getPaymentCCEnabled() != 0
							&& appSettings.getEcheck() != 0
							&& appSettings.getPaymentECEnabled() != 0) // CHECKS NOT ALLOWED, OFFER CREDIT CARD PAYMENT
					{
						// The dialog cannot be cancelled by back or an outside tap. OK continues
						// to makePayment and Cancel only closes it, leaving the selection
						// unchanged.
						android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(
								getActivity());
						alertDialog.setTitle(Utils.getApplicationName(getActivity()));
						alertDialog.setCancelable(false);
						alertDialog
								.setMessage("E-Check: Checks are not allowed for Invoice(s):\n"
										+ invoiceListofEChecks.toString()
										+ "Please click Cancel and uncheck the above listed Invoice(s) or click OK to proceed with Credit Card payment.");
						alertDialog.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {

										makePayment();
									}
								});

						alertDialog.setNeutralButton("Cancel",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {

									}
								});
						alertDialog.show();
					} else {
						makePayment();
					}
				} else if (!invoiceListofCCList.toString().trim().isEmpty()) // CREDIT CARD FLOW
				{

					// Only card blocks exist here. If e-check is unavailable the user must untick
					// the listed invoices; otherwise e-check payment is offered through the dialog
					// below.
					if (appSettings.getEcheck() == 0
							|| appSettings.getPaymentECEnabled() == 0) // CARDS NOT ALLOWED, NO E-CHECK FALLBACK
					{
						alertBoxes
								.alertUtil(
										getActivity (),
										"Credit-Card: Cards are not allowed for Invoice(s) :\n"
												+ invoiceListofCCList
														.toString()
												+ "Please click OK and uncheck the above listed Invoice(s).");
					} else if (!invoiceListofCCList.toString().trim().isEmpty()) {

						// Same non-cancellable dialog as the e-check case: OK proceeds to
						// makePayment and Cancel does nothing.
						android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(
								getActivity());
						alertDialog.setTitle(Utils.getApplicationName(getActivity()));
						alertDialog.setCancelable(false);
						alertDialog
								.setMessage("Credit-Card: Cards are not allowed for Invoice(s):\n"
										+ invoiceListofCCList.toString()
										+ "Please click Cancel and uncheck the above listed Invoice(s) or click OK to proceed with E-check payment.");
						alertDialog.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {

										makePayment();
									}
								});

						alertDialog.setNeutralButton("Cancel",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {

									}
								});
						alertDialog.show();
					} else {
						makePayment();
					}

				} else {
					// No ticked invoice is blocked for any method that is enabled, so payment
					// starts without a prompt.
					makePayment();
				}
			}
		}
		
		@Override
		public void parseBPPResponse(String response) {
			
		}
	};

	private InvoiceListAdapter.InvoiceCheckListChangeListener invoiceCheckListChangeListener = new InvoiceListAdapter.InvoiceCheckListChangeListener() {

		@Override
		public void onInvoiceCheckListChange(int position, boolean value) {
			// Updates the shared check state in place, then recomputes the total, which also shows
			// or hides the pay button.
			invoiceCheckList.set(position, value);

			totalInvoiceAmt.setText(formatter.format(calTotalInvoiceAmt()));
		}

	};

	private InvoiceListServiceListener.InvoiceDataCompleteListener invoiceDataListener = new InvoiceListServiceListener.InvoiceDataCompleteListener() {
		
		@Override
		public void onGetInvoiceComplete() {
			invoiceListData = InvoiceListData
					.getInvoiceListData(getActivity());

			int totalInvoice = invoiceListData.getInvoiceList().size();
			invoiceCheckList = new ArrayList<Boolean>(totalInvoice);
			for (int i = 0; i < totalInvoice; i++) {
				invoiceCheckList.add(true);
			}
			setData();
		}
	};

	/**
	 * Sums the amounts of ticked invoices as they are, including negative ones: ticked amounts
	 * 10.00 and -5.00 give 5.00. It also hides the pay button when no invoice is ticked.
	 */
	private double calTotalInvoiceAmt() {
		double totalInvoiceDue = 0;

		for (int i = 0; i < invoiceListData.getInvoiceList().size(); i++) {

			if (!invoiceCheckList.get(i)) {
				continue;
			}
			totalInvoiceDue = totalInvoiceDue
					+ invoiceListData.getInvoiceList().get(i).getInvoiceAmt();

		}

		if (invoiceCheckList.contains(true)) {
			mulInvoicePayment.setVisibility(View.VISIBLE);
		} else {
			mulInvoicePayment.setVisibility(View.GONE);
		}

		return totalInvoiceDue;
	}

	private void makePayment() {
		// Both shared singletons are cleared before being filled, so flags and members left over
		// from an earlier payment do not carry into this one.
		PayControlFlags.getPayControlFlags().clearPayControlFlags();
		PayControlFlags payControlFlags = PayControlFlags.getPayControlFlags();
		payControlFlags.setInvoicePayment(true);

		PayMembersList.getPayMembersList().clearPayMembers();
		PayMembersList payMembersList = PayMembersList.getPayMembersList();
		ArrayList<PayMember> payMember = new ArrayList<PayMember>();

		PayMember payMemberObj = null;
		boolean shareamountflag = false;
		for (int i = 0; i < invoiceCheckList.size(); i++) {

			if (!invoiceCheckList.get(i)) {
				continue;
			}

			// The entered amount is clamped at zero while the balance keeps the raw value: an
			// invoice of -12.50 gives balance -12.50 and entered amount 0.
			double modifiedInvoiceAmount = invoiceListData.getInvoiceList()
					.get(i).getInvoiceAmt();
			if (modifiedInvoiceAmount <= 0) {
				modifiedInvoiceAmount = 0;
			}

			payMemberObj = new PayMember();
			// The invoice number is used as the pay member identifier, one PayMember per ticked
			// invoice, in list order.
			payMemberObj.setPayMember(""
					+ invoiceListData.getInvoiceList().get(i)
							.getInvoiceNumber());
			payMemberObj.setBalance(invoiceListData.getInvoiceList().get(i)
					.getInvoiceAmt());
			payMemberObj.setCheckCode(invoiceListData.getInvoiceList().get(i)
					.getCheckCode());
			payMemberObj.setAccStatusCode("");
			payMemberObj.setAccStatus("");
			payMemberObj.setPPMAmtPaid("0.00");
			payMemberObj.setEnteredAmount(modifiedInvoiceAmount);
			payMemberObj.setCcallow(invoiceListData.getInvoiceList().get(i)
					.getCcAllow());

			// Share amount is only applied to invoices with a positive amount
			double shareAmount = invoiceListData.getInvoiceList().get(i)
					.getShareAmount();
			if (shareAmount > 0) {
				if (modifiedInvoiceAmount > 0) {
					payMemberObj.setShareAmount(shareAmount);
					shareamountflag = true;

				}
			}

			payMember.add(payMemberObj);

		}

		// Sharing is enabled if at least one ticked invoice received a share amount in the loop.
		payControlFlags.setShareEnable(shareamountflag);

		payMembersList.setPayMembers(payMember);

		HashMap<String, Object> data = new HashMap<String, Object>();
		// Passes the member separator with its dashes, unlike loadData, which strips them before
		// its request.
		data.put("position", pos);
		data.put("mbrsep", accountDtls.getMemberList().get(pos).getMemberSep());

		GetPaymentProfiles getPaymentProfiles = new GetPaymentProfiles(
				getActivity(), data, null);

		// Payment continues inside GetPaymentProfiles, which works from the PayMembersList and
		// PayControlFlags filled above.
		getPaymentProfiles.execute();
	}
}
