/*
 * Re-authenticates the stored account credentials against a SOAP service on a background thread,
 * then rebuilds the shared account member list from the XML reply. onPreExecute takes a snapshot
 * of the current member separators and may show a progress dialog. doInBackground picks the
 * touch-ID or password request, sorts failures into comErr and errMsg, and otherwise parses each
 * listitem into an AccountMember, giving each field a default. onPostExecute either shows errMsg,
 * or keeps only the members from the snapshot, recomputes the selected position and opens the
 * account info screen. State is shared through the AccountDtls singleton and static fields such as
 * strRes and sameCatgry.
 */
package com.seltelor.smartapps.services;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;

import com.seltelor.smartapps.AccountInfo;
import com.seltelor.smartapps.Data;
import com.seltelor.smartapps.MainActivity;
import com.seltelor.smartapps.cryptingUtil.CryptingUtil;
import com.seltelor.smartapps.network.ServiceConnection;
import com.seltelor.smartapps.params.NativeLoginUser;
import com.seltelor.smartapps.pojo.AccountDtls;
import com.seltelor.smartapps.pojo.AccountMember;
import com.seltelor.smartapps.pojo.AppSettingsPOJO;
import com.seltelor.smartapps.pojo.AppSharedPreferences;
import com.seltelor.smartapps.pojo.PayMembersList;
import com.seltelor.smartapps.util.AlertBoxes;
import com.seltelor.smartapps.util.PayControlFlags;
import com.seltelor.smartapps.util.UtilMethods;
import com.seltelor.smartapps.xlarge.AccountInfo_xlarge;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.custom.ksoap2.serialization.PropertyInfo;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * doInBackground returns null on every path and onPostExecute ignores its argument, so the outcome
 * reaches the UI thread only through the comErr and errMsg fields.
 */
public class AuthenticateService extends AsyncTask<Integer, Integer, Integer> {
	/**
	 * Keys read are "position", "mbrsep", "navigateAcctInfo" and "screen"; the last two must be
	 * present, because onPreExecute and onPostExecute unbox and call toString on them without null
	 * checks.
	 */
	HashMap<String, Object> intntValues;
	/**
	 * Set true on any failure path; onPostExecute then shows errMsg in an alert instead of
	 * changing the list or navigating.
	 */
	boolean comErr;
	Context cntxt;
	/**
	 * When false, doInBackground keeps only members that are active or have a nonzero balance.
	 */
	boolean toAccountList;
	ProgressDialog dialog;
	String errMsg = "Communication failure with Server.";
	/**
	 * Static and overwritten by each run; it holds the raw response text, or null after the
	 * request throws.
	 */
	public static String strRes;
	/**
	 * Index of the selected account in the member list; -1 when there is no usable "position"
	 * entry, and recomputed against the filtered list in onPostExecute.
	 */
	private int position;
    /**
     * Stays null unless a valid position was given, and in that case onPostExecute leaves position
     * unchanged.
     */
    private String currentMbrSep;
	/**
	 * Separators of the members shown before the refresh; onPostExecute keeps only refreshed
	 * members whose separator appears here.
	 */
	private ArrayList<String> oldMbrsepList;
	private AccountDtls accountDtls;
	private AppSettingsPOJO appSettings;
	private AppSharedPreferences sharedPreferences;
	int buttonlength;
	/**
	 * Static flag reset to false by every constructor and set by showTheAccountsOnUnChk and
	 * isAcctsSameCatgry.
	 */
	public static boolean  sameCatgry;

