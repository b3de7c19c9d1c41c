/*
 * Shows a single push message, passed as an intent extra under Data.Account.fcmMsgKey, as black
 * text in a label, and locks portrait on some screen sizes.
 */
package com.seltelor.smartapps;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Display;
import android.widget.Button;
import android.widget.SlidingDrawer;
import android.widget.TextView;

public class NotificationBar extends Activity {
    String res = "null";
    SlidingDrawer slidingDrawer;
    Button slideHandleButton;
    protected int NotificationId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main1);
        // If the extra is absent, getStringExtra returns null, which replaces the "null" text
        // default.
        res = getIntent().getStringExtra(Data.Account.fcmMsgKey);

        // Requests portrait when both sides are under 800 by 1280, or when the width lies strictly
        // between 800 and 1280. For example, 1080x1920 matches the second test, while 720x1280, or
        // any width of exactly 800, matches neither and keeps the default.
        Display display = getWindowManager().getDefaultDisplay();

        int widthPixels = display.getWidth();

        int heightPixels = display.getHeight();

        if (widthPixels < 800 && heightPixels < 1280) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        } else if (widthPixels > 800 && widthPixels < 1280) {
            this
                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        TextView txt = (TextView) findViewById(R.id.label);
        txt.setTextColor(Color.BLACK);
        txt.setText(res);
    }

}
