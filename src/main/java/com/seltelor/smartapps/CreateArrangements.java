/*
 * Shows a read-only summary of a payment arrangement and its installment schedule, and lets the
 * user submit it or go back to the account screen. onCreateView copies the member separator and
 * list position from the arguments into intntValues. It then inflates the layout and runs
 * initReference, setData and setListners in that order, because each step uses the views or data
 * that the step before it prepared. setData reads the arrangement from
 * PaymentArrangementsWithRulesInfo to fill the summary, and the inner adapter reads the same
 * object to build one row per installment. Submitting passes intntValues to
 * PaymentArrangementService, and cancelling passes the same values to an AccountInfo fragment.
 */
package com.seltelor.smartapps;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.seltelor.smartapps.actvtmangngservs.AppFragmentManager;
import com.seltelor.smartapps.pojo.AppSettingsPOJO;
import com.seltelor.smartapps.pojo.InstallmentSchedulePojo;
import com.seltelor.smartapps.pojo.PaymentArrangementsWithRulesInfo;
import com.seltelor.smartapps.services.PaymentArrangementService;
import com.seltelor.smartapps.util.UtilMethods;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;

public class CreateArrangements extends AppFragmentManager{


	private ListView createArrangementsListView;
	private View layout_view;
	private EditText noOfInstallmntsVal;
	DecimalFormat formatter;
	private TextView create,
	 cancel, remaningBalVal, arrangmntFee, arrangemntAmountVal, arrgmntFeeVal, totInstllmntAmtVal, totamountDue, totamountDueVal;
	public String viewL = null, mbrsep = null;
	public int pos;
	private AppSettingsPOJO appSettings;
	private PaymentArrangementsWithRulesInfo payArrangementsWithRules;
	/**
	 * Shared by both click listeners: cancel reads mbrsep and position back out of it, and create
	 * hands the whole map to the service.
	 */
	private HashMap<String, Object> intntValues;
	/**
	 * Remains 0 unless setData matches the arrangement amount exactly to either the account
	 * balance or the past-due amount.
	 */
	private double arrangemntAmtDue = 0;


	/** The system calls this to get the fragment's layout.
     Return the View for the fragment's UI, or null.
     If you override this method you must return a View
     from the call or no View will be created for the fragment.**/
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    		    	
    	appSettings = AppSettingsPOJO.getAppSetings();
    	
    	// Set before setHeaderTitle below, which receives this screen id to pick the title.
    	Data.Account.currentActivity = Data.Account.SCREEN_CREATE_ARRANGEMENTS;
    	
    	Bundle extras = this.getArguments();
    	// With no arguments, mbrsep stays null and pos stays 0, and those defaults are what go
    	// into intntValues.
    	if(extras != null) {
    		mbrsep = extras.getString("mbrsep");
    		pos = extras.getInt("position");
    	}
    	try{
    		intntValues = new HashMap<String, Object>();
    		intntValues.put("mbrsep", mbrsep);
    		intntValues.put("position", pos);
    	}catch(Exception e){
    	}
    	formatter = UtilMethods.getFormatter();
    	layout_view = inflater.inflate(R.layout.create_arrangements, container, false);
    	enableBottomMenu(layout_view,getActivity());
    	MainActivity.setHeaderTitle(getContext(),Data.Account.currentActivity);
        initReference();
        setData();
        setListners();
        
