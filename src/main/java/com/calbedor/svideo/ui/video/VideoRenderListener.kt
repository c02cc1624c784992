/*
 * Handles render start and loop start for one video item. At render start it hides the cover and
 * play icon, resets the controller's progress, marks the item as played and records the current
 * item's duration. At each loop start it sets the statistics flag and runs the fragment's custom
 * completion for the current position.
 */
package com.calbedor.svideo.ui.video

import android.view.View
import com.calbedor.common.player.listener.SimplePlayRenderListener
import com.calbedor.lib.bean.VideoInfoBean
import com.calbedor.lib.util.LogUtils
import com.calbedor.svideo.ui.home.view.AHSVideoVideoView
import com.calbedor.svideo.utils.statistical.VideoPlayerEventStatistical

/**
 * @desc ：渲染监听
 */
class VideoRenderListener(
    private val videoInfoBean: VideoInfoBean,
    private val videoFragment: VideoDetailsFragment,
    private val playerView: AHSVideoVideoView
) : SimplePlayRenderListener() {
    override fun onVideoRenderStart() {
        //视频渲染开始
        if (!videoInfoBean.isInitSuccess) {
            // The cover is hidden here only when isInitSuccess is false;
            // VideoPlayStateListener.onPlay handles the true case.
            videoFragment.itemDataBinding?.ivCover?.setVisibility(View.GONE)
        }
        videoFragment.itemDataBinding?.ivPlayIcon?.setVisibility(View.GONE)
        LogUtils.e(
            "registerPlayBizStateListener", "onVideoRenderStart()----------" +
                    videoInfoBean.isInitSuccess
        )
        LogUtils.e(
            "AHSVideoVideoView", "非 初始化的 onVideoRenderStart()---" +
                    playerView.getAHVideoView().mediaController.isPlaying.toString() + "$" +
                    "....isInitSuccess:" + videoInfoBean.isInitSuccess
                    + ".位置是：." + videoFragment.dataBeanList.indexOf(videoInfoBean)
        )
        videoFragment.itemDataBinding?.controllerView?.apply {
            this.resetProgress()
            this.setComingSoonViewVisibility(false)
        }
        videoFragment.loadVideoTime = 0
        // Because this is set at first render, an error state reached after rendering no longer
        // makes VideoPlayStateListener retry this item.
        videoInfoBean.isPlaySuccess = true
        // The duration is written through dataBeanList[curPosition], not videoInfoBean, so it goes
        // to whichever item is current at this moment; isOverRange guards the index.
        if (!videoFragment.isOverRange(videoFragment.curPosition)) {
            videoFragment.dataBeanList[videoFragment.curPosition].duration =
                videoFragment.curVideoPlayer.progressBarMax
        }
        // As in onPlay, the stop comes after all the state above is recorded.
        if (!videoFragment.mIsCanPlay) {
            LogUtils.e(
                "AHSVideoVideoView",
                "非 初始化的 onVideoRenderStart()--执行了stop？？？？？"
            )
            playerView.stopPlay()
        }
    }

    override fun onStartPlayLooper() {
        super.onStartPlayLooper()
        // The flag is set on the shared statistics object before customPlayComplete runs, and the
        // item passed is the one at curPosition, which need not be videoInfoBean.
        VideoPlayerEventStatistical.onStartPlayLooper = true
        //自定义播放完成..
        if (!videoFragment.isOverRange(videoFragment.curPosition)) {
            videoFragment.customPlayComplete(videoFragment.dataBeanList[videoFragment.curPosition])
        }
    }
}
