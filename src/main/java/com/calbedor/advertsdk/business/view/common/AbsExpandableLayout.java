/*
 * A vertical layout with a header frame above a content frame that starts hidden. expand measures
 * the content's natural height and animates the frame's height from 0 up to it. collapse animates
 * from the current height down to 0 and then hides the frame. mOpened flips at the start of each
 * move, so toggleAction reverses a move that is still running, and each new animation cancels the
 * one before it. The listener hears the start action at once, but the end action only when an
 * animation finishes without being cancelled.
 */
package com.calbedor.advertsdk.business.view.common;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * A header with a content area under it that unfolds and folds (its height animated over
 * getDuration() ms). The listener hears each step: ACTION_EXPAND_START, ACTION_EXPANDED,
 * ACTION_COLLAPSE_START, ACTION_COLLAPSED.
 */
public abstract class AbsExpandableLayout extends LinearLayout {
    public static final int ACTION_EXPAND_START = 10;
    public static final int ACTION_EXPANDED = 11;
    public static final int ACTION_COLLAPSE_START = 12;
    public static final int ACTION_COLLAPSED = 13;

    public interface ExpandListener {
        void onAction(int actionId);
    }

    private final FrameLayout mHeaderLayout;
    private final FrameLayout mContentLayout;
    private ExpandListener mExpandListener;
    private ValueAnimator mAnimator;
    /**
     * This is the target state, not the visible one: it is already true while the unfold animates
     * and already false while the fold animates.
     */
    private boolean mOpened;

    public AbsExpandableLayout(Context context) {
        this(context, null);
    }

    public AbsExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mHeaderLayout = new FrameLayout(context);
        mContentLayout = new FrameLayout(context);
        mContentLayout.setVisibility(View.GONE);
        addView(mHeaderLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(mContentLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    protected abstract int getDuration();

    public void setHeaderView(View view) {
        mHeaderLayout.removeAllViews();
        if (view != null) {
            mHeaderLayout.addView(view);
        }
    }

    public void setContentView(View view) {
        mContentLayout.removeAllViews();
        if (view != null) {
            mContentLayout.addView(view);
        }
    }

    public void setExpandListener(ExpandListener listener) {
        mExpandListener = listener;
    }

    public boolean isOpened() {
        return mOpened;
    }

    public void toggleAction() {
        if (mOpened) {
            collapse();
        } else {
            expand();
        }
    }

    /** Unfolds the content; nothing happens without content or when already open. */
    public void expand() {
        // With no content child there is nothing to measure or show, so the layout stays closed
        // and mOpened stays false.
        if (mOpened || mContentLayout.getChildCount() == 0) {
            return;
        }
        mOpened = true;
        notifyAction(ACTION_EXPAND_START);
        mContentLayout.setVisibility(View.VISIBLE);
        // Once the layout has a width, the content is measured at exactly that width, so wrapping
        // children get their real height; before the first layout it is measured without a width
        // limit. The UNSPECIFIED height gives the full natural height, for example 300 px, which
        // is then animated from 0 to 300.
        int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() > 0 ? getWidth() : 0,
                getWidth() > 0 ? MeasureSpec.EXACTLY : MeasureSpec.UNSPECIFIED);
        mContentLayout.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        animateContent(0, mContentLayout.getMeasuredHeight(), true);
    }

    public void collapse() {
        if (!mOpened) {
            return;
        }
        mOpened = false;
        notifyAction(ACTION_COLLAPSE_START);
        // Starts from the height laid out now, so folding in the middle of an unfold starts where
        // it is; at 120 of 300 px it animates from 120 to 0.
        animateContent(mContentLayout.getHeight(), 0, false);
    }

    /** Folds at once, without animation. */
    public void reset() {
        // Cancelling here also stops that animation's end step. reset then reports
        // ACTION_COLLAPSED itself, even when the layout was already closed.
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        mOpened = false;
        mContentLayout.setVisibility(View.GONE);
        notifyAction(ACTION_COLLAPSED);
    }

    private void animateContent(int from, int to, final boolean opening) {
        // Cancelling the old animation sets its listener's mCancelled flag. Its end step, which
        // would null mAnimator, reset the height, hide the frame and notify, is therefore skipped,
        // and only the newest animation ends the move.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(from, to);
        mAnimator.setDuration(getDuration());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setContentHeight((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            // One flag per animation. Animator.cancel calls onAnimationCancel and then
            // onAnimationEnd, and this flag turns that end call into a no-op.
            private boolean mCancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mCancelled) {
                    return;
                }
                mAnimator = null;
                // The height goes back to WRAP_CONTENT, so that after the animation the open
                // content can grow or shrink with its children instead of staying at the measured
                // pixel height.
                setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                if (!opening) {
                    mContentLayout.setVisibility(View.GONE);
                }
                notifyAction(opening ? ACTION_EXPANDED : ACTION_COLLAPSED);
            }
        });
        mAnimator.start();
    }

    /**
     * The height is written into the content frame's own layout params, which are then set again;
     * this asks for a new layout on every animation frame.
     */
    private void setContentHeight(int height) {
        ViewGroup.LayoutParams params = mContentLayout.getLayoutParams();
        params.height = height;
        mContentLayout.setLayoutParams(params);
    }

    private void notifyAction(int actionId) {
        if (mExpandListener != null) {
            mExpandListener.onAction(actionId);
        }
    }
}
