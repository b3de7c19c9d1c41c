/*
 * Confirms a card or e-check payment for the accounts chosen on an earlier screen and sends it to
 * the payment service. On creation it shows the amount and the last four characters of the card or
 * bank account, then sends the selected accounts and amounts in a GetConvFee request whose reply
 * fills in the fee and total rows. Pressing confirm runs a maintenance call, checks the amount
 * against the maximum for the payment type, asks the service for a recent payment, fetches tax
 * through a GetTax request, may fetch a new unique id, and then posts a Retrofit payment call.
 * Amounts, payment type and card or bank details are read from shared holders that the earlier
 * screens filled. The server totals are written back into PayMembersList, and a successful payment
 * opens the receipt screen.
 */
package com.seltelor.smartapps;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.seltelor.smartapps.actvtmangngservs.AppFragmentManager;
import com.seltelor.smartapps.cryptingUtil.CryptingUtil;
import com.seltelor.smartapps.library.RetrofitAPI;
import com.seltelor.smartapps.pamentapicalls.PaymentAPI;
import com.seltelor.smartapps.params.Accountdetails;
import com.seltelor.smartapps.params.Accounts;
import com.seltelor.smartapps.params.AccountsInfo;
import com.seltelor.smartapps.params.GetTaxInfo;
import com.seltelor.smartapps.params.GetUniqueIdInfo;
import com.seltelor.smartapps.paymentapi.pojos.AccountForPayment;
import com.seltelor.smartapps.paymentapi.pojos.CreditCardInput;
import com.seltelor.smartapps.paymentapi.pojos.ECheckInput;
import com.seltelor.smartapps.paymentapi.pojos.PaymentResponse;
import com.seltelor.smartapps.pojo.AccountDtls;
import com.seltelor.smartapps.pojo.AccountMember;
import com.seltelor.smartapps.pojo.AppSettingsPOJO;
import com.seltelor.smartapps.pojo.AppSharedPreferences;
import com.seltelor.smartapps.pojo.BPPMaintenancePojo;
import com.seltelor.smartapps.pojo.CreditCardProfile;
import com.seltelor.smartapps.pojo.ECheckProfile;
import com.seltelor.smartapps.pojo.InquirePaymentPojo;
import com.seltelor.smartapps.pojo.PayInputCC;
import com.seltelor.smartapps.pojo.PayInputEC;
import com.seltelor.smartapps.pojo.PayMember;
import com.seltelor.smartapps.pojo.PayMembersList;
import com.seltelor.smartapps.pojo.PaymentPojo;
import com.seltelor.smartapps.services.BPPMaintenanceService;
import com.seltelor.smartapps.services.RequestService;
import com.seltelor.smartapps.util.AlertBoxes;
import com.seltelor.smartapps.util.PayControlFlags;
import com.seltelor.smartapps.util.PaymentUtils;
import com.seltelor.smartapps.util.UtilMethods;
import com.seltelor.smartapps.util.Utils;
import com.seltelor.smartapps.xlarge.PaymentProfile_xlarge;
import com.seltelor.smartapps.xlarge.PaymentRedesign_xlarge;

import java.io.IOException;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.custom.ksoap2.serialization.PropertyInfo;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment for the confirmation screen. Its callbacks chain one after another, so each network
 * step starts the next only from its listener.
 */
public class PaymentConfirmation extends AppFragmentManager{
	private View layout_view;
	private TableRow convFeeLay,totalAmtLay;
	private TextView payAmountVal,conviFeeVal,totAmountVal,ccButton,ecButton,confirm,cancel;
	private PayMembersList payMembersList;
	private PaymentPojo paymentPojo;
	private LinearLayout ccLayout,ecLayout;
	private ImageView ccImage;
	private AccountsInfo accountsInfo;
	/**
	 * Reply of the recent-payment inquiry. It is replaced when the inquiry starts and again from
	 * the response body, and it is read only inside that callback.
	 */
	private InquirePaymentPojo inquirePaymentresp;
	/**
	 * Read from the fragment arguments in loadData and handed back unchanged in cancelButtonClick,
	 * so the previous screen gets the same value again.
	 */
	private boolean frmExpDate;
	private PayControlFlags payControlFlags;
	private UtilMethods utilMethods;
	/**
	 * Raw text of the GetTax reply, stored by fetchTaxListener and emptied on communication
	 * failure. Both payment input builders copy it as the tax amount, so the tax request must
	 * finish before confirmPayment runs.
	 */
	private String taxValue;
	/**
	 * The order of the setup calls matters: initReferences binds the views, initDataUI writes into
	 * them, and loadData starts the fee request whose listener later calls setData on rows that
	 * are already bound.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        currentFragment = this;
		currentPage = "Payment Confirmation";
		Data.Account.currentActivity = 29;
		super.onCreateView(inflater, container, savedInstanceState);
		// The fragment's own view is not set yet during onCreateView, so the lookups in
		// initReferences go through the getView override, which falls back to this inflated
		// layout.
		layout_view = inflater.inflate(R.layout.payment_confirmation, container, false);
		initReferences();
		initDataUI();
		loadData();
		setListeners();
		arrangeUI();
		MainActivity.setHeaderTitle(getContext(), 29);
		return layout_view;
	}
	
	/**
	 * Gets the shared payment holders, binds every view the other methods use and wires the info
	 * icon. It must run before any method that touches the view fields.
	 */
	private void initReferences()
	{
		paymentPojo = PaymentPojo.getPaymentPojo(getActivity());  
		payMembersList = PayMembersList.getPayMembersList();
		payControlFlags = PayControlFlags.getPayControlFlags();
		utilMethods = new UtilMethods(getActivity());

		// Only screens that are not extra large have these header fields; they show a fixed title
		// and the member sep of the entry at pos in the member list.
		if(!deviceConfig.getIsXlargeScreen())
		{
			((TextView)getView().findViewById(R.id.accountname)).setText("Confirm Payment");
			((TextView)getView().findViewById(R.id.accountno)).setText(accountDtls.getMemberList().get(pos).getMemberSep());
		}
		payAmountVal = (TextView)getView().findViewById(R.id.payAmountVal);
		conviFeeVal = (TextView)getView().findViewById(R.id.conviFeeVal);
		totAmountVal = (TextView)getView().findViewById(R.id.totAmountVal);
		ccButton = (TextView)getView().findViewById(R.id.ccButton);
		ecButton = (TextView)getView().findViewById(R.id.ecButton);
		// The submit and cancel buttons come from base-class helpers, not from ids in this layout.
		confirm = getButtonSubmit(getView());
		cancel = getButtonCancel(getView());
		ccLayout = (LinearLayout)getView().findViewById(R.id.ccLayout);
		ecLayout = (LinearLayout)getView().findViewById(R.id.ecLayout);
		convFeeLay = (TableRow)getView().findViewById(R.id.convFeeLay);
		totalAmtLay = (TableRow)getView().findViewById(R.id.totalAmtLay);
		ccImage = (ImageView)getView().findViewById(R.id.ccImage);
		ImageView paymentInfo = (ImageView) getView().findViewById(R.id.imgPaymentInfo);
		// The info icon opens a dialog with a transparent background that shows the payment notice
		// from the app settings; its close image dismisses it.
		paymentInfo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				final Dialog dialog = new Dialog(getContext());
				dialog.setContentView(R.layout.dialog_paymentinfo);
				dialog.getWindow().setBackgroundDrawable(
						new ColorDrawable(android.graphics.Color.TRANSPARENT));

				// On devices marked "normal" the dialog is widened to 90% of the screen width, for
				// example 1080 px becomes 972 px, and its height wraps the content; other devices
				// keep the layout's own size.
				if (Data.Account.str_check_device.equals("normal")) {
					DisplayMetrics metrics = getResources().getDisplayMetrics();
					int width = metrics.widthPixels;
					int height = metrics.heightPixels;
					width = (int) (0.9 * width);

					dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);

				}

				ImageView dialogbuttonCross = dialog.findViewById(R.id.imgClose);
				TextView dialogTextView = dialog.findViewById(R.id.tvPaymentInfo);
				dialogTextView.setText(appSettings.getPaymentNotice());