	public AuthenticateService(Context cntxt,
			HashMap<String, Object> intntValues, boolean toAccountList) {
		this.intntValues = intntValues;
		this.comErr = false;
		this.cntxt = cntxt;
		this.toAccountList = toAccountList;
		dialog = new ProgressDialog(cntxt);
        sameCatgry = false;
		accountDtls = AccountDtls.getAccountDtls();
		appSettings = AppSettingsPOJO.getAppSetings();
		sharedPreferences = AppSharedPreferences.getSharedPreferences(cntxt);
		
		// Unboxing throws when the key is missing or holds a non-Integer, and the catch maps every
		// such case to -1, so mbrsep is then never read.
		try {
			position = (Integer) intntValues.get("position");
		} catch (Exception e) {
			position = -1;
		}
		
		if (position >= 0) {
			currentMbrSep = intntValues.get("mbrsep").toString();
		} 
	}

	@Override
	protected void onPreExecute() {
		// Taken on the UI thread before doInBackground replaces the member list, so it records the
		// separators that were on screen before the refresh.
		oldMbrsepList = new ArrayList<String>();
		for (int i = 0; i < accountDtls.getMemberList().size(); i++) {
			oldMbrsepList.add(accountDtls.getMemberList().get(i).getMemberSep());
		}
        // The dialog is shown only when opening account info or reporting an outage; onPostExecute
        // checks the same condition before dismissing it.
        if((Boolean) intntValues.get("navigateAcctInfo") || intntValues.get("screen").toString().equals("ReportOutage") ) {
		dialog.setTitle("Account Info");
		dialog.setMessage("Please wait...");
		dialog.show();
        }
	}

