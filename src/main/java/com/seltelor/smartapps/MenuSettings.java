/*
 * Shows a settings list whose rows open either a device-name editor or the host settings screen.
 * Fragment arguments decide whether the top banner is shown and supply the mbrsep passed on to the
 * device-name editor. The adapter always lists Device Name and adds Host only when appConfig
 * allows it. A tap is dispatched on the row's visible text, not its position. getView is
 * overridden to return the inflated layout before the fragment has a view, so the lookups inside
 * onCreateView work.
 */
package com.seltelor.smartapps;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.seltelor.smartapps.actvtmangngservs.AppFragmentManager;
import com.seltelor.smartapps.dialog.UpdateDeviceDialog;
import com.seltelor.smartapps.util.MyLog;

import java.util.Timer;

import org.custom.ksoap2.serialization.SoapObject;

public class MenuSettings extends AppFragmentManager {
    public String getSubscription = null;
    ListView setsListV;
    TextView listItem;
    EditText url;
    boolean info = false;
    boolean loc = false;
    boolean flag = false;
    boolean errHandling = false;
    String errMessage;
    public AlertDialog.Builder alert;
    SoapObject Request;
    private View layout_view;
    ImageView setImg;
    String setProfile;
    SharedPreferences app_Preferences;
    Intent i;
    Button set;
    String mbrsep = null;
    String viewL = null;
    Timer mTimerSeconds;
    /**
     * Starts as true and is replaced from the arguments when any are given.
     */
    public boolean isTopBannerVisible = true;
    String accountInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout_view = inflater.inflate(R.layout.set, container, false);
        View topBanner = layout_view.findViewById(R.id.topBanner);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Bundle.getBoolean returns false for a missing key, so arguments without
            // "bannerVisible" hide the banner.
            isTopBannerVisible = bundle.getBoolean("bannerVisible");
            mbrsep = bundle.getString("mbrsep");
        }
        enableBottomMenu(layout_view, getActivity());
        if (isTopBannerVisible) {
            TextView tv_action_bar = (TextView) layout_view.findViewById(R.id.tv_action_bar);
            if (tv_action_bar != null) {
                tv_action_bar.setText(R.string.settings);
            }
            // During onCreateView, super.getView() is still null, so this lookup depends on the
            // getView override below returning layout_view.
            ImageView imgRightIcon = (ImageView) getView().findViewById(R.id.imgRightIcon);
            if (imgRightIcon != null) {
                if (Build.VERSION.SDK_INT >= 21) {
                    imgRightIcon.setImageDrawable(getContext().getDrawable(R.drawable.ich_setting));
                    imgRightIcon.setVisibility(View.VISIBLE);
                }
            }
            try {
                LinearLayout accNoLay = (LinearLayout) getView().findViewById(R.id.accNoLay);
                if (accNoLay != null) {
                    accNoLay.setVisibility(View.GONE);
                }
            }catch (Exception e){
                MyLog.print(e);
            }
        } else {
            // Without the banner, the title comes from MainActivity's shared header instead.
            topBanner.setVisibility(View.GONE);
            MainActivity.setHeaderTitle(getContext(), 44);
        }
        AutoPay_CreditCard.isinAutoPayCreditcard = false;
        AutoPay_Echeck.isinAutoPayEcheck = false;
        setsListV = (ListView) getView().findViewById(R.id.setsList);
        listItem = (TextView) getView().findViewById(R.id.setsListItem);
        setsListV.setAdapter(new MyCustomAdapter());
        setsListV.setTextFilterEnabled(true);
        i = new Intent(getActivity(), AccList.class);
        setsListV.setOnItemClickListener(settingsListListener);

        return layout_view;
    }

    @Override
    public View getView() {
        View view = super.getView();
        if (view == null) {
            view = layout_view;
        }
        return view;
    }

    private AdapterView.OnItemClickListener settingsListListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Rows are matched by their displayed text. The labels come from string resources, so
            // a case fires only when the resource text equals "Host" or "Device Name" exactly; any
            // other text does nothing.
            String listItem = ((TextView) view.findViewById(R.id.setsListItem)).getText().toString();
            switch (listItem) {

                case "Host":
                    OneTimePay_CreditCard.isinOneTimePayCreditcard = false;
                    OneTimePay_Echeck.isinOneTimePayEcheck = false;
                    Intent intent = new Intent(getActivity(),
                            MenuHostSettings.class);
                    startActivity(intent);
                    break;

                case "Device Name":
                    // The transaction and fragment are stored in MainActivity's static fields,
                    // which other screens also set.
                    MainActivity.ft = getActivity().getSupportFragmentManager().beginTransaction();
                    MainActivity.fragment = new UpdateDeviceDialog();
                    Bundle bundle = new Bundle();
                    // mbrsep is null when this fragment was created without arguments.
                    bundle.putString("mbrsep", mbrsep);
                    MainActivity.fragment.setArguments(bundle);
                    MainActivity.ft.replace(R.id.activity_main_content_fragment, MainActivity.fragment);
                    MainActivity.ft.commit();
                    break;


            }

        }
    };


    class MyCustomAdapter extends BaseAdapter {

        String[] list_items;
        int[] list_items_drawables;
        int count;

        /**
         * Device Name is always at position 0 and Host, when shown, at position 1. The label and
         * icon arrays run in parallel, and count matches their length.
         */
        public MyCustomAdapter() {
            if(appConfig.getHostSettingVisible()) {
                list_items = new String[]{getString(R.string.device_name), getString(R.string.host)};
                list_items_drawables = new int[]{R.drawable.deviceicon, R.drawable.hosticon};
                count = 2;
            }else {
                list_items = new String[]{getString(R.string.device_name)};
                list_items_drawables = new int[]{R.drawable.deviceicon};
                count = 1;
            }
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View RowView = getActivity().getLayoutInflater().inflate(R.layout.settingslist, parent, false);
            TextView listItem = (TextView) RowView.findViewById(R.id.setsListItem);
            // setImg is a fragment field, so it is overwritten by every row built and ends up
            // holding the last row's icon.
            setImg = (ImageView) RowView.findViewById(R.id.setsImg);
            listItem.setText(list_items[position]);
            setImg.setImageResource(list_items_drawables[position]);
            return RowView;
        }
    }




   }
