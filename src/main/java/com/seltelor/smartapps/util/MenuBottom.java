/*
 * Drives a bottom-sheet grid menu for an Android activity. It builds the list of MenuModel tiles
 * from the fragment now on screen, the selected account and the remote menu configuration, and
 * turns a tapped tile into a fragment replacement, an activity start, a background service task or
 * an external app launch. The constructor wires the sheet, the arrow button and the grid;
 * expanding the sheet calls setRootMenu and then setDataRootMenuAdapter, and collapsing it empties
 * the grid. Taps go through navigationFlow, which splits root tiles from submenu tiles, and a
 * tapped root category is expanded in place by setSubMenuAdapter. mRootList and menu_list are
 * shared by all of these, and much of the routing reads and writes static state on MainActivity,
 * Data.Account, Login, AppSettingsPOJO and the service classes.
 */
package com.seltelor.smartapps.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import com.seltelor.smartapps.AccountInfo;
import com.seltelor.smartapps.AccountList;
import com.seltelor.smartapps.Constants;
import com.seltelor.smartapps.CustomWebPage;
import com.seltelor.smartapps.Data;
import com.seltelor.smartapps.Fingerprint;
import com.seltelor.smartapps.ForgotPassword;
import com.seltelor.smartapps.Login;
import com.seltelor.smartapps.MainActivity;
import com.seltelor.smartapps.MenuCustomlinksAfterLogin;
import com.seltelor.smartapps.MenuCustomlinksBeforeLogin;
import com.seltelor.smartapps.MenuFacebook;
import com.seltelor.smartapps.MenuHostSettings;
import com.seltelor.smartapps.MenuInformation;
import com.seltelor.smartapps.MenuLocations;
import com.seltelor.smartapps.MenuSettings;
import com.seltelor.smartapps.MenuTwitter;
import com.seltelor.smartapps.MyAlert;
import com.seltelor.smartapps.NewUser;
import com.seltelor.smartapps.OutageViewer;
import com.seltelor.smartapps.R;
import com.seltelor.smartapps.ReportOutage;
import com.seltelor.smartapps.Splash;
import com.seltelor.smartapps.UsageGraphWebview;
import com.seltelor.smartapps.UsageGraphs;
import com.seltelor.smartapps.UtilityCommunications;
import com.seltelor.smartapps.adapters.MenuAdapter;
import com.seltelor.smartapps.comnui.MenuModel;
import com.seltelor.smartapps.dialog.ChangePasswordDialog;
import com.seltelor.smartapps.dialog.UserIdFragment;
import com.seltelor.smartapps.pojo.AccountDtls;
import com.seltelor.smartapps.pojo.AccountMember;
import com.seltelor.smartapps.pojo.AppConfig;
import com.seltelor.smartapps.pojo.AppSettingsPOJO;
import com.seltelor.smartapps.pojo.Menus;
import com.seltelor.smartapps.pojo.RootMenu;
import com.seltelor.smartapps.pojo.SubMenu;
import com.seltelor.smartapps.services.AccLedgerServices;
import com.seltelor.smartapps.services.ArrangementsServices;
import com.seltelor.smartapps.services.BPPMaintainance;
import com.seltelor.smartapps.services.ENotificationsServices;
import com.seltelor.smartapps.services.LevelizedBillingServices;
import com.seltelor.smartapps.services.PaymentArrangementService;
import com.seltelor.smartapps.services.ViewPledgesService;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Holds the activity, context and views handed to the constructor and uses them for every
 * navigation and dialog, so one instance belongs to one host activity and its bottom sheet.
 */
public class MenuBottom {

    /**
     * Created in the constructor only after the first list is built, and only when a bottom sheet
     * view was passed; the sheet callback, the Back tile and setSubMenuAdapter call
     * notifyDataSetChanged on it after changing mRootList.
     */
    private MenuAdapter menuAdapter;
    /**
     * Tiles currently on the grid, and grid positions index straight into it. It holds either root
     * tiles (isSubMenu false, built by setDataRootMenuAdapter) or one category's submenu, or the
     * More/More1 link list, followed by a Back tile (isSubMenu true, built by setSubMenuAdapter).
     */
    private List<MenuModel> mRootList = new ArrayList<>();
    /**
     * Maps each root menu key from Menus to the action types of its active and enabled submenus.
     * setRootMenu fills it; setDataRootMenuAdapter reads it to hide empty category tiles, and the
     * grid click handler reads it to open single-item categories directly.
     */
    private HashMap<String, ArrayList> menu_list = new HashMap<String, ArrayList>();
    private Handler mHandler;
    /**
     * Shake animation of the arrow button. Each run reschedules itself through stepRecursive on
     * mHandlerJumpArrow, so it repeats until a button tap, a strip tap or a slide removes it, or
     * the activity reaches DESTROYED.
     */
    private Runnable mButtonAnimator;
    private Animation mAnimShake;
    private Button btnMoreOptions;
    private Animation mAnimExpand;
    private LinearLayout linearMoreOptions;
    /**
     * Drives the sheet's expanded and collapsed states; the state callback registered on it is
     * what rebuilds or empties the grid.
     */
    private BottomSheetBehavior bottomSheetBehavior;
    public AccountDtls accountDtls;
    /**
     * Navigation helper built from the context. It answers isMenuEnable for an action type and
     * member position, which filters submenus, and performs the string-keyed navigations used by
     * several submenu tiles.
     */
    private MenuConfigs_Navigations menuConfigsNavigations;
    private Runnable mBtnAnimatorBottom;
    /**
     * Every post and removal of mButtonAnimator goes through this handler, so removeCallbacks only
     * cancels the shake when it is called on this same instance.
     */
    private Handler mHandlerJumpArrow;
    private View cView;
    private FragmentActivity mActivity;
    /**
     * Reset to empty and possibly filled each time the More or More1 list is built in
     * setSubMenuAdapter, then handed to the feedback screen, so it reflects the most recent list
     * build.
     */
    private String feedbackURL = "";
    private Context mContext;
    /**
     * Token from the last navigationUsagegraph call on the single-sign-on path; it starts empty
     * and keeps its previous value when hashing throws.
     */
    private String strToken = "";
    /**
     * Base address loaded by the usage web view; the computed token is appended to it directly,
     * with no encoding.
     */
    private String strUrl = "https://sso.utility.example/SSO?t=";
    /**
     * Package names used three ways: to test installation with isAppInstalled, to pin a view
     * intent to that app with setPackage, and to build the app store details link in the
     * fallbacks.
     */
    private String facebook_package = "com.facebook.katana";
    private String twitter_package = "com.twitter.android";
    private String instagram_package = "com.instagram.android";
    private String linkedin_package = "com.linkedin.android";
    private String youTube_package = "com.google.android.youtube";
    private String pintreset_package = "com.pinterest";
    private String reddit_package = "com.reddit.frontpage";
    private CardView cardView;

    public void initRefBottomButton() {

    }

