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

public class InvoiceListListener implements RequestService.ResponseListener {
    private Context context;
    private AlertBoxes alertBoxes;
    private String alertMsg;
    /**
     * Fired from onRequestComplete, whatever the outcome of parsing.
     */
    private InvoiceDataCompleteListener invoiceListener;

    public InvoiceListListener(Context context, InvoiceDataCompleteListener invoiceListener) {
        this.context = context;
        alertBoxes = new AlertBoxes();
        this.invoiceListener = invoiceListener;
    }

    @Override
    public void parseResponse(String response) {

        InvoiceItem invoiceItem = null;
        UtilMethods utilMethods = new UtilMethods(context);
        // The store is cleared before the branch below, so in the edit-message case and on a parse
        // failure it is left without a new list.
        InvoiceListData.getInvoiceListData(context).clearInvoiceListData();
        InvoiceListData invoiceListData = InvoiceListData.getInvoiceListData(context);
        try {
            if (response.contains("<edit>")) {
                try {
                    // If the message cannot be extracted, the generic failure text is used
                    // instead.
                    alertMsg = utilMethods.getTheNodeValue(response, "edit");
                } catch (Exception e) {
                    e.printStackTrace();
                    alertMsg = "Communication failure with Server. Please try later.";
                }
            } else {
                DocumentBuilderFactory dbFactory = DocumentBuilderFactory
                        .newInstance();
                DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
                InputSource is = new InputSource();
                is.setCharacterStream(new StringReader(response));
                Document doc = dBuilder.parse(is);
                doc.getDocumentElement().normalize();
                NodeList nList = doc.getElementsByTagName("invoice");
                int length = nList.getLength();
                ArrayList<InvoiceItem> invoiceList = new ArrayList<>(length);
                for (int i = 0; i < nList.getLength(); i++) {
                    Node nNode = nList.item(i);
                    if (nNode.getNodeType() == Node.ELEMENT_NODE) {
                        Element currentElement = (Element) nNode;
                        invoiceItem = new InvoiceItem();
                        try {
                            String invoiceNbrStr = utilMethods.getNodeValue(
                                    currentElement, "invNbr");
                            // Long.parseLong throws on null, blank or non-digit text, and the
                            // catch below turns those cases into invoice number 0.
                            long invoiceNbr = Long.parseLong(invoiceNbrStr);
                            invoiceItem.setInvoiceNumber(invoiceNbr);
                        } catch (Exception e) {
                            invoiceItem.setInvoiceNumber(0);
                        }

                        try {
                            String billDate = utilMethods.getNodeValue(
                                    currentElement, "billDate");
                            invoiceItem.setBillDate(billDate);
                        } catch (Exception e) {
                            invoiceItem.setBillDate("");
                        }

                        try {
                            // A missing or non-integer CheckCode makes parseInt throw, and the
                            // catch stores 0.
                            int check_code = Integer.parseInt(utilMethods
                                    .getNodeValue(currentElement, "CheckCode"));
                            invoiceItem.setCheckCode(check_code);
                        } catch (Exception e) {
                            invoiceItem.setCheckCode(0);
                        }

                        try {
                            String shareAmount = utilMethods.getNodeValue(
                                    currentElement, "shareamt");
                            double shareAmt = 0;
                            // The sign handling matches the amount field below: "-12.50" gives
                            // -12.5, "1,000" gives 1000.0, and empty or null gives 0.
                            if (shareAmount == null || shareAmount.isEmpty()) {
                                shareAmt = 0;
                            } else if (shareAmount.contains("-")) {
                                shareAmt = 0 - Double.parseDouble(shareAmount.replace(",", "").
                                        replace("-", ""));
                            } else {
                                shareAmt = Double.parseDouble(shareAmount.replace(",", ""));
                            }

                            invoiceItem.setShareAmount(shareAmt);
                        } catch (Exception e) {
                            invoiceItem.setShareAmount(0.0);
                        }
                        try {
                            String amount = utilMethods.getNodeValue(
                                    currentElement, "amount");
                            double invoiceAmt = 0;
                            if (amount == null || amount.isEmpty()) {
                                invoiceAmt = 0;
                            } else if (amount.contains("-")) {
                                invoiceAmt = 0 - Double.parseDouble(amount.replace(",", "").
                                        replace("-", ""));
                            } else {
                                invoiceAmt = Double.parseDouble(amount.replace(",", ""));
                            }

                            invoiceItem.setInvoiceAmt(invoiceAmt);
                        } catch (Exception e) {
                            invoiceItem.setInvoiceAmt(0);
                        }

                        try {
                            int cc_allow = Integer.parseInt(utilMethods
                                    .getNodeValue(currentElement, "CCAllow"));
                            invoiceItem.setCcAllow(cc_allow);
                        } catch (Exception e) {
                            invoiceItem.setCcAllow(0);
                        }
                        // Items are appended in the order the invoice elements appear in the
                        // document.
                        invoiceList.add(invoiceItem);
                    }
                }
                invoiceListData.setInvoiceList(invoiceList);
            }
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
        // This runs whether parseResponse stored a list, kept an edit message or failed, so the
        // callback alone cannot tell these cases apart.
        invoiceListener.onGetInvoiceComplete();
    }

    /**
     * Callback supplied through the constructor and fired once the request completes.
     */
    public interface InvoiceDataCompleteListener {
        void onGetInvoiceComplete();
    }

}
