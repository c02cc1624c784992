/*
 * Records how long a page was shown. The start time comes from the caller, the end time is taken
 * when the task is built, and the "activityInfo" record with the page name and end time is posted
 * or cached.
 */
package com.calbedor.ums.tasks;

import android.content.Context;

import com.calbedor.ums.common.CommonUtil;
import com.calbedor.ums.common.TimeUtil;
import com.calbedor.ums.controller.EventController;
import com.calbedor.ums.objects.MapInfo;

import java.util.HashMap;

/** Records the time a page (activity) was shown, from resume to pause ("activityInfo"). */
public class TracPageTask extends TaskRunnable {
    private final String mPageName;
    private final String mStartTime;
    private final String mEndTime;

    public TracPageTask(Context context, String pageName, String startTime) {
        super(context);
        mPageName = pageName;
        mStartTime = startTime;
        // Taken at construction, so the end is when the task was created, not when it runs.
        mEndTime = TimeUtil.getPostFormatTime();
    }

    @Override
    protected boolean checkTask() {
        // Without a start time there is no span to report, so the task is skipped.
        return mAppContext != null && mStartTime != null;
    }

    private MapInfo info() {
        HashMap<String, String> fields = new HashMap<>();
        fields.put("activity", mPageName);
        fields.put("endtime", mEndTime);
        return new MapInfo(mAppContext, CommonUtil.generateInfoId(), "activityInfo", mStartTime, fields);
    }

    @Override
    protected void doTask() {
        EventController.postInfo(mAppContext, info(), false);
    }

    @Override
    public void cache() {
        if (checkTask()) {
            info().save();
        }
    }
}
