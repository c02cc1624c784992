/*
 * Loads an image URL into an ImageView through the image loader listener held by the
 * VideoPlayerUIKitConfig singleton, with memory and disk caching on. When a load starts or fails,
 * the view's bitmap is cleared and a default drawable becomes its background. A cancel only resets
 * the background, and a completed load does nothing more here. An empty URL shows the default at
 * once, and nothing happens when the view is null.
 */
package com.calbedor.common.player.callback;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.calbedor.common.player.R;
import com.calbedor.common.player.config.VideoPlayerUIKitConfig;
import com.calbedor.videoimageloader.core.DisplayImageOptions;
import com.calbedor.videoimageloader.core.assist.FailReason;
import com.calbedor.videoimageloader.core.listener.ImageLoadingListener;

public class ImageCallBack
{
    public void setImageUrl(final String url, ImageView imageView)
    {
        if (imageView != null)
        {
            if (TextUtils.isEmpty(url))
            {
                imageView.setImageBitmap(null);
                setDefaultBackground(imageView, getDefaultBackgroundResid());
            } else
            {
                // If neither init nor setImageLoadListener supplied a listener, the URL is
                // silently ignored and the view keeps what it showed.
                if (VideoPlayerUIKitConfig.getInstance().getImageLoadListener() != null)
                    VideoPlayerUIKitConfig.getInstance().getImageLoadListener().displayImage(url, imageView, new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build(), new ImageLoadingListener()
                    {
                        public void onLoadingCancelled(String url, View v)
                        {
                            setDefaultBackground(imageView, getDefaultBackgroundResid());
                        }

                        public void onLoadingComplete(String url, View v, Bitmap bitmap)
                        {
                        }

                        public void onLoadingFailed(String url, View v,
                                                    FailReason failReason)
                        {
                            imageView.setImageBitmap(null);
                            setDefaultBackground(imageView, getDefaultBackgroundResid());
                        }

                        public void onLoadingStarted(String url, View v)
                        {
                            // Clearing at load start makes the view show the default, not an
                            // earlier bitmap, while the new image loads.
                            imageView.setImageBitmap(null);
                            setDefaultBackground(imageView, getDefaultBackgroundResid());
                        }
                    });
            }
        }
    }

    private int getDefaultBackgroundResid()
    {
        return R.drawable.ahlib_live_logo_320_240;
    }

    private void setDefaultBackground(View view, int resid)
    {
        if (view != null)
        {
            // Any Throwable from setting the resource, errors included, is printed instead of
            // propagating.
            try
            {
                view.setBackgroundResource(resid);
            } catch (Throwable e)
            {
                e.printStackTrace();
            }
        }
    }
}
