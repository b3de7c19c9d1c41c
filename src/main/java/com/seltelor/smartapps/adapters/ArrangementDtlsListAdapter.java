/*
 * Backs a list of arrangement detail rows, showing due date, type, amount due, amount paid,
 * balance, paid date and payment number for each ArrangementDetailsItem. The data object is
 * obtained from ArrangementDetailsPojo.getArrangementsDtlsPojo in the constructor, and getCount
 * and getView read its item list on every call. Rows keep a ViewHolder in their tag, so the seven
 * TextViews are looked up once per inflated row.
 */
package com.seltelor.smartapps.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seltelor.smartapps.R;
import com.seltelor.smartapps.pojo.ArrangementDetailsItem;
import com.seltelor.smartapps.pojo.ArrangementDetailsPojo;
import com.seltelor.smartapps.util.UtilMethods;

import java.text.DecimalFormat;

public class ArrangementDtlsListAdapter extends BaseAdapter {

	private Context context;
	private ArrangementDetailsPojo arrangementsDtlsPojo;
	DecimalFormat formatter;

	public ArrangementDtlsListAdapter(Context context) {
		this.context = context;
		formatter = UtilMethods.getFormatter();

		// Only the object obtained here is read. getCount and getView never fetch it again.
		arrangementsDtlsPojo = ArrangementDetailsPojo
				.getArrangementsDtlsPojo(context);
	}

	@Override
	public int getCount() {
		return arrangementsDtlsPojo.getArrangementDtlsItems().size();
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
	public View getView(final int position, View row, ViewGroup parent) {
		ViewHolder holder;

		// Views are looked up only when a new row is inflated. A recycled row carries its
		// ViewHolder in its tag, which avoids the findViewById calls on every scroll.
		if (row == null) {

			LayoutInflater inflater = (LayoutInflater) context
					.getApplicationContext().getSystemService(
							Context.LAYOUT_INFLATER_SERVICE);
			row = inflater.inflate(R.layout.view_arrangement_details_listitem,
					parent, false);

			holder = new ViewHolder();
			holder.dueDateVal = (TextView) row.findViewById(R.id.dueDateVal);
			holder.typeVal = (TextView) row.findViewById(R.id.typeVal);
			holder.amountDueVal = (TextView) row
					.findViewById(R.id.amountDueVal);
			holder.amountPaidVal = (TextView) row
					.findViewById(R.id.amountPaidVal);
			holder.balanceVal = (TextView) row.findViewById(R.id.balanceVal);
			holder.paidDateVal = (TextView) row.findViewById(R.id.paidDateVal);
			holder.nbrValVal = (TextView) row.findViewById(R.id.nbrValVal);
			row.setTag(holder);
		} else {
			holder = (ViewHolder) row.getTag();
		}

		ArrangementDetailsItem arrangementDtlsItem = arrangementsDtlsPojo
				.getArrangementDtlsItems().get(position);

		holder.dueDateVal.setText(arrangementDtlsItem.getDueDateDetails());
		holder.typeVal.setText(arrangementDtlsItem.getTypeDetails());
		// Only the three money values pass through the formatter. The dates, type and payment
		// number are shown as the item returns them.
		holder.amountDueVal
				.setText(formatter.format(arrangementDtlsItem.getAmountDue()));
		holder.amountPaidVal
				.setText(formatter.format(arrangementDtlsItem.getAmountPaid()));
		holder.balanceVal
				.setText(formatter.format(arrangementDtlsItem.getBalDetails()));
		holder.paidDateVal.setText(arrangementDtlsItem.getPaidDate());
		holder.nbrValVal.setText(arrangementDtlsItem.getNbrPay());

		return row;
	}

	/**
	 * Holds one row's views. It is static, so it keeps no reference to the adapter.
	 */
	static class ViewHolder {
		TextView dueDateVal;
		TextView typeVal;
		TextView amountDueVal;
		TextView amountPaidVal;
		TextView balanceVal;
		TextView paidDateVal;
		TextView nbrValVal;
	}
}