				dialogbuttonCross.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});

				dialog.show();
			}
		});
		enableBottomMenu(getView(),getActivity());
	}
	
	/**
	 * Fills the payment amount and the masked ending for the chosen method and shows only the
	 * layout for that method. Any payment type other than "CC" is handled as an e-check here.
	 */
	private void initDataUI()
	{
		payAmountVal.setText(formatter.format(payMembersList.getTotalAmount()));
		if(payMembersList.getPaymentType().equals("CC"))
		{
			CreditCardProfile ccProfile = PayInputCC.getPayInputCC().getCreditCardProfile();
			String[] ccNames = {"VISA","Mastercard","Discover","AMEX" };
			int[] ccImages = {R.drawable.visa,R.drawable.master,R.drawable.discover,R.drawable.american};
			// When the profile has no card number, the stored token stands in for it, so a saved
			// card still gets an ending to show.
			String cardNumber = "";
			if(ccProfile.getCardNumber() == null)
				cardNumber = cardNumber + ccProfile.getToken();
			else
				cardNumber = cardNumber + ccProfile.getCardNumber();

			// Keeps the last four characters, or the whole string when it has four or fewer:
			// "4111111111111111" gives "1111" and "123" gives "123"; an empty string leaves the
			// ending empty.
			String lastFourDigits = "";
			if (cardNumber.length() > 0) {
				int cardLength = cardNumber.length();

				if (cardLength > 4) {
					lastFourDigits = cardNumber.substring(cardLength - 4, cardLength);
				} else {
					lastFourDigits = cardNumber;
				}
			}

			ccButton.setText("ending in " + lastFourDigits);
			// The card type is a 1-based index into both arrays, so it must lie in 1..4: type 1
			// picks the VISA image and type 3 the Discover image; any other value throws
			// ArrayIndexOutOfBoundsException.
			ccImage.setImageResource(ccImages[ccProfile.getCardType()-1]);
			ccLayout.setVisibility(View.VISIBLE);
			ecLayout.setVisibility(View.GONE);
		}
		else
		{
			ECheckProfile ecProfile =  PayInputEC.getPayInputEC().getECheckProfile();
			String cardNumber = "";
			cardNumber = cardNumber + ecProfile.getBankAcctNumber();
			String lastFourDigits = "";
			// Same masking as the card branch, applied to the bank account number.
			if (cardNumber.length() > 0) {
				int cardLength = cardNumber.length();

				if (cardLength > 4) {
					lastFourDigits = cardNumber.substring(cardLength - 4, cardLength);
				} else {
					lastFourDigits = cardNumber;
				}
			}
			ecButton.setText("ending in " + lastFourDigits);
			ecLayout.setVisibility(View.VISIBLE);
			ccLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Builds the fee request and starts it; the reply is handled by convFeeListener, which either
	 * fills the totals through setData or sends the user back.
	 */
	private void loadData()
	{
		
		// getArguments must not be null here, and getBoolean gives false when the key is absent.
		frmExpDate = getArguments().getBoolean("frmExpDate");
		// getConvFee has to run first because it creates accountsInfo, which the next lines use as
		// the request value and as the source of its class.
		getConvFee();
		ArrayList<PropertyInfo> pi = new ArrayList<PropertyInfo>();
		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.setName("accountsInfo");
		propertyInfo.setValue(accountsInfo);
		propertyInfo.setType(accountsInfo.getClass());
		pi.add(propertyInfo);
		// The name and type lists are paired by index, so the keys and classes must be added in
		// the same order for each name to map to its class.
		ArrayList<String> mapKeys = new ArrayList<String>();
		ArrayList<Class> mapKeysType = new ArrayList<Class>();
		mapKeys.add("Accounts");
		mapKeysType.add(new Accounts().getClass());
		mapKeys.add("Accountdetails");
		mapKeysType.add(new Accountdetails().getClass());
		mapKeys.add("accountsInfo");
		mapKeysType.add(new AccountsInfo().getClass());
		// The request runs under the "Payment" title with a wait message, and convFeeListener gets
		// the parse and completion callbacks.
		RequestService requestservice = new RequestService(
				getActivity(), convFeeListener, "GetConvFee", null,"Payment", "Please wait...");
		requestservice.executeComplexRequest(pi, mapKeys, mapKeysType);
		requestservice.execute();
	}
	
	private void setListeners()
	{
		confirm.setOnClickListener(confirmClickListener);
		cancel.setOnClickListener(cancelClickListener);
	}
	
	/**
	 * Called only after a fee reply without an error message. A fee of zero or less hides both the
	 * fee row and the total row; otherwise the server fee and total payment are shown, for example
	 * a fee of 2.50 on 100.00 shows 2.50 and the server total.
	 */
	private void setData()
	{
		if(payMembersList.getTotalConvFee() <= 0)
		{
			convFeeLay.setVisibility(View.GONE);
			totalAmtLay.setVisibility(View.GONE);
		}
		else
		{
			convFeeLay.setVisibility(View.VISIBLE);
			totalAmtLay.setVisibility(View.VISIBLE);
			conviFeeVal.setText(formatter.format(payMembersList.getTotalConvFee()));
			totAmountVal.setText(formatter.format(payMembersList.getTotalPayAmt()));
		}
	}
	private void arrangeUI() 
	{

	}	


	/**
	 * Until the fragment's view is attached, super.getView() is null, so this returns the layout
	 * inflated in onCreateView and lets helpers called during creation find their children.
	 */
	@Override
	public View getView() {
		View v = super.getView();
		if(v == null)
			return layout_view;
		else
			return v;

	}
	
	/**
	 * A confirm tap does not pay directly: it starts the maintenance service, and the payment flow
	 * continues from that service's completion callback.
	 */
	View.OnClickListener confirmClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			BPPMaintenanceService bppMaintenanceService = new BPPMaintenanceService(getActivity(), "Please wait...", bppMaintenanceListener);
			bppMaintenanceService.execute();
		}
	};
	
	/**
	 * The maintenance reply text is not read here; only completion matters, and it starts
	 * processPayment.
	 */
	private BPPMaintenanceService.BPPMaintenanceListener bppMaintenanceListener  = new BPPMaintenanceService.BPPMaintenanceListener() {
		
		@Override
		public void parseBPPResponse(String response) {
		}
		
		@Override
		public void onBppMaintenanceComplete() {
			processPayment();
		}
	};
	
	/**
	 * Returns true, after an alert, when the amount is above the maximum for the payment type. The
	 * maximum comes from the settings text with commas removed, so "1,500.00" becomes 1500.0 and
	 * 1500.01 exceeds it while 1500.00 passes. Types other than "CC" and "EC" have no limit, and
	 * any exception while reading or parsing the maximum returns false so the flow goes on.
	 */
	private boolean isPayAmountExceed(double payAmount)
	{
		try
		{
			if(payMembersList.getPaymentType().equals("CC"))
			{
				double maxAmount = Double.parseDouble(paymentPojo.getPaymentAdditionalSettings().getMaxCreditCardPayment().replace(",", ""));
				if(payAmount > maxAmount)
				{
					AlertBoxes alertBoxes = new AlertBoxes();
					alertBoxes.alertUtil(getActivity(), "The maximum credit card payment amount of $"+formatter.format(maxAmount)+" has been exceeded.\nPlease change the individual payment amounts to smaller values.");
					return true;
				}
			}
			else if(payMembersList.getPaymentType().equals("EC"))
			{
				double maxAmount = Double.parseDouble(paymentPojo.getPaymentAdditionalSettings().getMaxECheckPayment().replace(",", ""));
				if(payAmount > maxAmount)
				{
					AlertBoxes alertBoxes = new AlertBoxes();
					alertBoxes.alertUtil(getActivity(), "The maximum e-check payment amount of $"+formatter.format(maxAmount) +" has been exceeded.\nPlease change the individual payment amounts to smaller values.");
					return true;
				}
			}
			return false;
		}
		catch(Exception e)
		{
			return false;
		}
	}
	
	/**
	 * Checks the total with fee when the server set one and the entered total when that value is
	 * zero: a total payment of 0 and a total of 80.00 checks 80.00. Once the check passes, confirm
	 * is disabled before the inquiry, and the later failure callbacks enable it again.
	 */
	private void processPayment()
	{
		double payAmount = payMembersList.getTotalPayAmt();
		boolean isExceed = isPayAmountExceed(payAmount == 0 ? payMembersList.getTotalAmount() : payAmount);
		if(isExceed)
		{
			return;
		}
		else
		{
			confirm.setEnabled(false);
			inquirePreviousPayments();
		}
		
	}
	
	/**
	 * Receives the GetTax reply. The reply text is stored as it is, so taxValue holds whatever the
	 * request service passes in.
	 */
	private RequestService.ResponseListener fetchTaxListener = new RequestService.ResponseListener() {
		

		@Override
		public void parseResponse(String result) {
			try
			{
				taxValue = result;
			}catch (Exception e)
			{
				AlertBoxes ab = new AlertBoxes();
				ab.alertUtil(getActivity(),
						"Communication failure with Server. Please try later.");

				return;
			}
		}
		
		// usedUniqueId is set by confirmPayment just before each payment call, so a retry with the
		// same id goes through getUniqueId, whose listener then calls confirmPayment itself.
		@Override
		public void onRequestComplete() {
			// a unique id that was already used gets replaced before paying
			if(Data.Account.usedUniqueId != null
					&& Data.Account.usedUniqueId.equals(paymentPojo.getUniqueId()))
			{
				getUniqueId();
			}else{
				confirmPayment();
			}
		}
		
		// On a network failure no payment is sent; the tax is cleared and confirm is enabled again
		// so the user can retry the whole chain.
		@Override
		public void onCommunicationFailure() {
			taxValue = "";
			AlertBoxes utilAlertBoxes = new AlertBoxes();
			utilAlertBoxes.ntwrkFlrAlert(getActivity());
			confirm.setEnabled(true);
		}
	};
	
	/**
	 * Sends the payment through the Retrofit payment API: the e-check endpoint for "EC" and a card
	 * endpoint for any other type. The unique id is recorded as used first, so fetchTaxListener
	 * can tell when a later attempt reuses it.
	 */
	private void confirmPayment() {
		if(paymentPojo != null
				&& paymentPojo.getUniqueId() != null
				&& paymentPojo.getUniqueId().length() > 0){
			Data.Account.usedUniqueId = paymentPojo.getUniqueId();
		}

		if(payMembersList.getPaymentType().equals("EC"))
		{
			try {
				PaymentAPI service = RetrofitAPI.getRetrofitInstance().create(PaymentAPI.class);
				PayInputEC payInputEC = PayInputEC.getPayInputEC();
				ECheckProfile eCheckProfile =  payInputEC.getECheckProfile();
				ECheckInput eCheckInput = getECPaymentInput(eCheckProfile);
				BPPMaintenancePojo bppMaintenancePojo = BPPMaintenancePojo.getBPPMaintenancePojo(getActivity());
				// The payment token, coop number, built input and settings are passed as separate
				// arguments; the SSL and invoice flags are sent as the text "true" or "false".
				Call<PaymentResponse> getMakePayment = service.makeECPayment(bppMaintenancePojo.getPaymentToken(), appSettings.getCOOP_NUMBER(), eCheckInput, appSettings.gethpUserId()
						, "" + appSettings.getCa_schema(), appSettings.gethpUserName(), String.valueOf(bppMaintenancePojo.getisSSLEnabled()), appSettings.getWebify_port(), appSettings.getWebify_host(), String.valueOf(payControlFlags.isInvoicePayment()));
				AlertBoxes alertBoxes = new AlertBoxes();
				// The progress dialog is shown before the call is queued and each callback
				// dismisses it first, so it never stays open after a reply or failure.
				ProgressDialog dialog = utilMethods.getDialog(getContext(), "Payment", "Please wait...", false);
				dialog.show();
				getMakePayment.enqueue(new Callback<PaymentResponse>() {
					@Override
					public void onFailure(Call<PaymentResponse> call, Throwable t) {
						dialog.dismiss();
						confirm.setEnabled(true);
						alertBoxes.alertUtil(getContext(), "Communication failure with Server. Please try again later.");
					}

					@Override
					public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
						dialog.dismiss();
						PaymentResponse paymentResponse = response.body();
						// The conditions short-circuit from left to right, so getStatus is read
						// only for a 2xx reply without an error body. An e-check counts as
						// approved only when the status is not DECLINED (any case) and the
						// approval code is non-empty and not the text "<null>".
						if (response.code() < 300 && response.code() >= 200 && response.errorBody() == null && !paymentResponse.getStatus().equalsIgnoreCase("DECLINED")) {
							if (paymentResponse.getApprovalCode() != null && paymentResponse.getApprovalCode().length() > 0 && !paymentResponse.getApprovalCode().equalsIgnoreCase("<null>")) {
								showPaymentReciept(paymentResponse, "ec");

								// For invoice payments whose input asked for a profile update, the
								// legacy profile request runs after the receipt screen has been
								// opened.
								if (payControlFlags.isInvoicePayment()) {
									if (eCheckInput.isUpdateProfile()) {
										updateMemberprofileTbl();
									}
								}

							} else {
								utilMethods.showPaymentError(alertBoxes, getContext(), response);
								confirm.setEnabled(true);
							}
						} else {
							utilMethods.showPaymentError(alertBoxes, getContext(), response);
							confirm.setEnabled(true);
						}
					}
				});
			}catch (Exception e){
				e.printStackTrace();
			}
		}
		else
		{
			try {
				PaymentAPI service = RetrofitAPI.getRetrofitInstance().create(PaymentAPI.class);
				PayInputCC payInputCC = PayInputCC.getPayInputCC();
				CreditCardProfile creditCardProfile =  payInputCC.getCreditCardProfile();
				BPPMaintenancePojo bppMaintenancePojo = BPPMaintenancePojo.getBPPMaintenancePojo(getActivity());
                Call<PaymentResponse> getMakePayment;
                // The invoice flag goes to the card endpoints as a number in text: "3" when the
                // invoice flag is set and "0" otherwise.
                int invoicePayment=0;
                if(payControlFlags.isInvoicePayment()){
                    invoicePayment =3;
                }
                // A saved card that has not changed goes to the profile endpoint; a new or changed
                // card goes to the other endpoint. getCCPaymentInput uses the same test to decide
                // whether to fill in the card fields.
                if(creditCardProfile.isHasProfile() && !creditCardProfile.isProfileChanged()) {
                    getMakePayment = service.makeCCPaymentWithProfile(bppMaintenancePojo.getPaymentToken(), appSettings.getCOOP_NUMBER(), getCCPaymentInput(creditCardProfile), appSettings.gethpUserId()
                            , "" + appSettings.getCa_schema(), appSettings.gethpUserName(), String.valueOf(bppMaintenancePojo.getisSSLEnabled()), appSettings.getWebify_port(), appSettings.getWebify_host(), String.valueOf(invoicePayment));
                }
                else{
                    getMakePayment = service.makeCCPaymentNewRUpdateProfile(bppMaintenancePojo.getPaymentToken(), appSettings.getCOOP_NUMBER(), getCCPaymentInput(creditCardProfile), appSettings.gethpUserId()
                            , "" + appSettings.getCa_schema(), appSettings.gethpUserName(), String.valueOf(bppMaintenancePojo.getisSSLEnabled()), appSettings.getWebify_port(), appSettings.getWebify_host(), String.valueOf(invoicePayment));

                }
				AlertBoxes alertBoxes = new AlertBoxes();
				ProgressDialog dialog = utilMethods.getDialog(getContext(), "Payment", "Please wait...", false);
				dialog.show();
				getMakePayment.enqueue(new Callback<PaymentResponse>() {
                    @Override
                    public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                        dialog.dismiss();
                        PaymentResponse paymentResponse = response.body();
                        // A card payment counts as approved on a 2xx reply with no error body and
                        // a non-empty authorization code that is not "<null>"; unlike the e-check
                        // branch, the status text is not checked.
                        if (response.code() < 300 && response.code() >= 200 && response.errorBody() == null) {
                            if (paymentResponse.getAuthorizationCode() != null && paymentResponse.getAuthorizationCode().length() > 0 && !paymentResponse.getAuthorizationCode().equalsIgnoreCase("<null>")) {
                                showPaymentReciept(paymentResponse, "cc");
                            } else {
                                utilMethods.showPaymentError(alertBoxes, getContext(), response);
                                confirm.setEnabled(true);
                            }
                        } else {
                            utilMethods.showPaymentError(alertBoxes, getContext(), response);
                            confirm.setEnabled(true);
                        }

                    }


                    @Override
                    public void onFailure(Call<PaymentResponse> call, Throwable t) {
                        dialog.dismiss();
                        confirm.setEnabled(true);
                        alertBoxes.alertUtil(getContext(), "Communication failure with Server. Please try again later.");
                    }
                });
			}catch (Exception e){
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Asks the payment service whether this member already has a recent payment. A 200 reply means
	 * one exists: a dialog that cannot be dismissed shows its amount, and the user either leaves
	 * to AccountInfo or goes on to the tax request. Any other reply is read as an error list, and
	 * a message containing "No payments" goes straight on to the tax request.
	 */
	public void inquirePreviousPayments()
	{
		try {
			UtilMethods utilMethods = new UtilMethods();
			final ProgressDialog dialog = utilMethods.getDialog(getContext(), "Payment", "Please wait...", false);
			dialog.show();
			inquirePaymentresp = new InquirePaymentPojo();
			PaymentAPI service = RetrofitAPI.getRetrofitInstance().create(PaymentAPI.class);
			AppSettingsPOJO appsettings = AppSettingsPOJO.getAppSetings();
            // The member number is padded with zeros to eight digits, so "12345" becomes
            // "00012345"; a non-numeric value throws NumberFormatException, which the outer catch
            // handles by enabling confirm again.
            String memNumber = String.format("%08d",Integer.parseInt(AccountDtls.getAccountDtls().getMemberNumber()));
			Call<InquirePaymentPojo> callInquirePayment = service.inquirePayment(BPPMaintenancePojo.getBPPMaintenancePojo(getActivity()).getPaymentToken(),appsettings.getCOOP_NUMBER(), memNumber);
			AlertBoxes alertBoxes = new AlertBoxes();
			callInquirePayment.enqueue(new Callback<InquirePaymentPojo>() {
                @Override
                public void onResponse(Call<InquirePaymentPojo> call, Response<InquirePaymentPojo> response) {
                    if (response.code() == 200 && response.errorBody() == null) {
                        try {
                            inquirePaymentresp = response.body();
                            dialog.dismiss();
                            String paymentAmount = inquirePaymentresp.getPaymentAmount();

                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                            builder.setTitle(Utils.getApplicationName(getActivity()));
                            builder.setCancelable(false);

                            builder.setMessage("A payment for $" + paymentAmount + " has already been made within 24 hours, do you still want to make the payment?");

                            // Cancel replaces this screen with AccountInfo; Make Payment goes on
                            // to GetTaxDetails, which leads to the payment.
                            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    gotoAccountInfo();
                                }
                            });
                            builder.setPositiveButton("Make Payment", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    GetTaxDetails();
                                }
                            });
                            builder.show();
                        } catch (Exception e) {
                            confirm.setEnabled(true);
                            dialog.dismiss();
                            e.printStackTrace();
                        }
                    } else {
                        dialog.dismiss();
                        try {
                            // The error body is expected as a JSON array whose first object has an
                            // ErrorMessage, for example [{"ErrorMessage":"No payments found"}]
                            // goes on to the tax request. An unreadable or non-JSON body falls
                            // into the catches, which show the HTTP status message instead.
                            JSONArray array = new JSONArray(response.errorBody().string());
                            JSONObject jsonObject = array.getJSONObject(0);
                            String message = jsonObject.getString("ErrorMessage");
                            if (message.contains("No payments")) {
                                GetTaxDetails();
                            } else {
                                confirm.setEnabled(true);
                                alertBoxes.alertUtil(getContext(), message);
                            }
                        } catch (IOException e1) {
                            confirm.setEnabled(true);
                            e1.printStackTrace();
                            alertBoxes.alertUtil(getContext(), response.message());
                        } catch (JSONException e1) {
                            confirm.setEnabled(true);
                            e1.printStackTrace();
                            alertBoxes.alertUtil(getContext(), response.message());
                        }
                    }
                }

                // A transport failure shows a retry message and enables confirm again.
                @Override
                public void onFailure(Call<InquirePaymentPojo> call, Throwable t) {
                    confirm.setEnabled(true);
                    alertBoxes.alertUtil(getContext(), "Communication failure with Server. Please try again later.");
                    t.printStackTrace();
                }
            });
		} catch (Exception e) {
			confirm.setEnabled(true);
			e.printStackTrace();
		}
	}
	
	/**
	 * Sends GetTax with two lists of numbers: the member sep of every account member with dashes
	 * removed, and the invoice numbers saved in shared preferences. Each value is parsed as a
	 * long, so "1234-5" is sent as 12345. Any value that does not parse throws, and the exception
	 * is only logged.
	 */
	private void GetTaxDetails(){
		try
		{
			AppSharedPreferences appSharedPreferences = AppSharedPreferences
					.getSharedPreferences(getActivity());
			ArrayList<AccountMember> memberList = accountDtls.getMemberList();
			
			ArrayList<String> invoiceNumbersList = appSharedPreferences.getInvoiceNumber();
			ArrayList<String> invoiceNumberList = new ArrayList<String>();
			
			ArrayList<String> memberSepList = new ArrayList<String>();
			
			
			// A null member list or invoice list simply gives an empty list for that parameter.
			if(memberList != null)
			{
				for(int i = 0 ; i < memberList.size();i++)
				{
					memberSepList.add(accountDtls.getMemberList().get(i).getMemberSep().replace("-", ""));
				}
			}
			if(invoiceNumbersList != null)
			{
				for(int i= 0;i < invoiceNumbersList.size();i++)
				{
					invoiceNumberList.add(String.valueOf(invoiceNumbersList.get(i)));
				}
			}
			
			GetTaxInfo GetTaxInfoInfo = new GetTaxInfo();
			GetTaxInfo invoicesGetTaxInfo = new GetTaxInfo();
			
			for(int i=0;i<memberSepList.size();i++){
				GetTaxInfoInfo.add(Long.parseLong(memberSepList.get(i)));
			}
			
			for(int i=0;i<invoiceNumberList.size();i++){
				invoicesGetTaxInfo.add(Long.parseLong(invoiceNumberList.get(i)));
			}
			
			PropertyInfo propertyInfo = new PropertyInfo();
			propertyInfo.setName("mbrseps");
			propertyInfo.setValue(GetTaxInfoInfo);
			propertyInfo.setType(GetTaxInfoInfo.getClass());
			
			PropertyInfo propertyInfo1 = new PropertyInfo();
			propertyInfo1.setName("invoices");
			propertyInfo1.setValue(invoicesGetTaxInfo);
			propertyInfo1.setType(invoicesGetTaxInfo.getClass());
			
			ArrayList<PropertyInfo> pi = new ArrayList<PropertyInfo>();
			pi.add(propertyInfo);
			pi.add(propertyInfo1);
			
			// The reply goes to fetchTaxListener, which continues with the unique-id check and
			// then the payment.
			RequestService requestService = new RequestService(getActivity(), fetchTaxListener, "GetTax", null, null, "Please wait...");
			requestService.executeComplexRequest(pi, "GetTaxInfo", new GetTaxInfo().getClass());
			requestService.execute();
			
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Requests a new unique id with no parameters; getUniqueIdListener stores it and then pays.
	 */
	private void getUniqueId()
	{
		ArrayList<PropertyInfo> pi = new ArrayList<PropertyInfo>();
		
		RequestService requestservice = new RequestService(
				getActivity(), getUniqueIdListener, "GetUniqueId", null,null,"Please wait...");
		requestservice.executeComplexRequest(pi, "GetUniqueId", new GetUniqueIdInfo().getClass());
		requestservice.execute();
	}
	
	private RequestService.ResponseListener getUniqueIdListener = new RequestService.ResponseListener() {
		
		@Override
		public void parseResponse(String result) {
			try
			{
				// The reply must contain both tags; they are removed and the rest is stored, so
				// "<UniqueID>ABC</UniqueID>" stores "ABC". Without the tags the earlier id stays
				// in paymentPojo.
				if(result != null && result.length() > 0 && paymentPojo != null)
				{	if(result.contains("<UniqueID>") && result.contains("</UniqueID>"))
					{
						result = result.replace("<UniqueID>", "");
						result = result.replace("</UniqueID>", "");
						paymentPojo.setUniqueId(result);
					}
				}	
			}catch (Exception e)
			{
				AlertBoxes utilAlertBoxes = new AlertBoxes();
				confirm.setEnabled(true);
				utilAlertBoxes.alertUtil(getActivity(),
						"Communication Error. Please try later.");
			}
		}
		
		// Completion and communication failure both call confirmPayment, so the payment goes out
		// with whatever id paymentPojo holds at that moment.
		@Override
		public void onRequestComplete() {
			 confirmPayment();
		}
		
		@Override
		public void onCommunicationFailure() {
			 confirmPayment();
		}
	};
	
	/**
	 * Builds the XML body for the legacy profile request. An invoice payment adds a category and
	 * the member sep at pos without dashes. Then come one Account element per member with an
	 * entered amount above zero, the totals, and the card or e-check details for the payment type.
	 * Any commas in the formatted amounts are removed, so a formatted 1,234.50 becomes 1234.50.
	 */
	private String makePayInput()
	{
		StringBuilder payInput = new StringBuilder();
		payInput.append("<data>");
		if(payControlFlags.isInvoicePayment())
		{
			payInput.append("<PaymentCategory>Invoice</PaymentCategory>");
			payInput.append("<MemberSep>" + accountDtls.getMemberList().get(pos).getMemberSep().replace("-", "") + "</MemberSep>");
		}
		payInput.append("<Accounts>");
		for(int i = 0 ; i < payMembersList.getPayMembers().size();i++)
		{
			PayMember payMember =  payMembersList.getPayMembers().get(i);
			// Members with no entered amount are skipped, the same filter getConvFee uses, so both
			// requests list the same accounts.
			if(payMember.getEnteredAmount() > 0)
			{
				// The member balance is written both as Balance and as BudgetBal.
				payInput.append("<Account><MbrSep>"+payMember.getPayMember()+"</MbrSep><Balance>"+payMember.getBalance()+"</Balance><BudgetBal>"+payMember.getBalance()+"</BudgetBal><Status>"+payMember.getAccStatus()+"</Status><PaymentAmt>"+formatter.format(payMember.getEnteredAmount()).replace(",", "")+"</PaymentAmt></Account>");
			}
			
		}
		payInput.append("</Accounts>");
		payInput.append("<PaymentDetls><ConvFee>"+formatter.format(payMembersList.getTotalConvFee()).replace(",", "")+"</ConvFee><TotalAmount>"+formatter.format(payMembersList.getTotalAmount()).replace(",", "")+"</TotalAmount><TotalPaymentAmount>"+formatter.format(payMembersList.getTotalPayAmt()).replace(",", "")+"</TotalPaymentAmount></PaymentDetls>");
		if(payMembersList.getPaymentType().equals("CC"))
			payInput.append(getCCPayInput());
		else
			payInput.append(getECPayInput());
		payInput.append("</data>");
		return payInput.toString();
	}
	
	/**
	 * Builds the ECDetls element from the e-check profile. Text values pass through
	 * PaymentUtils.xmlText, and an optional field that is null is written as an empty element
	 * instead of being left out.
	 */
	private String getECPayInput()
	{
		StringBuilder ecPayInput = new StringBuilder();
		PayInputEC payInputEC =  PayInputEC.getPayInputEC();
		ECheckProfile eCheckProfile =  payInputEC.getECheckProfile();
		// Concatenating with "" turns a null zip into the four-character text "null", which is too
		// short for the split below and leaves both zip parts empty.
		String  zipStr = "" + eCheckProfile.getZip();
		
		String zipCode = "";
		String zipCodeExt = "";
		try
		{
			// Nine or more characters split into five and four, so "123456789" gives "12345" and
			// "6789". Five to eight characters keep the first five with the extension "0000", so
			// "12345" gives "12345" and "0000". Fewer than five leave both parts empty.
			if(zipStr.length() >= 9)
			{
				zipCode = zipStr.substring(0, 5);
				zipCodeExt = zipStr.substring(5, 9);
			}
			else if (zipStr.length() >= 5)
			{
				zipCode = zipStr.substring(0, 5);
				zipCodeExt = "0000";
			}
		}
		catch (Exception e)
		{
			
		}
		ecPayInput.append("<ECDetls><FirstName>"+PaymentUtils.xmlText(eCheckProfile.getFirstName())+"</FirstName><LastName>"+PaymentUtils.xmlText(eCheckProfile.getLastName())+"</LastName>");
		if(eCheckProfile.getMiddleName() != null)
			ecPayInput.append("<MiddleName>"+PaymentUtils.xmlText(eCheckProfile.getMiddleName())+"</MiddleName>");
		else
			ecPayInput.append("<MiddleName></MiddleName>");
		if(eCheckProfile.getSuffix() != null)
			ecPayInput.append("<Suffix>"+PaymentUtils.xmlText(eCheckProfile.getSuffix())+"</Suffix>");
		else
			ecPayInput.append("<Suffix></Suffix>");
			
		if(eCheckProfile.getCompanyName() != null)
			ecPayInput.append("<CompanyName>"+PaymentUtils.xmlText(eCheckProfile.getCompanyName())+"</CompanyName>");
		else
			ecPayInput.append("<CompanyName></CompanyName>");
			
		ecPayInput.append("<PhoneNumber>"+PaymentUtils.xmlText(eCheckProfile.getTelephone())+"</PhoneNumber>");
		if(eCheckProfile.getEmailAddress()  != null)
			ecPayInput.append("<Email>"+PaymentUtils.xmlText(eCheckProfile.getEmailAddress())+"</Email>");
		else
			ecPayInput.append("<Email></Email>");
			
		if(eCheckProfile.getBirthDate() != null)
			ecPayInput.append("<BirthDate>"+PaymentUtils.xmlText(eCheckProfile.getBirthDate())+"</BirthDate>");
		else
			ecPayInput.append("<BirthDate></BirthDate>");
		ecPayInput.append("<Address1>"+PaymentUtils.xmlText(eCheckProfile.getAddress1())+"</Address1>");
		if(eCheckProfile.getAddress2() != null)
			ecPayInput.append("<address2>"+PaymentUtils.xmlText(eCheckProfile.getAddress2())+"</address2>");
		else
			ecPayInput.append("<address2></address2>");
		ecPayInput.append("<City>"+PaymentUtils.xmlText(eCheckProfile.getCity())+"</City>");
		ecPayInput.append("<State>"+PaymentUtils.xmlText(eCheckProfile.getState())+"</State>");
		ecPayInput.append("<ZipCode>"+PaymentUtils.xmlText(zipCode)+"</ZipCode>");
		ecPayInput.append("<ZipCodeExt>"+PaymentUtils.xmlText(zipCodeExt)+"</ZipCodeExt>");
		ecPayInput.append("<CountryCode>"+PaymentUtils.xmlText(eCheckProfile.getCountryCode())+"</CountryCode>");
		if(eCheckProfile.getDriverLicNumber() != null)
			ecPayInput.append("<LicIDNum>"+PaymentUtils.xmlText(eCheckProfile.getDriverLicNumber())+"</LicIDNum>");
		else
			ecPayInput.append("<LicIDNum></LicIDNum>");
		if(eCheckProfile.getDriverLicState() != null)
			ecPayInput.append("<LicState>"+PaymentUtils.xmlText(eCheckProfile.getDriverLicState())+"</LicState>");
		else
			ecPayInput.append("<LicState></LicState>");
		if(eCheckProfile.getProfileSSN() != null)
			ecPayInput.append("<SSN>"+PaymentUtils.xmlText(eCheckProfile.getProfileSSN())+"</SSN>");
		else
			ecPayInput.append("<SSN></SSN>");
		ecPayInput.append("<AcctType>"+PaymentUtils.xmlText(eCheckProfile.getAccountType())+"</AcctType>");
		ecPayInput.append("<RoutingNum>"+PaymentUtils.xmlText(eCheckProfile.getBankRouting())+"</RoutingNum>");
		ecPayInput.append("<BankAcctNum>"+PaymentUtils.xmlText(eCheckProfile.getBankAcctNumber())+"</BankAcctNum>");	
		// The update-profile value from PayInputEC is written as it is, without escaping.
		ecPayInput.append("<Updateprofile>"+PayInputEC.getPayInputEC().getUpdateProfile()+"</Updateprofile>");
		ecPayInput.append("</ECDetls>");

		return ecPayInput.toString();
	}


	/**
	 * Builds the CCDetls element with the same zip split as the e-check version. The address, city
	 * and state elements are always written empty.
	 */
	private String getCCPayInput()
	{
		StringBuilder ccPayInput = new StringBuilder();
		PayInputCC payInputCC =  PayInputCC.getPayInputCC();
		CreditCardProfile creditCardProfile =  payInputCC.getCreditCardProfile();
		
		String  zipStr = "" + creditCardProfile.getCardZIP();
		
		String zipCode = "";
		String zipCodeExt = "";
		try
		{
			if(zipStr.length() >= 9)
			{
				zipCode = zipStr.substring(0, 5);
				zipCodeExt = zipStr.substring(5, 9);
			}
			else if (zipStr.length() >= 5)
			{
				zipCode = zipStr.substring(0, 5);
				zipCodeExt = "0000";
			}
		}
		catch (Exception e)
		{
			
		}

		// The card name goes into a CDATA section instead of through xmlText, so it is sent
		// unescaped.
		ccPayInput.append("<CCDetls><Number>"+PaymentUtils.xmlText(creditCardProfile.getCardNumber())+"</Number><Name><![CDATA["+creditCardProfile.getCardName()+"]]></Name>");
		// A zero card type, month or year is written as an empty element instead of as 0.
		if(creditCardProfile.getCardType() != 0)
			ccPayInput.append("<Type>"+creditCardProfile.getCardType()+"</Type>");
		else
			ccPayInput.append("<Type></Type>");
		if(creditCardProfile.getCardExpMonth() != 0){
			// Months below 10 get a leading zero, so 7 is written as "07" and 12 as "12".
			if(creditCardProfile.getCardExpMonth() < 10)
				ccPayInput.append("<ExpMonth>"+"0"+creditCardProfile.getCardExpMonth()+"</ExpMonth>");
			else
			ccPayInput.append("<ExpMonth>"+creditCardProfile.getCardExpMonth()+"</ExpMonth>");

		}
		else
			ccPayInput.append("<ExpMonth></ExpMonth>");
		if(creditCardProfile.getCardExpYear() != 0)
			ccPayInput.append("<ExpYear>"+creditCardProfile.getCardExpYear()+"</ExpYear>");
		else
			ccPayInput.append("<ExpYear></ExpYear>");
		ccPayInput.append("<Zip>"+PaymentUtils.xmlText(zipCode)+"</Zip><ZipExt>"+PaymentUtils.xmlText(zipCodeExt)+"</ZipExt><Addr1></Addr1><Addr2></Addr2><City></City><State></State>");
		// getCVV must not be null because isEmpty is called on it first; an empty value or the
		// text "null" is sent as an empty CVV.
		if(!creditCardProfile.getCVV().isEmpty()
				&& !creditCardProfile.getCVV().equals("null"))
			ccPayInput.append("<CVV>"+PaymentUtils.xmlText(creditCardProfile.getCVV())+"</CVV>");
		else
			ccPayInput.append("<CVV></CVV>");
		ccPayInput.append("<Updateprofile>"+PayInputCC.getPayInputCC().getUpdateProfile() +"</Updateprofile></CCDetls>");
		return ccPayInput.toString();
	}
	
	/**
	 * Encrypts the makePayInput XML with CryptingUtil and posts it as inputData to the legacy
	 * MakeECPayment request, with paymentListener handling the reply.
	 */
	private void updateMemberprofileTbl() {
		Map<String,String> postParameters = new HashMap<String,String>();
		try
		{
			postParameters.put("inputData",CryptingUtil.encrypt(makePayInput()));
		}catch (Exception e)
		{
			e.printStackTrace();
		}

			RequestService requestservice = new RequestService(
					getActivity(), paymentListener, "MakeECPayment", postParameters,"Payment", "Processing.. Please wait...",true);
			requestservice.execute();
	}
	
	/**
	 * Listener for the legacy profile request; its fields keep their values across calls because
	 * the same listener instance is reused.
	 */
	private RequestService.ResponseListener paymentListener = new RequestService.ResponseListener() {
		Intent payReceipt;
		String errMsg = null;
		@Override
		public void parseResponse(String szResult) {
			try
			{
				// fails on a missing response, which is reported below
				szResult.contains("Status");
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
				errMsg = "Communication failure with Server. Please try later.";
			}
		}
		// An error recorded by parseResponse is shown here, and otherwise the receipt intent is
		// started only when one is set. Because errMsg is never cleared, once it is set later
		// replies on this listener show it too.
		@Override
		public void onRequestComplete() {
			if(errMsg != null){
				AlertBoxes alertbox = new AlertBoxes();
			alertbox.alertUtil(getActivity(),errMsg);}
			else{
				if (payReceipt != null) 
				{
					startActivity(payReceipt);
				}
			}
				
		}
		// Network failures show only the standard network alert.
		@Override
		public void onCommunicationFailure() {

			AlertBoxes utilAlertBoxes = new AlertBoxes();
			utilAlertBoxes.ntwrkFlrAlert(getActivity());
			
		}};
		
		/**
		 * Opens the receipt with the status message, the authorization code for "cc" or the
		 * approval code for any other type, an empty message, pos and mbrsep. Extra-large screens
		 * start PaymentReceiptActivity; other screens put a PaymentReceipt fragment into
		 * MainActivity and call arrangeMenu2 to show it.
		 */
		private void showPaymentReciept(PaymentResponse paymentResponse,String type)
		{
			if(type.equalsIgnoreCase("cc"))
			{
				Bundle bundle = new Bundle();
				bundle.putString("Status",paymentResponse.getStatusMessage());
				bundle.putString("ApprovalNumber",paymentResponse.getAuthorizationCode());
				bundle.putString("Message","");
    			bundle.putInt("position", pos);
    			bundle.putString("mbrsep", mbrsep);
    			if (Data.Account.xlargeScreen) {
    				// a tablet shows the receipt in its own activity (no MainActivity there)
    				startActivity(new Intent(getActivity(), PaymentReceiptActivity.class).putExtras(bundle));
    				return;
    			}
    			MainActivity.fragment = new PaymentReceipt();
				MainActivity.fragment.setArguments(bundle);
				MainActivity.arrangeMenu2();
			}
			else
			{
				Bundle bundle = new Bundle();
				bundle.putString("Status",paymentResponse.getStatusMessage());
				bundle.putString("ApprovalNumber",paymentResponse.getApprovalCode());
				bundle.putString("Message","");
    			bundle.putInt("position", pos);
				bundle.putString("mbrsep", mbrsep);
				if (Data.Account.xlargeScreen) {
					startActivity(new Intent(getActivity(), PaymentReceiptActivity.class).putExtras(bundle));
					return;
				}
				MainActivity.fragment = new PaymentReceipt();
				MainActivity.fragment.setArguments(bundle);
				MainActivity.arrangeMenu2();
			}
		}
	
	View.OnClickListener cancelClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) 
		{
			cancelButtonClick();
		}
	};
	
	/**
	 * Returns to the previous payment screen with pos, mbrsep, frmExpDate and dataSaveMode set to
	 * true. A new profile goes back to the profile screen with payment set to true; otherwise it
	 * goes to the payment entry screen. Extra-large screens start the _xlarge activity, and other
	 * screens swap the fragment through MainActivity. The fee error dialog also uses this path.
	 */
	private void cancelButtonClick()
	{
		Bundle arguments = new Bundle();
    	arguments.putInt("position", pos);
    	arguments.putString("mbrsep", mbrsep);
    	arguments.putBoolean("frmExpDate", frmExpDate);
		arguments.putBoolean("dataSaveMode",true);

		if(payMembersList.isNewProfile())
		{
			arguments.putBoolean("payment",true);
			if(Data.Account.xlargeScreen){
				Intent intent = new Intent(getActivity(), PaymentProfile_xlarge.class);
				intent.putExtras(arguments);
				startActivity(intent);
			}else {
				MainActivity.fragment = new PaymentProfile();
				MainActivity.fragment.setArguments(arguments);
				MainActivity.arrangeMenu2();
			}
		}
		else
		{
			if(Data.Account.xlargeScreen){
				Intent intent = new Intent(getActivity(), PaymentRedesign_xlarge.class);
				intent.putExtras(arguments);
				startActivity(intent);
			}else {
				MainActivity.fragment = new PaymentRedesign();
				MainActivity.fragment.setArguments(arguments);
				MainActivity.arrangeMenu2();
			}
		}
	}
	
	private RequestService.ResponseListener convFeeListener = new RequestService.ResponseListener() {

		String errMessage = null;
		boolean errHandling = false;
		boolean convErr;

		@Override
		public void parseResponse(String resData) {

			try {
				if (resData.contains("<edit>")) {
					convErr = true;
					UtilMethods util = new UtilMethods(getActivity());
					try {
						// The text of the edit node becomes the message; if it cannot be read, a
						// generic fee message is used instead.
						errMessage = util.getTheNodeValue(resData, "edit");

					} catch (Exception e) {
						errMessage = "There was a problem running remote transaction to get convenience fee.";
					}
				}
				else
				{
					DocumentBuilderFactory dbFactory = DocumentBuilderFactory
							.newInstance();
					DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
					InputSource is = new InputSource();
					is.setCharacterStream(new StringReader(resData));
					Document doc = dBuilder.parse(is);
					doc.getDocumentElement().normalize();
					// Only a reply whose data element starts with totalAmount updates the totals;
					// any other well-formed reply leaves the old totals and still counts as
					// success, so setData runs with them.
					if (resData.contains("<data><totalAmount>")) {
						String[] inputKeys = { "totalAmount", "ConvFee",
								"PayAmount" };
						NodeList nList = doc.getElementsByTagName("data");
						int len = nList.getLength();
						String[] outputStr = new String[3];
						// Each data element overwrites outputStr, so with several of them the last
						// one wins. A missing sub-element makes subNodesElement null and raises an
						// exception, which the generic catch turns into a communication message.
						for (int i = 0; i < nList.getLength(); i++) {
							Node nNode = nList.item(i);
							if (nNode.getNodeType() == Node.ELEMENT_NODE) {
								Element eElement = (Element) nNode;
								for (int j = 0; j < 3; j++) {
									NodeList subNodes = eElement
											.getElementsByTagName(inputKeys[j]);
									Element subNodesElement = (Element) subNodes
											.item(0);
									NodeList row = subNodesElement
											.getChildNodes();
									if (row.getLength() > 0) {
										Node loadedValue = row.item(0);
										outputStr[j] = loadedValue
												.getNodeValue();
									}
								}
							}

						}
						
						// Commas are removed before parsing, so "1,234.50" becomes 1234.5. An
						// element with no text leaves its slot null, which throws here and is also
						// caught below.
						payMembersList.setTotalAmount(Double.parseDouble(outputStr[0].replace(",", "")));
						payMembersList.setTotalConvFee(Double.parseDouble(outputStr[1].replace(",", "")));
						payMembersList.setTotalPayAmt(Double.parseDouble(outputStr[2].replace(",", "")));
   
					}
				}
			} catch (ClassCastException e) {
						errHandling = true;
						errMessage = "There was a problem running remote transaction to get convenience fee.";

			} catch (Exception e) {
				errHandling = true;
				errMessage = "Communication failure with Server. Please try later.";
			}
		}

		// On a network failure only the alert is shown and setData is not called, so the fee rows
		// keep their layout state.
		@Override
		public void onCommunicationFailure() {
			AlertBoxes utilAlertBoxes = new AlertBoxes();
			utilAlertBoxes.ntwrkFlrAlert(getActivity());
		}

		@Override
		public void onRequestComplete() {
			// When an error message is present, a dialog that cannot be dismissed shows it, and OK
			// goes back through cancelButtonClick; otherwise the rows are filled.
			if(errMessage != null)
			{
				android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
				builder.setTitle(Utils.getApplicationName(getActivity()));
				builder.setMessage(errMessage);
				builder.setCancelable(false);
				builder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						cancelButtonClick();
					}
				});
				
				builder.show();
			}
			else
			{
				setData();
			}
		}
	};
	
	/**
	 * Builds accountsInfo for the fee request: property 0 is the payment type and property 1 lists
	 * member and entered amount for each member with an amount above zero. Members entering 50, 0
	 * and 25 give two account details.
	 */
	private void getConvFee() 
	{
		accountsInfo = new AccountsInfo();
		accountsInfo.setProperty(0, payMembersList.getPaymentType());

		Accounts accounts = new Accounts();
		for (int i = 0; i < payMembersList.getPayMembers().size(); i++) {
			PayMember payMember =  payMembersList.getPayMembers().get(i);
			if(payMember.getEnteredAmount() > 0)
			{
				Accountdetails accountdetails = new Accountdetails();
				accountdetails.setProperty(0, payMember.getPayMember());
				accountdetails.setProperty(1, payMember.getEnteredAmount());
				accounts.add(accountdetails);
			}
			
		}
		accountsInfo.setProperty(1, accounts);
	}
	
	/**
	 * Builds the e-check request body. The bill amount is the sum of entered amounts, the account
	 * number is padded to eight digits, and the tax comes from taxValue. The remaining fields are
	 * copied from the saved e-check profile, with the zip and SSN reshaped and the account type
	 * mapped to a digit.
	 */
	private ECheckInput getECPaymentInput(ECheckProfile eCheckProfile)
	{
		BPPMaintenancePojo bppMaintenancePojo = BPPMaintenancePojo.getBPPMaintenancePojo(getActivity());
		String acctType = "0";
		ECheckInput eCheckInput = new ECheckInput();
		eCheckInput.setAddress2("");
		eCheckInput.setCompanyName("");
		eCheckInput.setEmail("");
		eCheckInput.setLicIDNum("");
		eCheckInput.setLicState("");
		eCheckInput.setSuffix("");
		eCheckInput.setBirthDate("");
		eCheckInput.setUniqueId(paymentPojo.getUniqueId());
		eCheckInput.setDeviceType("Android");
		eCheckInput.setBillAmount(getBillAmount());
        eCheckInput.setCustomerAccountNumber(String.format("%08d",Integer.parseInt(accountDtls.getMemberNumber())));
		eCheckInput.setTaxAmount(taxValue);
		eCheckInput.setConvenienceFee(payMembersList.getTotalConvFee());
		eCheckInput.setIsInvoicePayment(payControlFlags.isInvoicePayment());
		eCheckInput.setAccounts(getPaymentAccounts());
		eCheckInput.setPaymentDate(getCurrentDate());
		eCheckInput.setBankAccountNumber(eCheckProfile.getBankAcctNumber());
		eCheckInput.setBankRoutingNumber(eCheckProfile.getBankRouting());
		// An update-profile value of 0 means no update and any other value means update; the card
		// builder instead treats only 1 as update.
		if(PayInputEC.getPayInputEC().getUpdateProfile() == 0)
		{
			eCheckInput.setUpdateProfile(false);
		}
		else
		{
			eCheckInput.setUpdateProfile(true);
		}
		eCheckInput.setFirstName(eCheckProfile.getFirstName());
		eCheckInput.setLastName(eCheckProfile.getLastName());
		eCheckInput.setMiddleName(eCheckProfile.getMiddleName());
		eCheckInput.setSuffix(eCheckProfile.getSuffix());
		eCheckInput.setCompanyName(eCheckProfile.getCompanyName());
		eCheckInput.setPhoneNumber(eCheckProfile.getTelephone());
		eCheckInput.setEmail(eCheckProfile.getEmailAddress());
		eCheckInput.setAddress1(eCheckProfile.getAddress1());
		eCheckInput.setAddress2(eCheckProfile.getAddress2());
		eCheckInput.setCity(eCheckProfile.getCity());
		eCheckInput.setState(eCheckProfile.getState());
		String zipStr = eCheckProfile.getZip();
		// Only exact lengths are handled: nine characters split into zip and extension, five set
		// only the zip, and any other length leaves both unset.
		if(zipStr != null && zipStr.length() == 9)
		{
			try
			{
				String zipCode = zipStr.substring(0, 5);
				String zipCodeExt = zipStr.substring(5, 9);
				eCheckInput.setZipCode(zipCode);
				eCheckInput.setZipCodeExt(zipCodeExt);
			}
			catch(Exception e)
			{
				eCheckInput.setZipCode("00000");
				eCheckInput.setZipCodeExt("0000");
				e.printStackTrace();
			}
		}
		else if(zipStr != null && zipStr.length() == 5)
		{
			eCheckInput.setZipCode(zipStr);
		}
		eCheckInput.setCountryCode(eCheckProfile.getCountryCode());
		eCheckInput.setBirthDate(eCheckProfile.getBirthDate());
		eCheckInput.setLicIDNum(eCheckProfile.getDriverLicNumber());
		eCheckInput.setLicState(eCheckProfile.getDriverLicState());
		// A nine-character SSN is grouped 3-2-4, so "123456789" is sent as "123-45-6789"; anything
		// else is sent as an empty string.
		if(eCheckProfile.getProfileSSN() != null && eCheckProfile.getProfileSSN().length() == 9)
		{
			try
			{
				String profileSSN = eCheckProfile.getProfileSSN();
				String ssn = profileSSN.substring(0, 3) + "-";
				ssn = ssn + profileSSN.substring(3, 5) + "-";
				ssn = ssn + profileSSN.substring(5, 9);
				eCheckInput.setSSN(ssn);
			}
			catch(Exception e)
			{
				eCheckInput.setSSN("");
				e.printStackTrace();
			}
		}
		else
		{
			eCheckInput.setSSN("");
		}
		eCheckInput.setECheckMerchantId(paymentPojo.getPaymentAdditionalSettings().getECheckMerchantId());
		eCheckInput.setCallBackHeader("69");
		eCheckInput.setConvenienceFlag(getConvenienceFlag(false));
		eCheckInput.setSSLEnabled(bppMaintenancePojo.getisSSLEnabled());
		// "C" maps to "0" and "S" to "1"; any other, empty or null account type keeps "0", and the
		// finally block sets the value even when the check throws.
		try{
			if(eCheckProfile.getAccountType() != null && eCheckProfile.getAccountType().length() > 0) {
				if (eCheckProfile.getAccountType().equals("C")) {
					acctType = "0";
				} else if (eCheckProfile.getAccountType().equals("S")) {
					acctType = "1";
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally {
			eCheckInput.setAccountType(acctType);
		}

		return eCheckInput;
	}
	
	/**
	 * Builds the card request body with the same bill amount, account number, tax, fee, accounts
	 * and date rules as the e-check builder. Card holder, number, expiry, CVV, zip and
	 * profile-update fields are filled only for a new or changed card, matching the endpoint
	 * choice in confirmPayment.
	 */
	private CreditCardInput getCCPaymentInput(CreditCardProfile creditCardProfile)
	{
		BPPMaintenancePojo bppMaintenancePojo = BPPMaintenancePojo.getBPPMaintenancePojo(getActivity());
		CreditCardInput creditCardInput = new CreditCardInput();
		creditCardInput.setUniqueId(paymentPojo.getUniqueId());
		creditCardInput.setDeviceType("Android");
		creditCardInput.setBillAmount(getBillAmount());
		creditCardInput.setCustomerAccountNumber(String.format("%08d",Integer.parseInt(accountDtls.getMemberNumber())));
		creditCardInput.setTaxAmount(taxValue);
		creditCardInput.setConvenienceFee(payMembersList.getTotalConvFee());
		creditCardInput.setIsInvoicePayment(payControlFlags.isInvoicePayment());
		creditCardInput.setAccounts(getPaymentAccounts());
		creditCardInput.setPaymentDate(getCurrentDate());
        if(!creditCardProfile.isHasProfile() || creditCardProfile.isProfileChanged()) {
            creditCardInput.setNameOnCard(creditCardProfile.getCardName());
            creditCardInput.setCardAccountNumber(creditCardProfile.getCardNumber());
            // Expiry values are sent without padding, so month 7 is sent as "7" here, unlike the
            // XML builder.
            creditCardInput.setExpiryMonth("" + creditCardProfile.getCardExpMonth());
            creditCardInput.setExpiryYear("" + creditCardProfile.getCardExpYear());
            if (!creditCardProfile.getCVV().isEmpty()
                    && !creditCardProfile.getCVV().equals("null"))
                creditCardInput.setCvv(creditCardProfile.getCVV());
            else
                creditCardInput.setCvv("");
            creditCardInput.setStreet("");
            creditCardInput.setCity("");
            creditCardInput.setState("");
            // The zip is sent as one string of zip and extension, for example "12345" becomes
            // "123450000".
            creditCardInput.setZip(getZipCode(creditCardProfile));
            if (PayInputCC.getPayInputCC().getUpdateProfile() == 1) {
                creditCardInput.setUpdateProfile(true);
            } else {
                creditCardInput.setUpdateProfile(false);
            }
        }
		creditCardInput.setCCMerchantID(paymentPojo.getPaymentAdditionalSettings().getCCMerchantId());
		creditCardInput.setCallBackHeader("69");
		creditCardInput.setConvenienceFlag(getConvenienceFlag(true));
		creditCardInput.setSSLEnabled(bppMaintenancePojo.getisSSLEnabled());
		
		return creditCardInput;
	}
	
	/**
	 * Turns the app's convenience setting into a flag for the payment type. For cards, 0 and 3
	 * give false; for e-checks, 0 and 1 give false; every other value gives true. So setting 1
	 * gives card true and e-check false, setting 3 the reverse, and setting 2 true for both.
	 */
	private boolean getConvenienceFlag(boolean isCCpayment)
	{
		int convFlag = appSettings.isConvinienceFlag();
		if(isCCpayment)
		{
			if(convFlag == 0|| convFlag == 3)
				return false;
			else
				return true;
		}
		else
		{
			if(convFlag == 0|| convFlag == 1)
				return false;
			else
				return true;
		}
	}
	/**
	 * Uses the same zip split as the XML builders and joins the parts: "123456789" stays
	 * "123456789", "12345" becomes "123450000", and anything shorter than five characters,
	 * including a null zip, gives an empty string.
	 */
	private String getZipCode(CreditCardProfile creditCardProfile){
		String zipStr = "" + creditCardProfile.getCardZIP();
		String zipCode = "";
		String zipCodeExt = "";
		try
		{
			if(zipStr.length() >= 9)
			{
				zipCode = zipStr.substring(0, 5);
				zipCodeExt = zipStr.substring(5, 9);
			}
			else if (zipStr.length() >= 5)
			{
				zipCode = zipStr.substring(0, 5);
				zipCodeExt = "0000";
			}
		}
		catch (Exception e)
		{
			
		}
		return zipCode+zipCodeExt;
	}
	/**
	 * Lists every member, including those with no entered amount, unlike getConvFee and
	 * makePayInput. A value with exactly one dash gets its first part padded to eight digits, so
	 * "123-4" becomes "00000123-4". A part that does not parse keeps the original value, and the
	 * status is always empty.
	 */
	private ArrayList<AccountForPayment> getPaymentAccounts()
	{
		ArrayList<AccountForPayment> paymentAccounts = new ArrayList<AccountForPayment>();
		for(PayMember payMember : payMembersList.getPayMembers())
		{
			AccountForPayment accountForPayment = new AccountForPayment();
			String memberSep = payMember.getPayMember();
			String acctNo = payMember.getPayMember();
			if(memberSep.length() > 0 && memberSep.contains("-"))
			{
				try
				{
					String[] memberSepArray = memberSep.split("-");
					if(memberSepArray.length == 2)
					{
						acctNo = String.format("%08d",Integer.parseInt(memberSepArray[0])) + "-" + memberSepArray[1];
					}
				}
				catch(Exception e)
				{
					acctNo = payMember.getPayMember();
					e.printStackTrace();
				}
			}
			accountForPayment.setAccountNumber(acctNo);
			accountForPayment.setBalance(payMember.getBalance());
			accountForPayment.setBudgetBalance(payMember.getBalance());
			accountForPayment.setPaymentAmount(payMember.getEnteredAmount());
			accountForPayment.setStatus("");
			paymentAccounts.add(accountForPayment);
		}
		return paymentAccounts;
	}
	
	/**
	 * Formats the current time in the device's default time zone with the pattern yyyy-MM-dd
	 * HH:mm:ss.SSS, milliseconds included.
	 */
	private String getCurrentDate()
	{
		Calendar c = Calendar.getInstance(Locale.US);
		Date curDateTime = c.getTime();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		String strCurDate = sdf.format(curDateTime);
		return strCurDate;
	}
	
	/**
	 * Sums the entered amounts of all members without the fee, so 50 and 25 give 75.0; an empty
	 * list gives 0.0.
	 */
	private Double getBillAmount()
	{
		double amount = 0;
		for(PayMember payMember :payMembersList.getPayMembers())
		{
			amount = amount + payMember.getEnteredAmount();
		}
		return amount;
	}
	
	/**
	 * Replaces the main content fragment with AccountInfo in a new transaction, passing mbrsep and
	 * pos so it opens on the same account.
	 */
	public void gotoAccountInfo()
    {
        MainActivity.ft = getActivity()
                .getSupportFragmentManager().beginTransaction();
        MainActivity.fragment = new AccountInfo();
        Bundle arguments = new Bundle();
        arguments.putString("mbrsep", mbrsep);
        arguments.putInt("position", pos);
        MainActivity.fragment.setArguments(arguments);
        MainActivity.ft.replace(R.id.activity_main_content_fragment,
                MainActivity.fragment);
        MainActivity.ft.commit();
    }
}
