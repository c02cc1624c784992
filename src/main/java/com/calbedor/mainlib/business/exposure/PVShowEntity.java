package com.calbedor.mainlib.business.exposure;

import java.util.HashMap;

/** An exposure (show) event that ViewTrackerHelper stores on a view: page, event id, its params and the least time shown. */
public class PVShowEntity {
    public String activityName;
    public String eventID;
    public HashMap<String, String> params;
    /** The least time in ms the view must be shown for the event to count; 0 counts every show. */
    public int effectiveTime;

    public PVShowEntity(String activityName, String eventID, HashMap<String, String> params) {
        this.activityName = activityName;
        this.eventID = eventID;
        this.params = params;
    }
}
