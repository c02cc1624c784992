/*
 * Looks up operator code, third-party device id, auto id, IMSI and device name, and writes them
 * into UmsContents.baseInfoCache. These are the keys BaseInfoTask seeds with "" or "0"
 * placeholders. The task has no preconditions, and caching it does nothing.
 */
package com.calbedor.ums.tasks;

import android.content.Context;

import com.calbedor.ums.common.CommonUtil;
import com.calbedor.ums.common.LogUtil;
import com.calbedor.ums.common.PhoneUtil;
import com.calbedor.ums.common.UmsConstants;
import com.calbedor.ums.common.UmsContents;

public class ExtBaseInfoTask extends TaskRunnable {

    public ExtBaseInfoTask(Context context) {
        super(context);
    }

    @Override
    protected boolean checkTask() {
        return true;
    }

    @Override
    protected void doTask() {
        LogUtil.printLog("UMS_Agent", "get extend baseInfo cache");
        // 运营商值
        UmsContents.baseInfoCache.put(UmsConstants.operator, PhoneUtil.getOperatorCode(mAppContext));
        // Calls getOperatorCode a second time just for the log message.
        LogUtil.printLog("UMS_Agent", "ExtBaseInfoTask get extend operator = " + PhoneUtil.getOperatorCode(mAppContext));
        // 第三方设备id
        UmsContents.baseInfoCache.put(UmsConstants.thirddeviceid, CommonUtil.getThirdDeviceId(mAppContext));
        // autoid
        UmsContents.baseInfoCache.put(UmsConstants.expandautoid, CommonUtil.getAutoId(mAppContext));
        // IMSI
        UmsContents.baseInfoCache.put(UmsConstants.imsi, PhoneUtil.getIMSI(mAppContext));
        // 手机型号
        UmsContents.baseInfoCache.put(UmsConstants.devicename, PhoneUtil.getDeviceName());
    }

    /**
     * Nothing is persisted; a cached task leaves the placeholders in place.
     */
    @Override
    public void cache() {
        // NOT DO
    }
}
