/*
 * Sets up the account profile screen as an activity built on CountTimer. onCreate first lets the
 * superclass run. It then removes the title bar on older OS versions and loads the account_profile
 * layout. After that it binds the layout's widgets into public fields so other code can read and
 * change them, and finally puts focus on the in-care-of field.
 */
package com.seltelor.smartapps.comnui;

import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.seltelor.smartapps.Data;
import com.seltelor.smartapps.R;
import com.seltelor.smartapps.actvtmangngservs.CountTimer;

/**
 * All widget fields are public and are bound in onCreate, so they are only usable after onCreate
 * has run.
 */
public class AccountProfileUIElemnts extends CountTimer {

	// EditeText
	public EditText nameVal, incareofVal, blngAddrs1Val, blngAddrs2Val, blngAddrs3Val, blngAddrs4Val, blngAddrs5Val;
	/**
	 * Each email has a matching confirm field.
	 */
	public EditText email1Val, email2Val, cnfmEmail1Val, cnfmEmail2Val;
	public EditText drvrLcnceVal, spouceVal, smalBsnsVal, acctVal;
	/**
	 * Phone, fax, pager and cellular numbers are each split across three EditTexts, numbered 1 to
	 * 3.
	 */
	public EditText telphn1Val, telphn2Val, telphn3Val, fax1Val, fax2Val, fax3Val;
	public EditText bsnsPhn1Val,bsnsPhn2Val,bsnsPhn3Val;
	public EditText othrPhn1Val,othrPhn2Val,othrPhn3Val;
	public EditText pgr1Val,pgr2Val,pgr3Val;
	public EditText cel1Val,cel2Val,cel3Val;
	public EditText streetNoVal,streetVal,cityVal,addrs2Val;
	public EditText zipVal,zipVal1;
	
	//Spinner
	public Spinner stretSfxVal,dirPrefixVal,dirSfxVal;
	public Spinner sufixVal,stateVal;

	public Button submit,BillingAdrsEdit, spouceEdit;
	public Button blngAddrsSubmit, blngAddrsReset;
	public Button spouceSubmit, spouceReset;


	public TextView spouce, driverLicnc, smalBsns, email1, email2, cnfmEmail1, cnfmEmail2,infoTxt;

	public EditText firstVal,middleVal,lastVal;




	@Override
	public void onCreate(final Bundle onsavedInstanceState) {

		super.onCreate(onsavedInstanceState);
		// The title bar is removed only when the stored OS version is below 3.0. Android requires
		// this request before setContentView, so it must stay above that call.
		if (Data.Account.osVersion < 3.0)
			requestWindowFeature(Window.FEATURE_NO_TITLE);




		// setLayout content
		setContentView(R.layout.account_profile);

		// Initialize UI Elements
		nameVal = (EditText) findViewById(R.id.nameVal);
		// The IDs do not always match the field names, e.g. incareofVal is bound to incaseofVl and
		// email1Val to emailVal, so check the layout before renaming.
		incareofVal = (EditText) findViewById(R.id.incaseofVl);
		blngAddrs1Val = (EditText) findViewById(R.id.bilngAdrsVal1);
		blngAddrs2Val = (EditText) findViewById(R.id.bilngAdrsVal2);
		blngAddrs3Val = (EditText) findViewById(R.id.bilngAdrsVal3);
		blngAddrs4Val = (EditText) findViewById(R.id.bilngAdrsVal4);
		blngAddrs5Val = (EditText) findViewById(R.id.bilngAdrsVal5);
		email1Val = (EditText) findViewById(R.id.emailVal);
		cnfmEmail1Val = (EditText) findViewById(R.id.cnfmEmail1Val);
		email2Val = (EditText) findViewById(R.id.email2Val);
		cnfmEmail2Val = (EditText) findViewById(R.id.cnfmEmail2Val);
		spouceVal = (EditText) findViewById(R.id.spouceVal);
		drvrLcnceVal = (EditText) findViewById(R.id.licenceVal);
		smalBsnsVal = (EditText) findViewById(R.id.smalBsnsVal);
		acctVal = (EditText) findViewById(R.id.acctVal);



		telphn1Val=(EditText) findViewById(R.id.telphnVal1);
		telphn2Val =(EditText) findViewById(R.id.telphnVal2);
		telphn3Val =(EditText) findViewById(R.id.telphnVal3);
		bsnsPhn1Val = (EditText) findViewById(R.id.busnsPhn1);
		bsnsPhn2Val = (EditText) findViewById(R.id.busnsPhn2);	
		bsnsPhn3Val = (EditText) findViewById(R.id.busnsPhn3);
		othrPhn1Val = (EditText) findViewById(R.id.otherPhn1);
		othrPhn2Val = (EditText) findViewById(R.id.otherPhn2);
		othrPhn3Val = (EditText) findViewById(R.id.otherPhn3);
		cel1Val = (EditText) findViewById(R.id.cellular1);
		cel2Val = (EditText) findViewById(R.id.cellular2);
		cel3Val = (EditText) findViewById(R.id.cellular3);
		pgr1Val = (EditText) findViewById(R.id.pager1);
		pgr2Val = (EditText) findViewById(R.id.pager2);
		pgr3Val = (EditText) findViewById(R.id.pager3);
		fax1Val = (EditText) findViewById(R.id.fax1);
		fax2Val = (EditText) findViewById(R.id.fax2);	
		fax3Val = (EditText) findViewById(R.id.fax3);

		// These two buttons are bound here, while the other buttons declared above are not
		// assigned in this method.
		BillingAdrsEdit = (Button) findViewById(R.id.BillingAdrsEdit);
		spouceEdit = (Button) findViewById(R.id.spouceEdit);

		email1 = (TextView) findViewById(R.id.email1);
		cnfmEmail1 = (TextView) findViewById(R.id.cnfmemail1);
		email2 = (TextView) findViewById(R.id.email2);
		cnfmEmail2 = (TextView) findViewById(R.id.cnfmemail2);

		infoTxt=(TextView) findViewById(R.id.infoTxt);
		spouce =(TextView) findViewById(R.id.spouce);		
		driverLicnc = (TextView) findViewById(R.id.licence);
		smalBsns = (TextView) findViewById(R.id.smalBsns);

		// The submit field is bound to the EPSubmit ID in the layout.
		submit = (Button) findViewById(R.id.EPSubmit);


		// Called last, after all views are bound, so the screen opens with the cursor in the
		// in-care-of field.
		incareofVal.requestFocus();

	}
}
