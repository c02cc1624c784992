package com.calbedor.commonlib.view.selectwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calbedor.commonlib.view.AHCompatPopupWindow;

/**
 * A selection pop-up that drops down under an anchor view and covers the screen below it.
 * Subclasses build rootContentLayout (holding contentLayout), set it as content and call init().
 */
public class AHSelectWindow extends AHCompatPopupWindow {

    protected Context context;
    protected Activity parentActivity;
    protected View anchorView;
    protected View rootContentLayout;
    protected LinearLayout contentLayout;

    public AHSelectWindow(Context context) {
        super(context);
        this.context = context;
    }

    /** Full-width window below the anchor; a tap outside or the back key closes it. */
    protected void init() {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    /** Shows the window under anchorView, moved by the given offsets. */
    public void show(int offsetX, int offsetY) {
        if (anchorView != null) {
            showAsDropDown(anchorView, offsetX, offsetY);
        } else if (parentActivity != null) {
            showAtLocation(parentActivity.getWindow().getDecorView(), Gravity.TOP | Gravity.START, offsetX, offsetY);
        }
    }
}
