/*
 * Full-screen web view that loads the configured custom URL with JavaScript on, and copies the
 * launch extras into CountTimer's static fields and into intntValues for the shared header and
 * menu code. Its WebViewClient shows the progress bar and close button only when their settings
 * and the nav-bar setting are all 1, and after each load it shows or hides back and forward
 * buttons from the counters i and j, which btnBackClick and btnNextClick adjust. It also copies
 * the saved locations into Data.Account and sets or clears callGetLocation.
 */
package com.seltelor.smartapps.xlarge;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltelor.smartapps.Data;
import com.seltelor.smartapps.R;
import com.seltelor.smartapps.actvtmangngservs.CountTimer;
import com.seltelor.smartapps.util.AlertBoxes;

import java.util.HashMap;
import java.util.Timer;

public class CustomWebPage_xlarge extends CountTimer
{

	private WebView webView;
	ImageView close;
	Timer mTimerSeconds;
	/**
	 * Set by the back and next handlers so the load they start is not counted as a new page;
	 * onPageFinished clears it.
	 */
	public boolean backRforthClk;
	String mtrReadData;
	String acctPrflData;
	ImageView back;
	ImageView forth;
	/**
	 * i counts pages this class believes lie behind the current one and j those ahead; they are
	 * tracked here, not read from the WebView history.
	 */
	public int i = 0, j = 0;
	public String setLocations = null;
	public String getSubscription = null;

	/**
	 * Number of finished loads; while it is 0 the first load does not raise i, since there is no
	 * earlier page.
	 */
	public int k = 0;
	String eBillData;

