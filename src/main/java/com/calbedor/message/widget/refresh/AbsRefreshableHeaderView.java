/*
 * Each constructor calls init once after the FrameLayout is built; a subclass then gets
 * setProgress with the pull fraction and onState with each HeaderState, and reads the three
 * protected texts when showing them.
 */
package com.calbedor.message.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Base of the pull-to-refresh headers of RefreshableView: init builds the view, setProgress follows
 * the pull (0..1), onState shows the header state with the three status texts.
 */
public abstract class AbsRefreshableHeaderView extends FrameLayout {

    /**
     * Defaults for the pull, release and refreshing states; the setters change what the next
     * display uses.
     */
    protected String mPullStatusIndictorText = "下拉刷新";
    protected String mReleaseStatusIndictorText = "松开刷新";
    protected String mRefreshingStatusIndictorText = "正在刷新...";

    public AbsRefreshableHeaderView(Context context) {
        super(context);
        init(context);
    }

    public AbsRefreshableHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AbsRefreshableHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Runs inside the base constructor, after these text fields are set but before any subclass
     * field initializers, so a subclass must not rely on its own fields here.
     */
    public abstract void init(Context context);

    public abstract void setProgress(float progress);

    public abstract void onState(RefreshableView.HeaderState state);

    public void setPullStatusIndictorText(String text) {
        this.mPullStatusIndictorText = text;
    }

    public void setReleaseStatusIndictorText(String text) {
        this.mReleaseStatusIndictorText = text;
    }

    public void setRefreshingStatusIndictorText(String text) {
        this.mRefreshingStatusIndictorText = text;
    }
}
