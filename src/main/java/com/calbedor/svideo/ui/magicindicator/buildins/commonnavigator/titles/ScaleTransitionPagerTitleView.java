package com.calbedor.svideo.ui.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;

/**
 * A colour-blending tab title that is also larger when selected: the selected title is drawn at full
 * size and the others at 1/scale of it, growing and shrinking with the swipe.
 */
public class ScaleTransitionPagerTitleView extends ColorTransitionPagerTitleView {
    private float mScale = 1f;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    /** How much larger the selected title is than the others (at least 1). */
    public void setScale(float scale) {
        mScale = Math.max(1f, scale);
    }

    private void applyScale(float selectedPercent) {
        float min = 1f / mScale;
        float scale = min + (1f - min) * selectedPercent;
        setScaleX(scale);
        setScaleY(scale);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        applyScale(1f);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        applyScale(0f);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        applyScale(1f - leavePercent);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        applyScale(enterPercent);
    }
}
