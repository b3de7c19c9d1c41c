/*
 * Shows one message taken from the cached MessagePojo lists, picked by the "messageType" and
 * "messageIndex" arguments. readArguments resolves the arguments and selects a NotificationItem
 * for type "0" or a GeneralAnnItem for any other type. initReferences then sets the header and
 * fills the screen: plain text for a notification, or the announcement body rendered as HTML in a
 * WebView. It also wires the back button and the link. Both handlers rebuild position, mbrsep,
 * messageType and messageIndex for the next screen. On extra-large screens they start a separate
 * activity; otherwise they swap the fragment held in MainActivity.
 */
package com.seltelor.smartapps;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltelor.smartapps.actvtmangngservs.AppFragmentManager;
import com.seltelor.smartapps.pojo.GeneralAnnItem;
import com.seltelor.smartapps.pojo.MessagePojo;
import com.seltelor.smartapps.pojo.NotificationItem;
import com.seltelor.smartapps.xlarge.MessageList_xlarge;
import com.seltelor.smartapps.xlarge.MessageWebView_xlarge;

import java.util.ArrayList;

public class MessageDetail extends AppFragmentManager {

    private TextView txtTitle, txtLink, txtMessage, txtDate;
    private ImageView btnBack;
    private View layout_view;
    private String messageType;
    /**
     * Stays 0 when the index cannot be read, which selects the first item of the chosen list.
     */
    private int messageIndex = 0;
    private WebView webView;

