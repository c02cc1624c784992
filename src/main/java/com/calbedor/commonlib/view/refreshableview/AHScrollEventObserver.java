/*
 * A static, process-wide registry that delivers AHEvent objects to one ScrollEventListener per
 * integer receive code. register stores or replaces the listener for a code and unregister removes
 * it. notify calls the matching listener synchronously on the caller's thread while holding the
 * registry lock.
 */
package com.calbedor.commonlib.view.refreshableview;

import android.util.SparseArray;

import com.calbedor.commontools.android.LogUtils;

public final class AHScrollEventObserver {
    public interface ScrollEventListener {
        public void handleEvent(AHEvent event);
    }

    public static class AHEvent {
        public int sendCode;
        public String message;
    }

    private static String TAG = "AHScrollEventObserver";
    /**
     * Keyed by receive code, so a second register with the same code replaces the first listener.
     * Because the map is static, entries stay until they are unregistered.
     */
    private static SparseArray<ScrollEventListener> listeners = new SparseArray<>();

    public AHScrollEventObserver() {
    }

    public static void notify(int receiveCode, AHEvent event) {
        synchronized (listeners) {
            ScrollEventListener listener = listeners.get(receiveCode);
            // In debug builds a listener's exception propagates to the caller; other builds catch
            // and print it so notify returns normally. A code with no listener is silently
            // skipped.
            if (LogUtils.isDebug) {
                if (listener != null) {
                    listener.handleEvent(event);
                }
            } else if (listener != null) {
                try {
                    listener.handleEvent(event);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    public static void register(int receiveCode, ScrollEventListener listener) {
        synchronized (listeners) {
            // A null listener is ignored and leaves any existing entry for that code in place.
            if (listener != null) {
                LogUtils.i(TAG, "register " + receiveCode + " size " + listeners.size());
                listeners.put(receiveCode, listener);
            }

        }
    }

    public static void unregister(int receiveCode) {
        synchronized (listeners) {
            LogUtils.i(TAG, "unregister " + receiveCode + " size " + listeners.size());
            listeners.remove(receiveCode);
        }
    }
}
