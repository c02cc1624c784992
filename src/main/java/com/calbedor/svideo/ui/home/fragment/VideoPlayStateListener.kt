/*
 * Passes player callbacks for one video item into the recommend fragment's shared state. Play and
 * pause drive the timing and guide managers, the play-begin and play-end reports, and the
 * controller's music animation. Progress callbacks set up the seek bar and record the furthest
 * position reached. UI state codes drive error retry, statistics and the loading indicator. Most
 * of the state it reads or writes lives on the fragment: the current player, position, seek and
 * pause flags, and the handler.
 */
package com.calbedor.svideo.ui.home.fragment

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
 * 视频播放的监听事件
 *
 */
internal class VideoPlayStateListener(
    private val videoInfoBean: VideoInfoBean,
    private val fragment: UserReComSingleFragment,
    private val videoView: AHSVideoVideoView
) : AbsPlayStateListener() {

    /**
     * The UI_STATE_COMPLETESHOW state sets this and state 0 clears it. While it is false, state 1
     * schedules the delayed 1000 message instead of showing the loading view.
     */
    var loadStatus = false

    override fun onPlay() {
        LogUtils.e("PLAY_VIDEO_TAG", "onPlay()")
        // The cover is hidden here only if the bean reports a successful init. Otherwise the first
        // positive progress in onChangeProgressBarProgress hides it.
        if (videoInfoBean.isInitSuccess) {
            fragment.itemDataBinding?.ivCover?.visibility = View.GONE
        }

        //播放的icon图案
        fragment.itemDataBinding?.ivPlayIcon?.visibility = View.GONE

        VideoPlayRedBagRainManager.start(videoInfoBean.videoid)
        //视频播放之后在开
        fragment.currentPlayTime = System.currentTimeMillis()

        // 播放时间计时开始
        if (TextUtils.isEmpty(VideoPlayTimingManager.videoId)) {
            // The timers start only when the manager holds no video id, so a play while one is
            // already tracked does not restart them.
            VideoPlayTimingManager.onStart()
        }
        if (TextUtils.isEmpty(IntegralGuideManager.getVideoId())) {
            IntegralGuideManager.onStart()
        }
        IntegralGuideManager.setPageStatus(fragment.fragmentUniqueKey)

        //进行上报的操作
        if (!fragment.mIsSeekPlay) {
            // A seek-resume skips this block, so a seek does not count as a new play. The begin
            // report passes 2 for a click-started play and 1 otherwise.
            fragment.isPauseStatus = false
            fragment.currentPlayTime = System.currentTimeMillis()
            fragment.mPlayMaxProgress = 0
            fragment.reportVideoPlayBegin(
                fragment.curVideoPlayer as AHCommVideoView,
                videoInfoBean,
                if (fragment.mIsClickPlay) 2 else 1,
                fragment.mPlaySessionId
            )
            fragment.videoAutoPlayExposure(
                fragment.dataBeanList[fragment.curPosition],
                PvLabel.SVIDEO_HOMEPAGE_RECOMMEND_ODD,
                "90800001"
            )
        }
        fragment.isPauseStatus = false
        // Clearing the seek flag here means only the onPlay right after a seek skips reporting.
        fragment.mIsSeekPlay = false
        fragment.itemDataBinding?.controllerView?.apply {
            startMusicAnim() //旋转动画开启
            resumeMusicAnim()
        }
        // Marks the bean as played, which stops state -1 from re-initialising it later.
        videoInfoBean.isPlaySuccess = true
        LogUtils.e(
            "PLAY_VIDEO_TAG",
            "onPlay()........mIsCanPlay" + fragment.mIsCanPlay + ".." + fragment.isSelectCurrentFragmentVisible() + ".." + MainFragment.curTab
        )
        // Playback is stopped if it starts while the fragment disallows play. It is paused when
        // MainFragment.curTab is anything but 1, even though the reporting above has already run.
        if (!fragment.mIsCanPlay) {
            videoView.stopPlay();
        }
        if (MainFragment.curTab != 1) {
            videoView.pausePlay();
        }
    }

    /**
     * Mirrors onPlay. It marks the fragment paused and files the end report with the start time
     * and furthest progress. The report is skipped if a seek is in progress or no start time was
     * recorded (currentPlayTime 0).
     */
    override fun onPause() {
        // 播放时间计时暂停
        if (TextUtils.isEmpty(VideoPlayTimingManager.videoId)) {
            VideoPlayTimingManager.onStop()
        }
        if (TextUtils.isEmpty(IntegralGuideManager.getVideoId())) {
            IntegralGuideManager.onStop()
        }
        fragment.isPauseStatus = true
        if (!fragment.mIsSeekPlay && fragment.currentPlayTime != 0L) {
            fragment.reportVideoPlayEnd(
                fragment.curVideoPlayer as AHCommVideoView,
                videoInfoBean,
                if (fragment.mIsClickPlay) 2 else 1,
                fragment.currentPlayTime,
                fragment.mPlayMaxProgress,
                1,
                fragment.mPlaySessionId
            )
        }
        LogUtils.e("PLAY_VIDEO_TAG", "onPause()----------")
        // The current bottom progress is passed to setBottomLongProgress so the paused position is
        // recorded.
        fragment.itemDataBinding?.controllerView?.apply {
            pauseMusicAnim() //旋转动画暂停
            //设置播放暂停当前时间
            getBottomProgress()?.toInt()?.let { setBottomLongProgress(it) }
        }
    }

    override fun onChangeProgressBarProgress(progress: Int) {
        // A seek bar max of 0 means the bar is not set up yet. The first progress callback sizes
        // it from the player, writes the duration into the current list item, and shows the extra
        // progress text only for lengths over 15000. For example, 20000 shows it and 15000 does
        // not.
        if (fragment.itemDataBinding?.controllerView?.getBottomSeekBar()?.max == 0) {
            //设置总的 seekBar
            fragment.itemDataBinding?.controllerView?.apply {
                setMaxProgress(fragment.curVideoPlayer.progressBarMax)
                setTotalTime(TimeUtils.getTime(fragment.curVideoPlayer.progressBarMax))
                fragment.dataBeanList[fragment.curPosition].duration =
                    fragment.curVideoPlayer.progressBarMax
                setTvProgressBlackVisibility(fragment.curVideoPlayer.progressBarMax > 15000)
            }
        }
        fragment.itemDataBinding?.controllerView?.setBottomProgress(progress)
        // Keeps the furthest position reached. onPause reports it, and onPlay resets it to 0 for a
        // fresh play.
        if (fragment.mPlayMaxProgress < progress) {
            fragment.mPlayMaxProgress = progress
        }
        // Fallback for the cover: the first positive progress hides it even if init never
        // succeeded.
        if (progress > 0 && fragment.itemDataBinding?.ivCover?.visibility == View.VISIBLE) {
            fragment.itemDataBinding?.ivCover?.visibility = View.GONE
        }
    }

    override fun onChangeUiStateType(stateType: Int) {
        LogUtils.e("PLAY_VIDEO_TAG", "onChangeUiStateType----stateType:$stateType------")
        when (stateType) {
            -1 -> {
                //如果页面已经显示了 但是没有播放成功 再次进行尝试播放
                if (!videoInfoBean.isPlaySuccess && NetworkUtils.isConnected()) {
                    LogUtils.e(
                        "AHSVideoVideoView",
                        "播放失败 如果没有播放过 进行重新初始化 重新播放"
                    )
                    // In state -1, a bean that never reached onPlay is re-initialised at the
                    // current position and started again, but only while online. The error
                    // statistic is sent whenever the player has video info.
                    fragment.setVideoInitData(fragment.curVideoPlayer, fragment.curPosition, 0)
                    fragment.curVideoPlayer.startPlay()
                }

                if (fragment.curVideoPlayer.currentVideoInfo != null) {
                    VideoPlayerEventStatistical.event_video_player_error(
                        fragment.javaClass.simpleName, -1,
                        videoInfoBean.playurl,
                        videoInfoBean.videoid,
                        if (null != videoInfoBean.author) videoInfoBean.author.userid else 0,
                        if (null != videoInfoBean.author) videoInfoBean.author.username else ""
                    )
                }
            }

            // State 1 sends event_caton_once whenever the player has video info. Before any
            // completion (loadStatus false), it posts message 1000 to the fragment handler after
            // 2000 ms. After UI_STATE_COMPLETESHOW, it shows the loading view at once. For
            // example, a sequence of 0 then 1 schedules the message, COMPLETESHOW removes it, and
            // a later 1 shows loading.
            1 -> {
                if (fragment.curVideoPlayer.currentVideoInfo != null) {
                    VideoPlayerEventStatistical.event_caton_once(
                        fragment.javaClass.simpleName, 1,
                        videoInfoBean.playurl,
                        videoInfoBean.videoid,
                        if (null != videoInfoBean.author) videoInfoBean.author.userid else 0,
                        if (null != videoInfoBean.author) videoInfoBean.author.username else ""
                    )
                }

                if (!loadStatus) {
                    LogUtils.e(
                        "UserReComSingleFragment",
                        "sendMessageDelayed :" + stateType + "----loadVideoTime" + fragment.loadVideoTime + "--"
                    )
                    fragment.mHandler?.apply {
                        sendMessageDelayed(Message.obtain().apply {
                            what = 1000
                        }, 2000)
                    }
                } else {
                    fragment.itemDataBinding?.controllerView?.setLoadingVisibility(
                        true
                    )
                }
            }

            AHCommVideoView.UI_STATE_COMPLETESHOW -> {
                LogUtils.e("AHSVideoVideoView", " AHCommVideoView.UI_STATE_COMPLETESHOW:2-------")
                if (fragment.curVideoPlayer.currentVideoInfo != null) {
                    VideoPlayerEventStatistical.event_state_complete_show(
                        fragment.javaClass.simpleName,
                        AHCommVideoView.UI_STATE_COMPLETESHOW,
                        videoInfoBean.playurl,
                        videoInfoBean.videoid,
                        if (null != videoInfoBean.author) videoInfoBean.author.userid else 0,
                        if (null != videoInfoBean.author) videoInfoBean.author.username else ""
                    )
                }

                // Setting loadStatus and removing any pending 1000 message cancels what an earlier
                // state 1 scheduled. The loading view is then hidden.
                loadStatus = true
                LogUtils.e(
                    "UserReComSingleFragment",
                    "removeCallbacksAndMessages :" + stateType + "------loadVideoTime" + fragment.loadVideoTime + "-"
                )
                //移除消息
                fragment.mHandler?.let {
                    //从消息队列中移除 msg
                    it.removeMessages(1000)
                }
                //进行缓冲完成的隐藏
                fragment.itemDataBinding?.controllerView?.setLoadingVisibility(
                    false
                )
            }

            // State 0 resets loadStatus so the next state 1 schedules the delayed message again.
            // Other codes are ignored.
            0 -> loadStatus = false

            else -> {}
        }
    }
}
