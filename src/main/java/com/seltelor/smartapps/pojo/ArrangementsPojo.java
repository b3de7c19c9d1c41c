/*
 * Shares one list of ArrangementItem rows through a lazily created single instance. The list stays
 * null until setArrangementItems runs, the getter returns that same list, and only the first
 * caller's Context is kept.
 */
package com.seltelor.smartapps.pojo;

import android.content.Context;

import java.util.ArrayList;

public class ArrangementsPojo  {

    private static ArrangementsPojo arrangementsPojo;

    private Context context;

    private ArrayList<ArrangementItem> arrangementItems;

    private ArrangementsPojo(Context context){
        this.context = context;
    }

    public static ArrangementsPojo getArrangementsPojo(Context context){

        if(arrangementsPojo ==null){

            arrangementsPojo =new ArrangementsPojo(context);
        }

        return arrangementsPojo;
    }

    public ArrayList<ArrangementItem> getArrangementItems() {
        return arrangementItems;
    }

    public void setArrangementItems(ArrayList<ArrangementItem> arrangementItems) {
        this.arrangementItems = arrangementItems;
    }


}
