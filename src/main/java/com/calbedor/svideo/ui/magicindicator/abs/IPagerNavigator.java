package com.calbedor.svideo.ui.magicindicator.abs;

/**
 * What a MagicIndicator shows: it follows the pager's page changes.
 */
public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** Added to a MagicIndicator. */
    void onAttachToMagicIndicator();

    /** Removed from its MagicIndicator. */
    void onDetachFromMagicIndicator();
}
