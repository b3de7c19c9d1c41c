/*
 * Shows the web page whose address comes from appSettings.getTwitter() in a WebView with
 * JavaScript on and a fixed mobile user-agent string. Before loading, it handles saved locations
 * and intent extras as other CountTimer screens do, copying them into CountTimer's static fields
 * and building the shared intntValues map. Links open inside the same WebView. An SSL error
 * cancels the load and shows an alert naming the configured address.
 */
package com.seltelor.smartapps.xlarge;

import android.content.SharedPreferences;
import android.net.http.SslError;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Display;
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

import org.custom.ksoap2.serialization.SoapObject;

public class MenuTwitter_xlarge extends CountTimer {

    private final String NAMESPACE = Data.Account.NAMESPACE;

    public String setLocations;
    SharedPreferences app_Preferences;
    public String getSubscription = null;
    boolean info = false;
    boolean loc = false;

    boolean errHandling = false;

    SoapObject Request;
    Timer mTimerSeconds;
    HashMap<String, Object> intntValues;
    String errMessage;

    String accountInfo;
    public String mtrReadData;
    public String acctPrflData;
    public String eBillData;
    String mbrsep;
    String viewL;
    String payH;
    int pos;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.twitter);
        curentInstance = this;
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        app_Preferences = PreferenceManager.getDefaultSharedPreferences(this);

        String prefLocations = sharedPreferences.getPrefLocations();
        setLocations = prefLocations;
        // Saved locations go to Data.Account.locationDetails and callGetLocation keeps its value;
        // with none saved, callGetLocation becomes true.
        if (prefLocations != null) {
            Data.Account.locationDetails = setLocations;
            if (!Data.Account.callGetLocation) {
                Data.Account.callGetLocation = false;
            } else {
                Data.Account.callGetLocation = true;
            }
        } else {
            Data.Account.callGetLocation = true;
        }

        /* getting account details */

        Bundle extras = getIntent().getExtras();

        // Absent extras leave the string fields null and pos 0, and these values still overwrite
        // CountTimer's statics below.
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

            CountTimer.levelizedBillData = extras.getString("levelizedBillData");

        }

        CountTimer.payH = payH;
        CountTimer.viewL = viewL;
        CountTimer.mbrsep = mbrsep;
        CountTimer.pos = pos;
        CountTimer.getSubscription = getSubscription;
        CountTimer.mtrReadData = mtrReadData;
        CountTimer.acctPrflData = acctPrflData;
        CountTimer.eBillData = eBillData;


        // Unlike the settings screen, this map also carries actPrflData and eBillData, but not
        // viewmybill or PaymentHistory.
        intntValues = new HashMap<String, Object>();
        intntValues.put("mbrsep", mbrsep);
        intntValues.put("position", pos);
        intntValues.put("Alerts", getSubscription);

        intntValues.put("metrDtsData", mtrReadData);
        intntValues.put("actPrflData", acctPrflData);
        intntValues.put("eBillData", eBillData);
        intntValues.put("levelizedBillData", CountTimer.levelizedBillData);

        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();


        final WebView webview = (WebView) findViewById(R.id.webview);
        WebSettings settings = webview.getSettings();
        // Wide viewport lets the page's own viewport settings set its width instead of the WebView
        // width.
        settings.setUseWideViewPort(true);

        settings.setJavaScriptEnabled(true);

        // A fixed mobile browser identity is sent, so the site serves its mobile layout.
        final String USER_AGENT = "Mozilla/5.0 (Linux; U; Android 2.0; en-us; Droid Build/ESD20) AppleWebkit/530.17 (KHTML, like Gecko) Version/4.0 Mobile Safari/530.17";

        settings.setUserAgentString(USER_AGENT);

        webview.loadUrl(appSettings.getTwitter());

        webview.setWebViewClient(new HelloWebViewClient());

        CountTimer.intntValues = intntValues;
        // super. writes CountTimer's field, which this class's own app_Preferences field hides.
        super.app_Preferences = app_Preferences;
        CountTimer.setLocations = setLocations;

    }

    @Override
    protected void onResume() {
        super.onResume();
        curentInstance = this;
    }

    private class HelloWebViewClient extends WebViewClient {

        /**
         * Loading the URL here and returning true keeps every link inside this WebView instead of
         * handing it to an external browser.
         */
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            // Cancelling means the page with the certificate error is not shown; the alert then
            // tells the user about the configured address.
            handler.cancel();
            AlertBoxes sslError = new AlertBoxes();
            sslError.showSSLErrorAlert(appSettings.getTwitter(),
                    MenuTwitter_xlarge.this);
        }
    }

    /**
     * Empty, so the back key neither leaves the screen nor steps back through the WebView history.
     */
    @Override
    public void onBackPressed() {
    }

}
