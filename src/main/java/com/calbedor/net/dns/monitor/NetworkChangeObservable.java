/*
 * Keeps the listeners registered for network changes and calls each one in registration order, on
 * the caller's thread, when onNetworkChanged is invoked.
 */
package com.calbedor.net.dns.monitor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Passes network changes seen by NetworkMonitor to the registered listeners. */
public class NetworkChangeObservable {
    /**
     * A copy-on-write list, so listeners can be added or removed during a notification without
     * breaking the loop.
     */
    private final List<NetworkMonitor.NetworkChangedListener> mObservers = new CopyOnWriteArrayList<>();

    public void registerObserver(NetworkMonitor.NetworkChangedListener listener) {
        // Duplicates are skipped, so a listener registered twice is called once. There is no null
        // check here.
        if (!mObservers.contains(listener)) {
            mObservers.add(listener);
        }
    }

    public void unregisterObserver(NetworkMonitor.NetworkChangedListener listener) {
        mObservers.remove(listener);
    }

    public void onNetworkChanged() {
        for (NetworkMonitor.NetworkChangedListener l : mObservers) {
            // An exception from one listener stops the loop, so later listeners are not told.
            l.onNetworkChanged();
        }
    }
}