	@Override
	protected Integer doInBackground(Integer... params) {
		ServiceConnection sc = null;
		
		try {
			ArrayList<PropertyInfo> propertyInfoList = null;
			NativeLoginUser params_user = new NativeLoginUser();
			// If decryption throws, the empty catch leaves the password property unset and the
			// request is still sent.
			try{
			params_user.setProperty(0, accountDtls.getMemberNumber());
			params_user.setProperty(1,
					CryptingUtil.decrypt(accountDtls.getPassword()));
			}catch(Exception e){}
			// A missing or failing token is sent as an empty string rather than aborting the
			// login.
			try {
				params_user
				.setProperty(2, Data.Account.fcmToken);
			} catch (Exception ex) {
				params_user
				.setProperty(2, "");
				ex.printStackTrace();
			}
			try {
				params_user.setProperty(3, Build.VERSION.RELEASE);
			} catch (Exception ex) {
				params_user.setProperty(3, "");
				ex.printStackTrace();
			}

			/** Push notification type, sent only when a token exists **/
			try {
                if (Data.Account.fcmToken != null) {
                    params_user.setProperty(4, Data.Account.PUSH_NOTIFY_TYPE);
                } else {

                    params_user.setProperty(4, "");
                }
			}catch(Exception e){}
			
			// A non-empty touch-ID text selects AuthenticateTouchID, sending only that text.
			// Otherwise AuthenticateNew is called with the NativeLoginUser built above, so the
			// fields set earlier are sent only on the password path.
			String touchIdText = AccountDtls.getAccountDtls().getTouchIdText();
		  	

            /** TouchId login **/
		
			if(touchIdText != null && touchIdText.length() > 0) {
				
				PropertyInfo pi1 = new PropertyInfo();
				try {
					pi1.setName("loginText");
					pi1.setValue(touchIdText);
					pi1.setType(params_user.getClass());
				} catch (Exception e) {
					
				}
				propertyInfoList = new ArrayList<PropertyInfo>();
				propertyInfoList.add(pi1);
				sc = new ServiceConnection(cntxt,
						sharedPreferences.getHost(), "AuthenticateTouchID",
						"http://tempuri.org/AuthenticateTouchID");

				
				sc.executeComplexRequest(propertyInfoList, "NativeLoginUser",
						new NativeLoginUser().getClass());
				
			}else{
			    
			    PropertyInfo pi1 = new PropertyInfo();
				try {
					pi1.setName("loginUser");
					pi1.setValue(params_user);
					pi1.setType(params_user.getClass());
				} catch (Exception e) {
					
				}
				propertyInfoList = new ArrayList<PropertyInfo>();
				propertyInfoList.add(pi1);
				sc = new ServiceConnection(cntxt,
						sharedPreferences.getHost(), "AuthenticateNew",
						"http://tempuri.org/AuthenticateNew");

				
				sc.executeComplexRequest(propertyInfoList, "NativeLoginUser",
						new NativeLoginUser().getClass());
			}

			// If the response is null, toString throws, and the catch below records a
			// communication failure.
			strRes = sc.getResponse().toString();
		} catch (Exception e) {
			// Clears strRes so that a stale static response from an earlier run is not parsed as
			// this run's result.
			try {
				e.printStackTrace();
				strRes = null;
				comErr = true;
				errMsg = "Communication failure with Server. Please try later.";
			} catch (Exception e1) {
				comErr = true;
				errMsg = "Communication failure with Server. Please try later.";
				return null;
			}
		}

		try {

			// Checks run in order and the first match sets errMsg; unmatched text becomes errMsg
			// verbatim. After a request exception strRes is null, so contains throws and the outer
			// catch keeps the generic failure message.
			if (comErr || sc.getErrorStatus()) {
				if (strRes.contains("Server encountered an internal error")) {
					comErr = true;
					errMsg = "Server encountered an internal error!";
					return null;
				} else if (strRes.contains("Communication Failure with server")) {
					comErr = true;
					errMsg = "Communication Failure with server!";
					return null;
				} else if (strRes
						.contains("<![CDATA[Invalid Account Number and/or Password.]]>")) {
					comErr = true;
					errMsg = "Invalid Account Number or/and Password.";
					return null;
				} else if (strRes
						.contains("No connection could be made because")||strRes
						.contains("No connection could be made because")) {
					comErr = true;
					errMsg = "There is an exception in running transaction on remote server! We are sorry for the inconvenience";
					return null;
				} else if (strRes
						.contains("<isAuthenticated>false</isAuthenticated>")||strRes
						.contains("<isAuthenticated>false</isAuthenticated>")) {
					comErr = true;
					errMsg = "Authentication Failed";
					return null;
				} else {
					comErr = true;
					errMsg = strRes;
					return null;
				}
			}

			// From here the call succeeded at transport level, but the body itself may still
			// report a failure.
			strRes = sc.getResponse();

			UtilMethods uM = new UtilMethods(cntxt);

			// An error or edit element in the body becomes the alert text; for edit, if reading
			// that node throws, the message node is tried next.
			if (strRes.contains("<error>")) {
				try {
					comErr = true;
					errMsg = uM.getTheNodeValue(strRes, "error");
					return null;
				} catch (Exception e) {
					comErr = true;
					errMsg = "Communication failure with Server. Please try later.";
					return null;
				}
			} else if (strRes.contains("<edit>")) {

				try {
					comErr = true;
					errMsg = uM.getTheNodeValue(strRes, "edit");
					return null;
				} catch (Exception e) {
					try {
						comErr = true;
						errMsg = uM.getTheNodeValue(strRes, "message");
						return null;
					} catch (Exception e2) {
						comErr = true;
						errMsg = "Communication failure with Server. Please try later.";
						return null;
					}
				}
			} else if (strRes.contains("<isAuthenticated>false</isAuthenticated>")) {
				return null;
			} else {

				try {

					// The reply is parsed into a DOM for the per-account fields; a parser without
					// the DOCTYPE feature throws, and that exception is ignored.
					DocumentBuilderFactory factory = DocumentBuilderFactory
							.newInstance();
					// reject DOCTYPE declarations where the parser supports it
					try {
						factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
					} catch (ParserConfigurationException e) {
					}
					DocumentBuilder builder = factory.newDocumentBuilder();
					InputSource inputSource = new InputSource();
					inputSource.setCharacterStream(new StringReader(strRes));
					Document doc = builder.parse(inputSource);
					doc.getDocumentElement().normalize();

					/** To retrieve the member number **/
					try {

						// The member number is read by text search on the whole response rather
						// than from the DOM; a blank value or any failure stores null.
						String memNumTag = "mbrnbr";

						String memberNmbr = uM.getTheNodeValue(strRes,
								memNumTag).trim();

						if (memberNmbr.isEmpty()) {
							accountDtls.setMemberNumber(null);
						} else {
							accountDtls.setMemberNumber(memberNmbr);
						}
						
					} catch (Exception e) {
						

						accountDtls.setMemberNumber(null);
					}

					NodeList rootNodeList = doc
							.getElementsByTagName("listitem");

					// getElementsByTagName returns only elements, so every listitem passes the
					// element check below and adds exactly one member.
					this.buttonlength = rootNodeList.getLength();
					ArrayList<AccountMember> memberListTmp = new ArrayList<AccountMember>(
							this.buttonlength);
					// Each field is read in its own try, so one missing or malformed field takes a
					// default instead of dropping the whole account.
					for (int l = 0; l < rootNodeList.getLength(); l++) {
						Node rootNode = rootNodeList.item(l);

						if (rootNode.getNodeType() == Node.ELEMENT_NODE) {
							Element rootElement = (Element) rootNode;

							AccountMember memberDtls = new AccountMember();

							try {
								// getNodeValue does not throw: it returns "" for a missing tag and
								// null for an empty element, so catches on plain string fields are
								// rarely reached.
								memberDtls.setMemberSep(getNodeValue(
										rootElement, "mbrsep"));
								
							} catch (Exception e) {
								memberDtls.setMemberSep("");
							}

							try {
								memberDtls.setName(getNodeValue(rootElement,
										"name"));
							} catch (Exception e) {
								memberDtls.setName("");
							}

							try {
								memberDtls.setAccStatus(getNodeValue(
										rootElement, "Acctstatus"));
							} catch (Exception e) {
								memberDtls.setAccStatus("");
							}

							try {
								memberDtls.setDueDate(getNodeValue(rootElement,
										"duedate"));
							} catch (Exception e) {
								memberDtls.setDueDate("");
							}

							try {
								UtilMethods utilMeth = new UtilMethods(cntxt);
								// Commas are stripped before parsing and the number is
								// reformatted, e.g. "1,234.5" parses to 1234.5; a missing or
								// unparsable value gives "0.00".
								memberDtls
										.setBalance(utilMeth
												.getFormatter()
												.format(Double
														.parseDouble(getNodeValue(
																rootElement,
																"balance")
																.replace(",",
																		"")) * 1));
							} catch (Exception e) {
								memberDtls.setBalance("0.00");
							}

							try {
								memberDtls.setDm_Balance(Double
										.parseDouble(getNodeValue(rootElement,
												"DmBalance").replace(",", "")));
							} catch (Exception e) {
								memberDtls.setDm_Balance(0.0);
							}

							try {
								// The default of -1 keeps a missing DmStatus apart from a real 0.
								memberDtls.setDmStatus(Integer.parseInt(getNodeValue(
										rootElement, "DmStatus").replace(",",
										"")));
							} catch (Exception e) {
								memberDtls.setDmStatus(-1);
							}

							try {

								memberDtls.setServiceAddr(getNodeValue(
										rootElement, "svcaddr"));
							} catch (Exception e) {
								memberDtls.setServiceAddr("");
							}

							try {
								memberDtls.setShareAmount(Double
										.parseDouble(getNodeValue(rootElement,
												"shareamt").replace(",", "")));
							} catch (Exception e) {
								memberDtls.setShareAmount(0.0);
							}

							try {
								memberDtls.setMeter(getNodeValue(rootElement,
										"meter"));
							} catch (Exception e) {
								memberDtls.setMeter("");
							}

							try {
								// parseBoolean gives false for anything but a case-insensitive
								// "true", including null, so this catch is rarely used.
								memberDtls.setOutage(Boolean
										.parseBoolean(getNodeValue(rootElement,
												"Outage")));
							} catch (Exception e) {
								memberDtls.setOutage(false);
							}
							
							try {
								memberDtls.setLocation(getNodeValue(rootElement,
										"location"));
							} catch (Exception e) {
								memberDtls.setLocation("");
							}

							try {
								memberDtls.setAMRID(getNodeValue(rootElement,
										"AMRID"));
							} catch (Exception e) {
								memberDtls.setAMRID("");
							}

							try {
								memberDtls
										.setCheckCode(Integer.parseInt(getNodeValue(
												rootElement, "checkcode")));
							} catch (Exception e) {
								memberDtls.setCheckCode(0);
							}
							try {
								memberDtls.setSecondaryAccount(Boolean
										.parseBoolean(getNodeValue(rootElement,
												"SecondaryAccount")));
							} catch (Exception e) {
								memberDtls.setSecondaryAccount(false);
							}

							try {
								memberDtls.setStatusCode(getNodeValue(
										rootElement, "ACCTSTATUS1"));
							} catch (Exception e) {
								memberDtls.setStatusCode("");
							}
							
							try {
								memberDtls.setEmailAddr(getNodeValue(
										rootElement, "EmailAddr"));
							} catch (Exception e) {
								memberDtls.setEmailAddr("");
							}
							
							try {
								memberDtls.setPPMAmtPaid(getNodeValue(
										rootElement, "PPMAmtPaid"));
							} catch (Exception e) {
								memberDtls.setPPMAmtPaid("");
							}
									
							try {
								memberDtls.setPPMPaymentLabel(getNodeValue(
										rootElement, "PPMPaymentLabel"));
							} catch (Exception e) {
								memberDtls.setPPMPaymentLabel("");
							}
							try {

								memberDtls.setSEDCPPM(getNodeValue(rootElement,
										"SEDCPPM"));
							} catch (Exception e) {
								memberDtls.setSEDCPPM("");
							}

							try {
								// Values containing a minus sign are normalized to a leading one:
								// "1,234.50-" or "-1,234.50" becomes 1234.5 and is stored as
								// "-1234.5". Other values are stored unchanged.
								String pastDue = getNodeValue(rootElement, "pastdue");
								
								if ((pastDue != null || !pastDue.isEmpty()) && pastDue.contains("-")) {
									String transformedString = "-"
											+ (Double.parseDouble(pastDue.replace(",", "").replace("-", "")));

									memberDtls.setPastDue(transformedString);
								} else  {

									memberDtls.setPastDue(pastDue);}

							} catch (Exception e) {

								memberDtls.setPastDue("0.00");
							}

							try {

								memberDtls.setServType(Integer.parseInt(getNodeValue(
										rootElement, "ServType")));
							} catch (Exception e) {
								memberDtls.setServType(0);
								
							}
							
							try {

								memberDtls.setInvoiceExist(Integer
										.parseInt(getNodeValue(rootElement,
												"invoiceexist")));
							} catch (Exception e) {
								memberDtls.setInvoiceExist(0);
								
							}

							try {
								memberDtls.setCcallow(Integer
									.parseInt(getNodeValue(
											rootElement, "ccallow")));
							} catch (Exception e) {
								memberDtls.setCcallow(0);
								
							}
							
							try {
								memberDtls.setCutoffdate(getNodeValue(
									rootElement, "cutoffdate"));
							} catch (Exception e) {
								memberDtls.setCutoffdate("");
								
							}
							
                            try {
                                memberDtls.setDisconnectdate(getNodeValue(
                                    rootElement, "disconnectdate"));
                            } catch (Exception e) {
                                memberDtls.setDisconnectdate("");

                            }
                            
                            try {
                                memberDtls.setDiscnonpay(getNodeValue(
                                    rootElement, "discnonpay"));
                            } catch (Exception e) {
                                memberDtls.setDiscnonpay("");

                            }
							memberListTmp.add(memberDtls);
						}

						// get(l) is the member just added for this listitem. Blank due dates
						// display as dashes, and ".00" or empty amounts become "0.00".
						try {
							if ((memberListTmp.get(l).getDueDate() == null)
									|| (memberListTmp.get(l).getDueDate()
											.equals(""))) {
								memberListTmp.get(l).setDueDate("-------");
							}
							if (memberListTmp.get(l).getPPMAmtPaid() == null
									|| memberListTmp.get(l).getPPMAmtPaid()
											.equals(".00")
									|| memberListTmp.get(l).getPPMAmtPaid()
											.equals("")) {
								memberListTmp.get(l).setPPMAmtPaid("0.00");
							}
							if (memberListTmp.get(l).getPastDue() == null
									|| memberListTmp.get(l).getPastDue()
											.equals(".00")
									|| memberListTmp.get(l).getPastDue()
											.equals("")) {
								memberListTmp.get(l).setPastDue("0.00");
							}
							
						} catch (NullPointerException e) {
							
						}
						
						try {
							if (memberListTmp.get(l).getBalance() == null
									|| memberListTmp.get(l).getBalance()
											.equals(".00")
									|| memberListTmp.get(l).getBalance()
											.equals("")) {
								memberListTmp.get(l).setBalance("0.00");
							}
							
						} catch (Exception e) {
							memberListTmp.get(l).setBalance("0.00");
						}
						
						// With the PPM setting equal to 1, a PPM account with a nonzero balance
						// has its sign inverted for display: "-12.50" becomes "12.50" and "12.50"
						// becomes "-12.50".
						try{
							if(memberListTmp.get(l).getAccStatus() != null
									&& memberListTmp.get(l).getAccStatus().contains("PPM")  
									&& appSettings.getParamPPM22() == 1
									&& memberListTmp.get(l).getBalance() != null
									&& (!memberListTmp.get(l).getBalance().equals(".00"))
									&& (!memberListTmp.get(l).getBalance().equals("0.00"))
									&& (Double.parseDouble(memberListTmp.get(l).getBalance()
									.replace(",", "").replace("-", "")) != 0)){
                                

								if(Double.parseDouble(memberListTmp.get(l).getBalance().replace(",", "")) < 0.0){
									memberListTmp.get(l).setBalance(memberListTmp.get(l).getBalance().replace("-", ""));
								}else{
									memberListTmp.get(l).setBalance("-"+memberListTmp.get(l).getBalance());
								}
							}
						}catch(NullPointerException e){
							memberListTmp.get(l).setBalance("0.00");
						}
						
						
						// Only service types 0 to 2 are kept; any other value, such as 5, becomes
						// 0.
						try {
							int servType = memberListTmp.get(l).getServType();
							if (servType >=0 && servType <= 2)
								; // valid service type, kept as is
							else
								memberListTmp.get(l).setServType(0);
						} catch (Exception e) {
							memberListTmp.get(l).setServType(0);
							e.printStackTrace();
						}

					}

					// The saved copy of the member list is refreshed only on the login path, and
					// the optional filter below then changes only the working list.
					accountDtls.setMemberList(memberListTmp);
					if(Data.Account.fromLogin)
						accountDtls.setCopyOfMemberList(accountDtls.getMemberList());
					// For example, an INACTIVE account with balance "0.00" is dropped, while an
					// INACTIVE account with "15.00" is kept.
					if (!toAccountList) {
						// keep active accounts and accounts with a non-zero balance
						ArrayList<AccountMember> filteredMemberList = new ArrayList<AccountMember>();
						for (AccountMember member : accountDtls.getMemberList()) {
							if (member.getAccStatus().trim().equals("ACTIVE")
									|| (member.getAccStatus().trim().equals("ACTIVE PPM"))) {
								filteredMemberList.add(member);
							} else if (!member.getBalance().trim().equals("-.00")
									&& !member.getBalance().trim().equals(".00")
									&& Double.parseDouble(member.getBalance().replace(",", "")) != 0) {
								filteredMemberList.add(member);
							}
						}
						accountDtls.setMemberList(filteredMemberList);
					}

					/** To retrieve the login user's name **/
					
					try {

						// Read the same way as the member number; a blank value or any failure
						// stores null.
						String userName = uM.getTheNodeValue(strRes,
								"UserName").trim();

						if (userName.isEmpty()) {
							accountDtls.setUserName(null);
						} else {
							accountDtls.setUserName(userName);
						}
						
					} catch (Exception e) {
						accountDtls.setUserName(null);
					}

				} catch (Exception ex) {
					// Any DOM or parsing failure discards the run and reports the generic
					// communication message.
					comErr = true;
					errMsg = "Communication failure with Server. Please try later.";
				}
			}
			
			

		} catch (Exception e) {
			comErr = true;
			errMsg = "Communication failure with Server. Please try later.";
		}
		return null;
	}

	

