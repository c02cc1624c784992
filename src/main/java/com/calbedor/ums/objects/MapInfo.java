/*
 * Builds a record whose type and body come from the caller. The constructor passes the type as
 * both arguments of composeJsonObject, and containerJSONObject copies each map entry into
 * mObjectJSON before adding the base expansion map.
 */
package com.calbedor.ums.objects;

import android.content.Context;

import com.calbedor.ums.common.LogUtil;
import com.calbedor.ums.common.UmsConstants;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** A record of the given type whose own fields are a plain key/value map (page times, client data, real-time events). */
public class MapInfo extends BaseInfo {
    private final String mInfoType;
    private final Map<String, String> mFields;

    public MapInfo(Context context, String infoId, String infoType, String startTime, Map<String, String> fields) {
        super(context, infoId);
        mInfoType = infoType;
        mFields = fields;
        mStartTime = startTime;
        composeJsonObject(infoType, infoType);
    }

    @Override
    protected void containerJSONObject() {
        try {
            // A null map yields a record that holds only the base expansion.
            if (mFields != null) {
                for (Map.Entry<String, String> e : mFields.entrySet()) {
                    mObjectJSON.put(e.getKey(), e.getValue());
                }
            }
            // Written after the entries, so an entry with this same key is overwritten.
            mObjectJSON.put(UmsConstants.baseexpand, new JSONObject(mBaseExpanded).toString());
        } catch (JSONException e) {
            LogUtil.printError("UMS_MapInfo", "compose", e);
        }
    }

    @Override
    public String getInfoType() {
        return mInfoType;
    }
}
