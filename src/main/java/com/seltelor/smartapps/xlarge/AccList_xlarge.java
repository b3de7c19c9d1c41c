/*
 * Shows the member's accounts in a list and opens the one the user taps. onCreate wires the
 * show-all checkbox, shows any login reminder and starts taskDoSomething. Its background step runs
 * AuthenticateService's work and saves accountDtls' member list with setCopyOfMemberList. Its
 * onPostExecute restores that list, applies the full or filtered view, then calls
 * getAccountListData, which after a login shows the post-login and outage dialogs. Filtering
 * replaces accountDtls' member list and rebuilds the adapter, while showAllActs restores the saved
 * copy. Other screens share this state through statics on Data.Account, CountTimer and
 * MainActivity.
 */
package com.seltelor.smartapps.xlarge;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltelor.smartapps.Data;
import com.seltelor.smartapps.MainActivity;
import com.seltelor.smartapps.R;
import com.seltelor.smartapps.Splash;
import com.seltelor.smartapps.actvtmangngservs.CountTimer;
import com.seltelor.smartapps.adapters.SwipeRecyclerViewAdapter;
import com.seltelor.smartapps.comnui.DividerItemDecoration;
import com.seltelor.smartapps.pojo.AccountDtls;
import com.seltelor.smartapps.pojo.AccountMember;
import com.seltelor.smartapps.pojo.AppSharedPreferences;
import com.seltelor.smartapps.pojo.DeviceConfig;
import com.seltelor.smartapps.pojo.Menus;
import com.seltelor.smartapps.services.AuthenticateService;
import com.seltelor.smartapps.util.AlertBoxes;
import com.seltelor.smartapps.util.MenuActionType;
import com.seltelor.smartapps.util.NavigationListener;
import com.seltelor.smartapps.util.OnProgrsBakgrndProcess;
import com.daimajia.swipe.util.Attributes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

import org.custom.ksoap2.serialization.SoapObject;

/**This class act as the Controller of the accountlist layout.
 * In this class user will select the required account number from the list.
 */
public class AccList_xlarge extends CountTimer{

