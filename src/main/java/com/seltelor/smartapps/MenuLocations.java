/*
 * Lists the office locations from the GetLocations response and opens the chosen one in a map app.
 * A cached response is used unless Data.Account.callGetLocation is set or nothing is cached;
 * otherwise taskFetchLocations fetches, caches and stores the reply before showing it.
 * showLocations parses the response into tag maps, sorts them by LocOrder, and hands them to
 * LocationsAdapter, which builds each row from the same maps. inMenuLocations is true from
 * onCreateView until onDestroyView.
 */
package com.seltelor.smartapps;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.seltelor.smartapps.actvtmangngservs.AppFragmentManager;
import com.seltelor.smartapps.network.ServiceConnection;
import com.seltelor.smartapps.util.AlertBoxes;
import com.seltelor.smartapps.util.UtilMethods;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

/** Office locations (SOAP GetLocations, cached in Data.Account.locationDetails) **/
public class MenuLocations extends AppFragmentManager {

	/**
	 * Static flag other code can read to tell whether this screen's view exists.
	 */
	public static boolean inMenuLocations = false;
	/**
	 * Bundle.getBoolean returns false for a missing key, so any arguments bundle without
	 * "bannerVisible" hides the banner.
	 */
	public boolean isTopBannerVisible = true;

	private View layout_view;
	private ListView locationList;
	private TextView noLocations;
	private ArrayList<HashMap<String, String>> locations = new ArrayList<HashMap<String, String>>();

	public MenuLocations() {
		// Empty constructor
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		layout_view = inflater.inflate(R.layout.menu_locations, container, false);
		inMenuLocations = true;

		Bundle bundle = this.getArguments();
		if (bundle != null) {
			isTopBannerVisible = bundle.getBoolean("bannerVisible");
		}

		enableBottomMenu(layout_view, getActivity());

		View topBanner = layout_view.findViewById(R.id.topBanner);
		// Visible banner: this screen's own title and location icon, without the account number.
		// Hidden banner: the activity header shows the title instead.
		if (isTopBannerVisible) {
			TextView tv = (TextView) layout_view.findViewById(R.id.tv_action_bar);
			LinearLayout linearAcc = (LinearLayout) layout_view.findViewById(R.id.accNoLay);
			ImageView imgRightIcon = (ImageView) layout_view.findViewById(R.id.imgRightIcon);
			tv.setText(R.string.menuLocation);
			linearAcc.setVisibility(View.GONE);
			imgRightIcon.setImageResource(R.drawable.ich_location);
			imgRightIcon.setVisibility(View.VISIBLE);
		} else {
			topBanner.setVisibility(View.GONE);
			MainActivity.setHeaderTitle(getContext(), 38);
		}

		noLocations = (TextView) layout_view.findViewById(R.id.noLocations);
		noLocations.setVisibility(View.GONE);
		locationList = (ListView) layout_view.findViewById(R.id.locationList);
		locationList.setOnItemClickListener(locationClickListener);

		// The cache is reused unless a refresh was requested or nothing is cached yet.
		if (Data.Account.callGetLocation || Data.Account.locationDetails == null) {
			new taskFetchLocations().execute(0L);
		} else {
			showLocations();
		}
		return layout_view;
	}

	@Override
	public View getView() {
		View view = super.getView();
		// Falls back to the inflated layout while the framework has no view for this fragment.
		return view == null ? layout_view : view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		inMenuLocations = false;
	}

	private void showLocations() {
		// Cleared first so showing the list again does not duplicate rows.
		locations.clear();
		String details = Data.Account.locationDetails;
		// A response containing "No Locations" is treated as an empty list.
		if (details != null && !details.contains("No Locations")) {
			ArrayList<HashMap<String, String>> parsed = new UtilMethods(getActivity())
					.parseListofTagsToArryLst("listItem", "listItems", details);
			if (parsed != null) {
				locations.addAll(parsed);
			}
		}
		// Collections.sort is stable, so equal orders keep the response order. Orders "2", "1" and
		// a missing value sort as 1, 2, then the missing one.
		Collections.sort(locations, new Comparator<HashMap<String, String>>() {
			@Override
			public int compare(HashMap<String, String> first, HashMap<String, String> second) {
				return Integer.compare(getOrder(first), getOrder(second));
			}
		});
		// The adapter is still set, with no rows, under the no-locations text.
		if (locations.isEmpty()) {
			noLocations.setVisibility(View.VISIBLE);
		}
		locationList.setAdapter(new LocationsAdapter());
	}

	private int getOrder(HashMap<String, String> location) {
		try {
			return Integer.parseInt(location.get("LocOrder").trim());
		} catch (Exception e) {
			// A missing or non-numeric LocOrder sorts after every numbered location.
			return Integer.MAX_VALUE;
		}
	}

