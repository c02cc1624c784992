/*
 * Called for each message the SDK receives, with its push channel and parsed entity.
 */
package com.calbedor.pushsdk.interceptor;

import com.calbedor.push.core.PushType;
import com.calbedor.pushsdk.bean.PushEntity;

/**
 * SDK收到消息时的监听
 * 
 */
public interface ReceivedMessageListener {

	public final static int NOTIFICATION_MESSAGE = 1;// 通知消息
	public final static int PENETRATE_MESSAGE = 0;// 透传消息

	/**
	 * messageType is NOTIFICATION_MESSAGE (1) or PENETRATE_MESSAGE (0).
	 */
	public void onMessageReceived(PushType pushType, int messageType, PushEntity entity);

}
