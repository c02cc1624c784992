/*
 * Shows a short toast through AHUIToast, with style and position both set to 0 on a fresh
 * ToastConfig and an empty second text; showBottomToast is the only public entry and forwards to
 * the private builder.
 */
package com.calbedor.main.carspeed.util;

import android.content.Context;
import android.widget.Toast;

import com.calbedor.uikit.toast.AHUIToast;
import com.calbedor.uikit.toast.ToastConfig;

public class ToastUtils {

    public static void showBottomToast(Context context, String msg) {
        showToastWithOffset(context, msg);
    }

    private static void showToastWithOffset(Context context, String msg) {
        ToastConfig toastConfig = new ToastConfig();
        toastConfig.setToastUiStyle(0);
        toastConfig.setToastPosition(0);
        AHUIToast.makeTextConfig(context, toastConfig, msg, "", Toast.LENGTH_SHORT);
    }
}
