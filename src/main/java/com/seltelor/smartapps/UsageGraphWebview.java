/*
 * Shows a web page inside the app's fragment frame. The page address comes from the "Url"
 * argument, and the top banner and info text of the shared layout are hidden. A WebViewClient
 * keeps link navigation inside the same view, shows a loading dialog while each page loads and
 * cancels the load on SSL errors with an alert. Opening this screen also clears the auto-pay
 * credit card and e-check flags.
 */
package com.seltelor.smartapps;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.seltelor.smartapps.actvtmangngservs.AppFragmentManager;
import com.seltelor.smartapps.util.AlertBoxes;

public class UsageGraphWebview extends AppFragmentManager {

	private View rootView;
	private String Url;
	private WebView mWebView;
	ProgressDialog progressDialog;

	@Override
	public View onCreateView ( LayoutInflater inflater,  ViewGroup container,
			 Bundle savedInstanceState )
	{
		currentFragment = this;
		currentPage = "MENU_USAGEGRAPH_WEBVIEW";
		super.onCreateView ( inflater, container, savedInstanceState );
		rootView = inflater.inflate ( R.layout.facebook, container, false );
		View topBar = rootView.findViewById ( R.id.topBanner );
		
		// When there are no arguments, Url stays null and that null is what gets loaded.
		Bundle Url_Bundle = getArguments ();
		if ( Url_Bundle != null )
		{
			Url = Url_Bundle.getString ( "Url" );
		}
		enableBottomMenu ( rootView, getActivity () );
		topBar.setVisibility ( View.GONE );
		TextView infotext = (TextView)rootView.findViewById(R.id.infotext);
		infotext.setVisibility(View.GONE);
		MainActivity.setHeaderTitle ( getContext(), 14 );

		mWebView = (WebView) rootView.findViewById(R.id.webview);
		mWebView.setWebViewClient(new HelloWebViewClient());
		mWebView.getSettings().setJavaScriptEnabled(true);
		// The settings are applied one by one inside a try. If one throws, the settings after it
		// are skipped, but JavaScript was already enabled just above.
		try
		{
			mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
			mWebView.getSettings().setUseWideViewPort(true);
			mWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
			mWebView.getSettings().setBuiltInZoomControls(true);
			mWebView.getSettings().setSupportZoom(true);
			mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
			mWebView.getSettings().setAllowFileAccess(true);
			mWebView.getSettings().setDomStorageEnabled(true);
			mWebView.getSettings().setJavaScriptEnabled(true);
			mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
			mWebView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
			
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		mWebView.loadUrl(Url);
		// The client's callbacks run after this method returns, so progressDialog is assigned by
		// the time onPageStarted and onPageFinished use it.
		progressDialog = ProgressDialog.show(getActivity(), "", "Loading...", true);
		AutoPay_CreditCard.isinAutoPayCreditcard = false;
		AutoPay_Echeck.isinAutoPayEcheck = false;

		return rootView;
	}

	/**
	 * Returns the inflated root while the fragment's own view is still null.
	 */
	@Override
	public View getView ()
	{
		View view = super.getView ();

		return (view == null) ? rootView : view;
	}
	
	private class HelloWebViewClient extends WebViewClient {

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			// Cancelling stops the page from loading over the bad certificate. The alert then
			// names the fragment's starting Url, even if a later page raised the error.
			handler.cancel();
		
			new AlertBoxes().showSSLErrorAlert(Url, getActivity());
		}
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads every link in this same WebView rather than handing it to another app.
            view.loadUrl(url);
            return false;
       }
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        	super.onPageStarted(view, url, favicon);
        	// Shows the same dialog again for each new page load, including redirects and followed
        	// links.
        	progressDialog.show();
        }
        @Override
        public void onPageFinished(WebView view, String url) {
       	    progressDialog.dismiss();
        }
	}

}
