/*
 * Reloads account information by running the background step inherited from AuthenticateService
 * behind a progress dialog. When no communication error was flagged, it then refreshes the account
 * display through one of two inherited methods, chosen by Data.Account.showAllChkRtn. isLoading is
 * true only between onPreExecute and onPostExecute.
 */
package com.seltelor.smartapps.services;

import android.content.Context;

import com.seltelor.smartapps.Data;
import com.seltelor.smartapps.pojo.AccountDtls;

import java.util.HashMap;

public class ReloadAccInfoService extends AuthenticateService {
    private AccountDtls accountDtls;
    boolean isLoading = false;

    public ReloadAccInfoService(Context cntxt,
                                HashMap<String, Object> intntValues) {
        super(cntxt, intntValues, false);
        this.accountDtls = AccountDtls.getAccountDtls();

    }

    protected void onPreExecute() {
        isLoading = true;
        dialog.setMessage("Please wait...");
        dialog.show();
    }

    @Override
    protected Integer doInBackground(Integer... params) {
        return super.doInBackground(params);
    }

    protected void onPostExecute(Integer result) {
        isLoading = false;
        if (dialog.isShowing()) {
            dialog.dismiss();
        }

        if (!comErr) {

            // An exception from either refresh method is printed and not shown to the user.
            try {

                if (!Data.Account.showAllChkRtn) {
                    showTheAccountsOnUnChk();
                } else {
                    isAcctsSameCatgry();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
