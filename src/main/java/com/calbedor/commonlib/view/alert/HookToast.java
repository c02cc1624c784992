/*
 * On API level 25 only, this replaces the Handler inside a Toast's internal TN object with a
 * wrapper that catches and prints exceptions thrown while a message is dispatched, so those
 * exceptions stop at the wrapper. hook looks up the private fields by reflection through init, and
 * hookHandler swaps the handler only when that lookup succeeded.
 */
package com.calbedor.commonlib.view.alert;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.lang.reflect.Field;

public class HookToast {

    private static boolean isInitialized;
    private static Field sField_TN;
    private static Field sField_TN_Handler;

    HookToast() {

    }

    private static void init() {
        if (!isInitialized) {
            isInitialized = true;
        }
        //获得TN属性对象
        try {
            sField_TN = Toast.class.getDeclaredField("mTN");
            sField_TN.setAccessible(true);

            //获得具体的mHandler属性对象
            sField_TN_Handler = sField_TN.getType().getDeclaredField("mHandler");
            sField_TN_Handler.setAccessible(true);
        } catch (Exception e) {
            // A failed lookup leaves the flag false, so hook skips the swap for this toast.
            isInitialized = false;
            e.printStackTrace();
        }
    }

    public static void hook(Toast toast) {
        if (Build.VERSION.SDK_INT == 25) {
            init();
            if (isInitialized) {
                hookHandler(toast);
            }
        }
    }

    private static void hookHandler(Toast toast) {
        try {
            Object tn = sField_TN.get(toast);
            Handler preHandler = (Handler) sField_TN_Handler.get(tn);
            //用包装类替换原来的mHandler，拦截分发消息时的异常
            sField_TN_Handler.set(tn, new SafelyHandlerWrapper(preHandler));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static class SafelyHandlerWrapper extends Handler {

        private Handler impl;

        public SafelyHandlerWrapper(Handler impl) {
            this.impl = impl;
        }

        @Override
        public void dispatchMessage(Message msg) {
            try {
                // The base dispatch runs a message's own callback directly, or otherwise calls
                // handleMessage, which forwards to the original handler.
                super.dispatchMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void handleMessage(Message msg) {
            impl.handleMessage(msg);
        }
    }
}
