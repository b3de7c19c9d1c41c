/*
 * Runs a four-step sign-up wizard inside a fragment: account details, personal details, login
 * details, then a finished panel. The integer val_ records the current step, and the submit and
 * cancel labels route to the matching validation or step-back code, so that one content panel and
 * its header image are visible at a time. Step 1 is checked remotely by
 * ValidateToCreateAccountService and step 3 by CreateNewUserService. Each service reports through
 * a listener whose parse callback stores the reply before its complete callback advances the
 * wizard. Values captured in earlier steps are kept in fields and sent together at the final
 * submit.
 */
package com.seltelor.smartapps;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.seltelor.smartapps.actvtmangngservs.AppFragmentManager;
import com.seltelor.smartapps.pojo.AppSettingsPOJO;
import com.seltelor.smartapps.services.CreateNewUserService;
import com.seltelor.smartapps.services.ValidateToCreateAccountService;
import com.seltelor.smartapps.util.AlertBoxes;
import com.seltelor.smartapps.util.UtilMethods;
import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;

public class NewUser extends AppFragmentManager {

    private TextView submit, cancel;
    private TextInputLayout til_ssn_taxid_layout;
    private LinearLayout ll_accountinfo, ll_personalinfo, ll_logininfo, ll_finishsetup;
    private ImageView img_accountinfo_image, img_personalinfo_image, img_logininfo_image, img_finishsetup_image;

    private EditText edt_accountnumber, edt_phonenumber, edt_ssn_taxid, edt_firstname, edt_middlename,
            edt_lastname, edt_email1, edt_email2, edt_userid, edt_password, edt_confirmpassword;
    private TextView txt_userid_final;
    private RadioButton rb_residensial, rb_commersial;
    private RadioGroup rg_type;
    /**
     * Raw field text, captured when each step is submitted. The account-step values stay here
     * while the user moves on, so validateLoginInfo can put them into the create-user map.
     * str_hint holds the selected radio label in the listener and the identity field's hint in
     * validateAccountInfo.
     */
    private String str_accountNum, str_phoneNum, str_ssn_taxid, str_accountType, str_firstName, str_middleName, str_lastName,
            str_email1, str_email2, str_userId, str_password, str_confirmPassword, str_hint, str_resNewUser, str_resNewUserFinal;
    private Button btn_login;

    public String setLocations = null, mtrReadData, acctPrflData, eBillData;
    public ProgressDialog outagPgrs = null;
    public String getSubscription = null;

    public boolean isTopBannerVisible = true;

