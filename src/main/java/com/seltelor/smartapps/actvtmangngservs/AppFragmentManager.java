/*
 * Base fragment that works out which account a screen shows and gives subclasses shared screen
 * helpers: bottom menus, sticky submit and cancel buttons, a one- or two-page tab header, and
 * navigation to account info. onCreate fetches the shared singletons, and onCreateView resolves
 * mbrsep and pos from the fragment arguments or from global state. setupTabbar must run after the
 * view exists. It builds the pager through setupViewPager, links the TabLayout, then calls
 * setupTabIcons to install custom tab views and activate the first tab. From then on the selection
 * listener resizes the tabs and reports the active page fragment through TabbarListener, with the
 * tab state held in fields these methods share.
 */
package com.seltelor.smartapps.actvtmangngservs;

import android.animation.LayoutTransition;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.seltelor.smartapps.AccountInfo;
import com.seltelor.smartapps.Data.Account;
import com.seltelor.smartapps.MainActivity;
import com.seltelor.smartapps.R;
import com.seltelor.smartapps.adapters.ViewPagerAdapter;
import com.seltelor.smartapps.pojo.AccountDtls;
import com.seltelor.smartapps.pojo.AppConfig;
import com.seltelor.smartapps.pojo.AppSettingsPOJO;
import com.seltelor.smartapps.pojo.AppSharedPreferences;
import com.seltelor.smartapps.pojo.DeviceConfig;
import com.seltelor.smartapps.util.MenuBottom;
import com.seltelor.smartapps.util.MenuBottom2;
import com.seltelor.smartapps.util.MenuUtils;
import com.seltelor.smartapps.util.UtilMethods;
import com.seltelor.smartapps.util.Utils;
import com.seltelor.smartapps.xlarge.AccountInfo_xlarge;
import com.google.android.material.tabs.TabLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Subclasses read the protected fields after onCreate and onCreateView have run; the tab fields
 * stay unset until setupTabbar is called.
 */
public class AppFragmentManager extends Fragment {

    protected String currentPage = null;

    protected AccountDtls accountDtls;
    protected AppSettingsPOJO appSettings;
    protected AppSharedPreferences sharedPreferences;
    protected AppConfig appConfig;
    protected DeviceConfig deviceConfig;
    protected DecimalFormat formatter;
    protected Fragment currentFragment = null;
    /**
     * Account key for the screen, taken from the "mbrsep" argument or, when that is null or empty,
     * from Utils' current value.
     */
    protected String mbrsep = null;
    /**
     * Index from the "position" argument; Bundle.getInt gives 0 when the key is missing, and the
     * global MainActivity.pos replaces it when mbrsep had to fall back.
     */
    protected int pos;
    /**
     * Rebuilt on every onCreateView with the keys "mbrsep" and "position", so it always matches
     * the values finally chosen there.
     */
    protected HashMap<String, Object> intntValues;
    private String setLocations;
    private Bundle extras;

    private TabLayout tabLayout;
    private ViewPagerAdapter viewPagerAdapter;
    private ViewPager viewPager;
    /**
     * Page titles by slot: index 0 is the first page and index 1 the second. Code below reads
     * index 1 whenever the second page is visible.
     */
    public List<String> fragmentTitleList = new ArrayList<>();
    private TabbarListener tabbarListener;
    private Handler mHandler;
    /**
     * Holds the single pending tab animation so a new unselect can cancel the previous one before
     * posting its own.
     */
    private Runnable mButtonAnimator;
    private MenuBottom menuBottom;
    private MenuBottom2 menuBottom2;
    private Animation mAnimExpand;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pan mode keeps a focused input visible by shifting the window instead of resizing the
        // layout.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        accountDtls = AccountDtls.getAccountDtls();
        appSettings = AppSettingsPOJO.getAppSetings();
        sharedPreferences = AppSharedPreferences.getSharedPreferences(getActivity());
        appConfig = AppConfig.getAppConfig();
        deviceConfig = DeviceConfig.getDeviceConfig();
        formatter = UtilMethods.getFormatter();
        try {
            // Any failure here, such as the activity having no action bar, is swallowed so
            // fragment creation still goes on.
            if (Account.osVersion > 3.0 && !Account.xlargeScreen) {
                ActionBar actionBar = getActivity().getActionBar();
                actionBar.hide();
            }
        }catch (Exception e){}
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        intntValues = new HashMap<>();
        try {
            // A missing bundle leaves mbrsep null and pos unchanged, and null is stored in the map
            // at first; the fallback block below then overwrites both.
            Bundle bundle = this.getArguments();
            if (bundle != null) {
                mbrsep = bundle.getString("mbrsep");
                pos = bundle.getInt("position");
            }
            intntValues.put("mbrsep", mbrsep);
            intntValues.put("position", pos);
        } catch (Exception e) {
        }

