/*
 * Shows a full-width dialog where the user picks which member accounts, or which invoices of the
 * selected member, to pay. It keeps running totals of the picks and checks the payment settings
 * before handing the picks to the payment flow. Account data comes from the shared AccountDtls and
 * AppSettingsPOJO singletons. Invoice data is requested through RequestService when the Invoices
 * tab is chosen, and is read back from InvoiceListData in the completion callback. Per-row picks
 * live in two Boolean lists indexed like the member and invoice lists, which the adapters, row
 * callbacks and select-all boxes all share. Every pay button first runs BPPMaintenanceService; its
 * completion listener either shows an alert or calls makePayment or makePaymentInv, which fill
 * PayMembersList and PayControlFlags and call PaymentCalls.getCCProfile.
 */
package com.seltelor.smartapps;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.seltelor.smartapps.ServiceListeners.InvoiceListServiceListener;
import com.seltelor.smartapps.adapters.InfoAccsListAdapter;
import com.seltelor.smartapps.adapters.InvoiceListAdapter;
import com.seltelor.smartapps.pamentapicalls.PaymentCalls;
import com.seltelor.smartapps.pojo.AccountDtls;
import com.seltelor.smartapps.pojo.AccountMember;
import com.seltelor.smartapps.pojo.AppSettingsPOJO;
import com.seltelor.smartapps.pojo.InvoiceItem;
import com.seltelor.smartapps.pojo.InvoiceListData;
import com.seltelor.smartapps.pojo.PayMember;
import com.seltelor.smartapps.pojo.PayMembersList;
import com.seltelor.smartapps.services.BPPMaintenanceService;
import com.seltelor.smartapps.services.RequestService;
import com.seltelor.smartapps.util.AlertBoxes;
import com.seltelor.smartapps.util.PayControlFlags;
import com.seltelor.smartapps.util.UtilMethods;
import com.seltelor.smartapps.util.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * dismissDialog closes whatever fragment is registered under the tag "dialog", so this dialog
 * closes itself that way only when it was shown with that tag.
 */
public class AccountsAndInvoicesDialog extends DialogFragment {

    private Activity mActivity;
    /**
     * Root view inflated in onCreateView. initReferences finds every child view through it, so it
     * must be set before initReferences runs.
     */
    private View v;

    /**
     * Read again on each onCreateView. Its member list is indexed in step with mbrsepCheckList,
     * and selectedPosition picks one entry from it.
     */
    private AccountDtls accountDtls;

    private CheckBox cb_all_acc, cb_all_inv;
    private RadioGroup mRadioGroup;
    private RadioGroup rg_toggle;
    private ViewSwitcher mViewSwitcher;
    private RadioButton rb_accounts, rb_invoices;
    private ImageView btnClose;

    private TextView totalAccountAmt, totalInvoiceAmt, toatlPastDueBal, txt_pastdue_doller,
            txt_pastduetotAmount, txt_singleheader;
    private Button btnAccountPayment, btnInvoicePayment, btnPastDuePayment, btnCloseInv;
    private ListView accountsList, invoiceList;
    private RelativeLayout pastDueLay;

    protected DecimalFormat formatter;
    private InfoAccsListAdapter adapter_accList;
    private InvoiceListAdapter adapter_invList;

    /**
     * Static, so every instance of the dialog shares one settings reference. It is reassigned from
     * the AppSettingsPOJO singleton in each onCreateView.
     */
    private static AppSettingsPOJO appSettings;

    /**
     * One flag per member of accountDtls, at the same index; true means the member is picked for
     * payment. loadAccountData rebuilds it with every entry true, and it is passed to the accounts
     * adapter.
     */
    private ArrayList<Boolean> mbrsepCheckList;
    /**
     * One flag per invoice, at the same index as invoiceListData. It stays null until
     * onGetInvoiceComplete builds it.
     */
    private ArrayList<Boolean> invoiceCheckList;

    private InvoiceListData invoiceListData;

    /**
     * True only when past due is enabled in settings and the summed past due is nonzero. It is
     * passed to the accounts adapter and decides whether the past-due views stay visible.
     */
    boolean enablePastdue = false;
    /**
     * Set by whichever pay button was tapped. When true, the maintenance listener and makePayment
     * pick members by past due instead of by the user's checks.
     */
    private boolean pastDueFlag = false;


    /**
     * Index into the member list of the account the dialog was opened for. It stays 0 when no
     * arguments are given.
     */
    private Integer selectedPosition = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // These reads must come before initReferences and arrangeTabs, because arrangeTabs indexes
        // the member list with selectedPosition.
        accountDtls = AccountDtls.getAccountDtls();

        formatter = UtilMethods.getFormatter();
        appSettings = AppSettingsPOJO.getAppSetings();

        /* Get the selected position */
        try {

            // getInt returns 0 when the key is absent, so a bundle without "mListPosition" also
            // selects the first member.
            Bundle bundle = getArguments();
            if (bundle != null)
                selectedPosition = bundle.getInt("mListPosition");

        } catch (Exception e) {
            e.printStackTrace();
        }

        // attachToRoot is false because the DialogFragment attaches the returned view itself.
        v = inflater.inflate(R.layout.dialog_invoices_new, container, false);

        mViewSwitcher = (ViewSwitcher) v.findViewById(R.id.vs_dialog);
        // This and rg_toggle both resolve R.id.toggle, so they refer to the same RadioGroup.
        mRadioGroup = (RadioGroup) v.findViewById(R.id.toggle);

        // The ViewSwitcher plays these animations when moving between the accounts page and the
        // invoices page.
        Animation i = AnimationUtils.loadAnimation(getActivity(), android.R.anim.slide_in_left);
        Animation o = AnimationUtils.loadAnimation(getActivity(), android.R.anim.slide_out_right);
        mViewSwitcher.setInAnimation(i);
        mViewSwitcher.setOutAnimation(o);

        // Order matters: setListeners and arrangeTabs use views that initReferences looks up, and
        // arrangeTabs also needs accountDtls and selectedPosition from above.
        initReferences();
        setListeners();
        arrangeTabs();

