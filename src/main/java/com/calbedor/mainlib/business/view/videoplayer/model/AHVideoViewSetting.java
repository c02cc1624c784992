/*
 * Holds the on/off switches a video player view reads to decide which controls, gestures and
 * overlays to enable, and carries them between components as a Parcelable. Two static factories
 * return ready-made presets for full-screen and live-streaming playback, and the chainable setters
 * let callers adjust any flag after that. Apart from the per-instance flags, one static wifi-only
 * preference is shared by the whole process: in process type 1 it lives in this class and
 * CommonConstants, while in other processes reads and writes also go through VideoProvider. Parcel
 * writing and reading use one fixed byte order, so both must change together.
 */
package com.calbedor.mainlib.business.view.videoplayer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbedor.mainlib.business.view.videoplayer.provider.VideoProvider;
import com.calbedor.mainlib.common.constant.CommonConstants;
import com.calbedor.mainlib.core.AHBaseApplication;

public class AHVideoViewSetting implements Parcelable {
    /**
     * Shared by every instance in the process and starts as true; isOnlyWifiPlay reads it only
     * when the process type is 1, though setIsOnlyWifiPlay always updates it.
     */
    private static boolean IsOnlyWifiPlay = true;

    /**
     * Each instance flag starts false, has a setter that returns this, and is written to the
     * parcel as one byte; 19 flags in total.
     */
    private boolean isSupportDoubleTouch = false;
    private boolean isShowCenterStartButton = false;
    private boolean isShowVideoDefinitionView = false;
    private boolean isShowVideoSpeedView = false;
    private boolean isShowPlayListView = false;
    private boolean isShowTopContainer = false;
    private boolean isShowBottomContainer = false;
    private boolean isShowBottomPlayButton = false;
    private boolean isShowTitleText = false;
    private boolean isGravityInduction = false;
    private boolean isFastForwardAndRewind = false;
    private boolean isGestureAdjustBrightness = false;
    private boolean isResetBrightness = false;
    private boolean isGestureVolumeControl = false;
    private boolean isOnlyPlaybuttonPlay = false;
    private boolean isLockScreen = false;
    private boolean isShowAlongProgressBar = false;
    private boolean isShowMaskLayer = false;
    private boolean isLiveStreaming = false;

    /**
     * Full-screen preset: turns on the gestures, containers, title, definition and speed views,
     * brightness reset, the mask layer and play-button-only start. It sets center start button,
     * gravity induction, play list and live streaming false, and never touches lock screen or
     * along-progress-bar, so those keep their default false.
     */
    public static AHVideoViewSetting createFullScreenSetting() {
        return new AHVideoViewSetting()
                .setIsSupportDoubleTouch(true)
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
                .setIsShowMaskLayer(true)
                .setIsShowLiveStreaming(false);
    }

    /**
     * Live preset: every flag it sets is false except live streaming. Lock screen and
     * along-progress-bar are not set and stay false, so all 18 other flags end up off.
     */
    public static AHVideoViewSetting createLiveStreamingSetting() {
        return new AHVideoViewSetting()
                .setIsSupportDoubleTouch(false)
                .setIsFastForwardAndRewind(false)
                .setIsGestureAdjustBrightness(false)
                .setIsGestureVolumeControl(false)
                .setIsShowCenterStartButton(false)
                .setIsShowVideoDefinitionView(false)
                .setIsShowTopContainer(false)
                .setIsShowBottomContainer(false)
                .setIsShowBottomPlayButton(false)
                .setIsShowTitleText(false)
                .setIsGravityInduction(false)
                .setIsResetBrightness(false)
                .setIsOnlyPlaybuttonPlay(false)
                .setIsShowVideoSpeedView(false)
                .setIsShowPlayListView(false)
                .setIsShowMaskLayer(false)
                .setIsShowLiveStreaming(true);
    }

    /**
     * Like every setter here it returns this, which is what lets the factory methods build a
     * preset as one chained expression.
     */
    public AHVideoViewSetting setIsShowPlayListView(boolean isShowPlayListView) {
        this.isShowPlayListView = isShowPlayListView;
        return this;
    }

