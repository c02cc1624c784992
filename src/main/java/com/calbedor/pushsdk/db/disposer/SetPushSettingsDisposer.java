/*
 * Checks a settings Uri's query parameters and replies with a DisposerResult JSON string. It
 * succeeds only when both switch values are present and every value that is present parses as an
 * int.
 */
package com.calbedor.pushsdk.db.disposer;

import android.net.Uri;
import android.text.TextUtils;

import com.calbedor.push.utils.L;
import com.calbedor.pushsdk.bean.SettingEntity;

public class SetPushSettingsDisposer extends AbsDisposer {
    private static final String TAG = SetPushSettingsDisposer.class.getSimpleName();

    /**
     * paramUri must be non-null, because it is logged before anything else runs.
     */
    @Override
    public String execute(Uri paramUri)
    {
        L.d(TAG, "uri:" + paramUri.toString());
        String userid = paramUri.getQueryParameter("userid");
        String userPushSet = paramUri.getQueryParameter("userPushSet");
        String sysPushSet = paramUri.getQueryParameter("sysPushSet");
        // An absent or empty parameter keeps its value of 0.
        int userId = 0;
        int userPushFlag = 0;
        int sysPushFlag = 0;
        // One catch covers all three parses, so userid=abc fails the whole call even though userid
        // itself is optional.
        try
        {
        if (!TextUtils.isEmpty(userid))
        {
            userId = Integer.parseInt(userid);// userId非必填项
        }
        if (!TextUtils.isEmpty(userPushSet))
        {
            userPushFlag = Integer.parseInt(userPushSet);// 个人推送开关
        }
        if (!TextUtils.isEmpty(sysPushSet))
        {
            sysPushFlag = Integer.parseInt(sysPushSet);// 系统推送开关
        }
        } catch (NumberFormatException e)
        {
            return new DisposerResult(-1, "推送设置失败").format();
        }
        // For example, userPushSet=1&sysPushSet=0 returns code 0; leaving out either parameter
        // returns -1, with or without userid.
        if (!TextUtils.isEmpty(userPushSet) && !TextUtils.isEmpty(sysPushSet))
        {
            return new DisposerResult(0, "推送设置成功").format();
        } else
        {
            return new DisposerResult(-1, "推送设置失败").format();
        }
    }

    /**
     * Only logs the entity's device type and token, and returns early on null.
     */
    private void saveSetting(int userId, SettingEntity settingEntity) {
        if (settingEntity == null)
        {
            return;
        }
        L.i(TAG, "saveSetting pushType:" + settingEntity.getDeviceType() + " token:" + settingEntity.getDeviceToken());
    }
}
