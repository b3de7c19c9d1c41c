/*
 * Supplies menu cells from a list of MenuModel entries, each shown as an icon and a title. Cells
 * are recycled through a view holder stored in the view's tag.
 */
package com.seltelor.smartapps.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import androidx.core.content.ContextCompat;

import com.seltelor.smartapps.R;
import com.seltelor.smartapps.comnui.MenuModel;

import java.util.ArrayList;
import java.util.List;

public class MenuAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The empty initial list is replaced by the constructor argument, so the adapter reads the
     * caller's own list on every call.
     */
    private List<MenuModel> mRootList = new ArrayList<MenuModel>();

    public MenuAdapter(Context c, List<MenuModel> mItems) {
        mContext = c;
        this.mRootList = mItems;
    }

    @Override
    public int getCount() {
        return mRootList.size();
    }

    @Override
    public Object getItem(int i) {
        return mRootList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        BottomMenuViewHolder holder;
        // Inflation, layout params, background and holder creation happen only for a new cell. A
        // recycled cell reuses the holder from its tag, so every call must still rebind the image
        // and title below.
        if(convertView==null){
            LayoutInflater layoutInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.cell_menu,null);
            convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,AbsListView.LayoutParams.MATCH_PARENT));
            convertView.setBackground(ContextCompat.getDrawable(mContext,R.drawable.bg_bottom_menu));
            holder = new BottomMenuViewHolder(convertView);
            convertView.setTag(holder);
        } else{
            holder = (BottomMenuViewHolder) convertView.getTag();
        }

        holder.imgBottomView.setImageDrawable(mContext.getResources().getDrawable(mRootList.get(i).getMenuResourceId()));
        holder.txtMenu.setText(mRootList.get(i).getMenuTitle());
        return convertView;
    }
}
