/*
 * Plain record of one bill's summary fields: billing and due dates, meter read date, total kWh,
 * bill type, balance and billing month/year. All of them are held as unparsed strings in
 * package-private fields.
 */
package com.seltelor.smartapps.pojo;

public class ViewBill {
    String BillingDate;

    public String getBillingDate() {
        return BillingDate;
    }

    /**
     * The parameter differs from the capitalised field only in its first letter, which is why the
     * assignment needs no this.; a parameter spelled exactly like the field would shadow it.
     */
    public void setBillingDate(String billingDate) {
        BillingDate = billingDate;
    }

    String DueDate;

    public String getDueDate() {
        return DueDate;
    }

    public void setDueDate(String dueDate) {
        DueDate = dueDate;
    }

    String MeterReadDate;

    public String getMeterReadDate() {
        return MeterReadDate;
    }

    public void setMeterReadDate(String meterReadDate) {
        MeterReadDate = meterReadDate;
    }

    String TotalKWH;

    public String getTotalKWH() {
        return TotalKWH;
    }

    public void setTotalKWH(String totalKWH) {
        TotalKWH = totalKWH;
    }

    String BillType;

    public String getBillType() {
        return BillType;
    }

    public void setBillType(String billType) {
        BillType = billType;
    }

    String Balance;

    public String getBalance() {
        return Balance;
    }

    public void setBalance(String balance) {
        Balance = balance;
    }

    String BillMoYr;

    public String getBillMoYr() {
        return BillMoYr;
    }

    public void setBillMoYr(String billMoYr) {
        BillMoYr = billMoYr;
    }
}
