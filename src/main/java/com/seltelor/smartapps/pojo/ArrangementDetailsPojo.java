/*
 * Keeps, in one lazily created shared instance, the detail rows for a single arrangement number.
 * Only the Context from the first getArrangementsDtlsPojo call is stored, and later ones are
 * ignored. The list stays null until setArrangementDtlsItems runs and is held by reference, not
 * copied.
 */
package com.seltelor.smartapps.pojo;

import android.content.Context;

import java.util.ArrayList;

public class ArrangementDetailsPojo  {

    private static ArrangementDetailsPojo arrangementsDtlsPojo;

    private Context context;

    private int arrangeNbr;

    private ArrayList<ArrangementDetailsItem> arrangementDtlsItems;

    private ArrangementDetailsPojo(Context context){
        this.context = context;
    }

    public static ArrangementDetailsPojo getArrangementsDtlsPojo(Context context){

        if(arrangementsDtlsPojo ==null){

            arrangementsDtlsPojo =new ArrangementDetailsPojo(context);
        }

        return arrangementsDtlsPojo;
    }

    public ArrayList<ArrangementDetailsItem> getArrangementDtlsItems() {
        return arrangementDtlsItems;
    }

    public void setArrangementDtlsItems(ArrayList<ArrangementDetailsItem> arrangementDtlsItems) {

        this.arrangementDtlsItems = arrangementDtlsItems;
    }


    public int getArrangeNbr() {
        return arrangeNbr;
    }

    public void setArrangeNbr(int arrangeNbr) {
        this.arrangeNbr = arrangeNbr;
    }
}
