/*
 * Runs the main post-login screen: it builds a left and a right expandable menu from the menu
 * configuration and app settings, shows one content fragment in the main frame, and sends menu
 * taps either to a new fragment or to a background service task. Which screen opens first depends
 * on static boolean flags that other screens set before starting this activity; launch() reads
 * them in a fixed priority order and clears the one it uses. State is shared through static fields
 * (current fragment, open transaction, header views, member index), so onCreate must run before
 * the static header and arrangeMenu helpers are called. paymentMethod runs a server maintenance
 * check and then picks a payment prompt from account and settings values.
 */
package com.seltelor.smartapps;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.seltelor.smartapps.actvtmangngservs.CountTimer;
import com.seltelor.smartapps.adapters.MenuExpandableAdapter;
import com.seltelor.smartapps.dialog.ChangePasswordDialog;
import com.seltelor.smartapps.dialog.UserIdFragment;
import com.seltelor.smartapps.network.ServiceConnection;
import com.seltelor.smartapps.pojo.AccountDtls;
import com.seltelor.smartapps.pojo.AccountMember;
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
import com.seltelor.smartapps.services.ENotificationsServices;
import com.seltelor.smartapps.services.LevelizedBillingServices;
import com.seltelor.smartapps.services.PaymentArrangementService;
import com.seltelor.smartapps.services.ViewPledgesService;
import com.seltelor.smartapps.util.AlertBoxes;
import com.seltelor.smartapps.util.MenuActionType;
import com.seltelor.smartapps.util.MyLog;
import com.seltelor.smartapps.util.OnProgrsBakgrndProcess;
import com.seltelor.smartapps.util.PaymentValidator;
import com.seltelor.smartapps.util.UtilMethods;
import com.seltelor.smartapps.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Other screens and helpers reach this activity mostly through its static fields and static
 * methods rather than through an instance, so most state here outlives a single call.
 */
public class MainActivity extends CountTimer {

    /**
     * Read by launch() and by clearFlag(); Boolean.valueOf(false) is unboxed, so the field simply
     * starts as false.
     */
    public static boolean memberCommunicationsFlag = Boolean.valueOf(false);

    MenuExpandableAdapter menuExpandableAdapter;
    /**
     * Groups keyed by caption for both menus, so one caption maps to one GroupInfo no matter which
     * side first added it.
     */
    private LinkedHashMap<String, GroupInfo> menuItems = new LinkedHashMap<>();
    /**
     * Left menu groups in the order addMenu first created them; onCreate hands this list to
     * MenuExpandableAdapter.
     */
    private ArrayList<GroupInfo> deptList = new ArrayList<>();

    private LinkedHashMap<String, GroupInfo> right_subjects = new LinkedHashMap<>();
    /**
     * Right menu groups in insertion order; a caption already present in menuItems is never added
     * here again.
     */
    private ArrayList<GroupInfo> right_deptList = new ArrayList<>();

    private AccountDtls accountDtls;
    private AppSettingsPOJO appSettings;
    /**
     * Compared case-insensitively with "prelogin" in headerTitle for title ids 6, 32 and 36; a
     * null value there throws inside that method's try block and only the log output shows it.
     */
    public static String pre_post_login;

    /**
     * Set in onCreate from the default display's pixel size; width below is set the same way.
     */
    public static int height;
    public static int width;
    /**
     * Reset to an empty string on each left or right menu tap.
     */
    public static String isOneTimePay = "";
    public static boolean isUsageGraphsloaded = false;
    /**
     * Static so the static header helpers can write the account number into it after onCreate has
     * looked it up.
     */
    public static Button btnMbrSep;
    /**
     * Member index used as "position" in every request map and to read the member from accountDtls
     * in getInputData and paymentMethod; starts at 0.
     */
    public static int pos;
    private AlertDialog alertDialog;
    private AppSharedPreferences sharedPreferences;

    public PaymentValidator payValidator;

    public String setLocations;

    Bundle bundle;

    SharedPreferences app_Preferences;

    public static String viewBills;
    public static String mbrsep;

    /**
     * Request map reused by paymentMethod's onPostExecute, which also adds the "Amount" key before
     * passing the map to an AlertBoxes prompt.
     */
    HashMap<String, Object> intntValues;

    /**
     * Static reference to the running activity; onCreate assigns it before anything else.
     */
    public static Context context;

    int mainHight = 0;

    // these flags select which screen launch() opens first

    public static boolean payment = Boolean.valueOf(false);
    public static boolean payHistFlag = Boolean.valueOf(false);
    public static boolean bills = Boolean.valueOf(false);
    public static boolean usage = Boolean.valueOf(false);
    public static boolean oneTimePay = Boolean.valueOf(false);
    public static boolean autoPay = Boolean.valueOf(false);
    public static boolean paybydraft = Boolean.valueOf(false);
    //enotifications
    public static boolean eNotificationsFlag = Boolean.valueOf(false);
    //Levelized Billing
    public static boolean levelizedBillFlag = Boolean.valueOf(false);
    /**
     * Caption of the last tapped left menu item; onCreate starts it at the account-info string.
     */
    public static String selectedItem;

    public static boolean createChangeUserId = Boolean.valueOf(false);

    public static boolean changePasssword = Boolean.valueOf(false);


    public static boolean meterReadFlag = Boolean.valueOf(false);
    public static boolean estmtBillFlag = Boolean.valueOf(false);
    public static boolean outage = Boolean.valueOf(false);
    public static boolean accountList = Boolean.valueOf(false);
    public static boolean arrangementsFlag = Boolean.valueOf(false);
    public static boolean payArrangements = Boolean.valueOf(false);
    public static boolean alertsFlag = Boolean.valueOf(false);
    public static boolean accProfileFlag = Boolean.valueOf(false);
    public static boolean accLedgerFlag = Boolean.valueOf(false);
    public static boolean viewPledgesFlag = Boolean.valueOf(false);

    public static boolean payProfileFlag = Boolean.valueOf(false);

    HashMap<String, String> optionsMap;

    /**
     * Account-number row in the header; the header helpers hide or show it depending on whether a
     * member separator is present.
     */
    static LinearLayout accNoLay;

    AlertBoxes alerts1;

    /**
     * True while the usage graph screen is shown; changeDeviceMode then allows sensor-driven
     * rotation.
     */
    static Boolean inUsageGraphs = false;

    /**
     * When true, changeDeviceMode forces portrait no matter what inUsageGraphs says.
     */
    static Boolean isSlideMenuShowing = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so any code in the superclass chain that reads the static
        // context already sees this activity.
        MainActivity.context = this;
        super.onCreate(savedInstanceState);

