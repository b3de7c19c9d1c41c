/*
 * Binds each member of an AccountDtls to a swipeable RecyclerView row and turns row taps,
 * quick-link buttons and the more-options dialog into navigation for the chosen account. All taps
 * go through navigateToScreen. It maps a display name to a MenuActionType, clears the MainActivity
 * screen flags, sets the flag for the chosen screen and stores the selected position in static
 * fields of MainActivity, Data.Account and CountTimer. It then either starts an activity or runs a
 * background service with a map of position and mbrsep. Many branches read MainActivity.pos
 * instead of their position argument, so that static must already hold the selection. Account info
 * and user-id creation each run a request first and only navigate from its completion listener.
 */
package com.seltelor.smartapps.adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.seltelor.smartapps.AccList;
import com.seltelor.smartapps.Data;
import com.seltelor.smartapps.MainActivity;
import com.seltelor.smartapps.R;
import com.seltelor.smartapps.ServiceListeners.InvoiceListListener;
import com.seltelor.smartapps.UsageGraphs;
import com.seltelor.smartapps.actvtmangngservs.CountTimer;
import com.seltelor.smartapps.dialog.UserIdFragment;
import com.seltelor.smartapps.pojo.AccountDtls;
import com.seltelor.smartapps.pojo.AccountMember;
import com.seltelor.smartapps.pojo.AppSettingsPOJO;
import com.seltelor.smartapps.pojo.AppSharedPreferences;
import com.seltelor.smartapps.pojo.BPPMaintenancePojo;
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
import com.seltelor.smartapps.util.PaymentUtils;
import com.seltelor.smartapps.util.PaymentValidator;
import com.seltelor.smartapps.util.UtilMethods;
import com.seltelor.smartapps.xlarge.AccList_xlarge;
import com.seltelor.smartapps.xlarge.AccountInfo_xlarge;
import com.seltelor.smartapps.xlarge.PaymentProfile_xlarge;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * Item count and row contents come from accountDtls.getMemberList(), indexed by adapter position.
 * The inherited swipe item manager tracks which rows are swiped open.
 */
public class SwipeRecyclerViewAdapterredesign extends RecyclerSwipeAdapter<SwipeRecyclerViewAdapterredesign.SimpleViewHolder> {
    private Context mContext;
    private AccountDtls accountDtls;

    /**
     * When true, the ReportOutage action opens the usage graph instead of the outage screen. The
     * constructor sets it to false.
     */
    boolean navToUsage = false;
    double dm_status;

    private AppSettingsPOJO appSettings;
    /**
     * Shared intent to MainActivity, created in onCreateViewHolder. setIntentData and the
     * small-screen path of ViewAccountInfo put extras on it, so it stays null until at least one
     * row holder has been created. Extras from an earlier selection remain until the same keys are
     * written again.
     */
    Intent intent = null;

    private UtilMethods utilMethods;
    private PaymentValidator paymentValidator;
    private PaymentUtils paymentUtils;
    private boolean isQuickPay = false;
    private InvoiceListData invoiceListData;
    /**
     * One list of option labels per row position, read by createNshowDialog. It starts empty, so
     * an entry must exist for a position before its dialog can be shown.
     */
    ArrayList<ArrayList<String>> moreOptList;

    private MenuConfigs_Navigations menuConfigsNavigations;

    private BPPMaintenancePojo bppmaintenancePojo;

    /**
     * Labels of the more-options dialog that is currently open. The dialog's item click listener
     * reads them by index.
     */
    String[] values = null;
    /**
     * The more-options dialog, kept in a field so that its own item listener and the user-id
     * completion path can dismiss it.
     */
    Dialog devcNamedialog;



    /**
     * The context is used to inflate dialogs and start activities. On large screens the user-id
     * flow casts it to FragmentActivity, so it must be an activity there. Settings come from the
     * AppSettingsPOJO singleton and are read later by navUsage and prepareQuickLinkList.
     */
    public SwipeRecyclerViewAdapterredesign(Context context, AccountDtls dataSet) {
        mContext = context;
        accountDtls = dataSet;
        navToUsage = false;
        appSettings = AppSettingsPOJO.getAppSetings();
        moreOptList = new ArrayList<>() ;
        utilMethods=new UtilMethods(mContext);
        menuConfigsNavigations = new MenuConfigs_Navigations(context);
    }

    /**
     * Looks up the swipe container, six text views and the status stripe of accountlist_row once
     * per holder, so binding does not repeat findViewById for recycled rows.
     */
    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        SwipeLayout swipeLayout;

        TextView account;
        TextView name;
        TextView meter;
        TextView dueDt;
        TextView status;
        TextView bal;
        View bkgliststatus;
        LinearLayout dm_bal_layout;
        TextView dmBalance;
        TextView moreOptLink;
        TextView ppm_label;
        LinearLayout ppm_fields;
        TextView ppm_amt_paid;
        TextView ppm_dollor;
        TextView outage;
        TableRow dmBalanceRow;
        ImageButton[] quickLinkList;


