/*
 * Holds shared SDK state and names: the collection host and URL, the debug and http switches read
 * by LogUtil and getBaseUrl, a per-process record counter, and the JSON key names of the records.
 * The switches are static and mutable, so setting them changes behaviour for every later log call
 * and request in the process. Callers build endpoint URLs by appending a path such as "postlog",
 * "realtime" or "abflag" to getBaseUrl.
 */
package com.calbedor.ums.common;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Constants of the analytics SDK: the collection host, the upload switches and the JSON key names
 * of the records (each key is its own name).
 */
public class UmsConstants {
    /** The collection host; the app's stand-in server answers it. */
    public static final String HOST = "data-collect.example";
    /**
     * Fixed server type code.
     */
    public static final String CJ_SERVER_TYPE = "cj";
    /**
     * SDK version text.
     */
    public static final String SDK_VERSION = "1.0";
    /** Upload at once on any network (true) or only on Wi-Fi (false); debug mode always uploads. */
    public static final AtomicBoolean LOCAL_REAL_TIME = new AtomicBoolean(true);
    /**
     * Read on every LogUtil call; volatile so a change made by setDebugMode on one thread is seen
     * by the others.
     */
    public static volatile boolean debugMode = false;
    /**
     * When true, getBaseUrl uses plain http for every later request.
     */
    public static volatile boolean isAppUseHttp = false;
    /**
     * Landing-page flag and text, shared static values that default to 0 and "".
     */
    public static int sIsLandPage = 0;
    public static String sLandPageInfo = "";
    /**
     * Starts at 0, so the first getSessionIdNumber call returns 1.
     */
    private static final AtomicInteger sSessionIdNumber = new AtomicInteger();

    /**
     * Each key constant below has its own name as its value; changing a value changes the JSON key
     * in every record built with it.
     */
    public static final String activity = "activity";
    public static final String appkey = "appkey";
    public static final String baseexpand = "baseexpand";
    public static final String channelid = "channelid";
    public static final String content_id = "content_id";
    public static final String cust_argv = "cust_argv";
    public static final String custargv1 = "custargv1";
    public static final String custargv10 = "custargv10";
    public static final String custargv2 = "custargv2";
    public static final String custargv3 = "custargv3";
    public static final String custargv4 = "custargv4";
    public static final String custargv5 = "custargv5";
    public static final String custargv6 = "custargv6";
    public static final String custargv7 = "custargv7";
    public static final String custargv8 = "custargv8";
    public static final String custargv9 = "custargv9";
    public static final String deviceid = "deviceid";
    public static final String devicename = "devicename";
    public static final String endtime = "endtime";
    public static final String eventid = "eventid";
    public static final String expandautoid = "expandautoid";
    public static final String headset = "headset";
    public static final String idfv = "idfv";
    public static final String imsi = "imsi";
    public static final String infoid = "infoid";
    public static final String isJailBroken = "isJailBroken";
    public static final String is_landpage = "is_landpage";
    public static final String landpage_info = "landpage_info";
    public static final String landscape = "landscape";
    public static final String language = "language";
    public static final String local = "local";
    public static final String log_type = "log_type";
    public static final String logcategory = "logcategory";
    public static final String mac_address = "mac_address";
    public static final String operator = "operator";
    public static final String os_version = "os_version";
    public static final String platform = "platform";
    public static final String ref_click_content_id = "ref_click_content_id";
    public static final String ref_click_event_id = "ref_click_event_id";
    public static final String ref_click_message_id = "ref_click_message_id";
    public static final String ref_pv_content_id = "ref_pv_content_id";
    public static final String ref_pv_event_id = "ref_pv_event_id";
    public static final String ref_pv_message_id = "ref_pv_message_id";
    public static final String ref_url = "ref_url";
    public static final String resolution = "resolution";
    public static final String sdk_version = "sdk_version";
    public static final String session_id = "session_id";
    public static final String starttime = "starttime";
    public static final String thirddeviceid = "thirddeviceid";
    public static final String uploadtime = "uploadtime";
    public static final String userid = "userid";
    public static final String version = "version";

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /** Sequence number of records in this process (increases on each call). */
    public static int getSessionIdNumber() {
        // Atomic, so concurrent callers never get the same number: calls return 1, 2, 3 and so on.
        // After Integer.MAX_VALUE the count wraps to negative numbers.
        return sSessionIdNumber.incrementAndGet();
    }

    /** Base url of the collection server: https unless the app asked for plain http. */
    public static String getBaseUrl() {
        return (isAppUseHttp ? "http://" : "https://") + HOST + "/collect/";
    }
}
