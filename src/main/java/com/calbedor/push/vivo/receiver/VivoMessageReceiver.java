/*
 * Receives vivo SDK callbacks. A notification click forwards its skip content to
 * TransmitDataManager, tagged with VPush's click action string, while a new registration id is
 * only logged, since token reporting happens in VPush.register.
 */
package com.calbedor.push.vivo.receiver;

import android.content.Context;
import android.text.TextUtils;

import com.calbedor.push.core.TransmitDataManager;
import com.calbedor.push.utils.L;
import com.calbedor.push.vivo.VPush;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

public class VivoMessageReceiver extends OpenClientPushMessageReceiver {

	private static final String TAG = "PushMessageReceiver";

	@Override
	public void onNotificationMessageClicked(Context context, UPSNotificationMessage uPSNotificationMessage) {
		String content = uPSNotificationMessage.getSkipContent();
		L.i(TAG, "vivo MessageReceiver 通知点击 msgId :" + uPSNotificationMessage.getMsgId() + " content:" + content);
		// Passes the skip content, not the message id, as the click payload; the id appears only
		// in the log.
		TransmitDataManager.transmitNotificationClick(context, 128, 0,
				content, VPush.VPUSH_NOTIFICATION_CLINKED, null);
	}

	@Override
	public void onReceiveRegId(Context context, String regId) {
		L.e(TAG, "vivo MessageReceiver regId:" + regId);
		TextUtils.isEmpty(regId);
	}
}
