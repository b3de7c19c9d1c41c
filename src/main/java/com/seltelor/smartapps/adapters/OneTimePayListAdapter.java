/*
 * Builds one row per account for scheduling a one-time payment. Each row is backed by a HashMap
 * read and written under the keys "mbrsep", "otpaymentdate", "otpaymentamt" and "autochargecd".
 * Tapping a row's date field stores that field and its map in static fields, then shows a
 * DatePickerFragment; the static dateListener checks the chosen day and writes it back to both.
 * Tapping the amount field opens a popup whose OK button parses the entry into the same map.
 * Because this state is static, fragmgr must be set before any date tap, and a picked date goes
 * only to the most recently tapped row.
 */
package com.seltelor.smartapps.adapters;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.seltelor.smartapps.Data;
import com.seltelor.smartapps.R;
import com.seltelor.smartapps.pojo.AppSettingsPOJO;
import com.seltelor.smartapps.util.AlertBoxes;
import com.seltelor.smartapps.util.DecimalDigitsInputFilter;
import com.seltelor.smartapps.util.UtilMethods;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;

public class OneTimePayListAdapter extends BaseAdapter{

	ArrayList<HashMap<String, String>> oneTimePayListItems;
	/**
	 * Static, so every instance shares it, and each constructor call replaces it with a new empty
	 * list.
	 */
	public static ArrayList<HashMap<String, String>> autoPayListValsAftrChng;
	LayoutInflater inflater;
	HashMap<String, String> autoPayValsChng=null;
	String payType;
	/**
	 * Static because the static dateListener needs a context for its alerts. The most recently
	 * constructed adapter's context is the one used.
	 */
	static Context cntxt;
	 public static boolean[] orignlChecks;
	 ArrayAdapter<?> dateAdapter;
	 DecimalFormat formatter;
	 static AlertBoxes alertUtil;
	 String [] autopaydate;
	 private static AppSettingsPOJO appSettings;
	 ArrayList oneTimePayDtList;

