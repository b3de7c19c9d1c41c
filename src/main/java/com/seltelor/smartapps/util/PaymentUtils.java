/*
 * Runs the app's bill-payment flow against SOAP services. It checks whether a selected member
 * account can pay, seeds the shared singletons (PayMembersList, PayControlFlags, AccountDtls) with
 * the account to pay, and issues the requests for card or bank profiles, convenience fee, unique
 * id and tax. From that shared state plus a card or e-check profile, it then builds either an XML
 * payment document or a typed CreditCardInput or ECheckInput. Every public instance method starts
 * with initReferences, and the payment builders read the PayMembersList and PayControlFlags that
 * requestCCProfile fills, so that setup has to run before them.
 */
package com.seltelor.smartapps.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.seltelor.smartapps.Data;
import com.seltelor.smartapps.MainActivity;
import com.seltelor.smartapps.network.ServiceConnection;
import com.seltelor.smartapps.pamentapicalls.PaymentCalls;
import com.seltelor.smartapps.params.Accountdetails;
import com.seltelor.smartapps.params.Accounts;
import com.seltelor.smartapps.params.AccountsInfo;
import com.seltelor.smartapps.params.GetTaxInfo;
import com.seltelor.smartapps.params.GetUniqueIdInfo;
import com.seltelor.smartapps.paymentapi.pojos.AccountForPayment;
import com.seltelor.smartapps.paymentapi.pojos.CreditCardInput;
import com.seltelor.smartapps.paymentapi.pojos.ECheckInput;
import com.seltelor.smartapps.pojo.AccountDtls;
import com.seltelor.smartapps.pojo.AccountMember;
import com.seltelor.smartapps.pojo.AppSettingsPOJO;
import com.seltelor.smartapps.pojo.AppSharedPreferences;
import com.seltelor.smartapps.pojo.BPPMaintenancePojo;
import com.seltelor.smartapps.pojo.CreditCardProfile;
import com.seltelor.smartapps.pojo.ECheckProfile;
import com.seltelor.smartapps.pojo.PayInputCC;
import com.seltelor.smartapps.pojo.PayInputEC;
import com.seltelor.smartapps.pojo.PayMember;
import com.seltelor.smartapps.pojo.PayMembersList;
import com.seltelor.smartapps.pojo.PaymentPojo;
import com.seltelor.smartapps.services.GetPaymentProfiles;
import com.seltelor.smartapps.services.RequestService;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.custom.ksoap2.serialization.PropertyInfo;

/**
 * This class is to execute the payment calls and the validations they need.
 *
 */
public class PaymentUtils {

	/**
	 * Progress dialog shown only while paymentMethod's maintenance check runs; onPostExecute
	 * dismisses it and sets it back to null.
	 */
	ProgressDialog bppPgrs;
	AlertBoxes alerts1;
	/**
	 * Values passed to the AlertBoxes dialogs in paymentMethod; onPostExecute creates the map only
	 * when the progress dialog was still showing.
	 */
	HashMap<String, Object> intntValues;
	/**
	 * Raw maintenance-check response, kept so onPostExecute can read the edit element text from
	 * it.
	 */
	String srvRespns;
	/**
	 * Set when the maintenance call throws; it selects the communication failure alert instead of
	 * any payment branch.
	 */
	boolean comerr;
	private UtilMethods utilMethods;
	Context mContext;
	/**
	 * True when the maintenance response carried an edit element; it blocks the payment and shows
	 * that element's text.
	 */
	private boolean bppMaintence;
	private PayControlFlags payControlFlags;
	private PayMembersList payMembersList;
	private AppSharedPreferences sharedPreferences;
	private AccountDtls accountDtls;
	private AppSettingsPOJO appSettings;
	private PaymentPojo paymentPojo;

	int position = 0;

	/**
	 * Refreshes each shared reference from its static getter, so fields never keep objects from an
	 * earlier call.
	 */
	private void initReferences(Context context) {
		mContext = context;
		sharedPreferences = AppSharedPreferences.getSharedPreferences(context);
		accountDtls = AccountDtls.getAccountDtls();
		appSettings = AppSettingsPOJO.getAppSetings();
		payMembersList = PayMembersList.getPayMembersList();
		payControlFlags = PayControlFlags.getPayControlFlags();
		paymentPojo = PaymentPojo.getPaymentPojo(context);
	}

