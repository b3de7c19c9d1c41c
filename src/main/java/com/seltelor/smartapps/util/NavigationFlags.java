/*
 * Holds navigation state in one shared, eagerly created instance: whether the swipe menu is on, a
 * feature name and the quick-link labels. Values persist until overwritten. The quick-link array
 * is stored and returned by reference.
 */
package com.seltelor.smartapps.util;

public class NavigationFlags {
    private static NavigationFlags ourInstance = new NavigationFlags();

    public static NavigationFlags getInstance() {
        return ourInstance;
    }

    private NavigationFlags() {
    }

    boolean swipeMenu;
    String feature;
    String[] quickLinks;

    public boolean isSwipeMenu() {
        return swipeMenu;
    }

    public void setSwipeMenu(boolean swipeMenu) {
        this.swipeMenu = swipeMenu;
    }

    public String getFeature() {
        return feature;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public String[] getQuickLinks() {
        return quickLinks;
    }

    public void setQuickLinks(String[] quickLinks) {
        this.quickLinks = quickLinks;
    }
}
