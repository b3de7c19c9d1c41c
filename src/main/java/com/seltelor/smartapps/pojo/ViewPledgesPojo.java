/*
 * Shared, lazily created holder for the list of ViewPledgesItem rows. The first getViewPledgesPojo
 * call also seeds an empty list, so the getter returns a non-null list unless a caller sets null.
 */
package com.seltelor.smartapps.pojo;

import android.content.Context;

import java.util.ArrayList;

public class ViewPledgesPojo {
    private static ViewPledgesPojo viewPledgesPojo;
    private Context context;
    private ArrayList<ViewPledgesItem> viewPledgesItems;

    private ViewPledgesPojo(Context context) {
        this.context = context;
    }

    public static ViewPledgesPojo getViewPledgesPojo(Context context) {
        if (viewPledgesPojo == null) {
            viewPledgesPojo = new ViewPledgesPojo(context);
            viewPledgesPojo.setViewPledgesItems(new ArrayList<>());
        }
        return viewPledgesPojo;
    }

    /**
     * Gives this instance a fresh empty list before dropping the static reference, so old holders
     * see no rows and the next get builds a new instance.
     */
    public void clearViewPledgesData() {
        viewPledgesItems = new ArrayList<>();
        viewPledgesPojo = null;
    }

    public ArrayList<ViewPledgesItem> getViewPledgesItems() {
        return viewPledgesItems;
    }

    public void setViewPledgesItems(ArrayList<ViewPledgesItem> pledgesItems) {

        viewPledgesItems = pledgesItems;
    }
}
