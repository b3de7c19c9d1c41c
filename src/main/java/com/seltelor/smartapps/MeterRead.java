/*
 * Shows the meter-reading entry screen for one account and submits the reading. The screen's data
 * arrives as an XML string in the fragment arguments. putDataIntoMap parses that string into the
 * static map mtrDtsMap, and arrangeCompsNsetData then fills the labels from it and builds one
 * single-digit box per meter dial, so the map must be filled first. SubmitListener checks the
 * date, the e-mail and the reading's range, then starts OnSubmitBgrndProcess, which sends a SOAP
 * UpdateMeterReading request and on success opens MeterReadConf. The static nested date picker
 * talks to the screen only through the static date fields, mtrDate, mtrAvlDays and activity_ref.
 */
package com.seltelor.smartapps;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.seltelor.smartapps.actvtmangngservs.AppFragmentManager;
import com.seltelor.smartapps.network.ServiceConnection;
import com.seltelor.smartapps.pojo.AccountDtls;
import com.seltelor.smartapps.pojo.AppSharedPreferences;
import com.seltelor.smartapps.util.AlertBoxes;
import com.seltelor.smartapps.util.OnProgrsBakgrndProcess;
import com.seltelor.smartapps.util.UtilMethods;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Pattern;

import org.custom.ksoap2.serialization.PropertyInfo;

public class MeterRead extends AppFragmentManager {

        private static final int SHOW_DATE_PICK = 1;
        String deviceId;
        String hrdwrId;
        TextView mtrStats;
        TextView submit;
        public String setLocations;
        String notificationData = null;
        /**
         * Set in onAttach so the static DatePickerFragment, which has no outer instance, can still
         * show alerts.
         */
        static Activity activity_ref;
        HashMap<String, Object> intntValues;
        /**
         * Date last chosen in the picker, with month zero-based as in Calendar. Filled from
         * today's date in arrangeCompsNsetData, overwritten by onDateSet, and read by updateDate.
         */
        private static int year;
        private static int month;
        private static int day;
        private AccountDtls accountDtls;
        private AppSharedPreferences sharedPreferences;
        private View layout_view;
        TextView lastReadng, meterNo, acctStats, SrvAddrs, acctNo, lastReadingTxt, editMsg;

        Button meterRead;
        int n, pos;

        EditText emailId;
        String mbrsep;
        public String setProfile;
        CheckBox override;
        float scale;
        /**
         * Rebuilt on each submit press as the box digits joined in order. It is sent as the
         * reading and passed on to the confirmation screen.
         */
        StringBuffer mtrReadVal;
        EditText[] mtrBoxes;
        LinearLayout belowLayout, mtrBxsNBtn, metrReadDetlslayout, metrboxnbtnLayout;
        /**
         * Greatest age in days a read date may have. The default of 30 is replaced by the parsed
         * "noofdays" value once the data is laid out.
         */
        static int mtrAvlDays = 30;
        /**
         * Static so the static picker fragment and updateDate can read and write the shown read
         * date, in MM/dd/yy form.
         */
        static EditText mtrDate;
        /**
         * Holds the fourteen meter fields parsed from the server XML. A key whose node could not
         * be read maps to an empty string.
         */
        static HashMap<String, String> mtrDtsMap;
        private DatePickerFragment picker = null;
        String accountInfo;
        public String mtrReadData;
        TextView cancel;
        Button autoPay;
        AlertBoxes alBoxes;
        SharedPreferences app_Preferences;

        /**
         * True while the out-of-range warning is showing. It stops repeated submit presses from
         * redrawing the warning, and any edit in a box clears it.
         */
        boolean submitStateChng = false;

