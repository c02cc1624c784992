/*
 * The picture pool as a lazily created singleton: three core threads, a maximum of six (twice the
 * core), threads named ah-picture-N, and idle ones ending after 30 seconds.
 */
package com.calbedor.commontools.android.concurrent;

/** The libraries' pool for picture loading. */
public class AHPlatformPictureExecutor extends AHPlatformExecutor {
    private static volatile AHPlatformPictureExecutor sInstance;

    private AHPlatformPictureExecutor() {
        super(3, "ah-picture");
    }

    public static AHPlatformPictureExecutor getInstance() {
        if (sInstance == null) {
            synchronized (AHPlatformPictureExecutor.class) {
                if (sInstance == null) sInstance = new AHPlatformPictureExecutor();
            }
        }
        return sInstance;
    }
}
