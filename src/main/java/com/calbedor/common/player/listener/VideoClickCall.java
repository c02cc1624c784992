package com.calbedor.common.player.listener;

import com.calbedor.common.player.model.VideoInfo;

/** A click on the playing video, with the video shown. */
public interface VideoClickCall {
    void onClickCall(VideoInfo videoInfo);
}
