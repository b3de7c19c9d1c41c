/*
 * Shows a settings list with a device-name entry and, when the app configuration allows it, a host
 * entry. Tapping the first opens a device-name dialog; tapping the second starts the host-settings
 * screen. On creation it reads saved locations, copies the intent extras into fields and into
 * CountTimer's static fields, and builds the intntValues map that CountTimer holds for other
 * screens. A maintenance-service listener opens a user-id dialog or a change-password dialog when
 * maintenance completes, choosing by the user_id flag.
 */
package com.seltelor.smartapps.xlarge;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.seltelor.smartapps.Data;
import com.seltelor.smartapps.R;
import com.seltelor.smartapps.actvtmangngservs.CountTimer;
import com.seltelor.smartapps.dialog.ChangePasswordDialog;
import com.seltelor.smartapps.dialog.UpdateDeviceDialog;
import com.seltelor.smartapps.dialog.UserIdFragment;
import com.seltelor.smartapps.services.BPPMaintenanceService;

import java.util.HashMap;
import java.util.Timer;

import org.custom.ksoap2.serialization.SoapObject;

public class MenuSettings_xlarge extends CountTimer {
    public String getSubscription = null;
    public AlertDialog.Builder alert;
    public String setLocations;
    ListView setsListV;
    TextView listItem;
    ImageView setImg;
    SharedPreferences app_Preferences;
    Intent info_intent;
    boolean info = false;
    boolean loc = false;
    boolean chgStats;
    boolean flag = false;
    boolean errHandling = false;
    Button set;
    String accountInfo;
    String setProfile;
    SoapObject Request;
    Timer mTimerSeconds;
    HashMap<String, Object> intntValues;
    String errMessage;
    String userName;
    String mtrReadData;
    String acctPrflData;
    String eBillData;
    String mbrsep;
    String viewL;
    String payH;
    int pos;
    boolean user_id = false;
    /**
     * The switch compares the visible label text, not the row position, so a row reacts only when
     * its label from R.string.device_name or R.string.host reads exactly like one of the case
     * strings.
     */
    private AdapterView.OnItemClickListener settingsListListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            String __item = ((TextView) view.findViewById(R.id.setsListItem)).getText().toString();
            switch (__item) {
                case "Device Name":
                    // The dialog receives mbrsep and cannot be dismissed by tapping outside or
                    // pressing back, so it must close itself.
                    DialogFragment deviceDialog = UpdateDeviceDialog.newInstance();
                    Bundle args = new Bundle();
                    args.putString("mbrsep", mbrsep);
                    deviceDialog.setArguments(args);
                    deviceDialog.setCancelable(false);
                    deviceDialog.show(getSupportFragmentManager(), "dialog");
                    break;
                case "Host":
                    Intent hostSettingIntent = new Intent(MenuSettings_xlarge.this, MenuHostSettings_xlarge.class);
                    startActivity(hostSettingIntent);
                    break;
            }
        }
    };
    /**
     * Called by the maintenance service once maintenance finishes; it decides which account dialog
     * follows.
     */
    private BPPMaintenanceService.BPPMaintenanceListener bppMaintenanceListener = new BPPMaintenanceService.BPPMaintenanceListener() {
        @Override
        public void onBppMaintenanceComplete() {
            // user_id is cleared after use, so later completions show the password dialog unless
            // something sets the flag again.
            if (user_id) {
                DialogFragment newFragment = UserIdFragment.newInstance();
                Bundle extras = new Bundle();
                extras.putString("mbrsep", mbrsep);
                // pos travels with mbrsep so the user-id dialog knows which account row it belongs
                // to.
                extras.putInt("position", pos);
                newFragment.setArguments(extras);
                newFragment.setCancelable(false);
                newFragment.show(getSupportFragmentManager(), "dialog");
                user_id = false;
            } else {
                Bundle extras = new Bundle();
                // The password dialog is shown without arguments, under the same "dialog" tag as
                // the other dialogs.
                DialogFragment newFragment = ChangePasswordDialog.newInstance();
                newFragment.setCancelable(false);
                newFragment.show(getSupportFragmentManager(), "dialog");
            }
        }

        @Override
        public void parseBPPResponse(String response) {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set);
        // Records this activity in the shared current-instance field that CountTimer uses.
        curentInstance = this;
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        app_Preferences = PreferenceManager.getDefaultSharedPreferences(this);
        /* getting locations details */
        String prefLocations = sharedPreferences.getPrefLocations();
        setLocations = prefLocations;
        // When saved locations exist they are published to Data.Account.locationDetails and
        // callGetLocation keeps its present value; when none are saved, callGetLocation is forced
        // to true.
        if (prefLocations != null) {
            Data.Account.locationDetails = setLocations;
            if (!Data.Account.callGetLocation) {
                Data.Account.callGetLocation = false;
            } else {
                Data.Account.callGetLocation = true;
            }
        } else {
            Data.Account.callGetLocation = true;
        }

        // Without extras every account field stays null and pos stays 0, and those values are
        // still copied below.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {

            payH = extras.getString("PaymentHistory");
            viewL = extras.getString("viewmybill");
            mbrsep = extras.getString("mbrsep");
            // getInt returns 0 when the key is absent, so a missing position reads as the first
            // account.
            pos = extras.getInt("position");
            accountInfo = extras.getString("AccountInfo");

            getSubscription = extras.getString("Alerts");

            mtrReadData = extras.getString("metrDtsData");
            acctPrflData = extras.getString("actPrflData");

            eBillData = extras.getString("eBillData");

            CountTimer.levelizedBillData = extras.getString("levelizedBillData");
        }

        // These copies run whether or not extras arrived, so a screen opened without extras
        // overwrites earlier static values with null.
        CountTimer.payH = payH;
        CountTimer.viewL = viewL;
        CountTimer.mbrsep = mbrsep;
        CountTimer.pos = pos;
        CountTimer.getSubscription = getSubscription;
        CountTimer.mtrReadData = mtrReadData;
        CountTimer.acctPrflData = acctPrflData;
        CountTimer.eBillData = eBillData;


        // Keys match the extra names used to start other screens: mbrsep, position, Alerts,
        // metrDtsData, viewmybill, PaymentHistory and levelizedBillData.
        intntValues = new HashMap<String, Object>();
        intntValues.put("mbrsep", mbrsep);
        intntValues.put("position", pos);
        intntValues.put("Alerts", getSubscription);

        intntValues.put("metrDtsData", mtrReadData);
        intntValues.put("viewmybill", viewL);
        intntValues.put("PaymentHistory", payH);

        intntValues.put("levelizedBillData", CountTimer.levelizedBillData);

        info_intent = new Intent(this, AccountInfo_xlarge.class);

        info_intent.putExtra("mbrsep", mbrsep);
        info_intent.putExtra("position", pos);
        // FLAG_ACTIVITY_NEW_TASK is set on this prepared intent for the account-info screen, which
        // carries only mbrsep and position.
        info_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);


        setsListV = (ListView) findViewById(R.id.setsList);
        listItem = (TextView) findViewById(R.id.setsListItem);
        // The adapter fixes the row set once, at creation; a later change to the host-visibility
        // setting shows only after the screen is recreated.
        MyCustomAdapter mLay = new MyCustomAdapter();
        setsListV.setAdapter(mLay);
        setsListV.setTextFilterEnabled(true);
        // The member number comes from account details held by CountTimer.
        userName = accountDtls.getMemberNumber();



		/* to get listview selection status */
        setsListV.setOnItemClickListener(settingsListListener);
        setProfile = sharedPreferences.getDeviceName();


        // This class declares its own app_Preferences, which hides the inherited field, so super.
        // is needed to hand the preferences to CountTimer.
        CountTimer.intntValues = intntValues;
        super.app_Preferences = app_Preferences;
        CountTimer.setLocations = setLocations;

    }

    @Override
    protected void onResume() {
        super.onResume();
        curentInstance = this;
    }


    /**
     * Holds parallel arrays of labels and icons; index i of one always pairs with index i of the
     * other.
     */
    class MyCustomAdapter extends BaseAdapter {
        String[] list_items;
        int[] list_items_drawables;
        String uid_txt;
        int count;

        public MyCustomAdapter() {

            // Host visible gives two rows (device name, host); otherwise only the device-name row,
            // count 1.
            if (appConfig.getHostSettingVisible()) {
                list_items = new String[]{getString(R.string.device_name), getString(R.string.host)};
                list_items_drawables = new int[]{R.drawable.deviceicon, R.drawable.hosticon};
                count = 2;
            } else {
                list_items = new String[]{getString(R.string.device_name)};
                list_items_drawables = new int[]{R.drawable.deviceicon};
                count = 1;
            }
        }

        @Override
        public int getCount() {

            // count is set to the array length, so getView never indexes past the arrays.
            return count;
        }

        /**
         * No item objects are kept; the click listener reads the row's label from its view
         * instead.
         */
        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates a new row on every call and ignores convertView; setImg is overwritten, so it
         * ends up holding the most recently built row's icon.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView label;

            LayoutInflater mInflater = getLayoutInflater();
            View listViewItem = mInflater.inflate(R.layout.settingslist, parent,
                    false);
            label = ((TextView) listViewItem.findViewById(R.id.setsListItem));
            setImg = ((ImageView) listViewItem.findViewById(R.id.setsImg));
            label.setText(list_items[position]);
            setImg.setImageResource(list_items_drawables[position]);
            return listViewItem;
        }
    }


    /**
     * Left empty, so the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    }
}
