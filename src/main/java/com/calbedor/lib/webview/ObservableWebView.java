/*
 * Extends the SDK web view so scrolls reach onScrollChanged, which turns absolute positions into
 * the distance moved and hands that to the one registered callback.
 */
package com.calbedor.lib.webview;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/** The app's web view, telling a callback how far each scroll moved the page. */
public class ObservableWebView extends WebView {

    public interface OnScrollChangedCallback {
        void onScroll(int dx, int dy);
    }

    private OnScrollChangedCallback mOnScrollChangedCallback;

    public ObservableWebView(Context context) {
        super(context);
        hookScroll();
    }

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        hookScroll();
    }

    public ObservableWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        hookScroll();
    }

    /**
     * Also listens on the underlying system web view and feeds its scroll changes into the same
     * onScrollChanged; if getSystemWebView returns null, no listener is added.
     */
    private void hookScroll() {
        android.webkit.WebView inner = getSystemWebView();
        if (inner != null) {
            inner.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) ->
                    onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY));
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangedCallback != null) {
            // The callback gets deltas, not positions: a move from y 250 to 300 with x unchanged
            // gives onScroll(0, 50).
            mOnScrollChangedCallback.onScroll(l - oldl, t - oldt);
        }
    }

    public OnScrollChangedCallback getOnScrollChangedCallback() {
        return mOnScrollChangedCallback;
    }

    public void setOnScrollChangedCallback(OnScrollChangedCallback onScrollChangedCallback) {
        // Only one callback is held; setting another replaces it, and null stops reporting.
        mOnScrollChangedCallback = onScrollChangedCallback;
    }
}
