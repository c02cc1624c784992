package com.calbedor.common.player.listener;

/** The player's life-cycle events as the business side sees them. */
public interface IPlayStateListener {
    void onPlay();

    void onPause();

    void onStop();

    void playComplete();

    void onAudioFocusLoss();

    void onChangeProgressBarProgress(int progress);

    void onChangeUiStateType(int uiStateType);

    void onVideoVolumeChange(int volume);
}
