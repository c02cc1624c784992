package com.calbedor.uikit.picture.listener;

/** The picture of one page finished loading, or failed to. */
public interface ImageLoadCallback {
    void onLoadSuccess(int position, String url);

    void onLoadFailed(int position, String url);
}