	/***
	 * This method executes the single payment Flow.
	 * @param context
	 * @param pos
	 */
	public void paymentMethod(final Context context, final int pos) {
		initReferences(context);
		// The maintenance check runs on a background thread, while onPreExecute and onPostExecute
		// run on the UI thread, so the dialog and every alert are handled there.
		new AsyncTask<Long, Integer, Integer>() {
			@Override
			protected void onPreExecute() {
				mContext = context;
				position = pos;
				// Reset on each run because these are instance fields reused between calls; a
				// stale true from an earlier run would otherwise block or fail this payment.
				bppMaintence = false;
				comerr = false;
				srvRespns = null;
				bppPgrs = new ProgressDialog(mContext);
				bppPgrs.setTitle("Payment");
				bppPgrs.setMessage("Please wait...");
				bppPgrs.show();
				alerts1 = new AlertBoxes();
			}

			@Override
			protected Integer doInBackground(Long... params) {

				try {
					ServiceConnection connection = new ServiceConnection(
							context, sharedPreferences.getHost(),
							"ISBPPMaintenance",
							"http://tempuri.org/ISBPPMaintenance");
					try {
						// Only an exception here counts as a communication failure; an error
						// status without an exception leaves bppMaintence false, and the payment
						// checks go ahead.
						connection.Execute();
					} catch (Exception e) {
						comerr = true;
					}
					if (!comerr) {
						if (!connection.getErrorStatus()) {
							srvRespns = connection.getResponse();
							// Any response containing an edit element counts as maintenance,
							// whatever the element holds.
							if (srvRespns.contains("<edit>")) {
								bppMaintence = true;
							} else {
								bppMaintence = false;
							}
						}
					}
				} catch (Exception e) {
				}

				return null;
			}

			@Override
			protected void onPostExecute(Integer result1) {
				/** To dismiss the ProgressDialog */
				if (bppPgrs != null && bppPgrs.isShowing()) {
					bppPgrs.dismiss();
					bppPgrs = null;
					intntValues = new HashMap<String, Object>();
					// The position stored here comes from MainActivity.pos, not from the pos
					// argument used by the checks below.
					intntValues.put("position", MainActivity.pos);
					intntValues.put("mbrsep", Data.Account.membersep);
				}
				if (comerr) {
					alerts1.alertUtil(mContext, "Communication failure with Server. Please try later.");
				} else {
					if (bppMaintence) {
						UtilMethods utilMethods1 = new UtilMethods(context);
						String respn = null;
						try {
							respn = utilMethods1.getTheNodeValue(srvRespns,
									"edit");
						} catch (Exception e) {
						}
						// Falls back to a fixed maintenance message when the edit node could not
						// be read.
						if (respn != null) {
							alerts1.alertUtil(mContext, respn);
						} else {
							alerts1.alertUtil(mContext, "System Maintenance "
									+ "is being performed." + "");
						}
					} else {
						// Secondary accounts are refused before any settings are looked at.
						if (accountDtls.getMemberList().get(pos)
								.getSecondaryAccount()) {
							AlertBoxes boxes = new AlertBoxes();
							boxes.alertUtil(
									mContext,
									accountDtls.getMemberList()
											.get(pos).getMemberSep()
											+ ": Transaction not allowed on secondary account.");
						} else {
							// Refuses when cards are disabled and e-check is unusable for this
							// account, either because it is off globally or because the member's
							// check code is 1; the inner branches choose which of the two reasons
							// to show.
							if ((appSettings.getEcheck() == 0 || accountDtls.getMemberList().get(pos).getCheckCode() == 1) && appSettings.getDisableCreditCard()) {
								AlertBoxes boxes = new AlertBoxes();
								if (appSettings.getEcheck() == 0) {
									boxes.alertUtil(mContext, "Payments are currently not accepted. Please try again later.");
								} else if (accountDtls.getMemberList().get(pos).getCheckCode() == 1) {
									boxes.alertUtil(mContext, "Payment cannot be accepted from this account.");
								}
							} else {
								// Even when a method is allowed in principle, its payment toggle
								// must be on. For example, e-check off and PaymentCCEnabled 0
								// leaves no channel, so the generic refusal is shown.
								if ((appSettings.getPaymentCCEnabled() == 0 && appSettings.getPaymentECEnabled() == 0) || 
										(appSettings.getDisableCreditCard() && appSettings.getPaymentECEnabled() == 0) || 
										((appSettings.getEcheck() == 0 || accountDtls.getMemberList().get(pos).getCheckCode() == 1) && appSettings.getPaymentCCEnabled() == 0)) {
									AlertBoxes boxes = new AlertBoxes();
									boxes.alertUtil(mContext, "Payments are currently not accepted. Please try again later.");
								} else {
									try {
										AlertBoxes boxes = new AlertBoxes();
										// Static flags read elsewhere to mark a single-account
										// payment started from the Payment button.
										Data.Account.cilckSingle = true;
										OnProgrsBakgrndProcess.button = "Payment";
										OnProgrsBakgrndProcess.single = true;
										// The amount is stored without thousands separators, so
										// "1,234.50" becomes "1234.50".
										intntValues.put("Amount",
												accountDtls.getMemberList().get(pos).getBalance().replace(",", ""));
										String balance = accountDtls.getMemberList().get(pos).getBalance()
												.replace(",", "");
										// A PPM account goes to chargealert1 when it has a
										// non-blank payment label, a negative balance, or a
										// balance of zero or less.
										if (accountDtls.getMemberList().get(pos).getAccStatus().contains("PPM")
												&& (((accountDtls.getMemberList().get(pos).getPPMPaymentLabel() != null && !accountDtls
														.getMemberList().get(pos).getPPMPaymentLabel().trim()
														.equals("")) || (accountDtls.getMemberList().get(pos)
														.getBalance().contains("-")))
														|| Double.parseDouble(accountDtls.getMemberList().get(pos)
																.getBalance().replace(",", "")) <= 0)) {
											OnProgrsBakgrndProcess.single = true;
											boxes.chargealert1(mContext, intntValues);
										} else if (accountDtls.getMemberList().get(pos).getAccStatus().contains("PPM")
												&& ((accountDtls.getMemberList().get(pos)
														.getPPMPaymentLabel() == null || accountDtls.getMemberList()
														.get(pos).getPPMPaymentLabel().trim().equals("")))
												&& !accountDtls.getMemberList().get(pos).getBalance().contains("-")
												&& Double.parseDouble(accountDtls.getMemberList().get(pos)
														.getBalance().replace(",", "")) > 0) {
											// Reached for a PPM account with a blank or missing
											// label and a positive balance, such as "25.00", which
											// gets the minimum-payment dialog.
											OnProgrsBakgrndProcess.single = true;
											boxes.MinPayPPMAlert(mContext, intntValues);
										} else if (Double.parseDouble(balance) <= 0) {
											// Reached only for a non-PPM account that owes
											// nothing, such as "0.00" or "-12.00"; the user is
											// asked whether to continue.
											boxes.CheckStatusToContinue(mContext, intntValues);
										} else {
											OnProgrsBakgrndProcess.single = true;
											// A non-PPM account with a positive balance goes
											// straight to the charge dialog.
											boxes.chargealert2(mContext, intntValues);
										}
									} catch (Exception ex1) {
										ex1.printStackTrace();
									}
								}
							}
						}
					}
				}
			}

		}.execute();
	}