	TextView title;
	/**
	 * These fields hide the CountTimer statics of the same names, so onCreate copies each value to
	 * CountTimer explicitly.
	 */
	String mbrsep = null;
	int pos = 0;
	String accountInfo = null;
	String viewL = null;
	String payH = null;
	HashMap<String, Object> intntValues;
	SharedPreferences app_Preferences = null;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customwebpage);
		curentInstance = this;

		Bundle extras = getIntent().getExtras();
		if (extras != null)
		{
			payH = extras.getString("PaymentHistory");
			viewL = extras.getString("viewmybill");
			mbrsep = extras.getString("mbrsep");
			pos = extras.getInt("position");
			accountInfo = extras.getString("AccountInfo");
			getSubscription = extras.getString("Alerts");
			mtrReadData = extras.getString("metrDtsData");
			acctPrflData = extras.getString("actPrflData");
			eBillData = extras.getString("eBillData");
		}
		// Publishes this screen's values in the statics so code in CountTimer sees them.
		CountTimer.payH = payH;
		CountTimer.viewL = viewL;
		CountTimer.mbrsep = mbrsep;
		CountTimer.pos = pos;
		CountTimer.getSubscription = getSubscription;
		CountTimer.mtrReadData = mtrReadData;
		CountTimer.acctPrflData = acctPrflData;
		CountTimer.eBillData = eBillData;

		intntValues = new HashMap<String, Object>();
		intntValues.put("mbrsep", mbrsep);
		intntValues.put("position", pos);
		intntValues.put("Alerts", getSubscription);
		intntValues.put("metrDtsData", mtrReadData);
		intntValues.put("eBillData", eBillData);

		// Each creation starts the navigation counters and the back/next flag from zero.
		i = 0;
		j = 0;
		k = 0;
		backRforthClk = false;
		RelativeLayout rl = (RelativeLayout) findViewById(R.id.label);
		webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setUserAgentString("Mozilla/5.0 (Linux; U; Android 2.0; en-us; Droid Build/ESD20) AppleWebkit/530.17 (KHTML, like Gecko) Version/4.0 Mobile Safari/530.17");

		title = (TextView) findViewById(R.id.title);
		close = (ImageView) findViewById(R.id.close);
		back = (ImageView) findViewById(R.id.back);
		forth = (ImageView) findViewById(R.id.forth);
		// Back and forward start hidden until onPageFinished finds history to show them for.
		back.setVisibility(View.INVISIBLE);
		forth.setVisibility(View.INVISIBLE);
		final ProgressBar pgrBr = (ProgressBar) findViewById(R.id.progressBar1);

		try
		{
			// Any exception from reading the setting or starting the load is ignored, leaving the
			// page blank.
			webView.loadUrl(appSettings.getCustomWebURL());
		}
		catch (Exception e)
		{

		}
		close.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Close only stops the current load and keeps the page open.
				webView.stopLoading();
			}
		});
		webView.setWebViewClient(new WebViewClient()
		{

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon)
			{
				super.onPageStarted(view, url, favicon);
				// Each control needs both its own setting and the nav-bar setting equal to 1; any
				// other value hides it.
				if (appSettings.getCustomPageLoadEnabled() == 1 && appSettings.getCustomPageNavBar() == 1)
				{
					pgrBr.setVisibility(View.VISIBLE);
				}
				else
					pgrBr.setVisibility(View.INVISIBLE);

				if (appSettings.getCustomPageCloseEnabled() == 1 && appSettings.getCustomPageNavBar() == 1)
				{
					close.setVisibility(View.VISIBLE);
				}
				else
					close.setVisibility(View.INVISIBLE);
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
			{
				super.onReceivedSslError(view, handler, error);
				AlertBoxes boxes = new AlertBoxes();

				boxes.showSSLErrorAlert(appSettings.getCustomWebURL(), CustomWebPage_xlarge.this);
			}

			@Override
			public void onPageFinished(WebView view, String url)
			{

				super.onPageFinished(view, url);
				pgrBr.setVisibility(1);
				pgrBr.setVisibility(ProgressBar.GONE);
				close.setVisibility(View.INVISIBLE);
				try
				{

					// Trace: the first load leaves i at 0 and makes k 1; a link load raises i to 1
					// and shows back; btnBackClick drops i to 0 and raises j to 1, and that
					// flagged load leaves i at 0, hiding back and showing forward.
					if (k >= 1 && backRforthClk != true)
					{
						i = i + 1;
					}

					if (i > 0 && appSettings.getCustomWebNavigation() == 1 && appSettings.getCustomPageNavBar() == 1)
					{
						back.setVisibility(View.VISIBLE);
					}
					else
					{
						back.setVisibility(View.INVISIBLE);
					}
					k = k + 1;

					if (j > 0 && appSettings.getCustomWebNavigation() == 1 && appSettings.getCustomPageNavBar() == 1)
					{
						forth.setVisibility(View.VISIBLE);
					}
					else
					{
						forth.setVisibility(View.INVISIBLE);
					}
					// The header keeps its previous text when the page title is blank or the
					// literal word "null".
					if (view.getTitle().toString() != null && !view.getTitle().toString().equals("null")&& !view.getTitle().toString().trim().equals(""))
					{

						title.setText(view.getTitle());
					}
					backRforthClk = false;

				}
				catch (Exception e)
				{
				}

			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{
				// Returning false lets this WebView load every link itself rather than passing it
				// to another app.
				return false;
			}

		});

		app_Preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// Saved locations come from the preference wrapper: when present they go into Data.Account
		// and a pending callGetLocation flag is cleared, otherwise the flag is set.
		setLocations = sharedPreferences.getPrefLocations();

		if (setLocations != null)
		{
			Data.Account.locationDetails = setLocations;
			if (Data.Account.callGetLocation)
			{
				Data.Account.callGetLocation = false;
			}
		}
		else
		{
			Data.Account.callGetLocation = true;
		}

		// Hands the map, preferences and locations to the base class for its shared code.
		CountTimer.intntValues = intntValues;
		super.app_Preferences = app_Preferences;
		CountTimer.setLocations = setLocations;

	}

	@Override
	protected void onResume()
	{
		super.onResume();	 
		curentInstance = this;
	}

	public void btnBackClick(View view)
	{

		// i is lowered on every tap, but j and the flag change only when the WebView can actually
		// go back.
		i = i - 1;

		if (webView.canGoBack())
		{
			webView.goBack();

			j = j + 1;
			backRforthClk = true;
		}
	}

	public void btnNextClick(View view)
	{
		// j is lowered on every tap, while i and the flag change only when a forward page exists.
		j = j - 1;

		if (webView.canGoForward())
		{
			webView.goForward();

			i = i + 1;
			backRforthClk = true;
		}
	}

	// The back key is ignored on this screen.
	@Override
	public void onBackPressed() 
	  {
		  
	  }
	 

}
