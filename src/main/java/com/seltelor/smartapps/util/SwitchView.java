package com.seltelor.smartapps.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

/**
 * An on/off switch that reports its changes to its own listener type.
 */
public class SwitchView extends SwitchCompat {

	public interface OnCheckedChangeListener {
		void onCheckedChanged(SwitchView switchView, boolean isChecked);
	}

	public SwitchView(Context context) {
		super(context);
	}

	public SwitchView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnCheckedChangeListener(final OnCheckedChangeListener listener) {
		super.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				listener.onCheckedChanged(SwitchView.this, isChecked);
			}
		});
	}
}