        @Override
        public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                // Pan mode moves the window so the focused digit box stays above the soft
                // keyboard.
                getActivity().getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                accountDtls = AccountDtls.getAccountDtls();
                sharedPreferences = AppSharedPreferences.getSharedPreferences(getActivity());
                // getActionBar can return null, so any exception while hiding the bar is ignored.
                if (Data.Account.osVersion > 3.0) {
                        // to hide the Action bar
                        try {
                                getActivity().getActionBar().hide();
                        } catch (Exception ex) {
                        }
                }

        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
                super.onCreateView(inflater, container, savedInstanceState);
                View view = inflater.inflate(R.layout.meterread_new, container, false);
                layout_view = view;
                try {
                        // Without arguments, mbrsep, pos and the data string stay at their
                        // defaults, and the later parsing will fail into the catch below.
                        Bundle bundle = getArguments();
                        if (bundle != null) {
                                mbrsep = bundle.getString("mbrsep");
                                pos = bundle.getInt("position");
                                accountInfo = bundle.getString("AccountInfo");
                                mtrReadData = bundle.getString("metrDtsData");
                        }
                        // Clears the flags that mark the auto-pay screens as current, since this
                        // screen now owns the content area.
                        AutoPay_CreditCard.isinAutoPayCreditcard = false;
                        AutoPay_Echeck.isinAutoPayEcheck = false;

                        // Collects the account key, list position, account info, member separator
                        // and device id in one map.
                        intntValues = new HashMap<String, Object>();
                        intntValues.put("mbrsep", mbrsep);
                        intntValues.put("position", pos);
                        intntValues.put("AccountInfo", accountInfo);
                        submitStateChng = false;
                        Data.Account.fromAcctList = false;
                        Data.Account.currentActivity = 19;
                        alBoxes = new AlertBoxes();
                        // This runs before onCreateView returns, so the framework view is still
                        // null here and the overridden getView hands back layout_view.
                        enableBottomMenu(getView(), getActivity());

                        MainActivity.setHeaderTitle(getContext(), 19);
                        submit = (TextView) view.findViewById(R.id.btn_sticky_submit);
                        submit.setText("Submit");
                        cancel = (TextView) view.findViewById(R.id.btn_sticky_cancel);
                        cancel.setText("Cancel");
                        cancel.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                        // When the tablet helper handles the return to account
                                        // info, no fragment transaction is done here.
                                        if (gotoTabletAccountInfo(getActivity(), mbrsep, pos)) {
                                                return;
                                        }
                                        MainActivity.ft = getActivity().getSupportFragmentManager().beginTransaction();
                                        MainActivity.fragment =new AccountInfo();
                                        Bundle bundle = new Bundle();
                                        bundle.putString("mbrsep", mbrsep);
                                        bundle.putInt("position", pos);
                                        MainActivity.fragment.setArguments(bundle);
                                        MainActivity.ft.replace(R.id.activity_main_content_fragment, MainActivity.fragment);
                                        MainActivity.ft.commit();
                                }
                        });
                        acctNo = (TextView) view.findViewById(R.id.ActNoVal);
                        SrvAddrs = (TextView) view.findViewById(R.id.SrvAddrVal);
                        acctStats = (TextView) view.findViewById(R.id.acctStatusVal);
                        meterNo = (TextView) view.findViewById(R.id.meterVal);
                        lastReadng = (TextView) view.findViewById(R.id.lastReadingVal);
                        mtrStats = (TextView) view.findViewById(R.id.mtrReadStats);
                        editMsg = (TextView) view.findViewById(R.id.editMsg);
                        mtrDate = (EditText) view.findViewById(R.id.dateVal);
                        override = (CheckBox) view.findViewById(R.id.override);
                        emailId = (EditText) view.findViewById(R.id.emailVal);
                        lastReadingTxt = (TextView) view.findViewById(R.id.lastReading);
                        metrReadDetlslayout = (LinearLayout) view.findViewById(R.id.mtrDtsLayout);
                        metrboxnbtnLayout = (LinearLayout) view.findViewById(R.id.meterboxesLyout);
                        intntValues.put("MemberSep", Data.Account.membersep);
                        // Settings.System is queried with the Settings.Secure ANDROID_ID key, and
                        // the result is stored with the request values.
                        String hardwareId = Settings.System.getString(getActivity()
                                .getContentResolver(), Settings.Secure.ANDROID_ID);
                        intntValues.put("hardwareId", hardwareId);
                        // Parsing must come before layout, because arrangeCompsNsetData reads
                        // every value from mtrDtsMap. Any exception in either step is only
                        // printed, and the inflated view is still returned.
                        putDataIntoMap(mtrReadData);
                        arrangeCompsNsetData(view);
                } catch (Exception e) {
                        e.printStackTrace();
                }
                return view;
        }

        /**
         * Falls back to the view saved in onCreateView when the framework has not attached one
         * yet. This lets helpers call getView during creation.
         */
        @Override
        public View getView() {
                View view = super.getView();
                if (view == null) {
                        return layout_view;
                } else {
                        return view;
                }
        }

        @Override
        public void onAttach(Activity activity) {
                // The static reference outlives this instance. It holds whichever activity
                // attached most recently.
                activity_ref = activity;
                super.onAttach(activity);
        }


        /**
         * Lays out the screen again on the fragment's current view, for callers that have no view
         * reference.
         */
        void arrangeCompsNsetData() {
                arrangeCompsNsetData(getView());
        }


        void arrangeCompsNsetData(View view) {

                // This parse is outside the try below, so an empty or non-numeric status throws to
                // the caller before anything is laid out.
                int meterStatus =
                        Integer.parseInt(mtrDtsMap.get("meterreadingstatus"));

                // Only status 7 keeps the digit boxes, the last reading and the Submit and Cancel
                // buttons. Any other status shows the status text in red with no way to enter a
                // reading.
                if (meterStatus != 7) {
                        metrboxnbtnLayout.setVisibility(View.GONE);
                        mtrStats.setTextColor(Color.parseColor("#C00000"));
                        lastReadingTxt.setVisibility(View.GONE);
                        lastReadng.setVisibility(View.GONE);

                        submit.setVisibility(View.GONE);
                        cancel.setVisibility(View.GONE);
                }
                // Pre-fills the e-mail box only when the member has a non-blank address. Otherwise
                // the field keeps its layout default.
                if (accountDtls.getMemberList().get(pos).getEmailAddr() != null &&
                        !accountDtls.getMemberList().get(pos).getEmailAddr().trim().equals(""))
                        emailId.setText(accountDtls.getMemberList()
                                .get(pos).getEmailAddr());

                mtrBxsNBtn = (LinearLayout) view.findViewById(R.id.mtrBxsNBtn);
                belowLayout = (LinearLayout) view.findViewById(R.id.meterboxesLyout);
                // A fresh listener is attached on each layout pass, and it replaces any earlier
                // one.
                SubmitListener listener = new SubmitListener();
                submit.setOnClickListener(listener);
                try {

                        // A parse failure from here down jumps to the empty catch at the end, so
                        // the rest of the labels and all digit boxes are skipped without notice.
                        mtrAvlDays = Integer.parseInt(mtrDtsMap.get("noofdays"));
                        acctNo.setText(accountDtls.getMemberList()
                                .get(pos).getName());
                        SrvAddrs.setText(mtrDtsMap.get("meterreadingsvcaddr").trim());

                        acctStats.setText(accountDtls.getMemberList()
                                .get(pos).getAccStatus().trim());
                        // Status colour: "Active" is dark green and "New Applicant" is blue, both
                        // matched ignoring case; any other status is grey. On API 23 and up the
                        // colour is read through ContextCompat.
                        if (accountDtls.getMemberList()
                                .get(pos).getAccStatus().trim().equalsIgnoreCase("Active")) {

                                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                                        acctStats.setTextColor(ContextCompat.getColor(getActivity(),
                                                R.color.darkGreen));
                                } else {
                                        acctStats.setTextColor(getResources().getColor(R.color.darkGreen));
                                }
                        } else if (accountDtls.getMemberList()
                                .get(pos).getAccStatus().trim().equalsIgnoreCase("New Applicant")) {

                                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                                        acctStats.setTextColor(ContextCompat.getColor(getActivity(),
                                                R.color.blue));
                                } else {
                                        acctStats.setTextColor(getResources().getColor(R.color.blue));
                                }
                        } else {

                                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                                        acctStats.setTextColor(ContextCompat.getColor(getActivity(),
                                                R.color.colorGreyPaymentHistory));
                                } else {
                                        acctStats.setTextColor(getResources().getColor(R.color.colorGreyPaymentHistory));
                                }

                        }
                        meterNo.setText(mtrDtsMap.get("meterreadingmeter").trim());
                        // The read date is handled as a six-character string whose first two
                        // characters are taken as the year. The check on the last-read value below
                        // happens before it is used.
                        String lastReadDt = mtrDtsMap.get("readdate").toString();

                        StringBuffer lastReadingWithDate = new StringBuffer();
                        try {
                                // The reading is parsed as a long, so leading zeros are lost:
                                // "000123" shows as "123". Text that does not parse leaves only
                                // the date.
                                if (Long.parseLong(mtrDtsMap.get("meterread").trim()) == 0) {
                                        lastReadingWithDate.append("0");
                                } else {
                                        lastReadingWithDate
                                                .append(Long.parseLong(mtrDtsMap.get("meterread").trim()));
                                }
                        } catch (Exception ex) {
                        }

                        // Reorders characters 0-1, 2-3 and 4-5 into middle/last/first order, so
                        // "240315" becomes "03/15/24". A string shorter than six characters throws
                        // and ends the layout.
                        lastReadingWithDate.append("   " + lastReadDt.substring(2, 4) + "/"
                                + lastReadDt.substring(4, 6) + "/" + lastReadDt.substring(0, 2));
                        lastReadng.setText(lastReadingWithDate.toString());

                        mtrStats.setText(mtrDtsMap.get("displaystatus"));
                        editMsg.setVisibility(View.GONE);
                        override.setVisibility(View.GONE);

                        LinearLayout mtrRdBxs = (LinearLayout) view.findViewById(R.id.mtrRdBxs);

                        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yy", Locale.US);
                        // The read date starts as today's date in the same MM/dd/yy form that the
                        // picker, updateDate and the submit task use.
                        mtrDate.setText(format.format(new Date().getTime()));

                        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                        // Density converts the dp sizes below to pixels: at 2.0, a 40 dp box is 80
                        // pixels.
                        float scalefactor = getActivity().getResources().getDisplayMetrics().density;

                        // One box per dial. For example, "5" builds five boxes whose digits join
                        // into a five-digit reading.
                        n = Integer.parseInt(mtrDtsMap.get("meterreadingdials"));
                        mtrBoxes = new EditText[n];
                        // One filter array is shared by every box and caps each box at a single
                        // character.
                        InputFilter[] filters = {new InputFilter.LengthFilter(1)};
                        Calendar calendar1 = Calendar.getInstance();

                        year = calendar1.get(Calendar.YEAR);
                        month = calendar1.get(Calendar.MONTH);
                        day = calendar1.get(Calendar.DAY_OF_MONTH);

                        // Dismisses any open picker before showing a new one, so repeated taps
                        // never stack dialogs.
                        mtrDate.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                        if (picker != null) {
                                                picker.dismiss();
                                        }
                                        picker = new DatePickerFragment();
                                        picker.show(getFragmentManager(), "datePicker");
                                }
                        });

                        // Every box gets the same LayoutParams object, so all boxes share one size
                        // and margin.
                        for (int i = 0; i < n; i++) {
                                mtrBoxes[i] = new EditText(getActivity());
                                // The id and tag both hold the box index. The delete-key handler
                                // reads the tag to find the previous box.
                                mtrBoxes[i].setId(i);
                                mtrBoxes[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                                mtrBoxes[i].setGravity(Gravity.CENTER);
                                mtrBoxes[i].setBackgroundDrawable(getResources().getDrawable(
                                        R.drawable.check_start_meter));
                                // Boxes are 55x40 dp with a 10 dp left margin on "xlarge" devices,
                                // and 40x30 dp with a 5 dp margin otherwise.
                                if (Data.Account.str_check_device.equals("xlarge")) {
                                        param.height = (int) (40 * scalefactor);
                                        param.width = (int) (55 * scalefactor);
                                        param.leftMargin = (int) (10 * scalefactor);
                                } else {
                                        param.height = (int) (30 * scalefactor);
                                        param.width = (int) (40 * scalefactor);
                                        param.leftMargin = (int) (5 * scalefactor);
                                }

                                mtrBoxes[i].setPadding((int) (1 * scalefactor),
                                        (int) (1 * scalefactor), (int) (1 * scalefactor),
                                        (int) (1 * scalefactor));
                                mtrBoxes[i].setInputType(InputType.TYPE_CLASS_NUMBER);
                                mtrBoxes[i].setFilters(filters);
                                mtrBoxes[i].setTextColor(Color.parseColor("#000000"));
                                mtrBoxes[i].setLayoutParams(param);
                                mtrBoxes[i].setTag(i);
                                mtrRdBxs.addView(mtrBoxes[i]);

                        }

                        // The listeners are attached after every box exists, so each watcher can
                        // move focus to the next box and each key handler to the previous one.
                        for (int k = 0; k < n; k++) {
                                mtrBoxes[k].addTextChangedListener(new MetrBoxTextWatcher(mtrBoxes, k));

                                mtrBoxes[k].setOnKeyListener(new View.OnKeyListener() {

                                        @Override
                                        public boolean onKey(View v, int keyCode, KeyEvent event) {

                                                // Only the key-down of delete is acted on, so one
                                                // press does not clear two boxes.
                                                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                                                        // On any box after the first, delete clears that box
                                                        // and moves focus back one, and the key is consumed.
                                                        // On the first box the key is left to the EditText's
                                                        // own handling.
                                                        if (Integer.parseInt(v.getTag().toString()) > 0) {
                                                                try {
                                                                        int poss = Integer.parseInt(v.getTag()
                                                                                .toString());
                                                                        mtrBoxes[poss].setText("");
                                                                        mtrBoxes[poss - 1].requestFocus();
                                                                        return true;
                                                                } catch (Exception ex) {
                                                                        ex.printStackTrace();
                                                                        return false;
                                                                }
                                                        } else {
                                                                return false;
                                                        }
                                                } else {
                                                        return false;
                                                }

                                        }
                                });

                        }

                } catch (Exception ex) {

                }

        }

        /**
         * Pulls each known tag's text from the XML string with UtilMethods. The map is always
         * replaced, even when every lookup fails.
         */
        void putDataIntoMap(String strRes) {

                String key[] = { "meterreadingmbrsep", "meterreadingstatus", "meterreadingdials",
                        "meterreadinghireading", "meterreadingloreading", "meterreadingmeter",
                        "meterreadingsvcaddr", "readdate", "readtype", "demandacct", "buffer",
                        "displaystatus", "noofdays", "meterread" };
                mtrDtsMap = new HashMap<String, String>();
                UtilMethods utl = new UtilMethods(
                        getActivity());
                String value;
                // A lookup that throws stores "", so every one of the fourteen keys is present
                // after the loop.
                for (int i = 0; i < key.length; i++) {
                        try {
                                value = utl.getTheNodeValue(strRes, key[i]);
                                mtrDtsMap.put(key[i], value);
                        } catch (Exception ex) {
                                mtrDtsMap.put(key[i], "");
                        }
                }

        }

        // when a date is picked, below method will be called.
        @SuppressWarnings("deprecation")
        static void updateDate() {
                String yearString = String.valueOf(year);
                yearString = yearString.length() == 4?yearString.substring(2,4):yearString;
                // Set selected date into textview
                mtrDate.setEnabled(true);
                // The field is enabled only while its text is set and is disabled again afterward,
                // so the date can be changed only through the picker.
                SimpleDateFormat format = new SimpleDateFormat("MM/dd/yy", Locale.US);
                mtrDate.setText(format.format(new Date(year, month, day).getTime()));
                mtrDate.setEnabled(false);



        }

        /**
         * Static so the framework can recreate it. It reads and writes the screen only through
         * MeterRead's static fields.
         */
        public static class DatePickerFragment extends DialogFragment implements
                DatePickerDialog.OnDateSetListener {

                @Override
                public Dialog onCreateDialog(Bundle savedInstanceState) {

                        Calendar calendar = Calendar.getInstance();
                        // Use the date in the field as the default date in the picker
                        String str = mtrDate.getText().toString();
                        // Opens the picker on the date already in the field. If that text does not
                        // parse, the calendar keeps today's date.
                        if(str != null && str.length() > 0) {
                                try {
                                        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yy", Locale.US);
                                        calendar.setTime(format.parse(str));
                                } catch (ParseException e) {
                                        e.printStackTrace();
                                }
                        }
                        int year = calendar.get(Calendar.YEAR);
                        int month = calendar.get(Calendar.MONTH);
                        int day = calendar.get(Calendar.DAY_OF_MONTH);

                        // Create a new instance of DatePickerDialog and return it
                        if (Build.VERSION.SDK_INT == 24) { // android 7.0
                                // On API level 24 only, the dialog is built with the Material
                                // light alert theme.
                                return new DatePickerDialog(getActivity(),
                                        android.R.style.Theme_Material_Light_Dialog_Alert, this, year,
                                        month, day);

                        } else

                                return new DatePickerDialog(getActivity(), this, year, month, day);

                }

                @Override
                public void onDateSet(DatePicker view, int yr, int monthOfYear,
                                      int dayOfMonth) {

                        // The value c is set from the static fields but is not read afterward.
                        Calendar c = Calendar.getInstance();
                        c.set(year, month, day);
                        Calendar current = new GregorianCalendar();
                        Calendar selectedCal = new GregorianCalendar();
                        // The selected calendar keeps the current time of day and only has its
                        // date fields replaced.
                        selectedCal.set(yr, monthOfYear, dayOfMonth);

                        long diff = current.getTimeInMillis()
                                - selectedCal.getTimeInMillis();
                        // Integer division drops the remainder, so 30 days and 20 hours counts as
                        // 30 days. Dates in the future give a negative value.
                        long diffDays = diff / (24 * 60 * 60 * 1000);

                        // The static date is stored before the checks, so a rejected date still
                        // replaces it, while the field text stays unchanged.
                        MeterRead.year = yr;
                        MeterRead.month = monthOfYear;
                        MeterRead.day = dayOfMonth;
                        // With mtrAvlDays 30, a date 31 whole days back is rejected with an alert,
                        // and one 30 days back passes this check.
                        if (diffDays > mtrAvlDays) {
                                new AlertBoxes().alertUtil(activity_ref,
                                        "Read Date: Date should not be less than " + mtrAvlDays
                                                + " days from current date.");
                                return;
                        } else if (selectedCal.after(current)) {
                                new AlertBoxes().alertUtil(activity_ref,
                                        "Read Date: Date should not be greater than current date.");
                                return;

                        }

                        updateDate();

                }
        }

        // for background process

        class GetMetrReadDtls extends OnProgrsBakgrndProcess {
                ProgressDialog dialog;

                /**
                 * Passes the context and values map to OnProgrsBakgrndProcess, which does the
                 * background fetch.
                 */
                public GetMetrReadDtls(Context c, HashMap<String, Object> values) {
                        super(c, values);

                }

                protected void onPreExecute() {
                        dialog = new ProgressDialog(getActivity());
                        dialog.setTitle("Meter Reading");
                        dialog.show();

                }

                protected String doInBackground(Long... updateKey) {
                        return super.doInBackground(updateKey);

                }

                /**
                 * A result with an edit tag is an error, and the screen is left as it is. Any
                 * other result is parsed and laid out again.
                 */
                protected void onPostExecute(String result) {
                        super.onPostExecute(result);
                        dialog.dismiss();
                        if (!result.contains("<edit>")) {
                                putDataIntoMap(result);
                                arrangeCompsNsetData();
                        }

                }
        }




