/*
 * Shows and submits a one-time e-check payment form. A background request loads an encrypted XML
 * profile and account list, which is decrypted, split into a profile map and a list of account
 * rows, and written into the name, email, bank and account-type fields and a RecyclerView of
 * payable accounts. Submit runs a fixed chain of field checks, then builds an XML request from the
 * profile fields and each visible row's checkbox, date and amount, and sends it through
 * OneTimePayServices with the parameters kept in intntValues. Delete checks only the email, asks
 * for confirmation and sends a delete request for the same member. The two action buttons come in
 * through setButtons, and the loaded data decides what the second one does.
 */
package com.seltelor.smartapps;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltelor.smartapps.adapters.ItemClickListener;
import com.seltelor.smartapps.adapters.OneTimePayListRecylerAdapter;
import com.seltelor.smartapps.cryptingUtil.CryptingUtil;
import com.seltelor.smartapps.pojo.AppSettingsPOJO;
import com.seltelor.smartapps.services.OneTimePayServices;
import com.seltelor.smartapps.util.AlertBoxes;
import com.seltelor.smartapps.util.OneTimePayValidator;
import com.seltelor.smartapps.util.UtilMethods;
import com.seltelor.smartapps.util.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;

/**
 * Most state is package-private fields shared by the load task, the validators and the request
 * builder. Several fields are static so the static DatePickerFragment can reach the date field,
 * its mode flags and an activity for alerts.
 */
public class OneTimePay_Echeck extends Fragment {
    private static final int SHOW_DATE_PICK = 1;

    private RecyclerView oneTimePayList = null;
    /**
     * Option lists for states, countries, suffixes and days; the first entry of each is blank so a
     * choice can be left empty.
     */
    String[] stateCodes = {" ", "AA", "AB", "AE", "AK", "AL", "AP", "AR", "AS", "AZ", "BC", "CA", "CO", "CT", "DC", "DE", "FL", "GA", "GU", "HI", "IA", "ID", "IL", "IN", "KS", "KY", "LA", "MA", "MB", "MD", "ME", "MI", "MN", "MO", "MS", "MT", "NB", "NC", "ND", "NE", "NF", "NH", "NJ", "NM", "NS", "NT", "NV", "NY", "OH", "OK", "ON", "OR", "PA", "PE", "PQ", "PR", "RI", "SC", "SD", "SK", "TN", "TX", "UT", "VA", "VI", "VT", "WA", "WI", "WV", "WY"};
    /**
     * countryCodes and shortCountryCodes line up by index, so position 1 pairs USA with US.
     */
    String[] countryCodes = {" ", "USA", "Canada", "Mexico"};
    String[] shortCountryCodes = {" ", "US", "CN", "MX"};
    String[] array_spinner = {" ", "Jr", "Sr", "I", "II", "III", "IV", "V", "VI", "VII", "VIII", "IX"};
    /**
     * Day choices 01 to 28 after a leading empty entry.
     */
    String[] autopaydate = {"", "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28"};

    EditText telPhn1, countryCode;
    EditText firstName, middleName, lastName, compName, email;
    EditText adress, city, state, zip1, zip2;
    EditText bankAccNo, bankRoutingNo, bankAccNoConfirm, bankRoutingNoConfirm, SSN1, SSN2, SSN3, DrivLicenc, drivLicState;
    TextView process, delete;
    Button datePicker;
    /**
     * onCreateCalledECh becomes true once a load has filled the screen. getAutoPayListData sets
     * dontUPdate when a selected row fails its checks, and that stops ECValidations from sending
     * the request.
     */
    boolean onCreateCalledECh = false, dontUPdate = false;
    Calendar calendar1 = Calendar.getInstance(), calendar2 = Calendar.getInstance();
    /**
     * Written by DatePickerFragment.onCreateDialog with the picker's starting year, zero-based
     * month and day.
     */
    static int day, month, year;
    ProgressDialog dialog;
    /**
     * Static so the static DatePickerFragment can read its text and write the chosen date into it.
     */
    static EditText dateOfBirth;
    /**
     * The mbrsep argument; the part before its first hyphen is sent as mbrno, and the whole value
     * is passed back when returning to the account list.
     */
    String mbrsep;
    private AppSettingsPOJO appSettings;

    UtilMethods utils;
    /**
     * Starts as the autoPayData argument and is replaced by the decrypted response of each load;
     * all profile values and rows are parsed from it.
     */
    public String oneTimePayData;
    private OneTimePayValidator oneTimePayValidator;
    RadioButton checking, savings;

    /**
     * bankRtngNo and bnkActNo hold the routing number and account number as first shown, the
     * account possibly only its last digits, so isNeedBankNoReEntr can tell whether the user
     * changed them. actType is C or S, taken from the radio buttons.
     */
    String bankRtngNo = "", bnkActNo, actType = "";
    /**
     * Static so DatePickerFragment can show alerts too.
     */
    static AlertBoxes alertUtil;

    /**
     * Keeps the single-account draft alert in checkAndShowEdit from showing more than once per
     * fragment instance, even when a reload runs the check again.
     */
    boolean singleEditShown = false;

    public static Boolean isinOneTimePayEcheck = true;

    public View layout_view;
    private TextView btnSubmit;
    private TextView btnCancel;
    /**
     * Set in onAttach; the static date picker shows its alerts on this activity.
     */
    static Activity activity_ref;

    private String setProfile;

    /**
     * Mode flags for DatePickerFragment: dobDate makes a chosen date fill dateOfBirth, and endDate
     * runs it through the future-date check. onDateSet clears whichever flag it used.
     */
    static boolean endDate = false, dobDate = false;
    /**
     * Turned on by coop parameters 42 and 43 in arrangeUI. When false, the matching confirm field
     * is hidden and its checks are skipped.
     */
    private boolean routingConfirmRequired = false;
    private boolean accountConfirmRequired = false;

    TableRow dob_lay, driverlic_lay, driverlicstate_lay, ssn_lay;
    private DatePickerFragment picker = null;
    /**
     * Request parameters handed to OneTimePayServices. The method entry switches between the
     * detail fetch, update and delete, and inputData carries the built XML.
     */
    HashMap<String, Object> intntValues;
    /**
     * Account rows parsed from listitems, keeping only rows whose pastdue is "0". Indexes match
     * the adapter positions and orignlChecks.
     */
    ArrayList<HashMap<String, String>> oneTimePayListParsedVals;

    /**
     * Profile values keyed by tag name; a missing tag is stored as an empty string.
     */
    HashMap<String, String> oneTimePayMap;
    /**
     * Rows that passed the row checks in the current submit, handed to the draft-existence
     * validator.
     */
    private ArrayList<HashMap<String, String>> otp_autoPayExistListItems;
    OneTimePayListRecylerAdapter oneTimepayListECRAdapter = null;
    ItemClickListener listner;

    String viewL = null, account = null, amount = null;

    int pos;
    /**
     * One entry per adapter row, true when the row was checked during this submit.
     */
    boolean[] checkedBals;
    ArrayList<String[]> oneTimePayListItmes;
    /**
     * The XML request body. genrtInputForUpdtAndDel resets it and writes the profile part, and
     * getAutoPayListData appends the row blocks.
     */
    StringBuffer input;
    /**
     * True when any loaded row has autochargecd 2. refreshButtons then turns the second button
     * into Delete.
     */
    private boolean isDeleteVisible = false;

