/*
 * Fans scroll reports out to registered ScrollListeners. notify passes every offset and remembers
 * it, while notifyScrollState passes a state only when it differs from the last one. register
 * replays the remembered offset and state to a new listener before adding it.
 */
package com.calbedor.message.widget.refresh;

import java.util.ArrayList;
import java.util.List;

public final class NestedScrollObserver {

    private List<ScrollListener> listeners = new ArrayList<>();
    public int currentY;
    /**
     * Starts at STATE_STRETCH (0), so a first notifyScrollState(STATE_STRETCH) reaches no
     * listener.
     */
    public int currentScrollState = 0;

    public NestedScrollObserver() {
    }

    public void notify(int y) {
        currentY = y;
        for (ScrollListener listener : listeners) {
            listener.onScrollTo(y);
        }
    }

    public void notifyScrollState(int scrollState) {
        if (currentScrollState != scrollState) {
            currentScrollState = scrollState;
            for (ScrollListener listener : listeners) {
                listener.onScrollState(scrollState);
            }
        }
    }

    public void register(ScrollListener scrollListener) {
        // Nothing is replayed while the remembered offset is 0; such a listener waits for the next
        // notify.
        if (currentY != 0) {
            scrollListener.onScrollTo(currentY);
            if (currentScrollState != -1) {
                scrollListener.onScrollState(currentScrollState);
            }
        }
        listeners.add(scrollListener);
    }

    public void unregister(ScrollListener scrollListener) {
        listeners.remove(scrollListener);
    }

    public int getCurrentScrollState() {
        return currentScrollState;
    }

    public int getCurrentY() {
        return currentY;
    }

    public interface ScrollListener {

        int STATE_STRETCH = 0;
        int STATE_SHRINK = 1;
        int STATE_SHRINK_SCROLLING = 2;
        int STATE_STRETCH_SCROLLING = 3;
        int STATE_SCROLLING = 4;

        void onScrollTo(int finalY);

        void onScrollState(int state);
    }
}
