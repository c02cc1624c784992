/*
 * Wraps the vivo PushClient behind the shared BasePushClient contract. initPush obtains the client
 * and initializes it. register must come after initPush because it dereferences that client. Once
 * the SDK reports the push switch state, a non-empty registration id is forwarded through
 * TransmitDataManager.
 */
package com.calbedor.push.vivo;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.calbedor.push.core.BasePushClient;
import com.calbedor.push.core.TransmitDataManager;
import com.calbedor.push.utils.L;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;

public class VPush extends BasePushClient {
	private static final String TAG = VPush.class.getSimpleName();

	public static final String VPUSH_NOTIFICATION_CLINKED = "vivo_NotificationMessageClicked";

	private PushClient mPushClient;

	/**
	 * 初始化推送
	 * 
	 * @param application
	 */
	@Override
	public void initPush(Application application,String pushFrom) {
		super.initPush(application,pushFrom);
		// PushClient是单例的
		mPushClient = PushClient.getInstance(application);
		mPushClient.initialize();

	}

	@Override
	public boolean getInitResult() {
		// Returns the inherited mInitResult; nothing in this class assigns it.
		return mInitResult;
	}

	@Override
	public void register() {
		// 开启push
		mPushClient.turnOnPush(new IPushActionListener() {
			@Override
			public void onStateChanged(int state) {
				final String regId = mPushClient.getRegId();
				L.e(TAG, "vivo push onStateChanged state " + state + " regId:" + regId);
				// Only state 0 with a non-empty regId forwards a token; any other state is logged
				// and dropped.
				if (state == 0 && !TextUtils.isEmpty(regId)) {
					TransmitDataManager.transmitToken(mContext,
							128, 0, regId, null, null);
				}
			}
		});
	}

	@Override
	public void unRegister() {

	}

	@Override
	public void onCreateActivity(Activity activity) {

	}

	@Override
	public void setAcceptTime(int startHour, int endHour) {

	}

}
