/*
 * Implements IOperateListener with every boolean hook returning false, meaning not handled so the
 * player runs its own behaviour, and every void hook empty. A subclass overrides only the hooks it
 * needs.
 */
package com.calbedor.common.player.listener;

import com.calbedor.common.player.model.VideoInfo;

/** An IOperateListener that handles nothing; subclasses override what they need. */
public abstract class AbsOperateListener implements IOperateListener {
    @Override
    public boolean onClickBack() {
        // false lets the player handle the back click itself.
        return false;
    }

    @Override
    public boolean onKeyDownBack() {
        return false;
    }

    @Override
    public boolean onClickPlay() {
        return false;
    }

    @Override
    public boolean onClickFullScreen() {
        return false;
    }

    @Override
    public boolean onFirstClickStartButton() {
        return false;
    }

    @Override
    public void onClickClaritySwitch(VideoInfo videoInfo) {
    }

    @Override
    public void onChangeProgressBar(int progress) {
    }

    /**
     * false leaves showing or hiding the bottom bar to the player.
     */
    @Override
    public boolean onChangeBottomContainerDisplay(boolean isVisible) {
        return false;
    }

    @Override
    public boolean onChangeTopContainerDisplay(boolean isVisible) {
        return false;
    }

    @Override
    public void onChangeTopBottomLayoutVisibility(boolean isVisible) {
    }

    @Override
    public void onChangedScreenSizeBefore(boolean isFullScreen) {
    }

    @Override
    public void onChangedScreenSizeAfter(boolean isFullScreen) {
    }
}
