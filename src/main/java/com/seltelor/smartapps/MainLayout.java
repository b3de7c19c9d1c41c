/*
 * A two-child LinearLayout that reveals a side menu by sliding the main content sideways. Child 0
 * is the menu and child 1 is the content. toggleMenu and toggleMenu1 start a Scroller, and
 * MenuRunnable is re-posted every 16 ms to move the content by the scroller's progress until the
 * animation ends and the state settles. onLayout re-applies the stored content offset so a
 * relayout keeps the slid position. The menu state is static, so it is shared by every instance
 * and mirrored into MainActivity.isSlideMenuShowing.
 */
package com.seltelor.smartapps;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

public class MainLayout extends LinearLayout {

    int mainLayoutWidth;
    /**
     * Static and overwritten in onMeasure to a quarter of the layout width, so the value from the
     * last measured instance applies to all.
     */
    private static int menuRightMargin = 15;
    private static int menuLeftMargin = 15;

    public enum MenuState {
        HIDING, HIDDEN, SHOWING, SHOWN
    };

    private static final int SLIDING_DURATION = 500;

    /**
     * About one frame at 60 fps between animation steps.
     */
    private static final int QUERY_INTERVAL = 16;

    public static MenuState currentMenuState = MenuState.HIDDEN;

    /**
     * Uses getContext() during field initialisation, which works because the super constructor has
     * already stored the context.
     */
    private Scroller menuScroller = new Scroller(getContext(), new EaseInInterpolator());

    private Runnable menuRunnable = new MenuRunnable();

    //records X-Offset of main content
    private int contentXOffset;

    private View menu;

    private View content;

    private Handler menuHandler = new Handler();

