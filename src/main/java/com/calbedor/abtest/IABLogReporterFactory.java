package com.calbedor.abtest;

/** Receives the SDK's error reports (event ids 1401xx). */
public interface IABLogReporterFactory {
    void reportAHSystemLog(int eventId);

    void reportAHSystemLog(int eventId, String message);

    void reportAHSystemLog(int eventId, Throwable e);
}
