/*
 * Forwards push events from channel clients to the app's push service. Each public transmit method
 * wraps its arguments in a PushCommand, tags it with an action constant and starts the service
 * class registered in AHPushConfig, using an intent that carries the command under push_data. If
 * no service class is registered, the event is logged and dropped. On Android O and later the
 * start first tries a direct start on Xiaomi and OPPO devices and then a guarded start; earlier
 * versions use the guarded start only. parsePushData lets the receiving side pull the command back
 * out.
 */
package com.calbedor.push.core;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Parcelable;
import android.text.TextUtils;

import com.calbedor.push.report.AHPushConfig;
import com.calbedor.push.utils.L;

public class TransmitDataManager implements BusinessConstant {
    private static final String TAG = "TransmitDataManager";

    /**
     * register
     */
    public static void transmitToken(Context context, int cmd, int resultCode, String data, String extraMsg, String error) {
        // A null or empty token counts as a registration failure, which is only logged and sends
        // no intent.
        if (!TextUtils.isEmpty(data)) {
            L.e(TAG, "=== transmitToken " + cmd + " register onSuccess [" + data + "] ===");
            transmit(context, RECEIVE_TOKEN, new PushCommand(cmd, resultCode, data, extraMsg, error));
        } else {
            L.e(TAG, "*** transmitToken " + cmd + " register onFailure " + error + " ***");
        }
    }

    /**
     * Message
     */
    public static void transmitMessage(Context context, int cmd, int resultCode, String data, String error) {
        transmit(context, RECEIVE_MESSAGE, new PushCommand(cmd, resultCode, data, null, error));
    }

    /**
     * Notification
     */
    public static void transmitNotification(Context context, int cmd, int resultCode, String data, String extraMsg, String error) {
        transmit(context, RECEIVE_MESSAGE, new PushCommand(cmd, resultCode, data, extraMsg, error));
    }

    /**
     * Notification Click
     */
    public static void transmitNotificationClick(Context context, int cmd, int resultCode, String data, String error) {
        transmit(context, RECEIVE_NOTIFICATION_CLICK, new PushCommand(cmd, resultCode, data, null, error));
    }

    /**
     * Notification ExtraMsg Click
     */
    public static void transmitNotificationClick(Context context, int cmd, int resultCode, String data, String extraMsg, String error) {
        transmit(context, RECEIVE_NOTIFICATION_CLICK, new PushCommand(cmd, resultCode, data, extraMsg, error));
    }

    public static void transmitNetworkAvailable(Context context){
        // Sends no extra, because sendPushData skips putExtra when data is null, so parsePushData
        // returns null for this action.
        transmit(context, NETWORK_CHANGE, null);
    }

    private static void transmit(Context context, String action, Parcelable data) {
        sendPushData(context, action, data);
    }

    private static void sendPushData(Context context, String action, Parcelable data) {
        // Read on every call, so events sent before a service class is registered are lost and not
        // queued.
        Class userPushService = AHPushConfig.instance().getUserPushService();
        if (userPushService == null) {
            L.e(TAG, "PushService not deploy, please check AHPushConfig.getInstance().initPushService!");
            return;
        }
        L.e(TAG, "Start Push Service action:" + action);
        Intent intent = new Intent(context, userPushService);
        intent.setAction(action);
        if (null != data) {
            intent.putExtra(INTENT_PUSH_DATA, data);
        }

        //new compat started api for Android O.
        compatStartService(context, intent);
    }

    /**
     * add a compat service start logic for 8.0+
     */
    private static void compatStartService(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            L.d(TAG, "startForegroundService after Android O");
            // If the direct start succeeded, return so the service is not started a second time.
            if (directStartService(context, intent)) {
                return;
            }

            try {
                safeStartService(context, intent);
                L.i(TAG, "successfully start patch service with IntentService.");
            } catch (Throwable e) {
                L.e(TAG, String.format("failure to start patch service with IntentService. osver: %s, manu: %s, msg: %s", Build.VERSION.SDK_INT, Build.MANUFACTURER, e.toString()));
            }

        } else {
            L.d(TAG, "startService before Android O");
            safeStartService(context, intent);
        }
    }

    /**
     * Starts the service directly only on Xiaomi/OPPO devices; returns false on other devices.
     */
    private static boolean directStartService(Context context, Intent intent) {
        L.i(TAG, "directStartService for: " + Build.MANUFACTURER);
        // The comparison ignores case, so "xiaomi" and "oppo" also match.
        if ("Xiaomi".equalsIgnoreCase(Build.MANUFACTURER) ||"OPPO".equalsIgnoreCase(Build.MANUFACTURER)) {
            L.i(TAG, "for " + Build.MANUFACTURER + " device, we just directStartService; Because JobSchedule can't launch!");
            return safeStartService(context, intent);
        }
        // Returning false makes compatStartService fall through to its own safeStartService
        // attempt.
        return false;
    }

    private static boolean safeStartService(Context context, Intent intent) {
        // Returns true only if startService returned without throwing; any Throwable is logged and
        // swallowed.
        boolean result = false;
        try {
            context.startService(intent);
            result = true;
        } catch (Throwable e) {
            L.e("safeStartService EXCEPTION " + e.getMessage());
        }
        return result;
    }

    /**
     * INTENT KEY push_data PushData
     */
    public static <T extends Parcelable> T parsePushData(Intent intent) {
        T pushData = null;
        // Unchecked cast to the caller's type: a mismatch surfaces as ClassCastException where the
        // result is assigned, and a missing extra gives null.
        pushData = (T) intent.getParcelableExtra(INTENT_PUSH_DATA);
        return pushData;
    }

}
