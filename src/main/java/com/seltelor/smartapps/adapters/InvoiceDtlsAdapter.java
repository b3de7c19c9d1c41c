/*
 * Lists the invoice entries that InvoiceDtlsData returns, one row per entry with its mbrsep and
 * amount. The amount is formatted by the formatter from UtilMethods. The entries are fetched once
 * in the constructor, and a null result shows as an empty list.
 */
package com.seltelor.smartapps.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seltelor.smartapps.R;
import com.seltelor.smartapps.pojo.InvoiceDtlsData;
import com.seltelor.smartapps.pojo.InvoiceMbrsep;
import com.seltelor.smartapps.util.UtilMethods;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class InvoiceDtlsAdapter extends BaseAdapter {

	private final Context mContext;
	private ArrayList<InvoiceMbrsep> invoiceMbrseps;
	protected DecimalFormat formatter;

	public InvoiceDtlsAdapter(Context context) {
		mContext = context;
		// The list is read once here, so getView always indexes this same list object.
		invoiceMbrseps = InvoiceDtlsData.getInvoiceDtlsData(context).getInvoiceMbrseps();
		formatter = UtilMethods.getFormatter();
	}

	@Override
	public int getCount() {
		return invoiceMbrseps == null ? 0 : invoiceMbrseps.size();
	}

	@Override
	public Object getItem(int position) {
		return invoiceMbrseps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		// The entry is looked up before any inflation. Callers pass only positions below getCount,
		// so a null list is never indexed.
		InvoiceMbrsep invoiceMbrsep = invoiceMbrseps.get(position);

		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.invoice_dtls_adapter, viewGroup, false);
		}

		TextView mbrsepView = (TextView) view.findViewById(R.id.invoiceMbrsep);
		TextView amountView = (TextView) view.findViewById(R.id.invoiceAmount);

		mbrsepView.setText(invoiceMbrsep.getMbrsep());
		// The amount gets a "$ " prefix in front of the formatter's output.
		amountView.setText("$ " + formatter.format(invoiceMbrsep.getAmount()));
		return view;
	}
}
