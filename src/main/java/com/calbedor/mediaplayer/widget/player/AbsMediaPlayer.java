/*
 * Keeps the player's event listeners, a current and a target state held as plain ints, and the
 * timing fields for played time, and turns engine events into state changes and callbacks. A
 * subclass calls the protected notify methods when its engine reports prepare, completion, seek,
 * info or error. Those methods update the states, and setCurrentState tells the play-state
 * listener only when the current value actually changes. Within this class, current state 3 is
 * entered only through changeToPlayingState. That needs a first video or audio frame to have
 * rendered and no buffering in progress. stop and release close the open play-time interval, and
 * most other IMediaPlayer methods here are empty defaults meant to be overridden.
 */
package com.calbedor.mediaplayer.widget.player;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.calbedor.mediaplayer.utils.LogUtil;
import com.calbedor.mediaplayer.utils.VideoLogInfoEntity;

import java.io.IOException;
import java.util.Map;

public abstract class AbsMediaPlayer implements IMediaPlayer, IMediaPlayState, IMediaErrorState {
	
	private static final String TAG = "[LFF]"+AbsMediaPlayer.class.getSimpleName();
	
	//流状态监听回调
	private OnPreparedListener mOnPreparedListener;
	private OnBufferingUpdateListener mOnBufferingUpdateListener;
	private OnCompletionListener mOnCompletionListener;
	private OnSeekCompleteListener mOnSeekCompleteListener;
	private OnVideoSizeChangedListener mOnVideoSizeChangedListener;
	
	//状态监听回调
	private OnErrorListener mOnErrorListener;
	private OnInfoListener mOnInfoListener;
	private OnTimedTextListener mOnTimedTextListener;
	
	/**-----------Ah拓增接口------------*/
	protected boolean mIsRetryPlayEnabled = false;
	
	/**
	 * Created eagerly, so getVideoLogInfoEntity never returns null from this class.
	 */
	protected VideoLogInfoEntity mVideoLogInfoEntity = new VideoLogInfoEntity();

	/**-----------扩展字段------------*/
	protected long mBufferingStartTime = 0;
	/**
	 * A value of -1 means no play interval is open: recordStartPlayTime opens one and
	 * accumulateRealPlayDuration closes it.
	 */
	protected long startPlayTimeMs = -1;
	protected long mValidPlayDuration;// ms 累加方式
	/**
	 * Grows by the same intervals as mValidPlayDuration, but resetValidPlayDurationBetweenHalt
	 * zeroes it, so it counts only the time since the last reset.
	 */
	protected long mValidPlayByHaltSplitDuration;// ms 累加方式，播放遇到卡顿分片提交
	protected boolean mIsLive;
	protected boolean mIsForeSoftwareDecode;
	private OnPlayStateChangedListener mOnPlayStateChangedListener;
	private OnBufferStateChangedListener mOnBufferStateChangedListener;

	private OnVideoRenderListener mOnVideoRenderListener;
	private OnSeiInfoListener mOnSeiInfoListener;
	
	/**
	 * Created lazily by getReleaseHandler and rebuilt whenever the previous thread is no longer
	 * alive.
	 */
	private HandlerThread mReleaseThread;
	private Handler mReleaseHandler;

	@Override
	public final void setOnPreparedListener(OnPreparedListener listener) {
		mOnPreparedListener = listener;
	}

	@Override
	public final void setOnCompletionListener(OnCompletionListener listener) {
		mOnCompletionListener = listener;
	}

