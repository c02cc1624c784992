/*
 * Preload entry for one video: it carries the media info, the chosen copy and a cache type, and
 * can fetch the playable copies for the media's id. startVideoServant requests the addresses,
 * takes the copies of the first returned item, gives each an id built from the video id and
 * quality, and passes them to the callback; missing data or a cancelled request goes to onError.
 * getId and getUrl expose the chosen videoInfo to the preload base class, and setCancel stops both
 * the request and the downloader.
 */
package com.calbedor.mainlib.business.view.videoplayer.preloading;

import com.calbedor.business.videopreload.VideoPreloadInfo;
import com.calbedor.mainlib.business.view.videoplayer.callback.IRequestPlayDataCallback;
import com.calbedor.mainlib.business.view.videoplayer.callback.IVideoInfoListModifyListener;
import com.calbedor.mainlib.business.view.videoplayer.model.MediaInfo;
import com.calbedor.mainlib.business.view.videoplayer.model.RealVideoAddress;
import com.calbedor.mainlib.business.view.videoplayer.model.Result;
import com.calbedor.mainlib.business.view.videoplayer.model.VideoBizViewData;
import com.calbedor.mainlib.business.view.videoplayer.model.VideoInfo;
import com.calbedor.mainlib.business.view.videoplayer.servant.VideoServant;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class MediaInfoCache extends VideoPreloadInfo {
    public static final String TAG = "MediaInfoCache";
    private String batchId;
    private VideoInfo videoInfo;

    private MediaInfo mediaInfo;
    private IVideoInfoListModifyListener videoInfoListModifyListener;
    /**
     * Meant to hold CACHE_MEDIAINFO or CACHE_VIDEOINFO; nothing here checks the value.
     */
    private int cacheType;
    private List<VideoInfo> loadVideoInfos;

    public static final int CACHE_MEDIAINFO = 0;
    public static final int CACHE_VIDEOINFO = 1;
    @Retention(RetentionPolicy.SOURCE)
    public @interface MediaInfoCacheType {}

    public String getBatchId() {
        return batchId;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    public void setVideoInfo(VideoInfo videoInfos) {
        this.videoInfo = videoInfos;
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public void setMediaInfo(MediaInfo mediaInfo) {
        this.mediaInfo = mediaInfo;
    }

    public IVideoInfoListModifyListener getVideoInfoListModifyListener() {
        return videoInfoListModifyListener;
    }

    public void setVideoInfoListModifyListener(IVideoInfoListModifyListener videoInfoListModifyListener) {
        this.videoInfoListModifyListener = videoInfoListModifyListener;
    }

    public int getCacheType() {
        return cacheType;
    }

    public void setCacheType(int cacheType) {
        this.cacheType = cacheType;
    }

    public List<VideoInfo> getLoadVideoInfos() {
        return loadVideoInfos;
    }

    public void setLoadVideoInfos(List<VideoInfo> loadVideoInfos) {
        this.loadVideoInfos = loadVideoInfos;
    }

    /**
     * Replaced on each startVideoServant call, so cancelVideoServant stops only the latest
     * request; before any call it cancels the initial unused servant.
     */
    VideoServant mVideoServant = new VideoServant();
    public void startVideoServant(final IRequestPlayDataCallback requestPlayDataCallback) {
        if (getMediaInfo() != null) {
            // The callback checks this captured servant, not the field, so the request that was
            // actually cancelled is the one that reports an error.
            final VideoServant servant = new VideoServant();
            mVideoServant = servant;
            mVideoServant.setRetryPolicyEnable(true);
            mVideoServant.getADVideo(getMediaInfo().mVId, 1, "wifi", new ResponseListener<Result<RealVideoAddress>>() {
                @Override
                public void onReceiveData(Result<RealVideoAddress> realVideoAddressResult, EDataFrom eDataFrom, Object o) {
                    boolean isDataSuccess = false;
                    if (realVideoAddressResult != null) {
                        RealVideoAddress realVideoAddress = realVideoAddressResult.getResult();
                        if (realVideoAddress != null) {
                            ArrayList<VideoBizViewData> listVideo = realVideoAddress.getVideoBizViewData();
                            if (listVideo != null && !listVideo.isEmpty()) {
                                VideoBizViewData viewData = listVideo.get(0);
                                if (viewData != null) {
                                    List<VideoInfo> videoInfos = viewData.getCopieslist();
                                    // Success needs a non-empty copy list and a servant that was
                                    // not cancelled; a cancelled request that did return data
                                    // still ends in onError.
                                    if (videoInfos != null && !videoInfos.isEmpty() && videoInfos.size() > 0 && !servant.isCanceled()) {
                                        isDataSuccess = true;
                                        for (VideoInfo videoInfo : videoInfos) {
                                            // Example: video id abc and quality 200 give the id
                                            // abc200, which getId returns once that copy is the
                                            // chosen videoInfo.
                                            videoInfo.setId(getMediaInfo().mVId + String.valueOf(videoInfo.getQuality()));
                                        }
                                        requestPlayDataCallback.onSuccess(videoInfos);
                                    }
                                }
                            }
                        }
                    }

                    // Each response reaches one callback: onSuccess when data was found, otherwise
                    // onError with a fixed message.
                    if (!isDataSuccess) {
                        requestPlayDataCallback.onError("数据为空活已取消");
                    }
                }

                @Override
                public void onFailure(AHError ahError, Object o) {
                    super.onFailure(ahError, o);
                    // The error's own message becomes the error text.
                    requestPlayDataCallback.onError(ahError.errorMsg);
                }
            });
        }
    }

    public void cancelVideoServant() {
        if (mVideoServant != null) {
            mVideoServant.cancel();
        }
    }

    @Override
    public boolean isCancel() {
        return isCancel;
    }

    @Override
    public void setCancel(boolean cancel) {
        super.setCancel(cancel);
        // Reads the inherited flag after the superclass call; only when it is true are the request
        // and the downloader stopped.
        if (isCancel) {
            cancelVideoServant();
            httpVideoDownloader.stop();
        }
    }

    @Override
    public String getId() {
        // Null when no copy is set or the set copy has no id.
        return videoInfo != null && videoInfo.getId() != null ? videoInfo.getId() : null;
    }

    @Override
    public String getUrl() {
        // Null when no copy is set or its URL is null; a copy parsed from JSON holds an empty
        // string, not null, when playurl is missing.
        return videoInfo != null && videoInfo.getPlayurl() != null ? videoInfo.getPlayurl() : null;
    }
}
