/*
 * Shows one account member's summary screen (name, service address, status, due date, balances,
 * past-due and cutoff or disconnect notices, outage banner) with a grid of up to six quick links,
 * and opens payment, usage, outage and other account screens from it. onCreateView and refreshData
 * run the same sequence: look up the widgets and fill the member's text, run the once-per-session
 * login, outage and past-due prompts, then adjust visibility and attach click handlers. Most state
 * is shared through static fields on MainActivity, Data.Account, CountTimer and the AccountDtls
 * singleton, so each navigation first writes the chosen position and member separator there. Quick
 * pay is a callback chain: validation, the BPP maintenance service, the card profile, the e-check
 * profile, then QuickPayDialog, whose result lowers the shown balance and past-due amounts in
 * place.
 */
package com.seltelor.smartapps;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.seltelor.smartapps.ServiceListeners.InvoiceListListener;
import com.seltelor.smartapps.actvtmangngservs.AppFragmentManager;
import com.seltelor.smartapps.actvtmangngservs.CountTimer;
import com.seltelor.smartapps.adapters.SlideAdapter;
import com.seltelor.smartapps.dialog.PPMInfoDialog;
import com.seltelor.smartapps.dialog.QuickPayDialog;
import com.seltelor.smartapps.pamentapicalls.PaymentCalls;
import com.seltelor.smartapps.pojo.AccountDtls;
import com.seltelor.smartapps.pojo.AccountMember;
import com.seltelor.smartapps.pojo.AppSettingsPOJO;
import com.seltelor.smartapps.pojo.AppSharedPreferences;
import com.seltelor.smartapps.pojo.BPPMaintenancePojo;
import com.seltelor.smartapps.pojo.CreditCardProfile;
import com.seltelor.smartapps.pojo.InvoiceListData;
import com.seltelor.smartapps.pojo.Menus;
import com.seltelor.smartapps.pojo.PayMembersList;
import com.seltelor.smartapps.pojo.PaymentPojo;
import com.seltelor.smartapps.services.AccLedgerServices;
import com.seltelor.smartapps.services.ArrangementsServices;
import com.seltelor.smartapps.services.BPPMaintainance;
import com.seltelor.smartapps.services.BPPMaintenanceService;
import com.seltelor.smartapps.services.ENotificationsServices;
import com.seltelor.smartapps.services.GetPaymentProfiles;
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
import com.seltelor.smartapps.util.Utils;
import com.seltelor.smartapps.xlarge.AccList_xlarge;
import com.seltelor.smartapps.xlarge.AccountInfo_xlarge;
import com.seltelor.smartapps.xlarge.PaymentProfile_xlarge;
import com.seltelor.smartapps.xlarge.UsageGraphs_xlarge;

import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

public class AccountInfoFragment extends AppFragmentManager {
    private View view;
    /**
     * Index into accountDtls' member list for the member this page shows. onCreate reads it from
     * the "pageInt" argument and refreshData replaces it. Every getMemberList().get(pos) call
     * assumes it is a valid index.
     */
    private int pos = 0;
    /**
     * Shared account details from AccountDtls.getAccountDtls(). The fragment reads member rows
     * from it and, after a quick pay, writes the adjusted balance and past-due strings back into
     * the same member object.
     */
    public AccountDtls accountDtls;
    private UtilMethods utilMethods;
    //login
    private AppSharedPreferences sharedPreferences;
    private String deviceName;

    private boolean pastDue_mes_dialog;
    private QuickPayDialog alertDialog;

    //payment
    private AppSettingsPOJO appSettings;
    private String deviceStatusRes;
    /**
     * Request code passed to setTargetFragment when the quick pay dialog opens. onActivityResult
     * acts only when this code arrives together with DIALOG_FASTPAY_DONE as the result code.
     */
    public static final int DIALOG_FASTPAY = 900;
    public static final int DIALOG_FASTPAY_DONE = 901;
    /**
     * Set by navigateToQuickPayScreen and cleared in onBppMaintenanceComplete. The create-user-id
     * path shares bppMaintenanceListener, and this flag is what lets only the quick pay path go on
     * into the payment profile requests.
     */
    private boolean isQuickPay = false;
    private PaymentValidator paymentValidator;
    //account info
    TextView service;
    TextView status;
    TextView txt_name;
    TextView duedate;
    TextView duedate_txt;
    TextView pastdue;
    TextView dollarpastdue;
    TextView balance;
    TextView txt_dmBalance;
    TextView txtPastDueMessage;
    TextView txt_disconnectnonpay;
    TextView txt_cutoffdate;
    TextView txt_cutoffdateVal;
    ImageView img_disconnectnonpay;
    ImageView outageMap;
    ImageView pastDueInfo;
    Button singlePay;
    Button btnQuickPay;
    TextView mbrSep;
    TextView ppm_label;
    TextView ppm_amt_paid;
    RelativeLayout layout_disconnectnonpay;
    LinearLayout dmbal_lay;
    RelativeLayout outageLay;
    LinearLayout pastdue_lay;
    LinearLayout ppm_fields;
    LayoutInflater inflater;

    /**
     * Parallel arrays for the six quick link slots: card, icon and label. Index i in each array
     * refers to the same slot.
     */
    private CardView[] quickLayout;
    private ImageView[] quickImage;
    private TextView[] quickText;


    public Handler handler;
    //MenuConfigs_Navigations
    private MenuConfigs_Navigations menuConfigsNavigations;

    /**
     * Created on first use by requestCCProfile or requestECProfile, then reused by both.
     */
    private PaymentUtils paymentUtils;

    private BPPMaintenancePojo bppmaintenancePojo;

    private SlideAdapter.SlideListener slideListener;


