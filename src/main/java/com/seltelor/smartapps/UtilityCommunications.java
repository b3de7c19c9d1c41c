/*
 * A fragment screen that loads member communications for one account and lets the user open the
 * notification, support-case and general-announcement lists or start a new support case.
 * onCreateView takes the account (mbrsep) and position from the fragment arguments, or on
 * extra-large screens from the host activity's intent. It then wires the click handlers and starts
 * GetCommunicationsService. On success, it copies the notification and announcement lists from the
 * shared MessagePojo and starts loading the customer support categories. navToLists forwards the
 * same account and position along with a numeric message type.
 */
package com.seltelor.smartapps;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltelor.smartapps.actvtmangngservs.AppFragmentManager;
import com.seltelor.smartapps.pojo.GeneralAnnItem;
import com.seltelor.smartapps.pojo.Menus;
import com.seltelor.smartapps.pojo.MessagePojo;
import com.seltelor.smartapps.pojo.NotificationItem;
import com.seltelor.smartapps.services.GetCSCategories;
import com.seltelor.smartapps.services.GetCommunicationsService;
import com.seltelor.smartapps.xlarge.MessageList_xlarge;
import com.seltelor.smartapps.xlarge.NewCustomerSupportCase_xlarge;
import com.seltelor.smartapps.xlarge.UtilityCommunications_xlarge;

import java.util.ArrayList;
import java.util.HashMap;

public class UtilityCommunications extends AppFragmentManager {

    private View layout_view;
    private ArrayList<NotificationItem> notificationItemList;
    private ArrayList<GeneralAnnItem> generalAnnItemList;
    RelativeLayout custom_notify, custom_support, genrl_anns;
    ImageView cs_view, cs_create;


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // Screen number 35 is also passed to setHeaderTitle below, so the two values must change
        // together.
        currentFragment = this;
        currentPage = getString(R.string.membercommunications_screen_title);
        Data.Account.currentActivity = 35;

        super.onCreateView(inflater, container, savedInstanceState);
        layout_view = inflater.inflate(R.layout.member_communications, container,
                false);

        // readArguments must run before getCommunications, because the request map reads pos and
        // mbrsep. initReferences needs layout_view to be inflated already.
        readArguments();
        initReferences();
        getCommunications();
        enableBottomMenu(layout_view, getActivity());
        MainActivity.setHeaderTitle(getContext(), 35);
        return layout_view;
    }

    private void getCommunications() {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        // If readArguments found no bundle, pos and mbrsep keep whatever values they already held.
        hashMap.put("position", pos);
        hashMap.put("mbrsep", mbrsep);

        GetCommunicationsService.GetCommunicationsHandler handler = new GetCommunicationsService.GetCommunicationsHandler() {
            @Override
            public void onSuccess() {
                // Both lists are read from the shared MessagePojo, which the service is expected
                // to have filled before it calls onSuccess.
                UtilityCommunications.this.notificationItemList = MessagePojo
                        .getMessagePojo(getActivity())
                        .getNotificationItems();
                UtilityCommunications.this.generalAnnItemList = MessagePojo
                        .getMessagePojo(getActivity())
                        .getGeneralAnnItems();
                // To get the categories for Customer support
                new GetCSCategories(getActivity(), null).execute();
            }
        };

        new GetCommunicationsService(getActivity(), hashMap, handler)
                .execute();
    }

    private void initReferences() {
        String actName = null;
        try {
            if (layout_view.getContext().getClass() != UtilityCommunications_xlarge.class) {
                TextView mbrsepView = layout_view
                        .findViewById(R.id.accountno);
                TextView mbrNameView = layout_view
                        .findViewById(R.id.accountname);
                actName = Menus.getMenuString("UtilityCommunications");
                if (actName != null) {
                    actName.length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // findViewById returns null for an id missing from member_communications, which would make
        // the setOnClickListener calls below throw.
        custom_notify = layout_view.findViewById(R.id.custom_notify);
        custom_support = layout_view.findViewById(R.id.custom_support);
        cs_view = layout_view.findViewById(R.id.support_next);
        cs_create = layout_view.findViewById(R.id.support_create);
        genrl_anns = layout_view.findViewById(R.id.genrl_anns);

        // Message types: 0 for custom_notify, 1 for both support buttons, 2 for genrl_anns. Only
        // cs_create passes false, which opens a new support case instead of a list.
        custom_notify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navToLists(0, true);
            }
        });

        cs_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navToLists(1, true);
            }
        });

        cs_create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navToLists(1, false);
            }
        });

        genrl_anns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navToLists(2, true);
            }
        });
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {

        super.onDetach();
    }

    /**
     * The parameter pos shadows the field: "position" takes the field and "messageType" takes the
     * parameter. For example, navToLists(2, true) with field pos 5 sends position 5 and
     * messageType "2".
     */
    void navToLists(int pos, boolean isList) {
        try {
            Bundle args = new Bundle();
            args.putInt("position", UtilityCommunications.this.pos);
            args.putString("mbrsep", mbrsep);
            args.putString("messageType", pos + "");
            if (isList) {
                if (Data.Account.xlargeScreen) {
                    Intent intent = new Intent(getActivity(), MessageList_xlarge.class);
                    intent.putExtras(args);
                    getActivity().startActivity(intent);
                } else {
                    // On smaller screens the target is handed over through the static
                    // MainActivity.fragment, and its arguments are set before arrangeMenu2 is
                    // called.
                    MainActivity.fragment = new MessageList();
                    MainActivity.fragment.setArguments(args);
                    MainActivity.arrangeMenu2();
                }
            } else {
                if (Data.Account.xlargeScreen) {
                    Intent intent = new Intent(getActivity(), NewCustomerSupportCase_xlarge.class);
                    intent.putExtras(args);
                    getActivity().startActivity(intent);
                } else {
                    MainActivity.fragment = new NewCustomerSupportCase();
                    MainActivity.fragment.setArguments(args);
                    MainActivity.arrangeMenu2();
                }
            }
        } catch (Exception e) {
            // On any exception the trace is printed and no navigation happens.
            e.printStackTrace();
        }

    }

    private void readArguments() {
        Bundle bundle;
        // Extra-large screens take the values from the host activity's intent extras, matching the
        // intents built in navToLists. Otherwise the fragment arguments are used.
        if (Data.Account.xlargeScreen) {
            bundle = getActivity().getIntent().getExtras();
        } else {
            bundle = getArguments();
        }
        if (bundle != null) {
            try {
                mbrsep = bundle.getString("mbrsep");
                // getInt returns 0 when "position" is absent.
                pos = bundle.getInt("position");
            } catch (Exception ignored) {
            }
        }
    }
}
