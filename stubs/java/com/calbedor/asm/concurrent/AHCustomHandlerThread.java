// Stand-in for the maker's thread-instrumentation library (com.calbedor.asm), which no registry serves: a
// HandlerThread that records its CustomThreadInfo and tells the registered hook when it is created.
package com.calbedor.asm.concurrent;

import android.os.HandlerThread;

public class AHCustomHandlerThread extends HandlerThread {
    public interface CreateCustomHandlerThread {
        void onCreateCustomHandlerThread(Thread mHandlerThread);
    }

    private static volatile CreateCustomHandlerThread sCreateCustomHandlerThread;
    private final CustomThreadInfo mCustomThreadInfo;

    public AHCustomHandlerThread(String name) {
        super(name);
        mCustomThreadInfo = new CustomThreadInfo(name, false);
        CreateCustomHandlerThread hook = sCreateCustomHandlerThread;
        if (hook != null) {
            hook.onCreateCustomHandlerThread(this);
        }
    }

    public static void setStaticCreateCustomHandlerThread(CreateCustomHandlerThread createCustomHandlerThread) {
        sCreateCustomHandlerThread = createCustomHandlerThread;
    }

    public CustomThreadInfo getCustomThreadInfo() {
        return mCustomThreadInfo;
    }

    @Override
    public void run() {
        mCustomThreadInfo.mStartRunTime = System.currentTimeMillis();
        super.run();
    }
}
