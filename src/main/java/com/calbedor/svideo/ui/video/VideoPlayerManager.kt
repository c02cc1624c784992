/*
 * Wraps one shared AHCommVideoView in a process-wide singleton. Building the view sets caching,
 * looping, vertical full mode, no auto focus, an empty media source and custom initial and
 * complete layouts, then attaches listeners. Player state and render callbacks pass through
 * internal listener objects to the single AbsPlaySimpleStateListener that a caller sets. Playback
 * starts from a VideoBizViewData built from a url and id, or from a bare path. The lifecycle
 * helpers stop, reset, register and unregister those same listener objects on the view. The
 * companion shows data-usage toasts and stores in SpUtils the day a reminder was last shown.
 */
package com.calbedor.svideo.ui.video

import android.content.Context
import android.text.TextUtils
import com.calbedor.business.videopreload.VideoPreloadInfo
import com.calbedor.common.player.callback.IShowVideo234GAlertCallback
import com.calbedor.common.player.listener.AbsPlayStateListener
import com.calbedor.common.player.listener.SimplePlayRenderListener
import com.calbedor.common.player.model.MediaInfo
import com.calbedor.common.player.model.VideoBizViewData
import com.calbedor.common.player.model.VideoInfo
import com.calbedor.common.player.widget.commvideo.videoview.AHCommVideoView
import com.calbedor.common.player.widget.videostateview.complete.IVideoCompleteView
import com.calbedor.common.player.widget.videostateview.initial.IVideoInitialView
import com.calbedor.common.player.widget.videostateview.loading.IVideoLoadingView
import com.calbedor.lib.util.DateUtil
import com.calbedor.lib.util.LogUtils
import com.calbedor.lib.util.SpUtils
import com.calbedor.lib.util.ToastUtils
import com.calbedor.svideo.ui.home.view.MuteVideoInitialView
import com.calbedor.svideo.ui.home.view.VideoInitialCompleteView
import com.calmeria.architecture.utils.NetworkUtils
import java.io.IOException
import java.lang.ref.WeakReference

/**
 * The constructor is private, so instances come only from getInstance; mContext and the view keep
 * a strong reference to the context passed on the first call.
 */
class VideoPlayerManager private constructor(private val mContext: Context) {
    private lateinit var weakContext: WeakReference<Context>
    private var playListener: AbsPlayStateListener? = null
    private var simplePlayRenderListener: SimplePlayRenderListener? = null
    private var onAbsPlaySimpleStateListener: AbsPlaySimpleStateListener? = null
    /**
     * Created once in init and never replaced; callers can use the view but the private setter
     * stops them swapping it.
     */
    var videoPlayer: AHCommVideoView
        private set

    init {
        LogUtils.e(TAG, "initPlayStatusListener init执行le ....")

        weakContext = WeakReference(mContext)
        videoPlayer = AHCommVideoView(mContext)
        with(videoPlayer) {
            setCacheVideo(true)
            setLoopPlay(true)
            setVerticalFullMode(true)
            setAutoGainFocusEnabled(false)
            // The view starts with an empty source until setCachePlayUrl or setPlayUrl supplies
            // one.
            setContentMediaInfo(MediaInfo(""))

            setInitialLayout(MuteVideoInitialView(mContext))
            // onInterceptAlert always answers true, and confirm and cancel do nothing, so this
            // callback takes the alert with no action of its own.
            setShowVideo234GAlertCallback(object : IShowVideo234GAlertCallback {
                override fun onInterceptAlert(): Boolean = true
                override fun confirm() {}
                override fun cancel() {}
            })
            setCompleteLayout(VideoInitialCompleteView(mContext))
        }
        // Listeners are attached only after the view above is fully configured.
        initPlayStatusListener()
    }

    /**
     * Detaches the current listener objects before initPlayStatusListener overwrites the fields
     * with new ones; otherwise the old playListener would stay registered with no reference left
     * to remove it.
     */
    fun registerPlayBizStateListener() {
        playListener?.let { videoPlayer.unregisterPlayBizStateListener(it) }
        if(simplePlayRenderListener != null){
            videoPlayer.setPlayRenderListener(null)
        }
        initPlayStatusListener()
    }

