/*
 * Screen where a member signs up for, changes or cancels budget billing by entering an amount and
 * picking a review month. onCreate reads the member key, position and a billing payload from the
 * launching intent and copies them into CountTimer's static fields. It then builds the widgets and
 * fills them from the payload with addingBudgetBillData, which onResume repeats. The submit
 * listener validates and reformats the amount before sending an update through
 * LevelizedBillingServices with code "01". The remove listener sends code "00" with a zero amount
 * and month, and both requests carry the bill date worked out from the payload.
 */
package com.seltelor.smartapps.comnui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputFilter;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.seltelor.smartapps.Data;
import com.seltelor.smartapps.R;
import com.seltelor.smartapps.actvtmangngservs.CountTimer;
import com.seltelor.smartapps.pojo.AccountMember;
import com.seltelor.smartapps.pojo.AppSharedPreferences;
import com.seltelor.smartapps.services.LevelizedBillingServices;
import com.seltelor.smartapps.util.DecimalDigitsInputFilter;
import com.seltelor.smartapps.util.UtilMethods;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

/**
 * This class is used for signing up for, editing or removing budget billing
 * with an amount and a review month.
 */

public class BudgetBillingUI extends CountTimer {

    /**
     * Obtained in onCreate before createPrefObj runs, because createPrefObj reads the stored
     * locations and device name from it.
     */
    private AppSharedPreferences sharedPreferences;

    /**
     * Rebuilt on every submit click so each validation message gets a fresh dialog; alertShow adds
     * the OK button and shows it.
     */
    AlertDialog.Builder alertbox;
    EditText amountVal;
    Spinner reviewMonth;
    Button submit, remove;
    String mbrsep = null;
    /**
     * Index 0 is the "Select" placeholder, so a spinner position equals the month number 1 to 12.
     * That is the value sent as BillReviewMonth and the value setSelection(reviewMonthVal) relies
     * on.
     */
    String[] month = {"Select", "January", "February", "March", "April", "May",
            "June", "July", "August", "September", "October", "November", "December"};
    /**
     * reviewMonthVal comes from the payload's ReviewMonth and BudgetBillCode from its
     * BudgetBillCode. A code of 1 makes submit send editType "E" and keeps the remove button
     * visible; any other value hides remove.
     */
    int reviewMonthVal = 0, BudgetBillCode = 0;
    /**
     * Payload amount with commas stripped; it is shown in the field only when greater than zero.
     */
    double budBillAmt;
    /**
     * valuesAdded turns true on the first addingBudgetBillData call so onResume only refreshes
     * after onCreate has filled the screen. The two editable flags are parsed from the payload and
     * decide whether the amount field and month spinner stay enabled.
     */
    Boolean valuesAdded = false, single = true, isAmountEditable, isRiviewMnthEditable;
    String levelizedBillData;
    /**
     * Sent as BillDate by both submit and remove; it falls back to today's date in MM/dd/yy form
     * when the payload has no usable date.
     */
    private String budgetBillDate;
    DecimalFormat formatter;
    private String setProfile;

