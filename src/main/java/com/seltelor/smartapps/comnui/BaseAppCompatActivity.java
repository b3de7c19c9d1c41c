/*
 * Acts as a base activity on top of FragmentActivity. It holds private fields for a bottom menu,
 * handlers, animations, a bottom sheet and a menu adapter. onCreate only passes the saved state to
 * the superclass.
 */
package com.seltelor.smartapps.comnui;

import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.widget.Button;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;

import com.seltelor.smartapps.adapters.MenuAdapter;
import com.seltelor.smartapps.util.MenuBottom;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.List;

public class BaseAppCompatActivity extends FragmentActivity {

    MenuBottom menuBottom;
    /**
     * Starts as an empty list, so it is never null, even before anything is added.
     */
    private List<MenuModel> mRootList = new ArrayList<>();
    private Handler mHandler, mHandlerJumpArrow;
    private Runnable mButtonAnimator, mBtnAnimatorBottom;
    private Animation mAnimExpand, mAnimShake;
    private BottomSheetBehavior bottomSheetBehavior;
    private Button btnMoreOptions;
    private CardView cardView;

    private MenuAdapter menuAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void enableHeaderLogo(){

    }


}
