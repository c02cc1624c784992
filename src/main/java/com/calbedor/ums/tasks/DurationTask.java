/*
 * Closes a timed event. The constructor looks up the begin parameters stored under eventKey and
 * snapshots them with the end time, and the task then posts or caches a page-view record built
 * from them.
 */
package com.calbedor.ums.tasks;

import android.content.Context;

import com.calbedor.ums.common.TimeUtil;
import com.calbedor.ums.common.UmsContents;
import com.calbedor.ums.controller.EventController;
import com.calbedor.ums.objects.PVInfo;

import java.util.HashMap;

/** Sends a timed event that postEventBegin opened (its begin parameters), ending now. */
public class DurationTask extends TaskRunnable {
    private final String mEventId;
    private final String mActivity;
    private final String mEndTime;
    private final HashMap<String, String> mParams;

    public DurationTask(Context context, String eventId, String activity, String eventKey) {
        super(context);
        mEventId = eventId;
        mActivity = activity;
        mEndTime = TimeUtil.getPostFormatTime();
        HashMap<String, String> params = UmsContents.mEventTimeAndParams.get(eventKey);
        // Copied so that later changes to the shared begin map don't alter this record. It is null
        // when no begin was recorded, which makes checkTask fail so the task does nothing.
        mParams = params == null ? null : new HashMap<>(params);
    }

    @Override
    protected boolean checkTask() {
        return mAppContext != null && mParams != null;
    }

    private PVInfo info() {
        // Copied again so that each PVInfo owns its map.
        return new PVInfo(mAppContext, mEventId, mActivity, mEndTime, new HashMap<>(mParams));
    }

    @Override
    protected void doTask() {
        EventController.postPVInfo(mAppContext, info());
    }

    @Override
    public void cache() {
        if (checkTask()) {
            info().save();
        }
    }
}
