/*
 * Lists one category of messages from the cached MessagePojo, chosen by the "messageType"
 * argument: "1" for support cases, "2" for announcements and "0" for notifications, as the header
 * and empty texts show. readArguments fills messageType, mbrsep and pos. initReferences then uses
 * them to set the header, show a "No … found" text or attach an adapter, and wire row and back
 * clicks. A case row passes its CSMsg to GetCSCaseDetails. Any other row opens MessageDetail with
 * the row position as messageIndex. Back goes to UtilityCommunications.
 */
package com.seltelor.smartapps;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.seltelor.smartapps.actvtmangngservs.AppFragmentManager;
import com.seltelor.smartapps.adapters.CSCasesListAdapter;
import com.seltelor.smartapps.adapters.MessageListAdapter;
import com.seltelor.smartapps.pojo.CSMsg;
import com.seltelor.smartapps.pojo.GeneralAnnItem;
import com.seltelor.smartapps.pojo.MessagePojo;
import com.seltelor.smartapps.pojo.NotificationItem;
import com.seltelor.smartapps.services.GetCSCaseDetails;
import com.seltelor.smartapps.xlarge.MessageDetail_xlarge;
import com.seltelor.smartapps.xlarge.UtilityCommunications_xlarge;

import java.util.ArrayList;
import java.util.HashMap;

public class MessageList extends AppFragmentManager {

    private View layout_view;
    private ListView messageListview;
    private CSCasesListAdapter csCasesListAdapter;
    private MessageListAdapter myMessageListAdapter;
    /**
     * Starts empty and is replaced with the cached case list in initReferences. Row clicks read it
     * by position.
     */
    private ArrayList<CSMsg> csMsgs = new ArrayList<>();
    private String messageType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The parent's returned view is discarded; this fragment uses its own inflated layout.
        super.onCreateView(inflater, container, savedInstanceState);
        layout_view = inflater.inflate(R.layout.messagelist, container,
                false);
        // Order matters: initReferences needs messageType from readArguments before it picks a
        // header or data source.
        readArguments();
        initReferences();
        return layout_view;
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        // On extra-large screens the activity's intent extras replace the fragment arguments.
        // mbrsep and pos are inherited fields.
        if (Data.Account.xlargeScreen) {
            bundle = getActivity().getIntent().getExtras();
        }
        if (bundle != null) {
            try {
                mbrsep = bundle.getString("mbrsep");
                pos = bundle.getInt("position");
                messageType = bundle.getString("messageType");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initReferences() {
        enableBottomMenu(layout_view, getActivity());
        MainActivity.setHeaderTitle(getActivity(), 35);
        TextView headertext, accno;

        // The header view id differs between the extra-large and normal layouts.
        if (!deviceConfig.getIsXlargeScreen()) {
            headertext = (TextView) getView().findViewById(
                    R.id.accountname);
            accno = (TextView) getView().findViewById(R.id.accountno);


        } else {
            headertext = (TextView) getView().findViewById(
                    R.id.accountname_tab);


        }
        if (messageType.equals("0")) {
            headertext.setText("My Notifications");
        } else if (messageType.equals("1")) {
            headertext.setText("My Support Cases");
        } else {
            headertext.setText("General Announcements");
        }

        TextView noData = (TextView) getView().findViewById(
                R.id.no_data);

        ImageView back = (ImageView) getView().findViewById(R.id.btnBack);

        messageListview = (ListView) getView().findViewById(R.id.messageListView);

        // With no cases, only the text changes and no adapter is attached, so there are no rows to
        // click. With cases, the placeholder is hidden.
        if (messageType.equals("1")) {
            csMsgs = MessagePojo.getMessagePojo(getActivity().getApplicationContext()).getCsMsgs();
            if (csMsgs == null || csMsgs.size() == 0) {
                noData.setText("No Case found");
            } else {
                noData.setVisibility(View.GONE);
                csCasesListAdapter = new CSCasesListAdapter(csMsgs, getActivity());
                messageListview.setAdapter(csCasesListAdapter);
            }
        } else {
            // Both lists are fetched for types "0" and "2" alike, though only the one matching the
            // type is checked.
            ArrayList<GeneralAnnItem> messageItems = MessagePojo.getMessagePojo(getActivity()).getGeneralAnnItems();
            ArrayList<NotificationItem> notificationItems = MessagePojo.getMessagePojo(getContext()).getNotificationItems();
            // For example, type "0" with an empty notification list shows "No Notification found",
            // even if announcements exist.
            if ((messageType.equals("2") && (messageItems == null || messageItems.size() == 0)) ||
                    (messageType.equals("0") && (notificationItems == null || notificationItems.size() == 0))) {
                String text = "";
                if (messageType.equals("2")) {
                    text = "Announcement";
                } else {
                    text = "Notification";
                }
                noData.setText("No " + text + " found");
            } else {
                noData.setVisibility(View.GONE);
                // The adapter receives only the type. MessageDetail indexes the matching
                // MessagePojo list by row position, so the adapter must keep that list's order.
                myMessageListAdapter = new MessageListAdapter(getActivity(), messageType);
                messageListview.setAdapter(myMessageListAdapter);
            }
        }

        messageListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {
                try {
                    if (messageType.equals("1")) {
                        HashMap<String, Object> hash = new HashMap<String, Object>();
                        CSMsg msg = csMsgs.get(position);
                        // Concatenating with "" turns the reference number into a String for the
                        // "caseNbr" key.
                        hash.put("caseNbr", msg.getRef_no() + "");
                        hash.put("csMsg", msg);
                        hash.put("position", pos);
                        hash.put("mbrsep", mbrsep);
                        // The case detail screen is left to GetCSCaseDetails; this handler does no
                        // navigation of its own for cases.
                        new GetCSCaseDetails(getActivity(), hash).execute();

                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putInt("position", pos);
                        bundle.putString("mbrsep", mbrsep);
                        bundle.putString("messageType", messageType);
                        // The row position becomes the index that MessageDetail looks up in the
                        // cached list.
                        bundle.putInt("messageIndex", position);
                        if (Data.Account.xlargeScreen) {
                            Intent intent = new Intent(getActivity(), MessageDetail_xlarge.class);
                            intent.putExtras(bundle);
                            getActivity().startActivity(intent);
                        } else {
                            MainActivity.fragment = new MessageDetail();
                            MainActivity.fragment.setArguments(bundle);
                            MainActivity.arrangeMenu2();
                        }


                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Only position and mbrsep are passed back; messageType is not carried to
                // UtilityCommunications.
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

    }

    @Override
    public
    View getView() {
        // Falls back to the inflated layout, because initReferences runs its lookups before
        // onCreateView returns and the view is attached.
        View v = super.getView();
        return v == null ? layout_view : v;
    }

}
