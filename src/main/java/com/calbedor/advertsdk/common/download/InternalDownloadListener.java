package com.calbedor.advertsdk.common.download;

/** The download manager's own listener on a download (same state codes as DownloadListener, with the url). */
public interface InternalDownloadListener {
    void onDownloadProgress(String cacheKey, String url, String filePath, int downloadState);
}
