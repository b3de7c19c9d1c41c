/*
 * Shows one payment arrangement and lets the user e-mail it. onCreateView reads the account number
 * (mbrsep) and list position from the fragment arguments, binds the layout's views, then fills
 * them from the PaymentArrangementsWithRulesInfo model: confirmation number, date, amount, the
 * installment list and any saved e-mail addresses. The Return button opens AccountInfo with the
 * same mbrsep and position. Send Email checks the two address fields and, if they pass, starts
 * ArrangementEmailService with the intntValues map. The view fields are bound in initReference,
 * which must run before setData and setListner read them.
 */
package com.seltelor.smartapps;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.seltelor.smartapps.actvtmangngservs.AppFragmentManager;
import com.seltelor.smartapps.pojo.InstallmentSchedulePojo;
import com.seltelor.smartapps.pojo.PaymentArrangementsWithRulesInfo;
import com.seltelor.smartapps.services.ArrangementEmailService;
import com.seltelor.smartapps.util.UtilMethods;
import com.seltelor.smartapps.util.Utils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PaymentArrangements extends AppFragmentManager {
	/**
	 * Loaded in setData; the header fields and the installment adapter both read from this one
	 * instance.
	 */
	private PaymentArrangementsWithRulesInfo payArrangementsWithRules;
	private View layout_view;
	public String viewL = null;
	public int pos;
	/**
	 * Map shared by the Return and Send Email handlers. onCreateView stores mbrsep and position in
	 * it, and a valid send adds the Email1 and Email2 keys before the map goes to
	 * ArrangementEmailService.
	 */
	private HashMap<String,Object> intntValues;
	public String mbrsep = null;
	private TextView payAcctNumVal ;
	private TextView confNumber ;
	private TextView arrngmntDate ;
	private TextView arrngmntAmount ;
	private LinearLayout email_lay ;
	private TextView sendEmail;
	private TextView okay;
	private EditText email1Val ;
	private EditText email2Val;
	private ListView paymentArrangementsListView ;
	/**
	 * Used for both the header amount and every installment amount, so it must be set before
	 * setData runs.
	 */
	DecimalFormat formatter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// With no arguments, mbrsep stays null and pos stays 0, and those defaults are still
		// copied into intntValues below.
		Bundle arguments = getArguments();
		if (arguments != null) {
			this.mbrsep = arguments.getString("mbrsep");
			this.pos = arguments.getInt("position");
		}
		try {
			intntValues=new HashMap<String, Object>();
			intntValues.put("mbrsep",mbrsep);
			intntValues.put("position",pos);
		}catch (Exception e){}
		// The formatter is fetched before setData, which formats the arrangement amount with it.
		formatter = UtilMethods.getFormatter();
		layout_view = inflater.inflate(R.layout.payment_arrangement, container, false);
		// Order matters: initReference binds the view fields from layout_view, and setData and
		// setListner then use them.
		initReference();
		setData();
		setListner();
		enableBottomMenu(layout_view,getActivity());
		MainActivity.setHeaderTitle(getContext(),24);
		return layout_view;
	}

	private void initReference()
	{
		payAcctNumVal = (TextView) layout_view.findViewById(R.id.payAcctNumVal);
		confNumber = (TextView) layout_view.findViewById(R.id.confNumberVal);
		arrngmntDate = (TextView) layout_view.findViewById(R.id.arrngmntDateVal);
		arrngmntAmount = (TextView) layout_view.findViewById(R.id.arrngmntAmountVal);
		email_lay = (LinearLayout) layout_view.findViewById(R.id.email_lay);
		email1Val= (EditText) layout_view.findViewById(R.id.email1Val);
		email2Val= (EditText) layout_view.findViewById(R.id.email2Val);
		sendEmail = (TextView) layout_view.findViewById(R.id.btn_sticky_submit);
		sendEmail.setText(R.string.sendEmail);
		okay = (TextView) layout_view.findViewById(R.id.btn_sticky_cancel);
		okay.setText(R.string.returnBtn);
		paymentArrangementsListView = (ListView) layout_view.findViewById(R.id.paymentArrangementsList);
	}

	/**
	 * The adapter is attached right after the model loads and reads the installments from it when
	 * rows are requested. The header fields are then filled, and null values are skipped so the
	 * layout's own text stays.
	 */
	private void setData(){

		payArrangementsWithRules = PaymentArrangementsWithRulesInfo.getPayArrangementsPojo(this.getActivity());
		paymentArrangementsListView.setAdapter(new PaymentArrangementDtlsListAdapter());

		payAcctNumVal.setText(mbrsep);
		if(payArrangementsWithRules.getConfirmationNumber()!=null)
			confNumber.setText(payArrangementsWithRules.getConfirmationNumber()+"");
		// getFormatedDate returns "" when parsing fails, including when the date is null. Only a
		// null or empty raw date falls back to today's date. A non-empty date that fails to parse
		// leaves the field blank.
		arrngmntDate.setText(getFormatedDate(payArrangementsWithRules.getArrangementDate()));
		if(payArrangementsWithRules.getArrangementDate()==null || payArrangementsWithRules.getArrangementDate().length()==0)
			arrngmntDate.setText(getFormatedDateNow());
		// The header amount gets a "$ " prefix. The installment rows show the formatted number
		// without it.
		arrngmntAmount.setText("$ "+formatter.format(payArrangementsWithRules.getArrangementAmount()));
		if(payArrangementsWithRules.getEmail1()!=null)
			email1Val.setText(payArrangementsWithRules.getEmail1());
		if(payArrangementsWithRules.getEmail2()!=null)
			email2Val.setText(payArrangementsWithRules.getEmail2());
	}

	private void setListner(){
		okay.setOnClickListener(okayListener);
		sendEmail.setOnClickListener(sendEmailListener);
	}

	/**
	 * Returns to the account screen. It builds a fresh AccountInfo with mbrsep and position read
	 * back from intntValues and attaches those arguments before MainActivity.arrangeMenu2() runs.
	 */
	private View.OnClickListener okayListener = new View.OnClickListener() {
		public void onClick(View view) {
			MainActivity.fragment=new AccountInfo();
			Bundle bundle = new Bundle();
			bundle.putString("mbrsep", PaymentArrangements.this.intntValues.get("mbrsep").toString());
			// The cast holds because onCreateView stored pos in the map as an autoboxed Integer.
			bundle.putInt("position", (Integer) PaymentArrangements.this.intntValues.get("position"));
			MainActivity.fragment.setArguments(bundle);
			MainActivity.arrangeMenu2();
		}
	};

	private View.OnClickListener sendEmailListener = new View.OnClickListener() {
		public void onClick(View view) {
			boolean valid=true;
			String email1Str = email1Val.getText().toString().trim();
			String email2Str = email2Val.getText().toString().trim();
			Pattern pattern = Pattern.compile("^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,10}$", Pattern.CASE_INSENSITIVE);
			Matcher match1 = pattern.matcher(email1Str);
			Matcher match2 = pattern.matcher(email2Str);
			boolean email1Validation = match1.matches();
			boolean email2Validation = match2.matches();

			// If both fields are empty, the error goes to address 1. If both are filled, address 1
			// is checked first and only the first failure is shown. If one is filled, only that
			// one is checked, so leaving the other blank is allowed.
			if(email1Str.length()<=0 && email2Str.length()<=0){
				alertMessageValidations("E-mail Address1: The required field is empty.");
				email1Val.requestFocus();
				valid=false;
			}else if(email1Str.length()>0 && email2Str.length()>0){

				if((email1Str.length()>0) && (!email1Validation)){
					alertMessageValidations("E-mail Address1: Invalid e-mail address format.");
					email1Val.requestFocus();
					valid=false;
				}else if((email2Str.length()>0) && (!email2Validation)){
					alertMessageValidations("E-mail Address2: Invalid e-mail address format.");
					email2Val.requestFocus();
					valid=false;
				}

			}else if(email1Str.length()>0){
				if((email1Str.length()>0) && (!email1Validation)){
					alertMessageValidations("E-mail Address1: Invalid e-mail address format.");
					email1Val.requestFocus();
					valid=false;
				}
			}else if(email2Str.length()>0){
				if((email2Str.length()>0) && (!email2Validation)){
					alertMessageValidations("E-mail Address2: Invalid e-mail address format.");
					email2Val.requestFocus();
					valid=false;
				}
			}
			// Both strings are stored, even when one is empty. Each tap overwrites the same keys
			// in the shared map before a new service instance is started.
			if(valid)
			{
				intntValues.put("Email1",email1Str);
				intntValues.put("Email2",email2Str);
				new ArrangementEmailService(getActivity(),intntValues).execute();
			}
		}
	};


	/**
	 * Shows one row per installment. getCount reads the model's installment list size. getView
	 * inflates a new row on every call rather than reusing contentView.
	 */
	public class PaymentArrangementDtlsListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return payArrangementsWithRules.getInstallments().size();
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
		public View getView(int position, View contentView, ViewGroup parent) {

			LayoutInflater inflater = (LayoutInflater) getActivity().getApplicationContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View row = inflater.inflate(R.layout.payment_arrangemnt_list, parent, false);
			ViewHolder holder = new ViewHolder();
			holder.dueDateValue = (TextView) row.findViewById(R.id.dueDateValue);
			holder.amountDueValue = (TextView) row.findViewById(R.id.amountDueValue);
			// The due date goes through getFormatedDate, so an unparsable date shows as an empty
			// string.
			InstallmentSchedulePojo installmentSchedulePojo=(InstallmentSchedulePojo) payArrangementsWithRules.getInstallments().get(position);
			holder.dueDateValue.setText(getFormatedDate(installmentSchedulePojo.getDate()));
			holder.amountDueValue.setText(formatter.format(installmentSchedulePojo.getAmount()));
			return row;
		}
	}
	static class ViewHolder {
		TextView dueDateValue;
		TextView amountDueValue;
	}
	private boolean emailValidation(String email){
		Pattern pattern = Pattern.compile("^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,10}$", Pattern.CASE_INSENSITIVE);
		Matcher match1 = pattern.matcher(email);
		boolean email1Validation1 = match1.matches();
		return false;
	}

	/**
	 * Shows a modal dialog titled with the application name. setCancelable(false) means back or an
	 * outside touch won't close it. Only OK closes it, and the empty handler is enough because
	 * AlertDialog buttons dismiss the dialog themselves.
	 */
	private void alertMessageValidations(String message){
		AlertDialog.Builder builder;
		builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(Utils.getApplicationName(getActivity()));
		builder.setCancelable(false);
		builder.setMessage(message);
		builder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

			}
		});

		builder.show();
	}

	/**
	 * Turns a timestamp of the form yyyy-MM-dd'T'kk:mm:ss, optionally followed by "+" and an
	 * offset, into MM/dd/yyyy. Everything from the first "+" on is dropped before parsing, and
	 * parsing uses the English locale. Any exception, including a null input, is printed and
	 * yields "".
	 */
	private String getFormatedDate(String dueDate){
		String updatedFormat = "";
		SimpleDateFormat mothDayFormat = null;
		Date ChkSubDate = null;
		try {
			mothDayFormat  = new SimpleDateFormat("MM/dd/yyyy");
			ChkSubDate =  new SimpleDateFormat("yyyy-MM-dd'T'kk:mm:ss",  Locale.ENGLISH).parse(dueDate.trim().split("\\+")[0].trim());
			updatedFormat = mothDayFormat.format(ChkSubDate);
		}catch (Exception ex){
			ex.printStackTrace();
		}
		return updatedFormat;
	}


	/**
	 * Formats the current device date and time as MM/dd/yyyy in the default locale and time zone.
	 * It is used when the arrangement carries no date.
	 */
	private String getFormatedDateNow(){
		String updatedFormat = "";
		SimpleDateFormat mothDayFormat = null;
		Date ChkSubDate = null;
		try {
			mothDayFormat  = new SimpleDateFormat("MM/dd/yyyy");
			ChkSubDate =  new Date();
			updatedFormat = mothDayFormat.format(ChkSubDate);
		}catch (Exception ex){
			ex.printStackTrace();
		}
		return updatedFormat;
	}

}
