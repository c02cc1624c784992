/*
 * Two separate switches stop the feed from moving. enableListTouch drops touch events at dispatch,
 * before the list or any page sees them. ImmersiveLinearLayoutManager.setScrollEnabled still lets
 * touches reach the pages but reports the list as unable to scroll, so drags do not move it. Both
 * switches start enabled and stay as set until called again.
 */
package com.calbedor.ivideo.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The swipe feed's list: touches can be switched off (enableListTouch(false) lets no touch reach
 * the list or its pages), and its layout manager can stop scrolling.
 */
public class MyVideoFixedTouchRecycleView extends RecyclerView {
    private boolean mEnableListTouch = true;

    public MyVideoFixedTouchRecycleView(Context context) {
        super(context);
    }

    public MyVideoFixedTouchRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyVideoFixedTouchRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void enableListTouch(boolean enableListTouch) {
        mEnableListTouch = enableListTouch;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!mEnableListTouch) {
            // Returning false also declines a down event, so the rest of that gesture is not sent
            // to this list.
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    /** A LinearLayoutManager whose scrolling can be switched off. */
    public static class ImmersiveLinearLayoutManager extends LinearLayoutManager {
        private boolean mScrollEnabled = true;

        public ImmersiveLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        public void setScrollEnabled(boolean scrollEnabled) {
            mScrollEnabled = scrollEnabled;
        }

        @Override
        public boolean canScrollVertically() {
            // The flag is combined with the orientation's own answer, so a vertical manager still
            // never scrolls horizontally.
            return mScrollEnabled && super.canScrollVertically();
        }

        @Override
        public boolean canScrollHorizontally() {
            return mScrollEnabled && super.canScrollHorizontally();
        }
    }
}