	@Override
	public final void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
		mOnBufferingUpdateListener = listener;
	}

	@Override
	public final void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
		mOnSeekCompleteListener = listener;
	}

	@Override
	public final void setOnVideoSizeChangedListener(
			OnVideoSizeChangedListener listener) {
		mOnVideoSizeChangedListener = listener;
	}

	@Override
	public final void setOnErrorListener(OnErrorListener listener) {
		mOnErrorListener = listener;
	}

	@Override
	public final void setOnInfoListener(OnInfoListener listener) {
		mOnInfoListener = listener;
	}

	@Override
	public final void setOnTimedTextListener(OnTimedTextListener listener) {
		mOnTimedTextListener = listener;
	}
	
	@Override
	public final void setOnPlayStateChangedListener(OnPlayStateChangedListener listener) {
		mOnPlayStateChangedListener = listener;
	}
	
	@Override
	public final void setOnBufferStateChangedListener(OnBufferStateChangedListener listener) {
		mOnBufferStateChangedListener = listener;
	}
	
	@Override
	public void setOnTcpSpeedStatusChangeListener(OnTcpSpeedStatusChangeListener listener) {
		mOnTcpSpeedStatusChangeListener = listener;
	}

	/**
	 * Clears all thirteen listener fields. After this the notify methods still change state but
	 * deliver no callbacks.
	 */
	public void resetListeners() {
		mOnPreparedListener = null;
		mOnBufferingUpdateListener = null;
		mOnCompletionListener = null;
		mOnSeekCompleteListener = null;
		mOnVideoSizeChangedListener = null;
		mOnErrorListener = null;
		mOnInfoListener = null;
		mOnTimedTextListener = null;
		mOnPlayStateChangedListener = null;
		mOnBufferStateChangedListener = null;
		mOnTcpSpeedStatusChangeListener = null;
		mOnSeiInfoListener = null;
		mOnVideoRenderListener = null;
	}

	@Override
	public void setRetryPlayOnError(boolean flag) {
		mIsRetryPlayEnabled = flag;
	}
	
	//用户视角,播放器状态
	@Override
	public boolean canSeek() {
		int currentState = getCurrentState();
		// Seeking is allowed only in states 2, 3 and 4. For example 0, 5 or -1 gives false.
		return currentState == 3 || currentState == 4 || currentState == 2;
	}
	
	protected final void notifyOnPrepared(){
		// Once released, engine events that arrive late are dropped, so neither the state nor the
		// listener is touched.
		if (mIsReleased) {
			LogUtil.e(TAG, "$$$$$$$ player is released ! cannot perform notifyOnPrepared");
			return;
		}
		
		//播放器于取得内容长度,播放地址列表等准备工作完成
		mIsPrepared = true;
		// The play-state listener sees state 2 before any pending seek or start runs.
		setCurrentState(2);
		// 判断播放位置
		if (getTargetState() == 3) {
			// A seek requested before preparation finished is replayed once before start, then
			// cleared to -1 so a later prepare does not repeat it. seekTo here returns false, so a
			// subclass must override it.
			if (mSeekWhenPrepared >= 0) {
				seekTo(mSeekWhenPrepared);
				mSeekWhenPrepared = -1;
			}
			// Target状态: 播放
			start();
		} else if (getTargetState() == 4) {
			//当前状态同步为目标状态
			setCurrentState(4);
		}
		
		//----onPrepared 回调
		if (null != mOnPreparedListener) {
			// Called last, so the listener already sees the current state synced to the target, or
			// playback already started.
			mOnPreparedListener.onPrepared(this);
		}
		
	}
	
	protected final void notifyOnCompletion(){
		//重置目标播放态
		setCurrentState(5);
		// The target is also set to 5, so a later buffering-end event, which needs target 3,
		// cannot move the player back to playing.
		setTargetState(5);
		//----onCompletion 回调
		if(null != mOnCompletionListener){
			mOnCompletionListener.onCompletion(this);
		}
	}
	
	protected final void notifyOnBufferingUpdate(int percent){
		//----onBufferingUpdate 回调
		if(null != mOnBufferingUpdateListener){
			// Values above 95 are reported as 100. For example 96 becomes 100, while 95 stays 95.
			if (percent > 95) percent = 100;
			mOnBufferingUpdateListener.onBufferingUpdate(this, percent);
		}
	}
	
	protected final void notifyOnSeekComplete(){
		if (mIsReleased) {
			LogUtil.e(TAG, "$$$$$$$ player is released ! cannot perform notifyOnSeekComplete");
			return;
		}
		
		// 当seek snapshot时,还要根据targetState执行对应操作
		if (getTargetState() == 3) {
			// 会在音视频起播后转换播放器播放状态
			changeToPlayingState();
		}else {
			// For any other target, current simply mirrors it. For example target 4 gives current
			// 4.
			setCurrentState(getTargetState());
		}
		//----onSeekComplete 回调
		if(null != mOnSeekCompleteListener){
			mOnSeekCompleteListener.onSeekComplete(this);
		}
		
	}
	
	//输出宽度、高度、保持播放画面宽高比的计算因子
	protected final void notifyOnVideoSizeChanged(int width, int height,int sar_num,int sar_den){
		//----onVideoSizeChanged 回调
		if(null != mOnVideoSizeChangedListener){
			mOnVideoSizeChangedListener.onVideoSizeChanged(this,width, height, sar_num, sar_den);
		}
		
	}
	
	protected final boolean notifyOnError(int what, int extra, int errorFrom){
		//----onError 回调
		Bundle errorInfo = new Bundle();
		// The keys errorWhat, errorExtra and errorFrom are what the play-state listener reads from
		// the bundle.
		errorInfo.putInt("errorWhat", what);
		errorInfo.putInt("errorExtra", extra);
		errorInfo.putInt("errorFrom", errorFrom);
		// errorPrefix 准备工作(目前出错状态值被定义为-1)
		setTargetState(-1);
		// If the current state is already -1, no state callback fires and this error bundle is not
		// delivered. The error listener below is still called.
		setCurrentState(-1, errorInfo);
		LogUtil.e(TAG, "onError()");
		if ( null != mOnErrorListener 
				&& mOnErrorListener.onError(this, what, extra) ) {
			// Returns the error listener's answer, and false when no listener is set.
			return true;
		} 
		return false;
	}
	
	protected final boolean notifyOnInfo(int what, int extra){
		//----onInfo 回调
		boolean result = false;
		switch (what) {
		case 10002:
			LogUtil.i(TAG, " ~~~~~ MEDIA_INFO_AUDIO_RENDERING_START: ~~~~~ ");
			// Either the audio flag or the video flag is enough for changeToPlayingState, so
			// audio-only streams can still reach state 3.
			mIsAudioRenderingStart = true;
			changeToPlayingState();
			break;
		case 3:
			LogUtil.i(TAG, " ~~~~~ MEDIA_INFO_VIDEO_RENDERING_START: ~~~~~ ");
			mIsVideoRenderingStart = true;
			changeToPlayingState();
			break;
		case 701:
			LogUtil.i(TAG, " ~~~~~ MEDIA_INFO_BUFFERING_START: ~~~~~ ");
			// Clearing this flag blocks changeToPlayingState but does not move the state out of 3.
			// The buffer listener gets 0 for start and 1 for end.
			mIsBufferingEnd = false;
			notifyOnBufferStateChanged(0);
			break;
		case 702:
			LogUtil.i(TAG, " ~~~~~ MEDIA_INFO_BUFFERING_END: ~~~~~ ");
			mIsBufferingEnd = true;
			// Playback is re-entered only when it is not already in state 3 and the target is 3. A
			// paused or completed target stays put.
			if (getCurrentState() != 3) {
				if (getTargetState() == 3) {
					changeToPlayingState();
				}
			}
			notifyOnBufferStateChanged(1);
			break;
		case 700:
			LogUtil.i(TAG, " ~~~~~ MEDIA_INFO_VIDEO_TRACK_LAGGING: ~~~~~ ");
			break;
		case 801:
			LogUtil.i(TAG, " ~~~~~ MEDIA_INFO_NOT_SEEKABLE: ~~~~~ ");
			break;
		case 800:
			LogUtil.i(TAG, " ~~~~~ MEDIA_INFO_BAD_INTERLEAVING: ~~~~~ ");
			break;
		case 802:
			LogUtil.i(TAG, " ~~~~~ MEDIA_INFO_METADATA_UPDATE: ~~~~~ ");
			break;
		// 音视频流下载速度 ,可以给客户端做切流参考
		case 703:
			LogUtil.i(TAG, " ~~~~~ MEDIA_INFO_NETWORK_BANDWIDTH: " + extra + " ~~~~~ ");
			break;
		case 902:
			LogUtil.i(TAG, " ~~~~~ MEDIA_INFO_SUBTITLE_TIMED_OUT: ~~~~~ ");
			break;
		case 10001:
			LogUtil.i(TAG, " ~~~~~ MEDIA_INFO_VIDEO_ROTATION_CHANGED: " + extra + " ~~~~~ ");
			break;
		case 901:
			LogUtil.i(TAG, " ~~~~~ MEDIA_INFO_UNSUPPORTED_SUBTITLE: ~~~~~ ");
		default:
			break;
		}
		
		// The info listener is called for every code, including those handled above. Its answer
		// becomes the return value.
		if(null != mOnInfoListener && mOnInfoListener.onInfo(this, what, extra)){
			result = true;
		}
		return result;
	}
	
	protected final void notifyOnTimedText(AHTimedText text){
		//----onTimedText 回调
		if(null != mOnTimedTextListener ){
			mOnTimedTextListener.onTimedText(this, text);
		}
	}
	
	protected final void notifyOnPlayStateChanged(int currentState,int targetState,Bundle bundle){
		//动态状态改变回调
		if(null != mOnPlayStateChangedListener ){
			mOnPlayStateChangedListener.onPlayStateChanged(this,currentState, targetState, bundle);
		}
	}
	
	protected final void notifyOnBufferStateChanged(int state){
		//动态状态改变回调
		if(null != mOnBufferStateChangedListener ){
			mOnBufferStateChangedListener.onBufferStateChanged(this, state);
		}
	}
	
	protected final void notifyOnTcpSpeedStatusChange(int netspeed,float statuspos)
	{
		if (mOnTcpSpeedStatusChangeListener != null) {
			mOnTcpSpeedStatusChangeListener.onSpeedStatusChanged(netspeed,statuspos);
		}
	}
	

	// 播放器状态
	private int mCurrentState = 0;
	private int mTargetState = 0;
	//播放器资源被外部逻辑显示释放
	protected boolean mIsReleased = false;
	//播放器内容准备工作
	protected boolean mIsPrepared = false;
	protected int mSeekWhenPrepared = -1; // 准备工作未完成时暂缓的seek操作
	//第一帧渲染状态
	private boolean mIsVideoRenderingStart = false;
	private boolean mIsAudioRenderingStart = false;
	//是否引发卡顿
	private boolean mIsBufferingEnd = true;
	private OnTcpSpeedStatusChangeListener mOnTcpSpeedStatusChangeListener;
	
	/**
	 * Writes the fields directly instead of through setCurrentState, so no play-state callback
	 * fires for this reset.
	 */
	protected void resetMediaPlayState() {
		mCurrentState = 0;
		mTargetState = 0;
		//播放器内容准备工作完成
		mIsPrepared = false;
		//若无seek操作,值为-1
		mSeekWhenPrepared = -1;
		// 第一帧渲染状态 
		mIsVideoRenderingStart = false;
		mIsAudioRenderingStart = false;
		//是否引发卡顿
		mIsBufferingEnd = true;
	}
	
	protected int getCurrentState(){
		return mCurrentState;
	}
	
	protected void setCurrentState(int state) {
		setCurrentState(state, null);
	}
	
	protected void setCurrentState(int cur, Bundle bundle) {
		//只有在播放状态变化时，才报告
		if (mCurrentState != cur) {
			mCurrentState = cur;
			onStateChanged(bundle);
		}
		
	}
	
	protected int getTargetState(){
		return mTargetState;
	}
	
	protected void setTargetState(int state) {
		// Never notifies. A change made only to the target is reported with the next change to the
		// current state.
		mTargetState = state;
	}
	
	private void onStateChanged(Bundle bundle) {
		notifyOnPlayStateChanged(mCurrentState, mTargetState, bundle);
	}
	
	public Handler getReleaseHandler(){
		// This runs when no thread exists or the old one has ended. A quit thread is replaced only
		// once isAlive returns false.
		if (mReleaseThread == null || (mReleaseThread != null &&  !mReleaseThread.isAlive())){
			mReleaseThread = new HandlerThread("release mediaplayer handler");
			mReleaseThread.start();
			mReleaseHandler = new Handler(mReleaseThread.getLooper());
		}
		
		return mReleaseHandler;
	}
	
	public void releaseHandlerThread(){
		// Quitting ends the looper, so work posted to the old handler after this point does not
		// run.
		if (mReleaseThread != null && mReleaseThread.isAlive())
			mReleaseThread.quit();
	}
	
	protected boolean isReadyForStart() {
		boolean isReady = false;
		// Start is accepted from states 2, 4 and 5. Others, such as 0, 3 or -1, give false.
		if (getCurrentState() == 2
				|| getCurrentState() == 4
				|| getCurrentState() == 5) {
			isReady = true;
		}
		return isReady;
	}

	protected boolean isInPlaybackState() {
		// Covers states 1 to 4. It excludes 0, 5 and -1.
		return (getCurrentState() == 4 || getCurrentState() == 3
				|| getCurrentState() == 1 || getCurrentState() == 2);
	}

	/**
	 * 如果已经准备就绪, 切换至STATE_PLAYING
	 */
	protected void changeToPlayingState() {
		// Both conditions must hold. For example, a rendered frame during buffering
		// (mIsBufferingEnd false) keeps the current state.
		if (isVideoOrAudioRenderingStarted() && mIsBufferingEnd) {
			setCurrentState(3);
		}
	}
	
	protected boolean isVideoOrAudioRenderingStarted() {
		return ( mIsVideoRenderingStart || mIsAudioRenderingStart );
			
	}

	/**
	 * The only work here is closing the play-time interval. An override that skips super loses
	 * this accounting.
	 */
	@Override
	public void stop() throws IllegalStateException {
		//计算播放
		accumulateRealPlayDuration();
	}
	
	@Override
	public void release() {
		accumulateRealPlayDuration();
	}
	
	@Override
	public VideoLogInfoEntity getVideoLogInfoEntity() {
		return mVideoLogInfoEntity;
	}
	
	/**
	 * Example: a start at 10000 ms and a stop at 13500 ms add 3500 to both totals. Resetting to -1
	 * makes a second call add nothing.
	 */
	protected void accumulateRealPlayDuration () {
		// 如果当前已经进入播放，则累计播放时间
		if (startPlayTimeMs != -1) {
			long endTime = System.currentTimeMillis();
			mValidPlayDuration += (endTime - startPlayTimeMs);
			mValidPlayByHaltSplitDuration += (endTime - startPlayTimeMs);
		}
		// init
		startPlayTimeMs = -1;
	}
	
	protected void recordStartPlayTime() {
		// Overwrites any open interval without adding it, so an unclosed interval is lost.
		startPlayTimeMs = System.currentTimeMillis();
	}
	
	protected void resetValidPlayDurationBetweenHalt() {
		mValidPlayByHaltSplitDuration = 0;
	}
	
	/**
	 * 设置是否是直播
	 * @param isLiveMode
	 */
	@Override
	public void setIsLive(boolean isLiveMode) {
		mIsLive = isLiveMode;
	}
	
	/**
	 * 设置是否前台软件解码
	 * @param isForeSoftwareDecode
	 */
	@Override
	public void setForeSoftwareDecode(boolean isForeSoftwareDecode) {
		mIsForeSoftwareDecode = isForeSoftwareDecode;
	}
	
	public boolean isForeSoftwareDecode() {
		return mIsForeSoftwareDecode;
	}
	
	@Override
	public void setOnVideoRenderListener(
			OnVideoRenderListener onVideoRenderListener) {
		mOnVideoRenderListener = onVideoRenderListener;
		
	}
	
	protected final void notifyVideoRender(int width,int height){
		if(null != mOnVideoRenderListener){
			mOnVideoRenderListener.onVideoWillRender(width, height);
		}
	}

	@Override
	public void setOnSeiInfoListener(OnSeiInfoListener onSeiInfoListener) {
		mOnSeiInfoListener = onSeiInfoListener;
	}

	protected void notifySeiInfo(int type, int dataLength, Object data) {
		if(null != mOnSeiInfoListener){
			mOnSeiInfoListener.onSeiInfo(type, dataLength, data);
		}
	}
	
	/**
	 * Only stored here, for subclasses to read.
	 */
	protected PlayerThreadPoolExecutorPolicy mPlayerThreadPoolExecutorPolicy;
	@Override
	public void setPlayerThreadPoolExecutorPolicy(PlayerThreadPoolExecutorPolicy policy) {
		mPlayerThreadPoolExecutorPolicy = policy;
	}

	/**
	 * From here on, the IMediaPlayer methods are no-op defaults. Methods that return a value
	 * return false.
	 */
	@Override
	public void cacheShare() {
		
	}

	@Override
	public void prepareCache() {

	}

	@Override
	public void setCacheKey(String key) {

	}

	@Override
	public void setDataSource(Context context, Uri uri) throws IOException, IllegalArgumentException, SecurityException,
			IllegalStateException {

	}

	@Override
	public void setDataSource(String path) throws IOException, IllegalArgumentException, SecurityException,
			IllegalStateException {

	}

	@Override
	public void setDataSource(Context context, Uri uri, Map<String, String> headers)
			throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {

	}

	@Override
	public void setDisplay(SurfaceHolder sh) {

	}

	@Override
	public void setSurface(Surface surface) {

	}

	@Override
	public void setScreenOnWhilePlaying(boolean screenOn) {

	}

	@Override
	public void prepareAsync() throws IllegalStateException {

	}

	@Override
	public void setLooping(boolean looping) {

	}

	@Override
	public boolean isLooping() {
		return false;
	}

	@Override
	public void setVolume(float leftVolume, float rightVolume) {

	}

	@Override
	public void start() throws IllegalStateException {

	}

	@Override
	public void pause() throws IllegalStateException {

	}

	@Override
	public boolean seekTo(int mesc) throws IllegalStateException {
		return false;
	}

	@Override
	public boolean isPlaying() {
		return false;
	}

	@Override
	public void setSpeed(float pts) {

	}

	@Override
	public void setWakeMode(Context context, int mode) {

	}

	@Override
	public void reset() {

	}

	@Override
	public void setBufferMaxSize(int bufferMaxSize) {

	}
}
