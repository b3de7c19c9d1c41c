/*
 * Position-based callbacks for item clicks, pay-now, quick-pay and quick-link option taps.
 */
package com.seltelor.smartapps.adapters;

import android.view.View;

public interface ItemClickListener {

    void onClick(View view, int position);

    void onPayNowClick(int position);

    void onPayQucikClick(int position);

    void onQuicklinkOptionClick(int position, View view);

}
