/*
 * Feeds a dialog list with one row per member of the given AccountDtls: name, service address, the
 * getMemberSep value, balance with a "$ " prefix, and account status. Rows reuse convertView when
 * one is offered and look up their five TextViews on every call.
 */
package com.seltelor.smartapps.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seltelor.smartapps.R;
import com.seltelor.smartapps.pojo.AccountDtls;
import com.seltelor.smartapps.pojo.AccountMember;
import com.seltelor.smartapps.util.UtilMethods;

import java.text.DecimalFormat;

public class AccountListDialogAdapter extends BaseAdapter{
	
    private final Context mContext;
    protected DecimalFormat formatter;
    public final AccountDtls accountDtls;

    public AccountListDialogAdapter(Context context, AccountDtls AccountDtlsObj) {
     mContext=context;
     formatter=UtilMethods.getFormatter();
     accountDtls=AccountDtlsObj;
    }
    
    /**
     * The count follows the live member list, so getMemberList() must not return null while the
     * list is shown.
     */
    public int getCount() {
    	return accountDtls.getMemberList().size();
    }

    public Object getItem(int i) {
      return null;
    }

    public long getItemId(int i) {
    	return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
    	AccountMember member= (AccountMember) accountDtls.getMemberList().get(position);
    	 
    	// A layout is inflated only when no recycled row is offered; with a null parent, the row
    	// is built without a parent to size its layout params against.
    	if (convertView == null) {
          final LayoutInflater layoutInflater = LayoutInflater.from(mContext);
          convertView = layoutInflater.inflate(R.layout.dialog_accountlistitem, null);
        } // if
    	 	TextView mName = (TextView) convertView.findViewById(R.id.tvName);
        	TextView mAddress = (TextView) convertView.findViewById(R.id.service);
        	TextView mMbrSep = (TextView) convertView.findViewById(R.id.tvMbrsep);
        	TextView mBalance = (TextView) convertView.findViewById(R.id.tvBalance);
        	TextView mStatus = (TextView) convertView.findViewById(R.id.status);
    	 
        	mName.setText(member.getName());
        	mAddress.setText(member.getServiceAddr());
        	mMbrSep.setText(member.getMemberSep());
        	// The balance is shown as delivered with only a prefix, so 12.5 appears as "$ 12.5".
        	mBalance.setText("$ "+ member.getBalance());
        	mStatus.setText(member.getAccStatus()); 
        	return convertView;
    	 } // getView
    

}
