/*
 * Rotates a LinearLayout's children by redirecting measure, layout and draw: at 90 and 270 degrees
 * the children are measured and laid out in a box with width and height swapped, and dispatchDraw
 * rotates the canvas so that box fills the view. The angle is kept as 0, 90, 180 or 270.
 */
package com.calbedor.common.player.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A layout that draws its content turned by a multiple of 90 degrees (the video dialog turned
 * with the player's orientation); at 90 or 270 degrees it measures with width and height swapped.
 */
public class RotateLayout extends LinearLayout {
    private int mAngle;

    public RotateLayout(Context context) {
        super(context);
    }

    public RotateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RotateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAngle(int angle) {
        // Wraps negatives and rounds down to a quarter turn: -90 becomes 270, 450 becomes 90, 135
        // becomes 90.
        int normalizedAngle = ((angle % 360) + 360) % 360;
        normalizedAngle = (normalizedAngle / 90) * 90;
        // Layout and redraw are requested only when the quarter turn actually changes.
        if (normalizedAngle != mAngle) {
            mAngle = normalizedAngle;
            requestLayout();
            invalidate();
        }
    }

    public int getAngle() {
        return mAngle;
    }

    private boolean isSideways() {
        return mAngle == 90 || mAngle == 270;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (isSideways()) {
            super.onMeasure(heightMeasureSpec, widthMeasureSpec);
            // Children were measured against the swapped specs, so swapping the result back gives
            // the view its on-screen size.
            setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (isSideways()) {
            // Children are placed in a box as wide as this view is tall and as tall as it is wide,
            // starting at 0,0.
            super.onLayout(changed, 0, 0, b - t, r - l);
        } else {
            super.onLayout(changed, l, t, r, b);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (mAngle == 0) {
            super.dispatchDraw(canvas);
            return;
        }
        canvas.save();
        int w = getWidth();
        int h = getHeight();
        if (mAngle == 90) {
            // Each translation brings the rotated content back into view: at 90 degrees a child
            // point (x, y) lands at (w - y, x), filling the w by h area.
            canvas.translate(w, 0);
        } else if (mAngle == 180) {
            canvas.translate(w, h);
        } else {
            canvas.translate(0, h);
        }
        canvas.rotate(mAngle);
        super.dispatchDraw(canvas);
        canvas.restore();
    }
}
