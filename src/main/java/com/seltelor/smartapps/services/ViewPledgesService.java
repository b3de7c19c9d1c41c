/*
 * Fetches a member's pledges from the "ViewPledges" web service on a background thread and parses
 * each listitem element of the XML reply into a ViewPledgesItem held by the shared
 * ViewPledgesPojo. It then either shows an alert or opens MainActivity for the chosen account
 * member. The constructor reads mbrsep and position from inputData, and onPreExecute shows a
 * blocking progress dialog. doInBackground makes the call, parses the reply and sets comErr and
 * errMsg, which onPostExecute reads to choose between the alert and navigation. strRes and
 * serviceName are static, so every instance shares them.
 */
package com.seltelor.smartapps.services;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.seltelor.smartapps.Data;
import com.seltelor.smartapps.MainActivity;
import com.seltelor.smartapps.network.ServiceConnection;
import com.seltelor.smartapps.pojo.AccountDtls;
import com.seltelor.smartapps.pojo.AccountMember;
import com.seltelor.smartapps.pojo.AppSharedPreferences;
import com.seltelor.smartapps.pojo.ViewPledgesItem;
import com.seltelor.smartapps.pojo.ViewPledgesPojo;
import com.seltelor.smartapps.util.AlertBoxes;
import com.seltelor.smartapps.util.UtilMethods;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class ViewPledgesService extends AsyncTask<String, String, String> {
	/**
	 * Holds the latest raw response. onPostExecute reads this field rather than its argument, so
	 * whichever task wrote last decides what is inspected.
	 */
	public static String strRes;
	public static String serviceName;
	ProgressDialog dialog;
	Context cntxt;
	/**
	 * Starts as the generic message and is replaced by server error text or a "Please try later"
	 * variant when a step fails.
	 */
	String errMsg = "Communication failure with Server.";
	/**
	 * Set by any failure in the call or the parsing; onPostExecute uses it to choose between the
	 * alert and navigation.
	 */
	boolean comErr;
	HashMap<String, Object> inputData;
	ServiceConnection client;
	/**
	 * Becomes true once onPostExecute has shown an alert.
	 */
	public boolean editShn = false;
	/**
	 * Index into the account member list; launchQuickLinkActivity uses it to pick the member to
	 * open.
	 */
	public int pos;
	ViewPledgesItem viewPledgesPojo;
	private String mbrsep;
	private AccountDtls accountDtls;
	private AppSharedPreferences sharedPreferences;

	public ViewPledgesService(Context cntxt,
			HashMap<String, Object> inputData) {

		this.inputData = inputData;
		comErr = false;
		this.cntxt = cntxt;
		dialog = new ProgressDialog(cntxt);
		this.inputData = inputData;
		// inputData must hold a non-null "mbrsep", since calling toString on the null that
		// HashMap.get returns for a missing key throws NullPointerException here.
		mbrsep = inputData.get("mbrsep").toString();
		editShn = false;
		accountDtls = AccountDtls.getAccountDtls();
		sharedPreferences = AppSharedPreferences.getSharedPreferences(cntxt);
		// A missing or non-Integer "position" makes the cast or the unboxing throw; the exception
		// is only printed, so pos stays 0 and the first member is used.
		try {
			pos = (Integer) inputData.get("position");
		}catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		dialog.setTitle("View Pledges");
		dialog.setMessage("Please wait...");
		// With both cancel paths disabled, only the dismiss in onPostExecute removes the dialog.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	@Override
	protected String doInBackground(String... params) {

		try {
			serviceName = "ViewPledges";
			// The action string is the namespace prefix followed by the service name.
			client = new ServiceConnection(cntxt, sharedPreferences.getHost(), serviceName, "http://tempuri.org/" + serviceName);
			// Hyphens are stripped before sending, so "12-345" is sent as "12345".
			client.AddParam("memberSep",inputData.get("mbrsep").toString().replace("-", ""));
			client.Execute();
			strRes = client.getResponse();

		} catch (Exception e1) {
			e1.printStackTrace();
			comErr = true;
			errMsg = "Communication failure with Server. Please try later.";
		}
		int i = 0;
		// The previous pledge list is cleared before the outcome is known, so a failed call leaves
		// the shared store empty rather than stale.
		ViewPledgesPojo.getViewPledgesPojo(cntxt).clearViewPledgesData();
		ViewPledgesPojo viewPledgesServiceDataPojo = ViewPledgesPojo.getViewPledgesPojo(cntxt);
		
		// Short-circuit evaluation matters here: when comErr is already true, client is not
		// dereferenced, which covers the case where the connection was never created.
		if (!comErr && !client.getErrorStatus()) {
			strRes = client.getResponse();
			UtilMethods httpsHandlerObj = new UtilMethods(cntxt);

			if (strRes.contains("<error>")) {
				try {
					errMsg = httpsHandlerObj.getTheNodeValue(strRes, "error");
					comErr = true;
				} catch (Exception e) {
					comErr = true;
					errMsg = "Communication failure with Server. Please try later.";
				}
			} else if (strRes.contains("<edit>")) {

				//edit
				try {
					// The "No records exist" edit is not treated as an error. comErr stays false
					// and no items are stored, so the flow still navigates with an empty list.
					if (!strRes
							.contains("<data><edit>No records exist for the Member Separator</edit></data>")) {
						errMsg = httpsHandlerObj.getTheNodeValue(strRes, "edit");
						comErr = true;
					}

				} catch (Exception e) {
					// If the edit text cannot be read, the "message" node is tried next, and the
					// generic text is the last resort.
					try {
						errMsg = httpsHandlerObj.getTheNodeValue(strRes, "message");
						comErr = true;

					} catch (Exception e2) {
						comErr = true;
						errMsg = "Communication failure with Server. Please try later.";
					}
				}
			} else {
				try {

					DocumentBuilderFactory dbf = DocumentBuilderFactory
							.newInstance();
					// Reject DOCTYPE declarations where the parser supports it
					try {
						// Parsers that do not recognise this feature name throw
						// ParserConfigurationException, which is ignored so that parsing still
						// proceeds.
						dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
					} catch (ParserConfigurationException ignored) {
					}
					DocumentBuilder db = dbf.newDocumentBuilder();
					InputSource is = new InputSource();
					is.setCharacterStream(new StringReader(strRes));
					Document doc = db.parse(is);
					doc.getDocumentElement().normalize();
					// getElementsByTagName matches listitem elements at any depth under the root,
					// in document order.
					NodeList nodeList = doc.getElementsByTagName("listitem");
					NodeList dataNodes = nodeList;
					int length = nodeList.getLength();
					ArrayList<ViewPledgesItem> vplist = new ArrayList<ViewPledgesItem>();
					for (i = 0; i < dataNodes.getLength(); i++) {
						Node fstNode = dataNodes.item(i);

						if (fstNode.getNodeType() == Node.ELEMENT_NODE) {
							Element fstElmnt = (Element) fstNode;
							ViewPledgesItem viewPledges = new ViewPledgesItem();

							// Each field is read in its own try block. A missing child tag makes
							// getNodeValue throw, and that field becomes "". An empty tag instead
							// returns null, which is stored as null.
							try {
								viewPledges
										.setAgencyid(getNodeValue(fstElmnt,
												"agencyid"));
							} catch (Exception e) {
								viewPledges.setAgencyid("");
							}
							try {
								viewPledges
										.setAgencyname(getNodeValue(fstElmnt,
												"agencyname"));
							} catch (Exception e) {
								viewPledges.setAgencyname("");
							}
							try {
								viewPledges
										.setPledgenbr(getNodeValue(fstElmnt,
												"pledgenbr"));
							} catch (Exception e) {
								viewPledges.setPledgenbr("");
							}
							try {
								viewPledges.setMbrsep(getNodeValue(fstElmnt,
										"mbrsep"));
							} catch (Exception e) {
								viewPledges.setMbrsep("");
							}
							try {
								viewPledges.setName(getNodeValue(fstElmnt,
										"name"));
							} catch (Exception e) {
								viewPledges.setName("");
							}
							try {
								viewPledges
										.setPledgetypeid(getNodeValue(fstElmnt,
												"pledgetypeid"));
							} catch (Exception e) {
								viewPledges.setPledgetypeid("");
							}
							try {
								viewPledges
										.setPledgetype(getNodeValue(fstElmnt,
												"pledgetype"));
							} catch (Exception e) {
								viewPledges.setPledgetype("");
							}
							try {
								viewPledges
										.setAgencyrefnbr(getNodeValue(fstElmnt,
												"agencyrefnbr"));
							} catch (Exception e) {
								viewPledges.setAgencyrefnbr("");
							}
							try {
								viewPledges
										.setCreateddate(getNodeValue(fstElmnt,
												"createddate"));
							} catch (Exception e) {
								viewPledges.setCreateddate("");
							}
							try {
								viewPledges.setBilldate(getNodeValue(fstElmnt,
										"billdate"));
							} catch (Exception e) {
								viewPledges.setBilldate("");
							}
							try {
								viewPledges.setDuedate(getNodeValue(fstElmnt,
										"duedate"));
							} catch (Exception e) {
								viewPledges.setDuedate("");
							}
							try {
								viewPledges
										.setPledgeamount(getNodeValue(fstElmnt,
												"pledgeamount"));
							} catch (Exception e) {
								viewPledges.setPledgeamount("");
							}
							try {
								viewPledges
										.setPaidamount(getNodeValue(fstElmnt,
												"paidamount"));
							} catch (Exception e) {
								viewPledges.setPaidamount("");
							}
							try {
								viewPledges
										.setDueamount(getNodeValue(fstElmnt,
												"dueamount"));
							} catch (Exception e) {
								viewPledges.setDueamount("");
							}
							try {
								viewPledges
										.setStatus(getNodeValue(fstElmnt,
												"status"));
							} catch (Exception e) {
								viewPledges.setStatus("");
							}
							try {
								viewPledges
										.setComments(getNodeValue(fstElmnt,
												"comments"));
							} catch (Exception e) {
								viewPledges.setComments("");
							}
							try {
								viewPledges
										.setHpuserid(getNodeValue(fstElmnt,
												"hpuserid"));
							} catch (Exception e) {
								viewPledges.setHpuserid("");
							}
							try {
								viewPledges.setUsername(getNodeValue(fstElmnt,
										"username"));
							} catch (Exception e) {
								viewPledges.setUsername("");
							}
							try {
								viewPledges
										.setSystemdate(getNodeValue(fstElmnt,
												"systemdate"));
							} catch (Exception e) {
								viewPledges.setSystemdate("");
							}
							try {
								viewPledges
										.setPledgetypemode(getNodeValue(fstElmnt,
												"pledgetypemode"));
							} catch (Exception e) {
								viewPledges.setPledgetypemode("");
							}
							try {
								viewPledges
										.setNote_exist(getNodeValue(fstElmnt,
												"note_exist"));
							} catch (Exception e) {
								viewPledges.setNote_exist("");
							}
							try {
								viewPledges
										.setChecknbr(getNodeValue(fstElmnt,
												"checknbr"));
							} catch (Exception e) {
								viewPledges.setChecknbr("");
							}
							try {
								viewPledges
										.setPaymentamt(getNodeValue(fstElmnt,
												"paymentamt"));
							} catch (Exception e) {
								viewPledges.setPaymentamt("");
							}
							try {
								viewPledges
										.setBalancetype(getNodeValue(fstElmnt,
												"balancetype"));
							} catch (Exception e) {
								viewPledges.setBalancetype("");
							}
							try {
								viewPledges
										.setAction(getNodeValue(fstElmnt,
												"action"));
							} catch (Exception e) {
								viewPledges.setAction("");
							}
							try {
								viewPledges
										.setPaiddate(getNodeValue(fstElmnt,
												"paiddate"));
							} catch (Exception e) {
								viewPledges.setPaiddate("");
							}

							vplist.add(viewPledges);

						}

					}
					// The list is stored only after every item has been built. If parsing fails
					// part-way, the store stays as cleared above.
					viewPledgesServiceDataPojo.setViewPledgesItems(vplist);

				} catch (Exception e) {
					comErr = true;
					errMsg = "Communication failure with Server. Please try later.";
				}
			}
		} else {
			// A transport error reported by the client keeps whatever errMsg already holds,
			// normally the shorter default text.
			comErr = true;
		}

		// May be null when the call failed before any response was read.
		return strRes;
	}

	@Override
	protected void onPostExecute(String result) {

		AlertBoxes alertobj = new AlertBoxes();
		if (dialog.isShowing()) {
			dialog.dismiss();
		}

		try {
			// Server messages take priority over comErr. Any error or edit reply other than the
			// no-records edit is shown through handleEditMsgs, while the no-records reply falls
			// through to navigation.
			if (strRes != null && ((strRes.contains("<error>") && !strRes
					.contains("<data><edit>No records exist for the Member Separator</edit></data>"))
					|| (strRes.contains("<edit>") && !strRes
							.contains("<data><edit>No records exist for the Member Separator</edit></data>")))) {

				UtilMethods httpsHandlerObj = new UtilMethods(cntxt);
				alertobj.alertUtil(cntxt,
						httpsHandlerObj.handleEditMsgs(strRes));
				editShn = true;

			} else if (comErr) {

				// Covers failures that produced no server message, such as a parse error or a
				// transport error.
				alertobj.alertUtil(cntxt, errMsg);
				editShn = true;

			} else {

				// Reached on success, including the no-records case with an empty list.
				Intent showSelActivity = new Intent(cntxt, com.seltelor.smartapps.MainActivity.class);
				launchQuickLinkActivity(showSelActivity);
			}

		} catch (Exception e) {
			// Failures while alerting or navigating, such as an invalid member index, are only
			// printed, and the dialog has already been dismissed.
			e.printStackTrace();

		}
	}


	/**
	 * Takes the first descendant with the given tag and returns its first child's value, trimmed;
	 * for example, a tag holding " ABC " yields "ABC". It returns null for an empty tag and throws
	 * NullPointerException when the tag is absent or when the first child has no value to trim.
	 */
	private String getNodeValue(Element res, String nodeName)
			throws NullPointerException {
		Element fstNmElmnt = (Element) res.getElementsByTagName(nodeName)
				.item(0);
		NodeList fstNm = fstNmElmnt.getChildNodes();
		if (fstNm.getLength() > 0) {
			return ((Node) fstNm.item(0)).getNodeValue().trim();
		}
		return null;
	}


	/**
	 * Writes the selected position and member separator into several static holders before
	 * starting the activity. pos must be a valid index into the member list, otherwise get throws.
	 * The separator passed on comes from the account list, not from inputData.
	 */
	private void launchQuickLinkActivity(Intent showSelActivity) {
		Data.Account.position = pos;
		accountDtls.setPosition(pos);
		MainActivity.pos = pos;
		MainActivity.mbrsep = ((AccountMember) accountDtls.getMemberList().get(pos)).getMemberSep();
		Data.Account.membersep = ((AccountMember) accountDtls.getMemberList().get(pos)).getMemberSep();
		showSelActivity.putExtra("mbrsep", ((AccountMember) accountDtls.getMemberList().get(pos)).getMemberSep());
		showSelActivity.putExtra("position",pos);
		cntxt.startActivity(showSelActivity);
	}
}
