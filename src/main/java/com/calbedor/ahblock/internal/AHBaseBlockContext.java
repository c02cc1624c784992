package com.calbedor.ahblock.internal;

import android.content.Context;

/**
 * What the app supplies to the block (jank/ANR) monitor: its context, thresholds and counts, and
 * where errors are reported. The defaults apply until install() sets the app's context object.
 */
public class AHBaseBlockContext {
    private static volatile AHBaseBlockContext sInstance = new AHBaseBlockContext();
    private Context mContext;

    public static AHBaseBlockContext get() {
        return sInstance;
    }

    public static void init(Context context, AHBaseBlockContext blockContext) {
        if (blockContext != null) {
            blockContext.mContext = context == null ? null : context.getApplicationContext();
            sInstance = blockContext;
        }
    }

    public Context provideContext() {
        return mContext;
    }

    public boolean isDebug() {
        return false;
    }

    public boolean isIgnoreDebugger() {
        return true;
    }

    /** A message longer than this (ms) is a slight block. */
    public int provideSlightBlockThreshold() {
        return 300;
    }

    /** Slight blocks within the interval that make a block. */
    public int provideSlightBlockCount() {
        return 5;
    }

    public int provideSlightBlockIntervalTime() {
        return 2000;
    }

    public int provideSlightBlockStartDumpCount() {
        return 3;
    }

    /** Blocks ignored before the first one is reported. */
    public int provideBlockStartCount() {
        return 0;
    }

    /** Blocks reported at most. */
    public int provideBlockEndCount() {
        return 50;
    }

    /** Blocks kept. */
    public int provideSaveBlockCount() {
        return 0;
    }

    /** A main-thread message longer than this (ms) is a block. */
    public long provideBlockThreshold() {
        return 1000;
    }

    /** The watchdog period (ms) after which a stuck main thread counts as an ANR. */
    public long provideAnrThreshold() {
        return 5000;
    }

    public void reportAHSystemLog(Throwable e) {
    }

    public void reportAHSystemLog(int eventId, String message) {
    }

    /** Told each block with its main-thread stacks and CPU use. */
    public void onBlock(long realTimeStart, long realTimeEnd, java.util.List<String> stacks, String cpuInfo, int type) {
    }

    /** Told each ANR with the main-thread stack at that time. */
    public void onAnr(long realTimeStart, long realTimeEnd, String stack) {
    }
}
