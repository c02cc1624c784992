/*
 * A RecyclerView that, when enabled, claims horizontal drags from its parent and hands vertical
 * drags back to it. It also lets a touch fall through when the touch lands on empty space. The
 * drag direction is judged on each move from raw screen coordinates compared with the previous
 * event.
 */
package com.calbedor.main.carspeed.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 可由自身控制是否阻止父控件拦截触摸事件的RecyclerView
 */
public class BaseHRecyclerView extends RecyclerView {

    /**
     * Raw screen position of the previous DOWN or MOVE event, updated only while interceptParent
     * is set.
     */
    int lastX = 0;
    int lastY = 0;
    private boolean interceptParent;

    public BaseHRecyclerView(final Context context) {
        super(context);
    }

    public BaseHRecyclerView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseHRecyclerView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent e) {
        // Screen coordinates are used only for direction; the empty-space check below uses
        // view-local getX and getY.
        int currentX = (int)e.getRawX();
        int currentY = (int)e.getRawY();

        if (interceptParent) {

            // getAction is compared unmasked, so a second finger's pointer down or up falls into
            // default.
            switch (e.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Blocks the parent from the first event, so it cannot take the gesture before
                    // the first move.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    lastX = currentX;
                    lastY = currentY;
                    break;
                case MotionEvent.ACTION_MOVE: {
                    int delX = 0;
                    int delY = 0;
                    // Compares only the step since the previous event, not since DOWN, and ties
                    // count as horizontal; a step of 6 px across and 6 px down keeps the parent
                    // blocked.
                    delX += Math.abs(currentX - lastX);
                    delY += Math.abs(currentY - lastY);
                    if (delX >= delY) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    } else {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                    lastX = currentX;
                    lastY = currentY;
                    break;
                }
                case MotionEvent.ACTION_UP:
                    // Releases the parent when the gesture ends, so the next gesture starts
                    // unblocked.
                    getParent().requestDisallowInterceptTouchEvent(false);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    getParent().requestDisallowInterceptTouchEvent(false);
                    break;
                default:
                    break;
            }
        }
        // Runs even when interceptParent is off. A DOWN with no child under it returns false, so
        // this view does not take the gesture and its later events go elsewhere.
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            boolean isDismiss = findChildViewUnder(e.getX(), e.getY()) == null;
            if (isDismiss) {
                return false;
            }
        }
        return super.dispatchTouchEvent(e);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * 设置是否阻止父控件拦截滑动事件
     */

    public void setShouldInterceptParent(final boolean shouldInterceptParent) {
        // Read on every dispatch, so a change applies from the next touch event.
        this.interceptParent = shouldInterceptParent;
    }

}
