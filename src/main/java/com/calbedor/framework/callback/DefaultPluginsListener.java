/*
 * Base IPluginsListener whose public callbacks are final wrappers that forward to overridable
 * "Safe" hooks inside a catch-all for Throwable. Any error a subclass throws from a hook is logged
 * and dropped instead of reaching the caller of the listener. Subclasses override only the empty
 * Safe methods; onInited can be overridden directly and by default only logs the init time.
 */
package com.calbedor.framework.callback;

import android.util.Log;

import com.calbedor.framework.core.IPluginsListener;

public class DefaultPluginsListener implements IPluginsListener {

    private static final String TAG = "DefaultPluginsListener";

    public static final String OPTIMUS_EVENT_FILE = "optimus-event.file";

    public DefaultPluginsListener() {
    }

    @Override
    public final void onPluginsUpdateSuccess(String ipName, String ipVersion, String ipFile) {
        try {
            onPluginsUpdateSuccessSafe(ipName, ipVersion, ipFile);
        } catch (Throwable t) {
            Log.e(TAG, "Call onPluginsUpdateSuccessSafe Excepiotion: " + t.toString());
        }
    }

    @Override
    public final void onPluginsUpdateFailed(String ipName, String ipVersion, String ipFile, String reason) {
        try {
            onPluginsUpdateFailedSafe(ipName, ipVersion, ipFile, reason);
        } catch (Throwable t) {
            Log.e(TAG, "Call onPluginsUpdateFailedSafe Excepiotion: " + t.toString());
        }
    }

    @Override
    public void onInited(long costTime) {
        Log.d(TAG, "onInited:" + costTime);
    }

    @Deprecated
    public final void onReport(int whatVal, String jsonStr) {
        try {
            onReportSafe(whatVal, jsonStr);
        } catch (Throwable t) {
            Log.e(TAG, "Call onReportSafe Excepiotion: " + t.toString());
        }
    }

    @Deprecated
    public final void onFailed(int whatVal, String errorMsg) {
        try {
            onFailedSafe(whatVal, errorMsg);
        } catch (Throwable t) {
            Log.e(TAG, "Call onFailedSafe Excepiotion: " + t.toString());
        }
    }

    @Deprecated
    public final void onException(int whatVal, String errorMsg, Throwable throwable) {
        try {
            onExceptionSafe(whatVal, errorMsg, throwable);
        } catch (Throwable t) {
            Log.e(TAG, "Call onExceptionSafe Excepiotion: " + t.toString());
        }
    }

    /**
     * Empty default hooks: a subclass overrides only the events it needs, and the rest do nothing.
     */
    @Deprecated
    public void onReportSafe(int whatVal, String jsonStr) {
    }

    @Deprecated
    public void onFailedSafe(int whatVal, String errorMsg) {
    }

    @Deprecated
    public void onExceptionSafe(int whatVal, String errorMsg, Throwable throwable) {
    }

    public void onPluginsUpdateSuccessSafe(String ipName, String ipVersion, String ipFile) {
    }

    public void onPluginsUpdateFailedSafe(String ipName, String ipVersion, String ipFile, String reason) {

    }

}
