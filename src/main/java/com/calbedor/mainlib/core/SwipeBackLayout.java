/*
 * Puts the first child under a ViewDragHelper. The callback decides which touches start a drag,
 * limits movement to the chosen edge's axis and direction, reports the offset on each move, and on
 * release settles the content fully off screen or back to zero. computeScroll runs the settle
 * animation frame by frame, and the activity finishes once the content has moved a full width or
 * height. Edge, mode and the enable flag can change between gestures.
 */
package com.calbedor.mainlib.core;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * Lets the user drag a page away from one edge to go back: the content follows the finger; let go
 * past a third of the width (or flung) it slides off and the activity finishes, else it slides
 * back. The listener hears how far the page is off screen (0 to 1).
 */
public class SwipeBackLayout extends FrameLayout {

    /**
     * The edge the page is pulled away from; LEFT means dragging rightward from the left edge.
     */
    public enum DragEdge {LEFT, TOP, RIGHT, BOTTOM}

    /**
     * Only EDGE requires the touch to start at the tracked edge. VERTICAL and HORIZONTAL let a
     * drag begin anywhere on the content, with the axis still set by the edge.
     */
    public enum DragDirectMode {EDGE, VERTICAL, HORIZONTAL}

    public interface SwipeBackListener {
        /**
         * fractionAnchor is the offset measured against the back threshold and capped at 1.
         * fractionScreen is the offset against the full width or height.
         */
        void onViewPositionChanged(float fractionAnchor, float fractionScreen);
    }

    /**
     * The release threshold is a third of the drag range. It also scales fractionAnchor so that it
     * reaches 1 exactly at this point.
     */
    private static final float BACK_FACTOR = 1 / 3f;

    private DragEdge mDragEdge = DragEdge.LEFT;
    private DragDirectMode mDragDirectMode = DragDirectMode.EDGE;
    private boolean mEnablePullToBack = true;
    private SwipeBackListener mListener;
    private final ViewDragHelper mDragHelper;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sensitivity 1f keeps the helper's default touch slop. The left edge is tracked until
        // setDragEdge picks another.
        mDragHelper = ViewDragHelper.create(this, 1f, new DragCallback());
        mDragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    public void setDragEdge(DragEdge dragEdge) {
        mDragEdge = dragEdge;
        int edge = ViewDragHelper.EDGE_LEFT;
        if (dragEdge == DragEdge.RIGHT) {
            edge = ViewDragHelper.EDGE_RIGHT;
        } else if (dragEdge == DragEdge.TOP) {
            edge = ViewDragHelper.EDGE_TOP;
        } else if (dragEdge == DragEdge.BOTTOM) {
            edge = ViewDragHelper.EDGE_BOTTOM;
        }
        // Edge tracking must match mDragEdge, or in EDGE mode isEdgeTouched never reports the new
        // edge.
        mDragHelper.setEdgeTrackingEnabled(edge);
    }

    public void setDragDirectMode(DragDirectMode dragDirectMode) {
        mDragDirectMode = dragDirectMode;
    }

    public void setEnablePullToBack(boolean enable) {
        mEnablePullToBack = enable;
    }

    public void setOnSwipeBackListener(SwipeBackListener listener) {
        mListener = listener;
    }

