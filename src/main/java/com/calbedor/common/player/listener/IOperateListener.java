package com.calbedor.common.player.listener;

import com.calbedor.common.player.model.VideoInfo;

/**
 * Hooks of the player's buttons and layout changes. The boolean callbacks return true when the
 * host has handled the event, so the player skips its own handling.
 */
public interface IOperateListener {
    boolean onClickBack();

    boolean onKeyDownBack();

    boolean onClickPlay();

    boolean onClickFullScreen();

    boolean onFirstClickStartButton();

    void onClickClaritySwitch(VideoInfo videoInfo);

    void onChangeProgressBar(int progress);

    boolean onChangeBottomContainerDisplay(boolean isVisible);

    boolean onChangeTopContainerDisplay(boolean isVisible);

    void onChangeTopBottomLayoutVisibility(boolean isVisible);

    void onChangedScreenSizeBefore(boolean isFullScreen);

    void onChangedScreenSizeAfter(boolean isFullScreen);
}
