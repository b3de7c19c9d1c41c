/*
 * Shows the account's payment arrangements in a list whose adapter is given a tap listener.
 * onCreateView reads the member separator and position from the arguments into fields. A tap on a
 * row starts ArrangementsDetailsServices with that row's arrangement number. That request takes
 * its position and member separator from MainActivity.pos and Data.Account.membersep, not from
 * this fragment's fields.
 */
package com.seltelor.smartapps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.seltelor.smartapps.actvtmangngservs.AppFragmentManager;
import com.seltelor.smartapps.adapters.ArrangementsListAdapter;
import com.seltelor.smartapps.pojo.ArrangementItem;
import com.seltelor.smartapps.pojo.ArrangementsPojo;
import com.seltelor.smartapps.services.ArrangementsDetailsServices;

import java.util.HashMap;

public class Arrangements extends AppFragmentManager {

  public String mbrsep = null;
  public int pos;
  public String viewL = null;
  private HashMap<String, Object> intntValues;

  private ListView arrangementsListView;


  private ArrangementsListAdapter.ArrangementsDtlsListener arrangementsDtlsListener = new ArrangementsListAdapter.ArrangementsDtlsListener() {

    @Override
    public void onArrangementsDtls(int index) {

      ArrangementsPojo arrangementsPojo = ArrangementsPojo.getArrangementsPojo(getActivity());
      HashMap<String, Object> intntBundle = new HashMap<String, Object>();
      intntBundle.put("position", MainActivity.pos);
      intntBundle.put("mbrsep", Data.Account.membersep);
      // The index points into ArrangementsPojo's item list, whose elements are cast to
      // ArrangementItem to read the arrangement number.
      intntBundle.put("arrangeNbr", ((ArrangementItem) arrangementsPojo.getArrangementItems().get(index)).getArrangeNbr());
      ArrangementsDetailsServices form = new ArrangementsDetailsServices(getActivity(), intntBundle);

      form.execute();

    }


  };


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    // Set before the header title is applied with the same value, 25.
    Data.Account.currentActivity = 25;

    Bundle bundle = getArguments();

    // Without arguments, mbrsep stays null and pos stays 0.
    if (bundle != null) {
      this.mbrsep = bundle.getString("mbrsep");
      this.pos = bundle.getInt("position");
    }
    try {

      intntValues = new HashMap<String, Object>();
      intntValues.put("mbrsep", mbrsep);
      intntValues.put("position", pos);

    } catch (Exception e) {
    }

    View swrveview = inflater.inflate(R.layout.view_arrangement, container,
        false);

    enableBottomMenu(swrveview, getActivity());
    MainActivity.setHeaderTitle(getContext(), 25);
    arrangementsListView = (ListView) swrveview.findViewById(R.id.arrangementsList);

    ArrangementsListAdapter arrangementsListAdapter = new ArrangementsListAdapter(getActivity(),arrangementsDtlsListener);

    arrangementsListView.setAdapter(arrangementsListAdapter);

    return swrveview;
  }


}