    /**
     * readArguments fills at most one of these two, depending on messageType. Both stay null when
     * the lookup fails.
     */
    private NotificationItem notificationItem;
    private GeneralAnnItem generalAnnItem;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        layout_view = inflater.inflate(R.layout.messagedetail, container,
                false);
        // Order matters: initReferences branches on messageType and on the item that readArguments
        // selected.
        readArguments();
        initReferences();
        return layout_view;
    }

    @Override
    public View getView() {
        // Falls back to the inflated layout while onCreateView is still running, since the
        // initReferences lookups happen before the view is attached.
        View v = super.getView();
        return v == null ? layout_view : v;
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        // On extra-large screens the hosting activity's intent extras replace the fragment
        // arguments. mbrsep and pos are inherited fields.
        if (Data.Account.xlargeScreen) {
            bundle = getActivity().getIntent().getExtras();
        }
        if (bundle != null) {
            try {
                mbrsep = bundle.getString("mbrsep");
                pos = bundle.getInt("position");
                messageType = bundle.getString("messageType");
            } catch (Exception e) {
            }
        }
        try {
            // The index is read from the fragment arguments, not the intent extras, on every
            // screen size.
            messageIndex = getArguments().getInt("messageIndex");
            // For example, type "0" with index 2 selects the third notification. Any other type,
            // "1" included, indexes the general-announcement list. An exception, such as an index
            // out of range, is swallowed and leaves the item null, so the texts keep their layout
            // defaults.
            if (messageType.equals("0")) {
                ArrayList<NotificationItem> notificationItems = MessagePojo.getMessagePojo(getActivity()).getNotificationItems();
                if (notificationItems != null && notificationItems.size() > 0) {
                    notificationItem = notificationItems.get(messageIndex);
                }
            } else {
                ArrayList<GeneralAnnItem> generalAnnItems = MessagePojo.getMessagePojo(getActivity()).getGeneralAnnItems();
                if (generalAnnItems != null && generalAnnItems.size() > 0) {
                    generalAnnItem = generalAnnItems.get(messageIndex);
                }
            }
        } catch (Exception e) {

        }
    }

    private void initReferences() {
        enableBottomMenu(layout_view, getActivity());
        MainActivity.setHeaderTitle(getContext(), 35);
        TextView headertext, accno;
        try {
            // The header view has a different id on extra-large screens. accno is looked up only
            // on the smaller layout.
            if (!deviceConfig.getIsXlargeScreen()) {
                headertext = (TextView) getView().findViewById(
                        R.id.accountname);
                accno = (TextView) getView().findViewById(R.id.accountno);


            } else {
                headertext = (TextView) getView().findViewById(
                        R.id.accountname_tab);

            }
            if (messageType.equals("0")) {
                headertext.setText("Customer Notification Detail");
            } else if (messageType.equals("1")) {
                headertext.setText("Customer Support Case Detail");
            } else {
                headertext.setText("General Announcement Detail");
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        try {


            btnBack = (ImageView) getView().findViewById(R.id.btnBack);
            txtTitle = (TextView) getView().findViewById(R.id.txtTitle);
            txtLink = (TextView) getView().findViewById(R.id.txtLink);
            txtMessage = (TextView) getView().findViewById(R.id.txtMessage);
            txtDate = (TextView) getView().findViewById(R.id.txtDate);
            webView = (WebView) getView().findViewById(R.id.webview);
            // A transparent background lets the layout behind show through the HTML body.
            webView.setBackgroundColor(Color.TRANSPARENT);
            if (messageType.equals("0")) {
                // Notifications show plain text only, so the link and the HTML view are hidden.
                txtLink.setVisibility(View.GONE);
                webView.setVisibility(View.GONE);
                if (notificationItem != null) {
                    txtTitle.setText(notificationItem.getMessageSubject());
                    txtMessage.setText(notificationItem.getMessageText());
                    txtDate.setText(notificationItem.getMessageDate());
                }

            } else {
                txtMessage.setVisibility(View.GONE);
                txtDate.setVisibility(View.VISIBLE);
                if (generalAnnItem != null) {
                    txtTitle.setText(generalAnnItem.getMessageSubject());
                    txtDate.setText(generalAnnItem.getMessageDate());
                    txtLink.setText(generalAnnItem.getMessageUrl());
                    // With no URL the link row is hidden. A non-empty URL leaves it visible and
                    // clickable.
                    if (generalAnnItem.getMessageUrl() == null || generalAnnItem.getMessageUrl().length() == 0) {
                        txtLink.setVisibility(View.GONE);
                    }
                    // Passing 0 to addRule clears the BELOW anchor, and the date is then pinned to
                    // the parent's bottom. The cast needs txtDate's parent to be a RelativeLayout.
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) txtDate.getLayoutParams();
                    params.addRule(RelativeLayout.BELOW, 0);
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    txtDate.setLayoutParams(params);
                    // Missing or empty text becomes an empty page rather than null data. With a
                    // null base URL, relative links inside the HTML have no page address to
                    // resolve against.
                    String htmldata = "";
                    if (generalAnnItem.getMessageText() != null && generalAnnItem.getMessageText().length() > 0) {
                        htmldata = generalAnnItem.getMessageText();
                    }
                    webView.loadDataWithBaseURL(null, htmldata, "text/html", "utf-8", null);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The index and type are sent back so the list screen opens in the same category.
            btnBack.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    Bundle bundle = new Bundle();
                    bundle.putInt("position", pos);
                    bundle.putString("mbrsep", mbrsep);
                    bundle.putString("messageType", messageType);
                    bundle.putInt("messageIndex", messageIndex);
                    if (Data.Account.xlargeScreen) {
                        Intent intent = new Intent(getActivity(), MessageList_xlarge.class);
                        intent.putExtras(bundle);
                        getActivity().startActivity(intent);
                    } else {

                        // The next fragment is handed over through MainActivity's static field, so
                        // it and its arguments must be set before arrangeMenu2 is called.
                        MainActivity.fragment = new MessageList();
                        MainActivity.fragment.setArguments(bundle);
                        MainActivity.arrangeMenu2();
                    }

                }
            });
            // Unlike the back button, this also passes the announcement's subject as "title" and
            // its address as "url".
            txtLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", pos);
                    bundle.putString("mbrsep", mbrsep);
                    bundle.putString("messageType", messageType);
                    bundle.putInt("messageIndex", messageIndex);
                    bundle.putString("title", generalAnnItem.getMessageSubject());
                    bundle.putString("url", generalAnnItem.getMessageUrl());
                    if (Data.Account.xlargeScreen) {
                        Intent intent = new Intent(getActivity(), MessageWebView_xlarge.class);
                        intent.putExtras(bundle);
                        getActivity().startActivity(intent);
                    } else {
                        MainActivity.fragment = new MessageWebView();
                        MainActivity.fragment.setArguments(bundle);
                        MainActivity.arrangeMenu2();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
