/*
 * Shows a form for opening a new customer support case for one account member and posts it to the
 * server. onCreateView reads the member separator and list position, wires up the views and
 * listeners, fills in the member details, and loads the category and priority spinners. On Submit,
 * checkValidations gates createCS, which has createInputData rebuild the request payload and sends
 * it through RequestService. CSReply_CreateListener stores the returned case number in the shared
 * caseNo field. A non-empty case number opens the phone or tablet confirmation screen with
 * getBundle's snapshot of the form, and Cancel returns to the communications screen.
 */
package com.seltelor.smartapps;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.seltelor.smartapps.actvtmangngservs.AppFragmentManager;
import com.seltelor.smartapps.params.CSCase_ReplyUpdate;
import com.seltelor.smartapps.pojo.AccountMember;
import com.seltelor.smartapps.pojo.CSCategory;
import com.seltelor.smartapps.pojo.MessagePojo;
import com.seltelor.smartapps.services.RequestService;
import com.seltelor.smartapps.util.AlertBoxes;
import com.seltelor.smartapps.util.UtilMethods;
import com.seltelor.smartapps.xlarge.NewCaseConfirmation_xlarge;
import com.seltelor.smartapps.xlarge.NewCustomerSupportCase_xlarge;
import com.seltelor.smartapps.xlarge.UtilityCommunications_xlarge;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.custom.ksoap2.serialization.PropertyInfo;

public class NewCustomerSupportCase extends AppFragmentManager {

