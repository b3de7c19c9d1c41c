/*
 * Runs a bill-estimate request in the background and then shows either an error alert or the
 * estimate screen. The constructor takes a map of meter-reading values. The worker thread turns
 * those values into one EstimateBillInfo object and sends it as a complex request. It then sorts
 * the raw reply into an error message or a success. The comErr and errMsg fields and the static
 * strRes carry that outcome to onPostExecute, which routes the reply to a full activity on
 * extra-large screens and to a fragment otherwise.
 */
package com.seltelor.smartapps.services;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.seltelor.smartapps.Data;
import com.seltelor.smartapps.EstimateBillDtls;
import com.seltelor.smartapps.MainActivity;
import com.seltelor.smartapps.R;
import com.seltelor.smartapps.network.ServiceConnection;
import com.seltelor.smartapps.params.EstimateBillInfo;
import com.seltelor.smartapps.pojo.AppSharedPreferences;
import com.seltelor.smartapps.util.AlertBoxes;
import com.seltelor.smartapps.util.UtilMethods;
import com.seltelor.smartapps.xlarge.EstimateBillDtls_xlarge;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.custom.ksoap2.serialization.PropertyInfo;

public class EstimateBillService extends AsyncTask<Integer , Integer, Integer>
{
	/**
	 * Created in the constructor, shown by onPreExecute and dismissed by onPostExecute before any
	 * alert or navigation.
	 */
	ProgressDialog dialog;
	private AppSharedPreferences sharedPreferences;
	/**
	 * Default message; doInBackground replaces it with the generic or server-supplied text, and
	 * onPostExecute displays it only when comErr is set.
	 */
	String errMsg = "Communication failure with Server.";
	HashMap<String, Object> inputData;
	boolean comErr;
    Context cntxt;
    ServiceConnection client;
    int pos, buttonlength;
    String mbrsep, readType;
    /**
     * Static, so it holds the latest reply of any instance; onPostExecute reads this field rather
     * than the task result, which is always null.
     */
    public static String strRes;
	@Override
	protected void onPreExecute() 
	{
		dialog.setTitle("Estimate a Bill");
        dialog.setMessage("Please wait...");
        dialog.show();
	}
	
	/**
	 * The map must hold mtrRdngDt, mtrRdng, demandacct, mbrsep, position and srvcAddrs, because
	 * toString on a missing key throws; meterReadStatus and readType pass through String.valueOf
	 * and become "null" instead.
	 */
	public EstimateBillService(Context cntxt,HashMap<String, Object> params) 
	{
		this.inputData = params;
		this.comErr = false;
		this.cntxt = cntxt;
		dialog = new ProgressDialog(this.cntxt);
		this.inputData = params;
		this.sharedPreferences = AppSharedPreferences.getSharedPreferences(cntxt);
	}
    
