/*
 * Binds a list of pledge records from a ViewPledgesPojo to rows of a ListView and opens a detail
 * popup when a row's pledge number is tapped. getCount reads the size of the item list, and
 * getView inflates or reuses a row, fills it from the item at that position and attaches a click
 * listener. The listener calls setDataForViewPledgeDetailPopup, which builds a new Dialog, stores
 * it in a field and shows it. That shared dialog field is checked before each new popup, so a
 * second one only opens once the first is gone. Tablet rows show one extra due-amount column.
 */
package com.seltelor.smartapps.adapters;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.seltelor.smartapps.R;
import com.seltelor.smartapps.pojo.DeviceConfig;
import com.seltelor.smartapps.pojo.ViewPledgesItem;
import com.seltelor.smartapps.pojo.ViewPledgesPojo;

public class ViewPledgesListAdapter extends BaseAdapter 
{

	private ViewPledgesPojo viewPledgesPojo;
	private Dialog viewpledgeDetialDialog = null;
	/**
	 * Set once in the constructor; it decides both whether the due-amount view is looked up and
	 * whether it is filled.
	 */
	private boolean isTablet = false;
	private Context context = null;


	public ViewPledgesListAdapter(Context context) 
	{
		this.context = context;
		this.viewPledgesPojo = ViewPledgesPojo.getViewPledgesPojo(context);

		// The screen-size check is skipped when context is null, so isTablet then stays false.
		if(this.context != null)
			if(DeviceConfig.getDeviceConfig().getIsXlargeScreen())
				isTablet = true;
	}

	public int getCount() 
	{
		// A null item list counts as zero rows instead of failing.
		return viewPledgesPojo.getViewPledgesItems() != null ? viewPledgesPojo.getViewPledgesItems().size() : 0;
	}

	public Object getItem(final int position) 
	{
		return null;
	}

	public long getItemId(final int position) 
	{
		return 0;
	}

	public View getView(final int position, View convertView, final ViewGroup parent) 
	{
		MyViewHolder holder;
		// A null convertView means a new row is inflated and its views are cached in a holder tag;
		// otherwise the cached holder is reused, skipping the findViewById calls.
		if (convertView == null) 
		{
			LayoutInflater inflater = (LayoutInflater) context.getApplicationContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.view_pledges_list_item, parent, false);

			holder = new MyViewHolder();

			holder.pledgeNbr = (TextView) convertView.findViewById(R.id.pledgeNbr);
			holder.pledgeAgencyName = (TextView) convertView.findViewById(R.id.pledgeAgencyName);
			holder.pledgeStatus = (TextView) convertView.findViewById(R.id.pledgeStatus);
			holder.pledgeAmount = (TextView) convertView.findViewById(R.id.pledgeAmount);

			// pledgeDueAmount is only looked up on tablets and stays null otherwise, so every use
			// must check isTablet too.
			if(isTablet)
				holder.pledgeDueAmount = (TextView) convertView.findViewById(R.id.pledgeDueAmount);

			convertView.setTag(holder);
		}
		else
			holder = (MyViewHolder) convertView.getTag(); 

