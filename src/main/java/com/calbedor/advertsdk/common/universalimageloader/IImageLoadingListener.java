package com.calbedor.advertsdk.common.universalimageloader;

import android.graphics.Bitmap;
import android.view.View;

/** Stages of loading an ad image into a view. */
public interface IImageLoadingListener {
    void onLoadingStarted(String imageUri, View view);

    void onLoadingFailed(String imageUri, View view);

    void onLoadingCancelled(String imageUri, View view);

    void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);
}