    /**
     * Read from the progress bar, so it uses the same units as getProgressBarMax and seekTo.
     */
    fun getCurrentPosition(): Int = videoPlayer.getProgressBarProgress()

    fun seekTo(progress: Int) = videoPlayer.seekPlayerTo(progress)

    fun getProgressBarMax(): Int = videoPlayer.getProgressBarMax()

    /**
     * Each callback reads onAbsPlaySimpleStateListener when it fires, so a later
     * setOnAbsPlaySimpleStateListener call takes effect without re-registering. Storing both
     * objects in fields lets registerPlayListener and onDestroyVideoView reuse the exact
     * instances. Volume changes are not forwarded.
     */
    private fun initPlayStatusListener() {
        LogUtils.e(TAG, "initPlayStatusListener 执行le ....")
        playListener = object : AbsPlayStateListener() {
            override fun onPlay() {
                //播放器开始播放
                LogUtils.e(TAG, "initPlayStatusListener 执行le onPlay()....")
                onAbsPlaySimpleStateListener?.onVideoPlay()
            }

            override fun onPause() {
                //播放器暂停播放
                onAbsPlaySimpleStateListener?.onPlayPause()
            }

            override fun onStop() {
                //播放器停止播放
                onAbsPlaySimpleStateListener?.onPlayStop()
            }

            override fun onVideoVolumeChange(newVolume: Int) {
            }

            override fun onChangeProgressBarProgress(progress: Int) {
                LogUtils.e(TAG, "initPlayStatusListener 执行le onChangeProgressBarProgress()....")
                onAbsPlaySimpleStateListener?.onChangeProgressBarProgress(progress)
            }

            override fun playComplete() {
                //播放完成
                onAbsPlaySimpleStateListener?.onPlayComplete()
            }

            override fun onChangeUiStateType(stateType: Int) {
                //切换播放器 UI
                onAbsPlaySimpleStateListener?.onChangeUiStateType(stateType)
            }

            override fun onAudioFocusLoss() {
                //声音焦点丢失
                onAbsPlaySimpleStateListener?.onAudioFocusLoss()
            }
        }
        simplePlayRenderListener = object : SimplePlayRenderListener() {
            override fun onVideoRenderStart() {
                onAbsPlaySimpleStateListener?.onVideoRenderStart()
            }
        }

        with(videoPlayer) {
            LogUtils.e(TAG, "initPlayStatusListener registerPlayBizStateListener执行le ....")
            // Caching is set again so that every re-registration leaves it on.
            setCacheVideo(true)
            registerPlayBizStateListener(playListener)
            setPlayRenderListener(simplePlayRenderListener)
        }
    }

