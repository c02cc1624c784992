/*
 * Holds one reporter factory supplied by the app and passes each of the three report kinds on to
 * it. Until init is called, or after init(null), every report is dropped silently.
 */
package com.calbedor.abtest;

/** Forwards the SDK's error reports to the app's reporter factory (dropped when there is none). */
public class ABLogReporter implements IABLogReporterFactory {
    private static final ABLogReporter INSTANCE = new ABLogReporter();
    /**
     * Volatile so that a factory set by init on one thread is seen by the threads that report,
     * such as the SDK's background task thread.
     */
    private volatile IABLogReporterFactory mFactory;

    public static void init(IABLogReporterFactory factory) {
        INSTANCE.mFactory = factory;
    }

    public static ABLogReporter getInstance() {
        return INSTANCE;
    }

    @Override
    public void reportAHSystemLog(int eventId) {
        if (mFactory != null) mFactory.reportAHSystemLog(eventId);
    }

    @Override
    public void reportAHSystemLog(int eventId, String message) {
        if (mFactory != null) mFactory.reportAHSystemLog(eventId, message);
    }

    @Override
    public void reportAHSystemLog(int eventId, Throwable e) {
        if (mFactory != null) mFactory.reportAHSystemLog(eventId, e);
    }
}
