/*
 * The network pool as a lazily created singleton: four core threads, a maximum of eight (twice the
 * core, per AHExecutorUtil), threads named ah-network-N, and idle ones ending after 30 seconds.
 */
package com.calbedor.commontools.android.concurrent;

/** The libraries' pool for network requests. */
public class AHPlatformNetworkExecutor extends AHPlatformExecutor {
    private static volatile AHPlatformNetworkExecutor sInstance;

    private AHPlatformNetworkExecutor() {
        super(4, "ah-network");
    }

    public static AHPlatformNetworkExecutor getInstance() {
        if (sInstance == null) {
            synchronized (AHPlatformNetworkExecutor.class) {
                if (sInstance == null) sInstance = new AHPlatformNetworkExecutor();
            }
        }
        return sInstance;
    }
}
