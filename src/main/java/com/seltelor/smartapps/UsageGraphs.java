package com.seltelor.smartapps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltelor.smartapps.actvtmangngservs.AppFragmentManager;
import com.seltelor.smartapps.services.RequestService;
import com.seltelor.smartapps.util.AlertBoxes;
import com.seltelor.smartapps.util.UtilMethods;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

// FUNCTION: This is the fragment for the "Usage Graphs" screen, xml file is usage_graphs.xml. It loads the monthly
// usage with SOAP GetUsageHistory (mbrsep) and shows one bar per month (kWh, with the billed amount).

public class UsageGraphs extends AppFragmentManager {

	private View layout_view;
	private LinearLayout usageList;
	/**
	 * Holds {month, kWh, amount} string rows in response order. parseResponse fills it and
	 * showUsage reads it. Missing tags become empty strings, so no entry is null.
	 */
	private ArrayList<String[]> usageData = new ArrayList<String[]>();
	private String errMessage;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		currentFragment = this;
		currentPage = "Usage Graphs";
		Data.Account.currentActivity = 14;
		super.onCreateView(inflater, container, savedInstanceState);
		layout_view = inflater.inflate(R.layout.usage_graphs, container, false);
		enableBottomMenu(layout_view, getActivity());
		MainActivity.setHeaderTitle(getContext(), 14);
		usageList = (LinearLayout) layout_view.findViewById(R.id.usageList);
		// The list is cleared so that recreating the view does not append a second copy of the
		// months to rows kept from an earlier load.
		usageData.clear();

		Map<String, String> params = new HashMap<String, String>();
		// A null mbrsep is sent as an empty string. Otherwise dashes and spaces are removed, so
		// "12-34 5" is sent as "12345".
		params.put("mbrsep", mbrsep == null ? "" : mbrsep.replace("-", "").replace(" ", "").trim());
		new RequestService(getActivity(), usageListener, "GetUsageHistory", params,
				getString(R.string.usagegraphs), "Please wait...").execute();
		return layout_view;
	}

	/**
	 * Falls back to the inflated layout while the fragment's own view is still null.
	 */
	@Override
	public View getView() {
		View mView = super.getView();
		if (mView == null)
			mView = layout_view;
		return mView;
	}

	private RequestService.ResponseListener usageListener = new RequestService.ResponseListener() {

		@Override
		public void parseResponse(String response) {
			if (response.contains("<edit>")) {
				try {
					errMessage = new UtilMethods(getActivity()).getTheNodeValue(response, "edit");
				} catch (Exception e) {
					errMessage = "Communication failure with Server. Please try later.";
				}
				return;
			}
			try {
				DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
				DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
				InputSource is = new InputSource();
				is.setCharacterStream(new StringReader(response));
				Document doc = dBuilder.parse(is);
				doc.getDocumentElement().normalize();
				NodeList nList = doc.getElementsByTagName("usage");
				String[] tagNames = {"month", "kwh", "amount"};
				for (int j = 0; j < nList.getLength(); j++) {
					Element eElement = (Element) nList.item(j);
					String[] row = new String[tagNames.length];
					for (int i = 0; i < tagNames.length; i++) {
						NodeList nl = eElement.getElementsByTagName(tagNames[i]);
						// A missing tag, or an element with no child text node, yields "". Each
						// row therefore always has three non-null entries.
						if (nl.getLength() > 0 && nl.item(0).getFirstChild() != null)
							row[i] = nl.item(0).getFirstChild().getNodeValue().trim();
						else
							row[i] = "";
					}
					usageData.add(row);
				}
			} catch (Exception e) {
				// If parsing fails, the rows added before the failure are kept, so a partial chart
				// can still be drawn.
				e.printStackTrace();
			}
		}

		@Override
		public void onRequestComplete() {
			if (errMessage != null) {
				new AlertBoxes().alertUtil(getActivity(), errMessage);
				return;
			}
			showUsage();
			// The flag is set only after the chart is drawn, not when an error alert is shown.
			MainActivity.isUsageGraphsloaded = true;
		}

		@Override
		public void onCommunicationFailure() {
			new AlertBoxes().ntwrkFlrAlert(getActivity());
		}
	};

	/** One row per month: the month, a bar as long as its share of the largest month, the kWh and the amount **/
	private void showUsage() {
		// max is the largest parsed kWh. Values that can't be parsed count as 0, and max stays 0
		// when every month is 0.
		double max = 0;
		for (String[] row : usageData) {
			max = Math.max(max, parseKwh(row[1]));
		}
		// With no rows, only a "no data" text is added and no bars are built.
		if (usageData.size() == 0) {
			TextView empty = new TextView(getActivity());
			empty.setText(getString(R.string.usage_no_data));
			usageList.addView(empty);
			return;
		}
		float density = getResources().getDisplayMetrics().density;
		for (String[] row : usageData) {
			LinearLayout line = new LinearLayout(getActivity());
			line.setOrientation(LinearLayout.HORIZONTAL);
			line.setPadding(0, (int) (4 * density), 0, (int) (4 * density));

			TextView month = new TextView(getActivity());
			month.setText(row[0]);
			line.addView(month, new LinearLayout.LayoutParams((int) (70 * density), ViewGroup.LayoutParams.WRAP_CONTENT));

			// share is this month's fraction of the largest month. With max 800 and this month
			// 200, share is 0.25 and the bar fills a quarter of barArea. When max is 0, every bar
			// gets weight 0.
			float share = max > 0 ? (float) (parseKwh(row[1]) / max) : 0f;
			LinearLayout barArea = new LinearLayout(getActivity());
			// A weight sum of 1 makes the bar's weight an absolute fraction of barArea's width,
			// rather than a fraction of the weights present.
			barArea.setWeightSum(1f);
			View bar = new View(getActivity());
			bar.setBackgroundColor(getResources().getColor(android.R.color.holo_blue_dark));
			barArea.addView(bar, new LinearLayout.LayoutParams(0, (int) (16 * density), share));
			// barArea takes all the width left after the 70 dp month label and the wrap-content
			// value text.
			line.addView(barArea, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

			TextView value = new TextView(getActivity());
			// The dollar sign is added only when an amount was present in the response.
			String amount = row[2].length() > 0 ? "  $" + row[2] : "";
			value.setText("  " + row[1] + " " + getString(R.string.usage_kwh) + amount);
			line.addView(value, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			usageList.addView(line);
		}
	}

	/**
	 * Removes thousands separators before parsing, so "1,250" gives 1250.0. Null, empty or
	 * non-numeric text gives 0.
	 */
	private double parseKwh(String kwh) {
		try {
			return Double.parseDouble(kwh.replace(",", ""));
		} catch (Exception e) {
			return 0;
		}
	}
}
