/*
 * Screen for setting, editing or removing a budget-billing amount and review month on one member
 * account. onCreateView reads mbrsep, position and levelizedBillData from the arguments, builds
 * the form, then addingBudgetBillData fills it from node values in levelizedBillData. onResume
 * runs that fill again once it has run once. Submit checks the amount and month, rewrites the
 * amount field in formatted form, and hands a map of request values to LevelizedBillingServices.
 * Remove sends the same service zeroed values, and cancel replaces this screen with AccountInfo.
 */
package com.seltelor.smartapps;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.seltelor.smartapps.pojo.AccountDtls;
import com.seltelor.smartapps.pojo.AccountMember;
import com.seltelor.smartapps.pojo.AppSettingsPOJO;
import com.seltelor.smartapps.services.LevelizedBillingServices;
import com.seltelor.smartapps.util.DecimalDigitsInputFilter;
import com.seltelor.smartapps.util.UtilMethods;
import com.seltelor.smartapps.actvtmangngservs.AppFragmentManager;
import com.seltelor.smartapps.util.Utils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

public class BudgetBilling extends Fragment {
	String CCProfile;
	String ECheckProfile;
	private View Layout_view;
	private String setProfile;
	String viewL = null;
	boolean check = false;
	String[] listAll = null;
	String account = null;
	String amount = null;
	boolean info = false, loc = false, bill = false, tSuccess = false,
			acc = false, payhis = false, usage = false, outage = false,
			alt = false, exit = false, errHandling = false, version = false;
	private AppSettingsPOJO appSettings;
	private AccountDtls accountDtls;
	AlertDialog.Builder alertbox;
	EditText amountVal;
		Spinner reviewMonth;
	private TextView btn_submit, btn_remove, btn_cancel;
	double budBillAmt;
	private String budgetBillDate;
	int buttonlength;
	String errMessage;

	String mbrsep = null;
	/**
	 * Index 0 is blank, so a spinner position equals the month number (January is 1). Position 0
	 * means no month was chosen.
	 */
	String[] month = { "", "January", "February", "March", "April", "May",
			"June", "July", "August", "September", "October", "November",
			"December" };

