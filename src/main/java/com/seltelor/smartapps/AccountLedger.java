/*
 * Shows the account ledger screen, where the user picks a start and end month and submits to load
 * ledger entries into a list. onCreateView marks the screen as current, inflates the layout, reads
 * the member and optional month range from the fragment arguments into the shared intntValues map,
 * fills the month labels and an initial list, then hooks up the pickers and submit button. Both
 * month labels share one date picker listener, and isfromDate decides which label it writes.
 * Submitting validates the two labels as "M/YYYY" months, adds the request parameters to
 * intntValues, and runs a ledger service whose completion rebuilds the list adapter from that same
 * map.
 */
package com.seltelor.smartapps;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltelor.smartapps.actvtmangngservs.AppFragmentManager;
import com.seltelor.smartapps.actvtmangngservs.CountTimer;
import com.seltelor.smartapps.adapters.AcctLedgerListAdapter;
import com.seltelor.smartapps.dialog.DatePickerDialogFragment;
import com.seltelor.smartapps.pojo.AccountMember;
import com.seltelor.smartapps.services.AccLedgerServices;
import com.seltelor.smartapps.util.AlertBoxes;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

// FUNCTION: This is the fragment for the "Account Ledger" screen, xml file is account_ledger.xml. In this page we can select the month and submit, the list with amount values 
// will appear below.
 
public class AccountLedger extends AppFragmentManager {
	private Button submit;
	/**
	 * Set by whichever month label was tapped just before the shared date picker opens;
	 * mDateSetListener reads it to choose the label to update.
	 */
	private boolean isfromDate=true;
	private TextView strtMnth;
	private TextView endMnth;
	private String strtDate;
	private String endDate;
	private RecyclerView ledgerListView;
	private View layout_view;
	private LinearLayout rl_list;

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater,@Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
		currentFragment = this;
		currentPage = "Account Ledger";
		Data.Account.currentActivity = 15;
		super.onCreateView(inflater, container, savedInstanceState);
		layout_view = inflater.inflate(R.layout.account_ledger, container, false);
		enableBottomMenu(layout_view, getActivity());
		MainActivity.setHeaderTitle(getContext(),15);

		initReferences();
		loadData();
		initDataUI();
		setListeners();
		arrangeUI();

