/*
 * Drives the permission library under Robolectric. request starts a camera request from a plain
 * activity and captures the screen it opens. answer plays a reply into PermissionActivity, and
 * three tests cover the granted, denied and already-held outcomes. A fourth checks that an H5
 * request gets exactly one answer across a recreation. The last uses the real application and
 * checks that opening the QR scanner shows the explanation dialog, whose confirm opens
 * PermissionActivity.
 */
package com.calbedor.business.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.calbedor.lib.permission.dialog.PermissionDialog;
import com.calbedor.mainlib.business.view.jsbridgewebview.protocol.permission.PermissionApplyActivity;
import com.calbedor.svideo.AppStart;
import com.calbedor.svideo.GlobalApplication;
import com.calbedor.svideo.R;
import com.calbedor.svideo.ui.mine.activity.QRCodeActivity;

import host.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Permission flow: a runtime request for a permission not yet held opens PermissionActivity; when the user
 * answers, the request reports the permission granted or denied. In the app (its start sets the request factory), a
 * request first shows the app's explanation (PermissionDialog), whose confirm opens PermissionActivity. An H5 page's
 * request (PermissionApplyActivity) gets its answer also when its screen is recreated.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PermissionFlowTest {

    /**
     * Each holds what the last request's callback delivered, or null when that callback did not
     * run; request resets both.
     */
    private List<String> granted;
    private List<String> denied;

    private Intent request(Activity activity) {
        granted = null;
        denied = null;
        AHPermission.with(activity).runtime()
                .permissionInfo(new PermissionInfo(Manifest.permission.CAMERA, "拍照需要相机"))
                .onGranted(data -> granted = new ArrayList<>(data))
                .onDenied(data -> denied = new ArrayList<>(data))
                .start();
        // The started intent, or null when no screen was opened, as for a permission already held.
        return shadowOf(activity).getNextStartedActivity();
    }

    private void answer(Intent intent) {
        PermissionActivity screen = Robolectric.buildActivity(PermissionActivity.class, intent).setup().get();
        // The tests expect the outcome to follow whether the application holds CAMERA rather than
        // this grant result of 0. The same call gives granted in one test and denied in the other.
        screen.onRequestPermissionsResult(10, new String[]{Manifest.permission.CAMERA}, new int[]{0});
        // Running the main looper 200 ms forward lets delayed callbacks reach granted or denied
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    @Test
    public void grantedAfterTheUserAllows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = request(activity);
        assertNotNull(intent);
        assertEquals(PermissionActivity.class.getName(), intent.getComponent().getClassName());
        // CAMERA is granted after the request opened its screen and before the answer, as if the
        // user allowed it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        answer(intent);
        assertEquals(1, granted.size());
        assertNull(denied);
    }

    @Test
    public void deniedWhenTheUserRefuses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = request(activity);
        answer(intent);
        assertNull(granted);
        assertEquals(Manifest.permission.CAMERA, denied.get(0));
    }

    @Test
    public void heldPermissionIsGrantedWithoutAsking() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // No screen is started for a permission already held, and onGranted still runs.
        assertNull(request(activity));
        assertEquals(Manifest.permission.CAMERA, granted.get(0));
    }

    @Test
    public void h5RequestIsStillAnsweredWhenItsScreenIsRecreatedByARotation() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> answers = new ArrayList<>();
        PermissionApplyActivity.invoke(page, "相机", "https://h5.example/", new PermissionApplyActivity.PermissionListener() {
            public void permissionGranted(String scope) { answers.add("granted " + scope); }
            public void permissionDenied(String scope) { answers.add("denied " + scope); }
            public void userPermissionDenied(String scope) { answers.add("user denied " + scope); }
        }, Manifest.permission.CAMERA);
        ActivityController<PermissionApplyActivity> screen =
                Robolectric.buildActivity(PermissionApplyActivity.class, shadowOf(page).getNextStartedActivity()).setup();
        // recreate destroys and rebuilds the screen as a rotation would; the listener must still
        // be reached after it.
        screen.recreate();
        screen.get().finish();
        // Exactly one answer is expected. Finishing without a system reply counts as the user's
        // denial, and the recreation adds no second answer.
        assertEquals(List.of("user denied " + Manifest.permission.CAMERA), answers);
    }

    @Test
    @Config(application = GlobalApplication.class)
    @ConscryptMode(ConscryptMode.Mode.OFF)
    public void theAppsRequestExplainsThePermissionBeforeAskingTheSystem() {
        // AppStart.open runs the app's start, which sets the request factory that makes requests
        // show the explanation first.
        AppStart.open("");
        QRCodeActivity scan = Robolectric.buildActivity(QRCodeActivity.class).setup().get();
        // Opening the scanner is expected to request the camera at once, so the latest dialog
        // should be the explanation.
        Dialog explanation = ShadowDialog.getLatestDialog();
        assertTrue(explanation instanceof PermissionDialog);
        assertTrue(StartApp.shows(explanation.getWindow().getDecorView(), "您还没有开启相机权限，开启后可打开手机摄像头，通过扫描二维码添加好友"));
        // rightBtn is the dialog's confirm; clicking it is expected to start PermissionActivity
        // from the scanner.
        explanation.findViewById(R.id.rightBtn).performClick();
        assertEquals(PermissionActivity.class.getName(), shadowOf(scan).getNextStartedActivity().getComponent().getClassName());
    }
}
