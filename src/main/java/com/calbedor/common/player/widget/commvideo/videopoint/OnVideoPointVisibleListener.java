package com.calbedor.common.player.widget.commvideo.videopoint;

import com.calbedor.common.player.model.VideoInfo;

/** The chapter-point list was shown or hidden, in its large or small size. */
public interface OnVideoPointVisibleListener {
    void onVideoPointVisible(boolean visible, boolean isLargeSize, VideoInfo videoInfo);
}
