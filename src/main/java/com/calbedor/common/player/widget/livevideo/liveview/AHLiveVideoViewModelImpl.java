package com.calbedor.common.player.widget.livevideo.liveview;

import com.calbedor.common.player.callback.IRequestPlayDataCallback;
import com.calbedor.common.player.callback.IVideoRequest;
import com.calbedor.common.player.model.MediaInfo;

/**
 * The model side of AHLiveVideoView: it keeps the MediaInfo to play and runs the play-address request that
 * the MediaInfo carries (a MediaInfo with only a URL needs none).
 */
public class AHLiveVideoViewModelImpl implements AHLiveVideoViewContract.AHVideoBizViewModel {
    private MediaInfo mMediaInfo;

    @Override
    public void setMediaInfo(MediaInfo mediaInfo) {
        mMediaInfo = mediaInfo;
    }

    @Override
    public MediaInfo getMediaInfo() {
        return mMediaInfo;
    }

    @Override
    public void startVideoServant(IRequestPlayDataCallback callback) {
        IVideoRequest request = mMediaInfo == null ? null : mMediaInfo.getVideoRequestCallback();
        if (request != null) {
            request.startVideoServant(callback);
        }
    }

    @Override
    public void cancelVideoServant() {
        IVideoRequest request = mMediaInfo == null ? null : mMediaInfo.getVideoRequestCallback();
        if (request != null) {
            request.cancelVideoServant();
        }
    }
}
