/*
 * Shows account ledger entries in a RecyclerView, one row per item of AccLedgerPojo, with time,
 * type, amount and balance. Payment and Bill rows are underlined in red and clickable. A click
 * writes a detail request into the shared inputData map and runs BillNPaymntServices. When a
 * non-null result comes back, its onPostExecute opens one of three popups: payment, prepaid (PPM)
 * bill or regular bill. Each popup is built as a new Dialog and filled from values that
 * UtilMethods.getTheNodeValue reads out of the result.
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
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltelor.smartapps.Data;
import com.seltelor.smartapps.MainActivity;
import com.seltelor.smartapps.R;
import com.seltelor.smartapps.pojo.AccLedgerListItem;
import com.seltelor.smartapps.pojo.AccLedgerPojo;
import com.seltelor.smartapps.pojo.AccountDtls;
import com.seltelor.smartapps.pojo.AccountMember;
import com.seltelor.smartapps.services.AccLedgerServices;
import com.seltelor.smartapps.services.PDFService;
import com.seltelor.smartapps.util.UtilMethods;

import java.util.ArrayList;
import java.util.HashMap;

public class AcctLedgerListAdapter extends RecyclerView.Adapter<AcctLedgerListAdapter.MyViewHolder> {
/**
 * This is the source of every row: getItemCount and onBindViewHolder read its ledger item list,
 * and the bill popup reads it again by the clicked position.
 */
private AccLedgerPojo ledgerPojo;
private AccountDtls accountDtls;
Context cntxt;
/**
 * These hold the most recently built payment, bill and PPM popups; each one is rebuilt from
 * scratch on every request.
 */
Dialog acctLedgerPaymentDilog=null,acctLedgerBillDilog,acctLedgerPPMBillDilog;
/**
 * This request map is shared with the caller and with every task started here. Clicks overwrite
 * its keys in place, and every popup reads its "mbrsep" entry, which the caller is expected to
 * supply.
 */
HashMap<String, Object> inputData;
private UtilMethods utils;


public class MyViewHolder extends RecyclerView.ViewHolder {
    TextView systemval, typeval, amountval,  balanceval;
  
    public MyViewHolder(View view) {
      super(view);
    	systemval = (TextView) view.findViewById(R.id.systemval);
      typeval = (TextView) view.findViewById(R.id.typeval);
      amountval = (TextView) view.findViewById(R.id.amountval);
      balanceval = (TextView) view.findViewById(R.id.balanceval);
      
      
    }
  }


public AcctLedgerListAdapter(ArrayList<HashMap<String, String>> acctLedgerList,Context context,HashMap<String, Object> inputData) {
 // Rows come from the AccLedgerPojo obtained for this context, and member data from
 // AccountDtls.getAccountDtls(); both are looked up once, here.
 ledgerPojo = AccLedgerPojo.getAccLedgerPojo(context);
 this.cntxt=context;
 this.inputData=inputData;
 accountDtls=AccountDtls.getAccountDtls();
 utils = new UtilMethods(cntxt);
}

@Override
public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
  // Inflating against the parent with attachToRoot false gives the row the RecyclerView's layout
  // params and leaves attaching the row to the RecyclerView.
  View itemView = LayoutInflater.from(parent.getContext())
      .inflate(R.layout.account_ledger_list_item, parent, false);

  return new MyViewHolder(itemView);
}

