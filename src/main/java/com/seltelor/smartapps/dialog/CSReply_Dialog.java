/*
 * Shows a dialog where the user types a reply to a customer-service case and posts it to the
 * "PostCustomerCaseUpdate" request. The arguments bundle must carry the case as "csMsg" and the
 * member number as "mbrsep". Submit rejects a blank message, then calls createInputData to fill
 * the three shared lists, hands them to RequestService and starts the request. When the request
 * completes, the registered callback is asked to reload.
 */
package com.seltelor.smartapps.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.seltelor.smartapps.Data;
import com.seltelor.smartapps.R;
import com.seltelor.smartapps.actvtmangngservs.AppDialogFragmentManager;
import com.seltelor.smartapps.params.CSCase_ReplyUpdate;
import com.seltelor.smartapps.pojo.CSMsg;
import com.seltelor.smartapps.services.RequestService;
import com.seltelor.smartapps.util.AlertBoxes;

import java.util.ArrayList;
import java.util.HashMap;

import org.custom.ksoap2.serialization.PropertyInfo;

public class CSReply_Dialog extends AppDialogFragmentManager {

    CSMsg csCommunication;
    EditText message;
    Button submit, cancel;
    /**
     * These three lists are filled by createInputData and read by the submit handler; classnames
     * and classes are matched by index.
     */
    ArrayList<PropertyInfo> pi_list = new ArrayList<>();
    ArrayList<String> classnames = new ArrayList<>();
    ArrayList<Class> classes = new ArrayList<>();

    private OnCSReply_DialogCallback csReply_DialogCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Sets the inherited page-tracking fields before the base onCreateView call runs.
        currentFragment = this;
        currentPage = "CUSTOMER-CASE-REPLY-DIALOG";
        dialog = this;
        isDialog = true;
        super.onCreateView(inflater, container, savedInstanceState);
        View convertView = (View) inflater.inflate(
                R.layout.add_cs_msg, container, false);

        // getArguments() returns null when no bundle was set, so opening this dialog without
        // arguments throws here.
        csCommunication = (CSMsg) getArguments().getSerializable("csMsg");

        initRefs(convertView);

        return convertView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT. Example: on a "normal" device with a 1080 px
        // wide screen the width becomes (int)(1080 * 0.9) = 972 px; any other device keeps
        // wrap-content.
        int width = -2;
        if (dialog != null) {
            if (Data.Account.str_check_device.equals("normal")) {
                // Despite its name, this holds the full screen width in pixels.
                double quaterWidth = getResources().getDisplayMetrics().widthPixels;
                width = (int) (quaterWidth * 0.9);
            } else {
                width = -2;
            }
            int height = -2;
            dialog.getWindow().setLayout(width, height);
        }
    }

    void initRefs(View v) {
        message = (EditText) v.findViewById(R.id.message);

        submit = (Button) v.findViewById(R.id.submit);
        cancel = (Button) v.findViewById(R.id.cancel);

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertBoxes alerts = new AlertBoxes();
                // Because of trim(), a message of only spaces counts as empty, but the untrimmed
                // text is what gets sent.
                if (message.getText().toString().trim().isEmpty()) {
                    alerts.alertUtil(getActivity(), "Message: The required field is empty.");
                } else {
                    try {
                        HashMap<String, String> requestParams = new HashMap<>();
                        Bundle info = getArguments();
                        // The query parameter keeps any dashes; createInputData strips them for
                        // the SOAP property.
                        requestParams.put("memberSep", info.getString("mbrsep"));
                        // Must run before executeComplexRequest, which receives the lists this
                        // call rebuilds.
                        createInputData();
                        RequestService request = new RequestService(getActivity(), new CSReply_CreateListener(), "PostCustomerCaseUpdate", requestParams, "Member Communications", "Please wait...");
                        request.executeComplexRequest(pi_list, classnames, classes);
                        request.execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getDialog().isShowing()) getDialog().dismiss();
            }
        });
    }

    void createInputData() {
        try {
            String mbrSep = getArguments().getString("mbrsep");
            // New lists on each call, so repeated submits do not pile up properties from earlier
            // attempts.
            pi_list = new ArrayList<>();
            classnames = new ArrayList<>();
            classes = new ArrayList<>();

            PropertyInfo prop_memberSep = new PropertyInfo();
            prop_memberSep.setName("memberSep");
            // Dashes are stripped so the value fits a long, e.g. "12-345" becomes "12345".
            prop_memberSep.setValue(mbrSep.replace("-", ""));
            prop_memberSep.setType(PropertyInfo.LONG_CLASS);
            pi_list.add(prop_memberSep);

            CSCase_ReplyUpdate updObj = new CSCase_ReplyUpdate();

            // Properties are set by position 0 to 6; the index order must match what
            // CSCase_ReplyUpdate expects. Index 5 carries the typed reply and index 6 is sent
            // empty.
            updObj.setProperty(0, (long) csCommunication.getRef_no());
            updObj.setProperty(1, Integer.valueOf(csCommunication.getCategory()));
            updObj.setProperty(2, Integer.valueOf(csCommunication.getPriority()));
            updObj.setProperty(3, Integer.valueOf(csCommunication.getStatus()));
            updObj.setProperty(4, csCommunication.getSubject());
            updObj.setProperty(5, message.getText().toString());
            updObj.setProperty(6, "");

            PropertyInfo supportCase = new PropertyInfo();
            supportCase.setName("supportCase");
            supportCase.setValue(updObj);
            supportCase.setType(updObj.getClass());
            pi_list.add(supportCase);

            classnames.add("CSCase_ReplyUpdate");
            classes.add(new CSCase_ReplyUpdate().getClass());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only onRequestComplete acts on success; a communication failure shows an alert whose OK
     * button just closes it.
     */
    class CSReply_CreateListener implements RequestService.ResponseListener {

        @Override
        public void parseResponse(String result) {
            // The response body is not used.
        }


        @Override
        public void onCommunicationFailure() {
            AlertBoxes alerts = new AlertBoxes();
            alerts.alertUtilWtLisner(getActivity(),
                    "Communication error has occurred. Please try again later..", getOkLisner());
        }

        @Override
        public void onRequestComplete() {
            // The callback is optional; without one, a posted reply triggers no reload.
            if (csReply_DialogCallback != null)
                csReply_DialogCallback.csreply_needreload();
        }
    }

    DialogInterface.OnClickListener getOkLisner() {
        return new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
    }

    public interface OnCSReply_DialogCallback {

        public void csreply_needreload();
    }

    public void setOnCSReply_DialogCallback(
            OnCSReply_DialogCallback _onCSReply_DialogCallback) {
        this.csReply_DialogCallback = _onCSReply_DialogCallback;
    }
}
