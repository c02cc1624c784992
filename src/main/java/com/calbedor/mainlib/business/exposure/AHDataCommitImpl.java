/*
 * Receives click and exposure callbacks from the view tracker and logs them in debug builds. For
 * exposures it reads the view data map built by ViewTrackerHelper.setShowData, drops events whose
 * shown time is below the per-view effective time or, under the pv_filter_process A/B variant "1",
 * below 200 ms, and otherwise copies view_show_time into the args map.
 */
package com.calbedor.mainlib.business.exposure;

import android.text.TextUtils;
import android.util.Log;

import com.calbedor.abtest.AHABTesting;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.wireless.viewtracker.api.IDataCommit;

import java.util.HashMap;

public class AHDataCommitImpl implements IDataCommit {
    private static final String TAG = "ViewExposure";

    @Override
    public void commitClickEvent(String viewName, HashMap<String, Object> viewData) {
        if (LogUtil.isDebug)
            Log.i(TAG, "commitClickEvent: " + "viewName=" + viewName + (viewData == null ? "" : "  extra=" + viewData.toString()));
    }

    @Override
    public void commitExposureEvent(String viewName, HashMap<String, Object> viewData, long exposureData, HashMap<String, Object> exposureIndex) {
        if (LogUtil.isDebug)
            Log.i(TAG, "commitExposureEvent: " + "viewName=" + viewName + " exposureTime=" + exposureData + (viewData == null ? "" : "  extra=" + viewData.toString()));

        // Views with no attached data carry nothing to filter, so processing ends after logging.
        if (viewData == null || viewData.isEmpty())
            return;

        try {
            String eventId = (String) viewData.get(ViewTrackerHelper.EVENT_ID);
            String pageName = (String) viewData.get(ViewTrackerHelper.ACTIVITY_NAME);
            // params is the same map object held in viewData, so the put below changes that map in
            // place.
            HashMap<String, Object> params = (HashMap<String, Object>) viewData.get(ViewTrackerHelper.DATA);
            if (params != null) {
                String exTimeS = (String) viewData.get("view_show_time");

                // Unboxing a missing effectiveTime throws NullPointerException; the catch below
                // absorbs it, as it does a ClassCastException from any entry of the wrong type.
                int effectiveTime = (int) viewData.get(ViewTrackerHelper.EFFECTIVE_TIME);

                if (isNotUpload(exTimeS, effectiveTime)) {
                    return;
                }

                if (isNotUpload(exTimeS)) {
                    return;
                }

                // Reached only when neither filter rejected the event; a null time is stored as an
                // empty string. Example: "150" with an effectiveTime of 300 returns at the first
                // check, while "500" reaches here.
                params.put("view_show_time", exTimeS == null ? "" : exTimeS);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否进行事件的上传，如果曝光的时间小于设置的限制值，则不上传。
     *
     * @param exTimeString   曝光时间（毫秒）
     * @param effectiveTimer 有效曝光时间限制值（毫秒）
     * @return true : 不上传  false : 上传
     */
    private boolean isNotUpload(String exTimeString, int effectiveTimer) {
        // The limit applies only with a non-empty time and a positive limit; a non-numeric time is
        // logged and treated as uploadable, so "abc" returns false.
        if (!TextUtils.isEmpty(exTimeString) && effectiveTimer > 0) {
            try {
                int time = Integer.parseInt(exTimeString);
                if (time < effectiveTimer) {
                    LogUtil.d("pvevent", "  曝光时间小于" + effectiveTimer + "毫秒 : " + exTimeString);
                    return true;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 是否进行事件的上传，AB测试 pv_filter_process 为 1 时，如果曝光的时间小于设定的时间，则不上传
     *
     * @param exTimeString 曝光时间（毫秒）
     * @return true : 不上传  false : 上传
     */
    private boolean isNotUpload(String exTimeString) {
        // The variant is read on every call, so a changed A/B assignment applies to the next
        // event; any value other than "1" turns this filter off.
        String testVersion = AHABTesting.get().getTestVersionWithVariable("pv_filter_process");
        if (!TextUtils.isEmpty(exTimeString) && !TextUtils.isEmpty(testVersion)) {
            if ("1".equals(testVersion)) {
                try {
                    // 固定值 200
                    int time = Integer.parseInt(exTimeString);
                    if (time < 200) {
                        LogUtil.d("pvevent", "  曝光时间小于200毫秒 : " + exTimeString);
                        return true;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

        }
        return false;
    }
}
