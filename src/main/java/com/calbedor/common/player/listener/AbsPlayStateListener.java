/*
 * Implements each IPlayStateListener method with an empty body, so a subclass overrides only the
 * events it cares about and the rest are ignored.
 */
package com.calbedor.common.player.listener;

/** An IPlayStateListener with empty callbacks; subclasses override what they need. */
public abstract class AbsPlayStateListener implements IPlayStateListener {
    @Override
    public void onPlay() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void playComplete() {
    }

    @Override
    public void onAudioFocusLoss() {
    }

    @Override
    public void onChangeProgressBarProgress(int progress) {
    }

    @Override
    public void onChangeUiStateType(int uiStateType) {
    }

    @Override
    public void onVideoVolumeChange(int volume) {
    }
}