    public AHVideoViewSetting setIsShowVideoSpeedView(boolean isShowVideoSpeedView) {
        this.isShowVideoSpeedView = isShowVideoSpeedView;
        return this;
    }

    // Process type 1 keeps the flag locally; other processes go through VideoProvider.
    public static boolean isOnlyWifiPlay() {
        if (AHBaseApplication.getInstance().getProcessType() != 1) {
            return VideoProvider.isOnlyWifiPlay();
        }
        // The local flag alone is not enough: playback is wifi-only only while the flag is true
        // and the 2G/3G/4G alert is off. After setIsOnlyWifiPlay(true) the alert is false, so this
        // returns true; after setIsOnlyWifiPlay(false) the alert is true, so it returns false.
        return IsOnlyWifiPlay && !CommonConstants.getVideo234GAlert();
    }

    /**
     * Outside process type 1 the value is also forwarded to VideoProvider, but the local copy and
     * the alert are still updated in every process. The alert is stored as the negation of the
     * argument, which keeps both halves of the check in isOnlyWifiPlay in agreement.
     */
    public static void setIsOnlyWifiPlay(final boolean isOnlyWifiPlay) {
        if (AHBaseApplication.getInstance().getProcessType() != 1) {
            VideoProvider.setIOnlyWifiPlay(isOnlyWifiPlay);
        }
        CommonConstants.setVideo234GAlert(!isOnlyWifiPlay);
        IsOnlyWifiPlay = isOnlyWifiPlay;
    }

    /**
     * Reads 19 bytes in exactly the order writeToParcel writes them, and treats any non-zero byte
     * as true. Adding, removing or reordering a flag in one method without the other shifts every
     * later value.
     */
    protected AHVideoViewSetting(Parcel in) {
        isSupportDoubleTouch = in.readByte() != 0;
        isShowCenterStartButton = in.readByte() != 0;
        isShowVideoDefinitionView = in.readByte() != 0;
        isShowTopContainer = in.readByte() != 0;
        isShowBottomContainer = in.readByte() != 0;
        isShowBottomPlayButton = in.readByte() != 0;
        isShowTitleText = in.readByte() != 0;
        isGravityInduction = in.readByte() != 0;
        isFastForwardAndRewind = in.readByte() != 0;
        isGestureAdjustBrightness = in.readByte() != 0;
        isResetBrightness = in.readByte() != 0;
        isGestureVolumeControl = in.readByte() != 0;
        isOnlyPlaybuttonPlay = in.readByte() != 0;
        isLockScreen = in.readByte() != 0;
        isShowAlongProgressBar = in.readByte() != 0;
        isShowVideoSpeedView = in.readByte() != 0;
        isShowPlayListView = in.readByte() != 0;
        isShowMaskLayer = in.readByte() != 0;
        isLiveStreaming = in.readByte() != 0;
    }

    /**
     * Fast forward and rewind, both gesture controls and play-button-only start are forced false,
     * and isLiveStreaming is not a parameter, so it stays false. The parameter order here differs
     * from the parcel order, so match arguments by name.
     */
    public AHVideoViewSetting(final boolean isSupportDoubleTouch, final boolean isShowCenterStartButton, final boolean isShowVideoDefinitionView, final boolean isShowTopContainer, final boolean isShowBottomContainer, final boolean isShowBottomPlayButton, final boolean isShowTitleText, final boolean isGravityInduction, final boolean isResetBrightness, final boolean isLockScreen, final boolean isShowAlongProgressBar, final boolean isShowVideoSpeedView, final boolean isShowPlayListView, final boolean isShowMaskLayer) {
        isFastForwardAndRewind = false;
        isGestureAdjustBrightness = false;
        isGestureVolumeControl = false;
        isOnlyPlaybuttonPlay = false;
        this.isSupportDoubleTouch = isSupportDoubleTouch;
        this.isShowCenterStartButton = isShowCenterStartButton;
        this.isShowVideoDefinitionView = isShowVideoDefinitionView;
        this.isShowTopContainer = isShowTopContainer;
        this.isShowBottomContainer = isShowBottomContainer;
        this.isShowBottomPlayButton = isShowBottomPlayButton;
        this.isShowTitleText = isShowTitleText;
        this.isGravityInduction = isGravityInduction;
        setIsResetBrightness(isResetBrightness);
        this.isLockScreen = isLockScreen;
        this.isShowAlongProgressBar = isShowAlongProgressBar;
        this.isShowVideoSpeedView = isShowVideoSpeedView;
        this.isShowPlayListView = isShowPlayListView;
        this.isShowMaskLayer = isShowMaskLayer;
    }

