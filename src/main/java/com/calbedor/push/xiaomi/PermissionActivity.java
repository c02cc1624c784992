/*
 * Shows the system runtime-permission prompt for the names XiaomiMessageReceiver passes in the
 * permissions extra, then finishes once the answer for this request code arrives. onCreate asks
 * for the whole array as soon as any one entry is missing.
 */
package com.calbedor.push.xiaomi;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.calbedor.push.utils.L;

/**
 * 小米权限弹窗的监听
 */
public class PermissionActivity extends Activity {

	private static final int PERMISSION_REQUEST = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// android 6.0以下不需要申请动态权限
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			Intent intent = getIntent();
			// Expects the permissions string-array extra to be present, since the loop reads its
			// length directly.
			String[] permissions = intent.getStringArrayExtra("permissions");
			for (int i = 0; i < permissions.length; i++) {
				// 如果有一个权限没有授权，就申请
				if (checkSelfPermission(permissions[i]) != PackageManager.PERMISSION_GRANTED) {
					// Requests every listed permission, including ones already granted, and
					// returns so that only one request is made.
					requestPermissions(permissions, PERMISSION_REQUEST);
					return;
				}
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode == PERMISSION_REQUEST) {
			boolean anyGranted = false;
			// anyGranted becomes true if any one result is granted, not all of them, and it only affects
			// logging.
			for (int i = 0; i < grantResults.length; i++) {
				if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
					anyGranted = true;
				}
			}
			if (anyGranted) {
				L.w("PermissionActivity", "Permissions granted:");
			}
			finish();
		}
	}
}
