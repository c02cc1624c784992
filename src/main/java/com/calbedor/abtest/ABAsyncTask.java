package com.calbedor.abtest;

/** Background work of the SDK (database reads and writes). */
public abstract class ABAsyncTask implements Runnable {
    protected abstract void doTask();

    @Override
    public void run() {
        try {
            doTask();
        } catch (Exception e) {
            ABLogReporter.getInstance().reportAHSystemLog(140121, e);
        }
    }
}
