// Stand-in for the ijkplayer cache module's configuration; written from its callers.
package com.calbedor.tv.danmaku.ijk.media.player.cache;

import android.content.Context;

import java.io.File;

public class VideoCacheConfig {
    private final File mCacheDir;
    private final long mMaxCacheSize;

    private VideoCacheConfig(Builder builder) {
        mCacheDir = new File(builder.mContext.getCacheDir(), "video-cache");
        mMaxCacheSize = builder.mMaxCacheSize;
    }

    public File getCacheDir() {
        return mCacheDir;
    }

    public long getMaxCacheSize() {
        return mMaxCacheSize;
    }

    public static class Builder {
        private final Context mContext;
        private long mMaxCacheSize = 512L * 1024 * 1024;

        public Builder(Context context) {
            mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder maxCacheSize(long maxCacheSize) {
            mMaxCacheSize = maxCacheSize;
            return this;
        }

        public VideoCacheConfig build() {
            return new VideoCacheConfig(this);
        }
    }
}
