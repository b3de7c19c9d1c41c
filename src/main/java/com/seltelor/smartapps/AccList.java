/*
 * Shows the member's accounts in a swipeable RecyclerView and, right after login, a post-login
 * notice and an outage notice. onCreateView resets shared Data.Account flags, binds the views and
 * starts taskDoSomething. Its background step runs the inherited AuthenticateService work and
 * stores the member list as the copy list; onPostExecute puts that copy back, filters it by the
 * Show All box and then shows the dialogs. The filter methods replace accountDtls' member list in
 * place, so the copy list is where the full set is read back from. The outage map opens in a
 * WebView dialog whose URL lists the members flagged with an outage.
 */
package com.seltelor.smartapps;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltelor.smartapps.actvtmangngservs.AppFragmentManager;
import com.seltelor.smartapps.adapters.SwipeRecyclerViewAdapter;
import com.seltelor.smartapps.comnui.DividerItemDecoration;
import com.seltelor.smartapps.pojo.AccountDtls;
import com.seltelor.smartapps.pojo.AccountMember;
import com.seltelor.smartapps.services.AuthenticateService;
import com.seltelor.smartapps.services.GetMenus;
import com.seltelor.smartapps.util.AlertBoxes;
import com.seltelor.smartapps.util.Utils;
import com.daimajia.swipe.util.Attributes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

import org.custom.ksoap2.serialization.SoapObject;

public class AccList extends AppFragmentManager {
    static String[] listAll;
    int buttonlength;
    private TextView acctno;
    private WebView mWebView;
    /**
     * Replaced on each page start in the outage WebView and set to null on page finish; it only
     * schedules the delayed progress-dismiss runnable.
     */
    public  Handler handler;
    ArrayList<String> outage;
    SoapObject Request;
    HashMap<String, Object> intntValues;
    CountDownTimer timer;
    /**
     * Static, so one reference is shared by all instances; initReferences rebinds it on each
     * onCreateView.
     */
    public static CheckBox showAllChk = null;
    /**
     * Set when OK is pressed on the post-login alert; onResume then shows the outage dialog and
     * clears the flag, which covers the return from the page opened by the OkCancel variant.
     */
    public boolean outgAftrPstLgn = false;
    private AlertDialog.Builder postLoginAlert;
    String[] mbrsep = null;
    boolean check = false;
    boolean exit = false;
    boolean info = false;
    boolean loc = false;
    boolean acct = false;
    /**
     * True from onCreateView until the first onPostExecute finishes; it gates the progress title,
     * the background load and the list rebuild.
     */
    boolean mainthread = false;
    /**
     * When true at onPostExecute, the task shows errMessage in an alert instead of building the
     * list.
     */
    boolean errHandling = false;
    String errMessage;
    SwipeRecyclerViewAdapter customAdapter = null;
    /**
     * Set by isAcctsSameCatgry and showTheAccountsOnUnChk; true when all accounts fall on the same
     * side of the active-or-non-zero-balance test, and then the Show All box is hidden.
     */
    boolean sameCatgry = false;
    Timer mTimerSeconds;

    private RecyclerView myListView = null;
    private ProgressDialog outagPgrs = null;
    private Dialog outageDilog;
    public Button closePop;
    public String setLocations;
    protected Message listener;

    /**
     * Inflated root, kept so getView can return it before the fragment's own view exists.
     */
    private View layout_view;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        currentFragment = this;
        currentPage = "ACCOUNT_LIST";
        Data.Account.currentActivity = 1;
        super.onCreateView(inflater, container, savedInstanceState);

        // When arguments are present, the member stored in MainActivity is cleared; any exception
        // here is ignored.
        if (getArguments() != null) {
            try {
                MainActivity.mbrsep = null;

            } catch (Exception e) {

            }
        }

        layout_view = inflater.inflate(R.layout.accountlist, container, false);

        AutoPay_CreditCard.isinAutoPayCreditcard = false;
        AutoPay_Echeck.isinAutoPayEcheck = false;
        Data.Account.currentActivity = 1;
        Data.Account.forceChangePwd = false;

        Data.Account.fromAcctList = true;
        // A non-null saved locations string becomes the location details and callGetLocation keeps
        // its current value; a null string forces callGetLocation to true.
        setLocations = sharedPreferences.getPrefLocations();
        if(setLocations != null)
        {
            Data.Account.locationDetails = setLocations;

            if(Data.Account.callGetLocation)
            {
                Data.Account.callGetLocation = true;

            }
            else
            {
                Data.Account.callGetLocation = false;
            }
        }
        else
        {
            Data.Account.callGetLocation = true;

        }

