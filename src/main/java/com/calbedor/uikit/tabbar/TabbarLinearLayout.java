package com.calbedor.uikit.tabbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The row that holds a sliding tab bar's tabs. It keeps the text of the badge shown on the last
 * tab, which the tab bar clears when that badge is hidden.
 */
public class TabbarLinearLayout extends LinearLayout {

    public String lastBadgeText = "";

    public TabbarLinearLayout(Context context) {
        super(context);
    }

    public TabbarLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
