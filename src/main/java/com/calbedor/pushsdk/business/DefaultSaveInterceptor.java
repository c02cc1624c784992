/*
 * Default batch-save interceptor: it forwards the push type, device token, a key and a
 * SettingEntity, plus the context and user id given at construction, to SaveSettingServant. It
 * passes the servant's result to an optional IPushCallback with SUCCESS for status 200 and FAILURE
 * for any other status.
 */
package com.calbedor.pushsdk.business;

import android.content.Context;

import com.calbedor.net.ResponseListener;
import com.calbedor.push.core.PushType;
import com.calbedor.pushsdk.bean.CommonResultEntity;
import com.calbedor.pushsdk.bean.SettingEntity;
import com.calbedor.pushsdk.callback.IPushCallback;
import com.calbedor.pushsdk.interceptor.OnBatchSaveInterceptListener;
import com.calbedor.pushsdk.servant.SaveSettingServant;

public class DefaultSaveInterceptor implements OnBatchSaveInterceptListener {

    private Context context;
    private int userId;

    public DefaultSaveInterceptor(Context context, int userId) {
        this.context = context;
        this.userId = userId;
    }

    /**
     * Each call creates its own servant, and key and prefItem are passed through without any
     * check.
     */
    public void save(PushType pushType, String deviceToken, int key, SettingEntity prefItem, final IPushCallback batchCallback) {
        SaveSettingServant servant = new SaveSettingServant();
        servant.saveSettings(context, userId, pushType, deviceToken, key, prefItem, new ResponseListener<CommonResultEntity>() {
            @Override
            public void onResponse(int i, CommonResultEntity commonResultEntity) {
                if (batchCallback != null) {
                    String reason = i == 200 ? "SUCCESS" : "FAILURE";
                    batchCallback.onCallback(commonResultEntity, reason);
                }
            }
        });
    }

    /**
     * 批量保存设置项接口
     * @param pushType 设备推送类型
     * @param deviceToken 设备标识
     * @param key 对应key
     * @param prefItem 批量保存时使用的设置项值
     * @param callback 回调
     * @return 是否接管批量保存设置项接口调用
     */
    @Override
    public boolean onBatchSave(PushType pushType, String deviceToken, final int key, SettingEntity prefItem, IPushCallback callback) {
        save(pushType, deviceToken, key, prefItem, callback);
        // Returns false after the save request has been started. Under the interface's contract,
        // this reports the call as not taken over.
        return false;
    }
}
