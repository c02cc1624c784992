package com.calbedor.svideo.ui.magicindicator.buildins.commonnavigator.abs;

import com.calbedor.svideo.ui.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * The mark under the current tab title.
 */
public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** The titles' positions, once they are laid out. */
    void onPositionDataProvide(List<PositionData> dataList);
}
