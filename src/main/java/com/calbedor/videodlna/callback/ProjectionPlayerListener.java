/*
 * Receives casting playback events; ScreenProjectionDeviceManager reports onError(-1, 0) for each
 * play request and onStop on stopPlay.
 */
package com.calbedor.videodlna.callback;

/** Playback events of the casting device. */
public interface ProjectionPlayerListener {
    void onLoading();

    void onStart();

    void onPause();

    void onCompletion();

    void onStop();

    void onInfo(int what, String message);

    void onError(int what, int extra);

    void onPositionUpdate(long duration, long position);
}
