// Stand-in for the ijkplayer cache module (a caching proxy inside the native core, reached through
// a cache-protocol URL); written from its callers. Without the native core there is no cache
// protocol: isSupportCacheRequest is false, so the players stream the URL directly, and preloaded
// files are only remembered by URL.
package com.calbedor.tv.danmaku.ijk.media.player.cache;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class VideoCacheManager {
    private static final VideoCacheManager INSTANCE = new VideoCacheManager();

    private VideoCacheConfig mCacheConfig;
    private String mCurrentPlayVideoKey;
    private final Map<String, String> mPreloaded = new HashMap<>();

    public static VideoCacheManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setCacheConfig(VideoCacheConfig config) {
        mCacheConfig = config;
    }

    public synchronized boolean isInitedCacheConfig() {
        return mCacheConfig != null;
    }

    public synchronized void setCurrentPlayVideoKey(String key) {
        mCurrentPlayVideoKey = key;
    }

    public synchronized String getCurrentPlayVideoKey() {
        return mCurrentPlayVideoKey;
    }

    public boolean isSupportCacheRequest(String url) {
        return false;
    }

    public boolean isExternalStorageSpaceExhausted() {
        return false;
    }

    public String genCacheProtocolUrl(String url) {
        return url;
    }

    public synchronized boolean isCacheFileExist(String url) {
        String path = mPreloaded.get(url);
        return path != null && new File(path).exists();
    }

    public synchronized void savePreLoadCache(String url, String filePath, long curPosition, long finalPosition) {
        if (url != null && filePath != null) {
            mPreloaded.put(url, filePath);
        }
    }
}
