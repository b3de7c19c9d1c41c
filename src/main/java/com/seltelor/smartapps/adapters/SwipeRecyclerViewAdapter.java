/*
 * Binds a list of member accounts to swipeable RecyclerView rows and routes quick-link taps to
 * account screens or background requests. Each row shows the account number, name, coloured
 * status, address, due date, balance, an outage notice and PPM fields, and hides any of these that
 * have no data. The quick links come from the app settings and are kept only if the menu is
 * enabled for that row; links that do not fit as buttons are shown in a "more" dialog, using
 * captions stored per position in moreOptList. A tap stores the selected row in the static fields
 * MainActivity.pos, CountTimer.pos and Data.Account.position, and then navigateToScreen runs. Many
 * of its cases read MainActivity.pos rather than their position argument, so that field must be
 * set first. moreOptList must be filled for a position by onBindViewHolder before
 * createNshowDialog reads it.
 */
package com.seltelor.smartapps.adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltelor.smartapps.AccList;
import com.seltelor.smartapps.Data;
import com.seltelor.smartapps.MainActivity;
import com.seltelor.smartapps.R;
import com.seltelor.smartapps.ServiceListeners.InvoiceListListener;
import com.seltelor.smartapps.UsageGraphs;
import com.seltelor.smartapps.actvtmangngservs.CountTimer;
import com.seltelor.smartapps.dialog.AccountListDialog;
import com.seltelor.smartapps.dialog.UserIdFragment;
import com.seltelor.smartapps.pojo.AccountDtls;
import com.seltelor.smartapps.pojo.AppSettingsPOJO;
import com.seltelor.smartapps.pojo.AppSharedPreferences;
import com.seltelor.smartapps.pojo.InvoiceItem;
import com.seltelor.smartapps.pojo.InvoiceListData;
import com.seltelor.smartapps.pojo.Menus;
import com.seltelor.smartapps.services.AccLedgerServices;
import com.seltelor.smartapps.services.ArrangementsServices;
import com.seltelor.smartapps.services.BPPMaintainance;
import com.seltelor.smartapps.services.BPPMaintenanceService;
import com.seltelor.smartapps.services.ENotificationsServices;
import com.seltelor.smartapps.services.LevelizedBillingServices;
import com.seltelor.smartapps.services.PaymentArrangementService;
import com.seltelor.smartapps.services.RequestService;
import com.seltelor.smartapps.util.AlertBoxes;
import com.seltelor.smartapps.util.MenuActionType;
import com.seltelor.smartapps.util.MenuConfigs_Navigations;
import com.seltelor.smartapps.util.MenuUtils;
import com.seltelor.smartapps.util.OnProgrsBakgrndProcess;
import com.seltelor.smartapps.util.UtilMethods;
import com.seltelor.smartapps.xlarge.AccList_xlarge;
import com.seltelor.smartapps.xlarge.AccountInfo_xlarge;
import com.seltelor.smartapps.xlarge.PaymentProfile_xlarge;
import com.seltelor.smartapps.xlarge.UsageGraphs_xlarge;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Extends the swipe library's RecyclerSwipeAdapter. Its mItemManger tracks which rows are swiped
 * open, and getSwipeLayoutResourceId tells it which child view is the SwipeLayout.
 */
public class SwipeRecyclerViewAdapter extends RecyclerSwipeAdapter<SwipeRecyclerViewAdapter.SimpleViewHolder> {
	/**
	 * Used for two jobs: deciding whether a quick link's menu is enabled for a row, and opening
	 * the screens for several of the navigateToScreen cases.
	 */
	private MenuConfigs_Navigations menuConfigsNavigations;
	/**
	 * Captions shown in the more-options dialog. Rebuilt on each createNshowDialog call, and read
	 * by index in that dialog's item click listener.
	 */
	String[] values = null;
	/**
	 * The more-options dialog most recently built. It is replaced each time the dialog opens and
	 * dismissed by an item tap or by the close button.
	 */
	Dialog devcNamedialog;
	private AccountListDialog dialog_frag;
	/**
	 * Indexed by adapter position. Each entry holds the captions of the quick links that did not
	 * get a button in that row, and it is replaced whenever the row is bound.
	 */
	ArrayList<ArrayList<String>> moreOptList;
	private Context mContext;
	/**
	 * Selects the ReportOutage branch in navigateToScreen; the constructor sets it to false.
	 */
	boolean navToUsage = false;
	/**
	 * A shared Intent to MainActivity. It is recreated in each onCreateViewHolder and replaced in
	 * ViewAccountInfo, and setIntentData writes extras into whichever instance it holds at that
	 * moment.
	 */
	Intent intent =null;
	private AppSettingsPOJO appSettings;
	/**
	 * Filled from InvoiceListData when the GetInvoices request completes, just before
	 * ViewAccountInfo runs.
	 */
	private InvoiceListData invoiceListData;
	private AccountDtls accountDtls;
	private UtilMethods utilMethods;

	// CallBack
	EventListener eventListener;

	// View lookup cache
	public static class SimpleViewHolder extends RecyclerView.ViewHolder {
		SwipeLayout swipeLayout;
		TextView account;
		TextView name;
		TextView status;
		TextView address;
		TextView addressval;
		TextView dueDate;
		TextView dueDateval;
		TextView bal;
		TextView outage;
		LinearLayout ppm_fields;
		TextView ppm_label;
		TextView ppm_amt_paid;
		ImageButton[] quickLinkList;
		TextView moreOptLink;

		public SimpleViewHolder(View itemView) {
			super(itemView);
			swipeLayout = (SwipeLayout) itemView.findViewById(R.id.swipe);
			account = (TextView) itemView.findViewById(R.id.acctext);
			name = (TextView) itemView.findViewById(R.id.nametext);
			status = (TextView) itemView.findViewById(R.id.statustext);
			addressval = (TextView) itemView.findViewById(R.id.serviceval);
			dueDate = (TextView) itemView.findViewById(R.id.duedate);
			dueDateval = (TextView) itemView.findViewById(R.id.duedateval);
			bal = (TextView) itemView.findViewById(R.id.balancetext);
			outage = (TextView) itemView.findViewById(R.id.outagetext);
			ppm_fields = (LinearLayout) itemView.findViewById(R.id.ppm_fields);
			ppm_label = (TextView) itemView.findViewById(R.id.ppm_label);
			ppm_amt_paid = (TextView) itemView.findViewById(R.id.ppm_amt_paid);
			// The array has QUICK_LINK_COUNT slots, but the lines below write indices 0 to 5, so
			// that count must be at least six or construction throws.
			quickLinkList = new ImageButton[Data.Account.QUICK_LINK_COUNT];
			quickLinkList[0] = (ImageButton) itemView.findViewById(R.id.quickLink1);
			quickLinkList[1] = (ImageButton) itemView.findViewById(R.id.quickLink2);
			quickLinkList[2] = (ImageButton) itemView.findViewById(R.id.quickLink3);
			quickLinkList[3] = (ImageButton) itemView.findViewById(R.id.quickLink4);
			quickLinkList[4] = (ImageButton) itemView.findViewById(R.id.quickLink5);
			quickLinkList[5] = (ImageButton) itemView.findViewById(R.id.quickLink6);
			moreOptLink = (TextView) itemView.findViewById(R.id.moreOptLink);
		}
	}
	/**
	 * Overwritten on every bind, so it holds the DM status of the row bound most recently, not of
	 * any particular row.
	 */
	double dm_status;

