/*
 * Holds a snapshot of one player's state as plain mutable fields, each with a getter and a setter.
 * The fields cover a session id and a decoder type as strings, progress, view size, volume and
 * rate, and a run of int switches for overlays, bars and screen mode. There is no constructor and
 * no logic, so every string starts null and every number starts at zero until a caller sets it.
 * Setters store values exactly as given, with no range checks and no synchronization.
 */
package com.calbedor.mediaplayer.entity;

public class MediaPlayerInfo {


    /**
     * Starts null, and nothing here creates or checks it, so it holds whatever the caller last
     * stored.
     */
    private String playSessionId;

    private int mBusinessPlayType;

    private String decoderType;

    private int playUIModel;

    /**
     * Progress is a long while playableDuration further down is a float, so code that compares the
     * two must convert one of them; this class fixes no unit for either.
     */
    private long playProgress;

    private int renderRate;

    /**
     * The player view size is kept separately from any video size, and width and height are set
     * independently of each other.
     */
    private int playerViewWidth;

    private int playerViewHeight;

    private int contentModel;

    /**
     * Volume and playRate are floats stored exactly as passed, with no clamping, so negative or
     * very large values pass through unchanged.
     */
    private float volume;

    private float playRate;

    /**
     * From here on, the is* and ignore* switches are ints rather than booleans; this class gives
     * no meaning to particular values and accepts any int.
     */
    private int isOpenBarrage;

    private int isOpenBarrageMask;

    private int isHiddenBottomBrr;

    private int isHiddenTopBar;

    private int isHiddenControl;

    private int ignoreNetworkState;

    private int ignoreMotion;

    private int isShowingCoverImage;

    private int isFullScreen;

    private float playableDuration;

    private int isVRPlayer;

    public String getPlaySessionId() {
        return playSessionId;
    }

    public void setPlaySessionId(String playSessionId) {
        this.playSessionId = playSessionId;
    }

    /**
     * Unlike the other accessors here, this getter and setter carry the field's m prefix in their
     * names, and callers must use these exact names.
     */
    public int getmBusinessPlayType() {
        return mBusinessPlayType;
    }

    public void setmBusinessPlayType(int mBusinessPlayType) {
        this.mBusinessPlayType = mBusinessPlayType;
    }

    public String getDecoderType() {
        return decoderType;
    }

    public void setDecoderType(String decoderType) {
        this.decoderType = decoderType;
    }

    public int getPlayUIModel() {
        return playUIModel;
    }

    public void setPlayUIModel(int playUIModel) {
        this.playUIModel = playUIModel;
    }

    public long getPlayProgress() {
        return playProgress;
    }

    public void setPlayProgress(long playProgress) {
        this.playProgress = playProgress;
    }

    public int getRenderRate() {
        return renderRate;
    }

    public void setRenderRate(int renderRate) {
        this.renderRate = renderRate;
    }

    public int getPlayerViewWidth() {
        return playerViewWidth;
    }

    public void setPlayerViewWidth(int playerViewWidth) {
        this.playerViewWidth = playerViewWidth;
    }

    public int getPlayerViewHeight() {
        return playerViewHeight;
    }

    public void setPlayerViewHeight(int playerViewHeight) {
        this.playerViewHeight = playerViewHeight;
    }

    public int getContentModel() {
        return contentModel;
    }

    public void setContentModel(int contentModel) {
        this.contentModel = contentModel;
    }

    public float getVolume() {
        return volume;
    }

    /**
     * No bounds are applied; the float is kept as passed and returned unchanged by getVolume.
     */
    public void setVolume(float volume) {
        this.volume = volume;
    }

    public float getPlayRate() {
        return playRate;
    }

    public void setPlayRate(float playRate) {
        this.playRate = playRate;
    }

    public int getIsOpenBarrage() {
        return isOpenBarrage;
    }

    public void setIsOpenBarrage(int isOpenBarrage) {
        this.isOpenBarrage = isOpenBarrage;
    }

    public int getIsOpenBarrageMask() {
        return isOpenBarrageMask;
    }

    public void setIsOpenBarrageMask(int isOpenBarrageMask) {
        this.isOpenBarrageMask = isOpenBarrageMask;
    }

    public int getIsHiddenBottomBrr() {
        return isHiddenBottomBrr;
    }

    public void setIsHiddenBottomBrr(int isHiddenBottomBrr) {
        this.isHiddenBottomBrr = isHiddenBottomBrr;
    }

    public int getIsHiddenTopBar() {
        return isHiddenTopBar;
    }

    public void setIsHiddenTopBar(int isHiddenTopBar) {
        this.isHiddenTopBar = isHiddenTopBar;
    }

    public int getIsHiddenControl() {
        return isHiddenControl;
    }

    public void setIsHiddenControl(int isHiddenControl) {
        this.isHiddenControl = isHiddenControl;
    }

    public int getIgnoreNetworkState() {
        return ignoreNetworkState;
    }

    public void setIgnoreNetworkState(int ignoreNetworkState) {
        this.ignoreNetworkState = ignoreNetworkState;
    }

    public int getIgnoreMotion() {
        return ignoreMotion;
    }

    public void setIgnoreMotion(int ignoreMotion) {
        this.ignoreMotion = ignoreMotion;
    }

    public int getIsShowingCoverImage() {
        return isShowingCoverImage;
    }

    public void setIsShowingCoverImage(int isShowingCoverImage) {
        this.isShowingCoverImage = isShowingCoverImage;
    }

    public int getIsFullScreen() {
        return isFullScreen;
    }

    public void setIsFullScreen(int isFullScreen) {
        this.isFullScreen = isFullScreen;
    }

    public float getPlayableDuration() {
        return playableDuration;
    }

    public void setPlayableDuration(float playableDuration) {
        this.playableDuration = playableDuration;
    }

    public int getIsVRPlayer() {
        return isVRPlayer;
    }

    public void setIsVRPlayer(int isVRPlayer) {
        this.isVRPlayer = isVRPlayer;
    }
}
