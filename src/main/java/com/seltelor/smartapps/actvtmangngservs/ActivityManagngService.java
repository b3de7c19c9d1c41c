/*
 * Contract for options-menu handling: deciding which items are visible, building and starting the
 * Intent for a selected item, and letting an implementation add extras to each Intent.
 */
package com.seltelor.smartapps.actvtmangngservs;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import java.util.HashMap;

public interface ActivityManagngService {

	public boolean isAccountMenuItemVisble(Context context);

	public void setVisibileOrInvisble(MenuItem item, Context context);

	public Intent addIntentExtras(Intent intent);

	public Intent configureMenuItemEvents(MenuItem item, Context context,
			HashMap<String, Object> intntValues,
			ActivityManagngService actvtMangngService);

	public void prepareMenuOptions(Menu menu, Context context,
			ActivityManagngService actvtMangngService);

}
