/*
 * Shows one editable payment row per member in the shared PayMembersList, with the member label,
 * the balance or past-due amount, a share amount and an amount field. Touch, key and, below OS
 * version 4.3, focus listeners turn whatever was typed into a number through getdecimal, write it
 * back formatted, store it as the member's entered amount and then call PayAmtChangeListener. The
 * member list and PayControlFlags come from shared instances, so other code sees the amounts as
 * they are stored. refreshFields(int) rebuilds the rows and moves focus to one of them, and
 * refreshFields() re-reads every amount field.
 */
package com.seltelor.smartapps.adapters;

import android.content.Context;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltelor.smartapps.Data;
import com.seltelor.smartapps.R;
import com.seltelor.smartapps.pojo.PayMember;
import com.seltelor.smartapps.pojo.PayMembersList;
import com.seltelor.smartapps.util.DecimalDigitsInputFilter;
import com.seltelor.smartapps.util.PayControlFlags;
import com.seltelor.smartapps.util.UtilMethods;

import java.text.DecimalFormat;
import java.util.HashMap;

public class PaymentListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Maps a row position to the amount field last built for it; the touch listener walks this map
     * to re-read every row.
     */
    private HashMap<Integer, EditText> amtInputList;
    private PayMembersList payMembersList;
    private PayAmtChangeListener payAmtChangeListener;
    private DecimalFormat formatter;
    private PayControlFlags payControlFlags;

    /**
     * Position whose amount field should take focus on the next rebuild; -1 means no focus request
     * is pending, and the starting 0 focuses the first row.
     */
    int focusPosition = 0;

    public PaymentListAdapter(Context context, PayAmtChangeListener payAmtChangeListener) {
        this.context = context;
        formatter = UtilMethods.getFormatter();
        this.payAmtChangeListener = payAmtChangeListener;
        payMembersList = PayMembersList.getPayMembersList();
        payControlFlags = PayControlFlags.getPayControlFlags();
        amtInputList = new HashMap<Integer, EditText>();
    }

    @Override
    public int getCount() {
        // Counts the shared member list on each call, so the row count follows changes to that
        // list.
        return payMembersList.getPayMembers().size();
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
    public View getView(final int position, View row, ViewGroup parent) {
        // A fresh row is inflated on every call, so each call replaces the map entry for its
        // position with the new field.
        LayoutInflater inflater = (LayoutInflater) context
                .getApplicationContext().getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.payment_listview_multiple,
                parent, false);
        TextView payAcctNumTxt = (TextView) rowView
                .findViewById(R.id.payAcctNumVal);
        TextView balAmtTxt = (TextView) rowView.findViewById(R.id.balVal);
        TextView shareVal = (TextView) rowView.findViewById(R.id.shareVal);
        EditText amtInput = (EditText) rowView.findViewById(R.id.amountVal);
        PayMember payMember = payMembersList.getPayMembers().get(position);

//Touch and key listeners always; focus listener only on older OS versions
        amtInput.setTag(position);
        amtInputList.put(position, amtInput);
        amtInput.setOnTouchListener(touchListener);
        amtInput.setOnKeyListener(keyListener);
        if(Data.Account.osVersion < 4.3){
            amtInput.setOnFocusChangeListener(focusChangeListener);
        }


        payAcctNumTxt.setText(payMember.getPayMember());
        // The past-due flag picks which figure fills the balance column; the amount field shows
        // the entered amount either way.
        if(payControlFlags.isPastDueFlg()){
            balAmtTxt.setText("$ " + formatter.format(payMember.getPastDue()));
            amtInput.setText(formatter.format(payMember.getEnteredAmount()));
        }
        else{
            balAmtTxt.setText("$ " + formatter.format(payMember.getBalance()));
            amtInput.setText(formatter.format(payMember.getEnteredAmount()));
        }

        shareVal.setText("$ " + formatter.format(payMember.getShareAmount()));
        // Limits typing in the amount field to two decimal places.
        amtInput.setFilters(new InputFilter[] {new DecimalDigitsInputFilter(2)});

        LinearLayout shareField = (LinearLayout) rowView.findViewById(R.id.shareField);

        if(payControlFlags.isShareEnable()) {

            shareField.setVisibility(View.VISIBLE);

        }
        else{
            shareField.setVisibility(View.GONE);
        }

        // Focus is requested once, by the first row built for the pending position, and then
        // cleared so later rebuilds leave focus alone.
        if(focusPosition != -1){

            if(focusPosition == position){
                amtInput.requestFocus();
                focusPosition = -1;
            }
        }


        return rowView;
    }

    /**
     * Any touch on any amount field re-reads all of them. Commas are stripped before parsing, so
     * "1,234.50" is read as 1234.50. A lone ".", an empty field or text that cannot be parsed
     * becomes 0.00. Each result is written back formatted and stored on the member at the same
     * index. It returns false so the touch still reaches the field.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {

            for(int i=0;i<payMembersList.getPayMembers().size();i++){

                // Positions at or above the map's size are skipped, and a position with no stored
                // field returns null and is passed over.
                if(i < amtInputList.size()) {
                    EditText eText = amtInputList.get(i);
                    if (eText != null) {

                        String value = (eText.getText().toString().trim()).replace(",", "");

                        if (value.length() > 0) {

                            if (value.length() == 1 && value.equals(".")) {
                                eText.setText("0.00");
                                payMembersList.getPayMembers().get(i).setEnteredAmount(Double.valueOf(0.00));
                            }
                            else {
                                try {

                                    double d = Double.parseDouble(getdecimal(value));
                                    eText.setText(formatter.format(d));
                                    payMembersList.getPayMembers().get(i).setEnteredAmount(Double.valueOf(d));
                                } catch (Exception e) {
                                    eText.setText("0.00");
                                    payMembersList.getPayMembers().get(i).setEnteredAmount(Double.valueOf(0.00));
                                }
                            }
                        } else {

                            eText.setText("0.00");
                            payMembersList.getPayMembers().get(i).setEnteredAmount(Double.valueOf(0.00));
                        }
                    }
                }
            }



            // Fires once, after every row has been stored, so the listener sees all amounts
            // together.
            payAmtChangeListener.onPayAmtChange();
            return false;
        }
    };



    /**
     * Acts only on Enter, soft-right and Back. Key 9 is matched and then passed on unhandled. The
     * down event of Enter or soft-right is consumed while Back is let through, and the up event
     * stores the field's amount just as the touch listener does for one row.
     */
    private View.OnKeyListener keyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View view, int keycode, KeyEvent keyEvent) {
            int position = Integer.parseInt(view.getTag().toString());
            Double enteredAmount = payMembersList.getPayMembers().get(position).getEnteredAmount();

            if (keycode == KeyEvent.KEYCODE_ENTER || keycode == KeyEvent.KEYCODE_9 || keycode == KeyEvent.KEYCODE_SOFT_RIGHT || keycode == KeyEvent.KEYCODE_BACK) {
                if(keycode != KeyEvent.KEYCODE_9) {
                    if (keyEvent.getAction() != KeyEvent.ACTION_UP)
                        return keycode != KeyEvent.KEYCODE_BACK;
                    EditText eText = (EditText) view;
                    String value = (eText.getText().toString()).replace(",", "");

                    if (value.length() > 0) {
                        if (value.length() == 1 && value.equals(".")) {
                            eText.setText("0.00");
                            payMembersList.getPayMembers().get(position).setEnteredAmount(0.00);
                        }
                        else{
                            try {

                                double d = Double.parseDouble(getdecimal(value));
                                ((EditText) view).setText(formatter.format(d));
                                payMembersList.getPayMembers().get(position).setEnteredAmount(d);
                            } catch (Exception e) {
                                eText.setText("0.00");
                                payMembersList.getPayMembers().get(position).setEnteredAmount(0.00);
                            }
                        }
                    } else {
                        eText.setText("0.00");
                        payMembersList.getPayMembers().get(position).setEnteredAmount(0.00);
                    }

                    payAmtChangeListener.onPayAmtChange();
                    // The amount is stored before Back goes on, so leaving the screen with Back
                    // still keeps the typed value.
                    return keycode != KeyEvent.KEYCODE_BACK;
                }
                else
                    return false;

            }

            return false;
        }
    };

    /**
     * On gaining focus the commas are removed and the cursor is put at the end so the raw number
     * can be edited. On losing focus the value is parsed and stored, and the listener is told,
     * just as with the key listener.
     */
    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean b) {
            int position = Integer.parseInt(view.getTag().toString());
            EditText eText = (EditText) view;
            String value = (eText.getText().toString()).replace(",", "");

            if(b){
                eText.setText(value);
                eText.setSelection(value.length());
            }
            else{
                Double enteredAmount = payMembersList.getPayMembers().get(position).getEnteredAmount();
                if (value.length() > 0) {
                    if (value.length() == 1 && value.equals(".")) {
                        eText.setText("0.00");
                        payMembersList.getPayMembers().get(position).setEnteredAmount(0.00);
                    }
                    else{
                        try {

                            double d = Double.parseDouble(getdecimal(value));
                            ((EditText) view).setText(formatter.format(d));
                            payMembersList.getPayMembers().get(position).setEnteredAmount(d);
                        } catch (Exception e) {
                            eText.setText("0.00");
                            payMembersList.getPayMembers().get(position).setEnteredAmount(0.00);
                        }
                    }
                } else {
                    eText.setText("0.00");
                    payMembersList.getPayMembers().get(position).setEnteredAmount(0.00);
                }

                payAmtChangeListener.onPayAmtChange();
            }
        }
    };


    /**
     * Sets the position to focus and asks the list to rebuild its rows; getView then does the
     * focusing.
     */
    public void refreshFields(int focusPosition) {
        this.focusPosition = focusPosition;
        notifyDataSetChanged();
    }

    public void refreshFields() {
        // The touch handler ignores its arguments, so passing nulls only runs its re-read of every
        // field and its change callback.
        touchListener.onTouch(null,null);
    }

    /**
     * Text without a decimal point is read as cents: "1234" becomes 12.34 and "5" becomes 0.05.
     * Text that already has a point is returned unchanged. A string that is not a number throws
     * NumberFormatException, which every caller turns into 0.00.
     */
    private String getdecimal(String value){

        if(!value.contains(".")) {
            double d = Double.parseDouble(value)/100;
            value = ""+d;
        }
        else{
            value = ""+value;
        }

        return value;

    }

    /**
     * Implemented by the host to recompute totals after any stored amount changes.
     */
    public static interface PayAmtChangeListener {
        public void onPayAmtChange();
    }
}
