package com.calbedor.mainlib.common.memory;

/** Told by AHMemoryStatusMananger when the system trims memory or the app runs low. */
public interface AHMemoryStatusListener {
    void onTrimMemory(int level);

    void onLowMemory();

    void onAppLowMemory(int percent);
}