        // All setup runs in one try block, so an exception at any step skips every later step,
        // including launch(), and is only printed.
        try {

            layot1=true;
            appSettings = AppSettingsPOJO.getAppSetings();
            accountDtls = AccountDtls.getAccountDtls();
            AcctListActvity.inAccListActvty = false;

            sharedPreferences = AppSharedPreferences.getSharedPreferences(getApplicationContext());
            selectedItem = getString(R.string.acctInfo_mobile);
            layot1=true;
            payValidator = new PaymentValidator();

            // Must come before any findViewById call, or those lookups return null.
            setContentView(R.layout.activity_main);

            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            width = display.getWidth();
            height = display.getHeight();

            // A device type of "normal" locks the screen to portrait; any other value, or null,
            // leaves the orientation unchanged here.
            String  str_check_device =Data.Account.str_check_device;
            if (str_check_device!=null){
                if (str_check_device.equals("normal")){
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }

            // Fills deptList and right_deptList, so it has to run before the adapter is built from
            // deptList on the next lines.
            loadData();

            menuExpandableAdapter = new MenuExpandableAdapter(MainActivity.this, deptList);

            btnMbrSep = (Button) findViewById(R.id.btnMbrSep);
            txtActionTitle = (TextView) findViewById(R.id.tv_action_bar);
            imgRightIcon = (ImageView) findViewById(R.id.imgRightIcon);

            accNoLay = (LinearLayout) findViewById(R.id.accNoLay);
            intntValues = new HashMap<String, Object>();
            intntValues.put("position", pos);
            intntValues.put("mbrsep", mbrsep);
            // Replaced by a fresh dialog in paymentMethod's onPreExecute and set back to null
            // after it is dismissed.
            bppPgrs = new ProgressDialog(this);

            alerts1 = new AlertBoxes();

            activity_MainLay = (FrameLayout) findViewById(R.id.activity_main_content_fragment);
            mainHight = activity_MainLay.getHeight();

            // The same extras are later passed as arguments to most fragments through
            // getIntent().getExtras().
            bundle = getIntent().getExtras();

            // The manager and the first transaction must exist before launch(), which adds the
            // first fragment to this transaction and commits it.
            fm = getSupportFragmentManager();
            ft = fm.beginTransaction();



            // Puts the same keys again, overwriting the earlier values; the member separator now
            // comes from Data.Account.membersep instead of the static mbrsep.
            intntValues.put("position", pos);
            intntValues.put("mbrsep", Data.Account.membersep);


            // Chooses and commits the first content fragment from the static flags.
            launch();

            app_Preferences = PreferenceManager.getDefaultSharedPreferences(this);

            // Saved locations from preferences decide below whether the Locations and Information
            // menus can open at once or must fetch data first.
            setLocations = sharedPreferences.getPrefLocations();


            // With saved locations present they are copied into Data.Account; without them
            // callGetLocation is set to true, so the Locations and Information taps start a
            // background fetch instead of opening their fragment.
            if (setLocations!=null)
            {
                Data.Account.locationDetails=setLocations;

                if (Data.Account.callGetLocation) {
                    Data.Account.callGetLocation = true;
                } else {
                    Data.Account.callGetLocation = false;
                }
            }
            else {

                Data.Account.callGetLocation = true;
            }

        } catch (Exception e) {
            // Setup failures reach only the stack trace; the activity keeps running with whatever
            // fields were already set.
            e.printStackTrace();
        }
    }

