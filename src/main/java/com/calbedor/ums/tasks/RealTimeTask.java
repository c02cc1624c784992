/*
 * Posts one "eventInfo" record with log category "realtimelog", the event id and its parameters as
 * JSON text. It uses the caller's info id and the time the task was created, and passes true to
 * postInfo.
 */
package com.calbedor.ums.tasks;

import android.content.Context;

import com.calbedor.ums.common.JSONUtil;
import com.calbedor.ums.common.TimeUtil;
import com.calbedor.ums.controller.EventController;
import com.calbedor.ums.objects.MapInfo;

import java.util.HashMap;

/** Sends an event at once ("realTimeStatistics"), caching it if the send fails. */
public class RealTimeTask extends TaskRunnable {
    private final String mInfoId;
    private final String mEventId;
    private final HashMap<String, String> mEventInfo;
    private final String mStartTime;

    public RealTimeTask(Context context, String infoId, String eventId, HashMap<String, String> eventInfo) {
        super(context);
        mInfoId = infoId;
        mEventId = eventId;
        // Copied so that later edits to the caller's map don't change the record; a null map
        // becomes an empty one.
        mEventInfo = eventInfo == null ? new HashMap<String, String>() : new HashMap<>(eventInfo);
        mStartTime = TimeUtil.getPostFormatTime();
    }

    @Override
    protected boolean checkTask() {
        // With a null event id nothing is sent or cached.
        return mAppContext != null && mEventId != null;
    }

    private MapInfo info() {
        HashMap<String, String> fields = new HashMap<>();
        fields.put("eventid", mEventId);
        fields.put("cust_argv", JSONUtil.MapToJSON(mEventInfo));
        fields.put("logcategory", "realtimelog");
        // The caller's info id is reused on every call, so a posted copy and a cached copy of this
        // task carry the same id.
        return new MapInfo(mAppContext, mInfoId, "eventInfo", mStartTime, fields);
    }

    @Override
    protected void doTask() {
        EventController.postInfo(mAppContext, info(), true);
    }

    @Override
    public void cache() {
        if (checkTask()) {
            info().save();
        }
    }
}
