/*
 * Process-wide singleton that relays screen-size changes to registered VideoViewStateListener
 * observers. Because it is itself a VideoViewStateListener, a caller reports a change once to
 * getInstance(). onChangedScreenSizeBefore logs the new mode, then forwards it to every observer.
 * Observers are added and removed with android.database.Observable's registerObserver and
 * unregisterObserver.
 */
package com.calbedor.common.player.listener;

import android.app.Activity;
import android.database.Observable;

import com.calbedor.lib.util.LogUtils;

/**
 * <pre>
 * desc   : video状态监听观察者
 * </pre>
 */

public class VideoViewOverallSituationObserver extends Observable<VideoViewStateListener> implements VideoViewStateListener {
    private static VideoViewOverallSituationObserver mInstance;

    private VideoViewOverallSituationObserver() {
    }

    public static VideoViewOverallSituationObserver getInstance() {
        if (mInstance == null) {
            synchronized (VideoViewOverallSituationObserver.class) {
                if (mInstance == null) {
                    mInstance = new VideoViewOverallSituationObserver();
                }
            }
        }
        return mInstance;
    }

    @Override
    public void onChangedScreenSizeBefore(Activity activity, boolean isFull) {
       LogUtils.e("VideoViewOverallSituationObserver", String.valueOf(isFull));
        // Observable's register and unregister lock the same list, so the list cannot change while
        // the loop runs.
        synchronized (mObservers) {
            // Walks from the end, so the most recently registered observer is notified first.
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onChangedScreenSizeBefore(activity, isFull);
            }
        }
    }
}
