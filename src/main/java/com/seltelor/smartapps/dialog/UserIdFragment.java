/*
 * Creates a user id for an account that has none, or changes the existing one, and then sends the
 * user on to the next screen. onCreateView takes the member separator and position from the
 * arguments, or from the account data when there are none. It then looks up the views and switches
 * the form between create mode (id plus names) and change mode (id only), depending on whether the
 * account already has a user name. Submit checks the fields in order and sends a
 * CreateChangeUserID request. The response listener sets newUserStatus, and the alert's Ok button
 * reads that flag to decide where to navigate.
 */
package com.seltelor.smartapps.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.seltelor.smartapps.AccountInfo;
import com.seltelor.smartapps.Data;
import com.seltelor.smartapps.Login;
import com.seltelor.smartapps.MainActivity;
import com.seltelor.smartapps.R;
import com.seltelor.smartapps.actvtmangngservs.AppDialogFragmentManager;
import com.seltelor.smartapps.params.CreateUserLogin;
import com.seltelor.smartapps.services.AuthenticateService;
import com.seltelor.smartapps.services.RequestService;
import com.seltelor.smartapps.util.MenuUtils;
import com.seltelor.smartapps.util.UtilMethods;
import com.seltelor.smartapps.util.Utils;
import com.seltelor.smartapps.util.Validate;
import com.seltelor.smartapps.xlarge.AccList_xlarge;

import java.util.ArrayList;
import java.util.HashMap;

import org.custom.ksoap2.serialization.PropertyInfo;

public class UserIdFragment extends AppDialogFragmentManager {

	/**
	 * Title text for the current mode; it is set in arrangeUI and shown in the action bar.
	 */
	public static String hasUserId = "";
	private EditText userIdVal, firstNameVal, midNameVal, lastNameVal;
	private Button submit, reset;
	private AlertDialog.Builder alert;
	private String userID, firstName, lastName, midName;
	/**
	 * Static, so it holds the most recently inflated layout across instances; getView falls back
	 * to it.
	 */
	private static View layout_view;
	public static UserIdFragment newInstance() {
		return new UserIdFragment();
	}
	private Validate validator;
	private Intent chgPwdInt;
	private Bundle bundle;
	private HashMap<String, Object> intntValues;
	private ImageView img_cleartext;
	/**
	 * newUserStatus becomes true only after a reply with a result element, and it gates navigation
	 * in alertListener. fromMain comes from the FromMain argument.
	 */
	private boolean newUserStatus=false,fromMain=false;

	@Override
	public View onCreateView(final LayoutInflater layoutInflater,
							 final ViewGroup container, final Bundle savedInstanceState) {
		currentFragment = this;
		currentPage = "CREATE-CHANGE-USERID";
		dialog = this;
		super.onCreateView(layoutInflater, container, savedInstanceState);
		//view the layout
		layout_view = layoutInflater.inflate(
				R.layout.create_change_userid, container,
				false);
		Data.Account.currentActivity = 6;

		bundle = getArguments();
		// Arguments take priority; without them, the account's stored member separator and
		// position are used. Either way, intntValues is non-null after this step.
		if(bundle!=null){
			intntValues = new HashMap<String, Object>();
			intntValues.put("mbrsep", bundle.getString("mbrsep"));
			intntValues.put("position", bundle.getInt("position"));
		}
		else{
			intntValues = new HashMap<String, Object>();
			intntValues.put("mbrsep", Data.Account.membersep);
			intntValues.put("position", Data.Account.position);
		}
		// With no arguments, getBoolean on the null bundle throws, and the catch leaves fromMain
		// false.
		try{
			fromMain = bundle.getBoolean("FromMain");
		}catch(Exception e){
			fromMain = false;
		}

		initReferences();
		loadData();
		arrangeUI();
		setListeners();

		// The base view is not attached until onCreateView returns, so this call gets layout_view
		// through the getView override.
		enableBottomMenu(getView(),getActivity());

		return layout_view;
	}

