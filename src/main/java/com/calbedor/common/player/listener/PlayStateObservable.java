/*
 * Fans play-state events out to the listeners. It is an IPlayStateListener itself, so the player
 * calls it like any single listener. Every access to the list holds the list's lock, but the
 * forwarding loops run outside the lock on a snapshot. A listener may therefore register or
 * unregister during a callback; the change takes effect from the next event.
 */
package com.calbedor.common.player.listener;

import java.util.ArrayList;

/** Passes each play-state event on to every registered listener, in registration order. */
public class PlayStateObservable implements IPlayStateListener {
    private final ArrayList<IPlayStateListener> mObservers = new ArrayList<>();

    public void registerObserver(IPlayStateListener listener) {
        // null is ignored.
        if (listener == null) {
            return;
        }
        synchronized (mObservers) {
            // Duplicates are skipped, so a listener gets each event once.
            if (!mObservers.contains(listener)) {
                mObservers.add(listener);
            }
        }
    }

    public void unregisterObserver(IPlayStateListener listener) {
        synchronized (mObservers) {
            // Removing a listener that was never registered changes nothing.
            mObservers.remove(listener);
        }
    }

    public void unregisterAll() {
        synchronized (mObservers) {
            mObservers.clear();
        }
    }

    public boolean isRegisterListener() {
        synchronized (mObservers) {
            return !mObservers.isEmpty();
        }
    }

    public boolean isRegisterListener(IPlayStateListener listener) {
        synchronized (mObservers) {
            return mObservers.contains(listener);
        }
    }

    /** The registered listeners, or null when there are none. */
    public ArrayList<IPlayStateListener> getRegisterListeners() {
        synchronized (mObservers) {
            // Returns a copy that the caller may change freely; it returns null rather than an
            // empty list, so callers must check for null.
            return mObservers.isEmpty() ? null : new ArrayList<>(mObservers);
        }
    }

    /**
     * Copied under the lock so that the loops below iterate without holding it.
     */
    private ArrayList<IPlayStateListener> snapshot() {
        synchronized (mObservers) {
            return new ArrayList<>(mObservers);
        }
    }

    @Override
    public void onPlay() {
        for (IPlayStateListener l : snapshot()) l.onPlay();
    }

    @Override
    public void onPause() {
        for (IPlayStateListener l : snapshot()) l.onPause();
    }

    @Override
    public void onStop() {
        for (IPlayStateListener l : snapshot()) l.onStop();
    }

    @Override
    public void playComplete() {
        for (IPlayStateListener l : snapshot()) l.playComplete();
    }

    @Override
    public void onAudioFocusLoss() {
        for (IPlayStateListener l : snapshot()) l.onAudioFocusLoss();
    }

    @Override
    public void onChangeProgressBarProgress(int progress) {
        for (IPlayStateListener l : snapshot()) l.onChangeProgressBarProgress(progress);
    }

    @Override
    public void onChangeUiStateType(int uiStateType) {
        for (IPlayStateListener l : snapshot()) l.onChangeUiStateType(uiStateType);
    }

    @Override
    public void onVideoVolumeChange(int volume) {
        for (IPlayStateListener l : snapshot()) l.onVideoVolumeChange(volume);
    }
}