    /**
     * Android's Parcelable contract needs this public static CREATOR to rebuild instances; it
     * passes the parcel to the protected constructor above.
     */
    public static final Creator<AHVideoViewSetting> CREATOR = new Creator<AHVideoViewSetting>() {
        @Override
        public AHVideoViewSetting createFromParcel(Parcel in) {
            return new AHVideoViewSetting(in);
        }

        @Override
        public AHVideoViewSetting[] newArray(int size) {
            return new AHVideoViewSetting[size];
        }
    };

    public boolean isSupportDoubleTouch() {
        return isSupportDoubleTouch;
    }

    public boolean isShowCenterStartButton() {
        return isShowCenterStartButton;
    }

    public boolean isShowVideoDefinitionView() {
        return isShowVideoDefinitionView;
    }

    public boolean isShowTopContainer() {
        return isShowTopContainer;
    }

    public boolean isShowBottomPlayButton() {
        return isShowBottomPlayButton;
    }

    public boolean isShowTitleText() {
        return isShowTitleText;
    }

    public boolean isGravityInduction() {
        return isGravityInduction;
    }

    public boolean isFastForwardAndRewind() {
        return isFastForwardAndRewind;
    }

    public boolean isGestureAdjustBrightness() {
        return isGestureAdjustBrightness;
    }

    public boolean isGestureVolumeControl() {
        return isGestureVolumeControl;
    }

    public boolean isShowVideoSpeedView() {
        return isShowVideoSpeedView;
    }

    public boolean isShowPlayListView() {
        return isShowPlayListView;
    }

    /**
     * Leaves all flags false; the two factory presets start from here and switch flags on through
     * the setters.
     */
    public AHVideoViewSetting() {
    }

    public AHVideoViewSetting setIsFastForwardAndRewind(final boolean fastForwardAndRewind) {
        this.isFastForwardAndRewind = fastForwardAndRewind;
        return this;
    }

    public AHVideoViewSetting setIsGestureAdjustBrightness(final boolean gestureAdjustBrightness) {
        this.isGestureAdjustBrightness = gestureAdjustBrightness;
        return this;
    }

    public AHVideoViewSetting setIsGestureVolumeControl(final boolean gestureVolumeControl) {
        this.isGestureVolumeControl = gestureVolumeControl;
        return this;
    }

    public AHVideoViewSetting setIsSupportDoubleTouch(final boolean isSupportDoubleTouch) {
        this.isSupportDoubleTouch = isSupportDoubleTouch;
        return this;
    }

    public AHVideoViewSetting setIsShowCenterStartButton(final boolean isShowCenterStartButton) {
        this.isShowCenterStartButton = isShowCenterStartButton;
        return this;
    }

    public AHVideoViewSetting setIsShowVideoDefinitionView(final boolean isShowVideoDefinitionView) {
        this.isShowVideoDefinitionView = isShowVideoDefinitionView;
        return this;
    }

    public AHVideoViewSetting setIsShowTopContainer(final boolean isShowTopContainer) {
        this.isShowTopContainer = isShowTopContainer;
        return this;
    }

    public AHVideoViewSetting setIsShowBottomPlayButton(final boolean isShowBottomPlayButton) {
        this.isShowBottomPlayButton = isShowBottomPlayButton;
        return this;
    }