	/**
	 * Returns the trimmed text of the first child of the first matching descendant element: "" if
	 * the tag is absent or any step throws, and null if the element has no children.
	 */
	private String getNodeValue(Element rootElement, String nodeToBeFound) {
		String nodeValue = "";
		try {
			NodeList list = rootElement.getElementsByTagName(nodeToBeFound);
			Element element2 = (Element) list.item(0);
			NodeList textNodeList = element2.getChildNodes();
			nodeValue = textNodeList.getLength() > 0 ? textNodeList.item(0)
					.getNodeValue().trim() : null;
		} catch (Exception e) {
			return nodeValue;
		}
		return nodeValue;
	}

	/**
	 * Runs on the UI thread after doInBackground and reads the comErr, errMsg, position and member
	 * list that it left behind.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onPostExecute(Integer result) {

		if((Boolean) intntValues.get("navigateAcctInfo") || intntValues.get("screen").toString().equals("ReportOutage") ){
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
		}

		if (comErr) { 

			new AlertBoxes().alertUtil(cntxt,errMsg);
		} else {
			// Keeps refreshed members in their new order when their separator was in the snapshot,
			// and points position at currentMbrSep. E.g. old [A,B], new [A,C,B] with current B
			// gives [A,B] and position 1.
			ArrayList<AccountMember> selectedMemberListTemp = new ArrayList<AccountMember>();
			int count = 0;
			
			for (int i = 0; i < accountDtls.getMemberList().size(); i++) {
				if (oldMbrsepList
						.contains(accountDtls.getMemberList().get(i).getMemberSep())) {
					selectedMemberListTemp.add(accountDtls.getMemberList().get(i));
					if (currentMbrSep != null && currentMbrSep.equalsIgnoreCase(accountDtls.getMemberList()
							.get(i).getMemberSep())) {
						position = count;
					}
					count++;
				}
			}
			accountDtls.setMemberList(selectedMemberListTemp);

            if((Boolean) intntValues.get("navigateAcctInfo") || intntValues.get("screen").toString().equals("ReportOutage") ){
			// Pending payment selections and flags are cleared only when navigating to account
			// info, not for an outage report.
			if ((Boolean) intntValues.get("navigateAcctInfo")) {
				PayMembersList.getPayMembersList().clearPayMembers();
				PayControlFlags.getPayControlFlags().clearPayControlFlags();
			}
			
			// Large screens start a separate activity with extras; otherwise static MainActivity
			// fields and a new AccountInfo fragment are set before the menu is rearranged.
			if (Data.Account.xlargeScreen) {
				
				Intent ai_intent = new Intent(cntxt, AccountInfo_xlarge.class);
				ai_intent
				.putExtra("mbrsep", intntValues.get("mbrsep").toString());
		  ai_intent.putExtra("position", position);
		  cntxt.startActivity(ai_intent); 

			} else {
				// position must index the filtered list here; it is used directly with get.
				MainActivity.mbrsep = accountDtls.getMemberList().get(position).getMemberSep();
				Data.Account.membersep = accountDtls.getMemberList().get(position).getMemberSep();
				MainActivity.pos = position;
				AccountInfo.check_pos = false;
				MainActivity.fragment = new AccountInfo();
				Bundle args = new Bundle();
				args.putString("mbrsep", intntValues.get("mbrsep").toString());
				args.putInt("position", position);
				MainActivity.fragment.setArguments(args);
				MainActivity.arrangeMenu2();
			}
            }
		}
	
	}

	/**
	 * With a single member the list is kept as is. Otherwise isAcctsSameCatgry decides, and when
	 * it leaves sameCatgry false, only active members or members with a nonzero balance are kept,
	 * with the string checks done before parsing.
	 */
	void showTheAccountsOnUnChk() {
		
		ArrayList<AccountMember> selectedMemberListTemp = new ArrayList<AccountMember>();
		if (accountDtls.getMemberList().size() == 1) {

			sameCatgry = true;
		} else
			isAcctsSameCatgry();

		if (!sameCatgry) {
			for (AccountMember member : accountDtls.getMemberList()) {
	            if (member.getAccStatus().trim().equals("ACTIVE")
	                    || (member.getAccStatus().trim().equals("ACTIVE PPM"))) {
	                selectedMemberListTemp.add(member);
	            } else if ((!member.getBalance().trim().equals("-.00")
	                    && !member.getBalance().trim().equals(".00"))) {
	                if (Double.parseDouble(member.getBalance().replace(",", "")) != 0) {
	                    selectedMemberListTemp.add(member);
	                }
	            }
	        }
	        accountDtls.setMemberList(selectedMemberListTemp);
		}
	}

