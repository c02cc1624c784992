/*
 * Reports plugin install and download events to an optional external template-report class through
 * reflection. report builds a JSON payload from the event type, package name and version, and
 * then, if the class could be loaded, calls its static generalTempReportLog with ES_URL and the
 * payload text. initLogInstance loads the class once and caches it; after a failure, a static flag
 * stops further attempts, so later reports return without sending.
 */
package com.calbedor.framework.tools;

import android.util.Log;

import org.json.JSONObject;

import java.lang.reflect.Method;

public class AHPluginReporter {

    private static boolean hasAHlogSystemEnvirment = true;
    private static Class<?> mAHLogInstance;
    private static AHPluginReporter mInstance;
    public static final String ES_URL = "http://applogapi.example/app/analyze/sendlog?logenname=plugin-install-cover";

    private static int mCollectCounter;

    /**
     * Event codes for report's eventType; report writes them as strings in the logCodeType field.
     */
    public static final int LONG_TYPE_INSTALL = 1001;
    public static final int LONG_TYPE_DOWNLOAD_SUCCESS = 1002;
    public static final int LONG_TYPE_DOWNLOAD_ERROR = 1003;

    public static synchronized AHPluginReporter getInstance() {
        if (mInstance == null)
            mInstance = new AHPluginReporter();
        return mInstance;
    }

    private static void initLogInstance() {
        // After one failed load this returns at once, so the class is never looked up again in
        // this process.
        if (!hasAHlogSystemEnvirment)
            return;
        if (mAHLogInstance == null) {
            try {
                mAHLogInstance = Class.forName("com.miravex.autohome.ahlogreportsystem.template.TemplateReport");
                hasAHlogSystemEnvirment = true;
            } catch (IllegalArgumentException e) {
                hasAHlogSystemEnvirment = false;
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                hasAHlogSystemEnvirment = false;
                e.printStackTrace();
            }
            if (!hasAHlogSystemEnvirment) {
                Log.e("AHNet", "current envirment don't have LogSystem");
            }
        }
    }

    public static void report(int eventType, String packageName, String version) {

        try {

            JSONObject logJSONObject = new JSONObject();
            logJSONObject.put("logCodeType", String.valueOf(eventType));
            logJSONObject.put("type", "1");
            logJSONObject.put("pluginName", packageName);
            logJSONObject.put("pluginVersion", version);
            // The id joins package name and version with no separator, e.g. "a.b" and "2.1" give
            // "a.b2.1".
            logJSONObject.put("id", packageName + version);

            // The payload is built before the class check, so it is discarded when the class is
            // absent.
            initLogInstance();
            if (mAHLogInstance == null)
                return;

            Method method = mAHLogInstance.getMethod("generalTempReportLog", String.class, int.class, int.class, String.class, String.class);
            method.invoke(null, ES_URL, 1000, 1000, "", logJSONObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
