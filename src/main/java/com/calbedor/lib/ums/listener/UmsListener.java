package com.calbedor.lib.ums.listener;

import android.content.Context;

import java.util.HashMap;

/** Subscriber to the analytics events UmsAnalytics posts, for local reporting. */
public interface UmsListener {
    void onEventBegin(Context context, String pvName, String pageName, HashMap<String, String> params);

    void onEventEnd(Context context, String pvName, String pageName);

    void onEvent(Context context, String eventId, String label, HashMap<String, String> params);
}
