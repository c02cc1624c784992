/*
 * Holds the H5 container's settings as plain mutable fields, with no validation. Every setter
 * returns the same object, so settings chain, as in new
 * WebViewConfig().setmCacheEnable(true).setmCachePath(path).
 */
package com.calbedor.webview.config;

/** Settings of the H5 container: offline resource cache (switch, folder, filter, validity) and view options. */
public class WebViewConfig {
    /**
     * Off by default, as are the two view flags below, since boolean fields start false.
     */
    private boolean mCacheEnable;
    private String mCachePath;
    private String[] mCacheFilter;
    /**
     * Defaults to one day: 24 * 60 * 60 * 1000 = 86,400,000 ms.
     */
    private long mCacheExpireValidity = 24 * 60 * 60 * 1000L;
    private boolean mShouldOverLoadingURL;
    private boolean mUseCustomView;

    public boolean ismCacheEnable() {
        return mCacheEnable;
    }

    public WebViewConfig setmCacheEnable(boolean cacheEnable) {
        mCacheEnable = cacheEnable;
        return this;
    }

    public String getmCachePath() {
        return mCachePath;
    }

    public WebViewConfig setmCachePath(String cachePath) {
        mCachePath = cachePath;
        return this;
    }

    /** Url parts whose resources are cached; null caches nothing. */
    public String[] getCacheFilter() {
        return mCacheFilter;
    }

    public WebViewConfig setmCacheFilter(String[] cacheFilter) {
        mCacheFilter = cacheFilter;
        return this;
    }

    /** How long (ms) a cached resource stays valid. */
    public long getmCacheExpireValidity() {
        return mCacheExpireValidity;
    }

    /**
     * Takes milliseconds, so one hour is 3,600,000. The value is stored as given, zero or negative
     * included.
     */
    public WebViewConfig setmCacheExpireValidity(long validity) {
        mCacheExpireValidity = validity;
        return this;
    }

    public boolean isShouldOverLoadingURL() {
        return mShouldOverLoadingURL;
    }

    public WebViewConfig setShouldOverLoadingURL(boolean shouldOverLoadingURL) {
        mShouldOverLoadingURL = shouldOverLoadingURL;
        return this;
    }

    public boolean isUseCustomView() {
        return mUseCustomView;
    }

    public WebViewConfig setUseCustomView(boolean useCustomView) {
        mUseCustomView = useCustomView;
        return this;
    }
}