	/**
	 * Validates the member, rebuilds PayMembersList to hold only that member with a default
	 * amount, then asks PaymentCalls for the card profile. The progress dialog closes before that
	 * call, so any waiting UI after this point belongs to PaymentCalls.
	 */
	public void requestCCProfile(int mbrsepPos, Context context, boolean regPay,
			PaymentCalls.PaymentResponse paymentResponse) {
		initReferences(context);
		utilMethods = new UtilMethods(context);
		ProgressDialog pDialog = utilMethods.getDialog(context, "Payment", "Please wait...", false);
		pDialog.show();
		AlertBoxes boxes = new AlertBoxes();
		// A null result means payment is allowed; anything else is the text to show.
		String errMsg = validatePayProcess(mbrsepPos);
		if (errMsg != null) {
			pDialog.dismiss();
			boxes.alertUtil(context, errMsg);
		} else {
			PayControlFlags payControlFlags = PayControlFlags.getPayControlFlags();
			// Wipes flags left by earlier flows, fetches the singleton again and marks this as a
			// single-account payment.
			payControlFlags.clearPayControlFlags();
			payControlFlags = PayControlFlags.getPayControlFlags();
			payControlFlags.setFromSinglePay(true);
			PayMembersList payMbList = PayMembersList.getPayMembersList();
			// The list is cleared so members from a previous payment are not paid again.
			payMbList.clearPayMembers();
			payMbList = PayMembersList.getPayMembersList();
			// Default payment amount. For PPM accounts it is PPMAmtPaid, otherwise the balance;
			// commas are stripped, and a negative, empty or unparseable value becomes 0. For
			// example, "1,200.00" gives 1200.0 and "-5.00" gives 0.
			double minBalance = 0;
			try {
				if (accountDtls.getMemberList().get(mbrsepPos).getAccStatus().contains("PPM")) {
					if (accountDtls.getMemberList().get(mbrsepPos).getPPMAmtPaid() != null
							&& !accountDtls.getMemberList().get(mbrsepPos).getPPMAmtPaid().equals("")) {
						minBalance = Double.parseDouble(accountDtls.getMemberList().get(mbrsepPos).getPPMAmtPaid()
								.replace(",", ""));
					} else {
						minBalance = 0;
					}
				} else {
					if (!accountDtls.getMemberList().get(mbrsepPos).getBalance().isEmpty()) {
						minBalance = Double.parseDouble(accountDtls.getMemberList().get(mbrsepPos).getBalance()
								.replace(",", ""));
					} else {
						minBalance = 0;
					}
				}
				if (minBalance <= 0) {
					minBalance = 0;
				}
			} catch (Exception e) {
				minBalance = 0;
			}

			PayMember payMember = new PayMember();

			payMember.setPayMember(accountDtls.getMemberList().get(mbrsepPos).getMemberSep());
			payMember.setAccStatus(accountDtls.getMemberList().get(mbrsepPos).getAccStatus());
			payMember.setAccStatusCode(accountDtls.getMemberList().get(mbrsepPos).getStatusCode());
			// An empty balance string is stored as 0.0; otherwise the balance is parsed with
			// commas removed.
			payMember.setBalance(accountDtls.getMemberList().get(mbrsepPos).getBalance().isEmpty() ? 0.0
					: Double.parseDouble(accountDtls.getMemberList().get(mbrsepPos).getBalance()
					.replace(",", "")));
			payMember.setDm_Balance(accountDtls.getMemberList().get(mbrsepPos).getDm_Balance());
			payMember.setDmStatus(accountDtls.getMemberList().get(mbrsepPos).getDmStatus());
			payMember.setPPMAmtPaid(accountDtls.getMemberList().get(mbrsepPos).getPPMAmtPaid());
			payMember.setCheckCode(accountDtls.getMemberList().get(mbrsepPos).getCheckCode());
			payMember.setCcallow(accountDtls.getMemberList().get(mbrsepPos).getCcallow());

			double shareBalance = accountDtls.getMemberList().get(mbrsepPos).getShareAmount();
			// The share amount counts only when both it and the default amount are positive. For a
			// non-PPM account it is also added to the amount: balance 100 and share 20 give 120.
			if (shareBalance > 0 && minBalance > 0) {
				payControlFlags.setShareEnable(true);
				payMember.setShareAmount(shareBalance);
				if (!accountDtls.getMemberList().get(mbrsepPos).getAccStatus().contains("PPM")) {
					minBalance += shareBalance;
				}
			}

			// PPM accounts start with an entered amount of 0, so no default sum is prefilled for
			// them.
			if (!accountDtls.getMemberList().get(mbrsepPos).getAccStatus().contains("PPM")) {
				payMember.setEnteredAmount(minBalance);
			} else {
				payMember.setEnteredAmount(0.0);
			}

			ArrayList<PayMember> arrPayMember = new ArrayList<PayMember>();

			arrPayMember.add(payMember);

			payMbList.setPayMembers(arrPayMember);

			// Records the selected member on AccountDtls for later payment steps.
			accountDtls.setPosition(mbrsepPos);

			pDialog.dismiss();
			PaymentCalls paymentCalls = new PaymentCalls();
			paymentCalls.getCCProfile(context, regPay, getInputData(mbrsepPos), paymentResponse, false);
		}

	}

	/**
	 * Unlike the card path, this does no validation and leaves PayMembersList alone; it only hands
	 * the position and member sep to GetPaymentProfiles.
	 */
	public void requestECProfile(Context context, int mbrsepPos,
			GetPaymentProfiles.PaymentProfileListener profileListener) {
		initReferences(context);
		GetPaymentProfiles getPaymentProfiles = new GetPaymentProfiles(mContext, getInputData(mbrsepPos),
				profileListener);
		getPaymentProfiles.execute();
	}

