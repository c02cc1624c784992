/*
 * Fires report addresses as plain GET requests on one background thread, so reports run one at a
 * time in the order they were queued.
 */
package com.calbedor.advertsdk.common.service;

import android.text.TextUtils;

import com.calbedor.advertsdk.common.util.L;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Sends an ad's report URLs (page views, clicks, closes): one GET each, in the background, not retried. */
public class AdvertReporter {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    /**
     * The one-argument form logs each report with area null.
     */
    public static void sendReportOnce(List<String> urls) {
        sendReportOnce(urls, null);
    }

    public static void sendReportOnce(List<String> urls, String areaId) {
        if (urls == null) {
            return;
        }
        for (final String url : urls) {
            // Null or empty entries are skipped, and each remaining address becomes its own task.
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            L.d("ad_pv", "report [" + areaId + "] " + url);
            EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    HttpURLConnection conn = null;
                    try {
                        conn = (HttpURLConnection) new URL(url).openConnection();
                        conn.setConnectTimeout(15 * 1000);
                        conn.setReadTimeout(15 * 1000);
                        // Reading the status code is what sends the request; the body is never
                        // read, and any status counts as done.
                        conn.getResponseCode();
                    } catch (Exception e) {
                        // A failure is only logged, and the address is not queued again.
                        L.e(L.TAG, "report failed: " + e.getMessage());
                    } finally {
                        if (conn != null) {
                            conn.disconnect();
                        }
                    }
                }
            });
        }
    }
}
