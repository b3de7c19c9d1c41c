/*
 * Shows the configured Facebook page in a WebView. onCreate copies the intent extras into
 * CountTimer's static fields and builds an intntValues map from them. It publishes that map and
 * the stored locations string back to CountTimer and sets Data.Account location state. It then
 * loads appSettings.getFacebook(). The inner client keeps link navigation inside the WebView and
 * stops the load on SSL errors, and the back key is consumed.
 */
package com.seltelor.smartapps.xlarge;

import android.net.http.SslError;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.seltelor.smartapps.Data;
import com.seltelor.smartapps.R;
import com.seltelor.smartapps.actvtmangngservs.CountTimer;
import com.seltelor.smartapps.util.AlertBoxes;
import com.seltelor.smartapps.util.MenuBgrdColor;

import java.util.HashMap;
import java.util.Timer;

import org.custom.ksoap2.serialization.SoapObject;

public class MenuFacebook_xlarge extends CountTimer {

	public String getSubscription = null;
	String errMessage, eBillData, mtrReadData, acctPrflData;
	SoapObject Request;
	boolean info = false, loc = false, flag, errHandling = false;
	HashMap<String, Object> intntValues;
	String mbrsep = null, viewL = null, payH = null;
	Timer mTimerSeconds;
	int pos;
	public String setLocations;
	String accountInfo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate, so code that runs during the parent's onCreate already
		// sees this activity as current.
		curentInstance = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.facebook);

		Bundle extras = getIntent().getExtras();

		// values are shared through CountTimer's static fields
		if (extras != null) {
			CountTimer.payH = extras.getString("PaymentHistory");
			CountTimer.viewL = extras.getString("viewmybill");
			CountTimer.mbrsep = extras.getString("mbrsep");
			CountTimer.pos = extras.getInt("position");
			CountTimer.getSubscription = extras.getString("Alerts");
			CountTimer.mtrReadData = extras.getString("metrDtsData");
			CountTimer.acctPrflData = extras.getString("actPrflData");
			CountTimer.eBillData = extras.getString("eBillData");
			CountTimer.levelizedBillData = extras.getString("levelizedBillData");
		}

		// The map reads back from the static fields, so when extras are null it carries the values
		// an earlier screen left there.
		intntValues = new HashMap<String, Object>();
		intntValues.put("mbrsep", CountTimer.mbrsep);
		intntValues.put("position", CountTimer.pos);
		intntValues.put("Alerts", CountTimer.getSubscription);
		intntValues.put("metrDtsData", CountTimer.mtrReadData);
		intntValues.put("actPrflData", CountTimer.acctPrflData);
		intntValues.put("eBillData", CountTimer.eBillData);
		intntValues.put("levelizedBillData", CountTimer.levelizedBillData);
		
		// A stored locations string is copied into Data.Account.locationDetails; when none is
		// stored, callGetLocation is forced to true.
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
		CountTimer.setLocations = setLocations;

		WebView myWebView = (WebView) this.findViewById(R.id.webview);

		WebSettings settings = myWebView.getSettings();
		settings.setUseWideViewPort(true);
		settings.setJavaScriptEnabled(true);
		// Every request from this WebView sends this fixed mobile browser user agent instead of
		// the system default.
		settings.setUserAgentString("Mozilla/5.0 (Linux; U; Android 2.0; en-us; Droid Build/ESD20) AppleWebkit/530.17 (KHTML, like Gecko) Version/4.0 Mobile Safari/530.17");
		
		myWebView.loadUrl(appSettings.getFacebook());

		myWebView.setWebViewClient(new HelloWebViewClient());
	}

	@Override
	protected void onResume() {
		super.onResume();
		curentInstance = this;
	}
	
	private class HelloWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
		
		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// Cancelling the handler stops the page load instead of continuing past the
			// certificate error; the alert then names the Facebook URL.
			handler.cancel();

			new AlertBoxes().showSSLErrorAlert(appSettings.getFacebook(), MenuFacebook_xlarge.this);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		// An osVersion below 3.0 gets the plain menu plus a custom background, and any other
		// version inflates menu_large.
		if (Data.Account.osVersion < 3.0) {
			inflater.inflate(R.menu.menu, menu);

			MenuBgrdColor back = new MenuBgrdColor();
			back.setMenuBackground(MenuFacebook_xlarge.this);
		} else {
			inflater.inflate(R.menu.menu_large, menu);
		}

		return true;
	}

	/**
	 * The empty body consumes the back key, so pressing it does not finish this activity.
	 */
	@Override
	public void onBackPressed() {

	}
}