	/**
	 * Returns null when a payment may go ahead and a user-facing message otherwise. isError starts
	 * true, so any path that does not clear it returns the generic refusal. For example, e-check
	 * on, check code 0, card disabled, card toggle 0 and EC toggle 1 passes every test and returns
	 * null.
	 */
	private String validatePayProcess(int mbrsepPos) {
		String errorMsg = "Payments are currently not accepted. Please try again later.";
		boolean isError = true;
		if (accountDtls.getMemberList().get(mbrsepPos).getSecondaryAccount()) {
			errorMsg = accountDtls.getMemberList().get(mbrsepPos).getMemberSep()
					+ ": Transaction not allowed on secondary account.";
		} else {
			// The account has a usable channel when e-check is on and its check code is not 1, or
			// when cards are enabled and its ccallow is not 1.
			if ((appSettings.getEcheck() != 0 && accountDtls.getMemberList().get(mbrsepPos).getCheckCode() != 1)
					|| (!appSettings.getDisableCreditCard() && accountDtls.getMemberList().get(mbrsepPos).getCcallow() != 1)) {
				// The same toggle rules as in paymentMethod: at least one toggle on, EC on when
				// cards are disabled, and cards on when e-check is unusable.
				if ((appSettings.getPaymentCCEnabled() != 0 || appSettings.getPaymentECEnabled() != 0)
						&& (!appSettings.getDisableCreditCard() || appSettings.getPaymentECEnabled() != 0)
						&& (appSettings.getEcheck() != 0 && accountDtls.getMemberList().get(mbrsepPos).getCheckCode() != 1
								|| appSettings.getPaymentCCEnabled() != 0)) {
					isError = false;
				}
			} else {
				// Reached when neither channel is usable for this account; a global setting is
				// reported before an account-level block.
				if (appSettings.getEcheck() == 0 || appSettings.getDisableCreditCard()) {
					errorMsg = "Payments are currently not accepted. Please try again later.";
				} else if (accountDtls.getMemberList().get(mbrsepPos).getCheckCode() == 1
						|| accountDtls.getMemberList().get(mbrsepPos).getCcallow() == 1) {
					errorMsg = "Payment cannot be accepted from this account.";
				} else {
					isError = false;
				}
			}
		}
		if (isError) {
			return errorMsg;
		} else {
			return null;
		}
	}

	/**
	 * Map read by the profile requests: the list index under "position" and the member sep under
	 * "mbrsep".
	 */
	private HashMap<String, Object> getInputData(int mbrsepPos) {
		HashMap<String, Object> inputValues = new HashMap<String, Object>();
		inputValues.put("position", mbrsepPos);
		inputValues.put("mbrsep", accountDtls.getMemberList().get(mbrsepPos).getMemberSep());
		return inputValues;
	}

