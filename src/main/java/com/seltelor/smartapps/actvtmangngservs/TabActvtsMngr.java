/*
 * Base tab-host activity for account screens. It wires up shared singletons, a ten-minute
 * inactivity countdown and an options menu whose work is handed to a separate
 * ActivityManagngService implementation. It also lays out a side menu that sits beside the account
 * info in landscape and hides behind an options button in portrait. A screen is expected to set
 * its layout and curentInstance before calling init2, because init2, setArchosUi and the
 * orientation helpers look up views and use that activity. Account data lives in static fields, so
 * every instance sees the same values, and addIntentExtras copies them into outgoing intents.
 */
package com.seltelor.smartapps.actvtmangngservs;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.seltelor.smartapps.Data;
import com.seltelor.smartapps.R;
import com.seltelor.smartapps.pojo.AccountDtls;
import com.seltelor.smartapps.pojo.AppConfig;
import com.seltelor.smartapps.pojo.AppSettingsPOJO;
import com.seltelor.smartapps.pojo.AppSharedPreferences;
import com.seltelor.smartapps.pojo.DeviceConfig;
import com.seltelor.smartapps.util.MenuBgrdColor;
import com.seltelor.smartapps.util.MenuConfigs_Navigations;
import com.seltelor.smartapps.util.NavigationListener;

import java.util.HashMap;

public class TabActvtsMngr extends TabActivity implements ActivityManagngService{

	
	/**
	 * Static, so shared by all instances. mbrsep is shown as the account number in init2, and pos
	 * is the index passed to every isMenuEnable check.
	 */
	public static String mbrsep;
	public static int pos;
	public static String payH;
	public static String viewL;
	public static String getSubscription;
	public static String mtrReadData;
	public static String acctPrflData;
	public static String eBillData;
	public static String levelizedBillData;
	public static String setLocations;
	public Activity curentInstance;
	/**
	 * Implementation that does the real menu preparation and item handling; this class's own
	 * interface methods are empty stubs.
	 */
	ActivityManagngService actvtMngr;
	public SharedPreferences app_Preferences;
	public MenuConfigs_Navigations menuConfigsNavigations; 
	public RelativeLayout paymentProfile;
	public RelativeLayout accountProfile, paymentArrangements;
	public RelativeLayout eNotifications,  usageGraphs, payHist, new_payment, myAlerts, arrangements, accountLedger, 
						pay_by_draft, autoPay, levelizedbilling, estimatBill, oneTimePay, reportOutage,  billHist, meterRead ;
	Context cntxt;
	Intent i;
	protected AppSharedPreferences sharedPreferences;
	public AppConfig appConfig;
	protected DeviceConfig deviceConfig;
	protected AppSettingsPOJO appSettings;
	protected AccountDtls accountDtls;
	public RelativeLayout accInfo;
	RelativeLayout menuLayout;
	public ScrollView backbackground;
	public Button optionsbutton;
	/**
	 * Toggle flag for the options button: true means the next click shows the menu, false means it
	 * hides it.
	 */
	public boolean show = false;
	protected float scale;
	protected int height;
	protected int width;
	
	/**
	 * Built with a plain constructor rather than launched by the system, so its lifecycle never
	 * runs. Its addIntentExtras still works because it reads only static fields.
	 */
	ActivityManagngService actvtMngrTabsObj;
	/**
	 * Reused map handed to configureMenuItemEvents and NavigationListener; keys put on later
	 * selections overwrite earlier ones.
	 */
	public HashMap<String,Object> intntValues = new HashMap<String, Object>();
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		appSettings = AppSettingsPOJO.getAppSetings();
		accountDtls = AccountDtls.getAccountDtls();
		deviceConfig = DeviceConfig.getDeviceConfig();
		appConfig = AppConfig.getAppConfig();
		sharedPreferences = AppSharedPreferences.getSharedPreferences(getApplicationContext());
		menuConfigsNavigations = new MenuConfigs_Navigations(TabActvtsMngr.this);
		// init2 looks this view up again once the screen's layout is in place.
		menuLayout = (RelativeLayout) findViewById(R.id.menulayout);
		// usertimeout is set only after a countdown has been started, so this cancels a running
		// counter left by an earlier screen before a new one replaces it.
		if(Data.Account.usertimeout)
			Data.Account.counter.cancel();
		cntxt = this;
		// 600000 ms is ten minutes, ticking every 1000 ms; the counter is kept in Data.Account, so
		// one countdown is shared across screens.
		Data.Account.counter = new MyCount(600000, 1000, cntxt);
		Data.Account.counter.start();
		Data.Account.usertimeout = true;
		
