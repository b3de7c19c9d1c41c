/*
 * Hosts the payment profile tabs. initReference decides whether the credit card and e-check tabs
 * are shown. Opened with the "payment" argument set, it checks payment settings and every pay
 * member's flags; otherwise it uses profile settings alone. It then builds a CCProfile and an
 * ECProfile and passes them, the visibility flags, the titles and a listener to the inherited
 * setupTabbar. The listener gives the screen's shared submit and cancel buttons to whichever
 * profile tab becomes active. getView falls back to layout_view, so initReference can look up
 * views while onCreateView is still running.
 */
package com.seltelor.smartapps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.seltelor.smartapps.actvtmangngservs.AppFragmentManager;
import com.seltelor.smartapps.adapters.ViewPagerAdapter;
import com.seltelor.smartapps.pojo.PayMember;
import com.seltelor.smartapps.pojo.PayMembersList;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Payment profile screen with credit card and e-check tabs.
 */
public class PaymentProfile extends AppFragmentManager {
    private View layout_view;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ViewPagerAdapter adapter;
    /**
     * Both flags start false and are set only in initReference, which must run before setupTabbar
     * receives them.
     */
    private boolean isVisibleCC = false;
    private boolean isVisibleEC = false;
    private Runnable mButtonAnimator;
    private Handler mHandler;
    private Animation mAnimExpand;
    private Context mContext;
    private Bundle extras;
    private boolean fromPayment;

    /**
     * Titles in tab order, Credit Card then E-Check, matching the order of ccProfile and ecProfile
     * passed to setupTabbar. The leading spaces are part of the displayed text.
     */
    private List<String> mFragmentTitleList=new ArrayList<String>(){
        {
            add("  Credit Card");
            add("  E-Check");
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        currentFragment = this;
        currentPage = "Payment Profile";
        Data.Account.currentActivity = 26;
        super.onCreateView(inflater, container, savedInstanceState);
        // layout_view must be inflated before initReference and enableBottomMenu, because both
        // reach views through getView(), which falls back to it.
        layout_view = inflater.inflate(R.layout.payment_profile, container, false);
        mContext = this.getContext();
        initReference();
        enableBottomMenu(getView(), getActivity());
        MainActivity.setHeaderTitle(getContext(),26);
        return layout_view;
    }

    /**
     * Returns layout_view while super.getView() is still null during onCreateView.
     */
    public View getView(){
        View mView = super.getView();
        if (mView== null)
            mView=layout_view;

        return mView;
    }

    /**
     * Returns true as soon as any pay member has checkCode 1. A null member list, or any exception
     * while reading it, returns false. In payment mode, true hides the e-check tab.
     */
    private boolean hasCheckCodePayMembers(){
        try {
            try {
                PayMembersList payMembersList = PayMembersList.getPayMembersList();
                if (payMembersList.getPayMembers() == null)
                    return false;

                for (int i = 0; i < payMembersList.getPayMembers().size(); i++) {
                    PayMember payMember = (PayMember) payMembersList.getPayMembers().get(i);
                    int checkCode = payMember.getCheckCode();
                    if (checkCode == 1)
                        return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        } catch (Throwable e) {
        }
        return false;
    }

    /**
     * Same scan as hasCheckCodePayMembers, but on ccallow. In payment mode, any member with
     * ccallow 1 hides the credit card tab.
     */
    private boolean hasCCAllowPayMembers(){
        try {
            try {
                PayMembersList payMembersList = PayMembersList.getPayMembersList();
                if (payMembersList.getPayMembers() == null)
                    return false;

                for (int i = 0; i < payMembersList.getPayMembers().size(); i++) {
                    PayMember payMember = (PayMember) payMembersList.getPayMembers().get(i);
                    int cc = payMember.getCcallow();
                    if (cc == 1)
                        return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        } catch (Throwable e) {
        }
        return false;
    }

    /**
     * When a tab becomes active, its fragment receives the shared submit and cancel buttons from
     * getButtonSubmit and getButtonCancel, so the active profile works them. Fragments of other
     * types are ignored.
     */
    private AppFragmentManager.TabbarListener tabbarListener = new AppFragmentManager.TabbarListener(){

        @Override
        public void onTabbarActive(Fragment fragment) {
            if(fragment instanceof ECProfile){
                ((ECProfile)fragment).setButtons((TextView)getButtonSubmit(getView()),(TextView)getButtonCancel(getView()));
            }else  if(fragment instanceof CCProfile){
                ((CCProfile)fragment).setButtons((TextView)getButtonSubmit(getView()),(TextView)getButtonCancel(getView()));
            }
        }
    };

    private void initReference()
    {
        // Without arguments, fromPayment stays false and the profile-settings branch applies.
        extras=getArguments();

        if(extras!=null)
            fromPayment=extras.getBoolean("payment");

        // In payment mode, each tab needs its settings enabled and no blocking member. For
        // example, with echeck 1 and paymentECEnabled 1, a single member with checkCode 1 still
        // hides e-check.
        if(fromPayment){
            if(!appSettings.getDisableCreditCard()&&appSettings.getPaymentCCEnabled()==1&&!hasCCAllowPayMembers())
                isVisibleCC=true;
            if(appSettings.getEcheck()==1&&!hasCheckCodePayMembers()&&appSettings.getPaymentECEnabled()==1)
                isVisibleEC=true;
        }
        else{
            // Outside payment mode, visibility depends only on the two settings flags for each
            // tab, and member flags are not consulted.
            if(appSettings.getCCProfileParamConfg()==1&&appSettings.getCCProfileEnabled()==1)
                isVisibleCC=true;

            if(appSettings.getEcheck()==1&&appSettings.getECProfileEnabled()==1)
                isVisibleEC=true;
        }

        mHandler = new Handler();

        mAnimExpand= AnimationUtils.loadAnimation(getContext(), R.anim.scale);


        // Found through the overridden getView, because this runs during onCreateView.
        viewPager=(ViewPager)getView().findViewById(R.id.viewpager);

        tabLayout=(TabLayout)getView().findViewById(R.id.tabs);

        final CCProfile ccProfile=new CCProfile();
        final ECProfile ecProfile=new ECProfile();


        // Both fragments are created whatever the flags say. The inherited setupTabbar receives
        // the two visibility flags and the arguments bundle along with them.
        setupTabbar(tabLayout,viewPager,adapter,isVisibleCC,isVisibleEC,ccProfile,ecProfile,extras,tabbarListener,mFragmentTitleList);
    }

}
