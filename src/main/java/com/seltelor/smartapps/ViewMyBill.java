/*
 * Shows the bill history of the current account in a RecyclerView, built from the XML passed in
 * the "viewmybill" argument. Whether the account is prepaid decides the parser and adapter. A PPM
 * status uses parsePPMBills and the adapter's PPM mode; any other status uses parseBills and keeps
 * the result in bills. Only in the regular case is a child-attach listener added, which wires each
 * row's pdf view to pdfListener. pdfListener maps the tapped row back to its bill and starts
 * PDFService with the account number and that bill's billing date. Both parsers share getListItems
 * and getValue, and they return a list instead of throwing.
 */
package com.seltelor.smartapps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltelor.smartapps.actvtmangngservs.AppFragmentManager;
import com.seltelor.smartapps.adapters.BillHistoryAdapter;
import com.seltelor.smartapps.pojo.ViewBill;
import com.seltelor.smartapps.pojo.ViewBillPPM;
import com.seltelor.smartapps.pojo.ViewBillPPMDetail;
import com.seltelor.smartapps.services.PDFService;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

// FUNCTION: This is the fragment for the "Bill History" screen, xml file is view_my_bill.xml. It lists the bills
// fetched by OnProgrsBakgrndProcess "bills" (SOAP ViewBills, argument "viewmybill"); the PDF icon of a bill opens
// it through PDFService.

public class ViewMyBill extends AppFragmentManager {

	private View layout_view;
	private RecyclerView billList;
	/**
	 * Filled only for regular accounts, so that pdfListener can look up a billing date by adapter
	 * position.
	 */
	private ArrayList<ViewBill> bills = new ArrayList<ViewBill>();
	/**
	 * True when the selected member's account status contains "PPM". It stays false if that lookup
	 * fails.
	 */
	private boolean isPPM;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		currentFragment = this;
		currentPage = "Bill History";
		Data.Account.currentActivity = 12;
		super.onCreateView(inflater, container, savedInstanceState);
		layout_view = inflater.inflate(R.layout.view_my_bill, container, false);
		enableBottomMenu(layout_view, getActivity());
		MainActivity.setHeaderTitle(getContext(), 12);

		String viewBills = null;
		Bundle args = getArguments();
		// Without arguments viewBills stays null. The parsers then catch the resulting exception
		// and return an empty list.
		if (args != null)
			viewBills = args.getString("viewmybill");

		try {
			// Any exception here, such as no member at pos, is ignored, and the account is treated
			// as regular.
			isPPM = accountDtls.getMemberList().get(pos).getAccStatus().contains("PPM");
		} catch (Exception e) {
		}

