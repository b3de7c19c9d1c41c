/*
 * Renders the shared invoice list as rows showing invoice number, bill date and amount, each with
 * a checkbox whose state is kept by position in the caller's Boolean list. Toggling a checkbox
 * writes the new state into that list and notifies the listener with the position. Tapping the
 * underlined invoice number reads it back from the text, parses it and starts a
 * GetInvoiceDetailsByInvoiceNumber request with it as the only input.
 */
package com.seltelor.smartapps.adapters;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.seltelor.smartapps.R;
import com.seltelor.smartapps.ServiceListeners.InvoiceDtlsServiceListener;
import com.seltelor.smartapps.pojo.InvoiceItem;
import com.seltelor.smartapps.pojo.InvoiceListData;
import com.seltelor.smartapps.services.RequestService;
import com.seltelor.smartapps.util.UtilMethods;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class InvoiceListAdapter extends BaseAdapter {

    private Context context;
    private InvoiceListData invoiceListData;
    private DecimalFormat formatter;
    private InvoiceCheckListChangeListener invoiceListener;
    private ArrayList<Boolean> invoiceCheckList;

    public InvoiceListAdapter(Context context,
                              InvoiceCheckListChangeListener invoiceListener,
                              ArrayList<Boolean> invoiceCheckList) {
        this.context = context;
        this.invoiceListener = invoiceListener;
        invoiceListData = InvoiceListData.getInvoiceListData(context);
        formatter = UtilMethods.getFormatter();
        this.invoiceCheckList = invoiceCheckList;
    }

    @Override
    public int getCount() {
        return invoiceListData.getInvoiceList().size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated fresh on each call with convertView unused, so the listeners and tag set below
        // belong to this row alone.
        View row = inflater.inflate(R.layout.accountinvoice_item, parent, false);
        CheckBox cb = (CheckBox) row.findViewById(R.id.checkBoxAccountNo);
        TextView tvAccNum = (TextView) row.findViewById(R.id.accountNo);
        TextView tvDueDate = (TextView) row.findViewById(R.id.accountDueDate);
        TextView tvAccBal = (TextView) row.findViewById(R.id.accountBalance);
        InvoiceItem invoiceItem = (InvoiceItem) invoiceListData.getInvoiceList().get(position);
        // Concatenating with an empty string turns the number into text, and this text is what the
        // click handler later parses.
        tvAccNum.setText(invoiceItem.getInvoiceNumber() + "");
        tvDueDate.setText(invoiceItem.getBillDate());
        // The shared formatter decides decimals and grouping; the dollar sign is prepended without
        // a space.
        tvAccBal.setText("$" + formatter.format(invoiceItem.getInvoiceAmt()));

        // State is restored and the position is stored in the tag before the check listener is
        // attached, so binding does not trigger a callback.
        cb.setChecked(invoiceCheckList.get(position));
        cb.setTag(position);

        tvAccNum.setOnClickListener(invoiceNumberListener);
        cb.setOnCheckedChangeListener(invoiceCheckListener);
        // The underline span covers the whole text, from 0 to its length. The visible characters
        // stay the invoice number, so the click handler can still parse them.
        SpannableString spanString = new SpannableString(tvAccNum.getText().toString());
        spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
        tvAccNum.setText(spanString);

        return row;
    }

    private CompoundButton.OnCheckedChangeListener invoiceCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            int pos = Integer.parseInt(buttonView.getTag().toString());
            invoiceCheckList.set(pos, isChecked);
            invoiceListener.onInvoiceCheckListChange(pos, isChecked);
        }
    };

    private View.OnClickListener invoiceNumberListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TextView tv = (TextView) v;
            String invoiceNum = tv.getText().toString().trim();
            // Long.parseLong throws NumberFormatException if the text is anything but an optional
            // sign and digits.
            long num = Long.parseLong(invoiceNum);
            Map<String, String> input = new HashMap<String, String>();
            input.put("invoiceNumber", num + "");
            String service = "GetInvoiceDetailsByInvoiceNumber";
            InvoiceDtlsServiceListener serviceListener = new InvoiceDtlsServiceListener(context);
            // A new listener and request object are made per tap. The request carries the service
            // name, the single invoiceNumber entry and the wait message.
            RequestService requestService = new RequestService(context, serviceListener,
                    service, input, null, "Please wait...", true);
            requestService.execute();
        }
    };

    public interface InvoiceCheckListChangeListener {
        void onInvoiceCheckListChange(int position, boolean checkValue);
    }
}
