/*
 * Manages a credit card draft for the selected account member: it loads the draft settings and any
 * stored card profile, and lets the user create, update or delete the draft. Loading starts with a
 * GetCreditCardDraftDetails request. Its listener fills ccDraftPojo, builds the pickers and, when
 * a draft code exists, fetches the card profile into paymentResponse. Submitting validates the
 * form, updates the card profile, then sends AddUpdateDeleteCreditCardDraftTOK. The fetchdetails
 * flag tells paymentResponse whether a profile callback belongs to loading or to a submission. The
 * submit label set by refreshButtons decides the draft mode, and setButtons must run before the
 * view is created.
 */
package com.seltelor.smartapps;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethod;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.seltelor.smartapps.actvtmangngservs.AppFragmentManager;
import com.seltelor.smartapps.cryptingUtil.CryptingUtil;
import com.seltelor.smartapps.pamentapicalls.PaymentCalls;
import com.seltelor.smartapps.paymentapi.pojos.CCInputForUpdate;
import com.seltelor.smartapps.pojo.AccountDtls;
import com.seltelor.smartapps.pojo.AccountMember;
import com.seltelor.smartapps.pojo.AppSettingsPOJO;
import com.seltelor.smartapps.pojo.CCDraftPojo;
import com.seltelor.smartapps.pojo.CreditCardProfile;
import com.seltelor.smartapps.services.AccountProfileServices;
import com.seltelor.smartapps.services.RequestService;
import com.seltelor.smartapps.util.AlertBoxes;
import com.seltelor.smartapps.util.CreditCardValidator;
import com.seltelor.smartapps.util.PaymentUiUtils;
import com.seltelor.smartapps.util.UtilMethods;
import com.seltelor.smartapps.util.Utils;
import com.seltelor.smartapps.xlarge.AccountInfo_xlarge;
import com.google.android.material.textfield.TextInputLayout;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

