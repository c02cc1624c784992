/*
 * Gives a lazily created, process-wide timeout error reporter, always built as
 * AHNetTimeoutErrorLogImpl, with an abstract report hook and a cache-clearing hook.
 */
package com.calbedor.net.antihijack.timeoutLog;

import com.android.volley.Request;
import com.calbedor.net.antihijack.strategy.common.AntiHijackStrategy;

import java.util.Map;

import org.json.JSONObject;

public abstract class AHNetTimeoutErrorLog {

    private static volatile AHNetTimeoutErrorLog instance;

    /**
     * Double-checked creation on the volatile field makes every caller get the same instance.
     */
    public static AHNetTimeoutErrorLog getInstance() {
        if (instance == null) {
            synchronized (AHNetTimeoutErrorLog.class) {
                if (instance == null) {
                    instance = new AHNetTimeoutErrorLogImpl();
                }
            }
        }
        return instance;
    }


    public abstract void report(Request<?> request, int resCode, Map<String, String> resHeaders, AntiHijackStrategy strategy, JSONObject extraInfo);

    /**
     * A no-op by default, so subclasses with no cache need not override it.
     */
    public void cleanCache(){

    }
}
