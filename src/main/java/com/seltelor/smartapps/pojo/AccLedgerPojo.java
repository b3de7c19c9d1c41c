/*
 * Holds one shared ledger item list for the process. The instance is created on first request, and
 * clearLedgerData drops it so the next request starts with a null list.
 */
package com.seltelor.smartapps.pojo;

import android.content.Context;

import java.util.ArrayList;

public class AccLedgerPojo {

	private static AccLedgerPojo accLedgerPojo;
	private Context context;
	private ArrayList<AccLedgerListItem> ledgerItems;

	private AccLedgerPojo(Context con) {
		this.context = con;
	}

	/*
	 * @ This method used get instace of AccLedgerPojo
	 */
	public static AccLedgerPojo getAccLedgerPojo(Context con) {
		// The context is stored only when the instance is first built; later calls ignore con.
		if (accLedgerPojo == null) {
			accLedgerPojo = new AccLedgerPojo(con);
		}
		return accLedgerPojo;
	}

	public void clearLedgerData() {
		accLedgerPojo = null;
	}

	public ArrayList<AccLedgerListItem> getLedgerItems() {
		return ledgerItems;
	}

	public void setLedgerItems(ArrayList<AccLedgerListItem> ledgerItems) {
		this.ledgerItems = ledgerItems;
	}

}
