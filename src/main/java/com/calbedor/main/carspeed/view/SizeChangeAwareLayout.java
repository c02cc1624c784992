/*
 * A LinearLayout that passes each size change the framework reports on to one optional listener,
 * after the base class has handled it.
 */
package com.calbedor.main.carspeed.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** A vertical layout that tells a listener when its size changes. */
public class SizeChangeAwareLayout extends LinearLayout {

    public interface OnSizeChangedListener {
        void onSizeChanged(int w, int h, int oldw, int oldh);
    }

    /**
     * Only one listener is held: each call to setOnSizeChangeedListener replaces the previous one,
     * and passing null stops the forwarding.
     */
    private OnSizeChangedListener mListener;

    public SizeChangeAwareLayout(Context context) {
        super(context);
    }

    public SizeChangeAwareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SizeChangeAwareLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnSizeChangeedListener(OnSizeChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The superclass runs first, and the listener is told afterwards with the same four
        // values.
        super.onSizeChanged(w, h, oldw, oldh);
        if (mListener != null) {
            mListener.onSizeChanged(w, h, oldw, oldh);
        }
    }
}
