/*
 * RecyclerView that drops a touch gesture whose down event lands on no child, and coordinates
 * scrolling with other views. When its context is an OwnerContrastGoListActivity or a
 * CarContrastRNActivity, it reads and writes the mTouchRCView field of that activity's fragment.
 * Touching this view stops the scroll of the previously touched view and records this one, so only
 * the last touched list keeps moving. A bound PinnedHeaderListView is also halted on touch while
 * the externally set isScrolling flag is true.
 */
package com.calbedor.plugin.carscontrastspeed.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calbedor.plugin.carscontrastspeed.rn.CarContrastRNActivity;
import com.calbedor.plugin.carscontrastspeed.ui.activity.OwnerContrastGoListActivity;

public class AHRecyclerView extends RecyclerView {
    private final static String TAG = "AHRecyclerView";

    private PinnedHeaderListView mBindListView;
    private boolean isScrolling = false;
    private OwnerContrastGoListActivity mOwnerContrastGoListActivity;
    private CarContrastRNActivity mCarContrastRnActivity;

    public AHRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AHRecyclerView(Context context) {
        super(context);
        init(context);
    }

    /**
     * The cast happens only when the context is the activity itself; any other context leaves both
     * fields null, and onTouchEvent then skips the coordination.
     */
    private void init(Context context) {
        if (context instanceof OwnerContrastGoListActivity) {
            mOwnerContrastGoListActivity = (OwnerContrastGoListActivity) context;
        }
        else if (context instanceof CarContrastRNActivity) {
            mCarContrastRnActivity = (CarContrastRNActivity) context;
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 按下位置没有子view时不处理本次触摸
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View targetView = this.findChildViewUnder(ev.getX(), ev.getY());
            if (targetView == null) {
                // Returning false on ACTION_DOWN means this view gets none of the gesture's later
                // events, so the parent can send the gesture elsewhere.
                return false;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (mBindListView != null && mBindListView.getAdapter() != null) {
            if (isScrolling) {
                // A zero-distance smooth scroll takes over the list's running motion and so stops
                // it.
                mBindListView.smoothScrollBy(0, 0);
            }
        }
        // At most one of these branches can run, because init sets at most one activity field.
        if (mOwnerContrastGoListActivity != null && mOwnerContrastGoListActivity.mOwnerContrastPageFragment.mTouchRCView != null &&
                mOwnerContrastGoListActivity.mOwnerContrastPageFragment.mTouchRCView != this) {
            mOwnerContrastGoListActivity.mOwnerContrastPageFragment.mTouchRCView.stopScroll();
            mOwnerContrastGoListActivity.mOwnerContrastPageFragment.mTouchRCView = this;
        }
        else if (mCarContrastRnActivity != null && mCarContrastRnActivity.mOwnerContrastPageFragment.mTouchRCView != null &&
                mCarContrastRnActivity.mOwnerContrastPageFragment.mTouchRCView != this) {
            mCarContrastRnActivity.mOwnerContrastPageFragment.mTouchRCView.stopScroll();
            mCarContrastRnActivity.mOwnerContrastPageFragment.mTouchRCView = this;
        }
        return super.onTouchEvent(e);
    }

    public void setBindListView(PinnedHeaderListView listView) {
        this.mBindListView = listView;
    }

    public void setScrolling(boolean isScrolling) {
        this.isScrolling = isScrolling;
    }

    public boolean isScrolling() {
        return isScrolling;
    }
}
