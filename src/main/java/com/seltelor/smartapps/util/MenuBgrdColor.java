package com.seltelor.smartapps.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Colours the background of the old (pre-3.0) options menu items.
 */
public class MenuBgrdColor {

	private static final String ICON_MENU_ITEM_VIEW = "com.android.internal.view.menu.IconMenuItemView";

	public void setMenuBackground(Activity activity) {
		final LayoutInflater inflater = activity.getLayoutInflater();
		try {
			// An inflater takes a factory only once; a second setFactory throws, which is caught
			// below.
			inflater.setFactory(new LayoutInflater.Factory() {
				@Override
				public View onCreateView(String name, Context context, AttributeSet attrs) {
					if (name.equalsIgnoreCase(ICON_MENU_ITEM_VIEW)) {
						try {
							View view = inflater.createView(name, null, attrs);
							view.setBackgroundColor(Color.WHITE);
							return view;
						} catch (Exception e) {
						}
					}
					// Null lets the inflater create every other view itself, and the menu item too
					// when creating it here failed.
					return null;
				}
			});
		} catch (Exception e) {
			// the activity's inflater already has a factory: keep the default menu
		}
	}
}
