package com.calbedor.uikit.refresh.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;

import com.calbedor.microvideo.common.view.RefreshableView;

/**
 * The uikit name of the pull-to-refresh / load-more list container: the same container as
 * microvideo's RefreshableView (its callbacks, LoadMoreCallback included, are that class's).
 */
public abstract class AHUIRefreshView<T extends AbsListView> extends RefreshableView<T> {

    public AHUIRefreshView(Context context) {
        super(context);
    }

    public AHUIRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AHUIRefreshView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
