/*
 * Shares one list of InvoiceItem rows through a lazily created singleton; getInvoiceListData keeps
 * only the first caller's context.
 */
package com.seltelor.smartapps.pojo;

import android.content.Context;

import java.util.ArrayList;

public class InvoiceListData {
    private static InvoiceListData invoiceListData;
    private Context context;

    private ArrayList<InvoiceItem> invoiceList;

    private InvoiceListData(Context ctx) {
        this.context = ctx;
    }
    public static InvoiceListData getInvoiceListData(Context context){
        if (invoiceListData==null){
            invoiceListData = new InvoiceListData(context);
        }

        return invoiceListData;
    }
    /**
     * Nulls the static holder, so the next getInvoiceListData returns a new instance whose list is
     * null until setInvoiceList runs.
     */
    public void clearInvoiceListData(){
        invoiceListData = null;
    }

    public ArrayList<InvoiceItem> getInvoiceList() {
        return invoiceList;
    }

    public void setInvoiceList(ArrayList<InvoiceItem> invoiceList) {
        this.invoiceList = invoiceList;
    }
}
