/*
 * Shows one configured web page inside an embedded WebView, chosen by the "network" string in the
 * fragment arguments. onCreateView reads that key several times: to pick the banner title and
 * icon, or, when the banner is hidden, a numeric header code passed to MainActivity; and to pick
 * the start URL from AppSettingsPOJO or, for "feedback", from the arguments. The WebView is then
 * configured and loaded. The inner client keeps every followed link inside that view and cancels
 * any load that hits a certificate error. The url field written in onCreateView is read again by
 * that client when it reports the error.
 */
package com.seltelor.smartapps;

import android.content.SharedPreferences;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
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
import com.seltelor.smartapps.util.MyLog;

import java.util.HashMap;
import java.util.Timer;

import org.custom.ksoap2.serialization.SoapObject;

public class MenuTwitter extends AppFragmentManager {

    private final String NAMESPACE = Data.Account.NAMESPACE;
    SoapObject Request;
    int pos;
    View rootView;
    public String setLocations;
    public String getSubscription = null;
    boolean info = false;
    boolean loc = false;
    WebView mWebView;
    boolean errHandling = false;
    Timer mTimerSeconds;
    /**
     * Start address chosen in onCreateView. HelloWebViewClient also shows it in the certificate
     * alert, even when the failing load is a later link.
     */
    private String url;
    HashMap<String, Object> intntValues;
    SharedPreferences app_Preferences;
    String accountInfo, eBillData, acctPrflData, mtrReadData, errMessage;
    String mbrsep = null;
    String viewL = null;
    String payH = null;
    /**
     * Set in onCreate. The fragment lifecycle runs onCreate before onCreateView, so it is ready
     * when the URL getters are called.
     */
    private AppSettingsPOJO appSettings;
    /**
     * Defaults to true, so a fragment created with no arguments keeps its banner.
     */
    public boolean isTopBannerVisible = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appSettings  = AppSettingsPOJO.getAppSetings();
        // Pan mode shifts the window instead of resizing it when the keyboard opens, so the
        // WebView is not squeezed.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        try {
            // The action bar is hidden only when Data.Account.osVersion is above 3.0. Any
            // exception, such as getActionBar() returning null, is ignored and the bar stays as it
            // was.
            if (Data.Account.osVersion > 3.0) {
                getActivity().getActionBar().hide();
            }
        } catch (Exception ignore) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.twitter, container, false);
        View layout = rootView.findViewById(R.id.topBanner);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Bundle.getBoolean returns false for a missing key. Arguments without "bannerVisible"
            // therefore hide the banner, while no arguments at all leave it shown.
            isTopBannerVisible = bundle.getBoolean("bannerVisible");
        }

        enableBottomMenu(rootView, getActivity());

        if (isTopBannerVisible) {
            TextView headerView = (TextView) rootView.findViewById(R.id.tv_action_bar);

            if (headerView != null) {
                // Every key not listed here, including "custom1" to "custom5", falls through to
                // the custom-links title. The icon chain below uses the same order and the same
                // fallback.
                if (bundle.getString("network").equals("twitter")) {
                    headerView.setText(R.string.title_activity_twitter);
                } else if (bundle.getString("network").equals("insta")) {
                    headerView.setText(R.string.title_activity_insta);
                } else if (bundle.getString("network").equals("linkedin")) {
                    headerView.setText(R.string.title_activity_linkedin);
                } else if (bundle.getString("network").equals("youtube")) {
                    headerView.setText(R.string.title_activity_youtube);
                } else if (bundle.getString("network").equals("pinterest")) {
                    headerView.setText(R.string.title_activity_pinterest);
                } else if (bundle.getString("network").equals("reddit")) {
                    headerView.setText(R.string.title_activity_reddit);
                } else if (bundle.getString("network").equals("feedback")) {
                    headerView.setText(R.string.title_activity_feedback);
                } else {
                    headerView.setText(R.string.title_activity_customlinks);
                }
            }
            // During onCreateView the fragment has no attached view yet, so this lookup works only
            // through the getView override below, which falls back to rootView.
            ImageView image = (ImageView) getView().findViewById(R.id.imgRightIcon);
            // Context.getDrawable(int) exists from API 21. On older devices the icon keeps
            // whatever the layout defines and its visibility is not changed.
            if (image != null && Build.VERSION.SDK_INT >= 21) {
                if (bundle.getString("network").equals("twitter")) {
                    image.setImageDrawable(getContext().getDrawable(R.drawable.ich_twitter));
                } else if (bundle.getString("network").equals("insta")) {
                    image.setImageDrawable(getContext().getDrawable(R.drawable.ich_instagram_72x72));
                } else if (bundle.getString("network").equals("linkedin")) {
                    image.setImageDrawable(getContext().getDrawable(R.drawable.ich_linkedin_72x72));
                } else if (bundle.getString("network").equals("youtube")) {
                    image.setImageDrawable(getContext().getDrawable(R.drawable.ich_youtube_72x72));
                } else if (bundle.getString("network").equals("pinterest")) {
                    image.setImageDrawable(getContext().getDrawable(R.drawable.ich_pinterest_72x72));
                } else if (bundle.getString("network").equals("reddit")) {
                    image.setImageDrawable(getContext().getDrawable(R.drawable.ich_reddit_72x72));
                } else if (bundle.getString("network").equals("feedback")) {
                    image.setImageDrawable(getContext().getDrawable(R.drawable.ich_feedback2));
                } else {
                    image.setImageDrawable(getContext().getDrawable(R.drawable.ich_link_72x72));
                }
                image.setVisibility(View.VISIBLE);
            }

            // The account-number row is hidden whenever the banner shows. A failure here is only
            // logged and does not stop the page from loading.
            try {
                LinearLayout acctLayout = (LinearLayout) getView().findViewById(R.id.accNoLay);
                if (acctLayout != null) {
                    acctLayout.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                MyLog.print(e);
            }
        } else {
            // With the banner hidden, the title goes to the activity header instead. Each key maps
            // to its own number, and any unmatched key falls back to 54.
            layout.setVisibility(View.GONE);
            ((TextView) rootView.findViewById(R.id.infotext)).setVisibility(View.GONE);

            if (bundle.getString("network").equals("twitter")) {
                MainActivity.setHeaderTitle(getContext(), 43);
            } else if (bundle.getString("network").equals("insta")) {
                MainActivity.setHeaderTitle(getContext(), 51);
            } else if (bundle.getString("network").equals("linkedin")) {
                MainActivity.setHeaderTitle(getContext(), 52);
            } else if (bundle.getString("network").equals("youtube")) {
                MainActivity.setHeaderTitle(getContext(), 53);
            } else if (bundle.getString("network").equals("pinterest")) {
                MainActivity.setHeaderTitle(getContext(), 56);
            } else if (bundle.getString("network").equals("reddit")) {
                MainActivity.setHeaderTitle(getContext(), 57);
            } else if (bundle.getString("network").equals("feedback")) {
                MainActivity.setHeaderTitle(getContext(), 58);
            } else {
                MainActivity.setHeaderTitle(getContext(), 54);
            }
        }

        // Only "feedback" takes its address from the arguments ("feedbackURL"). The custom keys
        // are offset by one: "custom1" reads getCustomWebURL() and "custom3" reads
        // getCustomURL2(). A key matching none of these leaves url unassigned.
        if (bundle.getString("network").equals("twitter")) {
            url = appSettings.getTwitter();
        } else if (bundle.getString("network").equals("insta")) {
            url = appSettings.getInstagramUrl();
        } else if (bundle.getString("network").equals("linkedin")) {
            url = appSettings.getLinkedInUrl();
        } else if (bundle.getString("network").equals("youtube")) {
            url = appSettings.getYouTubeUrl();
        } else if (bundle.getString("network").equals("pinterest")) {
            url = appSettings.getPinterestUrl();
        } else if (bundle.getString("network").equals("reddit")) {
            url = appSettings.getRedditUrl();
        } else if (bundle.getString("network").equals("feedback")) {
            url = bundle.getString("feedbackURL");
        } else if (bundle.getString("network").equals("custom1")) {
            url = appSettings.getCustomWebURL();
        } else if (bundle.getString("network").equals("custom2")) {
            url = appSettings.getCustomURL1();
        } else if (bundle.getString("network").equals("custom3")) {
            url = appSettings.getCustomURL2();
        } else if (bundle.getString("network").equals("custom4")) {
            url = appSettings.getCustomURL3();
        } else if (bundle.getString("network").equals("custom5")) {
            url = appSettings.getCustomURL4();
        }

        mWebView = (WebView) rootView.findViewById(R.id.webview);
        // The client is installed before loadUrl, so the first page and every link it opens are
        // routed through HelloWebViewClient.
        mWebView.setWebViewClient(new HelloWebViewClient());
        mWebView.getSettings().setJavaScriptEnabled(true);

        try {

            // Any exception from these setters skips the remaining settings, the load and the flag
            // resets below; the error is only printed.
            mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
            mWebView.getSettings().setUseWideViewPort(true);
            mWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
            mWebView.getSettings().setBuiltInZoomControls(true);
            mWebView.getSettings().setSupportZoom(true);

            mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            mWebView.getSettings().setAllowFileAccess(true);

            mWebView.getSettings().setDomStorageEnabled(true);

            mWebView.getSettings().setJavaScriptEnabled(true);
            // LOAD_CACHE_ELSE_NETWORK serves a cached copy even when it has expired. The network
            // is used only when nothing is cached, so a changed page can appear stale.
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

            mWebView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);

            mWebView.loadUrl(url);

            // These static flags on other screens are cleared each time this page loads, but only
            // if loadUrl returned without an exception.
            AutoPay_CreditCard.isinAutoPayCreditcard = false;
            AutoPay_Echeck.isinAutoPayEcheck = false;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return rootView;
    }

    @Override
    public View getView() {
        // super.getView() is null until onCreateView returns, so lookups made while building the
        // view get the inflated rootView instead.
        View v = super.getView();
        return v == null ? rootView : v;
    }

    private class HelloWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Loading the link in the same view and returning true keeps navigation inside this
            // fragment rather than passing the link to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // abort the load and tell the user about the certificate problem
            handler.cancel();

            // url here is the outer fragment's field, meaning the configured start address, not
            // the address of the failing request.
            new AlertBoxes().showSSLErrorAlert(url, getActivity());

        }
    }

}
