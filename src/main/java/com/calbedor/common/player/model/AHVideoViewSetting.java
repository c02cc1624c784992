/*
 * Holds the on/off switches that tell the video player which controls, gestures and overlays to
 * enable, and carries them between components as a Parcelable. Callers build an instance in one of
 * three ways: the no-arg constructor with chained setters, the 14-flag constructor, or the
 * full-screen preset factory. They then read the flags through the getters. Two flags are static
 * and shared by every instance. One is the Wi-Fi-only play flag, kept opposite to the
 * getVideo234GAlert value in CommonConstants. The other is the network-change alert flag, which
 * also travels inside each parcel.
 */
package com.calbedor.common.player.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbedor.common.player.common.CommonConstants;

/**
 * Every instance flag defaults to false except four: isShowDanmakuSwitch, isShowDanmakuInput,
 * isShowCatonTip and isShowStatusBarWhenComplete, which start as true.
 */
public class AHVideoViewSetting implements Parcelable{
	private boolean isSupportDoubleTouch = false; //!false为打开双击事件，false为默认关闭双击
	private boolean isShowCenterStartButton = false;//!false为打开中心播放按钮显示，false为默认关闭
	private boolean isShowVideoDefinitionView = false;//!false为打开视频清晰度界面，false为默认关闭
	private boolean isShowVideoSpeedView = false;//!false为打开视频倍速界面，false为默认关闭
	private boolean isShowPlayListView = false;//!false为打开播放列表界面，false为默认关闭
	private boolean isShowTopContainer = false;//!false为打开播放界面中顶部区域，false为默认关闭
	private boolean isShowBottomContainer = false;//!false为打开播放界面中底部区域，false为默认关闭
	private boolean isShowBottomPlayButton = false;//!false为打开底部左侧播放器按钮，false为默认关闭
	private boolean isShowTitleText = false;//!false为打开显示播放器头部标题，false为默认不显示此标题

	private boolean isGravityInduction = false;//!false为打开重力感应控制视频界面旋转，false为默认关闭
	private boolean isFastForwardAndRewind = false;//!false为打开快进和快退，false为默认不开启
	private boolean isGestureAdjustBrightness = false; //!false为开启手势控制屏幕亮度，false为默认关闭
	private boolean isResetBrightness = false; //!false为开启播放结束后恢复用户设置的屏幕亮度
	private boolean isGestureVolumeControl = false;//!false为开启手势控制视频声音大小，false为默认关闭
	private boolean isOnlyPlaybuttonPlay = false;//!false为开启必须点点播放按钮播放，false为默认关闭
	private boolean isLockScreen = false;//!false为开启锁屏
	private boolean isShowAlongProgressBar = false;//!false显示播放器底部进度条，false为默认关闭
	private boolean isShowMaskLayer = false;//!false显示播放器中蒙版图，false为默认关闭
	private boolean isScreenProjection = false;//!false显示播放器中全屏投屏，false为默认关闭
	private boolean isShowDanmakuSwitch = true;//弹幕开关是否显示
	private boolean isShowDanmakuInput = true;//弹幕输入是否显示，前提是开关必须为开
	private boolean isShowCatonTip = true;
	private boolean isBackgroundAutoPause = false;//!为true时暂停播放，false为默认关闭
	private boolean isForegroundAutoPlay = false;//!为true时继续播放，false为默认关闭
	private boolean showCompleteBackButton = false;//!true显示返回按钮

	private boolean isShowStatusBarWhenComplete = true;//!true播放完成时显示状态栏
	/**
	 * Static, so there is one value for the whole process; it is not written to the parcel, so
	 * unparcelling never restores or changes it.
	 */
	private static boolean IsOnlyWifiPlay = true;
	/**
	 * Returns true only when the static flag is true and CommonConstants.getVideo234GAlert()
	 * returns false; because the alert value is read on every call, a change made to it elsewhere
	 * shows up here even if this setter was never called.
	 */
	public static boolean isOnlyWifiPlay(){
        return IsOnlyWifiPlay && !CommonConstants.getVideo234GAlert();
	}
	/**
	 * Writes the inverse into CommonConstants before storing the flag, so the two stay opposite:
	 * setIsOnlyWifiPlay(false) stores alert true and flag false, and isOnlyWifiPlay() then returns
	 * false.
	 */
	public static void setIsOnlyWifiPlay(boolean isOnlyWifiPlay){
		CommonConstants.setVideo234GAlert(!isOnlyWifiPlay);
		IsOnlyWifiPlay = isOnlyWifiPlay;
	}


