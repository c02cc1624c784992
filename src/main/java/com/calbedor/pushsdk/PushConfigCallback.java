/*
 * Supplies the PushConfig that AHPush.init passes to AHPushConfig during setup.
 */
package com.calbedor.pushsdk;

import com.calbedor.push.report.PushConfig;

public interface PushConfigCallback {

	PushConfig getAppPushConfig();
}