@Override
public void onBindViewHolder(final MyViewHolder holder, final int position) {
	// Any failure while binding is printed and leaves the row partly filled, possibly still
	// showing text or a listener from an earlier binding of this recycled holder.
	try {
	 final AccLedgerListItem ledgerItem =(AccLedgerListItem)ledgerPojo.getLedgerItems().get(position);
     String str_systemval = new String(ledgerItem.getSystemTime());
     // Only the part before the first dot is shown: "X.Y" displays "X", and a value with no dot is
     // shown whole.
     String []str_datearr=str_systemval.split("\\.");
     holder.systemval.setText(str_datearr[0]);
     
    
    holder.typeval.setText(ledgerItem.getTransType());
    // Only Payment and Bill get the underlined red style. Every other type is set back to black,
    // and the plain setText above removes any underline, because the holder may come from a styled
    // row.
    if(ledgerItem.getTransType().equals("Payment") || ledgerItem.getTransType().equals("Bill")){
    	
   	 SpannableString content = new SpannableString(holder.typeval.getText().toString());
   	 content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
   	 holder.typeval.setText(content);
     holder.typeval.setTextColor(Color.parseColor("#c62828"));
    }else 
     holder.typeval.setTextColor(Color.parseColor("#000000"));
    
    // A null, blank or ".00" amount is shown as "$ 0.00"; anything else is prefixed as is, so
    // "12.50" shows "$ 12.50". The balance below follows the same rule.
    if(ledgerItem.getAmount()!=null && !ledgerItem.getAmount().trim().equals("")&& !ledgerItem.getAmount().trim().equals(".00"))
     holder.amountval.setText("$ "+ledgerItem.getAmount());
    else
     holder.amountval.setText("$ " +"0.00"); 
    if(ledgerItem.getBalance() != null && !ledgerItem.getBalance().trim().equals("")&& !ledgerItem.getBalance().trim().equals(".00"))
     holder.balanceval.setText("$ "+ledgerItem.getBalance());
    else
     holder.balanceval.setText("$ " +"0.00");
    
  
    // A listener is attached to every row, so the type check inside decides whether a tap does
    // anything.
    holder.typeval.setOnClickListener(
        new View.OnClickListener() {
          public void onClick(View v) {
          	if(ledgerItem.getTransType().equals("Payment") || ledgerItem.getTransType().equals("Bill")){
             
         /* Request the ledger item details */
         inputData.put("method", "GetLedgerItemDetails");
         inputData.put("sourceSeqNo", ledgerItem.getSourceSeqNo());
         inputData.put("transType", ledgerItem.getTransType());
         // Account status and balance come from the member selected by MainActivity.pos, not from
         // the ledger item.
         inputData.put("accountStatus", ((AccountMember) accountDtls.getMemberList().get(MainActivity.pos)).getAccStatus());
         inputData.put("systemDate", ledgerItem.getSystemTime());
         inputData.put("transDate", ledgerItem.getTransDate());
         inputData.put("billType", ledgerItem.getTransDesc());
         inputData.put("accountBalance", ((AccountMember) accountDtls.getMemberList().get(MainActivity.pos)).getBalance());
         inputData.put("servtype",ledgerItem.getServType());
         BillNPaymntServices billpayReq = new BillNPaymntServices(cntxt, inputData);
          // The row's position is passed as the task's string parameter and parsed back in
          // doInBackground.
          billpayReq.execute(String.valueOf(position));
          }
          }
        });
	} catch (Exception e) {
    e.printStackTrace();
  }
}

@Override
public int getItemCount() {
	if(ledgerPojo.getLedgerItems() != null)
		return ledgerPojo.getLedgerItems().size();
	else return 0;
}

/**
 * Sends the ledger detail request through AccLedgerServices and, once the result is back, opens
 * the popup that matches the transaction type and the selected account's status.
 */
class BillNPaymntServices extends AccLedgerServices{
 String transType = "";
 int pos;
 public BillNPaymntServices(Context cntxt, HashMap<String, Object> inputData) {
	super(cntxt, inputData);
	// transType is copied at construction, so a later click that rewrites the shared map cannot
	// change which popup this task opens.
	transType = inputData.get("transType").toString();
 }
 @Override
	 protected String doInBackground(String... params) {
		 // Stores the position given to execute so onPostExecute can find the same ledger item; a
		 // non-numeric parameter throws NumberFormatException here.
		 pos = Integer.parseInt(params[0]);
		 return super.doInBackground(params);
 }
 
 @Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// Nothing is shown when result is null or editShn is set. Otherwise Payment gets the
		// payment popup, and any other type gets the PPM popup when the selected member's status
		// contains "PPM", else the regular bill popup.
		if(result!=null && !editShn){
		 if(transType.trim().equals("Payment"))
		   setDataForPmtPopupNShow(result);
		 else{
  		 if(((AccountMember) accountDtls.getMemberList().get(MainActivity.pos)).getAccStatus().contains("PPM")){
  		   setDataForPPMBillPopupNShow(result);
  		 }else 
  		  setDataForBillPopupNShow(result,pos);
		 }
		}
	}
 
 }

