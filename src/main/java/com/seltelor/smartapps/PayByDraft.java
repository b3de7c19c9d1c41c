/*
 * Hosts the pay-by-draft screen as two tabs, credit card draft and bank draft, and app settings
 * decide which are shown. onCreateView records this screen in shared navigation state, inflates
 * the tab layout and calls initReference. initReference decides tab visibility and hands a CCDraft
 * and a BankDraft fragment to setupTabbar. It also passes a listener that gives the active tab
 * this screen's submit and cancel buttons. A separate TabHost path made of setupTabs, newTab and
 * updateTab builds the same two tabs by tag and swaps the matching fragment into a given
 * container.
 */
package com.seltelor.smartapps;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.seltelor.smartapps.actvtmangngservs.AppFragmentManager;
import com.seltelor.smartapps.adapters.ViewPagerAdapter;
import com.seltelor.smartapps.util.UtilMethods;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class PayByDraft extends AppFragmentManager {

    View rootView;
    /**
     * Used as TabHost tab tags and as indicator text. updateTab compares against the credit card
     * draft text to choose which fragment to show.
     */
    public static final String CC_DRAFT = "Credit Card Draft";
    public static final String BANK_DRAFT = "Bank Draft";


    private TabHost mTabHost;
    int mCurrentTab = 0;
    String mbrsep = null;
    Bundle extras;
    private UtilMethods utilMethods;
    int pos;
    /**
     * Labels for setupTabbar, credit card draft first and bank draft second, in the same order as
     * the fragments passed with them.
     */
    public List<String> fragmentTitleList = new ArrayList<String>() {
        {
            add("  Credit Card Draft");
            add("  Bank Draft");
        }
    };
    private boolean isVisibleCC = true;
    private boolean isVisibleEC = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        currentFragment = this;
        currentPage = "Pay by Draft";
        Data.Account.currentActivity = 10;
        super.onCreateView(inflater, container, savedInstanceState);
        extras = getArguments();
        utilMethods = new UtilMethods();


        rootView = inflater.inflate(R.layout.enotificationstab, container, false);
        // Must run after rootView is assigned, because it looks up the pager and the tabs inside
        // it.
        initReference();
        enableBottomMenu(rootView, getActivity());
        MainActivity.setHeaderTitle(getContext(), 10);


        return rootView;
    }

    @Override
    public View getView() {
        View v = super.getView();
        if (v == null) {
            v = rootView;
        }

        return v;
    }

    private void setupTabs() {
        // A TabHost found by id needs setup() before any tab is added.
        mTabHost.setup();
        mTabHost.addTab(newTab(CC_DRAFT, 1,
                R.id.tab1));
        mTabHost.addTab(newTab(BANK_DRAFT, 2,
                R.id.tab2));

    }

    private TabHost.TabSpec newTab(String tag, int labelId, int tabContentId) {
        TabHost.TabSpec tabSpec = mTabHost.newTabSpec(tag);

        // On extra-large screens, the indicator is a custom view made from the tag. Otherwise the
        // tag text itself is the label.
        if (deviceConfig.getIsXlargeScreen()) {
            View indicator = utilMethods.createTabView(mTabHost.getContext(), tag);
            tabSpec.setIndicator(indicator);
        } else {
            tabSpec.setIndicator(tag);
        }

        tabSpec.setContent(tabContentId);
        return tabSpec;
    }

    void updateTab(String tabId, int placeholder) {

        FragmentManager fm = getFragmentManager();
        try {
            // Any tab id other than the credit card draft text, including the bank draft tag,
            // shows the bank draft fragment. The chosen tab gets the selected colour, the other
            // tab the unselected one, and the new fragment receives this screen's arguments.
            if (tabId.equals("Credit Card Draft")) {

                mTabHost.getTabWidget().getChildAt(1)
                        .setBackgroundColor(Color.parseColor("#1A5884")); // unselected
                mTabHost.getTabWidget().getChildAt(0)
                        .setBackgroundColor(Color.parseColor("#000000")); // selected
                Fragment fragment = new CCDraft();
                fragment.setArguments(extras);
                fm.beginTransaction().replace(placeholder, fragment, tabId)
                        .commit();

            } else {
                mTabHost.getTabWidget().getChildAt(0)
                        .setBackgroundColor(Color.parseColor("#1A5884")); // unselected
                mTabHost.getTabWidget().getChildAt(1)
                        .setBackgroundColor(Color.parseColor("#000000"));

                Fragment fragment = new BankDraft();
                fragment.setArguments(extras);
                fm.beginTransaction().replace(placeholder, fragment, tabId)
                        .commit();

            }
        } catch (Exception e) {

        }
        // Only the plain-text indicators used on smaller screens contain the android.R.id.title
        // view. On those screens, both titles get the same light text colour whichever tab is
        // selected.
        if (!deviceConfig.getIsXlargeScreen()) {

            TextView tx1 = (TextView) mTabHost.getTabWidget().getChildAt(0)
                    .findViewById(android.R.id.title);

            TextView tx3 = (TextView) mTabHost.getTabWidget().getChildAt(1)
                    .findViewById(android.R.id.title);
            tx1.setTextColor(Color.parseColor("#E1E4E2"));

            tx3.setTextColor(Color.parseColor("#E1E4E2"));
        }

    }

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ViewPagerAdapter adapter;
    /**
     * Gives the active draft fragment the submit and cancel buttons from rootView. Any other
     * fragment type is ignored.
     */
    private TabbarListener tabbarListener = new TabbarListener() {
        @Override
        public void onTabbarActive(Fragment objViewPagerFragment) {
            if (objViewPagerFragment instanceof CCDraft) {
                ((CCDraft) objViewPagerFragment).setButtons(getButtonSubmit(rootView), getButtonCancel(rootView));
            } else if (objViewPagerFragment instanceof BankDraft) {
                ((BankDraft) objViewPagerFragment).setButtons(getButtonSubmit(rootView), getButtonCancel(rootView));
            }
        }
    };

    private void initReference() {
        // The credit card draft tab is hidden if credit cards are disabled or credit card draft is
        // turned off. The bank draft tab depends only on its own setting.
        if (appSettings.getDisableCreditCard() || appSettings.getCcDraftEnabled() == 0) {
            isVisibleCC = false;
        }
        if (appSettings.getBankDraftEnabled() == 0) {
            isVisibleEC = false;
        }
        // Reads the same arguments already stored in onCreateView. New CCDraft and BankDraft
        // fragments are created on every call.
        extras = getArguments();
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);

        CCDraft ccDraftObj = new CCDraft();
        BankDraft bankDraftObj = new BankDraft();
        setupTabbar(tabLayout, viewPager, adapter, isVisibleCC, isVisibleEC, ccDraftObj, bankDraftObj, extras, tabbarListener, fragmentTitleList);
    }

}
