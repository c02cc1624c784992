package com.calbedor.common.player.callback;

import com.calbedor.common.player.model.VideoInfo;

import java.util.List;

/** Picks which of the requested definitions to play: its index in the list. */
public interface IVideoInfoListModifyListener {
    int getVideoIndex(List<VideoInfo> videoInfoList);
}
