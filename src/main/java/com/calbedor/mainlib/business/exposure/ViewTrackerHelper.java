/*
 * Attaches exposure data from a PVShowEntity to a view as view tags and removes it again, using
 * the key names that AHDataCommitImpl reads back from the view data it receives.
 */
package com.calbedor.mainlib.business.exposure;

import android.text.TextUtils;
import android.view.View;

import java.util.HashMap;

public class ViewTrackerHelper {
    // 事件id
    public final static String EVENT_ID = "eventId";
    // activity name
    public final static String ACTIVITY_NAME = "pageName";
    // 数据
    public final static String DATA = "args";

    public final static String EFFECTIVE_TIME = "effectiveTime";

    public static void setShowData(View view, PVShowEntity pvShowEntity) {
        // Nothing is attached unless both the activity name and the event ID are non-empty; the
        // args entry is added only when params is present.
        if(pvShowEntity != null && view != null && !TextUtils.isEmpty(pvShowEntity.activityName) && !TextUtils.isEmpty(pvShowEntity.eventID)) {
            HashMap<String, Object> viewdatamap = new HashMap<String, Object>();
            try {
                viewdatamap.put(EVENT_ID, pvShowEntity.eventID);
                viewdatamap.put(ACTIVITY_NAME, pvShowEntity.activityName);
                viewdatamap.put(EFFECTIVE_TIME, pvShowEntity.effectiveTime);
                if(pvShowEntity.params != null) {
                    viewdatamap.put(DATA, pvShowEntity.params);
                }
                // tag id (viewdata)
                view.setTag(-9002, viewdatamap.toString());
                // tag id (viewdatamap)
                view.setTag(-9001, viewdatamap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void clearShowData(View view) {
        if(view != null) {
            // Clears both tag keys that setShowData writes.
            view.setTag(-9002, null);
            view.setTag(-9001, null);
        }
    }
}
