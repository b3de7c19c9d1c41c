package com.seltelor.smartapps.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets an amount field take at most the given number of digits after the decimal point.
 */
public class DecimalDigitsInputFilter implements InputFilter {

	private int digitsAfterPoint;

	public DecimalDigitsInputFilter(int digitsAfterPoint) {
		this.digitsAfterPoint = digitsAfterPoint;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		// Builds the text as it would be after the edit, so pastes and inserts mid-field are
		// checked too.
		String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
				+ dest.subSequence(dend, dest.length());
		int point = result.indexOf('.');
		if (point >= 0 && (result.indexOf('.', point + 1) >= 0 || result.length() - point - 1 > digitsAfterPoint)) {
			// Returning "" rejects the edit and null keeps it. A second point is rejected, and so
			// are too many decimals, e.g. "1.234" with 2 places.
			return "";
		}
		return null;
	}
}
