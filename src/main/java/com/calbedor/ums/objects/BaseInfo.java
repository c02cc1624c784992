/*
 * Base class of analytics records: the constructor copies the shared base info and the
 * prevent-fake info, then a subclass sets mStartTime and calls composeJsonObject to fill
 * mObjectJSON. EventController sends getObjectJSON, and save hands the record to the upload cache.
 * isValid gates both sending and saving.
 */
package com.calbedor.ums.objects;

import android.content.Context;

import com.calbedor.ums.common.CacheUtil;
import com.calbedor.ums.common.CommonUtil;
import com.calbedor.ums.common.LogUtil;
import com.calbedor.ums.common.UmsConstants;
import com.calbedor.ums.common.UmsContents;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One analytics record. composeJsonObject writes the fields every record carries (ids, session,
 * device, app key, start time) and then the subclass's own fields (containerJSONObject).
 */
public abstract class BaseInfo {
    protected final Context mContext;
    protected final String mInfoId;
    protected String mStartTime;
    protected JSONObject mObjectJSON = new JSONObject();
    /** The device and app base info at the time of the record, sent as its "baseexpand". */
    protected Map<String, String> mBaseExpanded;

    public BaseInfo(Context context, String infoId) {
        // Only the application context is kept, so a record does not hold on to an Activity; a
        // null context leaves the record unable to add ids or to save.
        mContext = context == null ? null : context.getApplicationContext();
        // A null id is replaced by a newly generated one.
        mInfoId = infoId == null ? CommonUtil.generateInfoId() : infoId;
        // Copies the shared map while holding its lock, so later changes to the shared base info
        // do not alter this record.
        synchronized (UmsContents.baseInfoCache) {
            mBaseExpanded = new HashMap<>(UmsContents.baseInfoCache);
        }
        // The prevent-fake info is added only when it is non-empty.
        if (UmsContents.gPreventFakeInfo != null && !UmsContents.gPreventFakeInfo.isEmpty()) {
            mBaseExpanded.put("pfinfo", UmsContents.gPreventFakeInfo);
        }
    }

    /**
     * Common fields go in first and containerJSONObject runs last, so a subclass key with the same
     * name overwrites a common one.
     */
    protected void composeJsonObject(String eventId, String infoType) {
        try {
            mObjectJSON.put(UmsConstants.infoid, mInfoId);
            // With org.json, putting a null value removes the key, so a record whose mStartTime is
            // unset has no starttime.
            mObjectJSON.put(UmsConstants.starttime, mStartTime);
            // Without a context, the session, device, app key and user id fields are left out.
            if (mContext != null) {
                mObjectJSON.put(UmsConstants.session_id, CommonUtil.getSessionID(mContext));
                mObjectJSON.put(UmsConstants.deviceid, CommonUtil.getDeviceID(mContext));
                mObjectJSON.put(UmsConstants.appkey, CommonUtil.getAppKey(mContext));
                mObjectJSON.put(UmsConstants.userid, CommonUtil.getUserIdentifier(mContext));
            }
        } catch (JSONException e) {
            LogUtil.printError("UMS_BaseInfo", "compose " + infoType + " " + eventId, e);
        }
        // Runs even when a common field failed, so the subclass fields are still added.
        containerJSONObject();
    }

    protected abstract void containerJSONObject();

    public abstract String getInfoType();

    public boolean isValid() {
        return true;
    }

    public String getInfoId() {
        return mInfoId;
    }

    public JSONObject getObjectJSON() {
        return mObjectJSON;
    }

    /** Keeps the record in the upload cache. */
    public void save() {
        // An invalid record or one without a context is dropped silently.
        if (mContext != null && isValid()) {
            CacheUtil.saveInfoToCache(mContext, this);
        }
    }
}
