/*
 * Shows one row per account from three parallel arrays of account number, label and amount, with
 * "$" put before the amount.
 */
package com.seltelor.smartapps.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seltelor.smartapps.R;

import java.text.DecimalFormat;

public class PPMBalListAdapter extends BaseAdapter {

	Context context;
	String[] ppmActList;
	String[] ppmLblList;
	String[] ppmAmtList;
	int length;
	int layout;
	public PPMBalListAdapter(Context context,String[] ppmActList,String[] ppmLblList,String[] ppmAmtList) {
		this.context=context;
		this.ppmActList=ppmActList;
		this.ppmLblList=ppmLblList;
		this.ppmAmtList=ppmAmtList;
	}
	@Override
	public int getCount() {
		// The count comes from the account array alone, so the label and amount arrays must be at
		// least as long or getView throws.
		return this.ppmActList.length;
	}

	@Override
	public String getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {		
		LayoutInflater inflater =(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated on every call; the passed view is not reused.
		view = inflater.inflate(R.layout.ppm_info_list, parent, false);
		DecimalFormat formatter = new DecimalFormat("#,##0.00");
		TextView actNoView= (TextView)view.findViewById(R.id.actNo);
		TextView ppmLabelView =(TextView)view.findViewById(R.id.ppmLabel);
		TextView amtView =(TextView)view.findViewById(R.id.amtVal);

		actNoView.setText(ppmActList[position]);
		ppmLabelView.setText(ppmLblList[position]);
		amtView.setText("$"+ppmAmtList[position]);
		return view;
	}


}
