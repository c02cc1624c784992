/*
 * Opens connections ahead of time to configured URLs, throttled by the keep-alive duration, and
 * handles each distinct URL once per run.
 */
package com.calbedor.net.preconnection;

import com.calbedor.net.AHNetConfigs;

import java.util.ArrayList;
import java.util.List;

public class PreConnectionHandler {

    /**
     * Last run time in epoch milliseconds; it starts at 0, so the first call always passes the
     * throttle.
     */
    static long time;

    public static void tryRunLongLifePreConnection() {

        if (!AHNetConfigs.getInstance().isEnableLongLifePreConnection()) {
            return;
        }

        // Converts nanoseconds to milliseconds, e.g. 300,000,000,000 ns gives 300,000 ms; a call
        // made within that window of the last run, including exactly at its end, does nothing.
        long configKeepAliveInMills = AHNetConfigs.getInstance().getKeepAliveDurationNs() / 1000000L;
        if (System.currentTimeMillis() - time <= configKeepAliveInMills){
            return ;
        }
        // Set before the list is read, so a run with an empty list still starts a new throttle
        // window.
        time = System.currentTimeMillis();


        List<String> list = AHNetConfigs.getInstance().getLongLifePreConnectionUrl();
        if (list == null || list.size() == 0) {
            return;
        }

        List<String> processKeys = new ArrayList<>();
        for (String key : list) {
            // Skips repeated URLs so each one gets a single buildConnection call.
            if (processKeys.contains(key)) {
                continue;
            }
            PreConnectionProcessor.buildConnection(key, null);
            processKeys.add(key);
        }
    }
}
