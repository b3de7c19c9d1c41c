/*
 * Container activity for the Locations screen on extra-large layouts. onCreate sets the shared
 * fragment layout, registers itself as current and sets activity code 2. It calls init2 with the
 * title and the inherited intntValues, then adds a MenuLocations fragment that gets the intent
 * extras. Rotation updates Data.Account.potrait and calls the matching inherited layout method.
 */
package com.seltelor.smartapps.xlarge;

import android.content.Context;
import android.content.res.Configuration;
import android.location.LocationManager;
import android.os.Bundle;

import com.seltelor.smartapps.Data;
import com.seltelor.smartapps.MenuLocations;
import com.seltelor.smartapps.R;
import com.seltelor.smartapps.actvtmangngservs.CountTimer;
import com.seltelor.smartapps.pojo.AppSettingsPOJO;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;

import java.util.Timer;

import org.custom.ksoap2.serialization.SoapObject;

public class MenuLocations_xlarge extends CountTimer {

	public String getSubscription = null;
	String eBillData, mtrReadData, acctPrflData, levelizedBillData;
	public Context context = null;
	boolean err = false;
	int buttonlength = 0;
	String[][] Locations = null;
	private GoogleMap mMap;
	boolean showmap = true;
	public LocationManager locManager;
	boolean info = false, loc = false;
	private final int PERMISSIONS_REQUEST_LOCATION = 6578;
	String mbrsep = null, viewL = null, payH = null;
	int pos, infoClick = 0;
	boolean mapsLoaded = false;
	SoapObject Request;
	String accountInfo;
	private MapView map = null;
	private int locParam;
	Timer mTimerSeconds;
	private AppSettingsPOJO appSettings;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_layout_xlarge);

		curentInstance = this;
		Data.Account.currentActivity = 2;

		// The map is not built here; init2 receives whatever the inherited intntValues field
		// currently holds, as set by earlier screens.
		init2("Locations", intntValues);

		if (findViewById(R.id.fragmentContainer) != null) {
			// On recreation the fragment manager restores the existing MenuLocations fragment, so
			// adding another would place a second one in the container.
			if (savedInstanceState != null) {
				return;
			}
			MenuLocations fragment = new MenuLocations();

			// The fragment receives the same extras bundle that started this activity.
			fragment.setArguments(getIntent().getExtras());

			getSupportFragmentManager().beginTransaction()
					.add(R.id.fragmentContainer, fragment).commit();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		curentInstance = this;
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Any other orientation value, such as undefined, leaves both the flag and the layout
		// unchanged.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			Data.Account.potrait = false;
			this.changeOrientationLayoutLandscape2();
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			Data.Account.potrait = true;
			this.changeOrientationLayoutPortrait2();
		}
	}
}
