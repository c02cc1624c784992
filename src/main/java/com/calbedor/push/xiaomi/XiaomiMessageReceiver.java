/*
 * Turns MiPush SDK callbacks into TransmitDataManager reports. Pass-through messages, notification
 * arrivals and clicks forward the message content, and a register result forwards the token or the
 * failure. Command results for registration and the accept-time window are only logged, after
 * their arguments are read from the command's argument list. When the SDK asks for permissions,
 * the receiver launches PermissionActivity with the requested names.
 */
package com.calbedor.push.xiaomi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.calbedor.push.core.TransmitDataManager;
import com.calbedor.push.utils.L;
import com.xiaomi.mipush.sdk.ErrorCode;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

public class XiaomiMessageReceiver extends PushMessageReceiver {
	private static final String TAG = "XiaomiMessageReceiver";
	/**
	 * Instance state filled from command results; mStartTime and mEndTime are read only to build
	 * the log text.
	 */
	private String mRegId;
	private String mStartTime;
	private String mEndTime;

	@Override
	public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
		L.i(TAG, "onReceivePassThroughMessage:" + message.toString());
		TransmitDataManager.transmitMessage(context, 4,
				0, message.getContent(), null);
	}

	@Override
	public void onNotificationMessageClicked(Context context, MiPushMessage message) {
		L.i(TAG, "onNotificationMessageClicked:" + message.toString());
		TransmitDataManager.transmitNotificationClick(context, 4, 0,
				message.getContent(), "com.calbedor.push.ACTION_RECEIVE_NOTIFICATION_CLICK", null);
	}

	@Override
	public void onNotificationMessageArrived(Context context, MiPushMessage message) {
		L.i(TAG, "onNotificationMessageArrived:" + message.toString());
		TransmitDataManager.transmitNotification(context, 4, 0,
				message.getContent(), "com.calbedor.push.ACTION_RECEIVE_NOTIFICATION", null);
	}

	@Override
	public void onCommandResult(Context context, MiPushCommandMessage message) {
		String command = message.getCommand();
		L.i(TAG, "onCommandResult command:" + command);
		// Each argument is read only if the list is non-null and long enough, so with a one-item
		// list cmdArg1 is set and cmdArg2 stays null.
		String cmdArg1 = ((message.getCommandArguments() != null && message.getCommandArguments().size() > 0) ? message
				.getCommandArguments().get(0) : null);
		String cmdArg2 = ((message.getCommandArguments() != null && message.getCommandArguments().size() > 1) ? message
				.getCommandArguments().get(1) : null);
		// Stays empty for any other command, and nothing is logged then.
		String log = "";
		if (MiPushClient.COMMAND_REGISTER.equals(command)) {
			if (message.getResultCode() == ErrorCode.SUCCESS) {
				mRegId = cmdArg1;
				log = context.getString(R.string.register_success);
			} else {
				log = context.getString(R.string.register_fail);
			}
			L.e(TAG, "register " + log);
		} else if (MiPushClient.COMMAND_SET_ACCEPT_TIME.equals(command)) {
			if (message.getResultCode() == ErrorCode.SUCCESS) {
				// For an accept-time command, the first argument is the window's start and the
				// second is its end.
				mStartTime = cmdArg1;
				mEndTime = cmdArg2;
				log = context.getString(R.string.set_accept_time_success, mStartTime, mEndTime);
			} else {
				log = context.getString(R.string.set_accept_time_fail, message.getReason());
			}
			L.e(TAG, "accept-time " + log);
		}
	}

	@Override
	public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
		String command = message.getCommand();
		String token = (message.getCommandArguments() != null && message.getCommandArguments().size() > 0 ? message
				.getCommandArguments().get(0) : null);
		String log;
		if (MiPushClient.COMMAND_REGISTER.equals(command)) {
			if (message.getResultCode() == ErrorCode.SUCCESS) {
				mRegId = token;
				log = context.getString(R.string.register_success) + " token:[" + mRegId + "]";
				// On success the token goes out with status 0. The failure branch sends status 1,
				// a null token and the command argument in the last slot.
				TransmitDataManager.transmitToken(context, 4, 0, mRegId,
						null, null);
			} else {
				log = context.getString(R.string.register_fail) + token;
				TransmitDataManager.transmitToken(context, 4, 1, null,
						null, token);
			}
		} else {
			// Any other command only logs the SDK's reason and reports nothing.
			log = message.getReason();
		}
		L.d(TAG, "onReceiveRegisterResult:" + log);
	}

	/**
	 * Joins with a leading space and a space after each entry, so {"a", "b"} gives " a b "; the
	 * array must be non-null.
	 */
	public String arrayToString(String[] strArray) {
		int strArrayLength = strArray.length;
		String str = " ";
		for (int i = 0; i < strArrayLength; i++) {
			str = str + strArray[i] + " ";
		}
		return str;
	}

	@Override
	public void onRequirePermissions(Context context, String[] permissions) {
		super.onRequirePermissions(context, permissions);
		L.e(TAG, "onRequirePermissions is called. need permission" + arrayToString(permissions));
		// The runtime prompt is launched only when both the device and the app's target are API 23
		// or later; otherwise nothing is launched.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context.getApplicationInfo().
				targetSdkVersion >= Build.VERSION_CODES.M) {
			Intent intent = new Intent();
			//参数传递一个权限集合，用于申请用户授权
			intent.putExtra("permissions", permissions);
			intent.setComponent(
					new ComponentName(context.getPackageName(), PermissionActivity.class.getCanonicalName())
			);
			// NEW_TASK is required because this context is not an Activity, and
			// EXCLUDE_FROM_RECENTS keeps the helper out of the recent-apps list.
			intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}
}