    public MainLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mainLayoutWidth = MeasureSpec.getSize(widthMeasureSpec);
        // For example, a width of 1080 gives margins of 1080 * 25 / 100 = 270.
        menuRightMargin =  mainLayoutWidth *25 /100;
        menuLeftMargin =  mainLayoutWidth *25 /100;
    }

    @Override
    protected void onAttachedToWindow() {

        super.onAttachedToWindow();

        // Expects at least two children in this order; with fewer, the calls below would act on
        // null.
        menu = getChildAt(0);
        content = getChildAt(1);
        content.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                return onContentTouch(arg0, arg1);
            }
        });

        // Starts hidden to match the initial HIDDEN state.
        menu.setVisibility(View.GONE);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        // With the flag set, the menu sits at the left edge and ends short of the right margin
        // (with a width of 1080 it spans 0 to 810). Otherwise it starts after the margin (270 to
        // 1080).
        if(MainActivity.layot1) {

            if (changed) {
                LinearLayout.LayoutParams menuViewParam = (LinearLayout.LayoutParams) content
                        .getLayoutParams();
                menuViewParam.height = getHeight();
                menuViewParam.width = getWidth();

                LinearLayout.LayoutParams mainViewParam = (LinearLayout.LayoutParams) menu
                        .getLayoutParams();
                mainViewParam.height = getHeight();
                mainViewParam.width = getWidth() - menuRightMargin;
            }

            menu.layout(l, t, r - menuRightMargin, b);
            // Shifting the content by contentXOffset keeps an open or half-open menu in place
            // across layout passes.
            content.layout(l + contentXOffset, t, r + contentXOffset, b);

        }
        else{
            LinearLayout.LayoutParams menuViewParam = (LinearLayout.LayoutParams) content
                    .getLayoutParams();
            menuViewParam.height = getHeight();
            menuViewParam.width = getWidth();

            if (changed) {
                LinearLayout.LayoutParams contentViewParam = (LinearLayout.LayoutParams) content
                        .getLayoutParams();
                contentViewParam.height = getHeight();
                contentViewParam.width = getWidth();

                LinearLayout.LayoutParams menuViewParam1 = (LinearLayout.LayoutParams) menu
                        .getLayoutParams();
                if(AcctListActvity.inAccListActvty) {
                    menuViewParam1.height = getHeight();
                    menuViewParam1.width = getWidth() - menuRightMargin;
                }
            }

            menu.layout(l + menuRightMargin, t, r, b);
            content.layout(l + contentXOffset, t, r + contentXOffset, b);

        }
    }

    public void toggleMenu() {
        // Toggles are ignored while an animation is running, so a second tap cannot start a
        // competing scroll.
        if (currentMenuState == MenuState.HIDING
                || currentMenuState == MenuState.SHOWING) {
            return;
        }
        switch (currentMenuState) {
            case HIDDEN:
                MainActivity.isSlideMenuShowing = true;
                currentMenuState = MenuState.SHOWING;
                menu.setVisibility(View.VISIBLE);

                // Scrolls a positive distance, the menu's layout width, so the content slides
                // right to uncover a left-side menu.
                int d = menu.getLayoutParams().width;
                menuScroller.startScroll(0, 0, d, 0, SLIDING_DURATION);
                break;
            case SHOWN:
                MainActivity.isSlideMenuShowing = false;
                currentMenuState = MenuState.HIDING;
                // Scrolls from the current offset back to 0, closing the menu in either direction.
                menuScroller.startScroll(contentXOffset, 0, -contentXOffset, 0,
                        SLIDING_DURATION);
                break;
            default:
                break;
        }

        // Posts the first animation step; MenuRunnable keeps re-posting until the scroller
        // finishes.
        menuHandler.postDelayed(menuRunnable, QUERY_INTERVAL);
        invalidate();
    }


    public void toggleMenu1() {
        if (currentMenuState == MenuState.HIDING
                || currentMenuState == MenuState.SHOWING) {
            return;
        }
        switch (currentMenuState) {
            case HIDDEN:
                MainActivity.isSlideMenuShowing = true;
                currentMenuState = MenuState.SHOWING;
                menu.setVisibility(View.VISIBLE);

                int swipeOffset;
                int d = menu.getWidth();
                // A negative distance slides the content left, which uncovers a menu laid out on
                // the right side (the non-layot1 branch). For example, a menu 810 wide scrolls
                // from 0 to -810.
                swipeOffset = -d;
                menuScroller.startScroll(0, 0, swipeOffset, 0, SLIDING_DURATION);
                break;
            case SHOWN:
                MainActivity.isSlideMenuShowing = false;
                currentMenuState = MenuState.HIDING;
                menuScroller.startScroll(contentXOffset, 0, -contentXOffset, 0,
                        SLIDING_DURATION);
                break;
            default:
                break;
        }

        menuHandler.postDelayed(menuRunnable, QUERY_INTERVAL);
        invalidate();
    }
    private void adjustContentPosition(boolean isScrolling) {

        int currentOffset = menuScroller.getCurrX();

        // Moves the content only by the change since the last step. For example, currX 300 after
        // 250 moves it 50 pixels, and the absolute value is stored for onLayout.
        content.offsetLeftAndRight(currentOffset - contentXOffset);
        contentXOffset = currentOffset;

        invalidate();
        if (isScrolling) {
            menuHandler.postDelayed(menuRunnable, QUERY_INTERVAL);
        } else {
            // When the scroller reports that it has finished, the state is settled instead of
            // posting another step.
            onMenuSlidingComplete();
        }

    }

    /**
     * This method will be called at the finished time of scrolling.
     */
    private void onMenuSlidingComplete() {
        // HIDDEN and SHOWN are left unchanged; only a running SHOWING or HIDING animation is
        // completed.
        switch (currentMenuState) {
            case SHOWING:
                currentMenuState = MenuState.SHOWN;
                break;
            case HIDING:
                currentMenuState = MenuState.HIDDEN;
                menu.setVisibility(View.GONE);
                break;
            default:
                return;
        }
    }
    /**
     * Return true if the menu is totally shown
     */
    public boolean isMenuShown() {
        return currentMenuState == MenuState.SHOWN;
    }

    int prevX = 0;
    boolean isDragging = false;
    int lastDiffX = 0;
    /**
     * The method intercepts TouchEvents of the main content
     */
    public boolean onContentTouch(View v,MotionEvent event) {
        if(currentMenuState == MenuState.HIDING
                || currentMenuState == MenuState.SHOWING) {
            return false;
        }

        if (Data.Account.fromLogin) {
            return false;
        }
        int rawX = (int) event.getRawX();

        return false;
    }

    protected class MenuRunnable implements Runnable {

        @Override
        public void run() {
            // computeScrollOffset advances the scroller to the current time and returns false once
            // the animation is done.
            boolean isScrolling = menuScroller.computeScrollOffset();
            MainLayout.this.adjustContentPosition(isScrolling);
        }

    }

    protected class EaseInInterpolator implements Interpolator {

        @Override
        public float getInterpolation(float t) {
            // Maps 0 to 0 and 1 to 1, with 0.5 giving 1 - 0.03125 = 0.96875, so most of the slide
            // happens early and it slows toward the end.
            return (float) Math.pow(t - 1.0F, 5.0) + 1.0F;
        }

    }

}
