/*
 * Shows the text of an incoming notification message in a plain activity. onCreate reads the extra
 * keyed by Data.Account.fcmMsgKey from the launching intent and writes it into the label in black.
 */
package com.seltelor.smartapps.xlarge;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.seltelor.smartapps.Data;
import com.seltelor.smartapps.R;

public class NotificationBar_xlarge extends Activity {
/**
 * onCreate overwrites this with the intent extra. getStringExtra returns null when that extra is
 * absent.
 */
String res="null";
protected int NotificationId;
Button slideHandleButton;
SlidingDrawer slidingDrawer;

@Override
public void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
   setContentView(R.layout.main1);
   
	//Don't focus on the EditText by default
   getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN );
		 Intent i = getIntent();

		res = i.getStringExtra(Data.Account.fcmMsgKey);

	Display display = getWindowManager().getDefaultDisplay();
	int width=display.getWidth();
    int height = display.getHeight(); 
	
	final TextView label;
	label = (TextView) findViewById(R.id.label);
	label.setTextColor(Color.BLACK);
	label.setText(res);

}


}
