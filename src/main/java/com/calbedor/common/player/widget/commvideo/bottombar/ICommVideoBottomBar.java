/*
 * The contract between the player view and its bottom control bar. The player pulls the bar's
 * views through getters and pushes video-point data, play time, speed, definition and visibility
 * changes through setters. The listener setters let outside code hear about point taps, point
 * visibility and side-list requests. It extends IVideoStateView, and CommVideoBottomBar implements
 * it.
 */
package com.calbedor.common.player.widget.commvideo.bottombar;

import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.common.player.rlist.CommRightListCall;
import com.calbedor.common.player.widget.AHVideoPlaySeekBar;
import com.calbedor.common.player.widget.commvideo.videopoint.OnVideoPointItemClickListener;
import com.calbedor.common.player.widget.commvideo.videopoint.OnVideoPointVisibleListener;
import com.calbedor.common.player.widget.commvideo.videopoint.VideoPointEntity;
import com.calbedor.common.player.widget.commvideo.videoview.AHCommVideoView;
import com.calbedor.common.player.widget.videostateview.IVideoStateView;

import java.util.List;

public interface ICommVideoBottomBar extends IVideoStateView {
    /**
     * Recomputes point visibility and size, and tells the visibility listener only when either one
     * changed.
     */
    void notifyVideoPointVisible();

    void setLargeSize(boolean isLargeSize);

    void setVideoPointItemClickListener(OnVideoPointItemClickListener<VideoPointEntity> onVideoPointItemClickListener);

    /**
     * Time is in milliseconds; CommVideoBottomBar ignores it while the points are hidden.
     */
    void setVideoPoint(int currentPlayTimeMills, boolean playFromStart);

    /**
     * Called as the bar starts hiding; CommVideoBottomBar clears its cached point visibility so
     * the next notify reports again.
     */
    void onBottomOutAnimStart();

    void setVideoTotalMills(int totalTimeMills);

    void showVideoPointView(boolean visible);

    void setAHCommVideoView(AHCommVideoView ahCommVideoView);

    /**
     * Takes a View visibility constant rather than a boolean, unlike the other hideOrShow methods.
     */
    void hideOrShowVideoDefinitionClearSelect(int visible);

    void setVideoPointData(List<VideoPointEntity> mCommTag);

    /**
     * Comes from the laid-out point group, so it is 0 before layout.
     */
    int getVideoPointHeight();

    ImageView getBottomStartButton();

    AHVideoPlaySeekBar getProgressBar();

    ImageView getFullscreenButton();

    TextView getCurrentTimeTextView();

    TextView getTotalTimeTextView();

    ImageView getDanmakuSwitchView();

    void setVideoSpeedText(String speedText);

    void setVideoPointVisibleListener(OnVideoPointVisibleListener onVideoPointVisibleListener);

    void resetVideoSpeed();

    boolean videoPointVisibility();

    void setCommRightListDataCall(CommRightListCall mCommRightListCall);

    void hideOrShowVideoSpeedList(boolean visible);

    void hideOrShowPlayListView(boolean isVideoList);

    ImageView getBottomFullscreenMenuStartView();

    void hideOrShowBottomFullscreenMenuBar(boolean isInviteLive);

    void setVideoDefinitionName(String name);

    ImageView getBottomFullScreenDanmakuSwitchIv();

    TextView getBottomFullScreenDanmakuInputTip();
}
