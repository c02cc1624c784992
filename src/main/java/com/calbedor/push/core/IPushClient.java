/*
 * Contract that each push channel client implements: setup with an application and a client id,
 * registration and unregistration, channel identity through PushType, accepted delivery hours, a
 * hook for activity creation, and a backup-channel query.
 */
package com.calbedor.push.core;

import android.app.Activity;
import android.app.Application;

/**
 * Push
 */
public interface IPushClient {

    void initPush(Application application, String clientId);

    void register();


    void unRegister();

    void setPushType(PushType pushType);

    PushType getPushType();

    int getPushFlag();

    String getPushName();

    void setAcceptTime(int startHour, int endHour);

    void onCreateActivity(Activity activity);

    boolean isBackupChannel();

}
