package com.seltelor.smartapps.util;

/**
 * Checks a card number against its card type (1 VISA, 2 Mastercard, 3 Discover,
 * 4 AMEX, as the payment screens number them) and the Luhn check digit, and
 * the billing zip code.
 */
public class CreditCardValidator {

	/**
	 * cardNumber must not be null. Any cardType outside 1 to 4 fails. The number's prefix must
	 * agree with the chosen type, then its length is checked, then Luhn.
	 */
	public boolean validateCreditCard(String cardNumber, int cardType) {
		// Spaces and dashes are dropped. Any other non-digit, or an empty number, fails the match.
		String number = cardNumber.replace(" ", "").replace("-", "");
		if (!number.matches("\\d+")) {
			return false;
		}
		CardType type = CardType.fromCardNumber(number);
		int length = number.length();
		switch (cardType) {
		case 1:
			if (type != CardType.VISA || (length != 13 && length != 16 && length != 19))
				return false;
			break;
		case 2:
			if (type != CardType.MASTERCARD || length != 16)
				return false;
			break;
		case 3:
			if (type != CardType.DISCOVER || length < 16 || length > 19)
				return false;
			break;
		case 4:
			if (type != CardType.AMEX || length != 15)
				return false;
			break;
		default:
			return false;
		}
		return luhnCheck(number);
	}

	/** An error message for the billing zip (5 digits, optional 4-digit extension), or null when valid. */
	public String validateZip(String zip1, String zip2) {
		if (zip1 == null || zip1.trim().length() == 0) {
			return "Billing Zip: The required field is empty.";
		}
		String zip = zip1.trim();
		String ext = zip2 == null ? "" : zip2.trim();
		// The zip must be exactly 5 digits and not start with 000. The extension is optional, but
		// when given it must be exactly 4 digits.
		if (!zip.matches("\\d{5}") || zip.startsWith("000") || (ext.length() > 0 && !ext.matches("\\d{4}"))) {
			return "Billing Zip: Invalid zip format.";
		}
		return null;
	}

	/**
	 * Doubles every second digit from the right and takes 9 off a doubled digit over 9 (7 * 2 = 14
	 * gives 5). For example, "79927398713" sums to 70, so it passes.
	 */
	private boolean luhnCheck(String number) {
		int sum = 0;
		boolean doubleIt = false;
		for (int i = number.length() - 1; i >= 0; i--) {
			int digit = number.charAt(i) - '0';
			if (doubleIt) {
				digit *= 2;
				if (digit > 9)
					digit -= 9;
			}
			sum += digit;
			doubleIt = !doubleIt;
		}
		return sum % 10 == 0;
	}
}
