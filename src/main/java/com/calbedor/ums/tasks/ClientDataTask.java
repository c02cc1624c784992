/*
 * Sends one "clientData" record holding the current time zone, stamped with the time the task was
 * created; run posts it, while cache saves it instead.
 */
package com.calbedor.ums.tasks;

import android.content.Context;

import com.calbedor.ums.common.CommonUtil;
import com.calbedor.ums.common.TimeUtil;
import com.calbedor.ums.controller.EventController;
import com.calbedor.ums.objects.MapInfo;

import java.util.HashMap;

/** Sends the client data record (device and app base info) of a new session ("clientData"). */
public class ClientDataTask extends TaskRunnable {
    private final String mStartTime;

    public ClientDataTask(Context context) {
        super(context);
        // Taken at construction, not at run, so a queued task keeps the time it was made.
        mStartTime = TimeUtil.getPostFormatTime();
    }

    @Override
    protected boolean checkTask() {
        return mAppContext != null;
    }

    private MapInfo info() {
        HashMap<String, String> fields = new HashMap<>();
        fields.put("timezone", CommonUtil.getCurrentTimeZone());
        // A new info id is generated on each call, so every post or save is its own record.
        return new MapInfo(mAppContext, CommonUtil.generateInfoId(), "clientData", mStartTime, fields);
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
