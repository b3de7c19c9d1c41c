/*
 * Fills a BaseAdapter-backed list with one row per PayMember from the given PayMembersList,
 * showing the member name, balance and entered amount as dollar text built with the formatter from
 * UtilMethods. getCount and getView both read payMembersList.getPayMembers() on every call, so the
 * rows follow that list's current contents.
 */
package com.seltelor.smartapps.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seltelor.smartapps.R;
import com.seltelor.smartapps.pojo.PayMember;
import com.seltelor.smartapps.pojo.PayMembersList;
import com.seltelor.smartapps.util.UtilMethods;

import java.text.DecimalFormat;

public class AmountInfoDialogAdapter extends BaseAdapter {

	private PayMembersList payMembersList;
	private final Context mContext;
	protected DecimalFormat formatter;

	public AmountInfoDialogAdapter(Context context,
			PayMembersList listFormRecent) {

		this.payMembersList = listFormRecent;
		mContext = context;

		formatter = UtilMethods.getFormatter();
	}

	@Override
	public int getCount() {
		return payMembersList.getPayMembers().size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {

		return 0;

	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {

		PayMember memeber = payMembersList.getPayMembers().get(position);

		// A recycled view is reused as it is. All three text fields are overwritten below, so no
		// values from an earlier member remain.
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(
					R.layout.accountinfolist, null);
		}

		TextView accountInfoView = (TextView) view
				.findViewById(R.id.accountInfo);
		TextView balanceInfoView = (TextView) view
				.findViewById(R.id.balanceInfo);
		TextView amountInfoView = (TextView) view.findViewById(R.id.amountInfo);

		accountInfoView.setText(memeber.getPayMember());
		// The "$ " prefix is added here, not by the formatter, in front of both the balance and
		// the entered amount.
		balanceInfoView.setText("$ "
				+ formatter.format(memeber.getBalance()));
		amountInfoView.setText("$ "
				+ formatter.format(memeber.getEnteredAmount()));
		return view;
	}

}
