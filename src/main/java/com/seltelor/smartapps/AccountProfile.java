/*
 * Shows the account profile from a GetAccountProfile response in the account_profile fields and
 * sends the edited profile back as an UpdateAccountProfile request. The static helpers take the
 * root view, the response and a context, so any screen with the same field ids can use them. On
 * submit, the email fields are checked first and then the phone fields; the first failure shows an
 * alert and nothing is sent. The request carries each editable value twice: the old value read
 * from the response and the new value read from the field. The parallel arrays below are matched
 * by index, so an entry added to one must be added at the same position in its partners.
 */
package com.seltelor.smartapps;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.seltelor.smartapps.actvtmangngservs.AppFragmentManager;
import com.seltelor.smartapps.params.AccountProfileInfo;
import com.seltelor.smartapps.services.AccountProfileServices;
import com.seltelor.smartapps.util.AlertBoxes;
import com.seltelor.smartapps.util.UtilMethods;

import java.util.ArrayList;
import java.util.HashMap;

import org.custom.ksoap2.serialization.PropertyInfo;

// FUNCTION: This is the fragment for the "Account Profile" screen, xml file is account_profile.xml. It shows the
// profile fetched by AccountProfileServices (GetAccountProfile, "actPrflData") and sends the changes back through
// AccountProfileServices (UpdateAccountProfile, complex param "profileInfo"). AccountProfile_xlarge uses the same helpers.

public class AccountProfile extends AppFragmentManager {

	/**
	 * Inflated layout, also returned by getView while the fragment has no view of its own.
	 */
	private View layout_view;
	/**
	 * Raw GetAccountProfile response from the arguments; null when no arguments were given.
	 */
	private String actPrflData;

	/** Text fields of account_profile.xml and the GetAccountProfile tags they show **/
	static final int[] TEXT_IDS = {R.id.nameVal, R.id.acctVal, R.id.incaseofVl, R.id.bilngAdrsVal1, R.id.bilngAdrsVal2,
			R.id.bilngAdrsVal3, R.id.bilngAdrsVal4, R.id.emailVal, R.id.cnfmEmail1Val, R.id.email2Val, R.id.cnfmEmail2Val,
			R.id.spouceVal, R.id.licenceVal, R.id.smalBsnsVal};
	/**
	 * The confirm fields take the same tag as the email above them, so both boxes start equal and
	 * an unchanged profile passes the match check in submitProfile.
	 */
	static final String[] TEXT_TAGS = {"accountName", "accountNumber", "inCareOf", "address1", "address2",
			"address3", "zipCode", "EMailAddress", "EMailAddress", "EMailAddress2", "EMailAddress2",
			"spouseName", "DLNO", "smallBusinessNo"};

	/** Phone fields (area code, prefix, line) and their tags **/
	static final int[][] PHONE_IDS = {{R.id.telphnVal1, R.id.telphnVal2, R.id.telphnVal3},
			{R.id.busnsPhn1, R.id.busnsPhn2, R.id.busnsPhn3}, {R.id.otherPhn1, R.id.otherPhn2, R.id.otherPhn3},
			{R.id.cellular1, R.id.cellular2, R.id.cellular3}, {R.id.pager1, R.id.pager2, R.id.pager3},
			{R.id.fax1, R.id.fax2, R.id.fax3}};
	/**
	 * Index i here matches row i of PHONE_IDS and entry i of PHONE_NAMES, NEW_PHONE_PARAMS and
	 * OLD_PHONE_PARAMS.
	 */
	static final String[] PHONE_TAGS = {"homePhone", "businessPhone", "otherPhoneNumber", "cellPhoneNumber",
			"pagerNumber", "faxNumber"};
	/**
	 * Field labels used as the prefix of the phone validation alert.
	 */
	static final String[] PHONE_NAMES = {"Home Phone", "Business Phone", "Other Phone", "Cellular", "Pager", "Fax"};
	static final int[] NEW_PHONE_PARAMS = {AccountProfileInfo.HOME_PHONE, AccountProfileInfo.BUSINESS_PHONE,
			AccountProfileInfo.OTHER_PHONE_NUMBER, AccountProfileInfo.CELL_PHONE_NUMBER, AccountProfileInfo.PAGER_NUMBER,
			AccountProfileInfo.FAX_NUMBER};
	static final int[] OLD_PHONE_PARAMS = {AccountProfileInfo.OLD_HOME_PHONE, AccountProfileInfo.OLD_BUSINESS_PHONE,
			AccountProfileInfo.OLD_OTHER_PHONE, AccountProfileInfo.OLD_CELL_PHONE, AccountProfileInfo.OLD_PAGER_NUMBER,
			AccountProfileInfo.OLD_FAX_NUMBER};

