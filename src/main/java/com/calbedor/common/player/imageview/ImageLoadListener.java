/*
 * Abstract hook through which the player hands image loading to an external loader.
 * AHVideoImageView calls onLoadBitmap with its URI, itself and a listener that reports start,
 * completion and failure. The other methods cover display with options, synchronous loading and
 * cancelling a view's pending task.
 */
package com.calbedor.common.player.imageview;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.calbedor.videoimageloader.core.DisplayImageOptions;
import com.calbedor.videoimageloader.core.imageaware.ImageAware;
import com.calbedor.videoimageloader.core.listener.ImageLoadingListener;
import com.calbedor.videoimageloader.core.listener.ImageLoadingProgressListener;

/**
 * <pre>
 * desc   : 图片加载
 * </pre>
 */
public abstract class ImageLoadListener {
    public abstract void onLoadBitmap(String uri, ImageView mImageView, ImageLoadingListener listener);

    public abstract void displayImage(String uri, ImageAware imageAware, DisplayImageOptions options, ImageLoadingListener listener, ImageLoadingProgressListener progressListener);

    public abstract void displayImage(String uri, ImageView imageView, DisplayImageOptions options, ImageLoadingListener listener);

    public abstract Bitmap loadImageSync(String uri);

    public abstract void cancelDisplayTask(ImageView imageView);
}
