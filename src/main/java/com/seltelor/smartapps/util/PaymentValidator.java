/*
 * Checks payment input for accounts flagged as uncollectable and checks ZIP code format, returning
 * a user-facing message on failure and null on success. An account counts as uncollectable when
 * the first 'U' in its status string sits at index 0 or 5, the two positions held in the status
 * list. The multi-payment checks run the single-payment check per member and join the failing
 * member names into one message.
 */
package com.seltelor.smartapps.util;

import com.seltelor.smartapps.pojo.PayMember;

import java.util.ArrayList;

public class PaymentValidator {
    /**
     * Positions of the first 'U' that mark an uncollectable status; indexOf gives -1 when there is
     * no 'U', which never matches.
     */
    private ArrayList<Integer> status = new ArrayList<Integer>();

    public PaymentValidator() {
        status.add(0);
        status.add(5);
    }

    /**
     * Rejects the payment when the account is uncollectable and its balance, with commas removed,
     * is exactly 0; e.g. status 'U' with balance '0.00' returns the message. A non-numeric balance
     * throws NumberFormatException.
     */
    public String validatePayment(String entaccStatus, String entbalance) {
        if (status.contains(entaccStatus.indexOf("U"))) {
            if (Double.parseDouble((entbalance.replace(",", ""))) == 0) {
                return "No balance due on uncollectable account. Payment is not allowed.";
            }
        }
        return null;
    }

    /**
     * Both amounts are parsed before the status check, so malformed numbers throw even for
     * accounts that are not uncollectable. For an uncollectable account, 1200 against balance
     * '1,200.00' passes and 1250 fails.
     */
    public String validatePayment(String entaccMember, String entaccStatus, String entbalance, String paymentamount) {
        double balance = Double.parseDouble((entbalance.trim().replace(",", "")));
        double entpaymentamount = Double.parseDouble((paymentamount.trim().replace(",", "")));

        if (status.contains(entaccStatus.indexOf("U"))) {
            if (entpaymentamount > balance) {
                return "Payment amount should not be greater than balance due amount on uncollectable account: " + entaccMember;
            }
        }
        return null;
    }

    /**
     * Checks members in order and stops at the first one with a null name, so entries after it are
     * skipped; failing names are joined as 'A', 'A and B' or 'A, B and C'.
     */
    public String validateMulPayments(ArrayList<PayMember> payMembers) {
        ArrayList<String> list = new ArrayList<String>();
        for (int i = 0; i < payMembers.size(); i++) {
            if (payMembers.get(i).getPayMember() != null) {
                if (validatePayment(payMembers.get(i).getPayMember(), payMembers.get(i).getAccStatusCode(), payMembers.get(i).getBalance() + "", payMembers.get(i).getEnteredAmount() + "") != null) {
                    list.add(payMembers.get(i).getPayMember());
                }
            } else {
                break;
            }
        }
        String result = "";
        if (list.size() == 1) {
            result = list.get(0);
        } else if (list.size() > 1) {
            for (int i = 0; i < list.size(); i++) {
                if (i == 0) {
                    result = list.get(i);
                } else if (i == list.size() - 1) {
                    result += " and " + list.get(i);
                } else {
                    result += ", " + list.get(i);
                }
            }
        }
        if (list.size() > 0) {
            return "Payment amount should not be greater than balance due amount on uncollectable account(s): " + result;
        }
        return null;
    }

    /**
     * Same as the list form over parallel arrays; the status, balance and amount arrays need an
     * element for every member checked before the first null.
     */
    public String validateMulPayments(String[] entaccMember, String[] entaccStatus, String[] balance, String[] paymentamount) {
        ArrayList<String> list = new ArrayList<String>();
        for (int i = 0; i < entaccMember.length; i++) {
            if (entaccMember[i] != null) {
                if (validatePayment(entaccMember[i], entaccStatus[i], balance[i], paymentamount[i]) != null) {
                    list.add(entaccMember[i]);
                }
            } else {
                break;
            }
        }
        String result = "";
        if (list.size() == 1) {
            result = list.get(0);
        } else if (list.size() > 1) {
            for (int i = 0; i < list.size(); i++) {
                if (i == 0) {
                    result = list.get(i);
                } else if (i == list.size() - 1) {
                    result += " and " + list.get(i);
                } else {
                    result += ", " + list.get(i);
                }
            }
        }
        if (list.size() > 0) {
            return "Payment amount should not be greater than balance due amount on uncollectable account(s): " + result;
        }
        return null;
    }

    /**
     * Returns the empty-field message when etzip1 is null or empty; otherwise valid is set when
     * the format fails: etzip1 not 5 characters long, etzip1 starting with '000', or a non-empty
     * etzip2 not 4 long, e.g. ('12345','') passes and ('12345','12') fails. Only lengths and
     * leading zeros are checked, not digits.
     */
    protected String validateZIP(String etzip1, String etzip2) {
        boolean valid = false;
        if (etzip1 != null && etzip1.length() > 0) {

            if ((etzip1.length() > 0 && etzip1.length() != 5) || etzip1.equals("00000")) {
                valid = true;
            } else if (etzip1.length() > 3 && etzip1.charAt(0) == '0' && etzip1.charAt(1) == '0' && etzip1.charAt(2) == '0') {
                valid = true;
            } else if (etzip2.length() > 0 && etzip2.length() != 4) {
                valid = true;
            }
        } else {
            return "The required field is empty.";
        }
        if (valid) {
            return "Invalid Zip code format.";
        } else {
            return null;
        }
    }
}
