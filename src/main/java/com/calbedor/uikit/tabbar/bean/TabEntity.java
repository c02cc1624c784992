/*
 * A plain mutable holder for one tab's data, filled through setters and read back by whatever
 * builds the tab. Nothing is checked, so any string or the drawable may be null and the width may
 * be 0.
 */
package com.calbedor.uikit.tabbar.bean;

import android.graphics.drawable.Drawable;

/** One tab: its title, the icon URLs of the two icon styles, a default icon and the picture width. */
public class TabEntity {

    private String title;
    private String titleIcon;
    private String titleIconStyle2;
    private Drawable defaultIcon;
    /**
     * The width in dp starts at 0. TabbarTextParent.setImageScaledWidth treats 0 or less as "no
     * width" and leaves the icon unchanged when given such a value.
     */
    private int tabPicWidthDp;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleIcon() {
        return titleIcon;
    }

    public void setTitleIcon(String titleIcon) {
        this.titleIcon = titleIcon;
    }

    public String getTitleIconStyle2() {
        return titleIconStyle2;
    }

    public void setTitleIconStyle2(String titleIconStyle2) {
        this.titleIconStyle2 = titleIconStyle2;
    }

    public Drawable getDefaultIcon() {
        return defaultIcon;
    }

    public void setDefaultIcon(Drawable defaultIcon) {
        this.defaultIcon = defaultIcon;
    }

    public int getTabPicWidthDp() {
        return tabPicWidthDp;
    }

    public void setTabPicWidthDp(int tabPicWidthDp) {
        this.tabPicWidthDp = tabPicWidthDp;
    }
}
