/*
 * A vertical LinearLayout with a fixed-height header text above the content view, which fills the
 * rest. Touches go to the content until a downward drag past the touch slop starts while
 * isReadyForPull is true; the layout then takes the gesture, shows the header while the finger is
 * below its start, and on a release far enough down calls startRefreshing. While refreshing
 * nothing is intercepted until onRefreshComplete.
 */
package com.calbedor.message.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Pull-to-refresh container: a header row above a content view. Dragging down while the content
 * is at its top shows the header; releasing past the threshold starts a refresh and calls the
 * PullToRefreshCallback; onRefreshComplete hides the header again.
 */
public abstract class AbstractRefreshableView<T extends View> extends LinearLayout {

    public interface PullToRefreshCallback {
        /** A refresh started (refresh is true when the user pulled); true means handled. */
        boolean onPullToRefresh(boolean refresh);
    }

    protected final T mContentView;
    protected final TextView mHeaderView;
    private PullToRefreshCallback mPullToRefreshCallback;
    private boolean mPullRefreshEnabled = true;
    private boolean mRefreshing;
    private float mDownY;
    private boolean mPulling;
    private final int mTouchSlop;
    /**
     * 60 dp in pixels; both the header height and the distance a pull must reach to refresh.
     */
    private final int mThreshold;

    public AbstractRefreshableView(Context context) {
        this(context, null);
    }

    public AbstractRefreshableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mThreshold = (int) (60 * context.getResources().getDisplayMetrics().density);
        mHeaderView = new TextView(context);
        mHeaderView.setGravity(Gravity.CENTER);
        mHeaderView.setText("加载中...");
        mHeaderView.setVisibility(GONE);
        addView(mHeaderView, new LayoutParams(LayoutParams.MATCH_PARENT, mThreshold));
        // createContentView runs inside this constructor, before a subclass's own fields are
        // initialized, so it may use only its arguments; the header is added first and stays at
        // index 0.
        mContentView = createContentView(context, attrs);
        addView(mContentView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    protected abstract T createContentView(Context context, AttributeSet attrs);

    /** Whether the content is scrolled to its top (a pull may start). */
    protected abstract boolean isReadyForPull();

    public T getListView() {
        return mContentView;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        this.mPullRefreshEnabled = enabled;
    }

    public void setPullToRefreshCallback(PullToRefreshCallback callback) {
        this.mPullToRefreshCallback = callback;
    }

    public boolean isDataRefreshing() {
        return mRefreshing;
    }

    /** Starts a refresh as if the user pulled. */
    public void startRefreshing() {
        // Calls while a refresh runs are ignored, so the callback fires once per refresh.
        if (mRefreshing) {
            return;
        }
        mRefreshing = true;
        mHeaderView.setVisibility(VISIBLE);
        if (mPullToRefreshCallback != null) {
            mPullToRefreshCallback.onPullToRefresh(true);
        }
    }

    /**
     * The owner must call this when loading ends; until then no further pull is intercepted.
     */
    public void onRefreshComplete() {
        mRefreshing = false;
        mHeaderView.setVisibility(GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Disabled or already refreshing: every event goes to the content unchanged.
        if (!mPullRefreshEnabled || mRefreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // E.g. with a slop of 16 px, a move 20 px below the down point on a list at its
                // top starts the pull; an upward move or a list scrolled down never does.
                if (ev.getY() - mDownY > mTouchSlop && isReadyForPull()) {
                    mPulling = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mPulling) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                mHeaderView.setVisibility(ev.getY() - mDownY > 0 ? VISIBLE : GONE);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mPulling = false;
                // At density 2 the threshold is 120 px, so letting go 130 px below the down point
                // refreshes and 100 px only hides the header; a cancel counts like a release.
                if (ev.getY() - mDownY >= mThreshold) {
                    startRefreshing();
                } else {
                    mHeaderView.setVisibility(GONE);
                }
                return true;
            default:
                return true;
        }
    }
}