	/**
	 * Static and shared by all instances, yet it is written by writeToParcel and assigned by the
	 * parcel constructor, so unparcelling any instance resets it for every holder in that process.
	 */
	private static boolean isShowNetChangedAlert = true;

	public boolean isSupportDoubleTouch()
	{
		return this.isSupportDoubleTouch;
	}

	public boolean isShowCenterStartButton(){
		return this.isShowCenterStartButton;
	}

	public boolean isShowVideoDefinitionView(){
		return this.isShowVideoDefinitionView;
	}

	public boolean isShowTopContainer()
	{
		return this.isShowTopContainer;
	}

	public boolean isShowBottomPlayButton()
	{
		return this.isShowBottomPlayButton;
	}

	public boolean isShowTitleText()
	{
		return this.isShowTitleText;
	}

	public boolean isGravityInduction(){
		return this.isGravityInduction;
	}

	public boolean isFastForwardAndRewind(){
		return this.isFastForwardAndRewind;
	}

	public boolean isGestureAdjustBrightness(){
		return this.isGestureAdjustBrightness;
	}

	public boolean isGestureVolumeControl(){
		return this.isGestureVolumeControl;
	}

	public boolean isShowVideoSpeedView(){
		return this.isShowVideoSpeedView;
	}
	/**
	 * 是否显示播放列表
     * @return boolean
     */
	public boolean isShowPlayListView(){
		return this.isShowPlayListView;
	}

	/**
	 * Each setter stores one flag and returns this, so calls can be chained as in
	 * createFullScreenSetting.
	 */
	public AHVideoViewSetting setIsFastForwardAndRewind(boolean isFastForwardAndRewind)
	{
		this.isFastForwardAndRewind = isFastForwardAndRewind;
		return this;
	}

	public AHVideoViewSetting setIsGestureAdjustBrightness(boolean isGestureAdjustBrightness)
	{
		this.isGestureAdjustBrightness = isGestureAdjustBrightness;
		return this;
	}

	public AHVideoViewSetting setIsGestureVolumeControl(boolean isGestureVolumeControl)
	{
		this.isGestureVolumeControl = isGestureVolumeControl;
		return this;
	}

	public AHVideoViewSetting setIsSupportDoubleTouch(boolean isSupportDoubleTouch)
	{
		this.isSupportDoubleTouch = isSupportDoubleTouch;
		return this;
	}

	public AHVideoViewSetting setIsShowCenterStartButton(boolean isShowCenterStartButton)
	{
		this.isShowCenterStartButton = isShowCenterStartButton;
		return this;
	}

	public AHVideoViewSetting setIsShowVideoDefinitionView(boolean isShowVideoDefinitionView)
	{
		this.isShowVideoDefinitionView = isShowVideoDefinitionView;
		return this;
	}

	public AHVideoViewSetting setIsShowTopContainer(boolean isShowTopContainer)
	{
		this.isShowTopContainer = isShowTopContainer;
		return this;
	}

	public AHVideoViewSetting setIsShowBottomPlayButton(boolean isShowBottomPlayButton)
	{
		this.isShowBottomPlayButton = isShowBottomPlayButton;
		return this;
	}

	public AHVideoViewSetting setIsShowTitleText(boolean isShowTitleText)
	{
		this.isShowTitleText = isShowTitleText;
		return this;
	}

	public AHVideoViewSetting setIsGravityInduction(boolean isGravityInduction)
	{
		this.isGravityInduction = isGravityInduction;
		return this;
	}

	/**
	 * 是否要执行恢复用户设置的亮度
     * @return boolean
     */
	public boolean isResetBrightness()
	{
		return this.isResetBrightness;
	}

	public AHVideoViewSetting setIsResetBrightness(boolean isResetBrightness)
	{
		this.isResetBrightness = isResetBrightness;
		return this;
	}

