/*
 * Starts the push setup when the service is created. It initializes AHPush with the jump activity
 * from PushManager and the config from AHPushConfig, and on Android O and later moves itself to
 * the foreground with a minimal notification. Each start command is handed to PushManager's
 * wake-up listeners. Failures during creation are logged and do not stop the service.
 */
package com.calbedor.pushsdk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.calbedor.push.report.AHPushConfig;
import com.calbedor.push.report.PushConfig;
import com.calbedor.push.utils.L;
import com.calbedor.pushsdk.callback.IPushInitCallback;

/**
 * @description: 唤醒服务
 */
public class WakeUpService extends Service {

    private final static String TAG = "WakeUpService";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        L.i(TAG, "onCreate start");
        // Init and startForeground share one try, so an exception from init also skips the
        // foreground call.
        try{
            Class<? extends PushJumpActivity> cls = PushManager.instance().getPushJumpActivity();
            AHPush.init(getApplication(), cls, new PushConfigCallback() {

                @Override
                public PushConfig getAppPushConfig() {
                    return AHPushConfig.instance().getPushConfig();
                }

            }, new IPushInitCallback() {
                @Override
                public void onInitResult(int pushFlagCode, String msg) {
                    L.d(TAG, "pushFlagCode:"+pushFlagCode+ " msg:"+msg);
                }
            });
            // The foreground id is fixed at 1, and createNotification always returns a non-null
            // notification.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // 启动前台服务显示通知
                startForeground(1, createNotification());
            }
        }catch (Exception e){
           L.e(TAG, "WakeUpService oncreate "+e.getMessage());
        }
        L.i(TAG, "onCreate end");


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        L.i(TAG, "onStartCommand");
        // PushManager's wake-up listeners receive every start intent before the base class
        // computes the return value.
        PushManager.instance().dispatchWakeUpListener(intent);
        return super.onStartCommand(intent, Service.START_NOT_STICKY, startId);
    }

    /**
     * On O and later, creates a low-importance channel named default and builds an empty
     * notification on it. Before O, or if anything throws, a plain Notification is returned.
     */
    private Notification createNotification() {
        try {

            Notification notification;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // 适配Android 8及以上设备
                ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(new NotificationChannel("default", "default", NotificationManager.IMPORTANCE_LOW));
                notification = new Notification.Builder(getApplicationContext(), "default").build();
            } else {
                    // 适配8.0以前设备
                notification = new Notification();
            }
            return notification;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return new Notification();
    }

}
