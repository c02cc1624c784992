package com.calbedor.business.videopreload;

/**
 * Lets the player's cache take part in preloading: a url already cached is not fetched again, and
 * a finished preload is handed over to the cache.
 */
public interface PreloadCallback {

    boolean isCacheFileExist(String url);

    void savePreLoadCache(String url, String filePath, long curPosition, long finalPosition);
}
