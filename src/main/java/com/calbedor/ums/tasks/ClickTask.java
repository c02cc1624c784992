/*
 * Records a click or an exposure ("show") event and sends it through
 * EventController.postClickInfo, or saves it locally through ClickInfo.save. Both constructors fix
 * the message id, timestamp, copied parameters and current-PV referral ids read from
 * UmsContents.mRefPVInfo at construction time. The task therefore describes the moment of the
 * event, not when it runs. Only the click constructor updates shared referral state:
 * updateRefClickInfo, updateRefClicksInfo and the bounded mRefClicks list that later page views
 * read.
 */
package com.calbedor.ums.tasks;

import android.content.Context;
import android.text.TextUtils;

import com.calbedor.ums.common.CommonUtil;
import com.calbedor.ums.common.JSONUtil;
import com.calbedor.ums.common.LogUtil;
import com.calbedor.ums.common.TimeUtil;
import com.calbedor.ums.common.UmsContents;
import com.calbedor.ums.controller.EventController;
import com.calbedor.ums.objects.ClickInfo;

import java.util.HashMap;

/**
 * 上报点击
 */
public class ClickTask extends TaskRunnable{

    /**
     * Generated id; it doubles as the message id recorded in the shared referral click state.
     */
    private final String mInfoId;
    private final String mEventId;
    private final String mActivity;
    private final String mContentId;
    private final String mStartTime;
    /**
     * A private copy of the custom parameters, so the caller can reuse or change its map
     * afterwards.
     */
    private final HashMap<String, String> mParams = new HashMap<>();
    private final String mRefPVEventId;
    private final String mRefPVContentId;
    private final String mRefPVMessId;
    private final String mLogType;
    private final String mShowType;
    private final String mShowId;
    private final String mLogCategory;

    /**
     * Click constructor; category "clicklog", with empty show type and show id.
     */
    public ClickTask(Context context, String eventId, String activity,
                          HashMap<String, String> contentId, HashMap<String, String> custParam, String logType) {
        super(context);
        String contentIdStr = JSONUtil.MapToJSON(contentId);
        String msgId = CommonUtil.generateInfoId();
        // Records this click as the latest referral click, keyed by event id, with the same
        // generated id as the record.
        UmsContents.updateRefClickInfo(eventId, contentIdStr, msgId);
        this.mInfoId = msgId;
        this.mEventId = eventId;
        this.mActivity = activity;
        this.mContentId = contentIdStr;
        if (custParam != null) {
            mParams.putAll(custParam);
        }
        this.mStartTime = TimeUtil.getPostFormatTime();

        // Captures the page that is current at construction time; a later PV would otherwise
        // change these values.
        this.mRefPVEventId = UmsContents.mRefPVInfo.get(UmsContents.CUR_PV_EVENT_ID_KEY);
        this.mRefPVContentId = UmsContents.mRefPVInfo.get(UmsContents.CUR_PV_CONTENT_ID_KEY);
        this.mRefPVMessId = UmsContents.mRefPVInfo.get(UmsContents.CUR_PV_MESS_ID_KEY);

        this.mLogType = logType;
        this.mShowType = "";
        this.mShowId = "";
        this.mLogCategory = "clicklog";
        UmsContents.updateRefClicksInfo(eventId, "_click");
        // mRefClicks 缓存点击
        if (!TextUtils.isEmpty(eventId) && eventId.endsWith("_click")) {
            // Keeps at most MAX_REF_CLICKS_SIZE entries as "eventId#msgId". When the list is full,
            // the oldest entry (index 0) is removed before appending. Only event ids ending in
            // "_click" are kept.
            if (UmsContents.mRefClicks.size() < UmsContents.MAX_REF_CLICKS_SIZE) {
                UmsContents.mRefClicks.add(eventId + "#" + msgId);
            } else {
                try {
                    UmsContents.mRefClicks.remove(0);
                    UmsContents.mRefClicks.add(eventId + "#" + msgId);
                } catch (Exception e) {
                    // NOT DO
                }
            }
        }
    }

    /**
     * Exposure constructor; log type "app", category "showlog", and the shared referral state is
     * left untouched.
     */
    public ClickTask(Context context, String eventId, String activity, HashMap<String, String> contentId, HashMap<String, String> custParam, String showType, String showId) {
        super(context);
        String msgId = CommonUtil.generateInfoId();
        String contentIdStr = JSONUtil.MapToJSON(contentId);
        this.mInfoId = msgId;
        this.mEventId = eventId;
        this.mActivity = activity;
        this.mContentId = contentIdStr;
        if (custParam != null) {
            mParams.putAll(custParam);
        }
        this.mStartTime = TimeUtil.getPostFormatTime();

        this.mRefPVEventId = UmsContents.mRefPVInfo.get(UmsContents.CUR_PV_EVENT_ID_KEY);
        this.mRefPVContentId = UmsContents.mRefPVInfo.get(UmsContents.CUR_PV_CONTENT_ID_KEY);
        this.mRefPVMessId = UmsContents.mRefPVInfo.get(UmsContents.CUR_PV_MESS_ID_KEY);

        this.mLogType = "app";
        this.mShowType = showType;
        this.mShowId = showId;
        this.mLogCategory = "showlog";
    }

    /**
     * Needs a context and a non-empty timestamp; otherwise the task is rejected.
     */
    @Override
    protected boolean checkTask() {
        if (mAppContext == null) {
            return false;
        }
        if (mStartTime == null || "".equals(mStartTime)) {
            return false;
        }
        return true;
    }

    /**
     * Builds the record anew from the stored fields, so posting and caching send the same data.
     */
    @Override
    protected void doTask() {
        LogUtil.printLog("UMS_Agent", "ClickTask do Task");
        ClickInfo info = new ClickInfo(mAppContext, mInfoId, mEventId, mActivity,
                mContentId, mParams, mStartTime,
                mRefPVEventId, mRefPVContentId, mRefPVMessId,
                mLogType, mShowType, mShowId, mLogCategory
        );
        EventController.postClickInfo(mAppContext, info);
    }

    /**
     * Saves the same record locally instead of posting it.
     */
    @Override
    public void cache() {
        LogUtil.printLog("UMS_Agent", "ClickTask do cache");
        ClickInfo info = new ClickInfo(mAppContext, mInfoId, mEventId, mActivity,
                mContentId, mParams, mStartTime,
                mRefPVEventId, mRefPVContentId, mRefPVMessId,
                mLogType, mShowType, mShowId, mLogCategory
        );
        info.save();
    }
}