    /**
     * Walks every root menu and each of its submenus in map order and turns them into menu groups
     * through addMenu, then adds the right-side entries from app settings.
     */
    private void loadData() {

        // LinkedHashMap keeps the configured root order, which becomes the order of the left menu.
        LinkedHashMap<String, RootMenu> arry_parents = Menus.getMenusData().getMenus();
        try {
            for (Map.Entry<String, RootMenu> tempRootMenu : arry_parents.entrySet()) {
                RootMenu item = arry_parents.get(tempRootMenu.getKey());
                LinkedHashMap<String, SubMenu> submenus = item.getSubmenus();

                for (Map.Entry<String, SubMenu> subMenu : submenus.entrySet()) {
                    SubMenu listItem = submenus.get(subMenu.getKey());

                    // An active submenu that menuConfigsNavigations enables for the current member
                    // becomes a child of its root group; otherwise the root alone is added, with
                    // no child, if the root action is enabled.
                    if (item.isActive()) {
                        if (listItem.isActive() && menuConfigsNavigations.isMenuEnable(listItem.getActionType(), pos)) {
                            addMenu(false, item.getCaption(),
                                    listItem.getCaption(), listItem.getActionType(), item.getActionType());
                        } else if (menuConfigsNavigations.isMenuEnable(item.getActionType(), pos))
                            addMenu(false, item.getCaption(),
                                    "", "", item.getActionType());
                    }
                }

                // A SignOut root, and any active root without submenus, becomes a group whose own
                // action type is the root's action type, so a tap on the header itself can be
                // routed.
                if (item.getActionType().equalsIgnoreCase("SignOut") && item.isActive()) {
                    addMenu(false, item.getCaption(),
                            "", item.getActionType(), item.getActionType());
                } else if (item.isActive() && item.getSubmenus().size() == 0) {
                    addMenu(false,
                            item.getCaption(), "", item.getActionType(), item.getActionType());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //Right side menu

        if (appSettings.getOutageViewerEnabled()==1 && appSettings.getOutageViewerURL()!=null)
            addMenu(true, "Outage Map",
                "", MenuActionType.OutageMap.name(), MenuActionType.OutageMap.name());
        // Right-side entries are added in this order: outage map, Facebook, Twitter, custom web
        // page, Settings; the outage map needs both the enabled value 1 and a non-null URL.
        if (appSettings.getFacebook()!=null)
            addMenu(true, "Facebook",
                "", MenuActionType.Facebook.name(), MenuActionType.Facebook.name());
        if (appSettings.getTwitter()!=null)
            addMenu(true, "Twitter",
                "", MenuActionType.Twitter.name(), MenuActionType.Twitter.name());
        // The custom web page entry uses the settings' custom name as caption but is routed with
        // the PrivacyPolicy action type.
        if (appSettings.getCustomWebEnabled()==1)
            addMenu(true, appSettings.getCustomMenuName(), "",
                MenuActionType.PrivacyPolicy.name(), MenuActionType.PrivacyPolicy.name());
        if (appConfig.getHostSettingVisible()) {
            addMenu(true, "Settings",
                    "", MenuActionType.Settings.name(), MenuActionType.Settings.name());
        }
    }

    /**
     * Finds or creates the group for a caption, adds an optional child, and returns the group's
     * index in the left list; a right-side group is not in deptList, so its index is -1.
     */
    private int addMenu(boolean isReversed, String caption, String subCaption, String actionType, String rootActionType) {
        // check the hash map if the group already exists
        GroupInfo headerInfo = menuItems.get(caption);

        // add the group if doesn't exists
        if (headerInfo == null) {
            // Action types are set only when the group is first created; later calls with the same
            // caption add children but leave the group's own action types unchanged.
            headerInfo = new GroupInfo();
            headerInfo.setName(caption);
            headerInfo.setActionType(actionType);
            headerInfo.setRootActionType(rootActionType);
            menuItems.put(caption, headerInfo);

            // isReversed picks the right menu; because menuItems is shared, a right caption equal
            // to a left caption reuses the left group and nothing is added to the right list.
            if (isReversed) {
                right_deptList.add(headerInfo);
            } else {
                deptList.add(headerInfo);
            }
        }

        // get the children for the group
        ArrayList<ChildInfo> productList = headerInfo.getProductList();
        // size of the children list
        int listSize = productList.size();
        // add to the counter

        listSize++;
        // TextUtils.isEmpty is true for null and "", so calls without a subcaption only ensure the
        // group exists.
        if (!TextUtils.isEmpty(subCaption)) {
            // create a new child and add that to the group
            ChildInfo detailInfo = new ChildInfo();
            // Sequence is one more than the current child count: the first child gets "1", the
            // second "2", and so on.
            detailInfo.setSequence(String.valueOf(listSize));
            detailInfo.setName(subCaption);
            detailInfo.setActionType(actionType);
            productList.add(detailInfo);
        }
        headerInfo.setProductList(productList);

        // indexOf compares with equals on GroupInfo; a right-side group yields -1.
        return deptList.indexOf(headerInfo);
    }

    /**
     * Deletes every entry in the app's private "pdf" folder and then the folder itself; nothing
     * happens when the folder does not exist.
     */
    public void deletePDF_Files() {
        File dir = new File(getFilesDir(), "pdf");

        if (dir.exists() && dir.isDirectory()) {
            String[] children = dir.list();
            // Each entry is deleted with File.delete, which removes files and empty folders only.
            for (int i = 0; i < children.length; i++) {
                File file = new File(dir, children[i]);
                if (file.exists()) {
                    file.delete();
                }
            }
            // Succeeds only once the folder is empty; if an entry could not be deleted the folder
            // stays.
            dir.delete();
        }
    }

    /**
     * Frame that every content fragment is added to or replaced in.
     */
    static FrameLayout activity_MainLay;
    /**
     * Manager used by arrangeMenu2 to start its own transaction; set in onCreate.
     */
    static FragmentManager fm;
    /**
     * Shared transaction that arrangeMenu commits; each transaction can be committed only once, so
     * callers begin a new one before each arrangeMenu call.
     */
    public static FragmentTransaction ft;
    /**
     * Current content fragment, set by launch and the menu handlers and checked by onBackPressed.
     */
    public static Fragment fragment;
    /**
     * Header title view written by the static header helpers; null until onCreate finds it.
     */
    public static TextView txtActionTitle;
    static ImageView imgRightIcon;
    /**
     * Set to true twice in onCreate; no shown code reads it.
     */
    public static boolean layot1 = true;


    /**
     * Picks the first content fragment from the static flags in a fixed priority order and clears
     * only the flag it uses; with none set, the account count picks AccountInfo or AccountList.
     */
    private void launch() {

        // Only the first true flag in this chain is handled; if both payment and bills are true,
        // PaymentRedesign opens and bills stays true for the next launch.
        if (payment) {
            //new payment screen
            fragment = new PaymentRedesign();
            payment = false;
        } else if (outage) {

            fragment = new ReportOutage();
            outage = false;
        } else if (usage) {

                // Marks the usage graph screen so changeDeviceMode can allow rotation there.
                inUsageGraphs = true;

                fragment = new UsageGraphs();

            usage = false;
        } else if (bills) {

                fragment = new ViewMyBill();

            bills = false;
        } else if (autoPay) {

                fragment = new AutoPay();

            autoPay = false;
        } else if (oneTimePay) {

                fragment = new OneTimePay();

            oneTimePay = false;
        } else if (paybydraft) {
            fragment = new PayByDraft();
            paybydraft = false;
        } else if (eNotificationsFlag) {

                fragment = new ENotificationTab();

                eNotificationsFlag = false;

        } else if (levelizedBillFlag) {

                fragment = new LevelizedBillingTab();

                levelizedBillFlag = false;
        } else if (arrangementsFlag) {


                fragment = new Arrangements();

            arrangementsFlag = false;
        } else if (payArrangements) {

                fragment = new CreateArrangements();

            payArrangements = false;
        } else if (payProfileFlag) {

                fragment = new PaymentProfile();
            payProfileFlag = false;

        } else if (alertsFlag) {

                fragment = new MyAlert();

            alertsFlag = false;
        } else if (accProfileFlag) {

                fragment = new AccountProfile();

            accProfileFlag = false;
        } else if (accLedgerFlag) {

                fragment = new AccountLedger();


            accLedgerFlag = false;
        } else if (estmtBillFlag) {

                fragment = new EstimateBill();

            estmtBillFlag = false;
        } else if (meterReadFlag) {

                fragment = new MeterRead();

            meterReadFlag = false;
        } else if (payHistFlag) {
                fragment = new PaymentHistory();
            payHistFlag = false;
        } else if (createChangeUserId) {


                fragment = new UserIdFragment();

            createChangeUserId = false;
        } else if (changePasssword) {

                fragment = new ChangePasswordDialog();
            changePasssword = false;
        } else if (viewPledgesFlag) {

                fragment = new ViewPledges();

            viewPledgesFlag = false;
        } else if (memberCommunicationsFlag) {

            fragment = new UtilityCommunications();

            memberCommunicationsFlag = false;
        } else if (Data.Account.actsLength == 1) {
            Data.Account.first_time = true;
            fragment = new AccountInfo();
            AppSharedPreferences.getSharedPreferences(getApplicationContext())
                    .setSelectMenu(MenuActionType.AccountList.name());
        } else if (Data.Account.actsLength > 1) {

            Data.Account.first_time = true;
            fragment = new AccountList();

            AppSharedPreferences.getSharedPreferences(getApplicationContext())
                    .setSelectMenu(MenuActionType.AccountList.name());
        }

        // When no branch above assigns fragment, the value left from earlier use of the static
        // field is added here.
        fragment.setArguments(getIntent().getExtras());
        ft.add(R.id.activity_main_content_fragment, fragment);
        // Commits the transaction begun in onCreate; after this it cannot be reused, which is why
        // the menu handlers begin a new one.
        ft.commit();
    }

    /**
     * Progress dialog, maintenance flag, communication-error flag and raw response are shared
     * between paymentMethod's background and UI-thread steps.
     */
    ProgressDialog bppPgrs;
    boolean bppMaintence;
    boolean comerr;
    String srvRespns;
    /**
     * Builds "position" and "mbrsep" from the member at pos; an index outside the member list
     * throws IndexOutOfBoundsException.
     */
    private HashMap<String, Object> getInputData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("position", pos);
        AccountMember amember = accountDtls.getMemberList().get(pos);
        String mbrsep = amember.getMemberSep();
        params.put("mbrsep", mbrsep);
        return params;
    }

    /**
     * Maps a tapped caption to a MenuActionType and either replaces the content fragment through
     * arrangeMenu, starts a background service task, opens another activity, or shows an alert.
     */
    private void onMenuItemClick(String caption) {
        MenuActionType menuActionType = MenuActionType.getMenuActionType(caption);
        selectedItem = caption;

        // Each tap resets orientation and the per-screen state flags so the next screen starts
        // from portrait and default state.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        inUsageGraphs = false;
        isOneTimePay = "";
        isUsageGraphsloaded = false;
        OneTimePay_CreditCard.isinOneTimePayCreditcard = false;
        OneTimePay_Echeck.isinOneTimePayEcheck = false;

        // A fresh transaction is needed because the previous one was already committed by launch
        // or an earlier arrangeMenu.
        ft = getSupportFragmentManager().beginTransaction();
        // This local map shadows the intntValues field; each case below builds its own map.
        HashMap<String, Object> intntValues;
        switch (menuActionType) {

            // Opens the account list as a separate activity instead of a fragment.
            case AccountList:
                Login.chgStats = false;
                startActivity(new Intent(this, AcctListActvity.class));

                break;
            case AccountInfo:
                fragment = new AccountInfo();
                fragment.setArguments(getIntent().getExtras());
                arrangeMenu();

                break;
            case AccountProfile:
                String selItem = getString(R.string.acctProf);
                // Screen switching for this case is handled by menuConfigsNavigations with the
                // profile caption and the member index.
                menuConfigsNavigations.navigateToScreen(this, selItem, pos);
                break;
            case AccountLedger:

                // ledger for the last twelve months, including the current one
                Calendar cal = Calendar.getInstance();
                // Calendar.MONTH is zero-based, hence the +1; in month 3 of year Y this gives
                // currentMonth 3, and adding -11 months rolls back to month 4 of Y-1, so the range
                // sent is "4/Y-1" to "3/Y", twelve months in all.
                int currentMonth = cal.get(Calendar.MONTH) + 1;
                int currentYear = cal.get(Calendar.YEAR);
                cal.add(Calendar.MONTH, -11);
                int oldMonth = cal.get(Calendar.MONTH) + 1;
                int oldYear = cal.get(Calendar.YEAR);

                intntValues = new HashMap<String, Object>();
                intntValues.put("position", pos);
                intntValues.put("mbrsep", Data.Account.membersep);
                intntValues.put("method", "GetLedgerDetails");
                intntValues.put("withDate", false);
                intntValues.put("billMonthYear", oldMonth + "/" + oldYear);
                intntValues.put("toMonthYear", currentMonth + "/" + currentYear);

                new AccLedgerServices(this, intntValues).execute();
                break;
            case ENotification:
                // This lookup uses Data.Account.position while the request uses pos; a non-numeric
                // or null SEDCPPM value makes Integer.parseInt throw out of this handler.
                AccountMember member = accountDtls.getMemberList().get(Data.Account.position);
                int SEDCPPM = Integer.parseInt(member.getSEDCPPM());
                if (SEDCPPM == 1) {
                    AlertBoxes boxes = new AlertBoxes();
                    boxes.alertUtil(this, "E-Bill/E-Delinquent is not available on this account.");
                } else {
                    ENotificationsServices.serviceName = "GetEbilldetails";
                    intntValues = new HashMap<String, Object>();
                    intntValues.put("position", pos);
                    intntValues.put("mbrsep", Data.Account.membersep);
                    new ENotificationsServices(this, intntValues).execute();
                }
                break;
            case BillHistory:
                // The static button key is set before the shared background process runs, and the
                // same class also serves payment history, meter reading, estimate bill and
                // locations.
                OnProgrsBakgrndProcess.button = "bills";
                intntValues = new HashMap<String, Object>();
                intntValues.put("position", pos);
                intntValues.put("mbrsep", Data.Account.membersep);

                new OnProgrsBakgrndProcess(this, intntValues).execute();
                break;
            case MakePayment:
                menuConfigsNavigations.navigateToScreen(this, getString(R.string.make_payment), pos);
                break;
            case AutoPay:
                intntValues = new HashMap<String, Object>();
                intntValues.put("position", pos);
                intntValues.put("mbrsep", Data.Account.membersep);
                new BPPMaintainance(this, intntValues).execute();
                break;
            // Runs the same BPPMaintainance task as AutoPay, with isOneTimePay cleared first.
            case OTP:
                isOneTimePay = "";
                intntValues = new HashMap<String, Object>();
                intntValues.put("position", pos);
                intntValues.put("mbrsep", Data.Account.membersep);
                new BPPMaintainance(this, intntValues).execute();
                break;
            case PayByDraft:
                menuConfigsNavigations.navigateToScreen(this, getString(R.string.pay_by_draft), pos);
                break;
            case PaymentArr:
                intntValues = new HashMap<>();
                intntValues.put("position", pos);
                intntValues.put("mbrsep", Data.Account.membersep);
                new PaymentArrangementService(this, intntValues, "GetPaymentArrangementContext")
                        .execute();
                break;
            case PaymentProfile:
                fragment = new PaymentProfile();
                // This local Bundle shadows the field and, by Java scope rules for a switch block,
                // stays in scope for the later cases, so their bundle assignments write this
                // local, not the field.
                Bundle bundle = new Bundle();
                bundle.putInt("position", pos);
                bundle.putString("mbrsep", Data.Account.membersep);
                fragment.setArguments(bundle);
                arrangeMenu();
                break;
            case PaymentHist:
                OnProgrsBakgrndProcess.button = "payhistory";
                intntValues = new HashMap<String, Object>();
                intntValues.put("position", pos);
                intntValues.put("mbrsep", Data.Account.membersep);

                new OnProgrsBakgrndProcess(this, intntValues).execute();
                break;
            case ViewArrangements:
                intntValues = new HashMap<>();
                intntValues.put("position", pos);
                intntValues.put("mbrsep", Data.Account.membersep);
                new ArrangementsServices(this, intntValues).execute();
                break;
            case ViewPledges:
                intntValues = new HashMap<String, Object>();
                intntValues.put("position", pos);
                intntValues.put("mbrsep", Data.Account.membersep);
                new ViewPledgesService(this, intntValues).execute();
                break;
            case UsageGraphs:
                AlertBoxes boxes = new AlertBoxes();
                // The new-applicant alert needs both a status containing "new applicant"
                // (lower-cased with Locale.US so case mapping does not depend on the device
                // locale) and an AMR id containing the zero run.
                if (accountDtls.getMemberList().get(Data.Account.position).getAccStatus().toLowerCase(Locale.US).contains("new applicant") &&
                        accountDtls.getMemberList().get(Data.Account.position).getAMRID().contains("0000000000000000000000")) {
                    boxes.alertUtil(this, "Meter Usage graph is not allowed on New Applicant accounts.");
                } else if (accountDtls.getMemberList().get(Data.Account.position).getMeter() != null &&
                        !accountDtls.getMemberList().get(Data.Account.position).getMeter().trim().equals("") &&
                        !accountDtls.getMemberList().get(Data.Account.position).getMeter().toLowerCase(Locale.US).equals("empty") ||
                        !accountDtls.getMemberList().get(Data.Account.position).getAMRID().contains("0000000000000000000000")) {
                    // an all-zero AMR id means no AMI meter is linked
                    if (accountDtls.getMemberList().get(Data.Account.position).getAMRID().contains("0000000000000000000000")) {
                        // Because && binds tighter than ||, this block is reached when the meter
                        // is non-null, non-blank and not "empty", or when the AMR id lacks the
                        // zero run; a settings message, when present, replaces the default alert.
                        if (appSettings.getUsageAMIVerfEditMsg() != null) {
                            boxes.alertUtil(this, appSettings.getUsageAMIVerfEditMsg());
                        } else {
                            boxes.alertUtil(this, "There is no AMI meter associated with this account.");
                        }
                    } else {
                        // The graph opens only here, so it needs an AMR id without the zero run;
                        // for example a null meter with such an id opens it, while a null meter
                        // whose id has the run reaches the final alert.
                        inUsageGraphs = true;

                        fragment = new UsageGraphs();

                        fragment.setArguments(getIntent().getExtras());
                        arrangeMenu();
                    }
                } else {
                    boxes.alertUtil(this, "Meter number doesn't exists.");
                }
                break;
            case ReportOutage:
                fragment = new ReportOutage();
                fragment.setArguments(getIntent().getExtras());
                arrangeMenu();
                break;
            case Alerts:
                fragment = new MyAlert();
                fragment.setArguments(getIntent().getExtras());
                arrangeMenu();
                break;
            case MeterReading:
                OnProgrsBakgrndProcess.button = "mtrread";
                intntValues = new HashMap<String, Object>();
                intntValues.put("position", pos);
                intntValues.put("mbrsep", Data.Account.membersep);

                new OnProgrsBakgrndProcess(this, intntValues).execute();
                break;
            case EstimateBill:
                OnProgrsBakgrndProcess.button = "estimatebill";
                intntValues = new HashMap<String, Object>();
                intntValues.put("position", pos);
                intntValues.put("mbrsep", Data.Account.membersep);

                new OnProgrsBakgrndProcess(this, intntValues).execute();
                break;
            case LevelizedBilling:
                intntValues = new HashMap<>();
                intntValues.put("position", pos);
                intntValues.put("mbrsep", Data.Account.membersep);
                LevelizedBillingServices.serviceName = "GetLevelizedBillingDetails";
                new LevelizedBillingServices(this, intntValues).execute();
                break;
            case ChangePwd:
                fragment = new ChangePasswordDialog();
                // Assigns the Bundle declared in the PaymentProfile case, not the activity's
                // bundle field.
                bundle = new Bundle();
                bundle.putString("mbrsep", Data.Account.membersep);
                bundle.putInt("position", Data.Account.position);
                fragment.setArguments(bundle);
                arrangeMenu();
                break;
            case CreateUserId:
                fragment = new UserIdFragment();
                bundle = new Bundle();
                bundle.putString("mbrsep", Data.Account.membersep);
                bundle.putInt("position", Data.Account.position);
                fragment.setArguments(bundle);
                arrangeMenu();
                break;
            case Settings:
                fragment = new MenuSettings();
                bundle = new Bundle();
                bundle.putString("mbrsep", Data.Account.membersep);
                bundle.putInt("position", Data.Account.position);
                fragment.setArguments(bundle);
                arrangeMenu();
                break;
            case UtilityCommunications:
                bundle = new Bundle();
                bundle.putString("mbrsep", Data.Account.membersep);
                bundle.putInt("position", Data.Account.position);
                fragment = new UtilityCommunications();

                fragment.setArguments(getIntent().getExtras());
                arrangeMenu();
                break;
            case Locations:

                // Opens the locations fragment when callGetLocation is false; otherwise it runs
                // the background process with the "loc" key.
                if (!Data.Account.callGetLocation) {
                    fragment = new MenuLocations();

                    fragment.setArguments(getIntent().getExtras());
                    arrangeMenu();
                } else {
                    OnProgrsBakgrndProcess.button = "loc";

                    intntValues = new HashMap<>();
                    intntValues.put("position", MainActivity.pos);
                    intntValues.put("mbrsep", Data.Account.membersep);
                    new OnProgrsBakgrndProcess(this, intntValues).execute();
                }
                break;
            case Information:

                // Same rule as Locations, using MenuInformation and the "info" key.
                if (!Data.Account.callGetLocation) {
                    fragment = new MenuInformation();

                    fragment.setArguments(getIntent().getExtras());
                    arrangeMenu();
                } else {
                    OnProgrsBakgrndProcess.button = "info";
                    intntValues = new HashMap<>();
                    intntValues.put("position", MainActivity.pos);
                    intntValues.put("mbrsep", Data.Account.membersep);
                    new OnProgrsBakgrndProcess(this, intntValues).execute();
                }
                break;
            case TouchID:
                fragment = new Fingerprint();
                bundle = new Bundle();
                bundle.putString("mbrsep", Data.Account.membersep);
                bundle.putInt("position", Data.Account.position);
                fragment.setArguments(bundle);
                arrangeMenu();
                break;
            // Starts Splash as a new activity.
            case SignOut:
                startActivity(new Intent(this, Splash.class));
                break;
            default:
            	// nothing to do
        }
    }

    /**
     * Routes right-menu captions to the social, outage map, custom web and settings fragments,
     * with the same state reset and fresh transaction as the left menu.
     */
    void onRightItemClick(String caption) {
        MenuActionType menuActionType = MenuActionType.getMenuActionType(caption);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        inUsageGraphs = false;
        isOneTimePay = "";
        isUsageGraphsloaded = false;
        OneTimePay_CreditCard.isinOneTimePayCreditcard = false;
        OneTimePay_Echeck.isinOneTimePayEcheck = false;

        ft = getSupportFragmentManager().beginTransaction();
        switch (menuActionType) {

            case Twitter:
                fragment = new MenuTwitter();
                fragment.setArguments(getIntent().getExtras());
                arrangeMenu();
                break;
            case Facebook:
                fragment = new MenuFacebook();
                fragment.setArguments(getIntent().getExtras());
                arrangeMenu();
                break;
            case OutageMap:
                fragment = new OutageViewer();
                fragment.setArguments(getIntent().getExtras());
                arrangeMenu();
                break;
            case PrivacyPolicy:
                fragment = new CustomWebPage();
                fragment.setArguments(getIntent().getExtras());
                arrangeMenu();
                break;
            case Settings:
                fragment = new MenuSettings();
                // Settings gets an explicit Bundle with pos, while every other right-side fragment
                // gets the intent extras.
                Bundle bundle = new Bundle();
                bundle.putInt("position", pos);
                bundle.putString("mbrsep", Data.Account.membersep);
                fragment.setArguments(bundle);
                arrangeMenu();
                break;
            default:
            	// nothing to do
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Only PaymentRedesign is handled: it is swapped for a new AccountInfo in a new
        // transaction; for every other fragment nothing happens, since the base handler is not
        // invoked.
        if (fragment.getClass() == PaymentRedesign.class) {
            FragmentManager fm = getSupportFragmentManager();
            AccountInfo accountInfo = new AccountInfo();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.activity_main_content_fragment, accountInfo);
            ft.commit();
        }
    }

    /**
     * Replaces the frame's content with the static fragment using the shared transaction; a null
     * fragment returns without committing, so that transaction stays open.
     */
    public static void arrangeMenu() {
        if (fragment == null)
            return;
        ft.replace(R.id.activity_main_content_fragment, fragment);
        ft.commit();
    }

    /**
     * Checks server maintenance in the background, then on the UI thread shows the first matching
     * outcome: communication error, maintenance message, secondary-account refusal, payments
     * disabled, or a payment prompt chosen by account type and balance.
     */
    void paymentMethod() {
        new AsyncTask<Long, Integer, Integer>() {

            @Override
            protected void onPreExecute() {
                // Results from any earlier run are cleared so this run's decision uses only this
                // run's response.
                bppMaintence = false;
                comerr = false;
                srvRespns = null;
                bppPgrs = new ProgressDialog(MainActivity.this);
                bppPgrs.setTitle("Payment");
                bppPgrs.setMessage("Please wait...");
                bppPgrs.show();
                alerts1 = new AlertBoxes();
            }

            @Override
            protected Integer doInBackground(Long... params) {
                try {

                    // The request is named by the maintenance service operation and sent to the
                    // host stored in preferences.
                    ServiceConnection serviceConnection = new ServiceConnection(
                            getApplicationContext(),
                            sharedPreferences.getHost(),
                            "ISBPPMaintenance",
                            "http://tempuri.org/ISBPPMaintenance"
                    );
                    try {
                        // A thrown exception and an error status both end up as comerr = true.
                        serviceConnection.Execute();
                    } catch (Exception e) {
                        comerr = true;
                    }
                    if (!comerr && !serviceConnection.getErrorStatus()) {
                        srvRespns = serviceConnection.getResponse();
                        // A response containing the edit tag marks maintenance; its text is read
                        // later from that node in onPostExecute.
                        if (srvRespns.contains("<edit>"))
                            bppMaintence = true;
                        else
                            bppMaintence = false;
                    } else {
                        comerr = true;
                    }

                } catch (Exception e) {

                }
                return null;
            }

            @Override
            protected void onPostExecute(Integer integer) {
                // The request map is rebuilt only when the dialog was still showing; otherwise the
                // map from onCreate or an earlier run is used below.
                if (bppPgrs != null && bppPgrs.isShowing()) {
                    bppPgrs.dismiss();
                    bppPgrs = null;
                    intntValues = new HashMap<String, Object>();
                    intntValues.put("position", pos);
                    intntValues.put("mbrsep", Data.Account.membersep);
                }
                // Fields set in doInBackground are read here; AsyncTask makes them visible on the
                // UI thread by the time onPostExecute runs.
                if (comerr) {
                    alerts1.alertUtil(MainActivity.this, "Communication failure with Server. Please try later.");
                } else if (bppMaintence) {
                    UtilMethods utilMethodsClass = new UtilMethods(getApplicationContext());
                    String maintence = null;
                    try {
                        // If reading the node fails, maintence stays null and the default
                        // maintenance message is shown.
                        maintence = utilMethodsClass.getTheNodeValue(srvRespns, "edit");
                    } catch (Exception ex) {

                    }
                    if (maintence != null) {
                        alerts1.alertUtil(MainActivity.this, maintence);
                    } else {
                        alerts1.alertUtil(MainActivity.this, "System Maintenance is being performed.");
                    }
                } else if (accountDtls.getMemberList().get(pos).getSecondaryAccount()) {
                    // Secondary accounts are refused with their member separator in the message.
                    AlertBoxes boxes = new AlertBoxes();
                    boxes.alertUtil(MainActivity.this, accountDtls.getMemberList().get(pos).getMemberSep() + ": Transaction not allowed on secondary account.");

                } else if (appSettings.getEcheck() != 0 && accountDtls.getMemberList().get(pos).getCheckCode() != 1 || !appSettings.getDisableCreditCard()) {
                    // Reached when the outer test holds, that is e-check is on and the account's
                    // check code is not 1, or credit cards are not disabled; payments are refused
                    // when no channel remains, such as both CC and EC enabled values being 0.
                    if (appSettings.getPaymentCCEnabled() == 0 && appSettings.getPaymentECEnabled() == 0 ||
                            appSettings.getDisableCreditCard() && appSettings.getPaymentECEnabled() == 0 ||
                            (appSettings.getEcheck() == 0 || accountDtls.getMemberList().get(pos).getCheckCode() == 1)
                                    && appSettings.getPaymentCCEnabled() == 0) {
                        AlertBoxes boxes = new AlertBoxes();
                        boxes.alertUtil(MainActivity.this, "Payments are currently not accepted. Please try again later.");

                    } else {


                        // Parse errors in the balance land in this catch and only print a stack
                        // trace, so no prompt is shown.
                        try {
                            AlertBoxes boxes = new AlertBoxes();
                            Data.Account.cilckSingle = true;
                            OnProgrsBakgrndProcess.button = "Payment";

                            OnProgrsBakgrndProcess.single = true;

                            // The prompts below receive the raw balance text, commas included,
                            // under "Amount".
                            intntValues.put("Amount", accountDtls.getMemberList().get(pos).getBalance());

                            // Commas are stripped for parsing: "1,250.00" becomes "1250.00", which
                            // parses to 1250.0.
                            String amnt = accountDtls.getMemberList().get(pos).getBalance().replace(",", "");

                            // PPM accounts with a payment label, or with a balance that is
                            // negative or not above zero, get the first charge prompt.
                            if (accountDtls.getMemberList().get(pos).getAccStatus().contains("PPM") && (accountDtls.getMemberList().get(pos).getPPMPaymentLabel() != null
                                    && !accountDtls.getMemberList().get(pos).getPPMPaymentLabel().equals("") || accountDtls.getMemberList().get(pos).getBalance().contains("-")
                                    || Double.parseDouble(accountDtls.getMemberList().get(pos).getBalance().replace(",", "")) <= 0)) {

                                OnProgrsBakgrndProcess.single = true;
                                boxes.chargealert1(MainActivity.this, intntValues);

                            } else if (accountDtls.getMemberList().get(pos).getAccStatus().contains("PPM") && (accountDtls.getMemberList().get(pos).getPPMPaymentLabel() == null || accountDtls.getMemberList().get(pos).getPPMPaymentLabel().equals("")) && !accountDtls.getMemberList().get(pos).getBalance().contains("-") && Double.parseDouble(
                                    accountDtls.getMemberList().get(pos).getBalance().replace(",", "")) > 0) {
                                // PPM accounts with no label and a positive balance get the
                                // minimum PPM payment prompt.
                                OnProgrsBakgrndProcess.single = true;
                                boxes.MinPayPPMAlert(MainActivity.this, intntValues);

                            } else if (Double.parseDouble(amnt) <= 0.00) {
                                // A non-PPM balance of zero or below, for example "-12.50" parsed
                                // as -12.5, goes to the status check prompt.
                                boxes.CheckStatusToContinue(MainActivity.this, intntValues);

                            } else {
                                // Any other account, such as a non-PPM balance of 1250.0, gets the
                                // second charge prompt.
                                OnProgrsBakgrndProcess.single = true;
                                boxes.chargealert2(MainActivity.this, intntValues);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // This branch runs only when credit cards are disabled and either e-check is
                    // off or the check code is 1, so exactly one of the two alerts below appears.
                    AlertBoxes boxes = new AlertBoxes();
                    if (appSettings.getEcheck() == 0)
                        boxes.alertUtil(MainActivity.this, "Payments are currently not accepted. Please try again later.");
                    else if (accountDtls.getMemberList().get(pos).getCheckCode() == 1)
                        boxes.alertUtil(MainActivity.this, "Payment cannot be accepted from this account.");
                }
            }
        }.execute();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        int phoneOrientation = newConfig.orientation;

        // Activity requires this call through to super; without it the framework throws
        // SuperNotCalledException.
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        return super.onTouchEvent(event);
    }

    /**
     * Like arrangeMenu but begins its own transaction from fm, so it does not depend on the shared
     * transaction's state; fm must already be set by onCreate.
     */
    public static void arrangeMenu2() {
        if (fragment == null)
            return;
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.activity_main_content_fragment, fragment);
        transaction.commit();
    }

    /**
     * Delegates to headerTitle, which writes to the static header views found in onCreate.
     */
    public static void setHeaderTitleWithoutLogin(Context context, int titleId, View actionBar) {
        headerTitle(context, titleId, actionBar);
    }

    /**
     * Title-only variant for screens that pass just an id.
     */
    public static void setHeaderTitle(Context context, int titleId) {
        headerTitle(context, titleId, null);
    }

    /**
     * Header variant that takes a literal caption instead of a string resource id.
     */
    public static void setHeaderTitleCustomWeb(Context context,String cusName) {
        headerTitleCustomWeb(context,cusName, null);
    }

    /**
     * Same as headerTitle but with a literal caption and a fixed information icon; errors, such as
     * header views not yet found, are logged through MyLog.
     */
    public static void headerTitleCustomWeb(Context context,String cusName, View actionBar) {
        try {

            String membersep = Utils.getInstance().getCurrentMbrSep();
            // Here the account row is removed with GONE, so it takes no space; headerTitle uses
            // INVISIBLE, which keeps the space.
            if (accNoLay != null) {
                if (membersep == null || membersep.length() == 0)
                    accNoLay.setVisibility(View.GONE);
                else
                    accNoLay.setVisibility(View.VISIBLE);
            }

            setTitleHeaderCustomWeb(context, txtActionTitle, btnMbrSep, imgRightIcon, membersep, cusName, R.drawable.ich_information);

        } catch (Exception e) {
            MyLog.print(e);

        }
    }

    /**
     * Makes the title inside the given action bar bold at 20 dip; a null action bar or a missing
     * title view is caught and logged.
     */
    public static void setHeaderTitleFont(Context context,View actionBar) {
        try {
            TextView txtActionTitle = (TextView) actionBar.findViewById(R.id.tv_action_bar);
            txtActionTitle.setTypeface(null, Typeface.BOLD);
            txtActionTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,  20);


        } catch (Exception e) {
            MyLog.print(e);

        }
    }

    /**
     * Maps a screen id to a title string and icon and writes them, with the current member
     * separator, into the static header views; ids without a case clear the title and hide the
     * button and icon.
     */
    public static void headerTitle(Context context, int titleId, View actionBar) {
        try {
            String membersep = "";
            // screen 1 is the account list, which shows no account number
            if (titleId != 1)
                membersep = Utils.getInstance().getCurrentMbrSep();
            // INVISIBLE keeps the row's space, so the header layout does not shift when the
            // account number is missing.
            if (accNoLay != null) {
                if (membersep == null || membersep.length() == 0)
                    accNoLay.setVisibility(View.INVISIBLE);
                else
                    accNoLay.setVisibility(View.VISIBLE);
            }
            // Ids 11 and 24 show the same title and icon; for example id 7 shows the payment
            // string with the payment icon.
            switch (titleId) {
                case 1:
                    setTitleHeader(context, txtActionTitle, btnMbrSep, imgRightIcon, "", R.string.accountlistheader, R.drawable.ich_accountlist);
                    break;
                case 2:
                    setTitleHeader(context, txtActionTitle, btnMbrSep, imgRightIcon, membersep, R.string.acctInfo, R.drawable.ich_accountinfo);
                    break;
                case 3:
                    setTitleHeader(context, txtActionTitle, btnMbrSep, imgRightIcon, membersep, R.string.acctProf, R.drawable.ich_accountprofile);
                    break;
                case 4:
                    setTitleHeader(context, txtActionTitle, btnMbrSep, imgRightIcon, membersep, R.string.e_noti, R.drawable.ich_enotifications);
                    break;
                case 6:
                    // Before login the first member's separator is shown, since no current member
                    // has been chosen yet; ids 32 and 36 do the same.
                    if (pre_post_login.equalsIgnoreCase("prelogin"))
                        membersep = AccountDtls.getAccountDtls().getMemberList().get(0).getMemberSep();
                    setTitleHeader(context, txtActionTitle, btnMbrSep, imgRightIcon, membersep, R.string.createUserID, R.drawable.ic_changeruserid);
                    break;
                case 7:
                    setTitleHeader(context, txtActionTitle, btnMbrSep, imgRightIcon, membersep, R.string.payment, R.drawable.ich_payment);
                    break;
                case 8:
                    setTitleHeader(context, txtActionTitle, btnMbrSep, imgRightIcon, membersep, R.string.auto_pay, R.drawable.ic_autopay_124x124);
                    break;
                case 9:
                    setTitleHeader(context, txtActionTitle, btnMbrSep, imgRightIcon, membersep, R.string.screenTitleOTP, R.drawable.ic_onetimescheduledpayment);
                    break;
                case 10:
                    setTitleHeader(context, txtActionTitle, btnMbrSep, imgRightIcon, membersep, R.string.pay_by_draft, R.drawable.ich_paybydraft);
                    break;
                case 11:
                    setTitleHeader(context, txtActionTitle, btnMbrSep, imgRightIcon, membersep, R.string.paymentArrangements, R.drawable.ich_paymentarrangements);
                    break;
                case 12:
                    setTitleHeader(context, txtActionTitle, btnMbrSep, imgRightIcon, membersep, R.string.bill_hist, R.drawable.ich_billhistory);
                    break;
                case 13:
                    setTitleHeader(context, txtActionTitle, btnMbrSep, imgRightIcon, membersep, R.string.payment_hist, R.drawable.ich_paymenthistory);
                    break;
                case 14:
                    setTitleHeader(context, txtActionTitle, btnMbrSep, imgRightIcon, membersep, R.string.usagegraphs, R.drawable.ich_usagegraphs);
                    break;
                case 15:
                    setTitleHeader(context, txtActionTitle, btnMbrSep, imgRightIcon, membersep, R.string.acctLedger, R.drawable.ic_accountledger);
                    break;
                case 17:
                    setTitleHeader(context, txtActionTitle, btnMbrSep, imgRightIcon, membersep, R.string.alerts, R.drawable.ic_alertsreminders);
                    break;
                case 18:
                    setTitleHeader(context, txtActionTitle, btnMbrSep, imgRightIcon, membersep, R.string.reprtOutage, R.drawable.ich_reportanoutage);
                    break;
                case 19:
                    setTitleHeader(context, txtActionTitle, btnMbrSep, imgRightIcon, membersep, R.string.reading_mobile, R.drawable.ich_meterreading);
                    break;
                case 20:
                    setTitleHeader(context, txtActionTitle, btnMbrSep, imgRightIcon, membersep, R.string.estmt_bill_title, R.drawable.ich_estimatebill);
                    break;
                case 21:
                    setTitleHeader(context, txtActionTitle, btnMbrSep, imgRightIcon, membersep, R.string.lvlzedbillng, R.drawable.ich_levelizedbilling);
                    break;
                case 24:
                    setTitleHeader(context, txtActionTitle, btnMbrSep, imgRightIcon, membersep, R.string.paymentArrangements, R.drawable.ich_paymentarrangements);
                    break;
                case 25:
                    setTitleHeader(context, txtActionTitle, btnMbrSep, imgRightIcon, membersep, R.string.viewArrangements, R.drawable.ich_viewarrangements);
                    break;
                case 26:
                    setTitleHeader(context, txtActionTitle, btnMbrSep, imgRightIcon, membersep, R.string.paymentProfile, R.drawable.ich_payment);
                    break;
                case 29:
                    setTitleHeader(context, txtActionTitle, btnMbrSep, imgRightIcon, membersep, R.string.paymentconfirmation, R.drawable.ic_acknowledgement);
                    break;
                case 32:
                    if (pre_post_login.equalsIgnoreCase("prelogin"))
                        membersep = AccountDtls.getAccountDtls().getMemberList().get(0).getMemberSep();
                    setTitleHeader(context, txtActionTitle, btnMbrSep, imgRightIcon, membersep, R.string.change_pwd, R.drawable.ich_changepassword);
                    break;
                case 34:
                    setTitleHeader(context, txtActionTitle, btnMbrSep, imgRightIcon, membersep, R.string.viewpledgesList, R.drawable.ich_viewpledges);
                    break;
                case 35:
                    // Phones marked "normal" get a phone-specific title string; other devices get
                    // the longer one.
                    if (Data.Account.str_check_device.equals("normal")) {
                        setTitleHeader(context, txtActionTitle, btnMbrSep, imgRightIcon, membersep, R.string.membercommunications_screen_title_phone, R.drawable.ich_utilitycommunications);
                    } else {
                        setTitleHeader(context, txtActionTitle, btnMbrSep, imgRightIcon, membersep, R.string.membercommunications_screen_title, R.drawable.ich_utilitycommunications);
                    }
                    break;
                case 36:
                    if (pre_post_login.equalsIgnoreCase("prelogin"))
                        membersep = AccountDtls.getAccountDtls().getMemberList().get(0).getMemberSep();
                    // The icon depends on the API level: from M up to 28 and below M the touch
                    // icon is used, and from 29 on the face icon, so API 30 shows the face icon.
                    if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M && Build.VERSION.SDK_INT < 29) {

                        setTitleHeader(context, txtActionTitle, btnMbrSep, imgRightIcon, membersep, R.string.fingerprint, R.drawable.ich_touchid);

                    } else if (Build.VERSION.SDK_INT >= 29) {
                        setTitleHeader(context, txtActionTitle, btnMbrSep, imgRightIcon, membersep, R.string.fingerprint, R.drawable.ich_faceid_new);
                    } else {
                        setTitleHeader(context, txtActionTitle, btnMbrSep, imgRightIcon, membersep, R.string.fingerprint, R.drawable.ich_touchid);

                    }
                    break;
                case 37:
                    setTitleHeader(context, txtActionTitle, btnMbrSep, imgRightIcon, membersep, R.string.paymentreceipt, R.drawable.ic_paymentreceipt);
                    break;
                case 38:
                    setTitleHeader(context, txtActionTitle, btnMbrSep, imgRightIcon, membersep, R.string.menuLocation, R.drawable.ich_location);
                    break;
                case 39:
                    setTitleHeader(context, txtActionTitle, btnMbrSep, imgRightIcon, membersep, R.string.menuInformation, R.drawable.ich_information);
                    break;

                case 40:
                    setTitleHeader(context, txtActionTitle, btnMbrSep, imgRightIcon, membersep, R.string.forgotPassword, R.drawable.ich_forgotpassword);
                    break;
                case 41:
                    setTitleHeader(context, txtActionTitle, btnMbrSep, imgRightIcon, membersep, R.string.outagMap, R.drawable.ich_outagemap);
                    break;
                case 42:
                    setTitleHeader(context, txtActionTitle, btnMbrSep, imgRightIcon, membersep, R.string.facebook, R.drawable.ich_facebook);
                    break;
                case 43:
                    setTitleHeader(context, txtActionTitle, btnMbrSep, imgRightIcon, membersep, R.string.twitter, R.drawable.ich_twitter);
                    break;
                case 44:
                    setTitleHeader(context, txtActionTitle, btnMbrSep, imgRightIcon, membersep, R.string.settings, R.drawable.ich_setting);
                    break;
                case 45:
                    setTitleHeader(context, txtActionTitle, btnMbrSep, imgRightIcon, membersep, R.string.device_settings, R.drawable.ich_setting);
                    break;
                case 46:
                    setTitleHeader(context, txtActionTitle, btnMbrSep, imgRightIcon, membersep, R.string.newuser, R.drawable.ic_accountinfo);
                    break;
                case 51:
                    setTitleHeader(context, txtActionTitle, btnMbrSep, imgRightIcon, membersep, R.string.insta, R.drawable.ich_instagram_72x72);
                    break;
                case 52:
                    setTitleHeader(context, txtActionTitle, btnMbrSep, imgRightIcon, membersep, R.string.linkedin, R.drawable.ich_linkedin_72x72);
                    break;
                case 53:
                    setTitleHeader(context, txtActionTitle, btnMbrSep, imgRightIcon, membersep, R.string.youtube, R.drawable.ich_youtube_72x72);
                    break;
                case 54:
                    setTitleHeader(context, txtActionTitle, btnMbrSep, imgRightIcon, membersep, R.string.custom, R.drawable.ich_link_72x72);
                    break;
                case 55:
                    setTitleHeader(context, txtActionTitle, btnMbrSep, imgRightIcon, membersep, R.string.customs, R.drawable.ich_link_72x72);
                    break;
                case 56:
                    setTitleHeader(context, txtActionTitle, btnMbrSep, imgRightIcon, membersep, R.string.pinterest, R.drawable.ich_pinterest_72x72);
                    break;
                case 57:
                    setTitleHeader(context, txtActionTitle, btnMbrSep, imgRightIcon, membersep, R.string.reddit, R.drawable.ich_reddit_72x72);
                    break;
                case 58:
                    setTitleHeader(context, txtActionTitle, btnMbrSep, imgRightIcon, membersep, R.string.title_activity_feedback, R.drawable.ich_feedback2);
                    break;
                case 59:
                    setTitleHeader(context, txtActionTitle, btnMbrSep, imgRightIcon, membersep, R.string.roundup, R.drawable.ich_roundup);
                    break;
                // Ids such as 5, 16 or 22 land here and blank the header.
                default:
                    txtActionTitle.setText("");
                    btnMbrSep.setText("");
                    btnMbrSep.setVisibility(View.GONE);
                    imgRightIcon.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            MyLog.print(e);
        }
    }

    /**
     * Writes a literal caption and the member separator into the header; the separator button is
     * removed with GONE when empty.
     */
    private static void setTitleHeaderCustomWeb(Context context, TextView txtActionTitle, Button btnMbrSep, ImageView imgRightIcon, String membersep, String cusName, int icon1) {

        txtActionTitle.setText(cusName);
        btnMbrSep.setText(membersep);

        if (membersep == null || membersep.length() == 0)
            btnMbrSep.setVisibility(View.GONE);
        else
            btnMbrSep.setVisibility(View.VISIBLE);

        // An icon of -1 means no icon; Context.getDrawable(int) needs API 21, so on older versions
        // the icon is hidden.
        if (icon1 != -1 && Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {

            imgRightIcon.setImageDrawable(context.getDrawable(icon1));
            imgRightIcon.setVisibility(View.VISIBLE);
        } else imgRightIcon.setVisibility(View.GONE);
    }

    /**
     * Same as setTitleHeaderCustomWeb but the caption comes from a string resource id.
     */
    private static void setTitleHeader(Context context, TextView txtActionTitle, Button btnMbrSep, ImageView imgRightIcon, String membersep, int titleId, int icon) {

        txtActionTitle.setText(context.getString(titleId));
        btnMbrSep.setText(membersep);

        // INVISIBLE rather than GONE keeps the title in the same place whether or not an account
        // number is shown.
        if (membersep == null || membersep.length() == 0)
            btnMbrSep.setVisibility(View.INVISIBLE);
        else
            btnMbrSep.setVisibility(View.VISIBLE);

        if (icon != -1 && Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {

            imgRightIcon.setImageDrawable(context.getDrawable(icon));
            imgRightIcon.setVisibility(View.VISIBLE);
        } else imgRightIcon.setVisibility(View.GONE);
    }

    /**
     * Portrait while the slide menu shows, free rotation on the usage graph screen, and no change
     * in any other case.
     */
    public void changeDeviceMode(){
        if(isSlideMenuShowing){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        else
            if(inUsageGraphs)
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    /**
     * Resets every flag that launch reads, plus accountList, so the next start of this activity
     * falls through to AccountInfo or AccountList.
     */
    public static void clearFlag(){
        payment = false;
        outage = false;
        usage = false;
        bills = false;
        autoPay = false;
        oneTimePay = false;
        eNotificationsFlag = false;
        levelizedBillFlag = false;
        arrangementsFlag = false;
        payArrangements = false;
        accountList = false;
        payProfileFlag = false;
        alertsFlag = false;
        accProfileFlag = false;
        accLedgerFlag = false;
        estmtBillFlag = false;
        meterReadFlag = false;
        payHistFlag = false;
        createChangeUserId = false;
        paybydraft = false;
        viewPledgesFlag = false;
        memberCommunicationsFlag = false;
        changePasssword = false;
    }

}
