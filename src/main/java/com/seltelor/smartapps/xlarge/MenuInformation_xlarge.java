/*
 * Container activity for the Information screen on extra-large layouts. onCreate sets the fragment
 * layout, registers itself as current and sets activity code 2. It calls init2 with the title and
 * the inherited intntValues, then adds a MenuInformation fragment that gets the intent extras.
 * Rotation updates Data.Account.potrait and calls the matching inherited layout method.
 */
package com.seltelor.smartapps.xlarge;

import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.seltelor.smartapps.Data;
import com.seltelor.smartapps.MenuInformation;
import com.seltelor.smartapps.R;
import com.seltelor.smartapps.actvtmangngservs.CountTimer;
import com.seltelor.smartapps.pojo.AppConfig;

import java.util.Timer;

import org.custom.ksoap2.serialization.SoapObject;

public class MenuInformation_xlarge extends CountTimer {

	int buttonlength = 0;
	boolean err = false;
	String peraccno, persub, permessage;
	String[][] Locations = null;
	String Location = null;
	boolean postmail = false;
	String pername, peradd, toadd;
	public String getSubscription = null;
	boolean email = false;
	ProgressDialog dialog;
	ListView myListView;
	public LocationManager locManager;
	public LocationListener locationListener;
	private int dialPosition, locationPosition;
	TextView route;
	boolean loc = false,  errHandling = false;
	String mbrsep = null, viewL = null, payH = null;
	Timer mTimerSeconds;
	private final int PERMISSIONS_REQUEST_LOCATION = 6578;
	private final int PERMISSIONS_REQUEST_CALL = 1878;
	int countLength = 0;
	String errMessage, eBillData, mtrReadData, acctPrflData;
	int pos;
	SoapObject Request;
	String accountInfo;
	private AppConfig appConfig;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.fragment_layout_xlarge);

		curentInstance = this;
		Data.Account.currentActivity = 2;

		// The map is not built here; init2 receives whatever the inherited intntValues field
		// holds, for example the map MenuFacebook_xlarge stored into CountTimer.intntValues.
		init2("Information", intntValues);

		if (findViewById(R.id.fragmentContainer) != null) {
			// On recreation the fragment manager restores the existing MenuInformation fragment,
			// so adding another would duplicate it.
			if (savedInstanceState != null) {
				return;
			}
			MenuInformation fragment = new MenuInformation();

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
