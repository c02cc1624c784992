/*
 * Forwards an activity's onActivityResult and onNewIntent calls to the single listener registered
 * under an integer key, held in one static SparseArray for the whole process. A listener must be
 * registered before events for its key arrive, and events for a key with no listener are ignored.
 * Every method locks the shared array, so listener callbacks run while that lock is held. When
 * LogUtils.isDebug is set, a listener's exception propagates to the caller; otherwise it is caught
 * and printed.
 */
package com.calbedor.mainlib.core;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseArray;

import com.calbedor.commontools.android.LogUtils;

/**
 *
 * Activity的事件的观察者
 *
 */
public final class AHActivityEventObserver {

    private static String TAG = "AHActivityEventObserver";

    /**
     * Holds at most one listener per key: registering the same key again replaces the earlier
     * listener.
     */
    private static SparseArray<AHActivityEventListener> sListeners = new SparseArray<>();

    public static void notifyActivityResult(int key, Activity activity, int requestCode, int resultCode, Intent data) {
        synchronized (sListeners) {
            // Both branches do the same lookup and call; only the release branch catches
            // exceptions, so the calling activity callback continues after a listener fails.
            if (LogUtils.isDebug) {
                AHActivityEventListener l = sListeners.get(key);
                if (l != null) {
                    l.onActivityResult(activity, requestCode, resultCode, data);
                }
            } else {
                try {
                    AHActivityEventListener l = sListeners.get(key);
                    if (l != null) {
                        l.onActivityResult(activity, requestCode, resultCode, data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void notifyNewIntent(int key, Activity activity, Intent intent) {
        synchronized (sListeners) {
            if (LogUtils.isDebug) {
                AHActivityEventListener l = sListeners.get(key);
                if (l != null) {
                    l.onNewIntent(activity, intent);
                }
            } else {
                try {
                    AHActivityEventListener l = sListeners.get(key);
                    if (l != null) {
                        l.onNewIntent(activity, intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * A null listener is ignored, so it cannot clear a key; unregister does that. The logged size
     * is the count before the put.
     */
    public static void register(int key, AHActivityEventListener listener) {
        synchronized (sListeners) {
            if (listener != null) {
                LogUtils.i(TAG, "register " + key + " size " + sListeners.size());
                sListeners.put(key, listener);
            }
        }
    }

    /**
     * Removing a key that has no listener changes nothing; only the log line is written.
     */
    public static void unregister(int key) {
        synchronized (sListeners) {
            LogUtils.i(TAG, "unregister " + key + " size " + sListeners.size() );
            sListeners.remove(key);
        }
    }

    public interface AHActivityEventListener {

        void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

        void onNewIntent(Activity activity, Intent intent);

    }

}
