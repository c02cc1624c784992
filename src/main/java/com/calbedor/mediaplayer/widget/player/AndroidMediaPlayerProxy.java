/*
 * Wraps the platform MediaPlayer behind IMediaPlayer and keeps the AbsMediaPlayer bookkeeping in
 * step with it. Most calls go to the superclass first and then to the internal player, while the
 * inherited current and target states decide whether start, pause and seek reach the platform at
 * all. Platform callbacks go through one listener holder, which forwards them to the inherited
 * notify methods. release() runs only once: it clears the state and listeners, then hands the
 * native release to a thread pool or a release handler. Reporting and statistics setters do
 * nothing here, and metric getters return fixed values.
 */
package com.calbedor.mediaplayer.widget.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.calbedor.business.callback.SimpleReportSystemCollectCallback;
import com.calbedor.mediaplayer.entity.VideoMetaInfo;
import com.calbedor.mediaplayer.utils.AHVideoPlayerUtils;
import com.calbedor.mediaplayer.utils.LogUtil;
import com.calbedor.mediaplayer.utils.VideoInfoReporter;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * 安卓proxy，最终调用安卓本身的MediaPlayer
 * @ClassName   AndroidMediaPlayerProxy
 */
public class AndroidMediaPlayerProxy extends AbsMediaPlayer implements IMediaPlayer {
	
	/**
	 * Prefix shared by every log line of this proxy, including the static ReleaseRunnable.
	 */
	private static final String TAG = "[LFF]" + AndroidMediaPlayerProxy.class.getSimpleName();

	/**
	 * One adapter serves all seven platform callbacks; it must exist before
	 * attachInternalListeners() runs.
	 */
	private final AndroidMediaPlayerListenerHolder mInternalListenerAdapter;//核心播放器监听器
	private final MediaPlayer mInternalMediaPlayer;//核心播放器
	private String mDataSource;//当前视频地址
	/**
	 * Taken around construction of the platform player and in setDisplay while mIsReleased is
	 * checked.
	 */
	private final Object mInitLock = new Object();//初始化锁
	/**
	 * 构造安卓播放器proxy
	 */
	public AndroidMediaPlayerProxy() {
		synchronized (mInitLock) {
			mInternalMediaPlayer = new MediaPlayer();
		}
		// The stream type is set before any data source is given; setAudioStreamType() can change
		// it later.
		mInternalMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		// The adapter is built before attachInternalListeners() so every listener slot gets a
		// non-null target.
		mInternalListenerAdapter = new AndroidMediaPlayerListenerHolder(this);
		attachInternalListeners();
		resetMediaPlayState();
		LogUtil.d(TAG, "create AndroidMediaPlayerProxy");
	}

	/**
	 * 获取核心播放器
	 */
	public MediaPlayer getInternalMediaPlayer() {
		return mInternalMediaPlayer;
	}

	@Override
	public void setDisplay(SurfaceHolder sh) {
		super.setDisplay(sh);
		synchronized (mInitLock) {
			// After release() the platform player may already be freed on another thread, so the
			// surface holder is no longer passed on.
			if (!mIsReleased) {
				mInternalMediaPlayer.setDisplay(sh);
			}
		}
	}

	@Override
	public void setSurface(Surface surface) {
		super.setSurface(surface);
		mInternalMediaPlayer.setSurface(surface);
	}