		// Assumes position is below getCount, which the list guarantees; a null entry leaves the
		// recycled row's old text in place.
		final ViewPledgesItem viewPledgesItem = viewPledgesPojo.getViewPledgesItems().get(position);
		if(viewPledgesItem != null)
		{
			holder.pledgeNbr.setText(viewPledgesItem.getPledgenbr());
			// The plain text is read back and wrapped so an UnderlineSpan can cover the whole
			// number, from 0 to its length.
			SpannableString pledgeNbr = new SpannableString(holder.pledgeNbr.getText().toString());
			pledgeNbr.setSpan(new UnderlineSpan(), 0, pledgeNbr.length(), 0);
			holder.pledgeNbr.setText(pledgeNbr);
			holder.pledgeNbr.setTextColor(Color.parseColor("#1A5884"));

			// Agency names are cut to 10 characters; see ellipsis for the arithmetic.
			holder.pledgeAgencyName.setText(ellipsis(viewPledgesItem.getAgencyname(), 10));
			holder.pledgeStatus.setText(viewPledgesItem.getStatus());
			holder.pledgeAmount.setText(viewPledgesItem.getPledgeamount());

			if(isTablet)
				holder.pledgeDueAmount.setText(viewPledgesItem.getDueamount());

			// The listener is set again on every bind, so a recycled row opens the item now shown
			// rather than the one it first held.
			holder.pledgeNbr.setOnClickListener(new View.OnClickListener() { 

				public void onClick(final View v) 
				{
					// A popup is built only when none exists or the last one is no longer showing,
					// so fast repeated taps do not stack dialogs.
					if ((viewpledgeDetialDialog == null) || ((viewpledgeDetialDialog != null) && !viewpledgeDetialDialog.isShowing())) 
					{
						setDataForViewPledgeDetailPopup(viewPledgesItem);  
					}
				}
			});
		}
		return convertView;
	}

	class MyViewHolder 
	{
		TextView pledgeNbr, pledgeAgencyName, pledgeStatus, pledgeAmount;
		TextView pledgeDueAmount;

	}

	/**
	 * Builds a fresh dialog on every call and replaces the field, so the field always refers to
	 * the latest popup.
	 */
	private void setDataForViewPledgeDetailPopup(final ViewPledgesItem viewPledgesItem) 
	{
		viewpledgeDetialDialog = new Dialog(context);
		viewpledgeDetialDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		viewpledgeDetialDialog.setContentView(R.layout.viewpledges_popup);
		viewpledgeDetialDialog.setCancelable(true);
		// The back button closes the dialog but a touch outside it does not.
		viewpledgeDetialDialog.setCanceledOnTouchOutside(false);

		TextView pledgehistory = (TextView) viewpledgeDetialDialog.findViewById(R.id.pledgehistory);

		TextView viewpledgeCreatedDateVal = (TextView) viewpledgeDetialDialog.findViewById(R.id.viewpledgeCreatedDateVal);
		TextView viewpledgeDueDateVal = (TextView) viewpledgeDetialDialog.findViewById(R.id.viewpledgeDueDateVal);
		TextView viewpledgeSystemDateVal = (TextView) viewpledgeDetialDialog.findViewById(R.id.viewpledgeSystemDateVal);
		TextView viewpledgeActivityVal = (TextView) viewpledgeDetialDialog.findViewById(R.id.viewpledgeActivityVal);
		TextView viewpledgeAgencyNameVal = (TextView) viewpledgeDetialDialog.findViewById(R.id.viewpledgeAgencyNameVal);
		TextView viewpledgeAgencyRefNbrVal = (TextView) viewpledgeDetialDialog.findViewById(R.id.viewpledgeAgencyRefNbrVal);
		TextView viewpledgeAmountVal = (TextView) viewpledgeDetialDialog.findViewById(R.id.viewpledgeAmountVal);
		TextView viewpledgePaidAmountVal = (TextView) viewpledgeDetialDialog.findViewById(R.id.viewpledgePaidAmountVal);
		TextView viewpledgePaymentDateVal = (TextView) viewpledgeDetialDialog.findViewById(R.id.viewpledgePaymentDateVal);
		TextView viewpledgeCheckNbrVal = (TextView) viewpledgeDetialDialog.findViewById(R.id.viewpledgeCheckNbrVal);

		Button cancel = (Button) viewpledgeDetialDialog.findViewById(R.id.cancel);
		// Dismisses the dialog through the field, which at that moment holds this same dialog.
		cancel.setOnClickListener(new View.OnClickListener() 
		{ 
			public void onClick(final View v) 
			{
				viewpledgeDetialDialog.dismiss();
			}
		});


		// Any exception while filling the fields is printed and skipped, and the dialog is still
		// shown with whatever was set before it.
		try 
		{
			// Appends to the label's existing text, e.g. a label "History" and number 42 give
			// "History: 42".
			pledgehistory.setText(pledgehistory.getText() + ": " + viewPledgesItem.getPledgenbr());
			viewpledgeCreatedDateVal.setText(viewPledgesItem.getCreateddate());
			viewpledgeDueDateVal.setText(viewPledgesItem.getDuedate());
			viewpledgeSystemDateVal.setText(viewPledgesItem.getSystemdate());
			viewpledgeActivityVal.setText(viewPledgesItem.getStatus());
			viewpledgeAgencyNameVal.setText(viewPledgesItem.getAgencyname());
			viewpledgeAgencyRefNbrVal.setText(viewPledgesItem.getAgencyrefnbr());
			viewpledgeAmountVal.setText(viewPledgesItem.getPledgeamount());
			viewpledgePaidAmountVal.setText(viewPledgesItem.getPaidamount());
			viewpledgePaymentDateVal.setText(viewPledgesItem.getPaiddate());
			viewpledgeCheckNbrVal.setText(viewPledgesItem.getChecknbr());
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}

		viewpledgeDetialDialog.show();
		
	}

	/**
	 * Returns the first maxLength characters plus "...", e.g. "Community Services" (18 chars) with
	 * 10 gives "Community ...". Input of maxLength or fewer characters comes back unchanged, and
	 * input must not be null since length() is called on it.
	 */
	public String ellipsis(final String input, final int maxLength) 
	{
		return input.length() > maxLength ? input.substring(0, maxLength) + "..." : input;
	}



}
