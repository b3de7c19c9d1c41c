/*
 * Drives a bottom-sheet menu: a button or strip toggles the sheet, and a GridView fed by
 * MenuAdapter shows one shared list of MenuModel items. Expanding the sheet rebuilds the top level
 * with setDataRootMenuAdapter, which picks a fixed pre-login list or the active configured
 * categories based on the fragment in the main content container; collapsing empties the list. A
 * top-level tap either navigates or, through setSubMenuAdapter, swaps the list for that category's
 * enabled children plus Back. A child tap dispatches on its action type to fragment replacements,
 * activities or background tasks keyed by MainActivity.pos. Until the sheet is tapped, slid or
 * dismissed, a Handler loop periodically shakes the toggle button.
 */
package com.seltelor.smartapps.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.seltelor.smartapps.AccountInfo;
import com.seltelor.smartapps.Constants;
import com.seltelor.smartapps.CustomWebPage;
import com.seltelor.smartapps.Data;
import com.seltelor.smartapps.Fingerprint;
import com.seltelor.smartapps.ForgotPassword;
import com.seltelor.smartapps.Login;
import com.seltelor.smartapps.MainActivity;
import com.seltelor.smartapps.MenuFacebook;
import com.seltelor.smartapps.MenuHostSettings;
import com.seltelor.smartapps.MenuInformation;
import com.seltelor.smartapps.MenuLocations;
import com.seltelor.smartapps.MenuSettings;
import com.seltelor.smartapps.MenuTwitter;
import com.seltelor.smartapps.MyAlert;
import com.seltelor.smartapps.NewUser;
import com.seltelor.smartapps.OutageViewer;
import com.seltelor.smartapps.PayByDraft;
import com.seltelor.smartapps.R;
import com.seltelor.smartapps.ReportOutage;
import com.seltelor.smartapps.Splash;
import com.seltelor.smartapps.UsageGraphs;
import com.seltelor.smartapps.UtilityCommunications;
import com.seltelor.smartapps.adapters.MenuAdapter;
import com.seltelor.smartapps.comnui.MenuModel;
import com.seltelor.smartapps.dialog.ChangePasswordDialog;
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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * One instance per host screen: the constructor does all the wiring, and the public methods
 * rebuild or trim the shared list in place.
 */
public class MenuBottom2 {

    /**
     * Created in the constructor only when a sheet view is given; every list rebuild ends with
     * notifyDataSetChanged on it so the grid redraws.
     */
    private MenuAdapter menuAdapter;
    /**
     * Refreshed from AccountDtls.getAccountDtls() at the start of each grid tap; getBundleData and
     * several sub-menu branches read the member list from it by MainActivity.pos without fetching
     * it again.
     */
    public AccountDtls accountDtls;
    private View cView;
    private Context mContext;
    private FragmentActivity mActivity;
    /**
     * Built for every instance, even without a sheet view; it filters sub-menu children through
     * isMenuEnable and performs the screen-name navigations for AccountProfile, MakePayment,
     * AutoPay and the sub-level Locations and Information.
     */
    private MenuConfigs_Navigations menuConfigsNavigations;

    /**
     * Obtained from the sheet view in the constructor; every click, focus and closeBottom handler
     * changes the sheet only through this object.
     */
    private BottomSheetBehavior bottomSheetBehavior;
    private LinearLayout linearMoreOptions;
    private Button btnMoreOptions;
    private CardView cardView;
    /**
     * The only item list the grid shows. It is handed to MenuAdapter once and afterwards only
     * mutated (cleared, appended, element removed), and click positions are looked up in it, so
     * its order must match what the grid currently displays.
     */
    private List<MenuModel> mRootList = new ArrayList<>();
    private Animation mAnimExpand;
    /**
     * The shake animation is the one replayed on the toggle button by the hint loop.
     */
    private Animation mAnimShake;
    /**
     * Self-rescheduling shake: each run calls stepRecursive, which posts it again, so removing it
     * from mHandlerJumpArrow is what ends the loop.
     */
    private Runnable mButtonAnimator;
    /**
     * mHandlerJumpArrow is the handler both posting and all removeCallbacks calls use; the
     * runnable must stay on this same handler, or the removals would not cancel it.
     */
    private Handler mHandlerJumpArrow, mHandler;
    private Runnable mBtnAnimatorBottom;

