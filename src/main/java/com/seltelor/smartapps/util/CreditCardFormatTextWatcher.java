package com.seltelor.smartapps.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.style.ReplacementSpan;
import android.widget.EditText;

/**
 * Shows a card number in groups of four digits. The gaps are drawn by spans,
 * so the field's text stays the plain number.
 */
public class CreditCardFormatTextWatcher implements TextWatcher {

	private EditText editText;

	public CreditCardFormatTextWatcher(EditText editText) {
		this.editText = editText;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Old gaps are removed first, or an edit that shifts the digits would leave gaps at stale
		// positions.
		for (GapSpan span : s.getSpans(0, s.length(), GapSpan.class)) {
			s.removeSpan(span);
		}
		// Each span covers the 4th, 8th, 12th... character (index i - 1). For example, 16 digits
		// get gaps after 4, 8 and 12. The loop stops while i < length, so the last group never
		// gets a trailing gap.
		for (int i = 4; i < s.length(); i += 4) {
			s.setSpan(new GapSpan(editText.getPaint().measureText(" ")), i - 1, i,
					Editable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}

	/** Draws its character followed by a gap. */
	private static class GapSpan extends ReplacementSpan {
		private float gap;

		GapSpan(float gap) {
			this.gap = gap;
		}

		@Override
		public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
			// The width is the character plus the gap; draw() paints only the character, so the
			// gap stays empty.
			return (int) (paint.measureText(text, start, end) + gap);
		}

		@Override
		public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
				int bottom, Paint paint) {
			canvas.drawText(text, start, end, x, y, paint);
		}
	}
}
