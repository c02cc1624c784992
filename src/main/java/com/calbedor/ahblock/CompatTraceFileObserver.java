package com.calbedor.ahblock;

import android.os.FileObserver;

/** Trace observer: a closed-after-write trace file in the folder is read by the helper. */
class CompatTraceFileObserver extends AHTraceFileObserver {

    CompatTraceFileObserver(String path, int mask) {
        super(path, mask);
    }

    @Override
    public void onEvent(int event, String path) {
        AHTraceFileHelper handler = mHandler;
        if (handler != null && path != null && (event & FileObserver.CLOSE_WRITE) != 0) {
            handler.reaperAnrInfo(path);
        }
    }
}
