package com.calbedor.commontools.android;

/** Where download failures are reported (the monitor), with what the caller tells about the download. */
public class HttpManager {

    /** Told of each failed download. */
    public interface HttpDownloaderMonitor {
        void onFailed(String fileUrl, String filePath, int errCode, HttpMonitorParams params);
    }

    /** What the monitor gets with a failure: the kind of download (type, subType; -1 when not set) and the error text. */
    public static class HttpMonitorParams {
        private final int type;
        private final int subType;
        private String errorMessage;

        public HttpMonitorParams(int type, int subType, String errorMessage) {
            this.type = type;
            this.subType = subType;
            this.errorMessage = errorMessage;
        }

        public void setErrorMessage(String errorMessage) {
            this.errorMessage = errorMessage;
        }

        @Override
        public String toString() {
            return "type=" + type + ", subType=" + subType + ", error=" + errorMessage;
        }
    }

    private static final HttpDownloaderMonitor LOG_MONITOR = new HttpDownloaderMonitor() {
        @Override
        public void onFailed(String fileUrl, String filePath, int errCode, HttpMonitorParams params) {
            LogUtils.e("HttpDownloader failed: " + fileUrl + " -> " + filePath + ", code " + errCode + ", " + params);
        }
    };

    /** The monitor of download failures (it writes them to the log). */
    public static HttpDownloaderMonitor getHttpDownloaderMonitor() {
        return LOG_MONITOR;
    }
}
