/*
 * Shows the details of one arrangement: its number in a header and its rows in a list, using
 * ArrangementDetailsPojo for the activity, plus a single Return button back to the arrangements
 * screen. On phones, the member separator and position from the arguments are kept in intntValues
 * so Return can pass them on. On large screens the arguments are not read, and Return does
 * nothing.
 */
package com.seltelor.smartapps.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.seltelor.smartapps.Arrangements;
import com.seltelor.smartapps.Data;
import com.seltelor.smartapps.MainActivity;
import com.seltelor.smartapps.R;
import com.seltelor.smartapps.actvtmangngservs.AppFragmentManager;
import com.seltelor.smartapps.adapters.ArrangementDtlsListAdapter;
import com.seltelor.smartapps.pojo.ArrangementDetailsPojo;

import java.util.HashMap;

public class ViewArrangementDetails extends AppFragmentManager {

	private ArrangementDetailsPojo arrangementDetailsPojo;
	private Button returnButton;
	private Button btn_cancel;
	private HashMap<String, Object> intntValues;
	public String viewL = null; 
    public String mbrsep = null;
	public int pos;

	private ListView arrangementDtlsList;
	public static ViewArrangementDetails newInstance() {
		return new ViewArrangementDetails();
	}

	@Override
	public View onCreateView(final LayoutInflater layoutInflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		currentFragment = this;
		currentPage = "ARRANGEMENT DETAILS";
		super.onCreateView(layoutInflater, container, savedInstanceState);

		// Only phone layouts read the arguments; without them, mbrsep stays null and pos stays 0.
		if(!Data.Account.xlargeScreen){
			Bundle args = getArguments();
			if (args != null) {
				mbrsep = args.getString("mbrsep");
				pos = args.getInt("position");
			}
			try{
				intntValues = new HashMap<String, Object>();
				intntValues.put("mbrsep", mbrsep);
				intntValues.put("position",pos);
			}
			catch(Exception e){

			}
		}

		arrangementDetailsPojo = ArrangementDetailsPojo.getArrangementsDtlsPojo(getActivity());

		//view the layout
		View layoutView = layoutInflater.inflate(
				R.layout.view_arrangement_details, container, false);
		enableBottomMenu(layoutView,getActivity());
		TextView testText = (TextView)layoutView.findViewById(R.id.detailsVal);
		// Concatenating with an empty string turns the arrangement number into text.
		testText.setText(""+arrangementDetailsPojo.getArrangeNbr());


		returnButton = (Button) layoutView.findViewById(R.id.btn_sticky_submit);
		btn_cancel = (Button) layoutView.findViewById(R.id.btn_sticky_cancel);
		// Only Return is used. Cancel is made INVISIBLE rather than GONE, so it still takes up its
		// space in the layout.
		btn_cancel.setVisibility(View.INVISIBLE);
		returnButton.setText(getActivity().getResources().getString(R.string.returnBtn));
		returnButton.setOnClickListener(returnListener);

		arrangementDtlsList = (ListView) layoutView.findViewById(R.id.arrangementsDetailsList);
		ArrangementDtlsListAdapter adapter=
				new ArrangementDtlsListAdapter(getActivity());
		arrangementDtlsList.setAdapter(adapter);
		return layoutView;
	}
	@Override
	public void onResume() {
		super.onResume();
		if(Data.Account.xlargeScreen){
			getResources().getDimensionPixelSize(R.dimen.fgt_pwd_lay_width);
			getResources().getDimensionPixelSize(R.dimen.fgt_pwd_lay_height);
		}
	}

	private View.OnClickListener returnListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if(!Data.Account.xlargeScreen) {
				Bundle b = new Bundle();
				// Both values are passed as strings; for example, position 3 becomes "3".
				b.putString("mbrsep", intntValues.get("mbrsep").toString());
				b.putString("position", intntValues.get("position").toString());

				// A new Arrangements fragment with these arguments is stored in MainActivity's
				// static field before arrangeMenu2 is called.
				MainActivity.fragment = new Arrangements();
				MainActivity.fragment.setArguments(b);
				MainActivity.arrangeMenu2();
			}
		}
	};
}
