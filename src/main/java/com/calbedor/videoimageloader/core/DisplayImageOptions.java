package com.calbedor.videoimageloader.core;

import com.calbedor.videoimageloader.core.assist.ImageScaleType;

/** How an image is displayed: memory/disk caching and scaling. Built over Universal-Image-Loader. */
public final class DisplayImageOptions {
    private final com.nostra13.universalimageloader.core.DisplayImageOptions mOptions;

    private DisplayImageOptions(com.nostra13.universalimageloader.core.DisplayImageOptions options) {
        mOptions = options;
    }

    public com.nostra13.universalimageloader.core.DisplayImageOptions toUil() {
        return mOptions;
    }

    public static class Builder {
        private final com.nostra13.universalimageloader.core.DisplayImageOptions.Builder mBuilder =
                new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();

        public Builder cacheInMemory(boolean cache) {
            mBuilder.cacheInMemory(cache);
            return this;
        }

        public Builder cacheOnDisk(boolean cache) {
            mBuilder.cacheOnDisk(cache);
            return this;
        }

        public Builder imageScaleType(ImageScaleType type) {
            // The scale type is converted to its UIL value, so type must not be null.
            mBuilder.imageScaleType(type.toUil());
            return this;
        }

        public DisplayImageOptions build() {
            // Each call builds new UIL options from the current settings, so one builder can yield
            // several option sets.
            return new DisplayImageOptions(mBuilder.build());
        }
    }
}
