/*
 * Describes one media source for the controller: a URI parsed once at construction, optional HTTP
 * headers copied when set, a cache flag with its key, and a looping flag. getUrl and isM3u8Type
 * both derive from the URI and both handle a null URI.
 */
package com.calbedor.mediaplayer.widget;

import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/** What the controller plays: the URI, request headers, cache use and key, and looping. */
public class AHMediaInfo {
    private Uri mUri;
    private Map<String, String> mHttpHeader;
    private boolean mCacheVideo;
    private String mCacheKey;
    private boolean mIsLooping;

    public AHMediaInfo(String path) {
        // An empty or null path gives a null URI rather than a parsed empty string.
        this(TextUtils.isEmpty(path) ? null : Uri.parse(path));
    }

    public AHMediaInfo(Uri uri) {
        mUri = uri;
    }

    public Uri getUri() {
        return mUri;
    }

    public String getUrl() {
        return mUri == null ? null : mUri.toString();
    }

    public Map<String, String> getHttpHeader() {
        return mHttpHeader;
    }

    public void setHttpHeader(Map<String, String> httpHeader) {
        // Copies the map so later changes to the caller's map don't alter these headers; passing
        // null clears them.
        mHttpHeader = httpHeader == null ? null : new HashMap<>(httpHeader);
    }

    public boolean isCacheVideo() {
        return mCacheVideo;
    }

    public void setCacheVideo(boolean cacheVideo) {
        mCacheVideo = cacheVideo;
    }

    public String getCacheKey() {
        return mCacheKey;
    }

    public void setCacheKey(String cacheKey) {
        mCacheKey = cacheKey;
    }

    public boolean getIsLooping() {
        return mIsLooping;
    }

    public void setLooping(boolean looping) {
        mIsLooping = looping;
    }

    /** True for an HLS source: a path ending in .m3u8. */
    public boolean isM3u8Type() {
        if (mUri == null) {
            return false;
        }
        String path = mUri.getPath();
        // Only the path is checked and it is lowercased, so a query string doesn't hide the
        // extension: a path ending in .M3U8 followed by ?t=1 still counts as HLS.
        return path != null && path.toLowerCase().endsWith(".m3u8");
    }

    @Override
    public String toString() {
        return "AHMediaInfo{uri=" + mUri + ", cache=" + mCacheVideo + ", cacheKey=" + mCacheKey + ", looping=" + mIsLooping + "}";
    }
}
