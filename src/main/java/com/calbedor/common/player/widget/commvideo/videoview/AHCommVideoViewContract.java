/*
 * Declares two contracts for the common video view: a business data model that extends
 * IVideoRequest and holds one MediaInfo, and a UI contract. The UI contract has state callbacks
 * (initial, waiting for a URL, prepared, playing, buffering, completed, error), progress-bar and
 * time setters with matching getters, report-filling hooks and network and definition decisions.
 * Several methods return booleans that let the UI change the default path. For example,
 * showVideo234GAlert returning false means the alert is skipped and playback goes on.
 */
package com.calbedor.common.player.widget.commvideo.videoview;

import com.calbedor.common.player.callback.IShowVideo234GAlertCallback;
import com.calbedor.common.player.callback.IVideoRequest;
import com.calbedor.common.player.listener.IPlayStateListener;
import com.calbedor.common.player.model.AHVideoViewSetting;
import com.calbedor.common.player.model.MediaInfo;
import com.calbedor.common.player.model.VideoInfo;
import com.calbedor.common.player.widget.commvideo.videopoint.VideoPointEntity;
import com.calbedor.mediaplayer.entity.FirstFrameReportInfo;
import com.calbedor.mediaplayer.entity.FrameHaltInfo;
import com.calbedor.mediaplayer.entity.PlayerOperInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * AHCommVideoView可供上层直接调用的UI相关接口
 */
public interface AHCommVideoViewContract {

    /**
     * AHCommVideoView的业务数据接口
     */
    public  interface  AHVideoBizViewModel extends IVideoRequest {

        /**
         * Paired with getMediaInfo below; the contract leaves storage and null handling to the
         * implementation.
         */
        void setMediaInfo(MediaInfo mediaInfo);
        MediaInfo getMediaInfo();

    }


    /**
     * AHCommVideoView的业务UI接口
     */
    public interface AHVideoBizViewUI{
        /**
         *  setup数据接口,最核心的接口
         */
        void setPlayVideoUI(VideoInfo videoInfo);
        /**
         * 设置清晰度列表数据接口
         * @param videoInfos
         */
        void setVideoInfos(List<VideoInfo> videoInfos);
        /**
         * The long start time is passed on as given; the contract does not fix its unit.
         */
        void onInnerTriggerDanmakuSeek(long startTime);
        /**
         * Marked deprecated, so callers compiling against it get a warning; the meaning of the
         * float speed is left to the implementation.
         */
        @Deprecated
        void setLoadingSpeedUI(float speed);
        /**
         * true asks the implementation to keep the screen awake, false lets it turn off again.
         */
        void keepScreenOn(boolean isKeepOn);
        /**
         * Deprecated and takes the same VideoInfo as setPlayVideoUI, which is documented as the
         * core setup entry.
         */
        @Deprecated
        void setPlayUrlUI(VideoInfo videoInfo);
        /**
         *  灰色背景层
         */
        void setUiToPlay(boolean isShowPlay);

        // onPlayer Status
        /**
         * 初始态,重置态
         */
        void changeUiToInitial();
        /**
         * 获取播放地址
         */
        void changeUiToGetUrlWait();
        /**
         * 播放中创建播放器
         */
        void onPlayStatusUI();
        /**
         * 播放结束
         */
        void onStopStatusUI();
        /**
         *  播放器拿到当前进度
         */
        void setPlayTime(int current, int max);
        /**
         * 播放时间
         */
        void setPlayTime(String time, String maxTime);
        /**
         * Takes a ready-made message string; any formatting happens on the caller side.
         */
        void showToast(String toast);
        /**
         * UI上的下拉选择控件设置数据源时长
         * @param maxTime
         */
        void setProgressBarMax(int maxTime);
        /**
         * UI上的下拉选择控件的进度设置,
         * @param currentprogressProgress
         */
        void setProgressBarProgress(int currentprogressProgress);
        /**
         * 播放器播放状态UI改变
         */
        void changeToPrepared();
        /**
         * 服务端产生的异常状态
         */
        void changeUiToError();
        /**
         * 播放结束
         */
        void changeUiToCompleted();
        /**
         * Buffer状态 loading状态
         */
        void changeUiToWait(int percent);
        /**
         * Buffer状态 loading状态
         */
        void changeUiToWait();
        /**
         * 播放中
         */
        void changeUiToPlay();
        /**
         * 视频渲染开始
         */
        void onVideoRenderingStart();
        /**
         *  直播窗口期UPdate
         */
        void onVideoStartLooper();
        /**
         * Buffer
         */
        void onBufferStart();
        /**
         * Counterpart of onBufferStart; the two calls bracket one buffering period.
         */
        void onBufferEnd();
        /** 获取播放视频的数据信息*/
        VideoInfo getCurrentVideoInfo();

        /**
         * Lets the UI fill its own fields into the first-frame report object in place; isRealPlay
         * passes on the caller's flag unchanged.
         */
        void onFillFirstFrameReportParams(FirstFrameReportInfo firstFrameReportInfo, boolean isRealPlay);

        /**
         * Uses the same fill-in-place pattern as the first-frame report, here for a frame-halt
         * report.
         */
        void onFillFrameHaltReprotParams(FrameHaltInfo frameHaltInfo);

        /**
         * 设置视频打点数据，不同的实现可以根据lib层提供的数据自行抽象具体实现使用
         * @param videoPointEntities
         */
        void setVideoPointData(List<VideoPointEntity> videoPointEntities);


        // 根据数据抽出底部业务视图的可以单独的控制接口
        void hideOrShowBottomContainer(boolean isShow);
        /**
         * Mirror of hideOrShowBottomContainer for the top area: true shows it, false hides it.
         */
        void hideOrShowTopContainer(boolean isShow);
        /**
         * 播放进度条条
         * @return
         */
        int getProgressBarMax();
        /**
         * Read-back pair for setProgressBarProgress, so callers can query the bar state they set
         * earlier.
         */
        int getProgressBarProgress();
        /**
         * Secondary progress has its own getter and setter, separate from the main progress value.
         */
        int getProgressBarSecondaryProgress();
        /**
         * Sets the second value that the progress bar shows alongside the main progress.
         */
        void setProgressBarSecondaryProgress(int secondaryProgress);
        /**
         * 播放业务监听器
         * @return
         */
        IPlayStateListener getAHVideoPlayBizStateListener();
        /**
         * 动态播放设置
         * @return
         */
        AHVideoViewSetting getVideoViewSetting();
        /**
         * 移动网络状态停止播放
         */
        void mobileNetworkIsStopPlay();

        /**
         * 显示3/4G提示
         * @param ahShowVideo234GAlertCallback
         * @return false：如果UI层，发现已经设置非wifi网路之下续播了，则不再提示，直接进入播放
         */
        boolean showVideo234GAlert(IShowVideo234GAlertCallback ahShowVideo234GAlertCallback);

        /**
         * 业务层所需的上报参数
         * @return
         */
        CopyOnWriteArrayList<PlayerOperInfo> getBusinessPlayFinishReportParams();

        /**
         * 降到相同definition清晰度的视频
         * @param needPlayFromHistory
         * @return false：没有更低的清晰度，没有走相同清晰度的切换
         */
        boolean downDefinitionPlay(boolean needPlayFromHistory);

    }

}