	public OneTimePayListAdapter(ArrayList<HashMap<String, String>> oneTimePayListItems,
			Context cntxt, String payType, ArrayAdapter<String> adapter,
			LayoutInflater layoutinflater) {
		this.oneTimePayListItems = oneTimePayListItems;
		OneTimePayListAdapter.cntxt=cntxt;
		this.payType=payType;
		autoPayListValsAftrChng=new ArrayList<HashMap<String, String>>();
		// An empty first entry followed by the day numbers 01 through 28, each zero-padded to two
		// digits.
		autopaydate = new String[] { "","01", "02","03", "04","05", "06","07", "08","09", "10","11", "12","13", "14","15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28" };
		oneTimePayDtList =new ArrayList();
		dateAdapter=adapter;
		inflater=layoutinflater;
		formatter = UtilMethods.getFormatter();
		alertUtil=new AlertBoxes();
		// Kept static so dateListener can read the maximum number of days ahead a payment may be
		// scheduled.
		appSettings=AppSettingsPOJO.getAppSetings();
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
	public int getCount() {
		return oneTimePayListItems.size();
	}
	
	
	public class DDes implements InputFilter{

		@Override
		public CharSequence filter(CharSequence source, int start,
				int end, Spanned dest, int dstart, int dend) {
			
			Double value = null;
			if(source != null && source.equals("") && !source.toString().contains(".")){
				value=Double.valueOf(Double.parseDouble(source.toString())/100);   
			}
			
			return String.valueOf(value);
		}

	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {


	    final EditText onetimedateval;
		final EditText maxamounttopay;
		CheckBox bcheck;
		TextView accountno;
	   
		HashMap<String, String> autoPayList=null;
		try {
			
			// A new row is inflated on every call and convertView is never reused, so each row's
			// listeners capture their own final position.
			convertView = inflater.inflate(R.layout.onetimepayment_list_item, parent, false);
 			bcheck=(CheckBox)convertView.findViewById(R.id.bcheck);
            accountno = (TextView)convertView.findViewById(R.id.accountno);
            onetimedateval = (EditText)convertView.findViewById(R.id.onetimedateval);
            // With touch-mode focus off, a tap goes straight to the click listener and opens the
            // picker instead of placing a cursor.
            onetimedateval.setFocusableInTouchMode(false);



			onetimedateval.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// These statics tell dateListener which field and row map to update. endDate
					// arms the listener, and any picker already open is dismissed first so only
					// one is showing.
					finalPayDate=onetimedateval;
					finalPayRow=oneTimePayListItems.get(position);
					endDate=true;
					if(picker != null){
						picker.dismiss();
					}
					picker = new DatePickerFragment();
					// fragmgr is static and set outside this class; it must be assigned before the
					// first date tap.
					picker.show(fragmgr, "datePicker");
				}
			});
			

		    new UtilMethods(cntxt);
		    autoPayList = oneTimePayListItems.get(position);
			accountno.setText(autoPayList.get("mbrsep"));
			
			Collections.addAll(oneTimePayDtList,autopaydate);
			try {
			    // Stored dates use dashes and are shown with slashes, matching the MM/dd/yyyy form
			    // the picker parses. A missing key throws, and the field is left empty.
			    onetimedateval.setText(autoPayList.get("otpaymentdate").replaceAll("-","/"));
				
			} catch (Exception e) {
				
			}			
			
			
			try {
				maxamounttopay=(EditText)convertView.findViewById(R.id.maxamounttopay);
				// Focus and keyboard are both disabled, so the amount can only change through the
				// popup below.
				maxamounttopay.setFocusableInTouchMode(false);
				maxamounttopay.setInputType(InputType.TYPE_NULL);
			try {
				// A missing or non-numeric stored amount falls back to "0.00".
				maxamounttopay.setText(formatter.format(Double.parseDouble(autoPayList.get("otpaymentamt"))));
			} catch (Exception e) {
				try {
					maxamounttopay.setText("0.00");
				} catch (Exception e2) {
				}
			}
			

			// A separate popup is built for every row each time getView runs, tied to this row's
			// position and amount field.
			final Dialog amtPopup = new Dialog(cntxt);
			amtPopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
			amtPopup.setContentView(R.layout.thresholdpopup);
			amtPopup.setCancelable(true);
			final Button okBtn = (Button) amtPopup.findViewById(R.id.Btn1);
			Button cnclBtn = (Button) amtPopup.findViewById(R.id.Btn2);
			final EditText amtVal = (EditText) amtPopup.findViewById(R.id.thresholdedit);
			amtVal.setFilters(new InputFilter[] { new DecimalDigitsInputFilter(2)});
			new AlertBoxes();
			
			cnclBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					amtPopup.dismiss(); 
				}
			});
			
			okBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					try {
					// Commas are stripped because the popup is prefilled with formatted text, for
					// example "1,234.50". Empty input writes nothing and just closes the popup; a
					// parse failure is swallowed and the popup closes.
					String amounttopay = amtVal.getText().toString().replace(",", "");
					if (amounttopay.length() > 0) {
						// A lone "." is stored as zero, and the early return skips the dismiss, so
						// the popup stays open.
						if (amounttopay.equals(".")&& amounttopay.length() == 1) {
							maxamounttopay.setText("0.00");
							oneTimePayListItems.get(position).put("otpaymentamt", "0.00");
							return;
						} else {
							// Input containing a point is taken as dollars, so "12.5" gives 12.5.
							// Input without one is divided by 100, so "1250" also gives 12.5.
							if (amounttopay.contains(".")) {
								double amountVal=Double.parseDouble(amounttopay);
								maxamounttopay.setText(formatter.format(amountVal));
								oneTimePayListItems.get(position).put("otpaymentamt", String.valueOf(amountVal));
							} else {
								// Input without a decimal point is taken as cents
								double amountVal = Double.parseDouble(amounttopay) / 100;
								maxamounttopay.setText(formatter.format(amountVal));
								oneTimePayListItems.get(position).put("otpaymentamt", String.valueOf(amountVal));
							}

						}

						}

					} catch (Exception e) {
					}
					amtPopup.dismiss(); 
				}
			});
			maxamounttopay.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Prefills the popup with the currently displayed amount, which may include
					// grouping commas.
					amtVal.setText(maxamounttopay.getText().toString());;
					amtPopup.show(); 
				}
			});
			// Rows with autochargecd of 3 or more are disabled and blanked on screen, though the
			// map itself is left unchanged. For CC, code 1 checks the box, and codes 0 or 2 clear
			// the values and uncheck it. For EC, code 2 checks the box, and codes 0 or 1 clear and
			// uncheck it. A null code matches no branch. A non-numeric code throws into the outer
			// catch, which also skips the shading below.
			if(autoPayList.get("autochargecd")!=null && Integer.parseInt(autoPayList.get("autochargecd"))>=3){
				bcheck.setChecked(false);
				bcheck.setEnabled(false);
				onetimedateval.setEnabled(false);
				maxamounttopay.setEnabled(false);
				onetimedateval.setText("");
				maxamounttopay.setText("0.00");

				
			}else if(payType.equals("CC") && (autoPayList.get("autochargecd")!=null && Integer.parseInt(autoPayList.get("autochargecd"))==1)){
				bcheck.setChecked(true);
				
			}
			else if(payType.equals("CC") && ((autoPayList.get("autochargecd")!=null && Integer.parseInt(autoPayList.get("autochargecd"))==2)|| (autoPayList.get("autochargecd")!=null && Integer.parseInt(autoPayList.get("autochargecd"))==0))){
				onetimedateval.setText("");
				maxamounttopay.setText("0.00");
				bcheck.setChecked(false);
				
			}
			else if(payType.equals("EC") && ((autoPayList.get("autochargecd")!=null && Integer.parseInt(autoPayList.get("autochargecd"))==1)|| (autoPayList.get("autochargecd")!=null && Integer.parseInt(autoPayList.get("autochargecd"))==0))){
				onetimedateval.setText("");
				maxamounttopay.setText("0.00");
				bcheck.setChecked(false);
			}
			else if(payType.equals("EC") && (autoPayList.get("autochargecd")!=null && Integer.parseInt(autoPayList.get("autochargecd"))==2)){
				bcheck.setChecked(true);
			}
			// Shades every second row: newRow is position + 1, so positions 1, 3, 5 and so on are
			// shaded. Large screens use one colour at alpha 30 of 255; other screens use a
			// different solid colour. Rows are always freshly inflated, so unshaded rows never
			// need resetting.
			if(Data.Account.xlargeScreen){
				int newRow = position+1;
				if (newRow % 2 == 0) {
					 convertView.setBackgroundColor(Color.parseColor("#1A5884"));
					 convertView.getBackground().setAlpha( 30); 
				}
			}else{			
				try {
 				int newRow = position+1;
				if (newRow % 2 == 0) {
					 convertView.setBackgroundColor(Color.parseColor("#DBE5F1"));
				}
				} catch (Exception e) {
				}
			}
		
			} catch (Exception e) {
				
				
			}
            
           
        } catch (Exception e) {
	 
        }
        
		// If setup failed partway, the partly filled row is still returned.
		return convertView;
	} 
	
   private final static int SHOW_DATE_PICK = 1; 
   public static FragmentManager fragmgr;
   static int year;
   static int month;
   static int day;
   private DatePickerFragment picker=null;
   public static EditText finalPayDate; 
   static boolean endDate=false;
   private static HashMap<String, String> finalPayRow=null;
    
    /**
     * A public static nested class, as the framework needs in order to recreate a fragment. It
     * reads the picker's start date from the static finalPayDate.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener 
    {    
            @Override
            public Dialog onCreateDialog(Bundle savedInstanceState) 
            {    
                 // Create a new instance of DatePickerDialog and return it
                Calendar c = Calendar.getInstance();
                // When armed by a date tap, the picker opens on the date already in the field.
                // Empty or unparseable text leaves it on today.
                if(endDate){
                	String txt=finalPayDate.getText().toString();
                	if(txt != null && txt.length()>0){
	                	try {
							DateFormat format = new SimpleDateFormat("MM/dd/yyyy");
							Date dt = format.parse(txt);
							c.setTime(dt);
						} catch (ParseException e) {
							e.printStackTrace();
						}
                	}
                }
                
                
                
                year = c.get(Calendar.YEAR);
                month = c.get(Calendar.MONTH);
                day = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog view=null;
                // On API 24 only, an explicit Material light alert theme is passed; every other
                // version uses the default dialog theme.
                if(android.os.Build.VERSION.SDK_INT == 24) {
                    view = new DatePickerDialog(getActivity(), android.R.style.Theme_Material_Light_Dialog_Alert, dateListener, year, month, day);
                }else{
                    view = new DatePickerDialog(getActivity(),dateListener, year, month, day);
                }
                return view;
            }
           
            @Override
            public void onDateSet(DatePicker view, int yearVal, int monthOfYear, int dayOfMonth) {
                   
                    Calendar cal=Calendar.getInstance();
                   
            }
    }

	/**
	 * Accepts only a day strictly after today and no later than today plus
	 * getMaxOneTimePaymentDays, comparing year, then month, then day. With a limit of 30, today is
	 * rejected as not in the future, day 30 ahead is accepted, and day 31 ahead triggers the
	 * too-far alert.
	 */
	static private OnDateSetListener dateListener = new OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int yearVal, int monthOfYear,
				int dayOfMonth) {
				String dateStr = "";

				GregorianCalendar tmp = new GregorianCalendar();
				int curryear = tmp.get(Calendar.YEAR);
				int currmonth = tmp.get(Calendar.MONTH);
				int currday = tmp.get(Calendar.DAY_OF_MONTH);

				Calendar calNow = Calendar.getInstance();// today's date and time
				// The upper bound is inclusive: a day equal to calNow's passes, because only a
				// later day fails the check below.
				calNow.add(Calendar.DATE, appSettings.getMaxOneTimePaymentDays());
				int calyear = calNow.get(Calendar.YEAR);
				int calmonth = calNow.get(Calendar.MONTH);
				int calday = calNow.get(Calendar.DAY_OF_MONTH);
				if (endDate) {


					if (yearVal > curryear || (yearVal == curryear
							&& monthOfYear > currmonth) || (yearVal == curryear
							&& currmonth == monthOfYear
							&& dayOfMonth > currday)) {
						if (yearVal > calyear
								|| (yearVal == calyear && monthOfYear > calmonth)
								|| (yearVal == calyear
										&& calmonth == monthOfYear && dayOfMonth > calday)) {
							alertUtil
									.alertUtil(cntxt,
											"Pay Date: The payment date cannot be more then "
													+ appSettings
															.getMaxOneTimePaymentDays()
													+ " days from today.");

							finalPayDate.requestFocus();
						} else {
							
							// DatePicker months are zero-based, so 1 is added, and both parts are
							// padded to two digits. For example, monthOfYear 2 and day 5 give
							// "03/05" followed by the year.
							String month = "";
							String date = "";
							if ((monthOfYear + 1) <= 9) {
								month = "0"
										+ String.valueOf(monthOfYear + 1);
							} else {
								month = String.valueOf(monthOfYear + 1);
							}
							if (dayOfMonth <= 9) {
								date = "0" + String.valueOf(dayOfMonth);
							} else {
								date = String.valueOf(dayOfMonth);
							}
							
							dateStr = month + "/" + date + "/"
									+ yearVal;
							if (finalPayRow != null) {
								// Written back to the row map in the dash form that getView reads
								// and converts to slashes.
								finalPayRow.put("otpaymentdate", dateStr.replace("/", "-"));
							}
							finalPayDate.setText(dateStr);							
						}
					} else {
						alertUtil
								.alertUtil(cntxt,
										"Pay Date: Please select future payment date.");
						finalPayDate.requestFocus();

					}
					// Disarms the listener after any outcome. A later date set does nothing until
					// another date tap sets endDate again.
					endDate=false;
				} 
		}

	};
}
