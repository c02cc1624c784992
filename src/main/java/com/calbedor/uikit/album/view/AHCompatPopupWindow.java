package com.calbedor.uikit.album.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The album kit's name for the compat popup window of commonlib: the same window. */
public class AHCompatPopupWindow extends com.calbedor.commonlib.view.AHCompatPopupWindow {

    public AHCompatPopupWindow() {
        super();
    }

    public AHCompatPopupWindow(int width, int height) {
        super(width, height);
    }

    public AHCompatPopupWindow(Context context) {
        super(context);
    }

    public AHCompatPopupWindow(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public AHCompatPopupWindow(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public AHCompatPopupWindow(View view) {
        super(view);
    }

    public AHCompatPopupWindow(View view, int width, int height) {
        super(view, width, height);
    }

    public AHCompatPopupWindow(View view, int width, int height, boolean focusable) {
        super(view, width, height, focusable);
    }
}
