/*
 * Stand-in for the daimajia AndroidSwipeLayout library (not served by any registry): only the members the app calls.
 * A RecyclerView adapter whose item manager keeps, in Single mode, one swipe layout open at a time.
 */
package com.daimajia.swipe.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.util.Attributes;

public abstract class RecyclerSwipeAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public final ItemManager mItemManger = new ItemManager();

    public abstract int getSwipeLayoutResourceId(int position);

    public void setMode(Attributes.Mode mode) {
        mItemManger.mode = mode;
    }

    public class ItemManager implements SwipeLayout.OnOpenListener {

        Attributes.Mode mode = Attributes.Mode.Single;
        private SwipeLayout opened;

        public void bindView(View view, int position) {
            SwipeLayout layout = (SwipeLayout) view.findViewById(getSwipeLayoutResourceId(position));
            if (layout != null) {
                layout.close();
                layout.setOnOpenListener(this);
            }
        }

        @Override
        public void onOpen(SwipeLayout layout) {
            if (mode == Attributes.Mode.Single && opened != null && opened != layout) {
                opened.close();
            }
            opened = layout;
        }
    }
}
