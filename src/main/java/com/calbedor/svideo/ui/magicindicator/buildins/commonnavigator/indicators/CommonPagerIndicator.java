/*
 * Draws one drawable as a tab indicator and moves it with the pager. onPositionDataProvide hands
 * it the titles' laid-out bounds. Each onPageScrolled or onPageSelected turns those bounds and the
 * current position into mDrawableRect and asks for a redraw, and onDraw paints the drawable into
 * that rect. The setters only store values, so a change shows up on the next scroll or select
 * call.
 */
package com.calbedor.svideo.ui.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.calbedor.svideo.ui.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.calbedor.svideo.ui.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * An indicator drawn with a drawable under the current title, sliding with the swipe. Its width is the
 * title's (MODE_MATCH_EDGE), the drawable's own (MODE_WRAP_CONTENT) or drawableWidth (MODE_EXACTLY);
 * its height is drawableHeight, yOffset above the strip's bottom.
 */
public class CommonPagerIndicator extends View implements IPagerIndicator {
    /**
     * Read in onPageScrolled; any mode value other than the first two falls to the fixed-width
     * branch.
     */
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;
    public static final int MODE_EXACTLY = 2;

    private int mMode;
    private Drawable mIndicatorDrawable;
    private float mDrawableHeight;
    private float mDrawableWidth;
    private float mYOffset;
    private List<PositionData> mPositionDataList;
    /**
     * Reused on every scroll; stays empty until the first onPageScrolled that gets past its guard,
     * so nothing is drawn before then.
     */
    private final Rect mDrawableRect = new Rect();

    public CommonPagerIndicator(Context context) {
        super(context);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Without a drawable or title bounds there is nothing to place, and the previous rect is
        // kept.
        if (mIndicatorDrawable == null || mPositionDataList == null || mPositionDataList.isEmpty()) {
            return;
        }
        int last = mPositionDataList.size() - 1;
        // Both indices are clamped to the list, so on the last page next equals current and the
        // indicator stays put.
        PositionData current = mPositionDataList.get(Math.max(0, Math.min(position, last)));
        PositionData next = mPositionDataList.get(Math.max(0, Math.min(position + 1, last)));
        float currentCenter = current.horizontalCenter();
        float nextCenter = next.horizontalCenter();
        // Linear blend of the two centres: centres 100 and 300 with positionOffset 0.25 give 150.
        float center = currentCenter + (nextCenter - currentCenter) * positionOffset;
        float width;
        if (mMode == MODE_MATCH_EDGE) {
            width = current.width() + (next.width() - current.width()) * positionOffset;
        } else if (mMode == MODE_WRAP_CONTENT) {
            width = mIndicatorDrawable.getIntrinsicWidth();
        } else {
            width = mDrawableWidth;
        }
        // A height of 0 or less falls back to the drawable's own height.
        float height = mDrawableHeight > 0 ? mDrawableHeight : mIndicatorDrawable.getIntrinsicHeight();
        // The bottom edge sits mYOffset pixels above the view's bottom: view height 48, yOffset 6
        // and bar height 4 give top 38 and bottom 42.
        int bottom = (int) (getHeight() - mYOffset);
        mDrawableRect.set((int) (center - width / 2), (int) (bottom - height), (int) (center + width / 2), bottom);
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        onPageScrolled(position, 0f, 0);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        mPositionDataList = dataList;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Skips drawing while the rect is empty, as before the first scroll or when the computed
        // width is zero or negative.
        if (mIndicatorDrawable != null && !mDrawableRect.isEmpty()) {
            mIndicatorDrawable.setBounds(mDrawableRect);
            mIndicatorDrawable.draw(canvas);
        }
    }

    public int getMode() {
        return mMode;
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public Drawable getIndicatorDrawable() {
        return mIndicatorDrawable;
    }

    public void setIndicatorDrawable(Drawable indicatorDrawable) {
        mIndicatorDrawable = indicatorDrawable;
    }

    public float getDrawableHeight() {
        return mDrawableHeight;
    }

    public void setDrawableHeight(float drawableHeight) {
        mDrawableHeight = drawableHeight;
    }

    public float getDrawableWidth() {
        return mDrawableWidth;
    }

    public void setDrawableWidth(float drawableWidth) {
        mDrawableWidth = drawableWidth;
    }

    public float getYOffset() {
        return mYOffset;
    }

    public void setYOffset(float yOffset) {
        mYOffset = yOffset;
    }
}
