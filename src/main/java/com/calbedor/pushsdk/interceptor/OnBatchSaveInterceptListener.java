/*
 * Hook for a batch settings save, given the channel, token, entity and callback. comefrom tells
 * whether the request came from the app (1) or from the settings page (2).
 */
package com.calbedor.pushsdk.interceptor;

import com.calbedor.push.core.PushType;
import com.calbedor.pushsdk.bean.SettingEntity;
import com.calbedor.pushsdk.callback.IPushCallback;

public interface OnBatchSaveInterceptListener {
    /**
     * 保存设置请求的来源（comefrom）
     */
    public final static int COME_FROM_APP = 1;
    public final static int COME_FROM_SETTING = 2;

    public boolean onBatchSave(PushType pushType, String deviceToken, int comefrom, SettingEntity settingEntity,
            IPushCallback callback);
}
