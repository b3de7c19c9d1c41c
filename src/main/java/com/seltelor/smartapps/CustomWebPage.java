/*
 * Displays, in a WebView, the custom web page whose URL comes from AppSettingsPOJO, with an
 * optional top banner and back, forward and close buttons. onCreateView uses the bannerVisible
 * argument to choose between the banner and a MainActivity header title. onViewCreated then
 * configures the WebView, copies the navigation arguments into intntValues, loads the URL, and
 * wires up the buttons and a WebViewClient. The button handlers and the client share backCount,
 * forthCount, loadCount and the backRforthClk flag. Clicks change them, and onPageFinished shows
 * each arrow only when its counter is positive and the settings enable both web navigation and the
 * nav bar.
 */
package com.seltelor.smartapps;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.seltelor.smartapps.actvtmangngservs.AppFragmentManager;
import com.seltelor.smartapps.pojo.AppSettingsPOJO;
import com.seltelor.smartapps.util.AlertBoxes;
import com.seltelor.smartapps.util.MyLog;

import java.util.HashMap;
import java.util.Timer;

public class CustomWebPage extends AppFragmentManager{

	private View rootView;
	public int backCount = 0,forthCount = 0;
	public String eBillData;
	private WebView webView;
	public String setLocations = null;
	public  String mtrReadData, acctPrflData;
	public String getSubscription = null;
	public int loadCount = 0;
	TextView tv_action_bar;
	AppSettingsPOJO appSettings;
	ImageView close, back, forth;
	String mbrsep = null;
	int pos = 0;
	String accountInfo = null;
	String viewL = null;
	String payH = null;
	SharedPreferences app_Preferences = null;
	public boolean backRforthClk;
	public boolean isTopBannerVisible = true;
	
	Timer mTimerSeconds;
	HashMap<String, Object> intntValues;
	
	String[] originalWebSite;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		
		super.onCreate(savedInstanceState);
		
		appSettings = AppSettingsPOJO.getAppSetings();
		// Sets pan mode on the hosting activity's window, so the page shifts rather than resizes
		// when the keyboard opens. This applies to the whole activity, not just this fragment.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View layout_view = inflater.inflate(R.layout.customwebpage_new, container, false);

		View topBanner = (View) layout_view.findViewById(R.id.topBanner);
		
	    Bundle extras = getArguments();
	    if (extras != null) {
	        // getBoolean returns false when the key is missing from a non-null bundle. The banner
	        // stays visible by default only when there are no arguments at all.
	        isTopBannerVisible = extras.getBoolean("bannerVisible");
	    }
    	
	    enableBottomMenu(layout_view,getActivity());
	    	
