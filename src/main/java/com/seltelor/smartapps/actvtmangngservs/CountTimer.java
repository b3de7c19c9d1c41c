/*
 * Base activity for account screens. It loads the shared settings singletons, reads the account
 * number and position from the launch extras into static fields, and keeps one ten-minute
 * inactivity timer in Data.Account.counter, restarting it on every user interaction and on resume.
 * Building, preparing and handling the options menu is handed to an ActvtManagngServImpl, with
 * intntValues carrying the account values. init2 fills the account header, wires the side-menu
 * toggle and places the menu according to whether the display is wider than tall. checkOptions
 * hides option rows that the menu configuration disables for the current position.
 */
package com.seltelor.smartapps.actvtmangngservs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.Display;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.seltelor.smartapps.Data;
import com.seltelor.smartapps.R;
import com.seltelor.smartapps.pojo.AccountDtls;
import com.seltelor.smartapps.pojo.AppConfig;
import com.seltelor.smartapps.pojo.AppSettingsPOJO;
import com.seltelor.smartapps.pojo.AppSharedPreferences;
import com.seltelor.smartapps.pojo.DeviceConfig;
import com.seltelor.smartapps.pojo.Menus;
import com.seltelor.smartapps.util.MenuBgrdColor;
import com.seltelor.smartapps.util.MenuConfigs_Navigations;
import com.seltelor.smartapps.util.NavigationListener;

import java.util.HashMap;

public class CountTimer extends FragmentActivity implements	ActivityManagngService{

	
	/**
	 * Display size in pixels, set by init2; width greater than height selects the landscape
	 * layout.
	 */
	protected int height;
	protected int width;
	/**
	 * Default preferences, passed to the menu handler through intntValues on each item selection.
	 */
	public SharedPreferences app_Preferences;
	/**
	 * Option rows that checkOptions hides; if one is still null, checkOptions throws and its catch
	 * skips every row after it.
	 */
	public RelativeLayout accountProfile, accountLedger, eNotifications,
			billHist, new_payment, pay_by_draft, autoPay, oneTimePay,
			paymentArrangements, paymentProfile, payHist, arrangements,viewpledges,
			usageGraphs, reportOutage, myAlerts, meterRead, estimatBill,
			levelizedbilling,fingerprint;
	public Menu menu;
	public Activity curentInstance;
	public Button optionsbutton;
	/**
	 * True while the side menu or options panel is hidden, so the next press shows it; both click
	 * listeners and the portrait layout methods share this flag.
	 */
	public boolean show = false;
	public RelativeLayout accInfo;
	/**
	 * Static, so these values outlive one instance and reach the next screen through
	 * addIntentExtras.
	 */
	public static String setLocations, viewL, getSubscription, mbrsep, payH,
			mtrReadData, acctPrflData, eBillData, levelizedBillData,
			accLedgerData, actLdgrStrtDt, actLdgrEndDt;
	/**
	 * Account position from the launch extras; checkOptions passes it to every isMenuEnable
	 * lookup.
	 */
	public static int pos;

	public ScrollView backbackground;

	/** Side menu layout **/
	RelativeLayout menuLayout;

	public MenuConfigs_Navigations menuConfigsNavigations;
	public AccountDtls accountDtls;
	public AppConfig appConfig;
	public DeviceConfig deviceConfig;
	public AppSharedPreferences sharedPreferences;
	public AppSettingsPOJO appSettings;

	Intent i;
	Context cntxt;
	/**
	 * actvtMngr does the menu work; actvtMngrCTObj is the service handed to it as the last
	 * argument of configureMenuItemEvents.
	 */
	ActivityManagngService actvtMngr, actvtMngrCTObj;
	/**
	 * Replaced with a fresh map in each onCreate, so entries put by an earlier screen are dropped.
	 */
	public static HashMap<String, Object> intntValues = new HashMap<String, Object>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN|WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		 appSettings=AppSettingsPOJO.getAppSetings();
		 accountDtls=AccountDtls.getAccountDtls();
		 deviceConfig=DeviceConfig.getDeviceConfig();
		 appConfig=AppConfig.getAppConfig();
		 
