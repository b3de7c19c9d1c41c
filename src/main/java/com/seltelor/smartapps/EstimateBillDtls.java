/*
 * Shows an estimated bill for one account. It reads the account number, service address and an
 * estimate payload from its arguments, fills the detail fields from named nodes of that payload,
 * and computes the estimated current amount as net minus arrears. The submit button asks for a
 * fresh estimate through OnProgrsBakgrndProcess using global account state, and the return button
 * goes back to AccountInfo with the same account and position. State is shared through static
 * fields of Data.Account, MainActivity and other screens, which this fragment both reads and
 * overwrites.
 */
package com.seltelor.smartapps;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.seltelor.smartapps.actvtmangngservs.AppFragmentManager;
import com.seltelor.smartapps.pojo.AppSharedPreferences;
import com.seltelor.smartapps.util.OnProgrsBakgrndProcess;
import com.seltelor.smartapps.util.UtilMethods;

import java.text.DecimalFormat;
import java.util.HashMap;

public class EstimateBillDtls extends AppFragmentManager {

    /**
     * Inflated layout kept so that getView can return it while onCreateView is still running.
     */
    private View layout_view;
    HashMap<String, Object> intntValues;
    /**
     * Set to true when the user asks to estimate again; it is static, so it stays set across
     * fragment instances until other code clears it.
     */
    public static boolean estiamateAgain = false;
    DecimalFormat formatter;
    Button accountProfile,outagebutton,paybutton,usagebutton,payhisbutton,alertsbutton,accbutton,optionsbutton,billbutton;
    /**
     * Values copied from the fragment arguments; estimateBillDtls is the payload that the detail
     * fields are read from by node name.
     */
    String mbrsep, accountInfo, mtrReadData, estimateBillDtls, notificationData = null,srvcAddrs,deviceId ;
    TextView submit, cancel;
    int pos;
    SharedPreferences app_Preferences;
    public String setLocations, setProfile;
    private  AppSharedPreferences sharedPreferences;
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Pan instead of resize when the soft keyboard opens; the action bar is hidden only when
        // the recorded OS version is above 3.0, and any failure there is ignored.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        try {
            if (Data.Account.osVersion > 3.0)
                getActivity().getActionBar().hide();
        } catch (Exception e) {
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        layout_view = inflater.inflate(R.layout.estimate_billdetails, container, false);
        sharedPreferences = AppSharedPreferences.getSharedPreferences(getActivity());

        // Resets the static autopay flags whenever this screen is built.
        AutoPay_CreditCard.isinAutoPayCreditcard = false;
        AutoPay_Echeck.isinAutoPayEcheck = false;
        Bundle bundle = getArguments();
        if (bundle != null) {
            mbrsep = bundle.getString("mbrsep");
            // The position arrives as a string and is parsed here; a missing or non-numeric value
            // throws. Without arguments, pos stays 0 and the strings stay null.
            pos = Integer.parseInt(bundle.getString("position"));
            accountInfo = bundle.getString("AccountInfo");
            mtrReadData = bundle.getString("metrDtsData");
            estimateBillDtls = bundle.getString("estimateBill");
            srvcAddrs = bundle.getString("srvcAddrs");
        }
        formatter = UtilMethods.getFormatter();
        intntValues = new HashMap<String, Object>();
        intntValues.put("mbrsep", mbrsep);
        intntValues.put("position", pos);
        intntValues.put("AccountInfo", accountInfo);
        intntValues.put("metrDtsData", mtrReadData);
        Data.Account.fromAcctList=false;

        enableBottomMenu(layout_view, getActivity());

        // getView is called before onCreateView returns, so these lookups work only through the
        // fallback in the getView override.
        TextView estmtBillDtlsTxt = (TextView) getView().findViewById(R.id.tempTxt);
        TextView txtAcnName = (TextView) getActivity().findViewById(R.id.tv_action_bar);
        if (estmtBillDtlsTxt.getText().equals("normal")) {
            txtAcnName.setText("Est Bill Description");
        } else {
            txtAcnName.setText("Estimated Bill Description");
        }

        // submit Button
        submit = (TextView) layout_view.findViewById(R.id.btn_sticky_submit);
        submit.setText(R.string.estimateAgain);
        cancel = (TextView) layout_view.findViewById(R.id.btn_sticky_cancel);
        cancel.setText(R.string.returnBtn);

        app_Preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        setLocations = sharedPreferences.getPrefLocations();
        setProfile = sharedPreferences.getDeviceName();
        // Stored locations are copied into the shared account state; if none are stored, a
        // location fetch is flagged, otherwise the existing flag is left as it is.
        if(setLocations != null) {
            Data.Account.locationDetails = setLocations;
            if(Data.Account.callGetLocation == true) {
                Data.Account.callGetLocation = true;
            } else {
                Data.Account.callGetLocation = false;
            }
        } else  {
            Data.Account.callGetLocation = true;
        }
        deviceId = Settings.System.getString(getActivity().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // Any failure while filling the fields stops the remaining assignments, but the click
        // listeners below are still attached.
        try {
            TextView acntNo1 = (TextView) getView().findViewById(R.id.estmtdActVal);
            TextView srvcAddr1 = (TextView) getView().findViewById(R.id.srvcAddrsVal);
            TextView meterNo = (TextView) getView().findViewById(R.id.meterVal);
            TextView rdngDate = (TextView) getView().findViewById(R.id.rdngDateVal);
            TextView noOfDays = (TextView) getView().findViewById(R.id.noOfDaysVal);
            TextView currntRdng = (TextView) getView().findViewById(R.id.crntRdngVal);
            TextView prvsRdng = (TextView) getView().findViewById(R.id.prvsRdngVal);
            TextView mult = (TextView) getView().findViewById(R.id.multiplierVal);
            TextView usage = (TextView) getView().findViewById(R.id.usageVal);
            TextView currentDue = (TextView) getView().findViewById(R.id.estBilAmtVal);
            TextView priorBalance = (TextView) getView().findViewById(R.id.priorBalVal);
            TextView totalEstmtAmt = (TextView) getView().findViewById(R.id.totalAmtVal);

            UtilMethods utilMethods = new UtilMethods(getActivity());

            acntNo1.setText(mbrsep);
            meterNo.setText(utilMethods.getTheNodeValue(estimateBillDtls, "meter"));
            rdngDate.setText(utilMethods.getTheNodeValue(estimateBillDtls, "readDate"));
            noOfDays.setText(utilMethods.getTheNodeValue(estimateBillDtls, "numberDaysofsvc"));
            currntRdng.setText(utilMethods.getTheNodeValue(estimateBillDtls, "meterRead"));
            prvsRdng.setText(utilMethods.getTheNodeValue(estimateBillDtls, "prevmeterRead"));
            mult.setText(utilMethods.getTheNodeValue(estimateBillDtls, "mult"));
            // Usage and the dollar amounts are trimmed because the node values may carry
            // surrounding whitespace.
            usage.setText(utilMethods.getTheNodeValue(estimateBillDtls, "kwh").toString().trim());
            priorBalance.setText("$" + utilMethods.getTheNodeValue(estimateBillDtls, "arrears").toString().trim());
            totalEstmtAmt.setText("$" + utilMethods.getTheNodeValue(estimateBillDtls, "net").toString().trim());

            try {
                // Runs in its own try so that a parse failure leaves only the current due field
                // empty and the other fields filled.
                String netVal = utilMethods.getTheNodeValue(estimateBillDtls, "net").toString().trim();
                String arrearsVal = utilMethods.getTheNodeValue(estimateBillDtls, "arrears").toString().trim();
                // A minus sign anywhere, for example a trailing one as in "12.50-", is moved to
                // the front ("-12.50") so that Double.parseDouble accepts it.
                boolean NETVALVAL = netVal.contains("-");
                if (NETVALVAL) {
                    netVal = "-" + netVal.replace("-", "");
                }
                boolean positionBool = arrearsVal.contains("-");
                if (positionBool) {
                    arrearsVal = "-" + arrearsVal.replace("-", "");
                }
                // Commas are stripped before parsing. Example: net "1,150.00" and arrears "40.25"
                // give 1109.75, shown as "$" plus the formatted value.
                Double val = Double.parseDouble(netVal.replace(",", "")) - Double.parseDouble(arrearsVal.replace(",", ""));
                String amountEstbill = val.toString();
                boolean neticsel = amountEstbill.contains("-");
                // A negative result is shown with its sign at the end. Example: net 30 and arrears
                // 50 give -20.0, displayed as "$" plus formatted 20.0 plus "-".
                if (neticsel) {
                    String mainReplace = amountEstbill.replace("-", "");
                    currentDue.setText("$" +
                            formatter.format(Double.parseDouble(mainReplace)) + "-");
                } else {
                    currentDue.setText("$" + formatter.format(Double.parseDouble(amountEstbill)));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                srvcAddr1.setText(srvcAddrs);
            } catch (Exception e) {
            }

        } catch (Exception e) {
        }
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The static flag and OnProgrsBakgrndProcess.button tell the background task and
                // later screens that this request is a repeat estimate.
                estiamateAgain = true;
                OnProgrsBakgrndProcess.button = "estimatebill";

                HashMap<String, Object> billing = new HashMap<String, Object>();

                // Position and account come from the global MainActivity and Data.Account state,
                // not from this fragment's arguments.
                billing.put("position", MainActivity.pos);
                billing.put("mbrsep", Data.Account.membersep);

                new OnProgrsBakgrndProcess(getActivity(), billing)
                        .execute();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the tablet navigation helper reports that it handled the return, the phone
                // path below is skipped.
                if (gotoTabletAccountInfo(getActivity(), mbrsep, pos)) {
                    return;
                }

                // Replaces the main content with AccountInfo. Here the position is passed as an
                // int, while this fragment reads it as a string.
                MainActivity.ft = getActivity().getSupportFragmentManager()
                        .beginTransaction();
                MainActivity.fragment = new AccountInfo();
                Bundle bundle = new Bundle();
                bundle.putString("mbrsep", mbrsep);
                bundle.putInt("position", pos);
                MainActivity.fragment.setArguments(bundle);
                MainActivity.ft.replace(R.id.activity_main_content_fragment, MainActivity.fragment);
                MainActivity.ft.commit();
            }
        });

        return layout_view;
    }

    @Override
    public View getView() {
        // Before the fragment's view is set, super.getView() is null, so the layout inflated in
        // onCreateView is returned instead.
        View v = super.getView();
        if(v==null) {
            // fall back to the inflated layout before the view is attached
            v = layout_view;
        }
        return v;
    }

}