void setDataForPmtPopupNShow(String result){
	
  acctLedgerPaymentDilog = new Dialog(cntxt);
	acctLedgerPaymentDilog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	acctLedgerPaymentDilog.setContentView(R.layout.acctledger_paymentpopup_new);
	acctLedgerPaymentDilog.setCancelable(true);
	acctLedgerPaymentDilog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	// On devices flagged "normal" the dialog takes 95% of the screen width, otherwise 60%; on a
	// screen 1080 px wide that is 1026 px or 648 px. Both branches hide the soft keyboard.
	if(Data.Account.str_check_device.equals("normal")){
		acctLedgerPaymentDilog.getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		int width = (int)(cntxt.getResources().getDisplayMetrics().widthPixels*0.95);
	 	acctLedgerPaymentDilog.getWindow().setLayout(width, LayoutParams.WRAP_CONTENT);
	 }else{
	  acctLedgerPaymentDilog.getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		int width = (int)(cntxt.getResources().getDisplayMetrics().widthPixels*0.6);
	 	acctLedgerPaymentDilog.getWindow().setLayout(width, LayoutParams.WRAP_CONTENT);
	 }
	
	
	TextView systemval  = (TextView) acctLedgerPaymentDilog.findViewById(R.id.acctnoval);
	TextView  dateval = (TextView) acctLedgerPaymentDilog.findViewById(R.id.paymentval);
	TextView  timeval = (TextView) acctLedgerPaymentDilog.findViewById(R.id.paymenttimeval);
	TextView  amntval = (TextView) acctLedgerPaymentDilog.findViewById(R.id.amountval);
	TextView  feeval = (TextView) acctLedgerPaymentDilog.findViewById(R.id.memberval);
	TextView  depositval = (TextView) acctLedgerPaymentDilog.findViewById(R.id.depositval);
	TextView  otherdepositval = (TextView) acctLedgerPaymentDilog.findViewById(R.id.otherdepval);
	TextView  checkval = (TextView) acctLedgerPaymentDilog.findViewById(R.id.checkval);
	TextView  appval = (TextView) acctLedgerPaymentDilog.findViewById(R.id.appval);
	
	Button cancle   = ((Button) acctLedgerPaymentDilog.findViewById(R.id.cancel));
	cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				acctLedgerPaymentDilog.dismiss();
			}
		});
	
	// One outer try covers every field, so the first failure, such as a missing "mbrsep" key or a
	// title that doesn't split, leaves the later fields empty while the dialog still opens.
	try{
		// The time is the second space-separated token after the first hyphen. For "A - B C", the
		// text after "-" trims to "B C" and "C" is shown; a title with no hyphen, or only one
		// token, throws into the catch.
		timeval.setText(utils.getTheNodeValue(result, "Title").split("-")[1].trim().split(" ")[1]);
		systemval.setText(inputData.get("mbrsep").toString());
		dateval.setText(utils.getTheNodeValue(result, "PaymentDate"));
		
		amntval.setText("$ "+utils.getTheNodeValue(result, "Amount"));
		feeval.setText("$ "+utils.getTheNodeValue(result, "MemberFee"));
		// Deposit and other deposit each have their own try, so a failure there doesn't stop the
		// check number and approval code from being filled.
		try {
			String depositAmnt = utils.getTheNodeValue(result, "Deposit");
			// A value of exactly "0.00" hides its whole table row; any other value, including
			// another spelling of zero such as "0", is shown with "$ ".
			if(depositAmnt!=null && depositAmnt.equals("0.00")){
			 TableRow tablerow6  = (TableRow) acctLedgerPaymentDilog.findViewById(R.id.tablerow6);
			 tablerow6.setVisibility(View.GONE);	
			}else
			 depositval.setText("$ "+depositAmnt);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			String OtherDepositAmnt = utils.getTheNodeValue(result, "OtherDeposit");
			if(OtherDepositAmnt!=null && OtherDepositAmnt.equals("0.00")){
			 TableRow tablerow7  = (TableRow) acctLedgerPaymentDilog.findViewById(R.id.tablerow7);
			  tablerow7.setVisibility(View.GONE);
			}else	
			otherdepositval.setText("$ "+OtherDepositAmnt);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		checkval.setText(utils.getTheNodeValue(result, "CheckNbr"));
		appval.setText(utils.getTheNodeValue(result, "ApprovedCode"));
	}catch(Exception ex){
	 ex.printStackTrace();
	}
	// show() runs even when filling failed, so a dialog appears for every result that reaches this
	// method.
	acctLedgerPaymentDilog.show();
}

 /**
  * pos is the clicked row's position, used to read that row's service type and balance from
  * ledgerPojo; it must still be in range when the result arrives.
  */
 void setDataForBillPopupNShow(final String result,int pos){

	 final AccLedgerListItem ledgerItem =(AccLedgerListItem)ledgerPojo.getLedgerItems().get(pos);
     
	 acctLedgerBillDilog = new Dialog(cntxt);
	 acctLedgerBillDilog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	 acctLedgerBillDilog.setContentView(R.layout.acctledger_billpopup_new);
	 acctLedgerBillDilog.setCancelable(true);
	 acctLedgerBillDilog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	if(Data.Account.str_check_device.equals("normal")){
		acctLedgerBillDilog.getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		int width = (int)(cntxt.getResources().getDisplayMetrics().widthPixels*0.95);
	 	acctLedgerBillDilog.getWindow().setLayout(width, LayoutParams.WRAP_CONTENT);
	 }else{
	  acctLedgerBillDilog.getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		int width = (int)(cntxt.getResources().getDisplayMetrics().widthPixels*0.6);
	 	acctLedgerBillDilog.getWindow().setLayout(width, LayoutParams.WRAP_CONTENT);
	 }
	 
  TextView  systemval = (TextView) acctLedgerBillDilog.findViewById(R.id.acctnoval);
	TextView  dateval = (TextView) acctLedgerBillDilog.findViewById(R.id.billval);
	final TextView  timeval = (TextView) acctLedgerBillDilog.findViewById(R.id.billingtimeVal);
	TextView  dueval = (TextView) acctLedgerBillDilog.findViewById(R.id.dueval);
	TextView  mtreval = (TextView) acctLedgerBillDilog.findViewById(R.id.meterval);
	TextView  usageval = (TextView) acctLedgerBillDilog.findViewById(R.id.usageval);
	TextView  billtypeval = (TextView) acctLedgerBillDilog.findViewById(R.id.billtypeval);
	TextView  billval = (TextView) acctLedgerBillDilog.findViewById(R.id.balval);
	TextView  accBalval = (TextView) acctLedgerBillDilog.findViewById(R.id.accbalval);
	TextView  linkval = (TextView) acctLedgerBillDilog.findViewById(R.id.pdfLink);
	TextView  lblTotalUsage = (TextView) acctLedgerBillDilog.findViewById(R.id.lblTotalUsage);
	Button cancle   = ((Button) acctLedgerBillDilog.findViewById(R.id.cancel));
	
	SpannableString content = new SpannableString("View PDF Bill");
	content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
	linkval.setText(content);
	
	final UtilMethods utils = new UtilMethods(cntxt);
	cancle.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			acctLedgerBillDilog.dismiss();
		}
	});
	
	// Tapping the link copies BillingDate from result into the shared inputData and starts a
	// PDFService with that map.
	linkval.setOnClickListener(
			new View.OnClickListener() {
				public void onClick(View v) {
					inputData.put("BillingDate", utils.getTheNodeValue(result, "BillingDate"));
					new PDFService(cntxt, inputData).execute();
					
				 }
			});
		
	// Usage unit label: service type "01" gives GAL, "02" gives CCF, and anything else, including
	// null, empty or "00", keeps KWH.
	String lbl = "Total Usage (KWH)";
	try{
	 String serviceType=ledgerItem.getServType();
	 if(serviceType!=null && serviceType.length()>0 && !serviceType.equals("00")){
		
		if(serviceType.equals("01"))
			lbl="Total Usage (GAL)";
		else if(serviceType.equals("02"))
			lbl="Total Usage (CCF)";
	 }
	}catch(Exception ex){
	//Do Nothing..	
	}
	try{
	  	// This uses the same time extraction as the payment popup; a failure here skips every
	  	// remaining field, including the usage label.
	  	timeval.setText(utils.getTheNodeValue(result, "Title").split("-")[1].trim().split(" ")[1]);
	  	systemval.setText(inputData.get("mbrsep").toString());
	  	dateval.setText(utils.getTheNodeValue(result, "BillingDate"));
	  	dueval.setText(utils.getTheNodeValue(result, "DueDate"));
	  	mtreval.setText(utils.getTheNodeValue(result, "MeterReadDate"));
	    usageval.setText(utils.getTheNodeValue(result, "TotalUsage"));
	    billtypeval.setText(utils.getTheNodeValue(result, "BillType"));
	    // The bill amount is this ledger item's balance, while the account balance on the next
	    // line belongs to the selected member.
	    billval.setText("$ "+ledgerItem.getBalance().toString());
	    accBalval.setText("$ "+((AccountMember) accountDtls.getMemberList().get(MainActivity.pos)).getBalance());
	    lblTotalUsage.setText(lbl);
  }catch(Exception ex){
    ex.printStackTrace();
  }
	acctLedgerBillDilog.show();	
}

 /**
  * Order matters here: the dialog must exist before its views are looked up and filled, and it is
  * shown last.
  */
 void setDataForPPMBillPopupNShow(String result){
	 createPPMDialog();
	 initNSetDataForUIPPM(result);
	 acctLedgerPPMBillDilog.show();
}

