/*
 * Declares the contract between a live-video widget's display side and its data side.
 * AHVideoBizViewUI covers the video list, the switch between state screens (initial, wait,
 * prepared, play, completed, error), progress bar and time display, top and bottom containers, and
 * hooks that let the business layer fill first-frame and stall report data. AHVideoBizViewModel
 * adds MediaInfo storage on top of IVideoRequest. Nothing here fixes a call order; implementers
 * decide it.
 */
package com.calbedor.common.player.widget.livevideo.liveview;

import com.calbedor.common.player.callback.IShowVideo234GAlertCallback;
import com.calbedor.common.player.callback.IVideoRequest;
import com.calbedor.common.player.listener.IPlayStateListener;
import com.calbedor.common.player.model.MediaInfo;
import com.calbedor.common.player.model.VideoInfo;
import com.calbedor.mediaplayer.entity.FirstFrameReportInfo;
import com.calbedor.mediaplayer.entity.FrameHaltInfo;
import com.calbedor.mediaplayer.entity.PlayerOperInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public interface AHLiveVideoViewContract {

    interface AHVideoBizViewUI {

        /**
         * Takes the full list of videos the widget can play; getCurrentVideoInfo reports which one
         * is active.
         */
        void setVideoInfos(List<VideoInfo> videoDatas);

        VideoInfo getCurrentVideoInfo();

        // 设置当前视频的基本信息
        void setPlayVideoUI(VideoInfo mVideoInfo);

        void onPlayStatusUI(); // 播放中

        void onStopStatusUI(); // 暂停

        void mobileNetworkIsStopPlay(); // 选择移动网络，默认停止播放

        void keepScreenOn(boolean isKeep);  // 不变暗屏幕

        // 设置播放UI切换成播放
        void setUiToPlay(final boolean isFromCompleteView);

        // 设置播放时间
        void setPlayTime(String currentTimeStr, String totalTimeStr);

        /**
         * Numeric form of setPlayTime, for callers that hold raw counts instead of formatted
         * strings.
         */
        void setPlayTime(int currentTime, int totalTime);

        // 设置进度条最大值
        void setProgressBarMax(int max);

        void hideOrShowTopContainer(boolean isShow);

        void hideOrShowBottomContainer(boolean isShow);

        // 设置进度条进度
        void setProgressBarProgress(int progress);

        // 设置副进度条进度
        void setProgressBarSecondaryProgress(int secondProgress);

        /**
         * These three getters let callers read back what the setters stored, for example to work
         * out a seek position from the current bar state.
         */
        int getProgressBarMax();

        int getProgressBarProgress();

        int getProgressBarSecondaryProgress();

        // 初始化状态UI
        void changeUiToInitial();

        // 等待加载状态UI
        void changeUiToWait();

        // 等待加载状态UI
        void changeUiToWait(int duration);

        // 直播暂停状态
        void changeToPrepared();

        // 播放中状态
        void changeUiToPlay();

        // 播放完成状态
        void changeUiToCompleted();

        // 播放错误状态
        void changeUiToError();

        // 清晰度
        boolean downDefinitionPlay(boolean isShowHdOrSmoothToast);

        // 显示Toast
        void showToast(String message);

        // 3G/4G播放显示弹框
        boolean showVideo234GAlert(IShowVideo234GAlertCallback iShowVideo234GAlertCallback);

        // 填充首帧上报参数回调
        void onFillFirstFrameReportParams(FirstFrameReportInfo firstFrameReportInfo, boolean is4GOr3G);

        // 填充卡顿上报值回调
        void fillFrameHaltReprotParams(FrameHaltInfo info);

        // 返回业务播放器状态监听回调
        IPlayStateListener getAHVideoPlayBizStateListener() ;

        // 获取业务方的埋点数据
        CopyOnWriteArrayList<PlayerOperInfo> getBusinessPlayFinishReportParams();
    }

    /**
     * Inherits the request methods of IVideoRequest and adds a getter and setter pair for the
     * MediaInfo the request works on.
     */
    interface AHVideoBizViewModel extends IVideoRequest {

        public MediaInfo getMediaInfo();

        public void setMediaInfo(MediaInfo mediaInfo);
    }

}
