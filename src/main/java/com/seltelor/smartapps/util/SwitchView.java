package com.seltelor.smartapps.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

/**
 * An on/off switch that reports its changes to its own listener type.
 * Only the user's changes (a tap or a drag) are reported; a setChecked from the code is not.
 */
public class SwitchView extends SwitchCompat {

	public interface OnCheckedChangeListener {
		void onCheckedChanged(SwitchView switchView, boolean isChecked);
	}

	/**
	 * True only while a touch or toggle() is being handled. The checked-change callback reads it
	 * to tell user changes from setChecked.
	 */
	private boolean byUser = false;

	public SwitchView(Context context) {
		super(context);
	}

	public SwitchView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void toggle() {
		byUser = true;
		try {
			super.toggle();
		} finally {
			byUser = false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		byUser = true;
		try {
			return super.onTouchEvent(ev);
		} finally {
			byUser = false;
		}
	}

	/**
	 * Replaces any listener set through CompoundButton's own method.
	 */
	public void setOnCheckedChangeListener(final OnCheckedChangeListener listener) {
		super.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (byUser) {
					// Cleared at once, so only the first change within one touch or toggle is
					// reported.
					byUser = false;
					listener.onCheckedChanged(SwitchView.this, isChecked);
				}
			}
		});
	}
}
