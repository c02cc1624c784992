package com.calbedor.advertsdk.business.view.util;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.calbedor.advertsdk.common.download.SimpleFileDownLoadManager;
import com.calbedor.advertsdk.common.universalimageloader.IImageLoadingListener;
import com.calbedor.advertsdk.common.util.AdvertSDKConfig;
import com.calbedor.advertsdk.common.view.AdvertGifImageView;

/**
 * GIFs of the ad panels: fetched ahead into the ad file cache, shown first as an image (the
 * listener hears its load), then played; stopped when the panel folds.
 */
public class GifCommonUtil {

    public static void perLoadGifFile(String url) {
        if (!TextUtils.isEmpty(url)) {
            SimpleFileDownLoadManager.getInstance().getFile(url, null);
        }
    }

    /** Loads the GIF's image into the view; once loaded the listener is told and plays it (displayGifImage(uri, view)). */
    public static void displayGifImage(String url, IImageLoadingListener listener, AdvertGifImageView gifView) {
        if (gifView == null) {
            return;
        }
        gifView.setImageLoadingListener(listener);
        gifView.setImageUrl(url);
    }

    /** Plays the GIF in the view, from the downloaded file when there is one. */
    public static void displayGifImage(String url, AdvertGifImageView gifView) {
        if (gifView == null || TextUtils.isEmpty(url)) {
            return;
        }
        String localPath = SimpleFileDownLoadManager.getInstance().getLocalFile(url);
        try {
            if (!TextUtils.isEmpty(localPath)) {
                AdvertSDKConfig.getGifManager().setLocalGif(gifView, localPath);
                return;
            }
        } catch (Exception ignored) {
            // the file went away: play from the address
        }
        AdvertSDKConfig.getGifManager().setGif(gifView, url);
    }

    public static void stopPlayGif(AdvertGifImageView gifView) {
        Drawable drawable = gifView == null ? null : gifView.getDrawable();
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).stop();
        }
    }
}
