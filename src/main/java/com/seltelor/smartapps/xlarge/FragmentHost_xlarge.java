package com.seltelor.smartapps.xlarge;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.seltelor.smartapps.Data;
import com.seltelor.smartapps.R;
import com.seltelor.smartapps.actvtmangngservs.CountTimer;

import java.util.HashMap;

/** What the added tablet hosts share: the side-menu layout, the phone fragment beside it, and the orientation switch. */
public abstract class FragmentHost_xlarge extends CountTimer {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_layout_xlarge);
		curentInstance = this;
	}

	/** Reads the account that the intent names into what the side menu hands on; the intent's extras. */
	protected Bundle readAccount() {
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			mbrsep = extras.getString("mbrsep");
			// getInt gives 0 when the position is missing or is not an int.
			pos = extras.getInt("position");
		}
		// A new map on each call, so subclasses add their own keys only after calling this.
		intntValues = new HashMap<String, Object>();
		intntValues.put("mbrsep", mbrsep);
		intntValues.put("position", pos);
		return extras;
	}

	/** Adds the fragment, with these arguments, beside the side menu, unless the activity is being restored. */
	protected void show(Bundle savedInstanceState, Fragment fragment, Bundle arguments) {
		// On a restore, the fragment manager re-adds the old fragment itself, and adding here
		// would stack a second copy. A layout without the container adds nothing.
		if (findViewById(R.id.fragmentContainer) != null && savedInstanceState == null) {
			fragment.setArguments(arguments);
			getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainer, fragment).commit();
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
		// Keeps Data.Account.potrait in step with the layout chosen. Any other orientation changes
		// neither.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			Data.Account.potrait = false;
			changeOrientationLayoutLandscape2();
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			Data.Account.potrait = true;
			changeOrientationLayoutPortrait2();
		}
	}
}
