/*
 * Stand-in for the daimajia AndroidSwipeLayout library (not served by any registry): only the members the app calls.
 * A layout whose last child is the surface; a horizontal swipe pulls out the drag view added for that edge.
 */
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.EnumMap;
import java.util.Map;

public class SwipeLayout extends FrameLayout {

    public enum ShowMode { LayDown, PullOut }

    public enum DragEdge { Left, Top, Right, Bottom }

    public interface OnOpenListener {
        void onOpen(SwipeLayout layout);
    }

    private final Map<DragEdge, View> dragViews = new EnumMap<DragEdge, View>(DragEdge.class);
    private ShowMode showMode = ShowMode.PullOut;
    private DragEdge openEdge;
    private OnOpenListener onOpenListener;
    private float downX;
    private float downY;
    private final int touchSlop;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setShowMode(ShowMode mode) {
        showMode = mode;
    }

    public void addDrag(DragEdge edge, View child) {
        if (child == null) {
            return;
        }
        dragViews.put(edge, child);
        child.setVisibility(View.INVISIBLE);
    }

    public View getSurfaceView() {
        return getChildAt(getChildCount() - 1);
    }

    public DragEdge getOpenEdge() {
        return openEdge;
    }

    public void setOnOpenListener(OnOpenListener listener) {
        onOpenListener = listener;
    }

    public void open(DragEdge edge) {
        View drag = dragViews.get(edge);
        if (drag == null) {
            return;
        }
        close();
        openEdge = edge;
        drag.setVisibility(View.VISIBLE);
        int width = drag.getWidth();
        if (showMode == ShowMode.PullOut) {
            getSurfaceView().setTranslationX(edge == DragEdge.Left ? width : -width);
        }
        if (onOpenListener != null) {
            onOpenListener.onOpen(this);
        }
    }

    public void close() {
        if (openEdge != null) {
            dragViews.get(openEdge).setVisibility(View.INVISIBLE);
            getSurfaceView().setTranslationX(0);
            openEdge = null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                return Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            return true;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            float dx = ev.getX() - downX;
            if (Math.abs(dx) <= touchSlop) {
                close();
            } else if (openEdge != null) {
                close();
            } else {
                open(dx > 0 ? DragEdge.Left : DragEdge.Right);
            }
        }
        return true;
    }
}
