/*
 * Receives playback progress and play state changes, the state given as a string and int.
 */
package com.calbedor.ivideo.listener;

import com.calbedor.mediaplayer.widget.AHMediaInfo;

public interface ImmersivePlayStateChangeListener {
    void onPlayProgress(AHMediaInfo mediaInfo, int currentPosition, int totalLength);
    void onPlayStateChanged(AHMediaInfo mediaInfo, String playState, int which);
}
