/*
 * Shows whether the selected account member is on levelized billing and lets the user enroll or
 * remove that plan with a single button. onCreateView reads the arguments (mbrsep, position,
 * levelizedBillData), wires the buttons and calls addingLevelizedBillData. That method parses
 * BudgetBillCode and BudgetBillDate out of the data string and uses them to set the button label
 * and visible text. The label then decides which request updateLevlizedBilling sends through
 * LevelizedBillingServices. Cancel returns to the account info screen.
 */
package com.seltelor.smartapps;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.seltelor.smartapps.pojo.AccountDtls;
import com.seltelor.smartapps.pojo.AccountMember;
import com.seltelor.smartapps.pojo.AppSettingsPOJO;
import com.seltelor.smartapps.services.LevelizedBillingServices;
import com.seltelor.smartapps.actvtmangngservs.AppFragmentManager;
import com.seltelor.smartapps.util.UtilMethods;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

public class LevelizedBilling extends Fragment {

    private View layout_view;
    private TextView btn_submit, btn_cancel;
    TextView signuptext, removetext;
    String viewL = null, errMessage;
    int pos, buttonlength;
    String ECheckProfile;
    String CCProfile;

    Boolean isSubmitClicked = false;

    private String budgetBillDate;
    private String setProfile;

    private TextView btnSubmit;
    private TextView btnCancel;

    private  AppSettingsPOJO appSettings ;
    private AccountDtls accountDtls ;
    HashMap<String, Object> intntValues;
    String mbrsep = null, levelizedBillData;
    boolean check = false;
    String[] listAll = null;
    Boolean valuesAdded = false;
    String account = null, amount = null ;