		billList = (RecyclerView) layout_view.findViewById(R.id.billList);
		billList.setLayoutManager(new LinearLayoutManager(getActivity()));
		billList.setItemAnimator(new DefaultItemAnimator());
		if (isPPM) {
			billList.setAdapter(new BillHistoryAdapter(getActivity(), parsePPMBills(viewBills), mbrsep, true));
		} else {
			bills = parseBills(viewBills);
			billList.setAdapter(new BillHistoryAdapter(getActivity(), bills, mbrsep));
			// Rows are recycled, so the click listener is set each time a row is attached rather
			// than once per bill.
			billList.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
				@Override
				public void onChildViewAttachedToWindow(View view) {
					View pdf = view.findViewById(R.id.pdf);
					if (pdf != null)
						pdf.setOnClickListener(pdfListener);
				}

				@Override
				public void onChildViewDetachedFromWindow(View view) {
				}
			});
		}
		return layout_view;
	}

	@Override
	public View getView() {
		View mView = super.getView();
		if (mView == null)
			mView = layout_view;
		return mView;
	}

	/** Opens the PDF of the bill whose icon was tapped **/
	private View.OnClickListener pdfListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// findContainingItemView walks up from the tapped icon to its row. Null means the view
			// is no longer inside the list.
			View row = billList.findContainingItemView(v);
			if (row == null)
				return;
			int position = billList.getChildAdapterPosition(row);
			// Skips NO_POSITION (-1), which can occur during layout changes, and any position past
			// the parsed bills.
			if (position < 0 || position >= bills.size())
				return;
			HashMap<String, Object> inputData = new HashMap<String, Object>();
			inputData.put("mbrsep", mbrsep);
			inputData.put("BillingDate", bills.get(position).getBillingDate().trim());
			new PDFService(getActivity(), inputData).execute();
		}
	};

	/**
	 * Parses the whole string as XML and returns every <listitem> element at any depth, in
	 * document order. Malformed or null input throws.
	 */
	private static NodeList getListItems(String xml) throws Exception {
		DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
		DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
		InputSource is = new InputSource();
		is.setCharacterStream(new StringReader(xml));
		Document doc = dBuilder.parse(is);
		doc.getDocumentElement().normalize();
		return doc.getElementsByTagName("listitem");
	}

	/**
	 * Returns the trimmed text of the first descendant with this tag. It returns "" when the tag
	 * is absent or has no text. A nested tag with the same name also matches.
	 */
	private static String getValue(Element element, String tag) {
		NodeList nl = element.getElementsByTagName(tag);
		if (nl.getLength() == 0 || nl.item(0).getFirstChild() == null)
			return "";
		return nl.item(0).getFirstChild().getNodeValue().trim();
	}

	/** ViewBills: <listitem> with BillingDate, DueDate, MeterReadDate, TotalKWH, BillType, Balance, BillMoYr **/
	static ArrayList<ViewBill> parseBills(String xml) {
		ArrayList<ViewBill> list = new ArrayList<ViewBill>();
		try {
			NodeList items = getListItems(xml);
			for (int i = 0; i < items.getLength(); i++) {
				Element item = (Element) items.item(i);
				ViewBill bill = new ViewBill();
				bill.setBillingDate(getValue(item, "BillingDate"));
				bill.setDueDate(getValue(item, "DueDate"));
				bill.setMeterReadDate(getValue(item, "MeterReadDate"));
				bill.setTotalKWH(getValue(item, "TotalKWH"));
				bill.setBillType(getValue(item, "BillType"));
				bill.setBalance(getValue(item, "Balance"));
				bill.setBillMoYr(getValue(item, "BillMoYr"));
				list.add(bill);
			}
		} catch (Exception e) {
			// On any failure, the items parsed before it are still returned.
			e.printStackTrace();
		}
		return list;
	}

	/** ViewBills of a PPM account: <listitem> with Date, MeterReadDate, TotalUsage, Charges, PPMBalance,
	 *  MiscellaneousCharge and <chargeitem> (Description, Amount) elements **/
	static List<ViewBillPPM> parsePPMBills(String xml) {
		List<ViewBillPPM> list = new ArrayList<ViewBillPPM>();
		try {
			NodeList items = getListItems(xml);
			for (int i = 0; i < items.getLength(); i++) {
				Element item = (Element) items.item(i);
				List<ViewBillPPMDetail> charges = new ArrayList<ViewBillPPMDetail>();
				// Charge items are searched only inside this listitem, so each bill gets only its
				// own charges.
				NodeList chargeItems = item.getElementsByTagName("chargeitem");
				for (int j = 0; j < chargeItems.getLength(); j++) {
					Element charge = (Element) chargeItems.item(j);
					charges.add(new ViewBillPPMDetail(getValue(charge, "Description"), getValue(charge, "Amount")));
				}
				list.add(new ViewBillPPM(getValue(item, "Date"), getValue(item, "MeterReadDate"),
						getValue(item, "TotalUsage"), getValue(item, "Charges"), getValue(item, "PPMBalance"),
						getValue(item, "MiscellaneousCharge"), charges));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
}