	/**
	 * Builds the GetConvFee request from PayMembersList. Property 0 holds the payment type and
	 * property 1 holds one Accountdetails per member. Only members with a positive entered amount
	 * are included, so a zero-amount member adds nothing to the fee.
	 */
	public void requestConvFee(Context context, RequestService.ResponseListener convFeeListener) {
		try {
			initReferences(context);
			AccountsInfo accountsInfo = new AccountsInfo();
			PayMembersList payMembersList = PayMembersList.getPayMembersList();
			accountsInfo.setProperty(0, payMembersList.getPaymentType());
			Accounts accounts = new Accounts();
			for (int i = 0; i < payMembersList.getPayMembers().size(); i++) {
				PayMember payMember = payMembersList.getPayMembers().get(i);
				if (payMember.getEnteredAmount() > 0) {
					Accountdetails details = new Accountdetails();
					details.setProperty(0, payMember.getPayMember());
					details.setProperty(1, payMember.getEnteredAmount());
					accounts.add(details);
				}
			}
			accountsInfo.setProperty(1, accounts);
			ArrayList<PropertyInfo> attributes = new ArrayList<PropertyInfo>();
			PropertyInfo info1 = new PropertyInfo();
			info1.setName("accountsInfo");
			info1.setValue(accountsInfo);
			info1.setType(accountsInfo.getClass());
			attributes.add(info1);
			// The names and classes are paired by index, one pair per complex type used in the
			// request body, so both lists must stay in the same order.
			ArrayList<String> bodyNames = new ArrayList<String>();
			ArrayList<Class> bodyClasses = new ArrayList<Class>();
			bodyNames.add("Accounts");
			bodyClasses.add(accounts.getClass());
			bodyNames.add("Accountdetails");
			bodyClasses.add(new Accountdetails().getClass());
			bodyNames.add("accountsInfo");
			bodyClasses.add(new AccountsInfo().getClass());
			RequestService requestService = new RequestService(context, convFeeListener,
					"GetConvFee", null, "Payment",
					"Please wait...");
			// Parameters and body types are set up before execute starts the request.
			requestService.executeComplexRequest(attributes, bodyNames, bodyClasses);
			requestService.execute();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * GetUniqueId takes no parameters, so an empty attribute list is sent with only the result
	 * type mapped.
	 */
	public void requestUniqueId(Context context, RequestService.ResponseListener uniqueIdListener) {
		initReferences(context);
		ArrayList<PropertyInfo> attributes = new ArrayList<PropertyInfo>();
		RequestService requestService = new RequestService(context, uniqueIdListener,
				"GetUniqueId", null, null, "Please wait...");
		requestService.executeComplexRequest(attributes, "GetUniqueId", new GetUniqueIdInfo()
				.getClass());
		requestService.execute();
	}

	/**
	 * Sums the entered amounts of every member in PayMembersList. Zero amounts are included but
	 * change nothing: 120 plus 0 gives 120.0.
	 */
	private Double getBillAmount() {
		double billAmount = 0;
		for (PayMember payMember : payMembersList.getPayMembers()) {
			billAmount += payMember.getEnteredAmount();
		}
		return billAmount;
	}

	/**
	 * Lists every member, including zero-amount ones, unlike makePayInput, which skips them. The
	 * member's balance fills both balance fields.
	 */
	private ArrayList<AccountForPayment> getPaymentAccounts() {
		ArrayList<AccountForPayment> accounts = new ArrayList<AccountForPayment>();
		for (PayMember payMember : payMembersList.getPayMembers()) {
			AccountForPayment AccountForPayment = new AccountForPayment();
			String strMemberSep = payMember.getPayMember();
			String saveMember = payMember.getPayMember();
			// A member sep with exactly two hyphen-separated parts has its first part padded to
			// eight digits, so "1234-5" becomes "00001234-5". A non-numeric first part falls back
			// to the value unchanged.
			if (strMemberSep.length() > 0 && strMemberSep.contains("-")) {
				try {
					String[] arrMemberSep = strMemberSep.split("-");
					if (arrMemberSep.length == 2) {
						saveMember = String.format("%08d", Integer.parseInt(arrMemberSep[0])) + "-" + arrMemberSep[1];
					}
				} catch (Exception ex) {
					saveMember = payMember.getPayMember();
					ex.printStackTrace();
				}
			}
			AccountForPayment.setAccountNumber(saveMember);
			AccountForPayment.setBalance(payMember.getBalance());
			AccountForPayment.setBudgetBalance(payMember.getBalance());
			AccountForPayment.setPaymentAmount(payMember.getEnteredAmount());
			AccountForPayment.setStatus("");
			accounts.add(AccountForPayment);
		}
		return accounts;
	}

	/**
	 * Current time in the JVM's default time zone, formatted to millisecond precision, for the
	 * payment date field.
	 */
	private String getCurrentDate() {
		String date = "";
		Calendar calendar = Calendar.getInstance(Locale.US);
		Date payDate = calendar.getTime();
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		date = simpleDateFormat.format(payDate);
		return date;
	}

	/**
	 * Turns the numeric convenience setting into a per-method flag. Value 0 disables both methods,
	 * 3 disables only cards and 1 disables only e-check. So 1 gives card true and e-check false, 3
	 * gives card false and e-check true, and 2 gives true for both.
	 */
	private boolean getConvenienceFlag(boolean isCCpayment) {
		boolean isConvenienceFlag = false;
		int senderConvigence = appSettings.isConvinienceFlag();
		if (isCCpayment) {
			if (!(senderConvigence == 0 || senderConvigence == 3)) {
				isConvenienceFlag = true;
			}
		} else if (!(senderConvigence == 0 || senderConvigence == 1)) {
			isConvenienceFlag = true;
		}
		return isConvenienceFlag;
	}

	/**
	 * Builds the XML payment input to be posted.
	 * 
	 * @param context
	 * @param pos
	 * @return String (the payment input in XML format)
	 */
	public String makePayInput(Context context, int pos) {
		// The output wraps everything in a data element, with Accounts first, then PaymentDetls,
		// then either CCDetls or ECDetls.
		initReferences(context);
		DecimalFormat df = UtilMethods.getFormatter();
		StringBuilder payInput = new StringBuilder();
		payInput.append("<data>");
		// Invoice payments add a category and the member sep at pos with hyphens removed, so
		// "1234-5" is sent as "12345".
		if (payControlFlags.isInvoicePayment()) {
			payInput.append("<PaymentCategory>Invoice</PaymentCategory>");
			payInput.append("<MemberSep>"
					+ xmlText(accountDtls.getMemberList().get(pos).getMemberSep().replace("-", "")) + "</MemberSep>");
		}
		payInput.append("<Accounts>");
		for (int i = 0; i < payMembersList.getPayMembers().size(); i++) {
			PayMember payMember = payMembersList.getPayMembers().get(i);
			// Members with no positive entered amount are left out of the document.
			if (payMember.getEnteredAmount() > 0) {
				payInput.append("<Account><MbrSep>" + xmlText(payMember.getPayMember())
						+ "</MbrSep>" + "<Balance>"
						+ payMember.getBalance() + "</Balance>"
						+ "<BudgetBal>" + payMember.getBalance()
						+ "</BudgetBal>" + "<Status>"
						+ xmlText(payMember.getAccStatus()) + "</Status>"
						+ "<PaymentAmt>"
						+ df.format(payMember.getEnteredAmount()).replace(",", "")
						+ "</PaymentAmt>" + "</Account>");
			}
		}
		payInput.append("</Accounts>");
		payInput.append("<PaymentDetls>"
				+ "<ConvFee>"
				+ df.format(payMembersList.getTotalConvFee()).replace(",", "")
				+ "</ConvFee>" 
				+ "<TotalAmount>"
				+ df.format(payMembersList.getTotalAmount()).replace(",", "")
				+ "</TotalAmount>" 
				+ "<TotalPaymentAmount>"
				+ df.format(payMembersList.getTotalPayAmt()).replace(",", "")
				+ "</TotalPaymentAmount>" 
				+ "</PaymentDetls>");
		// Any payment type other than "CC" is built as an e-check section.
		if (payMembersList.getPaymentType().equals("CC")) {
			payInput.append(this.getCCPayInput());
		} else {
			payInput.append(this.getECPayInput());
		}

		payInput.append("</data>");
		return payInput.toString();
	}

	private String getECPayInput() {
		String zipCode = "";
		String zipCodeExtn = "";
		StringBuilder ecPayInput = new StringBuilder();
		ECheckProfile eCheckProfile = PayInputEC.getPayInputEC().getECheckProfile();
		try {
			// Zip split: nine or more characters give the first five plus the next four, five to
			// eight characters give the first five plus "0000", and anything shorter leaves both
			// empty. For example, "123456789" gives "12345" and "6789". A null zip becomes the
			// four-character text "null", so both stay empty.
			String zipCodeResult = "" + eCheckProfile.getZip();
			if (zipCodeResult.length() >= 9) {
				zipCode = zipCodeResult.substring(0, 5);
				zipCodeExtn = zipCodeResult.substring(5, 9);
			} else if (zipCodeResult.length() >= 5) {
				zipCode = zipCodeResult.substring(0, 5);
				zipCodeExtn = "0000";
			}
		} catch (Exception ex) {
		}
		ecPayInput.append("<ECDetls>" + "<FirstName>"
				+ xmlText(eCheckProfile.getFirstName()) + "</FirstName>"
				+ "<LastName>" + xmlText(eCheckProfile.getLastName())
				+ "</LastName>");
		// Optional fields still get an empty element when null, so the same set of elements is
		// always sent.
		if (eCheckProfile.getMiddleName() != null) {
			ecPayInput.append("<MiddleName>" + xmlText(eCheckProfile.getMiddleName())
					+ "</MiddleName>");
		} else {
			ecPayInput.append("<MiddleName></MiddleName>");
		}
		if (eCheckProfile.getSuffix() != null) {
			ecPayInput.append("<Suffix>" + xmlText(eCheckProfile.getSuffix())
					+ "</Suffix>");
		} else {
			ecPayInput.append("<Suffix></Suffix>");
		}
		if (eCheckProfile.getCompanyName() != null) {
			ecPayInput.append("<CompanyName>" + xmlText(eCheckProfile.getCompanyName())
					+ "</CompanyName>");
		} else {
			ecPayInput.append("<CompanyName></CompanyName>");
		}
		// Fields without a null check go through xmlText, which writes a null value as the text
		// "null".
		ecPayInput.append("<PhoneNumber>" + xmlText(eCheckProfile.getTelephone())
				+ "</PhoneNumber>");
		if (eCheckProfile.getEmailAddress() != null) {
			ecPayInput.append("<Email>" + xmlText(eCheckProfile.getEmailAddress())
					+ "</Email>");
		} else {
			ecPayInput.append("<Email></Email>");
		}
		if (eCheckProfile.getBirthDate() != null) {
			ecPayInput.append("<BirthDate>" + xmlText(eCheckProfile.getBirthDate())
					+ "</BirthDate>");
		} else {
			ecPayInput.append("<BirthDate></BirthDate>");
		}
		ecPayInput.append("<Address1>" + xmlText(eCheckProfile.getAddress1())
				+ "</Address1>");
		if (eCheckProfile.getAddress2() != null) {
			ecPayInput.append("<address2>" + xmlText(eCheckProfile.getAddress2())
					+ "</address2>");
		} else {
			ecPayInput.append("<address2></address2>");
		}
		ecPayInput.append("<City>" + xmlText(eCheckProfile.getCity())
				+ "</City>");
		ecPayInput.append("<State>" + xmlText(eCheckProfile.getState())
				+ "</State>");
		ecPayInput.append("<ZipCode>" + xmlText(zipCode)
				+ "</ZipCode>");
		ecPayInput.append("<ZipCodeExt>" + xmlText(zipCodeExtn)
				+ "</ZipCodeExt>");

		ecPayInput.append("<CountryCode>" + xmlText(eCheckProfile.getCountryCode())
				+ "</CountryCode>");
		if (eCheckProfile.getDriverLicNumber() != null) {
			ecPayInput.append("<LicIDNum>" + xmlText(eCheckProfile.getDriverLicNumber())
					+ "</LicIDNum>");
		} else {
			ecPayInput.append("<LicIDNum></LicIDNum>");
		}
		if (eCheckProfile.getDriverLicState() != null) {
			ecPayInput.append("<LicState>" + xmlText(eCheckProfile.getDriverLicState())
					+ "</LicState>");
		} else {
			ecPayInput.append("<LicState></LicState>");
		}
		if (eCheckProfile.getProfileSSN() != null) {
			ecPayInput.append("<SSN>" + xmlText(eCheckProfile.getProfileSSN())
					+ "</SSN>");
		} else {
			ecPayInput.append("<SSN></SSN>");
		}
		// Updateprofile carries PayInputEC's update value as is, without escaping.
		ecPayInput.append("<AcctType>" + xmlText(eCheckProfile.getAccountType())
				+ "</AcctType>" + "<RoutingNum>"
				+ xmlText(eCheckProfile.getBankRouting()) + "</RoutingNum>" + "<BankAcctNum>"
				+ xmlText(eCheckProfile.getBankAcctNumber()) + "</BankAcctNum>" + "<Updateprofile>"
				+ PayInputEC.getPayInputEC().getUpdateProfile() + "</Updateprofile>"
				+ "</ECDetls>");
		return ecPayInput.toString();
	}

	private String getCCPayInput() {
		String zipCode = "";
		String zipCodeExtn = "";
		StringBuilder ccPayInput = new StringBuilder();
		CreditCardProfile creditCardProfile = PayInputCC.getPayInputCC().getCreditCardProfile();
		try {
			String zipCodeResult = "" + creditCardProfile.getCardZIP();
			if (zipCodeResult.length() >= 9) {
				zipCode = zipCodeResult.substring(0, 5);
				zipCodeExtn = zipCodeResult.substring(5, 9);
			} else if (zipCodeResult.length() >= 5) {
				zipCode = zipCodeResult.substring(0, 5);
				zipCodeExtn = "0000";
			}
		} catch (Exception ex) {
		}
		// The card name is wrapped in CDATA, and any "]]>" inside it is split across two CDATA
		// sections so it cannot end the section early.
		ccPayInput.append("<CCDetls>" + "<Number>"
				+ xmlText(creditCardProfile.getCardNumber()) + "</Number>" + "<Name>"
				+ "<![CDATA[" + String.valueOf(creditCardProfile.getCardName()).replace("]]>", "]]]]><![CDATA[>")
				+ "]]>" + "</Name>");
		// A card type of 0 is treated as unset and sent as an empty element.
		if (creditCardProfile.getCardType() != 0) {
			ccPayInput.append("<Type>" + creditCardProfile.getCardType()
					+ "</Type>");
		} else {
			ccPayInput.append("<Type></Type>");
		}
		if (creditCardProfile.getCardExpMonth() != 0) {
			// Single-digit months are zero-padded, so 7 is sent as "07".
			if (creditCardProfile.getCardExpMonth() < 10) {
				ccPayInput.append("<ExpMonth>" + "0" + creditCardProfile.getCardExpMonth()
						+ "</ExpMonth>");
			} else {
				ccPayInput.append("<ExpMonth>" + creditCardProfile.getCardExpMonth()
						+ "</ExpMonth>");
			}
		} else {
			ccPayInput.append("<ExpMonth></ExpMonth>");
		}
		if (creditCardProfile.getCardExpYear() != 0) {
			ccPayInput.append("<ExpYear>" + creditCardProfile.getCardExpYear()
					+ "</ExpYear>");
		} else {
			ccPayInput.append("<ExpYear></ExpYear>");
		}

		// The address elements are always empty; only the zip and its extension are sent for a
		// card.
		ccPayInput.append("<Zip>" + xmlText(zipCode) + "</Zip>"
				+ "<ZipExt>" + xmlText(zipCodeExtn) + "</ZipExt>"
				+ "<Addr1></Addr1><Addr2></Addr2><City></City><State></State>");
		// A CVV that is empty or holds the text "null" is sent as an empty element.
		if (creditCardProfile.getCVV().isEmpty() || creditCardProfile.getCVV().equals("null")) {
			ccPayInput.append("<CVV></CVV>");
		} else {
			ccPayInput.append("<CVV>" + xmlText(creditCardProfile.getCVV())
					+ "</CVV>");
		}

		ccPayInput.append("<Updateprofile>"
				+ PayInputCC.getPayInputCC().getUpdateProfile() + "</Updateprofile>"
				+ "</CCDetls>");
		return ccPayInput.toString();
	}

	/**
	 * Escapes the five XML special characters. The ampersand is replaced first so the entities
	 * added by the later replacements are not escaped again. For example, "A&B<" becomes
	 * "A&amp;B&lt;", and a null value becomes "null".
	 */
	public static String xmlText(Object value) {
		return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}

	/**
	 * Builds the typed e-check request from the shared payment state and the given profile, with
	 * the caller supplying the tax amount. Bill amount, accounts and convenience fee come from
	 * PayMembersList as prepared earlier.
	 */
	public ECheckInput getECPaymentInput(Context context, ECheckProfile eCheckProfile, String fetchedTax) {
		String accountType = "0";
		initReferences(context);
		BPPMaintenancePojo bppMaintenancePojo = BPPMaintenancePojo.getBPPMaintenancePojo(context);
		ECheckInput eCheckInput = new ECheckInput();
		// Blank defaults are set first; the profile values set later replace them, including with
		// null if the profile holds null.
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
		// The member number is padded to eight digits. Integer.parseInt throws
		// NumberFormatException for a non-numeric value, and nothing here catches it.
		eCheckInput.setCustomerAccountNumber(String.format("%08d",
				Integer.parseInt(accountDtls.getMemberNumber())));
		eCheckInput.setTaxAmount(fetchedTax);
		eCheckInput.setConvenienceFee(payMembersList.getTotalConvFee());
		eCheckInput.setIsInvoicePayment(payControlFlags.isInvoicePayment());
		eCheckInput.setAccounts(getPaymentAccounts());
		eCheckInput.setPaymentDate(getCurrentDate());
		eCheckInput.setBankAccountNumber(eCheckProfile.getBankAcctNumber());
		eCheckInput.setBankRoutingNumber(eCheckProfile.getBankRouting());
		//1-->true-->If we need to save the profile
		//0-->false-->If we pay the bill without saving the profile
		if (PayInputEC.getPayInputEC().getUpdateProfile() == 0) {
			eCheckInput.setUpdateProfile(false);
		} else {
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
		String zipCode = eCheckProfile.getZip();
		// Only a nine-character zip or a five-character zip is set. A five-character zip leaves
		// the extension unset, and any other length leaves both unset.
		if (zipCode != null && zipCode.length() == 9) {
			try {
				String zip = zipCode.substring(0, 5);
				String zipext = zipCode.substring(5, 9);
				eCheckInput.setZipCode(zip);
				eCheckInput.setZipCodeExt(zipext);
			} catch (Exception ex) {
				eCheckInput.setZipCode("00000");
				eCheckInput.setZipCodeExt("0000");
				ex.printStackTrace();
			}
		} else if (zipCode != null && zipCode.length() == 5) {
			eCheckInput.setZipCode(zipCode);
		}
		eCheckInput.setCountryCode(eCheckProfile.getCountryCode());
		eCheckInput.setBirthDate(eCheckProfile.getBirthDate());
		eCheckInput.setLicIDNum(eCheckProfile.getDriverLicNumber());
		eCheckInput.setLicState(eCheckProfile.getDriverLicState());
		// A nine-character SSN is sent in the grouped form 3-2-4 with hyphens, as in "AAABBCCCC"
		// to "AAA-BB-CCCC"; any other length or null is sent as empty.
		if (eCheckProfile.getProfileSSN() != null && eCheckProfile.getProfileSSN().length() == 9) {
			try {
				String fullSSN = eCheckProfile.getProfileSSN();
				String SSNpart1 = fullSSN.substring(0, 3);
				String SSNpart2 = fullSSN.substring(3, 5);
				String SSNpart3 = fullSSN.substring(5, 9);
				eCheckInput.setSSN(SSNpart1 + "-" + SSNpart2 + "-" + SSNpart3);
			} catch (Exception ex) {
				eCheckInput.setSSN("");
				ex.printStackTrace();
			}
		} else {
			eCheckInput.setSSN("");
		}
		eCheckInput.setECheckMerchantId(paymentPojo.getPaymentAdditionalSettings().getECheckMerchantId());
		// The same constant callback header is used by the card builder.
		eCheckInput.setCallBackHeader("69");
		eCheckInput.setConvenienceFlag(getConvenienceFlag(false));
		eCheckInput.setSSLEnabled(bppMaintenancePojo.getisSSLEnabled());
		// "S" (savings) is sent as 1, anything else as 0
		try {
			if (eCheckProfile.getAccountType() != null && eCheckProfile.getAccountType().length() > 0) {
				if (!eCheckProfile.getAccountType().equals("C")) {
					if (eCheckProfile.getAccountType().equals("S")) {
						accountType = "1";
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		eCheckInput.setAccountType(accountType);

		return eCheckInput;
	}

	/**
	 * Builds the typed card request. The shared fields match the e-check builder: unique id, bill
	 * amount, padded member number, tax, fee, invoice flag, accounts and date.
	 */
	public CreditCardInput getCCPaymentInput(Context context, CreditCardProfile creditCardProfile,
			String fetchedTax) {

		initReferences(context);
		BPPMaintenancePojo bppMaintenancePojo = BPPMaintenancePojo.getBPPMaintenancePojo(mContext);
		CreditCardInput ccInput = new CreditCardInput();
		ccInput.setUniqueId(paymentPojo.getUniqueId());
		ccInput.setDeviceType("Android");
		ccInput.setBillAmount(getBillAmount());
		ccInput.setCustomerAccountNumber(String.format("%08d",
				Integer.parseInt(accountDtls.getMemberNumber())));
		ccInput.setTaxAmount(fetchedTax);
		ccInput.setConvenienceFee(payMembersList.getTotalConvFee());
		ccInput.setIsInvoicePayment(payControlFlags.isInvoicePayment());
		ccInput.setAccounts(getPaymentAccounts());
		ccInput.setPaymentDate(getCurrentDate());
		// Card details are filled only for a new card or a changed saved profile; with an
		// unchanged saved profile, the name, number, expiry, CVV, address, zip and update flag
		// stay unset.
		if (!creditCardProfile.isHasProfile() || creditCardProfile.isProfileChanged()) {
			ccInput.setNameOnCard(creditCardProfile.getCardName());
			ccInput.setCardAccountNumber(creditCardProfile.getCardNumber());
			// Expiry values are sent as plain numbers turned into strings, so month 7 is "7" here,
			// unlike the zero-padded XML form.
			ccInput.setExpiryMonth(creditCardProfile.getCardExpMonth() + "");
			ccInput.setExpiryYear(creditCardProfile.getCardExpYear() + "");
			if (creditCardProfile.getCVV().isEmpty() || creditCardProfile.getCVV().equals("null")) {
				ccInput.setCvv("");
			} else {
				ccInput.setCvv(creditCardProfile.getCVV());
			}
			ccInput.setStreet("");
			ccInput.setCity("");
			ccInput.setState("");
			// The zip is sent as one string with no separator between the zip and its extension.
			String zip = getZipCode(creditCardProfile);
			ccInput.setZip(zip);

			//1-->true-->If we need to save the profile
			//0-->false-->If we pay the bill without saving the profile
			if (PayInputCC.getPayInputCC().getUpdateProfile() == 1) {
				ccInput.setUpdateProfile(true);
			} else {
				ccInput.setUpdateProfile(false);
			}
		}
		ccInput.setCCMerchantID(paymentPojo.getPaymentAdditionalSettings().getCCMerchantId());
		ccInput.setCallBackHeader("69");
		ccInput.setConvenienceFlag(getConvenienceFlag(true));
		ccInput.setSSLEnabled(bppMaintenancePojo.getisSSLEnabled());
		return ccInput;
	}

	/**
	 * Joins the five-digit zip and its four-digit extension into one string. "12345" gives
	 * "123450000" and "123456789" gives "123456789"; anything under five characters, including a
	 * null zip, gives "".
	 */
	private String getZipCode(CreditCardProfile creditCardProfile) {
		String zip = "";
		String zipext = "";
		try {
			String zipAutoFilled = "" + creditCardProfile.getCardZIP();
			if (zipAutoFilled.length() >= 9) {
				zip = zipAutoFilled.substring(0, 5);
				zipext = zipAutoFilled.substring(5, 9);
			} else if (zipAutoFilled.length() >= 5) {
				zip = zipAutoFilled.substring(0, 5);
				zipext = "0000";
			}
		} catch (Exception ex) {
			zipext = "";
		}
		return zip + zipext;
	}

	/**
	 * Fetch tax details.
	 * 
	 * @param context
	 *            the context
	 * @param fetchTaxListener
	 *            the fetch tax listener
	 */
	public void requestTaxDetails(Context context, RequestService.ResponseListener fetchTaxListener) {
		// Sends GetTax with every member sep of the account and every stored invoice number, each
		// as a long.
		try {
			initReferences(context);
			AppSharedPreferences appPnD = AppSharedPreferences.getSharedPreferences(mContext);
			ArrayList<AccountMember> memberInit = accountDtls.getMemberList();
			ArrayList<String> invoiceInit = appPnD.getInvoiceNumber();
			ArrayList<String> invoiceNumber = new ArrayList<String>();
			ArrayList<String> memberSep = new ArrayList<String>();
			if (memberInit != null) {
				for (int i = 0; i < memberInit.size(); i++) {
					// Hyphens are removed so the sep can be parsed as a number: "1234-5" becomes
					// 12345.
					memberSep.add(accountDtls.getMemberList().get(i).getMemberSep().replace("-", ""));
				}
			} 
			if (invoiceInit != null) {
				for (int i = 0; i < invoiceInit.size(); i++) {
					invoiceNumber.add(String.valueOf(invoiceInit.get(i)));
				}
			}
			GetTaxInfo getTaxInfo = new GetTaxInfo();
			for (int i = 0; i < memberSep.size(); i++) {
				// A value that is not numeric throws NumberFormatException; the catch below only
				// prints it, and the request is never sent.
				getTaxInfo.add(Long.parseLong(memberSep.get(i)));
			}
			GetTaxInfo getTaxInfo1 = new GetTaxInfo();
			for (int i = 0; i < invoiceNumber.size(); i++) {
				getTaxInfo1.add(Long.parseLong(invoiceNumber.get(i)));
			}
			// The two parameter names must match what GetTax expects: mbrseps for members and
			// invoices for invoice numbers.
			PropertyInfo info1 = new PropertyInfo();
			info1.setName("mbrseps");
			info1.setValue(getTaxInfo);
			info1.setType(getTaxInfo.getClass());
			PropertyInfo info2 = new PropertyInfo();
			info2.setName("invoices");
			info2.setValue(getTaxInfo1);
			info2.setType(getTaxInfo1.getClass());
			ArrayList<PropertyInfo> attributes = new ArrayList<PropertyInfo>();
			attributes.add(info1);
			attributes.add(info2);
			RequestService requestService = new RequestService(mContext, fetchTaxListener,
					"GetTax", null, null, "Please wait...");
			requestService.executeComplexRequest(attributes, "GetTaxInfo",
					new GetTaxInfo().getClass());
			requestService.execute();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Splits at the first space of the trimmed name. For "Mary Ann Lee", the first name is "Mary"
	 * and the rest is "Ann Lee". A name without a space is returned unchanged for both parts, and
	 * a null or empty name gives "".
	 */
	public static String getNameFromFullname(String fullname, boolean getfirstname) {
		String name = "";
		try {
			if (fullname != null && fullname.length() > 0) {
				if (fullname.trim().contains(" ")) {
					String[] arrName = fullname.trim().split(" ", 2);
					if (arrName != null && arrName.length >= 2) {
						if (getfirstname) {
							name = arrName[0];
						} else {
							name = arrName[1];
						}
					}
				} else {
					// A single word serves as both first and last name
					name = fullname;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return name;
	}
	
	/**
	 * A last name is added only after a non-empty first name, so an empty first name gives "" even
	 * when a last name is present.
	 */
	public static String getFullnameFromFirstNLast(String firstname, String lastname) {
		String fullname = "";
		if (firstname != null && firstname.length() > 0) {
			fullname = firstname;
			if (lastname != null && lastname.length() > 0) {
				fullname = fullname + " " + lastname;
			}
		}
		return fullname;
	}
}
