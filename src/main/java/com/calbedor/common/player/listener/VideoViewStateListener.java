package com.calbedor.common.player.listener;

import android.app.Activity;

/**
 * Told by the players (through VideoViewOverallSituationObserver) just before they switch
 * between small and full screen.
 */
public interface VideoViewStateListener {
    void onChangedScreenSizeBefore(Activity activity, boolean isFull);
}
