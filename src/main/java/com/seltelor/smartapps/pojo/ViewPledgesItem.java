/*
 * Flat record for one pledge row: agency id and name, pledge number and type, member and user
 * identifiers, several dates, pledge, paid, due and payment amounts, status, comments, check
 * number and action text. Every field is a String with a matching getter and setter that store and
 * return the value unchanged, so no type conversion, validation or defaulting happens here, and
 * unset fields read as null.
 */
package com.seltelor.smartapps.pojo;

public class ViewPledgesItem {
    /**
     * The accessor names repeat these spellings with only the first letter capitalised, for
     * example agencyrefnbr and getAgencyrefnbr, so keep the field and its accessor pair in step
     * when renaming.
     */
    private String agencyid;
    private String agencyname;
    private String pledgenbr;
    private String mbrsep;
    private String name;
    private String pledgetypeid;
    private String pledgetype;
    private String agencyrefnbr;
    /**
     * createddate, billdate, duedate, systemdate and paiddate are held as strings in whatever
     * format they were set with, so comparing or sorting them as dates needs parsing by the
     * caller.
     */
    private String createddate;
    private String billdate;
    private String duedate;
    /**
     * The four money fields are text, and nothing here checks that they parse as numbers or that
     * paidamount plus dueamount equals pledgeamount; callers doing arithmetic must convert them
     * and handle null or malformed values.
     */
    private String pledgeamount;
    private String paidamount;
    private String dueamount;
    /**
     * status and action are free text, and this class enforces no set of allowed values.
     */
    private String status;
    private String comments;
    private String hpuserid;
    private String username;
    private String systemdate;
    private String pledgetypemode;
    /**
     * note_exist is a String rather than a boolean, so callers test its content, not a flag; its
     * accessors keep the underscore as getNote_exist and setNote_exist.
     */
    private String note_exist;
    private String checknbr;
    private String paymentamt;
    private String balancetype;
    private String action;
    private String paiddate;

    public String getAgencyid() {
        return agencyid;
    }

    public void setAgencyid(String agencyid) {
        this.agencyid = agencyid;
    }

    public String getAgencyname() {
        return agencyname;
    }

    public void setAgencyname(String agencyname) {
        this.agencyname = agencyname;
    }

    public String getPledgenbr() {
        return pledgenbr;
    }

    public void setPledgenbr(String pledgenbr) {
        this.pledgenbr = pledgenbr;
    }

    public String getMbrsep() {
        return mbrsep;
    }

    public void setMbrsep(String mbrsep) {
        this.mbrsep = mbrsep;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPledgetypeid() {
        return pledgetypeid;
    }

    public void setPledgetypeid(String pledgetypeid) {
        this.pledgetypeid = pledgetypeid;
    }

    public String getPledgetype() {
        return pledgetype;
    }

    public void setPledgetype(String pledgetype) {
        this.pledgetype = pledgetype;
    }

    public String getAgencyrefnbr() {
        return agencyrefnbr;
    }

    public void setAgencyrefnbr(String agencyrefnbr) {
        this.agencyrefnbr = agencyrefnbr;
    }

    public String getCreateddate() {
        return createddate;
    }

    public void setCreateddate(String createddate) {
        this.createddate = createddate;
    }

    public String getBilldate() {
        return billdate;
    }

    /**
     * The parameter is named billeddate but its value is stored in billdate; both names refer to
     * the same value.
     */
    public void setBilldate(String billeddate) {
        this.billdate = billeddate;
    }

    public String getDuedate() {
        return duedate;
    }

    public void setDuedate(String duedate) {
        this.duedate = duedate;
    }

    public String getPledgeamount() {
        return pledgeamount;
    }

    public void setPledgeamount(String pledgeamount) {
        this.pledgeamount = pledgeamount;
    }

    public String getPaidamount() {
        return paidamount;
    }

    public void setPaidamount(String paidamount) {
        this.paidamount = paidamount;
    }

    public String getDueamount() {
        return dueamount;
    }

    public void setDueamount(String dueamount) {
        this.dueamount = dueamount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getHpuserid() {
        return hpuserid;
    }

    public void setHpuserid(String hpuserid) {
        this.hpuserid = hpuserid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getSystemdate() {
        return systemdate;
    }

    public void setSystemdate(String systemdate) {
        this.systemdate = systemdate;
    }

    public String getPledgetypemode() {
        return pledgetypemode;
    }

    public void setPledgetypemode(String pledgetypemode) {
        this.pledgetypemode = pledgetypemode;
    }

    public String getNote_exist() {
        return note_exist;
    }

    public void setNote_exist(String note_exist) {
        this.note_exist = note_exist;
    }

    public String getChecknbr() {
        return checknbr;
    }

    public void setChecknbr(String checknbr) {
        this.checknbr = checknbr;
    }

    public String getPaymentamt() {
        return paymentamt;
    }

    public void setPaymentamt(String paymentamt) {
        this.paymentamt = paymentamt;
    }

    public String getBalancetype() {
        return balancetype;
    }

    public void setBalancetype(String balancetype) {
        this.balancetype = balancetype;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getPaiddate() {
        return paiddate;
    }

    public void setPaiddate(String paiddate) {
        this.paiddate = paiddate;
    }
}
