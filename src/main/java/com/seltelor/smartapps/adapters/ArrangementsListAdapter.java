/*
 * Lists payment arrangements, one row per ArrangementItem from ArrangementsPojo, showing number,
 * creation date, status, original amount, payment amount, balance, installment and due date. Rows
 * whose status is open and whose application type is "00" show the arrangement number underlined
 * in red and clickable. A click reads the row position from the number view's tag and passes it to
 * the ArrangementsDtlsListener given to the constructor. All other rows show the number in the
 * view's original colors with no click handler.
 */
package com.seltelor.smartapps.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seltelor.smartapps.R;
import com.seltelor.smartapps.pojo.ArrangementItem;
import com.seltelor.smartapps.pojo.ArrangementsPojo;
import com.seltelor.smartapps.util.MyLog;
import com.seltelor.smartapps.util.UtilMethods;

import java.text.DecimalFormat;

public class ArrangementsListAdapter extends BaseAdapter {

	private Context context;
	DecimalFormat formatter;

	private ArrangementsPojo arrangementsPojo;

	/**
	 * Receives the position of a clicked open arrangement number. It is called without a null
	 * check, so it must be set whenever rows can become clickable.
	 */
	private ArrangementsDtlsListener arrangementsDtlsListener;

	public interface ArrangementsDtlsListener {
		public void onArrangementsDtls(int position);
	}

	public ArrangementsListAdapter(Context context,
			ArrangementsDtlsListener arrangementsDtlsListener) {
		this.context = context;
		formatter = UtilMethods.getFormatter();

		arrangementsPojo = ArrangementsPojo.getArrangementsPojo(context);

		this.arrangementsDtlsListener = arrangementsDtlsListener;
	}

	// the clicked view's tag holds the row position
	private View.OnClickListener arrangeNbrListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The tag is the Integer set in getView. Prefixing "" turns it into a String for
			// parseInt, so tag 4 gives position 4.
			int tag = Integer.parseInt("" + v.getTag());
			arrangementsDtlsListener.onArrangementsDtls(tag);

		}
	};

	@Override
	public int getCount() {
		return arrangementsPojo.getArrangementItems().size();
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

		if (row == null) {

			LayoutInflater inflater = (LayoutInflater) context
					.getApplicationContext().getSystemService(
							Context.LAYOUT_INFLATER_SERVICE);
			row = inflater.inflate(R.layout.view_arrangement_list_item, parent,
					false);

			holder = new ViewHolder();
			holder.numberVal = (TextView) row.findViewById(R.id.numberVal);
			// The text's initial colors are saved once per inflated row, so the non-clickable
			// branch can restore them after a recycled row was painted red.
			holder.numberColors = holder.numberVal.getTextColors();
			holder.createdVal = (TextView) row.findViewById(R.id.createdVal);
			holder.statusVal = (TextView) row.findViewById(R.id.statusVal);
			holder.originalAmtVal = (TextView) row
					.findViewById(R.id.originalAmtVal);
			holder.paymentAmtVal = (TextView) row
					.findViewById(R.id.paymentAmtVal);
			holder.balanceVal = (TextView) row.findViewById(R.id.balanceVal);
			holder.installmentVal = (TextView) row
					.findViewById(R.id.installmentVal);
			holder.dueDateVal = (TextView) row.findViewById(R.id.dueDateVal);
			row.setTag(holder);
		} else {
			holder = (ViewHolder) row.getTag();
		}

		ArrangementItem arrangementItem = arrangementsPojo
				.getArrangementItems().get(position);

		// The status check ignores case, so "OPEN" or "Open" also match. The application type must
		// be exactly "00".
		if (arrangementItem.getIdleCode().equalsIgnoreCase("open")
				&& arrangementItem.getApplType().equals("00")) {
			String htmlContent = "" + arrangementItem.getArrangeNbr();

			SpannableString spanStr = new SpannableString(htmlContent);
			spanStr.setSpan(new UnderlineSpan(), 0, spanStr.length(), 0);

			holder.numberVal.setText(spanStr);
			holder.numberVal.setTextColor(Color.parseColor("#C62828"));
			holder.numberVal.setClickable(true);

			holder.numberVal.setOnClickListener(arrangeNbrListener);
		} else {
			// Every property set in the clickable branch is reset here, because a recycled row may
			// still carry the red color, underline and listener from an earlier open arrangement.
			holder.numberVal.setText("" + arrangementItem.getArrangeNbr());
			holder.numberVal.setTextColor(holder.numberColors);
			holder.numberVal.setOnClickListener(null);
			holder.numberVal.setClickable(false);
		}

		// The tag is set after both branches, so every row carries its current position whether it
		// is clickable or not. The shared arrangeNbrListener depends on this tag.
		holder.numberVal.setTag(position);

		holder.createdVal.setText(arrangementItem.getContinueDate());
		holder.statusVal.setText(arrangementItem.getIdleCode());

		// Commas are stripped before parsing, so "1,250.00" becomes 1250.0 and then passes through
		// the formatter. A value that is still not a number makes parseDouble throw
		// NumberFormatException.
		holder.originalAmtVal.setText(formatter.format(Double
				.parseDouble(arrangementItem.getOriginalAmt().replace(",", ""))));

		holder.paymentAmtVal.setText(formatter.format(Double
				.parseDouble(arrangementItem.getPayAmt().replace(",", ""))));

		// The balance string is shown unformatted. Any exception from this step goes to
		// MyLog.print, so the remaining fields still get bound.
		try {
			holder.balanceVal
					.setText(arrangementItem.getArrangeBalance());

		} catch (Exception e) {
			MyLog.print(e);
		}
		
		holder.installmentVal.setText(formatter.format(Double
				.parseDouble(arrangementItem.getInstallment().replace(",", ""))));
		holder.dueDateVal.setText(arrangementItem.getDueDate());

		return row;
	}

	static class ViewHolder {
		TextView numberVal;
		ColorStateList numberColors;
		TextView createdVal;
		TextView statusVal;
		TextView originalAmtVal;
		TextView paymentAmtVal;
		TextView balanceVal;
		TextView installmentVal;
		TextView dueDateVal;
	}

}
