/*
 * Tracks player state changes for one video item, keeping the fragment's shared playback fields,
 * cover and controller views in step and reporting play start, end, stalls, completion and errors.
 * onPlay stamps currentPlayTime and resets mPlayMaxProgress, progress callbacks raise that
 * maximum, and onPause reports the end with both values. Buffering uses loadStatus together with a
 * handler message 1000 that is posted late and that state 2 cancels. A failed load is retried once
 * through the shared retriedVideoId, which any successful onPlay clears.
 */
package com.calbedor.svideo.ui.video

import android.os.Message
import android.text.TextUtils
import android.view.View
import com.calbedor.common.player.listener.AbsPlayStateListener
import com.calbedor.common.player.widget.commvideo.videoview.AHCommVideoView
import com.calbedor.lib.bean.VideoInfoBean
import com.calbedor.lib.integral.VideoPlayRedBagRainManager
import com.calbedor.lib.integral.VideoPlayTimingManager
import com.calbedor.lib.util.LogUtils
import com.calbedor.svideo.consts.event.PvLabel
import com.calbedor.svideo.ui.home.manager.IntegralGuideManager
import com.calbedor.svideo.ui.home.view.AHSVideoVideoView
import com.calbedor.svideo.utils.TimeUtils
import com.calbedor.svideo.utils.statistical.VideoPlayerEventStatistical
import com.calmeria.architecture.utils.NetworkUtils

/**
 * @desc ：播放状态监听
 */
