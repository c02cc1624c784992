package com.calbedor.mainlib.utils.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/** The car pages' name for the library's permission checks: the same checks. */
public class AHPermissionsUtil extends com.calbedor.lib.permission.utils.AHPermissionsUtil {

    /** Opens the system settings page of this app, where the user can grant a denied permission. */
    public static void gotoSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
