/*
 * Screen offering one sign-up or cancel action for levelized billing. onCreate takes the member
 * key, position and billing payload from the intent and copies them into CountTimer's statics. It
 * then wires the buttons and calls addingLevelizedBillData, which reads the enrollment code and
 * bill date and shows either the sign-up or the remove controls. Both buttons call
 * updateLevlizedBilling, which uses isSubmitClicked to choose the request code and edit type
 * before sending it through LevelizedBillingServices.
 */
package com.seltelor.smartapps.comnui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.seltelor.smartapps.Data;
import com.seltelor.smartapps.R;
import com.seltelor.smartapps.actvtmangngservs.CountTimer;
import com.seltelor.smartapps.pojo.AccountMember;
import com.seltelor.smartapps.pojo.AppSharedPreferences;
import com.seltelor.smartapps.services.LevelizedBillingServices;
import com.seltelor.smartapps.util.UtilMethods;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

/**
 * This class is used for signing up for or removing levelized billing.
 */

public class LevelizedBillingUI extends CountTimer {

    private AppSharedPreferences sharedPreferences;
    int budBillCode = 0;
    String mbrsep = null, levelizedBillData;
    TextView removetext, signuptext;
    Button submit, remove;
    /**
     * valuesAdded lets onResume refresh only after the first fill. isSubmitClicked is set by each
     * click listener immediately before updateLevlizedBilling reads it.
     */
    Boolean valuesAdded = false, isSubmitClicked = false;
    /**
     * Parsed from the payload; a value of 2 means already enrolled, so only the remove controls
     * show.
     */
    int BudgetBillCode = 0;
    private String setProfile, budgetBillDate;

    /**
     * This method create the UI .
     * getExtras---->This function is used for getting the data from Parent activities.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title bar is removed only below osVersion 3.0, and this has to happen before
        // setContentView.
        if (Data.Account.osVersion < 3.0) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        setContentView(R.layout.levelizedbilling);

        sharedPreferences = AppSharedPreferences.getSharedPreferences(getApplicationContext());

        try {
            Data.Account.currentActivity = 21;
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                mbrsep = extras.getString("mbrsep");
                pos = extras.getInt("position");
                levelizedBillData = extras.getString("levelizedBillData");
            }

            // Publishes the arguments into CountTimer's static fields and a fresh intntValues map,
            // as BudgetBillingUI does.
            CountTimer.mbrsep = mbrsep;
            CountTimer.pos = pos;
            CountTimer.levelizedBillData = levelizedBillData;
            intntValues = new HashMap<String, Object>();
            intntValues.put("mbrsep", mbrsep);
            intntValues.put("position", pos);
            intntValues.put("levelizedBillData", levelizedBillData);

            createPrefObj();
        } catch (Exception exception) {
        }

        initializeUIComponents();

        addingLevelizedBillData();

    }

    /**
     * This method is used to initialize the buttons and texts.
     */
    public void initializeUIComponents() {
        new AlertDialog.Builder(this);
        submit = (Button) findViewById(R.id.submit);
        remove = (Button) findViewById(R.id.remove);

        signuptext = (TextView) findViewById(R.id.signuptext);
        removetext = (TextView) findViewById(R.id.removetext);

        // Sign-up sets the flag true; remove sets it false, so one request builder serves both
        // buttons.
        submit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                isSubmitClicked = true;
                updateLevlizedBilling();
            }
        });

        remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isSubmitClicked = false;
                updateLevlizedBilling();
            }
        });

    }

    /**
     * Sign-up sends code "02" with editType "S", and removal sends "00" with "E". BillType is "L",
     * and amount and review month are fixed at "00". BillDate stays null if no payload was given.
     */
    public void updateLevlizedBilling() {
        HashMap<String, Object> passRef = new HashMap<String, Object>();
        passRef.put("MembrSep", mbrsep);
        if (isSubmitClicked) {
            passRef.put("code", "02");
            passRef.put("editType", "S");
        } else {
            passRef.put("code", "00");
            passRef.put("editType", "E");

        }
        passRef.put("BillType", "L");
        passRef.put("Billamount", "00");
        passRef.put("BillDate", budgetBillDate);
        passRef.put("BillReviewMonth", "00");
        passRef.put("location", ((AccountMember) accountDtls.getMemberList().get(Data.Account.position)).getLocation());
        passRef.put("strCOOPPARM150", appSettings.getCoopParm_150());
        passRef.put("position", CountTimer.pos);
        LevelizedBillingServices.serviceName = "UpdateLevelizedBillingDetails";
        new LevelizedBillingServices(LevelizedBillingUI.this, passRef).execute();
    }

    /**
     * Each payload field is read in its own try block, so a missing field keeps its earlier value.
     * The screen state is then switched on BudgetBillCode, and onResume reruns all of this.
     */
    public void addingLevelizedBillData() {
        try {
            UtilMethods utils = new UtilMethods(getApplicationContext());
            valuesAdded = true;
            if (levelizedBillData != null && levelizedBillData.length() > 0) {
                try {
                    BudgetBillCode = Integer.parseInt(utils.getTheNodeValue(levelizedBillData, "BudgetBillCode").trim());
                } catch (Exception e) {
                }
                try {
                    budgetBillDate = utils.getTheNodeValue(levelizedBillData, "BudgetBillDate");
                } catch (Exception e) {
                    Calendar calendar = Calendar.getInstance();
                    SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yy");
                    budgetBillDate = dateFormat.format(calendar.getTime());
                }
                // A null, empty or "00/00/00" date is replaced with today's date in MM/dd/yy form.
                if (budgetBillDate == null || budgetBillDate.equals("00/00/00") || budgetBillDate.isEmpty()) {
                    Calendar calendar = Calendar.getInstance();
                    SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yy");
                    budgetBillDate = dateFormat.format(calendar.getTime());
                }
            }
            // Code 2 shows only remove and its text. Any other value, including the default 0,
            // shows only sign-up and its text.
            if (BudgetBillCode == 2) {
                submit.setVisibility(View.GONE);
                signuptext.setVisibility(View.GONE);
                remove.setVisibility(View.VISIBLE);
                removetext.setVisibility(View.VISIBLE);
            } else {
                remove.setVisibility(View.GONE);
                removetext.setVisibility(View.GONE);
                submit.setVisibility(View.VISIBLE);
                signuptext.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {

        }


    }

    public void onResume() {
        super.onResume();
        // valuesAdded is already true after onCreate, so the first onResume also reapplies the
        // payload.
        if (valuesAdded) {
            addingLevelizedBillData();
        }
    }

    /**
     * Same preference loading as BudgetBillingUI: stored locations go to
     * Data.Account.locationDetails, callGetLocation is set true when none are stored, and the
     * values are published to CountTimer's statics with exceptions swallowed.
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