        public SimpleViewHolder(View itemView) {
            super(itemView);
            swipeLayout = (SwipeLayout) itemView.findViewById(R.id.swipe);
            account = (TextView) itemView.findViewById(R.id.acctlistno);
            name = (TextView) itemView.findViewById(R.id.acctlistname);
            status = (TextView) itemView.findViewById(R.id.acctlistStatus);
            meter = (TextView) itemView.findViewById(R.id.acctlistmeter);
            dueDt = (TextView) itemView.findViewById(R.id.acctlistduedt);
            bal = (TextView) itemView.findViewById(R.id.acctlistbalance);
            bkgliststatus = (View) itemView.findViewById(R.id.bkgListStatus);
        }
    }

    /**
     * Inflates the row without attaching it to the parent, because RecyclerView attaches it
     * itself. An inflation error is printed and the holder is built from a null view. Each call
     * also replaces the shared MainActivity intent with a new one.
     */
    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;
        try {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.accountlist_row, parent, false);

        }catch (Exception e){
            e.printStackTrace();
        }
        intent = new Intent(mContext, MainActivity.class);
        return new SimpleViewHolder(v);
    }

    /**
     * Fills the row from the member at this position and wires a surface tap that opens account
     * info. The position is captured as final, so the listener keeps the value it was bound with
     * until the row is bound again.
     */
    @Override
    public void onBindViewHolder(final SimpleViewHolder viewHolder, final int position) {

        viewHolder.account.setText(accountDtls.getMemberList().get(position).getMemberSep());
        viewHolder.name.setText(accountDtls.getMemberList().get(position).getName());
        viewHolder.status.setText(accountDtls.getMemberList().get(position).getAccStatus());
        // equalsIgnoreCase lets any casing of ACTIVE match. ACTIVE accounts get one stripe color
        // and every other status gets the other.
        if (accountDtls.getMemberList().get(position).getAccStatus().equalsIgnoreCase("ACTIVE"))
            viewHolder.bkgliststatus.setBackgroundColor(Color.parseColor("#483181"));
        else
            viewHolder.bkgliststatus.setBackgroundColor(Color.parseColor("#6D6D6D"));

        // The placeholder "-------" is shown as blank text. A null due date is caught, and the
        // view keeps whatever text it already had.
        try {
            if (accountDtls.getMemberList().get(position).getDueDate().equals("-------")) {
                viewHolder.dueDt.setText("");
            } else {
                viewHolder.dueDt.setText(accountDtls.getMemberList().get(position).getDueDate());
            }
        } catch (NullPointerException e) {

        }

        try {
            viewHolder.bal.setText(accountDtls.getMemberList().get(position).getBalance());
        } catch (NullPointerException e) {

        }

        // The meter text has "EMPTY" removed before its length is checked. For example, "EMPTY"
        // becomes "" (length 0) and "EMPTY7" becomes "7" (length 1), and both show "0". "12345" is
        // shown unchanged. A null meter is caught and the view is left as is.
        try {
            if (accountDtls.getMemberList().get(position).getMeter().replace("EMPTY", "").length() <= 1) {
                viewHolder.meter.setText("0");
            } else {
                viewHolder.meter.setText(accountDtls.getMemberList().get(position).getMeter());
            }
        } catch (NullPointerException e) {
        }
        // A tap on the row surface is dispatched as the AccountInfo action for this row. That
        // action sets MainActivity.pos to this position and starts the invoice fetch.
        viewHolder.swipeLayout.getSurfaceView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigateToScreen(MenuActionType.AccountInfo.name(), position);
            }

        });

        // Lets the swipe item manager restore the open or closed state recorded for this position,
        // because holders are reused across positions.
        mItemManger.bindView(viewHolder.itemView, position);

    }

    /**
     * Applies a View visibility constant (VISIBLE, INVISIBLE or GONE) to the ppm field group of
     * the given holder.
     */
    private void setVisibleStatus(SimpleViewHolder holder, int visibility) {
        holder.ppm_fields.setVisibility(visibility);
    }

    private void setDMVisibleStatus(SimpleViewHolder holder, int visibility) {
    }

    /**
     * Looks the menu item value up in the global submenu map and returns whatever caption is
     * stored for it. An unknown key gives null.
     */
    private String getQuickCaption(String menuItemValue) {
        return Menus.getMenusData().getSubMenuMap().get(menuItemValue);
    }

    /**
     * Copies the state of the "show all" checkbox into Data.Account.showAllChk, reading the
     * large-screen or normal account list to match Data.Account.xlargeScreen. A null or hidden
     * checkbox counts as false. The ternaries simply yield isChecked().
     */
    private void readShowAllStatus() {
        if (Data.Account.xlargeScreen) {
            if (AccList_xlarge.showAllChk != null
                    && AccList_xlarge.showAllChk.getVisibility() == View.VISIBLE) {
                Data.Account.showAllChk = AccList_xlarge.showAllChk.isChecked()
                        ? true
                        : false;
            } else {
                Data.Account.showAllChk = false;
            }
        } else {
            if (AccList.showAllChk != null
                    && AccList.showAllChk.getVisibility() == View.VISIBLE) {
                Data.Account.showAllChk = AccList.showAllChk.isChecked()
                        ? true
                        : false;
            } else {
                Data.Account.showAllChk = false;
            }
        }
    }

    @Override
    public int getItemCount() {
        // Returns zero for a null data set or a null or empty member list. In that case
        // RecyclerView asks for no rows and onBindViewHolder is never called.
        return (accountDtls != null && accountDtls.getMemberList() != null
                && accountDtls.getMemberList().size() > 0) ? accountDtls.getMemberList().size()
                : 0;
    }

    /**
     * Expects the button tag to hold the row position as decimal text and the content description
     * to hold the quick-link display name. A non-numeric tag throws NumberFormatException. The
     * position is written to every static holder before dispatch, because the action branches read
     * MainActivity.pos.
     */
    private View.OnClickListener quickLinkListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int position=Integer.parseInt(view.getTag().toString());
            MainActivity.pos=position;
            CountTimer.pos=position;
            Data.Account.position = position;
            accountDtls.setPosition(position);

            ImageButton quickLinkBtn = (ImageButton) view;

            // Marks the navigation as coming from a quick link and not from the account list.
            Data.Account.inAccList = false;
            Data.Account.QL_CLICK = true;

            navigateToScreen(quickLinkBtn.getContentDescription()
                    .toString(), position);
        }
    };

    /**
     * Uses the same tag convention as the quick links. It records the row position in the static
     * holders and opens that row's option dialog.
     */
    private View.OnClickListener moreOptLinkListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            int position=Integer.parseInt(view.getTag().toString());
            MainActivity.pos=position;
            CountTimer.pos=position;
            Data.Account.position = position;
            createNshowDialog(position);
        }
    };


    /**
     * Builds a title-less dialog from the morelist layout and fills its ListView with this row's
     * labels. It records the row in the static position fields so a later item click can find the
     * account.
     */
    void createNshowDialog(int position_prmtr) {
        devcNamedialog = new Dialog(mContext);
        devcNamedialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        devcNamedialog.setContentView(R.layout.morelist);
        ListView list = (ListView) devcNamedialog.findViewById(R.id.list);
        // Reads the labels stored for this row. A position with no entry in moreOptList throws
        // IndexOutOfBoundsException.
        ArrayList<String> Values = moreOptList.get(position_prmtr);
        // Copied into an array because the ArrayAdapter constructor used below takes an array. The
        // click listener also indexes this same array.
        values = new String[Values.size()];
        for (int i = 0; i < Values.size(); i++) {
            values[i] = Values.get(i);
        }
        MainActivity.pos=position_prmtr;
        Data.Account.position = position_prmtr;
        CountTimer.pos=position_prmtr;
        // Each label is placed into the moreText TextView of a moretext row.
        ArrayAdapter adapter = new ArrayAdapter(mContext, R.layout.moretext, R.id.moreText, values);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int itemPosition, long id) {
                // The case-sensitive label "Close" only dismisses the dialog. Any other label is
                // converted with MenuUtils.getQuickLinkDisplayName and dispatched for the member
                // at MainActivity.pos, after that member's mbrsep is stored.
                if (!values[itemPosition].equals("Close")) {
                    Data.Account.membersep = accountDtls.getMemberList().get(MainActivity.pos).getMemberSep();
                    navigateToScreen(MenuUtils.getQuickLinkDisplayName(values[itemPosition]), MainActivity.pos);
                }
                // Runs for every click, so choosing an option or Close always closes the dialog.
                devcNamedialog.dismiss();
            }
        });
        devcNamedialog.show();
    }


    /**
     * Rebuilds Data.Account.arrayBoolean with one flag per member, true only at pos. With three
     * members and pos 1 the result is [false, true, false]. A pos outside the list leaves every
     * flag false.
     */
    void setBoolArray(int pos) {
        Data.Account.arrayBoolean = new boolean[accountDtls.getMemberList().size()];
        for (int j = 0; j < accountDtls.getMemberList().size(); j++) {
            if (j == pos) {
                Data.Account.arrayBoolean[j] = true;
            } else {
                Data.Account.arrayBoolean[j] = false;
            }
        }
    }

    /**
     * Three checks can show an alert and return without navigating. If none applies, it stores the
     * selection and starts UsageGraphs on large screens or MainActivity otherwise, with mbrsep and
     * position extras. The caller sets MainActivity.usage beforehand.
     */
    void navUsage(int position) {
        AlertBoxes msg = new AlertBoxes();
        // Status matching is lowercase under Locale.US, so "New Applicant" and "NEW APPLICANT"
        // both match. It must also carry the same zero AMR id pattern that the existing note below
        // explains.
        if (accountDtls.getMemberList().get(position).getAccStatus().toLowerCase(Locale.US).contains("new applicant")
                && accountDtls.getMemberList().get(position).getAMRID().contains("0000000000000000000000")) {
            msg.alertUtil(mContext, "Meter Usage graph is not allowed on New Applicant accounts.");
            return;
        }

        // A null, blank or "empty" (any case) meter combined with the zero AMR id gives a more
        // specific message. If the meter is present, the generic AMI check below still applies.
        if (accountDtls.getMemberList().get(position).getMeter() == null
                || accountDtls.getMemberList().get(position).getMeter().trim().equals("")
                || accountDtls.getMemberList().get(position).getMeter().toLowerCase(Locale.US).equals("empty")) {
            if (accountDtls.getMemberList().get(position).getAMRID().contains("0000000000000000000000")) {
                msg.alertUtil(mContext, "Meter number doesn't exists.");
                return;
            }
        }

        // An all-zero AMR id means no AMI meter is linked to the account
        if (accountDtls.getMemberList().get(position).getAMRID().contains("0000000000000000000000")) {
            // A usage message configured in app settings takes priority over the built-in text.
            if (appSettings.getUsageAMIVerfEditMsg() != null) {
                msg.alertUtil(mContext, appSettings.getUsageAMIVerfEditMsg());
            } else {
                msg.alertUtil(mContext, "There is no AMI meter associated with this account.");
            }
            return;
        }
        // The selection is written to every shared holder before the activity starts, because the
        // target screen may read the statics as well as the extras.
        Data.Account.position = position;
        accountDtls.setPosition(position);
        MainActivity.pos = position;
        MainActivity.mbrsep = accountDtls.getMemberList().get(MainActivity.pos).getMemberSep();
        Data.Account.membersep = accountDtls.getMemberList().get(MainActivity.pos).getMemberSep();

        Intent i;
        if (Data.Account.xlargeScreen) {
            i = new Intent(mContext, UsageGraphs.class);
        } else {
            i = new Intent(mContext, MainActivity.class);
        }
        i.putExtra("mbrsep", accountDtls.getMemberList().get(position).getMemberSep());
        i.putExtra("position", position);

        mContext.startActivity(i);
    }


    /**
     * Writes the selection into the MainActivity and Data.Account statics and puts mbrsep and
     * position on the shared intent. That intent must already have been created by
     * onCreateViewHolder.
     */
    private void setIntentData(int position) {
        MainActivity.pos = position;
        MainActivity.mbrsep = accountDtls.getMemberList().get(MainActivity.pos).getMemberSep();
        Data.Account.membersep = accountDtls.getMemberList().get(MainActivity.pos).getMemberSep();
        intent.putExtra("mbrsep", accountDtls.getMemberList().get(position).getMemberSep());
        intent.putExtra("position", position);
    }

    /**
     * Clears the listed MainActivity screen flags. Each navigation branch calls this before
     * setting the flag for its own screen.
     */
    private void setAlltoFalse() {
        MainActivity.bills = false;
        MainActivity.outage = false;
        MainActivity.usage = false;
        MainActivity.payment = false;
        MainActivity.autoPay = false;
        MainActivity.oneTimePay = false;
        MainActivity.eNotificationsFlag = false;
        MainActivity.levelizedBillFlag = false;
        MainActivity.arrangementsFlag = false;
        MainActivity.payArrangements = false;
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
     * For each configured quick-link name, in settings order, it keeps the link only if its menu
     * is enabled for the member at membersepPos and pairs it with an icon. A null settings list
     * gives an empty result.
     */
    private ArrayList<QuickLinkItem> prepareQuickLinkList(int membersepPos) {
        ArrayList<QuickLinkItem> quicklinkList = new ArrayList<QuickLinkItem>();
        ArrayList<String> unformatedQLList = appSettings.getQuickLinksList();

        if (unformatedQLList != null) {
            for (int i = 0; i < unformatedQLList.size(); i++) {
                String quickLinkItemName = getDisplayName(unformatedQLList.get(i));

                if (menuConfigsNavigations.isMenuEnable(MenuUtils.getQuickLinkDisplayName(quickLinkItemName), membersepPos)) {
                    QuickLinkItem quickItem = new QuickLinkItem();
                    quickItem.setMenuItemName(quickLinkItemName);
                    quickItem.setMenuItemImgResId(getMenuItemImgResId(MenuActionType.getMenuActionType(MenuUtils.getQuickLinkDisplayName(quickLinkItemName))));
                    quicklinkList.add(quickItem);
                }
            }
        }

        return quicklinkList;
    }

    /**
     * Maps an action to its quick-link drawable. Any action without a case, such as None, returns
     * -1.
     */
    private int getMenuItemImgResId(MenuActionType menuItemDisplayName) {
        int resID = -1;

        switch (menuItemDisplayName) {
            case AccountProfile:
                resID = R.drawable.account_profile_tab;
                break;
            case AccountInfo:
                resID = R.drawable.accinfo_icon1;
                break;
            case AccountLedger:
                resID = R.drawable.accountledger;
                break;
            case ENotification:
                resID = R.drawable.e_notifications_tabl;
                break;
            case BillHistory:
                resID = R.drawable.billhistory_icon1;
                break;
            case MakePayment:
                resID = R.drawable.payment_icon;
                break;
            case AutoPay:
                resID = R.drawable.autopay_tab;
                break;
            case OTP:
                resID = R.drawable.onetimepay_tab;
                break;
            case PayByDraft:
                resID = R.drawable.pay_by_draft;
                break;
            case PaymentArr:
                resID = R.drawable.paymentarrangementsicon;
                break;
            case PaymentProfile:
                resID = R.drawable.paymentprofileicon;
                break;
            case PaymentHist:
                resID = R.drawable.phistory_icon10;
                break;
            case ViewArrangements:
                resID = R.drawable.arrangement_icon;
                break;
            case UsageGraphs:
                resID = R.drawable.graph_icon1;
                break;
            case ReportOutage:
                resID = R.drawable.outage_icon10;
                break;
            case Alerts:
                resID = R.drawable.alert_icon1;
                break;
            case MeterReading:
                resID = R.drawable.meterreadtab;
                break;
            case EstimateBill:
                resID = R.drawable.estimatebill_tab;
                break;
            case LevelizedBilling:
                resID = R.drawable.levlized_tab;
                break;
            case CreateUserId:
                resID = R.drawable.change_userid;
                break;
            case UtilityCommunications:
                resID = R.drawable.ic_utilitycommunications_ql;
                break;
            case ViewPledges:
                resID = R.drawable.view_pledge_quick_link;
                break;
        }
        return resID;
    }

    /**
     * Returns the name unchanged, so quick-link names are used exactly as stored in settings.
     */
    private String getDisplayName(String menuActionDisplayName) {
        return menuActionDisplayName;
    }

    /**
     * Records the position first, then resolves the action and runs one switch branch. A name that
     * matches no action by either lookup ends in the default branch, which only refreshes the
     * show-all status.
     */
    private void navigateToScreen(String quicklinkDisplayName, int position) {
        Data.Account.position = position;
        CountTimer.pos = position;

        // The first lookup treats the argument as an action display name. The second lookup,
        // below, treats it as a menu name and maps it through Menus.getMenuAction.
        MenuActionType quickLinkMenuItem = MenuActionType.getMenuActionType(quicklinkDisplayName);

        if (quickLinkMenuItem == MenuActionType.None) {
            // check by menu name
            quickLinkMenuItem = MenuActionType.getMenuActionType(Menus.getMenuAction(quicklinkDisplayName));
        }

        MenuActionType quickLinkActionType = quickLinkMenuItem;

        // Most branches build their request map from MainActivity.pos, not from the position
        // argument. Callers set MainActivity.pos beforehand, and some branches set it again
        // themselves.
        switch (quickLinkActionType) {
            case AccountProfile:
                setAlltoFalse();
                MainActivity.accProfileFlag = true;
                MainActivity.pos = position;
                menuConfigsNavigations.navigateToScreen(mContext, mContext.getString(R.string.acctProf), position);
                break;
            // The static OnProgrsBakgrndProcess.button is set before the task is created and
            // executed with the map of position and mbrsep.
            case EstimateBill:
                setAlltoFalse();
                MainActivity.estmtBillFlag = true;
                OnProgrsBakgrndProcess.button = "estimatebill";

                HashMap<String, Object> map = new HashMap<>();
                map.put("position", MainActivity.pos);
                map.put("mbrsep", accountDtls.getMemberList().get(MainActivity.pos).getMemberSep());
                OnProgrsBakgrndProcess obj = new OnProgrsBakgrndProcess(mContext, map);
                obj.execute();
                break;
            // Clears no flags here. ViewAccountInfo clears them once the invoice request
            // completes.
            case AccountInfo:
                MainActivity.pos = position;
                FetchInvoiceDetails();
                break;
            case AccountLedger:
                setAlltoFalse();
                MainActivity.accLedgerFlag = true;
                accountDtls.setPosition(MainActivity.pos);

                HashMap<String, Object> ledgerMap = new HashMap<>();
                ledgerMap.put("position", MainActivity.pos);
                ledgerMap.put("mbrsep", accountDtls.getMemberList().get(MainActivity.pos).getMemberSep());

                // Calendar months are zero-based, hence the +1. If the current month is March of
                // year Y, curMonth is 3. Moving back 11 months gives April of Y-1, so the range
                // sent is "4/(Y-1)" to "3/Y": twelve months including the current one.
                Calendar calendar = Calendar.getInstance();
                int curYear = calendar.get(Calendar.YEAR);
                int curMonth = calendar.get(Calendar.MONTH);
                curMonth = curMonth + 1;
                calendar.add(Calendar.MONTH, -11);
                int tempYear = calendar.get(Calendar.YEAR);
                int tempMonth = calendar.get(Calendar.MONTH);
                tempMonth = tempMonth + 1;
                ledgerMap.put("method", "GetLedgerDetails");
                ledgerMap.put("withDate", false);
                ledgerMap.put("billMonthYear", tempMonth + "/" + tempYear);
                ledgerMap.put("toMonthYear", curMonth + "/" + curYear);
                AccLedgerServices ac = new AccLedgerServices(mContext, ledgerMap);
                ac.execute();
                break;
            case ENotification:
                setAlltoFalse();
                MainActivity.eNotificationsFlag = true;

                // SEDCPPM is parsed as an integer, and a non-numeric value throws
                // NumberFormatException. A value of 1 shows the alert and returns before any
                // request, with eNotificationsFlag already set.
                if (Integer.parseInt(accountDtls.getMemberList().get(MainActivity.pos)
                        .getSEDCPPM()) == 1) {
                    AlertBoxes msgpast = new AlertBoxes();
                    msgpast.alertUtil(mContext, "E-Bill/E-Delinquent is not available on this account.");
                    return;
                }

                // The static service name is set before the service is constructed, together with
                // the position and mbrsep map.
                ENotificationsServices.serviceName = "GetEbilldetails";
                HashMap<String, Object> eNotMap = new HashMap<String, Object>();
                eNotMap.put("position", MainActivity.pos);
                eNotMap.put("mbrsep", accountDtls.getMemberList().get(MainActivity.pos).getMemberSep());
                ENotificationsServices epaymentserv = new ENotificationsServices(mContext, eNotMap);
                epaymentserv.execute();
                break;
            case BillHistory:
                OnProgrsBakgrndProcess.button = "bills";
                setAlltoFalse();
                MainActivity.bills = true;
                HashMap<String, Object> bHmap = new HashMap<String, Object>();
                bHmap.put("position", MainActivity.pos);
                bHmap.put("mbrsep", accountDtls.getMemberList().get(MainActivity.pos).getMemberSep());
                final OnProgrsBakgrndProcess bobj = new OnProgrsBakgrndProcess(mContext, bHmap);
                bobj.execute();
                break;
            // Navigation goes through MenuConfigs_Navigations, keyed by the screen's string
            // resource.
            case MakePayment:
                setAlltoFalse();
                MainActivity.payment = true;
                MainActivity.pos = position;
                menuConfigsNavigations.navigateToScreen(mContext, mContext.getString(R.string.make_payment), position);
                break;
            // AutoPay and OTP run BPPMaintainance with the same map. In this code they differ only
            // in which MainActivity flag is set first.
            case AutoPay:
                setAlltoFalse();
                MainActivity.autoPay = true;
                HashMap<String, Object> autoPayMap = new HashMap<String, Object>();
                autoPayMap.put("position", MainActivity.pos);
                autoPayMap.put("mbrsep", accountDtls.getMemberList().get(MainActivity.pos).getMemberSep());
                BPPMaintainance payServ = new BPPMaintainance(mContext, autoPayMap);
                payServ.execute();
                break;
            case OTP:
                setAlltoFalse();
                MainActivity.oneTimePay = true;
                HashMap<String, Object> onetimepayMap = new HashMap<String, Object>();
                onetimepayMap.put("position", MainActivity.pos);
                onetimepayMap.put("mbrsep", accountDtls.getMemberList().get(MainActivity.pos).getMemberSep());
                BPPMaintainance payserv = new BPPMaintainance(mContext, onetimepayMap);
                payserv.execute();
                break;
            case PayByDraft:
                setAlltoFalse();
                MainActivity.paybydraft = true;
                MainActivity.pos = position;
                menuConfigsNavigations.navigateToScreen(mContext, mContext.getString(R.string.pay_by_draft), position);
                break;
            // The third argument names the request the arrangement service runs.
            case PaymentArr:
                setAlltoFalse();
                MainActivity.payArrangements = true;
                HashMap<String, Object> payArrmap = new HashMap<String, Object>();
                payArrmap.put("position", MainActivity.pos);
                payArrmap.put("mbrsep", accountDtls.getMemberList().get(MainActivity.pos).getMemberSep());
                PaymentArrangementService pays = new PaymentArrangementService(mContext, payArrmap, "GetPaymentArrangementContext");
                pays.execute();
                break;
            // Large screens start PaymentProfile_xlarge directly. Other screens open MainActivity
            // through launchQuickLinkActivity, which takes the position from MainActivity.pos.
            case PaymentProfile:
                setAlltoFalse();
                MainActivity.payProfileFlag = true;
                if (Data.Account.xlargeScreen) {
                    Intent intent = new Intent(mContext, PaymentProfile_xlarge.class);
                    intent.putExtra("mbrsep", accountDtls.getMemberList().get(MainActivity.pos).getMemberSep());
                    intent.putExtra("position", MainActivity.pos);
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, MainActivity.class);
                    launchQuickLinkActivity(intent);
                }
                break;
            case PaymentHist:
                setAlltoFalse();
                MainActivity.payHistFlag = true;
                OnProgrsBakgrndProcess.button = "payhistory";

                HashMap<String, Object> paymap = new HashMap<String, Object>();
                paymap.put("position", MainActivity.pos);
                paymap.put("mbrsep", accountDtls.getMemberList().get(MainActivity.pos).getMemberSep());
                OnProgrsBakgrndProcess obj1 = new OnProgrsBakgrndProcess(mContext, paymap);
                obj1.execute();
                break;
            case ViewArrangements:
                setAlltoFalse();
                MainActivity.arrangementsFlag = true;
                HashMap<String, Object> viewArrangeMap = new HashMap<String, Object>();
                viewArrangeMap.put("position", MainActivity.pos);
                viewArrangeMap.put("mbrsep", accountDtls.getMemberList().get(MainActivity.pos).getMemberSep());
                ArrangementsServices av = new ArrangementsServices(mContext, viewArrangeMap);
                av.execute();
                break;
            // The usage flag is set before navUsage runs, so it stays set even when navUsage shows
            // an alert and does not navigate.
            case UsageGraphs:
                setAlltoFalse();
                MainActivity.usage = true;
                Map<String, Object> graphMap = new HashMap<String, Object>();
                graphMap.put("position", MainActivity.pos);
                graphMap.put("mbrsep", accountDtls.getMemberList().get(MainActivity.pos).getMemberSep());
                navUsage(position);
                break;
            // With navToUsage set, this action opens the usage graph. Otherwise large screens run
            // the background task for outage and other screens open MainActivity.
            case ReportOutage:
                MainActivity.pos = position;

                if (navToUsage) {
                    setAlltoFalse();
                    MainActivity.usage = true;
                    setIntentData(position);
                    navUsage(position);
                    break;
                } else {
                    setAlltoFalse();
                    MainActivity.outage = true;
                    if (Data.Account.xlargeScreen) {
                        OnProgrsBakgrndProcess.button = "outage";

                        HashMap<String, Object> outageMap = new HashMap<String, Object>();
                        outageMap.put("position", MainActivity.pos);
                        outageMap.put("mbrsep", accountDtls.getMemberList().get(MainActivity.pos).getMemberSep());
                        OnProgrsBakgrndProcess onProgrsBakgrndProcess = new OnProgrsBakgrndProcess(mContext, outageMap);
                        onProgrsBakgrndProcess.execute(0l);
                    } else {

                        Intent intent = new Intent(mContext, MainActivity.class);
                        launchQuickLinkActivity(intent);
                    }
                }
                break;
            // Uses the same screen-size split as the outage path: a background task on large
            // screens, MainActivity otherwise.
            case Alerts:
                setAlltoFalse();
                MainActivity.alertsFlag = true;
                if (Data.Account.xlargeScreen) {
                    OnProgrsBakgrndProcess.button = "alerts";

                    HashMap<String, Object> alertMap = new HashMap<String, Object>();
                    alertMap.put("position", MainActivity.pos);
                    alertMap.put("mbrsep", accountDtls.getMemberList().get(MainActivity.pos).getMemberSep());
                    OnProgrsBakgrndProcess onProgrsBakgrndProcess = new OnProgrsBakgrndProcess(mContext, alertMap);
                    onProgrsBakgrndProcess.execute(0l);
                } else {
                    Intent intent = new Intent(mContext, MainActivity.class);
                    launchQuickLinkActivity(intent);
                }
                break;
            case MeterReading:
                setAlltoFalse();
                MainActivity.meterReadFlag = true;
                OnProgrsBakgrndProcess.button = "mtrread";

                HashMap<String, Object> meterHashMap = new HashMap<String, Object>();
                meterHashMap.put("position", MainActivity.pos);
                meterHashMap.put("mbrsep", accountDtls.getMemberList().get(MainActivity.pos).getMemberSep());
                OnProgrsBakgrndProcess meterprocess = new OnProgrsBakgrndProcess(mContext, meterHashMap);
                meterprocess.execute();
                break;
            // The static service name must be set before the service is constructed, as with
            // e-notifications.
            case LevelizedBilling:
                setAlltoFalse();
                MainActivity.levelizedBillFlag = true;
                HashMap<String, Object> levelMap = new HashMap<String, Object>();
                levelMap.put("position", MainActivity.pos);
                levelMap.put("mbrsep", accountDtls.getMemberList().get(MainActivity.pos).getMemberSep());
                LevelizedBillingServices.serviceName = "GetLevelizedBillingDetails";
                LevelizedBillingServices leveservi = new LevelizedBillingServices(mContext, levelMap);
                leveservi.execute();
                break;
            // The maintenance service is given bppMaintenanceListener. Its parseBPPResponse
            // records the SSL setting, and its completion callback opens the user-id screen.
            case CreateUserId:
                setAlltoFalse();
                MainActivity.createChangeUserId = true;
                new BPPMaintenanceService(mContext, "Please Wait...", bppMaintenanceListener).execute();
                break;
            case UtilityCommunications:
                // Any exception here, such as a position with no member, is printed and no screen
                // opens.
                try {
                    setAlltoFalse();

                    MainActivity.memberCommunicationsFlag = true;
                    MainActivity.pos = position;

                    Data.Account.position = position;
                    Data.Account.membersep = accountDtls.getMemberList().get(MainActivity.pos).getMemberSep();

                    menuConfigsNavigations.navigateToScreen(mContext, mContext.getString(R.string.membercommunications_screen_title), position);
                } catch (Exception e) {
                    e.printStackTrace();
                }


                break;
            // Reached by None and by any action without a case. No navigation happens; only the
            // show-all checkbox state is copied into Data.Account.
            default:
                readShowAllStatus();
        }
    }

    /**
     * Takes the position from MainActivity.pos, copies it into every shared holder and
     * accountDtls, and adds mbrsep and position extras before starting the intent. A position
     * outside the member list throws.
     */
    private void launchQuickLinkActivity(Intent intent) {
        int position = MainActivity.pos;
        Data.Account.position = position;
        CountTimer.pos = position;
        accountDtls.setPosition(position);
        MainActivity.pos = position;
        MainActivity.mbrsep = accountDtls.getMemberList().get(position).getMemberSep();
        Data.Account.membersep = accountDtls.getMemberList().get(MainActivity.pos).getMemberSep();
        intent.putExtra("mbrsep", accountDtls.getMemberList().get(position).getMemberSep());
        intent.putExtra("position", position);
        mContext.startActivity(intent);
    }

    /**
     * The member sep is sent without dashes, so "12-34" becomes "1234". includeInvDetails is the
     * text "false". RequestService shows the "Please wait..." progress text, and completion
     * arrives through invoiceDataListener.
     */
    private void FetchInvoiceDetails() {
        final String memberSep = accountDtls.getMemberList().get(MainActivity.pos).getMemberSep();
        final Map<String, String> fetchRequest = new HashMap<String, String>();
        fetchRequest.put("memberSep", memberSep.replace("-", ""));
        fetchRequest.put("includeInvDetails", "" + false);
        InvoiceListListener invoiceListListener = new InvoiceListListener(mContext, invoiceDataListener);
        new RequestService(mContext, invoiceListListener, "GetInvoices", fetchRequest, null, "Please wait...", true).execute();

    }

    /**
     * Once invoices arrive, it saves each invoice number as a string, in list order, to shared
     * preferences. It then opens account info even when no invoice data was returned.
     */
    private InvoiceListListener.InvoiceDataCompleteListener invoiceDataListener = new InvoiceListListener.InvoiceDataCompleteListener() {
        @Override
        public void onGetInvoiceComplete() {
            invoiceListData = InvoiceListData.getInvoiceListData(mContext);
            if (invoiceListData != null && invoiceListData.getInvoiceList() != null) {
                int size = invoiceListData.getInvoiceList().size();
                ArrayList<String> invoiceNumbers = new ArrayList<>();
                AppSharedPreferences appSharedPreferences = AppSharedPreferences.getSharedPreferences(mContext);
                for (int i = 0; i < size; i++) {
                    InvoiceItem invoiceItem = invoiceListData.getInvoiceList().get(i);
                    invoiceNumbers.add(String.valueOf(invoiceItem.getInvoiceNumber()));
                }
                appSharedPreferences.setInvoiceNumber(invoiceNumbers);
            }
            ViewAccountInfo();

        }
    };

    /**
     * Large screens start AccountInfo_xlarge with a new intent and also set CountTimer.mbrsep.
     * Other screens reuse the shared MainActivity intent created in onCreateViewHolder. Any
     * exception is printed and no screen opens.
     */
    void ViewAccountInfo() {
        try {
            setAlltoFalse();
            int position = MainActivity.pos;
            accountDtls.setPosition(position);
            Data.Account.position = position;
            if (Data.Account.xlargeScreen) {
                Data.Account.membersep = accountDtls.getMemberList().get(MainActivity.pos).getMemberSep();
                accountDtls.setPosition(position);
                Intent intent = new Intent(mContext, AccountInfo_xlarge.class);
                intent.putExtra("mbrsep", accountDtls.getMemberList().get(position).getMemberSep());
                CountTimer.mbrsep = accountDtls.getMemberList().get(position).getMemberSep();
                intent.putExtra("position", position);
                mContext.startActivity(intent);
            } else {
                accountDtls.setPosition(position);
                intent.putExtra("mbrsep", accountDtls.getMemberList().get(MainActivity.pos).getMemberSep());
                intent.putExtra("mbrsep", accountDtls.getMemberList().get(position).getMemberSep());
                MainActivity.mbrsep = accountDtls.getMemberList().get(MainActivity.pos).getMemberSep();
                Data.Account.membersep = accountDtls.getMemberList().get(MainActivity.pos).getMemberSep();
                intent.putExtra("position", position);
                MainActivity.pos = position;
                mContext.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Pairs a quick-link name with its drawable id. The id is -1 when getMenuItemImgResId has no
     * icon for the action.
     */
    class QuickLinkItem {
        String menuItemName;
        int menuItemImgResId;

        public void setMenuItemName(String menuItem) {
            this.menuItemName = menuItem;
        }

        public String getMenuItemName() {
            return menuItemName;
        }

        public void setMenuItemImgResId(int menuItemsImgResID) {
            this.menuItemImgResId = menuItemsImgResID;
        }

        public int getMenuItemImgResId() {
            return menuItemImgResId;
        }
    }


    /**
     * Callbacks for the maintenance request started by the CreateUserId action.
     */
    private BPPMaintenanceService.BPPMaintenanceListener bppMaintenanceListener = new BPPMaintenanceService.BPPMaintenanceListener()

    {
        @Override
        public void parseBPPResponse (String response){
            try {
                utilMethods = new UtilMethods(mContext);

                // Entity reference expansion is turned off before the reply is parsed as XML. A
                // reply that fails to parse throws, is printed and leaves the SSL setting
                // unchanged.
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                dbf.setExpandEntityReferences(false);
                DocumentBuilder db = dbf.newDocumentBuilder();
                InputSource inStream = new InputSource();
                inStream.setCharacterStream(new StringReader(response));
                Document doc = db.parse(inStream);
                doc.getDocumentElement().normalize();
                bppmaintenancePojo = BPPMaintenancePojo.getBPPMaintenancePojo(mContext);

                // Boolean.parseBoolean ignores case, so " TRUE " becomes true after trimming. Only
                // a true value is written, so "false" leaves the earlier setting in place. Any
                // exception while reading the node sets the flag to false.
                try {
                    // SSL Enabled
                    boolean sslEnabled = Boolean.parseBoolean(utilMethods.getTheNodeValue(response, "SSLEnabled").trim());

                    if (sslEnabled)
                        bppmaintenancePojo.setisSSLEnabled(sslEnabled);
                } catch (Exception e) {
                    bppmaintenancePojo.setisSSLEnabled(false);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onBppMaintenanceComplete () {
            // On large screens the context is cast to FragmentActivity and a non-cancelable
            // UserIdFragment is shown with mbrsep and position arguments under the tag "dialog".
            if (Data.Account.xlargeScreen) {
                FragmentActivity activity = (FragmentActivity) mContext;
                UserIdFragment userIdDialog = UserIdFragment.newInstance();
                Bundle bundle = new Bundle();
                bundle.putString("mbrsep", accountDtls.getMemberList().get(MainActivity.pos).getMemberSep());
                bundle.putInt("position", MainActivity.pos);
                userIdDialog.setArguments(bundle);
                userIdDialog.setCancelable(false);
                userIdDialog.show(activity.getSupportFragmentManager(), "dialog");
                if (!Data.Account.xlargeScreen)
                    if (devcNamedialog != null)
                        if (devcNamedialog.isShowing()) {
                            devcNamedialog.dismiss();
                        }
            } else {
                // On other screens MainActivity is opened through launchQuickLinkActivity. The
                // FromMain extra is added only when navigation did not start from the account
                // list.
                Intent intent = new Intent(mContext, MainActivity.class);
                if (!Data.Account.fromAcctList)
                    intent.putExtra("FromMain", true);
                launchQuickLinkActivity(intent);
            }
        }
    };

    /**
     * Every row returns the same SwipeLayout id, which the swipe item manager uses to find the
     * swipe layout inside each item view.
     */
    @Override
    public int getSwipeLayoutResourceId ( int position){
        return R.id.swipe;
    }
}
