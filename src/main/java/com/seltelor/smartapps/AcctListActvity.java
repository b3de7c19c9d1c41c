/*
 * Hosts the account area: onCreate treats the user as logged in when AccountDtls has a member
 * number, and puts a first fragment into the content area. That fragment is Login when logged out.
 * When logged in it is a one-time ChangePasswordDialog if Login.chgStats is set, or else AccList,
 * in which case the left menu is built. Menu taps pick a fragment and show it through the static
 * arrangeMenu, which shares the static ft, fragment and mLayout with the click handlers. A caller
 * must therefore begin ft and set fragment before calling it. While logged out, Back must be
 * pressed twice to leave the app.
 */
package com.seltelor.smartapps;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.seltelor.smartapps.actvtmangngservs.CountTimer;
import com.seltelor.smartapps.adapters.MenuExpandableAdapter;
import com.seltelor.smartapps.dialog.ChangePasswordDialog;
import com.seltelor.smartapps.dialog.UserIdFragment;
import com.seltelor.smartapps.pojo.AccountDtls;
import com.seltelor.smartapps.pojo.AppConfig;
import com.seltelor.smartapps.pojo.AppSettingsPOJO;
import com.seltelor.smartapps.pojo.AppSharedPreferences;
import com.seltelor.smartapps.pojo.GroupInfo;
import com.seltelor.smartapps.pojo.Menus;
import com.seltelor.smartapps.util.MenuActionType;
import com.seltelor.smartapps.util.OnProgrsBakgrndProcess;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class AcctListActvity extends CountTimer {

	public static String viewBills;
	public String setLocations;
	/**
	 * True when there is no member number; decides Login versus account mode, which menu side is
	 * used and whether Back counts presses.
	 */
	private static boolean visibleLogin = true;
	private static AppSettingsPOJO appSettings;
	private static AppConfig appConfig;
	MenuExpandableAdapter menuExpandableAdapter;
	/**
	 * Keyed by display name, so addMenu ignores a second entry with a name already used. Shared by
	 * both menu sides and not thinned by the current-screen filter.
	 */
	private LinkedHashMap<String, GroupInfo> menuItems = new LinkedHashMap<String, GroupInfo>();
	/**
	 * Left-side (logged-in) groups, in display order.
	 */
	private ArrayList<GroupInfo> deptList = new ArrayList<GroupInfo>();
	private LinkedHashMap<String, GroupInfo> right_subjects = new LinkedHashMap<String, GroupInfo>();
	/**
	 * Right-side groups; filled only by loadData and never cleared of the current screen.
	 */
	private ArrayList<GroupInfo> right_deptList = new ArrayList<GroupInfo>();
	private AppSharedPreferences sharedPreferences;
	private AccountDtls accountDtls;
	SharedPreferences app_Preferences;
	/**
	 * Set to true by every onCreate.
	 */
	public static boolean inAccListActvty=true;
	private String username;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appSettings=AppSettingsPOJO.getAppSetings();
		appConfig=AppConfig.getAppConfig();
		accountDtls=AccountDtls.getAccountDtls();
		sharedPreferences= AppSharedPreferences.getSharedPreferences(this.getApplicationContext());

		inAccListActvty=true;
		if(accountDtls.getMemberNumber()!=null){
			visibleLogin=false;
		}else{
			visibleLogin=true;
		}
		// MainActivity.layot1 is always the inverse of visibleLogin: true selects the left
		// (account) menu, false the right one.
		if(visibleLogin)MainActivity.layot1=false;
		else MainActivity.layot1=true;

		setContentView(R.layout.acclist);
		// Portrait is forced when the device flag is empty or "normal"; any other value leaves the
		// orientation free.
		if(TextUtils.isEmpty(Data.Account.str_check_device)){
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}else{
			if(Data.Account.str_check_device.equals("normal")){
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		}
		lvMenuItems = new String[] { MenuActionType.AccountList.name(), "Settings" };
		// Logged out gets the right-menu labels from getRightMenuList; logged in gets the two
		// fixed labels.
		if(visibleLogin){
			MainActivity.layot1=false;
			lvMenuItems = getRightMenuList();
		}
		else {
			MainActivity.layot1=true;
			lvMenuItems = new String[] { MenuActionType.AccountList.name(), "Settings" };
		}
		if(MainActivity.layot1){
			menuExpandableAdapter = new MenuExpandableAdapter(this, deptList);
			try{
				// Read only to choose the user-id menu label in loadData. A thrown exception is
				// ignored and leaves username null, which selects the "create" label.
				username=accountDtls.getUserName();
			}catch (Exception e){

			}
		}

		// fm is kept for arrangeMenu2; bundle holds the launch extras that the account-related
		// menu fragments later receive.
		fm = getSupportFragmentManager();
		bundle = getIntent().getExtras();
		FragmentTransaction fts = getSupportFragmentManager().beginTransaction();
		Fragment fragment;
		if(visibleLogin)
			fragment = new Login();
		else {
			// chgStats acts as a one-shot flag: it is cleared here, so the next creation shows
			// AccList.
			if(Login.chgStats){
				fragment = new ChangePasswordDialog();
				Login.chgStats=false;
			}
			else{
				fragment = new AccList();
				// The menu is built only on this branch, after the selection is recorded as
				// AccountList.
				AppSharedPreferences.getSharedPreferences(getApplicationContext()).setSelectMenu(MenuActionType.AccountList.name());
				loadData();
				Menus.getMenusData().setGroupPos(0);
			}
		}
		fragment.setArguments(bundle);
		fts.add(R.id.activity_main_content_fragment,fragment);
		fts.commit();

		app_Preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// With stored locations, the text is copied into Data.Account and callGetLocation keeps
		// its value. With none, callGetLocation is forced true, so the Locations and Information
		// taps fetch before showing anything.
		setLocations = sharedPreferences.getPrefLocations();
		if (setLocations!=null) {
			Data.Account.locationDetails = setLocations;
			if (Data.Account.callGetLocation) {
				Data.Account.callGetLocation = true;
			} else {
				Data.Account.callGetLocation = false;
			}
		}else{
			Data.Account.callGetLocation = true;
		}
	}

	/**
	 * Rebuilds both menus. It adds the left entries in order (account list, change password,
	 * create or change user id, optional fingerprint, sign out), drops the entry for the screen
	 * now shown, and then adds the right entries from the settings.
	 */
	private void loadData() {
		Menus.getMenusData().getMenus();
		try {
			menuItems.clear();
			deptList.clear();
			right_deptList.clear();

			addMenu(false, getString(R.string.accList), "", MenuActionType.AccountList.toString(), MenuActionType.AccountList.toString());
			addMenu(false, getString(R.string.change_pwd), "", MenuActionType.ChangePwd.toString(), MenuActionType.ChangePwd.toString());
			// A non-empty username gives the "change user id" label; null or empty gives "create
			// user id".
			addMenu(false, (username != null && username.length() != 0) ? getString(R.string.changeUserId) : getString(R.string.createUserId), "", MenuActionType.CreateUserId.toString(), MenuActionType.CreateUserId.toString());
			if (Menus.getActiveMenu(MenuActionType.TouchID.toString()) == true) {
				addMenu(false, getString(R.string.fingerprint), "", MenuActionType.TouchID.toString(), MenuActionType.TouchID.toString());
			}
			addMenu(false, getString(R.string.signOut), "", MenuActionType.SignOut.toString(), MenuActionType.SignOut.toString());
			// The filter works on copies, so menuItems keeps every entry. For example, with
			// currentActivity 32 the ChangePwd group leaves tempDeptList, and deptList ends with
			// four or five groups.
			LinkedHashMap<String, GroupInfo> tempMenuItems = new LinkedHashMap<String, GroupInfo>();
			tempMenuItems.putAll(menuItems);
			ArrayList<GroupInfo> tempDeptList = new ArrayList<GroupInfo>();
			tempDeptList.addAll(deptList);
			// Hide the menu entry of the screen that is currently shown
			for (Map.Entry<String, GroupInfo> entry : tempMenuItems.entrySet()) {
				if (entry != null)
					if (Data.Account.currentActivity == 1 && entry.getValue().getActionType().equalsIgnoreCase(MenuActionType.AccountList.toString())) {
						tempDeptList.remove(entry.getValue());
						// Each break stops the loop after the first match, so at most one entry is
						// hidden.
						break;
					} else if (Data.Account.currentActivity == 32 && entry.getValue().getActionType().equalsIgnoreCase(MenuActionType.ChangePwd.toString())) {
						tempDeptList.remove(entry.getValue());
						break;
					} else if (Data.Account.currentActivity == 36 && entry.getValue().getActionType().equalsIgnoreCase(MenuActionType.TouchID.toString())) {
						tempDeptList.remove(entry.getValue());
						break;
					} else if (Data.Account.currentActivity == 6 && entry.getValue().getActionType().equalsIgnoreCase(MenuActionType.CreateUserId.toString())) {
						tempDeptList.remove(entry.getValue());
						break;
					}
			}
			deptList = tempDeptList;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The login, social, outage and custom entries need the login menu flag to equal 1;
		// Settings depends only on the host setting.
		if (appSettings.getLoginMenuEnabled() == 1) {
			addMenu(true, "Login", "", MenuActionType.Login.name(), MenuActionType.Login.name());
			if (appSettings.getFacebook() != null) {
				addMenu(true, "Facebook", "", MenuActionType.Facebook.name(), MenuActionType.Facebook.name());
			}
			if (appSettings.getTwitter() != null) {
				addMenu(true, "Twitter", "", MenuActionType.Twitter.name(), MenuActionType.Twitter.name());
			}
			if (appSettings.getOutageViewerEnabled() == 1 && appSettings.getOutageViewerURL() != null) {
				addMenu(true, "Outage Map", "", MenuActionType.OutageMap.name(), MenuActionType.OutageMap.name());
			}
			if (appSettings.getCustomWebEnabled()==1) {
				addMenu(true, appSettings.getCustomMenuName(), "", MenuActionType.PrivacyPolicy.name(), MenuActionType.PrivacyPolicy.name());
			}
		}
		if (appConfig.getHostSettingVisible()) {
			addMenu(true, "Settings", "", MenuActionType.Settings.name(), MenuActionType.Settings.name());
		}
	}

	/**
	 * Returns the new group's index in its side's list. For a name already in menuItems it adds
	 * nothing and returns 0; for example, a second "Settings" call returns 0.
	 */
	private int addMenu(boolean rightMenu, String name, String desc, String action1, String action2) {

		int groupPosition = 0;
		GroupInfo mainMenu = menuItems.get(name);
		if (mainMenu == null) {

			mainMenu = new GroupInfo();
			mainMenu.setName(name);
			mainMenu.setActionType(action1);
			mainMenu.setRootActionType(action2);
			menuItems.put(name, mainMenu);
			if (rightMenu) {
				right_deptList.add(mainMenu);
				groupPosition = right_deptList.indexOf(mainMenu);
			} else {
				deptList.add(mainMenu);
				groupPosition = deptList.indexOf(mainMenu);
			}
		}
		return groupPosition;
	}
	/**
	 * ft and fragment are filled by the click handlers and consumed by the static arrangeMenu.
	 */
	static FragmentTransaction ft;
	static FragmentManager fm;
	public static Fragment fragment;
	static String selectedItem;
	static MainLayout mLayout;
	private String[] lvMenuItems;
	Bundle bundle;
	ImageView bannerImg;

	private OnGroupClickListener groupClickListener=new OnGroupClickListener() {

		public boolean onGroupClick(ExpandableListView parent, View v, int groupPos, long id) {

			try {
				// The action type is carried in the heading view's tag; returning false keeps the
				// list's default expand and collapse.
				TextView lblopt = (TextView) v.findViewById(R.id.heading);

				onMenuItemClick(lblopt.getTag().toString());
			}catch (Exception e){
				e.printStackTrace();
			}
			return false;
		}
	};
	/**
	 * Most actions create a fragment and call arrangeMenu, which commits ft. SignOut and Settings
	 * start activities instead, leaving ft uncommitted and the static fragment unchanged. Account
	 * fragments receive the saved bundle; the others read the intent extras at tap time.
	 */
	private void onMenuItemClick(String actionType) {

		MenuActionType action = MenuActionType.getMenuActionType(actionType);
		selectedItem=actionType;
		ft = getSupportFragmentManager().beginTransaction();
		switch (action) {
			case Facebook:
				fragment=new MenuFacebook();
				fragment.setArguments(getIntent().getExtras());
				arrangeMenu();
				break;
			case Twitter:
				fragment=new MenuTwitter();
				fragment.setArguments(getIntent().getExtras());
				arrangeMenu();
				break;
			case OutageMap:
				fragment=new OutageViewer();
				fragment.setArguments(getIntent().getExtras());
				arrangeMenu();
				break;
			case PrivacyPolicy:
				fragment=new CustomWebPage();
				fragment.setArguments(getIntent().getExtras());
				arrangeMenu();
				break;
			case SignOut:
				Intent intent = new Intent(this, Splash.class);
				startActivity(intent);
				break;
			case Login:
				fragment = new Login();
				fragment.setArguments(getIntent().getExtras());
				arrangeMenu();
				break;
			case Settings:
				Intent int1 = new Intent(this, MenuHostSettings.class);
				startActivity(int1);
				break;
			case AccountList:
				fragment= new AccList();
				fragment.setArguments(bundle);
				arrangeMenu();
				break;
			case ChangePwd:
				fragment=new ChangePasswordDialog();
				fragment.setArguments(bundle);
				arrangeMenu();
				break;
			case CreateUserId:
				fragment=new UserIdFragment();
				fragment.setArguments(bundle);
				arrangeMenu();
				break;
			case TouchID:
				fragment=new Fingerprint();
				fragment.setArguments(bundle);
				arrangeMenu();
				break;
			// An unknown action does nothing beyond starting an unused transaction.
			default:
				break;
		}
	}
	private OnChildClickListener childClickListener=new OnChildClickListener() {

		public boolean onChildClick(ExpandableListView parent, View v, int groupPos, int childPos,long id) {
			try {
				TextView lblopt = (TextView) v.findViewById(R.id.childItem);
				onChildMenuClick(lblopt.getTag().toString());
				// Only child taps store the chosen action as the selected menu; group taps do not.
				AppSharedPreferences.getSharedPreferences(getApplicationContext()).setSelectMenu(lblopt.getTag().toString());
			}catch (Exception e){
				e.printStackTrace();
			}
			return false;
		}
	};
	void onChildMenuClick(String actionType) {
		MenuActionType action = MenuActionType.getMenuActionType(actionType);
		selectedItem=actionType;
		ft = getSupportFragmentManager().beginTransaction();
		switch (action) {
			case AccountList:
				fragment= new AccList();
				fragment.setArguments(bundle);
				arrangeMenu();
				break;
			case ChangePwd:
				fragment=new ChangePasswordDialog();
				fragment.setArguments(bundle);
				arrangeMenu();
				break;
			case CreateUserId:
				fragment=new UserIdFragment();
				fragment.setArguments(bundle);
				arrangeMenu();
				break;
			case TouchID:
				fragment=new Fingerprint();
				fragment.setArguments(bundle);
				arrangeMenu();
				break;
			// With locations already loaded, MenuLocations is shown directly. Otherwise a
			// background task is started, tagged "loc", with the current position and member
			// separator, and no fragment is swapped here.
			case Locations:
				if(!Data.Account.callGetLocation){
					fragment= new MenuLocations();
					fragment.setArguments(getIntent().getExtras());
					arrangeMenu();
				}else{
					OnProgrsBakgrndProcess.button = "loc";
					HashMap<String, Object> map=new HashMap<String, Object>();
					map.put("position",MainActivity.pos);
					map.put("mbrsep", Data.Account.membersep);
					new OnProgrsBakgrndProcess(this,map).execute();
				}
				break;
			case Information:
				if(!Data.Account.callGetLocation){
					fragment=new MenuInformation();
					fragment.setArguments(getIntent().getExtras());
					arrangeMenu();
				}else{
					OnProgrsBakgrndProcess.button = "info";
					HashMap<String, Object> map=new HashMap<String, Object>();
					map.put("position",MainActivity.pos);
					map.put("mbrsep", Data.Account.membersep);
					new OnProgrsBakgrndProcess(this,map).execute();
				}
				break;
			default:
				break;
		}
	}

	public void toggleMenu(View v) {
		mLayout.toggleMenu();
	}
	public void toggleMenu1(View v) {
		mLayout.toggleMenu1();
	}


	/**
	 * Builds the logged-out labels. Locations is left out while MenuLocations is showing. Each
	 * setting-driven label has its own try, so a failing getter drops only that label. As a side
	 * effect, the result is also stored in lvMenuItems.
	 */
	String[] getRightMenuList(){
		ArrayList<String> tmlist=new ArrayList<String>();
		try{
			tmlist.add("Login");

			if(!MenuLocations.inMenuLocations)
				tmlist.add("Locations");
			tmlist.add("Information");
			try{
				if(appSettings.getFacebook()!=null){
					tmlist.add("Facebook");
				}
			}catch (Exception e){}
			try{
				if(appSettings.getTwitter()!=null){
					tmlist.add("Twitter");
				}
			}catch (Exception e){}
			try{
				if(appSettings.getOutageViewerEnabled()==1 && appSettings.getOutageViewerURL()!=null){
					tmlist.add("Outage Map");
				}
			}catch (Exception e){}
			try{
				if(appSettings.getCustomWebEnabled()==1){
					tmlist.add(appSettings.getCustomMenuName());
				}
			}catch (Exception e){}
			if(appConfig.getHostSettingVisible()){
				tmlist.add("Settings");
			}
		}catch (Exception e){

		}
		return lvMenuItems = tmlist.toArray(new String[tmlist.size()]);


	}
	/**
	 * Both menu adapters render lvMenuItems and inflate a new row for every position without
	 * reusing convertView. getItem returns null.
	 */
	class LeftMenuList extends BaseAdapter {
		@Override
		public int getCount() {
			return lvMenuItems.length;
		}
		@Override
		public Object getItem(int position) {
			return null;
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			convertView = getLayoutInflater().inflate(R.layout.slidemenu_item, parent, false);
			TextView tv = (TextView) convertView.findViewById(R.id.menuTitle);
			tv.setText(lvMenuItems[position]);
			return convertView;
		}
	}
	class RightMenuList extends BaseAdapter {
		@Override
		public int getCount() {
			return lvMenuItems.length;
		}
		@Override
		public Object getItem(int position) {
			return null;
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			convertView = getLayoutInflater().inflate(R.layout.slidemenu_item, parent, false);
			TextView tv = (TextView) convertView.findViewById(R.id.menuTitle);
			tv.setText(lvMenuItems[position]);
			return convertView;
		}
	}
	/**
	 * Counted for the activity's lifetime and never reset, so any second press exits.
	 */
	int backClick=0;
	@Override
	public void onBackPressed() {
		// super is never called, so while logged in Back does nothing.
		if(visibleLogin) {
			backClick++;

			if(backClick<2)Toast.makeText(this, "Press Back once more to exit.", Toast.LENGTH_SHORT).show();
			if (backClick>= 2) {
				// Second press: go to the home screen and end the process
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_HOME);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				// The process is killed right after the home screen is requested.
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		}
	}
	/**
	 * Commits the caller's ft with fragment and then closes the open side menu. A transaction can
	 * be committed only once, so each call needs a freshly begun ft.
	 */
	public static void arrangeMenu(){
		if(fragment!=null){
			ft.replace(R.id.activity_main_content_fragment,fragment);
			ft.commit();
		}
		if(MainActivity.layot1)
			mLayout.toggleMenu();
		else mLayout.toggleMenu1();
	}
	/**
	 * Unlike arrangeMenu, it begins its own transaction from fm and does not touch the side menus.
	 */
	public static void arrangeMenu2(){
		if(fragment!=null) {
			FragmentTransaction fts = fm.beginTransaction();
			fts.replace(R.id.activity_main_content_fragment, fragment);
			fts.commit();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

}