    TextView name, meter, servAddrs, submit, cancel;
    EditText subject, message;
    Spinner priority, category;
    /**
     * Request payload built by createInputData and handed to RequestService. classnames and
     * classes are parallel lists, so a name and its class share an index.
     */
    ArrayList<PropertyInfo> pi_list = new ArrayList<PropertyInfo>();
    ArrayList<String> classnames = new ArrayList<String>();
    ArrayList<Class> classes = new ArrayList<Class>();
    /**
     * caseNo is written by the response listener and nowDate by createInputData; getBundle reads
     * both when forwarding to the confirmation screen.
     */
    String messageType, caseNo, nowDate;
    UtilMethods utils;
    Bundle bundle = new Bundle();
    TextView cs_info_msg;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        this.currentFragment = this;
        this.currentPage = getString(R.string.newcase_screen_title);
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.new_cscase, container, false);
        // Order matters: readArguments must set pos and mbrsep before setData reads them, and
        // initRefs must bind the view fields before setData and setCategoryVals use them. An
        // exception skips the remaining steps, but the inflated view is still returned.
        try {
            this.readArguments();
            this.initRefs(view);
            this.setData();
            this.setCategoryVals();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return view;
    }

    //Method to instantiate all view components
    void initRefs(final View view) {
        //Block of code to intercept touch event for bottom menu
        this.enableBottomMenu(view, this.getActivity());
        MainActivity.setHeaderTitle(this.getContext(), 35);
        name = (TextView) view.findViewById(R.id.nameVal);
        meter = (TextView) view.findViewById(R.id.meterVal);
        servAddrs = (TextView) view.findViewById(R.id.servicVal);
        subject = (EditText) view.findViewById(R.id.subjectVal);
        message = (EditText) view.findViewById(R.id.msgVal);
        priority = (Spinner) view.findViewById(R.id.priority);
        category = (Spinner) view.findViewById(R.id.categoryVal);
        cs_info_msg = (TextView) view.findViewById(R.id.cm_info_msg);

        submit = (TextView) view.findViewById(R.id.btn_sticky_submit);
        submit.setText("Submit");
        cancel = (TextView) view.findViewById(R.id.btn_sticky_cancel);
        // isTab is true only when the view's context is exactly a NewCustomerSupportCase_xlarge
        // activity; any other host, including a subclass, counts as a phone.
        boolean isTab = false;
        try {
            Class currentActivity = view.getContext().getClass();
            if (currentActivity == NewCustomerSupportCase_xlarge.class)
                isTab = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        final boolean finalIsTab = isTab;
        final TextView txt_hint_category = (TextView) view.findViewById(R.id.hint_categoryVal);
        final TextView txt_hint_priority = (TextView) view.findViewById(R.id.hint_priority);
        final TextView txt_zero_category = (TextView) view.findViewById(R.id.category_zero);
        final TextView txt_zero_priority = (TextView) view.findViewById(R.id.priority_zero);
        // Position 0 is the blank placeholder. It hides the hint label with INVISIBLE, which keeps
        // its space, and shows the zero view; any real choice shows the hint and removes the zero
        // view with GONE.
        category.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    txt_hint_category.setVisibility(View.INVISIBLE);
                    txt_zero_category.setVisibility(View.VISIBLE);
                } else {
                    txt_hint_category.setVisibility(View.VISIBLE);
                    txt_zero_category.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Same hint and zero-view toggling as the category spinner, applied to the priority row.
        priority.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    txt_hint_priority.setVisibility(View.INVISIBLE);
                    txt_zero_priority.setVisibility(View.VISIBLE);
                } else {
                    txt_hint_priority.setVisibility(View.VISIBLE);
                    txt_zero_priority.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        try {
            //This below block of code helps in setting the screen layout lesser when keyboard shows up
            view.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        public void onGlobalLayout() {
                            Rect r = new Rect();
                            view.getWindowVisibleDisplayFrame(r);
                            int screenHeight = view.getRootView().getHeight();
                            // r.bottom is the position above soft keypad or device button.
                            // If keypad is shown, the r.bottom is smaller than that before.
                            int keypadHeight = screenHeight - r.bottom;

                            // The keyboard counts as open when it covers more than 15% of the root
                            // height. For example, root 2000 and r.bottom 1200 give 800 > 300
                            // (open), while r.bottom 1900 gives 100, below 300 (closed, such as a
                            // navigation bar).
                            if (keypadHeight > screenHeight * 0.15) {
                                // keyboard is opened
                                if ((finalIsTab && getResources().getConfiguration().orientation == 2) || !finalIsTab) {
                                    view.findViewById(R.id.tableContainer).setVisibility(View.GONE);
                                    // Tablet landscape has the least height, so the subject row is
                                    // also hidden while the message field has focus and restored
                                    // when another field does.
                                    if (finalIsTab && getResources().getConfiguration().orientation == 2) {
                                        if (message.hasFocus()) {
                                            view.findViewById(R.id.subjectLabel).setVisibility(View.GONE);
                                            view.findViewById(R.id.subjectVal).setVisibility(View.GONE);
                                        } else {
                                            view.findViewById(R.id.subjectLabel).setVisibility(View.VISIBLE);
                                            view.findViewById(R.id.subjectVal).setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            } else {
                                // keyboard is closed
                                view.findViewById(R.id.tableContainer).setVisibility(View.VISIBLE);
                                // Closing the keyboard restores the table everywhere; only tablets
                                // can have hidden the subject row, so only they restore it.
                                if (finalIsTab) {
                                    view.findViewById(R.id.subjectLabel).setVisibility(View.VISIBLE);
                                    view.findViewById(R.id.subjectVal).setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    });
            //Block of code for hiding the keyboard automatically on intercepting any touch event in the scroll view
            ScrollView sv = (ScrollView) view.findViewById(R.id.mainScrollView);
            sv.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // getCurrentFocus is null when no view has focus, in which case there is no
                    // keyboard window token to hide.
                    View vi = getActivity().getCurrentFocus();
                    if (vi != null) {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(vi.getWindowToken(), 0);
                    }
                    return true;
                }
            });
            //Reads the screen orientation when the message field gains focus on a tablet
            message.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus && finalIsTab) {
                        int orient = getResources().getConfiguration().orientation;
                    }
                }
            });
            message.setOnTouchListener(new View.OnTouchListener() {
                // Setting on Touch Listener for handling the touch inside Scrollview
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Disallow the touch request for parent scroll on touch of child view
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    // Masking with ACTION_MASK strips the pointer-index bits so the check matches
                    // ACTION_UP for any pointer. Releasing the finger hands scrolling back to the
                    // parent ScrollView, which was blocked during the touch so the message text
                    // can scroll itself.
                    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                    // Returning false lets the EditText still process the touch for focus, cursor
                    // placement and its own scrolling.
                    return false;
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            if (!this.deviceConfig.getIsXlargeScreen()) {
                TextView accountName = (TextView) view.findViewById(R.id.accountname);
                TextView accountNo = (TextView) view.findViewById(R.id.accountno);
            } else {
                TextView accountName = (TextView) view.findViewById(R.id.accountname_tab);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }



    //Method for passing data from Account Details object to views
    void setData() {
        try {
            // pos indexes the account's member list. A bad index or missing list is caught here,
            // leaving the three fields blank, but the button listeners below are still attached.
            name.setText(((AccountMember) accountDtls.getMemberList().get(pos)).getName());
            meter.setText(((AccountMember) accountDtls.getMemberList().get(pos)).getMeter());
            servAddrs.setText(((AccountMember) accountDtls.getMemberList().get(pos)).getServiceAddr());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No request is sent unless every required field passes; checkValidations shows
                // the alert for the first failure.
                if (checkValidations()) {
                    createCS();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel forwards only position and mbrsep, which the communications screen needs
                // to show the same member again. Tablets launch a separate activity; phones swap
                // MainActivity.fragment and rebuild the menu.
                Bundle bundle = new Bundle();
                bundle.putInt("position", pos);
                bundle.putString("mbrsep", mbrsep);
                if (Data.Account.xlargeScreen) {
                    Intent intent = new Intent(getActivity(), UtilityCommunications_xlarge.class);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                } else {
                    MainActivity.fragment = new UtilityCommunications();
                    MainActivity.fragment.setArguments(bundle);
                    MainActivity.arrangeMenu2();
                }
            }
        });
        // The info message appears only when the app settings enable it; otherwise the view is
        // removed from the layout.
        if(appSettings.isCmMsgEnabled())
            cs_info_msg.setText(appSettings.getCmMsg());
        else
            cs_info_msg.setVisibility(View.GONE);
    }



    //Method to check if any of the required fields are empty and then displaying message as needed
    boolean checkValidations() {
        // Fields are checked in a fixed order: category, priority, subject, then message. Only the
        // first empty one is reported per tap. Subject and message are trimmed, so text of spaces
        // only counts as empty, and a spinner left at position 0 counts as unchosen.
        AlertBoxes ab = new AlertBoxes();
        boolean state = false;
        if (category.getSelectedItem().toString().isEmpty() || category.getSelectedItemPosition() == 0) {
            ab.alertUtil(getActivity(), "Category: The required field is empty.");
        } else if (priority.getSelectedItem().toString().isEmpty() || priority.getSelectedItemPosition() == 0) {
            ab.alertUtil(getActivity(), "Priority: The required field is empty.");
        } else if (subject.getText().toString().trim().isEmpty()) {
            ab.alertUtil(getActivity(), "Subject: The required field is empty.");
        } else if (message.getText().toString().trim().isEmpty()) {
            ab.alertUtil(getActivity(), "Message: The required field is empty.");
        } else {
            state = true;
        }
        return state;
    }

    //Method to populate all the spinners
    void setCategoryVals() {
        try {

            ArrayList<String> categories = MessagePojo.getMessagePojo(getActivity()).getCategoriesDisplayedString();
            ArrayList<String> categories_final = new ArrayList<>();
            // The empty entry makes position 0 a placeholder, so no category is chosen by default
            // and real categories start at position 1.
            categories_final.add("");
            categories_final.addAll(categories);
            utils = new UtilMethods(this.getActivity());
            ArrayAdapter<String> adapter = utils.creatSpinAdapterArr(categories_final, getActivity());
            category.setAdapter(adapter);
            category.setSelection(0);

            // Priority labels come from a string array resource; validation treats whatever sits
            // at position 0 as not chosen.
            String[] priorityVals = getResources().getStringArray(R.array.priorityVals);
            ArrayAdapter<String> adapter2 = utils.creatSpinAdapter(priorityVals, getActivity());
            priority.setAdapter(adapter2);
            priority.setSelection(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void navigateToConfirmationPhone() {
        MainActivity.fragment = new NewCase_Confirmation();
        MainActivity.fragment.setArguments(getBundle());
        MainActivity.arrangeMenu2();
    }

    void navigateToConfirmationTab() {
        Intent intent = new Intent(getActivity(), NewCaseConfirmation_xlarge.class);
        intent.putExtras(getBundle());
        getActivity().startActivity(intent);
    }

    /**
     * Snapshot of the form plus caseNo and nowDate. It is meant to be called after createInputData
     * has set nowDate and the response has set caseNo, otherwise those extras are null.
     */
    private Bundle getBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt("position", pos);
        bundle.putString("mbrsep", mbrsep);
        bundle.putString("category", category.getSelectedItem().toString());
        bundle.putString("priority", priority.getSelectedItem().toString());
        bundle.putString("subject", subject.getText().toString());
        bundle.putString("message", message.getText().toString());
        bundle.putString("caseno", caseNo);
        bundle.putString("nowdate", nowDate);
        return bundle;
    }

    //Method for reading the member separator, position and message type passed from the previous screen
    private void readArguments() {
        Bundle bundle;
        // Tablets get their arguments from the hosting activity's intent extras, and phones from
        // the fragment arguments, matching how each path navigates here. A missing key leaves
        // mbrsep null and pos 0.
        if (Data.Account.xlargeScreen) bundle = getActivity().getIntent().getExtras();
        else bundle = this.getArguments();

        if (bundle != null) {
            try {
                this.mbrsep = bundle.getString("mbrsep");
                this.pos = bundle.getInt("position");
                messageType = bundle.getString("messageType");
            } catch (Exception ex) {
            }
        }
    }

    /**
     * createInputData must run before executeComplexRequest because it replaces the three payload
     * lists; passing them first would send the previous or empty payload. props supplies memberSep
     * separately from the serialized properties.
     */
    void createCS() {
        try {
            String sourceURL = "PostNewCustomerCase";
            HashMap<String, String> props = new HashMap<String, String>();
            props.put("memberSep", mbrsep);
            createInputData();
            String progressMessage = "Please wait...";
            RequestService requestService = new RequestService(this.getActivity(), new CSReply_CreateListener(), sourceURL, props, "Member Communications", progressMessage);
            requestService.executeComplexRequest(pi_list, classnames, classes);
            requestService.execute();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    void createInputData() {
        try {
            // Fresh lists on every call, so a second submit does not send the properties of an
            // earlier attempt alongside the new ones.
            pi_list = new ArrayList<PropertyInfo>();
            classnames = new ArrayList<String>();
            classes = new ArrayList<Class>();
            Date date = new Date();
            // The timestamp uses the default locale with a three-letter month name, day,
            // four-digit year and 12-hour time with an AM/PM marker. The same string is sent and
            // later shown on confirmation.
            SimpleDateFormat sdf = new SimpleDateFormat("MMM-dd-yyyy hh:mm:ss a");
            nowDate = sdf.format(date);

            PropertyInfo pi = new PropertyInfo();
            pi.setName("memberSep");
            // Dashes are removed so the separator can be sent as a long, for example "12-345"
            // becomes "12345". A null mbrsep throws here and is caught below, leaving the lists
            // partly filled.
            pi.setValue(mbrsep.replace("-", ""));
            pi.setType(PropertyInfo.LONG_CLASS);
            pi_list.add(pi);

            CSCase_ReplyUpdate csReplyUpd = new CSCase_ReplyUpdate();
            // Each setProperty index selects the field named in its trailing comment. Category and
            // priority are sent as keys looked up from their display strings, not as the spinner
            // text.
            csReplyUpd.setProperty(0, 0);                   //caseNbr
            csReplyUpd.setProperty(1, getCategoryKey(category.getSelectedItem().toString()));                   //categoryID
            csReplyUpd.setProperty(2, getPriorityKey(priority.getSelectedItem().toString()));                   //priority
            csReplyUpd.setProperty(3, 1);                   //maxMsgNbr
            csReplyUpd.setProperty(4, subject.getText().toString());    //subject
            csReplyUpd.setProperty(5, message.getText().toString());    //message
            csReplyUpd.setProperty(6, nowDate);                 //msgDateTime

            PropertyInfo pi2 = new PropertyInfo();
            pi2.setName("supportCase");
            pi2.setValue(csReplyUpd);
            pi2.setType(csReplyUpd.getClass());
            pi_list.add(pi2);

            // Registers the supportCase property's name and class so the request can serialize the
            // complex object; both entries sit at index 0 of their parallel lists.
            classnames.add("CSCase_ReplyUpdate");
            classes.add(new CSCase_ReplyUpdate().getClass());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Linear search for the first category whose title equals the spinner text. Returns "" when
     * nothing matches, such as for the blank placeholder or a title missing from the cached
     * categories.
     */
    String getCategoryKey(String categoryDisplayed) {
        String category_key = "";
        for (CSCategory category : MessagePojo.getMessagePojo(getActivity()).getCategories()) {
            if (category.getCat_title().equals(categoryDisplayed)) {
                category_key = category.getCat_id();
                break;
            }
        }
        return category_key;
    }

    /**
     * Reverse lookup from the display label to its key. If two keys share a label, the one found
     * first in the map's iteration order wins; an unmatched label yields "".
     */
    String getPriorityKey(String priorityDisplayed) {
        String priority_key = "";
        Map<String, String> priorities = MessagePojo.getMessagePojo(getActivity()).getPriorityMap();
        for (Map.Entry<String, String> entry : priorities.entrySet()) {
            if (entry.getValue().equals(priorityDisplayed)) {
                priority_key = entry.getKey();
                break;
            }
        }
        return priority_key;
    }

    /**
     * Handles the PostNewCustomerCase reply. parseResponse pulls the casenbr node from the raw
     * response into the fragment's caseNo, and onRequestComplete uses that value to decide between
     * error and confirmation.
     */
    class CSReply_CreateListener implements RequestService.ResponseListener {

        @Override
        public void parseResponse(String theString) {
            UtilMethods m = new UtilMethods();
            caseNo = m.getTheNodeValue(theString, "casenbr");
        }

        @Override
        public void onRequestComplete() {

            // A missing or empty case number is treated as a failed post. The user stays on the
            // form with the entered values so Submit can be tried again.
            if (caseNo == null || caseNo.isEmpty()) {
                AlertBoxes alert = new AlertBoxes();
                alert.alertUtilWtLisner(getActivity(), "Error posting new support case. Please try again later.", getOkLisner());
            } else {
                // Same tablet/phone split as Cancel: tablets start the confirmation activity and
                // phones swap the main fragment.
                if (Data.Account.xlargeScreen) navigateToConfirmationTab();
                else navigateToConfirmationPhone();
            }
        }

        @Override
        public void onCommunicationFailure() {

        }
    }

    /**
     * The OK button only dismisses the error dialog; no further action is taken and the form is
     * left unchanged.
     */
    DialogInterface.OnClickListener getOkLisner() {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        };
        return listener;
    }
}
