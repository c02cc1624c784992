// Stand-in for the maker's thread-instrumentation library (com.calbedor.asm), which no registry serves: what is
// known of a thread the app created (its name, where it was created, whether a pool made it, when it started).
package com.calbedor.asm.concurrent;

import android.util.Log;

public class CustomThreadInfo {
    public String mCustomThreadName;
    public String mCustomThreadStackTrace;
    public boolean isThreadPoolCreate;
    public long mStartRunTime;

    /** Records the thread's name and the stack of the code creating it. */
    public CustomThreadInfo(String name, boolean threadPoolCreate) {
        mCustomThreadName = name;
        mCustomThreadStackTrace = Log.getStackTraceString(new Throwable());
        isThreadPoolCreate = threadPoolCreate;
    }
}
