/*
 * Builds one row per account map for prepay auto-pay settings. Each row holds a checkbox that is
 * checked when PrepayAmt is above zero, the account number, a prepay amount field and a threshold
 * field. A per-row popup dialog edits either amount field, and the adapter-wide prePayAmtEntrd
 * records which field opened it. Even-numbered rows (1-based) get a background tint that depends
 * on screen size. The last step zeroes and disables any row whose status is not "ACTIVE PPM" or
 * whose Sedcppm lacks a "1", overriding values set earlier.
 */
package com.seltelor.smartapps.adapters;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.seltelor.smartapps.Data;
import com.seltelor.smartapps.R;
import com.seltelor.smartapps.util.AlertBoxes;
import com.seltelor.smartapps.util.DecimalDigitsInputFilter;
import com.seltelor.smartapps.util.UtilMethods;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class AutoPayPPMListAdptr extends BaseAdapter {
	ArrayList<HashMap<String, String>> autoPayListItems;
	Context cntxt;
	String[] autopaydate;
	ArrayList autoPayDtList;
	String payType;
	public static boolean[] orignlChecks;
	public static boolean isOs23 = false;
	public static ArrayList<HashMap<String, String>> autoPayListValsAftrChng;
	LayoutInflater inflater;
	DecimalFormat formatter;
	/**
	 * Set by whichever amount field was tapped last, right before its row's popup opens, so that
	 * popup's OK writes to the matching field.
	 */
	boolean prePayAmtEntrd = false;

	public AutoPayPPMListAdptr(
			ArrayList<HashMap<String, String>> autoPayListItems,
			Context cntxt, String payType, LayoutInflater inflator) {
		super();
		this.autoPayListItems = autoPayListItems;
		this.cntxt = cntxt;
		this.payType = payType;
		// Static, so every new adapter replaces the list seen by all instances.
		autoPayListValsAftrChng = new ArrayList<HashMap<String, String>>();
		this.autopaydate = new String[] { "", "01", "02", "03", "04", "05",
				"06", "07", "08", "09", "10", "11", "12", "13", "14", "15",
				"16", "17", "18", "19", "20", "21", "22", "23", "24", "25",
				"26", "27", "28" };
		this.autoPayDtList = new ArrayList();

		inflater = inflator;
		formatter = UtilMethods.getFormatter();
	}

	public int getCount() {
		return this.autoPayListItems.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Every call inflates a fresh row and ignores convertView. Missing or unparsable PrepayAmt
	 * returns the row right after inflation, before any fields are filled.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = null;
		try
		{
			v = inflater.inflate(R.layout.autopay_ppm_list_item, parent, false);
		}catch (Exception e){
			e.printStackTrace();
			return v;
		}

		CheckBox cboo;
		TextView tv;
		EditText thresholdText;
		EditText maxAmounttoPay;
		HashMap<String, String> item;
		try {
			cboo = (CheckBox) v.findViewById(R.id.bcheck);
			tv = (TextView) v.findViewById(R.id.accountno);
			thresholdText = (EditText) v.findViewById(R.id.onetimedateval);
			maxAmounttoPay = v.findViewById(R.id.maxamounttopay);

			new UtilMethods(this.cntxt);

			item = this.autoPayListItems.get(position);

			double prepayAmt = Double.parseDouble(item.get("PrepayAmt"));

			if (prepayAmt > 0.0D) {
				cboo.setChecked(true);
			} else {
				cboo.setChecked(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return v;
		}

		try {
			tv.setText(item.get("account"));
			maxAmounttoPay.setText(formatter.format(Double.parseDouble(item.get("PrepayAmt"))));
			Double thAmt = Double.parseDouble(item.get("PrepayThresholdAmt"));
			// A checked account shows its threshold as a negative amount
			if (cboo.isChecked() && thAmt.doubleValue() != 0.0D) {
				thAmt = Double.valueOf(-thAmt.doubleValue());
			}
			thresholdText.setText(formatter.format(thAmt));
		} catch (Exception ignored) {
		}

		try {
			Collections.addAll(this.autoPayDtList, this.autopaydate);
			// Rows at positions 1, 3, 5… are tinted. Normal screens use the light colour, and
			// extra-large screens use the dark colour at alpha 30. Other rows keep the layout's
			// background.
			if (!Data.Account.xlargeScreen || (position + 1) % 2 != 0) {
				if ((position + 1) % 2 == 0) {
					v.setBackgroundColor(Color.parseColor("#DBE5F1"));
				}
			} else {
				v.setBackgroundColor(Color.parseColor("#1A5884"));
				v.getBackground().setAlpha(30);
			}
		} catch (Exception e1) {
			e1.printStackTrace();
			return v;
		}

		try {
			maxAmounttoPay.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2)});
			thresholdText.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2)});



			final Dialog amtPopup = new Dialog(cntxt);
			amtPopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
			amtPopup.setContentView(R.layout.thresholdpopup);
			amtPopup.setCancelable(true);
			Button okButton = (Button) amtPopup.findViewById(R.id.Btn1);
			Button cancelButton = (Button) amtPopup.findViewById(R.id.Btn2);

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
					String mxAmttoPayNwStr = amtVal.getText().toString().replace(",", "");

					if (mxAmttoPayNwStr.length() > 0) {
						// A lone "." sets the target field to 0.00 and returns without dismissing.
						if (mxAmttoPayNwStr.equals(".") && mxAmttoPayNwStr.length() == 1) {
							if (prePayAmtEntrd) {
								maxAmounttoPay.setText("0.00");
							} else {
								thresholdText.setText("0.00");
							}
							return;

						} else if (!mxAmttoPayNwStr.contains(".")) {
							// Input without a decimal point is taken as cents
							double pAmt = Double.parseDouble(mxAmttoPayNwStr) / 100.0D;
							if (prePayAmtEntrd) {
								maxAmounttoPay.setText(formatter.format(pAmt));
							} else {
								thresholdText.setText(formatter.format(pAmt));
							}

						} else {
							if (prePayAmtEntrd) {
								maxAmounttoPay.setText(formatter.format(Double.parseDouble(mxAmttoPayNwStr)));
							} else {
								thresholdText.setText(formatter.format(Double.parseDouble(mxAmttoPayNwStr)));
							}

						}
					}

					amtPopup.dismiss();
				}
			}));

			// Both amount fields open the same row dialog, prefilled with the tapped field's
			// current text.
			maxAmounttoPay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					prePayAmtEntrd = true;
					amtVal.setText(maxAmounttoPay.getText().toString());
					amtPopup.show();
				}
			});

			thresholdText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					prePayAmtEntrd = false;
					amtVal.setText(thresholdText.getText().toString());
					amtPopup.show();
				}
			});
		}catch(Exception e)
		{

		}

		try
		{
			// Runs last so it overrides the amounts and checked state set above. A missing status
			// or Sedcppm throws, which the catch below swallows, and the row then stays editable.
			if (!item.get("status").trim().equalsIgnoreCase("ACTIVE PPM") || !item.get("Sedcppm").trim().contains("1")) {
				thresholdText.setText("0.00");
				maxAmounttoPay.setText("0.00");
				cboo.setChecked(false);
				thresholdText.setEnabled(false);
				maxAmounttoPay.setEnabled(false);
				cboo.setEnabled(false);
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}

		return v;
	}


	public class DDes implements InputFilter {
		public DDes() {
		}

		public CharSequence filter(CharSequence source, int start, int end,
								   Spanned dest, int dstart, int dend) {
			Object source1;
			// As in the other adapter, the branch is only taken for an empty source, and any other
			// input returns the text "null".
			if (source != null && source.equals("") && !((String) source).contains(".")) {
				double pAmt = Double.parseDouble(source.toString()) / 100.0D;
				source1 = Double.valueOf(pAmt);
			} else {
				source1 = null;
			}
			return String.valueOf(source1);
		}
	}
}
