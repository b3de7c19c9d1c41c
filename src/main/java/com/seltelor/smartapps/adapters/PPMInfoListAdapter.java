/*
 * Lists accounts from three parallel arrays of account number, pay label and amount, reusing
 * recycled rows through a ViewHolder kept in each row's tag; amounts are shown exactly as given.
 */
package com.seltelor.smartapps.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seltelor.smartapps.R;

public class PPMInfoListAdapter extends BaseAdapter{
	private Context context;
	private String[] ppmActList;
	private String[] ppmPayLblList;
	private String[] ppmAmtList;
	
	
	
	public PPMInfoListAdapter(Context context,String[] ppmActList,String ppmPayLblList[], String[] ppmAmtList) {
		this.context = context;
		this.ppmActList = ppmActList;
		this.ppmPayLblList=ppmPayLblList;
		this.ppmAmtList = ppmAmtList;

	}
	@Override
	public int getCount() {
		// The count comes from the account array alone, so the label and amount arrays must be at
		// least as long or getView throws.
		return this.ppmActList.length;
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
		View row = convertView;
		ViewHolder holder = null;		
		// A row is inflated and its views cached in the tag only when no recycled view is passed;
		// otherwise the cached holder is reused and only the texts are reset.
		if(row == null){
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = inflater.inflate(R.layout.ppm_info_list_item, parent, false);
			holder = new ViewHolder();
			holder.mbrsep = (TextView) row.findViewById(R.id.mbrsep);		
			holder.ppmLabel =(TextView) row.findViewById(R.id.ppmLabel);
			holder.amount = (TextView) row.findViewById(R.id.amount);
			row.setTag(holder);
		}else{
			holder = (ViewHolder) row.getTag();
		}
		holder.mbrsep.setText(ppmActList[position]);
		holder.ppmLabel.setText(ppmPayLblList[position]);
		holder.amount.setText(ppmAmtList[position]);
		return row;
	}
	
	static class ViewHolder{
		TextView mbrsep;
		TextView ppmLabel;
		TextView amount;
	}

}
