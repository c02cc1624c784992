/*
 * Adds two live-only switches to the inherited view settings. Their setters return this so calls
 * chain, and a factory builds a full-screen preset.
 */
package com.calbedor.common.player.model;

/** The live player's view settings: those of the on-demand player plus the live tips and timer. */
public class AHLiveVideoViewSetting extends AHVideoViewSetting {
    /**
     * The smooth tip is shown and the play timer hidden until set otherwise.
     */
    private boolean isShowSmoothTip = true;
    private boolean isShowPlayTimer = false;

    public boolean isShowSmoothTip() {
        return isShowSmoothTip;
    }

    public AHLiveVideoViewSetting setShowSmoothTip(boolean show) {
        isShowSmoothTip = show;
        return this;
    }

    public boolean isShowPlayTimer() {
        return isShowPlayTimer;
    }

    public AHLiveVideoViewSetting setShowPlayTimer(boolean show) {
        isShowPlayTimer = show;
        return this;
    }

    /** The full-screen defaults of the on-demand player, for a live stream. */
    public static AHLiveVideoViewSetting createFullScreenSetting() {
        // Only the parent's setters are chained; the live switches keep their defaults.
        AHLiveVideoViewSetting setting = new AHLiveVideoViewSetting();
        // Gravity rotation and the playlist are off, the centre start button is hidden, and only
        // the play button starts playback.
        setting.setIsSupportDoubleTouch(true)
                .setIsFastForwardAndRewind(true)
                .setIsGestureAdjustBrightness(true)
                .setIsGestureVolumeControl(true)
                .setIsShowCenterStartButton(false)
                .setIsShowVideoDefinitionView(true)
                .setIsShowTopContainer(true)
                .setIsShowBottomContainer(true)
                .setIsShowBottomPlayButton(true)
                .setIsShowTitleText(true)
                .setIsGravityInduction(false)
                .setIsResetBrightness(true)
                .setIsOnlyPlaybuttonPlay(true)
                .setIsShowVideoSpeedView(true)
                .setIsShowPlayListView(false)
                .setIsShowMaskLayer(true);
        return setting;
    }
}
