package com.calbedor.mainlib.business.view.videoplayer.callback;

import com.calbedor.mainlib.business.view.videoplayer.model.VideoInfo;

import java.util.List;

/** Picks which of a video's definitions to preload: its index in the list. */
public interface IVideoInfoListModifyListener {
    int getVideoIndex(List<VideoInfo> videoInfoList);
}
