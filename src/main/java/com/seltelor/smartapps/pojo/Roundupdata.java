/*
 * Carries one round-up row (the mbrsep value, an account status code and its description, the
 * balance and the round-up value, all as strings) plus an optional list of further Roundupdata
 * rows.
 */
package com.seltelor.smartapps.pojo;

import java.util.ArrayList;

public class Roundupdata {
    String mbrsep;

    public String getMbrsep() {
        return mbrsep;
    }

    public void setMbrsep(String mbrsep) {
        this.mbrsep = mbrsep;
    }

    String acctstatus;

    public String getAcctstatus() {
        return acctstatus;
    }

    public void setAcctstatus(String acctstatus) {
        this.acctstatus = acctstatus;
    }

    String acctstatus_desc;

    public String getAcctstatus_desc() {
        return acctstatus_desc;
    }

    public void setAcctstatus_desc(String acctstatus_desc) {
        this.acctstatus_desc = acctstatus_desc;
    }

    String balance;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    String roundup;

    public String getRoundup() {
        return roundup;
    }

    public void setRoundup(String roundup) {
        this.roundup = roundup;
    }

    /**
     * The list holds instances of this same class, so one object can serve as a container for many
     * rows; each nested row's own list field stays null unless it is set.
     */
    ArrayList<Roundupdata> roundupdataArrayList;

    public ArrayList<Roundupdata> getRoundupdataArrayList() {
        return roundupdataArrayList;
    }

    public void setRoundupdataArrayList(ArrayList<Roundupdata> roundupdataArrayList) {
        this.roundupdataArrayList = roundupdataArrayList;
    }
}
