/*
 * Binds a list of accounts, each a map of string fields, into rows where the user ticks an account
 * and enters a one-time payment date and amount. onBindViewHolder fills in the balance, date and
 * amount, records each tick in boolArray by position, and presets or disables each row from its
 * autochargecd code and the pay type passed in. Tapping a date field stores that field in the
 * static finalPayDate, raises the static endDate flag and shows DatePickerFragment through the
 * static fragmgr, which the host must assign before any tap. The fragment checks the chosen day
 * against today and the app-setting limit, then writes it back in MM/dd/yy form.
 */
package com.seltelor.smartapps.adapters;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltelor.smartapps.R;
import com.seltelor.smartapps.pojo.AppSettingsPOJO;
import com.seltelor.smartapps.util.AlertBoxes;
import com.seltelor.smartapps.util.DecimalDigitsInputFilter;
import com.seltelor.smartapps.util.UtilMethods;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;

public class OneTimePayListRecylerAdapter extends RecyclerView.Adapter<OneTimePayListRecylerAdapter.SimpleViewHolder> {
	private Context mContext;
	private ArrayList<HashMap<String, String>> oneTimePayListVals;
	/**
	 * One tick flag per list entry, sized once from the list given to the constructor and written
	 * by each row's check listener.
	 */
	private Boolean[] boolArray ;
	private SimpleViewHolder viewHolder;
	public static boolean[] orignlChecks;
	private static final int SHOW_DATE_PICK = 1;
	/**
	 * Set by a date-field tap and cleared by onDateSet; while it is true the picker presets itself
	 * from finalPayDate and validates the chosen day.
	 */
	static boolean endDate;
	/**
	 * Static manager used to show the date picker; the adapter never assigns it, so the host must
	 * set it before a date field is tapped.
	 */
	public static FragmentManager fragmgr;
	private DatePickerFragment picker = null;
	/**
	 * Date field of the row last tapped; the picker fragment reads its current text and writes the
	 * chosen date into it.
	 */
	public static EditText finalPayDate=null;
	DecimalFormat formatter;
	String payType;
	static int year;
	static int month;
	static int day;
	String[] autopaydate;
	ArrayList oneTimePayDtList;
	/**
	 * Static so the nested static picker fragment can read the maximum number of days ahead for a
	 * one-time payment; loaded in the constructor.
	 */
	private  static AppSettingsPOJO appSettings;
	private CursorMoveListener cursorMoveListener;

	static AlertBoxes alertUtil;
	private static ItemClickListener clickListener;

	public OneTimePayListRecylerAdapter(Context applicationContext, ArrayList<HashMap<String, String>> oneTimePayListVals1, String PayType, ItemClickListener clickListener1, CursorMoveListener move){
		this.mContext = applicationContext;
		this.oneTimePayListVals = oneTimePayListVals1;
		boolArray = new Boolean[oneTimePayListVals1.size()];
		clickListener = clickListener1;
		formatter = UtilMethods.getFormatter();
		payType=PayType;
		autopaydate=new String[]{"","01","02","03","04","05","06","07","08","09","10","11","12","13","14","15","16","17","18","19","20","21","22","23","24","25","26","27","28"};
		oneTimePayDtList=new ArrayList();
		alertUtil = new AlertBoxes();
		appSettings=AppSettingsPOJO.getAppSetings();
		cursorMoveListener=move;
		// A new Boolean array holds nulls, so each slot is set to false explicitly; unboxing a
		// null slot would throw.
		for(int i=0;i<boolArray.length;i++)
        {
        	boolArray[i] = false;
        }
	}

