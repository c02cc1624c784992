package com.calbedor.advertsdk.common.service;

import com.calbedor.advertsdk.common.util.L;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/** The ad areas whose requests are watched (page views sent on receipt) and the count of their failed requests. */
public class AdvertReportMonitor {
    public static final List<String> monitorAdvertIDs = new CopyOnWriteArrayList<>();
    private static final AtomicInteger sRequestErrors = new AtomicInteger();

    public static boolean contains(String areaId) {
        return areaId != null && monitorAdvertIDs.contains(areaId);
    }

    public static void reportRequestError() {
        L.e(L.TAG, "monitored ad request failed, " + sRequestErrors.incrementAndGet() + " so far");
    }
}