	/**
	 * 是否必须点击播放按钮播放才可以进入全屏页面播放
	 */
	public boolean isOnlyPlaybuttonPlay()
	{
		return this.isOnlyPlaybuttonPlay;
	}

	public AHVideoViewSetting setIsOnlyPlaybuttonPlay(boolean isOnlyPlaybuttonPlay)
	{
		this.isOnlyPlaybuttonPlay = isOnlyPlaybuttonPlay;
		return this;
	}

	/**
	 * 是否开启全屏页面的锁屏
     * @return boolean
     */
	public boolean isLockScreen()
	{
		return this.isLockScreen;
	}
	public AHVideoViewSetting setIsLockScreen(boolean isLockScreen)
	{
		this.isLockScreen = isLockScreen;
		return this;
	}
	/**
	 * 是否显示底部进度条
     * @return boolean
     */
	public boolean isShowAlongProgressBar()
	{
		return this.isShowAlongProgressBar;
	}
	public AHVideoViewSetting setIsShowAlongProgressBar(boolean isShowAlongProgressBar)
	{
		this.isShowAlongProgressBar = isShowAlongProgressBar;
		return this;
	}
	/**
	 * 是否显示底部区域
	 * @return boolean
	 */
	public boolean isShowBottomContainer()
	{
		return this.isShowBottomContainer;
	}

	public AHVideoViewSetting setIsShowMaskLayer(boolean isShowMaskLayer)
	{
		this.isShowMaskLayer = isShowMaskLayer;
		return this;
	}
	public boolean isShowMaskLayer(){
		return this.isShowMaskLayer;
	}

	public AHVideoViewSetting setIsShowBottomContainer(boolean isShowBottomContainer)
	{
		this.isShowBottomContainer = isShowBottomContainer;
		return this;
	}
	/**
	 * 是否显示播放列表
     */
	public AHVideoViewSetting setIsShowPlayListView(boolean isShowPlayListView){
		this.isShowPlayListView = isShowPlayListView;
		return this;
	}

	/**
	 * 是否显示倍速播放
	 */
	public AHVideoViewSetting setIsShowVideoSpeedView(boolean isShowVideoSpeedView){
		this.isShowVideoSpeedView = isShowVideoSpeedView;
		return this;
	}
	/**
	 * 是否开启投屏
     */
	public AHVideoViewSetting setScreenProjection(boolean screenProjection){
		this.isScreenProjection = screenProjection;
		return this;
	}

    public boolean isScreenProjection() {
        return isScreenProjection;
    }

    /**
	 * 是否显示弹幕开关
     */
	public AHVideoViewSetting setIsShowDanmakuSwitch(boolean isShowSwitch){
		this.isShowDanmakuSwitch = isShowSwitch;
		return this;
	}

	public boolean isShowDanmakuSwitch(){
		return this.isShowDanmakuSwitch;
	}

	/**
	 * 是否显示弹幕输入
	 */
	public AHVideoViewSetting setIsShowDanmakuInput(boolean isShowDanmakuInput){
		this.isShowDanmakuInput = isShowDanmakuInput;
		return this;
	}

	public boolean isShowDanmakuInput(){
		return this.isShowDanmakuInput;
	}

	/**
	 * 卡顿提示
	 */
	public boolean isShowCatonTip() {
		return isShowCatonTip;
	}

	public AHVideoViewSetting setShowCatonTip(boolean show) {
		this.isShowCatonTip = show;
		return this;
	}

	/**
	 * 切后台是否自动暂停
	 */
	public boolean isBackgroundAutoPause()
	{
		return this.isBackgroundAutoPause;
	}

	public AHVideoViewSetting setBackgroundAutoPause(boolean isAutoPause) {
		this.isBackgroundAutoPause = isAutoPause;
		return this;
	}

	/**
	 * 切前台是否自动播放
	 */
	public boolean isForegroundAutoPlay()
	{
		return this.isForegroundAutoPlay;
	}

	public AHVideoViewSetting setForegroundAutoPlay(boolean isAutoContinue) {
		this.isForegroundAutoPlay = isAutoContinue;
		return this;
	}

	/**
	 * 播放完成界面是否显示返回按钮
     * @return boolean
     */
	public boolean isShowCompleteBackButton()
	{
		return this.showCompleteBackButton;
	}

