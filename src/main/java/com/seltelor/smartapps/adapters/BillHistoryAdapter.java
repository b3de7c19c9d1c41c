/*
 * Fills bill-history rows in a RecyclerView in one of two modes, fixed by the constructor used:
 * ordinary bills from a ViewBill list, or prepaid-meter entries from a ViewBillPPM list. The mode
 * flag decides which layout onCreateViewHolder inflates, which views MyViewHolder looks up, and
 * which list onBindViewHolder and getItemCount read, so every step must agree on it. A prepaid row
 * that carries a charge breakdown gets clickable charges text. The click builds a dialog whose
 * ListView is filled by the nested BillPPMPopupAdapter. Placeholder values such as "EMPTY",
 * "00/00/00" and ".00" are turned into blanks or "0.00" before display.
 */
package com.seltelor.smartapps.adapters;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltelor.smartapps.Data;
import com.seltelor.smartapps.R;
import com.seltelor.smartapps.pojo.ViewBill;
import com.seltelor.smartapps.pojo.ViewBillPPM;
import com.seltelor.smartapps.pojo.ViewBillPPMDetail;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BillHistoryAdapter extends RecyclerView.Adapter<BillHistoryAdapter.MyViewHolder> {

    /**
     * Rows for ordinary accounts, set only by the ArrayList constructor and read only when
     * isPPMAccount is false.
     */
    List<ViewBill> billData = null;
    /**
     * Prepaid-meter rows, set by the four-argument constructor and read instead of billData when
     * isPPMAccount is true.
     */
    List<ViewBillPPM> viewBillPPMList = null;
    /**
     * Set once at construction. The holder constructor, onCreateViewHolder, onBindViewHolder and
     * getItemCount all branch on it, so changing it after rows exist would mix layouts and lists.
     */
    boolean isPPMAccount = false;
    /**
     * Overwritten by each onCreateViewHolder call with the view it just inflated.
     */
    View itemView;
    Context context;
    String mbrsep;

     public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView amount,billdate,duedate,date, meterreaddate,totalusage,charges, balance;
        ImageView pdf;
        @SuppressLint("ResourceType")
        public MyViewHolder(View view) {
             super(view);
            // Reads the outer adapter's mode, so the holder matches the layout that
            // onCreateViewHolder inflated. Only the current mode's fields are looked up; the other
            // mode's fields stay null.
            if(isPPMAccount){
                date = (TextView) view.findViewById(R.id.ppm_date);
                meterreaddate = (TextView) view.findViewById(R.id.ppm_meterreaddate);
                totalusage = (TextView) view.findViewById(R.id.ppm_totalusage);
                charges = (TextView) view.findViewById(R.id.ppm_charges);
                balance = (TextView) view.findViewById(R.id.ppm_balance);

            }else {
                amount = (TextView) view.findViewById(R.id.balance);
                billdate = (TextView) view.findViewById(R.id.billdate);
                duedate = (TextView) view.findViewById(R.id.duedate);
                pdf = view.findViewById(R.id.pdf);
            }

         }
    }
    public BillHistoryAdapter(Context context, ArrayList BillData, String mbrSep) {
        this.billData = BillData;
        this.context = context;
        this.mbrsep = mbrSep;
    }
    /**
     * Stores the list as prepaid rows even when isPPM is false. In that case billData stays null
     * and getItemCount reports 0.
     */
    public BillHistoryAdapter(Context context, List BillData, String mbrSep, boolean isPPM) {
        this.viewBillPPMList = BillData;
        this.context = context;
        this.mbrsep = mbrSep;
        this.isPPMAccount = isPPM;

    }
    @Override
     public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(isPPMAccount) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewbillppm_list_item, parent, false);
        }else {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewbill_list_item, parent, false);
        }
        return new MyViewHolder(itemView);
    }

    /**
     * Lists the charge breakdown of one prepaid row inside the popup dialog. Passing 0 as the
     * layout resource to ArrayAdapter works because getView inflates its own row layout.
     */
    class BillPPMPopupAdapter extends ArrayAdapter<ViewBillPPMDetail> {

        public BillPPMPopupAdapter(Context context, ArrayList<ViewBillPPMDetail> viewBillPPM) {
            super(context, 0, viewBillPPM);
        }

         @Override
        public View getView(int position, View convertView, ViewGroup parent) {
             ViewBillPPMDetail ppmdetail = getItem(position);
            // Reuses the recycled row when the ListView offers one and inflates only when there is
            // none.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.viewbillppmpopup_list_item, parent, false);
            }


            TextView ppmdesc = (TextView) convertView.findViewById(R.id.ppm_desc);
            TextView ppmval = (TextView) convertView.findViewById(R.id.ppm_val);

            ppmdesc.setText(ppmdetail.getDescription());
            ppmval.setText(ppmdetail.getAmount());;

             return convertView;
         }
     }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Any exception during binding is swallowed, so a row keeps whatever fields were set
        // before the failure.
        try {
            if(isPPMAccount) {
                final ViewBillPPM billData = viewBillPPMList.get(position);
                // The literal "EMPTY" stands for no value and is stripped before display.
                holder.date.setText(billData.getPpmDate().replace("EMPTY", "").trim());
                holder.meterreaddate.setText(billData.getPpmReadDate().replace("EMPTY", "").trim());


                // Usage gets a kWh suffix only when a value is present: "512" shows as "512 kWh",
                // while "EMPTY" or "" shows nothing.
                if (!billData.getPpmKwh().equalsIgnoreCase("EMPTY") && !billData.getPpmKwh().equals("")) {
                    holder.totalusage.setText(billData.getPpmKwh() + " kWh");
                } else {
                    holder.totalusage.setText("");
                }
                holder.charges.setText(billData.getChargeTotal().replace("EMPTY", "").trim());

                holder.balance.setText("$ "+billData.getPpmBalance().replace("EMPTY", "").trim());
                // A balance of ".00" becomes "$ .00" above, and this line rewrites it as "$ 0.00".
                if (holder.balance.getText().toString().trim().equalsIgnoreCase("$ .00")) {
                    holder.balance.setText("$ 0.00");
                }
                // Rows with a non-empty charge list get underlined charges text and a click that
                // opens the breakdown popup.
                if (billData.getChargeList()!=null && billData.getChargeList().size() > 0) {
                    SpannableString content = new SpannableString(holder.charges.getText().toString());
                    content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                    holder.charges.setText(content);
                    holder.charges.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final Dialog ppmDialog = new Dialog(context);
                            ppmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            ppmDialog.setContentView(R.layout.viewbill_ppmpopup);
                            // Back presses and outside touches do not close the dialog, so the
                            // cancel button's dismiss is the only way out here.
                            ppmDialog.setCancelable(false);
                            ppmDialog.setCanceledOnTouchOutside(false);
                            ppmDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                            // The dialog is 80% of the screen width on "normal" devices and 50%
                            // otherwise; on a 1080-pixel-wide screen that is 864 or 540 pixels.
                            if (Data.Account.str_check_device.equals("normal")) {
                                ppmDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                                ppmDialog.getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.80), WindowManager.LayoutParams.WRAP_CONTENT);
                            } else {
                                ppmDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                                ppmDialog.getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.50), WindowManager.LayoutParams.WRAP_CONTENT);
                            }

                            ListView lstView = (ListView) ppmDialog.findViewById(R.id.tblBillPPM);

                            lstView.setDivider(null);
                            lstView.setDividerHeight(0);

                            // Copies the charge list into a fresh ArrayList, the type that
                            // BillPPMPopupAdapter's constructor takes.
                            ArrayList<ViewBillPPMDetail> viewBillPPM = new ArrayList<ViewBillPPMDetail>();
                            for (ViewBillPPMDetail ppmdetailitem : billData.getChargeList()) {
                                viewBillPPM.add(ppmdetailitem);
                            }

                                BillPPMPopupAdapter adapter = new BillPPMPopupAdapter(context, viewBillPPM);

                                lstView.setAdapter(adapter);

                                Button btnOk = (Button) ppmDialog.findViewById(R.id.cancel);
                                btnOk.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ppmDialog.dismiss();
                                    }
                                });
                                // The heading appends the prepaid date as received. A failure here
                                // is printed and the dialog still shows.
                                try {
                                    TextView labelheading = (TextView) ppmDialog.findViewById(R.id.ppm_detailcharges);
                                    labelheading.setText(context.getResources().getString(R.string.ppm_detailcharges) + " " + billData.getPpmDate());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                ppmDialog.show();
                            }

                    });

                } else {
                    // Clears any listener a recycled holder kept from an earlier row that had a
                    // breakdown. The setText above has already replaced any underlined text with
                    // plain text.
                    holder.charges.setOnClickListener(null);
                }

            } else {

                    // A billing or due date of "00/00/00" means none and shows blank. The billing
                    // date is shown as given, while the due date is reformatted.
                    if (billData.get(position).getBillingDate().trim().equalsIgnoreCase("00/00/00")) {
                        holder.billdate.setText("");
                    } else {
                        holder.billdate.setText(billData.get(position).getBillingDate().trim());
                    }
                    if (billData.get(position).getDueDate().trim().equalsIgnoreCase("00/00/00")) {
                        holder.duedate.setText("");
                    } else {
                        holder.duedate.setText(changeDateForamt(billData.get(position).getDueDate().trim()));
                    }

                    holder.amount.setText("$" + billData.get(position).getBalance().trim());

                    // "$" plus ".00" gives "$.00", which is replaced by "$ 0.00".
                    if (holder.amount.getText().toString().trim().equalsIgnoreCase("$.00")) {
                        holder.amount.setText("$ 0.00");
                    }
            }
        } catch (Exception e) { }
    }
    @Override
    public int getItemCount() {
        // Prepaid mode returns the prepaid list's size. The other mode returns 0 when billData is
        // null or empty.
        if(isPPMAccount) {
            return  viewBillPPMList.size();
        }else{
            if (billData != null && billData.size() > 0) {
                return billData.size();
            } else {
                return 0;
            }
        }
    }

    /**
     * Turns an "MM/dd/yy" date into "dd MMMM, yy" using the default locale; for example,
     * "03/15/24" becomes "15 March, 24" in English. If parsing fails, the input is returned
     * unchanged.
     */
    private String changeDateForamt(String dt) {
        String datedd = dt;
        try {
            Date d = new SimpleDateFormat("MM/dd/yy").parse(dt);
            datedd = new SimpleDateFormat("dd MMMM, yy").format(d);
            return datedd;
        } catch (Exception e) {
        }
        return datedd;
    }
}