	public static class SimpleViewHolder extends RecyclerView.ViewHolder{
		CheckBox check;
		TextView accountNo;
		TextView balance;
		EditText onetimedateval;
		EditText maxAmounttoPay;
		public SimpleViewHolder(View row) {
			super(row);
			check=(CheckBox)row.findViewById(R.id.bcheck);
			accountNo= (TextView)row.findViewById(R.id.accountno);
			balance =(TextView)row.findViewById(R.id.balance);
			onetimedateval =(EditText) row.findViewById(R.id.onetimedateval);
			maxAmounttoPay =(EditText) row.findViewById(R.id.maxamounttopay);
			// With focus in touch mode off, a tap does not open the keyboard and goes to the click
			// listener that opens the date picker.
			onetimedateval.setFocusableInTouchMode(false);
		}
	}

	@Override
	public SimpleViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		View itemView = null;
		try {
			itemView = LayoutInflater.from(viewGroup.getContext())
					.inflate(R.layout.onetimepayment_list_item, viewGroup, false);
		}catch (Exception e){
			e.printStackTrace();
		}
		return new SimpleViewHolder(itemView);
	}
	@Override
	public void onBindViewHolder(final SimpleViewHolder holder, final int position) {
		viewHolder=holder;
		HashMap<String, String> dataMap = oneTimePayListVals.get(position);
		Collections.addAll(oneTimePayDtList,autopaydate);
        String  mbrSep=dataMap.get("mbrsep");
		viewHolder.accountNo.setText(mbrSep);

		// The balance is shown as "$ " plus the raw value, except ".00", which becomes "$ 0.00",
		// and values holding a minus, which pass through polishedBalance; any exception falls back
		// to "$ 0.00".
		try {
			if(dataMap.get("bal") !=null && dataMap.get("bal").equals(".00")){
				viewHolder.balance.setText("$ 0.00");
			}
			else if(dataMap.get("bal") !=null && dataMap.get("bal").contains("-")){
				viewHolder.balance.setText("$ "+polishedBalance(dataMap.get("bal")));
			}
			else
			viewHolder.balance.setText("$ "+dataMap.get("bal"));

		} catch (Exception e) {
			viewHolder.balance.setText("$ 0.00");
		}

		try {
			// Dashes become slashes so the value parses as MM/dd/yyyy; a missing key throws here
			// and the field is left blank.
			String d5 = dataMap.get("otpaymentdate").replaceAll("-", "/");
			viewHolder.onetimedateval.setText(parseDateToddMMyyyy(d5));
		} catch (Exception e) {
			viewHolder.onetimedateval.setText("");
		}


		viewHolder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked){
				// Records the tick for this position. It also fires when setChecked runs later in
				// this bind, so boolArray follows those presets too.
				boolArray[position] = isChecked;
			}
		});

		viewHolder.onetimedateval.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{
				// The static fragment reaches the row only through these statics, so they are set
				// before the picker is shown; any picker still open is dismissed first so only one
				// shows.
				finalPayDate = holder.onetimedateval;
				endDate = true;
				if (picker != null) {
					picker.dismiss();
				}
				picker = new DatePickerFragment();
				picker.show(fragmgr, "datePicker");
			}
		});

		// Only the last row's amount field gets this handler: Next there calls
		// cursorMoveListener.move() and returns true to consume the action, while other actions
		// return false so default handling runs.
		if(position + 1 == oneTimePayListVals.size()){

			viewHolder.maxAmounttoPay.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
					if (actionId == EditorInfo.IME_ACTION_NEXT) {
						if(position+1==oneTimePayListVals.size()) {
							cursorMoveListener.move();
						}
						return true;
					}
					return false;
				}
			});

		}
		try {
			// The amount from "otpaymentamt" is parsed and shown through the shared formatter; a
			// missing or non-numeric value shows "0.00".
			viewHolder.maxAmounttoPay.setText(formatter.format(Double.parseDouble(dataMap.get("otpaymentamt"))));
		} catch (Exception e) {
			try {
				viewHolder.maxAmounttoPay.setText("0.00");
			} catch (Exception e1) {
				return;
			}
		}

		try {
			// Builds an amount-entry dialog whose input accepts at most two decimal places through
			// DecimalDigitsInputFilter.
			final Dialog amtPopup = new Dialog(mContext);
			amtPopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
			amtPopup.setContentView(R.layout.thresholdpopup);
			amtPopup.setCancelable(true);
			TextView btnSubmit=(TextView) amtPopup.findViewById(R.id.Btn1);
			TextView btnCancel = (TextView) amtPopup.findViewById(R.id.Btn2);
			final EditText amtVal=(EditText) amtPopup.findViewById(R.id.thresholdedit);
			amtVal.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2)});
			final AlertBoxes box=new AlertBoxes();
			btnCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					amtPopup.dismiss();
				}
			});

			btnSubmit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {


					try {
						// Commas are removed before parsing. Empty input leaves the field
						// unchanged, and a lone "." sets "0.00".
						String val=amtVal.getText().toString().replace(",","");
						if(val.length()>0){
							if(val.equals(".") && val.length()==1){
								holder.maxAmounttoPay.setText("0.00");
								return;
							}
							// Input without a decimal point is treated as cents
							if(!val.contains(".")) {
								// Example: "1250" becomes 12.5 before formatting, while "12.5" is
								// parsed as is. Parse failures are swallowed and the dialog still
								// closes.
								double td = Double.parseDouble(val);
								td = td / 100;
								holder.maxAmounttoPay.setText(formatter.format(td));
							}else
							holder.maxAmounttoPay.setText(formatter.format(Double.parseDouble(val)));
						}
					} catch (Exception e) {

					}
					amtPopup.dismiss();
				}
			});
			viewHolder.maxAmounttoPay.addTextChangedListener(new TextWatcher() {

				@Override
				public void afterTextChanged(Editable s) {
					String amtValue = holder.maxAmounttoPay.getText().toString();
					if(amtValue.isEmpty())return;
					// Truncates the typed text to 12 integer and 2 fraction digits. setText
					// re-enters this watcher, but the second pass finds the text unchanged and
					// stops; setSelection keeps the cursor at the end.
					String str = PerfectDecimal(amtValue,12,2);
					if(!str.equals(amtValue))
					{
						holder.maxAmounttoPay.setText(str);
						holder.maxAmounttoPay.setSelection(str.length());
					}

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
											  int count,int after) {}

				@Override
				public void onTextChanged(CharSequence s, int start,
										  int before, int count) {}
			});
			// Row presets by autochargecd: 3 or above unticks and disables the check, date and
			// amount and clears them. With pay type "CC", code 1 ticks the row and 0 or 2 clears
			// and unticks it. With "EC", code 2 ticks and 0 or 1 clears. A non-numeric code throws
			// and is swallowed.
			if(dataMap.get("autochargecd")!=null && Integer.parseInt(dataMap.get("autochargecd"))>=3){
				viewHolder.check.setChecked(false);
				viewHolder.check.setEnabled(false);
				viewHolder.onetimedateval.setEnabled(false);
				viewHolder.maxAmounttoPay.setEnabled(false);
				viewHolder.onetimedateval.setText("");
				viewHolder.maxAmounttoPay.setText("0.00");
			}else if(payType.equals("CC") && dataMap.get("autochargecd")!=null && (Integer.parseInt(dataMap.get("autochargecd"))==1)){
				viewHolder.check.setChecked(true);
			}else if(payType.equals("CC") && dataMap.get("autochargecd")!=null && (Integer.parseInt(dataMap.get("autochargecd"))==2 || Integer.parseInt(dataMap.get("autochargecd"))==0)){
				viewHolder.onetimedateval.setText("");
				viewHolder.maxAmounttoPay.setText("0.00");
				viewHolder.check.setChecked(false);
			}else if(payType.equals("EC") && dataMap.get("autochargecd")!=null && (Integer.parseInt(dataMap.get("autochargecd"))==1 || Integer.parseInt(dataMap.get("autochargecd"))==0)){
				viewHolder.onetimedateval.setText("");
				viewHolder.maxAmounttoPay.setText("0.00");
				viewHolder.check.setChecked(false);
			}else if(payType.equals("EC") && dataMap.get("autochargecd")!=null && (Integer.parseInt(dataMap.get("autochargecd"))==2)){
				viewHolder.check.setChecked(true);
			}
		} catch (Exception e) {

		}
	}

	@Override
	public int getItemCount() {
		return ( null == oneTimePayListVals ? 0 : oneTimePayListVals.size());
	}

	/**
	 * Moves a trailing minus to the front: "12.50-" becomes "-12.50 ", since the minus is replaced
	 * by a space and then prefixed. A value whose last character is not '-' is returned unchanged,
	 * except ".00", which becomes "0.00". An empty string throws from charAt.
	 */
	private String polishedBalance(String bal){
		String temp=bal;
		int l = bal.length();
		char c = bal.charAt(l-1);
		if(c== '-'){
			temp = bal.replace('-',' ');
			temp="-"+temp;
		}
		if(bal.equals(".00")){
			temp="0.00";
		}
		return temp;
	}

	// Truncates the input to MAX_BEFORE_POINT integer digits and MAX_DECIMAL fraction digits
	public String PerfectDecimal(String str, int MAX_BEFORE_POINT, int MAX_DECIMAL){
		// A leading '.' gets a '0', so ".5" is read as "0.5". Characters are copied until a limit
		// is passed, and then the copy so far is returned: with limits 12 and 2, "1234.567" gives
		// "1234.56". Empty input throws at charAt, so callers check for empty first.
		if(str.charAt(0) == '.') str = "0"+str;
		int max = str.length();
		String rFinal = "";
		boolean after = false;
		int i = 0, up = 0, decimal = 0; char t;
		while(i < max) {
			t = str.charAt(i);
			if(t != '.' && after == false) {
				up++;
				if(up > MAX_BEFORE_POINT) return rFinal;
			}else if(t == '.') {
				after = true;
			}else {
				decimal++;
				if(decimal > MAX_DECIMAL)
					return rFinal;
			}
			rFinal = rFinal + t;
			i++;
		}
		return rFinal;
	}

	/**
	 * Reads MM/dd/yyyy and writes MM/dd/yy, so only the year is cut to two digits; on a parse
	 * failure the stack trace is printed and null is returned.
	 */
	public static String parseDateToddMMyyyy(String time) {
		String inputPattern = "MM/dd/yyyy";
		String outputPattern = "MM/dd/yy";
		SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
		SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

		Date date = null;
		String str = null;

		try {
			date = inputFormat.parse(time);
			str = outputFormat.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * Picker dialog for the field in finalPayDate. It presets from that field's MM/dd/yy text when
	 * endDate is set, otherwise from today, and on Set validates the day.
	 */
	public static class DatePickerFragment extends DialogFragment
			implements DatePickerDialog.OnDateSetListener {

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			final Calendar c = Calendar.getInstance();
			if(endDate){
				String savedDate=finalPayDate.getText().toString();
				SimpleDateFormat inputFormat = new SimpleDateFormat("MM/dd/yy");
				Date date = null;
				if(savedDate != null && savedDate.length() > 0) {
					try {
						date = inputFormat.parse(savedDate);
						c.setTime(date);
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
			}

			// Stored in the adapter's static year, month and day fields; the month is zero-based,
			// as Calendar gives it.
			year = c.get(Calendar.YEAR);
			month = c.get(Calendar.MONTH);
			day = c.get(Calendar.DAY_OF_MONTH);
			int version = Build.VERSION.SDK_INT;
			DatePickerDialog picker;
			// On SDK 24 only, the dialog gets the Material light alert theme; other versions use
			// the default.
			if (version == 24) {
				 picker = new DatePickerDialog(getActivity(),
						android.R.style.Theme_Material_Light_Dialog_Alert,
						null, year, month, day);
			} else {
				 picker = new DatePickerDialog(getActivity(), null, year, month, day);
			}

			// The dialog is built with a null date-set listener, so onDateSet runs only through
			// the Set button listener, which reads the DatePicker stored on the next line.
			picker.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel",btn_cancel_listener);
			this.picker = picker.getDatePicker();
			picker.setButton(DatePickerDialog.BUTTON_POSITIVE, "Set",btn_set_listener);
			picker.setTitle("Set to date:");

			return picker;
		}
		protected DialogInterface.OnClickListener btn_cancel_listener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		};

		DatePicker picker;
		protected DialogInterface.OnClickListener btn_set_listener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// clearFocus commits any value still being typed into the picker before its year,
				// month and day are read.
				picker.clearFocus();
				onDateSet(picker, picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
			}
		};

		@Override
		public void onDateSet(DatePicker view, int yr, int monthOfYear,
							  int dayOfMonth) {

			final Calendar c = new GregorianCalendar();
			int year_now =	 c.get(Calendar.YEAR);
			int month_now =	 c.get(Calendar.MONTH);
			int day_now =	 c.get(Calendar.DAY_OF_MONTH);

			final Calendar c1 = Calendar.getInstance();
			// c1 is today plus getMaxOneTimePaymentDays days, the latest day allowed.
			c1.add(Calendar.DATE, appSettings.getMaxOneTimePaymentDays());

			int year_1 =	 c1.get(Calendar.YEAR);
			int month_2 =	 c1.get(Calendar.MONTH);
			int day_3 =	 c1.get(Calendar.DAY_OF_MONTH);

			if(endDate){
				// Only days strictly after today pass; today or earlier gives the future-date
				// alert. The inner test then rejects days past the limit, so with a limit of 30 a
				// day 31 days ahead alerts, while day 30 is written to the field.
				if (yr > year_now || yr == year_now && monthOfYear > month_now  || yr ==year_now && month_now < monthOfYear
						|| yr ==year_now && month_now == monthOfYear && dayOfMonth > day_now) {
					 if (yr > year_1 || yr == year_1 && monthOfYear > month_2  || yr ==year_1 && month_2 < monthOfYear
							|| yr ==year_1 && month_2 == monthOfYear && dayOfMonth > day_3) {
						alertUtil.alertUtil(getContext(),
								"Pay Date: The payment date cannot be more then "+appSettings.getMaxOneTimePaymentDays()+" days from today.");
						finalPayDate.requestFocus();

					 } else {
						 // monthOfYear is zero-based, so index 0 becomes "01". Month and day are
						 // padded to two digits, and parseDateToddMMyyyy then cuts the four-digit
						 // year to two.
						 int monthCount = monthOfYear + 1;
						 String monthDisp = "";
						 if (monthCount <= 9) {
							 monthDisp = "0" + String.valueOf(monthCount);
						 } else {
							 monthDisp = String.valueOf(monthCount);
						 }

						 String dayDisp = "";
						 if (dayOfMonth <= 9) {
							 dayDisp = "0" + String.valueOf(dayOfMonth);
						 } else {
							 dayDisp = String.valueOf(dayOfMonth);
						 }
						 String selDate = monthDisp + "/" + dayDisp + "/" + yr;
						 String endDateTrans = parseDateToddMMyyyy(selDate);

						 finalPayDate.setText(endDateTrans);
					 }
				}else {
					alertUtil.alertUtil(getContext(),
							"Pay Date: Please select future payment date.");
					finalPayDate.requestFocus();
				}
				// Cleared after every outcome, so the fragment stops acting on finalPayDate until
				// the next date tap.
				endDate = false;
			}
		}
	}

	/**
	 * Host callback run when Next is pressed in the last row's amount field.
	 */
	public interface CursorMoveListener{
		void move();
	}
}
