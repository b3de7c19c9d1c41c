/*
 * Turns the server's invoice-list XML into InvoiceItem objects held in the shared InvoiceListData,
 * then reports the result once the request ends. The request service passes the response body to
 * parseResponse and later calls onRequestComplete. parseResponse either fills the list data or
 * records an alert message. onRequestComplete then shows that alert or notifies the
 * InvoiceDataCompleteListener. onCommunicationFailure shows a fixed alert on its own path.
 */
package com.seltelor.smartapps.ServiceListeners;

import android.content.Context;

import com.seltelor.smartapps.pojo.InvoiceItem;
import com.seltelor.smartapps.pojo.InvoiceListData;
import com.seltelor.smartapps.services.RequestService;
import com.seltelor.smartapps.util.AlertBoxes;
import com.seltelor.smartapps.util.UtilMethods;

import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class InvoiceListServiceListener implements
		RequestService.ResponseListener {
	private InvoiceDataCompleteListener invoiceListener;
	/**
	 * Set by parseResponse when the server returns an edit element or parsing throws; while it is
	 * non-null, onRequestComplete shows it instead of calling the listener.
	 */
	private String alertMsg;
	private Context context;
	private AlertBoxes alertBoxes;

	public InvoiceListServiceListener(Context context,
			InvoiceDataCompleteListener invoiceListener) {
		this.context = context;
		this.alertBoxes = new AlertBoxes();
		this.invoiceListener = invoiceListener;
	}

	@Override
	public void parseResponse(String response) {
		UtilMethods utilMetods = new UtilMethods(context);
		// The list data is cleared before anything is parsed, so the error paths below leave it
		// empty rather than refilled.
		InvoiceListData.getInvoiceListData(context).clearInvoiceListData();
		InvoiceListData invoiceList = InvoiceListData.getInvoiceListData(context);

		try {
			// A response holding an edit element is a server-side error: its text becomes the
			// alert message and no invoices are read.
			if (response.contains("<edit>")) {
				// there is an error in getting data from the server
				// so show alert box with the error message
				String edit = utilMetods.getTheNodeValue(response, "edit");
				alertMsg = edit;
			} else {
				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();

				// creating the DocumentBuilder
				DocumentBuilder db = dbf.newDocumentBuilder();

				// inputSource is getting the output from server response
				InputSource is = new InputSource();
				is.setCharacterStream(new StringReader(response));

				// creating the document from the server response
				Document doc = db.parse(is);
				// normalizing the document
				doc.getDocumentElement().normalize();
				// creating the node list under the root node invoice
				NodeList invoiceListNode = doc.getElementsByTagName("invoice");
				// Capacity is sized to the node count, but only element nodes are added, so the
				// final size may be smaller.
				ArrayList<InvoiceItem> invoices = new ArrayList<InvoiceItem>(
						invoiceListNode.getLength());
				for (int i = 0; i < invoiceListNode.getLength(); i++) {
					Node accountItemNode = invoiceListNode.item(i);
					// check if the node is an "ELEMENT" node(we have different
					// node as a whitspace node which we have to leave)
					if (accountItemNode.getNodeType() == Node.ELEMENT_NODE) {
						Element accountListElement = (Element) accountItemNode;
						// create the invoice class object to store the invoice
						// item
						InvoiceItem invoiceItam = new InvoiceItem();

						// setting the values of the invoice item
						try {
							// Each field is parsed in its own try, so a missing or malformed value
							// falls back to a default (0L, empty string, 0 or 0.0) without
							// dropping the invoice or its other fields.
							invoiceItam.setInvoiceNumber(Long.parseLong(utilMetods.getNodeValue(
									accountListElement, "invNbr")));
						} catch (Exception e) {
							invoiceItam.setInvoiceNumber(0L);
						}
						try {
							invoiceItam.setBillDate(utilMetods.getNodeValue(accountListElement,
									"billDate"));
						} catch (Exception e) {
							invoiceItam.setBillDate("");
						}
						try {
							invoiceItam.setCheckCode(Integer.parseInt(utilMetods
									.getNodeValue(accountListElement, "CheckCode")));
						} catch (Exception e) {
							invoiceItam.setCheckCode(0);
						}
						try {
							String shareAmount = utilMetods.getNodeValue(accountListElement,
									"shareamt");
							if (shareAmount != null || !shareAmount.isEmpty()) {
								// Amounts may carry thousands separators and a minus sign; both
								// are stripped and the sign reapplied, e.g. "-1,250.50" becomes
								// "1250.50" and then -1250.5.
								if (shareAmount.contains("-")) {
									shareAmount = shareAmount.replace(",", "").replace("-", "");
									invoiceItam.setShareAmount(0.0 - Double.parseDouble(shareAmount));
								} else {
									invoiceItam.setShareAmount(Double.parseDouble(shareAmount.replace(
											",", "")));
								}
							} else {
								invoiceItam.setShareAmount(0.0);
							}
						} catch (Exception e) {
							invoiceItam.setShareAmount(0.0);
						}
						try {
							String amount = utilMetods.getNodeValue(accountListElement, "amount");
							if (amount != null || !amount.isEmpty()) {
								if (amount.contains("-")) {
									amount = amount.replace(",", "").replace("-", "");
									invoiceItam.setInvoiceAmt(0.0 - Double.parseDouble(amount));
								} else {
									invoiceItam.setInvoiceAmt(Double.parseDouble(amount.replace(",",
											"")));
								}
							} else {
								invoiceItam.setInvoiceAmt(0.0);
							}
						} catch (Exception e) {
							invoiceItam.setInvoiceAmt(0.0);
						}
						try {
							invoiceItam.setCcAllow(Integer.parseInt(utilMetods.getNodeValue(
									accountListElement, "CCAllow")));
						} catch (Exception e) {
							invoiceItam.setCcAllow(0);
						}
						invoices.add(invoiceItam);
					}
				}
				// Reached only when parsing got this far; an exception anywhere above skips it and
				// sets the generic failure message instead.
				invoiceList.setInvoiceList(invoices);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// With this message set, onRequestComplete shows the alert and the listener is not
			// called.
			alertMsg = "Communication failure with Server. Please try later.";
		}
	}

	@Override
	public void onCommunicationFailure() {
		// Shows the alert directly rather than through alertMsg.
		alertBoxes.alertUtil(context, "Communication failure with Server. Please try later.");
	}

	@Override
	public void onRequestComplete() {
		if (alertMsg != null) {
			alertBoxes.alertUtil(context, alertMsg);
		} else {
			invoiceListener.onGetInvoiceComplete();

		}

	}

	/**
	 * Callback the caller supplies; it runs only when parsing left no alert message.
	 */
	public interface InvoiceDataCompleteListener {
		public void onGetInvoiceComplete();
	}
}
