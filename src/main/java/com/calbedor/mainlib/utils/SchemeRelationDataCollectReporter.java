/*
 * Each addRecord builds one line from the current activity name, the target and the caller kind,
 * logs it, and appends it to a static bounded deque. The deque is guarded by its own lock, and
 * getRecords returns a snapshot copy.
 */
package com.calbedor.mainlib.utils;

import android.content.Context;
import android.content.Intent;

import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.uianalysis.AHUIAnalysis;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * Collects which page opened which (the page shown, the link or activity opened, and the kind of
 * caller: 1 native, 2 RN, 3 H5 with the caller's module or url), keeping the latest MAX_RECORDS.
 */
public class SchemeRelationDataCollectReporter {
    private static final String TAG = "SchemeRelation";
    private static final int MAX_RECORDS = 50;
    private static final Deque<String> sRecords = new ArrayDeque<>();

    public static void addRecord(Context context, Intent intent, int type, String fromModule) {
        if (intent == null) {
            return;
        }
        // The target is the intent's data uri, else the component's class name, else its action,
        // which prints as null when there is none.
        String target = intent.getData() != null ? intent.getData().toString()
                : (intent.getComponent() != null ? intent.getComponent().getClassName() : String.valueOf(intent.getAction()));
        String from;
        try {
            // If the current activity can't be read, from stays null and prints as null, so the
            // record is still kept.
            from = AHUIAnalysis.getInstance().getCurrActivityName();
        } catch (Throwable t) {
            from = null;
        }
        String record = from + " -> " + target + " (type " + type + (fromModule == null ? "" : ", " + fromModule) + ")";
        synchronized (sRecords) {
            // At 50 records the oldest is dropped before the new one is added, so the deque never
            // grows past MAX_RECORDS.
            if (sRecords.size() >= MAX_RECORDS) {
                sRecords.pollFirst();
            }
            sRecords.addLast(record);
        }
        LogUtil.d(TAG, record);
    }

    public static List<String> getRecords() {
        synchronized (sRecords) {
            // Copied under the lock, so callers can iterate the result while other threads add
            // records.
            return new ArrayList<>(sRecords);
        }
    }
}