import java.io.StringReader;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class CCDraft extends AppFragmentManager {
    private EditText nameoncard, cardnumber, expMonth,
            expYear, security, billzip, billzip1,draftDate,email;
    /**
     * Year labels built by initDataUI and setDataCC: index 0 is the empty no-selection entry, then
     * consecutive four-digit years.
     */
    String[] yeara;
    String expMonthText = null;
    int monthIndex = 0;
    int yearIndex = 0;
    String expYearText = null;
    String draftDate_val=null;
    private String sbill1;
    private String sbill2;
    private String nameonString;
    /**
     * The zip presence and format checks in submitListener, and the zip part of its change test,
     * apply only while this is true; nothing in this class clears it.
     */
    boolean showUPZIP = true;
    /**
     * Two-digit expiry year parsed from the stored profile in setDataCC; it stays 0 until a
     * profile has been parsed, and the year-list rebuild there skips its special case for 0.
     */
    public int yearfrmServ = 0;
    /**
     * Card type code as a string, set by paymentUiUtilsCCListener while the number is typed.
     * submitListener requires it to be non-null and picks the required security code length from
     * it, and getCCData parses it as an int.
     */
    String rbutton = null;
    /**
     * Snapshot fields filled by submitListener or readInputFromUI and read by the request
     * builders. exp2 holds only the last two digits of the year, and bzip1 and bzip2 hold the
     * five- and four-digit zip parts.
     */
    String exp1;
    String exp2;
    String bzip1;
    String bzip2;
    String cardno;
    String scode;
    private boolean isDeleteVisible = false;
    TextView delete;
    /**
     * Picker label-to-value maps filled by initData. LinkedHashMap keeps the insertion order that
     * the popup menus show, and putting the same keys again on a later load overwrites instead of
     * duplicating.
     */
    private LinkedHashMap<String, String> monthHash = new LinkedHashMap<String, String>();
    private LinkedHashMap<String, String> yearHash = new LinkedHashMap<String, String>();
    private LinkedHashMap<String, String> draftDateHash = new LinkedHashMap<String, String>();
    private boolean _hasLoadedOnce = false;
    private CCDraftPojo ccDraftPojo;
    private CreditCardValidator ccValidator;
    static AlertBoxes alertUtil;
    protected static AlertDialog.Builder alertbox;
    TextView submit;
    private View layout_view;
    UtilMethods utilMethods;
    private UtilMethods utils;
    private PaymentUiUtils paymentUiUtils = new PaymentUiUtils();
    /**
     * Numeric card type passed to CreditCardValidator; it stays 1 until a type is detected from
     * the typed number.
     */
    private int cardTypeInt = 1;
    public int crrntYear;
    private TextView btnSubmit, btnCancel;
    /**
     * Holds Add, Update or Remove. It is sent with the draft request and read again by
     * creditCardDraftListener and callEmail, so it must be set before the request goes out.
     */
    String draftMode= "";
    private boolean wordCheck = false;
    /**
     * Looked up only after the draft details load. While it is null, submitListener treats the
     * draft date as hidden and does not require it.
     */
    private LinearLayout draftdateLay;

    // Allows letters, digits and underscores; spaces only once one of those has been entered
    InputFilter name = new InputFilter() {
        // Becomes true once any letter, digit or underscore is accepted. It resets only when the
        // field is empty at the time of the next edit, so leading spaces are always dropped.
        boolean canEnterSpace = false;

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Reading the current field content lets a field that was cleared drop leading spaces
            // again.
            if (nameoncard.getText().toString().equals("")) {
                canEnterSpace = false;
            }
            StringBuilder builder = new StringBuilder();
            // Any other character is dropped. For example, pasting " A. B" into an empty field
            // yields "A B": the leading space and the dot are removed, and the later space is kept
            // because 'A' came first.
            for (int i = start; i < end; i++) {
                char currentChar = source.charAt(i);
                if (Character.isLetterOrDigit(currentChar) || currentChar == '_') {
                    builder.append(currentChar);
                    canEnterSpace = true;
                }
                if (Character.isWhitespace(currentChar) && canEnterSpace) {
                    builder.append(currentChar);
                }
            }
            return builder.toString();
        }
    };


    // On create of the pages or when selecting tabs.
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        currentFragment = this;
        currentPage = "Credit Card Draft";
        alertUtil = new AlertBoxes();
        Data.Account.currentActivity=10;
        super.onCreateView(inflater, container, savedInstanceState);
        // The layout is kept in layout_view because getView() still returns null at this point.
        // The overridden getView falls back to it, which lets initReferences find the fields.
        layout_view = inflater.inflate(R.layout.draft_payment_cc, container, false);

        // loadData sets this back to true straight away. It becomes false again only when the user
        // submits, so profile callbacks during loading never send a draft request.
        fetchdetails = false;
        initReferences();
        loadData();
        arrangeUI();
        initDataUI();
        // setListeners dereferences submit without a null check, so setButtons must already have
        // supplied the buttons.
        setListeners();
        return layout_view;
    }



    // To check if the Fragment is in the foreground of the screen.
    @Override
    public void setUserVisibleHint(boolean isFragmentVisible_) {
        super.setUserVisibleHint(isFragmentVisible_);
        //this is the fragment which is foreground
        if (this.isVisible() && isFragmentVisible_) {
            fetchdetails = false;
            initReferences();
            loadData();
            arrangeUI();
            initDataUI();
            setListeners();
        }
    }

    private void  arrangeUI(){
    }

    // Method to initialize UI elements
    private void initReferences() {
        ccValidator = new CreditCardValidator();
        nameoncard = (EditText) getView().findViewById(R.id.nameoncredit1);
        cardnumber = (EditText) getView().findViewById(R.id.cardno1);
        expMonth = (EditText) getView().findViewById(R.id.expiredate1);
        expYear = (EditText) getView().findViewById(R.id.expiredate2);
        security = (EditText) getView().findViewById(R.id.security1);
        billzip = (EditText) getView().findViewById(R.id.zipcode1);
        billzip1 = (EditText) getView().findViewById(R.id.zipcode2);
        draftDate=(EditText)getView().findViewById(R.id.draftDateVal);
        email=(EditText)getView().findViewById(R.id.email);
        TextInputLayout emailIP = (TextInputLayout) getView().findViewById(R.id.email_layout);
        // The asterisk marks the email as required. submitListener and deleteListener enforce the
        // same setting before sending anything.
        if (appSettings.isEmailRequiredDraft()) {
            emailIP.setHint("*Email");
        } else {
            emailIP.setHint("Email");
        }
        nameoncard.setFilters(new InputFilter[]{name});
        // One shared builder per set-up. chargealert shows it with whatever message was last set
        // on it, so every caller sets the message first.
        alertbox = new AlertDialog.Builder(getActivity());
        alertbox.setCancelable(false);
        alertbox.setTitle(Utils
                .getApplicationName(getActivity()));
        utils=new UtilMethods(getActivity());
        utilMethods = new UtilMethods(getActivity());
        ImageView imgScanCard = (ImageView) getView().findViewById(R.id.imgScanCard);
        // Tapping the scan icon calls paymentUiUtilsScanCardListener, which starts the scanner.
        // The result is handled in onActivityResult.
        paymentUiUtils.prepareScandCard(getActivity(), imgScanCard, paymentUiUtilsScanCardListener);
        //Go to Expiry Date by clicking return button in Card Number field
        cardnumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Next action is consumed. Other actions return false so their default
                // handling still runs.
                if ( actionId == EditorInfo.IME_ACTION_NEXT) {
                    expMonth.requestFocus();
                    expMonth.setFocusableInTouchMode(true);
                    expMonth.setFocusable(true);
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(expMonth,InputMethodManager.SHOW_IMPLICIT);
                    // TYPE_NULL stops the month field from opening a text keyboard, because its
                    // value comes from the popup set up in maskSpinner.
                    expMonth.setInputType(InputType.TYPE_NULL);
                    // The focus steps are repeated in a posted runnable, which runs after the
                    // current UI work. The runnable ends by hiding the keyboard for the month
                    // field.
                    expMonth.post(new Runnable()
                    {

                        @Override
                        public void run() {
                            expMonth.requestFocusFromTouch();
                            expMonth.requestFocus();
                            expMonth.setFocusableInTouchMode(true);
                            expMonth.setFocusable(true);
                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.showSoftInput(expMonth,InputMethodManager.SHOW_IMPLICIT);
                            expMonth.setInputType(InputType.TYPE_NULL);
                            hideKeyboard(expMonth);
                        }});
                    return true;
                }
                return false;

                }

        });
    }

    // Hides the soft keyboard shown for the given view
    public void hideKeyboard(View view) {

        // Failures, such as the fragment no longer having an activity, are ignored.
        try {

            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);

        } catch (Exception e) {
        }
    }

    // Falls back to the inflated layout while the fragment view is not attached
    @Override
    public View getView() {
        View v = super.getView();
        return v != null ? v : layout_view;
    }

    private void loadData() {
        // MemberSep11 strips the dashes from the member separator and zero-pads it to 11 digits.
        // The location comes from the same member entry at index pos.
        Map<String, String> input = new HashMap<>();
        input.put("memberSep", MemberSep11(((AccountMember) accountDtls.getMemberList().get(pos)).getMemberSep().replace("-", "")));
        input.put("location", ((AccountMember)(accountDtls).getMemberList().get(pos)).getLocation());
        // Set before the request so that paymentResponse callbacks arriving during loading fill
        // the form without submitting anything.
        fetchdetails = true;
        String serviceName = "GetCreditCardDraftDetails";
        // The response is handled by ccDraftListener.
        RequestService serviceThread = new RequestService(
                getActivity(), ccDraftListener, serviceName, input,
                "Credit Card Draft", "Please wait...", true);
        serviceThread.execute();
    }
    /**
     * Pads a numeric member separator to 11 digits, so "123456" becomes "00000123456". A value of
     * 11 or more characters comes back unchanged. A non-numeric value is logged and returned
     * unpadded.
     */
    private  String MemberSep11(String mbrsep)
    {
        try
        {
            if(mbrsep.length()<11)
            {
                mbrsep=String.format("%011d",Long.parseLong(mbrsep.trim()));
            }

        }
        catch(NumberFormatException e)
        {
            e.printStackTrace();
        }
        return mbrsep;
    }

    // Fills the list of expiration years starting from the current year
    private void initDataUI() {
        // Index 0 stays empty as the no-selection entry. Indices 1 to 11 hold the current year Y,
        // then Y+1 up to Y+10.
        yeara = new String[12];
        try {
            Calendar c = new GregorianCalendar();
            int month = c.get(Calendar.MONTH);
            int year = c.get(Calendar.YEAR);
            crrntYear = year;
            int date = c.get(Calendar.DAY_OF_MONTH);
            for (int i = 0; i < 12; i++) {
                if (i == 0) {
                    yeara[i] = "";
                } else {
                    if (i == 1) {
                        yeara[i] = Integer.toString(year);
                    } else {
                        year++;
                        yeara[i] = Integer.toString(year);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    // Fills the form from the stored card profile
    private void setDataCC() {
        nameoncard.setText(ccDraftPojo.getCreditCardName());
        security.setText(ccDraftPojo.getCvvCode());
        try {
            // Appending "" turns a null zip into the text "null". That length matches neither case
            // below, so the zip fields are left untouched.
            String zipdata = ccDraftPojo.getZipCode() + "";
            // A nine-digit zip is split into 5 and 4 digits, so "123456789" becomes "12345" and
            // "6789". A five-digit zip gets "0000" as its extension. Any other length changes
            // nothing.
            if (zipdata.length() == 9) {
                billzip.setText(zipdata.substring(0, 5));
                billzip1.setText(zipdata.substring(5, 9));
                sbill1 = zipdata.substring(0, 5);
                sbill2 = zipdata.substring(5, 9);
            } else if (zipdata.length() == 5) {
                billzip.setText(zipdata.substring(0, 5));
                sbill1 = zipdata.substring(0, 5);
                sbill2 = "0000";
                billzip1.setText("0000");
            }
        } catch (Exception e) {
        }

        boolean match;
        try {

            // If either expiry value does not parse, the method returns here and the year list
            // keeps its earlier contents.
            monthIndex = Integer.parseInt(ccDraftPojo
                    .getExpMonth());
            yearfrmServ = Integer.parseInt(ccDraftPojo
                    .getExpYear());
            setValsForSpinnersMonth(monthIndex);
            setValsForSpinnersYear(yearfrmServ);
            yeara = new String[12];
            // match starts true and is cleared only when a year slot matches below. It decides
            // whether yearIndex falls back to the empty entry.
            match = true;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        try {
            Calendar c = new GregorianCalendar();
            int month = c.get(Calendar.MONTH);
            int year = c.get(Calendar.YEAR);
            crrntYear = year;
            int date = c.get(Calendar.DAY_OF_MONTH);
            // When the stored year s is below the current two-digit year, the list starts at the
            // year 20s and gets 24-s slots. For example, s=20 gives 4 slots: the empty entry and
            // three years starting at the year ending 20. When s is below 12, the write past index
            // 11 throws, and the catch leaves the first 12 slots filled.
            int diff = 12;
            if(yearfrmServ!=0)
            {
                if(yearfrmServ<(Integer.parseInt((Integer.valueOf(crrntYear).toString()).substring(2, 4))))
                {
                    diff=24-yearfrmServ;
                    year = Integer.parseInt((Integer.valueOf("20"+yearfrmServ)).toString());

                }
            }

            for (int i = 0; i < diff; i++) {
                if (i == 0) {
                    yeara[i] = "";
                } else {
                    if (i == 1) {
                        yeara[i] = Integer.toString(year);
                    } else {
                        year++;
                        yeara[i] = Integer.toString(year);
                    }
                }
            }
        } catch (Exception e) {
        }
        try {
            // Looks for the slot whose last two digits equal the stored year. In a shorter list
            // the later slots are null, and the exception this raises ends the search with
            // yearIndex unchanged.
            for (int i = 1; i < 12; i++) {
                if (yearfrmServ == Integer.parseInt(yeara[i].substring(2, 4))) {
                    yearIndex = i;
                    match = false;
                    break;
                }
            }
            // If no slot matched, the empty entry is selected.
            if (match) {
                yearIndex = 0;
            }

        } catch (Exception e) {
        }
    }

    // Builds the encrypted request for adding or updating the draft
    private Map<String, String> makeCCDraftInput() {
        // The card fields are sent empty because the card itself goes through
        // PaymentCalls.updateProfile before this request is built. Only the draft date flag, type
        // code, cycle, chosen draft date and draft code are filled.
        String ccdraftinput = "<ccDraftDetails><DraftDateEnabled>" + ccDraftPojo.isDraftDateEnable()
                + "</DraftDateEnabled><CreditCardType>" + rbutton
                + "</CreditCardType><Cycle>" + ccDraftPojo.getCycle() + "</Cycle>" + "<CreditCardName></CreditCardName>"
                + "<CreditCardNo></CreditCardNo>"
                + "<ExpMonth></ExpMonth>"
                + "<ExpYear></ExpYear>"
                + "<ZipCode></ZipCode>"
                + "<CvvCode></CvvCode>"
                + "<DraftDate>" + draftDate_val + "</DraftDate>"
                + "<DraftCode>" + ccDraftPojo.getDraftCode() + "</DraftCode>"
                + "</ccDraftDetails>";

        try {
            // If encryption throws, the XML built above is posted as it is.
            ccdraftinput = CryptingUtil.encrypt(ccdraftinput);
        } catch (Exception e1) {
        }
        // Uses the same 11-digit separator as loadData. custName and acctStatus come from the same
        // member entry.
        String appointmentservice = MemberSep11(((AccountMember) accountDtls.getMemberList().get(pos)).getMemberSep().replace("-", ""));

        Map<String, String> postData = new HashMap<String, String>();
        postData.put("ccDraftDetails",ccdraftinput);
        postData.put("memberSep",appointmentservice);
        postData.put("custName",((AccountMember) accountDtls.getMemberList().get(pos)).getName());
        postData.put("acctStatus",((AccountMember) accountDtls.getMemberList().get(pos)).getAccStatus());
        return postData;
    }


    private Map<String, String> deleteCCDraftInput() {
        // Unlike makeCCDraftInput, this fills the card fields from the values readInputFromUI just
        // captured. The name sits in CDATA so characters such as & or < do not break the XML.
        // ZipCode joins both parts, e.g. "12345" and "6789" give "123456789".
        String ccdraftinput = "<ccDraftDetails><DraftDateEnabled>" + ccDraftPojo.isDraftDateEnable()
                + "</DraftDateEnabled><CreditCardType>" + rbutton
                + "</CreditCardType><Cycle>" + ccDraftPojo.getCycle() + "</Cycle>" + "<CreditCardName><![CDATA[" + nameonString
                + "]]></CreditCardName>" + "<CreditCardNo>" + cardno
                + "</CreditCardNo>"
                + "<ExpMonth>" + exp1 + "</ExpMonth>"
                + "<ExpYear>" + exp2 + "</ExpYear>"
                + "<ZipCode>" + bzip1 + bzip2 + "</ZipCode>"
                + "<CvvCode>" + scode + "</CvvCode>"
                + "<DraftDate>" + draftDate_val + "</DraftDate>"
                + "<DraftCode>" + ccDraftPojo.getDraftCode() + "</DraftCode>"
                + "</ccDraftDetails>";

        try {
            ccdraftinput = CryptingUtil.encrypt(ccdraftinput);
        } catch (Exception e1) {
        }
        String appointmentservice = MemberSep11(((AccountMember) accountDtls.getMemberList().get(pos)).getMemberSep().replace("-", ""));

        Map<String, String> postData = new HashMap<String, String>();
        postData.put("ccDraftDetails",ccdraftinput);
        postData.put("memberSep",appointmentservice);
        postData.put("custName",((AccountMember) accountDtls.getMemberList().get(pos)).getName());
        postData.put("acctStatus",((AccountMember) accountDtls.getMemberList().get(pos)).getAccStatus());
        return postData;
    }

    private void hideSoftKeyboard() {
        // Does nothing when no view in the activity has focus.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
    /**
     * Captures the form into the snapshot fields used by deleteCCDraftInput. A year longer than
     * two characters keeps characters 2 and 3, so a four-digit year ending 29 becomes "29".
     */
    private void readInputFromUI() {
        hideSoftKeyboard();
        nameonString = nameoncard.getText().toString().trim();
        cardno = cardnumber.getText().toString().trim();
        scode = security.getText().toString().trim();
        bzip1 = billzip.getText().toString().trim();
        bzip2 = billzip1.getText().toString().trim();
        exp1 = expMonth.getText().toString();
        exp2 = expYear.getText().toString();
        if (exp2.length()>2) {
            exp2 =exp2.substring(2, 4);
        }
        draftDate_val=draftDate.getText().toString();
    }
    // method to listen to actions performed on the fragment
    private void setListeners() {
        // setButtonListeners binds the same listeners again. delete stays null until
        // refreshButtons finds a draft code.
        submit.setOnClickListener(submitListener);
        if (delete != null) {
            delete.setOnClickListener(deleteListener);
        }
    }
    private void callEmail() {
        // mbrsep is inherited and used as it is, unlike the padded separator in the draft
        // requests. The response goes to emailListener.
        String emailAddr = email.getText().toString();
        Map<String, String> input = new HashMap<>();
        input.put("memberSep", mbrsep);
        input.put("email", emailAddr);
        input.put("draftMode", draftMode);
        input.put("internetParam35", appSettings.getInt_coopParm_35()+"");
        String serviceName = "SetContactEmailAddressAndNotify";
        RequestService serviceThread = new RequestService(
                getActivity(), emailListener, serviceName, input,
                "Credit Card Draft", "please wait...", true);
        serviceThread.execute();
    }
    private void showAlert(String msg, final String msgFrom) {
        // OK always ends the current step. With "success" it sends the notification email, whose
        // own alert then passes "". Any other value returns to the account info screen, using an
        // activity on large screens and a fragment otherwise.
        AlertDialog.Builder confirmAlertBox = new AlertDialog.Builder(getActivity());
        confirmAlertBox.setCancelable(false);
        confirmAlertBox.setTitle(Utils.getApplicationName(getActivity()));
        confirmAlertBox.setMessage(msg);
        confirmAlertBox.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                if (msgFrom.equals("success")) {
                    callEmail();
                } else {
                    if (Data.Account.xlargeScreen) {
                        Intent getScreen = new Intent(getActivity(), AccountInfo_xlarge.class);
                        // intntValues must hold mbrsep and position. A missing position makes the
                        // int unboxing throw.
                        getScreen.putExtra("mbrsep", intntValues.get("mbrsep").toString());
                        getScreen.putExtra("position", (int) intntValues.get("position"));
                        startActivity(getScreen);
                    } else {
                        AccountInfo accountInfo = new AccountInfo();
                        // On smaller screens the next fragment is handed over through the static
                        // MainActivity.fragment field before arrangeMenu2 is called.
                        MainActivity.fragment = accountInfo;
                        Bundle b = new Bundle();
                        b.putString("mbrsep", intntValues.get("mbrsep").toString());
                        b.putInt("position", (int) intntValues.get("position"));
                        accountInfo.setArguments(b);
                        MainActivity.arrangeMenu2();
                    }
                }
            }
        });
        confirmAlertBox.show();
    }
    // Shows the prepared validation message with an OK button
    private void chargealert() {
        // The empty click handler only closes the dialog. The message must already be set on
        // alertbox.
        alertbox.setNeutralButton("OK",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                    }
                });
        alertbox.show();
    }

    private void checkEnableViews(boolean enable) {
        // The email field is not part of this group and stays editable in either state.
        nameoncard.setEnabled(enable);
        cardnumber.setEnabled(enable);
        security.setEnabled(enable);
        billzip.setEnabled(enable);
        billzip1.setEnabled(enable);
        expMonth.setEnabled(enable);
        expYear.setEnabled(enable);
        draftDate.setEnabled(enable);
        submit.setEnabled(enable);
        if (delete != null) {
            delete.setEnabled(enable);
        }
    }
    /**
     * True from loadData until the user submits. While true, paymentResponse only fills the form.
     * Once false, each profile callback sends the draft request through onAddUpdateCall.
     */
    private boolean fetchdetails;
    // Handles the responses of adding, updating and removing the draft
    RequestService.ResponseListener creditCardDraftListener = new RequestService.ResponseListener() {
        // Both messages belong to the listener and are cleared at the start of each parse, so
        // onRequestComplete sees only the latest response.
        String successMsg = null;
        String alertMsg = null;
        @Override
        public void parseResponse(String responseString) {
            successMsg = null;
            alertMsg = null;
            try
            {
                // If decryption fails, responseString keeps the raw text, and the parse below may
                // still replace the alert set here.
                responseString=CryptingUtil.decrypt(responseString);
            } catch (Exception e1)
            {
                alertMsg = "Communication failure with Server. Please try later.";
            }
            try {
                if (responseString != null && (responseString.contains("result") || responseString.contains("edit"))) {
                    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                    DocumentBuilder db = dbf.newDocumentBuilder();
                    InputSource is = new InputSource();
                    // Wrapping the text in a data element gives the document a single root, so a
                    // response made of sibling elements still parses.
                    is.setCharacterStream(new StringReader("<data>"+responseString+"</data>"));

                    Document doc = db.parse(is);
                    doc.getDocumentElement().normalize();
                    Element element = (Element) doc.getElementsByTagName("data").item(0);
                    // result takes priority over edit. A response containing neither word leaves
                    // both messages null, and onRequestComplete then shows nothing.
                    if (responseString.contains("result")){
                        successMsg = utilMethods.getNodeValue(element, "result");
                    } else if (responseString.contains("edit")){
                        alertMsg = utilMethods.getNodeValue(element, "edit");
                    } else {
                        alertMsg = "Communication failure with Server. Please try later.";
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                alertMsg = "Communication failure with Server. Please try later.";
            }
        }
        @Override
        public void onCommunicationFailure()
        {
            AlertBoxes alertBoxes = new AlertBoxes();
            alertBoxes.ntwrkFlrAlert(getActivity());
        }

        @Override
        public void onRequestComplete()
        {
            // An alert takes priority over success. With email required, only Add and Remove
            // successes go on to the notification email. Update and every other case show the
            // message and return to the account screen on OK.
            if (alertMsg != null)
            {
                showAlert(alertMsg,"");
            } else if (successMsg != null) {
                if (appSettings.isEmailRequiredDraft()) {
                    if (draftMode.equals("Add") || draftMode.equals("Remove"))
                        showAlert(successMsg,"success");
                    else
                        showAlert(successMsg,"");
                } else {
                    showAlert(successMsg,"");
                }
            }
        }
    };
    RequestService.ResponseListener emailListener = new RequestService.ResponseListener() {
        String successMsg = null;
        String alertMsg = null;
        @Override
        public void parseResponse(String responseString) {
            UtilMethods utils = new UtilMethods(getActivity());
            // If reading or trimming the message throws, successMsg becomes empty. An empty
            // message that is present leaves successMsg as an earlier response set it.
            try {
                String success = utils.getTheNodeValue(responseString, "message").trim();
                if (success != null && !success.isEmpty()) {
                    successMsg = success;
                }
            }
            catch (Exception e) {
                successMsg = "";
            }
        }
        @Override
        public void onCommunicationFailure()
        {
            AlertBoxes alertBoxes = new AlertBoxes();
            alertBoxes.ntwrkFlrAlert(getActivity());
        }
        @Override
        public void onRequestComplete()
        {
            // Whatever the outcome, the alert passes "", so OK returns to the account info screen.
            showAlert(successMsg,"");
        }
    };
    // Validates the form and updates the card profile before submitting the draft
    private View.OnClickListener submitListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // getMonth is only a UtilMethods helper, used here for the name and email checks.
            UtilMethods getMonth = new UtilMethods(getActivity());
            boolean cardexpired = false;
            boolean cardvalchk = false;
            boolean detailsChanged;
            // Clearing fetchdetails means the profile callbacks that follow updateProfile below go
            // on to send the draft request.
            fetchdetails = false;
            nameonString = nameoncard.getText().toString().trim();
            cardno = cardnumber.getText().toString().trim();
            expMonthText = expMonth.getText().toString();
            expYearText = expYear.getText().toString();
            exp1 = expMonthText;
            // The picker shows a four-digit year, and characters 2 and 3 give the two-digit value
            // sent to the server. A single character is kept as it is.
            if (expYearText.length() > 1) {
                exp2 = expYearText.substring(2, 4);
            } else {
                exp2 = expYearText;
            }
            draftDate_val=draftDate.getText().toString();
            scode = security.getText().toString();
            bzip1 = billzip.getText().toString().trim();
            bzip2 = billzip1.getText().toString().trim();
            int cardtype = cardTypeInt;
            try {
                java.util.Calendar c = new GregorianCalendar();
                int currentMonth;
                int currentYear;
                int selectedYear;
                int selectedMonth;
                // Calendar.MONTH counts from 0, hence the +1 below. In May (index 4), a card set
                // to month 4 of the current year counts as expired, while month 5 does not.
                currentMonth = c.get(Calendar.MONTH);
                currentYear = c.get(Calendar.YEAR);
                // A parse failure here leaves cardexpired false and marks the details as changed
                // in the catch below.
                selectedYear = Integer.parseInt(expYearText);
                selectedMonth = Integer.parseInt(exp1);

                if (selectedMonth < currentMonth + 1
                        && selectedYear == currentYear) {
                    cardexpired = true;
                } else {
                    cardexpired = false;
                }
                // detailsChanged only feeds the masked-number check below. That check asks for the
                // full number when the number still holds asterisks and the details do not count
                // as unchanged.
                if (nameonString.equals(ccDraftPojo.getCreditCardName())
                        && exp1 == ccDraftPojo.getExpMonth()
                        && (exp2 == ccDraftPojo.getExpYear()
                        || (!(bzip1 + bzip2).trim().equals(ccDraftPojo.getZipCode().trim()) && showUPZIP)
                        || rbutton != ccDraftPojo.getCreditCardType()
                        || !cardno.equals(ccDraftPojo.getCreditCardNumber()))) {
                    detailsChanged = false;
                } else {
                    detailsChanged = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                detailsChanged = true;
            }
            // The draft date is required only when its layout exists and is visible.
            boolean draftDateShown = draftdateLay != null && draftdateLay.getVisibility() == View.VISIBLE;
            // The checks run in order, and only the first failure is shown, with focus moved to a
            // related field. Nothing is sent until every check passes.
            if (nameonString.length() <= 0) {
                alertbox.setMessage("Name on Card: Please enter the name as shown on the card.");
                chargealert();
                nameoncard.requestFocus();
            }
            else if(nameonString.length()>0 && !(getMonth.checkName(nameonString))){
                alertbox.setMessage("Name on Card: Please enter a valid name.");
                chargealert();
                nameoncard.requestFocus();
            }
            else if (UtilMethods.validateNameOnCC(nameonString)) {
                alertbox.setMessage("Name on Card: Invalid credit card name.");
                chargealert();
                nameoncard.requestFocus();
            } else if (cardno.length() <= 0) {
                alertbox.setMessage("Card Number: Please enter a valid credit card number.");
                chargealert();
                cardnumber.requestFocus();
            } else if (exp1.length() <= 0) {
                alertbox.setMessage("Expiration Date: Please select the expiration month.");
                chargealert();
                expYear.requestFocus();
            } else if (exp2.length() <= 0) {
                alertbox.setMessage("Expiration Date:Please select the expiration year.");
                chargealert();
                expMonth.requestFocus();
            } else if (cardexpired) {
                alertbox.setMessage("Expiration Date: Invalid expiration date.");
                chargealert();
                expMonth.requestFocus();
            } else if (((bzip1.length() <= 0) && showUPZIP)) {
                alertbox.setMessage("Billing Zip: The required field is empty.");
                chargealert();
                billzip.requestFocus();
            } else if (((bzip1.length() > 0) && (bzip1.length() < 5) && showUPZIP)
                    || ((bzip2.length() > 0) && (bzip2.length() < 4) && showUPZIP)) {
                alertbox.setMessage("Billing Zip: Invalid Zip code format.");
                chargealert();
                billzip.requestFocus();
            } else if ((cardno.contains("*"))&&(detailsChanged)) {
                alertbox.setMessage("Card Number: For security reasons, please enter the full credit card number.");
                chargealert();
                cardnumber.requestFocus();
            } else if (rbutton == null) {
                alertbox.setMessage("Card Type: Select Card Type.");
                chargealert();
            } else if (scode.length() <= 0) {
                alertbox.setMessage("Security Code: The required field is empty.");
                chargealert();
                security.requestFocus();
            } else if ((rbutton.contains("1") || rbutton.contains("2")
                    || rbutton.contains("3"))
                    && (scode.length() > 0)
                    && ((scode.length() < 3) || (scode.length() > 3))) {
                alertbox.setMessage("Security Code: Security Code must contain 3 digits.");
                chargealert();
                security.requestFocus();
            } else if (rbutton.contains("4") && (scode.length() > 0)
                    && ((scode.length() < 4))) {
                alertbox.setMessage("Security Code: Security Code must contain 4 digits.");
                chargealert();
                security.requestFocus();
            }
            else if((draftDate_val==null || draftDate_val.isEmpty())&&draftDateShown)
            {
                alertbox.setMessage("Draft Date: Please select the draft date.");
                chargealert();
                expYear.requestFocus();
            }
            else {
                // The email checks use a separate alert helper and come after all the card checks.
                // They apply only when the setting requires an email.
                if (appSettings.isEmailRequiredDraft()&&
                        (email.getText().toString().trim().equals("") || email.getText().toString().trim().length() == 0)) {
                    alertUtil.alertUtil(getActivity(), "E-Mail ID: The required field is empty.");
                    email.requestFocus();
                }else if (appSettings.isEmailRequiredDraft()&&
                        (!(email.getText().toString().trim().equals("") || email.getText().toString().trim().length() == 0)&& !getMonth.isValidEmail(email.getText().toString().trim()))) {
                    alertUtil.alertUtil(getActivity(), "E-Mail ID: Invalid e-mail address format.");
                    email.requestFocus();
                } else {
                    try {
                        // If the validator throws, cardvalchk stays false.
                        cardvalchk = ccValidator.validateCreditCard(cardno, cardtype);
                    } catch (Exception e) {
                    }

                    // A masked number loaded from the stored profile contains asterisks and skips
                    // the type check.
                    if (!cardvalchk && !cardno.contains("*")) {
                        alertbox.setMessage("Card Type: Invalid credit card type.");
                        chargealert();
                    } else {

                        if (bzip2 == null) {
                            bzip2 = "0000";
                            billzip1.setText("0000");
                        }

                        // The profile update comes first. Its result reaches
                        // paymentResponse.onProfileUpdated, which sends the draft request because
                        // fetchdetails is now false.
                        PaymentCalls paymentCalls = new PaymentCalls();
                        paymentCalls.updateProfile(getContext(),getCCData(),paymentResponse,"Credit Card Draft");
                    }
                }
            }
        }
    };
    // Removes the draft (available only in Update mode)
    private View.OnClickListener deleteListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Delete applies the same email rules as submit, but checks no card fields before
            // capturing the form.
            if (appSettings.isEmailRequiredDraft()&&
                    (email.getText().toString().trim().equals("") || email.getText().toString().trim().length() == 0)) {
                alertUtil.alertUtil(getActivity(), "E-Mail ID: The required field is empty.");
                email.requestFocus();
            }else if (appSettings.isEmailRequiredDraft()&&
                    (!(email.getText().toString().trim().equals("") || email.getText().toString().trim().length() == 0)&& !utils.isValidEmail(email.getText().toString().trim()))) {
                alertUtil.alertUtil(getActivity(), "E-Mail ID: Invalid e-mail address format.");
                email.requestFocus();
            } else {
                readInputFromUI();
                // Set before the request is built, so creditCardDraftListener treats the outcome
                // as a removal. With email required, that leads to the notification email.
                draftMode="Remove";

                Map<String, String> ccDraftData = deleteCCDraftInput();
                ccDraftData.put("draftMode", draftMode);
                String serviceName = "AddUpdateDeleteCreditCardDraftTOK";
                RequestService serviceThread = new RequestService(
                        getActivity(), creditCardDraftListener, serviceName, ccDraftData,
                        "Credit Card Draft", "please wait...", true);
                serviceThread.execute();
            }
        }
    };
    // Handles the draft details loaded for the selected account
    private RequestService.ResponseListener ccDraftListener = new RequestService.ResponseListener() {
        String alertMsg = null;
        // parseResponse resets alertMsg but not draftExist, so once set it stays set for this
        // listener instance.
        boolean draftExist = false;
        @Override
        public void parseResponse(String result) {
            try {
                result=CryptingUtil.decrypt(result);
            } catch (Exception e1) {
            }
            alertMsg = null;
            utilMethods = new UtilMethods(getActivity());
            // There are three outcomes. An error or edit element gives an alert, and an edit also
            // blocks the form. Otherwise the draft details are parsed.
            if (result.contains("<error>")) {
                try {
                    alertMsg = utilMethods.getTheNodeValue(result, "error");
                } catch (Exception e) {
                    alertMsg = "Communication failure with Server. Please try later.";
                }
            } else if (result.contains("<edit>")) {
                try {
                    alertMsg = utilMethods.getTheNodeValue(result, "edit");
                } catch (Exception e) {
                    try {
                        alertMsg = utilMethods.getTheNodeValue(result, "message");
                    } catch (Exception e1) {
                        alertMsg = "Communication failure with Server. Please try later.";
                    }
                }
                draftExist = true;
            } else {
                try {
                    AccountMember accountMember = UtilMethods.getCurrentAccountMember(((AccountMember)(accountDtls).getMemberList()
                            .get(pos)).getMemberSep());
                    // A member with ccallow equal to 1 blocks the form, but the draft details are
                    // still parsed below.
                    if (accountMember != null && accountMember.getCcallow() == 1) {
                        alertMsg = "Draft is not allowed. NO CARDS flag is set to true for the selected account.";
                        draftExist = true;
                    }
                    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                    DocumentBuilder db = dbf.newDocumentBuilder();
                    InputSource is = new InputSource();
                    is.setCharacterStream(new StringReader(result));
                    Document doc = db.parse(is);
                    doc.getDocumentElement().normalize();

                    NodeList nodes = doc.getElementsByTagName("ccDraftDetails");

                    // Only the draft date flag, draft code and cycle are set here. The card fields
                    // arrive later through paymentResponse.setData.
                    ccDraftPojo = CCDraftPojo.getCcDraftPojo(getActivity());

                    // Only the first ccDraftDetails element is read. If there is none, item(0) is
                    // null and the catch below handles it.
                    Node fstNode = nodes.item(0);
                    if (fstNode.getNodeType() == Node.ELEMENT_NODE) {
                        Element fstElmnt = (Element) fstNode;
                        try {
                            ccDraftPojo.setDraftDateEnable(Boolean.parseBoolean(
                                    utilMethods.getNodeValue(fstElmnt,"DraftDateEnabled")));
                        } catch (Exception e) {
                            ccDraftPojo.setDraftDateEnable(false);
                        }
                        try {
                            // DraftCode and Cycle are read from the raw text rather than the
                            // element. A failed read gives an empty code, treated as no draft, or
                            // a null cycle.
                            ccDraftPojo.setDraftCode(
                                    utilMethods.getTheNodeValue(result,"DraftCode").trim());
                        } catch (Exception e) {
                            ccDraftPojo.setDraftCode("");
                        }
                        try {
                            ccDraftPojo.setCycle(utilMethods.getTheNodeValue(result,"Cycle").trim());
                        } catch (Exception e) {
                            ccDraftPojo.setCycle(null);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse failure is reported only when no pojo was obtained. Otherwise
                    // loading continues with whatever was set.
                    if (ccDraftPojo == null) {
                        alertMsg = "Communication failure with Server. Please try later.";
                    }
                }
            }
        }
        @Override
        public void onCommunicationFailure() {
            AlertBoxes alertBoxes = new AlertBoxes();
            alertBoxes.alertUtil(getActivity(), alertMsg);
        }
        @Override
        public void onRequestComplete() {
            // Controls are disabled whenever an edit response or the ccallow rule set draftExist.
            checkEnableViews(!draftExist);
            if (alertMsg != null) {
                // An empty alert text shows nothing, and it also skips every loading step in the
                // else branch.
                if (!alertMsg.isEmpty()) {
                    AlertBoxes alertBoxes = new AlertBoxes();
                    alertBoxes.alertUtil(getActivity(), alertMsg);
                    if (draftExist) {
                        submit.setEnabled(false);
                    }
                }
            } else {
                // A stored draft code means a draft already exists. The card profile is fetched
                // and arrives at paymentResponse.setData while fetchdetails is still true.
                if (ccDraftPojo.getDraftCode() != null && ccDraftPojo.getDraftCode().length() > 0) {
                    PaymentCalls paymentCalls = new PaymentCalls();
                    paymentCalls.getCCProfile(getContext(), false, intntValues, paymentResponse, true);
                }
                // initData and maskSpinner run on each successful load. Putting the same keys
                // again keeps the maps free of duplicates.
                initData();
                maskSpinner();
                draftdateLay = (LinearLayout) getView().findViewById(R.id.draftDateLay);

                if (draftdateLay != null) {
                    // The date layout is shown only for a new draft. The label here is whatever
                    // refreshButtons last set, and it may change once the profile arrives.
                    if (ccDraftPojo != null && ccDraftPojo.isDraftDateEnable() && !(submit.getText().toString().equals("Update"))) {
                        draftdateLay.setVisibility(View.VISIBLE);
                    } else {
                        draftdateLay.setVisibility(View.GONE);
                    }
                }

                AppSettingsPOJO.appSetings.setFromCCDraft(true);
                // Call to get updated account profile
                HashMap<String, Object> inputData = getInputData();
                inputData.put("method", "GetAccountProfile");
                // The email field is handed to the account profile service together with the
                // member's position and separator.
                AccountProfileServices accntService = new AccountProfileServices(getActivity(), inputData, email, null, null, null, null);
                accntService.execute();
            }
        }
    };
    PaymentCalls.PaymentResponse paymentResponse = new PaymentCalls.PaymentResponse() {
        @Override
        public void setData(CreditCardProfile creditCardProfile) {

            // Copies the profile into ccDraftPojo, fills the form, updates the buttons and the
            // date field, and sends the draft request when a submission is in progress.
            ccDraftPojo.setCreditCardName(creditCardProfile.getCardName());
            String token = creditCardProfile.getToken();
            if (token != null && !(token.isEmpty())){
                // A token that is already masked is stored as it is. A raw token becomes asterisks
                // plus its last four characters, so a 16-character token ending 1234 becomes
                // twelve asterisks then 1234. Only this case also writes the number into the
                // field.
                if (token.contains("*")) {
                    ccDraftPojo.setCreditCardNumber(token);
                } else {
                    int size = token.length();
                    String maskedTkn = String.format("%" + size + "s", token.substring(size - 4, size)).replace(' ', '*');
                    ccDraftPojo.setCreditCardNumber(maskedTkn);
                    cardnumber.setText(maskedTkn);
                }
            } else {
                ccDraftPojo.setCreditCardNumber("");
            }
            // Values are stored as strings, and setDataCC parses the expiry back with
            // Integer.parseInt.
            ccDraftPojo.setCreditCardType(creditCardProfile.getCardType() + "");
            ccDraftPojo.setExpMonth(creditCardProfile.getCardExpMonth()+"");
            ccDraftPojo.setExpYear(creditCardProfile.getCardExpYear()+"");
            String zip = creditCardProfile.getCardZIP();
            if (zip != null && !(zip.isEmpty())) {
                ccDraftPojo.setZipCode(creditCardProfile.getCardZIP());
            } else {
                ccDraftPojo.setZipCode("");
            }
            // setDataCC relies on the expiry fields set above. An unparsable month or year stops
            // it before the year list is rebuilt.
            setDataCC();
            try {
                if (creditCardProfile != null && creditCardProfile.isHasProfile()) {
                    int cardDrawable = UtilMethods.getCardType(creditCardProfile).imageId(getActivity());
                    if (cardDrawable != -1) {
                        cardnumber.setCompoundDrawablesWithIntrinsicBounds(0, 0, cardDrawable, 0);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs after the pojo holds the draft code, so the labels reflect an existing draft.
            // The date visibility below then reads the new label.
            refreshButtons();

            // Both branches apply the same rule to the date field itself. The date layout was
            // handled in ccDraftListener.
            if(deviceConfig.getIsXlargeScreen()){
                if(ccDraftPojo != null && ccDraftPojo.isDraftDateEnable() && !(submit.getText().toString().equals("Update"))){
                    draftDate.setVisibility(View.VISIBLE);
                } else {
                    draftDate.setVisibility(View.GONE);
                }

            } else {

                if(ccDraftPojo != null && ccDraftPojo.isDraftDateEnable() && !(submit.getText().toString().equals("Update"))){
                    draftDate.setVisibility(View.VISIBLE);
                } else {
                    draftDate.setVisibility(View.GONE);
                }



            }
            // During loading fetchdetails is true and this does nothing. After a submit it sends
            // the draft request.
            if (!fetchdetails) {
                onAddUpdateCall();
            }
        }
        @Override
        public void onProfileUpdated(boolean isSuccess) {
            // The draft request is sent whatever isSuccess holds.
            if (!fetchdetails) {
                onAddUpdateCall();
            }
        }
    };
    PaymentUiUtils.PaymentUiUtilsScanCardListener paymentUiUtilsScanCardListener = new PaymentUiUtils.PaymentUiUtilsScanCardListener() {
        @Override
        public void onClicked(Intent scanIntent, int mRequestCode) {
            // The request code chosen by PaymentUiUtils comes back to onActivityResult, which
            // compares it with REQUEST_SCAN.
            startActivityForResult(scanIntent, mRequestCode);
        }
    };
    PaymentUiUtils.PaymentUiUtilsCCListener paymentUiUtilsCCListener = new PaymentUiUtils.PaymentUiUtilsCCListener() {
        @Override
        public void onTextChanged(String cardType) {
            // An empty or null detection keeps the previous type.
            if (cardType != null && cardType.length() > 0) {
                rbutton = cardType;
                cardTypeInt = Integer.parseInt(cardType);
            }
        }
    };
    // Sets up card number masking and the pickers for month, year and draft date
    private void maskSpinner() {
        // maskCCNumber reports detected card types to paymentUiUtilsCCListener, which sets rbutton
        // and cardTypeInt.
        paymentUiUtils.maskCCNumber(getActivity(), cardnumber, paymentUiUtilsCCListener, appSettings);

        expMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a new popup from monthHash in insertion order, with the empty
                // choice first.
                final PopupMenu menu = new PopupMenu(getActivity(), v);
                for (Map.Entry<String,String> entry : monthHash.entrySet()) {
                    menu.getMenu().add(entry.getKey().toString());
                }
                menu.show();
                menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        String expirationMonth = item.getTitle().toString();
                        String expirationMonthVal = monthHash.get(expirationMonth);
                        // Picking "03-March" shows "03" and stores exp1 = "3". Picking the empty
                        // item clears exp1.
                        if (expirationMonth.length() >= 2) {
                            expirationMonth = expirationMonth.substring(0, 2);
                        }
                        expMonth.setText(expirationMonth);
                        if (expirationMonth.length() > 0) {
                            exp1 = expirationMonthVal;
                        } else {
                            exp1 = "";
                        }
                        return true;
                    }
                });

            }
        });


        expYear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final PopupMenu menu = new PopupMenu(getActivity(), v);
                for (Map.Entry<String,String> entry : yearHash.entrySet()) {
                    menu.getMenu().add(entry.getKey().toString());
                }
                menu.show();
                menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // The year label is shown in full, while exp2 gets the two-digit value
                        // from yearHash. submitListener later takes exp2 from the shown text
                        // again.
                        String expirationYear = item.getTitle().toString();
                        String expirationYearVal = yearHash.get(expirationYear);
                        expYear.setText(expirationYear);
                        if (expirationYear.length() > 0) {
                            exp2 = expirationYearVal;
                        } else {
                            exp2 = "";
                        }
                        return true;
                    }
                });

            }
        });

        draftDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final PopupMenu menu = new PopupMenu(getActivity(), v);
                for (Map.Entry<String,String> entry : draftDateHash.entrySet()) {
                    menu.getMenu().add(entry.getKey().toString());
                }
                menu.show();
                menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        String draftDateItem = item.getTitle().toString();
                        String draftDateVal = draftDateHash.get(draftDateItem);
                        // Day labels are already two characters, so the cut changes nothing.
                        // draftDate_val gets the same text, e.g. "07".
                        if (draftDateItem.length() >= 2) {
                            draftDateItem = draftDateItem.substring(0, 2);
                        }
                        draftDate.setText(draftDateItem);
                        if (draftDateItem.length() > 0) {
                            draftDate_val = draftDateVal;
                        } else {
                            draftDate_val = "";
                        }
                        return true;
                    }
                });

            }
        });
    }

    // method to get the data for initializing the spinners
    private void initData() {
        try {
            monthHash.put("", "");
            monthHash.put("01-January", "1");
            monthHash.put("02-February", "2");
            monthHash.put("03-March", "3");
            monthHash.put("04-April", "4");
            monthHash.put("05-May", "5");
            monthHash.put("06-June", "6");
            monthHash.put("07-July", "7");
            monthHash.put("08-August", "8");
            monthHash.put("09-September", "9");
            monthHash.put("10-October", "10");
            monthHash.put("11-November", "11");
            monthHash.put("12-December", "12");

        } catch (Exception e) {
        }

        try {
            Calendar c = new GregorianCalendar();
            int month1 = c.get(Calendar.MONTH);
            int year = c.get(Calendar.YEAR);
            crrntYear = year;
            int date = c.get(Calendar.DAY_OF_MONTH);
            // Uses the same layout as yeara: the empty key first, then the current year and the
            // next ten years, each mapped to its last two digits.
            for (int i = 0; i < 12; i++) {
                if (i == 0) {
                    yearHash.put("", "");
                } else {
                    if (i == 1) {
                        yearHash.put(Integer.toString(year), Integer.toString(year).substring(2,4));
                    } else {
                        year++;
                        yearHash.put(Integer.toString(year), Integer.toString(year).substring(2,4));
                    }
                }

            }

        } catch (Exception e) {
        }
        try {

            // Days run from 01 to 28, which exist in every month, after the empty key.
            draftDateHash.put("", "");
            for (int i = 1; i <=28; i++) {
                String day = String.format("%02d",i);
                draftDateHash.put(day, day);
            }

        } catch (Exception e) {
        }
    }

    public void onAddUpdateCall() {
        // The mode follows the button label set by refreshButtons. Create means no draft code was
        // found.
        if (submit.getText().toString().trim().equals("Create")) {
            draftMode="Add";
        } else {
            draftMode="Update";
        }


        Map<String, String> ccDraftData = makeCCDraftInput();
        ccDraftData.put("draftMode",draftMode);
        String serviceName = "AddUpdateDeleteCreditCardDraftTOK";
        RequestService serviceThread = new RequestService(
                getActivity(), creditCardDraftListener, serviceName, ccDraftData,
                "Credit Card Draft", "please wait...", true);
        serviceThread.execute();
    }

    CCInputForUpdate getCCData(){
        CCInputForUpdate ccInputForUpdate=new CCInputForUpdate();
        ccInputForUpdate.setCardAccountNumber(cardno);
        ccInputForUpdate.setNameOnCard(nameonString);
        // custAccountNumber is the account's member number padded to 8 digits plus the second
        // dash-separated part of the member separator. For example, 1234 and "1234-002" give
        // "00001234002". A separator without a dash makes mbrNumbers[1] throw.
        String[] mbrNumbers=
                ((AccountMember) accountDtls.getMemberList().get(pos)).getMemberSep().split("-");
        String custAccountNumber=String.format("%08d",Integer.parseInt((AccountDtls.getAccountDtls()).getMemberNumber()))+mbrNumbers[1];
        ccInputForUpdate.setCustomerAccountNumber(custAccountNumber);
        // exp1 and exp2 must be numeric strings, and exp2 holds the two-digit year.
        ccInputForUpdate.setExpiryMonth(Long.parseLong(exp1));
        ccInputForUpdate.setExpiryYear(Long.parseLong(exp2));
        ccInputForUpdate.setCardType(PaymentCalls.getCardTypeInString(Integer.parseInt(rbutton)));
        ccInputForUpdate.setStreet("");
        ccInputForUpdate.setState("");
        ccInputForUpdate.setCity("");
        ccInputForUpdate.setZip(bzip1 + bzip2);
        return ccInputForUpdate;
    }
    /**
     * Prepends zeros until the length is reached, so ("42", 5) gives "00042". Longer strings are
     * returned unchanged.
     */
    public static String leftPadWithZeroes(String originalString, int length) {
        String paddedString = originalString;
        while (paddedString.length() < length)
            paddedString = '0' + paddedString;

        return paddedString;
    }


    /**
     * Must be called before onCreateView, because setListeners uses submit. refreshButtons runs at
     * once and relabels both buttons.
     */
    public void setButtons(TextView btnSubmit, TextView btnCancel) {
        this.btnSubmit = btnSubmit;
        this.btnCancel = btnCancel;
        submit = this.btnSubmit;
        refreshButtons();
    }

    public void refreshButtons() {
        // A non-empty draft code means an existing draft: submit becomes Update and the cancel
        // button becomes Delete.
        if ((ccDraftPojo != null) && (ccDraftPojo.getDraftCode() != null) && !(ccDraftPojo.getDraftCode()).equals("")) {
            submit.setText("Update");
            isDeleteVisible = true;
        } else {
            submit.setText("Create");
            isDeleteVisible = false;
        }
        if (isDeleteVisible) {
            delete = btnCancel;
            delete.setText("Delete");
        } else {
            // Without a draft, the cancel button returns to the account list.
            btnCancel.setText("Cancel");
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoAccountList();
                }
            });
        }
        setButtonListeners();
    }

    private void setButtonListeners() {
        if (submit != null) {
            submit.setOnClickListener(submitListener);
        }

        // delete is bound only after refreshButtons has assigned it for an existing draft.
        if (delete != null) {
            delete.setOnClickListener(deleteListener);
        }
    }

    private HashMap<String, Object> getInputData() {
        HashMap<String, Object> inputData = new HashMap<>();
        inputData.put("position", pos);
        // position and mbrsep identify the member for the GetAccountProfile request.
        inputData.put("mbrsep", ((AccountMember) accountDtls.getMemberList().get(pos)).getMemberSep());
        return inputData;
    }

    public void setValsForSpinnersMonth(int monthIndex) {
        try {
            // If the month key contains a dash, only the part before it is shown.
            String val = paymentUiUtils.getMonthKeyFromVal(Integer.toString(monthIndex));
            if (val != null && val.length()>0) {
                String[] sds = val.split("-");
                expMonth.setText(sds[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setValsForSpinnersYear(int yearIndex) {
        try {
            // The year key found for the stored two-digit value is shown unchanged.
            String yearVal = paymentUiUtils.getYearKeyFromVal(Integer.toString(yearIndex));
            if (yearVal != null && yearVal.length()>0) {
                expYear.setText(yearVal);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a result with the scan request code and a scan result extra is used. The scanned
        // number replaces the field text.
        if (requestCode == PaymentUiUtils.REQUEST_SCAN && intent != null && intent.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT)) {
            CreditCard scanResult = intent.getParcelableExtra(CardIOActivity.EXTRA_SCAN_RESULT);
            scanResult.getRedactedCardNumber();
            cardnumber.setText(scanResult.cardNumber);
        }
    }
}
