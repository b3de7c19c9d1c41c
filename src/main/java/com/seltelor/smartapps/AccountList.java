/*
 * Shows the signed-in member's accounts in a swipeable list and opens the detail screen for a
 * tapped row. A "show all" checkbox switches between the full member list and a filtered list that
 * keeps only active accounts or those with a nonzero balance, and the box is hidden when filtering
 * would change nothing. The inherited accountDtls holds both the working member list and a full
 * copy, so each view first restores the full list before filtering. On the first view after login
 * it may chain a post-login alert, an outage notice and an in-app outage map, using the static
 * Data.Account flags so each appears once.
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
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltelor.smartapps.actvtmangngservs.AppFragmentManager;
import com.seltelor.smartapps.adapters.SwipeRecyclerViewAdapter;
import com.seltelor.smartapps.pojo.AccountDtls;
import com.seltelor.smartapps.pojo.AccountMember;
import com.seltelor.smartapps.util.AlertBoxes;
import com.seltelor.smartapps.util.MenuUtils;
import com.seltelor.smartapps.util.UtilMethods;
import com.seltelor.smartapps.util.Utils;
import com.daimajia.swipe.util.Attributes;

import java.util.ArrayList;

public class AccountList extends AppFragmentManager implements SwipeRecyclerViewAdapter.EventListener {

    /**
     * Static, so the checkbox's state and visibility are read by whichever instance is live;
     * persisted between visits via Data.Account.showAllChk.
     */
    public static CheckBox showAllChk;
    LinearLayout showalloption;
    /**
     * Result of isAcctsSameCatgry: true when every account falls on the same side of the
     * active-or-nonzero-balance filter, so the checkbox would have no effect.
     */
    boolean sameCatgry = false;
    private TextView txt_mem_number;
    private Dialog dialog_frag;
    /**
     * Non-null only while a page-loading progress dialog is on screen for the outage map; the null
     * check in onPageStarted keeps redirects from stacking dialogs.
     */
    private ProgressDialog outagPgrs = null;
    private Handler outageHandler;

    public static AccountList newInstance(String param1, String param2) {
        AccountList fragment = new AccountList();
        return fragment;
    }

    RecyclerView listView;


    public AccountList() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // initRefs must run before loadData, because loadData reads showAllChk and setDataAdapter
        // uses listView. Listeners are attached after loadData so the setChecked call there does
        // not fire showAllListener and build the list a second time.
        View view = inflater.inflate(R.layout.fragment_account_list, container, false);

        enableBottomMenu(view, getActivity());
        MainActivity.setHeaderTitle(getContext(), 1);
        initRefs(view);

        loadData();
        setListeners();

        return view;
    }

    void initRefs(View view) {

        UtilMethods.getFormatter();
        showAllChk = (CheckBox) view.findViewById(R.id.chkAccount);
        Button close = (Button) view.findViewById(R.id.btnClose);
        showalloption = (LinearLayout) view.findViewById(R.id.showalloption);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The value 0 is View.VISIBLE, so the button only navigates while the checkbox is
                // shown and the header reads "Accounts".
                if (showAllChk.getVisibility() == 0) {
                    if (MainActivity.txtActionTitle.getText().toString().equals("Accounts"))
                        MenuUtils.getInstance().navigateToScreen(getContext(), new AccountInfo());

                }
            }
        });
        listView = (RecyclerView) view.findViewById(R.id.listview);
        txt_mem_number = (TextView) view.findViewById(R.id.mem_number);
        // accountDtls is inherited rather than declared here and must already be populated when
        // the view is built.
        txt_mem_number.setText(accountDtls.getMemberNumber());

        // The flag is cleared before the dialogs run, so the post-login and outage prompts appear
        // at most once per session.
        if (Data.Account.first_time) {
            Data.Account.first_time = false;
            postLoginAlertAndOutageDialog();
        }


    }

    private void loadData() {

        showAllChk.setChecked(Data.Account.showAllChk);
        // Restores the full list, since an earlier unchecked view replaced the member list with
        // its filtered subset.
        accountDtls.setMemberList(accountDtls.getCopyOfMemberList());

        if (showAllChk.isChecked()) {
            showAllActs();
        } else {
            showTheAccountsOnUnChk();
        }

    }

    private void setListeners() {

        showAllChk.setOnCheckedChangeListener(showAllListener);
    }


    private CompoundButton.OnCheckedChangeListener showAllListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView,
                                     boolean isChecked) {
            if (isChecked) {
                showAllActs();
            } else {
                showTheAccountsOnUnChk();
            }
        }
    };

    void showAllActs() {

        // Reset to the full copy so a previous filter pass does not hide accounts when the box is
        // rechecked.
        accountDtls.setMemberList(accountDtls.getCopyOfMemberList());
        isAcctsSameCatgry();
        if (sameCatgry) {
            // to Remove the Show ALl box in Menu
            try {
                showAllChk.setVisibility(View.GONE);
                showalloption.setVisibility(View.GONE);
            } catch (Exception e) {

            }
        }
        setDataAdapter(accountDtls);
    }

    /**
     * With the box unchecked, builds a list of accounts that are active or carry a balance; if all
     * accounts share one category, it shows them all and hides the checkbox instead.
     */
    void showTheAccountsOnUnChk() {
        ArrayList<AccountMember> matchedUnchkdMembers = new ArrayList<>();

        sameCatgry = false;
        // A single account needs no filter choice, so it counts as one category without scanning
        // balances.
        if (accountDtls.getMemberList().size() == 1) {
            sameCatgry = true;
        } else {
            isAcctsSameCatgry();
        }

        if (sameCatgry) {
            showAllActs();
            showAllChk.setVisibility(View.GONE);// to Remove
            showalloption.setVisibility(View.GONE);// the Show ALl box in Menu
            // Records that the full list is forced because the filter is meaningless for this
            // member.
            accountDtls.setShowAll(sameCatgry);
        } else {
            for (AccountMember member : accountDtls.getMemberList()) {
                // Example: status "CLOSED" with balance "1,050.25" is kept (commas stripped,
                // 1050.25 is not 0); status "CLOSED" with ".00" is dropped by the string check
                // before any parsing.
                if (member.getAccStatus().trim().equals("ACTIVE") || member.getAccStatus().trim().equals("ACTIVE PPM"))
                    matchedUnchkdMembers.add(member);
                else if (!member.getBalance().trim().equals("-.00") && !member.getBalance().trim().equals(".00") && Double.parseDouble(member.getBalance().replace(",", "")) != 0)
                    matchedUnchkdMembers.add(member);
            }
            accountDtls.setMemberList(matchedUnchkdMembers);
            setDataAdapter(accountDtls);
        }
    }

    void setDataAdapter(AccountDtls acctDtls) {
        // A new layout manager and adapter are created on every call, so each filter switch
        // redraws the list from acctDtls; Mode.Single allows only one swiped row open at a time.
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        SwipeRecyclerViewAdapter adapter = new SwipeRecyclerViewAdapter(getActivity(), acctDtls,
                this);
        adapter.setMode(Attributes.Mode.Single);
        listView.setAdapter(adapter);
    }



    /**
     * Two passes over the member list. The first sets sameCatgry true only if every account is
     * active or has a nonzero balance, stopping at the first inactive zero-balance one. If that
     * fails, the second sets it true only if every account is inactive with zero balance. Example:
     * balances "12.00" and "0.00", both "CLOSED": pass one breaks on the second account, pass two
     * breaks on the first, result false. Status here is compared untrimmed, and balances are
     * parsed after removing commas, so "-.00" parses to -0.0 and counts as zero.
     */
    void isAcctsSameCatgry() {
        for (int i = 0; i < accountDtls.getMemberList().size(); i++) {
            if (Double.parseDouble(accountDtls.getMemberList().get(i).getBalance().replace(",", "").trim()) > 0) {
                sameCatgry = true;
            } else if (Double.parseDouble(accountDtls.getMemberList().get(i).getBalance().replace(",", "").trim()) < 0) {
                sameCatgry = true;
            } else if (accountDtls.getMemberList().get(i).getAccStatus().equals("ACTIVE")
                    || accountDtls.getMemberList().get(i).getAccStatus().equals("ACTIVE PPM")) {
                sameCatgry = true;
            } else {
                sameCatgry = false;
                break;
            }
        }
        if (sameCatgry == false)
            for (int i = 0; i < accountDtls.getMemberList().size(); i++) {
                if (accountDtls.getMemberList().get(i).getAccStatus().equals("ACTIVE")
                        || accountDtls.getMemberList().get(i).getAccStatus().equals("ACTIVE PPM")) {
                    sameCatgry = false;
                    break;
                } else if (Double.parseDouble(accountDtls.getMemberList().get(i).getBalance().replace(",", "").trim()) != 0) {
                    sameCatgry = false;
                    break;
                } else
                    sameCatgry = true;
            }
    }


    /**
     * Called by the adapter when a row is tapped; position indexes the member list as currently
     * shown, which may be the filtered one.
     */
    @Override
    public void onEvent(int position) {

        // Must run before navigating so the saved checkbox state is in place when this screen is
        // rebuilt on return.
        readShowAllStatus(position);
        AccountInfo.check_pos = false;
        // AccountInfo picks up the selected account through this static position.
        MainActivity.pos = position;
        MenuUtils.getInstance().navigateToScreen(getContext(), new AccountInfo());
    }
    /**
     * Keeps the checkbox checked for the next visit only when the tapped account has a balance
     * string exactly "0.00" and is not active, i.e. one that is visible only under show all; every
     * other tap saves unchecked.
     */
    private void readShowAllStatus(int clikPos) {
        if (showAllChk.isChecked()) {
            if (accountDtls.getMemberList().get(clikPos).getBalance().equals("0.00")
                    && !accountDtls.getMemberList().get(clikPos).getAccStatus().trim().equals("ACTIVE")
                    && !accountDtls.getMemberList().get(clikPos).getAccStatus().trim().equals("ACTIVE PPM")) {
                Data.Account.showAllChk = showAllChk.isChecked();
            } else
                Data.Account.showAllChk = false;
        } else
            Data.Account.showAllChk = false;
    }

    /**
     * Runs only right after login. With the post-login alert enabled, the outage dialog is
     * deferred until the alert's button is pressed; otherwise it is shown directly.
     */
    private void postLoginAlertAndOutageDialog() {
        if (Data.Account.fromLogin) {
            if (appSettings.getPostLoginEnabled() == 1)
                getPostLoginAlert();
            else
                getOutageDialog();
            Data.Account.fromLogin = false;
        }
    }

    public void getPostLoginAlert() {
        try {
            if (appSettings.getPostLoginEnabled() == 1) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                        getActivity());
                alertDialog.setTitle(Utils.getApplicationName(getActivity()));
                alertDialog
                        .setMessage(appSettings.getPostLoginMsg().toString());
                // Not cancelable, so the member has to press a button to move on.
                alertDialog.setCancelable(false);
                // "OkCancel": OK opens the post-login URL in an external viewer and does not go on
                // to the outage dialog, while Cancel does. "Ok": the single button leads to the
                // outage dialog. Both compare case-insensitively.
                if (appSettings.getPostLoginButton().toString()
                        .equalsIgnoreCase("OkCancel")) {
                    alertDialog.setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appSettings.getPostLoginURL().toString()));
                                    startActivity(intent);
                                }
                            });
                    alertDialog.setNegativeButton("Cancel",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    getOutageDialog();
                                }
                            });
                } else if (appSettings.getPostLoginButton().toString()
                        .equalsIgnoreCase("Ok")) {
                    alertDialog.setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    getOutageDialog();
                                }
                            });
                }
                alertDialog.show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void getOutageDialog() {
        try {
            // Data.Account.showOutage gates this dialog and is cleared afterward whether or not
            // any outage account was found, so it is shown at most once.
            if (Data.Account.showOutage) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                StringBuffer accNum = new StringBuffer();
                boolean outageAcctFound = false;
                for (int i = 0; i < accountDtls.getMemberList().size(); i++) {
                    if (accountDtls.getMemberList().get(i).getOutage()) {
                        // Each outage account is followed by ", "; e.g. A and B give "A, B, ",
                        // which trim turns into "A, B," and the substring below cuts to "A, B".
                        accNum.append(accountDtls.getMemberList().get(i).getMemberSep() + ", ");
                        outageAcctFound = true;
                    }
                }
                String acctList = accNum.toString().trim();
                if (acctList.length() > 0)
                    acctList = acctList.substring(0, acctList.length() - 1);
                if (outageAcctFound) {
                    alertDialog
                            .setTitle("Outage has been reported for these account(s):");
                    alertDialog.setCancelable(false);
                    // The map hint and the Cancel button are only offered when the viewer is
                    // enabled and has a URL; otherwise OK simply closes the notice.
                    if ((appSettings.getOutageViewerEnabled() == 1) && (appSettings.getOutageViewerURL() != null))
                        alertDialog.setMessage(acctList + ".\n"
                                + "Please click OK to view outage map.");
                    else
                        alertDialog.setMessage(acctList + ".");
                    alertDialog.setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if ((appSettings.getOutageViewerEnabled() == 1)
                                            && (appSettings.getOutageViewerURL() != null))
                                        outageMapDialog(getOutagUrl(), true);
                                }
                            });

                    if ((appSettings.getOutageViewerEnabled() == 1) && (appSettings.getOutageViewerURL() != null))
                        alertDialog.setNegativeButton("Cancel",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                    alertDialog.show();
                }
                Data.Account.showOutage = false;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Opens the outage map full screen in a titleless, non-cancelable dialog whose only exit is
     * the close icon. The WebViewClient shows a shared progress dialog while pages load.
     */
    private void outageMapDialog(final String url, final boolean val) {
        Dialog outageDilog = new Dialog(getActivity());
        outageDilog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        outageDilog.setContentView(R.layout.outage_popup_new);
        WebView mWebView = (WebView) outageDilog.findViewById(R.id.webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        outageDilog.setCancelable(false);
        outageDilog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        outageDilog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        ImageView closePopup = (ImageView) outageDilog
                .findViewById(R.id.closePop);

        closePopup.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (outageDilog != null) {
                    outageDilog.dismiss();
                    // Clearing the reference lets the next map load create a fresh progress
                    // dialog.
                    outagPgrs = null;
                }
            }
        });

        try {
            mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
            mWebView.getSettings().setUseWideViewPort(true);
            mWebView.getSettings().setBuiltInZoomControls(true);
            mWebView.getSettings().setSupportZoom(true);
            mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(
                    true);
            mWebView.getSettings().setAllowFileAccess(true);
            mWebView.getSettings().setDomStorageEnabled(true);
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            mWebView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
            mWebView.loadUrl(url);

            mWebView.setWebViewClient(new WebViewClient() {
                int i = 0;

                @Override
                public void onPageStarted(WebView view, String url,
                                          Bitmap favicon) {
                    // A page load or redirect reuses an existing progress dialog rather than
                    // opening another.
                    if (outagPgrs == null) {
                        outagPgrs = new ProgressDialog(getActivity());
                        outagPgrs.setMessage("Loading...");
                        outagPgrs.show();
                    }
                    outageHandler = new Handler();
                    // Fallback so a page that never finishes does not leave the spinner up: it is
                    // dismissed after 20000 ms (20 seconds). The reference is not cleared here, so
                    // onPageFinished still nulls it.
                    outageHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (outagPgrs != null)
                                outagPgrs.dismiss();
                        }
                    }, 20000);
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onReceivedSslError(WebView view,
                                               SslErrorHandler handler, SslError error) {
                    // Cancelling stops the load on certificate errors; the spinner is closed
                    // before the alert so the two do not overlap.
                    handler.cancel(); // Android default behavior
                    if (outagPgrs != null)
                        outagPgrs.dismiss();
                    new AlertBoxes().showSSLErrorAlert(url,
                            getActivity(), outageDilog);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Every link, including redirects, stays inside this WebView instead of
                    // opening an external browser.
                    view.loadUrl(url);
                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    if (outagPgrs != null) {
                        outagPgrs.dismiss();
                        outagPgrs = null;
                    }
                    // Drops the reference to the timeout handler once the page has loaded; the
                    // posted runnable itself is not removed.
                    outageHandler = null;
                    super.onPageFinished(view, url);
                }
            });

            mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        outageDilog.show();
    }

    /**
     * Adds each outage account's location to the viewer URL as one comma-separated "locations"
     * parameter. It uses "&" when the URL already has a query and "?" otherwise. Example: a base
     * with no query and outage locations L1 and L3 gives base + "?locations=L1,L3". With no outage
     * accounts it returns the plain viewer URL.
     */
    public String getOutagUrl() {
        int i = 0;
        StringBuffer sbf = new StringBuffer();
        String appendUrl = "";
        if (appSettings.getOutageViewerURL().toLowerCase().contains("?"))
            appendUrl = "&locations=";
        else
            appendUrl = "?locations=";

        sbf.append(appSettings.getOutageViewerURL() + appendUrl);
        // Tracks whether a location has been written yet, so the comma goes only between entries,
        // and also decides the fallback return below.
        boolean firstLoc = false;
        for (i = 0; i < accountDtls.getMemberList().size(); i++) {
            if (accountDtls.getMemberList().get(i).getOutage()) {
                if (!firstLoc) {
                    sbf.append(accountDtls.getMemberList().get(i).getLocation());
                    firstLoc = true;
                } else
                    sbf.append("," + accountDtls.getMemberList().get(i).getLocation());
            }
        }

        // no member with an outage: plain viewer URL
        if (!firstLoc)
            return appSettings.getOutageViewerURL();
        else
            return sbf.toString();
    }

}
