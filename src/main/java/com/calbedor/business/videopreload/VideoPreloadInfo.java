/*
 * Describes one video to preload and owns its HttpVideoDownloader. The length and percentage
 * setters write straight into that downloader's fields, and cancelling stops it. The id also
 * serves as the cache key.
 */
package com.calbedor.business.videopreload;

/**
 * One video to preload: its id (the cache key) and url, the download limits, and whether it was
 * cancelled.
 */
public class VideoPreloadInfo implements Cacheable {

    protected String id;
    protected String url;
    protected boolean isCancel;
    /**
     * Each info creates its own downloader, so limits set here apply to this video only.
     */
    protected HttpVideoDownloader httpVideoDownloader = new HttpVideoDownloader();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isCancel() {
        return isCancel;
    }

    public void setCancel(boolean cancel) {
        isCancel = cancel;
        // Only true stops the downloader; setting false clears the flag but restarts nothing.
        if (cancel) {
            httpVideoDownloader.stop();
        }
    }

    public void setVideoMaxLength(long maxLength) {
        httpVideoDownloader.mVideoMaxLength = maxLength;
    }

    public void setVideoMinLength(long minLength) {
        httpVideoDownloader.mVideoMinLength = minLength;
    }

    public void setVideoDownloadPercentage(float percentage) {
        httpVideoDownloader.mVideoDownloadPercentage = percentage;
    }

    public HttpVideoDownloader getHttpVideoDownloader() {
        return httpVideoDownloader;
    }

    @Override
    public String getCacheKey() {
        // The key is the id, so two infos with the same id share cache entries; a null id gives a
        // null key.
        return getId();
    }
}