// for submit processing
        private class OnSubmitBgrndProcess extends AsyncTask<Long, Integer, Integer> {
                /**
                 * Raw server response. It is read only when the call reports no error, and it is
                 * passed on to the confirmation screen.
                 */
                String strRes;
                ProgressDialog dialog;
                String commFlrMsg = "Communication failure with Server.";
                /**
                 * errHandling marks an exception while building or sending the request, comerr a
                 * connection error, and errMsgfrmSrv an error text sent back by the server.
                 */
                boolean errHandling = false, comerr = false, errMsgfrmSrv = false;
                String errMsgFrmServer;

                protected void onPreExecute() {
                        dialog = new ProgressDialog(getActivity());
                        dialog.setTitle("Meter Reading");
                        dialog.setMessage("Processing...");
                        dialog.show();

                }

                protected Integer doInBackground(Long... uiKey) {

                        // Service name and SOAP action for the meter-reading update, sent to the
                        // host kept in the app's preferences.
                        ServiceConnection s = new ServiceConnection(getActivity(),
                                        sharedPreferences.getHost(), "UpdateMeterReading",
                                        "http://tempuri.org/UpdateMeterReading");

                        UtilMethods methods = new UtilMethods(getActivity());
                        try {

                                Calendar calendar = Calendar.getInstance();

                                String[] strgDate = mtrDate.getText().toString().split("/");

                                // a two-digit year takes the century of the current year
                                int year =  strgDate[2].length() > 2 ?  Integer.parseInt(strgDate[2]):
                                        Integer.parseInt(String.valueOf(calendar
                                                .get(Calendar.YEAR)).substring(0, 2) + strgDate[2]);
                                // For example, "03/15/24" splits into "03", "15" and "24". In a
                                // year starting "20" the year becomes 2024, and readDt is 15 March
                                // 2024 at local midnight.
                                Date readDt = new Date((year - 1900),
                                        Integer.parseInt(strgDate[0]) - 1,
                                        Integer.parseInt(strgDate[1]));
                                // The pattern uses 12-hour hh, so the midnight date above is sent
                                // as "2024-03-15T12:00:00".
                                SimpleDateFormat dformat = new SimpleDateFormat(
                                        "yyyy-MM-dd'T'hh:mm:ss");

                                com.seltelor.smartapps.params.MeterReadingInfo accSessnReq = new com.seltelor.smartapps.params.MeterReadingInfo();

                                // A null or empty service address is sent as a single space
                                // instead.
                                if (accountDtls.getMemberList().get(pos).getServiceAddr() == null || accountDtls.getMemberList().get(pos).getServiceAddr().isEmpty()) {
                                        accSessnReq.setProperty(0, " ");
                                } else {
                                        accSessnReq.setProperty(0, accountDtls.getMemberList()
                                                .get(pos).getServiceAddr());
                                }

                                accSessnReq.setProperty(1, dformat.format(readDt));
                                accSessnReq.setProperty(2, mtrReadVal.toString());
                                accSessnReq.setProperty(3,
                                        mtrDtsMap.get("meterreadingmeter").trim());
                                // Dashes are stripped before the account key is parsed, so
                                // "123-456" is sent as 123456. Other non-digits make the parse
                                // throw into the catch.
                                accSessnReq.setProperty(4, Long.parseLong(mbrsep.replace("-", "")));

                                ArrayList valuePairs = new ArrayList();
                                PropertyInfo valuesProperty = new PropertyInfo();
                                valuesProperty.setName("meterReadingInfo");
                                valuesProperty.setValue(accSessnReq);
                                valuesProperty.setType(accSessnReq.getClass());
                                valuePairs.add(valuesProperty);

                                // The e-mail goes as a second top-level parameter, apart from the
                                // reading object, even when it is empty.
                                PropertyInfo valuesProperty2 = new PropertyInfo();
                                valuesProperty2.setName("toEmail");
                                valuesProperty2.setValue(emailId.getText().toString());
                                valuesProperty2.setType(PropertyInfo.STRING_CLASS);
                                valuePairs.add(valuesProperty2);
                                // Runs on this background thread. Errors are read from the
                                // connection afterward through getErrorStatus.
                                s.executeComplexRequest(valuePairs, "MeterReadingInfo", new com.seltelor.smartapps.params.MeterReadingInfo().getClass());

                        } catch (Exception ex) {
                                // The exception's message replaces the default failure text, and
                                // it is shown to the user in onPostExecute.
                                errHandling = true;
                                commFlrMsg = ex.getMessage();
                        }
                        // The response is read only when neither this code nor the connection
                        // reported a failure.
                        if (!(errHandling || s.getErrorStatus())) {

                                strRes = s.getResponse();

                                // An edit tag in the response means the server rejected the
                                // reading. Its text is shown in place of moving on.
                                if (strRes.contains("<edit>")) {
                                        errMsgfrmSrv = true;
                                        try {
                                                errMsgFrmServer = methods.getTheNodeValue(strRes, "edit");
                                        } catch (Exception ex) {
                                                // If the edit node cannot be read, the message node
                                                // is tried next, and then a fixed failure text.
                                                if (strRes.contains("<message>")) {
                                                        errMsgfrmSrv = true;
                                                        try {
                                                                errMsgFrmServer = methods.getTheNodeValue(strRes,
                                                                        "message");
                                                        } catch (Exception e) {
                                                                errMsgFrmServer = "Communication failure with Server";
                                                        }
                                                }
                                        }
                                }
                        } else {
                                comerr = true;
                        }

                        // Results travel through the fields above, so the returned value is not
                        // used.
                        return null;
                }

                protected void onPostExecute(Integer result) {
                        dialog.dismiss();
                        // The server's own error takes priority over a communication failure. Only
                        // when neither is set does the screen move on.
                        if (errMsgfrmSrv) {
                                new AlertBoxes().alertUtil(getActivity(),
                                        errMsgFrmServer);
                        } else if (errHandling || comerr) {
                                new AlertBoxes().alertUtil(getActivity(), commFlrMsg);
                        } else {
                                MainActivity.ft = getActivity().getSupportFragmentManager().beginTransaction();
                                MainActivity.fragment =new MeterReadConf();
                                Bundle bundle = new Bundle();
                                bundle.putString("mbrsep", mbrsep);
                                bundle.putInt("position", pos);
                                bundle.putString("mtrConfDtls", strRes);
                                bundle.putString("mtrNo", mtrDtsMap.get(
                                        "meterreadingmeter").trim());
                                bundle.putString("readDt", mtrDate.getText().toString());
                                bundle.putString("mtrReading", mtrReadVal.toString());
                                MainActivity.fragment.setArguments(bundle);
                                // The confirmation screen replaces this fragment in its own
                                // container and receives the response, meter number, date and
                                // reading.
                                MainActivity.ft.replace(getId(), MainActivity.fragment);
                                MainActivity.ft.commit();
                        }
                }
        }

        /**
         * Each box has its own watcher, which holds the shared box array and that box's index.
         */
        private class MetrBoxTextWatcher implements TextWatcher {
                EditText[] mtrBox;
                int i;

                MetrBoxTextWatcher(EditText[] ref, int n) {
                        mtrBox = ref;
                        i = n;
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int after) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                        // move focus to the next box once a digit is entered
                        if (mtrBox[i].getText().length() > 0 && i < (mtrBox.length - 1)) {
                                mtrBox[i + 1].requestFocus();
                        }

                        // Any change in a box hides the warning and the override checkbox and
                        // resets the warning state, so the next submit checks the range again. The
                        // checkbox keeps its checked state while hidden.
                        editMsg.setVisibility(View.INVISIBLE);
                        override.setVisibility(View.INVISIBLE);
                        submitStateChng = false;

                }

        }



        /**
         * Checks run in a fixed order: read date, e-mail format, a reading present, no blank box,
         * and then the range. The first failure stops the submit.
         */
        private class SubmitListener  implements View.OnClickListener{
                long lowVal, highVal;

                @Override
                public void onClick(View v) {

                        boolean validEmail;
                        Pattern pattern;
                        String EMAIL_PATTERN = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,10}$";

                        pattern = Pattern.compile(EMAIL_PATTERN, Pattern.CASE_INSENSITIVE);

                        try {
                                validEmail = pattern.matcher(emailId.getText().toString()).matches();

                                // mtrReadVal joins the digits and skips empty boxes, while tempstr
                                // puts a space for each blank box. With five boxes
                                // "1","2","","4","5", the reading is "1245" and tempstr is "12
                                // 45".
                                mtrReadVal = new StringBuffer();
                                StringBuffer tempstr = new StringBuffer();
                                for (int i = 0; i < n; i++) {
                                        mtrReadVal.append(mtrBoxes[i].getText().toString());

                                        if (mtrBoxes[i].getText().toString() != null && !mtrBoxes[i].getText().toString().trim().equals(""))
                                                tempstr.append(mtrBoxes[i].getText().toString());
                                        else
                                                tempstr.append(" ");

                                }

                                // If the joined digits do not parse, the reading is treated as 0
                                // in the range checks.
                                long enteredmtrVal = 0;
                                try {
                                        enteredmtrVal = Long.parseLong(mtrReadVal.toString());
                                } catch (Exception ex) {
                                }
                                // If either bound does not parse, the inner catch prints the
                                // error, and nothing is submitted or shown.
                                try {
                                        highVal = Long.parseLong(mtrDtsMap.get("meterreadinghireading"));
                                        lowVal = Long.parseLong(mtrDtsMap.get("meterreadingloreading"));

                                        // getText never returns null, so only the trimmed-empty
                                        // test here has an effect.
                                        if (mtrDate.getText().toString() == null || mtrDate.getText().toString().trim().equals("")) {
                                                new AlertBoxes().alertUtil(getActivity(),
                                                        "Read Date: The date should nt be empty.");
                                                return;
                                        } else if (emailId.getText().toString() != null && !emailId.getText().toString().trim().equals("") && !validEmail) {

                                                // An invalid e-mail ends this branch, so nothing is
                                                // submitted. An empty e-mail skips this check.
                                                new AlertBoxes().alertUtil(getActivity(),
                                                        "E-mail Address: Invalid e-mail address format.");
                                                emailId.requestFocus();
                                        } else if (mtrReadVal.toString().trim() != null && !mtrReadVal.toString().trim().equals("")) {
                                                // A space means at least one blank box among the
                                                // filled ones, so partial readings are refused.
                                                if (tempstr.toString().contains(" ")) {
                                                        new AlertBoxes().alertUtil(getActivity(),
                                                                "Meter Reading: Invalid meter reading format for account.");

                                                        mtrBoxes[0].requestFocus();
                                                        return;

                                                }


                                                // range check, low reading below high reading
                                                if ((lowVal < highVal) && !(enteredmtrVal > lowVal && enteredmtrVal < highVal) && !override.isChecked()) {
                                                        // With a low of 1000 and a high of 2000, only
                                                        // readings strictly between them pass, so 1000 and
                                                        // 2500 both show the warning. If the override box is
                                                        // checked, the range is not checked.
                                                        if (!submitStateChng) {
                                                                editMsg.setVisibility(View.VISIBLE);
                                                                editMsg.setText("The reading you entered for Account " + mbrsep + " is not within the range for the meter's normal usage pattern. Please verify that the reading is correct, and then click the Override checkbox for the Account before proceeding.");
                                                                override.setVisibility(View.VISIBLE);
                                                                submitStateChng = true;
                                                        }

                                                        return;

                                                }


                                                // range check, low reading above high reading
                                                if ((lowVal > highVal) && (enteredmtrVal < lowVal) && (enteredmtrVal > highVal) && !override.isChecked()) {

                                                        // When the low bound is above the high one, the
                                                        // range wraps. With a low of 9800 and a high of 200,
                                                        // a reading of 5000 warns, while 9900 or 100 passes.
                                                        // Equal bounds skip both range checks.
                                                        if (!submitStateChng) {

                                                                editMsg.setVisibility(View.VISIBLE);
                                                                editMsg.setText("The reading you entered for Account " + mbrsep + " is not within the range for the meter's normal usage pattern. Please verify that the reading is correct, and then click the Override checkbox for the Account before proceeding.");
                                                                override.setVisibility(View.VISIBLE);
                                                                submitStateChng = true;

                                                        }
                                                        return;
                                                }

                                                // A new task is made for each submit, since an
                                                // AsyncTask can run only once.
                                                new OnSubmitBgrndProcess().execute();
                                        } else {

                                                // Reached when every box is empty, so the reading
                                                // cannot be blank.
                                                new AlertBoxes().alertUtil(getActivity(),
                                                        "Meter Reading: A meter reading must be entered.");
                                                mtrBoxes[0].requestFocus();
                                                return;
                                        }
                                } catch (Exception ex) {
                                        ex.printStackTrace();
                                }

                        } catch (Exception e1) {
                                e1.printStackTrace();
                        }


                }

                /**
                 * Casts the submit button's layout params to RelativeLayout params. It places the
                 * button right of the box row with a 20-pixel margin and hides the warning and the
                 * override checkbox.
                 */
                private void resetSubmit() {
                        LayoutParams lp = (LayoutParams) submit.getLayoutParams();
                        lp.addRule(RelativeLayout.RIGHT_OF, R.id.mtrRdBxs);
                        lp.leftMargin = 20;
                        submit.setLayoutParams(lp);
                        editMsg.setVisibility(View.GONE);
                        override.setVisibility(View.INVISIBLE);
                }

        }


}
