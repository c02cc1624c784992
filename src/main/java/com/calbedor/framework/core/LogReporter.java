package com.calbedor.framework.core;

/** Receives the framework's error and state logs (set through Optimus.setLogReporter). */
public interface LogReporter {
    void onReport(int level, int errorType, int subErrorType, String errMsg);
}
