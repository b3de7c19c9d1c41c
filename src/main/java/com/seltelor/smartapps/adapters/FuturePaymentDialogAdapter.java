/*
 * Feeds a list with one row per entry of arl_sep, showing that entry and the arl_type value at the
 * same index. The two lists are paired by position, so arl_type must have at least as many items
 * as arl_sep. A null arl_sep gives an empty list.
 */
package com.seltelor.smartapps.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seltelor.smartapps.R;

import java.util.ArrayList;

public class FuturePaymentDialogAdapter extends BaseAdapter {

	private final Context mContext;
	private ArrayList<String> arl_sep;
	private ArrayList<String> arl_type;

	public FuturePaymentDialogAdapter(Context context, ArrayList<String> arl_sep, ArrayList<String> arl_type) {
		mContext = context;
		this.arl_sep = arl_sep;
		this.arl_type = arl_type;
	}

	@Override
	public int getCount() {
		return arl_sep == null ? 0 : arl_sep.size();
	}

	@Override
	public Object getItem(int position) {
		return arl_sep.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		if (view == null) {
			// A row is inflated only when no recycled view is passed in. Otherwise the recycled
			// row's texts are overwritten with this position's values.
			view = LayoutInflater.from(mContext).inflate(R.layout.future_payment_dialog_adapter, viewGroup, false);
		}

		TextView sepView = (TextView) view.findViewById(R.id.futurePaySep);
		TextView typeView = (TextView) view.findViewById(R.id.futurePayType);

		sepView.setText(arl_sep.get(position));
		typeView.setText(arl_type.get(position));
		return view;
	}
}
