package com.calbedor.commontools.android.concurrent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A pool that watches its tasks: when too many wait in its queue it reports them as an overflow, and a task that
 * ran too long is reported as overtime, to the ExeccutorExecute that the app registers.
 */
public class AHBaseExecutorService extends ThreadPoolExecutor {
    /** Queued tasks past which the pool reports an overflow. */
    static final int OVERFLOW_QUEUE_SIZE = 64;
    /** Running time past which a task is reported as overtime. */
    static final long OVERTIME_MILLIS = 60 * 1000;

    public interface ExeccutorExecute {
        void onExeccutorOverflow(List<CustomRunnable> mCustomRunnable);

        void onExeccutorOvertime(List<CustomRunnable> mCustomRunnable);
    }

    private static volatile ExeccutorExecute sExeccutorExecute;
    private final String mName;

    AHBaseExecutorService(String name, int coreSize, BlockingQueue<Runnable> queue, ThreadFactory factory) {
        super(coreSize, coreSize, 30, TimeUnit.SECONDS, queue, factory);
        mName = name;
    }

    static void setExeccutorExecute(ExeccutorExecute execute) {
        sExeccutorExecute = execute;
    }

    @Override
    public void execute(Runnable command) {
        super.execute(command instanceof CustomRunnable ? command : new CustomRunnable(command, mName));
        ExeccutorExecute execute = sExeccutorExecute;
        if (execute != null && getQueue().size() > OVERFLOW_QUEUE_SIZE) {
            List<CustomRunnable> queued = new ArrayList<>();
            for (Runnable r : getQueue().toArray(new Runnable[0])) {
                if (r instanceof CustomRunnable) queued.add((CustomRunnable) r);
            }
            execute.onExeccutorOverflow(queued);
        }
    }

    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);
        ExeccutorExecute execute = sExeccutorExecute;
        if (execute != null && r instanceof CustomRunnable) {
            CustomRunnable task = (CustomRunnable) r;
            if (System.currentTimeMillis() - task.mCustomThreadInfo.mStartRunTime > OVERTIME_MILLIS) {
                execute.onExeccutorOvertime(Collections.singletonList(task));
            }
        }
    }
}