    	if(isTopBannerVisible){
	    	tv_action_bar = (TextView)layout_view.findViewById(R.id.tv_action_bar);
	    	if(tv_action_bar != null)
	    		tv_action_bar.setText(appSettings.getCustomMenuName());
	    	
	        ImageView icon = layout_view.findViewById(R.id.imgRightIcon);
	        // Context.getDrawable(int) exists from API level 21 onward, so older devices keep
	        // whatever icon the layout declares.
	        if((icon != null) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)) {
	            icon.setImageDrawable(getContext().getDrawable(R.drawable.ich_information));
	            icon.setVisibility(View.VISIBLE);
	        }
	        try{
	        	LinearLayout accNoLay = (LinearLayout) layout_view.findViewById(R.id.accNoLay);
	        	
	        	if(accNoLay != null)
	        		accNoLay.setVisibility(View.GONE);
	        	
	        }catch(Exception e){
	        	MyLog.print(e);
	        	}
	        
    	} else{
    		// Without the banner, the custom menu name goes into the activity header instead of
    		// tv_action_bar.
    		topBanner.setVisibility(View.GONE);
    		((TextView)layout_view.findViewById(R.id.infotext)).setVisibility(View.GONE);
    		MainActivity.setHeaderTitleCustomWeb(getContext(),appSettings.getCustomMenuName());
    	}
		return layout_view;
	}
	
	@Override
    public View getView() {
        View v = super.getView();
        if (v == null)
            return rootView; //***Returns the View cached in the rootView member field
        else
            return v; //***Returns the current view
    }
	
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		webView = (WebView) view.findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        
		
		try{
			
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webView.getSettings().setAllowFileAccess(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setJavaScriptEnabled(true);
            // Serves cached resources whenever they exist, even stale ones, and goes to the
            // network only on a cache miss.
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            

			
		}catch(Exception e){
			e.printStackTrace();
		}
        // Clears the static in-screen flags of the two AutoPay screens whenever this page is
        // shown.
        AutoPay_CreditCard.isinAutoPayCreditcard = false;
        AutoPay_Echeck.isinAutoPayEcheck = false;
        Bundle extras = this.getArguments();
       
    	if(extras != null) {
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
    	// Built even without arguments, in which case every entry is null except position, which
    	// is 0.
    	intntValues = new HashMap<String, Object>();
		  intntValues.put("mbrsep", mbrsep);
		  intntValues.put("position", pos);
		  intntValues.put("Alerts",getSubscription); 
		  intntValues.put("metrDtsData",mtrReadData);
		  intntValues.put("viewmybill",viewL); 
		  intntValues.put("PaymentHistory",payH); 
		  intntValues.put("actPrflData",acctPrflData); 
		  intntValues.put("eBillData",eBillData); 
		  
		   // Reset on each view creation, so navigation counts never carry over from an earlier
		   // WebView instance.
		   backCount = 0;
		    forthCount = 0;
		    loadCount=0;
		    originalWebSite = new String[1];
		    originalWebSite[0] = appSettings.getCustomWebURL();
		    backRforthClk = false;
		    webView.getSettings().setJavaScriptEnabled(true);
	        // Replaces the default user agent with a fixed mobile browser string for every request
	        // from this view.
	        webView.getSettings().setUserAgentString("Mozilla/5.0 (Linux; U; Android 2.0; en-us; Droid Build/ESD20) AppleWebkit/530.17 (KHTML, like Gecko) Version/4.0 Mobile Safari/530.17");
	        close=(ImageView) getView().findViewById(R.id.close); 
	        back=(ImageView) getView().findViewById(R.id.back); 
			forth=(ImageView) getView().findViewById(R.id.forth); 
			// Both arrows start hidden, and only onPageFinished can reveal them.
			back.setVisibility(View.INVISIBLE);
	        forth.setVisibility(View.INVISIBLE);
			  final ProgressBar pgrBr = (ProgressBar) getView().findViewById(R.id.progressBar1);
				try{
		    		  webView.loadUrl(appSettings.getCustomWebURL());	
		    			}catch(Exception e){
		    			
		    		}
				
				close.setOnClickListener(new View.OnClickListener() {

		            @Override
		            public void onClick(View v) {
		            		webView.stopLoading();
		            }
		        });
				
				 back.setOnClickListener(new View.OnClickListener() {

			            @Override
			            public void onClick(View v) {
			                	// backCount drops even when there is no history to go back to. The
			                	// forward count and the flag change only when goBack actually
			                	// runs.
			                	backCount--;
			                	if(webView.canGoBack()){
			                		webView.goBack();
			                		forthCount++;
			                		// Marks the next finished load as history navigation, so
			                		// onPageFinished does not count it as a new page.
			                		backRforthClk = true;
			                	}
			                
			            }
			        });
				 
				 forth.setOnClickListener(new View.OnClickListener() {

			            @Override
			            public void onClick(View v) {
			                	forthCount--;
			                	if(webView.canGoForward()){
			                		webView.goForward();
			                		backCount++;
			                		backRforthClk = true;
			                	}
			               
			            }
			        });
				 webView.setWebViewClient(new WebViewClient() {
				        @Override
				        public void onPageStarted(WebView view, String url, Bitmap favicon) {
				            super.onPageStarted(view, url, favicon);
				          
				            // The progress bar appears only when page-load display and the nav bar
				            // are both enabled (both equal to 1). Otherwise it is hidden while the
				            // page loads.
				            if(appSettings.getCustomPageLoadEnabled()==1 && appSettings.getCustomPageNavBar() == 1){
				            	pgrBr.setVisibility(View.VISIBLE);
				            }else{
				            	pgrBr.setVisibility(View.INVISIBLE);
				            }
				            
				            // The close button, which stops loading, is offered only while a page
				            // is loading and both settings allow it.
				            if(appSettings.getCustomPageCloseEnabled()==1  && appSettings.getCustomPageNavBar() == 1){
				            	close.setVisibility(View.VISIBLE);
				            }else{
				            	close.setVisibility(View.INVISIBLE);
				            }
				          } 
				  
				        @Override
				        public void onPageFinished(WebView view, String url) {
				            super.onPageFinished(view, url);
				            
				            pgrBr.setVisibility(View.GONE);
				            close.setVisibility(View.INVISIBLE);
				           try{
				            // Trace: the first load finishes with loadCount 0, so backCount stays
				            // 0 and back is hidden. Following a link makes backCount 1 and shows
				            // back. Pressing back sets backCount 0 and forthCount 1 and sets the
				            // flag, so the finished load adds nothing, hides back and shows
				            // forward.
				            if((loadCount >= 1) && !backRforthClk)
				            	backCount++;
				            
				            if(backCount > 0 && (appSettings.getCustomWebNavigation()== 1) && (appSettings.getCustomPageNavBar() == 1)){
				            	back.setVisibility(View.VISIBLE);
				            }else{
				            	back.setVisibility(View.INVISIBLE);
				            }
				            loadCount++;
				            if(forthCount > 0 && (appSettings.getCustomWebNavigation()== 1) && (appSettings.getCustomPageNavBar() == 1)){
				            	forth.setVisibility(View.VISIBLE);
				            }else{
				            	forth.setVisibility(View.INVISIBLE);
				            }
				  
				            if((view.getTitle().toString() != null) && !view.getTitle().toString().equals("null") && !view.getTitle().toString().trim().equals("")){
	                		}
				  
				            // Cleared so the next load started by a link counts as a new page
				            // again.
				            backRforthClk = false;
				           }catch(Exception e){
				        	   
				           }
				        }
				  
				        @Override
				        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				            // Cancelling blocks the page on any certificate error, and the alert
				            // shows the configured URL rather than the failing one.
				            handler.cancel();
				            new AlertBoxes().showSSLErrorAlert(appSettings.getCustomWebURL(),getActivity());
				        }
				  
				        @Override
				        public boolean shouldOverrideUrlLoading(WebView view, String url) {
				        // Returning false lets the WebView load every link itself instead of
				        // handing it to another app.
				        return false;
				       }
				 });
	}
}
