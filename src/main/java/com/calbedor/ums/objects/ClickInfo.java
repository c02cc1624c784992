/*
 * Builds the JSON of one event record. The constructor stores the event, its page-view references
 * and display fields, then calls composeJsonObject with the event id and the "eventInfo" type.
 * containerJSONObject writes these fields, the custom parameters and the base expansion map into
 * mObjectJSON. isValid accepts the record only when it has a non-empty start time.
 */
package com.calbedor.ums.objects;

import android.content.Context;

import com.calbedor.ums.common.LogUtil;
import com.calbedor.ums.common.UmsConstants;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/** A click, show or H5 event record ("eventInfo"), with the page view it happened on. */
public class ClickInfo extends BaseInfo {
    private final String mEventId;
    private final String mActivity;
    private final String mContentId;
    private final HashMap<String, String> mParams;
    private final String mRefPVEventId;
    private final String mRefPVContentId;
    private final String mRefPVMessId;
    private final String mLogType;
    private final String mShowType;
    private final String mShowId;
    private final String mLogCategory;

    public ClickInfo(Context context, String infoId, String eventId, String activity, String contentId,
                     HashMap<String, String> params, String startTime, String refPVEventId, String refPVContentId,
                     String refPVMessId, String logType, String showType, String showId, String logCategory) {
        super(context, infoId);
        mEventId = eventId;
        mActivity = activity;
        mContentId = contentId;
        // Never null: a null params argument becomes an empty map, so cust_argv is at least "{}".
        mParams = params == null ? new HashMap<String, String>() : params;
        mStartTime = startTime;
        mRefPVEventId = refPVEventId;
        mRefPVContentId = refPVContentId;
        mRefPVMessId = refPVMessId;
        mLogType = logType;
        mShowType = showType;
        mShowId = showId;
        mLogCategory = logCategory;
        // Called last, after every field is assigned, so anything it builds from this object sees
        // the values set above.
        composeJsonObject(eventId, getInfoType());
    }

    public String getEventId() {
        return mEventId;
    }

    @Override
    protected void containerJSONObject() {
        try {
            mObjectJSON.put(UmsConstants.logcategory, mLogCategory);
            mObjectJSON.put(UmsConstants.log_type, mLogType);
            mObjectJSON.put(UmsConstants.activity, mActivity);
            mObjectJSON.put(UmsConstants.eventid, mEventId);
            mObjectJSON.put(UmsConstants.content_id, mContentId);
            // The parameters go in as JSON text, not as a nested object: a map {k=v} is stored as
            // the string {"k":"v"}. A field put with a null value is left out of the JSON, because
            // org.json put removes the key.
            mObjectJSON.put(UmsConstants.cust_argv, new JSONObject(mParams).toString());
            mObjectJSON.put(UmsConstants.ref_pv_event_id, mRefPVEventId);
            mObjectJSON.put(UmsConstants.ref_pv_content_id, mRefPVContentId);
            mObjectJSON.put(UmsConstants.ref_pv_message_id, mRefPVMessId);
            mObjectJSON.put("showtype", mShowType);
            mObjectJSON.put("showid", mShowId);
            mObjectJSON.put(UmsConstants.baseexpand, new JSONObject(mBaseExpanded).toString());
        } catch (JSONException e) {
            LogUtil.printError("UMS_ClickInfo", "compose", e);
        }
    }

    @Override
    public boolean isValid() {
        // Only the start time is checked; every other field may be null.
        return mStartTime != null && !mStartTime.isEmpty();
    }

    @Override
    public String getInfoType() {
        return "eventInfo";
    }
}
