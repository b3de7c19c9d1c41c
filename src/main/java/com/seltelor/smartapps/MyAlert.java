/*
 * Loads one account member's alert subscriptions, lets the user edit the contact numbers, e-mail,
 * channels and criteria for each alert, and saves the result. Saving first runs a chain of
 * validations. It also registers, enables or disables this device for push notifications. The
 * shared model is alertDtls, which comes from RequestAlertService. Every list, spinner, switch and
 * text listener reads or writes it, and UpdateAlertService sends it. The calls run in this order:
 * onCreateView binds the views and starts getAlertService. Its callback runs loadData and then
 * getDeviceStatus, whose listener stores the raw status in deviceStatusRes and calls getRegDevice
 * to set the push switch.
 */
package com.seltelor.smartapps;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltelor.smartapps.actvtmangngservs.AppFragmentManager;
import com.seltelor.smartapps.adapters.AlertDeviceAdapter;
import com.seltelor.smartapps.adapters.AlertRecyclerViewAdapter;
import com.seltelor.smartapps.dialog.RegisterDeviceDialog;
import com.seltelor.smartapps.network.ServiceConnection;
import com.seltelor.smartapps.params.DeviceInfo;
import com.seltelor.smartapps.pojo.AccountDtls;
import com.seltelor.smartapps.pojo.AccountMember;
import com.seltelor.smartapps.pojo.AlertDevice;
import com.seltelor.smartapps.pojo.AlertDtls;
import com.seltelor.smartapps.pojo.AlertItem;
import com.seltelor.smartapps.pojo.AppSettingsPOJO;
import com.seltelor.smartapps.pojo.AppSharedPreferences;
import com.seltelor.smartapps.pojo.ProviderDtl;
import com.seltelor.smartapps.services.RequestAlertService;
import com.seltelor.smartapps.services.RequestService;
import com.seltelor.smartapps.services.UpdateAlertService;
import com.seltelor.smartapps.util.AlertBoxes;
import com.seltelor.smartapps.util.SwitchView;
import com.seltelor.smartapps.util.UtilMethods;
import com.seltelor.smartapps.util.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.regex.Pattern;

import org.custom.ksoap2.serialization.PropertyInfo;
import org.custom.ksoap2.serialization.SoapObject;

/**
 * Footer buttons, the bottom menu and gotoAccountList come from the AppFragmentManager base class.
 * The Save button submits, and the Cancel button is relabelled and used for Configure.
 */
public class MyAlert extends AppFragmentManager{

	/**
	 * Alert identifiers passed to alertDtls.isCheckedByType and getAlerItem. The value 9 is also
	 * matched literally against AlertItem.getAlertId in displayAlert.
	 */
	public static final int ALERT_ID_DUE_DATE = 1; // Due Date Reminder
	public static final int ALERT_ID_PAST_DUE = 2; // Past Due Alerts
	public static final int ALERT_ID_PROFILE_CHANGE = 3;
	public static final int ALERT_ID_CHECK_RETURN = 4; // Check Return
														// Alerts
	public static final int ALERT_ID_PAYMENT_CONFIRMATION = 5; // Payment
																// Confirmation
	public static final int ALERT_ID_SERVICE_CONNECTED = 6; // Service
															// Connected
	public static final int ALERT_ID_SERVICE_DISCONNECTED = 7; // Service
																// Disconnected
	public static final int ALERT_ID_SERVICE_RECONNECTED = 8; // Service
																// Reconnected
	public static final int ALERT_ID_LOW_BALANCE_THRESHOLD = 9; // Balance
																// Threshold
	public static final int ALERT_ID_BALANCE_USAGE = 10;
	public static final int ALERT_ID_METER_READING = 11; // Meter Reading
															// Alerts
	public static final int ALERT_ID_HIGH_USG_DAY = 12; // High Usage Day
	public static final int ALERT_ID_PEND_AUTO_DIS = 13; // Pending
															// Disconnect
															// Alerts
	public static final int ALERT_ID_HIGH_ENERGY_USG_DAY = 14; // High
																// Energy
																// Usage Day
																// Alert

	public static final int ALERT_ID_ARRANGEMENT_INSTA = 15;

	public static final int ALERT_ID_ENERGY_USG_ALERT = 19;
	public static final int ALERT_ID_OUTAGE_DECLARE = 20;
	public static final int ALERT_ID_OUTAGE_RESTORE = 21;

	public static final int ALERT_ID_ESTIMATE_RESTORE = 22;
	public static final int ALERT_ID_ENHANCE_OUTAGE = 23;

	public static final int ALERT_ID_PEND_DIS_USG = 24;
	public static final int ALERT_ID_LL_CONNECT = 25;
	public static final int ALERT_ID_LL_DISCONNECT = 26;

	public static final int ALERT_ID_PLEDGE_CREATE = 27;
	public static final int ALERT_ID_PLEDGE_CHANGE = 28;
	public static final int ALERT_ID_PLEDGE_CLOSE = 29;
	public static final int ALERT_ID_PLEDGE_BROKEN = 30;
	public static final int ALERT_ID_PLEDGE_DELETE = 31;

	public static final int ALERT_ID_LOW_USG_DAY = 32;
	public static final int ALERT_ID_DMBAL_USG = 33;
	public static final int ALERT_ID_BEAT_THE_PEAK_USG = 34;

	public static final int ALERT_ID_HOURLY_USG = 35;
	public static final int ALERT_ID_DAILY_USG = 36;
	public static final int ALERT_ID_WEEKLY_USG = 37;
	public static final int ALERT_ID_HIGH_USG_MNTH = 38;
	public static final int ALERT_ID_HIGH_USG_HR = 39;
	public static final int ALERT_ID_LOW_USG_MNTH = 40;
	public static final int ALERT_ID_LOW_USG_HR = 41;
	public static final int ALERT_ID_CSC_ALERT = 42;
	public static final int ALERT_ID_CBT_ALERT = 43;

	/**
	 * Channel bit flags that combine into one mask per alert. For example SMS plus PUSH is 1 | 4 =
	 * 5, and all four channels give 15. displayAlert and setAlertChecksWithoutVoice test the same
	 * bits.
	 */
	public static final int ALERT_TYPE_SMS  = 1;
	public static final int ALERT_TYPE_EMAIL = 1 << 1;
	public static final int ALERT_TYPE_PUSH = 1 << 2;
	public static final int ALERT_TYPE_VOICE = 1 << 3;

