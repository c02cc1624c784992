package com.calbedor.common.player.model;

import com.calbedor.common.player.callback.IVideoRequest;

/**
 * What the player is to play: either a play URL, or a business request that fetches the play
 * addresses (one per definition) when playback starts. id names the video.
 */
public class MediaInfo {
    private String mId;
    private String mUrl;
    private IVideoRequest mVideoRequestCallback;

    public MediaInfo(String url) {
        mUrl = url;
    }

    public MediaInfo(String id, IVideoRequest videoRequestCallback) {
        mId = id;
        mVideoRequestCallback = videoRequestCallback;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getUrl() {
        return mUrl;
    }

    public IVideoRequest getVideoRequestCallback() {
        return mVideoRequestCallback;
    }
}