    public AHVideoViewSetting setIsShowTitleText(final boolean isShowTitleText) {
        this.isShowTitleText = isShowTitleText;
        return this;
    }

    public AHVideoViewSetting setIsGravityInduction(final boolean isGravityInduction) {
        this.isGravityInduction = isGravityInduction;
        return this;
    }

    public boolean isResetBrightness() {
        return isResetBrightness;
    }

    public AHVideoViewSetting setIsResetBrightness(boolean resetBrightness) {
        isResetBrightness = resetBrightness;
        return this;
    }

    public boolean isOnlyPlaybuttonPlay() {
        return isOnlyPlaybuttonPlay;
    }

    public AHVideoViewSetting setIsOnlyPlaybuttonPlay(boolean onlyPlaybuttonPlay) {
        isOnlyPlaybuttonPlay = onlyPlaybuttonPlay;
        return this;
    }

    public boolean isLockScreen() {
        return isLockScreen;
    }

    public AHVideoViewSetting setIsLockScreen(boolean lockScreen) {
        isLockScreen = lockScreen;
        return this;
    }

    public boolean isShowAlongProgressBar() {
        return isShowAlongProgressBar;
    }

    public AHVideoViewSetting setIsShowAlongProgressBar(boolean showAlongProgressBar) {
        isShowAlongProgressBar = showAlongProgressBar;
        return this;
    }

    public boolean isShowBottomContainer() {
        return isShowBottomContainer;
    }

    public AHVideoViewSetting setIsShowMaskLayer(boolean showMaskLayer) {
        isShowMaskLayer = showMaskLayer;
        return this;
    }

    public boolean isShowMaskLayer() {
        return isShowMaskLayer;
    }

    public AHVideoViewSetting setIsShowBottomContainer(boolean showBottomContainer) {
        isShowBottomContainer = showBottomContainer;
        return this;
    }

    /**
     * Although the setter says ShowLiveStreaming, it sets isLiveStreaming; of the two presets,
     * only createLiveStreamingSetting passes true.
     */
    public AHVideoViewSetting setIsShowLiveStreaming(boolean isLiveStreaming) {
        this.isLiveStreaming = isLiveStreaming;
        return this;
    }

    public boolean isLiveStreaming() {
        return isLiveStreaming;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object writes only bytes and holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each flag becomes one byte, 1 or 0. This sequence defines the wire order that the Parcel
        // constructor must mirror.
        dest.writeByte((byte) (isSupportDoubleTouch ? 1 : 0));
        dest.writeByte((byte) (isShowCenterStartButton ? 1 : 0));
        dest.writeByte((byte) (isShowVideoDefinitionView ? 1 : 0));
        dest.writeByte((byte) (isShowTopContainer ? 1 : 0));
        dest.writeByte((byte) (isShowBottomContainer ? 1 : 0));
        dest.writeByte((byte) (isShowBottomPlayButton ? 1 : 0));
        dest.writeByte((byte) (isShowTitleText ? 1 : 0));
        dest.writeByte((byte) (isGravityInduction ? 1 : 0));
        dest.writeByte((byte) (isFastForwardAndRewind ? 1 : 0));
        dest.writeByte((byte) (isGestureAdjustBrightness ? 1 : 0));
        dest.writeByte((byte) (isResetBrightness ? 1 : 0));
        dest.writeByte((byte) (isGestureVolumeControl ? 1 : 0));
        dest.writeByte((byte) (isOnlyPlaybuttonPlay ? 1 : 0));
        dest.writeByte((byte) (isLockScreen ? 1 : 0));
        dest.writeByte((byte) (isShowAlongProgressBar ? 1 : 0));
        dest.writeByte((byte) (isShowVideoSpeedView ? 1 : 0));
        dest.writeByte((byte) (isShowPlayListView ? 1 : 0));
        dest.writeByte((byte) (isShowMaskLayer ? 1 : 0));
        dest.writeByte((byte) (isLiveStreaming ? 1 : 0));
    }
}
