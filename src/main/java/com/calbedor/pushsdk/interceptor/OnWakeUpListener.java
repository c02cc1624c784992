/*
 * Receives the Intent that woke the application up.
 */
package com.calbedor.pushsdk.interceptor;

import android.content.Intent;

/**
 * 应用被拉活相关
 * 
 */
public interface OnWakeUpListener {
	public void onWakeUp(Intent intent);
}