	@Override
	protected Integer doInBackground(Integer... arg0) 
	{
		try 
        {
			this.client = new ServiceConnection(this.cntxt, sharedPreferences.getHost(), "EstimateABill", "http://tempuri.org/EstimateABill");
			Calendar calender = Calendar.getInstance();
		    // The date is read as month/day/year split on slashes; a value with fewer than three
		    // parts throws at str[2] and lands in the catch below as a communication failure.
		    String inputDate = inputData.get("mtrRdngDt").toString();
		    String[] str = inputDate.split("/");
		    int year;
		    if (str[2].length() > 2) 
		    {
		        year = Integer.parseInt(str[2]);
		    } else 
		    {
		        // Two-digit year: prefix with the current century
		        String currentYear = calender.get(Calendar.YEAR) + "";
		        // Example: with a current year of 2025 and input "3/15/24", the first two digits
		        // "20" plus "24" give 2024.
		        currentYear = currentYear.substring(0, 2) + str[2];
		        year = Integer.parseInt(currentYear);
		    }
		    // The legacy Date constructor takes the year minus 1900 and a zero-based month, so
		    // 3/15/2024 becomes Date(124, 2, 15).
		    Date d1 = new Date((year - 1900), (Integer.parseInt(str[0]) - 1),Integer.parseInt(str[1]));
		    SimpleDateFormat oldformatter = new SimpleDateFormat("yyyy-MM-dd'T'hh:mm:ss");
		    EstimateBillInfo estimateInfo = new EstimateBillInfo();
		    
		    // Slots 0 to 5 are filled in this fixed order: status, read type, formatted date,
		    // reading, demand account and member separator. EstimateBillInfo's indexing decides
		    // what each slot means in the request.
		    estimateInfo.setProperty(0, String.valueOf(this.inputData.get("meterReadStatus")));
		    estimateInfo.setProperty(1, String.valueOf(this.inputData.get("readType")));
		    estimateInfo.setProperty(2, oldformatter.format(d1));
		    estimateInfo.setProperty(3, inputData.get("mtrRdng").toString());
		    estimateInfo.setProperty(4, inputData.get("demandacct").toString());
		    // Hyphens are stripped from the member separator, so "123-45" is sent as "12345".
		    estimateInfo.setProperty(5, "" + inputData.get("mbrsep").toString().replace("-", ""));
		    
		    
		    // The whole object goes out as a single parameter named estimateBillInfo, typed as
		    // EstimateBillInfo so the request can serialize it.
		    ArrayList<PropertyInfo> properties = new ArrayList<PropertyInfo>();
		    PropertyInfo info = new PropertyInfo();
		    info.setName("estimateBillInfo");
		    info.setValue(estimateInfo);
		    info.setType((EstimateBillInfo.class));
		    
		    properties.add(info);
		    this.client.executeComplexRequest(properties, "EstimateBillInfo", (new EstimateBillInfo().getClass()));
        } 
        catch (Exception e)
        {
        	// Any failure above, including a malformed date, ends here, possibly before client was
        	// assigned. That is why comErr is tested before client in the next check.
        	this.comErr = true;
            errMsg = "Communication failure with Server. Please try later.";
        }
		// Short-circuit order matters: if comErr is set, client may be null and getErrorStatus is
		// never called.
		if (!this.comErr && !this.client.getErrorStatus())
    	{
			strRes = this.client.getResponse();
			UtilMethods util = new UtilMethods(cntxt);
			// A plain substring test on the raw reply; an error tag anywhere in the text selects
			// this branch.
			if (strRes.contains("<error>")) 
            {
                try 
                {
                    errMsg = util.getTheNodeValue(strRes, "error");
                    this.comErr = true;
                }
                catch (Exception e) 
                {
                    this.comErr = true;
                    errMsg = "Communication failure with Server. Please try later.";
                }
            } 
            else if (strRes.contains("<edit>")) 
            {
                // The edit branch tries the edit, message, fullMessage and data nodes in turn; the
                // first one that reads without throwing supplies errMsg.
                try 
                {
                    errMsg = util.getTheNodeValue(strRes, "edit");
                    this.comErr = true;
                }
                catch (Exception e1) 
                {
                    try 
                    {
                        errMsg = util.getTheNodeValue(strRes, "message");
                        this.comErr = true;
                    } 
                    catch (Exception e2) 
                    {
                        try 
                        {
                            errMsg = util.getTheNodeValue(strRes, "fullMessage");
                            this.comErr = true;
                        } 
                        catch (Exception e3) 
                        {
                            try 
                            {
                                errMsg = util.getTheNodeValue(strRes, "data");
                                this.comErr = true;
                            }
                            catch (Exception e4) 
                            {
                                try 
                                {
                                    // As a last resort, the data tags are stripped from the reply
                                    // and the message node is read from what remains.
                                    if (strRes.contains("data"))
                                    {
                                        errMsg = strRes.replace("<data>", "");
                                        errMsg = errMsg.replace("</data>", "");
                                        errMsg = util.getTheNodeValue(errMsg, "message");
                                        this.comErr = true;
                                    }
                                } 
                                catch (Exception e5) 
                                {
                                    this.comErr = true;
                                    errMsg = "Communication failure with Server. Please try later.";
                                }
                            }
                        }
                    }
                }
            }
    	}
		else
		{
			this.comErr = true;
            errMsg = "Communication failure with Server. Please try later.";
		}
		return null;
	}

	@Override
	protected void onPostExecute(Integer result) 
	{

		if (this.dialog != null && this.dialog.isShowing()) 
        {
			this.dialog.dismiss();
        }
		if(this.comErr)
		{
			AlertBoxes alert = new AlertBoxes();
			alert.alertUtil(this.cntxt, this.errMsg);
		}
		else
		{
			// Extra-large screens get a separate activity with extras. Otherwise the content
			// fragment is swapped through MainActivity's static fields, and the cast requires
			// cntxt to be a FragmentActivity.
			if(Data.Account.xlargeScreen)
			{
				Intent intnt = new Intent(this.cntxt,EstimateBillDtls_xlarge.class);
				intnt.putExtra("estimateBill", strRes);
				intnt.putExtra("mbrsep", this.inputData.get("mbrsep").toString());
				intnt.putExtra("position", this.inputData.get("position").toString());
				intnt.putExtra("srvcAddrs", this.inputData.get("srvcAddrs").toString());
				this.cntxt.startActivity(intnt);
			}
			else
			{
				MainActivity.ft = ((FragmentActivity)this.cntxt).getSupportFragmentManager().beginTransaction();
				MainActivity.fragment = new EstimateBillDtls();
				Bundle bundle = new Bundle();
				bundle.putString("estimateBill", strRes);
				bundle.putString("mbrsep", this.inputData.get("mbrsep").toString());
				bundle.putString("position", this.inputData.get("position").toString());
				bundle.putString("srvcAddrs", this.inputData.get("srvcAddrs").toString());
				MainActivity.fragment.setArguments(bundle);
				MainActivity.ft.replace(R.id.activity_main_content_fragment, MainActivity.fragment);
				MainActivity.ft.commit();
			}
		}
	}
}
