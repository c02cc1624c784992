/*
 * Partial IPushClient that keeps the context, the chosen push channel and an init flag for the
 * concrete channel clients. initPush only stores the application as the context. The flag and name
 * getters read from the PushType given to setPushType, so calling them before setPushType throws
 * NullPointerException.
 */
package com.calbedor.push.core;

import android.app.Application;
import android.content.Context;

public abstract class BasePushClient implements IPushClient {
    protected PushType mPushType;
    protected Context mContext;
    protected Boolean mInitResult = true;

    @Override
    public void initPush(Application application, String clientId) {
        this.mContext = application;
    }

    @Override
    public void setPushType(PushType pushType) {
        this.mPushType = pushType;
    }

    @Override
    public PushType getPushType() {
        return this.mPushType;
    }

    @Override
    public int getPushFlag() {
        return mPushType.getFlag();
    }

    @Override
    public String getPushName() {
        return mPushType.getPushName();
    }


    @Override
    public boolean isBackupChannel() {
        // Returns false by default, and subclasses may override it to return true.
        return false;
    }

    public abstract boolean getInitResult();
}
