package com.calbedor.uikit.scroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * A vertical layout whose first child is a header and whose next child is the paged content.
 * Dragging up first scrolls the header away (up to its height, then the layout is "sticked" and
 * the content scrolls); dragging down brings the header back once the current page's content
 * (see {@link ScrollableHelper}) is at its top.
 */
public class ScrollableLayout extends LinearLayout {

    public interface OnScrollListener {
        void onScroll(int currentY, int maxY);
    }

    public interface OnScrollDirectionListener {
        /** isDirectionUp: the finger moves up (content goes up). */
        void OnScrollDirection(boolean isDirectionUp);
    }

    private final ScrollableHelper helper = new ScrollableHelper();
    private final Scroller scroller;
    private final int touchSlop;

    private int headHeight;
    private int maxY;
    private int curY;

    private float downY;
    private float lastY;
    private boolean dragging;
    private boolean scrollingSelf;
    private Boolean lastDirectionUp;

    private OnScrollListener onScrollListener;
    private OnScrollDirectionListener onScrollDirectionListener;

    public ScrollableLayout(Context context) {
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ScrollableHelper getHelper() {
        return helper;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        onScrollListener = listener;
    }

    public void setOnScrollDirectionListener(OnScrollDirectionListener listener) {
        onScrollDirectionListener = listener;
    }

    public int getMaxY() {
        return maxY;
    }

    public int getCurY() {
        return curY;
    }

    public int getHeadHeight() {
        return headHeight;
    }

    /** True when the header is scrolled fully away. */
    public boolean isSticked() {
        return curY == maxY;
    }

    /** Scrolls back to the top (header fully shown) over the given time in ms. */
    public void smoothScroll2Top(int duration) {
        scroller.abortAnimation();
        scroller.startScroll(0, getScrollY(), 0, -getScrollY(), Math.max(0, duration));
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View head = getChildCount() > 0 ? getChildAt(0) : null;
        if (head != null && head.getVisibility() != GONE) {
            measureChildWithMargins(head, widthMeasureSpec, 0,
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
            headHeight = head.getMeasuredHeight();
        } else {
            headHeight = 0;
        }
        maxY = headHeight;
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        if (mode != MeasureSpec.UNSPECIFIED && getChildCount() > 1) {
            // The content gets the whole height, so with the header away it fills the layout.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                    MeasureSpec.getSize(heightMeasureSpec) + maxY, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (curY > maxY) {
            scrollTo(0, maxY);
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        int target = Math.max(0, Math.min(y, maxY));
        super.scrollTo(0, target);
        if (target != curY) {
            curY = target;
        }
        if (onScrollListener != null) {
            onScrollListener.onScroll(curY, maxY);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.abortAnimation();
                downY = y;
                lastY = y;
                dragging = false;
                scrollingSelf = false;
                lastDirectionUp = null;
                break;
            case MotionEvent.ACTION_MOVE: {
                float dy = lastY - y;
                lastY = y;
                if (!dragging && Math.abs(y - downY) > touchSlop) {
                    dragging = true;
                }
                if (!dragging || dy == 0) {
                    break;
                }
                boolean up = dy > 0;
                if (onScrollDirectionListener != null && (lastDirectionUp == null || lastDirectionUp != up)) {
                    onScrollDirectionListener.OnScrollDirection(up);
                }
                lastDirectionUp = up;
                boolean moveHeader = up ? !isSticked() : (curY > 0 && helper.isTop());
                if (moveHeader) {
                    if (!scrollingSelf) {
                        // The children stop tracking this gesture while the header moves.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                        scrollingSelf = true;
                    }
                    scrollTo(0, curY + Math.round(dy));
                    return true;
                }
                if (scrollingSelf) {
                    // The header is done; the content takes the gesture from here.
                    scrollingSelf = false;
                    MotionEvent down = MotionEvent.obtain(ev);
                    down.setAction(MotionEvent.ACTION_DOWN);
                    super.dispatchTouchEvent(down);
                    down.recycle();
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (scrollingSelf) {
                    scrollingSelf = false;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