    public Handler handler;
    /**
     * Settings singleton read in onCreate. Its getINT_COOPPARM_38() value decides whether the
     * SSN/tax id field is shown and checked.
     */
    private AppSettingsPOJO appSettings;
    // current wizard step: 1 account, 2 personal, 3 login, 4 finished
    private int val_ = 1;
    private AlertBoxes alert = new AlertBoxes();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appSettings = AppSettingsPOJO.getAppSetings();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // Hides the activity's platform action bar when the stored OS version is above 3.0. Any
        // exception, such as one from a null action bar, is ignored so that creation continues.
        try {
            if (Data.Account.osVersion > 3.0) {
                getActivity().getActionBar().hide();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the wizard layout and caches every panel, header image, input and button into
        // fields. Later steps and the listeners reuse these references instead of looking the
        // views up again.
        View v = inflater.inflate(R.layout.newuser, container, false);
        final View topBanner = v.findViewById(R.id.topBanner);

        // Submit and cancel are TextViews acting as buttons, and their labels change as the wizard
        // moves between steps.
        submit = (TextView) v.findViewById(R.id.btn_sticky_submit);
        submit.setText(R.string.continue_new);
        cancel = (TextView) v.findViewById(R.id.btn_sticky_cancel);
        cancel.setText(R.string.cancel);

        ll_accountinfo = (LinearLayout) v.findViewById(R.id.accountinfo);
        ll_personalinfo = (LinearLayout) v.findViewById(R.id.personalinfo);
        ll_logininfo = (LinearLayout) v.findViewById(R.id.logininfo);
        ll_finishsetup = (LinearLayout) v.findViewById(R.id.finishsetup);

        img_accountinfo_image = (ImageView) v.findViewById(R.id.accountinfo_image);
        img_personalinfo_image = (ImageView) v.findViewById(R.id.personalinfo_image);
        img_logininfo_image = (ImageView) v.findViewById(R.id.logininfo_image);
        img_finishsetup_image = (ImageView) v.findViewById(R.id.finishsetup_image);

        edt_accountnumber = (EditText) v.findViewById(R.id.accountnumber);
        edt_phonenumber = (EditText) v.findViewById(R.id.phonenumber);
        edt_ssn_taxid = (EditText) v.findViewById(R.id.ssn_taxid);
        edt_firstname = (EditText) v.findViewById(R.id.firstname);
        edt_middlename = (EditText) v.findViewById(R.id.middlename);
        edt_lastname = (EditText) v.findViewById(R.id.lastname);
        edt_email1 = (EditText) v.findViewById(R.id.email1);
        edt_email2 = (EditText) v.findViewById(R.id.email2);
        edt_userid = (EditText) v.findViewById(R.id.userid);
        edt_password = (EditText) v.findViewById(R.id.password);
        edt_confirmpassword = (EditText) v.findViewById(R.id.confirmpassword);
        txt_userid_final = (TextView) v.findViewById(R.id.userid_new_final);

        til_ssn_taxid_layout = (TextInputLayout) v.findViewById(R.id.ssn_taxid_layout);

        btn_login = (Button) v.findViewById(R.id.login_newUser);

        rb_residensial = (RadioButton) v.findViewById(R.id.residential);
        rb_commersial = (RadioButton) v.findViewById(R.id.commercial);

        rg_type = (RadioGroup) v.findViewById(R.id.radiogroupType);

        // Without arguments the banner stays visible. With arguments but no "bannerVisible" key,
        // Bundle.getBoolean yields false and the banner is hidden.
        Bundle bundleForFragment = getArguments();
        if (bundleForFragment != null) {
            isTopBannerVisible = bundleForFragment.getBoolean("bannerVisible");
        }
        enableBottomMenu(v, getActivity());

        if (isTopBannerVisible) {
            TextView actionBarTitle = (TextView) v.findViewById(R.id.tv_action_bar);
            LinearLayout accNoLay = (LinearLayout) v.findViewById(R.id.accNoLay);
            ImageView rightImag = (ImageView) v.findViewById(R.id.imgRightIcon);
            if (actionBarTitle != null) {
                actionBarTitle.setText(R.string.newuser);
            }
            if (accNoLay != null) {
                accNoLay.setVisibility(View.GONE);
            }
            // Context.getDrawable needs API 21, so on older devices the right icon keeps its
            // layout default.
            if (rightImag != null && android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                rightImag.setImageDrawable(getContext().getDrawable(R.drawable.ich_accountinfo));
                rightImag.setVisibility(View.VISIBLE);
            }
        } else {
            // With the banner hidden, the header title is set through MainActivity instead of
            // through the local title view.
            topBanner.setVisibility(View.GONE);
            TextView actionBarTitle = (TextView) v.findViewById(R.id.text);
            actionBarTitle.setVisibility(View.GONE);
            MainActivity.setHeaderTitle(getContext(), 46);

        }

        // A value of 1 hides the identity field and 0 shows it; any other value leaves the
        // layout's own visibility. validateAccountInfo checks the field only when the value is 0.
        if (appSettings.getINT_COOPPARM_38() == 1) {
            edt_ssn_taxid.setVisibility(View.GONE);
        } else if (appSettings.getINT_COOPPARM_38() == 0) {
            edt_ssn_taxid.setVisibility(View.VISIBLE);
        }

        // Submit dispatches on the current step. At step 4 the button is hidden, so there is no
        // branch for it.
        submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (val_ == 1) {
                    validateAccountInfo();
                } else if (val_ == 2) {
                    validatePersonalInfo();
                } else if (val_ == 3) {
                    validateLoginInfo();
                }
            }
        });

        // At step 1, cancel leaves the wizard by replacing this fragment with Login. At steps 2 to
        // 4 it shows the previous panel and image and decrements val_, which keeps val_ in step
        // with what is on screen.
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (val_ == 1) {
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    Login login = new Login();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.activity_main_content_fragment, login);
                    fragmentTransaction.commit();
                } else if (val_ == 2) {
                    ll_accountinfo.setVisibility(View.VISIBLE);
                    ll_personalinfo.setVisibility(View.GONE);
                    ll_logininfo.setVisibility(View.GONE);
                    ll_finishsetup.setVisibility(View.GONE);
                    img_accountinfo_image.setVisibility(View.VISIBLE);
                    img_personalinfo_image.setVisibility(View.GONE);
                    img_logininfo_image.setVisibility(View.GONE);
                    img_finishsetup_image.setVisibility(View.GONE);
                    val_--;
                } else if (val_ == 3) {
                    ll_accountinfo.setVisibility(View.GONE);
                    ll_personalinfo.setVisibility(View.VISIBLE);
                    ll_logininfo.setVisibility(View.GONE);
                    ll_finishsetup.setVisibility(View.GONE);
                    img_accountinfo_image.setVisibility(View.GONE);
                    img_personalinfo_image.setVisibility(View.VISIBLE);
                    img_logininfo_image.setVisibility(View.GONE);
                    img_finishsetup_image.setVisibility(View.GONE);
                    val_--;
                } else if (val_ == 4) {
                    ll_accountinfo.setVisibility(View.GONE);
                    ll_personalinfo.setVisibility(View.GONE);
                    ll_logininfo.setVisibility(View.VISIBLE);
                    ll_finishsetup.setVisibility(View.GONE);
                    img_accountinfo_image.setVisibility(View.GONE);
                    img_personalinfo_image.setVisibility(View.GONE);
                    img_logininfo_image.setVisibility(View.VISIBLE);
                    img_finishsetup_image.setVisibility(View.GONE);
                    val_--;
                }
            }
        });

        rg_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // find which radio button is selected
                RadioButton rb = (RadioButton) rg_type.findViewById(checkedId);
                // Branches on the button's displayed label, so neither branch runs unless these
                // literals equal the radio buttons' text. Switching type clears the field and caps
                // its length at 4 for SSN or 10 for tax id. The new hint is what
                // validateAccountInfo later searches for "SSN" or "Tax".
                str_hint = rb.getText().toString();
                if (str_hint.equals("Residential")) {
                    edt_ssn_taxid.setHint(R.string.ssn_new);
                    til_ssn_taxid_layout.setHint(getString(R.string.ssn_new));
                    edt_ssn_taxid.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                    edt_ssn_taxid.setText("");
                } else if (str_hint.equals("Commercial")) {
                    edt_ssn_taxid.setHint(R.string.taxid_new);
                    til_ssn_taxid_layout.setHint(getString(R.string.taxid_new));
                    edt_ssn_taxid.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                    edt_ssn_taxid.setText("");
                }
            }
        });

        btn_login.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Sets the shared flag first, so it is already true when AcctListActvity starts.
                Data.Account.fromLogin1 = true;
                Intent intent = new Intent(getContext(), AcctListActvity.class);
                startActivity(intent);
            }
        });

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Clears the two static autopay flags shared with AutoPay_Echeck and AutoPay_CreditCard
        // each time this view is created.
        AutoPay_Echeck.isinAutoPayEcheck = AutoPay_CreditCard.isinAutoPayCreditcard = false;
    }

    /**
     * Checks step 1 in order: the account number must be non-empty, the phone must have at least 4
     * characters, and then the identity field is checked according to the settings value and the
     * hint. The first failure shows an alert and focuses that field, and the remote validation
     * starts only when all checks pass. The wizard does not advance here; that happens in the
     * validation listener.
     */
    void validateAccountInfo() {
        str_accountNum = edt_accountnumber.getText().toString();
        str_phoneNum = edt_phonenumber.getText().toString();
        str_ssn_taxid = edt_ssn_taxid.getText().toString();
        str_hint = edt_ssn_taxid.getHint().toString();

        // Residential sends "true" and commercial sends "false". If neither button is checked, the
        // previous value is sent, which is null on the first attempt.
        if (rb_residensial.isChecked()) {
            str_accountType = "true";
        } else if (rb_commersial.isChecked()) {
            str_accountType = "false";
        }

        try {
            if (str_accountNum.length() == 0) {
                alert.alertUtil(getActivity(), "Please enter account number");
                edt_accountnumber.requestFocus();
            } else if (str_phoneNum.length() == 0 || str_phoneNum.length() < 4) {
                alert.alertUtil(getActivity(), "Please enter last 4 digits of phone number");
                edt_phonenumber.requestFocus();
            } else if (appSettings.getINT_COOPPARM_38() == 0 && str_hint.contains("SSN")) {
                if (str_ssn_taxid.length() == 0 || str_ssn_taxid.length() < 4) {
                    alert.alertUtil(getActivity(), "Please enter last 4 digits of SSN");
                    edt_ssn_taxid.requestFocus();
                } else {
                    ValidateToCreateAccountService service = new ValidateToCreateAccountService(getActivity(), str_accountNum, str_phoneNum, str_accountType, str_ssn_taxid, validateToCreateAccountServiceListener);
                    service.execute();
                }
            } else if (appSettings.getINT_COOPPARM_38() == 0 && str_ssn_taxid.length() == 0 && str_hint.contains("Tax")) {
                alert.alertUtil(getActivity(), "Please enter tax id");
                edt_ssn_taxid.requestFocus();
            } else {
                ValidateToCreateAccountService service = new ValidateToCreateAccountService(getActivity(), str_accountNum, str_phoneNum, str_accountType, str_ssn_taxid, validateToCreateAccountServiceListener);
                service.execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks step 2 locally, with no service call. First name, last name and the first email are
     * required, and middle name is not. The second email is optional but must have a valid format
     * when not blank. On success the method shows the login panel, relabels submit as Submit and
     * moves val_ to 3.
     */
    void validatePersonalInfo() {
        str_firstName = edt_firstname.getText().toString();
        str_middleName = edt_middlename.getText().toString();
        str_lastName = edt_lastname.getText().toString();
        str_email1 = edt_email1.getText().toString();
        str_email2 = edt_email2.getText().toString();
        UtilMethods utilMethods = new UtilMethods(getActivity());
        try {
            if (str_firstName.length() == 0) {
                alert.alertUtil(getActivity(), "Please enter first name");
                edt_firstname.requestFocus();
            } else if (str_lastName.length() == 0) {
                alert.alertUtil(getActivity(), "Please enter last name");
                edt_lastname.requestFocus();
            } else if (str_email1.length() == 0) {
                alert.alertUtil(getActivity(), "Please enter email1");
                edt_email1.requestFocus();
            } else if (str_email1 != null && !str_email1.trim().equals("") && !utilMethods.validateEmailID(str_email1.trim())) {
                alert.alertUtil(getActivity(), "Invalid email1 address format.");
                edt_email1.requestFocus();
            } else if (str_email2 != null && !str_email2.trim().equals("") && !utilMethods.validateEmailID(str_email2.trim())) {
                alert.alertUtil(getActivity(), "Invalid email2 address format.");
                edt_email2.requestFocus();
            } else {
                ll_accountinfo.setVisibility(View.GONE);
                ll_personalinfo.setVisibility(View.GONE);
                ll_logininfo.setVisibility(View.VISIBLE);
                ll_finishsetup.setVisibility(View.GONE);
                submit.setVisibility(View.VISIBLE);
                submit.setText(R.string.submit);
                cancel.setVisibility(View.VISIBLE);
                img_accountinfo_image.setVisibility(View.GONE);
                img_personalinfo_image.setVisibility(View.GONE);
                img_logininfo_image.setVisibility(View.VISIBLE);
                img_finishsetup_image.setVisibility(View.GONE);
                val_++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks step 3. On success, all values captured across the three steps go into one map for
     * CreateNewUserService, and the wizard advances only in that service's listener.
     */
    void validateLoginInfo() {

        str_userId = edt_userid.getText().toString();
        str_password = edt_password.getText().toString();
        str_confirmPassword = edt_confirmpassword.getText().toString();
        try {
            if (str_userId.length() == 0) {
                alert.alertUtil(getActivity(), "Please enter user id");
                edt_userid.requestFocus();
            } else if (str_userId.length() > 0 && (!str_userId.matches(".*[A-Za-z].*") || !str_userId.matches(".*[0-9].*") || !str_userId.matches("^(?=[^a-z\\n]*[a-z])[A-Za-z._-]*[A-Za-z0-9._-]*$"))) {
                alert.alertUtil(getActivity(), "user id must contain at least one digit and one alphabet");
                edt_userid.requestFocus();
            } else if (str_password.length() == 0) {
                alert.alertUtil(getActivity(), "Please enter password");
                edt_password.requestFocus();
            } else if (str_confirmPassword.length() == 0) {
                alert.alertUtil(getActivity(), "Please enter confirm password");
                edt_confirmpassword.requestFocus();
            } else if (!str_password.equals(str_confirmPassword)) {
                alert.alertUtil(getActivity(), "The password and confirm passwords do not match.");
                edt_confirmpassword.requestFocus();
            } else {
                // The keys are the names the service receives. The confirm password is sent too,
                // and "ssn" is sent as an empty string; the step 1 identity value is not part of
                // this map.
                HashMap<String, String> createuserInfo = new HashMap<>();
                createuserInfo.put("accountType", str_accountType);
                createuserInfo.put("accountNum", str_accountNum);
                createuserInfo.put("phoneNum", str_phoneNum);
                createuserInfo.put("First", str_firstName);
                createuserInfo.put("middle", str_middleName);
                createuserInfo.put("last", str_lastName);
                createuserInfo.put("email1", str_email1);
                createuserInfo.put("email2", str_email2);
                createuserInfo.put("userid", str_userId);
                createuserInfo.put("password", str_password);
                createuserInfo.put("conpass", str_confirmPassword);
                createuserInfo.put("ssn", "");
                CreateNewUserService service = new CreateNewUserService(getActivity(), createuserInfo, createNewUserServiceListener);
                service.execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callbacks for step 1. parse stores the reply, and complete reads it, so complete relies on
     * parse having run first. A reply of "Success", in any letter case, moves to personal details
     * and sets val_ to 2. Any other text is shown to the user as the alert message.
     */
    private ValidateToCreateAccountService.ValidateToCreateAccountServiceListener validateToCreateAccountServiceListener = new ValidateToCreateAccountService.ValidateToCreateAccountServiceListener() {
        @Override
        public void parseGetAccountOverviewResponse(String responce) {
            str_resNewUser = responce;
        }

        @Override
        public void onGetAccountOverviewComplete() {
            if (str_resNewUser.equalsIgnoreCase("Success")) {
                ll_accountinfo.setVisibility(View.GONE);
                ll_personalinfo.setVisibility(View.VISIBLE);
                ll_logininfo.setVisibility(View.GONE);
                ll_finishsetup.setVisibility(View.GONE);
                submit.setVisibility(View.VISIBLE);
                cancel.setVisibility(View.VISIBLE);
                img_accountinfo_image.setVisibility(View.GONE);
                img_personalinfo_image.setVisibility(View.VISIBLE);
                img_logininfo_image.setVisibility(View.GONE);
                img_finishsetup_image.setVisibility(View.GONE);

                val_++;
            } else {
                alert.alertUtil(getActivity(), str_resNewUser);
            }
        }
    };

    /**
     * Callbacks for the final create call, following the same parse-then-complete pattern. The
     * literal is compared first, so a null reply counts as failure. On success both bottom buttons
     * are hidden, which leaves no cancel at step 4, and val_ becomes 4.
     */
    private CreateNewUserService.CreateNewUserServiceListener createNewUserServiceListener = new CreateNewUserService.CreateNewUserServiceListener() {
        @Override
        public void parseCreateNewUserResponse(String responce) {
            str_resNewUserFinal = responce;
        }

        @Override
        public void onCreateNewUserServiceComplete() {
            if ("Success".equalsIgnoreCase(str_resNewUserFinal)) {
                ll_accountinfo.setVisibility(View.GONE);
                ll_personalinfo.setVisibility(View.GONE);
                ll_logininfo.setVisibility(View.GONE);
                ll_finishsetup.setVisibility(View.VISIBLE);
                submit.setVisibility(View.GONE);
                cancel.setVisibility(View.GONE);
                img_accountinfo_image.setVisibility(View.GONE);
                img_personalinfo_image.setVisibility(View.GONE);
                img_logininfo_image.setVisibility(View.GONE);
                img_finishsetup_image.setVisibility(View.VISIBLE);
                // The suffix " is setup!" is 10 characters, but the split is at length minus 9, so
                // bold covers the user id plus the following space. For example, "ab12" gives
                // "ab12 is setup!" of length 14: bold spans 0 to 5 ("ab12 ") and normal spans 5 to
                // 14 ("is setup!").
                String finalUserid = str_userId + " is setup!";
                Spannable spanToFinal = new SpannableStringBuilder(finalUserid);
                StyleSpan boldStyle = new StyleSpan(Typeface.BOLD);
                StyleSpan normalStyle = new StyleSpan(Typeface.NORMAL);
                spanToFinal.setSpan(boldStyle, 0, finalUserid.length() - 9, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spanToFinal.setSpan(normalStyle, finalUserid.length() - 9, finalUserid.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                txt_userid_final.setText(spanToFinal);

                val_++;
            } else {
                alert.alertUtil(getActivity(), str_resNewUserFinal);
            }
        }
    };
}
