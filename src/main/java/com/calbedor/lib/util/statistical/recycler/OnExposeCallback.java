/*
 * Called on the main thread for each item found more than half visible.
 */
package com.calbedor.lib.util.statistical.recycler;

import android.view.View;

/**
 * 可见性回调接口
 */
public interface OnExposeCallback {
    void onItemViewVisible(View view, int position);
}
