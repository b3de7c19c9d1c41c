/*
 * Shows the auto-pay screen as tabs for credit card and e-check. initReference hides either tab
 * according to the app settings and hands both child fragments to setupTabbar. Whenever a tab
 * becomes active, tabbarListener gives that fragment the screen's shared submit and cancel
 * buttons.
 */
package com.seltelor.smartapps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.seltelor.smartapps.actvtmangngservs.AppFragmentManager;
import com.seltelor.smartapps.adapters.ViewPagerAdapter;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class AutoPay extends AppFragmentManager {
  private boolean isVisibleCC = true;
  private boolean isVisibleEC = true;
  private View layout_view;
  private Bundle extras;
  private ViewPagerAdapter adapter;
  private ViewPager viewPager;
  private TabLayout tabLayout;
  /**
   * Titles follow the same order as the fragments passed to setupTabbar: credit card first,
   * e-check second.
   */
  public List<String> fragmentTitleList = new ArrayList<String>() {{

    add("  Credit Card");
    add("  E-Check");
  }};


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    // The current fragment, page and activity are recorded before the superclass runs.
    currentFragment = this;
    currentPage = "Auto Pay";
    Data.Account.currentActivity = 8;
    super.onCreateView(inflater, container, savedInstanceState);
    layout_view = inflater.inflate(R.layout.autopay, container, false);

    loadData();

    initReference();

    enableBottomMenu(getView(), getActivity());
    MainActivity.setHeaderTitle(getContext(), 8);

    return layout_view;
  }

  /**
   * Returns the inflated layout, so the getView calls made during onCreateView get a view before
   * the framework has stored one.
   */
  @Override
  public View getView() {
    return layout_view;
  }

  private void initReference() {


    // The e-check tab is hidden when e-check is off, the auto-pay flag is 3, or e-check auto-pay
    // is disabled. For example, a flag of 3 hides e-check, while a flag of 2 hides credit card
    // below.
    if (appSettings.getEcheck() == 0 || appSettings.getAutoPayFlag() == 3 || appSettings.getAutoPayECEnabled() == 0) {
      isVisibleEC = false;
    }

    if (appSettings.getDisableCreditCard() || appSettings.getAutoPayFlag() == 2 || appSettings.getAutoPayCCEnabled() == 0) {
      isVisibleCC = false;
    }

    extras = getArguments();

    viewPager = (ViewPager) getView().findViewById(R.id.viewpager);
    tabLayout = (TabLayout) getView().findViewById(R.id.tabs);
    AutoPay_CreditCard autoPay_CreditCard = new AutoPay_CreditCard();
    AutoPay_Echeck autoPay_Echeck = new AutoPay_Echeck();
    setupTabbar(tabLayout, viewPager, adapter, isVisibleCC, isVisibleEC, autoPay_CreditCard, autoPay_Echeck, extras, tabbarListener, fragmentTitleList);

  }

  private void loadData() {
  }

  private TabbarListener tabbarListener = new TabbarListener() {

    @Override
    public void onTabbarActive(Fragment activeFragment) {

      // Both tab types receive the same shared submit and cancel buttons; any other fragment type
      // receives none.
      if (activeFragment instanceof AutoPay_CreditCard) {
        AutoPay_CreditCard autoPay_CreditCard = (AutoPay_CreditCard) activeFragment;
        TextView buttonSubmit = getButtonSubmit(getView());
        autoPay_CreditCard.setButtons(
            buttonSubmit,
            getButtonCancel(getView()));
      } else if (activeFragment instanceof AutoPay_Echeck) {
        AutoPay_Echeck autoPay_Echeck = (AutoPay_Echeck) activeFragment;
        TextView buttonSubmit = getButtonSubmit(getView());
        autoPay_Echeck.setButtons(
            buttonSubmit,
            getButtonCancel(getView()));
      }

    }

  };


}