	/**
	 * Set when the post-login alert's OK is pressed; onResume then calls getOutageDialog once and
	 * clears it.
	 */
	public boolean outgAftrPstLgn = false;
	SoapObject Request;
	/**
	 * Progress dialog shown while the outage page loads; null means none is showing, so the next
	 * onPageStarted creates a fresh one.
	 */
	public ProgressDialog outagPgrs = null;
	/**
	 * Recreated on every page start to post a delayed dismiss of the progress dialog, and set to
	 * null when the page finishes.
	 */
	public Handler handler = null;
	/**
	 * Nothing in this class assigns it, so it goes into intntValues under "mbrsepArr" as null.
	 */
	String[] mbrsep = null;
	boolean check = false;
	boolean info = false;
	boolean loc = false;
	/**
	 * True from onCreate until the first onPostExecute finishes; it gates the fetch in
	 * doInBackground, the dialog title and the list setup after the fetch.
	 */
	boolean mainthread = false;
	RecyclerView myListView = null;
	/**
	 * When true, onPostExecute shows alertmessage with errMessage instead of building the list;
	 * alertmessage clears it.
	 */
	boolean errHandling = false;
	/**
	 * Result of isAcctsSameCatgry: true when the active/non-zero filter would keep all accounts or
	 * drop all of them, so the checkbox has no effect.
	 */
	boolean sameCatgry = false;
	public static CheckBox showAllChk;
	/**
	 * One map shared by the fetch task, NavigationListener, CountTimer and OnProgrsBakgrndProcess;
	 * a card tap adds "mbrsep" and "position" to it.
	 */
	HashMap<String, Object> intntValues;
	TextView acctno;
	public Button closePop;
	Timer mTimerSeconds;
	WebView mWebView;
	ProgressDialog dialog;
	String errMessage;
	SharedPreferences app_Preferences;
	protected Message listener;
	public String setLocations;
	public AlertDialog.Builder postLoginAlert;
	Dialog outageDilog;
	CountDownTimer timer;
	int buttonlength;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Flags read by other screens to tell that the account list is the current screen.
		Data.Account.inAccList = true;
		setContentView(R.layout.accountlist);
		curentInstance = this;
		Data.Account.currentActivity = 1;
		Data.Account.fromAcctList = true;
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Records the account list as the selected menu entry in app preferences.
		AppSharedPreferences.getSharedPreferences(getApplicationContext()).setSelectMenu(MenuActionType.AccountList.name());
		try {

			app_Preferences = PreferenceManager.getDefaultSharedPreferences(this);
			acctno = (TextView) findViewById(R.id.accountno);

			myListView = (RecyclerView) findViewById(R.id.myListView);
			myListView.setLayoutManager(new LinearLayoutManager(this));
			myListView.addItemDecoration(new DividerItemDecoration(getResources().getDrawable(R.drawable.divider)));
			/**
			 * Sets up the show all checkbox, which toggles between all accounts and the filtered list.
			 */
			showAllChk = (CheckBox) findViewById(R.id.showAll);
			// Restores the checkbox state kept in Data.Account, so the first list build after the
			// fetch follows it.
			showAllChk.setChecked(Data.Account.showAllChk);
			// getShowAll is set true once all accounts were found to be in one category; the
			// checkbox is then hidden because both views would be the same.
			if (accountDtls.getShowAll()) {
				showAllChk.setVisibility(View.GONE);
			}
			showAllChk.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (showAllChk.isChecked()) {
						showAllActs();
					} else {
						showTheAccountsOnUnChk();
					}

				}
			});

			setLocations = sharedPreferences.getPrefLocations();
			// Saved locations are copied to Data.Account; without them a location fetch is
			// requested through callGetLocation.
			if (setLocations != null) {
				Data.Account.locationDetails = setLocations;
				if(Data.Account.callGetLocation){
					Data.Account.callGetLocation = true;
				}else{
					Data.Account.callGetLocation = false;
				}
			} else {
				Data.Account.callGetLocation = true;
			}
			/**
			 * Displays the login reminder message, if there is one
			 */
			showLoginRemainderMessage();
			intntValues = new HashMap<String, Object>();
			intntValues.put("mbrsepArr", mbrsep);
			// Must be true before the task runs, or doInBackground skips the fetch and
			// onPostExecute skips the list setup.
			mainthread = true;

			// Runs asynchronously, so initUI and setExpandMenu below run before the list data
			// arrives; the adapter is first set in onPostExecute.
			new taskDoSomething(this, intntValues).execute();
			/**
			 * Controls the hidden menu for this screen
			 */
			new NavigationListener(AccList_xlarge.this, intntValues);
			initUI();
			setExpandMenu();
			// Resets the side menu to its first group.
			Menus.getMenusData().setGroupPos(0);
			
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * The method is used to display the login reminder message of the account.
	 */
	private void showLoginRemainderMessage() {
		// A null or empty message shows nothing.
		if ((accountDtls.getloginremainmsg() != null)
				&& (accountDtls.getloginremainmsg().length() > 0)) {
			AlertDialog.Builder dialog = new AlertDialog.Builder(
					AccList_xlarge.this);
			dialog.setTitle(getString(R.string.app_name));
			dialog.setCancelable(false);
			dialog.setMessage(accountDtls.getloginremainmsg());
			dialog.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog,
						int whichButton) {

				}
			});
			final AlertDialog alert = dialog.create();
			alert.setCanceledOnTouchOutside(false);
			alert.show();
			// Clearing the message after showing it keeps the reminder from appearing again on a
			// later onCreate.
			accountDtls.setloginremainmsg(null);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Rebuilds the adapter so rows are created again for the new orientation, then adjusts the
		// list layout and records the orientation in Data.Account.potrait.
		setDataAdapter();
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			Data.Account.potrait = false;
			changeOrientationLayoutLandscapeAcc();
		}
		else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			Data.Account.potrait = true;
			changeOrientationLayoutPortraitAcc();
		}
	}
	/**
	 * This method is used to get the outage URL for the locations of the accounts having an outage.
	 * @return
	 * Outage URL
	 */
	public String getOutagUrl() {		
		StringBuffer loccod = new StringBuffer();
		// Picks "&" when the viewer URL already has a query string, else "?". For example
		// "map?id=2" becomes "map?id=2&locations=", then outage members at L1 and L3 give
		// "map?id=2&locations=L1,L3".
		if(appSettings.getOutageViewerURL().toLowerCase().contains("?")){
			loccod.append(appSettings.getOutageViewerURL()+"&locations=");
		}else{
			loccod.append(appSettings.getOutageViewerURL()+"?locations=");
		}
		
		int outcount = 0;
		// Walks the current, possibly filtered, member list, so accounts hidden by the filter add
		// no location.
		for (int i = 0; i < accountDtls.getMemberList().size(); i++) {
			if (accountDtls.getMemberList().get(i).getOutage()) {

				// The first location is appended bare and the later ones get a leading comma, so
				// the list has no stray separator.
				if (outcount == 0) {
					loccod.append(accountDtls.getMemberList().get(i)
							.getLocation());
				} else {
					loccod.append(","
							+ accountDtls.getMemberList().get(i)
							.getLocation());
				}
				outcount++;
			}
		}

		// With no outages the bare viewer URL is returned, without the dangling "locations="
		// parameter.
		if (outcount == 0) {
			return appSettings.getOutageViewerURL();
		}
		return loccod.toString();
	}
	/**
	 * This method shows the account number and, coming from login, the post login
	 * or outage alert.
	 */
	private void getAccountListData() {

		// Shows the member number in the header.
		acctno.setText(accountDtls.getMemberNumber());

		// Runs only on the first list build after a login. The post-login alert's buttons lead on
		// to the outage dialog, and without that alert the outage dialog shows directly. Clearing
		// fromLogin keeps both from showing again.
		if (Data.Account.fromLogin) {
			if (appSettings.getPostLoginEnabled() == 1) {

				getPostLoginAlert();

			} else {
				getOutageDialog();
			}
			Data.Account.fromLogin = false;
		}

		/*
		 * Here we are passing the values on to CountTimer.
		 */
		CountTimer.intntValues = intntValues;
		super.app_Preferences = app_Preferences;
		CountTimer.setLocations = setLocations;
	}

	@Override
	protected void onResume() {
		super.onResume();
		curentInstance = this;
		// Returning from the post-login URL viewer shows the outage dialog. getOutageDialog does
		// nothing once Data.Account.showOutage has been cleared, so a second call is harmless.
		if (outgAftrPstLgn) {
			getOutageDialog();
			outgAftrPstLgn = false;
		}

	}
	/**
	 * This method is used to load the outage details for the accounts which are having the outage
	 * on the webview 
	 */
	public void getOutageDialog() {
		try{
		// Data.Account.showOutage gates the dialog and is cleared at the end, so the outage check
		// runs once until it is set again.
		if (Data.Account.showOutage) {
			AlertDialog.Builder altdialog = new AlertDialog.Builder(
					AccList_xlarge.this);
			altdialog.setCancelable(false);
			boolean outFlgacc = false;
			StringBuffer accNums = new StringBuffer();
			// Collects the member numbers with an outage as "A1, A2, ". trim leaves "A1, A2," and
			// the substring drops the last comma, giving "A1, A2".
			for (int i = 0; i < accountDtls.getMemberList().size(); i++) {
				if (accountDtls.getMemberList().get(i).getOutage()) {
					accNums.append(accountDtls.getMemberList().get(i)
							.getMemberSep() + ", ");
					outFlgacc = true;
				}
			}
			String accStr = accNums.toString().trim();
			if (accStr.length() > 0)
				accStr = accStr.substring(0, accStr.length() - 1);
			// The alert is shown only when at least one account has an outage.
			if (outFlgacc) {
				altdialog.setTitle("Outage has been reported for these account(s):");
				altdialog.setCancelable(false);
				// The map prompt is offered only when the viewer is enabled and has a URL; the
				// same test guards the OK action and the Cancel button below.
				if (appSettings.getOutageViewerEnabled() == 1
						&& appSettings.getOutageViewerURL() != null) {
					altdialog.setMessage(accStr
							+ ".\nPlease click OK to view outage map.");
				} else {
					altdialog.setMessage(accStr + ".");
				}
				altdialog.setPositiveButton(
						"OK",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								if (appSettings.getOutageViewerEnabled() == 1
										&& appSettings.getOutageViewerURL() != null) {
									// OK builds a no-title dialog holding a WebView and a close
									// button and loads the outage URL from getOutagUrl into it.
									outageDilog = new Dialog(
											AccList_xlarge.this);
									outageDilog
									.requestWindowFeature(Window.FEATURE_NO_TITLE);
									outageDilog
									.setContentView(R.layout.outage_popup);
									mWebView = (WebView) outageDilog
											.findViewById(R.id.webview);
									mWebView.getSettings()
									.setJavaScriptEnabled(true);
									closePop = (Button) outageDilog
											.findViewById(R.id.closePop);
									outageDilog.setCancelable(false);
									closePop.setOnClickListener(new View.OnClickListener() {

										public void onClick(View paramAnonymousView) {
											// Resetting outagPgrs makes the next page load create
											// a new progress dialog.
											outageDilog.dismiss();
											outagPgrs = null;
										}
									});
									
									try {
										/**
										 * 
										 * Here, we are loading the outage map URL for the locations
										 * of the accounts having an outage into the WebView.
										 * 
										 */
		
										mWebView.getSettings().setPluginState(
												WebSettings.PluginState.ON);
										mWebView.getSettings()
												.setUseWideViewPort(true);
										mWebView.getSettings()
												.setBuiltInZoomControls(true);
										mWebView.getSettings().setSupportZoom(true);
										mWebView.getSettings()
												.setJavaScriptCanOpenWindowsAutomatically(
														true);
										mWebView.getSettings().setAllowFileAccess(true);
										mWebView.getSettings().setDomStorageEnabled(true);

										mWebView.getSettings().setJavaScriptEnabled(true);
										mWebView.getSettings().setCacheMode(
												WebSettings.LOAD_CACHE_ELSE_NETWORK);
										// Loads the map URL built from the locations of the
										// accounts with an outage.
										mWebView.loadUrl(getOutagUrl());
										mWebView.setWebViewClient(new WebViewClient() {
											@Override
											public void onReceivedSslError(
													WebView view,
													SslErrorHandler handler,
													SslError error) {
												// Cancels the load on an SSL error, closes any
												// progress dialog, and lets AlertBoxes show an SSL
												// alert for the outage URL over the popup.
												handler.cancel();
												if (outagPgrs != null)
													outagPgrs.dismiss();
												AlertBoxes alertbox = new AlertBoxes();
												alertbox.showSSLErrorAlert(
														getOutagUrl(),
														AccList_xlarge.this,
														outageDilog);

											}

											int i = 0;

											public boolean shouldOverrideUrlLoading(
													WebView view, String url) {
												// Loads every link inside the same WebView;
												// returning true stops the system from opening
												// another app.
												view.loadUrl(url);

												return true;
											}

											public void onPageStarted(
													WebView view, String url,
													Bitmap favicon) {
												// Only one progress dialog is created across
												// redirects, because outagPgrs stays set until the
												// page finishes or the popup is closed.
												if (outagPgrs == null) {
													outagPgrs = new ProgressDialog(
														AccList_xlarge.this);
													outagPgrs.setMessage("Loading...");
													outagPgrs.show();
												}
												handler = new Handler();
												// Fallback that dismisses the progress dialog after
												// 20000 ms (20 s) if onPageFinished has not yet done
												// so.
												handler.postDelayed(
														new Runnable() {

															@Override
															public void run() {
																if (outagPgrs != null)
																	outagPgrs.dismiss();
															}
														}, 20000);
												super.onPageStarted(view, url,
														favicon);
											}

											public void onPageFinished(
													WebView view, String url) {
												// Dismisses the progress dialog and nulls it and the
												// handler, so the next load starts over.
												if (outagPgrs != null) {
													outagPgrs.dismiss();
													outagPgrs = null;
												}
												handler = null;
												super.onPageFinished(view, url);
											}
										});
										mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
									} catch (Exception e) {
									}
									outageDilog.show();
								}

							}
						});
				// Cancel is added only when the map can be shown; it just closes the alert.
				if (appSettings.getOutageViewerEnabled() == 1
						&& appSettings.getOutageViewerURL() != null) {
					altdialog.setNeutralButton("Cancel",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface arg0,
										int arg1) {

								}
							});
				}
				altdialog.show();
			}
			// Cleared even when no account had an outage, so the check is not repeated.
			Data.Account.showOutage = false;
		}
		}catch(Exception e){
			e.printStackTrace();
		}

	}
	/**
	 * This method is used to show the post login message if it is enabled
	 */
	public void getPostLoginAlert() {
		try {
			// Shows the configured message in a dialog that can't be cancelled; its buttons depend
			// on getPostLoginButton.
			if (appSettings.getPostLoginEnabled() == 1) {
				postLoginAlert = new AlertDialog.Builder(this);
				postLoginAlert.setTitle(getString(R.string.app_name));
				postLoginAlert.setMessage(appSettings.getPostLoginMsg()
						.toString());
				postLoginAlert.setCancelable(false);
				// "OkCancel": OK opens the post-login URL in an outside viewer and sets
				// outgAftrPstLgn, so onResume shows the outage dialog on return. Cancel shows it
				// at once.
				if (appSettings.getPostLoginButton().toString()
						.equalsIgnoreCase("OkCancel")) {
					postLoginAlert.setNeutralButton("OK",
							new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							Intent myIntent = new Intent(
									Intent.ACTION_VIEW, Uri
											.parse(appSettings
													.getPostLoginURL()
													.toString()));
							outgAftrPstLgn = true;
							startActivity(myIntent);
						}
					});

					postLoginAlert.setNegativeButton("Cancel",
							new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							getOutageDialog();
						}
					});
				} else if (appSettings.getPostLoginButton().toString()
						.equalsIgnoreCase("OK")) {
					postLoginAlert.setNegativeButton("OK",
							new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							outgAftrPstLgn = true;
							getOutageDialog();
						}
					});

				}
				postLoginAlert.show();
			}
		} catch (Exception e) {

		}

	}
	/**
	 * This method shows only the active accounts and the accounts with a balance,
	 * used when the Checkbox is unchecked
	 */
	void showTheAccountsOnUnChk() {
		List<AccountMember> memList = new ArrayList<AccountMember>();
		sameCatgry = false;
		// A single account always counts as one category, so the filter is skipped.
		if (accountDtls.getMemberList().size() == 1)
			sameCatgry = true;
		else
			isAcctsSameCatgry();

		// When filtering would change nothing, the full list is shown, the checkbox is hidden, and
		// showAll is stored so onCreate hides it next time.
		if (sameCatgry) {
			showAllActs();
			showAllChk.setVisibility(View.GONE);
			accountDtls.setShowAll(sameCatgry);
		} else {
			for (AccountMember mem : accountDtls.getMemberList()) {
				// Keeps accounts whose trimmed status is "ACTIVE" or "ACTIVE PPM". It drops the
				// zero-balance texts "-.00" and ".00", and keeps any other balance that parses
				// non-zero after removing commas, e.g. "1,250.00" gives 1250.0 and is kept. A
				// balance that doesn't parse throws NumberFormatException.
				if (mem.getAccStatus().trim().equals("ACTIVE")
						|| mem.getAccStatus().trim().equals("ACTIVE PPM")) {
					memList.add(mem);
				}else if(mem.getBalance().trim().equals("-.00")
						|| mem.getBalance().trim().equals(".00")){
					
				} else if(Double.parseDouble(mem.getBalance().replace(",",""))!=0.0){
					memList.add(mem);
				}
			}
			// Replaces the member list with the filtered one; showAllActs restores the full list
			// from the saved copy.
			accountDtls.setMemberList((ArrayList<AccountMember>) memList);
			setDataAdapter();
		}
	}
	/**
	 * This method is used to find whether all the accounts fall in the same category or not
	 */
	void isAcctsSameCatgry() {
		// First pass: true only if every account is active or has a non-zero balance, i.e. the
		// filter keeps all; it stops at the first that doesn't qualify.
		for (int i = 0; i < accountDtls.getMemberList().size(); i++) {
			if ((Double.parseDouble(accountDtls.getMemberList().get(i).getBalance().replace(",", "").trim()) > 0)
					|| (Double.parseDouble(accountDtls.getMemberList()
							.get(i).getBalance().replace(",", "").trim()) < 0)
							|| accountDtls.getMemberList().get(i).getAccStatus().equals("ACTIVE")
							|| accountDtls.getMemberList().get(i).getAccStatus().equals("ACTIVE PPM")) {
				sameCatgry = true;
			} else {
				sameCatgry = false;
				break;
			}
		}
		// Second pass, run only if the first failed: true only if every account is inactive with a
		// zero balance, i.e. the filter drops all. An empty list runs neither loop and leaves
		// sameCatgry unchanged.
		if (!sameCatgry) {
			for (int i = 0; i < accountDtls.getMemberList().size(); i++) {
				if (accountDtls.getMemberList().get(i).getAccStatus()
						.equals("ACTIVE")
						|| accountDtls.getMemberList().get(i).getAccStatus()
						.equals("ACTIVE PPM")
						|| Double.parseDouble(accountDtls.getMemberList()
								.get(i).getBalance().replace(",", "").trim()) != 0) {
					sameCatgry = false;
					break;
				} else {
					sameCatgry = true;
				}
			}
		}

	}
	/**
	 * This method is used to show all the accounts when the Checkbox is being selected.
	 */
	void showAllActs() {
		// Restores the full list saved after the fetch, then rebuilds the list before testing the
		// categories.
		accountDtls.setMemberList(accountDtls.getCopyOfMemberList());
		setDataAdapter();
		isAcctsSameCatgry();
		if (sameCatgry) {
			try {
				// The checkbox is only hidden here, never shown again, so a single-category list
				// keeps it hidden.
				showAllChk.setVisibility(View.GONE);
			} catch (Exception e) {
			}
		}

	}

	void setDataAdapter() {

		// A new adapter is built on each change of the member list. Single mode keeps at most one
		// row swiped open at a time.
		SwipeRecyclerViewAdapter mAdapter= new SwipeRecyclerViewAdapter(AccList_xlarge.this, accountDtls, cardListener);
		mAdapter.setMode(Attributes.Mode.Single);
		myListView.setAdapter(mAdapter);
		
	}

	/** A tap on an account card opens that account's info, with the side menu of that account. */
	private SwipeRecyclerViewAdapter.EventListener cardListener = new SwipeRecyclerViewAdapter.EventListener() {
		@Override
		public void onEvent(int position) {
			// The position indexes the current, possibly filtered, list and is written to every
			// shared position holder that other screens read.
			MainActivity.pos = CountTimer.pos = Data.Account.position = position;
			accountDtls.setPosition(position);
			CountTimer.mbrsep = accountDtls.getMemberList().get(position).getMemberSep();
			intntValues.put("mbrsep", CountTimer.mbrsep);
			intntValues.put("position", position);
			// OnProgrsBakgrndProcess reads its static button value, so it is set before execute to
			// open the account info screen.
			OnProgrsBakgrndProcess.button = "AccountInfo";
			new OnProgrsBakgrndProcess(AccList_xlarge.this, intntValues).execute(0L);
		}
	};
	/**
	 * This method will be executed when we change the orientation to landscape
	 */
	void changeOrientationLayoutLandscapeAcc() {
		RelativeLayout.LayoutParams myListViewLayout = (RelativeLayout.LayoutParams) myListView
				.getLayoutParams();
		// Reapplies the list's current layout params unchanged.
		myListView.setLayoutParams(myListViewLayout);

		if (DeviceConfig.getDeviceConfig().getIsArchosRes()) {
			setArchosUi();
		}

	}
	/**
	 * This method will be executed when we change the orientation to portrait
	 */
	void changeOrientationLayoutPortraitAcc() {
		RelativeLayout.LayoutParams myListViewLayout = (RelativeLayout.LayoutParams) myListView
				.getLayoutParams();
		// Sets the right-of anchor to id 0, so the list is not placed right of another view in
		// portrait.
		myListViewLayout.addRule(RelativeLayout.RIGHT_OF,0);
		myListView.setLayoutParams(myListViewLayout);
		if (DeviceConfig.getDeviceConfig().getIsArchosRes()) {
			setArchosUi();
		}

	}
	/**
	 * User interface will be initializes in this method
	 */
	void initUI() {

		((Button) findViewById(R.id.signout)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Sign out starts the Splash screen.
				startActivity(new Intent(AccList_xlarge.this, Splash.class));
			}
		});

		Display mDisplay = getWindowManager().getDefaultDisplay();
		width = mDisplay.getWidth();
		height = mDisplay.getHeight();
		// The display size decides which orientation layout to apply on start, since
		// onConfigurationChanged only runs on later changes.
		if (width > height) {
			// if orientation is landscape call the method
			changeOrientationLayoutLandscapeAcc();
		} else {
			changeOrientationLayoutPortraitAcc();
		}

	}



	/**
	 * This class contains the methods which are used to access the account list
	 * web service.
	 */

	private class taskDoSomething extends AuthenticateService {

		/**
		 * Constructor which accepts the application context and some extra
		 * parameters as the arguments
		 * 
		 * @param cntxt
		 *            Application context
		 * @param intntValues
		 *            Extra parameters
		 */
		public taskDoSomething(Context cntxt,
				HashMap<String, Object> intntValues) {
			super(cntxt, intntValues, false);

			// Stores the progress dialog in the outer dialog field; it is shown in onPreExecute
			// and dismissed in onPostExecute.
			dialog = new ProgressDialog(AccList_xlarge.this);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(false);
		}

		protected void onPreExecute() {

			// The title and message are set only for the first fetch, while mainthread is true.
			if (mainthread) {
				dialog.setTitle("Accounts");
				dialog.setMessage("Please wait...");
			}
			dialog.show();

		}

		protected Integer doInBackground(Integer... arg0) {

			if (mainthread) {
				try {
					// After AuthenticateService's background work, the member list is saved as the
					// copy that the full view restores.
					super.doInBackground(arg0);
					accountDtls.setCopyOfMemberList(accountDtls
							.getMemberList());
					if (Data.Account.showOutage) {
						// With an outage pending, checkedList takes the array from
						// Data.Account.arrayBoolean.
						Data.Account.checkedList = Data.Account.arrayBoolean;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// Both flags are reset after every run, whether or not the fetch ran.
			loc = false;
			info = false;
			return 0;
		}
		/**
		 * Displays the alert boxes
		 */
		private void alertmessage() {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					AccList_xlarge.this);
			builder.setCancelable(false);
			// errMessage is used only while errHandling is set, and the flag is cleared so the
			// next alert starts clean.
			if (errHandling) {
				builder.setMessage(errMessage);
				errHandling = false;
			}
			builder.setNeutralButton("OK",
					new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog,
						int whichButton) {
				}
			});
			builder.show();
		}

		protected void onPostExecute(Integer parsLst) {

			if (errHandling) {
				alertmessage();
			} else {
				if (mainthread) {
					// Restores the saved full list before the checkbox state picks the full or
					// filtered view.
					accountDtls.setMemberList(accountDtls
							.getCopyOfMemberList());
					if (showAllChk.isChecked()) {
						showAllActs();
					}
					else {
						showTheAccountsOnUnChk();
					}
					// Reads the static on AuthenticateService, not this activity's field set by
					// isAcctsSameCatgry.
					if (AuthenticateService.sameCatgry) {
						showAllChk.setVisibility(View.GONE);
					}
					
					// Must follow the list setup so the header and dialogs see the loaded account
					// data.
					getAccountListData();
					mainthread = false;
				}
			}

			// The progress dialog is dismissed on both the error and the success path.
			if (dialog != null)
				dialog.dismiss();
		}

	}

	/**
	 * Holder class. Contains the fields which are the elements of the
	 * accountlist_item layout.
	 */

	static class ViewHolder {
		/**
		 * Caches a row's text views so a recycled row skips findViewById.
		 */
		TextView accTxt;
		TextView meterTxt;
		TextView nameTxt;
		TextView statusTxt;
		TextView duedateTxt;
		TextView balanceTxt;
		TextView outageTxt;
		
	}

	/**
	 * This is used as custom list view adapter for displaying the contents of
	 * list view after fetching them from the web service.
	 */
	class MyCustomAdapter extends BaseAdapter {

		AccountDtls accDtls;

		MyCustomAdapter(AccountDtls accountDtls) {
			accDtls = accountDtls;
		}

		@Override
		public String getItem(int position) {

			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getCount() {
			// The count follows the current member list, so filtering changes it.
			return accDtls.getMemberList().size();
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			ViewHolder holder;

			if (convertView == null) {
				LayoutInflater inflater = getLayoutInflater();

				// Archos devices use their own row layout.
				if (deviceConfig.getIsArchosRes()) {
					convertView = inflater.inflate(
							R.layout.archos_accountlist_item, parent, false);
				} else {
					convertView = inflater.inflate(R.layout.accountlist_item,
							parent, false);
				}

				holder = new ViewHolder();

				holder.accTxt = (TextView) convertView
						.findViewById(R.id.acctext);
				holder.nameTxt = (TextView) convertView
						.findViewById(R.id.nametext);
				holder.statusTxt = (TextView) convertView
						.findViewById(R.id.statustext);
				holder.meterTxt = (TextView) convertView
						.findViewById(R.id.metertext);
				holder.duedateTxt = (TextView) convertView
						.findViewById(R.id.duedatetext);
				holder.balanceTxt = (TextView) convertView
						.findViewById(R.id.balancetext);
				holder.outageTxt = (TextView) convertView
						.findViewById(R.id.outagetext);
				convertView.setTag(holder);

			} else {
				// A recycled row reuses the holder stored in its tag.
				holder = (ViewHolder) convertView.getTag();

			}

			try {

				holder.accTxt.setText(accDtls.getMemberList().get(position)
						.getMemberSep());
				holder.nameTxt
				.setText(accDtls.getMemberList().get(position).getName());
				holder.statusTxt.setText(accDtls.getMemberList()
						.get(position).getAccStatus());
				// The placeholder "-------" is shown as an empty due date.
				if (accDtls.getMemberList().get(position).getDueDate()
						.equals("-------")) {
					holder.duedateTxt.setText("");
				} else {
					holder.duedateTxt.setText(accDtls.getMemberList()
							.get(position).getDueDate());
				}

				holder.balanceTxt.setText("$"
						+ accDtls.getMemberList().get(position).getBalance());
				// The outage text is set only when the account has an outage.
				if (accDtls.getMemberList().get(position)
						.getOutage())
					holder.outageTxt.setText("Outage has been reported.");
				// After removing "EMPTY", a meter text longer than one character is shown, else
				// "0": "EMPTY" gives "" and shows "0", while "M12" is shown as is.
				if (accDtls.getMemberList().get(position).getMeter()
						.replace("EMPTY", "").length() > 1) {
					holder.meterTxt.setText(accDtls.getMemberList()
							.get(position).getMeter());

				} else {
					holder.meterTxt.setText("0");

				}

			} catch (Exception e) {
			}

			return convertView;
		}
	}

	/**
	 * Reads the display density used for sizing the UI on Archos devices.
	 */
	@Override
	public void setArchosUi() {

		// Stores the display density in scale, reading it from curentInstance.
		scale = curentInstance.getResources().getDisplayMetrics().density;

	}
	/**
	 * The back button is disabled on this screen
	 */
	@Override
	public void onBackPressed() {
	}

}
