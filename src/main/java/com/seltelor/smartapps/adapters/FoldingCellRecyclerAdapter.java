/*
 * Shows each member of an AccountDtls as a folding card in a RecyclerView. The folded title row
 * and the unfolded content area get the same member fields, and both are coloured by account
 * status. onCreateViewHolder inflates R.layout.cell, and SimpleViewHolder finds every view and
 * registers itself for clicks. onBindViewHolder then copies the member at the bound position into
 * those views. Clicks go to the ItemClickListener passed to the constructor, which is kept in a
 * static field shared by every adapter instance. A set of positions records which cells are
 * unfolded and changes only through the register methods.
 */
package com.seltelor.smartapps.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltelor.smartapps.R;
import com.seltelor.smartapps.pojo.AccountDtls;
import com.seltelor.smartapps.pojo.AccountMember;
import com.seltelor.smartapps.pojo.AppSettingsPOJO;
import com.seltelor.smartapps.util.UtilMethods;

import java.lang.ref.WeakReference;
import java.util.HashSet;

public class FoldingCellRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private UtilMethods utilMethods;
    private AccountDtls accountDtls;
    /**
     * Static, so each new adapter overwrites it for all instances; SimpleViewHolder reads it when
     * constructed and again in onClick.
     */
    private static ItemClickListener clickListener;
    /**
     * Holds positions, not member objects, so a duplicate add is ignored. remove(position)
     * autoboxes and deletes that value, because HashSet has no remove by index.
     */
    private HashSet<Integer> unfoldedIndexes = new HashSet<>();
    boolean navToUsage = false;
    private AppSettingsPOJO appSettings;
    Intent intent = null;
    public boolean enableNotifyVal = false;
    public boolean customizeAlertsVal = false;

    public FoldingCellRecyclerAdapter(Context context, AccountDtls itemArr, ItemClickListener itemClickListener) {
        mContext = context;
        accountDtls = itemArr;
        clickListener = itemClickListener;
        navToUsage = false;
        // The settings object is fetched once here and reused for the adapter's lifetime.
        appSettings = AppSettingsPOJO.getAppSetings();
        utilMethods=new UtilMethods(context);
    }

    /**
     * Flips one position, for example position 3: the first call adds it as unfolded and a second
     * call removes it again.
     */
    public void registerToggle(int position) {
        if (unfoldedIndexes.contains(position))
            registerFold(position);
        else
            registerUnfold(position);
    }

    public void registerFold(int position) {
        unfoldedIndexes.remove(position);
    }

    public void registerUnfold(int position) {
        unfoldedIndexes.add(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        try {
            // attachToRoot is false because RecyclerView adds the returned view to the parent
            // itself.
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.cell, parent, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new SimpleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder vh, final int position) {
        SimpleViewHolder holder = (SimpleViewHolder) vh;
        // Binds only when the list has members. getItemCount returns 0 otherwise, so RecyclerView
        // normally asks for no binding in that case.
        if (accountDtls != null && accountDtls.getMemberList().size() > 0) {
            holder.account.setText(accountDtls.getMemberList().get(position).getMemberSep());
            holder.contentAccNum.setText(accountDtls.getMemberList().get(position).getMemberSep());
            holder.name.setText(accountDtls.getMemberList().get(position).getName());
            holder.conName.setText(accountDtls.getMemberList().get(position).getName());
            holder.status.setText(accountDtls.getMemberList().get(position).getAccStatus());
            holder.conStatus.setText(accountDtls.getMemberList().get(position).getAccStatus());
            // Status is matched case-insensitively against three values. Any other status sets no
            // colours, so the holder keeps the drawables and text colour it last had.
            if (accountDtls.getMemberList().get(position).getAccStatus().equalsIgnoreCase("Active")) {
                holder.indicatorView.setBackground(mContext.getResources().getDrawable(R.drawable.rounded_titleleftpurple));
                holder.contentTopHeader.setBackground(mContext.getResources().getDrawable(R.drawable.rounded_contenttoppurple));
                holder.status.setTextColor(mContext.getResources().getColor(R.color.bgTitleLeft));
            } else if (accountDtls.getMemberList().get(position).getAccStatus().equalsIgnoreCase("INACTIVE")) {
                holder.indicatorView.setBackground(mContext.getResources().getDrawable(R.drawable.rounded_titleleftgrey));
                holder.contentTopHeader.setBackground(mContext.getResources().getDrawable(R.drawable.rounded_contenttopgrey));
                holder.status.setTextColor(mContext.getResources().getColor(R.color.colorGrey));
            } else if (accountDtls.getMemberList().get(position).getAccStatus().equalsIgnoreCase("NEW APPLICANT")) {
                holder.indicatorView.setBackground(mContext.getResources().getDrawable(R.drawable.rounded_titleleft_new));
                holder.contentTopHeader.setBackground(mContext.getResources().getDrawable(R.drawable.rounded_content_top_new));
                holder.status.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
            }
            try {
                // The literal "-------" placeholder is shown as blank in both date views. If the
                // due date is null, the caught exception leaves both views unchanged.
                if (accountDtls.getMemberList().get(position).getDueDate().equals("-------")) {
                    holder.dueDt.setText("");
                    holder.condueDate.setText("");
                } else {
                    holder.dueDt.setText(accountDtls.getMemberList().get(position).getDueDate());
                    holder.condueDate.setText(accountDtls.getMemberList().get(position).getDueDate());
                }
            } catch (NullPointerException npe) {
            }

            try {
                // Prefixes the balance, for example "12.50" becomes "$ 12.50". String
                // concatenation turns a null balance into the text "null" rather than throwing.
                holder.bal.setText("$ " + accountDtls.getMemberList().get(position).getBalance());
                holder.conBalance.setText("$ " + accountDtls.getMemberList().get(position).getBalance());
            } catch (NullPointerException npe) {
            }
            try {
                // Strips every "EMPTY" substring and shows "0" when one character or fewer
                // remains. "EMPTY" leaves "" and shows "0", "7" also shows "0", and "12" shows
                // "12".
                if (accountDtls.getMemberList().get(position).getMeter().replace("EMPTY", "").length() <= 1) {
                    holder.meter.setText("0");
                    holder.conMeterNum.setText("0");
                } else {
                    holder.meter.setText(accountDtls.getMemberList().get(position).getMeter());
                    holder.conMeterNum.setText(accountDtls.getMemberList().get(position).getMeter());
                }
            } catch (NullPointerException npe) {
            }

            try {
                // Sets the address only when it is non-empty; otherwise the view keeps its
                // previous or layout text.
                if ((accountDtls.getMemberList().get(position).getServiceAddr().length() > 0)) {
                    holder.conServiceAdd.setText(accountDtls.getMemberList().get(position).getServiceAddr());
                }
            } catch (NullPointerException npe) {
            }

            try {
                // The same rule holds for the remaining optional fields. A blank value or any
                // exception leaves the view untouched.
                if ((accountDtls.getMemberList().get(position).getPastDue().length() > 0)) {
                    holder.pastdueVal.setText(accountDtls.getMemberList().get(position).getPastDue());
                }
            } catch (Exception e) {

            }
            try {
                // String.valueOf accepts whatever type the member's balance getter returns.
                holder.dmbalanceVal.setText(String.valueOf(accountDtls.getMemberList().get(position).getDm_Balance()));
            } catch (Exception e) {
            }
            try {
                if ((accountDtls.getMemberList().get(position).getCutoffdate().length() > 0)) {
                    holder.cutoffdateVal.setText(accountDtls.getMemberList().get(position).getCutoffdate());
                }
            } catch (Exception e) {

            }
            try {
                if ((accountDtls.getMemberList().get(position).getDisconnectdate().length() > 0)) {
                    holder.disconnectdateVal.setText(String.valueOf(accountDtls.getMemberList().get(position).getDisconnectdate()));
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public int getItemCount() {
        // Checks each level for null before counting, so a missing account or member list gives 0
        // items.
        if (accountDtls != null && accountDtls.getMemberList() != null && accountDtls.getMemberList().size() > 0) {
            return accountDtls.getMemberList().size();
        } else {
            return 0;
        }
    }

    /**
     * Static nested class, so it cannot reach adapter instance state, only the static
     * clickListener.
     */
    public static class SimpleViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        /**
         * Captures the listener that was current when this holder was created. Later adapters
         * replacing the static field do not change it.
         */
        private WeakReference<ItemClickListener> listenerRef;
        TextView account;
        TextView name;
        TextView status;
        TextView meter, pay,pay2,quickPay;
        TextView dueDt;
        TextView bal,contentAccNum,conStatus,conName,conBalance,condueDate,conMeterNum,conServiceAdd,pastdueVal,dmbalanceVal,cutoffdateVal,disconnectdateVal;
        RelativeLayout contentTopHeader;
        View indicatorView;
        FrameLayout overflowMenu;

        public SimpleViewHolder(View view) {
            super(view);
            listenerRef = new WeakReference<>(clickListener);

            account = (TextView) view.findViewById(R.id.lblAccNoVal);
            name = (TextView) view.findViewById(R.id.lblNameVal);
            status = (TextView) view.findViewById(R.id.lblStatusVal);
            meter = (TextView) view.findViewById(R.id.lblMeterVal);
            dueDt = (TextView) view.findViewById(R.id.lblDateVal);
            bal = (TextView) view.findViewById(R.id.lblBalanceVal);
            pay = (TextView) view.findViewById(R.id.btn_pay_now);
            pay2 = (TextView) view.findViewById(R.id.content_request_btn);
            quickPay=(TextView) view.findViewById(R.id.btn_fast_pay);
            overflowMenu = view.findViewById(R.id.overflow_menu);
           contentAccNum =(TextView) view.findViewById(R.id.contentAccountnum);
            conBalance =(TextView) view.findViewById(R.id.content_name_view);
            conName = (TextView) view.findViewById(R.id.contentName);
            condueDate = (TextView) view.findViewById(R.id.contentDueDate);
            conStatus = (TextView) view.findViewById(R.id.contentStatus);
            conServiceAdd = (TextView) view.findViewById(R.id.contentServAdd);
            conMeterNum = (TextView) view.findViewById(R.id.contentMeter);
            contentTopHeader =(RelativeLayout) view.findViewById(R.id.topHeader);
            indicatorView =  view.findViewById(R.id.indicator);
              pastdueVal=(TextView) view.findViewById(R.id.pastDueDateVal);
              dmbalanceVal =(TextView) view.findViewById(R.id.dmBalanceVal);
              cutoffdateVal=(TextView) view.findViewById(R.id.cutoffDateVal);
              disconnectdateVal=(TextView) view.findViewById(R.id.disconnectDateVal);
            // The card root and four controls all share this handler; onClick tells them apart by
            // view id.
            view.setOnClickListener(this);
            pay.setOnClickListener(this);
            pay2.setOnClickListener(this);
            quickPay.setOnClickListener(this);
            overflowMenu.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Dispatch is gated on the static listener being set. The two pay buttons both map to
            // onPayNowClick, and the root view or any other id falls through to
            // clickListener.onClick. Each callback receives getAdapterPosition() as returned,
            // which RecyclerView reports as NO_POSITION while the item is being removed.
            if (clickListener != null) {
                if (view.getId()==pay.getId() || view.getId()==pay2.getId()) {
                    listenerRef.get().onPayNowClick(getAdapterPosition());
                }
                else if(view.getId()==quickPay.getId()) {
                    listenerRef.get().onPayQucikClick(getAdapterPosition());
                } else if (view.getId() == overflowMenu.getId()) {
                    listenerRef.get().onQuicklinkOptionClick(getAdapterPosition(), view);
                }
                else {
                    clickListener.onClick(view, getAdapterPosition());
                }
            }
        }
    }
}
