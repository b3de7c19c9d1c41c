package com.seltelor.smartapps.util;

import android.content.Context;

import com.seltelor.smartapps.R;

/**
 * Credit card brands the payment screens accept, found from a card number's
 * prefix or from a brand name, with the brand's image.
 */
public enum CardType {
	VISA("Visa"),
	MASTERCARD("MasterCard"),
	DISCOVER("Discover"),
	AMEX("AmEx"),
	UNKNOWN("Unknown");

	private final String name;

	CardType(String name) {
		this.name = name;
	}

	/**
	 * Matches the display name, not the constant name, ignoring case and surrounding spaces. Null
	 * or no match gives UNKNOWN.
	 */
	public static CardType fromString(String text) {
		if (text != null) {
			for (CardType type : values()) {
				if (type.name.equalsIgnoreCase(text.trim())) {
					return type;
				}
			}
		}
		return UNKNOWN;
	}

	public static CardType fromCardNumber(String cardNumber) {
		if (cardNumber == null) {
			return UNKNOWN;
		}
		// Only spaces are dropped. The prefixes are tested in this order, so the first rule that
		// matches decides.
		String number = cardNumber.replace(" ", "");
		if (number.startsWith("4")) {
			return VISA;
		}
		// Two-digit prefixes only: 51 to 55 or 22 to 27. For example, "2700..." counts as
		// MASTERCARD.
		if (number.matches("^(5[1-5]|2[2-7]).*")) {
			return MASTERCARD;
		}
		if (number.matches("^3[47].*")) {
			return AMEX;
		}
		if (number.matches("^(6011|65|64[4-9]|622).*")) {
			return DISCOVER;
		}
		return UNKNOWN;
	}

	/** The drawable of the brand, or -1 when the brand is unknown. */
	public int imageId(Context context) {
		switch (this) {
		case VISA:
			return R.drawable.visa;
		case MASTERCARD:
			return R.drawable.master;
		case DISCOVER:
			return R.drawable.discover;
		case AMEX:
			return R.drawable.american;
		default:
			return -1;
		}
	}
}
