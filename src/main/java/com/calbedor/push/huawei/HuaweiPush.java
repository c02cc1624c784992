package com.calbedor.push.huawei;

import android.app.Activity;
import android.app.Application;

import com.calbedor.push.core.BasePushClient;
import com.calbedor.push.utils.L;

/**
 * Huawei client, loaded by name for the Huawei flag. The token and notification events arrive through
 * HuaWeiReceiver from the phone's HMS push service; without that service nothing arrives.
 */
public class HuaweiPush extends BasePushClient {
    private static final String TAG = "HuaweiPush";

    @Override
    public void initPush(Application application, String pushFrom) {
        super.initPush(application, pushFrom);
    }

    @Override
    public boolean getInitResult() {
        return mInitResult;
    }

    @Override
    public void register() {
        L.i(TAG, ">> register");
    }

    @Override
    public void unRegister() {
    }

    @Override
    public void onCreateActivity(Activity activity) {
    }

    @Override
    public void setAcceptTime(int startHour, int endHour) {
    }
}
