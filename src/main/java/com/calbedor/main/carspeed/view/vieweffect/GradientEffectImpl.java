package com.calbedor.main.carspeed.view.vieweffect;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Fades the top bar in as the header scrolls away: the ratio is how far the header's bottom has
 * moved up towards the top bar's bottom (0 with the header fully shown, 1 once the header is
 * hidden behind the bar). The ratio is recomputed on every scroll of the view tree.
 */
public class GradientEffectImpl implements GradientEffect, ViewTreeObserver.OnScrollChangedListener {

    private final View mTopView;
    private final View mHeadView;
    private OnGradientEffectListener mListener;
    private float mLastRatio = -1f;
    private boolean mStarted;

    public GradientEffectImpl(View topView, View headView) {
        mTopView = topView;
        mHeadView = headView;
    }

    @Override
    public void onInitData() {
        if (mHeadView != null && !mStarted) {
            mHeadView.getViewTreeObserver().addOnScrollChangedListener(this);
            mStarted = true;
        }
        generateRatio();
    }

    @Override
    public void generateRatio() {
        if (mTopView == null || mHeadView == null || mListener == null) {
            return;
        }
        int[] head = new int[2];
        int[] top = new int[2];
        mHeadView.getLocationInWindow(head);
        mTopView.getLocationInWindow(top);
        float range = mHeadView.getHeight() - mTopView.getHeight();
        float ratio;
        if (range <= 0) {
            ratio = 0f;
        } else {
            // How far the header has moved up past the top of the top bar.
            float scrolled = top[1] - head[1];
            ratio = Math.max(0f, Math.min(1f, scrolled / range));
        }
        if (ratio != mLastRatio) {
            mLastRatio = ratio;
            mListener.onGrade(ratio);
        }
    }

    @Override
    public void stop() {
        if (mHeadView != null && mStarted) {
            ViewTreeObserver observer = mHeadView.getViewTreeObserver();
            if (observer.isAlive()) {
                observer.removeOnScrollChangedListener(this);
            }
            mStarted = false;
        }
        mListener = null;
    }

    @Override
    public void setOnGradientEffectListener(OnGradientEffectListener listener) {
        mListener = listener;
    }

    @Override
    public void onScrollChanged() {
        generateRatio();
    }
}
