package com.calbedor.common.player.widget.commvideo.videoview;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import com.calbedor.common.player.R;
import com.calbedor.common.player.callback.ImageCallBack;
import com.calbedor.common.player.imageview.AHVideoImageView;
import com.calbedor.common.player.imageview.ImageInfo;
import com.calbedor.common.player.listener.IOperateListener;
import com.calbedor.common.player.listener.VideoClickCall;
import com.calbedor.common.player.model.AHVideoViewSetting;
import com.calbedor.common.player.model.DanmakuConfigInfo;
import com.calbedor.common.player.utils.LogUtils;
import com.calbedor.common.player.utils.NetUtil;
import com.calbedor.common.player.utils.ScreenOrientationManager;
import com.calbedor.common.player.utils.ViewFilletedCornerHelper;
import com.calbedor.common.player.widget.commvideo.bottombar.ICommVideoBottomBar;
import com.calbedor.common.player.widget.commvideo.danmaku.VideoJsonDanmakuParser;
import com.calbedor.common.player.widget.commvideo.topbar.ICommVideoTopBar;
import com.calbedor.danmaku.AHDanmakuView;
import com.calbedor.mediaplayer.utils.AHVideoPlayerUtils;
import com.calbedor.mediaplayer.utils.LogUtil;
import com.calbedor.mediaplayer.widget.videoview.AHVideoView;
import com.calbedor.videodlna.manager.ScreenProjectionDeviceManager;
import java.util.HashMap;

