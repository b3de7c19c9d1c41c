/*
 * Supplies preview images for a background picker. Each entry is a drawable resource name,
 * resolved to an id through Utils.getDrawableId when its cell is drawn. getItem returns null and
 * getItemId returns 0 for every position, so selection handling can work only from the position.
 */
package com.seltelor.smartapps.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.seltelor.smartapps.R;
import com.seltelor.smartapps.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class ChangeBackgroundAdapter extends BaseAdapter {

    private final Context mContext;
    private List<String> imageList=new ArrayList<>();

    public ChangeBackgroundAdapter(Context context, List<String> imgList) {
        this.mContext = context;
        this.imageList = imgList;
    }

    @Override
    public int getCount() {
        return imageList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    // Shows the drawable whose resource name is stored at this position
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String linearLayoutResName = imageList.get(position);
        // A recycled cell is reused and only its image is replaced; a new cell is inflated without
        // a parent.
        if (convertView == null) {
            LayoutInflater li = LayoutInflater.from(mContext);
            convertView = li.inflate(R.layout.linearlayout_changebackground, null);
         }
        ImageView imageView = (ImageView)convertView.findViewById(R.id.imageView);
        imageView.setImageDrawable(ContextCompat.getDrawable(
                mContext, Utils.getDrawableId(mContext, linearLayoutResName)));
        return convertView;
     }
}
