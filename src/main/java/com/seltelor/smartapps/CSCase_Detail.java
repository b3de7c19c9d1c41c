/*
 * Shows the details of one customer-service case and its replies. The case is a serialized CSMsg
 * taken from the fragment arguments. readArguments and then initReferences run before the views
 * are filled, because initReferences checks mbrsep and setData reads pos. Status, category and
 * priority codes are turned into display text through the MessagePojo lookups, and the reply list
 * comes from messagePojo.getCommunications(). The reply icon opens CSReply_Dialog, and a reload
 * request from that dialog starts GetCSCaseDetails. The back icon runs GetCommunicationsService,
 * then GetCSCategories, and only then navigates to the message list.
 */
package com.seltelor.smartapps;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.seltelor.smartapps.actvtmangngservs.AppFragmentManager;
import com.seltelor.smartapps.adapters.MsgReplyAdapter;
import com.seltelor.smartapps.dialog.CSReply_Dialog;
import com.seltelor.smartapps.pojo.AccountMember;
import com.seltelor.smartapps.pojo.CSMsg;
import com.seltelor.smartapps.pojo.MessagePojo;
import com.seltelor.smartapps.services.GetCSCaseDetails;
import com.seltelor.smartapps.services.GetCSCategories;
import com.seltelor.smartapps.services.GetCommunicationsService;
import com.seltelor.smartapps.xlarge.MessageList_xlarge;

import java.util.HashMap;