    boolean info = false, loc = false, bill = false, tSuccess = false, acc = false, payhis = false, usage = false, outage = false, alt = false, exit = false;
    boolean errHandling = false, version = false;
    int budBillCode = 0, BudgetBillCode = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        appSettings = AppSettingsPOJO.getAppSetings();
        accountDtls = AccountDtls.getAccountDtls();
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        try {
            // Any exception thrown while hiding the action bar is swallowed so the fragment still
            // opens.
            if (Data.Account.osVersion > 3.0) {
                getActivity().getActionBar().hide();
            }
        } catch (Exception w) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup conteiner, Bundle savedInstantState) {
        layout_view = layoutInflater.inflate(R.layout.levelizedbilling, conteiner, false);
        // Clears the static in-AutoPay flags of both AutoPay screens when this screen is shown.
        AutoPay_CreditCard.isinAutoPayCreditcard = false;
        AutoPay_Echeck.isinAutoPayEcheck = false;

        try{
            // The same 21 is passed to MainActivity.setHeaderTitle in LevelizedBillingTab.
            Data.Account.currentActivity = 21;
            Bundle b1 = getArguments();
            // Without arguments, mbrsep and levelizedBillData stay null and pos stays 0.
            if(b1!=null){
                mbrsep = b1.getString("mbrsep");
                pos = b1.getInt("position");
                levelizedBillData = b1.getString("levelizedBillData");
            }

            intntValues = new HashMap<String,Object>();
            intntValues.put("mbrsep", mbrsep);
            intntValues.put("position", pos);
            intntValues.put("levelizedBillData", levelizedBillData);
            createPrefObj();
        }catch(Exception ex){}

        // Called outside the try block so the buttons are wired even if reading the arguments
        // fails; it finds views through the getView override below.
        initializeUIComponents();
        addingLevelizedBillData();
        return layout_view;
    }



    @Override
    public View getView() {
        View sss = super.getView();
        if (sss == null)
            sss = layout_view;

        return(sss);
    }

    public void initializeUIComponents() {
        new AlertDialog.Builder(getActivity());
        btn_submit = (TextView) getView().findViewById(R.id.submit);
        btn_cancel = (TextView) getView().findViewById(R.id.cancel);
        signuptext= (TextView) getView().findViewById(R.id.signuptext);
        removetext= (TextView) getView().findViewById(R.id.removetext);

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The label set by addingLevelizedBillData picks the action: "Submit" enrolls and
                // "Remove" unenrolls, compared case-insensitively. Any other label does nothing.
                if(btn_submit.getText().toString().equalsIgnoreCase("submit")){
                    isSubmitClicked = true;
                    updateLevlizedBilling();
                }
                else if(btn_submit.getText().toString().equalsIgnoreCase("remove")){
                    isSubmitClicked = false;
                    updateLevlizedBilling();
                }
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                gotoAccountList();

            }
        });
    }

    void createPrefObj(){

    }

    /**
     * Builds the request map and starts the update task. Enrolling sends code "02" with editType
     * "S"; removing sends "00" with "E". The bill type, amount and review month are fixed.
     */
    public void updateLevlizedBilling(){
        HashMap<String, Object> intntValues = new HashMap<String, Object>();
        intntValues.put("MembrSep", mbrsep);
        if(isSubmitClicked){
            intntValues.put("code", "02");
            intntValues.put("editType", "S");
        }else {
            intntValues.put("code", "00");
            intntValues.put("editType", "E");
        }
        intntValues.put("BillType", "L");
        intntValues.put("Billamount", "00");
        // Stays null if addingLevelizedBillData found no levelizedBillData, because the date is
        // only set inside that branch.
        intntValues.put("BillDate", budgetBillDate);
        intntValues.put("BillReviewMonth", "00");
        // The member is looked up by the static Data.Account.position, not by this fragment's pos
        // field.
        AccountMember amemb = (AccountMember) accountDtls.getMemberList().get(Data.Account.position);
        intntValues.put("location", amemb.getLocation());
        intntValues.put("strCOOPPARM150", appSettings.getCoopParm_150());
        intntValues.put("position", pos);
        // The static service name is set before the task is built and run, so it holds for any
        // later LevelizedBillingServices use until it is reassigned.
        LevelizedBillingServices.serviceName = "UpdateLevelizedBillingDetails";
        LevelizedBillingServices levelizedBillingTask = new LevelizedBillingServices(getActivity(),intntValues);
        levelizedBillingTask.execute();

    }

    public void addingLevelizedBillData() {
        try {
            UtilMethods util = new UtilMethods(getActivity());

            // Set before parsing so onResume reruns this method even if the parsing below fails.
            valuesAdded = true;
            if (levelizedBillData != null && levelizedBillData.length() > 0) {
                try {
                    // If the node is missing or not numeric, the exception is ignored and
                    // BudgetBillCode keeps its prior value (0 at first), which leads to Submit
                    // mode.
                    BudgetBillCode = Integer.parseInt(util.getTheNodeValue(levelizedBillData, "BudgetBillCode").trim());
                } catch (Exception e) {
                }

                try {
                    budgetBillDate = util.getTheNodeValue(levelizedBillData, "BudgetBillDate");
                } catch (Exception e) {
                    // If reading the node throws, today's date is used in two-digit month/day/year
                    // form.
                    Calendar now = Calendar.getInstance();
                    SimpleDateFormat format = new SimpleDateFormat("MM/dd/yy");
                    budgetBillDate = format.format(now.getTime());
                }
                // fall back to today's date when no usable bill date is present
                if(budgetBillDate == null || budgetBillDate.equals("00/00/00") || budgetBillDate.isEmpty()){
                    Calendar now = Calendar.getInstance();
                    SimpleDateFormat format = new SimpleDateFormat("MM/dd/yy");
                    budgetBillDate = format.format(now.getTime());
                }
            }

            // A code of 2 means the member is enrolled. For example, " 2 " is trimmed and parsed
            // to 2, so the sign-up text is hidden and the button reads "Remove"; every other code
            // shows "Submit".
            if(BudgetBillCode==2) {
                signuptext.setVisibility(View.GONE);
                btn_submit.setText("Remove");
                removetext.setVisibility(View.VISIBLE);
            }
            else{
                removetext.setVisibility(View.GONE);
                btn_submit.setText("Submit");
                 signuptext.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the bill data on return to the screen, but only after onCreateView has run it
        // once.
        if(valuesAdded) {
            addingLevelizedBillData();
        }
    }

    public void setButtons(TextView btnSub, TextView btnCancel){
        btnSubmit = btnSub;
        this.btnCancel = btnCancel;
    }


    private void gotoAccountList(){

        // The tablet navigation helper runs first; if it reports that it handled the move, the
        // phone transaction below is skipped.
        if (AppFragmentManager.gotoTabletAccountInfo(getActivity(), mbrsep, pos)) {
            return;
        }
                // On phones, the main content fragment is replaced with AccountInfo, which
                // receives the same mbrsep and position, through the static transaction and
                // fragment fields shared on MainActivity.
                MainActivity.ft = getActivity().getSupportFragmentManager().beginTransaction();
                MainActivity.fragment = new AccountInfo();
                Bundle bundle = new Bundle();
                bundle.putString("mbrsep",mbrsep);
                bundle.putInt("position",pos);
                MainActivity.fragment.setArguments(bundle);
                MainActivity.ft.replace(R.id.activity_main_content_fragment, MainActivity.fragment);
                MainActivity.ft.commit();
    }

}