	/**
	 * Keeps accountDtls as the single source for the item count and for every row's data. The app
	 * settings object is fetched once here, and quick links and usage messages are read from it
	 * later.
	 */
	public SwipeRecyclerViewAdapter(Context mContext, AccountDtls accountDtls, EventListener eventListener) {
		this.mContext = mContext;
		this.accountDtls = accountDtls;
		navToUsage = false;
		appSettings = AppSettingsPOJO.getAppSetings();
		moreOptList = new ArrayList<>();
		utilMethods = new UtilMethods(mContext);
		menuConfigsNavigations = new MenuConfigs_Navigations(mContext);
		this.eventListener = eventListener;
	}
	
	@Override	
	public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = null;
		try {
			v = LayoutInflater.from(parent.getContext()).inflate(R.layout.acc_list_item_new_ui, parent, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Resets the shared intent to a fresh MainActivity intent each time a new row view is
		// created.
		intent = new Intent(mContext,MainActivity.class);

		return new SimpleViewHolder(v);
	}

	@Override
	public void onBindViewHolder(final SimpleViewHolder viewHolder, final int position) {

		viewHolder.account.setText(accountDtls.getMemberList().get(position).getMemberSep());
		viewHolder.name.setText(accountDtls.getMemberList().get(position).getName());
		if(accountDtls.getMemberList().get(position).getAccStatus().equalsIgnoreCase("Active"))
			viewHolder.status.setTextColor(Color.parseColor("#3d8505"));
		else if(accountDtls.getMemberList().get(position).getAccStatus().equalsIgnoreCase("New Applicant"))
			viewHolder.status.setTextColor(Color.parseColor("#FF0000FF"));
		else
			viewHolder.status.setTextColor(Color.parseColor("#858383"));
		viewHolder.status.setText(accountDtls.getMemberList().get(position).getAccStatus());
		// Runs after the parsed-colour choice above, so the resource colour chosen here is the one
		// the row keeps. The status is trimmed first, so " Active " matches. API 23 and above use
		// ContextCompat; older versions use Resources.getColor.
		if(accountDtls.getMemberList().get(position).getAccStatus().trim().equalsIgnoreCase("Active")){
			if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
				viewHolder.status.setTextColor(ContextCompat.getColor(mContext, R.color.darkGreen));
			} else {
				viewHolder.status.setTextColor(mContext.getResources().getColor(R.color.darkGreen));
			}
		} else if(accountDtls.getMemberList().get(position).getAccStatus().trim().equalsIgnoreCase("New Applicant")) {
			if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
				viewHolder.status.setTextColor(ContextCompat.getColor(mContext, R.color.blue));
			} else {
				viewHolder.status.setTextColor(mContext.getResources().getColor(R.color.blue));
			}
		} else {
			if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
				viewHolder.status.setTextColor(ContextCompat.getColor(mContext, R.color.colorGreyPaymentHistory));
			} else {
				viewHolder.status.setTextColor(mContext.getResources().getColor(R.color.colorGreyPaymentHistory));
			}			
		}
		// if address is empty or null hide the view.
		if((accountDtls.getMemberList().get(position).getServiceAddr()!=null)&&
				accountDtls.getMemberList().get(position).getServiceAddr().length()>0)
		{
			viewHolder.addressval.setVisibility(View.VISIBLE);
		}
		else
		{
			viewHolder.addressval.setVisibility(View.GONE);
		}
		// The text is set whether or not the view is visible, so a hidden recycled row never keeps
		// another account's address.
		viewHolder.addressval.setText(accountDtls.getMemberList().get(position).getServiceAddr());
		viewHolder.dueDateval.setText(accountDtls.getMemberList().get(position).getDueDate());
		// Hides both the label and the value when the due date is empty or contains "--".
		// getDueDate must not return null here, because equals is called on it outside any try
		// block.
		if ((accountDtls.getMemberList().get(position).getDueDate().equals("")) ||
				(accountDtls.getMemberList().get(position).getDueDate().contains("--"))) {
			viewHolder.dueDate.setVisibility(View.GONE);
			viewHolder.dueDateval.setVisibility(View.GONE);
		}
		else {
			viewHolder.dueDate.setVisibility(View.VISIBLE);
			viewHolder.dueDateval.setVisibility(View.VISIBLE);
		}

		dm_status = accountDtls.getMemberList().get(position).getDmStatus();
		// A NullPointerException anywhere in the balance or outage step is caught and ignored. In
		// that case the outage view keeps the visibility it already had.
		try {
		viewHolder.bal.setText("$ " + (accountDtls.getMemberList().get(position).getBalance()));
		if(accountDtls.getMemberList().get(position).getOutage() == true){
			viewHolder.outage.setVisibility(View.VISIBLE);
			viewHolder.outage.setText("Outage has been reported.");
		}
		else{
			viewHolder.outage.setVisibility(View.GONE);
		}
		} catch (NullPointerException nul) {
			}
		try {
		// Shows the PPM fields only when both label and amount are non-null and the trimmed status
		// contains "PPM", compared case-sensitively. For example, "ACTIVE PPM" shows them and
		// "Active ppm" does not. Any exception hides them.
		if(accountDtls.getMemberList().get(position).getPPMPaymentLabel()!=null &&
				accountDtls.getMemberList().get(position).getPPMAmtPaid()!=null &&
				accountDtls.getMemberList().get(position).getAccStatus().trim().contains("PPM"))
		{
			viewHolder.ppm_fields.setVisibility(View.VISIBLE);
			viewHolder.ppm_label.setText(accountDtls.getMemberList().get(position).getPPMPaymentLabel());
			viewHolder.ppm_amt_paid.setText("$" + accountDtls.getMemberList().get(position).getPPMAmtPaid());

		}
		else
		{
			viewHolder.ppm_fields.setVisibility(View.GONE);
		}
		} catch (Exception e) {
			viewHolder.ppm_fields.setVisibility(View.GONE);
			e.printStackTrace();
		}

		// Rebuilt on each bind because whether a menu is enabled depends on the row's position.
		ArrayList<QuickLinkItem> quickLinkList = prepareQuickLinkList(position);
		// drag source
		viewHolder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
		viewHolder.swipeLayout.addDrag(SwipeLayout.DragEdge.Left, viewHolder.swipeLayout.findViewById(R.id.leftSwipeLay));
		viewHolder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, viewHolder.swipeLayout.findViewById(R.id.rightSwipeLay));
		// The listener captures the position given at bind time and passes it to the callback
		// unchanged.
		viewHolder.swipeLayout.getSurfaceView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				eventListener.onEvent(position);
			}
		});
		// With no enabled links, the "more" link and all button slots are hidden.
		if(quickLinkList.size() == 0){
			viewHolder.moreOptLink.setVisibility(View.GONE);
			for (int i = 0; i < Data.Account.QUICK_LINK_COUNT;++i) {
				viewHolder.quickLinkList[i].setVisibility(View.GONE);
			}
		} else {
			// replacerIndex is how many links get buttons; addToAlist says whether the rest go to
			// the "more" list. On a phone: 5 links give 2 buttons, with links 2–4 listed; exactly
			// 3 give 3 buttons and no list; 2 give 2 buttons. On xlarge: 4 links give 4 buttons,
			// and 8 links give QUICK_LINK_COUNT buttons.
			int replacerIndex = 3;
			boolean addToAlist = true;
			if(Data.Account.str_check_device.equals("xlarge")) {
				replacerIndex = Data.Account.QUICK_LINK_COUNT;
				if(quickLinkList.size() < 6) replacerIndex = quickLinkList.size();
			} else if (quickLinkList.size() == 3) {
				replacerIndex = 3;
				addToAlist = false;
			} else if (quickLinkList.size() >= 3) {
				replacerIndex = 2;
			} else {
				replacerIndex = quickLinkList.size();
				addToAlist = false;
			}

			ArrayList<String> labelList = new ArrayList<String>();

			// Walks every button slot, not just the enabled links, so unused slots from a recycled
			// row are hidden. Because the loop stops at QUICK_LINK_COUNT, only links below that
			// index can reach the "more" list.
			for(int i = 0;i < Data.Account.QUICK_LINK_COUNT;++i) {
				ImageButton imgBtn;
				QuickLinkItem quickLinkItem;
				if (i < replacerIndex) {
					quickLinkItem = quickLinkList.get(i);
					imgBtn = viewHolder.quickLinkList[i];
					imgBtn.setVisibility(View.VISIBLE);
					// The row position is stored as a string tag, which the shared listener parses
					// back. The content description holds the display name, which that listener
					// passes to navigateToScreen.
					imgBtn.setTag(position+"");
					imgBtn.setImageResource(quickLinkItem.getMenuItemImgResId());
					imgBtn.setContentDescription(MenuUtils.getQuickLinkDisplayName(quickLinkItem.getMenuItemName()));
					imgBtn.setOnClickListener(quickLinkListener);
				} else {
					viewHolder.quickLinkList[i].setVisibility(View.GONE);
					if(addToAlist && (i < quickLinkList.size())) {
						labelList.add(getQuickCaption(quickLinkList.get(i).getMenuItemName()));
					}
				}
			}

			// Pads with empty lists so that set(position) cannot go out of bounds when rows bind
			// out of order. For example, binding position 4 first creates entries 0 to 4.
			while (moreOptList.size() <= position) {
				moreOptList.add(new ArrayList<String>());
			}
			moreOptList.set(position, labelList);

			// On xlarge, the visibility of the "more" link is left untouched here; only phones
			// show or hide it.
			if(!Data.Account.str_check_device.equals("xlarge")) {
				if (addToAlist) {
					viewHolder.moreOptLink.setVisibility(View.VISIBLE);
					viewHolder.moreOptLink.setTag(position + "");
					viewHolder.moreOptLink.setOnClickListener(moreOptLinkListener);
				} else {
					viewHolder.moreOptLink.setVisibility(View.GONE);
				}
			}
		}
		// Lets the swipe library restore the open or closed state that it tracks for this position
		// on the reused view.
		mItemManger.bindView(viewHolder.itemView, position);
	}

	/**
	 * Looks up the caption for a menu name in the shared submenu map. A missing key returns null,
	 * and that null is added to the caption list as it is.
	 */
	private String getQuickCaption(String menuName) {
		Menus menusData = Menus.getMenusData();
		return menusData
				.getSubMenuMap()
				.get(menuName);
	}

	/**
	 * Copies the show-all checkbox state of the current list screen into Data.Account.showAllChk,
	 * or false if the checkbox is absent or not visible. Which screen's checkbox is read depends
	 * on xlargeScreen.
	 */
	private void readShowAllStatus() {
		if(Data.Account.xlargeScreen){
			if(AccList_xlarge.showAllChk !=null && AccList_xlarge.showAllChk.getVisibility()== View.VISIBLE){
				Data.Account.showAllChk =  AccList_xlarge.showAllChk.isChecked();
			}
			else{
				Data.Account.showAllChk = false;
			}
		}
		else
		{
			if(AccList.showAllChk !=null && AccList.showAllChk.getVisibility()== View.VISIBLE){
				Data.Account.showAllChk = AccList.showAllChk.isChecked();
			}
			else{
				Data.Account.showAllChk = false;
			}
		}
	}

	@Override
	public int getItemCount() {
		// Every bind indexes this same list, so changes to it need a matching notify call on the
		// adapter.
		return accountDtls.getMemberList().size();
	}
	
	@Override
	public int getSwipeLayoutResourceId(int position) {
		// Every row uses the same SwipeLayout id, regardless of position.
		return R.id.swipe;
	}

	/**
	 * Builds a title-less dialog with a transparent background and the keyboard kept hidden. It
	 * lists the captions stored for the position, so that position must already have been bound,
	 * or moreOptList.get fails.
	 */
	void createNshowDialog(final int position) {
		devcNamedialog = new Dialog(mContext);	
		devcNamedialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		devcNamedialog.setContentView(R.layout.morelist);
		devcNamedialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		devcNamedialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

		ListView list = (ListView)devcNamedialog.findViewById(R.id.list);	
		Button close = (Button)devcNamedialog.findViewById(R.id.btnClose);	;

		ArrayList<String> currentQuickCaptionList = moreOptList.get(position);
		// Copies the captions into the field array because both the ArrayAdapter and the item
		// click listener read it.
		values = new String[currentQuickCaptionList.size()];

		for(int i = 0;i < currentQuickCaptionList.size();++i) {
			values[i] = currentQuickCaptionList.get(i);
		}

		// The item click handler reads MainActivity.pos, so it is set here before the dialog can
		// be tapped.
		MainActivity.pos = position;
		Data.Account.position = position;
		CountTimer.pos = position;

		ArrayAdapter<String> mArrayAdapter = new ArrayAdapter<String>(mContext, R.layout.moretext, R.id.moreText, values);
		list.setAdapter(mArrayAdapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
				// A "Close" caption does not navigate. Any other caption is turned into its
				// display name and routed.
				if (!values[position].equals("Close")) {
					Data.Account.membersep =  accountDtls.getMemberList().get(MainActivity.pos).getMemberSep();
					navigateToScreen(MenuUtils.getQuickLinkDisplayName(values[position]), MainActivity.pos);
				}
				devcNamedialog.dismiss();
			}
		});

		
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				devcNamedialog.dismiss();
			}
		});

		devcNamedialog.show();
	}

	/**
	 * When a quick link button is clicked, navigate to the screen it stands for.
	 */	
	private View.OnClickListener quickLinkListener = new View.OnClickListener() {
		// One listener is shared by every button. It recovers the row from the tag and syncs all
		// static position holders and the accountDtls position. It marks the jump as a quick-link
		// click made outside the account list, then routes using the content description.
		public void onClick(View v) {
			int position = Integer.parseInt(v.getTag().toString());
			MainActivity.pos = position;
			CountTimer.pos = position;
			Data.Account.position = position;
			accountDtls.setPosition(position);
			ImageButton imgBtn = (ImageButton)v;
			Data.Account.inAccList = false;
			Data.Account.QL_CLICK = true;
			navigateToScreen(imgBtn.getContentDescription().toString(), position);
		}
	};

	/**
	 * Unlike quickLinkListener, this only syncs the static positions and opens the dialog. The
	 * accountDtls position and QL_CLICK are left unchanged.
	 */
	private View.OnClickListener moreOptLinkListener = new View.OnClickListener() {
		public void onClick(View v) {
			int position = Integer.parseInt(v.getTag().toString());
			MainActivity.pos = position;
			CountTimer.pos = position;
			Data.Account.position = position;
			createNshowDialog(position);
		}
	};

	/**
	 * Takes the row from MainActivity.pos, so callers must set that first. It copies the row into
	 * every static holder, adds mbrsep and position extras, and starts the activity.
	 */
	private void launchQuickLinkActivity(Intent intent) {
			int position = MainActivity.pos;
			Data.Account.position = position;
			CountTimer.pos = position;
			accountDtls.setPosition(position);
			MainActivity.pos = position;
			MainActivity.mbrsep = accountDtls.getMemberList().get(position).getMemberSep();
			Data.Account.membersep = accountDtls.getMemberList().get(position).getMemberSep();
			intent.putExtra("mbrsep", accountDtls.getMemberList().get(position).getMemberSep());
			intent.putExtra("position", position);
			mContext.startActivity(intent);
	}

	/**
	 * Builds one flag per member, with only pos set to true. For example, 3 members and pos 1 give
	 * {false, true, false}; a pos outside the list leaves every flag false.
	 */
	void setBoolArray(int pos) {
		Data.Account.arrayBoolean = new boolean[accountDtls.getMemberList().size()];
		for(int i=0; i< accountDtls.getMemberList().size();i++) {
			if(i==pos)  Data.Account.arrayBoolean[i]=true;
			else Data.Account.arrayBoolean[i] = false;
		}
	}

	/**
	 * Because && binds tighter than ||, the second test passes when the meter is non-blank and not
	 * "empty", or when the AMR ID lacks the zero run. Navigation happens only when the AMR ID
	 * lacks that run. For example, an Active account with meter "123" whose AMR ID contains it
	 * gets the settings message, or the default one. getAMRID must not be null.
	 */
	void navUsage(int pos) {
		AlertBoxes alert = new AlertBoxes();
		if((accountDtls.getMemberList().get(pos).getAccStatus().toLowerCase(Locale.US)).contains("new applicant") &&
				(accountDtls.getMemberList().get(pos).getAMRID().contains("0000000000000000000000"))){
			alert.alertUtil(mContext,"Meter Usage graph is not allowed on New Applicant accounts.");
		} else if((accountDtls.getMemberList().get(pos).getMeter()!= null )&&
				!(accountDtls.getMemberList().get(pos).getMeter().trim().equals("")) &&
				!(accountDtls.getMemberList().get(pos).getMeter().toLowerCase(Locale.US)).equals(("empty")) ||
				!(accountDtls.getMemberList().get(pos).getAMRID().contains("0000000000000000000000"))) {
			if (accountDtls.getMemberList().get(pos).getAMRID().contains("0000000000000000000000")) {
				if (appSettings.getUsageAMIVerfEditMsg() != null) {
					alert.alertUtil(mContext, appSettings.getUsageAMIVerfEditMsg());
				} else {
					alert.alertUtil(mContext, "There is no AMI meter associated with this account.");
				}
			} else{
				Data.Account.position = pos;
				accountDtls.setPosition(pos);
				MainActivity.pos = pos;
				MainActivity.mbrsep = accountDtls.getMemberList().get(pos).getMemberSep();
				Data.Account.membersep = accountDtls.getMemberList().get(pos).getMemberSep();
				Intent intent = null;
				// Large screens open the usage graph activity directly; other screens open
				// MainActivity with the same extras.
				if(Data.Account.xlargeScreen) {
					intent = new Intent(mContext, UsageGraphs_xlarge.class);
				} else {
					intent = new Intent(mContext, MainActivity.class);
				}
				intent.putExtra("mbrsep", accountDtls.getMemberList().get(pos).getMemberSep());
				intent.putExtra("position", pos);
				mContext.startActivity(intent);
			}
		} else{
			alert.alertUtil(mContext,"Meter number doesn't exists.");
		}
	}


	/**
	 * Only writes extras into the shared intent field and updates the static member fields; it
	 * does not start anything.
	 */
	private void setIntentData(int position) {
		MainActivity.pos = position;
		MainActivity.mbrsep = accountDtls.getMemberList().get(position).getMemberSep();
		Data.Account.membersep = accountDtls.getMemberList().get(position).getMemberSep();
		intent.putExtra("mbrsep", accountDtls.getMemberList().get(position).getMemberSep());
		intent.putExtra("position", position);
	}

	/**
	 * Clears these MainActivity screen flags. Each navigateToScreen case calls this before setting
	 * its own flag, so flags from an earlier selection do not stay set.
	 */
	private void setAlltoFalse(){
		MainActivity.bills=false;
		MainActivity.outage=false;
		MainActivity.usage=false;
		MainActivity.payment=false;
		MainActivity.autoPay=false;
		MainActivity.oneTimePay=false;
		MainActivity.eNotificationsFlag = false;
		MainActivity.levelizedBillFlag = false;
		MainActivity.arrangementsFlag = false;
		MainActivity.payArrangements=false;
		MainActivity.payProfileFlag = false;
		MainActivity.alertsFlag = false;
		MainActivity.accProfileFlag = false;
		MainActivity.accLedgerFlag = false;
		MainActivity.estmtBillFlag = false;
		MainActivity.meterReadFlag = false;
		MainActivity.payHistFlag = false;
		MainActivity.createChangeUserId = false;
		MainActivity.memberCommunicationsFlag = false;
	}

	/**
	 * Keeps the configured links in their configured order, dropping any whose menu is disabled
	 * for this row, and pairs each one with its icon. A null settings list yields an empty result,
	 * which hides every button.
	 */
	private ArrayList<QuickLinkItem> prepareQuickLinkList(int membersepPos) {
		ArrayList<String> quickLinksList = appSettings.getQuickLinksList();
		ArrayList<QuickLinkItem> finalQuickLinksList = new ArrayList<QuickLinkItem>();

		QuickLinkItem quickLinkItem;

		if(quickLinksList != null) {
			for(int i = 0;i < quickLinksList.size();++i) {
				String menuItem = getDisplayName(quickLinksList.get(i));
				if(menuConfigsNavigations.isMenuEnable(MenuUtils.getQuickLinkDisplayName(menuItem), membersepPos)) {
					quickLinkItem = new QuickLinkItem();
					quickLinkItem.setMenuItemName(menuItem);
					quickLinkItem.setMenuItemImgResId(getMenuItemImgResId(MenuActionType.getMenuActionType(MenuUtils.getQuickLinkDisplayName(menuItem))));
					finalQuickLinksList.add(quickLinkItem);
				}
			}
		}

		return finalQuickLinksList;
	}

	/**
	 * Maps an action to its quick-link icon. PaymentProfile reuses the make-payment icon.
	 * Unmatched actions return -1, which the bind step passes straight to setImageResource.
	 */
	private int getMenuItemImgResId(MenuActionType menuActionType) {
		int resourceId;
		switch (menuActionType) {
			case AccountInfo:
				resourceId = R.drawable.ic_accountinfo_72x72_quick;
				break;
			case AccountProfile:
				resourceId = R.drawable.ic_accountprofile_72x72_quick;
				break;
			case AccountLedger:
				resourceId = R.drawable.ic_accountledger_72x72_quick;
				break;
			case ENotification:
				resourceId = R.drawable.ic_enotification_72x72_quick;
				break;
			case BillHistory:
				resourceId = R.drawable.ic_billhistory_72x72_quick;
				break;
			case MakePayment:
				resourceId = R.drawable.ic_makepayment_72x72_quick;
				break;
			case AutoPay:
				resourceId = R.drawable.ic_autopay_72x72_quick;
				break;
			case OTP:
				resourceId = R.drawable.ic_onetimepayment_72x72_quick;
				break;
			case PayByDraft:
				resourceId = R.drawable.ic_paybydraft_72x72_quick;
				break;
			case PaymentArr:
				resourceId = R.drawable.ic_paymentarrangement_72x72_quick;
				break;
			case PaymentProfile:
				resourceId = R.drawable.ic_makepayment_72x72_quick;
				break;
			case PaymentHist:
				resourceId = R.drawable.ic_paymenthistory_72x72_quick;
				break;
			case ViewArrangements:
				resourceId = R.drawable.ic_viewarrangements_72x72_quick;
				break;
			case UsageGraphs:
				resourceId = R.drawable.ic_usagegraphs_72x72_quick;
				break;
			case ReportOutage:
				resourceId = R.drawable.ic_reportanoutage_72x72_quick;
				break;
			case Alerts:
				resourceId = R.drawable.ic_alerts_72x72_quick;
				break;
			case MeterReading:
				resourceId = R.drawable.ic_meterreading_72x72_quick;
				break;
			case EstimateBill:
				resourceId = R.drawable.ic_estimatebill_72x72_quick;
				break;
			case LevelizedBilling:
				resourceId = R.drawable.ic_levelizedbilling_72x72_quick;
				break;
			case CreateUserId:
				resourceId = R.drawable.ic_createuserid_72x72_quick;
				break;
			case UtilityCommunications:
				resourceId = R.drawable.ic_utilitycommunications_72x72_quick;
				break;
			case ViewPledges:
				resourceId = R.drawable.ic_viewpledges_72x72_quick;
				break;
			case RoundUp:
				resourceId = R.drawable.ic_roundup_72_quick;
				break;
			default:
				resourceId = -1;
				break;
		}
		return resourceId;
	}

	/**
	 * First treats selItem as an action name. If that gives None, it maps selItem through
	 * Menus.getMenuAction and tries again. Each case sets its MainActivity flag and then either
	 * starts a background request or opens a screen.
	 */
	private void navigateToScreen(String selItem, int position) {
		Data.Account.position = position;
		CountTimer.pos = position;
		MenuActionType menuActionType = MenuActionType.getMenuActionType(selItem);
		if (menuActionType == MenuActionType.None) {
			menuActionType = MenuActionType.getMenuActionType(Menus.getMenuAction(selItem));
		}
		switch (menuActionType) {
			case AccountInfo:
				MainActivity.pos = position;
				// Account info first fetches invoices. The screen itself opens from
				// invoiceDataListener once the request completes.
				FetchInvoiceDetails();
				break;
			case AccountProfile:
				setAlltoFalse();
				MainActivity.accProfileFlag=true;
				MainActivity.pos = position;
				menuConfigsNavigations.navigateToScreen(mContext, mContext.getString(R.string.acctProf), position);
				break;
			case AccountLedger:
				setAlltoFalse();
				MainActivity.accLedgerFlag=true;
				accountDtls.setPosition(MainActivity.pos);
				// Requests twelve months of ledger, counting the current one. For example, if now
				// is month 3 of year Y, toMonthYear is "3/Y", and after going back 11 months
				// billMonthYear is "4/(Y-1)". The +1 is needed because Calendar.MONTH counts from
				// zero.
				HashMap<String, Object> params = new HashMap<String, Object>();
				params.put("position", MainActivity.pos);
				params.put("mbrsep", accountDtls.getMemberList().get(MainActivity.pos).getMemberSep());
				Calendar calendar = Calendar.getInstance();
				int toMonth = calendar.get(Calendar.MONTH)+1;
				int toYear = calendar.get(Calendar.YEAR);
				calendar.add(Calendar.MONTH, -11);
				int month = calendar.get(Calendar.MONTH)+1;
				int year = calendar.get(Calendar.YEAR);
				params.put("method", "GetLedgerDetails");
				params.put("withDate", false);
				params.put("billMonthYear",month + "/" + year);
				params.put("toMonthYear",toMonth + "/" + toYear);
				AccLedgerServices accLedgerServices = new AccLedgerServices(mContext, params);
				accLedgerServices.execute();
				break;
			case ENotification:
				setAlltoFalse();
				MainActivity.eNotificationsFlag = true;
				AppSettingsPOJO appSettingsDet = AppSettingsPOJO.getAppSetings();
				String eBillOpt = appSettingsDet.getEBillOptions();
				String[] eBillOptions;
				boolean eBillFlag = false;
				// The options are comma-separated, and a flag is set if any element is exactly
				// "1". Elements are not trimmed, so " 1" does not count.
				if(	(eBillOpt!= null) && (eBillOpt.length() > 0)){
					eBillOptions = appSettingsDet.getEBillOptions().split(",");
					for (int i = 0; i < eBillOptions.length; i++) {
						String option = eBillOptions[i];
						if(option.equals("1")) {
							eBillFlag = true;
						}
					}
				}
				String eDelqOpt = appSettingsDet.getEDelqOptions();
				boolean eDelqFlag = false;
				if(	(eDelqOpt!= null) && (eDelqOpt.length() > 0)){
					String[] eDelqOptions = appSettingsDet.getEDelqOptions().split(",");
					for (int i = 0; i < eDelqOptions.length; i++) {
						String option = eDelqOptions[i];
						if(option.equals("1")) {
							eDelqFlag = true;
						}
					}
				}
				// The SEDCPPM value is parsed as an integer, and 1 blocks e-notifications for the
				// account. A non-numeric value throws NumberFormatException, which is not caught
				// here.
				if(Integer.parseInt(accountDtls.getMemberList().get(MainActivity.pos).getSEDCPPM())==1) {
					AlertBoxes alertBoxes = new AlertBoxes();
					alertBoxes.alertUtil(mContext, "E-Bill/E-Delinquent is not available on this account.");
				} else if(!(eBillFlag) && !(eDelqFlag)) {
					AlertBoxes alertBoxes = new AlertBoxes();
					alertBoxes.alertUtil(mContext,"No options to display. Please check the business rules.");
				} else{
					// The service reads its request name from this static field, so it must be set
					// before the service is constructed.
					ENotificationsServices.serviceName = "GetEbilldetails";
					HashMap<String, Object> params1 = new HashMap<String, Object>();
					params1.put("position", MainActivity.pos);
					params1.put("mbrsep", accountDtls.getMemberList().get(MainActivity.pos).getMemberSep());
					ENotificationsServices eNotificationsServices = new ENotificationsServices(mContext, params1);
					eNotificationsServices.execute();
				}
				break;
			case BillHistory:
				// The same static button field is also set by the payment history, outage, alerts,
				// meter reading and estimate cases before each task starts.
				OnProgrsBakgrndProcess.button = "bills";
				setAlltoFalse();
				MainActivity.bills=true;
				HashMap<String, Object> params2 = new HashMap<String, Object>();
				params2.put("position", MainActivity.pos);
				params2.put("mbrsep", accountDtls.getMemberList().get(MainActivity.pos).getMemberSep());
				Data.Account.accstatus= accountDtls.getMemberList().get(MainActivity.pos).getAccStatus();
				new OnProgrsBakgrndProcess(mContext, params2).execute();
				break;
			case MakePayment:
				setAlltoFalse();
				MainActivity.payment=true;
				MainActivity.pos = position;
				AppSettingsPOJO.getAppSetings().setFromPaymentProfile(false);
				menuConfigsNavigations.navigateToScreen(mContext, mContext.getString(R.string.make_payment), position);
				break;
			case AutoPay:
				setAlltoFalse();
				MainActivity.autoPay = true;
				// AutoPay and one-time payment start the same maintenance task with the same
				// parameters. They differ only in the MainActivity flag they set.
				HashMap<String, Object> autoPayParams = new HashMap<String, Object>();
				autoPayParams.put("position", MainActivity.pos);
				autoPayParams.put("mbrsep", accountDtls.getMemberList().get(MainActivity.pos).getMemberSep());
				new BPPMaintainance(mContext, autoPayParams).execute();
				break;
			case OTP:
				setAlltoFalse();
				MainActivity.oneTimePay = true;
				HashMap<String, Object> oneTimeParams = new HashMap<String, Object>();
				oneTimeParams.put("position", MainActivity.pos);
				oneTimeParams.put("mbrsep", accountDtls.getMemberList().get(MainActivity.pos).getMemberSep());
				new BPPMaintainance(mContext, oneTimeParams).execute();
				break;
			case PayByDraft:
				setAlltoFalse();
				MainActivity.paybydraft = true;
				MainActivity.pos = position;
				menuConfigsNavigations.navigateToScreen(mContext, mContext.getString(R.string.pay_by_draft), position);
				break;
			case PaymentArr:
				setAlltoFalse();
				MainActivity.payArrangements = true;
				HashMap<String, Object> params4 = new HashMap<String, Object>();
				params4.put("position", MainActivity.pos);
				params4.put("mbrsep", accountDtls.getMemberList().get(MainActivity.pos).getMemberSep());
				PaymentArrangementService requestService = new PaymentArrangementService(mContext, params4, "GetPaymentArrangementContext");
				requestService.execute();
				break;
			case PaymentProfile:
				setAlltoFalse();
				MainActivity.payProfileFlag = true;
				// Large screens start the payment profile activity directly without syncing the
				// static fields. Other screens go through launchQuickLinkActivity, which does sync
				// them.
				if(Data.Account.xlargeScreen){
					Intent intent = new Intent(mContext, PaymentProfile_xlarge.class);
					intent.putExtra("mbrsep", accountDtls.getMemberList().get(MainActivity.pos).getMemberSep());
					intent.putExtra("position", MainActivity.pos);
					mContext.startActivity(intent);
				} else {
					Intent intent = new Intent(mContext,MainActivity.class);
					launchQuickLinkActivity(intent);
				}
				break;
			case PaymentHist:
				setAlltoFalse();
				MainActivity.payHistFlag = true;
				OnProgrsBakgrndProcess.button = "payhistory";
				HashMap<String, Object> params5 = new HashMap<String, Object>();
				params5.put("position", MainActivity.pos);
				params5.put("mbrsep", accountDtls.getMemberList().get(MainActivity.pos).getMemberSep());
				new OnProgrsBakgrndProcess(mContext, params5).execute();
				break;
			case ViewArrangements:
				setAlltoFalse();
				MainActivity.arrangementsFlag = true;
				HashMap<String, Object> params6 = new HashMap<String, Object>();
				params6.put("position", MainActivity.pos);
				params6.put("mbrsep", accountDtls.getMemberList().get(MainActivity.pos).getMemberSep());
				ArrangementsServices requestService1 = new ArrangementsServices(mContext, params6);
				requestService1.execute();
				break;
			case UsageGraphs:
				setAlltoFalse();
				MainActivity.usage=true;
				HashMap<String, Object> params7 = new HashMap<String, Object>();
				params7.put("position", MainActivity.pos);
				params7.put("mbrsep", accountDtls.getMemberList().get(MainActivity.pos).getMemberSep());
				// The usage checks and the launch use the position argument rather than
				// MainActivity.pos.
				navUsage(position);
				break;
			case ReportOutage:
				MainActivity.pos = position;
				if(navToUsage) {
					setAlltoFalse();
					MainActivity.usage = true;
					setIntentData(position);
					navUsage(position);
				} else {
					// The outage path runs the background task with a zero argument on large
					// screens and opens MainActivity on other screens.
					setAlltoFalse();
					MainActivity.outage = true;
					if (Data.Account.xlargeScreen) {
						OnProgrsBakgrndProcess.button = "outage";
						HashMap<String, Object> params9 = new HashMap<String, Object>();
						params9.put("position", MainActivity.pos);
						params9.put("mbrsep", accountDtls.getMemberList().get(MainActivity.pos).getMemberSep());
						new OnProgrsBakgrndProcess(mContext, params9).execute((long) 0);
					} else {
						Intent intent1 = new Intent(mContext, MainActivity.class);
						launchQuickLinkActivity(intent1);
					}
				}
				break;
			case Alerts:
				setAlltoFalse();
				MainActivity.alertsFlag = true;
				if (Data.Account.xlargeScreen) {
					OnProgrsBakgrndProcess.button = "alerts";
					HashMap<String, Object> alertParams = new HashMap<String, Object>();
					alertParams.put("position", MainActivity.pos);
					alertParams.put("mbrsep", accountDtls.getMemberList().get(MainActivity.pos).getMemberSep());
					new OnProgrsBakgrndProcess(mContext, alertParams).execute((long) 0);
				} else {
					Intent intent2 = new Intent(mContext, MainActivity.class);
					launchQuickLinkActivity(intent2);
				}
				break;
			case MeterReading:
				setAlltoFalse();
				MainActivity.meterReadFlag = true;
				OnProgrsBakgrndProcess.button = "mtrread";
				HashMap<String, Object> params10 = new HashMap<String, Object>();
				params10.put("position", MainActivity.pos);
				params10.put("mbrsep", accountDtls.getMemberList().get(MainActivity.pos).getMemberSep());
				new OnProgrsBakgrndProcess(mContext, params10).execute();
				break;
			case EstimateBill:
				setAlltoFalse();
				MainActivity.estmtBillFlag = true;
				OnProgrsBakgrndProcess.button = "estimatebill";
				HashMap<String, Object> params11 = new HashMap<String, Object>();
				params11.put("position", MainActivity.pos);
				params11.put("mbrsep", accountDtls.getMemberList().get(MainActivity.pos).getMemberSep());
				new OnProgrsBakgrndProcess(mContext, params11).execute();
				break;
			case LevelizedBilling:
				setAlltoFalse();
				MainActivity.levelizedBillFlag = true;
				HashMap<String, Object> params12 = new HashMap<String, Object>();
				params12.put("position", MainActivity.pos);
				params12.put("mbrsep", accountDtls.getMemberList().get(MainActivity.pos).getMemberSep());
				LevelizedBillingServices.serviceName = "GetLevelizedBillingDetails";
				new LevelizedBillingServices(mContext,params12).execute();
				break;
			case CreateUserId:
				setAlltoFalse();
				MainActivity.createChangeUserId = true;
				// Only starts the maintenance request; the next screen opens in
				// bppMaintenanceListener once it completes.
				BPPMaintenanceService bppMaintenanceService = new BPPMaintenanceService(mContext, "Please Wait...", bppMaintenanceListener);
				bppMaintenanceService.execute();
				break;
			case UtilityCommunications:
				// Any exception in this case is printed and swallowed, so no screen opens.
				try{
					setAlltoFalse();
					MainActivity.memberCommunicationsFlag = true;
					MainActivity.pos=position;
					Data.Account.position=position;
					Data.Account.membersep = accountDtls.getMemberList().get(MainActivity.pos).getMemberSep();
					menuConfigsNavigations.navigateToScreen(mContext, mContext.getString(R.string.membercommunications_screen_title), position);
				}
				catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case RoundUp:
				// Round-up does not clear the other flags and takes its row from MainActivity.pos.
				menuConfigsNavigations.navigateToScreen(mContext, mContext.getString(R.string.menuRoundup), MainActivity.pos);
				break;
			case None:
			default:
				// Names that match no action do not navigate; the only effect is refreshing the
				// show-all flag.
				readShowAllStatus();
				break;
		}
	}

	/**
	 * On large screens, shows a non-cancelable user-ID dialog fragment with the row's mbrsep and
	 * position, which requires mContext to be a FragmentActivity. On other screens, launches
	 * MainActivity and adds the FromMain extra when the flow did not start from the account list.
	 */
	private BPPMaintenanceService.BPPMaintenanceListener bppMaintenanceListener = new BPPMaintenanceService.BPPMaintenanceListener() {
		@Override
		public void onBppMaintenanceComplete() {
			if(Data.Account.xlargeScreen){
				FragmentActivity activity = (FragmentActivity) mContext;
				FragmentManager fm = activity.getSupportFragmentManager();
				UserIdFragment userIdFragment  = UserIdFragment.newInstance();
				Bundle b = new Bundle();
				b.putString("mbrsep",accountDtls.getMemberList().get(MainActivity.pos).getMemberSep());
				b.putInt("position", MainActivity.pos);
				userIdFragment.setArguments(b);
				userIdFragment.setCancelable(false);
				userIdFragment.show(fm,"dialog");
				if(!Data.Account.xlargeScreen && devcNamedialog != null && devcNamedialog.isShowing()){
					devcNamedialog.dismiss();
				}
			} else {
				Intent intent = new Intent(mContext,MainActivity.class);
				if(!Data.Account.fromAcctList) {
					intent.putExtra("FromMain", true);
				}
				launchQuickLinkActivity(intent);
			}
		}

		@Override
		public void parseBPPResponse(String s) {

		}
	};

	/**
	 * Sends the member number with hyphens removed, so "12-34" becomes "1234", and asks for
	 * invoices without details. The result arrives through invoiceDataListener.
	 */
	private void FetchInvoiceDetails() {
		String memberSep = accountDtls.getMemberList().get(MainActivity.pos).getMemberSep();
		Map<String,String> invoiceInfo = new HashMap<String, String>();
		invoiceInfo.put("memberSep", memberSep.replace("-", ""));
		invoiceInfo.put("includeInvDetails", Boolean.toString(false) + "");
		InvoiceListListener invoiceListListener = new InvoiceListListener(mContext, invoiceDataListener);
		(new RequestService(mContext, invoiceListListener, "GetInvoices", invoiceInfo, null, "Please wait...",true)).execute();
	}

	/**
	 * Saves the invoice numbers in list order to shared preferences. ViewAccountInfo runs even
	 * when no invoice data came back.
	 */
	private InvoiceListListener.InvoiceDataCompleteListener invoiceDataListener = new InvoiceListListener.InvoiceDataCompleteListener() {
		@Override
		public void onGetInvoiceComplete() {
			invoiceListData  = InvoiceListData.getInvoiceListData(mContext);
			if(invoiceListData!=null && invoiceListData.getInvoiceList()!=null){
				int invoiceListSize = invoiceListData.getInvoiceList().size();
				ArrayList<String> strList = new ArrayList<String>();
				final AppSharedPreferences appSharedPreferences = AppSharedPreferences.getSharedPreferences(mContext);
				InvoiceItem item;
				for (int i = 0; i < invoiceListSize; i++) {
					item = invoiceListData.getInvoiceList().get(i);
					strList.add(String.valueOf(item.getInvoiceNumber()));
				}
				appSharedPreferences.setInvoiceNumber(strList);
			}
			ViewAccountInfo();
		}
	};

	/**
	 * Keeps the show-all flag only when the box is checked, the balance string is exactly "0.00",
	 * and the trimmed status is neither "ACTIVE" nor "ACTIVE PPM" (case-sensitive). For example,
	 * checked, "0.00" and "Active" keeps it. showAllChkRtn always records the raw checkbox state.
	 * A null checkbox throws into the catch, and no screen opens.
	 */
	void ViewAccountInfo() {
		try{
		setAlltoFalse();
		int position = MainActivity.pos;
		accountDtls.setPosition(position);
		Data.Account.position = position;
		if(Data.Account.xlargeScreen){
          /*
           * If the show all flag is checked, the balance of the selected account is 0.00 and its
           * status is neither ACTIVE nor ACTIVE PPM, keep the show all flag; otherwise clear it.
           * */
			if(	(AccList_xlarge.showAllChk.isChecked() )&&
					(accountDtls.getMemberList().get(position).getBalance().equals("0.00")) &&
					!((accountDtls.getMemberList().get(position).getAccStatus().trim().equals("ACTIVE")) ||
							(accountDtls.getMemberList().get(position).getAccStatus().trim().equals("ACTIVE PPM")))){
				Data.Account.showAllChk = AccList_xlarge.showAllChk.isChecked();
			}
			else{
				Data.Account.showAllChk = false;
			}
			Data.Account.showAllChkRtn = AccList_xlarge.showAllChk.isChecked();
			Data.Account.membersep =  accountDtls.getMemberList().get(MainActivity.pos).getMemberSep();
			accountDtls.setPosition(position);
			Intent intent = new Intent(mContext, AccountInfo_xlarge.class);
			intent.putExtra("mbrsep",accountDtls.getMemberList().get(position).getMemberSep());
			CountTimer.mbrsep =accountDtls.getMemberList().get(position).getMemberSep();
			intent.putExtra("position", position);
			accountDtls.setPosition(position);
			mContext.startActivity(intent);
		}
		else
		{
			if(	(AccList.showAllChk.isChecked() )&&
					(accountDtls.getMemberList().get(position).getBalance().equals("0.00")) &&
					!((accountDtls.getMemberList().get(position).getAccStatus().trim().equals("ACTIVE")) ||
							(accountDtls.getMemberList().get(position).getAccStatus().trim().equals("ACTIVE PPM")))){
				Data.Account.showAllChk = AccList.showAllChk.isChecked();
			}
			else{
				Data.Account.showAllChk = false;
			}

			// The phone path stores its intent in the shared field rather than in a local
			// variable.
			intent = new Intent(mContext,MainActivity.class);
			intent.putExtra("mbrsep",accountDtls.getMemberList().get(MainActivity.pos).getMemberSep());
			MainActivity.mbrsep = accountDtls.getMemberList().get(MainActivity.pos).getMemberSep();
			Data.Account.membersep =  accountDtls.getMemberList().get(MainActivity.pos).getMemberSep();
			Data.Account.showAllChkRtn = AccList.showAllChk.isChecked();
			intent.putExtra("position",position);
			MainActivity.pos = position;			
			mContext.startActivity(intent);
		}


	}catch (Exception e) {
		e.printStackTrace();
	}
	}

	/**
	 * Returns the settings name unchanged, so quick-link names are used exactly as configured.
	 */
	private String getDisplayName(String menuName) {
		return menuName;
	}

	private void setDMVisibleStatus(SimpleViewHolder viewHolder, int visibleStatus) {
	}

	private void setVisibleStatus(SimpleViewHolder viewHolder, int visibleStatus) {
	}


	/**
	 * Pairs a quick-link menu name with its icon id. Built in prepareQuickLinkList and read in
	 * onBindViewHolder.
	 */
	class QuickLinkItem {
		int menuItemImgResId;
		String menuItemName;

		public void setMenuItemName(String menuItemName) {
			this.menuItemName = menuItemName;
		}

		public String getMenuItemName() {
			return menuItemName;
		}

		public void setMenuItemImgResId(int menuItemImgResId) {
			this.menuItemImgResId = menuItemImgResId;
		}

		public int getMenuItemImgResId() {
			return menuItemImgResId;
		}
	}

	/**
	 * Implemented by the screen hosting the list; it is told which row's surface was tapped.
	 */
	public interface EventListener {
		public void onEvent(int position);
	}
}