	String LowBalThreshold;
	SoapObject Request;
	private AccountDtls accountDtls;
	AlertBoxes alBoxes;
	/**
	 * Holds the subscription model returned by RequestAlertService. It stays null until that
	 * request completes, and every editing listener writes into it before Save sends it.
	 */
	private AlertDtls alertDtls;
	private AlertDialog.Builder alertbox1;
	private RecyclerView devicelist, alertlist;
	private AppSettingsPOJO appSettings;
	SharedPreferences app_Preferences;
	private ArrayList<Integer> availableAlertList;
	TextView btnConfig, btnSave;
	int buttonlength;
	Double[] cal;
	String conMobileNo;
	private LinearLayout laynotice, layoptions, devicelay, criterialay1, criterialay2, voicelay;
	/**
	 * Device profile name sent with a registration. It is loaded from shared preferences in
	 * loadData or entered in RegisterDeviceDialog, and it is saved back only after a successful
	 * new registration.
	 */
	private String deviceName;
	/**
	 * Raw GetDeviceStatus response. Registration state is found by substring tests for the
	 * IsDeviceRegistered and IsEnabled elements, not by parsing.
	 */
	private String deviceStatusRes;
	private EditText edtCriteria1, edtCriteria2;
	String emailId;
	private EditText emailid, mobileno, mobileno1, mobileno2;
	private EditText homeNoVal1, homeNoVal2, homeNoVal3;
	private SwitchView enableNotify;
	String errMessage;
	private DecimalFormat formatter;
	String getSubscription;
	private SwitchView homeChkBx;
	private SwitchView mobChkBx;
	Intent i;
	HashMap<String, Object> intntValues;
	private View layout_view;
	Timer mTimerSeconds;
	String mobileNo;
	int noOfAlrts;
	private LinearLayout notification_lay;
	private ImageView notifyHelp;
	int pos;
	private ScrollView scrollView;
	public String setLocations;
	private AppSharedPreferences sharedPreferences;
	private Spinner spinnerCriteriaSingle, spinnerCriteria1, spinnerProvider;
	String ss;
	String successMsg;
	private SwitchView switchemail, switchpush, switchmessage, switchvoice;
	private TextView tvCriteria, tvCriteria1, tvCriteria2;
	private UtilMethods utils;
	HashMap<Integer, Character> pushNotifyFlags = new HashMap<Integer, Character>();
	public String lowBalThreshold = null;
	/**
	 * Copied from alertDtls in loadData and used by the submit checks to choose between branches;
	 * it stays true until the data loads.
	 */
	public boolean activePPM = true;
	String mbrsep = null;
	String provider = null;
	boolean errHandling = false;
	String[][] getSubscriptionDetails2 = null;
	boolean getPhones = false;
	boolean loc = false;
	boolean info = false;
	String[][] getSubscriptionDetails = null;
	boolean getProviders = true;
	boolean getAlerts = true;
	boolean bill = false;
	boolean acc = false;
	boolean pay = false;
	boolean payhis = false;
	boolean usage = false;
	boolean outage = false;
	boolean alert = false;
	boolean exit = false;
	/**
	 * Choices for the single-criterion spinner. The selected position indexes this array directly,
	 * so position 3 stores "3" and position 0 stores "Select".
	 */
	String[] remind = { "Select", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10" };
	/**
	 * Unit choices for the two-criteria spinner. Position 1 stores "$" and position 2 stores
	 * "kWh".
	 */
	String[] remind2 = { "Select", "$", "kWh" };
	String[] providerName = null;
	String[] providerId = null;
	ProviderDtl[] providerList = null;
	boolean alertsFailed = false;
	String phoneFlag = null;
	int devsCount = 0;
	int param621 = 0;
	/**
	 * Set in onCreateView only when param498 is 1 and thirdParam_128 is 0. While false,
	 * displayAlert hides the voice row and neither reads nor writes the voice switch.
	 */
	private boolean isVoiceAlertsEnable = false;

	/**
	 * Shows a fixed, non-cancelable help dialog about push notifications; its OK button only
	 * closes it.
	 */
	private View.OnClickListener notifyHelpListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			AlertDialog.Builder alertbox = new AlertDialog.Builder(getActivity());
			alertbox.setTitle("Push Notifications");
			alertbox.setMessage("By enabling push notifications you can receive alerts on your smart device.  "
					+ "Alerts can be configured by going to Alerts screen or by clicking customize button once you "
					+ "enable push notifications on the device. Unlike text messages, push notifications allows you "
					+ "to receive your alerts over EDGE, 3G, 4G and Wi-Fi.");
			alertbox.setCancelable(false);
			alertbox.setNeutralButton("OK",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) { }
					});
			alertbox.show();
		}

	};

	/**
	 * The switch is first put back to its previous state, and RegisterDeviceService sets the final
	 * state once the server answers. The case is chosen from deviceStatusRes. Turning the switch
	 * off while the device is registered and enabled sends a disable request. Turning it on while
	 * registered but disabled sends an enable request. Turning it on otherwise starts a new
	 * registration. Turning it off in any other state sends nothing.
	 */
	private SwitchView.OnCheckedChangeListener enableNotifyListener = new SwitchView.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(SwitchView switchView, boolean b) {
			// Switched off: a disable request (enableReg false, disableReg true) is sent only if
			// the last status shows the device as registered with IsEnabled 1.
			if (!b) {
				if (deviceStatusRes != null && deviceStatusRes
						.contains("<IsDeviceRegistered>Yes</IsDeviceRegistered>")
						&& deviceStatusRes
						.contains("<IsEnabled>1</IsEnabled>")) {
					enableNotify.setChecked(true);
					new RegisterDeviceService(false, true)
							.execute(new Long[] {});
				}

			} else {
				// Switched on for a device that is registered but disabled, so the request is only
				// to re-enable it (action code "E").
				if (deviceStatusRes != null && deviceStatusRes
						.contains("<IsDeviceRegistered>Yes</IsDeviceRegistered>")
						&& deviceStatusRes
						.contains("<IsEnabled>0</IsEnabled>")) {
					enableNotify.setChecked(false);
					new RegisterDeviceService(true, false)
							.execute(new Long[] {});
				} else {
					// Not registered, or no status is known yet. The stored device name is reused
					// if there is one; otherwise the user is asked for one first.
					enableNotify.setChecked(false);
					if (deviceName != null && !deviceName.isEmpty()) {
						new RegisterDeviceService(false, false)
								.execute(new Long[] {});
					} else {
						// The dialog hands the entered name to regDeviceReqListener, which stores
						// it in deviceName and starts the registration.
						DialogFragment dialog = RegisterDeviceDialog.newInstance(regDeviceReqListener);
						dialog.setCancelable(false);
						dialog.show(getFragmentManager(), "dialog");
					}
				}

			}
		}
	};

	/**
	 * Copies the e-mail, the joined phone parts and the voice switches into alertDtls, publishes
	 * the model on Data.Account.alertDtls, then replaces this fragment with MyAlertConfigure. The
	 * member index and separator come from MainActivity.pos, not from this fragment's pos.
	 */
	private View.OnClickListener configClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			alertDtls.setEmailId(emailid.getText().toString());
			alertDtls.setHomenumber(homeNoVal1.getText().toString() + homeNoVal2.getText().toString()
					+ homeNoVal3.getText().toString());
			alertDtls.setMobilenumber(mobileno.getText().toString() + mobileno1.getText().toString() +
					mobileno2.getText().toString());
			alertDtls.setVoiceHomeEnable(homeChkBx.isChecked());
			alertDtls.setVoicePhoneEnable(mobChkBx.isChecked());
			// The configure screen reads the model from this static slot; onCreateView clears it
			// again the next time this screen is built.
			Data.Account.alertDtls = alertDtls;

			Fragment myAlertConfig = new MyAlertConfigure();

			AccountDtls accountDtls = AccountDtls.getAccountDtls();

			FragmentManager fragMang = getActivity().getSupportFragmentManager();

			Bundle bundle = new Bundle();
			// The raw three-part phone fields are passed as well, so the next screen gets the
			// parts exactly as typed.
			bundle.putInt("position", MainActivity.pos);
			bundle.putString("mbrsep", ((AccountMember) accountDtls.getMemberList().get(MainActivity.pos)).getMemberSep());
			bundle.putString("homeNoVal1", homeNoVal1.getText().toString());
			bundle.putString("homeNoVal2", homeNoVal2.getText().toString());
			bundle.putString("homeNoVal3", homeNoVal3.getText().toString());
			bundle.putString("mobileno", mobileno.getText().toString());
			bundle.putString("mobileno1", mobileno1.getText().toString());
			bundle.putString("mobileno2", mobileno2.getText().toString());
			myAlertConfig.setArguments(bundle);

			FragmentTransaction transaction = fragMang.beginTransaction();
			// getId() is the container id of this fragment, so the configure screen takes its
			// place in the same container.
			transaction.replace(getId(), myAlertConfig);
			transaction.commit();
		}
	};

	/* Save Click Event */
	private View.OnClickListener submitClickListener = new View.OnClickListener() {

		// Validations run in a fixed order, and the first one that fails shows a message and
		// returns without saving. The order is: e-mail format, mobile presence and format,
		// provider versus number, due-date days, e-mail presence, home phone and voice rules, then
		// threshold range, arrangement days, usage-alert validation and the debt-management
		// dependency. Only when all of them pass is the form copied into alertDtls and sent.
		@Override
		public void onClick(View arg0) {
			String str_obj = null;

			emailId = emailid.getText().toString();
			mobileNo = mobileno.getText().toString() + mobileno1.getText().toString()
					+ mobileno2.getText().toString();

			// The threshold is read from the model, not from the edit box. Commas are stripped
			// before parsing, so "1,250.50" becomes 1250.5, and an empty value becomes 0 with the
			// text set to "0.00".
			LowBalThreshold = alertDtls.getLowBalThreshold();

			// A non-null result is a ready-made message from Utils.validateUsgAlertList. It is
			// shown only after the threshold range check below has passed.
			str_obj = Utils.validateUsgAlertList(getContext(), alertDtls);

			double Balance = 0;
			if (LowBalThreshold.length() > 0){
				Balance = Double.parseDouble(LowBalThreshold.replace(",", ""));
			}else {
				Balance = 0;
				LowBalThreshold = "0.00";
			}

			// voice is true only when voice alerts are available (param498 not 0 and
			// thirdParam_128 equal to 0) and at least one alert has the voice channel checked.
			boolean voice = false;
			if(!activePPM) {
				if((appSettings.getParam498() != 0) && (appSettings.getThirdParam_128() == 0)) {
					if (alertDtls.isOneAlertTypeChecked(ALERT_TYPE_VOICE))
						voice = true;
				}
			}else{
				if((appSettings.getParam498() != 0) && (appSettings.getThirdParam_128() == 0)) {
					if (alertDtls.isOneAlertTypeChecked(ALERT_TYPE_VOICE))
						voice = true;
				}
			}
			conMobileNo = mobileNo;

			boolean emailFlag = Pattern.compile("^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,10}$", Pattern.CASE_INSENSITIVE)
					.matcher(emailId).matches();

			// Debt management balance alert channels
			boolean dmSms = alertDtls.isCheckedByType(ALERT_ID_DMBAL_USG, ALERT_TYPE_SMS);
			boolean dmEmail = alertDtls.isCheckedByType(ALERT_ID_DMBAL_USG, ALERT_TYPE_EMAIL);
			boolean dmPush = alertDtls.isCheckedByType(ALERT_ID_DMBAL_USG, ALERT_TYPE_PUSH);
			boolean dmVoice = alertDtls.isCheckedByType(ALERT_ID_DMBAL_USG, ALERT_TYPE_VOICE);

			// Payment Confirmation channels, compared with the debt-management channels to enforce
			// the dependency between the two alerts.
			boolean pamentConfirmSMS = alertDtls.isCheckedByType(ALERT_ID_PAYMENT_CONFIRMATION, ALERT_TYPE_SMS);
			boolean pamentConfirmEmail = alertDtls.isCheckedByType( ALERT_ID_PAYMENT_CONFIRMATION, ALERT_TYPE_EMAIL);
			boolean pamentConfirmPush = alertDtls.isCheckedByType(ALERT_ID_PAYMENT_CONFIRMATION, ALERT_TYPE_PUSH);
			boolean pamentConfirmVoice = alertDtls.isCheckedByType(ALERT_ID_PAYMENT_CONFIRMATION, ALERT_TYPE_VOICE);

			boolean dueDateSms = alertDtls.isCheckedByType(ALERT_ID_DUE_DATE, ALERT_TYPE_SMS);
			boolean dueDateEmail = alertDtls.isCheckedByType(ALERT_ID_DUE_DATE, ALERT_TYPE_EMAIL);
			boolean dueDatePush = alertDtls.isCheckedByType(ALERT_ID_DUE_DATE, ALERT_TYPE_PUSH);
			boolean dueDateVoice = alertDtls.isCheckedByType(ALERT_ID_DUE_DATE, ALERT_TYPE_VOICE);

			// These lookups can return null when the member's list has no such alert, so each
			// later check tests for null before using the item.
			AlertItem alrt1 = alertDtls.getAlerItem(ALERT_ID_DUE_DATE);

			AlertItem alrt33 = alertDtls.getAlerItem(ALERT_ID_DMBAL_USG);

			alertDtls.isCheckedByType(ALERT_ID_ARRANGEMENT_INSTA, ALERT_TYPE_VOICE);

			AlertItem alrt15 = alertDtls.getAlerItem(ALERT_ID_ARRANGEMENT_INSTA);

			// The dependency check below applies only to members whose debt-management status is 0
			// or 1.
			int debtStatus = ((AccountMember)accountDtls.getMemberList().get(pos)).getDmStatus();

			// DM balance alert requires the Payment Confirmation alert
			boolean debtRegErr = false;
			// Voice is counted only when param498 is exactly 1 and thirdParam_128 is 0. For
			// example, with the DM alert on e-mail and no Payment Confirmation channel checked,
			// debtRegErr becomes true; the error is reported near the end of the checks.
			if (debtStatus == 0 || debtStatus == 1) {
				if (!(appSettings.getParam498() == 1 && appSettings.getThirdParam_128() == 0) ) {
					// SMS, EMAIL and PUSH
					if ((dmSms || dmEmail || dmPush) && (!pamentConfirmSMS && !pamentConfirmEmail && !pamentConfirmPush)) {
						debtRegErr = true;
					}
				}else {
					// SMS, EMAIL and PUSH, VOICE
					if ((dmSms || dmEmail || dmPush || dmVoice) && (!pamentConfirmSMS && !pamentConfirmEmail && !pamentConfirmPush && !pamentConfirmVoice)) {
						debtRegErr = true;
					}
				}
			}

			// The format is checked only when something was typed. Whether an e-mail is required
			// is decided later, from the e-mail channels.
			if (emailId.length() > 0 && !emailFlag) {
				alertbox1.setMessage("E-mail Address: Invalid e-mail address format.");
				alertShow();
				emailid.requestFocus();
				return;
			}

			// A mobile number is required when any alert uses SMS, or when voice is active and the
			// mobile voice switch is on. The message appears only when the joined mobile text is
			// blank; a provider id of "0" with digits present passes this step.
			if((!activePPM)){
				if((alertDtls.isOneAlertTypeChecked(ALERT_TYPE_SMS)) ||
					(((appSettings.getParam498() != 0)
						&& (appSettings.getThirdParam_128() == 0))
						&& mobChkBx.isChecked()
						&& voice)){
					if(alertDtls.getProviderId().equals("0") || (conMobileNo == null) || (conMobileNo.length() <= 0)){
						if ((conMobileNo == null)
								|| (conMobileNo.trim().equals(""))){
							alertbox1.setMessage("Mobile Number: The required field is empty.");
							alertShow();
							return;
						}
					}
				}
			}
			else {
				if ((alertDtls.isOneAlertTypeChecked(ALERT_TYPE_SMS)) ||
						(((appSettings.getParam498() != 0) && (appSettings.getThirdParam_128() == 0)) && mobChkBx.isChecked() && voice)){
					if(alertDtls.getProviderId().equals("0") || (conMobileNo == null) || (conMobileNo.length() <= 0)){
						if ((conMobileNo == null)
							|| (conMobileNo.trim().equals(""))){
							alertbox1.setMessage("Mobile Number: The required field is empty.");
							alertShow();
							return;
						}
					}
				}
			}

			// Any mobile text must pass validateNo. On failure an all-zero number clears the area
			// field, and if voice alerts are available the mobile voice switch is unchecked and
			// disabled.
			if (!(conMobileNo == null) && (conMobileNo.length() > 0)) {

				if (!validateNo("mobile")) {
					mobileno.requestFocus();
					if(conMobileNo.equals("0000000000")){
					mobileno.setText("");
					}
					if((appSettings.getParam498() != 0) && (appSettings.getThirdParam_128() == 0)){
						mobChkBx.setChecked(false);
						mobChkBx.setEnabled(false);
					}

					return;
				}
			}

			// The number and the provider must be given together. If UtilMethods.validateMobileNo
			// rejects the three parts while a provider is chosen, the number is reported as empty;
			// if it accepts them while the provider id is "0", the provider is requested.
			if (!utils.validateMobileNo(mobileno.getText().toString(),
					mobileno1.getText().toString(), mobileno2.getText()
							.toString())) {
				if (!alertDtls.getProviderId().equals("0")){
					alertbox1.setMessage("Mobile Number: The required field is empty.");
					alertShow();
					mobileno.requestFocus();
					return;
				}
			}else{
				if(alertDtls.getProviderId().equals("0")){
					alertbox1.setMessage("Mobile Service Provider: Please select provider from the list.");
					alertShow();
					mobileno.requestFocus();
					return;
				}
			}

			// Due Date Reminder needs a number of days when any channel is selected
			if ((dueDateSms || dueDateEmail || dueDatePush
					|| (appSettings.getParam498() != 0 && appSettings.getThirdParam_128() == 0 && dueDateVoice))
					&& alrt1 != null
					&& (alrt1.getCriteria().equals("0") || alrt1.getCriteria().isEmpty())
					&& alrt1.isEnabled()) {
				// Reached when the Due Date Reminder is enabled, has a channel checked (voice
				// counts only when voice alerts are available), and its criteria is "0" or empty.
				alertbox1.setMessage("Due Date Reminder: Please select number of day(s) before due date.");
				alertShow();
				return;
			}

			if(!activePPM){
				if((alertDtls.isOneAlertTypeChecked(ALERT_TYPE_SMS)) ||
						((((appSettings.getParam498() != 0)
						&& (appSettings.getThirdParam_128() == 0)
						&& mobChkBx.isChecked())
						&& voice)))
				{
					if(alertDtls.getProviderId().equals("0") || (conMobileNo == null) || (conMobileNo.length() <= 0)){
						if ((conMobileNo == null)
								|| (conMobileNo.trim().equals(""))){
							alertbox1.setMessage("Mobile Number: Invalid mobile number.");
							alertShow();
							return;
						}
					}
				}
			}

			// When activePPM is false, an SMS channel on the debt-management balance alert also
			// triggers this check. If the provider is "0" or the number is empty, the method
			// returns. validateNo shows its own message for a bad number; otherwise the provider
			// message is shown.
			if (!activePPM){
				if(alertDtls.isOneAlertTypeChecked(ALERT_TYPE_SMS)
						|| (alrt33 != null && alrt33.isSmsChecked())
						|| ((((appSettings.getParam498() != 0)
						&& (appSettings.getThirdParam_128() == 0)
						&& mobChkBx.isChecked())
						&& voice)))
				{
					// Whenever this condition holds, the save stops, even if validateNo passes and
					// a provider is set.
					if((alertDtls.getProviderId().equals("0")) || (conMobileNo == null) || (conMobileNo.length() <= 0))
					{
						if (!validateNo("mobile"))
						{
							mobileno.requestFocus();
						}
						else if(alertDtls.getProviderId().equals("0"))
						{
							alertbox1.setMessage("Mobile Service Provider: Please select provider from the list.");
							alertShow();
						}
						return;
					}
				}
			}
			else {
				if(alertDtls.isOneAlertTypeChecked(ALERT_TYPE_SMS) ||
						((((appSettings.getParam498() != 0)
						&& (appSettings.getThirdParam_128() == 0)
						&& mobChkBx.isChecked())
						&& voice)))
				{
					if((alertDtls.getProviderId().equals("0")) || (conMobileNo == null) || (conMobileNo.length() <= 0))
					{
						if (!validateNo("mobile"))
						{
							mobileno.requestFocus();
						}
						else if(alertDtls.getProviderId().equals("0"))
						{
							alertbox1.setMessage("Mobile Service Provider: Please select provider from the list.");
							alertShow();
						}
						return;
					}
				}

			}

			// An e-mail address is required only when at least one alert has the e-mail channel
			// checked.
			if((!activePPM)){
				if(alertDtls.isOneAlertTypeChecked(ALERT_TYPE_EMAIL))
				{

					if (emailId.length() <= 0)
					{
						alertbox1.setMessage("E-mail Address: The required field is empty.");
						alertShow();
						emailid.requestFocus();
						return;
					}
				}
			}else{
				if(alertDtls.isOneAlertTypeChecked(ALERT_TYPE_EMAIL))
				{
					if (emailId.length() <= 0)
					{
						alertbox1.setMessage("E-mail Address: The required field is empty.");
						alertShow();
						emailid.requestFocus();
						return;
					}
				}

			}
			// Home-phone and voice rules apply only when voice alerts are available in the app
			// settings.
			if ((appSettings.getParam498() != 0)
					&& (appSettings.getThirdParam_128() == 0))
			{
				int len = (homeNoVal1.getText().toString()
						+ homeNoVal2.getText().toString() + homeNoVal3
						.getText().toString()).length();
				// The home number is optional, but any typed digit makes validateNo("home") run.
				// On failure an all-zero number is cleared, and the home voice switch is unchecked
				// and disabled.
				if (len > 0) {
					if (!validateNo("home")) {

						if((homeNoVal1.getText().toString() + homeNoVal2.getText().toString() + homeNoVal3.getText().toString()).equals("0000000000")){
							homeNoVal1.setText("");
							homeNoVal2.setText("");
							homeNoVal3.setText("");
						}

						homeNoVal1.requestFocus();

						if((appSettings.getParam498() != 0) && (appSettings.getThirdParam_128() == 0)){
							homeChkBx.setChecked(false);
							homeChkBx.setEnabled(false);
						}

						return;
					}
				}

				// Voice needs at least one phone number. conMobileNo is never null here because it
				// is built from field text.
				if (voice
						&& (conMobileNo.length() <= 0)
						&& ((homeNoVal1.getText().toString()
								+ homeNoVal2.getText().toString() + homeNoVal3
								.getText().toString()).length() <= 0))
				{
					alertbox1.setMessage("Use for Voice Alerts: At least one telephone from Home or Mobile must be checked to enable Voice Alert.");
					alertShow();
					return;
				}

				// Even with numbers present, at least one of the home and mobile voice switches
				// must be on when any alert uses voice.
				if (voice
						&& (!mobChkBx.isChecked() && !homeChkBx.isChecked()))
				{
					alertbox1.setMessage("Use for Voice Alerts: At least one telephone from Home or Mobile must be checked to enable Voice Alert.");
					alertShow();
					return;
				}


			}


			// The threshold must lie within ±9.9999999999E+8, that is ±999,999,999.99. For example
			// 500.00 continues, and -1e9 falls through to the range message at the end.
			if (!(Balance < -9.9999999999E+8 || Balance > 9.9999999999E+8))
			{

				// Arrangement Installment Due needs a day count when it is enabled and any channel
				// is checked. Voice counts only when voice alerts are available, and a criteria of
				// "0" or empty counts as unset.
				if((alrt15 != null && alrt15.isEnabled() && ((alrt15.getCriteria().equals("0")) || alrt15.getCriteria().isEmpty() ) ) && (alrt15.isSmsChecked() || alrt15.isEmailChecked() || alrt15.isPushChecked()
							|| appSettings.getParam498() != 0 && appSettings.getThirdParam_128() == 0 &&  alrt15.isVoiceChecked())){
					alertbox1.setMessage("Arrangement Installment Due: Please select number of day(s) before due date.");
					alertShow();
					return;
				}

				// Usage-alert validation messages from Utils.validateUsgAlertList take priority
				// over the debt-management dependency error.
				if (str_obj != null) {
					new AlertBoxes().alertUtil(getActivity(),
							str_obj);
					return;
				}

				// Set earlier when the debt-management balance alert has a channel checked but
				// Payment Confirmation has none.
				if (debtRegErr)
				{
					new AlertBoxes().alertUtil(getActivity(), "Register for the 'Payment Confirmation' " +
							"Alert prior to the registration for the 'Debt Management and Prepaid Balance Alert.");
					return;
				}

				/* Save the info */
				prepareDataBeforeUpdateService();
				// The form fields were copied into alertDtls on the line before, so the service
				// sends what is on screen. Only a successful result leaves for the account list;
				// otherwise the screen stays as it is.
				new UpdateAlertService(getContext(), alertDtls,  mbrsep, new UpdateAlertService.UpdateAlertServiceListener() {
					@Override
					public void onCompleted(boolean success, String message) {
						if (success) {
							gotoAccountList();
						}
					}
				}).execute();

			}
			else
			{
				// Reached only when the parsed threshold is outside the allowed range.
				alertbox1.setMessage("Low Balance Threshold Reached value must be between -999999999.99 and 999999999.99.");
				alertShow();
				return;
			}
		}
	};

	/**
	 * Created in loadData. The criteria spinners, criteria text watchers and channel switches all
	 * act on its currently selected item.
	 */
	AlertRecyclerViewAdapter alertAdapter = null;

	/**
	 * Any of the four channel switches rebuilds the selected alert's channel mask from the states
	 * of all four switches, not just the one that changed, and then redraws the list so the row
	 * shows the new channels.
	 */
	private SwitchView.OnCheckedChangeListener switchlistener = new SwitchView.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(SwitchView switchView, boolean isChecked) {
			Utils.setCheckTypeEnable(alertAdapter.getCurrentSelected(), switchmessage.isChecked(),
					switchemail.isChecked(), switchpush.isChecked(), switchvoice.isChecked());
			alertAdapter.notifyDataSetChanged();
		}
	};

	/**
	 * Called by RegisterDeviceDialog with the name the user entered; the name is stored first,
	 * because RegisterDeviceService sends deviceName as device property 6.
	 */
	private RegisterDeviceDialog.RegDeviceReqListener regDeviceReqListener = new RegisterDeviceDialog.RegDeviceReqListener() {
		@Override
		public void onRegDeviceReq(String device_name) {
			deviceName = device_name;
			new RegisterDeviceService(false, false).execute(new Long[] {});
		}
	};

	/**
	 * Response handler for the GetDeviceStatus request made in getDeviceStatus. The body is kept
	 * in deviceStatusRes, and when the request completes getRegDevice sets the push switch and the
	 * notification panel from it.
	 */
	private RequestService.ResponseListener deviceStatusListener = new RequestService.ResponseListener() {
		@Override
		public void parseResponse(String strResponse) {
			deviceStatusRes = strResponse;
		}

		@Override
		public void onCommunicationFailure() {
			alertMessage("Communication failure with Server. Please try later.");
		}

		@Override
		public void onRequestComplete() {
			getRegDevice();
		}
	};


	/**
	 * Android recreates fragments through a public no-argument constructor, so this one must stay.
	 */
	public MyAlert() {
	}

	/**
	 * Caches the account, settings and preference singletons that every other method reads. The
	 * keyboard pans the window instead of resizing it, and the action bar is hidden when the
	 * stored OS version is above 3.0; any failure there is ignored.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		accountDtls = AccountDtls.getAccountDtls();
		appSettings = AppSettingsPOJO.getAppSetings();

		sharedPreferences = AppSharedPreferences.getSharedPreferences(getActivity());

		// SOFT_INPUT_ADJUST_PAN moves the window up so the focused field stays visible above the
		// keyboard.
		getActivity().getWindow().setSoftInputMode(
		        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		try {

			if (Data.Account.osVersion > 3.0)
				getActivity().getActionBar().hide();

		} catch (Exception e) {

		}
	}

	/**
	 * Inflates the layout, binds the panels through loadReference, reads the arguments, starts the
	 * alert request, then binds and wires the contact and criteria fields. The overridden getView
	 * returns the inflated layout before the fragment is attached, which is what lets the
	 * findViewById calls here work. A failure while binding fields shows a toast and returns the
	 * view early.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View itemView = null;
		super.onCreateView(inflater, container, savedInstanceState);
		layout_view = inflater.inflate(R.layout.alert, container, false);
		itemView = layout_view;

		// Same voice condition as in the submit checks, but it requires param498 to be exactly 1
		// rather than non-zero.
		if(appSettings.getParam498() == 1 && appSettings.getThirdParam_128() == 0) isVoiceAlertsEnable = true;

		enableBottomMenu(this.getView(), getActivity());

		//set header title
		MainActivity.setHeaderTitle(getContext(), 17);
		// Clears the model copy that configClickListener publishes; a new copy appears only when
		// Configure is pressed again.
		Data.Account.alertDtls = null;

		loadReference();

		try {
			alertbox1 = new AlertDialog.Builder(getActivity());
			alertbox1.setTitle(Utils.getApplicationName(getActivity()));
			alertbox1.setCancelable(false);

			AutoPay_CreditCard.isinAutoPayCreditcard = false;
			AutoPay_Echeck.isinAutoPayEcheck = false;
			Data.Account.currentActivity = 17;

			// Arguments supply the member separator, the member index and the alerts string.
			// Without a bundle, mbrsep stays null and pos stays 0 until the fallback below.
			Bundle b = getArguments();

			if ( b != null ) {
				mbrsep = b.getString("mbrsep");
				pos = b.getInt("position");
				getSubscription = b.getString("Alerts");
			}

			intntValues = new HashMap<String, Object>();
			intntValues.put("mbrsep", mbrsep);
			intntValues.put("position", pos);
			intntValues.put("Alerts", getSubscription);

			alBoxes = new AlertBoxes();
			utils = new UtilMethods(getActivity());
			app_Preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
			setLocations = sharedPreferences.getPrefLocations();

			// Saved locations are copied into Data.Account; without them,
			// Data.Account.callGetLocation is set to true.
			if (setLocations != null) {
				Data.Account.locationDetails = setLocations;

				if (Data.Account.callGetLocation)
					Data.Account.callGetLocation = true;
				else
					Data.Account.callGetLocation = false;
			}
			else {
				Data.Account.callGetLocation = true;
			}

			formatter = UtilMethods.getFormatter();

			// An empty or missing separator falls back to the current member separator held by
			// Utils.
			if (mbrsep == null || mbrsep.length() == 0) {
				mbrsep = Utils.getInstance().getCurrentMbrSep();
			}

			// Started before the fields below are bound. Its completion listener calls loadData,
			// which fills those same fields.
			getAlertService();

			try {
				String HrdwrId = Settings.System.getString(getActivity().getContentResolver(),
						Settings.Secure.ANDROID_ID);
				intntValues.put("hrdwrId", HrdwrId);
				emailid = (EditText) getView().findViewById(R.id.emailVal);
				mobileno = (EditText) getView().findViewById(R.id.mobileno1);
				mobileno1 = (EditText) getView().findViewById(R.id.mobileno2);
				mobileno2 = (EditText) getView().findViewById(R.id.mobileno3);
				spinnerCriteriaSingle = (Spinner) getView().findViewById(R.id.spinnerCriteriaSingle);
				spinnerCriteria1 = (Spinner) getView().findViewById(R.id.spinnerCriteria1);
				spinnerProvider = (Spinner) getView().findViewById(R.id.spinnerProvider);
				edtCriteria1 = (EditText) getView().findViewById(R.id.edtCriteria1);
				edtCriteria2 = (EditText) getView().findViewById(R.id.edtCriteria2);
				tvCriteria = (TextView) getView().findViewById(R.id.lblCriteria);
				tvCriteria1 = (TextView) getView().findViewById(R.id.lblCriteria1);
				tvCriteria2 = (TextView) getView().findViewById(R.id.lblCriteria2);
				criterialay1 = (LinearLayout) getView().findViewById(R.id.criterialay1);
				criterialay2 = (LinearLayout) getView().findViewById(R.id.criterialay2);
				voicelay = (LinearLayout) getView().findViewById(R.id.voicelay);

				// Each selection writes remind[position] into the selected alert's criteria, e.g.
				// position 2 stores "2". Any exception, for example from having no selected item,
				// is printed and ignored.
				spinnerCriteriaSingle.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						AlertItem currentSelected = alertAdapter.getCurrentSelected();
						spinnerCriteriaSingle.getAdapter();
						try {
							currentSelected.setCriteria(remind[position]);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});

				// Stores the chosen unit from remind2 on the selected alert, so position 2 stores
				// "kWh".
				spinnerCriteria1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						AlertItem currentSelected = alertAdapter.getCurrentSelected();
						spinnerCriteria1.getAdapter();
						try {
							currentSelected.setCriteriaunit(remind2[position]);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});

				// The threshold text is written to the selected alert after every edit, so the
				// model always matches the field without a separate commit step.
				edtCriteria2.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					}

					@Override
					public void afterTextChanged(Editable s) {
						AlertItem currentSelected = alertAdapter.getCurrentSelected();
						currentSelected.setCriteriathresh(edtCriteria2.getText().toString());
					}
				});

				edtCriteria1.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					}

					@Override
					public void afterTextChanged(Editable s) {
						AlertItem currentSelected = alertAdapter.getCurrentSelected();
						currentSelected.setCriteria(edtCriteria1.getText().toString());
					}
				});

				// The Save button uses submitClickListener for the whole validate-and-save flow.
				btnSave = getButtonSubmit(getView());
				btnSave.setOnClickListener(submitClickListener);
				btnSave.setText(getString(R.string.save));

				// The same cancel button was given an AccountInfo handler in loadReference. A View
				// holds only one click listener, so configClickListener set here replaces it, and
				// the button opens the configure screen.
				btnConfig = getButtonCancel(getView());
				btnConfig.setOnClickListener(configClickListener);
				btnConfig.setText(getString(R.string.config));

				homeNoVal1 = (EditText) getView().findViewById(R.id.homeNoVal1);
				homeNoVal2 = (EditText) getView().findViewById(R.id.homeNoVal2);
				homeNoVal3 = (EditText) getView().findViewById(R.id.homeNoVal3);
				homeChkBx = (SwitchView) getView().findViewById(R.id.homeCheck);
				mobChkBx = (SwitchView) getView().findViewById(R.id.mobileCheck);

			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
				return itemView;
			}

			try {
				// Each watcher moves focus to the next part once its field holds 3 characters,
				// from area to prefix and from prefix to line.
				homeNoVal1.addTextChangedListener(new UtilMethods.phoneNumberTextWatcher(homeNoVal1, homeNoVal2));
				homeNoVal2.addTextChangedListener(new UtilMethods.phoneNumberTextWatcher(homeNoVal2, homeNoVal3));
			} catch (Exception e) {
			}

			try {
				mobileno.addTextChangedListener(new UtilMethods.phoneNumberTextWatcher(mobileno, mobileno1));
				mobileno1.addTextChangedListener(new UtilMethods.phoneNumberTextWatcher(mobileno1, mobileno2));
			} catch (Exception e) {
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}

		return itemView;
	}

	/**
	 * Runs only when both getProviders and getAlerts are true, since !(!a || !b) is a && b; both
	 * start true. The callback stores the returned model even on failure, then either fills the
	 * screen or shows the communication error. Device status is requested only when alerts are
	 * switched on in the settings and the member's status contains neither "INACTIVE" nor
	 * "PREVIOUS ACCOUNT".
	 */
	private void getAlertService() {
		if (!(!getProviders || !getAlerts)) {
			int serviceDetails = ((AccountMember)accountDtls.getMemberList().get(pos)).getServType();

			new RequestAlertService(this.getContext()
					, getAlerts, getProviders, mbrsep, serviceDetails, new RequestAlertService.RequestAlertListener() {
				@Override
				public void onCompleted(boolean success, AlertDtls tmpAlertDtls) {
					// Assigned before the success test, so on failure alertDtls holds whatever the
					// service returned.
					alertDtls = tmpAlertDtls;

					if (success) {
						loadData();
					} else {
						getFailureMessage();
					}

					if (appSettings.getAlerts() != 0 && appSettings.getAlertsEnabled() != 0
							&& !((AccountMember) accountDtls.getMemberList().get(pos)).getAccStatus().contains("INACTIVE")
							&& !((AccountMember) accountDtls.getMemberList().get(pos)).getAccStatus().contains("PREVIOUS ACCOUNT")) {

						getDeviceStatus();
					}
				}
			}).execute();
		}
	}

	/**
	 * The shared builder is given a fresh OK button and shown each time, so callers must call
	 * setMessage on alertbox1 before calling this.
	 */
	private void alertShow() {
		alertbox1.setNeutralButton("OK",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) { }
				});
		alertbox1.show();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * Before attachment super.getView() is null, so the inflated layout is returned instead; all
	 * lookups during onCreateView rely on this.
	 */
	@Override
	public View getView() {
		View view = super.getView();
		if (view == null)
			return layout_view;
		return view;
	}

	/**
	 * Fills the screen from alertDtls. Phone numbers are split into parts: "5551234567" becomes
	 * "555", "123" and "4567". An area of "000" shows as empty, and "0000000000" clears all three
	 * parts. Numbers that are too short throw in substring; the exception is caught, leaving only
	 * the parts already set. Any other exception marks alertsFailed.
	 */
	private void loadData() {
		try {
			// The push-notification panel shows only for members that are not inactive or previous
			// accounts, and only when alerts are enabled in the settings. getRegDevice may hide it
			// again later.
			if(!((AccountMember)accountDtls.getMemberList().get(pos)).getAccStatus().contains("INACTIVE")
					&& (appSettings.getAlerts() != 0)
					&& !((AccountMember)accountDtls.getMemberList().get(pos)).getAccStatus().contains("PREVIOUS ACCOUNT")
					&& appSettings.getAlertsEnabled() != 0){
				notification_lay.setVisibility(View.VISIBLE);
			}
			else{
				notification_lay.setVisibility(View.GONE);
			}

			deviceName = sharedPreferences.getDeviceName();
			emailid.setText(alertDtls.getEmailId());

			if(alertDtls.getMobilenumber().equals("0000000000")){
				mobileno.setText("");
				mobileno1.setText("");
				mobileno2.setText("");
			}
			else{
				try {
					if (alertDtls.getMobilenumber().length() > 0) {
						if(alertDtls.getMobilenumber().substring(0, 3).equals("000")){
							mobileno.setText("");
						}
						else {
							mobileno.setText(alertDtls.getMobilenumber().substring(0, 3));
						}
						mobileno1
								.setText(alertDtls.getMobilenumber().substring(3, 6));
						mobileno2
								.setText(alertDtls.getMobilenumber().substring(6, 10));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			if(alertDtls.getHomenumber().equals("0000000000")){
				homeNoVal1.setText("");
				homeNoVal2.setText("");
				homeNoVal3.setText("");
			}
			else{
				try {
					if (alertDtls.getHomenumber().length() > 0) {
						if(alertDtls.getHomenumber().substring(0,3).trim().equals("000")){
							homeNoVal1.setText("");
						}else{
							homeNoVal1.setText(alertDtls.getHomenumber().substring(0, 3).trim());
						}

						homeNoVal2.setText(alertDtls.getHomenumber().substring(3, 6).trim());
						homeNoVal3.setText(alertDtls.getHomenumber().substring(6, 10).trim());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			homeNoVal1.addTextChangedListener(new phoneNumberTextWatcher(
					homeNoVal1, homeNoVal2));
			homeNoVal2.addTextChangedListener(new phoneNumberTextWatcher(
					homeNoVal2, homeNoVal3));
			mobileno.addTextChangedListener(new phoneNumberTextWatcher(
					mobileno, mobileno1));
			mobileno1.addTextChangedListener(new phoneNumberTextWatcher(
					mobileno1, mobileno2));

			// Sets the branch that the submit checks take.
			activePPM = alertDtls.isActivePPM();

			// Commas are removed before formatting, so "1,250.5" becomes the formatter's form of
			// 1250.5.
			if (alertDtls.getLowBalThreshold() != null && alertDtls.getLowBalThreshold().length() > 0) {
				double Balance = Double.parseDouble(alertDtls.getLowBalThreshold().replace(",", ""));
				lowBalThreshold = formatter.format(Balance);
			}

			try {
                // Phone flag 0 clears both voice switches, 1 checks home only, 2 checks mobile
                // only, and 3 checks both. A flag is applied only when the matching numbers are
                // non-empty; otherwise the switches keep their current state. A flag that is not a
                // number is printed and ignored.
                Integer phn_flg = Integer.parseInt(alertDtls.getPhoneFlg());
                if (appSettings.getParam498() == 1 && appSettings.getThirdParam_128() == 0){
                    if (phn_flg == 0) {
                        mobChkBx.setChecked(false);
                        homeChkBx.setChecked(false);
                    } else if (phn_flg == 1 && alertDtls.getHomenumber().length() > 0) {
                        mobChkBx.setChecked(false);
                        homeChkBx.setChecked(true);
                    } else if (phn_flg == 2 && alertDtls.getMobilenumber().length() > 0) {
                        mobChkBx.setChecked(true);
                        homeChkBx.setChecked(false);
                    } else if (phn_flg == 3 && alertDtls.getHomenumber().length() > 0
                            && (alertDtls.getMobilenumber().length() > 0)) {
                        mobChkBx.setChecked(true);
                        homeChkBx.setChecked(true);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
			// An empty device list makes the section INVISIBLE, so it keeps its space in the
			// layout.
			List<AlertDevice> regDevices = alertDtls.getActiveDevice();
			if (regDevices == null || regDevices.size() == 0)
				devicelay.setVisibility(View.INVISIBLE);
			else
				devicelay.setVisibility(View.VISIBLE);

			devicelist.setLayoutManager(new LinearLayoutManager(getContext()));
			final AlertDeviceAdapter deviceAdapter = new AlertDeviceAdapter(getContext(), regDevices);
			// Deleting asks for confirmation, then removes the device from alertDtls and reloads
			// the adapter from the model's active devices. The change is kept in the model, which
			// Save sends. The enable switch writes to the model the same way.
			deviceAdapter.setClickListener(new AlertDeviceAdapter.OnItemClickListener() {
				@Override
				public void onDeleteClick(final AlertDevice alertDevice, int pos) {
					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					builder.setTitle(Utils.getApplicationName(getActivity()));
					builder.setMessage("Do you want to delete this Device?");
					builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int whichButton) {
							// The adapter list is replaced from the model after the removal, so
							// the list and the model stay in step.
							alertDtls.removeAlertDevice(alertDevice);
							deviceAdapter.mData = alertDtls.getActiveDevice();
							deviceAdapter.notifyDataSetChanged();
						}
					});
					builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int whichButton) {
						}
					});
					builder.show();
				}

				@Override
				public void onEnableClick(AlertDevice alertDevice, int pos, boolean isChecked) {
					alertDtls.enableSwitchAlertDevice(alertDevice, isChecked);
				}
			});
			devicelist.setAdapter(deviceAdapter);

			List<AlertItem> alerts = alertDtls.getAlertList();
			alertlist.setLayoutManager(new LinearLayoutManager(getContext()));
			alertlist.setNestedScrollingEnabled(true);
			alertAdapter = new AlertRecyclerViewAdapter(getContext(), alerts);
			alertlist.setAdapter(alertAdapter);

			// The first tap swaps the notice panel for the options panel. Scrolling to the bottom
			// is posted so that it runs after the panel is laid out, then the tapped item's
			// channels and criteria are shown.
			alertAdapter.setClickListener(new AlertRecyclerViewAdapter.OnItemClickListener() {
				@Override
				public void onItemClick(View view, int pos) {
					if (layoptions.getVisibility() == View.GONE) {
						laynotice.setVisibility(View.GONE);
						layoptions.setVisibility(View.VISIBLE);
					}
					scrollView.post(new Runnable() {
						@Override
						public void run() {
							scrollView.fullScroll(View.FOCUS_DOWN);
						}
					});
					displayAlert(alertAdapter.getItem(pos));
				}
			});

			// The provider spinner is filled with the model's provider names and preselects the
			// entry whose id matches the stored provider id; a lookup failure leaves the default
			// selection.
			ArrayAdapter<String> dataAdapter3 = utils.creatSpinAdapter(alertDtls
					.getProviderNames(), getActivity());
			spinnerProvider.setAdapter(dataAdapter3);
			try{
				spinnerProvider.setSelection(alertDtls.getProviderIndexById(alertDtls.getProviderId()));
			}catch(Exception ex){
				ex.printStackTrace();
			}
			spinnerProvider
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id){
						try{
							String providerName = alertDtls
									.getProviderNames()[position];
							// Position 0 stores id "0", which the submit checks treat as no
							// provider. Other positions resolve the id by display name, and an
							// unknown name leaves the previous id in place.
							if (position == 0) {
								alertDtls.setProviderId("0");
							} else {
								ProviderDtl prov = alertDtls.getProviderByNames(providerName);
								if (prov != null)
									alertDtls.setProviderId(prov.getProviderid());
							}
						}catch(Exception ex){
							ex.printStackTrace();
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});

			// The voice switches write straight into the model, so toggling one needs no save step
			// to update alertDtls.
			homeChkBx.setOnCheckedChangeListener(new SwitchView.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(SwitchView switchView, boolean isChecked) {
					alertDtls.setVoiceHomeEnable(isChecked);
				}
			});

			mobChkBx.setOnCheckedChangeListener(new SwitchView.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(SwitchView switchView, boolean isChecked) {
					alertDtls.setVoicePhoneEnable(isChecked);
				}
			});
		}
		catch (Exception e) {
			e.printStackTrace();
			// Recorded when filling the screen throws.
			alertsFailed = true;
		}
	}

	/**
	 * Shows a retry message and hides Save and Configure, so nothing can be submitted from a model
	 * that failed to load; hiding the buttons cannot stop the dialog from showing.
	 */
	public void getFailureMessage(){
		AlertDialog.Builder alertbox3 = new AlertDialog.Builder(getActivity());
		alertbox3.setTitle(Utils.getApplicationName(getActivity()));
		alertbox3.setMessage("Communication error has occurred. Please Retry.");
		try{
			btnConfig.setVisibility(View.INVISIBLE);
			btnSave.setVisibility(View.INVISIBLE);
		}catch(Exception ex){
			ex.printStackTrace();
		}
		alertbox3.setNeutralButton("OK",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) { }
				});

		alertbox3.show();
	}

	/**
	 * Only the character '0' disables the box; any other value leaves its enabled state unchanged.
	 */
	private void disableIf0(CheckBox check, char defst) {
		if (defst == '0') {
			check.setEnabled(false);
		}
	}

	/**
	 * Tests bits 1, 2 and 4 of i and only ever checks boxes, never clears them. For example, i = 6
	 * checks email and push and leaves text as it was; the voice bit is not read.
	 */
	private void setAlertChecksWithoutVoice(CheckBox text, CheckBox email,
			CheckBox push, int i, char alerts[]) {
		if ((i & 0x1) == 1) {
			text.setChecked(true);
		}
		if ((i & (0x1 << 1)) == (0x1 << 1)) {
			email.setChecked(true);
		}
		if ((i & (0x1 << 2)) == (0x1 << 2)) {
			push.setChecked(true);
		}
	}

	/**
	 * Binds the list and panel views and attaches switchlistener to all four channel switches. It
	 * gives the cancel button a handler that opens AccountInfo for the member, and wires the push
	 * help icon and the push switch. Exceptions are printed, so a missing view leaves later fields
	 * null.
	 */
	private void loadReference() {


		try {
			scrollView = (ScrollView)getView().findViewById(R.id.scrollview);
			devicelist = (RecyclerView)getView().findViewById(R.id.devicelist);
			alertlist = (RecyclerView)getView().findViewById(R.id.alertlist);
			laynotice = (LinearLayout)getView().findViewById(R.id.laynotice);
			layoptions = (LinearLayout)getView().findViewById(R.id.optionlay);
			devicelay = (LinearLayout)getView().findViewById(R.id.devicelay);

			switchemail = (SwitchView)getView().findViewById(R.id.emailswitch);
			switchpush = (SwitchView)getView().findViewById(R.id.pushswitch);
			switchmessage = (SwitchView)getView().findViewById(R.id.messageswitch);
			switchvoice = (SwitchView)getView().findViewById(R.id.voiceswitch);

			switchemail.setOnCheckedChangeListener(switchlistener);
			switchpush.setOnCheckedChangeListener(switchlistener);
			switchmessage.setOnCheckedChangeListener(switchlistener);
			switchvoice.setOnCheckedChangeListener(switchlistener);


			// This handler is replaced when onCreateView later sets configClickListener on the
			// same button.
			TextView alrtCancel = getButtonCancel(getView());
			alrtCancel.setText(getString(R.string.save));
			alrtCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					MainActivity.ft = getActivity().getSupportFragmentManager()
							.beginTransaction();
					MainActivity.fragment = new AccountInfo();

					Bundle bundle = new Bundle();
					bundle.putString("mbrsep", mbrsep);
					bundle.putInt("position", pos);
					MainActivity.fragment.setArguments(bundle);

					MainActivity.ft.replace(
							R.id.activity_main_content_fragment,
							MainActivity.fragment);

					MainActivity.ft.commit();
				}
			});

			notification_lay = (LinearLayout)getView().findViewById(R.id.notification_lay);
			notifyHelp = (ImageView)getView().findViewById(R.id.notifyHelp);
			enableNotify = (SwitchView)getView().findViewById(R.id.enableNotify);
			notifyHelp.setOnClickListener(notifyHelpListener);
			// Attached before any device status is known; getRegDevice later sets the switch from
			// the server response.
			enableNotify.setOnCheckedChangeListener(enableNotifyListener);

		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets each channel switch's enabled state from the item, clears the switches, then checks
	 * them from the item's channel mask. It then picks one of three criteria layouts: one
	 * criterion, two criteria, or message only. Voice is handled only when voice alerts are
	 * enabled.
	 */
	private void displayAlert(AlertItem currentItem) {
		if (!isVoiceAlertsEnable) voicelay.setVisibility(View.GONE);

		switchmessage.setEnabled(currentItem.isSmsEnabled());
		switchemail.setEnabled(currentItem.isEmailEnabled());
		switchpush.setEnabled(currentItem.isPushEnabled());
		if (isVoiceAlertsEnable) switchvoice.setEnabled(currentItem.isVoiceEnabled());

		switchmessage.setChecked(false);
		switchemail.setChecked(false);
		switchpush.setChecked(false);
		if (isVoiceAlertsEnable) switchvoice.setChecked(false);

		// For example, an alert type of 5 sets text and push and leaves email and voice off.
		boolean text = Utils.getCheckTypeEnable(currentItem.getAlertType(), ALERT_TYPE_SMS);
		boolean email = Utils.getCheckTypeEnable(currentItem.getAlertType(), ALERT_TYPE_EMAIL);
		boolean pushn = Utils.getCheckTypeEnable(currentItem.getAlertType(), ALERT_TYPE_PUSH);
		boolean voice = isVoiceAlertsEnable ? Utils.getCheckTypeEnable(currentItem.getAlertType(), ALERT_TYPE_VOICE) : false;

		switchmessage.setChecked(text);
		switchemail.setChecked(email);
		switchpush.setChecked(pushn);
		if (isVoiceAlertsEnable) switchvoice.setChecked(voice);

		tvCriteria.setText(currentItem.getCriteriaMessage(getContext()));

		// A single-criterion alert uses either a free-text box or the day-count spinner, and shows
		// the two labels around the input.
		if (currentItem.isShowOneCriteria()) {
			criterialay2.setVisibility(View.GONE);
			criterialay1.setVisibility(View.VISIBLE);
			tvCriteria.setVisibility(View.GONE);
			tvCriteria1.setVisibility(View.VISIBLE);
			tvCriteria2.setVisibility(View.VISIBLE);

			if (currentItem.isShowEditText()) {
				edtCriteria1.setVisibility(View.VISIBLE);
				spinnerCriteriaSingle.setVisibility(View.GONE);

				// Id 9 is ALERT_ID_LOW_BALANCE_THRESHOLD. Its box shows the model's threshold
				// without commas, reformatted, or "0.00" when none is stored.
				if (Integer.parseInt(currentItem.getAlertId()) == 9) {
					if (alertDtls.getLowBalThreshold() != null && alertDtls.getLowBalThreshold().length() > 0) {
						double  Balance = Double.parseDouble(alertDtls.getLowBalThreshold().replace(",", ""));
						lowBalThreshold = formatter.format(Balance);
						edtCriteria1.setText(lowBalThreshold);
					}
					else edtCriteria1.setText("0.00");
				}
				else {
					edtCriteria1.setText(currentItem.getCriteria());
				}

			} else {
				spinnerCriteriaSingle.setVisibility(View.VISIBLE);
				edtCriteria1.setVisibility(View.GONE);

				ArrayAdapter<String> dataAdapter1 = utils.creatSpinAdapter(remind, getActivity());
				spinnerCriteriaSingle.setAdapter(dataAdapter1);

				try {
					// The spinner position is found by text, so a criteria of "3" selects index 3
					// of remind.
					int spinnerPosition = dataAdapter1.getPosition(currentItem.getCriteria());
					spinnerCriteriaSingle.setSelection(spinnerPosition);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			tvCriteria1.setText(currentItem.getCriteriaMessageSingle(getContext(), true));
			tvCriteria2.setText(currentItem.getCriteriaMessageSingle(getContext(), false));
		} else if (currentItem.isShowTwoCriteria()) {
			// Two-criteria alerts show a threshold box and a unit spinner; a unit of "$" selects
			// position 1.
			criterialay1.setVisibility(View.GONE);
			criterialay2.setVisibility(View.VISIBLE);
			tvCriteria.setVisibility(View.VISIBLE);

			ArrayAdapter<String> dataAdapter2 = utils.creatSpinAdapter(remind2, getActivity());
			spinnerCriteria1.setAdapter(dataAdapter2);

			try {
				edtCriteria2.setText(currentItem.getCriteriathresh());
				// ArrayAdapter.getPosition returns -1 for a unit that is not in remind2.
				int spinnerPosition = dataAdapter2.getPosition(currentItem.getCriteriaunit());
				spinnerCriteria1.setSelection(spinnerPosition);
			} catch (Exception e) {
				e.printStackTrace();
			}
			tvCriteria.setText(currentItem.getCriteriaMessage(getContext()));
		} else {
			// Alerts without criteria show only their message.
			tvCriteria.setVisibility(View.VISIBLE);
			tvCriteria.setText(currentItem.getCriteriaMessage(getContext()));

			criterialay1.setVisibility(View.GONE);
			criterialay2.setVisibility(View.GONE);
		}
	}

	/**
	 * Writes the on-screen contact values and voice switches into alertDtls. It must run before
	 * UpdateAlertService, which sends the model as it stands.
	 */
	private void prepareDataBeforeUpdateService() {
		alertDtls.setEmailId(emailid.getText().toString());
		alertDtls.setMobilenumber(mobileno.getText().toString() +
	            mobileno1.getText().toString() + mobileno2.getText().toString());
	    alertDtls.setHomenumber(homeNoVal1.getText().toString() +
	            homeNoVal2.getText().toString() + homeNoVal3.getText().toString());
	    alertDtls.setVoiceHomeEnable(homeChkBx.isChecked());
	    alertDtls.setVoicePhoneEnable(mobChkBx.isChecked());
	}

	/**
	 * The switch turns on only when the status shows the device as registered with IsEnabled 1;
	 * that case also hides the notification panel. A status containing IsEnabled 0 hides the panel
	 * too. If deviceStatusRes is null, the exception is caught and the switch stays off.
	 */
	private void getRegDevice() {
		try {
			enableNotify.setChecked(false);
			// An empty response counts as not registered.
			if (deviceStatusRes.length() > 0) {
				if (deviceStatusRes
						.contains("<IsDeviceRegistered>Yes</IsDeviceRegistered>")
						&& deviceStatusRes
						.contains("<IsEnabled>1</IsEnabled>")) {
					enableNotify.setChecked(true);
					notification_lay.setVisibility(View.GONE);
				} else {
					enableNotify.setChecked(false);
					if(deviceStatusRes
							.contains("<IsEnabled>0</IsEnabled>")) {
						notification_lay.setVisibility(View.GONE);
					}
				}
			} else {
				enableNotify.setChecked(false);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The hyphens are removed from the separator, so "12-345" is sent as "12345". The device's
	 * ANDROID_ID goes with it, and deviceStatusListener receives the reply.
	 */
	private void getDeviceStatus() {
		String hardwareid = "";
		hardwareid = Settings.System.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);

		Map<String, String> paramList = new HashMap<String, String>();
		// mbrsep must be non-null here; it is filled from the arguments or from Utils in
		// onCreateView.
		paramList.put("membersep", mbrsep.replace("-", ""));
	    paramList.put("hardwareid", hardwareid);

        new RequestService(getActivity(), deviceStatusListener, "GetDeviceStatus", paramList, "Alerts",
                "Please wait...", true).execute();
	}

	/**
	 * Non-cancelable message dialog. After OK, it also shows the past-due notice when the total
	 * past-due amount is positive and past-due notices are enabled in the settings.
	 */
	private void alertMessage(String alert) {
		AlertDialog.Builder alertbox3 = new AlertDialog.Builder(getActivity());
		alertbox3.setTitle(Utils.getApplicationName(getActivity()));
		alertbox3.setCancelable(false);
		alertbox3.setMessage(alert);
		alertbox3.setNeutralButton("OK",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						if (calTotalPastdueAmt() > 0
								&& appSettings.getPastDueEnbld() == 1)
							new AlertBoxes().showPastDueMesage(getActivity());
					}
				});
		alertbox3.show();
	}

	/**
	 * Sums the past-due amounts of all account members, skipping values that contain "-", values
	 * at or below zero after removing commas, and accounts whose status contains "PPM". For
	 * example "1,200.50", "-30.00" and "0.00" give 1200.5.
	 */
	private double calTotalPastdueAmt(){

		int size = accountDtls.getMemberList().size();
		double pastVal = 0;
		for (int i = 0; i < size; i++){
			if (!((AccountMember)accountDtls.getMemberList().get(i)).getPastDue().contains("-")
				&& !(Double.parseDouble(((AccountMember)accountDtls.getMemberList().get(i)).getPastDue().replace(",", "")) <= 0)
				&& !((AccountMember)accountDtls.getMemberList().get(i)).getAccStatus().contains("PPM"))
				pastVal = pastVal+ Double.parseDouble(((AccountMember)accountDtls.getMemberList().get(i)).getPastDue().replace(",", ""));

			}

		return pastVal;
	}

	/**
	 * Checks the home or mobile fields given by "home" or any other value, shows the first failing
	 * message and returns false. A home number must have 7 or 10 characters in total, a prefix of
	 * at least 3 and a line of at least 4, and its area may be "000". A mobile number must have
	 * exactly 10 characters, with parts of 3, 3 and 4. Neither area nor prefix may start with 0,
	 * except a home area of "000".
	 */
	private boolean validateNo(String string) {
		String moblephone = null;
		String area = null, pre = null, line = null;
		if (string.equals("home")) {
			moblephone = homeNoVal1.getText().toString()
					+ homeNoVal2.getText().toString()
					+ homeNoVal3.getText().toString();
			area = homeNoVal1.getText().toString();
			pre = homeNoVal2.getText().toString();
			line = homeNoVal3.getText().toString();
		} else {
			moblephone = mobileno.getText().toString()
					+ mobileno1.getText().toString()
					+ mobileno2.getText().toString();
			area = mobileno.getText().toString();
			pre = mobileno1.getText().toString();
			line = mobileno2.getText().toString();
		}

		// Home numbers allow 7 characters, i.e. an empty area with "555" and "1234"; the counts
		// use the untrimmed joined text.
		if (string.equals("home")
				&& ((moblephone.length() != 7 && moblephone.length() != 10)
				|| pre.trim().length() < 3 || line.trim().length() < 4)) {
			if (string.equals("home"))
				alertbox1.setMessage("Home Number: Invalid " + string + " number.");
			else
				alertbox1.setMessage("Mobile Number: Invalid " + string + " number.");
			alertShow();
			return false;
		}

		// A mobile number needs all three parts, for example "555", "123" and "4567".
		if (!(string.equals("home"))
				&& (moblephone.length() != 10 || area.trim().length() < 3
				|| pre.trim().length() < 3 || line.trim().length() < 4)) {
			if (string.equals("home"))
				alertbox1.setMessage("Home Number: Invalid " + string + " number.");
			else
				alertbox1.setMessage("Mobile Number: Invalid " + string + " number.");
			alertShow();
			return false;
		}

		if (!(string.equals("home")) && area != null && !(area.trim().equals("")) && area.charAt(0) == '0') {
			if (string.equals("home"))
				alertbox1.setMessage("Home Number: Invalid " + string + " number.");
			else
				alertbox1.setMessage("Mobile Number: Invalid " + string + " number.");
			alertShow();
			return false;
		}

		// A home area of "000" passes this check, but any other area starting with 0, such as
		// "012", fails.
		if (area != null && !(area.trim().equals("")) && !(area.trim().equals("000")) && area.charAt(0) == '0') {
			if (string.equals("home"))
				alertbox1.setMessage("Home Number: Invalid " + string + " number.");
			else
				alertbox1.setMessage("Mobile Number: Invalid " + string + " number.");
			alertShow();
			return false;
		}

		// A prefix such as "023" fails for both kinds of number.
		if (pre != null && !(pre.trim().equals("")) && pre.charAt(0) == '0') {
			if (string.equals("home"))
				alertbox1.setMessage("Home Number: Invalid " + string + " number.");
			else
				alertbox1.setMessage("Mobile Number: Invalid " + string + " number.");
			alertShow();
			return false;
		}
		return true;
	}

	/**
	 * Moves focus to the next phone part once the watched box holds exactly 3 characters. It is
	 * used for the 3-digit area and prefix fields.
	 */
	public static class phoneNumberTextWatcher implements TextWatcher {

		EditText box;
		EditText nextBox;

		public phoneNumberTextWatcher(EditText box, EditText nextBox) {
			this.box = box;
			this.nextBox = nextBox;
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Checks the box's current text length, so pasting more than 3 characters does not
			// move focus.
			if (box.getText().length() == 3)
				nextBox.requestFocus();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
	}

	/**
	 * Background registration task. With both flags false it adds the device (action code "A"),
	 * with enableReg it enables it ("E"), and with disableReg it disables it ("D"). It calls
	 * RegisterSmartDevice with the member separator and a DeviceInfo, then fetches GetDeviceStatus
	 * again so the switch can be set from the server's view.
	 */
	class RegisterDeviceService extends AsyncTask<Long, Integer, Integer> {

		private boolean enableReg, disableReg;
		private ProgressDialog dialog;
		private ServiceConnection client = null;
		private String alertMsg;
		private String successMsg;
		private String deviceStatus;

		public RegisterDeviceService(boolean enableReg, boolean disableReg) {
			this.enableReg = enableReg;
			this.disableReg = disableReg;
		}

		@Override
		protected void onPreExecute() {
			dialog = new ProgressDialog(getActivity());
			dialog.setTitle("Registration");
			dialog.setMessage("On Processing.. Please wait...");
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(false);
			dialog.show();
		}

		@Override
		protected Integer doInBackground(Long... params) {
			// DeviceInfo properties 0 to 9 are manufacturer, model, platform, hardware id, push
			// token, OS release, device name, action code, app version and push type.
			String osVersion = Build.VERSION.RELEASE;
			String manufacture = Build.MANUFACTURER;
			String model = Build.MODEL;
			String deviceID = "";
			boolean error = false;
			try {
				// Hyphens are removed, and the separator is later parsed as a long, so a
				// non-numeric separator throws and is reported as a communication failure.
				String membersep = mbrsep.replace("-", "").trim();
				deviceID = Settings.System.getString(getActivity().getContentResolver(),
						Settings.Secure.ANDROID_ID);
				DeviceInfo devInfo = new DeviceInfo();
				devInfo.setProperty(0, manufacture);
				devInfo.setProperty(1, model);
				devInfo.setProperty(2, "ANDROID");
				devInfo.setProperty(3, deviceID);
				devInfo.setProperty(4, Data.Account.fcmToken);
				devInfo.setProperty(5, osVersion);
				devInfo.setProperty(6, deviceName);
				devInfo.setProperty(8, Data.Account.appVersion);
				// disableReg is tested first, so a task created with both flags true would send
				// "D".
				if (disableReg)
					devInfo.setProperty(7, "D");
				else if (enableReg)
					devInfo.setProperty(7, "E");
				else
					devInfo.setProperty(7, "A");
				try {
					// Without a push token, the push type is sent as an empty string.
					if(Data.Account.fcmToken != null){
						devInfo.setProperty(9, Data.Account.PUSH_NOTIFY_TYPE);
					}
					else{
						devInfo.setProperty(9, "");
					}

					ArrayList<PropertyInfo> propertyList = new ArrayList<PropertyInfo>();
					PropertyInfo pi = new PropertyInfo();
					pi.setName("Membersep");
					pi.setValue(Long.parseLong(membersep));
					pi.setType(PropertyInfo.LONG_CLASS);
					propertyList.add(pi);
					pi = new PropertyInfo();
					pi.setName("deviceInfo");
					pi.setValue(devInfo);
					pi.setType(devInfo.getClass());
					propertyList.add(pi);

					String serviceName = "RegisterSmartDevice";

					client = new ServiceConnection(getActivity().getApplicationContext(),
							sharedPreferences.getHost(), serviceName, "http://tempuri.org/"
									+ serviceName);
					// Sends a SOAP request that includes the complex DeviceInfo property; the
					// response and error status are read from client below.
					client.executeComplexRequest(propertyList, "DeviceInfo", new DeviceInfo().getClass());
				} catch (Exception e) {
					e.printStackTrace();
					alertMsg = "Communication failure with Server. Please try later.";
					error = true;
				}

				// Any non-empty response counts as success for enable and disable. For a new
				// registration the response text decides the result: a success text, a
				// duplicate-profile text, an edit node, or a not-registered message.
				if (!(error)) {
					if (!client.getErrorStatus()) {
						String registerRes = "";
						registerRes = client.getResponse().toString();
						// An empty response sets neither message, so onPostExecute shows nothing
						// for this request.
						if (registerRes.length() > 0) {
							if (enableReg) {
								successMsg = "Enabled Successfully.";
							} else if (disableReg) {
								successMsg = "Disabled Successfully.";
							} else {
								if (registerRes.contains("Successfully Registered"))
									successMsg = "Successfully Registered.";
								else if (registerRes
										.contains("same device profilename with the membersep already exist")) {
									alertMsg = "Same device profile name with the membersep already exist.";
								} else if (registerRes.contains("<edit>")) {
									UtilMethods utils = new UtilMethods(getActivity());
									try {
										alertMsg = utils.getTheNodeValue(registerRes, "edit");
									} catch (Exception e) {
										try {
											alertMsg = utils.getTheNodeValue(registerRes, "message");
										} catch (Exception ne) {
										}
									}
								} else {
									alertMsg = "NOT Registered.";
								}
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				alertMsg = "Communication failure with Server. Please try later.";
				return null;
			}
			// The status is fetched even after a failed registration. Any failure here leaves
			// deviceStatus null, and errors from the first request also skip this parse.
			try {
				String serviceName = "GetDeviceStatus";
				client = new ServiceConnection(getActivity(),sharedPreferences.getHost(), serviceName, "http://tempuri.org/" + serviceName);
				try {
					client.AddParam("membersep", mbrsep.replace("-", ""));
					client.AddParam("hardwareid", deviceID);
					client.Execute();
				} catch (Exception e) {
					error = true;
				}
				if (!(error)) {
					if (!client.getErrorStatus()) {
						deviceStatus = client.getResponse().toString();
					}
				}
			} catch (Exception e) {
			}
			return null;
		}

		/**
		 * Closes the progress dialog and shows a network alert when the client reports one. On an
		 * error message, the switch returns to its state before the request. On success it shows a
		 * dialog whose OK reloads all alert data, and sets the switch from the new status when one
		 * was fetched.
		 */
		@Override
		protected void onPostExecute(Integer integer) {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			// getNetworkStatus returning true is the client's network-failure signal.
			if (client != null && client.getNetworkStatus() == true) {
				new AlertBoxes().ntwrkFlrAlert(getActivity());
			}
			// An error puts the switch back: a failed disable leaves it on, and a failed enable or
			// registration leaves it off.
			if (alertMsg != null) {
				new AlertBoxes().alertUtil(getActivity(), alertMsg);
				if (disableReg)
					enableNotify.setChecked(true);
				else
					enableNotify.setChecked(false);
			} else if (successMsg != null) {
				new AlertDialog.Builder(getActivity())
						.setMessage(successMsg)
						.setTitle(
								Utils.getApplicationName(getActivity()))
						.setCancelable(false)
						.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int id) {
										getAlertService();
									}
								}).show();
				// A fresh status is the more reliable source, so it replaces deviceStatusRes and
				// drives the switch through getRegDevice.
				if (deviceStatus != null) {
					deviceStatusRes = deviceStatus;
					getRegDevice();
				} else {
					if (disableReg)
						enableNotify.setChecked(false);
					else {
						enableNotify.setChecked(true);
						// Without a fresh status, the switch follows the request type. Only a new
						// registration saves the device name to preferences, so later toggles can
						// reuse it.
						if (!enableReg)
							sharedPreferences.setDeviceName(deviceName);
					}
				}
			}
		}
	}

	/**
	 * Groups the widgets and flags that describe the display of one alert row.
	 */
	class AlertDetails {
		TextView text;
		CheckBox voice, textMsg, email, pushNtfy;
		boolean voiceFlagChecked;
		EditText input;
		boolean hasInput;
		Spinner spinner;
		boolean visibility;
		LinearLayout alertLay;
	}
}
