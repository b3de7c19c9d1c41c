/*
 * A description and amount pair, set only by the constructor and read through getters; the amount
 * stays text.
 */
package com.seltelor.smartapps.pojo;

public class ViewBillPPMDetail {
    private String description;
    private String amount;

    public ViewBillPPMDetail(String description, String amount) {
        this.description = description;
        this.amount = amount;
    }

    public String getDescription() {
        return description;
    }

    public String getAmount() {
        return amount;
    }
}
