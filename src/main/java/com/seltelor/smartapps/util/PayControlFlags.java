/*
 * Keeps four payment-flow flags in a lazily created shared instance, and all of them start false.
 */
package com.seltelor.smartapps.util;

public class PayControlFlags {
	private static PayControlFlags payControlFlags1;
	private boolean fromSinglePay,invoicePayment,shareEnable,pastDueFlg;

	private PayControlFlags() {

	}

	public static PayControlFlags getPayControlFlags() {
		if (payControlFlags1 == null)
			payControlFlags1 = new PayControlFlags();
		return payControlFlags1;
	}

	/**
	 * Drops the shared instance, so the next getPayControlFlags call returns a fresh object with
	 * every flag false. References obtained earlier still point to the old object and keep its
	 * values.
	 */
	public void clearPayControlFlags() {
		payControlFlags1 = null;
	}

	
	
	public void setInvoicePayment(boolean invoicePayment) {
		
		this.invoicePayment = invoicePayment;
	}

	
	
	public boolean isInvoicePayment() {
		return invoicePayment;
	}


	public void setFromSinglePay(boolean fromSinglePay) {
		this.fromSinglePay = fromSinglePay;
	}

	public boolean isFromSinglePay() {
		return fromSinglePay;
	}

	public void setShareEnable(boolean shareEnable) {
		this.shareEnable = shareEnable;
	}

	public boolean isShareEnable() {
		
		return shareEnable;
	}

	public boolean isPastDueFlg() {
		return pastDueFlg;
	}

	public void setPastDueFlg(boolean pastDueFlg) {
		this.pastDueFlg = pastDueFlg;
	}
	
	
}
