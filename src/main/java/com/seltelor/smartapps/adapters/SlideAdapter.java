/*
 * Pages through the member accounts of the shared AccountDtls, one AccountInfoFragment per member
 * position. The page count is read from the member list on each call. Because this is a state
 * pager adapter, pages may be destroyed and built again from their position. The constructor loads
 * the shared settings, preferences and navigation helpers. SlideListener lets the host react to
 * quick-pay and customize actions, given the page position.
 */
package com.seltelor.smartapps.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.seltelor.smartapps.AccountInfoFragment;
import com.seltelor.smartapps.dialog.QuickPayDialog;
import com.seltelor.smartapps.pojo.AccountDtls;
import com.seltelor.smartapps.pojo.AppSettingsPOJO;
import com.seltelor.smartapps.pojo.AppSharedPreferences;
import com.seltelor.smartapps.pojo.BPPMaintenancePojo;
import com.seltelor.smartapps.util.MenuConfigs_Navigations;
import com.seltelor.smartapps.util.PaymentUtils;
import com.seltelor.smartapps.util.PaymentValidator;
import com.seltelor.smartapps.util.SwitchView;
import com.seltelor.smartapps.util.UtilMethods;

public class SlideAdapter extends FragmentStatePagerAdapter {

    Context context;
    /**
     * Shared account details; its member list sets how many pages exist.
     */
    public final AccountDtls accountDtls;
    int pos = 0;
    private FragmentActivity fragmentActivity;
    private SlideListener slideListener;
    TextView status, service, dmbalance, balance, duedate, dollarpastdue, pastdue,
            mbrSep, txtPastDueMessage;
    private String mbrsep;
    private String deviceStatusRes;
    private String deviceName;
    private String outageUrl;
    /**
     * Starts true; nothing in this class changes it.
     */
    boolean isFirstLoad = true;
    private int listSize = 0;
    Button outageMap, pastDueInfo, ppmInfo,
            customizeAlerts, notifyHelp, singlePay, btnQuickPay;
    LinearLayout pastdue_lay, dmbal_lay, notification_lay, outageLay;
    SwitchView enableNotify;
    private View view;
    LayoutInflater inflater;
    private final AppSettingsPOJO appSettings;
    private final AppSharedPreferences sharedPreferences;
    private final MenuConfigs_Navigations menuConfigsNavigations;
    private QuickPayDialog alertDialog;
    private BPPMaintenancePojo bppmaintenancePojo;
    private PaymentValidator paymentValidator;
    private PaymentUtils paymentUtils;
    private UtilMethods utilMethods;

    public SlideAdapter(FragmentManager fragmentManager, Context ctx,
                        FragmentActivity fragmentActivity, SlideListener slideListener) {
        super(fragmentManager);
        this.context = ctx;
        this.fragmentActivity = fragmentActivity;
        this.slideListener = slideListener;
        accountDtls = AccountDtls.getAccountDtls();
        utilMethods = new UtilMethods();
        appSettings = AppSettingsPOJO.getAppSetings();
        sharedPreferences = AppSharedPreferences.getSharedPreferences(ctx);
        menuConfigsNavigations = new MenuConfigs_Navigations(context);
    }

    @Override
    public Fragment getItem(int position) {
        // Each call builds a new fragment that knows only its position, so the fragment must read
        // its member from shared data and not from this adapter.
        return AccountInfoFragment.newInstance(position);

    }

    @Override
    public int getCount() {
        // A missing AccountDtls or member list counts as zero pages. The result is cached in
        // listSize, but every call counts again.
        if (accountDtls != null && accountDtls.getMemberList() != null) {
            listSize = accountDtls.getMemberList().size();
        } else {
            listSize = 0;
        }
        return listSize;
    }


    public View getView() {
        return view;
    }

    /**
     * Callbacks take the page position so the host can find the matching member.
     */
    public interface SlideListener {
        public void onQuickPayClicked(int pos);
        public void onCustomizeClicked(int pos);
    }

}