        return layout_view;
    }
    
    /**
     * Holds one row's child views and is stored in the row's tag, so a recycled row skips the
     * findViewById lookups.
     */
    static class ViewHolder {
    	
    	TextView installmentTxt;
    	EditText instllmntDueDt, amountDueText;
		
	}

	private void initReference() {
		arrangmntFee = (TextView) layout_view.findViewById(R.id.arrgmntFee);
		arrangemntAmountVal = (TextView) layout_view.findViewById(R.id.arrangemntAmountVal);
		arrgmntFeeVal = (TextView) layout_view.findViewById(R.id.arrgmntFeeVal);
		totInstllmntAmtVal = (TextView) layout_view.findViewById(R.id.totInstllmntAmtVal);
		totamountDueVal = (TextView) layout_view.findViewById(R.id.totamountDueVal);
		remaningBalVal = (TextView) layout_view.findViewById(R.id.remaningBalVal);
		noOfInstallmntsVal = (EditText) layout_view.findViewById(R.id.noOfInstallmntsVal);
		totamountDue =(TextView) layout_view.findViewById(R.id.totamountDue);
		
		createArrangementsListView  = (ListView) layout_view.findViewById(R.id.createArrangementsList);
		
		create = (TextView) layout_view.findViewById(R.id.btn_sticky_submit);
        create.setText(R.string.create);
        cancel = (TextView) layout_view.findViewById(R.id.btn_sticky_cancel);
        cancel.setText(R.string.cancel);
	}
	
	private void setData() {
		
		payArrangementsWithRules = PaymentArrangementsWithRulesInfo.getPayArrangementsPojo(getActivity());
		// The adapter reads payArrangementsWithRules in getCount and getView, so the field has to
		// be assigned on the line above before the adapter is attached.
		createArrangementsListView.setAdapter(new CreateArrangementDtlsListAdapter());
		
		
		// The comparison is exact double equality. For example, with an arrangement amount of 80,
		// a balance of 120 and a past due of 80, the first test fails and the second picks 80. If
		// the amount matches neither value, 0 is shown.
		if(payArrangementsWithRules.getArrangementAmount() == payArrangementsWithRules.getAccountBalance()){
			arrangemntAmtDue = payArrangementsWithRules.getAccountBalance();
		}
		else if(payArrangementsWithRules.getArrangementAmount() == payArrangementsWithRules.getPastDueAmount()){
			arrangemntAmtDue = payArrangementsWithRules.getPastDueAmount();
		}
		
		arrangemntAmountVal.setText("$ "+ formatter.format(arrangemntAmtDue));
		
		// A fee of zero or less hides both the label and the value, so no "$ 0.00" fee row
		// appears.
		if(payArrangementsWithRules.getArrangementFee() > 0.0){
			arrgmntFeeVal.setText("$ "+ formatter.format(payArrangementsWithRules.getArrangementFee()));
		}else{
			arrgmntFeeVal.setVisibility(View.GONE);
			arrangmntFee.setVisibility(View.GONE);
		}
		
		
		// Shows the number of scheduled installments, for example "3" for a three-entry list, not
		// a count the user typed.
		noOfInstallmntsVal.setText(payArrangementsWithRules.getInstallments().size()+"");
		
		totInstllmntAmtVal.setText("$ "+ formatter.format(payArrangementsWithRules.getArrangementAmount()));
		totamountDueVal.setText("$ "+ formatter.format(arrangemntAmtDue));
		
		// Setting param 614 equal to 1 switches only the caption. The value beside it is still
		// arrangemntAmtDue.
		if(appSettings.getParam614() == 1){
			totamountDue.setText("Total Arrangement Amount");
		}else{
			totamountDue.setText("Total Amount Due");
		}
		
		remaningBalVal.setText("$ 0.00");
	}
	
	private void setListners(){
		
		cancel.setOnClickListener(cancelListener);
		create.setOnClickListener(okayListener);
	}
	
	
	private View.OnClickListener cancelListener = new View.OnClickListener(){
        public void onClick(View view) {
            // When gotoTabletAccountInfo returns true, the fragment setup below is skipped.
            if (gotoTabletAccountInfo(getActivity(), mbrsep, pos)) {
                return;
            }
        	AccountInfo accountInfo = new AccountInfo();
    		MainActivity.fragment = accountInfo;
    		Bundle mybundle = new Bundle();
    		  // Requires a non-null mbrsep in the map, because toString is called on it directly.
    		  mybundle.putString("mbrsep", intntValues.get("mbrsep").toString());
    		  // The cast works because pos was autoboxed to an Integer when it was put into the
    		  // map.
    		  mybundle.putInt("position", (Integer) intntValues.get("position"));
    		  accountInfo.setArguments(mybundle);
        	MainActivity.arrangeMenu2();
            
        }};
        
        private View.OnClickListener okayListener = new View.OnClickListener(){
            public void onClick(View view) {
            	
                // Sends the same map built in onCreateView, together with a fixed operation name
                // that selects the service request.
                new PaymentArrangementService(getActivity(), intntValues, "CreatePaymentArrangementByArrangemnetContext").execute();
            }};
        
            
        
        
            
        /**
         * Drops everything from the first "+" (the offset), parses the rest as
         * yyyy-MM-dd'T'kk:mm:ss, and returns it as MM/dd/yyyy. If parsing fails, it prints the
         * stack trace and returns an empty string, so the row shows a blank date.
         */
        private String getFormatedDate(String date){
        	
        	String strDate = "";
        	SimpleDateFormat sdf = null;
    		try {
    			sdf = new SimpleDateFormat("MM/dd/yyyy");
    					strDate = sdf.format(
    					new SimpleDateFormat("yyyy-MM-dd'T'kk:mm:ss", Locale.ENGLISH).parse(date.trim().split("\\+")[0].trim())); 
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
        	
            return strDate;
        }
        
      //Getting Instalments plans List view data
        public class CreateArrangementDtlsListAdapter extends BaseAdapter{

    		public CreateArrangementDtlsListAdapter() {
    			super();
    			
    		}

    		@Override
    		public int getCount() {
    			// One row per installment. An empty schedule gives an empty list.
    			return payArrangementsWithRules.getInstallments().size();
    			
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
    		public View getView(final int position, View convertView, ViewGroup arg2) {
    			
    			View view = convertView;
    			ViewHolder holder;
    			
    			
    			// Inflates and tags a new row only when there is no view to recycle. Otherwise it
    			// reuses the holder stored in the recycled row's tag.
    			if(convertView==null){  
    				
    		          
    		         LayoutInflater inflater = (LayoutInflater) getActivity().getApplicationContext().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
    		         view =  inflater.inflate(R.layout.create_arrngmnts_list, arg2, false);
    		         holder = new ViewHolder();
    		         
    		         holder.installmentTxt = (TextView)view.findViewById(R.id.installmentTxt);
    		         holder.instllmntDueDt = (EditText) view.findViewById(R.id.instllmntDueDt);
    		         holder.amountDueText = (EditText) view.findViewById(R.id.amountDueText);
    		         
    		         view.setTag(holder);
    		         
    		         
    				} else
    				{
    					
    					holder = (ViewHolder) convertView.getTag();
    				}
    					
    					
    				InstallmentSchedulePojo installObj = payArrangementsWithRules.getInstallments().get(position);
    				
    				// The last row is labelled "Final" and the others get 1-based numbers. For
    				// three installments the rows read "1", "2", "Final".
    				if(payArrangementsWithRules.getInstallments().size() == (position + 1)){
    					holder.installmentTxt.setText("Final");
    				}else{
    					holder.installmentTxt.setText((position + 1)+"");
    				}
    				
    				holder.instllmntDueDt.setText(getFormatedDate(installObj.getDate()));
    				// Uses the shared formatter without the "$" prefix that the summary fields
    				// add.
    				holder.amountDueText.setText(""+formatter.format(installObj.getAmount()));
    				
    			
    			
    			return view;
    		}
    	}

}