		actvtMngr = new ActvtManagngServImpl();
		actvtMngrTabsObj = new TabActvtsMngr();
	}
	
	
	@Override
	public void onUserInteraction() {
		super.onUserInteraction();
		// Each touch cancels and recreates the counter, so the ten minutes are measured from the
		// last interaction. This relies on onCreate having set the counter already.
		Data.Account.counter.cancel();
		Data.Account.counter = new MyCount(600000, 1000, cntxt);
		Data.Account.counter.start();
	}
	
	protected void onPause() {
		super.onPause();
		// Marks the app inactive while paused; onResume sets it back to true.
		appConfig.setAppActiveState(false);
	}
	
	protected void onResume() {
		super.onResume();
		appConfig.setAppActiveState(true);
		// Resuming restarts the full ten-minute countdown instead of continuing the paused one.
		Data.Account.counter.cancel();
		Data.Account.counter = new MyCount(600000, 1000, cntxt);
		Data.Account.counter.start();
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		MenuInflater inflater = this.getMenuInflater();
		// Versions below 3.0 get the plain menu resource plus a custom background; later ones use
		// menu_large.
		if(Data.Account.osVersion<3.0)
		{
			inflater.inflate(R.menu.menu, menu);
			new MenuBgrdColor().setMenuBackground(this);
		}
		else
			inflater.inflate(R.menu.menu_large, menu);
		return true;
	}
	
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Delegates to actvtMngr, passing it as its own manager; the prepareMenuOptions override
		// below does nothing.
		actvtMngr.prepareMenuOptions(menu,cntxt, actvtMngr);
		return true;
	}

	
	@Override
	public void prepareMenuOptions(Menu menu, Context cntxt,
			ActivityManagngService actvtManager) {
		
	}
	
	@Override
	public boolean isAccountMenuItemVisble(Context cntxt) {
		return false;
	}
	
	@Override
	public void setVisibileOrInvisble(MenuItem menuItem, Context cntxt) {
		
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Current static values are placed in the map before each delegation so the handler sees
		// the latest setLocations. The returned Intent is ignored.
		intntValues.put("setLocations", setLocations);
		intntValues.put("app_Preferences", app_Preferences) ;
		actvtMngr.configureMenuItemEvents(item,this, intntValues, actvtMngrTabsObj); 
		return true;
	}
	
	/**
	 * Extras use keys that differ from the field names, for example payH goes under
	 * "PaymentHistory" and getSubscription under "Alerts", so receivers must read these keys.
	 * setLocations is not included.
	 */
	@Override
	public Intent addIntentExtras(Intent i) {
		
		i.putExtra("mbrsep", mbrsep);
		i.putExtra("position", pos);
		i.putExtra("PaymentHistory", payH);
		i.putExtra("viewmybill", viewL);
		i.putExtra("Alerts", getSubscription);
		i.putExtra("metrDtsData", mtrReadData);
		i.putExtra("actPrflData", acctPrflData);
		i.putExtra("eBillData", eBillData); 
		i.putExtra("levelizedBillData", levelizedBillData); 
		return i;
	}
	
	@Override
	public Intent configureMenuItemEvents(MenuItem item, Context cntxt,final HashMap<String,Object> intntValues,final ActivityManagngService manageract) {
		return null;
	}
	
	/**
	 * super is not called, so the back button does nothing on these screens.
	 */
	@Override
	public void onBackPressed() {
	}
	
	/**
	 * Shared toggle for backbackground. When showing it, checkOptions runs first, so disabled rows
	 * are hidden before the menu appears.
	 */
	public View.OnClickListener optClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(show)
			{
				backbackground.setVisibility(View.VISIBLE);
				checkOptions();
				show=false;
			}
			else
			{
				backbackground.setVisibility(View.GONE);
				show=true;
			}	
		}
	};
	
	/**
	 * Hides each menu row for which isMenuEnable reports false at the current pos; it never makes
	 * a row visible again. Any exception, such as a row field never assigned, stops the remaining
	 * checks at that point and is only printed.
	 */
	protected void checkOptions()
	{
		try
		{
			if(!menuConfigsNavigations.isMenuEnable(getString(R.string.acctProf),pos))
				accountProfile.setVisibility(View.GONE);
			if(!menuConfigsNavigations.isMenuEnable(getString(R.string.acctLedger),pos))
				accountLedger.setVisibility(View.GONE);
			if(!menuConfigsNavigations.isMenuEnable(getString(R.string.e_noti),pos))
				eNotifications.setVisibility(View.GONE);
			if(!menuConfigsNavigations.isMenuEnable(getString(R.string.bill_hist),pos))
				billHist.setVisibility(View.GONE);
			if(!menuConfigsNavigations.isMenuEnable(getString(R.string.make_payment),pos))
				new_payment.setVisibility(View.GONE);
			if(!menuConfigsNavigations.isMenuEnable(getString(R.string.pay_by_draft),pos))
				pay_by_draft.setVisibility(View.GONE);
			if(!menuConfigsNavigations.isMenuEnable(getString(R.string.auto_pay),pos))
				autoPay.setVisibility(View.GONE);
			if(!menuConfigsNavigations.isMenuEnable(getString(R.string.oneTimePayment),pos))
				oneTimePay.setVisibility(View.GONE);
			if(!menuConfigsNavigations.isMenuEnable(getString(R.string.paymentArrangements),pos))
				paymentArrangements.setVisibility(View.GONE);
			if(!menuConfigsNavigations.isMenuEnable(getString(R.string.paymentProfile),pos))
				paymentProfile.setVisibility(View.GONE);
			if(!menuConfigsNavigations.isMenuEnable(getString(R.string.payment_hist),pos))
				payHist.setVisibility(View.GONE);
			if(!menuConfigsNavigations.isMenuEnable(getString(R.string.arrangemntsList),pos))
				arrangements.setVisibility(View.GONE);
			if(!menuConfigsNavigations.isMenuEnable(getString(R.string.ug_graphs),pos))
				usageGraphs.setVisibility(View.GONE);
			if(!menuConfigsNavigations.isMenuEnable(getString(R.string.reprtOutage),pos))
				reportOutage.setVisibility(View.GONE);
			if(!menuConfigsNavigations.isMenuEnable(getString(R.string.alerts),pos))
				myAlerts.setVisibility(View.GONE);
			if(!menuConfigsNavigations.isMenuEnable(getString(R.string.reading),pos))
				meterRead.setVisibility(View.GONE);
			if(!menuConfigsNavigations.isMenuEnable(getString(R.string.estmt_bill),pos))
				estimatBill.setVisibility(View.GONE);
			if(!menuConfigsNavigations.isMenuEnable(getString(R.string.lvlzedbillng),pos))
				levelizedbilling.setVisibility(View.GONE);
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Sets the menu and button widths to 210 dp converted to pixels by density; with a density of
	 * 1.5 that is 315 px. The button text is set to 20 sp. curentInstance must be set before this
	 * runs.
	 */
	public void setArchosUi(){
		scale = curentInstance.getResources().getDisplayMetrics().density;
		
		RelativeLayout rel = (RelativeLayout) findViewById(R.id.menulayout);
		RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) rel.getLayoutParams();
		param.width = (int) (210 * scale);
		rel.setLayoutParams(param);
		RelativeLayout.LayoutParams param1 = (RelativeLayout.LayoutParams) optionsbutton
				.getLayoutParams();
		param1.width = (int) (210 * scale);
		optionsbutton.setLayoutParams(param1);
		optionsbutton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
	}
	
	/**
	 * Landscape layout: account info is anchored to the right of the menu, the menu background is
	 * always shown, and the options button is disabled because there is nothing to toggle.
	 */
	public void changeOrientationLayoutLandscape(){
		RelativeLayout accinfo = (RelativeLayout) findViewById(R.id.accountinfolayout);
		RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams)accinfo.getLayoutParams();
		params1.addRule(RelativeLayout.RIGHT_OF, R.id.menulayout);
		accinfo.setLayoutParams(params1);
		checkOptions();
		backbackground.setVisibility(View.VISIBLE);
		optionsbutton.setEnabled(false);
	}
	
	public void changeOrientationLayoutPortrait(){

		RelativeLayout accinfo = (RelativeLayout) findViewById(R.id.accountinfolayout);
		RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams)accinfo.getLayoutParams();
		// An anchor of 0 clears the RIGHT_OF rule, so the account info returns to the left edge.
		params1.addRule(RelativeLayout.RIGHT_OF, 0);
		accinfo.setLayoutParams(params1);
		checkOptions();
		backbackground.setVisibility(View.GONE);
		optionsbutton.setEnabled(true);
		// Reset so that the first button click in portrait opens the menu.
		show = true;
	}
	
	/**
	 * Variant used by init2 that shows menuLayout itself rather than backbackground and does not
	 * run checkOptions.
	 */
	public void changeOrientationLayoutLandscape2(){
		RelativeLayout accinfo = (RelativeLayout) findViewById(R.id.accountinfolayout);
		RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams)accinfo.getLayoutParams();
		RelativeLayout menuLayout = (RelativeLayout) findViewById(R.id.menulayout);
		menuLayout.setVisibility(View.VISIBLE);
		params1.addRule(RelativeLayout.RIGHT_OF, R.id.menulayout);	
		accinfo.setLayoutParams(params1);
		// Only devices flagged as this resolution get the widened menu.
		if(deviceConfig.getIsArchosRes())
			setArchosUi();
		optionsbutton.setEnabled(false);	
	}
	
	public void changeOrientationLayoutPortrait2(){

		RelativeLayout accinfo = (RelativeLayout) findViewById(R.id.accountinfolayout);
		RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams)accinfo.getLayoutParams();
		params1.addRule(RelativeLayout.RIGHT_OF, 0);	
		accinfo.setLayoutParams(params1);
		RelativeLayout menuLayout = (RelativeLayout) findViewById(R.id.menulayout);
		menuLayout.setVisibility(View.GONE);
		if(deviceConfig.getIsArchosRes())
			setArchosUi();
		optionsbutton.setEnabled(true);	
		show = true;
	}
	
	/**
	 * Fills the account header, registers NavigationListener with curentInstance and the map, then
	 * picks the layout by comparing display width and height. For example, 800×480 counts as
	 * landscape and 480×800 as portrait.
	 */
	protected void init2(String acctName, HashMap<String, Object> intntValues)
	{
		((TextView) findViewById(R.id.accountname)).setText(acctName);
		((TextView) findViewById(R.id.accountno)).setText(mbrsep);
		menuLayout = (RelativeLayout) findViewById(R.id.menulayout);
		optionsbutton = (Button)findViewById(R.id.options);
		new NavigationListener(curentInstance,intntValues);
		
		Display display = getWindowManager().getDefaultDisplay(); 
		width = display.getWidth();  // deprecated
		height = display.getHeight();  // deprecated
		// Equal width and height falls into the portrait branch.
		if(width>height)
		{
			Data.Account.potrait = false;
			optionsbutton.setEnabled(false);
			menuLayout.setVisibility(View.VISIBLE);
			changeOrientationLayoutLandscape2();
		}
		else 
		{
			Data.Account.potrait = true;
			optionsbutton.setEnabled(true);
			show = true;
			menuLayout.setVisibility(View.GONE);
			changeOrientationLayoutPortrait2();
		}
		// In portrait this button alone toggles menuLayout, using the same show flag that the
		// orientation helpers reset.
		optionsbutton.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				if(show)
				{
					menuLayout.setVisibility(View.VISIBLE);
					show=false;
				}
				else
				{
					menuLayout.setVisibility(View.GONE);
					show=true;
				}
			}
	});
		try{
			ExpandableListView elv = (ExpandableListView) findViewById(R.id.menu2layout);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
	}
	
	protected boolean isRouteDisplayed() {
		return false;
	}
}
