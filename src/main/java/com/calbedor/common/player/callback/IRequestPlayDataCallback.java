package com.calbedor.common.player.callback;

import com.calbedor.common.player.model.VideoInfo;

import java.util.List;

/** The result of a play-address request: one VideoInfo per definition, or an error text. */
public interface IRequestPlayDataCallback {
    void onSuccess(List<VideoInfo> videoInfos);

    void onError(String message);
}
