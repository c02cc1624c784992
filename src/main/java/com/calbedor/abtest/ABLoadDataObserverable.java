/*
 * Keeps one process-wide list of load observers and calls each of them when loading succeeds or
 * fails. The list is copy-on-write, so registering or unregistering, even from inside a callback,
 * never disturbs a notify loop already running; such changes apply from the next notify.
 */
package com.calbedor.abtest;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The registered load observers. */
public class ABLoadDataObserverable {
    private static final ABLoadDataObserverable INSTANCE = new ABLoadDataObserverable();
    private final List<ABLoadDataObserver> mObservers = new CopyOnWriteArrayList<>();

    public static ABLoadDataObserverable getInstance() {
        return INSTANCE;
    }

    public void registerObserver(ABLoadDataObserver observer) {
        // Null and already-registered observers are skipped, so each observer is called at most
        // once per notify.
        if (observer != null && !mObservers.contains(observer)) {
            mObservers.add(observer);
        }
    }

    public void unregisterObserver(ABLoadDataObserver observer) {
        mObservers.remove(observer);
    }

    public void notifySuccess() {
        for (ABLoadDataObserver o : mObservers) {
            o.onLoadSuccess();
        }
    }

    public void notifyFailed() {
        for (ABLoadDataObserver o : mObservers) {
            o.onLoadFailed();
        }
    }
}
