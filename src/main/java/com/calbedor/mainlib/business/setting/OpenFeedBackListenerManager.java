/*
 * Process-wide singleton registry of feedback-open listeners. Callers register with add, drop with
 * rem, and notify calls each registered listener in insertion order.
 */
package com.calbedor.mainlib.business.setting;

import java.util.ArrayList;
import java.util.List;

public class OpenFeedBackListenerManager {
    public static interface OpenFeedBackListener {
        public void onOpenFeedBack();
    }

    private static OpenFeedBackListenerManager sOpenFeedBackListenerManager = new OpenFeedBackListenerManager();
    private List<OpenFeedBackListener> mListeners = new ArrayList<OpenFeedBackListener>();

    private OpenFeedBackListenerManager() {
    }

    public static OpenFeedBackListenerManager get() {
        return sOpenFeedBackListenerManager;
    }

    public void remOpenFeedBackListener(OpenFeedBackListener listener) {
        // Every access locks the list itself, so add and remove from other threads wait until a
        // running notify loop finishes.
        synchronized (mListeners) {
            mListeners.remove(listener);
        }
    }

    public void addOpenFeedBackListener(OpenFeedBackListener listener) {
        synchronized (mListeners) {
            // Duplicates are kept, so a listener added twice is notified twice and needs two
            // removals.
            mListeners.add(listener);
        }
    }

    public void notifyOpenFeedBackListener() {
        synchronized (mListeners) {
            // Callbacks run while the lock is held. A listener that adds or removes a listener
            // from inside onOpenFeedBack modifies the list mid-iteration, which throws
            // ConcurrentModificationException.
            for (OpenFeedBackListener ell : mListeners) {
                ell.onOpenFeedBack();
            }
        }
    }

}
