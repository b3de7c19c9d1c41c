/*
 * The amounts to pay live in the shared PayMembersList: the adapter edits them and onPayAmtChange
 * keeps its total current. The offered ways to pay depend on both the app settings and every
 * account in that list. On Continue the total must be above zero. The choice then fills the shared
 * PayInputCC or PayInputEC singleton and sets PayMembersList's payment type and new-profile flag
 * before moving on. Each move goes either to a tablet activity or into MainActivity's fragment
 * slot, chosen by Data.Account.xlargeScreen.
 */
package com.seltelor.smartapps;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.seltelor.smartapps.actvtmangngservs.AppFragmentManager;
import com.seltelor.smartapps.adapters.PaymentListAdapter;
import com.seltelor.smartapps.pojo.CreditCardProfile;
import com.seltelor.smartapps.pojo.ECheckProfile;
import com.seltelor.smartapps.pojo.PayInputCC;
import com.seltelor.smartapps.pojo.PayInputEC;
import com.seltelor.smartapps.pojo.PayMember;
import com.seltelor.smartapps.pojo.PayMembersList;
import com.seltelor.smartapps.pojo.PaymentPojo;
import com.seltelor.smartapps.util.AlertBoxes;
import com.seltelor.smartapps.util.OnProgrsBakgrndProcess;
import com.seltelor.smartapps.xlarge.PaymentConfirmation_xlarge;
import com.seltelor.smartapps.xlarge.PaymentProfile_xlarge;

import java.util.Calendar;

// FUNCTION: This is the fragment for the "Payment" entry screen, xml file is payment_redesign.xml. It shows the
// accounts to pay (PayMembersList, PaymentListAdapter) with their amounts and the way to pay: the saved card or
// e-check (PaymentPojo, loaded by PaymentCalls / GetPaymentProfiles) goes on to PaymentConfirmation, a new one (or an
// expired saved card) to PaymentProfile in payment mode (CCProfile / ECProfile), which then go on to PaymentConfirmation.

public class PaymentRedesign extends AppFragmentManager implements PaymentListAdapter.PayAmtChangeListener {

	private View layout_view;
	private PaymentListAdapter paymentListAdapter;
	private PayMembersList payMembersList;
	private PaymentPojo paymentPojo;
	private TextView totalAmtVal;
	private RadioGroup payMethodGroup;
	private RadioButton savedCardBtn, savedECheckBtn, newPayMethodBtn;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		currentFragment = this;
		currentPage = "Payment";
		Data.Account.currentActivity = 7;
		super.onCreateView(inflater, container, savedInstanceState);
		layout_view = inflater.inflate(R.layout.payment_redesign, container, false);

		// Both are shared singletons that this screen writes into before moving on.
		payMembersList = PayMembersList.getPayMembersList();
		paymentPojo = PaymentPojo.getPaymentPojo(getActivity());

		ListView paymentList = (ListView) layout_view.findViewById(R.id.paymentList);
		// The adapter gets this fragment as its PayAmtChangeListener, so amount edits can call
		// onPayAmtChange.
		paymentListAdapter = new PaymentListAdapter(getActivity(), this);
		paymentList.setAdapter(paymentListAdapter);
		totalAmtVal = (TextView) layout_view.findViewById(R.id.totalAmtVal);
		payMethodGroup = (RadioGroup) layout_view.findViewById(R.id.payMethodGroup);
		savedCardBtn = (RadioButton) layout_view.findViewById(R.id.savedCardBtn);
		savedECheckBtn = (RadioButton) layout_view.findViewById(R.id.savedECheckBtn);
		newPayMethodBtn = (RadioButton) layout_view.findViewById(R.id.newPayMethodBtn);

		arrangePayMethods();
		// Shows the total of the amounts already held, before any edit.
		onPayAmtChange();