	private void initReferences(){
		validator = new Validate();
		userIdVal=(EditText)layout_view.findViewById(R.id.user_id);
		firstNameVal=(EditText)layout_view.findViewById(R.id.firstname);
		midNameVal=(EditText)layout_view.findViewById(R.id.middlename);
		lastNameVal=(EditText)layout_view.findViewById(R.id.lastname);
		img_cleartext=(ImageView)layout_view
				.findViewById(R.id.cleartext);
		img_cleartext.setVisibility(View.GONE);
		submit=(Button)layout_view.findViewById(R.id.submit);
		reset=(Button)layout_view.findViewById(R.id.reset);
		alert=new AlertDialog.Builder(getActivity());
		alert.setTitle(Utils.getApplicationName(getActivity()));
		alert.setCancelable(false);
		// The clear icon is visible only while the user id field has focus.
		userIdVal.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus)
					img_cleartext.setVisibility(View.GONE);
				else
					img_cleartext.setVisibility(View.VISIBLE);
			}
		});
	}
	private void loadData() {

	}

	private void arrangeUI(){
		// An existing user name selects change mode. The name fields are hidden, the id is
		// pre-filled, and the keyboard offers Done because the id is the only field. In create
		// mode, Next moves on to the name fields.
		if(accountDtls.getUserName()!=null){//ChangeUserID

			hasUserId=getString(R.string.changeUserId);
			firstNameVal.setVisibility(View.GONE);
			midNameVal.setVisibility(View.GONE);
			lastNameVal.setVisibility(View.GONE);
			userIdVal.setText(accountDtls.getUserName());
			userIdVal.setImeOptions(EditorInfo.IME_ACTION_DONE);
		}

		else{//CreateUserID
			hasUserId=getString(R.string.createUserID);
			userIdVal.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		}
		MainActivity.setHeaderTitle(getContext(), 6);

		// The action title view is a static field in MainActivity; a failure to set it is logged
		// and ignored.
		try{
			MainActivity.txtActionTitle.setText(hasUserId);
		}catch(Exception e){

			e.printStackTrace();
		}

	}

	private void setListeners(){
		submit.setOnClickListener(submitListener);
		reset.setOnClickListener(cancelListener);
		img_cleartext.setOnClickListener(resetListener);
		// The negative button, labelled Ok, runs alertListener for every alert, including
		// validation errors, but it navigates only after a successful reply.
		alert.setNegativeButton("Ok",alertListener);
	}

	@Override
	public View getView() {

		View view = super.getView();

		if (view == null) {
			view = layout_view;
		}
		return view;
	}

	private DialogInterface.OnClickListener alertListener = new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			// Large screens open the account list activity when the user came from the account
			// list; otherwise they re-authenticate with navigateAcctInfo set. Phones after login
			// show AccountInfo in place of this screen. Before login, phones store the new user
			// name on the account and start MainActivity.
			if(newUserStatus){
				if(Data.Account.xlargeScreen){
					if(Data.Account.fromAcctList){
						chgPwdInt=new Intent(getActivity(),AccList_xlarge.class);
						chgPwdInt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(chgPwdInt);
					}
					else{
						intntValues.put("navigateAcctInfo", true);
						AuthenticateService authenticator = new AuthenticateService(getActivity(), intntValues,false);
						authenticator.execute();
					}
				}
				else{
					if(MainActivity.pre_post_login.equals("postlogin")){
						gotoAccountList();
					}
					else{
						Data.Account.fromLogin1 = false;
						Login.chgStats = false;
						accountDtls.setUserName(userID);
						Intent chgPwdInt = new Intent(getActivity(),MainActivity.class);
						startActivity(chgPwdInt);
					}
				}

			}
		}
	};

	private View.OnClickListener submitListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// All four fields are trimmed and written back, so the form shows exactly what is
			// checked and sent.
			userID=userIdVal.getText().toString().trim();
			firstName=firstNameVal.getText().toString().trim();
			midName=midNameVal.getText().toString().trim();
			lastName=lastNameVal.getText().toString().trim();
			if (midName != null) {
				if(midName.trim().length()<=0) {
					midName = "";
				}
			}
			userIdVal.setText(userID);
			firstNameVal.setText(firstName);
			midNameVal.setText(midName);
			lastNameVal.setText(lastName);

			// Each validator returns an error message or null. The first failing field shows its
			// message, takes focus and stops the submit; the middle name is not checked.
			if( validator.validateUserID(userID)!=null) {
				showAlert(validator.validateUserID(userID));
				userIdVal.requestFocus();
				return;
			}
			else if( validator.validateFirstName(firstName)!=null) {
				showAlert(validator.validateFirstName(firstName));
				firstNameVal.requestFocus();
				return;
			}
			else if( validator.validateLastName(lastName)!=null) {
				showAlert(validator.validateLastName(lastName));
				lastNameVal.requestFocus();
				return;
			}
			else
				callNewUserService();	
		}
	};

	private View.OnClickListener cancelListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Cancel goes to the account list activity on large screens, the account list popup
			// before login, and the AccountInfo screen after login.
			if(Data.Account.xlargeScreen){
				startActivity(new Intent(getActivity(),AccList_xlarge.class));
			}
			else if(MainActivity.pre_post_login.equals("prelogin")){
				MenuUtils.getInstance().popupAccountList(getActivity());
			}
			else{
				gotoAccountList();
			}
		}
	};
	private View.OnClickListener resetListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			userIdVal.setText("");
		}
	};
	private void showAlert(String alertMsg) {

		alert.setMessage(alertMsg);
		alert.show();
	}

	private void callNewUserService(){
		// Hides the keyboard before the progress text appears.
		InputMethodManager imm =(InputMethodManager)getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(userIdVal.getWindowToken(), 0);

		String logMsg=null;
		// The log message follows the mode: create when the account has no user name, change
		// otherwise.
		if(accountDtls.getUserName()==null){
			logMsg=getString(R.string.createUserId);
		}
		else {
			logMsg=getString(R.string.changeUserId);
		}

		CreateUserLogin createUserLogin=new CreateUserLogin();
		// Slots 0 and 1 hold the member number and the new id. In change mode the name slots are
		// sent empty, since only the id changes.
		createUserLogin.setProperty(0, accountDtls.getMemberNumber());
		createUserLogin.setProperty(1, userID);
		if(accountDtls.getUserName()==null){
			createUserLogin.setProperty(2, firstName);
			createUserLogin.setProperty(3, lastName);
			createUserLogin.setProperty(4, midName);
		}
		else{
			createUserLogin.setProperty(2, "");
			createUserLogin.setProperty(3, "");
			createUserLogin.setProperty(4, "");
		}


		ArrayList<PropertyInfo> list = new ArrayList<PropertyInfo>();
		PropertyInfo pinfo = new PropertyInfo();
		pinfo.setName("createUserLogin");
		pinfo.setValue(createUserLogin);
		pinfo.setType(createUserLogin.getClass());
		list.add(pinfo);
		RequestService requestService = new RequestService(getActivity(),
				newUserListener, "CreateChangeUserID", null, logMsg, "Please wait...");
		requestService.executeComplexRequest(list, "User",
				new CreateUserLogin().getClass());
		requestService.execute();
	}

	private RequestService.ResponseListener newUserListener = new RequestService.ResponseListener() {
		private String resMsg;
		@Override
		public void parseResponse(String response) {
			UtilMethods utilMethods;
			try {
				utilMethods = new UtilMethods(
						getActivity());
				// An edit element means the server rejected the id: its text is shown and
				// newUserStatus is cleared. A result element means success: the new id is stored
				// on the account and newUserStatus is set. Any other reply leaves resMsg and the
				// flag unchanged.
				if (response.contains("<edit>")) {
					resMsg = utilMethods.getTheNodeValue(response, "edit");
					newUserStatus=false;
				} else if (response.contains("<result>")) {
					accountDtls.setUserName(userID);
					resMsg = utilMethods
							.getTheNodeValue(response, "result");
					newUserStatus = true;
				}

			} catch (Exception e) {
				// Any parse error is shown as a communication failure.
				e.printStackTrace();
				resMsg = "Communication failure with Server.";
			}
		}

		@Override
		public void onRequestComplete() {
			if (resMsg != null) {

				showAlert(resMsg);
			}
		}

		@Override
		public void onCommunicationFailure() {

			showAlert("Communication failure with Server.");
		}
	};

	/**
	 * Replaces the main content container with a new AccountInfo fragment that has empty
	 * arguments, using the transaction and fragment fields that MainActivity shares statically.
	 */
	public void gotoAccountList() {

		MainActivity.ft = getActivity().getSupportFragmentManager()
				.beginTransaction();
		MainActivity.fragment = new AccountInfo();
		Bundle b = new Bundle();
		MainActivity.fragment.setArguments(b);
		MainActivity.ft.replace(R.id.activity_main_content_fragment, MainActivity.fragment);
		MainActivity.ft.commit();
	}

}
