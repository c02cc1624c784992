/*
 * Each call wraps the listener in a fresh click listener with its own timestamp, so debouncing is
 * per view. A tap is dropped when it comes within duration ms of the last accepted tap. A null
 * listener clears the view's click listener.
 */
package com.calmeria.architecture.utils;

import android.view.View;

/** Click helpers: a listener that ignores a second tap on the same view within a short time. */
public class ClickUtils {

    private static final long DEBOUNCING_DEFAULT_VALUE = 1000;

    public static void applySingleDebouncing(View view, View.OnClickListener listener) {
        applySingleDebouncing(view, DEBOUNCING_DEFAULT_VALUE, listener);
    }

    public static void applySingleDebouncing(View view, final long duration, final View.OnClickListener listener) {
        if (view == null) {
            return;
        }
        if (listener == null) {
            view.setOnClickListener(null);
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            // Starts at 0, so the first tap passes unless the device booted less than duration ms
            // ago.
            private long mLastClick;

            @Override
            public void onClick(View v) {
                // elapsedRealtime counts from boot and does not move when the wall clock is
                // changed.
                long now = android.os.SystemClock.elapsedRealtime();
                if (now - mLastClick < duration) {
                    return;
                }
                // Only accepted taps move the timestamp. With duration 1000, taps at t, t+600 and
                // t+1100 fire, are dropped, and fire.
                mLastClick = now;
                listener.onClick(v);
            }
        });
    }
}
