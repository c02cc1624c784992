/*
 * Forwards player events (errors, success, first-frame render, stalls, live pull stats, playback
 * finish and a DNS size limit event) to a single callback held by one process-wide instance. The
 * caller registers the callback with setVideoPlayerInfoCallback. Every report method checks it for
 * null and silently drops the event when none is set, so events raised before registration are
 * lost. Replacing the callback redirects later events, and passing null turns reporting off. The
 * reporter builds nothing itself and passes each argument through unchanged.
 */
package com.calbedor.mediaplayer.utils;

import com.calbedor.mediaplayer.entity.FirstFrameReportInfo;
import com.calbedor.mediaplayer.entity.FrameHaltReportInfo;
import com.calbedor.mediaplayer.entity.LivePullReportEntity;
import com.calbedor.mediaplayer.entity.PlayFinishReportEntity;

/**
 * 视频播放信息上报，转发给注入的 VideoPlayerInfoCallback
 */

public class VideoInfoReporter {
    private static final String TAG = "VideoInfoReporter";

    /**
     * Created lazily by getInstance; the class lock stops two threads that both saw null from each
     * building an instance.
     */
    private static VideoInfoReporter mInstance;
    /**
     * Null until setVideoPlayerInfoCallback is called; every forwarding method checks it first.
     */
    private VideoPlayerInfoCallback videoPlayerInfoCallback;

    public static VideoInfoReporter getInstance() {
        if (mInstance == null) {
            synchronized (VideoInfoReporter.class) {
                if (mInstance == null) {
                    mInstance = new VideoInfoReporter();
                }
            }
        }
        return mInstance;
    }

    public void reportDnsSizeLimitEvent(int pageVideoQuality) {
        if (videoPlayerInfoCallback != null) {
            videoPlayerInfoCallback.reportDnsSizeLimitEvent(pageVideoQuality);
        }
    }

    /**
     * 上报播放错误信息
     */
    public void reportPlayerErrorInfo(VideoLogInfoEntity entity) {
        // Logged even when no callback is set; this is the only report method that writes a log
        // line.
        LogUtil.d(TAG, "reportPlayerErrorInfo");
        if (videoPlayerInfoCallback != null) {
            videoPlayerInfoCallback.reportPlayerErrorInfo(entity);
        }
    }

    /**
     * 上报 播放成功信息
     */
    public void reportPlayerSuccess(VideoLogInfoEntity playEntity) {
        if (videoPlayerInfoCallback != null) {
            videoPlayerInfoCallback.reportPlayerSuccess(playEntity);
        }
    }

    /**
     * 首屏渲染时间上报，传递 FirstFrameReportInfo 信息
     */
    public void reportFirstFrameRenderEvent(FirstFrameReportInfo reportInfo) {
        if (videoPlayerInfoCallback != null) videoPlayerInfoCallback.reportFirstFrameRenderEvent(reportInfo);
    }

    /**
     * 发生卡顿，上传卡顿时的视频相关参数
     */
    public void reportFrameHaltEvent(FrameHaltReportInfo reportInfo) {
        if (videoPlayerInfoCallback != null) videoPlayerInfoCallback.reportFrameHaltEvent(reportInfo);
    }

    /**
     * 直播流信息上报
     */
    public void reportLivePullStreamEvent(LivePullReportEntity livePlayReportInfo) {
        if (videoPlayerInfoCallback != null) videoPlayerInfoCallback.reportLivePullStreamEvent(livePlayReportInfo);
    }

    /**
     * 播放完成上报
     */
    public void reportPlayFinishEvent(PlayFinishReportEntity playFinishReportEntity) {
        if (videoPlayerInfoCallback != null) {
            videoPlayerInfoCallback.reportPlayFinishEvent(playFinishReportEntity);
        }
    }


    /**
     * Supplied by the caller; each method receives exactly the argument passed to the matching
     * report method above.
     */
    public interface VideoPlayerInfoCallback {

        void reportDnsSizeLimitEvent(int pageVideoQuality);

        /**
         * 上报播放错误信息
         */
        void reportPlayerErrorInfo(VideoLogInfoEntity videoLogInfoEntity);

        /**
         * 上报 播放成功信息
         */
        void reportPlayerSuccess(VideoLogInfoEntity playEntity);

        /**
         * 首屏渲染时间上报，传递 FirstFrameReportInfo 信息
         */
        void reportFirstFrameRenderEvent(FirstFrameReportInfo reportInfo);

        /**
         * 发生卡顿，上传卡顿时的视频相关参数
         */
        void reportFrameHaltEvent(FrameHaltReportInfo reportInfo);

        void reportLivePullStreamEvent(LivePullReportEntity livePlayReportInfo);

        void reportPlayFinishEvent(PlayFinishReportEntity playFinishReportEntity);
    }

    public VideoPlayerInfoCallback getVideoPlayerInfoCallback() {
        return videoPlayerInfoCallback;
    }

    public void setVideoPlayerInfoCallback(VideoPlayerInfoCallback videoPlayerInfoCallback) {
        this.videoPlayerInfoCallback = videoPlayerInfoCallback;
    }

}
