/*
 * Runs one account-ledger SOAP call on a background thread while a non-cancelable progress dialog
 * is shown, then reacts on the UI thread. The input map's "method" entry picks the request.
 * "GetLedgerDetails" sends a member number and two month-year dates, and parses the XML reply into
 * ledger items stored in AccLedgerPojo. Any other method sends one AccountLedgerInfo built from
 * transaction fields. The reply is kept in the static strRes, and failures travel to onPostExecute
 * through comErr and errMsg. onPostExecute shows an alert, or, after a plain ledger fetch, opens
 * the ledger screen.
 */
package com.seltelor.smartapps.services;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.seltelor.smartapps.AccountLedger;
import com.seltelor.smartapps.Data;
import com.seltelor.smartapps.MainActivity;
import com.seltelor.smartapps.R;
import com.seltelor.smartapps.network.ServiceConnection;
import com.seltelor.smartapps.params.AccountLedgerInfo;
import com.seltelor.smartapps.pojo.AccLedgerListItem;
import com.seltelor.smartapps.pojo.AccLedgerPojo;
import com.seltelor.smartapps.pojo.AccountDtls;
import com.seltelor.smartapps.pojo.AccountMember;
import com.seltelor.smartapps.pojo.AppSharedPreferences;
import com.seltelor.smartapps.util.AlertBoxes;
import com.seltelor.smartapps.util.UtilMethods;
import com.seltelor.smartapps.xlarge.Account_Ledger_xlarge;