    /**
     * All of the wiring below depends on bottomsheet. With a null sheet the instance keeps only
     * the context, activity and navigation helper; no listener, adapter, handler or animation is
     * created, so the methods that touch them must not be called on such an instance.
     */
    public MenuBottom(View bottomsheet, Button moreoption, LinearLayout linearMoreOptions, GridView grid_view, final Context mCon, final FragmentActivity mAct) {


        cView = getView();

        mContext = mCon;
        mActivity = mAct;
        // Built before the bottomsheet check, so it exists even without a sheet; setRootMenu,
        // setSubMenuAdapter and setDataRootMenuAdapter all need it for isMenuEnable.
        menuConfigsNavigations = new MenuConfigs_Navigations(mCon);
        if (bottomsheet != null) {
            mHandlerJumpArrow = new Handler();

            // BottomSheetBehavior.from throws IllegalArgumentException when the view's layout
            // params are not CoordinatorLayout params carrying a BottomSheetBehavior, so
            // bottomsheet must be a child of a CoordinatorLayout set up with that behavior.
            bottomSheetBehavior = BottomSheetBehavior.from(bottomsheet);
            btnMoreOptions = moreoption;
            this.linearMoreOptions = linearMoreOptions;
            // Animations are loaded once here and reused; only mAnimShake is started, by the
            // repeating runnable.
            mAnimExpand = AnimationUtils.loadAnimation(mContext, R.anim.scale);
            mAnimShake = AnimationUtils.loadAnimation(mContext, R.anim.shake);

            mHandler = new Handler();
            mButtonAnimator = new Runnable() {
                @Override
                public void run() {
                    // Ends the loop once the host activity is destroyed: returning before
                    // stepRecursive means nothing is reposted, so no animation is started on a
                    // dead view.
                    if (mActivity.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                        return;
                    }
                    btnMoreOptions.startAnimation(mAnimShake);

                    // Reposts this runnable, so the shake repeats every
                    // Constants.IntervalValues.repeatAnimationInterval milliseconds for as long as
                    // nothing removes it.
                    stepRecursive();
                }
            };

            // Toggles the sheet: only the expanded state collapses it; any other state, such as
            // collapsed, dragging or settling, asks for expanded.
            btnMoreOptions.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    } else {
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                    // A tap stops the shake loop. Within this class only the constructor starts
                    // the loop, so after the first tap the arrow stays still for the life of this
                    // instance.
                    mHandlerJumpArrow.removeCallbacks(mButtonAnimator);

                }
            });

            // Same toggle and same stop of the shake as the arrow button, so taps anywhere on the
            // strip behave alike.
            linearMoreOptions.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    } else {
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                    mHandlerJumpArrow.removeCallbacks(mButtonAnimator);
                }
            });

            // The grid content is kept only while the sheet is open: collapsing empties it and
            // expanding rebuilds it from the current screen and configuration.
            bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(View bottomSheet, int newState) {


                    // Emptying on collapse means the next expansion always starts from the root
                    // menu, never from a submenu or link list that was open before.
                    if(newState == BottomSheetBehavior.STATE_COLLAPSED) {

                        mRootList.clear();
                        menuAdapter.notifyDataSetChanged();
                    }
                    else if (newState == BottomSheetBehavior.STATE_EXPANDED)
                    {
                        // Order matters: menu_list is cleared and refilled for the current
                        // configuration and MainActivity.pos first, because setDataRootMenuAdapter
                        // hides category tiles whose menu_list entry is empty and would otherwise
                        // read stale counts from another account.
                        menu_list.clear();
                        setRootMenu();
                        // The configuration-driven branch of setDataRootMenuAdapter only appends,
                        // so the list must be empty before it runs or every tile would appear
                        // twice.
                        mRootList.clear();
                        setDataRootMenuAdapter();
                        menuAdapter.notifyDataSetChanged();

                    }
                }

                @Override
                public void onSlide(View bottomSheet, float slideOffset) {

                    // Maps the slide to a rotation: offset 0 (collapsed) gives 0 degrees, 0.5
                    // gives 90 and 1 (expanded) gives 180, so the arrow flips as the sheet opens.
                    // Negative offsets, reported while moving toward hidden, turn it the other
                    // way.
                    btnMoreOptions.setRotation(slideOffset * 180);
                    // Dragging the sheet by hand also stops the shake loop, the same as tapping
                    // the button.
                    if (null != mButtonAnimator) {
                        mHandlerJumpArrow.removeCallbacks(mButtonAnimator);
                    }



                }

            });

            // Starts the shake loop; the first shake runs one interval after construction, not
            // immediately.
            stepRecursive();

            // First fill of the grid, done before the adapter exists so the adapter below starts
            // with the root tiles for the screen shown at construction time.
            menu_list.clear();
            setRootMenu();
            setDataRootMenuAdapter();


            menuAdapter = new MenuAdapter(mContext, mRootList);
            grid_view.setAdapter(menuAdapter);

            // Grid taps resolve the tile by position in mRootList, so the list must not change
            // between the grid drawing and the tap without a notifyDataSetChanged.
            grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                    // Both lists are replaced by the menu_list lookups below; a key that is absent
                    // leaves them null, which both shortcut checks test before use.
                    ArrayList<String> sVal = new ArrayList<String>();
                    ArrayList<String> uVal = new ArrayList<String>();

                    // Looked up by these fixed root keys, so the direct-open shortcuts below apply
                    // only when the configuration uses exactly these keys; other keys fall through
                    // to navigationFlow.
                    sVal = menu_list.get("My Alerts");
                    uVal = menu_list.get("My Usage");

                    MenuModel menuitem = mRootList.get(position);
                    // Refreshes the account snapshot for this tap. Several submenu branches in
                    // navigationFlow, such as MakePayment, OTP and AccountLedger, read this field
                    // without fetching it again, and getBundleData reads it too.
                    accountDtls = AccountDtls.getAccountDtls();

                    MainActivity.clearFlag();

                    if(menuitem.getmenuActionType().equalsIgnoreCase("MyAlertsCategory"))
                    {
                        // Shortcut: a My Alerts category whose only enabled submenu is Alerts
                        // opens the alert screen directly instead of showing a one-tile submenu.
                        // For example ["Alerts"] opens MyAlert, while ["Alerts", "ReportOutage"]
                        // goes to navigationFlow, which expands the category.
                        if(sVal != null && sVal.size() == 1 && sVal.get(0).equalsIgnoreCase("Alerts")) {
                            Fragment fragment = new MyAlert();
                            navigateToScreen(fragment);
                        }
                        else {
                            navigationFlow(menuitem, position);
                        }

                    }
                    else if(menuitem.getmenuActionType().equalsIgnoreCase("MyUsageCategory"))
                    {
                        // Same shortcut for usage: a My Usage category whose only enabled submenu
                        // is UsageGraphs goes straight to navigationUsagegraph and its eligibility
                        // checks.
                        if( uVal !=null && uVal.size() == 1 && uVal.get(0).equalsIgnoreCase("UsageGraphs"))
                        {
                            navigationUsagegraph();
                        }
                        else{
                            navigationFlow(menuitem, position);
                        }
                    }
                    else {
                        navigationFlow(menuitem, position);
                    }

                }
            });
        }

    }



    /**
     * Routes a tap by menuitem.isSubMenu(): false means a root tile built by
     * setDataRootMenuAdapter, true means a tile built by setSubMenuAdapter. position is the grid
     * index and is used only to expand a root tile into its submenu.
     */
    private void navigationFlow(MenuModel menuitem, final int position) {

        // Root tiles are tested by mostly independent ifs rather than one chain, so a single tap
        // passes through every test; action names are compared case-insensitively.
        if (!menuitem.isSubMenu()) {

            if (menuitem.getmenuActionType().equalsIgnoreCase("SignOut")) {
                // Resets session state before restarting at the splash screen: marks the app data
                // as logged out, puts the change-password-first mode back to "no" and selects
                // member position 0.
                AppData.getInstance().setLoggedOut(true);
                Login.changePasswordFirst = "no";
                MainActivity.pos = 0;
                // startActivities with a one-element array starts just that intent, the same as
                // startActivity would.
                Intent i[] = new Intent[1];
                i[0] = new Intent(mActivity, Splash.class);
                mActivity.startActivities(i);
            }
            // Back returns to the Login fragment and resets changePasswordFirst to "no", which
            // makes setDataRootMenuAdapter offer Forgot Password and New User again on the next
            // rebuild.
            if (menuitem.getmenuActionType().equalsIgnoreCase("Back")) {
                Login.changePasswordFirst = "no";
                // Fragment changes in this class replace the one content container that
                // setDataRootMenuAdapter inspects with findFragmentById to choose which tiles to
                // show. commit only schedules the change, so the container still reports the old
                // fragment until the transaction runs.
                FragmentManager fm = mActivity.getSupportFragmentManager();
                Fragment fragment = new Login();

                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                fragmentTransaction.replace(R.id.activity_main_content_fragment, fragment);
                fragmentTransaction.commit();
            } else if (menuitem.getmenuActionType().equalsIgnoreCase("Information")) {
                FragmentManager fm = mActivity.getSupportFragmentManager();
                Fragment fragment = new MenuInformation();

                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                fragmentTransaction.replace(R.id.activity_main_content_fragment, fragment);
                fragmentTransaction.commit();
            }
            // Root Locations replaces the content directly, unlike the submenu Locations tile,
            // which goes through the navigation helper with FromAccInfo set.
            if (menuitem.getmenuActionType().equalsIgnoreCase("Locations")) {
                final FragmentManager fm = mActivity.getSupportFragmentManager();
                Fragment fragment = new MenuLocations();

                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                fragmentTransaction.replace(R.id.activity_main_content_fragment, fragment);
                fragmentTransaction.commit();
            }
            // Root-level social tiles call the launchers with bannerVisible true, the same value
            // the suffixed More1 actions use in the submenu branch.
            if (menuitem.getmenuActionType().equalsIgnoreCase("Twitter")) {

                launchTwitter(true);

            }
            if (menuitem.getmenuActionType().equalsIgnoreCase("Facebook")) {
                launchFacebook(true);
            }
            // Forgot Password, Outage Map and New User tiles each replace the content with their
            // screen; once shown, setDataRootMenuAdapter drops the tile for that same screen and
            // adds Back to Login.
            if (menuitem.getmenuActionType().equalsIgnoreCase("ForgotPassword")) {


                FragmentManager fm = mActivity.getSupportFragmentManager();
                Fragment fragment = new ForgotPassword();

                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                fragmentTransaction.replace(R.id.activity_main_content_fragment, fragment);
                fragmentTransaction.commit();
            }
            if (menuitem.getmenuActionType().equalsIgnoreCase("OutageMap")) {
                final FragmentManager fm = mActivity.getSupportFragmentManager();
                Fragment fragment = new OutageViewer();

                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                fragmentTransaction.replace(R.id.activity_main_content_fragment, fragment);
                fragmentTransaction.commit();
            }

            if (menuitem.getmenuActionType().equalsIgnoreCase("NewUser")) {
                FragmentManager fm = mActivity.getSupportFragmentManager();
                Fragment fragment = new NewUser();

                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                fragmentTransaction.replace(R.id.activity_main_content_fragment, fragment);
                fragmentTransaction.commit();
            }

            // Root Settings starts the host settings activity on the context, unlike the submenu
            // Settings tile, which replaces the content with MenuSettings for the current member.
            if (menuitem.getmenuActionType().equalsIgnoreCase("Settings")) {


                Intent intent = new Intent(mContext, MenuHostSettings.class);
                mContext.startActivity(intent);

            }

            // Root-level ChangePwd, CreateUserId and TouchID set pre_post_login to "prelogin";
            // setDataRootMenuAdapter keeps the account-list tiles for ChangePasswordDialog,
            // UserIdFragment and Fingerprint only while it holds that value. The submenu versions
            // of these tiles set "postlogin" instead.
            if (menuitem.getmenuActionType().equalsIgnoreCase("ChangePwd")) {
                MainActivity.pre_post_login = "prelogin";
                Intent intent = new Intent(mActivity, MainActivity.class);

                MainActivity.changePasssword = true;
                // forceChangePwd is cleared so a ChangePasswordDialog shown afterwards does not
                // match the forced-change case that makes setDataRootMenuAdapter show the
                // logged-out tiles.
                Data.Account.forceChangePwd = false;
                mActivity.startActivity(intent);
            }
            if (menuitem.getmenuActionType().equalsIgnoreCase("CreateUserId")) {
                MainActivity.pre_post_login = "prelogin";
                Intent intent = new Intent(mActivity, MainActivity.class);
                // The user id screen is requested by raising a static flag on MainActivity and
                // starting MainActivity again, the same pattern as ChangePwd above.
                MainActivity.createChangeUserId = true;
                mActivity.startActivity(intent);
            }
            if (menuitem.getmenuActionType().equalsIgnoreCase("TouchID")) {
                MainActivity.pre_post_login = "prelogin";
                FragmentManager fm = mActivity.getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                Fragment fragment = new Fingerprint();
                Bundle bnd = new Bundle();
                // getBundleData reads the accountDtls field, which the grid click handler
                // refreshed just before this call; the empty Bundle made on the previous line is
                // replaced by the returned one.
                bnd = getBundleData(MainActivity.pos);
                fragment.setArguments(bnd);
                fragmentTransaction.replace(R.id.activity_main_content_fragment, fragment);
                fragmentTransaction.commit();

            }

            // The member list is indexed by MainActivity.pos, so the selected position must lie
            // inside the list or get throws IndexOutOfBoundsException.
            if (menuitem.getmenuActionType().equalsIgnoreCase("ReportOutage")) {

                accountDtls = AccountDtls.getAccountDtls();
                Bundle bundleImg = new Bundle();
                bundleImg.putInt("position", MainActivity.pos);
                bundleImg.putString("mbrsep",accountDtls.getMemberList().get(MainActivity.pos).getMemberSep());
                Fragment reportOutage = new ReportOutage();
                reportOutage.setArguments(bundleImg);
                FragmentTransaction fragmentTransaction = mActivity.getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.activity_main_content_fragment, reportOutage);
                fragmentTransaction.commit();

            }

            // This if/else is separate from the tests above, so every root tap whose action is not
            // AccountList also reaches setSubMenuAdapter after any navigation started above. For a
            // category tile, or More and More1, that is how its submenu or link list opens in
            // place.
            if(menuitem.getmenuActionType().equalsIgnoreCase("AccountList"))
            {
                MenuUtils.getInstance().popupAccountList(mActivity);

            }

            else {

                setSubMenuAdapter(position);
            }

        } else {

            // Submenu tiles go through one else-if chain ending at Reddit; the Cus and Custom
            // links, feedback with Settings, and the suffixed social actions after it are separate
            // ifs tested on every submenu tap.
            if (menuitem.getmenuActionType().equalsIgnoreCase("Back")) {
                // Same rebuild as expanding the sheet: menu_list refilled for the current member,
                // the list cleared because the configuration branch only appends, root tiles
                // rebuilt and the grid redrawn.
                menu_list.clear();
                setRootMenu();
                mRootList.clear();
                setDataRootMenuAdapter();
                menuAdapter.notifyDataSetChanged();
            } else if (menuitem.getmenuActionType().equalsIgnoreCase("AccountList")) {
                // Account list from a submenu opens the same popup as the root tile, through the
                // shared MenuUtils instance.
                MenuUtils.getInstance().popupAccountList(mActivity);
            } else if (menuitem.getmenuActionType().equalsIgnoreCase("AccountInfo")) {
                // Sets Data.Account.first_time before opening AccountInfo through MenuUtils with
                // this activity.
                Data.Account.first_time = true;
                MenuUtils.getInstance().navigateToScreen(mActivity, new AccountInfo());

            } else if (menuitem.getmenuActionType().equalsIgnoreCase("AccountProfile")) {
                // Navigation here is keyed by the localized text of R.string.acctProf and the
                // selected member position rather than by a fragment instance.
                menuConfigsNavigations.navigateToScreen(mActivity, mActivity.getString(R.string.acctProf), MainActivity.pos);
            } else if (menuitem.getmenuActionType().equalsIgnoreCase("ENotification")) {


                // E-notification needs both a per-account check and at least one enabled module
                // from the settings singleton before the service task is started.
                AppSettingsPOJO appSettingsPOJO = AppSettingsPOJO.getAppSetings();

                String[] s2;
                int isAccEBill = 0;
                // Each options string is a comma list and the module counts as eligible when any
                // token equals "1" exactly. For "0,1" the flag becomes 1; for "0, 1" the second
                // token is " 1" and does not match, because tokens are not trimmed. A null or
                // empty string leaves the flag at 0.
                if(appSettingsPOJO.getEBillOptions() != null && appSettingsPOJO.getEBillOptions().length() > 0)
                {
                    s2 = appSettingsPOJO.getEBillOptions().split(",");

                    for (int i = 0; i < s2.length; i++) {
                        if (s2[i].equals("1")) {
                            isAccEBill = 1;
                        }

                    }

                }


                // Same comma-list test for the delinquency options: any token exactly "1" sets
                // isModuleEDEligible to 1.
                int isModuleEDEligible = 0;
                if(appSettingsPOJO.getEDelqOptions() != null && appSettingsPOJO.getEDelqOptions().length() > 0) {

                    String[] s2edelq = appSettingsPOJO.getEDelqOptions().split(",");
                    for (int i = 0; i < s2edelq.length; i++) {
                        if (s2edelq[i].equals("1")) {
                            isModuleEDEligible = 1;
                        }

                    }

                }


                accountDtls = AccountDtls.getAccountDtls();
                // getSEDCPPM must hold an integer string; Integer.parseInt throws
                // NumberFormatException on anything else, including null. A value of 1 blocks the
                // feature for this account before the module flags are even considered.
                if((Integer.parseInt(accountDtls.getMemberList().get(MainActivity.pos).getSEDCPPM()))==1)
                {
                    new AlertBoxes( ).alertUtil( mContext, "E-Bill/E-Delinquent is not available on this account." );
                }
                else if(isAccEBill == 0 && isModuleEDEligible == 0 )
                {
                    // Reached only when the account is not blocked but both module flags stayed 0,
                    // so there is nothing the e-notification screen could offer.
                    new AlertBoxes( ).alertUtil( mContext, "No options to display. Please check the business rules." );
                }else {

                    // The flag and the static serviceName are set before execute; serviceName is a
                    // static field shared by every ENotificationsServices instance, so it holds
                    // the last name assigned anywhere.
                    MainActivity.eNotificationsFlag = true;
                    ENotificationsServices.serviceName = "GetEbilldetails";
                    HashMap<String, Object> valuesMap = new HashMap<String, Object>();
                    valuesMap.put("position", MainActivity.pos);
                    valuesMap.put("mbrsep", accountDtls.getMemberList().get(MainActivity.pos).getMemberSep());
                    // The task receives the member position and its member sep in a map keyed
                    // "position" and "mbrsep", the same keys the other service tasks in this
                    // method use.
                    new ENotificationsServices(mContext, valuesMap).execute();
                }
            } else if (menuitem.getmenuActionType().equalsIgnoreCase("ChangePwd")) {
                MainActivity.pre_post_login = "postlogin";
                Intent intent = new Intent(mActivity, MainActivity.class);

                MainActivity.changePasssword = true;
                Data.Account.forceChangePwd = false;
                mActivity.startActivity(intent);
            }

            else if (menuitem.getmenuActionType().equalsIgnoreCase("CreateUserId")) {
                accountDtls = AccountDtls.getAccountDtls();
                Bundle valuesMapBundle = new Bundle();
                valuesMapBundle.putString("mbrsep", accountDtls.getMemberList().get(MainActivity.pos).getMemberSep());
                valuesMapBundle.putInt("position", MainActivity.pos);
                MainActivity.pre_post_login = "postlogin";
                FragmentTransaction ft = mActivity.getSupportFragmentManager().beginTransaction();
                Fragment mFragObj = new UserIdFragment();
                mFragObj.setArguments(valuesMapBundle);
                ft.replace(R.id.activity_main_content_fragment, mFragObj);
                ft.commit();
            } else if (menuitem.getmenuActionType().equalsIgnoreCase("UtilityCommunications")) {
                FragmentTransaction ft = mActivity.getSupportFragmentManager().beginTransaction();
                accountDtls = AccountDtls.getAccountDtls();
                Bundle valuesMapBundle = new Bundle();
                valuesMapBundle.putString("mbrsep", accountDtls.getMemberList().get(MainActivity.pos).getMemberSep());
                valuesMapBundle.putInt("position", MainActivity.pos);
                Fragment utilityFragment = new UtilityCommunications();
                utilityFragment.setArguments(valuesMapBundle);
                ft.replace(R.id.activity_main_content_fragment, utilityFragment);
                ft.commit();
            } else if (menuitem.getmenuActionType().equalsIgnoreCase("TouchID")) {
                MainActivity.pre_post_login = "postlogin";
                FragmentTransaction ft = mActivity.getSupportFragmentManager().beginTransaction();
                Fragment fragment = new Fingerprint();
                Bundle valuesMapBundle = new Bundle();
                valuesMapBundle = getBundleData(MainActivity.pos);
                fragment.setArguments(valuesMapBundle);
                ft.replace(R.id.activity_main_content_fragment, fragment);
                ft.commit();
            } else if (menuitem.getmenuActionType().equalsIgnoreCase("MakePayment")) {
                // getCurrentAccountMember may return null; each per-account flag below then counts
                // as 0. The settings and account values are folded to plain 0 or 1 ints before the
                // combined test.
                AccountMember currentAccountMember = UtilMethods.getCurrentAccountMember(accountDtls.getMemberList().get(MainActivity.pos).getMemberSep());
                AppSettingsPOJO appSettingsPOJO = AppSettingsPOJO.getAppSetings();

                boolean isPaymentEnabled = Menus.getActiveMenu(MenuActionType.MakePayment.toString());
                int ccEnabled = appSettingsPOJO.getPaymentCCEnabled() == 1 ? 1 : 0;
                int ecEnabled = appSettingsPOJO.getPaymentECEnabled() == 1 ? 1 : 0;
                int ccAllowed = (currentAccountMember != null && currentAccountMember.getCcallow() == 1) ? 1 : 0;
                int checkCodeAllowed = (currentAccountMember != null && currentAccountMember.getCheckCode() == 1) ? 1 : 0;
                if (((!isPaymentEnabled) ||
                        (isPaymentEnabled && ccEnabled == 0 && ecEnabled == 0) ||
                        (isPaymentEnabled && ecEnabled == 0 && ccEnabled == 1 && ccAllowed == 1) ||
                        (isPaymentEnabled && ccEnabled == 0 && ecEnabled == 1 && checkCodeAllowed == 1) ||
                        (isPaymentEnabled && ccEnabled == 1 && ecEnabled == 1 && ccAllowed == 1 && checkCodeAllowed == 1))) {
                    new AlertBoxes().alertUtil(mContext, "Payment cannot be accepted from this account.");
                } else {
                    // Records the entry source in the shared settings singleton before navigating:
                    // not from the payment profile, from account info.
                    AppSettingsPOJO.getAppSetings().setFromPaymentProfile(false);
                    AppSettingsPOJO.getAppSetings().setFromAccInfo(true);
                    menuConfigsNavigations.navigateToScreen(mContext, mContext.getString(R.string.make_payment), MainActivity.pos);
                }

            } else if (menuitem.getmenuActionType().equalsIgnoreCase("PaymentProfile")) {
                // PaymentProfile reuses the make-payment navigation and marks the entry as from
                // the payment profile; FromAccInfo is not touched, so it keeps the value an
                // earlier tap left.
                AppSettingsPOJO.getAppSetings().setFromPaymentProfile(true);
                menuConfigsNavigations.navigateToScreen(mContext, mContext.getString(R.string.make_payment), MainActivity.pos);

            } else if (menuitem.getmenuActionType().equalsIgnoreCase("AutoPay")) {
                // AutoPay clears both entry-source flags and sets the static mode string to
                // "AutoPay" before the string-keyed navigation.
                AppSettingsPOJO.getAppSetings().setFromAccInfo(false);
                AppSettingsPOJO.getAppSetings().setFromPaymentProfile(false);
                MainActivity.isOneTimePay = "AutoPay";
                menuConfigsNavigations.navigateToScreen(mContext, mContext.getString(R.string.auto_pay), MainActivity.pos);
            } else if (menuitem.getmenuActionType().equalsIgnoreCase("OTP")) {
                AppSettingsPOJO.getAppSetings().setFromPaymentProfile(false);
                // OTP and PayByDraft start the same BPPMaintainance task with the same map; only
                // MainActivity.isOneTimePay differs, "OneTimePay" here and "DraftPay" below.
                MainActivity.isOneTimePay = "OneTimePay";
                HashMap<String, Object> valuesMap = new HashMap<String, Object>();
                valuesMap.put("position", MainActivity.pos);
                // Uses the accountDtls field set by the grid click handler rather than fetching
                // the account again.
                valuesMap.put("mbrsep", accountDtls.getMemberList().get(MainActivity.pos).getMemberSep());
                new BPPMaintainance(mContext, valuesMap).execute();
            } else if (menuitem.getmenuActionType().equalsIgnoreCase("PayByDraft")) {
                AppSettingsPOJO.getAppSetings().setFromPaymentProfile(false);
                MainActivity.isOneTimePay = "DraftPay";
                HashMap<String, Object> valuesMap = new HashMap<String, Object>();
                valuesMap.put("position", MainActivity.pos);
                valuesMap.put("mbrsep", accountDtls.getMemberList().get(MainActivity.pos).getMemberSep());
                new BPPMaintainance(mContext, valuesMap).execute();
            } else if (menuitem.getmenuActionType().equalsIgnoreCase("PaymentArr")) {
                HashMap<String, Object> valuesMap = new HashMap<String, Object>();
                valuesMap.put("position", MainActivity.pos);
                valuesMap.put("mbrsep", accountDtls.getMemberList().get(MainActivity.pos).getMemberSep());
                // The payment arrangement task takes its method name as a constructor argument
                // instead of through a static field.
                new PaymentArrangementService(mContext, valuesMap, "GetPaymentArrangementContext").execute();
            } else if (menuitem.getmenuActionType().equalsIgnoreCase("BillHistory")) {
                // BillHistory, PaymentHist, MeterReading and EstimateBill share
                // OnProgrsBakgrndProcess; each sets its own MainActivity flag and the static
                // button field to "bills", "payhistory", "mtrread" or "estimatebill". Because
                // button is static, it holds whichever value was set last when the task reads it.
                MainActivity.bills = true;
                OnProgrsBakgrndProcess.button = "bills";
                accountDtls = AccountDtls.getAccountDtls();
                HashMap<String, Object> valuesMap = new HashMap<String, Object>();
                valuesMap.put("position", MainActivity.pos);
                valuesMap.put("mbrsep", accountDtls.getMemberList().get(MainActivity.pos).getMemberSep());
                // Only the bill history path copies the member's account status into
                // Data.Account.accstatus before starting the task.
                Data.Account.accstatus = accountDtls.getMemberList().get(MainActivity.pos).getAccStatus();
                new OnProgrsBakgrndProcess(mContext, valuesMap).execute();
            } else if (menuitem.getmenuActionType().equalsIgnoreCase("PaymentHist")) {
                MainActivity.payHistFlag = true;
                OnProgrsBakgrndProcess.button = "payhistory";
                accountDtls = AccountDtls.getAccountDtls();
                HashMap<String, Object> valuesMap = new HashMap<String, Object>();
                valuesMap.put("position", MainActivity.pos);
                valuesMap.put("mbrsep", accountDtls.getMemberList().get(MainActivity.pos).getMemberSep());
                new OnProgrsBakgrndProcess(mContext, valuesMap).execute();
            } else if (menuitem.getmenuActionType().equalsIgnoreCase("ViewPledges")) {
                // Pledges use their own task and flag, with the same position and member sep map
                // as the other account services.
                MainActivity.viewPledgesFlag = true;
                accountDtls = AccountDtls.getAccountDtls();
                HashMap<String, Object> valuesMap = new HashMap<String, Object>();
                valuesMap.put("position", MainActivity.pos);
                valuesMap.put("mbrsep", accountDtls.getMemberList().get(MainActivity.pos).getMemberSep());
                new ViewPledgesService(mContext, valuesMap).execute();
            } else if (menuitem.getmenuActionType().equalsIgnoreCase("ReportOutage")) {

                accountDtls = AccountDtls.getAccountDtls();
                Bundle bundleImg = new Bundle();
                bundleImg.putInt("position", MainActivity.pos);
                bundleImg.putString("mbrsep",accountDtls.getMemberList().get(MainActivity.pos).getMemberSep());
                Fragment reportOutage = new ReportOutage();
                reportOutage.setArguments(bundleImg);
                FragmentTransaction fragmentTransaction = mActivity.getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.activity_main_content_fragment, reportOutage);
                fragmentTransaction.commit();

            } else if (menuitem.getmenuActionType().equalsIgnoreCase("Locations")) {
                // Submenu Locations and Information go through the navigation helper with
                // FromAccInfo set to true, unlike the root versions, which replace the content
                // fragment directly.
                AppSettingsPOJO.getAppSetings().setFromAccInfo(true);
                menuConfigsNavigations.navigateToScreen(mContext, mContext.getString(R.string.menuLocation), MainActivity.pos);
            } else if (menuitem.getmenuActionType().equalsIgnoreCase("Information")) {
                AppSettingsPOJO.getAppSetings().setFromAccInfo(true);
                menuConfigsNavigations.navigateToScreen(mContext, mContext.getString(R.string.menuInformation), MainActivity.pos);
            } else if (menuitem.getmenuActionType().equalsIgnoreCase("Alerts")) {
                // Alerts opens through navigateToScreen, the same route the My Alerts shortcut in
                // the grid click handler takes.
                navigateToScreen(new MyAlert());
            } else if (menuitem.getmenuActionType().equalsIgnoreCase("RoundUp")) {

                menuConfigsNavigations.navigateToScreen(mContext, mContext.getString(R.string.menuRoundup), MainActivity.pos);

            } else if (menuitem.getmenuActionType().equalsIgnoreCase("MeterReading")) {
                MainActivity.meterReadFlag = true;
                OnProgrsBakgrndProcess.button = "mtrread";
                accountDtls = AccountDtls.getAccountDtls();
                HashMap<String, Object> valuesMap = new HashMap<String, Object>();
                valuesMap.put("position", MainActivity.pos);
                valuesMap.put("mbrsep", accountDtls.getMemberList().get(MainActivity.pos).getMemberSep());
                new OnProgrsBakgrndProcess(mContext, valuesMap).execute();
            } else if (menuitem.getmenuActionType().equalsIgnoreCase("EstimateBill")) {
                MainActivity.estmtBillFlag = true;
                OnProgrsBakgrndProcess.button = "estimatebill";
                accountDtls = AccountDtls.getAccountDtls();
                HashMap<String, Object> valuesMap = new HashMap<String, Object>();
                valuesMap.put("position", MainActivity.pos);
                valuesMap.put("mbrsep", accountDtls.getMemberList().get(MainActivity.pos).getMemberSep());
                new OnProgrsBakgrndProcess(mContext, valuesMap).execute();
            } else if (menuitem.getmenuActionType().equalsIgnoreCase("LevelizedBilling")) {
                MainActivity.levelizedBillFlag = true;
                accountDtls = AccountDtls.getAccountDtls();
                HashMap<String, Object> valuesMap = new HashMap<String, Object>();
                valuesMap.put("position", MainActivity.pos);
                valuesMap.put("mbrsep", accountDtls.getMemberList().get(MainActivity.pos).getMemberSep());
                // serviceName is static and is set right before execute, so the task sees
                // "GetLevelizedBillingDetails" for this call.
                LevelizedBillingServices.serviceName = "GetLevelizedBillingDetails";
                new LevelizedBillingServices(mContext, valuesMap).execute();
            } else if (menuitem.getmenuActionType().equalsIgnoreCase("ViewArrangements")) {
                HashMap<String, Object> valuesMap = new HashMap<String, Object>();
                valuesMap.put("position", MainActivity.pos);
                valuesMap.put("mbrsep", accountDtls.getMemberList().get(MainActivity.pos).getMemberSep());
                new ArrangementsServices(mContext, valuesMap).execute();
            } else if (menuitem.getmenuActionType().equalsIgnoreCase("UsageGraphs")) {

                // The submenu usage tile runs the same checks as the My Usage shortcut in the grid
                // click handler.
                navigationUsagegraph();

            }
            else if (menuitem.getmenuActionType().equalsIgnoreCase("AccountLedger")) {
                // Requests a 12-month ledger window ending with the current month, as month/year
                // strings in the map together with the method name.
                HashMap valuesMap = new HashMap<String, Object>();
                valuesMap.put("position", MainActivity.pos);
                valuesMap.put("mbrsep", accountDtls.getMemberList().get(MainActivity.pos).getMemberSep());
                // Calendar.MONTH is zero-based, hence the +1 on both months; c.YEAR and c.MONTH
                // reach the static constants through the instance.
                Calendar c = Calendar.getInstance();
                int currentYear = c.get(c.YEAR);
                int currentMonth = c.get(c.MONTH) + 1;
                // Moving back 11 months gives a window of 12 months counting both ends. For month
                // 3 of year Y the calendar lands on month 4 of year Y-1, so the map gets "4/Y-1"
                // and "3/Y".
                c.add(Calendar.MONTH, -11);
                int billMonthYear = c.get(c.YEAR);
                // billYear holds the month number (1 to 12) and billMonthYear holds the year,
                // which is why the start string is built as billYear + "/" + billMonthYear.
                int billYear = c.get(c.MONTH) + 1;
                valuesMap.put("method", "GetLedgerDetails");
                valuesMap.put("withDate", false);
                // Months are not zero-padded, so month 4 is written "4", not "04".
                valuesMap.put("billMonthYear", billYear + "/" + billMonthYear);
                valuesMap.put("toMonthYear", currentMonth + "/" + currentYear);
                new AccLedgerServices(mActivity, valuesMap).execute();
            }
            else if(menuitem.getmenuActionType().equalsIgnoreCase("OutageMap"))
            {
                // Outage map from the submenu passes bannerVisible false; setDataRootMenuAdapter
                // treats an OutageViewer with its top banner visible as a logged-out screen.
                FragmentManager fm = mActivity.getSupportFragmentManager();
                Fragment fragment = new OutageViewer();
                Bundle b = new Bundle();
                b.putBoolean("bannerVisible", false);
                fragment.setArguments(b);
                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                fragmentTransaction.replace(R.id.activity_main_content_fragment, fragment);
                fragmentTransaction.commit();
            }
            else if(menuitem.getmenuActionType().equalsIgnoreCase("Facebook"))
            {
                // Plain social actions come from the More list built after login and pass
                // bannerVisible false; the suffixed actions further down come from More1 and pass
                // true.
                launchFacebook(false);
            }
            else if(menuitem.getmenuActionType().equalsIgnoreCase("Twitter"))
            {
                launchTwitter(false);
            }
            else if(menuitem.getmenuActionType().equalsIgnoreCase("PrivacyPolicy"))
            {
                // PrivacyPolicy and PrivacyPolicy1 open the same CustomWebPage and differ only in
                // bannerVisible, false here and true for the suffixed action.
                FragmentManager fm = mActivity.getSupportFragmentManager();
                Fragment fragment = new CustomWebPage();
                Bundle b = new Bundle();
                b.putBoolean("bannerVisible", false);
                fragment.setArguments(b);
                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                fragmentTransaction.replace(R.id.activity_main_content_fragment, fragment);
                fragmentTransaction.commit();
            }
            else if(menuitem.getmenuActionType().equalsIgnoreCase("PrivacyPolicy1"))
            {
                FragmentManager fm = mActivity.getSupportFragmentManager();
                Fragment fragment = new CustomWebPage();
                Bundle b = new Bundle();
                b.putBoolean("bannerVisible", true);
                fragment.setArguments(b);
                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                fragmentTransaction.replace(R.id.activity_main_content_fragment, fragment);
                fragmentTransaction.commit();
            }
            else if(menuitem.getmenuActionType().equalsIgnoreCase("Instagram"))
            {
                launchInstagram(false);
            }
            else if(menuitem.getmenuActionType().equalsIgnoreCase("LinkedIn"))
            {
                launchLinkedin(false);
            }
            else if(menuitem.getmenuActionType().equalsIgnoreCase("YouTube"))
            {
                launchYouTube(false);
            }
            else if(menuitem.getmenuActionType().equalsIgnoreCase("Pinterest"))
            {
                launchPinterest(false);
            }
            else if(menuitem.getmenuActionType().equalsIgnoreCase("Reddit"))
            {
                launchReddit(false);
            }
            // Cus1 is the action of the Links tile in the More list; it opens the after-login
            // custom links screen. Cus2 to Cus5 open MenuTwitter with the matching network key
            // instead.
            if(menuitem.getmenuActionType().equalsIgnoreCase("Cus1"))
            {
                FragmentManager fm = mActivity.getSupportFragmentManager();
                Fragment fragment = new MenuCustomlinksAfterLogin();
                Bundle b = new Bundle();
                b.putBoolean("bannerVisible", false);
                b.putString("network","custom1");
                fragment.setArguments(b);
                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                fragmentTransaction.replace(R.id.activity_main_content_fragment, fragment);
                fragmentTransaction.commit();
            }
            if(menuitem.getmenuActionType().equalsIgnoreCase("Cus2"))
            {
                FragmentManager fm = mActivity.getSupportFragmentManager();
                Fragment fragment = new MenuTwitter();
                Bundle b = new Bundle();
                b.putBoolean("bannerVisible", false);
                b.putString("network","custom2");
                fragment.setArguments(b);
                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                fragmentTransaction.replace(R.id.activity_main_content_fragment, fragment);
                fragmentTransaction.commit();
            }
            if(menuitem.getmenuActionType().equalsIgnoreCase("Cus3"))
            {
                FragmentManager fm = mActivity.getSupportFragmentManager();
                Fragment fragment = new MenuTwitter();
                Bundle b = new Bundle();
                b.putBoolean("bannerVisible", false);
                b.putString("network","custom3");
                fragment.setArguments(b);
                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                fragmentTransaction.replace(R.id.activity_main_content_fragment, fragment);
                fragmentTransaction.commit();
            }
            if(menuitem.getmenuActionType().equalsIgnoreCase("Cus4"))
            {
                FragmentManager fm = mActivity.getSupportFragmentManager();
                Fragment fragment = new MenuTwitter();
                Bundle b = new Bundle();
                b.putBoolean("bannerVisible", false);
                b.putString("network","custom4");
                fragment.setArguments(b);
                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                fragmentTransaction.replace(R.id.activity_main_content_fragment, fragment);
                fragmentTransaction.commit();
            }
            if(menuitem.getmenuActionType().equalsIgnoreCase("Cus5"))
            {
                FragmentManager fm = mActivity.getSupportFragmentManager();
                Fragment fragment = new MenuTwitter();
                Bundle b = new Bundle();
                b.putBoolean("bannerVisible", false);
                b.putString("network","custom5");
                fragment.setArguments(b);
                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                fragmentTransaction.replace(R.id.activity_main_content_fragment, fragment);
                fragmentTransaction.commit();
            }
            // Matches the Feedback tile, since names are compared case-insensitively. The URL
            // passed is whatever the last More or More1 build left in feedbackURL, empty when no
            // enabled custom link was named feedback or the package check there did not pass.
            if(menuitem.getmenuActionType().equalsIgnoreCase("feedback"))
            {
                FragmentManager fm = mActivity.getSupportFragmentManager();
                Fragment fragment = new MenuTwitter();
                Bundle b = new Bundle();
                b.putBoolean("bannerVisible", false);
                b.putString("network","feedback");
                b.putString("feedbackURL",feedbackURL);
                fragment.setArguments(b);
                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                fragmentTransaction.replace(R.id.activity_main_content_fragment, fragment);
                fragmentTransaction.commit();
            }
            else if(menuitem.getmenuActionType().equalsIgnoreCase("Settings"))
            {
                FragmentManager fm = mActivity.getSupportFragmentManager();
                Fragment fragment = new MenuSettings();
                Bundle b = new Bundle();
                b.putString("mbrsep",accountDtls.getMemberList().get(MainActivity.pos).getMemberSep());
                b.putBoolean("bannerVisible", false);
                fragment.setArguments(b);
                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                fragmentTransaction.replace(R.id.activity_main_content_fragment, fragment);
                fragmentTransaction.commit();
            }
            // Suffixed social actions come from the More1 list and launch with bannerVisible true.
            if(menuitem.getmenuActionType().equalsIgnoreCase("Twitter1"))
            {
                launchTwitter(true);
            }
            if(menuitem.getmenuActionType().equalsIgnoreCase("Facebook1"))
            {
                launchFacebook(true);
            }
            if(menuitem.getmenuActionType().equalsIgnoreCase("Instagram1"))
            {
                launchInstagram(true);
            }
            if(menuitem.getmenuActionType().equalsIgnoreCase("LinkedIn1"))
            {
                launchLinkedin(true);
            }
            if(menuitem.getmenuActionType().equalsIgnoreCase("YouTube1"))
            {
                launchYouTube(true);
            }
            if(menuitem.getmenuActionType().equalsIgnoreCase("Pinterest1"))
            {
                launchPinterest(true);
            }
            if(menuitem.getmenuActionType().equalsIgnoreCase("Reddit1"))
            {
                launchReddit(true);
            }
            // Custom1 is the action of the Links tile in the More1 list; it opens the before-login
            // custom links screen with the banner shown. Custom2 to Custom5 use MenuTwitter with
            // their network key.
            if(menuitem.getmenuActionType().equalsIgnoreCase("Custom1"))
            {
                FragmentManager fm = mActivity.getSupportFragmentManager();
                Fragment fragment = new MenuCustomlinksBeforeLogin();
                Bundle b = new Bundle();
                b.putBoolean("bannerVisible", true);
                b.putString("network","custom1");
                fragment.setArguments(b);
                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                fragmentTransaction.replace(R.id.activity_main_content_fragment, fragment);
                fragmentTransaction.commit();
            }
            if(menuitem.getmenuActionType().equalsIgnoreCase("Custom2"))
            {
                FragmentManager fm = mActivity.getSupportFragmentManager();
                Fragment fragment = new MenuTwitter();
                Bundle b = new Bundle();
                b.putBoolean("bannerVisible", true);
                b.putString("network","custom2");
                fragment.setArguments(b);
                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                fragmentTransaction.replace(R.id.activity_main_content_fragment, fragment);
                fragmentTransaction.commit();
            }
            if(menuitem.getmenuActionType().equalsIgnoreCase("Custom3"))
            {
                FragmentManager fm = mActivity.getSupportFragmentManager();
                Fragment fragment = new MenuTwitter();
                Bundle b = new Bundle();
                b.putBoolean("bannerVisible", true);
                b.putString("network","custom3");
                fragment.setArguments(b);
                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                fragmentTransaction.replace(R.id.activity_main_content_fragment, fragment);
                fragmentTransaction.commit();
            }
            if(menuitem.getmenuActionType().equalsIgnoreCase("Custom4"))
            {
                FragmentManager fm = mActivity.getSupportFragmentManager();
                Fragment fragment = new MenuTwitter();
                Bundle b = new Bundle();
                b.putBoolean("bannerVisible", true);
                b.putString("network","custom4");
                fragment.setArguments(b);
                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                fragmentTransaction.replace(R.id.activity_main_content_fragment, fragment);
                fragmentTransaction.commit();
            }
            if(menuitem.getmenuActionType().equalsIgnoreCase("Custom5"))
            {
                FragmentManager fm = mActivity.getSupportFragmentManager();
                Fragment fragment = new MenuTwitter();
                Bundle b = new Bundle();
                b.putBoolean("bannerVisible", true);
                b.putString("network","custom5");
                fragment.setArguments(b);
                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                fragmentTransaction.replace(R.id.activity_main_content_fragment, fragment);
                fragmentTransaction.commit();
            }
            // feedback1 is the More1 counterpart of feedback: same screen and URL, with the banner
            // shown.
            if(menuitem.getmenuActionType().equalsIgnoreCase("feedback1"))
            {
                FragmentManager fm = mActivity.getSupportFragmentManager();
                Fragment fragment = new MenuTwitter();
                Bundle b = new Bundle();
                b.putBoolean("bannerVisible", true);
                b.putString("network","feedback");
                b.putString("feedbackURL",feedbackURL);
                fragment.setArguments(b);
                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                fragmentTransaction.replace(R.id.activity_main_content_fragment, fragment);
                fragmentTransaction.commit();
            }
        }
    }

    /**
     * Two paths chosen by the running package name: one specific package gets a web view loaded
     * with a hashed single-sign-on token, every other package gets the native UsageGraphs screen
     * after eligibility checks on the member's status, meter and AMR id.
     */
    private void navigationUsagegraph() {

        if(mContext.getPackageName().equalsIgnoreCase("com.victoriaelectric.smartapps")) {
            UtilMethods util = new UtilMethods();

            // If computeHash throws, the exception is only printed and strToken keeps its earlier
            // value, empty on first use, which is still appended to strUrl below.
            try {

                // SSO token: hash of member sep, current date and shared secret
                strToken = util.computeHash(accountDtls.getMemberList().get(MainActivity.pos).getMemberSep() + "_" + util.getCurrentDate() + "_" + "YOUR_SSO_SECRET");
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            FragmentManager fm = mActivity.getSupportFragmentManager();
            Fragment fragment = new UsageGraphWebview();
            Bundle b = new Bundle();
            // The web view receives the full address under the "Url" key; the token is
            // concatenated as is.
            b.putString("Url", strUrl + strToken);
            fragment.setArguments(b);
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.replace(R.id.activity_main_content_fragment, fragment);
            fragmentTransaction.commit();
        }
        else{
            AlertBoxes alertBoxes = new AlertBoxes();
            AppSettingsPOJO appSettingsPOJO = AppSettingsPOJO.getAppSetings();
            accountDtls = AccountDtls.getAccountDtls();
            // Cleared before any check, so the flag reads false whichever alert or screen follows.
            MainActivity.isUsageGraphsloaded = false;
            // The status is lowercased with Locale.US so the "new applicant" match does not depend
            // on the device locale, such as the Turkish dotless i. An account that matches both
            // the status and the AMR id pattern is refused with its own message before the meter
            // checks.
            if((accountDtls.getMemberList().get(Data.Account.position).getAccStatus().toLowerCase(Locale.US)).contains("new applicant") && (accountDtls.getMemberList().get(Data.Account.position).getAMRID().contains("0000000000000000000000"))) {
                alertBoxes.alertUtil(mContext, "Meter Usage graph is not allowed on New Applicant accounts.");
            } else if ((accountDtls.getMemberList().get(Data.Account.position).getMeter() != null && !(accountDtls.getMemberList().get(Data.Account.position).getMeter().trim().equals("")) && !(accountDtls.getMemberList().get(Data.Account.position).getMeter().toLowerCase(Locale.US).equals("empty")) || !(accountDtls.getMemberList().get(Data.Account.position).getAMRID().contains("0000000000000000000000")))) {
                // Within the passing case, an AMR id containing that pattern gets the configured
                // message, or a default text when the setting is null; only the remaining accounts
                // open UsageGraphs.
                if ((accountDtls.getMemberList().get(Data.Account.position).getAMRID().contains("0000000000000000000000") && true)) {
                    if (appSettingsPOJO.getUsageAMIVerfEditMsg() != null) {
                        alertBoxes.alertUtil(mContext, appSettingsPOJO.getUsageAMIVerfEditMsg());
                    } else {
                        alertBoxes.alertUtil(mContext, "There is no AMI meter associated with this account.");
                    }
                } else {
                    FragmentManager fm = mActivity.getSupportFragmentManager();
                    Fragment fragment = new UsageGraphs();
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", MainActivity.pos);
                    bundle.putString("mbrsep",accountDtls.getMemberList().get(MainActivity.pos).getMemberSep());
                    // The member sep is also written to the static Data.Account.membersep next to
                    // the bundle arguments.
                    Data.Account.membersep = accountDtls.getMemberList().get(MainActivity.pos).getMemberSep();
                    fragment.setArguments(bundle);
                    FragmentTransaction fragmentTransaction = fm.beginTransaction();
                    fragmentTransaction.replace(R.id.activity_main_content_fragment, fragment);
                    fragmentTransaction.commit();
                }

            }else{
                alertBoxes.alertUtil(mContext, "Meter number doesn't exists.");
            }
        }

    }

    /**
     * Opens the configured Reddit address, in the Reddit app when installed, else through the
     * store link, else inside the app. The More list adds this tile only when the URL is non-null,
     * which isEmpty relies on; an empty URL does nothing.
     */
    private void launchReddit(final boolean bannerVisible) {
        final AppSettingsPOJO appSetting = AppSettingsPOJO.getAppSetings();

        if (!appSetting.getRedditUrl().isEmpty()) {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(mActivity);
            builder1.setCancelable(false);
            builder1.setMessage(mActivity.getString(R.string.app_name)+ " wants to open Reddit.");
            builder1.setPositiveButton("Open",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            try {

                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                mActivity.getPackageManager().getPackageInfo(reddit_package, 0);
                                intent.setData(Uri.parse(appSetting.getRedditUrl()));
                                intent.setPackage(reddit_package);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mActivity.startActivity(intent);
                            } catch (Exception e) {
                                String appPackageName = reddit_package;
                                try {
                                    mActivity.startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("market://details?id=" + appPackageName)));
                                } catch (android.content.ActivityNotFoundException anfe) {
                                    mActivity.startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                }
                            }
                        }
                    });
            builder1.setNegativeButton("Cancel",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            FragmentManager fm = mActivity.getSupportFragmentManager();
                            Fragment fragment = new MenuTwitter();
                            Bundle b = new Bundle();
                            b.putBoolean("bannerVisible", bannerVisible);
                            b.putString("network","reddit");
                            fragment.setArguments(b);
                            FragmentTransaction fragmentTransaction = fm.beginTransaction();
                            fragmentTransaction.replace(R.id.activity_main_content_fragment, fragment);
                            fragmentTransaction.commit();

                        }
                    });




            // Installed app: view the configured URL pinned to the app's package. getPackageInfo
            // throws NameNotFoundException if the package is gone, which lands in the catch; the
            // catch tries the store's market link and, if no store app handles it, falls back to
            // the in-app page.
            if(isAppInstalled(reddit_package)) {
                try {


                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    mActivity.getPackageManager().getPackageInfo(reddit_package, 0);
                    intent.setData(Uri.parse(appSetting.getRedditUrl()));
                    intent.setPackage(reddit_package);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mActivity.startActivity(intent);
                } catch (Exception e) {
                    String appPackageName = reddit_package;
                    try {
                        mActivity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + appPackageName)));
                    } catch (android.content.ActivityNotFoundException anfe) {
                        launchRedditURL(bannerVisible);
                    }
                }
            }
            else {
                // Not installed: the page is shown inside the app with MenuTwitter for the
                // "reddit" network.
                launchRedditURL(bannerVisible);
            }

        }
    }

    /**
     * The network argument is the only thing that differs between the in-app fallbacks for Reddit,
     * Pinterest, YouTube, LinkedIn, Instagram and Twitter, which all use MenuTwitter with the
     * caller's bannerVisible.
     */
    private void launchRedditURL(boolean bannerVisible) {
        FragmentManager fm = mActivity.getSupportFragmentManager();
        Fragment fragment = new MenuTwitter();
        Bundle b = new Bundle();
        b.putBoolean("bannerVisible", bannerVisible);
        b.putString("network","reddit");
        fragment.setArguments(b);
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.replace(R.id.activity_main_content_fragment, fragment);
        fragmentTransaction.commit();
    }

    /**
     * Same flow as launchReddit, with the Pinterest URL, the Pinterest package and the "pinterest"
     * network for the in-app fallback.
     */
    private void launchPinterest(final boolean bannerVisible) {
        final AppSettingsPOJO appSetting = AppSettingsPOJO.getAppSetings();

        if (!appSetting.getPinterestUrl().isEmpty()) {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(mActivity);
            builder1.setCancelable(false);
            builder1.setMessage(mActivity.getString(R.string.app_name)+ " wants to open Pinterest.");
            builder1.setPositiveButton("Open",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            try {

                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                mActivity.getPackageManager().getPackageInfo(pintreset_package, 0);
                                intent.setData(Uri.parse(appSetting.getPinterestUrl()));
                                intent.setPackage(pintreset_package);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mActivity.startActivity(intent);
                            } catch (Exception e) {
                                String appPackageName = pintreset_package;
                                try {
                                    mActivity.startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("market://details?id=" + appPackageName)));
                                } catch (android.content.ActivityNotFoundException anfe) {
                                    mActivity.startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                }
                            }
                        }
                    });
            builder1.setNegativeButton("Cancel",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            FragmentManager fm = mActivity.getSupportFragmentManager();
                            Fragment fragment = new MenuTwitter();
                            Bundle b = new Bundle();
                            b.putBoolean("bannerVisible", bannerVisible);
                            b.putString("network","pinterest");
                            fragment.setArguments(b);
                            FragmentTransaction fragmentTransaction = fm.beginTransaction();
                            fragmentTransaction.replace(R.id.activity_main_content_fragment, fragment);
                            fragmentTransaction.commit();

                        }
                    });




            // Installed app: view the URL pinned to the Pinterest package; a missing package or
            // activity falls into the catch, which tries the store and then the in-app page.
            if(isAppInstalled(pintreset_package)) {
                try {


                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    mActivity.getPackageManager().getPackageInfo(pintreset_package, 0);
                    intent.setData(Uri.parse(appSetting.getPinterestUrl()));
                    intent.setPackage(pintreset_package);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mActivity.startActivity(intent);
                } catch (Exception e) {
                    String appPackageName = pintreset_package;
                    try {
                        mActivity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + appPackageName)));
                    } catch (android.content.ActivityNotFoundException anfe) {
                        launchPinterestURL(bannerVisible);
                    }
                }
            }
            else {
                launchPinterestURL(bannerVisible);
            }

        }
    }

    /**
     * In-app fallback for Pinterest, a MenuTwitter page with network "pinterest".
     */
    private void launchPinterestURL(boolean bannerVisible) {
        FragmentManager fm = mActivity.getSupportFragmentManager();
        Fragment fragment = new MenuTwitter();
        Bundle b = new Bundle();
        b.putBoolean("bannerVisible", bannerVisible);
        b.putString("network","pinterest");
        fragment.setArguments(b);
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.replace(R.id.activity_main_content_fragment, fragment);
        fragmentTransaction.commit();
    }

    /**
     * Same flow as launchReddit for YouTube, except the direct path has no getPackageInfo call: if
     * the pinned package cannot handle the URL, startActivity throws ActivityNotFoundException,
     * which the catch handles.
     */
    private void launchYouTube(final boolean bannerVisible) {
        final AppSettingsPOJO appSetting = AppSettingsPOJO.getAppSetings();

        if (!appSetting.getYouTubeUrl().isEmpty()) {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(mActivity);
            builder1.setCancelable(false);
            builder1.setMessage(mActivity.getString(R.string.app_name)+ " wants to open YouTube.");
            builder1.setPositiveButton("Open",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            try {

                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(appSetting.getYouTubeUrl()));
                                intent.setPackage(youTube_package);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mActivity.startActivity(intent);
                            } catch (Exception e) {
                                String appPackageName = youTube_package;
                                try {
                                    mActivity.startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("market://details?id=" + appPackageName)));
                                } catch (android.content.ActivityNotFoundException anfe) {
                                    mActivity.startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                }
                            }
                        }
                    });
            builder1.setNegativeButton("Cancel",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            FragmentManager fm = mActivity.getSupportFragmentManager();
                            Fragment fragment = new MenuTwitter();
                            Bundle b = new Bundle();
                            b.putBoolean("bannerVisible", bannerVisible);
                            b.putString("network","youtube");
                            fragment.setArguments(b);
                            FragmentTransaction fragmentTransaction = fm.beginTransaction();
                            fragmentTransaction.replace(R.id.activity_main_content_fragment, fragment);
                            fragmentTransaction.commit();

                        }
                    });




            // Installed app: view the URL pinned to the YouTube package; failure falls back to the
            // store link, then to the in-app page.
            if(isAppInstalled(youTube_package)) {
                try {


                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(appSetting.getYouTubeUrl()));
                    intent.setPackage(youTube_package);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mActivity.startActivity(intent);
                } catch (Exception e) {
                    String appPackageName = youTube_package;
                    try {
                        mActivity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + appPackageName)));
                    } catch (android.content.ActivityNotFoundException anfe) {
                        launchYouTubeURL(bannerVisible);
                    }
                }
            }
            else {
                launchYouTubeURL(bannerVisible);
            }
        }
    }

    /**
     * In-app fallback for YouTube, a MenuTwitter page with network "youtube".
     */
    private void launchYouTubeURL(boolean bannerVisible) {
        FragmentManager fm = mActivity.getSupportFragmentManager();
        Fragment fragment = new MenuTwitter();
        Bundle b = new Bundle();
        b.putBoolean("bannerVisible", bannerVisible);
        b.putString("network","youtube");
        fragment.setArguments(b);
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.replace(R.id.activity_main_content_fragment, fragment);
        fragmentTransaction.commit();
    }

    /**
     * Opens a LinkedIn deep link built from the configured URL when the app is installed,
     * otherwise the in-app page; an empty URL does nothing. Unlike the Reddit, Pinterest and
     * YouTube launchers there is no dialog builder here.
     */
    private void launchLinkedin(boolean bannerVisible) {
        final AppSettingsPOJO appSettingsPOJO = AppSettingsPOJO.getAppSetings();
        if (!appSettingsPOJO.getLinkedInUrl().isEmpty()) {
            if (isAppInstalled(linkedin_package)) {
                try {

                    String[] parts = appSettingsPOJO.getLinkedInUrl().split(".com/");
                    String id = "linkedin://profile/";

                    if (parts.length > 1) {
                        id = id + parts[1];
                    }

                    // The intent is not pinned to a package, so any handler of the linkedin scheme
                    // may open it; with none, startActivity throws ActivityNotFoundException and
                    // the catch tries the store, then the in-app page.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(id));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mActivity.startActivity(intent);
                } catch (Exception e) {
                    String appPackageName = linkedin_package;
                    try {
                        mActivity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + appPackageName)));
                    } catch (android.content.ActivityNotFoundException anfe) {
                        launchLinkedinURL(bannerVisible);
                    }
                }
            } else {
                launchLinkedinURL(bannerVisible);
            }

        }
    }

    /**
     * In-app fallback for LinkedIn, a MenuTwitter page with network "linkedin".
     */
    private void launchLinkedinURL(boolean bannerVisible) {
        FragmentManager fm = mActivity.getSupportFragmentManager();
        Fragment fragment = new MenuTwitter();
        Bundle b = new Bundle();
        b.putBoolean("bannerVisible", bannerVisible);
        b.putString("network","linkedin");
        fragment.setArguments(b);
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.replace(R.id.activity_main_content_fragment, fragment);
        fragmentTransaction.commit();

    }

    /**
     * Opens the Instagram profile from the configured URL in the Instagram app when installed,
     * otherwise the in-app page; an empty URL does nothing.
     */
    private void launchInstagram(boolean bannerVisible) {
        final AppSettingsPOJO appSettingsPOJO = AppSettingsPOJO.getAppSetings();
        if (!appSettingsPOJO.getInstagramUrl().isEmpty()) {
            if (isAppInstalled(instagram_package)) {

                try {

                    // Takes the part after the first ".com/" match, as in the LinkedIn launcher.
                    // For a URL ending ".com/name" the link becomes the web address with
                    // "/_u/name", and with no match it ends at "_u/".
                    String[] parts = appSettingsPOJO.getInstagramUrl().split(".com/");
                    String id = "http://instagram.com/_u/";

                    if (parts.length > 1) {
                        id = id + parts[1];
                    }

                    Uri uri = Uri.parse(id);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // Pinned to the Instagram package, so the link opens in that app or
                    // startActivity throws and the catch takes over.
                    intent.setPackage(instagram_package);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mActivity.startActivity(intent);
                } catch (Exception e) {
                    String appPackageName = instagram_package;
                    try {
                        mActivity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + appPackageName)));
                    } catch (android.content.ActivityNotFoundException anfe) {
                        launchInstagramURL(bannerVisible);
                    }
                }

            } else {
                launchInstagramURL(bannerVisible);
            }
        }
    }

    /**
     * In-app fallback for Instagram, a MenuTwitter page with network "insta".
     */
    private void launchInstagramURL(boolean bannerVisible) {
        FragmentManager fm = mActivity.getSupportFragmentManager();
        Fragment fragment = new MenuTwitter();
        Bundle b = new Bundle();
        b.putBoolean("bannerVisible", bannerVisible);
        b.putString("network","insta");
        fragment.setArguments(b);
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.replace(R.id.activity_main_content_fragment, fragment);
        fragmentTransaction.commit();
    }

    /**
     * Opens the configured Twitter profile in the app when installed, otherwise the in-app page;
     * an empty setting does nothing.
     */
    private void launchTwitter(boolean bannerVisible) {
        final AppSettingsPOJO appSettingsPOJO = AppSettingsPOJO.getAppSetings();
        if (!appSettingsPOJO.getTwitter().isEmpty()) {
            if (isAppInstalled(twitter_package)) {

                try {

                    // The screen name is the text after the first ".com/" match: a URL ending
                    // ".com/handle" gives "handle", and one with no match gives an empty
                    // screen_name.
                    String[] parts = appSettingsPOJO.getTwitter().split(".com/");
                    String id = "";

                    if (parts.length > 1) {
                        id = parts[1];
                    }


                    PackageManager pm = mActivity.getPackageManager();
                    // getPackageInfo throws NameNotFoundException when the app is absent, sending
                    // control to the store fallback before any intent is started.
                    pm.getPackageInfo(twitter_package, 0);

                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?screen_name=" + id));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mActivity.startActivity(intent);
                } catch (Exception e) {
                    String appPackageName = twitter_package;
                    try {
                        mActivity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + appPackageName)));
                    } catch (android.content.ActivityNotFoundException anfe) {
                        luanchTwitterURL(bannerVisible);
                    }
                }
            } else {
                luanchTwitterURL(bannerVisible);

            }
        }
    }

    /**
     * In-app fallback for Twitter, a MenuTwitter page with network "twitter".
     */
    private void luanchTwitterURL(boolean bannerVisible) {
       FragmentManager fm = mActivity.getSupportFragmentManager();
                            Fragment fragment = new MenuTwitter();
                            Bundle b = new Bundle();
        b.putBoolean("bannerVisible", bannerVisible);
        b.putString("network","twitter");
                            fragment.setArguments(b);
                            FragmentTransaction fragmentTransaction = fm.beginTransaction();
                            fragmentTransaction.replace(R.id.activity_main_content_fragment, fragment);
                            fragmentTransaction.commit();

    }

    /**
     * Opens the configured Facebook page in the Facebook app when installed, otherwise the in-app
     * MenuFacebook page; an empty setting does nothing.
     */
    private void launchFacebook(boolean bannerVisible) {
        final AppSettingsPOJO appSettings = AppSettingsPOJO.getAppSetings();
        if (!appSettings.getFacebook().isEmpty()) {

            if (isAppInstalled(facebook_package)) {
                try {

                    String[] parts = appSettings.getFacebook().split(".com/");
                    String id = "";

                    if (parts.length > 1) {
                        id = parts[1];
                    }

                    // getPackageInfo throws NameNotFoundException when the app is absent, which
                    // skips the intent and goes to the store fallback.
                    int versionCode = mActivity.getPackageManager().getPackageInfo("com.facebook.katana", 0).versionCode;
                    String facebookUrl = "fb://page/" + id;


                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(facebookUrl));
                    intent.setPackage(facebook_package);
                    mActivity.startActivity(intent);

                }
                catch (Exception e) {
                    String appPackageName = facebook_package;
                    try {
                        mActivity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + appPackageName)));
                    } catch (android.content.ActivityNotFoundException anfe) {
                        launchFacebookURL(bannerVisible);
                    }
                }

            } else {
                launchFacebookURL(bannerVisible);
            }
        }

    }

    /**
     * The Facebook fallback uses its own fragment, MenuFacebook, and passes only bannerVisible,
     * with no network key.
     */
    private void launchFacebookURL(boolean bannerVisible) {
        FragmentManager fm = mActivity.getSupportFragmentManager();
        Fragment fragment = new MenuFacebook();
        Bundle b = new Bundle();
        b.putBoolean("bannerVisible", bannerVisible);
        fragment.setArguments(b);
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.replace(R.id.activity_main_content_fragment, fragment);
        fragmentTransaction.commit();
    }

    /**
     * Returns whether the package manager finds the package; only NameNotFoundException is caught
     * and turned into false. It uses mContext, while the launchers use the activity's package
     * manager.
     */
    public boolean isAppInstalled(String packagename) {
        try {
            mContext.getPackageManager().getApplicationInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private View getView() {
        return cView;
    }

    /**
     * Fills menu_list from the configuration but does not clear it first; callers clear it so
     * menus removed from the configuration do not linger. Nothing is added when Menus has no root
     * data.
     */
    public void setRootMenu() {

        LinkedHashMap<String, RootMenu> rootSettings = Menus.getMenusData().getMenus();


        if (rootSettings != null) {

            for (Map.Entry<String, RootMenu> menuEntry : rootSettings.entrySet()) {
                String key = menuEntry.getKey();
                RootMenu menuSetting = rootSettings.get(key);
                LinkedHashMap<String, SubMenu> subMenuSettings = menuSetting.getSubmenus();
                ArrayList<String> subMenuItems = new ArrayList<String>();
                // Every root key gets a list, possibly empty, so later lookups by a configured key
                // return a list rather than null.
                if (subMenuSettings.size() > 0) {
                    for (Map.Entry<String, SubMenu> subMenuEntry : subMenuSettings.entrySet()) {
                        String subMenuKey = subMenuEntry.getKey();

                        SubMenu subMenuSetting = subMenuSettings.get(subMenuKey);

                        // A submenu counts only when its root and itself are active and the
                        // navigation helper enables it for MainActivity.pos, so switching members
                        // can change the counts and with them the visible category tiles.
                        if (menuSetting.isActive() && subMenuSetting.isActive() && menuConfigsNavigations.isMenuEnable(subMenuSetting.getActionType(), MainActivity.pos)) {
                            subMenuItems.add(subMenuSetting.getActionType());
                        }

                    }
                }

               // Adds a "ServicesCategory" marker when an outage viewer is enabled with a URL, so
               // the Services category has a non-empty entry and its tile shows even with no other
               // enabled submenu; setSubMenuAdapter adds the matching OutageMap tile.
               if(menuSetting.isActive() && menuSetting.getActionType().equals("ServicesCategory")) {
                    AppSettingsPOJO appSettingsPOJO = AppSettingsPOJO.getAppSetings();
                    if (appSettingsPOJO.getOutageViewerEnabled() == 1 && appSettingsPOJO.getOutageViewerURL() != null) {
                        subMenuItems.add("ServicesCategory");
                    }
                }


                // put replaces any earlier list stored under the same key.
                menu_list.put(key,subMenuItems);
            }

        }
    }

    /**
     * Replaces the root tiles with the submenu of the tapped root tile, or with the social and
     * links list for More and More1, ending with a Back tile. Nothing happens for an empty list or
     * when the tapped tile is already a submenu tile.
     */
    public void setSubMenuAdapter(int position) {
        if (mRootList.size() > 0) {

            // position comes from the grid tap and must be a valid index into mRootList.
            MenuModel menuItem = mRootList.get(position);
            if (!menuItem.isSubMenu()) {
                String menuTitle = menuItem.getMenuTitle();
                String actionType = menuItem.getmenuActionType();

                LinkedHashMap<String, RootMenu> rootSettings = Menus.getMenusData().getMenus();
                if (rootSettings != null) {
                    for (Map.Entry<String, RootMenu> menuEntry : rootSettings.entrySet()) {
                        String key = menuEntry.getKey();

                        // The category is found by comparing each root key with the tapped tile's
                        // title, ignoring case, so root tiles rely on their caption matching their
                        // key.
                        if (key.equalsIgnoreCase(menuTitle)) {

                            RootMenu menuSetting = rootSettings.get(key);
                            LinkedHashMap<String, SubMenu> subMenuSettings = menuSetting.getSubmenus();


                            // A root with no submenus leaves the list as it is; the grid is still
                            // refreshed at the end.
                            if (subMenuSettings.size() > 0) {
                                mRootList.clear();

                                for (Map.Entry<String, SubMenu> subMenuEntry : subMenuSettings.entrySet()) {
                                    String subMenuKey = subMenuEntry.getKey();

                                    SubMenu subMenuSetting = subMenuSettings.get(subMenuKey);

                                    // Same filter as setRootMenu, so the tiles shown here match
                                    // the count that made the category tile visible.
                                    if (menuSetting.isActive() && subMenuSetting.isActive() && menuConfigsNavigations.isMenuEnable(subMenuSetting.getActionType(), MainActivity.pos)) {

                                        // Only the action types in this chain get a tile, each
                                        // with its own icon; any other enabled action type is
                                        // passed over without a tile.
                                        if (subMenuSetting.getActionType().equalsIgnoreCase("AccountList")) {
                                            mRootList.add(new MenuModel(subMenuSetting.getCaption(), subMenuSetting.getActionType(), true, R.drawable.ic_accountlist_72x72));
                                        } else if (subMenuSetting.getActionType().equalsIgnoreCase("AccountInfo")) {
                                            mRootList.add(new MenuModel(subMenuSetting.getCaption(), subMenuSetting.getActionType(), true, R.drawable.ic_accountinfo_72x72));
                                        } else if (subMenuSetting.getActionType().equalsIgnoreCase("AccountProfile")) {
                                            mRootList.add(new MenuModel(subMenuSetting.getCaption(), subMenuSetting.getActionType(), true, R.drawable.ic_accountprofile_72x72));
                                        } else if (subMenuSetting.getActionType().equalsIgnoreCase("ENotification")) {
                                            mRootList.add(new MenuModel(subMenuSetting.getCaption(), subMenuSetting.getActionType(), true, R.drawable.ic_enotification_72x72));
                                        } else if (subMenuSetting.getActionType().equalsIgnoreCase("UtilityCommunications")) {
                                            mRootList.add(new MenuModel(subMenuSetting.getCaption(), subMenuSetting.getActionType(), true, R.drawable.ic_utilitycommunications_72x72));
                                        } else if (subMenuSetting.getActionType().equalsIgnoreCase("ChangePwd")) {
                                            mRootList.add(new MenuModel(subMenuSetting.getCaption(), subMenuSetting.getActionType(), true, R.drawable.ic_changepassword_72x72));
                                        } else if (subMenuSetting.getActionType().equalsIgnoreCase("CreateUserId")) {
                                            mRootList.add(new MenuModel(subMenuSetting.getCaption(), subMenuSetting.getActionType(), true, R.drawable.ic_createuserid_72x72));
                                        } else if (subMenuSetting.getActionType().equalsIgnoreCase("TouchID")) {
                                            // Icon by API level: 23 up to 28, and below 23, use
                                            // the touch icon; 29 and above use the face icon.
                                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M && android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q)
                                                mRootList.add(new MenuModel(subMenuSetting.getCaption(), subMenuSetting.getActionType(), true, R.drawable.ic_touchid_72x72));
                                            else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q){
                                                mRootList.add(new MenuModel(subMenuSetting.getCaption(), subMenuSetting.getActionType(), true, R.drawable.faceid_new));
                                            }
                                            else
                                                mRootList.add(new MenuModel(subMenuSetting.getCaption(), subMenuSetting.getActionType(), true, R.drawable.ic_touchid_72x72));
                                        } else if (subMenuSetting.getActionType().equalsIgnoreCase("MakePayment")) {
                                            mRootList.add(new MenuModel(subMenuSetting.getCaption(), subMenuSetting.getActionType(), true, R.drawable.ic_makepayment_72x72));

                                        } else if (subMenuSetting.getActionType().equalsIgnoreCase("PaymentProfile")) {
                                            mRootList.add(new MenuModel(subMenuSetting.getCaption(), subMenuSetting.getActionType(), true, R.drawable.ic_makepayment_72x72));
                                        } else if (subMenuSetting.getActionType().equalsIgnoreCase("AutoPay")) {
                                            mRootList.add(new MenuModel(subMenuSetting.getCaption(), subMenuSetting.getActionType(), true, R.drawable.ic_autopay_72x72));
                                        } else if (subMenuSetting.getActionType().equalsIgnoreCase("OTP")) {
                                            mRootList.add(new MenuModel(subMenuSetting.getCaption(), subMenuSetting.getActionType(), true, R.drawable.ic_onetimepayment_72x72));
                                        } else if (subMenuSetting.getActionType().equalsIgnoreCase("PayByDraft")) {
                                            mRootList.add(new MenuModel(subMenuSetting.getCaption(), subMenuSetting.getActionType(), true, R.drawable.ic_paybydraft_72x72));
                                        } else if (subMenuSetting.getActionType().equalsIgnoreCase("PaymentArr")) {
                                            mRootList.add(new MenuModel(subMenuSetting.getCaption(), subMenuSetting.getActionType(), true, R.drawable.ic_paymentarrangement_72x72));
                                        } else if (subMenuSetting.getActionType().equalsIgnoreCase("BillHistory")) {
                                            mRootList.add(new MenuModel(subMenuSetting.getCaption(), subMenuSetting.getActionType(), true, R.drawable.ic_billhistory_72x72));
                                        } else if (subMenuSetting.getActionType().equalsIgnoreCase("PaymentHist")) {
                                            mRootList.add(new MenuModel(subMenuSetting.getCaption(), subMenuSetting.getActionType(), true, R.drawable.ic_paymenthistory_72x72));
                                        } else if (subMenuSetting.getActionType().equalsIgnoreCase("UsageGraphs")) {
                                            mRootList.add(new MenuModel(subMenuSetting.getCaption(), subMenuSetting.getActionType(), true, R.drawable.ic_usagegraphs_72x72));
                                        } else if (subMenuSetting.getActionType().equalsIgnoreCase("AccountLedger")) {
                                            mRootList.add(new MenuModel(subMenuSetting.getCaption(), subMenuSetting.getActionType(), true, R.drawable.ic_accountledger_72x72));
                                        } else if (subMenuSetting.getActionType().equalsIgnoreCase("ViewArrangements")) {
                                            mRootList.add(new MenuModel(subMenuSetting.getCaption(), subMenuSetting.getActionType(), true, R.drawable.ic_viewarrangements_72x72));
                                        } else if (subMenuSetting.getActionType().equalsIgnoreCase("ViewPledges")) {
                                            mRootList.add(new MenuModel(subMenuSetting.getCaption(), subMenuSetting.getActionType(), true, R.drawable.ic_viewpledges_72x72));
                                        } else if (subMenuSetting.getActionType().equalsIgnoreCase("Alerts")) {
                                            mRootList.add(new MenuModel(subMenuSetting.getCaption(), subMenuSetting.getActionType(), true, R.drawable.ic_alerts_72x72));
                                        } else if (subMenuSetting.getActionType().equalsIgnoreCase("ReportOutage")) {
                                            mRootList.add(new MenuModel(subMenuSetting.getCaption(), subMenuSetting.getActionType(), true, R.drawable.ic_reportanoutage_72x72));
                                        } else if (subMenuSetting.getActionType().equalsIgnoreCase("LevelizedBilling")) {
                                            mRootList.add(new MenuModel(subMenuSetting.getCaption(), subMenuSetting.getActionType(), true, R.drawable.ic_levelizedbilling_72x72));
                                        } else if (subMenuSetting.getActionType().equalsIgnoreCase("MeterReading")) {
                                            mRootList.add(new MenuModel(subMenuSetting.getCaption(), subMenuSetting.getActionType(), true, R.drawable.ic_meterreading_72x72));
                                        } else if (subMenuSetting.getActionType().equalsIgnoreCase("EstimateBill")) {
                                            mRootList.add(new MenuModel(subMenuSetting.getCaption(), subMenuSetting.getActionType(), true, R.drawable.ic_estimatebill_72x72));
                                        } else if (subMenuSetting.getActionType().equalsIgnoreCase("Locations")) {
                                            mRootList.add(new MenuModel(subMenuSetting.getCaption(), subMenuSetting.getActionType(), true, R.drawable.ic_locations_72x72));
                                        } else if (subMenuSetting.getActionType().equalsIgnoreCase("Information")) {
                                            mRootList.add(new MenuModel(subMenuSetting.getCaption(), subMenuSetting.getActionType(), true, R.drawable.ic_information_72x72));
                                        } else if (subMenuSetting.getActionType().equalsIgnoreCase("RoundUp")) {
                                            mRootList.add(new MenuModel(subMenuSetting.getCaption(), subMenuSetting.getActionType(), true, R.drawable.ic_roundup));
                                        }
                                    }

                                }

                                // For the Services category an OutageMap tile is added when the
                                // outage viewer is enabled with a URL; the enum name is both its
                                // title and action.
                                if(menuSetting.isActive() && menuSetting.getActionType().equalsIgnoreCase("ServicesCategory")) {

                                    AppSettingsPOJO appSettingsPOJO = AppSettingsPOJO.getAppSetings();
                                    if (appSettingsPOJO.getOutageViewerEnabled() == 1 && appSettingsPOJO.getOutageViewerURL() != null) {
                                        mRootList.add(new MenuModel(MenuActionType.OutageMap.name(), MenuActionType.OutageMap.name(), true, R.drawable.ic_outagemap_72x72));

                                    }
                                }


                                // Back comes last; tapping it runs the root rebuild in the submenu
                                // branch of navigationFlow.
                                mRootList.add(new MenuModel("Back", "Back", true, R.drawable.ic_leftarrow));
                            }
                        } else {
                            // This else runs once for every root key whose name differs from the
                            // tapped title, and for More and More1 it clears the list at the start
                            // of each run, so only one copy of the link list survives.
                            if (actionType.equals("More")) {
                                mRootList.clear();
                                AppSettingsPOJO appSettingsPOJO = AppSettingsPOJO.getAppSetings();
                                AppConfig appConfig = AppConfig.getAppConfig();

                                // Each social tile appears when its setting is non-null; the
                                // launchers then do nothing when the setting is empty.
                                if (appSettingsPOJO.getFacebook() != null)
                                    mRootList.add(new MenuModel(MenuActionType.Facebook.name(), MenuActionType.Facebook.name(), true, R.drawable.ic_facebook_72x72));
                                if (appSettingsPOJO.getTwitter() != null)
                                    mRootList.add(new MenuModel(MenuActionType.Twitter.name(), MenuActionType.Twitter.name(), true, R.drawable.ic_twitter_72x72));
                                if (appSettingsPOJO.getInstagramUrl() != null) {
                                    mRootList.add(new MenuModel(MenuActionType.Instagram.name(), MenuActionType.Instagram.name(), true, R.drawable.ic_instagram_72x72));
                                }
                                if (appSettingsPOJO.getLinkedInUrl() != null) {
                                    mRootList.add(new MenuModel(MenuActionType.LinkedIn.name(), MenuActionType.LinkedIn.name(), true, R.drawable.ic_linkedin_72x72));
                                }
                                if (appSettingsPOJO.getYouTubeUrl() != null) {
                                    mRootList.add(new MenuModel(MenuActionType.YouTube.name(), MenuActionType.YouTube.name(), true, R.drawable.ic_youtube_72x72));
                                }
                                if (appSettingsPOJO.getPinterestUrl() != null) {
                                    mRootList.add(new MenuModel(MenuActionType.Pinterest.name(), MenuActionType.Pinterest.name(), true, R.drawable.ic_pinterest_72x72));
                                }
                                if (appSettingsPOJO.getRedditUrl() != null) {
                                    mRootList.add(new MenuModel(MenuActionType.Reddit.name(), MenuActionType.Reddit.name(), true, R.drawable.ic_reddit_72x72));
                                }
                                // Counts configured custom links: three enabled flags equal to 1
                                // plus two URLs that are present. For example flags 1, 0, 1 with
                                // URL3 set and URL4 null gives 3.
                                int isAnyCustomLinks = 0;
                                if(appSettingsPOJO.getCustomWebEnabled() == 1)
                                {
                                    isAnyCustomLinks += 1;
                                }
                                if(appSettingsPOJO.getCustomWebEnabled1() == 1)
                                {
                                    isAnyCustomLinks += 1;
                                }
                                if(appSettingsPOJO.getCustomWebEnabled2() == 1)
                                {
                                    isAnyCustomLinks += 1;
                                }
                                if(appSettingsPOJO.getCustomURL3() != null)
                                {
                                    isAnyCustomLinks += 1;
                                }
                                if(appSettingsPOJO.getCustomURL4() != null)
                                {
                                    isAnyCustomLinks += 1;
                                }
                                // Feedback counts as available when any custom link is configured
                                // and one of the three custom menu names equals "Feedback" in any
                                // case.
                                boolean isFeedbackAvail = false;
                                feedbackURL = "";
                                if(appSettingsPOJO.getCustomWebEnabled() == 1|| appSettingsPOJO.getCustomWebEnabled1() == 1 || appSettingsPOJO.getCustomWebEnabled2() == 1 ||  appSettingsPOJO.getCustomURL3() != null || appSettingsPOJO.getCustomURL4() != null){
                                    if((appSettingsPOJO.getCustomMenuName() != null && appSettingsPOJO.getCustomMenuName().equalsIgnoreCase("Feedback")) || (appSettingsPOJO.getCustom1MenuName() != null && appSettingsPOJO.getCustom1MenuName().equalsIgnoreCase("Feedback")) || (appSettingsPOJO.getCustom2MenuName() != null && appSettingsPOJO.getCustom2MenuName().equalsIgnoreCase("Feedback"))) {
                                        isFeedbackAvail = true;
                                    }
                                }
                                // Only one specific package name shows a separate Feedback tile
                                // and fills feedbackURL; every other package shows a single Links
                                // tile whenever any custom link is configured, and feedbackURL
                                // stays empty.
                                if(mContext.getPackageName().equalsIgnoreCase("com.bluegrass.smartapps")) {
                                    // With feedback available and more than one custom link, a
                                    // Feedback tile is added here and a Links tile is added by the
                                    // else-if further down.
                                    if(isFeedbackAvail && isAnyCustomLinks > 1){
                                        mRootList.add(new MenuModel(MenuActionType.Feedback.name(), MenuActionType.Feedback.name(), true, R.drawable.ic_feedback2));
                                    }
                                    // The first enabled custom link whose name is feedback
                                    // supplies the URL, checked in the order main, 1, 2. For
                                    // example main disabled, 1 enabled and named Feedback gives
                                    // getCustomURL1().
                                    if(appSettingsPOJO.getCustomWebEnabled() == 1 && appSettingsPOJO.getCustomMenuName() != null && appSettingsPOJO.getCustomMenuName().equalsIgnoreCase("feedback")){
                                        feedbackURL = appSettingsPOJO.getCustomWebURL();
                                    }else if(appSettingsPOJO.getCustomWebEnabled1() == 1 && appSettingsPOJO.getCustom1MenuName() != null && appSettingsPOJO.getCustom1MenuName().equalsIgnoreCase("feedback")) {
                                        feedbackURL = appSettingsPOJO.getCustomURL1();
                                    }else if(appSettingsPOJO.getCustomWebEnabled2() == 1 && appSettingsPOJO.getCustom2MenuName() != null && appSettingsPOJO.getCustom2MenuName().equalsIgnoreCase("feedback")) {
                                        feedbackURL = appSettingsPOJO.getCustomURL2();
                                    }

                                    // With exactly one counted custom link and any of the three
                                    // names equal to feedback, only a Feedback tile is added,
                                    // since the earlier one needs more than one link. Otherwise
                                    // any configured link adds Links, whose action Cus1 opens the
                                    // after-login custom links screen.
                                    if(isAnyCustomLinks == 1  &&( (appSettingsPOJO.getCustomMenuName() != null && appSettingsPOJO.getCustomMenuName().equalsIgnoreCase("feedback")) || (appSettingsPOJO.getCustom1MenuName() != null && appSettingsPOJO.getCustom1MenuName().equalsIgnoreCase("feedback")) || (appSettingsPOJO.getCustom2MenuName() != null && appSettingsPOJO.getCustom2MenuName().equalsIgnoreCase("feedback")))){
                                        mRootList.add(new MenuModel(MenuActionType.Feedback.name(), MenuActionType.Feedback.name(), true, R.drawable.ic_feedback2));
                                    }else if(appSettingsPOJO.getCustomWebEnabled() == 1 || appSettingsPOJO.getCustomWebEnabled1() == 1 || appSettingsPOJO.getCustomWebEnabled2() == 1 ||  appSettingsPOJO.getCustomURL3() != null || appSettingsPOJO.getCustomURL4() != null){
                                        mRootList.add(new MenuModel(MenuActionType.Links.name(), MenuActionType.Cus1.name(), true, R.drawable.ic_link_72x72));
                                    }
                                }else if(appSettingsPOJO.getCustomWebEnabled() == 1|| appSettingsPOJO.getCustomWebEnabled1() == 1 || appSettingsPOJO.getCustomWebEnabled2() == 1 ||  appSettingsPOJO.getCustomURL3() != null || appSettingsPOJO.getCustomURL4() != null){

                                    mRootList.add(new MenuModel(MenuActionType.Links.name(), MenuActionType.Cus1.name(), true, R.drawable.ic_link_72x72));

                                }
                                // The host settings tile is added only to the More list; More1 has
                                // none.
                                if(appConfig.getHostSettingVisible())
                                    mRootList.add(new MenuModel(MenuActionType.Settings.name(), MenuActionType.Settings.name(), true, R.drawable.ic_settings_72x72));

                                mRootList.add(new MenuModel("Back", "Back", true, R.drawable.ic_leftarrow));
                            }
                            else if(actionType.equals("More1")) {
                                // More1 builds the same list as More but with suffixed actions
                                // such as Facebook1, so the launchers get bannerVisible true, and
                                // its Links tile uses Custom1, which opens the before-login custom
                                // links screen.
                                mRootList.clear();
                                AppSettingsPOJO appSettingsPOJO = AppSettingsPOJO.getAppSetings();
                                AppConfig.getAppConfig();

                                if (appSettingsPOJO.getFacebook() != null)
                                    mRootList.add(new MenuModel(MenuActionType.Facebook.name(), MenuActionType.Facebook1.name(), true, R.drawable.ic_facebook_72x72));
                                if (appSettingsPOJO.getTwitter() != null)
                                    mRootList.add(new MenuModel(MenuActionType.Twitter.name(), MenuActionType.Twitter1.name(), true, R.drawable.ic_twitter_72x72));
                                if (appSettingsPOJO.getInstagramUrl() != null) {
                                    mRootList.add(new MenuModel(MenuActionType.Instagram.name(), MenuActionType.Instagram1.name(), true, R.drawable.ic_instagram_72x72));
                                }
                                if (appSettingsPOJO.getLinkedInUrl() != null) {
                                    mRootList.add(new MenuModel(MenuActionType.LinkedIn.name(), MenuActionType.LinkedIn1.name(), true, R.drawable.ic_linkedin_72x72));
                                }
                                if (appSettingsPOJO.getYouTubeUrl() != null) {
                                    mRootList.add(new MenuModel(MenuActionType.YouTube.name(), MenuActionType.YouTube1.name(), true, R.drawable.ic_youtube_72x72));
                                }
                                if (appSettingsPOJO.getPinterestUrl() != null) {
                                    mRootList.add(new MenuModel(MenuActionType.Pinterest.name(), MenuActionType.Pinterest1.name(), true, R.drawable.ic_pinterest_72x72));
                                }
                                if (appSettingsPOJO.getRedditUrl() != null) {
                                    mRootList.add(new MenuModel(MenuActionType.Reddit.name(), MenuActionType.Reddit1.name(), true, R.drawable.ic_reddit_72x72));
                                }

                                int isAnyCustomLinks = 0;
                                if(appSettingsPOJO.getCustomWebEnabled() == 1)
                                {
                                    isAnyCustomLinks += 1;
                                }
                                if(appSettingsPOJO.getCustomWebEnabled1() == 1)
                                {
                                    isAnyCustomLinks += 1;
                                }
                                if(appSettingsPOJO.getCustomWebEnabled2() == 1)
                                {
                                    isAnyCustomLinks += 1;
                                }
                                if(appSettingsPOJO.getCustomURL3() != null)
                                {
                                    isAnyCustomLinks += 1;
                                }
                                if(appSettingsPOJO.getCustomURL4() != null)
                                {
                                    isAnyCustomLinks += 1;
                                }
                                boolean isFeedbackAvail = false;
                                feedbackURL = "";
                                if(appSettingsPOJO.getCustomWebEnabled() == 1|| appSettingsPOJO.getCustomWebEnabled1() == 1 || appSettingsPOJO.getCustomWebEnabled2() == 1 ||  appSettingsPOJO.getCustomURL3() != null || appSettingsPOJO.getCustomURL4() != null){
                                    if((appSettingsPOJO.getCustomMenuName() != null && appSettingsPOJO.getCustomMenuName().equalsIgnoreCase("Feedback")) || (appSettingsPOJO.getCustom1MenuName() != null && appSettingsPOJO.getCustom1MenuName().equalsIgnoreCase("Feedback")) || (appSettingsPOJO.getCustom2MenuName() != null && appSettingsPOJO.getCustom2MenuName().equalsIgnoreCase("Feedback"))){
                                        isFeedbackAvail = true;
                                    }
                                }
                                if(mContext.getPackageName().equalsIgnoreCase("com.bluegrass.smartapps")) {
                                    if(isFeedbackAvail && isAnyCustomLinks > 1){
                                        mRootList.add(new MenuModel(MenuActionType.Feedback.name(), MenuActionType.Feedback1.name(), true, R.drawable.ic_feedback2));
                                    }
                                    if(appSettingsPOJO.getCustomWebEnabled() == 1 && appSettingsPOJO.getCustomMenuName() != null && appSettingsPOJO.getCustomMenuName().equalsIgnoreCase("feedback")){
                                        feedbackURL = appSettingsPOJO.getCustomWebURL();
                                    }else if(appSettingsPOJO.getCustomWebEnabled1() == 1 && appSettingsPOJO.getCustom1MenuName() != null && appSettingsPOJO.getCustom1MenuName().equalsIgnoreCase("feedback")) {
                                        feedbackURL = appSettingsPOJO.getCustomURL1();
                                    }else if(appSettingsPOJO.getCustomWebEnabled2() == 1 && appSettingsPOJO.getCustom2MenuName() != null && appSettingsPOJO.getCustom2MenuName().equalsIgnoreCase("feedback")) {
                                        feedbackURL = appSettingsPOJO.getCustomURL2();
                                    }

                                    if(isAnyCustomLinks == 1  &&( (appSettingsPOJO.getCustomMenuName() != null && appSettingsPOJO.getCustomMenuName().equalsIgnoreCase("feedback")) || (appSettingsPOJO.getCustom1MenuName() != null && appSettingsPOJO.getCustom1MenuName().equalsIgnoreCase("feedback")) || (appSettingsPOJO.getCustom2MenuName() != null && appSettingsPOJO.getCustom2MenuName().equalsIgnoreCase("feedback")))){
                                        mRootList.add(new MenuModel(MenuActionType.Feedback.name(), MenuActionType.Feedback1.name(), true, R.drawable.ic_feedback2));
                                    }else if(appSettingsPOJO.getCustomWebEnabled() == 1 || appSettingsPOJO.getCustomWebEnabled1() == 1 || appSettingsPOJO.getCustomWebEnabled2() == 1 ||  appSettingsPOJO.getCustomURL3() != null || appSettingsPOJO.getCustomURL4() != null){
                                        mRootList.add(new MenuModel(MenuActionType.Links.name(), MenuActionType.Custom1.name(), true, R.drawable.ic_link_72x72));
                                    }
                                }else if(appSettingsPOJO.getCustomWebEnabled() == 1|| appSettingsPOJO.getCustomWebEnabled1() == 1 || appSettingsPOJO.getCustomWebEnabled2() == 1 ||  appSettingsPOJO.getCustomURL3() != null || appSettingsPOJO.getCustomURL4() != null){

                                    mRootList.add(new MenuModel(MenuActionType.Links.name(), MenuActionType.Custom1.name(), true, R.drawable.ic_link_72x72));

                                }


                                mRootList.add(new MenuModel("Back", "Back", true, R.drawable.ic_leftarrow));
                            }
                        }
                    }
                }

                // Redraws the grid after any of the branches above changed mRootList.
                menuAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Chooses one of three root menus by the fragment now in the content container: the logged-out
     * set, the account-list set, or the configured account categories. The first two clear
     * mRootList themselves; the third only appends, so callers clear the list first.
     */
    public void setDataRootMenuAdapter() {
        AppSettingsPOJO appSettingsPOJO = AppSettingsPOJO.getAppSetings();
        // findFragmentById reports the fragment from transactions already run, so a replace that
        // was committed but has not yet run is not seen here.
        Fragment fragment = mActivity.getSupportFragmentManager().findFragmentById(R.id.activity_main_content_fragment);
        MenuInformation menuInformation = null;
        MenuFacebook menuFacebook = null;
        MenuTwitter menuTwitter = null;
        OutageViewer outageViewer = null;
        MenuLocations menuLocation = null;
        MenuCustomlinksBeforeLogin menuCustomlinksBeforeLogin = null;
        CustomWebPage customWebPage = null;
        boolean isMenuHidden = false;
        // isMenuHidden takes the fragment's isTopBannerVisible; only these seven fragment types
        // set it, and any other fragment leaves it false.
        if(fragment instanceof MenuInformation)
        {
            menuInformation = (MenuInformation) fragment;
            isMenuHidden = menuInformation.isTopBannerVisible;
        }
        else if(fragment instanceof MenuLocations)
        {
            menuLocation = (MenuLocations) fragment;
            isMenuHidden = menuLocation.isTopBannerVisible;
        }
        else if(fragment instanceof OutageViewer)
        {
            outageViewer = (OutageViewer) fragment;
            isMenuHidden = outageViewer.isTopBannerVisible;
        }
        else if(fragment instanceof MenuFacebook)
        {
            menuFacebook = (MenuFacebook) fragment;
            isMenuHidden = menuFacebook.isTopBannerVisible;
        }
        else if(fragment instanceof MenuTwitter)
        {
            menuTwitter= (MenuTwitter) fragment;
            isMenuHidden = menuTwitter.isTopBannerVisible;
        }
        else if(fragment instanceof MenuCustomlinksBeforeLogin)
        {
            menuCustomlinksBeforeLogin = (MenuCustomlinksBeforeLogin) fragment;
            isMenuHidden = menuCustomlinksBeforeLogin.isTopBannerVisible;
        }
        else if(fragment instanceof CustomWebPage)
        {
            customWebPage = (CustomWebPage) fragment;
            isMenuHidden = customWebPage.isTopBannerVisible;
        }


        // Logged-out set: the login, forgot password and new user screens always qualify; the
        // information, locations, outage, social, custom link and web page screens qualify only
        // while their top banner is visible; a ChangePasswordDialog qualifies only while a forced
        // password change is pending.
        if (fragment instanceof Login || (fragment instanceof MenuInformation && isMenuHidden) || (fragment instanceof MenuFacebook && isMenuHidden) || (fragment instanceof MenuTwitter && isMenuHidden) ||(fragment instanceof MenuCustomlinksBeforeLogin && isMenuHidden) || (fragment instanceof CustomWebPage && isMenuHidden) || (fragment instanceof OutageViewer && isMenuHidden) || fragment instanceof ForgotPassword || (fragment instanceof MenuLocations && isMenuHidden) || (fragment instanceof ChangePasswordDialog && Data.Account.forceChangePwd) || (fragment instanceof NewUser)) {
            this.mRootList.clear();
            // Forgot Password and New User are offered only when changePasswordFirst is "no", so
            // both are left out while a first password change is pending.
            if (Login.changePasswordFirst.equals("no")) {
                this.mRootList.add(new MenuModel("Forgot Password", "ForgotPassword", false, R.drawable.ic_forgotpassword_72x72));
            }
            this.mRootList.add(new MenuModel("Information", "Information", false, R.drawable.ic_information_72x72));
            this.mRootList.add(new MenuModel("Locations", "Locations", false, R.drawable.ic_locations_72x72));


            if(AppConfig.getAppConfig().getHostSettingVisible())
                this.mRootList.add(new MenuModel("Settings", "Settings", false, R.drawable.ic_settings_72x72));

            // The outage map tile needs both the enabled flag and a non-null URL, the same test
            // setRootMenu uses for its Services marker.
            if(appSettingsPOJO.getOutageViewerEnabled() == 1 && appSettingsPOJO.getOutageViewerURL() != null) {
                this.mRootList.add(new MenuModel(MenuActionType.OutageMap.name(), MenuActionType.OutageMap.name(), false, R.drawable.ic_outagemap_72x72));
            }
            if (Login.changePasswordFirst.equals("no")) {
                this.mRootList.add(new MenuModel("New User", "NewUser", false, R.drawable.ic_accountinfo_72x72));
            }

            // A More tile with action More1 is added when any social setting or custom link is
            // configured; adding at size() is a plain append to the end.
            if (appSettingsPOJO.getFacebook() != null || appSettingsPOJO.getTwitter() != null || appSettingsPOJO.getInstagramUrl() != null || appSettingsPOJO.getLinkedInUrl() != null || appSettingsPOJO.getYouTubeUrl() != null || appSettingsPOJO.getPinterestUrl() != null || appSettingsPOJO.getRedditUrl() != null || appSettingsPOJO.getCustomWebEnabled() == 1|| appSettingsPOJO.getCustomWebEnabled1() == 1 || appSettingsPOJO.getCustomWebEnabled2() == 1 ||  appSettingsPOJO.getCustomURL3() != null || appSettingsPOJO.getCustomURL4() != null) {
                this.mRootList.add(this.mRootList.size(), new MenuModel("More", "More1", false, R.drawable.ic_more_72_72));
            }

            // Drops the tile for the screen already shown and appends Back to Login, since
            // removemRootList does both. For example on Locations with no Settings, no outage
            // viewer and some social link: Forgot Password, Information, New User, More, Back to
            // Login. The Login screen itself gets no Back tile.
            if (fragment instanceof MenuInformation) {
                removemRootList("Information");
            }
            else if (fragment instanceof MenuLocations) {
                removemRootList("Locations");
            }
            else if (fragment instanceof MenuFacebook) {

                removemRootList("Facebook");
            }
            else if (fragment instanceof MenuTwitter) {
                removemRootList("Twitter");
            }
            else if (fragment instanceof MenuTwitter) {
                removemRootList("Instagram");
            }
            else if (fragment instanceof MenuTwitter) {
                removemRootList("LinkedIn");
            }
            else if (fragment instanceof MenuTwitter) {
                removemRootList("YouTube");
            }
            else if (fragment instanceof MenuTwitter) {
                removemRootList("Pinterest");
            }
            else if (fragment instanceof MenuTwitter) {
                removemRootList("Reddit");
            }
            else if (fragment instanceof MenuTwitter) {
                removemRootList("Feedback");
            }
            else if (fragment instanceof OutageViewer) {
                removemRootList("OutageMap");
            }
            else if (fragment instanceof ForgotPassword) {
                removemRootList("ForgotPassword");
            }
            else if (fragment instanceof NewUser) {
                removemRootList("NewUser");
            }
            else if (fragment instanceof ChangePasswordDialog || fragment instanceof MenuCustomlinksBeforeLogin || fragment instanceof CustomWebPage) {
                // These screens keep every tile and only gain a Back to Login tile at the end.
                this.mRootList.add(new MenuModel("Back to Login", "Back", false, R.drawable.ic_leftarrow));
            }
        } else if (fragment instanceof AccountList || (fragment instanceof ChangePasswordDialog && MainActivity.pre_post_login.equals("prelogin")) || (fragment instanceof UserIdFragment && MainActivity.pre_post_login.equals("prelogin")) || (fragment instanceof Fingerprint && MainActivity.pre_post_login.equals("prelogin"))) {
            this.mRootList.clear();
            this.mRootList.add(new MenuModel(mActivity.getString(R.string.accList), MenuActionType.AccountList.toString(), false, R.drawable.ic_accountlist_72x72));
            this.mRootList.add(new MenuModel(mActivity.getString(R.string.change_pwd), MenuActionType.ChangePwd.toString(), false, R.drawable.ic_changepassword_72x72));

            // The user id tile reads Create when the account has no user name, null or empty, and
            // Change otherwise; the same title is used below to remove it on UserIdFragment.
            String userIdTitle = "";
            accountDtls = AccountDtls.getAccountDtls();
            String userName = accountDtls.getUserName();
            if (userName == null || userName.length() == 0) {
                userIdTitle = mActivity.getString(R.string.createUserId);
            } else {
                userIdTitle = mActivity.getString(R.string.changeUserId);
            }

            this.mRootList.add(new MenuModel(userIdTitle, MenuActionType.CreateUserId.toString(), false, R.drawable.ic_accountinfo_72x72));
            // The fingerprint tile appears only when the TouchID menu is active, with the icon
            // chosen by API level as in setSubMenuAdapter.
            if (Menus.getActiveMenu(MenuActionType.TouchID.toString())) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M && android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q)
                    this.mRootList.add(new MenuModel(mActivity.getString(R.string.fingerprint), MenuActionType.TouchID.toString(), false, R.drawable.ic_touchid_72x72));
                else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q)
                    this.mRootList.add(new MenuModel(mActivity.getString(R.string.fingerprint),MenuActionType.TouchID.toString(),false,R.drawable.faceid_new));
                else
                    this.mRootList.add(new MenuModel(mActivity.getString(R.string.fingerprint), MenuActionType.TouchID.toString(), false, R.drawable.ic_touchid_72x72));

            }
            this.mRootList.add(new MenuModel(mActivity.getString(R.string.signOut), MenuActionType.SignOut.toString(), false, R.drawable.ic_signout_72x72));
            // Removes the tile for the current screen by its title, with no Back tile added,
            // unlike the logged-out set.
            if(fragment instanceof AccountList)
                removemRootListTitle(mActivity.getString(R.string.accList));
            else if(fragment instanceof ChangePasswordDialog)
                removemRootListTitle(mActivity.getString(R.string.change_pwd));
            else if(fragment instanceof UserIdFragment)
                removemRootListTitle(userIdTitle);
            else if(fragment instanceof Fingerprint)
                removemRootListTitle(mActivity.getString(R.string.fingerprint));

        } else {
            // Configured set: category tiles appear in configuration order, each only when active
            // and its menu_list entry is non-empty; ReportOutage appears when enabled for the
            // member; SignOut is held back so it lands last, after More.
            String title = "";
            String action = "";
            LinkedHashMap<String, RootMenu> rootSettings = Menus.getMenusData().getMenus();

            if (rootSettings != null) {

                for (Map.Entry<String, RootMenu> menuEntry : rootSettings.entrySet()) {
                    String key = menuEntry.getKey();
                    RootMenu menuSetting = rootSettings.get(key);
                    LinkedHashMap<String, SubMenu> subMenuSettings = menuSetting.getSubmenus();

                    if (menuSetting.isActive()) {
                        if (menuSetting.getActionType().equalsIgnoreCase("MyAccountCategory")) {
                            // menu_list is keyed by root key but read here by caption, so key and
                            // caption must be equal for every active category; a caption with no
                            // entry makes get return null and size throw NullPointerException.
                            if(menu_list.get(menuSetting.getCaption()).size() > 0)
                            this.mRootList.add(new MenuModel(menuSetting.getCaption(), menuSetting.getActionType(), false, R.drawable.ic_accountinfo_72x72));
                        } else if (menuSetting.getActionType().equalsIgnoreCase("PaymentsCategory")) {
                            if (menu_list.get(menuSetting.getCaption()).size() > 0)
                            this.mRootList.add(new MenuModel(menuSetting.getCaption(), menuSetting.getActionType(), false, R.drawable.ic_makepayment_72x72));
                        } else if (menuSetting.getActionType().equalsIgnoreCase("MyUsageCategory")) {
                            if(menu_list.get(menuSetting.getCaption()).size() > 0)
                            this.mRootList.add(new MenuModel(menuSetting.getCaption(), menuSetting.getActionType(), false, R.drawable.ic_usagegraphs_72x72));
                        } else if (menuSetting.getActionType().equalsIgnoreCase("MyAlertsCategory")) {
                            if(menu_list.get(menuSetting.getCaption()).size() > 0)
                            this.mRootList.add(new MenuModel(menuSetting.getCaption(), menuSetting.getActionType(), false, R.drawable.ic_alerts_72x72));
                        } else if (menuSetting.getActionType().equalsIgnoreCase("ServicesCategory")) {
                            if(menu_list.get(menuSetting.getCaption()).size() > 0)
                            this.mRootList.add(new MenuModel(menuSetting.getCaption(), menuSetting.getActionType(), false, R.drawable.ic_services_72x72));
                        } else if (menuSetting.getActionType().equalsIgnoreCase("ContactUsCategory")) {
                            if(menu_list.get(menuSetting.getCaption()).size() > 0)
                            this.mRootList.add(new MenuModel(menuSetting.getCaption(), menuSetting.getActionType(), false, R.drawable.ic_contactus_72x72));
                        } else if(menuSetting.getActionType().equalsIgnoreCase("ReportOutage")){
                            if (menuConfigsNavigations.isMenuEnable(menuSetting.getActionType(), MainActivity.pos)) {
                                this.mRootList.add(new MenuModel(menuSetting.getCaption(), menuSetting.getActionType(), false, R.drawable.ic_reportanoutage_72x72));
                            }
                        }else if (menuSetting.getActionType().equalsIgnoreCase("SignOut")) {
                            // SignOut is not added in the loop; its caption and action are saved
                            // and appended after More.
                            title = menuSetting.getCaption();
                            action = menuSetting.getActionType();
                        }
                    }
                }
            }

            // define the menu for more
            if ( appSettingsPOJO.getFacebook() != null || appSettingsPOJO.getTwitter() != null || appSettingsPOJO.getInstagramUrl() != null || appSettingsPOJO.getLinkedInUrl() != null || appSettingsPOJO.getYouTubeUrl() != null || appSettingsPOJO.getPinterestUrl() != null || appSettingsPOJO.getRedditUrl() != null || appSettingsPOJO.getCustomWebEnabled() == 1|| appSettingsPOJO.getCustomWebEnabled1() == 1 || appSettingsPOJO.getCustomWebEnabled2() == 1 ||  appSettingsPOJO.getCustomURL3() != null || appSettingsPOJO.getCustomURL4() != null) {
                // The More tile here uses action More, which setSubMenuAdapter turns into the
                // after-login link list.
                this.mRootList.add(this.mRootList.size(), new MenuModel("More", "More", false, R.drawable.ic_more_72_72));
            }



            // The sign-out tile is always appended last; without an active SignOut root it carries
            // the empty title and action set at the start of this branch.
            this.mRootList.add(this.mRootList.size(), new MenuModel(title, action, false, R.drawable.ic_signout_72x72));
        }
    }

    /**
     * Removes the first tile whose action matches, ignoring case, then appends Back to Login
     * whether or not a tile matched. The break also keeps the loop from skipping the element
     * shifted into index i by the removal.
     */
    public void removemRootList(String actType) {
        for (int i = 0; i < this.mRootList.size(); i++) {
            if (this.mRootList.get(i).getmenuActionType().equalsIgnoreCase(actType)) {
                this.mRootList.remove(i);
                break;
            }
        }
        this.mRootList.add(new MenuModel("Back to Login", "Back", false, R.drawable.ic_leftarrow));
    }

    /**
     * Like removemRootList but matches on the tile title and appends nothing; at most one tile is
     * removed.
     */
    public void removemRootListTitle(String actType) {
        for (int i = 0; i < this.mRootList.size(); i++) {
            if (this.mRootList.get(i).getMenuTitle().equalsIgnoreCase(actType)) {
                this.mRootList.remove(i);
                break;
            }
        }
    }

    /**
     * Schedules one shake after the interval; the runnable calls back here, making a loop that
     * only removeCallbacks on mHandlerJumpArrow or the destroyed-activity check ends. Each call
     * adds a pending post, so the loop must be started only once.
     */
    private void stepRecursive() {
        mHandlerJumpArrow.postDelayed(mButtonAnimator, Constants.IntervalValues.repeatAnimationInterval);
    }

    /**
     * Delegates to MenuUtils with the accountDtls field, so the field must already be set, as the
     * grid click handler does before routing.
     */
    private Bundle getBundleData(int mbrsepPos) {
        return MenuUtils.getInstance().getBundleData(accountDtls, mbrsepPos);
    }

    /**
     * Delegates to MenuUtils with this class's activity, the same route used for AccountInfo in
     * navigationFlow.
     */
    public void navigateToScreen(Fragment fragment) {

        MenuUtils.getInstance().navigateToScreen(mActivity, fragment);

    }

}
