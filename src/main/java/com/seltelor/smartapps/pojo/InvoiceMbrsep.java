/*
 * Pairs an mbrsep string with a double amount; amount reads 0.0 and mbrsep reads null until their
 * setters run.
 */
package com.seltelor.smartapps.pojo;

public class InvoiceMbrsep {
    private double amount;
    private String mbrsep;

    public void setMbrsep(String mbrsep) {
        this.mbrsep = mbrsep;
    }

    public String getMbrsep() {
        return mbrsep;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getAmount() {
        return amount;
    }
}