		 sharedPreferences = AppSharedPreferences.getSharedPreferences(getApplicationContext());
		 menuConfigsNavigations=new MenuConfigs_Navigations(this);
		Intent intent = getIntent();
		final Bundle bundle = intent.getExtras();
		// With no extras, mbrsep and pos keep whatever static values an earlier screen left.
		if (bundle != null) {
			mbrsep = bundle.getString("mbrsep");
			try {
				// The position extra may be a String or an int: "3" is parsed to 3, and an int 3
				// is read directly.
				pos = bundle.get("position") instanceof String ? Integer.parseInt(bundle.getString("position")) : bundle.getInt("position");
			} catch (ClassCastException cnfe) {
				pos = Integer.parseInt(bundle.getString("position"));
			}
		}
		// Seeded with the account number and position; onOptionsItemSelected later adds the
		// locations and preferences.
		intntValues = new HashMap<String, Object>();
		intntValues.put("mbrsep", mbrsep);
		intntValues.put("position", pos);

		app_Preferences = PreferenceManager.getDefaultSharedPreferences(this);
		setLocations = sharedPreferences.getPrefLocations();

		// When locations are stored, they are copied into Data.Account and callGetLocation keeps
		// its current value; when none are stored, callGetLocation is set true.
		if (setLocations != null) {
			Data.Account.locationDetails = setLocations;
			if (Data.Account.callGetLocation) {
				Data.Account.callGetLocation = true;
			} else {
				Data.Account.callGetLocation = false;
			}
		} else {
			Data.Account.callGetLocation = true;
		}

		// usertimeout true means an earlier screen already started a timer; cancelling it keeps
		// only one timer running.
		if (Data.Account.usertimeout == true) {

			Data.Account.counter.cancel();

		}
		cntxt = this;
		// 10 * 60 * 1000 = 600000 ms, ticking each 1000 ms; when it runs out, MyCount.onFinish
		// decides whether to return to Splash.
		Data.Account.counter = new MyCount(10 * 60 * 1000, 1000, cntxt);
		Data.Account.counter.start();
		Data.Account.usertimeout = true;

