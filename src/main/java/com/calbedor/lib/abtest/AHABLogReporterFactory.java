/*
 * Log reporter for AB tests whose three reportAHSystemLog overloads have empty bodies, so this
 * class drops each report; create returns a new instance on every call.
 */
package com.calbedor.lib.abtest;

import com.calbedor.abtest.IABLogReporterFactory;

/**
 * ABTest 的 异常上报工厂
 */
public class AHABLogReporterFactory implements IABLogReporterFactory {

    public static IABLogReporterFactory create() {
        return new AHABLogReporterFactory();
    }

    @Override
    public void reportAHSystemLog(int eventId) {
    }

    @Override
    public void reportAHSystemLog(int eventId, String message) {
    }

    @Override
    public void reportAHSystemLog(int eventId, Throwable e) {
    }
}
