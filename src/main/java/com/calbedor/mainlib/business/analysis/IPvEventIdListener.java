package com.calbedor.mainlib.business.analysis;

import java.util.HashMap;

/** Told of the page-duration and click events the app posts (see UmsAnalytics.registerPvEventIdListener). */
public interface IPvEventIdListener {
    void onPostDurationPvEvent(String eventId, String activityName, UmsParams params);

    void onPostClickPvEventId(String eventId, String activityName, HashMap<String, String> params);
}
