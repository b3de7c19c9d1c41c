/*
 * Lists the member's accounts with a round-up switch for each and sends every switch change to the
 * server. onCreateView calls loadData, which empties the list and starts GetAccountOverviewService
 * with the member number. The listener parses each returned listitem into a Roundupdata and adds
 * it to roundupdataArrayList. When loading completes, the listener either shows an error alert or
 * attaches the adapter. Each switch toggle runs a taskDoSomething that posts UpdateRoundUp and
 * shows the server reply. The task's OK button writes the new state into the shared list and
 * refreshes the rows.
 */
package com.seltelor.smartapps;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.seltelor.smartapps.actvtmangngservs.AppFragmentManager;
import com.seltelor.smartapps.network.ServiceConnection;
import com.seltelor.smartapps.pojo.AccountDtls;
import com.seltelor.smartapps.pojo.AppSharedPreferences;
import com.seltelor.smartapps.pojo.Roundupdata;
import com.seltelor.smartapps.services.GetAccountOverviewService;
import com.seltelor.smartapps.util.AlertBoxes;
import com.seltelor.smartapps.util.UtilMethods;
import com.seltelor.smartapps.util.Utils;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class MenuRoundup extends AppFragmentManager {
    public String getSubscription = null;
    /**
     * Written by taskDoSomething's background work and read in its onPostExecute. It is an outer
     * field, so every task shares it.
     */
    boolean errHandling = false;
    String errMessage;
    /**
     * Set to true by the overview parser and read by onGetAccountOverviewComplete to choose
     * between the error alert and the list.
     */
    boolean comErr;
    /**
     * Backing data for the adapter, filled by the parser and updated by taskDoSomething. A row's
     * position is its index in this list.
     */
    private ArrayList<Roundupdata> roundupdataArrayList = new ArrayList<>();
    ListView myListView;
    String errMsg = "";

    private View layout_view;
    private AccountDtls accountDtls;
    private AppSharedPreferences sharedPreferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        accountDtls = AccountDtls.getAccountDtls();
        layout_view = inflater.inflate(R.layout.roundup, container, false);
        sharedPreferences = AppSharedPreferences.getSharedPreferences(getActivity());
        AutoPay_CreditCard.isinAutoPayCreditcard = false;
        AutoPay_Echeck.isinAutoPayEcheck = false;
        enableBottomMenu(layout_view, getActivity());
        MainActivity.setHeaderTitle(getContext(), 59);
        loadData();
        return layout_view;
    }

    private void loadData() {
        HashMap<String, Object> rqstNVPairs = new HashMap<String, Object>();
        rqstNVPairs.put("mbrNum", accountDtls.getMemberNumber());
        // The list is cleared before the request, so a reload does not append duplicate accounts.
        roundupdataArrayList.clear();
        new GetAccountOverviewService(getActivity(), "Round Up", rqstNVPairs, overViewlistener).execute();

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * One instance runs per switch change. It carries the account's mbrsep, the action "add" or
     * "remove", and the row position to update once the server answers.
     */
    private class taskDoSomething extends AsyncTask<Long, Integer, Integer> {
        String memsep;
        String roundup;
        int pos;
        boolean flag = false;
        String response;
        ServiceConnection client = null;
        /**
         * The progress dialog is created when the task is constructed and uses getActivity(), so
         * the task must be built while the fragment is attached.
         */
        private ProgressDialog dialog = new ProgressDialog(getActivity());

        public taskDoSomething(String memsep, String roundup, int pos) {
            this.memsep = memsep;
            this.roundup = roundup;
            this.pos = pos;
        }

        @Override
        protected void onPreExecute() {
            dialog.setTitle("Round Up");
            dialog.setMessage("Please wait...");
            dialog.show();
        }

        @Override
        protected Integer doInBackground(Long... arg0) {
            // The request goes to the host saved by the host settings screen, with the
            // UpdateRoundUp method name and its SOAP action.
            client = new ServiceConnection(getActivity(),
                    sharedPreferences.getHost(), "UpdateRoundUp",
                    "http://tempuri.org/UpdateRoundUp");
            // The flag is reset because it lives on the fragment and may still be true from an
            // earlier task.
            errHandling = false;
            try {
                client.AddParam("membersep", memsep);
                client.AddParam("action", roundup);
                client.Execute();
            } catch (Exception e) {
                errHandling = true;
                errMessage = "Communication failure with Server. Please try later.";
            }
            // The response is kept and flag is set only when no exception occurred and the client
            // reports no error. If the client reports an error without throwing, neither flag nor
            // errHandling is true, and onPostExecute shows no result dialog.
            if (!errHandling && !client.getErrorStatus()) {
                response = client.getResponse();
                flag = true;
            }
            return 0;
        }

        @Override
        protected void onPostExecute(Integer result) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // A network failure reported by the client takes priority and shows only the network
            // alert.
            if (client != null && client.getNetworkStatus()) {
                new AlertBoxes().ntwrkFlrAlert(getActivity());
            } else {
                // errHandling and flag cannot both be true, because flag is set only when
                // errHandling is false.
                if (errHandling) {
                    alertmessage("failure", pos, roundup);

                }

                if (flag) {
                    alertmessage("success", pos, roundup);
                }

            }
        }

        /**
         * The dialog cannot be cancelled, so the user must press OK, and the list refresh in that
         * handler always runs.
         */
        private void alertmessage(final String status, final int pos, final String roundup) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(Utils.getApplicationName(getActivity()));
            builder.setMessage(response);
            builder.setCancelable(false);
            builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface arg0, int arg1) {
                    // On success the model value becomes "1" for add or "0" for remove, matching
                    // what getView checks. On failure the model keeps its old value, so the
                    // refresh below redraws the switch in its previous position.
                    if (status.equals("success")) {
                        if (roundup.equals("add")) {
                            roundupdataArrayList.get(pos).setRoundup("1");
                        } else {
                            roundupdataArrayList.get(pos).setRoundup("0");
                        }
                    } else {
                        arg0.dismiss();
                    }
                    ((BaseAdapter) myListView.getAdapter()).notifyDataSetChanged();
                }
            });
            builder.show();
        }

    }

    private GetAccountOverviewService.GetAccountOverviewServiceListener overViewlistener = new GetAccountOverviewService.GetAccountOverviewServiceListener() {
        @Override
        public void parseGetAccountOverviewResponse(String response) {
            UtilMethods mUtils = new UtilMethods(getActivity());
            // Any response containing an error element is treated as a failure, and that element's
            // text becomes the alert message.
            if (response.contains("<error>")) {
                try {
                    errMsg = mUtils.getTheNodeValue(response, "error");
                    comErr = true;
                } catch (Exception exception) {
                    comErr = true;
                    errMsg = "Communication failure with Server. Please try later.";
                }
            } else {
                Document doc;
                DocumentBuilder db;
                try {
                    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                    // reject DOCTYPE declarations where the parser supports it
                    try {
                        // Parsers that do not support this feature throw, which is ignored so
                        // parsing still goes ahead.
                        dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                    } catch (Exception e) {
                    }
                    db = dbf.newDocumentBuilder();
                    InputSource is = new InputSource();
                    is.setCharacterStream(new StringReader(response));
                    doc = db.parse(is);
                    doc.getDocumentElement().normalize();
                } catch (Exception e) {
                    // A response that cannot be parsed sets the error and returns before any
                    // account is read, so the list stays empty.
                    comErr = true;
                    errMsg = "Communication failure with Server. Please try later.";
                    return;
                }
                try {
                    // Each listitem element becomes one Roundupdata in document order, and that
                    // order is the row order.
                    NodeList nList = doc.getElementsByTagName("listitem");
                    for (int temp = 0; temp < nList.getLength(); temp++) {

                        Node nNode = nList.item(temp);

                        if (nNode.getNodeType() == Node.ELEMENT_NODE) {

                            Element eElement = (Element) nNode;
                            // a broken item is skipped, the rest are still read
                            try {
                                HashMap<String, String> rez = new HashMap<>();

                                rez.put("mbrsep", getNodeValue(eElement, "mbrsep"));

                                Roundupdata roundupdata = new Roundupdata();
                                roundupdata.setMbrsep(getNodeValue(eElement, "mbrsep"));
                                roundupdata.setAcctstatus(getNodeValue(eElement, "acctstatus"));
                                roundupdata.setAcctstatus_desc(getNodeValue(eElement, "acctstatus_desc"));
                                roundupdata.setRoundup(getNodeValue(eElement, "roundup"));

                                // A balance with any minus sign has every minus removed and one
                                // put in front, so "12.50-" becomes "-12.50", with no other
                                // formatting. Other values lose their commas, are parsed and
                                // formatted: "1,234.5" is parsed as 1234.5. Text that cannot be
                                // parsed becomes "0.00". A missing or empty balance element makes
                                // contains throw, and the item-level catch skips that account.
                                String balance = getNodeValue(eElement, "balance");
                                if (balance.contains("-")) {
                                    roundupdata.setBalance("-" + balance.replace("-", ""));
                                } else {
                                    try {
                                        roundupdata.setBalance((new UtilMethods(getActivity()).getFormatter()).format(Double.parseDouble(balance.replace(",", ""))));
                                    } catch (Exception e) {
                                        roundupdata.setBalance("0.00");
                                    }
                                }
                                try {
                                    roundupdataArrayList.add(roundupdata);
                                } catch (Exception e) {
                                }
                            } catch (Exception e) {
                            }

                        }
                    }
                } catch (Exception e) {

                }
            }

        }

        // Returns the trimmed text of the first child of the first element named key. It returns
        // "" when no such element exists, because the null dereference is caught. It returns null
        // when the element exists but has no children.
        private String getNodeValue(Element res, String key) {
            Element eElement = res;
            String itemValue = "";
            try {
                NodeList trNodes = ((Element) eElement.getElementsByTagName(key).item(0)).getChildNodes();
                if (trNodes.getLength() > 0) {
                    itemValue = trNodes.item(0).getNodeValue().trim();
                } else {
                    itemValue = null;
                }
            } catch (Exception e) {

            }
            return itemValue;
        }

        @Override
        public void onGetAccountOverviewComplete() {
            // If an error was recorded, the alert is shown instead of the list, and the adapter is
            // not set.
            if (comErr) {
                new AlertBoxes().alertUtil(getActivity(), errMsg);
            } else {
                myListView = (ListView) getView().findViewById(R.id.roundup);
                myListView.setAdapter(new MyCustomAdapter());
                myListView.setCacheColorHint(0);
            }
        }

    };


    class MyCustomAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            // The row count follows the shared list, so notifyDataSetChanged picks up model
            // changes made by taskDoSomething.
            return roundupdataArrayList.size();
        }

        @Override
        public String getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row is inflated every time and convertView is never reused, so each switch
            // starts with no listener attached.
            View RowView = getActivity().getLayoutInflater().inflate(R.layout.rounduplist_item, parent, false);
            TextView acnumber = (TextView) RowView.findViewById(R.id.accountNumber);
            TextView balance = (TextView) RowView.findViewById(R.id.balance);
            SwitchCompat roundupcheck = (SwitchCompat) RowView.findViewById(R.id.roundupCheck);
            LinearLayout mainLayout = (LinearLayout) RowView.findViewById(R.id.mainLayout);
            try {
                acnumber.setText((roundupdataArrayList.get(position).getMbrsep()).trim());
                balance.setText("$ " + roundupdataArrayList.get(position).getBalance());

                // Only "1" turns the switch on. A null roundup or account status throws here, and
                // the catch leaves the rest of that row unset.
                if (roundupdataArrayList.get(position).getRoundup().equals("1")) {
                    roundupcheck.setChecked(true);
                } else {
                    roundupcheck.setChecked(false);
                }
                // Inactive accounts are forced off, disabled and greyed, whatever their stored
                // roundup value.
                if(roundupdataArrayList.get(position).getAcctstatus_desc().equalsIgnoreCase("INACTIVE")){
                    roundupcheck.setEnabled(false);
                    roundupcheck.setChecked(false);
                    acnumber.setTextColor(Color.parseColor("#9A9A9A"));
                    balance.setTextColor(Color.parseColor("#9A9A9A"));
                }else{
                    roundupcheck.setEnabled(true);
                }
            } catch (Exception e) {

            }

            // The listener is attached after setChecked, so drawing a row never sends a request.
            // Each user toggle sends one add or remove for that row's account.
            roundupcheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    String roundup;
                    if (isChecked) {
                        roundup = "add";
                    } else {
                        roundup = "remove";
                    }
                    new taskDoSomething(roundupdataArrayList.get(position).getMbrsep(), roundup, position).execute();
                }
            });
            return RowView;
        }
    }
}
