/*
 * Builds one list row per account map for the auto-pay screen. Each row shows the account number,
 * a signed balance, a day-of-month spinner, an enrollment checkbox, an optional due-date checkbox
 * and an optional max-amount field, each filled from that row's map. Which cells stay visible
 * depends on app setting parm 36 and dueDtFlag. Saved days 29–31 are shown through the due-date
 * adapter, while other days use the 28-day adapter. The spinner selection is found by looking the
 * saved day up in local copies of each adapter's day array.
 */
package com.seltelor.smartapps.adapters;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.CompoundButtonCompat;

import com.seltelor.smartapps.R;
import com.seltelor.smartapps.pojo.AppSettingsPOJO;
import com.seltelor.smartapps.util.AlertBoxes;
import com.seltelor.smartapps.util.DecimalDigitsInputFilter;
import com.seltelor.smartapps.util.UtilMethods;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class AutoPayListAdapter extends BaseAdapter {

	/**
	 * When true, rows keep the due-date checkbox cell and the spinner stays usable without
	 * swapping adapters on touch.
	 */
	boolean dueDtFlag;
	ArrayList<HashMap<String, String>> autoPayListItems ;
	Context cntxt;
	String[] autopaydate;
	/**
	 * Days 01–31 plus a blank and "Due Date" entry, so a saved day d sits at index d+1 (e.g. "29"
	 * → 30).
	 */
	String[] dueDateAsAutopaydate = {"", "Due Date", "01", "02", "03", "04", "05", "06", "07", "08", "09", "10",
			"11", "12", "13", "14", "15", "16", "17", "18", "19","20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31"};
	/**
	 * Filled from autopaydate on each getView call and only used for indexOf lookups; indexOf
	 * returns the first match, so later appends do not change the index found.
	 */
	ArrayList  autoPayDtList;
	ArrayList  autoPayDtListDueDate;
	String payType;
	ArrayAdapter<?> dateAdapter;
	ArrayAdapter<?> dateAdapterDueDate;
	public static boolean[] orignlChecks;
	public static boolean isOs23 = false;
	/**
	 * Static and replaced with an empty list by every constructor call, so all instances share the
	 * latest list.
	 */
	public static ArrayList<HashMap<String,String>> autoPayListValsAftrChng;
	LayoutInflater inflater;
	DecimalFormat formatter;
	AppSettingsPOJO appSettings;

	public AutoPayListAdapter(
			ArrayList<HashMap<String, String>> autoPayListItems,
			Context cntxt, String payType, ArrayAdapter<String> dateAdptr, LayoutInflater inflator, boolean dueDtFlag, ArrayAdapter<String> dateAdptrDueDate
			) {
		super();
		this.autoPayListItems = autoPayListItems;
		this.cntxt = cntxt;
		this.payType = payType;
		autoPayListValsAftrChng = new ArrayList<HashMap<String,String>>();
		// Same layout as dueDateAsAutopaydate but ending at 28, so days 01–28 sit at the same
		// indexes in both arrays.
		autopaydate = new String[] { "", "Due Date", "01", "02", "03", "04", "05", "06", "07",
				"08", "09", "10", "11", "12", "13", "14", "15", "16", "17",
				"18", "19", "20", "21", "22", "23", "24", "25", "26", "27",
				"28" };
		autoPayDtList = new ArrayList ();
		autoPayDtListDueDate = new ArrayList ();
		dateAdapter = dateAdptr;
		dateAdapterDueDate = dateAdptrDueDate;
		inflater = inflator;
		formatter = UtilMethods.getFormatter();
		this.dueDtFlag = dueDtFlag;
		appSettings = AppSettingsPOJO.getAppSetings();

	}

	public int getCount() {
		return autoPayListItems.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * A new row is inflated on every call and the recycled view is ignored. Any exception in the
	 * main block returns the row as built so far, skipping the max-amount setup.
	 */
	public View getView(final int position, View view, ViewGroup parent) {
		View row = null;
		try{
			row = inflater.inflate(R.layout.auto_pay_list_item, parent, false);
		}catch(Exception e){
			e.printStackTrace();
			return row;
		}
		HashMap<String,String> dataitems;
		try{
			ConstraintLayout dateCheckCell = row.findViewById(R.id.date_check_cell);
			LinearLayout maxAmountCell = row.findViewById(R.id.max_amount_to_pay_cell);
			// With parm 36 set to 1, the max-amount cell is always hidden and the date cell
			// survives only with dueDtFlag. Otherwise only the date cell is hidden, and only when
			// dueDtFlag is false.
			if (appSettings.getInt_coopParm_36() == 1) {
				if (dueDtFlag) {
					maxAmountCell.setVisibility(View.GONE);
				} else {
					maxAmountCell.setVisibility(View.GONE);
					dateCheckCell.setVisibility(View.GONE);
				}
			} else if (!dueDtFlag) {
				dateCheckCell.setVisibility(View.GONE);
			}
			CheckBox cboo = row.findViewById(R.id.bcheck);
			TextView tv = row.findViewById(R.id.accountno);
			TextView tv1 = row.findViewById(R.id.balance);
			Spinner spinner = row.findViewById(R.id.autopaydate);
			dataitems = autoPayListItems.get(position);
			tv.setText(dataitems.get("account"));
			String balance = dataitems.get("balance");
			balance = polishedBalance(balance);
			tv1.setText("$ " + balance);
			Collections.addAll(autoPayDtList, autopaydate);
			Collections.addAll(autoPayDtListDueDate, dueDateAsAutopaydate);

			// CC maps store the day under "AutoPayDate" and others under "autoPayDate"; a missing
			// key throws on equals and ends the row early via the outer catch.
			String autoPayDateFromTps = payType.equals("CC") ? dataitems.get("AutoPayDate") : dataitems.get("autoPayDate");

			// Days 29-31 are only offered by the due-date adapter
			if (autoPayDateFromTps.equals("29") || autoPayDateFromTps.equals("30") || autoPayDateFromTps.equals("31")) {
				spinner.setAdapter(dateAdapterDueDate);
				if (!dueDtFlag) {
					// Without a due-date checkbox, the first tap swaps the spinner to the 28-day
					// adapter and clears the selection.
					spinner.setOnTouchListener(autoPayDateListener);
				}
				if (payType.equals("CC")) {
					// E.g. "30" → index 31 in dueDateAsAutopaydate.
					spinner.setSelection(autoPayDtListDueDate.indexOf(dataitems.get("AutoPayDate")));
				} else {
					spinner.setSelection(autoPayDtListDueDate.indexOf(dataitems.get("autoPayDate")));
				}
			} else {
				spinner.setAdapter(dateAdapter);
				if (payType.equals("CC")) {
					spinner.setSelection(autoPayDtList.indexOf(dataitems.get("AutoPayDate")));
				} else {
					spinner.setSelection(autoPayDtList.indexOf(dataitems.get("autoPayDate")));
				}
			}

			CheckBox DueDtFlagCB = null;
			try{
				if(dueDtFlag) {
					DueDtFlagCB = row.findViewById(R.id.Datecheck);
					try {
						// A DueDateFlag of 1 means the payment follows the due date, so the day
						// spinner is locked. A non-numeric flag skips the listener through the
						// inner catch.
						if (Integer.parseInt(dataitems.get("DueDateFlag")) == 1) {
							DueDtFlagCB.setChecked(true);
							spinner.setEnabled(false);

						} else {
							DueDtFlagCB.setChecked(false);
							spinner.setEnabled(true);
						}
						DueDtFlagCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
							@Override
							public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
								// Checking resets the spinner to the blank entry and locks it.
								// Unchecking also switches to the 28-day adapter, so a 29–31 day
								// shown earlier is dropped.
								if (isChecked) {
									spinner.setSelection(0);
									spinner.setEnabled(false);
								} else {
									spinner.setEnabled(true);
									spinner.setAdapter(dateAdapter);
									spinner.setSelection(0);
								}
							}
						});
					} catch (Exception ignored) {
					}
				}
			}catch (Exception e){}

			// A statusFlag of 3 or more locks the whole row: unchecked, greyed and spinner
			// disabled.
			if (dataitems.get("statusFlag") != null && Integer.parseInt(dataitems.get("statusFlag")) >= 3) {
				cboo.setChecked(false);
				cboo.setEnabled(false);
				CompoundButtonCompat.setButtonTintList(cboo, ContextCompat.getColorStateList(cntxt,R.color.colorGrey));
				spinner.setEnabled(false);
				if(dueDtFlag) {
					// DueDtFlagCB is only looked up when dueDtFlag is true, hence the same guard
					// here.
					DueDtFlagCB.setEnabled(false);
					CompoundButtonCompat.setButtonTintList(DueDtFlagCB, ContextCompat.getColorStateList(cntxt,R.color.colorGrey));
				}
			}else {
				// CC and EC read the flag the other way round: CC is checked on 1 and EC on 2,
				// while 0 leaves both unchecked. Other pay types keep the checkbox as inflated.
				if(payType.equals("CC") && (dataitems.get("statusFlag")!=null && Integer.parseInt(dataitems.get("statusFlag")) == 1)) {
					cboo.setChecked(true);
				}else if(payType.equals("CC") && (dataitems.get("statusFlag")!=null && (Integer.parseInt(dataitems.get("statusFlag")) == 2 || Integer.parseInt(dataitems.get("statusFlag")) == 0))) {
					cboo.setChecked(false);
				}else if(payType.equals("EC") && (dataitems.get("statusFlag")!=null && (Integer.parseInt(dataitems.get("statusFlag")) == 1 || Integer.parseInt(dataitems.get("statusFlag")) == 0))) {
					cboo.setChecked(false);
				}else if(payType.equals("EC") && (dataitems.get("statusFlag")!=null && Integer.parseInt(dataitems.get("statusFlag")) == 2)) {
					cboo.setChecked(true);
				}
			}

		}catch (Exception e){
			e.printStackTrace();
			return row;
		}
		try {
			// Matches the visibility rule above, since the max-amount cell is hidden when parm 36
			// is 1.
			if (appSettings.getInt_coopParm_36() != 1) {
				final EditText maxamounttopay = row.findViewById(R.id.maxamounttopay);
				if (payType.equals("CC")) {
					maxamounttopay.setText(formatter.format(Double.parseDouble(dataitems.get("AutoPayMaxAmt"))));
				} else {
					maxamounttopay.setText(formatter.format(Double.parseDouble(dataitems.get("payAmt"))));
				}
				if (dataitems.get("statusFlag") != null && Integer.parseInt(dataitems.get("statusFlag")) >= 3) {
					maxamounttopay.setEnabled(false);
				}
				// Each row gets its own dialog, whose OK button writes back into this row's
				// max-amount field.
				final Dialog amtPopup = new Dialog(cntxt);
				amtPopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
				amtPopup.setContentView(R.layout.thresholdpopup);
				amtPopup.setCancelable(true);
				TextView okButton = (TextView) amtPopup.findViewById(R.id.Btn1);
				TextView cancelButton = (TextView) amtPopup.findViewById(R.id.Btn2);

				final EditText amtVal = (EditText) amtPopup.findViewById(R.id.thresholdedit);
				amtVal.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2)});
				new AlertBoxes();
				cancelButton.setOnClickListener((new View.OnClickListener() {
					public void onClick(View v) {
						amtPopup.dismiss();
					}
				}));

				okButton.setOnClickListener((new View.OnClickListener() {
					public void onClick(View v) {
						// Commas from formatted text are stripped so parseDouble accepts it.
						String mxAmttoPayNwStr = amtVal.getText().toString().replace(",", "");

						if (mxAmttoPayNwStr.length() > 0) {

							// A lone "." becomes 0.00 and returns before dismiss, so the dialog
							// stays open.
							if (mxAmttoPayNwStr.equals(".") && mxAmttoPayNwStr.length() == 1) {
								maxamounttopay.setText("0.00");
								return;
							} else if (!mxAmttoPayNwStr.contains(".")) {
								// Input without a decimal point is taken as cents
								double pAmt = Double.parseDouble(mxAmttoPayNwStr) / 100.0D;
								maxamounttopay.setText(formatter.format(pAmt));
							} else {
								maxamounttopay.setText(formatter.format(Double.parseDouble(mxAmttoPayNwStr)));
							}
						}

						amtPopup.dismiss();
					}
				}));

				maxamounttopay.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2)});
			}
		}catch(Exception e){}

		return row;
	}

	/**
	 * Moves a trailing minus to the front: "12.34-" becomes "-12.34 " (the replaced minus leaves a
	 * space). ".00" becomes "0.00". An empty string throws on charAt, and getView's catch then
	 * returns the partly filled row.
	 */
	private String polishedBalance(String balance)
	{
		String polishedBalance="";
		if (balance.charAt(balance.length() - 1) == '-') {
			polishedBalance =  ("-" + balance.replace('-', ' '));
		}else{
			polishedBalance = balance;
		}
		if(balance.equals(".00")){
			polishedBalance = "0.00";
		}
		return polishedBalance;

	}

	public class DDes implements InputFilter {
		@Override
		public CharSequence filter(CharSequence source, int start, int end,
								   Spanned dest, int dstart, int dend) {

			Object source1 = null;

			// The branch is only entered for an empty source. In every other case source1 stays
			// null, and the text "null" is returned.
			if ( source != null && source.equals("") && !((String)source).contains(".")){
				double pAmt = Double.parseDouble(source.toString()) / 100.00;
				source1 = Double.valueOf(pAmt);
			}
			return String.valueOf(source1);

		}
	}

	/**
	 * Returning false lets the spinner still handle the touch itself after the adapter swap on
	 * ACTION_UP.
	 */
	private View.OnTouchListener autoPayDateListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if(event.getAction() == MotionEvent.ACTION_UP) {
				Spinner spinner = (Spinner)v;
				spinner.setAdapter(dateAdapter);
				spinner.setSelection(0);
			}
			return false;
		}
	};

}
