/*
 * Wraps Universal-Image-Loader's configuration and its builder behind this package's own types, so
 * callers set threads, executors, caches, queue order and default options with this package's
 * enums and options. Each Builder setter forwards straight to one inner library builder and
 * returns itself for chaining. build() wraps the finished library configuration, and toUil() hands
 * that object back out, which is how VideoImageLoader.init passes it to the loader.
 */
package com.calbedor.videoimageloader.core;

import android.content.Context;

import com.calbedor.videoimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;

import java.util.concurrent.Executor;

/** The image loader's setup: threads, caches, order and default options. */
public final class ImageLoaderConfiguration {
    private final com.nostra13.universalimageloader.core.ImageLoaderConfiguration mConfig;

    /**
     * Private, so Builder.build is the only way to get an instance.
     */
    private ImageLoaderConfiguration(com.nostra13.universalimageloader.core.ImageLoaderConfiguration config) {
        mConfig = config;
    }

    public com.nostra13.universalimageloader.core.ImageLoaderConfiguration toUil() {
        return mConfig;
    }

    public static class Builder {
        /**
         * Each Builder owns one library builder, and every setter below changes it in place.
         */
        private final com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder mBuilder;

        public Builder(Context context) {
            mBuilder = new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(context);
        }

        public Builder threadPoolSize(int size) {
            mBuilder.threadPoolSize(size);
            return this;
        }

        public Builder taskExecutor(Executor executor) {
            mBuilder.taskExecutor(executor);
            return this;
        }

        public Builder taskExecutorForCachedImages(Executor executor) {
            mBuilder.taskExecutorForCachedImages(executor);
            return this;
        }

        public Builder denyCacheImageMultipleSizesInMemory() {
            mBuilder.denyCacheImageMultipleSizesInMemory();
            return this;
        }

        public Builder memoryCache(MemoryCache cache) {
            mBuilder.memoryCache(cache);
            return this;
        }

        public Builder diskCache(DiskCache cache) {
            mBuilder.diskCache(cache);
            return this;
        }

        public Builder tasksProcessingOrder(QueueProcessingType type) {
            // Enums map across by constant name, so FIFO becomes the library's FIFO.
            mBuilder.tasksProcessingOrder(type.toUil());
            return this;
        }

        public Builder defaultDisplayImageOptions(DisplayImageOptions options) {
            // options must not be null, since toUil() is called on it directly.
            mBuilder.defaultDisplayImageOptions(options.toUil());
            return this;
        }

        public Builder writeDebugLogs() {
            mBuilder.writeDebugLogs();
            return this;
        }

        public ImageLoaderConfiguration build() {
            // Each call builds from the builder's current settings and returns a new wrapper.
            return new ImageLoaderConfiguration(mBuilder.build());
        }
    }
}