        // mbrsep is still null here, so the task receives a map whose mbrsep entry is null.
        intntValues = new HashMap<>();
        intntValues.put("mbrsep", mbrsep);
        mainthread = true;
        // These steps must run in this order: initReferences finds views through the overridden
        // getView, which falls back to layout_view because the fragment view is not attached
        // during onCreateView; loadData and arrangeUI need showAllChk and myListView already
        // bound.
        initReferences();

        loadData();

        arrangeUI();

        setListeners();

        try {
            // Started last, so its onPostExecute finds the views bound and the listener set; a
            // failure to start is only logged.
            taskDoSomething array = new taskDoSomething(getActivity(), intntValues);
            array.execute();

        } catch (Exception e) {

            e.printStackTrace();
        }

        return layout_view;
    }

    /**
     * Uses the overridden getView, so the lookups succeed while onCreateView is still running.
     */
    private void initReferences() {

        acctno = (TextView) getView().findViewById(R.id.accountno);
        myListView = (RecyclerView) getView().findViewById(R.id.myListView);
        showAllChk = (CheckBox) getView().findViewById(R.id.showAll);

    }

    private void loadData() {

        // Restores the box state saved when an account was last opened; the change listener is not
        // attached yet, so this does not trigger filtering.
        showAllChk.setChecked(Data.Account.showAllChk);


    }

    private void arrangeUI() {

        // When the account details already carry Show All, for example set by
        // showTheAccountsOnUnChk, the box is hidden from the start.
        if (accountDtls.getShowAll()) {

            showAllChk.setVisibility(View.GONE);

        }

        myListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        myListView.addItemDecoration(new DividerItemDecoration(getResources().getDrawable(R.drawable.divider)));

    }

    private void setListeners() {

        // Checking the box puts the full list back from the copy; unchecking filters it.
        showAllChk.setOnCheckedChangeListener(showAllListener);

    }


    /**
     * Returns the inflated layout until the fragment's own view exists, so lookups during
     * onCreateView do not get null.
     */
    public View getView() {
        View view = super.getView();
        if (view == null) {
            view = layout_view;
        }
        return view;
    }

    /**
     * Called from onPostExecute after the list is built. Only on the first pass after login does
     * it show the post-login alert (when enabled) or else the outage dialog; clearing fromLogin
     * makes later loads skip both.
     */
    private void getAccountListData() {

        acctno.setText(accountDtls.getMemberNumber());


        if (Data.Account.fromLogin) {
            if (appSettings.getPostLoginEnabled() == 1) {
                getPostLoginAlert();
            } else {

                getOutageDialog();
            }
            Data.Account.fromLogin = false;
        }

    }

    public void onResume() {

        super.onResume();

        // Shows the outage dialog once on return from the post-login link, then clears the flag.
        if (outgAftrPstLgn) {
            getOutageDialog();
            outgAftrPstLgn = false;
        }

        if (customAdapter != null && myListView != null) {

            customAdapter.notifyDataSetChanged();
        }
    }

    // Outage viewer URL with the locations of all accounts that report an outage
    public String getOutagUrl() {
        StringBuffer locations;
        int i, j;
        j = 0;
        locations = new StringBuffer();
        // Picks & or ? so the locations parameter joins any query string already in the URL; e.g.
        // viewer URL map?id=1 with outage locations 11 and 12 gives map?id=1&locations=11,12.
        if (appSettings.getOutageViewerURL().toLowerCase().contains("?")) {
            locations.append(appSettings.getOutageViewerURL() + "&locations=");
        } else {


            locations.append(appSettings.getOutageViewerURL() + "?locations=");


        }
        for (i = 0; i < accountDtls.getMemberList().size(); i++) {

            if (accountDtls.getMemberList().get(i).getOutage()) {

                // j counts outage members; only the first location is written without a leading
                // comma.
                if (j == 0) {
                    locations.append(accountDtls.getMemberList().get(i).getLocation());


                } else {
                    locations.append("," + accountDtls.getMemberList().get(i).getLocation());
                }
                j++;
            }

        }
        // With no outage member the plain viewer URL is returned instead of one with an empty
        // locations parameter.
        if (j == 0) {
            return appSettings.getOutageViewerURL();
        } else {
            return locations.toString();
        }
    }

    //build and show outage dialog

    public void getOutageDialog() {
        try {
            // Runs once per showOutage flag: the flag is cleared at the end whether or not any
            // account had an outage.
            if (Data.Account.showOutage) {
                AlertDialog.Builder outageStatusDialog = new AlertDialog.Builder(getActivity());
                StringBuffer memberSep = new StringBuffer();
                int i;
                boolean flag = false;
                for (i = 0; i < accountDtls.getMemberList().size(); i++) {

                    if (accountDtls.getMemberList().get(i).getOutage()) {
                        // Each outage member appends "sep, "; trim drops the trailing space and
                        // the substring drops the last comma, so members 101 and 102 give "101,
                        // 102".
                        memberSep.append(accountDtls.getMemberList().get(i).getMemberSep() + ", ");
                        flag = true;
                    }
                }
                String sep = memberSep.toString().trim();
                if (sep.length() > 0) {
                    sep = sep.substring(0, sep.length() - 1);
                }
                if (flag) {
                    outageStatusDialog.setTitle("Outage has been reported for these account(s):");
                    outageStatusDialog.setCancelable(false);
                    // The map hint, and further down the Cancel button, appear only when the
                    // viewer is enabled and has a URL; OK then opens the map, otherwise OK just
                    // closes the alert.
                    if (appSettings.getOutageViewerEnabled() == 1 && appSettings.getOutageViewerURL() != null) {
                        outageStatusDialog.setMessage(sep + "." + "\nPlease click OK to view outage map.");
                    } else {
                        outageStatusDialog.setMessage(sep + ".");
                    }

                    outageStatusDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface arg0, int arg1) {
                            if (appSettings.getOutageViewerEnabled() == 1 && appSettings.getOutageViewerURL() != null) {


                                // The map dialog is built anew on each OK press; it is not
                                // cancelable, so the Close button is the only way to dismiss it.
                                outageDilog = new Dialog(getActivity());
                                outageDilog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                outageDilog.setContentView(R.layout.outage_popup);
                                mWebView = (WebView) outageDilog.findViewById(R.id.webview);
                                mWebView.getSettings().setJavaScriptEnabled(true);
                                outageDilog.setCancelable(false);
                                closePop = (Button) outageDilog.findViewById(R.id.closePop);


                                closePop.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {

                                        outageDilog.dismiss();
                                        // Clearing outagPgrs lets the next page start create a
                                        // fresh progress dialog.
                                        outagPgrs = null;
                                    }
                                });


                                try {

                                    mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
                                    mWebView.getSettings().setUseWideViewPort(true);
                                    mWebView.getSettings().setBuiltInZoomControls(true);
                                    mWebView.getSettings().setSupportZoom(true);
                                    mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                                    mWebView.getSettings().setAllowFileAccess(true);
                                    mWebView.getSettings().setDomStorageEnabled(true);
                                    mWebView.getSettings().setJavaScriptEnabled(true);
                                    mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                                    mWebView.loadUrl(getOutagUrl());
                                    mWebView.setWebViewClient(new WebViewClient() {
                                        int i = 0;

                                        @Override
                                        public void onReceivedSslError(WebView view,
                                                                       SslErrorHandler handler, SslError error) {

                                            // On any certificate error the load is cancelled, the
                                            // progress dialog is closed, and an alert is shown
                                            // with the outage URL and the map dialog.
                                            handler.cancel();
                                            if (outagPgrs != null) {
                                                outagPgrs.dismiss();
                                            }
                                            new AlertBoxes().showSSLErrorAlert(getOutagUrl(), getActivity(), outageDilog);
                                        }


                                        @Override
                                        public void onPageStarted(WebView view, String url, Bitmap favicon) {
                                            super.onPageStarted(view, url, favicon);
                                            // Creates a progress dialog only when none is open, so
                                            // repeated page starts before a finish reuse the open
                                            // one.
                                            if (outagPgrs == null) {

                                                outagPgrs = new ProgressDialog(getActivity());
                                                outagPgrs.setMessage("Loading...");
                                                outagPgrs.show();


                                            }

                                            // WebViewClient callbacks run on the main thread, so
                                            // this Handler posts its runnable there.
                                            handler = new Handler();

                                            // dismiss the progress dialog after 20 seconds at the latest
                                            handler.postDelayed(new Runnable() {

                                                public void run() {
                                                    if (outagPgrs != null) {
                                                        outagPgrs.dismiss();
                                                    }
                                                }
                                            }, 20000);


                                        }

                                        @Override
                                        public boolean shouldOverrideUrlLoading(WebView view, String url) {

                                            // Links load inside the same WebView instead of
                                            // leaving the app.
                                            view.loadUrl(url);
                                            return true;
                                        }

                                        @Override
                                        public void onPageFinished(WebView view, String url) {
                                            // Dismisses and clears the progress dialog; a runnable
                                            // still pending from onPageStarted then finds
                                            // outagPgrs null and does nothing.
                                            if (outagPgrs != null) {
                                                outagPgrs.dismiss();
                                                outagPgrs = null;
                                            }
                                            handler = null;
                                            super.onPageFinished(view, url);
                                        }


                                    });
                                    mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                outageDilog.show();


                            }
                        }

                    });
                    // Cancel only closes the alert, leaving the map unopened.
                    if (appSettings.getOutageViewerEnabled() == 1 && appSettings.getOutageViewerURL() != null) {
                        outageStatusDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface arg0, int arg1) {

                            }
                        });
                    }
                    outageStatusDialog.show();
                }
                Data.Account.showOutage = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getPostLoginAlert() {
        try {
            // Message and buttons come from app settings. "OkCancel" makes OK open the post-login
            // URL with ACTION_VIEW and leave the outage dialog to onResume, while Cancel shows the
            // outage dialog at once.
            if (appSettings.getPostLoginEnabled() == 1) {

                postLoginAlert = new AlertDialog.Builder(getActivity());
                postLoginAlert.setTitle(Utils.getApplicationName(getActivity()));
                postLoginAlert.setMessage(appSettings.getPostLoginMsg().toString());
                postLoginAlert.setCancelable(false);

                if (appSettings.getPostLoginButton().toString().equalsIgnoreCase("OkCancel")) {
                    postLoginAlert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int which) {
                            Intent i = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(appSettings.getPostLoginURL().toString()));
                            outgAftrPstLgn = true;
                            startActivity(i);
                        }
                    });

                    postLoginAlert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getOutageDialog();
                        }
                    });
                } else if (appSettings.getPostLoginButton().toString().equalsIgnoreCase("Ok")) {
                    // "Ok" shows the outage dialog at once; since that call clears showOutage, the
                    // later onResume call triggered by the flag shows nothing. Any other value
                    // adds no button.
                    postLoginAlert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int which) {
                            outgAftrPstLgn = true;
                            getOutageDialog();
                        }
                    });
                }
                postLoginAlert.show();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the inherited AuthenticateService work with the intent values and a false flag behind a
     * blocking progress dialog; onPostExecute then rebuilds the list on the main thread.
     */
    private class taskDoSomething extends AuthenticateService {
        /**
         * Created with the fragment's activity when the task object is constructed.
         */
        private ProgressDialog dialog = new ProgressDialog(getActivity());

        public taskDoSomething(Context cntxt, HashMap<String, Object> intntValues) {
            super(cntxt, intntValues, false);
        }

        @Override
        protected void onPreExecute() {

            // The title and message are set only for the first load started by onCreateView.
            if (mainthread == true) {
                dialog.setTitle("Accounts");
                dialog.setMessage("Please wait...");
            }

            // Not cancelable, so the screen stays blocked until onPostExecute dismisses it.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        protected Integer doInBackground(Integer... unsued) {


            if (mainthread == true) {
                try {

                    // After the inherited work, the member list is stored as the copy that
                    // showAllActs and onPostExecute read back; an exception is only logged and
                    // onPostExecute still runs.
                    super.doInBackground(unsued);
                    accountDtls.setCopyOfMemberList(accountDtls.getMemberList());
                    // When an outage notice is pending, the checked list takes the shared boolean
                    // array.
                    if (Data.Account.showOutage) {
                        Data.Account.checkedList = Data.Account.arrayBoolean;
                    }

                } catch (final Exception e) {
                    e.printStackTrace();


                }

            }
            loc = false;

            info = false;
            return 0;
        }

        /**
         * Shows errMessage once and clears errHandling; OK only closes the alert.
         */
        private void alertmessage() {

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(Utils.getApplicationName(getActivity()));
            if (errHandling) {
                builder.setMessage(errMessage);
                errHandling = false;
            }
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface arg0, int arg1) {
                    return;
                }
            });
            builder.show();


        }

        @Override
        protected void onPostExecute(Integer result) {


            if (errHandling) {
                alertmessage();
            } else if (mainthread == true) {

                // Puts the full list back first so filtering starts from every account, then
                // applies the box state; e.g. with the box unchecked an inactive account with
                // balance .00 is dropped.
                accountDtls.setMemberList(accountDtls.getCopyOfMemberList());
                if (showAllChk.isChecked()) {

                    showAllActs();
                } else {
                    showTheAccountsOnUnChk();
                }
                // Hides the box when the check found that all accounts share one category.
                if (sameCatgry == true) {
                    showAllChk.setVisibility(View.GONE);
                }
                getAccountListData();
                // Cleared so any later run of this task skips the rebuild.
                mainthread = false;
            }

            if (dialog.isShowing()) {

                dialog.dismiss();
            }
        }
    }

    /**
     * Caches a row's text views in its tag so recycled rows skip findViewById.
     */
    static class ViewHolder {

        TextView accTxt;
        TextView nameTxt;
        TextView statusTxt;
        TextView meterTxt;
        TextView balanceTxt;
        TextView duedateTxt;
        TextView outageTxt;
    }

    /**
     * BaseAdapter over accDtls' member list; getItem returns null and item ids are the positions.
     */
    class MyCustomAdapter extends BaseAdapter {

        AccountDtls accDtls = null;

        MyCustomAdapter(AccountDtls accountDtls) {
            accDtls = accountDtls;
        }

        public int getCount() {
            return accDtls.getMemberList().size();
        }

        public String getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.accountlist_item, parent, false);
                holder = new ViewHolder();

                holder.accTxt = (TextView) convertView.findViewById(R.id.acctext);
                holder.nameTxt = (TextView) convertView.findViewById(R.id.nametext);
                holder.statusTxt = (TextView) convertView.findViewById(R.id.statustext);
                holder.meterTxt = (TextView) convertView.findViewById(R.id.metertext);
                holder.duedateTxt = (TextView) convertView.findViewById(R.id.duedatetext);
                holder.balanceTxt = (TextView) convertView.findViewById(R.id.balancetext);
                holder.outageTxt = (TextView) convertView.findViewById(R.id.outagetext);
                convertView.setTag(holder);
            } else {

                holder = (ViewHolder) convertView.getTag();
            }

            try {

                holder.accTxt.setText(accDtls.getMemberList().get(position).getMemberSep());
                holder.nameTxt.setText(accDtls.getMemberList().get(position).getName());
                holder.statusTxt.setText(accDtls.getMemberList().get(position).getAccStatus());
                // A due date of "-------" is shown blank.
                if (accDtls.getMemberList().get(position).getDueDate().equals("-------"))
                    holder.duedateTxt.setText("");
                else
                    holder.duedateTxt.setText(accDtls.getMemberList().get(position).getDueDate());
                holder.balanceTxt.setText("$" + accDtls.getMemberList().get(position).getBalance());
                if (accDtls.getMemberList().get(position).getOutage()) {
                    holder.outageTxt.setText("Outage has been reported.");
                }
                // Meter text with "EMPTY" removed and at most one character left shows "0"; e.g.
                // "EMPTY" becomes "" and shows 0.
                if (accDtls.getMemberList().get(position).getMeter().replace("EMPTY", "").length() <= 1) {
                    holder.meterTxt.setText("0");
                } else {
                    holder.meterTxt.setText(accDtls.getMemberList().get(position).getMeter());
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return convertView;

        }


    }


    /**
     * Records the clicked position and member sep in MainActivity, Data.Account and accountDtls,
     * saves the Show All state to restore, then starts GetMenus.
     */
    private AdapterView.OnItemClickListener accListItemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
            try {

                TextView view1 = (TextView) view.findViewById(R.id.balancetext);
                Data.Account.position = position;

                accountDtls.setPosition(position);
                Intent iMainBody = new Intent(getActivity(), MainActivity.class);
                iMainBody.putExtra("mbrsep", accountDtls.getMemberList().get(position).getMemberSep());
                MainActivity.mbrsep = accountDtls.getMemberList().get(position).getMemberSep();
                Data.Account.membersep = accountDtls.getMemberList().get(position).getMemberSep();
                // Keeps the checked state only when the row shows $0.00 and its status is neither
                // ACTIVE nor ACTIVE PPM, an account visible only with Show All on; any other click
                // saves false, while showAllChkRtn always saves the box's real state.
                if (showAllChk.isChecked()
                        && view1.getText().toString().equals("$0.00")
                        && !accountDtls.getMemberList().get(position).getAccStatus().equals("ACTIVE")
                        && !accountDtls.getMemberList().get(position).getAccStatus().equals("ACTIVE PPM")) {

                    Data.Account.showAllChk = showAllChk.isChecked();

                } else {

                    Data.Account.showAllChk = false;
                }
                Data.Account.showAllChkRtn = showAllChk.isChecked();
                iMainBody.putExtra("position", position);
                MainActivity.pos = position;
                new GetMenus(getActivity()).execute();
            } catch (Exception e) {

                e.printStackTrace();
            }

        }

    };
    private CompoundButton.OnCheckedChangeListener showAllListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

            if (isChecked) {

                showAllActs();
            } else {
                showTheAccountsOnUnChk();
            }

        }
    };

    /**
     * A single account, or a set where all accounts share one category, is shown in full with the
     * box hidden and Show All recorded; otherwise the list is replaced by only the kept members
     * and the adapter rebuilt.
     */
    void showTheAccountsOnUnChk() {

        ArrayList<AccountMember> memberlist = null;
        memberlist = new ArrayList<AccountMember>();
        sameCatgry = false;
        if (accountDtls.getMemberList().size() == 1) {
            sameCatgry = true;
        } else {
            isAcctsSameCatgry();
        }
        if (sameCatgry == true) {
            showAllActs();
            showAllChk.setVisibility(View.GONE);
            accountDtls.setShowAll(sameCatgry);
        } else {
            // keep active accounts and inactive accounts with a non-zero balance
            for (AccountMember member : accountDtls.getMemberList()) {
                if (member.getAccStatus().trim().equals("ACTIVE") || member.getAccStatus().trim().equals("ACTIVE PPM")) {
                    memberlist.add(member);
                } else if (!member.getBalance().trim().equals("-.00")
                        && !member.getBalance().trim().equals(".00")
                        && Double.parseDouble(member.getBalance().replace(",", "")) != 0) {

                    memberlist.add(member);
                }
            }

            accountDtls.setMemberList(memberlist);
            setDataAdapter();

        }
    }

    /**
     * First pass: sameCatgry stays true only if every account is active or has a non-zero balance,
     * stopping at the first that is neither. If that fails, the second pass sets it true only if
     * no account is active or non-zero. E.g. [ACTIVE, INACTIVE 0.00] gives false, [INACTIVE 0.00,
     * CLOSED 0.00] gives true; with an empty list neither loop changes it.
     */
    void isAcctsSameCatgry() {
        int i;
        for (i = 0; i < accountDtls.getMemberList().size(); i++) {
            if (Double.parseDouble(accountDtls.getMemberList().get(i).getBalance().replace(",", "").trim()) > 0 ||
                    Double.parseDouble(accountDtls.getMemberList().get(i).getBalance().replace(",", "").trim()) < 0
                    || accountDtls.getMemberList().get(i).getAccStatus().equals("ACTIVE")
                    || accountDtls.getMemberList().get(i).getAccStatus().equals("ACTIVE PPM")) {
                sameCatgry = true;
            } else {
                sameCatgry = false;
                break;
            }
        }

        if (sameCatgry == false) {
            for (i = 0; i < accountDtls.getMemberList().size(); i++) {
                if ((accountDtls.getMemberList().get(i).getAccStatus().equals("ACTIVE")
                        || accountDtls.getMemberList().get(i).getAccStatus().equals("ACTIVE PPM")
                        || Double.parseDouble(accountDtls.getMemberList().get(i).getBalance().replace(",", "").trim()) != 0)) {
                    sameCatgry = false;
                    break;
                } else {
                    sameCatgry = true;
                }
            }
        }
    }

    /**
     * Puts the full list back from the copy, hides the box when all accounts share one category,
     * then rebuilds the adapter.
     */
    void showAllActs() {

        accountDtls.setMemberList(accountDtls.getCopyOfMemberList());
        isAcctsSameCatgry();
        if (sameCatgry == true) {
            try {
                showAllChk.setVisibility(View.GONE);
            } catch (Exception e) {
            }
        }
        setDataAdapter();


    }

    void setDataAdapter() {

        // A new adapter is built on each call over accountDtls' current member list; Single mode
        // lets only one row be swiped open at a time.
        SwipeRecyclerViewAdapter swipeAdapter = new SwipeRecyclerViewAdapter(getActivity(), accountDtls, null);
        swipeAdapter.setMode(Attributes.Mode.Single);
        myListView.setAdapter(swipeAdapter);
    }
}
