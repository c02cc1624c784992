package com.calbedor.lib.view.floatwindow.floatingview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A floating view that sits over a page: it can be dragged (when drag is on), snaps to the nearer side edge
 * on release (when auto-move is on), reports a tap through onClick and its close through onRemove.
 */
public class MagnetFloatingView extends FrameLayout {
    private MagnetViewListener mMagnetViewListener;
    private boolean mDragEnable;
    private boolean mAutoMoveToEdge;
    private float mDownRawX, mDownRawY, mDownX, mDownY;
    private boolean mDragging;
    private final int mTouchSlop;

    public MagnetFloatingView(Context context) {
        this(context, null);
    }

    public MagnetFloatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClickable(true);
    }

    public void setMagnetViewListener(MagnetViewListener magnetViewListener) {
        this.mMagnetViewListener = magnetViewListener;
    }

    public void setDragEnable(boolean dragEnable) {
        mDragEnable = dragEnable;
    }

    /** Puts the view against its parent's right edge (once laid out); a drag may move it away. */
    public void setItStandRight(boolean standRight) {
        if (standRight) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (getParent() instanceof View) {
                        setX(((View) getParent()).getWidth() - getWidth());
                    }
                }
            });
        }
    }

    public void setAutoMoveToEdge(boolean autoMoveToEdge) {
        mAutoMoveToEdge = autoMoveToEdge;
    }

    /** Closes the view: tells the listener, which decides whether to take it off the page. */
    public void onRemove() {
        if (mMagnetViewListener != null) {
            mMagnetViewListener.onRemove(this);
        }
    }

    protected void dealClickEvent() {
        if (mMagnetViewListener != null) {
            mMagnetViewListener.onClick(this);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownRawX = event.getRawX();
                mDownRawY = event.getRawY();
                mDownX = getX();
                mDownY = getY();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - mDownRawX, dy = event.getRawY() - mDownRawY;
                if (!mDragging && (Math.abs(dx) > mTouchSlop || Math.abs(dy) > mTouchSlop)) mDragging = true;
                if (mDragging && mDragEnable) {
                    setX(mDownX + dx);
                    setY(mDownY + dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!mDragging) {
                    dealClickEvent();
                } else if (mAutoMoveToEdge) {
                    moveToEdge();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Slides the view to the nearer left or right edge of its parent. */
    public void moveToEdge() {
        if (!(getParent() instanceof View)) return;
        int parentWidth = ((View) getParent()).getWidth();
        float center = getX() + getWidth() / 2f;
        float target = center < parentWidth / 2f ? 0 : parentWidth - getWidth();
        animate().x(target).setDuration(200).start();
    }

    /** Takes the view off its parent. */
    void detachFromParent() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
