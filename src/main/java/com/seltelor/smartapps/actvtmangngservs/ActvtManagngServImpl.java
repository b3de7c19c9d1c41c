/*
 * Implements the menu contract using the shared settings and config singletons, the global
 * Data.Account flags and the class of the calling Context. prepareMenuOptions sets visibility by
 * fixed menu position. It passes most positions through setVisibileOrInvisble, which hides the
 * item leading to the screen already shown. configureMenuItemEvents maps a selected item id to a
 * target screen, using the xlarge variant when Data.Account.xlargeScreen is set. It passes the
 * Intent through the supplied service's addIntentExtras, starts it and returns it. The menu must
 * hold at least nine items in the order prepareMenuOptions expects.
 */
package com.seltelor.smartapps.actvtmangngservs;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import com.seltelor.smartapps.CustomWebPage;
import com.seltelor.smartapps.Data;
import com.seltelor.smartapps.MenuFacebook;
import com.seltelor.smartapps.MenuInformation;
import com.seltelor.smartapps.MenuLocations;
import com.seltelor.smartapps.MenuSettings;
import com.seltelor.smartapps.MenuTwitter;
import com.seltelor.smartapps.OutageViewer;
import com.seltelor.smartapps.R;
import com.seltelor.smartapps.Splash;
import com.seltelor.smartapps.pojo.AppConfig;
import com.seltelor.smartapps.pojo.AppSettingsPOJO;
import com.seltelor.smartapps.util.OnProgrsBakgrndProcess;
import com.seltelor.smartapps.xlarge.CustomWebPage_xlarge;
import com.seltelor.smartapps.xlarge.Login_xlarge;
import com.seltelor.smartapps.xlarge.MenuFacebook_xlarge;
import com.seltelor.smartapps.xlarge.MenuHostSettings_xlarge;
import com.seltelor.smartapps.xlarge.MenuInformation_xlarge;
import com.seltelor.smartapps.xlarge.MenuLocations_xlarge;
import com.seltelor.smartapps.xlarge.MenuSettings_xlarge;
import com.seltelor.smartapps.xlarge.MenuTwitter_xlarge;
import com.seltelor.smartapps.xlarge.OutageViewer_xlarge;

import java.util.HashMap;

public class ActvtManagngServImpl implements ActivityManagngService {

	/**
	 * Fetched once in the constructor; appSettings drives prepareMenuOptions and appConfig the
	 * host-settings check in setVisibileOrInvisble.
	 */
	private AppSettingsPOJO appSettings;
	private AppConfig appConfig;

	public ActvtManagngServImpl() {
		appSettings = AppSettingsPOJO.getAppSetings();
		appConfig = AppConfig.getAppConfig();
	}

	@Override
	public void setVisibileOrInvisble(MenuItem item, Context context) {

		// Every branch here only switches items off, never on; an item keeps its current
		// visibility unless a rule below matches the calling screen.
		switch (item.getItemId()) {

		// Settings is hidden on each of the seven xlarge content screens listed; on Login_xlarge
		// or Splash it stays only when the config enables host settings.
		case R.id.settings:
			if (MenuSettings_xlarge.class == context.getClass()) {
				item.setVisible(false);
			} else if (MenuLocations_xlarge.class == context.getClass()) {
				item.setVisible(false);
			} else if (MenuInformation_xlarge.class == context.getClass()) {
				item.setVisible(false);
			} else if (MenuFacebook_xlarge.class == context.getClass()) {
				item.setVisible(false);
			} else if (MenuTwitter_xlarge.class == context.getClass()) {
				item.setVisible(false);
			} else if (OutageViewer_xlarge.class == context.getClass()) {
				item.setVisible(false);
			} else if (CustomWebPage_xlarge.class == context.getClass()) {
				item.setVisible(false);
			} else if (Login_xlarge.class == context.getClass()
					|| Splash.class == context.getClass()) {
				if (!appConfig.getHostSettingVisible()) {
					item.setVisible(false);
				}
			}
			break;
		case R.id.outageViewr:
			if (OutageViewer_xlarge.class == context.getClass()) {
				item.setVisible(false);
			}
			break;
		// The info item is hidden whatever the calling screen.
		case R.id.info:
			item.setVisible(false);
			break;
		case R.id.facebook:

			Class<?> c = context.getClass();

			if (MenuFacebook_xlarge.class == c) {
				item.setVisible(false);
			}
			break;
		case R.id.twitter:
			if (MenuTwitter_xlarge.class == context.getClass()) {
				item.setVisible(false);
			}
			break;
		case R.id.locations:
			item.setVisible(false);
			break;
		case R.id.url:
			if (CustomWebPage_xlarge.class == context.getClass()) {
				item.setVisible(false);
			}
			break;
		// No rule here; the account item's visibility comes from isAccountMenuItemVisble in
		// prepareMenuOptions.
		case R.id.account:
			break;
		}
	}

