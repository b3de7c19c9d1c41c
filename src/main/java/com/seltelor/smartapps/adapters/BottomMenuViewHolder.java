/*
 * Holds the icon and label views of one bottom-menu entry, looked up once from its view so later
 * binds skip findViewById.
 */
package com.seltelor.smartapps.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltelor.smartapps.R;

class BottomMenuViewHolder {
    public TextView txtMenu;
    public ImageView imgBottomView;
    public BottomMenuViewHolder(View base) {
        imgBottomView = (ImageView) base.findViewById(R.id.imgMenu);
        txtMenu = (TextView) base.findViewById(R.id.txtMenu);
    }
}
