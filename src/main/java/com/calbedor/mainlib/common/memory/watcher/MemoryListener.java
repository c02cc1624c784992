package com.calbedor.mainlib.common.memory.watcher;

/** Told by MemoryWatcher when the used heap passes its threshold: megabytes used and percent of the maximum. */
public interface MemoryListener {
    void onMemorySize(float usedMemoryInMb, float usedPercent);
}