    /**
     * canEnterSpace lives on between calls and resets only when the field is empty at input time.
     * Every character that isn't a letter, digit, underscore or allowed whitespace is dropped.
     */
    InputFilter filterFirst = new InputFilter() {//Letters, digits and underscores; spaces only after one of them
        boolean canEnterSpace = false;

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                   int dstart, int dend) {
            // Reset so an empty field cannot start with whitespace; the check reads the text as it
            // was before this edit.
            if (firstName.getText().toString().equals(""))
                canEnterSpace = false;

            StringBuilder builder = new StringBuilder();
            for (int k = start; k < end; k++) {
                char c = source.charAt(k);
                if (Character.isLetterOrDigit(c) || c == '_') {
                    builder.append(c);
                    canEnterSpace = true;
                }

                // Whitespace is kept once any letter, digit or underscore has been accepted, and
                // repeated spaces are not limited.
                if (Character.isWhitespace(c) && canEnterSpace)
                    builder.append(c);
            }
            // The returned text replaces the inserted range. For example, pasting "  Ann-Marie"
            // into an empty field drops both spaces and the hyphen and inserts "AnnMarie".
            return builder.toString();
        }
    };

    /**
     * Same rule as filterFirst, with its own canEnterSpace flag, which is reset when lastName is
     * empty.
     */
    InputFilter filterLast = new InputFilter() {//Letters, digits and underscores; spaces only after one of them
        boolean canEnterSpace = false;

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                   int dstart, int dend) {
            if (lastName.getText().toString().equals(""))
                canEnterSpace = false;

            StringBuilder builder = new StringBuilder();
            for (int k = start; k < end; k++) {
                char c = source.charAt(k);
                if (Character.isLetterOrDigit(c) || c == '_') {
                    builder.append(c);
                    canEnterSpace = true;
                }
                if (Character.isWhitespace(c) && canEnterSpace)
                    builder.append(c);
            }
            return builder.toString();
        }
    };

    /**
     * Same rule again, for middleName, with its own flag.
     */
    InputFilter filterMiddle = new InputFilter() {//Letters, digits and underscores; spaces only after one of them
        boolean canEnterSpace = false;

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                   int dstart, int dend) {
            if (middleName.getText().toString().equals(""))
                canEnterSpace = false;

            StringBuilder builder = new StringBuilder();
            for (int k = start; k < end; k++) {
                char c = source.charAt(k);
                if (Character.isLetterOrDigit(c) || c == '_') {
                    builder.append(c);
                    canEnterSpace = true;
                }
                if (Character.isWhitespace(c) && canEnterSpace)
                    builder.append(c);
            }
            return builder.toString();
        }
    };

    /**
     * Fragments need an empty public constructor so the framework can recreate them; inputs come
     * through the arguments bundle instead.
     */
    public OneTimePay_Echeck() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // appSettings is read by arrangeUI, setDataForUIComps, the row checks and
        // isNeedBankNoReEntr, so it must be set before any load finishes.
        appSettings = AppSettingsPOJO.getAppSetings();
        oneTimePayValidator = new OneTimePayValidator();
        // Pan mode keeps the focused field visible above the soft keyboard.
        this.getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        try {
            // Any failure while hiding the action bar, such as a null action bar, is ignored.
            if (Data.Account.osVersion > 3.0)
                this.getActivity().getActionBar().hide();
        } catch (Exception te) {
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout_view = null;

        // A fresh layout is inflated on every view creation. The fields are bound later by
        // initalizeUIComponants, once data has arrived.
        this.layout_view = inflater.inflate(R.layout.onetimepay_echeck, container, false);
        Bundle bundle = getArguments();

        // Without arguments, mbrsep stays null and pos stays 0, and mbrsep.split in
        // genrtInputForUpdtAndDel would then throw.
        if (bundle != null) {
            mbrsep = bundle.getString("mbrsep");
            pos = bundle.getInt("position");
            oneTimePayData = bundle.getString("autoPayData");
        }
        // The adapter reads this static fragment manager.
        OneTimePayListRecylerAdapter.fragmgr = getFragmentManager();
        intntValues = new HashMap<String, Object>();

        // Base parameters for the detail fetch. genrtInputForUpdtAndDel later overwrites method
        // and payType and adds inputData.
        intntValues.put("mbrsep", mbrsep);
        intntValues.put("position", pos);
        intntValues.put("payType", "EC");

        oneTimePayMap = new HashMap<String, String>();
        oneTimePayListItmes = new ArrayList<String[]>();
        oneTimePayListParsedVals = new ArrayList<HashMap<String, String>>();
        otp_autoPayExistListItems = new ArrayList<HashMap<String, String>>();

        utils = new UtilMethods(getActivity());
        alertUtil = new AlertBoxes();

        intntValues.put("transType", "Echeck");
        intntValues.put("method", "GetOneTimePaymentDetails");

        // Created here so input is not null before the first request; genrtInputForUpdtAndDel
        // replaces it on every build.
        input = new StringBuffer();
        // Shown alone, the form loads at once. Inside tabs it waits for setUserVisibleHint.
        if (getArguments().getBoolean("isSingleTab", false)) {
            new setUI(getActivity(), intntValues).execute();
        }

        return layout_view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Each time the tab becomes visible after its view exists, the details are fetched again
        // and the form is rebuilt. A fragment that isn't visible yet fetches nothing here.
        super.setUserVisibleHint(isVisibleToUser);
        if (this.isVisible()) {
            // load the data when the fragment becomes visible
            if (isVisibleToUser)
                new setUI(getActivity(), intntValues).execute();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        // Stored statically for the static date picker's alerts.
        activity_ref = activity;
        super.onAttach(activity);
    }

    @Override
    public View getView() {
        // Falls back to the inflated layout while the framework view is still null, so the
        // findViewById calls in initalizeUIComponants still work.
        View view = super.getView();
        if (view == null)
            view = layout_view;
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public void initalizeUIComponants() {

        // Views are looked up again on every load. This must run before setDataForUIComps, which
        // writes into them.
        firstName = (EditText) getView().findViewById(R.id.firstname);
        lastName = (EditText) getView().findViewById(R.id.lastname);
        middleName = (EditText) getView().findViewById(R.id.middlename);
        email = (EditText) getView().findViewById(R.id.email);
        bankRoutingNo = (EditText) getView().findViewById(R.id.routingnumber);
        bankRoutingNoConfirm = (EditText) getView().findViewById(R.id.confirmRoutingNumber);
        bankAccNo = (EditText) getView().findViewById(R.id.accountnumber);
        bankAccNoConfirm = (EditText) getView().findViewById(R.id.confirmaccountnumber);

        checking = (RadioButton) getView().findViewById(R.id.checking);
        savings = (RadioButton) getView().findViewById(R.id.saving);

        oneTimePayList = (RecyclerView) getView().findViewById(R.id.accountsList);
        // A vertical list backed by the application context.
        oneTimePayList.setLayoutManager(new LinearLayoutManager(
                getContext().getApplicationContext()));

        // Confirm fields are hidden according to the coop parameters before the listeners and
        // filters are attached.
        arrangeUI();

        // The IME Next action moves focus from first name to last name to middle name to email;
        // other actions fall through to default handling.
        firstName.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    lastName.requestFocus();
                    return true;
                }
                return false;
            }
        });
        lastName.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    middleName.requestFocus();
                    return true;
                }
                return false;
            }
        });

        middleName.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    email.requestFocus();
                    return true;
                }
                return false;
            }
        });

        // Each name field gets its own filter object, so their canEnterSpace flags don't affect
        // each other.
        firstName.setFilters(new InputFilter[]{filterFirst});
        lastName.setFilters(new InputFilter[]{filterLast});
        middleName.setFilters(new InputFilter[]{filterMiddle});
    }

    public void arrangeUI() {
        // A coop parameter equal to 1 turns confirmation on. Nothing here sets the flags back to
        // false, so once on they stay on through later loads.
        if (appSettings.getINT_COOPPARM_42() == 1) {
            routingConfirmRequired = true;
        }
        if (appSettings.getINT_COOPPARM_43() == 1) {
            accountConfirmRequired = true;
        }
        if (!routingConfirmRequired) {
            bankRoutingNoConfirm.setVisibility(View.GONE);
        }
        if (!accountConfirmRequired) {
            bankAccNoConfirm.setVisibility(View.GONE);
        }
    }

    /**
     * delete and btnCancel are the same view. The listener set here replaces the one from
     * setListeners: Delete runs the delete checks, and Cancel returns to the account list.
     */
    public void refreshButtons() {
        if (isDeleteVisible) {
            delete = btnCancel;
            delete.setText("Delete");
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Runs the delete path: email check, then a confirmation dialog.
                    ECValidations(false, true);
                }
            });

        } else {
            btnCancel.setText("Cancel");
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Leaves without sending anything.
                    gotoAccountList();
                }
            });
        }
    }

    private void setListeners() {
        // Submit runs the full checks and the update. process may be null if setButtons was given
        // no submit view.
        if (process != null) {
            process.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ECValidations(true, false);


                }

            });
        }
        // delete must already be set, as setButtons does just before this call.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ECValidations(false, true);

            }
        });
    }


    /**
     * Both views come from the host. process and delete alias them so the rest of the code can use
     * either name.
     */
    public void setButtons(TextView btnSubmit, TextView btnCancel) {
        this.btnSubmit = btnSubmit;
        this.btnCancel = btnCancel;


        process = btnSubmit;
        this.delete = btnCancel;

        // setListeners runs first, so the second button ends up with the listener from
        // refreshButtons.
        setListeners();
        refreshButtons();
    }


    /**
     * Warns about existing drafts and still lets the user go ahead. OK sends the intntValues
     * already prepared by genrtInputForUpdtAndDel, and Cancel closes the dialog without sending.
     */
    private void showAutoPayDraftExistAlert(String autoPayDraftExistAlert) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                getActivity());

        // set title
        alertDialogBuilder.setTitle(Utils.getApplicationName(getActivity()));
        // set dialog message
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder
                .setMessage(autoPayDraftExistAlert)
                .setNeutralButton("OK", new DialogInterface.OnClickListener() {


                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new OneTimePayServices(getActivity(), intntValues).execute();
                    }
                })


                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {


                            }
                        });

        // create alert dialog
        AlertDialog alert = alertDialogBuilder.create();
        // show it
        alert.setCanceledOnTouchOutside(false);
        alert.show();
    }

    /**
     * Fills oneTimePayMap and the row list from oneTimePayData and records which rows were already
     * enrolled. Must run before setDataForUIComps and after oneTimePayData holds the decrypted
     * response.
     */
    public void setTheDatainArrayListsForEasyAccsng() {
        //getting the data in arraylists
        try {
            // totalItems equals mapKeys.length. bankAcctNumber appears twice, so the map ends with
            // 22 distinct keys, and the second lookup stores the same tag again.
            int totalItems = 23;
            String[] mapKeys = new String[]{"haveAutoPayCC", "haveAutoPayEC", "firstName", "lastName", "middleName",
                    "suffix", "companyName", "telephone", "emailAddress", "address1", "address2", "city", "state",
                    "zip", "countryCode", "bankRouting", "bankAcctNumber", "bankAcctNumber", "DriverLicenceNumber",
                    "DriverLicenceState", "BirthDate", "ProfileSSN", "AccountType"};
            for (int i = 0; i < totalItems; i++) {
                String mapKey = mapKeys[i];
                // A missing tag or a failed lookup stores "", so later trim and equals calls on
                // these keys see a non-null value.
                try {
                    oneTimePayMap.put(mapKey, utils.getTheNodeValue(oneTimePayData, mapKey).trim());
                } catch (Exception te) {
                    oneTimePayMap.put(mapKey, "");

                }
            }

            try {
                // On a parse failure the list becomes null. The size call below then throws into
                // the outer catch, leaving orignlChecks as before, and the size check in
                // setDataForUIComps throws on the same null, which ends setup in the load task's
                // catch.
                oneTimePayListParsedVals = utils.parseListofTagsToArryLst("listitem", "listitems", oneTimePayData);
            } catch (Exception e) {
                oneTimePayListParsedVals = null;
            }

            // Only rows whose pastdue is exactly "0" are kept. A row without pastdue throws and
            // abandons the rest of this method.
            if (oneTimePayListParsedVals != null) {
                ArrayList<HashMap<String, String>> al = new ArrayList<HashMap<String, String>>();
                for (int i = 0; i < oneTimePayListParsedVals.size(); i++) {
                    HashMap<String, String> map = oneTimePayListParsedVals.get(i);
                    if (map.get("pastdue").equals("0")) {
                        al.add(map);
                    }
                }
                oneTimePayListParsedVals = al;
            }

            // orignlChecks is indexed like the filtered list, with autochargecd 2 meaning already
            // enrolled. For example, codes 2, 0, 2 give true, false, true. getAutoPayListData
            // compares the current checkboxes against it.
            OneTimePayListRecylerAdapter.orignlChecks = new boolean[oneTimePayListParsedVals.size()];
            for (int i = 0; i < oneTimePayListParsedVals.size(); i++) {
                if (Integer.parseInt(oneTimePayListParsedVals.get(i).get("autochargecd")) == 2) {
                    OneTimePayListRecylerAdapter.orignlChecks[i] = true;
                } else {
                    OneTimePayListRecylerAdapter.orignlChecks[i] = false;
                }
            }

        } catch (Exception e) {
        }
    }

    void setDataForUIComps() {
        // With no eligible rows, the back-to-home alert is shown, but the fields below are still
        // filled.
        if (oneTimePayListParsedVals.size() == 0) {
            alertMessageBack();
        }

        //setting values for EC
        try {
            // Names are filled only when a routing number was stored; email is always filled.
            if (oneTimePayMap.get("bankRouting") != null && oneTimePayMap.get("bankRouting").length() > 0) {
                firstName.setText(oneTimePayMap.get("firstName"));
            }
            if (oneTimePayMap.get("bankRouting") != null && oneTimePayMap.get("bankRouting").length() > 0) {
                lastName.setText(oneTimePayMap.get("lastName"));
            }
            if (oneTimePayMap.get("bankRouting") != null && oneTimePayMap.get("bankRouting").length() > 0) {
                middleName.setText(oneTimePayMap.get("middleName"));
            }

            email.setText(oneTimePayMap.get("emailAddress"));
        } catch (Exception e) {
        }
        try {
            // Coop parameter 26 equal to 1 masks the stored account number. Asterisks are stripped
            // to count the digits, and up to the last four characters are shown after ten
            // asterisks. Example: "*****6789" strips to "6789", so startIndx is 4, bnkActNo is
            // "6789" and the field shows "**********6789". "**89" gives startIndx 2 and "89".
            if (appSettings.getInt_coopParm_26() == 1) {
                if (oneTimePayMap.get("bankAcctNumber") != null && !oneTimePayMap.get("bankAcctNumber").trim().equals("")) {
                    String bnkActNoLen = oneTimePayMap.get("bankAcctNumber").trim().replace("*", "");

                    int startIndx = 4;
                    if (bnkActNoLen.length() < 4) {
                        startIndx = bnkActNoLen.length();
                    }
                    bnkActNo = oneTimePayMap.get("bankAcctNumber").trim().substring(oneTimePayMap.get("bankAcctNumber").trim().length() - startIndx, oneTimePayMap.get("bankAcctNumber").trim().length());


                    bankAccNo.setText("**********" + bnkActNo);
                } else {
                    bankAccNo.setText("");
                    bnkActNo = "";
                }
            } else {
                // Unmasked mode shows the stored number as it is. If none is stored, the field and
                // bnkActNo keep their earlier values.
                if (oneTimePayMap.get("bankAcctNumber") != null && !oneTimePayMap.get("bankAcctNumber").trim().equals("")) {
                    bankAccNo.setText(oneTimePayMap.get("bankAcctNumber"));
                    bnkActNo = oneTimePayMap.get("bankAcctNumber").trim();
                }
            }


            try {
                // A 10-character routing value drops its first character, so "0123456789" becomes
                // "123456789". Any other value is used trimmed. A missing key throws here, which
                // leaves bankRtngNo unchanged.
                if (oneTimePayMap.get("bankRouting") != null && !oneTimePayMap.get("bankRouting").trim().equals("") && oneTimePayMap.get("bankRouting").trim().length() == 10) {

                    bankRtngNo = oneTimePayMap.get("bankRouting").trim().substring(1, 10);

                } else {
                    bankRtngNo = oneTimePayMap.get("bankRouting").trim();
                }
            } catch (Exception e) {

            }
            bankRoutingNo.setText(bankRtngNo);

            // Any AccountType containing S selects savings; anything else, including an empty
            // value, selects checking.
            if (oneTimePayMap.get("AccountType").contains("S")) {
                savings.setChecked(true);
            } else {
                checking.setChecked(true);
            }

            // The adapter gets the filtered rows plus the two listeners. isDeleteVisible is then
            // recomputed and becomes true if any row has autochargecd 2.
            oneTimepayListECRAdapter = new OneTimePayListRecylerAdapter(getContext(), oneTimePayListParsedVals, "EC", listner, cursorMoveListener);
            oneTimePayList.setAdapter(oneTimepayListECRAdapter);
            isDeleteVisible = false;
            for (HashMap<String, String> map : oneTimePayListParsedVals) {
                if (Integer.parseInt(map.get("autochargecd")) == 2) {
                    isDeleteVisible = true;
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * When parameter 24 is 0, the birth date, driver licence, licence state and SSN rows are
     * hidden. Otherwise their visibility is left unchanged.
     */
    void setFieldsOnParam24() {

        if (appSettings.getParam24() == 0) {
            dob_lay.setVisibility(View.GONE);
            driverlic_lay.setVisibility(View.GONE);
            driverlicstate_lay.setVisibility(View.GONE);
            ssn_lay.setVisibility(View.GONE);
        }
    }

    /**
     * processClk picks the submit checks; otherwise the delete checks run, and deletClk is only
     * passed on to genrtInputForUpdtAndDel. Any exception, including a row amount that isn't a
     * number, ends the action without a message.
     */
    void ECValidations(boolean processClk, boolean deletClk) {
        try {
            // actType is set first because isNeedBankNoReEntr compares the stored account type
            // against it.
            if (checking.isChecked()) {
                actType = "C";
            } else {
                actType = "S";
            }

            //EC Validations--- step 1
            if (processClk) {

                // The checks form one else-if chain in screen order. Only the first failure is
                // reported and focused, and the request is built only when every check passes.
                if (firstName.getText().toString().trim().equals("")) {
                    alertUtil.alertUtil(getActivity(), "First Name: The required field is empty.");
                    firstName.requestFocus();
                } else if (firstName.getText().toString().trim().length() > 0 && !utils.checkName(firstName.getText().toString().trim())) {
                    alertUtil.alertUtil(getActivity(), "First Name: Please enter a valid first name.");
                    firstName.requestFocus();
                } else if (lastName.getText().toString().trim().equals("")) {
                    alertUtil.alertUtil(getActivity(), "Last Name: The required field is empty.");
                    lastName.requestFocus();
                } else if (lastName.getText().toString().trim().length() > 0 && !utils.checkName(lastName.getText().toString().trim())) {
                    alertUtil.alertUtil(getActivity(), "Last Name: Please enter a valid last name.");
                    lastName.requestFocus();
                } else if (middleName.getText().toString().trim().length() > 0 && !utils.checkName(middleName.getText().toString().trim())) {
                    alertUtil.alertUtil(getActivity(), "Middle Name: Please enter a valid middle name.");
                    middleName.requestFocus();
                } else if (email.getText().toString().trim().equals("")) {
                    alertUtil.alertUtil(getActivity(), "E-Mail ID: The required field is empty.");
                    email.requestFocus();
                } else if (!utils.isValidEmail(email.getText().toString().trim())) {
                    alertUtil.alertUtil(getActivity(), "E-Mail ID: Invalid e-mail address format.");
                    email.requestFocus();

                }
                //bank routing number
                else if (bankRoutingNo.getText().toString().trim().equals("")) {
                    // Empty and shorter-than-nine share one message; longer input is not rejected
                    // here.
                    alertUtil.alertUtil(getActivity(), "Routing Number : Please enter a valid 9 digit bank routing number.");
                    bankRoutingNo.requestFocus();

                } else if (bankRoutingNo.getText().toString().trim().length() < 9) {
                    alertUtil.alertUtil(getActivity(), "Routing Number : Please enter a valid 9 digit bank routing number.");
                    bankRoutingNo.requestFocus();

                }

                //confirm bank routing number
                else if (bankRoutingNoConfirm.getText().toString().trim().equals("") && routingConfirmRequired) {
                    // Each confirm check here is skipped when routingConfirmRequired is false,
                    // since the confirm field is hidden then.
                    alertUtil.alertUtil(getActivity(), "Confirm Routing Number : Please confirm your bank routing number.");
                    bankRoutingNoConfirm.requestFocus();
                } else if (bankRoutingNoConfirm.getText().toString().trim().length() < 9 && routingConfirmRequired) {
                    alertUtil.alertUtil(getActivity(), "Confirm Routing Number: Please enter a valid 9 digit bank routing number.");
                    bankRoutingNoConfirm.requestFocus();

                } else if (!bankRoutingNoConfirm.getText().toString().trim().equals(bankRoutingNo.getText().toString().trim()) && routingConfirmRequired) {
                    alertUtil.alertUtil(getActivity(), "Confirm Routing Number: Bank routing numbers must match.");
                    bankRoutingNoConfirm.requestFocus();
                }

                //bank account number
                else if (bankAccNo.getText().toString().trim().equals("")) {
                    alertUtil.alertUtil(getActivity(), "Account Number : Please enter a valid bank account number.");
                    bankAccNo.requestFocus();

                } else if (bankAccNo.getText().toString().trim().contains("*")) {
                    // A field still showing the masked number must be retyped in full before
                    // submitting.
                    alertUtil.alertUtil(getActivity(), "Account Number: For security reasons, please enter the full bank account number.");
                    bankAccNo.requestFocus();

                } else if (bankAccNo.getText().toString().trim().contains("*") && isNeedBankNoReEntr()) {
                    alertUtil.alertUtil(getActivity(), "Account Number: For security reasons, please enter the full bank account number.");
                    bankAccNo.requestFocus();

                }
                //confirm bank account number
                else if (bankAccNoConfirm.getText().toString().trim().equals("") && accountConfirmRequired) {
                    alertUtil.alertUtil(getActivity(), "Confirm Account Number : Please confirm your bank account number.");
                    bankAccNoConfirm.requestFocus();

                } else if (!bankAccNoConfirm.getText().toString().trim().equals(bankAccNo.getText().toString().trim()) && accountConfirmRequired) {
                    alertUtil.alertUtil(getActivity(), "Confirm Account Number: Bank account numbers must match.");
                    bankAccNoConfirm.requestFocus();

                } else {
                    // Cleared so the draft check sees only rows that passed in this submit.
                    otp_autoPayExistListItems.clear();
                    if (genrtInputForUpdtAndDel(processClk, deletClk)) {
                        // If a row failed, its alert has already been shown and nothing is sent.
                        if (!dontUPdate) {
                            // A non-null message means a draft conflict, and
                            // showAutoPayDraftExistAlert lets the user decide whether to send.
                            String autoPayInvalMsg = oneTimePayValidator.checkAutoPayDraftExist(otp_autoPayExistListItems);
                            if (autoPayInvalMsg != null) {
                                showAutoPayDraftExistAlert(autoPayInvalMsg);

                            } else
                                new OneTimePayServices(getActivity(), intntValues).execute();
                        }
                    }
                }


            }
            //EC Validations--- step 2
            else {

                // Delete needs only a valid email; no name or bank checks run.
                if (email.getText().toString().trim().equals("")) {
                    alertUtil.alertUtil(getActivity(), "E-Mail ID: The required field is empty.");
                    email.requestFocus();

                } else if (!utils.isValidEmail(email.getText().toString().trim())) {
                    alertUtil.alertUtil(getActivity(), "E-Mail ID: Invalid e-mail address format.");
                    email.requestFocus();

                } else {
                    // For delete this returns true even when no row is checked, because its
                    // selection check applies only to submit.
                    if (genrtInputForUpdtAndDel(processClk, deletClk)) {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                                getActivity());

                        // set title
                        alertDialogBuilder.setTitle(Utils.getApplicationName(getActivity()));
                        // set dialog message
                        alertDialogBuilder.setCancelable(false);

                        // Nothing is sent until OK is pressed; Cancel leaves the prepared request
                        // unused.
                        alertDialogBuilder
                                .setMessage(
                                        "You are about to delete your One-time Payment by E-check Profile. Do you want to do this?")
                                .setNeutralButton("OK", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        new OneTimePayServices(getActivity(), intntValues).execute();
                                    }
                                })


                                .setNegativeButton("Cancel",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int id) {


                                            }
                                        });

                        // create alert dialog
                        AlertDialog alert = alertDialogBuilder.create();
                        // show it
                        alert.show();
                    }
                }

            }
        } catch (Exception e) {
        }
    }

    /**
     * Appends one mbrseps block per row to input and records which rows are checked. Only rows
     * with a bound view holder are read. Others return null from findViewHolderForAdapterPosition,
     * are skipped and keep checkedBals false. The first row that fails a check shows an alert,
     * sets dontUPdate and returns, leaving input partly built.
     */
    public void getAutoPayListData(boolean processClk) {

        // Static lists on OneTimePayServices, replaced on every call. They collect the accounts
        // checked or unchecked relative to orignlChecks.
        OneTimePayServices.addedActs = new ArrayList<String>();
        OneTimePayServices.rmvdActs = new ArrayList<String>();
        dontUPdate = false;
        checkedBals = new boolean[oneTimePayList.getAdapter().getItemCount()];
        for (int i = 0; i < oneTimePayList.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder viewholder = oneTimePayList.findViewHolderForAdapterPosition(i);
            if (viewholder != null) {
                View view = viewholder.itemView;
                EditText maxAmntToPay = (EditText) view.findViewById(R.id.maxamounttopay);
                CheckBox checkBox = (CheckBox) view.findViewById(R.id.bcheck);
                EditText onetTmPayDate = (EditText) view.findViewById(R.id.onetimedateval);
                HashMap<String, String> oneTimeMap = oneTimePayListParsedVals.get(i);

                if (checkBox.isChecked()) {
                    if (processClk) {
                        checkedBals[i] = true;
                        Calendar calendar = Calendar.getInstance();
                        // Years are compared by the last three digits of the year string, so 2024
                        // gives "024" and then 24. todayDy is yesterday's day number, so a day
                        // greater than it means today or later.
                        int todayYr = Integer.parseInt(String.valueOf(calendar.get(Calendar.YEAR)).substring(1, 4));
                        int todayMt = calendar.get(Calendar.MONTH) + 1;
                        int todayDy = calendar.get(Calendar.DATE) - 1;
                        // Moving the calendar forward by the maximum payment days gives the latest
                        // accepted date.
                        calendar.add(Calendar.DATE, appSettings.getMaxOneTimePaymentDays());
                        int dueDateYr = Integer.parseInt(String.valueOf(calendar.get(Calendar.YEAR)).substring(1, 4));
                        int dueDateMt = calendar.get(Calendar.MONTH) + 1;
                        int dueDateDy = calendar.get(Calendar.DATE);

                        int mtToPayYr = 0, mtToPayMt = 0, mtToPayDy = 0;
                        // The row date is split on slashes as month/day/year. If it is empty or
                        // malformed, the parts stay 0.
                        try {
                            String mtToPay = onetTmPayDate.getText().toString().trim();
                            if (mtToPay.length() > 0) {
                                String[] mtToPayArry = mtToPay.split("/");
                                mtToPayYr = Integer.parseInt(mtToPayArry[2]);
                                mtToPayMt = Integer.parseInt(mtToPayArry[0]);
                                mtToPayDy = Integer.parseInt(mtToPayArry[1]);
                            }
                        } catch (Exception e) {
                        }

                        // Row checks run in this order and stop at the first failure: a status
                        // containing active ppm, checkcd 1, an empty date, a past date, a date
                        // beyond the limit, then empty, negative, zero and oversized amounts.
                        if (oneTimeMap.get("status").toLowerCase(Locale.US).contains("active ppm")) {
                            alertUtil.alertUtil(getActivity(), "One-time payment is not allowed on this account. ");
                            dontUPdate = true;
                            return;
                        } else if (Integer.parseInt(oneTimeMap.get("checkcd")) == 1) {
                            alertUtil.alertUtil(getActivity(), "You cannot make E-Check payment for account " + oneTimeMap.get("mbrsep") + ".");
                            dontUPdate = true;
                            return;
                        } else if ((checkBox.isChecked()) && onetTmPayDate.getText().toString().trim().equals("")) {
                            alertUtil.alertUtil(getActivity(), "Pay Date: The payment date cannot be empty.");
                            dontUPdate = true;
                            return;
                        } else if ((checkBox.isChecked()) && (mtToPayYr <= todayYr) && !((mtToPayYr == todayYr) && (mtToPayMt > todayMt)) && !((mtToPayYr == todayYr) && (todayMt == mtToPayMt) && (mtToPayDy > todayDy))) {
                            alertUtil.alertUtil(getActivity(), "Pay Date: The payment date cannot be in the past.");
                            dontUPdate = true;
                            return;
                        } else if ((checkBox.isChecked()) && ((mtToPayYr > dueDateYr) || ((mtToPayYr == dueDateYr) && (mtToPayMt > dueDateMt)) || ((mtToPayYr == dueDateYr) && (dueDateMt == mtToPayMt) && (mtToPayDy > dueDateDy)))) {
                            alertUtil.alertUtil(getActivity(), "Pay Date: The payment date cannot be more then " + appSettings.getMaxOneTimePaymentDays() + " days from today.");
                            dontUPdate = true;
                            return;
                        } else if ((checkBox.isChecked()) && maxAmntToPay.getText().toString().trim().equals("")) {
                            alertUtil.alertUtil(getActivity(), "Amt to Pay: The payment amount cannot be empty. ");
                            dontUPdate = true;
                            return;
                        } else if ((checkBox.isChecked()) && maxAmntToPay.getText().toString().trim().contains("-")) {
                            alertUtil.alertUtil(getActivity(), "Amt to Pay: The payment amount cannot be negative. ");
                            dontUPdate = true;
                            return;
                        } else if ((checkBox.isChecked()) && (maxAmntToPay.getText().toString().trim().equals("0.00") || maxAmntToPay.getText().toString().trim().equals(".") || maxAmntToPay.getText().toString().trim().equals(".0") || maxAmntToPay.getText().toString().trim().equals(".00") || maxAmntToPay.getText().toString().trim().equals("0.") || maxAmntToPay.getText().toString().trim().equals("00.") || maxAmntToPay.getText().toString().trim().equals("000.") || maxAmntToPay.getText().toString().trim().equals("0000.") || maxAmntToPay.getText().toString().trim().equals("00000.") || maxAmntToPay.getText().toString().trim().equals("000000.") || maxAmntToPay.getText().toString().trim().equals("0000000.") || maxAmntToPay.getText().toString().trim().equals("00000000.") || maxAmntToPay.getText().toString().trim().equals("000000000.") || maxAmntToPay.getText().toString().trim().equals("0000000000.") || maxAmntToPay.getText().toString().trim().equals("00000000000.") || maxAmntToPay.getText().toString().trim().equals("000000000000.") || maxAmntToPay.getText().toString().trim().equals("0000000000000.") || maxAmntToPay.getText().toString().trim().equals("00000000000000.") || maxAmntToPay.getText().toString().trim().equals("0.00") || maxAmntToPay.getText().toString().trim().equals("00.00") || maxAmntToPay.getText().toString().trim().equals("000.00") || maxAmntToPay.getText().toString().trim().equals("0000.00") || maxAmntToPay.getText().toString().trim().equals("00000.00") || maxAmntToPay.getText().toString().trim().equals("000000.00") || maxAmntToPay.getText().toString().trim().equals("0000000.00") || maxAmntToPay.getText().toString().trim().equals("00000000.00") || maxAmntToPay.getText().toString().trim().equals("000000000.00") || maxAmntToPay.getText().toString().trim().equals("0000000000.00") || maxAmntToPay.getText().toString().trim().equals("00000000000.00") || maxAmntToPay.getText().toString().trim().equals("000000000000.00") || maxAmntToPay.getText().toString().trim().equals("0.0") || maxAmntToPay.getText().toString().trim().equals("00.0") || maxAmntToPay.getText().toString().trim().equals("000.0") || maxAmntToPay.getText().toString().trim().equals("0000.0") || maxAmntToPay.getText().toString().trim().equals("00000.0") || maxAmntToPay.getText().toString().trim().equals("000000.0") || maxAmntToPay.getText().toString().trim().equals("0000000.0") || maxAmntToPay.getText().toString().trim().equals("00000000.0") || maxAmntToPay.getText().toString().trim().equals("000000000.0") || maxAmntToPay.getText().toString().trim().equals("0000000000.0") || maxAmntToPay.getText().toString().trim().equals("00000000000.0") || maxAmntToPay.getText().toString().trim().equals("000000000000.0") || maxAmntToPay.getText().toString().trim().equals("0000000000000.0") || maxAmntToPay.getText().toString().trim().equals("0") || maxAmntToPay.getText().toString().trim().equals("00") || maxAmntToPay.getText().toString().trim().equals("000") || maxAmntToPay.getText().toString().trim().equals("0000") || maxAmntToPay.getText().toString().trim().equals("00000") || maxAmntToPay.getText().toString().trim().equals("000000") || maxAmntToPay.getText().toString().trim().equals("0000000") || maxAmntToPay.getText().toString().trim().equals("00000000") || maxAmntToPay.getText().toString().trim().equals("000000000") || maxAmntToPay.getText().toString().trim().equals("0000000000") || maxAmntToPay.getText().toString().trim().equals("00000000000") || maxAmntToPay.getText().toString().trim().equals("000000000000") || maxAmntToPay.getText().toString().trim().equals("0000000000000") || maxAmntToPay.getText().toString().trim().equals("00000000000000") || maxAmntToPay.getText().toString().trim().equals("000000000000000"))) {
                            alertUtil.alertUtil(getActivity(), "Amt to Pay: The payment amount cannot be equal to zero.");
                            dontUPdate = true;
                            return;
                        } else if ((checkBox.isChecked()) && ((Double.parseDouble(maxAmntToPay.getText().toString().replaceAll(",", "").trim()) > 999999999.99))) {
                            alertUtil.alertUtil(getActivity(), "Amt to Pay: The payment amount cannot be greater than 999,999,999.99. ");
                            dontUPdate = true;
                            return;
                        } else {
                            // A passing row joins the draft-check list and is written with its
                            // account, its amount without commas, and its date.
                            otp_autoPayExistListItems.add(oneTimeMap);
                            input.append("<mbrseps><mbrsep>" + oneTimeMap.get("mbrsep") + "</mbrsep>");
                            input.append("<otpaymentamt>" + maxAmntToPay.getText().toString().replace(",", "") + "</otpaymentamt>");
                            if (onetTmPayDate.getText().toString().trim().equals("")) {
                                input.append("<otpaymentdate></otpaymentdate>");
                            } else {
                                String inDOBPatternStr = "";
                                try {
                                    String otpaymntdate = onetTmPayDate.getText().toString();
                                    // The row date is parsed as MM/dd/yyyy and rewritten as
                                    // MM/dd/yy without slashes, so "03/15/2024" becomes "031524".
                                    // If parsing fails, formatting the null date throws, the catch
                                    // leaves the string empty, and an empty date tag is sent.
                                    SimpleDateFormat inDOBFormat = new SimpleDateFormat(
                                            "MM/dd/yyyy", Locale.US);
                                    SimpleDateFormat outDOBFormat = new SimpleDateFormat(
                                            "MM/dd/yy", Locale.US);
                                    Date dob = null;
                                    try {
                                        dob = inDOBFormat.parse(otpaymntdate);
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    inDOBPatternStr = outDOBFormat.format(dob);
                                    if (inDOBPatternStr != "") {
                                        try {
                                            inDOBPatternStr = inDOBPatternStr.replaceAll(
                                                    "/", "");

                                        } catch (Exception ze) {
                                        }
                                    }

                                } catch (Exception e) {

                                }
                                input.append("<otpaymentdate>" + inDOBPatternStr + "</otpaymentdate>");
                                // checkcode 1 marks the row as selected for payment.
                                input.append("<checkcode>1</checkcode>");
                            }
                            input.append("</mbrseps>");
                        }

                    } else {


                        // Outside submit, a checked row is sent with an empty amount and date and
                        // checkcode 0, so the delete request lists every checked account.
                        input.append("<mbrseps><mbrsep>" + oneTimeMap.get("mbrsep") + "</mbrsep>");
                        input.append("<otpaymentamt></otpaymentamt>");
                        input.append("<otpaymentdate></otpaymentdate>");
                        input.append("<checkcode>0</checkcode>");
                        input.append("</mbrseps>");
                    }
                } else {
                    // An unchecked row is written only if it was enrolled at load time, again with
                    // checkcode 0. Unchecked rows that were never enrolled are left out.
                    if (OneTimePayListRecylerAdapter.orignlChecks[i]) {
                        input.append("<mbrseps><mbrsep>" + oneTimeMap.get("mbrsep") + "</mbrsep>");
                        input.append("<otpaymentamt></otpaymentamt>");
                        input.append("<otpaymentdate></otpaymentdate>");
                        input.append("<checkcode>0</checkcode>");
                        input.append("</mbrseps>");
                    }
                    checkedBals[i] = false;
                }

                if (processClk) {
                    // Example: a row enrolled at load and now unchecked goes to rmvdActs; a row
                    // not enrolled but now checked goes to addedActs; unchanged rows go to
                    // neither.
                    if ((OneTimePayListRecylerAdapter.orignlChecks[i]) != checkedBals[i]) {
                        if (OneTimePayListRecylerAdapter.orignlChecks[i] && !checkedBals[i]) {
                            OneTimePayServices.rmvdActs.add(oneTimeMap.get("mbrsep").toString());
                        }
                    }
                    if ((OneTimePayListRecylerAdapter.orignlChecks[i]) != checkedBals[i]) {
                        if (!OneTimePayListRecylerAdapter.orignlChecks[i] && checkedBals[i]) {
                            OneTimePayServices.addedActs.add(oneTimeMap.get("mbrsep").toString());

                        }
                    }
                }
            }

        }

    }


    /**
     * Returns true when account confirmation is required, or when any non-empty stored value
     * differs from the screen: names, routing number, account number and account type, plus the
     * telephone when parameter 24 is 0. A masked field compares bnkActNo with the field minus
     * asterisks, so "6789" and "**********6789" count as unchanged.
     */
    boolean isNeedBankNoReEntr() {
        if (accountConfirmRequired) {
            return true;
        } else if (appSettings.getParam24() != 0) {
            if ((!(oneTimePayMap.get("firstName").trim().equals("")) && !(oneTimePayMap.get("firstName").trim().equals(firstName.getText().toString()))) ||
                    (!(oneTimePayMap.get("lastName").trim().equals("")) && !(oneTimePayMap.get("lastName").trim().equals(lastName.getText().toString()))) ||
                    (!(oneTimePayMap.get("bankRouting").trim().equals("")) && !(bankRtngNo.equals(bankRoutingNo.getText().toString()))) ||
                    (!(oneTimePayMap.get("bankAcctNumber").trim().equals("")) && ((bankAccNo.getText().toString().contains("*") && !(bnkActNo.equals(bankAccNo.getText().toString().replace("*", "")))) ||
                            (!bankAccNo.getText().toString().contains("*") && !(oneTimePayMap.get("bankAcctNumber").trim().equals(bankAccNo.getText().toString().replace("*", "")))))) ||

                    (!(oneTimePayMap.get("AccountType").trim().equals("")) && !(oneTimePayMap.get("AccountType").replace("-", "").trim().equals(actType)))) {
                return true;
            }
        } else if (appSettings.getParam24() == 0) {
            if ((!(oneTimePayMap.get("firstName").trim().equals("")) && !(oneTimePayMap.get("firstName").trim().equals(firstName.getText().toString())))
                    || (!(oneTimePayMap.get("lastName").trim().equals("")) && !(oneTimePayMap.get("lastName").trim().equals(lastName.getText().toString())))
                    || (!(oneTimePayMap.get("bankRouting").trim().equals("")) && !(bankRtngNo.equals(bankRoutingNo.getText().toString())))
                    || (!(oneTimePayMap.get("bankAcctNumber").trim().equals("")) && ((bankAccNo.getText().toString().contains("*") && !(bnkActNo.equals(bankAccNo.getText().toString().replace("*", ""))))
                    || (!bankAccNo.getText().toString().contains("*") && !(oneTimePayMap.get("bankAcctNumber").trim().equals(bankAccNo.getText().toString().replace("*", ""))))))
                    || (!(oneTimePayMap.get("telephone").trim().equals("")) && !(oneTimePayMap.get("telephone").replace("-", "").trim().equals(telPhn1.getText().toString())))
                    || (!(oneTimePayMap.get("AccountType").trim().equals("")) && !(oneTimePayMap.get("AccountType").replace("-", "").trim().equals(actType)))) {
                return true;
            }

        }
        return false;
    }

    /**
     * Rebuilds input from scratch and puts the method, payType and finished XML into intntValues.
     * Returns false only for a submit with no selected row.
     */
    boolean genrtInputForUpdtAndDel(boolean processClk, boolean deletClk) {
        // Only the part before the first hyphen is sent as mbrno, so "1234-01" gives "1234".
        String[] mbrsepAry = mbrsep.split("-");


        input = new StringBuffer();
        input.append("<data>");
        input.append("<mbrno>" + mbrsepAry[0] + "</mbrno>");
        if (processClk) {
            // Names go inside CDATA so they need no escaping; email and bank numbers are appended
            // as typed.
            input.append("<fname><![CDATA[" + firstName.getText().toString() + "]]></fname>");
            input.append("<lname><![CDATA[" + lastName.getText().toString() + "]]></lname>");
            input.append("<mname><![CDATA[" + middleName.getText().toString() + "]]></mname>");
            input.append("<suffix></suffix>");
            input.append("<companyname><![CDATA[]]></companyname>");
            // The phone, address, city, state, zip, ID number, ID state, birth date and SSN tags
            // are written with fixed literal values, not read from fields.
            input.append("<profilephone>" + "000-" + "</profilephone>");
            input.append("<profileemail>" + email.getText().toString() + "</profileemail>");
            input.append("<profileaddr1><![CDATA[" + "Address" + "]]></profileaddr1>");
            input.append("<profileaddr2><![CDATA[]]></profileaddr2>");
            input.append("<profilecity><![CDATA[" + "City" + "]]></profilecity>");
            input.append("<profilestate>" + "GA" + "</profilestate>");
            input.append("<profilezip>" + "232320000" + "</profilezip>");
            input.append("<countrycode>US</countrycode>");

            input.append("<banktransit>" + bankRoutingNo.getText().toString() + "</banktransit>");
            // If the account field is still masked, the full stored number from oneTimePayMap is
            // sent in place of the field text.
            if (bankAccNo.getText().toString().contains("*")) {
                input.append("<bankacctnbr>" + oneTimePayMap.get("bankAcctNumber").toString() + "</bankacctnbr>");
            } else {
                input.append("<bankacctnbr>" + bankAccNo.getText().toString() + "</bankacctnbr>");
            }
            input.append("<idnumber><![CDATA[" + "" + "]]></idnumber>");
            if (appSettings.getParam24() == 0) {
                input.append("<idstate>" + "GA" + "</idstate>");
            } else {
                input.append("<idstate>" + "GA" + "</idstate>");
            }
            input.append("<birthdate>" + "19770101" + "</birthdate>");
            if (deletClk) {
                input.append("<profilessn>" + "" + "</profilessn>");
            } else {
                input.append("<profilessn>" + "" + "</profilessn>");
            }
            if (checking.isChecked()) {
                input.append("<accttype>C</accttype>");
            } else {
                input.append("<accttype>S</accttype>");
            }
        }

        // Row blocks must land between the profile tags and the closing data tag, so this call
        // follows the reset above and precedes that tag.
        getAutoPayListData(processClk);

        input.append("</data>");
        // The method chosen here decides the service call. Delete also passes the stored
        // haveAutoPayCC and haveAutoPayEC values.
        if (processClk) {
            intntValues.put("method", "UpdateOneTimePaymentDetails");
        } else if (deletClk) {
            intntValues.put("method", "DeleteOneTimePayment");
            intntValues.put("isAutoPayCC", oneTimePayMap.get("haveAutoPayCC"));
            intntValues.put("isAutoPayEC", oneTimePayMap.get("haveAutoPayEC"));
        }
        // Replaces the payType EC set in onCreateView for both update and delete.
        intntValues.put("payType", "Echeck");
        intntValues.put("inputData", input.toString());

        // at least one account has to be selected
        boolean isMulti = true;
        // Result is true when any entry of checkedBals is true. A single row decides alone. For
        // longer arrays the first step checks entries 0 and 1, and each later step keeps true or
        // takes entry i+1. Example: false, false, true gives false at i=0 and true at i=1. An
        // empty array skips the loop and counts as nothing selected.
        if (checkedBals.length == 1) {
            isMulti = checkedBals[0];
        } else {
            boolean isAtleastOneTrue = false;
            for (int i = 0; i < checkedBals.length - 1; i++) {
                if (i == 0) {
                    if (!checkedBals[i] && !checkedBals[i + 1]) {
                    } else {
                        isAtleastOneTrue = true;
                    }
                } else {
                    if (!isAtleastOneTrue && !checkedBals[i + 1]) {
                        isAtleastOneTrue = false;
                    } else {
                        isAtleastOneTrue = true;
                    }
                }
            }
            isMulti = isAtleastOneTrue;
        }
        if (!isMulti && processClk) {
            alertUtil.alertUtil(getActivity(),
                    "You must select at least one account for One-time Payment.");
            return false;
        } else {
            return true;
        }


    }

    /**
     * With exactly one account whose autochargecd is 3, alerts once, hides submit and turns delete
     * mode off. refreshButtons then applies isDeleteVisible to the second button in every case.
     */
    void checkAndShowEdit() {
        try {
            if (oneTimePayListParsedVals.size() == 1) {
                HashMap<String, String> map = oneTimePayListParsedVals.get(0);
                if (Integer.parseInt(map.get("autochargecd")) == 3 && !singleEditShown) {
                    alertUtil.alertUtil(getActivity(), "Account " + map.get("account") + " is paid by draft. AutoPay is not allowed.");

                    process.setVisibility(View.GONE);
                    isDeleteVisible = false;

                    singleEditShown = true;
                }
            }

            refreshButtons();
        } catch (Exception te) {
        }
    }

    /**
     * Replaces the main content with AccountInfo, passing back mbrsep and position through the
     * static transaction and fragment fields on MainActivity.
     */
    private void gotoAccountList() {

        MainActivity.ft = getActivity().getSupportFragmentManager().beginTransaction();
        MainActivity.fragment = new AccountInfo();
        Bundle bundle = new Bundle();
        bundle.putString("mbrsep", mbrsep);
        bundle.putInt("position", pos);
        MainActivity.fragment.setArguments(bundle);
        MainActivity.ft.replace(R.id.activity_main_content_fragment, MainActivity.fragment);
        MainActivity.ft.commit();

    }

    /**
     * Load task that reuses OneTimePayServices for the fetch, adding a blocking progress dialog
     * and the form setup once the result arrives.
     */
    class setUI extends OneTimePayServices {
        public setUI(Context cntxt, HashMap<String, Object> aryLst) {
            super(cntxt, aryLst);
        }

        protected void onPreExecute() {
            super.onPreExecute();

            // Non-cancelable, so it stays until onPostExecute dismisses it.
            dialog = new ProgressDialog(
                    getActivity());
            dialog.setTitle(getResources().getString(R.string.oneTimePayment));
            dialog.setMessage("Please wait...");
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

        }

        @Override
        protected String doInBackground(Integer... params) {
            return super.doInBackground(params);
        }

        protected void onPostExecute(String result) {
            try {
                super.onPostExecute(result);
                try {
                    // The response arrives encrypted. If decryption throws, oneTimePayData keeps
                    // its previous value, such as the autoPayData argument.
                    oneTimePayData = CryptingUtil.decrypt(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // throws when there is no data, which skips the screen setup
                oneTimePayData.contains("<edit>");

                // Order matters: views are bound before data is written into them, the map and
                // list are filled before setDataForUIComps reads them, and checkAndShowEdit runs
                // last so its change to isDeleteVisible is the one refreshButtons applies.
                initalizeUIComponants();
                try {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                } catch (Exception e) {

                }

                setTheDatainArrayListsForEasyAccsng();
                setDataForUIComps();


                onCreateCalledECh = true;

                checkAndShowEdit();
            } catch (Exception e) {
                // A failure anywhere in setup only dismisses the dialog if it is still showing;
                // the form stays as far as it got.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

        }
    }

    /**
     * Non-cancelable, so the only way out is back to the account list.
     */
    private void alertMessageBack() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);
        builder.setTitle(Utils.getApplicationName(getActivity()));
        builder.setMessage("No valid accounts to create One Time Payment.");

        builder.setPositiveButton("Back To Home", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                gotoAccountList();
            }
        });
        builder.show();
    }

    /**
     * Static dialog fragment that reads and writes the outer class's static dateOfBirth, dobDate,
     * endDate and activity_ref, so those must be set before it is shown.
     */
    public static class DatePickerFragment extends DialogFragment implements
            DatePickerDialog.OnDateSetListener {

        DatePicker picker;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Calendar cal = Calendar.getInstance();
            Date date;
            String str = "";

            // Both modes start the picker from dateOfBirth's text. With no text, or text that
            // fails to parse, the picker opens on today.
            if (dobDate)
                str = dateOfBirth.getText().toString();
            else if (endDate)
                str = dateOfBirth.getText().toString();

            if (str != null && str.length() > 0) {
                SimpleDateFormat dd = new SimpleDateFormat("MM/dd/yyyy");
                try {
                    date = dd.parse(str);
                    cal.setTime(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            // Copied into the outer static fields; month is zero-based, as Calendar returns it.
            year = cal.get(Calendar.YEAR);
            month = cal.get(Calendar.MONTH);
            day = cal.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog dateDialog =null;
            // API level 24 gets an explicit Material light alert theme; other levels use the
            // default.
            if (Build.VERSION.SDK_INT == 24) {
                dateDialog = new DatePickerDialog(getActivity(),
                        android.R.style.Theme_Material_Light_Dialog_Alert, null, year, month,
                        day);
            } else {
                dateDialog = new DatePickerDialog(getActivity(), null, year,
                        month, day);
            }

            // The dialog is built without a date-set listener and its buttons are replaced. Set
            // calls onDateSet directly with the picker's values, and Cancel just dismisses.
            dateDialog.setButton(DatePickerDialog.BUTTON_NEGATIVE, "Cancel", btn_cancel_listener);
            picker = dateDialog.getDatePicker();
            dateDialog.setButton(DatePickerDialog.BUTTON_POSITIVE, "Set", btn_set_listener);
            dateDialog.setTitle("Set to date:");
            return dateDialog;
        }

        @Override
        public void onDateSet(DatePicker view, int yearEnd, int monthOfYearEnd,
                              int dayOfMonthEnd) {
            Calendar cal = new GregorianCalendar();
            int mYear = cal.get(Calendar.YEAR);
            int mMonth = cal.get(Calendar.MONTH);
            int mDay = cal.get(Calendar.DAY_OF_MONTH);
            // End-date mode accepts only a date after today: a later year, a later month of this
            // year, or a later day of this month. Otherwise it alerts on activity_ref. The flag is
            // cleared either way.
            if (endDate) {
                if ((yearEnd > mYear)
                        || ((yearEnd == mYear) && (monthOfYearEnd > mMonth))
                        || ((yearEnd == mYear) && (mMonth == monthOfYearEnd) && (dayOfMonthEnd > mDay))) {
                    String strMonth, strDay, day;
                    // The zero-based month is raised by one, and month and day are padded to two
                    // digits.
                    monthOfYearEnd++;
                    if (monthOfYearEnd <= 9) {
                        strMonth = "0" + String.valueOf(monthOfYearEnd);
                    } else {
                        strMonth = String.valueOf(monthOfYearEnd);
                    }
                    if (dayOfMonthEnd <= 9) {
                        strDay = "0" + String.valueOf(dayOfMonthEnd);
                    } else {
                        strDay = String.valueOf(dayOfMonthEnd);
                    }
                    day = strMonth + "/" + strDay + "/" + String.valueOf(yearEnd);


                } else {
                    alertUtil.alertUtil(activity_ref,"Ending Date: The ending date cannot be in the past.");
                }
                endDate = false;
            } else if (dobDate) {
                // Birth-date mode writes the formatted date into dateOfBirth, enabling the field
                // only while the text is set. Example: year 1990, month index 2 and day 5 give
                // "03/05/1990".
                dateOfBirth.setEnabled(true);
                String strMonth, strDay, day;
                monthOfYearEnd++;
                if (monthOfYearEnd <= 9) {
                    strMonth = "0" + String.valueOf(monthOfYearEnd);
                } else {
                    strMonth = String.valueOf(monthOfYearEnd);
                }
                if (dayOfMonthEnd <= 9) {
                    strDay = "0" + String.valueOf(dayOfMonthEnd);
                } else {
                    strDay = String.valueOf(dayOfMonthEnd);
                }
                day = strMonth + "/" + strDay + "/" + String.valueOf(yearEnd);
                dateOfBirth.setText(day);
                dateOfBirth.setEnabled(false);
                dobDate = false;
            }
        }

        protected DialogInterface.OnClickListener btn_cancel_listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };

        protected DialogInterface.OnClickListener btn_set_listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                picker.clearFocus();
                onDateSet(picker, picker.getYear(), picker.getMonth(),
                        picker.getDayOfMonth());
            }
        };
    }

    /**
     * Passed to the adapter; when the adapter calls move, focus goes back to the first-name field.
     */
    private OneTimePayListRecylerAdapter.CursorMoveListener cursorMoveListener = new OneTimePayListRecylerAdapter.CursorMoveListener() {
        @Override
        public void move() {
            firstName.requestFocus();
        }
    };
}