	/** Profile values the screen does not edit: sent back unchanged **/
	static final int[] KEPT_PARAMS = {AccountProfileInfo.LAST_NAME, AccountProfileInfo.FIRST_NAME,
			AccountProfileInfo.MIDDLE_NAME, AccountProfileInfo.NAME_SUFFIX, AccountProfileInfo.PARSED_FLAG,
			AccountProfileInfo.BILL_ZIP, AccountProfileInfo.BILL_STATE, AccountProfileInfo.BILL_CITY,
			AccountProfileInfo.BILL_ADDR2, AccountProfileInfo.BILL_DIR_SUFFIX, AccountProfileInfo.BILL_DIR_PREFIX,
			AccountProfileInfo.BILL_STREET_SUFFIX, AccountProfileInfo.BILL_STREET, AccountProfileInfo.BILL_STREET_NO,
			AccountProfileInfo.SPOUSE_SUFFIX, AccountProfileInfo.SPOUSE_MID_NAME, AccountProfileInfo.SPOUSE_LAST_NAME,
			AccountProfileInfo.SPOUSE_FIRST_NAME};
	/**
	 * Index i here matches KEPT_PARAMS[i]; both arrays hold 18 entries.
	 */
	static final String[] KEPT_TAGS = {"lastname", "firstname", "midname", "namesuf", "parsedflag", "zip", "state",
			"city", "addr2", "dirsuf", "dirpref", "streetsuf", "street", "streetnbr", "spenamesuf", "spemidname",
			"spelastname", "spefirstname"};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		currentFragment = this;
		currentPage = "Account Profile";
		Data.Account.currentActivity = 3;
		super.onCreateView(inflater, container, savedInstanceState);
		layout_view = inflater.inflate(R.layout.account_profile, container, false);

		Bundle args = getArguments();
		if (args != null) {
			actPrflData = args.getString("actPrflData");
			// AccountProfileServices hands the position on as a String
			try {
				// If the value is missing or not a number, the exception is swallowed and pos
				// keeps its inherited value, which is still stored below.
				pos = Integer.parseInt(args.get("position").toString());
			} catch (Exception e) {
			}
			intntValues.put("position", pos);
		}

		enableBottomMenu(layout_view, getActivity());
		MainActivity.setHeaderTitle(getContext(), 3);

