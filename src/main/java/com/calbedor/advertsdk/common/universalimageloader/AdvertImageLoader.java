/*
 * Shows ad images through the shared Universal Image Loader, setting it up with a default
 * configuration when nothing has yet, and relays its loading events to an IImageLoadingListener.
 */
package com.calbedor.advertsdk.common.universalimageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.calbedor.advertsdk.common.util.AdvertSDKConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/** Loads ad images through Universal Image Loader (set up with defaults on first use if the app has not). */
public class AdvertImageLoader {
    private final Context mContext;
    /**
     * One option set serves every image: each loaded image is kept in both the memory cache and
     * the disk cache.
     */
    private final DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    public AdvertImageLoader(Context context) {
        mContext = context;
    }

    public void displayImage(String url, ImageView imageView, final IImageLoadingListener listener) {
        ImageLoader loader = ImageLoader.getInstance();
        // When the host app has already initialized ImageLoader, its configuration is used
        // unchanged and no context here is consulted.
        if (!loader.isInited()) {
            // The constructor's context comes first, then the SDK's; with neither, the listener
            // hears a failure and nothing is loaded.
            Context context = mContext != null ? mContext : AdvertSDKConfig.getContext();
            if (context == null) {
                if (listener != null) {
                    listener.onLoadingFailed(url, imageView);
                }
                return;
            }
            loader.init(ImageLoaderConfiguration.createDefault(context));
        }
        // The wrapper passes each event on unchanged except failures, whose FailReason is dropped;
        // a null listener simply receives nothing.
        loader.displayImage(url, imageView, mOptions, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                if (listener != null) listener.onLoadingStarted(imageUri, view);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                if (listener != null) listener.onLoadingFailed(imageUri, view);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (listener != null) listener.onLoadingComplete(imageUri, view, loadedImage);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                if (listener != null) listener.onLoadingCancelled(imageUri, view);
            }
        });
    }
}
