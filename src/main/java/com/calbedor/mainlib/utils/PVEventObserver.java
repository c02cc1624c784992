/*
 * Keeps observers in a static copy-on-write list, so notify can loop while others register or
 * unregister. Each loop sees the list as it was when the loop started.
 */
package com.calbedor.mainlib.utils;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Passes every posted analytics event (id and parameters) on to the registered observers. */
public class PVEventObserver {

    public interface Observer {
        void onEvent(String eventId, HashMap<String, String> params);
    }

    private static final List<Observer> sObservers = new CopyOnWriteArrayList<>();

    public static void register(Observer observer) {
        // Null and duplicate observers are ignored, so each observer is notified once per event.
        if (observer != null && !sObservers.contains(observer)) {
            sObservers.add(observer);
        }
    }

    public static void unregister(Observer observer) {
        sObservers.remove(observer);
    }

    public static void notify(String eventId, HashMap<String, String> params) {
        for (Observer o : sObservers) {
            // An observer that throws is skipped, and the rest still receive the event.
            try {
                o.onEvent(eventId, params);
            } catch (Throwable ignored) {
            }
        }
    }
}
