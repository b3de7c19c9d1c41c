/*
 * Shows a member's payment history on an extra-large screen. onCreate takes an XML string, member
 * separator and position from the intent and shares them with the CountTimer base through statics
 * and a map passed to init2, along with the device's ANDROID_ID. It syncs stored locations into
 * Data.Account, then parses each listItem element into a nine-column PaymentData row.
 * MyCustomAdapter shows date, amount and authorization code for each row, and the back key is
 * disabled.
 */
package com.seltelor.smartapps.xlarge;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.seltelor.smartapps.Data;
import com.seltelor.smartapps.R;
import com.seltelor.smartapps.actvtmangngservs.CountTimer;
import com.seltelor.smartapps.util.AlertBoxes;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class PaymentHistory_xlarge extends CountTimer {

	SharedPreferences app_Preferences;

	TextView text1, text2, text7;

	ListView myListView;

	public String setLocations;

	Intent i;

	String viewL = null, payH = null, mbrsep = null;
	int pos;
	int buttonlength;

	boolean check = false;
	boolean bill = false;
	boolean loc = false;
	boolean info = false;

	Timer mTimerSeconds;

	String[][] PaymentData = null;

	boolean errHandling = false;
	boolean version = false;
	protected Message listener;

	AlertBoxes alBoxes = new AlertBoxes();

	String errMessage;
	
	
	HashMap<String, Object> intntValues;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.paymenthist);
		
		curentInstance = this;
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		Data.Account.currentActivity = 13;

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			payH = extras.getString("PaymentHistory");
			mbrsep = extras.getString("mbrsep");
			pos = extras.getInt("position");
		}

		CountTimer.payH = payH;
		CountTimer.mbrsep = mbrsep;
		CountTimer.pos = pos;
		
		
		intntValues = new HashMap<String, Object> ();
		intntValues.put("mbrsep", mbrsep);
		intntValues.put("position", pos);
		intntValues.put("PaymentHistory", payH);
		
		
		// ANDROID_ID is read with the Secure key name and stored in the map under hrdwrId.
		String ANDROID_ID = Settings.System.getString(this.getContentResolver(),
			      Settings.Secure.ANDROID_ID); 
		
		intntValues.put("hrdwrId", ANDROID_ID);

		init2("Payment History",intntValues);
		app_Preferences = PreferenceManager.getDefaultSharedPreferences(this);
		setLocations = sharedPreferences.getPrefLocations();
		if (setLocations != null) {

			Data.Account.locationDetails = setLocations;
			if (Data.Account.callGetLocation)
				Data.Account.callGetLocation = true;
			else
				Data.Account.callGetLocation = false;

		} else {
			Data.Account.callGetLocation = true;
		}
		
		CountTimer.intntValues = intntValues;
		super.app_Preferences = app_Preferences;
		CountTimer.setLocations = setLocations;
		
		// needs to override onBackPressed method for tablet.

		findViewById(R.id.back);

		// Column order of each PaymentData row: index 0 is paymentDate, 1 amount and 6 ccAuthCode,
		// the three that getView shows.
		String[] tags = new String[] {"paymentDate", "amount", "mbrFee", "deposit", "otherDeposit", "checkNumber", "ccAuthCode", "batch",
				"district" };

		try {
			
			DocumentBuilderFactory docFacotry = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder docBuilder = docFacotry.newDocumentBuilder();

			InputSource src = new InputSource();
			// A null payH makes StringReader throw here, so the catch shows a toast and
			// PaymentData stays null.
			src.setCharacterStream(new StringReader(payH));

			Document doc = docBuilder.parse(src);
			
			doc.getDocumentElement().normalize();
			
			doc.getElementsByTagName("data").item(0);

			NodeList listItems = doc.getElementsByTagName("listItem");
			buttonlength = listItems.getLength();
			
			PaymentData = new String[listItems.getLength()][9];

			for (int i = 0; i < listItems.getLength(); i++) {

				Node listItem = listItems.item(i);

				if (listItem.getNodeType() == Node.ELEMENT_NODE) {

					Element el = (Element) listItem;

					// A listItem missing any of the nine tags makes item(0) null and throws, which
					// stops parsing; rows not reached stay null and show blank because getView
					// swallows the exception.
					for (int j = 0; j < 9; j++) {

						NodeList nl = el.getElementsByTagName(tags[j])
								.item(0).getChildNodes();

						// Only the first child's value is kept; an element with no children, such
						// as an empty ccAuthCode, is stored as the placeholder EMPTY, which
						// getView strips.
						if (nl.getLength() > 0)
							PaymentData[i][j] = nl.item(0)
							.getNodeValue();
						else
							PaymentData[i][j] = "EMPTY";
					}
				}
			}
			
		} catch (Exception e) {
			// A parse failure is reported only as a short toast; the list is still set up below.
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
		}

		myListView = (ListView) findViewById(R.id.mybillView);

		myListView.setAdapter(new MyCustomAdapter());
		myListView.setCacheColorHint(0x00000000);
		
		// meterRead is hidden when show is set or the screen is portrait; any exception is ignored
		// so onCreate still finishes.
		try{
			if(show || Data.Account.potrait)
				meterRead.setVisibility(View.GONE);				
		}catch(Exception e){}
			
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		curentInstance = this;

	}

	/**
	 * Left empty so the back key does nothing on this screen.
	 */
	@Override
	public void onBackPressed() {
	}

	/**
	 * Starts the frame animation set as the background of R.id.image; the cast fails unless that
	 * background is an AnimationDrawable.
	 */
	class MyAnimationRoutine extends TimerTask {
		public void run() {

			ImageView image = (ImageView) findViewById(R.id.image);

			AnimationDrawable animation = (AnimationDrawable) image
					.getBackground();
			animation.start();

		}
	}

	/**
	 * Stops the background animation that MyAnimationRoutine starts.
	 */
	class MyAnimationRoutine2 extends TimerTask {
		public void run() {

			ImageView image = (ImageView) findViewById(R.id.image);

			AnimationDrawable animation = (AnimationDrawable) image
					.getBackground();
			animation.stop();

		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// A fresh adapter makes the list re-inflate every row for the new configuration.
		myListView.setAdapter(new MyCustomAdapter());
		
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			Data.Account.potrait = false;
			changeOrientationLayoutLandscape2();
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			Data.Account.potrait = true;
			changeOrientationLayoutPortrait2();
		}

	}

	class MyCustomAdapter extends BaseAdapter {

		@Override
		public int getCount() {

			// no rows when the payment history could not be parsed
			return PaymentData == null ? 0 : PaymentData.length;
		}
		
		/**
		 * Rows are read from PaymentData by position, so no item object is exposed.
		 */
		@Override
		public String getItem(int position) {

			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			// convertView is not reused: each call inflates a new row, choosing one of two row
			// layouts from deviceConfig.
			View row = convertView;
			LayoutInflater inflater = getLayoutInflater();

			if (deviceConfig.getIsArchosRes()) {
				row = inflater.inflate(R.layout.archos_payhist_listitem, parent,
						false);
			} else {
				row = inflater.inflate(R.layout.paymenthis_list_item, parent,
						false);
			}

			// These text views are activity fields, overwritten on each call.
			text1 = (TextView) row.findViewById(R.id.paydate);
			text2 = (TextView) row.findViewById(R.id.amount);
			text7 = (TextView) row.findViewById(R.id.ccauth);

			
			try {
				
				// EMPTY placeholders become empty text, so an amount of 12.50 shows as $12.50 and
				// a missing one as just $; any exception leaves the row's texts unset.
				text1.setText(PaymentData[position][0].replace("EMPTY", "")
						.trim());	
				text2.setText("$"+ PaymentData[position][1].replace("EMPTY", "")
						.trim());
				text7.setText(PaymentData[position][6].replace("EMPTY", "")
						.trim());
							

			} catch (Exception e) {

			}
			
			return row;
		}

	}
	
}
