package com.calbedor.mainlib.common.memory.watcher;

/** Told when MemoryWatcher's sleep between checks is interrupted. */
public interface InterruptionListener {
    void onInterrupted(InterruptedException exception);
}
