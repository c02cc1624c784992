package com.calbedor.ahblock;

import android.os.FileObserver;

import java.io.File;

/** Watches the ANR trace folder (or file) and hands a written trace file to the trace helper. */
abstract class AHTraceFileObserver extends FileObserver {
    protected AHTraceFileHelper mHandler;
    private final String mPath;
    private final long mStartTime = System.currentTimeMillis();

    AHTraceFileObserver(String path, int mask) {
        super(path, mask);
        mPath = path;
    }

    void setHandler(AHTraceFileHelper handler) {
        mHandler = handler;
    }

    void clear() {
        mHandler = null;
    }

    /** Looks again for a trace file written since watching began and hands the newest to the helper. */
    void check() {
        AHTraceFileHelper handler = mHandler;
        if (handler == null || mPath == null) {
            return;
        }
        File root = new File(mPath);
        File newest = null;
        File[] files = root.isDirectory() ? root.listFiles() : new File[]{root};
        if (files != null) {
            for (File f : files) {
                if (f.isFile() && f.lastModified() >= mStartTime
                        && (newest == null || f.lastModified() > newest.lastModified())) {
                    newest = f;
                }
            }
        }
        if (newest != null) {
            handler.reaperAnrInfo(newest.getName());
        }
    }
}
