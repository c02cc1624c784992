/*
 * Forwards error reports to one globally registered callback; until a callback is set through the
 * setter, each report is silently dropped. reportPluginContainerLog fixes the module code at
 * 135000 and passes the rest through to reportAHSystemLog, which logs any exception the callback
 * throws instead of passing it to the caller.
 */
package com.calbedor.mainlib.common.util;

/**
 * blackbox记录异常类
 */
public class AHBBLogReporter {

    private static String TAG = "BlackBoxReporter";
    /**
     * Held in a static field, so the callback set most recently serves the whole process.
     */
    private static AHBlackBoxLogReporterCallback ahBlackBoxLogReporterCallback;

    public static AHBlackBoxLogReporterCallback getAHBlackBoxLogReporterCallback() {
        return ahBlackBoxLogReporterCallback;
    }

    public static void setahBlackBoxLogReporterCallback(AHBlackBoxLogReporterCallback mahBlackBoxLogReporterCallback) {
        ahBlackBoxLogReporterCallback = mahBlackBoxLogReporterCallback;
    }

    // --- 增量更新 ---------------------------------------------------
    public static class IncrementalUpdateLog {
        public static final String MSG_BLACKBOX_REPORTERROR_SO_LOADER_FAILED = "loader libblackbox.so failed";
        public static final int TYPE_BLACKBOX_REPORTERROR_SO_LOADER_FAILED = 135001;
    }
// --- 增量更新 ---------------------------------------------------

    public static void reportPluginContainerLog(int errorType, String err_msg) {
        reportAHSystemLog(135000, errorType, err_msg);
    }

    public static void reportAHSystemLog(final int module_type, final int error_type, final String err_msg) {
        try {
            if (ahBlackBoxLogReporterCallback != null) {
                ahBlackBoxLogReporterCallback.reportAHSystemLog(module_type, error_type, err_msg);
            }
        } catch (Exception e) {
            // Catching here keeps an Exception thrown by the callback from breaking the code path
            // that was itself reporting an error.
            BlackBoxLogUtil.e(TAG, null, e);
        }
    }

    public interface AHBlackBoxLogReporterCallback {
        void reportAHSystemLog(final int module_type, final int error_type, final String err_msg);
    }
}
