/*
 * Shows a short toast through the application context, so the toast holds no activity; a null
 * context shows nothing.
 */
package com.calbedor.webview.util;

import android.content.Context;
import android.widget.Toast;

/** Short toasts. */
public class ToastUtils {
    public static void showMessage(Context context, String message) {
        if (context != null) {
            Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
