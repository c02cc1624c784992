/*
 * HorizontalScrollView that forwards each change of scroll position to one optional listener,
 * passing itself so that a single listener can tell several such views apart.
 */
package com.calbedor.main.carspeed.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/** A horizontal scroll view that reports its scroll position to a listener. */
public class ObservableHScrollView extends HorizontalScrollView {

    public interface OnScrollChangedListener {
        void onScrollChanged(ObservableHScrollView view, int l, int t, int oldl, int oldt);
    }

    /**
     * Only one listener is held: setting another replaces it, and setting null stops the
     * forwarding.
     */
    private OnScrollChangedListener mListener;

    public ObservableHScrollView(Context context) {
        super(context);
    }

    public ObservableHScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableHScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The super call runs first so the view's own scroll handling finishes before the listener
        // is told of the change.
        super.onScrollChanged(l, t, oldl, oldt);
        if (mListener != null) {
            // Called after every scroll change, including ones made from code, so the listener
            // should stay cheap.
            mListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }
}
