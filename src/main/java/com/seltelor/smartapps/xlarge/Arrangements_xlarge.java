/*
 * Large-screen list of payment arrangements. onCreate reads the member separator and position from
 * the launch extras into a new intntValues map, builds the header, and binds an
 * ArrangementsListAdapter to the list. A tapped row makes the listener look up that arrangement in
 * ArrangementsPojo, add its number to intntValues and run ArrangementsDetailsServices with no
 * arguments. Rotation binds a new adapter before switching layout.
 */
package com.seltelor.smartapps.xlarge;

import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.ListView;

import com.seltelor.smartapps.Data;
import com.seltelor.smartapps.R;
import com.seltelor.smartapps.actvtmangngservs.CountTimer;
import com.seltelor.smartapps.adapters.ArrangementsListAdapter;
import com.seltelor.smartapps.pojo.ArrangementItem;
import com.seltelor.smartapps.pojo.ArrangementsPojo;
import com.seltelor.smartapps.services.ArrangementsDetailsServices;

import java.util.HashMap;

public class Arrangements_xlarge extends CountTimer
{
	private ListView arrangementsListView;
	/**
	 * The adapter calls this with the row index, which must be valid for getArrangementItems; each
	 * tap overwrites the arrangeNbr entry left by the tap before.
	 */
	private ArrangementsListAdapter.ArrangementsDtlsListener arrangementsDtlsListener = new ArrangementsListAdapter.ArrangementsDtlsListener()
	{

		@Override
		public void onArrangementsDtls(int position)
		{
			  ArrangementItem item = (ArrangementItem) ArrangementsPojo.getArrangementsPojo(Arrangements_xlarge.this).getArrangementItems().get(position);
			  intntValues.put("arrangeNbr", item.getArrangeNbr());
			  ArrangementsDetailsServices services = new ArrangementsDetailsServices(Arrangements_xlarge.this, intntValues);
			  services.execute(new String[] {});

		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_arrangement);
		curentInstance = this;
		Data.Account.currentActivity = 25;

		Bundle extras = getIntent().getExtras();
		if (extras != null)
		{
			Object check[] = (Object[]) extras.keySet().toArray();
			mbrsep = extras.getString("mbrsep");
			try
			{
				// The position may arrive as a string or an int: "3" parses to 3, while a missing
				// or non-numeric string throws and the int extra is read instead, giving 0 when
				// absent.
				pos = Integer.parseInt(extras.getString("position"));
			}
			catch ( Exception e )
			{
			pos = extras.getInt("position");
			}
		}
		// A new map holds only this screen's values, and the row listener later adds arrangeNbr to
		// the same map.
		intntValues = new HashMap<String, Object>();
		try
		{
			intntValues.put("mbrsep", mbrsep);
		 

			intntValues.put("position", pos);
		}
		catch (SecurityException e)
		{
			e.printStackTrace();
		}

		init2(getString(R.string.arrangements_screen_title), intntValues);

		arrangementsListView = (ListView) findViewById(R.id.arrangementsList);
		arrangementsListView.setAdapter(new ArrangementsListAdapter(Arrangements_xlarge.this, arrangementsDtlsListener));
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		// A fresh adapter is set so the rows are rebuilt for the new configuration.
		arrangementsListView.setAdapter(new ArrangementsListAdapter(Arrangements_xlarge.this, arrangementsDtlsListener));

		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			Data.Account.potrait = false;

			changeOrientationLayoutLandscape2();

		}
		else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			Data.Account.potrait = true;

			changeOrientationLayoutPortrait2();

		}
	}

}
