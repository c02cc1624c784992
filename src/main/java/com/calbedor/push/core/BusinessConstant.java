/*
 * Shared constants for the push module: service intent actions, the intent extra key, request and
 * result codes, service endpoints, the app id, the setting switch, registration and save status
 * codes, and process names.
 */
package com.calbedor.push.core;

import android.os.Build;

/**
 * Constant
 */
public interface BusinessConstant {

    // Message , Token Action
    String RECEIVE_MESSAGE = "com.calbedor.push.ACTION_RECEIVE_MESSAGE";
    /**
     * TransmitDataManager uses RECEIVE_TOKEN, RECEIVE_MESSAGE, RECEIVE_NOTIFICATION_CLICK and
     * NETWORK_CHANGE as the actions of the intents it sends to the push service.
     */
    String RECEIVE_TOKEN = "com.calbedor.push.ACTION_RECEIVE_TOKEN";
    String RECEIVE_NOTIFICATION = "com.calbedor.push.ACTION_RECEIVE_NOTIFICATION";
    String RECEIVE_NOTIFICATION_CLICK = "com.calbedor.push.ACTION_RECEIVE_NOTIFICATION_CLICK";
    String NETWORK_CHANGE = "com.calbedor.push.CHANGE_NETWORK_STATE";
    // INTENT KEY
    String INTENT_PUSH_DATA = "push_data";

    // HTTP REQUEST_CODE
    int RECEIVE_PUSH_DATA_CODE = 9;
    int RECEIVE_DATA_CLICK_CODE = 10;
    int RECEIVE_PUSH_DATA_INTERVAL_ = 10;

    int RESULT_OK = 0;
    int RESULT_ERROR = 1;


    // HTTP

    String COMM_URL_BASE = "https://comm.app.carsite.example";
    String PUSH_URL_BASE = "https://push.app.carsite.example";
    /**
     * Built by concatenation, so it is the push host followed by /user/clientsetting/batchsave.
     */
    String SAVE_PUSH_SETTING = PUSH_URL_BASE + "/user/clientsetting/batchsave";

    String GLOBAL_APPID = "YOUR_APP_ID";

    /**
     * ON is 0 and OFF is 1, so code must compare against these names and not against a
     * boolean-style 1 for on.
     */
    int SETTINGS_ON = 0;
    int SETTINGS_OFF = 1;

    /**
     * Status codes run from -1 for the initial state through 0 to 3 for registration and save
     * success or failure.
     */
    int STATUS_INIT = -1;
    int STATUS_REG_OK = 0;
    int STATUS_REG_FAILURE = 1;
    int STATUS_SAVE_OK = 2;
    int STATUS_SAVE_FAILURE = 3;

    String ACTION_INIT_PUSH = "com.calbedor.push.ACTION_INIT_PUSH";
    String ACTION_SAVE_PUSH_SETTING = "com.calbedor.push.ACTION_SAVE_PUSH_SETTING";



    String KEY_FLAG_CODE = "flag_code";
    String KEY_PUSH_ENTITY = "pushentity";

    // Device name: model, OS release and app name, tab separated
    String DEVICE_NAME = Build.MODEL + "\t" + Build.VERSION.RELEASE + "\t" + "carsite" + "\t";
    /**
     * These match the processName literals in PushType, where AliyunPusher uses "channel" and
     * every other channel uses "pushservice".
     */
    String ALIYUN_PROCESS_NAME = "channel";
    String DEFAULT_PROCESS_NAME = "pushservice";
    String USER_NETEASE_PUSH ="android_app_wangyi";

}
