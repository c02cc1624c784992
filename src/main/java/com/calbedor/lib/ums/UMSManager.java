/*
 * Tracks page-view (PV) timing for one page, an activity or a ViewPager fragment, and forwards
 * begin and end calls to UmsAnalytics. isViewCreated, set by onStart and onStop, gates both begin
 * and end. isMenuVisible gates addPvForMenuVisible. isStartPv ensures only a PV that was actually
 * begun gets ended. A PV starts only once both a label (setPvLabel) and params (setPvParams or a
 * direct begin) are set. The stored mBaseParams are reused each time onResume or
 * setMenuVisibility(true) restarts the PV.
 */
package com.calbedor.lib.ums;

import android.app.Activity;
import android.text.TextUtils;

import com.calbedor.lib.ums.bean.UmsParams;
import com.calbedor.ums.UmsAgent;

public class UMSManager {
    private UmsParams mBaseParams = null;
    /**
     * True only between a successful pvBegin and the matching pvEnd, so the same PV is never ended
     * twice.
     */
    private boolean isStartPv = false;
    private Activity activity;
    //PV标签
    private String pvLabel = null;
    //是否启用PV统计
    private boolean isPvEnabled = true;
    //页面是否处于onStart与onStop之间
    private boolean isViewCreated = true;

    private boolean isMenuVisible = false;
    /**
     * When true, onResume and onPause also forward the stored activity's lifecycle to
     * UmsAnalytics.
     */
    private boolean isUMSTime;

    public void setUMSTimes(boolean isUMSTime, Activity activity) {
        this.isUMSTime = isUMSTime;
        this.activity = activity;
    }

    protected void endPv() {
        // Once onStop has cleared isViewCreated this returns early, so onPause, onFragmentStop or
        // finish must run before onStop for the end to be sent.
        if (!isViewCreated) return;
        if (isStartPv && pvLabel != null) {
            UmsAnalytics.pvEnd(pvLabel);
            isStartPv = false;
        }
    }

    public void onResume() {
        if (isUMSTime) {
            UmsAnalytics.onResume(activity);
        }
        // Restarts with mBaseParams, so nothing begins until params have been stored.
        if (isPvEnabled) {
            // 先结束当前PV再重新开始
            endCurrentDataBeginPv(mBaseParams);

        }
    }

    public void onPause() {
        if (isUMSTime) {
            UmsAnalytics.onPause(activity);
        }
        if (isPvEnabled) {
            endPv();
        }
    }

    /**
     * @param activity 当前页面
     */
    public void onUmsActivityPause(Activity activity) {
        // Calls UmsAgent directly, ignoring isUMSTime and the activity stored by setUMSTimes.
        UmsAgent.onPause(activity);
    }

    public void onStart() {
        isViewCreated = true;
    }

    public void onStop() {
        isViewCreated = false;
    }


    public void onFragmentStop() {
        if (isPvEnabled) {
            endPv();
        }
    }

    /**
     * 当前存在PV就先结束才发PV  替换当前PV
     *
     * @param params
     */
    protected void endCurrentDataBeginPv(UmsParams params) {
        if (isViewCreated) {
            endPv();
            beginPv(params);
        }
    }

    /**
     * 结束统计时候需要
     *
     * @param pv
     */
    public void setPvLabel(String pv) {
        this.pvLabel = pv;
    }

    public boolean isPvEnabled() {
        return isPvEnabled;
    }

    public void setPvEnabled(boolean enabled) {
        isPvEnabled = enabled;
    }

    protected void beginPv(UmsParams params) {
        if (!isViewCreated) return;
        // With an empty label or null params nothing is sent and isStartPv stays false. On success
        // the params are kept for later restarts.
        if (!TextUtils.isEmpty(pvLabel) && params != null) {
            mBaseParams = params;
            UmsAnalytics.pvBegin(pvLabel, params);
            isStartPv = true;
        }
    }

    /**
     * ViewPage的实现
     */
    public void setMenuVisibility(boolean visible) {
        isMenuVisible = visible;
        // Unlike onResume and onPause, this does not check isPvEnabled.
        if (!visible) {
            endPv();
        } else {
            beginPv(mBaseParams);
        }
    }


    /**
     * ViewPage的实现
     */
    public void addPvForMenuVisible(UmsParams params) {
        if (isViewCreated && isMenuVisible) {
            endCurrentDataBeginPv(params);
        }
    }

    /**
     * 重定义当前的PV 结束时需要
     *
     * @param pv
     */
    public void resetPvForEnd(String pv) {
        // An empty or null label is ignored here, while setPvLabel accepts any value, null
        // included.
        if (!TextUtils.isEmpty(pv)) {
            this.pvLabel = pv;
        }
    }

    public void setPvParams(UmsParams params) {
        mBaseParams = params;
    }

    public void finish() {
        if (isPvEnabled) {
            endPv();
        }
    }
}
