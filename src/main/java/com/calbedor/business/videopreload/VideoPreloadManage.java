/*
 * Caches the start of videos ahead of playback. preloadingVideo queues each VideoPreloadInfo on a
 * single-thread executor. On that thread, startCacheByVideoInfo drops entries that are cancelled,
 * have no URL or are already in the callback's cache. It then downloads through the info's own
 * HttpVideoDownloader into a cache file named by the MD5 of the id, or of the URL when there is no
 * id. On success the callback receives the URL and the file. init must have given a context first,
 * or each queued job returns without doing anything.
 */
package com.calbedor.business.videopreload;

import android.content.Context;
import android.text.TextUtils;

import com.calbedor.business.videopreload.utils.LogUtils;
import com.calbedor.business.videopreload.utils.MD5Utils;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Preloads the head of videos one at a time on a background thread, into the app's cache
 * directory, and hands each finished file to the PreloadCallback (the player's cache).
 */
public class VideoPreloadManage {

    /**
     * volatile, so that the double-checked locking in getInstance never hands out a half-built
     * instance.
     */
    private static volatile VideoPreloadManage sInstance;

    protected Context mContext;
    protected PreloadCallback mPreloadCallback;
    /**
     * One worker thread, so queued jobs start in submission order and the next one starts only
     * after the previous run returns.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    protected VideoPreloadManage() {
    }

    public static VideoPreloadManage getInstance() {
        if (sInstance == null) {
            synchronized (VideoPreloadManage.class) {
                if (sInstance == null) {
                    sInstance = new VideoPreloadManage();
                }
            }
        }
        return sInstance;
    }

    public void init(Context appContext) {
        // Only the application context is kept, so a passed Activity is not held by the singleton;
        // passing null clears it, and later jobs then do nothing.
        mContext = appContext == null ? null : appContext.getApplicationContext();
    }

    public void setPreloadCallback(PreloadCallback preloadCallback) {
        mPreloadCallback = preloadCallback;
    }

    /** Queues the video; the downloads run in order on one worker thread. */
    public void preloadingVideo(final VideoPreloadInfo videoPreloadInfo) {
        if (videoPreloadInfo == null) {
            return;
        }
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    startCacheByVideoInfo(videoPreloadInfo);
                } catch (Exception e) {
                    // An exception from a job only reaches the log; the caller of preloadingVideo
                    // is never told.
                    LogUtils.e("preload failed: " + e);
                }
            }
        });
    }

    protected void startCacheByVideoInfo(VideoPreloadInfo videoPreloadInfo) {
        // Cancellation is looked at only here, when the job starts running.
        if (videoPreloadInfo == null || videoPreloadInfo.isCancel() || mContext == null) {
            return;
        }
        final String url = videoPreloadInfo.getUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // An already cached URL is not downloaded again.
        if (mPreloadCallback != null && mPreloadCallback.isCacheFileExist(url)) {
            LogUtils.d("already cached: " + url);
            return;
        }
        File dir = new File(mContext.getCacheDir(), "videopreload");
        // When the folder cannot be created, the job is dropped silently.
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        // With id "42", the file is md5("42") whatever the URL, so entries sharing an id share one
        // file; without an id the URL is the key.
        String key = TextUtils.isEmpty(videoPreloadInfo.getId()) ? url : videoPreloadInfo.getId();
        String filePath = new File(dir, MD5Utils.md5(key)).getAbsolutePath();
        videoPreloadInfo.getHttpVideoDownloader().download(url, filePath, new HttpVideoDownloader.HttpDownloaderListener() {
            @Override
            public void onProgress(String filename, int progress, float fileSizeMB, float speed) {
            }

            @Override
            public void onFailed(String filename, int errorCode) {
                LogUtils.d("preload failed " + filename + " code " + errorCode);
            }

            @Override
            public void onSucceed(String filename, long downloadedSize, long totalSize) {
                // The callback field is read when the download succeeds, so a callback set in the
                // meantime is the one told.
                if (mPreloadCallback != null) {
                    mPreloadCallback.savePreLoadCache(url, filename, downloadedSize, totalSize);
                }
            }
        });
    }
}
