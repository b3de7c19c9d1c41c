/*
 * Shows the configured Facebook URL from the app settings in an embedded WebView inside the app's
 * fragment shell. onCreateView records this fragment as the current page, applies the
 * bannerVisible argument, configures the WebView, loads the page and copies several values from
 * the host activity's intent extras into fields. HelloWebViewClient keeps link navigation inside
 * the WebView and, on an SSL error, cancels the load and shows an alert.
 */
package com.seltelor.smartapps;

import android.content.SharedPreferences;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltelor.smartapps.actvtmangngservs.AppFragmentManager;
import com.seltelor.smartapps.util.AlertBoxes;
import com.seltelor.smartapps.util.MyLog;

import java.util.HashMap;
import java.util.Timer;

import org.custom.ksoap2.serialization.SoapObject;

public class MenuFacebook extends AppFragmentManager {
    SharedPreferences app_Preferences;
    View rootView;
    WebView mWebView;
    boolean flag;
    SoapObject Request;
    String mtrReadData, accountInfo, eBillData, acctPrflData;
    HashMap<String, Object> intntValues;
    int pos;
    public String setLocations;
    boolean info = false;
    boolean loc = false;
    boolean errHandling = false;
    String errMessage;
    String getSubscription = null;
    String mbrsep = null;
    Timer mTimerSeconds;
    String viewL = null;
    String payH = null;


    /**
     * Defaults to true; a "bannerVisible" argument overrides it, and arguments lacking that key
     * yield false.
     */
    public boolean isTopBannerVisible = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both inherited fields are set before super.onCreateView runs, so the parent sees this
        // fragment as the current one.
        currentFragment = this;
        currentPage = "MENU_FACEBOOK";
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.facebook, container, false);
        View topBanner = rootView.findViewById(R.id.topBanner);
        Bundle bundle = getArguments();
        if (bundle != null) {
            isTopBannerVisible = bundle.getBoolean("bannerVisible");
        }

        enableBottomMenu(rootView, getActivity());
        if (isTopBannerVisible) {
            TextView topBanners = (TextView) rootView.findViewById(R.id.tv_action_bar);
            if (topBanners != null) {
                topBanners.setText(R.string.title_activity_facebook);
            }
            try {
                LinearLayout accnumlay = (LinearLayout) rootView.findViewById(R.id.accNoLay);
                if (accnumlay != null) {
                    accnumlay.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                MyLog.print(e);
            }
            ImageView panelicon = (ImageView) rootView.findViewById(R.id.imgRightIcon);
            if (panelicon != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                panelicon.setImageDrawable(getContext().getDrawable(R.drawable.ich_facebook));
                panelicon.setVisibility(View.VISIBLE);
            }
        } else {
            topBanner.setVisibility(View.GONE);
            TextView headerInfo = (TextView) rootView.findViewById(R.id.infotext);
            headerInfo.setVisibility(View.GONE);
            // Passes a fixed header id to the activity when this fragment does not draw its own
            // banner.
            MainActivity.setHeaderTitle(getContext(), 42);
        }


        mWebView = (WebView) rootView.findViewById(R.id.webview);

        // Set before loadUrl so that the first page load already goes through the SSL and
        // navigation handling below.
        mWebView.setWebViewClient(new HelloWebViewClient());

        mWebView.getSettings().setJavaScriptEnabled(true);
        // If any setting in this block throws, the remaining ones are skipped; JavaScript was
        // already enabled above, outside the try.
        try {
            mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
            mWebView.getSettings().setUseWideViewPort(true);
            mWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
            mWebView.getSettings().setBuiltInZoomControls(true);
            mWebView.getSettings().setSupportZoom(true);

            mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            mWebView.getSettings().setAllowFileAccess(true);
            mWebView.getSettings().setDomStorageEnabled(true);
            mWebView.getSettings().setJavaScriptEnabled(true);
            // LOAD_CACHE_ELSE_NETWORK serves a cached copy even when it has expired, going to the
            // network only when nothing is cached.
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            mWebView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        } catch (Exception x) {
            x.printStackTrace();
        }
        // appSettings is the inherited field; the page URL comes from its Facebook entry.
        mWebView.loadUrl(this.appSettings.getFacebook());
        AutoPay_CreditCard.isinAutoPayCreditcard = false;
        AutoPay_Echeck.isinAutoPayEcheck = false;
        /* read the values passed in the activity's intent extras */
        Bundle extras = getActivity().getIntent().getExtras();

        // Without extras every copied field keeps its default: null for the strings and 0 for pos.
        if (extras != null) {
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
        return rootView;
    }

    private class HelloWebViewClient extends WebViewClient {

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // cancel() stops the load instead of proceeding over the failed certificate; the alert
            // names the configured Facebook URL rather than the failing request.
            handler.cancel();
            AlertBoxes alert = new AlertBoxes();
            alert.showSSLErrorAlert(appSettings.getFacebook(), getActivity());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads the link in this same WebView, so taps stay in the app instead of opening a
            // browser.
            view.loadUrl(url);
            return false;
        }
    }

    /**
     * Falls back to rootView while the framework reports no view, matching the same override in
     * the custom links screen.
     */
    @Override
    public View getView() {
        // Getting reference to the original Android View REFERENCE which may be
        // actually null
        View androidOriginalView = super.getView();
        if (androidOriginalView != null) {
            return androidOriginalView;
        } else {
            // Original implementation returned null, we simply return our
            // custom UI top-level ViewGroup
            return rootView;
        }

    }
}