    //Get Value from SSL Service
    private BPPMaintenanceService.BPPMaintenanceListener bppMaintenanceListener = new BPPMaintenanceService.BPPMaintenanceListener() {

        // Parses the maintenance response into a DOM document with entity reference expansion
        // turned off. If parsing throws, the outer catch only logs, and the SSL flag in the shared
        // pojo is left as it was.
        @Override
        public void parseBPPResponse(String responseData) {
            try {
                utilMethods = new UtilMethods(getContext());
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                dbf.setExpandEntityReferences(false);
                DocumentBuilder db = dbf.newDocumentBuilder();

                InputSource is = new InputSource();
                is.setCharacterStream(new StringReader(responseData));

                Document doc = db.parse(is);
                doc.getDocumentElement().normalize();

                // Shared maintenance pojo for this context; the SSL flag read below is stored on
                // it for other screens to use.
                bppmaintenancePojo = BPPMaintenancePojo.getBPPMaintenancePojo(getContext());

                try {
                    // Only a parsed "true" sets the flag. A "false" value leaves whatever the
                    // shared pojo already held, while any exception from reading or trimming the
                    // node forces the flag to false.
                    boolean isSSLEnabled = Boolean.parseBoolean(utilMethods.getTheNodeValue(responseData, "SSLEnabled").trim());
                    if (isSSLEnabled) {
                        bppmaintenancePojo.setisSSLEnabled(isSSLEnabled);
                    }
                } catch (Exception e) {
                    bppmaintenancePojo.setisSSLEnabled(false);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Called when the maintenance request finishes. The create-user-id quick link uses this
        // same listener, so the profile chain below runs only when quick pay started the request.
        @Override
        public void onBppMaintenanceComplete() {
            if (isQuickPay) {
                // Cleared before continuing, so a later completion from another caller does not
                // start the profile chain again.
                isQuickPay = false;
                requestCCProfile(MainActivity.pos);
            }
        }
    };

    PaymentCalls.PaymentResponse paymentResponse = new PaymentCalls.PaymentResponse() {
        @Override
        public void setData(CreditCardProfile creditCardProfile) {
            // Second step of the quick pay chain. Once the card profile result arrives, the
            // e-check profile is requested for the same shared position. The dialog waits until
            // both lookups have finished.
            requestECProfile(MainActivity.pos);
        }

        @Override
        public void onProfileUpdated(boolean updated) {

        }
    };

    GetPaymentProfiles.PaymentProfileListener paymentProfileListener = new GetPaymentProfiles.PaymentProfileListener() {
        @Override
        public void onComplete(boolean complete) {
            // Only a completed e-check lookup opens the quick pay dialog; a false result ends the
            // chain with nothing shown.
            if (complete) {
                displayQuickPayDialog();
            }
        }
    };

    boolean navToUsage = false;

    /**
     * Chooses which prompt appears when the account screen loads. Straight after login it shows
     * the configured post-login message, whose buttons lead on to the outage prompt, or goes
     * directly to the outage prompt. It then clears fromLogin so this branch runs once. On other
     * loads it shows the past-due message only when the total across members is positive and the
     * feature is enabled.
     */
    private void postLoginAlertAndOutageDialog() {
        if (Data.Account.fromLogin) {
            if (appSettings.getPostLoginEnabled() == 1) {
                getPostLoginAlert();
            } else {
                getOutageDialog();
            }
            Data.Account.fromLogin = false;
        } else {
            if (calTotalPastdueAmt() > 0) {
                if (appSettings.getPastDueEnbld() == 1) {
                    AlertBoxes alertBox = new AlertBoxes();
                    alertBox.showPastDueMesage(getActivity());
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Stores the page index under "pageInt", which onCreate reads back with getArguments(). An
     * instance created without this bundle has null arguments when onCreate runs.
     */
    public static AccountInfoFragment newInstance(int page) {
        AccountInfoFragment myFragment = new AccountInfoFragment();
        Bundle args = new Bundle();
        args.putInt("pageInt", page);
        myFragment.setArguments(args);
        return myFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to member 0 when the bundle has no "pageInt" entry.
        pos = getArguments().getInt("pageInt", 0);
        accountDtls = AccountDtls.getAccountDtls();
        // Created without a context here. parseBPPResponse later replaces it with one built from
        // getContext().
        utilMethods = new UtilMethods();
        appSettings = AppSettingsPOJO.getAppSetings();
        sharedPreferences = AppSharedPreferences.getSharedPreferences(getActivity());
        menuConfigsNavigations = new MenuConfigs_Navigations(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Registers this fragment and its page title in the shared base-class fields before the
        // base onCreateView runs.
        currentFragment = this;
        currentPage = "Account Info";

        Data.Account.currentActivity = 2;
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.account_infoframe_fragment, container, false);
        // The order is required. This call looks up every widget field, and arrangeUI, initDataUI
        // and setListeners dereference those fields, so running any of them first would throw a
        // NullPointerException.
        loadData(rootView, pos);
        loadData();
        arrangeUI();
        initDataUI();
        setListeners();
        return rootView;
    }

    private boolean _hasLoadedOnce = false;


    @Override
    public void setUserVisibleHint(boolean isFragmentVisible_) {
        super.setUserVisibleHint(true);


        // Runs the session-level loadData at most once per fragment instance. It only runs when
        // the fragment is already visible and is being shown; _hasLoadedOnce blocks repeats when
        // the hint arrives again.
        if (this.isVisible()) {
            // we check that the fragment is becoming visible
            if (isFragmentVisible_ && !_hasLoadedOnce) {
                loadData();
                _hasLoadedOnce = true;
            }
        }
    }

    /**
     * Re-renders the screen for another member without recreating the fragment. It updates both
     * the local and the MainActivity position, then repeats the onCreateView sequence against the
     * existing view. getView() must be non-null, so this can only be called after the view exists.
     */
    public void refreshData(int pos) {
        this.pos = pos;
        MainActivity.pos = pos;
        loadData(getView(), pos);
        loadData();
        arrangeUI();
        initDataUI();
        setListeners();
    }


    private void arrangeUI() {
        // Adjusts visibility only. Past-due, cutoff and disconnect rows, the outage banner and
        // payment button state are chosen from the member row and the app settings.
        AccountMember member = accountDtls.getMemberList().get(pos);


        // Both cutoff views start hidden, so the branches below only ever need to show them.
        txt_cutoffdate.setVisibility(View.GONE);
        txt_cutoffdateVal.setVisibility(View.GONE);
        if (appSettings.getPastDueEnbld() == 0) {
            pastdue_lay.setVisibility(View.GONE);
            txt_cutoffdate.setVisibility(View.GONE);
            txt_cutoffdateVal.setVisibility(View.GONE);
        }

        // INACTIVE is tested before ACTIVE because contains("ACTIVE") also matches "INACTIVE".
        // Example: status "INACTIVE" with a disconnect date and the past-due feature on takes this
        // branch and calls displayCutOffDis(false). Statuses containing "PPM" skip both date
        // branches.
        if (member != null && member.getAccStatus().contains("INACTIVE") && member.getDisconnectdate() != null && member.getDisconnectdate().length() > 0 && appSettings.getPastDueEnbld() == 1 && !accountDtls.getMemberList().get(pos).getAccStatus().contains("PPM")) {
            displayCutOffDis(false, member);
        } else if (member != null && member.getAccStatus().contains("ACTIVE") && member.getCutoffdate() != null && member.getCutoffdate().length() > 0 && appSettings.getPastDueEnbld() == 1 && !accountDtls.getMemberList().get(pos).getAccStatus().contains("PPM")) {
            displayCutOffDis(true, member);
        } else if (appSettings.getPastDueEnbld() == 0 || Double.parseDouble(accountDtls.getMemberList().get(pos).getPastDue().replace(",", "")) <= 0.0
                || accountDtls.getMemberList().get(pos).getAccStatus().contains("PPM")) {
            // Reached when neither date branch applied. The past-due block is hidden when the
            // feature is off, when the amount with commas removed is zero or less, or for PPM.
            // Example: "1,200.00" parses to 1200.0 and stays visible. A non-numeric past-due
            // string throws here.
            pastdue_lay.setVisibility(View.GONE);
            txt_cutoffdate.setVisibility(View.GONE);
            txt_cutoffdateVal.setVisibility(View.GONE);
        }

        if (accountDtls.getMemberList().get(pos).getSecondaryAccount()) {
            // Secondary accounts keep the single payment button disabled; this method never
            // enables it.
            singlePay.setEnabled(false);
        }
        if (accountDtls.getMemberList().get(pos).getOutage()) {
            // The banner follows the member's outage flag. The map icon inside it appears only
            // when the outage viewer is enabled and has a URL; a NullPointerException while
            // reading those settings hides the icon.
            outageLay.setVisibility(View.VISIBLE);
            try {
                if (appSettings.getOutageViewerEnabled() == 1 && appSettings.getOutageViewerURL() != null) {
                    outageMap.setVisibility(View.VISIBLE);
                } else {
                    outageMap.setVisibility(View.GONE);
                }
            } catch (NullPointerException e) {
                outageMap.setVisibility(View.GONE);
            }
        } else {
            outageLay.setVisibility(View.GONE);
        }

        if (!Menus.getActiveMenu(MenuActionType.MakePayment.toString())) {
            // When the Make Payment menu is inactive, the button is disabled no matter which
            // account is shown.
            singlePay.setEnabled(false);
        }

    }

    /**
     * When display is true the member's cutoff date is used, otherwise the disconnect date. Each
     * label is shown only if its app setting allows it and the date reformats to non-empty text.
     * After that the past-due amount, with "$" and commas removed, must be positive. Otherwise, or
     * if it cannot be parsed, the whole past-due block is hidden, including any date just shown.
     */
    private void displayCutOffDis(boolean display, AccountMember Memberobj) {

        if (Memberobj != null) {
            try {
                String formatCutOffDate = "";
                if (display) {
                    formatCutOffDate = getDateStringPastDue(Memberobj.getCutoffdate());
                } else {
                    formatCutOffDate = getDateStringPastDue(Memberobj.getDisconnectdate());
                }

                String pastDue = Memberobj.getPastDue().replace(",", "").replace("$", "");
                if (formatCutOffDate != null && formatCutOffDate.length() > 0 && display && appSettings.isShowCutoffDate()) {
                    txt_cutoffdate.setText("Cutoff Date");
                    txt_cutoffdateVal.setText(formatCutOffDate);
                    txt_cutoffdate.setVisibility(View.VISIBLE);
                    txt_cutoffdateVal.setVisibility(View.VISIBLE);
                } else if (formatCutOffDate != null && formatCutOffDate.length() > 0 && !display && appSettings.isShowDisconnectDate()) {
                    txt_cutoffdate.setText("Disc. Date");
                    txt_cutoffdateVal.setText(formatCutOffDate);
                    txt_cutoffdate.setVisibility(View.VISIBLE);
                    txt_cutoffdateVal.setVisibility(View.VISIBLE);
                }


                try {
                    // An empty branch: a positive amount leaves the rows exactly as set above.
                    if (pastDue != null && pastDue.length() > 0 && Double.parseDouble(pastDue) > 0.0) {

                    } else {
                        pastdue_lay.setVisibility(View.GONE);
                        txt_cutoffdate.setVisibility(View.GONE);
                        txt_cutoffdateVal.setVisibility(View.GONE);
                    }
                } catch (Exception E) {
                    pastdue_lay.setVisibility(View.GONE);
                    txt_cutoffdate.setVisibility(View.GONE);
                    txt_cutoffdateVal.setVisibility(View.GONE);
                    E.printStackTrace();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Converts a six-digit yyMMdd string into a full month name, two-digit day and four-digit
     * year. Any parse failure, including a null input, is logged and "" is returned, which
     * displayCutOffDis treats as having no date.
     */
    private String getDateStringPastDue(String dateString) {
        try {
            String pattern = "yyMMdd";

            // Uses the default locale, so month names follow the device language.
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            Date myDate = null;
            try {
                myDate = format.parse(dateString);
                String storedFinalDate = new SimpleDateFormat(
                        "MMMM dd, yyyy").format(myDate);

                return storedFinalDate;

            } catch (Exception e) {

                e.printStackTrace();
            }

        } finally {

        }

        return "";
    }

    /**
     * Fills the due date, past-due, balance and DM balance values for the member at pos.
     */
    private void initDataUI() {

        if (accountDtls.getMemberList().get(pos).getDueDate() != null && accountDtls.getMemberList().get(pos).getDueDate().length() > 0) {
            // A null result from the date conversion hides both the due date label and its value,
            // the same as a missing date.
            String dueDate = utilMethods.parseDateToddMMyyyy(accountDtls.getMemberList().get(pos).getDueDate());
            if (dueDate != null) {
                duedate.setText(dueDate);
                duedate_txt.setVisibility(View.VISIBLE);
                duedate.setVisibility(View.VISIBLE);
            } else {
                duedate_txt.setVisibility(View.GONE);
                duedate.setVisibility(View.GONE);
            }
        } else {
            duedate_txt.setVisibility(View.GONE);
            duedate.setVisibility(View.GONE);
        }

        try {
            // If the number formatter rejects the stored past-due value, the catch shows the raw
            // string with the same "$ " prefix.
            pastdue.setText("$ " + UtilMethods.getFormatter().format(accountDtls.getMemberList().get(pos).getPastDue()));
        } catch (Exception e) {
            pastdue.setText("$ " + accountDtls.getMemberList().get(pos).getPastDue());
        }


        // The balance is shown exactly as stored; onActivityResult rewrites this string after a
        // quick pay.
        balance.setText("$ " + accountDtls.getMemberList().get(pos).getBalance());

        double dmStatus = accountDtls.getMemberList().get(pos).getDmStatus();
        // The DM balance row is shown only for status values 0 and 1; any other value hides it.
        if (dmStatus == 0 || dmStatus == 1) {
            dmbal_lay.setVisibility(View.VISIBLE);
            txt_dmBalance.setText("$ " + UtilMethods.getFormatter().format(accountDtls.getMemberList().get(pos).getDm_Balance()));
        } else {
            dmbal_lay.setVisibility(View.GONE);
        }
    }

    /**
     * Re-run on every refresh so the handlers are attached to the widget fields that are current.
     */
    private void setListeners() {
        pastDueInfo.setOnClickListener(pastDueInfoListener);
        outageMap.setOnClickListener(outageMapListener);
        singlePay.setOnClickListener(singlePayListener);
        btnQuickPay.setOnClickListener(quickPayListener);
        img_disconnectnonpay.setOnClickListener(disconnectnonpayListener);
    }

    /**
     * Looks up all widgets from the given view and fills name, address, status, disconnect notice,
     * PPM row and quick links. The pos parameter hides the field of the same name, so every lookup
     * here uses the value passed in.
     */
    private void loadData(View view, int pos) {

        txt_name = ((TextView) view.findViewById(R.id.tvName));
        txt_cutoffdate = ((TextView) view.findViewById(R.id.cutoffdate));
        txt_cutoffdateVal = ((TextView) view.findViewById(R.id.cutoffdateval));
        service = ((TextView) view.findViewById(R.id.service));
        status = ((TextView) view.findViewById(R.id.status));
        duedate = ((TextView) view.findViewById(R.id.duedate));
        duedate_txt = ((TextView) view.findViewById(R.id.duedate_txt));
        pastdue = ((TextView) view.findViewById(R.id.pastdue));
        balance = ((TextView) view.findViewById(R.id.balance));
        txt_dmBalance = ((TextView) view.findViewById(R.id.dmbalance));
        mbrSep = ((TextView) view.findViewById(R.id.mbrsep));
        txt_disconnectnonpay = ((TextView) view.findViewById(R.id.disconnectnonpay));
        layout_disconnectnonpay = ((RelativeLayout) view.findViewById(R.id.disconnectnonpaylayout));
        img_disconnectnonpay = ((ImageView) view.findViewById(R.id.disconnectnonpayclose));

        outageMap = ((ImageView) view.findViewById(R.id.outageMap));
        pastDueInfo = ((ImageView) view.findViewById(R.id.pastDueInfo));
        singlePay = ((Button) view.findViewById(R.id.singlePay));
        btnQuickPay = ((Button) view.findViewById(R.id.btnQuickPay));
        dmbal_lay = (LinearLayout) view.findViewById(R.id.dmbal_lay);
        dollarpastdue = ((TextView) view.findViewById(R.id.dollar_pastdue));
        txtPastDueMessage = ((TextView) view.findViewById(R.id.pastduemessage));
        outageLay = (RelativeLayout) view.findViewById(R.id.outageLay);
        pastdue_lay = (LinearLayout) view.findViewById(R.id.pastdue_lay);
        ppm_fields = (LinearLayout) view.findViewById(R.id.ppm_fields);
        ppm_label = (TextView) view.findViewById(R.id.ppm_label);
        ppm_amt_paid = (TextView) view.findViewById(R.id.ppm_amt_paid);

        // The null checks cover accountDtls and the list but not the index, so pos must already be
        // within the member list.
        if (accountDtls != null && accountDtls.getMemberList() != null && accountDtls.getMemberList().get(pos).getMemberSep() != null) {
            mbrSep.setText(accountDtls.getMemberList().get(pos).getMemberSep());
        }

        if (accountDtls != null && accountDtls.getMemberList() != null && accountDtls.getMemberList().get(pos).getServiceAddr() != null && accountDtls.getMemberList().get(pos).getServiceAddr().length() > 0) {
            service.setText(accountDtls.getMemberList().get(pos).getServiceAddr());
            service.setVisibility(View.VISIBLE);
        } else {
            service.setVisibility(View.GONE);
        }

        if (accountDtls != null && accountDtls.getMemberList() != null && accountDtls.getMemberList().get(pos).getAccStatus() != null && accountDtls.getMemberList().get(pos).getAccStatus().length() > 0) {
            status.setText(accountDtls.getMemberList().get(pos).getAccStatus());
            // Status colour: exactly "Active" (any case) is green and "New Applicant" is blue.
            // Everything else, including "Active PPM", is grey, because equalsIgnoreCase needs the
            // whole string to match.
            if (accountDtls.getMemberList().get(pos).getAccStatus().equalsIgnoreCase("Active")) {
                // On Marshmallow and later ContextCompat resolves the colour; older versions use
                // the deprecated Resources.getColor.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    status.setTextColor(ContextCompat.getColor(getActivity(), R.color.darkGreen));
                else
                    status.setTextColor(getResources().getColor(R.color.darkGreen));
            } else if (accountDtls.getMemberList().get(pos).getAccStatus().equalsIgnoreCase("New Applicant")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    status.setTextColor(ContextCompat.getColor(getActivity(), R.color.blue));
                else
                    status.setTextColor(getResources().getColor(R.color.blue));
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    status.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorGreyPaymentHistory));
                else
                    status.setTextColor(getResources().getColor(R.color.colorGreyPaymentHistory));
            }

        }


        if (accountDtls != null && accountDtls.getMemberList() != null && accountDtls.getMemberList().get(pos).getName() != null) {
            txt_name.setText(accountDtls.getMemberList().get(pos).getName());
        }
        // The message text is set on every load. Visibility changes only when both the member flag
        // and the message are non-null: the banner shows for "Y" with a non-empty message and
        // hides otherwise.
        txt_disconnectnonpay.setText(appSettings.getDiscNonPayMsg());
        if (accountDtls != null && accountDtls.getMemberList() != null &&
                accountDtls.getMemberList().get(pos).getDiscnonpay() != null && appSettings.getDiscNonPayMsg() != null) {
            if (accountDtls.getMemberList().get(pos).getDiscnonpay().equalsIgnoreCase("Y") && appSettings.getDiscNonPayMsg().length() > 0) {
                layout_disconnectnonpay.setVisibility(View.VISIBLE);
            } else {
                layout_disconnectnonpay.setVisibility(View.GONE);
            }
        }


        try {
            // The PPM row needs a label, an amount paid, and a trimmed status containing "PPM". A
            // null status throws inside the try, and the catch hides the row.
            if (accountDtls != null && accountDtls.getMemberList() != null &&
                    accountDtls.getMemberList().get(pos).getPPMPaymentLabel() != null &&
                    accountDtls.getMemberList().get(pos).getPPMAmtPaid() != null &&
                    accountDtls.getMemberList().get(pos).getAccStatus().trim().contains("PPM")) {
                ppm_fields.setVisibility(View.VISIBLE);
                ppm_label.setText(accountDtls.getMemberList().get(pos).getPPMPaymentLabel());
                ppm_amt_paid.setText("$ " + accountDtls.getMemberList().get(pos).getPPMAmtPaid());

            } else {

                ppm_fields.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            ppm_fields.setVisibility(View.GONE);
            e.printStackTrace();
        }


        // The six slots are assigned one by one, so QUICK_LINK_COUNT must be exactly six. A
        // smaller value throws ArrayIndexOutOfBoundsException, and a larger one leaves null slots
        // that the loops below dereference.
        quickLayout = new CardView[Data.Account.QUICK_LINK_COUNT];
        quickLayout[0] = (CardView) view.findViewById(R.id.quicklayout1_card);
        quickLayout[1] = (CardView) view.findViewById(R.id.quicklayout2_card);
        quickLayout[2] = (CardView) view.findViewById(R.id.quicklayout3_card);
        quickLayout[3] = (CardView) view.findViewById(R.id.quicklayout4_card);
        quickLayout[4] = (CardView) view.findViewById(R.id.quicklayout5_card);
        quickLayout[5] = (CardView) view.findViewById(R.id.quicklayout6_card);

        quickImage = new ImageView[Data.Account.QUICK_LINK_COUNT];
        quickImage[0] = (ImageView) view.findViewById(R.id.quickLink1);
        quickImage[1] = (ImageView) view.findViewById(R.id.quickLink2);
        quickImage[2] = (ImageView) view.findViewById(R.id.quickLink3);
        quickImage[3] = (ImageView) view.findViewById(R.id.quickLink4);
        quickImage[4] = (ImageView) view.findViewById(R.id.quickLink5);
        quickImage[5] = (ImageView) view.findViewById(R.id.quickLink6);

        quickText = new TextView[Data.Account.QUICK_LINK_COUNT];
        quickText[0] = (TextView) view.findViewById(R.id.quicktext1);
        quickText[1] = (TextView) view.findViewById(R.id.quicktext2);
        quickText[2] = (TextView) view.findViewById(R.id.quicktext3);
        quickText[3] = (TextView) view.findViewById(R.id.quicktext4);
        quickText[4] = (TextView) view.findViewById(R.id.quicktext5);
        quickText[5] = (TextView) view.findViewById(R.id.quicktext6);

        quickText[0].setSelected(true);
        quickText[1].setSelected(true);
        quickText[2].setSelected(true);
        quickText[3].setSelected(true);
        quickText[4].setSelected(true);
        quickText[5].setSelected(true);

        // With no enabled quick links every card is hidden.
        ArrayList<QuickLinkItem> quickMenuItems = prepareQuickLinkList(pos);
        if (quickMenuItems.size() == 0) {
            for (int i = 0; i < Data.Account.QUICK_LINK_COUNT; i++) {
                quickLayout[i].setVisibility(View.GONE);
            }

        } else {
            // Shows the first min(size, 6) items in order. Example: four enabled links fill slots
            // 0 to 3 and hide 4 and 5; eight links fill all six and the last two are dropped.
            int menuItemsSize = Data.Account.QUICK_LINK_COUNT;
            if (quickMenuItems.size() < 6) {
                menuItemsSize = quickMenuItems.size();
            }

            for (int i = 0; i < Data.Account.QUICK_LINK_COUNT; i++) {
                if (i < menuItemsSize) {

                    QuickLinkItem quickLinkItem = quickMenuItems.get(i);
                    quickLayout[i].setVisibility(View.VISIBLE);
                    // The tag keeps the page position as a string, which quickLinkListener parses
                    // back. The content description holds the shown label, which navigateToScreen
                    // turns back into a menu action.
                    quickLayout[i].setTag(pos + "");
                    quickImage[i].setImageResource(quickLinkItem.getMenuItemImgResId());
                    // The label is looked up in Data.Account.hashMap by navigation name; a missing
                    // key leaves the text null.
                    quickText[i].setText(Data.Account.hashMap.get(quickLinkItem.getMenuItemName()));
                    quickLayout[i].setContentDescription(Data.Account.hashMap.get(quickLinkItem.getMenuItemName()));
                    quickLayout[i].setOnClickListener(quickLinkListener);

                } else {
                    quickLayout[i].setVisibility(View.GONE);
                }

            }
        }
    }

    private View.OnClickListener singlePayListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Finds the member again by its separator. A null result leaves both member allowance
            // flags at 0.
            AccountMember memberObj = UtilMethods.getCurrentAccountMember(accountDtls.getMemberList().get(pos).getMemberSep());

            // Check the payment menu configurations before navigating to the payment screen
            boolean isMakePayMenuEnabled = Menus.getActiveMenu(MenuActionType.MakePayment.toString());
            AppSettingsPOJO appSetings = AppSettingsPOJO.getAppSetings();

            int isCCEnabled = (appSetings.getPaymentCCEnabled() == 1) ? 1 : 0;
            int isECEnabled = (appSetings.getPaymentECEnabled() == 1) ? 1 : 0;
            int isCCAllowed = (memberObj != null) && (memberObj.getCcallow() == 1) ? 1 : 0;
            int isCheckCodeAllowed = (memberObj != null) && (memberObj.getCheckCode() == 1) ? 1 : 0;

            // A member flag of 1 blocks the matching method. Payment is refused if no method is
            // enabled, if only card is enabled with ccallow 1, if only e-check is enabled with
            // check code 1, or if both are enabled and both flags are 1. Example: both enabled,
            // ccallow 1, check code 0 goes on to payment; card only with ccallow 1 shows the
            // alert.
            if (isMakePayMenuEnabled
                    && !(isCCEnabled == 0 && isECEnabled == 0)
                    && !(isECEnabled == 0 && isCCEnabled != 0 && isCCAllowed != 0)
                    && !(isCCEnabled == 0 && isECEnabled != 0 && isCheckCodeAllowed != 0)
                    && !(isCCEnabled != 0 && isECEnabled != 0 && isCCAllowed != 0 && isCheckCodeAllowed != 0)) {

                // Records in the shared settings that the payment flow was entered from account
                // info rather than from the payment profile screen.
                AppSettingsPOJO.getAppSetings().setFromPaymentProfile(false);
                AppSettingsPOJO.getAppSetings().setFromAccInfo(true);
                menuConfigsNavigations.navigateToScreen(getActivity(), getActivity().getString(R.string.make_payment), pos);
            } else {
                AlertBoxes alertBoxes = new AlertBoxes();
                alertBoxes.alertUtil(getActivity(), "Payment cannot be accepted from this account.");
            }

        }
    };

    private View.OnClickListener quickPayListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            navigateToQuickPayScreen(pos);
        }
    };

    private View.OnClickListener quickLinkListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reads the position back from the card tag and writes it to every shared position
            // holder, so the next screen reads the same member.
            int pos = Integer.parseInt(v.getTag().toString());
            MainActivity.pos = pos;
            CountTimer.pos = pos;
            Data.Account.position = pos;
            accountDtls.setPosition(pos);
            CardView cardView = (CardView) v;

            // These shared flags tell later screens that navigation came from a quick link and not
            // from the account list.
            Data.Account.inAccList = false;
            Data.Account.QL_CLICK = true;
            navigateToScreen(cardView.getContentDescription().toString(), pos);
        }
    };

    private View.OnClickListener pastDueInfoListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AlertBoxes alertBox = new AlertBoxes();
            alertBox.showPastDueMesage(getActivity());
        }
    };

    private View.OnClickListener ppmInfoListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            DialogFragment newFragment = PPMInfoDialog.newInstance(null, pos);
            newFragment.setCancelable(false);
            newFragment.show(getActivity().getSupportFragmentManager(), "dialog");
        }
    };

