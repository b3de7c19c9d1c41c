/*
 * Shows the page at appSettings.getOutageViewerURL in a WebView with a loading dialog. onCreate
 * copies the member, billing and alert extras into CountTimer static fields and intntValues, then
 * configures and loads the WebView. It resolves saved locations before passing intntValues,
 * preferences and locations to the superclass. The inner WebViewClient owns the dialog: a page
 * start creates it with a timed dismissal, a page finish dismisses and clears it, and an SSL error
 * cancels the load and shows an alert.
 */
package com.seltelor.smartapps.xlarge;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.seltelor.smartapps.Data;
import com.seltelor.smartapps.R;
import com.seltelor.smartapps.actvtmangngservs.CountTimer;
import com.seltelor.smartapps.util.AlertBoxes;

import java.util.HashMap;
import java.util.Timer;

public class OutageViewer_xlarge extends CountTimer
{
	public String setLocations = null;
	public String rotation = null;
	public ProgressDialog outagPgrs = null;
	public String getSubscription = null;
	String mbrsep = null;
	
	String eBillData;
	String mtrReadData;
	String acctPrflData;
	
	String accountInfo = null;
	Bundle savedInstanceState;
	String viewL = null;
	String payH = null;
	WebView mWebView;
	Timer mTimerSeconds;
	public Handler handler;
	SharedPreferences app_Preferences = null;
	HashMap<String, Object> intntValues;
	int pos = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.outageviewer);
		curentInstance = OutageViewer_xlarge.this;
		
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); 
				
		Bundle extrs = getIntent().getExtras();
		
		if(extrs!=null)
        {
			payH = extrs.getString("PaymentHistory");
			viewL = extrs.getString("viewmybill");
			mbrsep = extrs.getString("mbrsep");
			pos = extrs.getInt("position");
			accountInfo = extrs.getString("AccountInfo");
			getSubscription = extrs.getString("Alerts");
			mtrReadData = extrs.getString("metrDtsData");
			acctPrflData = extrs.getString("actPrflData");
			eBillData = extrs.getString("eBillData");
        }
		
		// These static fields are shared by every CountTimer screen, not just this instance.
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
					
		Display display = getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();
		
		mWebView = (WebView)findViewById(R.id.webview);
		// JavaScript is enabled before the try block, so it stays on even if a later setting
		// throws; it is set again inside the block.
		mWebView.getSettings().setJavaScriptEnabled(true);				
		
		// An exception anywhere here skips the remaining steps and leaves setLocations null, so
		// the else branch below then asks for a location lookup.
		try
		{
			mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
			mWebView.getSettings().setUseWideViewPort(true);
			mWebView.getSettings().setBuiltInZoomControls(true);
			mWebView.getSettings().setSupportZoom(true);
			mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
			mWebView.getSettings().setAllowFileAccess(true); 
			mWebView.getSettings().setDomStorageEnabled(true);
			mWebView.getSettings().setJavaScriptEnabled(true);
			// Cached content is used whenever it is available, even if expired, and the network
			// only otherwise.
			mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
			mWebView.loadUrl(appSettings.getOutageViewerURL());       
			mWebView.setWebViewClient(new HelloWebViewClient());
			mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
			
			app_Preferences = PreferenceManager.getDefaultSharedPreferences(this);
			setLocations = sharedPreferences.getPrefLocations();
		}
		catch (Exception e) { }
		
		// When saved locations exist, a true callGetLocation is cleared to false here; false stays
		// false.
		if(setLocations != null)
		{
			Data.Account.locationDetails = setLocations;
			if(Data.Account.callGetLocation == true)
			{
				Data.Account.callGetLocation = false;
			}
			
		}
		else
		{
			Data.Account.callGetLocation = true;
		}
		
		// This class declares same-named fields that hide the inherited ones, so super is needed.
		super.intntValues = intntValues;
        super.app_Preferences = app_Preferences;
        super.setLocations = setLocations;
	}
	
	@Override
	protected void onResume() 
	{
		super.onResume();
		curentInstance = OutageViewer_xlarge.this;
	}
	
	@Override
	protected void onRestart() 
	{
		super.onRestart();
	}
	 
	/**
	 * Empty, so the back key does nothing here.
	 */
	@Override
	public void onBackPressed() 
	{} 
	
	/**
	 * Handles SSL failures, in-view navigation and the loading dialog for mWebView.
	 */
	private class HelloWebViewClient extends WebViewClient 
	{
		int i = 0;
		
	    @Override
	    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) 
	    {
	        // The load is cancelled rather than continued, and the alert names the configured
	        // outage URL.
	        handler.cancel();
	        AlertBoxes alBoxes = new AlertBoxes();
	        alBoxes.showSSLErrorAlert(appSettings.getOutageViewerURL(), OutageViewer_xlarge.this);	   
	    }
	    
	    @Override
	    public void onPageStarted(WebView view, String url, Bitmap favicon)
	    {	
	    	 // Only one dialog exists at a time; while the field is non-null, further page starts
	    	 // such as redirects reuse it.
	    	 if(outagPgrs == null)
	         {
	    		 outagPgrs = new ProgressDialog(OutageViewer_xlarge.this);
				 outagPgrs.setMessage("Loading...");
	    		 outagPgrs.show(); 
	    		 // At 20000 ms the runnable dismisses whatever dialog the field then holds but
	    		 // leaves the field set. No new dialog is made until onPageFinished clears it.
	    		 handler = new Handler();
	    		 // Dismiss the progress dialog after 20 seconds even if the page is still loading
	    		 handler.postDelayed(new Runnable() 
	    			{
	    			    @Override
						public void run() 
	    			    {
	    			    	if(outagPgrs != null )
	    			    	{
	    		 				outagPgrs.dismiss();
	    		 			}
	    			    }
	    			}, 20000);
	         }
	    	super.onPageStarted(view, url, favicon);
	    }
	    
	    @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) 
        {
        	// Every link is loaded inside this WebView, and returning true tells the WebView the
        	// host has handled it.
        	view.loadUrl(url);        
           return true;
        }
	    
	    @Override
	    public void onPageFinished(WebView view, String url) 
	    {
	    	// Clearing the field lets the next page start create a fresh dialog.
	    	if(outagPgrs != null)
			 {
				 outagPgrs.dismiss();
				 outagPgrs = null;
			 }
	    	handler = null;  
	    	super.onPageFinished(view, url);
	    }
	}
}
