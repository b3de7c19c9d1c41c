/*
 * Wraps the parent authentication task to reload the account list behind a modal progress dialog.
 * It runs the parent's background work first, then snapshots the member list and, when outages are
 * shown, resets the checked list. The result is reported to an optional listener as success or
 * failure.
 */
package com.seltelor.smartapps.services;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.seltelor.smartapps.Data;
import com.seltelor.smartapps.pojo.AccountDtls;
import com.seltelor.smartapps.util.Utils;

import java.util.HashMap;

public class FetchAccountList extends AuthenticateService {
    /**
     * Selects the failure branch in onPostExecute; alertmessage clears it again after showing
     * errMessage.
     */
    boolean errHandling = false;
    private String errMessage;
    private Context context;
    private ProgressDialog dialog;
    private AccountDtls accountDtls;
    private FetchAccountListListener fetchAccountListListener;

    public FetchAccountList(Context cntxt, HashMap<String, Object> intntValues, boolean toAccountList, FetchAccountListListener fetchAccountListListener) {
        super(cntxt, intntValues, toAccountList);
        context = cntxt;
        this.fetchAccountListListener = fetchAccountListListener;
        dialog = new ProgressDialog(cntxt);
        accountDtls = AccountDtls.getAccountDtls();
    }

    @Override
    protected void onPreExecute() {
        dialog.setTitle("Accounts");
        dialog.setMessage("Please wait...");
        dialog.setCanceledOnTouchOutside(false);
        // The dialog cannot be cancelled by the user and stays up until onPostExecute dismisses
        // it.
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    protected Integer doInBackground(Integer... params) {
        try {
            // The parent's background work runs first, so the member list read next reflects
            // whatever it loaded.
            super.doInBackground(params);

            accountDtls.setCopyOfMemberList(accountDtls.getMemberList());

            if (Data.Account.showOutage) {
                // Assigns the same array reference, so checkedList and arrayBoolean then share
                // state.
                Data.Account.checkedList = Data.Account.arrayBoolean;
            }
        } catch (Exception e) {
            // Exceptions are only printed and 0 is returned regardless; the outcome rests solely
            // on errHandling.
            e.printStackTrace();

        }
        return 0;
    }

    private void alertmessage() {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                context.getApplicationContext());
        builder.setTitle(Utils.getApplicationName(
                context.getApplicationContext()));
        if (errHandling == true) {
            builder.setMessage(errMessage);
            errHandling = false;
        }
        builder.setNeutralButton("OK",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        builder.show();
    }

    @Override
    protected void onPostExecute(Integer result) {
        // The listener is optional and always receives an empty node string; a true status means
        // errHandling was not set.
        if (errHandling) {
            alertmessage();
            if (fetchAccountListListener != null) {
                fetchAccountListListener.onCompleted(false, "");
            }
        } else {
            if (fetchAccountListListener != null) {
                fetchAccountListListener.onCompleted(true, "");
            }
        }
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public interface FetchAccountListListener {
        void onCompleted(boolean status, String node);
    }
}
