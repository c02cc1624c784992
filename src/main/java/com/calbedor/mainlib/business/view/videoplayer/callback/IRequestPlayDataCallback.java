package com.calbedor.mainlib.business.view.videoplayer.callback;

import com.calbedor.mainlib.business.view.videoplayer.model.VideoInfo;

import java.util.List;

/** The result of a play-address request for a video id: one VideoInfo per definition, or an error text. */
public interface IRequestPlayDataCallback {
    void onSuccess(List<VideoInfo> videoInfos);

    void onError(String message);
}