    /**
     * This method create the UI .
     * getExtras---->This function is used for getting the data from Parent activities.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title bar is removed only when osVersion is below 3.0, and this has to happen before
        // setContentView.
        if (Data.Account.osVersion < 3.0) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        setContentView(R.layout.budgetbilling);

        sharedPreferences = AppSharedPreferences.getSharedPreferences(getApplicationContext());

        try {
            Data.Account.currentActivity = 21;
            Bundle extras = getIntent().getExtras();
            // Without extras, mbrsep and levelizedBillData stay null and pos keeps its inherited
            // value.
            if (extras != null) {
                mbrsep = extras.getString("mbrsep");
                pos = extras.getInt("position");
                levelizedBillData = extras.getString("levelizedBillData");
            }

            // Publishes the three arguments into CountTimer's static fields and a fresh
            // intntValues map, which createPrefObj then also assigns to CountTimer.intntValues.
            CountTimer.mbrsep = mbrsep;
            CountTimer.pos = pos;
            CountTimer.levelizedBillData = levelizedBillData;
            intntValues = new HashMap<String, Object>();
            intntValues.put("mbrsep", mbrsep);
            intntValues.put("position", pos);
            intntValues.put("levelizedBillData", levelizedBillData);

            // Any exception while reading extras or preferences is swallowed here, and set-up
            // continues.
            createPrefObj();
        } catch (Exception exception) {
        }

        // The formatter must exist before addingBudgetBillData runs, since that method formats the
        // loaded amount.
        formatter = UtilMethods.getFormatter();

        initializeUIComponents();

        // Runs after initializeUIComponents because it writes into, enables and rearranges the
        // widgets found there.
        addingBudgetBillData();

    }

    /**
     * This method is used to initialize the buttons+spinners.
     */
    public void initializeUIComponents() {
        amountVal = (EditText) findViewById(R.id.amountval);
        // At most two decimals and 8 characters, e.g. "12345.67". Validation widens this limit
        // while it rewrites the text and restores 8 afterwards.
        amountVal.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2), new InputFilter.LengthFilter(8)});

        reviewMonth = (Spinner) findViewById(R.id.reviewmonthval);
        submit = (Button) findViewById(R.id.submit);
        remove = (Button) findViewById(R.id.remove);

        UtilMethods utilMethods = new UtilMethods(getApplicationContext());
        ArrayAdapter<String> reviewMnthAdp;
        // Extra-large screens get their own spinner adapter built from the same month list.
        if (Data.Account.xlargeScreen)
            reviewMnthAdp = utilMethods.creatSpinAdapterXlarge(month, BudgetBillingUI.this);
        else
            reviewMnthAdp = utilMethods.creatSpinAdapter(month, BudgetBillingUI.this);
        reviewMonth.setAdapter(reviewMnthAdp);

        submit.setOnClickListener(new View.OnClickListener() {

            // Rewrites the field with the formatted amount and reports whether it exceeds
            // 99999.99. Typed digits without a point are read as cents, so "1234567" becomes
            // 12345.67 (not over) and "12345678" becomes 123456.78 (over). Before setText, the
            // length limit is widened to 9 or 10, or to the input length plus 5 when a point is
            // present, so the longer formatted text is not cut off. Parse failures are swallowed
            // and return false.
            boolean isGrtrThn99999(String amntval) {
                boolean greaterThan = false;
                try {

                    if (amntval.trim().length() > 0 && !amntval.contains(".")) {
                        if (amntval.trim().length() == 7) {
                            amountVal.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2), new InputFilter.LengthFilter(9)});
                        }
                        if (amntval.trim().length() == 8) {
                            amountVal.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2), new InputFilter.LengthFilter(10)});
                        }
                        Double doubleVal = Double.parseDouble(amntval.replace(",", "")) / 100;
                        amountVal.setText(formatter.format(doubleVal));
                        if (doubleVal > 99999.99)
                            greaterThan = true;
                    } else {
                        if (amntval.trim().length() > 0) {
                            amountVal.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2), new InputFilter.LengthFilter(amntval.trim().length() + 5)});
                        }
                        // A lone "." would not parse, so it is read as 0.00.
                        amntval = amntval.trim().equals(".") ? "0.00" : amntval;
                        Double doubleVal = Double.parseDouble(amntval.replace(",", ""));
                        amountVal.setText(formatter.format(doubleVal));
                        if (doubleVal > 99999.99)
                            greaterThan = true;
                    }

                } catch (Exception e) {

                }
                return greaterThan;
            }

            // Same reformatting and limit widening as isGrtrThn99999, without the threshold check.
            void setTxtFildSize(String amntval) {
                try {

                    if (amntval.trim().length() > 0 && !amntval.contains(".")) {
                        if (amntval.trim().length() == 7) {
                            amountVal.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2), new InputFilter.LengthFilter(9)});
                        }
                        if (amntval.trim().length() == 8) {
                            amountVal.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2), new InputFilter.LengthFilter(10)});
                        }
                        Double doubleVal = Double.parseDouble(amntval.replace(",", "")) / 100;
                        amountVal.setText(formatter.format(doubleVal));
                    } else {
                        if (amntval.trim().length() > 0) {
                            amountVal.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2), new InputFilter.LengthFilter(amntval.trim().length() + 5)});
                        }
                        amntval = amntval.trim().equals(".") ? "0.00" : amntval;
                        Double doubleVal = Double.parseDouble(amntval.replace(",", ""));
                        amountVal.setText(formatter.format(doubleVal));
                    }

                } catch (Exception e) {

                }
            }

            // Checks run in this order: empty amount, no month, zero amount, amount over the
            // limit. Each failure shows a dialog and focuses the amount field, and a request is
            // sent only when all checks pass.
            public void onClick(View arg0) {
                alertbox = new AlertDialog.Builder(BudgetBillingUI.this);

                String amntStringVal = amountVal.getText().toString().trim();
                // The text is already trimmed, so an amount made only of spaces counts as empty.
                if (amntStringVal == null || amntStringVal.length() <= 0) {
                    alertbox.setMessage("Amount: The required field is empty.");
                    alertShow();
                    amountVal.requestFocus();
                } else {
                    if (reviewMonth.getSelectedItemPosition() <= 0) {
                        alertbox.setMessage("Review Month: The required field is empty.");
                        alertShow();
                        amountVal.requestFocus();
                    } else {
                        // A lone "." is treated as zero and commas are stripped. Digits without a
                        // point are not divided by 100 here, which still gives the right answer
                        // for the zero test.
                        double amntValDouble = Double.parseDouble(amntStringVal.equals(".") ? "0.00" : amntStringVal.replace(",", ""));
                        if (amntValDouble == 0) {
                            alertbox.setMessage("Amount: The amount cannot be zero.");
                            amountVal.setText(formatter.format(amntValDouble));
                            alertShow();
                            amountVal.requestFocus();
                        } else {
                            // Besides returning the result, this call rewrites the field text, so
                            // the message is shown alongside the reformatted value.
                            if (isGrtrThn99999(amntStringVal)) {
                                alertbox.setMessage("Amount: Amount cannot be greater than 99,999.99.");
                                setTxtFildSize(amntStringVal);
                                alertShow();
                                // Restores the normal 8-character limit after the widened limit
                                // used for reformatting.
                                amountVal.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2), new InputFilter.LengthFilter(8)});
                                amountVal.requestFocus();
                            } else {
                                setTxtFildSize(amntStringVal);
                                amountVal.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2), new InputFilter.LengthFilter(8)});

                                amntStringVal = amountVal.getText().toString().replaceAll(",", "").trim();

                                HashMap<String, Object> passRef = new HashMap<String, Object>();
                                passRef.put("MembrSep", mbrsep);
                                // Code "01" with BillType "B" is the budget-billing update; the
                                // remove button uses "00".
                                passRef.put("code", "01");
                                passRef.put("BillType", "B");
                                passRef.put("Billamount", amntStringVal);
                                passRef.put("BillDate", budgetBillDate);
                                // Because of the placeholder at index 0, picking March sends "3".
                                passRef.put("BillReviewMonth", String.valueOf(reviewMonth.getSelectedItemPosition()));
                                // The location comes from the member at Data.Account.position in
                                // accountDtls' member list.
                                passRef.put("location", ((AccountMember) accountDtls.getMemberList().get(Data.Account.position)).getLocation());
                                passRef.put("strCOOPPARM150", appSettings.getCoopParm_150());
                                // An existing enrollment (code 1) is edited with "E"; otherwise
                                // "S" is sent.
                                if (BudgetBillCode == 1)
                                    passRef.put("editType", "E");
                                else
                                    passRef.put("editType", "S");

                                passRef.put("position", CountTimer.pos);
                                // The service name is set on the class right before each request
                                // is started.
                                LevelizedBillingServices.serviceName = "UpdateLevelizedBillingDetails";
                                new LevelizedBillingServices(BudgetBillingUI.this, passRef).execute();

                            }
                        }
                    }
                }
            }

            // The OK button only closes the dialog.
            private void alertShow() {
                alertbox.setNeutralButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface arg0,
                                                final int arg1) {

                            }
                        });
                alertbox.show();
            }
        });


        // Sends a cancellation with code "00", amount and review month "00" and editType "E",
        // without validation or a confirmation step.
        remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                HashMap<String, Object> passRef = new HashMap<String, Object>();
                passRef.put("MembrSep", mbrsep);
                passRef.put("code", "00");
                passRef.put("BillType", "B");
                passRef.put("Billamount", "00");
                passRef.put("BillDate", budgetBillDate);
                passRef.put("BillReviewMonth", "00");
                passRef.put("location", ((AccountMember) accountDtls.getMemberList().get(Data.Account.position)).getLocation());
                passRef.put("strCOOPPARM150", appSettings.getCoopParm_150());
                passRef.put("editType", "E");
                passRef.put("position", CountTimer.pos);
                LevelizedBillingServices.serviceName = "UpdateLevelizedBillingDetails";
                new LevelizedBillingServices(BudgetBillingUI.this, passRef).execute();
            }
        });


        reviewMonth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedFromList = parent.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });


    }

    /**
     * Reads each payload field by tag name through getTheNodeValue in its own try block, so a
     * missing or malformed field keeps its earlier value. It then applies the values to the
     * widgets. It runs from onCreate and again from every onResume, re-reading the same payload
     * each time.
     */
    public void addingBudgetBillData() {
        UtilMethods utils = new UtilMethods(getApplicationContext());
        valuesAdded = true;
        try {
            // Without a payload, parsing is skipped and the declared defaults stay.
            if (levelizedBillData != null & levelizedBillData.length() > 0) {
                try {
                    BudgetBillCode = Integer.parseInt(utils.getTheNodeValue(levelizedBillData, "BudgetBillCode").trim());
                } catch (Exception e) {
                }
                try {
                    isAmountEditable = Boolean.parseBoolean(utils.getTheNodeValue(levelizedBillData, "isAmountEditable").trim());
                } catch (Exception e) {
                }
                try {
                    isRiviewMnthEditable = Boolean.parseBoolean(utils.getTheNodeValue(levelizedBillData, "isRiviewMnthEditable").trim());
                } catch (Exception e) {
                }
                try {

                    // An amount with no comma and fewer than 9 characters keeps the 8-character
                    // limit. Otherwise the limit becomes the amount's own length, e.g. "12,345.67"
                    // gives 9.
                    if (!utils.getTheNodeValue(levelizedBillData, "Amount").trim().contains(",") && utils.getTheNodeValue(levelizedBillData, "Amount").trim().length() < 9) {
                        amountVal.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2), new InputFilter.LengthFilter(8)});
                    } else {
                        amountVal.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2), new InputFilter.LengthFilter(utils.getTheNodeValue(levelizedBillData, "Amount").trim().length())});
                    }

                    // Commas are removed before parsing, so "1,250.00" becomes 1250.0.
                    budBillAmt = Double.parseDouble(utils.getTheNodeValue(levelizedBillData, "Amount").trim().replaceAll(",", ""));

                } catch (Exception e) {
                }

                try {
                    reviewMonthVal = Integer.parseInt(utils.getTheNodeValue(levelizedBillData, "ReviewMonth").trim());
                } catch (Exception e) {
                }
                // If the lookup throws, today's date in MM/dd/yy form is used instead.
                try {
                    budgetBillDate = utils.getTheNodeValue(levelizedBillData, "BudgetBillDate");
                } catch (Exception e) {
                    Calendar calendar = Calendar.getInstance();
                    SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yy");
                    budgetBillDate = dateFormat.format(calendar.getTime());
                }
                // A null, empty or "00/00/00" date from the payload is also replaced with today's
                // date.
                if (budgetBillDate == null || budgetBillDate.equals("00/00/00") || budgetBillDate.isEmpty()) {
                    Calendar calendar = Calendar.getInstance();
                    SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yy");
                    budgetBillDate = dateFormat.format(calendar.getTime());
                }

            }
        } catch (Exception e) {
        }
        try {
            // A zero or negative amount leaves the field as it is.
            if (budBillAmt > 0) {
                amountVal.setText(formatter.format(budBillAmt));
                amountVal.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2), new InputFilter.LengthFilter(8)});

            }
            // Month 0 leaves the "Select" placeholder showing.
            if (reviewMonthVal > 0)
                reviewMonth.setSelection(reviewMonthVal);

            // The amount field is disabled unless the payload marks it editable.
            if (!isAmountEditable) {
                amountVal.setEnabled(false);
            }
            // The month spinner is locked only when a month is already set and the payload marks
            // it not editable.
            if (reviewMonthVal > 0 && !isRiviewMnthEditable) {
                reviewMonth.setEnabled(false);
            }


            // When not enrolled, remove is hidden and submit is re-anchored, centred below the
            // spinner. Its width of 220 and top margin of 10 are raw pixel values.
            if (BudgetBillCode != 1) {
                remove.setVisibility(View.GONE);
                float dpi = getResources().getDisplayMetrics().density;

                RelativeLayout.LayoutParams buttonAlignRight = (RelativeLayout.LayoutParams) submit
                        .getLayoutParams();
                buttonAlignRight.addRule(RelativeLayout.CENTER_HORIZONTAL);
                buttonAlignRight.addRule(RelativeLayout.BELOW, R.id.reviewmonthval);
                buttonAlignRight.width = 220;
                buttonAlignRight.topMargin = 10;
                submit.setLayoutParams(buttonAlignRight);

            }
        } catch (Exception e) {
        }
    }

    /**
     * valuesAdded is already true when onCreate finishes, so the first onResume also reapplies the
     * payload. Every return to this screen resets the field, spinner and enabled states from it.
     */
    public void onResume() {
        super.onResume();
        if (valuesAdded) {
            addingBudgetBillData();
        }
    }

    /**
     * Loads the default preferences and the stored locations. Stored locations are copied into
     * Data.Account.locationDetails, and callGetLocation keeps its value; with none stored,
     * callGetLocation is set true. The intent map and locations are then published to CountTimer's
     * statics, and all exceptions are swallowed.
     */
    void createPrefObj() {
        try {
            app_Preferences = PreferenceManager.getDefaultSharedPreferences(this);
            setLocations = sharedPreferences.getPrefLocations();
            setProfile = sharedPreferences.getDeviceName();

            if (setLocations != null) {
                Data.Account.locationDetails = setLocations;
                if (Data.Account.callGetLocation)
                    Data.Account.callGetLocation = true;
                else
                    Data.Account.callGetLocation = false;
            } else
                Data.Account.callGetLocation = true;

            CountTimer.intntValues = intntValues;
            app_Preferences = app_Preferences;
            CountTimer.setLocations = setLocations;
        } catch (Exception ex) {
        }
    }
}