		TextView submit = getButtonSubmit(layout_view);
		submit.setText(getString(R.string.str_continue));
		submit.setOnClickListener(continueListener);
		getButtonCancel(layout_view).setOnClickListener(cancelListener);

		enableBottomMenu(layout_view, getActivity());
		MainActivity.setHeaderTitle(getContext(), 7);
		return layout_view;
	}

	@Override
	public View getView() {
		View mView = super.getView();
		if (mView == null)
			mView = layout_view;
		return mView;
	}

	/** Saved card / e-check / new one, as the settings and the accounts to pay allow **/
	private void arrangePayMethods() {
		// A method is offered only if the settings allow it and no account forbids it. One account
		// with Ccallow 1 turns cards off for all accounts, and one with CheckCode 1 does the same
		// for e-checks.
		boolean ccAllowed = !appSettings.getDisableCreditCard() && appSettings.getPaymentCCEnabled() == 1;
		boolean ecAllowed = appSettings.getEcheck() == 1 && appSettings.getPaymentECEnabled() == 1;
		for (PayMember payMember : payMembersList.getPayMembers()) {
			if (payMember.getCcallow() == 1)
				ccAllowed = false;
			if (payMember.getCheckCode() == 1)
				ecAllowed = false;
		}

		CreditCardProfile ccProfile = paymentPojo.getCreditCardProfile();
		if (ccAllowed && ccProfile != null && ccProfile.isHasProfile()) {
			// Falls back to the token when the profile carries no card number.
			String cardNumber = ccProfile.getCardNumber() == null ? ccProfile.getToken() : ccProfile.getCardNumber();
			savedCardBtn.setText(getString(R.string.pay_saved_card) + " " + lastFour(cardNumber));
		} else {
			savedCardBtn.setVisibility(View.GONE);
		}

		ECheckProfile ecProfile = paymentPojo.getECheckProfile();
		if (ecAllowed && ecProfile != null && ecProfile.isEcExist()) {
			savedECheckBtn.setText(getString(R.string.pay_saved_echeck) + " " + lastFour(ecProfile.getBankAcctNumber()));
		} else {
			savedECheckBtn.setVisibility(View.GONE);
		}

		// The new-method choice is hidden only when neither cards nor e-checks are allowed.
		if (!ccAllowed && !ecAllowed)
			newPayMethodBtn.setVisibility(View.GONE);

		// Preselects the first visible choice, in the order saved card, saved e-check, new method.
		if (savedCardBtn.getVisibility() == View.VISIBLE)
			savedCardBtn.setChecked(true);
		else if (savedECheckBtn.getVisibility() == View.VISIBLE)
			savedECheckBtn.setChecked(true);
		else
			newPayMethodBtn.setChecked(true);
	}

	/**
	 * Returns the last four characters, so "1234567890" gives "7890". Strings of four or fewer
	 * characters come back whole, and null gives an empty string.
	 */
	private String lastFour(String number) {
		if (number == null)
			return "";
		return number.length() > 4 ? number.substring(number.length() - 4) : number;
	}

	@Override
	public void onPayAmtChange() {
		// Sums every account's entered amount and stores the result in payMembersList, which
		// Continue checks. Amounts 12.5 and 30 give 42.5, shown after "$ " through the inherited
		// formatter.
		double total = 0;
		for (PayMember payMember : payMembersList.getPayMembers()) {
			total += payMember.getEnteredAmount();
		}
		payMembersList.setTotalAmount(total);
		totalAmtVal.setText("$ " + formatter.format(total));
	}

	private boolean isCardExpired(CreditCardProfile ccProfile) {
		// Compares year*100+month values. A two-digit year is moved into the 2000s, so month 7 of
		// year 30 gives 203007. The current value adds 1 to Calendar.MONTH because that field
		// counts from 0. The card counts as expired only once the current value is larger, so it
		// stays valid through its expiry month.
		int year = ccProfile.getCardExpYear();
		if (year > 0 && year < 100)
			year += 2000;
		Calendar now = Calendar.getInstance();
		return year * 100 + ccProfile.getCardExpMonth() < now.get(Calendar.YEAR) * 100 + now.get(Calendar.MONTH) + 1;
	}

	private View.OnClickListener continueListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The adapter is refreshed first; the check then reads the total last stored by
			// onPayAmtChange.
			paymentListAdapter.refreshFields();
			if (payMembersList.getTotalAmount() <= 0) {
				new AlertBoxes().alertUtil(getActivity(), "Payment Amount: Enter the amount to pay.");
				return;
			}
			Bundle bundle = new Bundle();
			bundle.putInt("position", pos);
			bundle.putString("mbrsep", mbrsep);

			// The else branch covers the new-method choice and also the case where nothing is
			// checked.
			int checked = payMethodGroup.getCheckedRadioButtonId();
			if (checked == R.id.savedCardBtn) {
				CreditCardProfile ccProfile = paymentPojo.getCreditCardProfile();
				PayInputCC.getPayInputCC().clear();
				PayInputCC.getPayInputCC().setCreditCardProfile(ccProfile);
				PayInputCC.getPayInputCC().setUpdateProfile(0);
				if (isCardExpired(ccProfile)) {
					// the saved card must get a new expiry date in the card screen first
					payMembersList.setNewProfile(true);
					// Unlike the valid-card path, this path leaves paymentType unset and passes
					// frmExpDate as true.
					bundle.putBoolean("payment", true);
					bundle.putBoolean("frmExpDate", true);
					show(bundle, PaymentProfile_xlarge.class, new PaymentProfile());
					return;
				}
				payMembersList.setPaymentType("CC");
				payMembersList.setNewProfile(false);
				bundle.putBoolean("frmExpDate", false);
				show(bundle, PaymentConfirmation_xlarge.class, new PaymentConfirmation());
			} else if (checked == R.id.savedECheckBtn) {
				PayInputEC.getPayInputEC().clear();
				PayInputEC.getPayInputEC().setECheckProfile(paymentPojo.getECheckProfile());
				PayInputEC.getPayInputEC().setUpdateProfile(0);
				payMembersList.setPaymentType("EC");
				payMembersList.setNewProfile(false);
				bundle.putBoolean("frmExpDate", false);
				show(bundle, PaymentConfirmation_xlarge.class, new PaymentConfirmation());
			} else {
				// Both input singletons are cleared because the profile screen may take either a
				// card or an e-check.
				PayInputCC.getPayInputCC().clear();
				PayInputEC.getPayInputEC().clear();
				payMembersList.setNewProfile(true);
				bundle.putBoolean("payment", true);
				show(bundle, PaymentProfile_xlarge.class, new PaymentProfile());
			}
		}
	};

	/** Goes on to the screen: its activity on a tablet, the fragment on a phone. */
	private void show(Bundle bundle, Class<? extends Activity> tabletScreen, Fragment phoneScreen) {
		// On a tablet the activity is started with the bundle as extras, and the phone fragment
		// argument is unused. On a phone the fragment goes into MainActivity.fragment with the
		// bundle as its arguments, and arrangeMenu2 is called.
		if (Data.Account.xlargeScreen) {
			Intent intent = new Intent(getActivity(), tabletScreen);
			intent.putExtras(bundle);
			startActivity(intent);
		} else {
			MainActivity.fragment = phoneScreen;
			MainActivity.fragment.setArguments(bundle);
			MainActivity.arrangeMenu2();
		}
	}

	private View.OnClickListener cancelListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (Data.Account.xlargeScreen) {
				// OnProgrsBakgrndProcess.button is static, so it is set right before the task is
				// started.
				OnProgrsBakgrndProcess.button = "AccountInfo";
				new OnProgrsBakgrndProcess(getActivity(), intntValues).execute(new Long[]{0L});
			} else {
				gotoAccountList();
			}
		}
	};
}
