package com.calbedor.commonlib.view.alert;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import java.lang.ref.WeakReference;

/**
 * The libraries' short message toast. The app reports its resumed activity, so a toast asked for with a
 * non-activity context still shows over the current screen.
 */
public class AHCustomToast {
    private static WeakReference<Activity> sCurrentActivity = new WeakReference<>(null);

    public static void setCurrentActivity(Activity activity) {
        sCurrentActivity = new WeakReference<>(activity);
    }

    public static void makeTextShow(Context context, int duration, CharSequence text) {
        Context target = context;
        if (!(target instanceof Activity) && sCurrentActivity.get() != null) {
            target = sCurrentActivity.get();
        }
        if (target == null) return;
        Toast.makeText(target, text, duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
