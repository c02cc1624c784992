package com.calbedor.microvideo.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The pull-to-refresh header of a RefreshableView: it follows the pull (progress 0..1) and shows
 * the header state. Subclasses build their views in init.
 */
public abstract class AbsRefreshableHeaderView extends LinearLayout {
    protected String mPullStatusIndictorText = "下拉刷新";
    protected String mReleaseStatusIndictorText = "松开刷新";
    protected String mRefreshingStatusIndictorText = "正在刷新...";

    public AbsRefreshableHeaderView(Context context) {
        this(context, null);
    }

    public AbsRefreshableHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbsRefreshableHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public abstract void init(Context context);

    /** How far the header is pulled, 0..1 of the refresh distance. */
    public abstract void setProgress(float progress);

    public abstract void onState(RefreshableView.HeaderState state);
}
