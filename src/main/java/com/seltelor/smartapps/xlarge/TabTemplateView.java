/*
 * Builds an expandable navigation menu from the shared Menus singleton and turns child taps into
 * screen launches or background tasks. initView inflates the layout and fills menusList through
 * loadData or loadDataForAccList, depending on Data.Account.inAccList. Both loaders go through
 * addMenu, which groups entries by root caption. The expand listener keeps one group open at a
 * time and records it as the group position held by Menus. Child taps resolve the view tag to a
 * MenuActionType, and onMenuItemClick dispatches on its ordinal. Many branches pass parameters
 * through static fields such as OnProgrsBakgrndProcess.button and CountTimer.intntValues, which
 * must be set before the task is executed.
 */
package com.seltelor.smartapps.xlarge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltelor.smartapps.Data;
import com.seltelor.smartapps.MainActivity;
import com.seltelor.smartapps.R;
import com.seltelor.smartapps.Splash;
import com.seltelor.smartapps.actvtmangngservs.CountTimer;
import com.seltelor.smartapps.adapters.MenuExpandableAdapter;
import com.seltelor.smartapps.pojo.AccountDtls;
import com.seltelor.smartapps.pojo.AppSettingsPOJO;
import com.seltelor.smartapps.pojo.AppSharedPreferences;
import com.seltelor.smartapps.pojo.ChildInfo;
import com.seltelor.smartapps.pojo.GroupInfo;
import com.seltelor.smartapps.pojo.Menus;
import com.seltelor.smartapps.pojo.RootMenu;
import com.seltelor.smartapps.pojo.SubMenu;
import com.seltelor.smartapps.services.AccLedgerServices;
import com.seltelor.smartapps.services.ArrangementsServices;
import com.seltelor.smartapps.services.BPPMaintainance;
import com.seltelor.smartapps.services.BPPMaintenanceService;
import com.seltelor.smartapps.services.ENotificationsServices;
import com.seltelor.smartapps.services.LevelizedBillingServices;
import com.seltelor.smartapps.services.PaymentArrangementService;
import com.seltelor.smartapps.services.ViewPledgesService;
import com.seltelor.smartapps.util.AlertBoxes;
import com.seltelor.smartapps.util.MenuActionType;
import com.seltelor.smartapps.util.MenuConfigs_Navigations;
import com.seltelor.smartapps.util.OnProgrsBakgrndProcess;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class TabTemplateView extends LinearLayout {

	/**
	 * Every constructor stores context before calling initView, because initView needs it to
	 * inflate the layout and to build MenuConfigs_Navigations.
	 */
	public TabTemplateView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	public TabTemplateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	/**
	 * The pos and bundle arguments are not read here; initView takes pos from CountTimer.pos.
	 */
	public TabTemplateView(Context context, int pos, Bundle bundle) {
		super(context);
		this.context = context;
		initView();
	}
	
	ExpandableListView menu;
	MenuExpandableAdapter menuExpandableAdapter;
	/**
	 * Maps each root caption to its GroupInfo so that repeated addMenu calls for the same root
	 * reuse one group.
	 */
	LinkedHashMap<String, GroupInfo> menuItems;
	View view;
	int pos;
	/**
	 * Holds the same groups as menuItems, in insertion order, and is the list handed to
	 * MenuExpandableAdapter; index here equals the group position the list view reports.
	 */
	private ArrayList<GroupInfo> menusList = new ArrayList<GroupInfo>();
	MenuConfigs_Navigations menuConfigsNavigations;
	/**
	 * Written by onMenuItemClick before BPPMaintenanceService starts and read later in
	 * onBppMaintenanceComplete to choose the next screen.
	 */
	boolean changePwd = false;
	Context context;
	private void initView() {
		try {
			pos = pos;
			menuConfigsNavigations = new MenuConfigs_Navigations(context);
			menuItems = new LinkedHashMap<String, GroupInfo>();
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Attaching to this view lets the findViewById below locate the list inside the
			// inflated layout.
			inflater.inflate(R.layout.expand_list, this, true);

			menu = (ExpandableListView) findViewById(R.id.menu2layout);
			// The same value is passed to navigateToScreen in onMenuItemClick, while the loaders
			// read CountTimer.pos directly.
			pos = CountTimer.pos;
			// The menu must be loaded before the adapter is created, because the adapter is built
			// over menusList.
			if(Data.Account.inAccList) {
				loadDataForAccList();
			} else {
				loadData();
			}
			

			menuExpandableAdapter = new MenuExpandableAdapter(context,menusList);

			menu.setAdapter(menuExpandableAdapter);
			menu.setOnChildClickListener(childClickListener);
			menu.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
				@Override
				public void onGroupExpand(int groupPosition) {
					// A sign-out group is left out of the one-open-group tracking; an exception
					// while reading the action type counts as not sign-out.
					boolean isSignOut = false;
					try {
						isSignOut = menusList.get(groupPosition).getActionType()
								.equalsIgnoreCase("SignOut");
					} catch (Exception e) {
					}

					if (!isSignOut) {
						menusList.get(groupPosition).setOpen(false);
						menuExpandableAdapter.notifyDataSetChanged();
						// The previous group position comes from the Menus singleton. For example,
						// with group 2 open and group 4 expanded, group 2 is marked closed and
						// collapsed, group 4 is marked open, and the stored position becomes 4.
						int prevGroupPos = Menus.getMenusData().getGroupPos();
						menusList.get(prevGroupPos).setOpen(false);
						if (prevGroupPos != groupPosition) {
							menu.collapseGroup(prevGroupPos);
						}

						menusList.get(groupPosition).setOpen(true);
						Menus.getMenusData().setGroupPos(groupPosition);
						menuExpandableAdapter.notifyDataSetChanged();
						// When the QL_CLICK flag is set, group 0 is collapsed after this expansion
						// and the flag is cleared, so this happens once per flag set.
						if(Data.Account.QL_CLICK) {
							menu.collapseGroup(0);
							Data.Account.QL_CLICK = false;
						}
					}
				}
			});

			menu.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
				@Override
				public void onGroupCollapse(int groupPosition) {
					menusList.get(groupPosition).setOpen(false);
					menuExpandableAdapter.notifyDataSetChanged();
				}
			});

			menu.setOnGroupClickListener(groupClickListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Walks every root menu in insertion order. Under an active root, each active submenu that
	 * isMenuEnable allows for CountTimer.pos becomes a child. Otherwise the root alone is added
	 * with empty child fields, if the root's own action is enabled. Because addMenu reuses an
	 * existing group, a root whose submenus all fail the check can still appear as a childless
	 * group.
	 */
	private void loadData() {
		menuConfigsNavigations = new MenuConfigs_Navigations(context);
		Menus menus = Menus.getMenusData();
		LinkedHashMap<String, RootMenu> rootMenus = menus.getMenus();
		LinkedHashMap<String, SubMenu> subMenus;
		RootMenu rootMenu;
		SubMenu subMenu;
		Set<Map.Entry<String, RootMenu>> rootMenuEntrySet = rootMenus
				.entrySet();
		Set<Map.Entry<String, SubMenu>> subMenuEntrySet;
		Iterator<Map.Entry<String, RootMenu>> rootMenuIterator = rootMenuEntrySet
				.iterator();
		Iterator<Map.Entry<String, SubMenu>> subMenuIerator;
		Map.Entry<String, RootMenu> rootMenuEntry;
		Map.Entry<String, SubMenu> subMenuEntry;

		while (rootMenuIterator.hasNext()) {
			rootMenuEntry = rootMenuIterator.next();
			rootMenu = rootMenus.get(rootMenuEntry.getKey());
			subMenus = rootMenu.getSubmenus();
			subMenuEntrySet = subMenus.entrySet();
			subMenuIerator = subMenuEntrySet.iterator();

			while (subMenuIerator.hasNext()) {
				subMenuEntry = subMenuIerator.next();
				subMenu = subMenus.get(subMenuEntry.getKey());

				if (rootMenu.isActive()) {
					if (subMenu.isActive() && menuConfigsNavigations.isMenuEnable(subMenu.getActionType(), CountTimer.pos)) {
						addMenu(rootMenu.getCaption(), subMenu.getCaption(),
								subMenu.getActionType(),
								rootMenu.getActionType());
					} else {
						if (menuConfigsNavigations.isMenuEnable(rootMenu.getActionType(), CountTimer.pos)) {
							// The empty action type passed here becomes the group's action type
							// only if this call is the one that creates the group.
							addMenu(rootMenu.getCaption(), "", "",
									rootMenu.getActionType());
						}
					}
				}
			}

			// Sign-out and submenu-less active roots become childless groups whose group action
			// type is the root action. onGroupExpand reads that value to recognise sign-out.
			if (rootMenu.getActionType().equalsIgnoreCase(
					"SignOut")
					&& rootMenu.isActive()) {
				addMenu(rootMenu.getCaption(), "", rootMenu.getActionType(),
						rootMenu.getActionType());
			} else {
				if (rootMenu.isActive()
						&& rootMenu.getSubmenus().size() == 0) {
					addMenu(rootMenu.getCaption(), "",
							rootMenu.getActionType(),
							rootMenu.getActionType());
				}
			}
		}
	}

	/**
	 * Builds a reduced menu from only three roots, looked up by key: MyAccountCategory,
	 * ContactUsCategory and SignOut, in that order. Any key absent from the map is skipped.
	 */
	private void loadDataForAccList() {
		Menus menus = Menus.getMenusData();
		  LinkedHashMap<String, RootMenu> rootMenus = menus.getMenus();
		  LinkedHashMap<String, SubMenu> subMenus;
		  RootMenu rootMenu = null;
		  SubMenu subMenu;

		  rootMenu = rootMenus.get("MyAccountCategory");
		  if (rootMenu != null) {
		   subMenus = rootMenu.getSubmenus();
		   Set<Map.Entry<String, SubMenu>> subMenuEntrySet = subMenus.entrySet();
		   Iterator<Map.Entry<String, SubMenu>> subMenuIerator = subMenuEntrySet.iterator();
		   Map.Entry<String, SubMenu> subMenuEntry;
		   MenuActionType menuActionType = null;
		   while (subMenuIerator.hasNext()) {
		    subMenuEntry = subMenuIerator.next();
		    subMenu = subMenus.get(subMenuEntry.getKey());
		    menuActionType = MenuActionType.getMenuActionType(subMenu
		      .getActionType());
		    // Only these four action types from the account category are considered; every other
		    // submenu there is ignored.
		    if (menuActionType == MenuActionType.AccountList
		      || menuActionType == MenuActionType.ChangePwd
		      || menuActionType == MenuActionType.CreateUserId
		      || menuActionType == MenuActionType.TouchID) {
		     // An account-list entry is added whether or not the submenu is active. The other
		     // three add a child only when active; otherwise they just ensure the group exists.
		     if (menuActionType == MenuActionType.AccountList) {
		      addMenu(rootMenu.getCaption(),
		        subMenu.getCaption(), subMenu.getActionType(),
		        rootMenu.getActionType());
		     } else {
		      if (subMenu.isActive()) {
		       addMenu(rootMenu.getCaption(),
		         subMenu.getCaption(),
		         subMenu.getActionType(),
		         rootMenu.getActionType());
		      } else {
		       addMenu(rootMenu.getCaption(), "", "",
		         rootMenu.getActionType());
		      }
		     }

		    }
		   }
		  }

		  rootMenu = rootMenus.get("ContactUsCategory");
		  if (rootMenu != null) {
		   if (rootMenu.isActive()) {
		    subMenus = rootMenu.getSubmenus();
		    Set<Map.Entry<String, SubMenu>> subMenuEntrySet = subMenus.entrySet();
		    Iterator<Map.Entry<String, SubMenu>> subMenuIerator = subMenuEntrySet.iterator();
		    Map.Entry<String, SubMenu> subMenuEntry;
		    while (subMenuIerator.hasNext()) {
		     subMenuEntry = subMenuIerator.next();
		     subMenu = subMenus.get(subMenuEntry.getKey());
		     // Contact entries need both the root and the submenu to be active.
		     if (subMenu.isActive()) {
		      addMenu(rootMenu.getCaption(), subMenu.getCaption(), subMenu.getActionType(), rootMenu.getActionType());
		     }
		    }
		   }
		  }

		  rootMenu = rootMenus.get("SignOut");
		  if (rootMenu != null) {
		   if (rootMenu.isActive()) {
		    addMenu(rootMenu.getCaption(), "", rootMenu.getActionType(), rootMenu.getActionType());
		   }
		  }
	}
	
	/**
	 * A tap on a group whose heading tag is SignOut resets the stored group position to 0 and
	 * starts Splash. Returning false leaves the default expand and collapse behaviour in place.
	 */
	private ExpandableListView.OnGroupClickListener groupClickListener = new ExpandableListView.OnGroupClickListener() {

		public boolean onGroupClick(ExpandableListView parent, View v,
				int groupPosition, long id) {
			try {
				TextView heading = (TextView) v.findViewById(R.id.heading);
				if (heading.getTag().toString()
						.equalsIgnoreCase("SignOut")) {
					Menus.getMenusData().setGroupPos(0);
					context.startActivity(new Intent(context, Splash.class));
					
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return false;
		}
	};
	
	
	/**
	 * The child view's tag carries the action type string, which is mapped to a MenuActionType.
	 * Returning false keeps the default child-click handling.
	 */
	private ExpandableListView.OnChildClickListener childClickListener = new ExpandableListView.OnChildClickListener() {

		public boolean onChildClick(ExpandableListView parent, View v,
				int groupPosition, int childPosition, long id) {
			try {
				TextView childItem = (TextView) v.findViewById(R.id.childItem);
				onMenuItemClick(MenuActionType.getMenuActionType(childItem.getTag().toString()),
						groupPosition);
				menuExpandableAdapter.notifyDataSetChanged();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return false;
		}
	};
	
	/**
	 * Gets or creates the group for a root caption. Its action type and root action type are set
	 * only when it is created, so later calls with the same caption cannot change them. A child is
	 * appended only when subMenu is non-empty.
	 */
	private void addMenu(String rootMenu, String subMenu, String actionType,
			String rAction) {
		GroupInfo group = menuItems.get(rootMenu);
		if (group == null) {
			group = new GroupInfo();
			group.setName(rootMenu);
			group.setActionType(actionType);
			group.setRootActionType(rAction);
			menuItems.put(rootMenu, group);
			menusList.add(group);
		}
		ArrayList<ChildInfo> secondList = group.getProductList();
		// Sequence numbers start at 1 and follow the current child count. For example, a group
		// holding two children gives the next child sequence "3".
		int size = 1 + secondList.size();
		if (subMenu != null && !TextUtils.isEmpty(subMenu)) {
			ChildInfo child = new ChildInfo();
			child.setSequence(String.valueOf(size));
			child.setName(subMenu);
			child.setActionType(actionType);
			secondList.add(child);
		}
		group.setProductList(secondList);
	}
	
	/**
	 * Branches run the action for the tapped item, then always record the action name in shared
	 * preferences and store the group position, including when no case matches.
	 */
	private void onMenuItemClick(MenuActionType menuActionType, int groupPos) {
		AccountDtls accountDtls;
		Intent intent;
		// actions are matched by their position in MenuActionType
		switch (menuActionType.ordinal()) {
		case 6:
			OnProgrsBakgrndProcess.button = "home";
			new OnProgrsBakgrndProcess(context, CountTimer.intntValues)
					.execute(0l);
			break;

		case 7:
			OnProgrsBakgrndProcess.button = "AccountInfo";
			new OnProgrsBakgrndProcess(context, CountTimer.intntValues)
					.execute(0l);
			break;

		case 8:
			menuConfigsNavigations.navigateToScreen(context,
					context.getString(R.string.acctProf), pos);
			break;

		case 9:
			 // The flag is parsed as an integer for the member at Data.Account.position; a value
			 // of 1 shows an alert instead of starting the service.
			 accountDtls = AccountDtls.getAccountDtls();
				if(Integer.parseInt(accountDtls.getMemberList().get(Data.Account.position).getSEDCPPM()) == 1) 
					new AlertBoxes().alertUtil(context, "E-Bill/E-Delinquent is not available on this account.");
				else {
					// The static service name must be set before the task runs, since the task is
					// given no method name.
					ENotificationsServices.serviceName = "GetEbilldetails";
					new ENotificationsServices(context, CountTimer.intntValues).execute();
				}
			break;

		case 10:
			// The next two cases start the same service and differ only in this flag, which the
			// completion listener reads.
			changePwd = true;
			new BPPMaintenanceService(context, "Loading...", bppMaintenanceListener)
	        .execute();
			break;

		case 11:
			changePwd = false;
			new BPPMaintenanceService(context, "Loading...", bppMaintenanceListener)
	        .execute();
			break;

		case 13:
			menuConfigsNavigations.navigateToScreen(context, context.getString(R.string.make_payment), pos);
			break;

		case 14:
			// The static payment mode is set before BPPMaintainance executes, because that is the
			// only difference between the two cases.
			MainActivity.isOneTimePay = "AutoPay";
			new BPPMaintainance(context, CountTimer.intntValues).execute();
			break;

		case 15:
			MainActivity.isOneTimePay = "OneTimePay";
			new BPPMaintainance(context, CountTimer.intntValues).execute();
			break;

		case 16:
			menuConfigsNavigations.navigateToScreen(context,
					context.getString(R.string.pay_by_draft), pos);
			break;

		case 17:
			// Sets the payment-profile flag in the shared settings, then opens the same screen as
			// the plain make-payment case.
			AppSettingsPOJO.getAppSetings().setFromPaymentProfile(true);
			menuConfigsNavigations.navigateToScreen(context, context.getString(R.string.make_payment), pos);
			break;

		case 18:
			new PaymentArrangementService(context, CountTimer.intntValues,
					"GetPaymentArrangementContext").execute();
			break;

		case 19:
			OnProgrsBakgrndProcess.button = "bills";
			new OnProgrsBakgrndProcess(context, CountTimer.intntValues).execute(0l);
			break;

		case 20:
			OnProgrsBakgrndProcess.button = "payHistory";
			new OnProgrsBakgrndProcess(context, CountTimer.intntValues).execute(0l);
			break;

		case 21:
			
			// Checks run in this order. A status containing "new applicant" (lower-cased with
			// Locale.US) together with an AMRID containing the zero run shows a refusal.
			// Otherwise, since && binds tighter than ||, the branch is taken when the meter is
			// non-null, non-empty and not "empty", or when the AMRID lacks the zero run. Failing
			// both shows the missing-meter alert.
			AlertBoxes alertBoxes = new AlertBoxes();
			accountDtls = AccountDtls.getAccountDtls();
			AppSettingsPOJO appSettingsPOJO = AppSettingsPOJO.getAppSetings();
			if (accountDtls.getMemberList()
					.get(Data.Account.position)
					.getAccStatus()
					.toLowerCase(Locale.US)
					.contains("new applicant")
					&& accountDtls.getMemberList()
							.get(Data.Account.position)
							.getAMRID()
							.contains("0000000000000000000000"))
				alertBoxes
						.alertUtil(
								context,
								"Meter Usage graph is not allowed on New Applicant accounts.");
			else if (accountDtls.getMemberList().get(Data.Account.position).getMeter() != null
					&& !accountDtls.getMemberList()
							.get(Data.Account.position)
							.getMeter().equals("")
					&& !accountDtls.getMemberList()
							.get(Data.Account.position)
							.getMeter()
							.toLowerCase(Locale.US)
							.equals("empty")
					|| !accountDtls.getMemberList().get(Data.Account.position)
							.getAMRID().contains("0000000000000000000000"))
				if (accountDtls.getMemberList()
						.get(Data.Account.position).getAMRID()
						.contains("0000000000000000000000")) {
					// The message from app settings is preferred when present; otherwise a fixed
					// text is shown.
					if (appSettingsPOJO.getUsageAMIVerfEditMsg() != null)
						alertBoxes.alertUtil(context,
								appSettingsPOJO.getUsageAMIVerfEditMsg());
					else
						alertBoxes
								.alertUtil(context,
										"There is no AMI meter associated with this account.");

				} else {
					OnProgrsBakgrndProcess.button = "usage";
					new OnProgrsBakgrndProcess(context,
							CountTimer.intntValues).execute(0l);
				}
			else
				alertBoxes.alertUtil(context,
						"Meter number doesn't exists.");
			break;

		case 22:
			// ledger for the last twelve months
			Calendar calendar = Calendar.getInstance();
			// Calendar months are zero-based, hence the +1. If now is month 3 of year Y, stepping
			// back 11 months gives month 4 of year Y-1, so billMonthYear is "4/(Y-1)" and
			// toMonthYear is "3/Y"; months are not zero-padded.
			int currentYear = calendar.get(Calendar.YEAR);
			int currentMonth = (calendar.get(Calendar.MONTH) + 1);
			calendar.add(Calendar.MONTH, -11);
			int fromCurrentYear = calendar.get(Calendar.YEAR);
			int fromCurrentMonth = (calendar.get(Calendar.MONTH) + 1);

			// The parameters go into the shared CountTimer.intntValues map, which the ledger
			// service receives, so they overwrite any earlier values under the same keys.
			CountTimer.intntValues.put("method", "GetLedgerDetails");
			CountTimer.intntValues.put("withDate", false);
			CountTimer.intntValues.put("billMonthYear", (fromCurrentMonth + "/" + fromCurrentYear));
			CountTimer.intntValues.put("toMonthYear", (currentMonth + "/" + currentYear));
			
			new AccLedgerServices(context, CountTimer.intntValues).execute();
			break;

		case 23:
			new ArrangementsServices(context, CountTimer.intntValues).execute();
			break;

		case 24:
			// The static flag is raised before the pledges service runs.
			MainActivity.viewPledgesFlag = true;
			new ViewPledgesService(context, CountTimer.intntValues).execute();
			break;

		case 25:
			OnProgrsBakgrndProcess.button = "alerts";
			new OnProgrsBakgrndProcess(context, CountTimer.intntValues).execute(0l);
			break;

		case 26:
			OnProgrsBakgrndProcess.button = "outage";
			new OnProgrsBakgrndProcess(context, CountTimer.intntValues).execute(0l);
			break;

		case 27:
			OnProgrsBakgrndProcess.button = "mtrread";
			new OnProgrsBakgrndProcess(context, CountTimer.intntValues).execute(0l);
			break;

		case 28:
			OnProgrsBakgrndProcess.button = "estimatebill";
			new OnProgrsBakgrndProcess(context, CountTimer.intntValues).execute(0l);
			break;

		case 29:
			LevelizedBillingServices.serviceName = "GetLevelizedBillingDetails";
			new LevelizedBillingServices(context,CountTimer.intntValues).execute();
			break;

		case 30:
			// When callGetLocation is set, locations are fetched through the background task;
			// otherwise the locations screen opens directly.
			if (Data.Account.callGetLocation) {
				OnProgrsBakgrndProcess.button = "loc";
				new OnProgrsBakgrndProcess(context, CountTimer.intntValues)
						.execute(0l);
			} else {
				Data.Account.callGetLocation = false;
				intent = new Intent(context, MenuLocations_xlarge.class);
				context.startActivity(intent);			
			}
			break;

		case 31:
			if (Data.Account.callGetLocation) {
				OnProgrsBakgrndProcess.button = "info";
				new OnProgrsBakgrndProcess(context, CountTimer.intntValues)
						.execute(0l);
			} else {
				Data.Account.callGetLocation = false;
				intent = new Intent(context, MenuInformation_xlarge.class);
				context.startActivity(intent);
			}
			break;

		case 32:
			// Starts Splash, the same target the sign-out group click uses.
			context.startActivity(new Intent(context, Splash.class));
			break;

		case 12:
			context.startActivity(new Intent(context, Fingerprint_xlarge.class));
			break;

		case 68:
			intent = new Intent(context, UtilityCommunications_xlarge.class);
			context.startActivity(intent);
			break;

		case 35:
			context.startActivity(new Intent(context, OutageViewer_xlarge.class));
			break;

		case 37:
			intent = new Intent(context, MenuSettings_xlarge.class);
			// The settings screen receives the shared member separator and this view's pos as
			// extras.
			intent.putExtra("mbrsep", CountTimer.mbrsep);
			intent.putExtra("position", pos);
			context.startActivity(intent);
			break;

		case 39:
			menuConfigsNavigations.navigateToScreen(context, context.getString(R.string.menuRoundup), pos);
			break;

		case 40:
			context.startActivity(new Intent(context, CustomWebPage_xlarge.class));
			break;

		default:
			break;
		}
		// The enum constant's name, not its ordinal, is what gets stored as the selected menu.
		AppSharedPreferences.getSharedPreferences(context.getApplicationContext()).setSelectMenu((menuActionType.name()));
		Menus.getMenusData().setGroupPos(groupPos);
	}
	
	/**
	 * Only the completion callback acts: it opens the change-password screen when changePwd is set
	 * and the create-user-id screen otherwise. The response text passed to parseBPPResponse is not
	 * used.
	 */
	private BPPMaintenanceService.BPPMaintenanceListener bppMaintenanceListener = new BPPMaintenanceService.BPPMaintenanceListener() {
		
		@Override
		public void parseBPPResponse(String result) {
			
		}
		
		@Override
		public void onBppMaintenanceComplete() {
			
			try {
				if(changePwd) {
					Intent intent = new Intent(context, ChangePassword_xlarge.class) ;
					context.startActivity(intent);
				}	else {
					Intent intent = new Intent(context, CreateUserId_xlarge.class) ;
					context.startActivity(intent);
					
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
}
