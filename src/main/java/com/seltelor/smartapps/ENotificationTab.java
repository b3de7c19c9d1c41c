/*
 * Builds a two-tab screen for the E-Bill and E-Delinquent notification forms and decides which
 * tabs are enabled from the shared app settings. onCreateView reads the fragment arguments, fills
 * the static bill-type lists that Ebill later reads, inflates the layout and then calls
 * initReference to work out the enable flags and hand both child fragments to setupTabbar. When a
 * tab becomes active, tabbarListener passes it the screen's shared Submit and Cancel buttons, so
 * those two buttons act on whichever form was activated last.
 */
package com.seltelor.smartapps;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.Button;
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

public class ENotificationTab extends AppFragmentManager {

	View rootView;
	Bundle extras;
	Button outagebutton, paybutton, accbutton, billbutton, accountProfile,
			payhisbutton, usagebutton, alertsbutton, levelizedbilling,
			eNotifications, meterRead, autoPay, estimateBill;
	/**
	 * Tab titles; initReference prefixes each with a space before passing the list to setupTabbar.
	 */
	public static final String TAB1 = "E-Bill", TAB2 = "E-Delinquent";
	private final String NAMESPACE = Data.Account.NAMESPACE;
	String viewL = null, mbrsep = null;
	boolean check = false;
	String[] listAll = null;
	String account = null, amount = null;
	boolean info = false, loc = false, bill = false, tSuccess = false,
			acc = false, payhis = false, usage = false, outage = false,
			alt = false, exit = false, errHandling = false, version = false;
	int pos;
	SoapObject Request;
	int mCurrentTab = 0;
	int buttonlength;
	HashMap<String, Object> intntValues;
	private static final String TAG = "FragmentTabs";
	SharedPreferences app_Preferences;
	String eBillData;
	String errMessage;
	public String setLocations;
	boolean started = false;
	/**
	 * Both tab flags start true and initReference can only clear them, never set them back.
	 */
	private boolean isEBillEnabled = true;
	private boolean isEDelinquentEnabled = true;
	private AppSettingsPOJO appSettings;
	private ViewPagerAdapter adapter;
	private ViewPager viewPager;
	private TabLayout tabLayout;
	private TabHost mTabHost;
	private Handler mHandler;
	private Animation mAnimExpand, mAnimShake;
	private Runnable mBtnAnimatorBottom, mButtonAnimator;
	private List<String> mFragmentTitleList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appSettings = AppSettingsPOJO.getAppSetings();
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		
	}

	/**
	 * Static lists kept across instances of this class; Ebill reads ebillTypes by index, matching
	 * each entry to the same position in the E-Bill options string.
	 */
	public static ArrayList<String[]> ebillTypes;
	public static ArrayList<String[]> edilnqTypes;
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(layoutInflater, container, savedInstanceState);
        extras = getArguments();
		if (extras != null) {
			mbrsep = extras.getString("mbrsep");
			pos = extras.getInt("position");
            eBillData = extras.getString("eBillData");
		}

        try {
            // Filled only while still null, so the arguments of the first instance that supplies
            // them win; if there are no arguments, the dereference of extras throws, the catch
            // swallows it and the lists stay null.
            if (ebillTypes == null) {
                ebillTypes = (ArrayList<String[]>) extras.getSerializable("ebillTypes");
            }
            if (edilnqTypes == null) {
                edilnqTypes = (ArrayList<String[]>) extras.getSerializable("edeliquentTypes");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
		MainActivity.setHeaderTitle(getContext(), 4);
		// The layout is inflated into rootView before initReference runs, because initReference
		// finds its views through getView().
		rootView = layoutInflater.inflate(R.layout.enotificationstab, container, false);
        enableBottomMenu(rootView, getActivity());
		initReference(rootView);
		return rootView;
	}

	/**
	 * Returns rootView because initReference calls getView() from inside onCreateView, before the
	 * fragment's own view has been assigned.
	 */
	@Override
	public View getView() {
		return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();

	}

	@Override
	public void onResume() {
		super.onResume();

	}

	private void initReference(View v) {
        ((TextView) v.findViewById(R.id.btn_sticky_submit)).setText(getResources().getString(R.string.submit));

		// E-Bill stays enabled only if the trimmed parameter equals "E" and the enabled setting is
		// exactly 1; either failing clears the flag.
		if (!appSettings.getSecondParm_105().trim().equals("E") ||
				appSettings.getEBillEnabled() != 1) {
			isEBillEnabled = false;
		}

		if (!appSettings.getSecondParm_108().trim().equals("E") ||
				appSettings.getEDelinquentEnabled() != 1) {
			isEDelinquentEnabled = false;
		}

		boolean isEBillOptionsEnabled = false;

		// For example, options "0,1" split into "0" and "1", and the second entry matches, so the
		// tab stays enabled. Entries are not trimmed, so "1 ,0" keeps nothing and clears the flag.
		// Null or empty options also clear it.
		if (appSettings.getEBillOptions() != null && appSettings.getEBillOptions().length() > 0) {
			String[] eBillOptionsArray = appSettings.getEBillOptions().split(",");
			// the tab stays only if option "1" is among the options
			for (int i = 0; i < eBillOptionsArray.length; i++) {
				if (eBillOptionsArray[i].equals("1")) {
					isEBillOptionsEnabled = true;
					break;
				}
			}
		}
		if (!isEBillOptionsEnabled) {
			isEBillEnabled = false;
		}

		boolean isEDelqOptionEnabled = false;

		if (appSettings.getEDelqOptions() != null && appSettings.getEDelqOptions().length() > 0) {
			String[] eDelqOptionsArray = appSettings.getEDelqOptions().split(",");
			// the tab stays only if option "1" is among the options
			for (int i = 0; i < eDelqOptionsArray.length; i++) {
				if (eDelqOptionsArray[i].equals("1")) {
					isEDelqOptionEnabled = true;
					break;
				}
			}
		}
		if (!isEDelqOptionEnabled) {
			isEDelinquentEnabled = false;
		}

		// Both lookups go through getView(), which returns rootView at this point.
		viewPager = getView().findViewById(R.id.viewpager);
		tabLayout = getView().findViewById(R.id.tabs);

		Ebill ebill = new Ebill();
		EDelinquent eDelinquent = new EDelinquent();


		// The titles are in fixed order, E-Bill first, then E-Delinquent, and match the order of
		// the two fragments passed below.
		fragmentTitleList = new ArrayList<String>() {
			{
				add(" " + TAB1);
				add(" " + TAB2);
			}
		};

		setupTabbar(tabLayout, viewPager, adapter, isEBillEnabled, isEDelinquentEnabled, ebill, eDelinquent, extras, tabbarListener, fragmentTitleList);
	}

	/**
	 * On activation, the Ebill form is given the Submit and Cancel buttons from rootView.
	 * Ebill.setButtons sets fresh click listeners on them, and a view keeps only one click
	 * listener, so the tab activated most recently handles both buttons.
	 */
	private AppFragmentManager.TabbarListener tabbarListener = new AppFragmentManager.TabbarListener() {
		@Override
		public void onTabbarActive(Fragment fragment) {
			if (fragment instanceof Ebill) {
				((Ebill) fragment).setButtons(getButtonSubmit(rootView), getButtonCancel(rootView));
			} else  if (fragment instanceof EDelinquent) {
				((EDelinquent) fragment).setButtons(getButtonSubmit(rootView), getButtonCancel(rootView));
			}
		}
	};

}
