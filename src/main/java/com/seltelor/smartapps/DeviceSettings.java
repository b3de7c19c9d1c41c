/*
 * Lets the user name this device and registers it with a remote SOAP service. onCreateView
 * inflates the form, prefills the stored device name and wires the update button. A name of 1 to
 * 20 characters is saved to AppSharedPreferences and taskDoSomething is started; any other length
 * gets an alert. The task shows a progress dialog, builds a DeviceInfo from Build fields,
 * Data.Account values and the saved name, and sends it with the member separator to
 * RegisterSmartDevice. It then maps the response or any exception to flags that onPostExecute
 * turns into alerts. The name reaches the task only through the shared preferences.
 */
package com.seltelor.smartapps;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.seltelor.smartapps.network.ServiceConnection;
import com.seltelor.smartapps.params.DeviceInfo;
import com.seltelor.smartapps.pojo.AccountDtls;
import com.seltelor.smartapps.pojo.AppConfig;
import com.seltelor.smartapps.pojo.AppSharedPreferences;
import com.seltelor.smartapps.util.UtilMethods;
import com.seltelor.smartapps.util.Utils;

import java.util.ArrayList;

import org.custom.ksoap2.serialization.PropertyInfo;

public class DeviceSettings extends Fragment {					

    /**
     * Holds the inflated form so the getView override can return it before the fragment's own view
     * is set.
     */
    private View layout_view;
    EditText  url;
	String setProfile;
	private AppSharedPreferences sharedPreferences;
	private AppConfig appConfig;
	private AccountDtls accountDtls;
	Button set;
	Button closeBtn;
	TextView device;
	// shared preferences
    SharedPreferences app_Preferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // ADJUST_PAN pans the window for the soft keyboard instead of resizing the layout.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        try
        {
            // Any exception from hiding the action bar, such as when the activity has none, is
            // ignored.
            if (Data.Account.osVersion > 3.0)
                getActivity().getActionBar().hide();
        } catch (Exception e) { }

    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        layout_view = inflater.inflate(R.layout.update_device_id, container, false);
        sharedPreferences = AppSharedPreferences.getSharedPreferences(getActivity());
        appConfig = AppConfig.getAppConfig();
        accountDtls = AccountDtls.getAccountDtls();
        // Clears both static auto-pay markers on entering this screen.
        AutoPay_CreditCard.isinAutoPayCreditcard = false;
        AutoPay_Echeck.isinAutoPayEcheck = false;


        // getView() is called while onCreateView is still running, so super.getView() is null and
        // the override returns layout_view.
        url=(EditText)getView().findViewById(R.id.device_id_val);
        device=(TextView)getView().findViewById(R.id.regDeviceId);
        set=(Button)getView().findViewById(R.id.update);
        closeBtn = (Button)getView().findViewById(R.id.close);
        device.setText(Data.Account.hardware);
        app_Preferences=PreferenceManager.getDefaultSharedPreferences(getActivity());
		String url_profile=  sharedPreferences.getDeviceName();
		setProfile = url_profile;
		// A stored name of null leaves the field as laid out.
		if (url_profile != null){
			url.setText(setProfile);


		}
		
		set.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				setProfile=url.getText().toString();

