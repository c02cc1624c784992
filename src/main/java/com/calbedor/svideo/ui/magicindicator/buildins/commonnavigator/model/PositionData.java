package com.calbedor.svideo.ui.magicindicator.buildins.commonnavigator.model;

/**
 * Where a tab title sits in the strip, in pixels; the indicator is drawn from it.
 */
public class PositionData {
    public int mLeft;
    public int mTop;
    public int mRight;
    public int mBottom;

    public int width() {
        return mRight - mLeft;
    }

    public int horizontalCenter() {
        return mLeft + width() / 2;
    }
}
