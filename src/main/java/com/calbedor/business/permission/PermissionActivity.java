/*
 * Bridges a waiting request and the system UI. The static starters store one listener in a static
 * field and launch this activity with a mode extra. onCreate either asks the system for the given
 * permissions or opens the app's details settings. When the permission result or activity result
 * comes back, finishWithCallback notifies the listener once and finishes. Only one listener is
 * held at a time, so a second start before the first finishes replaces it.
 */
package com.calbedor.business.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

/**
 * A see-through screen that asks the system for permissions, or opens the app's settings screen, and tells
 * the waiting request when the user is done.
 */
public class PermissionActivity extends Activity {
    private static final String KEY_MODE = "KEY_MODE";
    private static final String KEY_PERMISSIONS = "KEY_PERMISSIONS";
    private static final int MODE_PERMISSION = 1;
    private static final int MODE_SETTING = 2;
    private static final int REQUEST_CODE = 10;

    /**
     * Static so it outlives the activity instance; finishWithCallback clears it before calling it,
     * so each listener is told at most once.
     */
    private static RequestListener sRequestListener;

    /** Told when the system dialog or the settings screen has been closed. */
    public interface RequestListener {
        void onRequestCallback();
    }

    public static void requestPermission(Context context, String[] permissions, RequestListener listener) {
        sRequestListener = listener;
        Intent intent = new Intent(context, PermissionActivity.class);
        intent.putExtra(KEY_MODE, MODE_PERMISSION);
        intent.putExtra(KEY_PERMISSIONS, permissions);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void permissionSetting(Context context, RequestListener listener) {
        sRequestListener = listener;
        Intent intent = new Intent(context, PermissionActivity.class);
        intent.putExtra(KEY_MODE, MODE_SETTING);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On re-creation the earlier request is still open, so nothing is sent twice; its result
        // still arrives in the callbacks below.
        if (savedInstanceState != null) {
            return;
        }
        int mode = getIntent().getIntExtra(KEY_MODE, 0);
        if (mode == MODE_PERMISSION) {
            String[] permissions = getIntent().getStringArrayExtra(KEY_PERMISSIONS);
            // Below API 23 requestPermissions is unavailable, so the listener is told at once; a
            // missing or empty list also finishes right away.
            if (permissions == null || permissions.length == 0 || Build.VERSION.SDK_INT < 23) {
                finishWithCallback();
                return;
            }
            // REQUEST_CODE is not checked in the result callbacks; any result ends the screen.
            requestPermissions(permissions, REQUEST_CODE);
        } else if (mode == MODE_SETTING) {
            Intent settings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", getPackageName(), null));
            try {
                // If launching the settings screen throws, the listener is still called, so the
                // waiting request is not left without an answer.
                startActivityForResult(settings, REQUEST_CODE);
            } catch (Exception e) {
                finishWithCallback();
            }
        } else {
            // An unknown mode (0 when the extra is missing) finishes without calling the listener.
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The grant arrays are ignored; the listener re-checks permissions itself, as MRequest
        // does.
        finishWithCallback();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        finishWithCallback();
    }

    private void finishWithCallback() {
        RequestListener listener = sRequestListener;
        // Cleared before the call, so a listener that starts a new request can store its own
        // listener without it being wiped.
        sRequestListener = null;
        if (listener != null) listener.onRequestCallback();
        finish();
    }
}
