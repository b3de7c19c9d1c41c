/*
 * A fragment that lists pledges from the shared ViewPledgesPojo in a vertical RecyclerView and
 * shows a not-found message when there are none. It makes no request itself; it shows whatever the
 * shared store holds when the view is created, and it passes an extra-large-screen flag to the
 * adapter.
 */
package com.seltelor.smartapps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltelor.smartapps.actvtmangngservs.AppFragmentManager;
import com.seltelor.smartapps.adapters.ViewPledgesAdapter;
import com.seltelor.smartapps.pojo.DeviceConfig;
import com.seltelor.smartapps.pojo.ViewPledgesPojo;

import java.util.HashMap;

public class ViewPledges extends AppFragmentManager {

    private View layout_view;
    public String viewL = null, mbrsep = null, pos;
    private TextView viewpledges_not_found;
    private boolean isTablet = false;
    private HashMap<String, Object> intntValues;
    private RecyclerView viewpledgesListView;

    public ViewPledges() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        Data.Account.currentActivity = 34;
        layout_view = inflater.inflate(R.layout.view_pledges, container, false);
        // isTablet starts false for each instance and is only ever set to true here.
        if (DeviceConfig.getDeviceConfig().getIsXlargeScreen())
            isTablet = true;
        viewpledgesListView = layout_view.findViewById(R.id.viewpledgesList);
        viewpledgesListView.setAdapter(new ViewPledgesAdapter(getActivity(), isTablet));

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        viewpledgesListView.setLayoutManager(mLayoutManager);
        viewpledgesListView.setItemAnimator(new DefaultItemAnimator());

        viewpledges_not_found = layout_view.findViewById(R.id.viewpledges_not_found);
        ViewPledgesPojo vPledgesPojo = ViewPledgesPojo.getViewPledgesPojo(getActivity());
        // A null list counts as zero, so both a null list and an empty list reveal the not-found
        // message. Otherwise its visibility stays as the layout defines it.
        int listCount = 0;
        if (vPledgesPojo.getViewPledgesItems() != null) {
            listCount = vPledgesPojo.getViewPledgesItems().size();
        }
        if (listCount == 0) {
            viewpledges_not_found.setVisibility(View.VISIBLE);
        }
        MainActivity.setHeaderTitle(getContext(), 34);
        enableBottomMenu(layout_view, getActivity());
        return layout_view;
    }
    /**
     * Returns the inflated layout, which is null until onCreateView has run.
     */
    @Override
    public View getView() {
        return this.layout_view;
    }
}
