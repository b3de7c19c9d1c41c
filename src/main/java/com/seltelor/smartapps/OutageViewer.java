/*
 * Shows the outage map by loading a configured URL into a WebView, with an optional top banner.
 * onCreate loads the app settings and sets pan mode for the soft keyboard. onCreateView chooses
 * between this screen's own banner and the main header based on the bannerVisible argument, and
 * onViewCreated configures the WebView and starts the load. The inner WebViewClient keeps link
 * loads inside the WebView and cancels loads that hit an SSL error, showing an alert. It also
 * shows a progress dialog that closes when a page finishes or after twenty seconds.
 */
package com.seltelor.smartapps;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltelor.smartapps.actvtmangngservs.AppFragmentManager;
import com.seltelor.smartapps.pojo.AppSettingsPOJO;
import com.seltelor.smartapps.util.AlertBoxes;

import java.util.HashMap;
import java.util.Timer;

public class OutageViewer extends AppFragmentManager {
	public String acctPrflData, eBillData, mtrReadData;

	public Handler handler;
	WebView mWebView;
	private AppSettingsPOJO appSettings;

	public String setLocations = null;
	public ProgressDialog outagPgrs = null;
	public String getSubscription = null;
	String mbrsep = null;
	int pos = 0;
	String accountInfo = null;
	String viewL = null;
	public boolean isTopBannerVisible =true;

	HashMap<String, Object> intntValues;

	String payH = null;
	SharedPreferences app_Preferences = null;
	Timer mTimerSeconds;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appSettings = AppSettingsPOJO.getAppSetings();
		// Pan mode moves the window content instead of resizing the window when the keyboard
		// opens.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		// Any exception from hiding the action bar, such as getActionBar returning null, is
		// ignored.
		try {
			if (Data.Account.osVersion > 3.0) {
				getActivity().getActionBar().hide();
			}

		} catch (Exception e) {

		}
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.outageviewer, container, false);
		View topBanner = rootView.findViewById(R.id.topBanner);
		Bundle bundle = getArguments();
		if (bundle != null) {
			// If arguments exist but lack the bannerVisible key, getBoolean returns false and the
			// banner is hidden. With no arguments at all, the field keeps its default of true.
			isTopBannerVisible = bundle.getBoolean("bannerVisible");
		}
		enableBottomMenu(rootView, getActivity());

		if (isTopBannerVisible) {
			TextView tvHeadng = (TextView) rootView.findViewById(R.id.tv_action_bar);
			LinearLayout llBckBtn = (LinearLayout) rootView.findViewById(R.id.accNoLay);
			ImageView ivIconMap = (ImageView) rootView.findViewById(R.id.imgRightIcon);
			if (tvHeadng != null) {
				tvHeadng.setText(R.string.outagMap);
			}
			if (llBckBtn != null) {
				llBckBtn.setVisibility(View.GONE);
			}

			if (ivIconMap != null) {
				// The map icon is only set and made visible on API 21 and above, where
				// Context.getDrawable exists. Below that, it keeps its layout state.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					ivIconMap.setImageDrawable(getContext().getDrawable(R.drawable.ich_outagemap));
					ivIconMap.setVisibility(View.VISIBLE);
				}

			}
		} else {
			// Without the banner, this screen's own header and text are hidden and the main
			// activity header is set instead.
			topBanner.setVisibility(View.GONE);
			rootView.findViewById(R.id.text).setVisibility(View.GONE);
			MainActivity.setHeaderTitle(getContext(), 41);

		}
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mWebView = (WebView) view.findViewById(R.id.webview);
		// clearCache(true) also deletes cached files on disk, so the cache-first mode set below
		// starts empty on each view creation.
		mWebView.clearCache(true);

		mWebView.setWebViewClient(new HelloWebViewClient());
		mWebView.getSettings().setJavaScriptEnabled(true);
		try {
			mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
			mWebView.getSettings().setUseWideViewPort(true);
			mWebView.getSettings().setLoadWithOverviewMode(true);
			mWebView.getSettings().setUseWideViewPort(true);
			mWebView.getSettings().setBuiltInZoomControls(true);
			mWebView.getSettings().setSupportZoom(true);
			mWebView.getSettings().setDisplayZoomControls(false);
			mWebView.getSettings()
					.setJavaScriptCanOpenWindowsAutomatically(true);
			mWebView.getSettings().setAllowFileAccess(true);
			mWebView.getSettings().setDomStorageEnabled(true);
			mWebView.getSettings().setJavaScriptEnabled(true);
			mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
			mWebView.getSettings().setTextSize(
					WebSettings.TextSize.NORMAL);
			// If any setting above throws, the stack trace is printed and this load call is
			// skipped.
			mWebView.loadUrl(appSettings.getOutageViewerURL());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Static flags on both AutoPay payment fragment classes are set to false whenever this
		// view is created.
		AutoPay_CreditCard.isinAutoPayCreditcard=false;
		AutoPay_Echeck.isinAutoPayEcheck=false;

	}

	private class HelloWebViewClient extends WebViewClient {
		int i = 0;

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
									   SslError error) {
			// Cancelling stops the load rather than proceeding past the certificate error. The
			// alert shows the configured outage URL, not the URL that failed.
			handler.cancel();

			new AlertBoxes().showSSLErrorAlert(appSettings
					.getOutageViewerURL(), getActivity());
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			final int TIME_OUT_INTERVAL = 20000;
			// Only one dialog exists at a time, so page starts from redirects or link loads while
			// it is showing create no second dialog and post no second timeout.
			if (outagPgrs == null) {
				outagPgrs = new ProgressDialog(getActivity());
				outagPgrs.setMessage("Loading...");
				outagPgrs.show();
				handler = new Handler();
				// After 20 seconds this dismisses the dialog but leaves outagPgrs set. So no new
				// dialog appears until onPageFinished clears the field.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (outagPgrs != null) {
							outagPgrs.dismiss();
						}
					}
				}, TIME_OUT_INTERVAL);
			}

			super.onPageStarted(view, url, favicon);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading every URL here and returning true keeps navigation inside this WebView
			// instead of handing links to another app.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Clearing the field lets the next page start show a fresh dialog.
			if (outagPgrs != null) {
				outagPgrs.dismiss();
				outagPgrs = null;
			}
			handler = null;
			super.onPageFinished(view, url);
		}
	}
}
