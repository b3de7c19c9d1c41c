/*
 * Shows one general announcement message in an embedded WebView inside a fragment. onCreateView
 * runs readArguments, initReferences and loadWebView in that order. readArguments picks the
 * message from the stored message list, initReferences sets the title and the back button, and
 * loadWebView configures the WebView and loads the chosen message's URL. The back button sends the
 * same position, mbrsep, messageType and messageIndex to the message detail screen: as a new
 * activity on extra-large screens, or as a replacement fragment otherwise.
 */
package com.seltelor.smartapps;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltelor.smartapps.actvtmangngservs.AppFragmentManager;
import com.seltelor.smartapps.pojo.GeneralAnnItem;
import com.seltelor.smartapps.pojo.MessagePojo;
import com.seltelor.smartapps.util.AlertBoxes;
import com.seltelor.smartapps.xlarge.MessageDetail_xlarge;

import java.util.ArrayList;

public class MessageWebView extends AppFragmentManager {
	private View layout_view;
	private WebView webView;
	private String messageType;
	String title, url;
	private GeneralAnnItem generalAnnItem;
	/**
	 * Index into the general announcement list; getInt returns 0 when the key is absent, so the
	 * first item is chosen then.
	 */
	private int messageIndex = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		layout_view = inflater.inflate(R.layout.messagewebview, container,
				false);
		readArguments();
		initReferences();
		loadWebView();

		return layout_view;
	}

	private void readArguments() {
		Bundle extras;
		Bundle bundle = getArguments();
		// On extra-large screens the values come from the hosting activity's Intent extras,
		// otherwise from the fragment arguments; messageIndex below is read from the arguments in
		// both cases.
		if (Data.Account.xlargeScreen) {
			extras = getActivity().getIntent().getExtras();
		} else {
			extras = getArguments();
		}

		if (extras != null) {
			try {
				mbrsep = extras.getString("mbrsep");
				pos = extras.getInt("position");
				title = extras.getString("title");
				url = extras.getString("url");
				messageType = extras.getString("messageType");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Null arguments, an empty list or an index past the end of the list all leave
		// generalAnnItem null, so loadWebView loads nothing.
		try {
			messageIndex = bundle.getInt("messageIndex");

			MessagePojo messagePojo = MessagePojo
					.getMessagePojo(getActivity());
			ArrayList<GeneralAnnItem> generalAnnItems = messagePojo
					.getGeneralAnnItems();

			if (generalAnnItems != null && generalAnnItems.size() > 0) {
				generalAnnItem = generalAnnItems.get(messageIndex);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initReferences() {
		try {
			TextView accountName = null;
			if (!deviceConfig.getIsXlargeScreen()) {

				accountName = (TextView) getView().findViewById(
						R.id.accountname);

			} else {

				accountName = (TextView) getView().findViewById(
						R.id.accountname_tab);
			}

			accountName.setText(title);

			ImageView backbutton = (ImageView) getView().findViewById(
					R.id.btnBack);

			backbutton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Carries the same account and message identifiers back, so the detail screen
					// can show this message again.
					Bundle bundle = new Bundle();
					bundle.putInt("position", pos);
					bundle.putString("mbrsep", mbrsep);
					bundle.putString("messageType", messageType);
					bundle.putInt("messageIndex", messageIndex);

					if (Data.Account.xlargeScreen) {
						Intent intent = new Intent(getActivity(),
								MessageDetail_xlarge.class);
						intent.putExtras(bundle);
						getActivity().startActivity(intent);
					} else {
						MainActivity.fragment = new MessageDetail();
						MainActivity.fragment.setArguments(bundle);
						MainActivity.arrangeMenu2();
					}
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}

		enableBottomMenu(layout_view, getActivity());
		MainActivity.setHeaderTitle(getContext(), 35);
	}

	/**
	 * Falls back to the inflated layout while the framework's view is still null, as it is during
	 * onCreateView, so the lookups in initReferences work before the view is attached.
	 */
	@Override
	public View getView() {
		View v = super.getView();
		if (v == null) {
			v = layout_view;
		}
		return v;
	}

	private void loadWebView() {
		webView = (WebView) layout_view.findViewById(R.id.webview);

		webView.setWebViewClient(new MessageWebViewClient());

		webView.getSettings().setJavaScriptEnabled(true);

		// If any one of these settings throws, the remaining settings are skipped, but the URL
		// below still loads.
		try {
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
			webView.getSettings().setUseWideViewPort(true);
			webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
			webView.getSettings().setBuiltInZoomControls(true);
			webView.getSettings().setSupportZoom(true);
			webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
			webView.getSettings().setAllowFileAccess(true);
			webView.getSettings().setDomStorageEnabled(true);
			webView.getSettings().setJavaScriptEnabled(true);
			// Uses a cached copy whenever one exists, even an expired one, and goes to the network
			// only when nothing is cached.
			webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
			webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (generalAnnItem != null) {
			webView.loadUrl(generalAnnItem.getMessageUrl());
		}
	}

	/**
	 * Keeps link navigation inside this WebView and stops loading when a certificate error occurs.
	 */
	private class MessageWebViewClient extends WebViewClient {
		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			// Cancelling aborts the load, and the alert names the message's URL rather than the
			// URL that raised the error.
			handler.cancel();

			AlertBoxes alBoxes = new AlertBoxes();
			alBoxes.showSSLErrorAlert(generalAnnItem.getMessageUrl(),
					getActivity());
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the link here and returning true keeps every navigation in this WebView
			// instead of handing it to another app.
			view.loadUrl(url);
			return true;
		}
	}
}
