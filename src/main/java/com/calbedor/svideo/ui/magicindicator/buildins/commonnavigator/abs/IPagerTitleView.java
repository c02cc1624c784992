package com.calbedor.svideo.ui.magicindicator.buildins.commonnavigator.abs;

/**
 * A tab title: told when its tab gets selected or loses it, and how far a swipe has moved towards or
 * away from it.
 */
public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
