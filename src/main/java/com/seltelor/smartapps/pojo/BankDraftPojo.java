/*
 * Collects bank draft details in one lazily created shared instance that every caller reads and
 * writes. These are the transit and account numbers, bank name, account type, name of account,
 * draft-date switch, cycle and draft code. Strings start as null, accountType as 0 and
 * draftDateEnable as false. Values persist until overwritten, because nothing here resets them.
 */
package com.seltelor.smartapps.pojo;

import android.content.Context;

public class BankDraftPojo {


    private static BankDraftPojo bankDraftPojo;
    /**
     * Only the Context from the first getBankDraftPojo call is stored, and later arguments are
     * ignored.
     */
    private Context context;

    private String bankTansitNumber;
    private String bankAccountNumber;
    private String bankName;
    /**
     * Kept as a plain int code, and this class places no limit on its values.
     */
    private int accountType;
    private String nameOfAccount;
    private boolean draftDateEnable;
    private String cycle;
    private String draftCode;

    public static BankDraftPojo getBankDraftPojo(Context context){

        if(bankDraftPojo==null){
            bankDraftPojo = new BankDraftPojo(context);
        }

        return bankDraftPojo;
    }

    private BankDraftPojo(Context context){
        this.context = context;
    }

    public String getBankTansitNumber() {
        return bankTansitNumber;
    }

    public void setBankTansitNumber(String bankTansitNumber) {
        this.bankTansitNumber = bankTansitNumber;
    }

    public String getBankAccountNumber() {
        return bankAccountNumber;
    }

    public void setBankAccountNumber(String bankAccountNumber) {
        this.bankAccountNumber = bankAccountNumber;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public String getNameOfAccount() {
        return nameOfAccount;
    }

    public void setNameOfAccount(String nameOfAccount) {
        this.nameOfAccount = nameOfAccount;
    }

    public boolean isDraftDateEnable() {
        return draftDateEnable;
    }

    public void setDraftDateEnable(boolean draftDateEnable) {
        this.draftDateEnable = draftDateEnable;
    }

    public String getCycle() {
        return cycle;
    }

    public void setCycle(String cycle) {
        this.cycle = cycle;
    }

    public String getDraftCode() {
        return draftCode;
    }

    public void setDraftCode(String draftCode) {
        this.draftCode = draftCode;
    }

}
