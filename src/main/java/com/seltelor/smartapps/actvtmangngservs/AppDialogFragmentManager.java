/*
 * Base DialogFragment for app screens. onCreate loads the account, settings and preferences
 * singletons, and hides the action bar on non-xlarge devices above OS 3.0. onCreateView styles the
 * dialog window as titleless, transparent and non-cancelable on xlarge screens or when isDialog is
 * set. It also wires MainActivity's member-separator button to the account-list popup. It returns
 * null, which gives no content view unless a subclass overrides it and builds one.
 * enableBottomMenu attaches a MenuBottom to views that the given layout must contain.
 */
package com.seltelor.smartapps.actvtmangngservs;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.seltelor.smartapps.Data;
import com.seltelor.smartapps.MainActivity;
import com.seltelor.smartapps.R;
import com.seltelor.smartapps.dialog.RegisterDeviceDialog;
import com.seltelor.smartapps.pojo.AccountDtls;
import com.seltelor.smartapps.pojo.AppConfig;
import com.seltelor.smartapps.pojo.AppSettingsPOJO;
import com.seltelor.smartapps.pojo.AppSharedPreferences;
import com.seltelor.smartapps.util.MenuBottom;
import com.seltelor.smartapps.util.MenuUtils;

public class AppDialogFragmentManager extends DialogFragment {
	protected AppSettingsPOJO appSettings;
	protected DialogFragment dialog;
	protected AccountDtls accountDtls;
	protected AppSharedPreferences sharedPreferences;
	/**
	 * When true, the dialog window styling in onCreateView applies even on non-xlarge screens.
	 */
	protected boolean isDialog = false;
	/**
	 * Checked in onCreateView; when it is a RegisterDeviceDialog, the header button listener is
	 * left unchanged.
	 */
	protected Fragment currentFragment = null;
	protected AppConfig appConfig;
	protected String currentPage;
	private MenuBottom menuBottom;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		accountDtls = AccountDtls.getAccountDtls();
		appSettings = AppSettingsPOJO.getAppSetings();
		sharedPreferences = AppSharedPreferences
				.getSharedPreferences(getActivity());

		try {
			// Wrapped in try because getActionBar can return null; any failure is swallowed and
			// the action bar stays.
			if ((Data.Account.osVersion > (float) 3.0)
					&& !Data.Account.xlargeScreen) {
				getActivity().getActionBar().hide();
			}
		} catch (Exception e) {
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// When Data.Account.currentActivity is 32 or 6, the window is left unstyled.
		if (Data.Account.currentActivity != 32
				&& Data.Account.currentActivity != 6) {
			if (Data.Account.xlargeScreen || isDialog) {
				// A window feature has to be requested before content is added, which is why this
				// runs in onCreateView.
				getDialog().getWindow().requestFeature(
						Window.FEATURE_NO_TITLE);
				getDialog().getWindow().setBackgroundDrawable(
						new ColorDrawable(Color.TRANSPARENT));
				getDialog().setCanceledOnTouchOutside(false);
				getDialog().setCancelable(false);
			}
		}

		try {
			// not for the register device dialog
			if (MainActivity.btnMbrSep != null && !(currentFragment instanceof RegisterDeviceDialog))
				MainActivity.btnMbrSep.setOnClickListener(membersepHeaderListener);
		} catch (Exception e) {
		}
		return null;
	}

	private View.OnClickListener membersepHeaderListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			MenuUtils menuUtil = MenuUtils.getInstance();
			menuUtil.popupAccountList(getActivity());

		}
	};

	protected void dismissDialog() {
		// Dismisses through the dialog field, which must have been assigned; nothing happens when
		// the dialog is not showing.
		if (getDialog().isShowing()) {
			dialog.dismiss();
		}
	}

	public void enableBottomMenu(View rootView, FragmentActivity activity) {
		try {
			Button moreOptionsButton = (Button) rootView
					.findViewById(R.id.btn_more_options);
			View bottomSheet = rootView
					.findViewById(R.id.bottom_sheet);
			LinearLayout moreOptions = (LinearLayout) rootView
					.findViewById(R.id.linearMoreOptions);
			GridView gridView = (GridView) rootView
					.findViewById(R.id.gridview);
			// All four views are looked up from the given root; if a lookup or cast fails, the
			// stack trace is printed and menuBottom is not assigned.
			menuBottom = new MenuBottom(bottomSheet, moreOptionsButton,
					moreOptions, gridView, getContext(), activity);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
