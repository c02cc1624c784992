// Stand-in for the maker's thread-instrumentation library (com.calbedor.asm), which no registry serves: a Thread
// that records its CustomThreadInfo and tells the registered hook when it is created.
package com.calbedor.asm.concurrent;

public class AHCustomThread extends Thread {
    public interface CreateCustomThread {
        void onCreateCustomThread(Thread mThread);
    }

    private static volatile CreateCustomThread sCreateCustomThread;
    private final CustomThreadInfo mCustomThreadInfo;

    public AHCustomThread(Runnable target, String name) {
        super(target, name);
        mCustomThreadInfo = new CustomThreadInfo(name, false);
        CreateCustomThread hook = sCreateCustomThread;
        if (hook != null) {
            hook.onCreateCustomThread(this);
        }
    }

    public static void setStaticCreateCustomThread(CreateCustomThread createCustomThread) {
        sCreateCustomThread = createCustomThread;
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
