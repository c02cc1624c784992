package com.calbedor.push.gexin;

import android.app.Activity;
import android.app.Application;

import com.calbedor.push.core.BasePushClient;
import com.calbedor.push.utils.L;

/**
 * Getui (non-brand phones) push client, loaded by name (PushType) when its flag is set in PUSH_SDK_FLAG_CODE. The
 * vendor's push SDK is not part of this build, so registering yields no token and no messages.
 */
public class GexinPush extends BasePushClient {
    private static final String TAG = "GexinPush";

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