import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.custom.ksoap2.serialization.PropertyInfo;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class AccLedgerServices extends AsyncTask<String, String, String>{

	ServiceConnection client;
	Context cntxt;
	private AppSharedPreferences sharedPreferences;
    private AccountDtls accountDtls;
	HashMap<String,Object> inputData;
	ProgressDialog dialog;
	AccLedgerPojo ledgerPojo;
	/**
	 * Static, so onPostExecute reads the name set by whichever task last ran doInBackground.
	 */
	public static String serviceName;
	/**
	 * onPostExecute inspects this static field rather than its result parameter.
	 */
	public static String strRes;// for response
	/**
	 * Set true only by the catch in doInBackground; it makes onPostExecute show errMsg.
	 */
	boolean comErr;//for checking error message
	/**
	 * Becomes true whenever onPostExecute shows an alert.
	 */
	public boolean editShn = false;
	String errMsg="Communication failure with Server.";
	/**
	 * When true, a successful ledger fetch still stores its items but opens no screen.
	 */
	boolean withDate = false;
	
	
	public  AccLedgerServices(Context con, HashMap<String,Object> inputD){
		inputData=inputD;
		this.comErr=false;
		this.cntxt=con;
		this.dialog = new ProgressDialog(this.cntxt);
		inputData=inputD;	
		// A missing "withDate" key unboxes null and a non-Boolean value fails the cast; both land
		// in the catch and leave withDate false.
		try{
		    withDate = (boolean) inputData.get("withDate");
		}catch (Exception e) {
			withDate = false;
		}
		editShn = false;
		this.accountDtls = AccountDtls.getAccountDtls();
        this.sharedPreferences = AppSharedPreferences.getSharedPreferences(con);
		
}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		this.dialog.setTitle("Account Ledger");
		this.dialog.setMessage("Please wait...");
		// Not cancelable, so the user stays on this screen until onPostExecute dismisses the
		// dialog.
		this.dialog.setCancelable(false);
		this.dialog.setCanceledOnTouchOutside(false);
		this.dialog.show();
		
	}
	
	@Override
	protected String doInBackground(String... params) {
		
		try
		{
			// A missing "method" key throws here and is handled by the outer catch as a
			// communication failure.
			serviceName=inputData.get("method").toString();
			client=new ServiceConnection(cntxt,sharedPreferences.getHost(),serviceName,"http://tempuri.org/"+serviceName);
			if(serviceName.equals("GetLedgerDetails"))
			{
				// The instance is fetched again after clearing, so ledgerPojo refers to whatever
				// getAccLedgerPojo returns once the old data is gone.
				ledgerPojo=AccLedgerPojo.getAccLedgerPojo(cntxt);
				ledgerPojo.clearLedgerData();
				ledgerPojo=AccLedgerPojo.getAccLedgerPojo(cntxt);
				Calendar cal=Calendar.getInstance();
				String s=inputData.get("billMonthYear").toString().trim();
				// The input is "MM/yy" or "MM/yyyy", so after the "01/" prefix dateSplit holds 01,
				// the month and the year. The Date below therefore has month 0 and the input month
				// as its day: "03/24" gives day 3 of month 0. The "yyyy-dd-MM" pattern then prints
				// "2024-03-01".
				s="01"+"/"+s;
				String[] dateSplit=s.split("/");
				Date startDate;
				// A two-digit year gets the current year's first two digits in front, so "24"
				// becomes 2024 in this century.
				if(!(dateSplit[2].length()>2)){
				startDate = new Date(Integer.parseInt((cal.get(Calendar.YEAR)+"").substring(0, 2)+dateSplit[2].trim())-1900, Integer.parseInt(dateSplit[0].trim())-1, Integer.parseInt(dateSplit[1].trim()));
				}else{
				startDate = new Date(Integer.parseInt(dateSplit[2].trim())-1900, Integer.parseInt(dateSplit[0].trim())-1, Integer.parseInt(dateSplit[1].trim()));	
				}
				cal=Calendar.getInstance();
				// "hh" is the 12-hour field, so these midnight Dates print as T12:00:00.
				SimpleDateFormat df = new SimpleDateFormat("yyyy-dd-MM'T'hh:mm:ss");
				
				
				// The end month is built the same way as the start month.
				String e=inputData.get("toMonthYear").toString().trim();
				e="01"+"/"+e;
				String[] dateSplitEndDate=e.split("/");
				Date endDate;
				if(!(dateSplitEndDate[2].length()>2)){
				endDate = new Date(Integer.parseInt((cal.get(Calendar.YEAR)+"").substring(0, 2)+dateSplitEndDate[2].trim())-1900, Integer.parseInt(dateSplitEndDate[0].trim())-1, Integer.parseInt(dateSplitEndDate[1].trim()));
				}else{
				endDate = new Date(Integer.parseInt(dateSplitEndDate[2].trim())-1900, Integer.parseInt(dateSplitEndDate[0].trim())-1, Integer.parseInt(dateSplitEndDate[1].trim()));	
				}
				
				ArrayList<PropertyInfo> pinfo=new ArrayList<PropertyInfo>();
				
				PropertyInfo Property[]=new PropertyInfo[3];
				Property[0] = new PropertyInfo();
				Property[0].setName("memberSep");//paramter name
				
				// The member number is sent with its dashes removed and typed as an integer.
				Property[0].setValue(inputData.get("mbrsep").toString().replace("-", ""));//paramter value
				Property[0].setType(PropertyInfo.INTEGER_CLASS);//paramter type
				pinfo.add(Property[0]);
			
			Property[1] = new PropertyInfo();
			Property[1].setName("billMonthYear");//paramter name
			Property[1].setValue(df.format(startDate));//paramter value 
			Property[1].setType(PropertyInfo.OBJECT_CLASS);//paramter type
			pinfo.add(Property[1]); 
			
			     Property[2] = new PropertyInfo();
			     Property[2].setName("toMonthYear");//paramter name
			     Property[2].setValue( df.format(endDate));//paramter value 
			     Property[2].setType(PropertyInfo.OBJECT_CLASS);//paramter type
			     pinfo.add(Property[2]);
					
				client.executeComplexRequest(pinfo,"Date", new Date().getClass());
					
				
			}
			else
			{
				
				// Here transDate is "MM/dd/yy" or "MM/dd/yyyy", so the split holds month, day and
				// year in that order, and the normal yyyy-MM-dd pattern applies.
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'hh:mm:ss");
				Calendar cal=Calendar.getInstance();
				String s=inputData.get("transDate").toString().trim();
				Date transDate;
				String[] dateSplit=s.split("/");
				if(!(dateSplit[2].length()>2)){
				transDate = new Date(Integer.parseInt((cal.get(Calendar.YEAR)+"").substring(0, 2)+dateSplit[2].trim())-1900, Integer.parseInt(dateSplit[0].trim())-1, Integer.parseInt(dateSplit[1].trim()));
				}else{
				transDate = new Date(Integer.parseInt(dateSplit[2].trim())-1900, Integer.parseInt(dateSplit[0].trim())-1, Integer.parseInt(dateSplit[1].trim()));
				}
				String billTyp="";
				// billType is optional; a missing key throws NullPointerException on toString and
				// falls back to an empty string.
				try{
				billTyp=inputData.get("billType").toString();
				}catch (NullPointerException e) {
					billTyp="";
				}
				SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                Date sysDate;
                // Any fraction after the first '.' is dropped before parsing. A value that does
                // not match the pattern throws ParseException, which the outer catch reports as a
                // communication failure.
                String s1=inputData.get("systemDate").toString().trim().split("\\.")[0].trim();
                sysDate = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.ENGLISH).parse(s1);
                
				
                // Indexes 0 to 6 fill the request fields in a fixed order: bill type, transaction
                // date, account status, system date, transaction type, source sequence number and
                // member number.
                AccountLedgerInfo info=new AccountLedgerInfo();
				info.setProperty(0,billTyp);
				info.setProperty(1, df.format(transDate));
				info.setProperty(2, inputData.get("accountStatus").toString());
				info.setProperty(3, df1.format(sysDate));
				info.setProperty(4, inputData.get("transType").toString());
				info.setProperty(5, inputData.get("sourceSeqNo").toString());
			    info.setProperty(6, inputData.get("mbrsep").toString().replace("-", ""));
				
				ArrayList<PropertyInfo> pinfo=new ArrayList<PropertyInfo>();
				
				PropertyInfo Property[]=new PropertyInfo[1];
				Property[0] = new PropertyInfo();
				Property[0].setName("accountLedgerInfo");//paramter name
				Property[0].setValue(info);//paramter value
				Property[0].setType(info.getClass());
				pinfo.add(Property[0]);
				
				
				client.executeComplexRequest(pinfo,"AccountLedgerInfo", new AccountLedgerInfo().getClass());
			}
			
			strRes=client.getResponse();
			// If the client reports an error, the raw reply is returned without being parsed.
			if(comErr || client.getErrorStatus())
				return strRes;
			strRes=client.getResponse();
			
			if(serviceName.equals("GetLedgerDetails"))
			{
					// Error and edit replies are passed through as-is; onPostExecute turns them
					// into an alert.
					if(strRes.contains("<error>") || strRes.contains("<edit>")){
						
						return strRes;
					}else{
				        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				        // Reject DOCTYPE declarations where the parser supports it
				        try{
				        	factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
				        }catch (ParserConfigurationException pce) {
				        	// feature not supported by this parser
				        }
				        factory.setExpandEntityReferences(false);
						
						/** Create a new instance of a document builder */
						DocumentBuilder builder = factory.newDocumentBuilder();
						
						/** Load the input XML document, parse it and return an instance of the
						 * Document class.*/
						InputSource is = new InputSource();
					    is.setCharacterStream(new StringReader(strRes));

						Document doc = builder.parse(is);
						
						doc.getDocumentElement().normalize();
						
						// Each "listitem" element anywhere in the reply becomes one row, in
						// document order.
						NodeList itemList = doc.getElementsByTagName("listitem");
						int length=itemList.getLength();
						ArrayList<AccLedgerListItem> items=new ArrayList<AccLedgerListItem>(length);
						
						for (int i = 0; i < itemList.getLength(); i++) {

							Node itemNode = itemList.item(i);
							if (itemNode.getNodeType() == Node.ELEMENT_NODE) {

								Element ledgerElement = (Element) itemNode;
								AccLedgerListItem item = new AccLedgerListItem();
								
						 // Each field has its own catch, so a missing tag blanks only that field
						 // and the row is still kept.
						 try{ 
						     item.setSourceSeqNo(getNodeValue(ledgerElement,"source_seq_no"));				
						 } catch (Exception e) { 
				      	    item.setSourceSeqNo("");
				          }
				         try{ 
						     item.setSystemTime(getNodeValue(ledgerElement,"systemtime"));				
						 } catch (Exception e) {
				      	    item.setSystemTime("");
				          }
				         try{ 
						     item.setTransDate(getNodeValue(ledgerElement,"transdate"));				
						 } catch (Exception e) { 
				      	    item.setTransDate("");
				          }
				         try{ 
						     item.setTransType(getNodeValue(ledgerElement,"transtype"));				
						 } catch (Exception e) { 
				      	    item.setTransType("");
				          }
				        try{ 
						     item.setServType(getNodeValue(ledgerElement,"servtype"));				
						 } catch (Exception e) { 
				      	    item.setServType("");
				          }
				       try{ 
						     item.setTransDesc(getNodeValue(ledgerElement,"transdesc"));				
						 } catch (Exception e) { 
				      	    item.setTransDesc("");
				          }
				     try{ 
						     item.setAmount(getNodeValue(ledgerElement,"amount"));				
						 } catch (Exception e) {
				      	    item.setAmount("");
				          }
				      try{ 
						     item.setBalance(getNodeValue(ledgerElement,"balance"));				
						 } catch (Exception e) {
				      	    item.setBalance("");
				          }
				          
				          
				          
				        		items.add(item);
							}
						}

						// The stored items are replaced only after the whole reply has parsed.
						ledgerPojo.setLedgerItems(items);	
							
						 
						
					}
			}
			
		}
		catch (Exception e) {
			// Network, date, XML and missing-key failures all end here: the same generic message
			// is shown, and strRes keeps whatever it held.
			e.printStackTrace();
			this.comErr=true;
			this.errMsg="Communication failure with Server. Please try later.";
		}
		return strRes;
	}
	
	/**
	 * Reads the first child of the first descendant with the given tag and trims it. An empty
	 * element gives null. A missing tag, or a first child with no node value, throws
	 * NullPointerException, which the callers catch.
	 */
	private String getNodeValue(Element elem,String str) throws NullPointerException
	{
		Element ele=(Element)elem.getElementsByTagName(str).item(0);
		
		NodeList items=ele.getChildNodes(); 
		String result=null;
		if (items.getLength() > 0) {
			result=items.item(0).getNodeValue().trim();
		}
		return result;
	}	

	
	/**
	 * Reply markers are checked before comErr, so a server error or edit message wins over the
	 * generic failure text.
	 */
	@Override
	protected void onPostExecute(String result) {
		
		AlertBoxes box=new AlertBoxes();
		if(this.dialog.isShowing())
	        this.dialog.dismiss();
		// A null reply gets the plain errMsg alert.
		if(strRes!=null)	
		{   
			if(strRes.contains("<error>") || AccLedgerServices.strRes.contains("<edit>")){
				UtilMethods methods=new UtilMethods(cntxt);
				
				box.alertUtil(cntxt,methods.handleEditMsgs(AccLedgerServices.strRes));
				this.editShn = true;
			}
			
			else
			{
				
				if(this.comErr)
				{
					box.alertUtil(cntxt,errMsg);
					this.editShn = true;
				}
				else
				{
					// Only a successful "GetLedgerDetails" without withDate leads anywhere; other
					// methods finish silently on success.
					if(serviceName.equals("GetLedgerDetails") && !withDate)
					{
						
							// Extra-large screens open a separate activity and pass position as an
							// int.
							if(Data.Account.xlargeScreen){
								Intent intent = new Intent(cntxt,Account_Ledger_xlarge.class);
								intent.putExtra("mbrsep",inputData.get("mbrsep").toString());
								intent.putExtra("position", Integer.parseInt(inputData.get("position").toString()));
								intent.putExtra("strtMnth", inputData.get("billMonthYear").toString());
								intent.putExtra("endMnth", inputData.get("toMonthYear").toString());
								cntxt.startActivity(intent);
							}else{
								// Otherwise the ledger fragment replaces the main content, with
								// position passed as a string. This cast needs cntxt to be a
								// FragmentActivity.
								if(!MainActivity.accLedgerFlag){
								
								Bundle bundle=new Bundle();
								bundle.putString("mbrsep",inputData.get("mbrsep").toString());
								bundle.putString("position", inputData.get("position").toString());
								bundle.putString("strtMnth", inputData.get("billMonthYear").toString());
								bundle.putString("endMnth", inputData.get("toMonthYear").toString());
								MainActivity.fragment=new AccountLedger();
								MainActivity.fragment.setArguments(bundle);
								
								FragmentTransaction ft = ((FragmentActivity)cntxt).getSupportFragmentManager().beginTransaction();
								ft.replace(R.id.activity_main_content_fragment, MainActivity.fragment);
								ft.commit();
								}else{
								// When accLedgerFlag is set, MainActivity is started again with
								// the month range instead.
								Intent intent = new Intent(cntxt,MainActivity.class);
								intent.putExtra("strtMnth", inputData.get("billMonthYear").toString());
								intent.putExtra("endMnth", inputData.get("toMonthYear").toString());
								launchQuickLinkActivity(intent);
							}
							}
							
						
					}
				}
			}	
		}
		else
		 box.alertUtil(cntxt,errMsg);
	}
	
	
	/**
	 * Copies the chosen position into Data.Account, accountDtls and MainActivity. It then takes
	 * the member number from the member list at that index, not from the input map, so position
	 * must index that list.
	 */
	private void launchQuickLinkActivity(Intent intent) {
		int position = Integer.parseInt(inputData.get("position").toString());
		Data.Account.position = position;
		
		this.accountDtls.setPosition(position);
		
		MainActivity.pos = position;
		MainActivity.mbrsep = ((AccountMember)accountDtls.getMemberList().get(position)).getMemberSep();
		Data.Account.membersep = ((AccountMember)accountDtls.getMemberList().get(position)).getMemberSep();
		intent.putExtra("mbrsep", ((AccountMember)accountDtls.getMemberList().get(position)).getMemberSep());
		intent.putExtra("position", position);
		cntxt.startActivity(intent);
	}
}