    /**
     * An empty path returns before the source is touched; an IOException from setting or starting
     * is only printed.
     */
    private fun setPlayUrl(path: String) {
        if (TextUtils.isEmpty(path)) return
        try {
            videoPlayer.setContentMediaInfo(MediaInfo(path))
            videoPlayer.startPlay()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Both values must be non-empty, so ("", "42") returns at once. Otherwise the url becomes the
     * only entry in copieslist, with that id and quality 100, and playback starts.
     */
    fun setCachePlayUrl(playUrl: String, videoId: String) {
        if (TextUtils.isEmpty(playUrl) || TextUtils.isEmpty(videoId)) return
        try {
            videoPlayer.initVideoViewData(VideoBizViewData().apply {
                copieslist = arrayListOf(VideoInfo()
                        .apply {
                            setPlayurl(playUrl)
                            setId(videoId)
                            setQuality(100)
                        })
            })
            videoPlayer.startPlay()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    fun startPlay() {
        videoPlayer.startPlay()
    }

    fun stopPlay() {
        videoPlayer.stopPlay()
    }

    fun pausePlay() {
        videoPlayer.pausePlay()
    }

    val isPause: Boolean
        get() = videoPlayer.isPause

    /**
     * Stops rather than pauses. A player that is already paused is left alone, so its paused state
     * survives.
     */
    fun onPause() {
        if (isPause) {
            return
        }
        videoPlayer.stopPlay()
    }

    /**
     * Starts playback unless it is already playing; with onPause this means a paused video
     * restarts on resume.
     */
    fun onResume() {
        if (isPlaying) {
            return
        }
        videoPlayer.startPlay()
    }

    val isPlaying: Boolean
        get() = videoPlayer.isPlay

    fun setVideoInitialView(iVideoInitialView: IVideoInitialView) {
        videoPlayer.setInitialLayout(iVideoInitialView)
    }

    fun setVideoLoadingView(iVideoLoadingView: IVideoLoadingView) {
        videoPlayer.setLoadingLayout(iVideoLoadingView)
    }

    fun setVideoCompleteView(iVideoCompleteView: IVideoCompleteView) {
        videoPlayer.setCompleteLayout(iVideoCompleteView)
    }

    /**
     * Playback is stopped before the view is reset.
     */
    fun resetVideoView() {
        videoPlayer.apply {
            stopPlay()
            resetVideoView()
        }
    }

    /**
     * Re-attaches the existing listener instances without creating new ones; onDestroyVideoView
     * detaches the same instances.
     */
    fun registerPlayListener() {
        videoPlayer.apply {
            registerPlayBizStateListener(playListener)
            setPlayRenderListener(simplePlayRenderListener)
        }
    }

    fun onDestroyVideoView() {
        videoPlayer.apply {
            resetVideoView()
            unregisterPlayBizStateListener(playListener)
            setPlayRenderListener(null)
        }
    }

    fun preLoadVideo(list: List<VideoPreloadInfo>) {
        if (list.isEmpty()) return
    }

    /**
     * Only one consumer receives events; a new value replaces the old one and null silences
     * forwarding.
     */
    fun setOnAbsPlaySimpleStateListener(onAbsPlaySimpleStateListener: AbsPlaySimpleStateListener?) {
        this.onAbsPlaySimpleStateListener = onAbsPlaySimpleStateListener
    }

    companion object {
        const val TAG = "VideoPlayerManager"
        const val ONE_TIME = "oneTime" //一次
        const val EVERY_TIME = "everyTime" //每一次
        const val KEY_PLAY_REMIND_TIME = "RemindTime"
        const val KEY_HAS_REMIND = "hasRemindTime"

        @Volatile
        private var instance: VideoPlayerManager? = null
        fun getInstance(context: Context): VideoPlayerManager {
            return instance ?: synchronized(this) {
                instance ?: VideoPlayerManager(context).also { instance = it }
            }
        }

        /**
         * With no network the toast shows even for a click. Otherwise a click, or any play on
         * Wi-Fi, shows nothing. On mobile data with the setting at EVERY_TIME, the toast shows on
         * each call and no day is stored. With any other setting it shows only when the stored day
         * differs from today, then stores today. So a second auto play on the same day stays
         * silent.
         */
        fun showAutoPlayHint(isClickPlay: Boolean) {
            val isConnected = NetworkUtils.isConnected()
            if (!isConnected) {
                ToastUtils.showBottomToast("网络异常 请检查网络设置")
                return
            }
            if (isClickPlay) {
                return
            }
            val remindTime = SpUtils.decodeString(KEY_PLAY_REMIND_TIME)
            val wifiConnected = NetworkUtils.isWifiConnected()
            if (!wifiConnected) {
                val isEveryTime = EVERY_TIME == remindTime
                val currentDay = DateUtil.getCurrentDay()
                if (isEveryTime || SpUtils.decodeString(KEY_HAS_REMIND) != currentDay) {
                    ToastUtils.showBottomToast("当前为非Wi-Fi环境，请注意你的流量消耗")
                    if (!isEveryTime) {
                        SpUtils.encode(KEY_HAS_REMIND, currentDay)
                    }
                }
            }
        }
    }
}
