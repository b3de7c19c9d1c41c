/*
 * Hosts the one-time payment screen as two tabs, credit card and e-check, and app settings decide
 * which of them are visible. onCreateView records this screen in shared navigation state and reads
 * the account number and position from its arguments. It then inflates the tab layout and passes
 * both tab fragments, the visibility flags and a listener to setupTabbar. While onCreateView runs,
 * the framework has no view for this fragment yet, so getView falls back to the inflated rootView.
 * When a tab becomes active, the listener gives that tab's fragment the submit and cancel buttons
 * from this screen's layout.
 */
package com.seltelor.smartapps;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.seltelor.smartapps.actvtmangngservs.AppFragmentManager;
import com.seltelor.smartapps.adapters.ViewPagerAdapter;
import com.seltelor.smartapps.pojo.AppSettingsPOJO;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.custom.ksoap2.serialization.SoapObject;

public class OneTimePay extends AppFragmentManager {
    private AppSettingsPOJO appSettings;

    String viewL = null;
    String mbrsep = null;
    boolean check = false;
    String[] listAll = null;
    String account = null;
    String amount = null;
    boolean info = false;
    boolean loc = false;
    boolean bill = false;
    boolean tSuccess = false;
    boolean acc = false;
    boolean payhis = false;
    boolean usage = false;
    boolean outage = false;
    boolean alt = false;
    boolean exit = false;
    boolean errHandling = false;
    boolean version = false;
    SoapObject Request;
    String errMessage;
    SharedPreferences app_Preferences;
    String CCProfile;
    String ECheckProfile;

    private TabHost mTabHost;
    Bundle extras;
    HashMap<String, Object> intntValues;
    public String setLocations;

    private Handler mHandler;
    private Runnable mButtonAnimator;
    private Animation mAnimExpand;
    int buttonlength;
    int mCurrentTab = 0;


    int pos;
    private static final String TAG = "FragmentTabs";
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ViewPagerAdapter adapter;


    View rootView;

    /**
     * Tab labels for setupTabbar, credit card first and e-check second, in the same order as the
     * two fragments passed with them.
     */
    private List<String> mFragmentTitleList = new ArrayList<String>() {
        {
            add("  Credit Card");
            add("  E-Check");
        }
    };
    private boolean isVisibleCC = true;
    private boolean isVisibleEC = true;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        currentFragment = this;
        currentPage = "One Time Payment";
        Data.Account.currentActivity = 9;
        super.onCreateView(inflater, container, savedInstanceState);



        appSettings = AppSettingsPOJO.getAppSetings();


        extras = getArguments();

        if (extras != null) {
            viewL = extras.getString("viewmybill");
            mbrsep = extras.getString("mbrsep");
            // The string parse runs only if getInt throws. If parsing also fails, pos keeps its
            // current value, which is 0 on a new instance.
            try {
                pos = extras.getInt("position");
            } catch (Exception e) {
                try {
                    pos = Integer.parseInt(extras.getString("position"));
                } catch (Exception e1) {
                }
            }
            account = extras.getString("Account");
            amount = extras.getString("Amount");
        }
        // mbrsep is null here when the fragment was created without arguments.
        intntValues = new HashMap<>();
        intntValues.put("mbrsep", mbrsep);
        intntValues.put("position", pos);
        rootView = inflater.inflate(R.layout.enotificationstab, container, false);
        // getView returns rootView at this point, because super.getView() stays null until
        // onCreateView returns.
        enableBottomMenu(getView(), getActivity());
        MainActivity.setHeaderTitle(getContext(), 9);

        // Static flags on both payment fragment classes are set to true whenever this screen's
        // view is created.
        OneTimePay_CreditCard.isinOneTimePayCreditcard=true;
        OneTimePay_Echeck.isinOneTimePayEcheck=true;


        intntValues = new HashMap<>();
        intntValues.put("mbrsep", mbrsep);
        intntValues.put("position", pos);

        viewPager = (ViewPager) getView().findViewById(R.id.viewpager);
        tabLayout = (TabLayout) getView().findViewById(R.id.tabs);
        // Any one of these settings hides the e-check tab: e-check off, one-time pay flag equal to
        // 3, or one-time e-check disabled.
        if (appSettings.getEcheck() == 0 || appSettings.getOneTimePayFlag() == 3 || appSettings.getOneTimePayECEnabled() == 0) {
            isVisibleEC = false;
        }


        // The credit card tab is hidden if credit cards are disabled, the flag is 2, or one-time
        // credit card is disabled. So flag 2 leaves only e-check and flag 3 only credit card,
        // subject to the other settings.
        if (appSettings.getDisableCreditCard() || appSettings.getOneTimePayFlag() == 2 || appSettings.getOneTimePayCCEnabled() == 0) {
            isVisibleCC = false;
        }
        OneTimePay_CreditCard oneTimePayCCFrag = new OneTimePay_CreditCard();

        OneTimePay_Echeck oneTimePayECFrag = new OneTimePay_Echeck();


        // Both tab fragments are created anew on every view creation and receive the same original
        // arguments through extras.
        setupTabbar(tabLayout, viewPager, adapter, isVisibleCC, isVisibleEC, oneTimePayCCFrag, oneTimePayECFrag, extras, tabbarListener, mFragmentTitleList);

        return rootView;
    }

    /**
     * Returns rootView while the framework view is still null, so lookups made during onCreateView
     * and by the tab listener find this screen's layout.
     */
    @Override
    public View getView() {
        View v = super.getView();
        if (v == null) {
            v = rootView;
        }

        return v;
    }

    /**
     * Called with the fragment of the tab that became active. Only the two payment fragment types
     * are handled, and any other fragment is ignored.
     */
    private TabbarListener tabbarListener = new TabbarListener() {
        @Override
        public void onTabbarActive(Fragment objViewPagerFragment) {
            if (objViewPagerFragment instanceof OneTimePay_CreditCard) {
                ((OneTimePay_CreditCard) objViewPagerFragment).setButtons(getButtonSubmit(getView()), getButtonCancel(getView()));
            } else if (objViewPagerFragment instanceof OneTimePay_Echeck) {
                ((OneTimePay_Echeck) objViewPagerFragment).setButtons(getButtonSubmit(getView()), getButtonCancel(getView()));
            }
        }
    };
}
