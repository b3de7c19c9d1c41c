/*
 * Parses an XML invoice response into InvoiceMbrsep entries, stores them in the shared
 * InvoiceDtlsData for this context, and then shows either an alert or the invoice details dialog.
 * parseResponse records any failure in alertMsg, and onRequestComplete reads that field
 * afterwards, so the error alert depends on parseResponse running first. onCommunicationFailure
 * shows its alert at once and does not touch the stored data.
 */
package com.seltelor.smartapps.ServiceListeners;

import android.content.Context;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.seltelor.smartapps.dialog.InvoiceDtlsDialog;
import com.seltelor.smartapps.pojo.InvoiceDtlsData;
import com.seltelor.smartapps.pojo.InvoiceMbrsep;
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

public class InvoiceDtlsServiceListener implements RequestService.ResponseListener {
	private Context context;
	private AlertBoxes alertBoxes;
	/**
	 * Stays null after a successful parse; any non-null value makes onRequestComplete show this
	 * text instead of opening the dialog.
	 */
	private String alertMsg;

	public InvoiceDtlsServiceListener(Context context) {
		this.context = context;
		alertBoxes = new AlertBoxes();
	}

	@Override
	public void parseResponse(String response) {

		InvoiceMbrsep invoiceDtls;
		try {
			// Clearing happens before parsing, so if parsing throws, setInvoiceMbrseps below is
			// never reached and the store gets no new list.
			InvoiceDtlsData.getInvoiceDtlsData(context).clearInvoiceDtlsData();
			InvoiceDtlsData invoiceDtlsData = InvoiceDtlsData.getInvoiceDtlsData(context);
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(response));
			Document doc = dBuilder.parse(is);
			doc.getDocumentElement().normalize();
			// getElementsByTagName matches "invoice" elements at any depth, in document order, and
			// the list keeps that order.
			NodeList nList = doc.getElementsByTagName("invoice");
			int length = nList.getLength();
			UtilMethods utilMethods = new UtilMethods(context);
			ArrayList<InvoiceMbrsep> invoiceMbrsepList = new ArrayList<>(length);
			for (int i = 0; i < nList.getLength(); i++) {

				Node nNode = nList.item(i);

				if (nNode.getNodeType() == Node.ELEMENT_NODE) {
					Element currentElement = (Element) nNode;
					invoiceDtls = new InvoiceMbrsep();
					try {
						// To get mbr sep
						invoiceDtls.setMbrsep(utilMethods.getNodeValue(currentElement, "mbrSep"));
					} catch (Exception e) {
						// A missing or unreadable mbrSep becomes an empty string, so one bad field
						// does not drop the whole entry.
						invoiceDtls.setMbrsep("");
					}

					try {
						// To get amount
						String amt = utilMethods.getNodeValue(currentElement, "amount");
						// Every minus sign is stripped and the value negated, so "-1,234.50" and
						// "1,234.50-" both give -1234.5, "1,234.50" gives 1234.5, and null, empty
						// or non-numeric text gives 0.
						if (amt == null || amt.isEmpty()) {
							invoiceDtls.setAmount(0);
						} else if (amt.contains("-")) {
							double amount = 0 - Double.parseDouble(amt.replace(",", "").replace("-", ""));
							invoiceDtls.setAmount(amount);
						} else {
							invoiceDtls.setAmount(Double.parseDouble(amt.replace(",", "")));
						}
					} catch (Exception e) {
						invoiceDtls.setAmount(0.0);
					}
					invoiceMbrsepList.add(invoiceDtls);
				}
			}
			invoiceDtlsData.setInvoiceMbrseps(invoiceMbrsepList);
		} catch (Exception e) {
			e.printStackTrace();
			alertMsg = "Communication failure with Server. Please try later.";
		}
	}

	@Override
	public void onCommunicationFailure() {
		alertBoxes.alertUtil(context, "Communication failure with Server. Please try later.");
	}

	@Override
	public void onRequestComplete() {
		// A non-null alertMsg means parseResponse failed.
		if (alertMsg != null) { // There has been an error
			alertBoxes.alertUtil(context, alertMsg);
		} else {
			DialogFragment invoiceDtlsFragment = InvoiceDtlsDialog.newInstance();
			invoiceDtlsFragment.setCancelable(false);
			// The context must be a FragmentActivity, or this cast throws ClassCastException.
			FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
			invoiceDtlsFragment.show(fragmentManager, "dialog");
		}
	}

}