/**
 * The full title goes into billingInfo without parsing, and charges get a "$" prefix with no
 * space, unlike the other popups.
 */
private void initNSetDataForUIPPM(String result) {
	TextView billingInfo  = (TextView) acctLedgerPPMBillDilog.findViewById(R.id.billinginfo);
	TextView systemval  = (TextView) acctLedgerPPMBillDilog.findViewById(R.id.acctnoval);
	TextView  dateval = (TextView) acctLedgerPPMBillDilog.findViewById(R.id.dateval);
	TextView  mtreval = (TextView) acctLedgerPPMBillDilog.findViewById(R.id.meterval);
	TextView  usageval = (TextView) acctLedgerPPMBillDilog.findViewById(R.id.usageval);
	TextView  chrgval = (TextView) acctLedgerPPMBillDilog.findViewById(R.id.chrgval);
	TextView  bseChrgval = (TextView) acctLedgerPPMBillDilog.findViewById(R.id.bseChrgval);
	TextView  misechrgval = (TextView) acctLedgerPPMBillDilog.findViewById(R.id.misechrgval);
	TextView  lcltxval = (TextView) acctLedgerPPMBillDilog.findViewById(R.id.lcltxval);
	TextView  frnchstxval = (TextView) acctLedgerPPMBillDilog.findViewById(R.id.frnchstxval);
	TextView  ppmbalval = (TextView) acctLedgerPPMBillDilog.findViewById(R.id.ppmbalval);
	
	Button cancle   = ((Button) acctLedgerPPMBillDilog.findViewById(R.id.cancel));
	
		
		cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				acctLedgerPPMBillDilog.dismiss();
			}
		});
		UtilMethods utils = new UtilMethods(cntxt);
		try{
			billingInfo.setText(utils.getTheNodeValue(result, "Title"));
	  	systemval.setText(inputData.get("mbrsep").toString());
	  	dateval.setText(utils.getTheNodeValue(result, "Date"));
	  	mtreval.setText(utils.getTheNodeValue(result, "MeterReadDate"));
	    usageval.setText(utils.getTheNodeValue(result, "TotalUsage"));
	    chrgval.setText("$"+utils.getTheNodeValue(result, "Charges"));
	    bseChrgval.setText("$"+utils.getTheNodeValue(result, "BaseCharge"));
	    misechrgval.setText("$"+utils.getTheNodeValue(result, "MiscellaneousCharge"));
	    lcltxval.setText("$"+utils.getTheNodeValue(result, "LocalTax"));
	    frnchstxval.setText("$"+utils.getTheNodeValue(result, "FranchiseTax"));
	    ppmbalval.setText("$"+utils.getTheNodeValue(result, "PPMBalance"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
    }
 
 private void createPPMDialog() {
 	acctLedgerPPMBillDilog= new Dialog(cntxt);
 	acctLedgerPPMBillDilog.requestWindowFeature(Window.FEATURE_NO_TITLE);
 	acctLedgerPPMBillDilog.setContentView(R.layout.acctledger_ppmbillpopup);
 	acctLedgerPPMBillDilog.setCancelable(true);
 	// Unlike the other popups, this one ignores touches outside it, so it closes by back or its
 	// cancel button; it also keeps the theme's window background.
 	acctLedgerPPMBillDilog.setCanceledOnTouchOutside(false);
 	if(Data.Account.str_check_device.equals("normal")){
 		acctLedgerPPMBillDilog.getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
 		int width = (int)(cntxt.getResources().getDisplayMetrics().widthPixels*0.95);
 	 	acctLedgerPPMBillDilog.getWindow().setLayout(width, LayoutParams.WRAP_CONTENT);
 	 }else{
 	  acctLedgerPPMBillDilog.getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
 		int width = (int)(cntxt.getResources().getDisplayMetrics().widthPixels*0.6);
 	 	acctLedgerPPMBillDilog.getWindow().setLayout(width, LayoutParams.WRAP_CONTENT);
 	 }
 }



} // AcctLedgerListAdapter