		actvtMngr = new ActvtManagngServImpl();
		actvtMngrCTObj = new CountTimer();
	}

	@Override
	public void onUserInteraction() {
		// Every touch or key restarts the full ten minutes, so the timeout measures idle time;
		// this relies on onCreate having created the counter.
		super.onUserInteraction();

		Data.Account.counter.cancel();
		Data.Account.counter = new MyCount(10 * 60 * 1000, 1000, cntxt);
		Data.Account.counter.start();

	}

	@Override
	protected void onPause() {

		super.onPause();
		// Marks the app inactive so that a timer finishing in the background does not open Splash.
		appConfig.setAppActiveState(false);

	}

	@Override
	protected void onResume() {

		super.onResume();
		// Marks the app active again and restarts the timer, so time spent paused does not count
		// against the user.
		appConfig.setAppActiveState(true);
		Data.Account.counter.cancel();
		Data.Account.counter = new MyCount(10 * 60 * 1000, 1000, cntxt);
		Data.Account.counter.start();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflate = getMenuInflater();
		// Versions below 3.0 use the small menu with a custom background; later versions use the
		// large menu.
		if (Data.Account.osVersion < 3.0) {
			menuInflate.inflate(R.menu.menu, menu);
			new MenuBgrdColor().setMenuBackground(this);
		} else {
			menuInflate.inflate(R.menu.menu_large, menu);
		}
		this.menu = menu;

		return true;
	}


	/**
	 * Reaches the platform back behaviour, which the empty onBackPressed below blocks for the
	 * hardware back key.
	 */
	public void backPressed() {
		
		super.onBackPressed();
	}

	@Override
	public void onBackPressed() {
	}

	/**
	 * This method and setVisibileOrInvisble do nothing here; the menu handling runs in actvtMngr.
	 */
	@Override
	public void prepareMenuOptions(Menu menu, Context cntxt, ActivityManagngService mngngService) {
	
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Runs before each menu display, so menu items are shown or hidden again every time the
		// menu opens.
		actvtMngr.prepareMenuOptions(menu, cntxt, actvtMngr);
		return true;
	}
	@Override
	public void setVisibileOrInvisble(MenuItem menuItem, Context cntxt) {
		
	}
	

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		
		// Refreshes the locations and preferences in the shared map just before delegating; the
		// Intent that configureMenuItemEvents returns is not used here.
		intntValues.put("setLocations", setLocations);
		intntValues.put("app_Preferences", app_Preferences);

		actvtMngr.configureMenuItemEvents(item, this, intntValues,
				actvtMngrCTObj);
		return true;
	}

	@Override
	public Intent addIntentExtras(Intent i) {
		// Copies the static values into the given intent and returns that same intent; several
		// keys differ from the field names, for example payH goes under "PaymentHistory".
		i.putExtra("mbrsep", mbrsep);
		i.putExtra("position", pos);
		i.putExtra("PaymentHistory", payH);
		i.putExtra("viewmybill", viewL);
		i.putExtra("Alerts", getSubscription);
		i.putExtra("metrDtsData", mtrReadData);
		i.putExtra("actPrflData", acctPrflData);
		i.putExtra("eBillData", eBillData);
		i.putExtra("levelizedBillData", levelizedBillData);
		i.putExtra("acctLedgerData", accLedgerData);
		i.putExtra("strtMnth", actLdgrStrtDt);
		i.putExtra("endMnth", actLdgrEndDt);
		return i;
	}

	@Override
	public Intent configureMenuItemEvents(final MenuItem menuItem, Context cntxt,
			HashMap<String, Object> intntValues, ActivityManagngService actvtMngr) {
		
		// Returns null; the item handling runs in actvtMngr.
		return null;
	}

	/**
	 * Needs a content view containing accountname, accountno, menulayout and options;
	 * curentInstance is passed to NavigationListener here and also read by setArchosUi.
	 */
	protected void init2(String name,HashMap<String, Object> intentValues) {

		/** for Account number and name **/
		final TextView acctnumber, acctname;

		acctname = (TextView) findViewById(R.id.accountname);
		acctname.setText(name);

		acctnumber = (TextView) findViewById(R.id.accountno);
		// Screen code 6 shows the stored member number; every other screen shows mbrsep.
		if (Data.Account.currentActivity == 6) {
			acctnumber.setText(accountDtls.getMemberNumber());
		} else {
			acctnumber.setText(mbrsep);
		}

		menuLayout = (RelativeLayout) findViewById(R.id.menulayout);

		optionsbutton = (Button) findViewById(R.id.options);

		new NavigationListener(curentInstance,intentValues);

		/** for landscape mode **/

		Display displaymetrics = getWindowManager().getDefaultDisplay();
		width = displaymetrics.getWidth();
		height = displaymetrics.getHeight();

		// For example, 1280x800 is landscape: the menu stays visible and the options button is
		// disabled. 800x1280 hides the menu, enables the button and sets show so that the first
		// press opens it.
		if (width > height) {
			Data.Account.potrait = false;
			optionsbutton.setEnabled(false);
			menuLayout.setVisibility(View.VISIBLE);
			changeOrientationLayoutLandscape2();
		} else {

			Data.Account.potrait = true;
			optionsbutton.setEnabled(true);
			show = true;
			menuLayout.setVisibility(View.GONE);
			changeOrientationLayoutPortrait2();
		}

		/** On click Optionsbutton **/
		optionsbutton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Each press flips the menu between visible and gone.
				if (show) {

					menuLayout.setVisibility(View.VISIBLE);
					show = false;
				} else {
					menuLayout.setVisibility(View.GONE);
					show = true;
				}

			}
		});

	}

	/**
	 * Expands the menu group at the position saved in Menus; a missing view or a bad index is
	 * printed and ignored.
	 */
	protected void setExpandMenu() {
		try {
			ExpandableListView expand = (ExpandableListView) findViewById(R.id.menu2layout);
			int position = Menus.getMenusData().getGroupPos();
			expand.expandGroup(position, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * For each row, asks isMenuEnable with the row's label string and pos, and hides the row when
	 * it returns false; rows that are enabled keep their current visibility.
	 */
	protected void checkOptions() {
		try {
			if (!menuConfigsNavigations.isMenuEnable(
					getString(R.string.acctProf), pos)) {
				accountProfile.setVisibility(View.GONE);
			}
			if (!menuConfigsNavigations.isMenuEnable(
					getString(R.string.acctLedger), pos)) {
				accountLedger.setVisibility(View.GONE);
			}
			if (!menuConfigsNavigations.isMenuEnable(getString(R.string.e_noti),
					pos)) {
				eNotifications.setVisibility(View.GONE);
			}
			if (!menuConfigsNavigations.isMenuEnable(
					getString(R.string.bill_hist), pos)) {
				billHist.setVisibility(View.GONE);
			}
			if (!menuConfigsNavigations.isMenuEnable(
					getString(R.string.make_payment), pos)) {
				new_payment.setVisibility(View.GONE);
			}
			if (!menuConfigsNavigations.isMenuEnable(
					getString(R.string.pay_by_draft), pos)) {
				pay_by_draft.setVisibility(View.GONE);
			}
			if (!menuConfigsNavigations.isMenuEnable(
					getString(R.string.auto_pay), pos)) {
				autoPay.setVisibility(View.GONE);
			}

			if (!menuConfigsNavigations.isMenuEnable(
					getString(R.string.oneTimePayment), pos)) {
				oneTimePay.setVisibility(View.GONE);
			}

			if (!menuConfigsNavigations.isMenuEnable(
					getString(R.string.paymentArrangements), pos)) {
				paymentArrangements.setVisibility(View.GONE);
			}

			if (!menuConfigsNavigations.isMenuEnable(
					getString(R.string.paymentProfile), pos)) {
				paymentProfile.setVisibility(View.GONE);
			}

			if (!menuConfigsNavigations.isMenuEnable(
					getString(R.string.payment_hist), pos)) {
				payHist.setVisibility(View.GONE);
			}
			if (!menuConfigsNavigations.isMenuEnable(
					getString(R.string.arrangemntsList), pos)) {
				arrangements.setVisibility(View.GONE);
			}
			if (!menuConfigsNavigations.isMenuEnable(
					getString(R.string.viewpledgesList), pos)) {
				viewpledges.setVisibility(View.GONE);
			}
			if (!menuConfigsNavigations.isMenuEnable(getString(R.string.ug_graphs),
					pos)) {
				usageGraphs.setVisibility(View.GONE);
			}
			if (!menuConfigsNavigations.isMenuEnable(
					getString(R.string.reprtOutage), pos)) {
				reportOutage.setVisibility(View.GONE);
			}
			if (!menuConfigsNavigations.isMenuEnable(getString(R.string.alerts),
					pos)) {
				myAlerts.setVisibility(View.GONE);
			}
			if (!menuConfigsNavigations.isMenuEnable(getString(R.string.reading),
					pos)) {
				meterRead.setVisibility(View.GONE);
			}
			if (!menuConfigsNavigations.isMenuEnable(
					getString(R.string.estmt_bill), pos)) {
				estimatBill.setVisibility(View.GONE);
			}
			if (!menuConfigsNavigations.isMenuEnable(
					getString(R.string.lvlzedbillng), pos)) {
				levelizedbilling.setVisibility(View.GONE);
			}
			
			// Disable fingerPrint Options if it is not allowed for that Account
			if (!menuConfigsNavigations.isMenuEnable(getString(R.string.fingerprint),pos)) {
				fingerprint.setVisibility(View.GONE);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected boolean isRouteDisplayed() {
		return false;
	}

	/** Resizes the menu layout and options button on Archos-resolution devices **/

	protected float scale;

	/**
	 * Converts 210 dp to pixels with the screen density, so a density of 1.5 gives 315 px for both
	 * the menu and the button width, and sets the button text to 20 sp.
	 */
	public void setArchosUi() {
		scale = curentInstance.getResources().getDisplayMetrics().density;
		int w = 210;
		RelativeLayout menuLayout2 = (RelativeLayout) findViewById(R.id.menulayout);
		RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) menuLayout2.getLayoutParams();
		params2.width = (int) (w * scale);
		menuLayout2.setLayoutParams(params2);

		RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) optionsbutton.getLayoutParams();
		params3.width = (int) (w * scale);
		optionsbutton.setLayoutParams(params3);
		optionsbutton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
	}

	/**
	 * Places the account info to the right of the menu; unlike the Landscape2 variant, it leaves
	 * the menu's visibility unchanged and applies no Archos sizing.
	 */
	public void changeOrientationLayoutLandscape() {
		RelativeLayout accInfoLayout = (RelativeLayout) findViewById(R.id.accountinfolayout);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) accInfoLayout
				.getLayoutParams();
		params.addRule(RelativeLayout.RIGHT_OF, R.id.menulayout);
		accInfoLayout.setLayoutParams(params);

		optionsbutton.setEnabled(false);

	}

	public void changeOrientationLayoutPortrait() {
		RelativeLayout accInfoLayout = (RelativeLayout) findViewById(R.id.accountinfolayout);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) accInfoLayout
				.getLayoutParams();
		// Rule value 0 removes RIGHT_OF, so the account info no longer sits beside the menu.
		params.addRule(RelativeLayout.RIGHT_OF, 0);

		accInfoLayout.setLayoutParams(params);

		RelativeLayout menuLayout = (RelativeLayout) findViewById(R.id.menulayout);
		menuLayout.setVisibility(View.GONE);

		optionsbutton.setEnabled(true);

		show = true;
	}

	/**
	 * Landscape layout used by init2: shows the menu, anchors the account info to its right and
	 * applies Archos sizing where the device needs it.
	 */
	public void changeOrientationLayoutLandscape2() {

		RelativeLayout accInfoLayout = (RelativeLayout) findViewById(R.id.accountinfolayout);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) accInfoLayout
				.getLayoutParams();

		RelativeLayout menuLayout = (RelativeLayout) findViewById(R.id.menulayout);
		menuLayout.setVisibility(View.VISIBLE);

		params.addRule(RelativeLayout.RIGHT_OF, R.id.menulayout);
		accInfoLayout.setLayoutParams(params);

		if (deviceConfig.getIsArchosRes()) {
			setArchosUi();
		}

		optionsbutton.setEnabled(false);

	}

	/**
	 * Portrait layout used by init2: detaches the account info, hides the menu and enables the
	 * options button.
	 */
	public void changeOrientationLayoutPortrait2() {
		RelativeLayout accInfoLayout = (RelativeLayout) findViewById(R.id.accountinfolayout);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) accInfoLayout
				.getLayoutParams();
		params.addRule(RelativeLayout.RIGHT_OF, 0);

		accInfoLayout.setLayoutParams(params);

		RelativeLayout menuLayout = (RelativeLayout) findViewById(R.id.menulayout);
		menuLayout.setVisibility(View.GONE);

		if (deviceConfig.getIsArchosRes()) {
			setArchosUi();
		}

		optionsbutton.setEnabled(true);

		show = true;
	}

	/**
	 * Toggles the options scroll view; it runs checkOptions on each show so that disabled rows are
	 * hidden again. It shares the show flag with the menu toggle from init2.
	 */
	public View.OnClickListener optClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (show) {
				backbackground.setVisibility(View.VISIBLE);
				checkOptions();
				show = false;
			} else {
				backbackground.setVisibility(View.GONE);
				show = true;
			}

		}

	};

	@Override
	public boolean isAccountMenuItemVisble(Context cntxt) {
		
		// Always returns false here.
		return false;
	}

}
