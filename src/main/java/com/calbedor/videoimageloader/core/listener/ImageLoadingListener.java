/*
 * Callbacks for the stages of one image load; DefaultImageLoadListener adapts the library's
 * listener to these and turns its failure reason into this package's FailReason.
 */
package com.calbedor.videoimageloader.core.listener;

import android.graphics.Bitmap;
import android.view.View;

import com.calbedor.videoimageloader.core.assist.FailReason;

/** The stages of one image load. */
public interface ImageLoadingListener {
    void onLoadingStarted(String imageUri, View view);

    void onLoadingFailed(String imageUri, View view, FailReason failReason);

    void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);

    void onLoadingCancelled(String imageUri, View view);
}
