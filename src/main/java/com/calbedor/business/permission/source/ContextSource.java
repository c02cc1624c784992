/*
 * Adapts a plain Context to the Source operations the permission code uses: starting activities
 * and asking whether a permission rationale should be shown. Each operation branches on whether
 * the context is an Activity, because only an Activity can start activities for a result or answer
 * the rationale question directly. Other contexts get a new-task launch and a reflective rationale
 * lookup.
 */
package com.calbedor.business.permission.source;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import java.lang.reflect.Method;

public class ContextSource extends Source {

    private Context mContext;

    public ContextSource(Context context) {
        this.mContext = context;
    }

    public ContextSource(Context context, String name) {
        super(name);
        this.mContext = context;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public void startActivity(Intent intent) {
        if (mContext instanceof Activity) {
            mContext.startActivity(intent);
        } else {
            // setFlags replaces any flags already on the intent; NEW_TASK is needed when starting
            // an activity from a non-Activity context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if (mContext instanceof Activity) {
            ((Activity) mContext).startActivityForResult(intent, requestCode);
        } else {
            // Without an Activity there is no result channel, so requestCode is ignored and the
            // intent is launched as a plain new task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
    }

    /**
     * For contexts that are not an Activity, the method is looked up reflectively on the PackageManager;
     * any failure counts as false.
     */
    @Override
    public boolean isShowRationalePermission(String permission) {
        // Runtime permissions and their rationale exist only from API 23, so older devices always
        // report false.
        if (Build.VERSION.SDK_INT < 23) return false;
        if (mContext instanceof Activity) {
            return ((Activity) mContext).shouldShowRequestPermissionRationale(permission);
        } else {

            PackageManager pm = mContext.getPackageManager();
            Class class1 = pm.getClass();
            try {
                Method method = class1.getMethod("shouldShowRequestPermissionRationale", String.class);
                if (!method.isAccessible()) {
                    method.setAccessible(true);
                }
                return (boolean) method.invoke(pm, permission);
            } catch (Exception e) {
                return false;
            }
        }
    }
}
