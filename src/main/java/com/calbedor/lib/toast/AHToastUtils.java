/*
 * Shows short toasts with a custom view, either centred or 130 dp above the bottom, and replaces
 * any toast still showing. showToast hands work to the shared executor, which posts it to the
 * main-looper handler, so the Toast is built, configured and shown on the main thread whatever
 * thread the caller is on. The only shared state is a weak reference to the last shown toast. Each
 * new toast cancels the last one before it appears, and cancelLatestToast can also be called
 * directly to dismiss it.
 */
package com.calbedor.lib.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.calbedor.lib.R;
import com.calbedor.lib.util.ScreenUtils;
import com.calbedor.uikit.utils.thread.AHPlatformCPUExecutor;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;

public class AHToastUtils {
    /**
     * Null until the first toast is shown. It is weak so a finished toast, and the context it
     * holds, can still be garbage-collected; after that get() returns null.
     */
    private static WeakReference<Toast> sLatestToastReference;
    private static ExecutorService sThreadPool = AHPlatformCPUExecutor.getInstance();

    /**
     * Bound to the main looper, so every toast is created and shown on the UI thread.
     */
    private static Handler sHandler = new Handler(Looper.getMainLooper());

    /**
     * 展示居中带图标的toast
     *
     * @param context
     * @param string
     */
    public static void makeTopIconText(Context context, String string) {
        showToast(context, string, CommonToastType.TypeSuccess.value(), false);
    }

    /**
     * 展示居中的toast
     *
     * @param context
     * @param string
     */
    public static void makeNormalText(Context context, String string) {
        showToast(context, string, CommonToastType.TypeNormal.value(), false);
    }

    /**
     * 展示底部的toast
     *
     * @param context
     * @param string
     */
    public static void makeBottomNormalText(Context context, String string) {
        showToast(context, string, CommonToastType.TypeNormal.value(), true);
    }

    /**
     * 展示toast
     *
     * @param context   上下文
     * @param string    展示文字
     * @param toastType 展示类型
     * @param bottom    是否显示在底部
     */
    public static void showToast(final Context context, final String string, final int toastType, final boolean bottom) {
        // The executor task does no toast work itself; it only posts the real work to the main
        // handler.
        sThreadPool.submit(() -> {
            sHandler.post(() -> {
                // Cancelling first stops consecutive calls from queuing toasts that would
                // otherwise show one after another.
                cancelLatestToast();
                Toast toast = new Toast(context);
                if (bottom) {
                    // The vertical offset is 130 dp, converted to pixels for the current screen,
                    // measured up from the bottom edge.
                    toast.setGravity(Gravity.BOTTOM, 0, ScreenUtils.dpToPxInt(context, 130));
                } else {
                    toast.setGravity(Gravity.CENTER, 0, 0);
                }
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setView(getToastView(toastType, context, string, bottom));
                toast.show();
                // The reference is stored after show() so the next call, or cancelLatestToast, can
                // dismiss this toast.
                saveLatestToast(toast);
            });
        });
    }

    /**
     * 初始化View
     *
     * @param type
     * @param context
     * @param message
     * @param isBottom
     * @return
     */
    private static View getToastView(int type, Context context, String message, boolean isBottom) {
        View view;
        // Only TypeSuccess gets the icon layout; every other code, including TypeFail's 2, falls
        // through to the text-only layout.
        if (type == CommonToastType.TypeSuccess.value()) {
            view = LayoutInflater.from(context).inflate(R.layout.ahlib_toast_image_layout, null);
            TextView textView = view.findViewById(R.id.tv_message);
            // Bottom toasts force the message to 14 sp, while centred ones keep the size the
            // layout defines.
            if (isBottom) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            }
            textView.setText(message);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.ahlib_toast_text_layout, null);
            TextView textView = view.findViewById(R.id.tv_message);
            if (isBottom) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            }
            textView.setText(message);
        }
        return view;
    }


    /**
     * 保存上次的引用，防止连续弹框
     *
     * @param toast
     */
    private static void saveLatestToast(Toast toast) {
        // A null argument keeps the previous reference instead of clearing it.
        if (toast != null) {
            sLatestToastReference = new WeakReference<Toast>(toast);
        }
    }

    /**
     * 取消掉上次的toast
     */
    public static void cancelLatestToast() {
        // Does nothing before the first toast, or once the toast has been collected.
        if (sLatestToastReference != null) {
            Toast toast = sLatestToastReference.get();
            if (toast != null) {
                toast.cancel();
            }
        }
    }

}
