package com.calbedor.uikit.floating.view;

import android.content.Context;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.calbedor.uikit.floating.manager.BottomFloatWindowManager;
import com.calbedor.uikit.floating.manager.DynamicFloatWindowManager;
import com.calbedor.uikit.floating.manager.TransparentFloatManager;

/**
 * The floating ball's view: it knows its window's layout params and the three managers it works with
 * (the ball's own, the bottom remove area and the transparent overlay), and shows an icon, a badge and a
 * title that appears when the ball is opened (extended).
 */
public abstract class BaseFloatLayout extends FrameLayout {
    protected WindowManager.LayoutParams mParams;
    protected BottomFloatWindowManager mBottomWindowManager;
    protected TransparentFloatManager mTransparentFloatManager;
    protected DynamicFloatWindowManager mDynamicWindowManager;

    public BaseFloatLayout(Context context) {
        super(context);
    }

    public void setParams(WindowManager.LayoutParams params) {
        mParams = params;
    }

    public void setBottomWindowManager(BottomFloatWindowManager bottomWindowManager) {
        mBottomWindowManager = bottomWindowManager;
    }

    public void setTransparentFloatManager(TransparentFloatManager transparentFloatManager) {
        mTransparentFloatManager = transparentFloatManager;
    }

    public void setDynamicWindowManager(DynamicFloatWindowManager dynamicWindowManager) {
        mDynamicWindowManager = dynamicWindowManager;
    }

    /** Opens (true) or closes the ball. */
    public abstract void extendedFloat(boolean extended);

    public abstract void refreshView(String icon, String badgeCount, String title);

    public abstract void setIcon(String iconUrl);

    public abstract void setTitle(String title);

    public abstract void setBadge(String badge);
}
