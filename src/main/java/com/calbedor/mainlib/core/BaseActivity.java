package com.calbedor.mainlib.core;

/**
 * The car pages' activity base: the swipe-back, pv and transition-animation activity of
 * business.db (whose setStatusBar hook runs once content is set, and which, unlike the core
 * BaseFragmentActivity, leaves the status-bar padding to its pages), passing skin changes on as
 * onSkinChangedActivity.
 */
public abstract class BaseActivity extends com.calbedor.mainlib.business.db.BaseFragmentActivity {

    @Override
    public void onSkinChangedFragmentActivity() {
        onSkinChangedActivity();
    }

    public abstract void onSkinChangedActivity();
}
