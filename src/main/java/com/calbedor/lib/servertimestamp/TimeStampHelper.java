/*
 * Keeps the offset between the device clock and the server clock, in seconds, as a string
 * preference. A fetch stores gap = local seconds minus server seconds, and getTimeStamp subtracts
 * that gap from local seconds.
 */
package com.calbedor.lib.servertimestamp;

import android.text.TextUtils;

import com.calbedor.lib.util.SpUtils;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;

public class TimeStampHelper {
    /**
     * Preference key for the stored gap string.
     */
    private static String SYSTEM_TIME_STAMP = "system_timestamp";

    /**
     * Returns the server's epoch seconds (local time less the stored gap) as a string. Without a gap, it
     * returns local time and starts a fetch, so later calls use the gap.
     */
    public static String getTimeStamp() {
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        String mlong = SpUtils.decodeString(SYSTEM_TIME_STAMP);
        if (!TextUtils.isEmpty(mlong)) {
            // The parsed gap is in seconds, matching the local seconds it is subtracted from.
            timeStamp = String.valueOf(System.currentTimeMillis() / 1000 - Long.parseLong(mlong));
        } else {
            requestServerTimeStamp();
        }
        return timeStamp;
    }

    /**
     * Returns the raw stored gap string, not a time value.
     */
    public static String getServerTimeStamp() {
        return SpUtils.decodeString(SYSTEM_TIME_STAMP);
    }

    public static void requestServerTimeStamp() {
        getServerTimeStamp(null);
    }

    public static void getServerTimeStamp(ServiceTimeStampListener listener) {
        new ServerTimeStampServant().request(new ResponseListener<Long>() {
            @Override
            public void onReceiveData(Long aLong, EDataFrom eDataFrom, Object o) {
                // With local time 1000 s and server time 990 s, the stored gap is 10, and
                // getTimeStamp later returns local minus 10. A zero gap is stored as "0", which is
                // non-empty, so it still counts as known.
                Long gap = System.currentTimeMillis() / 1000 - aLong;
                SpUtils.encode(SYSTEM_TIME_STAMP, "" + gap);
                if (listener != null) {
                    listener.onServerTimeStamp(gap);
                }
            }

            @Override
            public void onFailure(AHError ahError, Object o) {
                super.onFailure(ahError, o);
                if (listener != null) {
                    // On failure nothing is stored and the listener receives 0, the same value a
                    // real zero gap would give.
                    listener.onServerTimeStamp(0L);
                }
            }
        });
    }

    public interface ServiceTimeStampListener {
        void onServerTimeStamp(Long gap);
    }
}
