/*
 * Hosts the Levelized Billing and Budget Billing screens as tabs over a ViewPager. onCreateView
 * reads the arguments, sets the header title, inflates the shared tab layout and calls
 * initReference. initReference decides from the app settings which tabs are visible, creates one
 * fragment for each screen and hands them, with the original arguments, to setupTabbar inherited
 * from AppFragmentManager.
 */
package com.seltelor.smartapps;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.TabHost;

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

public class LevelizedBillingTab extends AppFragmentManager {
    private static final String TAG = "FragmentTabs";
    public static final String TAB1 = "Levelized Billing";
    public static final String TAB2 = "Budget Billing";
    private ViewPagerAdapter adapter;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private List<String> mFragmentTitleList = new ArrayList<>();
    String CCProfile;
    String ECheckProfile;
    String errMessage;
    String levelizedBillData;
    private boolean isVisibleLevelized = true, isVisibleBudget = true;


    private TabHost mTabHost;
    private Animation mAnimExpand;
    private Animation mAnimShake;
    private Handler mHandler;
    private Runnable mButtonAnimator;
    private Runnable mBtnAnimatorBottom;
    int pos;
    int buttonlength;
    boolean check = false;
    String[] listAll = null;
    String account = null, amount = null ;
    String viewL = null;
    String mbrsep = null;
    boolean info = false, loc = false, bill = false, tSuccess = false, acc = false, payhis = false, usage = false, outage = false, alt = false, exit = false;
    boolean errHandling = false, version = false;
    int mCurrentTab =0;
    public String setLocations;

    private AppSettingsPOJO appSettings = null;

    Button alertsbutton, accbutton, billbutton, outagebutton, usagebutton, paybutton, payhisbutton;
    Button accountProfile, eNotifications, autoPay, meterRead, estimateBill, levelizedbilling;

    SharedPreferences app_Preferences;
    SoapObject Request;

    Bundle extras;
    View rootView;

    HashMap<String, Object> intntValues;

    /**
     * A no-op callback; setupTabbar gets it, but tab activation triggers nothing here.
     */
    private AppFragmentManager.TabbarListener tabbarListener = new AppFragmentManager.TabbarListener() {
        @Override
        public void onTabbarActive(Fragment fragment) {
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        extras = getArguments() ;
        appSettings = AppSettingsPOJO.getAppSetings();
        // The keys read here (mbrsep, position, levelizedBillData) are the same ones
        // LevelizedBilling reads from its own arguments.
        if(extras !=null) {
            viewL = extras.getString("viewmybill");
            mbrsep = extras.getString("mbrsep");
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
            levelizedBillData = extras.getString("levelizedBillData");
        }
        MainActivity.setHeaderTitle(getContext(), 21);

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.enotificationstab, container, false);
        // The bottom menu is enabled first and bottom_view is then hidden, so on this screen the
        // bottom bar is set up but not shown.
        enableBottomMenu(rootView,getActivity());

        // Runs before onCreateView returns and receives rootView directly.
        initReference(rootView);
        rootView.findViewById(R.id.bottom_view).setVisibility(View.GONE);

        return rootView;
    }

    @Override
    public View getView() {
        View sss = super.getView();
        if (sss == null)
            sss = rootView;

        return(sss);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    private void initReference(View view) {


        // A budget flag of 0 shows only the levelized tab; otherwise a levelized flag of 0 shows
        // only the budget tab; otherwise both tabs show. If both flags are 0, the first branch
        // wins and only the levelized tab appears.
        if(appSettings.getBudgetBlngEnabled() == 0) {
            isVisibleLevelized = true;
            isVisibleBudget = false;
        } else if( appSettings.getLevelBlngEnabled() == 0){
            isVisibleLevelized = false;
            isVisibleBudget = true;
        } else {
            isVisibleLevelized = true;
            isVisibleBudget = true;
        }

        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        tabLayout = (TabLayout) view.findViewById(R.id.tabs);


        LevelizedBilling levelizedBilling = new LevelizedBilling();
        BudgetBilling budgetBilling = new BudgetBilling();
        // These titles differ from TAB1 and TAB2 by a leading space; their order matches the
        // levelizedBilling, budgetBilling order passed below.
        fragmentTitleList = new ArrayList<String>() {{ add(" Levelized Billing");  add(" Budget Billing");}};

        // The extras bundle is passed along unchanged, together with both visibility flags, so
        // setupTabbar can decide which of the two fragments to show.
        setupTabbar(tabLayout,viewPager,adapter,isVisibleLevelized,isVisibleBudget,levelizedBilling,budgetBilling,extras,tabbarListener,fragmentTitleList);

    }
}