	@Override
	public Intent addIntentExtras(Intent intent) {
		// Adds nothing; configureMenuItemEvents calls this through its actvtMangngService
		// parameter, so another implementation passed there can add extras.
		return intent;

	}

	@Override
	public boolean isAccountMenuItemVisble(Context context) {
		boolean accountMenuItemVisible = false;
		// Without an xlarge screen the account item always shows; on xlarge it shows only on the
		// seven screens listed, so Login_xlarge, for example, gives false.
		if (Data.Account.xlargeScreen == false) {
			accountMenuItemVisible = true;
		} else {
			if (Data.Account.xlargeScreen) {
				if (MenuFacebook_xlarge.class == context.getClass()) {
					accountMenuItemVisible = true;
				} else if (MenuInformation_xlarge.class == context.getClass()) {
					accountMenuItemVisible = true;
				} else if (MenuSettings_xlarge.class == context.getClass()) {
					accountMenuItemVisible = true;
				} else if (MenuTwitter_xlarge.class == context.getClass()) {
					accountMenuItemVisible = true;
				} else if (CustomWebPage_xlarge.class == context.getClass()) {
					accountMenuItemVisible = true;
				} else if (OutageViewer_xlarge.class == context.getClass()) {
					accountMenuItemVisible = true;
				} else if (MenuLocations_xlarge.class == context.getClass()) {
					accountMenuItemVisible = true;
				}
			}
		}
		return accountMenuItemVisible;
	}

	@Override
	public Intent configureMenuItemEvents(MenuItem item, Context context,
			HashMap<String, Object> intntValues,
			ActivityManagngService actvtMangngService) {
		Intent intent = null;
		switch (item.getItemId()) {
		case R.id.account:
			// The target class comes from Data.Account.currentActivity through
			// FindCurrentActivity, using the xlarge lookup when the flag is set.
			intent = (Data.Account.xlargeScreen == true) ? new Intent(context,
					FindCurrentActivity
							.findcurrentActivity_xlarge(Data.Account.currentActivity))
					: new Intent(context, FindCurrentActivity.findcurrentActivity(Data.Account.currentActivity));
			intent = actvtMangngService.addIntentExtras(intent);
			context.startActivity(intent);
			return intent;
		case R.id.settings:
			if (Data.Account.xlargeScreen) {
				// On the xlarge login screen, settings opens the host-settings screen instead of
				// the normal settings screen.
				if (Login_xlarge.class == context.getClass()) {
					intent = new Intent(context, MenuHostSettings_xlarge.class);
				} else {
					intent = new Intent(context, MenuSettings_xlarge.class);
				}
			} else {
				intent = new Intent(context, MenuSettings.class);
			}
			intent = actvtMangngService.addIntentExtras(intent);
			context.startActivity(intent);
			return intent;
		case R.id.outageViewr:
			intent = (Data.Account.xlargeScreen) ? new Intent(context,
					OutageViewer_xlarge.class) : new Intent(context, OutageViewer.class);
			intent = actvtMangngService.addIntentExtras(intent);
			context.startActivity(intent);
			return intent;
		case R.id.info:
			// When callGetLocation is set, the static button tag is set to "info" before the
			// background task runs with the caller's values; no Intent is started and the method
			// returns null.
			if (Data.Account.callGetLocation) {
				OnProgrsBakgrndProcess.button = "info";
				new OnProgrsBakgrndProcess(context, intntValues)
						.execute(0L);
			} else {
				Data.Account.callGetLocation = false;
				intent = (Data.Account.xlargeScreen) ? new Intent(context,
						MenuInformation_xlarge.class) : new Intent(context, MenuInformation.class);
				intent = actvtMangngService.addIntentExtras(intent);
				context.startActivity(intent);
				return intent;
			}
			break;

		case R.id.facebook:
			intent = (Data.Account.xlargeScreen) ? new Intent(context,
					MenuFacebook_xlarge.class) : new Intent(context, MenuFacebook.class);
			intent = actvtMangngService.addIntentExtras(intent);
			context.startActivity(intent);
			return intent;
		case R.id.twitter:
			intent = (Data.Account.xlargeScreen) ? new Intent(context,
					MenuTwitter_xlarge.class) : new Intent(context, MenuTwitter.class);
			intent = actvtMangngService.addIntentExtras(intent);
			context.startActivity(intent);
			return intent;
		case R.id.location:

			// Same pattern as info, with the tag "loc" and the locations screens.
			if (Data.Account.callGetLocation) {
				OnProgrsBakgrndProcess.button = "loc";
				new OnProgrsBakgrndProcess(context, intntValues)
						.execute(0L);
			} else {
				Data.Account.callGetLocation = false;
				intent = (Data.Account.xlargeScreen) ? new Intent(context,
						MenuLocations_xlarge.class) : new Intent(context, MenuLocations.class);
				intent = actvtMangngService.addIntentExtras(intent);
				context.startActivity(intent);
				return intent;
			}
			break;
		case R.id.url:
			intent = (Data.Account.xlargeScreen) ? new Intent(context,
					CustomWebPage_xlarge.class) : new Intent(context, CustomWebPage.class);
			intent = actvtMangngService.addIntentExtras(intent);
			context.startActivity(intent);
			return intent;
		}
		// Unmatched ids and both background-task branches end with null, so callers must handle a
		// null result.
		return null;
	}