	@Override
	public void setDataSource(Context context, Uri uri)
		throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
		super.setDataSource(context, uri);
		// Delegates with null headers so both Uri overloads share the same state handling and
		// failure path.
		setDataSource(context, uri, null);
	}

	@Override
	public void setDataSource(Context context, Uri uri, Map<String, String> headers)
		throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
		super.setDataSource(context, uri, headers);
		try {
			// Playback state is reset before the new source is recorded; on any failure the state
			// becomes -1, release() marks the proxy released and the exception is rethrown.
			resetMediaPlayState();
			mDataSource = uri.toString();
			mInternalMediaPlayer.setDataSource(context, uri, headers);
			// State 1 is what start(), pause() and this proxy's seek checks compare against.
			setCurrentState(1);
		} catch (Exception e) {
			setCurrentState(-1);
			release();
			throw e;
		}
	}

	@Override
	public void setDataSource(String path)
		throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
		super.setDataSource(path);
		try {
			resetMediaPlayState();
			mDataSource = path;
			Uri uri = Uri.parse(path);
			String scheme = uri.getScheme();
			if(!TextUtils.isEmpty(scheme) && scheme.equalsIgnoreCase("file")) {
				mInternalMediaPlayer.setDataSource(uri.getPath());
			} else {
				mInternalMediaPlayer.setDataSource(path);
			}
			setCurrentState(1);
		} catch (Exception e) {
			setCurrentState(-1);
			release();
			throw e;
		}
	}

	@Override
	public String getDataSource() {
		return mDataSource;
	}

	@Override
	public void prepareAsync() throws IllegalStateException {
		super.prepareAsync();
		mInternalMediaPlayer.prepareAsync();
	}

	@Override
	public void start() throws IllegalStateException {
		super.start();
		// When ready, target and current state move to playing before the platform start and the
		// play timer restarts. In state 1 only target 3 is recorded and the platform player is not
		// started here.
		if (isReadyForStart()) {
			setTargetState(3);
			changeToPlayingState();
			mInternalMediaPlayer.start();
			recordStartPlayTime();
		} else if (getCurrentState() == 1) {
			setTargetState(3);
		}
	}

	@Override
	public void stop() throws IllegalStateException {
		super.stop();
		// Current state drops to 0 before the platform stop, whatever state the proxy was in.
		setCurrentState(0);
		mInternalMediaPlayer.stop();
	}

	@Override
	public void pause() throws IllegalStateException {
		super.pause();
		// Only state 3 pauses the platform player; state 1 records target 4 alone, and any other
		// state leaves everything unchanged.
		if (getCurrentState() == 3) {
			setTargetState(4);
			setCurrentState(4);
			mInternalMediaPlayer.pause();
		} else if (getCurrentState() == 1) {
			setTargetState(4);
		}
	}

	@Override
	public void setWakeMode(Context context, int mode) {
		super.setWakeMode(context, mode);
		mInternalMediaPlayer.setWakeMode(context, mode);
	}

	@Override
	public void setScreenOnWhilePlaying(boolean screenOn) {
		super.setScreenOnWhilePlaying(screenOn);
		mInternalMediaPlayer.setScreenOnWhilePlaying(screenOn);
	}

	@Override
	public int getVideoWidth() {
		return mInternalMediaPlayer.getVideoWidth();
	}

	@Override
	public int getVideoHeight() {
		return mInternalMediaPlayer.getVideoHeight();
	}

	@Override
	public boolean isPlaying() {
		super.isPlaying();
		try {
			// A platform exception, such as one thrown after the native release, is reported as
			// not playing.
			return mInternalMediaPlayer.isPlaying();
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public boolean seekTo(int msec) throws IllegalStateException {
		super.seekTo(msec);
		boolean res;
		// A successful seek sets state 1 and stores msec in mSeekWhenPrepared; otherwise the state
		// is logged and false is returned without touching the platform player.
		if (canSeek()) {
			setCurrentState(1);
			mInternalMediaPlayer.seekTo(msec);
			mSeekWhenPrepared = msec;
			res = true;
		} else {
			LogUtil.e(TAG, "cannot seek！current state: " + AHVideoPlayerUtils.convertPlayState(getCurrentState()));
			res = false;
		}
		return res;
	}

	@Override
	public int getCurrentPosition() {
		int res = 0;
        try {
            // Returns 0 unless prepared and in a playback state; platform exceptions are printed
            // and also yield 0.
            if (mIsPrepared && isInPlaybackState()) {
            	res = mInternalMediaPlayer.getCurrentPosition();
            }
        } catch(IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
        	e.printStackTrace();
        }
        return res;
	}

	@Override
	public int getDuration() {
		// -1 means unknown: not prepared, not in a playback state, or the platform call threw.
		if (mIsPrepared && isInPlaybackState()) {
			try {
				return mInternalMediaPlayer.getDuration();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return -1;
	}

	@Override
	public void release() {
		super.release();
		// A second call does nothing beyond super.release(), so the native release is requested
		// once.
		if (mIsReleased) {
			return;
		}
		mIsReleased = true;
		setTargetState(0);
		setCurrentState(0);
		resetMediaPlayState();
		// Listeners are reset and the internal ones attached again, so late platform callbacks
		// still reach the adapter.
		resetListeners();
		attachInternalListeners();
		// The native release runs off the caller's thread: on the pool when one is set, otherwise
		// on the release handler, which also ends its handler thread. With neither, the platform
		// player is not released here.
		if (mPlayerThreadPoolExecutorPolicy != null) {
			mPlayerThreadPoolExecutorPolicy.execute(
					new ReleaseRunnable(AndroidMediaPlayerProxy.this));
		} else {
			final Handler handler = getReleaseHandler();
			if (handler != null) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						try {
							LogUtil.e(TAG, "Android mediaPlayer.release()");
							mInternalMediaPlayer.release();
							releaseHandlerThread();
						} catch (Throwable t) {
							t.printStackTrace();
						}
					}
				});
			}
		}
	}

	@Override
	public void reset() {
		super.reset();
		try {
			// Platform reset errors are printed and swallowed so the state and listener reset
			// below always run. Unlike release(), mIsReleased is left as it is.
			mInternalMediaPlayer.reset();
		} catch(IllegalStateException e) {
            e.printStackTrace();
        }catch (Exception e) {
			e.printStackTrace();
		}
		setTargetState(0);
		setCurrentState(0);
		resetListeners();
		attachInternalListeners();
	}

	@Override
	public void setLooping(boolean looping) {
		super.setLooping(looping);
		mInternalMediaPlayer.setLooping(looping);
	}

	@Override
	public boolean isLooping() {
        super.isLooping();
        return mInternalMediaPlayer.isLooping();
	}

	@Override
	public void setVolume(float leftVolume, float rightVolume) {
		super.setVolume(leftVolume, rightVolume);
		mInternalMediaPlayer.setVolume(leftVolume, rightVolume);
	}

	@Override
	public int getAudioSessionId() {
		return mInternalMediaPlayer.getAudioSessionId();
	}

	@Override
	public void setAudioStreamType(int streamType) {
		// Unlike most setters here, this one goes straight to the platform player without calling
		// super.
		mInternalMediaPlayer.setAudioStreamType(streamType);
	}

	/**
	 * 附加监听
	 */
	private void attachInternalListeners() {
		mInternalMediaPlayer.setOnPreparedListener(mInternalListenerAdapter);
		mInternalMediaPlayer.setOnBufferingUpdateListener(mInternalListenerAdapter);
		mInternalMediaPlayer.setOnCompletionListener(mInternalListenerAdapter);
		mInternalMediaPlayer.setOnSeekCompleteListener(mInternalListenerAdapter);
		mInternalMediaPlayer.setOnVideoSizeChangedListener(mInternalListenerAdapter);
		mInternalMediaPlayer.setOnErrorListener(mInternalListenerAdapter);
		mInternalMediaPlayer.setOnInfoListener(mInternalListenerAdapter);
	}

	@Override
	public long getVideoBitrate() {
		// Bitrate, speed, audio format, sample rate and fps getters report 0, and getChannel()
		// reports an empty string.
		return 0;
	}

	@Override
	public long getAudioBitrate() {
		return 0;
	}

	@Override
	public long getBitrate() {
		return 0;
	}

	@Override
	public long getTcpSpeed() {
		return 0;
	}

	@Override
	public void setExtendOnInfoListener(OnExtendInfoListener onExtendInfoListener) {
		// do nothing
	}

	@Override
	public int getVideoSarNum() {
		// The sample aspect ratio is always reported as 1/1, matching the 1, 1 passed in
		// onVideoSizeChanged.
		return 1;
	}

	@Override
	public int getVideoSarDen() {
		return 1;
	}

	@Deprecated
	@Override
	public void setBusinessPlayType(int businessPlayType) {
		// do nothing
	}

	@Override
	public void setBufferMaxSize(int bufferMaxSize) {
        super.setBufferMaxSize(bufferMaxSize);
	}

	@Override
	public void setInitVideoUrlCost(long initVideoUrlCost) {
		// do nothing
	}

	@Override
	public void setVideoQuality(int videoQuality) {
		// do nothing
	}

	@Override
	public void setReportSystemCollectCallback(SimpleReportSystemCollectCallback collectCallback) {
		// do nothing
	}

	@Override
	public void setStartPreparedCoreTime(long startPreparedCoreTime) {
		// do nothing
	}

	@Override
	public void setVideoRequestUrlCost(float videoRequestUrlCost) {
		// do nothing
	}

	@Override
	public void setVideoPlayerHaltListener(OnVideoPlayHaltListener onVideoPlayHaltListener) {
		// do nothing
	}

	@Override
	public void setCacheKey(String cacheKey) {
        super.setCacheKey(cacheKey);
	}

	@Override
	public boolean isHitCache() {
		return false;
	}

	@Override
	public void prepareCache() {
        super.prepareCache();
	}

	@Override
	public void cacheShare() {
        super.cacheShare();
	}

	@Override
	public void setPlayerSessionId(String sessionId) {
		// do nothing
	}

	@Override
	public void setVideoMetaInfo(VideoMetaInfo videoMetaInfo) {
		// do nothing
	}

	@Override
	public int getAudioFormat() {
		return 0;
	}

	@Override
	public long getSampleRate() {
		return 0;
	}

	@Override
	public String getChannel() {
		return "";
	}

	@Override
	public float getFpsInline() {
		return 0;
	}

	@Override
	public void setSpeed(float value) {
        super.setSpeed(value);
	}

	@Override
	public void notifyReportErrorInfoByTimeout() {
		// do nothing
	}

	/**
	 * 安卓播放器监听器
	 * @ClassName   AndroidMediaPlayerListenerHolder
	 */
	private class AndroidMediaPlayerListenerHolder
			implements MediaPlayer.OnPreparedListener,
			MediaPlayer.OnCompletionListener,
			MediaPlayer.OnBufferingUpdateListener,
			MediaPlayer.OnSeekCompleteListener,
			MediaPlayer.OnVideoSizeChangedListener,
			MediaPlayer.OnErrorListener,
			MediaPlayer.OnInfoListener {

		/**
		 * Held weakly; each callback drops the event once the proxy has been collected, and onInfo
		 * and onError then return false.
		 */
		public final WeakReference<AndroidMediaPlayerProxy> mWeakMediaPlayer;

		public AndroidMediaPlayerListenerHolder(AndroidMediaPlayerProxy mp) {
			mWeakMediaPlayer = new WeakReference<>(mp);
		}

		@Override
		public boolean onInfo(MediaPlayer mp, int what, int extra) {
			AndroidMediaPlayerProxy mediaPlayer = mWeakMediaPlayer.get();
			if (mediaPlayer == null) {
				return false;
			}
			return notifyOnInfo(what, extra);
		}

		@Override
		public boolean onError(MediaPlayer mp, int framework_err, int impl_err) {
			AndroidMediaPlayerProxy mediaPlayer = mWeakMediaPlayer.get();
			if (mediaPlayer != null) {
				// The error is reported with mVideoLogInfoEntity before listeners are notified,
				// with 1 passed as the third notifyOnError argument.
				VideoInfoReporter.getInstance().reportPlayerErrorInfo(mVideoLogInfoEntity);
			}
			return mediaPlayer != null && notifyOnError(framework_err, impl_err, 1);
		}

		@Override
		public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
			AndroidMediaPlayerProxy mediaPlayer = mWeakMediaPlayer.get();
			if (mediaPlayer == null) {
				return;
			}
			// Width and height come from the platform, while the sample aspect ratio is fixed at
			// 1/1.
			notifyOnVideoSizeChanged(width, height, 1, 1);
		}

		@Override
		public void onSeekComplete(MediaPlayer mp) {
			AndroidMediaPlayerProxy mediaPlayer = mWeakMediaPlayer.get();
			if (mediaPlayer == null) {
				return;
			}
			notifyOnSeekComplete();
		}

		@Override
		public void onBufferingUpdate(MediaPlayer mp, int percent) {
			AndroidMediaPlayerProxy mediaPlayer = mWeakMediaPlayer.get();
			if (mediaPlayer == null) {
				return;
			}
			notifyOnBufferingUpdate(percent);
		}

		@Override
		public void onCompletion(MediaPlayer mp) {
			AndroidMediaPlayerProxy mediaPlayer = mWeakMediaPlayer.get();
			if (mediaPlayer == null) {
				return;
			}
			notifyOnCompletion();
		}

		@Override
		public void onPrepared(MediaPlayer mp) {
			AndroidMediaPlayerProxy mediaPlayer = mWeakMediaPlayer.get();
			if (mediaPlayer == null) {
				return;
			}
			notifyOnPrepared();
			// Valid play time restarts from 0 and the start time is taken again, so time spent
			// preparing is not counted.
			mValidPlayDuration = 0;
			recordStartPlayTime();
		}
	}

	/**
	 * Static and weakly holding the proxy, so a queued task does not keep it alive; if it has been
	 * collected when the task runs, the native release is skipped.
	 */
	private static class ReleaseRunnable implements Runnable {
		WeakReference<AndroidMediaPlayerProxy> weakReference;
		public ReleaseRunnable(AndroidMediaPlayerProxy activity) {
			this.weakReference = new WeakReference<>(activity);
		}
		@Override
		public void run() {
			try {
				if (weakReference != null) {
					AndroidMediaPlayerProxy player = weakReference.get();
					// Exceptions from the native release are printed and do not reach the pool
					// thread.
					if (player != null && player.mInternalMediaPlayer != null) {
						LogUtil.e(TAG, "Ijk mediaPlayer.release() by PlayerThreadPoolExecutorPolicy");
						player.mInternalMediaPlayer.release();
					}
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
	}

}
