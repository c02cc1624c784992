/*
 * Switches the visibility of the loading, default and error views around a page load. Views passed
 * as null are skipped, since show() ignores them.
 */
package com.calbedor.webview.view;

import android.view.View;
import android.view.ViewGroup;

import com.tencent.smtt.sdk.WebView;

/**
 * Shows the web view's loading, error and default views while a page loads: the loading view on
 * start, the error view (or the default one) on an error.
 */
class ViewManager {

    static void webViewLoadStart(WebView view, View loadingView, View defaultView, View errorView,
                                 boolean isError, String url, View.OnClickListener listener) {
        show(loadingView, !isError);
        // On an error reload the default and error views are left as they are, so the new start
        // does not hide the error screen.
        if (!isError) {
            show(defaultView, false);
            show(errorView, false);
        }
    }

    static void webViewLoadOnError(WebView view, int errorCode, View errorView, View loadingView,
                                   View defaultView, View.OnClickListener listener, boolean isError,
                                   String description) {
        show(loadingView, false);
        // The error view is preferred; the default view stands in when none is given.
        View shown = errorView != null ? errorView : defaultView;
        if (shown != null) {
            if (listener != null) {
                shown.setOnClickListener(listener);
            }
            // Added to the web view only when it has no parent, so repeated errors do not add it
            // twice; addView throws IllegalStateException for a view that already has a parent.
            if (shown.getParent() == null && view != null) {
                view.addView(shown, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
            // Shown only when isError is true; otherwise it is hidden again.
            show(shown, isError);
        }
    }

    private static void show(View v, boolean visible) {
        if (v != null) {
            v.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