    /**
     * Wires the sheet only when view is non-null; otherwise only the navigation helper is created
     * and bottomSheetBehavior, the handler, the listeners and menuAdapter stay unset, so
     * closeBottom and the list methods need an instance built with a sheet view. The sheet
     * callback, the adapter and the item click listener all work on the same mRootList.
     */
    public MenuBottom2(View view, Button btn,
                       LinearLayout linearLayout, GridView menuListView,
                       final Context context, final FragmentActivity activity, CoordinatorLayout coordinatorLayout) {
        this.cView = cView;
        this.mContext = context;
        this.mActivity = activity;

        menuConfigsNavigations = new MenuConfigs_Navigations(mContext);
        if(view != null) {
            mHandlerJumpArrow = new Handler();
            // BottomSheetBehavior.from throws IllegalArgumentException unless view is a direct
            // child of a CoordinatorLayout whose layout params carry a BottomSheetBehavior.
            bottomSheetBehavior = BottomSheetBehavior.from(view);
            btnMoreOptions = btn;
            linearMoreOptions = linearLayout;


            mAnimExpand = AnimationUtils.loadAnimation(mContext, R.anim.scale);
            mAnimShake = AnimationUtils.loadAnimation(mContext, R.anim.shake);

            mHandler = new Handler();
            mButtonAnimator = new Runnable() {
                @Override
                public void run() {
                    // Ends the loop without re-posting once the activity is finishing or
                    // destroyed, so no further shake is started on its views.
                    if (mActivity.isFinishing() || mActivity.isDestroyed()) {
                        return;
                    }
                    // Shake first, then re-post: the next shake comes
                    // Constants.IntervalValues.repeatAnimationInterval milliseconds after this
                    // run.
                    btnMoreOptions.startAnimation(mAnimShake);
                    stepRecursive();
                }
            };
            // Only expanded counts as open; collapsed, dragging, settling or hidden all expand on
            // tap. Cancelling the pending shake stops the hint for good, because after
            // construction only the runnable itself re-posts it.
            btnMoreOptions.setOnClickListener(view1 -> {
                if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                } else {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
                mHandlerJumpArrow.removeCallbacks(mButtonAnimator);
            });




            // Same toggle as the button, so tapping anywhere on the strip behaves like the arrow.
            linearMoreOptions.setOnClickListener(view12 -> {
                if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                } else {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
                mHandlerJumpArrow.removeCallbacks(mButtonAnimator);
            });

            // A tap on the surrounding layout always collapses the sheet and never expands it.
            coordinatorLayout.setOnClickListener(view13 -> {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                mHandlerJumpArrow.removeCallbacks(mButtonAnimator);
            });

            // The focus flag is ignored, so gaining and losing focus both collapse the sheet.
            coordinatorLayout.setOnFocusChangeListener((view15, b) -> {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                mHandlerJumpArrow.removeCallbacks(mButtonAnimator);
            });


            bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View view, int i) {
                    // Collapsed empties the grid and expanded rebuilds the top level from scratch,
                    // so reopening always starts at the root even if a sub-menu was showing when
                    // the sheet closed. Dragging, settling and other states leave the list as it
                    // is.
                    switch (i) {
                        case BottomSheetBehavior.STATE_COLLAPSED:
                            mRootList.clear();
                            menuAdapter.notifyDataSetChanged();
                            break;
                        case BottomSheetBehavior.STATE_EXPANDED:
                            // Cleared here because setDataRootMenuAdapter clears only in its
                            // pre-login branch; its category branch appends, and without this the
                            // items would double on every expand.
                            mRootList.clear();
                            setDataRootMenuAdapter();
                            menuAdapter.notifyDataSetChanged();
                            break;
                    }
                }

                @Override
                public void onSlide(@NonNull View view, float v) {
                    // slideOffset runs from 0 when collapsed to 1 when expanded, so the arrow
                    // turns from 0 to 180 degrees; at 0.5 it sits at 90. Offsets below 0, between
                    // collapsed and hidden, turn it the other way.
                    btnMoreOptions.setRotation(v * 180);
                    // Any drag of the sheet also cancels the pending shake.
                    if (mButtonAnimator != null)
                        mHandlerJumpArrow.removeCallbacks(mButtonAnimator);
                }
            });

            // Starts the hint loop; the first shake waits one full interval.
            stepRecursive();
            // Filled while the list is still empty from its initializer, so no clear is needed,
            // and before the adapter is attached, so the first draw already has items.
            setDataRootMenuAdapter();
            menuAdapter = new MenuAdapter(mContext, mRootList);
            menuListView.setAdapter(menuAdapter);
            menuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    // position indexes mRootList directly, so this relies on the list not having
                    // changed since the grid last refreshed.
                    MenuModel menuModel = mRootList.get(position);
                    // Fetched on every tap so the branches below that read the accountDtls field
                    // without fetching it again still see the current details.
                    accountDtls = AccountDtls.getAccountDtls();
                    // Runs before any branch below sets one of the MainActivity static flags such
                    // as bills or payHistFlag.
                    MainActivity.clearFlag();
                    /*Main menu*/
                    if (!menuModel.isSubMenu()) {
                        // Resets the header and the account position to 0 before starting Splash.
                        // The checks after this still run, and since SignOut is not Settings the
                        // tap also reaches setSubMenuAdapter.
                        if (menuModel.getmenuActionType().equalsIgnoreCase("SignOut")) {
                            MainActivity.setHeaderTitle(mContext, -1);
                            MainActivity.pos = 0;
                            Intent intent = new Intent(activity, Splash.class);
                            activity.startActivities(new Intent[]{intent});
                        }
                        // These are separate ifs rather than one chain, but the action strings
                        // differ, so at most one fragment replacement runs per tap. Top-level Back
                        // comes from the 'Back to Login' item that removemRootList appends.
                        if (menuModel.getmenuActionType().equalsIgnoreCase("Back")) {
                            FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
                            Login newFragment = new Login();
                            FragmentTransaction transaction = fragmentManager.beginTransaction();
                            // Every navigation replaces the single activity_main_content_fragment
                            // container; setDataRootMenuAdapter later reads that same container to
                            // choose the top-level list.
                            transaction.replace(R.id.activity_main_content_fragment, newFragment);
                            transaction.commit();
                        } else if (menuModel.getmenuActionType().equalsIgnoreCase("Information")) {
                            FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
                            MenuInformation newFragment = new MenuInformation();
                            FragmentTransaction transaction = fragmentManager.beginTransaction();
                            transaction.replace(R.id.activity_main_content_fragment, newFragment);
                            transaction.commit();
                        }
                        if (menuModel.getmenuActionType().equalsIgnoreCase("Locations")) {
                            FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
                            MenuLocations newFragment = new MenuLocations();
                            FragmentTransaction transaction = fragmentManager.beginTransaction();
                            transaction.replace(R.id.activity_main_content_fragment, newFragment);
                            transaction.commit();
                        }
                        if (menuModel.getmenuActionType().equalsIgnoreCase("Twitter")) {
                            FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
                            MenuTwitter newFragment = new MenuTwitter();
                            FragmentTransaction transaction = fragmentManager.beginTransaction();
                            transaction.replace(R.id.activity_main_content_fragment, newFragment);
                            transaction.commit();
                        }
                        if (menuModel.getmenuActionType().equalsIgnoreCase("Facebook")) {
                            FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
                            MenuFacebook newFragment = new MenuFacebook();
                            FragmentTransaction transaction = fragmentManager.beginTransaction();
                            transaction.replace(R.id.activity_main_content_fragment, newFragment);
                            transaction.commit();
                        }
                        if (menuModel.getmenuActionType().equalsIgnoreCase("ForgotPassword")) {
                            FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
                            ForgotPassword newFragment = new ForgotPassword();
                            FragmentTransaction transaction = fragmentManager.beginTransaction();
                            transaction.replace(R.id.activity_main_content_fragment, newFragment);
                            transaction.commit();
                        }
                        if (menuModel.getmenuActionType().equalsIgnoreCase("OutageMap")) {
                            FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
                            OutageViewer newFragment = new OutageViewer();
                            FragmentTransaction transaction = fragmentManager.beginTransaction();
                            transaction.replace(R.id.activity_main_content_fragment, newFragment);
                            transaction.commit();
                        }
                        if (menuModel.getmenuActionType().equalsIgnoreCase("NewUser")) {
                            FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
                            NewUser newFragment = new NewUser();
                            FragmentTransaction transaction = fragmentManager.beginTransaction();
                            transaction.replace(R.id.activity_main_content_fragment, newFragment);
                            transaction.commit();
                        }
                        // Only Settings skips the category lookup; every other top-level tap,
                        // including those that just replaced a fragment, goes on to
                        // setSubMenuAdapter, which changes the grid only when the title matches a
                        // configured category key or is 'More'.
                        if (menuModel.getmenuActionType().equalsIgnoreCase("Settings")) {
                            // Top-level Settings opens a separate activity rather than replacing
                            // the content fragment.
                            mContext.startActivity(new Intent(mContext, MenuHostSettings.class));
                        } else {
                            setSubMenuAdapter(position);
                        }
                    } else {
                        /*Sub Menu*/
                        if (menuModel.getmenuActionType().equalsIgnoreCase("Back")) {
                            // Sub-level Back returns to the top level by the same
                            // clear-then-rebuild used when the sheet expands.
                            mRootList.clear();
                            setDataRootMenuAdapter();
                            menuAdapter.notifyDataSetChanged();
                        } else if (menuModel.getmenuActionType().equalsIgnoreCase("AccountList")) {
                            // Account switching happens in a popup from MenuUtils; the grid is
                            // left as it is.
                            MenuUtils.getInstance().popupAccountList(mActivity);
                        } else if (menuModel.getmenuActionType().equalsIgnoreCase("AccountInfo")) {
                            Data.Account.first_time = true;
                            MenuUtils.getInstance().navigateToScreen(mActivity, new AccountInfo());
                        } else if (menuModel.getmenuActionType().equalsIgnoreCase("AccountProfile")) {
                            // The screen is picked by the acctProf string resource and the current
                            // account position.
                            menuConfigsNavigations.navigateToScreen(mActivity, mActivity.getString(R.string.acctProf), MainActivity.pos);
                        } else if (menuModel.getmenuActionType().equalsIgnoreCase("ENotification")) {
                            accountDtls = AccountDtls.getAccountDtls();
                            // Indexes the member list by MainActivity.pos; a position outside the
                            // list throws IndexOutOfBoundsException.
                            AccountMember accountMember = accountDtls.getMemberList().get(MainActivity.pos);
                            // Integer.parseInt throws NumberFormatException for a null or
                            // non-numeric SEDCPPM and nothing here catches it. A value of 1 stops
                            // with an alert; any other number, such as 0 or 2, starts the e-bill
                            // lookup.
                            int memberSep = Integer.parseInt(accountMember.getSEDCPPM());
                            if(memberSep == 1) {
                                new AlertBoxes().alertUtil(mContext, "E-Bill/E-Delinquent is not available on this account.");
                            } else {
                                MainActivity.eNotificationsFlag = true;
                                // serviceName is static, so it is written before the task is built
                                // and is shared by every ENotificationsServices instance.
                                ENotificationsServices.serviceName = "GetEbilldetails";
                                // The service tasks in this handler all take the same two keys:
                                // position, the index into the member list, and mbrsep, that
                                // member's getMemberSep value.
                                HashMap<String, Object> objectHashMap = new HashMap<>();
                                objectHashMap.put("position", MainActivity.pos);
                                objectHashMap.put("mbrsep", accountDtls.getMemberList().get(MainActivity.pos).getMemberSep());
                                ENotificationsServices eNotificationsServices = new ENotificationsServices(mContext, objectHashMap);
                                eNotificationsServices.execute();
                            }
                        } else if (menuModel.getmenuActionType().equalsIgnoreCase("ChangePwd")) {
                            // ChangePwd and CreateUserId don't navigate directly; each sets a
                            // static MainActivity flag and then starts MainActivity, so the flag
                            // has to be written before startActivity.
                            Intent intent = new Intent(mActivity, MainActivity.class);
                            MainActivity.changePasssword = true;
                            // With forceChangePwd false, setDataRootMenuAdapter no longer treats a
                            // ChangePasswordDialog in the container as a pre-login screen.
                            Data.Account.forceChangePwd = false;
                            mActivity.startActivity(intent);
                        } else if (menuModel.getmenuActionType().equalsIgnoreCase("CreateUserId")) {
                            Intent intent = new Intent(mActivity, MainActivity.class);
                            MainActivity.createChangeUserId = true;
                            mActivity.startActivity(intent);
                        } else if (menuModel.getmenuActionType().equalsIgnoreCase("UtilityCommunications")) {
                            // The member is taken from a freshly fetched AccountDtls and passed as
                            // bundle arguments before the replace.
                            FragmentTransaction fragmentHomeTransaction = mActivity.getSupportFragmentManager().beginTransaction();
                            Fragment fragmentHome = new UtilityCommunications();
                            accountDtls = AccountDtls.getAccountDtls();
                            Bundle bundle = new Bundle();
                            bundle.putString("mbrsep", accountDtls.getMemberList().get(MainActivity.pos).getMemberSep());
                            bundle.putInt("position", MainActivity.pos);
                            fragmentHome.setArguments(bundle);
                            fragmentHomeTransaction.replace(R.id.activity_main_content_fragment, fragmentHome);
                            fragmentHomeTransaction.commit();
                        } else if (menuModel.getmenuActionType().equalsIgnoreCase("TouchID")) {
                            FragmentTransaction fragmentHomeTransaction = mActivity.getSupportFragmentManager().beginTransaction();
                            Fragment fragmentHome = new Fingerprint();
                            Bundle bundle = new Bundle();
                            // The Fingerprint arguments come from MenuUtils via getBundleData,
                            // using the accountDtls field refreshed at the top of this tap.
                            bundle = getBundleData(MainActivity.pos);
                            fragmentHome.setArguments(bundle);
                            fragmentHomeTransaction.replace(R.id.activity_main_content_fragment, fragmentHome);
                            fragmentHomeTransaction.commit();
                        } else if (menuModel.getmenuActionType().equalsIgnoreCase("MakePayment")) {
                            // accountMemberObj may be null; its ccallow and checkcode terms then
                            // count as 0.
                            AccountMember accountMemberObj = UtilMethods.getCurrentAccountMember(accountDtls.getMemberList().get(MainActivity.pos).getMemberSep());
                            AppSettingsPOJO ap = AppSettingsPOJO.getAppSetings();
                            boolean isMakePaymentActive = Menus.getActiveMenu(MenuActionType.MakePayment.toString());
                            // Each setting is folded to 1 or 0, so any value other than 1 counts
                            // as off.
                            int paymentCCEnabled = ap.getPaymentCCEnabled() == 1 ? 1 : 0;
                            int paymentECEnabled = ap.getPaymentECEnabled() == 1 ? 1 : 0;
                            int ccallow = accountMemberObj != null && accountMemberObj.getCcallow() == 1 ? 1 : 0;
                            int checkcode = accountMemberObj != null && accountMemberObj.getCheckCode() == 1 ? 1 : 0;
                            // With the MakePayment menu active, the four clauses require at least
                            // one of card or check enabled; if only card is enabled, ccallow must
                            // be 0; if only check is enabled, checkcode must be 0; if both are
                            // enabled, ccallow and checkcode must not both be 1. For example card
                            // 1, check 0, ccallow 1 fails the second clause and shows the alert,
                            // while card 1, check 1, ccallow 1, checkcode 0 passes. An inactive
                            // menu always shows the alert.
                            if (isMakePaymentActive && (!isMakePaymentActive || paymentCCEnabled != 0 || paymentECEnabled != 0)
                                    && (!isMakePaymentActive || paymentECEnabled != 0 || paymentCCEnabled == 0 || ccallow == 0)
                                    && (!isMakePaymentActive || paymentCCEnabled != 0 || paymentECEnabled == 0 || checkcode == 0)
                                    && (!isMakePaymentActive || paymentCCEnabled == 0 || paymentECEnabled == 0 || ccallow == 0 || checkcode == 0)) {
                                // setFromAccInfo is true for MakePayment and false for AutoPay
                                // below; it lives on the object from
                                // AppSettingsPOJO.getAppSetings(), so it must be written before
                                // navigateToScreen.
                                AppSettingsPOJO.getAppSetings().setFromAccInfo(true);
                                menuConfigsNavigations.navigateToScreen(mContext, mContext.getString(R.string.make_payment), MainActivity.pos);
                            } else {
                                new AlertBoxes().alertUtil(mContext, "Payment cannot be accepted from this account.");
                            }
                        } else if (menuModel.getmenuActionType().equalsIgnoreCase("AutoPay")) {
                            // AutoPay always navigates, with no payment-method check like
                            // MakePayment's.
                            AppSettingsPOJO.getAppSetings().setFromAccInfo(false);
                            menuConfigsNavigations.navigateToScreen(mContext, mContext.getString(R.string.auto_pay), MainActivity.pos);
                        } else if (menuModel.getmenuActionType().equalsIgnoreCase("OTP")) {
                            // OTP, PaymentArr and ViewArrangements read the accountDtls field
                            // fetched at the top of the tap rather than fetching it again.
                            HashMap<String, Object> objectHashMap = new HashMap<>();
                            objectHashMap.put("position", MainActivity.pos);
                            objectHashMap.put("mbrsep", accountDtls.getMemberList().get(MainActivity.pos).getMemberSep());
                            BPPMaintainance bppMaintainance = new BPPMaintainance(mContext, objectHashMap);

                            bppMaintainance.execute();
                        } else if (menuModel.getmenuActionType().equalsIgnoreCase("PayByDraft")) {
                            // PayByDraft and ReportOutage get position and mbrsep as fragment
                            // arguments instead of starting a task.
                            accountDtls = AccountDtls.getAccountDtls();
                            Bundle bundle = new Bundle();
                            bundle.putInt("position", MainActivity.pos);
                            bundle.putString("mbrsep", accountDtls.getMemberList().get(MainActivity.pos).getMemberSep());
                            Fragment fragment = new PayByDraft();
                            fragment.setArguments(bundle);
                            FragmentTransaction fragmentTransaction = mActivity.getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.replace(R.id.activity_main_content_fragment, fragment);
                            fragmentTransaction.commit();
                        } else if (menuModel.getmenuActionType().equalsIgnoreCase("PaymentArr")) {
                            HashMap<String, Object> objectHashMap = new HashMap<>();
                            objectHashMap.put("position", MainActivity.pos);
                            objectHashMap.put("mbrsep", accountDtls.getMemberList().get(MainActivity.pos).getMemberSep());

                            PaymentArrangementService paymentArrangementService = new PaymentArrangementService(mContext,
                                    objectHashMap, "GetPaymentArrangementContext");
                            paymentArrangementService.execute();

                        } else if (menuModel.getmenuActionType().equalsIgnoreCase("BillHistory")) {
                            // BillHistory, PaymentHist, MeterReading and EstimateBill share
                            // OnProgrsBakgrndProcess; they differ only by the MainActivity flag
                            // set first and the static button value (bills, payhistory, mtrread,
                            // estimatebill), written before the task is built.
                            MainActivity.bills = true;
                            OnProgrsBakgrndProcess.button = "bills";
                            accountDtls = AccountDtls.getAccountDtls();
                            HashMap<String, Object> objectHashMap = new HashMap<>();
                            objectHashMap.put("position", MainActivity.pos);
                            objectHashMap.put("mbrsep", accountDtls.getMemberList().get(MainActivity.pos).getMemberSep());
                            // Only BillHistory copies the member's account status into
                            // Data.Account.accstatus before the task starts.
                            Data.Account.accstatus = accountDtls.getMemberList().get(MainActivity.pos).getAccStatus();
                            OnProgrsBakgrndProcess onProgrsBakgrndProcess = new OnProgrsBakgrndProcess(mContext, objectHashMap);
                            onProgrsBakgrndProcess.execute();
                        } else if (menuModel.getmenuActionType().equalsIgnoreCase("PaymentHist")) {
                            MainActivity.payHistFlag = true;
                            OnProgrsBakgrndProcess.button = "payhistory";
                            accountDtls = AccountDtls.getAccountDtls();
                            HashMap<String, Object> objectHashMap = new HashMap<>();
                            objectHashMap.put("position", MainActivity.pos);
                            objectHashMap.put("mbrsep", accountDtls.getMemberList().get(MainActivity.pos).getMemberSep());
                            OnProgrsBakgrndProcess onProgrsBakgrndProcess = new OnProgrsBakgrndProcess(mContext, objectHashMap);
                            onProgrsBakgrndProcess.execute();
                        } else if (menuModel.getmenuActionType().equalsIgnoreCase("ViewPledges")) {
                            MainActivity.viewPledgesFlag = true;
                            accountDtls = AccountDtls.getAccountDtls();
                            HashMap<String, Object> objectHashMap = new HashMap<>();
                            objectHashMap.put("position", MainActivity.pos);
                            objectHashMap.put("mbrsep", accountDtls.getMemberList().get(MainActivity.pos).getMemberSep());
                            ViewPledgesService viewPledgesService = new ViewPledgesService(mContext, objectHashMap);
                            viewPledgesService.execute();
                        } else if (menuModel.getmenuActionType().equalsIgnoreCase("ReportOutage")) {
                            accountDtls = AccountDtls.getAccountDtls();
                            Bundle bundle = new Bundle();
                            bundle.putInt("position", MainActivity.pos);
                            bundle.putString("mbrsep", accountDtls.getMemberList().get(MainActivity.pos).getMemberSep());
                            Fragment fragment = new ReportOutage();
                            fragment.setArguments(bundle);
                            FragmentTransaction fragmentTransaction = mActivity.getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.replace(R.id.activity_main_content_fragment, fragment);
                            fragmentTransaction.commit();
                        } else if (menuModel.getmenuActionType().equalsIgnoreCase("Locations")) {
                            // Unlike the top-level Locations and Information items, which replace
                            // the fragment directly, these go through menuConfigsNavigations with
                            // setFromAccInfo set to true.
                            AppSettingsPOJO.getAppSetings().setFromAccInfo(true);
                            menuConfigsNavigations.navigateToScreen(mContext, mContext.getString(R.string.menuLocation), MainActivity.pos);
                        } else if (menuModel.getmenuActionType().equalsIgnoreCase("Information")) {
                            AppSettingsPOJO.getAppSetings().setFromAccInfo(true);
                            menuConfigsNavigations.navigateToScreen(mContext, mContext.getString(R.string.menuInformation), MainActivity.pos);
                        } else if (menuModel.getmenuActionType().equalsIgnoreCase("Alerts")) {
                            // Alerts goes through the MenuUtils helper via navigateToScreen rather
                            // than a local transaction.
                            navigateToScreen(new MyAlert());
                        } else if (menuModel.getmenuActionType().equalsIgnoreCase("MeterReading")) {
                            MainActivity.meterReadFlag = true;
                            OnProgrsBakgrndProcess.button = "mtrread";
                            accountDtls = AccountDtls.getAccountDtls();
                            HashMap<String, Object> objectHashMap = new HashMap<>();
                            objectHashMap.put("position", MainActivity.pos);
                            objectHashMap.put("mbrsep", accountDtls.getMemberList().get(MainActivity.pos).getMemberSep());
                            OnProgrsBakgrndProcess onProgrsBakgrndProcess = new OnProgrsBakgrndProcess(mContext, objectHashMap);
                            onProgrsBakgrndProcess.execute();
                        } else if (menuModel.getmenuActionType().equalsIgnoreCase("EstimateBill")) {
                            MainActivity.estmtBillFlag = true;
                            OnProgrsBakgrndProcess.button = "estimatebill";
                            accountDtls = AccountDtls.getAccountDtls();
                            HashMap<String, Object> objectHashMap = new HashMap<>();
                            objectHashMap.put("position", MainActivity.pos);
                            objectHashMap.put("mbrsep", accountDtls.getMemberList().get(MainActivity.pos).getMemberSep());
                            OnProgrsBakgrndProcess onProgrsBakgrndProcess = new OnProgrsBakgrndProcess(mContext, objectHashMap);
                            onProgrsBakgrndProcess.execute();
                        } else if (menuModel.getmenuActionType().equalsIgnoreCase("LevelizedBilling")) {
                            MainActivity.levelizedBillFlag = true;
                            accountDtls = AccountDtls.getAccountDtls();
                            HashMap<String, Object> objectHashMap = new HashMap<>();
                            objectHashMap.put("position", MainActivity.pos);
                            objectHashMap.put("mbrsep", accountDtls.getMemberList().get(MainActivity.pos).getMemberSep());
                            // Static like ENotificationsServices.serviceName, so it is set before
                            // the task is built.
                            LevelizedBillingServices.serviceName = "GetLevelizedBillingDetails";
                            LevelizedBillingServices levelizedBillingServices = new LevelizedBillingServices(mContext, objectHashMap);
                            levelizedBillingServices.execute();
                        } else if (menuModel.getmenuActionType().equalsIgnoreCase("ViewArrangements")) {
                            HashMap<String, Object> objectHashMap = new HashMap<>();
                            objectHashMap.put("position", MainActivity.pos);
                            objectHashMap.put("mbrsep", accountDtls.getMemberList().get(MainActivity.pos).getMemberSep());
                            ArrangementsServices arrangementsServices = new ArrangementsServices(mContext, objectHashMap);
                            arrangementsServices.execute();
                        } else if (menuModel.getmenuActionType().equalsIgnoreCase("UsageGraphs")) {
                            AlertBoxes alertBoxes = new AlertBoxes();
                            AppSettingsPOJO ap = AppSettingsPOJO.getAppSetings();
                            accountDtls = AccountDtls.getAccountDtls();
                            // Reset before the checks, so it is false even when an alert below
                            // stops the navigation.
                            MainActivity.isUsageGraphsloaded = false;
                            // The checks read the member at Data.Account.position, while the
                            // bundle below uses MainActivity.pos. In order: new-applicant status
                            // with an AMRID containing the zero run, then a missing meter (null,
                            // blank, or the text 'empty' in any case) with that AMRID, then any
                            // AMRID containing it; only an AMRID without the run reaches the
                            // graphs.
                            if (accountDtls.getMemberList().get(Data.Account.position).getAccStatus().toLowerCase(Locale.US).contains("new applicant")
                                    && accountDtls.getMemberList().get(Data.Account.position).getAMRID().contains("0000000000000000000000")) {
                                alertBoxes.alertUtil(mContext, "Meter Usage graph is not allowed on New Applicant accounts.");
                            } else if ((accountDtls.getMemberList().get(Data.Account.position).getMeter() == null
                                    || accountDtls.getMemberList().get(Data.Account.position).getMeter().trim().equals("")
                                    || accountDtls.getMemberList().get(Data.Account.position).getMeter().toLowerCase(Locale.US).equals("empty"))
                                    && accountDtls.getMemberList().get(Data.Account.position).getAMRID().contains("0000000000000000000000")) {
                                alertBoxes.alertUtil(mContext, "Meter number doesn't exists.");
                            } else {
                                if (accountDtls.getMemberList().get(Data.Account.position).getAMRID().contains("0000000000000000000000")) {
                                    // A configured message from app settings takes precedence; the
                                    // fixed text is used only when that message is null.
                                    if (ap.getUsageAMIVerfEditMsg() != null)
                                        alertBoxes.alertUtil(mContext, ap.getUsageAMIVerfEditMsg());
                                    else
                                        alertBoxes.alertUtil(mContext, "There is no AMI meter associated with this account.");
                                } else {
                                    FragmentTransaction fragmentMainTransaction = activity
                                            .getSupportFragmentManager().beginTransaction();

                                    Fragment fragmentMain = new UsageGraphs();
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("position", MainActivity.pos);
                                    bundle.putString("mbrsep", accountDtls.getMemberList().get(MainActivity.pos).getMemberSep());
                                    // Data.Account.membersep gets the same value as the bundle
                                    // before the commit.
                                    Data.Account.membersep = accountDtls.getMemberList().get(MainActivity.pos).getMemberSep();
                                    fragmentMain.setArguments(bundle);
                                    fragmentMainTransaction.replace(R.id.activity_main_content_fragment, fragmentMain);
                                    fragmentMainTransaction.commit();

                                }
                            }
                        } else if (menuModel.getmenuActionType().equalsIgnoreCase("AccountLedger")) {
                            HashMap<String, Object> objectHashMap = new HashMap<>();
                            objectHashMap.put("position", MainActivity.pos);
                            objectHashMap.put("mbrsep", accountDtls.getMemberList().get(MainActivity.pos).getMemberSep());
                            // The ledger window is twelve calendar months ending with the current
                            // one: Calendar.MONTH is zero-based, hence the +1, and adding -11
                            // months rolls the year back when needed. In month 3 of year Y the
                            // range is 4/(Y-1) to 3/Y; in month 12 of Y it is 1/Y to 12/Y. Months
                            // are not zero-padded.
                            Calendar cal = Calendar.getInstance();
                            int curYear = cal.get(Calendar.YEAR);
                            int curMonth = cal.get(Calendar.MONTH) + 1;

                            cal.add(Calendar.MONTH, -11);
                            int lastMonthYear = cal.get(Calendar.YEAR);
                            int lastMonth = cal.get(Calendar.MONTH) + 1;

                            objectHashMap.put("method", "GetLedgerDetails");
                            objectHashMap.put("withDate", false);
                            objectHashMap.put("billMonthYear", lastMonth + "/" + lastMonthYear);
                            objectHashMap.put("toMonthYear", curMonth + "/" + curYear);
                            // This task gets mActivity rather than mContext, unlike the other
                            // service tasks here.
                            AccLedgerServices accLedgerServices = new AccLedgerServices(mActivity, objectHashMap);
                            accLedgerServices.execute();
                        } else if (menuModel.getmenuActionType().equalsIgnoreCase("OutageMap")) {
                            // Entries from the More list pass bannerVisible=false, unlike the
                            // top-level OutageMap, Facebook and Twitter handlers, which pass no
                            // arguments.
                            FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
                            OutageViewer newFragment = new OutageViewer();
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("bannerVisible", false);
                            newFragment.setArguments(bundle);
                            FragmentTransaction transaction = fragmentManager.beginTransaction();
                            transaction.replace(R.id.activity_main_content_fragment, newFragment);
                            transaction.commit();
                        } else if (menuModel.getmenuActionType().equalsIgnoreCase("Facebook")) {
                            FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
                            MenuFacebook newFragment = new MenuFacebook();
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("bannerVisible", false);
                            newFragment.setArguments(bundle);
                            FragmentTransaction transaction = fragmentManager.beginTransaction();
                            transaction.replace(R.id.activity_main_content_fragment, newFragment);
                            transaction.commit();
                        } else if (menuModel.getmenuActionType().equalsIgnoreCase("Twitter")) {
                            FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
                            MenuTwitter newFragment = new MenuTwitter();
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("bannerVisible", false);
                            newFragment.setArguments(bundle);
                            FragmentTransaction transaction = fragmentManager.beginTransaction();
                            transaction.replace(R.id.activity_main_content_fragment, newFragment);
                            transaction.commit();
                        } else if (menuModel.getmenuActionType().equalsIgnoreCase("PrivacyPolicy")) {
                            FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
                            // The PrivacyPolicy action opens the custom web page; its caption in
                            // the More list is the configured custom menu name.
                            CustomWebPage newFragment = new CustomWebPage();
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("bannerVisible", false);
                            newFragment.setArguments(bundle);
                            FragmentTransaction transaction = fragmentManager.beginTransaction();
                            transaction.replace(R.id.activity_main_content_fragment, newFragment);
                            transaction.commit();
                        } else if (menuModel.getmenuActionType().equalsIgnoreCase("Settings")) {
                            FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
                            MenuSettings newFragment = new MenuSettings();
                            Bundle bundle = new Bundle();
                            bundle.putString("mbrsep", accountDtls.getMemberList().get(MainActivity.pos).getMemberSep());
                            bundle.putBoolean("bannerVisible", false);
                            newFragment.setArguments(bundle);
                            FragmentTransaction transaction = fragmentManager.beginTransaction();
                            transaction.replace(R.id.activity_main_content_fragment, newFragment);
                            transaction.commit();
                        }
                    }
                }
            });
        }
    }

    private View getView() {
        return cView;
    }

    /**
     * Replaces the top-level list with the tapped category's children. position indexes the
     * current mRootList, so nothing may change the list before this call; an empty list or a
     * tapped item already flagged as a sub-menu entry leaves everything untouched, without
     * notifying the adapter.
     */
    public void setSubMenuAdapter(int position) {
        if (mRootList.size() > 0) {
            MenuModel menuModel = mRootList.get(position);
            if (!menuModel.isSubMenu()) {
                /*Sub menu handling*/
                String menuTitle = menuModel.getMenuTitle();
                // The tapped item's title, which setDataRootMenuAdapter takes from the category
                // caption, must equal a category key, ignoring case, for children to appear.
                LinkedHashMap<String, RootMenu> menuLinkedHashMap = Menus.getMenusData().getMenus();
                for (Map.Entry<String, RootMenu> rootMenuEntry : menuLinkedHashMap.entrySet()) {
                    String key = rootMenuEntry.getKey();
                    if(key.equalsIgnoreCase(menuTitle)) {
                        RootMenu rootMenu = menuLinkedHashMap.get(key);
                        LinkedHashMap<String, SubMenu> subMenuLinkedHashMap = rootMenu.getSubmenus();
                        // A matched category with no children leaves the current list in place;
                        // with children the list is replaced even when none pass the filter,
                        // leaving only Back.
                        if (subMenuLinkedHashMap.size() > 0) {
                            mRootList.clear();

                            for (Map.Entry<String, SubMenu> subMenuEntry : subMenuLinkedHashMap.entrySet()) {
                                SubMenu subMenu = subMenuLinkedHashMap.get(subMenuEntry.getKey());
                                // Three gates: the parent category is active, the child is active,
                                // and isMenuEnable allows the child's action at MainActivity.pos.
                                if (rootMenu.isActive() &&
                                        subMenu.isActive() && menuConfigsNavigations.isMenuEnable(subMenu.getActionType(), MainActivity.pos)) {
                                    // Child order follows the LinkedHashMap's insertion order;
                                    // this chain only picks the icon, and a child whose action has
                                    // no branch here is dropped.
                                    if (subMenu.getActionType().equalsIgnoreCase("AccountList")) {
                                        mRootList.add(new MenuModel(
                                                subMenu.getCaption(), subMenu.getActionType(), true, R.drawable.ic_accountlist_72x72));
                                    } else if (subMenu.getActionType().equalsIgnoreCase("AccountInfo")) {
                                        mRootList.add(new MenuModel(
                                                subMenu.getCaption(), subMenu.getActionType(), true, R.drawable.ic_accountinfo_72x72));
                                    } else if (subMenu.getActionType().equalsIgnoreCase("AccountProfile")) {
                                        mRootList.add(new MenuModel(
                                                subMenu.getCaption(), subMenu.getActionType(), true, R.drawable.ic_accountprofile_72x72));
                                    } else if (subMenu.getActionType().equalsIgnoreCase("ENotification")) {
                                        mRootList.add(new MenuModel(
                                                subMenu.getCaption(), subMenu.getActionType(), true, R.drawable.ic_enotification_72x72));
                                    } else if (subMenu.getActionType().equalsIgnoreCase("UtilityCommunications")) {
                                        mRootList.add(new MenuModel(
                                                subMenu.getCaption(), subMenu.getActionType(), true, R.drawable.ic_utilitycommunications_72x72));
                                    } else if (subMenu.getActionType().equalsIgnoreCase("ChangePwd")) {
                                        mRootList.add(new MenuModel(
                                                subMenu.getCaption(), subMenu.getActionType(), true, R.drawable.ic_changepassword_72x72));
                                    } else if (subMenu.getActionType().equalsIgnoreCase("CreateUserId")) {
                                        mRootList.add(new MenuModel(
                                                subMenu.getCaption(), subMenu.getActionType(), true, R.drawable.ic_createuserid_72x72));
                                    } else if (subMenu.getActionType().equalsIgnoreCase("TouchID")) {
                                        mRootList.add(new MenuModel(
                                                subMenu.getCaption(), subMenu.getActionType(), true, R.drawable.ic_touchid_72x72));
                                    } else if (subMenu.getActionType().equalsIgnoreCase("MakePayment")) {
                                        mRootList.add(new MenuModel(
                                                subMenu.getCaption(), subMenu.getActionType(), true, R.drawable.ic_makepayment_72x72));
                                    } else if (subMenu.getActionType().equalsIgnoreCase("AutoPay")) {
                                        mRootList.add(new MenuModel(
                                                subMenu.getCaption(), subMenu.getActionType(), true, R.drawable.ic_autopay_72x72));
                                    } else if (subMenu.getActionType().equalsIgnoreCase("OTP")) {
                                        mRootList.add(new MenuModel(
                                                subMenu.getCaption(), subMenu.getActionType(), true, R.drawable.ic_onetimepayment_72x72));
                                    } else if (subMenu.getActionType().equalsIgnoreCase("PayByDraft")) {
                                        mRootList.add(new MenuModel(
                                                subMenu.getCaption(), subMenu.getActionType(), true, R.drawable.ic_paybydraft_72x72));
                                    } else if (subMenu.getActionType().equalsIgnoreCase("PaymentArr")) {
                                        mRootList.add(new MenuModel(
                                                subMenu.getCaption(), subMenu.getActionType(), true, R.drawable.ic_paymentarrangement_72x72));
                                    } else if (subMenu.getActionType().equalsIgnoreCase("BillHistory")) {
                                        mRootList.add(new MenuModel(
                                                subMenu.getCaption(), subMenu.getActionType(), true, R.drawable.ic_billhistory_72x72));
                                    } else if (subMenu.getActionType().equalsIgnoreCase("PaymentHist")) {
                                        mRootList.add(new MenuModel(
                                                subMenu.getCaption(), subMenu.getActionType(), true, R.drawable.ic_paymenthistory_72x72));
                                    } else if (subMenu.getActionType().equalsIgnoreCase("UsageGraphs")) {
                                        mRootList.add(new MenuModel(
                                                subMenu.getCaption(), subMenu.getActionType(), true, R.drawable.ic_usagegraphs_72x72));
                                    } else if (subMenu.getActionType().equalsIgnoreCase("AccountLedger")) {
                                        mRootList.add(new MenuModel(
                                                subMenu.getCaption(), subMenu.getActionType(), true, R.drawable.ic_accountledger_72x72));
                                    } else if (subMenu.getActionType().equalsIgnoreCase("ViewArrangements")) {
                                        mRootList.add(new MenuModel(
                                                subMenu.getCaption(), subMenu.getActionType(), true, R.drawable.ic_viewarrangements_72x72));
                                    } else if (subMenu.getActionType().equalsIgnoreCase("ViewPledges")) {
                                        mRootList.add(new MenuModel(
                                                subMenu.getCaption(), subMenu.getActionType(), true, R.drawable.ic_viewpledges_72x72));
                                    } else if (subMenu.getActionType().equalsIgnoreCase("Alerts")) {
                                        mRootList.add(new MenuModel(
                                                subMenu.getCaption(), subMenu.getActionType(), true, R.drawable.ic_alerts_72x72));
                                    } else if (subMenu.getActionType().equalsIgnoreCase("ReportOutage")) {
                                        mRootList.add(new MenuModel(
                                                subMenu.getCaption(), subMenu.getActionType(), true, R.drawable.ic_reportanoutage_72x72));
                                    } else if (subMenu.getActionType().equalsIgnoreCase("LevelizedBilling")) {
                                        mRootList.add(new MenuModel(
                                                subMenu.getCaption(), subMenu.getActionType(), true, R.drawable.ic_levelizedbilling_72x72));
                                    } else if (subMenu.getActionType().equalsIgnoreCase("MeterReading")) {
                                        mRootList.add(new MenuModel(
                                                subMenu.getCaption(), subMenu.getActionType(), true, R.drawable.ic_meterreading_72x72));
                                    } else if (subMenu.getActionType().equalsIgnoreCase("EstimateBill")) {
                                        mRootList.add(new MenuModel(
                                                subMenu.getCaption(), subMenu.getActionType(), true, R.drawable.ic_estimatebill_72x72));
                                    } else if (subMenu.getActionType().equalsIgnoreCase("Locations")) {
                                        mRootList.add(new MenuModel(
                                                subMenu.getCaption(), subMenu.getActionType(), true, R.drawable.ic_locations_72x72));
                                    } else if (subMenu.getActionType().equalsIgnoreCase("Information")) {
                                        mRootList.add(new MenuModel(
                                                subMenu.getCaption(), subMenu.getActionType(), true, R.drawable.ic_information_72x72));
                                    }
                                }
                            }
                            // Back is always last and flagged as a sub-menu item, so the sub-level
                            // handler rebuilds the top level.
                            mRootList.add(new MenuModel("Back", "Back", true, R.drawable.ic_leftarrow));
                        }
                    } else if(menuTitle.equals("More")) {
                        mRootList.clear();
                        AppSettingsPOJO ap = AppSettingsPOJO.getAppSetings();
                        AppConfig appConfig = AppConfig.getAppConfig();
                        // The outage map needs the enable flag at exactly 1 and a non-null URL.
                        if (ap.getOutageViewerEnabled() == 1 && ap.getOutageViewerURL() != null) {
                            mRootList.add(new MenuModel(
                                    MenuActionType.OutageMap.name(), MenuActionType.OutageMap.name(), true, R.drawable.ic_outagemap_72x72));
                        }

                        // Facebook and Twitter entries depend only on their settings being
                        // non-null.
                        if(ap.getFacebook() != null) {
                            mRootList.add(new MenuModel(
                                    MenuActionType.Facebook.name(), MenuActionType.Facebook.name(), true, R.drawable.ic_facebook_72x72));
                        }

                        if(ap.getTwitter() != null) {
                            mRootList.add(new MenuModel(
                                    MenuActionType.Twitter.name(), MenuActionType.Twitter.name(), true, R.drawable.ic_twitter_72x72));
                        }

                        // The custom page needs the enable flag at exactly 1 and is captioned with
                        // the configured menu name.
                        if(ap.getCustomWebEnabled() == 1) {
                            mRootList.add(new MenuModel(
                                    ap.getCustomMenuName(), MenuActionType.PrivacyPolicy.name(), true, R.drawable.ic_information_72x72));
                        }

                        // The same host-settings visibility flag gates Settings in the pre-login
                        // list.
                        if (appConfig.getHostSettingVisible()) {
                            mRootList.add(new MenuModel(
                                    MenuActionType.Settings.name(), MenuActionType.Settings.name(), true, R.drawable.ic_settings_72x72));
                        }
                        mRootList.add(new MenuModel("Back", "Back", true, R.drawable.ic_leftarrow));
                    }
                }
                // Runs whether or not anything matched, so an unmatched tap just redraws the same
                // list.
                menuAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Builds the top level from the fragment now in the content container. Login, ForgotPassword,
     * NewUser, a ChangePasswordDialog while forceChangePwd is set, or MenuInformation,
     * MenuLocations, OutageViewer, MenuFacebook or MenuTwitter with its top banner showing, get a
     * fixed pre-login list; anything else, including an empty container, gets the active
     * configured categories plus More. Only the first branch clears mRootList, so callers clear it
     * before rebuilding.
     */
    public  void setDataRootMenuAdapter() {
        AppSettingsPOJO ap = AppSettingsPOJO.getAppSetings();
        Fragment fragment = mActivity.getSupportFragmentManager().findFragmentById(R.id.activity_main_content_fragment);
        // Stays false for fragments without an isTopBannerVisible field, so for them only the
        // plain instanceof checks below decide.
        boolean isTopBannerVisible = false;
        if (fragment instanceof MenuInformation) {
            isTopBannerVisible = ((MenuInformation) fragment).isTopBannerVisible;
        } else if (fragment instanceof MenuLocations) {
            isTopBannerVisible = ((MenuLocations) fragment).isTopBannerVisible;
        } else if (fragment instanceof OutageViewer) {
            isTopBannerVisible = ((OutageViewer) fragment).isTopBannerVisible;
        } else if (fragment instanceof MenuFacebook) {
            isTopBannerVisible = ((MenuFacebook) fragment).isTopBannerVisible;
        } else if (fragment instanceof MenuTwitter) {
            isTopBannerVisible = ((MenuTwitter) fragment).isTopBannerVisible;
        }

        if ((fragment instanceof Login) || (fragment instanceof MenuInformation && isTopBannerVisible) ||
                (fragment instanceof MenuFacebook && isTopBannerVisible) || (fragment instanceof MenuTwitter && isTopBannerVisible)
                || (fragment instanceof OutageViewer && isTopBannerVisible) || (fragment instanceof ForgotPassword) ||
                (fragment instanceof MenuLocations && isTopBannerVisible) || (fragment instanceof ChangePasswordDialog && Data.Account.forceChangePwd)
                || (fragment instanceof NewUser)) {
            // The pre-login list is built in full, then trimmed below for the screen already
            // showing.
            mRootList.clear();
            mRootList.add(new MenuModel("Forgot Password", "ForgotPassword",
                    false, R.drawable.ic_forgotpassword_72x72));
            mRootList.add(new MenuModel("Information", "Information",
                    false, R.drawable.ic_information_72x72));
            mRootList.add(new MenuModel("Locations", "Locations",
                    false, R.drawable.ic_locations_72x72));
            mRootList.add(new MenuModel("Facebook", "Facebook",
                    false, R.drawable.ic_facebook_72x72));
            mRootList.add(new MenuModel("Twitter", "Twitter",
                    false, R.drawable.ic_twitter_72x72));
            if (AppConfig.getAppConfig().getHostSettingVisible()) {
                mRootList.add(new MenuModel("Settings", "Settings",
                        false, R.drawable.ic_settings_72x72));
            }
            // Any nonzero OutageRequired value adds the outage map.
            if (ap.getOutageRequired() != 0) {
                mRootList.add(new MenuModel("OutageMap", "OutageMap",
                        false, R.drawable.ic_outagemap_72x72));
            }
            mRootList.add(new MenuModel("New User", "NewUser",
                    false, R.drawable.ic_accountinfo_72x72));

            // Reads the same container again; the screen already showing loses its own entry and
            // gains 'Back to Login'. On ForgotPassword the list becomes Information, Locations,
            // Facebook, Twitter, optional Settings and OutageMap, New User, then Back to Login.
            // Login and ChangePasswordDialog match none of these, so their list keeps every entry
            // and gets no Back item.
            Fragment currentFragment = mActivity.getSupportFragmentManager().findFragmentById(R.id.activity_main_content_fragment);
            if (currentFragment instanceof MenuInformation) {
                removemRootList("Information");
            } else if (currentFragment instanceof MenuLocations) {
                removemRootList("Locations");
            } else if (currentFragment instanceof MenuFacebook) {
                removemRootList("Facebook");
            } else if (currentFragment instanceof MenuTwitter) {
                removemRootList("Twitter");
            } else if (currentFragment instanceof OutageViewer) {
                removemRootList("OutageMap");
            } else if (currentFragment instanceof ForgotPassword) {
                removemRootList("ForgotPassword");
            } else if (currentFragment instanceof NewUser) {
                removemRootList("NewUser");
            }
        } else {
            // Category order follows the LinkedHashMap's insertion order, so the grid shows
            // categories in configuration order.
            LinkedHashMap<String, RootMenu> menuLinkedHashMap = Menus.getMenusData().getMenus();
            for (Map.Entry<String, RootMenu> rootMenuEntry :
                    menuLinkedHashMap.entrySet()) {
                RootMenu rootMenu = menuLinkedHashMap.get(rootMenuEntry.getKey());
                rootMenu.getSubmenus();
                // Inactive categories and any action type outside these seven are skipped, so the
                // count before More ranges from zero up to the number of active categories.
                if (rootMenu.isActive()) {
                    if (rootMenu.getActionType().equalsIgnoreCase("MyAccountCategory")) {
                        mRootList.add(new MenuModel(
                                rootMenu.getCaption(), rootMenu.getActionType(), false, R.drawable.ic_accountinfo_72x72));
                    } else if (rootMenu.getActionType().equalsIgnoreCase("PaymentsCategory")) {
                        mRootList.add(new MenuModel(
                                rootMenu.getCaption(), rootMenu.getActionType(), false, R.drawable.ic_makepayment_72x72));
                    } else if (rootMenu.getActionType().equalsIgnoreCase("MyUsageCategory")) {
                        mRootList.add(new MenuModel(
                                rootMenu.getCaption(), rootMenu.getActionType(), false, R.drawable.ic_usagegraphs_72x72));
                    } else if (rootMenu.getActionType().equalsIgnoreCase("MyAlertsCategory")) {
                        mRootList.add(new MenuModel(
                                rootMenu.getCaption(), rootMenu.getActionType(), false, R.drawable.ic_alerts_72x72));
                    } else if (rootMenu.getActionType().equalsIgnoreCase("ServicesCategory")) {
                        mRootList.add(new MenuModel(
                                rootMenu.getCaption(), rootMenu.getActionType(), false, R.drawable.ic_services_72x72));
                    } else if (rootMenu.getActionType().equalsIgnoreCase("ContactUsCategory")) {
                        mRootList.add(new MenuModel(rootMenu.getCaption(), rootMenu.getActionType(), false, R.drawable.ic_contactus_72x72));
                    } else if (rootMenu.getActionType().equalsIgnoreCase("SignOut")) {
                        mRootList.add(new MenuModel(rootMenu.getCaption(), rootMenu.getActionType(), false, R.drawable.ic_signout_72x72));
                    }
                }
            }
            // "More" goes in the seventh slot, or last when fewer categories are active
            mRootList.add(Math.min(6, mRootList.size()), new MenuModel("More", "More",
                    false, R.drawable.ic_more_72_72));
        }
    }

    /**
     * Removes only the first entry whose action type matches, ignoring case, then appends 'Back to
     * Login' whether or not anything was removed. That item is flagged top-level with action Back,
     * so tapping it replaces the content with Login; calling this twice adds two such items.
     */
    public void removemRootList(String actionType) {
        for(int i=0;i<mRootList.size();i++) {
            if(mRootList.get(i).getmenuActionType().equalsIgnoreCase(actionType)){
                mRootList.remove(i);
                break;
            }
        }
        mRootList.add(new MenuModel("Back to Login", "Back",
                false, R.drawable.ic_leftarrow));
    }

    /**
     * Makes a tap on the given view collapse the sheet and stop the shake hint; it replaces any
     * click listener already set on that view.
     */
    public void closeBottom(View cView_total) {
        cView_total.setOnClickListener(view -> {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            mHandlerJumpArrow.removeCallbacks(mButtonAnimator);
        });
    }

    /**
     * Posts once per call; the runnable calls this again after each shake, giving one shake per
     * interval until removeCallbacks or the activity check ends the loop.
     */
    private void stepRecursive() {
        // Reschedule animation
        mHandlerJumpArrow.postDelayed(mButtonAnimator, Constants.IntervalValues.repeatAnimationInterval);
    }

    /**
     * Uses the accountDtls field as last refreshed by a tap, not a fresh fetch.
     */
    private Bundle getBundleData(final int position) {
        return MenuUtils.getInstance().getBundleData(accountDtls, position);
    }

    /**
     * Delegates to MenuUtils with the host activity; the Alerts entry uses it.
     */
    public void navigateToScreen(Fragment fragment) {
        MenuUtils.getInstance().navigateToScreen(mActivity, fragment);
    }


}
