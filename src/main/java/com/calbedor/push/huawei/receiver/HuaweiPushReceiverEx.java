/*
 * Logs notification open and button-click events with their pushNotifyId (0 when absent), logs the
 * pushMsg extra for every event, then hands each event to the PushReceiver base class.
 */
package com.calbedor.push.huawei.receiver;

import android.content.Context;
import android.os.Bundle;

import com.calbedor.push.utils.L;
import com.huawei.hms.support.api.push.PushReceiver;

/***
 * 自定义PushReceiver，用于接收华为PUSH发过来的各种消息
 */
public class HuaweiPushReceiverEx extends PushReceiver {
    @Override
    public void onEvent(Context context,Event event,Bundle extras){
        if(Event.NOTIFICATION_OPENED.equals(event) || Event.NOTIFICATION_CLICK_BTN.equals(event) ){
            L.i("收到通知栏消息点击事件,notifyId:"+extras.getInt("pushNotifyId", 0));
        }
        L.d("HuaweiPushReceiverEx >> message:"+extras.getString("pushMsg"));

        super.onEvent(context,event,extras);
    }
}