        try {
            // Example: arguments with mbrsep "" fail the length check, so both mbrsep and pos are
            // replaced by the global current values and written into intntValues again.
            if (mbrsep == null || mbrsep.length() == 0) {
                mbrsep = Utils.getInstance().getCurrentMbrSep();
                pos = MainActivity.pos;
                intntValues.put("mbrsep", mbrsep);
                intntValues.put("position", pos);
            }
        } catch (Exception e) {
        }
        // The shared header button in MainActivity is pointed at this fragment's listener, so the
        // fragment created most recently owns its clicks.
        try {
            if (MainActivity.btnMbrSep != null) {
                MainActivity.btnMbrSep.setOnClickListener(membersepHeaderListener);
            }
        } catch (Exception e) {
        }

        // When locations are stored, they are copied into Account and callGetLocation keeps its
        // current value; only when nothing is stored is callGetLocation forced to true.
        setLocations = sharedPreferences.getPrefLocations();
        if (setLocations != null) {
            Account.locationDetails = setLocations;
            if (Account.callGetLocation) {
                Account.callGetLocation = true;
            } else {
                Account.callGetLocation = false;
            }
        } else {
            Account.callGetLocation = true;
        }
        // The view returned is the base Fragment's own; the work of this method lies in its side
        // effects on mbrsep, pos, intntValues and the Account fields.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Expects the layout to contain the more-options button, options row, grid and bottom sheet.
     * If a cast fails, the trace is printed and menuBottom is left as it was.
     */
    public void enableBottomMenu(View view, FragmentActivity activity) {
        try {
            Button moreOption = (Button) view.findViewById(R.id.btn_more_options);
            LinearLayout moreOptionsLay = (LinearLayout) view.findViewById(R.id.linearMoreOptions);
            GridView gridView = (GridView) view.findViewById(R.id.gridview);
            View bottomSheet = view.findViewById(R.id.bottom_sheet);
            menuBottom = new MenuBottom(bottomSheet, moreOption, moreOptionsLay, gridView, getContext(), activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as enableBottomMenu but also passes the coordinator layout and stores the result in
     * menuBottom2 instead.
     */
    public void enableBottomMenu2(View view,FragmentActivity activity) {
        try {
            Button moreOption = (Button) view.findViewById(R.id.btn_more_options);
            LinearLayout moreOptionsLay = (LinearLayout) view.findViewById(R.id.linearMoreOptions);
            GridView gridView = (GridView) view.findViewById(R.id.gridview);
            CoordinatorLayout coordinatorLayout = view.findViewById(R.id.coord_layout);
            View bottomSheet = view.findViewById(R.id.bottom_sheet);
            menuBottom2 = new MenuBottom2(bottomSheet, moreOption, moreOptionsLay, gridView, getContext(),activity,coordinatorLayout);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * findViewById gives null when the id is absent; the catch turns a null view or a failed cast
     * into a null result as well.
     */
    public TextView getButtonSubmit(View view) {
        try {
            return (TextView) view.findViewById(R.id.btn_sticky_submit);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public TextView getButtonCancel(View view) {
        try {
            return (TextView) view.findViewById(R.id.btn_sticky_cancel);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Precondition: getView() must already be non-null and titleList must hold index 0, plus index
     * 1 whenever eCheque is visible. At least one flag must be true so the pager has a tab 0. The
     * adapter passed in is replaced by the one built in setupViewPager.
     */
    public void setupTabbar(TabLayout mTabLayout, ViewPager mViewPager, ViewPagerAdapter mViewPagerAdapter, boolean isCreditCardVisible
            , boolean isEchequeVisible, Fragment mFragmentCC, Fragment mFragmentEC
            , Bundle extras, TabbarListener mTabbarListener, List<String> titleList) {
        tabLayout = mTabLayout;
        viewPagerAdapter = mViewPagerAdapter;
        viewPager = mViewPager;
        tabbarListener = mTabbarListener;
        fragmentTitleList = titleList;
        // The flag is put before setupViewPager because both page fragments receive this same
        // Bundle as their arguments, so they see it.
        if (!isCreditCardVisible || !isEchequeVisible) {
            extras.putBoolean("isSingleTab", true);
        }
        setupViewPager(viewPager, mFragmentCC, mFragmentEC, extras, isCreditCardVisible, isEchequeVisible);
        // The selection listener and delayed animation are wired only when both pages exist; with
        // one page the real TabLayout is hidden and a static single tab is shown instead.
        if (isCreditCardVisible && isEchequeVisible) {
            mHandler = new Handler();
            mAnimExpand = AnimationUtils.loadAnimation(getContext(), R.anim.scale);
            tabLayout.setSelectedTabIndicator(getResources().getDrawable(R.drawable.bg_button));
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

                @Override
                public void onTabSelected(final TabLayout.Tab tab) {
                    View selected = tab.getCustomView();
                    if (selected != null) {
                        TextView tv_tab = (TextView) selected.findViewById(R.id.tv_tab);
                        if (tv_tab != null) {
                            // The selected tab's title is stretched, its background cleared and
                            // its text set from the title list by position, so only the active tab
                            // shows a label.
                            tv_tab.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
                            tv_tab.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
                            tv_tab.setBackground(null);
                            tv_tab.setText(fragmentTitleList.get(tab.getPosition()));
                            tv_tab.setVisibility(View.VISIBLE);
                        }
                    }
                    LinearLayout mRelativeLayout = (LinearLayout) tab.getCustomView();
                    if (mRelativeLayout != null) {
                        mRelativeLayout.getLayoutParams().width = LinearLayout.LayoutParams.WRAP_CONTENT;
                        mRelativeLayout.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
                        mRelativeLayout.requestLayout();
                    }
                    // Child 0 of a TabLayout is its tab strip; the strip child at the tab's
                    // position is the tab view whose weight and margins activeTab changes.
                    LinearLayout tabLayoutChild = (LinearLayout) tabLayout.getChildAt(0);
                    LinearLayout linearLayout = (LinearLayout) tabLayoutChild.getChildAt(tab.getPosition());
                    activeTab(linearLayout, tab.getPosition());
                }

                @Override
                public void onTabUnselected(final TabLayout.Tab tab) {
                    View unselect = tab.getCustomView();
                    if (unselect != null) {
                        final TextView tv_tab = (TextView) unselect.findViewById(R.id.tv_tab);
                        if (tv_tab != null) {
                            tv_tab.getLayoutParams().width = LinearLayout.LayoutParams.WRAP_CONTENT;
                            tv_tab.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
                            tv_tab.setBackground(getResources().getDrawable(R.drawable.bg_tab_inactive));
                            tv_tab.setVisibility(View.GONE);
                        }
                    }
                    LinearLayout mRelativeLayout = (LinearLayout) tab.getCustomView();
                    if (mRelativeLayout != null) {
                        mRelativeLayout.getLayoutParams().width = LinearLayout.LayoutParams.WRAP_CONTENT;
                        mRelativeLayout.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
                        mRelativeLayout.requestLayout();

                    }
                    // Cancelling first means that after quick switches only the tab unselected
                    // last gets the scale animation, 500 ms later.
                    if (mButtonAnimator != null) {
                        mHandler.removeCallbacks(mButtonAnimator);
                    }

                    mButtonAnimator = new Runnable() {
                        @Override
                        public void run() {
                            tabLayout.getTabAt(tab.getPosition()).view.startAnimation(mAnimExpand);
                        }
                    };
                    mHandler.postDelayed(mButtonAnimator, 500);
                    LinearLayout tabLayoutChild = (LinearLayout) tabLayout.getChildAt(0);
                    LinearLayout linearLayout = (LinearLayout) tabLayoutChild.getChildAt(tab.getPosition());
                    inActiveTab(linearLayout, tab.getPosition());
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });
        } else {
            // Single-page case: the icon and text come from whichever title slot is visible, for
            // example slot 1 when only eCheque is shown.
            tabLayout.setVisibility(View.GONE);
            LinearLayout singleTabLayout = getView().findViewById(R.id.singleTabLayout);
            singleTabLayout.setVisibility(View.VISIBLE);
            LayoutInflater inflater = LayoutInflater.from(getContext());
            LinearLayout singleTab = (LinearLayout) inflater.inflate(R.layout.custom_tab, null);
            TextView tabChild1 = (TextView) singleTab.findViewById(R.id.tv_tab);
            ImageView iconTab = (ImageView) singleTab.findViewById(R.id.iv_tab);
            // The title text chooses the icon, and any title that is not listed falls back to the
            // generic card or cheque drawable.
            if (!isCreditCardVisible && isEchequeVisible) {
                tabChild1.setText(fragmentTitleList.get(1));
                if (fragmentTitleList.get(1).equals(" E-Delinquent")) {
                    iconTab.setImageDrawable(getResources().getDrawable(R.drawable.ic_edeliquent));
                } else if (fragmentTitleList.get(1).equals(" Budget Billing")) {
                    iconTab.setImageDrawable(getResources().getDrawable(R.drawable.ic_budgetbilling));
                } else {
                    iconTab.setImageDrawable(getResources().getDrawable(R.drawable.ic_echeque));
                }
            } else {
                tabChild1.setText(fragmentTitleList.get(0));
                if (fragmentTitleList.get(0).equals(" E-Bill")) {
                    iconTab.setImageDrawable(getResources().getDrawable(R.drawable.ic_ebill));
                } else if (fragmentTitleList.get(0).equals(" Levelized Billing")) {
                    iconTab.setImageDrawable(getResources().getDrawable(R.drawable.ict_levelizedbilling));
                } else {
                    iconTab.setImageDrawable(getResources().getDrawable(R.drawable.ic_credit_card));
                }
            }
            singleTabLayout.addView(singleTab);
        }
        viewPager.setClipChildren(false);
        // setupWithViewPager rebuilds the tabs from the adapter, so setupTabIcons has to run after
        // it or its custom views would be lost.
        tabLayout.setupWithViewPager(viewPager);
        setupTabIcons(isCreditCardVisible, isEchequeVisible);
    }

    /**
     * Gives the tab weight 0.9 out of the strip's sum of 1 and side margins of 20, then tells
     * tabbarListener which adapter fragment is now active. The listener must therefore be
     * non-null.
     */
    private void activeTab(LinearLayout linearLayout, int position) {
        tabLayout.getTabAt(position).view.setBackground(getResources().getDrawable(R.drawable.bg_tab));
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
        layoutParams.weight = getTabSize(true);
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutParams.bottomMargin = 20;
        layoutParams.topMargin = 10;
        layoutParams.leftMargin = 20;
        layoutParams.rightMargin = 20;
        linearLayout.setLayoutParams(layoutParams);
        // getItem at the tab position maps straight to the page order the adapter was filled in.
        Fragment fragment = viewPagerAdapter.getItem(position);
        tabbarListener.onTabbarActive(fragment);
    }

    /**
     * Shrinks the tab to weight of about 0.1 with no side margins, so an active and an inactive
     * tab together fill the weight sum of 1.
     */
    private void inActiveTab(LinearLayout linearLayout, int position) {
        tabLayout.getTabAt(position).view.setBackground(getResources().getDrawable(R.drawable.bg_tab_inactive));
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
        layoutParams.weight = getTabSize(false);
        layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutParams.topMargin = 10;
        layoutParams.bottomMargin = 20;
        layoutParams.leftMargin = 0;
        layoutParams.rightMargin = 0;
        linearLayout.setLayoutParams(layoutParams);
    }

    /**
     * Runs for one or two tabs. Tab 0 always gets a custom view and is made active, which also
     * fires tabbarListener once with the first page.
     */
    public void setupTabIcons(boolean isCreditCardVisible, boolean isEchequeVisible) {
        tabLayout.setFillViewport(true);
        LinearLayout tabLayoutChild1 = (LinearLayout) tabLayout.getChildAt(0);
        // Setting the weight sum to 1 makes the 0.9 and 0.1 weights from getTabSize into fractions
        // of the strip width, so the active tab takes 90 percent.
        tabLayoutChild1.setWeightSum(1f);
        LinearLayout createCustomTab1 = null;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        createCustomTab1 = (LinearLayout) inflater.inflate(R.layout.custom_tab, null);
        TextView tabChild1 = (TextView) createCustomTab1.findViewById(R.id.tv_tab);
        // With only eCheque visible, the adapter's single page is the eCheque fragment, so tab 0
        // shows title slot 1.
        if (!isCreditCardVisible && isEchequeVisible) {
            tabChild1.setText(fragmentTitleList.get(1));
        } else {
            tabChild1.setText(fragmentTitleList.get(0));
        }
        ImageView iconTab = (ImageView) createCustomTab1.findViewById(R.id.iv_tab);
        if (fragmentTitleList.get(0).equals(" E-Bill")) {
            iconTab.setImageDrawable(getResources().getDrawable(R.drawable.ic_ebill));
        } else if (fragmentTitleList.get(0).equals(" Levelized Billing")) {
            iconTab.setImageDrawable(getResources().getDrawable(R.drawable.ict_levelizedbilling));
        } else {
            iconTab.setImageDrawable(getResources().getDrawable(R.drawable.ic_credit_card));
        }
        tabLayout.getTabAt(0).setCustomView(createCustomTab1);
        // Tab 0 starts active before any selection event, and the LayoutTransition animates later
        // size changes of that tab view.
        activeTab((LinearLayout) ((LinearLayout) tabLayout.getChildAt(0)).getChildAt(0), 0);
        ((LinearLayout) ((LinearLayout) tabLayout.getChildAt(0)).getChildAt(0)).setLayoutTransition(new LayoutTransition());
        LinearLayout createCustomTab2 = null;
        // The second tab starts with empty text and the inactive size; onTabSelected fills in its
        // title when the user picks it.
        if (isCreditCardVisible && isEchequeVisible) {
            LayoutInflater inflater1 = LayoutInflater.from(getContext());
            createCustomTab2 = (LinearLayout) inflater1.inflate(R.layout.custom_tab, null);
            TextView tabChild2 = (TextView) createCustomTab2.findViewById(R.id.tv_tab);
            tabChild2.setText("");

            ImageView iconTab1 = (ImageView) createCustomTab2.findViewById(R.id.iv_tab);
            if (fragmentTitleList.get(1).equals(" E-Delinquent")) {
                iconTab1.setImageDrawable(getResources().getDrawable(R.drawable.ic_edeliquent));
            } else if (fragmentTitleList.get(1).equals(" Budget Billing")) {
                iconTab1.setImageDrawable(getResources().getDrawable(R.drawable.ic_budgetbilling));
            } else {
                iconTab1.setImageDrawable(getResources().getDrawable(R.drawable.ic_echeque));
            }
            tabLayout.getTabAt(1).setCustomView(createCustomTab2);
            inActiveTab((LinearLayout) ((LinearLayout) tabLayout.getChildAt(0)).getChildAt(1), 1);
            ((LinearLayout) ((LinearLayout) tabLayout.getChildAt(0)).getChildAt(1)).setLayoutTransition(new LayoutTransition());
        }
        // Tab 1's custom view is left at wrap-content width so it stays compact next to the
        // stretched first tab.
        if (createCustomTab1 != null) {
            createCustomTab1.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
            createCustomTab1.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
            createCustomTab1.requestLayout();
        }
        if (createCustomTab2 != null) {
            createCustomTab2.getLayoutParams().width = LinearLayout.LayoutParams.WRAP_CONTENT;
            createCustomTab2.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
            createCustomTab2.requestLayout();
        }
    }

    private void setupViewPager(ViewPager viewPager
            , Fragment fragmentCC, Fragment fragmentEC, Bundle extras, boolean isCreditCardVisible, boolean isEchequeVisible) {
        // A fresh adapter on the child fragment manager ties the page fragments to this fragment's
        // lifecycle rather than the activity's.
        viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
        // Both fragments get the extras, even one that is never added to the adapter.
        fragmentCC.setArguments(extras);
        fragmentEC.setArguments(extras);
        if (isCreditCardVisible) {
            // Pages are added in a fixed order, card first and then cheque, so tab position 0 is
            // card whenever card is visible.
            viewPagerAdapter.addFrag(fragmentCC, fragmentTitleList.get(0));
        }
        if (isEchequeVisible) {
            viewPagerAdapter.addFrag(fragmentEC, fragmentTitleList.get(1));
        }
        viewPager.setAdapter(viewPagerAdapter);
        // The listener methods are empty, so page changes do nothing here beyond what TabLayout
        // does after setupWithViewPager.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Opens the account list popup from MenuUtils for the host activity; onCreateView attaches it
     * to MainActivity.btnMbrSep.
     */
    private OnClickListener membersepHeaderListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            MenuUtils mu = MenuUtils.getInstance();
            mu.popupAccountList(getActivity());
        }
    };
    public OnClickListener accountListListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            gotoAccountList();
        }
    };

    /**
     * Tablets leave through gotoTabletAccountInfo. Phones swap AccountInfo into the main content
     * container with the current mbrsep and pos, using MainActivity's static transaction and
     * fragment fields.
     */
    public void gotoAccountList() {
        if (gotoTabletAccountInfo(getActivity(), mbrsep, pos)) {
            return;
        }
        FragmentManager fm = getActivity().getSupportFragmentManager();
        MainActivity.ft = fm.beginTransaction();
        MainActivity.fragment = new AccountInfo();
        Bundle args = new Bundle();
        args.putString("mbrsep", mbrsep);
        args.putInt("position", pos);
        MainActivity.fragment.setArguments(args);
        MainActivity.ft.replace(R.id.activity_main_content_fragment, MainActivity.fragment);
        // No back-stack entry is added, so Back does not return to this fragment through this
        // transaction.
        MainActivity.ft.commit();
    }

    /** On a tablet, opens the account's tablet Account Info, as the tablet screens' own branches do; false on a phone **/
    public static boolean gotoTabletAccountInfo(Activity activity, String mbrsep, int pos) {
        // Phones return here without starting anything, so the caller goes on with its own
        // fragment navigation.
        if (!Account.xlargeScreen) {
            return false;
        }
        Intent intent = new Intent(activity, AccountInfo_xlarge.class);
        intent.putExtra("mbrsep", mbrsep);
        intent.putExtra("position", pos);
        activity.startActivity(intent);
        return true;
    }

    /**
     * Active tabs get 0.9; inactive ones get 1.0f - 0.9f, about 0.1 in float, so together they sum
     * to the strip's weight sum of 1.
     */
    private float getTabSize(boolean isActiveTab) {
        return isActiveTab ? 0.9f : 1.0f - 0.9f;
    }

    /**
     * Implemented by the host screen and called from activeTab each time a tab becomes active,
     * including the first tab during setupTabIcons.
     */
    public interface TabbarListener {
        void onTabbarActive(Fragment fragment);
    }

}
