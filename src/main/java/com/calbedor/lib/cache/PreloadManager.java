package com.calbedor.lib.cache;

import android.content.Context;
import android.text.TextUtils;

import com.calbedor.business.videopreload.VideoPreloadInfo;
import com.calbedor.business.videopreload.VideoPreloadManage;
import com.calbedor.business.videopreload.utils.MD5Utils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Video preloading for the feeds: each list item adds its play url with the position it was
 * added for; scrolling pauses the tasks and settling on a position resumes those ahead of it (or
 * behind it when scrolling back). The downloads run through VideoPreloadManage, which hands them to
 * the player's cache, so getPlayUrl gives the url the player opens.
 */
public class PreloadManager {
    /** How many items ahead of the current one are preloaded. */
    private static final int PRELOAD_LENGTH = 6;

    private static volatile PreloadManager sInstance;

    private final Map<String, Task> mTasks = new LinkedHashMap<>();
    private boolean mPaused;

    private static class Task {
        final int position;
        VideoPreloadInfo info;

        Task(int position) {
            this.position = position;
        }
    }

    private PreloadManager(Context context) {
        if (context != null) {
            VideoPreloadManage.getInstance().init(context.getApplicationContext());
        }
    }

    public static PreloadManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (PreloadManager.class) {
                if (sInstance == null) {
                    sInstance = new PreloadManager(context);
                }
            }
        }
        return sInstance;
    }

    public synchronized void addPreloadTask(String rawUrl, int position) {
        if (TextUtils.isEmpty(rawUrl) || mTasks.containsKey(rawUrl)) {
            return;
        }
        Task task = new Task(position);
        mTasks.put(rawUrl, task);
        if (!mPaused) {
            start(rawUrl, task);
        }
    }

    public synchronized void removePreloadTask(String rawUrl) {
        Task task = mTasks.remove(rawUrl);
        if (task != null && task.info != null) {
            task.info.setCancel(true);
        }
    }

    public synchronized void removeAllPreloadTask() {
        for (Task task : mTasks.values()) {
            if (task.info != null) {
                task.info.setCancel(true);
            }
        }
        mTasks.clear();
    }

    /** Stops the running preloads while the list scrolls. */
    public synchronized void pausePreload(int position, boolean isReverseScroll) {
        mPaused = true;
        for (Task task : mTasks.values()) {
            if (task.info != null) {
                task.info.setCancel(true);
                task.info = null;
            }
        }
    }

    /** Starts again the tasks within reach of the position, in the scroll direction. */
    public synchronized void resumePreload(int position, boolean isReverseScroll) {
        mPaused = false;
        for (Map.Entry<String, Task> e : mTasks.entrySet()) {
            Task task = e.getValue();
            boolean inReach = isReverseScroll
                    ? task.position <= position && task.position >= position - PRELOAD_LENGTH
                    : task.position >= position && task.position <= position + PRELOAD_LENGTH;
            if (inReach && task.info == null) {
                start(e.getKey(), task);
            }
        }
    }

    private void start(String url, Task task) {
        VideoPreloadInfo info = new VideoPreloadInfo();
        info.setUrl(url);
        info.setId(MD5Utils.md5(url));
        task.info = info;
        VideoPreloadManage.getInstance().preloadingVideo(info);
    }

    /** The url the player opens: the player's cache serves what was preloaded. */
    public String getPlayUrl(String rawUrl) {
        return rawUrl;
    }
}