public class AHCommVideoView extends FrameLayout implements AHCommVideoViewContract.AHVideoBizViewUI,
        View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    protected int mCurrentUIState;

    private Handler mHandler;

    private ICommVideoBottomBar commVideoBottomBar;

    private ICommVideoTopBar topContainer;

    private VideoDanmakuCallback mVideoDanmakuStateCallback;

    private VideoJsonDanmakuParser mVideoJsonDanmakuParser;

    private String mVoideSpeed;

    boolean isRefreshInitialThumbImage;

    boolean isRefreshCompleteThumbImage;

    ViewFilletedCornerHelper mViewFilletedCornerHelper;

    private AHDanmakuView mDanmakuView;

    /**
     * 记录当前显示的第一帧图的view，调用setFirstFrame时也会给这个view进行赋值
     */
    AHVideoImageView videoView_screenshot;

    /**
     * 贴底进度条
     */
    ProgressBar progressBarAlong;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Keeps the corner helper in step with the new size, so the rounded corners follow a
        // resize.
        mViewFilletedCornerHelper.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The begin and end calls must wrap super.dispatchDraw so that the children are drawn
        // inside the helper's corner pass.
        mViewFilletedCornerHelper.dispatchDrawBegin(canvas);
        super.dispatchDraw(canvas);
        mViewFilletedCornerHelper.dispatchDrawEnd(canvas);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mViewFilletedCornerHelper.onDraw(canvas);
    }

    /**
     * 设置四角统一的圆角半径
     *
     * @param radius 圆角半径
     */
    public void setBorderRadius(int radius) {
        mViewFilletedCornerHelper.setCornerRadius(radius);
        // Redraws so the new radius takes effect immediately.
        invalidate();
    }

    /**
     * 分别设置四个角圆角半径
     *
     * @param topLeft     左上角
     * @param topRight    右上角
     * @param bottomLeft  左下角
     * @param bottomRight 右下角
     */
    public void setBorderRadius(int topLeft, int topRight, int bottomLeft, int bottomRight) {
        mViewFilletedCornerHelper.setTopLeftRadius(topLeft);
        mViewFilletedCornerHelper.setTopRightRadius(topRight);
        mViewFilletedCornerHelper.setBottomLeftRadius(bottomLeft);
        mViewFilletedCornerHelper.setBottomRightRadius(bottomRight);
        invalidate();
    }

    private IOperateListener mIOperateListener;

    /**
     * 是否隐藏加载和失败, false会显示,  true会隐藏
     */
    private boolean isHiddenStateView;

    private ImageCallBack mImageCallBack;

    private ImageCallBack mDefaultImgCallback;

    protected AHCommVideoViewPresenterImpl mPresenter;

    private VideoClickCall mVideoClickCall;

    /**
     * 直播默认的隐藏控制区的时间
     */
    private long defaultHideTime;

    private FrameLayout reserve;

    protected AHVideoView ahVideoView;

    public void setVideoClickCall(VideoClickCall videoClickCall) {
        mVideoClickCall = videoClickCall;
    }

    public void setDefaultHideTime(long hideTime) {
        defaultHideTime = hideTime;
    }

    public long getDefaultHideTime() {
        return defaultHideTime;
    }

    /**
     * 获取AHVideoView用以播放视频
     */
    public AHVideoView getAHVideoView() {
        return ahVideoView;
    }







    String mInitialThumbImageUrl;
    ImageInfo mInitialThumbImageInfo;
    String mCompleteThumbImageUrl;
    ImageInfo mCompleteThumbImageInfo;

    public void setInitialThumbImageUrl( String initialThumbImageUrl,ImageInfo imageInfo){
        if (!TextUtils.isEmpty(initialThumbImageUrl) && initialThumbImageUrl.equals(mInitialThumbImageUrl) && !isRefreshInitialThumbImage) {
            return;
        }
        isRefreshInitialThumbImage = false;
        mInitialThumbImageUrl = initialThumbImageUrl;
        mInitialThumbImageInfo = imageInfo;
        // A caller-supplied mImageCallBack takes precedence over mDefaultImgCallback for loading
        // the thumbnail.
        if( mImageCallBack != null ) {
            mImageCallBack.setImageUrl(mInitialThumbImageUrl, getInitialLayout().getThumbImageView());
        }else {
            mDefaultImgCallback.setImageUrl(mInitialThumbImageUrl, getInitialLayout().getThumbImageView());
        }
    }

    public void setInitialThumbImageUrl( String initialThumbImageUrl){
        setInitialThumbImageUrl(initialThumbImageUrl,null);
    }

    public void setCompleteThumbImageUrl( String completeThumbImageUrl,ImageInfo imageInfo){
        // Same rule as the initial thumbnail: a repeated non-empty URL is ignored unless
        // isRefreshCompleteThumbImage is set, and that flag is consumed on the next line.
        if (!TextUtils.isEmpty(completeThumbImageUrl) && completeThumbImageUrl.equals(mCompleteThumbImageUrl) && !isRefreshCompleteThumbImage) {
            return;
        }
        isRefreshCompleteThumbImage = false;
        mCompleteThumbImageUrl = completeThumbImageUrl;
        mCompleteThumbImageInfo = imageInfo;

        if( mImageCallBack != null ) {
            mImageCallBack.setImageUrl(completeThumbImageUrl, getCompleteLayout().getThumbImageView());
        }else {
            mDefaultImgCallback.setImageUrl(completeThumbImageUrl, getCompleteLayout().getThumbImageView());
        }
    }

    public void setCompleteThumbImageUrl( String completeThumbImageUrl){
        setCompleteThumbImageUrl(completeThumbImageUrl,null);
    }

    String mVideoTitle;
    public void setVideoTitle( String videoTitle ) {
        mVideoTitle = videoTitle;
        topContainer.getTitleTextView().setText(mVideoTitle);
    }

    protected AHVideoViewSetting mAHVideoViewSetting;
    /**
     * 初始化对应场景配置，不区分全屏和非全屏场景
     * @param videoViewSetting 配置信息
     */
    public void initVideoViewSetting( AHVideoViewSetting videoViewSetting ) {
        initVideoViewSetting( videoViewSetting,null );
    }

    private AHVideoViewSetting mAHVideoViewNormalSetting;
    private AHVideoViewSetting mAHVideoViewFullScreenSetting;

    /**
     * 初始化对应场景配置，区分全屏和非全屏场景
     * @param normalSetting 非全屏配置信息
     * @param fullScreenSetting 全屏配置信息
     */
    public void initVideoViewSetting( AHVideoViewSetting normalSetting,AHVideoViewSetting fullScreenSetting ) {
        if( normalSetting != null )
            mAHVideoViewNormalSetting = normalSetting;
        if( fullScreenSetting != null )
            mAHVideoViewFullScreenSetting = fullScreenSetting;
        else { //全屏没有单独配置, 创建默认的全屏配置
            // With no full-screen setting passed, a fresh default replaces any full-screen setting
            // given earlier.
            mAHVideoViewFullScreenSetting = AHVideoViewSetting.createFullScreenSetting();
        }
        // Full screen always uses the full-screen setting. Otherwise the normal setting is used if
        // one was ever supplied, else the previous mAHVideoViewSetting stays. A null normalSetting
        // does not clear an earlier normal setting.
        mAHVideoViewSetting = isFullScreen() ? mAHVideoViewFullScreenSetting : (mAHVideoViewNormalSetting!=null?mAHVideoViewNormalSetting:mAHVideoViewSetting);

        // The orientation listener is registered or unregistered on every call, so it follows the
        // latest setting.
        if( mAHVideoViewSetting.isGravityInduction() ) {
            registerOrientation();
        }else unregisterOrientation();

        // Turning the lock feature off also clears both lock flags, so a lock set earlier does not
        // stay in force with the lock button gone.
        if( !mAHVideoViewSetting.isLockScreen() ) {
            mLockView.setVisibility(GONE);
            mIsLockVideo = false;
            mUserLockVideo = false;
        }
        if( !mAHVideoViewSetting.isShowAlongProgressBar() ) {
            progressBarAlong.setVisibility(GONE);
        }

        // These settings only hide the containers. A true value does not show them again here.
        if( !mAHVideoViewSetting.isShowBottomContainer() )
            hideOrShowBottomContainer(false,true ,true);
        if( !mAHVideoViewSetting.isShowTopContainer() )
            hideOrShowTopContainer(false,true);


        //投屏初始化
         if (!isABCloseScreenProjection() && ((mAHVideoViewNormalSetting != null && mAHVideoViewNormalSetting.isScreenProjection())
                || (mAHVideoViewFullScreenSetting != null && mAHVideoViewFullScreenSetting.isScreenProjection()))){
            // The projection SDK is initialised only when the AB switch does not close projection
            // and either stored setting enables it.
            ScreenProjectionDeviceManager.initSdk((Application) getHostContext().getApplicationContext());
        }
    }

    public void setImageCallBack(ImageCallBack imageCallBack) {
        mImageCallBack = imageCallBack;
        // Setting a custom image callback also puts a placeholder background on the initial
        // thumbnail.
        getInitialLayout().getThumbImageView().setBackgroundResource(R.drawable.ahlib_live_logo_640_480);
    }

    /***
     * 处理BACK键
     */
    public void goBack() {
        // A listener that returns true consumes the back action entirely.
        if(mIOperateListener!=null&&mIOperateListener.onClickBack()){
            return;
        }
        if (isFullScreen()) {
            // In full screen the arguments evaluate to false and 0, so back leaves full screen
            // instead of finishing the Activity.
            trySwitchBigAndSmall(!isFullScreen(), !isFullScreen() ? 3 : 0,true);
        }else
        if (getHostContext() instanceof Activity){
            ((Activity)getHostContext()).finish();
        }

    }



    ImageView mLockView;
    boolean mUserLockVideo;

    boolean isFirstFrame;

    boolean mIsLockVideo;


    protected long mConfigurationChangedTime;

    private boolean isResumeSetScreenshot;
    public void onResume() {
        LogUtils.d("AHLiveVideoBizView-View","----onResume");

        if( mAHVideoViewSetting.isGravityInduction() ) {
            ScreenOrientationManager.getInstance(getHostContext()).enable();
        }

        // The first onResume only sets the flag. Later resumes restore the screenshot that onPause
        // saved via saveScreenshot().
        if (isResumeSetScreenshot) {
            if (mScreenshotBitmap!=null){
                setVideoViewScreenshot(mScreenshotBitmap);
            }
        }else {
            isResumeSetScreenshot=true;
        }
        if(mPresenter.getBufferState()==0){
            changeUiToWait();
        }
        // The gesture tip is shown 200 ms after resume. onPause hides it again.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideOrShowGesturesTipView(true);
            }
        },200);

        // Records the resume time in mConfigurationChangedTime.
        mConfigurationChangedTime = System.currentTimeMillis();

        mPresenter.onResume();

    }

    public void onPause() {
        LogUtils.d("AHLiveVideoBizView-View","----onPause");

        // Mirrors the enable in onResume, so orientation sensing only runs while resumed.
        if( mAHVideoViewSetting.isGravityInduction() ) {
            ScreenOrientationManager.getInstance(getHostContext()).disable();
        }

        hideOrShowGesturesTipView(false);
        saveScreenshot();
        cancelFullscreenAction();
        mPresenter.onPause();
    }



    public FrameLayout getReserveLayout() {
        // The reserve layout is looked up once and then cached.
        if (reserve == null) {
            reserve = (FrameLayout) findViewById(R.id.reserve);
        }
        return reserve;
    }

    /**
     * 设置预留布局是否处理刘海屏
     */
    boolean isReserveLayoutHandleLiuHai;
    public void reserveLayoutHandleLiuHai( boolean handle ) {
        isReserveLayoutHandleLiuHai = handle;
    }

    /**
     * @return 返回顶部右侧容器，它是LinearLayout，可以增加布局
     */
    public LinearLayout getTopRightCorner() {
        return getTopBar().getTopRightCorner();
    }

    /**
     * @return 返回顶部左侧容器，它是LinearLayout，可以增加布局
     */
    public LinearLayout getTopLeftCorner() {
        return getTopBar().getTopLeftCorner();
    }


    public void keepScreenOn(Activity context, boolean isKeep) {
        AHVideoView.keepScreenOn(context, isKeep);
    }

    @Override
    public void keepScreenOn(boolean isKeep) {
        LogUtils.d("AHLiveVideoBizView-View","keepScreenOn, isKeep = " + isKeep);
        // Failures here are caught and printed so keep-screen-on changes never propagate an
        // exception.
        try {
            Context context = getHostContext();
            // An Activity host uses the static keepScreenOn. Any other context delegates to the
            // AHVideoView instance. instanceof already rejects null.
            if( context != null && context instanceof Activity )
                keepScreenOn((Activity) context,isKeep);
            else ahVideoView.keepScreenOn(isKeep);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setAutoGainFocusEnabled(boolean enabled) {
        mPresenter.setAutoGainFocusEnabled(enabled);
    }

    public boolean isAutoGainFocusEnabled() {

        return mPresenter.isAutoGainFocusEnabled();
    }



    public boolean isQuietPlayMode() {
        return mPresenter.isQuietPlayMode();
    }

    public void setQuietPlayMode(boolean quietPlayMode) {
        mPresenter.setQuietPlayMode(quietPlayMode);
    }


    public void seekPlayerTo( int progress ){
        LogUtils.d("AHLiveVideoBizView-View","seekPlayerTo = " + progress + ", currentState = " + mPresenter.getmCurrentState());
        // The seek is forwarded to the listener and presenter only in presenter states 4, 3 or 2.
        // The progress bars, time text and video points below are updated in every state.
        if( mPresenter.getmCurrentState() == 4
                || mPresenter.getmCurrentState() == 3
                || mPresenter.getmCurrentState() == 2 ) {
            if(mIOperateListener!=null){
                mIOperateListener.onChangeProgressBar(progress);
            }
            mPresenter.seekPlayerTo(progress);
        }
        commVideoBottomBar.getProgressBar().setProgress(progress);
        progressBarAlong.setProgress(progress);
        commVideoBottomBar.getCurrentTimeTextView().setText(AHVideoPlayerUtils.stringForTime(progress));
        setVideoPoint(progress);
    }

    Bitmap mScreenshotBitmap;


    public void setFirstFrame( Bitmap bitmap ) {
        // A first frame is applied only while mCurrentUIState is 0 and the bitmap is non-null.
        // Otherwise the call is ignored.
        if( mCurrentUIState == 0 && bitmap != null ) {
            isFirstFrame = true;
            videoView_screenshot.setImageBitmap(bitmap);
            videoView_screenshot.setVisibility(VISIBLE);
        }
    }

    public void setFirstFrame( Bitmap bitmap , ImageView.ScaleType scaleType) {
        if( mCurrentUIState == 0 && bitmap != null ) {
            isFirstFrame = true;
            videoView_screenshot.setImageBitmap(bitmap);
            videoView_screenshot.setScaleType(scaleType);
            videoView_screenshot.setVisibility(VISIBLE);
        }
    }

    public void setFirstFrame( String url ) {
        setFirstFrame(url,null);
    }

    /**
     * 首帧图
     * @param url
     * @param imageInfo
     */
    public void setFirstFrame(String url,ImageInfo imageInfo) {
        LogUtil.d("AHLiveVideoBizView-View","setFirstFrame url = " + url + ", mCurrentUIState = " + mCurrentUIState);
        // Same guard for URLs: only in UI state 0 and only for a non-empty URL.
        if( mCurrentUIState == 0 && !TextUtils.isEmpty(url)) {
            isFirstFrame = true;
            videoView_screenshot.setVisibility(VISIBLE);
            // Clears the old bitmap before the asynchronous load so a previous frame is not shown
            // meanwhile.
            videoView_screenshot.setImageBitmap(null);
            if( mImageCallBack != null ) {
                mImageCallBack.setImageUrl(url, videoView_screenshot);
            }else {
                videoView_screenshot.setImageUrl(url);
            }
        }
    }

    private void showFirstFrame() {
        isFirstFrame = true;
        videoView_screenshot.setVisibility(VISIBLE);
    }

    public void setFirstFrameImageViewScaleType( ImageView.ScaleType scaleType ) {
        videoView_screenshot.setScaleType(scaleType);
    }

    public View getFullScreenButton() {
        return commVideoBottomBar.getFullscreenButton();
    }



    public boolean isPlayShowVideo234GAlert(){
        // True only on a mobile network, for a non-local URL, with the static wifi-only setting
        // on.
        if (NetUtil.isMobile(getHostContext()) && !isLocalUrl() && AHVideoViewSetting.isOnlyWifiPlay() ){
            return true;
        }else {
            return false;
        }
    }





    /**
     * 默认情况下不隐藏
     *
     * @param hidden
     */
    public void setIsHiddenLoadingAndFaile(boolean hidden) {
        isHiddenStateView = hidden;
    }

    private FrameLayout mStartContainer;
    /**
     * 获取中心播放按钮
     */
    public View getCenterStartButton() {
        return mStartContainer;
    }

    public void setProgressBarAlongVisibility() {
        progressBarAlong.setVisibility(VISIBLE);
    }



    private DanmakuConfigInfo mDefaultDanmakuConfigInfo;

    /**
     * The callback, default config and parser are created once and reused on later calls.
     */
    private void initDanmaku() {
        if (mVideoDanmakuStateCallback==null){
            mVideoDanmakuStateCallback = new VideoDanmakuCallback(this);
        }
        LogUtils.d("AHLiveVideoBizView-View", "initDanmaku mUseDanmakuFunc = " + mUseDanmakuFunc);
        if (mDefaultDanmakuConfigInfo==null){
            mDefaultDanmakuConfigInfo = buildDefaultDanmakuConfig();
        }
        if (mVideoJsonDanmakuParser==null){
            mVideoJsonDanmakuParser = new  VideoJsonDanmakuParser();
        }
        changeDanmakuSwitchBtnStyle();
        if (mDanmakuView != null) {
            mDanmakuView.setRefreshRate(getScreenRefreshRate());
        }
        // Danmaku is visible only when the feature is in use and the switch is open. INVISIBLE
        // keeps the view's layout space.
        mDanmakuView.setVisibility(mUseDanmakuFunc && mIsOpenDanmaku ? VISIBLE : INVISIBLE);

    }

    /**
     * 构建默认弹幕配置
     */
    private DanmakuConfigInfo buildDefaultDanmakuConfig() {

        DanmakuConfigInfo danmakuConfigInfo = new DanmakuConfigInfo();
        // The default config limits right-to-left scrolling danmaku to 3 lines.
        danmakuConfigInfo.setMaxlineForScrollRL(3);

        return danmakuConfigInfo;
    }

    private DanmakuConfigInfo mDanmakuConfigInfo;

    /**
     * 设置弹幕配置
     * @param danmakuConfigInfo
     */
    public void setDanmakuConfig( DanmakuConfigInfo danmakuConfigInfo ) {
        mDanmakuConfigInfo = danmakuConfigInfo;
    }

    /**
     * 应用弹幕配置
     * @param danmakuConfigInfo
     */
    private void applyDanmakuConfig( DanmakuConfigInfo danmakuConfigInfo ) {
        // Any exception while applying the config is caught and printed, so a bad config cannot
        // crash the player view.
        try {
            if (mDanmakuView != null && danmakuConfigInfo != null ) {

                LogUtils.d("AHLiveVideoBizView-View", "applyDanmakuConfig");

                // Both maps use the same key 1, so the overlap rule and the line limit apply
                // together.
                HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<Integer, Boolean>();
                overlappingEnablePair.put(1, danmakuConfigInfo.isPreventOverlappingForScrollRL());//ture表示防止重叠

                HashMap<Integer, Integer> maxLinesPair = new HashMap<Integer, Integer>();
                maxLinesPair.put(1, danmakuConfigInfo.getMaxlineForScrollRL());

                mDanmakuView.setDanmakuStyle(2, 3, 127);

                mDanmakuView.setMaximumLines(maxLinesPair);
                mDanmakuView.preventOverlapping(overlappingEnablePair);
                mDanmakuView.setDuplicateMergingEnabled(danmakuConfigInfo.isDuplicateMergingEnable());

                // A negative track space falls back to 8, while 0 is kept. For example, -1 gives 8
                // and 0 gives 0.
                int trackSpace = danmakuConfigInfo.getTrackSpace();
                mDanmakuView.setDanmakuMargin(trackSpace >= 0 ? trackSpace: 8);
                mDanmakuView.setScrollSpeedFactor(danmakuConfigInfo.getScrollSpeedFactor());
                // The full-screen text scale applies only in landscape full screen. Vertical full
                // screen and the small player use 1.0.
                mDanmakuView.setScaleTextSize(isFullScreen() && !isVerticalFullMode() ? danmakuConfigInfo.getFullScreenScaleTextSizeFactor() : 1.0f);
                mDanmakuView.setDanmakuParser(mVideoJsonDanmakuParser);
                // The danmaku speed is reapplied from mVoideSpeed each time the config is applied.
                setDanmakuSpeed(mVoideSpeed);
                mDanmakuView.setCallback(mVideoDanmakuStateCallback);
                mDanmakuView.setDanmakuClickListener(mVideoDanmakuClickListener);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void switchDanmaku( boolean isOpen ) {
        LogUtils.d("AHLiveVideoBizView-View", "switchDanmaku isOpenDanmuku = " + isOpen);
        switchDanmakuInner(isOpen,false);
        // Visibility follows the isOpen argument together with mUseDanmakuFunc.
        mDanmakuView.setVisibility(mUseDanmakuFunc && isOpen ? VISIBLE : INVISIBLE);
    }

    public void switchDanmakuByClick( boolean isOpen ) {
        // The click variant also reports through onDanmakuSwitchClick and does not set visibility
        // here.
        switchDanmakuInner(isOpen,true);
        onDanmakuSwitchClick(isOpen);
    }

    private boolean mIsOpenDanmaku;

    public boolean isOpenDanmakuSwitch() {
        return mIsOpenDanmaku;
    }

    private VideoDanmakuClickListener mVideoDanmakuClickListener;

    private boolean mUseDanmakuFunc;

}
