/*
 * Holds one ViewBillPPM entry: a date, read date, kWh, charge total, balance and miscellaneous
 * charge as strings, plus a list of ViewBillPPMDetail charge lines. All values come in through the
 * single seven-argument constructor and can be replaced later with setters.
 */
package com.seltelor.smartapps.pojo;

import java.util.ArrayList;
import java.util.List;

public class ViewBillPPM {
    private String ppmDate;
    private String ppmReadDate;
    private String ppmKwh;
    private String chargeTotal;
    private String ppmBalance;
    private String miscellaneousCharge;
    /**
     * The constructor, the only one, always overwrites this empty ArrayList, so chargeList ends up
     * being exactly the list passed in; passing null leaves it null rather than empty.
     */
    private List<ViewBillPPMDetail> chargeList = new ArrayList<>();

    /**
     * Arguments are positional and all but the last are strings, so swapping two of them still
     * compiles; the order is date, read date, kWh, charge total, balance, miscellaneous charge,
     * charge list.
     */
    public ViewBillPPM(String ppmDate, String ppmReadDate, String ppmKwh, String chargeTotal, String ppmBalance, String miscellaneousCharge, List<ViewBillPPMDetail> chargeList) {
        this.ppmDate = ppmDate;
        this.ppmReadDate = ppmReadDate;
        this.ppmKwh = ppmKwh;
        this.chargeTotal = chargeTotal;
        this.ppmBalance = ppmBalance;
        this.miscellaneousCharge = miscellaneousCharge;
        this.chargeList = chargeList;
    }

    public String getPpmDate() {
        return ppmDate;
    }

    public void setPpmDate(String ppmDate) {
        this.ppmDate = ppmDate;
    }

    public String getPpmReadDate() {
        return ppmReadDate;
    }

    public void setPpmReadDate(String ppmRedDate) {
        this.ppmReadDate = ppmRedDate;
    }

    public String getPpmKwh() {
        return ppmKwh;
    }

    public void setPpmKwh(String ppmKwh) {
        this.ppmKwh = ppmKwh;
    }

    public String getChargeTotal() {
        return chargeTotal;
    }

    public void setChargeTotal(String chargeTotal) {
        this.chargeTotal = chargeTotal;
    }

    public String getPpmBalance() {
        return ppmBalance;
    }

    public void setPpmBalance(String ppmBalance) {
        this.ppmBalance = ppmBalance;
    }

    public List<ViewBillPPMDetail> getChargeList() {
        return chargeList;
    }

    public void setChargeList(List<ViewBillPPMDetail> chargeList) {
        this.chargeList = chargeList;
    }

    public String getMiscellaneousCharge() {
        return miscellaneousCharge;
    }

    public void setMiscellaneousCharge(String miscellaneousCharge) {
        this.miscellaneousCharge = miscellaneousCharge;
    }
}
