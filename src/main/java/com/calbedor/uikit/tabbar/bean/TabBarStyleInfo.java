/*
 * Holds one selected position's style values. The drawable and colours are set only by the
 * constructors and there are no setters, so an instance does not change after it is built.
 */
package com.calbedor.uikit.tabbar.bean;

import android.graphics.drawable.Drawable;

/** The look of the tab bar while one position is selected: background, text and indicator colours. */
public class TabBarStyleInfo {

    private Drawable backgroundDrawable;
    private String backgroundUrl;
    private int backgroundColor;
    private int tabTextColorFocus;
    private int tabTextColor;
    private int indicatorColor;

    /**
     * Only the drawable is given here; the text, focus and indicator colours stay at int 0, which
     * as an ARGB colour is fully transparent.
     */
    public TabBarStyleInfo(Drawable backgroundDrawable) {
        this.backgroundDrawable = backgroundDrawable;
    }

    public TabBarStyleInfo(Drawable backgroundDrawable, int tabTextColorFocus, int tabTextColor, int indicatorColor) {
        this.backgroundDrawable = backgroundDrawable;
        this.tabTextColorFocus = tabTextColorFocus;
        this.tabTextColor = tabTextColor;
        this.indicatorColor = indicatorColor;
    }

    public Drawable getBackgroundDrawable() {
        return backgroundDrawable;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getTabTextColorFocus() {
        return tabTextColorFocus;
    }

    public int getTabTextColor() {
        return tabTextColor;
    }

    public int getIndicatorColor() {
        return indicatorColor;
    }
}
