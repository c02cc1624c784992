/*
 * Connects a ViewPager2 to a MagicIndicator through a page-change callback that forwards scroll,
 * selection and scroll-state events unchanged. It then syncs the indicator to the current page.
 */
package com.calbedor.svideo.ui.magicindicator;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Binds a MagicIndicator to a pager: the pager's page changes move the indicator.
 */
public class ViewPagerHelper {
    private ViewPagerHelper() {
    }

    public static void bindViewPager2(final MagicIndicator magicIndicator, ViewPager2 viewPager) {
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
        // The callback fires only on later changes, so the current page is pushed once here; if
        // the indicator has no navigator yet, this selection is lost.
        magicIndicator.onPageSelected(viewPager.getCurrentItem());
    }
}
