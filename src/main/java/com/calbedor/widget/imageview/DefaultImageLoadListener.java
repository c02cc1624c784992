/*
 * Implements the player's image loading on top of the VideoImageLoader singleton, which must be
 * initialised before any of these calls. Each call converts this package's options and listeners
 * into the library's. Options go through toUil(), and listeners go through anonymous adapters that
 * forward every callback and turn the library's FailReason into this package's. Null options or
 * listeners pass through as null instead of being wrapped.
 */
package com.calbedor.widget.imageview;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.calbedor.common.player.imageview.ImageLoadListener;
import com.calbedor.videoimageloader.core.DisplayImageOptions;
import com.calbedor.videoimageloader.core.VideoImageLoader;
import com.calbedor.videoimageloader.core.assist.FailReason;
import com.calbedor.videoimageloader.core.imageaware.ImageAware;
import com.calbedor.videoimageloader.core.listener.ImageLoadingListener;
import com.calbedor.videoimageloader.core.listener.ImageLoadingProgressListener;

/** The player's default image loading: everything goes through VideoImageLoader. */
public class DefaultImageLoadListener extends ImageLoadListener {

    /**
     * Returns null for a null listener, so the loader runs without one instead of calling an empty
     * adapter.
     */
    private static com.nostra13.universalimageloader.core.listener.ImageLoadingListener wrap(final ImageLoadingListener l) {
        if (l == null) {
            return null;
        }
        return new com.nostra13.universalimageloader.core.listener.ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                l.onLoadingStarted(imageUri, view);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view,
                                        com.nostra13.universalimageloader.core.assist.FailReason failReason) {
                // The library's reason is converted on each call; a null reason becomes UNKNOWN.
                l.onLoadingFailed(imageUri, view, FailReason.from(failReason));
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                l.onLoadingComplete(imageUri, view, loadedImage);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                l.onLoadingCancelled(imageUri, view);
            }
        };
    }

    /**
     * Follows the same null rule as the other wrap, and progress values pass through unchanged.
     */
    private static com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener wrap(
            final ImageLoadingProgressListener l) {
        if (l == null) {
            return null;
        }
        return new com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener() {
            @Override
            public void onProgressUpdate(String imageUri, View view, int current, int total) {
                l.onProgressUpdate(imageUri, view, current, total);
            }
        };
    }

    /**
     * Null stays null, and the loader then falls back to the default options from its
     * configuration.
     */
    private static com.nostra13.universalimageloader.core.DisplayImageOptions uil(DisplayImageOptions options) {
        return options == null ? null : options.toUil();
    }

    @Override
    public void onLoadBitmap(String uri, ImageView imageView, ImageLoadingListener listener) {
        // No options are passed, so the configuration's default options apply.
        VideoImageLoader.getInstance().displayImage(uri, imageView, wrap(listener));
    }

    @Override
    public void displayImage(String uri, ImageAware imageAware, DisplayImageOptions options,
                             ImageLoadingListener listener, ImageLoadingProgressListener progressListener) {
        VideoImageLoader.getInstance().displayImage(uri, imageAware, uil(options), wrap(listener), wrap(progressListener));
    }

    @Override
    public void displayImage(String uri, ImageView imageView, DisplayImageOptions options, ImageLoadingListener listener) {
        VideoImageLoader.getInstance().displayImage(uri, imageView, uil(options), wrap(listener));
    }

    @Override
    public Bitmap loadImageSync(String uri) {
        // Blocks the calling thread until the image is loaded; the library returns null when
        // loading fails.
        return VideoImageLoader.getInstance().loadImageSync(uri);
    }

    @Override
    public void cancelDisplayTask(ImageView imageView) {
        // Cancels the load bound to this view; a view with no load in progress is unaffected.
        VideoImageLoader.getInstance().cancelDisplayTask(imageView);
    }
}
