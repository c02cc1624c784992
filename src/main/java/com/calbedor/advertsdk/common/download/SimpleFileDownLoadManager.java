/*
 * Downloads ad material into the ad cache folder and tells listeners where the finished file is.
 * getFile answers 146 at once, on the caller's thread, when the file already exists. Otherwise it
 * starts a downloader on a pool of two threads, or adds the listener to the one already running
 * for that address. The manager also listens to every downloader it creates, so it can forget each
 * one when its download ends. mRunning is the shared state, and it is read and changed only under
 * its own lock.
 */
package com.calbedor.advertsdk.common.download;

import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fetches ad material once into the ad file folder (named by the address's hash, as
 * AdvertFixedFileRecorder records it) and hands back the local file; a listener asking for a file
 * already being fetched joins that download.
 */
public class SimpleFileDownLoadManager implements InternalDownloadListener {
    private static final SimpleFileDownLoadManager INSTANCE = new SimpleFileDownLoadManager();
    private final ExecutorService mExecutor = Executors.newFixedThreadPool(2);
    /**
     * Downloads in progress, keyed by address; an entry lives from the getFile call that created
     * it until a 146 or 147 state arrives for its cache key.
     */
    private final Map<String, SimpleHttpDownloader> mRunning = new HashMap<>();

    public static SimpleFileDownLoadManager getInstance() {
        return INSTANCE;
    }

    /** The downloaded file of the address, or null when there is none yet. */
    public String getLocalFile(String url) {
        File file = fileOf(url);
        return file != null && file.isFile() ? file.getAbsolutePath() : null;
    }

    public void getFile(String url, DownloadListener listener) {
        String local = getLocalFile(url);
        if (local != null) {
            if (listener != null) {
                listener.onDownloadProgress(url, local, 146);
            }
            return;
        }
        File file = fileOf(url);
        if (file == null) {
            if (listener != null) {
                listener.onDownloadProgress(url, null, 147);
            }
            return;
        }
        synchronized (mRunning) {
            SimpleHttpDownloader downloader = mRunning.get(url);
            boolean start = downloader == null;
            if (start) {
                downloader = new SimpleHttpDownloader(url, url, file.getAbsolutePath() + ".tmp", file.getName());
                downloader.registerInternalDownloadListener(this);
                mRunning.put(url, downloader);
            }
            if (listener != null) {
                downloader.registerDownloadListener(listener);
            }
            // The task is queued only after the listener is registered, so the first caller's
            // listener is in place before the download can report anything.
            if (start) {
                mExecutor.execute(downloader);
            }
        }
    }

    @Override
    public void onDownloadProgress(String cacheKey, String url, String filePath, int downloadState) {
        // Only the final states free the entry, so a later getFile for a failed address starts a
        // fresh download.
        if (downloadState == 146 || downloadState == 147) {
            synchronized (mRunning) {
                mRunning.remove(cacheKey);
            }
        }
    }

    private static File fileOf(String url) {
        File dir = AdvertPreloadFileUtil.getCacheDir();
        // The file name is the address's String.hashCode, e.g. "a" gives 97; a missing context or
        // an empty address gives null, which getFile answers with 147.
        return dir == null || TextUtils.isEmpty(url) ? null : new File(dir, String.valueOf(url.hashCode()));
    }
}
