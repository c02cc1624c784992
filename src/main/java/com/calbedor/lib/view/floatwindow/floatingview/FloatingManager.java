package com.calbedor.lib.view.floatwindow.floatingview;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

/**
 * Keeps one floating view and moves it between pages: attach puts it on a page's root layout, detach takes it
 * off, remove drops it. Subclasses make the view (createFloatingView) and place it (getParams).
 */
public abstract class FloatingManager {
    private MagnetFloatingView mEnFloatingView;
    private WeakReference<FrameLayout> mContainer;
    private ViewGroup.LayoutParams mLayoutParams;
    private MagnetViewListener mListener;
    private boolean mDragEnable;
    private boolean mAutoMoveToEdge;

    protected abstract MagnetFloatingView createFloatingView(Context context);

    public abstract ViewGroup.LayoutParams getParams(Context context);

    public MagnetFloatingView getView() {
        return mEnFloatingView;
    }

    public FloatingManager customView(MagnetFloatingView view) {
        mEnFloatingView = view;
        applySettings();
        return this;
    }

    public FloatingManager layoutParams(ViewGroup.LayoutParams params) {
        mLayoutParams = params;
        if (mEnFloatingView != null && params != null) {
            mEnFloatingView.setLayoutParams(params);
        }
        return this;
    }

    /** Makes the view if there is none yet, and shows it over the given root layout. */
    public FloatingManager attach(FrameLayout container) {
        if (container == null) return this;
        if (mEnFloatingView == null) {
            customView(createFloatingView(container.getContext()));
            if (mLayoutParams == null) mLayoutParams = getParams(container.getContext());
        }
        if (mEnFloatingView.getParent() == container) {
            return this;
        }
        mEnFloatingView.detachFromParent();
        mContainer = new WeakReference<>(container);
        if (mLayoutParams != null) {
            container.addView(mEnFloatingView, mLayoutParams);
        } else {
            container.addView(mEnFloatingView);
        }
        return this;
    }

    public FloatingManager detach(FrameLayout container) {
        if (mEnFloatingView != null && container != null && mEnFloatingView.getParent() == container) {
            container.removeView(mEnFloatingView);
        }
        if (mContainer != null && mContainer.get() == container) {
            mContainer = null;
        }
        return this;
    }

    /** Takes the view off its page and forgets it; the next attach makes a new one. */
    public FloatingManager remove() {
        if (mEnFloatingView != null) {
            mEnFloatingView.detachFromParent();
        }
        mEnFloatingView = null;
        return this;
    }

    public FloatingManager listener(MagnetViewListener listener) {
        mListener = listener;
        applySettings();
        return this;
    }

    public FloatingManager dragEnable(boolean dragEnable) {
        mDragEnable = dragEnable;
        applySettings();
        return this;
    }

    public FloatingManager setAutoMoveToEdge(boolean autoMoveToEdge) {
        mAutoMoveToEdge = autoMoveToEdge;
        applySettings();
        return this;
    }

    private void applySettings() {
        if (mEnFloatingView != null) {
            mEnFloatingView.setMagnetViewListener(mListener);
            mEnFloatingView.setDragEnable(mDragEnable);
            mEnFloatingView.setAutoMoveToEdge(mAutoMoveToEdge);
        }
    }
}