    /**
     * State for the outage map popup. The progress dialog field is shared by the page callbacks,
     * the timeout runnable and the close button.
     */
    private WebView outageWebView;
    private Dialog outageDilog;
    private Handler outageHandler;
    private ProgressDialog outagPgrs = null;

    private View.OnClickListener outageMapListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The banner's map icon opens the map for this page's member only, through
            // getOutageUrlSingle.
            outageMapDialog(getOutageUrlSingle(), false);
        }
    };

    private View.OnClickListener disconnectnonpayListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Hides the disconnect notice for the current view only; the next refresh evaluates it
            // again.
            layout_disconnectnonpay.setVisibility(View.GONE);
        }
    };

    /**
     * Stores the device name and hardware id, then runs the prompts that should appear once per
     * session rather than once per fragment.
     */
    public void loadData() {
        deviceName = sharedPreferences.getDeviceName();
        String androidId = Settings.System.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);

        // The device id goes into the base class's intntValues map under "hrdwrId".
        intntValues.put("hrdwrId", androidId);

        // first_time is static, so the post-login and outage sequence runs once across all
        // instances of this fragment.
        if (Data.Account.first_time) {
            Data.Account.first_time = false;
            postLoginAlertAndOutageDialog();
        }

        // check_pos is a static flag on AccountInfo. It is set before the amount check, so the
        // past-due message is tried only once, whether or not it appears. Inactive and previous
        // accounts never trigger it.
        if (!AccountInfo.check_pos) {
            AccountInfo.check_pos = true;
            if (!accountDtls.getMemberList().get(pos).getAccStatus().contains("INACTIVE") && !accountDtls.getMemberList().get(pos).getAccStatus().contains("PREVIOUS ACCOUNT"))
                if (calTotalPastdueAmt() > 0) {
                    if (appSettings.getPastDueEnbld() == 1) {
                        AlertBoxes alertBox = new AlertBoxes();
                        alertBox.showPastDueMesage(getActivity());
                    }
                }
        }
    }

    /**
     * Builds a full-screen, non-cancelable popup with a WebView and a close button. val is true
     * when the popup was opened from the outage prompt; closing it then goes on to the past-due
     * message, just as that prompt's Cancel does.
     */
    private void outageMapDialog(final String url, final boolean val) {

        outageDilog = new Dialog(getActivity());
        outageDilog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        outageDilog.setContentView(R.layout.outage_popup_new);
        outageWebView = (WebView) outageDilog.findViewById(R.id.webview);
        outageWebView.getSettings().setJavaScriptEnabled(true);

        outageDilog.setCancelable(false);
        outageDilog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        outageDilog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ImageView closePopButton = (ImageView) outageDilog.findViewById(R.id.closePop);
        closePopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (outageDilog != null) {
                    outageDilog.dismiss();
                    // Clears the progress field so the next popup can create a fresh progress
                    // dialog.
                    outagPgrs = null;

                    if (val) {
                        if (calTotalPastdueAmt() > 0) {
                            if (appSettings.getPastDueEnbld() == 1) {
                                AlertBoxes alertBox = new AlertBoxes();
                                alertBox.showPastDueMesage(getActivity());
                            }
                        }
                    }
                }
            }
        });

        try {

            // Enables JavaScript, pop-up windows, file access, DOM storage, wide viewport and zoom
            // for the map page. The cache mode prefers cached content and falls back to the
            // network.
            outageWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
            outageWebView.getSettings().setUseWideViewPort(true);
            outageWebView.getSettings().setBuiltInZoomControls(true);
            outageWebView.getSettings().setSupportZoom(true);
            outageWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            outageWebView.getSettings().setAllowFileAccess(true);
            outageWebView.getSettings().setDomStorageEnabled(true);
            outageWebView.getSettings().setJavaScriptEnabled(true);
            outageWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            outageWebView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
            outageWebView.loadUrl(url);
            outageWebView.setWebViewClient(new WebViewClient() {

                int i = 0;

                @Override
                public void onPageStarted(WebView view, String url,
                                          Bitmap favicon) {
                    // A progress dialog is created only if none is pending. The 20-second runnable
                    // dismisses it but does not null the field, so later page starts create no new
                    // dialog until onPageFinished clears it.
                    if (outagPgrs == null) {
                        outagPgrs = new ProgressDialog(getActivity());
                        outagPgrs.setMessage("Loading...");
                        outagPgrs.show();
                    }
                    outageHandler = new Handler();
                    outageHandler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            // dismiss the progress if the page is still loading after the timeout
                            if (outagPgrs != null) {
                                outagPgrs.dismiss();
                            }
                        }
                    }, 20000);
                    super.onPageStarted(view, url, favicon);

                }

                @Override
                public void onReceivedSslError(WebView view,
                                               SslErrorHandler handler, SslError error) {

                    // Cancelling the handler stops the page load on any SSL error. The progress
                    // dialog is removed and AlertBoxes shows the SSL alert with the URL and the
                    // popup.
                    handler.cancel();
                    // Display SSL Alert
                    if (outagPgrs != null) {
                        outagPgrs.dismiss();
                    }
                    AlertBoxes alrtBox = new AlertBoxes();
                    alrtBox.showSSLErrorAlert(url, getActivity(), outageDilog);

                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {

                    // Loads every link inside the same WebView and returns true so that no other
                    // app handles it.
                    view.loadUrl(url);
                    return true;

                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    // Clears the progress dialog and the handler reference. The timeout runnable
                    // still fires later, but by then the field is null unless a new page has
                    // started.
                    if (outagPgrs != null) {
                        outagPgrs.dismiss();
                        outagPgrs = null;
                    }
                    outageHandler = null;
                    super.onPageFinished(view, url);
                }

            });
            outageWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        // Shown only after the WebView and its client are configured, so the first page load is
        // tracked.
        outageDilog.show();

    }


    /**
     * Sums the positive past-due amounts across all members. It drives every "show the past-due
     * message" decision in this class.
     */
    private double calTotalPastdueAmt() {
        double pastduetotal, pastdue;
        int size = accountDtls.getMemberList().size();
        pastduetotal = 0.00;

        for (int i = 0; i < size; i++) {

            // Skips any value containing "-", any value of zero or less after removing commas, and
            // PPM members. Example: "1,250.50", "-20.00", "0.00" and a PPM "40.00" add up to
            // 1250.5. A non-numeric value throws NumberFormatException to the caller.
            if (accountDtls.getMemberList().get(i).getPastDue().contains("-") || (Double.parseDouble(accountDtls.getMemberList().get(i).getPastDue().replace(",", "")) <= 0.0)
                    || accountDtls.getMemberList().get(i).getAccStatus().contains("PPM")) {
                continue;
            } else
                pastdue = Double.parseDouble(accountDtls.getMemberList().get(i).getPastDue().replace(",", ""));
            pastduetotal = pastduetotal + pastdue;
        }

        return pastduetotal;
    }


    private void navigateToQuickPayScreen(final int position) {


        // Stored globally because the later callbacks in the chain read MainActivity.pos, not this
        // parameter.
        MainActivity.pos = position;

        isQuickPay = true;
        if (paymentValidator == null)
            paymentValidator = new PaymentValidator();
        AlertBoxes alertBox = new AlertBoxes();
        String errorMessage;
        // The validator checks the member's status code and balance. A non-null message is shown
        // as an alert and the chain stops there.
        errorMessage = paymentValidator.validatePayment(accountDtls.getMemberList().get(position).getStatusCode(), accountDtls.getMemberList().get(position).getBalance());
        if (errorMessage != null)
            alertBox.alertUtil(getContext(), errorMessage);
        else {
            // Starts the chain asynchronously; bppMaintenanceListener continues it when the
            // service finishes.
            new BPPMaintenanceService(getContext(), "Please wait...", bppMaintenanceListener).execute();
        }
    }

    private void requestCCProfile(int pos) {

        if (paymentUtils == null)
            paymentUtils = new PaymentUtils();
        // The false argument and the paymentResponse callback pass straight to PaymentUtils;
        // setData receives the card profile.
        paymentUtils.requestCCProfile(pos, getContext(), false, paymentResponse);
    }

    private void requestECProfile(int pos) {

        if (paymentUtils == null)
            paymentUtils = new PaymentUtils();
        paymentUtils.requestECProfile(getContext(), pos, paymentProfileListener);
    }

    private void displayQuickPayDialog() {
        // The dialog opens when either a card profile exists or an e-check profile exists in
        // PaymentPojo; if neither does, an alert says no profile is saved.
        PaymentPojo paymentPojo = PaymentPojo.getPaymentPojo(getActivity());
        if ((paymentPojo.getCreditCardProfile() != null && paymentPojo.getCreditCardProfile().isHasProfile()) || (paymentPojo.getECheckProfile() != null && paymentPojo.getECheckProfile().isEcExist())) {
            FragmentManager fm = ((FragmentActivity) getContext()).getSupportFragmentManager();
            QuickPayDialog alertDialog = new QuickPayDialog();
            // Setting the target fragment sends the dialog's result to this fragment's
            // onActivityResult with DIALOG_FASTPAY.
            alertDialog.setTargetFragment(AccountInfoFragment.this, DIALOG_FASTPAY);
            alertDialog.show(fm, "fragment_alert");
        } else {
            AlertBoxes alertBoxes = new AlertBoxes();
            alertBoxes.alertUtil(getActivity(), "No Payment Profile saved.");
        }
    }

    /**
     * After a completed quick pay, subtracts the total paid from the balance and the past-due
     * amount of the member at MainActivity.pos. Example: balance "120.00", past-due "30.00", paid
     * 50 gives a balance of 70 and a past-due of max(0, -20) = 0, both written through the
     * inherited formatter. The balance may go negative; the past-due amount is clamped at zero.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

        if (requestCode == DIALOG_FASTPAY && resultCode == DIALOG_FASTPAY_DONE) {
            try {
                PayMembersList payMembersList = PayMembersList.getPayMembersList();
                double totalAccountPayAmount = payMembersList.getTotalAmount();
                int tempSelectedPos = MainActivity.pos;

                // The balance is parsed without removing commas, so "1,200.00" throws. The catch
                // then logs and leaves the shown values unchanged.
                double currentBalAmt = Double.parseDouble(accountDtls.getMemberList().get(tempSelectedPos).getBalance());
                double balAmt = currentBalAmt - totalAccountPayAmount;

                accountDtls.getMemberList().get(tempSelectedPos).setBalance(formatter.format(balAmt));
                double pastDueAmt = Double.parseDouble(accountDtls.getMemberList().get(tempSelectedPos).getPastDue().replace(",", "")) - totalAccountPayAmount;
                accountDtls.getMemberList().get(tempSelectedPos).setPastDue(formatter.format(Math.max(0, pastDueAmt)));

                balance.setText("$ " + accountDtls.getMemberList().get(tempSelectedPos).getBalance());
                pastdue.setText("$ " + accountDtls.getMemberList().get(tempSelectedPos).getPastDue());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Called for every request code, so other results still reach the base handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Turns the configured quick link names into items, in configuration order. A name is kept
     * only when menuConfigsNavigations reports that menu as enabled for this position. A null
     * configuration list gives an empty result.
     */
    private ArrayList<QuickLinkItem> prepareQuickLinkList(int pos) {
        ArrayList<String> itemList = appSettings.getQuickLinksList();
        ArrayList<QuickLinkItem> quickLinkItems = new ArrayList<>();
        if (itemList != null) {

            for (int i = 0; i < itemList.size(); i++) {
                String menuDisplayName = getDisplayName(itemList.get(i));
                // The converted name serves three purposes: the enable check, the stored
                // navigation name, and the MenuActionType lookup for the icon.
                if (menuConfigsNavigations.isMenuEnable(MenuUtils.getQuickLinkDisplayName(menuDisplayName), pos)) {
                    String navigationName = MenuUtils.getQuickLinkDisplayName(menuDisplayName);
                    QuickLinkItem quickLinkItem = new QuickLinkItem();
                    quickLinkItem.setMenuItemName(navigationName);
                    quickLinkItem.setMenuItemImgResId(getMenuItemImgResId(MenuActionType.getMenuActionType(MenuUtils.getQuickLinkDisplayName(menuDisplayName))));
                    quickLinkItems.add(quickLinkItem);

                }
            }
        }
        return quickLinkItems;
    }

    /**
     * Maps a menu action to its 124x124 drawable. Actions without a case return -1, which loadData
     * passes on to setImageResource.
     */
    private int getMenuItemImgResId(MenuActionType menuItemName) {
        switch (menuItemName) {
            case AccountInfo:
                if (Data.Account.str_check_device.equals("normal"))
                    return R.drawable.ic_accountledger_124x124;
                else
                    return R.drawable.ic_accountledger_124x124;
            case AccountProfile:
                if (Data.Account.str_check_device.equals("normal"))
                    return R.drawable.ic_accountprofile_124x124;
                else
                    return R.drawable.ic_accountprofile_124x124;
            case AccountLedger:
                if (Data.Account.str_check_device.equals("normal"))
                    return R.drawable.ic_accountledger_124x124;
                else
                    return R.drawable.ic_accountledger_124x124;
            case ENotification:
                if (Data.Account.str_check_device.equals("normal"))
                    return R.drawable.ic_enotifications_124x124;
                else
                    return R.drawable.ic_enotifications_124x124;
            case BillHistory:
                if (Data.Account.str_check_device.equals("normal"))
                    return R.drawable.ic_billhistory_124x124;
                else
                    return R.drawable.ic_billhistory_124x124;
            case MakePayment:
                if (Data.Account.str_check_device.equals("normal"))
                    return R.drawable.ic_payment_124x124;
                else
                    return R.drawable.ic_payment_124x124;
            case AutoPay:
                if (Data.Account.str_check_device.equals("normal"))
                    return R.drawable.ic_autopay_124x124;
                else
                    return R.drawable.ic_autopay_124x124;
            case OTP:
                if (Data.Account.str_check_device.equals("normal"))
                    return R.drawable.ic_onetimescheduledpayment_124x124;
                else
                    return R.drawable.ic_onetimescheduledpayment_124x124;
            case PayByDraft:
                if (Data.Account.str_check_device.equals("normal"))
                    return R.drawable.ic_paybydraft_124x124;
                else
                    return R.drawable.ic_paybydraft_124x124;
            case PaymentArr:
                if (Data.Account.str_check_device.equals("normal"))
                    return R.drawable.ic_paymentarrangement_124x124;
                else
                    return R.drawable.ic_paymentarrangement_124x124;
            case PaymentProfile:
                if (Data.Account.str_check_device.equals("normal"))
                    return R.drawable.ic_payment_124x124;
                else
                    return R.drawable.ic_payment_124x124;
            case PaymentHist:
                if (Data.Account.str_check_device.equals("normal"))
                    return R.drawable.ic_paymenthistory_124x124;
                else
                    return R.drawable.ic_paymenthistory_124x124;
            case ViewArrangements:
                if (Data.Account.str_check_device.equals("normal"))
                    return R.drawable.ic_viewarrangements_124x124;
                else
                    return R.drawable.ic_viewarrangements_124x124;
            case UsageGraphs:
                if (Data.Account.str_check_device.equals("normal"))
                    return R.drawable.ic_usagegraphs_124x124;
                else
                    return R.drawable.ic_usagegraphs_124x124;
            case ReportOutage:
                if (Data.Account.str_check_device.equals("normal"))
                    return R.drawable.ic_reportanoutage_124x124;
                else
                    return R.drawable.ic_reportanoutage_124x124;
            case Alerts:
                if (Data.Account.str_check_device.equals("normal"))
                    return R.drawable.ic_alerts_124x124;
                else
                    return R.drawable.ic_alerts_124x124;
            case MeterReading:
                if (Data.Account.str_check_device.equals("normal"))
                    return R.drawable.ic_meterreading_124x124;
                else
                    return R.drawable.ic_meterreading_124x124;
            case EstimateBill:
                if (Data.Account.str_check_device.equals("normal"))
                    return R.drawable.ic_estimatebilling_124x124;
                else
                    return R.drawable.ic_estimatebilling_124x124;
            case LevelizedBilling:
                if (Data.Account.str_check_device.equals("normal"))
                    return R.drawable.ic_levelizedbilling_124x124;
                else
                    return R.drawable.ic_levelizedbilling_124x124;
            case CreateUserId:
                if (Data.Account.str_check_device.equals("normal"))
                    return R.drawable.ic_createuserid_124x124;
                else
                    return R.drawable.ic_createuserid_124x124;
            case UtilityCommunications:
                if (Data.Account.str_check_device.equals("normal"))
                    return R.drawable.ic_membercommunications_124x124;
                else
                    return R.drawable.ic_membercommunications_124x124;
            case ViewPledges:
                if (Data.Account.str_check_device.equals("normal"))
                    return R.drawable.ic_viewpleadges_124x124;
                else
                    return R.drawable.ic_viewpleadges_124x124;

            case RoundUp:
                return R.drawable.ich_roundup_124x124;
            default:
                return -1;
        }
    }

    /**
     * Resolves a quick link label to a menu action and starts that feature. Most branches first
     * call setAlltoFalse and then raise one MainActivity flag, so the destination sees a single
     * active feature. The chosen position is written to Data.Account and CountTimer first.
     */
    private void navigateToScreen(String seleltItem, int pos) {
        Data.Account.position = pos;
        CountTimer.pos = pos;
        MenuActionType menuClick = MenuActionType.getMenuActionType(seleltItem);

        // Labels that are not themselves action names are mapped through Menus.getMenuAction and
        // then resolved again.
        if (menuClick == MenuActionType.None) {
            menuClick = MenuActionType.getMenuActionType(Menus.getMenuAction(seleltItem));
        }

        //Navigate to screen
        switch (menuClick) {
            case AccountInfo:
                MainActivity.pos = pos;
                // Account info loads the invoice list first; invoiceDataListener opens the screen
                // when the list is back.
                FetchInvoiceDetails();
                break;
            case AccountProfile:
                setAlltoFalse();
                MainActivity.accProfileFlag = true;
                MainActivity.pos = pos;
                menuConfigsNavigations.navigateToScreen(getActivity(), getActivity().getString(R.string.acctProf), pos);
                break;
            case AccountLedger:
                setAlltoFalse();
                MainActivity.accLedgerFlag = true;

                // Uses MainActivity.pos, which quickLinkListener has already set to the same value
                // as the parameter.
                accountDtls.setPosition(MainActivity.pos);
                String memberSep = accountDtls.getMemberList().get(MainActivity.pos).getMemberSep();
                HashMap<String, Object> params = new HashMap<>();
                params.put("position", MainActivity.pos);
                params.put("mbrsep", memberSep);

                // Builds a twelve-month window ending this month; Calendar.MONTH counts from zero,
                // hence the +1. Example: month 3 of year Y subtracts 11 months to month 4 of year
                // Y-1, and the request covers "4/(Y-1)" through "3/Y".
                Calendar calendar = Calendar.getInstance();
                int yr = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH) + 1;

                calendar.add(Calendar.MONTH, -11);
                int yr1 = calendar.get(Calendar.YEAR);
                int month1 = calendar.get(Calendar.MONTH) + 1;

                params.put("method", "GetLedgerDetails");
                params.put("withDate", false);
                params.put("billMonthYear", month1 + "/" + yr1);
                params.put("toMonthYear", month + "/" + yr);
                AccLedgerServices ledgerServices = new AccLedgerServices(getActivity(), params);
                ledgerServices.execute();

                break;
            case ENotification:
                setAlltoFalse();
                MainActivity.eNotificationsFlag = true;

                AppSettingsPOJO appSettingsPOJO = AppSettingsPOJO.getAppSetings();

                //Check if either E-Bill or E-Delinquent is available
                //Begin
                boolean isEBillActive = false;

                // The option string is split on commas and any element exactly equal to "1" marks
                // it active. Example: "0,1" is active, while "0, 1" is not, because the space
                // stays in the element.
                String eBillOptions = appSettingsPOJO.getEBillOptions();

                if (eBillOptions != null && eBillOptions.length() > 0) {
                    String[] eBillOptionsArray = appSettingsPOJO.getEBillOptions().split(",");

                    for (int i = 0; i < eBillOptionsArray.length; i++) {
                        if (eBillOptionsArray[i].equals("1"))
                            isEBillActive = true;
                    }
                }

                boolean isEdelqOptionActive = false;

                String eDelqOptions = appSettingsPOJO.getEDelqOptions();

                if (eDelqOptions != null && eDelqOptions.length() > 0) {
                    String[] edelqOptionArray = appSettingsPOJO.getEDelqOptions().split(",");

                    for (int i = 0; i < edelqOptionArray.length; i++) {
                        if (edelqOptionArray[i].equals("1"))
                            isEdelqOptionActive = true;
                    }
                }
                // A parsed value of 1 blocks e-notifications before the option checks. A
                // non-numeric value throws NumberFormatException out of this method.
                int eDCPP = Integer.parseInt(accountDtls.getMemberList().get(MainActivity.pos).getSEDCPPM());
                if (eDCPP == 1) {
                    AlertBoxes alertBox = new AlertBoxes();
                    alertBox.alertUtil(getActivity(), "E-Bill/E-Delinquent is not available on this account.");
                    // break leaves the whole switch, so no service request is made after the
                    // alert.
                    break;

                } else if (!isEBillActive && !isEdelqOptionActive) {
                    AlertBoxes alertBox = new AlertBoxes();
                    alertBox.alertUtil(getActivity(), "No options to display. Please check the business rules.");
                    break;
                }
                //End

                ENotificationsServices.serviceName = "GetEbilldetails";
                // The static service name is set before the service object is created and run.
                HashMap<String, Object> params1 = new HashMap<>();
                params1.put("position", MainActivity.pos);
                params1.put("mbrsep", accountDtls.getMemberList().get(MainActivity.pos).getMemberSep());
                ENotificationsServices eNotification = new ENotificationsServices(getActivity(), params1);
                eNotification.execute();
                break;
            case BillHistory:
                // The static button value is set before the background task starts, the same
                // pattern used in the payment history, meter reading, estimate and outage
                // branches.
                OnProgrsBakgrndProcess.button = "bills";
                setAlltoFalse();
                MainActivity.bills = true;

                HashMap<String, Object> params2 = new HashMap<>();
                params2.put("position", MainActivity.pos);
                params2.put("mbrsep", accountDtls.getMemberList().get(MainActivity.pos).getMemberSep());
                Data.Account.accstatus = accountDtls.getMemberList().get(MainActivity.pos).getAccStatus();
                new OnProgrsBakgrndProcess(getActivity(), params2).execute();
                break;
            case MakePayment:
                setAlltoFalse();
                MainActivity.payment = true;
                MainActivity.pos = pos;
                AppSettingsPOJO.getAppSetings().setFromPaymentProfile(false);
                menuConfigsNavigations.navigateToScreen(getActivity(), getActivity().getString(R.string.make_payment), pos);
                break;
            case AutoPay:
                setAlltoFalse();
                AppSettingsPOJO.getAppSetings().setFromPaymentProfile(false);
                MainActivity.autoPay = true;
                // Auto pay, one-time payment and pay by draft all run BPPMaintainance with the
                // same parameters; only the raised flag and the isOneTimePay string tell them
                // apart.
                MainActivity.isOneTimePay = "AutoPay";
                HashMap<String, Object> params3 = new HashMap<>();
                params3.put("position", MainActivity.pos);
                params3.put("mbrsep", accountDtls.getMemberList().get(MainActivity.pos).getMemberSep());
                new BPPMaintainance(getActivity(), params3).execute();
                break;
            case OTP:
                setAlltoFalse();
                AppSettingsPOJO.getAppSetings().setFromPaymentProfile(false);
                MainActivity.oneTimePay = true;
                MainActivity.isOneTimePay = "OneTimePay";
                HashMap<String, Object> params4 = new HashMap<>();
                params4.put("position", MainActivity.pos);
                params4.put("mbrsep", accountDtls.getMemberList().get(MainActivity.pos).getMemberSep());
                new BPPMaintainance(getActivity(), params4).execute();
                break;
            case PayByDraft:
                setAlltoFalse();
                AppSettingsPOJO.getAppSetings().setFromPaymentProfile(false);
                MainActivity.paybydraft = true;
                MainActivity.pos = pos;
                MainActivity.isOneTimePay = "DraftPay";
                HashMap<String, Object> params5 = new HashMap<>();
                params5.put("position", MainActivity.pos);
                params5.put("mbrsep", accountDtls.getMemberList().get(MainActivity.pos).getMemberSep());
                new BPPMaintainance(getActivity(), params5).execute();
                break;
            case PaymentArr:
                setAlltoFalse();
                MainActivity.payArrangements = true;
                HashMap<String, Object> params6 = new HashMap<>();
                params6.put("position", MainActivity.pos);
                params6.put("mbrsep", accountDtls.getMemberList().get(MainActivity.pos).getMemberSep());
                PaymentArrangementService payArrServc = new PaymentArrangementService(getActivity(), params6, "GetPaymentArrangementContext");
                payArrServc.execute();
                break;
            case PaymentProfile:
                setAlltoFalse();
                // Marks the payment flow as entered from the payment profile. On extra-large
                // screens PaymentProfile_xlarge opens directly; otherwise MainActivity opens
                // through launchQuickLinkActivity.
                AppSettingsPOJO.getAppSetings().setFromPaymentProfile(true);
                MainActivity.payProfileFlag = true;
                if (Data.Account.xlargeScreen) {
                    Intent intent = new Intent(getActivity(), PaymentProfile_xlarge.class);
                    intent.putExtra("mbrsep", accountDtls.getMemberList().get(MainActivity.pos).getMemberSep());
                    intent.putExtra("position", MainActivity.pos);
                    getActivity().startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    launchQuickLinkActivity(intent);
                }
                break;
            case PaymentHist:
                setAlltoFalse();
                MainActivity.payHistFlag = true;
                OnProgrsBakgrndProcess.button = "payhistory";
                HashMap<String, Object> params7 = new HashMap<>();
                params7.put("position", MainActivity.pos);
                params7.put("mbrsep", accountDtls.getMemberList().get(MainActivity.pos).getMemberSep());
                new OnProgrsBakgrndProcess(getActivity(), params7).execute();
                break;
            case ViewArrangements:
                setAlltoFalse();
                MainActivity.arrangementsFlag = true;
                HashMap<String, Object> params8 = new HashMap<>();
                params8.put("position", MainActivity.pos);
                params8.put("mbrsep", accountDtls.getMemberList().get(MainActivity.pos).getMemberSep());
                ArrangementsServices arrangementServc = new ArrangementsServices(getActivity(), params8);
                arrangementServc.execute();
                break;
            case UsageGraphs:
                setAlltoFalse();
                MainActivity.usage = true;
                HashMap<String, Object> params9 = new HashMap<>();
                params9.put("position", MainActivity.pos);
                params9.put("mbrsep", accountDtls.getMemberList().get(MainActivity.pos).getMemberSep());
                // One specific package name switches usage graphs to a web view. Its token is
                // computeHash of the separator, the current date and a fixed suffix joined by
                // underscores, appended to strUrl. If hashing throws, strToken keeps its previous
                // value.
                if (getActivity().getPackageName().equalsIgnoreCase("com.victoriaelectric.smartapps")) {
                    String mbrSeq = accountDtls.getMemberList().get(MainActivity.pos).getMemberSep();
                    try {

                        String tempVal = utilMethods.getCurrentDate();
                        mbrSeq = mbrSeq + "_" + tempVal + "_" + "YOUR_SSO_HASH_SALT";

                        strToken = utilMethods.computeHash(mbrSeq);
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }


                    FragmentManager fragmentManager;
                    fragmentManager = getActivity().getSupportFragmentManager();
                    Fragment fragment = null;
                    fragment = new UsageGraphWebview();
                    Bundle bundle = new Bundle();
                    bundle.putString("Url", strUrl + strToken);
                    fragment.setArguments(bundle);
                    FragmentTransaction ftt = fragmentManager
                            .beginTransaction();
                    // Replaces the activity's main content fragment directly instead of starting a
                    // new activity.
                    ftt.replace(R.id.activity_main_content_fragment, fragment);
                    ftt.commit();

                } else {
                    navUsage(pos);
                }
                break;
            case ReportOutage:
                MainActivity.pos = pos;

                // When navToUsage is set, an outage tap goes to the usage graph path instead of
                // the outage screen.
                if (navToUsage) {
                    setAlltoFalse();
                    MainActivity.usage = true;
                    setIntentData(pos);
                    navUsage(pos);
                    break;
                }
                setAlltoFalse();
                MainActivity.outage = true;
                // Extra-large screens run the background task with 0L; other screens open
                // MainActivity with the shared position data.
                if (Data.Account.xlargeScreen) {
                    OnProgrsBakgrndProcess.button = "outage";
                    HashMap<String, Object> paramsx = new HashMap<>();
                    paramsx.put("position", MainActivity.pos);
                    paramsx.put("mbrsep", accountDtls.getMemberList().get(MainActivity.pos).getMemberSep());
                    new OnProgrsBakgrndProcess(getActivity(), paramsx).execute(0L);
                } else {
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    launchQuickLinkActivity(intent);
                }

                break;
            case Alerts:
                setAlltoFalse();
                MainActivity.alertsFlag = true;
                if (Data.Account.xlargeScreen) {
                    OnProgrsBakgrndProcess.button = "alerts";
                    HashMap<String, Object> paramsxa = new HashMap<>();
                    paramsxa.put("position", MainActivity.pos);
                    paramsxa.put("mbrsep", accountDtls.getMemberList().get(MainActivity.pos).getMemberSep());
                    new OnProgrsBakgrndProcess(getActivity(), paramsxa).execute(0L);
                } else {
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    launchQuickLinkActivity(intent);
                }

                break;
            case MeterReading:
                setAlltoFalse();
                MainActivity.meterReadFlag = true;
                OnProgrsBakgrndProcess.button = "mtrread";
                HashMap<String, Object> params10 = new HashMap<>();
                params10.put("position", MainActivity.pos);
                params10.put("mbrsep", accountDtls.getMemberList().get(MainActivity.pos).getMemberSep());
                new OnProgrsBakgrndProcess(getActivity(), params10).execute();
                break;
            case EstimateBill:
                setAlltoFalse();
                MainActivity.estmtBillFlag = true;
                OnProgrsBakgrndProcess.button = "estimatebill";
                HashMap<String, Object> params11 = new HashMap<>();
                params11.put("position", MainActivity.pos);
                params11.put("mbrsep", accountDtls.getMemberList().get(MainActivity.pos).getMemberSep());
                new OnProgrsBakgrndProcess(getActivity(), params11).execute();
                break;
            case LevelizedBilling:
                setAlltoFalse();
                MainActivity.levelizedBillFlag = true;
                HashMap<String, Object> params12 = new HashMap<>();
                params12.put("position", MainActivity.pos);
                params12.put("mbrsep", accountDtls.getMemberList().get(MainActivity.pos).getMemberSep());
                LevelizedBillingServices.serviceName = "GetLevelizedBillingDetails";
                LevelizedBillingServices levelizedBillingService = new LevelizedBillingServices(getActivity(), params12);
                levelizedBillingService.execute();
                break;
            case CreateUserId:
                setAlltoFalse();
                MainActivity.createChangeUserId = true;
                // Uses the shared maintenance listener. Its completion goes on into quick pay only
                // when isQuickPay is set.
                BPPMaintenanceService bppMaintenanceService = new BPPMaintenanceService(getActivity(), "Please Wait...", bppMaintenanceListener);
                bppMaintenanceService.execute();
                break;
            case UtilityCommunications:
                // Any exception while syncing the shared fields or navigating is logged, and no
                // screen opens.
                try {
                    setAlltoFalse();
                    MainActivity.memberCommunicationsFlag = true;
                    MainActivity.pos = pos;
                    Data.Account.position = pos;
                    Data.Account.membersep = accountDtls.getMemberList().get(MainActivity.pos).getMemberSep();
                    menuConfigsNavigations.navigateToScreen(getActivity(), getActivity().getString(R.string.membercommunications_screen_title), pos);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;

            case RoundUp:
                // Round up clears no feature flags and passes MainActivity.pos rather than the pos
                // parameter.
                menuConfigsNavigations.navigateToScreen(getActivity(), getActivity().getString(R.string.menuRoundup), MainActivity.pos);
                break;
        }
    }

    /**
     * Clears every feature flag on MainActivity, so the one flag a branch sets afterwards is the
     * only one raised.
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
     * Copies MainActivity.pos into every shared position holder. The member separator and position
     * are also put on the intent as extras before it starts.
     */
    private void launchQuickLinkActivity(Intent intent) {
        int pos = MainActivity.pos;
        Data.Account.position = pos;
        CountTimer.pos = pos;
        accountDtls.setPosition(pos);
        MainActivity.pos = pos;
        MainActivity.mbrsep = accountDtls.getMemberList().get(pos).getMemberSep();
        Data.Account.membersep = accountDtls.getMemberList().get(pos).getMemberSep();
        intent.putExtra("mbrsep", accountDtls.getMemberList().get(pos).getMemberSep());
        intent.putExtra("position", pos);
        getActivity().startActivity(intent);
    }

    /**
     * Decides whether usage graphs can open for the member at pos and shows an alert when they
     * cannot. Each block depends on the member's AMR ID containing the run of zeros tested here.
     */
    void navUsage(int pos) {

        AlertBoxes alert = new AlertBoxes();
        // A status containing "new applicant" (any case) with that zero run is refused at once.
        if (accountDtls.getMemberList().get(pos).getAccStatus().toLowerCase(Locale.US).contains("new applicant"))
            if (accountDtls.getMemberList().get(pos).getAMRID().contains("0000000000000000000000")) {
                alert.alertUtil(getActivity(), "Meter Usage graph is not allowed on New Applicant accounts.");
                return;
            }

        // A meter value that is blank, "empty" in any case, or null, together with the zero run,
        // gives the meter-does-not-exist alert.
        if (accountDtls.getMemberList().get(pos).getMeter() != null) {
            if (accountDtls.getMemberList().get(pos).getMeter().trim().equals("") || accountDtls.getMemberList().get(pos).getMeter().toLowerCase(Locale.US).equals("empty")) {
                if (accountDtls.getMemberList().get(pos).getAMRID().contains("0000000000000000000000")) {
                    alert.alertUtil(getActivity(), "Meter number doesn't exists.");
                    return;
                }
            }
        } else if (accountDtls.getMemberList().get(pos).getAMRID().contains("0000000000000000000000")) {
            alert.alertUtil(getActivity(), "Meter number doesn't exists.");
            return;
        }

        // Any zero run still left shows the configured message, or the default text when none is
        // set. Every other member goes on to the usage screen.
        if (accountDtls.getMemberList().get(pos).getAMRID().contains("0000000000000000000000")) {

            if (appSettings.getUsageAMIVerfEditMsg() != null)
                alert.alertUtil(getActivity(), appSettings.getUsageAMIVerfEditMsg());
            else
                alert.alertUtil(getActivity(), "There is no AMI meter associated with this account.");
        } else {
            Data.Account.position = pos;
            accountDtls.setPosition(pos);
            MainActivity.pos = pos;
            MainActivity.mbrsep = accountDtls.getMemberList().get(pos).getMemberSep();
            Data.Account.membersep = accountDtls.getMemberList().get(pos).getMemberSep();
            Intent intent;
            // Extra-large screens open UsageGraphs_xlarge; others open MainActivity. Both receive
            // the separator and position as extras.
            if (Data.Account.xlargeScreen) {
                intent = new Intent(getActivity(), UsageGraphs_xlarge.class);
            } else {
                intent = new Intent(getActivity(), MainActivity.class);
            }
            intent.putExtra("mbrsep", accountDtls.getMemberList().get(pos).getMemberSep());
            intent.putExtra("position", pos);
            getActivity().startActivity(intent);
        }
    }

    /**
     * Requests the invoice list for the member at MainActivity.pos. The separator is sent with
     * hyphens removed and includeInvDetails set to "false". A "Please wait..." progress is shown,
     * and invoiceDataListener is called when the request finishes.
     */
    private void FetchInvoiceDetails() {
        String memberSep = accountDtls.getMemberList().get(MainActivity.pos).getMemberSep();
        Map<String, String> serviceParams = new HashMap<String, String>();
        serviceParams.put("memberSep", memberSep.replace("-", ""));
        serviceParams.put("includeInvDetails", (false) + "");
        String serviceName = "GetInvoices";
        InvoiceListListener invoiceListener = new InvoiceListListener(
                getActivity(), invoiceDataListener);
        RequestService requestServiceObj = new RequestService(getActivity(), invoiceListener,
                serviceName, serviceParams, null, "Please wait...", true);
        requestServiceObj.execute();
    }

    private InvoiceListListener.InvoiceDataCompleteListener invoiceDataListener = new InvoiceListListener.InvoiceDataCompleteListener() {
        @Override
        public void onGetInvoiceComplete() {
            // Stores the invoice numbers as strings in shared preferences, replacing the saved
            // list. When the data or its list is null, the saved list is left as it was. Either
            // way, the account info screen opens next.
            InvoiceListData invoiceListData = InvoiceListData.getInvoiceListData(getActivity());
            if (invoiceListData != null && invoiceListData.getInvoiceList() != null) {
                int invCount = invoiceListData.getInvoiceList().size();
                ArrayList<String> invoiceNoList = new ArrayList<>();
                AppSharedPreferences sharedPreferences = AppSharedPreferences.getSharedPreferences(getActivity());
                for (int i = 0; i < invCount; i++) {
                    invoiceNoList.add(String.valueOf(invoiceListData.getInvoiceList().get(i).getInvoiceNumber()));
                }
                sharedPreferences.setInvoiceNumber(invoiceNoList);
            }
            ViewAccountInfo();
        }
    };

    /**
     * Opens the account info screen for MainActivity.pos and sets the shared "show all" values
     * from the account list's checkbox. Any exception is logged, and nothing opens.
     */
    void ViewAccountInfo() {

        try {
            setAlltoFalse();
            int tempSelectedPos = MainActivity.pos;


            accountDtls.setPosition(tempSelectedPos);
            Data.Account.position = tempSelectedPos;
            if (Data.Account.xlargeScreen) {
                // showAllChk becomes true only if the checkbox is checked, the balance is exactly
                // "0.00", and the trimmed status is neither "ACTIVE" nor "ACTIVE PPM". Example: a
                // checked box with "0.00" and "INACTIVE" gives true; "0.00" with "ACTIVE" gives
                // false. showAllChkRtn always copies the checkbox.
                if (AccList_xlarge.showAllChk.isChecked() && accountDtls.getMemberList().get(tempSelectedPos).getBalance().equals("0.00") && !(accountDtls.getMemberList().get(tempSelectedPos).getAccStatus().trim()).equals("ACTIVE") && !(accountDtls.getMemberList().get(tempSelectedPos).getAccStatus().trim()).equals("ACTIVE PPM"))
                    Data.Account.showAllChk = AccList_xlarge.showAllChk.isChecked();
                else
                    Data.Account.showAllChk = false;
                Data.Account.showAllChkRtn = AccList_xlarge.showAllChk.isChecked();
                Data.Account.membersep = accountDtls.getMemberList().get(MainActivity.pos).getMemberSep();
                accountDtls.setPosition(tempSelectedPos);
                Intent intent = new Intent(getActivity(), AccountInfo_xlarge.class);
                intent.putExtra("mbrsep", accountDtls.getMemberList().get(tempSelectedPos).getMemberSep());
                CountTimer.mbrsep = accountDtls.getMemberList().get(tempSelectedPos).getMemberSep();
                intent.putExtra("position", tempSelectedPos);
                accountDtls.setPosition(tempSelectedPos);
                getActivity().startActivity(intent);
            } else {
                // On normal screens the same rule reads AccList's static checkbox, and the target
                // is MainActivity.
                if (AccList.showAllChk.isChecked() && accountDtls.getMemberList().get(tempSelectedPos).getBalance().equals("0.00") && !(accountDtls.getMemberList().get(tempSelectedPos).getAccStatus().trim()).equals("ACTIVE") && !(accountDtls.getMemberList().get(tempSelectedPos).getAccStatus().trim()).equals("ACTIVE PPM"))
                    Data.Account.showAllChk = AccList.showAllChk.isChecked();
                else
                    Data.Account.showAllChk = false;
                Intent intent = new Intent(getActivity(), MainActivity.class);
                intent.putExtra("mbrsep", accountDtls.getMemberList().get(MainActivity.pos).getMemberSep());
                MainActivity.mbrsep = accountDtls.getMemberList().get(MainActivity.pos).getMemberSep();
                Data.Account.membersep = accountDtls.getMemberList().get(MainActivity.pos).getMemberSep();
                Data.Account.showAllChkRtn = AccList.showAllChk.isChecked();
                intent.putExtra("position", tempSelectedPos);
                MainActivity.pos = tempSelectedPos;
                getActivity().startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setIntentData(int position) {
        // Points MainActivity.pos and both shared separator fields at the given member before
        // navUsage runs.
        MainActivity.pos = position;
        MainActivity.mbrsep = accountDtls.getMemberList().get(position).getMemberSep();
        Data.Account.membersep = accountDtls.getMemberList().get(position).getMemberSep();
        Intent intent = new Intent(getActivity(), MainActivity.class);
        intent.putExtra("mbrsep", accountDtls.getMemberList().get(position).getMemberSep());
        intent.putExtra("position", position);
    }

    /**
     * Shows the configured post-login message in a non-cancelable dialog titled with the
     * application name. Its buttons depend on the configured button setting.
     */
    public void getPostLoginAlert() {
        try {
            if (appSettings.getPostLoginEnabled() == 1) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                alertDialogBuilder.setTitle(Utils.getApplicationName(getActivity()));
                alertDialogBuilder.setMessage(appSettings.getPostLoginMsg().toString());
                alertDialogBuilder.setCancelable(false);
                // For "OkCancel", OK opens the configured URL through ACTION_VIEW and Cancel goes
                // on to the outage prompt. For "Ok", OK goes on to the outage prompt. Other values
                // add no button. OK in the "OkCancel" case does not go on to the outage prompt.
                if (appSettings.getPostLoginButton().toString().equalsIgnoreCase("OkCancel")) {
                    alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appSettings.getPostLoginURL().toString()));
                            startActivity(intent);
                        }
                    });
                    alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getOutageDialog();
                        }
                    });
                } else if (appSettings.getPostLoginButton().toString().equalsIgnoreCase("Ok")) {
                    alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getOutageDialog();
                        }
                    });
                }
                // An exception from a null message or button setting is logged, and no dialog is
                // shown.
                alertDialogBuilder.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows, once per session, which accounts have a reported outage; when none do, it falls
     * through to the past-due message. showOutage is cleared at the end even when no dialog was
     * shown.
     */
    public void getOutageDialog() {
        try {
            if (Data.Account.showOutage) {

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                StringBuffer outageInfo = new StringBuffer();
                String acctHasOutage;
                boolean hasOutage = false;
                // Each outage member's separator is added with ", " after it.
                for (int i = 0; i < accountDtls.getMemberList().size(); i++) {
                    if (accountDtls.getMemberList().get(i).getOutage()) {
                        hasOutage = true;
                        acctHasOutage = accountDtls.getMemberList().get(i).getMemberSep() + ", ";
                        outageInfo.append(acctHasOutage);
                    }
                }
                acctHasOutage = outageInfo.toString();

                // Removes the trailing separator. Example: "A, B, " is trimmed to "A, B,", then
                // the last character is dropped, giving "A, B".
                acctHasOutage = acctHasOutage.trim();
                if (acctHasOutage.length() > 0) {
                    acctHasOutage = acctHasOutage.substring(0, acctHasOutage.length() - 1);
                }

                if (hasOutage) {

                    alertDialogBuilder.setTitle("Outage has been reported for these account(s):");
                    alertDialogBuilder.setCancelable(false);

                    // The text mentions the map only when the viewer is enabled and has a URL.
                    // Under the same condition, OK opens the map for all outage members with val
                    // true.
                    if (appSettings.getOutageViewerEnabled() == 1 && appSettings.getOutageViewerURL() != null) {
                        alertDialogBuilder.setMessage(acctHasOutage + ".\nPlease click OK to view outage map.");
                    } else {
                        alertDialogBuilder.setMessage(acctHasOutage + ".");
                    }

                    alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface arg0, int arg1) {
                            if (appSettings.getOutageViewerEnabled() == 1 && appSettings.getOutageViewerURL() != null) {
                                outageMapDialog(getOutagUrl(), true);
                            }
                        }
                    });

                    // Cancel exists only when the map can be offered, and it goes on to the
                    // past-due message.
                    if (appSettings.getOutageViewerEnabled() == 1 && appSettings.getOutageViewerURL() != null) {
                        alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface arg0, int arg1) {
                                if (calTotalPastdueAmt() > 0) {
                                    if (appSettings.getPastDueEnbld() == 1) {
                                        AlertBoxes alertBox = new AlertBoxes();
                                        alertBox.showPastDueMesage(getActivity());
                                    }
                                }
                            }
                        });
                    }

                    alertDialogBuilder.show();
                } else {
                    // With no outages the past-due message is shown directly, if it applies.
                    if (calTotalPastdueAmt() > 0) {
                        if (appSettings.getPastDueEnbld() == 1) {
                            AlertBoxes alertBox = new AlertBoxes();
                            alertBox.showPastDueMesage(getActivity());
                        }
                    }
                }
                Data.Account.showOutage = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the map URL for every member with an outage. A locations parameter is added with "&"
     * when the base URL already has "?", otherwise with "?". Example: base "B" with outage
     * locations L1 and L2 gives "B?locations=L1,L2". When no member has an outage, the base URL is
     * returned unchanged.
     */
    public String getOutagUrl() {
        StringBuffer displyURl = new StringBuffer();


        if (appSettings.getOutageViewerURL().toLowerCase().contains("?")) {
            displyURl.append(appSettings.getOutageViewerURL() + "&locations=");
        } else {
            displyURl.append(appSettings.getOutageViewerURL() + "?locations=");
        }
        int count = 0;
        for (int i = 0; i < accountDtls.getMemberList().size(); i++) {
            if (accountDtls.getMemberList().get(i).getOutage()) {
                if (count == 0) {
                    displyURl.append(accountDtls.getMemberList().get(i).getLocation());
                } else {
                    displyURl.append("," + accountDtls.getMemberList().get(i).getLocation());
                }
                count++;
            }
        }
        if (count == 0)
            return appSettings.getOutageViewerURL();

        return displyURl.toString();
    }

    /**
     * Single-member form. It always adds the location of this page's member, whether or not that
     * member is flagged with an outage.
     */
    private String getOutageUrlSingle() {
        StringBuffer displyURl = new StringBuffer();
        if (appSettings.getOutageViewerURL().toLowerCase().contains("?")) {
            displyURl.append(appSettings.getOutageViewerURL() + "&locations=");
        } else {
            displyURl.append(appSettings.getOutageViewerURL() + "?locations=");
        }
        displyURl.append(accountDtls.getMemberList().get(pos).getLocation());
        return displyURl.toString();
    }


    /**
     * Pairs a navigation name with a drawable id. The name serves both as the key into
     * Data.Account.hashMap and as the text that is resolved back into a menu action.
     */
    class QuickLinkItem {
        String menuItemName;
        int menuItemImgResId;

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
     * Base address for the usage graph web view; the computed token is added after it.
     */
    private String strUrl = "https://sso.utility.example/SSO?t=";
    /**
     * Stays empty until the usage graph branch computes a token.
     */
    private String strToken = "";

    //Added for Quick Link
    private String getDisplayName(String names) {
        // Returns the configured name unchanged, so prepareQuickLinkList hands the raw
        // configuration text to MenuUtils.getQuickLinkDisplayName.
        return names;
    }
}
