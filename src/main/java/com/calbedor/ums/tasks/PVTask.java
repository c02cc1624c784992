/*
 * Closes a page view. The constructor snapshots the begin parameters stored under the event id
 * together with the end time, and the task then posts or caches a PVInfo built from them.
 */
package com.calbedor.ums.tasks;

import android.content.Context;

import com.calbedor.ums.common.LogUtil;
import com.calbedor.ums.common.TimeUtil;
import com.calbedor.ums.common.UmsContents;
import com.calbedor.ums.controller.EventController;
import com.calbedor.ums.objects.PVInfo;

import java.util.HashMap;

/** Sends the page view that postPVBegin opened for this id, ending now. */
public class PVTask extends TaskRunnable {
    private final String mEventId;
    private final String mViewName;
    private final String mEndTime;
    private final HashMap<String, String> mParams;

    public PVTask(Context context, String eventId, String viewName) {
        super(context);
        mEventId = eventId;
        mViewName = viewName;
        mEndTime = TimeUtil.getPostFormatTime();
        HashMap<String, String> params = UmsContents.mPVTimeAndParams.get(eventId);
        // Null when no begin was stored for this id; checkTask then fails and nothing is sent.
        mParams = params == null ? null : new HashMap<>(params);
    }

    @Override
    protected boolean checkTask() {
        return mAppContext != null && mParams != null;
    }

    private PVInfo info() {
        // An "activity" value saved at begin wins over the view name given here. For example, if
        // begin stored "Home" and viewName is "Detail", the record uses "Home".
        String activity = mParams.get("activity");
        return new PVInfo(mAppContext, mEventId, activity != null ? activity : mViewName, mEndTime,
                new HashMap<>(mParams));
    }

    @Override
    protected void doTask() {
        LogUtil.printLog("UMS_Agent", "PVTask do Task");
        EventController.postPVInfo(mAppContext, info());
    }

    @Override
    public void cache() {
        if (checkTask()) {
            info().save();
        }
    }
}
