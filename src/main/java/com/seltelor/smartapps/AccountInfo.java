/*
 * Shows the account information screen as a swipeable pager of slides, with a dot indicator, a
 * floating button that opens the accounts and invoices dialog, and a one-time login reminder
 * alert. onCreateView records this screen in shared navigation state, inflates the layout, wires
 * the pager and button, then shows the reminder. The selected slide is kept in the static
 * MainActivity.pos, which restores the pager's position on creation and is passed to the dialog
 * when the button is tapped.
 */
package com.seltelor.smartapps;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.seltelor.smartapps.actvtmangngservs.AppFragmentManager;
import com.seltelor.smartapps.adapters.SlideAdapter;
import com.seltelor.smartapps.pojo.BPPMaintenancePojo;
import com.seltelor.smartapps.util.MenuConfigs_Navigations;
import com.seltelor.smartapps.util.PaymentUtils;
import com.seltelor.smartapps.util.PaymentValidator;
import com.seltelor.smartapps.util.UtilMethods;
import com.seltelor.smartapps.util.Utils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

public class AccountInfo extends AppFragmentManager{

	/**
	 * Public and static; it is reset to false whenever the user settles on a new page.
	 */
	public static boolean check_pos = false;
	private String deviceStatusRes;
	private BPPMaintenancePojo bppmaintenancePojo;
	private MenuConfigs_Navigations menuConfigsNavigations;
	private Bundle extras;
	/**
	 * Static so other classes can reach the pager; it is replaced each time initReferences runs.
	 */
	public static ViewPager viewPager;
	private String deviceName;
	private View layout_view;
	private UtilMethods utilMethods;
	private PaymentUtils paymentUtils;
	private PaymentValidator paymentValidator;
	private SlideAdapter myadapter;

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater,@Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
		// Marks this fragment and page as current in shared state before super.onCreateView runs;
		// activity code 2 matches the header title code used below.
		currentFragment = this;
		currentPage = "Account Info";
		Data.Account.currentActivity =2;

		super.onCreateView(inflater, container, savedInstanceState);


		layout_view = inflater.inflate(R.layout.account_infonew, container, false);

		MainActivity.setHeaderTitle(getContext(),2);

		// Both enableBottomMenu and initReferences use getView(), which at this point still
		// returns layout_view because the fragment's own view is only attached after onCreateView
		// returns.
		enableBottomMenu(getView(), getActivity());
		initReferences();
		showLoginRemainderMessage();

		return layout_view;
	}

	// Falls back to the inflated layout while the fragment view is not attached yet
	@Override
	public View getView() {
		View view = super.getView();
		if(view == null) {
			return layout_view;
		} else {
			return view;
		}
	}

	private void initReferences() {
		extras = getArguments();
		utilMethods=new UtilMethods();
		menuConfigsNavigations=new MenuConfigs_Navigations(getActivity());
		viewPager = (ViewPager) getView().findViewById(R.id.viewpager);
		myadapter = new SlideAdapter(getFragmentManager(), getContext(),getActivity(),slideListener);
		viewPager.setAdapter(myadapter);

		// Restores the slide last selected, held in the static MainActivity.pos, so recreating the
		// screen keeps the user's place.
		viewPager.setCurrentItem(MainActivity.pos);

		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int i, float v, int i1) {
			}

			@Override
			public void onPageSelected(int i) {
				// Storing the index first means the floating button's dialog and any later
				// recreated pager both use the newly selected slide.
				MainActivity.pos = i;
				loadOnViewChanged();
				check_pos = false;
				updateIndicators(i);
			}

			@Override
			public void onPageScrollStateChanged(int i) {

			}
		});

		FloatingActionButton fab = getView().findViewById(R.id.fab);
		fab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FragmentManager fm = getActivity().getFragmentManager();
				FragmentTransaction ft = fm.beginTransaction();
				// An existing "dialog" fragment is removed in the same transaction so a second tap
				// replaces it rather than stacking another; addToBackStack lets Back undo the
				// show.
				Fragment prev = fm.findFragmentByTag("dialog");
				if (prev != null) {
					ft.remove(prev);
				}
				ft.addToBackStack(null);
				Bundle bundle = new Bundle();
				// The dialog receives the current slide index under the key mListPosition.
				bundle.putInt("mListPosition", MainActivity.pos);
				DialogFragment dialogFrag = new AccountsAndInvoicesDialog();
				dialogFrag.setArguments(bundle);
				dialogFrag.show(fm, "dialog");
			}
		});

		TabLayout tabLayout = getView().findViewById(R.id.dots);
		// Passing true makes the dot tabs refresh when the adapter's data changes.
		tabLayout.setupWithViewPager(viewPager,true);
	}

	private void loadOnViewChanged() {
		MainActivity.setHeaderTitle(getContext(),2);
	}



	void updateIndicators(int position) {
	}


	private SlideAdapter.SlideListener slideListener = new SlideAdapter.SlideListener() {
		@Override
		public void onQuickPayClicked(int position) {
		}

		@Override
		public void onCustomizeClicked(int position) {
		}
	};



	private void showLoginRemainderMessage(){
		// The alert appears only for a non-null, non-empty message, and the message is cleared
		// right after showing, so the same text is not shown again when this fragment is
		// recreated.
		if(accountDtls.getloginremainmsg()!=null && accountDtls.getloginremainmsg().length()>0){
			AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
			alert.setTitle(Utils.getApplicationName(getContext()));
			// Neither Back nor a touch outside dismisses it; only OK closes it, and its handler
			// adds nothing beyond the default dismissal.
			alert.setCancelable(false);
			alert.setMessage(accountDtls.getloginremainmsg());
			alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
				}
			});
			final android.app.AlertDialog d = alert.create();
			d.setCanceledOnTouchOutside(false);
			d.show();
			accountDtls.setloginremainmsg(null);
		}
	}
}
