/*
 * Backs a list view whose rows each show an account number, a label and an amount prefixed with
 * "$". The three values come from three parallel string arrays at the same index.
 */
package com.seltelor.smartapps.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seltelor.smartapps.R;

import java.text.DecimalFormat;

public class MyCustomAdapter extends BaseAdapter {
	Context cntxt;
	String[] ppmLblList;
	String[] ppmAmtList;
	String[] ppmActList;
	int layout;
	int length;

	/**
	 * The arrays are kept by reference. lblLst and amtLst must be at least as long as actLst,
	 * whose length sets the row count.
	 */
	public MyCustomAdapter(Context cntx, String[] actLst, String[] lblLst,
						   String[] amtLst) {
		this.cntxt = cntx;
		this.ppmActList = actLst;
		this.ppmLblList = lblLst;
		this.ppmAmtList = amtLst;
	}

	@Override
	public int getCount() {
		return ppmActList.length;
	}

	@Override
	public String getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Inflates a new row on each call without reusing convertView. The amount is shown as given
	 * after a "$", so "12.50" becomes "$12.50".
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) this.cntxt
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater
				.inflate(R.layout.ppm_info_list, parent, false);

		DecimalFormat twoDForm = new DecimalFormat("#,##0.00");

		TextView actNo = (TextView) rowView.findViewById(R.id.actNo);
		TextView ppmLbl = (TextView) rowView.findViewById(R.id.ppmLabel);
		TextView amtVal = (TextView) rowView.findViewById(R.id.amtVal);

		actNo.setText(ppmActList[position]);
		ppmLbl.setText(ppmLblList[position]);
		amtVal.setText("$" + ppmAmtList[position]);

		return rowView;
	}

}
