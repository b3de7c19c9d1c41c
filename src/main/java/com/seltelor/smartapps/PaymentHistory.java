/*
 * Builds the payment history list. onCreateView first tries to read a String[][] from the hosting
 * activity's intent extras. It then parses the XML text in payH into PaymentData, with one row per
 * listItem element and one column per name in tagNames, and gives that table to
 * PaymentHistoryAdapter in a RecyclerView. Along the way it updates static state in Data.Account,
 * AutoPay_CreditCard and AutoPay_Echeck, and fills intntValues with mbrsep, position, the history
 * text and the device ANDROID_ID. Parse errors are swallowed silently. The overridden getView
 * returns layout_view until the fragment owns a view, which lets onCreateView look up its views
 * before returning.
 */
package com.seltelor.smartapps;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltelor.smartapps.actvtmangngservs.AppFragmentManager;
import com.seltelor.smartapps.adapters.PaymentHistoryAdapter;
import com.seltelor.smartapps.pojo.AppSharedPreferences;
import com.seltelor.smartapps.util.AlertBoxes;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Timer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.custom.ksoap2.serialization.SoapObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class PaymentHistory extends AppFragmentManager{

	/**
	 * payH is the XML text parsed in onCreateView.
	 */
	String viewL=null,payH=null,mbrsep = null;
	int pos;
	TextView text1,text2,text7;
	String errMessage;
	int buttonlength;
	private AppSharedPreferences sharedPreferences;
	SharedPreferences app_Preferences;
	public View layout_view;
	HashMap<String, Object> intntValues;
	public String setLocations;
	boolean check = false;
	String[] listAll = null;
	private LinearLayout rl_list;
	boolean bill = false,acc = false,pay = false,usage = false,outage = false,alt = false,exit = false;
	boolean loc = false;
	Intent i;
	boolean info = false;
	/**
	 * Rows follow the listItem order in the XML and columns follow tagNames. "EMPTY" marks an
	 * element that has no child node.
	 */
	String[][] PaymentData = null ;
	boolean show = false, errHandling = false,version=false;
	SoapObject Request;
	RecyclerView myListView;
	Timer mTimerSeconds;
	protected Message listener;
	AlertBoxes alBoxes = new AlertBoxes();



	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		this.getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		try {
			// The action bar is hidden only when Data.Account.osVersion is above 3.0. Any
			// exception, such as a null action bar, is ignored.
			if(Data.Account.osVersion > 3.0){
				this.getActivity().getActionBar().hide();
			}
		} catch (Exception e) {
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		try{
			// If the activity has no extras, the exception is printed and PaymentData stays null
			// until the XML parse replaces it.
			PaymentData = (String[][]) this.getActivity().getIntent().getExtras().getSerializable("PaymentHistory");
		}catch (Exception ex){

			ex.printStackTrace();
		}

		layout_view = inflater.inflate(R.layout.paymenthist, container, false);
		sharedPreferences=AppSharedPreferences.getSharedPreferences(getActivity());
		Data.Account.currentActivity = 13;
		// getView() is used here before onCreateView returns, so it depends on layout_view having
		// been inflated just above.
		enableBottomMenu(getView(),getActivity());
		MainActivity.setHeaderTitle(getContext(),13);
		AutoPay_CreditCard.isinAutoPayCreditcard=false;
		AutoPay_Echeck.isinAutoPayEcheck=false;
		(this.intntValues = new HashMap()).put("mbrsep", this.mbrsep);
		this.intntValues.put("position", Integer.valueOf(this.pos));
		this.intntValues.put("PaymentHistory", this.payH);
		this.app_Preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
		// When locations are saved in preferences, they are copied to Data.Account.locationDetails
		// and callGetLocation keeps its current value. When none are saved, callGetLocation is set
		// to true.
		String databaseLocations = sharedPreferences.getPrefLocations();

		this.setLocations = databaseLocations;
		if(this.setLocations != null){
			Data.Account.locationDetails = this.setLocations;
			if(Data.Account.callGetLocation == true){
				Data.Account.callGetLocation = true;
			}else{
				Data.Account.callGetLocation = false;
			}
		}else{
			Data.Account.callGetLocation = true;
		}
		// The device's ANDROID_ID secure setting, stored under hrdwrId.
		String str = Settings.System.getString(getActivity().getContentResolver(), "android_id");
		this.intntValues.put("hrdwrId", str);

		// The order here fixes the column indexes in PaymentData: 0 is paymentDate, 1 is amount, 6
		// is ccAuthCode, and so on through 8 for district.
		String[] tagNames = {"paymentDate","amount","mbrFee","deposit","otherDeposit","checkNumber","ccAuthCode","batch","district"};
		try{
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			// Refuse DOCTYPE declarations where the parser supports it
			try {
				dbFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			} catch (Exception ignored) {
			}
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(payH));
			Document doc = dBuilder.parse(is);
			doc.getDocumentElement().normalize();
			NodeList nList_1 = doc.getElementsByTagName("data");
			Node node = nList_1.item(0);
			NodeList nList = doc.getElementsByTagName("listItem");
			// buttonlength records how many listItem elements were found. The table is allocated
			// only after that count is known, so an exception before this point leaves the
			// intent-supplied PaymentData in place.
			this.buttonlength = nList.getLength();
			this.PaymentData = new String[nList.getLength()][tagNames.length];
			for (int j = 0; j < nList.getLength(); j++)
			{
				Node nNode = nList.item(j);

				// Type 1 is Node.ELEMENT_NODE.
				if (nNode.getNodeType() == 1) {
					Element eElement = (Element)nNode;
					for (int i = 0; i < tagNames.length; i++)
					{
						// Only the first matching descendant and its first child node are read.
						// For example, <amount>12.50</amount> gives "12.50" and <amount/> gives
						// "EMPTY". A listItem missing one of the tags throws inside the loop, the
						// outer catch ends the loop, and the remaining cells stay null.
						NodeList nl = eElement.getElementsByTagName(tagNames[i]);
						Element line = (Element)nl.item(0);
						NodeList valueList = line.getChildNodes();
						if (valueList.getLength() > 0)
						{
							this.PaymentData[j][i] = valueList.item(0).getNodeValue();
						}
						else
						{
							this.PaymentData[j][i] = "EMPTY";

						}
					}
				}
			}

		}catch (Exception e) {
		}
		// These lookups go through the overridden getView, which returns layout_view during
		// onCreateView.
		rl_list    =    (LinearLayout) getView().findViewById(R.id.list_layout);
		myListView = (RecyclerView) this.getView().findViewById(R.id.payment_history);
		// The adapter receives whatever PaymentData holds at this point, whether filled from the
		// XML, taken from the intent, or still null.
		PaymentHistoryAdapter adapter = new PaymentHistoryAdapter(this.PaymentData);
		RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
		myListView.setLayoutManager(mLayoutManager);
		myListView.setItemAnimator(new DefaultItemAnimator());
		myListView.setAdapter(adapter);

		return layout_view;
	}

	/**
	 * super.getView() is null until onCreateView has returned. Falling back to layout_view lets
	 * code that runs during creation find child views.
	 */
	public View getView(){
		View mView = super.getView();
		if (mView== null)
			mView=layout_view;

		return mView;
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		// Width fills the parent and height wraps content. Only the side margins change with
		// orientation.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
          
			// Orientation 1 is Configuration.ORIENTATION_PORTRAIT and uses no margins. Orientation
			// 2 is landscape and uses 200-pixel left and right margins. Any other value leaves
			// rl_list unchanged.
			if(newConfig.orientation == 1) {
				params.setMargins(0, 0, 0, 0);
				rl_list.setLayoutParams(params);
				rl_list.requestLayout();
			} else if (newConfig.orientation == 2) {
				params.setMargins(200, 0, 200, 0);
				rl_list.setLayoutParams(params);
				rl_list.requestLayout();
			}
	
	}
	class MyCustomAdapter extends BaseAdapter{

		  @Override
		  public int getCount() {

		   return PaymentData.length;
		  }

		  @Override
		  public String getItem(int position) {
		   return null;
		  }

		  @Override
		  public long getItemId(int position) {
		   return position;
		  }

		  @Override
		  public View getView(final int position, View row,
		    ViewGroup parent) {
		   LayoutInflater mInflater = (LayoutInflater)getActivity().getLayoutInflater();

		     row = mInflater.inflate(
		        R.layout.paymenthis_list_item,
		        parent, false);

		     text1 = (TextView) row.findViewById(R.id.paydate);
		     text2 = (TextView) row.findViewById(R.id.amount);
		     text7 = (TextView) row.findViewById(R.id.ccauth);


		     try {
		       text1.setText(PaymentData[position][0].replace("EMPTY","").trim());
		       text2.setText("$"+PaymentData[position][1].replace("EMPTY","").trim());
		       text7.setText(PaymentData[position][6].replace("EMPTY","").trim());

		     } catch (Exception e) {
		     }
		     return row;
		   }



	}
}