    /**
     * Only the first child can be dragged. With no child, tryCaptureView finds nothing to match.
     */
    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private boolean horizontal() {
        return mDragEdge == DragEdge.LEFT || mDragEdge == DragEdge.RIGHT;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mEnablePullToBack) {
            return super.onInterceptTouchEvent(ev);
        }
        // Any exception from the helper is swallowed, and the event is then left to the children.
        try {
            return mDragHelper.shouldInterceptTouchEvent(ev);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mEnablePullToBack) {
            return super.onTouchEvent(event);
        }
        // Consumes every event while enabled, so the helper sees the whole gesture, including the
        // down event it needs to start a drag.
        mDragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        // Advances the settle animation each frame and asks for another frame until it ends.
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            // Captures only the content and only while enabled. In EDGE mode the pointer must also
            // have begun at the tracked edge.
            return mEnablePullToBack && child == content()
                    && (mDragDirectMode != DragDirectMode.EDGE || mDragHelper.isEdgeTouched(edgeFlag(), pointerId));
        }

        /**
         * Uses the same mapping as setDragEdge, so isEdgeTouched checks the edge actually being
         * tracked.
         */
        private int edgeFlag() {
            switch (mDragEdge) {
                case RIGHT:
                    return ViewDragHelper.EDGE_RIGHT;
                case TOP:
                    return ViewDragHelper.EDGE_TOP;
                case BOTTOM:
                    return ViewDragHelper.EDGE_BOTTOM;
                default:
                    return ViewDragHelper.EDGE_LEFT;
            }
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            if (mDragEdge == DragEdge.LEFT) {
                // LEFT keeps left between 0 and the width, so the page moves only rightward. On a
                // 1080-wide view, -40 becomes 0 and 1200 becomes 1080.
                return Math.max(0, Math.min(left, getWidth()));
            }
            if (mDragEdge == DragEdge.RIGHT) {
                // RIGHT mirrors this: left stays between -width and 0.
                return Math.min(0, Math.max(left, -getWidth()));
            }
            // Vertical edges pin the horizontal position at 0.
            return 0;
        }

        @Override
        public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
            if (mDragEdge == DragEdge.TOP) {
                // TOP and BOTTOM clamp top the same way, between 0 and the height or between
                // -height and 0. Horizontal edges pin it at 0.
                return Math.max(0, Math.min(top, getHeight()));
            }
            if (mDragEdge == DragEdge.BOTTOM) {
                return Math.min(0, Math.max(top, -getHeight()));
            }
            return 0;
        }

        @Override
        public int getViewHorizontalDragRange(@NonNull View child) {
            // Only the edge's axis reports a range, so drags along the other axis are not taken.
            return horizontal() ? getWidth() : 0;
        }

        @Override
        public int getViewVerticalDragRange(@NonNull View child) {
            return horizontal() ? 0 : getHeight();
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            float range = horizontal() ? getWidth() : getHeight();
            float offset = Math.abs(horizontal() ? left : top);
            // A zero-size layout gives fraction 0 instead of dividing by zero. Example: width 900
            // and left 150 give fraction 0.167 and anchor 0.5; left 450 gives 0.5 with the anchor
            // capped at 1.
            float fraction = range == 0 ? 0 : offset / range;
            if (mListener != null) {
                mListener.onViewPositionChanged(Math.min(1f, fraction / BACK_FACTOR), fraction);
            }
            // Once the page is fully off screen, the activity finishes with no exit animation
            // because the page has already gone. The isFinishing check prevents a second finish
            // when later position updates arrive.
            if (fraction >= 1f && getContext() instanceof Activity) {
                Activity activity = (Activity) getContext();
                if (!activity.isFinishing()) {
                    activity.finish();
                    activity.overridePendingTransition(0, 0);
                }
            }
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            boolean back;
            int finalLeft = 0;
            int finalTop = 0;
            if (horizontal()) {
                int left = releasedChild.getLeft();
                // Goes back when dragged past a third of the width, or when flung away from the
                // edge faster than 2000 pixels per second. Velocity is negated for RIGHT so that
                // moving away counts as positive. With width 900, left 320 goes back (over 300),
                // and so does left 200 with xvel 2500.
                back = Math.abs(left) > getWidth() * BACK_FACTOR
                        || (mDragEdge == DragEdge.LEFT ? xvel : -xvel) > 2000;
                if (back) {
                    // The target is off screen on the side the page was pulled toward; otherwise
                    // both targets stay 0 and the page springs back.
                    finalLeft = mDragEdge == DragEdge.LEFT ? getWidth() : -getWidth();
                }
            } else {
                int top = releasedChild.getTop();
                back = Math.abs(top) > getHeight() * BACK_FACTOR
                        || (mDragEdge == DragEdge.TOP ? yvel : -yvel) > 2000;
                if (back) {
                    finalTop = mDragEdge == DragEdge.TOP ? getHeight() : -getHeight();
                }
            }
            // Starts the settle, which computeScroll then drives. Reaching a full width or height
            // triggers the finish in onViewPositionChanged.
            if (mDragHelper.settleCapturedViewAt(finalLeft, finalTop)) {
                ViewCompat.postInvalidateOnAnimation(SwipeBackLayout.this);
            }
        }
    }
}