		// With no response the fields keep their layout defaults.
		showProfile(layout_view, actPrflData, getActivity());
		layout_view.findViewById(R.id.EPSubmit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener reads the fields at click time, so it submits the current mbrsep
				// and pos along with the response the screen was built from.
				submitProfile(getActivity(), layout_view, actPrflData, mbrsep, pos);
			}
		});
		return layout_view;
	}

	@Override
	public View getView() {
		// super.getView is null until onCreateView has returned, so the inflated layout is
		// returned in that window.
		View mView = super.getView();
		if (mView == null)
			mView = layout_view;
		return mView;
	}

	/** Reads one tag of the GetAccountProfile response; "" when it is absent or empty **/
	static String getTag(UtilMethods utils, String data, String tag) {
		// Any failure of the lookup, including a null value whose trim throws, is turned into "".
		try {
			return utils.getTheNodeValue(data, tag).trim();
		} catch (Exception e) {
			return "";
		}
	}

	/** Fills the account_profile fields from the GetAccountProfile response **/
	public static void showProfile(View root, String data, Context context) {
		// A null response leaves every field untouched.
		if (data == null)
			return;
		UtilMethods utils = new UtilMethods(context);
		for (int i = 0; i < TEXT_IDS.length; i++) {
			((EditText) root.findViewById(TEXT_IDS[i])).setText(getTag(utils, data, TEXT_TAGS[i]));
		}
		// The fifth address line is not used by this screen, and name and account number are shown
		// read-only.
		root.findViewById(R.id.bilngAdrsVal5).setVisibility(View.GONE);
		root.findViewById(R.id.nameVal).setEnabled(false);
		root.findViewById(R.id.acctVal).setEnabled(false);

		for (int i = 0; i < PHONE_IDS.length; i++) {
			String phone = getTag(utils, data, PHONE_TAGS[i]);
			String[] phoneNum = phone.split("-");
			// A stored number such as "555-123-4567" (12 characters, 3 parts) fills all three
			// boxes. "123-4567" (8 characters, 2 parts) fills prefix and line and leaves the area
			// code as it is. Any other format is not shown.
			if (phone.length() == 12 && phoneNum.length == 3) {
				((EditText) root.findViewById(PHONE_IDS[i][0])).setText(phoneNum[0]);
				((EditText) root.findViewById(PHONE_IDS[i][1])).setText(phoneNum[1]);
				((EditText) root.findViewById(PHONE_IDS[i][2])).setText(phoneNum[2]);
			} else if (phone.length() == 8 && phoneNum.length == 2) {
				((EditText) root.findViewById(PHONE_IDS[i][1])).setText(phoneNum[0]);
				((EditText) root.findViewById(PHONE_IDS[i][2])).setText(phoneNum[1]);
			}
		}
	}

	private static String getText(View root, int id) {
		return ((EditText) root.findViewById(id)).getText().toString().trim();
	}

	/** Checks the fields and sends the changed profile with UpdateAccountProfile **/
	public static void submitProfile(Context context, View root, String data, String mbrsep, int pos) {
		AlertBoxes alertBoxes = new AlertBoxes();
		UtilMethods utils = new UtilMethods(context);
		// With no response the tag lookups below run on an empty document, so every old and kept
		// value comes out as "".
		if (data == null)
			data = "<data></data>";

		String email1 = getText(root, R.id.emailVal);
		String email2 = getText(root, R.id.email2Val);
		if (email1.length() > 0 && !utils.validateEmailID(email1)) {
			alertBoxes.alertUtil(context, "Email Address: Enter a valid email address.");
			return;
		}
		if (!email1.equalsIgnoreCase(getText(root, R.id.cnfmEmail1Val))) {
			alertBoxes.alertUtil(context, "Confirm Email Address: Email addresses do not match.");
			return;
		}
		if (email2.length() > 0 && !utils.validateEmailID(email2)) {
			alertBoxes.alertUtil(context, "Email Address 2: Enter a valid email address.");
			return;
		}
		if (!email2.equalsIgnoreCase(getText(root, R.id.cnfmEmail2Val))) {
			alertBoxes.alertUtil(context, "Confirm Email Address 2: Email addresses do not match.");
			return;
		}

		String[] phones = new String[PHONE_IDS.length];
		for (int i = 0; i < PHONE_IDS.length; i++) {
			String area = getText(root, PHONE_IDS[i][0]);
			String prefix = getText(root, PHONE_IDS[i][1]);
			String line = getText(root, PHONE_IDS[i][2]);
			// A number with all three boxes empty is sent as "", which clears it. A partly filled
			// number goes to validateNo.
			if ((area + prefix + line).length() == 0) {
				phones[i] = "";
			} else if (!utils.validateNo(area, prefix, line)) {
				alertBoxes.alertUtil(context, PHONE_NAMES[i] + ": Enter a valid phone number.");
				return;
			} else if (area.length() == 0) {
				// Without an area code the number is sent as "123-4567", the 8-character form
				// showProfile splits back into prefix and line.
				phones[i] = prefix + "-" + line;
			} else {
				phones[i] = area + "-" + prefix + "-" + line;
			}
		}

		AccountProfileInfo profileInfo = new AccountProfileInfo();
		// The SSN is not editable here; it is copied from the response.
		profileInfo.setProperty(AccountProfileInfo.ACC_PROFILE_SSN, getTag(utils, data, "AcctProfileSSN"));
		profileInfo.setProperty(AccountProfileInfo.ACC_NAME, getText(root, R.id.nameVal));
		// When a member separator is known, it is sent without dashes ("12-34" becomes "1234");
		// otherwise the account number field is used.
		profileInfo.setProperty(AccountProfileInfo.ACC_NUMBER, mbrsep == null ? getText(root, R.id.acctVal) : mbrsep.replace("-", ""));

		// Old values come from the response, not from the fields, so they show what the profile
		// held before editing.
		profileInfo.setProperty(AccountProfileInfo.OLD_INCARE_OF, getTag(utils, data, "inCareOf"));
		profileInfo.setProperty(AccountProfileInfo.OLD_ADDR1, getTag(utils, data, "address1"));
		profileInfo.setProperty(AccountProfileInfo.OLD_ADDR2, getTag(utils, data, "address2"));
		profileInfo.setProperty(AccountProfileInfo.OLD_ADDR3, getTag(utils, data, "address3"));
		profileInfo.setProperty(AccountProfileInfo.OLD_ZIP_CODE, getTag(utils, data, "zipCode"));
		profileInfo.setProperty(AccountProfileInfo.OLD_SMALL_BUSINESS_NO, getTag(utils, data, "smallBusinessNo"));
		profileInfo.setProperty(AccountProfileInfo.OLD_DLNO, getTag(utils, data, "DLNO"));
		profileInfo.setProperty(AccountProfileInfo.OLD_SPOUSE_NAME, getTag(utils, data, "spouseName"));
		profileInfo.setProperty(AccountProfileInfo.OLD_EMAIL_ADDR, getTag(utils, data, "EMailAddress"));

		profileInfo.setProperty(AccountProfileInfo.IN_CARE_OF, getText(root, R.id.incaseofVl));
		profileInfo.setProperty(AccountProfileInfo.ADDRESS1, getText(root, R.id.bilngAdrsVal1));
		profileInfo.setProperty(AccountProfileInfo.ADDRESS2, getText(root, R.id.bilngAdrsVal2));
		profileInfo.setProperty(AccountProfileInfo.ADDRESS3, getText(root, R.id.bilngAdrsVal3));
		profileInfo.setProperty(AccountProfileInfo.ZIP_CODE, getText(root, R.id.bilngAdrsVal4));
		profileInfo.setProperty(AccountProfileInfo.SMALL_BUSINESS_NO, getText(root, R.id.smalBsnsVal));
		profileInfo.setProperty(AccountProfileInfo.DDL_NO, getText(root, R.id.licenceVal));
		profileInfo.setProperty(AccountProfileInfo.SPOUSE_NAME, getText(root, R.id.spouceVal));
		profileInfo.setProperty(AccountProfileInfo.EMAIL_ADDR, email1);
		profileInfo.setProperty(AccountProfileInfo.EMAIL_ADDR2, email2);

		// The old phone is the stored string as returned; the new one is the string rebuilt above.
		for (int i = 0; i < PHONE_IDS.length; i++) {
			profileInfo.setProperty(OLD_PHONE_PARAMS[i], getTag(utils, data, PHONE_TAGS[i]));
			profileInfo.setProperty(NEW_PHONE_PARAMS[i], phones[i]);
		}
		// Fields the screen does not show are echoed from the response so the update carries them
		// unchanged.
		for (int i = 0; i < KEPT_PARAMS.length; i++) {
			profileInfo.setProperty(KEPT_PARAMS[i], getTag(utils, data, KEPT_TAGS[i]));
		}

		// The profile goes as a single complex SOAP parameter named "profileInfo", typed by its
		// own class.
		ArrayList<PropertyInfo> pi_list = new ArrayList<PropertyInfo>();
		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.setName("profileInfo");
		propertyInfo.setValue(profileInfo);
		propertyInfo.setType(profileInfo.getClass());
		pi_list.add(propertyInfo);

		HashMap<String, Object> inputData = new HashMap<String, Object>();
		inputData.put("method", "UpdateAccountProfile");
		inputData.put("mbrsep", mbrsep);
		inputData.put("position", pos);
		// Only the method name, mbrsep, position and the parameter list are passed; the other
		// service arguments are null.
		new AccountProfileServices(context, inputData, null, pi_list, null, null, null).execute();
	}
}
