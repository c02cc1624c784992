/*
 * Holds process-wide switches as volatile fields on one singleton, so a write on one thread is
 * seen by reads on others. Anti-hijack handling needs both of its switches set, and both start
 * off; error-log reports start on and performance-log reports start off.
 */
package com.calbedor.net.antihijack;

/** Switches of the anti-hijack engine and its log reports. */
public class AntiHijackConfigs {
    private static final AntiHijackConfigs INSTANCE = new AntiHijackConfigs();

    private volatile boolean mEnableAntiHijack = false;
    private volatile boolean mAntiHijackEnable = false;
    private volatile boolean mReportErrorLogEnable = true;
    private volatile boolean mReportPerformanceLogEnable = false;

    public static AntiHijackConfigs getInstance() {
        return INSTANCE;
    }

    /** Whether anti-hijack handling is on (both switches). */
    public boolean isAntiHijackEnable() {
        // True only after both setters have been given true; either one set to false turns it off.
        return mAntiHijackEnable && mEnableAntiHijack;
    }

    public void setAntiHijackEnable(boolean enable) {
        mAntiHijackEnable = enable;
    }

    public void setEnableAntiHijack(boolean enable) {
        mEnableAntiHijack = enable;
    }

    public boolean isReportErrorLogEnable() {
        return mReportErrorLogEnable;
    }

    public void setReportErrorLogEnable(boolean enable) {
        mReportErrorLogEnable = enable;
    }

    public boolean isReportPerformanceLogEnable() {
        return mReportPerformanceLogEnable;
    }

    public void setReportPerformanceLogEnable(boolean enable) {
        mReportPerformanceLogEnable = enable;
    }
}