        /* Switch between the Accounts and Invoices views when a tab is selected */
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {

                // Going back to Accounts rebuilds the page from scratch. loadAccountData resets
                // every member flag to true, a new adapter is created, and the select-all box is
                // set to checked, so earlier per-row picks are discarded.
                if (id == R.id.radiotab1) {

                    loadAccountData();
                    arrangeUI();
                    initAccountData();
                    cb_all_acc.setChecked(true);
                    mViewSwitcher.showPrevious();

                } else if (id == R.id.radiotab2) {

                    // Invoices are requested again on every switch to this tab. The list is filled
                    // later in onGetInvoiceComplete, so the page can appear before its data
                    // arrives.
                    loadInvoiceData();
                    mViewSwitcher.showNext();
                }
            }
        });

        // Reads which tab the layout starts with. This relies on one button being checked at
        // start; with no checked id, the child lookup yields a null RadioButton.
        int checkId = mRadioGroup.getCheckedRadioButtonId();

        View checkedButton = mRadioGroup.findViewById(checkId);
        int idx = mRadioGroup.indexOfChild(checkedButton);
        RadioButton r = (RadioButton) mRadioGroup.getChildAt(idx);
        String selectedButtonText = r.getText().toString();

        /* Initialize the 'Accounts' tab when it is the selected one */
        if (selectedButtonText.compareTo("Accounts") == 0) {

            // The first Accounts setup is done here because the change listener above fires only
            // on later tab changes. The match is made on the button's visible text.
            loadAccountData();
            arrangeUI();
            initAccountData();
        }

        return v;
    }

    @Override
    public void onStart() {

        super.onStart();

        /* Stretch the dialog to the full width */
        Dialog dialog = getDialog();
        // getDialog returns null when the fragment is used as an embedded view instead of a
        // dialog. Setting the window layout after super.onStart makes the dialog as wide as the
        // screen, with its height following the content.
        if (dialog != null) {
            dialog.getWindow().setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Initialize all Views
     */

    private void initReferences() {

        // A failed lookup is only printed, so any fields not yet assigned stay null.
        try {
            rg_toggle = (RadioGroup) v.findViewById(R.id.toggle);
            txt_singleheader = (TextView) v.findViewById(R.id.singleheader);

            /* Accounts tab */
            accountsList = (ListView) v.findViewById(R.id.listviewaccount);

            pastDueLay = (RelativeLayout) v.findViewById(R.id.linearpastdue);
            totalAccountAmt = (TextView) v.findViewById(R.id.accAmount);
            btnAccountPayment = (Button) v.findViewById(R.id.btnAccPay);
            toatlPastDueBal = (TextView) v.findViewById(R.id.pastdueAmount);
            txt_pastdue_doller = (TextView) v.findViewById(R.id.pastdue_doller);
            btnPastDuePayment = (Button) v.findViewById(R.id.btnpastdueAccPay);
            btnClose = (ImageView) v.findViewById(R.id.close);
            txt_pastduetotAmount = (TextView) v.findViewById(R.id.pastduetotAmount);

            cb_all_acc = (CheckBox) v.findViewById(R.id.checkBox_acc);

            /**
             * Tabs and Invoices Tab
             */
            rb_accounts = (RadioButton) v.findViewById(R.id.radiotab1);
            rb_invoices = (RadioButton) v.findViewById(R.id.radiotab2);
            invoiceList = (ListView) v.findViewById(R.id.listviewinv);

            totalInvoiceAmt = (TextView) v.findViewById(R.id.accAmountInv);
            btnInvoicePayment = (Button) v.findViewById(R.id.btnAccPayInv);
            cb_all_inv = (CheckBox) v.findViewById(R.id.checkBoxInv);

            // A second close control; both close controls call dismissDialog.
            btnCloseInv = (Button) v.findViewById(R.id.closeInv);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a fresh flag list with every member picked, so the adapter and the totals start with
     * all accounts selected; an empty member list gives an empty flag list. It then sets
     * enablePastdue. Example: with past due enabled and members owing "20.00" and "-5.00", the sum
     * is 20, so enablePastdue is true.
     */
    private void loadAccountData() {

        int mbrCount = accountDtls.getMemberList().size();

        mbrsepCheckList = new ArrayList<Boolean>(mbrCount);
        for (int i = 0; i < mbrCount; i++) {
            mbrsepCheckList.add(true);
        }

        if (appSettings.getPastDueEnbld() != 0 && calTotalPastdueAmt() != 0) {
            enablePastdue = true;
        } else {
            enablePastdue = false;
        }
    }

    /**
     * Hide the past due views when disabled in app settings
     */
    private void arrangeUI() {

        // Hiding here is one-way: nothing in this class makes these views visible again, so they
        // stay hidden when the page is reloaded on the same instance.
        if (appSettings.isShowPastDuePayNow() == false)
            btnPastDuePayment.setVisibility(View.GONE);

        if (appSettings.getPastDueEnbld() == 0) {
            pastDueLay.setVisibility(View.GONE);
            btnPastDuePayment.setVisibility(View.GONE);
            toatlPastDueBal.setVisibility(View.GONE);
            txt_pastdue_doller.setVisibility(View.GONE);
            txt_pastduetotAmount.setVisibility(View.GONE);
        }

        /*
         * Disable Payments for Members with Secondary Account true
         * */
        if ((accountDtls.getMemberList().get(selectedPosition).getSecondaryAccount())) {
            // Only the accounts pay button is disabled. The past-due button stays enabled, and the
            // maintenance listener refuses the payment with an alert when the opened member is
            // secondary.
            btnAccountPayment.setEnabled(false);
        }
    }

    /**
     * Must run after loadAccountData, because the adapter receives the flag list created there and
     * both totals read it.
     */
    private void initAccountData() {

        /* Init the the List View and List Adapter */
        adapter_accList = new InfoAccsListAdapter(getActivity(), enablePastdue,
                accListCheckChangeListener, mbrsepCheckList);

        // A cache color hint of 0 is transparent, so no solid color is drawn behind rows while the
        // list scrolls.
        accountsList.setAdapter(adapter_accList);
        accountsList.setCacheColorHint(0);

        // calTotalBalanceAmt also shows or hides the pay button as a side effect.
        totalAccountAmt.setText(formatter.format(calTotalBalanceAmt()));

        // When past due is off, the views that arrangeUI hides are hidden here too. So they also
        // disappear when settings allow past due but no member owes any.
        if (enablePastdue) {
            toatlPastDueBal.setText(formatter.format(calTotalPastdueAmt()));
        } else {
            pastDueLay.setVisibility(View.GONE);
            btnPastDuePayment.setVisibility(View.GONE);
            toatlPastDueBal.setVisibility(View.GONE);
            txt_pastdue_doller.setVisibility(View.GONE);
            txt_pastduetotAmount.setVisibility(View.GONE);
        }
    }

    /**
     * Runs once per onCreateView, before any data is loaded. The select-all listeners use
     * mbrsepCheckList, invoiceCheckList and their adapters, which exist only after the matching
     * page has loaded.
     */
    private void setListeners() {

        btnAccountPayment.setOnClickListener(accountPaymentListener);
        btnPastDuePayment.setOnClickListener(pastDuePaymentListener);
        btnInvoicePayment.setOnClickListener(mulInvoicePayListener);

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });

        btnCloseInv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });

        /*
         * Account List Select All
         */
        cb_all_acc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton cb, boolean isChecked) {

                // The loop bound is the ListView row count, which must equal the flag list size,
                // or the loop indexes past the flags. The pay button follows the box: checked
                // shows it, unchecked hides it.
                int listCount = accountsList.getCount();

                for (int i = 0; i < listCount; i++) {
                    mbrsepCheckList.set(i, isChecked);
                }
                adapter_accList.notifyDataSetChanged();

                if (isChecked) {
                    btnAccountPayment.setVisibility(View.VISIBLE);
                } else {
                    btnAccountPayment.setVisibility(View.GONE);
                }
            }
        });

        /*
         * Invoice List Select All
         */
        cb_all_inv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton cb, boolean isChecked) {

                // invoiceCheckList is non-null only after invoices have loaded. As on the accounts
                // page, the row count of invoiceList bounds the loop.
                int listCount = invoiceList.getCount();
                for (int i = 0; i < listCount; i++) {
                    invoiceCheckList.set(i, isChecked);
                }
                adapter_invList.notifyDataSetChanged();

                if (isChecked) {
                    btnInvoicePayment.setVisibility(View.VISIBLE);
                } else {
                    btnInvoicePayment.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Full-balance payment. It clears pastDueFlag so that makePayment uses the user's own picks,
     * and marks the flow as coming from account info before the maintenance call. The rest happens
     * in bppMaintenanceListener.
     */
    private View.OnClickListener accountPaymentListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            pastDueFlag = false;

            /*
             * PastDue Selection will be false
             */
            AppSettingsPOJO.getAppSetings().setFromAccInfo(true);

            BPPMaintenanceService cookie = new BPPMaintenanceService(getActivity(),
                    "Please wait...", bppMaintenanceListener);
            cookie.execute();
        }
    };


    private View.OnClickListener pastDuePaymentListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // Past-due payment. With this flag set, the maintenance listener and makePayment
            // ignore the user's picks and select every member that has a positive past due and a
            // due date.
            pastDueFlag = true;

            /*
             * PastDue Selection will be true
             */
            AppSettingsPOJO.getAppSetings().setFromAccInfo(true);

            BPPMaintenanceService cookie = new BPPMaintenanceService(getActivity(),
                    "Please wait...", bppMaintenanceListener);
            cookie.execute();

        }
    };

    private View.OnClickListener mulInvoicePayListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            /* Make the invoice payment call */
            BPPMaintenanceService cookie = new BPPMaintenanceService(getActivity(),
                    "Please wait...", bppMaintenanceInvListener);
            // Invoice payments use their own completion listener and leave pastDueFlag and the
            // account-info marker untouched.
            cookie.execute();

        }
    };


    /**
     * List item Change listener.
     * Provides the selected list item and the status
     * <p/>
     * Called by InfoAccsListAdapter
     * </p>
     */
    private InfoAccsListAdapter.AccListCheckChangeListener accListCheckChangeListener = new InfoAccsListAdapter.AccListCheckChangeListener() {

        /**
         * The Callback method
         *
         */
        @Override
        public void onAccListCheckChange(int position, boolean checked) {

            // Called by the adapter for one row. The total is recomputed over all flags, which
            // also updates the pay button.
            mbrsepCheckList.set(position, checked);

            totalAccountAmt.setText(formatter.format(calTotalBalanceAmt()));

            // Copies the row flags into the select-all box: it ends checked only when every flag
            // is true. For example, flags [true, false, true] leave it unchecked.
            boolean atleastOneIsUnchecked = false;

            /*
             * Update the Select All Check Box
             */
            for (int i = 0; i < mbrsepCheckList.size(); i++) {
                if (mbrsepCheckList.get(i) == false) {
                    atleastOneIsUnchecked = true;
                    break;
                }
            }

            // The listener is removed before setChecked so that changing the box here does not run
            // the select-all loop, which would overwrite every row flag with the box state. Both
            // branches detach it the same way.
            if (atleastOneIsUnchecked)
                cb_all_acc.setOnCheckedChangeListener(null);
            else
                cb_all_acc.setOnCheckedChangeListener(null);

            if (atleastOneIsUnchecked) {
                cb_all_acc.setChecked(false);
            } else {
                cb_all_acc.setChecked(true);
            }

            // After the box has been set, a fresh listener with the same select-all behaviour as
            // in setListeners is attached, whichever branch runs.
            if (atleastOneIsUnchecked)
                cb_all_acc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton cb, boolean isChecked) {

                        int listCount = accountsList.getCount();
                        for (int i = 0; i < listCount; i++) {
                            mbrsepCheckList.set(i, isChecked);
                        }
                        adapter_accList.notifyDataSetChanged();

                        if (isChecked) {
                            btnAccountPayment.setVisibility(View.VISIBLE);
                        } else {
                            btnAccountPayment.setVisibility(View.GONE);
                        }
                    }
                });
            else
                cb_all_acc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton cb, boolean isChecked) {

                        int listCount = accountsList.getCount();
                        for (int i = 0; i < listCount; i++) {
                            mbrsepCheckList.set(i, isChecked);
                        }
                        adapter_accList.notifyDataSetChanged();

                        if (isChecked) {
                            btnAccountPayment.setVisibility(View.VISIBLE);
                        } else {
                            btnAccountPayment.setVisibility(View.GONE);
                        }
                    }
                });
        }
    };

    /**
     * Calculate past due amount
     *
     * @return double value
     */
    private double calTotalPastdueAmt() {

        // Sums past due over all members except those whose status contains "PPM". It ignores
        // mbrsepCheckList, so the result is the past due of the whole account, whatever is picked.
        int mbrCount = accountDtls.getMemberList().size();
        double totalAmt = 0;

        for (int i = 0; i < mbrCount; i++) {

            double tempAmt = 0;

            // Commas are stripped before parsing. A value containing "-" counts as 0 without being
            // parsed, and so does one that parses to zero or less; an unparseable value, such as
            // an empty string, throws NumberFormatException. Example: "1,234.56" gives 1234.56,
            // while "-12.00" and "0.00" give 0.
            tempAmt = (accountDtls.getMemberList().get(i).getPastDue().contains("-")
                    || Double.parseDouble(accountDtls.getMemberList().get(i).getPastDue().replace(",", "")) <= 0) ? 0 : Double.parseDouble(accountDtls.getMemberList().get(i).getPastDue().replace(",", ""));

            if (!(accountDtls.getMemberList().get(i).getAccStatus().contains("PPM"))) {
                totalAmt += tempAmt;
            }
        }
        return totalAmt;
    }

    /**
     * Calculate total balance amount
     *
     * @return double value
     */
    private double calTotalBalanceAmt() {

        // Sums only the picked members. A member whose status contains "PPM" and has a non-empty
        // paid amount uses that amount; every other member uses its balance, with commas removed.
        double totalAmtDouble = 0.0, accAmt = 0.0;

        for (int i = 0; i < accountDtls.getMemberList().size(); i++) {

            if (mbrsepCheckList.get(i)) {
                if (accountDtls.getMemberList().get(i).getAccStatus().contains("PPM") &&
                        accountDtls.getMemberList().get(i).getPPMAmtPaid() != null && !accountDtls.getMemberList().get(i).getPPMAmtPaid().equals("")) {
                    accAmt = Double.parseDouble(accountDtls.getMemberList()
                            .get(i).getPPMAmtPaid().replace(",", ""));
                } else {
                    accAmt = Double.parseDouble(accountDtls.getMemberList()
                            .get(i).getBalance().replace(",", ""));
                }
                totalAmtDouble += accAmt;
            }
        }

        /* If amount is negative, assign to zero */
        if (totalAmtDouble < 0.0) {
            // Negative balances lower the sum, but the final result is clamped to 0. Example:
            // picked balances 100.00 and -150.00 give -50, which is returned as 0.
            totalAmtDouble = 0;
        }

        // Side effect: the pay button is shown while any member is picked. So every caller that
        // refreshes the total also refreshes the button.
        if (mbrsepCheckList.contains(true))
            btnAccountPayment.setVisibility(View.VISIBLE);
        else
            btnAccountPayment.setVisibility(View.GONE);

        return totalAmtDouble;
    }

    /**
     * Callback listener for bpp maintenance call
     */
    private BPPMaintenanceService.BPPMaintenanceListener bppMaintenanceListener =
            new BPPMaintenanceService.BPPMaintenanceListener() {

                // Left empty; only the completion callback drives the payment checks.
                @Override
                public void parseBPPResponse(String xmlString) {
                }

                @Override
                public void onBppMaintenanceComplete() {

                    // Runs once the maintenance call finishes. It works out which members count as
                    // selected, then goes through the checks in order; the first rule that matches
                    // shows an alert and stops. Only when none match are the dialog closed and
                    // makePayment called, either directly or from an OK button.
                    AlertBoxes alertBx = new AlertBoxes();
                    ArrayList<Boolean> tempMbrsepCheckList = new ArrayList<Boolean>();
                    StringBuffer sb = new StringBuffer();
                    int secndCount = 0;

                    if (pastDueFlag) {
                        // Past-due mode works on a clone, so the user's flags stay as they were.
                        // Every entry of the clone is then recomputed from past due and due date
                        // alone.
                        tempMbrsepCheckList = (ArrayList<Boolean>) mbrsepCheckList.clone();
                        for (int i = 0; i < tempMbrsepCheckList.size(); i++) {
                            // Same past-due parse as in calTotalPastdueAmt; adding 0 leaves the
                            // value unchanged.
                            double tempStr =
                                    (accountDtls.getMemberList().get(i).getPastDue().contains("-")
                                            || Double.parseDouble(accountDtls.getMemberList().get(i).getPastDue().replace(",", "")) <= 0) ? 0
                                            : Double.parseDouble(accountDtls.getMemberList().get(i).getPastDue().replace(",", "")) + 0;
                            // A member is selected only if its past due is above 0 and its due
                            // date is not null, not empty and not the dash string. Example: past
                            // due "30.00" with an empty due date is left out.
                            if (!(tempStr > 0)
                                    || accountDtls.getMemberList().get(i).getDueDate() == null
                                    || accountDtls.getMemberList().get(i).getDueDate().isEmpty()
                                    || accountDtls.getMemberList().get(i).getDueDate().equalsIgnoreCase("-------"))
                                tempMbrsepCheckList.set(i, false);
                            else
                                tempMbrsepCheckList.set(i, true);
                        }
                    } else {
                        // Full-balance mode uses the live flag list itself instead of a copy.
                        tempMbrsepCheckList = mbrsepCheckList;
                    }

                    /*
                     * Collect the checked secondary accounts
                     */
                    for (int j = 0; j < tempMbrsepCheckList.size(); j++) {
                        // Numbers each selected secondary account into sb, for example "1. A" then
                        // "2. B", one per line. A non-empty sb blocks the payment below.
                        if (tempMbrsepCheckList.get(j)) {
                            if (accountDtls.getMemberList().get(j).getSecondaryAccount()) {
                                secndCount++;
                                sb.append(secndCount
                                        + ". " + accountDtls.getMemberList().get(j).getMemberSep().trim() + "\n");
                            }
                        }
                    }

                    /*
                     * Payment scenarios
                     *
                     * CC = Credit Card
                     * EC = Electronic Check
                     */
                    if ((accountDtls.getMemberList().get(selectedPosition).getSecondaryAccount())) {

                        // Each check below blocks with an alert, in this order: the opened member
                        // is secondary; a selected member is secondary; e-check is off and cards
                        // are disabled; the opened member has check code 1 while cards are
                        // disabled; no payment method is usable.
                        alertBx.alertUtil(
                                getActivity(),
                                accountDtls.getMemberList().get(selectedPosition)
                                        .getMemberSep()
                                        + ": " + "Transaction not allowed"
                                        + " on secondary account.");

                    } else if (!sb.toString().isEmpty()) {

                        alertBx.alertUtil(getActivity(),
                                "Transaction not allowed"
                                        + " on secondary account(s) :\n" + sb.toString()
                                        + "Please click OK and uncheck the above listed account(s).");

                    } else if (appSettings.getEcheck() == 0l && appSettings
                            .getDisableCreditCard()) {

                        alertBx.alertUtil(getActivity(),
                                "Payments are currently not accepted. Please try again later.");

                    } else if (accountDtls.getMemberList()
                            .get(selectedPosition).getCheckCode() == 1l &&
                            appSettings.getDisableCreditCard()) {

                        alertBx.alertUtil(getActivity(),
                                "Payments are currently not accepted from this account.");

                    } else if ((appSettings.getPaymentCCEnabled() == 0l && appSettings
                            .getPaymentECEnabled() == 0l) ||
                            (appSettings.getDisableCreditCard() && appSettings
                                    .getPaymentECEnabled() == 0l) ||
                            (((appSettings.getEcheck() == 0l) || (accountDtls
                                    .getMemberList().get(selectedPosition)
                                    .getCheckCode() == 1l)) && appSettings
                                    .getPaymentCCEnabled() == 0l)) {

                        // Blocks when neither method can be used: both method switches are 0; or
                        // cards are disabled and e-check payments are off; or e-check is unusable
                        // (setting 0, or the opened member's check code is 1) while card payments
                        // are off.
                        alertBx.alertUtil(getActivity(),
                                "Payments are currently not accepted. Please try again later.");

                    } else {

                        // Collected only when e-check is enabled in both settings: selected
                        // members with check code 1, numbered from 1, cannot pay by e-check.
                        StringBuffer sbchkAddFail = new StringBuffer();
                        if ((appSettings.getPaymentECEnabled() == 1)
                                && (appSettings.getEcheck() == 1l)) {

                            int chkfailCount = 0;
                            for (int i = 0; i < tempMbrsepCheckList.size(); i++) {
                                if (tempMbrsepCheckList.get(i)) {
                                    if (accountDtls.getMemberList().get(i)
                                            .getCheckCode() == 1l) {
                                        chkfailCount++;
                                        sbchkAddFail.append(chkfailCount
                                                + ". "
                                                + accountDtls.getMemberList().get(i)
                                                .getMemberSep() + "\n");
                                    }
                                }
                            }
                        }

                        // Collected only when card payments are on and cards are not disabled:
                        // selected members with ccallow 1 cannot pay by card. Numbering starts
                        // again at 1.
                        StringBuffer sbCCAddFail = new StringBuffer();
                        if ((appSettings.getPaymentCCEnabled() == 1l)
                                && (!appSettings.getDisableCreditCard())) {

                            int ccfailCount = 0;
                            for (int i = 0; i < tempMbrsepCheckList.size(); i++) {
                                if (tempMbrsepCheckList.get(i)) {
                                    if (accountDtls.getMemberList().get(i)
                                            .getCcallow() == 1l) {
                                        ccfailCount++;
                                        sbCCAddFail.append(ccfailCount
                                                + ". "
                                                + accountDtls.getMemberList().get(i)
                                                .getMemberSep() + "\n");
                                    }
                                }
                            }
                        }

                        // If some selected members cannot use cards and some cannot use checks,
                        // the whole payment is refused, even when these are different members.
                        if ((!sbCCAddFail.toString().trim().isEmpty())
                                && (!sbchkAddFail.toString().trim().isEmpty())) {

                            alertBx.alertUtil(getActivity(),
                                    "Payments are currently not accepted from this account(s).");

                        } else if (!sbCCAddFail.toString().trim().isEmpty()) {
                            /*
                             * Credit-Card: Cards are not allowed for account(s), Please
                             * uncheck
                             */
                            if (appSettings.getEcheck() == 0l) {

                                // With e-check off, cards are the only method, so the card-blocked
                                // members must be unchecked and no payment goes ahead.
                                alertBx.alertUtil(getActivity(),
                                        "Credit-Card: " +
                                                "Cards are not allowed for account(s) :\n"
                                                + sbCCAddFail.toString()
                                                + "Please click OK and uncheck the "
                                                + "above listed account(s)."
                                );
                            } else {

                                // Otherwise the user can cancel to change the picks, or confirm to
                                // go on with e-check. setCancelable(false) stops back or an
                                // outside tap from closing the alert, so one of its buttons must
                                // be used.
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setCancelable(false);
                                builder.setTitle(Utils.getApplicationName(getActivity()));
                                builder.setMessage("Credit-Card: " +
                                        "Cards are not allowed for account(s):\n"
                                        + sbCCAddFail.toString()
                                        + "Please click Cancel and uncheck the "
                                        + "above listed account(s) or click OK to proceed"
                                        + " with E-check payment."
                                );
                                builder.setPositiveButton(
                                        "OK",
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(
                                                    DialogInterface arg0, int arg1) {

                                                // The accounts dialog is closed first; makePayment
                                                // then builds the pay list and starts the profile
                                                // call.
                                                dismissDialog();
                                                makePayment();
                                            }
                                        });

                                // Cancel only closes the alert; the accounts dialog stays open
                                // with the same picks.
                                builder.setNeutralButton(
                                        "Cancel"
                                        ,
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(
                                                    DialogInterface arg0, int arg1) {
                                                /* Do nothing */
                                            }
                                        });
                                builder.show();
                            }

                        } else if (!sbchkAddFail.toString().trim().isEmpty()) {
                            /*
                             * E-Check: Checks are not allowed for account(s), Please
                             * uncheck
                             */
                            if (appSettings.getDisableCreditCard()) {
                                // With cards disabled, e-check is the only method, so the
                                // check-blocked members must be unchecked.
                                alertBx.alertUtil(getActivity(),
                                        "E-check: " +
                                                "Checks are not allowed for account(s) :\n"
                                                + sbchkAddFail.toString()
                                                + "Please click OK and uncheck the "
                                                + "above listed account(s).");
                            } else {
                                // Both methods are available, so the user may confirm and continue
                                // with a card payment instead.
                                AlertDialog.Builder builder = new AlertDialog.Builder(
                                        getActivity());
                                builder.setCancelable(false);
                                builder.setTitle(Utils.getApplicationName(getActivity()));
                                builder.setMessage("E-Check: " +
                                        "Checks are not allowed for account(s):\n"
                                        + sbchkAddFail.toString()
                                        + "Please click Cancel and uncheck the "
                                        + "above listed account(s) or click OK to proceed"
                                        + " with Credit Card payment."
                                );

                                builder.setPositiveButton(
                                        "OK",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(
                                                    DialogInterface arg0, int arg1) {
                                                dismissDialog();
                                                makePayment();

                                            }
                                        });

                                builder.setNeutralButton(
                                        "Cancel"
                                        ,
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(
                                                    DialogInterface arg0, int arg1) {
                                            /* Do nothing */
                                            }
                                        });
                                builder.show();
                            }
                        } else {
                            // No method conflict, so the dialog closes and the payment starts.
                            dismissDialog();
                            makePayment();
                        }
                    }
                }
            };

    /*
     * Payment for Mulitple Invoice Payment
     */

    private BPPMaintenanceService.BPPMaintenanceListener bppMaintenanceInvListener = new BPPMaintenanceService.BPPMaintenanceListener() {

        @Override
        public void parseBPPResponse(String xmlString) {
        }

        @Override
        public void onBppMaintenanceComplete() {

            // Runs after the maintenance call for invoice payments. Unlike the account path, it
            // has no secondary-account checks; it reads the invoice flags and the invoiceListData
            // loaded for the Invoices tab.
            AlertBoxes alertBoxx = new AlertBoxes();

            StringBuffer sbchkAddFail = new StringBuffer();
            int chkfailCount = 0;
            // Selected invoices with check code 1 are collected only when e-check is enabled in
            // both settings.
            if ((appSettings.getPaymentECEnabled() == 1)
                    && (appSettings.getEcheck() == 1l)
                    ) {

                for (int i = 0; i < invoiceCheckList.size(); i++) {
                    if (invoiceCheckList.get(i)) {
                        if (invoiceListData.getInvoiceList().get(i)
                                .getCheckCode() == 1l) {
                            chkfailCount++;
                            sbchkAddFail.append(chkfailCount
                                    + ". "
                                    + invoiceListData.getInvoiceList().get(i)
                                    .getInvoiceNumber() + "\n");
                        }
                    }
                }
            }

            StringBuffer sbCCAddFail = new StringBuffer();
            /* Numbering continues from the check list count */
            int ccfailCount = chkfailCount;
            // The card list numbering continues from the e-check count. Example: two e-check
            // failures and then one card failure put "3." before the card-blocked invoice, and
            // ccfailCount ends at 3.
            if ((appSettings.getPaymentCCEnabled() == 1)
                    && (!appSettings.getDisableCreditCard())) {

                for (int i = 0; i < invoiceCheckList.size(); i++) {
                    if (invoiceCheckList.get(i)) {
                        if (invoiceListData.getInvoiceList().get(i)
                                .getCcAllow() == 1l) {
                            ccfailCount++;
                            sbCCAddFail.append(ccfailCount
                                    + ". "
                                    + invoiceListData.getInvoiceList().get(i)
                                    .getInvoiceNumber() + "\n");
                        }
                    }
                }
            }

            // No method is available: e-check is off in either setting, and cards are disabled or
            // off.
            if ((appSettings.getEcheck() == 0l || appSettings
                    .getPaymentECEnabled() == 0l) &&
                    ((appSettings.getDisableCreditCard()) ||
                            (appSettings.getPaymentCCEnabled() == 0l))) {

                alertBoxx.alertUtil(getActivity(),
                        "Payments are currently not accepted. Please try again later.");

            } else if (!sbchkAddFail.toString().isEmpty()
                    && ccfailCount == invoiceListData.getInvoiceList()
                    .size()
                    && (appSettings.getDisableCreditCard() || (appSettings
                    .getPaymentCCEnabled() == 0))
                    && (appSettings.getEcheck() != 0 && appSettings
                    .getPaymentECEnabled() != 0)) {

                // Reached when e-check is on, cards are not, and ccfailCount equals the invoice
                // count. With the card loop skipped, ccfailCount is just the e-check failure
                // count, so every invoice was picked and every one is e-check-blocked. Example:
                // two invoices, both picked with check code 1, give 2 == 2.
                alertBoxx.alertUtil(getActivity(),
                        "Payments are currently not accepted for selected Invoice(s).");

            } else if (!sbCCAddFail.toString().trim().isEmpty() &&
                    !sbchkAddFail.toString().trim().isEmpty()) {

                // A mix of card-blocked and check-blocked invoices refuses the whole payment.
                alertBoxx.alertUtil(getActivity(),
                        "Payments are currently not accepted from this invoice(s).");

            } else if (!sbchkAddFail.toString().trim().isEmpty()) {
                /*
                 * E-Check: Checks are not allowed for Invoice(s), Please
                 * uncheck
                 */
                if (!sbchkAddFail.toString().isEmpty()
                        && ((appSettings.getDisableCreditCard() ||
                        (appSettings.getPaymentCCEnabled() == 0l)) &&
                        (appSettings.getEcheck() != 0l &&
                                appSettings.getPaymentECEnabled() != 0l))) {

                    // Cards are unavailable while e-check is on, so the check-blocked invoices
                    // must be unchecked before paying.
                    alertBoxx.alertUtil(getActivity(),
                            "E-check: " +
                                    "Checks are not allowed for Invoice(s) :\n"
                                    + sbchkAddFail.toString()
                                    + "Please click OK and uncheck the "
                                    + "above listed Invoice(s)."
                    );
                } else {
                    // Both methods are available: ask whether to continue by card. If neither this
                    // condition nor the one above holds, payment goes ahead directly.
                    if (!sbchkAddFail.toString().isEmpty()
                            && !appSettings.getDisableCreditCard() &&
                            appSettings.getPaymentCCEnabled() != 0l &&
                            appSettings.getEcheck() != 0l &&
                            appSettings.getPaymentECEnabled() != 0l) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                getActivity());
                        builder.setCancelable(false);
                        builder.setTitle(Utils.getApplicationName(getActivity()));
                        builder.setMessage("E-Check: " +
                                "Checks are not allowed for Invoice(s):\n"
                                + sbchkAddFail.toString()
                                + "Please click Cancel and uncheck the "
                                + "above listed Invoice(s) or click OK to proceed"
                                + " with Credit Card payment.");

                        builder.setPositiveButton(
                                "OK",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface arg0,
                                                        int arg1) {
                                        // OK does not call dismissDialog here, because
                                        // makePaymentInv closes the dialog itself.
                                        makePaymentInv();
                                    }
                                });

                        builder.setNeutralButton(
                                "Cancel"
                                ,
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                    /* Do nothing */
                                    }
                                });
                        builder.show();
                    } else {
                        makePaymentInv();
                    }
                }

            } else if (!sbCCAddFail.toString().trim().isEmpty()) {
                /*
                 * Credit-Card: Cards are not allowed for Invoice(s), Please
                 * uncheck
                 */

                if (appSettings.getEcheck() == 0l) {

                    // With e-check off, the card-blocked invoices have no other method left.
                    alertBoxx
                            .alertUtil(getActivity(),
                                    "Credit-Card: " +
                                            "Cards are not allowed for Invoice(s) :\n"
                                            + sbCCAddFail.toString()
                                            + "Please click OK and uncheck the "
                                            + "above listed Invoice(s)."
                            );

                } else if (!sbCCAddFail.toString().trim().isEmpty()) {

                    // Otherwise offer to continue the payment with e-check.
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            getActivity());
                    builder.setCancelable(false);
                    builder.setTitle(Utils.getApplicationName(getActivity()));
                    builder.setMessage("Credit-Card: " +
                            "Cards are not allowed for Invoice(s):\n"
                            + sbCCAddFail.toString()
                            + "Please click Cancel and uncheck the "
                            + "above listed Invoice(s) or click OK to proceed"
                            + " with E-check payment."
                    );

                    builder.setPositiveButton(
                            "OK",
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface arg0,
                                                    int arg1) {
                                    makePaymentInv();
                                }
                            });

                    builder.setNeutralButton(
                            "Cancel"
                            ,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                /* Do nothing */
                                }
                            });
                    builder.show();
                } else {
                    makePaymentInv();
                }
            } else {
                // No blocked invoices, so the payment starts at once.
                makePaymentInv();
            }
        }
    };

    /**
     * List item Change listener.
     * Provides the selected list item and the status.
     * Called by InvoiceListAdapter.
     */

    private InvoiceListAdapter.InvoiceCheckListChangeListener invoiceCheckListChangeListener =

            new InvoiceListAdapter.InvoiceCheckListChangeListener() {

                /**
                 * The Callback method
                 *
                 */
                @Override
                public void onInvoiceCheckListChange(int position, boolean b) {

                    // Same pattern as the account row callback: update the flag, refresh the total
                    // and the pay button, then sync the select-all box without running its loop.
                    invoiceCheckList.set(position, b);
                    totalInvoiceAmt.setText(formatter.format(calTotalInvoiceAmt()));

                    boolean itemUnchecked = false;

                    /*
                     * Update the Select All Check Box
                     */
                    for (int i = 0; i < invoiceCheckList.size(); i++) {
                        if (invoiceCheckList.get(i) == false) {
                            itemUnchecked = true;
                            break;
                        }
                    }

                    // Detached so that setChecked below cannot reset every invoice flag.
                    if (itemUnchecked)
                        cb_all_inv.setOnCheckedChangeListener(null);
                    else
                        cb_all_inv.setOnCheckedChangeListener(null);

                    if (itemUnchecked) {
                        cb_all_inv.setChecked(false);
                    } else {
                        cb_all_inv.setChecked(true);
                    }

                    // A listener with the same select-all behaviour is attached again after the
                    // box is set.
                    if (itemUnchecked)
                        cb_all_inv.setOnCheckedChangeListener(
                                new CompoundButton.OnCheckedChangeListener() {

                                    @Override
                                    public void onCheckedChanged(
                                            CompoundButton cb, boolean isChecked) {

                                        int listCount = invoiceList.getCount();
                                        for (int i = 0; i < listCount; i++) {
                                            invoiceCheckList.set(i, isChecked);
                                        }
                                        adapter_invList.notifyDataSetChanged();

                                        if (isChecked) {
                                            btnInvoicePayment.setVisibility(View.VISIBLE);
                                        } else {
                                            btnInvoicePayment.setVisibility(View.GONE);
                                        }
                                    }
                                });
                    else
                        cb_all_inv.setOnCheckedChangeListener(
                                new CompoundButton.OnCheckedChangeListener() {

                                    @Override
                                    public void onCheckedChanged(
                                            CompoundButton cb, boolean isChecked) {

                                        int listCount = invoiceList.getCount();
                                        for (int i = 0; i < listCount; i++) {
                                            invoiceCheckList.set(i, isChecked);
                                        }
                                        adapter_invList.notifyDataSetChanged();

                                        if (isChecked) {
                                            btnInvoicePayment.setVisibility(View.VISIBLE);
                                        } else {
                                            btnInvoicePayment.setVisibility(View.GONE);
                                        }
                                    }
                                });
                }
            };

    /**
     * Dismiss the AccountsAndInvoicesDialog
     */
    public void dismissDialog() {
        // Dismisses the fragment tagged "dialog" in the activity's fragment manager; when nothing
        // has that tag, nothing happens. getActivity must be non-null, so the fragment has to be
        // attached.
        Fragment prev = getActivity().getFragmentManager()
                .findFragmentByTag("dialog");
        if (prev != null) {
            DialogFragment df = (DialogFragment) prev;
            df.dismiss();
        }
    }

    /**
     * Builds the shared pay list from the selected members and starts the card profile call. Both
     * singletons are cleared first, so nothing from an earlier payment remains.
     */
    private void makePayment() {

        /* Clear all payment control flags */
        PayControlFlags.getPayControlFlags().clearPayControlFlags();

        PayControlFlags pcf = PayControlFlags.getPayControlFlags();

        /* Clear all payment members previously added to the list */
        PayMembersList.getPayMembersList().clearPayMembers();

        PayMembersList payMembersList = PayMembersList.getPayMembersList();

        ArrayList<PayMember> listPayMembers = new ArrayList<PayMember>();
        boolean shareLinkFlg = false;
        ArrayList<Boolean> tempMbrsepCheckList = new ArrayList<Boolean>();

        // Past-due mode recomputes the selection exactly as the maintenance listener did, so the
        // members checked there are the members paid here.
        if (pastDueFlag) {

            tempMbrsepCheckList = (ArrayList<Boolean>) mbrsepCheckList.clone();

            for (int i = 0; i < tempMbrsepCheckList.size(); i++) {

                double tempStr =
                        (accountDtls.getMemberList()
                                .get(i).getPastDue().contains("-")
                                || Double.parseDouble(accountDtls.getMemberList().get(i)
                                .getPastDue().replace(",", "")) <= 0) ? 0
                                : Double.parseDouble(accountDtls
                                .getMemberList().get(i)
                                .getPastDue().replace(",", ""))
                                + 0;

                if (!(tempStr > 0) ||
                        accountDtls.getMemberList().get(i).getDueDate() == null ||
                        accountDtls.getMemberList().get(i).getDueDate().isEmpty() ||
                        accountDtls.getMemberList().get(i).getDueDate().equalsIgnoreCase
                                ("-------")) {
                    tempMbrsepCheckList.set(i, false);
                } else {
                    tempMbrsepCheckList.set(i, true);
                }
            }
        } else {
            tempMbrsepCheckList = mbrsepCheckList;
        }

        for (int i = 0; i < tempMbrsepCheckList.size(); i++) {

            if (tempMbrsepCheckList.get(i)) {

                /* Take the balance from the Member
                 *
                 * If balance is negative amount to be paid
                 * will be zero(0)
                 * */
                double tempAmntDouble = 0.0;
                // Amount: members whose status contains "PPM" use the paid amount when it is
                // present, others use their balance. Commas are stripped, anything at or below
                // zero becomes 0, and a parse failure also gives 0. Example: balance "1,250.50"
                // gives 1250.5, and "-40.00" gives 0.
                try {
                    if (accountDtls.getMemberList().get(i).getAccStatus().contains("PPM")) {
                        if (accountDtls.getMemberList().get(i).getPPMAmtPaid() != null &&
                                !accountDtls.getMemberList().get(i).getPPMAmtPaid().equals("")) {
                            tempAmntDouble = Double.parseDouble(accountDtls
                                    .getMemberList().get(i).getPPMAmtPaid().replace(",", ""));
                        }
                    } else {
                        if (!accountDtls.getMemberList().get(i).getBalance().isEmpty()) {
                            tempAmntDouble = Double.parseDouble(accountDtls
                                    .getMemberList().get(i).getBalance().replace(",", ""));
                        }
                    }
                    tempAmntDouble = (tempAmntDouble <= 0) ? 0 :
                            tempAmntDouble;
                } catch (Exception e) {
                    tempAmntDouble = 0d;
                }
                // Copies member fields into the PayMember. The balance is parsed again here, and
                // an empty balance string gives 0.
                PayMember payMbr = new PayMember();

                /* Set the payMember member */
                payMbr.setPayMember(accountDtls.getMemberList()
                        .get(i).getMemberSep());

                payMbr.setAccStatus(accountDtls.getMemberList()
                        .get(i).getAccStatus());
                payMbr.setAccStatusCode(accountDtls.getMemberList()
                        .get(i).getStatusCode());

                /* Set the balance */
                payMbr.setBalance(accountDtls.getMemberList().get(i).getBalance().isEmpty() ? 0d
                        : Double.parseDouble(
                        accountDtls.getMemberList().get(i)
                                .getBalance().replace(",", "")));

                payMbr.setDm_Balance(accountDtls.getMemberList().get(i).getDm_Balance());
                payMbr.setDmStatus(accountDtls.getMemberList()
                        .get(i).getDmStatus());
                payMbr.setPPMAmtPaid(accountDtls.getMemberList()
                        .get(i).getPPMAmtPaid());

                payMbr.setCheckCode(accountDtls.getMemberList()
                        .get(i).getCheckCode());

                payMbr.setCcallow(accountDtls.getMemberList()
                        .get(i).getCcallow());

                /* Set entered amount */

                double shareLnk = accountDtls.getMemberList()
                        .get(i).getShareAmount();
                // For members whose status does not contain "PPM" and who owe something, a
                // positive share amount is recorded and added. Example: balance 100.00 with share
                // 5 enters 105.0, and shareLinkFlg turns on the share flag for the whole payment.
                if (shareLnk > 0 && tempAmntDouble > 0
                        && !accountDtls.getMemberList()
                        .get(i).getAccStatus().contains("PPM")) {
                    payMbr.setShareAmount(shareLnk);
                    tempAmntDouble = tempAmntDouble + shareLnk;
                    shareLinkFlg = true;
                }
                // Members whose status contains "PPM" always enter 0 here, even when a paid amount
                // was read above.
                if (!(accountDtls.getMemberList().get(i).getAccStatus().contains("PPM"))) {
                    payMbr.setEnteredAmount(tempAmntDouble);
                } else {
                    payMbr.setEnteredAmount(0);
                }

                // Past-due mode replaces the entered amount with the past due and adds only
                // members whose past due is above 0. Example: past due "45.00" with a due date
                // gives entered amount 45.0 and past due 45.0, dropping the balance and share from
                // the entered amount.
                if (pastDueFlag) {
                    double tempStr =
                            (accountDtls.getMemberList()
                                    .get(i).getPastDue().contains("-")
                                    || Double.parseDouble(accountDtls.getMemberList().get(i)
                                    .getPastDue().replace(",", "")) <= 0) ? 0
                                    : Double.parseDouble(accountDtls
                                    .getMemberList().get(i)
                                    .getPastDue().replace(",", ""))
                                    + 0;

                    if ((tempStr > 0)) {

                        /* Set entered amount */
                        if (accountDtls.getMemberList().get(i).getDueDate() == null ||
                                accountDtls.getMemberList().get(i).getDueDate().isEmpty() ||
                                accountDtls.getMemberList().get(i).getDueDate().equalsIgnoreCase("-------")) {
                            payMbr.setEnteredAmount(0d);
                        } else {
                            payMbr.setEnteredAmount(tempStr);
                        }
                        /* Set past due amount */
                        payMbr.setPastDue(tempStr);
                        listPayMembers.add(payMbr);
                    }
                } else {
                    listPayMembers.add(payMbr);
                }
            }

        }
        // The flags are stored after the loop, so they reflect every member that was added.
        pcf.setShareEnable(shareLinkFlg);
        pcf.setPastDueFlg(pastDueFlag);
        /* Add the PayMember to the List */
        payMembersList.setPayMembers(listPayMembers);

        // The profile call gets the opened member's index and mbrsep, not those of the members
        // being paid.
        HashMap<String, Object> mapBppData = new HashMap<String, Object>();
        mapBppData.put("position", selectedPosition);
        mapBppData.put("mbrsep", (accountDtls.getMemberList().get(selectedPosition)).getMemberSep());

        //Call WS
        AppSettingsPOJO.getAppSetings().setFromPaymentProfile(false);

        // The pay list and flags are filled before this call, so they are in place when
        // getCCProfile starts.
        PaymentCalls pc = new PaymentCalls();
        pc.getCCProfile(getActivity(), true, mapBppData, null, false);
    }

    /**
     * Invoice version of makePayment: it closes the dialog itself, marks the payment as an invoice
     * payment, and adds one PayMember per selected invoice to the shared list.
     */
    private void makePaymentInv() {

        dismissDialog();

        /* Clear all payment control flags */
        PayControlFlags.getPayControlFlags().clearPayControlFlags();

        PayControlFlags pcf = PayControlFlags.getPayControlFlags();
        pcf.setInvoicePayment(true);

        /* Clear all payment members previously added to the list */
        PayMembersList.getPayMembersList().clearPayMembers();

        PayMembersList payMembersList = PayMembersList.getPayMembersList();

        ArrayList<PayMember> listPayMembers = new ArrayList<PayMember>();
        boolean shareLinkFlg = false;

        for (int i = 0; i < invoiceCheckList.size(); i++) {

            if (invoiceCheckList.get(i)) {

                // An invoice amount at or below zero enters as 0, while the balance keeps the raw
                // amount. Example: -20.0 gives balance -20.0 and entered amount 0.
                double total = ((((InvoiceItem) invoiceListData.getInvoiceList()
                        .get(i)).getInvoiceAmt() <= 0) ? 0l
                        : ((InvoiceItem) invoiceListData.getInvoiceList()
                        .get(i)).getInvoiceAmt());

                PayMember payMbr = new PayMember();

                /* Set the payMember member */
                payMbr.setPayMember("" + ((InvoiceItem) invoiceListData.getInvoiceList()
                        .get(i)).getInvoiceNumber());

                /* Set the balance */
                payMbr.setBalance(((InvoiceItem) invoiceListData.getInvoiceList()
                        .get(i)).getInvoiceAmt());

                payMbr.setCheckCode(((InvoiceItem) invoiceListData.getInvoiceList()
                        .get(i)).getCheckCode());

                // Invoices carry no account status, so both status fields are empty and the PPM
                // paid amount is "0.00".
                payMbr.setAccStatusCode("");

                payMbr.setAccStatus("");

                payMbr.setPPMAmtPaid("0.00");

                /* Set entered amount */
                payMbr.setEnteredAmount(total);

                payMbr.setCcallow(((InvoiceItem) invoiceListData.getInvoiceList()
                        .get(i)).getCcAllow());

                double shareLnk = ((InvoiceItem) invoiceListData.getInvoiceList()
                        .get(i)).getShareAmount();
                // Unlike makePayment, the share amount is only recorded and not added to the
                // entered amount; it still turns on the share flag.
                if (shareLnk > 0 && total > 0) {
                    payMbr.setShareAmount(shareLnk);
                    shareLinkFlg = true;
                }

                /* Add the PayMember to the List */
                listPayMembers.add(payMbr);
            }
        }

        pcf.setShareEnable(shareLinkFlg);
        payMembersList.setPayMembers(listPayMembers);

        HashMap<String, Object> mapBppData = new HashMap<String, Object>();
        mapBppData.put("position", selectedPosition);
        mapBppData.put("mbrsep", (accountDtls.getMemberList().get(selectedPosition)).getMemberSep());

        AppSettingsPOJO.getAppSetings().setFromPaymentProfile(false);

        PaymentCalls pc = new PaymentCalls();
        pc.getCCProfile(getActivity(), true, mapBppData, null, false);
    }

    /**
     * Fetch the invoice data from the server
     */
    private void loadInvoiceData() {

        // Sends the opened member's mbrsep with dashes removed, for example "12-34" becomes
        // "1234", and asks for invoices without their details.
        String memberSep = accountDtls.getMemberList().get(selectedPosition).getMemberSep();

        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("memberSep", memberSep.replace("-", ""));
        paramMap.put("includeInvDetails", "" + false);

        /* Call the service to fetch invoice data */
        InvoiceListServiceListener requestServiceListener
                = new InvoiceListServiceListener(getActivity(), invoiceDataListener);
        // Runs the "GetInvoices" request with a wait message. invoiceDataListener is handed to
        // InvoiceListServiceListener, and its onGetInvoiceComplete fills the page.
        RequestService requestService
                = new RequestService(getActivity(),
                                     requestServiceListener,
                                     "GetInvoices",
                                     paramMap,
                                     null,
                                     "Please wait...",
                                     true);
        requestService.execute();
    }

    /**
     * Callback listener reference for Invoice data service
     */
    private InvoiceListServiceListener.InvoiceDataCompleteListener invoiceDataListener =
            new InvoiceListServiceListener.InvoiceDataCompleteListener() {

                @Override
                public void onGetInvoiceComplete() {

                    // Reads the parsed invoices from the InvoiceListData singleton and picks every
                    // one, so the first total covers all invoices. An empty list gives an empty
                    // flag list and a hidden pay button.
                    invoiceListData = InvoiceListData.getInvoiceListData(getActivity());

                    int totalItems = invoiceListData.getInvoiceList().size();
                    invoiceCheckList = new ArrayList<Boolean>(totalItems);

                    for (int i = 0; i < totalItems; i++) {
                        invoiceCheckList.add(true);
                    }

                    // setData must come after the flag list is built, since the total and the
                    // adapter both use it.
                    setData();
                }
            };

    /**
     * Set the data in UI
     */
    private void setData() {

        // Reads again the same singleton the callback has just read.
        InvoiceListData invListData = InvoiceListData.getInvoiceListData(getActivity());
        invoiceListData = invListData;
        totalInvoiceAmt.setText("$" + formatter.format(calTotalInvoiceAmt()));

        /* Init the invoice list view */
        adapter_invList = new InvoiceListAdapter(getActivity(),
                invoiceCheckListChangeListener, invoiceCheckList);

        // A new adapter is set each time invoices load, so flags from an earlier load are not
        // reused.
        invoiceList.setAdapter(adapter_invList);
    }

    /**
     * Sums the amounts of picked invoices without clamping, so negative amounts lower the total.
     * Like the account version, it also shows the pay button only while some invoice is picked.
     * Example: picked 50.0 and -10.0 give 40.0.
     */
    private double calTotalInvoiceAmt() {

        double totalAmt = 0.0;

        for (int i = 0; i < invoiceListData.getInvoiceList().size(); i++) {
            if (invoiceCheckList.get(i))
                totalAmt = totalAmt + invoiceListData.getInvoiceList().get(i).getInvoiceAmt();
        }

        if (invoiceCheckList.contains(true))
            btnInvoicePayment.setVisibility(View.VISIBLE);
        else
            btnInvoicePayment.setVisibility(View.GONE);

        return totalAmt;
    }

    /**
     * Show the Invoices tab only when invoices are enabled in app settings
     * and exist for the selected account
     */
    private void arrangeTabs() {

        try {
            // advaCheck is true unless invoices are enabled in settings (1) and exist for the
            // opened member (1). In that case the invoices tab and the whole toggle group are
            // hidden and a single header is shown, so accounts is the only page. Any exception
            // here is printed and the tabs stay as laid out.
            boolean advaCheck = !(appSettings.getInvoiceParam() == 1 && (accountDtls.getMemberList().get(selectedPosition).getInvoiceExist() == 1)) ? true : false;

            if (advaCheck) {
                rb_invoices.setVisibility(View.GONE);
                rg_toggle.setVisibility(View.GONE);
                txt_singleheader.setVisibility(View.VISIBLE);
            } else {
                rb_invoices.setVisibility(View.VISIBLE);
                txt_singleheader.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the full-screen dialog style to this fragment's dialog.
     */
    @Override
    public int getTheme() {
        return R.style.FullScreenDialog;
    }
}
