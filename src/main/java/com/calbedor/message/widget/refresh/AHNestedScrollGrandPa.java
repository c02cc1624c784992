/*
 * A vertical LinearLayout that collapses a header by scrolling itself between 0 (header fully
 * shown) and the header's measured height (fully hidden). It takes vertical pre-scroll from nested
 * children that implement AHNestedScrollingChild. onNestedPreScroll feeds each drag delta through
 * scrollBy into the overridden scrollTo, which clamps the offset, updates mHeaderState and
 * notifies the NestedScrollObserver. Subclasses supply the header through getHeaderView, and its
 * layout changes keep mHeaderViewHeight current. forceHide and forceShow pin and restore the
 * offset, and setDisableScroll freezes it while the header is fully shown, until the touch or
 * nested scroll ends.
 */
package com.calbedor.message.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.OverScroller;

import androidx.core.view.NestedScrollingParent;
import androidx.core.view.NestedScrollingParentHelper;

public abstract class AHNestedScrollGrandPa extends LinearLayout implements NestedScrollingParent {

    /**
     * mHeaderState holds one of these three values; HEADER_STATE_FULL_HIDE (0) also serves as the
     * lowest scroll offset in scrollTo.
     */
    public static final int HEADER_STATE_FULL_SHOW = 100;
    public static final int HEADER_STATE_HALF = 50;
    public static final int HEADER_STATE_FULL_HIDE = 0;
    private static final Interpolator sLinearInterpolator = new LinearInterpolator();
    private View mHeaderView;
    /**
     * -1 means no saved offset; forceHide stores the offset it leaves and forceShow restores it,
     * then resets this to -1.
     */
    private int mKeepForceHeight = -1;
    private int mHeaderViewHeight;
    private NestedScrollingParentHelper parentHelper = new NestedScrollingParentHelper(this);
    private OverScroller mScroller;
    /**
     * Last offset actually applied through super.scrollTo; getChildLayoutOffset and the change
     * check in internalScrollTo both read it.
     */
    private int mOldY;
    private View mContentView;
    private NestedScrollObserver mScrollObserver;
    private int mHeaderState;

    public AHNestedScrollGrandPa(Context context) {
        this(context, null);
    }

    public AHNestedScrollGrandPa(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AHNestedScrollGrandPa(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        // While mScroller runs, computeScroll feeds its positions through scrollTo, so they are
        // clamped like drag offsets.
        mScroller = new OverScroller(context, sLinearInterpolator);
        mScrollObserver = new NestedScrollObserver();
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // getHeaderView must return a non-null view here, because the listener is attached to it
        // right away.
        mHeaderView = getHeaderView();
        mHeaderView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The measured height is used, so the collapse range follows the header's measured
                // size rather than its laid-out bounds.
                onHeaderHeightChanged(v.getMeasuredHeight());
            }
        });
    }

    protected abstract View getHeaderView();

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mContentView != null) {
            // The content view is measured with this layout's own specs, so it can take the full
            // height rather than only the space left below the header.
            mContentView.measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setNestedRootView(View mContentView) {
        this.mContentView = mContentView;
    }


    private void onHeaderHeightChanged(int measuredHeight) {
        if (measuredHeight != mHeaderViewHeight) {
            mHeaderViewHeight = measuredHeight;
        }
    }

    public void forceHide() {
        forceHide(true);
    }

    public void forceHide(boolean forceScrollToTop) {
        // scrollTo runs before the force flag is set, otherwise scrollTo would block the hide
        // itself.
        mKeepForceHeight = getScrollY();
        scrollTo(0, mHeaderViewHeight);
        isForceScrollToTop = forceScrollToTop;
    }

    public void forceShow() {
        int targetY = mKeepForceHeight == -1 ? 0 : mKeepForceHeight;
        // The flag is cleared before scrolling, or scrollTo would reject the restore.
        isForceScrollToTop = false;
        scrollTo(0, targetY);
        mKeepForceHeight = -1;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean result = super.dispatchTouchEvent(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Ending the touch lifts a freeze set through setDisableScroll.
                isDisableScroll = false;
                break;
        }
        return result;
    }

    private boolean isDisableScroll;
    private boolean isForceScrollToTop;

    public void setDisableScroll(boolean disableScroll) {
        isDisableScroll = disableScroll;
    }

    @Override
    public void scrollTo(int x, int y) {
        // The && binds first: the force flag blocks every scroll, while the disable flag blocks
        // only when the header is fully shown.
        if (isForceScrollToTop || isDisableScroll && mHeaderState == HEADER_STATE_FULL_SHOW) return;
        // With a 200 px header: y = -30 is clamped to 0 with state FULL_SHOW and STRETCH; y = 250
        // is clamped to 200 with FULL_HIDE and SHRINK; y = 120 is kept as HALF, with no state
        // notification.
        if (y <= HEADER_STATE_FULL_HIDE) {
            mHeaderState = HEADER_STATE_FULL_SHOW;
            mScrollObserver.notifyScrollState(NestedScrollObserver.ScrollListener.STATE_STRETCH);
            y = HEADER_STATE_FULL_HIDE;
        } else if (y >= mHeaderViewHeight) {
            mHeaderState = HEADER_STATE_FULL_HIDE;
            mScrollObserver.notifyScrollState(NestedScrollObserver.ScrollListener.STATE_SHRINK);
            y = mHeaderViewHeight;
        } else {
            mHeaderState = HEADER_STATE_HALF;
        }
        internalScrollTo(x, y);
    }

    private void internalScrollTo(int x, int y) {
        // Equal offsets are skipped, so listeners hear only real moves. mOldY is set before
        // notify, so getChildLayoutOffset already returns the new value.
        if (mOldY != y) {
            mOldY = y;
            mScrollObserver.notify(getChildLayoutOffset());
            super.scrollTo(x, y);
        }
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(0, mScroller.getCurrY());
            invalidate();
        }
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        // Only AHNestedScrollingChild targets start a nested scroll, whatever the axes.
        return target instanceof AHNestedScrollingChild;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        parentHelper.onNestedScrollAccepted(child, target, axes);
    }

    @Override
    public void onStopNestedScroll(View target) {
        // Ending a nested scroll also lifts the freeze.
        isDisableScroll = false;
        parentHelper.onStopNestedScroll(target);
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        if (!mScroller.isFinished()) {
            // A running scroller animation is stopped so the drag takes over.
            mScroller.abortAnimation();
        }
        int oldScrollY = getScrollY();
        scrollBy(0, dy);
        // consumed reports only the real change after clamping. With a 200 px header, scrollY 190
        // and dy 30, the offset moves to 200, so 10 is consumed and 20 is left for the child; a
        // blocked scroll consumes 0.
        consumed[1] = getScrollY() - oldScrollY;
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        // Flings are left entirely to the child.
        return false;
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public int getNestedScrollAxes() {
        return parentHelper.getNestedScrollAxes();
    }

    public void register(NestedScrollObserver.ScrollListener scrollListener) {
        mScrollObserver.register(scrollListener);
    }

    public void unregister(NestedScrollObserver.ScrollListener scrollListener) {
        mScrollObserver.unregister(scrollListener);
    }

    public int getCurrentScrollState() {
        return mHeaderState;
    }

    public int getChildLayoutOffset() {
        // This is the visible header height: with 200 px and an offset of 120 it returns 80. mOldY
        // starts at 0, so the full height is returned before any scroll.
        return mHeaderViewHeight - mOldY;
    }
}