public class CSCase_Detail extends AppFragmentManager {
    private View layout_view;
    MessagePojo messagePojo;
    TextView caseNo,timestamp, status,meter_no, category, priority ,subject;
    CSMsg csMsg;
    ImageView new_reply, back_nav;
    ListView reply_msg_list;
    String messageType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Sets the shared current-fragment, page title and screen number before delegating to the
        // base class.
        currentFragment = this;
        currentPage = getString(R.string.membercommunications_screen_title);
        // screen id of the member communication details page
        Data.Account.currentActivity = 35;
        super.onCreateView(inflater, container, savedInstanceState);
        layout_view = inflater.inflate(R.layout.cs_case_detail, container, false);
        readArguments();
        initReferences(layout_view);
        messagePojo = MessagePojo.getMessagePojo(getActivity());
        Bundle b = getArguments();
        // csMsg must be set before setData and the click listeners, which all dereference it; a
        // missing "csMsg" entry leaves it null and setData's first try block swallows the
        // resulting exception.
        csMsg = (CSMsg)b.getSerializable("csMsg");
        // Overwrites the mbrsep value read in readArguments with the fragment argument value.
        mbrsep = b.getString("mbrsep");
        setData();
        setListData();
        return layout_view;
    }


    /**
     * Binds the case header views, the two icons and the reply list from the inflated layout, then
     * enables the bottom menu and sets the header title for screen 35.
     */
    void initReferences(View v){
        caseNo = (TextView) v.findViewById(R.id.caseNo);
        timestamp = (TextView) v.findViewById(R.id.timestamp);
        status = (TextView) v.findViewById(R.id.status);
        meter_no = (TextView) v.findViewById(R.id.meter_no);
        category = (TextView) v.findViewById(R.id.category);
        priority = (TextView) v.findViewById(R.id.priority);
        subject = (TextView) v.findViewById(R.id.subject);
        new_reply = (ImageView) v.findViewById(R.id.new_reply);
        reply_msg_list = (ListView) v.findViewById(R.id.reply_msg_list);
        back_nav = (ImageView) v.findViewById(R.id.back_nav);

        try {
            if (!deviceConfig.getIsXlargeScreen()) {
                TextView accno = (TextView) v.findViewById(R.id.accountno);
                if (mbrsep != null) {
                    mbrsep.length();
                }

            }
        }catch (Exception e){
            e.printStackTrace();
        }
        enableBottomMenu(v,getActivity());
        MainActivity.setHeaderTitle(getContext(), 35);
    }

    /**
     * Any exception in the first block stops the remaining header fields from being set, but the
     * second block still attaches both click listeners.
     */
    void setData(){
        try {
            caseNo.setText(csMsg.getRef_no() + "");
            status.setText( messagePojo.getStatusMap().get(csMsg.getStatus().trim()));
            // The meter comes from the member at index pos in the account's member list, so pos
            // must be a valid index there.
            meter_no.setText(((AccountMember) accountDtls.getMemberList().get(pos)).getMeter());
            subject.setText(csMsg.getSubject());
            // A trimmed status code of "3" disables the reply icon and greys it with an opaque RGB
            // 105,105,105 filter.
            if( csMsg.getStatus().trim().equals("3") ){
                new_reply.setEnabled(false);
                new_reply.setColorFilter(Color.argb(255, 105, 105, 105));
            }
            category.setText(messagePojo.getCategoryById(csMsg.getCategory().trim()).getCat_title());
            // Priority is looked up with the untrimmed code, unlike status and category, and the
            // looked-up text is trimmed afterwards.
            priority.setText(messagePojo.getPriorityMap().get(csMsg.getPriority()).trim());
            timestamp.setText(csMsg.getTimeStamp());
        }catch(Exception e){
            e.printStackTrace();
        }
        try {
            back_nav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Back reloads communications and categories and then navigates, rather than
                    // popping the back stack.
                    getCommunications();
                }
            });

            new_reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    try {
                        view.setEnabled(true);
                        // The dialog gets the same case and member id; when it calls
                        // csreply_needreload it is dismissed from here and a fresh case-details
                        // fetch is started.
                        final CSReply_Dialog csReply = new CSReply_Dialog();
                        Bundle b = new Bundle();
                        b.putSerializable("csMsg", csMsg);
                        b.putString("mbrsep", mbrsep);
                        csReply.setArguments(b);
                        csReply.show(getFragmentManager(), "dialog");
                        csReply.setOnCSReply_DialogCallback(new CSReply_Dialog.OnCSReply_DialogCallback() {
                            @Override
                            public void csreply_needreload() {
                                csReply.dismiss();
                                refreshCSCommunications();
                                view.setEnabled(false);

                            }
                        });
                    }catch(Exception e){
                        e.printStackTrace();
                        view.setEnabled(false);
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    void setListData(){
        try{
            // If building the adapter throws, the exception is printed and the list keeps no
            // adapter.
            reply_msg_list.setAdapter(new MsgReplyAdapter(messagePojo.getCommunications(), getActivity()));
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * On xlarge screens the values come from the hosting activity's intent extras, otherwise from
     * the fragment arguments; a null bundle leaves the fields unchanged, and exceptions while
     * reading are ignored.
     */
    private void readArguments() {

        Bundle b = null;

        if (Data.Account.xlargeScreen) {
            Intent i = getActivity().getIntent();
            b = i.getExtras();
        } else {
            b = getArguments();
        }

        if (b != null) {
            try {

                mbrsep = b.getString("mbrsep");
                pos = b.getInt("position");
                messageType = b.getString("messageType");
            } catch (Exception e) {
            }
        }
    }

    /**
     * Sends the case reference number as a string under "caseNbr", together with the case object,
     * position and member id, to GetCSCaseDetails.
     */
    private void refreshCSCommunications(){

        HashMap params = new HashMap<String,Object>();
        params.put("caseNbr", csMsg.getRef_no() + "");
        params.put("csMsg", csMsg);
        params.put("position", pos);
        params.put("mbrsep",mbrsep);
        new GetCSCaseDetails(getActivity(),params).execute();
    }

    /**
     * Navigation happens only from GetCSCategories' onSuccess, which itself is started only from
     * GetCommunicationsService's onSuccess.
     */
    private void getCommunications(){

        HashMap params = new HashMap<String,Object>();
        params.put("position",pos);
        // Reads mbrsep straight from the arguments rather than from the field.
        params.put("mbrsep",getArguments().getString("mbrsep"));
        GetCommunicationsService.GetCommunicationsHandler handler = new GetCommunicationsService.GetCommunicationsHandler() {

            @Override
            public void onSuccess() {
                GetCSCategories.GetCSCategoriesHandler handler1 = new GetCSCategories.GetCSCategoriesHandler() {
                    @Override
                    public void onSuccess() {
                        viewSupportCases();
                    }
                };
                new GetCSCategories(getActivity(),handler1).execute();
            }
        };
        new GetCommunicationsService(getActivity(),params,handler).execute();
    }

    /**
     * Opens the message list at messageType "1" and index 0: a MessageList_xlarge activity with
     * these extras on xlarge screens, otherwise a MessageList placed in the static
     * MainActivity.fragment and shown through arrangeMenu2.
     */
    private void viewSupportCases(){
        Bundle b = new Bundle();
        b.putInt("position",pos);
        b.putString("mbrsep",getArguments().getString("mbrsep"));
        b.putString("messageType","1");
        b.putInt("messageIndex", 0);

        if (Data.Account.xlargeScreen) {
            Intent i = new Intent(getActivity(), MessageList_xlarge.class);
            i.putExtras(b);
            getActivity().startActivity(i);
        } else {
            MainActivity.fragment = new MessageList();
            MainActivity.fragment.setArguments(b);
            MainActivity.arrangeMenu2();
        }
    }
}
