/*
 * Sets up the indicator as a fixed-size rounded bar: a one-colour GradientDrawable 16dp wide, 3dp
 * tall and 2dp above the strip's bottom, each size turned into pixels by UIUtil.dip2px.
 */
package com.calbedor.svideo.ui.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.calbedor.svideo.ui.magicindicator.buildins.UIUtil;

/** The app's tab indicator: a short rounded bar under the current title. */
public class CustomerCommonPagerIndicator extends CommonPagerIndicator {

    public CustomerCommonPagerIndicator(Context context) {
        super(context);
        GradientDrawable bar = new GradientDrawable();
        bar.setColor(Color.parseColor("#2E6BE6"));
        bar.setCornerRadius(UIUtil.dip2px(context, 2));
        setIndicatorDrawable(bar);
        // MODE_EXACTLY keeps the bar the same width under every title, whatever the title's width.
        setMode(MODE_EXACTLY);
        setDrawableWidth(UIUtil.dip2px(context, 16));
        setDrawableHeight(UIUtil.dip2px(context, 3));
        setYOffset(UIUtil.dip2px(context, 2));
    }
}