		// Set Landscape Parameters
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		// Checks the orientation of the screen
		if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// Landscape gets a fixed 300-pixel margin on both sides of the list container;
			// portrait uses none. onConfigurationChanged repeats this when the orientation changes
			// without recreating the fragment.
			lp.setMargins(300,0,300,0);
			rl_list.setLayoutParams(lp);
		} else{
			lp.setMargins(0,0,0,0);
			rl_list.setLayoutParams(lp);
		}

		return layout_view;
	}

	@Override
	public View getView() {
		// Always returns the inflated layout, so findViewById calls made during onCreateView work
		// before the fragment's view is attached.
		return layout_view;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		LinearLayout.LayoutParams lp_list1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Checks the orientation of the screen
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			lp_list1.setMargins(0, 0, 0, 0);
			rl_list.setLayoutParams(lp_list1);
		} else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			lp_list1.setMargins(300, 0, 300, 0);
			rl_list.setLayoutParams(lp_list1);
		}
	}


	private void initReferences() {
		boolean isTabletMode=deviceConfig.getIsXlargeScreen();
		
			submit = (Button) getView().findViewById(R.id.submit);
			strtMnth = (TextView) getView().findViewById(R.id.startMnthVal);
			endMnth = (TextView) getView().findViewById(R.id.endMnthVal);
			ledgerListView = (RecyclerView) getView().findViewById(R.id.accountLedgerList);
			rl_list =(LinearLayout)getView().findViewById(R.id.list_layout);

	}
	
	private void loadData() {
		// pos comes from the account details, not the arguments, and later selects the member
		// whose separator is copied for tablets.
		pos = accountDtls.getPosition();
		Bundle extras = this.getArguments();
		if(extras != null){
			strtDate = extras.getString("strtMnth");
			endDate = extras.getString("endMnth");
		}
		try {
			// The map is created before any argument is read, so if the arguments are null the
			// resulting exception is swallowed and intntValues stays an empty map rather than
			// null; strtDate and endDate then stay null.
			intntValues = new HashMap<String, Object>();
			intntValues.put("mbrsep", extras.getString("mbrsep"));
			intntValues.put("position", extras.get("position"));
		} catch (Exception e) {
		}

		boolean isTabletMode=deviceConfig.getIsXlargeScreen();
		// Only on extra-large screens are the member position, its member separator, the month
		// range and the request map copied into CountTimer's static fields.
		if(isTabletMode){
			CountTimer.pos = pos;
			CountTimer.mbrsep = ((AccountMember) accountDtls.getMemberList().get(pos)).getMemberSep();
			CountTimer.actLdgrStrtDt = strtDate;
			CountTimer.actLdgrEndDt = endDate;
			CountTimer.intntValues = intntValues;
		}

	}

	private void initDataUI() {
		try {
			// setText accepts null, so with no arguments the labels stay empty and submitting
			// reports the empty start month.
			strtMnth.setText(strtDate);
			endMnth.setText(endDate);
		} catch (Exception e) {
		}
		ledgerListView = (RecyclerView)getView().findViewById(R.id.accountLedgerList);
		// The adapter is given intntValues, the same map that validateNSubmit later fills with the
		// request parameters.
		AcctLedgerListAdapter adapter = new AcctLedgerListAdapter(null,getActivity(),intntValues);
		LinearLayoutManager llm = new LinearLayoutManager(getActivity());
		ledgerListView.setLayoutManager(llm);
		ledgerListView.setItemAnimator(new DefaultItemAnimator());
		ledgerListView.setAdapter(adapter);
	}

	private void setListeners() {
		strtMnth.setOnClickListener(startMonthListener);
		endMnth.setOnClickListener(endMonthListener);
		submit.setOnClickListener(submitListener);
	}
	
	private View.OnClickListener startMonthListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			
			isfromDate = true;
			DatePickerDialogFragment.createInstanse(mDateSetListener).show(getFragmentManager(), "datePicker");
		}
	};
	private View.OnClickListener endMonthListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {

			isfromDate = false;
			DatePickerDialogFragment.createInstanse(mDateSetListener).show(getFragmentManager(), "datePicker");
		}
	};
	private View.OnClickListener submitListener = new View.OnClickListener() {

		public void onClick(View V) {
			validateNSubmit();
		}
	};
	
	private DatePickerDialog.OnDateSetListener mDateSetListener = 
			new DatePickerDialog.OnDateSetListener() {

		public void onDateSet(DatePicker view, int year, int month, int day) {
			if(isfromDate){
				// DatePicker months are zero-based, so month index 2 with year Y is written as
				// "3/Y"; the day is dropped.
				strtMnth.setText((month+1)+"/"+year);
			}
			else {
				endMnth.setText((month+1)+"/"+year);
			}
		}
	};

	private void setData() {
		// Builds a fresh adapter and layout manager each time, so the list reflects whatever
		// intntValues holds after the latest request.
		AcctLedgerListAdapter adapter = new AcctLedgerListAdapter(null,getActivity(),intntValues);
		LinearLayoutManager llm = new LinearLayoutManager(getActivity());
		ledgerListView.setLayoutManager(llm);
		ledgerListView.setItemAnimator(new DefaultItemAnimator());
		ledgerListView.setAdapter(adapter);
	}

	private void validateNSubmit() {
		Calendar startMonthDate=null;
		Calendar endMonthDate=null;
		Calendar currentMonthDate=null;
		int noOfMonthsDiff=0;
		try{
			startMonthDate = Calendar.getInstance(Locale.US);
			// An empty label leaves its Calendar at the current time; the empty check below
			// reports it. A label that fails to split or parse prints the stack trace and returns
			// with no alert.
			if(!strtMnth.getText().toString().trim().equals("")){
				int startMonth=0;
				int startYear=0;
				String[] part=strtMnth.getText().toString().split("/");
				startMonth=Integer.parseInt(part[0]);
				startYear=Integer.parseInt(part[1]);
				// The one-based month from the label is passed as Calendar's zero-based month, so
				// "3/Y" lands one month later; currentMonthDate below is shifted by one month the
				// same way, so the future-date checks compare like with like. A lenient Calendar
				// rolls "12/Y" into January of Y+1.
				startMonthDate.set(startYear, startMonth, 1);
			}
			endMonthDate = Calendar.getInstance(Locale.US);
			if(!endMnth.getText().toString().trim().equals("")){
				int endMonth=0;
				int endYear=0;
				String[] part=endMnth.getText().toString().split("/");
				endMonth=Integer.parseInt(part[0]);
				endYear=Integer.parseInt(part[1]);
				endMonthDate.set(endYear, endMonth, 1);
			}
		}catch (Exception e){
			e.printStackTrace();
			return;
		}

		String err = null;
		try {
			try{
				int startYear=startMonthDate.get(Calendar.YEAR);
				int endYear=endMonthDate.get(Calendar.YEAR);
				int start = startMonthDate.get(Calendar.MONTH);
				int end = endMonthDate.get(Calendar.MONTH);

				// The one-month shift cancels out in the difference: "11/Y" to "2/Y+1" gives
				// (1*12)+(2-11)=3, and the limit check below adds 1 to count both end months,
				// giving 4.
				noOfMonthsDiff=((endYear-startYear)*12)+(end - start);
			}catch (Exception e){

			}

			//Check Future Date Start
			currentMonthDate = Calendar.getInstance(Locale.US);
			int currentMonth=currentMonthDate.get(Calendar.MONTH);
			currentMonth=currentMonth + 1;
			int currentYear=currentMonthDate.get(Calendar.YEAR);
			// Adding one to the month (with Calendar rolling December into the next January) keeps
			// today's day, while the parsed dates use day 1, so the current month itself passes
			// the future-date check.
			currentMonthDate.set(currentYear, currentMonth, currentMonthDate.get(Calendar.DATE));
			//Check Future Date End

			AlertBoxes alert = new AlertBoxes();
			// Rules are checked in order and only the first failing one shows an alert and moves
			// focus to its label; no request is sent in that case.
			if(strtMnth.getText().toString().trim().equals("")){
				err="Start Month: The required field is empty.";
				alert.alertUtil(getActivity(), err);
				strtMnth.requestFocus();
			}
			else if(startMonthDate.after(currentMonthDate)){
				err="Start Month: Future date is not allowed.";
				alert.alertUtil(getActivity(), err);
				strtMnth.requestFocus();
			}
			else if(endMnth.getText().toString().trim().equals("")){
				err="End Month: The required field is empty.";
				alert.alertUtil(getActivity(), err);
				endMnth.requestFocus();
			}
			else if(endMonthDate.after(currentMonthDate)){
				err="End Month: Future date is not allowed.";
				alert.alertUtil(getActivity(), err);
				endMnth.requestFocus();
			}
			else if(startMonthDate.after(endMonthDate)){
				err="Start Month: Start Month must be less than End Month.";
				alert.alertUtil(getActivity(), err);
				strtMnth.requestFocus();
			}
			else if(((noOfMonthsDiff+1)> appSettings.getMaxAccLedgerPeriod())){
				err="You can view Account Ledger items for a maximum period of "+appSettings.getMaxAccLedgerPeriod()+" months only.";
				alert.alertUtil(getActivity(), err);
				endMnth.requestFocus();
			}
			else{

				// These request keys are added to the map that already holds mbrsep and position
				// from the arguments, and stay in it for later submissions, which overwrite them.
				intntValues.put("method", "GetLedgerDetails");
				intntValues.put("withDate",true);
				intntValues.put("billMonthYear", strtMnth.getText().toString());
				intntValues.put("toMonthYear", endMnth.getText().toString());

				AccLedgerServicesWithDt service = new AccLedgerServicesWithDt(getActivity(),intntValues);
				service.execute();
			}

		}
		catch(Exception e){e.printStackTrace();}
	}

	// Reloads the ledger list once the dated request has finished
	class AccLedgerServicesWithDt extends AccLedgerServices {

		public AccLedgerServicesWithDt(Context context, HashMap<String, Object> dataValues) {
			super(context, dataValues);
		}

		@Override
		protected void onPostExecute(String result) {
			// The base class handles the result first, and only then does setData rebuild the list
			// adapter from intntValues.
			super.onPostExecute(result);
			setData();
		}
	}


	private void arrangeUI() {

	}

}