	public AHVideoViewSetting setShowCompleteBackButton(boolean show) {
		this.showCompleteBackButton = show;
		return this;
	}

	public boolean isShowStatusBarWhenComplete() {
		return isShowStatusBarWhenComplete;
	}

	public AHVideoViewSetting setShowStatusBarWhenComplete(boolean show) {
		this.isShowStatusBarWhenComplete = show;
		return this;
	}

	public static boolean isShowNetChangedAlert() {
		return isShowNetChangedAlert;
	}

	/**
	 * Changes the value seen by every instance, and by the next writeToParcel call on any
	 * instance.
	 */
	public static void setShowNetChangedAlert(boolean show) {
		isShowNetChangedAlert = show;
	}

	/**
	 * 视频播放界面配置
     */
	public AHVideoViewSetting()
	{

	}

	/**
	 * Sets only the 14 flags passed; fast-forward, gesture brightness and volume,
	 * play-button-only, screen projection, danmaku, isShowCatonTip, auto pause and play, and both
	 * completion flags keep their field defaults. The parameter order differs from the field order
	 * (isShowBottomContainer is fifth, the speed and play-list flags come near the end), so
	 * positional arguments must be checked against this signature.
	 */
	public AHVideoViewSetting(boolean isSupportDoubleTouch, boolean isShowCenterStartButton,
			boolean isShowVideoDefinitionView, boolean isShowTopContainer, boolean isShowBottomContainer,
			boolean isShowBottomPlayButton, boolean isShowTitleText, boolean isGravityInduction, boolean isResetBrightness,
			boolean isLockScreen, boolean isShowAlongProgressBar, boolean isShowVideoSpeedView,
			boolean isShowPlayListView, boolean isShowMaskLayer)
	{
		this.isSupportDoubleTouch = isSupportDoubleTouch;
		this.isShowCenterStartButton = isShowCenterStartButton;
		this.isShowVideoDefinitionView = isShowVideoDefinitionView;
		this.isShowTopContainer = isShowTopContainer;
		this.isShowBottomContainer = isShowBottomContainer;
		this.isShowBottomPlayButton = isShowBottomPlayButton;
		this.isShowTitleText = isShowTitleText;
		this.isGravityInduction = isGravityInduction;
		// Goes through the setter, but the returned this is discarded, so the effect equals a
		// direct assignment like the lines around it.
		setIsResetBrightness(isResetBrightness);
		this.isLockScreen = isLockScreen;
		this.isShowAlongProgressBar = isShowAlongProgressBar;
		this.isShowVideoSpeedView = isShowVideoSpeedView;
		this.isShowPlayListView = isShowPlayListView;
		this.isShowMaskLayer = isShowMaskLayer;
	}

