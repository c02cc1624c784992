package com.calbedor.commonlib.view;

import android.content.Context;
import android.util.AttributeSet;

/** The commonlib name of the uikit badge (same view, used by the car bottom bars' layouts). */
public class AHBadgeView extends com.calbedor.uikit.view.AHBadgeView {

    public AHBadgeView(Context context) {
        super(context);
    }

    public AHBadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AHBadgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
