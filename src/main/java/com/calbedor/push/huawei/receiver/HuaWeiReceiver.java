/*
 * Receives callbacks from the HMS push PushReceiver base class: a new token is logged and
 * forwarded to TransmitDataManager, pass-through message bodies are only logged, and notification
 * open or button-click events clear the shown notification before the base class handles the
 * event. No state is kept between calls; each callback works only on its own arguments.
 */
package com.calbedor.push.huawei.receiver;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.calbedor.push.core.TransmitDataManager;
import com.calbedor.push.utils.L;
import com.huawei.hms.support.api.push.PushReceiver;

/***
 * 自定义PushReceiver，用于接收华为PUSH发过来的各种消息
 */
public class HuaWeiReceiver extends PushReceiver {
    // Bundle中belongId的键
    private static final String TOKEN = "belongId";
    private static final String TAG = "HuaWeiReceiver";

    /***
     * 获取Token
     * 当有新的Token时，此回调函数会被调用，并将Token转交给TransmitDataManager。
     */
    @Override
    public void onToken(Context context, String token, Bundle extras) {
        // 获取到新Token的处理
        String belongId = extras.getString(TOKEN);
        String content = "获取token和belongId成功，token = " + token + "," +  TOKEN + " = " + belongId;
        L.i(TAG, "onToken content:" + content);
        // Only the token is forwarded; belongId is logged above but not passed on.
        TransmitDataManager.transmitToken(context, 2, 0, token, "获取token和belongId成功", null);
    }

    /**
     * 华为PUSH消息透传
     *
     * @param context
     * @param msg
     * @param bundle
     * @return 始终返回false
     */
    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        try {
            // 仅记录透传消息的内容
            String content = new String(msg, "UTF-8");
            L.i(TAG, "onPushMsg content:" + content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // False is returned whether or not decoding succeeded, since the catch falls through to
        // this line.
        return false;
    }

    /***
     * 系统通知的点击事件。
     * 有两个类型：点击事件（NOTIFICATION_OPENED），或点击通知栏上的按钮事件（NOTIFICATION_CLICK_BTN）
     */
    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        L.i(TAG, "onEvent event:" + event);
        if (Event.NOTIFICATION_OPENED.equals(event) ||
                Event.NOTIFICATION_CLICK_BTN.equals(event)) {
            // 消息被点击启动APP后，需要将消息去掉
            int notifyId = extras.getInt( "pushNotifyId", 0);
            // A missing pushNotifyId reads as the default 0, so in that case nothing is cancelled.
            if (0 != notifyId) {
                ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(notifyId);
            }
            String content = "收到通知附加消息： " + extras.getString("pushMsg");
            L.i(TAG, content);
        }
        // Runs for every event type, including those not matched above.
        super.onEvent(context, event, extras);
    }
}