	/** 创建全屏播放界面默认配置
     */
	public static AHVideoViewSetting createFullScreenSetting()
	{
		// Flags not named in the chain keep their field defaults. The preset therefore has lock
		// screen, bottom progress bar, screen projection and auto pause or play off. It has the
		// danmaku switch, danmaku input, isShowCatonTip and status-bar-on-complete flags on. The
		// calls passing false (center start button, gravity, play list) restate the defaults.
		return new AHVideoViewSetting().
						setIsSupportDoubleTouch(true). //!false为打开双击事件，false为默认关闭双击
							setIsFastForwardAndRewind(true)//!false为打开快进和快退，false为默认不开启
							.setIsGestureAdjustBrightness(true) //!false为开启手势控制屏幕亮度，false为默认关闭
							.setIsGestureVolumeControl(true)//!false为开启手势控制视频声音大小，false为默认关闭
							.setIsShowCenterStartButton(false)//!false为打开中心播放按钮显示，false为默认关闭
							.setIsShowVideoDefinitionView(true)//!false为打开播放界面切换清晰度，false为默认关闭
							.setIsShowTopContainer(true)//false为打开播放界面顶部Bar，false为默认关闭
							.setIsShowBottomContainer(true)//false为打开播放界面底部Bar，false为默认关闭
							.setIsShowBottomPlayButton(true)//!false为打开底部左侧播放器按钮，false为默认关闭
							.setIsShowTitleText(true)//!false为打开显示播放器头部标题，false为默认不显示此标题
							.setIsGravityInduction(false)//!false为打开重力感应控制视频界面旋转，false为默认关闭
							.setIsResetBrightness(true)//!false为开启播放结束后恢复用户设置的屏幕亮度，false为默认不开启
							.setIsOnlyPlaybuttonPlay(true)//!false为开启必须点点播放按钮播放，false为默认关闭
							.setIsShowVideoSpeedView(true)
							.setIsShowPlayListView(false)
							.setIsShowMaskLayer(true);//!false显示播放器中蒙版图，false为默认关闭
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no special content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes 27 flags as one byte each, 1 for true and 0 for false. The parcel constructor
		// reads them back purely by position, so any field added, removed or moved must change
		// both methods in the same order. The static IsOnlyWifiPlay is not written.
		dest.writeByte((byte) (isSupportDoubleTouch ? 1:0));
		dest.writeByte((byte) (isShowCenterStartButton ? 1:0));
		dest.writeByte((byte) (isShowVideoDefinitionView ? 1:0));
		dest.writeByte((byte) (isShowVideoSpeedView ? 1:0));
		dest.writeByte((byte) (isShowPlayListView ? 1:0));
		dest.writeByte((byte) (isShowTopContainer ? 1:0));
		dest.writeByte((byte) (isShowBottomContainer ? 1:0));
		dest.writeByte((byte) (isShowBottomPlayButton ? 1:0));
		dest.writeByte((byte) (isShowTitleText ? 1:0));
		dest.writeByte((byte) (isGravityInduction ? 1:0));
		dest.writeByte((byte) (isFastForwardAndRewind ? 1:0));
		dest.writeByte((byte) (isGestureAdjustBrightness ? 1:0));
		dest.writeByte((byte) (isResetBrightness ? 1:0));
		dest.writeByte((byte) (isGestureVolumeControl ? 1:0));
		dest.writeByte((byte) (isOnlyPlaybuttonPlay ? 1:0));
		dest.writeByte((byte) (isLockScreen ? 1:0));
		dest.writeByte((byte) (isShowAlongProgressBar ? 1:0));
		dest.writeByte((byte) (isShowMaskLayer ? 1:0));
		dest.writeByte((byte) (isScreenProjection ? 1:0));
		dest.writeByte((byte) (isShowDanmakuSwitch ? 1:0));
		dest.writeByte((byte) (isShowDanmakuInput ? 1:0));
		dest.writeByte((byte) (isShowCatonTip ? 1:0));
		dest.writeByte((byte) (isBackgroundAutoPause ? 1:0));
		dest.writeByte((byte) (isForegroundAutoPlay ? 1:0));
		dest.writeByte((byte) (showCompleteBackButton ? 1:0));
		dest.writeByte((byte) (isShowStatusBarWhenComplete ? 1:0));
		// Writes the static flag too, so the receiving side's shared value is taken from whichever
		// instance was sent last.
		dest.writeByte((byte) (isShowNetChangedAlert ? 1:0));
	}
	/**
	 * Factory required by Parcelable; createFromParcel defers to the protected parcel constructor,
	 * and newArray only allocates an array of nulls.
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
	protected AHVideoViewSetting(Parcel in) {
		// Any nonzero byte reads as true; each read matches the write at the same position in
		// writeToParcel.
		isSupportDoubleTouch = in.readByte() != 0;
		isShowCenterStartButton = in.readByte() != 0;
		isShowVideoDefinitionView = in.readByte() != 0;
		isShowVideoSpeedView = in.readByte() != 0;
		isShowPlayListView = in.readByte() != 0;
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
		isShowMaskLayer = in.readByte() != 0;
		isScreenProjection = in.readByte() != 0;
		isShowDanmakuSwitch = in.readByte() != 0;
		isShowDanmakuInput = in.readByte() != 0;
		isShowCatonTip = in.readByte() != 0;
		isBackgroundAutoPause = in.readByte() != 0;
		isForegroundAutoPlay = in.readByte() != 0;
		showCompleteBackButton = in.readByte() != 0;
		isShowStatusBarWhenComplete = in.readByte() != 0;
		// Assigns a static field, so this read changes the value for every instance in the
		// receiving process.
		isShowNetChangedAlert = in.readByte() != 0;
	}
}
