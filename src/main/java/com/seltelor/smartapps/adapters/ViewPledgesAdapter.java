/*
 * Lists the pledges held by the shared ViewPledgesPojo, one row each with number, agency, status
 * and amount, plus the due amount when isTablet is set. The pledge number is underlined and red,
 * and tapping it opens a dialog filled with that pledge's details. Only one detail dialog can be
 * open from the list, because the tap is ignored while the last dialog built is showing. Binding
 * and dialog filling catch exceptions, so bad data leaves fields blank rather than crashing.
 */
package com.seltelor.smartapps.adapters;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltelor.smartapps.R;
import com.seltelor.smartapps.pojo.ViewPledgesItem;
import com.seltelor.smartapps.pojo.ViewPledgesPojo;

public class ViewPledgesAdapter extends RecyclerView.Adapter<ViewPledgesAdapter.MyViewHolder> {

    private ViewPledgesPojo viewPledgesPojo;
    private Context context = null;
    /**
     * Holds the detail dialog built most recently; the click handler uses it to avoid opening a
     * second dialog.
     */
    private Dialog viewpledgeDetialDialog = null;
    /**
     * When true, rows also look up and fill the due-amount view.
     */
    private boolean isTablet = false;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView pledgeNbr, pledgeAgencyName, pledgeStatus, pledgeAmount, pledgeDueAmount;

        public MyViewHolder(View view) {
            super(view);
            pledgeNbr = (TextView) view.findViewById(R.id.pledgeNbr);
            pledgeAgencyName = (TextView) view.findViewById(R.id.pledgeAgencyName);
            pledgeStatus = (TextView) view.findViewById(R.id.pledgeStatus);
            pledgeAmount = (TextView) view.findViewById(R.id.pledgeAmount);

            // The due-amount view is looked up only in tablet mode, so it stays null otherwise and
            // must not be used then.
            if(isTablet) {
                pledgeDueAmount = (TextView) view.findViewById(R.id.pledgeDueAmount);
            }
        }
    }


    public ViewPledgesAdapter(Context context, boolean isTablet) {
        this.context = context;
        // The pledge list comes from a shared instance read on each bind and count, not from a
        // copy.
        viewPledgesPojo = ViewPledgesPojo.getViewPledgesPojo(context);
        this.isTablet = true;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_pledges_list_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        try {
            // An exception anywhere in this block is swallowed, so a bad item leaves the fields
            // after the failure point as the layout or the reused holder left them.
            final ViewPledgesItem viewPledgesItem = viewPledgesPojo.getViewPledgesItems().get(position);
            holder.pledgeNbr.setText(viewPledgesItem.getPledgenbr());
            // The number is set first and then read back so the underline span covers exactly the
            // shown text.
            SpannableString content = new SpannableString(holder.pledgeNbr.getText().toString());
            content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
            holder.pledgeNbr.setText(content);

            holder.pledgeNbr.setTextColor(Color.parseColor("#C62828"));
            // Agency names longer than 10 characters are cut to fit the row; the full name is
            // shown in the detail dialog.
            holder.pledgeAgencyName.setText(ellipsis(viewPledgesItem.getAgencyname(), 10));
            holder.pledgeStatus.setText(viewPledgesItem.getStatus());
            holder.pledgeAmount.setText("$ " + viewPledgesItem.getPledgeamount());

            holder.pledgeNbr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens a new dialog only if none has been built yet or the last one is no
                    // longer showing, which blocks double taps.
                    if (viewpledgeDetialDialog == null || (viewpledgeDetialDialog != null && viewpledgeDetialDialog.isShowing() == false)) {
                        setDataForViewPledgeDetailPopup(viewPledgesItem);
                    }
                }
            });

            if(isTablet) {
                holder.pledgeDueAmount.setText(viewPledgesItem.getDueamount());
            }
        } catch (Exception e) {

        }
    }

    @Override
    public int getItemCount() {
        // Counts the shared pledge list on each call.
        return viewPledgesPojo.getViewPledgesItems().size();
    }

    /**
     * Keeps the first count characters and adds "...": with count 10, "Community Action" (16
     * characters) becomes "Community ...". Text of count characters or fewer is returned
     * unchanged. text must not be null.
     */
    public String ellipsis(final String text, int count) {
        int actualCount = text.length();
        String tempText = text;
        if (actualCount > count) {
            tempText = text.substring(0, count) + "...";
        }
        return tempText;
    }

    private void setDataForViewPledgeDetailPopup(ViewPledgesItem viewPledgesItem) {
        // A new dialog is built on each call and replaces the field, which the close button and
        // the click guard then use.
        viewpledgeDetialDialog = new Dialog(context);
        viewpledgeDetialDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        viewpledgeDetialDialog.setContentView(R.layout.viewpledges_popup);
        viewpledgeDetialDialog.setCancelable(true);
        // A transparent window background lets the popup layout's own shape show.
        viewpledgeDetialDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        TextView pledgehistory = (TextView) viewpledgeDetialDialog.findViewById(R.id.pledgehistory);
        TextView createddate = (TextView) viewpledgeDetialDialog.findViewById(R.id.viewpledgeCreatedDateVal);
        TextView duedate = (TextView) viewpledgeDetialDialog.findViewById(R.id.viewpledgeDueDateVal);
        TextView systemdate = (TextView) viewpledgeDetialDialog.findViewById(R.id.viewpledgeSystemDateVal);
        TextView activity = (TextView) viewpledgeDetialDialog.findViewById(R.id.viewpledgeActivityVal);
        TextView agencyname = (TextView) viewpledgeDetialDialog.findViewById(R.id.viewpledgeAgencyNameVal);
        TextView agencyrefnbr = (TextView) viewpledgeDetialDialog.findViewById(R.id.viewpledgeAgencyRefNbrVal);
        TextView pledgeamt = (TextView) viewpledgeDetialDialog.findViewById(R.id.viewpledgeAmountVal);
        TextView paymentamt = (TextView) viewpledgeDetialDialog.findViewById(R.id.viewpledgePaidAmountVal);
        TextView paymentDt = (TextView) viewpledgeDetialDialog.findViewById(R.id.viewpledgePaymentDateVal);
        TextView checkNbr = (TextView) viewpledgeDetialDialog.findViewById(R.id.viewpledgeCheckNbrVal);
        Button close_btn = (Button) viewpledgeDetialDialog.findViewById(R.id.cancel);
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewpledgeDetialDialog.dismiss();
            }
        });

        try {
            // Appends the pledge number to the heading text the layout already holds.
            pledgehistory.setText(pledgehistory.getText() + ": " + viewPledgesItem.getPledgenbr());
            createddate.setText(viewPledgesItem.getCreateddate());
            duedate.setText(viewPledgesItem.getDuedate());
            systemdate.setText(viewPledgesItem.getSystemdate());
            activity.setText(viewPledgesItem.getStatus());
            agencyname.setText(viewPledgesItem.getAgencyname());
            agencyrefnbr.setText(viewPledgesItem.getAgencyrefnbr());
            pledgeamt.setText(viewPledgesItem.getPledgeamount());
            paymentamt.setText(viewPledgesItem.getPaidamount());
            paymentDt.setText(viewPledgesItem.getPaiddate());
            checkNbr.setText(viewPledgesItem.getChecknbr());
        } catch (Exception e) {
            // If filling fails, the fields after the failure point stay as the layout set them;
            // the dialog is still shown.
            e.printStackTrace();
        }
        viewpledgeDetialDialog.show();
    }

}
