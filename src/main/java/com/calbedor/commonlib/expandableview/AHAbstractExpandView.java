package com.calbedor.commonlib.expandableview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Base of the drop-down filter menus; ExpandMenuItem is one entry (its id and text). */
public abstract class AHAbstractExpandView extends FrameLayout {

    /** One entry of an expandable menu. */
    public static class ExpandMenuItem {
        public int menuId;
        public String menuContent;
    }

    public AHAbstractExpandView(Context context) {
        super(context);
    }

    public AHAbstractExpandView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