				// Example: an empty field gets the "should not be empty" alert, 21 characters get
				// the "greater than 20" alert, and 1 to 20 characters are saved.
				if (setProfile.length() > 0) {

					if (setProfile.length() > 20) {

						AlertDialog.Builder alertbox = new AlertDialog.Builder(getActivity());
						alertbox.setTitle(Utils.getApplicationName(getActivity()));
						alertbox.setMessage("The Device Name should not be greater than 20 charecters.");

						// set a positive/yes button and create a listener						
						alertbox.setPositiveButton("OK",new DialogInterface.OnClickListener() {

							// do something when the button is clicked
							public void onClick(DialogInterface arg0, int arg1) {

							}
						});
						// show alert box
						alertbox.show();

					} else {

						// The name must be saved before the task starts, because doInBackground
						// reads it back from the preferences rather than from the field.
						sharedPreferences.setDeviceName(setProfile);

						new taskDoSomething().execute(0L);
					}
				}else{
					AlertDialog.Builder alertbox = new AlertDialog.Builder(getActivity());
					alertbox.setCancelable(false);
					alertbox.setTitle(Utils.getApplicationName(getActivity()));
					alertbox.setMessage("The Device Name should not be empty.");

					// set a positive/yes button and create a listener
					alertbox.setPositiveButton("OK",new DialogInterface.OnClickListener() {

						// do something when the button is clicked
						public void onClick(DialogInterface arg0, int arg1) {

						}
					});

					// show alert box
					alertbox.show();
				}

			}

		});
		closeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
			}
		});
		// The close button is hidden, so the update button is the only action.
		closeBtn.setVisibility(View.INVISIBLE);
        return layout_view;
    }

    /**
     * Falls back to layout_view while the fragment has no view yet, which lets onCreateView look
     * up its widgets through getView().
     */
    @Override
    public View getView() {
        View view = super.getView();
        if (view == null)
            return layout_view;
        else
            return view;
    }
    
    /**
     * The task carries its outcome in fields. errHandling marks a failed request, flag1 marks a
     * failure in preparing the data or reading the reply, and flag marks a server message worth
     * showing.
     */
    private class taskDoSomething extends AsyncTask<Long, Integer, Integer> {
		String msg;
		/**
		 * The dialog is built when the task is constructed, so the task must be created while the
		 * fragment is attached to an activity.
		 */
		private ProgressDialog dialog = new ProgressDialog(getActivity());
		boolean flag = false;
		boolean flag1 = false;
		String err = null;
		boolean errHandling = false;
		String errMessage = "";
		
		@Override
        protected void onPreExecute() {
            dialog.setMessage("Please wait...");
            dialog.show();
        }

        @Override
        protected Integer doInBackground(Long... arg0) {
			final String android_version = Build.VERSION.RELEASE;
			final String b = Build.BOARD;
			final String bv = Build.BOOTLOADER;
			final String brand = Build.BRAND;
			final String cA = Build.CPU_ABI;
			final String cA2 = Build.CPU_ABI2;
			final String d = Build.DEVICE;
			final String disp = Build.DISPLAY;
			final String fp = Build.FINGERPRINT;
			final String hw = Build.HARDWARE;
			final String h = Build.HOST;
			final String id = Build.ID;
            final String manufacturer = Build.MANUFACTURER;
            final String model = Build.MODEL;
			final String prdt = Build.PRODUCT;
			final String p = Build.PRODUCT;
			final String tgs = Build.TAGS;
			final String tp = Build.TYPE;
			final String us = Build.USER;
			// member separator without dashes, sent as an integer
			String Membersep;
			try {
                // Dashes are removed so the value can be parsed as an integer later, for example
                // "12-345" becomes "12345". A null member separator throws here and takes the
                // flag1 path with no request sent.
                Membersep = Data.Account.membersep.replace("-", "");
			} catch (Exception e) {
				err = e.getMessage();
				flag1 = true;
				return 0;
			}
			ServiceConnection con = null;
        	try {
				String name = sharedPreferences.getDeviceName();
				String PUSH_NOTIFY_TYPE = "U";
				// The slots are filled in a fixed order from 0 to 9: maker, model, platform,
				// hardware id, push token, OS version, device name, notify type, app version and
				// the account push type.
				DeviceInfo deviceInfo = new DeviceInfo();
				deviceInfo.setProperty(0, manufacturer);
				deviceInfo.setProperty(1, model);
				deviceInfo.setProperty(2, "ANDROID");
				deviceInfo.setProperty(3, Data.Account.hardware);
				deviceInfo.setProperty(4, Data.Account.fcmToken);
				deviceInfo.setProperty(5, android_version);
				deviceInfo.setProperty(6, name);
				deviceInfo.setProperty(7, PUSH_NOTIFY_TYPE);
	            deviceInfo.setProperty(8, Data.Account.appVersion);
	            try{
				    // Slot 9 gets the account's push type only when a push token exists; otherwise
				    // it is sent empty.
				    if(Data.Account.fcmToken != null){
					    deviceInfo.setProperty(9, Data.Account.PUSH_NOTIFY_TYPE);
				    }else{
					    deviceInfo.setProperty(9, "");
				     }
	            }catch(Exception e){
	            	
	            }
	            ArrayList<PropertyInfo> propertyList = new ArrayList<>();
	            PropertyInfo property = new PropertyInfo();
	            property.setName("Membersep");
	            // A separator that is not a plain integer makes parseInt throw, and the outer
	            // catch records it as a request failure.
	            property.setValue(Integer.parseInt(Membersep));
				property.setType(PropertyInfo.INTEGER_CLASS);
	            propertyList.add(property);
				
	            property = new PropertyInfo();
	            property.setName("deviceInfo");
	            property.setValue(deviceInfo);
	            property.setType(deviceInfo.getClass());
	            propertyList.add(property);
	             
	            // The host comes from the preferences; the method name and SOAP action select the
	            // registration call.
	            con = new ServiceConnection (getActivity(), 
	            		sharedPreferences.getHost() , "RegisterSmartDevice", "http://tempuri.org/RegisterSmartDevice");
	            con.executeComplexRequest(propertyList, "DeviceInfo", (new DeviceInfo()).getClass());
	        } catch (Exception e){
	        	errHandling = true;
				errMessage = e.getMessage();
	        }
	        try{
	        	// con is read only when the request succeeded, since it stays null if construction
	        	// failed.
	        	if(!errHandling){
					String response = con.getResponse().toString();
					// Two known error phrases are replaced by fixed messages. A reply with an edit
					// node shows that node, falling back to a message node. Any other non-empty
					// reply is shown as is. An empty reply sets no flag, so no alert appears.
					if (response.contains("same device profilename with the membersep already exist")) {
								flag = true;
								msg = "Same device profile name with the membersep already exist.";
					}else if(response.contains("The Deviceid does not exist")){
								flag = true;
								msg = "The Device Id does not exist.";
					}else if(response.contains("<edit>")){
						UtilMethods methods = new UtilMethods(getActivity());
						try {
							msg = methods.getTheNodeValue(response, "edit");
						}catch(Exception e) {
							try {
								msg = methods.getTheNodeValue(response, "message");
							}catch(Exception e1) {
							}
						}
								flag = true;
					}else if(response.length() > 0) {
						msg = response;
						flag = true;
						sharedPreferences.setDeviceName(sharedPreferences.getDeviceName());
					}
				}
	        }catch(Exception e){	  
	        	err = e.getMessage();
	        	flag1 = true;
			}
			return 0;
        }
        
        private void alertmessage() {
        	 AlertDialog.Builder alertbox = new AlertDialog.Builder(getActivity());
 			alertbox.setCancelable(false);
 			alertbox.setTitle(Utils.getApplicationName(getActivity()));		
 			// When several flags are set, the last setMessage wins: err takes precedence over msg,
 			// and msg over errMessage.
 			if (errHandling) {
 				alertbox.setMessage(errMessage);
 				errHandling = false;
 			}
 			if (flag1) {
 				alertbox.setMessage(err);
 			} else if(flag){
				 alertbox.setMessage(msg);	
			 }
 			alertbox.setPositiveButton("OK", new DialogInterface.OnClickListener() {
 				public void onClick(DialogInterface arg0, int arg1) {	
 				}
 			});
 			// show alert box
 			alertbox.show();
		}
 
        /**
         * The progress dialog is dismissed before any alert is shown.
         */
        protected void onPostExecute(Integer result) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }

            if(errHandling)
				alertmessage();
			if(flag1)
 				alertmessage();
			else if(flag)
				alertmessage();

        }
	}
}
