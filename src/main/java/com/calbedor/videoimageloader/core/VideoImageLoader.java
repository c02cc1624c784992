package com.calbedor.videoimageloader.core;

import com.nostra13.universalimageloader.core.ImageLoader;

/** The player's own image loader: a Universal-Image-Loader instance separate from the app's. */
public class VideoImageLoader extends ImageLoader {
    private static volatile VideoImageLoader sInstance;

    protected VideoImageLoader() {
    }

    public static VideoImageLoader getInstance() {
        if (sInstance == null) {
            synchronized (VideoImageLoader.class) {
                if (sInstance == null) {
                    sInstance = new VideoImageLoader();
                }
            }
        }
        return sInstance;
    }

    /** Set up once; later calls are ignored. */
    public synchronized void init(ImageLoaderConfiguration configuration) {
        if (configuration != null && !isInited()) {
            super.init(configuration.toUil());
        }
    }
}
