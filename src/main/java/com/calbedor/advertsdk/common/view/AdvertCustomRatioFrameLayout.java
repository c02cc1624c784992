/*
 * FrameLayout that, once a positive ratio is set and the width spec has a nonzero size, replaces
 * the height spec with an exact height of width times ratio; otherwise it measures as a plain
 * frame.
 */
package com.calbedor.advertsdk.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A frame whose height follows its width by a ratio (height / width) once setRatio gives one above 0. */
public class AdvertCustomRatioFrameLayout extends FrameLayout {
    private float mRatio;

    public AdvertCustomRatioFrameLayout(Context context) {
        super(context);
    }

    public AdvertCustomRatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRatio(float ratio) {
        // requestLayout makes the new ratio apply in the next measure pass.
        mRatio = ratio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the width's size is checked, not its mode; a size of 0 leaves the given height spec
        // untouched.
        if (mRatio > 0 && MeasureSpec.getSize(widthMeasureSpec) > 0) {
            // Rounded to nearest: width 1080 and ratio 0.5625 give 607.5, and adding 0.5 gives
            // 608.
            int height = (int) (MeasureSpec.getSize(widthMeasureSpec) * mRatio + 0.5f);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
