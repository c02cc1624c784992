/*
 * Base activity opened from a notification tap. onCreate reads the msg query parameter of the
 * intent's data URI and reports the click. It then builds pushEntity from the intent, hands off to
 * the subclass's handlePushJump, and always finishes. The Huawei scheme branch and the pushentity
 * extra both write pushEntity, and the extra wins when both are present because it is read second.
 */
package com.calbedor.pushsdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.calbedor.push.core.PushType;
import com.calbedor.push.core.TransmitDataManager;
import com.calbedor.push.utils.L;
import com.calbedor.pushsdk.bean.PushEntity;
import com.calbedor.pushsdk.utils.PushUtil;

/**
 * 点击通知栏消息后打开的Activity。
 */
abstract public class PushJumpActivity extends Activity {
	private static final String TAG = PushJumpActivity.class.getSimpleName();
	/**
	 * 业务数据传递，跳转到用户的App
	 */
	public static final String ACTION_3RDAPP_JUMP = "com.calbedor.3rd.jump";
	public static final String KEY_HUAWEI_PUSH = "huaweipush"; // 华为scheme过滤
	public static final String KEY_HUAWEI_MSG = "msg"; // 华为scheme key值

	protected PushEntity pushEntity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// flag_code defaults to -1 when absent and is only logged.
		int flag = getIntent().getIntExtra("flag_code", -1);
		L.d(TAG, ">> onCreate()" + flag);

		String content = parsePushJsonData(getIntent());
		// handlePushJump runs only when the data URI carries a non-empty msg. An intent with only
		// the pushentity extra therefore takes this branch and is reported with status 1.
		if (TextUtils.isEmpty(content)) {
			TransmitDataManager.transmitNotificationClick(this, 2, 1, content, "PushJumpActivity#content is null");
		} else {
			TransmitDataManager.transmitNotificationClick(this, 2, -1, content, null);
			parseIntent(getIntent());
			handlePushJump();
		}
		// Finishes in both branches, so subclasses must start their target from within
		// handlePushJump.
		finish();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		L.d(TAG, ">> onNewIntent()");
	}

	@Override
	protected void onResume() {
		super.onResume();
		L.d(TAG, ">> onResume()");
	}

	@Override
	protected void onPause() {
		super.onPause();
		L.d(TAG, ">> onPause()");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		L.d(TAG, ">> onDestroy()");

	}

	/**
	 * 处理推送跳转，具体的子类实现
	 */
	protected abstract void handlePushJump();

	/**
	 * 解析推送数据
	 */
	private void parseIntent(Intent intent) {
		if (intent != null) {
			// 华为透传数据 使用旧的华为推送  直接使用解析
			Uri huaweiUri = intent.getData();
			if (huaweiUri != null) {
				String scheme = huaweiUri.getScheme();
				String content = huaweiUri.getQueryParameter(KEY_HUAWEI_MSG);
				if (KEY_HUAWEI_PUSH.equals(scheme) && !TextUtils.isEmpty(content)) {
					String pushType = PushType.HuaWei.getPushType();
					try {
						// A parse failure is logged and leaves pushEntity as it was, possibly
						// null, so handlePushJump has to cope with a null entity.
						pushEntity = PushUtil.parseData(pushType, content);
					} catch (Exception e) {
						e.printStackTrace();
						L.e(TAG, "parse huawei msg data error");
					}
				}
			}

			// 其他推送渠道透传数据
			if (intent.getSerializableExtra("pushentity") != null && intent.getSerializableExtra("pushentity") instanceof PushEntity) {
				pushEntity = (PushEntity) intent.getSerializableExtra("pushentity");
			}
		}
	}

	private String parsePushJsonData(Intent intent) {
		if (intent != null && intent.getData() != null) {
			String msg = intent.getData().getQueryParameter("msg");
			L.d("parsePushJsonData " + msg);
			return msg;
		}
		return null;
	}

}