	private static String value(HashMap<String, String> location, String tag) {
		String val = location.get(tag);
		return val == null ? "" : val.trim();
	}

	/** Shows the location on a map **/
	private AdapterView.OnItemClickListener locationClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			HashMap<String, String> location = locations.get(position);
			// Commas are removed because a comma separates latitude and longitude in the geo URI.
			String lat = value(location, "Latitude").replace(",", "");
			String lng = value(location, "Longitude").replace(",", "");
			if (lat.length() == 0 || lng.length() == 0) {
				Toast.makeText(getActivity(), "Unable to find the location.", Toast.LENGTH_SHORT).show();
				return;
			}
			try {
				// Latitude 40.1, longitude -75.2 and name "Main Office" give
				// "geo:40.1,-75.2?q=40.1,-75.2(Main%20Office)", which places a labelled pin.
				Uri uri = Uri.parse("geo:" + lat + "," + lng + "?q=" + lat + "," + lng
						+ "(" + Uri.encode(value(location, "LocName")) + ")");
				startActivity(new Intent(Intent.ACTION_VIEW, uri));
			} catch (Exception e) {
				// startActivity throws when no installed app handles geo URIs; the same toast is
				// shown then.
				Toast.makeText(getActivity(), "Unable to find the location.", Toast.LENGTH_SHORT).show();
			}
		}
	};

	class LocationsAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return locations.size();
		}

		@Override
		public Object getItem(int position) {
			return locations.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = getActivity().getLayoutInflater().inflate(R.layout.menu_locations_row, parent, false);
			HashMap<String, String> location = locations.get(position);

			// A location without a LocName shows its Description instead.
			String name = value(location, "LocName");
			if (name.length() == 0) {
				name = value(location, "Description");
			}
			String address = value(location, "Addr1");
			if (value(location, "Addr2").length() > 0) {
				address = address + ", " + value(location, "Addr2");
			}
			// Second address line, for example "Springfield, IL 62701".
			String city = value(location, "City") + ", " + value(location, "State") + " " + value(location, "Zip");

			((TextView) row.findViewById(R.id.locName)).setText(name);
			((TextView) row.findViewById(R.id.locAddress)).setText(address + "\n" + city);
			setOrHide((TextView) row.findViewById(R.id.locPhone), value(location, "Telephone"));
			setOrHide((TextView) row.findViewById(R.id.locHours), value(location, "WorkingHrs"));
			return row;
		}

		/**
		 * Empty values hide the view; each row is inflated anew, so a hidden view is never reused
		 * for another location.
		 */
		private void setOrHide(TextView tv, String text) {
			if (text.length() > 0) {
				tv.setText(text);
			} else {
				tv.setVisibility(View.GONE);
			}
		}
	}

	private class taskFetchLocations extends AsyncTask<Long, Integer, Integer> {
		private ProgressDialog dialog = new ProgressDialog(getActivity());
		ServiceConnection client = null;
		boolean comerr = false;

		@Override
		protected void onPreExecute() {
			dialog.setTitle("Locations");
			dialog.setMessage("Please wait...");
			dialog.setCancelable(false);
			dialog.show();
		}

		@Override
		protected Integer doInBackground(Long... args) {
			// SOAP call to GetLocations on the host saved in the preferences.
			client = new ServiceConnection(getActivity(), sharedPreferences.getHost(), "GetLocations", "http://tempuri.org/GetLocations");
			try {
				client.Execute();
			} catch (Exception e) {
				comerr = true;
			}
			// Only a reply with no exception and no error status is used. An empty reply changes
			// nothing, so callGetLocation stays as it was and the cache is not touched.
			if (!comerr && !client.getErrorStatus()) {
				String response = client.getResponse();
				if (response.length() > 0) {
					// Clearing the flag lets later visits use the cached response without
					// fetching.
					Data.Account.callGetLocation = false;
					Data.Account.locationDetails = response;
					sharedPreferences.setPrefLocations(response);
				}
			} else {
				comerr = true;
			}
			return 0;
		}

		@Override
		protected void onPostExecute(Integer result) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			// The fragment may have been detached during the request; its views and activity are
			// then not touched.
			if (!isAdded()) {
				return;
			}
			// A network failure is reported before a general communication error; only a request
			// with neither shows the list.
			if (client != null && client.getNetworkStatus()) {
				new AlertBoxes().ntwrkFlrAlert(getActivity());
			} else if (comerr) {
				new AlertBoxes().alertUtil(getActivity(), "Communication failure with Server. Please try later.");
			} else {
				showLocations();
			}
		}
	}
}
