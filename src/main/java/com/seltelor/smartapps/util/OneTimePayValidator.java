/*
 * Builds the confirmation text naming the accounts already configured for a draft or auto-pay
 * kind, judged from each record's "printcode". It returns null when no record matches.
 */
package com.seltelor.smartapps.util;

import java.util.ArrayList;
import java.util.HashMap;

public class OneTimePayValidator {

	public OneTimePayValidator() {

	}

	/**
	 * Codes 0, 1 and 5 set draft1, 2 sets draft2, 3 sets draft3 and 4 sets draft4. A missing or
	 * non-numeric code parses to -1, and any other number is skipped. Each matching record adds
	 * its "mbrsep", so repeated accounts appear more than once.
	 */
	public String checkAutoPayDraftExist(ArrayList<HashMap<String, String>> clctions) {
		StringBuffer str = new StringBuffer();
		ArrayList<String> actNos = new ArrayList<>();

		int colListSize = clctions.size();
		boolean draft1 = false;
		boolean draft2 = false;
		boolean draft3 = false;
		boolean draft4 = false;
		for (int i = 0; i < colListSize; i++) {
			int prntVAue = -1;
			HashMap<String, String> eachRcrd = clctions.get(i);
			String eachVal = eachRcrd.get("printcode");
			try {
				prntVAue = Integer.parseInt(eachVal);
			}catch (Exception e){}
			switch (prntVAue) {
				case 0: {
					actNos.add(eachRcrd.get("mbrsep"));
					draft1 = true;
					break;
				}
				case 1: {
					actNos.add(eachRcrd.get("mbrsep"));
					draft1 = true;
					break;
				}
				case 5: {
					actNos.add(eachRcrd.get("mbrsep"));
					draft1 = true;
					break;
				}
				case 2: {
					actNos.add(eachRcrd.get("mbrsep"));
					draft2 = true;
					break;
				}
				case 3: {
					actNos.add(eachRcrd.get("mbrsep"));
					draft3 = true;
					break;
				}
				case 4: {
					actNos.add(eachRcrd.get("mbrsep"));
					draft4 = true;
					break;
				}
			}
		}

		if (actNos.size() == 0) {
			return null;
		} else {
			if (actNos.size() == 1)
				str.append("Your account ");
			else
				str.append("Your account(s) ");

			if (actNos.size() == 1) {
				str.append(actNos.get(0));
			} else {
				// Joins the accounts with commas and puts "and" before the last, so A, B, C gives
				// "A, B and C" and two accounts give "A and B".
				for (int i = 0; i < actNos.size(); i++) {
					if (i == 0)
						str.append(actNos.get(i));
					else {
						if (i == actNos.size() - 1)
							str.append(" and " + actNos.get(i));
						else
							str.append(", " + actNos.get(i));
					}
				}
			}

			if (actNos.size() == 1)
				str.append(" is already configured for ");
			else
				str.append(" are already configured for ");

			// Checks run in order and the first match wins. Codes 1 and 3 give "Auto Pay/Draft.",
			// and codes 0 and 2 give "Pay by Draft.".
			if ((draft1 || draft2) && (draft3 || draft4)) {
				str.append("Auto Pay/Draft.");
			} else if (draft1 && draft2) {
				str.append("Pay by Draft.");
			} else if (draft1) {
				str.append("Bank Draft.");
			} else if (draft2) {
				str.append("Credit Card Draft.");
			} else if (draft3 && draft4) {
				str.append("Auto Pay.");
			} else if (draft3) {
				str.append("Auto Pay by Credit Card.");
			} else if (draft4) {
				str.append("Auto Pay by E-Check.");
			}
			str.append(" Select OK to proceed or Cancel to remain the same.");

			return str.toString();
		}

	}
}
