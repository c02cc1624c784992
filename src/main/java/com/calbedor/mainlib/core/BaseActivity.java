package com.calbedor.mainlib.core;

import android.view.View;

/**
 * The car pages' activity base: a BaseFragmentActivity that styles the status bar (setStatusBar)
 * once its content is set, and passes skin changes on as onSkinChangedActivity.
 */
public abstract class BaseActivity extends BaseFragmentActivity {

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        setStatusBar();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        setStatusBar();
    }

    /** Styles the status bar for the page; the default leaves it as the theme sets it. */
    protected void setStatusBar() {
    }

    @Override
    public void onSkinChangedFragmentActivity() {
        onSkinChangedActivity();
    }

    public abstract void onSkinChangedActivity();
}