class VideoPlayStateListener(
    private val playerView: AHSVideoVideoView,
    private val videoFragment: VideoDetailsFragment,
    private val videoInfoBean: VideoInfoBean
) : AbsPlayStateListener() {
    //记录是否走过loading了
    var loadStatus = false

    /**
     * retriedVideoId sits in the companion, so every instance of this listener shares it. For
     * example, item A fails before playing and is retried, which sets it to A, so a second failure
     * of A only reports. If item B fails next, it becomes B, and A could be retried again; any
     * onPlay resets it to null.
     */
    companion object {
        // The item whose failed load was retried last; kept past this listener, which the retry
        // replaces.
        private var retriedVideoId: String? = null
    }
    override fun onPlay() {
        LogUtils.e("registerPlayBizStateListener", "onPlay()----------")
        LogUtils.e(
            "AHSVideoVideoView", "非 初始化的 onPlay()---" +
                    playerView.getAHVideoView().mediaController.isPlaying.toString()
                    + ".位置是：." + videoFragment.dataBeanList.indexOf(videoInfoBean)
        )
        // Runs on every play start or resume, not only the first one, so each of these calls
        // repeats on resume.
        VideoPlayRedBagRainManager.start(videoInfoBean.videoid)
        //视频播放计时
        if (TextUtils.isEmpty(VideoPlayTimingManager.videoId)) {
            // Both managers are started only while their videoId is empty; onPause stops them
            // under the same check.
            VideoPlayTimingManager.onStart()
        }

        if (TextUtils.isEmpty(IntegralGuideManager.getVideoId())) {
            //视频引导
            IntegralGuideManager.onStart()
        }
        LogUtils.e(
            "AHSVideoVideoView", "非 初始化的 onPlay()---videoInfoBean.isInitSuccess .."
                    + videoInfoBean.isInitSuccess
                    + ".位置是：." + videoFragment.dataBeanList.indexOf(videoInfoBean)
        )
        if (videoInfoBean.isInitSuccess) {
            // The cover is hidden here only when isInitSuccess is true; VideoRenderListener hides
            // it in the false case, and any positive progress also hides it.
            videoFragment.itemDataBinding?.ivCover?.setVisibility(View.GONE)
        }
        videoFragment.itemDataBinding?.ivPlayIcon?.setVisibility(View.GONE)
        // onPause uses this timestamp both as the start time in the end report and, while it is 0,
        // as the reason to skip that report.
        videoFragment.currentPlayTime = System.currentTimeMillis()
        videoInfoBean.isPlaySuccess = true
        // isPlaySuccess, set just above, blocks further error retries for this item, and clearing
        // retriedVideoId lets a later failure of any item retry once more.
        retriedVideoId = null
        // A play caused by seeking skips the begin report and keeps mPlayMaxProgress, so a seek
        // does not begin a new play record; mIsSeekPlay is cleared just below after this check.
        if (!videoFragment.mIsSeekPlay) {
            videoFragment.isPauseStatus =
                false //非联动播放 停止的标记为false ---手动播放 开始播放
            //非拖拽播放 统计的上报播放开始
            videoFragment.mPlayMaxProgress = 0
            // The play-type argument is 2 when mIsClickPlay is set and 1 otherwise; onPause uses
            // the same rule for the end report.
            videoFragment.reportVideoPlayBegin(
                videoFragment.curVideoPlayer as AHCommVideoView,
                videoInfoBean,
                if (videoFragment.mIsClickPlay) 2 else 1,
                videoFragment.mPlaySessionId
            )
            //视频曝光统计
            videoFragment.videoAutoPlayExposure(
                videoInfoBean,
                PvLabel.SVIDEO_VIDEO_LANDINGPAGE_ORDINARY,
                videoFragment.reComId
            )
        }
        videoFragment.loadVideoTime = 0
        videoFragment.isPauseStatus = false
        //重置拖拽播放标记
        videoFragment.mIsSeekPlay = false
        videoFragment.itemDataBinding?.apply {
            this.controllerView.startMusicAnim()
            this.controllerView.resumeMusicAnim()
        }
        // Playback that the fragment no longer allows is stopped only after all of the state above
        // is recorded, so the begin report has already been sent.
        if (!videoFragment.mIsCanPlay) {
            playerView.stopPlay()
        }
    }

    override fun onPause() {
        LogUtils.e(
            "AHSVideoVideoView", "非 初始化的 onPause()---" +
                    playerView.getAHVideoView().mediaController.isPlaying.toString()
                    + ".位置是：." + videoFragment.dataBeanList.indexOf(videoInfoBean)
        )
        if (TextUtils.isEmpty(VideoPlayTimingManager.videoId)) {
            VideoPlayTimingManager.onStop()
        }
        if (TextUtils.isEmpty(IntegralGuideManager.getVideoId())) {
            IntegralGuideManager.onStop()
        }
        LogUtils.e("registerPlayBizStateListener", "onPause()----------")
        videoFragment.isPauseStatus = true //切换UI停止
        // No end report goes out while currentPlayTime is 0 or during a pause caused by seeking;
        // otherwise it carries the start time and the highest progress seen.
        if (!videoFragment.mIsSeekPlay && videoFragment.currentPlayTime != 0L) {
            videoFragment.reportVideoPlayEnd(
                videoFragment.curVideoPlayer as AHCommVideoView,
                videoInfoBean,
                if (videoFragment.mIsClickPlay) 2 else 1,
                videoFragment.currentPlayTime,
                videoFragment.mPlayMaxProgress,
                1,
                videoFragment.mPlaySessionId
            )
        }
        videoFragment.itemDataBinding?.apply {
            controllerView.pauseMusicAnim()
            // getBottomProgress can return null, and in that case the long progress bar is left
            // unchanged.
            controllerView.getBottomProgress()?.toInt()?.let {
                controllerView.setBottomLongProgress(it)
            }
        }
    }

    override fun onChangeProgressBarProgress(progress: Int) {
        //判断是否是第一次获取到视频总时长的进度
        if (videoFragment.itemDataBinding?.controllerView?.getBottomSeekBar()?.max == 0) {
            videoFragment.itemDataBinding?.controllerView?.apply {
                // progressBarMax sets the seek bar max and the formatted total time, and, when
                // curPosition is in range, it is also stored as the item's duration.
                this.setMaxProgress(videoFragment.curVideoPlayer.progressBarMax)
                this.setTotalTime(
                    TimeUtils.getTime(videoFragment.curVideoPlayer.progressBarMax))
                if (!videoFragment.isOverRange(videoFragment.curPosition)) {
                    videoInfoBean.duration = videoFragment.curVideoPlayer.progressBarMax
                }
                // The black progress text is shown only when progressBarMax is above 15000: 20000
                // shows it, and exactly 15000 hides it.
                this.setTvProgressBlackVisibility(videoFragment.curVideoPlayer.progressBarMax > 15000)
            }
        }
        videoFragment.itemDataBinding?.controllerView?.setBottomProgress(progress)
        // mPlayMaxProgress only grows between onPlay resets, so seeking back from 8000 to 3000
        // still leaves 8000 for the end report.
        if (videoFragment.mPlayMaxProgress < progress) {
            videoFragment.mPlayMaxProgress = progress
        }
        // Any positive progress hides a cover that is still visible, whichever listener was
        // expected to hide it.
        if (progress > 0) {
            if (videoFragment.itemDataBinding?.ivCover != null && videoFragment.itemDataBinding?.ivCover?.getVisibility() == View.VISIBLE) {
                videoFragment.itemDataBinding?.ivCover?.setVisibility(View.GONE)
            }
        }
    }

    /**
     * Only states 1, 0, 2 and -1 are handled; any other value does nothing beyond the log line.
     */
    override fun onChangeUiStateType(stateType: Int) {
        LogUtils.e("VideoDetailsFragment", "onChangeUiStateType----stateType:$stateType------")
        when (stateType) {
            //开始播放（正在缓冲）
            1 -> {
                // Events are sent only while the player has a currentVideoInfo; in all three
                // events a null author is reported as userid 0 and an empty username.
                if (videoFragment.curVideoPlayer.currentVideoInfo != null) {
                    VideoPlayerEventStatistical.event_caton_once(
                        videoFragment.javaClass.simpleName,
                        1,
                        videoInfoBean.playurl,
                        videoInfoBean.videoid,
                        if (videoInfoBean.author != null) videoInfoBean.author.userid else 0,
                        if (videoInfoBean.author != null) videoInfoBean.author.username else ""
                    )
                }
                //判断是否是缓冲
                if (!loadStatus) {
                    LogUtils.e(
                        "VideoDetailsFragment", "sendMessageDelayed :" + stateType +
                                "----loadVideoTime" + videoFragment.loadVideoTime + "--"
                    )
                    // Until state 2 sets loadStatus, buffering only posts message 1000 to the
                    // handler with a 2000 ms delay, so it is delivered only if no state 2 arrives
                    // within that time. A null handler posts nothing.
                    if (videoFragment.mHandler != null) {
                        val msg = Message.obtain()
                        msg.what = 1000
                        videoFragment.mHandler!!.sendMessageDelayed(
                            msg,
                            2000
                        )
                    }
                } else {
                    // Once loadStatus is true, buffering shows the loading view at once; state 0
                    // clears loadStatus again, so the next buffering goes back to the delayed
                    // message.
                    videoFragment.itemDataBinding?.controllerView?.setLoadingVisibility(true)
                }
            }

            //停止播放（停止缓冲）
            0 -> loadStatus = false

            //播放结束
            2 -> {
                //一次缓冲结束
                LogUtils.e(
                    "AHSVideoVideoView", " AHCommVideoView.UI_STATE_COMPLETESHOW:2-------"
                )
                if (videoFragment.curVideoPlayer.currentVideoInfo != null) {
                    VideoPlayerEventStatistical.event_state_complete_show(
                        videoFragment.javaClass.simpleName,
                        2,
                        videoInfoBean.playurl,
                        videoInfoBean.videoid,
                        if (videoInfoBean.author != null) videoInfoBean.author.userid else 0,
                        if (videoInfoBean.author != null) videoInfoBean.author.username else ""
                    )
                }
                loadStatus = true
                LogUtils.e(
                    "VideoDetailsFragment", "removeCallbacksAndMessages :" + stateType +
                            "------loadVideoTime" + videoFragment.loadVideoTime + "-"
                )
                // removeMessages drops every pending message 1000, including several posted by
                // repeated state-1 events, and the loading view is hidden whichever path showed
                // it.
                videoFragment.mHandler?.removeMessages(1000)
                videoFragment.itemDataBinding?.controllerView?.setLoadingVisibility(false)
            }

            //播放失败
            -1 -> {
                LogUtils.e(
                    "AHSVideoVideoView", "当前UI_STATE_ERROR失败了：----stateType:"
                            + stateType + "-------"
                )
                //如果没有播放成功且网络有效 重新播放
                if (!videoInfoBean.isPlaySuccess && NetworkUtils.isConnected()
                    && retriedVideoId != videoInfoBean.videoid
                ) {
                    LogUtils.e(
                        "AHSVideoVideoView", "播放失败 如果没有播放过 进行重新初始化 重新播放"
                    )
                    // A retry happens only if this item never reached isPlaySuccess and the
                    // network is up, and once until it plays: the retry binds a new listener and
                    // clears isPlaySuccess again. Once it has played, errors are only reported.
                    retriedVideoId = videoInfoBean.videoid
                    // Setting retriedVideoId before playVideo marks the retry as already used. The
                    // error event below is reported whether or not a retry started.
                    videoFragment.playVideo(videoFragment.curPosition, false)
                }
                if (videoFragment.curVideoPlayer.currentVideoInfo != null) {
                    VideoPlayerEventStatistical.event_video_player_error(
                        videoFragment.javaClass.simpleName,
                        -1,
                        videoInfoBean.playurl,
                        videoInfoBean.videoid,
                        if (videoInfoBean.author != null) videoInfoBean.author.userid else 0,
                        if (videoInfoBean.author != null) videoInfoBean.author.username else ""
                    )
                }
            }

            else -> {}
        }
    }
}