	@Override
	public void prepareMenuOptions(Menu menu, Context context,
			ActivityManagngService actvtMangngService) {
		// Account Menu option visibility
		if (actvtMangngService.isAccountMenuItemVisble(context)) {
			// Position 0 is the account item, shown or hidden by the service passed in rather than
			// by this instance.
			menu.getItem(0).setVisible(true);
		} else {
			menu.getItem(0).setVisible(false);
		}
		

		// Locations
		menu.getItem(1).setVisible(false);

		// Info
		menu.getItem(2).setVisible(false);

		// Position 5 is hidden unconditionally.
		menu.getItem(5).setVisible(false);
		// OutageViewer
		try {
			// The outage viewer item stays only when the enabled flag is 1 and a URL is present,
			// and is then still subject to the per-screen rule; any exception while reading
			// settings hides it.
			if ((appSettings).getOutageViewerEnabled() != 1
					|| (appSettings).getOutageViewerURL() == null) {
				menu.getItem(7).setVisible(false);
			} else {
				if ((appSettings).getOutageViewerEnabled() == 1
						&& (appSettings).getOutageViewerURL() != null) {
					setVisibileOrInvisble(menu.getItem(7), context);
				}
			}
		} catch (Exception e) {
			menu.getItem(7).setVisible(false);
		}

		// Position 2 was already hidden above, and setVisibileOrInvisble can only hide, so it
		// stays hidden.
		setVisibileOrInvisble(menu.getItem(2), context);
		// Facebook
		String s = (appSettings).getFacebook();
		// A null handle hides the item; any non-null value, even an empty one, leaves it to the
		// per-screen rule.
		if (s == null) {
			menu.getItem(3).setVisible(false);
		} else {
			if (s != null) {
				setVisibileOrInvisble(menu.getItem(3), context);
			}
		}

		// Twitter
		s = (appSettings).getTwitter();
		if (s == null) {
			menu.getItem(4).setVisible(false);
		} else {
			if (s != null) {
				setVisibileOrInvisble(menu.getItem(4), context);
			}
		}

		// Settings
		setVisibileOrInvisble(menu.getItem(6), context);

		try {
			// A flag of 0 hides the item; 1 leaves it to the per-screen rule and titles it from
			// the settings. Any other value leaves visibility untouched. If reading the name
			// throws, a fixed title is used.
			if ((appSettings).getCustomWebEnabled() == 0) {
				menu.getItem(8).setVisible(false);
			} else if ((appSettings).getCustomWebEnabled() == 1) {
				setVisibileOrInvisble(menu.getItem(8), context);
			}
			if ((appSettings).getCustomWebEnabled() == 1) {
				try {
					menu.getItem(8).setTitle(
							(appSettings).getCustomMenuName());
				} catch (Exception e) {
					menu.getItem(8).setTitle("PowerHub");
				}
			}
		} catch (Exception e) {
			menu.getItem(8).setVisible(false);
		}
	}
}
