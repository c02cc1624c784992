/*
 * Defines an error-state view that exposes a replay control and a background picture to its owner.
 */
package com.calbedor.common.player.widget.videostateview.error;

import android.view.View;

import com.calbedor.common.player.imageview.AHVideoImageView;
import com.calbedor.common.player.widget.videostateview.IVideoStateView;

/**
 *视频播放出错View状态
 *
 */
public interface IVideoErrorView extends IVideoStateView{

    /**
     * The view the owner wires up to restart playback.
     */
    View getReplayView();

    AHVideoImageView getAHPictureView();

}