	int pos;
	String levelizedBillData;
	int reviewMonthVal = 0;
	HashMap<String, Object> intntValues;
	DecimalFormat formatter;
	/**
	 * Parsed from the BudgetBillCode node. A value of 1 marks an existing plan: submit then sends
	 * editType "E" and the remove button stays visible. Any other value sends "S" and hides
	 * remove.
	 */
	int BudgetBillCode = 0;
	/**
	 * Set on the first fill, so every later onResume repeats the fill.
	 */
	Boolean valuesAdded = false;
	Boolean single = true;
	String amountdup = null;
/**
 * These stay null when their nodes are missing or cannot be read. Only an explicit false disables
 * a control.
 */
Boolean isAmountEditable, isRiviewMnthEditable;
	private TextView btnSubmit;
	private TextView btnCancel;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		appSettings = AppSettingsPOJO.getAppSetings();
		accountDtls = AccountDtls.getAccountDtls();
		// ADJUST_PAN pans the window rather than resizing it, so the focused amount field stays
		// visible above the soft keyboard.
		this.getActivity().getWindow()
				.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		// Any exception from hiding the action bar, such as a null action bar, is ignored so the
		// screen still opens.
		try {
			if (Data.Account.osVersion > 3) {
				this.getActivity().getActionBar().hide();
			}
		} catch (Exception e) {

		}

	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			ViewGroup container,
			final Bundle savedInstanceState) {
		Layout_view = inflater.inflate(R.layout.budgetbilling, container, false);

		
		// Both auto-pay static flags are reset to false each time this view is built.
		AutoPay_CreditCard.isinAutoPayCreditcard = false;
		AutoPay_Echeck.isinAutoPayEcheck = false;

			try {
				Data.Account.currentActivity = 21;
				Bundle bundle = this.getArguments();
				// With no arguments, mbrsep and levelizedBillData stay null and pos stays 0. The
				// same values are still copied into intntValues.
				if (bundle != null) {
					mbrsep = bundle.getString("mbrsep");
					pos = bundle.getInt("position");
					levelizedBillData = bundle.getString("levelizedBillData");
				}
				intntValues = new HashMap<String, Object>();
				intntValues.put("mbrsep", mbrsep);
				intntValues.put("position", pos);
				intntValues.put("levelizedBillData", levelizedBillData);
				createPrefObj();
			} catch (Exception ef) {
			}
			
		formatter = UtilMethods.getFormatter();

		initializeUIComponents();
		addingBudgetBillData();
		return Layout_view;
	}
	
	/**
	 * Returns the inflated layout while the fragment has no attached view yet, so code running
	 * during onCreateView still gets a view.
	 */
	@Override
	public View getView() {
		View v = super.getView();
		return v != null ? v : Layout_view;
	}

	void createPrefObj(){
		
	}
	

	public void initializeUIComponents() {

		amountVal = (EditText) Layout_view.findViewById(R.id.amountval);
			// The length filter caps typed input at 8 characters. The submit path widens the cap
			// for a while, so that formatted text fits when it is written back.
			amountVal.setFilters(new InputFilter[] {new DecimalDigitsInputFilter(2),new InputFilter.LengthFilter(8)});
		reviewMonth = (Spinner) Layout_view.findViewById(R.id.reviewmonthval);
		btn_submit = (TextView) Layout_view.findViewById(R.id.submit);
		btn_remove = (TextView) Layout_view.findViewById(R.id.remove);

		btn_cancel = (TextView) Layout_view.findViewById(R.id.cancel);

		UtilMethods util = new UtilMethods(getActivity());
		ArrayAdapter<String> dataAdapter;
		

		// Large tablets get a different spinner adapter built from the same month list.
		if ((Data.Account.xlargeScreen)) {
			dataAdapter = util.creatSpinAdapterXlarge(month, getActivity());
		} else {
			dataAdapter = util.creatSpinAdapter(month, getActivity());
		}
		reviewMonth.setAdapter(dataAdapter);

		btn_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				alertbox = new AlertDialog.Builder(getActivity());
				// The text is trimmed and never null. Checks run in this order: empty amount,
				// missing month, zero amount, amount too large. Only input that passes all four is
				// sent.
				String s = amountVal.getText().toString().trim();

				alertbox.setTitle(Utils
						.getApplicationName(getActivity()));

				if (s != null && s.length() > 0) {
					if (reviewMonth.getSelectedItemPosition() <= 0) {
						alertbox.setMessage("Review Month: The required field is empty.");
						alertShow();
						amountVal.requestFocus();
					} else if (Double.parseDouble(s.equals(".") ? "0" : s.replace(",", "")) == 0.00) {
						alertbox.setMessage("Amount: The amount cannot be zero.");
						amountVal.setText(formatter.format((Double
								.parseDouble((s.equals(".") ? "0" : s.replace(",", "")))))
								.toString());
						alertShow();
						amountVal.requestFocus();
					} else if (isGrtrThn99999(s)) {
						alertbox.setMessage("Amount: Amount cannot be greater than 99,999.99.");
						setTxtFildSize(s);
						alertShow();
						amountVal.setFilters(new InputFilter[] {
								new DecimalDigitsInputFilter(2), new InputFilter.LengthFilter(8) });
						amountVal.requestFocus();

					} else {
						// The field is reformatted and the cap returns to 8 before the text is
						// read back. The value sent is that formatted text with commas removed.
						setTxtFildSize(s);
						amountVal.setFilters(new InputFilter[] {
								new DecimalDigitsInputFilter(2), new InputFilter.LengthFilter(8) });
						String value = amountVal.getText().toString()
								.replaceAll(",", "").trim();

						HashMap<String, Object> values = new HashMap<String, Object>();

						// code "01" marks a save (remove sends "00"). BillReviewMonth is the
						// spinner position as text, so March is sent as "3".
						values.put("MembrSep", mbrsep);
						values.put("code", "01");
						values.put("BillType", "B");
						values.put("Billamount", value);
						values.put("BillDate",budgetBillDate);
						values.put("BillReviewMonth",
								String.valueOf(reviewMonth
										.getSelectedItemPosition()));
						// The location comes from the member at the static Data.Account.position,
						// not from the pos argument.
						values.put("location", ((AccountMember) accountDtls.getMemberList()
								.get(Data.Account.position)).getLocation());

						values.put("strCOOPPARM150",
								appSettings.getCoopParm_150());

						if (BudgetBillCode == 1) {
							values.put("editType", "E");
						} else {
							values.put("editType", "S");
						}
						values.put("position", pos);

						// serviceName is static and shared by every LevelizedBillingServices call.
						// It must be set just before each one is built.
						LevelizedBillingServices.serviceName = "UpdateLevelizedBillingDetails";
						LevelizedBillingServices bgt = new LevelizedBillingServices(
								getActivity(), values);
						bgt.execute();
					}
				} else {
					alertbox.setMessage("Amount: The required field is empty.");
					alertShow();
					amountVal.requestFocus();
				}

			}

			// Input with no "." is read as cents. For example, "1234567" becomes 12345.67. At 7 or
			// 8 digits the cap is first raised to 9 or 10, because setText also passes through the
			// filters and the formatted text gains a point and any separators. Input with a "."
			// keeps its value, and the cap becomes its length plus 5. Parse failures leave the
			// field as it was.
			void setTxtFildSize(String amntval) {
				if (amntval.trim().length() > 0
						&& !(amntval.contains("."))) {
					if (amntval.trim().length() == 7) {

						amountVal
								.setFilters(new InputFilter[] {
										new DecimalDigitsInputFilter(2),
										new InputFilter.LengthFilter(9) });
					}
					if (amntval.trim().length() == 8) {

						amountVal
								.setFilters(new InputFilter[] {
										new DecimalDigitsInputFilter(2),
										new InputFilter.LengthFilter(10) });
					}
					try {

						// Dividing by 100 turns the dot-free digits into dollars and cents. For
						// example, "500" becomes 5.00.
						Double d = Double.parseDouble(amntval.replace(",", ""))/100;
						amountVal.setText(formatter.format((d)).toString());

					} catch (Exception s) {

					}
				} else {
					if (amntval.trim().length() > 0)
						amountVal.setFilters(new InputFilter[] {
								new DecimalDigitsInputFilter(2),
								new InputFilter.LengthFilter(amntval.trim()
										.length() + 5) });
					// A lone "." is treated as 0.00 so it still parses.
					if (amntval.trim().equals(".")) {
						amntval = "0.00";
					}

					try {

						Double d = Double.parseDouble(amntval.replace(",", ""));
						amountVal.setText(formatter.format((d)).toString());

					} catch (Exception e) {

					}
				}
			}

			// Applies the same rewrite as setTxtFildSize and returns true only when the parsed
			// value exceeds 99999.99. For example, "12345678" becomes 123456.78 and returns true.
			// Text that fails to parse returns false.
			boolean isGrtrThn99999(String amntval) {
				boolean isgrthn99999 = false;
				if (amntval.trim().length() > 0
						&& !(amntval.contains("."))) {
					if (amntval.trim().length() == 7) {

						amountVal
								.setFilters(new InputFilter[] {
										new DecimalDigitsInputFilter(2),
										new InputFilter.LengthFilter(9) });
					}
					if (amntval.trim().length() == 8) {

						amountVal
								.setFilters(new InputFilter[] {
										new DecimalDigitsInputFilter(2),
										new InputFilter.LengthFilter(10) });
					}
					try {

						Double d = Double.parseDouble(amntval.replace(",", ""))/100;
						amountVal.setText(formatter.format((d)).toString());

						if (d > 99999.99) {
							isgrthn99999 = true;
						}

					} catch (Exception s) {

					}
				} else {
					if (amntval.trim().length() > 0)
						amountVal.setFilters(new InputFilter[] {
								new DecimalDigitsInputFilter(2),
								new InputFilter.LengthFilter(amntval.trim()
										.length() + 5) });
					if (amntval.trim().equals(".")) {
						amntval = "0.00";
					}

					try {

						Double d = Double.parseDouble(amntval.replace(",", ""));
						amountVal.setText(formatter.format((d)).toString());
						if (d > 99999.99) {
							isgrthn99999 = true;
						}

					} catch (Exception e) {

					}
				}
				return isgrthn99999;
			}

			// The OK button's listener is empty, so pressing it only closes the dialog.
			private void alertShow() {

				alertbox.setNeutralButton("OK",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {

							}
						});

				// display box
				alertbox.show();
			}
		});

		// Sends amount "00", month "00" and editType "E", whatever is in the form. The button
		// stays visible only when BudgetBillCode is 1.
		btn_remove.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				HashMap<String, Object> values = new HashMap<String, Object>();

				values.put("MembrSep", mbrsep);
				values.put("code", "00");
				values.put("BillType", "B");
				values.put("Billamount", "00");

				values.put("BillDate", budgetBillDate);			
				
				values.put("BillReviewMonth", "00");
				values.put("location", ((AccountMember) accountDtls.getMemberList()
						.get(Data.Account.position)).getLocation());

				values.put("strCOOPPARM150", appSettings.getCoopParm_150());
				values.put("editType", "E");
				values.put("position", pos);

				LevelizedBillingServices.serviceName = "UpdateLevelizedBillingDetails";
				LevelizedBillingServices bgt = new LevelizedBillingServices(
						getActivity(), values);
				bgt.execute();
			}
		});
		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				gotoAccountList();

			}
		});

		final TextView txt_hint_reviewmonth = (TextView) Layout_view
				.findViewById(R.id.hint_reviewmonth);

		final TextView txt_zero_reviewmonth = (TextView) Layout_view
				.findViewById(R.id.reviewmonth_zero);
		// Position 0 (the blank entry) shows the zero-month hint and hides the other hint. Any
		// real month reverses that.
		reviewMonth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				String value = arg0.getItemAtPosition(position).toString();
				if (position == 0) {
					txt_hint_reviewmonth.setVisibility(View.INVISIBLE);
					txt_zero_reviewmonth.setVisibility(View.VISIBLE);

				} else {
					txt_hint_reviewmonth.setVisibility(View.VISIBLE);
					txt_zero_reviewmonth.setVisibility(View.GONE);
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

	}

	
	/**
	 * Each node is read in its own try, so one missing node leaves only that field at its default.
	 * With no levelizedBillData the amount, month and code stay 0, both controls stay enabled, and
	 * remove is hidden.
	 */
	public void addingBudgetBillData() {
		UtilMethods util = new UtilMethods(this.getActivity());
		valuesAdded = true;
		try {
			if (levelizedBillData != null & levelizedBillData.length() > 0) {

				try {
					BudgetBillCode = Integer
							.parseInt(util.getTheNodeValue(levelizedBillData,
									"BudgetBillCode").trim());

				} catch (Exception e) {
				}
				

				try {
					isAmountEditable = Boolean.parseBoolean(util
							.getTheNodeValue(levelizedBillData,
									"isAmountEditable").trim());
				} catch (Exception e) {
				}
				try {
					isRiviewMnthEditable = Boolean.parseBoolean(util
							.getTheNodeValue(levelizedBillData,
									"isRiviewMnthEditable").trim());
				} catch (Exception e) {
				}

			// The cap is set to the stored amount's length when that text has a comma or is 9 or
			// more characters. This keeps the formatted amount written below from being cut short.
			// The cap returns to 8 just after the amount is written.
			try {
				if (util.getTheNodeValue(levelizedBillData, "Amount").trim()
						.contains(",")
						|| util.getTheNodeValue(levelizedBillData, "Amount")
								.trim().length() >= 9) {
					amountVal.setFilters(new InputFilter[] {
							new DecimalDigitsInputFilter(2),
							new InputFilter.LengthFilter(util
									.getTheNodeValue(levelizedBillData, "Amount")
									.trim().length()) });
				} else {
					amountVal.setFilters(new InputFilter[] {
							new DecimalDigitsInputFilter(2),
							new InputFilter.LengthFilter(8) });
				}

				budBillAmt = Double.parseDouble(util.getTheNodeValue(
						levelizedBillData, "Amount").trim().replaceAll(",", ""));
			} catch (Exception ex) {
			}

				// This parse has no try of its own. A missing or non-numeric ReviewMonth skips the
				// rest of the block, so the bill date is not set.
				reviewMonthVal = Integer.parseInt(util.getTheNodeValue(
						levelizedBillData, "ReviewMonth").trim());

				try {
					budgetBillDate = util.getTheNodeValue(
							levelizedBillData, "BudgetBillDate");
				} catch (Exception ex) {
					Calendar calander = Calendar.getInstance();
					SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
							"MM/dd/yy");
					String date = simpleDateFormat.format(calander.getTime());
					budgetBillDate = date;
				}
				// A null, empty or "00/00/00" date is replaced with today's date in MM/dd/yy form,
				// just as when the node cannot be read.
				try{
					if(budgetBillDate == null || budgetBillDate.equals("00/00/00")
						|| budgetBillDate.isEmpty()){
						Calendar calander = Calendar.getInstance();
						SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
								"MM/dd/yy");
						String date = simpleDateFormat.format(calander.getTime());
						budgetBillDate = date;
					}
				}catch(Exception ex){
					ex.printStackTrace();
				}
				
			}
		} catch (Exception ex) {
		}
		try {
			// Only a positive stored amount is written into the field.
			if (budBillAmt > 0) {
				amountVal.setText(formatter.format((budBillAmt)).toString());
				amountVal.setFilters(new InputFilter[] {
						new DecimalDigitsInputFilter(2), new InputFilter.LengthFilter(8) });
			}
			if (reviewMonthVal > 0) {
				// The blank first entry makes the month number a direct spinner index.
				reviewMonth.setSelection(reviewMonthVal);

			}
			if (Boolean.FALSE.equals(isAmountEditable)) {
				amountVal.setEnabled(false);
			}
			// The month is locked only when one is already stored, so a plan with no month can
			// still pick one.
			if (reviewMonthVal > 0 && Boolean.FALSE.equals(isRiviewMnthEditable)) {
				reviewMonth.setEnabled(false);
			}
			if (BudgetBillCode != 1) {
				btn_remove.setVisibility(View.GONE);
			}

		} catch (Exception ex) {
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// The fill runs again after onCreateView, so on each resume the field shows the stored
		// amount rather than any edits.
		if (valuesAdded) {
			addingBudgetBillData();
		}
	}

	public void setButtons(TextView btnSubmit, TextView btnCancel) {
		this.btnSubmit = btnSubmit;
		this.btnCancel = btnCancel;

	}

	/**
	 * When the tablet helper returns true it has already navigated. Otherwise the main content
	 * fragment is replaced with AccountInfo, carrying the same mbrsep and position.
	 */
	private void gotoAccountList() {
		if (AppFragmentManager.gotoTabletAccountInfo(getActivity(), mbrsep, pos)) {
			return;
		}
		MainActivity.ft = this.getActivity().getSupportFragmentManager()
				.beginTransaction();

		MainActivity.fragment = new AccountInfo();
		Bundle bundle = new Bundle();
		bundle.putString("mbrsep", mbrsep);
		bundle.putInt("position", pos);
		MainActivity.fragment.setArguments(bundle);
		MainActivity.ft.replace(R.id.activity_main_content_fragment,
				MainActivity.fragment);

		MainActivity.ft.commit();

	}

}