		/**
		 * Three passes. First, true when each status equals the next one (only the left side
		 * trimmed). Failing that, true when every member is active or has a nonzero balance.
		 * Failing that, true only when no member is active and none has a nonzero balance. E.g.
		 * ACTIVE 0 and INACTIVE 0 fail all three, giving false.
		 */
		void isAcctsSameCatgry(){
			
			// With an empty list none of the loops run, so sameCatgry keeps its previous value.
			for(int i=0;i < accountDtls.getMemberList().size()-1;i++){
				if(accountDtls.getMemberList().get(i).getAccStatus().trim().equals(accountDtls.getMemberList().get(i+1).getAccStatus())){
					sameCatgry = true;
				
				}else{
					sameCatgry = false;
					break;
				}
			}
			if(!sameCatgry){
				for(int i=0;i < accountDtls.getMemberList().size();i++){
					if((Double.parseDouble(accountDtls.getMemberList().get(i).getBalance().replace(",", "").trim())>0
							|| (Double.parseDouble(accountDtls.getMemberList().get(i).getBalance().replace(",", "").trim()))<0 )
					|| (accountDtls.getMemberList().get(i).getAccStatus().equals("ACTIVE"))
					|| accountDtls.getMemberList().get(i).getAccStatus().equals("ACTIVE PPM")){
						sameCatgry = true;
					
					}else{
						sameCatgry = false;
						break;
					}
				}
				
			}
			
			if(!sameCatgry){
				for(int i=0;i < accountDtls.getMemberList().size();i++){
					if((accountDtls.getMemberList().get(i).getAccStatus().equals("ACTIVE"))
					|| accountDtls.getMemberList().get(i).getAccStatus().equals("ACTIVE PPM")
					|| (Double.parseDouble(accountDtls.getMemberList().get(i).getBalance().replace(",", "").trim()))!=0 ){
						sameCatgry = false;
						break;
					}else{
						sameCatgry = true;
					}
				}
				
			}
		}

	private Context getApplicationContext() {
		return null;
	}

	private void startActivity(Intent i) {}
}
