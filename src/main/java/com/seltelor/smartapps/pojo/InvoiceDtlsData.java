/*
 * Shares one list of InvoiceMbrsep entries through a lazily created singleton; the first call's
 * context is kept and later ones are ignored.
 */
package com.seltelor.smartapps.pojo;

import android.content.Context;

import java.util.ArrayList;

public class InvoiceDtlsData {
    private static InvoiceDtlsData invoiceDtlsData;
    private Context context;

    private ArrayList<InvoiceMbrsep> invoiceMbrseps;

    private InvoiceDtlsData(Context ctx) {
        this.context = ctx;
    }
    public static InvoiceDtlsData getInvoiceDtlsData(Context context){
        if (invoiceDtlsData==null){
            invoiceDtlsData = new InvoiceDtlsData(context);
        }

        return invoiceDtlsData;
    }
    /**
     * Clears only the static reference: the next accessor call makes a fresh instance with a null
     * list, while held references keep the old list.
     */
    public void clearInvoiceDtlsData(){
        invoiceDtlsData = null;
    }

    public void setInvoiceMbrseps(ArrayList<InvoiceMbrsep> invoiceMbrseps) {
        this.invoiceMbrseps = invoiceMbrseps;
    }

    public ArrayList<InvoiceMbrsep> getInvoiceMbrseps() {
        return invoiceMbrseps;
    }
}
